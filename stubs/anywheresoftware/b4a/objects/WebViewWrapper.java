// Stand-in for the B4A runtime's WebViewWrapper, which no registry serves: a wrapper over an
// android.webkit.WebView (JavaScript on, links load in the view), raising PageFinished(url) and
// OverrideUrl(url) As Boolean (True keeps the view from loading the link).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void events(final BA ba, final String name) {
        super.events(ba, name);
        final WebView v = getObject();
        v.getSettings().setJavaScriptEnabled(true);
        final boolean finished = has(ba, name, "pagefinished"), override = has(ba, name, "overrideurl");
        v.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (finished) ba.raiseEvent(v, name + "_pagefinished", url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return override && Boolean.TRUE.equals(ba.raiseEvent(v, name + "_overrideurl", url));
            }
        });
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public void Back() { getObject().goBack(); }
}
