// Stand-in for the cocos2d-android engine's director: keeps the activity of the attached view and
// the running scene. It renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector
{
	private static final CCDirector sharedDirector = new CCDirector();

	private Activity activity;
	private CCScene runningScene;

	public static CCDirector sharedDirector()
	{
		return sharedDirector;
	}

	public boolean attachInView(View view)
	{
		activity = (Activity)view.getContext();
		return true;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public CGSize winSize()
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void runWithScene(CCScene scene)
	{
		runningScene = scene;
		scene.onEnter();
	}

	public CCScene getRunningScene()
	{
		return runningScene;
	}
}
