/*
 * Describes search requests. A SearchQuery bundles a solver, a graph, a path list, a recipient
 * scene node and a listener. Because it is a Runnable, running the query only hands the query
 * itself to its listener's onFinished.
 */
package se.braravo.android.engine.ai.search;

import java.util.ArrayList;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.SceneNode;

public class SearchManager {

	private EngineContext mEngineContext;
	/**
	 * This default listener ignores every query, so the field starts out non-null.
	 */
	private SearchListener mSearchListener = new SearchListener() {
		@Override
		public void onFinished(SearchQuery query) {
		}
	};
	
	public SearchManager(EngineContext engineContext) {
		mEngineContext = engineContext;
	}
	
	public static interface SearchListener {
		public abstract void onFinished(SearchQuery query);
	}

	public static final class SearchQuery implements Runnable {
		public SceneNode mRecipient;
		public GraphSolver mGraphSolver;
		public SearchGraph mSearchGraph;
		public ArrayList<Integer> mPath;
		public SearchListener mSearchListener;
		
		@Override
		public void run() {
			// No solving happens here. The listener gets whatever is already in mPath, and
			// mSearchListener must be set before run is called.
			mSearchListener.onFinished(this);
		}
	}

	public void postSearch(GraphSolver graphSolver, SearchGraph searchGraph, SceneNode recipient) {
		
	}
	
}
