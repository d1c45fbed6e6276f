// Stand-in for the university backend, admission area: exam dates, service fees, the apply form's options, the
// application itself, schools and majors, and the applicant's status page, from the semesters, campuses, schools,
// majors, examDates, servicesFees, applicants and students records of data.json.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class Admission {

    /** Form fields an application needs (the screen's twelve text fields, then its spinners). */
    static final String[] REQUIRED = {"fname", "lname", "mname", "moname", "placeOfBirth", "emergencyPerson", "emergencyPhone",
            "area", "street", "building", "mobile", "phone", "campus", "semester", "school", "educLevel", "major"};

    static void register() {
        Backend.route("getExamDates.php", Admission::examDates);
        Backend.route("getServicesFees.php", Admission::servicesFees);
        Backend.route("applyInfo.php", Admission::applyInfo);
        Backend.route("mobileAppApplyAction.php", Admission::apply);
        Backend.route("getSchools.php", Admission::schools);
        Backend.route("viewMyApplication.php", Admission::statusPage);
    }

    /** The semesters open for admission: the current one and those after it. */
    static JSONArray openSemesters() throws Exception {
        JSONArray all = Backend.data().getJSONArray("semesters"), out = new JSONArray();
        JSONObject cur = Records.one("semesters", "current", "true");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (cur == null || s.optString("semid").compareTo(cur.optString("semid")) >= 0)
                out.put(new JSONObject().put("semid", s.optString("semid")).put("semLabel", s.optString("semLabel")));
        }
        return out;
    }

    static JSONArray campuses() throws Exception {
        JSONArray all = Backend.data().getJSONArray("campuses"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++)
            out.put(new JSONObject().put("campusId", all.getJSONObject(i).optString("campusId")).put("campus", all.getJSONObject(i).optString("campus")));
        return out;
    }

    /** ExamDateFragment: the open semesters, the campuses and every entrance exam date of those semesters. */
    static String examDates(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray sems = openSemesters(), dates = new JSONArray();
            List<String> open = new ArrayList<String>();
            for (int i = 0; i < sems.length(); i++) open.add(sems.getJSONObject(i).optString("semid"));
            JSONArray all = Backend.data().getJSONArray("examDates");
            for (int i = 0; i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                if (!open.contains(e.optString("semid"))) continue;
                Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(e.optString("date"));
                dates.put(new JSONObject().put("dateExam", e.optString("date")).put("campus", Records.campusName(e.optString("campusId"), ""))
                        .put("campusId", e.optString("campusId")).put("semId", e.optString("semid"))
                        .put("semLabel", Records.one("semesters", "semid", e.optString("semid")).optString("semLabel"))
                        .put("displayDate", new SimpleDateFormat("EEEE d MMMM yyyy", Locale.US).format(day) + " at " + e.optString("time")));
            }
            return new JSONObject().put("Semesters", sems).put("Campuses", campuses()).put("examDates", dates).toString();
        }
    }

    /** AdmissionTuitionFragment (Volley GET): the service fees table. */
    static String servicesFees(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray fees = Backend.data().getJSONArray("servicesFees");
            if (fees.length() == 0) return new JSONObject().put("code", "0").put("message", "No service fees published").toString();
            return new JSONObject().put("code", "1").put("message", "").put("Services", new JSONArray(fees.toString())).toString();
        }
    }

    /**
     * AdmissionApplyFragment (HttpFetcher GET): campuses, schools, majors, open semesters, and mjrDetails, which maps
     * campus id + school id + level ("graduate" / "underGraduate") to the ids of the majors offered there.
     */
    static String applyInfo(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray schools = new JSONArray(), majors = new JSONArray();
            JSONArray all = Backend.data().getJSONArray("schools");
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                schools.put(new JSONObject().put("deptid", d.optString("deptid")).put("dept_code", d.optString("dept_code")).put("dep_title", d.optString("dep_title")));
            }
            JSONObject details = new JSONObject();
            all = Backend.data().getJSONArray("majors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                majors.put(new JSONObject().put("mjrid", m.optString("mjrid")).put("mjr_title", m.optString("mjr_title")));
                String level = m.optString("mjrlevel").equalsIgnoreCase("graduate") ? "graduate" : "underGraduate";
                JSONArray at = m.getJSONArray("campuses");
                for (int j = 0; j < at.length(); j++) {
                    String key = at.getString(j) + m.optString("deptid") + level;
                    if (!details.has(key)) details.put(key, new JSONArray());
                    details.getJSONArray(key).put(m.optString("mjrid"));
                }
            }
            return new JSONObject().put("campuses", campuses()).put("departments", schools).put("majors", majors)
                    .put("semesters", openSemesters()).put("mjrDetails", details).toString();
        }
    }

    /** AdmissionApplyFragment's Next: records the applicant and answers "1#newID", or "0#reason". */
    static String apply(Req r) throws Exception {
        synchronized (Backend.data()) {
            for (String f : REQUIRED)
                if (r.raw(f).trim().isEmpty()) return "0#Missing " + f;
            JSONObject major = Records.one("majors", "mjrid", r.raw("major"));
            if (major == null || !major.getJSONArray("campuses").toString().contains("\"" + r.raw("campus") + "\"")
                    || !major.optString("deptid").equals(r.raw("school")))
                return "0#The chosen major is not offered at this campus";
            JSONArray semesters = openSemesters();
            if (!semesters.toString().contains("\"semid\":\"" + r.raw("semester") + "\""))
                return "0#Admission to this semester is closed";
            JSONArray applicants = Backend.data().getJSONArray("applicants");
            int id = 60000;
            for (int i = 0; i < applicants.length(); i++) id = Math.max(id, applicants.getJSONObject(i).optInt("applicationId"));
            JSONObject a = new JSONObject();
            for (String k : r.params.keySet()) a.put(k, r.raw(k));
            a.put("applicationId", String.valueOf(id + 1)).put("studentId", "0").put("status", "Received")
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            applicants.put(a);
            return "1#" + (id + 1);
        }
    }

    /** MajorListFragment: every school and every major (the screen keeps those of the school it shows). */
    static String schools(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONArray schools = new JSONArray(), majors = new JSONArray();
            JSONArray all = Backend.data().getJSONArray("schools");
            for (int i = 0; i < all.length(); i++)
                schools.put(new JSONObject().put("deptid", all.getJSONObject(i).optString("deptid")).put("dep_title", all.getJSONObject(i).optString("dep_title")));
            all = Backend.data().getJSONArray("majors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                majors.put(new JSONObject().put("mjrid", m.optString("mjrid")).put("mjrcode", m.optString("mjrcode")).put("mjr_title", m.optString("mjr_title"))
                        .put("credits", m.optString("credits")).put("deptid", m.optString("deptid")).put("mjrlevel", m.optString("mjrlevel"))
                        .put("MajorPrice", m.optString("MajorPrice")));
            }
            return new JSONObject().put("Schools", schools).put("Majors", majors).toString();
        }
    }

    static String row(String name, String value) {
        return "<tr><th>" + name + "</th><td>" + value.replace("&", "&amp;").replace("<", "&lt;") + "</td></tr>";
    }

    /**
     * ApplicationStatusFragment's web views post applicationId and studentId: a student's application (student id and
     * appid), or an applicant made by the apply form (student id 0 until admitted). An unknown pair gives the error page,
     * which loads the viewApplication resource the screen watches for.
     */
    static String statusPage(Req r) throws Exception {
        String appId = r.raw("applicationId").trim(), stdId = r.raw("studentId").trim();
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>My Application</title></head><body>");
        synchronized (Backend.data()) {
            JSONObject student = Records.one("students", "id", stdId), app = null;
            JSONArray apps = student == null ? new JSONArray() : student.getJSONArray("applications");
            for (int i = 0; i < apps.length(); i++)
                if (apps.getJSONObject(i).optString("appid").equals(appId)) app = apps.getJSONObject(i);
            JSONObject applicant = Records.one("applicants", "applicationId", appId);
            if (applicant != null && !applicant.optString("studentId").equals(stdId)) applicant = null;
            if (app != null) {
                b.append("<h2>Application ").append(appId).append("</h2><table>");
                b.append(row("Name", student.optString("name"))).append(row("Student ID", stdId));
                b.append(row("Campus", app.optString("campus"))).append(row("Major", app.optString("mjr_title")));
                b.append(row("Status", Records.where("rosters", "appid", appId).isEmpty() ? "Admitted" : "Enrolled"));
            } else if (applicant != null) {
                JSONObject major = Records.one("majors", "mjrid", applicant.optString("major"));
                JSONObject sem = Records.one("semesters", "semid", applicant.optString("semester"));
                b.append("<h2>Application ").append(appId).append("</h2><table>");
                b.append(row("Name", applicant.optString("fname") + " " + applicant.optString("lname"))).append(row("Applied on", applicant.optString("date")));
                b.append(row("Campus", Records.campusName(applicant.optString("campus"), ""))).append(row("Major", major == null ? "" : major.optString("mjr_title")));
                b.append(row("Semester", sem == null ? "" : sem.optString("semLabel"))).append(row("Status", applicant.optString("status")));
            } else {
                return b.append("<h2>Application not found</h2><p>Your Student or Application id is incorrect !</p>")
                        .append("<img src=\"viewApplication_notfound.png\" alt=\"\"></body></html>").toString();
            }
        }
        return b.append("</table></body></html>").toString();
    }
}
