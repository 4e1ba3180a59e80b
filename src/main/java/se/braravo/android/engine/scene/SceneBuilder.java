/*
 * Parses a level XML document with SAX and feeds what it finds into the engine managers held by
 * the EngineContext. A set of boolean flags records which section of the level element is open;
 * only one section may be open at a time. Geometry and texture entries are built straight from
 * attributes. Scene and properties entries are built through factory managers. In those sections
 * the first start tag creates an object, nested tags are appended to it as child info, and the
 * object's own end tag post-compiles it and hands it to the node manager.
 */
package se.braravo.android.engine.scene;

import android.util.Xml;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.geometry.GeometryLoader;
import se.braravo.android.engine.geometry.VertexGeometry;
import se.braravo.android.engine.scenenodes.BasicSceneFactoryImpl;
import se.braravo.android.engine.textures.Texture;
import se.braravo.android.engine.textures.TextureTypeLoader;
import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

/**
 * SceneBuilder produces scene elements from xml sources<br>
 * 
 *
 */
public class SceneBuilder extends DefaultHandler{

	/**
	 * Set only when Xml.parse itself throws; exceptions raised inside startElement and endElement
	 * are caught there and never reach it.
	 */
	private boolean mFailed = false;
	/**
	 * True while inside the level element; every section flag below only matters while this is
	 * set.
	 */
	private boolean mReadingLevel = false; 
	private boolean mReadingGeometry = false;
	private boolean mReadingTextures = false;
	private boolean mReadingScene = false;
	private boolean mReadingProperties = false;
	private EngineContext mEngineContext = null;
	/**
	 * The scene node whose tags are being read; null means the next start tag in the scene section
	 * is treated as a new node.
	 */
	private SceneNode mPresentNode = null; 
	private SceneProperties mPresentPropertiesNode = null;
	private SceneNodeFactoryManager mSceneFactoryManager;
	private PropertyFactoryManager mPropertyFactoryManager;
	
	public SceneBuilder(EngineContext engineContext){
		super();
		this.mSceneFactoryManager = new SceneNodeFactoryManager(); ;
		this.mPropertyFactoryManager = new PropertyFactoryManager(); ;
		this.mEngineContext = engineContext;
		
		//Register the basic scene node factories
		BasicSceneFactoryImpl.addConcreteFactories(this.mSceneFactoryManager);
	}

	/**
	 * Text content is ignored; all level data comes from element attributes.
	 */
	@Override
	public void characters(char[] ch, int start, int length){
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	{
		// Section end tags are matched by name first, so they close their section even while a
		// node is still open.
		try{
			if (localName.equals("level")) {
				this.mReadingLevel = false;
			}		
			else if (localName.equals("geometrylist")) {
				this.mReadingGeometry = false;
			}		
			else if (localName.equals("textures")) {
				this.mReadingTextures = false;
			}
			else if (localName.equals("scene")) {
				this.mReadingScene = false;

			}
			else if (localName.equals("properties")) {
				this.mReadingProperties = false;

			}
			else if(this.mReadingLevel && this.mReadingScene){
				
				// The node ends only on an end tag equal to its type name; other end tags belong
				// to its child elements.
				if(this.mPresentNode != null && localName.equals(this.mPresentNode.getTypeName())){
					//Post compile the node through the responsible factory
					if(this.mSceneFactoryManager.postCompile(this.mPresentNode)){
						//Add node to game engine. This invokes some internal setup
						this.mEngineContext.mNodeManager.addNode(this.mPresentNode);
					}
					this.mPresentNode = null;
				}
			}
			else if(this.mReadingLevel && this.mReadingProperties){
				if(this.mPresentPropertiesNode != null && localName.equals(this.mPresentPropertiesNode.getTypeName()) ){
					if(this.mPropertyFactoryManager.postCompile(this.mPresentPropertiesNode)){
						//Add to engine. This invokes some internal setup
						this.mEngineContext.mNodeManager.addProperties(this.mPresentPropertiesNode);
					}
					this.mPresentPropertiesNode = null;
				}
			}
		}
		catch(Exception e){
			//TODO: Error handling: throw exception??
			this.mPresentNode = null;
			// Any failure during post-compile or adding discards the object being built, so it
			// never reaches the engine and parsing continues.
			this.mPresentPropertiesNode = null;
		}
	}
	
	/**
	 * Loads a level from a xml stream<br>
	 * 
	 * <p>
	 * Existing scene elements will be <b>NOT</b> cleared
	 * </p>
	 * 
	 * @param inXMLStream The input stream furnished by a regular subclass of Object InputStream
	 * @return true on success, false otherwise
	 */
	public boolean loadLevelFromXMLStream(InputStream inXMLStream){
		
		this.mFailed = false;
		if(inXMLStream != null)
		{
			try{
				// Resetting all state lets one builder load several levels in turn; nodes already
				// in the engine stay, as the javadoc says.
				this.mPresentNode = null;
				this.mFailed = false;
				this.mReadingLevel = false; 
				this.mReadingGeometry = false;
				this.mReadingTextures = false;
				this.mReadingScene = false;
				this.mReadingProperties = false;
				this.mPresentPropertiesNode = null;
				// Blocks until the whole stream is parsed, calling startElement and endElement on
				// this object for each tag.
				Xml.parse(inXMLStream, Xml.Encoding.UTF_8, this);
			}catch(Exception e){
				this.mFailed = true;
			}
		}
		
		return !this.mFailed;
	}
	
	/**
	 * Factories must be registered before loading; they join the basic ones registered in the
	 * constructor.
	 */
	public void registerNodeFactory(AbstractSceneNodeFactory aSceneFactory){
		this.mSceneFactoryManager.addConcreteFactory(aSceneFactory);
	}
	
	public void registerPropertyFactory(PropertyFactory aPropertyFactory){
		this.mPropertyFactoryManager.addConcreteFactory(aPropertyFactory);
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,Attributes atts){
		try{
			// A level tag is only accepted when no level is open, so a nested level element is
			// ignored as a section opener.
			if (localName.equals("level") && !this.mReadingLevel) {
				this.mReadingLevel = true;
			}
			else if (localName.equals("geometrylist") && this.mReadingLevel && !this.mReadingGeometry && !this.mReadingScene && !this.mReadingTextures && ! this.mReadingProperties) {
				this.mReadingGeometry = true;
			}			
			else if (localName.equals("textures") && this.mReadingLevel && !this.mReadingGeometry && !this.mReadingScene && !this.mReadingTextures && ! this.mReadingProperties) {
				this.mReadingTextures = true;
			}
			else if (localName.equals("scene") && this.mReadingLevel && !this.mReadingGeometry && !this.mReadingScene && !this.mReadingTextures && ! this.mReadingProperties) {
				this.mReadingScene = true;
			}
			else if (localName.equals("properties") && this.mReadingLevel && !this.mReadingGeometry && !this.mReadingScene && !this.mReadingTextures && ! this.mReadingProperties) {
				this.mReadingProperties = true;
			}
			
			//Read the content
			else if(this.mReadingLevel && mReadingGeometry){
				if(localName.equals("geometry")){
					// The geometry is built with the texture manager as it stands at this point in
					// the document.
					VertexGeometry geometry = GeometryLoader.createGeometry(XMLTools.createAttributeMap(atts),this.mEngineContext.mTextureManager);
					this.mEngineContext.mGeometryManager.addPrivateGeometry(geometry);
				}
			}
			else if(this.mReadingLevel && mReadingTextures){
				if(localName.equals("texture")){
					Texture texture = TextureTypeLoader.createTexture(XMLTools.createAttributeMap(atts));
					this.mEngineContext.mTextureManager.addPrivateTexture(texture);
				}
			}
			else if(this.mReadingLevel && mReadingScene){
				
				AttributeMap nodeAttributes = XMLTools.createAttributeMap(atts);
				if(this.mPresentNode != null){
					this.mSceneFactoryManager.appendChildInfo(this.mPresentNode,localName, nodeAttributes, this.mEngineContext);
				}
				else{
					// If no factory produces a node, mPresentNode stays null and each later tag in
					// the scene section is again tried as a new node.
					this.mPresentNode = this.mSceneFactoryManager.createNode(localName, nodeAttributes, this.mEngineContext);
					
					if(this.mPresentNode != null)
					{
						//Fill the base class node attributes found in attribute map
						SceneNodeBasicExtractor.extractBasicAttributes(this.mPresentNode, nodeAttributes);
					}
				}
			}
			else if(this.mReadingLevel && this.mReadingProperties){
				AttributeMap nodeAttributes = XMLTools.createAttributeMap(atts);
				if(this.mPresentPropertiesNode != null){
					this.mPropertyFactoryManager.appendChildInfo(this.mPresentPropertiesNode, localName, nodeAttributes, this.mEngineContext);
				}
				else{
					this.mPresentPropertiesNode = this.mPropertyFactoryManager.createProperties(localName, nodeAttributes, this.mEngineContext);
					if(this.mPresentPropertiesNode != null)
					{
						// Properties take their name from the name attribute, or an empty string
						// when it is absent.
						this.mPresentPropertiesNode.mPropertiesName = nodeAttributes.getString("name", "");
					}
				}
			}
		}
		catch(Exception e){
			//TODO:Handle xml parse exception
			e.printStackTrace();
		}
	}
}
