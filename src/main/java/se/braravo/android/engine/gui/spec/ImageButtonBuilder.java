/*
 * Turns one parsed Node into a GUIImageButton, or returns null. It first resolves position and
 * size: values are screen fractions unless inPixels is set, and they can be measured from the
 * right or bottom edge. It then builds an optional foreground sprite from "texture" and an
 * optional background sprite from "backgroundTexture". Each sprite is a nine-patch when its margin
 * is positive and a fixed drawable otherwise, and its frames come from a TextureAnimationSet. The
 * button is created only if at least one sprite exists. Any exception gives null.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIDrawableFixed;
import se.braravo.android.engine.gui.GUIDrawableNinePatch;
import se.braravo.android.engine.gui.GUIDrawableSprite;
import se.braravo.android.engine.gui.GUIImageButton;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureAnimationSet;
import se.braravo.android.engine.textures.TextureManager;

public class ImageButtonBuilder implements GUIControlBuilder{

	@Override
	public GUIControl build(Node node, float screenWidth, float screenHeight, TextureManager textureMng){
		try{
			GUIDrawableSprite bgSprite = null;
			// With scaleSizeByWidth, height is multiplied by the screen width instead of the
			// screen height, so equal width and height fractions give a square.
			boolean scaleSizeByWidth = node.attributes.getBoolean("scaleSizeByWidth", false);
			boolean scalePosByWidth = node.attributes.getBoolean("scalePositionByWidth", false);
			boolean fromRight = node.attributes.getBoolean("fromRight", false);
			boolean fromBottom = node.attributes.getBoolean("fromBottom", false);
			float extraMarginX = 0;
			float extraMarginY = 0;

			float x = node.attributes.getFloat("x", 0);
			float y = node.attributes.getFloat("y", 0);
			float width = node.attributes.getFloat("width", 1);
			float height = node.attributes.getFloat("height", 1);
			// Unless inPixels is set, all four values are fractions of the screen. For example, x
			// 0.25 on an 800-wide screen becomes 200.
			if(!node.attributes.getBoolean("inPixels")){
				x = x * screenWidth;
				y = y * (scalePosByWidth ? screenWidth : screenHeight);
				width = width * screenWidth;
				height = height * (scaleSizeByWidth ? screenWidth : screenHeight);
			}
			// The edge offset is applied after scaling. For example, x 0.1 with fromRight on an
			// 800-wide screen gives 800 - 80 = 720.
			if(fromRight){
				x = screenWidth-x;
			}
			if(fromBottom){
				y = screenHeight - y;
			}
			// The margins are passed on unscaled, and marginInPixels tells the button how to read
			// them.
			extraMarginX = node.attributes.getFloat("marginX", 0);
			extraMarginY = node.attributes.getFloat("marginY", 0);
			boolean squareInner = node.attributes.getBoolean("squareInner", true);
			boolean marginInPixels = node.attributes.getBoolean("marginInPixels", false);
			boolean leftAlignedInner = node.attributes.getBoolean("leftAlignedInner", false);
			String texName = node.attributes.getString("texture", null);
			int subTexX = 0;
			int subTexY = 0;
			int numSubX = 1;
			int numSubY = 1;
			Texture tex = null;
			GUIDrawableSprite sprite = null;
			TextureAnimationSet set = null;
			int margin = 0;
			int textureStates[] = null;
			if(texName != null){
				tex = textureMng.getTexture(texName);
				// If the texture name is given but not found, sprite stays null and only a
				// background can make the button.
				if(tex != null){
					subTexX = node.attributes.getInteger("subTextureX", 0);
					subTexY = node.attributes.getInteger("subTextureY", 0);
					margin = node.attributes.getInteger("ninePatchMargin", 0);
					// The sub-texture grid defaults to the texture's own grid. It is overridden
					// only when both numSubTexturesX and numSubTexturesY are present; a single one
					// is ignored.
					numSubX = tex.mNumSubTexturesX;
					numSubY = tex.mNumSubTexturesY;
					if(node.attributes.hasKey("numSubTexturesX") && node.attributes.hasKey("numSubTexturesY")){
						numSubX = node.attributes.getInteger("numSubTexturesX", 1);
						numSubY = node.attributes.getInteger("numSubTexturesY", 1);
					}
					// If textureStates is missing or fails to parse, it becomes null and the
					// single state (subTextureX, subTextureY) is used instead.
					try{
						textureStates = node.attributes.getIntegerArray("textureStates");
					}catch(Exception e){
						textureStates = null;
					}
					if(textureStates != null){
						set = new TextureAnimationSet(numSubX, numSubY);
						// textureStates is a flat list of (x, y) sub-texture pairs. For example,
						// [0,0,1,0] adds states (0,0) and (1,0). Integer division drops an odd
						// trailing value.
						for(int i = 0; i < textureStates.length/2; i++){
							set.addState(textureStates[i*2], textureStates[i*2+1]);
						}
					}else{
						set = new TextureAnimationSet(numSubX, numSubY).addState(subTexX, subTexY);
					}
					if(margin > 0){//Distance from edge where 9 patch starts
						// The same margin is used on all four sides.
						sprite = new GUIDrawableNinePatch(tex, set, margin, margin, margin, margin);
					}else{
						sprite = new GUIDrawableFixed(tex, set);
					}
				}
			}else{
				sprite = null;
			}
			
			// The background has its own try, so a failure here drops only the background and the
			// foreground can still make a button.
			try{
				String bgTexName = node.attributes.getString("backgroundTexture", null);
				Texture bgTex = null;
				int bgSubTexX = 0;
				int bgSubTexY = 0;
				int bgnumSubX = 1;
				int bgnumSubY = 1;
				int bgtextureStates[] = null;
				if(bgTexName != null){
					bgTex = textureMng.getTexture(bgTexName);
					if(bgTex != null){
						bgSubTexX = node.attributes.getInteger("backgroundSubTextureX", 0);
						bgSubTexY = node.attributes.getInteger("backgroundSubTextureY", 0);
						// Reusing margin and set is harmless because the foreground sprite was
						// already built from the old set object.
						margin = node.attributes.getInteger("backgroundNinePatchMargin", 0);
						bgnumSubX = bgTex.mNumSubTexturesX;
						bgnumSubY = bgTex.mNumSubTexturesY;
						if(node.attributes.hasKey("backgroundNumSubTexturesX") && node.attributes.hasKey("backgroundNumSubTexturesY")){
							bgnumSubX = node.attributes.getInteger("backgroundNumSubTexturesX", 1);
							bgnumSubY = node.attributes.getInteger("backgroundNumSubTexturesY", 1);
						}
						
						try{
							bgtextureStates = node.attributes.getIntegerArray("backgroundTextureStates");
						}catch(Exception se){
							bgtextureStates = null;
						}
						if(bgtextureStates != null){
							set = new TextureAnimationSet(bgnumSubX, bgnumSubY);
							for(int i = 0; i < bgtextureStates.length/2; i++){
								set.addState(bgtextureStates[i*2], bgtextureStates[i*2+1]);
							}
						}else{
							set = new TextureAnimationSet(bgnumSubX, bgnumSubY).addState(bgSubTexX, bgSubTexY);
						}
						if(margin > 0){//Distance from edge where 9 patch starts
							bgSprite = new GUIDrawableNinePatch(bgTex, set, margin, margin, margin, margin);
						}else{
							bgSprite = new GUIDrawableFixed(bgTex, set);
						}
					}
				}
			}catch(Exception e){
				bgSprite = null;
			}
			// Either sprite may be null on its own.
			if(sprite != null || bgSprite != null){
				//There must at least be one texture
				GUIImageButton imgButton = new GUIImageButton(bgSprite, sprite, extraMarginX, extraMarginY, squareInner);
				imgButton.setMarginInPixels(marginInPixels);
				imgButton.setLeftAlignedInner(leftAlignedInner);
				imgButton.setPositionAndSize(x, y, width, height);
				return imgButton;
			}
		}catch(Exception e){
			
		}
		// Reached when neither texture resolved or when any step threw.
		return null;
	}
}
