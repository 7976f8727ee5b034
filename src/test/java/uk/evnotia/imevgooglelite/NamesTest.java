/*
 * Drives the whole app under Robolectric through AppRun to test three things: the "who is on the
 * right" choice for each messenger, typed names that replace WhatsApp numbers, and deleting the
 * stored names. Each test seeds files in the app's files directory and starts main with a share or
 * home intent. It then taps the texts shown and finally reads the generated HTML and the names
 * files written when the app closes. Field c holds the running activity controller, and tap,
 * screen and back all act on it, so a test must assign c through AppRun.start before using them.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 17-21: who sits on the right (per messenger), WhatsApp numbers to names, deleting the names. */
@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    /**
     * CHAT reuses WhatsAppTest's chat name, so the same export folder applies. RIGHT ends in "\n"
     * because screen() puts each text on its own line, so RIGHT + "Alice\n" matches only a whole
     * row.
     */
    static final String CHAT = WhatsAppTest.CHAT, RIGHT = "Who is shown on the right?\n";
    /**
     * Replaced on every AppRun.start; the helpers always act on the activity from the latest
     * start.
     */
    ActivityController<main> c;

    void tap(String... texts) throws Exception {
        AppRun.tap(c.get(), texts);
    }

    /** Opens the drawer and taps its n-th "Right-side name" row: 0 KakaoTalk, 1 WeChat, 2 WhatsApp. */
    void rightSideName(int n) throws Exception {
        tap("☰");
        ArrayList<View> rows = new ArrayList<>();
        rows(c.get().getWindow().getDecorView(), rows);
        // Exactly three rows must exist, otherwise index n would point at a different messenger's
        // row.
        assertEquals(3, rows.size());
        AppRun.tap(rows.get(n));
    }

    /**
     * Depth-first walk that collects, in layout order, the TextViews whose whole text is
     * "Right-side name". rightSideName relies on that order when it picks a row by index.
     */
    static void rows(View v, ArrayList<View> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals("Right-side name")) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
    }

    String screen() {
        return AppRun.screen(c.get());
    }

    b4xmainpage mp() {
        // The main page is looked up on every call rather than kept, so after a restart each call
        // reads the page that is current at that moment.
        return b4xpages._mainpage(main.processBA);
    }

    void back() throws Exception {
        AppRun.back(c.get());
    }

    static String read(java.io.File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void write(String name, String text) throws Exception {
        // Files written here exist before the activity starts, so the app finds them as it loads
        // its settings and names.
        Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts with WhatsApp's share of the example chat; the card's "view now?" is answered No. */
    void shareWhatsApp() throws Exception {
        // With firstTimeHelpShown=true seeded, the first dialog on screen is the card's question,
        // which the tap("No") below answers.
        write("settings.txt", "firstTimeHelpShown=true\n");
        c = AppRun.start(AppRun.whatsAppShare(WhatsAppTest.EXPORT, "447700900123", CHAT, WhatsAppTest.IMG));
        tap("No");
    }

    java.io.File whatsAppDoc() {
        // The document path is the WhatsApp root folder, then the chat name, then "WhatsApp chat
        // with <number>.html". Tests delete this file so that the next tap on the card must write
        // a fresh one.
        return new java.io.File(new java.io.File(mp()._rootfolderwhatsapp, CHAT), "WhatsApp chat with 447700900123.html");
    }

    /** The start of a bubble: its side, sender and the beginning of its text. */
    static String bubble(String side, String name, String text) {
        // Builds only the opening of a bubble, up to the start of its text, so contains() matches
        // whatever follows, such as the rest of the message and its time.
        return "<div class=\"chatbox_" + side + "\">\n\t\t\t<p class=\"name\">" + name + "</p><p class=\"message\">" + text;
    }

    @Test
    public void whatsAppRightSideNameFromTheMenuShowsInTheNextDocumentAndAfterARestart() throws Exception {
        shareWhatsApp();
        tap("Subject: WhatsApp chat with");                 // first view: the chat's names are offered
        assertTrue(screen().contains(RIGHT + "Alice\n447700900123\nCarol\nCANCEL\nAUTO\n"));
        tap("Alice", "OK");                                 // "You can change this later in Settings."
        assertTrue(read(whatsAppDoc()).contains(bubble("right", "Alice", "Hello Bob")));
        back();
        rightSideName(2);
        assertTrue(screen().contains(RIGHT + "447700900123\nAlice\nCarol\nCANCEL\nAUTO\n"));
        tap("Carol");
        // Deleting the document first means the next tap writes a new one that reflects Carol as
        // the right-side name.
        assertTrue(whatsAppDoc().delete());
        tap("Subject: WhatsApp chat with");                 // the next document, with no question asked
        String html = read(whatsAppDoc());
        // With Carol now chosen, Alice's bubble moves to the left.
        assertTrue(html.contains(bubble("left", "Alice", "Hello Bob")) && html.contains(bubble("right", "Carol", "Where did the video go?")));
        back();
        back();                                             // the app closes
        // Closing the app writes the choice as the first line of whatsappnames.txt.
        assertTrue(read(new java.io.File(File.getDirInternal(), "whatsappnames.txt")).startsWith("rightName=Carol\n"));

        // After a fresh start from the home intent, the regenerated document still puts Carol on
        // the right, so the choice was read back from the file.
        c = AppRun.start(AppRun.home());
        assertTrue(whatsAppDoc().delete());
        tap("Subject: WhatsApp chat with");
        assertTrue(read(whatsAppDoc()).contains(bubble("right", "Carol", "Where did the video go?")));
    }

    @Test
    public void numbersGetTheNamesTypedForThemOnCardsAndInDocuments() throws Exception {
        shareWhatsApp();
        tap("Subject: WhatsApp chat with", "Alice", "OK");
        back();
        tap("☰", "Map names");
        // Each row shows its label and then its field holding the current name. The number row
        // reads "447700900123" twice because no name has been typed for it yet.
        assertTrue(screen().contains("Names for these numbers\n447700900123\n447700900123\nAlice\nAlice\nCarol\nCarol\nCANCEL\nOK\n"));
        View field = AppRun.find(c.get().getWindow().getDecorView(), "447700900123");   // the row's field, after its label
        ((EditText) field).setText(" Bob ");
        // The typed " Bob " comes back without its spaces, as the card reads "with Bob\n".
        tap("OK");
        assertTrue(screen().contains("Subject: WhatsApp chat with Bob\n"));
        mp()._createlistitem(CHAT + ".txt", "447700900123", 0, 2, 0, 600, 60, false);   // a card whose text fits only below size 16
        // The typed name maps a number only; it is not added as a sender key of its own.
        assertFalse(mp()._whatsappnames.all._containskey("Bob"));
        assertTrue(whatsAppDoc().delete());
        tap("Subject: WhatsApp chat with Bob");
        assertTrue(read(whatsAppDoc()).contains(bubble("left", "Bob", "Hi Alice")));
        back();
        back();
        // The mapping is stored as "number=Bob" on a line after the rightName and version lines,
        // hence the leading "\n".
        assertTrue(read(new java.io.File(File.getDirInternal(), "whatsappnames.txt")).contains("\n447700900123=Bob\n"));
        c = AppRun.start(AppRun.home());
        // After a restart the card already reads Bob, taken from the stored mapping.
        assertTrue(screen().contains("Subject: WhatsApp chat with Bob\n"));
    }

    @Test
    public void deleteNamesAsksThenForgetsTheStoredNames() throws Exception {
        // All three names files are seeded; the WhatsApp mapping makes the card read Bob from the
        // start.
        write("whatsappnames.txt", "rightName=Alice\nversion=1\n447700900123=Bob\n");
        write("kakaotalknames.txt", "rightName=Me\nversion=1\nname=Ann\nname=Me\n");
        write("wechatnames.txt", "rightName=Alice\nversion=1\nname=Alice\nname=Bob\n");
        shareWhatsApp();
        assertTrue(screen().contains("Subject: WhatsApp chat with Bob\n"));
        tap("☰", "Delete names");
        assertTrue(screen().contains("[dialog]\nWarning\nDelete names?\nNo\nYes\n"));
        tap("No");
        // Answering No leaves the names loaded from the files untouched, shown here by KakaoTalk's
        // right name.
        assertEquals("Me", mp()._kakaotalknames.rightName);
        assertTrue(screen().contains("Subject: WhatsApp chat with Bob\n"));

        tap("☰", "Delete names", "Yes");
        // After Yes the mapping is gone, so the card falls back to the bare number.
        assertTrue(screen().contains("Subject: WhatsApp chat with 447700900123\n"));
        for (String f : new String[] {"kakaotalknames.txt", "wechatnames.txt", "whatsappnames.txt"})
            assertEquals(f, "rightName=\nversion=1\n", read(new java.io.File(File.getDirInternal(), f)));
        back();
        c = AppRun.start(AppRun.home());
        // The WeChat names were cleared, so after a restart the information dialog shows instead
        // of the list.
        rightSideName(1);
        assertTrue(screen().contains("[dialog]\nInformation\nNo WeChat names yet. Open a chat first.\n"));
        tap("OK");
        rightSideName(2);                                  // only the number of the chat's card is known again
        assertTrue(screen().contains(RIGHT + "447700900123\nCANCEL\nAUTO\n"));
    }

    /** Auto clears the name and puts everyone on the left; Cancel keeps the name; a chat of one name takes it. */
    @Test
    public void autoCancelAndTheSingleName() throws Exception {
        java.io.File export = WeChatTest.EXPORT;
        write("settings.txt", "firstTimeHelpShown=true\n");
        c = AppRun.start(AppRun.weChatShare(export, "Chat History with Bob", read(new java.io.File(export, "Chat History with Bob.txt")), "photo.png"));
        // "No" answers the card's "view now?" question; the card tap then opens the chat and its
        // senders are offered.
        tap("No", "ID: Chat History with Bob--");
        assertTrue(screen().contains(RIGHT + "Alice\nBob\nCANCEL\nAUTO\n"));
        tap("AUTO");
        assertTrue(screen().contains("[dialog]\nInformation\nAll the messages are shown on the left."));
        tap("OK");
        String html = read(new java.io.File(mp()._browserfiledir, mp()._browserfilename));
        // With AUTO the document has no right-hand bubble anywhere.
        assertTrue(html.contains(bubble("left", "Alice", "Hello Bob")) && !html.contains("<div class=\"chatbox_right\">"));
        back();
        rightSideName(1);
        tap("Bob");
        rightSideName(1);
        tap("CANCEL");
        // CANCEL keeps the earlier choice of Bob.
        assertEquals("Bob", mp()._wechatnames.rightName);
        rightSideName(1);
        tap("AUTO", "OK");
        // AUTO stores an empty right name.
        assertEquals("", mp()._wechatnames.rightName);

        java.io.File dan = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "dan");
        dan.mkdirs();
        // The chat has a single sender, Dan, so there is nothing to choose between.
        Files.write(new java.io.File(dan, "WhatsApp Chat with Dan.txt").toPath(), "12/03/2021, 14:05 - Dan: Hello\n".getBytes());
        c = AppRun.start(AppRun.whatsAppShare(dan, "447700900999", "WhatsApp Chat with Dan"));
        tap("No", "Subject: WhatsApp chat with");
        // No question is asked; Dan becomes the right-side name and his bubble is on the right.
        assertFalse(screen().contains(RIGHT));
        assertEquals("Dan", mp()._whatsappnames.rightName);
        assertTrue(read(new java.io.File(mp()._browserfiledir, mp()._browserfilename)).contains(bubble("right", "Dan", "Hello")));
    }

    /** Before any chat was read each list says so; once a KakaoTalk chat was read its senders are offered. */
    @Test
    public void noNamesUntilAChatWasRead() throws Exception {
        c = AppRun.start(AppRun.home());
        // The order of this array matches the row indices of rightSideName: 0, 1, 2.
        String[] im = {"KakaoTalk", "WeChat", "WhatsApp"};
        for (int n = 0; n < 3; n++) {
            rightSideName(n);
            assertTrue(screen().contains("[dialog]\nInformation\nNo " + im[n] + " names yet. Open a chat first.\n"));
            tap("OK");
        }
        tap("☰", "Map names");
        // Map names works on WhatsApp names only, so it gives WhatsApp's message.
        assertTrue(screen().contains("[dialog]\nInformation\nNo WhatsApp names yet. Open a chat first.\n"));
        tap("OK");

        // Points the app's storage at the test folder that holds a KakaoTalk export.
        AppRun.storage(new java.io.File("src/test/resources/kakaotalk"));
        // Goes through the drawer's folder chooser to pick the KakaoTalk folder, then opens the
        // chat's card so that its senders are read.
        tap("☰", "Set chats folder", "Yes", "KakaoTalk", "Use this folder", "OK", "ID: KakaoTalk Chats Ann");
        back();
        rightSideName(0);
        assertTrue(screen().contains(RIGHT + "Ann\nMe\nCANCEL\nAUTO\n"));
        tap("Ann");
        java.io.File doc = new java.io.File(new java.io.File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Ann"), "KakaoTalk-Chats-with-Ann.html");
        // The document is deleted so the next tap writes it again with Ann on the right.
        assertTrue(doc.delete());
        tap("ID: KakaoTalk Chats Ann");
        String html = read(doc);
        // Ann is on the right and the other sender, Me, is on the left.
        assertTrue(html.contains(bubble("right", "Ann", "See you")) && html.contains(bubble("left", "Me", "Lovely boat")));
    }
}
