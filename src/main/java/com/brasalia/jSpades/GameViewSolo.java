package com.brasalia.jSpades;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class GameViewSolo
  extends GameView
{
	/**
	 * m_blindBid is the fixed bid taken by a human who accepts a blind bid. It is set to 5 on each
	 * setupScreen call.
	 */
	public int m_blindBid;
	public int m_highScore = 0;
	
	
	@Override
	public void setupScreen()
	{	
		m_blindBid = 5;
		m_gameType = "Four Man Solo";
		
		// Show player two's info
		TableRow pname = (TableRow) findViewById(R.id.p2nameRow);
		TableRow pbid = (TableRow) findViewById(R.id.p2bidRow);
		TableRow pbooks = (TableRow) findViewById(R.id.p2booksRow);
		TableRow pscore = (TableRow) findViewById(R.id.p2scoreRow);
		pname.setVisibility(View.VISIBLE);
		pbid.setVisibility(View.VISIBLE);
		pbooks.setVisibility(View.VISIBLE);
		pscore.setVisibility(View.VISIBLE);
		
		// Show player four's info
		pname = (TableRow) findViewById(R.id.p4nameRow);
		pbid = (TableRow) findViewById(R.id.p4bidRow);
		pbooks = (TableRow) findViewById(R.id.p4booksRow);
		pscore = (TableRow) findViewById(R.id.p4scoreRow);
		pname.setVisibility(View.VISIBLE);
		pbid.setVisibility(View.VISIBLE);
		pbooks.setVisibility(View.VISIBLE);
		pscore.setVisibility(View.VISIBLE);
		
		TableRow tableRow = (TableRow) findViewById(R.id.threeManRow);
		tableRow.setVisibility(View.GONE);
		tableRow = (TableRow) findViewById(R.id.threeManRow1);
		tableRow.setVisibility(View.GONE);
		tableRow = (TableRow) findViewById(R.id.handrow3);
		tableRow.setVisibility(View.GONE);
		
		// Draw player hand on the screen
		for (Player p : m_players) {
			// Only the human's hand is drawn. The card holders are found by id "ch" plus the
			// index, and the card image is found by "c" plus rank, then "_", then suit.
			if (p.m_human == true) {
				int handlength = p.m_hand.length;
				for (int c = 0; c < handlength; c++) {
					Card cardholder = (Card) this.findViewById(getResources().getIdentifier("ch"+c, "id", "com.brasalia.jSpades"));
					Card card = p.m_hand[c];
					cardholder.setImageResource(getResources().getIdentifier("c"+card.m_rank+"_"+card.m_suit, "drawable", "com.brasalia.jSpades"));
					cardholder.m_rank = card.m_rank;
					cardholder.m_suit = card.m_suit;
					card.m_originalX = cardholder.getScrollX();
					card.m_originalY = cardholder.getScrollY();
					card.m_originalPos = c;
				}		
				break;
			}
		}		
	}
	
	
	@Override
	public void tallyHand()
	{
		Player human = null;
		int numWinners = 0;
		int winnerPos = -1;
		int currentPos = -1;
		// Below any score, so the high score is the top one even when all are negative.
		m_highScore = Integer.MIN_VALUE;
		// The stats are recorded from this hand's bids and books before scores change and before
		// updatePlayerScore clears bids and books.
		setTallyStats();
		
		// Calculate the score
		for (Player p : m_players) {
			currentPos++;
			
			if (p.m_bid > p.m_books) {
				
				// Shot
				if (m_sandBags && p.m_wentBlind) {
					p.m_score -= (p.m_bid*20);
				} else {
					p.m_score -= (p.m_bid*10);
				}
				
				if (p.m_human == true) {
					playSound(3);
				}
				
			} else {
				
				// Made bid
				if (p.m_wentBlind) {
					p.m_score += (p.m_bid*20);
				} else if (m_sandBags && p.m_bid > 9) {
					p.m_score += (p.m_bid*20);
				} else if (p.m_bid == 0) {
					if (p.m_books > 0) {
						p.m_score -= 100;
					} else {
						p.m_score += 100;
						
						// Track the nil stat
						if (p.m_human == true) {
							this.editor.putInt("statGotZero", prefs.getInt("statGotZero", 0) + 1);
						}
					}
				} else {
					p.m_score += (p.m_bid*10);
				}
				
				// Add the overflow books (not for blind bids)
				if (!p.m_wentBlind && m_sandBags && p.m_bid > 0) {
					// Every book over the bid scores one point and also counts toward the sandbag
					// total. This applies only to non-blind, non-nil bids with sandbags enabled.
					p.m_sandBags += p.m_books - p.m_bid;
					p.m_score += (p.m_books - p.m_bid);
					// See if we have gone back
					if (p.m_sandBags >= (p.m_sandBagsWentBack*10)) {
						p.m_sandBagsWentBack++;
						p.m_score -= 100;
					}
				}
			}
			
			// Track the high score and any player who reached the max score
			if (p.m_score > m_highScore) {
				m_highScore = p.m_score;
			}
			if (p.m_score >= m_maxScore) {
				// The first player at or over the target counts as a winner. Afterwards players
				// who equal the current top score add to the count, and a strictly higher score
				// makes its player the only winner so far.
				if (p.m_score == m_maxScore || numWinners == 0) {
					numWinners++;
				} else {
					numWinners = 1;
				}
				// Raising m_maxScore to this player's total means a later player in the same pass
				// must reach at least this score to count. An exact tie increments numWinners, so
				// the game continues.
				m_maxScore = p.m_score;
				p.m_gameWiner = true;
				winnerPos = currentPos;
			}
			
			// Reset the player to not have gone blind
			p.m_wentBlind = false;
		}
		
		// See if we have a winner
		if (numWinners == 1) {
			int playerCount = m_players.length;
			// The loop stops at playerCount-2, so the last seat's m_gameWiner flag is never
			// cleared here even when it is not winnerPos.
			for (int i=0; i<playerCount-1; i++) {
				if (i != winnerPos) {
					m_players[i].m_gameWiner = false;
				}
			}
		}
		
		// Set the info on the board
		updatePlayerScore();
		m_dealNo++;
		
		// Rotate players for another hand or endgame
		if (numWinners != 1) {
			// Keep playing - rotate the order of play
			boolean needDealer = true;
			boolean foundNewDealer = false;
			int newPos = 0;
			int pc = 0;
			Player[] startOrderPlayers = new Player[m_numOfPlayers];
			
			// The rotation has two passes. This first pass skips seats up to the current dealer,
			// clears that dealer's flag, and makes the next seat the new dealer. It then appends
			// every later seat in order. With seats A,B(dealer),C,D this pass yields C,D.
			for (Player player : m_players) {				
				// We need to reset the winner
				player.m_gameWiner = false;
				
				// Players to the right of the dealer
				if (player.m_dealer || !needDealer) {
					if (!player.m_dealer && !needDealer && !foundNewDealer) {
						player.m_dealer = true;
						startOrderPlayers[newPos] = player;
						newPos++;
						foundNewDealer = true;
					} else if (!player.m_dealer) {
						startOrderPlayers[newPos] = player;
						newPos++;
					} else if (player.m_dealer && needDealer) {
						player.m_dealer = false;
						needDealer = false;
					}
				}
				
				// Count the seats from the human player on
				if (player.m_human) {
					pc = 2;
				} else if (pc > 0) {
					pc++;
				}
			}
			
			// Add the players before the new dealer
			needDealer = false;
			// The second pass wraps around. It appends the seats from the front of the array until
			// it hits the one just flagged as dealer, so C,D becomes C,D,A. The old dealer was
			// already cleared and is not a break point.
			for (Player p : m_players) {
				if (!p.m_dealer && !needDealer) {
					startOrderPlayers[newPos] = p;
					newPos++;
					if (!p.m_human && pc <= m_numOfPlayers) {
						pc++;
					}
				} else {
					break;
				}
			}
			
			// Finally set the players to their new order
			m_players = startOrderPlayers;
			// After the rotation the new dealer sits at index 0, so seat order always starts with
			// the dealer for the next hand.
			m_players[0].m_dealer = true;
			
			// Reset the start of hand variables
			m_aceClubsPlayed = false;
			m_aceHeartsPlayed = false;
			m_aceDiamondsPlayed = false;
			m_bigJokerPlayed = false;
			m_kingClubsPlayed = false;
			m_kingHeartsPlayed = false;
			m_kingDiamondsPlayed = false;
			m_plays = 0;
			
			// Reset to zero for another hand.
			TextView tv = (TextView) findViewById(R.id.team1bid);
			tv.setText("bid 0");
			
			// See if this player has to go blind
			for (Player p : m_players) {
				if (p.m_human) {
					human = p;
					break;
				}
			}
			// The human is offered a blind bid only when trailing the hand's high score by 100 or
			// more. For example, a human at 150 against a high of 250 gets the offer.
			if ((human.m_score + 100) <= m_highScore) {
				// Offer the player a blind bid
				TableLayout tl = (TableLayout) findViewById(R.id.mainArea);
				tl.setVisibility(View.GONE);
				tl = (TableLayout) findViewById(R.id.blindBidTable);
				tl.setVisibility(View.VISIBLE);
				tv = (TextView) findViewById(R.id.blindBidMsg);
				tv.setText("Go for a blind bid?");
			} else {
				// Start the next hand
				redrawCards();
				setupHand();
			}
			
		} else {
			// This game is over, somebody won
			TableLayout tl = (TableLayout) findViewById(R.id.mainArea);
			tl.setVisibility(View.GONE);
			
			TextView tv = (TextView) findViewById(R.id.winnerText);
			for (Player p : m_players) {
				if (p.m_human) {
					human = p;
					break;
				}
			}
			if (human.m_gameWiner) {
				tv.setText("You win!: Your Score "+human.m_score);
				this.editor.putInt("statWins", prefs.getInt("statWins", 0) + 1);
			} else {
				tv.setText("You lose: Score "+human.m_score);
				this.editor.putInt("statLosses", prefs.getInt("statLosses", 0) + 1);
			}
			this.editor.commit();
			
			int pos = 1;
			for (Player p : m_players) {
				if (!p.m_human) {
					switch (pos) {
						case 1:
							tv = (TextView) findViewById(R.id.p1);
							break;
						case 2:
							tv = (TextView) findViewById(R.id.p2);
							break;
						case 3:
							tv = (TextView) findViewById(R.id.p3);
							break;
						default:
							tv = (TextView) findViewById(R.id.p1);
					}
					tv.setVisibility(View.VISIBLE);
					tv.setText(p.m_name+" Score: "+p.m_score);
					
					pos++;
				}
			}
			
			endGame();
		}
	}
	
	
	@Override
	public void setTrickStats()
	{
		/*
		 * Do Nothing
		 */
	}
	
	
	@Override
	public void setTallyStats()
	{
		for (Player p : m_players) {
			if (p.m_human == true && p.m_books >= 10 && p.m_bid >= 10) {
				this.editor.putInt("statTenOrMore", prefs.getInt("statTenOrMore", 0) + 1);
			}
			if (p.m_human == true && p.m_books == m_cardsInHand && p.m_bid == m_cardsInHand) {
				this.editor.putInt("statGotAll", prefs.getInt("statGotAll", 0) + 1);
			}
			if (p.m_human == true && p.m_bid > p.m_books) {
				this.editor.putInt("statShot", prefs.getInt("statShot", 0) + 1);
			}
			if (p.m_human == true && p.m_books > p.m_bid+1) {
				this.editor.putInt("statUnderBid", prefs.getInt("statUnderBid", 0) + 1);
			}
			if (p.m_human == false && p.m_bid > p.m_books) {
				this.editor.putInt("statShotOpponent", prefs.getInt("statShotOpponent", 0) + 1);
			}
		}
		
		this.editor.commit();
	}
	
	
	@Override
	public void setupHand()
	{
		setupDeck();
		dealHands();
		getBids();
		setupScreen();
		
		// Set the play area message
		TableLayout tl = (TableLayout) findViewById(R.id.playMessage);
		tl.setVisibility(View.INVISIBLE);
		
		for (Player p : m_players) {
			if (p.m_human && p.m_wentBlind == false) {
				// Show the bid table
				tl = (TableLayout) findViewById(R.id.bidTable);
				tl.setVisibility(View.VISIBLE);
				tl = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
				tl.setVisibility(View.GONE);
				setPlayMessage("Choose your bid");
				break;
			}
		}
	}
	
	
	@Override
	public void setupPlayers()
	{
		m_players = new Player[m_numOfPlayers];
		
		// Add players
		for (int i=0; i<m_numOfPlayers; i++) {
			Player p = null;
			if (i==0) {
				// Add you!
				p = new Player();
				p.m_name = prefs.getString("gamername", "You");
				m_humanPlayer = p;
				p.m_human = true;
				p.m_dealer = true;
			} else {
				p = new PlayerCpu();
				p.m_name = getRandomPlayerName();
				p.m_human = false;
				p.m_dealer = false;
			}
			p.m_originalOrder = i;
			m_players[i] = p;
			
			TextView tv = null;
			
			// Set the names on the display
			switch (i) {
				case 0:
					tv = (TextView) findViewById(R.id.team1);
					tv.setText(p.m_name);
					break;
					
				case 1:
					tv = (TextView) findViewById(R.id.p2name);
					tv.setText(p.m_name);
					break;
					
				case 2:
					tv = (TextView) findViewById(R.id.team2);
					tv.setText(p.m_name);
					break;
					
				case 3:
					tv = (TextView) findViewById(R.id.p4name);
					tv.setText(p.m_name);
					break;
			}
		}
	}
	
	
	@Override
	public void getBids()
	{
		int players = m_players.length;
		for (int p=0; p<players; p++) {
			if (m_players[p] instanceof PlayerCpu) {
				PlayerCpu player = (PlayerCpu) m_players[p];
				TextView bid = null;
				player.m_wentBlind = false;
				player.m_bid = getBidForCpu(player);
				
				// Don't bid nil when far behind
				if (player.m_bid == 0 && player.m_score < -100) {
					player.m_bid = m_minimumBid;
				}
				
				// Never go lower than the minimum bid unless bidding nil
				if (player.m_bid < m_minimumBid && player.m_bid != 0) {
					player.m_bid = m_minimumBid;
				}
				
				// Display the bids
				switch (player.m_originalOrder) {
					case 1:
						bid = (TextView) findViewById(R.id.p2bid);
						break;
						
					case 2:
						bid = (TextView) findViewById(R.id.team2bid);
						break;
					
					case 3:
						bid = (TextView) findViewById(R.id.p4bid);
						break;
					
					default:
						bid = (TextView) findViewById(R.id.p2bid);			
				}
				bid.setVisibility(View.VISIBLE);
				// m_wentBlind was set false a few lines above, so the spade bonuses below always
				// apply to CPU bids.
				if (player.m_wentBlind) {
					bid.setText("blind "+player.m_bid);
				} else {
					// Always bid higher if you have a lot of spades
					if (player.m_highSpades > 1 && player.m_spades > 4 && player.m_bid < 5) {
						player.m_bid++;
					}
					if (player.m_highSpades > 2 && player.m_spades > 5 && player.m_bid < 5) {
						player.m_bid++;
					}
					if (player.m_spades > 6 && player.m_bid < 5) {
						player.m_bid++;
					}
					// The bid is capped at the number of cards in hand. The spade bonuses can push
					// it past what is winnable.
					if (player != null && player.m_bid > m_cardsInHand) {
						player.m_bid = m_cardsInHand;
					}
					bid.setText("bid "+player.m_bid);
				}
			}
		}
	}
	
	
	@Override
	public void bidSet(View v)
	{
		Player p = null;

		// HIDE THE CARDS
		TableLayout tl = (TableLayout) findViewById(R.id.handLayout);
		tl.setVisibility(View.GONE);
		
		// Get the human player bid
		for (Player pl : m_players) {
			if (pl.m_human) {
				p = pl;
				break;
			}
		}
		if (p != null) {
			TextView bid = (TextView) findViewById(R.id.txtBidView);
			// The bid text is parsed as an int. Non-numeric text makes parseInt throw.
			p.m_bid = Integer.parseInt((String)bid.getText());
			
			// Never go lower than minimum bid or enforce your selected number
			if (p.m_bid < m_minimumBid && p.m_bid != 0) {
				p.m_bid = m_minimumBid;
			}
			// When there are fewer than four players, nil is not allowed, and a zero bid is raised
			// to the minimum too.
			if (p.m_bid < m_minimumBid && m_numOfPlayers < 4) {
				p.m_bid = m_minimumBid;
			}

			// Display the bid
			bid = (TextView) findViewById(R.id.team1bid);
			bid.setText("bid "+p.m_bid);
			
			if (m_gameID > 0) {
				sendHumanBid();
			}
		}
		
		// Make the bid screen go away and the hand cards appear
		tl = (TableLayout) findViewById(R.id.bidTable);
		tl.setVisibility(View.GONE);
		tl = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
		tl.setVisibility(View.VISIBLE);
		
		// Make the opponent bid visible again
		TextView tv = (TextView) findViewById(R.id.team2bid);
		tv.setVisibility(View.VISIBLE);
		
		// Make the play area show the cards in hand
		tl = (TableLayout) findViewById(R.id.handLayout);
		tl.setVisibility(View.VISIBLE);
		
		// Hide the player two and four score totals
		TextView pScore = (TextView) findViewById(R.id.playerTwoScore);
		TextView p4score = (TextView) findViewById(R.id.playerFourScore);
		pScore.setVisibility(View.GONE);
		p4score.setVisibility(View.GONE);
		
		// In a local game (m_gameID 0) play starts at once. In a networked game, sendHumanBid runs
		// instead and waits for the other bids.
		if (m_gameID == 0) {
			startHand();	
		}
		
	}
	
	
	@Override
	public void blindYesClick(View v)
	{
		Player p = null;
		
		// Get the human player bid
		for (Player pl : m_players) {
			if (pl.m_human) {
				p = pl;
				break;
			}
		}
		if (p != null) {
			p.m_wentBlind = true;
			p.m_bid = m_blindBid;
			TextView bid = (TextView) findViewById(R.id.team1bid);
			bid.setText("blind "+p.m_bid);
			
			if (m_gameID > 0) {
				m_needToSendBlind = true;
			}
		}
		
		hideBlindScreen();
		
		redrawCards();
		setupHand();
		
		if (m_gameID == 0) {
			startHand();	
		}
	}
	
	
	@Override
	public Card playTrickCpu(Player p)
	{
		int handLength = p.m_hand.length;
		boolean needToStopNil = false;

		// If I have a zero bid - throw the lowest card.
		if (p.m_bid == 0 && p.m_books == 0) {
			if (m_winningCard == null) {
				// Throw a low non-trump card
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					// Suits above 3 are treated as trump throughout. Ranks run high, with 14 as
					// the Ace and 17/18 used for jokers. A rank below 10 is treated as a low card.
					if (card.m_rank < 10 && card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Throw the first card you have
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					p.m_hand[i] = null;
					return card;
				}
			} else {
				// Try not to take the trick
				
				// Play under the winning card in the lead suit
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit && card.m_suit == m_winningCard.m_suit && card.m_rank < m_winningCard.m_rank) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow suit when the trick has been trumped
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit && m_winningCard.m_suit > 3) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Play under the winning trump when trump was led
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit > 3 && m_leadCard.m_suit > 3 && m_winningCard.m_suit > 3 && card.m_rank < m_winningCard.m_rank) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow the lead suit
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow a trump lead
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_suit > 3 && m_leadCard.m_suit > 3) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Dump a high non-trump card
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_rank > 12 && card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Dump any non-trump card
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Throw the first card you have
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					p.m_hand[i] = null;
					return card;
				}
			}
		}
		
		// NIL blocking once our own bid is made
		for (Player nilP : m_players) {
			// A CPU that has already made its own bid tries to dodge tricks while any other
			// player's nil is still intact.
			if (nilP.m_bid == 0 && nilP.m_books == 0 && nilP != p) {
				if (p.m_books >= p.m_bid) {
					needToStopNil = true;
					break;
				}
			}
		}	
		if (needToStopNil) {
			if (m_winningCard == null) {
				// Lead a low non-trump card
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_rank < 10 && card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Repeat the low non-trump check
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_rank < 10 && card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
			} else {				
				// Play under the winning card in the lead suit
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit && card.m_suit == m_winningCard.m_suit && card.m_rank < m_winningCard.m_rank) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow suit when the trick has been trumped
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit && m_winningCard.m_suit > 3) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Play under the winning trump when trump was led
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit > 3 && m_leadCard.m_suit > 3 && m_winningCard.m_suit > 3 && card.m_rank < m_winningCard.m_rank) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow the lead suit
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_suit == m_leadCard.m_suit) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Follow a trump lead
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					if (card.m_suit > 3 && m_leadCard.m_suit > 3) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Dump any non-trump card
				for (int i=handLength-1; i>-1; i--) {
					Card card = p.m_hand[i];
					if (card.m_suit < 4) {
						p.m_hand[i] = null;
						return card;
					}
				}
				
				// Throw the first card you have
				for (int i=0; i<handLength; i++) {
					Card card = p.m_hand[i];
					p.m_hand[i] = null;
					return card;
				}
			}
		}
		
		// Play the hand as you should
		if (m_winningCard == null) {
			// Leading the trick
			
			// Lead a non-trump Ace
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_rank == 14 && card.m_suit != 4) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Throw your Kings early in the hand if there no more opponent Ace to catch it
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_rank == 13 && card.m_suit < 4) {
					// Suits 1 to 3 are matched to their aces as hearts, clubs and diamonds. A King
					// is led only once that suit's Ace is gone, since it then cannot be captured
					// by it.
					switch (card.m_suit) {
						case 1:
							if (m_aceHeartsPlayed) {
								p.m_hand[i] = null;
								return card;
							}
							break;
						case 2:
							if (m_aceClubsPlayed) {
								p.m_hand[i] = null;
								return card;
							}
							break;
						case 3:
							if (m_aceDiamondsPlayed) {
								p.m_hand[i] = null;
								return card;
							}
							break;
					}
				}
			}
			
			// Lead a middle non-trump card
			for (int i=0; i<p.m_hand.length; i++) {
				Card card = p.m_hand[i];
				if (card.m_rank > 8 && card.m_rank < 12 && card.m_suit < 4) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// We want to get rid of the Big Joker early
			for (int i=handLength-1; i>-1; i--) {
				Card card = p.m_hand[i];
				if (card.m_rank == 18 || (m_bigJokerPlayed && card.m_rank == 17)) {
					p.m_hand[i] = null;
					return card;
				} else if (card.m_rank < 5) {
					// Stop at the low cards
					break;
				}
			}
			
			// Lead a high trump
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_rank > 9 && card.m_suit > 3) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Otherwise throw the first card
			if (handLength > 0) {
				Card card = p.m_hand[0];
				p.m_hand[0] = null;
				return card;
			}
			
		} else {
			// Last to play: win the trick in the lead suit if possible
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				// m_currentPlayerCount equal to players−1 marks the last seat to play. Winning
				// with any higher card of the lead suit is then certain.
				if (m_currentPlayerCount == m_numOfPlayers - 1 && card.m_suit == m_leadCard.m_suit && card.m_rank > m_winningCard.m_rank) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Play a non-trump Ace on its lead suit
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_rank == 14 && card.m_suit != 4 && card.m_suit == m_leadCard.m_suit && m_winningCard.m_suit < 4) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Play a King once its Ace is gone or when last to play
			for (int i=0; i<handLength; i++) {
				// This King is only played when the trick is not trumped and the suit's Ace is
				// already out, or when nobody plays after this seat.
				Card card = p.m_hand[i];
				if (card.m_rank == 13 && card.m_rank > m_winningCard.m_rank && card.m_suit < 4 && card.m_suit == m_leadCard.m_suit && m_winningCard.m_suit < 4) {
					switch (card.m_suit) {
						case 1:
							if (m_aceHeartsPlayed || m_currentPlayerCount == m_numOfPlayers - 1) {
								p.m_hand[i] = null;
								return card;
							}
							break;
						case 2:
							if (m_aceClubsPlayed || m_currentPlayerCount == m_numOfPlayers - 1) {
								p.m_hand[i] = null;
								return card;
							}
							break;
						case 3:
							if (m_aceDiamondsPlayed || m_currentPlayerCount == m_numOfPlayers - 1) {
								p.m_hand[i] = null;
								return card;
							}
							break;
					}
				}
			}
			
			// Beat the winning card with a 10 to Queen
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_suit != 4) {
					if (card.m_suit == m_leadCard.m_suit && card.m_rank > m_winningCard.m_rank && card.m_rank > 9 && card.m_rank < 13) {
						p.m_hand[i] = null;
						return card;
					}
				}
			}
			
			// Beat the winning card with any card below a King
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_suit < 4) {
					if (card.m_suit == m_leadCard.m_suit && card.m_rank > m_winningCard.m_rank && card.m_rank < 13) {
						p.m_hand[i] = null;
						return card;
					}
				} else if (card.m_suit == 4 && m_leadCard.m_suit == 4 && card.m_rank > m_winningCard.m_rank) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Follow the lead suit
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				if (card.m_suit == m_leadCard.m_suit) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Trump in if it beats the winning card
			for (int i=0; i<handLength; i++) {
				Card card = p.m_hand[i];
				// The CPU trumps a non-trump lead unless a higher trump is already winning.
				if (card.m_suit > 3 && m_leadCard.m_suit < 4 && (m_winningCard.m_suit < 4 || (m_winningCard.m_suit == 4 && m_winningCard.m_rank < card.m_rank))) {
					p.m_hand[i] = null;
					return card;
				}
			}
			
			// Otherwise throw the first card
			if (handLength > 0) {
				Card card = p.m_hand[0];
				p.m_hand[0] = null;
				return card;
			}
			
		}
		
		// Null is returned only when the hand array is empty. The caller must handle that case.
		return null;
	}
	
	
	@Override
	public void updatePlayerBooks(Player p)
	{
		TextView pBooks;
		
		// Display the player books
		switch (p.m_originalOrder) {
			case 0:
				pBooks = (TextView) findViewById(R.id.team1books);
				break;
				
			case 1:
				pBooks = (TextView) findViewById(R.id.p2books);
				break;
				
			case 2:
				pBooks = (TextView) findViewById(R.id.team2books);
				break;
			
			case 3:
				pBooks = (TextView) findViewById(R.id.p4books);
				break;
			
			default:
				pBooks = (TextView) findViewById(R.id.p2books);
				break;
		}
		pBooks.setText("books "+p.m_books);
	}
	
	
	public void updatePlayerScore()
	{
		TextView pScore;
		TextView p2Score = (TextView) findViewById(R.id.playerTwoScore);
		TextView p4Score = (TextView) findViewById(R.id.playerFourScore);
		
		// Clear the player books and set player score
		for (Player p : m_players) {
			// Bids, books and blind flags are cleared here. Any code that reads them must run
			// before this call in tallyHand.
			p.m_books = 0;
			p.m_bid = 0;
			p.m_wentBlind = false;
			
			switch (p.m_originalOrder) {
				case 0:
					TextView tv = (TextView) findViewById(R.id.team1books);
					tv.setText("books 0");
					pScore = (TextView) findViewById(R.id.team1score);
					pScore.setText("total "+p.m_score);
					break;
					
				case 1:
					// P2 BOOKS
					tv = (TextView) findViewById(R.id.p2books);
					tv.setText("books 0");
					// P2 SCORE
					pScore = (TextView) findViewById(R.id.p2score);
					pScore.setText("total "+p.m_score);
					// P2 SCORE - MANDATORY
					p2Score.setText("P2 total "+p.m_score+"  ");
					p2Score.setVisibility(View.VISIBLE);
					break;
					
				case 2:
					tv = (TextView) findViewById(R.id.team2books);
					tv.setText("books 0");
					pScore = (TextView) findViewById(R.id.team2score);
					pScore.setText("total "+p.m_score);
					break;
				
				case 3:
					// P4 BOOKS
					tv = (TextView) findViewById(R.id.p4books);
					tv.setText("books 0");
					// P4 SCORE
					pScore = (TextView) findViewById(R.id.p4score);
					pScore.setText("total "+p.m_score);
					// P4 SCORE - MANDATORY
					p4Score.setText("  P4 total "+p.m_score);
					p4Score.setVisibility(View.VISIBLE);
					break;
					
				default:
					tv = (TextView) findViewById(R.id.p2books);
					tv.setText("books 0");
					pScore = (TextView) findViewById(R.id.p2score);
					pScore.setText("total "+p.m_score);
					break;
			}
		}
		
		// Reset the bid
		TextView es = (TextView) this.findViewById(R.id.txtBidView);
		es.setText("0");
	}
	
	
	@Override
	public void updateTeamBooks(Player p)
	{
		/*
		 * Do Nothing
		 */
	}
	
	
	@Override
	public void setBidAndScore()
	{
		// Load the board and score settings
		m_maxScore = prefs.getInt("Score", 250);
		m_minimumBid = prefs.getInt("Board4", 2);
		m_deuceDiamonds = prefs.getBoolean("DeuceDiamonds", false);
		m_deuceSpades = prefs.getBoolean("DeuceSpades", true);
		m_sandBags = prefs.getBoolean("SandBags", true);
		TextView tv = (TextView) findViewById(R.id.boardAndScore);
		tv.setText("Board "+m_minimumBid+", Max Score "+m_maxScore+". Change in settings.");
		tv.setVisibility(View.VISIBLE);
	}
	
	
	public String getRandomPlayerName()
	{
        final String[] names = {"Al Bundy", "Cornbread", "My Boy Blue", "Dr. Evil", "Bean Counter", "Barack Obama",
        	"Moon Beam", "Bad Check Guy", "George W. Bush", "Luv 2 Renig", "Samuel L. Jackson", "O.D.B.", "Stay High",
        	"Air Jordan", "Jedi Knight", "Corn Bread", "Sarah Palin", "Bill Clinton", "Latoya Jackson", "007", "Pizza Man",
        	"Optimus Prime", "Lil Buddy", "Weezy", "Mr. Bob", "Melvis", "Homey D. Clown", "Charlie Murphy", "Lil Opie",
        	"King Beef", "Jethro", "Bo Jackson", "The Cutie", "Dre", "Sherod", "Black Dynamite", "Cream Corn", "Reality TV Star",
        	"Pookie", "Ray Ray", "Tyrone", "Vinny Chase", "Don Draper", "Carlton", "Sponge Bob", "Groovy", "Ephram", "Yum E",
        	"Afro Mama", "Bus Driver", "The bad truth", "G37", "Sweet E Face", "World Wide", "Onliest One", "Homer Simpson",
        	"Bull Horn", "Foot Doctor", "Mr. Friendly", "Jebediah", "Street Dreams", "Nephew Tommy", "Hustle Man", "puff puff pass",
        	"The Book Mobile", "Test Tube Baby", "wish I could", "Sharpe James", "Super Mario", "Funkadelic", "Whack MC", "Corey Booker",
        	"Bobble Head", "Rev. Brown", "King Tut", "Junebug Spade", "DragonFly Ceasar", "Sleep with dolls", "Soul Glow", "Randy Watson",
        	"Country Singer", "First to run", "I steal cable", "Kujo", "Mr. Fix It", "Tito Jackson", "super freak", "Just Say No",
        	"Sister Johnson", "Mansa Musa", "Chew tobacco", "Frozen Dinner", "Ted Koppel", "Conan O'Brien", "4th string QB",
        	"Facebook Stalker", "Hungry Man", "R&B thug", "Abubakari II", "Ms. Jenkins"};
        
        // Multiplying by names.length-1 means the last name in the list is never chosen. Repeats
        // across seats are possible.
        int r = (int)(Math.random()*(names.length-1));
        
        return names[r];
    }
	
	
	@Override
	public void setupMpGame()
	{
		// Get the network preferences
		this.m_host = prefs.getBoolean("mpHost", false);
		this.m_gameID = prefs.getInt("mpGameID", 0);
		
		// The host sets up the game
		if (this.m_host) {
			setupGame();
		} else {
			// Set the bid and score
			setProperties();
			setBidAndScore();
			
			// Set up player names
			setupPlayers();
		}
	}
	
	
	@Override
	public void setupHandMp()
	{
		// Get rid of the play screen
		removeMpWait();
		
		// Draw your cards
		setupScreen();
		
		// Set the play area message
		TableLayout tl = (TableLayout) findViewById(R.id.playMessage);
		tl.setVisibility(View.INVISIBLE);
		
		for (Player p : m_players) {
			if (p.m_human && p.m_wentBlind == false) {
				// Show the bid table
				tl = (TableLayout) findViewById(R.id.bidTable);
				tl.setVisibility(View.VISIBLE);
				tl = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
				tl.setVisibility(View.GONE);
				setPlayMessage("Choose your bid");
				break;
			} else if (p.m_human && p.m_wentBlind) {
				setPlayMessage("Waiting for bids...");
				new GetBids().execute(m_numOfPlayers);
			}
		}
	}
	
	
	@Override
	public void sendHumanBid()
	{
		for (Player p : m_players) {
			if (p.m_human) {
				if (p.m_wentBlind) {
					// The last argument marks a blind bid with "1" and a normal bid with "0".
					new SendMpBids().execute(p.m_bid+"", p.m_networkOrder+"", prefs.getString("GUID", getUUID()), "1");
				} else {
					new SendMpBids().execute(p.m_bid+"", p.m_networkOrder+"", prefs.getString("GUID", getUUID()), "0");
				}

				setPlayMessage("Getting bids...");

				new GetBids().execute(m_numOfPlayers);
				
				break;
			}
		}
	}

}
