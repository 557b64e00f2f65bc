package com.brasalia.jSpades;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Multiplayer kitty game. The host deals and the kitty is resolved on the host.
 */
public class GameViewKittyMp extends GameViewKitty {
	
	public GameViewKittyMp() {
		
	}
	
	@Override
	public void setupGame() {
		m_host = prefs.getBoolean("mpHost", false);
		m_gameID = prefs.getInt("mpGameID", 0);
		
		// show the download/upload screen
		showMpWait();
		
		// if host, setup the game, if not host go to setupMpGame (configures for MP setup)
		if (m_host) { 
			// Clients build nothing locally and wait for data from the host.
			super.setupGame();
		} else{
			setupMpGame();
		}
	}
	
	@Override
	public void setBidAndScore() {
		// if not the host, ask for the bid and score from parent to all players  
		if (m_host) {
			super.setBidAndScore();
			m_sandBags = false;
		} else {
    		setMpBidAndScore();
    	}
	}
	
	@Override
	public void setupPlayers() {
		super.setupPlayers();
		new SetupMultiplayers().execute();
	}
	
	@Override
	public void getChallenges() {}
	
	@Override
	public void setupHand() {
		if (m_host) {
			m_yourTeam.m_dealer = !m_yourTeam.m_dealer;
			m_opponents.m_dealer = !m_opponents.m_dealer;
			setupDeck();
			dealHands();
			setupKitty();
			
			// send all the hands to the players, if not the game's very first hand
			if (m_dealNo > 0) sendHandsMp();
		} else {
			// if not the host, then go get the hand associated with this player
			getHand();
		}
	}
	
	@Override
	public void sendTrickPlayForMp(Player p) {
		new TrickPlay().execute(p);
	}
	
	@Override
	public void dealHands() {
		int cc = 0;
		// if the kitty-winning card landed in the kitty, swap it into a random dealt position
		for (Card card : m_deck) {
			if ((card.m_rank == 2 || card.m_rank == 15) && card.m_suit == 4){
				if (cc > 47) {
					Card tempCard = m_deck[cc];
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
				Card card = m_deck[(m_cardsInHand * p) + c];

				if ((card.m_rank == 2 || card.m_rank == 15) && card.m_suit == 4) {
					// player won the spades kitty, so reveal the kitty and play hand
					TextView humanLostKitty = (TextView) findViewById(R.id.humanLostKitty);
					TextView teambooks;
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
					kittyhand[c-36] = m_deck[c];
				}
				kittyhand = quickSort(kittyhand, 0, kittyhand.length - 1);
				player.m_hand = kittyhand; // add sorted kitty hand to player

				// discard 6 cards from the kitty hand - cpu only
				if (player instanceof PlayerCpu && m_dealNo > 0) {
					chooseBestFromKitty((PlayerCpu) player);
					m_players[p].m_bid = 2;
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
		m_deck = null; // get rid of the deck, no longer needed
	}
	
	@Override
	public void updatePlayersMp() {
		// change the player order to match the humans original position
		boolean evenTeam = true;
		// On the host, evenTeam stays true, so seats 0 and 2 form the local team.
		if (!m_host) {
			for (int i = 0; i < m_numOfPlayers; i++) {
				Player p = m_players[i];
				// A human in an odd seat on a client means that client's team is seats 1 and 3.
				if (p.m_human && (i % 2 == 1)) {
					evenTeam = false;
					break;
				}
			}
		}
		
    	for (int i = 0; i < m_numOfPlayers; i++) {
    		Player p = m_players[i];
    		
    		// if you won the kitty and you are the host and a CPU, then select kitty
    		if (m_host && p.m_kittyWiner && p instanceof PlayerCpu && m_dealNo == 0) {
    			chooseBestFromKitty((PlayerCpu) p);
    			p.m_bid = 2;
    			p.m_hand = quickSort(p.m_hand, 0, p.m_hand.length - 1);
    			p.m_bid = getBidForCpu((PlayerCpu) p);
    		}
    		
    		if (evenTeam) {
    			switch (i) {
    			case 0:
    				m_yourTeam.m_player1 = p;
    				TextView team1 = (TextView) findViewById(R.id.team1);
    				team1.setText("Your Team");
    				break;
    			case 1:
    				m_opponents.m_player1 = p;
    				TextView team2 = (TextView) findViewById(R.id.team2);
    				team2.setText(p.m_name);
    				break;
    			case 2:
    				m_yourTeam.m_player2 = p;
    				break;
    			case 3:
    				m_opponents.m_player2 = p;
    				break;
    			default:
    				break;
    			}
    		} else {
    			switch (i) {
    			case 0:
    				m_opponents.m_player1 = p;
    				TextView team2 = (TextView) findViewById(R.id.team2);
    				team2.setText(p.m_name);
    				break;
    			case 1:
    				m_yourTeam.m_player1 = p;
    				TextView team1 = (TextView) findViewById(R.id.team1);
    				team1.setText("Your Team");
    				break;
    			case 2:
    				m_opponents.m_player2 = p;
    				break;
    			case 3:
    				m_yourTeam.m_player2 = p;
    				break;
    			default:
    				break;
    			}
    		}
    	}
    }
	
	@Override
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
		setupScreen();
		TableLayout playMsg = (TableLayout) findViewById(R.id.playMessage);
		playMsg.setVisibility(View.INVISIBLE);

		for (Player p : m_players) {
			if (p.m_human && !p.m_wentBlind) {
				TableLayout bidTable = (TableLayout) findViewById(R.id.bidTable);
				bidTable.setVisibility(View.VISIBLE);
				TableLayout p2Andp4p = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
				p2Andp4p.setVisibility(View.GONE);
				// Network orders 0 and 1 wait for the first two bids (GetTeamBids(2)) before their
				// bid button is enabled.
				if (p.m_networkOrder > 1) {
					setPlayMessage("Choose your bid");
				} else {
					setPlayMessage("Waiting for bids...");
					Button b = (Button) findViewById(R.id.bidButton);
					b.setEnabled(false);
					new GetTeamBids().execute(2);
				}
			} else if (p.m_human && p.m_wentBlind) {	
				setPlayMessage("Waiting for bids...");
				new GetTeamBids().execute(m_numOfPlayers);
				return;
			}
		}
	}
}
