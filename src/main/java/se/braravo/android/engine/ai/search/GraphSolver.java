/*
 * Base type for path solvers. It keeps the SearchGraph given at construction, and subclasses
 * implement solve, which reports success as a boolean and fills a result list.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

public abstract class GraphSolver {

	public SearchGraph mSearchGraph;
	
	public GraphSolver(SearchGraph searchGraph) {
		mSearchGraph = searchGraph;
	}
	
	public abstract boolean solve(int startNodeID, int endNodeID, ArrayList<Integer> result);
}
