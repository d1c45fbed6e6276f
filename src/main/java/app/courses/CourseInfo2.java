/*
 * Models one course with its campuses and per-campus offerings, and shows a list of them where
 * each row has a campus spinner and an offering spinner. Binding a row fills the campus spinner; a
 * campus pick rebuilds the offering spinner from the course's campus offerings, and an offering
 * pick records the chosen ids. Picks are kept in static lists shared by every adapter and indexed
 * by row position; creating a new CourseAdapter clears them, and the adapter's own list fields
 * point at those static lists only after a real offering has been picked.
 */
package app.courses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo2 {
    private boolean pinned;

    private String courseCode;
    private String credit;
    private String courseTitle;
    private String curriculumId;
    private String type;
    private String status;
    /**
     * Campus names shown in the campus spinner; campusCodes must list the matching codes in the
     * same order, since one spinner position indexes both lists.
     */
    public ArrayList<String> campusNames;
    public ArrayList<String> campusCodes;

    HashMap<String, JSONArray> offeringCache = new HashMap<String, JSONArray>();
    /**
     * Maps keys of the form "campus" plus a campus code to a JSONArray of offering objects, each
     * read for its "offTitle" and "offeringid" strings.
     */
    JSONObject campusOfferings;

    /**
     * Title of the offering most recently picked in any row; written only when a real offering,
     * not the placeholder, is chosen.
     */
    static String selectedOfferingTitle;

    /**
     * Indexed by adapter position: slot p holds the pick for row p. These are written from the
     * spinner listeners in CourseAdapter and cleared when a new CourseAdapter is made.
     */
    static ArrayList<String> selectedOfferingIds = new ArrayList<String>();
    static ArrayList<String> selectedCampusIds = new ArrayList<String>();
    static ArrayList<String> selectedCurriculumIds = new ArrayList<String>();


    public CourseInfo2() {
    }

    public String getCourseCode() {
        return courseCode;
    }
    public String getCredit() {
        return credit;
    }
    public String getCurriculumId() {
        return curriculumId;
    }
    public String getStatus() {
        return status;
    }
    public String getCourseTitle() {
        return courseTitle;
    }
    public String getType() {
        return type;
    }
    public ArrayList<String> getCampusCodes() { return campusCodes; }
    public JSONObject getCampusOfferings() { return campusOfferings; }
    public ArrayList<String> getCampusNames() { return campusNames; }


    public CourseInfo2(String courseCode, String courseTitle, String credit, String status, String type, String curriculumId, boolean pinned, ArrayList<String> campusCode, ArrayList<String> campusName, JSONObject campusOffering) {
        this.courseTitle = courseTitle;
        this.courseCode = courseCode;
        this.credit = credit;
        this.status = status;
        this.type = type;
        this.curriculumId = curriculumId;
        this.campusOfferings = campusOffering;
        this.campusNames = campusName;
        this.pinned = pinned;
        this.campusCodes = campusCode;
    }

    public static class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

        private List<CourseInfo2> courses;
        private Context context;

        /**
         * These three start as null and, from the first real offering pick on, refer to the same
         * static lists in CourseInfo2, so the getters below return null until then and afterwards
         * see every later change to those lists.
         */
        private ArrayList<String> selectedCampusIds;
        private ArrayList<String> selectedOfferingIds;
        private ArrayList<String> selectedCurriculumIds;
        /**
         * currentPosition is overwritten on every bind, so it holds the position bound most
         * recently, which after scrolling need not be a row the user picked in.
         */
        int previousPosition = -1, currentPosition = 0;


        public class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView typeView;
            public TextView statusView;
            public TextView creditView;

            public Spinner offeringSpinner;
            public Spinner campusSpinner;


            public CourseViewHolder(View view) {
                super(view);
                getAdapterPosition();


                // Sets the adapter's context, which onBindViewHolder casts to MainActivity; holder
                // creation always precedes a bind, so the field is set by then, and a RecyclerView
                // hosted outside a MainActivity makes that cast throw ClassCastException.
                context = view.getContext();

                this.titleView = (TextView) view.findViewById(R.id.titleid);
                this.typeView = (TextView) view.findViewById(R.id.typeid);
                this.statusView = (TextView) view.findViewById(R.id.statusid);
                this.creditView = (TextView) view.findViewById(R.id.creditid);
                this.offeringSpinner = (Spinner)view.findViewById(R.id.spinneroffering);
                this.campusSpinner = (Spinner)view.findViewById(R.id.spinnercampus);

            }


        }

        public void setSelectedCampusIds(ArrayList<String> selectedCampusIds) {
            this.selectedCampusIds = selectedCampusIds;
        }

        public void setSelectedOfferingIds(ArrayList<String> selectedOfferingIds) {
            this.selectedOfferingIds = selectedOfferingIds;
        }

        public void setSelectedCurriculumIds(ArrayList<String> selectedCurriculumIds) {
            this.selectedCurriculumIds = selectedCurriculumIds;
        }

        public CourseAdapter(List<CourseInfo2> courses) {
            this.courses = courses;
            // Clearing the static lists drops every pick made through any earlier adapter, because
            // all adapters share the same lists.
            CourseInfo2.selectedOfferingIds.clear();
            CourseInfo2.selectedCampusIds.clear();
            CourseInfo2.selectedCurriculumIds.clear();
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            View offeringView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offeringview, parent, false);

            return new CourseViewHolder(offeringView);
        }

        /**
         * Title last picked in this adapter's rows; set together with the static
         * selectedOfferingTitle.
         */
        private String selectedOffering;

        @Override
        public void onBindViewHolder(final CourseViewHolder holder, final int position) {
            // Listeners read the row index from these tags when they fire; rebinding a reused
            // holder rewrites the tags to the new row.
            holder.offeringSpinner.setTag(position);
            holder.campusSpinner.setTag(position);

            MainActivity activity = (MainActivity) context;

            currentPosition = position;
            final CourseInfo2 course = courses.get(position);
            // The campus spinner lists course.getCampusNames() in order, so spinner position p
            // stands for campus name p and, in the listener, for campus code p.
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item, course.getCampusNames());

            // The header reads "title - code".
            holder.titleView.setText(course.getCourseTitle() + " - " + course.getCourseCode());
            holder.typeView.setText(course.getType());
            holder.statusView.setText(course.getStatus());
            holder.creditView.setText(course.getCredit());
            holder.campusSpinner.setAdapter(arrayAdapter);


            Log.e("CourseTitle", (String) holder.titleView.getText());
            Log.e("ItsPosition", String.valueOf(position));

            // The offering spinner is filled only inside this listener, so each campus pick
            // replaces its adapter, and its listener when offerings exist, with ones built for
            // that campus.
            holder.campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                    String selectedItem = parent.getItemAtPosition(position1).toString();

                    try{
                        // If the list has a slot at this row's tag it is overwritten; get throws
                        // IndexOutOfBoundsException when it does not, and the catch inserts
                        // instead. ArrayList.add(index, e) accepts the tag only when it is at most
                        // the list's size, so inserting for row p needs slots 0 to p-1 to exist
                        // already.
                        String selectedCamp = CourseInfo2.selectedCampusIds.get((Integer) holder.campusSpinner.getTag());
                        CourseInfo2.selectedCampusIds.set((Integer) holder.campusSpinner.getTag(), LoginMainActivity.encodeBase64(course.getCampusCodes().get(position1)));
                    }
                    catch (IndexOutOfBoundsException e){
                        CourseInfo2.selectedCampusIds.add((Integer) holder.campusSpinner.getTag(), LoginMainActivity.encodeBase64(course.getCampusCodes().get(position1)));
                    }

                    // Example: picking the second campus gives position1 = 1, reads campus code 1,
                    // say "B", and looks up "campusB".
                    String key ="campus"+course.getCampusCodes().get(position1);
                    HashMap<String,JSONArray> hash = new HashMap<String,JSONArray>();

                    // Copies every key of campusOfferings whose value is a JSONArray; a key
                    // holding any other value makes getJSONArray throw and is left out of the map.
                    Iterator<String> keys = course.getCampusOfferings().keys();
                    while(keys.hasNext()) {
                        String keyValue = keys.next();

                        try {
                            hash.put(keyValue, course.getCampusOfferings().getJSONArray(keyValue));
                        } catch (JSONException e) {

                        }
                    }


                    String courseTitle; String courseID;

                    // ofrID and offeringList grow together: both adds come after both getString
                    // calls, so an offering missing either field is skipped in both and ofrID
                    // entry i stays the id of list entry i+1.
                    final ArrayList<String> ofrID = new ArrayList<String>();
                    ArrayList<String> offeringList = new ArrayList<String>();
                    // Entry 0 is a placeholder, so spinner position p (p >= 1) maps to ofrID.get(p
                    // - 1).
                    offeringList.add("Choose an offering:");
                    JSONObject temp;
                    if(hash.containsKey(key))
                    {
                        for(int i = 0; i < hash.get(key).length(); i ++){
                            try {
                                temp = hash.get(key).getJSONObject(i);
                                courseTitle = temp.getString("offTitle");
                                courseID = temp.getString("offeringid");
                                // An empty id is kept as "-1", so picking that offering records
                                // "-1" for the row.
                                if(courseID == null || courseID.equals("")) courseID = "-1";
                                ofrID.add(courseID);
                                offeringList.add(courseTitle);
                                Log.e("OfferingTtile",offeringList.get(offeringList.size() - 1) );
                                Log.e("OfferingId",ofrID.get(ofrID.size() - 1) );
                            } catch (JSONException e) {

                            }
                        }
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                                (activity, R.layout.marquee, offeringList);
                        // The closed spinner uses the marquee layout while the open dropdown uses
                        // a multi-line item layout.
                        dataAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                        holder.offeringSpinner.setAdapter(dataAdapter);
                        holder.offeringSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                                // A null is appended on every callback, the placeholder included,
                                // so the list grows by one each time. This padding is what usually
                                // lets the get below find a slot: an empty list with row 0 picking
                                // becomes [null], then set(0, id) yields [id]; row 1 picking next
                                // gives [id, null] and then [id, id1].
                                CourseInfo2.selectedOfferingIds.add(null);
                                // Position 0 is the "Choose an offering:" placeholder and records
                                // nothing beyond the appended null.
                                if(position2 != 0){
                                    selectedOffering = parent.getItemAtPosition(position2).toString();
                                    selectedOfferingTitle = selectedOffering;
                                    // Cleared before each add, so after a real pick selectedCurriculumIds
                                    // holds exactly one entry: the curriculum id of the course last
                                    // picked.
                                    CourseInfo2.selectedCurriculumIds.clear();

                                    try{
                                        Log.e("YUP", "yES");
                                        Log.e("holderOfferingTag", String.valueOf(holder.offeringSpinner.getTag()));
                                        String selectedOfr = CourseInfo2.selectedOfferingIds.get((Integer) holder.offeringSpinner.getTag());
                                        // Example: with offerings A and B listed, picking B gives
                                        // position2 = 2, so ofrID.get(1), B's id, is stored in
                                        // this row's slot.
                                        CourseInfo2.selectedOfferingIds.set((Integer) holder.offeringSpinner.getTag(), ofrID.get(position2-1));
                                        CourseInfo2.selectedCurriculumIds.add(course.getCurriculumId());
                                    }
                                    catch (IndexOutOfBoundsException e){
                                        Log.e("holderOfferingTag", String.valueOf(holder.offeringSpinner.getTag()));
                                        Log.e("YUP", "no");
                                        // Reached only when the row has no slot yet; the same size
                                        // rule as for campus inserts applies.
                                        CourseInfo2.selectedOfferingIds.add((Integer) holder.offeringSpinner.getTag(), ofrID.get(position2-1));
                                        CourseInfo2.selectedCurriculumIds.add(course.getCurriculumId());
                                    }

                                    // Points the adapter's selection fields at the shared static
                                    // lists, so its getters return them from now on.
                                    setSelectedOffering(selectedOffering);
                                    setSelectedOfferingIds(CourseInfo2.selectedOfferingIds);
                                    setSelectedCurriculumIds(CourseInfo2.selectedCurriculumIds);
                                    setSelectedCampusIds(CourseInfo2.selectedCampusIds);

                                }
                                Log.e("here","hereeeeeee");

                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                    else{
                        Log.e("here", "else");
                        // No offerings exist under this campus key, so the spinner gets only the
                        // placeholder and its listener is not replaced here.
                        offeringList.clear();
                        offeringList.add("Choose an offering:");
                        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                                (activity, R.layout.support_simple_spinner_dropdown_item, offeringList);
                        final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>
                                (activity, R.layout.marquee, offeringList);
                        dataAdapter2.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                        holder.offeringSpinner.setAdapter(dataAdapter2);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        @Override
        public int getItemCount() {
            return courses.size();
        }

        public ArrayList<String> getSelectedCampusIds() {
            return selectedCampusIds;
        }

        public ArrayList<String> getSelectedOfferingIds() {
            return selectedOfferingIds;
        }

        public ArrayList<String> getSelectedCurriculumIds() {
            return selectedCurriculumIds;
        }

        public void setSelectedOffering(String selectedOffering) {
            this.selectedOffering = selectedOffering;
        }
    }
}
