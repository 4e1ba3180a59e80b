/*
 * Generates random per-particle attributes for a snow effect and draws them as one GL point per
 * particle. createBuffers fills two direct float buffers from the Properties object,
 * bindGLParameters looks up shader locations in mGLProgram, and render sets uniforms, points the
 * attributes at the buffers and draws, so the first two must run before render. Time and color are
 * read on every render from the owning SnowParticleSystem2D, which advances the time.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.scene.NodeRenderParams;

public class SnowParticleGeometry2D extends Geometry2 {

	private int m_aShade;
	private int m_aParticle;

	private int m_uMVPMatrix;

	private int m_uTexture;

	private int m_uTime;

	private int m_uColor;

	private int m_uMinHeight;

	private int m_uMaxHeight;

	private SnowParticleSystem2D mParticleSystem;

	private int mNumParticles;
	private SnowParticleSystem2D.Properties mProperties;

	private FloatBuffer mShades = null;
	/**
	 * Four floats per particle, fed to the shader attribute aParticle.
	 */
	private FloatBuffer mParticles2 = null;

	public SnowParticleGeometry2D(String geometryName,
								  String vertexShaderName,
								  String fragmentShaderName,
								  SnowParticleSystem2D particleSystem,
								  SnowParticleSystem2D.Properties properties)
	{
		super( geometryName, vertexShaderName, fragmentShaderName);
		mParticleSystem = particleSystem;
		mProperties = properties;
	}

	@Override
	public void bindGLParameters( ) {
		// These lookups need mGLProgram to be linked already; a name the shader lacks yields
		// location -1.
		m_uMVPMatrix = GLES20.glGetUniformLocation( mGLProgram, "u_MVPMatrix");

		m_uTime = GLES20.glGetUniformLocation( mGLProgram, "uTime");
		m_uColor = GLES20.glGetUniformLocation( mGLProgram, "uColor");

		m_aShade = GLES20.glGetAttribLocation(mGLProgram, "aShade");
		m_aParticle = GLES20.glGetAttribLocation(mGLProgram, "aParticle");

		m_uTexture = GLES20.glGetUniformLocation( mGLProgram, "uTexture");
		m_uMaxHeight = GLES20.glGetUniformLocation( mGLProgram, "uMaxHeight");
		m_uMinHeight = GLES20.glGetUniformLocation( mGLProgram, "uMinHeight");

		GLHelper.checkGlError("ParticleGeometry::bindGLParameters");
	}

	@Override
	public void createBuffers() {
		mNumParticles = mProperties.numParticles;
		Random rand = new Random();

		float[] shades = new float[mNumParticles * 3];
		float xRange = mProperties.maxXMovement - mProperties.minXMovement;
		// Each particle gets three floats: a brightness offset, an even value from 0 to 6, and a
		// horizontal movement; with minXMovement -1 and maxXMovement 1, xRange is 2 and the
		// movement lands in [-1, 1).
		for (int i = 0; i < mNumParticles; i++) {
			// Shade goes from -0.2 to 0.2
			shades[i * 3 ] = rand.nextFloat() * 0.4f - 0.2f;

			// One of 0.0, 2.0, 4.0 or 6.0
			shades[i * 3 + 1] = rand.nextInt(4) * 2.0f;

			// Horizontal movement between min and max
			shades[i * 3 + 2] = rand.nextFloat() * xRange + mProperties.minXMovement;
		}

		// Four bytes per float and three floats per particle; native byte order matches how GL
		// reads client-side arrays.
		ByteBuffer bb = ByteBuffer.allocateDirect( mNumParticles * 4 * 3);
		bb.order( ByteOrder.nativeOrder());
		mShades = bb.asFloatBuffer();
		mShades.put( shades);
		((Buffer) mShades).position( 0);

		float[] particles = new float[mNumParticles * 4];
		float periodRange = mProperties.maxPeriod - mProperties.minPeriod;
		// posAlong spreads evenly across initWidth around 0, startTime falls in [0, maxPeriod),
		// rotation in [0, 6.28) radians and period in [minPeriod, maxPeriod); with minPeriod 2 and
		// maxPeriod 5, periodRange is 3.
		for (int i = 0; i < mNumParticles; i++) {
			particles[i * 4] =  (rand.nextFloat() - 0.5f) * (mProperties.initWidth);		// posAlong
			particles[i * 4 + 1] = rand.nextFloat() * mProperties.maxPeriod;	// startTime
			particles[i * 4 + 2] = rand.nextFloat() * 3.14f * 2.0f;				// rotation
			particles[i * 4 + 3] = rand.nextFloat() * periodRange + mProperties.minPeriod;	// period
		}

		ByteBuffer bb2 = ByteBuffer.allocateDirect( mNumParticles * 4 * 4);
		bb2.order( ByteOrder.nativeOrder());
		mParticles2 = bb2.asFloatBuffer();
		// put leaves the position at the end of the data, so it is reset to 0 afterwards;
		// otherwise glVertexAttribPointer would start reading past the particles.
		mParticles2.put( particles);
		((Buffer) mParticles2).position( 0);
	}

	@Override
	public void releaseBuffers() {
		// Dropping the references lets the direct buffers be collected; createBuffers must run
		// again before the next render.
		mShades = null;
		mParticles2 = null;
	}

	@Override
	public void render(NodeRenderParams nodeRenderParams, float[] combinedMatrix ) {

		// Without a texture nothing is drawn, since the sampler setup below binds mTextures[0].
		if( mTextures.length == 0)
			return;

		GLES20.glUseProgram( mGLProgram);

		GLES20.glUniformMatrix4fv( m_uMVPMatrix, 1, false, combinedMatrix, 0);
		// mTime is only read here, so the animation is driven entirely by the owning node's clock.
		GLES20.glUniform1f( m_uTime, mParticleSystem.mTime);
		GLES20.glUniform1f( m_uMinHeight, mProperties.minHeight);
		GLES20.glUniform1f( m_uMaxHeight, mProperties.maxHeight);
		GLES20.glUniform3f( m_uColor, mParticleSystem.mColor[0], mParticleSystem.mColor[1], mParticleSystem.mColor[2]);

		GLES20.glEnableVertexAttribArray( m_aShade);
		// The stride is one particle's attribute size in bytes, 3 floats times 4 bytes, so point i
		// reads floats 3i to 3i+2.
		GLES20.glVertexAttribPointer( m_aShade, 3, GLES20.GL_FLOAT, false, 3 * 4, mShades);

		GLES20.glEnableVertexAttribArray( m_aParticle);
		GLES20.glVertexAttribPointer( m_aParticle, 4, GLES20.GL_FLOAT, false, 4 * 4, mParticles2);

		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture( GLES20.GL_TEXTURE0);

		// Bind the texture to this unit.
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextures[0].mTextureID);

		// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
		GLES20.glUniform1i( m_uTexture, 0);

		// One point per particle; the count comes from the last createBuffers call.
		GLES20.glDrawArrays( GLES20.GL_POINTS, 0, mNumParticles);

		// Disabling both arrays stops later draws with other programs from reading these client
		// buffers.
		GLES20.glDisableVertexAttribArray( m_aShade);
		GLES20.glDisableVertexAttribArray( m_aParticle);
	}

}
