/*
 * Builds the home screen: a slider of campus images, a set of cards that swap other screens into
 * the homecontainer view, and a short intro animation of six card images and their captions. All
 * of the wiring happens in onCreateView. The login card is the most involved part. It picks the
 * app chooser, the saved-login home, the login form or the instructor page, based on values kept
 * in PreferenceStore. On one path it starts LoginTask, which posts the saved credentials in the
 * background and writes the server's reply back into those same preferences.
 */
package app.admission;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.courses.PreferenceStore;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.liu.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page fragment with no state of its own beyond two optional arguments and the campus image
 * base path; its views and listeners are all rebuilt in onCreateView.
 */
public class HomeFragment extends Fragment {
    /**
     * Prefix for the remote campus photo paths; it is only set inside onCreateView, so it is null
     * until the view has been created once.
     */
    String campusImageBaseUrl;

    /**
     * Builds an android.resource URI from the app package and a raw resource id, so a bundled
     * drawable can be handed to the slider in the same string form as a web address.
     */
    public String getResourceUri(int resourceId) {
        // For example, an id of 2131230890 gives the package path followed by "/2131230890"; the
        // id is used as a number, not as a resource name.
        String sResourcePath = "android.resource://com.liu.app/" + resourceId;
        // Parsing and printing back yields the same text; the slider only receives a String.
        return Uri.parse(sResourcePath).toString();
    }

    /**
     * Background re-login. onPreExecute reads the saved credentials, doInBackground posts them and
     * returns the reply as plain text, and onPostExecute stores the account type, login state or
     * token. Those stored values are what later taps on the login card read.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        /**
         * Starts as the empty string, so a failed request returns "" rather than null, and
         * onPostExecute then writes nothing.
         */
        String result = "";
        String username;
        String password;

        // The saved login is read here, on the main thread, before the page this tap opens clears the preferences.
        @Override
        protected void onPreExecute() {
            // Read before the background thread starts, so doInBackground posts exactly these
            // values even if the preferences change meanwhile.
            username = PreferenceStore.readPreference("username");
            password = PreferenceStore.readPreference("password");
        }

        /**
         * Runs off the main thread; it touches no views and only fills result.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                HttpClient client = new DefaultHttpClient();
                // Form-encoded POST to the fixed login endpoint; the server expects the fields
                // USER and PASS.
                HttpPost post = new HttpPost("https://portal.university.example/Android/v_4_0/androidLogin.php");
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("USER", username));
                nameValuePairs.add(new BasicNameValuePair("PASS", password));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Any network or encoding failure jumps to the empty catch below, leaving result
                // as "".
                HttpResponse response = client.execute(post);

                HttpEntity entity = response.getEntity();

                // With no body, result stays "" and nothing is stored afterwards.
                if (entity != null) {
                    result = EntityUtils.toString(entity);
                    // The reply may carry HTML markup or entities; Html.fromHtml turns it into
                    // plain text, so a reply like "Student#x" arrives without tags before it is
                    // split on '#'.
                    Spanned spanned = Html.fromHtml(result);
                    result = spanned.toString();
                }
            } catch (Exception e) {

            }
            // Returns whatever text was received, or "" after any failure.
            return result;

        }

        /**
         * Runs on the main thread after doInBackground, so it may write preferences that the login
         * card's click handler reads later.
         */
        @Override
        protected void onPostExecute(String result) {
            // An empty reply means the request failed or returned nothing; all stored preferences
            // are then left as they were.
            if (result != null && !result.isEmpty()) {
                // The reply is a '#'-separated record whose first field names the account type.
                // For example, "Student#42#abc" splits into ["Student", "42", "abc"].
                String[] retval = result.split("#");
                // The first field is stored as "type" on every non-empty reply, including "Invalid
                // User", and the login card later checks it against "Instructor" and "Admin".
                PreferenceStore.writePreference("type", retval[0]);

               // A rejected login marks the state "failed" and resets the saved username to
               // "default". An Instructor, Admin or StudentView reply marks "success". Any other
               // type stores the last field as "token", for example "abc" from "Student#42#abc"; a
               // reply without '#' stores the whole reply as the token.
               if (retval[0].equalsIgnoreCase("Invalid User")) {
                   PreferenceStore.writePreference("login", "failed");
                   PreferenceStore.writePreference("username", "default");
               } else
                if (retval[0].equalsIgnoreCase("Instructor")
                        || retval[0].equalsIgnoreCase("Admin")
                        || retval[0].equalsIgnoreCase("StudentView")) {
                Fragment fInstAdmin = new InstAdminLoginFragment();
                // Only these three types set "login" to "success" here; an ordinary student reply
                // leaves "login" unchanged and only updates "token".
                PreferenceStore.writePreference("login", "success");
                Bundle args = new Bundle();
                args.putString("userdif", PreferenceStore.readPreference("username"));
                args.putString("passdif", PreferenceStore.readPreference("password"));
            }
               else
                   PreferenceStore.writePreference("token", retval[retval.length - 1]);
            }
        }
    }

    private long lastUpdateTime = 0;

    /**
     * Optional values from the arguments bundle, under the keys "param1" and "param2"; both stay
     * null when no arguments are set.
     */
    private String param1;
    private String param2;

    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment; data
     * comes in only through setArguments.
     */
    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, so the keys are read only when a bundle exists.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    /**
     * Inflates the home layout and then, in order: adjusts margins on tall screens, schedules the
     * intro animation, fills the slider, and attaches a click listener to each card. Every
     * navigation replaces or adds content in the homecontainer view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Real pixel height of the default display, used below to choose the tall-screen layout
        // tweak.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        Log.e("height",""+height);
        // The slider's own custom_indicator view is looked up here and passed to the slider
        // further down, so it is the dot strip shown with the slides.
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.sliderframework);

        PagerIndicator slidingTabLayout = (PagerIndicator) rootView.findViewById(R.id.custom_indicator);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        getActivity().getWindowManager()
                .getDefaultDisplay();

        // Set before the URL map is built below, which appends file names such as "Beirut.jpg" to
        // this prefix.
        campusImageBaseUrl = "https://portal.university.example//driveData/campuses/";
        View admissionCard = (ConstraintLayout) rootView.findViewById(R.id.admissionid);
        // The indicator is made visible and replaced by the layout's custom_indicator, so the
        // slider uses that view's position and style instead of its built-in one.
        SliderLayout sliderShow = rootView.findViewById(R.id.slider);
        sliderShow.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        sliderShow.setCustomIndicator((PagerIndicator) rootView.findViewById(R.id.custom_indicator));


        // Only screens taller than 1500 pixels get the extra spacing. A 1920-pixel-high display
        // qualifies; a 1280-pixel one keeps the layout's default margins.
        if(height > 1500){
            //initalize
            ImageView Img1 = (ImageView) rootView.findViewById(R.id.imageView12);
            ImageView Img2 = (ImageView) rootView.findViewById(R.id.imageView13);
            ImageView Img3 = (ImageView) rootView.findViewById(R.id.imageView14);
            ImageView Img4 = (ImageView) rootView.findViewById(R.id.imageView15);
            ImageView Img5 = (ImageView) rootView.findViewById(R.id.imageView16);
            ImageView Img6 = (ImageView) rootView.findViewById(R.id.imageView17);

            // The casts assume each image's parent uses margin-aware layout params; the margins
            // are changed in place on those objects.
            ViewGroup.MarginLayoutParams layoutImg1 = (ViewGroup.MarginLayoutParams) Img1.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutImg2 = (ViewGroup.MarginLayoutParams)Img2.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutImg3 = (ViewGroup.MarginLayoutParams)Img3.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutImg4 = (ViewGroup.MarginLayoutParams)Img4.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutImg5 = (ViewGroup.MarginLayoutParams)Img5.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutImg6 = (ViewGroup.MarginLayoutParams)Img6.getLayoutParams();

            // 25 pixels on every side, as a raw pixel value rather than dp, so the gap looks
            // smaller on denser screens.
            layoutImg1.setMargins(25,25,25,25);
            layoutImg2.setMargins(25,25,25,25);
            layoutImg3.setMargins(25,25,25,25);
            layoutImg4.setMargins(25,25,25,25);
            layoutImg5.setMargins(25,25,25,25);
            layoutImg6.setMargins(25,25,25,25);
        }

        // A stored "case" of "10" skips the whole intro animation, and the cards stay in their
        // layout's initial state. Any other value runs the two timed steps below.
        if(! PreferenceStore.readPreference("case").equalsIgnoreCase("10")) {

            //initalize the views
            ImageView Img1 = (ImageView) rootView.findViewById(R.id.imageView12);
            // Both runnables are posted to this one Handler. They run 500 ms and 1500 ms after
            // onCreateView, so the shrink-and-spin step starts before the grow-and-show step.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When w() yields null, the runnable returns before touching any view or
                    // calling getActivity for the slide animations.
                    if (w() == null) return;

                    ImageView Img1 = (ImageView) rootView.findViewById(R.id.imageView12);
                    ImageView Img2 = (ImageView) rootView.findViewById(R.id.imageView13);
                    ImageView Img3 = (ImageView) rootView.findViewById(R.id.imageView14);
                    ImageView Img4 = (ImageView) rootView.findViewById(R.id.imageView15);
                    ImageView Img5 = (ImageView) rootView.findViewById(R.id.imageView16);
                    ImageView Img6 = (ImageView) rootView.findViewById(R.id.imageView17);

                    // Restores full size over 600 ms, which undoes the 0.3 scale set by the 500 ms
                    // runnable.
                    Img1.animate().scaleX(1).scaleY(1).setDuration(600);
                    Img2.animate().scaleX(1).scaleY(1).setDuration(600);
                    Img3.animate().scaleX(1).scaleY(1).setDuration(600);
                    Img4.animate().scaleX(1).scaleY(1).setDuration(600);
                    Img5.animate().scaleX(1).scaleY(1).setDuration(600);
                    Img6.animate().scaleX(1).scaleY(1).setDuration(600);

                    // Each caption is made visible and then slides in from the left; the 500 ms
                    // runnable had set them to INVISIBLE.
                    TextView text17 = (TextView) rootView.findViewById(R.id.textView17);
                    text17.setVisibility(View.VISIBLE);
                    // Each startAnimation loads its own copy of the framework slide_in_left
                    // animation, so the six captions animate independently but start together.
                    text17.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                    TextView text19 = (TextView) rootView.findViewById(R.id.textView19);
                    text19.setVisibility(View.VISIBLE);
                    text19.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                    TextView text18 = (TextView) rootView.findViewById(R.id.textView18);
                    text18.setVisibility(View.VISIBLE);
                    text18.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                    TextView text20 = (TextView) rootView.findViewById(R.id.textView20);
                    text20.setVisibility(View.VISIBLE);
                    text20.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                    TextView text21 = (TextView) rootView.findViewById(R.id.textView21);
                    text21.setVisibility(View.VISIBLE);
                    text21.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));
                    TextView text22 = (TextView) rootView.findViewById(R.id.textView22);
                    text22.setVisibility(View.VISIBLE);
                    text22.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left));

                }
            }, 1500);


            // The first step, after 500 ms: it hides the six captions and shrinks the six images
            // to 30% over 400 ms while spinning them. The 1500 ms runnable later brings both back.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    TextView text17 = (TextView) rootView.findViewById(R.id.textView17);
                    TextView text19 = (TextView) rootView.findViewById(R.id.textView19);
                    TextView text18 = (TextView) rootView.findViewById(R.id.textView18);
                    TextView text20 = (TextView) rootView.findViewById(R.id.textView20);
                    TextView text21 = (TextView) rootView.findViewById(R.id.textView21);
                    TextView text22 = (TextView) rootView.findViewById(R.id.textView22);
                    // INVISIBLE keeps the captions' space in the layout, so nothing shifts while
                    // they are hidden.
                    text17.setVisibility(View.INVISIBLE);
                    text18.setVisibility(View.INVISIBLE);
                    text19.setVisibility(View.INVISIBLE);
                    text20.setVisibility(View.INVISIBLE);
                    text21.setVisibility(View.INVISIBLE);
                    text22.setVisibility(View.INVISIBLE);

                    ImageView Img1 = (ImageView) rootView.findViewById(R.id.imageView12);
                    ImageView Img2 = (ImageView) rootView.findViewById(R.id.imageView13);
                    ImageView Img3 = (ImageView) rootView.findViewById(R.id.imageView14);
                    ImageView Img4 = (ImageView) rootView.findViewById(R.id.imageView15);
                    ImageView Img5 = (ImageView) rootView.findViewById(R.id.imageView16);
                    ImageView Img6 = (ImageView) rootView.findViewById(R.id.imageView17);

                    // Scale 0.3 on both axes over 400 ms; the later rotation calls go to the same
                    // ViewPropertyAnimator for this image.
                    Img1.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img1.animate().rotation(360).setDuration(400);
                    Img1.animate().rotation(-360).setDuration(400);

                    Img2.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img2.animate().rotation(360).setDuration(400);
                    Img2.animate().rotation(-360).setDuration(400);

                    Img3.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img3.animate().rotation(360).setDuration(400);
                    Img3.animate().rotation(-360).setDuration(400);

                    Img4.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img4.animate().rotation(360).setDuration(400);
                    Img4.animate().rotation(-360).setDuration(400);

                    Img5.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img5.animate().rotation(360).setDuration(400);
                    Img5.animate().rotation(-360).setDuration(400);


                    Img6.animate().scaleX((float) 0.3).scaleY((float) 0.3).setDuration(400);
                    Img6.animate().rotation(360).setDuration(400);
                    Img6.animate().rotation(-360).setDuration(400);
                }
            }, 500);

        }


        // Slide label mapped to its image address. A HashMap does not keep insertion order, so the
        // slides appear in its iteration order rather than the order of the puts below.
        HashMap<String, String> url_maps = new HashMap<String, String>();


        // Each remote photo is the base path plus a fixed file name; for example "BEIRUT" maps to
        // the base path followed by "Beirut.jpg".
        url_maps.put("BEIRUT", campusImageBaseUrl + "Beirut.jpg");
        url_maps.put("BEKAA", campusImageBaseUrl + "Bekaa.jpg");
        url_maps.put("SAIDA", campusImageBaseUrl + "Saida.jpg");
        url_maps.put("NABATIEH", campusImageBaseUrl + "Nabatieh.jpg");
        url_maps.put("TRIPOLI", campusImageBaseUrl + "Tripoli.jpg");
        // The one bundled image; it uses an android.resource URI from getResourceUri instead of a
        // web path.
        url_maps.put("TYRE", getResourceUri(R.drawable.tyre));
        url_maps.put("RAYAK", campusImageBaseUrl + "Rayak.jpg");
        url_maps.put("AKKAR", campusImageBaseUrl + "Akkar.jpg");
        url_maps.put("ML", campusImageBaseUrl + "ML.jpg");



        // Builds one slide per map entry. The card views are also looked up and their listeners
        // attached inside this loop, so the last pass sets the listeners that stay in place.
        for (String name : url_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            Log.e("mapsnames", name);

            // The "ML" slide is centre-cropped so it fills the frame; the others use Fit.
            if (name.equalsIgnoreCase("ML")){
                textSliderView
                        .description(name)
                        .image(url_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            }else
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide carries its map key under "extra", so a slide's bundle identifies which
            // campus it shows.
            textSliderView.getBundle()
                    .putString("extra", name);

            // Slides are added in HashMap iteration order; the slider shows them in that order.
            sliderShow.addSlider(textSliderView);

            // the cards and their listeners are set up again for every slide
            View encoursFrameLayout = (ConstraintLayout) rootView.findViewById(R.id.calendarid);
            View alertsFrameLayout = (ConstraintLayout) rootView.findViewById(R.id.alertsid);
            View eventsFrameLayout = (ConstraintLayout) rootView.findViewById(R.id.eventsid);
            View libraryFrameLayout = (ConstraintLayout) rootView.findViewById(R.id.libraryid);
            View loginFrameLayout = (ConstraintLayout) rootView.findViewById(R.id.loginid);

            // Admission card: swaps in the admission page and adds the swap to the back stack, so
            // Back returns to this home screen.
            admissionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fGrade = new AdmissionFragment();
                    Bundle dialogArgs = new Bundle();
                    FragmentManager fm = w().getSupportFragmentManager();
                    FragmentTransaction ft1 = fm.beginTransaction();
                    w().getSupportFragmentManager();
                    // replace removes whatever fragment sits in homecontainer, including this one,
                    // before the new page is shown there.
                    ft1.replace(R.id.homecontainer, fGrade);

                    ft1.addToBackStack(null);
                    ft1.commit();
                }
            });

            // Calendar card: the same replace-and-back-stack pattern as the admission card,
            // opening CalendarFragment.
            encoursFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fCourseCal = new CalendarFragment();

                    Bundle dialogArgs = new Bundle();
                    FragmentManager fm = w().getSupportFragmentManager();
                    FragmentTransaction ft1 = fm.beginTransaction();
                    w().getSupportFragmentManager();
                    ft1.replace(R.id.homecontainer, fCourseCal);
                    ft1.addToBackStack(null);
                    ft1.commit();

                }
            });

            // Alerts card: opens NotificationsFragment in the container, with Back returning here.
            alertsFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fAlerts = new NotificationsFragment();

                    Bundle dialogArgs = new Bundle();
                    FragmentManager fm = w().getSupportFragmentManager();
                    FragmentTransaction ft1 = fm.beginTransaction();
                    w().getSupportFragmentManager();
                    ft1.replace(R.id.homecontainer, fAlerts);
                    ft1.addToBackStack(null);
                    ft1.commit();

                }
            });

            // Events card: opens UpcomingEventsFragment in the container, with Back returning
            // here.
            eventsFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fEvents = new UpcomingEventsFragment();

                    Bundle dialogArgs = new Bundle();
                    FragmentManager fm = w().getSupportFragmentManager();
                    FragmentTransaction ft1 = fm.beginTransaction();
                    w().getSupportFragmentManager();
                    ft1.replace(R.id.homecontainer, fEvents);
                    ft1.addToBackStack(null);
                    ft1.commit();

                }
            });

            // Library card: the only card that adds rather than replaces.
            libraryFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment libraryFragment = new CampusSelectionFragment();
                    Bundle dialogArgs = new Bundle();
                    FragmentManager fm = w().getSupportFragmentManager();
                    FragmentTransaction ft1 = fm.beginTransaction();
                    w().getSupportFragmentManager();
                    // add places the campus chooser on top while this fragment stays in the
                    // container; popping the back stack removes only the added page.
                    ft1.add(R.id.homecontainer , libraryFragment);
                    ft1.addToBackStack(null);
                    ft1.commit();
                }
            });

            // Login card: picks the next screen from stored preferences. With more than one saved
            // application and saved login on, it opens the app chooser. With exactly one, it opens
            // the logged-in home. Otherwise the choice depends on the login state, saved-login
            // flag, view mode and account type.
            loginFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Defaults "nbofApp" to "0" when it is missing or empty, so the
                    // Integer.parseInt below always gets a number string.
                    if( PreferenceStore.readPreference("nbofApp") == null ||  PreferenceStore.readPreference("nbofApp").equalsIgnoreCase("")) {
                        PreferenceStore.writePreference("nbofApp", "0");
                    }

                    // Defaults "savelogin" to "false" when it is missing or empty, so the
                    // equalsIgnoreCase calls below do not run on null.
                    if( PreferenceStore.readPreference("savelogin") == null ||  PreferenceStore.readPreference("savelogin").equalsIgnoreCase("")) {
                        PreferenceStore.writePreference("savelogin", "false");
                    }
                    Log.e("nbofAppis", PreferenceStore.readPreference("nbofApp"));
                    Log.e("saveLoginis", PreferenceStore.readPreference("savelogin"));
                    // Needs both a count above 1 and saved login on. For example, nbofApp "3" with
                    // savelogin "true" goes to the chooser, while "3" with "false" falls to the
                    // else branch.
                    if ((Integer.parseInt(PreferenceStore.readPreference("nbofApp")) > 1) && PreferenceStore.readPreference("savelogin").equalsIgnoreCase("true") ) {

                        //call choose app x
                        int all_length = (Integer.parseInt(PreferenceStore.readPreference("nbofApp")));

                        // nine fields per saved application
                        String[] appidsstring = new String[all_length * 9];
                        // i counts applications in the JSON array while j steps through the flat
                        // array nine slots at a time.
                        int i = 0;
                        try {
                            // "response" holds a stored JSON object whose "AllApplications" array
                            // has at least nbofApp entries.
                            JSONObject json = new JSONObject(PreferenceStore.readPreference("response"));
                            JSONArray allApp = json.getJSONArray("AllApplications");

                            // Application k fills slots 9k to 9k+8 in a fixed field order. With
                            // nbofApp 2 the array has 18 slots: the first application takes 0 to 8
                            // and the second takes 9 to 17.
                            for (int j = 0; j < all_length * 9; j = j + 9) {
                                JSONObject c = allApp.getJSONObject(i);
                                appidsstring[j] = c.getString("appid");
                                appidsstring[j + 1] = c.getString("campusId");
                                appidsstring[j + 2] = c.getString("campus");
                                appidsstring[j + 3] = c.getString("mjrid");
                                appidsstring[j + 4] = c.getString("mjr_title");
                                appidsstring[j + 5] = c.getString("mjrcode");
                                appidsstring[j + 6] = c.getString("mjrlevel");
                                appidsstring[j + 7] = c.getString("deptid");
                                appidsstring[j + 8] = c.getString("dept_code");
                                // Advances to the next JSON object after the nine fields of the
                                // current one have been copied.
                                i++;
                            }
                        }
                        catch (JSONException e) {

                            // On a JSON error, the slots not yet filled stay null and the chooser
                            // below still opens with that partly filled array.
                            e.printStackTrace();
                        }

                        // The chooser receives the flat array as "appidsstring" and must read it
                        // in the same nine-field order.
                        Fragment chooseAppFragment = new ChooseAppFragment();
                        FragmentTransaction ft1 = w().getSupportFragmentManager().beginTransaction();
                        Fragment home = new HomeFragment();
                        // Supply index input as an argument.
                        Bundle args = new Bundle();
                        args.putStringArray("appidsstring", appidsstring);
                        chooseAppFragment.setArguments(args);
                        // Not added to the back stack, so Back does not bring this home screen
                        // back after the chooser opens.
                        ft1.replace(R.id.homecontainer, chooseAppFragment);
                        ft1.commit();

                    } else {
                        // Exactly one saved application with saved login goes straight to
                        // HomeLoginFragment, again without a back-stack entry.
                        if (PreferenceStore.readPreference("nbofApp").equalsIgnoreCase("1")
                        && PreferenceStore.readPreference("savelogin").equalsIgnoreCase("true")){
                            Fragment HLogin = new HomeLoginFragment();
                            Bundle dialogArgs = new Bundle();
                            FragmentManager fm = w().getSupportFragmentManager();
                            FragmentTransaction ft1 = fm.beginTransaction();
                            new HomeFragment();
                            w().getSupportFragmentManager();
                            ft1.replace(R.id.homecontainer, HLogin);

                            ft1.commit();
                        }else {
                            // Reached when there is at most one application or saved login is off.
                            // A null login state falls to the outer else and opens the login form.
                            if (PreferenceStore.readPreference("login") != null) {
                                // An empty login state opens the login form, with Back returning
                                // here.
                                if (PreferenceStore.readPreference("login") == null || PreferenceStore.readPreference("login").equalsIgnoreCase("")) {
                                    Fragment lFragment = new LoginFragment();
                                    Bundle dialogArgs = new Bundle();
                                    FragmentManager fm = w().getSupportFragmentManager();
                                    FragmentTransaction ft1 = fm.beginTransaction();
                                    new HomeFragment();
                                    w().getSupportFragmentManager();
                                    ft1.replace(R.id.homecontainer, lFragment);

                                    ft1.addToBackStack(null);
                                    ft1.commit();
                                } else if (PreferenceStore.readPreference("login").equalsIgnoreCase("success")) {
                                    // With saved login off, a successful earlier login still leads
                                    // to the login form.
                                    if (PreferenceStore.readPreference("savelogin").equalsIgnoreCase("true")) {
                                        // The task runs asynchronously: onPostExecute writes
                                        // "type", "login" or "token" only after this handler has
                                        // returned. The checks below therefore read the values
                                        // stored before this tap.
                                        new LoginTask().execute("");
                                        // Normal view with an empty "appid" means no application
                                        // is chosen yet, so the login form opens.
                                        if (PreferenceStore.readPreference("View").equalsIgnoreCase("NormalView")
                                                && (PreferenceStore.readPreference("appid").equalsIgnoreCase(""))) {
                                            Fragment lFragment = new LoginFragment();
                                            Bundle dialogArgs = new Bundle();
                                            FragmentManager fm = w().getSupportFragmentManager();
                                            FragmentTransaction ft1 = fm.beginTransaction();
                                            new HomeFragment();
                                            w().getSupportFragmentManager();
                                            ft1.replace(R.id.homecontainer, lFragment);

                                            ft1.addToBackStack(null);
                                            ft1.commit();
                                        } else if (PreferenceStore.readPreference("type").equalsIgnoreCase("Instructor")
                                                || PreferenceStore.readPreference("type").equalsIgnoreCase("Admin")
                                                || PreferenceStore.readPreference("View").equalsIgnoreCase("StudentView")) {
                                            // Reached for an Instructor or Admin "type" stored by
                                            // an earlier login, or a "View" of "StudentView".
                                            Log.e("here", "here");
                                            Fragment fInstAdmin = new InstAdminLoginFragment();
                                            Bundle dialogArgs = new Bundle();
                                            FragmentManager fm = w().getSupportFragmentManager();

                                            FragmentTransaction ft1 = fm.beginTransaction();

                                            Fragment fnewHome = new HomeFragment();
                                            w().getSupportFragmentManager();
                                            // Both replace calls target homecontainer in one
                                            // transaction. After the commit the container holds
                                            // InstAdminLoginFragment under the tag "loginwebview",
                                            // with no back-stack entry.
                                            ft1.replace(R.id.homecontainer, fnewHome, "home");
                                            ft1.replace(R.id.homecontainer, fInstAdmin, "loginwebview");

                                            ft1.commit();

                                        } else {
                                            // Any other successful saved login opens
                                            // HomeLoginFragment, with Back returning here.
                                            Fragment HLogin = new HomeLoginFragment();
                                            Bundle dialogArgs = new Bundle();
                                            FragmentManager fm = w().getSupportFragmentManager();
                                            FragmentTransaction ft1 = fm.beginTransaction();
                                            new HomeFragment();
                                            w().getSupportFragmentManager();
                                            ft1.replace(R.id.homecontainer, HLogin);

                                            ft1.addToBackStack(null);
                                            ft1.commit();
                                        }
                                    } else {
                                        // Saved login turned off: opens the login form so the user
                                        // enters credentials again.
                                        Fragment lFragment = new LoginFragment();
                                        Bundle dialogArgs = new Bundle();
                                        FragmentManager fm = w().getSupportFragmentManager();
                                        FragmentTransaction ft1 = fm.beginTransaction();
                                        new HomeFragment();
                                        w().getSupportFragmentManager();
                                        ft1.replace(R.id.homecontainer, lFragment);

                                        ft1.addToBackStack(null);
                                        ft1.commit();
                                    }
                                } else {
                                    // A login state other than empty or "success", such as
                                    // "failed", opens the login form.
                                    Fragment lFragment = new LoginFragment();
                                    Bundle dialogArgs = new Bundle();
                                    FragmentManager fm = w().getSupportFragmentManager();
                                    FragmentTransaction ft1 = fm.beginTransaction();
                                    new HomeFragment();
                                    w().getSupportFragmentManager();
                                    ft1.replace(R.id.homecontainer, lFragment);

                                    ft1.addToBackStack(null);
                                    ft1.commit();
                                }
                            } else {
                                // A missing login state also opens the login form, with Back
                                // returning here.
                                Fragment lFragment = new LoginFragment();
                                Bundle dialogArgs = new Bundle();
                                FragmentManager fm = w().getSupportFragmentManager();
                                FragmentTransaction ft1 = fm.beginTransaction();
                                new HomeFragment();
                                w().getSupportFragmentManager();
                                ft1.replace(R.id.homecontainer, lFragment);

                                ft1.addToBackStack(null);
                                ft1.commit();
                            }
                        }
                    }
                }
            });
        }



        // Returns the view with the animation already scheduled; the posted runnables still refer
        // to this rootView when they fire.
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }







}
