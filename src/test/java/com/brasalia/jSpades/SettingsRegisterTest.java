package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.internal.graphics.ColorUtils;

import gameservice.GameService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsRegisterTest {
	@Test
	public void settingsStoreEachChoiceAndTheGamesReadIt() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		int[] chosen = {R.id.yes2Diamonds, R.id.no2Spades, R.id.board5, R.id.board4man4, R.id.score500, R.id.sandBagsOff, R.id.soundOff};
		int[] others = {R.id.no2Diamonds, R.id.yes2Spades, R.id.board4, R.id.board4man3, R.id.score250, R.id.sandBagsOn, R.id.soundOn};
		for (int i = 0; i < chosen.length; i++) {
			settings.findViewById(chosen[i]).performClick();
			assertEquals(Typeface.DEFAULT_BOLD, ((Button) settings.findViewById(chosen[i])).getTypeface());
			assertEquals(Typeface.DEFAULT, ((Button) settings.findViewById(others[i])).getTypeface());
		}
		SharedPreferences prefs = Devices.prefs(Devices.A);
		assertEquals(3, prefs.getInt("Board4", 0));
		assertFalse(prefs.getBoolean("Sound", true));

		GameView g = Robolectric.buildActivity(GameView.class).setup().get();
		assertEquals(5, g.m_minimumBid);
		assertEquals(500, g.m_maxScore);
		assertFalse(g.m_sandBags);
		List<String> deck = new ArrayList<>();
		for (Card c : g.m_deck) {
			deck.add(c.m_rank + "_" + c.m_suit);
		}
		assertTrue(deck.contains("16_4") && deck.contains("2_4") && !deck.contains("2_3") && !deck.contains("15_4"));
		assertEquals("Board 5, Max Score 500. Change in settings.", Table.text(g, R.id.boardAndScore));
		assertEquals(3, Robolectric.buildActivity(GameViewSolo.class).setup().get().m_minimumBid);
	}

	static void fill(Register r, String email, String gamer) {
		((EditText) r.findViewById(R.id.firstname)).setText("Ann");
		((EditText) r.findViewById(R.id.lastname)).setText("Lee");
		((EditText) r.findViewById(R.id.email)).setText(email);
		((EditText) r.findViewById(R.id.gamername)).setText(gamer);
		Table.clickText(r, "Submit");
	}

	@Test
	public void registerChecksTheFieldsAndRegistersWithTheService() throws Exception {
		GameService service = Devices.service();
		Devices.call("RegisterUserSourceJson", "guid", "device-z", "username", "Taken", "email", "z@example.com");
		Register r = Robolectric.buildActivity(Register.class).setup().get();
		Table.clickText(r, "Submit");
		assertEquals("All fields are required", Table.text(r, R.id.errorMsg));
		fill(r, "ann@", "Ann");
		assertEquals("Email address is not valid", Table.text(r, R.id.errorMsg));
		fill(r, "ann@example.com", "Taken");
		Table.waitFor(() -> Table.text(r, R.id.errorMsg).equals("That gamer name is already taken."));
		fill(r, "ann@example.com", "Ann");
		Table.waitFor(() -> r.isFinishing());
		SharedPreferences prefs = Devices.prefs(Devices.A);
		assertEquals("Ann", prefs.getString("gamername", ""));
		assertEquals(2, prefs.getInt("contactID", 0));
		service.stop();
	}

	/** Typed text and hints read on the green of Register and the lobby, in boxes enabled or not. */
	@Test
	public void typedTextAndHintsReadOnTheGreenScreens() {
		Devices.prefs(Devices.A).edit().putBoolean("mpHost", true).commit();
		Activity register = Robolectric.buildActivity(Register.class).setup().get();
		Activity lobby = Robolectric.buildActivity(MpSetup.class).setup().get();
		for (Activity a : List.of(register, lobby)) {
			int background = ((ColorDrawable) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
			int[] boxes = a == register ? new int[] {R.id.firstname, R.id.lastname, R.id.email, R.id.gamername}
				: new int[] {R.id.player1, R.id.player2, R.id.player3, R.id.chatView, R.id.chatInput};
			for (int id : boxes) {
				EditText box = (EditText) a.findViewById(id);
				for (boolean enabled : new boolean[] {true, false}) {
					box.setEnabled(enabled);
					assertTrue(ColorUtils.calculateContrast(box.getCurrentTextColor(), background) >= 4.5);
					assertTrue(ColorUtils.calculateContrast(box.getCurrentHintTextColor(), background) >= 3);
				}
			}
		}
	}
}
