/*
 * Robolectric tests of the chat-import path. An export shared into the app is started through
 * AppRun; the app copies its files under the main page's WhatsApp root folder and writes a .chat
 * record to internal storage; tapping the card then builds an HTML document and opens it as a web
 * page. Other tests call the main page's date parser directly, or call its generator through
 * generate, which writes a chat.txt and runs the same generation a tap runs. Every test starts the
 * app before it reads the main page through b4xpages._mainpage.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.app.Activity;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** WhatsApp's "Export chat" shared to the app: the card, the HTML built on a tap, the browser page; then its rules. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * Folder of the sample export that the shares send; the Lite-cap test also copies its image
     * from here.
     */
    static final java.io.File EXPORT = new java.io.File("src/test/resources/whatsapp");
    /**
     * CHAT is both the chat text's file name and the name of the subfolder the export is copied
     * into; IMG and AUD are checked once after the copy and again in the HTML.
     */
    static final String CHAT = "WhatsApp Chat with Alice", IMG = "IMG-20210312-WA0001.png", AUD = "AUD-20210313-WA0003.opus";

    /**
     * Reads the whole file as UTF-8, so the HTML can be searched with contains.
     */
    static String read(java.io.File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void shareShowsCardAndTapShowsTheChat() throws Exception {
        // Written before AppRun.start so the setting is already on disk when the app first runs;
        // the screen checks below expect the new-chat dialog.
        Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.txt").toPath(),
                "firstTimeHelpShown=true\n".getBytes());
        Activity a = AppRun.start(AppRun.whatsAppShare(EXPORT, "447700900123", CHAT, IMG, AUD)).get();
        String screen = AppRun.screen(a);
        // The card's ID is the subject followed by the chat file's name, and the dialog asks
        // whether to view the chat now.
        assertTrue(screen, screen.contains("ID: WhatsApp chat with 447700900123 WhatsApp Chat with "));
        assertTrue(screen, screen.contains("Subject: WhatsApp chat with 447700900123\nStorage: "));
        assertTrue(screen, screen.contains("[dialog]\nInformation\nA new chat has arrived. View it now?\n"));
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        java.io.File dir = new java.io.File(mp._rootfolderwhatsapp, CHAT);
        assertTrue(new java.io.File(dir, IMG).exists());
        assertTrue(new java.io.File(dir, AUD).exists());   // a voice note keeps its name: opus, not audio/ogg's "oga"
        // The chat text is stored under a new name that starts with the subject; the .chat record
        // in internal storage takes that name plus ".chat".
        assertTrue(new java.io.File(dir, "WhatsApp chat with 447700900123 " + CHAT + ".txt").exists());
        String rec = read(new java.io.File(File.getDirInternal(), "WhatsApp chat with 447700900123 " + CHAT + ".txt.chat"));
        // Path must equal the copy folder, because generation later reads the chat text from
        // there.
        assertTrue(rec, rec.contains("\nIM=2\n") && rec.contains("\nStorage=718\n") && rec.contains("\nName=447700900123\n") && rec.contains("\nPath=" + dir + "\n"));

        // Answering No keeps the card on screen; tapping the card then asks which sender goes on
        // the right, listing the senders found in the chat.
        AppRun.tap(a, "No", "Subject: WhatsApp chat with");
        assertTrue(AppRun.screen(a).contains("Who is shown on the right?\nAlice\n447700900123\nCarol\n"));
        AppRun.tap(a, "Alice", "OK");       // "You can change this later in Settings."
        // The document is named from the subject alone, without CHAT, and sits beside the copied
        // files.
        java.io.File doc = new java.io.File(dir, "WhatsApp chat with 447700900123.html");
        String html = read(doc);
        // A date line is written once per day: 12/03/2021 here, and 13/03/2021 further down.
        assertTrue(html.contains("<p class=\"message\">12/03/2021</p>"));
        // A line with no sender goes to the centre box with an empty name.
        assertTrue(html.contains("<div class=\"chatbox_center\">\n\t\t\t<p class=\"name\"></p><p class=\"message\">Messages and calls are end-to-end encrypted."));
        // The chosen name goes to chatbox_right, every other sender to chatbox_left; a line
        // without a date continues the previous message with an empty timestamp.
        assertTrue(html.contains("<div class=\"chatbox_right\">\n\t\t\t<p class=\"name\">Alice</p><p class=\"message\">Hello Bob</p><span class=\"timestamp\">14:05</span>"));
        assertTrue(html.contains("<p class=\"name\">Alice</p><p class=\"message\">this line continues Alice's message</p><span class=\"timestamp\"></span>"));
        assertTrue(html.contains("<div class=\"chatbox_left\">\n\t\t\t<p class=\"name\">447700900123</p><p class=\"message\">Hi Alice</p><span class=\"timestamp\">14:06</span>"));
        // Times are printed as they are written in the export, so the 24-hour and 12-hour forms
        // sit in one document.
        assertTrue(html.contains("<img style=\"max-width: 90%;\" src=\"" + IMG + "\" alt=\"" + IMG + "\"><figcaption>2:07 pm</figcaption>"));
        // The share carried only the image and the voice note, and no reference to the video
        // appears.
        assertFalse(html.contains("VID-20210313-WA0002"));
        assertTrue(html.contains("<audio controls style=\"width: 95%;\"><source src=\"" + AUD + "\">"));
        assertTrue(html.contains("<p class=\"message\">13/03/2021</p>"));
        assertTrue(html.contains("<p class=\"name\">Carol</p><p class=\"message\">Where did the video go?</p><span class=\"timestamp\">9:16 am</span>"));
        // The sample stays under the Lite caps, so the footer shows and the cap banner does not.
        assertTrue(html.contains("Made with IM Export Viewer Lite, the Lite edition."));
        assertFalse(html.contains("The Lite edition stops here"));
        screen = AppRun.screen(a);
        // After generation the screen shows the file URI as a web page and no longer lists the
        // card.
        assertTrue(screen, screen.contains("[web page] file://" + doc + "\n"));
        assertFalse(screen, screen.contains("Subject: WhatsApp chat with"));

        // Back closes the page. Tapping the card again opens the existing document without
        // rewriting it, and the preset modification time, left unchanged, proves this.
        AppRun.back(a);
        assertFalse(AppRun.screen(a).contains("[web page]"));
        assertTrue(doc.setLastModified(1000000000000L));
        AppRun.tap(a, "Subject: WhatsApp chat with");
        assertTrue(AppRun.screen(a).contains("[web page] file://" + doc + "\n"));
        assertEquals(1000000000000L, doc.lastModified());
    }

    @Test
    public void datesAndTimesOfTheAcceptedForms() throws Exception {
        // home() starts the app without a share, only so that the main page exists.
        AppRun.start(AppRun.home());
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        // Example: for "12/03/2021, 14:05 - Alice: Hello", loc points past the " - ", so
        // substring(loc).trim() gives "Alice: Hello". The ISO row keeps only "21-03-12" as its
        // date, and the last row has neither comma nor dash.
        String[][] forms = {   // line, date, time
                {"12/03/2021, 14:05 - Alice: Hello", "12/03/2021", "14:05"},
                {"3/12/21, 2:08 PM - Alice: Hello", "3/12/21", "2:08 PM"},
                {"12/03/2021, 2:07 pm - Alice: Hello", "12/03/2021", "2:07 pm"},
                {"12.03.21, 14:09 - Alice: Hello", "12.03.21", "14:09"},
                {"2021-03-12, 14:05 - Alice: Hello", "21-03-12", "14:05"},
                {"12 March 2021, 14:05 - Alice: Hello", "12 March 2021", "14:05"},
                {"12/03/2021 14:05 Alice: Hello", "12/03/2021", "14:05"}};
        for (String[] f : forms) {
            b4xmainpage._datetimeloc d = mp._tryparsedatebasicstring2(f[0], "en", "US");
            assertEquals(f[0], f[1], d.date);
            assertEquals(f[0], f[2], d.time);
            assertEquals(f[0], "Alice: Hello", f[0].substring(d.loc).trim());
        }
        // A line that does not start with a date gives null, even one such as "Report Q1" that
        // holds a letter and a digit.
        assertNull(mp._tryparsedatebasicstring2("this line continues Alice's message", "en", "US"));
        assertNull(mp._tryparsedatebasicstring2("Report Q1", "en", "US"));
    }

    /** The chat text given, generated as the card's tap does; the document written. */
    static String generate(b4xmainpage mp, java.io.File dir, String name, String text) throws Exception {
        // getBytes uses the platform charset; the test texts are plain ASCII.
        Files.write(new java.io.File(dir, "chat.txt").toPath(), text.getBytes());
        b4xmainpage._chatis chat = new b4xmainpage._chatis();
        // Initialize runs before the fields are set; path, filename, name and IM mirror the keys
        // of a .chat record.
        chat.Initialize();
        chat.path = dir.getPath();
        chat.filename = "chat.txt";
        chat.name = name;
        chat.IM = 2;
        mp._parseandgeneratewhatsappis(chat, -1, false);
        // Generation may go on after the call returns, because resumable subs resume on later
        // Looper turns; settle lets them run before the file is read.
        AppRun.settle(3000);
        // The output name is built from name, not from the chat text's file name.
        return read(new java.io.File(dir, "WhatsApp chat with " + name + ".html"));
    }

    @Test
    public void aFirstLineWithoutADateStillGivesTheDocument() throws Exception {
        AppRun.start(AppRun.home());
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        java.io.File dir = new java.io.File(mp._rootfolderwhatsapp, "undated");
        dir.mkdirs();
        // The first line has no date; the dated line after it must still produce its message.
        String html = generate(mp, dir, "undated", "Chat history\n12/03/2021, 14:05 - Alice: Hello Bob\n");
        assertTrue(html, html.contains(">Hello Bob<"));
    }

    /** Past 20 texts, or past 5 media, the document stops and ends with the upgrade banner. */
    @Test
    public void liteCapEndsTheDocumentWithTheUpgradeBanner() throws Exception {
        AppRun.start(AppRun.home());
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        // The right-hand name is set beforehand, as the tap's question would set it.
        mp._whatsappnames.rightName = "Alice";
        for (String kind : new String[] {"text", "media"}) {
            java.io.File dir = new java.io.File(mp._rootfolderwhatsapp, kind);
            dir.mkdirs();
            StringBuilder sb = new StringBuilder();
            // Each run has 25 lines at 14:11 to 14:35; in the media run each line names an image
            // copied into the folder, marked "(file attached)".
            for (int n = 1; n <= 25; n++) {
                String img = "IMG-" + n + ".png";
                if (kind.equals("media")) Files.copy(new java.io.File(EXPORT, IMG).toPath(), new java.io.File(dir, img).toPath());
                sb.append("12/03/2021, 14:").append(10 + n).append(" - Bob: ").append(kind.equals("media") ? img + " (file attached)" : "message " + n).append('\n');
            }
            String html = generate(mp, dir, kind, sb.toString());
            // The message that crosses a cap is still written before the document stops: text 21
            // is present and 22 is absent, and media 6 is present and 7 is absent.
            String last = kind.equals("media") ? "src=\"IMG-6.png\"" : "message 21<";
            String over = kind.equals("media") ? "src=\"IMG-7.png\"" : "message 22<";
            assertTrue(kind, html.contains(last) && !html.contains(over));
            assertTrue(kind, html.contains("The Lite edition stops here: 20 texts or 5 media per document. The full edition has no limits: "
                    + "<a href=\"https://play.google.com/store/apps/details?id=com.example.imevgooglefull\">"));
            assertTrue(kind, html.contains("<a href=\"https://play.google.com/store/apps/details?id=com.example.imevgooglefull\">Tap here to upgrade</a>"));
        }
    }

    /** A share that is not a usable export leaves no chat behind: no WhatsApp .txt, or a URI with no "@". */
    @Test
    public void unusableSharesMakeNoChat() throws Exception {
        // First unusable share: only the image, with no chat text.
        AppRun.start(AppRun.whatsAppShare(EXPORT, "447700900123", IMG));
        // This URI's path has no "@", unlike the "@s.whatsapp.net" form that the single-share test
        // accepts.
        android.net.Uri bad = android.net.Uri.parse("content://" + AppRun.WHATSAPP + "/export_chat/447700900123/" + CHAT);
        android.content.Intent noAt = AppRun.whatsAppShare(EXPORT, "447700900123", CHAT);
        // Both the stream extra and the ClipData are replaced, so the app sees only the bad URI.
        noAt.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, new java.util.ArrayList<>(java.util.List.of(bad)));
        noAt.setClipData(android.content.ClipData.newRawUri("", bad));
        Activity a = AppRun.start(noAt).get();
        // Collects the messages logged under the "B4A" tag, where the Common stub's LogImpl
        // writes.
        String log = ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(java.util.stream.Collectors.joining("\n"));
        // Each rejected share must log its own error code.
        assertTrue(log, log.contains("ERROR: 2528") && log.contains("ERROR: 2525"));
        assertFalse(AppRun.screen(a).contains("Subject:"));
        assertFalse(AppRun.screen(a).contains("Receiving files"));
        // Neither share may leave a .chat record in internal storage.
        assertEquals(0, new java.io.File(File.getDirInternal()).list((d, n) -> n.endsWith(".chat")).length);
    }

    /** A single SEND whose data is the chat text's content URI makes the chat's card. */
    @Test
    public void aSingleShareOfTheChatTextMakesItsCard() throws Exception {
        android.content.Intent i = AppRun.whatsAppShare(EXPORT, "447700900123", CHAT);
        android.net.Uri chat = android.net.Uri.parse("content://" + AppRun.WHATSAPP + "/export_chat/447700900123@s.whatsapp.net/" + CHAT);
        // The action becomes a single SEND whose data is the chat text's URI, with type
        // text/plain.
        i.setAction(android.content.Intent.ACTION_SEND).setDataAndType(chat, "text/plain");
        Activity a = AppRun.start(i).get();
        assertTrue(AppRun.screen(a), AppRun.screen(a).contains("Subject: WhatsApp chat with 447700900123\n"));
    }
}
