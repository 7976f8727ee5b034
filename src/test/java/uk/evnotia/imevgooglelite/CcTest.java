/*
 * Checks cc's MIME lookup by file extension and whether a type counts as media. jpg, mp4 and opus
 * give image, video and audio types that count as media, while pdf gives a type that does not.
 */
package uk.evnotia.imevgooglelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** cc's MIME lookup, as the chat generators use it to choose how a file is shown. */
@RunWith(RobolectricTestRunner.class)
public class CcTest {
    /**
     * A BA with no activity parts, which is all cc's calls here use.
     */
    private final BA ba = new BA(null, null, null, "test");

    @Before
    public void setUp() throws Exception {
        // The context is in place before cc's globals are set up for each test.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        cc._process_globals();
    }

    @Test
    public void mediaAndDocuments() throws Exception {
        assertEquals("image/jpeg", cc._lookupmime(ba, "jpg"));
        assertTrue(cc._ismedia(ba, cc._lookupmime(ba, "jpg")));
        assertTrue(cc._lookupmime(ba, "mp4").startsWith("video/"));
        assertTrue(cc._ismedia(ba, cc._lookupmime(ba, "mp4")));
        assertTrue(cc._lookupmime(ba, "opus").startsWith("audio/"));
        assertTrue(cc._ismedia(ba, cc._lookupmime(ba, "opus")));
        String doc = cc._lookupmime(ba, "pdf");
        assertNotNull(doc);
        // A document type is still found, but it does not count as media.
        assertFalse(cc._ismedia(ba, doc));
    }
}
