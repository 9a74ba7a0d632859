/*
 * Drives the game through a real MainActivity start-up under Robolectric, tapping menu items with
 * activate() in place of touches. Each test then checks Global's fields, saved preferences, the
 * sounds the engine recorded, the texture cache and toasts. The director, sound engine, texture
 * cache and Global are static or shared, so state carries across activities. For that reason start
 * clears the recorded effects, and tests set the values they depend on themselves.
 */
package com.evvelio.monkeykong.freeslot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * This is the shared singleton, so what it records includes every activity started in the
	 * test.
	 */
	private final SoundEngine engine = SoundEngine.sharedEngine();
	private ActivityController<MainActivity> controller;
	private CCNode title;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity adds only the title layer to its scene, so it is child 0.
		title = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		engine.effectsPlayed.clear();
	}

	/** The i-th item of the menu that the layer holds. */
	private static CCMenuItem item(CCNode layer, int i)
	{
		// Returns from the layer's first CCMenu child; the index follows the order the items were
		// added.
		for(CCNode child : layer.getChildren())
			if(child instanceof CCMenu)
				return (CCMenuItem)child.getChildren().get(i);
		throw new AssertionError("no menu");
	}

	/** Whether the last effect played was the click; forgets the effects played. */
	private boolean clicked()
	{
		List<Integer> played = engine.effectsPlayed;
		// The Integer from the list is unboxed for ==, so values are compared, not references.
		boolean click = !played.isEmpty() && played.get(played.size() - 1) == R.raw.click;
		played.clear();
		return click;
	}

	private OptionsLayer openOptions()
	{
		item(title, 0).activate();
		// Null here means tapping options did not add the layer.
		return (OptionsLayer)title.getChildByTag(Global.OPTION_LAYER_TAG);
	}

	@Test
	public void startLoadsSettingsSetsTheScaleAndPlaysTitleMusic()
	{
		assertTrue(title instanceof TitleLayer);
		// At start the menu is the title layer's only child, holding the three buttons.
		assertEquals(3, title.getChildren().get(0).getChildren().size());
		int width = controller.get().getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, Global.SCREEN_WIDTH, 0);
		assertEquals(width / 1024.0f, Global.scaleX, 1e-6);
		// iDevPixelY(1) should be one base-layout unit in pixels: screen height / 320.
		assertEquals(Global.SCREEN_HEIGHT / 320.0f, Global.iDevPixelY(1), 1e-4);
		assertEquals(R.raw.bgm, engine.playingSound);
		assertTrue(engine.looping);
		assertEquals(1.0f, engine.soundVolume, 0);

		// These values are saved before a second activity starts, so its loadSettings and volume
		// setup read them. Music saved as off gives a sound volume of 0, while effects keep 1.
		Global.saveSharedPrefers(Global.COIN_LABEL, 250.0f);
		Global.saveSharedPrefers(Global.BGM_KEY, false);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(250.0f, Global.g_fCoin, 0);
		assertEquals(0.0f, engine.soundVolume, 0);
		assertEquals(1.0f, engine.effectsVolume, 0);
	}

	@Test
	public void optionsOpensOnceWithTheSavedSwitches()
	{
		OptionsLayer options = openOptions();
		assertSame(options, openOptions());
		// Two children means the menu plus a single options layer, even after two taps.
		assertEquals(2, title.getChildren().size());
		// A toggle shows 1 for on and 0 for off; both switches default to on.
		assertEquals(1, ((CCMenuItemToggle)item(options, 0)).selectedIndex());
		assertEquals(1, ((CCMenuItemToggle)item(options, 1)).selectedIndex());

		// Item 2 is back; closing first makes the next open build new toggles from the switches
		// saved below.
		item(options, 2).activate();
		Global.saveSharedPrefers(Global.EFFECT_KEY, false);
		Global.saveSharedPrefers(Global.BGM_KEY, false);
		options = openOptions();
		assertEquals(0, ((CCMenuItemToggle)item(options, 0)).selectedIndex());
		assertEquals(0, ((CCMenuItemToggle)item(options, 1)).selectedIndex());
	}

	private void checkSwitch(int index, String key, boolean music)
	{
		// clicked() drops earlier effects. The toggle moves its selection before calling the
		// handler, so the first tap goes from 1 to 0 (off) and the second back to 1.
		CCMenuItemToggle toggle = (CCMenuItemToggle)item(openOptions(), index);
		clicked();
		toggle.activate();
		assertEquals(0, toggle.selectedIndex());
		// The fallback passed is the opposite of the expected value, so only a stored value makes
		// the check pass.
		assertFalse(Global.getSharedPrefers(key, true));
		assertEquals(0.0f, music ? engine.soundVolume : engine.effectsVolume, 0);
		assertTrue(clicked());

		toggle.activate();
		assertEquals(1, toggle.selectedIndex());
		assertTrue(Global.getSharedPrefers(key, false));
		assertEquals(1.0f, music ? engine.soundVolume : engine.effectsVolume, 0);
		assertTrue(clicked());
	}

	@Test
	public void effectSwitchSavesAndSetsTheEffectsVolume()
	{
		checkSwitch(0, Global.EFFECT_KEY, false);
	}

	@Test
	public void musicSwitchSavesAndSetsTheMusicVolume()
	{
		checkSwitch(1, Global.BGM_KEY, true);
	}

	@Test
	public void optionsBackLeavesAndDropsItsTextures()
	{
		OptionsLayer options = openOptions();
		// Opening loads the options textures. After back, the checks expect them gone from the
		// cache while the title button's texture, still in use, stays.
		assertTrue(CCTextureCache.sharedTextureCache().textures.containsKey("option_bg.png"));
		clicked();
		item(options, 2).activate();
		assertTrue(clicked());
		assertNull(title.getChildByTag(Global.OPTION_LAYER_TAG));
		assertFalse(CCTextureCache.sharedTextureCache().textures.containsKey("option_bg.png"));
		assertFalse(CCTextureCache.sharedTextureCache().textures.containsKey("btnOn.png"));
		assertTrue(CCTextureCache.sharedTextureCache().textures.containsKey("btnOptions.png"));
	}

	@Test
	public void payTablePagesStopAtTheEndsAndBackLeaves()
	{
		item(title, 1).activate();
		// The pay table is child 1 because it was added at z 1, after the menu at z 0.
		PayTableLayer payTable = (PayTableLayer)title.getChildren().get(1);
		// Item 2 steps back and item 1 steps forward. Back from page 0 stays at 0, and two steps
		// forward stop at page 1.
		item(payTable, 2).activate();
		assertEquals(0, payTable.m_nIndex);
		item(payTable, 1).activate();
		item(payTable, 1).activate();
		assertEquals(1, payTable.m_nIndex);
		payTable.visit(null);
		item(payTable, 2).activate();
		assertEquals(0, payTable.m_nIndex);

		clicked();
		item(payTable, 0).activate();
		assertTrue(clicked());
		assertEquals(1, title.getChildren().size());
		// Leaving also drops the page textures from the cache.
		assertFalse(CCTextureCache.sharedTextureCache().textures.containsKey("game_rule2.png"));
	}

	@Test
	public void pauseSavesTheGameStateForTheNextStart()
	{
		// These values are set after start, saved by pause, zeroed, and must come back on the next
		// start.
		Global.g_fCoin = 1234.0f;
		Global.g_nEndGameCount = 3;
		controller.pause();
		Global.g_fCoin = 0;
		Global.g_nEndGameCount = 0;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1234.0f, Global.g_fCoin, 0);
		assertEquals(3, Global.g_nEndGameCount);
	}

	@Test
	public void settingsLoadWithDefaultsAndSaveBack()
	{
		Global.g_fCoin = 0;
		Global.g_nBonusTime = 0;
		// Robolectric gives each test empty preferences, so loadSettings should fill in every
		// default checked below.
		Global.loadSettings();
		assertEquals(4, Global.g_nAvailableBetCount);
		assertEquals(0.0f, Global.g_fBettedCoin, 0);
		assertEquals(1000.0f, Global.g_fCoin, 0);
		assertEquals(0, Global.g_nEndGameCount);
		assertEquals(1, Global.g_nAvailalbeThemeCount);
		assertEquals(14400, Global.g_nBonusTime);

		Global.g_nAvailableBetCount = 6;
		Global.g_fBettedCoin = 12.5f;
		Global.g_fCoin = 80.25f;
		Global.g_nEndGameCount = 2;
		Global.g_nAvailalbeThemeCount = 3;
		Global.g_nBonusTime = 60;
		Global.saveSettings();
		// Zeroing before the reload shows the values come from the preferences, not from fields
		// left over.
		Global.g_nAvailableBetCount = Global.g_nEndGameCount = Global.g_nAvailalbeThemeCount = Global.g_nBonusTime = 0;
		Global.g_fBettedCoin = Global.g_fCoin = 0;
		Global.loadSettings();
		assertEquals(6, Global.g_nAvailableBetCount);
		assertEquals(12.5f, Global.g_fBettedCoin, 0);
		assertEquals(80.25f, Global.g_fCoin, 0);
		assertEquals(2, Global.g_nEndGameCount);
		assertEquals(3, Global.g_nAvailalbeThemeCount);
		assertEquals(60, Global.g_nBonusTime);

		// A missing key gives the default 7. Then 1L << 40, beyond the int range, must round-trip
		// as a long.
		assertEquals(7L, Global.getSharedPrefers(Global.OUT_TIME, 7L));
		Global.saveSharedPrefers(Global.OUT_TIME, 1L << 40);
		assertEquals(1L << 40, Global.getSharedPrefers(Global.OUT_TIME, 7L));
	}

	@Test
	public void targetsGrowWithTheEndGameCount()
	{
		Global.g_nEndGameCount = 0;
		// The expected values fix both targets at end-game counts 0 and 2.
		assertEquals(122, Global.calculateTargetBettedCoin(), 1e-9);
		assertEquals(111, Global.calculateTargetGameCoin(), 1e-9);
		Global.g_nEndGameCount = 2;
		assertEquals(346.595, Global.calculateTargetBettedCoin(), 1e-3);
		assertEquals(198.657, Global.calculateTargetGameCoin(), 1e-3);
	}

	@Test
	public void soundsPlayTheirRawResources()
	{
		engine.playingSound = 0;
		engine.looping = false;
		Global.playBackground(Global._BGM_ID.B_TITLE);
		assertEquals(R.raw.bgm, engine.playingSound);
		assertTrue(engine.looping);
		Global.playSystemEffect(Global._EFFECT_ID.E_SLOTTING);
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Effects are recorded in the order they were played.
		assertEquals(List.of(R.raw.slotting, R.raw.click), engine.effectsPlayed);
	}

	@Test
	public void shareWithoutSessionAsksForLoginWhichFails()
	{
		final String[][] asked = new String[1][];
		// Records the permissions asked for. The stub authorize then always reports an error, so
		// share ends with the login-failure toast.
		Global.m_facebook = new Facebook(Global.fAPP_ID)
		{
			@Override
			public void authorize(Activity activity, String[] permissions, DialogListener listener)
			{
				asked[0] = permissions;
				super.authorize(activity, permissions, listener);
			}
		};
		item(title, 2).activate();
		assertArrayEquals(new String[] { "email", "publish_stream" }, asked[0]);
		assertEquals("Facebook Login Fail", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWithSessionPostsTheFeed()
	{
		// Any token makes the stub session valid, so share skips login and the feed dialog
		// completes.
		Global.m_facebook.setAccessToken("token");
		Global.g_fCoin = 750.0f;
		item(title, 2).activate();
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		// The description carries the coin total cast to int.
		assertEquals("Top score: 750", Global.m_facebook.lastParameters.getString("description"));
	}

	@Test
	public void loginListenerGoesOnToTheFeedOrShowsCancel()
	{
		Global.m_facebook.setAccessToken("token");
		// With a valid session, success is toasted and then the feed is posted, so "Complete" is
		// the latest toast.
		new Global.LoginDialogListener().onComplete(new Bundle());
		assertTrue(ShadowToast.showedToast("Facebook Login Success"));
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		new Global.LoginDialogListener().onCancel();
		assertEquals("Facebook Login Cancel", ShadowToast.getTextOfLatestToast());
	}

	/** Runs getProfileInformation against a server that answers "me" with the given text. */
	private static void profileFrom(final String answer) throws InterruptedException
	{
		// The latch opens once request runs on the runner's thread. join then waits for the
		// listener to finish there, and idle runs whatever it posted to the main looper, such as a
		// toast.
		final CountDownLatch asked = new CountDownLatch(1);
		final Thread[] runner = new Thread[1];
		Global.mAsyncRunner = new AsyncFacebookRunner(new Facebook(Global.fAPP_ID)
		{
			@Override
			public String request(String graphPath) throws IOException
			{
				runner[0] = Thread.currentThread();
				asked.countDown();
				// Only the "me" path answers; any other path fails with IOException.
				if(!graphPath.equals("me"))
					throw new IOException(graphPath);
				return answer;
			}
		});
		new Global().getProfileInformation();
		asked.await();
		runner[0].join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileShowsNameAndEmail() throws InterruptedException
	{
		profileFrom("{\"name\":\"Ann Lee\"}");
		// An answer with a name but no email is expected to show no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		profileFrom("{\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}");
		assertEquals("Name: Ann Lee\nEmail: ann@example.com", ShadowToast.getTextOfLatestToast());
	}
}
