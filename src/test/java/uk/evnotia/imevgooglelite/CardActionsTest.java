/*
 * Drives the main page under Robolectric to check the actions on a chat card and the browser page.
 * Helpers write KakaoTalk exports under external storage, start the app and pick that folder, find
 * a card's row in the list, swipe it open and click a tile, and feed the web view's client as the
 * engine would. The tests share the controller c, which each start replaces. They read the main
 * page through mp() to reach its folders, settings and list.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 6, 24-27: a card's swipe actions, help, first-time help, upgrade, progress and cancel, the browser page. */
@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {
    /**
     * STORAGE is the emulated external storage root; export() writes under EXPORTS, the KakaoTalk
     * folder that cards() then picks from the menu.
     */
    final File STORAGE = Environment.getExternalStorageDirectory(), EXPORTS = new File(STORAGE, "KakaoTalk");
    /**
     * Set by each start; every helper that taps or reads the screen works on its current activity,
     * so a start must come first.
     */
    ActivityController<main> c;

    b4xmainpage mp() {
        return b4xpages._mainpage(main.processBA);
    }

    void tap(String... texts) throws Exception {
        AppRun.tap(c.get(), texts);
    }

    String screen() {
        return AppRun.screen(c.get());
    }

    void back() throws Exception {
        AppRun.back(c.get());
    }

    /** A KakaoTalk export on the device's storage: the chat's lines, and the files named. */
    void export(String name, String lines, String... files) throws Exception {
        // Folder KakaoTalk_Chats_<name> holding KakaoTalkChats.txt in UTF-8: a header with the
        // name and a save date, a blank line, then the lines as given. Each named file gets three
        // bytes, enough for it to exist.
        File dir = new File(EXPORTS, "KakaoTalk_Chats_" + name);
        dir.mkdirs();
        Files.write(new File(dir, "KakaoTalkChats.txt").toPath(), ("KakaoTalk Chats with " + name + "\nDate Saved : Mar 12, 2021 at 14:10\n\n" + lines)
                .getBytes(StandardCharsets.UTF_8));
        for (String f : files) Files.write(new File(dir, f).toPath(), new byte[] {1, 2, 3});
    }

    /** Starts the app, picks the exports folder from the menu, and closes the first-time help. */
    void cards() throws Exception {
        // The last OK closes the first-time help, so callers begin at the card list.
        AppRun.storage(new File("src/test/resources/kakaotalk"));
        c = AppRun.start(AppRun.home());
        tap("☰", "Set chats folder", "Yes", "KakaoTalk", "Use this folder", "OK");
    }

    int row(String text) throws Exception {
        // Scans the list's panels in order for a view showing the text; returns -1 when no card
        // has it, which action() would pass on to the swipe.
        for (int i = 0; i < mp()._clv._getsize(); i++) if (AppRun.find((View) mp()._clv._items.get(i).Panel.getObject(), text) != null) return i;
        return -1;
    }

    /** Swipes the card open to one side and taps the action tile (left: delete; right: share, refresh). */
    void action(String card, boolean left, int tile) throws Exception {
        int i = row(card);
        // The swipe is opened first so the tiles are shown. Child 1 of the card's panel holds the
        // left tiles and child 2 the right ones; child 0 is the part that slides, as the
        // first-time help test reads it.
        mp()._swipe._openpanel(i, left);
        ((ViewGroup) ((ViewGroup) mp()._clv._items.get(i).Panel.getObject()).getChildAt(left ? 1 : 2)).getChildAt(tile).performClick();
        // Lets the action's dialog, work and animations run before the caller checks the screen.
        AppRun.settle(3000);
    }

    WebView web() {
        return KakaoTalkTest.webView(c.get().getWindow().getDecorView());
    }

    /** As the web engine does: a link tapped goes to the page's client; one it doesn't take is loaded in the view. */
    boolean link(String url) {
        WebView w = web();
        // True means the client took the link and the view won't load it. False sends it on to
        // loaded(), so the history grows as on a device and back() can return through it.
        boolean out = shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
        if (!out) loaded(url);
        return out;
    }

    /** A new page loaded: kept in the view's history, then finished. */
    void loaded(String url) {
        // History comes first, so getOriginalUrl and going back see the page before the client
        // hears it finished.
        shadowOf(web()).pushEntryToHistory(url);
        finished(url);
    }

    void finished(String url) {
        shadowOf(web()).getWebViewClient().onPageFinished(web(), url);
    }

    void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10, 10), with down time and event time both now.
        web().dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Main-Looper turns while the clock moves on ms per turn, as a long task on a device lets time pass. */
    void turns(int n, long ms) {
        for (int i = 0; i < n; i++) {
            // The clock moves before the task, so code that measures elapsed uptime sees ms more
            // each turn; for example, 40 turns of 50 ms let 2 s pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void deleteAsksThenDropsTheCardAndCopiesAndHidesAKakaoTalkChat() throws Exception {
        cards();
        // Closing saves the chats folder just chosen, so the restart below keeps it.
        back(); // closed: the settings are saved
        // Also a WhatsApp chat, Cy, with its record in internal files, so its delete can be
        // compared with a KakaoTalk one.
        File files = RuntimeEnvironment.getApplication().getFilesDir(), wa = new File(mp()._rootfolderwhatsapp, "Cy"), waRecord = new File(files, "Cy.chat");
        wa.mkdirs();
        Files.write(new File(wa, "Cy.txt").toPath(), "12/03/2021, 14:05 - Cy: Hi\n".getBytes());
        Files.write(waRecord.toPath(), ("filename=Cy\nname=Cy\nim=2\npath=" + wa).getBytes());
        c = AppRun.start(AppRun.home());
        // Opening a card copies its export into the app's KakaoTalk folder and writes its .chat
        // record, both of which the delete must remove.
        tap("ID: KakaoTalk Chats Ann");
        back();
        File copy = new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Ann"), record = new File(files, "KakaoTalk_Chats_Ann.chat");
        assertTrue(copy.isDirectory() && record.exists());
        // Left swipe, tile 0: delete.
        action("ID: KakaoTalk Chats Ann", true, 0);
        assertTrue(screen().contains("[dialog]\nWarning\nDelete this chat and its documents?\nNo\nYes"));
        tap("No");
        assertTrue(screen().contains("ID: KakaoTalk Chats Ann") && copy.isDirectory());

        action("ID: KakaoTalk Chats Ann", true, 0);
        tap("Yes");
        // Yes removes the card, its copy and its record, and reminds the user that the export
        // itself remains.
        assertTrue(screen().contains("[dialog]\nInformation\nRemember to delete the export in the messaging app too"));
        tap("OK");
        assertFalse(screen().contains("ID: KakaoTalk Chats Ann"));
        assertTrue(screen().contains("ID: KakaoTalk Chats Bob"));
        assertFalse(copy.exists() || record.exists());
        assertTrue("the export is kept", new File(EXPORTS, "KakaoTalk_Chats_Ann/KakaoTalkChats.txt").exists());
        // A marker named after the chat's folder and holding "delete" is kept in kakaotalkdeleted.
        // Later scans skip that export, as the toast after Refresh counts.
        assertEquals("delete", read(new File(files, "kakaotalkdeleted/KakaoTalk_Chats_Ann")));
        tap("☰", "Refresh");
        assertTrue("a later scan skips it", ShadowToast.showedToast("1 chat is hidden"));

        action("ID: Cy", true, 0);
        tap("Yes");
        // Deleting the WhatsApp chat removes its folder and record outright.
        assertFalse(screen().contains("ID: Cy") || wa.exists() || waRecord.exists());
        // Bob is the one chat left, and the WhatsApp delete adds no marker, so only Ann's remains.
        assertEquals(1, main._chats.getSize());
        assertEquals(1, new File(files, "kakaotalkdeleted").list().length);
    }

    @Test
    public void refreshRebuildsTheDocumentDroppingThePartialMarkerAndOldPages() throws Exception {
        cards();
        tap("ID: KakaoTalk Chats Ann");
        back();
        // doc is page one; page2 and the partial marker are leftovers that a full rebuild has to
        // clear.
        File copy = new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Ann"), doc = new File(copy, "KakaoTalk-Chats-with-Ann.html");
        File partial = new File(copy, "partial"), page2 = new File(copy, "KakaoTalk-Chats-with-Ann1.html");
        // Each file holds "old", so the check below proves doc was rewritten.
        for (File f : new File[] {doc, partial, page2}) Files.write(f.toPath(), "old".getBytes());
        // Right swipe, tile 1: refresh.
        action("ID: KakaoTalk Chats Ann", false, 1);
        assertFalse(partial.exists() || page2.exists());
        assertTrue(read(doc).contains(KakaoTalkTest.bubble("left", "Ann", "Hello, here is the boat", "2:05 PM")));
        // The rebuilt page is loaded straight into the browser page.
        assertEquals("file://" + doc, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void helpOpensFromTheMenuAndTheNoChatsMessageInTheDevicesLanguage() throws Exception {
        File help = new File(RuntimeEnvironment.getApplication().getFilesDir(), "help");
        c = AppRun.start(AppRun.home());
        tap("☰", "Help");
        assertEquals("file://" + help + "/help.htm", shadowOf(web()).getLastLoadedUrl());
        back();
        // With the Korean qualifier, tapping the no-chats message opens help_ko.htm in place of
        // help.htm.
        RuntimeEnvironment.setQualifiers("ko");
        c = AppRun.start(AppRun.home());
        tap("No chats yet.");
        assertEquals("file://" + help + "/help_ko.htm", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void firstTimeHelpDemonstratesTheSwipesOnRowZeroOnceAndIsSaved() throws Exception {
        AppRun.storage(new File("src/test/resources/kakaotalk"));
        c = AppRun.start(AppRun.home());
        tap("☰", "Set chats folder", "Yes", "KakaoTalk");
        // Clicked without tapping OK, so row 0's demonstration can be sampled while it runs.
        AppRun.click(AppRun.onScreen(c.get(), "Use this folder"));
        float left = 0, right = 0;
        // 100 samples 50 ms apart, about 5 s. left keeps the largest translation of row 0's
        // sliding part and right the smallest, so both leave zero only if the row slid both ways;
        // samples are skipped while the list is empty.
        for (int t = 0; t < 100; t++) {
            AppRun.settle(50);
            if (mp()._clv._getsize() == 0) continue;
            float x = ((ViewGroup) mp()._clv._items.get(0).Panel.getObject()).getChildAt(0).getTranslationX();
            left = Math.max(left, x);
            right = Math.min(right, x);
        }
        assertTrue(screen().contains("[dialog]\nInformation\nSwipe a chat to the left or right to delete, share or refresh it."));
        assertTrue("row 0 slid both ways: " + left + " " + right, left > 0 && right < 0);
        tap("OK");
        back(); // the main page closes and saves the settings
        // The flag is written to settings.txt in internal files and read on the next start, which
        // shows two cards and no dialog.
        assertTrue(read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.txt")).contains("firstTimeHelpShown=true"));
        c = AppRun.start(AppRun.home());
        assertEquals(2, mp()._clv._getsize());
        assertFalse(screen().contains("[dialog]"));
    }

    @Test
    public void theBrowserPageKeepsFileLinksSendsOthersOutAndBacksThroughHistory() throws Exception {
        export("Pics", "March 12, 2021 at 2:05 PM, Ann : p1.png\nMarch 12, 2021 at 2:05 PM, Ann : p2.png\nMarch 12, 2021 at 2:05 PM, Ann : p3.png\n"
                + "March 12, 2021 at 2:05 PM, Ann : p4.png\nMarch 12, 2021 at 2:05 PM, Ann : p5.png\nMarch 12, 2021 at 2:05 PM, Ann : p6.png\n"
                + "March 12, 2021 at 2:06 PM, Ann : after the cap\n", "p1.png", "p2.png", "p3.png", "p4.png", "p5.png", "p6.png");
        cards();
        // Upgrade sends an ACTION_VIEW intent for the store listing.
        tap("☰", "Upgrade");
        Intent store = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.imevgooglefull", store.getDataString());
        back();

        // Six media against a cap of 5: page one holds p1 to p5, p6 opens page two, and the text
        // line after it is left out.
        mp()._thesettings.NumMedia = 5; // a page holds 5 media, the Lite cap: the 6th starts page 2 and ends the document
        tap("ID: KakaoTalk Chats Pics");
        File dir = new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Pics"), page1 = new File(dir, "KakaoTalk-Chats-with-Pics.html");
        File page2 = new File(dir, "KakaoTalk-Chats-with-Pics1.html");
        assertEquals("file://" + page1, shadowOf(web()).getLastLoadedUrl());
        // As the engine would, page one enters the history before a link is followed.
        loaded("file://" + page1);
        // The next-page link is the href just before the right arrow.
        Matcher next = Pattern.compile("href=\"([^\"]+)\">&rarr;").matcher(read(page1));
        assertTrue(next.find());
        // A file link returns false, so loaded() puts page two in the history on top of page one.
        assertFalse("a file link stays in the page", link("file://" + new File(dir, next.group(1))));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        String html = read(page2);
        assertTrue(html.contains("The Lite edition stops here") && html.contains("p6.png") && !html.contains("after the cap"));
        // The Lite message on page two carries an https link to upgrade.
        Matcher upgrade = Pattern.compile("<a href=\"(https://[^\"]+)\"[^>]*>Tap here to upgrade").matcher(html);
        assertTrue(html, upgrade.find());
        // The client takes this link and starts a viewer intent for it.
        assertTrue(link(upgrade.group(1)));
        Intent out = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.imevgooglefull", out.getDataString());

        back(); // back to page 1, still in the browser page
        assertEquals("file://" + page1, web().getOriginalUrl());
        // The view shows again once the page it went back to has finished.
        finished("file://" + page1);
        assertEquals(View.VISIBLE, web().getVisibility());
        back();
        assertTrue(screen().contains("ID: KakaoTalk Chats Pics"));

        tap("ID: KakaoTalk Chats Pics");
        // lblback appears on touch down and hides some time after the touch ends; settle(3000)
        // covers that delay.
        View label = mp()._thebrowser._lblback.getObject();
        assertNotEquals(View.VISIBLE, label.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("a touch shows the back label", View.VISIBLE, label.getVisibility());
        touch(MotionEvent.ACTION_UP);
        AppRun.settle(3000);
        assertNotEquals("and it hides after", View.VISIBLE, label.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        // Tapping ← while the label shows leaves the browser page for the cards.
        tap("←");
        assertTrue(screen().contains("ID: KakaoTalk Chats Pics"));
    }

    @Test
    public void aLongDocumentShowsProgressCancelLeavesItPartialAndReopeningOffersViewOrNew() throws Exception {
        // One message, 3000 blank lines, then one more: enough lines to keep generation running
        // over many looper turns.
        StringBuilder lines = new StringBuilder("March 12, 2021 at 2:05 PM, Ann : first\n");
        for (int i = 0; i < 3000; i++) lines.append('\n');
        export("Long", lines.append("March 12, 2021 at 2:06 PM, Me : last\n").toString());
        cards();
        // Free space can't be lowered here: the warning level is raised above it instead.
        mp()._memorywarninglevel = Long.MAX_VALUE;
        File dir = new File(mp()._rootfolderkakaotalk, "KakaoTalk_Chats_Long"), doc = new File(dir, "KakaoTalk-Chats-with-Long.html");
        // Clears toasts from earlier steps so the counts below start at zero.
        ShadowToast.reset();
        // Clicked without settling, so the work can be stepped turn by turn.
        AppRun.click(AppRun.onScreen(c.get(), "ID: KakaoTalk Chats Long"));
        // 40 turns of 50 ms, 2 s in all: the progress shows a two-digit percentage with Cancel,
        // and the first low-storage toast has appeared.
        turns(40, 50);
        String s = screen();
        assertTrue(s, s.matches("(?s).*\nMaking the document \\d\\d%\nCancel\n.*"));
        assertEquals("Storage is running low", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Another 5 s passes without a second toast.
        turns(100, 50);
        assertEquals("no more within 10 s", 1, ShadowToast.shownToastCount());
        mp()._timeoflastwarning -= 10_001; // (the check reads the wall clock) as if that warning was 10 s ago
        // The 10 s gap is now met, so a second toast follows.
        turns(20, 50);
        assertEquals(2, ShadowToast.shownToastCount());
        tap("Cancel");
        assertEquals("Stopping…", ShadowToast.getTextOfLatestToast());
        // Cancel leaves a partial marker and a document with the first message but not the last.
        assertTrue(new File(dir, "partial").exists());
        assertTrue(read(doc).contains("first") && !read(doc).contains("last"));
        back();

        tap("ID: KakaoTalk Chats Long");
        // Reopening a partial document asks first: View loads it as it is, New rebuilds it from
        // the export.
        assertTrue(screen().contains("[dialog]\nInformation\nOnly part of this chat's document was made. View it, or make a new one?\nNew\nCancel\nView"));
        tap("View");
        assertEquals("file://" + doc, shadowOf(web()).getLastLoadedUrl());
        back();
        tap("ID: KakaoTalk Chats Long", "New");
        // New removes the marker and writes through to the last message, Me's bubble on the right.
        assertFalse(new File(dir, "partial").exists());
        assertTrue(read(doc).contains(KakaoTalkTest.bubble("right", "Me", "last", "2:06 PM")));
    }
}
