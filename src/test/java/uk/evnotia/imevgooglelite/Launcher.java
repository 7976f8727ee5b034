package uk.evnotia.imevgooglelite;

import android.content.Intent;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric as a tap on the launcher, or another app's Share, starts it.
 * <pre>
 * mvn -q test -Dtest=Launcher                                   the home screen
 * mvn -q test -Dtest=Launcher -Dshare=whatsapp -Dexport=DIR [-Dphone=N]   WhatsApp's "Export chat" of DIR's files
 * mvn -q test -Dtest=Launcher -Dshare=wechat -Dexport=DIR       WeChat's share: DIR's .txt as the text, the rest attached
 * -Dstorage=DIR   copies DIR's folders onto the device's storage first (e.g. KakaoTalk exports)
 * -Dtap=TEXT      taps the first view whose text starts with TEXT, after the start (repeatable: TEXT1|TEXT2);
 *                 swipe:TEXT drags that view leftwards as a finger would (a card's swipe); key:BACK presses Back
 * -Demoji.standin=on   starts the local stand-in for the emoji search sites (emojisearchstandin) and names it
 * </pre>
 * It prints the texts on screen, the intents the app started (a zip's entries for a shared zip) and the app's
 * files, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        String storage = System.getProperty("storage");
        if (storage != null) copy(new File(storage), Environment.getExternalStorageDirectory());
        if ("on".equals(System.getProperty("emoji.standin")))
            System.setProperty("emoji.standin", "127.0.0.1:" + emojisearchstandin.start(RuntimeEnvironment.getApplication().getAssets().open("emoji.csv")).getAddress().getPort());
        Intent intent = AppRun.home();
        String share = System.getProperty("share"), export = System.getProperty("export");
        if (share != null) {
            File dir = new File(export);
            ArrayList<String> names = new ArrayList<>();
            String text = "", subject = dir.getName();
            for (File f : dir.listFiles()) {
                if (f.getName().endsWith(".txt")) {
                    if (share.equals("whatsapp")) names.add(0, f.getName().replace(".txt", ""));
                    else { text = new String(Files.readAllBytes(f.toPath()), "UTF-8"); subject = f.getName().replace(".txt", ""); }
                } else names.add(f.getName());
            }
            intent = share.equals("whatsapp")
                    ? AppRun.whatsAppShare(dir, System.getProperty("phone", "447700900123"), names.toArray(new String[0]))
                    : AppRun.weChatShare(dir, subject, text, names.toArray(new String[0]));
        }
        ActivityController<main> c = AppRun.start(intent);
        String taps = System.getProperty("tap");
        if (taps != null) for (String t : taps.split("\\|")) {
            if (t.equals("key:BACK")) {
                AppRun.back(c.get());
                continue;
            }
            boolean swipe = t.startsWith("swipe:");
            if (swipe) t = t.substring(6);
            android.view.View v = AppRun.onScreen(c.get(), t);
            // A tap on a label beside a switch in its row reaches the switch, as a finger on the row's end would.
            if (v != null && v.getParent() instanceof android.view.ViewGroup) {
                android.view.ViewGroup row = (android.view.ViewGroup) v.getParent();
                for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof android.widget.CompoundButton) v = row.getChildAt(i);
            }
            System.out.println("tap \"" + t + "\": " + (v == null ? "not on screen" : "done"));
            if (v != null) if (swipe) AppRun.swipe(v); else AppRun.tap(v);
            AppRun.idle();
        }
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("== started " + i + " " + i.getExtras());
            Object s = i.getExtras() == null ? null : i.getExtras().get(Intent.EXTRA_STREAM);
            if (s instanceof android.net.Uri && s.toString().endsWith(".zip"))
                try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(c.get().getContentResolver().openInputStream((android.net.Uri) s))) {
                    for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) System.out.println("  zip entry " + e.getName());
                }
        }
        System.out.println("== screen\n" + AppRun.screen(c.get()));
        // The document shown in the web view (Robolectric draws no web page): its address and its messages.
        android.webkit.WebView web = KakaoTalkTest.webView(c.get().getWindow().getDecorView());
        String url = web == null || !web.isShown() ? null : org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        if (url != null && url.startsWith("file://")) {
            System.out.println("== page " + url);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<p class=\"message\">(.*?)</p>").matcher(new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8"));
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

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (File f : from.listFiles()) {
            if (f.isDirectory()) copy(f, new File(to, f.getName()));
            else Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
