/*
 * Tests the app's KakaoTalk chat import end to end under Robolectric. Each test starts the
 * activity through AppRun, taps the texts on screen, and then checks three things: what the screen
 * shows, the main page's fields and the HTML written for a chat. Before each test the resource
 * exports are placed on the emulated storage, so EXPORTS holds the KakaoTalk_Chats_Ann and
 * KakaoTalk_Chats_Bob folders. Some tests set main-page fields after the start and before the taps
 * that read them, so that order matters.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** KakaoTalk: the exports folder picked from the menu, scanned into cards, a chat turned into HTML. */
@RunWith(RobolectricTestRunner.class)
public class KakaoTalkTest {
    /**
     * STORAGE is Robolectric's emulated external storage; EXPORTS is the folder the picker reaches
     * by tapping "KakaoTalk".
     */
    final File STORAGE = Environment.getExternalStorageDirectory(), EXPORTS = new File(STORAGE, "KakaoTalk");
    /**
     * Set by each test's own start; the tap and read helpers go through it, so it must be set
     * before they run.
     */
    ActivityController<main> c;

    @Before
    public void exportsOnStorage() throws Exception {
        // Runs before each test, so the exports are on storage before the app starts and scans
        // them.
        AppRun.storage(new File("src/test/resources/kakaotalk"));
    }

    void tap(String... texts) throws Exception {
        AppRun.tap(c.get(), texts);
    }

    b4xmainpage mp() {
        return b4xpages._mainpage(main.processBA);
    }

    /** The document written for the chat in the app's copy of its folder. */
    String html(String folder, String name) throws Exception {
        return new String(Files.readAllBytes(new File(new File(mp()._rootfolderkakaotalk, folder), name).toPath()), StandardCharsets.UTF_8);
    }

    static String bubble(String side, String name, String text, String time) {
        // The newline and three tabs must match the written document exactly, or every contains
        // check fails; date lines use side "center" with an empty name and time.
        return "<div class=\"chatbox_" + side + "\">\n\t\t\t<p class=\"name\">" + name + "</p><p class=\"message\">" + text
                + "</p><span class=\"timestamp\">" + time + "</span>";
    }

    static WebView webView(View v) {
        // Searches the view tree depth first and returns the first WebView found, or null if there
        // is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void pickTheExportsFolderThenTapAChatToItsHtml() throws Exception {
        c = AppRun.start(AppRun.home());
        tap("☰", "Set chats folder", "Yes", "KakaoTalk", "Use this folder");
        String screen = AppRun.screen(c.get());
        // Folder KakaoTalk_Chats_Ann becomes the card "KakaoTalk Chats Ann" with the subject
        // "KakaoTalk chat with Ann"; passing the screen as the message prints it on failure.
        assertTrue(screen, screen.contains("ID: KakaoTalk Chats Ann\nSubject: KakaoTalk chat with Ann\n"));
        assertTrue(screen, screen.contains("ID: KakaoTalk Chats Bob\nSubject: KakaoTalk chat with Bob\n"));
        assertEquals(EXPORTS.getPath(), mp()._chatsfolderis);
        assertEquals("KakaoTalk", mp()._chatsfoldername);
        // Tapping the card copies the export under _rootfolderkakaotalk and writes the HTML there.
        tap("OK", "ID: KakaoTalk Chats Ann");
        File copy = new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Ann");
        // Equal lengths show that the image was copied whole.
        assertEquals(new File(EXPORTS, "KakaoTalk_Chats_Ann/boat.png").length(), new File(copy, "boat.png").length());
        String html = html("KakaoTalk_Chats_Ann", "KakaoTalk-Chats-with-Ann.html");
        assertTrue(html.contains("<title>\uFEFFKakaoTalk Chats with Ann</title>"));
        assertTrue(html.contains(bubble("center", "", "KakaoTalk Chats with Ann", "")));
        assertTrue(html.contains(bubble("center", "", "Date Saved : Mar 12, 2021 at 14:10", "")));
        assertTrue(html.contains(bubble("left", "Ann", "Hello, here is the boat", "2:05 PM")));
        assertTrue(html.contains("<img style=\"max-width: 90%;\" src=\"boat.png\" alt=\"boat.png\">"));
        assertTrue(html.contains(bubble("right", "Me", "Lovely boat<br>see you on Sunday", "2:06 PM")));
        // A time written as 09:30 is kept as written, not put into AM/PM form.
        assertTrue(html.contains(bubble("left", "Ann", "See you", "09:30")));
        // The web view ends on the copy's document, loaded as a file URL.
        assertEquals("file://" + copy + "/KakaoTalk-Chats-with-Ann.html", shadowOf(webView(c.get().getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void nameColonTextLinesAndTheDateForms() throws Exception {
        File forms = new File(STORAGE, "Forms");
        forms.mkdirs();
        // Mixes three date forms, a text containing a second " : ", a line with no date and a bare
        // file name.
        Files.write(new File(forms, "KakaoTalkChats.txt").toPath(), String.join("\n", "KakaoTalk Chats with Ann", "Date Saved : x", "",
                "March 12, 2021 at 2:05 PM, Ann : Hello : a colon in the text", "13/03/2021 14:08, Ann : slashed",
                "2021. 3. 14. 09:30, Me : dotted", "a line without a date : no sender", "boat.png").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(EXPORTS, "KakaoTalk_Chats_Ann/boat.png").toPath(), new File(forms, "boat.png").toPath());
        c = AppRun.start(AppRun.home());
        // Points the chats folder at Forms directly instead of using the picker; Refresh then
        // scans it.
        mp()._chatsfolderis = forms.getPath();
        mp()._thesettings.alwaysShowTime = true;   // an undated line's file shows the time of the message it continues
        tap("☰", "Refresh", "OK", "ID: Forms");
        String html = html("Forms", "KakaoTalk-Chats-with-Ann.html");
        // Each date form opens its own centred bubble; for the first form the check covers only
        // "March 12, 2021 " with its trailing space.
        for (String date : new String[] {"March 12, 2021 ", "13/03/2021", "2021. 3. 14"}) assertTrue(date, html.contains(bubble("center", "", date, "")));
        // Only the first " : " splits sender from text.
        assertTrue(html.contains(bubble("left", "Ann", "Hello : a colon in the text", "2:05 PM")));
        assertTrue(html.contains(bubble("left", "Ann", "slashed", "14:08")));
        // The undated line is joined to the previous message with <br>, so it keeps Me's side and
        // the time 09:30.
        assertTrue(html.contains(bubble("right", "Me", "dotted<br>a line without a date : no sender", "09:30")));
        assertTrue(html, html.contains("src=\"boat.png\" alt=\"boat.png\"><figcaption>09:30</figcaption>"));
    }

    @Test
    public void aFolderWithoutExportsIsNotAChatsFolder() throws Exception {
        c = AppRun.start(AppRun.home());
        // File.delete succeeds only on an empty directory, so this also proves the folder held
        // nothing.
        assertTrue(new File(mp()._rootfolderkakaotalk).delete());   // the app's own folder of chats gone: nothing to list
        tap("☰", "Set chats folder", "Yes", "Use this folder");
        assertTrue(AppRun.screen(c.get()).contains("[dialog]\nInformation\nThis folder holds no chats."));
        // No chats are listed after the refusal.
        assertEquals(0, main._chats.getSize());
    }

    @Test
    public void aDeletedChatStaysHidden() throws Exception {
        // A file in kakaotalkdeleted named after an export folder hides that chat.
        File marks = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kakaotalkdeleted");
        marks.mkdirs();
        Files.write(new File(marks, "KakaoTalk_Chats_Bob").toPath(), "delete".getBytes());
        c = AppRun.start(AppRun.home());
        tap("☰", "Set chats folder", "Yes", "KakaoTalk", "Use this folder");
        assertTrue(ShadowToast.showedToast("1 chat is hidden"));
        String screen = AppRun.screen(c.get());
        assertTrue(screen.contains("KakaoTalk chat with Ann") && !screen.contains("KakaoTalk chat with Bob"));
    }

    @Test
    public void emoticonNamesBecomeEmojiOnlyWithMappingOn() throws Exception {
        File bob = new File(EXPORTS, "KakaoTalk_Chats_Bob");
        // Adds an emoticon name that the mapping lacks, to check how unknown names are handled.
        Files.write(new File(bob, "KakaoTalkChats.txt").toPath(), "April 1, 2021 at 9:22 AM, Bob : (Wink)\n".getBytes(), StandardOpenOption.APPEND);
        c = AppRun.start(AppRun.home());
        mp()._chatsfolderis = bob.getPath();
        tap("☰", "Refresh", "OK", "ID: KakaoTalk Chats Bob");
        String off = html("KakaoTalk_Chats_Bob", "KakaoTalk-Chats-with-Bob.html");
        assertTrue(off.contains(bubble("left", "Bob", "Happy birthday (Smile)", "9:15 AM")));
        assertTrue(off.contains(bubble("right", "Me", "Thank you (Heart)", "9:20 AM")));

        AppRun.back(c.get());
        // Removes the written document so that the next tap writes it again with mapping on.
        new File(new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Bob"), "KakaoTalk-Chats-with-Bob.html").delete();
        mp()._thesettings.mapKakaoEmojis = true;
        mp()._emojiuni._processinglist = true; // the queue is not sent to the online lookup
        tap("ID: KakaoTalk Chats Bob");
        String on = html("KakaoTalk_Chats_Bob", "KakaoTalk-Chats-with-Bob.html");
        // Smile becomes &#x1f60a; and Heart becomes &#x2764;, written as hex entities.
        assertTrue(on.contains(bubble("left", "Bob", "Happy birthday &#x1f60a;", "9:15 AM")));
        assertTrue(on.contains(bubble("right", "Me", "Thank you &#x2764;", "9:20 AM")));
        assertTrue(on.contains("&#x1f602;"));
        assertTrue(on.contains("(Wink)"));
        assertTrue(mp()._emojiuni._lookuplist.getObject().contains("Wink"));
    }
}
