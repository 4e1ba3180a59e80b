/*
 * Holds one element of a parsed GUI spec tree: the attributes builders read, the control built
 * from them, and child nodes.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.utils.AttributeMap;

public class Node {

	public AttributeMap attributes;
	public String name;
	public String type;
	public GUIControl control = null;
	public Node[] mChildren = new Node[0];
}
