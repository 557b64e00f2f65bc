/*
 * Holds one playing card's rank, suit, value and slot as a clickable image, and passes a tapped
 * card to the GameView's playTrickHuman; the context given at construction must be that GameView.
 */
package com.brasalia.jSpades;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class Card extends ImageButton implements View.OnClickListener {
	
	Context m_parentActivity = null;
	
	public int m_rank;
	public int m_suit;
	public int m_rankValue;
	public int m_position;
	public int m_originalPos;
	public int m_originalX;
	public int m_originalY;
	public boolean m_accepted;
	
	public Card(Context context) {
		super(context);
		setOnClickListener(this);
		m_parentActivity = context;
	}
	
	public Card(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		m_parentActivity = context;
	}
	
	public void setValues(int a_rank, int a_suit, int a_rankValue, int a_position) {
		m_rank = a_rank;
		m_suit = a_suit;
		m_rankValue = a_rankValue;
		m_position = a_position;
	}
	
	/**
	 * The rank doubles as the rank value, e.g. rank 12 gives value 12.
	 */
	public void setValues(int a_rank, int a_suit, int a_position) {
		m_rank = a_rank;
		m_suit = a_suit;
		m_rankValue = a_rank;
		m_position = a_position;
	}

	@Override
	public void onClick(View v) {
		// Each card listens to itself, so v is this card.
		Card chosenCard = (Card) v;
		// Throws ClassCastException if the context is not a GameView.
		GameView gameView = (GameView) m_parentActivity;
		gameView.playTrickHuman(chosenCard);
	}
}
