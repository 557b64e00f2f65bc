package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	@Test
	public void fourManPlaysToTheWinnerScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("jSpadesPrefs", Context.MODE_PRIVATE).edit().putInt("Score", 150).commit();
		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		assertEquals(13, g.m_humanPlayer.m_hand.length);
		Table.play(g, 4, 100);
		assertTrue(Table.shown(g, R.id.endScreen));
		System.out.println(Table.text(g, R.id.winnerText) + " / " + Table.text(g, R.id.p1) + " deals " + g.m_dealNo);
	}
}
