/*
 * Creates scene nodes by name from registered game object definitions. addObjectDefinition appends
 * a definition together with its name. createNode looks the name up and instantiates the
 * definition's class by reflection. It then applies the render layer, geometry from the engine's
 * geometry manager and a sprite animator. Any failure while building the node yields null.
 */
package se.braravo.android.engine.gameobjects;

import java.util.ArrayList;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.AbstractSceneNodeFactory;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SpriteAnimator;
import se.braravo.android.utils.AttributeMap;

public class GameObjectFactory extends AbstractSceneNodeFactory {
	private String[]							mObjectNames;
	private	ArrayList<GameObjectDefinition>		mObjectDefinitions;
	
	public GameObjectFactory()
	{
		mObjectDefinitions	= new ArrayList<GameObjectDefinition>();
		mObjectNames		= new String[0];
	}
	
	/**
	 * The names array grows by a one-element copy per call and stays in the same order as the
	 * definitions. A duplicate name is stored again, but createNode only finds the first one.
	 */
	public void addObjectDefinition(GameObjectDefinition objdef)
	{
		mObjectDefinitions.add(objdef);
		String[]	newlist	= new String[mObjectNames.length + 1];
		System.arraycopy(mObjectNames, 0, newlist, 0, mObjectNames.length);
		newlist[mObjectNames.length]	= objdef.mName;
		mObjectNames					= newlist;
	}
	
	@Override
	public SceneNode createNode(String	tname,
								AttributeMap atmap,
								EngineContext ec)
	{
		GameObjectDefinition	objdef	= null;
		for(int oi=0; oi<mObjectDefinitions.size(); oi++)
		{
			if(mObjectDefinitions.get(oi).mName.equals(tname))
			{
				objdef	= mObjectDefinitions.get(oi);
				break;
			}
		}
		
		if(objdef == null)
			return null;
		
		try
    	{
    		// --------------------------------
			// GENERATE GAMEOBJECT
			// --------------------------------
    		Class<?>	cclass	= Class.forName(objdef.mClassName);
    		// The class needs a public no-argument constructor. A class that is not a SceneNode
    		// leaves snode null, so the first field write throws and the catch returns null.
    		Object		_node	= (Object)cclass.newInstance();
    		SceneNode	snode	= null;
    		if(_node instanceof SceneNode)
    			snode = (SceneNode)_node;
    		
    		// --------------------------------
			// SETUP GAMEOBJECT
			// --------------------------------
    		// render layer
    		snode.mRenderLayer	= objdef.mRenderLayer;
    		
    		// geometry to be linked to
    		if(objdef.mGeometryName != null)
    			snode.setGeometry(ec.mGeometryManager.getGeometry(objdef.mGeometryName));
    		
    		// spriteanimator
    		if(objdef.mSpriteAnimatorDefinition != null)
    		{
    			// Uses the first two entries of the definition array; an array with fewer than two
    			// entries throws, and the node is not created.
    			snode.mNodeRenderParams.mSpriteAnimator	= new SpriteAnimator(objdef.mSpriteAnimatorDefinition[0], objdef.mSpriteAnimatorDefinition[1]);
    			snode.mNodeRenderParams.mSpriteAnimator.setActiveImage(objdef.mSpriteAnimatorIndex);
    		}
    		
			// done, return object
			return snode;
    	}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	@Override
	public String[]	getSceneNodeTypeNames()
	{
		// Returns the internal array. Because adding a name replaces the array instead of writing
		// into it, an array returned earlier does not see later additions.
		return mObjectNames;
	}	
}
