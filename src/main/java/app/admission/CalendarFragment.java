/*
 * Shows an academic calendar made of a month view, a label for the chosen day and a list of that
 * day's events. When online, onCreateView starts FetchEventsTask, which gets a JSON array off the
 * main thread and refills the shared static lists. It saves those lists to SharedPreferences, or
 * reloads the saved copies if the fetch returns null. It then starts LoadDecorationsTask to
 * highlight the event dates, and lists the events for selectedDate. Tapping a day goes through
 * onDateSelected, which updates selectedDate, the label and the list.
 */
package app.admission;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.AcademicDatesFetcher;
import app.courses.CardAdapter;
import app.courses.HighlightDayDecorator;
import app.courses.HighlightDecorator;
import app.courses.SelectorDecorator;
import com.afollestad.materialdialogs.MaterialDialog;

import com.liu.app.R;
import com.liu.app.activity.MainActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends Fragment implements OnDateSelectedListener
{
        MaterialCalendarView calendarView;
        public TextView dayText;
    /**
     * These lists are static, so every instance shares them. FetchEventsTask fills them, and
     * showEventsForDate and LoadDecorationsTask read them. Entry k of eventNames,
     * eventDescriptions and eventDates belongs to the same event.
     */
    public static ArrayList<String> eventNames = new ArrayList<>();
    public static ArrayList<String> eventDates = new ArrayList<>();
    public static ArrayList<String> eventTitles = new ArrayList<>();
    public static ArrayList<String> eventDescriptions = new ArrayList<>();
    public static ArrayList<String> eventExtras = new ArrayList<>();

    /**
     * Registered with the calendar in onCreateView. onDateSelected moves it to the tapped day and
     * then invalidates the decorators so the new day is redrawn.
     */
    private final HighlightDayDecorator selectedDecorator = new HighlightDayDecorator();
    // The day whose events are listed: today until the user taps another.
    private Date selectedDate = CalendarDay.today().getDate();
    CardAdapter eventAdapter;
        /**
         * Kept so that listeners and task callbacks running after onCreateView can find views
         * inside the inflated layout.
         */
        View rootView;
    private List<String> eventList = new ArrayList<>();
    private String firstParam, secondParam;
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reads the entries name+0 up to name+(size-1) from the "preferencename" store. The size is
     * the single shared "array_size" entry written by the last saveStringList call, whichever list
     * that call was for. For example, with array_size 3 and name "startDates" it reads
     * startDates0, startDates1 and startDates2. A missing entry is added as null, and with no
     * stored size the result is empty. The store comes from w(), not from the context parameter.
     */
    public ArrayList<String> loadStringList(String name, Context context) {
        SharedPreferences mSharedPreferences = w().getSharedPreferences("preferencename",
                Context.MODE_PRIVATE);
        int size = mSharedPreferences.getInt("array_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            array.add(mSharedPreferences.getString(name+i, null));
        }
        return array;
    }
    /**
     * Writes the list size to "array_size" and each element under name followed by its index. For
     * example, two descriptions become descriptions0 and descriptions1. Because "array_size" is
     * shared, the last save decides the size that every later load uses.
     */
    public boolean saveStringList(ArrayList<String> names, String name, Context context) {

        SharedPreferences mSharedPreferences = w().getSharedPreferences("preferencename",

                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putInt("array_size", names.size());

        for (int i = 0; i < names.size(); i++) {

            editor.putString(name+i, names.get(i));
        }
        // commit writes synchronously on the calling thread, which is the main thread when called
        // from onPostExecute, and returns whether the write succeeded.
        return editor.commit();
    }

        /**
         * Takes a yyyy-MM-dd string and shows a single-card list: the description of the matching
         * event, or "No events" when eventDates has no such string. The list height comes from the
         * item count at 100 px each. rootView must already be inflated.
         */
        private void showEventsForDate(String selectedDate) {
            if (eventDates.contains(selectedDate)) {
                // indexOf returns the first match only, so just one event is listed for a day.
                int position = eventDates.indexOf(selectedDate);
                ArrayList<String> events = new ArrayList<>();
                // The same position indexes eventDescriptions, which relies on the lists being
                // filled in step.
                String eventDescription = eventDescriptions.get(position);
                events.add(eventDescription);
                RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(w()));
                recyclerView.removeAllViews();

                eventAdapter = new CardAdapter(events);
                // 100 px per listed item
                int pixels = 100;
                int actualItemHeightInPixels = (int) (pixels * eventAdapter.getItemCount());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(w()));
                ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                lp.height = actualItemHeightInPixels;

                recyclerView.setAdapter(eventAdapter);


            } else {
                RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
                 recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(w()));
                ArrayList<String> events = new ArrayList<>();
                events.add("No events");
                recyclerView.removeAllViews();

                eventAdapter = new CardAdapter(events);
                // 100 px per listed item
                int pixels = 100;
                int actualItemHeightInPixels = (int) (pixels * eventAdapter.getItemCount());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(w()));

                recyclerView.setAdapter(eventAdapter);
                ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                lp.height = actualItemHeightInPixels;

            }
        }

    /**
     * Runs on each tap. It moves the highlight decorator and selectedDate to the tapped day and
     * shows the day as a two-digit day followed by the full month name, such as "05 June". It then
     * lists events by formatting the date as yyyy-MM-dd, the same form as the strings in
     * eventDates.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                               boolean selected)
    {
        selectedDecorator.setDate(date.getDate());
        // Stored so that a FetchEventsTask that finishes after the tap lists this day rather than
        // the day the screen opened on.
        selectedDate = date.getDate();
        widget.setSelectionColor(Color.parseColor("#002a5c"));
        String dayOfTheWeek  = (String) DateFormat.format("EEEE", date.getDate()); // Thursday
        dayText = rootView.findViewById(R.id.daytext);
        String monthString =  (String) DateFormat.format("MMMM",  date.getDate()); // June
        dayText = rootView.findViewById(R.id.daytext);
        String day          = (String) DateFormat.format("dd",   date.getDate()); // 20
        dayText.setText(day + " " + monthString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String selectedDateString = sdf.format(date.getDate());
        showEventsForDate(selectedDateString);
        // This is needed because the decorator's date changed in place; without it the calendar
        // keeps drawing the old highlighted day.
        widget.invalidateDecorators();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // param1 and param2 are read only when B() is non-null; otherwise both fields stay null.
        if (B() != null)
        {
            firstParam = B().getString("param1");
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_calendar, container, false);

        // When MainActivity.isNetworkConnected reports false, only a dialog is shown. The calendar
        // gets no listener, range or decorators, and no fetch starts.
        if (!MainActivity.isNetworkConnected(D()))
        {
            Log.e("no internet", "isConnectingToInternet()");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(D());
            builder.title("Configuration Error!")
                    .content("Please connect to internet").positiveText(R.string.agree).build().show();


        } else

        {
            // The fetch runs off the main thread. FetchEventsTask.onPostExecute fills the lists, then
            // highlights the event days and lists the initial date's events.
            new FetchEventsTask().execute(new AcademicDatesFetcher());
        // Setting calendarView after starting the task is still in time. onPostExecute runs later
        // on the main thread, so it cannot run before this method returns.
        calendarView = rootView.findViewById(R.id.calendarView);

        calendarView.setOnDateChangedListener(this);
        calendarView.setFocusable(true);

        ViewParent parent = calendarView.getParent();

        parent.requestChildFocus(calendarView, calendarView);

            Calendar cal = Calendar.getInstance();
            // Today is preselected, matching the initial value of selectedDate.
            calendarView.setSelectedDate(cal.getTime());

            Calendar yearStart = Calendar.getInstance();
            yearStart.set(yearStart.get(Calendar.YEAR), Calendar.JANUARY, 1);
            Calendar yearEnd = Calendar.getInstance();
            yearEnd.set(yearEnd.get(Calendar.YEAR), Calendar.DECEMBER, 31);
            // The lower bound is the fixed CalendarDay.from(2016, 1, 1), and the upper bound is 31
            // December of the current year, taken from yearEnd.
            calendarView.state().edit().setMinimumDate(CalendarDay.from(2016, 1, 1)).setMaximumDate(CalendarDay.from(yearEnd.getTime())).commit();
            // selectedDecorator is added once here, so onDateSelected only has to move its date.
            calendarView.addDecorators(new SelectorDecorator(w()), selectedDecorator);

            CardAdapter adapter = new CardAdapter(eventNames);
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(D()));

            String day          = (String) DateFormat.format("dd",   CalendarDay.today().getDate()); // 20
            String dayOfTheWeek = (String) DateFormat.format("EEEE", CalendarDay.today().getDate()); // Thursday
            String monthString  = (String) DateFormat.format("MMMM", CalendarDay.today().getDate()); // June
            dayText = rootView.findViewById(R.id.daytext);

        // Shows today in the same day-and-month form that onDateSelected uses.
        dayText.setText(day + " " + monthString);
        }

        return rootView;
    }

    /**
     * In the background, turns each yyyy-MM-dd string in eventDates into a CalendarDay and skips
     * any string that fails to parse. On the main thread it then adds one decorator that marks all
     * of those days in one colour. For example, a list holding one valid string and one
     * unparseable string yields one highlighted day.
     */
    private class LoadDecorationsTask extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(Void... params) {
            try {
                // Waits two seconds before reading the list; an interrupt only cuts the wait short
                // and the task carries on.
                Thread.sleep(2000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -2);
            ArrayList<CalendarDay> dates = new ArrayList<>();
            // FetchEventsTask starts this task only after it has refilled or reloaded eventDates,
            // so this loop sees the new list.
            for (int k = 0; k<  eventDates.size();k++) {
               // The formatter is local to the loop, so this worker thread never shares a
               // SimpleDateFormat, which is not thread-safe, with other threads.
               SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = formatter.parse(eventDates.get(k));
                    dates.add(CalendarDay.from(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            return dates;
        }


        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // Returns without decorating when w() reports it is finishing. When w() is null, the
            // decorator is still added.
            if (w() != null && w().isFinishing()) {
                return;
            }
            calendarView.addDecorator(new HighlightDecorator(Color.parseColor("#fbb034"), calendarDays));
        }
    }
    /**
     * Only params[0] is used. A null result makes onPostExecute fall back to the stored lists.
     */
    private class FetchEventsTask extends AsyncTask<AcademicDatesFetcher, Long, JSONArray>
    {

        /**
         * Runs on a worker thread, and whatever fetchAcademicDates returns, including null, is
         * passed to onPostExecute.
         */
        @Override
        protected JSONArray doInBackground(AcademicDatesFetcher... params)
        {
            return params[0].fetchAcademicDates();

        }


        @Override
        protected void onPostExecute(JSONArray data)
        {
            super.onPostExecute(data);
            // Stops before touching the lists when w() is null, because the saving, loading and
            // list code below all go through w().
            if (w() == null) return;
            // The lists are cleared first so that a new fetch replaces the previous entries
            // instead of appending to them.
            eventDates.clear();
            eventTitles.clear();
            eventNames.clear();
            eventDescriptions.clear();

            JSONObject person = new JSONObject();
            JSONObject obj = new JSONObject();


            if(data != null) {
                for (int i = 0; i < data.length(); i++) {
                    try {
                        // id and Adate are read before any list is added to, so a JSONException
                        // skips the whole element and the lists stay index-aligned.
                        JSONObject event = data.getJSONObject(i);
                        obj = data.getJSONObject(i);
                        int id = event.getInt("id");
                        String date = event.getString("Adate");

                        // Names, descriptions and titles are all read from the "description"
                        // field, so the three lists hold the same text.
                        String name = event.getString("description");
                        eventNames.add(name);
                        String description = event.getString("description");
                        eventDescriptions.add(description);

                        eventDates.add(date);

                        String title = event.getString("description");
                        eventTitles.add(title);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // Saving happens only after a non-null fetch, so a failed fetch leaves the last
                // stored copy in place for the fallback branch. Titles are not stored.
                String namesKey = "nameOfEvent";String descriptionsKey = "descriptions";String datesKey = "startDates";
                saveStringList(eventNames, namesKey,w());
                saveStringList(eventDescriptions, descriptionsKey,w());
                saveStringList(eventDates,datesKey,w());

            }else
            {
                // fall back to the lists stored by the last successful fetch
                String namesKey = "nameOfEvent",descriptionsKey = "descriptions",datesKey = "startDates";
                // Each load swaps in a new list whose length is the shared "array_size". With
                // nothing stored, all three come back empty and every day shows "No events".
                // eventTitles stays empty in this branch.
                eventNames = loadStringList(namesKey,w());
                eventDescriptions =  loadStringList(descriptionsKey, w());
                eventDates =  loadStringList(datesKey, w());
            }

            // Starts only once the lists are final for this run, on a new single-thread executor
            // instead of AsyncTask's default executor.
            new LoadDecorationsTask().executeOnExecutor(Executors.newSingleThreadExecutor());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Shows the selected date's events in the same yyyy-MM-dd format as the listener uses.
            String selectedDateString = sdf.format(selectedDate);
            showEventsForDate(selectedDateString);
        }
    }
}
