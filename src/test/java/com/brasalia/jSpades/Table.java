package com.brasalia.jSpades;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Plays the human seat of a game view as a person would: tapping bid buttons and cards. */
class Table {
	/** Lets time pass: the posted work of the main looper runs, and background tasks get a moment. */
	static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.TRICK_PAUSE));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
		}
	}

	/** Lets time pass until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			step();
		}
		assertTrue(condition.getAsBoolean());
	}

	static boolean shown(Activity a, int id) {
		for (View v = a.findViewById(id); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return a.findViewById(id) != null;
	}

	/** Taps the shown button with the text. */
	static void clickText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && v.isShown()) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the bid button that shows the bid, then Bid. */
	static void bid(GameView g, int bid) {
		for (int row : new int[] {R.id.bidRow1, R.id.bidRow2, R.id.threeManRow1, R.id.threeManRow}) {
			TableRow r = (TableRow) g.findViewById(row);
			for (int i = 0; i < r.getChildCount(); i++) {
				Button b = (Button) r.getChildAt(i);
				if (shown(g, row) && b.getText().toString().equals(bid + "")) {
					b.performClick();
				}
			}
		}
		g.findViewById(R.id.bidButton).performClick();
	}

	/** The holder of a card of the hand that may be played: of the led suit when the hand has it. */
	static Card playable(GameView g) {
		Card pick = null;
		for (int i = 0; i < 18; i++) {
			Card holder = (Card) g.findViewById(g.getResources().getIdentifier("ch" + i, "id", "com.brasalia.jSpades"));
			if (holder.getVisibility() != View.VISIBLE || !holds(g, holder)) {
				continue;
			}
			if (pick == null || (g.m_leadCard != null && holder.m_suit == g.m_leadCard.m_suit)) {
				pick = holder;
			}
		}
		return pick;
	}

	static boolean holds(GameView g, Card holder) {
		for (Card c : g.m_humanPlayer.m_hand) {
			if (c.m_rank == holder.m_rank && c.m_suit == holder.m_suit) {
				return true;
			}
		}
		return false;
	}

	/** Does what the screen asks of the player: bid, discard the kitty, refuse a blind bid or play a card. */
	static void act(GameView g, int bid) {
		if (shown(g, R.id.humanTableKitty)) {
			for (int i = 0; i < 6; i++) {
				g.findViewById(g.getResources().getIdentifier("kh" + i, "id", "com.brasalia.jSpades")).performClick();
			}
		} else if (shown(g, R.id.blindBidTable)) {
			g.findViewById(g.getResources().getIdentifier("blindNo", "id", "com.brasalia.jSpades")).performClick();
		} else if (shown(g, R.id.bidTable) && g.findViewById(R.id.bidButton).isEnabled()) {
			bid(g, bid);
		} else if (g.m_humanTurn) {
			playable(g).performClick();
		}
	}

	/** Does what the screen asks until the condition holds. */
	static void actUntil(GameView g, BooleanSupplier condition) {
		waitFor(() -> {
			if (!condition.getAsBoolean()) {
				act(g, 4);
			}
			return condition.getAsBoolean();
		});
	}

	/** Plays until the winner screen shows, or the number of hands has been dealt. */
	static void play(GameView g, int bid, int hands) {
		for (int i = 0; i < 20000 && !shown(g, R.id.endScreen) && g.m_dealNo < hands; i++) {
			act(g, bid);
			step();
		}
	}
}
