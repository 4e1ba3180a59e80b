/*
 * Builds a polyline with thickness as a triangle mesh. Points are appended with addPoint, and
 * prepare then turns them into a vertex array holding two vertices per point, pushed out to either
 * side along the summed 2D normals and scaled by the width. It also builds an index list with two
 * triangles per segment, registers the result as private geometry with the engine's geometry
 * manager, and attaches it to the node. The draw-index count in the node's render parameters
 * limits how many segments are drawn, and a negative count means all of them.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;

public class FineLineSet extends SceneNode {

	/**
	 * Points in the order they were added; the array is replaced, not grown in place, on every
	 * addPoint.
	 */
	private Vector3f[] mPoints;
	/**
	 * Half-thickness multiplier applied to each point's summed normal; the default is 1.
	 */
	private float mWidth;

	public FineLineSet() {
		super(false);
		mPoints = new Vector3f[0];
		mWidth = 1;
	}
	
	/**
	 * Normals use only x and y, so the band is extruded in the XY plane and z is copied unchanged,
	 * because the normals' z stays 0.
	 */
	private float[] getCoords() {
		// Per-point sum of the 2D normals of the adjacent segments
		Vector3f[] normals = new Vector3f[mPoints.length];
		for (int i=0;i < normals.length;i++) {
			normals[i] = new Vector3f();
		}
		Vector3f temp = new Vector3f();
		for (int i=0;i < mPoints.length;i++) {
			// Adds the normal (dy, -dx) of the outgoing segment. An end point gets only one unit
			// normal, but an inner point gets the unnormalized sum of two. For (0,0),(1,0),(2,0)
			// the normals are (0,-1), (0,-2) and (0,-1), so the middle point is offset twice as
			// far.
			if (i+1 < mPoints.length) {
				temp.data[0] = mPoints[i+1].data[0] - mPoints[i].data[0];
				temp.data[1] = mPoints[i+1].data[1] - mPoints[i].data[1];
				temp.data[2] = 0;
				temp.normalize();
				float tempx = temp.data[1];
				float tempy = -temp.data[0];
				normals[i].data[0] += tempx;
				normals[i].data[1] += tempy;
			}
			if (i > 0) {
				temp.data[0] = mPoints[i].data[0] - mPoints[i-1].data[0];
				temp.data[1] = mPoints[i].data[1] - mPoints[i-1].data[1];
				temp.data[2] = 0;
				temp.normalize();
				float tempx = temp.data[1];
				float tempy = -temp.data[0];
				normals[i].data[0] += tempx;
				normals[i].data[1] += tempy;
			}
		}

		// Six floats per point: vertex 2i is the point plus normal*width and vertex 2i+1 is the
		// point minus it.
		float[] coords = new float[mPoints.length * 3 * 2];
		int curIndex = 0;

		for (int i=0;i < mPoints.length;i++) {
			coords[curIndex++] = mPoints[i].data[0] + normals[i].data[0] * mWidth;
			coords[curIndex++] = mPoints[i].data[1] + normals[i].data[1] * mWidth;
			coords[curIndex++] = mPoints[i].data[2] + normals[i].data[2] * mWidth;
			coords[curIndex++] = mPoints[i].data[0] - normals[i].data[0] * mWidth;
			coords[curIndex++] = mPoints[i].data[1] - normals[i].data[1] * mWidth;
			coords[curIndex++] = mPoints[i].data[2] - normals[i].data[2] * mWidth;
		}
		
		return coords;
	}
	
	/**
	 * Each segment i joins vertices 2i, 2i+1, 2i+2 and 2i+3 as the two triangles (2i, 2i+2, 2i+1)
	 * and (2i+1, 2i+2, 2i+3), which gives 6 indices per segment. Indices are cast to short, so the
	 * vertex number 2*points-1 must fit in a short.
	 */
	private short[] getIndices() {
		short[] indices = new short[(mPoints.length-1) * 6];
		int curIndex = 0;

		for (int i=0;i < mPoints.length-1;i++) {
			indices[curIndex++] = (short)(i*2+0);
			indices[curIndex++] = (short)(i*2+2);
			indices[curIndex++] = (short)(i*2+1);
			indices[curIndex++] = (short)(i*2+1);
			indices[curIndex++] = (short)(i*2+2);
			indices[curIndex++] = (short)(i*2+3);
		}
		
		return indices;
	}
	
	public void addPoint(float x, float y, float z) {
		Vector3f[] newPoints = new Vector3f[mPoints.length+1];
		System.arraycopy(mPoints, 0, newPoints, 0, mPoints.length);
		newPoints[mPoints.length] = new Vector3f(x, y, z);
		mPoints = newPoints;
	}
	
	/**
	 * Reads back the limit set by setDrawSegments, dividing by 6 indices per segment. For example,
	 * a count of 18 gives 3 segments.
	 */
	public int getNumDrawSegments() {
		if (mNodeRenderParams.mDrawIndexCount < 0) {
			return mPoints.length-1;
		}
		else {
			return mNodeRenderParams.mDrawIndexCount / 6;
		}
	}
	
	public int getNumSegments() {
		return mPoints.length-1;
	}

	/**
	 * The mesh is computed from the points present at this call, so all addPoint calls must come
	 * first. Points added later only appear after prepare is called again, which creates and
	 * registers a new geometry.
	 */
	public void prepare() {
		float[] coords = getCoords();
		short[] indices = getIndices();
		
		FineLineSetGeometry geometry = new FineLineSetGeometry(coords, indices, "finelineset", "basic.vert", "uniform_color.frag");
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
	public void initializeBeforeAddingToScene() {
	}

	@Override
	public String getTypeName() {
		return "FineLineSet";
	}
	
	public void setColor(float r, float g, float b, float a) {
		mNodeRenderParams.setColor(r, g, b, a);
	}
	
	/**
	 * Accepts 0 to getNumSegments()-1 and stores 6 indices per segment. For example, 4 segments
	 * gives a count of 24. Other values are rejected with false and leave the count unchanged.
	 */
	public boolean setDrawSegments(int numSegments) {
		if (numSegments < 0 || numSegments >= mPoints.length-1) {
			return false;
		}
		mNodeRenderParams.mDrawIndexCount = numSegments * 2 * 3;
		return true;
	}
	
	public void setWidth(float w) {
		mWidth = w;
	}
	
	/**
	 * A negative count is read by getNumDrawSegments as "draw every segment".
	 */
	public void setDrawMaxSegments() {
		mNodeRenderParams.mDrawIndexCount = -1;
	}
}
