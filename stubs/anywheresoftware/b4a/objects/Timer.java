// Stand-in for the B4A runtime's Timer (anywheresoftware.b4a.objects), which no registry serves:
// raises <eventName>_tick on the BA's target every interval milliseconds on the main Looper while enabled.
// Enabling a running timer leaves it running (the app's progress overlay relies on that); False then True restarts it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName;
        this.interval = interval;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean on) {
        if (on == enabled) return;
        BA.handler.removeCallbacks(tick);
        enabled = on;
        if (on) BA.handler.postDelayed(tick, interval);
    }
}
