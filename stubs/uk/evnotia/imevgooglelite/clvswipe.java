// Stand-in for the app's customised CLVSwipe class module (compiled by B4A into the app's package), which no
// registry serves: dragging a customlistview row sideways slides the row's panel and uncovers its actions
// (Material-icon tiles, described by their action's Id: the first list of _createitemvalue on the left, the
// second on the right). Tapping a tile raises <EventName>_ActionClicked(Index, ActionId); a press raises
// _ItemSelected(CLVItem) and its end _ItemReleased(CLVItem). Taps that do not swipe go on to the row's panel and the list.
package uk.evnotia.imevgooglelite;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class clvswipe extends B4AClass.ImplB4AClass implements customlistview.RowTouch {
    public static class _action {
        public int Icon, IconSize, TextSize, IconColor, TextColor, BackgroundColor;
        public String Text, Id;
    }

    public static class _itemvalue {
        public List LeftActions, RightActions;
    }

    public boolean _springy = false;
    public int _panelborder = 0;
    public Map _actioncolors = null;
    public boolean _menabled = false;
    public int _swipeshrinkedge = 0;
    public int _swipecornerradius = 0;
    private customlistview clv;
    private Object callback;
    private String eventName;
    private FrameLayout openRow;
    private float downX, downY, startX;
    private boolean swiping;

    public String _initialize(BA _ba, customlistview _clv, Object _callback, String _eventname) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        _springy = false;
        _panelborder = 0;
        _menabled = true;
        _swipeshrinkedge = Common.DipToCurrent(4);
        _swipecornerradius = Common.DipToCurrent(12);
        clv = _clv;
        clv._rowtouch = this;
        callback = _callback;
        eventName = _eventname;
        return "";
    }

    public Object _maticonandtext(int _icon, int _iconsize, String _text, int _textsize, int _iconcolor, int _textcolor, int _bgcolor, String _id) throws Exception {
        _action a = new _action();
        a.Icon = _icon; a.IconSize = _iconsize; a.Text = _text; a.TextSize = _textsize;
        a.IconColor = _iconcolor; a.TextColor = _textcolor; a.BackgroundColor = _bgcolor; a.Id = _id;
        return a;
    }

    /** The list item value: the actions of each side (the app's value and the two flags are not used). */
    public Object _createitemvalue(String _value, List _leftactions, boolean _leftflag, List _rightactions, boolean _rightflag) throws Exception {
        _itemvalue v = new _itemvalue();
        v.LeftActions = _leftactions; v.RightActions = _rightactions;
        return v;
    }

    /** Opens a row: Left = True uncovers the left-hand actions. */
    public String _openpanel(int _index, boolean _left) throws Exception {
        FrameLayout row = (FrameLayout) clv._items.get(_index).Panel.getObject();
        _closelastswiped();
        if (actions(row)) slide(row, _left ? width(row, true) : -width(row, false));
        return "";
    }

    public String _closelastswiped() throws Exception {
        if (openRow != null) slide(openRow, 0);
        return "";
    }

    public boolean _isswipeopen() throws Exception {
        return openRow != null;
    }

    @Override
    public boolean touch(FrameLayout row, MotionEvent ev, boolean intercepting) {
        View cell = row.getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!intercepting) return false;
                downX = ev.getRawX(); downY = ev.getRawY(); startX = cell.getTranslationX(); swiping = false;
                raise("_ItemSelected", item(row));
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!swiping && _menabled && Math.abs(dx) > ViewConfiguration.get(row.getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getRawY() - downY) && actions(row)) {
                    swiping = true;
                    if (openRow != null && openRow != row) slide(openRow, 0);
                    row.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) cell.setTranslationX(Math.max(-width(row, false), Math.min(width(row, true), startX + dx)));
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                raise("_ItemReleased", item(row));
                if (!swiping) return false;
                swiping = false;
                float x = cell.getTranslationX();
                // Released past half of a side's tiles, the row opens to that side; else it closes.
                slide(row, x > width(row, true) / 2f && x > 0 ? width(row, true) : x < -width(row, false) / 2f ? -width(row, false) : 0);
                return true;
        }
        return swiping;
    }

    private customlistview._clvitem item(View row) {
        return clv._items.get(clv.indexOfRow(row));
    }

    private List side(View row, boolean left) {
        Object v = item(row).Value;
        return v instanceof _itemvalue ? (left ? ((_itemvalue) v).LeftActions : ((_itemvalue) v).RightActions) : null;
    }

    private int tileWidth() {
        return Common.DipToCurrent(64) + 2 * _panelborder;
    }

    private int width(View row, boolean left) {
        List l = side(row, left);
        return l == null || l.getSize() == 0 ? 0 : l.getSize() * tileWidth() + 2 * _swipeshrinkedge;
    }

    /** Puts the action tiles behind the row's panel the first time; false when the row has none. */
    private boolean actions(FrameLayout row) {
        if (!(item(row).Value instanceof _itemvalue)) return false;
        if (row.getChildCount() > 1) return true;
        for (boolean left : new boolean[] {true, false}) {
            LinearLayout strip = new LinearLayout(row.getContext());
            strip.setPadding(_swipeshrinkedge, _swipeshrinkedge, _swipeshrinkedge, _swipeshrinkedge);
            List l = side(row, left);
            for (int i = 0; l != null && i < l.getSize(); i++) strip.addView(tile(row, (_action) l.Get(i)), tileLayout());
            row.addView(strip, new FrameLayout.LayoutParams(-2, -1, left ? Gravity.LEFT : Gravity.RIGHT));
        }
        return true;
    }

    private LinearLayout.LayoutParams tileLayout() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tileWidth() - 2 * _panelborder, -1);
        lp.setMargins(_panelborder, 0, _panelborder, 0);
        return lp;
    }

    private View tile(final FrameLayout row, final _action a) {
        Context ctx = row.getContext();
        LinearLayout t = new LinearLayout(ctx);
        t.setOrientation(LinearLayout.VERTICAL);
        t.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(a.BackgroundColor);
        bg.setCornerRadius(_swipecornerradius);
        t.setBackground(bg);
        t.setContentDescription(a.Id);
        TextView icon = b4xdialog.label(ctx, String.valueOf((char) a.Icon), a.IconSize, a.IconColor);
        icon.setTypeface(TypefaceWrapper.getMATERIALICONS());
        t.addView(icon);
        if (a.Text.length() > 0) t.addView(b4xdialog.label(ctx, a.Text, a.TextSize, a.TextColor));
        t.setOnClickListener(x -> {
            int index = clv.indexOfRow(row);
            slide(row, 0);
            raise("_ActionClicked", index, a.Id);
        });
        return t;
    }

    private void slide(FrameLayout row, float x) {
        row.getChildAt(0).animate().translationX(x).setDuration(250)
                .setInterpolator(_springy && x != 0 ? new OvershootInterpolator() : new DecelerateInterpolator());
        openRow = x == 0 ? (openRow == row ? null : openRow) : row;
    }

    private void raise(String event, Object... args) {
        ((B4AClass.ImplB4AClass) callback).ba.raiseEvent(this, eventName + event, args);
    }
}
