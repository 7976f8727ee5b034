package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5/16: a card's swipe "share" zips the chat into parts under the FileProvider and hands them to Android's Share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String CHAT = WhatsAppTest.CHAT, CARD = "Subject: WhatsApp chat with", NAME = "WhatsApp chat with 447700900123 " + CHAT + ".txt";
    Activity a;
    File dir, parts;

    /** WhatsApp's export with two media of 600 KB of random bytes shared to the app, the settings.txt lines given. */
    void start(String settings) throws Exception {
        File export = Files.createTempDirectory("export").toFile();
        for (String n : new String[] {CHAT + ".txt", WhatsAppTest.IMG}) Files.copy(new File(WhatsAppTest.EXPORT, n).toPath(), new File(export, n).toPath());
        Random r = new Random(1);
        for (String n : new String[] {"DOC-1.bin", "DOC-2.bin"}) {
            byte[] b = new byte[600 * 1024];
            r.nextBytes(b);
            Files.write(new File(export, n).toPath(), b);
        }
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(files, "settings.txt").toPath(), ("firstTimeHelpShown=true\nsplitShare=true\n" + settings).getBytes());
        new File(files, "shared").mkdirs();
        Files.write(new File(files, "shared/old.zip").toPath(), new byte[1]);   // left by an earlier run
        a = AppRun.start(AppRun.whatsAppShare(export, "447700900123", CHAT, WhatsAppTest.IMG, "DOC-1.bin", "DOC-2.bin")).get();
        assertFalse(new File(files, "shared/old.zip").exists());
        AppRun.tap(a, "No");
        dir = new File(b4xpages._mainpage(main.processBA)._rootfolderwhatsapp, CHAT);
        parts = new File(files, "shared/shared");
    }

    /** A finger's swipe of the card, then a tap on its "share" icon; then, if asked, the zip's end. */
    void share(boolean idle) throws Exception {
        AppRun.swipe(AppRun.find(a.getWindow().getDecorView(), CARD));
        AppRun.tap(a, "share");
        if (idle) AppRun.idle();
    }

    /** The intent Android was asked to start, taken out of its chooser. */
    Intent started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null && Intent.ACTION_CHOOSER.equals(i.getAction()) ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /** The zip that a SEND's stream opens to through the content resolver: its entry names. */
    TreeSet<String> zipEntries(Intent i) throws Exception {
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = i.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("uk.evnotia.imevgooglelite.provider", uri.getAuthority());
        TreeSet<String> names = new TreeSet<>();
        try (ZipInputStream z = new ZipInputStream(a.getContentResolver().openInputStream(uri))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }

    TreeSet<String> chatFiles() {
        return new TreeSet<>(Arrays.asList(dir.list()));
    }

    @Test
    public void swipeShareMakesTheDocumentFirstThenSharesEachZipPart() throws Exception {
        start("ShareSize=1\nzipFiles=true\n");
        share(true);
        assertTrue(AppRun.screen(a).contains("Open the chat once to make its document first."));
        AppRun.tap(a, "OK", "Alice", "OK");
        assertNull(started());
        assertTrue(new File(dir, "WhatsApp chat with 447700900123.html").exists());
        AppRun.back(a);

        TreeSet<String> shared = new TreeSet<>();
        for (String part : new String[] {"Part 1 - ", "Part 2 - "}) {
            share(true);   // the second time the parts are there already
            String screen = AppRun.screen(a);
            assertTrue(screen, screen.contains("Select the part to view\nPart 1 - 602.7 KB\nPart 2 - 600.3 KB\n"));
            AppRun.tap(a, part);
            TreeSet<String> entries = zipEntries(started());
            assertTrue(entries.toString(), entries.size() > 0 && new File(dir, entries.first()).exists());
            shared.addAll(entries);
        }
        assertEquals(chatFiles(), shared);
        assertEquals(5, chatFiles().size());
    }

    /** Parts fit ShareSize (MB): with 2 all the chat is one zip, shared straight away. */
    @Test
    public void aChatWithinShareSizeIsOneZipSharedStraightAway() throws Exception {
        start("ShareSize=2\nzipFiles=true\n");
        Files.write(new File(dir, "chat.html").toPath(), "<html/>".getBytes());
        share(true);
        assertEquals(chatFiles(), zipEntries(started()));
        assertArrayEquals(new String[] {NAME + ".zip"}, parts.list());
    }

    /** zipFiles off: lists of numFilesPerShare files, each part one SEND_MULTIPLE; "Delete all" removes the parts. */
    @Test
    public void withoutZipsPartsAreListsOfFilesAndDeleteAllRemovesThem() throws Exception {
        start("zipFiles=false\nnumFilesPerShare=3\n");
        Files.write(new File(dir, "chat.html").toPath(), "<html/>".getBytes());
        share(true);
        assertTrue(AppRun.screen(a).contains("Select the part to view\nPart 0 - 3 files\nPart 1 - 2 files\n"));
        AppRun.tap(a, "Part 0 - ");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent i = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, i.getAction());
        ArrayList<Uri> uris = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        for (Uri u : uris) {
            File f = new File(dir, u.getLastPathSegment());
            try (java.io.InputStream in = a.getContentResolver().openInputStream(u)) {
                assertArrayEquals(f.getName(), Files.readAllBytes(f.toPath()), in.readAllBytes());
            }
        }

        share(true);
        AppRun.tap(a, "DELETE ALL");
        assertTrue(AppRun.screen(a).contains("Delete all parts of this document?"));
        AppRun.tap(a, "YES");
        assertArrayEquals(new String[0], parts.list());
        assertNull(started());
        assertEquals(5, chatFiles().size());
    }

    /** The screen once it shows the text (the zip runs on its own thread), within 20 s of the app's clock. */
    String await(String text) throws Exception {
        String screen = "";
        for (int n = 0; n < 20 && !screen.contains(text); n++, AppRun.settle(1000)) screen = AppRun.screen(a);
        return screen;
    }

    /** Progress shows the part zipping "n of m", then within the last part its files zipped; Cancel deletes the parts, shares nothing. */
    @Test
    public void progressCountsPartsAndFilesAndCancelDeletesTheParts() throws Exception {
        start("ShareSize=1\nzipFiles=true\n");
        Files.write(new File(dir, "chat.html").toPath(), "<html/>".getBytes());
        File[] pipes = {new File(dir, "DOC-1a.bin"), new File(dir, "VID-1.mp4")};   // files that hold the zip until written
        for (File p : pipes) assertEquals(0, new ProcessBuilder("mkfifo", p.getPath()).start().waitFor());
        share(false);   // parts: DOC-1.bin, DOC-1a.bin | DOC-2.bin, IMG-…, VID-1.mp4, WhatsApp chat …, chat.html
        String screen = await("Zipping files 1 of 2 ");
        assertTrue(screen, screen.contains("Zipping files 1 of 2 00%"));
        try (FileOutputStream o = new FileOutputStream(pipes[0])) { o.write(1); }
        screen = await("Zipping files 40%");
        assertTrue(screen, screen.contains("Zipping files 40%"));
        AppRun.tap(a, "Cancel");
        try (FileOutputStream o = new FileOutputStream(pipes[1])) { o.write(1); }
        AppRun.settle(3000);
        assertArrayEquals(new String[0], parts.list());
        assertNull(started());
        assertFalse(AppRun.screen(a).contains("Zipping files"));
    }
}
