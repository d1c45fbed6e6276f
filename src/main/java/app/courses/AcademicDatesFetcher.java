package app.courses;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the academic-dates array with a GET request.
 */
public class AcademicDatesFetcher {

    /**
     * Returns null when the request fails or the body is not a JSON array.
     */
    public JSONArray fetchAcademicDates() {
        JSONArray semestersObj = null;
        o5.k_2 httpEntity = null;

        try {
            k6.k_2 client = new k6.k_2();
            t5.f_2 httpGet = new t5.f_2("https://portal.example/Android/v_4_0/getAcademicDates.php");
            httpEntity = client.c(httpGet).b();
        } catch (q5.f_2 thp) {
            thp.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (httpEntity != null) {
            String result = null;
            try {
                result = u6.f_2.b(httpEntity);
                semestersObj = new JSONArray(result);
                // This accesses the first element of the array. The array is already assigned
                // above, so if this throws, the method still returns it through the final return.
                semestersObj.getJSONObject(0);
                return semestersObj;
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return semestersObj;
    }
}
