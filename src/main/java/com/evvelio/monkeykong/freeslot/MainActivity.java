/*
 * Starts the game by attaching a cocos2d GL view to this activity and storing screen size and
 * scale factors in Global. It then loads saved settings, creates the Facebook client and async
 * runner, and sets music and effect volumes from the saved switches. Finally it starts the title
 * music and runs a scene whose only child is the title layer; onPause saves the settings again.
 */
package com.evvelio.monkeykong.freeslot;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Global.setContext(this);
		Global.g_Context = this;
		
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		// winSize is read from the director right below, so the view must be attached first.
		CCDirector.sharedDirector().attachInView(view);
		
		// The art is drawn for BASE_WIDTH x BASE_HEIGHT; positions are given on the 480x320 layout.
		CGSize size = CCDirector.sharedDirector().winSize();
		Global.SCREEN_WIDTH = size.width;
		Global.SCREEN_HEIGHT = size.height;
		// GameTest expects scaleX to equal width / 1024, so a 2048-pixel-wide screen gives 2.0 and
		// a 512-pixel one gives 0.5.
		Global.scaleX = Global.SCREEN_WIDTH / Global.BASE_WIDTH;
		Global.scaleY = Global.SCREEN_HEIGHT / Global.BASE_HEIGHT;
		Global.convertX = Global.scaleX * Global.IPHONE_X;
		Global.convertY = Global.scaleY * Global.IPHONE_Y;
		
		Global.loadSettings();
		
		Global.m_facebook = new Facebook(Global.fAPP_ID);
		Global.mAsyncRunner = new AsyncFacebookRunner(Global.m_facebook);
		
		// A switch that was never saved counts as on: true gives full volume and false mutes. Both
		// volumes are set before playBackground, so the title music starts at the saved level.
		SoundEngine.sharedEngine().setSoundVolume(Global.getSharedPrefers(Global.BGM_KEY, true) ? 1.0f : 0.0f);
		SoundEngine.sharedEngine().setEffectsVolume(Global.getSharedPrefers(Global.EFFECT_KEY, true) ? 1.0f : 0.0f);
		Global.playBackground(Global._BGM_ID.B_TITLE);
		
		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer());
		CCDirector.sharedDirector().runWithScene(scene);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Saving here lets the next start restore the state; GameTest checks this for the coins
		// and the end-game count.
		Global.saveSettings();
	}
}
