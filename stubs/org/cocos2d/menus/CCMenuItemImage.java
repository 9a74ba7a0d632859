// Stand-in for the cocos2d-android engine's image menu item: its normal and selected sprites are
// its children.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem
{
	public static CCMenuItemImage item(String normal, String selected)
	{
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector)
	{
		CCMenuItemImage item = new CCMenuItemImage();
		item.target = target;
		item.selector = selector;
		item.addChild(CCSprite.sprite(normal));
		item.addChild(CCSprite.sprite(selected));
		return item;
	}
}
