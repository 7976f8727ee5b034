package uk.evnotia.imevgooglelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a run, for the start (Launcher) and the tests: a fresh process, the main activity
 * started as the home screen or another app's Share starts it, the sending app's files served through a
 * ContentProvider, the main Looper run until the app settles, and the screen read back.
 */
public class AppRun {
    /** Serves the files of {@link #folder} as the sending app does: content://AUTHORITY/.../<name>. */
    public static class SenderProvider extends ContentProvider {
        static File folder;
        static File file(Uri uri) {
            File f = new File(folder, uri.getLastPathSegment());
            return f.exists() ? f : new File(folder, uri.getLastPathSegment() + ".txt");
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) {
            String n = uri.getLastPathSegment();
            int dot = n.lastIndexOf('.');
            if (dot < 0) return "text/plain";
            String t = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(n.substring(dot + 1).toLowerCase());
            return t == null ? "application/octet-stream" : t;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {uri.getLastPathSegment(), file(uri).length()});
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static final String WHATSAPP = "com.whatsapp.provider.media";
    public static final String WECHAT = "com.tencent.mm.external.fileprovider";

    /** Forgets what a previous run left in the process (Robolectric keeps statics between tests). */
    public static void reset() throws Exception {
        main.processBA = null;
        main._chats = new List();
        main._firstrun = true;
        main._lastintent = new IntentWrapper();
        for (String f : new String[] {"pages", "roots", "stack"}) {
            Object o = field(b4xpages.class, f).get(null);
            if (o instanceof Map) ((Map<?, ?>) o).clear(); else ((Collection<?>) o).clear();
        }
        field(b4xpages.class, "mainPage").set(null, null);
        ((Collection<?>) field(BA.class, "waiters").get(null)).clear();
        ((Map<?, ?>) field(androidx.core.content.FileProvider.class, "sCache").get(null)).clear();   // roots of an earlier files dir
    }

    private static java.lang.reflect.Field field(Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The intent with which WhatsApp's "Export chat" shares a chat text and its media. */
    public static Intent whatsAppShare(File folder, String phone, String... names) {
        SenderProvider.folder = folder;
        Robolectric.setupContentProvider(SenderProvider.class, WHATSAPP);
        ArrayList<Uri> uris = new ArrayList<>();
        for (String n : names) uris.add(Uri.parse("content://" + WHATSAPP + "/export_chat/" + phone + "@s.whatsapp.net/" + n));
        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        i.putExtra(Intent.EXTRA_SUBJECT, "WhatsApp Chat with " + names[0]);
        i.migrateExtraStreamToClipData(); // as Android's startActivity does: the streams also go in the ClipData
        return i;
    }

    /** The intent with which WeChat shares a chat history: its title, its text and any attached files. */
    public static Intent weChatShare(File folder, String subject, String text, String... names) {
        Intent i;
        if (names.length == 0) {
            i = new Intent(Intent.ACTION_SEND).setType("text/plain");
        } else {
            SenderProvider.folder = folder;
            Robolectric.setupContentProvider(SenderProvider.class, WECHAT);
            ArrayList<Uri> uris = new ArrayList<>();
            for (String n : names) uris.add(Uri.parse("content://" + WECHAT + "/attachment/" + n));
            i = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, text);
        return i;
    }

    public static Intent home() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Starts main with the intent in a fresh process and lets it settle. */
    public static ActivityController<main> start(Intent intent) throws Exception {
        reset();
        ActivityController<main> c = Robolectric.buildActivity(main.class, intent).setup().visible();
        settle(5000);
        return c;
    }

    /** Runs the main Looper for ms of its clock, giving background threads real time between steps. */
    public static void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
    }

    /** The texts shown: the activity's views, then the dialog on top, if any. */
    public static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), sb.append("[dialog]\n"));
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.webkit.WebView) sb.append("[web page] ").append(((android.webkit.WebView) v).getUrl()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The visible view whose text is (or starts with) the given text, or an icon so described, for tapping. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (text.equals(v.getContentDescription() == null ? null : v.getContentDescription().toString())) return v;   // an icon
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The visible view showing the text on the page, else in the dialog on top; null when neither shows it. */
    public static View onScreen(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        return v != null || d == null || !d.isShowing() ? v : find(d.getWindow().getDecorView(), text);
    }

    /** Taps the views showing the texts, one after another; each must be on screen. */
    public static void tap(Activity a, String... texts) throws Exception {
        for (String text : texts) {
            View v = onScreen(a, text);
            if (v == null) throw new AssertionError(text + " not on screen:\n" + screen(a));
            tap(v);
        }
    }

    /** Taps v as a finger does (see click); then the app settles. */
    public static void tap(View v) throws Exception {
        click(v);
        settle(5000);
    }

    /** The touch goes to v or, when v takes no taps (a card's label), its nearest parent that does. */
    public static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** A press of the Back key; then the app settles. */
    public static void back(Activity a) throws Exception {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(3000);
    }

    /** Work under the progress overlay (a zip on its own thread) may take longer than a settle: up to a minute for
     *  the overlay to go, then 2 s (the share after a zip comes at the next check of its progress, each second). */
    public static void idle() throws Exception {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end
                && b4xpages._mainpage(main.processBA)._panelbackground.getVisible(); ) settle(100);
        settle(2000);
    }

    /** A finger's drag from v's middle leftwards by half the window's width (a card's swipe); then the app settles. */
    public static void swipe(View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t + i * 20, action, x - Math.max(0, i - 1) * root.getWidth() / 18f, y, 0);
            root.dispatchTouchEvent(ev);
            ev.recycle();
        }
        settle(1000);
    }

    /** Puts DIR's folders on the device's storage; DIR's Android/data/<package>/ goes into the app's own external folder. */
    public static void storage(File dir) throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        File own = new File(dir, "Android/data/" + app.getPackageName());
        copy(dir, android.os.Environment.getExternalStorageDirectory(), own);
        if (own.isDirectory()) copy(own, app.getExternalFilesDir(null), null);
    }

    static void copy(File from, File to, File skip) throws Exception {
        to.mkdirs();
        for (File f : from.listFiles()) {
            if (f.equals(skip)) continue;
            if (f.isDirectory()) copy(f, new File(to, f.getName()), skip);
            else java.nio.file.Files.copy(f.toPath(), new File(to, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void shot(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    public static void listFiles(File dir, String indent, StringBuilder sb) {
        File[] fs = dir.listFiles();
        if (fs == null) return;
        java.util.Arrays.sort(fs);
        for (File f : fs) {
            sb.append(indent).append(f.getName()).append(f.isDirectory() ? "/" : "  (" + f.length() + " bytes)").append('\n');
            if (f.isDirectory()) listFiles(f, indent + "  ", sb);
        }
    }
}
