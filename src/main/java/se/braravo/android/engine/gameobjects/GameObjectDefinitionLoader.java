/*
 * Parses a game object definition XML stream with SAX into a list of GameObjectDefinition records.
 * loadFromXMLStream runs Android's Xml.parse with a fresh handler. startElement creates the list
 * on the gameobjects element. Once that list exists, it turns each gameobject element's attributes
 * into a definition through createObjectDefinition. An entry whose attributes fail to read is
 * dropped without failing the load, but a parser exception makes the whole result null.
 */
package se.braravo.android.engine.gameobjects;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class GameObjectDefinitionLoader extends DefaultHandler {
	private ArrayList<GameObjectDefinition>	mList;
	private EngineContext					mEngineContext;
	
	/**
	 * Set only by loadFromXMLStream when Xml.parse throws; startElement never sets it.
	 */
	private	boolean	mFailed	= false;
	
	public boolean failed()	{ return mFailed;}
	
	public GameObjectDefinitionLoader(EngineContext ec)
	{
		mEngineContext	= ec;
	}
	
	/**
	 * Reads name, className and renderLayer every time, and any exception from these attribute
	 * reads makes the method return null so the handler skips the entry. spriteAnimatorIndex is
	 * read only when spriteAnimatorDefinition is present, so without one the index stays 0.
	 */
	public static GameObjectDefinition createObjectDefinition(AttributeMap am)
	{
		try
    	{
    		GameObjectDefinition god	= new GameObjectDefinition();
    		god.mName					= am.get("name");
    		god.mClassName				= am.get("className");
    		god.mRenderLayer			= am.getInteger("renderLayer");
    		
    		if(am.hasKey("geometryName"))
    			god.mGeometryName = am.get("geometryName");
    		
    		if(am.hasKey("spriteAnimatorDefinition"))
    		{
    			god.mSpriteAnimatorDefinition	= am.getIntegerArray("spriteAnimatorDefinition");
    			god.mSpriteAnimatorIndex			= am.getInteger("spriteAnimatorIndex");
    		}
    		
			return god;
    	}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	public static ArrayList<GameObjectDefinition>	loadFromXMLStream(InputStream is, EngineContext ec)
	{
		if(is == null)
			return null;
		
		GameObjectDefinitionLoader loader	= new GameObjectDefinitionLoader(ec);
		try{
			// A parse exception marks the load as failed and yields null; the result is also
			// null if no gameobjects element was reached.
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
	 * @return	the parsed game object definitions
	 */
	public ArrayList<GameObjectDefinition>	getList()
	{ return	mList; }
	
	// -------------------------------------------------------------------------
	// DefaultHandler extended members
	// -------------------------------------------------------------------------
	@Override
    public void startElement(String uri, String localName,String qName, Attributes attr)
    {
		// Each gameobjects element starts a new list, so entries gathered under an earlier one are
		// discarded.
		if(localName.equals("gameobjects"))
    	{
    		mList = new ArrayList<GameObjectDefinition>();
    		return;
    	}
    	
    	if(localName.equals("gameobject"))
    	{
    		// A gameobject element seen before any gameobjects element is ignored, because the
    		// list does not exist yet.
    		if(mList != null)
    		{
				AttributeMap am	= XMLTools.createAttributeMap(attr);
				GameObjectDefinition god = GameObjectDefinitionLoader.createObjectDefinition(am);
				if(god != null)
					mList.add(god);
    		}
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName){}
}
