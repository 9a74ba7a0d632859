// Stand-in for the cocos2d-android engine's toggle item: its items are its children, and a tap moves
// to the next one, wrapping, before the handler is called.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem
{
	private int selectedIndex;

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items)
	{
		CCMenuItemToggle toggle = new CCMenuItemToggle();
		toggle.target = target;
		toggle.selector = selector;
		for(CCMenuItem item : items)
			toggle.addChild(item);
		return toggle;
	}

	public int selectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	@Override
	public void activate()
	{
		setSelectedIndex((selectedIndex + 1) % getChildren().size());
		super.activate();
	}
}
