package uk.evnotia.imevgooglelite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app under Robolectric as a tap on the launcher, or another app's Share, starts it.
 * <pre>
 * mvn -q test -Dtest=Launcher                                   the home screen
 * mvn -q test -Dtest=Launcher -Dshare=whatsapp -Dexport=DIR [-Dphone=N]   WhatsApp's "Export chat" of DIR's files
 * mvn -q test -Dtest=Launcher -Dshare=wechat -Dexport=DIR       WeChat's share: DIR's .txt as the text, the rest attached
 * -Dstorage=DIR   copies DIR's folders onto the device's storage first (e.g. KakaoTalk exports); DIR's
 *                 Android/data/uk.evnotia.imevgooglelite/ goes into the app's own external folder
 * -Dtap=STEP|STEP...   steps after the start:
 *   TEXT            taps the view whose text starts with TEXT (TEXT#N: the N-th such view, top to bottom)
 *   swipe:TEXT      drags that view leftwards as a finger would (a card's swipe)
 *   type:TEXT=VALUE types VALUE into the text box in TEXT's row, then presses the keyboard's Done
 *   key:BACK        presses Back
 *   share:DIR       shares DIR to the app again, as the messenger that -Dshare names
 *   restart         closes the app and starts it again from the launcher, its files kept
 *   link:TEXT       follows the shown page's link whose text starts with TEXT, as a tap on it in the web view
 *   wait:TEXT       runs the previous step's work a task at a time and taps TEXT as soon as it shows
 * -Demoji.standin=on   starts the local stand-in for the emoji search sites (emojisearchstandin) and names it
 * </pre>
 * It prints the texts on screen, the intents the app started (a zip's entries for a shared zip), the toasts and
 * the app's files, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    ActivityController<main> c;

    @Test
    public void run() throws Exception {
        String storage = System.getProperty("storage");
        if (storage != null) AppRun.storage(new File(storage));
        if ("on".equals(System.getProperty("emoji.standin")))
            System.setProperty("emoji.standin", "127.0.0.1:" + emojisearchstandin.start(RuntimeEnvironment.getApplication().getAssets().open("emoji.csv")).getAddress().getPort());
        String share = System.getProperty("share"), export = System.getProperty("export");
        c = AppRun.start(share == null ? AppRun.home() : share(share, new File(export)));
        String taps = System.getProperty("tap");
        String[] steps = taps == null ? new String[0] : taps.split("\\|");
        for (int n = 0; n < steps.length; n++) {
            String t = steps[n];
            System.out.println("step \"" + t + "\": " + (step(t, share, n + 1 < steps.length && steps[n + 1].startsWith("wait:")) ? "done" : "not on screen"));
        }
        ArrayList<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) started.add(0, i);   // the latest comes first
        for (Intent i : started) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("== started " + i + " " + i.getExtras());
            Object s = i.getExtras() == null ? null : i.getExtras().get(Intent.EXTRA_STREAM);
            if (s instanceof android.net.Uri && s.toString().endsWith(".zip"))
                try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(c.get().getContentResolver().openInputStream((android.net.Uri) s))) {
                    for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) System.out.println("  zip entry " + e.getName());
                }
        }
        System.out.println("== toasts");
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            System.out.println("  " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        System.out.println("== screen\n" + AppRun.screen(c.get()));
        // The document shown in the web view (Robolectric draws no web page): its address and its messages.
        WebView web = web();
        String url = web == null || !web.isShown() ? null : web.getUrl();
        if (url != null && url.startsWith("file://")) {
            System.out.println("== page " + url);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<p class=\"message\">(.*?)</p>").matcher(read(url));
            while (m.find()) System.out.println("  " + m.group(1));
        }
        StringBuilder sb = new StringBuilder();
        AppRun.listFiles(c.get().getExternalFilesDir(null), "  ", sb);
        System.out.println("== files under " + c.get().getExternalFilesDir(null) + "\n" + sb);
        sb.setLength(0);
        AppRun.listFiles(RuntimeEnvironment.getApplication().getFilesDir(), "  ", sb);
        System.out.println("== files under " + RuntimeEnvironment.getApplication().getFilesDir() + "\n" + sb);
        new File("target").mkdirs();
        AppRun.shot(c.get(), "target/screen.png");
        System.out.println("== saved target/screen.png");
    }

    /** The intent with which the messenger shares DIR: WhatsApp its chat text and media, WeChat DIR's .txt as the text. */
    static Intent share(String share, File dir) throws Exception {
        ArrayList<String> names = new ArrayList<>();
        String text = "", subject = dir.getName();
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".txt")) {
                if (share.equals("whatsapp")) names.add(0, f.getName().replace(".txt", ""));
                else { text = new String(Files.readAllBytes(f.toPath()), "UTF-8"); subject = f.getName().replace(".txt", ""); }
            } else names.add(f.getName());
        }
        return share.equals("whatsapp")
                ? AppRun.whatsAppShare(dir, System.getProperty("phone", "447700900123"), names.toArray(new String[0]))
                : AppRun.weChatShare(dir, subject, text, names.toArray(new String[0]));
    }

    /** Does one step; false when its view is not on screen. A step followed by wait: leaves its work queued. */
    boolean step(String t, String share, boolean queued) throws Exception {
        if (t.equals("key:BACK")) {
            WebView w = web();
            String before = w == null ? null : w.getUrl();
            AppRun.back(c.get());
            // Going back in the web view loads the earlier page, which the engine then reports finished.
            if (w != null && w.getUrl() != null && !w.getUrl().equals(before)) finished(w, w.getUrl());
        } else if (t.equals("restart")) {
            c.pause().stop().destroy();
            c = AppRun.start(AppRun.home());
        } else if (t.startsWith("share:")) {
            // The app's activity is on top (singleTop): Android pauses it, hands it the new intent, and resumes it.
            c.pause().newIntent(share(share, new File(t.substring(6)))).resume();
            AppRun.settle(5000);
        } else if (t.startsWith("link:")) {
            return link(t.substring(5));
        } else if (t.startsWith("wait:")) {
            View v = null;
            for (int i = 0; i < 20000 && (v = view(t.substring(5))) == null; i++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (v == null) return false;
            AppRun.tap(v);
        } else if (t.startsWith("type:")) {
            int eq = t.indexOf('=');
            View v = view(t.substring(5, eq));
            // The text box of the view's row: the view itself, or the box beside it.
            if (!(v instanceof EditText)) v = inRow(v, EditText.class);
            if (!(v instanceof EditText)) return false;
            ((EditText) v).setText(t.substring(eq + 1));
            ((EditText) v).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            AppRun.settle(1000);
        } else {
            boolean swipe = t.startsWith("swipe:");
            View v = view(swipe ? t.substring(6) : t);
            // A tap on a label beside a switch in its row reaches the switch, as a finger on the row's end would.
            v = inRow(v, android.widget.CompoundButton.class);
            if (v == null) return false;
            if (queued) { AppRun.click(v); return true; }
            if (swipe) AppRun.swipe(v); else AppRun.tap(v);
        }
        AppRun.idle();
        return true;
    }

    /** The last view of the kind in v's row (its parent), else v itself. */
    static View inRow(View v, Class<?> kind) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) v.getParent();
            for (int i = 0; i < row.getChildCount(); i++) if (kind.isInstance(row.getChildAt(i))) v = row.getChildAt(i);
        }
        return v;
    }

    /** The view showing TEXT; TEXT#N: the N-th view showing TEXT, in screen order top to bottom. */
    View view(String text) {
        int hash = text.lastIndexOf('#');
        if (hash < 0 || !text.substring(hash + 1).matches("\\d+")) return AppRun.onScreen(c.get(), text);
        ArrayList<View> all = new ArrayList<>();
        showing(c.get().getWindow().getDecorView(), text.substring(0, hash), all);
        all.sort(java.util.Comparator.comparingInt(v -> { int[] at = new int[2]; v.getLocationOnScreen(at); return at[1]; }));
        int n = Integer.parseInt(text.substring(hash + 1));
        return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
    }

    static void showing(View v, String text, ArrayList<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(text)) all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) showing(((ViewGroup) v).getChildAt(i), text, all);
    }

    WebView web() {
        return KakaoTalkTest.webView(c.get().getWindow().getDecorView());
    }

    static String read(String url) throws Exception {
        return new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8");
    }

    static void finished(WebView w, String url) {
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
    }

    /**
     * A tap on the shown page's link whose text starts with TEXT, as the web engine takes it: the page's client may
     * take the address (an intent); otherwise the engine loads it in the view, keeps it in the history and reports it
     * finished. The page shown was loaded by the app; the engine has kept it in its history too.
     */
    boolean link(String text) throws Exception {
        WebView w = web();
        if (w == null || !w.isShown() || !w.getUrl().startsWith("file://")) return false;
        String page = w.getUrl();
        android.webkit.WebHistoryItem shown = w.copyBackForwardList().getCurrentItem();
        if (shown == null || !page.equals(shown.getUrl())) {
            shadowOf(w).pushEntryToHistory(page);
            finished(w, page);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a [^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", java.util.regex.Pattern.DOTALL).matcher(read(page));
        while (m.find()) {
            if (!android.text.Html.fromHtml(m.group(2), 0).toString().trim().startsWith(text)) continue;
            String url = m.group(1).contains(":") ? m.group(1) : page.substring(0, page.lastIndexOf('/') + 1) + m.group(1);
            if (!shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url)) {
                shadowOf(w).pushEntryToHistory(url);
                finished(w, url);
            }
            AppRun.settle(3000);
            return true;
        }
        return false;
    }
}
