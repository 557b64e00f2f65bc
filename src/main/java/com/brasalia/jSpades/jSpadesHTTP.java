package com.brasalia.jSpades;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Calls the game service: posts the pairs, form-encoded, to the service's base address plus the
 * method name and returns the response text.
 */
public class jSpadesHTTP {
	/**
	 * The setting (a system property) that holds the service's base address. Unset, it points at
	 * this machine.
	 */
	public static final String SERVICE_SETTING = "jSpades.service";

	/** Returns the response text, or null when the call fails. */
	public String callService(String method, List<NameValuePair> pairs) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : pairs) {
				// A null value is sent as an empty one, as in "name=".
				String value = (pair.getValue() == null) ? "" : pair.getValue();
				// "&" goes only between pairs, for example "a=1&b=2".
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
					.append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			// The method name is appended directly, so the base address must end with "/".
			URL url = new URL(System.getProperty(SERVICE_SETTING, "http://localhost:8080/") + method);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Both limits are 10 seconds. A timeout throws and gives null, like any other failure.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 gives null, with the body unread.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				text.write(buffer, 0, n);
			}
			in.close();
			// Bytes are decoded only once all are read, so a UTF-8 character split across two
			// reads stays whole.
			return text.toString("UTF-8");
		} catch (Exception ex) {
			return null;
		}
	}
}
