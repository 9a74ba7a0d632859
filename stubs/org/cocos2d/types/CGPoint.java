// Stand-in for the cocos2d-android engine's point type.
package org.cocos2d.types;

public class CGPoint
{
	public float x;
	public float y;

	public static CGPoint ccp(float x, float y)
	{
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint zero()
	{
		return ccp(0, 0);
	}
}
