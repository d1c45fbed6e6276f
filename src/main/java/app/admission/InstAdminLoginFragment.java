/*
 * Logs the user into a web portal and shows the returned HTML page in an AdvancedWebView.
 * onCreateView configures the web view and, if the network is reachable, starts LoginTask. The
 * task's doInBackground posts the stored credentials and fills the responseHtml field.
 * onPostExecute then reads that field on the main thread and either shows an error dialog or loads
 * the page. Links clicked in the page stay inside the same web view, downloads go to the system
 * DownloadManager once storage permission is granted, and onPause, onActivityResult and onDestroy
 * are forwarded to the web view.
 */
package app.admission;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class InstAdminLoginFragment extends Fragment implements AdvancedWebView.Listener{

    private String firstParam;
    private String secondParam;
    AdvancedWebView webView;
    String userName;
    String password;
    String responseHtml;


    /**
     * Builds an HTTP/1.1 client with a UTF-8 content charset and with the Expect: 100-continue
     * handshake turned off, so the POST body is sent without waiting for an interim reply. Its
     * thread-safe connection manager maps http to port 80 and https to port 443. Each call creates
     * a new client with its own connection pool.
     */
    public static DefaultHttpClient createHttpClient(){
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "utf-8");
        params.setBooleanParameter("http.protocol.expect-continue", false);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(manager, params);
    }

    @Override
    public void onDetach(){
        super.onDetach();

    }
    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        // Forwards the pause to the web view; webView is assigned only in onCreateView.
        webView.onPause();
        super.onPause();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes activity results on to the web view so it can complete requests it started
        // through this fragment.
        webView.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // param1 and param2 are read only when B() returns non-null.
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_insadminloginnew, container, false);
        webView = (AdvancedWebView) rootView.findViewById(R.id.webView1);
        Log.e("LoginInstAdmFragment","LoginInstAdmFragment");


        webView.setEnabled(true);
        final WebSettings webSettings = webView.getSettings();
        // Multiple-window support and automatic window opening from JavaScript are switched on
        // here and set again in onPostExecute before the page loads.
        webView.getSettings().setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        Bundle arguments = B();
        //allows the web view to access files from the internal storage, the assets folder and content providers
        webSettings.setAllowFileAccess(true);
        //keeps pages loaded via file:// scheme from accessing other file URLs
        webSettings.setAllowFileAccessFromFileURLs(false);
        if (arguments != null) {
            userName =  arguments.getString("userdif");
            password = arguments.getString("passdif");
        }
        // Without a connection only the error dialog is shown and LoginTask never runs, so the web
        // view stays blank.
        if (!MainActivity.isNetworkConnected(D())) {
            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build().show();
        } else {
            // The string argument is not read by doInBackground.
            new LoginTask().execute("");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the web view before the fragment itself is destroyed.
        webView.onDestroy();
        super.onDestroy();
    }

    /**
     * Runs the login POST off the main thread; onPreExecute and onPostExecute run on the main
     * thread, so the dialog and web view are touched only there.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;
        @Override
        protected void onPreExecute() {

            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // Taps outside the dialog don't close it; it is dismissed in onPostExecute.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpClient httpClient =  createHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/loginAndroid1.php");
                ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

                // Credentials go as the URL-encoded form fields USER and PASS in the request body.
                nameValuePairs.add(new BasicNameValuePair("USER", PreferenceStore.readPreference("username")));
                nameValuePairs.add(new BasicNameValuePair("PASS", PreferenceStore.readPreference("password")));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity response = httpClient.execute(httpPost).getEntity();
                // A missing entity or any exception leaves responseHtml unchanged, null on a first
                // run, which onPostExecute treats as a failed login.
                if(response != null){
                    responseHtml = EntityUtils.toString(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns "done" even after an exception, so the caller judges success by
            // responseHtml, not by this value.
            return "done";
        }

        @Override
        protected void onPostExecute(final String result) {
            progressDialog.dismiss();
            // Stops here when w() returns null, before any dialog or web view work.
            if (w() == null) return;
            Log.e("LoginInstAdmFragment",result);
            if(result!=null){
                // An empty or missing body shows a retry message instead of loading a blank page.
                if (responseHtml == null || responseHtml.equalsIgnoreCase("")) {
                    new MaterialDialog.Builder(D())
                            .title("Configuration Error!")
                            .content("Please try later")
                            .positiveText(R.string.agree)
                            .build().show();
                } else {
                    webView.setEnabled(true);
                    final WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webView.getSettings().setSupportMultipleWindows(true);
                    webView.getSettings().setSupportZoom(true);

                    // Downloads from the page are queued with DownloadManager and carry the page's
                    // cookies and user agent, so files behind the portal session can still be
                    // fetched. The file name is guessed from the URL, Content-Disposition and MIME
                    // type, and the file goes to the public Downloads folder.
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            // Without the write permission nothing is queued; a permission request
                            // with code 1 is made, and the download has to be started again after
                            // it is granted.
                            if (w().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                request.setMimeType(mimetype);
                                String cookies = CookieManager.getInstance().getCookie(url);
                                request.addRequestHeader("cookie", cookies);
                                request.addRequestHeader("User-Agent", userAgent);
                                request.setDescription("Downloading file...");
                                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                                request.setTitle(fileName);
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                                DownloadManager dm = (DownloadManager) w().getSystemService(Context.DOWNLOAD_SERVICE);
                                dm.enqueue(request);
                                Toast.makeText(D(), "Downloading File", Toast.LENGTH_LONG).show();
                            } else {
                                ActivityCompat.requestPermissions(w(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                            }
                        }
                    });

                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    webView.getSettings().setDomStorageEnabled(true);

                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(true);

                    webSettings.setPluginState(WebSettings.PluginState.ON);
                    // A null base URL loads the HTML with no origin, so relative links in it don't
                    // resolve against the portal.
                    webView.loadDataWithBaseURL(null,responseHtml,"text/html", "UTF-8",null);
                    webView.setWebViewClient(new WebViewClient(){

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Dismisses the progress dialog on every finished page, although it
                            // was already dismissed at the start of onPostExecute.
                            progressDialog.dismiss();
                        }
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Every navigation loads in this same web view; returning true keeps
                            // the system from opening another app for it.
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }
            }

        }
    }
    /**
     * The AdvancedWebView.Listener callbacks do nothing; page events are handled by the
     * WebViewClient set in onPostExecute.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }


    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }
    /**
     * Downloads are handled by the DownloadListener set in onPostExecute, not here.
     */
    @Override
    public void onDownloadRequested(String url, String dl, String mimeType, long length, String contentDisposition, String userAgent) {

    }

}
