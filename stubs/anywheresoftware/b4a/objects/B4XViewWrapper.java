// Stand-in for the B4A runtime's B4XViewWrapper (XUI library), which no registry serves: a cross-platform
// wrapper over any Android View (set from a raw view or from another wrapper), and XUI: panels, colours and
// the MsgboxAsync/Msgbox2Async dialogs that answer through the msgbox_result event.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ScrollView;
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
        return ConvertToWrapper(new B4XViewWrapper(), v);
    }

    private ConcreteViewWrapper c() {
        return ConvertToWrapper(new ConcreteViewWrapper(), getObject());
    }

    private PanelWrapper p() {
        return ConvertToWrapper(new PanelWrapper(), getObject());
    }

    public int getWidth() { return c().getWidth(); }
    public int getHeight() { return c().getHeight(); }
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { c().SetLayoutAnimated(duration, left, top, width, height); }
    public void setVisible(boolean v) { c().setVisible(v); }
    public void setEnabled(boolean e) { c().setEnabled(e); }
    public Object getTag() { return c().getTag(); }
    public void setColor(int color) { c().setColor(color); }

    /** Background colour with a border of the given width and colour and rounded corners. */
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        c().getObject().setBackground(d);
    }

    public void AddView(View view, int left, int top, int width, int height) { p().AddView(view, left, top, width, height); }
    public B4XViewWrapper GetView(int index) { return of(p().getObject().getChildAt(index)); }
    public BA.IterableList GetAllViewsRecursive() { return p().GetAllViewsRecursive(); }
    public void LoadLayout(String name, BA ba) throws Exception { p().LoadLayout(name, ba); }

    public B4XViewWrapper getScrollViewInnerPanel() { return of(((ScrollView) getObject()).getChildAt(0)); }

    public static class XUI {
        public static final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;
        public static final int Color_Red = Color.RED, Color_Green = Color.GREEN, Color_Yellow = Color.YELLOW;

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
