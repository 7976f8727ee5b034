/*
 * Checks how KakaoTalk emoticon names in parentheses become numeric character references in a
 * chat's document. A name found in the emoji tables or in myemojis.txt is mapped at once. An
 * unknown name stays as text and is queued for an online lookup, whose answer or failure is kept
 * in myemojis.txt for the next rebuild. One test answers the lookup from a local HttpServer;
 * another makes it fail through a proxy set to a closed local port.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.os.Environment;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 29: KakaoTalk emoticons mapped from the emoji tables, and an unknown one looked up online (the local stand-in). */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    final File STORAGE = Environment.getExternalStorageDirectory();
    ActivityController<main> c;
    /**
     * The local server, if a test started one; it is stopped after each test.
     */
    HttpServer standin;

    @After
    public void noStandIn() {
        if (standin != null) standin.stop(0);
        // System properties are global to the JVM, so they are cleared to keep one test's server
        // address or proxy out of the next.
        for (String p : new String[] {"emoji.standin", "https.proxyHost", "https.proxyPort"}) System.clearProperty(p);
    }

    void tap(String... texts) throws Exception {
        AppRun.tap(c.get(), texts);
    }

    b4xmainpage mp() {
        return b4xpages._mainpage(main.processBA);
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Cy's document, in the app's copy of the chat's folder. */
    String doc() throws Exception {
        return read(new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Cy/KakaoTalk-Chats-with-Cy.html"));
    }

    /** The chat's document with mapping on, from a folder holding one export with these message lines. */
    String chat(String... lines) throws Exception {
        // The export lies directly under storage; the chats folder is pointed at it in memory
        // rather than through the folder picker.
        File cy = new File(STORAGE, "KakaoTalk_Chats_Cy");
        cy.mkdirs();
        Files.write(new File(cy, "KakaoTalkChats.txt").toPath(), ("KakaoTalk Chats with Cy\nDate Saved : Apr 2, 2021 at 18:00\n\n"
                + String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        c = AppRun.start(AppRun.home());
        // Set on the live settings, so the next document is made with mapping on.
        mp()._thesettings.mapKakaoEmojis = true;
        mp()._chatsfolderis = cy.getPath();
        // Refresh rescans the folder, OK closes the first-time help, and opening the card makes
        // the document.
        tap("☰", "Refresh", "OK", "ID: KakaoTalk Chats Cy");
        return doc();
    }

    /** Runs the app until the lookup list is done and kept in the app's files. */
    File lookedUp() throws Exception {
        File mine = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myemojis.txt");
        // Up to 100 rounds, each moving looper time by 200 ms and sleeping 50 ms of real time, so
        // the lookup's reply can arrive and be handled.
        for (int i = 0; i < 100 && !mine.exists(); i++) {
            AppRun.settle(200);
            Thread.sleep(50);
        }
        assertTrue("lookup done", mine.exists());
        // The lookup list in internal files is also left empty.
        assertEquals("", read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lookuplist.txt")).trim());
        return mine;
    }

    @Test
    public void anUnknownEmoticonIsLookedUpThroughTheStandInAndTheRebuiltDocumentShowsIt() throws Exception {
        // The server is built from the same emoji.csv the app ships; its address reaches the app
        // through the emoji.standin property.
        standin = emojisearchstandin.start(new FileInputStream("src/main/assets/emoji.csv"));
        System.setProperty("emoji.standin", "127.0.0.1:" + standin.getAddress().getPort());
        AppRun.storage(new File("src/test/resources/emoji"));
        c = AppRun.start(AppRun.home());
        tap("☰", "Settings");
        ((android.widget.Switch) mp()._settingspage._switchmapkakaoemojis.getObject()).performClick();
        tap("←", "☰", "Set chats folder", "Yes", "KakaoTalk", "Use this folder", "OK", "ID: KakaoTalk Chats Cy");
        String first = doc();
        // The first document is made before the lookup ends, so (Wink) stays as written.
        assertTrue(first, first.contains(KakaoTalkTest.bubble("left", "Cy", "See you at noon (Wink)", "9:15 AM")));
        // The lookup's answer is kept as Wink=1F609.
        assertTrue(read(lookedUp()).contains("Wink=1F609"));

        AppRun.back(c.get());
        // Refresh rebuilds the document with the kept entry, now a numeric character reference.
        tap("☰", "Refresh", "ID: KakaoTalk Chats Cy");   // no dialog: the first-time help was shown
        String rebuilt = doc();
        assertTrue(rebuilt, rebuilt.contains(KakaoTalkTest.bubble("left", "Cy", "See you at noon &#x1F609;", "9:15 AM")));
        // Me's line in the resource chat is mapped from the tables.
        assertTrue(rebuilt.contains(KakaoTalkTest.bubble("right", "Me", "Great &#x1f60a;", "9:16 AM")));
    }

    @Test
    public void withNoStandInTheLookupFailsAndTheFailureIsKept() throws Exception {
        // No stand-in: the app asks the site's own address, through a proxy at a closed local port, so that it fails
        // at once and no test reaches the network.
        try (ServerSocket closed = new ServerSocket(0)) {
            // ServerSocket(0) takes a free port and closing it frees the port again, so the proxy
            // address refuses connections.
            System.setProperty("https.proxyPort", "" + closed.getLocalPort());
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        String doc = chat("April 1, 2021 at 9:15 AM, Cy : See you at noon (Wink)");
        assertTrue(doc.contains(KakaoTalkTest.bubble("left", "Cy", "See you at noon (Wink)", "9:15 AM")));
        // A failure is kept too, as [temporary], and the text stays unmapped.
        assertTrue(read(lookedUp()).contains("Wink=[temporary]"));
    }

    @Test
    public void emoticonsFoundInTheTablesAnEmojiNameAWeChatNameAndTheUsersOwnEntry() throws Exception {
        // The user's own entry, written before the app starts.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "myemojis.txt").toPath(), "Wave=1f44b\n".getBytes());
        String doc = chat("April 1, 2021 at 9:15 AM, Cy : (Winking-Face) (Smile) (Wave)");
        assertTrue(doc, doc.contains(KakaoTalkTest.bubble("left", "Cy", "&#x1f609; &#x1f60a; &#x1f44b;", "9:15 AM")));
        // Each name was found locally, so nothing was queued for lookup.
        assertEquals(0, mp()._emojiuni._lookuplist.getSize());
    }
}
