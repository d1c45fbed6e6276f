/*
 * Holds one enrolled course's display text and ids, and through the inner CourseAdapter turns a
 * list of them into expandable RecyclerView rows inside MainActivity. Binding fills a row's texts
 * and wires its buttons. Four of the buttons open a detail fragment in R.id.homecontainer, passing
 * the course, roster and offering ids as arguments. One fetches a classroom link and opens it, and
 * one confirms and then posts a withdrawal. The adapter is an inner class, so its click handlers
 * copy the chosen row's ids into the enclosing CourseInfo's fields, and the two AsyncTasks read
 * those fields on a background thread. WithdrawTask writes its parsed reply into result and
 * resultCode, and its onPostExecute reads them to choose a dialog.
 */
package app.courses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.admission.AbsenceFragment;
import app.admission.ClassesFragment;
import app.admission.EvaluationFragment;
import app.admission.GradeFragment;
import app.admission.OfficeHoursFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CourseInfo {
    /**
     * The server's code from the last withdrawal reply that parsed. It starts at 0, and
     * onPostExecute acts on 0 and 1 only.
     */
    public int resultCode;
    /**
     * The server's message from the last withdrawal reply that parsed. It stays null until one is
     * read.
     */
    public String result;
    private String courseName;
    private String section;
    private String instructor;

    private String room;
    private String classTime;

    /**
     * The three ids below are set by the constructor. On the instance that encloses a
     * CourseAdapter, its click handlers also overwrite them before a task runs.
     */
    private String courseId;
    private String offeringId;
    private String rosterId;
    private String status;
    private String campusId;


    /**
     * schedule becomes the class time text shown in the row. The three ids keep their order here:
     * course, roster, offering.
     */
    public CourseInfo(String title, String classSection, String instructor, String room, String schedule, String crsid, String rosterid, String offeringId, String classStatus, String campusId) {
        this.courseName = title;
        this.section = classSection;
        this.instructor = instructor;
        this.room = room;
        this.classTime = schedule;

        this.courseId =crsid;
        this.rosterId = rosterid;
        this.offeringId = offeringId;
        this.status = classStatus;
        this.campusId = campusId;
    }

    /**
     * Leaves every field null and resultCode at 0.
     */
    public CourseInfo() {

    }


    /**
     * Non-static, so every adapter belongs to an enclosing CourseInfo and shares its id and result
     * fields. Any instance can serve as the enclosing one, including one made with the empty
     * constructor.
     */
    public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

        /**
         * Not set by the constructor. Each new view holder overwrites it with its row's context,
         * and dialogs, tasks and fragment transactions all use it.
         */
        private Context context;
        private List<CourseInfo> courses;

        public CourseAdapter(List<CourseInfo> classes) {
            this.courses = classes;


        }

        public class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView classTimeView;
            public LinearLayout thirdLayout;
            RelativeLayout rootLayout;
            public LinearLayout instructorLayout;
            public LinearLayout sectionLayout;
            public LinearLayout evaluationLayout;
            public LinearLayout officeLayout;
            public LinearLayout withdrawLayout;
            public LinearLayout attendanceLayout;
            public LinearLayout gradeLayout;
            public LinearLayout statusLayout;

            public Button statusButton;
            public Button classroomButton;
            public Button attendanceButton;
            public Button withdrawButton;
            public Button absenceButton;
            public Button evaluationButton;
            public Button officeHoursButton;

            public LinearLayout fourthLayout;
            public LinearLayout fifthLayout;
            public ImageView plusIcon;

            public TextView titleView;
            public TextView sectionView;
            public TextView roomView;
            public TextView instructorView;

            public CourseViewHolder(View view) {
                super(view);

                getRosterId();
                // Because this runs in onCreateViewHolder, context is always set before the first
                // onBindViewHolder reads it.
                context = view.getContext();
                titleView = (TextView)view.findViewById(R.id.classtitle);
                rootLayout = (RelativeLayout)view.findViewById(R.id.rootView);
                thirdLayout = (LinearLayout)view.findViewById(R.id.third);
                instructorLayout = (LinearLayout)view.findViewById(R.id.instrlayout);
                sectionLayout = (LinearLayout)view.findViewById(R.id.seclayout);
                evaluationLayout = (LinearLayout)view.findViewById(R.id.evllayout);
                officeLayout = (LinearLayout)view.findViewById(R.id.officelayout);
                officeHoursButton = view.findViewById(R.id.button_officehours);

                withdrawLayout = (LinearLayout)view.findViewById(R.id.withlayout);
                attendanceLayout = (LinearLayout)view.findViewById(R.id.attlayout);
                gradeLayout = (LinearLayout)view.findViewById(R.id.gradelayout);
                statusButton = view.findViewById(R.id.button_status);
                classroomButton = view.findViewById(R.id.button_classroom);
                attendanceButton = view.findViewById(R.id.button_attendance);
                withdrawButton = view.findViewById(R.id.button_withdraw);
                absenceButton = view.findViewById(R.id.button1);
                evaluationButton = view.findViewById(R.id.button_evaluation);
                statusLayout = (LinearLayout)view.findViewById(R.id.stuslayout);

                fourthLayout = (LinearLayout)view.findViewById(R.id.fourth);

                fifthLayout = (LinearLayout)view.findViewById(R.id.fifth);


                plusIcon = (ImageView)view.findViewById(R.id.plusicon);

                sectionView = (TextView)view.findViewById(R.id.section);
                roomView = (TextView)view.findViewById(R.id.room);
                instructorView = (TextView)view.findViewById(R.id.instructor);
                classTimeView = (TextView)view.findViewById(R.id.classtime);

            }
        }
        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
            // lets the row's layout attributes take effect.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classes_list_rownew, parent, false);
            CourseViewHolder holder = new CourseViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final CourseViewHolder holder, int position) {
            // The cast requires the row views to live in a MainActivity. Otherwise it throws
            // ClassCastException.
            final MainActivity activity = (MainActivity) context;
            final CourseInfo classes = courses.get(position);
            Log.e("classes.getInstructor()",classes.getInstructor());
            // Text set here reads "Status: ". Collapsing a row rewrites it as "Status : ".
            holder.statusButton.setText("Status: "+classes.getStatus());
            holder.classTimeView.setText(classes.getClassTime());
            holder.instructorView.setText(classes.getInstructor());
            // String concatenation turns a null name, section or room into the text "null". Class
            // time and instructor go to setText as they are.
            holder.titleView.setText(""+classes.getCourseName());
            holder.sectionView.setText("Section: "+classes.getSection());
            holder.roomView.setText("Room: "+classes.getRoom());

            // Whether gradeLayout is GONE decides the direction of the toggle. On expand it shows
            // the minus icon and the grade area and hides the status button. On collapse it
            // reverses all three.
            holder.plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.gradeLayout.getVisibility() == View.GONE) {

                        holder.plusIcon.setImageResource(R.drawable.minus);
                        holder.gradeLayout.setVisibility(View.VISIBLE);
                        holder.statusButton.setVisibility(View.GONE);
                        // Resets the grade area to full width and content height each time it
                        // opens.
                        holder.gradeLayout.setLayoutParams(new LinearLayout.LayoutParams(

                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                    } else {
                        holder.plusIcon.setImageResource(R.drawable.more);
                        holder.gradeLayout.setVisibility(View.GONE);
                        holder.statusButton.setVisibility(View.VISIBLE);
                        holder.statusButton.setText("Status : "+classes.getStatus());
                    }
                    // fourthLayout and fifthLayout are each flipped on every click, independently
                    // of gradeLayout. They move together with it only if the row layout starts
                    // them in matching states.
                    if (holder.fourthLayout.getVisibility() == View.VISIBLE) {
                        holder.fourthLayout.setVisibility(View.GONE);
                    }
                    else{
                        holder.fourthLayout.setVisibility(View.VISIBLE);
                    }
                    if (holder.fifthLayout.getVisibility() == View.VISIBLE) {
                        holder.fifthLayout.setVisibility(View.GONE);
                    }
                    else{
                        holder.fifthLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Opens AbsenceFragment with the row's three ids under the keys "crsid", "rosterId"
            // and "offeringid". The same keys are used by all four fragment buttons.
            holder.attendanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new AbsenceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("crsid",classes.getCourseId());
                    bundle.putString("rosterId",classes.getRosterId());
                    bundle.putString("offeringid",classes.getOfferingId());
                    Log.e("offeringnumber",classes.getOfferingId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    new ClassesFragment();
                    fragmentTransaction.replace(R.id.homecontainer,fragment, "abscence");
                    // The back stack entry lets Back return to the course list. The same holds for
                    // the grade, office hours and evaluation buttons.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            holder.classroomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClassroomLinkTask reads offeringId from the shared field, not from this row,
                    // so it is stored just before the task starts.
                    offeringId = classes.getOfferingId();
                    new ClassroomLinkTask().execute("");
                }
            });

            // Although the field is named absenceButton, this handler opens GradeFragment, tagged
            // "abscence" like the attendance screen.
            holder.absenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new GradeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("crsid",classes.getCourseId());
                    bundle.putString("rosterId",classes.getRosterId());
                    bundle.putString("offeringid",classes.getOfferingId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    new ClassesFragment();
                    fragmentTransaction.replace(R.id.homecontainer,fragment, "abscence");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            holder.withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The withdrawal request reads these shared fields later. Tapping withdraw on
                    // another row before the task sends its request replaces the ids it will use.
                    courseId = classes.getCourseId();
                    rosterId = classes.getRosterId();
                    offeringId = classes.getOfferingId();

                    new AlertDialog.Builder(context)
                            .setTitle("Withdraw?")
                            .setMessage("Are you sure you want to withdraw from "+classes.getCourseName()+" course ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // When there is no connection, only an error dialog is shown
                                    // and no request is sent.
                                    if (!MainActivity.isNetworkConnected(context)) {
                                        Log.e("no internet", "isConnectingToInternet()");
                                        new MaterialDialog.Builder(context)
                                                .title("Configuration Error!")
                                                .content("Please connect to internet")
                                                .positiveText(R.string.agree)
                                                .build().show();
                                    }
                                    else{
                                        Log.e("heres","heres");
                                        new WithdrawTask().execute("");
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();

                }
            });

            holder.officeHoursButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new OfficeHoursFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("crsid",classes.getCourseId());
                    bundle.putString("rosterId",classes.getRosterId());
                    bundle.putString("offeringid",classes.getOfferingId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    new ClassesFragment();
                    // Office hours are tagged "evaluation", the same tag the evaluation button
                    // uses.
                    fragmentTransaction.replace(R.id.homecontainer,fragment, "evaluation");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            //to start evaluation fragment upon clicking Evaluation button
            holder.evaluationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new EvaluationFragment();
                    Bundle bundle = new Bundle();
                    Log.e("crsidadapter",classes.getCourseId());
                    Log.e("crsidadapter",classes.getRosterId());
                    Log.e("crsidadapter",classes.getOfferingId());
                    bundle.putString("crsid",classes.getCourseId());
                    bundle.putString("rosterId",classes.getRosterId());
                    bundle.putString("offeringid",classes.getOfferingId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.homecontainer,fragment, "evaluation");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        /**
         * onPreExecute shows an indeterminate progress dialog on the UI thread. doInBackground
         * posts the withdrawal and stores the parsed reply in the enclosing fields. onPostExecute
         * dismisses the dialog and reports the outcome.
         */
        private class WithdrawTask extends AsyncTask<String, Void, String> {
            MaterialDialog progressDialog;

            @Override
            protected String doInBackground(String... arg0) {
                Log.e("doInBackground", "doInBackground");
                // Starts empty, so a reply with no entity skips JSON parsing below.
                String result = "";
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("https://campus.example/Android/v_4_0/courseWithdraw.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    Log.e("courseid",courseId);
                    // Each form value passes through LoginMainActivity.encodeBase64 before form
                    // encoding. The token, semester, app id and student id come from
                    // PreferenceStore, and the course ids come from the shared fields.
                    nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                    nameValuePairs.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(courseId)));
                    nameValuePairs.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                    nameValuePairs.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                    nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                    nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                    nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpEntity messageEntity = httpclient.execute(httppost).getEntity();
                    if (messageEntity != null) {
                        result = EntityUtils.toString(messageEntity);
                        // Html.fromHtml drops markup and decodes entities before JSON parsing,
                        // e.g. "&quot;" becomes a double quote.
                        result = (Html.fromHtml(result)).toString();
                        Log.e("result","result");
                        Log.e("resultgrade", result);
                    }
                    if (result != null && !result.isEmpty()) {
                        // The reply must be a JSON object with a string "result" and an int
                        // "code". A missing key throws JSONException, which the catch swallows,
                        // leaving both shared fields as they were.
                        JSONObject jsnobject = new JSONObject(result);
                        CourseInfo.this.result = jsnobject.getString("result");
                        resultCode = jsnobject.getInt("code");
                    }
                } catch (Exception e) {
                }
                // The returned text reaches onPostExecute, which ignores it and reads the shared
                // fields instead.
                return result;
            }

            protected void onPreExecute() {
                progressDialog = new MaterialDialog.Builder(context).title("Loading").content("please wait").progress(true, 0).show();
                // Taps outside the dialog do not dismiss it while the request runs.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                Log.e("onPostExecute","onPostExecute");

                // Code 0 shows the server message as a failure. Code 1 shows it as success and
                // reloads the class list. Any other code, or no parse at all with a code still 0
                // from before, follows the same rules, so only the dismissed progress dialog marks
                // other outcomes.
                switch (resultCode) {
                    case 0:
                        new MaterialDialog.Builder(context)
                                .title("Cannot Complete the action")
                                .content(CourseInfo.this.result)
                                .positiveText(R.string.agree).build().show();
                        break;
                    case 1:
                        new MaterialDialog.Builder(context)
                                .title("Done")
                                .content(CourseInfo.this.result)
                                .positiveText(R.string.agree).build().show();
                        // A fresh ClassesFragment replaces whatever is in R.id.container, not
                        // homecontainer. It is not added to the back stack, so Back does not
                        // return to the detail screen.
                        Fragment fragment = new ClassesFragment();
                        Bundle bundle = new Bundle();

                        FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commit();
                        break;
                }


            }
        }
        /**
         * Posts the student id, the shared offeringId and the token. It then reads the
         * "googleLink" string from the JSON reply and opens it with ACTION_VIEW. onPostExecute
         * only dismisses the progress dialog.
         */
        private class ClassroomLinkTask extends AsyncTask<String, Void, String> {
            MaterialDialog progressDialog;

            @Override
            protected String doInBackground(String... arg0) {
                String result = "";
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost( "https://campus.example/Android/v_4_0/getOfferingClassroom.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                    nameValuePairs.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                    nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpEntity messageEntity = httpclient.execute(httppost).getEntity();
                    if (messageEntity != null) {
                        result = EntityUtils.toString(messageEntity);
                        result = (Html.fromHtml(result)).toString();

                    }
                    // An empty reply skips parsing, so nothing opens.
                    if (result != null && !result.isEmpty()) {
                        JSONObject jsnobject = new JSONObject(result);
                        String link = jsnobject.getString("googleLink");
                        Log.e("classroomresult", String.valueOf(link));
                        Uri uri = Uri.parse(link);

                        Intent openWebPageIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no app handles the URI, startActivity throws, the catch below
                        // swallows it, and nothing opens. A missing "googleLink" key is handled
                        // the same way.
                        context.startActivity(openWebPageIntent);
                    }
                } catch (Exception e) {
                }

                return result;
            }

            protected void onPreExecute() {
                progressDialog = new MaterialDialog.Builder(context).title("Loading").content("please wait").progress(true, 0).show();
            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The getters return stored values as they are, null included.
     */
    public String getCourseId() {
        return courseId;
    }

    public String getInstructor() {
        return instructor;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public String getRosterId() {
        return rosterId;
    }

    public String getRoom() {
        return room;
    }

    public String getSection() {
        return section;
    }

    public String getStatus() {
        return status;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassTime() {
        return classTime;
    }



}
