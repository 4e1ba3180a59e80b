/*
 * Groups scene nodes into an array of render layers, each a SceneNodeList, and also holds a list
 * of SceneProperties, a world camera and an optional floating text manager. Nodes enter through
 * add, which files each node under its clamped render layer and flags it with mInScene so it
 * cannot be added twice. The lookup methods scan layers in index order and return the first match
 * or collect all matches. Each update call removes destroyed nodes, updates the rest, and reports
 * nodes outside the scene bounds. It then updates the floating text and the camera.
 */
package se.braravo.android.engine.scene;

import java.util.ArrayList;

import se.braravo.android.core.math.MathUtils;
import se.braravo.android.engine.Camera;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.common.BlendMode;
import se.braravo.android.engine.text.FloatingTextManager;

/**
 * 
 * Holds scene nodes organised in render layers, together with scene properties<br>
 * 
 */
public class Scene {

	/**
	 * One SceneNodeList per render layer; the index is the render layer number, and clear or
	 * setNumRenderLayers replace the whole array.
	 */
	public SceneNodeList[] mNodes;
	private EngineContext mEngineContext = null;
	
	public Camera mWorldCamera;
	public FloatingTextManager mFloatingTextManager;
	public ArrayList<SceneProperties> mProperties;
	
	public Scene(EngineContext engineContext){
		this.mProperties = new ArrayList<SceneProperties>();
		// This array holds a single null slot until clear fills it, which is why releaseNodes
		// skips null layers.
		this.mNodes = new SceneNodeList[1];
		this.mFloatingTextManager = null;
		this.mEngineContext = engineContext;
	
		this.mWorldCamera = new Camera();
		this.clear();
	}
	
	/**
	 * A node whose mRenderLayer is out of range is clamped, not rejected: with 3 layers, layer 7
	 * goes into layer 2 and layer -1 into layer 0.
	 */
	public void add(SceneNode node){
		if(!node.mInScene){
			int renderLayer = MathUtils.clamp(node.mRenderLayer, 0, this.mNodes.length-1);
			this.mNodes[renderLayer].pushBack(node);
			node.mInScene = true;
		}
	}
	
	public void add(SceneProperties properties){
		this.mProperties.add(properties);
	}
	
	/**
	 * Drops back to exactly one render layer, so any layer count set by setNumRenderLayers must be
	 * set again after a clear; the camera is left untouched.
	 */
	public void clear(){
		this.releaseNodes();
		this.mNodes = new SceneNodeList[1];
		for(int i=0;i<this.mNodes.length;i++){
			this.mNodes[i] = new SceneNodeList(100);
		}

		if(this.mFloatingTextManager!=null)
			this.mFloatingTextManager.clear();
		
		this.mProperties.clear();
	}
	
	/**
	 * Clearing mInScene lets the released nodes be passed to add again later; the lists themselves
	 * are not emptied here.
	 */
	private void releaseNodes(){
		for(int layer = 0;layer < this.mNodes.length; layer++){
			if(this.mNodes[layer] == null)
				continue;
			for(int i=0;i<this.mNodes[layer].mSize;i++)
				this.mNodes[layer].mData[i].mInScene = false;
		}
	}
	
	/**
	 * Has no effect until setLayerScissorTest has stored a rectangle for the layer; out-of-range
	 * layers are ignored.
	 */
	public void enableScissorTest(int renderLayer, boolean enable){
		if(renderLayer >= 0 && renderLayer< this.mNodes.length ){
			if(this.mNodes[renderLayer].mScissorDefined){
				this.mNodes[renderLayer].mScissorTestEnabled = enable;
			}
		}
	}
	
	/**
	 * Layers are scanned from 0 upward and each list from its start, so with duplicate names the
	 * first one in that order wins; returns null when nothing matches.
	 */
	public SceneNode findNamedNode(String name){

		for(int layer = 0;layer < this.mNodes.length; layer++){
			for(int i=0;i<this.mNodes[layer].mSize;i++){
				if(this.mNodes[layer].mData[i].mNodeName.equals(name)){
					return this.mNodes[layer].mData[i];
				}
			}
		}	
		return null;
	}
	
	/**
	 * Compares exact runtime classes, so an instance of a subclass of nodeClass is not matched.
	 */
	public SceneNode findNodeByType(Class<? extends SceneNode> nodeClass){
		
		for(int layer = 0;layer < this.mNodes.length; layer++){
			for(int i=0;i<this.mNodes[layer].mSize;i++){
				if(this.mNodes[layer].mData[i].getClass() == nodeClass){
					return this.mNodes[layer].mData[i];
				}
			}
		}
		return null;
	}
	
	public SceneNode findNodeByTypeName(String nodeTypeName){
		for(int layer = 0;layer < this.mNodes.length; layer++){
			for(int i=0;i<this.mNodes[layer].mSize;i++){
				if(this.mNodes[layer].mData[i].getTypeName().equals(nodeTypeName)){
					return this.mNodes[layer].mData[i];
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns null instead of an empty array when no node matches, so callers must check for null.
	 */
	public SceneNode[] findNodesByType(Class<? extends SceneNode> nodeClass){
		
		ArrayList<SceneNode> collected = new ArrayList<SceneNode>();
		
		for(int layer = 0;layer < this.mNodes.length; layer++){
			for(int i=0;i<this.mNodes[layer].mSize;i++){
				if(this.mNodes[layer].mData[i].getClass() == nodeClass){
					collected.add(this.mNodes[layer].mData[i]);
				}
			}
		}
		
		if(collected.size()>0){
			SceneNode[] nodes = new SceneNode[collected.size()];
			collected.toArray(nodes);
			return nodes;
		}
		else
			return null;
	}
	
	public SceneNode[] findNodesByTypeName(String nodeTypeString){
		
		ArrayList<SceneNode> collected = new ArrayList<SceneNode>();
		
		for(int layer = 0;layer < this.mNodes.length; layer++){
			for(int i=0;i<this.mNodes[layer].mSize;i++){
				if(this.mNodes[layer].mData[i].getTypeName().equals(nodeTypeString)){
					collected.add(this.mNodes[layer].mData[i]);
				}
			}
		}
		
		if(collected.size()>0){
			SceneNode[] nodes = new SceneNode[collected.size()];
			collected.toArray(nodes);
			return nodes;
		}
		else
			return null;
	}
	
	/**
	 * Exact class match; the earliest added matching properties object is returned.
	 */
	public SceneProperties findPropertiesByType(Class<? extends SceneProperties> propertiesClass){
		
		for(int i=0;i<this.mProperties.size();i++){
			if(this.mProperties.get(i).getClass() == propertiesClass)
				return this.mProperties.get(i);
		}
		
		return null;
	}
	
	public int getNumNodes(){
		int count = 0;
		for(int i=0;i<this.mNodes.length;i++)
			count += this.mNodes[i].mSize;
		return count;
	}
	
	public int getNumRenderLayers(){
		return this.mNodes.length;
	}
	
	public SceneNodeList getRenderLayer(int renderLayer){
		if(renderLayer < 0 || renderLayer >= this.mNodes.length)
			return null;
		return this.mNodes[renderLayer];
	}
	
	/**
	 * Moves the node to the last slot of its layer by shifting later entries left one place: [A,
	 * B, C] with A becomes [B, C, A].
	 */
	public void pushElementToTop(SceneNode node){
		
		int i=0;
		boolean found = false;
		// Clamps node.mRenderLayer the same way as add, and the node must sit in that layer for it
		// to be found.
		int layer = MathUtils.clamp(node.mRenderLayer, 0, this.mNodes.length-1);
		for(i=0;i<this.mNodes[layer].mSize;i++){
			if(this.mNodes[layer].mData[i] == node){
				found = true;
				break;
			}
		}
		
		if(found){
			// i starts at the found index, so only entries after the node are shifted.
			for(;i<this.mNodes[layer].mSize-1;i++){
				this.mNodes[layer].mData[i] = this.mNodes[layer].mData[i+1];
			}
			
			this.mNodes[layer].mData[i] = node;
		}		
	}
	
	public void setFloatingTextManager(FloatingTextManager aFloatingTextManager){
		this.mFloatingTextManager = aFloatingTextManager;
	}
	
	public void setLayerBlendMode(int renderLayer, BlendMode blendMode){
		if(renderLayer < 0 ||renderLayer >= this.mNodes.length)
			return;
		this.mNodes[renderLayer].mBlendMode = blendMode;
	}
	
	/**
	 * Disabling keeps the stored rectangle and mScissorDefined, so enableScissorTest can switch
	 * the same rectangle back on.
	 */
	public void setLayerScissorTest(int renderLayer, boolean enable, float scissorX, float scissorY, float scissorWidth, float scissorHeight){
		if(renderLayer < 0 ||renderLayer >= this.mNodes.length)
			return;
		
		this.mNodes[renderLayer].mScissorTestEnabled = enable;
		if(enable){
			this.mNodes[renderLayer].mScissorDefined = true;
			this.mNodes[renderLayer].mScissorX = scissorX;
			this.mNodes[renderLayer].mScissorY = scissorY;
			this.mNodes[renderLayer].mScissorWidth = scissorWidth;
			this.mNodes[renderLayer].mScissorHeight = scissorHeight;
		}
	}
	
	/**
	 * Accepts 0 to 511 layers. All current nodes are released and dropped, so they must be added
	 * again.
	 */
	public void setNumRenderLayers(int numLayers){
		if(numLayers < 0 || numLayers >= 512)
			return;
		
		this.releaseNodes();
		this.mNodes = new SceneNodeList[numLayers];
		for(int i=0;i<this.mNodes.length;i++)
			this.mNodes[i] = new SceneNodeList(100);
	}
	
	/**
	 * Destroyed nodes are removed before they would be updated. Bounds are then checked per axis
	 * with a separate callback for each axis that is outside. A node at (-5, 200, 0) with bounds 0
	 * to 100 on x and y gets two out-of-bounds events unless the first event destroys it.
	 */
	public void update(double frameTime){
		
		for(int i=0;i<this.mNodes.length;i++){
			for(int j=0;j<this.mNodes[i].mSize;j++){
				
				if(this.mNodes[i].mData[j].mNodeState.mDestroyed){
					this.mNodes[i].mData[j].mInScene = false;
					this.mNodes[i].swapRemove(j);
					// Steps back so the same index is examined again, because the removal puts a
					// different entry at j.
					j--;
					continue;
				}
				
				if(this.mNodes[i].mData[j].mNodeState.mReceivesUpdates){
					this.mNodes[i].mData[j].update(frameTime); 
				}
				
				if(this.mEngineContext.mSceneParameters.mDetectOutOfBoundsNodes){
					
					// The mDestroyed check skips further axis events once a callback has destroyed
					// the node; that node stays in its layer until the next update removes it.
					if(!this.mNodes[i].mData[j].mNodeState.mDestroyed && (this.mNodes[i].mData[j].mPosition.data[0] < this.mEngineContext.mSceneParameters.mSceneBoundMin.data[0] || this.mNodes[i].mData[j].mPosition.data[0] > this.mEngineContext.mSceneParameters.mSceneBoundMax.data[0])){
						this.mEngineContext.mEventManager.onNodeOutOfBounds(this.mNodes[i].mData[j]);
						if(this.mNodes[i].mData[j].mBehavior != null){
							this.mNodes[i].mData[j].mBehavior.onOutOfBounds();
						}
					}
					
					if(!this.mNodes[i].mData[j].mNodeState.mDestroyed && (this.mNodes[i].mData[j].mPosition.data[1] < this.mEngineContext.mSceneParameters.mSceneBoundMin.data[1] || this.mNodes[i].mData[j].mPosition.data[1] > this.mEngineContext.mSceneParameters.mSceneBoundMax.data[1])){
						this.mEngineContext.mEventManager.onNodeOutOfBounds(this.mNodes[i].mData[j]);
						if(this.mNodes[i].mData[j].mBehavior != null){
							this.mNodes[i].mData[j].mBehavior.onOutOfBounds();
						}
					}
					
					if(!this.mNodes[i].mData[j].mNodeState.mDestroyed && (this.mNodes[i].mData[j].mPosition.data[2] < this.mEngineContext.mSceneParameters.mSceneBoundMin.data[2] || this.mNodes[i].mData[j].mPosition.data[2] > this.mEngineContext.mSceneParameters.mSceneBoundMax.data[2])){
						this.mEngineContext.mEventManager.onNodeOutOfBounds(this.mNodes[i].mData[j]);
						if(this.mNodes[i].mData[j].mBehavior != null){
							this.mNodes[i].mData[j].mBehavior.onOutOfBounds();
						}
					}
					
				}
			}
		}
		
		// Runs after all nodes, so floating text and the camera see the node state from this
		// frame.
		if(this.mFloatingTextManager!=null)
			this.mFloatingTextManager.update(frameTime);
		
		this.mWorldCamera.update(frameTime);
	}
}
