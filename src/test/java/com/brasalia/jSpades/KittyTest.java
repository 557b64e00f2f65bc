/*
 * Robolectric tests of the offline kitty game. KittyTo places the suit-4 card of rank 2 or 15 so
 * that a chosen seat wins the first kitty. The tests cover the human discarding six cards, an
 * opponent taking the kitty, a blind hand dealt after a kitty, and a CPU's discard.
 */
package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KittyTest {
	/** A kitty game whose first deal gives the deuce of spades, and so the kitty, to one seat. */
	public static class KittyTo extends GameViewKitty {
		/**
		 * Static, so it must be set before the activity is built, because setupDeck runs while it
		 * is built.
		 */
		static int seat;

		@Override
		public void setupDeck() {
			super.setupDeck();
			for (int i = 0; i < m_deck.length; i++) {
				// Only on the first deal. The card is swapped into index 12 * seat, which is 0 for
				// seat 0 and 12 for seat 1.
				if (m_dealNo == 0 && m_deck[i].m_suit == 4 && (m_deck[i].m_rank == 2 || m_deck[i].m_rank == 15)) {
					Card c = m_deck[12 * seat];
					m_deck[12 * seat] = m_deck[i];
					m_deck[i] = c;
				}
			}
		}
	}

	@Test
	public void holdingTheDeuceYouDiscardSixThenBid() {
		KittyTo.seat = 0;
		GameView g = Robolectric.buildActivity(KittyTo.class).setup().get();
		assertTrue(Table.shown(g, R.id.humanTableKitty));
		// 18 cards: a 12-card hand plus the six of the kitty.
		assertEquals(18, g.m_humanPlayer.m_hand.length);
		for (int i = 0; i < 6; i++) {
			// Each kh holder discards its card instead of playing it, so six clicks bring the hand
			// back to 12.
			g.findViewById(g.getResources().getIdentifier("kh" + i, "id", "com.brasalia.jSpades")).performClick();
		}
		assertEquals(12, g.m_humanPlayer.m_hand.length);
		assertTrue(Table.shown(g, R.id.bidTable));
		assertTrue(Table.text(g, R.id.playMessageText).matches("Partner bid \\d+\\. Choose bid for your team\\."));
		// Taking the kitty earned your team a book.
		assertEquals("books 1", Table.text(g, R.id.team1books));
	}

	@Test
	public void anotherSeatHoldingTheDeuceShowsItThenBidsAndTheGamePlaysOut() {
		Devices.prefs(Devices.A).edit().putInt("Score", 150).commit();
		KittyTo.seat = 1;
		GameView g = Robolectric.buildActivity(KittyTo.class).setup().get();
		// The kitty game deals 54 cards.
		assertEquals(54, g.m_cardnum);
		// While an opponent takes the kitty, the kitty table replaces the main play area.
		assertTrue(Table.shown(g, R.id.playTableKitty) && !Table.shown(g, R.id.mainArea));
		assertEquals("Opponent won kitty and got a book", Table.text(g, R.id.humanLostKitty));
		Table.waitFor(() -> Table.shown(g, R.id.bidTable));
		assertEquals(12, g.m_humanPlayer.m_hand.length);
		// The opponents' kitty book shows on their side.
		assertEquals("books 1", Table.text(g, R.id.team2books));
		Table.play(g, 4, 100);
		assertTrue(Table.shown(g, R.id.winnerText));
	}

	/** A blind hand starts once the kitty is done, on the table, with "Your turn" on your turn. */
	@Test
	public void aBlindHandIsPlayedOnceTheKittyIsDone() {
		KittyTo.seat = 1;
		GameView g = Robolectric.buildActivity(KittyTo.class).setup().get();
		// Set before the first hand ends, so the blind-bid question comes up after the tally.
		g.m_yourTeam.m_score = -400;
		Table.play(g, 4, 1);
		g.findViewById(R.id.blindYes).performClick();
		// The next deal starts with the kitty again. Each hand is back to at least 12 cards, which
		// leaves room for a kitty holder's extra cards.
		assertTrue(Table.shown(g, R.id.kittyArea));
		for (Player p : g.m_players) {
			assertTrue(p.m_hand.length >= 12);
		}
		assertFalse(g.m_humanTurn);
		Table.actUntil(g, () -> g.m_humanTurn);
		assertTrue(Table.shown(g, R.id.mainArea) && !Table.shown(g, R.id.bidTable));
		// The other three seats played before the human's first turn.
		assertEquals(3, g.m_currentPlayerCount);
		assertTrue(Table.shown(g, R.id.playMessageText));
		assertEquals("Your turn", Table.text(g, R.id.playMessageText));
		assertEquals("blind 6", Table.text(g, R.id.team1bid));
	}

	/** A CPU taking the kitty with only two side cards below the ace still discards six. */
	@Test
	public void aCpuWithFewLowSideCardsStillDiscardsSix() {
		KittyTo.seat = 0;
		GameViewKitty g = Robolectric.buildActivity(KittyTo.class).setup().get();
		PlayerCpu cpu = new PlayerCpu();
		cpu.m_hand = new Card[18];
		for (int i = 0; i < 18; i++) {
			// queen, king and ace of hearts, the aces of clubs and diamonds, then thirteen spades
			cpu.m_hand[i] = new Card(g);
			// Worked values: i 0 to 2 give ranks 12 to 14 of suit 1, i 3 and 4 give rank 14 of
			// suits 2 and 3, and i 5 to 17 give ranks 2 to 14 of suit 4.
			cpu.m_hand[i].setValues(i < 3 ? 12 + i : i < 5 ? 14 : i - 3, i < 3 ? 1 : i < 5 ? i - 1 : 4, i);
		}
		g.chooseBestFromKitty(cpu);
		assertEquals(12, cpu.m_hand.length);
		// A discard must leave no empty slot behind.
		for (Card c : cpu.m_hand) {
			assertTrue(c != null);
		}
	}
}
