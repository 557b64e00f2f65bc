package com.brasalia.jSpades;

/**
 * State for one seat at the table, filled in and updated by the game logic.
 */
public class Player 
{
	public Card[] m_hand;                               //Player's hand.
	public String m_name;                               //User "name" of player.
	public String m_guid;                               //User "unique id" of player.
	public boolean m_dealer;                            //Is this player the dealer?
	public boolean m_played;                            //Has the player had a turn this trick?
	public boolean m_human = false;                     //Is the player human?
	public boolean m_trickWinner;                       //Did the player win the trick?
	public boolean m_suspectHasSpades;                  //If the player is suspected of having spades?
	public Card m_currentPlay;                          //What card the player played this trick.
	public int m_bid;                                   //What was the player's bid
	public int m_score;                                 //Player's score.
	public int m_books;                                 //Number of books on board.
	public int m_originalOrder;                         //Original board locations.
	public int m_highSpades;                            //What was the highest spades the player possessed.
	public int m_cardX;                                 //Where to draw the card on the screen.
	public int m_cardY;                                 //Where to draw the card on the screen.
	public boolean m_wentBlind = false;
	public boolean m_hasDeuceSpades;
	public boolean m_gameWiner = false;
	public boolean m_kittyWiner = false;
	public boolean m_needToShowCard = false;
	public boolean m_cuttingClubs;
	public boolean m_cuttingDiamonds;
	public boolean m_cuttingHearts;
	public int m_sandBags = 0;
	/**
	 * Starts at 1 rather than 0.
	 */
	public int m_sandBagsWentBack = 1;					//Track how many times the player has gone back under 10 sandbags.
	/**
	 * Seat position in a networked game. It stays 0 for local games.
	 */
	public int m_networkOrder = 0;							//Order in networked game.
}
