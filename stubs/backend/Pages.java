// Stand-in for the university backend, drawer pages: academic calendar, notifications, upcoming events, semester
// timeline, campaigns, library catalogue search and alumni directory, from the academicDates, notifications, events,
// timeline, campaigns, books and alumni records of data.json.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class Pages {

    static void register() {
        Backend.route("getAcademicDates.php", Pages::academicDates);
        Backend.route("getMessages.php", Pages::messages);
        Backend.route("getUpcomingEvents.php", Pages::events);
        Backend.route("getSemesterTimeLine.php", Pages::timeline);
        Backend.route("getCompaigns.php", Pages::campaigns);
        Backend.route("SearchAndroid.php", Pages::searchBooks);
        Backend.route("getAlumniMail.php", Pages::alumni);
    }

    /** The records of `key` sorted by the text of `field`. */
    static List<JSONObject> sorted(String key, String field, boolean descending) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray all = Backend.data().getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            int k = 0;
            while (k < out.size() && (out.get(k).optString(field).compareTo(o.optString(field)) <= 0) != descending) k++;
            out.add(k, o);
        }
        return out;
    }

    /** CalendarFragment (GET): every academic date in date order as id, description, Adate (yyyy-MM-dd; left out where the record has none). */
    static String academicDates(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray out = new JSONArray();
            for (JSONObject d : sorted("academicDates", "Adate", false))
                out.put(new JSONObject().put("id", d.optInt("id")).put("description", d.optString("description")).putOpt("Adate", d.opt("Adate")));
            return out.toString();
        }
    }

    /** NotificationsFragment: the alerts sent to the user named (newest first); none is an empty list. */
    static String messages(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray out = new JSONArray();
            for (JSONObject n : sorted("notifications", "deliveryDate", true))
                if (!r.raw("name").isEmpty() && n.optString("to").equals(r.raw("name")))
                    out.put(new JSONObject().put("messageDetails", n.optString("messageDetails")).put("deliveryDate", n.optString("deliveryDate"))
                            .put("type", n.optString("type")));
            return new JSONObject().put("notifications", out).toString();
        }
    }

    /** UpcomingEventsFragment: the events from today on, soonest first. */
    static String events(Req r) throws Exception {
        synchronized (Backend.data()) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            JSONArray out = new JSONArray();
            for (JSONObject e : sorted("events", "sDate", false))
                if (e.optString("sDate").compareTo(today) >= 0)
                    out.put(new JSONObject().put("title", e.optString("title")).put("description", e.optString("description"))
                            .put("sDate", e.optString("sDate")).put("sTime", e.optString("sTime")).put("campus", e.optString("campus"))
                            .put("eventLocation", e.optString("eventLocation")));
            return new JSONObject().put("Events", out).toString();
        }
    }

    /** SemesterTimelineFragment: "count|title|description|..." for the current semester; "0" when it has no rows; fails without a timeline table. */
    static String timeline(Req r) throws Exception {
        synchronized (Backend.data()) {
            Backend.data().getJSONArray("timeline");
            JSONObject cur = Records.one("semesters", "current", "true");
            List<JSONObject> rows = cur == null ? new ArrayList<JSONObject>() : Records.where("timeline", "semid", cur.optString("semid"));
            StringBuilder b = new StringBuilder(String.valueOf(rows.size()));
            for (JSONObject t : rows) b.append('|').append(t.optString("title")).append('|').append(t.optString("description"));
            return b.toString();
        }
    }

    /** CampaignFragment (GET): the active campaigns' picture names, served from files/ under categoryPictures/. */
    static String campaigns(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray all = Backend.data().getJSONArray("campaigns"), out = new JSONArray();
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optBoolean("active"))
                    out.put(new JSONObject().put("pictureName", all.getJSONObject(i).optString("pictureName")));
            return out.toString();
        }
    }

    /** LibrarySearchFragment2: books of the campus whose title and author contain the words given, as "n|title#author#code|..."; "0" for none; fails without a books table. */
    static String searchBooks(Req r) throws Exception {
        String title = r.raw("searchtitle").trim().toLowerCase(Locale.ROOT), author = r.raw("searchauthor").trim().toLowerCase(Locale.ROOT);
        if (title.isEmpty() && author.isEmpty()) return "0";
        synchronized (Backend.data()) {
            Backend.data().getJSONArray("books");
            StringBuilder b = new StringBuilder();
            int n = 0;
            for (JSONObject k : Records.where("books", "campus", r.raw("searchcampus")))
                if (k.optString("title").toLowerCase(Locale.ROOT).contains(title) && k.optString("author").toLowerCase(Locale.ROOT).contains(author)) {
                    b.append('|').append(k.optString("title")).append('#').append(k.optString("author")).append('#').append(k.optString("code"));
                    n++;
                }
            return n + b.toString();
        }
    }

    /** AlumniFragment: alumni whose name contains the text typed, as "1#message#count#id|name|email|..."; a sent session must be current. */
    static String alumni(Req r) throws Exception {
        synchronized (Backend.data()) {
            if (!r.raw("stdid").isEmpty() || !r.raw("appid").isEmpty()) {
                try {
                    r.student();
                } catch (WrongToken w) {
                    return "0#Wrong application#0#";
                }
            }
            String name = r.raw("name").trim().toLowerCase(Locale.ROOT);
            if (name.isEmpty()) return "0#Please type a name#0#";
            StringBuilder b = new StringBuilder();
            int n = 0;
            JSONArray all = Backend.data().getJSONArray("alumni");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (!a.optString("name").toLowerCase(Locale.ROOT).contains(name)) continue;
                b.append(n == 0 ? "" : "|").append(a.optString("id")).append('|').append(a.optString("name")).append('|').append(a.optString("email"));
                n++;
            }
            return "1#" + n + " alumni found#" + n + "#" + b;
        }
    }
}
