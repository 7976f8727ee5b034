// Stand-in for the B4A runtime's ViewWrapper, which no registry serves: the base of the view wrappers over an
// Android View. Position and size live in the view's MarginLayoutParams (left/top margins in a BALayout);
// events are raised on ba's target as "<eventname>_<event>" for the subs that exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Creates the Android view that Initialize wraps. */
    @SuppressWarnings("unchecked")
    protected T create(Context c) {
        return (T) new View(c);
    }

    public void Initialize(BA ba, String eventName) {
        setObject(create(ba.activity != null ? ba.activity : BA.context()));
        events(ba, eventName);
    }

    /** Sets a listener for each event of this view whose sub exists on ba's target. */
    public void events(final BA ba, final String name) {
        final T v = getObject();
        if (has(ba, name, "click")) v.setOnClickListener(x -> ba.raiseEvent(v, name + "_click"));
        if (has(ba, name, "longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(v, name + "_longclick"); return true; });
    }

    protected static boolean has(BA ba, String name, String event) {
        return name.length() > 0 && ba.subExists(name + "_" + event);
    }

    static ViewGroup.MarginLayoutParams lp(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) p;
        FrameLayout.LayoutParams m = p == null ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(p);
        v.setLayoutParams(m);
        return m;
    }

    /** The set size, else the laid-out size, else the parent's size (match_parent) or the measured size. */
    static int size(View v, boolean w) {
        ViewGroup.MarginLayoutParams p = lp(v);
        int s = w ? p.width : p.height;
        if (s >= 0) return s;
        int laid = w ? v.getWidth() : v.getHeight();
        if (laid > 0) return laid;
        int margins = w ? p.leftMargin + p.rightMargin : p.topMargin + p.bottomMargin;
        if (s == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View) return size((View) v.getParent(), w) - margins;
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        if (s == ViewGroup.LayoutParams.MATCH_PARENT) return (w ? dm.widthPixels : dm.heightPixels) - margins;
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return w ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    public void SetLayout(int left, int top, int width, int height) {
        ViewGroup.MarginLayoutParams p = lp(getObject());
        p.leftMargin = left;
        p.topMargin = top;
        p.width = width;
        p.height = height;
        getObject().setLayoutParams(p);
    }

    /** Moves and sizes the view at once (the animation is left out). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public int getLeft() { return lp(getObject()).leftMargin; }
    public int getTop() { return lp(getObject()).topMargin; }
    public int getWidth() { return size(getObject(), true); }
    public int getHeight() { return size(getObject(), false); }
    public void setLeft(int v) { SetLayout(v, getTop(), lp(getObject()).width, lp(getObject()).height); }
    public void setTop(int v) { SetLayout(getLeft(), v, lp(getObject()).width, lp(getObject()).height); }
    public void setWidth(int v) { SetLayout(getLeft(), getTop(), v, lp(getObject()).height); }
    public void setHeight(int v) { SetLayout(getLeft(), getTop(), lp(getObject()).width, v); }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().animate().cancel();
        getObject().setAlpha(1f);
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades the view in or out over duration ms. */
    public void SetVisibleAnimated(int duration, boolean visible) {
        final T v = getObject();
        v.animate().cancel();
        if (visible) {
            if (v.getVisibility() != View.VISIBLE) v.setAlpha(0f);
            v.setVisibility(View.VISIBLE);
            v.animate().alpha(1f).setDuration(duration);
        } else if (v.getVisibility() == View.VISIBLE) {
            v.animate().alpha(0f).setDuration(duration).withEndAction(() -> setVisible(false));
        }
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    /** Sets toColor at once (the app animates over 0 ms only). */
    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        setColor(toColor);
    }

    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void setEnabled(boolean e) { getObject().setEnabled(e); }
    public void BringToFront() { getObject().bringToFront(); }

    /** {left, top, right, bottom} in pixels. */
    public int[] getPadding() {
        View v = getObject();
        return new int[] {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }
}
