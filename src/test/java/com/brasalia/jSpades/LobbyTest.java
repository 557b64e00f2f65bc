package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import gameservice.GameService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Device A hosts from Home, device B joins from the list of open games. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	GameService service;
	static List<MpSetup> lobbies = new ArrayList<>();

	@Before
	public void start() throws Exception {
		service = Devices.annAndBob();
	}

	/** Lobbies still open stop polling. */
	@After
	public void stop() {
		for (MpSetup lobby : lobbies) {
			lobby.m_threadGo = false;
		}
		service.stop();
	}

	/** The host's lobby with a game of the type chosen, started from Home. */
	static MpSetup host(ActivityController<Home> home, String type) {
		home.get().findViewById(R.id.hostButton).performClick();
		Intent lobby = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(MpSetup.class.getName(), lobby.getComponent().getClassName());
		MpSetup host = Robolectric.buildActivity(MpSetup.class, lobby).setup().get();
		lobbies.add(host);
		Table.clickText(host, type);
		Table.waitFor(() -> Table.shown(host, R.id.postChooseScreen));
		return host;
	}

	/** Device B's lobby, joined through the list of open games, which shows the host's game. */
	static MpSetup join(String listed) {
		JoinMp list = Robolectric.buildActivity(Devices.JoinMpB.class).setup().get();
		Table.waitFor(() -> list.getListAdapter() != null);
		assertEquals(listed, list.getListAdapter().getItem(list.getListAdapter().getCount() - 1));
		list.getListView().performItemClick(null, list.getListAdapter().getCount() - 1, 0);
		assertEquals(MpSetup.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Devices.prefs(Devices.b).getBoolean("mpHost", true));
		MpSetup joiner = Robolectric.buildActivity(Devices.MpSetupB.class).setup().get();
		lobbies.add(joiner);
		return joiner;
	}

	@Test
	public void hostAndJoinerSeeEachOtherChatAndBegin() {
		ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
		MpSetup host = host(home, "Four Man Solo");
		MpSetup joiner = join("Ann - Four Man Solo");
		Table.waitFor(() -> Table.text(joiner, R.id.hostText).equals("Host: Ann") && Table.text(host, R.id.player1).equals("Bob"));
		assertEquals("Score: 250", Table.text(joiner, R.id.txtMax));

		((EditText) host.findViewById(R.id.chatInput)).setText("Hello Bob");
		Table.clickText(host, "Chat");
		((EditText) joiner.findViewById(R.id.chatInput)).setText("Hi Ann");
		Table.clickText(joiner, "Chat");
		Table.waitFor(() -> Table.text(joiner, R.id.chatView).contains("Ann: Hello Bob") && Table.text(host, R.id.chatView).contains("Bob: Hi Ann"));

		// Begin: back on Home, the host's online game starts and sends the joiner into it
		host.findViewById(R.id.beginButton).performClick();
		assertTrue(host.isFinishing());
		home.pause().resume();
		Intent game = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(GameViewSoloMp.class.getName(), game.getComponent().getClassName());
		assertFalse(Devices.prefs(Devices.A).getBoolean("mpStartGame", true));
		GameView started = Robolectric.buildActivity(GameViewSoloMp.class, game).setup().get();
		Table.waitFor(() -> joiner.isFinishing());
		assertTrue(Devices.prefs(Devices.b).getBoolean("mpStartGame", false));
		started.finish();
	}

	@Test
	public void cancelOnTheHostSendsTheJoinerBack() {
		MpSetup host = host(Robolectric.buildActivity(Home.class).setup(), "Three Man Solo");
		MpSetup joiner = join("Ann - Three Man Solo");
		Table.waitFor(() -> Table.text(host, R.id.player1).equals("Bob"));
		Table.clickText(host, "Cancel");
		Table.waitFor(() -> joiner.isFinishing());
		assertFalse(Devices.prefs(Devices.b).getBoolean("mpStartGame", false));
	}

	@Test
	public void aFullGameRefusesAFurtherJoiner() {
		host(Robolectric.buildActivity(Home.class).setup(), "Three Man Solo");
		MpSetup joiner = join("Ann - Three Man Solo");
		Table.waitFor(() -> Table.text(joiner, R.id.hostText).equals("Host: Ann"));
		Devices.register("device-c", "Cy");
		Devices.call("AddPlayerToGameJSON", "gameid", "1", "guid", "device-c");

		Devices.b = "device-d";
		Devices.prefs(Devices.b).edit().putInt("mpGameID", 1).putInt("mpGameTypeID", 5).commit();
		Activity late = Robolectric.buildActivity(Devices.MpSetupB.class).setup().get();
		Table.waitFor(() -> late.isFinishing());
		assertTrue(ShadowToast.showedToast("Game is already full."));
		assertEquals(0, Devices.prefs(Devices.b).getInt("mpGameID", -1));
		Devices.b = "device-b";
	}

	/** A game the service refuses to create (id -1) shows the error, and no Begin screen. */
	@Test
	public void aRefusedGameShowsTheErrorAndNoBeginScreen() throws Exception {
		Devices.prefs(Devices.A).edit().putBoolean("mpHost", true).commit();
		MpSetup host = Robolectric.buildActivity(MpSetup.class).setup().get();
		host.createdGame(new JSONObject().put("d", new JSONObject().put("root", new JSONObject().put("gameid", "-1").toString()).toString()).toString());
		assertTrue(Table.shown(host, R.id.txtError) && Table.shown(host, R.id.preChooseScreen));
		assertFalse(Table.shown(host, R.id.postChooseScreen));
	}

	/** Leaving the lobby with Back stops its polling: a player who joins later is not shown. */
	@Test
	public void backingOutOfTheLobbyStopsItsPolling() {
		Devices.prefs(Devices.A).edit().putBoolean("mpHost", true).commit();
		ActivityController<MpSetup> lobby = Robolectric.buildActivity(MpSetup.class).setup();
		Table.clickText(lobby.get(), "Four Man Solo");
		Table.waitFor(() -> Table.shown(lobby.get(), R.id.postChooseScreen));
		lobby.get().onBackPressed();
		assertTrue(lobby.get().isFinishing());
		lobby.pause().stop().destroy();
		Devices.call("AddPlayerToGameJSON", "gameid", "1", "guid", Devices.b);
		for (int i = 0; i < 150; i++) {
			Table.step();
		}
		assertEquals("", Table.text(lobby.get(), R.id.player1));
	}
}
