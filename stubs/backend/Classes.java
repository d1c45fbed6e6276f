// Stand-in for the university backend, student classes area: the registered courses and schedule, attendance,
// grades, course evaluation, office hours, withdraw and classroom link of one roster, computed from the students,
// semesters, courses, offerings and rosters of data.json with this area's records (attendance, grades, instructors,
// evaluationForm, evaluations, rateLimit).
package backend;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Classes {

    static void register() {
        Backend.route("getRegisteredCourses.php", Classes::registeredCourses);
        Backend.route("saveStudentShedule.php", Classes::schedulePage);
        Backend.route("getCourseAbscence.php", Classes::attendance);
        Backend.route("getCourseGrades.php", Classes::grades);
        Backend.route("courseEvaluation.php", Classes::evaluation);
        Backend.route("evaluationAction.php", Classes::evaluate);
        Backend.route("resetEvaluation.php", Classes::resetEvaluation);
        Backend.route("getCourseInstructorOfficeHour.php", Classes::officeHours);
        Backend.route("courseWithdraw.php", Classes::withdraw);
        Backend.route("getOfferingClassroom.php", Classes::classroom);
    }

    // ---- lookups shared with the other areas ----

    static JSONObject offering(String id) { return Records.one("offerings", "id", id); }

    static JSONObject course(String code) { return Records.one("courses", "code", code); }

    static JSONObject semester(String semid) { return Records.one("semesters", "semid", semid); }

    /** The student's roster with this id, or null. */
    static JSONObject roster(JSONObject s, String id) {
        for (JSONObject ro : Records.where("rosters", "id", id))
            if (ro.optString("stdid").equals(s.optString("id"))) return ro;
        return null;
    }

    /** The application's rosters whose offering is in the semester. */
    static List<JSONObject> rosters(String appid, String semid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject ro : Records.where("rosters", "appid", appid)) {
            JSONObject off = offering(ro.optString("offering"));
            if (off != null && off.optString("semid").equals(semid)) out.add(ro);
        }
        return out;
    }

    static void remove(String key, JSONObject record) throws Exception {
        JSONArray all = Backend.data().getJSONArray(key);
        for (int i = 0; i < all.length(); i++)
            if (all.optJSONObject(i) == record) { all.remove(i); return; }
    }

    static String schedule(JSONObject off) { return off.optString("days") + " " + off.optString("time"); }

    /** Meeting days of an offering: "TTh" gives T and Th. */
    static List<String> days(JSONObject off) {
        List<String> out = new ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Th|Sa|Su|M|T|W|F").matcher(off.optString("days"));
        while (m.find()) out.add(m.group());
        return out;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Two offerings meet on a same day at overlapping times. */
    static boolean clash(JSONObject a, JSONObject b) {
        List<String> d = days(a);
        d.retainAll(days(b));
        if (d.isEmpty()) return false;
        String[] ta = a.optString("time").split("-"), tb = b.optString("time").split("-");
        return minutes(ta[0]) < minutes(tb[1]) && minutes(tb[0]) < minutes(ta[1]);
    }

    static int seatsLeft(JSONObject off) {
        return off.optInt("capacity") - off.optInt("enrolled") - Records.where("rosters", "offering", off.optString("id")).size();
    }

    /** Cumulative GPA of an application's graded rosters, or -1 before any grade. */
    static double gpa(String appid) {
        double qpts = 0;
        int attempted = 0;
        for (JSONObject ro : Records.where("rosters", "appid", appid)) {
            double p = Records.points(ro.optString("grade"));
            JSONObject off = offering(ro.optString("offering"));
            JSONObject crs = off == null ? null : course(off.optString("course"));
            if (p < 0 || crs == null) continue;
            qpts += p * crs.optInt("credits");
            attempted += crs.optInt("credits");
        }
        return attempted == 0 ? -1 : qpts / attempted;
    }

    /** The probation notice of an application ("" in good standing). */
    static String probation(String appid) {
        double g = gpa(appid);
        return g >= 0 && g < 2.0 ? "Academic Probation: your cumulative GPA is " + Records.fmt(g)
                + ". Your load is limited to 12 credits; please meet your academic advisor." : "";
    }

    static String code0(String message) throws Exception {
        return Records.code(0, message).toString();
    }

    // ---- endpoints ----

    private static final Map<String, Deque<Long>> hits = new HashMap<String, Deque<Long>>();

    /** More than rateLimit.requests calls by one student within rateLimit.seconds. */
    static boolean limited(JSONObject s) {
        JSONObject lim = Backend.data().optJSONObject("rateLimit");
        if (lim == null) return false;
        long now = System.currentTimeMillis();
        Deque<Long> q = hits.get(s.optString("id"));
        if (q == null) hits.put(s.optString("id"), q = new ArrayDeque<Long>());
        while (!q.isEmpty() && q.peekFirst() < now - lim.optInt("seconds", 60) * 1000L) q.pollFirst();
        q.addLast(now);
        return q.size() > lim.optInt("requests", 30);
    }

    /**
     * ClassesFragment: code is the number of semesters the application has courses in (latest first); the courses of
     * the semester asked (semid; empty or not one of them: the current one, else the latest) with the probation notice.
     * Code 0 (a warning) when nothing is registered; a body with "Network Error" when the student calls too often.
     */
    static String registeredCourses(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            if (limited(s)) return "Network Error: too many requests, please try again in a minute";
            JSONObject app = Records.application(r, s);
            String appid = app.optString("appid");
            List<String> semids = new ArrayList<String>();
            for (JSONObject ro : Records.where("rosters", "appid", appid)) {
                JSONObject off = offering(ro.optString("offering"));
                if (off != null && !semids.contains(off.optString("semid"))) semids.add(off.optString("semid"));
            }
            semids.sort(java.util.Collections.reverseOrder());
            JSONObject o = new JSONObject().put("BaseCampus", app.optString("campusId"));
            if (semids.isEmpty()) return o.put("code", 0).put("message", "You have no registered courses.").toString();
            String semid = r.arg("semid");
            if (!semids.contains(semid)) {
                JSONObject cur = Records.one("semesters", "current", "true");
                semid = cur != null && semids.contains(cur.optString("semid")) ? cur.optString("semid") : semids.get(0);
            }
            JSONArray sems = new JSONArray();
            for (String id : semids) {
                JSONObject sem = semester(id);
                sems.put(new JSONObject().put("semid", id).put("semLabel", sem == null ? id : sem.optString("semLabel"))
                        .put("current", sem != null && sem.optBoolean("current") ? "1" : "0").put("SameSemester", id.equals(semid) ? "1" : "0"));
            }
            JSONArray courses = new JSONArray();
            for (JSONObject ro : rosters(appid, semid)) {
                JSONObject off = offering(ro.optString("offering"));
                courses.put(new JSONObject().put("rosterId", ro.optString("id")).put("offeringid", off.optString("id"))
                        .put("crsid", off.optString("course")).put("crstitle", Registration.title(off.optString("course")))
                        .put("crscode", off.optString("course")).put("section", off.optString("section")).put("roomNum", off.optString("room"))
                        .put("schedule", schedule(off)).put("InsName", off.optString("instructor"))
                        .put("rosterStatus", ro.has("grade") ? "Completed" : "Registered")
                        .put("campusId", off.optString("campusId")));
            }
            JSONObject sem = semester(semid);
            o.put("code", semids.size()).put("message", "").put("Probation", probation(appid));
            o.put("RegisyteredCourses", sems).put("NumberOfCourses", String.valueOf(courses.length()));
            o.put("SemLabel", sem == null ? semid : sem.optString("semLabel")).put("CourseArray", courses);
            return o.toString();
        }
    }

    /** The schedule download (a browser page, sent without a token): the application's courses of one semester. */
    static String schedulePage(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = Records.one("students", "id", r.arg("stdid"));
            if (s == null) return "<html><body><p>No schedule found.</p></body></html>";
            JSONObject app = Records.application(r, s);
            JSONObject sem = semester(r.arg("semid"));
            if (sem == null) sem = Records.one("semesters", "current", "true");
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Class Schedule</title></head><body>");
            b.append("<h3>").append(s.optString("name")).append(" (").append(s.optString("id")).append(") - ")
                    .append(app.optString("mjr_title")).append("</h3><h4>").append(sem.optString("semLabel")).append("</h4>");
            b.append("<table border=\"1\"><tr><th>Course</th><th>Title</th><th>Section</th><th>Schedule</th><th>Room</th><th>Instructor</th></tr>");
            for (JSONObject ro : rosters(app.optString("appid"), sem.optString("semid"))) {
                JSONObject off = offering(ro.optString("offering"));
                JSONObject crs = course(off.optString("course"));
                b.append("<tr><td>").append(off.optString("course")).append("</td><td>").append(crs == null ? "" : crs.optString("title"))
                        .append("</td><td>").append(off.optString("section")).append("</td><td>").append(schedule(off))
                        .append("</td><td>").append(off.optString("room")).append("</td><td>").append(off.optString("instructor")).append("</td></tr>");
            }
            return b.append("</table></body></html>").toString();
        }
    }

    /**
     * AbsenceFragment: allowed absences (a fifth of the term's meetings, fourteen weeks of the offering's days), each
     * absence with the running absence percentage, and the ones left. An empty body when attendance is not set yet.
     */
    static String attendance(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null) return code0("Course not found.");
            JSONObject att = Records.one("attendance", "rosterId", ro.optString("id"));
            if (att == null) return "";
            int sessions = Math.max(1, days(offering(ro.optString("offering"))).size() * 14), allowed = sessions / 5;
            JSONArray abs = att.optJSONArray("absences"), details = new JSONArray();
            int n = abs == null ? 0 : abs.length();
            for (int i = 0; i < n; i++)
                details.put(new JSONObject().put("attendanceDate", abs.getJSONObject(i).optString("date"))
                        .put("status", abs.getJSONObject(i).optString("status")).put("AbsPercentage", Records.fmt((i + 1) * 100.0 / sessions) + "%"));
            JSONObject o = Records.code(1, "").put("AllowedAbscenses", String.valueOf(allowed));
            o.put("NbOfAttendances", n).put("NoAttendance", n == 0 ? "true" : "false").put("AttendanceDetials", details);
            o.put("TotalAbscentPercentage", Records.fmt(n * 100.0 / sessions) + "%").put("RemainingAbscenses", String.valueOf(Math.max(0, allowed - n)));
            return o.toString();
        }
    }

    static String letter(double avg) {
        return avg >= 90 ? "A" : avg >= 86 ? "B+" : avg >= 80 ? "B" : avg >= 76 ? "C+" : avg >= 70 ? "C" : avg >= 66 ? "D+" : avg >= 60 ? "D" : "F";
    }

    /**
     * GradeFragment: blockCode 0 with the hold's text when the student is on hold; GradesFound 0 when the roster has no
     * exams; else the exams and the weighted average (" 86.30": the screen drops the first character), "Empty" while
     * an exam is not graded.
     */
    static String grades(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null) return code0("Course not found.");
            JSONObject o = Records.code(1, "");
            JSONObject h = Records.hold(s);
            if (h != null) return o.put("blockCode", 0).put("blockStatement", h.optString("message")).toString();
            o.put("blockCode", 1);
            JSONObject g = Records.one("grades", "rosterId", ro.optString("id"));
            JSONArray exams = g == null ? null : g.optJSONArray("exams");
            if (exams == null || exams.length() == 0) return o.put("GradesFound", 0).toString();
            JSONObject off = offering(ro.optString("offering"));
            JSONObject crs = course(off.optString("course"));
            double avg = 0;
            boolean empty = false;
            JSONArray details = new JSONArray();
            for (int i = 0; i < exams.length(); i++) {
                JSONObject e = exams.getJSONObject(i);
                if (e.optString("grade").equalsIgnoreCase("Empty")) empty = true;
                else avg += Double.parseDouble(e.optString("grade")) * Double.parseDouble(e.optString("percentage")) / 100;
                details.put(new JSONObject().put("title", e.optString("title")).put("examDate", e.optString("examDate"))
                        .put("percentage", e.optString("percentage")).put("grade", e.optString("grade")));
            }
            o.put("examNumber", exams.length()).put("courseCode", off.optString("course")).put("courseTitle", crs == null ? "" : crs.optString("title"));
            o.put("courseSection", off.optString("section")).put("rosterGrade", ro.optString("grade", empty ? "IP" : letter(avg)));
            o.put("rosterStatus", ro.has("grade") ? "Completed" : "Registered");
            o.put("gradeAverage", empty ? "Empty" : String.format(Locale.US, "% .2f", avg)).put("gradeDetails", details);
            return o.toString();
        }
    }

    /** The evaluation form's questions in order, numbered from 1. */
    static List<JSONObject> questions() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray form = Backend.data().optJSONArray("evaluationForm");
        for (int i = 0; form != null && i < form.length(); i++) {
            JSONArray qs = form.optJSONObject(i).optJSONArray("questions");
            for (int j = 0; qs != null && j < qs.length(); j++) out.add(qs.optJSONObject(j));
        }
        return out;
    }

    /** Why a roster can't be evaluated now, or null. */
    static String evaluationClosed(JSONObject ro) {
        JSONObject sem = semester(offering(ro.optString("offering")).optString("semid"));
        return sem != null && sem.optBoolean("evaluation") ? null
                : "The course evaluation of " + (sem == null ? "this semester" : sem.optString("semLabel")) + " is closed.";
    }

    /**
     * EvaluationFragment: the form (categories and one flat question list) with blockStatement "Can Submit", or
     * "Already Done" when the roster's answers are kept; block 0 with the reason when the evaluation is closed.
     */
    static String evaluation(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            JSONObject o = new JSONObject().put("canReset", 0).put("alreadyDone", 0);
            String closed = ro == null ? "Course not found." : evaluationClosed(ro);
            if (closed != null)
                return o.put("block", 0).put("blockStatement", closed).put("CategoryNumber", 0)
                        .put("CategoryArray", new JSONArray()).put("QuestionArray", new JSONArray()).toString();
            boolean done = Records.one("evaluations", "rosterId", ro.optString("id")) != null;
            o.put("block", 1).put("blockStatement", done ? "Already Done" : "Can Submit");
            o.put("canReset", done ? 1 : 0).put("alreadyDone", done ? 1 : 0);
            JSONArray form = Backend.data().getJSONArray("evaluationForm"), cats = new JSONArray(), qs = new JSONArray();
            int number = 0;
            for (int i = 0; i < form.length(); i++) {
                JSONArray q = form.getJSONObject(i).getJSONArray("questions");
                cats.put(new JSONObject().put("title", form.getJSONObject(i).optString("title")).put("nbOfQuest", String.valueOf(q.length())));
                for (int j = 0; j < q.length(); j++)
                    qs.put(new JSONObject().put("QuestionNumber", String.valueOf(++number)).put("QuestionText", q.getJSONObject(j).optString("text"))
                            .put("QuestionType", q.getJSONObject(j).optString("type")).put("QuestionId", q.getJSONObject(j).optString("id")));
            }
            return o.put("CategoryNumber", form.length()).put("CategoryArray", cats).put("QuestionArray", qs).toString();
        }
    }

    /** Submit: every rating (1 to 5) and comment answered, sent as plain values under the question ids; kept per roster. */
    static String evaluate(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null) return code0("Course not found.");
            String closed = evaluationClosed(ro);
            if (closed != null) return code0(closed);
            if (Records.one("evaluations", "rosterId", ro.optString("id")) != null) return code0("You have already evaluated this course.");
            JSONObject answers = new JSONObject();
            for (JSONObject q : questions()) {
                String v = r.raw(q.optString("id")).trim();
                boolean ok = q.optString("type").equals("3") ? Arrays.asList("1", "2", "3", "4", "5").contains(v)
                        : !q.optString("type").equals("2") || !v.isEmpty();
                if (!ok) return code0("Please answer all the questions.");
                if (!v.isEmpty()) answers.put(q.optString("id"), v);
            }
            Backend.data().getJSONArray("evaluations").put(new JSONObject().put("rosterId", ro.optString("id")).put("answers", answers));
            return Records.code(1, "Thank you, your evaluation was submitted.").toString();
        }
    }

    /** Reset: drops the roster's kept answers so the form can be filled again. */
    static String resetEvaluation(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null) return code0("Course not found.");
            String closed = evaluationClosed(ro);
            if (closed != null) return code0(closed);
            JSONObject done = Records.one("evaluations", "rosterId", ro.optString("id"));
            if (done == null) return code0("This course has not been evaluated yet.");
            remove("evaluations", done);
            return Records.code(1, "Your evaluation was reset.").toString();
        }
    }

    /**
     * OfficeHoursFragment: "Doctor is Found" with the instructor's details ("Empty" when missing) and office-hour days;
     * "No Days Found." when none are set; another ExtraMessage (a toast) when the instructor is not known.
     */
    static String officeHours(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null) return code0("Course not found.");
            JSONObject ins = Records.one("instructors", "name", offering(ro.optString("offering")).optString("instructor"));
            JSONObject o = Records.code(1, "");
            if (ins == null) return o.put("ExtraMessage", "No information about this course's instructor yet.").toString();
            JSONArray hours = ins.optJSONArray("officeHours");
            if (hours == null) return o.put("ExtraMessage", "No Days Found.").toString();
            JSONArray days = new JSONArray();
            for (int i = 0; i < hours.length(); i++) {
                JSONObject h = hours.getJSONObject(i);
                days.put(new JSONObject().put("Information", h.optString("day") + " " + h.optString("from") + " - " + h.optString("to")
                        + (h.has("room") ? ", Room " + h.optString("room") : "")));
            }
            o.put("ExtraMessage", "Doctor is Found").put("FullName", ins.optString("name", "Empty"));
            o.put("Department", ins.optString("department", "Empty")).put("Email", ins.optString("email", "Empty"));
            return o.put("NumberOfDays", days.length()).put("Days", days).toString();
        }
    }

    /**
     * Withdraw: removes the roster while the semester's withdrawal period is open (code 1), else code 0 with why (the
     * screen shows "result", so a stale token answers there).
     */
    static String withdraw(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject o = new JSONObject().put("code", 0), s;
            try {
                s = r.student();
            } catch (WrongToken w) {
                return o.put("result", "Wrong application").toString();
            }
            JSONObject ro = roster(s, r.arg("rosterId"));
            if (ro == null || !ro.optString("offering").equals(r.arg("offeringid"))) return o.put("result", "Course not found.").toString();
            JSONObject off = offering(ro.optString("offering"));
            JSONObject sem = semester(off.optString("semid"));
            if (sem == null || !sem.optBoolean("withdraw") || ro.has("grade"))
                return o.put("result", "The withdrawal period of " + (sem == null ? "this semester" : sem.optString("semLabel")) + " is over.").toString();
            remove("rosters", ro);
            JSONObject crs = course(off.optString("course"));
            return o.put("code", 1).put("result", "You have withdrawn from " + off.optString("course")
                    + (crs == null ? "" : " " + crs.optString("title")) + ".").toString();
        }
    }

    /** The online classroom link of an offering the student is in. */
    static String classroom(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject off = null;
            for (JSONObject ro : Records.where("rosters", "offering", r.arg("offeringid")))
                if (ro.optString("stdid").equals(s.optString("id"))) off = offering(ro.optString("offering"));
            if (off == null) return code0("Course not found.");
            if (!off.has("classroom")) return code0("This course has no online classroom.");
            return Records.code(1, "").put("googleLink", off.optString("classroom")).toString();
        }
    }
}
