/*
 * Base type for renderable geometry, holding its shader names, GL program and shader handles,
 * blend mode, collision radius and textures. Subclasses supply buffer creation, parameter binding,
 * release and rendering, while the dimension getters default to 0.
 */
package se.braravo.android.engine.geometry;

import se.braravo.android.engine.common.BlendMode;
import se.braravo.android.engine.scene.NodeRenderParams;
import se.braravo.android.engine.textures.Texture;

public abstract class Geometry2 {
	public Geometry2(String name, String vshader, String fshader)
	{
		mName				= name;
		mVertexShaderName	= vshader;
		mFragmentShaderName	= fshader;
		
		// initialize what we can
		mGLProgram			= -1;
		// A value of -1 marks that no GL program or shader has been created yet.
		mVertexShader		= -1;
		mFragmentShader		= -1;
		mBlendMode			= null;
		mTextures			= new Texture[0];
		mCollisionRadius	= 0.0f;
	}
	
	public	String	mName;
	public	String	mVertexShaderName;
	public	String	mFragmentShaderName;
	
	public	int				mGLProgram;
	public	int				mVertexShader;
	public	int				mFragmentShader;
	public	BlendMode 		mBlendMode;
	public	float			mCollisionRadius;
	public	Texture[]		mTextures;

	public abstract void			createBuffers();
	public abstract void			bindGLParameters();
	public abstract void			releaseBuffers();
	public abstract void			render(NodeRenderParams nrp, float[] mvm);
	// collision detection methods
	public float			getDimensionX()
	{
		return 0.0f;
	}
	public float			getDimensionY()
	{
		return 0.0f;
	}
	public float			getDimensionZ()
	{
		return 0.0f;
	}
	
	public void setCollisionRadius(float rad)
	{
		mCollisionRadius = rad;
	}
	
	/**
	 * A null texture is ignored. Otherwise the array is copied into one a slot longer, so textures
	 * keep the order in which they were added.
	 */
	public final void addTexture(Texture tex)
	{
		if(tex == null)
			return;
		
		Texture[] ntlist = new Texture[mTextures.length + 1];
		System.arraycopy(mTextures, 0, ntlist, 0, mTextures.length);
		ntlist[mTextures.length] = tex;
		mTextures = ntlist;
	}
}
