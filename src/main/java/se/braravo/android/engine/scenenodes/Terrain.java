/*
 * Scene node that loads a heightmap image resource, turns it into a square grid of heights and
 * hands it to a TerrainGeometry registered as private geometry. Updates and messages are ignored.
 */
package se.braravo.android.engine.scenenodes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import se.braravo.android.core.gfx.BitmapLoader;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;

public class Terrain extends SceneNode {
	
	private Activity mActivity;
	private TerrainGeometry mTerrainGeometry; 
	
	public Terrain( Activity activity, EngineContext engineContext ) {
		super(false);
	
		mActivity = activity;
		
		float[] heightMap = loadHeightmap( "terrain_level_0");
		
		// The heightmap is square, so its side is the square root of its length; a 64 by 64 image
		// gives 4096 heights and a side of 64.
		int terrainWidth = (int)Math.sqrt( heightMap.length);
		int terrainHeight = terrainWidth;
		
		mTerrainGeometry = new TerrainGeometry( 
									"terrainGeometry",
									"terrain.vert",
									"terrain.frag",
				 					heightMap,
				 					terrainWidth,
				 					terrainHeight,
				 					1.0f);
		engineContext.mGeometryManager.addPrivateGeometry( mTerrainGeometry);
		setGeometry( mTerrainGeometry);
	}

	@Override
	public void initializeBeforeAddingToScene() {
		
	}

	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public String getTypeName() {
		return "Terrain";
	}

	@Override
	public void onUpdate(double deltaTime) {
		
	}

	private float[] loadHeightmap( String name) {
		Bitmap bitmap = BitmapLoader.loadFromResource( mActivity, name);
		// Only the top-left square of a non-square bitmap is read.
		int w = Math.min( bitmap.getWidth(), bitmap.getHeight());
		float[] heights = new float[ w * w];
		final float s = 0.02f;
		for( int z=0; z<w; z++)
		for( int x=0; x<w; x++) {
			int pixel = bitmap.getPixel( x, z);
			int r = Color.red( pixel);
			// Heights come from the red channel scaled by 0.02, so 0 to 255 maps to 0 to 5.1,
			// stored row z, column x.
			heights[ z * w + x] = (float)r * s;
		}
		// The bitmap is no longer needed once its heights are copied.
		bitmap.recycle();
		return heights;
	}
	
}
