package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameservice.GameService;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host and a joiner play a whole hand of each online game together, with CPUs in the free seats. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
	GameService service;

	@Before
	public void start() throws Exception {
		service = Devices.annAndBob();
	}

	@After
	public void stop() {
		service.stop();
	}

	/** Device A hosts a game of the type, device B has joined it: both screens, started. */
	static GameView[] startGame(int type, Class<? extends GameView> host, Class<? extends GameView> joiner) throws Exception {
		String created = Devices.call("CreateGameJSON", "guid", Devices.A, "SpadesType", type + "", "score", "250", "dSpadesWild", "1", "dDiamondsWild", "0", "board", "3", "privateGame", "0");
		int id = new JSONObject(new JSONObject(new JSONObject(created).getString("d")).getString("root")).getInt("gameid");
		Devices.call("AddPlayerToGameJSON", "gameid", id + "", "guid", Devices.b);
		Devices.prefs(Devices.A).edit().putBoolean("mpHost", true).putInt("mpGameID", id).commit();
		Devices.prefs(Devices.b).edit().putBoolean("mpHost", false).putInt("mpGameID", id).putInt("mpScore", 250).putInt("mpBoard", 3)
			.putBoolean("mpdSpadesWild", true).putBoolean("mpdDiamondsWild", false).commit();

		return new GameView[] {Robolectric.buildActivity(host).setup().get(), Robolectric.buildActivity(joiner).setup().get()};
	}

	/** Both devices do what their screens ask, the host's blind offer aside, until the condition holds. */
	static void playUntil(GameView a, GameView b, BooleanSupplier done) {
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
			if (!Table.shown(a, R.id.blindBidTable)) {
				Table.act(a, 3);
			}
			Table.act(b, 3);
			Table.step();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Both devices showed the same bids and cards of the hands dealt, and keep the same seats and scores. */
	static void same(GameView a, GameView b, int hands) {
		assertEquals(hands * a.m_numOfPlayers * (a.m_cardsInHand + 1), Devices.shown.get(a).size());
		assertEquals(Devices.shown.get(a), Devices.shown.get(b));
		for (int order = 0; order < a.m_numOfPlayers; order++) {
			assertEquals(a.playerAt(order).m_name, b.playerAt(order).m_name);
			assertEquals(Devices.score(a, order), Devices.score(b, order));
		}
	}

	/** Both play one hand. */
	GameView playHand(int type, Class<? extends GameView> host, Class<? extends GameView> joiner) throws Exception {
		GameView[] g = startGame(type, host, joiner);
		playUntil(g[0], g[1], () -> g[0].m_dealNo == 1 && g[1].m_dealNo == 1);
		same(g[0], g[1], 1);
		g[0].finish();
		g[1].finish();
		return g[1];
	}

	@Test
	public void soloHand() throws Exception {
		playHand(3, Devices.SoloA.class, Devices.SoloB.class);
	}

	@Test
	public void threeManHand() throws Exception {
		playHand(5, Devices.ThreeManA.class, Devices.ThreeManB.class);
	}

	@Test
	public void fourManHand() throws Exception {
		playHand(1, Devices.FourManA.class, Devices.FourManB.class);
	}

	/** The joiner holds the kitty: it discards six of its 18 cards, and its team starts with a book. */
	@Test
	public void kittyHandWhenTheJoinerHoldsTheKitty() throws Exception {
		assertTrue(playHand(2, Devices.KittyA.class, Devices.KittyB.class).m_humanWonKitty);
	}

	/** The host's team trails by 100 or more: the host goes blind, both devices play that hand, then the next is dealt. */
	@Test
	public void theHostsBlindBidIsPlayedOnBothDevices() throws Exception {
		GameView[] g = startGame(1, Devices.FourManA.class, Devices.FourManB.class);
		g[0].m_yourTeam.m_score = -500;
		g[1].m_opponents.m_score = -500;
		playUntil(g[0], g[1], () -> Table.shown(g[0], R.id.blindBidTable) && g[1].m_dealNo == 1);
		g[0].findViewById(R.id.blindYes).performClick();
		playUntil(g[0], g[1], () -> g[0].m_plays > 0 && g[1].m_plays > 0);
		assertEquals("blind 6", Table.text(g[0], R.id.team1bid));
		assertEquals("blind 6", Table.text(g[1], R.id.team2bid));
		playUntil(g[0], g[1], () -> g[0].m_dealNo == 2 && g[1].m_dealNo == 2);
		same(g[0], g[1], 2);
		Table.clickText(g[0], "No");
		playUntil(g[0], g[1], () -> g[0].m_humanPlayer.m_hand.length == 13 && g[1].m_humanPlayer.m_hand.length == 13);
		g[0].finish();
		g[1].finish();
	}
}
