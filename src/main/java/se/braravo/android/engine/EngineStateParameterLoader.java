/*
 * Reads engine settings from an XML stream and writes them into an EngineContext. A SAX handler
 * waits for an engineParameters start tag. It then passes each later element whose local name
 * matches a registered key to an extractor. The extractor reads the element's attributes through
 * an AttributeMap and applies them to the context's physics parameters, rendering flags or scene.
 * Extractors are inner classes that share the loader's context, and settings are applied in XML
 * element order, so a repeated element overrides earlier values.
 */
package se.braravo.android.engine;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.common.BlendMode;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class EngineStateParameterLoader extends DefaultHandler {
	private EngineContext mEngineContext;
	/**
	 * Set by the engineParameters start tag and never cleared, since endElement does nothing, so
	 * every matching element after it is handled, even past its closing tag.
	 */
	private boolean mReadyToRead = false;
	/**
	 * Maps an XML element local name to the extractor that applies it; names not in this map are
	 * ignored.
	 */
	private Map<String, ParameterInterpretor> mExtractors = new HashMap<String, ParameterInterpretor>();

	public EngineStateParameterLoader(EngineContext context)
	{
		mEngineContext = context;
		mExtractors.put("collisionLayers", new CollisionLayersExtractor());
		mExtractors.put("collisionDetection", new CollisionDetectionExtractor());
		mExtractors.put("projectileDetection", new ProjectileDetectionExtractor());
		mExtractors.put("physics", new PhysicsExtractor());
		mExtractors.put("rendering", new RenderingExtractor());
		mExtractors.put("renderLayer", new RenderLayerExtractor());
		mExtractors.put("input", new InputExtractor());
	}
	
	/**
	 * Parses as UTF-8 and returns true in every case: a null stream skips parsing and any parse
	 * exception is dropped, so the result does not tell whether settings were applied.
	 */
	public static boolean loadFromXMLAndSetup(InputStream source, EngineContext context)
	{
		if (source != null) {
			EngineStateParameterLoader loader = new EngineStateParameterLoader(context);
			try {
				Xml.parse(source, Xml.Encoding.UTF_8, loader);
			} catch (Exception e) { }
		}

		return true;
	}
	
	@Override
	public void startElement(String uri, String name, String qName, Attributes attr) 
	{	
		if (name.equals("engineParameters")) {
			mReadyToRead = true;
		}
		else if (mReadyToRead) {
			if (mExtractors.containsKey(name)) {
				// An exception from one element is logged and skipped, so later elements are still
				// read, and settings that extractor applied before throwing stay in place.
				try {
					AttributeMap map = XMLTools.createAttributeMap(attr);	
					mExtractors.get(name).readAndApply(name, map);
				} catch (Exception e) {
					Log.w("ParameterLoader", "Failed to parse parameter [" + name + "]: " + e.getMessage());
				}
			}
		}
	}
	
	@Override	
	public void endElement(String uri, String name, String qName)
	{
	}

	public class CollisionLayersExtractor implements ParameterInterpretor 
	{
		private CollisionLayersExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) {
			// Both counts default to 1 when the attribute is absent.
			mEngineContext.mPhysicsParameters.setNumCollisionLayers(map.getInteger("numLayers", 1));
			mEngineContext.mPhysicsParameters.setNumProjectileLayers(map.getInteger("numProjectileLayers", 1));
		}
	}
	
	public class CollisionDetectionExtractor implements ParameterInterpretor 
	{
		private CollisionDetectionExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) throws Exception {
			// The two layer indices have no fallback value, unlike sensingOnly which defaults to
			// false; each such element enables one layer pair.
			int layer0 = map.getInteger("layer0");
			int layer1 = map.getInteger("layer1");
			boolean sensingOnly = map.getBoolean("sensingOnly", false);
			mEngineContext.mPhysicsParameters.enableCollisions(layer0, layer1, sensingOnly);
		}
	}
	
	public class ProjectileDetectionExtractor implements ParameterInterpretor 
	{
		private ProjectileDetectionExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) throws Exception {
				// An omitted enabled attribute counts as true, so a bare element switches the
				// pairing on.
				int projectileLayer = map.getInteger("projectileLayer");
				int collisionLayer = map.getInteger("collisionLayer");
				boolean enabled = map.getBoolean("enabled", true);
				mEngineContext.mPhysicsParameters.enableProjectileCollisions(projectileLayer, collisionLayer, enabled);
		}
	} 
	
	public class PhysicsExtractor implements ParameterInterpretor 
	{
		private PhysicsExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) {
				mEngineContext.mPhysicsParameters.mPhysicsEngineEnabled = map.getBoolean("physicsenabled", true);
				mEngineContext.mPhysicsParameters.mGravityEnabled = map.getBoolean("gravityEnabled", false);
				mEngineContext.mPhysicsParameters.mCollisionResolutionEnabled = map.getBoolean("collisionResolution", true);
				mEngineContext.mPhysicsParameters.mCollisionDetectionEnabled = map.getBoolean("collisionDetection", true);
				mEngineContext.mPhysicsParameters.mAllowRotation = map.getBoolean("allowRotation", true);
				mEngineContext.mPhysicsParameters.mWrapRotation = map.getBoolean("wrapRotation", true);
				mEngineContext.mPhysicsParameters.mHalfGravityOnGround = map.getBoolean("halfGravityOnGround", false);
				// Gravity needs at least three floats; any exception while reading or indexing the
				// array is ignored, keeping the previous gravity while the flags above stay
				// applied.
				try {
					float[] gravity = map.getFloatArray("gravity");
					mEngineContext.mPhysicsParameters.setGravity(gravity[0], gravity[1], gravity[2]);
				} catch (Exception e) {
				}
			}
	}

	public class RenderingExtractor implements ParameterInterpretor 
	{
		private RenderingExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) throws Exception 
		{
			// Applied in order, so if a later read throws, the earlier render settings remain set.
			mEngineContext.enableLayeredRendering(map.getBoolean("enableLayeredRendering", true), map.getInteger("numRenderLayers", 1));
			mEngineContext.setProjectileLayer(map.getInteger("projectileLayer", 1));
			mEngineContext.setFloatingTextLayer(map.getInteger("floatingTextLayer", 1));
			mEngineContext.enableBackfaceCulling(map.getBoolean("enableBackfaceCulling", true));
			mEngineContext.enableDepthTesting(map.getBoolean("enableDepthTesting", false));
			mEngineContext.enableBlending(map.getBoolean("enableBlending", true), BlendMode.fromString(map.getString("defaultBlending")));
			
			// The layer is changed only when the attribute is present; otherwise the context keeps
			// its current setting.
			if (map.hasKey("renderAboveGUIFromLayer"))
				mEngineContext.setRenderAboveOverlayFromLayer(map.getInteger("renderAboveGUIFromLayer", mEngineContext.getNumRenderLayers()));
		}
	}
	
	public class RenderLayerExtractor implements ParameterInterpretor 
	{
		private RenderLayerExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) throws Exception 
		{
			// Each renderLayer element sets the blend mode for one scene layer, so several
			// elements configure several layers.
			int layerIndex = map.getInteger("index");
			BlendMode blendMode = BlendMode.fromString(map.getString("blendMode"));
			mEngineContext.mScene.setLayerBlendMode(layerIndex, blendMode);
		}
	}
	
	public class InputExtractor implements ParameterInterpretor 
	{
		private InputExtractor() {}

		@Override
		public void readAndApply(String name, AttributeMap map) 
		{
			mEngineContext.enableGUIInput(map.getBoolean("enableGUIInput", false));
			mEngineContext.enableGUIInputRelay(map.getBoolean("enableGUIInputRelay", false));
		}
	}


	/**
	 * Common contract for extractors: name is the element local name and map holds its attributes;
	 * throwing aborts only that element.
	 */
	public interface ParameterInterpretor	{	void readAndApply(String name, AttributeMap map) throws Exception;}
	
}
