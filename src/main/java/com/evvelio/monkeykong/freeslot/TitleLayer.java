/*
 * Builds the title menu of three image buttons for options, pay table and share. Each button is
 * scaled by Global's screen scale and centred horizontally at base-layout heights 200, 150 and
 * 100, top to bottom. Every handler plays the click effect first, then opens a child layer or
 * posts the coin total to Facebook.
 */
package com.evvelio.monkeykong.freeslot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.types.CGPoint;

public class TitleLayer extends CCLayer
{
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		// The last argument names the public handler that the menu calls by reflection, passing
		// the item. Renaming a handler without changing this string leaves the tap with no method
		// to call.
		CCMenuItemImage btnOptions = CCMenuItemImage.item("btnOptions.png", "btnOptions.png", this, "menuOptions");
		btnOptions.setScaleX(Global.scaleX);
		btnOptions.setScaleY(Global.scaleY);
		btnOptions.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(200));
		
		CCMenuItemImage btnPayTable = CCMenuItemImage.item("btnPayTable.png", "btnPayTable.png", this, "menuPayTable");
		btnPayTable.setScaleX(Global.scaleX);
		btnPayTable.setScaleY(Global.scaleY);
		btnPayTable.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(150));
		
		CCMenuItemImage btnShare = CCMenuItemImage.item("btnShare.png", "btnShare.png", this, "menuShare");
		btnShare.setScaleX(Global.scaleX);
		btnShare.setScaleY(Global.scaleY);
		btnShare.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(100));
		
		// Items keep the order given here, which GameTest relies on: 0 is options, 1 is pay table
		// and 2 is share.
		CCMenu menu = CCMenu.menu(btnOptions, btnPayTable, btnShare);
		// A new menu starts at the centre of the window; moving it to zero keeps the buttons'
		// positions absolute screen coordinates.
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void menuOptions(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// The tag lookup keeps a second tap from stacking another options layer while one is open.
		if(getChildByTag(Global.OPTION_LAYER_TAG) == null)
			addChild(new OptionsLayer(), 1, Global.OPTION_LAYER_TAG);
	}
	
	public void menuPayTable(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		addChild(new PayTableLayer(), 1, 0);
	}
	
	public void menuShare(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// The cast drops the fraction, so 750.9 coins are posted as 750.
		Global.submitScoreToFacebook((int)Global.g_fCoin);
	}
}
