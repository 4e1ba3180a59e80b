/*
 * Sets up and tracks GL state for two kinds of geometry: named shared geometry kept in a map, and
 * private geometry kept in a list. Each added geometry gets its shaders compiled, a program linked
 * and its buffers created. onSurfaceCreated repeats this for every geometry. The release methods
 * free GL objects of private geometry only.
 */
package se.braravo.android.engine.geometry;

import android.app.Activity;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.HashMap;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.shaders.ShaderManager;

public class GeometryManager {
	private HashMap<String,Geometry2> mGeometry;
	private	ArrayList<Geometry2> mPrivateGeometry;
	private Activity mActivity;
	private EngineContext mEngineContext;

	public GeometryManager(Activity activity, EngineContext ec)
	{
		mGeometry			= new HashMap<String, Geometry2>();
		mPrivateGeometry	= new ArrayList<Geometry2>();
		mActivity			= activity;
		mEngineContext		= ec;
	}

	/**
	 * On a failed link, the program and both shaders are released, the handles are reset to -1,
	 * and buffer creation and binding are skipped. No exception is thrown, so callers still
	 * register the geometry.
	 */
	private void setupGLProgram(ShaderManager sm, Geometry2 geo)
	{
	// load shaderprograms
		geo.mVertexShader	= ShaderManager.loadShader(
											GLES20.GL_VERTEX_SHADER,
											sm.getShaderCode(geo.mVertexShaderName));
		geo.mFragmentShader	= ShaderManager.loadShader(
											GLES20.GL_FRAGMENT_SHADER,
											sm.getShaderCode(geo.mFragmentShaderName));
		geo.mGLProgram		= ShaderManager.createProgram(geo.mVertexShader, geo.mFragmentShader);

		// Link program, check status
		int[]	linkStatus	= new int[1];											
		GLES20.glGetProgramiv(geo.mGLProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if(linkStatus[0] != GLES20.GL_TRUE)
		{
			ShaderManager.releaseProgram(geo.mGLProgram);
			ShaderManager.releaseShader(geo.mVertexShader);
			ShaderManager.releaseShader(geo.mFragmentShader);
			geo.mVertexShader 	= -1;
			geo.mFragmentShader = -1;
			geo.mGLProgram		= -1;
			return;
		}
		
		geo.createBuffers();
		geo.bindGLParameters();
	}
	
	public void addGeometry(Geometry2 geo)
	{
		try
		{
			setupGLProgram(mEngineContext.mShaderManager, geo);
			GLHelper.checkGlError("GeometryManager::addGeometry");
			// A geometry with the same name replaces the earlier one. If anything before this line
			// throws, the geometry is not registered.
			mGeometry.put(geo.mName, geo);
		}
		catch(Exception ex)
		{}
	}

	public boolean addPrivateGeometry(Geometry2 geo)
	{
		try
		{
			setupGLProgram(mEngineContext.mShaderManager, geo);
			GLHelper.checkGlError("GeometryManager::addPrivateGeometry");
			mPrivateGeometry.add(geo);
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}
	}
	
	public Geometry2 getGeometry(String name)
	{
		return mGeometry.get(name);
	}
	
	/**
	 * Rebuilds programs and buffers for every shared and private geometry, overwriting the old
	 * handles without releasing them.
	 */
	public void onSurfaceCreated()
	{
		// regenerate shader programs
		for(Geometry2 geo : mGeometry.values())
		{
			setupGLProgram(mEngineContext.mShaderManager, geo);
		}

		for(Geometry2 geo : mPrivateGeometry)
		{
			setupGLProgram(mEngineContext.mShaderManager, geo);
		}
	}

	public void releasePrivateGeometry()
	{
		for(int gi=0; gi<mPrivateGeometry.size(); gi++)
		{
			Geometry2 geo = mPrivateGeometry.get(gi);
			geo.releaseBuffers();
			ShaderManager.releaseProgram(geo.mGLProgram);
			ShaderManager.releaseShader(geo.mVertexShader);
			ShaderManager.releaseShader(geo.mFragmentShader);
			geo.mVertexShader 	= -1;
			geo.mFragmentShader	= -1;
			geo.mGLProgram 		= -1;
		}

		mPrivateGeometry.clear();
	}

	/**
	 * Geometry not in the private list is left untouched, so shared geometry cannot be released
	 * through this method.
	 */
	public void releasePrivateGeometry(Geometry2 geo)
	{
		if(mPrivateGeometry.contains(geo))
		{
			geo.releaseBuffers();
			ShaderManager.releaseProgram(geo.mGLProgram);
			ShaderManager.releaseShader(geo.mVertexShader);
			ShaderManager.releaseShader(geo.mFragmentShader);
			geo.mVertexShader 	= -1;
			geo.mFragmentShader	= -1;
			geo.mGLProgram 		= -1;
			mPrivateGeometry.remove(geo);
		}
	}
}
