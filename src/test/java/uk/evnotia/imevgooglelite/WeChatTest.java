package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 8 and 13: WeChat shares a chat history, the app makes a card, a tap turns the history into HTML. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    static final File EXPORT = new File("src/test/resources/wechat");

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String bubble(String box, String name, String text, String time) {
        return "<div class=\"" + box + "\">\n\t\t\t<p class=\"name\">" + name + "</p><p class=\"message"
                + (box.startsWith("box") ? "LargeSingle" : "") + "\">" + text + "</p><span class=\"timestamp\">" + time + "</span>";
    }

    @Test
    public void sharedHistoryBecomesCardThenHtml() throws Exception {
        String text = read(new File(EXPORT, "Chat History with Bob.txt"));
        ActivityController<main> c = AppRun.start(AppRun.weChatShare(EXPORT, "Chat History with Bob", text, "photo.png"));
        assertTrue(AppRun.screen(c.get()).contains("ID: Chat History with Bob--"));
        AppRun.tap(c.get(), "OK", "ID: Chat History with Bob--");
        assertTrue(AppRun.screen(c.get()).contains("Who is shown on the right?\nAlice\nBob\n"));
        AppRun.tap(c.get(), "Alice");
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        File dir = new File(mp._browserfiledir);
        assertEquals("Chat History with Bob.html", mp._browserfilename);
        assertTrue(new File(dir, "photo.png").isFile());
        assertEquals(text, read(new File(dir, dir.getName() + ".txt")));
        String html = read(new File(dir, mp._browserfilename));
        assertTrue(html.contains(bubble("chatbox_center", "", "Chat History with Bob", "")));
        assertTrue(html.contains(bubble("chatbox_right", "Alice", "Hello Bob &#x1f60a;<br>this line continues Alice's message", "14:05")));
        assertTrue(html.contains(bubble("chatbox_left", "Bob", "Hi Alice", "14:06")));
        assertTrue(html.contains("margin-right:0\"><img style=\"max-width: 90%;\" src=\"photo.png\""));
        assertTrue(html.contains(bubble("chatbox_left", "Bob", "See you soon &#x1f60e;", "09:15")));
    }

    /** Runs the generator on a history the test writes, with Alice on the right; returns the HTML. */
    static String generate(b4xmainpage mp, String name, String history, boolean photo) throws Exception {
        File dir = new File(mp._rootfolderwechat, name);
        dir.mkdirs();
        Files.write(new File(dir, "h.txt").toPath(), history.getBytes(StandardCharsets.UTF_8));
        if (photo) Files.copy(new File(EXPORT, "photo.png").toPath(), new File(dir, "photo.png").toPath());
        b4xmainpage._chatis chat = new b4xmainpage._chatis();
        chat.Initialize();
        chat.path = dir.getPath();
        chat.filename = "h.txt";
        chat.name = "$" + name;
        chat.IM = mp._typewechat;
        chat.lang = "en";
        chat.country = "";
        mp._wechatnames.rightName = "Alice";
        mp._parseandgeneratewechatis(chat, 0, true);
        AppRun.settle(5000);
        return read(new File(dir, name + ".html"));
    }

    @Test
    public void generatorRules() throws Exception {
        // a single SEND of the text alone (no stream list) still gives its chat
        AppRun.start(AppRun.weChatShare(null, "Solo", "Bob  10:00\nhi\n"));
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        b4xmainpage._chatis solo = (b4xmainpage._chatis) main._chats.Get(0);
        assertEquals("Bob  10:00\nhi\n", read(new File(solo.path, solo.filename)));
        String html = generate(mp, "rules", "—————  2021-03-12  —————\n\nAlice  14:05\n\nfirst line\n"
                + "second line [Smile] [Nope]\n\nBob  14:07\n\n[CoolGuy]\n\n—————  2021-03-13  —————\n\nBob  14:07\n\nnext day\n", false);
        // a message of several lines is one bubble with its own time; its blank lines before and after are dropped
        assertTrue(html.contains(bubble("chatbox_right", "Alice", "first line<br>second line &#x1f60a; [Nope]", "14:05")));
        // a WeChat emoji name alone is one large emoji
        assertTrue(html.contains(bubble("box_left", "Bob", "&#x1f60e;", "14:07")));
        // a new date gets its date line, and the first time of the day shows again
        assertTrue(html.indexOf(">2021-03-12<") < html.indexOf(">2021-03-13<"));
        assertTrue(html.contains(bubble("chatbox_left", "Bob", "next day", "14:07")));
        assertTrue(html.contains(">Made with "));

        // the Lite cap: the 21st text and the 6th medium are the last ones, then the upgrade banner
        StringBuilder texts = new StringBuilder(), media = new StringBuilder();
        for (int i = 1; i <= 25; i++) texts.append("Bob  10:").append(10 + i).append("\nmessage ").append(i).append("\n");
        for (int i = 1; i <= 8; i++) media.append("Bob  11:").append(10 + i).append("\nphoto.png\n");
        html = generate(mp, "texts", texts.toString(), false);
        assertTrue(html.contains(">message 21<") && !html.contains(">message 22<"));
        assertTrue(html.contains(">The Lite edition stops here: 20 texts or 5 media"));
        html = generate(mp, "media", media.toString(), true);
        assertEquals(6, html.split("src=\"photo.png\"").length - 1);
        assertTrue(html.contains(">The Lite edition stops here: 20 texts or 5 media"));
    }
}
