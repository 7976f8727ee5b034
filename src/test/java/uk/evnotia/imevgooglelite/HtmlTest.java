/*
 * Writes chats with html into a folder in internal files and reads its archive back. A writer is
 * initialised with a format, told to write the archive, and given a header with the page and
 * archive names. Entries then go in as dates, texts, media and links, and _flushpage ends a page,
 * with true on the last. A separate reader opens the archive, reads entries until null and closes
 * it, while _readarchivemeta gives the summary kept with it.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** html writes a chat as bubble pages plus an archive file, and reads the archive back. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTest {
    /**
     * The chat folder and the archive's folder path inside it; the archive file itself is named
     * chat.arc in each call.
     */
    private File dir;
    private String arc;

    @Before
    public void setUp() {
        // Set before any html object is made.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat");
        dir.mkdirs();
        arc = new File(dir, "archive").getPath();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Format 0 gives bubble pages and 1 plain ones. The header starts chat.html, titled Chat and
     * marked WhatsApp, with a creation time of 0.
     */
    private html writer(int format) throws Exception {
        html h = new html();
        h._initialize(new BA(null, null, null, "test"), format);
        h._writearchive = true;
        h._generatehtmlheader(dir.getPath(), "chat.html", "Chat", arc, "chat.arc", "WhatsApp", 0L);
        return h;
    }

    private ArrayList<html._archiveentry> entries() throws Exception {
        html r = new html();
        r._initialize(new BA(null, null, null, "test"), 0);
        r._openarchive(arc, "chat.arc");
        ArrayList<html._archiveentry> entries = new ArrayList<>();
        // Reads until null, which marks the archive's end; each call rereads with a new reader.
        for (html._archiveentry e; (e = r._readarchiveentry()) != null; ) entries.add(e);
        r._closearchive();
        return entries;
    }

    @Test
    public void commasInArchivedNamesDatesFilesAndLinksReadBack() throws Exception {
        html h = writer(0);
        // A file name, a link, a date line and a name with commas, to check that each survives in
        // the archive's fields.
        h._htmlmedia("Ann", "IMG, 1.jpg", 1L, 0, "10:02", "image/jpeg");
        h._htmllink("https://example.org/a,b", "x");
        h._htmldateline("March 12, 2021", false);
        h._htmltext("Lee, Jo", "Hi", 0, "10:03", false, false);
        h._flushpage(true);
        anywheresoftware.b4a.objects.collections.List merged = new anywheresoftware.b4a.objects.collections.List();
        merged.Initialize();
        for (html._archiveentry e : entries()) merged.Add(e);
        // Rewriting the list the reader returned, as a merge does, must keep each value that holds
        // a comma whole.
        h._writearchivelist(merged, h._readarchivemeta(arc, "chat.arc"), arc, "chat.arc");   // as a merge keeps them
        // Media keeps its file name in paras[2]; a link's address, a date and a text's name sit in
        // paras[1], and a text's side, 0 here, in paras[2].
        assertEquals("IMG, 1.jpg", entries().get(0).paras[2]);
        assertEquals("https://example.org/a,b", entries().get(1).paras[1]);
        assertEquals("March 12, 2021", entries().get(2).paras[1]);
        assertEquals("Lee, Jo", entries().get(3).paras[1]);
        assertEquals("0", entries().get(3).paras[2]);
    }

    @Test
    public void anEntryAfterMediaOfAnotherTypeIsArchived() throws Exception {
        html h = writer(0);
        h._htmlmedia("Ann", "notes.pdf", 1L, 0, "10:02", "application/pdf");
        h._htmltext("Ann", "Got it?", 0, "10:03", false, false);
        h._flushpage(true);
        assertEquals("Got it?", entries().get(1).body);
    }

    @Test
    public void aNewDocumentKeepsOtherHtmlFilesInItsFolder() throws Exception {
        Files.write(new File(dir, "chat notes.html").toPath(), "notes".getBytes());
        Files.write(new File(dir, "chat2.html").toPath(), "old page".getBytes());
        // Flushing the first page of a new document removes leftover numbered pages such as
        // chat2.html, but keeps a file whose name merely begins with chat.
        writer(0)._flushpage(true);
        assertTrue(new File(dir, "chat notes.html").exists());
        assertTrue(!new File(dir, "chat2.html").exists());
    }

    @Test
    public void plainFormatPagesLinkEachOtherAndMediaAddressesOnce() throws Exception {
        // Format 1 writes "name: text" lines with addresses made into links, and joins pages as
        // bubble pages do.
        html h = writer(1);
        h._htmltextmedia("Ann", "see https://example.org/x", 0, "10:00");
        // False ends page one and opens chat1.html; true ends the last page.
        h._flushpage(false);
        h._flushpage(true);
        String p1 = read("chat.html");
        assertTrue(p1, p1.contains("Ann: see <a href=\"https://example.org/x\">https://example.org/x</a>"));
        assertTrue(p1, p1.contains("href=\"chat1.html\""));
        assertTrue(read("chat1.html").contains("href=\"chat.html\""));
    }

    @Test
    public void writesPagesAndArchive() throws Exception {
        html h = new html();
        h._initialize(new BA(null, null, null, "test"), 0);
        h._writearchive = true;
        // A fixed creation time, so the archive's meta can be checked.
        h._generatehtmlheader(dir.getPath(), "chat.html", "Chat with Ann", arc, "chat.arc", "WhatsApp", 1700000000000L);
        h._htmldateline("01/02/2024", false);
        // Side 0 gives a left bubble, 2 a right one, and 1 a centre one, here with an empty name.
        h._htmltext("Ann", "Hello <b> see www.example.com", 0, "10:00", false, false);
        h._htmltext("Me", "Hi Ann", 2, "10:01", false, false);
        h._htmltext("", "Messages are encrypted", 1, "", false, false);
        h._htmlmedia("Ann", "IMG-0001.jpg", 1000L, 0, "10:02", "image/jpeg");
        h._htmllink("https://example.org/x", "a link");
        // Ends page one, so the next text starts chat1.html.
        h._flushpage(false);
        h._htmltext("Me", "Second page", 2, "10:05", false, false);
        h._flushpage(true);

        String p1 = read("chat.html");
        assertTrue(p1.contains("<!DOCTYPE html>"));
        // The title text is prefixed with U+FEFF.
        assertTrue(p1.contains("<title>\uFEFFChat with Ann</title>"));
        assertTrue(p1.contains("<div class=\"separator\">01/02/2024</div>"));
        assertTrue(p1.contains("<div class=\"chatbox_left\">\n\t\t\t<p class=\"name\">Ann</p><p class=\"message\">Hello &lt;b&gt; see <a href=\"https://www.example.com\">www.example.com</a></p><span class=\"timestamp\">10:00</span>"));
        assertTrue(p1.contains("<div class=\"chatbox_right\">\n\t\t\t<p class=\"name\">Me</p><p class=\"message\">Hi Ann</p>"));
        assertTrue(p1.contains("<div class=\"chatbox_center\">\n\t\t\t<p class=\"name\"></p><p class=\"message\">Messages are encrypted</p>"));
        assertTrue(p1.contains("<img style=\"max-width: 90%;\" src=\"IMG-0001.jpg\" alt=\"IMG-0001.jpg\">"));
        assertTrue(p1.contains("<a href=\"https://example.org/x\">a link</a>"));
        // Page one ends with a link to chat1.html, and page two links back.
        assertTrue(p1.contains("<div class=\"chatbox_next\">\n\t\t\t<a class=\"prevnext\" href=\"chat1.html\">&rarr;</a>"));
        assertTrue(p1.trim().endsWith("</html>"));
        assertTrue(!p1.contains("Second page"));
        String p2 = read("chat1.html");
        assertTrue(p2.contains("<p class=\"name\">Me</p><p class=\"message\">Second page</p>"));
        assertTrue(p2.contains("<div class=\"chatbox_prev\">\n\t\t\t<a class=\"prevnext\" href=\"chat.html\">&larr;</a>"));
        assertTrue(p2.trim().endsWith("</html>"));

        html r = new html();
        r._initialize(new BA(null, null, null, "test"), 0);
        html._archivedata meta = r._readarchivemeta(arc, "chat.arc");
        // The meta covers both pages: the first date and time, the last time, and 7 entries (the
        // date, three texts, the media, the link and the second-page text).
        assertEquals("WhatsApp", meta.header);
        assertEquals(1700000000000L, meta.dateCreated);
        assertEquals("Me", meta.rightName);
        assertEquals("Ann", meta.leftNames);
        assertEquals("01/02/2024", meta.firstDate);
        assertEquals("10:00", meta.firstTime);
        assertEquals("10:05", meta.lastTime);
        assertEquals(7, meta.numEntries);
        r._openarchive(arc, "chat.arc");
        ArrayList<html._archiveentry> entries = new ArrayList<>();
        for (html._archiveentry e; (e = r._readarchiveentry()) != null; ) entries.add(e);
        r._closearchive();
        assertEquals(7, entries.size());
        // paras[0] is the entry type, 4 for a date line and 5 for media; media also keeps its MIME
        // type in paras[6].
        assertEquals("4", entries.get(0).paras[0]);
        assertEquals("01/02/2024", entries.get(0).paras[1]);
        assertEquals("Ann", entries.get(1).paras[1]);
        assertEquals("Hello <b> see www.example.com", entries.get(1).body);
        assertEquals("5", entries.get(4).paras[0]);
        assertEquals("IMG-0001.jpg", entries.get(4).paras[2]);
        assertEquals("image/jpeg", entries.get(4).paras[6]);
        assertEquals("https://example.org/x", entries.get(5).paras[1]);
        assertEquals("a link", entries.get(5).body);
        assertEquals("Second page", entries.get(6).body);
    }
}
