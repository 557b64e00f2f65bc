package com.brasalia.jSpades;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Four Man (partnership) game against the computer: you and the CPU at seat 2 against seats 1
 * and 3. It is also the base of every other game view: it deals, takes the bids, runs the tricks and
 * scores the hands, and its online members play a game across devices through the game service.
 */
public class GameView extends Activity
{
	/** Pause after a trick, so that its cards stay on the table for a moment. */
	static final int TRICK_PAUSE = 1500;
	/** Wait between two polls of the game service. */
	static final int POLL_MS = 500;
	/** The books a team takes on when it goes blind. */
	static final int TEAM_BLIND_BID = 6;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public Player[] m_players;                          //Seats in order of play; index 0 deals.
	public Player m_humanPlayer;                        //The player on this device.
	public Team m_yourTeam;
	public Team m_opponents;
	public Card[] m_deck;
	public int m_cardnum;                               //Cards in the deck.
	public int m_numOfPlayers;
	public int m_cardsInHand;
	public String m_gameType;
	public int m_maxScore;
	public int m_minimumBid;
	public boolean m_deuceSpades;
	public boolean m_deuceDiamonds;
	public boolean m_sandBags;
	public int m_dealNo = 0;                            //Hands dealt so far.
	public int m_plays = 0;                             //Tricks played in this hand.
	public int m_currentPlayerCount = 0;                //Cards already played to this trick.
	public Card m_leadCard;
	public Card m_winningCard;
	public boolean m_aceClubsPlayed = false;
	public boolean m_aceHeartsPlayed = false;
	public boolean m_aceDiamondsPlayed = false;
	public boolean m_kingClubsPlayed = false;
	public boolean m_kingHeartsPlayed = false;
	public boolean m_kingDiamondsPlayed = false;
	public boolean m_bigJokerPlayed = false;
	public boolean m_humanWonKitty = false;
	public int m_gameID = 0;                            //0 in a game against the computer.
	public boolean m_host = false;
	public boolean m_needToSendBlind = false;

	int m_turn;                                         //Index of the seat to play.
	boolean m_humanTurn = false;                        //Waiting for playTrickHuman.
	Player m_trickLeader;                               //Who is winning the trick so far.
	Card m_lastPlay;                                    //The card played last.
	Handler m_handler = new Handler(Looper.getMainLooper());
	SoundPool m_soundPool;
	int[] m_sounds;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameview);
		prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE);
		editor = prefs.edit();

		m_soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// The order of the ids matches playSound's numbering: 1 bomb, 2 decapitation, 3 shotgun.
		m_sounds = new int[] {m_soundPool.load(this, R.raw.bomb, 1), m_soundPool.load(this, R.raw.decapitation, 1),
			m_soundPool.load(this, R.raw.shotgun, 1)};

		setupGame();
	}


	public void setupGame()
	{
		// setProperties comes first because its counts size the players, deck and hands.
		// setBidAndScore precedes setupHand because the deck reads the deuce settings.
		setProperties();
		setBidAndScore();
		setupPlayers();
		getChallenges();
		setupHand();
	}


	public void setProperties()
	{
		m_cardnum = 52;
		m_numOfPlayers = 4;
		m_cardsInHand = 13;
		m_gameType = "Four Man";
	}


	public void setBidAndScore()
	{
		m_maxScore = prefs.getInt("Score", 250);
		m_minimumBid = prefs.getInt("Board", 4);
		m_deuceDiamonds = prefs.getBoolean("DeuceDiamonds", false);
		m_deuceSpades = prefs.getBoolean("DeuceSpades", true);
		m_sandBags = prefs.getBoolean("SandBags", true);
		showBoardAndScore();
	}


	void showBoardAndScore()
	{
		TextView tv = (TextView) findViewById(R.id.boardAndScore);
		tv.setText("Board "+m_minimumBid+", Max Score "+m_maxScore+". Change in settings.");
		tv.setVisibility(View.VISIBLE);
	}


	public void setupPlayers()
	{
		String[] names = {prefs.getString("gamername", "You"), "Lefty", "Partner", "Righty"};
		m_players = new Player[m_numOfPlayers];
		for (int i=0; i<m_numOfPlayers; i++) {
			Player p = (i == 0) ? new Player() : new PlayerCpu();
			p.m_name = names[i];
			p.m_human = (i == 0);
			p.m_dealer = (i == 0);
			p.m_originalOrder = i;
			m_players[i] = p;
		}
		m_humanPlayer = m_players[0];

		// You and seat 2 against seats 1 and 3
		m_yourTeam = new Team();
		m_yourTeam.m_name = "Your Team";
		m_yourTeam.m_player1 = m_players[0];
		m_yourTeam.m_player2 = m_players[2];
		m_opponents = new Team();
		m_opponents.m_name = "Opponents";
		m_opponents.m_dealer = true;                    //setupHand passes the deal to you first.
		m_opponents.m_player1 = m_players[1];
		m_opponents.m_player2 = m_players[3];

		((TextView) findViewById(R.id.team1)).setText(m_yourTeam.m_name);
		((TextView) findViewById(R.id.team2)).setText(m_opponents.m_name);
	}


	/** Shows where the player stands on the stats the games record. */
	public void getChallenges()
	{
		String stats = "Wins "+prefs.getInt("statWins", 0)+", losses "+prefs.getInt("statLosses", 0)
			+", nil bids made "+prefs.getInt("statGotZero", 0)+", bids of ten made "+prefs.getInt("statTenOrMore", 0)
			+", all books "+prefs.getInt("statGotAll", 0)+", times set "+prefs.getInt("statShot", 0)
			+", opponents set "+prefs.getInt("statShotOpponent", 0)+", kitties won "+prefs.getInt("statTimesWonKitty", 0);
		Toast.makeText(this, stats, Toast.LENGTH_LONG).show();
	}


	public void setupHand()
	{
		// The deal passes from team to team
		m_yourTeam.m_dealer = !m_yourTeam.m_dealer;
		m_opponents.m_dealer = !m_opponents.m_dealer;
		setupDeck();
		dealHands();
		getBids();
		setupScreen();
		TableLayout playMsg = (TableLayout) findViewById(R.id.playMessage);
		playMsg.setVisibility(View.INVISIBLE);

		// A blind team's bid is already set, so the bid table is skipped.
		if (m_yourTeam.m_wentBlind == false) {
			TableLayout bidTable = (TableLayout) findViewById(R.id.bidTable);
			bidTable.setVisibility(View.VISIBLE);
			TableLayout p2Andp4p = (TableLayout) findViewById(R.id.p2Andp4PlusPlayTable);
			p2Andp4p.setVisibility(View.GONE);
			setPlayMessage("Partner bid " + partnerOf(m_humanPlayer).m_bid + ". Choose bid for your team.");

			// When your team does not deal, the opponents' bid stays hidden until bidSet shows it.
			if (m_yourTeam.m_dealer == false) {
				TextView team2bid = (TextView) findViewById(R.id.team2bid);
				team2bid.setVisibility(View.INVISIBLE);
			}
		} else {
			startHand();
		}
	}


	/**
	 * A shuffled deck of m_cardnum cards with both jokers. A 52-card deck leaves out the deuces of
	 * hearts and clubs; the deuces of spades and diamonds become trumps 15 and 16 when the settings
	 * say so.
	 */
	public void setupDeck()
	{
		Card[] deck = new Card[m_cardnum];
		int n = 0;
		for (int suit=1; suit<5; suit++) {
			for (int rank=2; rank<15; rank++) {
				// A 52-card deck drops the deuces of hearts and clubs, so 13 × 4 − 2 = 50 cards
				// fill slots 0 to 49 and the jokers take 50 and 51. Any other m_cardnum keeps all
				// four deuces and needs room for 54.
				if (rank == 2 && suit < 3 && m_cardnum == 52) {
					continue;
				}
				int r = rank;
				int s = suit;
				if (rank == 2 && suit == 4 && m_deuceSpades) {
					r = 15;
				} else if (rank == 2 && suit == 3 && m_deuceDiamonds) {
					r = 16;
					s = 4;
				}
				deck[n] = newCard(r, s, n);
				n++;
			}
		}
		deck[n] = newCard(17, 4, n);
		deck[n+1] = newCard(18, 4, n+1);
		// Arrays.asList is backed by the array, so the shuffle reorders deck itself.
		Collections.shuffle(Arrays.asList(deck));
		m_deck = deck;
	}


	Card newCard(int rank, int suit, int position)
	{
		Card card = new Card(this);
		card.setValues(rank, suit, position);
		return card;
	}


	public void dealHands()
	{
		for (int p=0; p<m_players.length; p++) {
			Player player = m_players[p];
			Card[] hand = new Card[m_cardsInHand];
			for (int c=0; c<m_cardsInHand; c++) {
				// Seat p takes cards 13p to 13p+12, so four hands use the whole deck.
				hand[c] = m_deck[(m_cardsInHand * p) + c];
			}
			player.m_hand = quickSort(hand, 0, hand.length - 1);
			if (player instanceof PlayerCpu) {
				// Each CPU makes its own estimate; getBids adds the opponents' two together.
				player.m_bid = getBidForCpu((PlayerCpu) player);
			}
		}
	}


	/** Sorts the cards by suit, then rank, ascending. */
	public Card[] quickSort(Card[] cards, int low, int high)
	{
		if (low < high) {
			Card pivot = cards[high];
			int i = low;
			for (int j=low; j<high; j++) {
				// The key keeps suits apart because ranks stay below 100. The ace of hearts is
				// 114, the ace of spades 414 and the big joker 418, so trumps sort last and the
				// jokers top them.
				if (cards[j].m_suit * 100 + cards[j].m_rank < pivot.m_suit * 100 + pivot.m_rank) {
					Card temp = cards[i];
					cards[i] = cards[j];
					cards[j] = temp;
					i++;
				}
			}
			cards[high] = cards[i];
			cards[i] = pivot;
			quickSort(cards, low, i - 1);
			quickSort(cards, i + 1, high);
		}
		return cards;
	}


	/** Counts the CPU's cards and returns the books it expects to take. */
	public int getBidForCpu(PlayerCpu p)
	{
		p.m_spades = 0;
		p.m_highSpades = 0;
		p.m_queens = 0;
		p.m_kings = 0;
		p.m_hearts = 0;
		p.m_clubs = 0;
		p.m_diamonds = 0;
		p.m_hasBigJoker = false;
		p.m_hasLittleJoker = false;
		p.m_hasAceHearts = false;
		p.m_hasAceClubs = false;
		p.m_hasAceDiamonds = false;
		p.m_hasKingHearts = false;
		p.m_hasKingClubs = false;
		p.m_hasKingDiamonds = false;
		// For example: ace and little joker of spades, four low spades, the ace of hearts and the
		// king of three clubs give 2 + 1 + 1 + (4 − 3) = 5 books.
		int books = 0;

		for (Card c : p.m_hand) {
			switch (c.m_suit) {
				case 1:
					p.m_hearts++;
					p.m_hasAceHearts |= c.m_rank == 14;
					p.m_hasKingHearts |= c.m_rank == 13;
					break;
				case 2:
					p.m_clubs++;
					p.m_hasAceClubs |= c.m_rank == 14;
					p.m_hasKingClubs |= c.m_rank == 13;
					break;
				case 3:
					p.m_diamonds++;
					p.m_hasAceDiamonds |= c.m_rank == 14;
					p.m_hasKingDiamonds |= c.m_rank == 13;
					break;
				default:
					p.m_spades++;
					p.m_hasLittleJoker |= c.m_rank == 17;
					p.m_hasBigJoker |= c.m_rank == 18;
			}
			// Suit 4 holds the trumps, so ranks 13 to 18 count, from the king of spades through
			// the jokers.
			if (c.m_suit > 3 && c.m_rank > 12) {
				// King of spades and up
				p.m_highSpades++;
				books++;
			} else if (c.m_suit < 4 && c.m_rank == 14) {
				books++;
			} else if (c.m_suit < 4 && c.m_rank == 13) {
				p.m_kings++;
			} else if (c.m_suit < 4 && c.m_rank == 12) {
				p.m_queens++;
			}
		}

		// A king takes a book when its suit is neither bare nor long
		int[] suitCount = {0, p.m_hearts, p.m_clubs, p.m_diamonds};
		for (Card c : p.m_hand) {
			// suitCount is indexed by suits 1 to 3, with slot 0 unused. A king counts in a suit of
			// 2 to 4 cards.
			if (c.m_suit < 4 && c.m_rank == 13 && suitCount[c.m_suit] > 1 && suitCount[c.m_suit] < 5) {
				books++;
			}
		}
		// Low spades past the third one take books late in the hand
		int lowSpades = p.m_spades - p.m_highSpades;
		if (lowSpades > 3) {
			books += lowSpades - 3;
		}

		if (books > m_cardsInHand) {
			books = m_cardsInHand;
		}
		return books;
	}


	/** The opponents bid as a team from their two hands. */
	public void getBids()
	{
		m_opponents.m_bid = m_opponents.m_player1.m_bid + m_opponents.m_player2.m_bid;
		// Clamped into m_minimumBid to m_cardsInHand, so CPU bids of 2 and 1 with board 4 give 4.
		// The opponents therefore never bid nil.
		if (m_opponents.m_bid < m_minimumBid) {
			m_opponents.m_bid = m_minimumBid;
		}
		if (m_opponents.m_bid > m_cardsInHand) {
			m_opponents.m_bid = m_cardsInHand;
		}
		TextView opponentsBid = (TextView) findViewById(R.id.team2bid);
		opponentsBid.setText("bid " + m_opponents.m_bid);
	}


	public void setupScreen()
	{
		((TableRow) findViewById(R.id.threeManRow)).setVisibility(View.GONE);
		((TableRow) findViewById(R.id.threeManRow1)).setVisibility(View.GONE);
		((TableRow) findViewById(R.id.handrow3)).setVisibility(View.GONE);

		// Draw your hand into the holders ch0, ch1, ...
		Card[] hand = m_humanPlayer.m_hand;
		for (int c=0; c<hand.length; c++) {
			Card cardholder = (Card) findViewById(getResources().getIdentifier("ch"+c, "id", "com.brasalia.jSpades"));
			cardholder.setImageResource(getResources().getIdentifier("c"+hand[c].m_rank+"_"+hand[c].m_suit, "drawable", "com.brasalia.jSpades"));
			cardholder.m_rank = hand[c].m_rank;
			cardholder.m_suit = hand[c].m_suit;
			// The holder copies rank and suit so a tap can be matched to the hand card.
			hand[c].m_originalPos = c;
		}
	}


	/** A bid button puts its number into txtBidView. */
	public void bidClick(View v)
	{
		TextView bid = (TextView) findViewById(R.id.txtBidView);
		bid.setText(((Button) v).getText().toString());
	}


	/** You choose your team's bid. */
	public void bidSet(View v)
	{
		TextView bid = (TextView) findViewById(R.id.txtBidView);
		int teamBid = Integer.parseInt(bid.getText().toString());
		// 0 is nil and may stay below the board; any other bid under the board is raised to it.
		if (teamBid < m_minimumBid && teamBid != 0) {
			teamBid = m_minimumBid;
		}
		m_yourTeam.m_bid = teamBid;
		m_humanPlayer.m_bid = teamBid;
		((TextView) findViewById(R.id.team1bid)).setText("bid " + teamBid);

		if (m_gameID > 0) {
			sendHumanBid();
		}

		((TableLayout) findViewById(R.id.bidTable)).setVisibility(View.GONE);
		((TableLayout) findViewById(R.id.p2Andp4PlusPlayTable)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.team2bid)).setVisibility(View.VISIBLE);

		// Online, the hand starts once GetTeamBids has every bid.
		if (m_gameID == 0) {
			startHand();
		}
	}


	public void blindYesClick(View v)
	{
		m_yourTeam.m_wentBlind = true;
		// The bid is set before setupHand, so setupHand sees m_wentBlind, skips the bid table and
		// starts the hand with the team at 6.
		m_yourTeam.m_bid = TEAM_BLIND_BID;
		m_humanPlayer.m_wentBlind = true;
		m_humanPlayer.m_bid = TEAM_BLIND_BID;
		((TextView) findViewById(R.id.team1bid)).setText("blind " + TEAM_BLIND_BID);
		if (m_gameID > 0) {
			m_needToSendBlind = true;
		}

		hideBlindScreen();
		redrawCards();
		setupHand();
	}


	public void blindNoClick(View v)
	{
		hideBlindScreen();
		redrawCards();
		setupHand();
	}


	public void hideBlindScreen()
	{
		((TableLayout) findViewById(R.id.blindBidTable)).setVisibility(View.GONE);
		((TableLayout) findViewById(R.id.mainArea)).setVisibility(View.VISIBLE);
	}


	/** Offers a blind bid to a player trailing by 100 or more. */
	void showBlindScreen()
	{
		((TableLayout) findViewById(R.id.mainArea)).setVisibility(View.GONE);
		((TableLayout) findViewById(R.id.blindBidTable)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.blindBidMsg)).setText("Go for a blind bid?");
	}


	/** The first trick is led by the seat at index 0. */
	public void startHand()
	{
		m_plays = 0;
		m_turn = 0;
		startTrick();
	}


	void startTrick()
	{
		m_leadCard = null;
		m_winningCard = null;
		m_trickLeader = null;
		m_currentPlayerCount = 0;
		for (Player p : m_players) {
			p.m_currentPlay = null;
			p.m_played = false;
			p.m_trickWinner = false;
		}
		clearTable();
		nextPlay();
	}


	/** Plays the CPU seats until it is the turn of a player who is not on this device, or the trick is full. */
	void nextPlay()
	{
		while (m_currentPlayerCount < m_numOfPlayers) {
			Player p = m_players[m_turn];
			// The loop stops for you, and playTrickHuman resumes it.
			if (p.m_human) {
				m_humanTurn = true;
				setPlayMessage("Your turn");
				return;
			}
			// GetTrickPlay plays this seat's card when it arrives and calls nextPlay again.
			if (p instanceof PlayerOnline) {
				setPlayMessage("Waiting for " + p.m_name + "...");
				new GetTrickPlay(p).execute();
				return;
			}
			Card card = playTrickCpu(p);
			// playTrickCpu left a null slot, and compacting keeps the hand sorted and free of
			// nulls.
			compactHand(p);
			cardPlayed(p, card);
		}
		finishTrick();
	}


	void compactHand(Player p)
	{
		List<Card> cards = new ArrayList<Card>();
		for (Card c : p.m_hand) {
			if (c != null) {
				cards.add(c);
			}
		}
		p.m_hand = cards.toArray(new Card[cards.size()]);
	}


	/** Takes a card out of the hand, or returns null when the hand does not hold it. */
	Card takeCard(Player p, int rank, int suit)
	{
		// A joiner's PlayerOnline has no hand.
		if (p.m_hand == null) {
			return null;
		}
		for (int i=0; i<p.m_hand.length; i++) {
			Card c = p.m_hand[i];
			if (c != null && c.m_rank == rank && c.m_suit == suit) {
				p.m_hand[i] = null;
				compactHand(p);
				return c;
			}
		}
		return null;
	}


	/** Puts a card on the trick: the highest trump, else the highest card of the led suit, wins. */
	void cardPlayed(Player p, Card card)
	{
		p.m_currentPlay = card;
		p.m_played = true;
		if (m_leadCard == null) {
			m_leadCard = card;
			m_winningCard = card;
			m_trickLeader = p;
		} else if ((card.m_suit > 3 && m_winningCard.m_suit < 4)
				|| (card.m_suit == m_winningCard.m_suit && card.m_rank > m_winningCard.m_rank)) {
			// Sound 1 plays when a trump takes the lead, and sound 2 when a king loses the lead in
			// its own suit.
			if (card.m_suit > 3 && m_winningCard.m_suit < 4) {
				playSound(1);
			} else if (m_winningCard.m_rank == 13) {
				playSound(2);
			}
			m_winningCard = card;
			m_trickLeader = p;
		}

		// Track the cards that guide the CPU's play
		if (card.m_rank == 18) {
			m_bigJokerPlayed = true;
		} else if (card.m_rank == 14) {
			m_aceHeartsPlayed |= card.m_suit == 1;
			m_aceClubsPlayed |= card.m_suit == 2;
			m_aceDiamondsPlayed |= card.m_suit == 3;
		} else if (card.m_rank == 13) {
			m_kingHeartsPlayed |= card.m_suit == 1;
			m_kingClubsPlayed |= card.m_suit == 2;
			m_kingDiamondsPlayed |= card.m_suit == 3;
		}

		m_lastPlay = card;
		showCardOnScreen(p);
		// Cards fetched from the service are not sent back; only plays made on this device go out.
		if (!(p instanceof PlayerOnline)) {
			sendTrickPlayForMp(p);
		}
		m_currentPlayerCount++;
		m_turn = (m_turn + 1) % m_numOfPlayers;
	}


	void finishTrick()
	{
		Player winner = m_trickLeader;
		winner.m_trickWinner = true;
		winner.m_books++;
		updatePlayerBooks(winner);
		updateTeamBooks(winner);
		// setTrickStats reads m_trickLeader, so it runs before startTrick clears it.
		setTrickStats();
		m_plays++;
		// The trick's winner leads the next one.
		m_turn = Arrays.asList(m_players).indexOf(winner);
		setPlayMessage(winner.m_name + " took the book");

		// The trick's cards stay on screen for TRICK_PAUSE before the table is cleared or the hand
		// is tallied.
		final boolean handOver = m_plays >= m_cardsInHand;
		m_handler.postDelayed(new Runnable() {
			public void run() {
				if (handOver) {
					tallyHand();
				} else {
					startTrick();
				}
			}
		}, TRICK_PAUSE);
	}


	/**
	 * Your play: only a card you hold, only on your turn, and only a card of the led suit when you
	 * have that suit.
	 */
	public void playTrickHuman(Card chosenCard)
	{
		if (!m_humanTurn) {
			setPlayMessage("Wait for your turn");
			return;
		}
		Player p = m_humanPlayer;
		boolean holdsCard = false;
		boolean holdsLeadSuit = false;
		for (Card c : p.m_hand) {
			// chosenCard is a holder view from the screen, so it is matched to the hand by rank
			// and suit, and takeCard returns the hand's own Card.
			holdsCard |= c.m_rank == chosenCard.m_rank && c.m_suit == chosenCard.m_suit;
			holdsLeadSuit |= m_leadCard != null && c.m_suit == m_leadCard.m_suit;
		}
		if (!holdsCard) {
			return;
		}
		if (holdsLeadSuit && chosenCard.m_suit != m_leadCard.m_suit) {
			setPlayMessage("You must follow suit");
			return;
		}

		// Cleared before the play, so a second tap while the CPUs play is refused.
		m_humanTurn = false;
		chosenCard.setVisibility(View.INVISIBLE);
		cardPlayed(p, takeCard(p, chosenCard.m_rank, chosenCard.m_suit));
		nextPlay();
	}


	Player partnerOf(Player p)
	{
		Team t = teamOf(p);
		return (t.m_player1 == p) ? t.m_player2 : t.m_player1;
	}


	Team teamOf(Player p)
	{
		return (m_yourTeam.m_player1 == p || m_yourTeam.m_player2 == p) ? m_yourTeam : m_opponents;
	}


	/** The lowest card of the suit, or null. Trumps count as suit 4. */
	Card lowest(Player p, int suit)
	{
		// Hands are kept sorted ascending, and compactHand keeps their order, so the first card of
		// the suit is its lowest.
		for (Card c : p.m_hand) {
			if (c != null && c.m_suit == suit) {
				return c;
			}
		}
		return null;
	}


	/** The lowest card of the suit that beats the winning card, or null. */
	Card lowestWinner(Player p, int suit)
	{
		// Any trump beats a plain winning card; otherwise only a higher card of the winning suit
		// does. When the led suit has been trumped, no card of it qualifies, so the follower falls
		// back to its lowest.
		for (Card c : p.m_hand) {
			if (c != null && c.m_suit == suit && ((suit > 3 && m_winningCard.m_suit < 4)
					|| (suit == m_winningCard.m_suit && c.m_rank > m_winningCard.m_rank))) {
				return c;
			}
		}
		return null;
	}


	/**
	 * A CPU's play for a partnership. It leads an ace or its lowest plain card, covers its
	 * partner's winning card with a low one, and otherwise takes the trick as cheaply as it can.
	 * The card's slot in the hand is set to null.
	 */
	public Card playTrickCpu(Player p)
	{
		Card card = null;
		if (m_leadCard == null) {
			for (Card c : p.m_hand) {
				if (c.m_rank == 14 && c.m_suit < 4) {
					card = c;
					break;
				}
			}
			// With no plain ace, the CPU leads the lowest card of the first suit it holds, in the
			// order hearts, clubs, diamonds, spades. This is not its lowest card overall.
			for (int suit=1; suit<5 && card == null; suit++) {
				card = lowest(p, suit);
			}
		} else {
			int suit = m_leadCard.m_suit;
			boolean partnerWinning = m_trickLeader == partnerOf(p);
			if (lowest(p, suit) != null) {
				card = partnerWinning ? null : lowestWinner(p, suit);
				if (card == null) {
					card = lowest(p, suit);
				}
			} else {
				// Void in the led suit: the CPU trumps as cheaply as it can unless its partner is
				// winning. Otherwise it discards from the first suit it holds, which is a trump
				// when only trumps are left.
				card = partnerWinning ? null : lowestWinner(p, 4);
				for (int s=1; s<5 && card == null; s++) {
					card = lowest(p, s);
				}
			}
		}
		// The slot becomes null here. Callers compactHand before the next scan, since the loops
		// above read m_rank without a null check.
		p.m_hand[Arrays.asList(p.m_hand).indexOf(card)] = null;
		return card;
	}


	public void showCardOnScreen(Player p)
	{
		ImageView cardholder = (ImageView) findViewById(getResources().getIdentifier("ec"+p.m_originalOrder, "id", "com.brasalia.jSpades"));
		cardholder.setImageResource(getResources().getIdentifier("c"+p.m_currentPlay.m_rank+"_"+p.m_currentPlay.m_suit, "drawable", "com.brasalia.jSpades"));
	}


	/** Sends a play to the other devices of an online game; nothing in a game against the computer. */
	public void sendTrickPlayForMp(Player p)
	{
	}


	/** Four Man shows the books per team (updateTeamBooks). */
	public void updatePlayerBooks(Player p)
	{
	}


	public void updateTeamBooks(Player p)
	{
		Team t = teamOf(p);
		t.m_books++;
		TextView tv = (TextView) findViewById(t == m_yourTeam ? R.id.team1books : R.id.team2books);
		tv.setText("books " + t.m_books);
	}


	/** Counts the books your team takes. */
	public void setTrickStats()
	{
		if (teamOf(m_trickLeader) == m_yourTeam) {
			this.editor.putInt("statBooksWon", prefs.getInt("statBooksWon", 0) + 1);
			this.editor.commit();
		}
	}


	public void setTallyStats()
	{
		Team t = m_yourTeam;
		if (t.m_books >= 10 && t.m_bid >= 10) {
			this.editor.putInt("statTenOrMore", prefs.getInt("statTenOrMore", 0) + 1);
		}
		if (t.m_books == m_cardsInHand && t.m_bid == m_cardsInHand) {
			this.editor.putInt("statGotAll", prefs.getInt("statGotAll", 0) + 1);
		}
		if (t.m_bid > t.m_books) {
			this.editor.putInt("statShot", prefs.getInt("statShot", 0) + 1);
		}
		// Two or more books over the bid count as underbidding, such as bid 5 and took 7.
		if (t.m_books > t.m_bid+1) {
			this.editor.putInt("statUnderBid", prefs.getInt("statUnderBid", 0) + 1);
		}
		if (m_opponents.m_bid > m_opponents.m_books) {
			this.editor.putInt("statShotOpponent", prefs.getInt("statShotOpponent", 0) + 1);
		}
		this.editor.commit();
	}


	/** Scores the teams as GameViewSolo.tallyHand scores players, then deals again or ends the game. */
	public void tallyHand()
	{
		// The stats read this hand's bids and books, so they are recorded before updatePlayerScore
		// clears them.
		setTallyStats();

		for (Team t : new Team[] {m_yourTeam, m_opponents}) {
			// A nil bid never comes here, since books cannot fall below 0; it is scored in the
			// made branch.
			if (t.m_bid > t.m_books) {
				// Set
				if (m_sandBags && t.m_wentBlind) {
					// With sandbags on, a blind team that is set loses 20 a book, so bid 6 costs
					// 120. Any other set costs 10 a book, so bid 5 with 4 books costs 50.
					t.m_score -= (t.m_bid*20);
				} else {
					t.m_score -= (t.m_bid*10);
				}
				if (t == m_yourTeam) {
					playSound(3);
				}
			} else {
				// Made bid
				if (t.m_wentBlind) {
					t.m_score += (t.m_bid*20);
				} else if (m_sandBags && t.m_bid > 9) {
					t.m_score += (t.m_bid*20);
				} else if (t.m_bid == 0) {
					// Nil scores +100 if the team took no book and −100 if it took any.
					if (t.m_books > 0) {
						t.m_score -= 100;
					} else {
						t.m_score += 100;
						if (t == m_yourTeam) {
							this.editor.putInt("statGotZero", prefs.getInt("statGotZero", 0) + 1);
						}
					}
				} else {
					t.m_score += (t.m_bid*10);
				}

				// Books over the bid count as sandbags
				if (!t.m_wentBlind && m_sandBags && t.m_bid > 0) {
					// Overtricks add one point each and pile up in m_sandBags: bid 5 and took 7
					// adds 2 points and 2 bags.
					t.m_sandBags += t.m_books - t.m_bid;
					t.m_score += (t.m_books - t.m_bid);
					// Each penalty costs 100 and raises the threshold by ten bags. At most one
					// penalty falls per hand, however many thresholds the total passes.
					if (t.m_sandBags >= (t.m_sandBagsWentBack*10)) {
						t.m_sandBagsWentBack++;
						t.m_score -= 100;
					}
				}
			}
			// Only this hand is blind, so the next one starts without it.
			t.m_wentBlind = false;
		}

		// A team at the target score wins unless the other has as much
		Team winner = null;
		// Either team at m_maxScore ends the game, and the higher score wins. Equal scores, such
		// as 260 to 260, play another hand.
		if ((m_yourTeam.m_score >= m_maxScore || m_opponents.m_score >= m_maxScore) && m_yourTeam.m_score != m_opponents.m_score) {
			winner = (m_yourTeam.m_score > m_opponents.m_score) ? m_yourTeam : m_opponents;
		}

		updatePlayerScore();
		m_dealNo++;

		if (winner == null) {
			resetHand();
			// The next seat deals: rotate the order of play
			Player dealer = m_players[0];
			// Shift the seats left so the next player deals as index 0; the old dealer goes last.
			for (int i=0; i<m_numOfPlayers-1; i++) {
				m_players[i] = m_players[i+1];
			}
			m_players[m_numOfPlayers-1] = dealer;
			for (Player p : m_players) {
				p.m_dealer = (p == m_players[0]);
			}

			// Trailing by 100 or more, such as 140 to 240, offers a blind bid before the deal. The
			// blind handlers then deal.
			if (m_yourTeam.m_score + 100 <= m_opponents.m_score) {
				showBlindScreen();
			} else {
				redrawCards();
				setupHand();
			}
		} else {
			winner.m_gameWiner = true;
			((TableLayout) findViewById(R.id.mainArea)).setVisibility(View.GONE);
			TextView tv = (TextView) findViewById(R.id.winnerText);
			if (m_yourTeam.m_gameWiner) {
				tv.setText("You win!: Your Score "+m_yourTeam.m_score);
				this.editor.putInt("statWins", prefs.getInt("statWins", 0) + 1);
			} else {
				tv.setText("You lose: Score "+m_yourTeam.m_score);
				this.editor.putInt("statLosses", prefs.getInt("statLosses", 0) + 1);
			}
			this.editor.commit();
			tv = (TextView) findViewById(R.id.p1);
			tv.setText(m_opponents.m_name+" Score: "+m_opponents.m_score);
			tv.setVisibility(View.VISIBLE);
			endGame();
		}
	}


	/** Clears what the CPU remembers of the hand. */
	void resetHand()
	{
		m_aceClubsPlayed = false;
		m_aceHeartsPlayed = false;
		m_aceDiamondsPlayed = false;
		m_bigJokerPlayed = false;
		m_kingClubsPlayed = false;
		m_kingHeartsPlayed = false;
		m_kingDiamondsPlayed = false;
		m_plays = 0;
	}


	/** Shows the team totals and clears the bids and books for the next hand. */
	public void updatePlayerScore()
	{
		for (Player p : m_players) {
			p.m_books = 0;
			p.m_bid = 0;
			p.m_wentBlind = false;
		}
		for (Team t : new Team[] {m_yourTeam, m_opponents}) {
			t.m_books = 0;
			t.m_bid = 0;
		}
		((TextView) findViewById(R.id.team1score)).setText("total " + m_yourTeam.m_score);
		((TextView) findViewById(R.id.team2score)).setText("total " + m_opponents.m_score);
		((TextView) findViewById(R.id.team1books)).setText("books 0");
		((TextView) findViewById(R.id.team2books)).setText("books 0");
		((TextView) findViewById(R.id.team1bid)).setText("bid 0");
		((TextView) findViewById(R.id.team2bid)).setText("bid 0");
		((TextView) findViewById(R.id.txtBidView)).setText("0");
	}


	public void setPlayMessage(String message)
	{
		((TableLayout) findViewById(R.id.playMessage)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.playMessageText)).setText(message);
	}


	/** Empties the card holders and the table for the next deal. */
	public void redrawCards()
	{
		// The layout holds holders ch0 to ch17, and those past m_cardsInHand are hidden.
		for (int i=0; i<18; i++) {
			Card cardholder = (Card) findViewById(getResources().getIdentifier("ch"+i, "id", "com.brasalia.jSpades"));
			cardholder.setImageResource(R.drawable.emptycard);
			cardholder.setVisibility(i < m_cardsInHand ? View.VISIBLE : View.GONE);
		}
		clearTable();
	}


	/** Takes the played cards off the table. */
	void clearTable()
	{
		for (int i=0; i<4; i++) {
			((ImageView) findViewById(getResources().getIdentifier("ec"+i, "id", "com.brasalia.jSpades"))).setImageResource(R.drawable.emptycard);
		}
	}


	/** The winner screen, filled by tallyHand. */
	public void endGame()
	{
		((TableLayout) findViewById(R.id.mainArea)).setVisibility(View.GONE);
		findViewById(R.id.endScreen).setVisibility(View.VISIBLE);
	}


	public void goHome(View v)
	{
		finish();
	}


	/** 1 bomb, 2 decapitation, 3 shotgun; only while the Sound setting is on. */
	public void playSound(int sound)
	{
		if (prefs.getBoolean("Sound", true)) {
			m_soundPool.play(m_sounds[sound-1], 1f, 1f, 0, 0, 1f);
		}
	}


	//Use the device's Android ID as its GUID and store it.
	public String getUUID()
	{
		String guid = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		editor.putString("GUID", guid);
		editor.commit();
		return guid;
	}


	/*
	 * Online games. Only the host deals and plays the CPU seats. Every device keeps the seats in
	 * m_players in the game's order (m_networkOrder: the host 0, the joiners in the order they
	 * joined, the CPUs after them), shows them by m_originalOrder (0 is this device's player), sends
	 * its own player's bids and cards to the game service and takes the others' from it.
	 */

	/** A joiner's setup. */
	public void setupMpGame()
	{
		setProperties();
		setBidAndScore();
		setupPlayers();
	}


	/** A joiner takes the settings of the game it joined. */
	public void setMpBidAndScore()
	{
		m_maxScore = prefs.getInt("mpScore", 250);
		m_minimumBid = prefs.getInt("mpBoard", 4);
		m_deuceSpades = prefs.getBoolean("mpdSpadesWild", true);
		m_deuceDiamonds = prefs.getBoolean("mpdDiamondsWild", false);
		// Online games play without sandbags.
		m_sandBags = false;
		showBoardAndScore();
	}


	public void showMpWait()
	{
		findViewById(R.id.mpWaitScreen).setVisibility(View.VISIBLE);
	}


	public void removeMpWait()
	{
		findViewById(R.id.mpWaitScreen).setVisibility(View.GONE);
	}


	/** The teams of an online game: even seats against odd seats. */
	public void updatePlayersMp()
	{
		for (int i=0; i<m_numOfPlayers; i++) {
			// Seats of the same parity as yours form your team, so 0 and 2 play against 1 and 3.
			// Seats 0 and 1 become m_player1, the choosers that GetTeamBids looks for.
			Team t = (i % 2 == m_humanPlayer.m_networkOrder % 2) ? m_yourTeam : m_opponents;
			if (i < 2) {
				t.m_player1 = m_players[i];
			} else {
				t.m_player2 = m_players[i];
			}
		}
		((TextView) findViewById(R.id.team1)).setText("Your Team");
		((TextView) findViewById(R.id.team2)).setText(m_opponents.m_player1.m_name);
	}


	/** The team bids. */
	public void setBidsMp()
	{
		for (Team t : new Team[] {m_yourTeam, m_opponents}) {
			TextView bid = (TextView) findViewById(t == m_yourTeam ? R.id.team1bid : R.id.team2bid);
			bid.setText((t.m_wentBlind ? "blind " : "bid ") + t.m_bid);
			bid.setVisibility(View.VISIBLE);
		}
	}


	/** A joiner draws its hand and bids: seats 2 and 3 first, seats 0 and 1 once those two bids are in. */
	public void setupHandMp()
	{
		removeMpWait();
		setupScreen();
		((TableLayout) findViewById(R.id.playMessage)).setVisibility(View.INVISIBLE);

		// Your blind bid is already chosen, so wait for every seat's bid.
		if (m_humanPlayer.m_wentBlind) {
			setPlayMessage("Waiting for bids...");
			new GetTeamBids().execute(m_numOfPlayers);
			return;
		}
		((TableLayout) findViewById(R.id.bidTable)).setVisibility(View.VISIBLE);
		((TableLayout) findViewById(R.id.p2Andp4PlusPlayTable)).setVisibility(View.GONE);
		// Seats 2 and 3 bid first. Seats 0 and 1 wait with the bid button off until those two bids
		// are in.
		if (m_humanPlayer.m_networkOrder > 1) {
			setPlayMessage("Choose your bid");
		} else {
			setPlayMessage("Waiting for bids...");
			((Button) findViewById(R.id.bidButton)).setEnabled(false);
			new GetTeamBids().execute(2);
		}
	}


	public void sendHumanBid()
	{
		Player p = m_humanPlayer;
		new SendMpBids().execute(p.m_bid+"", p.m_networkOrder+"", prefs.getString("GUID", getUUID()), p.m_wentBlind ? "1" : "0");
		setPlayMessage("Getting bids...");
		new GetTeamBids().execute(m_numOfPlayers);
	}


	/** The host sends every seat's hand of this deal, and the bids of the CPU seats. */
	public void sendHandsMp()
	{
		List<String> pairs = new ArrayList<String>(Arrays.asList("gameid", m_gameID+"", "hand", m_dealNo+"", "kitty", "-1"));
		for (Player p : m_players) {
			StringBuilder cards = new StringBuilder();
			for (Card c : p.m_hand) {
				// Cards travel as rank_suit joined by commas, such as 14_1,18_4; cardFromText
				// reads each one back.
				cards.append(cards.length() > 0 ? "," : "").append(c.m_rank).append("_").append(c.m_suit);
			}
			pairs.add("cards"+p.m_networkOrder);
			pairs.add(cards.toString());
			if (p.m_kittyWiner) {
				// Index 5 is the value after "kitty". It stays "-1" when nobody won the kitty, and
				// GetHand then finds no kitty winner.
				pairs.set(5, p.m_networkOrder+"");
			}
		}
		new SendHands().execute(pairs.toArray(new String[pairs.size()]));

		for (Player p : m_players) {
			if (p instanceof PlayerCpu) {
				int bid = p.m_bid;
				// A CPU that bids for its team (seat 1) adds its partner's books
				if (m_yourTeam != null && p.m_networkOrder == 1) {
					Player partner = partnerOf(p);
					// Seat 1 bids for its team. A CPU partner's bid is added, and a human partner
					// counts as the same bid again: 3 and 4 give 7, and 3 with a human partner
					// gives 6. The total never exceeds m_cardsInHand.
					bid = Math.min(bid + (partner instanceof PlayerCpu ? partner.m_bid : bid), m_cardsInHand);
				}
				// Bids for CPU seats carry an empty GUID.
				new SendMpBids().execute(bid+"", p.m_networkOrder+"", "", p.m_wentBlind ? "1" : "0");
			}
		}
	}


	/** A joiner fetches its hand of this deal. */
	public void getHand()
	{
		showMpWait();
		new GetHand().execute();
	}


	/** Calls the game service and returns the JSON it answers under key, or null when the call fails. */
	JSONObject callMp(String method, String key, String... pairs)
	{
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// pairs alternate name and value.
			for (int i=0; i<pairs.length; i+=2) {
				nameValuePairs.add(new BasicNameValuePair(pairs[i], pairs[i+1]));
			}
			String output = new jSpadesHTTP().callService(method, nameValuePairs);
			// The answer holds JSON as a string under "d", which holds another JSON string under
			// key, so each is parsed again. Any failure, including an odd count of pairs, returns
			// null, which the pollers treat as not ready yet.
			JSONObject d = new JSONObject(new JSONObject(output).getString("d"));
			return new JSONObject(d.getString(key));
		} catch (Exception ex) {
			return null;
		}
	}


	Card cardFromText(String text)
	{
		String[] rankSuit = text.split("_");
		return newCard(Integer.parseInt(rankSuit[0]), Integer.parseInt(rankSuit[1]), 0);
	}


	Player playerAt(int networkOrder)
	{
		for (Player p : m_players) {
			if (p.m_networkOrder == networkOrder) {
				return p;
			}
		}
		return null;
	}


	/** Asks the service again after POLL_MS, unless the screen is closing. */
	void pollAgain(Runnable poll)
	{
		// Each retry builds a new task, because an AsyncTask runs only once. Nothing is posted
		// once the activity is finishing, which ends the polling.
		if (!isFinishing()) {
			m_handler.postDelayed(poll, POLL_MS);
		}
	}


	/**
	 * Seats the players of an online game. The host marks the game started on the service, with
	 * the names of the CPUs in the free seats; a joiner takes the seats from it.
	 */
	public class SetupMultiplayers extends AsyncTask<Void, Void, JSONObject>
	{
		@Override
		protected JSONObject doInBackground(Void... params)
		{
			if (!m_host) {
				return callMp("GetSeatsJSON", "root", "gameid", m_gameID+"");
			}
			StringBuilder names = new StringBuilder();
			for (Player p : m_players) {
				names.append(p.m_name).append("\n");
			}
			return callMp("StartGameJSON", "root", "gameid", m_gameID+"", "seats", m_numOfPlayers+"", "cpus", names.toString());
		}

		@Override
		protected void onPostExecute(JSONObject root)
		{
			JSONArray seats = (root == null) ? null : root.optJSONArray("seats");
			// Poll until the service lists a seat for every player.
			if (seats == null || seats.length() < m_numOfPlayers) {
				pollAgain(new Runnable() {
					public void run() {
						new SetupMultiplayers().execute();
					}
				});
				return;
			}
			String guid = prefs.getString("GUID", getUUID());
			// A GUID found in no seat leaves this device at seat 0.
			int me = 0;
			for (int i=0; i<m_numOfPlayers; i++) {
				if (seats.optJSONObject(i).optString("GUID").equals(guid)) {
					me = i;
				}
			}
			Player[] players = new Player[m_numOfPlayers];
			for (int i=0; i<m_numOfPlayers; i++) {
				JSONObject seat = seats.optJSONObject(i);
				Player p;
				if (i == me) {
					p = m_humanPlayer;
				} else if (m_host && seat.optString("GUID").length() == 0) {
					p = m_players[i];
				} else {
					p = new PlayerOnline();
					if (m_host) {
						// The host dealt this seat's cards already
						p.m_hand = m_players[i].m_hand;
						p.m_kittyWiner = m_players[i].m_kittyWiner;
					}
				}
				p.m_name = seat.optString("NickName");
				p.m_networkOrder = i;
				// Seats are shown relative to this device. With this device at seat 2 of 4, seat 2
				// shows at 0, 3 at 1, 0 at 2 and 1 at 3.
				p.m_originalOrder = (i - me + m_numOfPlayers) % m_numOfPlayers;
				// Network seat 0, the host, deals.
				p.m_dealer = (i == 0);
				players[i] = p;
			}
			m_players = players;
			updatePlayersMp();

			if (m_host) {
				removeMpWait();
				sendHandsMp();
			} else {
				setupHand();
			}
		}
	}


	public class SendHands extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... pairs)
		{
			callMp("SendHandsJSON", "root", pairs);
			return null;
		}
	}


	/** Takes this device's hand of the deal from the service, then shows it (or the kitty). */
	public class GetHand extends AsyncTask<Void, Void, JSONObject>
	{
		/**
		 * Field initializers run when the task is created, so the deal is fixed then, and a later
		 * m_dealNo does not change what this poll asks for.
		 */
		int m_deal = m_dealNo;

		@Override
		protected JSONObject doInBackground(Void... params)
		{
			return callMp("GetHandJSON", "root", "gameid", m_gameID+"", "hand", m_deal+"", "order", m_humanPlayer.m_networkOrder+"");
		}

		@Override
		protected void onPostExecute(JSONObject root)
		{
			// No cards yet means the host has not sent this deal.
			if (root == null || root.optString("cards").length() == 0) {
				pollAgain(new Runnable() {
					public void run() {
						new GetHand().execute();
					}
				});
				return;
			}
			String[] cards = root.optString("cards").split(",");
			Card[] hand = new Card[cards.length];
			for (int i=0; i<cards.length; i++) {
				hand[i] = cardFromText(cards[i]);
			}
			m_humanPlayer.m_hand = quickSort(hand, 0, hand.length - 1);
			removeMpWait();

			Player kittyWinner = playerAt(root.optInt("kitty", -1));
			// With no kitty winner, go straight to the bids.
			if (kittyWinner == null) {
				setupHandMp();
				return;
			}
			// The kitty's winner gives its team a book
			for (Player p : m_players) {
				p.m_kittyWiner = (p == kittyWinner);
			}
			m_humanWonKitty = (kittyWinner == m_humanPlayer);
			Team t = teamOf(kittyWinner);
			// The kitty counts as the team's first book of the hand.
			t.m_books = 1;
			((TextView) findViewById(t == m_yourTeam ? R.id.team1books : R.id.team2books)).setText("books 1");
			((TextView) findViewById(R.id.humanLostKitty)).setText(t == m_yourTeam ? "Teammate won kitty and got a book" : "Opponent won kitty and got a book");
			((GameViewKitty) GameView.this).setupKitty();
		}
	}


	void sendBid(int deal, String bid, String order, String guid, String blind)
	{
		callMp("SendBidJSON", "root", "gameid", m_gameID+"", "hand", deal+"", "bid", bid, "order", order, "guid", guid, "blind", blind);
	}


	/** Sends a bid: bid, network order, GUID, and "1" for a blind bid or "0". */
	public class SendMpBids extends AsyncTask<String, Void, Void>
	{
		int m_deal = m_dealNo;

		@Override
		protected Void doInBackground(String... params)
		{
			sendBid(m_deal, params[0], params[1], params[2], params[3]);
			return null;
		}
	}


	/**
	 * Polls the bids of this deal until count of them are in: with fewer than all seats, the bids of
	 * the seats that bid first (2 and up). A blind bid chosen on this device is sent first.
	 */
	public class GetBids extends AsyncTask<Integer, Void, JSONObject>
	{
		int m_deal = m_dealNo;
		int m_count;

		@Override
		protected JSONObject doInBackground(Integer... params)
		{
			m_count = params[0];
			if (m_needToSendBlind) {
				m_needToSendBlind = false;
				Player p = m_humanPlayer;
				sendBid(m_deal, p.m_bid+"", p.m_networkOrder+"", prefs.getString("GUID", ""), "1");
			}
			return callMp("GetBidsJSON", "root", "gameid", m_gameID+"", "hand", m_deal+"");
		}

		@Override
		protected void onPostExecute(JSONObject root)
		{
			JSONArray bids = (root == null) ? new JSONArray() : root.optJSONArray("bids");
			int in = 0;
			for (int i=0; i<bids.length(); i++) {
				// When all seats are asked for, every bid counts; with fewer, only the bids of
				// seats 2 and up, which bid first.
				if (m_count == m_numOfPlayers || bids.optJSONObject(i).optInt("order") > 1) {
					in++;
				}
			}
			if (in < m_count) {
				pollAgain(new Runnable() {
					public void run() {
						again();
					}
				});
				return;
			}
			for (int i=0; i<bids.length(); i++) {
				JSONObject bid = bids.optJSONObject(i);
				Player p = playerAt(bid.optInt("order"));
				p.m_bid = bid.optInt("bid");
				p.m_wentBlind = bid.optInt("blind") == 1;
			}
			bidsIn();
		}

		void again()
		{
			new GetBids().execute(m_count);
		}

		void bidsIn()
		{
			setBidsMp();
			startHand();
		}
	}


	/** GetBids for the teams: with 2, the partner's bid is in and you choose; with all, the hand starts. */
	public class GetTeamBids extends GetBids
	{
		@Override
		void again()
		{
			new GetTeamBids().execute(m_count);
		}

		@Override
		void bidsIn()
		{
			// With only the two early bids in, enable your bid; bidSet then waits for the rest.
			if (m_count < m_numOfPlayers) {
				((Button) findViewById(R.id.bidButton)).setEnabled(true);
				setPlayMessage("Partner bid " + partnerOf(m_humanPlayer).m_bid + ". Choose bid for your team.");
				return;
			}
			// A team bids what its seat 0 or 1 chose, unless one of them went blind
			for (Team t : new Team[] {m_yourTeam, m_opponents}) {
				// Seat 0 or 1 chooses its team's bid. The partner's blind bid takes its place only
				// when the chooser did not go blind: seat 2 blind at 6 with seat 0 bidding 5 gives
				// blind 6.
				Player chooser = (t.m_player1.m_networkOrder < 2) ? t.m_player1 : t.m_player2;
				Player other = partnerOf(chooser);
				t.m_wentBlind = chooser.m_wentBlind || other.m_wentBlind;
				t.m_bid = (other.m_wentBlind && !chooser.m_wentBlind) ? other.m_bid : chooser.m_bid;
			}
			setBidsMp();
			startHand();
		}
	}


	/** Sends a player's card of this trick. */
	public class TrickPlay extends AsyncTask<Player, Void, Void>
	{
		/**
		 * The deal, trick and card are all captured at creation, so the task must be created right
		 * after the play it sends.
		 */
		int m_deal = m_dealNo;
		int m_trick = m_plays;
		Card m_card = m_lastPlay;

		@Override
		protected Void doInBackground(Player... players)
		{
			Card card = m_card;
			callMp("SendPlayJSON", "root", "gameid", m_gameID+"", "hand", m_deal+"", "trick", m_trick+"",
				"order", players[0].m_networkOrder+"", "card", card.m_rank+"_"+card.m_suit);
			return null;
		}
	}


	/** Polls the card that a player on another device (or the host's CPU) plays to this trick. */
	public class GetTrickPlay extends AsyncTask<Void, Void, JSONObject>
	{
		int m_deal = m_dealNo;
		int m_trick = m_plays;
		Player m_player;

		GetTrickPlay(Player p)
		{
			m_player = p;
		}

		@Override
		protected JSONObject doInBackground(Void... params)
		{
			return callMp("GetPlayJSON", "root", "gameid", m_gameID+"", "hand", m_deal+"", "trick", m_trick+"", "order", m_player.m_networkOrder+"");
		}

		@Override
		protected void onPostExecute(JSONObject root)
		{
			if (root == null || root.optString("card").length() == 0) {
				pollAgain(new Runnable() {
					public void run() {
						new GetTrickPlay(m_player).execute();
					}
				});
				return;
			}
			Card card = cardFromText(root.optString("card"));
			// A joiner's PlayerOnline has no hand, so takeCard returns null and the card parsed
			// from the service is played instead.
			Card held = takeCard(m_player, card.m_rank, card.m_suit);
			cardPlayed(m_player, held != null ? held : card);
			nextPlay();
		}
	}
}
