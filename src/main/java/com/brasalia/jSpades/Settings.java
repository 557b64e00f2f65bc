/*
 * Settings screen that turns button taps into stored game options. onCreate inflates the layout,
 * adds an AdWhirl banner to the ad area, then opens the private "jSpadesPrefs" preferences and
 * keeps one editor in the editor field. Each handler in a yes/no, on/off, 4/5 or three-way score
 * group writes one key (DeuceSpades, DeuceDiamonds, Board, Board4, Score, SandBags or Sound),
 * bolds the tapped button and resets its siblings to the default face, then commits. The option
 * handlers rely on onCreate having run first, since editor stays null until then.
 */
package com.brasalia.jSpades;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;

public class Settings extends Activity
{
	/**
	 * Opened in onCreate; any other screen that reads these options has to use the same file name
	 * and the same key strings written below.
	 */
	SharedPreferences prefs;
	/**
	 * One editor is shared by all the option handlers, and each handler commits its own change, so
	 * no edit waits for a later save.
	 */
	SharedPreferences.Editor editor;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // This has to come before the findViewById call below, which would otherwise return null
        // for adArea.
        setContentView(R.layout.settings);

        RelativeLayout adArea = (RelativeLayout) findViewById(R.id.adArea);
        final AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
        // The banner's width fills the ad area and its height wraps the banner's own content.
        RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        adArea.addView(adWhirlLayout, adWhirlLayoutParams);
        // Asks the ad area to redraw now that the banner has been added to it.
        adArea.invalidate();
        
        // MODE_PRIVATE keeps the preference file readable only by this application.
        prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE); 
        editor = prefs.edit();
        
    } // End onCreate
     
    /**
     * Closes this screen and returns to the activity beneath it; nothing needs saving here because
     * every option handler has already committed.
     */
    public void goHome(View v) 
    {
    	finish();
    }
    
    /**
     * Every option handler follows one pattern: write the value, bold the chosen button, reset the
     * other buttons of its group, then commit. The View argument is unused, and the buttons are
     * looked up by id instead.
     */
    public void yes2SpadesClick(View v)
    {
    	editor.putBoolean("DeuceSpades", true);
    	Button yes2Spades = (Button) findViewById(R.id.yes2Spades);
    	yes2Spades.setTypeface(Typeface.DEFAULT_BOLD);
    	Button no2Spades = (Button) findViewById(R.id.no2Spades);
    	no2Spades.setTypeface(Typeface.DEFAULT);
    	// commit writes to storage synchronously on the UI thread, and its boolean success result
    	// is ignored.
    	editor.commit();
    }
    
    public void no2SpadesClick(View v)
    {
    	editor.putBoolean("DeuceSpades", false);
    	Button yes2Spades = (Button) findViewById(R.id.yes2Spades);
    	yes2Spades.setTypeface(Typeface.DEFAULT);
    	Button no2Spades = (Button) findViewById(R.id.no2Spades);
    	no2Spades.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void yes2DiamondsClick(View v)
    {
    	editor.putBoolean("DeuceDiamonds", true);
    	Button yes2Diamonds = (Button) findViewById(R.id.yes2Diamonds);
    	yes2Diamonds.setTypeface(Typeface.DEFAULT_BOLD);
    	Button no2Diamonds = (Button) findViewById(R.id.no2Diamonds);
    	no2Diamonds.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void no2DiamondsClick(View v)
    {
    	editor.putBoolean("DeuceDiamonds", false);
    	Button yes2Diamonds = (Button) findViewById(R.id.yes2Diamonds);
    	yes2Diamonds.setTypeface(Typeface.DEFAULT);
    	Button no2Diamonds = (Button) findViewById(R.id.no2Diamonds);
    	no2Diamonds.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void board4Click(View v)
    {
    	editor.putInt("Board", 4);
    	Button board4 = (Button) findViewById(R.id.board4);
    	board4.setTypeface(Typeface.DEFAULT_BOLD);
    	Button board5 = (Button) findViewById(R.id.board5);
    	board5.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void board5Click(View v)
    {
    	editor.putInt("Board", 5);
    	Button board4 = (Button) findViewById(R.id.board4);
    	board4.setTypeface(Typeface.DEFAULT);
    	Button board5 = (Button) findViewById(R.id.board5);
    	board5.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void board4man3Click(View v)
    {
    	// board4man3 stores 2 and board4man4 stores 3 under Board4, so code that reads this key
    	// sees 2 or 3 rather than the numbers in the button names.
    	editor.putInt("Board4", 2);
    	Button board4man3 = (Button) findViewById(R.id.board4man3);
    	board4man3.setTypeface(Typeface.DEFAULT_BOLD);
    	Button board4man4 = (Button) findViewById(R.id.board4man4);
    	board4man4.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void board4man4Click(View v)
    {
    	editor.putInt("Board4", 3);
    	Button board4man3 = (Button) findViewById(R.id.board4man3);
    	board4man3.setTypeface(Typeface.DEFAULT);
    	Button board4man4 = (Button) findViewById(R.id.board4man4);
    	board4man4.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void score150Click(View v)
    {
    	// Score is a group of three, so each score handler resets the other two buttons; adding a
    	// fourth score value means updating every handler in the group.
    	editor.putInt("Score", 150);
    	Button score150 = (Button) findViewById(R.id.score150);
    	score150.setTypeface(Typeface.DEFAULT_BOLD);
    	Button score250 = (Button) findViewById(R.id.score250);
    	score250.setTypeface(Typeface.DEFAULT);
    	Button score500 = (Button) findViewById(R.id.score500);
    	score500.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void score250Click(View v)
    {
    	editor.putInt("Score", 250);
    	Button score150 = (Button) findViewById(R.id.score150);
    	score150.setTypeface(Typeface.DEFAULT);
    	Button score250 = (Button) findViewById(R.id.score250);
    	score250.setTypeface(Typeface.DEFAULT_BOLD);
    	Button score500 = (Button) findViewById(R.id.score500);
    	score500.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void score500Click(View v)
    {
    	editor.putInt("Score", 500);
    	Button score150 = (Button) findViewById(R.id.score150);
    	score150.setTypeface(Typeface.DEFAULT);
    	Button score250 = (Button) findViewById(R.id.score250);
    	score250.setTypeface(Typeface.DEFAULT);
    	Button score500 = (Button) findViewById(R.id.score500);
    	score500.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void sandBagsOnClick(View v)
    {
    	editor.putBoolean("SandBags", true);
    	Button sandBagsOn = (Button) findViewById(R.id.sandBagsOn);
    	sandBagsOn.setTypeface(Typeface.DEFAULT_BOLD);
    	Button sandBagsOff = (Button) findViewById(R.id.sandBagsOff);
    	sandBagsOff.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void sandBagsOffClick(View v)
    {
    	editor.putBoolean("SandBags", false);
    	Button sandBagsOn = (Button) findViewById(R.id.sandBagsOn);
    	sandBagsOn.setTypeface(Typeface.DEFAULT);
    	Button sandBagsOff = (Button) findViewById(R.id.sandBagsOff);
    	sandBagsOff.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
    
    public void soundOnClick(View v)
    {
    	// Sound uses the same on/off pattern; storing the boolean is the only effect here, and
    	// nothing on this screen plays or mutes audio.
    	editor.putBoolean("Sound", true);
    	Button soundOn = (Button) findViewById(R.id.soundOn);
    	soundOn.setTypeface(Typeface.DEFAULT_BOLD);
    	Button soundOff = (Button) findViewById(R.id.soundOff);
    	soundOff.setTypeface(Typeface.DEFAULT);
    	editor.commit();
    }
    
    public void soundOffClick(View v)
    {
    	editor.putBoolean("Sound", false);
    	Button soundOn = (Button) findViewById(R.id.soundOn);
    	soundOn.setTypeface(Typeface.DEFAULT);
    	Button soundOff = (Button) findViewById(R.id.soundOff);
    	soundOff.setTypeface(Typeface.DEFAULT_BOLD);
    	editor.commit();
    }
} /* End Settings */
