// Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords), which no registry serves:
// the static keywords of generated code: resumable subs (Sleep, WaitFor, ReturnFromResumableSub), calling
// subs by name, value helpers, sizes, toasts and dialogs. Generated code reaches them through a null
// `__c` instance, so every member is static.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    // Holders of static members, reached as __c.File.X etc.
    public static final File File = null;
    public static final Regex Regex = null;
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final TypefaceWrapper Typeface = null;
    public static final DateTime DateTime = null;
    public static final Bit Bit = null;
    public static final B4AApplication Application = null;
    public static final DialogResponses DialogResponse = null;

    public static class B4AApplication {
        public static String getPackageName() {
            return BA.context().getPackageName();
        }

        public static String getVersionName() throws Exception {
            Context c = BA.context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        }
    }

    public static class DialogResponses {
        public static final int CANCEL = -3, NEGATIVE = -2;
    }

    // ---- resumable subs ----

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** Resumes rs after ms milliseconds, on the main Looper. */
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.resumeLater(ba, rs, null, ms);
    }

    /** Resumes rs when the event is raised by the filter object (or on ba's target when the filter is null). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object filter) {
        BA.waitFor(event, ba, rs, filter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.returnFrom(rs, value);
    }

    // ---- subs by name ----

    private static BA baOf(BA ba, Object component) {
        if (component instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) component).ba != null)
            return ((B4AClass.ImplB4AClass) component).ba;
        return new BA(ba, component, null, null);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return baOf(ba, component).raiseEvent(null, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return baOf(ba, component).raiseEvent(null, sub, arg);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        return component != null && baOf(ba, component).subExists(sub);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return BA.getLastException();
    }

    // ---- values and text ----

    public static void LogImpl(String id, String msg, int colour) {
        Log.i("B4A", msg);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static boolean IsNumber(String s) {
        return s.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    }

    /** At least minInts integer digits, at most maxFractions decimals, with grouping. */
    public static String NumberFormat(double number, int minInts, int maxFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minInts);
        nf.setMaximumFractionDigits(maxFractions);
        return nf.format(number);
    }

    /** Smart string literal ${value}; the empty format gives the plain text of the value. */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static String GetType(Object o) {
        return o.getClass().getName();
    }

    public static List ArrayToList(Object[] items) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(items)));
    }

    /** A map of the alternating keys and values. */
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---- screen and UI ----

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.context().getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (BA.context().getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (BA.context().getResources().getDisplayMetrics().heightPixels * percent / 100);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.context(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts the activity of an Intent (or of an IntentWrapper's Intent). */
    public static void StartActivity(BA ba, Object intent) {
        Intent i = (Intent) (intent instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) intent).getObject() : intent);
        if (ba.activity != null) ba.activity.startActivity(i);
        else BA.context().startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A dialog whose button choice is raised as msgbox_result(code) on ba; "" leaves a button out. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(null, "msgbox_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activity != null ? ba.activity : BA.context())
                .setMessage(message).setTitle(title).setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        ba.raiseEvent(null, "msgbox_result", DialogResponses.CANCEL);
                    }
                });
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        b.show();
    }
}
