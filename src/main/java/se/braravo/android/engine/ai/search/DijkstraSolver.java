/*
 * A path solver whose solve returns false for every input and leaves the result list unchanged.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

public class DijkstraSolver extends GraphSolver {

	public DijkstraSolver(SearchGraph searchGraph) {
		super(searchGraph);
	}

	@Override
	public boolean solve(int startNodeID, int endNodeID, ArrayList<Integer> result) {
		return false;
	}
}
