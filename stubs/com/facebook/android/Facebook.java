// Stand-in for the old Facebook Android SDK's Facebook class. No sign-in service can be reached here:
// authorize always fails, and only a test's own setAccessToken gives a session.
package com.facebook.android;

import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook
{
	public interface DialogListener
	{
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	public Bundle lastParameters;

	public Facebook(String appId)
	{
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	public boolean isSessionValid()
	{
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener)
	{
		listener.onError(new DialogError("No sign-in service here"));
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener)
	{
		lastParameters = parameters;
		if(isSessionValid())
			listener.onComplete(new Bundle());
		else
			listener.onFacebookError(new FacebookError("No session for the " + action + " dialog"));
	}

	public String request(String graphPath) throws IOException
	{
		throw new IOException("No Graph API here: " + graphPath);
	}
}
