/*
 * Draws a Scene with OpenGL ES 2.0. render refreshes the world camera, stores projection times
 * view in mVPMatrix, then draws layers in index order, adding projectiles and floating text right
 * after the chosen layer numbers. Each node or projectile gets MVP = VP * world. Blend modes go on
 * a shared stack and are popped after each draw so layer and geometry pushes stay balanced.
 */
package se.braravo.android.engine.scene;

import android.opengl.GLES20;
import android.opengl.Matrix;

import se.braravo.android.engine.Camera;
import se.braravo.android.engine.common.BlendMode;
import se.braravo.android.engine.common.BlendModeStack;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.projectiles.ProjectileList;
import se.braravo.android.engine.projectiles.ProjectileManager;
import se.braravo.android.engine.text.FloatingTextManager;

public class SceneView
{
	private String[] TEXTURESAMPLERNAMES = 
		{
			"textureSampler[0]",
			"textureSampler[1]",
			"textureSampler[2]",
			"textureSampler[3]",
			"textureSampler[4]",
			"textureSampler[5]",
			"textureSampler[6]",
			"textureSampler[7]"
		};
	
	private ProjectileManager	mProjectileManager;
	private Scene				mScene;
	/**
	 * Scratch matrices reused for every draw; mVPMatrix is filled only by render and read by all
	 * later drawing, including renderFromLayer.
	 */
	private float[]				mMVPMatrix = new float[16];
	private float[]				mVPMatrix = new float[16];
	private BlendModeStack		mBlendModeStack;
	
	public SceneView(Scene scene, ProjectileManager projectileManager, BlendModeStack blendModeStack)
	{
		mScene = scene;
		mProjectileManager = projectileManager;
		mBlendModeStack = blendModeStack;
	}
	
	public void render(int totalLayers, int projectileLayer, int floatingTextLayer)
	{
		mScene.mWorldCamera.updateViewMatrix();
		Camera worldCamera = mScene.mWorldCamera;
		Matrix.multiplyMM(mVPMatrix, 0, worldCamera.mProjectionMatrix.data, 0,
				worldCamera.mViewMatrix.data, 0);

		// Stops at the smaller of the layer count and totalLayers. With totalLayers 3 and
		// projectileLayer 1 the order is layer 0, layer 1, projectiles, layer 2; a projectileLayer
		// outside the range draws no projectiles.
		for (int i = 0; i < mScene.mNodes.length && i < totalLayers; i++)
		{
			renderScene(mScene.mNodes[i]);
			if (i == projectileLayer)
			{
				renderProjectilesRoot();
			}
			if (i == floatingTextLayer)
			{
				FloatingTextManager floatingTextManager = mScene.mFloatingTextManager;
				if (floatingTextManager != null)
				{
					floatingTextManager.render(mVPMatrix);
				}
			}
		}
	}
	
	/**
	 * Does not refresh the camera or recompute mVPMatrix, so it draws with the matrix from the
	 * last render call and runs to the last layer.
	 */
	public void renderFromLayer(int fromLayer, int projectileLayer, int floatingTextLayer)
	{
		for (int i = fromLayer; i < mScene.mNodes.length; i++)
		{
			renderScene(mScene.mNodes[i]);
			if (i == projectileLayer)
			{
				renderProjectilesRoot();
			}
			if (i == floatingTextLayer)
			{
				FloatingTextManager floatingTextManager = mScene.mFloatingTextManager;
				if (floatingTextManager != null)
				{
					floatingTextManager.render(mVPMatrix);
				}
			}
		}
	}
	
	public void renderProjectiles2(ProjectileList projectileList)
	{
		for (int i = 0; i < projectileList.mSize; i++)
		{
			Projectile[] projectiles = projectileList.mData;
			// Projectiles without type geometry or marked invisible are skipped.
			if (projectiles[i].mType.mGeometry != null && projectiles[i].mNodeState.mVisible)
			{
				// Projectiles rebuild their world matrix on every draw, whereas scene nodes check
				// a dirty flag first.
				projectiles[i].updateWorldMatrix();
				Matrix.multiplyMM(mMVPMatrix, 0, mVPMatrix, 0, projectileList.mData[i].mNodeRenderParams.mWorldMatrix.data, 0);
				
				if (projectileList.mData[i].mType.mGeometry.mBlendMode != null)
				{
					mBlendModeStack.pushMode(projectileList.mData[i].mType.mGeometry.mBlendMode);
				}
				
				projectileList.mData[i].mType.mGeometry.render(projectileList.mData[i].mNodeRenderParams, mMVPMatrix);
								
				if (projectileList.mData[i].mType.mGeometry.mBlendMode != null)
				{
					mBlendModeStack.popMode();
				}
			}
		}
	}

	/**
	 * Draws every active projectile list in array order, each list in its own index order.
	 */
	public void renderProjectilesRoot()
	{
		for (int i = 0; i < mProjectileManager.mActiveProjectiles.length; i++)
		{
			renderProjectiles2(mProjectileManager.mActiveProjectiles[i]);
		}
	}
	
	public void renderScene(SceneNodeList nodeList)
	{
		BlendMode listBlendMode = nodeList.mBlendMode;
		if (listBlendMode != null)
		{
			mBlendModeStack.pushMode(listBlendMode);
		}
		
		if (nodeList.mScissorTestEnabled)
		{
			// glScissor takes window pixel coordinates as ints, so the float fields are truncated
			// toward zero.
			GLES20.glScissor((int) nodeList.mScissorX, (int) nodeList.mScissorY,
							(int) nodeList.mScissorWidth, (int) nodeList.mScissorHeight);
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		}
		
		for (int i = 0; i < nodeList.mSize; i++)
		{
			if (nodeList.mData[i].mGeometry != null && nodeList.mData[i].mNodeState.mVisible)
			{
				if (nodeList.mData[i].mWorldMatrixNeedsRefresh)
				{
					nodeList.mData[i].updateWorldMatrix2();
				}
				// Checked just above so a node whose position or rotation changed gets a fresh
				// world matrix before MVP is built.
				Matrix.multiplyMM(mMVPMatrix, 0, mVPMatrix, 0, nodeList.mData[i].mNodeRenderParams.mWorldMatrix.data, 0);
				
				if (nodeList.mData[i].mApplyGeometryScaling)
				{
					// scaleM post-multiplies, so the scale acts in the geometry's local space
					// before the world and camera transforms.
					Matrix.scaleM(mMVPMatrix, 0,
								nodeList.mData[i].mGeometryScale[0],
								nodeList.mData[i].mGeometryScale[1],
								nodeList.mData[i].mGeometryScale[2]);
				}
				
				// Pushed once around both the main and the additional geometry, so extra geometry
				// draws with the main geometry's blend mode.
				if (nodeList.mData[i].mGeometry.mBlendMode != null)
				{
					mBlendModeStack.pushMode(nodeList.mData[i].mGeometry.mBlendMode);
				}
				
				nodeList.mData[i].mGeometry.render(nodeList.mData[i].mNodeRenderParams, mMVPMatrix);
				
				if (nodeList.mData[i].mAdditionalGeometry != null)
				{
					for (int j = 0; j < nodeList.mData[i].mAdditionalGeometry.length; j++)
					{
						nodeList.mData[i].mAdditionalGeometry[j].render(nodeList.mData[i].mNodeRenderParams, mMVPMatrix);
					}
				}
								
				if (nodeList.mData[i].mGeometry.mBlendMode != null)
				{
					mBlendModeStack.popMode();
				}
			}
		}
		
		// Undone in reverse order of setup: scissor first, then the layer blend mode, matching the
		// stack order.
		if (nodeList.mScissorTestEnabled)
		{
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		}
		
		if (nodeList.mBlendMode != null)
		{
			mBlendModeStack.popMode();
		}
	}
}
