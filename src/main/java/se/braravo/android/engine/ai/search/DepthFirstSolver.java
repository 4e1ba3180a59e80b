/*
 * Finds a path between two node IDs by depth-first search over a SearchGraph. It keeps a stack and
 * a predecessor array, reports each popped node through visit, and rebuilds the path like the
 * breadth-first solver. On success the result runs from the node after the start up to the end
 * node. The path follows the order nodes were explored in, so it need not be the shortest.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;
import java.util.Stack;

public class DepthFirstSolver extends GraphSolver {

	public DepthFirstSolver(SearchGraph searchGraph) {
		super(searchGraph);
	}

	@Override
	public boolean solve(int startNodeID, int endNodeID, ArrayList<Integer> result) {
		int maxNumNodes = mSearchGraph.getMaxNodeId();
		if (startNodeID < 0 || endNodeID < 0 || startNodeID >= maxNumNodes || endNodeID >= maxNumNodes) {
			return false;
		}
		Stack<Integer> stack = new Stack<Integer>();
		boolean[] visited = new boolean[maxNumNodes];
		int[] previousArr = new int[maxNumNodes];
		for (int i = 0; i < previousArr.length; i++) previousArr[i] = -1;
		ArrayList<Integer> adjacentNodes = new ArrayList<Integer>();
		stack.push(startNodeID);
		previousArr[startNodeID] = startNodeID;
		boolean foundDestination = false;
		while (!stack.isEmpty()) {
			int currentNode = stack.pop();
			mSearchGraph.visit(currentNode);
			if (currentNode == endNodeID) {
				foundDestination = true;
				break;
			}
			// Unlike the breadth-first solver, a node is marked visited only when it is popped. It
			// can therefore be pushed several times before that happens.
			visited[currentNode] = true;
			adjacentNodes.clear();
			mSearchGraph.expand(currentNode, adjacentNodes);
			for (int i = 0; i < adjacentNodes.size(); i++) {
				int nextNode = adjacentNodes.get(i);
				if (!visited[nextNode]) {
					stack.push(nextNode);
					// Each push overwrites the node's predecessor, so the last node to push it
					// decides its recorded parent.
					previousArr[nextNode] = currentNode;
				}
			}
		}
		if (foundDestination) {
			ArrayList<Integer> reversePath = new ArrayList<Integer>();
			int currentNode = endNodeID;
			// Rebuilds the path as in the breadth-first solver. For a start of 0 with predecessors
			// 5→3→0, the result is [3, 5].
			do {
				if (previousArr[currentNode] != startNodeID) {
					reversePath.add(previousArr[currentNode]);
				}
				currentNode = previousArr[currentNode];
			} while (currentNode != startNodeID);
			result.clear();
			for (int i = reversePath.size() - 1; i >= 0; i--) {
				result.add(reversePath.get(i));
			}
			result.add(endNodeID);
			return true;
		}
		return false;
	}

}
