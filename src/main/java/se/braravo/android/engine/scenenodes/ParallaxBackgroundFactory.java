/*
 * Turns scene attributes into a textured ParallaxBackground. It reads depth, scroll flags,
 * divisors, offsets, size, sub-texture cell and auto-scroll speed, looks up the named texture,
 * builds and registers a private ParallaxBackgroundGeometry, and configures the node with it. The
 * render layer and the shader names come from the factory's constructor, so every node this
 * factory creates shares them. Failure at any step is logged or swallowed and returns null instead
 * of a node.
 */
package se.braravo.android.engine.scenenodes;

import android.util.Log;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.scene.AbstractSceneNodeFactory;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.utils.AttributeMap;

public class ParallaxBackgroundFactory  extends AbstractSceneNodeFactory {

	private static final String[] mNames = {"ParallaxBackground"};
	
	private int mRenderLayer;
	private String mVertexShaderName;
	private String mFragmentShaderName;
	
	public ParallaxBackgroundFactory(int renderLayer, String vertexShaderName, String fragmentShaderName) {
		mRenderLayer = renderLayer;
		mVertexShaderName = vertexShaderName;
		mFragmentShaderName = fragmentShaderName;
	}

	@Override
	public SceneNode createNode(String typeName, AttributeMap attribs,
			EngineContext engineContext) {
		try {
			// Null is returned for a missing engine context or any type name other than
			// ParallaxBackground.
			if (engineContext == null || !typeName.equals("ParallaxBackground")) return null;
			
			String textureName = attribs.getString("textureName");
			
			// The default depth is -10 when the attribute is absent.
			float z = attribs.getFloat("depth", -10);

			boolean scrollX = attribs.getBoolean("scrollX", false);
			boolean scrollY = attribs.getBoolean("scrollY", false);
			
			float scrollDivisorX = attribs.getFloat("scrollDivisorX", 0);
			float scrollDivisorY = attribs.getFloat("scrollDivisorY", 0);

			float offsetX = attribs.getFloat("offsetX", 0);
			float offsetY = attribs.getFloat("offsetY", 0);
			
			// Size defaults to the scaled view size. The literals SCREEN_WIDTH and SCREEN_HEIGHT
			// keep that default, and any other value is parsed as a number.
			float width = engineContext.mViewWidthScaled;
			float height = engineContext.mViewHeightScaled;
	
	        if (attribs.hasKey("width") && !attribs.getString("width").equals("SCREEN_WIDTH")) {
	        	width = attribs.getFloat("width", engineContext.mViewWidthScaled);
	        }
	        if (attribs.hasKey("height") && !attribs.getString("height").equals("SCREEN_HEIGHT")) {
	        	height = attribs.getFloat("height", engineContext.mViewHeightScaled);
	        }
	        
	        int numSubTexturesX = attribs.getInteger("numSubTexturesX", 1);
	        int numSubTexturesY = attribs.getInteger("numSubTexturesY", 1);
	        int subTextureX = attribs.getInteger("subTextureX", 0);
	        int subTextureY = attribs.getInteger("subTextureY", 0);

	        // Speeds are read as integers, so fractional values in the attributes are not kept as
	        // fractions.
	        int autoScrollX = attribs.getInteger("autoScrollX", 0);
	        int autoScrollY = attribs.getInteger("autoScrollY", 0);

	        ParallaxBackground parallaxBackground;
	        
	        Texture texture = engineContext.mTextureManager.getTexture(textureName);
			// Without a texture no geometry is created, and null is returned after a warning.
			if (texture == null) {
				Log.w("BraraVo", "Could not find texture to use for parallax background: "+textureName);
				return null;
			}
			// The geometry is registered with the geometry manager before the node exists.
			ParallaxBackgroundGeometry geometry = new ParallaxBackgroundGeometry("parallaxGeometry", width, height, z, mVertexShaderName, mFragmentShaderName);
			geometry.addTexture(texture);
			engineContext.mGeometryManager.addPrivateGeometry(geometry);
			
			parallaxBackground = new ParallaxBackground(scrollX, scrollY, scrollDivisorX, scrollDivisorY, offsetX, offsetY);
			parallaxBackground.setAutoScroll(autoScrollX, autoScrollY);
			parallaxBackground.setGeometry(geometry);
			// An out-of-range cell is ignored by setSubTexture, which leaves the whole texture in
			// use.
			parallaxBackground.setSubTexture(subTextureX, subTextureY, numSubTexturesX, numSubTexturesY);

			parallaxBackground.setRenderLayer(mRenderLayer);

			return parallaxBackground;
		}
		catch (Exception e) {
			Log.w("BraraVo", "Failed to create parallax background");
			return null;
		}
	}

	@Override
	public String[] getSceneNodeTypeNames() {
		return mNames;
	}
}
