/*
 * Runs the screen where a player sets up or joins an online spades game and waits in its lobby. A
 * host picks a game type, CreateGame posts the rules kept in preferences to the server, and
 * createdGame keeps the returned game id. A joiner reads the id from preferences, and JoinGame
 * adds the player and saves the server's rules. Both paths then start UpdateStatus, which fetches
 * the state, the player list and new chat, and reschedules itself through updateChatView while
 * m_threadGo is true. Fields such as the player names and chat text are written in doInBackground
 * and read on the UI thread in onPostExecute.
 */
package com.brasalia.jSpades;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the lobby state shared between the UI thread and the AsyncTask inner classes, which read
 * and write these fields directly.
 */
public class MpSetup extends Activity
{
	/**
	 * Game id sent as "gameid" or "gameID" in every request; it is set from the create reply or
	 * from the "mpGameID" preference, where a reply value of -1 means creation failed.
	 */
	int m_gameID;
	/**
	 * Game type code set by the click handlers: 1 four-man, 2 four-man kitty, 3 four-man solo, 4
	 * two-man, 5 three-man solo.
	 */
	int m_gameType;
	/**
	 * Read from the "mpHost" preference; it decides create or join in setupScreen, whether
	 * UpdateStatus checks the game state, and which service LeaveGame calls.
	 */
	boolean m_host;
	/**
	 * Controls the polling loop and the leave loop. Once it is false, UpdateStatus stops
	 * rescheduling itself and LeaveGame stops resending its request. It is read from the
	 * background tasks, so it is volatile.
	 */
	volatile boolean m_threadGo = true;
	/**
	 * Raw JSON replies from the player-list and game-state services, kept only until parsed.
	 */
	String m_players;
	String m_status;
	String[] m_playerNames;
	/**
	 * Sent as convoID on each chat poll and replaced by the ConversationID of the last message
	 * read, so each poll passes the newest id seen so far.
	 */
	String m_lastChatID = "0";
	String m_chatText;
	
	/**
	 * Rule values from the join reply, written by JoinGame in the background and shown by
	 * joinedGame.
	 */
	String txtMax;
	String txtBoard;
	String txtDeuceD;
	String txtDeuceS;
	
	String txtGameType;
	String txtPleaseWait;
	String txtPlayer1;
	String txtPlayer2;
	String txtPlayer3;
	
	/**
	 * Host label and seat names built by UpdateStatus in the background and copied into the views
	 * by updatePlayerStatus.
	 */
	String hostText;
	String player1;
	String player2;
	String player3;
	
	/**
	 * chatView holds the new chat lines from the last poll, newest first, and is emptied once
	 * shown; chatViewText holds the last outgoing message, which SendChat reads.
	 */
	String chatView;
	String chatViewText;
	
	/**
	 * Both refer to the "jSpadesPrefs" store; edits made through editor are saved only when commit
	 * is called.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	TextView m_txtGameType;
	TextView m_txtPleaseWait;
	EditText m_chatView;
	TextView m_hostText;
	TextView m_txtPlayer1;
	EditText m_player1;
	TextView m_txtPlayer2;
	EditText m_player2;
	TextView m_txtPlayer3;
	EditText m_player3;
	EditText chatInput;
	
	TextView m_txtDeuceS;
	TextView m_txtDeuceD;
	TextView m_txtBoard;
	TextView m_txtMax;
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpsetup);
        
        // Adds an ad view across the full width of the adArea layout.
        RelativeLayout adArea = (RelativeLayout)findViewById(R.id.adArea);
        AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
        RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adArea.addView(adWhirlLayout, adWhirlLayoutParams);
        adArea.invalidate();
        
        prefs = getSharedPreferences("jSpadesPrefs", MODE_PRIVATE);    
        editor = prefs.edit();
        // Defaults to false, so without the preference the screen acts as a joiner.
        m_host = prefs.getBoolean("mpHost", false);
        
        m_txtPleaseWait = (TextView)findViewById(R.id.txtPleaseWait);
        
        m_chatView = (EditText)findViewById(R.id.chatView);
        // Disabled so the chat log is display-only; chatClick and updateChatView fill it.
        m_chatView.setEnabled(false);
        
        chatInput = (EditText)findViewById(R.id.chatInput);
        // Keeps the keyboard hidden when the screen opens. The chat box still takes focus, but
        // typing waits until the user taps it. The window mode does this, as the view has no
        // window token yet.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        m_player1 = (EditText)findViewById(R.id.player1);
        // The seat name boxes are display-only and are filled by updatePlayerStatus.
        m_player1.setEnabled(false);
        m_player2 = (EditText)findViewById(R.id.player2);
        m_player2.setEnabled(false);
        m_player3 = (EditText)findViewById(R.id.player3);
        m_player3.setEnabled(false);
        
        m_hostText = (TextView)findViewById(R.id.hostText);
        m_txtPlayer1 = (TextView)findViewById(R.id.txtPlayer1);
        m_txtPlayer2 = (TextView)findViewById(R.id.txtPlayer2);
        m_txtPlayer3 = (TextView)findViewById(R.id.txtPlayer3);

        // Runs last because setupScreen uses m_txtPleaseWait and the layouts found above.
        setupScreen();
	}
	
	/** Leaving the screen, with Back as with Begin or Cancel, stops the polling loop. */
	@Override
	protected void onDestroy()
	{
		m_threadGo = false;
		super.onDestroy();
	}
	
	public void setupScreen()
	{
    	LinearLayout preChooseScreen = (LinearLayout)findViewById(R.id.preChooseScreen);
    	LinearLayout postChooseScreen = (LinearLayout)findViewById(R.id.postChooseScreen);
    	
    	// The lobby panel stays hidden until a game is created or joined.
    	postChooseScreen.setVisibility(View.GONE);
    	
    	if(m_host)
    	{
    		// A host sees the game-type buttons and no wait text until a type is chosen.
    		m_txtPleaseWait.setVisibility(View.GONE);
    		preChooseScreen.setVisibility(View.VISIBLE);
    		
    		//Inform user.
    		Toast toast = Toast.makeText(getApplicationContext(), "Once one or more players join, you can click Begin to start.", Toast.LENGTH_LONG);
    		toast.show();
    	}
    	else
    	{
    		Button beginButton = (Button)findViewById(R.id.beginButton);
    		beginButton.setVisibility(View.GONE);  
    		
    		preChooseScreen.setVisibility(View.GONE);
    		// A joiner takes the game id and type saved in preferences, with 0 when none is saved.
    		m_gameID = prefs.getInt("mpGameID", 0);
    		m_gameType = prefs.getInt("mpGameTypeID", 0);
    		new JoinGame().execute();
    	} 
	}
	
	public void fourManClick(View v)
	{
		// showWait runs after execute, but the task's result only arrives later on the UI thread,
		// so the wait text is shown before createdGame can hide it.
		m_gameType = 1;
		new CreateGame().execute();
		showWait();
	}
	
	public void fourManKittyClick(View v)
	{
		m_gameType = 2;
		new CreateGame().execute();
		showWait();
	}
	
	public void fourManSoloClick(View v)
	{
		m_gameType = 3;
		new CreateGame().execute();
		showWait();
	}
	
	public void threeManSoloClick(View v)
	{
		// The three-man solo code is 5 and two-man is 4, so the codes do not follow the button
		// order.
		m_gameType = 5;
		new CreateGame().execute();
		showWait();
	}
	
	public void twoManClick(View v)
	{
		m_gameType = 4;
		new CreateGame().execute();
		showWait();
	}
	
    public class CreateGame extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground( Void... params ) 
        {                   	
            try 
            {
            	if(isOnline())
            	{   
                	// The maximum score defaults to 250 when no "Score" preference is set.
                	int maxScore =prefs.getInt("Score", 250);
                	int minimumBid = 0;
                	// The board defaults to 3 for four-man solo (type 3) and to 4 otherwise; a
                	// saved "Board" value overrides both.
                	if (m_gameType ==3)
                		minimumBid = prefs.getInt("Board", 3);
                	else
                		minimumBid = prefs.getInt("Board", 4);
                		
            		String deuceSpades = null;
                	// The server takes the wild-deuce flags as "1" or "0"; deuce of spades
                	// defaults on and deuce of diamonds defaults off.
                	if(prefs.getBoolean("DeuceSpades", true))
                		deuceSpades = "1";
                	else
                		deuceSpades = "0";
                	
            		String deuceDiamonds = null;
                	if(prefs.getBoolean("DeuceDiamonds", false))
                		deuceDiamonds = "1";
                	else
                		deuceDiamonds = "0";
                	
                    jSpadesHTTP http = new jSpadesHTTP();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);                    
                    // Java evaluates getUUID before the lookup, so the Android ID is read and
                    // written under "GUID" on every call, even when a GUID is already stored.
                    nameValuePairs.add(new BasicNameValuePair("guid", prefs.getString("GUID", getUUID())));
                    nameValuePairs.add(new BasicNameValuePair("SpadesType", m_gameType+""));
                    nameValuePairs.add(new BasicNameValuePair("score", maxScore+""));
                    nameValuePairs.add(new BasicNameValuePair("dSpadesWild", deuceSpades));
                    nameValuePairs.add(new BasicNameValuePair("dDiamondsWild", deuceDiamonds));
                    nameValuePairs.add(new BasicNameValuePair("board", minimumBid+""));
                    nameValuePairs.add(new BasicNameValuePair("privateGame", "0"));
                    // Returns the raw reply; when the device is offline or any step throws, null
                    // is returned and createdGame shows the error text.
                    return http.callService("CreateGameJSON", nameValuePairs);
            	}              	
            }
            catch(Exception ex){/* skip */}
            return null;
        }
 
        @Override
        protected void onPostExecute(String result) 
        {
            createdGame(result);
        }
    }
    
    public void createdGame(String gameInfo)
    {
    	try
    	{
    		if (gameInfo == null)
    			showError();
    		else
    		{
    			// The reply nests JSON inside strings: field "d" holds a JSON text whose "root"
    			// field holds another JSON text with "gameid".
    			JSONObject json = new JSONObject(gameInfo);
    			JSONObject d = new JSONObject(json.getString("d"));
    			JSONObject root = new JSONObject(d.getString("root"));
    			m_gameID = Integer.parseInt(root.getString("gameid"));
    			
    			// A game id of -1 from the server is treated as a failed create, and the host
    			// stays on the type buttons with the error shown.
    			if(m_gameID == -1)
    			{
    				showError();
    				return;
    			}
    			else
    			{
    				//Record the gameID.
    				editor.putInt("mpGameID", m_gameID);
    				editor.putInt("mpGameTypeID", m_gameType);
    				// Polling starts only after a valid id exists, because every poll sends
    				// m_gameID.
    				new UpdateStatus().execute();	
        		}
    			
    			//Hide buttons and show Begin.
        		hideWait();
            	LinearLayout preChooseScreen = (LinearLayout)findViewById(R.id.preChooseScreen);
            	LinearLayout postChooseScreen = (LinearLayout)findViewById(R.id.postChooseScreen);
            	
            	// Swaps the type buttons for the lobby panel with the player list and chat.
            	preChooseScreen.setVisibility(View.GONE);
            	postChooseScreen.setVisibility(View.VISIBLE);
    		}
    	}
    	catch(Exception ex)
    	{
    		// Any parse failure, such as a missing field or a non-numeric id, ends here and shows
    		// the error text.
    		showError();
    	}     	
    }
    
    public class JoinGame extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set in the background and read in onPostExecute, which runs after doInBackground has
         * finished.
         */
        boolean joined = false;
        String message = "Could not join the game.";
    	
        @Override
        protected Void doInBackground( Void... params ) 
        {                   	
            try 
            {
            	if(isOnline())
            	{                	
                    jSpadesHTTP http = new jSpadesHTTP();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);                    
                    nameValuePairs.add(new BasicNameValuePair("gameid", m_gameID+ ""));
                    nameValuePairs.add(new BasicNameValuePair("guid", prefs.getString("GUID", getUUID())));
                    String output = http.callService("AddPlayerToGameJSON", nameValuePairs);
                    
                	JSONObject json = new JSONObject(output);
                	JSONObject d = new JSONObject(json.getString("d"));
                	JSONObject root = new JSONObject(d.getString("root"));
                	// Boolean.parseBoolean is true only for "true" in any letter case, so any
                	// other value of "added" is taken as a refusal.
                	if (Boolean.parseBoolean(root.getString("added")))
                	{                	
                    	txtMax = root.getString("maxScore");
                    	txtBoard = root.getString("board");
                    	txtDeuceS = root.getString("deuceSpades");
                    	txtDeuceD = root.getString("deuceDiamonds");

                    	// The values are stored as numbers and booleans under the mp keys; a
                    	// non-numeric score or board throws, so joined stays false.
                    	editor.putInt("mpScore", Integer.parseInt(txtMax));
                    	editor.putBoolean("mpdSpadesWild", Boolean.parseBoolean(txtDeuceS));
                    	editor.putBoolean("mpdDiamondsWild", Boolean.parseBoolean(txtDeuceD));
                    	editor.putInt("mpBoard", Integer.parseInt(txtBoard));
                    	editor.commit();                	

                    	joined = true;
                	}
                	else
                	{
                		message = "Game is already full.";
	            		// A refused join clears the saved game id and type, so a later visit does
	            		// not try the same game again.
	            		editor.putInt("mpGameID", 0);
	            		editor.putInt("mpGameTypeID", 0);
	            		editor.commit();
                	}
                	
					// If the device is offline, or any call or parse throws, joined stays false
					// and the user is told the join failed; only a refusal says the game is full.
					return null;
            	}              	
            }
            catch(Exception ex){/* skip */}
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) 
        {
        	if (joined)
        		joinedGame();
        	else
        	{
        		//Inform user.
        		Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        		toast.show();
        		
        		// A failed join goes through cancelClick, which also sends the leave request and
        		// closes the screen.
        		cancelClick(null);
        	}
        }
    }
    
    public void joinedGame()
    {
    	LinearLayout postChooseScreen = (LinearLayout)findViewById(R.id.postChooseScreen);
    	postChooseScreen.setVisibility(View.VISIBLE);
		hideWait();
		
    	m_txtMax = (TextView)findViewById(R.id.txtMax);
    	m_txtBoard = (TextView)findViewById(R.id.txtBoard);
    	m_txtDeuceS = (TextView)findViewById(R.id.txtDeuceS);
    	m_txtDeuceD = (TextView)findViewById(R.id.txtDeuceD);

    	// Shows the raw server strings, for example "Score: 250" for a maxScore of "250".
    	m_txtMax.setText("Score: " + txtMax);
    	m_txtBoard.setText("Board: " + txtBoard);
    	m_txtDeuceS.setText("Deuce Spades: " + txtDeuceS);
    	m_txtDeuceD.setText("Deuce Diamonds: " + txtDeuceD);
    	// Starts the lobby poll for the joiner, as createdGame does for the host.
    	new UpdateStatus().execute(); 		
    }
    
    public void beginClick(View v)
    {
    	// Clearing the flag first keeps a pending UpdateStatus from updating views or scheduling
    	// another poll.
    	m_threadGo = false;
    	
		//Set the preference and return to game screen.
		editor.putBoolean("mpStartGame", true);
		editor.commit();
    	
		//Inform user.
		Toast toast = Toast.makeText(getApplicationContext(), "Game about to begin.", Toast.LENGTH_LONG);
		toast.show();
        
    	finish();
    }

    /**
     * m_threadGo is cleared before LeaveGame starts, so LeaveGame sends its request once.
     */
    public void cancelClick(View v)
    {
    	m_threadGo = false;
    	
    	// The leave request runs in the background while finish closes the screen.
    	new LeaveGame().execute();
    	
		//Inform user.
		Toast toast = Toast.makeText(getApplicationContext(), "Leaving game.", Toast.LENGTH_LONG);
		toast.show();
        
    	finish();
    }
    
    public void chatClick(View v)
    {
    	// Typing "hi" gives "hi\n", and "You: hi\n" is put before the existing text, so the newest
    	// lines are at the top.
    	chatViewText = chatInput.getText().toString() + "\n";
    	m_chatView.setText("You: " + chatViewText + m_chatView.getText());
    	chatInput.setText("");

    	//Send chat.
		new SendChat().execute();
    }
    
    public void showWait()
    {
        m_txtPleaseWait = (TextView)findViewById(R.id.txtPleaseWait);
        m_txtPleaseWait.setVisibility(View.VISIBLE);
    }
    
    public void showError()
    {
        TextView txtError = (TextView)findViewById(R.id.txtError);
        txtError.setVisibility(View.VISIBLE);
    }
    
    public void hideWait()
    {
        // Hides both the wait text and its cancel button once a reply has been handled.
        Button waitCancel = (Button)findViewById(R.id.waitCancel);
        waitCancel.setVisibility(View.GONE);
        
        TextView txtPleaseWait = (TextView)findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setVisibility(View.GONE);            	
    }
    
    public class SendChat extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground( Void... params ) 
        {                   	
            try 
            {
            	if(isOnline())
            	{
                    jSpadesHTTP http = new jSpadesHTTP();
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);                    
                    // This service takes its keys spelled "gameID" and "GUID", unlike the
                    // "gameid"/"guid" used by the join and leave calls.
                    nameValuePairs.add(new BasicNameValuePair("gameID", m_gameID+ ""));
                    nameValuePairs.add(new BasicNameValuePair("GUID", prefs.getString("GUID", getUUID())));
                    nameValuePairs.add(new BasicNameValuePair("statement", chatViewText));
                    http.callService("AddConversationJSON", nameValuePairs);
            	}              	
            }
            catch(Exception ex){/* skip */}
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) 
        {	
        }
    }   

    public class UpdateStatus extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set to "started" or "cancelled" when a joiner sees that state, and null otherwise;
         * onPostExecute reads it.
         */
        String output = null;
        
        @Override
        protected Void doInBackground( Void... params ) 
        {                   	
            try 
            {
            	// The one-second sleep paces the loop, since each poll starts only after the
            	// previous one has updated the views.
            	Thread.sleep(1000);
            	
                jSpadesHTTP http = new jSpadesHTTP();

            	// When offline nothing is fetched, but onPostExecute still reschedules, so polling
            	// resumes once the device is back online.
            	if(isOnline())
            	{
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);                    
                    nameValuePairs.add(new BasicNameValuePair("gameid", m_gameID+ ""));
            	                 	
                	// Only joiners check the game state, because the host starts the game itself
                	// with Begin.
                	if(m_host == false)
                	{
		            	//***************** Check to see if host started the game yet. *****************
		            	m_status = http.callService("GetGameStatusJSON", nameValuePairs);
		            	
		            	JSONObject json = new JSONObject(m_status);
		            	JSONObject d = new JSONObject(json.getString("d"));
		            	JSONObject root = new JSONObject(d.getString("root"));
		            	String state = root.getString("state");
		            	
		            	// "started" and "cancelled" both stop polling; any other state keeps the
		            	// joiner waiting.
		            	if (state.equals("started"))
		            	{
		            		m_threadGo = false;
		            		output = "started";
		            	}
		            	else if(state.equals("cancelled"))
		            	{
		            		m_threadGo = false;
		            		output = "cancelled";
		            	}
                	}

                	//***************** Get player names. *****************
                	player1 = "";
                	player2 = "";
                	player3 = "";
                	
                	txtPlayer1 = "";
                	txtPlayer2 = "";
                	txtPlayer3 = "";
                	
	            	m_players = http.callService("GetPlayersByGameJSON", nameValuePairs);

	            	JSONObject json = new JSONObject(m_players);
	            	JSONObject d = new JSONObject(json.getString("d"));
	            	JSONObject players = new JSONObject(d.getString("players"));
	            	JSONArray p = players.getJSONArray("p");	            					
	            	if(p != null)
	            	{
	            		int i = 0;
	                	int pCount = p.length();
                    	for (i= 0; i<pCount; i++)
                    	{
                    		// Index 0 is the host and 1 to 3 are the other seats; extra entries
                    		// are ignored. With three players the host, player1 and player2 are
                    		// set, and player3 stays empty.
                    		switch(i)
                    		{
                    			case 0:
                    				hostText = "Host: " + p.getJSONObject(i).getString("NickName");
                    				break;
                    				
                    			case 1:
                    				player1 = p.getJSONObject(i).getString("NickName");
                    				txtPlayer1 = "Joined";
                    				break;
                    				
                    			case 2:
                    				player2 = p.getJSONObject(i).getString("NickName");
                    				txtPlayer2 = "Joined";
                    				break;
                    				
                    			case 3:
                    				player3 = p.getJSONObject(i).getString("NickName");
                    				txtPlayer3 = "Joined";
                    				break;
                    			
                    			default:
                    				break;
                    		}
                    	}
                    	
                    	//*****************Get new chat messages.*********************************
                        List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(3);              
                        nameValuePairs2.add(new BasicNameValuePair("GUID", prefs.getString("GUID", getUUID())));
                        nameValuePairs2.add(new BasicNameValuePair("gameID", m_gameID+ ""));
                        // Passes the last ConversationID seen, starting at "0".
                        nameValuePairs2.add(new BasicNameValuePair("convoID", m_lastChatID));
      
    	            	m_chatText = http.callService("GetConversationsJSON", nameValuePairs2);

    	            	JSONObject json2 = new JSONObject(m_chatText);
    	            	JSONObject d2 = new JSONObject(json2.getString("d"));
    	            	JSONObject messages = new JSONObject(d2.getString("messages"));
    	            	JSONArray vwConversations = messages.getJSONArray("vwConversations");
    	            	
    	            	// Reset each poll, because updateChatView shows the block from the
    	            	// previous poll before the next poll starts.
    	            	chatView = "";
    	            	if(vwConversations != null)
    	            	{
    	                	int c = vwConversations.length();
    	                	for (i= 0; i < c; i++)
    	                	{
    	                		String name = vwConversations.getJSONObject(i).getString("NickName");
    	                		String statement = vwConversations.getJSONObject(i).getString("Statement");	                	
    	                		// Each line goes before the earlier ones: messages A then B give
    	                		// "B: ...\nA: ...\n", newest first.
    	                		chatView = name + ": " + statement + "\n" + chatView;
    	                		
    	                		// After the loop this holds the id of the last message in the
    	                		// array, which the next poll sends.
    	                		m_lastChatID = vwConversations.getJSONObject(i).getString("ConversationID");
    	                	}
    	            	}
	            	}
            	}              	
            }
            catch(Exception ex){/* skip */}
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) 
        {	
        	// While polling continues, the views are refreshed and updateChatView starts the next
        	// poll.
        	if(m_threadGo == true)
        	{
        		updatePlayerStatus();
        		updateChatView();
        	}
        	else if(m_host == false && output != null && output.equals("started") == true)
        		beginClick(null);
        	else if(m_host == false)
        		cancelClick(null);
        }
    }   
	
    public void updateChatView()
    {
    	// New lines go above the shown log, and the block is emptied so it is not added twice.
    	if(chatView != null && chatView.length() > 0)
    	{
    		m_chatView.setText(chatView + m_chatView.getText());
    		chatView = "";
    	}
    	
    	// The loop is restarted only from here, so clearing m_threadGo ends it after the poll in
    	// flight.
    	if(m_threadGo == true)
    		new UpdateStatus().execute(); 		
    }
    
    public void updatePlayerStatus()
    {
    	//***************** Clear items. *****************
    	m_player1.setText("");
    	m_player2.setText("");
    	m_player3.setText("");
    	m_txtPlayer1.setText("");
    	m_txtPlayer2.setText("");
    	m_txtPlayer3.setText("");   
    	
    	//***************** Populate. *****************
    	m_hostText.setText(hostText);
    	
    	m_player1.setText(player1);
    	m_txtPlayer1.setText(txtPlayer1);
    	
		m_player2.setText(player2);
		m_txtPlayer2.setText(txtPlayer2);
    	
		m_player3.setText(player3);
		m_txtPlayer3.setText(txtPlayer3);
    }
    
    public class LeaveGame extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground( Void... params ) 
        {                   	
            try 
            {
            	//Sends the leave request, and again while m_threadGo is set (cancelClick clears it
            	//first, so the request goes once).
            	do
            	{
	            	if(isOnline())
	            	{
	                    jSpadesHTTP http = new jSpadesHTTP();

	                	// A joiner removes only itself, while the host cancels the whole game.
	                	if(m_host == false)
		                {   
	    	                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);              
	    	                nameValuePairs.add(new BasicNameValuePair("gameid", m_gameID+ ""));
	    	                nameValuePairs.add(new BasicNameValuePair("guid", prefs.getString("GUID", getUUID())));
	    	                http.callService("RemovePlayerFromGameJSON", nameValuePairs);
		                }
	                	else
	                	{   
	    	                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);                    
	    	                nameValuePairs.add(new BasicNameValuePair("gameid", m_gameID+ ""));
	    	                http.callService("CancelGameJSON", nameValuePairs);
	                	}
	            	}              	
            	} while(m_threadGo == true);
            }
            catch(Exception ex){/* skip */}
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) 
        {
        }
    }   
	
	//Is the device connected to the internet.
	public boolean isOnline()
	{
	    // Reports whether the active network is connected or connecting.
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    return cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	//Use the device's Android ID as its GUID and store it.
	public String getUUID()
	{
		// Uses the device's Android ID as the GUID and commits it under "GUID", where later
		// prefs.getString calls look for it.
		String guid = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 
		editor.putString("GUID", guid);
		editor.commit();
		
		return guid;
	}    
}
