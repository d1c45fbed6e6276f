/*
 * Fetches the academic dates with a blocking HTTP GET and parses the body as a JSON array of
 * objects. Request and read failures are printed and give null, so callers must check the result
 * and call this off the main thread.
 */
package app.courses;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AcademicDatesFetcher {

    public JSONArray fetchAcademicDates() {
        JSONArray semestersObj = null;
        HttpEntity httpEntity = null;

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("https://portal.example/Android/v_4_0/getAcademicDates.php");
            httpEntity = client.execute(httpGet).getEntity();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (httpEntity != null) {
            String result = null;
            try {
                result = EntityUtils.toString(httpEntity);
                semestersObj = new JSONArray(result);
                // Throws when the array is empty or its first element is not an object. The catch
                // only prints, and the array already assigned above is still returned below.
                semestersObj.getJSONObject(0);
                return semestersObj;
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return semestersObj;
    }
}
