// Stand-in for the B4A runtime's CanvasWrapper, which no registry serves: an android.graphics.Canvas (field canvas)
// drawing on a bitmap that becomes the background of the view it was initialized with; BitmapWrapper wraps an
// android.graphics.Bitmap and RectWrapper an android.graphics.Rect.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class CanvasWrapper {
    public Canvas canvas;
    private View view;

    /** A canvas over a new bitmap of the view's size, set as the view's background. */
    public void Initialize(View v) {
        ConcreteViewWrapper w = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
        Bitmap b = Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888);
        v.setBackground(new BitmapDrawable(v.getResources(), b));
        view = v;
        canvas = new Canvas(b);
    }

    public void DrawRect(Rect r, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawRect(r, p);
        view.invalidate();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
        public int getLeft() { return getObject().left; }
        public int getWidth() { return getObject().width(); }
        public int getHeight() { return getObject().height(); }
    }
}
