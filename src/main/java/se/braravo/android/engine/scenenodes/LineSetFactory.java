/*
 * Creates empty LineSet nodes and fills them with one segment for each "Line" child, read from its
 * "from" and "to" three-float attributes. Geometry is built later, when the node is added to the
 * scene.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.AbstractSceneNodeFactory;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.utils.AttributeMap;

public class LineSetFactory extends AbstractSceneNodeFactory {

	private static final String[] mNames = {"LineSet"};

	/**
	 * No attributes are read, and the type name is not checked.
	 */
	@Override
	public SceneNode createNode(String typeName, AttributeMap attribs,
			EngineContext engineContext) {
		return new LineSet();
	}

	@Override
	public String[] getSceneNodeTypeNames() {
		return mNames;
	}

	@Override
	public void extractChild(SceneNode parent, String childName,
			AttributeMap attribs, EngineContext engineContext) {
		// Children with any other name are ignored.
		if (childName.equals("Line")) {
			try {
				// If either array cannot be read or the parent is not a LineSet, the exception is
				// swallowed and that line is skipped.
				float[] initialFrom = attribs.getFloatArray("from", 3);
				float[] initialTo = attribs.getFloatArray("to", 3);
				LineSet set = (LineSet)parent;
				set.addLine(initialFrom[0], initialFrom[1], initialFrom[2], initialTo[0], initialTo[1], initialTo[2]);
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
