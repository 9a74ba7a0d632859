// Stand-in for the cocos2d-android engine's node: a tree of children that enter and exit with their
// parent and are visited in z order. It draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCNode
{
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int tag = -1;
	private int zOrder;
	private boolean running;
	private CGPoint position = CGPoint.zero();
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	public CCNode addChild(CCNode child)
	{
		return addChild(child, 0, child.tag);
	}

	public CCNode addChild(CCNode child, int z, int tag)
	{
		int i = 0;
		while(i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		if(running)
			child.onEnter();
		return this;
	}

	public CCNode getChildByTag(int tag)
	{
		for(CCNode child : children)
			if(child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren()
	{
		return children;
	}

	public void removeChild(CCNode child, boolean cleanup)
	{
		if(child.running)
			child.onExit();
		children.remove(child);
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup)
	{
		if(parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeAllChildren(boolean cleanup)
	{
		for(CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void onEnter()
	{
		running = true;
		for(CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit()
	{
		running = false;
		for(CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void setPosition(float x, float y)
	{
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint pos)
	{
		position = pos;
	}

	public CGPoint getPosition()
	{
		return position;
	}

	public void setScaleX(float sx)
	{
		scaleX = sx;
	}

	public void setScaleY(float sy)
	{
		scaleY = sy;
	}

	/**
	 * Unlike cocos2d-android, whose visit skips invisible nodes, applies the node's transform and
	 * visits negative-z children before draw, this stub draws first and then visits every child,
	 * with no transform.
	 */
	public void visit(GL10 gl)
	{
		draw(gl);
		for(CCNode child : children)
			child.visit(gl);
	}

	public void draw(GL10 gl)
	{
	}
}
