// Stand-in for the university backend, login and session area: androidLogin.php, versionUpdate.php and
// loginAndroid1.php, answered from the students, staff and version records of data.json.
package backend;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class Login {

    static void register() {
        Backend.route("androidLogin.php", new Backend.Endpoint() {
            public String answer(Req r) throws Exception { return androidLogin(r); }
        });
        Backend.route("versionUpdate.php", new Backend.Endpoint() {
            public String answer(Req r) throws Exception { return versionUpdate(r); }
        });
        Backend.route("loginAndroid1.php", new Backend.Endpoint() {
            public String answer(Req r) throws Exception { return portalPage(r); }
        });
    }

    /** The record of `key` whose `idKey` and password match the form's USER and PASS, or null. */
    static JSONObject find(String key, String idKey, Req r) throws Exception {
        JSONArray all = Backend.data().getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString(idKey).equals(r.raw("USER").trim()) && o.optString("password").equals(r.raw("PASS"))) return o;
        }
        return null;
    }

    /**
     * LoginFragment (both requests) reads JSON: TYPE, studentID, studentNAME, studentPHOTO, NBOfApps, SessionID,
     * AllApplications. HomeFragment's re-login posts to portal.university.example and splits the text on '#':
     * TYPE first, SessionID last. Each student login issues a new token, so older sessions become stale.
     */
    static String androidLogin(Req r) throws Exception {
        boolean text = r.host.equalsIgnoreCase("portal.university.example");
        synchronized (Backend.data()) {
            JSONObject s = find("students", "id", r);
            if (s != null) {
                String token = UUID.randomUUID().toString().replace("-", "");
                s.put("token", token);
                JSONArray apps = s.getJSONArray("applications");
                if (text)
                    return s.getString("type") + "#" + s.getString("id") + "#" + s.getString("name") + "#" + apps.length() + "#" + token;
                JSONObject o = new JSONObject();
                o.put("TYPE", s.getString("type"));
                o.put("studentID", s.getString("id"));
                o.put("studentNAME", s.getString("name"));
                o.put("studentPHOTO", "https://" + r.host + "/files/" + s.getString("photo"));
                o.put("NBOfApps", String.valueOf(apps.length()));
                o.put("SessionID", token);
                o.put("AllApplications", apps);
                return o.toString();
            }
            JSONObject staff = find("staff", "username", r);
            String type = staff == null ? "Invalid User" : staff.getString("type");
            if (text) return staff == null ? type : type + "#" + staff.getString("name");
            return new JSONObject().put("TYPE", type).toString();
        }
    }

    /** ChooseAppFragment splits "latest|Yes" on '|': Yes when the data forces updates and the version sent isn't the latest. */
    static String versionUpdate(Req r) throws Exception {
        synchronized (Backend.data()) {
            JSONObject v = Backend.data().getJSONObject("version");
            String latest = v.getString("latest");
            boolean update = v.optBoolean("forceUpdate") && !latest.equals(r.raw("version"));
            return latest + "|" + (update ? "Yes" : "No");
        }
    }

    /** The page InstAdminLoginFragment's web view shows: the instructor's offerings, or every current offering for an admin. */
    static String portalPage(Req r) throws Exception {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Portal</title></head><body>");
        synchronized (Backend.data()) {
            JSONObject staff = find("staff", "username", r);
            if (staff == null)
                return b.append("<h2>Invalid user name or password</h2></body></html>").toString();
            String name = staff.getString("name"), type = staff.getString("type");
            b.append("<h2>Welcome ").append(esc(name)).append("</h2><p>").append(esc(type)).append(" portal</p>");
            for (JSONObject sem : Records.where("semesters", "current", "true")) {
                b.append("<h3>").append(esc(sem.getString("semLabel"))).append("</h3><table border=\"1\">")
                        .append("<tr><th>Course</th><th>Title</th><th>Section</th><th>Schedule</th><th>Room</th><th>Students</th></tr>");
                for (JSONObject off : Records.where("offerings", "semid", sem.getString("semid"))) {
                    if (type.equalsIgnoreCase("Instructor") && !off.getString("instructor").equals(name)) continue;
                    b.append("<tr><td>").append(esc(off.getString("course"))).append("</td><td>").append(esc(title(off.getString("course"))))
                            .append("</td><td>").append(esc(off.getString("section"))).append("</td><td>")
                            .append(esc(Classes.schedule(off))).append("</td><td>")
                            .append(esc(off.getString("room"))).append("</td><td>").append(Records.where("rosters", "offering", off.getString("id")).size()).append("</td></tr>");
                }
                b.append("</table>");
            }
        }
        return b.append("</body></html>").toString();
    }

    static String title(String code) {
        JSONObject crs = Classes.course(code);
        return crs == null ? "" : crs.optString("title");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
