// Stand-in for the university backend, course registration area: registration semesters, the semester's registered
// and registrable courses, offerings and registration, drop and change section, computed from the students,
// semesters, courses, offerings and rosters of data.json with the curricula and holds records; registering adds
// rosters, dropping removes them, changing section moves one (and renews the session token).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the course registration endpoints that register() binds, and each handler holds a lock
 * on Backend.data() so its reads and edits of rosters happen as one step. Every handler gets the
 * student from the request and checks the hold record; all except semesters also go through
 * closed() to require an open semester. Each answer is a result object with status "1", or status
 * "0" and a message. Curriculum ids go out Base64-encoded and are accepted encoded or plain, and
 * programRow matches them against the application's program rows. confirm checks every
 * selOfferings pick (course, semester, campus, seat, clash, corequisite, credit cap) before it
 * appends any roster, so a rejected request leaves the rosters unchanged. drop, sections and
 * changeSection first resolve the roster through target(), which applies the semester's drop or
 * change-section flags, and drop also removes the rosters of courses whose corequisite is the
 * dropped course.
 */
class Registration {

    static final List<String> DROPPABLE = Arrays.asList("GRANT", "NOTFORCE", "NORMAL", "OVERCAPACITY", "NOCONFLICT");

    static void register() {
        Backend.route("getRegisterSemesters.php", Registration::semesters);
        Backend.route("GetCourses.php", Registration::courses);
        Backend.route("checkOfferings_new.php", Registration::offerings);
        Backend.route("confirmRegistration.php", Registration::confirm);
        Backend.route("dropCourse.php", Registration::dropCheck);
        Backend.route("dropCourseAction.php", Registration::drop);
        Backend.route("changeSectionOfferings.php", Registration::sections);
        Backend.route("changeSectionAction.php", Registration::changeSection);
    }

    static String result(String status, String message) throws Exception {
        return new JSONObject().put("result", new JSONObject().put("status", status).put("Message", message)).toString();
    }

    /** Curriculum ids travel Base64-encoded ("11-CSCI300" for major 11's CSCI300): the screen decodes them for keys. */
    static String curriculumId(JSONObject app, String code) {
        return Base64.getEncoder().encodeToString((app.optString("mjrid") + "-" + code).getBytes(StandardCharsets.UTF_8));
    }

    /** The application's program row of a (decoded or encoded) curriculum id, or null. */
    static JSONObject programRow(JSONObject app, String id) throws Exception {
        String plain = id.startsWith(app.optString("mjrid") + "-") ? id : decode(id);
        for (JSONObject row : Records.program(app))
            if (!row.optString("code").isEmpty() && plain.equals(app.optString("mjrid") + "-" + row.optString("code"))) return row;
        return null;
    }

    static String decode(String v) {
        try {
            return new String(Base64.getDecoder().decode(v.replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** Why the application can't register in the semester now, or null. */
    static String closed(JSONObject s, JSONObject sem) {
        JSONObject h = Records.hold(s);
        if (h != null) return h.optString("message");
        if (sem == null || !sem.optBoolean("registration"))
            return "Registration for " + (sem == null ? "this semester" : sem.optString("semLabel")) + " is closed.";
        return null;
    }

    static int credits(String code) {
        JSONObject crs = Classes.course(code);
        return crs == null ? 0 : crs.optInt("credits");
    }

    static int registeredCredits(String appid, String semid) {
        int n = 0;
        for (JSONObject ro : Classes.rosters(appid, semid)) n += credits(Classes.offering(ro.optString("offering")).optString("course"));
        return n;
    }

    static int maxCredits(String appid) { return Classes.probation(appid).isEmpty() ? 18 : 12; }

    static String title(String code) {
        JSONObject crs = Classes.course(code);
        return crs == null ? code : crs.optString("title");
    }

    /** One section as a spinner line: "A - MW 09:30-10:45 - Dr. Karim Fares (7 seats)". */
    static String offTitle(JSONObject off) {
        int seats = Classes.seatsLeft(off);
        return off.optString("section") + " - " + Classes.schedule(off) + " - " + off.optString("instructor")
                + (seats > 0 ? " (" + seats + " seats)" : " (Full)");
    }

    /** Latest standing of a course code for the application: Passed, Failed, In Progress, Transferred or Not Taken. */
    static String standing(String appid, String code) throws Exception {
        String st = (String) Records.status(appid, code, Records.taken(appid))[0];
        return st.equals("Registered") ? "In Progress" : st;
    }

    // ---- endpoints ----

    /** RegistrationFragment: the semesters open for registration; status 0 with why when the student can't register. */
    static String semesters(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject h = Records.hold(s);
            if (h != null) return result("0", h.optString("message"));
            JSONArray sems = new JSONArray();
            for (JSONObject sem : Records.where("semesters", "registration", "true"))
                sems.put(new JSONObject().put("semid", sem.optString("semid")).put("semLabel", sem.optString("semLabel")));
            if (sems.length() == 0) return result("0", "Registration is closed.");
            return new JSONObject(result("1", "")).put("semesters", sems).toString();
        }
    }

    /**
     * CourseRegistrationFragment: the semester's drop/change-section flags, the application's registered courses and
     * the program courses it can still take (not passed, transferred or in progress). RegisterButton "0" with the
     * reason on probation or at the credit limit.
     */
    static String courses(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = Records.application(r, s);
            String appid = app.optString("appid");
            JSONObject sem = Classes.semester(r.arg("semid"));
            String closed = closed(s, sem);
            if (closed != null) return result("0", closed);
            String semid = sem.optString("semid");
            JSONArray registered = new JSONArray(), able = new JSONArray();
            List<String> codes = new ArrayList<String>();
            for (JSONObject ro : Classes.rosters(appid, semid)) {
                JSONObject off = Classes.offering(ro.optString("offering"));
                String code = off.optString("course");
                JSONObject row = programRow(app, app.optString("mjrid") + "-" + code);
                codes.add(code);
                registered.put(new JSONObject().put("offeringid", off.optString("id")).put("curriculumId", curriculumId(app, code))
                        .put("rosterId", ro.optString("id")).put("crsid", code).put("crscode", code).put("crstitle", title(code))
                        .put("section", off.optString("section")).put("instructor", off.optString("instructor")).put("roomNum", off.optString("room"))
                        .put("schedule", Classes.schedule(off)).put("campusName", Records.campusName(off.optString("campusId"), ""))
                        .put("credits", String.valueOf(credits(code))).put("status", "Registered")
                        .put("type", row == null ? "Free Elective" : row.optString("type"))
                        .put("REG_PRIORITY_TYPE", ro.optString("priority", "NORMAL")).put("REG_PRIORITY_SEQUENCE", ro.optString("sequence", "")));
            }
            for (JSONObject row : Records.program(app)) {
                String code = row.optString("code"), st = code.isEmpty() ? "" : standing(appid, code);
                if (code.isEmpty() || codes.contains(code) || !(st.equals("Not Taken") || st.equals("Failed"))) continue;
                able.put(new JSONObject().put("curriculumId", curriculumId(app, code)).put("code", code).put("title", row.optString("title", title(code)))
                        .put("creditsCounted", row.optString("credits")).put("credits", row.optString("credits")).put("status", st)
                        .put("type", row.optString("type")));
            }
            int regCredits = registeredCredits(appid, semid), max = maxCredits(appid);
            String probation = Classes.probation(appid);
            String block = !probation.isEmpty() ? "You are on academic probation: please register through your academic advisor."
                    : regCredits >= max ? "You have reached the maximum of " + max + " credits for this semester." : "";
            JSONObject res = new JSONObject().put("status", "1").put("Message", "");
            for (String flag : new String[]{"canChangSection", "normalDrop", "forceGPADrop", "allDrop", "sequenceDrop"})
                res.put(flag, sem.optString(flag, "0"));
            JSONObject remedial = Records.one("remedials", "appid", appid);
            res.put("canSubstituteElective", "0").put("hasAlreadyReg", registered.length() > 0 ? "1" : "0");
            res.put("NumberOfRegisteredCredits", String.valueOf(regCredits)).put("timeFor", sem.optString("timeFor", "Registration"));
            res.put("academicProbation", probation.isEmpty() ? "0" : "1").put("majorLevel", app.optString("mjrlevel"));
            res.put("RemedialEnglishLevel", remedial == null ? "None" : remedial.optString("code")).put("MaxAllowedCredits", String.valueOf(max));
            res.put("RegisterButton", block.isEmpty() ? "1" : "0").put("RegisterMessage", block);
            return new JSONObject().put("result", res).put("AlredayRegisteredCourses", registered).put("CanBeRegisteredCourses", able).toString();
        }
    }

    /**
     * CourseRegistrationFragment2: for each curriculum id asked (curriculumId[]), its sections in the semester by campus
     * ("campus1": [{offTitle, offeringid}], a full section with an empty id) and the campuses to choose from (Base64
     * ids: the student's, then those the course is given at). A course with no section has no OFFERINGS.
     */
    static String offerings(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = Records.application(r, s);
            JSONObject sem = Classes.semester(r.arg("semid"));
            String closed = closed(s, sem);
            if (closed != null) return result("0", closed);
            JSONArray selected = new JSONArray();
            for (String id : r.raw("curriculumId[]").split(",")) {
                if (id.trim().isEmpty()) continue;
                JSONObject row = programRow(app, id.trim());
                if (row == null) return result("0", "This course is not in your program.");
                String code = row.optString("code");
                JSONObject c = new JSONObject().put("curriculumId", curriculumId(app, code)).put("code", code).put("title", row.optString("title", title(code)))
                        .put("credits", row.optString("credits")).put("status", standing(app.optString("appid"), code)).put("type", row.optString("type"));
                JSONObject byCampus = new JSONObject();
                List<String> campuses = new ArrayList<String>();
                campuses.add(app.optString("campusId"));
                for (JSONObject off : Records.where("offerings", "semid", sem.optString("semid"))) {
                    if (!off.optString("course").equals(code)) continue;
                    if (!campuses.contains(off.optString("campusId"))) campuses.add(off.optString("campusId"));
                    String key = "campus" + off.optString("campusId");
                    if (!byCampus.has(key)) byCampus.put(key, new JSONArray());
                    byCampus.getJSONArray(key).put(new JSONObject().put("offTitle", offTitle(off))
                            .put("offeringid", Classes.seatsLeft(off) > 0 ? off.optString("id") : ""));
                }
                if (byCampus.length() > 0) c.put("OFFERINGS", byCampus);
                JSONArray encoded = new JSONArray();
                for (String campus : campuses) encoded.put(Base64.getEncoder().encodeToString(campus.getBytes(StandardCharsets.UTF_8)));
                selected.put(c.put("campuses", encoded));
            }
            if (selected.length() == 0) return result("0", "No course is selected.");
            JSONObject o = new JSONObject(result("1", ""));
            o.getJSONObject("result").put("StdCampus", app.optString("campusId"));
            return o.put("SelectedToRegister", selected).toString();
        }
    }

    /**
     * Confirm: selOfferings[id] (and selCampus[id], a Base64 campus id) per course. Each section must be the course's,
     * in the semester, at that campus, with a seat, clashing with nothing registered or picked, a lab with its lecture,
     * the total within the credit limit; then the rosters are added (status 1), else status 0 with why.
     */
    static String confirm(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = Records.application(r, s);
            String appid = app.optString("appid");
            JSONObject sem = Classes.semester(r.arg("semid"));
            String closed = closed(s, sem);
            if (closed != null) return result("0", closed);
            if (!Classes.probation(appid).isEmpty()) return result("0", "You are on academic probation: please register through your academic advisor.");
            String semid = sem.optString("semid");
            List<JSONObject> taken = new ArrayList<JSONObject>(), picks = new ArrayList<JSONObject>();
            List<String> codes = new ArrayList<String>();
            for (JSONObject ro : Classes.rosters(appid, semid)) {
                taken.add(Classes.offering(ro.optString("offering")));
                codes.add(taken.get(taken.size() - 1).optString("course"));
            }
            int total = registeredCredits(appid, semid);
            for (String key : new ArrayList<String>(r.params.keySet())) {
                if (!key.startsWith("selOfferings[") || !key.endsWith("]")) continue;
                String id = key.substring("selOfferings[".length(), key.length() - 1);
                JSONObject row = programRow(app, id);
                if (row == null) return result("0", "This course is not in your program.");
                String code = row.optString("code");
                JSONObject off = Classes.offering(r.raw(key).trim());
                if (off == null || !off.optString("semid").equals(semid) || !off.optString("course").equals(code) || Classes.seatsLeft(off) <= 0)
                    return result("0", "The section chosen for " + code + " is not available.");
                String campus = r.arg("selCampus[" + id + "]");
                if (!campus.isEmpty() && !campus.equals(off.optString("campusId")))
                    return result("0", "The section chosen for " + code + " is not given at the campus chosen.");
                if (codes.contains(code)) return result("0", "You are already registered in " + code + ".");
                for (JSONObject other : taken)
                    if (Classes.clash(off, other))
                        return result("0", code + " section " + off.optString("section") + " clashes with " + other.optString("course")
                                + " section " + other.optString("section") + ".");
                taken.add(off);
                codes.add(code);
                picks.add(off);
                total += credits(code);
            }
            if (picks.isEmpty()) return result("0", "No course is selected.");
            for (JSONObject off : picks) {
                String coreq = Classes.course(off.optString("course")).optString("coreq");
                if (!coreq.isEmpty() && !codes.contains(coreq))
                    return result("0", off.optString("course") + " must be taken with " + coreq + ".");
            }
            if (total > maxCredits(appid)) return result("0", "You can register at most " + maxCredits(appid) + " credits this semester.");
            StringBuilder done = new StringBuilder();
            JSONArray rosters = Backend.data().getJSONArray("rosters");
            for (JSONObject off : picks) {
                rosters.put(new JSONObject().put("id", newRosterId()).put("offering", off.optString("id")).put("appid", appid)
                        .put("stdid", s.optString("id")));
                done.append(done.length() == 0 ? "" : ", ").append(off.optString("course")).append(" section ").append(off.optString("section"));
            }
            return result("1", "You are registered in " + done + ".");
        }
    }

    /** A roster id no roster, attendance, grades or evaluation record has used (a removed roster's records stay). */
    static String newRosterId() throws Exception {
        int max = 90000;
        for (String key : new String[]{"rosters", "attendance", "grades", "evaluations"}) {
            JSONArray all = Backend.data().optJSONArray(key);
            for (int i = 0; all != null && i < all.length(); i++)
                try {
                    max = Math.max(max, Integer.parseInt(all.getJSONObject(i).optString("id", all.getJSONObject(i).optString("rosterId"))));
                } catch (NumberFormatException e) { }
        }
        return String.valueOf(max + 1);
    }

    /** Why a registered roster can't be dropped, or null (the semester's drop rules, as the list shows them). */
    static String undroppable(JSONObject sem, JSONObject ro) {
        if (!"1".equals(sem.optString("canChangSection"))) return "Dropping courses is closed.";
        String type = ro.optString("priority", "NORMAL");
        boolean ok = "1".equals(sem.optString("normalDrop")) ? DROPPABLE.contains(type)
                : "1".equals(sem.optString("forceGPADrop")) ? type.equals("FORCEGPA") && ro.optString("sequence").equals("sequenceDrop")
                : "1".equals(sem.optString("allDrop"));
        return ok ? null : "This course cannot be dropped.";
    }

    /** The registered courses of the semester taken with this one (a lab with its lecture). */
    static List<JSONObject> dependents(String appid, String semid, String code) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject ro : Classes.rosters(appid, semid)) {
            JSONObject crs = Classes.course(Classes.offering(ro.optString("offering")).optString("course"));
            if (crs != null && crs.optString("coreq").equals(code)) out.add(ro);
        }
        return out;
    }

    static JSONObject dropRow(JSONObject ro) throws Exception {
        String code = Classes.offering(ro.optString("offering")).optString("course");
        return new JSONObject().put("rosters", new JSONObject().put("crscode", code).put("crstitle", title(code))
                .put("crscredits", String.valueOf(credits(code))).put("rosterId", ro.optString("id")));
    }

    /**
     * Registered roster of the request (rosterKey's id sent as is) in a semester open for registration, that can be
     * dropped (drop) or moved to another section, or a status 0 answer.
     */
    static Object target(Req r, JSONObject s, String rosterKey, boolean drop) throws Exception {
        JSONObject ro = Classes.roster(s, r.raw(rosterKey).trim());
        if (ro == null) return result("0", "Course not found.");
        JSONObject sem = Classes.semester(Classes.offering(ro.optString("offering")).optString("semid"));
        String closed = closed(s, sem);
        if (closed == null) closed = drop ? undroppable(sem, ro) : "1".equals(sem.optString("canChangSection")) ? null : "Changing sections is closed.";
        return closed != null ? result("0", closed) : ro;
    }

    /** DropCourseTask: the course to drop (MainToDrop) and the registered courses dropped with it (SelectedToDrop). */
    static String dropCheck(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            Object t = target(r, s, "rosterId", true);
            if (t instanceof String) return (String) t;
            JSONObject ro = (JSONObject) t;
            JSONObject o = new JSONObject(result("1", ""));
            o.put("MainToDrop", new JSONArray().put(dropRow(ro)));
            String code = Classes.offering(ro.optString("offering")).optString("course");
            List<JSONObject> deps = dependents(ro.optString("appid"), Classes.offering(ro.optString("offering")).optString("semid"), code);
            if (!deps.isEmpty()) {
                JSONArray sel = new JSONArray();
                for (JSONObject d : deps) sel.put(dropRow(d));
                o.put("SelectedToDrop", sel);
            }
            return o.toString();
        }
    }

    /** DropCourseFragment: removes mainRosterId's roster and the ones taken with it. */
    static String drop(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            Object t = target(r, s, "mainRosterId", true);
            if (t instanceof String) return (String) t;
            JSONObject ro = (JSONObject) t;
            JSONObject off = Classes.offering(ro.optString("offering"));
            StringBuilder done = new StringBuilder(off.optString("course"));
            for (JSONObject d : dependents(ro.optString("appid"), off.optString("semid"), off.optString("course"))) {
                done.append(", ").append(Classes.offering(d.optString("offering")).optString("course"));
                Classes.remove("rosters", d);
            }
            Classes.remove("rosters", ro);
            return result("1", "Dropped: " + done + ".");
        }
    }

    /** ChangeSectionFragment: the course's other sections in the semester, each as a JSON text under OFFERINGS (full: empty id). */
    static String sections(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            Object t = target(r, s, "rosterId", false);
            if (t instanceof String) return (String) t;
            JSONObject ro = (JSONObject) t, cur = Classes.offering(ro.optString("offering"));
            JSONArray other = new JSONArray();
            for (JSONObject off : Records.where("offerings", "semid", cur.optString("semid")))
                if (off.optString("course").equals(cur.optString("course")) && !off.optString("id").equals(cur.optString("id")))
                    other.put(new JSONObject().put("OFFERINGS", new JSONObject().put("offTitle", offTitle(off) + " - "
                            + Records.campusName(off.optString("campusId"), "")).put("offeringid", Classes.seatsLeft(off) > 0 ? off.optString("id") : "").toString()));
            return new JSONObject(result("1", other.length() == 0 ? "No other section is offered." : "")).put("SelectedToChange", other).toString();
        }
    }

    /** Moves the roster to offeringidNew (same course and semester, a seat, no clash) and renews the token: "Done" with NewToken. */
    static String changeSection(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            Object t = target(r, s, "rosterId", false);
            if (t instanceof String) return (String) t;
            JSONObject ro = (JSONObject) t, cur = Classes.offering(ro.optString("offering"));
            JSONObject off = Classes.offering(r.raw("offeringidNew").trim());
            if (off == null || off == cur || !off.optString("semid").equals(cur.optString("semid"))
                    || !off.optString("course").equals(cur.optString("course")) || Classes.seatsLeft(off) <= 0)
                return result("0", "Offering not available");
            for (JSONObject other : Classes.rosters(ro.optString("appid"), cur.optString("semid")))
                if (other != ro && Classes.clash(off, Classes.offering(other.optString("offering"))))
                    return result("0", "Section " + off.optString("section") + " clashes with "
                            + Classes.offering(other.optString("offering")).optString("course") + ".");
            ro.put("offering", off.optString("id"));
            String token = UUID.randomUUID().toString().replace("-", "");
            s.put("token", token);
            JSONObject o = new JSONObject(result("1", "Done"));
            o.getJSONObject("result").put("NewToken", token);
            return o.toString();
        }
    }
}
