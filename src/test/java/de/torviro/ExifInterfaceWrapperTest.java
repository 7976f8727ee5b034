/*
 * Robolectric tests for ExifInterfaceWrapper on a blank 40 by 30 JPEG written to a temporary
 * folder. Tags that are set and saved are read back by a new wrapper, and GPS tags given as
 * rationals with N/S and E/W references come back as signed decimal degrees.
 */
package de.torviro;

import static org.junit.Assert.*;

import androidx.exifinterface.media.ExifInterface;
import anywheresoftware.b4a.objects.collections.Map;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExifInterfaceWrapperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * An image written by ImageIO carries no Make tag and no thumbnail, which the first test
     * asserts before it writes any tags.
     */
    private String jpeg() throws Exception {
        File f = tmp.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    @Test
    public void tagsSetAndSavedAreReadBack() throws Exception {
        String path = jpeg();
        ExifInterfaceWrapper w = new ExifInterfaceWrapper();
        w.Initialize(null, "Exif", path);
        assertNull(w.getAttribute(ExifInterface.TAG_MAKE));
        assertFalse(w.hasThumbnail());
        w.setAttribute(ExifInterface.TAG_MAKE, "Acme");
        w.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:06 07:08:09");
        w.saveAttributes();

        ExifInterfaceWrapper again = new ExifInterfaceWrapper();
        again.Initialize(null, "Exif", path);
        assertEquals("Acme", again.getAttribute(ExifInterface.TAG_MAKE));
        Map all = again.GetAllAttributes();
        assertEquals("Acme", all.Get(ExifInterface.TAG_MAKE));
        assertEquals("2024:05:06 07:08:09", all.Get(ExifInterface.TAG_DATETIME));
        // The map holds more than the two tags set, since it covers all the attributes the file
        // reports.
        assertTrue(all.getSize() > 20);
    }

    @Test
    public void latLongFromGpsTags() throws Exception {
        String path = jpeg();
        ExifInterfaceWrapper w = new ExifInterfaceWrapper();
        w.Initialize(null, "Exif", path);
        float[] out = new float[2];
        // Without GPS tags there is no position.
        assertFalse(w.getLatLong(out));
        // 51/1, 30/1, 0/1 is 51° 30′ 0″, which is 51 + 30/60 = 51.5. Longitude 0° 6′ is 6/60 =
        // 0.1, and the W reference makes it -0.1.
        w.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "51/1,30/1,0/1");
        w.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        w.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "0/1,6/1,0/1");
        w.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        w.saveAttributes();
        // Initializing the same wrapper again reads the saved file back from disk.
        w.Initialize(null, "Exif", path);
        assertTrue(w.getLatLong(out));
        assertEquals(51.5f, out[0], 0.001f);
        assertEquals(-0.1f, out[1], 0.001f);
    }
}
