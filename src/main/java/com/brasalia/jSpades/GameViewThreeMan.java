/*
 * Runs a three-player solo game with one human in seat 0 and two computer players in seats 1 and
 * 2, each dealt 18 cards from a 54-card deck. It reuses the four-seat screen: the player-2 and
 * player-4 columns hold the two opponents, team 2 and the bid rows are hidden, and seat 2 maps
 * onto the p4 views and the ec3 card slot. Computer bids come from getBids, which adds blind
 * bidding and spade and queen adjustments. updatePlayerScore clears per-hand books, bids and blind
 * flags while keeping running scores. Every view lookup switches on m_originalOrder, which
 * setupPlayers sets equal to the array index.
 */
package com.brasalia.jSpades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class GameViewThreeMan extends GameViewSolo {
	
	//this splits it up properly
	@Override
	public void setupScreen() {
		
		//make a player 2 name column append to middle
		TableRow pname = (TableRow) findViewById(R.id.p2nameRow);
		// The name, bid, books and score rows for a column are all shown together so the
		// opponent's column is complete.
		TableRow pbid = (TableRow) findViewById(R.id.p2bidRow);
		TableRow pbooks = (TableRow) findViewById(R.id.p2booksRow);
		TableRow pscore = (TableRow) findViewById(R.id.p2scoreRow);
		
		pname.setVisibility(View.VISIBLE);
		pbid.setVisibility(View.VISIBLE);
		pbooks.setVisibility(View.VISIBLE);
		pscore.setVisibility(View.VISIBLE);

		//make a player 4 name column append to right
		TableRow pname1 = (TableRow) findViewById(R.id.p4nameRow);
		TableRow pbid1 = (TableRow) findViewById(R.id.p4bidRow);
		TableRow pbooks1 = (TableRow) findViewById(R.id.p4booksRow);
		TableRow pscore1 = (TableRow) findViewById(R.id.p4scoreRow);
		
		pname1.setVisibility(View.VISIBLE);
		pbid1.setVisibility(View.VISIBLE);
		pbooks1.setVisibility(View.VISIBLE);
		pscore1.setVisibility(View.VISIBLE);
		
		//draw other people's hands
		//center screen
		TableRow threeManRow = (TableRow) findViewById(R.id.threeManRow);
		threeManRow.setVisibility(View.VISIBLE);
		TableRow threeManRow1 = (TableRow) findViewById(R.id.threeManRow1);
		threeManRow1.setVisibility(View.VISIBLE);
		
		//raise player hands
		TableRow bidRow1 = (TableRow) findViewById(R.id.bidRow1);
		bidRow1.setVisibility(View.GONE);
		TableRow bidRow2 = (TableRow) findViewById(R.id.bidRow2);
		bidRow2.setVisibility(View.GONE);	
		TableRow handrow3 = (TableRow) findViewById(R.id.handrow3);
		handrow3.setVisibility(View.VISIBLE);	
		
		//remove team 2
		TableLayout team2Layout = (TableLayout) findViewById(R.id.team2Layout);
		team2Layout.setVisibility(View.GONE);
		
		//show the first human player's hand
	    for(Player p : m_players)
	    {
	    	// Only the first human player's hand is drawn, and the break at the end of the loop
	    	// body stops after that one.
	    	if(!p.m_human)
	    		continue;
	    	
	    	int handLength = p.m_hand.length;
	    	for(int j=0;j<handLength;j++)
	    	{
	  	      // Holder views are found by building the id names ch0, ch1 and so on, so with
	  	      // 18-card hands the layout needs ch0 through ch17.
	  	      Card cardholder = (Card) findViewById(getResources().getIdentifier("ch" + j, "id", 
	    			  "com.brasalia.jSpades"));	
	    	  Card card = p.m_hand[j];
	       	  // The drawable name is built from rank and suit; for example, rank 12 and suit 3
	       	  // give "c12_3".
	       	  cardholder.setImageResource(getResources().getIdentifier("c" + card.m_rank + "_"
	       			  + card.m_suit, "drawable", "com.brasalia.jSpades"));
	       	  //assign rank and suit
	       	  cardholder.m_rank = card.m_rank;
	       	  cardholder.m_suit = card.m_suit;	
	       	  // Records the holder's scroll offset and slot index as the card's original position.
	       	  card.m_originalX = cardholder.getScrollX();
	       	  card.m_originalY = cardholder.getScrollY();
	       	  card.m_originalPos = j;

	    	}
	    	//don't want to continue this
	    	break;
	    }
	}
	
	@Override
	public void setProperties()
	{
		// 54 cards split over 3 players gives 18 each, matching m_cardsInHand.
		m_cardnum = 54;
		m_numOfPlayers = 3;
		m_cardsInHand = 18;
		m_blindBid = 7;
		m_gameType = "Three Man Solo";
	}
	
	@Override
	public void setBidAndScore() {

		// get board and maximum score from preferences
		m_maxScore = prefs.getInt("Score", 250);
		m_minimumBid = prefs.getInt("Board", 4);
		m_deuceDiamonds = prefs.getBoolean("DeuceDiamonds", false);
		m_deuceSpades = prefs.getBoolean("DeuceSpades", true);
		m_sandBags = prefs.getBoolean("SandBags", true);
		
		final TextView boardAndScore = (TextView) findViewById(R.id.boardAndScore);
		boardAndScore.setText("Board " + m_minimumBid
				+ ", Max Score " + m_maxScore
				+ ". Change in settings.");
		boardAndScore.setVisibility(View.VISIBLE);
	}
	
	//one human player and two cpu players
	@Override
	public void setupPlayers() {
	
		// Seat 0 is the human and the dealer, and the other seats are PlayerCpu instances with
		// random names.
		m_players = new Player[m_numOfPlayers];
		
		for (int i = 0; i < m_numOfPlayers; i++) {
			
			Player p;
			
			if (i == 0) {
				p = new Player();
				
				p.m_name = prefs.getString("gamername", "You");
				// get player name from preferences
				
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

			//as it turns out index and original order are equal
			//for the array m_players
			switch(i)
			{
			case 0:
			{
				final TextView p1 = (TextView) findViewById(R.id.team1);
				p1.setText(p.m_name);
			}
			break;
			case 1:
			{
				final TextView p2 = (TextView) findViewById(R.id.p2name);
				p2.setText(p.m_name);
			}
			break;
			// Seat 2 is written to the p4 name view, which is the right-hand column setupScreen
			// shows.
			case 2:
			{
				final TextView p3 = (TextView) findViewById(R.id.p4name);
				p3.setText(p.m_name);	
			}
			break;
			default:
				break;	
			}
		}
	}

	@Override
	public void getBids() {
		TextView bid = null;
		int players = m_players.length;
		
		for (int p = 0; p < players; p++) {
			// Human seats are skipped, so only PlayerCpu instances get a computed bid here.
			if(!(m_players[p] instanceof PlayerCpu))
				continue;
			
			PlayerCpu player = (PlayerCpu)m_players[p];
			
			//get bids for players of computer variety
			//go blind when at least 100 behind the high score
			if ((player.m_score + 100) <= m_highScore && player.m_score > -100) {
                player.m_bid = m_blindBid;
                player.m_wentBlind = true;
            }
            else {
                player.m_wentBlind = false;

                //bid code
                player.m_bid = getBidForCpu(player);

                // The computed bid is clamped up to the board, so a bid of 2 with a board of 4
                // becomes 4.
                if (player.m_bid < m_minimumBid)
                    player.m_bid = m_minimumBid;
            }

			switch (player.m_originalOrder) {
			case 1:
				bid = (TextView) findViewById(R.id.p2bid);
				break;
			case 2:
				bid = (TextView) findViewById(R.id.p4bid);
				break;
			default:
				bid = (TextView) findViewById(R.id.p2bid);
				break;
			}

			bid.setVisibility(View.VISIBLE);

			// The spade and queen additions apply only to non-blind bids and come after the clamp,
			// so they can push the bid above the board. For example, with bid 4, three high
			// spades, seven spades and one queen, the first rule makes it 5 and the second makes
			// it 6. The third rule is skipped because 6 is not below 5, and the queen brings the
			// bid to 7.
			if (player.m_wentBlind == true) {
				bid.setText("blind " + player.m_bid);
			} else {
							
				//more than one high spade and more than four spades add a trick
				if(player.m_highSpades > 1 && player.m_spades > 4 && player.m_bid < 5)
					player.m_bid++;
				//more than two high spades and more than five spades add another trick
				if (player.m_highSpades > 2 && player.m_spades > 5 && player.m_bid < 6)
					player.m_bid++;
				//more than six spades add another trick
				if (player.m_spades > 6 && player.m_bid < 5)
					player.m_bid++;
				//add on the queens bid
				player.m_bid += player.m_queens;
								
				bid.setText("bid " + player.m_bid);
			}
		}
	}
	
	//show cpu card on screen
	@Override
	public void showCardOnScreen(final Player p) {

		ImageView cardholder = null;
		// Seat 2's played card goes into the ec3 slot, and a seat outside 0–2 leaves cardholder
		// null.
		switch(p.m_originalOrder)
		{
		case 0:
			cardholder = (ImageView) findViewById(R.id.ec0);
			break;
		case 1:
			cardholder = (ImageView) findViewById(R.id.ec1);
			break;
		case 2:
			cardholder = (ImageView) findViewById(R.id.ec3);
			break;
		}
		 
		cardholder.setImageResource(getResources().getIdentifier("c" + p.m_currentPlay.m_rank + "_" + p.m_currentPlay.m_suit, "drawable", "com.brasalia.jSpades"));
	}
	
	@Override
	public void updatePlayerBooks(Player p) {

		//book and score column
		TextView pBooks = null;
		
		// Seat 2 maps to the p4 books view, and any other value falls back to player 2.
		switch(p.m_originalOrder)
		{
		case 0:
			pBooks = (TextView) findViewById(R.id.team1books);
			break;
		case 1:
			pBooks = (TextView) findViewById(R.id.p2books);
			break;
		case 2:
			pBooks = (TextView) findViewById(R.id.p4books);
			break;
		default:
			pBooks = (TextView) findViewById(R.id.p2books);
			break;
		}
 
		pBooks.setText("books " + p.m_books);
	}
	
	@Override
	public void updatePlayerScore() {
		
		TextView p2Score = (TextView) findViewById(R.id.playerTwoScore);
		TextView p4Score = (TextView) findViewById(R.id.playerFourScore);
		
		for (Player p : m_players) {

			// Per-hand books, bid and blind flag are cleared for the next hand, while m_score
			// carries over.
			p.m_books = 0;
			p.m_bid = 0;
			p.m_wentBlind = false;
			
			TextView pBooks = null;
			TextView pScore = null;
			
			switch(p.m_originalOrder)
			{
			case 0:
				pBooks = (TextView) findViewById(R.id.team1books);
				pScore = (TextView) findViewById(R.id.team1score);
				break;
			case 1:
				pBooks = (TextView) findViewById(R.id.p2books);
				pScore = (TextView) findViewById(R.id.p2score);
				// The totals for seats 1 and 2 are also shown in the summary views, labeled P2 and
				// P3.
				p2Score.setText("P2 total " + p.m_score + "  \t");
				p2Score.setVisibility(View.VISIBLE);
				break;
			case 2:
				pBooks = (TextView) findViewById(R.id.p4books);
				pScore = (TextView) findViewById(R.id.p4score);
				p4Score.setText("  P3 total " + p.m_score);
				p4Score.setVisibility(View.VISIBLE);
				break;
			default:
				pBooks = (TextView) findViewById(R.id.p2books);
				pScore = (TextView) findViewById(R.id.p2score);
				break;
			}
			
			pBooks.setText("books 0");
			pScore.setText("total " + p.m_score);
		}
		
		// The human's bid display is reset to 0 for the new hand.
		TextView bidView = (TextView) findViewById(R.id.txtBidView);
		bidView.setText("0");
	}
}
