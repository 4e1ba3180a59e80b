/*
 * Reads particle system definitions from an XML asset with SAX and turns each into a
 * GenericParticleSystemFactory, which generateSystems later hands to a ParticleSystemManager to
 * build pools. loadSystemsFromXML must run first. Until a proceduralparticles element has been
 * seen, the factory list is null and generateSystems does nothing. Parse and I/O errors are
 * swallowed, so a bad file just leaves fewer or no factories.
 */
package se.braravo.android.engine.particles;

import android.app.Activity;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class ParticleSystemGenerator extends DefaultHandler {
	private Activity mActivity;
	private EngineContext mEngineContext;
	private ParticleSystemConstructor mConstructor;
	private ArrayList<GenericParticleSystemFactory> mGenericFactories;

	public ParticleSystemGenerator(Activity activity, EngineContext engineContext, ParticleSystemConstructor constructor) {
		mActivity = activity;
		mEngineContext = engineContext;
		mConstructor = constructor;
	}
	
	////////////////////////////////////////////
	// Public methods
	////////////////////////////////////////////
	public void generateSystems(ParticleSystemManager systemManager) {
		// The list is null when nothing was loaded or the XML had no proceduralparticles element.
		if (mGenericFactories == null) {
			return;
		}
		for (GenericParticleSystemFactory factory : mGenericFactories) {
			// Each factory becomes one pool that tries to pre-create numSystems instances.
			systemManager.generateSystems(factory, factory.getNumSystems());
		}
	}
	
	////////////////////////////////////////////
	// XML
	////////////////////////////////////////////
	public void loadSystemsFromXML(String xmlFile) {
		InputStream is = null;
		try {
			is = mActivity.getAssets().open(xmlFile);
			
			if (is != null) {
				// This generator is its own SAX handler, so parsing drives startElement below.
				Xml.parse(is, Xml.Encoding.UTF_8, this);
			}
		} catch (Exception e) {
		} finally {
			if (is != null) {
				// The stream is closed whether or not parsing threw, and a failure to close is
				// ignored.
				try { is.close(); } catch (Exception e) { }
			}
		}
	}
	
	////////////////////////////////////////////
	// SAX Parse routines
	////////////////////////////////////////////
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matches on localName. A second proceduralparticles element replaces the list and drops
		// the factories gathered so far.
		if (localName.equals("proceduralparticles")) {
			//Particles has been found
			mGenericFactories = new ArrayList<GenericParticleSystemFactory>();
		} else if (localName.equals("particlesystem") && mGenericFactories != null) {
			// A particlesystem element seen before any proceduralparticles element is skipped. If
			// reading any of its attributes throws, only that system is lost and parsing goes on.
			try {				
				//Particle system found
				AttributeMap attrMap = XMLTools.createAttributeMap(attributes);
				
				String name = attrMap.getString("name");
				String textureName = attrMap.getString("textureName");
				String geometryName = attrMap.getString("geometryName");
				String vertexShader = attrMap.getString("vertexShader");
				String fragmentShader = attrMap.getString("fragmentShader");
				int renderLayer = attrMap.getInteger("renderLayer");				
				int numParticles = attrMap.getInteger("numParticles");
				int numSystems = attrMap.getInteger("numSystems");
				
				GenericParticleSystemFactory factory = new GenericParticleSystemFactory(mEngineContext, mConstructor, name, textureName,
						geometryName, vertexShader, fragmentShader, renderLayer, numParticles, numSystems);
				mGenericFactories.add(factory);
			} catch (Exception e) { }		
		}
	}
}
