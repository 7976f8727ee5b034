// Stand-in for the xCustomListView library class b4a.example3.customlistview, which no registry serves:
// a vertical, scrolling list (ScrollView over a LinearLayout) of the caller's panels. Each item sits in a row
// (a FrameLayout) that raises <EventName>_ItemClick(Index, Value) on the callback when tapped.
package b4a.example3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
    public static class _clvitem {
        public B4XViewWrapper Panel;
        public Object Value;
    }

    /** Sees each row's touches before the row does (clvswipe); returns true to take them. */
    public interface RowTouch {
        boolean touch(FrameLayout row, MotionEvent ev, boolean intercepting);
    }

    public B4XViewWrapper _sv = null;
    public int _defaulttextbackgroundcolor = 0;
    public int _pressedcolor = 0;
    public ArrayList<_clvitem> _items = null;
    public RowTouch _rowtouch = null;
    private Object callback;
    private String eventName;
    private ViewGroup base;
    private LinearLayout inner;

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        _sv = new B4XViewWrapper();
        _items = new ArrayList<>();
        callback = _callback;
        eventName = _eventname;
        return "";
    }

    /** Builds the list inside the designer's placeholder panel. */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        base = (ViewGroup) (_base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base).getObject() : _base);
        Context ctx = base.getContext();
        ScrollView sv = new ScrollView(ctx);
        inner = new LinearLayout(ctx);
        inner.setOrientation(LinearLayout.VERTICAL);
        sv.addView(inner, new FrameLayout.LayoutParams(-1, -2));
        _getbase().AddView(sv, 0, 0, -1, -1);
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
        return "";
    }

    public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
        return _insertat(_items.size(), _pnl, _value);
    }

    /** The item takes the panel's height (as the panel was sized before it is added). */
    public String _insertat(int _index, B4XViewWrapper _pnl, Object _value) throws Exception {
        View v = (View) _pnl.getObject();
        int w = _pnl.getWidth(), h = _pnl.getHeight();
        final Row row = new Row(base.getContext());
        row.addView(v, new FrameLayout.LayoutParams(w, h));
        if (_pressedcolor != 0) {
            StateListDrawable pressed = new StateListDrawable();
            pressed.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(_pressedcolor));
            row.setBackground(pressed);
        }
        row.setOnClickListener(x -> {
            int i = inner.indexOfChild(row);
            ((B4AClass.ImplB4AClass) callback).ba.raiseEvent(this, eventName + "_ItemClick", i, _items.get(i).Value);
        });
        _clvitem item = new _clvitem();
        item.Panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), row);
        item.Value = _value;
        inner.addView(row, _index, new LinearLayout.LayoutParams(-1, h));
        _items.add(_index, item);
        return "";
    }

    public String _removeat(int _index) throws Exception {
        inner.removeViewAt(_index);
        _items.remove(_index);
        return "";
    }

    /** The panel that was added (the row holds it as its first view). */
    public B4XViewWrapper _getpanel(int _index) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) _items.get(_index).Panel.getObject()).getChildAt(0));
    }

    public int _getsize() throws Exception {
        return _items.size();
    }

    public String _clear() throws Exception {
        inner.removeAllViews();
        _items.clear();
        return "";
    }

    public String _scrolltoitem(int _index) throws Exception {
        final View row = inner.getChildAt(_index);
        final ScrollView sv = (ScrollView) _sv.getObject();
        sv.post(() -> sv.smoothScrollTo(0, row.getTop()));
        return "";
    }

    public B4XViewWrapper _asview() throws Exception {
        return _getbase();
    }

    public B4XViewWrapper _getbase() throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    /** The index of an item's row, -1 when it was removed. */
    public int indexOfRow(View row) {
        return inner.indexOfChild(row);
    }

    /** An item's row: the caller's panel (child 0) is drawn, and touched, above views added behind it later. */
    private class Row extends FrameLayout {
        Row(Context c) {
            super(c);
            setChildrenDrawingOrderEnabled(true);
        }

        @Override
        protected int getChildDrawingOrder(int count, int i) {
            return i == count - 1 ? 0 : i + 1;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return _rowtouch != null && _rowtouch.touch(this, ev, true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return (_rowtouch != null && _rowtouch.touch(this, ev, false)) || super.onTouchEvent(ev);
        }
    }
}
