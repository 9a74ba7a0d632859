/*
 * Holds the game's process-wide state as static fields and helpers: scaling factors that map
 * layout coordinates to device pixels, the player's coin, bet and progress counters, sound
 * playback, and Facebook score posting. Persistent values go through one private SharedPreferences
 * file named "myPrefs", and loadSettings and saveSettings move the counters between that file and
 * the static fields. setContext must run before any preference helper, since they all read
 * mContext. A Facebook score post first stores the score, then either posts at once on a valid
 * session or logs in and posts from the login listener.
 */
package com.evvelio.monkeykong.freeslot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class Global 
{
	/**
	 * Application context set by setContext; null until then, so preference calls made earlier
	 * throw NullPointerException.
	 */
	static Context mContext = null;
	
	public final static int BASE_WIDTH = 1024;
	public final static int BASE_HEIGHT = 768;
	public final static float NINJA_MOVING_TIME = 1.0f;
	public static float SCREEN_WIDTH = 480;
	public static float SCREEN_HEIGHT = 320;
	
	/**
	 * Sprite scale factors applied by the layers to their artwork; at 1.0 images keep their native
	 * size.
	 */
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	/**
	 * Multipliers used by iDevPixelX, iDevPixelY and MyCCP to turn layout coordinates into screen
	 * positions; at 1.0 a value passes through unchanged.
	 */
	public static float convertX = 1.0f;
	public static float convertY = 1.0f;	
	
	public static boolean isPaused = false;
	
	/**
	 * Evaluated once at class load from the initial 480x320, giving 1024/480 ≈ 2.13 and 768/320 =
	 * 2.4; later writes to SCREEN_WIDTH or SCREEN_HEIGHT do not update them.
	 */
	static float IPHONE_X = BASE_WIDTH / SCREEN_WIDTH;
	static float IPHONE_Y = BASE_HEIGHT / SCREEN_HEIGHT;
	
	public static float iDevPixelX(float fX)
	{
		return convertX * fX;
	}
	
	public static float iDevPixelY(float fY)
	{
		return convertY * fY;
	}
	
	/**
	 * Keeps the application context rather than the one passed in, so the static reference does
	 * not hold on to an activity.
	 */
	public static void setContext(Context cont)
	{
		mContext = cont.getApplicationContext();
	}
	
	/**
	 * Each save opens the same private "myPrefs" file and commits synchronously; the overload is
	 * picked by the value's static type, which fixes the type the key is stored under.
	 */
	public static void saveSharedPrefers(String key, boolean value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, long value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putLong(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, int value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, float value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putFloat(key, value);
		prefsEditor.commit();
	}
	
	/**
	 * Returns the stored value, or the given default when the key is absent; a key must be read
	 * with the type it was saved with, otherwise SharedPreferences throws ClassCastException.
	 */
	public static boolean getSharedPrefers(String key, boolean value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getBoolean(key, value);
	}
	
	public static long getSharedPrefers(String key, long value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getLong(key, value);
	}
	
	public static int getSharedPrefers(String key, int value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getInt(key, value);
	}
	
	public static float getSharedPrefers(String key, float value)
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return myPrefs.getFloat(key, value);
	}
	
	/**
	 * Builds a point from layout coordinates, scaling each axis the same way as iDevPixelX and
	 * iDevPixelY.
	 */
	public static CGPoint MyCCP(float x, float y)
	{
		return CGPoint.ccp(convertX * x, convertY * y);
	}
	
	public static String FIRST_RUN = "first_run";
	
	public static final String COIN_LABEL = "coin_label";
	public static final String AVAILABLE_BET_COUNT = "availablebetcount";
	public static final String END_GAME_COUNT = "end_game_count";
	public static final String BETTED_COIN = "bettedcoin";
	public static final String BONUS_TIME_LABEL = "bonus_time_label";
	public static final String AVAILABLE_THEME_COUNT = "available_theme_count";
	
	public static final String OUT_TIME = "out_time";
	public static final String BGM_KEY = "bgm";
	public static final String EFFECT_KEY = "effect";
	
	public static int THEME_COUNT = 3;
	public static final int BET_COUNT = 7;
	/**
	 * 4 * 60 * 60 = 14400; also the fallback for g_nBonusTime when nothing has been saved.
	 */
	public static final int BONUS_TIME = 4 * 60 * 60;
	
	public static int STORE_LAYER_TAG = 529;
	public static int OPTION_LAYER_TAG = 530;
	
	public static int g_nSelectedTheme = 0;
	public static float g_fCoin = 500;
	public static float g_fBettedCoin = 0;
	public static int g_nEndGameCount = 0;
	public static int g_nAvailableBetCount = 4;
	
	/**
	 * Seven stakes, one per index 0..6, matching BET_COUNT.
	 */
	public static float[] fBets = {0.1f, 0.25f, 0.5f, 1.0f, 2.0f, 5.0f, 7.5f};
	
	public static boolean g_bGameEnd = false;
	
	public static Activity g_Context = null;
	
	public static String IAP_BUY900000 = "";
	public static String IAP_BUY300000 = "";
	public static String IAP_BUY90000 = "";
	public static String IAP_BUY24000 = "";
	public static String IAP_BUY10000 = "";
	public static String IAP_BUY3000 = "";
	
	public static final String str900000coins = "";
	public static final String str300000coins = "";
	public static final String str90000coins = "";
	public static final String str24000coins = "";
	public static final String str10000coins = "";
	public static final String str3000coins = "";
	
	public static BillingManager mBillingMgr = null;
	
	public static int g_nAvailalbeThemeCount = 1;
	public static int g_nBonusTime = BONUS_TIME;
	
	/**
	 * Grows faster than linearly with finished games: a g_nEndGameCount of 0 gives 122, 1 gives 1
	 * + 110 + 122 = 233, and 10 gives about 158 + 1100 + 122 = 1380.
	 */
	public static double calculateTargetBettedCoin()
	{
		return Math.pow(g_nEndGameCount, 2.2) + g_nEndGameCount * 110 + 122;
	}
	
	/**
	 * Same shape with a steeper power: 0 gives 111, 1 gives 1 + 41 + 111 = 153, and 4 gives 32 +
	 * 164 + 111 = 307.
	 */
	public static double calculateTargetGameCoin()
	{
		return Math.pow(g_nEndGameCount, 2.5) + g_nEndGameCount * 41 + 111;
	}
	
	/**
	 * Preloads the track, then starts it with looping on.
	 */
	public static void playBackground(_BGM_ID bID) 
	{
		switch(bID)
		{
		case B_TITLE:
			SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
			SoundEngine.sharedEngine().playSound(mContext, R.raw.bgm, true);
			break;
		}
	}

	public static void playSystemEffect(_EFFECT_ID eID) 
	{
		switch(eID)
		{
		case E_CLICK:
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.click);
			break;
		case E_SLOTTING:
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.slotting);
			break;
		}
	}

	/**
	 * The defaults apply when a key has never been saved: 4 bets, no betted coin, 1000 coins, 0
	 * finished games, 1 theme and the full bonus time. Each getter overload here matches the one
	 * saveSettings uses for the same key.
	 */
	public static void loadSettings()
	{
		g_nAvailableBetCount = getSharedPrefers(Global.AVAILABLE_BET_COUNT, 4);
		g_fBettedCoin = getSharedPrefers(Global.BETTED_COIN, 0.0f);
		g_fCoin = getSharedPrefers(Global.COIN_LABEL, 1000.0f);
		g_nEndGameCount = getSharedPrefers(Global.END_GAME_COUNT, 0);
		g_nAvailalbeThemeCount = getSharedPrefers(Global.AVAILABLE_THEME_COUNT, 1);
		g_nBonusTime = getSharedPrefers(Global.BONUS_TIME_LABEL, Global.BONUS_TIME);
	}
	
	/**
	 * Six separate commits, one per key; the two coin fields take the float overload and the rest
	 * the int overload, matching loadSettings.
	 */
	public static void saveSettings()
	{
		saveSharedPrefers(Global.AVAILABLE_BET_COUNT, g_nAvailableBetCount);
		saveSharedPrefers(Global.BETTED_COIN, g_fBettedCoin);
		saveSharedPrefers(Global.COIN_LABEL, g_fCoin);
		saveSharedPrefers(Global.END_GAME_COUNT, g_nEndGameCount);
		saveSharedPrefers(Global.AVAILABLE_THEME_COUNT, g_nAvailalbeThemeCount);
		saveSharedPrefers(Global.BONUS_TIME_LABEL, g_nBonusTime);
	}
	
	/**
	 * Login outcome handler passed to authorize; success goes straight on to postToWall, which
	 * reads the score submitScoreToFacebook stored before login started.
	 */
	public static class LoginDialogListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			
			SessionEvents.onLoginSuccess();
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Success", Toast.LENGTH_SHORT).show();
			
			postToWall();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
		}   

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Cancel", Toast.LENGTH_SHORT).show();
		}
    }
	
	public static void submitScoreToFacebook(int topScoreValue)
	{
		// Stored before the session check so that the post made later from the login listener sees
		// it; without a valid session the user is asked to log in with email and publish_stream
		// permissions.
		m_nTopScore = topScoreValue;
		if(m_facebook.isSessionValid())
		{
			postToWall();
		}
		else
		{
			final String[] kApiPer = new String[] { "email", "publish_stream" };
			m_facebook.authorize(CCDirector.sharedDirector().getActivity(), kApiPer, new LoginDialogListener());
		}
	}
	
	/**
	 * Opens the "feed" dialog on the current director activity with the last submitted score. A
	 * cancel shows no message.
	 */
	private static void postToWall()
	{
		Bundle params = new Bundle();
		params.putString("description", "Top score: " + m_nTopScore);
		// Errors and completion each show a long toast on the same activity that hosts the dialog.
		m_facebook.dialog(CCDirector.sharedDirector().getActivity(), "feed", params, new Facebook.DialogListener() 
		{
			public void onFacebookError(FacebookError e) 
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "FacebookError", Toast.LENGTH_LONG).show();
			}

			public void onError(DialogError e)
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "Error", Toast.LENGTH_LONG).show();
			}

			public void onComplete(Bundle values) 
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "Complete", Toast.LENGTH_LONG).show();
			}

			public void onCancel() 
			{
    		}
         });
	}
	
	public void getProfileInformation()
	{
	    // Requests the "me" graph object through mAsyncRunner, which must already be set; the
	    // result arrives in the listener below.
	    mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() 
	    {
	        public void onComplete(String response, Object state) 
	        {
	            Log.d("Profile", response);
	            try {
	                // getString throws JSONException when name or email is missing, so such a
	                // profile shows no toast and only prints the trace.
	                JSONObject profile = new JSONObject(response);
	                
	                final String name = profile.getString("name");
	                final String email = profile.getString("email");
	                
	                // The listener may run off the UI thread, so the toast is posted through
	                // runOnUiThread.
	                CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable()
	                {
						public void run() {
				    	    Toast.makeText(CCDirector.sharedDirector().getActivity(), "Name: " + name + "\nEmail: " + email, Toast.LENGTH_LONG).show();
						}
	                });
					} 
	                catch (JSONException e) 
	                {
						e.printStackTrace();
					}
	        }

	        // Network, URL and Facebook failures end here with no message to the user.
	        public void onIOException(IOException e, Object state) 
	        {}

	        public void onFileNotFoundException(FileNotFoundException e, Object state) 
	        {}

	        public void onMalformedURLException(MalformedURLException e, Object state) 
	        {}

	        public void onFacebookError(FacebookError e, Object state) 
	        {}
	    });
	}

	/**
	 * Must be non-null before submitScoreToFacebook or postToWall, both of which call it directly.
	 */
	public static Facebook m_facebook = null;
	/**
	 * Last score passed to submitScoreToFacebook; postToWall puts it in the feed description.
	 */
	static int m_nTopScore = 0;
	public static AsyncFacebookRunner mAsyncRunner = null;
	
	public static String fAPP_ID = "YOUR_FACEBOOK_APP_ID";	
	
	enum _BGM_ID
	{
		B_TITLE,
	}
	
	enum _EFFECT_ID
	{
		E_CLICK,
		E_SLOTTING,
	}
}
