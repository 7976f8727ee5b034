// Stand-in for the B4A runtime's DateTime keyword (anywheresoftware.b4a.keywords), which no registry serves:
// the current time in milliseconds and its date and time as text (MM/dd/yyyy, HH:mm:ss).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    // The wall time at boot: Now runs on the same clock as the main Looper, so that Sleep and Timer
    // intervals and differences of Now agree (they do on a device; under Robolectric the Looper's clock is its own).
    private static final long BOOT = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();

    public static long getNow() {
        return BOOT + android.os.SystemClock.elapsedRealtime();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(ticks));
    }
}
