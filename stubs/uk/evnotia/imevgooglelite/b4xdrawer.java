// Stand-in for the app's two-sided B4XDrawer class (compiled by B4A into the app's package), which no registry
// serves: a centre panel filling the parent and a right-hand panel that slides in over it (below RightSideTop),
// with a dimmed cover over the centre that closes it when tapped. A swipe from the right edge opens it while
// gestures are enabled. Opening raises <EventName>_OpenRight on the callback. (The app keeps the left side off.)
package uk.evnotia.imevgooglelite;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class b4xdrawer extends B4AClass.ImplB4AClass {
    private Object callback;
    private String eventName;
    private FrameLayout base;
    private ViewGroup center, right;
    private View cover;
    private int rightWidth, rightTop;
    private boolean rightEnabled = true, gestures = true, open, edgeDrag;
    private float downX;

    public String _initialize(BA _ba, Object _callback, String _eventname, B4XViewWrapper _parent, int _leftwidth, int _rightwidth) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        callback = _callback;
        eventName = _eventname;
        rightWidth = _rightwidth;
        Context ctx = ((View) _parent.getObject()).getContext();
        base = new Base(ctx);
        _parent.AddView(base, 0, 0, -1, -1);
        center = panel(-1);
        cover = new View(ctx);
        cover.setBackgroundColor(Color.argb(100, 0, 0, 0));
        cover.setOnClickListener(x -> close());
        cover.setVisibility(View.GONE);
        base.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        right = panel(rightWidth);
        place();
        return "";
    }

    /** A panel of the view wrappers' own kind (layouts are loaded into it), added to the base. */
    private ViewGroup panel(int w) {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "");
        base.addView(p.getObject(), new FrameLayout.LayoutParams(w, -1));
        return p.getObject();
    }

    public B4XViewWrapper _getcenterpanel() throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), center);
    }

    public B4XViewWrapper _getrightpanel() throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), right);
    }

    public String _setleftpanelenabled(boolean _enabled) throws Exception {
        return "";
    }

    public String _setrightpanelenabled(boolean _enabled) throws Exception {
        rightEnabled = _enabled;
        return "";
    }

    public String _setrightsidetop(int _top) throws Exception {
        rightTop = _top;
        place();
        return "";
    }

    public String _setrightsidewidth(int _width) throws Exception {
        rightWidth = _width;
        place();
        return "";
    }

    private void place() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rightWidth, -1, Gravity.RIGHT);
        lp.topMargin = rightTop;
        right.setLayoutParams(lp);
        right.setTranslationX(open ? 0 : rightWidth);
    }

    public String _setgestureenabled(boolean _enabled) throws Exception {
        gestures = _enabled;
        return "";
    }

    public boolean _getrightopen() throws Exception {
        return open;
    }

    public String _setrightopen(boolean _open) throws Exception {
        if (_open) openRight(); else if (open) close();
        return "";
    }

    private void openRight() {
        if (open || !rightEnabled) return;
        open = true;
        cover.setVisibility(View.VISIBLE);
        right.animate().translationX(0).setDuration(250);
        ((B4AClass.ImplB4AClass) callback).ba.raiseEvent(this, eventName + "_OpenRight");
    }

    private void close() {
        open = false;
        cover.setVisibility(View.GONE);
        right.animate().translationX(rightWidth).setDuration(250);
    }

    /** Watches for a drag that starts at the right edge and goes left. */
    private class Base extends FrameLayout {
        Base(Context c) {
            super(c);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return edge(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            edge(ev);
            return edgeDrag;
        }

        private boolean edge(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                edgeDrag = gestures && rightEnabled && !open && downX > getWidth() - Common.DipToCurrent(20);
            } else if (edgeDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX - ev.getX() > Common.DipToCurrent(30)) {
                edgeDrag = false;
                openRight();
                return true;
            }
            return false;
        }
    }
}
