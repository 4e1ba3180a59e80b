/*
 * Registers projectile types in insertion order and keeps a map from name to list position, so a
 * type can be looked up by index or by name.
 */
package se.braravo.android.engine.projectiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectileTypeManager {

	private ArrayList<ProjectileType> mProjectileTypes;
	private Map<String,Integer> mProjectileLookupMap;
	
	public ProjectileTypeManager() {
		mProjectileLookupMap = new HashMap<String,Integer>();
		mProjectileTypes = new ArrayList<ProjectileType>();
	}
	
	public void add(ProjectileType pt) {
		// Only the first type registered under a name is kept. Later duplicates are ignored, so
		// indices stay stable. pt must not be null, since its name is read.
		if ( ! mProjectileLookupMap.containsKey(pt.mName)) {
			// The index is the list size before adding, e.g. the third type registered gets index
			// 2.
			int size = mProjectileTypes.size();
			mProjectileTypes.add(pt);
			mProjectileLookupMap.put(pt.mName, size);
		}
	}
	
	public ProjectileType getType(int weaponIndex) {
		ProjectileType wd = null;
		// Out-of-range indices, including negative ones, return null.
		if ( weaponIndex >= 0 && weaponIndex < mProjectileTypes.size() ) {
			wd = mProjectileTypes.get(weaponIndex);
		}
		return wd;
	}
	
	public ProjectileType getType(String name) {
		Integer o = mProjectileLookupMap.get(name);
		if ( o != null ) {
			return mProjectileTypes.get(o);
		} 
		return null;
	}
	
	public int getTypeIndex(String name) {
		// -1 signals an unknown name.
		int res = -1;
		Integer o = mProjectileLookupMap.get(name);
		if ( o != null ) res = o;
		return res;
	}
}
