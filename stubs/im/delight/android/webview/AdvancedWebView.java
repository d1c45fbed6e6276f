// Stand-in for the AdvancedWebView library: a platform WebView; e = onActivityResult (file
// uploads, none are started here), f = onDestroy; d_2 is its page listener interface.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    /** Page listener: j = page started, l = page finished, o = external page request, g = page error, r = download requested. */
    public interface d_2 {
        void j(String url, Bitmap favicon);

        void l(String url);

        void o(String url);

        void g(int errorCode, String description, String failingUrl);

        void r(String url, String userAgent, String contentDisposition, long length, String mimeType, String suggestedFilename);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e(int requestCode, int resultCode, Intent intent) {
        // This stand-in opens no file chooser, so there is no upload waiting for a result.
    }

    public void f() {
        destroy();
    }
}
