/*
 * Collects a university admission application on one screen and submits it to a server.
 * onCreateView binds the form widgets and attaches listeners that copy every edit, spinner pick
 * and radio choice into the static map. When a network is available it then starts
 * LoadOptionsTask, whose background step fills parallel id and label lists and the majorList
 * lookup from one JSON reply, and whose UI step hands them to the spinners. Majors are looked up
 * by a key built from the chosen campus, school and level, so they appear only after the options
 * have loaded and a school has been picked. The next button checks the text fields and runs
 * SubmitApplyTask, which posts the whole map and shows the returned applicant id.
 */
package app.admission;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.courses.PreferenceStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AdmissionApplyFragment extends Fragment {
    /**
     * Holds the date last set in the picker, starting at the current date; the picker opens on it
     * and updateLabel formats it.
     */
    Calendar calendar = Calendar.getInstance();

    private Spinner schoolSpinner;
    private Spinner majorSpinner;
    private Spinner semesterSpinner;
    private Spinner campusSpinner;
    private Spinner countrySpinner;
    private Spinner nationalitySpinner;
    /**
     * School ids, codes and titles are parallel lists: one index in each describes one school and
     * matches the school spinner position. A blank entry sits at index zero, ahead of the server's
     * schools.
     */
    ArrayList<String> schoolIds = new ArrayList<String>();
    ArrayList<String> schoolCodes = new ArrayList<String>();
    ArrayList<String> schoolTitles = new ArrayList<String>();
    HashMap<HashMap<String,ArrayList<String>>,String> keys = new HashMap<>();
    /**
     * Campus ids and names are parallel lists, so one campus spinner position indexes both.
     */
    ArrayList<String> campusIds = new ArrayList<String>();
    ArrayList<String> campusNames = new ArrayList<String>();
    /**
     * Semester ids and labels are parallel in the same way; the label is shown and the id is
     * stored.
     */
    ArrayList<String> semesterIds = new ArrayList<String>();
    ArrayList<String> semesterLabels = new ArrayList<String>();
    /**
     * Titles shown in the major spinner. The list is cleared and refilled in place on every
     * lookup, then wrapped in a new adapter.
     */
    ArrayList<String> majorLabels = new ArrayList<String>();
    /**
     * Major ids and titles from the options reply are parallel, so the index of an id in majorIds
     * gives its title in majorTitles.
     */
    ArrayList<String> majorIds = new ArrayList<String>();
    ArrayList<String> majorTitles = new ArrayList<String>();
    ArrayList<String> currentMajors = new ArrayList<String>();
    /**
     * Major ids offered for the current campus, school and level; a major spinner position indexes
     * this list to find the id stored as "major".
     */
    ArrayList<String> locMajors = new ArrayList<String>();
    ArrayList<String> valMajors = new ArrayList<String>();
    ArrayList<String> detailMajors;
    HashMap<String,ArrayList<String>> tempMajors = new HashMap<String,ArrayList<String>>();
    /**
     * Maps each key of the reply's mjrDetails object to its list of major ids. Keys are campus id,
     * school id and level joined together, the same form the listeners build to look them up.
     */
    HashMap<String,ArrayList<String>> majorList = new HashMap<String,ArrayList<String>>();

    /**
     * Last key built for a majorList lookup.
     */
    String lookaheadSearch;
    /**
     * Level most recently chosen in the level group; being static, it keeps its value across
     * instances.
     */
    private static String level;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static String selectedCampus;

    private String mParam1;
    private String mParam2;


    EditText firstName,lastname,middlename,middleNmothername,placeofbirth;
    EditText emergencyPerson,emergencyPhonenumber,adminArea,street,building,mobilePhoneNumber,Phonenumber;
    EditText dob;
    Button next;
    /**
     * Every form value is gathered here under the field name sent to the server, and
     * SubmitApplyTask posts all of its entries. Being static, it is shared by all instances and
     * keeps entries from earlier uses of the form until they are overwritten.
     */
    public static Map<String,String>map = new HashMap<>();
    RadioButton   rad_graduate,rad_undergradudate,rad_program_1,rad_program_2,rad_program_3,radMale,radFemale;
    RadioGroup rgrp_program,rgrp_level,rgrp_gender;
    /**
     * Applicant id, or message text, taken from the server reply; code holds the numeric part of
     * the same reply, which picks the dialog that is shown.
     */
    public static String applicantId;
     int code;String[] nationalityArray;

    public AdmissionApplyFragment() {
        // Required empty public constructor
    }

    /**
     * Writes the calendar into the date field as month/day/year, for example 03/15/2001. Changing
     * the text fires the date field's watcher, which stores the same date in map as 2001-03-15.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(calendar.getTime()));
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
        // Copies the two string arguments into mParam1 and mParam2 when B() gives a non-null
        // result.
        super.onCreate(savedInstanceState);
        if (B() != null) {
            mParam1 = B().getString(ARG_PARAM1);
            mParam2 = B().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the form and binds every widget before any listener is set, since each listener
        // below reads these fields.
        View myView = inflater.inflate(R.layout.fragment_admissionapply, container, false);
        rad_graduate = myView.findViewById(R.id.gradid);
        radMale = myView.findViewById(R.id.male);
        radFemale = myView.findViewById(R.id.female);
        rad_undergradudate = myView.findViewById(R.id.undergradid);
        rad_program_1 = myView.findViewById(R.id.regularid);
        rad_program_2 = myView.findViewById(R.id.freshmanid);
        rad_program_3 = myView.findViewById(R.id.transferid);



        schoolSpinner = (Spinner)myView. findViewById(R.id.schoolspinner);
        majorSpinner = (Spinner)myView.findViewById(R.id.majorspinner);
        semesterSpinner = (Spinner)myView. findViewById(R.id.spinnersemster);
        campusSpinner = (Spinner)myView.findViewById(R.id.spinnercampus);
        countrySpinner = (Spinner)myView.findViewById(R.id.spinnercountry);
        nationalitySpinner = (Spinner)myView.findViewById(R.id.spinnernationality);
        // Nationality names are read from resources once; the nationality listener indexes this
        // array by spinner position.
        nationalityArray = getResources().getStringArray(R.array.CountryNationalitiesOld);
     dob = (EditText)myView.findViewById(R.id.dateid);
     firstName = (EditText)myView.findViewById(R.id.firstname);
     lastname = (EditText)myView.findViewById(R.id.lastname);
     middlename = (EditText)myView.findViewById(R.id.middlename);
     middleNmothername= (EditText)myView.findViewById(R.id.mothername);
     placeofbirth= (EditText)myView.findViewById(R.id.placeofbirth);
     emergencyPerson= (EditText)myView.findViewById(R.id.contact);
     emergencyPhonenumber= (EditText)myView.findViewById(R.id.telephone);
     adminArea= (EditText)myView.findViewById(R.id.area);
     street= (EditText)myView.findViewById(R.id.street);
     building= (EditText)myView.findViewById(R.id.building);
     mobilePhoneNumber= (EditText)myView.findViewById(R.id.mobile);
     Phonenumber= (EditText)myView.findViewById(R.id.phone);
     next= (Button)myView.findViewById(R.id.next);
    rgrp_program = (RadioGroup)myView.findViewById(R.id.program);
    rgrp_level = (RadioGroup)myView.findViewById(R.id.level);
    rgrp_gender = (RadioGroup)myView.findViewById(R.id.gender);

    // The level group is checked before its listener is attached further down, so the listener
    // does not run for this default; the matching educLevel entry is therefore written here
    // directly.
    rgrp_level.check(rad_undergradudate.getId());
    map.put("educLevel","underGraduate");
        // Each text watcher below copies its field's full text into map under one key after every
        // change, so map holds the latest text of each field by the time it is submitted.
        firstName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("fname",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        lastname.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("lname",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        middlename.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("mname",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        middleNmothername.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("moname",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        emergencyPerson.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("emergencyPerson",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        placeofbirth.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("placeOfBirth",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        emergencyPhonenumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("emergencyPhone",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        adminArea.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("area",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        street.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("street",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        building.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("building",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        mobilePhoneNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("mobile",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        Phonenumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                map.put("phone",s.toString());


            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        dob.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // This first parse reads the text as year-month-day and only prints the parts; a
                // failure is printed and leaves map unchanged.
                String inputString =s.toString();

                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(inputFormat.parse(inputString));
                    System.out.println("Year = "+cal.get(Calendar.YEAR));
                    System.out.println("Month = "+cal.get(Calendar.MONTH));
                    System.out.println("Day = "+cal.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The second step reads the text as month/day/year, the form updateLabel writes,
                // and stores it as year-month-day, so "03/15/2001" is stored under DoB as
                // "2001-03-15". Text that doesn't parse, such as a partly typed date, is logged
                // and leaves the previous DoB in place.
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String date = null;

                try {
                    date = inputFormat.format(dateFormat.parse(s.toString()));
                    map.put("DoB",date);}
                catch (Exception e) {
                    Log.e("exc",e.toString());
                }

            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void  onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Without a connection only a notice is shown and the options are never loaded, so the
        // school, campus, semester and major spinners stay empty for this view.
        if(!MainActivity.isNetworkConnected(D())){
            MaterialDialog noInternet =new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build();
            noInternet.show();
        }else {
            LoadOptionsTask locationsTask = new LoadOptionsTask();
            locationsTask.execute();
        }
        // Copies the picked date into calendar and lets updateLabel write it out, which in turn
        // updates DoB through the text watcher.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        dob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                // Only a finger lift is handled. Index 2 of getCompoundDrawables is the right-hand
                // drawable, so a lift whose x position lies within that drawable's width of the
                // field's right edge opens the picker seeded from calendar and consumes the event.
                // Other touches return false and reach the field as usual.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A tap on the right-hand drawable opens the date picker
                    if(event.getRawX() >= (dob.getRight() - dob.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            new DatePickerDialog(D(), date, calendar
                                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH)).show();

                        return true;
                    }
                }
                return false;
            }
        });


        // Stores the semester id at the selected position rather than the shown label.
        semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                map.put("semester", semesterIds.get(position));
            }
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        // Stores the campus id. The school and level listeners read it back from map to build the
        // major key, so a campus change on its own does not refresh the majors.
        campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                 selectedCampus = campusIds.get(position);
                map.put("campus", campusIds.get(position));

            }
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        //TO nationalities
        Locale[] loc = Locale.getAvailableLocales();
        // Builds the country list from the display country of every installed locale. Empty names
        // are skipped, duplicates are dropped through contains, and a name equal to "israel",
        // ignoring case, becomes "palestine". The prompt entry is sorted along with the names, so
        // it need not stay first.
        ArrayList<String> countries = new ArrayList<String>();
        countries.add("Please select Nationality");

        String obj = "";
        for (Locale l : loc) {
            obj += l.getDisplayCountry();
            if (obj.equalsIgnoreCase("israel")) {
                obj = "palestine";
            }
            if (obj.length() > 0 && !countries.contains(obj)) {
                countries.add(obj);

            }
            obj = "";
        }

        // list is the same object as countries, so positions reported by the spinner index it
        // directly.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        final ArrayList<String> list =countries;
        ArrayAdapter<String> countryDataAdapter = new ArrayAdapter<String>(D(), android.R.layout.simple_spinner_item, list);
        countrySpinner.setAdapter(countryDataAdapter);
        // Lebanon is preselected and written to map up front, so country and nationality have
        // values even if the user never touches these spinners.
        int spinnerPosition = countryDataAdapter.getPosition("Lebanon");
        map.put("country","Lebanon");
        map.put("nationality","Lebanese");
        countrySpinner.setSelection(spinnerPosition);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Stores the shown country name itself, since list holds names rather than ids.
                map.put("country",list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        // Nationality values are read from nationalityArray by spinner position, so the spinner's
        // items must follow the order of that array.
        nationalitySpinner.setSelection(103);
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                map.put("nationality", nationalityArray[position]);
                Log.e("nationality",nationalityArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
        rad_program_1 = (RadioButton)myView.findViewById(R.id.regularid);
        rad_program_2 = (RadioButton)myView.findViewById(R.id.freshmanid);
        rad_program_3 = (RadioButton)myView.findViewById(R.id.transferid);
        // Maps the checked program button to regular, freshman or transfer; with none of the three
        // checked, map keeps its previous choiceProg.
        rgrp_program.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rad_program_1.isChecked()) {
                    map.put("choiceProg","regular");
                } else if (rad_program_2.isChecked()){
                    map.put("choiceProg","freshman");
                } else if (rad_program_3.isChecked()){
                    map.put("choiceProg","transfer");
                }
                else
                    return;


            }
        });
        // Maps the checked gender button to male or female; with neither checked, map keeps its
        // previous gender.
        rgrp_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radMale.isChecked()) {
                    map.put("gender","male");
                } else if (radFemale.isChecked()){
                    map.put("gender","female");
                }
                else
                    return;


            }
        });
        // Records the level and then, once a school has been chosen, rebuilds the majors for the
        // new level. The school check goes through PreferenceStore, which the school listener
        // writes; an empty value there means the blank school entry, so nothing is looked up.
        rgrp_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rad_graduate.isChecked()) {
                    level = "graduate";
                    // educLevel is written before the early return, so a school picked later
                    // builds its key with this level.
                    map.put("educLevel","graduate");
                    // Both branches run the same steps; only the level value differs.
                    if(PreferenceStore.readPreference("school")==null ||PreferenceStore.readPreference("school").equalsIgnoreCase(""))
                        return;
                    // Key example: campus "2", school "14" and level "graduate" give
                    // "214graduate".
                    lookaheadSearch = map.get("campus")+map.get("school")+level;
                    locMajors = majorList.get(lookaheadSearch);
                    majorLabels.clear();
                    // Each offered id is turned into its title through the parallel majorIds and
                    // majorTitles lists, which assumes every id in mjrDetails is also listed under
                    // majors.
                    if(locMajors !=null&& locMajors.size()>0) {
                        for (int i = 0; i < locMajors.size(); i++) {
                            int indx = majorIds.indexOf(locMajors.get(i));
                            majorLabels.add(majorTitles.get(indx));
                        }
                        ArrayAdapter<String> majorAdapter =
                                new ArrayAdapter<String>(w(),
                                        android.R.layout.simple_spinner_dropdown_item,
                                        majorLabels);
                        majorSpinner.setAdapter(majorAdapter);
                        // The listener reads locMajors at selection time, so it maps a position
                        // into the list behind the adapter set last.
                        majorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                map.put("major", locMajors.get(position));
                            }
                            public void onNothingSelected(AdapterView<?> parentView) {

                            }
                        });
                    } else {
                        // No majors for this key: the spinner gets the emptied list, and the
                        // earlier major is removed so that an id from the old key is not
                        // submitted.
                        majorSpinner.setAdapter(new ArrayAdapter<String>(w(),
                                android.R.layout.simple_spinner_dropdown_item, majorLabels));
                        map.remove("major");
                    }
                } else if (rad_undergradudate.isChecked()){
                    level = "underGraduate";
                    map.put("educLevel","underGraduate");
                    // Same steps as the graduate branch, for underGraduate.
                    if(PreferenceStore.readPreference("school")==null ||PreferenceStore.readPreference("school").equalsIgnoreCase(""))
                        return;
                    lookaheadSearch = map.get("campus")+map.get("school")+level;
                    locMajors = majorList.get(lookaheadSearch);
                    majorLabels.clear();
                    if(locMajors !=null&& locMajors.size()>0) {
                        for (int i = 0; i < locMajors.size(); i++) {
                            int indx = majorIds.indexOf(locMajors.get(i));
                            majorLabels.add(majorTitles.get(indx));
                        }
                        ArrayAdapter<String> majorAdapter =
                                new ArrayAdapter<String>(w(),
                                        android.R.layout.simple_spinner_dropdown_item,
                                        majorLabels);
                        majorSpinner.setAdapter(majorAdapter);
                        majorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                map.put("major", locMajors.get(position));
                            }
                            public void onNothingSelected(AdapterView<?> parentView) {

                            }
                        });
                    } else {
                        majorSpinner.setAdapter(new ArrayAdapter<String>(w(),
                                android.R.layout.simple_spinner_dropdown_item, majorLabels));
                        map.remove("major");
                    }
                }
                else
                    return;


            }
        });
        // Reads the twelve text fields straight from the widgets rather than from map.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fnametxt = firstName.getText().toString();
                String lnametxt = lastname.getText().toString();
                String mnametxt = middlename.getText().toString();
                String monametxt = middleNmothername.getText().toString();
                String pobtxt = placeofbirth.getText().toString();
                String emergencytxt = emergencyPerson.getText().toString();
                String phemrtxt = emergencyPhonenumber.getText().toString();
                String aretxt = adminArea.getText().toString();
                String striettxt = street.getText().toString();
                String buitxt = building.getText().toString();
                String mobiletxt = mobilePhoneNumber.getText().toString();
                String phonetxt = Phonenumber.getText().toString();
                int selectedId = rgrp_gender.getCheckedRadioButtonId();
                int selectedId2 = rgrp_program.getCheckedRadioButtonId();


                // matches("") is true only for an empty string, so text made of spaces passes. The
                // date, spinners and radio groups are not part of this check and are sent as
                // whatever map holds.
                if(fnametxt.matches("") ||lnametxt.matches("")||mnametxt.matches("") ||
                        monametxt.matches("")||pobtxt.matches("") ||emergencytxt.matches("")||phemrtxt.matches("") ||
                        aretxt.matches("")||striettxt.matches("") ||buitxt.matches("")||mobiletxt.matches("") ||phonetxt.matches("")
                                 ){
                    MaterialDialog noInternet =new MaterialDialog.Builder(D())
                            .title("Missing Info")
                            .content("All fields are required")
                            .positiveText(R.string.agree)
                            .build();
                    noInternet.show();

                }
                else {
                    // Passing "" fills the params argument, which doInBackground does not read.
                    SubmitApplyTask submitTask = new SubmitApplyTask();
                    submitTask.execute("");
                }


            }
        });


        // Returns the bound view while the options may still be loading in the background.
        return myView;
    }

    /**
     * Posts map to the server off the UI thread and reports the reply; a progress dialog covers
     * the request.
     */
    private class SubmitApplyTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog ;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(map.size());
        @Override
        protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
        }
        @Override
        protected String doInBackground(String... params) {
            // feedback stays empty if the request fails or returns no body, and it is returned
            // either way.
            String feedback = "";

            {
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost("https://portal.university.example/Android/v_4_0/mobileAppApplyAction.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // Every entry of map becomes one form field with the same name and value, so
                    // whatever map holds at this moment is what gets sent.
                    for(Map.Entry<String, String> entry : map.entrySet())
                    {
                        nameValuePairs.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));
                        Log.e(entry.getKey(), entry.getValue());
                    }


                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpEntity response = client.execute(post).getEntity();
                    if (response != null) {
                        feedback = EntityUtils.toString(response);
                        // Html.fromHtml turns the body into plain text, removing any markup around
                        // the reply.
                        feedback = Html.fromHtml(feedback).toString();
                    } else {
                        Log.e("error", "error in local");
                    }
                    // The server answers "code#message"
                    if (!(feedback == null || feedback.isEmpty())) {
                        // Splitting "1#4567" gives code 1 and applicant id "4567". A reply without
                        // "#" throws when the second part is read; the catch logs it and leaves
                        // code and applicantId at their earlier values.
                        String msg[] = feedback.split("[#]");
                        applicantId = msg[1];
                        code = Integer.parseInt(msg[0]);
                    } else {
                        Log.e("resultisnull", "yes");
                    }
                }
                catch (Exception e){
                    Log.e("errosis" ,e.toString());
                }


            }
            return feedback;
        }
        @Override
        protected void onPostExecute(String feedback) {
            // Runs on the UI thread after doInBackground. Code 0, including the initial value when
            // no reply was parsed, shows the reply's message as an error; any other code shows the
            // applicant id.
            progressDialog.dismiss();
            if(code==0){
                MaterialDialog noConnection =new MaterialDialog.Builder(D())
                        .title("Error")
                        .content(applicantId)
                        .positiveText("ok")
                        .build();
                noConnection.show();
            }else {
                new AlertDialog.Builder(w())
                        .setTitle("Done")
                        .setMessage("Your applicant ID " + applicantId)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Confirming pops the back stack and then performs a back press,
                            // leaving the form; the negative button just closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                               w().getFragmentManager().popBackStack();
                                w().onBackPressed();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        }
    }
    /**
     * Downloads the form's option lists in one request, parses them in the background and fills
     * the spinners afterward on the UI thread, so no adapter reads a list while it is still being
     * filled.
     */
    private class LoadOptionsTask extends AsyncTask<Void, Void, Void> {
        MaterialDialog progressDialog ;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // The progress dialog can't be dismissed by tapping outside it, so it keeps the form
            // covered until the options arrive.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpFetcher httpFetcher = new HttpFetcher();
            String jsonString = httpFetcher.fetch("https://portal.university.example/Android/v_4_0/applyInfo.php");
            // A null reply skips parsing, leaving every list empty.
            if (jsonString != null) {
                try {
                    JSONObject jobj = new JSONObject(jsonString);
                    Log.e("applyyy", String.valueOf(jobj));
                    final JSONArray campusesArray = jobj.getJSONArray("campuses");
                    final JSONArray departmentsArray = jobj.getJSONArray("departments");
                    final JSONArray semestersArray = jobj.getJSONArray("semesters");
                    final JSONArray majorsArray = jobj.getJSONArray("majors");
                    JSONObject mjrObject = jobj.getJSONObject("mjrDetails");
                    Iterator<String> mjrKeys = mjrObject.keys();

                    // Each key of mjrDetails is stored with a fresh list of its entries as
                    // strings. A key whose value is not an array is logged and skipped without
                    // stopping the loop.
                    while( mjrKeys.hasNext() ) {
                        String key = mjrKeys.next();
                        try {
                            JSONArray mjrArray = mjrObject.getJSONArray(key);
                            detailMajors = new ArrayList<>();
                            if (mjrArray != null) {
                                int len = mjrArray.length();
                                for (int i = 0; i < len; i++) {
                                    detailMajors.add(mjrArray.get(i).toString());
                                }
                            }
                            majorList.put(key, detailMajors);
                        }catch (Exception e){
                            Log.e("applyyy", "error");
                        }
                    }
                    // A JSONException anywhere in these loops jumps to the empty catch, so the
                    // lists keep whatever was added before the failing item.
                    for (int i = 0; i < campusesArray.length(); i++) {
                            JSONObject obj = campusesArray.getJSONObject(i);
                            String campusid = obj.getString("campusId");
                            String campusname = obj.getString("campus");
                            campusIds.add(campusid);
                            campusNames.add(campusname);
                        }
                        // The blank first school makes position zero mean that no school is
                        // chosen; the school listener skips the major lookup there.
                        schoolIds.add("");
                        schoolCodes.add("");
                        schoolTitles.add("");
                      for (int i = 0 ; i < departmentsArray.length() ; i++ ){
                          JSONObject obj = departmentsArray.getJSONObject(i);
                          String deptid = obj.getString("deptid");
                          String depcode = obj.getString("dept_code");
                          String depname = obj.getString("dep_title");
                          schoolIds.add(deptid);
                          schoolCodes.add(depcode);
                          schoolTitles.add(depname);
                      }
                        for(int i = 0 ; i < majorsArray.length() ; i++){
                            JSONObject major = majorsArray.getJSONObject(i);
                            String mjrid = major.getString("mjrid");
                            String mjrtitle = major.getString("mjr_title");
                            majorIds.add(mjrid);
                            majorTitles.add(mjrtitle);
                        }
                        for (int i = 0; i < semestersArray.length(); i++) {
                            JSONObject semester = semestersArray.getJSONObject(i);
                            String semid = semester.getString("semid");
                            String semlabel = semester.getString("semLabel");
                            semesterIds.add(semid);
                            semesterLabels.add(semlabel);
                        }

                } catch (JSONException e) {
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
                    // The school listener is attached before its adapter is set, so the spinner's
                    // first report of position zero also goes through it and records the blank
                    // school.
                    schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                            // The lookup key is campus id, school id and level joined with no
                            // separator, the same shape as the keys of mjrDetails; for example
                            // campus "2", school "14" and "graduate" give "214graduate". With no
                            // campus chosen yet, Java string concatenation puts "null" at the
                            // front, so no list matches and the major spinner is emptied.
                            lookaheadSearch = map.get("campus")+schoolIds.get(position)+map.get("educLevel");
                            // The school id goes to map for submission and to PreferenceStore,
                            // where the level listener checks whether a school has been picked.
                            map.put("school", schoolIds.get(position));
                            PreferenceStore.writePreference("school", schoolIds.get(position));
                            // Position zero is the blank school. The lookup also needs a level,
                            // which is present from the default set in onCreateView.
                            if(position!=0){
                                if(map.get("educLevel")!=null){
                                    majorSpinner.setVisibility(View.VISIBLE);
                                    Log.e("concatenated",lookaheadSearch);
                                    map.put("school", schoolIds.get(position));
                                    locMajors = majorList.get(lookaheadSearch);
                                    majorLabels.clear();
                                    if(locMajors !=null&& locMajors.size()>0) {
                                        for (int i = 0; i < locMajors.size(); i++) {
                                            int indx = majorIds.indexOf(locMajors.get(i));
                                            majorLabels.add(majorTitles.get(indx));
                                        }
                                        ArrayAdapter<String> majorAdapter =
                                                new ArrayAdapter<String>(w(),
                                                        android.R.layout.simple_spinner_dropdown_item,
                                                        majorLabels);
                                        majorSpinner.setAdapter(majorAdapter);
                                        majorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                // Here position belongs to the major spinner; it
                                                // shadows the school position of the enclosing
                                                // listener.
                                                map.put("major", locMajors.get(position));
                                            }
                                            public void onNothingSelected(AdapterView<?> parentView) {

                                            }
                                        });
                                    } else {
                                        // No majors here: the spinner shows the emptied list, and the
                                        // former pick is dropped.
                                        majorSpinner.setAdapter(new ArrayAdapter<String>(w(),
                                                android.R.layout.simple_spinner_dropdown_item, majorLabels));
                                        map.remove("major");
                                    }
                                }
                            }

                        }
                        // Hides the major spinner when the school spinner reports no selection; a
                        // later school pick makes it visible again.
                        public void onNothingSelected(AdapterView<?> parentView) {
                            majorSpinner.setVisibility(View.GONE);

                        }
                    });

                    // The school, semester and campus spinners get their adapters only now, after
                    // all their lists are filled.
                    ArrayAdapter<String> schoolAdapter =
                            new ArrayAdapter<String>(w(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    schoolTitles);
                    schoolSpinner.setAdapter(schoolAdapter);
                    ArrayAdapter<String> semestersAdapter =
                            new ArrayAdapter<String>(w(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    semesterLabels);
                    semesterSpinner.setAdapter(semestersAdapter);
                    ArrayAdapter<String> campusesAdapter =
                            new ArrayAdapter<String>(w(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    campusNames);
                    campusSpinner.setAdapter(campusesAdapter);


        }
    }
}
