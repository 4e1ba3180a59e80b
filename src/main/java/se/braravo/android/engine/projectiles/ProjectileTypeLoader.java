/*
 * Builds a list of projectile types by parsing an XML stream as UTF-8 with this class as the SAX
 * handler. A projectilelist element starts a new list, and each projectile element after it is
 * turned into a type by createProjectileType and appended. Any exception thrown during parsing
 * sets the failure flag, and loadFromXMLStream then returns null instead of a list.
 */
package se.braravo.android.engine.projectiles;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

/**
 * This class loads Projectile types from a given XML stream
 * describing a bunch of Projectile types.
 */
public class ProjectileTypeLoader extends DefaultHandler {

	/** The projectile types to load. */
	private ArrayList<ProjectileType> mList;

	/** Failure flag. */
	private boolean mFailed = false;

	/** The engine context. */
	private EngineContext mEngineContext;

	/**
	 * Constructor
	 */
	public ProjectileTypeLoader(EngineContext engineContext) {
		mEngineContext = engineContext;
	}

	/** Load projectile types found in the given stream. Note! The calling function is responsible for closing the stream. */
	public static ArrayList<ProjectileType> loadFromXMLStream(InputStream is, EngineContext engineContext)
	{
		// Stays null when the stream is null or parsing failed.
		ArrayList<ProjectileType> projectileTypes = null;
		if ( is != null )
		{
			ProjectileTypeLoader loader = new ProjectileTypeLoader(engineContext);
			try {
				// A parse exception marks the loader as failed, so no partial list is returned.
				Xml.parse(is, Xml.Encoding.UTF_8, loader);
			} catch (Exception e) {
				loader.mFailed = true;
			}
			if ( ! loader.failed() )
			{
				// Can still be null if the XML never contained a projectilelist element.
				projectileTypes = loader.getList();
			}
		}
		return projectileTypes;
	}

	/**
	 * Create a projectile type from the given attributes.
	 */
	public ProjectileType createProjectileType(AttributeMap amap)  {
		String name = amap.get("name");
		// An element with a missing or empty name is rejected and yields null.
		if ( name == null || name.length() < 1 ) return null;

		ProjectileType pt = null;
		try {
			Geometry2 geometry = null;
			// Geometry is optional, but a geometry name that the manager cannot resolve makes the
			// whole type fail: the check below skips construction and the method returns null.
			String geometryName = amap.getString("geometry", null);
            if (geometryName != null) {
                geometry = mEngineContext.mGeometryManager.getGeometry(geometryName);
            }
            if (geometryName == null || geometry != null ) {
				float collisionRadius = amap.getFloat("collisionRadius", 1.0f);
				boolean affectedByGravity = amap.getBoolean("affectedByGravity", false);
				double maxLifeTime = amap.getDouble("maxLifeTime", 3.0);
				float impactDamage = amap.getFloat("impactDamage", 0.0f);
				boolean alignWithHeading = amap.getBoolean("alignWithHeading", false);
				double maxBurnTime = amap.getDouble("maxBurnTime", -1.0);
				float maxSpeed = amap.getFloat("maxSpeed", 10000.0f);
				// The default of -1 keeps the radius not greater than 0, so by default the type
				// does not explode on impact.
				float explosionRadius = amap.getFloat("explosionRadius", -1);
				String impactParticleEffect = amap.getString("impactParticleEffect", null);
				String burnParticleEffect = amap.getString("burnParticleEffect", null);
				float dx = amap.getFloat("burnOffsetX", 0.0f);
				float dy = amap.getFloat("burnOffsetY", 0.0f);
				float dz = amap.getFloat("burnOffsetZ", 0.0f);
				float[] baseColor = null;
				// An absent or unreadable base color leaves the array null; the exception is
				// swallowed so the rest of the type still loads.
				try {
					baseColor = amap.getFloatArray("impactParticleEffectBaseColor");
				} catch(Exception e) {
					
				}
				pt = new ProjectileType(name);
				pt.mGeometry = geometry;
				pt.mCollisionRadius = collisionRadius;
				pt.mAffectedByGravity = affectedByGravity;
				pt.mMaxLifeTime = maxLifeTime;
				pt.mImpactDamage = impactDamage;
				pt.mAlignWithHeading = alignWithHeading;
				pt.mMaxBurnTime = maxBurnTime;
				pt.mMaxSpeed = maxSpeed;
				pt.mExplosionRadius = explosionRadius;
				pt.mImpactParticleEffect = impactParticleEffect;
				pt.mBurnParticleEffect = burnParticleEffect;
				pt.mBurnOffset.set(dx, dy, dz);
				pt.mImpactParticleEffectBaseColor = baseColor;
				pt.mBounceOnImpact = amap.getBoolean("bounceOnImpact", false);
				pt.mStickyOnImpact = amap.getBoolean("stickyOnImpact", false);
				pt.mExplodeTimer = amap.getDouble("explodeTimer", -1);
				pt.mRotateEffects = amap.getBoolean("rotateEffects", false);
				pt.mExplosionDamage = amap.getFloat("explosionDamage", 0.0f);
				pt.mImpactSound = amap.getString("impactSound", null);
				pt.mMaxAccelerationForce = amap.getFloat("maxAccelerationForce", 0.0f);
				pt.mNoGravityWhileBurn = amap.getBoolean("noGravityWhileBurn", false);
				pt.mTrailParticleEffect = amap.getString("trailParticleEffect", null);
                pt.mImpactParticleEffectRotate = amap.getBoolean("impactParticleEffectRotate", false);
                pt.mImpactParticleEffectRotateExtra = amap.getFloat("impactParticleEffectRotateExtra", 0.0f);
                return pt;
            }
		} catch(Exception e) {}
		return null;
	}

	public boolean failed() {
		return mFailed;
	}

	/**
	 * Fetch the list of loaded projectile types.
	 */
	public ArrayList<ProjectileType> getList() {
		return mList;
	}


	/**
	 * Based on the element tag we can take actions.
	 */
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		// The result of createProjectileType is added even when it is null, so the list can hold
		// null entries for rejected elements.
		if ( localName.equals("projectile")) {
			// Projectile elements that come before any projectilelist element are dropped.
			if ( mList != null ) {
				mList.add(createProjectileType(XMLTools.createAttributeMap(attributes)));
			}
		} else if ( localName.equals("projectilelist")) {
			// Every projectilelist element replaces the list, so types collected under an earlier
			// list are discarded.
			mList = new ArrayList<ProjectileType>();
		}
	}

}
