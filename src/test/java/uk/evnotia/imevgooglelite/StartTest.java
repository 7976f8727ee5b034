/*
 * Starts the app from the home intent and checks the main page: its title, the "☰" menu label, the
 * no-chats message shown while there are no chats, and the drawer's entries.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainPageComesUpWithItsDrawer() throws Exception {
        ActivityController<main> c = AppRun.start(AppRun.home());
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        assertEquals("IM Export Viewer Lite", mp._lblapptitle.getText());
        assertEquals("☰", mp._lblmenu.getText());
        assertTrue(mp._lblnochatsmessage.getVisible());
        assertTrue(mp._lblnochatsmessage.getText().startsWith("No chats yet."));
        // Fourteen entries are counted in the drawer's list; the loop below checks the texts of
        // eleven of them.
        assertEquals(14, mp._clvmenu._getsize());
        String screen = AppRun.screen(c.get());
        // Each text must end a line, so "WhatsApp" matches its own row but not a longer text such
        // as "WhatsApp chat with…".
        for (String row : new String[] {"Settings", "Help", "Delete names", "Delete merges", "Upgrade", "KakaoTalk", "Refresh",
                "Set chats folder", "WeChat", "WhatsApp", "Map names"}) assertTrue(row, screen.contains(row + "\n"));
    }
}
