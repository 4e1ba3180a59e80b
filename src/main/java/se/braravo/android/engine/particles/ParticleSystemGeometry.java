/*
 * Draws a particle system as GL points using attributes and uniforms the system supplies itself
 * through the ParticleKeeper calls. createBuffers asks the system to register them,
 * bindGLParameters looks up their shader locations by name, and render uploads them, binds the
 * first texture and draws one point per particle. Entries registered after bindGLParameters are
 * not looked up until it runs again.
 */
package se.braravo.android.engine.particles;

import android.opengl.GLES20;

import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.scene.NodeRenderParams;

public class ParticleSystemGeometry extends Geometry2 implements ParticleKeeper {

	///////////////////////////////////////////////
	// Attributes & Uniforms and handles
	///////////////////////////////////////////////
	private Uniform.Uniform1f[] mUniforms1;
	private Uniform.Uniform2f[] mUniforms2;
	private Uniform.Uniform3f[] mUniforms3;
	private Uniform.Uniform4f[] mUniforms4;
	
	private Attribute[] mAttributes;
	
	private ParticleSystem mParticleSystem;
	private int m_uMVPMatrix;
	private int m_uTexture;
	
	/**
	 * Read once in the constructor, so the system's particle count must be final by then; it sets
	 * how many points each draw emits.
	 */
	private int mNumParticles;
	
	public ParticleSystemGeometry(ParticleSystem particleSystem, String geometryName, String vertexShader, String fragmentShader) {
		super(geometryName, vertexShader, fragmentShader);
		
		mUniforms1 = new Uniform.Uniform1f[0];
		mUniforms2 = new Uniform.Uniform2f[0];
		mUniforms3 = new Uniform.Uniform3f[0];
		mUniforms4 = new Uniform.Uniform4f[0];
		
		mAttributes = new Attribute[0];
		
		mParticleSystem = particleSystem;
		mNumParticles = mParticleSystem.getNumParticles();
	}
	
	@Override
	public void bindGLParameters() {
		//MVP Matrix and Texture
		m_uMVPMatrix = GLES20.glGetUniformLocation(mGLProgram, "u_MVPMatrix");
		m_uTexture = GLES20.glGetUniformLocation(mGLProgram, "uTexture");
		
		//Uniforms
		for (int i = 0; i < mUniforms1.length; i++) {
			// glGetUniformLocation returns -1 for a name the linked shader does not expose, and GL
			// ignores uploads to location -1.
			mUniforms1[i].mLocation = GLES20.glGetUniformLocation(mGLProgram, mUniforms1[i].mName);
		}
		for (int i = 0; i < mUniforms2.length; i++) {
			mUniforms2[i].mLocation = GLES20.glGetUniformLocation(mGLProgram, mUniforms2[i].mName);
		}
		for (int i = 0; i < mUniforms3.length; i++) {
			mUniforms3[i].mLocation = GLES20.glGetUniformLocation(mGLProgram, mUniforms3[i].mName);
		}
		for (int i = 0; i < mUniforms4.length; i++) {
			mUniforms4[i].mLocation = GLES20.glGetUniformLocation(mGLProgram, mUniforms4[i].mName);
		}
		
		//Attributes
		for (int i = 0; i < mAttributes.length; i++) {
			// Attribute locations are found by name the same way.
			mAttributes[i].mLocation = GLES20.glGetAttribLocation(mGLProgram, mAttributes[i].mName);
		}
		
		//Check for GL errors
		GLHelper.checkGlError("ParticleGeometry::bindGLParameters");
	}
	
	@Override
	public void createBuffers() {
		//Create the actual buffers for the particle system
		
		mParticleSystem.setupUniforms(this);		//Uniforms
		// The system calls back into putUniform and putAttribute here. Their locations are only
		// filled in by a later bindGLParameters.
		mParticleSystem.setupAttributes(this);		//Attributes
	}
	
	@Override
	public int putAttribute(String name, int numComponents, int stride, float[] data) {
		// Each call grows the array by one and copies the old entries. The returned index is the
		// new entry's position (the third call returns 2) and holds until releaseBuffers empties
		// the list.
		Attribute[] newAttributes = new Attribute[mAttributes.length + 1];
		
		//Copy old attributes
		for (int i = 0; i < mAttributes.length; i++) {
			newAttributes[i] = mAttributes[i];
		}
		
		//Add new attribute
		newAttributes[mAttributes.length] = new Attribute(name, numComponents,
				stride, data);
		
		//Set new attributes
		mAttributes = newAttributes;
		
		//Return index
		return mAttributes.length-1;
	}
	
	@Override
	public void putUniform(Uniform.Uniform1f uniform) {
		// Uses the same grow-by-one copy as putAttribute. Uniforms are grouped by component count
		// and uploaded in the order they were registered.
		Uniform.Uniform1f[] newUniforms = new Uniform.Uniform1f[mUniforms1.length + 1];
		
		//Copy old uniforms
		for (int i = 0; i < mUniforms1.length; i++) {
			newUniforms[i] = mUniforms1[i];
		}
		
		//Add new uniform
		newUniforms[mUniforms1.length] = uniform;
		
		mUniforms1 = newUniforms;
	}
	
	@Override
	public void putUniform(Uniform.Uniform2f uniform) {
		Uniform.Uniform2f[] newUniforms = new Uniform.Uniform2f[mUniforms2.length + 1];
		
		//Copy old uniforms
		for (int i = 0; i < mUniforms2.length; i++) {
			newUniforms[i] = mUniforms2[i];
		}
		
		//Add new uniform
		newUniforms[mUniforms2.length] = uniform;
		
		mUniforms2 = newUniforms;
	}
	
	@Override
	public void putUniform(Uniform.Uniform3f uniform) {
		Uniform.Uniform3f[] newUniforms = new Uniform.Uniform3f[mUniforms3.length + 1];
		
		//Copy old uniforms
		for (int i = 0; i < mUniforms3.length; i++) {
			newUniforms[i] = mUniforms3[i];
		}
		
		//Add new uniform
		newUniforms[mUniforms3.length] = uniform;
		
		mUniforms3 = newUniforms;
	}
	
	@Override
	public void putUniform(Uniform.Uniform4f uniform) {
		Uniform.Uniform4f[] newUniforms = new Uniform.Uniform4f[mUniforms4.length + 1];
		
		//Copy old uniforms
		for (int i = 0; i < mUniforms4.length; i++) {
			newUniforms[i] = mUniforms4[i];
		}
		
		//Add new uniform
		newUniforms[mUniforms4.length] = uniform;
		
		mUniforms4 = newUniforms;
	}
	
	/**
	 * Only the attribute list is emptied; the uniform arrays keep their entries.
	 */
	@Override
	public void releaseBuffers() {
		//Release buffers
		mAttributes = new Attribute[0];
	}

	@Override
	public void render(NodeRenderParams nodeParams, float[] mvpMatrix) {
		// glUniform calls act on the current program, so the program is made current before any
		// upload.
		GLES20.glUseProgram(mGLProgram);						//Use program
		
		//MVP Matrix
		GLES20.glUniformMatrix4fv(m_uMVPMatrix, 1, false, mvpMatrix, 0);
		
		//Push uniforms
		for (int i = 0; i < mUniforms1.length; i++) {
			mUniforms1[i].push();
		}
		for (int i = 0; i < mUniforms2.length; i++) {
			mUniforms2[i].push();
		}
		for (int i = 0; i < mUniforms3.length; i++) {
			mUniforms3[i].push();
		}
		for (int i = 0; i < mUniforms4.length; i++) {
			mUniforms4[i].push();
		}
		
		//Push attributes
		for (int i = 0; i < mAttributes.length; i++) {
			GLES20.glEnableVertexAttribArray(mAttributes[i].mLocation);
			// The stride is computed as components times four bytes, meaning tightly packed
			// floats: a four-component colour gives 16 bytes. Data is read straight from the
			// client-side buffer.
			GLES20.glVertexAttribPointer(mAttributes[i].mLocation, mAttributes[i].mNumComponents, GLES20.GL_FLOAT,
					false, mAttributes[i].mNumComponents * 4, mAttributes[i].mFloatBuffer);
		}
		
		//Set Texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Only the geometry's first texture is used. It is bound to unit 0, and the sampler
		// uniform is set to 0 to match.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0].mTextureID);
		GLES20.glUniform1i(m_uTexture, 0);
		
		//Draw elements
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mNumParticles);
		
		//Disable attributes
		for (int i = 0; i < mAttributes.length; i++) {
			// Arrays are disabled again so they do not stay enabled for later geometry that does
			// not supply them.
			GLES20.glDisableVertexAttribArray(mAttributes[i].mLocation);
		}
	}
	
	@Override
	public void updateAttribute(int index, float[] data) {
		// Out-of-range indices are ignored, and so is data longer than the attribute's original
		// array.
		if (index >= 0 && index < mAttributes.length) {
			mAttributes[index].update(data);
		}
	}


}
