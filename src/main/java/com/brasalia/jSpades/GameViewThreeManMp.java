package com.brasalia.jSpades;

import android.view.View;
import android.widget.TextView;

public class GameViewThreeManMp extends GameViewThreeMan {

	@Override
	public void setupGame() {

		// Same host check as the solo multiplayer view: only the host runs the normal setup.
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
		// Sandbags are turned off only on the host; a non-host takes its settings from
		// setMpBidAndScore.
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

		// Hands are sent only when m_dealNo is above 0. Before that the host deals and bids
		// locally.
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

	// Sends a player's trick play to the other players in MP
	// context
	@Override
	public void sendTrickPlayForMp(Player p) {
		new TrickPlay().execute(p);
	}

	public void updateTeamsMp() {
		// NO TEAMS IN THREE MAN
	}

	@Override
	public void updatePlayersMp() {

		for (int i = 0; i < m_numOfPlayers; i++) {

			Player p = m_players[i];
			TextView pv = null;
			// Seat 2 maps to p4name, matching the three-man layout. An order outside 0..2 leaves
			// pv null.
			switch (p.m_originalOrder) {
			case 0:
				pv = (TextView) findViewById(R.id.team1);
				break;
			case 1:
				pv = (TextView) findViewById(R.id.p2name);
				break;
			case 2:
				pv = (TextView) findViewById(R.id.p4name);
				break;
			}
			pv.setText(p.m_name);
			pv.invalidate();
		}
	}

	@Override
	public void setBidsMp() {

		int players = m_players.length;
		TextView bid = null;

		for (int p = 0; p < players; p++) {
			Player player = m_players[p];

			// Seat 0 uses the team1 bid label; in three-man play that is the human's own bid.
			switch (player.m_originalOrder) {
			case 0:
				bid = (TextView) findViewById(R.id.team1bid);
				break;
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

			if (player.m_wentBlind == true)
				bid.setText("blind " + player.m_bid);
			else
				bid.setText("bid " + player.m_bid);
		}
	}

	// no challenges in three man multiplayer
	@Override
	public void getChallenges() {

	}
}
