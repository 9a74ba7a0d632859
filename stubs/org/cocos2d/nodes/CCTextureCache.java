// Stand-in for the cocos2d-android engine's texture cache: loads each image once from the app's
// assets and drops those that no node of the running scene uses.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Maps asset file names to decoded bitmaps, decoding through the director's activity when none is
 * cached. removeUnusedTextures drops names no sprite in the running scene uses. attachInView must
 * come before addImage, and runWithScene before removeUnusedTextures.
 */
public class CCTextureCache
{
	private static final CCTextureCache sharedCache = new CCTextureCache();

	public final HashMap<String, Bitmap> textures = new HashMap<String, Bitmap>();

	public static CCTextureCache sharedTextureCache()
	{
		return sharedCache;
	}

	public Bitmap addImage(String file)
	{
		Bitmap texture = textures.get(file);
		if(texture == null)
		{
			try(InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file))
			{
				texture = BitmapFactory.decodeStream(in);
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
			textures.put(file, texture);
		}
		return texture;
	}

	public void removeUnusedTextures()
	{
		HashSet<String> used = new HashSet<String>();
		collect(CCDirector.sharedDirector().getRunningScene(), used);
		textures.keySet().retainAll(used);
	}

	private static void collect(CCNode node, HashSet<String> used)
	{
		if(node instanceof CCSprite)
			used.add(((CCSprite)node).texture);
		for(CCNode child : node.getChildren())
			collect(child, used);
	}
}
