package com.brasalia.jSpades;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Card holder of the kitty screen. A tap discards the card through GameViewKitty.removeKittyCard
 * instead of playing it, so the Context passed in must be a GameViewKitty.
 */
public class KittyCard extends Card {

	public KittyCard(Context context) {
		super(context);
	}

	public KittyCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		// This throws ClassCastException when the card sits in any screen other than
		// GameViewKitty.
		GameViewKitty gameView = (GameViewKitty) m_parentActivity;
		gameView.removeKittyCard((Card) v);
	}
}
