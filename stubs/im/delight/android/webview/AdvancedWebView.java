// Stand-in for the AdvancedWebView library: a platform WebView with its page Listener, onActivityResult
// (file uploads, none are started here) and onDestroy.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onExternalPageRequest(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This stand-in opens no file chooser, so there is no upload waiting for a result.
    }

    public void onDestroy() {
        destroy();
    }
}
