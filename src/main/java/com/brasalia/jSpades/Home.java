package com.brasalia.jSpades;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: a button for each game against the computer, hosting or joining an online game,
 * and the settings.
 */
public class Home extends Activity
{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Back from the lobby with mpStartGame set: opens the online game for mpGameTypeID (two man,
	 * type 4, has no game view).
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is cleared before the game starts, so coming back to this screen later does not
		// reopen the same game.
		if (prefs.getBoolean("mpStartGame", false)) {
			editor.putBoolean("mpStartGame", false);
			editor.commit();
			// Indexed by game type ID. Slots 0 and 4 hold null, and the check below skips them as
			// well as any ID outside the array.
			Class<?>[] games = {null, GameViewFourManMp.class, GameViewKittyMp.class, GameViewSoloMp.class, null, GameViewThreeManMp.class};
			int type = prefs.getInt("mpGameTypeID", 0);
			if (type > 0 && type < games.length && games[type] != null) {
				startActivity(new Intent(this, games[type]));
			}
		}
	}

	public void fourManClick(View v)
	{
		startActivity(new Intent(this, GameView.class));
	}

	public void fourManKittyClick(View v)
	{
		startActivity(new Intent(this, GameViewKitty.class));
	}

	public void fourManSoloClick(View v)
	{
		startActivity(new Intent(this, GameViewSolo.class));
	}

	public void threeManSoloClick(View v)
	{
		startActivity(new Intent(this, GameViewThreeMan.class));
	}

	public void settingsClick(View v)
	{
		startActivity(new Intent(this, Settings.class));
	}

	/** An online game needs a registered player first. */
	public boolean isRegistered()
	{
		if (prefs.contains("contactID")) {
			return true;
		}
		// Returning false also opens Register, so a caller only needs to act on true.
		startActivity(new Intent(this, Register.class));
		return false;
	}

	public void hostClick(View v)
	{
		if (isRegistered()) {
			// MpSetup reads mpHost to host or join; JoinMp stores false before opening it.
			editor.putBoolean("mpHost", true);
			editor.commit();
			startActivity(new Intent(this, MpSetup.class));
		}
	}

	public void joinClick(View v)
	{
		if (isRegistered()) {
			startActivity(new Intent(this, JoinMp.class));
		}
	}
}
