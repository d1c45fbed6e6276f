/*
 * Fetches a student's registered semesters, the selected semester's courses with credits and fees,
 * and that semester's bank vouchers from one payments endpoint over form-encoded POST, then draws
 * them as rows. When the view is created, the view references are bound first. If
 * MainActivity.isNetworkConnected reports a connection, PaymentLoadTask runs: it asks once with an
 * empty semid to learn a semester id, asks again with that id, and fills parallel string lists
 * kept in this fragment's fields. Its onPostExecute then does one of three things: it logs the
 * user out, shows a warning, or fills the spinner and inflates one row per course and voucher.
 * Picking a different spinner entry stores its id under "ssemid", empties every list and both
 * containers, and runs PaymentReloadTask, which reads that preference and repeats the
 * parse-and-render step with a single request.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.courses.PreferenceStore;
import app.courses.FreshmanItem;
import app.courses.TranscriptItem;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * All parsed data lives in fields that both task classes and both spinner listeners read and
 * write. Each reload therefore depends on the listener having cleared these lists before the new
 * task appends to them.
 */
public class PaymentFragment extends Fragment {

    private String param1;
    private String param2;
    LinearLayout coursesContainer, vouchersContainer;
    private Spinner semesterSpinner;
    /**
     * semestersCode holds the first request's code. paymentsCode holds the code of the response
     * being shown: 0 leads to the warning dialog and any other value leads to the rendering
     * branch. courseCode decides whether courses, totals and vouchers are read.
     */
    int semestersCode, paymentsCode, courseCode;
    /**
     * These are copied from the response as given. SemesterCode is shown as the title and is also
     * the label used to find the spinner position.
     */
    String semesterCode, totalCredits, totalNetFees, totalFees;

    /**
     * selectedSemesterId comes from SemesterInfo[0] of the first request and is sent as semid in
     * the second; if that request did not return code 1, it stays at its earlier value, 0 on a
     * fresh fragment. selectedSemesterPosition is the spinner index of the semester on screen, and
     * the listeners compare against it to ignore reselection.
     */
    int totalVouchers = 0, selectedSemesterId = 0, pendingCourseIndex = 0, pendingVoucherIndex = 0, pendingIndex = 0, selectedSemesterPosition = 0;
    TextView totalCreditsView, totalNetFeesView, totalFeesView, semesterTitleView;
    /**
     * Gates whether totals and course rows are drawn, but the row loop counts courseStatuses
     * instead.
     */
    int numberOfCourses = 0;
    /**
     * Shown in the warning dialog when paymentsCode is 0. The exact text "Wrong application",
     * compared ignoring case, triggers the logout path instead.
     */
    String paymentMessage = "";
    /**
     * Parallel lists filled from one SemesterInfo object per iteration, in response order. The
     * spinner adapter is built on semesterLabels, so semesterIds.get(position) is the id of the
     * label shown at that position.
     */
    ArrayList<String> semesterIds = new ArrayList<>(), semesterLabels = new ArrayList<>(), semesterCurrentFlags = new ArrayList<>(), semesterSelectedFlags = new ArrayList<>();
    /**
     * Parallel course lists: one loop iteration adds one entry to each of the seven lists, so
     * index i describes the same course in all of them.
     */
    ArrayList<String> courseCodes = new ArrayList<>(), courseTitles = new ArrayList<>(), courseCredits = new ArrayList<>(),
            courseFees = new ArrayList<>(), courseFormattedFees = new ArrayList<>(), courseCampuses = new ArrayList<>(), courseStatuses = new ArrayList<>();
    /**
     * Parallel voucher lists filled the same way. The two amount lists keep only the text before
     * the first space of the server value.
     */
    ArrayList<String> voucherIds = new ArrayList<>(), voucherAmounts = new ArrayList<>(), voucherAmountsUsd = new ArrayList<>(), voucherDueDates = new ArrayList<>(),
            voucherPaymentDates = new ArrayList<>(), voucherPenalties = new ArrayList<>(), voucherStatuses = new ArrayList<>();
    ArrayList<TranscriptItem> paymentItems = new ArrayList<>();
    ArrayList<String> paymentItemNames = new ArrayList<>();
    ArrayList<ArrayList<TranscriptItem>> semesterCourseLists = new ArrayList<>();

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            param1 = B().getString("param1");
            param2 = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // These lookups must come before the task starts, because onPostExecute writes into these
        // views and containers.
        coursesContainer = view.findViewById(R.id.relative);
        vouchersContainer = view.findViewById(R.id.relative2);
        semesterSpinner = view.findViewById(R.id.spinnersemster);
        totalCreditsView = view.findViewById(R.id.totalcrdit);
        totalNetFeesView = view.findViewById(R.id.totalnetfees);
        totalFeesView = view.findViewById(R.id.totalfees);
        semesterTitleView = view.findViewById(R.id.smstertitleid);
        // Without a connection, only the dialog is shown and no task starts, so no spinner
        // listener is attached either.
        if (!MainActivity.isNetworkConnected(D())) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(D());
            builder.title("Configuration Error!")
                    .content("Please connect to internet").positiveText(R.string.agree);
            builder.build().show();
        } else {
            // execute runs onPreExecute on this thread before doInBackground starts, so the
            // progress dialog is already open. The string argument is never read.
            PaymentLoadTask paymentLoadTask = new PaymentLoadTask();
            paymentLoadTask.execute("");

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private List<FreshmanItem> courseList = new ArrayList<>();
    private List<FreshmanItem> voucherList = new ArrayList<>();
    private List<TranscriptItem.TranscriptAdapter> voucherItemList = new ArrayList<>();

    /**
     * Runs the two-request first load in the background, then builds the whole screen on the UI
     * thread. AsyncTask guarantees that the fields written in doInBackground are visible to
     * onPostExecute.
     */
    private class PaymentLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Assigned in onPreExecute and dismissed at the top of onPostExecute, so it exists for
         * exactly one run.
         */
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Ends up holding the second response's decoded text. It stays "" when that response
            // has no entity or an exception comes first.
            String responseResult = "";
            // Until an answer is parsed, the load counts as failed and shows this warning.
            paymentsCode = 0;
            paymentMessage = "Could not load your payments. Please try again.";
            try {
                // first call: look up the id of the current semester
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://students.example/Android/v_4_0/getStudentPayments.php");
                ArrayList pairArrayList = new ArrayList<>();
                // Each credential is read from PreferenceStore and passed through
                // LoginMainActivity.encodeBase64. semid alone is sent as a plain empty value,
                // which marks this as the lookup request.
                pairArrayList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                pairArrayList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                pairArrayList.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                pairArrayList.add(new BasicNameValuePair("semid", ""));

                httpPost.setEntity(new UrlEncodedFormEntity(pairArrayList));
                // A connection or I/O failure throws here and skips both requests. The catch then
                // leaves paymentsCode at 0, so the default warning appears.
                HttpEntity httpEntity = httpClient.execute(httpPost).getEntity();
                String result = "";
                if (httpEntity != null) {
                    result = EntityUtils.toString(httpEntity);
                    // Html.fromHtml turns markup and entities in the body into plain text before
                    // JSON parsing; for example, &quot; becomes a double quote.
                    result = Html.fromHtml(result).toString();
                }
                // An empty body skips this parsing, but the second request still runs with
                // whatever selectedSemesterId already holds.
                if (result != null && !result.isEmpty()) {
                    Log.e("PaymentResult", result);

                    JSONObject jsonObject = new JSONObject(result);
                    semestersCode = jsonObject.getInt("code");

                    if (semestersCode == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("SemesterInfo");
                        // Only the first SemesterInfo entry is used. An empty array makes
                        // getJSONObject throw, which ends the whole load in the catch.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // A semid that is not a decimal integer throws NumberFormatException,
                        // which is also caught and counted as a failed load.
                        selectedSemesterId = Integer.parseInt(jsonObject1.getString("semid"));
                    }
                }

                // second call with the semester id found above
                HttpClient httpClient1 = new DefaultHttpClient();
                HttpPost httpPost1 = new HttpPost("https://students.example/Android/v_4_0/getStudentPayments.php");
                ArrayList pairArrayList1 = new ArrayList<>();
                pairArrayList1.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                pairArrayList1.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                pairArrayList1.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // The id is turned into its decimal string before encoding; with no id found on a
                // fresh fragment, that string is "0".
                pairArrayList1.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(String.valueOf(selectedSemesterId))));
                httpPost1.setEntity(new UrlEncodedFormEntity(pairArrayList1));
                HttpEntity httpEntity1 = httpClient1.execute(httpPost1).getEntity();
                if (httpEntity1 != null) {
                    String result1 = EntityUtils.toString(httpEntity1);
                    result1 = Html.fromHtml(result1).toString();
                    // Stored before parsing, so onPostExecute receives the text even when parsing
                    // below fails.
                    responseResult = result1;
                    if (result1 != null && !result1.isEmpty()) {
                        Log.e("Payments", result1);

                        JSONObject jsonObject1 = new JSONObject(result1);
                        // getInt throws when "code" is missing or not numeric. The catch then
                        // resets paymentsCode to 0.
                        paymentsCode = jsonObject1.getInt("code");
                        if (paymentsCode == 1) {
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("SemesterInfo");
                            // The count comes from NumbersOfRegisteredSemesters, not from the
                            // array length. A count larger than SemesterInfo makes getJSONObject
                            // throw and the load fail, while a smaller count silently drops the
                            // trailing entries.
                            int semestersNumber = jsonObject1.getInt("NumbersOfRegisteredSemesters");
                            String firstSemesterLabel = "";
                            for (int i1 = 0; i1 < semestersNumber; i1++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                                semesterIds.add(jsonObject2.getString("semid"));
                                semesterLabels.add(jsonObject2.getString("semLabel"));
                                semesterCurrentFlags.add(jsonObject2.getString("current"));
                                semesterSelectedFlags.add(jsonObject2.getString("selected"));
                                // Remembers the first label as a fallback position for the
                                // spinner.
                                if (i1 == 0) {
                                    firstSemesterLabel = jsonObject2.getString("semLabel");
                                }
                            }
                            // Without a CourseCode key, only the semester lists are filled. No
                            // course, total or voucher data is read, so just the spinner gets
                            // populated.
                            if (jsonObject1.has("CourseCode")) {
                                courseCode = jsonObject1.getInt("CourseCode");
                                Log.e("CoursesNumber", String.valueOf(courseCode));
                                if (courseCode == 1) {
                                    // getString throws when SemesterCode is absent, so a response
                                    // lacking it ends in the catch before the position is
                                    // computed.
                                    semesterCode = jsonObject1.getString("SemesterCode");
                                    if (jsonObject1.has("SemesterCode")) {
                                        // indexOf uses equals, so the position is the first label
                                        // exactly matching SemesterCode, or -1 when none matches.
                                        selectedSemesterPosition = semesterLabels.indexOf(jsonObject1.getString("SemesterCode"));
                                    } else {
                                        selectedSemesterPosition = semesterLabels.indexOf(firstSemesterLabel);
                                    }
                                    Log.e("Position", String.valueOf(selectedSemesterPosition));
                                    // NumberOfCourses is required here; if it is missing, getInt
                                    // throws and the load fails.
                                    numberOfCourses = jsonObject1.getInt("NumberOfCourses");
                                    // optString returns "" for a missing key, so a missing
                                    // CoursesFilled skips course parsing instead of failing.
                                    // Courses are read only when the count is above 0 and the flag
                                    // equals "Yes" ignoring case, so "yes" also passes.
                                    String coursesDone = jsonObject1.optString("CoursesFilled");
                                    if (numberOfCourses > 0 && coursesDone.equalsIgnoreCase("Yes")) {
                                        JSONArray jsonArray2 = jsonObject1.getJSONArray("CoursesArray");
                                        // Loops NumberOfCourses times. A count larger than
                                        // CoursesArray throws and fails the load, so partly filled
                                        // lists are never drawn by this task.
                                        for (int l = 0; l < numberOfCourses; l++) {
                                            Log.e("CoursesDone", "Yes");
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(l);
                                            courseCodes.add(jsonObject2.getString("crscode"));
                                            courseTitles.add(jsonObject2.getString("crstitle"));
                                            courseCredits.add(jsonObject2.getString("crscredits"));
                                            courseFees.add(jsonObject2.getString("fee"));
                                            courseFormattedFees.add(jsonObject2.getString("FORMATED"));
                                            courseCampuses.add(jsonObject2.getString("campus"));
                                            courseStatuses.add(jsonObject2.getString("status"));
                                        }
                                    }
                                    // All three totals are required strings and are shown without
                                    // any formatting.
                                    totalCredits = jsonObject1.getString("TotalCredits");
                                    totalFees = jsonObject1.getString("TotalFees");
                                    totalNetFees = jsonObject1.getString("TotalNetFees");
                                    totalVouchers = jsonObject1.getInt("TotalVouchers");
                                    // Unlike CoursesFilled, VouchersDone is read with getString,
                                    // so if the key is absent the load counts as failed.
                                    String vouchersDone = jsonObject1.getString("VouchersDone");
                                    if (totalVouchers > 0 && vouchersDone.equalsIgnoreCase("Yes")) {
                                        JSONArray jsonArray3 = jsonObject1.getJSONArray("VouchersArray");
                                        for (int l = 0; l < totalVouchers; l++) {
                                            JSONObject jsonObject2 = jsonArray3.getJSONObject(l);
                                            voucherIds.add(jsonObject2.getString("bankVoucherId"));
                                            // split(" ")[0] keeps the text up to the first space;
                                            // for example, "250 USD" becomes "250", while a value
                                            // with no space is kept whole.
                                            voucherAmounts.add(jsonObject2.getString("amount").split(" ")[0]);
                                            voucherDueDates.add(jsonObject2.getString("dueDate"));
                                            voucherPaymentDates.add(jsonObject2.getString("paymentDate"));
                                            voucherPenalties.add(jsonObject2.getString("penalty"));
                                            voucherStatuses.add(jsonObject2.getString("voucherStatus"));
                                            voucherAmountsUsd.add(jsonObject2.getString("amountUSD").split(" ")[0]);
                                        }
                                    }
                                } else {
                                    // With a CourseCode other than 1, CourseMessage is stored but
                                    // paymentsCode stays 1. onPostExecute therefore takes the
                                    // rendering branch, and the message only matters if it equals
                                    // "Wrong application".
                                    Log.e("semesters", "hello");
                                    paymentMessage = jsonObject1.getString("CourseMessage");
                                }
                            }

                        } else {
                            // The server message is shown only when the code was 0. Any other code
                            // besides 1 leaves paymentsCode nonzero, so the rendering branch runs
                            // with empty lists.
                            paymentMessage = jsonObject1.getString("message");
                        }
                    }
                }
            } catch (Exception e) {
                // Both server-message assignments are the last step of their branch, so any
                // exception here leaves the default message set at the start.
                paymentsCode = 0;
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(String aString) {
            // Dismissing before the early return closes the progress dialog on every path.
            progressDialog.dismiss();
            if (w() == null) return;
            // When SemesterCode was never parsed, semesterCode is null, and TextView shows empty
            // text for null.
            semesterTitleView.setText(semesterCode);
            // paymentMessage is never null, so this comparison is safe even when nothing was
            // parsed.
            if (paymentMessage.equalsIgnoreCase("Wrong application")) {
                // Clears every entry in the SharedPreferences file named by MainActivity's simple
                // class name. apply() writes the change asynchronously.
                SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                // A Handler created here binds to the UI thread's Looper, so the Runnable below
                // runs on that thread after 5000 ms.
                final Handler handlertrue = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog alertDialog = builder.create();
                // Touching outside does not close the notice, so it normally stays up for the full
                // delay.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                handlertrue.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        // Checked again because the fragment may have changed state during the 5
                        // seconds.
                        if (w() == null) return;
                        w().finishAffinity();
                    }
                }, 5000);
            } else {
                // paymentsCode is 0 after any exception and when the server sent code 0. Pressing
                // the button calls popBackStack on the result of I().
                if (paymentsCode == 0) {
                    new AlertDialog.Builder(w())
                            .setTitle("Warning!")
                            .setMessage(paymentMessage)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    I().popBackStack();
                                }
                            })

                            .show();
                } else {
                    // The adapter is built directly on semesterLabels, so spinner positions line
                    // up with indexes in semesterIds.
                    ArrayAdapter<String> semesterAdapter = new ArrayAdapter<String>(w(), android.R.layout.simple_spinner_dropdown_item, semesterLabels);
                    semesterSpinner.setAdapter(semesterAdapter);
                    // The listener attached below compares against this same position. A selection
                    // event for it therefore only rewrites ssemid and starts no reload.
                    semesterSpinner.setSelection(selectedSemesterPosition);
                    // Totals appear whenever numberOfCourses is positive. The number of rows is
                    // courseStatuses.size(), which is 0 when CoursesFilled was not "Yes".
                    if (numberOfCourses > 0) {
                        totalCreditsView.setText(totalCredits);
                        totalNetFeesView.setText(totalNetFees);
                        totalFeesView.setText(totalFees);
                        for (int i = 0; i < courseStatuses.size(); i++) {
                            // Each row is inflated with no parent and then added to
                            // coursesContainer by hand, one row per course index.
                            View courseRow = LayoutInflater.from(D()).inflate(R.layout.payment_sms_view, null, false);
                            TextView courseTitleText = courseRow.findViewById(R.id.coursetitle);
                            TextView courseCreditsText = courseRow.findViewById(R.id.creditsid);
                            TextView courseFeesText = courseRow.findViewById(R.id.feesid);
                            TextView courseCampusText = courseRow.findViewById(R.id.campusid);
                            TextView courseStatusText = courseRow.findViewById(R.id.statusid);
                            TextView courseAmountText = courseRow.findViewById(R.id.amoutid);
                            // "Empty" in any letter case marks a missing field; that view keeps
                            // the text from its layout.
                            if (!courseTitles.get(i).equalsIgnoreCase("Empty")) {
                                courseTitleText.setText(courseTitles.get(i));
                            }
                            if (!courseCredits.get(i).equalsIgnoreCase("Empty")) {
                                courseCreditsText.setText(courseCredits.get(i));
                            }
                            if (!courseFees.get(i).equalsIgnoreCase("Empty")) {
                                // The fee gets a dollar sign appended; for example, "300" is shown
                                // as "300$".
                                courseFeesText.setText(courseFees.get(i) + "$");
                            }
                            if (!courseCampuses.get(i).equalsIgnoreCase("Empty")) {
                                courseCampusText.setText(courseCampuses.get(i));
                            }
                            if (!courseStatuses.get(i).equalsIgnoreCase("Empty")) {
                                courseStatusText.setText(courseStatuses.get(i));
                            }
                            // The separator is hidden only on the last row; with 3 courses, that
                            // is the row at index 2.
                            if (i == courseStatuses.size() - 1) {
                                courseRow.findViewById(R.id.lineview).setVisibility(View.GONE);
                            }
                            coursesContainer.addView(courseRow);
                        }
                    }
                    // Voucher rows are drawn only when TotalVouchers was positive. Their count is
                    // voucherAmountsUsd.size(), so there are none when VouchersDone was not "Yes".
                    if (totalVouchers > 0) {
                        for (int j = 0; j < voucherAmountsUsd.size(); j++) {
                            final View voucherRow = LayoutInflater.from(D()).inflate(R.layout.payment_sms_voucher, null, false);
                            TextView voucherRefId = voucherRow.findViewById(R.id.referenceid);
                            TextView voucherAmount = voucherRow.findViewById(R.id.amoutid);
                            TextView voucherDate = voucherRow.findViewById(R.id.sdate);
                            TextView voucherPenalty = voucherRow.findViewById(R.id.penaltyid);
                            TextView voucherStatus = voucherRow.findViewById(R.id.statusid);
                            TextView voucherAmountUsd = voucherRow.findViewById(R.id.amoutidUSD);
                            if (!voucherIds.get(j).equalsIgnoreCase("Empty")) {
                                voucherRefId.setText(voucherIds.get(j));
                            }
                            if (!voucherAmounts.get(j).equalsIgnoreCase("Empty")) {
                                voucherAmount.setText(voucherAmounts.get(j));
                            }
                            if (!voucherDueDates.get(j).equalsIgnoreCase("Empty")) {
                                voucherDate.setText(voucherDueDates.get(j));
                            }
                            if (!voucherPenalties.get(j).equalsIgnoreCase("Empty")) {
                                voucherPenalty.setText(voucherPenalties.get(j));
                            }
                            if (!voucherStatuses.get(j).equalsIgnoreCase("Empty")) {
                                voucherStatus.setText(voucherStatuses.get(j));
                            }
                            if (!voucherAmountsUsd.get(j).equalsIgnoreCase("Empty")) {
                                voucherAmountUsd.setText(voucherAmountsUsd.get(j));
                            }

                            // Rows are appended in VouchersArray order.
                            vouchersContainer.addView(voucherRow);


                        }
                    }
                }


                // The listener is attached after the warning as well as after rendering; only the
                // logout branch skips it.
                semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // ssemid is written on every selection, before the comparison, because
                        // PaymentReloadTask takes its semester id from this preference rather than
                        // from a parameter.
                        PreferenceStore.writePreference("ssemid", semesterIds.get(position));
                        // Both containers and all lists are emptied first. The reload appends to
                        // these same lists and adds to these containers, so without this step,
                        // rows would be duplicated and indexes shifted.
                        if (position != selectedSemesterPosition) {
                            coursesContainer.removeAllViews();
                            vouchersContainer.removeAllViews();
                            pendingCourseIndex = 0;
                            pendingVoucherIndex = 0;
                            numberOfCourses = 0;
                            totalVouchers = 0;
                            pendingIndex = 0;
                            courseCodes.clear();
                            courseTitles.clear();
                            courseCredits.clear();
                            courseFees.clear();
                            courseFormattedFees.clear();
                            courseCampuses.clear();
                            courseStatuses.clear();
                            pendingIndex = 0;
                            semesterIds.clear();
                            semesterLabels.clear();
                            semesterCurrentFlags.clear();
                            semesterSelectedFlags.clear();
                            voucherIds.clear();
                            voucherAmounts.clear();
                            voucherDueDates.clear();
                            voucherPaymentDates.clear();
                            voucherPenalties.clear();
                            voucherStatuses.clear();
                            voucherAmountsUsd.clear();
                            // A new task object is needed because an AsyncTask instance can be
                            // executed only once.
                            PaymentFragment.PaymentReloadTask paymentReloadTask = new PaymentReloadTask();
                            paymentReloadTask.execute("");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, and shows an indeterminate progress
            // dialog while the requests run.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(D());
            builder.title("Loading")
                    .content("please wait").progress(true, 0);
            progressDialog = builder.show();
        }
    }


    /**
     * Repeats the second request of the first load using the semester chosen in the spinner. It
     * also adds a check for a "Network Error" body and its own dialog for it.
     */
    private class PaymentReloadTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responseResult = "";
            // Until an answer is parsed, the load counts as failed and shows this warning.
            paymentsCode = 0;
            paymentMessage = "Could not load your payments. Please try again.";
            try {
                HttpClient httpClient1 = new DefaultHttpClient();
                HttpPost httpPost1 = new HttpPost("https://students.example/Android/v_4_0/getStudentPayments.php");
                ArrayList pairArrayList1 = new ArrayList<>();
                pairArrayList1.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                pairArrayList1.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                pairArrayList1.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // The semester id comes from the "ssemid" preference, which the spinner listener
                // writes just before starting this task.
                pairArrayList1.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("ssemid"))));
                httpPost1.setEntity(new UrlEncodedFormEntity(pairArrayList1));
                HttpEntity httpEntity1 = httpClient1.execute(httpPost1).getEntity();
                String result1 = "";
                if (httpEntity1 != null) {
                    result1 = EntityUtils.toString(httpEntity1);
                    result1 = Html.fromHtml(result1).toString();
                    responseResult = result1;
                }
                // A body containing "Network Error" skips parsing and leaves paymentsCode at 0.
                // onPostExecute checks that text first and shows its own dialog.
                if (result1 != null && !result1.isEmpty() && !result1.contains("Network Error")) {
                    Log.e("Payments", result1);

                    JSONObject jsonObject1 = new JSONObject(result1);
                    paymentsCode = jsonObject1.getInt("code");
                    if (paymentsCode == 1) {
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("SemesterInfo");
                        int semestersNumber = jsonObject1.getInt("NumbersOfRegisteredSemesters");
                        for (int i1 = 0; i1 < semestersNumber; i1++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                            semesterIds.add(jsonObject2.getString("semid"));
                            semesterLabels.add(jsonObject2.getString("semLabel"));
                            semesterCurrentFlags.add(jsonObject2.getString("current"));
                            semesterSelectedFlags.add(jsonObject2.getString("selected"));
                        }
                        // Unlike the first load, CourseCode is read without a has() check, so a
                        // missing key throws and the reload counts as failed.
                        courseCode = jsonObject1.getInt("CourseCode");
                        if (courseCode == 1) {
                            semesterCode = jsonObject1.getString("SemesterCode");
                            // indexOf gives the first exact label match, or -1 when SemesterCode
                            // is not among the labels.
                            selectedSemesterPosition = semesterLabels.indexOf(jsonObject1.getString("SemesterCode"));
                            numberOfCourses = jsonObject1.getInt("NumberOfCourses");
                            String coursesDone = jsonObject1.optString("CoursesFilled");
                            // As in the first load, courses are read only for a positive count
                            // with CoursesFilled equal to "Yes" ignoring case; a missing flag
                            // reads as "".
                            if (numberOfCourses > 0 && coursesDone.equalsIgnoreCase("Yes")) {
                                JSONArray jsonArray2 = jsonObject1.getJSONArray("CoursesArray");
                                for (int l = 0; l < numberOfCourses; l++) {
                                    Log.e("CoursesDone", "Yes");
                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(l);
                                    courseCodes.add(jsonObject2.getString("crscode"));
                                    courseTitles.add(jsonObject2.getString("crstitle"));
                                    courseCredits.add(jsonObject2.getString("crscredits"));
                                    courseFees.add(jsonObject2.getString("fee"));
                                    courseFormattedFees.add(jsonObject2.getString("FORMATED"));
                                    courseCampuses.add(jsonObject2.getString("campus"));
                                    courseStatuses.add(jsonObject2.getString("status"));
                                }
                            }
                            totalCredits = jsonObject1.getString("TotalCredits");
                            totalFees = jsonObject1.getString("TotalFees");
                            totalNetFees = jsonObject1.getString("TotalNetFees");
                            totalVouchers = jsonObject1.getInt("TotalVouchers");
                            String vouchersDone = jsonObject1.getString("VouchersDone");
                            if (totalVouchers > 0 && vouchersDone.equalsIgnoreCase("Yes")) {
                                JSONArray jsonArray3 = jsonObject1.getJSONArray("VouchersArray");
                                // Count and index rules match the first load: TotalVouchers
                                // entries are read, and each entry adds one value to every voucher
                                // list.
                                for (int l = 0; l < totalVouchers; l++) {
                                    JSONObject jsonObject2 = jsonArray3.getJSONObject(l);
                                    voucherIds.add(jsonObject2.getString("bankVoucherId"));
                                    voucherAmounts.add(jsonObject2.getString("amount").split(" ")[0]);
                                    voucherDueDates.add(jsonObject2.getString("dueDate"));
                                    voucherPaymentDates.add(jsonObject2.getString("paymentDate"));
                                    voucherPenalties.add(jsonObject2.getString("penalty"));
                                    voucherStatuses.add(jsonObject2.getString("voucherStatus"));
                                    voucherAmountsUsd.add(jsonObject2.getString("amountUSD").split(" ")[0]);
                                }
                            }
                        } else {
                            Log.e("semesters", "hello");
                            // As before, this message takes effect only as the logout trigger,
                            // because paymentsCode stays 1.
                            paymentMessage = jsonObject1.getString("CourseMessage");
                        }

                    } else {
                        // The server message is shown only when the code was exactly 0.
                        paymentMessage = jsonObject1.getString("message");
                    }
                }
            } catch (Exception e) {
                // An exception after responseResult was set still leaves the raw text for the
                // Network Error check in onPostExecute.
                paymentsCode = 0;
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(String aString) {
            // Dismissing first closes the progress dialog even when the early return is taken.
            progressDialog.dismiss();
            if (w() == null) return;
            semesterTitleView.setText(semesterCode);
            // This check comes before the logout check. aString is "" when no entity arrived or
            // the request threw, and then contains is false.
            if (aString.contains("Network Error")) {
                new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage("Too many reuqests.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming leaves the screen by calling popBackStack on the
                                // result of I().
                                I().popBackStack();
                            }
                        })
                        .show();
            } else if (paymentMessage.equalsIgnoreCase("Wrong application")) {
                // Same logout path as the first load: the stored preferences are cleared, and a
                // notice shows for 5000 ms before finishAffinity.
                SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                final Handler handlertrue = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                handlertrue.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        if (w() == null) return;
                        w().finishAffinity();
                    }
                }, 5000);
            } else {
                // Reached after a parse failure or a server code of 0, when the body had no
                // "Network Error".
                if (paymentsCode == 0) {
                    new AlertDialog.Builder(w())
                            .setTitle("Warning!")
                            .setMessage(paymentMessage)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    I().popBackStack();
                                }
                            })
                            .show();
                } else {
                    // A fresh adapter replaces the old one, because the listener emptied
                    // semesterLabels before this reload refilled it.
                    ArrayAdapter<String> semesterAdapter = new ArrayAdapter<String>(w(), android.R.layout.simple_spinner_dropdown_item, semesterLabels);
                    semesterSpinner.setAdapter(semesterAdapter);
                    // Restores the chosen semester's position so the listener's equality check
                    // treats it as already shown.
                    semesterSpinner.setSelection(selectedSemesterPosition);
                    if (numberOfCourses > 0) {
                        totalCreditsView.setText(totalCredits);
                        totalNetFeesView.setText(totalNetFees);
                        totalFeesView.setText(totalFees);
                        // Same row building as the first load: one row per course, "Empty" fields
                        // left at their layout text, and the last row without a separator.
                        for (int i = 0; i < courseStatuses.size(); i++) {
                            View courseRow = LayoutInflater.from(D()).inflate(R.layout.payment_sms_view, null, false);
                            TextView courseTitleText = courseRow.findViewById(R.id.coursetitle);
                            TextView courseCreditsText = courseRow.findViewById(R.id.creditsid);
                            TextView courseFeesText = courseRow.findViewById(R.id.feesid);
                            TextView courseCampusText = courseRow.findViewById(R.id.campusid);
                            TextView courseStatusText = courseRow.findViewById(R.id.statusid);
                            TextView courseAmountText = courseRow.findViewById(R.id.amoutid);
                            if (!courseTitles.get(i).equalsIgnoreCase("Empty")) {
                                courseTitleText.setText(courseTitles.get(i));
                            }
                            if (!courseCredits.get(i).equalsIgnoreCase("Empty")) {
                                courseCreditsText.setText(courseCredits.get(i));
                            }
                            if (!courseFees.get(i).equalsIgnoreCase("Empty")) {
                                courseFeesText.setText(courseFees.get(i) + "$");
                            }
                            if (!courseCampuses.get(i).equalsIgnoreCase("Empty")) {
                                courseCampusText.setText(courseCampuses.get(i));
                            }
                            if (!courseStatuses.get(i).equalsIgnoreCase("Empty")) {
                                courseStatusText.setText(courseStatuses.get(i));
                            }
                            if (i == courseStatuses.size() - 1) {
                                courseRow.findViewById(R.id.lineview).setVisibility(View.GONE);
                            }
                            coursesContainer.addView(courseRow);
                        }
                    }
                    // The voucher loop has no surrounding count check. It builds one row for each
                    // voucher parsed, so none when no voucher was read.
                    for (int j = 0; j < voucherAmountsUsd.size(); j++) {
                        // All seven voucher lists are filled together in one iteration, so index j
                        // is valid in each of them.
                        final View voucherRow = LayoutInflater.from(D()).inflate(R.layout.payment_sms_voucher, null, false);

                        TextView voucherRefId = voucherRow.findViewById(R.id.referenceid);
                        TextView voucherAmount = voucherRow.findViewById(R.id.amoutid);
                        TextView voucherAmountUsd = voucherRow.findViewById(R.id.amoutidUSD);
                        TextView voucherDate = voucherRow.findViewById(R.id.sdate);
                        TextView voucherPenalty = voucherRow.findViewById(R.id.penaltyid);
                        TextView voucherStatus = voucherRow.findViewById(R.id.statusid);
                        if (!voucherIds.get(j).equalsIgnoreCase("Empty")) {
                            voucherRefId.setText(voucherIds.get(j));
                        }
                        if (!voucherAmounts.get(j).equalsIgnoreCase("Empty")) {
                            voucherAmount.setText(voucherAmounts.get(j));
                        }
                        if (!voucherDueDates.get(j).equalsIgnoreCase("Empty")) {
                            voucherDate.setText(voucherDueDates.get(j));
                        }
                        if (!voucherPenalties.get(j).equalsIgnoreCase("Empty")) {
                            voucherPenalty.setText(voucherPenalties.get(j));
                        }
                        if (!voucherStatuses.get(j).equalsIgnoreCase("Empty")) {
                            voucherStatus.setText(voucherStatuses.get(j));
                        }
                        if (!voucherAmountsUsd.get(j).equalsIgnoreCase("Empty")) {
                            voucherAmountUsd.setText(voucherAmountsUsd.get(j));
                        }

                        vouchersContainer.addView(voucherRow);


                    }
                }
                // Registered again after each reload that passes the two earlier checks, with the
                // same logic as the first load's listener.
                semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Written before the comparison, so the next reload reads the id of
                        // whatever entry is now selected.
                        PreferenceStore.writePreference("ssemid", semesterIds.get(position));
                        // Everything shared is emptied before the next reload appends, for the
                        // same reason as in the first listener.
                        if (position != selectedSemesterPosition) {
                            coursesContainer.removeAllViews();
                            vouchersContainer.removeAllViews();
                            pendingCourseIndex = 0;
                            pendingVoucherIndex = 0;
                            numberOfCourses = 0;
                            totalVouchers = 0;
                            pendingIndex = 0;

                            courseCodes.clear();
                            courseTitles.clear();
                            courseCredits.clear();
                            courseFees.clear();
                            courseFormattedFees.clear();
                            courseCampuses.clear();
                            courseStatuses.clear();
                            pendingIndex = 0;
                            semesterIds.clear();
                            semesterLabels.clear();
                            semesterCurrentFlags.clear();
                            semesterSelectedFlags.clear();
                            voucherIds.clear();
                            voucherAmounts.clear();
                            voucherDueDates.clear();
                            voucherPaymentDates.clear();
                            voucherPenalties.clear();
                            voucherStatuses.clear();
                            voucherAmountsUsd.clear();

                            // Each selection change needs its own task instance, since a finished
                            // AsyncTask cannot be executed again.
                            PaymentFragment.PaymentReloadTask paymentReloadTask = new PaymentFragment.PaymentReloadTask();
                            paymentReloadTask.execute("");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request starts and dismissed at the top of
            // onPostExecute.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(D());
            builder.title("Loading")
                    .content("please wait").progress(true, 0);
            progressDialog = builder.show();
        }
    }

}
