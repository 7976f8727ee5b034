package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Successive exports of one WhatsApp chat merged into "merged <name>.html" (doMerging on); the menu's "Delete merges". */
@RunWith(RobolectricTestRunner.class)
public class MergeTest {
    static final String CHAT = WhatsAppTest.CHAT, IMG = WhatsAppTest.IMG, DOC = "WhatsApp chat with 447700900123.html";
    static final String ARC = "WhatsApp chat with 447700900123 " + CHAT + ".txt";

    /** Shares the example export with merging on and views it at once: its document, archive and merged document. */
    static Activity firstExport() throws Exception {
        Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.txt").toPath(),
                "firstTimeHelpShown=true\ndoMerging=true\n".getBytes());
        Activity a = AppRun.start(AppRun.whatsAppShare(WhatsAppTest.EXPORT, "447700900123", CHAT, IMG)).get();
        assertNotEquals(View.VISIBLE, icon(a).getVisibility());
        AppRun.tap(a, "Yes", "Alice", "OK");   // "Yes": "A new chat has arrived. View it now?"
        return a;
    }

    static View icon(Activity a) {
        return a.getWindow().getDecorView().findViewWithTag("mergeicon");
    }

    static java.io.File dir() {
        return new java.io.File(b4xpages._mainpage(main.processBA)._rootfolderwhatsapp, CHAT);
    }

    static java.io.File arc() {
        return new java.io.File(b4xpages._mainpage(main.processBA)._thefolderroot, "archive/whatsapp");
    }

    @Test
    public void laterExportIsMergedWithEachMessageOnceInOrder() throws Exception {
        firstExport();
        // WhatsApp's later export of the same chat: from 14:06 on 12/03, and two messages more.
        java.io.File later = new java.io.File("src/test/resources/whatsapp-later");
        Activity a = AppRun.start(AppRun.whatsAppShare(later, "447700900123", CHAT, IMG)).get();
        assertEquals(1, main._chats.getSize());
        assertEquals(View.VISIBLE, icon(a).getVisibility());
        assertEquals("\ue0b3", ((TextView) icon(a)).getText().toString());
        AppRun.tap(a, "Yes");

        String html = WhatsAppTest.read(new java.io.File(dir(), "merged " + DOC));
        int at = -1;
        for (String m : new String[] {">12/03/2021<", "Messages and calls are end-to-end encrypted.", ">Hello Bob<",
                "this line continues Alice's message", ">Hi Alice<", "src=\"" + IMG + "\"", ">13/03/2021<",
                ">Where did the video go?<", ">It was too big to send<", ">14/03/2021<", ">See you tomorrow<"}) {
            assertTrue(m, html.indexOf(m) > at);
            assertEquals(m, html.indexOf(m), html.lastIndexOf(m));
            at = html.indexOf(m);
        }
        assertTrue(WhatsAppTest.read(new java.io.File(dir(), DOC)).contains(">See you tomorrow<"));
        assertArrayEquals(new String[] {"merged " + ARC}, arc().list());
    }

    /** An export's files with its chat text under another name and lines put around it, shared and viewed: the merged document. */
    static String merged(String from, String chat, String before, String after, String... files) throws Exception {
        java.io.File dir = Files.createTempDirectory("export").toFile();
        AppRun.copy(new java.io.File("src/test/resources/" + from), dir, null);
        Files.write(new java.io.File(dir, "notes.pdf").toPath(), "%PDF-1.4\n".getBytes());
        Files.write(new java.io.File(dir, chat + ".txt").toPath(), (before + WhatsAppTest.read(new java.io.File(dir, CHAT + ".txt")) + after).getBytes());
        Activity a = AppRun.start(AppRun.whatsAppShare(dir, "447700900123", files)).get();
        AppRun.tap(a, "Yes");
        return WhatsAppTest.read(new java.io.File(b4xpages._mainpage(main.processBA)._rootfolderwhatsapp, chat + "/merged " + DOC));
    }

    /** A file of no media type keeps its time in the archive that the merge reads back. */
    @Test
    public void aDocumentFileKeepsItsTimeInTheMergedDocument() throws Exception {
        firstExport();
        String html = merged("whatsapp", CHAT + " 2", "", "13/03/2021, 9:18 am - Alice: notes.pdf (file attached)\n", CHAT + " 2", IMG, "notes.pdf");
        int at = html.indexOf("<span", html.indexOf("href=\"notes.pdf\""));
        assertTrue(html, html.startsWith("<span class=\"timestamp\">9:18 am</span>", at));
    }

    /** The same export shared again adds nothing: the merged archive still records the last date and time written. */
    @Test
    public void anExportThatAddsNothingKeepsTheLastDateAndTime() throws Exception {
        firstExport();
        merged("whatsapp", CHAT, "", "", CHAT, IMG);
        java.util.List<String> meta = Files.readAllLines(new java.io.File(arc(), "merged " + ARC).toPath());
        assertEquals("13/03/2021", meta.get(4));
        assertEquals("9:16 am", meta.get(5));
    }

    @Test
    public void deleteMergesAsksThenRemovesMergedDocumentsAndArchives() throws Exception {
        Activity a = firstExport();
        AppRun.back(a);
        assertEquals(View.VISIBLE, icon(a).getVisibility());
        for (String answer : new String[] {"No", "Yes"}) {
            assertTrue(new java.io.File(dir(), "merged " + DOC).exists() && new java.io.File(arc(), "merged " + ARC).exists());
            AppRun.tap(a, "☰", "Delete merges");
            assertTrue(AppRun.screen(a).contains("[dialog]\nWarning\nDelete merges?\n"));
            AppRun.tap(a, answer);
        }
        AppRun.settle(3000);
        assertFalse(new java.io.File(dir(), "merged " + DOC).exists());
        assertEquals(0, arc().list().length);
        assertTrue(new java.io.File(dir(), DOC).exists());
        assertNotEquals(View.VISIBLE, icon(a).getVisibility());
    }
}
