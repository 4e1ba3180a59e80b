/*
 * Builds a GUIPanel from a Node whose one texture is required. It returns null when the texture
 * name is absent, the texture is unknown, or any step throws. Position and size are resolved
 * first, then the sprite is built as a nine-patch or a fixed drawable over a TextureAnimationSet.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIDrawableFixed;
import se.braravo.android.engine.gui.GUIDrawableNinePatch;
import se.braravo.android.engine.gui.GUIDrawableSprite;
import se.braravo.android.engine.gui.GUIPanel;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;
import se.braravo.android.engine.textures.TextureManager;

public class PanelBuilder implements GUIControlBuilder{

	@Override
	public GUIControl build(Node node, float screenWidth, float screenHeight, TextureManager textureMng){
		try{
			GUIDrawableSprite sprite = null;
			boolean scaleSizeByWidth = node.attributes.getBoolean("scaleSizeByWidth", false);
			boolean scalePosByWidth = node.attributes.getBoolean("scalePositionByWidth", false);
			boolean fromRight = node.attributes.getBoolean("fromRight", false);
			boolean fromBottom = node.attributes.getBoolean("fromBottom", false);

			float x = node.attributes.getFloat("x", 0);
			float y = node.attributes.getFloat("y", 0);
			float width = node.attributes.getFloat("width", 1);
			float height = node.attributes.getFloat("height", 1);
			// Here inPixels defaults to true, so values are pixels unless inPixels is explicitly
			// false. For example, width 0.5 stays 0.5 rather than half the screen.
			if(!node.attributes.getBoolean("inPixels", true)){
				x = x * screenWidth;
				y = y * (scalePosByWidth ? screenWidth : screenHeight);
				width = width * screenWidth;
				height = height * (scaleSizeByWidth ? screenWidth : screenHeight);
			}
			// fromRight and fromBottom measure from the far edge after any scaling, so x 100 with
			// fromRight on an 800-wide screen becomes 700.
			if(fromRight){
				x = screenWidth-x;
			}
			if(fromBottom){
				y = screenHeight-y;
			}
			String texName = node.attributes.getString("texture", null);
			// A panel needs a texture, so a missing name or an unknown texture gives no control at
			// all.
			if(texName == null){
				return null;
			}
			Texture tex = textureMng.getTexture(texName);
			if(tex == null){
				return null;
			}
			int subTexX = node.attributes.getInteger("subTextureX", 0);
			int subTexY = node.attributes.getInteger("subTextureY", 0);
			int margin = node.attributes.getInteger("ninePatchMargin", 0);
			int numSubX = tex.mNumSubTexturesX;
			int numSubY = tex.mNumSubTexturesY;
			// The texture's own grid is overridden only when both sub-texture counts are given.
			if(node.attributes.hasKey("numSubTexturesX") && node.attributes.hasKey("numSubTexturesY")){
				numSubX = node.attributes.getInteger("numSubTexturesX", 1);
				numSubY = node.attributes.getInteger("numSubTexturesY", 1);
			}
			int textureStates[] = null;
			// If textureStates is missing or fails to parse, the single state (subTextureX,
			// subTextureY) is used.
			try{
				textureStates = node.attributes.getIntegerArray("textureStates");
			}catch(Exception e){
				textureStates = null;
			}
			TextureAnimationSet set;
			
			if(textureStates != null){
				set = new TextureAnimationSet(numSubX, numSubY);
				// The array is read as (x, y) pairs, and an odd final entry is ignored.
				for(int i = 0; i < textureStates.length/2; i++){
					set.addState(textureStates[i*2], textureStates[i*2+1]);
				}
			}else{
				set = new TextureAnimationSet(numSubX, numSubY).addState(subTexX, subTexY);
			}
			// A positive margin gives a nine-patch with equal margins on all sides; zero or a
			// negative margin gives a fixed sprite.
			if(margin > 0){//Distance from edge where 9 patch starts
				sprite = new GUIDrawableNinePatch(tex, set, margin, margin, margin, margin);
			}else{
				sprite = new GUIDrawableFixed(tex, set);
			}
			
			GUIPanel panel = new GUIPanel(sprite);
			panel.setPositionAndSize(x, y, width, height);
			return panel;
		}catch(Exception e){
			return null;
		}
	}
}
