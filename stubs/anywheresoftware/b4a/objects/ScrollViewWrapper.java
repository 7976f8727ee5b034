// Stand-in for the B4A runtime's ScrollViewWrapper, which no registry serves: a wrapper over an
// android.widget.ScrollView holding one inner panel (a BALayout).
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public PanelWrapper getPanel() {
        return ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }

    public void ScrollToNow(int y) { getObject().scrollTo(0, y); }
}
