/*
 * Graph contract that the solvers query by integer ID. expand fills a list with neighbour IDs,
 * getMaxNodeId bounds the valid IDs, and visit is called for each processed node. Edge cost
 * defaults to 1 and the heuristic cost to 0.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

public abstract class SearchGraph {

	public abstract void expand(int nodeID, ArrayList<Integer> adjacentNodes);
	public float getCost(int nodeID1, int nodeID2) { return 1; } // override for weighted graphs
	public float getHeuristicCost(int nodeID1, int nodeID2) { return 0; } // estimated for A star
	public abstract int getMaxNodeId();
	public abstract void visit(int currentNode);
}
