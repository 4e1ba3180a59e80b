/*
 * Creates FineLineSet nodes from scene attributes and adds one point to the node for each "Point"
 * child. The width is read when the node is created, but no geometry is built here; the node's
 * prepare must run after all points are added.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.AbstractSceneNodeFactory;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.utils.AttributeMap;

public class FineLineSetFactory extends AbstractSceneNodeFactory {

	private static final String[] mNames = {"FineLineSet"};

	/**
	 * The type name is not checked, so any name routed to this factory yields a FineLineSet.
	 */
	@Override
	public SceneNode createNode(String typeName, AttributeMap attribs,
			EngineContext engineContext) {
		FineLineSet set = new FineLineSet();
		// Reads the key "lineWidth". When it is absent the width is 1.
		set.setWidth(attribs.getFloat("lineWidth", 1));
		return set;

	}

	@Override
	public String[] getSceneNodeTypeNames() {
		return mNames;
	}

	@Override
	public void extractChild(SceneNode parent, String childName,
			AttributeMap attribs, EngineContext engineContext) {
		// Children with other names are ignored.
		if (childName.equals("Point")) {
			try {
				// Any exception while reading the three coordinates or casting the parent is
				// swallowed, and that point is simply not added.
				float[] initialCoords = attribs.getFloatArray("coords", 3);
				FineLineSet set = (FineLineSet)parent;
				set.addPoint(initialCoords[0], initialCoords[1], initialCoords[2]);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Always reports success; no post-processing is done.
	 */
	@Override
	public boolean postCompile(SceneNode parent) {
		return true;
	}
}
