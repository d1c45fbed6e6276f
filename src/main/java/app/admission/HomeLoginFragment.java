/*
 * Builds a student home dashboard. It shows the stored name, student ID, app ID and profile
 * picture, a bottom bar with logout and email tabs, and a grid of tiles that each open another
 * screen or a web page. Most tiles, and the email tab, commit one fragment transaction that adds a
 * fresh copy of this dashboard and then the target screen into homecontainer as a single back
 * stack entry. The tile handlers share lastClickTime, so a tap on any tile within one second of
 * the last accepted tile tap is dropped. Creating the fragment writes "OpenedBefore", and building
 * its view writes "InLoginFragment".
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.courses.PreferenceStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

/**
 * Its only state beyond the tile views is the shared tap time, which the tile listeners read and
 * update on the main thread.
 */
public class HomeLoginFragment extends Fragment {
    private String param1;
    private String param2;
    /**
     * Holds the SystemClock.elapsedRealtime() value, in milliseconds, of the last tile tap that
     * was acted on. Starting at zero lets the first tap through once the device has been up for
     * more than a second.
     */
    private long lastClickTime=0;

    /**
     * Each is assigned in onCreateView, and its listener decides what it opens, not its name:
     * resetPasswordLayout opens NssfFragment, resetLayout opens CurriculumFragment, signOutLayout
     * opens RegistrationFragment and aboutLayout opens OnlineServicesFragment.
     */
    ConstraintLayout classesLayout, paymentLayout, resetPasswordLayout, signOutLayout, resetLayout, gradesLayout, feesLayout, libraryLayout, aboutLayout;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public HomeLoginFragment() {

    }

    /**
     * Copies the "param1" and "param2" strings when B() is non-null, then records in preferences
     * that this screen has been opened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            param1 = B().getString("param1");
            param2 = B().getString("param2");
        }
        // Written on every creation, not only the first, so the stored value is "yes" after any
        // visit.
        PreferenceStore.writePreference("OpenedBefore","yes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_homelogin, container, false);
        BottomBar bottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        // Centres every tab vertically, whatever number of tabs the layout defines.
        for (int i = 0; i < bottomBar.getTabCount(); i++) {
            BottomBarTab tab;
            tab = bottomBar.getTabAtPosition(i);
            tab.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Runs when a tab becomes the selected one. Tapping the tab that is already selected goes
        // to the reselect listener below instead.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                if (tabId == R.id.tab_logout) {
                    // Clears every entry in the private preferences file named after
                    // MainActivity's simple class name. commit writes synchronously, so the
                    // entries are gone before the app is relaunched.
                    SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                    // Finishes the current activity, then starts the package's launcher activity
                    // again as a fresh entry point.
                    w().finish();
                    Intent intent = w().getBaseContext().getPackageManager().
                            getLaunchIntentForPackage(w().getBaseContext().getPackageName());
                    // CLEAR_TOP with NEW_TASK starts the launcher activity in its task, and the
                    // extra "LOGOUT" is set to true on that intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("LOGOUT", true);
                    startActivity(intent);
                }

                // Opens the email screen with the same two-fragment transaction the tiles use: a
                // new dashboard tagged "login" under a StudentEmailFragment tagged "reset".
                if (tabId == R.id.tab_email) {
                    StudentEmailFragment page = new StudentEmailFragment();
                    Bundle bundle = new Bundle();
                    FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                    HomeLoginFragment dashboard = new HomeLoginFragment();
                    w().getSupportFragmentManager();

                    fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                    fragmentTransaction.add(R.id.homecontainer, page, "reset");
                    // Both adds share one back stack entry, so a single Back press removes the
                    // email screen and the extra dashboard together.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // Runs when the already selected tab is tapped again. Here logout asks for confirmation
        // first, and the email tab repeats the select path.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                // Logs every reselected tab id at error level, under the tag "tabId".
                Log.e("tabId", String.valueOf(tabId));
                if (tabId == R.id.tab_logout) {
                    // On "Yes,Logout!" the activity is only finished. The "no" button has a null
                    // listener, so it just closes the dialog.
                    new AlertDialog.Builder(w())
                            .setTitle("Are you sure?")
                            .setMessage("you want to exit")
                            .setPositiveButton("Yes,Logout!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    w().finish();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }

                // Same transaction as the email branch of the select listener, so reselecting the
                // email tab stacks another dashboard and email screen pair.
                if (tabId == R.id.tab_email) {
                    StudentEmailFragment page = new StudentEmailFragment();
                    Bundle bundle = new Bundle();
                    FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                    HomeLoginFragment dashboard = new HomeLoginFragment();
                    w().getSupportFragmentManager();

                    fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                    fragmentTransaction.add(R.id.homecontainer, page, "reset");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        ImageView profile=(ImageView)view.findViewById(R.id.profile);
        TextView tvemptyd = (TextView) view.findViewById(R.id.emptsyd);
        TextView tvstdid = (TextView) view.findViewById(R.id.stdidd);
        TextView tvappid = (TextView) view.findViewById(R.id.appid);

        // Each label shows a fixed prefix followed by the value stored under its key.
        tvstdid.setText("Student ID:" + PreferenceStore.readPreference("stdid"));
        tvappid.setText("App ID:" + PreferenceStore.readPreference("appid"));
        // Shows only the first word when the stored name has more than two space-separated parts.
        // For example, "First Middle Last" splits into 3 parts and shows "First", while "First
        // Last" splits into 2 and shows in full. Consecutive spaces count too: "A  B" splits into
        // "A", "" and "B", so only "A" is shown.
        String stdname = PreferenceStore.readPreference("stdname");
        int len = stdname.split(" ").length;
        if (len > 2) {
            tvemptyd.setText(PreferenceStore.readPreference("stdname").split(" ")[0]);
        } else {
            tvemptyd.setText(stdname);
        }

        // Binds each tile to its ConstraintLayout in the inflated view. The click listeners below
        // need these to be non-null.
        classesLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout12);
        paymentLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout14);
        signOutLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout11);
        resetLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout9);
        gradesLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout10);
        feesLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout19);
        resetPasswordLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout13);
        libraryLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout17);
        aboutLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout18);


        classesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce shared with every other tile. For example, an accepted tap at 5000 ms
                // followed by a tap at 5600 ms gives 600 < 1000, so the second tap is dropped.
                // Because a dropped tap leaves lastClickTime unchanged, a tap at 6000 ms is
                // accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens ClassesFragment. Unlike the other tiles, the dashboard copy here is tagged
                // "home" rather than "login".
                ClassesFragment page = new ClassesFragment();
                HomeLoginFragment dashboard = new HomeLoginFragment();

                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();
                // Adding the dashboard first puts it underneath, so the target screen, added
                // second, is drawn on top in homecontainer.
                fragmentTransaction.add(R.id.homecontainer, dashboard, "home");
                fragmentTransaction.add(R.id.homecontainer, page, "classes");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens PaymentFragment above a new dashboard, both in one back stack entry.
                PaymentFragment page = new PaymentFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "payment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        resetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens NssfFragment above a new dashboard, tagged "reset".
                NssfFragment page = new NssfFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens CurriculumFragment above a new dashboard, tagged "reset".
                CurriculumFragment page = new CurriculumFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        feesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens PosFragment above a new dashboard, tagged "reset".
                PosFragment page = new PosFragment();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens OnlineServicesFragment above a new dashboard, tagged "reset".
                OnlineServicesFragment page = new OnlineServicesFragment();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        signOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens RegistrationFragment. This is the only tile that adds just the target
                // screen without a dashboard copy, so Back removes only that screen.
                RegistrationFragment page = new RegistrationFragment();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        gradesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens TranscriptFragment above a new dashboard, tagged "reset".
                TranscriptFragment page = new TranscriptFragment();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();

                HomeLoginFragment dashboard = new HomeLoginFragment();
                w().getSupportFragmentManager();

                fragmentTransaction.add(R.id.homecontainer, dashboard, "login");
                fragmentTransaction.add(R.id.homecontainer, page, "reset");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        libraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Opens a fixed web address in whatever app handles ACTION_VIEW for it.
                // startActivity throws ActivityNotFoundException when no app can handle the
                // intent.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://web.a.ebscohost.com/ehost/search/selectdb?vid=0&sid=1f289094-fee1-49e3-bc32-1e3468649298%40sessionmgr4009"));
                startActivity(i);
            }
        });

        // Loads the image at the location stored under "stdpic" into the profile view. A half-size
        // thumbnail shows first, then the full image cross-fades in. DiskCacheStrategy.ALL caches
        // both the source and the transformed image, and with(this) ties the request to this
        // fragment's lifecycle.
        Glide
                .with(this)
                .load(PreferenceStore.readPreference("stdpic"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.5f)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(profile);

        // Written each time the view is built, so it is set to "1" again whenever the dashboard is
        // shown anew.
        PreferenceStore.writePreference("InLoginFragment","1");
        return view;
    }
}
