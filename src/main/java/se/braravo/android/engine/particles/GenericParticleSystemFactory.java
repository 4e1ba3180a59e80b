/*
 * Builds one ready-to-draw particle system per call from settings fixed at construction. The
 * constructor callback makes the system from its type name, then a ParticleSystemGeometry using
 * the named texture and shaders is attached and registered with the engine's geometry manager. Any
 * failed step gives null rather than an exception.
 */
package se.braravo.android.engine.particles;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.textures.Texture;

public class GenericParticleSystemFactory implements ParticleSystemFactory {
	private EngineContext mEngineContext;
	private ParticleSystemConstructor mConstructor;
	private String mName;
	private String mTextureName;
	private String mGeometryName;
	private String mVertexShader;
	private String mFragmentShader;
	private int mRenderLayer;
	private int mNumParticlesPerSystem;
	private int mNumSystems;

	public GenericParticleSystemFactory(EngineContext engineContext, ParticleSystemConstructor constructor,
			String name, String textureName, String geometryName,
			String vertexShader, String fragmentShader, int renderLayer,
			int numParticlesPerSystem, int numSystems) {
		mEngineContext = engineContext;
		mConstructor = constructor;
		mName = name;
		mTextureName = textureName;
		mGeometryName = geometryName;
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
		mRenderLayer = renderLayer;
		mNumParticlesPerSystem = numParticlesPerSystem;
		mNumSystems = numSystems;
	}
	
	@Override
	public ParticleSystem createSystem() {
		ParticleSystem system = null;
		
		// The callback decides which concrete system a name maps to; null means the name is
		// unknown and ends creation.
		system = mConstructor.constructFromName(mName, mNumParticlesPerSystem);
		
		if (system != null) {
			Texture texture = mEngineContext.mTextureManager.getTexture(mTextureName);
			
			// When the texture is missing, no geometry is built or registered.
			if (texture != null) {
				Geometry2 particleGeometry = new ParticleSystemGeometry(system,
						mGeometryName, mVertexShader, mFragmentShader);
				particleGeometry.addTexture(texture);
				
				system.setGeometry(particleGeometry);
				
				// The render layer is set and the system returned only when the geometry manager
				// accepts the geometry; otherwise the caller gets null.
				if (mEngineContext.mGeometryManager.addPrivateGeometry(particleGeometry) == true) {
					system.setRenderLayer(mRenderLayer);
					
					return system;
				}
			}
		}
		
		return null;
	}

	/**
	 * Number of instances a pool should pre-create with this factory; createSystem itself does not
	 * read it.
	 */
	public int getNumSystems() {
		return mNumSystems;
	}
	
	@Override
	public String getSystemName() {
		return mName;
	}

}
