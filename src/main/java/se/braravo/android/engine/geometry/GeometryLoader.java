/*
 * Parses a geometry XML stream with SAX into a list of VertexGeometry objects. loadFromXMLStream
 * runs Android's Xml.parse with a fresh handler. startElement creates the list on the geometrylist
 * element, then builds each geometry element through createGeometry, looking textures up in the
 * engine context's texture manager. Entries that cannot be built are skipped, but a parser
 * exception makes the whole result null.
 */
package se.braravo.android.engine.geometry;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.textures.TextureManager;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class GeometryLoader extends DefaultHandler {
	private ArrayList<VertexGeometry> mList;
	private EngineContext mEngineContext;
	
	private	boolean	mFailed	= false;
	
	public boolean failed()	{ return mFailed;}
	
	public GeometryLoader(EngineContext ec)
	{
		mEngineContext	= ec;
	}
	
	/**
	 * Missing attributes default to an empty string, which leaves the matching FixedGeometry array
	 * unset. A missing collision radius defaults to 0. A null texture from the lookup is not
	 * added.
	 */
	private static VertexGeometry createFixedGeometry(String name, AttributeMap am, TextureManager tm)
	{
		// vertices
		String vstr = am.getString("vertices", "");
		String istr	= am.getString("indices", "");
		String mstr	= am.getString("uvMap", "");
		String ts	= am.getString("textureName", "");
		String vsh	= am.getString("vertexShader", "");
		String fsh	= am.getString("fragmentShader", "");
		String mf	= am.getString("modelFile", "");
		float coll	= am.getFloat("collisionRadius", 0.0f);
		
		FixedGeometry geo	= new FixedGeometry(name, vsh, fsh);
		geo.setVertices(vstr);
		geo.setIndices(istr);
		geo.setUVMap(mstr);
		geo.addTexture(tm.getTexture(ts));
		geo.setModelFile(mf);
		geo.setCollisionRadius(coll);
		
		return geo;
	}
	
	/**
	 * Needs both a name and a geometrySource. Only the source value inplace produces a geometry;
	 * any other value returns null and the entry is skipped.
	 */
	public static VertexGeometry createGeometry(AttributeMap am, TextureManager tm)
	{
		try
    	{
			String	name	= am.getString("name");
			if(name == null)
				return null;
			// ----------------
			VertexGeometry	vg	= null;
			// ----------------
			String typeXML		= am.getString("geometrySource");
			
			if(typeXML == null)
				return null;
			
			if(typeXML.equals("inplace"))
				vg = createFixedGeometry(name, am, tm);
			
			return vg;
    	}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	/**
	 * Returns null at once for a null stream.
	 */
	public static ArrayList<VertexGeometry>	loadFromXMLStream(InputStream is, EngineContext ec)
	{
		if(is == null)
			return null;
		
		GeometryLoader loader	= new GeometryLoader(ec);
		try{
			// A parse exception marks the load as failed and yields null; the result is also null
			// if no geometrylist element was reached.
			Xml.parse(is, Xml.Encoding.UTF_8, loader);
		}
		catch(Exception ex)
		{
			loader.mFailed = true;
		}
		
		if(loader.failed() == false)
			return loader.getList();
		else
			return null;
	}
	
	/**
	 * Used to get our parsed results list
	 * @return	the parsed geometry list
	 */
	public ArrayList<VertexGeometry>	getList()
	{ return	mList; }
	
	// -------------------------------------------------------------------------
	// DefaultHandler extended members
	// -------------------------------------------------------------------------
	@Override
    public void startElement(String uri, String localName,String qName, Attributes attr)
    {
    	if(localName.equals("geometry"))
    	{
    		// Geometry elements before the geometrylist element are ignored, and a later
    		// geometrylist element starts a fresh list.
    		if(mList != null)
    		{
				AttributeMap am	= XMLTools.createAttributeMap(attr);
				VertexGeometry geo = GeometryLoader.createGeometry(am, mEngineContext.mTextureManager);
				if(geo != null)
					mList.add(geo);
    		}
    	}
    	else if(localName.equals("geometrylist"))
    	{
    		mList = new ArrayList<VertexGeometry>();
    	}
    }
	
	@Override
    public void endElement(String uri, String localName, String qName){}
}
