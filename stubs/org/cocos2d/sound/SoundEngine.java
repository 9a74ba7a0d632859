// Stand-in for the cocos2d-android engine's sound engine: opens each raw sound it is given and
// remembers what plays and at which volumes. It plays nothing.
package org.cocos2d.sound;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import android.content.Context;

public class SoundEngine
{
	private static final SoundEngine sharedEngine = new SoundEngine();

	public int playingSound;
	public boolean looping;
	public final ArrayList<Integer> effectsPlayed = new ArrayList<Integer>();
	public float soundVolume = 1.0f;
	public float effectsVolume = 1.0f;

	public static SoundEngine sharedEngine()
	{
		return sharedEngine;
	}

	public void preloadSound(Context context, int resId)
	{
		open(context, resId);
	}

	public void playSound(Context context, int resId, boolean loop)
	{
		open(context, resId);
		playingSound = resId;
		looping = loop;
	}

	public void playEffect(Context context, int resId)
	{
		open(context, resId);
		effectsPlayed.add(resId);
	}

	public void setSoundVolume(float volume)
	{
		soundVolume = volume;
	}

	public void setEffectsVolume(float volume)
	{
		effectsVolume = volume;
	}

	private static void open(Context context, int resId)
	{
		try
		{
			context.getResources().openRawResource(resId).close();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
