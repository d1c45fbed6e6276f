/*
 * Shows two web views that both post an application id and a student id as a form to the same
 * portal page, trim the loaded pages with injected JavaScript, and print the second view from a
 * floating button. onCreateView wires everything: it reads the two ids from the arguments,
 * configures both views, installs clients whose callbacks drive the loading dialog, the visible
 * frame and reloads, then posts the form. A file request from the second view stores its callback
 * and opens a camera-or-gallery chooser, and onActivityResult routes the result to a handler that
 * hands back a Uri or null and clears the stored callback.
 */
package app.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public class ApplicationStatusFragment extends Fragment
{

    /**
     * First web view: it receives the form post, and after each finished page a script hides parts
     * of it.
     */
    private WebView webView;
    /**
     * Second web view: it answers file chooser requests, is the one printApplication prints, and
     * its client decides after each page whether to show, trim or reload.
     */
    private WebView secondWebView;
    private Uri pendingUri = null;


    /**
     * Array-style chooser callback, stored by onShowFileChooser and cleared by
     * handleChooserResult; onActivityResult checks it only after fileUriCallback.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri chooser callback; onActivityResult prefers it when both callbacks are set, and
     * handleFileResult clears it.
     */
    private ValueCallback<Uri> fileUriCallback;
    /**
     * Target file for a camera picture, built by launchImageChooser before the chooser starts; the
     * handlers return it when the result carries no Intent.
     */
    private Uri cameraImageUri;
    /**
     * Last resource URL reported by the second view's onLoadResource; its onPageFinished tests it
     * for "uploadDocs".
     */
    String currentUrl = "";
    /**
     * Indeterminate dialog shown in onCreateView; dismissed by the first view's pre-draw listener
     * or by the second view's viewApplication branch.
     */
    ProgressDialog loadingDialog;
    /**
     * Request code that onActivityResult matches so that only the chooser's result reaches the
     * file handlers.
     */
    private int fileChooserRequestCode = 1234;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    FloatingActionButton floatingButton;
    /**
     * Frame made visible whenever the second view finishes a page outside the viewApplication
     * branch.
     */
    FrameLayout applicationFrame;
    /**
     * Read from the "applicationID" argument and URL-encoded into every form post.
     */
    String applicationId;
    String studentId;

    /**
     * Resolves the Uri array for filePathCallback. On RESULT_OK a null Intent means the camera
     * wrote to cameraImageUri, an Intent with data gives that single Uri, and an Intent without
     * data gives null; any other result code also gives null. For example, a gallery pick
     * returning a content Uri delivers an array holding just that Uri.
     */
    private void handleChooserResult(int resultCode, Intent data) {
        Log.e("filechooser", "return call method -- chooseabove");
        w();
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                // use 'cameraImageUri' as the resulting URI
                Log.e("filechooser", "custom result:" + cameraImageUri);
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            } else {
                Uri uri = data.getData();
                if (null != uri) {
                    // system recognized the resulting content to be whatever
                    // that was picked (via data URI)
                    Uri[] result = new Uri[]{uri};
                    Log.e("filechooser", "system return URI:" + uri.toString());
                    filePathCallback.onReceiveValue(result);
                } else {
                    // no URI was returned, so report that there was no result
                    filePathCallback.onReceiveValue(null);
                }
            }
        } else {
            // we've got a failure, but may have set the cameraImageUri
            filePathCallback.onReceiveValue(null);
        }
        // Clearing the field means a later result with no new request falls through to the error
        // toast in onActivityResult instead of reusing a spent callback.
        filePathCallback = null;
    }

    /**
     * Single-Uri counterpart of handleChooserResult with the same rules: camera file on a null
     * Intent, the Intent's data Uri if present, otherwise null, and null on any result other than
     * RESULT_OK.
     */
    private void handleFileResult(int resultCode, Intent data) {
        Log.e("filechooser", "return call method -- choosebelow");
        w();
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                //no data was set, so we assume it was written to cameraImageUri.
                Log.e("filechooser", "custom result:" + cameraImageUri);
                // A camera capture that wrote to EXTRA_OUTPUT can come back with no Intent, so the
                // prepared file Uri is the result.
                fileUriCallback.onReceiveValue(cameraImageUri);
            } else {
                //We received the data from the result, use its URI
                Uri uri = data.getData();
                if (null != uri) {
                    Log.e("filechooser", "system return URI:" + uri);
                    fileUriCallback.onReceiveValue(uri);
                } else {
                    fileUriCallback.onReceiveValue(null);
                }
            }
        } else {
            //We got an error or something, so just nullify the callback
            fileUriCallback.onReceiveValue(null);
        }
        //regardless of if it was successful or not, we set our callbacks to null
        //this prevents the system from thinking we have an active file prompt
        fileUriCallback = null;

    }

    /**
     * Prints the given view through a job built from that view's own print document adapter, named
     * from the app_name string plus a fixed suffix; the PrintManager is obtained through w().
     */
    private void printWebView(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) w()
                .getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = getString(com.liu.app.R.string.app_name) + " Print Test";
        // An empty PrintAttributes builder presets no attributes for the job.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());

    }

    /**
     * Builds a chooser whose main targets come from a gallery pick intent, adds a camera capture
     * intent as an extra initial option, and starts it for a result under fileChooserRequestCode.
     * The camera's target file Uri is created first and kept in cameraImageUri so that either
     * result handler can return it later.
     */
    private void launchImageChooser() {
        //First, build the target file URI in the pictures directory
        String MediaDirectory = android.os.Environment.getExternalStorageDirectory() + File.separator +
                android.os.Environment.DIRECTORY_PICTURES + File.separator;
        // Name is "IMG_", then the capture time to the second with a 12-hour hour field (hh), then
        // ".jpg".
        String MediaName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String MediaPath = MediaDirectory + MediaName;
        // The Uri is created from a path only; no file is written here.
        cameraImageUri = Uri.fromFile(new File(MediaPath));

        // Create a camera intent writing the picture to the target URI, to place in our selecter
        Intent pictureTypeSelector = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the picture into the prepared file rather than
        // return it in the result Intent.
        pictureTypeSelector.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        // Create a file chooser selector so we can chain proper component for image selection
        Intent contentTypeSelector = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Merge to a single intent
        Intent chooserIntent = Intent.createChooser(contentTypeSelector, "Image Chooser");
        // EXTRA_INITIAL_INTENTS lists the camera intent alongside the gallery targets in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{pictureTypeSelector});
        // The result comes back through onActivityResult with this request code.
        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }



    @Override
    public void onDetach()
    {


        super.onDetach();
    }

    /**
     * Prints only the second view; the floating button calls this.
     */
    public void printApplication() {
        printWebView(secondWebView);
    }

    /**
     * Handles only the chooser's request code. The single-Uri callback wins if both are set, and
     * with neither pending a toast is shown. The null checks here matter because both handlers
     * call onReceiveValue on their callback without checking it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==fileChooserRequestCode){
            if(fileUriCallback!=null){
                handleFileResult(resultCode, intent);
            }else if(filePathCallback!=null){
                handleChooserResult(resultCode, intent);
            }else{
                Toast.makeText(w(),"error occurred",Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Reposts the same form to both views on every configuration change; the landscape and other
     * branches do identical work.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            String postData1 =null;
            try {
                // URLEncoder turns a space into "+", so ids "A 1" and "7" give
                // "applicationId=A+1&studentId=7".
                postData1 = "applicationId="+ URLEncoder.encode(applicationId,"UTF-8")+"&studentId="+ URLEncoder.encode(studentId,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The body is plain ASCII after URL encoding, so getBytes with the default charset
            // yields the same bytes.
            secondWebView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData1.getBytes()) ;
           webView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData1.getBytes()) ;

        } else {
            String postData1 =null;
            try {
                postData1 = "applicationId="+ URLEncoder.encode(applicationId,"UTF-8")+"&studentId="+ URLEncoder.encode(studentId,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            secondWebView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData1.getBytes()) ;
            webView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData1.getBytes()) ;

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreateView later replaces this ADJUST_PAN mode with ADJUST_RESIZE, so the later
        // setting applies while the view exists.
        w().getWindow().setSoftInputMode(   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Inflates the layout, shows the loading dialog, looks up the views, reads the ids from the
     * arguments, configures both web views and their clients, then posts the form to each. Two
     * pre-draw listeners finish the setup: the first dismisses the loading dialog once the first
     * view has a measured height.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View v = inflater.inflate(com.liu.app.R.layout.activity_application_status, container, false);
        loadingDialog = ProgressDialog.show(D(), "Loading", "Please wait...", true);
        firstLayout = v.findViewById(com.liu.app.R.id.firstLayout);
        secondLayout = v.findViewById(com.liu.app.R.id.SecondLayout);
        webView = v.findViewById(com.liu.app.R.id.webview);
        secondWebView = v.findViewById(com.liu.app.R.id.webview2);
        floatingButton = v.findViewById(com.liu.app.R.id.fab);
        applicationFrame = v.findViewById(com.liu.app.R.id.frameApplication);

        // The button prints the second view through printApplication.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printApplication();
            }
        });
        // The ids come from the "applicationID" and "statusID" arguments; the latter is the
        // student's id.
        Bundle bundle = B();
        if(bundle!=null) {
            applicationId = bundle.getString("applicationID");
            studentId = bundle.getString("statusID");
            Log.e("appstatusid",applicationId);
            Log.e("studentstatusid",studentId);
        }
        webView.setWebViewClient(new WebViewClient());
        secondWebView.setWebViewClient(new WebViewClient());
        // Only the second view answers file chooser requests; returning true tells WebView the app
        // keeps the callback and will deliver a result through it later, which the handlers do.
        secondWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onShowFileChooser (WebView webView,ValueCallback<Uri[]> filePathCallback,
                                              WebChromeClient.FileChooserParams fileChooserParams){
                Log.e("filechooser","operation method onshowfilechooser");
                ApplicationStatusFragment.this.filePathCallback = filePathCallback;
                launchImageChooser();
                return true;
            }
        });
        // JavaScript must stay on for the javascript: URLs loaded after each page to run in these
        // views.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        secondWebView.getSettings().setJavaScriptEnabled(true);
        secondWebView.getSettings().setLoadWithOverviewMode(true);
        secondWebView.getSettings().setUseWideViewPort(true);
        secondWebView.getSettings().setLoadWithOverviewMode(true);
        // DOM storage and database support are enabled only on the second view.
        secondWebView.getSettings().setDomStorageEnabled(true);
        secondWebView.getSettings().setDatabaseEnabled(true);
        secondWebView.getSettings().setSupportZoom(true);
        secondWebView.getSettings().setBuiltInZoomControls(true);
        secondWebView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        secondWebView.getSettings().setAllowFileAccess(true);
        secondWebView.getSettings().setAllowContentAccess(true);
        secondWebView.getSettings().setPluginState(WebSettings.PluginState.ON);


        // Form body for the two initial posts, built the same way as in onConfigurationChanged.
        String postData =null;
        try {
            postData = "applicationId="+ URLEncoder.encode(applicationId,"UTF-8")+"&studentId="+ URLEncoder.encode(studentId,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // After each page in the first view, the script hides the enclosing cell of the seventh
        // table (index 6) and removes the last top-level div, using the page's own $ function.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                webView.loadUrl("javascript:(function() { document.getElementsByTagName('table')[6].closest('td').style.display='none'; $('body').children('div').last().remove(); })()");
                super.onPageFinished(view, url);
            }
        });
        webView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData.getBytes()) ;

        // Client for the second view: it watches loaded resources, keeps navigation inside the
        // view, and picks one of three branches when a page finishes.
        secondWebView.setWebViewClient(new WebViewClient() {
            // Set to 1 once any resource URL contains "viewApplication" and never cleared, so
            // every later page finish in this view takes the error branch.
            int viewApplicationFound=0;
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("nexturl",url);
                super.onLoadResource(view, url);
                currentUrl = url;
                // The posted page's own URL contains "viewMyApplication", which does not contain
                // "viewApplication", so the initial post alone does not set the flag.
                if(url.contains("viewApplication")){
                    viewApplicationFound=1;
                }
                else if(url.contains("uploadDocs") || url.contains("updateApplicationAction") || url.contains("ExamDate")){
                    // Turning JavaScript off for these pages makes onPageFinished take the final
                    // branch, which turns it back on and reposts the form.
                    secondWebView.getSettings().setJavaScriptEnabled(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("urlNow",url);
                String scheme = Uri.parse(url).getScheme();
                if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.e("urlll", currentUrl);
                if(viewApplicationFound==1){
                        // Dismisses the dialog, calls popBackStack on what I() returns, and shows
                        // an alert whose positive button has an empty handler, so tapping it only
                        // closes the alert.
                        loadingDialog.dismiss();
                        I().popBackStack();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationStatusFragment.this.w());
                        builder.setTitle("Configuration Error!")
                                .setMessage("Your Student or Application id is incorrect !")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                }
                // A page during which JavaScript was switched off goes to the final branch.
                else if(secondWebView.getSettings().getJavaScriptEnabled() && !(currentUrl.contains("uploadDocs")) && !(url.contains("updateApplicationAction")) && !(url.contains("ExamDate"))) {
                    applicationFrame.setVisibility(View.VISIBLE);
                    // Pages whose URL contains printAcceptanceLetter.php get no script and
                    // printPayment.php pages get an empty one; any other page has its first td
                    // hidden and its last top-level div removed.
                    if(!(secondWebView.getUrl().contains("printAcceptanceLetter.php"))) {
                        if (!(secondWebView.getUrl().contains("https://portal.example/applicants/printPayment.php"))) {
                            secondWebView.loadUrl("javascript:(function() {  document.getElementsByTagName('td')[0].style.display='none'; $('body').children('div').last().remove(); })()");
                        } else {
                            secondWebView.loadUrl("javascript:(function() { })()");
                        }
                    }
                }
                else{
                // Final branch: shows the frame, switches JavaScript back on and reposts the form
                // to both views. The repost finishes through this same callback with JavaScript
                // on, so it lands in the middle branch unless a matching URL appears again.
                applicationFrame.setVisibility(View.VISIBLE);
                String postData =null;
                try {
                postData = "applicationId="+ URLEncoder.encode(applicationId,"UTF-8")+"&studentId="+ URLEncoder.encode(studentId,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                }
                secondWebView.getSettings().setJavaScriptEnabled(true);
                secondWebView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData.getBytes()) ;
                webView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData.getBytes()) ;
                }

                // The superclass call runs after whichever branch was taken.
                super.onPageFinished(view, url);
            }
        });
        // Posted only after the client above is installed, so the first page in this view already
        // goes through its callbacks.
        secondWebView.postUrl("https://portal.example/applicants/viewMyApplication.php", postData.getBytes()) ;
        // Replaces the ADJUST_PAN mode set in onCreate.
        w().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        // Both views send the same desktop Firefox user agent string to the server.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        secondWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");

        Display dis = w().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);

        final ViewTreeObserver observer = webView.getViewTreeObserver();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        secondWebView.setVerticalScrollBarEnabled(false);
        secondWebView.setHorizontalScrollBarEnabled(false);

        // Runs before each draw of the first view; once its measured height is nonzero it removes
        // itself and dismisses the loading dialog. Returning false cancels the drawing pass in
        // which it runs.
        observer.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (webView.getMeasuredHeight() != 0) {
                            webView.getViewTreeObserver().removeOnPreDrawListener(this);
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                });
        // Same pattern for the second view, except that it only removes itself and leaves the
        // dialog alone.
        secondWebView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (secondWebView.getMeasuredHeight() != 0) {
                            secondWebView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return false;
                    }
                });


        // The inflated root goes back to the fragment manager as this fragment's view.
        return v;
    }
}
