package se.braravo.android.engine.animation;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.geometry.GeometryManager;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.StringTools;
import se.braravo.android.utils.XMLTools;

/**
 * SAX handler that collects effect types from an XML stream.
 */
public class AnimatedEffectTypeLoader extends DefaultHandler {
	
	private ArrayList<AnimatedEffectType> mList;
	private boolean mFailed;
	private EngineContext mEngineContext;

	public AnimatedEffectTypeLoader(EngineContext engineContext) {
		mFailed = false;
		mEngineContext = engineContext;
	}

	/**
	 * Returns null when the geometry is unknown, the sequence is empty, or any step throws.
	 */
	public static AnimatedEffectType createExplosion(AttributeMap explosionAttributes, GeometryManager geometryManager) {
		try {
			/* name of animation sequence in animation manager */
			String name = explosionAttributes.getString("name");
			/* string that represents the geometry to be animated */
			String geometryName = explosionAttributes.getString("geometryName");
			Geometry2 geometry = geometryManager.getGeometry(geometryName);
			/* animation sequence is made of an string of numbers separated by a comma,
			 * lists of numbers can be represented by "2-6" instead of "2,3,4,5,6", all items in the string
			 * must be separated by commas except the one separated by a "-", which are always indices ranges
			 * possible to make repetitive patterns such as "0,1,2,3-6,7,8" or simple runs such as
			 * "3-11". */
			String animationSequenceString = explosionAttributes.getString("animationSequence", "0");
			int renderLayer = explosionAttributes.getInteger("renderLayer", 0);
			/* number of seconds between the animation frames, 0.05 frame time corresponds to a duration of 20 fps */ 
			double animationStepDuration = explosionAttributes.getDouble("animationStepTime", 0.1);
			/* Number of seconds the effect fades out */
			double fadeTime = explosionAttributes.getDouble("fadeTime", -1);
			
			// Tokens may be separated by commas or semicolons. Example: "0,1,3-5" becomes [0, 1,
			// 3, 4, 5].
			String[] animationSequenceTokens = StringTools.split(animationSequenceString, ",;");
			ArrayList<Integer> animationSequenceList = new ArrayList<Integer>();
			for (int i = 0; i < animationSequenceTokens.length; i++) {
				boolean success = true;
				try {
					// Plain numbers, including negative ones such as "-3", are parsed here first.
					int index = Integer.parseInt(animationSequenceTokens[i]);
					animationSequenceList.add(index);
				}
				catch (Exception ex) {
					success = false;
				}
				if (!success) {
					String[] seqTokens = StringTools.split(animationSequenceTokens[i], "-");
					// Only "a-b" ranges are expanded. With a > b nothing is added, and malformed
					// tokens are skipped silently.
					if (seqTokens.length == 2) {
						try {
							int start = Integer.parseInt(seqTokens[0]);
							int end = Integer.parseInt(seqTokens[1]);
							for (int index = start; index <= end; index++) {
								animationSequenceList.add(index);
							}
						}
						catch (Exception ex) {
							
						}
					}
				}
			}
			int[] animationSequenceArray = new int[animationSequenceList.size()];
			for (int i = 0; i < animationSequenceArray.length; i++) {
				animationSequenceArray[i] = animationSequenceList.get(i);
			}
			if (geometry != null) {
				if (animationSequenceArray.length > 0) {
					AnimatedEffectType animatedEffect = new AnimatedEffectType(name, geometry, animationSequenceArray, renderLayer, animationStepDuration);
					// The default reads geometry.mTextures[0] even when the attribute is present.
					// A geometry without textures therefore makes this method return null.
					int numSubTexturesX = explosionAttributes.getInteger("numSubTexturesX", geometry.mTextures[0].mNumSubTexturesX);
					int numSubTexturesY = explosionAttributes.getInteger("numSubTexturesY", geometry.mTextures[0].mNumSubTexturesY);
					animatedEffect.mNumSubTexturesX = numSubTexturesX;
					animatedEffect.mNumSubTexturesY = numSubTexturesY;
					animatedEffect.mFadeTime = fadeTime;
					return animatedEffect;
				}
			}
		}
		catch (Exception ex) {
			
		}
		return null;
	}
	
	/**
	 * A parse error marks the load as failed, so null is returned. The result is also null if no
	 * container element was reached.
	 */
	public static ArrayList<AnimatedEffectType> loadFromXMLStream(InputStream inputStream, EngineContext engineContext) {
		if (inputStream != null) {
			AnimatedEffectTypeLoader animatedEffectsLoader = new AnimatedEffectTypeLoader(engineContext);
			try {
				Xml.parse(inputStream, Xml.Encoding.UTF_8, animatedEffectsLoader);
			} catch (Exception e) {
				animatedEffectsLoader.mFailed = true;
			}
			if (!animatedEffectsLoader.failed()) {
				ArrayList<AnimatedEffectType> list = animatedEffectsLoader.getList();
				return list;
			}
		}
		return null;
	}	

	@Override
	public void endElement(String uri, String localName, String qName) {
	}

	public boolean failed() {
		return mFailed;
	}

	public ArrayList<AnimatedEffectType> getList() {
		return mList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
	Attributes attributes) {
		// Entries count only after a container element has created mList. Ones before it are
		// ignored.
		if (localName.equals("explosion") || localName.equals("animatedeffect")) {
			if (mList != null) {
				AttributeMap attMap = XMLTools.createAttributeMap(attributes);
				AnimatedEffectType animatedEffect = createExplosion(attMap, mEngineContext.mGeometryManager);
				if (animatedEffect != null) {
					mList.add(animatedEffect);
				}
			}
		}
		else if (localName.equals("explosions") || localName.equals("animatedeffects")) {
			// Each container element starts a new list, discarding entries collected earlier.
			mList = new ArrayList<AnimatedEffectType>();
		}
	}
}
