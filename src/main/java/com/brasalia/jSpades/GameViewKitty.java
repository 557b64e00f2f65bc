package com.brasalia.jSpades;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Four-player kitty variant: 54 cards, 12 per player and 6 left in the kitty at deck indices
 * 48–53. The player dealt the kitty card (rank 2 or 15, suit 4) takes the kitty and one book.
 */
public class GameViewKitty extends GameView {

	int m_cardsRemoved = 0;
	
	@Override
	public void setProperties() {
		// 4 × 12 = 48 dealt cards plus a 6-card kitty gives 54.
		m_cardnum = 54;
        m_numOfPlayers = 4;
        m_cardsInHand = 12;
        m_gameType = "Four Man Kitty";
        
        // for the card layout, remove one card (ch12)
        int id = getResources().getIdentifier("ch12", "id", "com.brasalia.jSpades");
        Card card12 = (Card) findViewById(id);
        card12.setVisibility(View.GONE);
	}
	
	@Override
	public void setupHand() {
		m_yourTeam.m_dealer = !m_yourTeam.m_dealer;
		m_opponents.m_dealer = !m_opponents.m_dealer;
		setupDeck();
		dealHands();
		setupKitty();
	}
	
	@Override
	public void dealHands() {
		int cc = 0;
		// if the kitty-winning card landed in the kitty, swap it into a random dealt position
        for (Card card : m_deck) {
        	if ((card.m_rank == 2 || card.m_rank == 15) && card.m_suit == 4) {
        		// An index above 47 means the card sits in the kitty.
        		if (cc > 47) {
	        		Card tempCard = m_deck[cc];
	        		// The random value is in 0..46, and the kitty card is swapped with the card at
	        		// that index.
	        		int rand = (int) (Math.random() * 47);
	        		m_deck[cc] = m_deck[rand];
	        		m_deck[rand] = tempCard;
	        		break;
        		}
        	}
        	cc++;
        }
        
		int c;
        int p;
        Card[] hand;
        
		for (p = 0; p < m_players.length; p++) {
			Player player = m_players[p];
			hand = new Card[m_cardsInHand];
			// init the player to lost kitty
			player.m_kittyWiner = false;
			for (c = 0; c < m_cardsInHand; c++) {
				// Player p gets the contiguous slice m_deck[12p .. 12p+11].
				Card card = m_deck[(m_cardsInHand * p) + c];

				if ((card.m_rank == 2 || card.m_rank == 15) && card.m_suit == 4) {
					// player won the spades kitty, so reveal the kitty and play hand
					TextView humanLostKitty = (TextView) findViewById(R.id.humanLostKitty);
					TextView teambooks;
					// Any player who is not on your team counts as an opponent, and that team
					// starts the hand with one book.
					if (m_yourTeam.m_player1 != player && m_yourTeam.m_player2 != player) {
						m_opponents.m_books = 1;
						teambooks = (TextView) findViewById(R.id.team2books);
						humanLostKitty.setText("Opponent won kitty and got a book");
					} else {
						m_yourTeam.m_books = 1;
						teambooks = (TextView) findViewById(R.id.team1books);
						humanLostKitty.setText("Teammate won kitty and got a book");
					}
					teambooks.setText("books 1");
					player.m_kittyWiner = true;

					if (player.m_human == true) {
						m_humanWonKitty = true;
						// The win is counted only for the human player, and it is committed right
						// away.
						editor.putInt("statTimesWonKitty", (prefs.getInt("statTimesWonKitty", 0) + 1));
						editor.commit();
					} else {
						m_humanWonKitty = false;
					}
				}
				hand[c] = card;
			}
			
			// if the player won the kitty, show the kitty to the team
			if (player.m_kittyWiner == true) {
				// get the kitty, add to hand, and sort
				Card[] kittyhand = new Card[18];
				for (c = 0; c < m_cardsInHand; c++) {
					kittyhand[c] = hand[c];
				}
				for (c = 48; c < m_cardnum; c++) {
					// Kitty indices 48..53 map to slots 12..17 (for example, 48 − 36 = 12).
					kittyhand[c-36] = m_deck[c];
				}
				kittyhand = quickSort(kittyhand, 0, kittyhand.length - 1);
				player.m_hand = kittyhand; // add sorted kitty hand to player
				
				// discard 6 cards from the kitty hand - cpu only
				if (player instanceof PlayerCpu) {
					// A CPU winner discards back to 12 cards here. A human winner keeps 18 until
					// removeKittyCard has run six times.
					chooseBestFromKitty((PlayerCpu) player);
					m_players[p].m_bid = 1;
				}
			} else {
				// if did not win the kitty, then sort the player's original hand
				hand = quickSort(hand, 0, hand.length - 1);
				player.m_hand = hand;
			}
			if (player instanceof PlayerCpu) {
				player.m_bid = getBidForCpu((PlayerCpu) player);
			}
		}
		// The next deal needs setupDeck to run first, because m_deck is now null.
		m_deck = null; // get rid of the deck, no longer needed
	}
	
	public void setupKitty() {
		TableLayout mainTable = (TableLayout) findViewById(R.id.mainArea);
		mainTable.setVisibility(View.GONE);
		LinearLayout kittyTable = (LinearLayout) findViewById(R.id.kittyArea);
		kittyTable.setVisibility(View.VISIBLE);
		TableLayout humanTableKitty = (TableLayout) findViewById(R.id.humanTableKitty);
		TableLayout playTableKitty = (TableLayout) findViewById(R.id.playTableKitty);
		TextView humanMsgKitty = (TextView) findViewById(R.id.humanMsgKitty);
		// A human winner sees the 18-card hand and picks discards. Otherwise the winner's seat is
		// marked and the table resumes after a pause.
		if (m_humanWonKitty) {
			humanTableKitty.setVisibility(View.VISIBLE);
			playTableKitty.setVisibility(View.GONE);
			humanMsgKitty.setVisibility(View.VISIBLE);
			// Draw the Main Player's hand onto the kitty screen
			for (Player p : m_players) {
				if (p.m_human) {
					int cardsLength = p.m_hand.length;
					for (int i = 0; i < cardsLength; i++) {
						// This assumes holders kh0..kh17 exist, one per card in the 18-card hand.
						String cardId = "kh" + i;
						int id = getResources().getIdentifier(cardId, "id", "com.brasalia.jSpades");
						KittyCard cardholder = (KittyCard) findViewById(id);
						Card card = p.m_hand[i];
						String idName = "c" + card.m_rank + "_" + card.m_suit;
						id = getResources().getIdentifier(idName, "drawable", "com.brasalia.jSpades");
						cardholder.setImageResource(id);
						cardholder.m_rank = card.m_rank;
						cardholder.m_suit = card.m_suit;
					}
					break;
				}
			}
			humanTableKitty.invalidate();
		} else {
			humanTableKitty.setVisibility(View.GONE);
			playTableKitty.setVisibility(View.VISIBLE);
			humanMsgKitty.setVisibility(View.GONE);
			// show who got the kitty
			for (Player p : m_players) {
				if (p.m_kittyWiner) {
					ImageView kc;
					// Any order outside 0–3 falls back to seat kc3.
					switch (p.m_originalOrder) {
					case 0:
						kc = (ImageView) findViewById(R.id.kc0);
						break;
					case 1:
						kc = (ImageView) findViewById(R.id.kc1);
						break;
					case 2:
						kc = (ImageView) findViewById(R.id.kc2);
						break;
					case 3:
						kc = (ImageView) findViewById(R.id.kc3);
						break;
					default:
						kc = (ImageView) findViewById(R.id.kc3);
						break;
					}
					int id = getResources().getIdentifier("c2_4", "drawable", "com.brasalia.jSpades");
					kc.setImageResource(id);
					kc.invalidate();
					break;
				}
			}
			// finishSetupHand runs after the sleep, on the UI thread via onPostExecute.
			new BackgroundSleepKitty().execute(); // sleep for 3 seconds and then go to the main table
		}
	}
	
	/**
	 * This is reached either after the 3-second pause or after the human's sixth discard.
	 */
	public void finishSetupHand() {
		// clear the kitty area and return everything back to normal before the bidding starts
		for (int i = 0; i < 4; i++) {
			ImageView kc;
			switch (i) {
			case 0:
				kc = (ImageView) findViewById(R.id.kc0);
				break;
			case 1:
				kc = (ImageView) findViewById(R.id.kc1);
				break;
			case 2:
				kc = (ImageView) findViewById(R.id.kc2);
				break;
			case 3:
				kc = (ImageView) findViewById(R.id.kc3);
				break;
			default:
				kc = (ImageView) findViewById(R.id.kc3);
				break;
			}
			int id = getResources().getIdentifier("emptycard", "drawable", "com.brasalia.jSpades");
			kc.setImageResource(id);
		}
		
		TableLayout mainTable = (TableLayout) findViewById(R.id.mainArea);
		mainTable.setVisibility(View.VISIBLE);
		LinearLayout kittyTable = (LinearLayout) findViewById(R.id.kittyArea);
		kittyTable.setVisibility(View.GONE);
		
		// begin the bidding here
		getBids();
		setupScreen();
		TableLayout playMsg = (TableLayout) findViewById(R.id.playMessage);
		playMsg.setVisibility(View.INVISIBLE);
		
		if (m_yourTeam.m_wentBlind == false) {
			TableLayout bidTable = (TableLayout) findViewById(R.id.bidTable);
			bidTable.setVisibility(View.VISIBLE);
			TableLayout p2Andp4p = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
			p2Andp4p.setVisibility(View.GONE);
			Player partner = null;
			if (m_yourTeam.m_player1.m_human == true)
				partner = m_yourTeam.m_player2;
			else
				partner = m_yourTeam.m_player1;
			String bidMessage = "Partner bid " + partner.m_bid + ". Choose bid for your team.";
			setPlayMessage(bidMessage);
			
			if (m_yourTeam.m_dealer == false) {
				TextView team2bid = (TextView) findViewById(R.id.team2bid);
				team2bid.setVisibility(View.INVISIBLE);
			}
		} else {
			startHand();
		}
	}
	
	/**
	 * The delay is done off the UI thread so the kitty reveal stays on screen without freezing the
	 * interface.
	 */
	private class BackgroundSleepKitty extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {Thread.sleep(3000);} 
			catch (InterruptedException e) {}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void a) {
			 finishSetupHand(); // update the view after 3 seconds of sleep
		}
	}
	
	@Override
	public void getBids() {
		// start from the sum of both opponents' bids and adjust by their spades and kitty
		m_opponents.m_bid = m_opponents.m_player1.m_bid + m_opponents.m_player2.m_bid;
		
		PlayerCpu op1 = (PlayerCpu) m_opponents.m_player1;
		PlayerCpu op2 = (PlayerCpu) m_opponents.m_player2;
		
		if (op1.m_highSpades + op2.m_highSpades > 2 && m_opponents.m_player1.m_bid < 5) m_opponents.m_bid++;
		if (op1.m_spades + op2.m_spades > 6 && m_opponents.m_player1.m_bid < 5) m_opponents.m_bid++;
		if (op1.m_spades + op2.m_spades > 8 && m_opponents.m_bid < 8) m_opponents.m_bid++;
		// A team that lacks the kitty gives up up to 2 from a bid above 5. For example, a bid of 7
		// drops to 5.
		if (!op1.m_kittyWiner && !op2.m_kittyWiner && m_opponents.m_bid > 5) m_opponents.m_bid--;
        if (!op1.m_kittyWiner && !op2.m_kittyWiner && m_opponents.m_bid > 6) m_opponents.m_bid--;
		// The minimum bid is applied before the cap of 11, so the cap wins if m_minimumBid is ever
		// above 11.
		if (m_opponents.m_bid < m_minimumBid) m_opponents.m_bid = m_minimumBid;
		if (m_opponents != null && m_opponents.m_bid > 11) m_opponents.m_bid = 11; // hard-cap the bid at 11
		
		TextView opponentsBid = (TextView) findViewById(R.id.team2bid);
		opponentsBid.setText("bid " + m_opponents.m_bid);
	}
	
	/**
	 * Called once per card the human taps. The sixth call compacts the hand to 12 cards and moves
	 * on to bidding.
	 */
	public void removeKittyCard(Card card) {
		for (Player p : m_players) {
			if (p.m_human) {
				if (m_cardsRemoved < 6) {
					int cardsLength = p.m_hand.length;
					for (int i = 0; i < cardsLength; i++) {
						Card c = p.m_hand[i];
						if (c != null && card.m_rank == c.m_rank && card.m_suit == c.m_suit) {
							p.m_hand[i] = null;
							card.setVisibility(View.GONE);
							break;
						}
					}
					m_cardsRemoved++;
				}
				
				// finish updating the hand if the 6 cards have been removed
				if (m_cardsRemoved == 6) {
					// first get rid of the kitty cards from the player's hand
					int cc = 0;
					// Nulls left by the discards are squeezed out in order. This assumes the hand
					// has 18 slots.
					Card[] newHand = new Card[m_cardsInHand];
					for (int i = 0; i < 18; i++) {
						if (p.m_hand[i] != null && cc < m_cardsInHand) {
							newHand[cc] = p.m_hand[i];
							cc++;
						}
					}
					
					// reset the counter and clear the kitty card holders
					m_cardsRemoved = 0;
					p.m_hand = newHand;
					// All 18 holders are emptied and made visible again for the next kitty.
					for (int i = 0; i < 18; i++) {
						KittyCard cardHolder = (KittyCard) findViewById(getResources().getIdentifier("kh" + i, "id", "com.brasalia.jSpades"));
						int id = getResources().getIdentifier("emptycard", "drawable", "com.brasalia.jSpades");
						cardHolder.setImageResource(id);
						cardHolder.setVisibility(View.VISIBLE);
					}
					finishSetupHand();
				}
				break;
			}
		}
	}
	
	/**
	 * The CPU discards 6 of its 18 cards: first non-spades below rank 13, then non-spades below
	 * rank 14, then every other card from the front. The rest are compacted into a 12-card hand.
	 */
	public void chooseBestFromKitty(PlayerCpu p) {
		int i;
		Card c;
		int cc = 0;

		// discard non-spade cards ranked below 13 - cpu only
		for (i = 0; i < 18; i++) {
			c = p.m_hand[i];
			if (p.m_hand[i] != null) {
				if (cc != 6) {
					if (c.m_rank < 13 && c.m_suit < 4) {p.m_hand[i] = null;cc++;}
				}
			}
		}

		if (cc < 6) {
			// discard non-spade cards ranked below 14 - cpu only
			for (i = 0; i < 18; i++) {
				c = p.m_hand[i];
				if (p.m_hand[i] != null) {
					if (cc != 6) {
						if (c.m_rank < 14 && c.m_suit < 4) {p.m_hand[i] = null;cc++;}
					}
				}
			}
		}

		if (cc < 6) {
			// fallback: clear every other slot from the front of the hand until six are gone
			for (i = 0; cc < 6; i += 2) {
				if (p.m_hand[i] != null) {p.m_hand[i] = null;cc++;}
			}
		}

		cc = 0;
		Card[] newhand = new Card[m_cardsInHand];
		for (i = 0; i < 18; i++) {
			if (p.m_hand[i] != null) {
				newhand[cc] = p.m_hand[i];
				cc++;
			}
		}
		p.m_hand = newhand;
	}
}
