/*
 * Builds a GUILabel from a Node using its text, an RGB color (white by default), a position
 * resolved as in the other builders, a horizontal alignment, and a font size and index. Any
 * exception returns null.
 */
package se.braravo.android.engine.gui.spec;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUILabel;
import se.braravo.android.engine.textures.TextureManager;

public class LabelBuilder implements GUIControlBuilder{

	@Override
	public GUIControl build(Node node, float screenWidth, float screenHeight, TextureManager textureMng){
		try{
			float textColor[] = {1, 1, 1};
			try{
				// If the lookup throws, the label stays white. A null result or one with fewer
				// than three entries fails at the constructor and returns null.
				textColor = node.attributes.getFloatArray("color");
			}catch(Exception ee){
				
			}
			GUILabel label = new GUILabel(node.attributes.getString("text", ""), textColor[0], textColor[1], textColor[2]);
			boolean scalePosByWidth = node.attributes.getBoolean("scalePositionByWidth", false);
			boolean fromRight = node.attributes.getBoolean("fromRight", false);
			boolean fromBottom = node.attributes.getBoolean("fromBottom", false);
			float x = node.attributes.getFloat("x", 0);
			float y = node.attributes.getFloat("y", 0);
			// Only the position is scaled, because a label takes no width or height here.
			if(!node.attributes.getBoolean("inPixels")){
				x = x * screenWidth;
				y = y * (scalePosByWidth ? screenWidth : screenHeight);
			}
			if(fromRight){
				x = screenWidth-x;
			}
			if(fromBottom){
				y = screenHeight-y;
			}
			label.setPosition(x, y);
			String textAlign = node.attributes.getString("textAlign", "left");
			// Any textAlign other than "center" or "right" keeps the label's default alignment.
			if(textAlign.equals("center")){
				label.setCenteredHorizontally();
			}else if(textAlign.equals("right")){
				label.setRightAlignedText();
			}
			// If fontSize is absent, 64 is used.
			label.setFontSize(node.attributes.getFloat("fontSize", 64));
			label.setFontIndex(node.attributes.getInteger("fontIndex", 0));
			return label;
		}catch(Exception e){
			return null;
		}
	}

}
