/*
 * Adapts the solo game view for multiplayer by reading a host flag and game ID from preferences,
 * then branching on that flag. The host runs the inherited setup, deals, bids and sends hands,
 * while a joining device fetches the game and its hand instead. Views are chosen by each player's
 * original seat: seats 0 and 2 use the team fields, and seats 1 and 3 use the individual fields.
 */
package com.brasalia.jSpades;

import android.view.View;
import android.widget.TextView;

public class GameViewSoloMp extends GameViewSolo {

	@Override
	public void setupGame() {
		
		// These are read before anything else because setBidAndScore and setupHand also branch on
		// m_host.
		m_host = prefs.getBoolean("mpHost", false);
		m_gameID = prefs.getInt("mpGameID", 0);
		
		// while waiting show message
		showMpWait();

		if (m_host) {
			super.setupGame();
		} else {
			setupMpGame();
		}
	}

	@Override
	public void setBidAndScore() {
		if (m_host) {
			super.setBidAndScore();
			// don't count sandbags in multiplayer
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
	public void setupHand() {

		// The host deals and computes bids locally, but it sends hands to the others only when
		// m_dealNo is above zero.
		if (m_host) {
			setupDeck();
			dealHands();
			getBids();
			// allow host to sort her hand
			setupHandMp();

			// send hands to other players
			if (m_dealNo > 0)
				sendHandsMp();

		} else {
			getHand();
		}
	}

	// Sends a player's trick play to the other players in MP context
	@Override
	public void sendTrickPlayForMp(Player p) {
        new TrickPlay().execute(p);
	}

	@Override
	public void setBidsMp() {

		int players = m_players.length;
		TextView bid = null;

		for (int p = 0; p < players; p++) {
			Player player = m_players[p];

			switch (player.m_originalOrder) {
			case 0:
				bid = (TextView) findViewById(R.id.team1bid);
				break;
			case 1:
				bid = (TextView) findViewById(R.id.p2bid);
				break;
			case 2:
				bid = (TextView) findViewById(R.id.team2bid);
				break;
			case 3:
				bid = (TextView) findViewById(R.id.p4bid);
				break;
			// A seat outside 0–3 falls back to the player-2 bid view.
			default:
				bid = (TextView) findViewById(R.id.p2bid);
				break;
			}

			bid.setVisibility(View.VISIBLE);

			if (player.m_wentBlind == true)
				bid.setText("blind " + player.m_bid);
			else
				bid.setText("bid " + player.m_bid);
		}
	}

	@Override
	public void updatePlayersMp() {
		
		for (int i = 0; i < m_numOfPlayers; i++) {

			Player p = m_players[i];
			TextView pv = null;
			// There is no default case here, so every m_originalOrder must be 0–3 or pv stays
			// null.
			switch(p.m_originalOrder)
			{
			case 0:
				pv = (TextView) findViewById(R.id.team1);
				break;
			case 1:
				pv = (TextView) findViewById(R.id.p2name);
				break;
			case 2:
				pv = (TextView) findViewById(R.id.team2);
				break;
			case 3:
				pv = (TextView) findViewById(R.id.p4name);
				break;
			}
			pv.setText(p.m_name);
			pv.invalidate();
		}
	}

	// In SOLO don't need challenges
	@Override
	public void getChallenges() {
		
	}
	
}
