/*
 * Robolectric tests of the offline games. They play whole games to the winner screen and check the
 * stored stats. They also check hand sorting, the follow-suit rule, the deck's makeup, the trick
 * winner, hand scoring with the blind-bid offer, the sound setting and the dealer flag. Each test
 * builds its own activity. Setup steps write to device A's preferences, which is the app's own
 * file.
 */
package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	@Test
	public void fourManPlaysToTheWinnerScreenAndStoresTheStats() {
		// Written before the activity is built, so the game is created with it.
		Devices.prefs(Devices.A).edit().putInt("Score", 150).commit();
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		assertEquals(13, g.m_humanPlayer.m_hand.length);
		// Any partner bid passes; only the wording is fixed.
		assertTrue(Table.text(g, R.id.playMessageText).matches("Partner bid \\d+\\. Choose bid for your team\\."));
		Table.bid(g, 4);
		assertEquals("bid 4", Table.text(g, R.id.team1bid));
		Table.play(g, 4, 1);
		assertEquals("total " + g.m_yourTeam.m_score, Table.text(g, R.id.team1score));
		assertEquals("total " + g.m_opponents.m_score, Table.text(g, R.id.team2score));

		Table.play(g, 4, 100);
		assertTrue(Table.shown(g, R.id.winnerText));
		// The expected text follows whichever team won, so either outcome passes.
		assertTrue(Table.text(g, R.id.winnerText).startsWith(g.m_yourTeam.m_gameWiner ? "You win!" : "You lose"));
		assertEquals("Opponents Score: " + g.m_opponents.m_score, Table.text(g, R.id.p1));
		SharedPreferences prefs = Devices.prefs(Devices.A);
		// A finished game records exactly one win or one loss.
		assertEquals(1, prefs.getInt("statWins", 0) + prefs.getInt("statLosses", 0));
	}

	@Test
	public void theHandIsSortedAndACardOffTheLedSuitIsRefused() {
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		Card[] hand = g.m_humanPlayer.m_hand;
		for (int i = 1; i < hand.length; i++) {
			// With suit counting for 100 and ranks staying below 100, the order is by suit and
			// then by rank. For example, rank 14 of suit 1 gives 114, which sorts before rank 3 of
			// suit 2 at 203.
			assertTrue(hand[i - 1].m_suit * 100 + hand[i - 1].m_rank < hand[i].m_suit * 100 + hand[i].m_rank);
		}
		Table.bid(g, 4);
		// Steps the game up to 500 times, looking for a human turn in a trick where a card of
		// another suit is showing while the hand still holds the led suit.
		for (int i = 0; i < 500; i++) {
			if (g.m_humanTurn && g.m_leadCard != null) {
				Card offSuit = null;
				boolean holdsLedSuit = false;
				for (Card c : g.m_humanPlayer.m_hand) {
					holdsLedSuit |= c.m_suit == g.m_leadCard.m_suit;
				}
				// Looks up the card holders ch0 to ch12 by name. Only the visible holders are
				// still in the hand.
				for (int c = 0; c < 13; c++) {
					Card holder = (Card) g.findViewById(g.getResources().getIdentifier("ch" + c, "id", "com.brasalia.jSpades"));
					if (holder.getVisibility() == View.VISIBLE && holder.m_suit != g.m_leadCard.m_suit) {
						offSuit = holder;
					}
				}
				// If the hand has no card of the led suit, any card is legal, so the refusal is
				// tested only when it holds one.
				if (holdsLedSuit && offSuit != null) {
					int held = g.m_humanPlayer.m_hand.length;
					offSuit.performClick();
					assertEquals("You must follow suit", Table.text(g, R.id.playMessageText));
					// A refused card stays in the hand, and the turn stays with the human.
					assertEquals(held, g.m_humanPlayer.m_hand.length);
					assertTrue(g.m_humanTurn);
					return;
				}
			}
			Table.act(g, 4);
			Table.step();
		}
		// Fails the test if the 500 steps never produced such a trick.
		throw new AssertionError("no trick where a card could be played off the led suit");
	}

	static Card card(GameView g, int rank, int suit) {
		return g.newCard(rank, suit, 0);
	}

	@Test
	public void theDeckFollowsItsSizeAndTheDeuceSettings() {
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		List<String> deck = new ArrayList<>();
		for (Card c : g.m_deck) {
			deck.add(c.m_rank + "_" + c.m_suit);
		}
		assertEquals(52, deck.size());
		// The default 52-card deck holds suit-4 ranks 15, 17 and 18 and the rank-2 card of suit 3.
		// It holds no rank-2 card of suits 1, 2 or 4.
		assertTrue(deck.contains("15_4") && deck.contains("17_4") && deck.contains("18_4") && deck.contains("2_3"));
		assertFalse(deck.contains("2_1") || deck.contains("2_2") || deck.contains("2_4"));
		// A rebuild with 54 cards adds the rank-2 cards of suits 1 and 2, and no card is repeated.
		g.m_cardnum = 54;
		g.setupDeck();
		deck.clear();
		for (Card c : g.m_deck) {
			deck.add(c.m_rank + "_" + c.m_suit);
		}
		assertEquals(54, deck.stream().distinct().count());
		assertTrue(deck.contains("2_1") && deck.contains("2_2"));
	}

	/** A trump beats the led suit, a card off the led suit never wins, and the winner leads next. */
	@Test
	public void theHighestTrumpElseTheHighestOfTheLedSuitWins() {
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		// Clears the trick so that p[0] leads a fresh one.
		g.m_leadCard = null;
		g.m_currentPlayerCount = 0;
		g.m_turn = 0;
		Player[] p = g.m_players;
		g.cardPlayed(p[0], card(g, 10, 1));
		// A higher card off the led suit, the 14 of suit 2 against a 10 of suit 1, does not take
		// the trick.
		g.cardPlayed(p[1], card(g, 14, 2));
		assertSame(p[0], g.m_trickLeader);
		g.cardPlayed(p[2], card(g, 3, 4));
		g.cardPlayed(p[3], card(g, 13, 1));
		// The 3 of suit 4 still leads after the 13 of the led suit, so a trump outranks any card
		// of the led suit.
		assertSame(p[2], g.m_trickLeader);
		g.finishTrick();
		// p[2] won, so p[2] leads next. The book goes to your team, the team p[2] sits on.
		assertEquals(2, g.m_turn);
		assertEquals(1, g.m_yourTeam.m_books);
		assertEquals("books 1", Table.text(g, R.id.team1books));
	}

	@Test
	public void tallyHandScoresBidsSetsAndSandbagsThenOffersABlindBid() {
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		g.m_yourTeam.m_bid = 4;
		g.m_yourTeam.m_books = 7;
		g.m_yourTeam.m_sandBags = 8;
		g.m_opponents.m_bid = 7;
		g.m_opponents.m_books = 6;
		g.m_opponents.m_score = 200;
		Player dealer = g.m_players[0];
		g.tallyHand();
		// 40 for the bid, 3 over it, and 100 off as the bags pass ten
		assertEquals(40 + 3 - 100, g.m_yourTeam.m_score);
		// The 3 books over the bid raise the bags from 8 to 11, and the count is not cut back by
		// ten.
		assertEquals(11, g.m_yourTeam.m_sandBags);
		// Opponents bid 7 and took 6, a set worth 10 per bid trick: 200 - 70 = 130.
		assertEquals(200 - 70, g.m_opponents.m_score);
		// The seats rotate by one, so the last hand's dealer moves from index 0 to index 3.
		assertSame(dealer, g.m_players[3]);
		assertTrue(Table.shown(g, R.id.blindBidTable));
		assertEquals("Go for a blind bid?", Table.text(g, R.id.blindBidMsg));

		g.findViewById(R.id.blindYes).performClick();
		assertEquals("blind 6", Table.text(g, R.id.team1bid));
		assertTrue(g.m_yourTeam.m_wentBlind);
		// Play has begun: either it is the human's turn, or a CPU has already played.
		assertTrue(g.m_humanTurn || g.m_currentPlayerCount > 0);
	}

	/** A set plays the shotgun, only while the Sound setting is on. */
	@Test
	public void aSetPlaysTheShotgunOnlyWhileSoundIsOn() {
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		g.m_yourTeam.m_bid = 5;
		g.tallyHand();
		assertTrue(shadowOf(g.m_soundPool).wasResourcePlayed(R.raw.shotgun));

		// Clears the recorded plays so the second check sees only the second tally.
		shadowOf(g.m_soundPool).clearPlayed();
		// Changed after the activity was built, and still honoured at the next tally.
		Devices.prefs(Devices.A).edit().putBoolean("Sound", false).commit();
		g.m_yourTeam.m_bid = 5;
		g.tallyHand();
		assertFalse(shadowOf(g.m_soundPool).wasResourcePlayed(R.raw.shotgun));
	}

	/** In every hand the dealer flag names the team of the seat that deals, and the opponents' bid shows while you bid only when yours deals. */
	@Test
	public void theDealerFlagFollowsTheDealInFourManAndKitty() {
		Devices.prefs(Devices.A).edit().putInt("Score", 1000).commit();
		for (Class<? extends GameView> game : List.of(GameView.class, GameViewKitty.class)) {
			GameView g = Robolectric.buildActivity(game).setup().get();
			for (int hand = 0; hand < 3; hand++) {
				// Runs each hand forward until the bidding opens.
				Table.actUntil(g, () -> Table.shown(g, R.id.bidTable));
				// m_players[0] holds the seat that deals, as the tally test shows by rotating the
				// dealer out of index 0.
				boolean yoursDeals = g.teamOf(g.m_players[0]) == g.m_yourTeam;
				assertEquals(yoursDeals, g.m_yourTeam.m_dealer);
				assertEquals(yoursDeals, g.findViewById(R.id.team2bid).getVisibility() == View.VISIBLE);
				Table.play(g, 4, hand + 1);
			}
		}
	}
}
