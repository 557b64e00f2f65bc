package com.brasalia.jSpades;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import gameservice.GameService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.RuntimeEnvironment;

/**
 * Two devices in one test: device A is the app as it is (its preferences file, its Android ID);
 * device B is the same screens with a preferences file and a device id of their own.
 */
class Devices {
	static final String A = "device-a";
	/**
	 * Not final, so a test can give device B another id.
	 */
	static String b = "device-b";
	/** The cards each screen showed, in order: "networkOrder:rank_suit". */
	static final Map<Activity, List<String>> shown = new HashMap<>();

	/** Starts the game service stand-in on a free port and points the app at it. */
	static GameService service() throws IOException {
		GameService service = GameService.start(0);
		// Set before any screen calls the service, because jSpadesHTTP reads the property on every
		// call.
		System.setProperty(jSpadesHTTP.SERVICE_SETTING, service.address());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, A);
		return service;
	}

	/** The service, with Ann registered on device A and Bob on device B. */
	static GameService annAndBob() throws IOException {
		GameService service = service();
		register(A, "Ann");
		register(b, "Bob");
		return service;
	}

	static SharedPreferences prefs(String device) {
		// Device A uses the app's own file name, so screens that are not overridden read A's
		// settings.
		return RuntimeEnvironment.getApplication().getSharedPreferences(device.equals(A) ? "jSpadesPrefs" : "jSpadesPrefs-" + device, Context.MODE_PRIVATE);
	}

	static String call(String method, String... pairs) {
		List<NameValuePair> list = new ArrayList<>();
		// Arguments alternate name, value. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return new jSpadesHTTP().callService(method, list);
	}

	/** A registered player on the device, as Register leaves it. */
	static void register(String device, String name) {
		call("RegisterUserSourceJson", "guid", device, "username", name, "email", name + "@example.com");
		// contactID is what Home.isRegistered checks; any stored value counts.
		prefs(device).edit().putString("gamername", name).putInt("contactID", 1).putString("GUID", device).commit();
	}

	static void log(Activity a, Player p) {
		// Each screen gets its own list, created at its first card.
		shown.computeIfAbsent(a, k -> new ArrayList<>()).add(p.m_networkOrder + ":" + p.m_currentPlay.m_rank + "_" + p.m_currentPlay.m_suit);
	}

	/** The bids each seat plays to, as the screen shows them: the team's bid in a team game. */
	static void logBids(GameView g) {
		for (int order = 0; order < g.m_numOfPlayers; order++) {
			Player p = g.playerAt(order);
			shown.computeIfAbsent(g, k -> new ArrayList<>()).add(order + " bid " + (g.m_yourTeam == null ? p.m_bid : g.teamOf(p).m_bid));
		}
	}

	/** A seat's score: its team's in a team game. */
	static int score(GameView g, int order) {
		return g.m_yourTeam == null ? g.playerAt(order).m_score : g.teamOf(g.playerAt(order)).m_score;
	}

	static SharedPreferences prefsB(Activity a, String name, int mode, SharedPreferences ofA) {
		// Only the app's preferences file is redirected to B's; any other name stays with A's
		// file.
		return name.equals("jSpadesPrefs") ? prefs(b) : ofA;
	}

	static String uuidB(SharedPreferences prefs) {
		// Stores b as the GUID, so later calls from B's screens send device B's id.
		prefs.edit().putString("GUID", b).commit();
		return b;
	}

	public static class MpSetupB extends MpSetup {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
		@Override public String getUUID() { return uuidB(prefs); }
	}

	public static class JoinMpB extends JoinMp {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
	}

	public static class FourManA extends GameViewFourManMp {
		@Override public void showCardOnScreen(Player p) { super.showCardOnScreen(p); log(this, p); }
		@Override public void setBidsMp() { super.setBidsMp(); logBids(this); }
	}

	/**
	 * B extends A, so B's screen also logs its cards and bids.
	 */
	public static class FourManB extends FourManA {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
		@Override public String getUUID() { return uuidB(prefs); }
	}

	public static class KittyA extends GameViewKittyMp {
		@Override public void showCardOnScreen(Player p) { super.showCardOnScreen(p); log(this, p); }
		@Override public void setBidsMp() { super.setBidsMp(); logBids(this); }
		/** The joiner (seat 1) is dealt the deuce of spades, and so the kitty. */
		@Override public void setupDeck() { super.setupDeck(); for (int i = 0; i < m_deck.length; i++) if (m_deck[i].m_suit == 4 && (m_deck[i].m_rank == 2 || m_deck[i].m_rank == 15)) { Card c = m_deck[12]; m_deck[12] = m_deck[i]; m_deck[i] = c; } }
	}

	public static class KittyB extends KittyA {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
		@Override public String getUUID() { return uuidB(prefs); }
	}

	public static class SoloA extends GameViewSoloMp {
		@Override public void showCardOnScreen(Player p) { super.showCardOnScreen(p); log(this, p); }
		@Override public void setBidsMp() { super.setBidsMp(); logBids(this); }
	}

	public static class SoloB extends SoloA {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
		@Override public String getUUID() { return uuidB(prefs); }
	}

	public static class ThreeManA extends GameViewThreeManMp {
		@Override public void showCardOnScreen(Player p) { super.showCardOnScreen(p); log(this, p); }
		@Override public void setBidsMp() { super.setBidsMp(); logBids(this); }
	}

	public static class ThreeManB extends ThreeManA {
		@Override public SharedPreferences getSharedPreferences(String name, int mode) { return prefsB(this, name, mode, super.getSharedPreferences(name, mode)); }
		@Override public String getUUID() { return uuidB(prefs); }
	}
}
