/*
 * Finds a path between two node IDs by breadth-first search over a SearchGraph. The search asks
 * the graph for neighbours through expand and reports each dequeued node through visit. It records
 * each node's predecessor and rebuilds the path from those records. On success the result list
 * holds the path from the node after the start up to the end node, so the path has the fewest
 * edges.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;
import java.util.LinkedList;

public class BreadthFirstSolver extends GraphSolver {

	public BreadthFirstSolver(SearchGraph searchGraph) {
		super(searchGraph);
	}

	@Override
	public boolean solve(int startNodeID, int endNodeID, ArrayList<Integer> result) {
		int maxNumNodes = mSearchGraph.getMaxNodeId();
		// IDs outside [0, getMaxNodeId) are rejected before any array is sized. Neighbour IDs
		// returned by expand must also fall in this range, or the visited lookup throws.
		if (startNodeID < 0 || endNodeID < 0 || startNodeID >= maxNumNodes || endNodeID >= maxNumNodes) {
			return false;
		}
		LinkedList<Integer> queue = new LinkedList<Integer>();
		boolean[] visited = new boolean[maxNumNodes];
		// An entry of -1 means the node has no predecessor yet. The start node points to itself,
		// which marks where path rebuilding stops.
		int[] previousArr = new int[maxNumNodes];
		for (int i = 0; i < previousArr.length; i++) previousArr[i] = -1;
		ArrayList<Integer> adjacentNodes = new ArrayList<Integer>();
		queue.addLast(startNodeID);
		previousArr[startNodeID] = startNodeID;
		boolean foundDestination = false;
		while (!queue.isEmpty()) {
			int currentNode = queue.peekFirst();
			mSearchGraph.visit(currentNode);
			queue.removeFirst();
			if (currentNode == endNodeID) {
				foundDestination = true;
				break;
			}
			// A node counts as visited once it is queued, so it is queued at most once.
			visited[currentNode] = true;
			adjacentNodes.clear();
			mSearchGraph.expand(currentNode, adjacentNodes);
			for (int i = 0; i < adjacentNodes.size(); i++) {
				int nextNode = adjacentNodes.get(i);
				if (!visited[nextNode]) {
					queue.addLast(nextNode);
					previousArr[nextNode] = currentNode;
					visited[nextNode] = true;
				}
			}
		}
		if (foundDestination) {
			ArrayList<Integer> reversePath = new ArrayList<Integer>();
			int currentNode = endNodeID;
			// Walks predecessors back from the end node and skips the start node. For edges 0→3→5
			// with start 0, reversePath becomes [3], and the result is [3, 5]. When start equals
			// end, the result is just [end].
			do {
				if (previousArr[currentNode] != startNodeID) {
					reversePath.add(previousArr[currentNode]);
				}
				currentNode = previousArr[currentNode];
			} while (currentNode != startNodeID);
			// The caller's list is cleared only on success. After a failed search it keeps its
			// previous contents.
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
