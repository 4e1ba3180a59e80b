/*
 * Collects separate line segments and draws them with GL_LINES. Each addLine appends two vertices
 * and two indices. When the node is added to the scene, the vertices are flattened into a float
 * array and wrapped in a LineSetGeometry, which is registered as private geometry and attached to
 * the node. Lines added after that point are not part of the built geometry.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;

public class LineSet extends SceneNode {

	/**
	 * Two entries per line, the start and then the end.
	 */
	private Vector3f[] mVertices;
	/**
	 * Holds the invariant mIndices[k] == k, because both arrays grow by two per line, which keeps
	 * index and vertex counts equal.
	 */
	private short[] mIndices;

	public LineSet() {
		super(false);
		mVertices = new Vector3f[0];
		mIndices = new short[0];
	}
	
	/**
	 * Flattens vertices into x, y, z triples; for example, 2 lines give 4 vertices and 12 floats.
	 */
	private float[] getCoords() {
		float[] coords = new float[mVertices.length * 3];
		int curIndex = 0;

		for (int i=0;i < mVertices.length;i++) {
			coords[curIndex++] = mVertices[i].data[0];
			coords[curIndex++] = mVertices[i].data[1];
			coords[curIndex++] = mVertices[i].data[2];
		}
		
		return coords;
	}
	
	public void addLine(float fx, float fy, float fz, float tx, float ty, float tz) {
		Vector3f[] newVertices = new Vector3f[mVertices.length+2];
		System.arraycopy(mVertices, 0, newVertices, 0, mVertices.length);
		newVertices[mVertices.length] = new Vector3f(fx, fy, fz);
		newVertices[mVertices.length+1] = new Vector3f(tx, ty, tz);
		mVertices = newVertices;
		
		short[] newIndices = new short[mIndices.length+2];
		System.arraycopy(mIndices, 0, newIndices, 0, mIndices.length);
		// The index of the new start vertex is the old index count, which equals the old vertex
		// count. After two lines the indices are {0, 1, 2, 3}.
		newIndices[mIndices.length] = (short)mIndices.length;
		newIndices[mIndices.length+1] = (short)(mIndices.length+1);
		mIndices = newIndices;
	}

	public void prepare33(EngineContext ec) {
	}

	/**
	 * Geometry is built once, from the lines present now. The current mIndices array is handed
	 * over, and a later addLine replaces the field with a new array that the geometry does not
	 * see.
	 */
	@Override
	public void initializeBeforeAddingToScene() {
		float[] coords = getCoords();
		LineSetGeometry geometry = new LineSetGeometry(coords, mIndices, "lineset", "basic.vert", "uniform_color.frag");
		sEngineContext.mGeometryManager.addPrivateGeometry(geometry);
		
		setGeometry(geometry);
	}

	@Override
	public void onUpdate(double timeElapsedSeconds) {
	}

	@Override
	public void handleMessage(Message msg) {
	}
	
	@Override
	public String getTypeName() {
		return "LineSet";
	}
	
	public void setColor(float r, float g, float b, float a) {
		mNodeRenderParams.setColor(r, g, b, a);
	}
}
