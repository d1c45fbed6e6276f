// Stand-in for the university backend, student records area: transcript, curriculum, program of study, payments,
// NSSF and student e-mail, computed from the students, semesters, courses, offerings and rosters of data.json
// with this area's records (transfers, holds, curricula, remedials, creditRates, discounts, vouchers, nssf, emails).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Records {

    static final List<String> GRADES = Arrays.asList("A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "F");
    static final double[] POINTS = {4.0, 3.7, 3.3, 3.0, 2.7, 2.3, 2.0, 1.7, 1.3, 1.0, 0.0};
    static final String[] TYPES = {"Freshman Courses", "General Education Requirements", "Core Requirements",
            "Major Requirements", "Major Electives", "General Education Electives", "Remedial Courses"};
    static final String[] YEARS = {"First Year", "Second Year", "Third Year", "Fourth Year", "Fifth Year"};

    static void register() {
        Backend.route("getStudentTranscript.php", Records::transcript);
        Backend.route("getStudentCurriculum.php", Records::curriculum);
        Backend.route("getStudentPoS.php", Records::pos);
        Backend.route("getStudentPayments.php", Records::payments);
        Backend.route("getStudentNSSF.php", Records::nssf);
        Backend.route("getStudentEmail.php", Records::email);
        Backend.route("resetStudentEmail.php", Records::resetEmail);
    }

    // ---- lookups shared by the areas ----

    /** Records of data key `key` whose field `field` equals `value`. */
    static List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray all = Backend.data().optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++)
            if (value.equals(all.optJSONObject(i).optString(field))) out.add(all.optJSONObject(i));
        return out;
    }

    static JSONObject one(String key, String field, String value) {
        List<JSONObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The application named by appid among the student's, else the first. */
    static JSONObject application(Req r, JSONObject s) throws Exception {
        JSONArray apps = s.getJSONArray("applications");
        for (int i = 0; i < apps.length(); i++)
            if (apps.getJSONObject(i).optString("appid").equals(r.arg("appid"))) return apps.getJSONObject(i);
        return apps.getJSONObject(0);
    }

    /** The roster rows of one application joined with offering, course and semester, in semester order. */
    static List<JSONObject> taken(String appid) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject ro : where("rosters", "appid", appid)) {
            JSONObject off = one("offerings", "id", ro.optString("offering"));
            if (off == null) continue;
            JSONObject crs = one("courses", "code", off.optString("course"));
            JSONObject sem = one("semesters", "semid", off.optString("semid"));
            JSONObject t = new JSONObject();
            t.put("semid", off.optString("semid"));
            t.put("semLabel", sem == null ? "Empty" : sem.optString("semLabel"));
            t.put("code", off.optString("course"));
            t.put("title", crs == null ? "Empty" : crs.optString("title"));
            t.put("credits", crs == null ? 0 : crs.optInt("credits"));
            t.put("campusId", off.optString("campusId"));
            t.put("grade", ro.optString("grade"));
            int k = 0;
            while (k < out.size() && out.get(k).optString("semid").compareTo(t.optString("semid")) <= 0) k++;
            out.add(k, t);
        }
        return out;
    }

    static double points(String grade) {
        int i = GRADES.indexOf(grade);
        return i < 0 ? -1 : POINTS[i];
    }

    static String fmt(double d) {
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    static String standing(double qpts, int attempted) {
        if (attempted == 0) return "In Progress";
        return qpts / attempted >= 2.0 ? "Good Standing" : "Academic Probation";
    }

    static String campusName(String campusId, String fallback) {
        JSONObject c = one("campuses", "campusId", campusId);
        return c == null ? fallback : c.optString("campus");
    }

    static JSONObject hold(JSONObject s) {
        return one("holds", "stdid", s.optString("id"));
    }

    /** The code and message most answers start with. */
    static JSONObject code(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    // ---- endpoints ----

    /** TranscriptFragment: code 1 with summary, freshman/transferred courses and one block per semester; code 0 when on hold. */
    static String transcript(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject h = hold(s);
            if (h != null) return code(0, h.optString("message")).toString();
            JSONObject app = application(r, s);
            String appid = app.optString("appid");
            JSONArray fresh = new JSONArray(), trans = new JSONArray();
            int freshCredits = 0, transCredits = 0;
            for (JSONObject t : where("transfers", "appid", appid)) {
                JSONObject c = new JSONObject().put("crscode", t.optString("crscode")).put("crstitle", t.optString("crstitle"))
                        .put("credits", t.optString("credits")).put("uniName", t.optString("uniName"));
                if (t.optString("kind").equals("freshman")) { fresh.put(c); freshCredits += t.optInt("credits"); }
                else { trans.put(c); transCredits += t.optInt("credits"); }
            }
            JSONArray sems = new JSONArray(), courses = new JSONArray();
            Map<String, List<JSONObject>> bySem = new LinkedHashMap<String, List<JSONObject>>();
            for (JSONObject t : taken(appid)) {
                if (!bySem.containsKey(t.optString("semid"))) bySem.put(t.optString("semid"), new ArrayList<JSONObject>());
                bySem.get(t.optString("semid")).add(t);
            }
            int attempted = 0, passed = 0;
            double qpts = 0;
            for (List<JSONObject> sem : bySem.values()) {
                int semAttempted = 0;
                double semQpts = 0;
                for (JSONObject t : sem) {
                    double p = points(t.optString("grade"));
                    int cr = t.optInt("credits");
                    if (p >= 0) {
                        semAttempted += cr;
                        semQpts += p * cr;
                        if (p > 0) passed += cr;
                    }
                    courses.put(new JSONObject().put("crscode", t.optString("code")).put("crstitle", t.optString("title"))
                            .put("currCredits", String.valueOf(cr)).put("rosterGrade", p >= 0 ? t.optString("grade") : "IP")
                            .put("rosterQPTS", p >= 0 ? fmt(p * cr) : "Empty"));
                }
                attempted += semAttempted;
                qpts += semQpts;
                sems.put(new JSONObject().put("semLabel", sem.get(0).optString("semLabel")).put("majorCode", app.optString("mjrcode", "Empty"))
                        .put("mjr_title", app.optString("mjr_title")).put("campus", app.optString("campus"))
                        .put("statusNAME", standing(semQpts, semAttempted)).put("NumberOfCourses", String.valueOf(sem.size())));
            }
            JSONObject o = code(1, "");
            o.put("NumberOfFreshmanCourses", String.valueOf(fresh.length()));
            o.put("NumberOfTransferredCourses", String.valueOf(trans.length()));
            o.put("extraTransferString", String.valueOf(transCredits));
            o.put("freshTransferString", String.valueOf(freshCredits));
            o.put("totalPassedCreditsNumber", String.valueOf(passed));
            o.put("totalAttemptedCreditsNumber", String.valueOf(attempted));
            o.put("CompletedNumber", String.valueOf(passed + freshCredits + transCredits));
            o.put("QPTSNumber", fmt(qpts));
            o.put("GPANumber", attempted == 0 ? "0.00" : fmt(qpts / attempted));
            o.put("statusNamee", standing(qpts, attempted));
            o.put("FreshmanCoursesInfo", fresh).put("TransferedCoursesInfo", trans);
            o.put("SemestersNumber", String.valueOf(sems.length())).put("SemesterArray", sems).put("CourseArray", courses);
            return o.toString();
        }
    }

    /** Latest attempt of a course code for an application: Passed, Failed, Registered, Transferred or Not Taken, with its row. */
    static Object[] status(String appid, String code, List<JSONObject> taken) {
        JSONObject last = null;
        for (JSONObject t : taken) if (t.optString("code").equals(code)) last = t;
        if (last != null) {
            double p = points(last.optString("grade"));
            return new Object[]{p < 0 ? "Registered" : p > 0 ? "Passed" : "Failed", last};
        }
        for (JSONObject t : where("transfers", "appid", appid))
            if (t.optString("crscode").equals(code)) return new Object[]{"Transferred", null};
        return new Object[]{"Not Taken", null};
    }

    /** The curriculum rows of an application's major, plus its remedial courses, each with the row's type. */
    static List<JSONObject> program(JSONObject app) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray cur = Backend.data().getJSONObject("curricula").optJSONArray(app.optString("mjrid"));
        if (cur == null) return rows;
        for (int i = 0; i < cur.length(); i++) rows.add(cur.getJSONObject(i));
        for (JSONObject rem : where("remedials", "appid", app.optString("appid")))
            rows.add(new JSONObject(rem.toString()).put("type", "Remedial Courses"));
        return rows;
    }

    /** CurriculumFragment: the seven course types with their rows in order; "No Curriculum found" when the major has none. */
    static String curriculum(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = application(r, s);
            List<JSONObject> rows = program(app);
            JSONObject o = new JSONObject().put("code", 1);
            if (rows.isEmpty()) return o.put("message", "No Curriculum found").put("NoCurriculumFound", "No Curriculum found").toString();
            List<JSONObject> taken = taken(app.optString("appid"));
            JSONArray types = new JSONArray(), counts = new JSONArray(), details = new JSONArray();
            for (String type : TYPES) {
                int n = 0;
                for (JSONObject row : rows) {
                    if (!row.optString("type").equals(type)) continue;
                    n++;
                    String code = row.optString("code");
                    details.put(new JSONObject().put("IsSet", code.isEmpty() ? row.optString("set", "NULL") : code)
                            .put("crstitle", row.optString("title", "NULL")).put("credits", row.optString("credits"))
                            .put("status", code.isEmpty() ? "Not Taken" : (String) status(app.optString("appid"), code, taken)[0]));
                }
                types.put(new JSONObject().put("Types", type));
                counts.put(new JSONObject().put("NbOfSets", n));
            }
            JSONObject h = hold(s);
            o.put("message", "").put("NoCurriculumFound", "").put("BlockStatus", h == null ? "Not Blocked" : "Blocked: " + h.optString("message"));
            o.put("NbOfTypes", TYPES.length).put("CourseType", types).put("CountingArray", counts).put("CurriculumDetails", details);
            return o.toString();
        }
    }

    static String colour(String status) {
        return status.equals("Passed") || status.equals("Transferred") ? "4CAF50" : status.equals("Registered") ? "2196F3"
                : status.equals("Failed") ? "F44336" : "9E9E9E";
    }

    static JSONObject posRow(String appid, String code, String title, String credits, List<JSONObject> taken) throws Exception {
        Object[] st = code.isEmpty() ? new Object[]{"Not Taken", null} : status(appid, code, taken);
        JSONObject t = (JSONObject) st[1];
        String grade = t == null || points(t.optString("grade")) < 0 ? "Empty" : t.optString("grade");
        return new JSONObject().put("crscode", code.isEmpty() ? "Empty" : code).put("crscredits", credits)
                .put("status", st[0]).put("semLabel", t == null ? "Empty" : t.optString("semLabel"))
                .put("Grade", grade).put("legendColor", colour((String) st[0])).put("crstitle", title);
    }

    /**
     * PosFragment: courses taken outside the program, remedial courses, major and general electives, then the required
     * courses year by year in one flat StudentPosCourses array (each row carries its year's name and count).
     */
    static String pos(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = application(r, s);
            String appid = app.optString("appid");
            List<JSONObject> rows = program(app);
            if (rows.isEmpty()) return code(0, "No program of study found for your major").toString();
            List<JSONObject> taken = taken(appid);
            List<String> codes = new ArrayList<String>();
            for (JSONObject row : rows) codes.add(row.optString("code"));
            JSONArray notFound = new JSONArray(), remedial = new JSONArray(), major = new JSONArray(), general = new JSONArray(), years = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject t : taken)
                if (!codes.contains(t.optString("code")) && !seen.contains(t.optString("code"))) {
                    seen.add(t.optString("code"));
                    notFound.put(posRow(appid, t.optString("code"), t.optString("title"), t.optString("credits"), taken));
                }
            for (JSONObject t : where("transfers", "appid", appid))
                if (!codes.contains(t.optString("crscode")) && !seen.contains(t.optString("crscode"))) {
                    seen.add(t.optString("crscode"));
                    notFound.put(posRow(appid, t.optString("crscode"), t.optString("crstitle"), t.optString("credits"), taken));
                }
            int maxYear = 0;
            for (JSONObject row : rows) {
                String type = row.optString("type");
                String title = row.optString("title", row.optString("set", type));
                JSONObject p = posRow(appid, row.optString("code"), title, row.optString("credits"), taken);
                if (type.equals("Remedial Courses")) remedial.put(p);
                else if (type.equals("Major Electives")) major.put(p);
                else if (type.equals("General Education Electives")) general.put(p);
                else maxYear = Math.max(maxYear, row.optInt("year", 1));
            }
            int yearCount = 0;
            for (int y = 1; y <= maxYear; y++) {
                List<JSONObject> year = new ArrayList<JSONObject>();
                for (JSONObject row : rows)
                    if (row.has("year") && row.optInt("year") == y) year.add(row);
                if (year.isEmpty()) continue;
                yearCount++;
                for (JSONObject row : year)
                    years.put(posRow(appid, row.optString("code"), row.optString("title"), row.optString("credits"), taken)
                            .put("NameOftheYear", YEARS[Math.min(y, YEARS.length) - 1]).put("SemesterCoursesCount", String.valueOf(year.size())));
            }
            JSONObject o = code(1, "");
            o.put("CourseNotFoundCount", String.valueOf(notFound.length())).put("CourseNotFoundInfo", "Courses not in your program").put("CourseNotFoundArray", notFound);
            o.put("RemedialCount", String.valueOf(remedial.length())).put("RemedialInfo", "Remedial Courses").put("remedialArray", remedial);
            o.put("MajorElectiveCount", String.valueOf(major.length())).put("MajorElectiveInfo", "Major Electives").put("MajorElectivesArray", major);
            o.put("GeneralElectiveCount", String.valueOf(general.length())).put("GeneralElectiveInfo", "General Education Electives").put("GeneralElectivesArray", general);
            o.put("totalYearsCount", String.valueOf(yearCount)).put("YearsCount", String.valueOf(yearCount)).put("StudentPosCourses", years);
            return o.toString();
        }
    }

    /**
     * PaymentFragment: the registered semesters (latest first, so the first is the default), and for the semester asked
     * (semid; empty or unknown means the first) its courses, totals and bank vouchers. Code 0 when nothing is registered.
     */
    static String payments(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject app = application(r, s);
            List<JSONObject> taken = taken(app.optString("appid"));
            List<String> semids = new ArrayList<String>();
            for (int i = taken.size() - 1; i >= 0; i--)
                if (!semids.contains(taken.get(i).optString("semid"))) semids.add(taken.get(i).optString("semid"));
            if (semids.isEmpty()) return code(0, "No payment records found").toString();
            String semid = semids.contains(r.arg("semid")) ? r.arg("semid") : semids.get(0);
            JSONArray info = new JSONArray();
            String label = "";
            for (String id : semids) {
                JSONObject sem = one("semesters", "semid", id);
                info.put(new JSONObject().put("semid", id).put("semLabel", sem.optString("semLabel"))
                        .put("current", sem.optBoolean("current") ? "1" : "0").put("selected", id.equals(semid) ? "1" : "0"));
                if (id.equals(semid)) label = sem.optString("semLabel");
            }
            JSONObject major = one("majors", "mjrid", app.optString("mjrid"));
            String dept = major == null ? app.optString("deptid") : major.optString("deptid");
            int rate = Backend.data().getJSONObject("creditRates").optInt(dept, 169);
            JSONArray courses = new JSONArray();
            int credits = 0;
            JSONObject current = one("semesters", "current", "true");
            for (JSONObject t : taken) {
                if (!t.optString("semid").equals(semid)) continue;
                int cr = t.optInt("credits");
                credits += cr;
                courses.put(new JSONObject().put("crscode", t.optString("code")).put("crstitle", t.optString("title"))
                        .put("crscredits", String.valueOf(cr)).put("fee", String.valueOf(cr * rate)).put("FORMATED", fmt(cr * rate) + " USD")
                        .put("campus", campusName(t.optString("campusId"), app.optString("campus")))
                        .put("status", current != null && current.optString("semid").equals(semid) ? "Registered" : "Completed"));
            }
            int fees = credits * rate, discount = 0;
            for (JSONObject d : where("discounts", "stdid", s.optString("id")))
                if (d.optString("semid").equals(semid)) discount += fees * d.optInt("percent") / 100;
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : where("vouchers", "stdid", s.optString("id")))
                if (v.optString("semid").equals(semid))
                    vouchers.put(new JSONObject().put("bankVoucherId", v.optString("bankVoucherId")).put("amount", v.optString("amountLBP") + " LBP")
                            .put("dueDate", v.optString("dueDate")).put("paymentDate", v.optString("paymentDate")).put("penalty", v.optString("penalty"))
                            .put("voucherStatus", v.optString("voucherStatus")).put("amountUSD", v.optString("amountUSD") + " USD"));
            JSONObject o = code(1, "");
            o.put("NumbersOfRegisteredSemesters", semids.size()).put("SemesterInfo", info);
            o.put("CourseCode", courses.length() > 0 ? 1 : 0).put("CourseMessage", "No courses registered in " + label);
            o.put("SemesterCode", label).put("NumberOfCourses", courses.length()).put("CoursesFilled", courses.length() > 0 ? "Yes" : "No").put("CoursesArray", courses);
            o.put("TotalCredits", String.valueOf(credits)).put("TotalFees", String.valueOf(fees)).put("TotalNetFees", String.valueOf(fees - discount));
            o.put("TotalVouchers", vouchers.length()).put("VouchersDone", vouchers.length() > 0 ? "Yes" : "No").put("VouchersArray", vouchers);
            return o.toString();
        }
    }

    /** NssfFragment: the student's social-security records; code 0 (blocked) when the student is on hold. */
    static String nssf(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject h = hold(s);
            if (h != null) return code(0, h.optString("message")).toString();
            JSONArray rows = new JSONArray();
            for (JSONObject n : where("nssf", "stdid", s.optString("id"))) {
                JSONObject sem = one("semesters", "semid", n.optString("semid"));
                rows.put(new JSONObject().put("ssnfStatus", n.optString("ssnfStatus")).put("reason", n.optString("reason"))
                        .put("creationDate", n.optString("creationDate")).put("bankREF", n.optString("bankREF")).put("amount", n.optString("amount"))
                        .put("semYear", sem == null ? "Empty" : sem.optString("semYear")).put("ssnfConfirmation", n.optString("ssnfConfirmation")));
            }
            return code(1, "").put("NbofDaman", rows.length()).put("DamanInfo", rows).toString();
        }
    }

    /** StudentEmailFragment: the account, its current password and the resets left this semester. */
    static String email(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s = r.student();
            JSONObject e = one("emails", "stdid", s.optString("id"));
            if (e == null) return code(0, "No e-mail account found").toString();
            return code(1, "").put("EmailInfo", e.optString("email"))
                    .put("NewPassword", e.optString("password")).put("Remaining", String.valueOf(e.optInt("remaining"))).toString();
        }
    }

    /** Reset: a new password when resets remain (one fewer left), as "code#message". */
    static String resetEmail(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject s;
            try {
                s = r.student();
            } catch (WrongToken w) {
                return "0#Wrong application";
            }
            JSONObject e = one("emails", "stdid", s.optString("id"));
            if (e == null) return "0#No e-mail account found";
            if (e.optInt("remaining") <= 0) return "0#You have no remaining reset password transactions for this semester";
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            StringBuilder pw = new StringBuilder();
            SecureRandom rnd = new SecureRandom();
            for (int i = 0; i < 8; i++) pw.append(letters.charAt(rnd.nextInt(letters.length())));
            e.put("password", pw.toString()).put("remaining", e.optInt("remaining") - 1);
            return "1#Your e-mail password has been reset";
        }
    }
}
