/*
 * Performs a blocking HTTP GET and returns the response body as text. fetch opens the connection
 * and passes the buffered stream to readStream, which reads it line by line and closes it. Any
 * failure is logged under TAG, and the method then returns null.
 */
package app.admission;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpFetcher {
	private static final String TAG = "a0";

	private String readStream(InputStream is) {
		// InputStreamReader uses the platform default charset, which is UTF-8 on Android.
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = r.readLine()) != null) {
				// readLine strips line terminators, so each line is rejoined with '\n'; for
				// example, "a\r\nb" becomes "a\nb\n".
				total.append(line).append('\n');
			}
		} catch (IOException e) {
			// If reading fails partway, the text read up to that point is still returned.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return total.toString();
	}

	public String fetch(String stringurl) {
		try {
			URL url = new URL(stringurl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			// For HTTP error statuses, getInputStream throws an IOException, which ends in the
			// null return.
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			return readStream(in);
		} catch(MalformedURLException e) {
			Log.e(TAG, "MalformedURLException: " + e.getMessage());
		} catch(ProtocolException e) {
			Log.e(TAG, "ProtocolException: " + e.getMessage());
		} catch(IOException e) {
			Log.e(TAG, "IOException: " + e.getMessage());
		} catch(Exception e) {
			// This also catches runtime exceptions, such as NetworkOnMainThreadException when the
			// call is made on Android's main thread, so those cases return null as well.
			Log.e(TAG, "Exception: " + e.getMessage());
		}
		return null;
	}
}
