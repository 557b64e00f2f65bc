package com.brasalia.jSpades;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameservice.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app in its host: starts the game service stand-in, launches Home and prints what the screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	static void print(View v) {
		if (v.isShown() && v instanceof TextView) {
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}

	@Test
	public void start() throws Exception {
		GameService service = Devices.service();
		System.out.println("Game service stand-in at " + service.address());
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		System.out.println("Screen: " + home.getTitle());
		print(home.getWindow().getDecorView());
		service.stop();
	}
}
