// Stand-in for the cocos2d-android engine's menu: holds its items, at the centre of the screen until
// moved.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer
{
	public static CCMenu menu(CCMenuItem... items)
	{
		CCMenu menu = new CCMenu();
		CGSize size = CCDirector.sharedDirector().winSize();
		menu.setPosition(size.width / 2, size.height / 2);
		for(CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}
}
