/*
 * Registration screen: it fills the four fields from the "jSpadesPrefs" preferences, checks them
 * on submit, and sends them with a device ID to a remote service on a background task. The task's
 * result comes back on the UI thread, where RegistrationDone unwraps the nested JSON reply. If
 * ContactID is not -1, it saves the fields and contactID and closes the screen. Any failure shows
 * up in the errorMsg text view. submitClick sets the m_ fields before starting the task, and both
 * the task and RegistrationDone read them afterward.
 */
package com.brasalia.jSpades;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Register extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	String m_firstname;
	String m_lastname;
	String m_email;
	String m_gamername;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Restore preferences
		prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE);
		// One editor shared by getUUID and RegistrationDone; its changes are stored only when
		// commit runs.
		editor = prefs.edit();

		EditText txtFirstname = (EditText) findViewById(R.id.firstname);
		txtFirstname.setText(prefs.getString("firstname", ""));
		EditText txtLastname = (EditText) findViewById(R.id.lastname);
		txtLastname.setText(prefs.getString("lastname", ""));
		EditText txtEmailName = (EditText) findViewById(R.id.email);
		txtEmailName.setText(prefs.getString("email", ""));
		EditText txtGamerName = (EditText) findViewById(R.id.gamername);
		txtGamerName.setText(prefs.getString("gamername", ""));
	}

	public void goHome(View v) {
		finish();
	};

	public void submitClick(View v) {
		// Later showError calls overwrite this same text view, so this message stays only while
		// the request is pending.
		showError("Processing...");
		m_firstname = ((EditText) findViewById(R.id.firstname)).getText().toString();
		m_lastname = ((EditText) findViewById(R.id.lastname)).getText().toString();
		m_email = ((EditText) findViewById(R.id.email)).getText().toString();
		m_gamername = ((EditText) findViewById(R.id.gamername)).getText().toString();

		// close the input keyboard
		EditText edit = (EditText) findViewById(R.id.dontShow);
		// The dontShow field is used only for its window token.
		InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);

		// validate
		if (m_firstname.length() > 0 && m_lastname.length() > 0 && m_email.length() > 0 && m_gamername.length() > 0) {
			// The empty-field check comes first, so a blank email reports "All fields are
			// required" and not an invalid-address message.
			if (!validateEmail(m_email)) {
				showError("Email address is not valid");
			} else {
				// A new task is created per submit because an AsyncTask instance can be executed
				// only once.
				new RegisterUser().execute();
			}
		} else {
			showError("All fields are required");
		}
	};

	public boolean validateEmail(String email) {
		Pattern p = Pattern.compile("^\\.|^\\@");
		Matcher m = p.matcher(email);
		if (m.find())
			return false;
		p = Pattern.compile("^www\\.");
		m = p.matcher(email);
		if (m.find())
			return false;
		p = Pattern.compile("^[\\w\\-]+(\\.[\\w\\-]+)*@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$", Pattern.CASE_INSENSITIVE);
		m = p.matcher(email);
		return m.matches();

	}

	public String getUUID() {
		// Stored under GUID so later requests reuse it.
		String guid = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		editor.putString("GUID", guid);
		editor.commit();
		return guid;

	}

	public void RegistrationDone(String output) {
		try {
			boolean bfinish = false;
			// The response is a nested JSON object (d->root)
			if (output == null) {
				showError("An error occured. Please try your request again.");
			} else {
				// Init JSON
				JSONObject json = new JSONObject(output);
				// The reply nests JSON as strings: the d value is JSON text holding root, parsed
				// in turn. A missing key or a non-numeric ContactID throws into the catch.
				JSONObject d = new JSONObject(json.getString("d"));
				JSONObject root = new JSONObject(d.getString("root"));
				// Get ContactID
				int contactID = Integer.parseInt(root.getString("ContactID"));
				// If -1, error
				if (contactID == -1) {
					showError(root.getString("Error"));
				} else {
					// Store user registration
					editor.putString("firstname", m_firstname);
					editor.putString("lastname", m_lastname);
					editor.putString("email", m_email);
					editor.putString("gamername", m_gamername);
					editor.putInt("contactID", contactID);
					editor.commit();
					bfinish = true;
				}
				if (bfinish == true) {
					finish();
				}
			}
		} catch (Exception e) {
			showError(e.getMessage());
		}
	};

	public void showError(String error) {
		TextView errorMsg;
		errorMsg = (TextView) findViewById(R.id.errorMsg);
		errorMsg.setText(error);
		errorMsg.setVisibility(View.VISIBLE);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as online.
		return ni != null && ni.isConnectedOrConnecting();
	}

	private class RegisterUser extends AsyncTask<Void, Void, String> {
		String output = null;
		String error = null;

		@Override
		protected String doInBackground(Void... params) {
			try {
				// When offline, output stays null, and RegistrationDone shows the generic error
				// for it.
				if (isOnline()) {

					jSpadesHTTP http = new jSpadesHTTP();

					// Create a name-value pair
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
					nameValuePairs.add(new BasicNameValuePair("email", m_email));
					nameValuePairs.add(new BasicNameValuePair("username", m_gamername));
					nameValuePairs.add(new BasicNameValuePair("firstname", m_firstname));
					nameValuePairs.add(new BasicNameValuePair("lastname", m_lastname));

					// Java evaluates arguments first, so getUUID runs and commits on every submit
					// even when GUID is already stored.
					nameValuePairs.add(new BasicNameValuePair("guid", prefs.getString("GUID", getUUID())));
					nameValuePairs.add(new BasicNameValuePair("source", "android"));

					// Call the service
					output = http.callService("RegisterUserSourceJson", nameValuePairs);
				}
			} catch (Exception e) {
				// Kept for onPostExecute: this runs on the background thread, off the UI thread.
				error = e.getMessage();
			}
			return output;
		}

		@Override
		protected void onPostExecute(String result) {
			// A reported exception takes precedence over the result.
			if (error != null) {
				showError(error);
			} else {
				RegistrationDone(result);
			}
		}
	}
}
