/*
 * Tests the settings page: its rows, how its switches and number fields persist to settings.txt
 * across back and restart, the clamping of out-of-range input, and which fields each switch
 * enables. open() starts the app from the home intent, opens the page from the menu and returns
 * the page object. type() sets a field and fires the Done action, then returns what the page's
 * check left in the field. values() reduces all switches and fields to one string, so a whole page
 * compares in a single assertion.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.SwitchWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 22/23: the settings page, its checks, and settings.txt across a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Replaced by every call to open().
     */
    ActivityController<main> c;

    /** Starts the app and opens the settings page from the menu. */
    settings open() throws Exception {
        c = AppRun.start(AppRun.home());
        AppRun.tap(c.get(), "☰", "Settings");
        // The page is taken from the main page after the menu tap, so its widgets are the ones on
        // screen.
        return b4xpages._mainpage(main.processBA)._settingspage;
    }

    static Switch sw(SwitchWrapper w) { return w.getObject(); }

    /** Types the text into the field and presses Enter; returns what the field then shows. */
    static String type(EditTextWrapper w, String text) {
        EditText e = w.getObject();
        e.setText(text);
        // The Done action stands for Enter. The text read back afterwards shows what the page's
        // check left, e.g. "3" comes back as "5".
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return e.getText().toString();
    }

    /** The switches in the page's order, Misc last. */
    static SwitchWrapper[] switches(settings p) {
        // This order fixes the digit positions in values(): digit 1 is always-show-time and digit
        // 8 is merge.
        return new SwitchWrapper[] {p._switchalwaysshowtime, p._switchshowyourname, p._switchshowdatebubble, p._switchmapkakaoemojis,
                p._switchhtmllimits, p._switchsplitshare, p._switchzipfiles, p._switchdomerge};
    }

    /** What the page shows: each switch as 1/0, then each number field. */
    static String values(settings p) {
        StringBuilder sb = new StringBuilder();
        // One digit per switch, 1 when checked, written with no separators.
        for (SwitchWrapper w : switches(p)) sb.append(w.getChecked() ? 1 : 0);
        for (EditTextWrapper w : new EditTextWrapper[] {p._editnummedia, p._edittextnumtexts, p._edittextmb, p._edittextsharesize,
                p._edittextnumfilestoshare}) sb.append(' ').append(w.getText());
        return sb.toString();
    }

    @Test
    public void everyRowChangedSurvivesBackAndRestart() throws Exception {
        // A chat kept from before, so that there is a card to rebuild, and one of its old share archives.
        c = AppRun.start(AppRun.home());
        // A chat folder, a sibling Ann.zip and an Ann.chat record pointing at the folder are made
        // before opening the page. Closing the page then has a card to rebuild and an old archive
        // to remove.
        File chat = new File(b4xpages._mainpage(main.processBA)._rootfolderwhatsapp, "Ann"), zip = new File(chat.getParent(), "Ann.zip");
        chat.mkdirs();
        zip.createNewFile();
        Files.write(new File(Common.File.getDirInternal(), "Ann.chat").toPath(), ("filename=Ann\nname=Ann\nim=2\npath=" + chat).getBytes());
        settings p = open();
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        String screen = AppRun.screen(c.get());
        for (String row : new String[] {"Settings", "Document creation", "Always show time", "Show your name", "Date bubbles", "Map KakaoTalk",
                "Limit document size", "Media per document", "Texts per document", "Document size (MB)", "Sharing", "Split shares",
                "Share size (MB)", "Zip files", "Files per share", "Misc", "Merge chats", "About"}) assertTrue(row, screen.contains(row));
        // The defaults traced by digit: time off, name on, date bubbles on, KakaoTalk map off,
        // limits on, split on, zip on, merge off. The fields read media 50, texts 500, MB 5, share
        // size 20, files per share 50.
        assertEquals("01101110 50 500 5 20 50", values(p));
        // Noted before any change, so the check below can tell that closing the page rebuilt the
        // cards.
        long swipes = mp._updatedchatswipestime;

        assertEquals("70", type(p._editnummedia, "70"));
        assertEquals("800", type(p._edittextnumtexts, "800"));
        assertEquals("9", type(p._edittextmb, "9"));
        assertEquals("30", type(p._edittextsharesize, "30"));
        assertEquals("60", type(p._edittextnumfilestoshare, "60"));
        // Flips all eight switches so every row has changed.
        for (SwitchWrapper w : switches(p)) sw(w).performClick();
        // Leaving with back must have written settings.txt by the time it is read below.
        AppRun.back(c.get());
        String txt = new String(Files.readAllBytes(new File(Common.File.getDirInternal(), "settings.txt").toPath()));
        assertTrue(txt, txt.contains("alwaysShowTime=true") && txt.contains("NumMedia=70") && txt.contains("numFilesPerShare=60")
                && txt.contains("doMerging=true") && txt.contains("zipFiles=false"));
        // Closing after the changes must remove the old archive and move the rebuild time forward.
        assertFalse("old archives deleted", zip.exists());
        assertTrue("cards rebuilt", mp._updatedchatswipestime > swipes);

        p = open();
        // Every flipped digit and every typed number survives a reopen: 01101110 becomes 10010001.
        assertEquals("10010001 70 800 9 30 60", values(p));
    }

    @Test
    public void numbersOutOfRangeAreClampedAndANonNumberFallsToTheMinimum() throws Exception {
        settings p = open();
        // Below the minimum, the value is raised to 5 and a toast warns.
        assertEquals("5", type(p._editnummedia, "3"));
        assertEquals("The value is out of range", ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next check sees only a new one.
        ShadowToast.reset();
        // Above the maximum, 99999 is cut down to 10000.
        assertEquals("10000", type(p._edittextnumtexts, "99999"));
        assertEquals("The value is out of range", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A non-number falls to the minimum, 5, and no toast is shown; the reset above makes the
        // null meaningful.
        assertEquals("5", type(p._edittextmb, "abc"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // A field left holding a non-number while the page is closed with its back label.
        EditText files = p._edittextnumfilestoshare.getObject();
        // Zipping is on by default and keeps this field disabled, so it is switched off first to
        // make the field editable.
        sw(p._switchzipfiles).performClick();
        // Focus keeps the field in the middle of an edit when the page closes.
        assertTrue(files.requestFocus());
        files.setText("x");
        // Closing with the "←" label while the field holds "x" still ends with the minimum, 1.
        AppRun.tap(c.get(), "←");
        assertEquals("1", files.getText().toString());
        // A restart reads settings.txt. The values are media 5, texts 10000, MB 5 from "abc",
        // share size 20 untouched, and files 1.
        c = AppRun.start(AppRun.home());
        b4xmainpage._systemsettings s = b4xpages._mainpage(main.processBA)._thesettings;
        assertEquals("5 10000 5 20 1", s.NumMedia + " " + s.numTexts + " " + s.HTMLMb + " " + s.ShareSize + " " + s.numFilesPerShare);
    }

    @Test
    public void switchesEnableTheirRowsAndAboutShowsTheAcknowledgements() throws Exception {
        settings p = open();
        // The three limit fields follow the limits switch, the share size follows the split
        // switch, and files per share is enabled only while zipping is off.
        View[] limits = {p._editnummedia.getObject(), p._edittextnumtexts.getObject(), p._edittextmb.getObject()};
        View share = p._edittextsharesize.getObject(), files = p._edittextnumfilestoshare.getObject();
        assertTrue(limits[0].isEnabled() && limits[1].isEnabled() && limits[2].isEnabled() && share.isEnabled());
        assertFalse("zipping is on", files.isEnabled());
        sw(p._switchhtmllimits).performClick();
        sw(p._switchsplitshare).performClick();
        sw(p._switchzipfiles).performClick();
        // With limits, split and zip all off, every limit field and the share size are disabled
        // and the files field is enabled.
        assertFalse(limits[0].isEnabled() || limits[1].isEnabled() || limits[2].isEnabled() || share.isEnabled());
        assertTrue(files.isEnabled());
        // Flipping the three switches back restores the starting state.
        sw(p._switchhtmllimits).performClick();
        sw(p._switchsplitshare).performClick();
        sw(p._switchzipfiles).performClick();
        assertTrue(limits[0].isEnabled() && limits[1].isEnabled() && limits[2].isEnabled() && share.isEnabled());
        assertFalse(files.isEnabled());

        AppRun.tap(c.get(), "About");
        String dialog = AppRun.screen(c.get());
        assertTrue(dialog, dialog.contains("Acknowledgements\nThank you for using this app from the Google Play Store.\n\nIt uses B4A"));
        // The About dialog also shows the KakaoTalk root folder path taken from the main page.
        assertTrue(dialog, dialog.contains("KakaoTalk root folder: " + b4xpages._mainpage(main.processBA)._rootfolderkakaotalk));
    }
}
