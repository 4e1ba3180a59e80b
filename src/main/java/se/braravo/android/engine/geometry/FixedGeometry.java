/*
 * Vertex geometry whose vertices, indices and UV coordinates are parsed from semicolon-separated
 * text; the buffer getters return these arrays as they are.
 */
package se.braravo.android.engine.geometry;

public class FixedGeometry extends VertexGeometry {
	
	// Fixed types of geometry
	public float[]	mVertices;
	public short[] 	mIndices;
	public float[]	mUVMap;
	public String	mModelFile;
	
	public FixedGeometry(String name, String vsname, String fsname)
	{
		super(name, vsname, fsname);
	}
	
	@Override
	public short[]	getIndicesAsShortArray()
	{
		return mIndices;
	}
	
	@Override
	public float[]	getUVMapAsFloatArray()
	{
		return mUVMap;
	}

	@Override
	public float[]	getVerticesAsFloatArray()
	{
		return mVertices;
	}

	/**
	 * An empty string leaves mIndices as it was. Otherwise each field becomes one short, e.g.
	 * "0;1;2" gives {0,1,2}, and an unparseable field stays 0, so "0;x;2" gives {0,0,2}.
	 */
	public void setIndices(String indicelist)
	{
		if(indicelist.length() <= 0)
			return;
		
		String[] ielist	=  indicelist.split(";");
		mIndices 		= new short[ielist.length];
		for(int pi=0; pi<ielist.length; pi++)
		{
			try
			{
				mIndices[pi]	= Short.parseShort(ielist[pi]);
			}
			catch(Exception ex)
			{ }
		}
	}

	public void setModelFile(String modelfile)
	{
		mModelFile = modelfile;
	}

	/**
	 * Parsed with the same rules as setIndices, but as floats.
	 */
	public void setUVMap(String uvlist)
	{
		if(uvlist.length() <= 0)
			return;
		
		String[] ielist	=  uvlist.split(";");
		mUVMap 			= new float[ielist.length];
		for(int pi=0; pi<ielist.length; pi++)
		{
			try
			{
				mUVMap[pi]	= Float.parseFloat(ielist[pi]);
			}
			catch(Exception ex)
			{ }
		}
	}

	/**
	 * Same rules as setIndices, with floats. String.split drops trailing empty fields, so
	 * "1.0;2.0;" yields two values.
	 */
	public void setVertices(String verts)
	{
		if(verts.length() <= 0)
			return;
		
		String[] vlist	= verts.split(";");
		mVertices 		= new float[vlist.length];
		for(int vi=0; vi<vlist.length; vi++)
		{
			try
			{
				mVertices[vi]	= Float.parseFloat(vlist[vi]);
			}
			catch(Exception ex)
			{ }
		}
	}

	@Override
	public void preGetBuffers()
	{ }
	
	@Override
	public void postGetBuffers()
	{ }	
}
