package se.braravo.android.engine;

import android.opengl.Matrix;

import se.braravo.android.core.math.Matrix4f;
import se.braravo.android.core.math.Quaternion4f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;

////////////////////////////////////////////////////////////////////////////////////////////
// Camera
////////////////////////////////////////////////////////////////////////////////////////////

public class Camera extends SceneNode {

	////////////////////////////////////////////////////////////////////////////////////////////
	// Member data
	////////////////////////////////////////////////////////////////////////////////////////////

	private static final int DEFAULT_SCREEN_WIDTH = 1920;
	private static final int DEFAULT_SCREEN_HEIGHT = 1080;

	// used to calculate the view matrix of camera
	private Vector3f mUp = new Vector3f();
	private Vector3f mFront = new Vector3f();
	private Quaternion4f mRotationQuat = new Quaternion4f();

	public Matrix4f mViewMatrix = new Matrix4f();
	public Matrix4f mProjectionMatrix = new Matrix4f();

	public float mOrthoHalfWidth;
	public float mOrthoHalfHeight;
	public boolean mOrthographicMode = false;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////////////////////////////

	public Camera() 
	{
		super(false);	// don't automatically add to scene

		// initialize the camera as having a default perspective view

		setPerspectiveView(
				DEFAULT_SCREEN_WIDTH,
				DEFAULT_SCREEN_HEIGHT,
				3.0f,
				50.0f);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// Methods overridden from SceneNode
	////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String getTypeName() {
		return "Camera";
	}

	@Override
	public void onUpdate(double timeStep) {
	}

	@Override
	public void initializeBeforeAddingToScene() {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setOrthographicView(int width, int height, float near, float far)
	//  This method sets the camera to operate in orthographic mode, i.e. so that 
	//	points are projected onto the near clipping plane through lines parallell
	//	to the view camera's front direction.
	//  PARAMETERS:
	//    width, height: The width and height of the viewport
	//    near, far: the distance along the line of sight for the near and far clipping planes.
	///////////////////////////////////////////////////////////////////////////////////////////////
	public void setOrthographicView(int width, int height, float near, float far) 
	{

		// An orthographic projection accepts a near plane at 0, so only negative values are
		// clamped.
		if (near < 0.0f)
			near = 0.0f;

		// An inverted range is replaced by a depth of 10. For example, near 8 and far 5 become
		// near 8 and far 18.
		if (far < near)
			far = near + 10.0f;

		// The view volume is measured in viewport units. A width of 1920 spans -960 to 960, so one
		// world unit maps to one pixel.
		mOrthoHalfWidth = width * 0.5f;
		mOrthoHalfHeight = height * 0.5f;

		float[] projMatrix = mProjectionMatrix.data;

		Matrix.orthoM(projMatrix, 0, -mOrthoHalfWidth, mOrthoHalfWidth, 
				-mOrthoHalfHeight, mOrthoHalfHeight, near, far);

		mOrthographicMode = true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void setPerspectiveView(int width, int height, float near, float far)
	//  This method sets the camera to operate in perspective view mode, i.e. so that 
	//	points are projected onto the near clipping plane through lines going through 
	//	the camera's center of projection.
	//  PARAMETERS:
	//    width, height: The width and height of the viewport
	//    near, far: the distance along the camera's z axis for the near and far clipping planes.
	///////////////////////////////////////////////////////////////////////////////////////////////
	public void setPerspectiveView(int width, int height, float near, float far) 
	{
		// Matrix.frustumM rejects a near plane at or below zero. Clamping to 0.5 keeps the
		// projection valid and limits depth-precision loss.
		if (near < 0.5f)
			near = 0.5f;

		if (far < near)
			far = near + 10.0f;

		// The vertical extent at the near plane is fixed at -1 to 1, and the horizontal extent
		// follows the aspect ratio. For example, 1920 / 1080 gives about ±1.78.
		float ratio = ((float) width) / ((float) height);

		float[] projMatrix = mProjectionMatrix.data;

		Matrix.frustumM(projMatrix, 0, -ratio, ratio, -1, 1, near, far);

		// false, since we are in perspective mode
		mOrthographicMode = false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//  SIGNATURE: void updateViewMatrix()
	//  This method updates the camera's view matrix. It must be called AFTER the camera's
	//  position and rotation have been initialized or updated.
	///////////////////////////////////////////////////////////////////////////////////////////////
	public void updateViewMatrix() {

		updateWorldMatrix2();
		// Before rotation, the camera looks along +z with +y as up. Both vectors are reset on
		// every call so the rotations do not accumulate.
		mFront.set(0, 0, 1);
		mUp.set(0, 1, 0);

		// the camera rotation is applied in the opposite direction, hence the negated angles
		mRotationQuat.buildEulerXYZRotation(-mRotation.data[0], -mRotation.data[1], -mRotation.data[2]);

		mRotationQuat.rotateVector(mFront);
		mRotationQuat.rotateVector(mUp);

		mFront.normalize();
		// setLookAtM expects a point to look at, not a direction. Adding the normalized front to
		// the position gives the point one unit ahead of the camera.
		mFront.add(mPosition);
		mUp.normalize();

		// updates the view matrix of the camera
		Matrix.setLookAtM(
				mViewMatrix.data, 0,
				mPosition.data[0], mPosition.data[1], mPosition.data[2],
				mFront.data[0], mFront.data[1], mFront.data[2],
				mUp.data[0], mUp.data[1], mUp.data[2]);
	}
}
