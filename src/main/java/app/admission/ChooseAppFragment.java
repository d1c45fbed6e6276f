/*
 * Lists the apps whose ids and names arrive in a flat string array argument, one tappable row per
 * app. Tapping a row saves its id under the "appid" preference and adds HomeLoginFragment on top.
 * While the list is built, VersionCheckTask may run if a network is available. It posts a device
 * identifier, the installed version name and the messaging token, then splits the "|"-separated
 * reply into the static versionInfo. If the reply marks an update as required and the versions
 * differ, it offers to open the store listing. Each time the view is created, the
 * "InLoginFragment" preference is set to "1".
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import org.apache.http.client.HttpClient;
import app.courses.PreferenceStore;
import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAppFragment extends Fragment {
    private String mParam1;
    private String mParam2;
    HttpClient httpClient;

    public ChooseAppFragment() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            mParam1 = B().getString("param1");
            mParam2 = B().getString("param2");
        }


    }

    int index = 0;
    TextView appIdView;
    boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chooseappfragment, container, false);
        Bundle bundles = B();
        if (bundles != null) {
            String[] appids = bundles.getStringArray("appidsstring");
            // The app count comes from the "nbofApp" preference and must parse as an integer, or
            // parseInt throws and view creation fails.
            int nbOfApps = Integer.parseInt((String.valueOf(PreferenceStore.readPreference("nbofApp"))));
            // each app takes 9 entries in the array: its id at offset 0, its name at offset 4
            int l = 4;
            int p = 0;

            // The connectivity check and version check happen only when arguments exist, and they
            // start before the rows are built; the rows are built whether or not a network is
            // available.
            boolean isNetConnected = MainActivity.isNetworkConnected(w());
            if (!isNetConnected) {

                new MaterialDialog.Builder(D())
                        .title("Configuration Error!")
                        .content("Please connect to internet")
                        .positiveText(R.string.agree)
                        .build()
                        .show();
            } else {


                VersionCheckTask runner = new VersionCheckTask();
                runner.execute();
            }
            // p and l each advance by 9 per app. Example: with nbOfApps = 2, ids are read at 0 and
            // 9 and names at 4 and 13, so appids needs at least 14 entries.
            for (int i = 0; i < nbOfApps; i++, p = p + 9, l = l + 9) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.root_layout);
                // Each row is inflated without being attached, given full width and a 10-pixel
                // bottom margin, then appended to root_layout in array order.
                final View appView = inflater.inflate(R.layout.appidview, container, false);
                appView.setPadding(0, 10, 0, 0);
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lparams.setMargins(0, 0, 0, 10);
                appView.setLayoutParams(lparams);
                TextView schoolName = (TextView) appView.findViewById(R.id.appnameid);
                schoolName.setText(appids[l]);
                appIdView = ((TextView) appView.findViewById(R.id.appeid));
                appIdView.setText(appids[p]);
                appView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment MainFragment = new HomeLoginFragment();
                        Bundle bundle = new Bundle();

                        // The id is read from the captured appView of this row, not from the
                        // appIdView field, which only holds the last row built, so each row saves
                        // its own id.
                        PreferenceStore.writePreference("appid", String.valueOf(((TextView) appView.findViewById(R.id.appeid)).getText()));
                        MainFragment.setArguments(bundle);
                        FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                        ChooseAppFragment ChooseAppFragment_ = new ChooseAppFragment();

                        // add is used rather than replace, so this list stays underneath and the
                        // back stack entry returns to it.
                        transaction.add(R.id.homecontainer, MainFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }
                });


                linearLayout.addView(appView);


            }

        }
            // Runs whether or not arguments were supplied.
            PreferenceStore.writePreference("InLoginFragment", "1");

        return view;

    }


    /**
     * Filled by VersionCheckTask.onPostExecute. Index 0 is compared with the installed version
     * name, and index 1 equal to "Yes" marks the update as required.
     */
    public static String[] versionInfo = null;

    /**
     * Reports the device and installed version to the server and, from the reply, decides whether
     * to push the user to update.
     */
    private class VersionCheckTask extends AsyncTask<Integer, Void, String> {
        String response = null;
        boolean error = false;

        public VersionCheckTask() {
        }

        protected void onPreExecute() {
        }

        protected String doInBackground(Integer... urls) {
            try {
                httpClient = new DefaultHttpClient();
                HttpPost imeiUrl;
                imeiUrl = new HttpPost("https://registrar.example/Android/v_4_0/versionUpdate.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                String str;
                str = PreferenceStore.readPreference("username");
                // Concatenates "35" with the length modulo 10 of 13 Build fields, giving a
                // 15-character digit string; for example, a BOARD value 12 characters long
                // contributes the digit 2.
                String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                        (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
                String androidId = Settings.Secure.getString(w().getContentResolver(), Settings.Secure.ANDROID_ID);

                // When the stored username is "default" or empty, the device string plus the
                // Android id is sent as the name; the "imei" field always carries that
                // combination.
                if (str.equalsIgnoreCase("default") || str.equalsIgnoreCase("")) {
                    str = (m_szDevIDShort + androidId);
                }
                Log.e("str", str);
                String versionName = "";

                PackageInfo packageInfo = null;

                try {
                    // If this lookup fails, packageInfo stays null, the next line throws, the
                    // outer catch swallows it and response stays null.
                    packageInfo = w().getPackageManager().getPackageInfo(
                            w().getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                versionName = packageInfo.versionName;
                String Reg_id = null;
                String token = null;


                // A null messaging token is sent as an empty regId; otherwise the token's UTF-8
                // bytes are Base64-encoded.
                token = FirebaseInstanceId.getInstance().getToken();
                if (token != null)
                    Reg_id = Base64.encodeToString(token.getBytes("UTF-8"), Base64.DEFAULT);
                else

                    Reg_id = "";

                nameValuePairs.add(new BasicNameValuePair("name", str));
                nameValuePairs.add(new BasicNameValuePair("version", versionName));
                nameValuePairs.add(new BasicNameValuePair("imei", m_szDevIDShort + androidId));
                nameValuePairs.add(new BasicNameValuePair("regId", Reg_id));

                imeiUrl.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Any exception in the request leaves response null, which onPostExecute skips.
                response = EntityUtils.toString(new DefaultHttpClient().execute(imeiUrl).getEntity());

                Log.e("responseText", response);


            } catch (Exception e) {
            }
            return response;
        }

        protected void onPostExecute(String responseText) {
            // Skips a null reply, an empty reply and the literal text "null".
            if (responseText != null && !responseText.isEmpty() && !responseText.equals("null")) {
                // The pipe is wrapped in a character class because a bare | is a regex operator.
                // Example: "A|Yes" splits into ["A", "Yes"]. A reply with no pipe yields one
                // element, so reading index 1 throws and the catch below absorbs it.
                ChooseAppFragment.versionInfo = responseText.split("[|]");

                try {
                    if (w() != null) {
                        String versionName = w().getPackageManager()
                                .getPackageInfo(w().getPackageName(), 0).versionName;

                        // check if update is required
                        if (versionInfo[1].equals("Yes") && !versionName.equals(versionInfo[0])) {
                            // display update message
                            AlertDialog.Builder mDialog = new AlertDialog.Builder(w());
                            mDialog.setTitle("Warning");
                            mDialog.setMessage("You must update the application");
                            mDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = "https://play.google.com/store/apps/details?id=com.liu.app";
                                    try {
                                        // If this package lookup succeeds, the url switches to the
                                        // market: scheme; otherwise the web address above is kept.
                                        w().getPackageManager().getPackageInfo("com.liu.app", 0);
                                        url = "market://details?id=com.liu.app";
                                    } catch (Exception e) {
                                    }

                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, Uri.parse(url));
                                    // Starts the store view as a new task and document, separate
                                    // from this app's activity stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    startActivity(intent);
                                }
                            }).setNegativeButton(android.R.string.no, null).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
