package com.brasalia.jSpades;

/**
 * A computer-controlled seat. Its counters track which cards and suits it has seen, to guide its
 * play.
 */
public class PlayerCpu extends Player 
{
	/**
	 * This hides Player.m_human rather than overriding it. Code that reads the field through a
	 * Player reference sees the base field instead.
	 */
	public boolean m_human = false;                     //Set this player as the CPU
	
	int m_queens = 0; 									//Track which cards are in play.
	int m_kings = 0;
	int m_spades = 0;
	int m_diamonds = 0;
	int m_hearts = 0;
	int m_clubs = 0;
	boolean m_hasBigJoker = false;
	boolean m_hasLittleJoker = false;
	boolean m_hasAceClubs = false;
	boolean m_hasAceDiamonds = false;
	boolean m_hasAceHearts = false;
	boolean m_hasKingClubs = false;
	boolean m_hasKingDiamonds = false;
	boolean m_hasKingHearts = false;
}
