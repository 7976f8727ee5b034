// Stand-in for the B4A runtime's PanelWrapper, which no registry serves: a wrapper over a ViewGroup (a
// BALayout when created here) whose children are placed by AddView(view, left, top, width, height).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.ArrayList;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup create(Context c) {
        return new BALayout(c);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
        p.leftMargin = left;
        p.topMargin = top;
        getObject().addView(view, p);
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }

    public ConcreteViewWrapper GetView(int index) {
        return ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    /** Every descendant view, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> all = new ArrayList<View>();
        LayoutLoader.collect(getObject(), 0, all);
        return new BA.IterableList() {
            public int getSize() { return all.size(); }
            public Object Get(int i) { return all.get(i); }
        };
    }

    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutLoader.load(getObject(), name, ba);
    }
}
