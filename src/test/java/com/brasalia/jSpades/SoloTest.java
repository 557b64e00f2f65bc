package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoloTest {
	static void playsToTheWinnerScreen(GameView g, int bid) {
		Table.play(g, bid, 100);
		assertTrue(Table.shown(g, R.id.winnerText));
		int[] scores = {R.id.p1, R.id.p2, R.id.p3};
		int pos = 0;
		for (Player p : g.m_players) {
			if (!p.m_human) {
				assertEquals(p.m_name + " Score: " + p.m_score, Table.text(g, scores[pos++]));
			}
		}
	}

	@Test
	public void fourManSoloDealsThirteenEachAndPlaysToTheWinnerScreen() {
		Devices.prefs(Devices.A).edit().putInt("Score", 150).commit();
		GameView g = Robolectric.buildActivity(GameViewSolo.class).setup().get();
		for (Player p : g.m_players) {
			assertEquals(13, p.m_hand.length);
		}
		playsToTheWinnerScreen(g, 3);
	}

	/** A nil bid is raised to the board in three man. */
	@Test
	public void threeManDealsEighteenEachAndPlaysToTheWinnerScreen() {
		Devices.prefs(Devices.A).edit().putInt("Score", 150).commit();
		GameView g = Robolectric.buildActivity(GameViewThreeMan.class).setup().get();
		assertEquals(3, g.m_players.length);
		for (Player p : g.m_players) {
			assertEquals(18, p.m_hand.length);
		}
		assertTrue(Table.shown(g, R.id.threeManRow) && !Table.shown(g, R.id.bidRow1) && Table.shown(g, R.id.handrow3));
		Table.bid(g, 0);
		assertEquals(4, g.m_humanPlayer.m_bid);
		playsToTheWinnerScreen(g, 0);
	}

	@Test
	public void aPlayerTrailingByAHundredIsOfferedABlindBid() {
		GameViewSolo g = Robolectric.buildActivity(GameViewSolo.class).setup().get();
		g.m_maxScore = 1000;
		for (Player p : g.m_players) {
			p.m_bid = 2;
			p.m_books = p.m_human ? 0 : 2;
			p.m_score = p.m_human ? 0 : 100;
		}
		g.tallyHand();
		assertTrue(Table.shown(g, R.id.blindBidTable));
		assertTrue(g.m_players[0].m_dealer);
		g.findViewById(R.id.blindYes).performClick();
		assertEquals("blind 5", Table.text(g, R.id.team1bid));
		assertTrue(g.m_humanPlayer.m_wentBlind);
		assertEquals(13, g.m_humanPlayer.m_hand.length);
	}
}
