// Stand-in for the B4A runtime's BA class (anywheresoftware.b4a), which no registry serves:
// the annotations that B4A libraries carry, events raised by sub name on a target object, the
// resumable-sub waiters, and the value conversions that the generated code calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    /** The locale used for case conversions of event names. */
    public static final Locale cul = Locale.US;

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Version { float value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ShortName { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
    public @interface Hide {}

    /** Set by the main activity. */
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static Exception lastException;

    /** applicationContext, or else the running Application (ActivityThread.currentApplication). */
    public static Context context() {
        if (applicationContext != null) return applicationContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public android.app.Activity activity;
    public BA processBA;
    public final Object target;
    public HashMap<String, Method> htSubs;

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.target = target;
        this.htSubs = htSubs;
        if (parent != null) activity = parent.activity;
    }

    /** Maps "name" (lower case, no leading underscore) to each public method "_name" of c. */
    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    private Method sub(String name) {
        if (htSubs == null && target != null) loadHtSubs(target.getClass());
        return htSubs == null ? null : htSubs.get(name.toLowerCase(cul));
    }

    public boolean subExists(String name) {
        return sub(name) != null;
    }

    /** Resumes a matching WaitFor, or calls the target's sub "_event"; a missing sub gives null. */
    public Object raiseEvent(Object sender, String event, Object... params) {
        String ev = event.toLowerCase(cul);
        if (resumeWaiter(sender, ev, params)) return null;
        senderHolder.set(sender);
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = sub(ev);
            if (m == null) return null;
            int n = m.getParameterCount();
            return m.invoke(target, params.length == n ? params : Arrays.copyOf(params, n));
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This stub ignores allowDuringPause and throwErrorIfMissingSub and always goes through
     * raiseEvent, so a missing sub gives null. In B4A, events are held back while the activity is
     * paused unless allowDuringPause is set, and a missing sub raises an error when
     * throwErrorIfMissingSub is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        return raiseEvent(sender, event, params);
    }

    /** Raises the event on a later turn of the main Looper (for background threads). */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() { public void run() { raiseEvent(sender, event, params); } });
    }

    public static boolean fastSubCompare(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    // ---- resumable subs ----

    public abstract static class ResumableSub {
        public int state;
        boolean completed;
        boolean delivered;
        Object returnValue;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static final ArrayList<Object[]> waiters = new ArrayList<Object[]>(); // {event, ba, rs, filter}

    private static void resume(final BA ba, final ResumableSub rs, final Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Resumes rs on the main Looper after ms milliseconds (Common.Sleep). */
    public static void resumeLater(final BA ba, final ResumableSub rs, final Object[] result, long ms) {
        handler.postDelayed(new Runnable() { public void run() { resume(ba, rs, result); } }, ms);
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    private boolean resumeWaiter(Object sender, String ev, Object[] params) {
        for (int i = 0; i < waiters.size(); i++) {
            Object[] w = waiters.get(i);
            BA wba = (BA) w[1];
            Object f = w[3];
            if (w[0].equals(ev) && (f == null ? wba.target == target : sender != null && (f == sender || unwrap(f) == sender))) {
                waiters.remove(i);
                resume(wba, (ResumableSub) w[2], params);
                return true;
            }
        }
        return false;
    }

    /** Common.WaitFor: registers rs for the event; a "complete" that came first is delivered now. */
    public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
        String ev = event.toLowerCase(cul);
        Object f = unwrap(filter);
        if (ev.equals("complete") && f instanceof ResumableSub && ((ResumableSub) f).completed && !((ResumableSub) f).delivered) {
            ((ResumableSub) f).delivered = true;
            resumeLater(ba, rs, new Object[] {((ResumableSub) f).returnValue}, 0);
        } else waiters.add(new Object[] {ev, ba, rs, filter});
    }

    /** Common.ReturnFromResumableSub: completes rs once; its waiter is resumed on a later Looper turn. */
    public static void returnFrom(final ResumableSub rs, Object value) {
        if (rs.completed) return;
        rs.completed = true;
        rs.returnValue = value;
        handler.post(new Runnable() { public void run() {
            for (int i = 0; i < waiters.size(); i++) {
                Object[] w = waiters.get(i);
                if (w[0].equals("complete") && unwrap(w[3]) == rs) {
                    waiters.remove(i);
                    rs.delivered = true;
                    resume((BA) w[1], (ResumableSub) w[2], new Object[] {rs.returnValue});
                    return;
                }
            }
        } });
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    // ---- conversions ----

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    public static String NumberToString(long n) {
        return Long.toString(n);
    }

    /** Whole numbers print as plain digits ("5", not "5.0"). */
    public static String NumberToString(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : String.valueOf(d);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    /** "[field=value, ...]" of a generated Type's instance fields. */
    public static String TypeToString(Object o, boolean clsType) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    /** Index of the first case equal to the value, -1 when none is. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number ? ((Number) value).doubleValue() == ((Number) c).doubleValue() : value != null && value.equals(c))
                return i;
        }
        return -1;
    }
}
