// Stand-in for the WebViewExtras B4A library (uk.co.martinpearman.b4a.webkit), which no registry serves:
// the history calls the app makes on its WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebView;

public class WebViewExtras {
    private WebView webView;

    public void Initialize(Object webView) {
        this.webView = (WebView) webView;
    }

    public boolean CanGoback() {
        return webView.canGoBack();
    }

    public void ClearHistory() {
        webView.clearHistory();
    }
}
