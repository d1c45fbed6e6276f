package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusTest {
    /**
     * Each entry is the post address, a space, then the form body as UTF-8, in the order the posts
     * were made.
     */
    private final List<String> posts = new ArrayList<>();
    private final List<WebView> printed = new ArrayList<>();
    /**
     * Pages reported finished so far; it is changed only inside the main-looper post in post.
     */
    private int finished;

    @Test
    public void bothViewsShowTheStatusPageAWrongIdIsRefusedAndThePageIsPrinted() throws Exception {
        MainActivity activity = Screens.start();
        // Must come before open, or the fragment's web views would not be built by the factory and
        // nothing would be posted.
        browseWithBackend(activity);

        View page = open(activity, "52001", "12345678");
        // Two finished pages: both web views post the same form for one open.
        assertTrue(Screens.waitFor(() -> finished == 2));
        String form = "https://portal.example/applicants/viewMyApplication.php applicationId=52001&studentId=12345678";
        assertEquals(List.of(form, form), posts);
        for (int id : new int[]{R.id.webview, R.id.webview2}) {
            String shown = shadowOf((WebView) page.findViewById(id)).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains("Application 52001") && shown.contains("Rami Haddad"));
        }
        // A correct pair of ids makes the application frame visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.frameApplication).getVisibility());

        // Showing the frame replaced webview2's provider, so it is wrapped again; otherwise the
        // print call below would not be recorded.
        browse(page.findViewById(R.id.webview2));
        // The fab asks the second view for a print document adapter, which is what puts it in
        // printed.
        page.findViewById(R.id.fab).performClick();
        assertEquals(List.of(page.findViewById(R.id.webview2)), printed);
        // No print service runs under Robolectric: the print manager says so when it is handed the page.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").stream().anyMatch(l -> l.msg.contains("android.software.print")));

        // Same application with another student id. Both views post again, so finished moves on to
        // 4, and the frame stays hidden behind an alert.
        View wrong = open(activity, "52001", "23456789");
        assertTrue(Screens.waitFor(() -> finished == 4));
        assertEquals(View.INVISIBLE, wrong.findViewById(R.id.frameApplication).getVisibility());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Student or Application id is incorrect !", shadowOf(error).getMessage().toString());

        // A file input in the second view offers the gallery and, as the extra option, the camera writing to the file prepared.
        WebView second = page.findViewById(R.id.webview2);
        // The callback ignores the chosen files and no chooser params are passed; only the intent
        // the fragment starts is checked.
        shadowOf(second).getWebChromeClient().onShowFileChooser(second, uris -> { }, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output file is named from the capture time: IMG_, eight digits, an underscore, six
        // digits, .jpg.
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().matches("file:.*/Pictures/IMG_\\d{8}_\\d{6}\\.jpg"));

        // The first view is wrapped again too, so the reload below is seen from both views.
        browse(page.findViewById(R.id.webview));
        // A page whose exam-date script (not its address) stops scripts: once it is finished, scripts are on again and both
        // views post the form anew.
        shadowOf(second).getWebViewClient().onLoadResource(second, "https://portal.example/applicants/js/showExamDate.js");
        shadowOf(second).getWebViewClient().onPageFinished(second, "https://portal.example/applicants/viewMyApplication.php");
        assertTrue(second.getSettings().getJavaScriptEnabled());
        // Posts 0–1 come from the first open and 2–3 from the wrong id, so exactly two new posts
        // must follow the reload.
        assertEquals(List.of(form, form), posts.subList(4, posts.size()));
        assertTrue(Screens.waitFor(() -> finished == 6));
    }

    /**
     * The ids travel as fragment arguments under "applicationID" and "statusID". The commit is
     * idled through, so the view exists when it is returned.
     */
    private View open(MainActivity activity, String applicationId, String studentId) {
        ApplicationStatusFragment fragment = new ApplicationStatusFragment();
        Bundle args = new Bundle();
        args.putString("applicationID", applicationId);
        args.putString("statusID", studentId);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        Screens.idle();
        return fragment.getView();
    }

    /**
     * Robolectric's web views fetch nothing: the activity's web views get a provider that, as a browser does, posts
     * each form to the backend stand-in, shows the answer, loads its pictures and then reports the page finished.
     */
    private void browseWithBackend(MainActivity activity) {
        activity.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Other tags return null and are left to the inflater's own handling.
                if (!"WebView".equals(name)) return null;
                WebView view = new WebView(context, attrs);
                browse(view);
                return view;
            }

            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    /** Robolectric gives a web view a new empty provider whenever its visibility changes: call again after that. */
    private void browse(WebView view) {
        // mProvider is the WebView's internal provider. Its first interface is the type the proxy
        // implements, so the proxy can be stored back in the same field.
        Object provider = ReflectionHelpers.getField(view, "mProvider");
        Class<?> type = provider.getClass().getInterfaces()[0];
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("postUrl")) post(view, (String) a[0], (byte[]) a[1]);
            if (m.getName().equals("createPrintDocumentAdapter")) printed.add(view);
            // After recording, every call still goes to the original provider, so the Robolectric
            // shadow keeps the data and clients it reads later.
            return m.invoke(provider, a);
        }));
    }

    private void post(WebView view, String url, byte[] form) {
        // Recorded on the calling thread before the request starts, so posts follows call order
        // even though answers come back in any order.
        posts.add(url + " " + new String(form, StandardCharsets.UTF_8));
        // The request runs off the main looper so the looper is not blocked. Its result is posted
        // back to the main looper and handled when the test next idles, as Screens.waitFor does.
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(form);
                String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                new Handler(Looper.getMainLooper()).post(() -> {
                    view.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                    // Puts the address in the shadow's history so it is taken as the view's
                    // current page.
                    shadowOf(view).pushEntryToHistory(url);
                    // Each src is resolved against the page address, so a src of "js/x.js" on a
                    // page under /applicants/ is reported as /applicants/js/x.js, as a browser
                    // would fetch it.
                    for (Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(html); m.find(); )
                        shadowOf(view).getWebViewClient().onLoadResource(view, URI.create(url).resolve(m.group(1)).toString());
                    shadowOf(view).getWebViewClient().onPageFinished(view, url);
                    finished++;
                });
            } catch (Exception e) {
                // Thrown on the background thread, so the test does not fail here; a wait on
                // finished times out instead.
                throw new RuntimeException(e);
            }
        }).start();
    }
}
