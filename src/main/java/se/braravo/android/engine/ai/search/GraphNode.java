/*
 * A node type holding a private list of neighbour nodes of the same type.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

public class GraphNode {

	private ArrayList<GraphNode> mNeighbours;
}
