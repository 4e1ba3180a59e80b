/*
 * Engine state that does nothing per frame and exists to fill the shared engine context with
 * assets during initializeResources: a font, textures, shaders, geometry, projectile types,
 * sounds, animations and explosion effects. Each group loads inside its own try block that
 * swallows any exception. A missing or malformed file therefore leaves that group empty or only
 * partly loaded, while later groups still load. The controller moves to the menu state once this
 * state reports that it is initialized.
 */
package app.asteroids.screens;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.EngineState;
import se.braravo.android.engine.GLHelper;
import se.braravo.android.engine.animation.AnimatedEffectType;
import se.braravo.android.engine.animation.AnimatedEffectTypeLoader;
import se.braravo.android.engine.animation.AnimationSequence;
import se.braravo.android.engine.animation.AnimationSequenceLoader;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.geometry.GeometryLoader;
import se.braravo.android.engine.geometry.VertexGeometry;
import se.braravo.android.engine.projectiles.ProjectileType;
import se.braravo.android.engine.projectiles.ProjectileTypeLoader;
import se.braravo.android.engine.shaders.ShaderLoader;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureTypeLoader;
import se.braravo.asteroidshooter.R;

public final class LoadingState extends EngineState {
	public LoadingState(Activity activity) {
		super(activity);
	}

	@Override
	public boolean prepareEngineState() {
		// Keeps the GUI to a single pointer while loading, and preparation always succeeds.
		mEngineContext.enableGUISinglePointerOnly(true);
		return true;
	}

	@Override
	public boolean initializeResources() {
		mEngineContext.mTextManager.clearFonts();
		mEngineContext.mTextManager.addFont("Roboto-Regular.ttf", 32, 2, 2, true, false);

		try {
			AssetManager assets = mActivity.getAssets();
			InputStream texturesStream = assets.open("textures.xml");
			ArrayList<Texture> allTypes = TextureTypeLoader.loadFromXMLStream(texturesStream);
			texturesStream.close();

			// Each parsed texture is registered in file order, before shaders and geometry.
			for (Texture texture : allTypes) {
				mEngineContext.mTextureManager.addTexture(texture);
			}
		} catch (Exception ignored) {
		}

		try {
			AssetManager assets = mActivity.getAssets();
			// Every file in the shaders asset folder is registered under its bare file name, so
			// shaders/basic.vert is stored as basic.vert. A null source is skipped, and an
			// exception ends the loop for all remaining files.
			String[] shaderFiles = assets.list("shaders");

			for (int i = 0; i < shaderFiles.length; i++) {
				InputStream shaderStream = assets.open("shaders/" + shaderFiles[i]);
				String shaderSource = ShaderLoader.loadShader(shaderStream);

				if (shaderSource != null) {
					mEngineContext.mShaderManager.addShader(shaderFiles[i], shaderSource);
				}
			}
		} catch (Exception ignored) {
		}

		// Each GL error check is labelled with the step just run, so a reported error can be
		// traced to that asset group.
		GLHelper.checkGlError("Tried to load shaders");

		try {
			AssetManager assets = mActivity.getAssets();
			InputStream geometryStream = assets.open("geometry.xml");
			// The geometry loader gets the engine context, which by now holds the textures and
			// shaders loaded above.
			ArrayList<VertexGeometry> geometryData = GeometryLoader.loadFromXMLStream(geometryStream, mEngineContext);
			geometryStream.close();
			for (Geometry2 geometry : geometryData) {
				mEngineContext.mGeometryManager.addGeometry(geometry);
			}
		} catch (Exception ignored) {
		}

		GLHelper.checkGlError("Tried to load geometry");

		try {
			AssetManager assets = mActivity.getAssets();
			// The stream variable keeps the name geometryStream but reads projectiles.xml.
			InputStream geometryStream = assets.open("projectiles.xml");
			ArrayList<ProjectileType> projectileData = ProjectileTypeLoader.loadFromXMLStream(geometryStream, mEngineContext);
			geometryStream.close();
			for (ProjectileType type : projectileData) {
				mEngineContext.mProjectileTypeManager.add(type);
			}
		} catch (Exception ignored) {
		}

		// Game code looks sounds up by these keys, which need not match the resource name:
		// sound_shot plays sound_laser2. An exception from one putSound skips every sound after it
		// in this list.
		try {
			mEngineContext.mSoundManager.putSound("sound_button_click", R.raw.sound_button_click);
			mEngineContext.mSoundManager.putSound("sound_shot", R.raw.sound_laser2);
			mEngineContext.mSoundManager.putSound("sound_explosion_asteroid", R.raw.sound_explosion_asteroid);
			mEngineContext.mSoundManager.putSound("sound_explosion_ship", R.raw.sound_explosion_ship);
			mEngineContext.mSoundManager.putSound("sound_rocket_burn", R.raw.sound_rocket_burn);
			mEngineContext.mSoundManager.putSound("sound_next_level", R.raw.sound_next_level);
			mEngineContext.mSoundManager.putSound("sound_blast_wave_in", R.raw.sound_blast_wave_in);
			mEngineContext.mSoundManager.putSound("sound_blast_wave_out", R.raw.sound_blast_wave_out);
			mEngineContext.mSoundManager.putSound("sound_game_over", R.raw.sound_game_over);
			mEngineContext.mSoundManager.putSound("sound_power_up", R.raw.sound_power_up);
			mEngineContext.mSoundManager.putSound("sound_score", R.raw.sound_score);
			mEngineContext.mSoundManager.putSound("sound_impact_sparks", R.raw.sound_impact_sparks);
		} catch (Exception ignored) {
		}

		GLHelper.checkGlError("Tried to load sounds");

		try {
			AssetManager assets = mActivity.getAssets();
			InputStream animationsStream = assets.open("animations.xml");
			ArrayList<AnimationSequence> animationData = AnimationSequenceLoader.loadFromXMLStream(animationsStream);
			animationsStream.close();
			for (AnimationSequence animation : animationData) {
				mEngineContext.mAnimationSequenceManager.addAnimation(animation);
			}
		} catch (Exception ignored) {
		}

		GLHelper.checkGlError("Tried to load animations");

		try {
			AssetManager assets = mActivity.getAssets();
			// Explosions load last and get the engine context, which by now holds every group
			// loaded above, including the animations.
			InputStream animatedEffectsStream = assets.open("explosions.xml");
			ArrayList<AnimatedEffectType> animatedEffectData = AnimatedEffectTypeLoader.loadFromXMLStream(animatedEffectsStream, mEngineContext);
			animatedEffectsStream.close();
			for (AnimatedEffectType animatedEffect : animatedEffectData) {
				mEngineContext.mAnimatedEffectManager.addAnimatedEffectType(animatedEffect);
			}
		} catch (Exception ignored) {
		}

		GLHelper.checkGlError("Tried to load explosions");

		// Always returns true, so an asset error caught above never makes this method report a
		// failed initialization.
		return true;
	}

	/**
	 * Nothing is released, so the loaded assets stay in the engine context for the menu and game
	 * states.
	 */
	@Override
	public void releaseResources(EngineContext context) {
	}

	@Override
	public void loadGameSettings() {
	}

	@Override
	public void onStateActivated() {
	}

	/**
	 * Empty because this state has no UI, though createState still posts this call to the UI
	 * thread.
	 */
	@Override
	public void createUIElements() {
	}

	@Override
	public void onStateDeactivating() {
	}

	@Override
	public void updateGUI(double dt) {
	}

	@Override
	public void postSimulationUpdate(double dt) {
	}

	/**
	 * No simulation runs during loading; this and the other per-frame callbacks are empty.
	 */
	@Override
	public void updateSimulation(double dt) {
	}

	@Override
	public void onGameSettingsChanged() {
	}
}
