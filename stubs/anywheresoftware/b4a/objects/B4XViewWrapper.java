// Stand-in for the B4A runtime's B4XViewWrapper (XUI library), which no registry serves: a cross-platform
// wrapper over any Android View (set from a raw view or from another wrapper), and XUI: panels, colours and
// the MsgboxAsync/Msgbox2Async dialogs that answer through the msgbox_result event.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    @Override
    public void setObject(Object o) {
        super.setObject(o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o);
    }

    private static B4XViewWrapper of(Object v) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(v);
        return w;
    }

    private ConcreteViewWrapper c() {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject((View) getObject());
        return w;
    }

    private PanelWrapper p() {
        PanelWrapper w = new PanelWrapper();
        w.setObject((ViewGroup) getObject());
        return w;
    }

    private TextView t() { return (TextView) getObject(); }

    public int getLeft() { return c().getLeft(); }
    public int getTop() { return c().getTop(); }
    public int getWidth() { return c().getWidth(); }
    public int getHeight() { return c().getHeight(); }
    public void setLeft(int v) { c().setLeft(v); }
    public void setTop(int v) { c().setTop(v); }
    public void setWidth(int v) { c().setWidth(v); }
    public void setHeight(int v) { c().setHeight(v); }
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { c().SetLayoutAnimated(duration, left, top, width, height); }
    public boolean getVisible() { return c().getVisible(); }
    public void setVisible(boolean v) { c().setVisible(v); }
    public void SetVisibleAnimated(int duration, boolean v) { c().SetVisibleAnimated(duration, v); }
    public boolean getEnabled() { return c().getEnabled(); }
    public void setEnabled(boolean e) { c().setEnabled(e); }
    public Object getTag() { return c().getTag(); }
    public void setTag(Object tag) { c().setTag(tag); }
    public void BringToFront() { c().BringToFront(); }
    public void RemoveViewFromParent() { c().RemoveView(); }
    public void RequestFocus() { c().RequestFocus(); }

    public int getColor() {
        return c().getObject().getBackground() instanceof ColorDrawable ? ((ColorDrawable) c().getObject().getBackground()).getColor() : 0;
    }

    public void setColor(int color) { c().setColor(color); }

    /** Background colour with a border of the given width and colour and rounded corners. */
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        c().getObject().setBackground(d);
    }

    public String getText() { return t().getText().toString(); }
    public void setText(CharSequence text) { t().setText(text); }
    public void setTextColor(int color) { t().setTextColor(color); }
    public float getTextSize() { return t().getTextSize() / t().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { t().setTextSize(size); }

    public B4XViewWrapper getParent() { return of(c().getObject().getParent()); }
    public void AddView(View view, int left, int top, int width, int height) { p().AddView(view, left, top, width, height); }
    public int getNumberOfViews() { return p().getNumberOfViews(); }
    public B4XViewWrapper GetView(int index) { return of(p().getObject().getChildAt(index)); }
    public void RemoveAllViews() { p().RemoveAllViews(); }
    public BA.IterableList GetAllViewsRecursive() { return p().GetAllViewsRecursive(); }
    public void LoadLayout(String name, BA ba) throws Exception { p().LoadLayout(name, ba); }

    public B4XViewWrapper getScrollViewInnerPanel() { return of(((ScrollView) getObject()).getChildAt(0)); }
    public int getScrollViewOffsetY() { return ((ScrollView) getObject()).getScrollY(); }
    public void setScrollViewOffsetY(int y) { ((ScrollView) getObject()).scrollTo(0, y); }

    public static class XUI {
        public static final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;
        public static final int Color_Black = Color.BLACK, Color_White = Color.WHITE, Color_Transparent = Color.TRANSPARENT,
                Color_Red = Color.RED, Color_Green = Color.GREEN, Color_Blue = Color.BLUE, Color_Yellow = Color.YELLOW,
                Color_Gray = Color.GRAY, Color_LightGray = Color.LTGRAY, Color_DarkGray = Color.DKGRAY;

        /** A new panel (BALayout) raising its events as eventName_*. */
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return of(p.getObject());
        }

        /** An alert dialog with an OK button; the answer comes as msgbox_result(code) on ba. */
        public static void MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /** An alert dialog whose buttons ("" leaves one out) answer msgbox_result(DialogResponse_*) on ba. */
        public static void Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
                CanvasWrapper.BitmapWrapper icon) {
            Common.Msgbox2Async(message, title, positive, cancel, negative, icon, ba, true);
        }
    }
}
