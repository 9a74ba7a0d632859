// Stand-in for the cocos2d-android engine's menu item. With no touch input here, activate() is the
// tap: it calls the target's public method named by the selector, with the item as its argument.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode
{
	protected Object target;
	protected String selector;

	public void activate()
	{
		try
		{
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		}
		catch(InvocationTargetException e)
		{
			throw new RuntimeException(e.getCause());
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
