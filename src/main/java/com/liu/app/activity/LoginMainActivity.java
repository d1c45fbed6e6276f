/*
 * Hosts a navigation drawer that swaps the content frame between admission pages, and also offers
 * Base64 text helpers. A drawer tap records a page index and fragment tag in static fields, then
 * showCurrentPage checks the matching menu item, posts a fragment replacement to the main thread
 * and closes the drawer. createPageFragment turns the stored index back into a fragment, so the
 * index values set in setupNavigation and the switch cases there must stay in step. onCreate must
 * look up every view before setupHeader and setupNavigation run, since both use those fields.
 */
package com.liu.app.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.admission.AboutFragment;
import app.admission.AdmissionFragment;
import app.admission.AlumniFragment;
import app.admission.CalendarFragment;
import app.admission.CampaignFragment;
import app.admission.CampusMapFragment2;
import app.admission.CampusSelectionFragment;
import app.admission.ContactUsFragment;
import app.admission.HomeFragment;
import app.admission.HomeLoginFragment;
import app.admission.NeedHelpFragment;
import app.admission.NotificationsFragment;
import app.admission.RegisterGuideFragment;
import app.admission.SemesterTimelineFragment;
import app.admission.UpcomingEventsFragment;
import app.courses.PreferenceStore;
import app.courses.ProfileImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.liu.app.R;

public class LoginMainActivity extends AppCompatActivity {
   private Toolbar toolbar;
   /**
    * Created in onCreate with the no-argument constructor, so it posts to the looper of the thread
    * that created it.
    */
   private Handler handler;
   private DrawerLayout drawerLayout;
   private NavigationView navigationView;
   private View headerView;
   private TextView welcomeText;
   private ImageView headerBackground;
   private ImageView profileImage;
   private String[] navTitles;
   private boolean loadOnStart = true;
   /**
    * Static, so the selection is shared by every instance of this activity and survives its
    * recreation while the process lives; it is used both as a menu position and as the
    * createPageFragment switch key.
    */
   public static int selectedItemIndex;
   /**
    * Tag given to the fragment on replace; read when the posted transaction runs, not when it is
    * posted.
    */
   public static String currentPageTag = "loginhome";


   /**
    * Returns the decoded text as UTF-8, e.g. "aGk=" gives "hi"; if Base64.decode rejects the
    * input, the original string is returned as is.
    */
   public static String decodeBase64(String str) {
      try {
         byte[] bytes = Base64.decode(str, Base64.DEFAULT);
         return new String(bytes, "UTF-8");
      } catch (Exception ex) {
         return str;
      }
   }

   /**
    * Base64.DEFAULT wraps long output and ends it with a newline: "hi" becomes
    * "aGk=\n". If encoding fails, including on null input, the input is returned unchanged.
    */
   public static String encodeBase64(String str) {
      try {
         str = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
      } catch (Exception ex) {
         ;
      }
      return str;
   }

   /**
    * Index 0, and any value with no case, falls to HomeLoginFragment; note index 9 yields
    * HomeFragment and index 7 CampusSelectionFragment, matching the ids set in setupNavigation.
    */
   private Fragment createPageFragment() {
      switch (selectedItemIndex) {
         case 1: return new AdmissionFragment();
         case 2: return new CampusMapFragment2();
         case 3: return new ContactUsFragment();
         case 4: return new CalendarFragment();
         case 5: return new SemesterTimelineFragment();
         case 6: return new UpcomingEventsFragment();
         case 7: return new CampusSelectionFragment();
         case 8: return new CampaignFragment();
         case 9: return new HomeFragment();
         case 10: return new RegisterGuideFragment();
         case 11: return new NotificationsFragment();
         case 12: return new AlumniFragment();
         case 13: return new NeedHelpFragment();
         case 14: return new AboutFragment();
         default: return new HomeLoginFragment();
      }
   }

   /**
    * Deferring the transaction through the handler lets the drawer start closing and the menu
    * rebuild first; commitAllowingStateLoss lets the replace go through even if the activity state
    * was already saved.
    */
   private void showCurrentPage() {
      this.syncMenuSelection();
      final Runnable pendingRunnable = new Runnable() {
         public void run() {
            Fragment fragment = LoginMainActivity.this.createPageFragment();
            FragmentTransaction fragmentTransaction = LoginMainActivity.this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.frame, fragment, LoginMainActivity.currentPageTag);
            fragmentTransaction.commitAllowingStateLoss();
         }
      };
      this.handler.post(pendingRunnable);
      this.drawerLayout.closeDrawers();
      // Causes onCreateOptionsMenu to run again for the new page.
      this.invalidateOptionsMenu();
   }


   private void setupHeader() {
      // Fixed text; the header does not show a user name.
      this.welcomeText.setText("Welcome");

      // Loads whatever the "stdpic" preference holds, cross-fading in, showing a half-size
      // thumbnail first, applying the ProfileImageLoader transform and caching both source and
      // result on disk.
      Glide.with(this).load(PreferenceStore.readPreference("stdpic"))
              .transition(DrawableTransitionOptions.withCrossFade())
              .thumbnail(0.5F)
              .apply(RequestOptions.bitmapTransform(new ProfileImageLoader(this)))
              .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
              .into(profileImage);

   }




   private void syncMenuSelection() {
      // Uses selectedItemIndex as a position in the menu, so the drawer items must be ordered to
      // match the indices; a position outside the menu fails here.
      this.navigationView.getMenu().getItem(selectedItemIndex).setChecked(true);
   }

   private void setupNavigation() {
      this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
         public boolean onNavigationItemSelected(MenuItem item) {
            // Each known id sets both index and tag; an unknown id resets the index to 0 but keeps
            // the previous tag.
            switch (item.getItemId()) {
               case R.id.nav_home:
                  selectedItemIndex = 0;
                  LoginMainActivity.currentPageTag = "loginhome";
                  break;
               case R.id.nav_admission:
                  selectedItemIndex = 1;
                  LoginMainActivity.currentPageTag = "admission";
                  break;
               case R.id.nav_campusmap:
                  selectedItemIndex = 2;
                  LoginMainActivity.currentPageTag = "campusmap";
                  break;
               case R.id.nav_contactus:
                  selectedItemIndex = 3;
                  LoginMainActivity.currentPageTag = "contactus";
                  break;
               default:
                  selectedItemIndex = 0;
                  break;
               case R.id.nav_calendar:
                  selectedItemIndex = 4;
                  LoginMainActivity.currentPageTag = "calendar";
                  break;
               case R.id.nav_sesmtertimline:
                  selectedItemIndex = 5;
                  LoginMainActivity.currentPageTag = "semestertimeline";
                  break;
               case R.id.nav_events:
                  selectedItemIndex = 6;
                  LoginMainActivity.currentPageTag = "events";
                  break;
               case R.id.nav_library:
                  selectedItemIndex = 7;
                  LoginMainActivity.currentPageTag = "library";
                  break;
               case R.id.nav_campaign:
                  selectedItemIndex = 8;
                  LoginMainActivity.currentPageTag = "campaign";
                  break;
               case R.id.nav_login:
                  selectedItemIndex = 9;
                  LoginMainActivity.currentPageTag = "login";
                  break;
               case R.id.nav_registerguide:
                  selectedItemIndex = 10;
                  LoginMainActivity.currentPageTag = "regsiterguide";
                  break;
               case R.id.nav_alerts:
                  selectedItemIndex = 11;
                  LoginMainActivity.currentPageTag = "notifications";
                  break;
               case R.id.nav_alumni:
                  selectedItemIndex = 12;
                  LoginMainActivity.currentPageTag = "alumni";
                  break;
               case R.id.nav_askliu:
                  selectedItemIndex = 13;
                  LoginMainActivity.currentPageTag = "ask";
                  break;
               case R.id.nav_about:
                  selectedItemIndex = 14;
                  LoginMainActivity.currentPageTag = "about";
            }

            if (item.isChecked()) {
               item.setChecked(false);
            } else {
               item.setChecked(true);
            }

            // Whatever the toggle above did, the tapped item ends up checked.
            item.setChecked(true);
            LoginMainActivity.this.showCurrentPage();
            // Returning true marks the item as the selected one in the drawer.
            return true;
         }
      });
      // The toggle ties the toolbar's drawer icon to the DrawerLayout; the two overrides only
      // defer to the base behaviour.
      ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.openDrawer, R.string.closeDrawer) {
         public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
         }

         public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
         }
      };
      this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
      // Brings the icon in line with the drawer's current open or closed state after registration.
      actionBarDrawerToggle.syncState();
   }

   public void onBackPressed() {
      // Uses the framework FragmentManager; with back stack entries one is popped, otherwise the
      // default back handling runs.
      FragmentManager fm = this.getFragmentManager();
      if (fm.getBackStackEntryCount() > 0) {
         fm.popBackStack();
      } else {
         super.onBackPressed();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Every findViewById call below depends on this layout having been set first.
      this.setContentView(R.layout.loginactivity_main);
      this.toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.toolbar);
      // The toolbar hides the app title.
      this.getSupportActionBar().setDisplayShowTitleEnabled(false);
      this.handler = new Handler();
      this.drawerLayout = this.findViewById(R.id.drawer_layout);
      this.navigationView = this.findViewById(R.id.nav_view);
      // The drawer header is a separate view, so its children are looked up from it rather than
      // from the activity.
      this.headerView = this.navigationView.getHeaderView(0);
      this.welcomeText = this.headerView.findViewById(R.id.user);
      this.headerBackground = this.headerView.findViewById(R.id.img_header_bg);
      this.profileImage = this.headerView.findViewById(R.id.img_profile);
      this.navTitles = this.getResources().getStringArray(R.array.nav_item_activity_titles);

      this.setupHeader();
      this.setupNavigation();
      // Only on a fresh start is the page reset to the home login screen; on recreation the
      // fragment manager restores the shown fragment and the static index is kept.
      if (savedInstanceState == null) {
         selectedItemIndex = 0;
         currentPageTag = "loginhome";
         this.showCurrentPage();
      }

   }


   public boolean onCreateOptionsMenu(Menu menu) {
      // Returning true makes the inflated menu visible.
      this.getMenuInflater().inflate(R.menu.main, menu);
      return true;
   }


   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // The logout item only shows a toast and consumes the event.
      if (itemId == R.id.fb) {
         Toast.makeText(this.getApplicationContext(), "Logout user!", Toast.LENGTH_LONG).show();
         return true;
      } else {
         // These two items show a toast and then still pass the event to the base class.
         if (itemId == R.id.tw) {
            Toast.makeText(this.getApplicationContext(), "All notifications marked as read!", Toast.LENGTH_LONG).show();
         }

         if (itemId == R.id.insta) {
            Toast.makeText(this.getApplicationContext(), "Clear all notifications!", Toast.LENGTH_LONG).show();
         }

         return super.onOptionsItemSelected(item);
      }
   }
}
