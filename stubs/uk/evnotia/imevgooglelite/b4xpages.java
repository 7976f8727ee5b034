// Stand-in for the B4XPages library module (compiled by B4A into the app's package), which no registry serves:
// keeps the app's pages, gives each a root panel over the whole activity content, shows one page at a
// time and raises the page events (B4XPage_Created, _Appear, _Disappear, _CloseRequest, B4XPages_Background).
//
// Entry points for the main Activity:
//   b4xpages._start(BA ba, android.app.Activity act)  from onCreate, after BA.applicationContext and
//       ba.activity are set: puts the page host in the activity, creates b4xmainpage, initializes it
//       with ba, adds it as "MainPage" and shows it.
//   b4xpages._activity_resume(BA ba)                  from onResume: raises B4XPage_Foreground on the top page.
//   b4xpages._activity_pause(BA ba)                   from onPause: raises B4XPages_Background on every page.
//   boolean b4xpages._activity_keypress(BA ba, int keyCode)  from onKeyDown/onBackPressed: the back key asks
//       the top page's B4XPage_CloseRequest and closes it (the main page: finishes the activity) when it
//       answers True; returns true when the key was handled.
package uk.evnotia.imevgooglelite;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import java.util.ArrayList;
import java.util.HashMap;

public class b4xpages {
    private static Activity activity;
    private static FrameLayout host;
    private static b4xmainpage mainPage;
    private static final HashMap<String, Object> pages = new HashMap<>();
    private static final HashMap<Object, ViewGroup> roots = new HashMap<>();
    private static final ArrayList<Object> stack = new ArrayList<>();

    public static void _start(BA ba, Activity act) throws Exception {
        activity = act;
        host = new FrameLayout(act);
        act.setContentView(host);
        pages.clear(); roots.clear(); stack.clear();
        mainPage = new b4xmainpage();
        mainPage._initialize(ba);
        _addpage(ba, "MainPage", mainPage);
        _showpage(ba, "MainPage");
    }

    public static b4xmainpage _mainpage(BA ba) {
        return mainPage;
    }

    public static void _addpage(BA ba, String id, Object page) {
        pages.put(id.toLowerCase(), page);
    }

    public static void _showpage(BA ba, String id) {
        Object page = pages.get(id.toLowerCase());
        Object old = top();
        if (page == old) return;
        if (old != null) {
            roots.get(old).setVisibility(View.GONE);
            raise(old, "B4XPage_Disappear");
        }
        stack.remove(page);
        stack.add(page);
        ViewGroup root = roots.get(page);
        if (root == null) {
            // The root is a panel of the view wrappers' own kind, filling the activity content.
            PanelWrapper p = new PanelWrapper();
            p.Initialize(((B4AClass.ImplB4AClass) page).ba, "");
            root = p.getObject();
            root.setBackgroundColor(Color.WHITE);
            host.addView(root, new FrameLayout.LayoutParams(-1, -1));
            roots.put(page, root);
            raise(page, "B4XPage_Created", AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root));
        }
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
        raise(page, "B4XPage_Appear");
    }

    /** Closes the top page (never the main page, which stays at the bottom) and shows the one below. */
    public static void _closepage(BA ba, Object page) {
        roots.get(page).setVisibility(View.GONE);
        raise(page, "B4XPage_Disappear");
        stack.remove(page);
        Object next = top();
        roots.get(next).setVisibility(View.VISIBLE);
        raise(next, "B4XPage_Appear");
    }

    /** The page's root panel (the whole activity content), or the page host before the page was shown. */
    public static B4XViewWrapper _getnativeparent(BA ba, Object page) {
        ViewGroup root = roots.get(page);
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root != null ? root : host);
    }

    public static void _activity_resume(BA ba) {
        if (top() != null) raise(top(), "B4XPage_Foreground");
    }

    public static void _activity_pause(BA ba) {
        for (Object page : new ArrayList<>(stack)) raise(page, "B4XPages_Background");
    }

    public static boolean _activity_keypress(BA ba, int keyCode) throws Exception {
        if (keyCode != KeyEvent.KEYCODE_BACK || top() == null) return false;
        final Object page = top();
        Object answer = raise(page, "B4XPage_CloseRequest");
        if (!(answer instanceof Common.ResumableSubWrapper)) { close(page); return true; }
        // CloseRequest answers through its ResumableSubWrapper: True allows the close.
        BA.ResumableSub waiter = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (Boolean.TRUE.equals(result[0])) close(page);
            }
        };
        Common.WaitFor("complete", ((B4AClass.ImplB4AClass) page).ba, waiter, answer);
        return true;
    }

    private static void close(Object page) {
        if (page == mainPage) activity.finish(); else _closepage(null, page);
    }

    private static Object top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static Object raise(Object page, String event, Object... args) {
        return ((B4AClass.ImplB4AClass) page).ba.raiseEvent(null, event, args);
    }
}
