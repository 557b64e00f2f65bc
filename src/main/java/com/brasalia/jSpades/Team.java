/*
 * Groups a team's two players with its bid, books, score, sand-bag counts and flags; the
 * constructor zeroes the counters but starts m_sandBagsWentBack at 1.
 */
package com.brasalia.jSpades;

public class Team 
{
	/* Data Members */
	String		m_name;
	Player		m_player1;
	Player		m_player2;
	int			m_bid;
	int			m_books;
	int			m_score;
	int			m_sandBags;
	int			m_sandBagsWentBack;
	boolean		m_dealer;
	boolean		m_wentBlind;
	boolean		m_gameWiner;
	
	/* Constructor */
	public Team()
	{
		m_bid = 0;
		m_books = 0;
		m_score = 0;
		m_sandBags = 0;
		m_sandBagsWentBack = 1;
		m_wentBlind = false;
		m_gameWiner = false;
		
	} // end Ctor

} /* End Team */
