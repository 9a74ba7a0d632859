/*
 * Shows an options panel over a mask sprite, with on/off toggles for sound effects and background
 * music and a back button. onEnter builds the sprites and menu and sets each toggle from its saved
 * flag; the toggle callbacks save the new flag and change the SoundEngine volume, and back removes
 * the layer. onExit drops the children and frees textures no longer in use.
 */
package com.evvelio.monkeykong.freeslot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class OptionsLayer extends CCLayer
{
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		CCSprite sprite = CCSprite.sprite("mask.png");
		addChild(sprite);
		sprite.setScaleX(Global.scaleX);
		sprite.setScaleY(Global.scaleY);
		sprite.setPosition(Global.SCREEN_WIDTH/2.0f, Global.SCREEN_HEIGHT/2.0f);
		
		CCSprite sprbg = CCSprite.sprite("option_bg.png");
		addChild(sprbg);
		sprbg.setPosition(Global.SCREEN_WIDTH/2.0f, Global.SCREEN_HEIGHT/2.0f);
		
		sprbg.setScaleX(Global.scaleX);
		sprbg.setScaleY(Global.scaleY);
		
		// For both toggles index 0 is the off image and 1 the on image; the callbacks map the
		// selected index to the saved flag on that basis.
		CCMenuItemToggle toggleEffect = CCMenuItemToggle.item(this, "menuEffect", 
				CCMenuItemImage.item("btnOff.png", "btnOff.png"), 
				CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		
		// An unsaved key reads as true, so effects and music show as on at first run.
		if(Global.getSharedPrefers(Global.EFFECT_KEY, true) == true)
		{
			toggleEffect.setSelectedIndex(1);
		}
		else
			toggleEffect.setSelectedIndex(0);
		
		toggleEffect.setScaleX(Global.scaleX);
		toggleEffect.setScaleY(Global.scaleY);
		// Layout coordinates run through iDevPixelX/Y, so with convertX and convertY at 1 the
		// toggle sits at (312, 215).
		toggleEffect.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(215));
		
		CCMenuItemToggle toggleBGM = CCMenuItemToggle.item(this, "menuBGM", 
				CCMenuItemImage.item("btnOff.png", "btnOff.png"), 
				CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		
		if(Global.getSharedPrefers(Global.BGM_KEY, true) == true)
		{
			toggleBGM.setSelectedIndex(1);
		}
		else
			toggleBGM.setSelectedIndex(0);
		
		toggleBGM.setScaleX(Global.scaleX);
		toggleBGM.setScaleY(Global.scaleY);
		toggleBGM.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(158));
		
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "menuBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH/2 + Global.iDevPixelX(40), Global.iDevPixelY(110));
		
		CCMenu menu = CCMenu.menu(toggleEffect, toggleBGM, btnBack);
		
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void menuBGM(Object o)
	{
		
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Reads the index after the tap has switched it: 1 saves true and plays music at full
		// volume, 0 saves false and mutes it.
		if(((CCMenuItemToggle)o).selectedIndex() == 1)
		{
			Global.saveSharedPrefers(Global.BGM_KEY, true);
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		}
		else
		{
			Global.saveSharedPrefers(Global.BGM_KEY, false);
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		}
	}
	
	public void menuEffect(Object o)
	{
		
		// The click plays before the volume changes, so turning effects off still plays this click
		// at the old volume.
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		if(((CCMenuItemToggle)o).selectedIndex() == 1)
		{
			Global.saveSharedPrefers(Global.EFFECT_KEY, true);
			SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		}
		else
		{
			Global.saveSharedPrefers(Global.EFFECT_KEY, false);
			SoundEngine.sharedEngine().setEffectsVolume(0.0f);
		}
	}
	
	public void menuBack(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Cleanup true also stops actions and scheduled selectors on this layer and its children.
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		
		// Removing the children first leaves the panel's images unreferenced, so
		// removeUnusedTextures can release them.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
