/*
 * Checks under Robolectric that the multilingual helper's _getstring returns the app's string
 * resource for a known key, turns every "%3" in it into a line break, and returns the key
 * unchanged when no resource matches.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultilingualTest {
@Test public void getStringGivesTheResourceByKeyWithLineBreaksOrTheKeyItself() throws Exception {
Context app = RuntimeEnvironment.getApplication();
// The static application context is set before the helper is initialised, so the lookups below
// resolve against the Robolectric application's resources.
BA.applicationContext = app;
multilingual m = new multilingual();
m._initialize(new BA(null, null, null, "test"));
assertEquals("OK", m._getstring("ok"));
assertEquals(app.getString(R.string.chats_found), m._getstring("chats_found"));
String ack = app.getString(R.string.acknowledgements_text);
assertEquals(ack.replace("%3", "\n"), m._getstring("acknowledgements_text"));
// Without this check the line above would pass trivially if the resource held no "%3" at all.
assertTrue(ack.contains("%3") && m._getstring("acknowledgements_text").contains("\n"));
// An unknown key comes back as itself rather than as an empty string.
assertEquals("no_such_key", m._getstring("no_such_key"));
}
}
