/*
 * Runs the app twice over one chat record in internal storage to check backup and restore, each
 * driven by marker files in the shared folder. With copyinternal present, a start copies Ann.chat
 * byte for byte into shared/fileinternal. With only copytointernal present, a start copies that
 * backup back into internal files and rewrites its path to this device's folder.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.app.Activity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 30: marker files in the app's own folder back up its internal files at the start, or copy them back. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    @Test
    public void copyInternalBacksUpAndCopyToInternalRestoresWithPathsOnThisDevice() throws Exception {
        AppRun.storage(new File("src/test/resources/backup"));   // Android/data/<package>/shared/copyinternal
        File files = RuntimeEnvironment.getApplication().getFilesDir(), record = new File(files, "Ann.chat");
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "shared"), chat = new File(root, "whatsapp/Ann");
        chat.mkdirs();
        Files.write(new File(chat, "Ann.txt").toPath(), "12/03/2021, 14:05 - Ann: Hi\n".getBytes());
        Files.write(record.toPath(), ("filename=Ann.txt\nname=Ann\nim=2\npath=" + chat + "\n").getBytes());
        AppRun.start(AppRun.home());
        File backup = new File(root, "fileinternal/Ann.chat");
        assertArrayEquals(Files.readAllBytes(record.toPath()), Files.readAllBytes(backup.toPath()));

        // The backup as another device wrote it, and the marker that asks for it back.
        Files.write(backup.toPath(), "filename=Ann.txt\nname=Ann\nim=2\npath=/storage/old/Android/data/uk.evnotia.imevgooglelite/shared/whatsapp/Ann\n".getBytes());
        // Each step must succeed. With copytointernal the sole marker and the internal record
        // gone, a record found later can only have come from the backup.
        assertTrue(new File(root, "copyinternal").delete() && record.delete() && new File(root, "copytointernal").createNewFile());
        Activity a = AppRun.start(AppRun.home()).get();
        // The restored record holds this device's chat folder under the key Path, not the old
        // device's path.
        assertTrue(new String(Files.readAllBytes(record.toPath())).contains("\nPath=" + chat + "\n"));
        // The restored record is read on this start, so Ann's chat is listed.
        assertTrue(AppRun.screen(a).contains("Subject: WhatsApp chat with Ann\n"));
    }
}
