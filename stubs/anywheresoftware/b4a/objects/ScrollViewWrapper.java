// Stand-in for the B4A runtime's ScrollViewWrapper, which no registry serves: a wrapper over an
// android.widget.ScrollView holding one inner panel (a BALayout), raising ScrollChanged(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView create(Context c) {
        ScrollView sv = new ScrollView(c);
        sv.addView(new BALayout(c), new ViewGroup.LayoutParams(-1, -2));
        return sv;
    }

    @Override
    public void events(final BA ba, final String name) {
        super.events(ba, name);
        final ScrollView v = getObject();
        if (has(ba, name, "scrollchanged")) v.setOnScrollChangeListener((x, l, t, ol, ot) -> ba.raiseEvent(v, name + "_scrollchanged", t));
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    public void ScrollToNow(int y) { getObject().scrollTo(0, y); }
    public int getScrollPosition() { return getObject().getScrollY(); }
    public void setScrollPosition(int y) { getObject().smoothScrollTo(0, y); }
}
