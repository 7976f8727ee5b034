/*
 * Robolectric tests, in native graphics mode so bitmaps hold real pixels and PNG encoding works.
 * They check the sizes BitmapPlus reports and produces: a PNG's dimensions, an empty map for a
 * missing file, and the results of crop, rotate and scale.
 */
package flm.b4a.bitmapplus;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapPlusTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final BitmapPlus bp = new BitmapPlus();

    @Test
    public void dimensionsOfAPng() throws Exception {
        File f = tmp.newFile("a.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Map dim = bp.GetImageDimensions(f.getPath());
        assertEquals(64, dim.Get("Width"));
        assertEquals(48, dim.Get("Height"));
    }

    @Test
    public void unreadablePathGivesEmptyMap() {
        // A path that cannot be read gives a map of size 0 rather than an exception.
        assertEquals(0, bp.GetImageDimensions(new File(tmp.getRoot(), "missing.png").getPath()).getSize());
    }

    @Test
    public void cropRotateAndScaleSizes() {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The result is 50 by 30, the last two arguments.
        Bitmap c = bp.Crop(src, 10, 20, 50, 30);
        assertEquals(50, c.getWidth());
        assertEquals(30, c.getHeight());
        // A 90° turn swaps the sides, so 200 by 100 becomes 100 by 200.
        Bitmap r = bp.Rotate(src, 200, 100, 90, false);
        assertEquals(100, r.getWidth());
        assertEquals(200, r.getHeight());
        // The scaled copy takes exactly the requested 20 by 10, the same 2:1 ratio as the source.
        Bitmap s = bp.createScaledBitmap(src, 20, 10, true);
        assertEquals(20, s.getWidth());
        assertEquals(10, s.getHeight());
    }
}
