package se.braravo.android.engine.scenenodes;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.WorldCoordinateMapper;
import se.braravo.android.engine.textures.Texture;

/**
 * Grid of tiles centered on the origin. Slot space starts at the top-left corner with y growing
 * downward, while world y decreases. Tile layers and collider arrays are indexed row-major as y *
 * mNumTilesX + x.
 */
public class TileMap extends SceneNode implements WorldCoordinateMapper {

    /**
     * Per-cell values indexed like mColliderInfo. Lookups outside the grid return 1f instead of
     * reading these arrays.
     */
    public float[] mColliderYStart;
    public float[] mColliderYEnd;
    // The entire 2D tile map as a set of layers.
    // Each layer is a collection of slots in an array.
    // Each slot contains an index that refers to a specific tile.
    // A value of -1 in a layer slot indicates an empty tile.
    private int[][] mTiles;
    private int mNumTilesX;
    private int mNumTilesY;
    // The dimensions of each tile
    private float mTileWidth = 64f;
    private float mTileHeight = 64f;
    // The dimensions of the entire tile map
    private float mTileMapHeight = 1f;
    private float mTileMapWidth = 1f;
    // Collider info for each cell. Requires the same dimensions as the tile map.
    // Every slot in this array tells how the corresponding cell behaves.
    private int[] mColliderInfo;
    // The depth of the tile map geometry.
    private float mDepth = -3f;
    // Name of the texture used by the tile map.
    private String mTextureName;
    private String mVertexShaderName;
    private String mFragmentShaderName;
    private TileMapGeometry mTileMapGeometry;
    private EngineContext mEngineContext;
    private Vector2f mTopLeftCorner = new Vector2f();
    private Vector2f mBottomRightCorner = new Vector2f();

    /**
     * Must run after the texture is loaded into the texture manager, or this throws. The geometry
     * is registered with the geometry manager before it is assigned to this node.
     */
    public TileMap build() throws Exception {

        Texture texture = mEngineContext.mTextureManager.getTexture(mTextureName);
        if (texture == null) {
            throw new Exception("Failure building TileMap, could not find texture: " + mTextureName);
        }

        mTileMapGeometry = new TileMapGeometry("tileGeometry", mVertexShaderName, mFragmentShaderName, this);
        mTileMapGeometry.addTexture(texture);

        // Register the node's geometry with the geometry manager
        mEngineContext.mGeometryManager.addPrivateGeometry(mTileMapGeometry);

        // Assign this node's geometry
        this.setGeometry(mTileMapGeometry);

        return this;
    }

    /**
     * Each tiles layer and each collider array must hold numTilesX * numTilesY entries. setupTiles
     * must run before any coordinate mapping, since every mapping reads the corners it sets.
     */
    public TileMap(EngineContext context, int numTilesX, int numTilesY, int[][] tiles, String textureName, float tileWidth, float tileHeight, int[] colliderInfo, float[] colliderYStart, float[] colliderYEnd, String vertexShader, String fragmentShader, int colliderIndex) {
        super(false);

        mEngineContext = context;
        mColliderInfo = colliderInfo;
        mColliderYStart = colliderYStart;
        mColliderYEnd = colliderYEnd;

        mNumTilesX = numTilesX;
        mNumTilesY = numTilesY;
        mTileWidth = tileWidth;
        mTileHeight = tileHeight;
        mTiles = tiles;
        mTextureName = textureName;
        mFragmentShaderName = fragmentShader;
        mVertexShaderName = vertexShader;

        // Compute the tile map size and corners right away
        setupTiles();

        // Create one tile map collider covering the entire tile map
        // The collision detector handles collision and raycasting detection
        TileMapCollider tileMapCollider = new TileMapCollider(this, colliderIndex);
        addCollider(tileMapCollider);
    }

    // Computes the tile map size and its corners, centered on the origin.
    private void setupTiles() {
        // Apply the tile map size
        mTileMapWidth = (float) mNumTilesX * mTileWidth;
        mTileMapHeight = (float) mNumTilesY * mTileHeight;

        // Apply the tile map corners
        mTopLeftCorner.set(-mTileMapWidth * 0.5f, mTileMapHeight * 0.5f);
        mBottomRightCorner.set(+mTileMapWidth * 0.5f, -mTileMapHeight * 0.5f);
    }

    // Returns true if the x,y coords are inside this tilemap
    public boolean contains(float x, float y) {

        // The left and right edges count as inside. The top and bottom edges do not.
        if (x >= mTopLeftCorner.x && y < mTopLeftCorner.y && x <= mBottomRightCorner.x && y > mBottomRightCorner.y) {
            return true;
        }

        return false;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initializeBeforeAddingToScene() {

    }

    @Override
    public void onUpdate(double dt) {

    }

    // x and y are slot
    @Override
    public Vector3f mapToWorld(float x, float y) {
        Vector3f currentPosition = new Vector3f();

        currentPosition.data[0] = mTopLeftCorner.x + x * mTileWidth;
        currentPosition.data[1] = mTopLeftCorner.y - y * mTileHeight;
        currentPosition.data[2] = mDepth;

        return currentPosition;
    }

    @Override
    public float mapToWorldX(float x) {
        return mTopLeftCorner.x + x * mTileWidth;
    }

    @Override
    public float mapToWorldY(float y) {
        return mTopLeftCorner.y - y * mTileHeight;
    }

    @Override
    public float mapToWorldZ(float z) {
        // The z argument is ignored; tile map positions always lie at mDepth.
        return mDepth;
    }

    @Override
    public Vector3f mapToWorld(float x, float y, float depth) {
        Vector3f currentPosition = new Vector3f();

        currentPosition.data[0] = mTopLeftCorner.x + x * mTileWidth;
        currentPosition.data[1] = mTopLeftCorner.y - y * mTileHeight;
        currentPosition.data[2] = mDepth;

        return currentPosition;
    }


    /**
     * Only the layer is range-checked. slotX must be below mNumTilesX and slotY below mNumTilesY,
     * because the row-major index is not checked against the grid.
     */
    public int getTile(int layer, int slotX, int slotY) {
        int slot = -1;

        if (layer >= 0 && layer < mTiles.length) {
            return mTiles[layer][slotY * mNumTilesX + slotX];
        }
        return slot;
    }


    public float getTileWidth() {
        return mTileWidth;
    }

    public float getTileHeight() {
        return mTileHeight;
    }

    public int getNumTilesX() {
        return mNumTilesX;
    }

    public int getNumTilesY() {
        return mNumTilesY;
    }

    public int getNumLayers() {
        return mTiles.length;
    }

    public float getTileMapWidth() {
        return mTileMapWidth;
    }

    public float getTileMapHeight() {
        return mTileMapHeight;
    }

    public Vector2f getTopLeftCorner() {
        return mTopLeftCorner;
    }

    public Vector2f getBottomRightCorner() {
        return mBottomRightCorner;
    }

    @Override
    public String getTypeName() {
        return "TileMap";
    }

    @Override
    public void remapToWorld(Vector3f rawPosition) {
        // Overwrites rawPosition in place with the same mapping as mapToWorld.
        rawPosition.data[0] = mTopLeftCorner.x + rawPosition.data[0] * mTileWidth;
        rawPosition.data[1] = mTopLeftCorner.y - rawPosition.data[1] * mTileHeight;
        rawPosition.data[2] = mDepth;
    }

    public int getTileXFromPosition(float x, float y, float z) {
        // (x - left) * n / width is the same as (x - left) / tileWidth. The int cast truncates
        // toward zero, so a position less than one tile left of the map also gives 0. Only
        // positions past the right edge give -1.
        int tileX = (int) ((x - mTopLeftCorner.x) * mNumTilesX / mTileMapWidth);
        if (tileX >= mNumTilesX) {
            tileX = -1;
        }
        return tileX;
    }

    public int getTileYFromPosition(float x, float y, float z) {
        // Measured downward from the top edge, with the same truncation: less than one tile above
        // the map gives 0, and only positions past the bottom edge give -1.
        int tileY = (int) ((mTopLeftCorner.y - y) * mNumTilesY / mTileMapHeight);
        if (tileY >= mNumTilesY) {
            tileY = -1;
        }
        return tileY;
    }

    public float getDepth() {
        return mDepth;
    }

    public int getColliderInfo(int i, int j) {
        // Returns -1 for cells outside the grid.
        if (i >= 0 && i < mNumTilesX && j >= 0 && j < mNumTilesY) {
            return mColliderInfo[j * mNumTilesX + i];
        }
        return -1;
    }

    public float getColliderYStart(int tileX, int tileY) {
        if (tileX >= 0 && tileX < mNumTilesX && tileY >= 0 && tileY < mNumTilesY) {
            return mColliderYStart[tileY * mNumTilesX + tileX];
        }
        return 1f;
    }

    public float getColliderYEnd(int tileX, int tileY) {
        if (tileX >= 0 && tileX < mNumTilesX && tileY >= 0 && tileY < mNumTilesY) {
            return mColliderYEnd[tileY * mNumTilesX + tileX];
        }
        return 1f;
    }

    // tileIndex is the linear index in the current layer
    // i.e. i + j * getNumTilesX()
    public Vector3f getWorldPositionFromSlot(int tileIndex, boolean centered) {
        // Returns null outside the grid. Example: with 10 tiles per row, index 23 is tileX 3,
        // tileY 2.
        if (tileIndex < 0 || tileIndex >= mNumTilesX * mNumTilesY) {
            return null;
        }

        int tileX = tileIndex % mNumTilesX;
        int tileY = tileIndex / mNumTilesX;

        Vector3f worldPos = new Vector3f();
        worldPos.data[0] = mTopLeftCorner.x + tileX * mTileWidth;
        worldPos.data[1] = mTopLeftCorner.y - tileY * mTileHeight;

        // Moves from the tile's top-left corner to its center: half a tile right and half a tile
        // down.
        if (centered) {
            worldPos.data[0] += mTileWidth * 0.5f;
            worldPos.data[1] -= mTileHeight * 0.5f;
        }
        return worldPos;
    }

    public Vector3f getWorldPositionFromTileCoords(float tileX, float tileY, boolean centered) {
        // Written as a negation so that NaN coordinates, which fail every comparison, also return
        // null. Fractional coordinates are accepted.
        if (!(tileX >= 0f && tileX < mNumTilesX && tileY >= 0f && tileY < mNumTilesY)) {
            return null;
        }

        Vector3f worldPos = new Vector3f();
        worldPos.data[0] = mTopLeftCorner.x + tileX * mTileWidth;
        worldPos.data[1] = mTopLeftCorner.y - tileY * mTileHeight;

        if (centered) {
            worldPos.data[0] += mTileWidth * 0.5f;
            worldPos.data[1] -= mTileHeight * 0.5f;
        }
        return worldPos;
    }

    public void setLayer(int layerIndex, int[] layer) {
        // An out-of-range layerIndex is silently ignored. The new array replaces the layer by
        // reference.
        if (layerIndex >= 0 && layerIndex < mTiles.length) {
            mTiles[layerIndex] = layer;
        }
    }

    public boolean hasCellSlopedTop(int tileX, int tileY) {
        if (tileX >= 0 && tileX < mNumTilesX && tileY >= 0 && tileY < mNumTilesY) {
            // Bit 0x4 of a cell's collider info marks a sloped top.
            if ((mColliderInfo[tileY * mNumTilesX + tileX] & 0x4) > 0) {
                return true;
            }
        }
        return false;
    }

}
