/*
 * Shows a paged rules screen: two rule images, one visible at a time, with previous, next and back
 * buttons. The page sprites are created in onEnter but never added as children; draw renders the
 * one at m_nIndex itself, while onNext and onPrev move that index within 0..RULE_COUNT-1. Back
 * removes the layer, and onExit clears children and unused textures.
 */
package com.evvelio.monkeykong.freeslot;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class PayTableLayer extends CCLayer 
{
	int m_nIndex;
	final int RULE_COUNT = 2;
	CCSprite[] m_sprRule = new CCSprite[RULE_COUNT];
	
	@Override
	public void onEnter()
	{
		super.onEnter();

		for(int i = 0; i < RULE_COUNT; i++)
		{
			// For i = 0 and 1 this loads game_rule1.png and game_rule2.png.
			m_sprRule[i] = CCSprite.sprite(String.format("game_rule%d.png", i+1));
			m_sprRule[i].setScaleX(Global.scaleX);
			m_sprRule[i].setScaleY(Global.scaleY);
		}
		
		CCMenuItemImage btnBack = CCMenuItemImage.item("btnBackToGame1.png", "btnBackToGame1.png", this, "onBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		
		btnBack.setPosition(Global.SCREEN_WIDTH/2, Global.iDevPixelY(69));
		
		CCMenuItemImage btnNext = CCMenuItemImage.item("btnNext.png", "btnNext.png", this, "onNext");
		btnNext.setScaleX(Global.scaleX);
		btnNext.setScaleY(Global.scaleY);
		
		btnNext.setPosition(Global.SCREEN_WIDTH/2 + Global.iDevPixelX(80), Global.iDevPixelY(69));
		
		CCMenuItemImage btnPrev = CCMenuItemImage.item("btnPrev.png", "btnPrev.png", this, "onPrev");
		btnPrev.setScaleX(Global.scaleX);
		btnPrev.setScaleY(Global.scaleY);
		
		btnPrev.setPosition(Global.SCREEN_WIDTH/2 - Global.iDevPixelX(80), Global.iDevPixelY(69));
		
		CCMenu menu = CCMenu.menu(btnBack, btnNext, btnPrev);
		
		addChild(menu);
		
		menu.setPosition(CGPoint.zero());
		
		m_nIndex = 0;
	}
	
	public void onNext(Object o)
	{
		// Clamped rather than wrapped: on the last page, index 1, next gives 2, which is reset to
		// 1.
		m_nIndex ++;
		
		if(m_nIndex > RULE_COUNT - 1)
			m_nIndex = RULE_COUNT - 1;
	}
	
	public void onPrev(Object o)
	{
		// Clamped at the first page: from 0, prev gives -1, which is reset to 0.
		m_nIndex --;
		
		if(m_nIndex < 0)
			m_nIndex = 0;
	}
	
	public void onBack(Object o)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		// The page is positioned every frame and drawn through visit so its scale applies; the
		// menu child is drawn after draw, so the buttons appear above the page.
		CCSprite spr = m_sprRule[m_nIndex];
		spr.setPosition(Global.SCREEN_WIDTH/2, Global.SCREEN_HEIGHT/2);
		spr.visit(gl);
	}

	@Override
	public void onExit()
	{
		// Children are cleared before super.onExit; the rule sprites are not children, so only the
		// menu is removed here.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
