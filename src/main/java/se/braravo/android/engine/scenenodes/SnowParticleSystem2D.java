/*
 * Scene node that owns a snow particle geometry, registers it as private geometry and renders it
 * on the chosen layer. It holds the clock and color that the geometry reads on every render, and
 * onUpdate advances the clock by each frame's delta.
 */
package se.braravo.android.engine.scenenodes;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.textures.Texture;

public class SnowParticleSystem2D extends SceneNode {

	public static class Properties {
		public int numParticles;
		public float initWidth;	// The width of the particle emitter

		public float minPeriod;		// Min duration a particle is alive
		public float maxPeriod;		// Max duration a particle is alive
		public float minXMovement;
		public float maxXMovement;
		public float minHeight;
		public float maxHeight;

		public boolean smoothStarting;

		public void validate() {
			// Only negative counts are replaced; zero is kept and leads to an empty draw.
			if (numParticles < 0) numParticles = 100;
		}
	}

	private EngineContext mEngineContext;

	/**
	 * Public because SnowParticleGeometry2D reads it on every render.
	 */
	public float	mTime = 0.0f;
	public float[]	mColor = new float[3];
	
	private SnowParticleGeometry2D mParticleGeometry;

	public SnowParticleSystem2D(	EngineContext engineContext,
							String vertexShaderName,
							String fragmentShaderName,
							Texture texture,
							int nRenderLayer,
							Properties properties) {
		super(true);
		mEngineContext = engineContext;

		properties.validate();

		setRenderLayer( nRenderLayer);

		mParticleGeometry = new SnowParticleGeometry2D(
										"particleGeometry", 
										vertexShaderName,
										fragmentShaderName,
										this,
										properties);
		mParticleGeometry.addTexture( texture);

		mEngineContext.mGeometryManager.addPrivateGeometry( mParticleGeometry);
		setGeometry( mParticleGeometry);

		// Frozen snow color
		mColor[0] = 0.8f;
		mColor[1] = 0.8f;
		mColor[2] = 0.86f;

		// Starting the clock at maxPeriod puts it at or above every random start time drawn in
		// createBuffers, since those stay below maxPeriod.
		if( !properties.smoothStarting)
			mTime = properties.maxPeriod;
	}

	@Override
	public void initializeBeforeAddingToScene() {
		
	}

	@Override
	public void handleMessage(Message message) {
		
	}
	
	@Override
	public String getTypeName() {
		return "ParticleTest";
	}

	@Override
	public void onUpdate(double deltaTime) {
		// The double delta is narrowed to float by the compound assignment.
		mTime += deltaTime;
	}
}
