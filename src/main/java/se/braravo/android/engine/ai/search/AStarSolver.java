/*
 * A path solver whose solve returns false for every input and never writes to the result list.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

public class AStarSolver extends GraphSolver {

	public AStarSolver(SearchGraph searchGraph) {
		super(searchGraph);
	}

	@Override
	public boolean solve(int startNodeID, int endNodeID, ArrayList<Integer> result) {
		return false;
	}

}
