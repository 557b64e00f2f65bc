package com.brasalia.jSpades;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Four-player multiplayer game. Only the host builds and deals the deck. Other devices receive
 * their hand, bids and scores from the host.
 */
public class GameViewFourManMp extends GameView {
	
	public GameViewFourManMp() {
		
	}
	
	@Override
	public void setupGame() {
		// These preferences are read before anything else, because every later override branches
		// on m_host.
		m_host = prefs.getBoolean("mpHost", false);
		m_gameID = prefs.getInt("mpGameID", 0);
		
		// show the download/upload screen
		showMpWait();
		// Clients skip local game setup entirely, so the deck and hands exist only on the host.
		if (m_host) { 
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
			// don't count sandbags in multiplayer
			m_sandBags = false;
		} else {
    		setMpBidAndScore();
    	}
	}
	
	@Override
	public void setupDeck() {
		// On a client this is a no-op, so no local deck is ever created.
		if (m_host) {
			super.setupDeck();
		}
	}
	
	@Override
	public void setupPlayers() {
		super.setupPlayers();
		new SetupMultiplayers().execute();
	}
	
	@Override
	public void setupHand() {
		if (m_host) {
			// Both dealer flags are flipped so the deal alternates between teams each hand.
			m_yourTeam.m_dealer = !m_yourTeam.m_dealer;
			m_opponents.m_dealer = !m_opponents.m_dealer;
			setupDeck();
			dealHands();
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
			}
			
			// send all the hands to the players, if not the game's very first hand
			if (m_dealNo > 0) sendHandsMp();
			// a blind bid is sent with the poll of the bids, as a joiner's is
			if (m_yourTeam.m_wentBlind) {
				setPlayMessage("Waiting for bids...");
				new GetTeamBids().execute(m_numOfPlayers);
			}
		} else {
			// if not the host, then go get the hand associated with this player
			getHand();
		}
	}
	
	/**
	 * Challenges are disabled in multiplayer.
	 */
	@Override
	public void getChallenges() {}
	
	@Override
	public void sendTrickPlayForMp(Player p) {
		new TrickPlay().execute(p);
	}
}
