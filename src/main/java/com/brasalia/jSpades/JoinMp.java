/*
 * Lists the service's open games and lets the player join one. On creation a background task asks
 * the service for the open games, then parses the reply on the UI thread into m_games and a list
 * of "name - type" rows in the same order. A tap reads m_games at the tapped row's index, writes
 * the joiner's choices to the shared preferences, opens MpSetup and closes this screen.
 */
package com.brasalia.jSpades;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The open games of the game service, each with its host's name and game type. A tap joins that
 * game through MpSetup.
 */
public class JoinMp extends ListActivity
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Stays null until a reply parses. Row positions index it directly, because each row was added
	 * in array order.
	 */
	JSONArray m_games;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinmp);
		prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE);
		editor = prefs.edit();
		new GetGames().execute();
	}

	public void goHome(View v)
	{
		finish();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		JSONObject game = m_games.optJSONObject(position);
		// Marks this device as the joiner. Home.onResume later reads mpGameTypeID to pick the
		// online game screen. optInt gives 0 for a missing key.
		editor.putBoolean("mpHost", false);
		editor.putInt("mpGameID", game.optInt("GameID"));
		editor.putInt("mpGameTypeID", game.optInt("SpadesType"));
		editor.commit();
		startActivity(new Intent(this, MpSetup.class));
		// Closing here means Back from MpSetup skips this list.
		finish();
	}

	/** Response shape: {"d": "<json>"}, the inner object holding "games", which holds "g". */
	public class GetGames extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// An unset GUID is sent as an empty string.
			nameValuePairs.add(new BasicNameValuePair("guid", prefs.getString("GUID", "")));
			// callService returns null on any failure. The parse below then throws, and the catch
			// shows the error text.
			return new jSpadesHTTP().callService("GetOpenGamesJSON", nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Hidden on success and on failure alike.
			findViewById(R.id.txtPleaseWait).setVisibility(View.GONE);
			try {
				// "d" and then "games" each hold JSON as a string, so each is parsed a second time
				// before "g" is read as the array.
				JSONObject d = new JSONObject(new JSONObject(result).getString("d"));
				m_games = new JSONObject(d.getString("games")).getJSONArray("g");
				// Indexed by SpadesType, so 1 to 5 have names. Type 0 gives resource id 0, and any
				// type outside the array throws. Either way the catch hides the whole list.
				int[] typeNames = {0, R.string.fourMan, R.string.kitty, R.string.fourManSolo, R.string.twoManSolo, R.string.threeManSolo};
				List<String> items = new ArrayList<String>();
				for (int i=0; i<m_games.length(); i++) {
					JSONObject game = m_games.getJSONObject(i);
					items.add(game.getString("NickName") + " - " + getString(typeNames[game.getInt("SpadesType")]));
				}
				setListAdapter(new ArrayAdapter<String>(JoinMp.this, R.layout.listitem, items));
				// An empty list shows the same error text as a failed call.
				if (items.isEmpty()) {
					findViewById(R.id.txtError).setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				findViewById(R.id.txtError).setVisibility(View.VISIBLE);
			}
		}
	}
}
