package flm.b4a.bitmapplus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

//--- basic wrapper for BitmapFactory.decodeFile()
//--- basic wrapper for Bitmap.getPixels()
//--- basic wrapper for Bitmap.createScaledBitmap()
//--- basic wrapper for Bitmap.createBitmap() - crop
//--- basic wrapper for Bitmap.createBitmap() - rotate

/** class to get an image's size without loading it into memory + misc bitmap functions
 */
@BA.Author("Sam Sample")
@BA.ShortName("BitmapPlus")
@BA.Version(1.11f)
public class BitmapPlus
{

	//-------------------------------------------------------
	/**
	 * (wrapper) reads image file on the filesystem (without loading it) + grab his height and width property.
	 * 
	 * @param Location		Path and filename of the image.
	 * @return				Map with the properties <code>Height</code> and <code>Width</code> initialized if the image is readable, empty otherwise.
	 */
	public Map GetImageDimensions(String Location)
	{
		// An unreadable or missing file yields this Map empty, not an exception.
		Map dim = new Map();
		dim.Initialize();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is parsed. No pixel memory is allocated and decodeFile returns null, so
		// the size is read from options instead of the return value.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Location, options);
		// A failed decode leaves the out fields non-positive. With the OR test, one positive
		// dimension is enough to fill both keys.
		if(options.outHeight > 0 || options.outWidth >0)
		{
			dim.Put("Height", options.outHeight);
			dim.Put("Width", options.outWidth);
		}
		
		return dim;
	}

	//-------------------------------------------------------
	/**
	 * (wrapper)  Reads a subset of the pixels from this bitmap.
	 * 
     * @param bitmap   This is the source bitmap to copy pixels out of.
     * @param pixels   This is the destination array where pixels are copied to.
     *                 It should have size at least (offset + stride * height).
     *                 Note that this array is linearized in row major order
     *                 (indexed by [x + y*stride]).  So if you want to access
     *                 the pixel at location (x,y) in your pixels array, you
     *                 will want to access  it through pixels[x + y*stride].
     * @param offset   This is the index within 'pixels' to start writing.
     * @param stride   Similar to the stride used when copying pixels to an array
     *                 this is the number of entries to skip between each row of the output
     *                 pixels array.  This must be at least as large as 'width'.
     * @param x        This is the x coordinate of the top-left corner of the region to
     *                 copy pixels from.
     * @param y        This is the y coordinate of the top-left corner of the region to
     *                 copy pixels from.
     * @param width    This is the number of columns in the region to read.
     * @param height   This is the number of rows in the region to read.
     * @throws IllegalArgumentException If x, y, width, height exceed the bounds of the bitmap
     * @throws ArrayIndexOutOfBoundsException If x, y, offset, stride, width, height are outside
     *         of the bounds allocated for pixels.
	 */
	public void getPixels(Bitmap bitmap, int[] pixels, int offset, int stride,
            int x, int y, int width, int height)
    throws IllegalArgumentException, ArrayIndexOutOfBoundsException 
	{
		bitmap.getPixels(pixels, offset, stride, x, y, width, height);
	}
	
	//-------------------------------------------------------
	/**
	 * (wrapper)  Creates a new bitmap, scaled from an existing bitmap.
	 * 
	 * @param bitmap   This is the source bitmap to scale.
     * @param dstWidth The new bitmap's width.
     * @param dstHeight The new bitmap's height.
     * @param filter Specifies wether the bitmap has to be filtrered when getting scaled.
	 * @return			 A new bitmap containing the scaled bitmap pixels.
	 */
	public Bitmap createScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight,boolean filter)
 	{
		return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, filter);
 	}

	//-------------------------------------------------------
	/**
	 * (wrapper)  Creates a new bitmap from a rectangular subsection of a given bitmap.
	 * 
	 * @param bitmap			This is the source bitmap to crop pixels out of.
	 * @param x					The X offset of the first pixel of the area to crop.
	 * @param y					The Y offset of the first pixel of the area to crop.
	 * @param width				The width in pixels of the area to crop.
	 * @param height			The height in pixels of the area to crop.
	 * @return					A new bitmap containing the cropped bitmap pixels.
	 */
	public Bitmap Crop(Bitmap bitmap, int x, int y, int width, int height)
 	{
		// The area must lie inside the source bitmap, or createBitmap throws
		// IllegalArgumentException. For example, x 50 with width 100 on a 120 pixel wide bitmap
		// fails.
		return Bitmap.createBitmap(bitmap, x, y, width, height);
 	}

	//-------------------------------------------------------
	/**
	 * (wrapper)  Creates a new bitmap from a rotated bitmap.
	 * 
	 * @param bitmap		The source bitmap to rotate.
	 * @param width			The bitmap's width.
	 * @param height		The bitmap's height.
	 * @param angle			The rotation angle in degrees.
	 * @param filter		Specifies wether the bitmap has to be filtrered when rotating.
	 * @return				A new bitmap containing the rotated bitmap pixels.
	 */
	public Bitmap Rotate(Bitmap bitmap, int width, int height, int angle, boolean filter)
 	{
		Matrix matrix = new Matrix();
		
		// The pivot uses integer halves, e.g. width 101 gives a pivot x of 50.
		matrix.setRotate(angle, (width / 2), (height /2) );
		
		// The result is sized to the rotated bounds of the width by height area, so a 200x100 area
		// turned 90 degrees comes back 100x200. Width and height must not exceed the source size.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, filter);
 	}
	/**
	 * Reduce the color of a bitmap
	 * 
	 * @param bitmap		The source bitmap.
	 * @return				A new bitmap with reduced colors
	 */
	public Bitmap ReduceColors(Bitmap bitmap) {
		// The mutable copy stores 16 bits per pixel and drops alpha, so a 1000x1000 ARGB_8888
		// bitmap goes from about 4 MB to 2 MB. The source bitmap is left as it is.
		return 	bitmap.copy(Bitmap.Config.RGB_565, true);
	}
	//-------------------------------------------------------
	/**
	 * (wrapper)  Checks whether a bitmap's pixels were freed.
	 * 
	 * @param bitmap		The source bitmap.
	 * @return				True if the bitmap has been recycled.
	 */
	public boolean IsRecycled(Bitmap bitmap)
 	{
		return bitmap.isRecycled();
 	}

	//-------------------------------------------------------
	/**
	 * (wrapper)  Free-up the bitmap's pixels.
	 * 
	 * @param bitmap		The source bitmap.
	 */
	public void Recycle(Bitmap bitmap)
 	{
		// Recycling cannot be undone. Later pixel reads or drawing of this bitmap fail, so check
		// with IsRecycled where it may be shared.
		bitmap.recycle();
 	}

}
