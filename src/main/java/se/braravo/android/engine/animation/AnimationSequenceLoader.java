/*
 * Reads animation sequences from XML with a SAX handler. The static loadFromXMLStream parses a
 * stream with this handler. An animations element starts a fresh list, and each later
 * animationSequence element becomes an AnimationSequence built from its attributes. Elements that
 * cannot be turned into a sequence are skipped.
 */
package se.braravo.android.engine.animation;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class AnimationSequenceLoader extends DefaultHandler {
	
	/**
	 * Stays null until an animations element is seen, which is why sequences that appear earlier
	 * are ignored.
	 */
	private ArrayList<AnimationSequence> mList;
	private boolean mFailed;

	public AnimationSequenceLoader() {
		mFailed = false;
	}

	public static AnimationSequence createAnimationSequence(AttributeMap animationAttributes) {
		// Any exception while reading the attributes or building the sequence yields null, so the
		// element is left out.
		try {
			String animationName = animationAttributes.getString("name");
			int[] sequence = animationAttributes.getIntegerArray("indices");
			// Missing attributes default to no cycling and a frame time of 0.05 seconds, which is
			// 20 frames per second.
			int cycleStart = animationAttributes.getInteger("cycleStart", -1);
			double frameTime = animationAttributes.getDouble("frameTime", 0.05);
			// An empty index list yields null, not a sequence with no frames.
			if (sequence.length > 0) {
				AnimationSequence animationSequence = new AnimationSequence(animationName, sequence, cycleStart, frameTime);
				return animationSequence;
			}
		}
		catch (Exception ex) {
			
		}
		return null;
	}
	
	/**
	 * A parse error marks the load as failed, so null is returned. The result is also null when no
	 * animations element was reached.
	 */
	public static ArrayList<AnimationSequence> loadFromXMLStream(InputStream inputStream) {
		if (inputStream != null) {
			AnimationSequenceLoader animationSequenceLoader = new AnimationSequenceLoader();
			try {
				Xml.parse(inputStream, Xml.Encoding.UTF_8, animationSequenceLoader);
			} catch (Exception e) {
				animationSequenceLoader.mFailed = true;
			}
			if (!animationSequenceLoader.failed()) {
				ArrayList<AnimationSequence> list = animationSequenceLoader.getList();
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

	public ArrayList<AnimationSequence> getList() {
		return mList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
	Attributes attributes) {
		if (localName.equals("animationSequence")) {
			if (mList != null) {
				AttributeMap attMap = XMLTools.createAttributeMap(attributes);				
				AnimationSequence animationSequence = createAnimationSequence(attMap);
				if (animationSequence != null) {
					mList.add(animationSequence);
				}
			}
		}
		else if (localName.equals("animations")) {
			// A second animations element replaces the list and drops every sequence collected
			// before it.
			mList = new ArrayList<AnimationSequence>();
		}
	}
}
