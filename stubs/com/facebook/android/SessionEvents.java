// Stand-in for SessionEvents from the old Facebook Android SDK's samples: it logs the login events.
package com.facebook.android;

import android.util.Log;

public class SessionEvents
{
	public static void onLoginSuccess()
	{
		Log.d("SessionEvents", "login success");
	}

	public static void onLoginError(String error)
	{
		Log.d("SessionEvents", "login error: " + error);
	}
}
