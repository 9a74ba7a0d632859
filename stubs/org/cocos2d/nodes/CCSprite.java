// Stand-in for the cocos2d-android engine's sprite: a node that holds a texture from the cache.
package org.cocos2d.nodes;

public class CCSprite extends CCNode
{
	String texture;

	public static CCSprite sprite(String file)
	{
		CCTextureCache.sharedTextureCache().addImage(file);
		CCSprite sprite = new CCSprite();
		sprite.texture = file;
		return sprite;
	}
}
