// Stand-in for the GestureDetector B4A library (flm.b4a.gesturedetector), which no registry serves: only the
// touch part the app uses. Each touch on the view raises <EventName>_onTouch(Action, X, Y, MotionEvent) on the
// BA's target; the sub's Boolean answer says whether the touch is consumed (False passes it on to the view).
package flm.b4a.gesturedetector;

import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    private View view;

    public void SetOnGestureListener(final BA ba, View v, final String eventName) {
        view = v;
        view.setOnTouchListener((x, ev) -> Boolean.TRUE.equals(ba.raiseEvent(view, eventName + "_onTouch",
                ev.getActionMasked(), ev.getX(), ev.getY(), ev)));
    }

    public void RemoveGestureListener() {
        if (view != null) view.setOnTouchListener(null);
    }
}
