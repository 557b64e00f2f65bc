/*
 * Checks that each Home button starts its screen. It reads each started intent from the activity's
 * Robolectric shadow.
 */
package com.brasalia.jSpades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/** Each button starts its screen; an online game asks an unregistered player to register first. */
	@Test
	public void eachButtonStartsItsScreen() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		int[] buttons = {R.id.fourManButton, R.id.fourManKittyButton, R.id.fourManSoloButton, R.id.threeManSoloButton,
			R.id.settingsButton, R.id.hostButton, R.id.joinButton};
		// Paired by index with the buttons. Host expects Register because no contactID is stored
		// yet.
		Class<?>[] screens = {GameView.class, GameViewKitty.class, GameViewSolo.class, GameViewThreeMan.class,
			Settings.class, Register.class, JoinMp.class};
		for (int i = 0; i < buttons.length; i++) {
			if (screens[i] == JoinMp.class) {
				// Storing contactID just before the join click lets isRegistered pass, so Join
				// opens the list instead of Register.
				Devices.prefs(Devices.A).edit().putInt("contactID", 7).commit();
			}
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity consumes the intent, so each check sees only the intent from
			// its own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
