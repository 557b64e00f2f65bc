package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameservice.GameService;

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

	/** Device A hosts a game of the type, device B has joined it; both play one hand. */
	GameView playHand(int type, Class<? extends GameView> host, Class<? extends GameView> joiner) throws Exception {
		String created = Devices.call("CreateGameJSON", "guid", Devices.A, "SpadesType", type + "", "score", "250", "dSpadesWild", "1", "dDiamondsWild", "0", "board", "3", "privateGame", "0");
		int id = new JSONObject(new JSONObject(new JSONObject(created).getString("d")).getString("root")).getInt("gameid");
		Devices.call("AddPlayerToGameJSON", "gameid", id + "", "guid", Devices.b);
		Devices.prefs(Devices.A).edit().putBoolean("mpHost", true).putInt("mpGameID", id).commit();
		Devices.prefs(Devices.b).edit().putBoolean("mpHost", false).putInt("mpGameID", id).putInt("mpScore", 250).putInt("mpBoard", 3)
			.putBoolean("mpdSpadesWild", true).putBoolean("mpdDiamondsWild", false).commit();

		GameView a = Robolectric.buildActivity(host).setup().get();
		GameView b = Robolectric.buildActivity(joiner).setup().get();
		for (int i = 0; i < 5000 && (a.m_dealNo < 1 || b.m_dealNo < 1); i++) {
			Table.act(a, 3);
			Table.act(b, 3);
			Table.step();
		}
		assertEquals(1, a.m_dealNo);
		assertEquals(1, b.m_dealNo);
		assertEquals(a.m_numOfPlayers * (a.m_cardsInHand + 1), Devices.shown.get(a).size());
		assertEquals(Devices.shown.get(a), Devices.shown.get(b));
		for (int order = 0; order < a.m_numOfPlayers; order++) {
			assertEquals(a.playerAt(order).m_name, b.playerAt(order).m_name);
			assertEquals(Devices.score(a, order), Devices.score(b, order));
		}
		a.finish();
		b.finish();
		return b;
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
}
