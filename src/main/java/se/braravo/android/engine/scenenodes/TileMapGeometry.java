/*
 * Turns a TileMap's layered tile indices into an indexed triangle mesh with texture coordinates.
 * preGetBuffers walks every layer, row and column and adds one textured quad (four vertices, six
 * indices, four UV pairs) for each slot whose tile index is not negative. The three array getters
 * copy those lists into primitive arrays, and postGetBuffers discards the lists again. The getters
 * therefore only return data between preGetBuffers and postGetBuffers; at any other time they
 * return empty arrays.
 */
package se.braravo.android.engine.scenenodes;

import android.opengl.GLES20;

import java.util.ArrayList;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.engine.geometry.VertexGeometry;

public class TileMapGeometry extends VertexGeometry {

    // Buffers built in preGetBuffers and released in postGetBuffers.
    private ArrayList<Float> mVertices;
    private ArrayList<Short> mIndices;
    private ArrayList<Float> mTexCoords;
    private TileMap mTileMap;

    public TileMapGeometry(String name, String vertexShader, String fragmentShader, TileMap tileMap) {
        super(name, vertexShader, fragmentShader);

        mVertices = null;
        mIndices = null;
        mTexCoords = null;

        mTileMap = tileMap;

        setPrimitiveType(GLES20.GL_TRIANGLES);
    }

    /**
     * Unboxes each Short into the new array; yields an empty array when no buffers are currently
     * built.
     */
    @Override
    public short[] getIndicesAsShortArray() {
        if (mIndices != null) {
            short[] returnArray = new short[mIndices.size()];
            for (int i = 0; i < returnArray.length; ++i) {
                returnArray[i] = mIndices.get(i);
            }
            return returnArray;
        } else {
            return new short[0];
        }
    }

    @Override
    public float[] getUVMapAsFloatArray() {
        if (mTexCoords != null) {
            float[] returnArray = new float[mTexCoords.size()];
            for (int i = 0; i < returnArray.length; ++i) {
                returnArray[i] = mTexCoords.get(i);
            }
            return returnArray;
        } else {
            return new float[0];
        }
    }

    @Override
    public float[] getVerticesAsFloatArray() {
        if (mVertices != null) {
            float[] returnArray = new float[mVertices.size()];
            for (int i = 0; i < returnArray.length; ++i) {
                returnArray[i] = mVertices.get(i);
            }
            return returnArray;
        } else {
            return new float[0];
        }
    }

    @Override
    public void postGetBuffers() {
        // Dropping the lists means the mesh data only exists while the buffers are being built,
        // and a later preGetBuffers rebuilds it from the tile map's current layers.
        mVertices = null;
        mIndices = null;
        mTexCoords = null;
    }

    @Override
    public void preGetBuffers() {

        int numTilesX = mTileMap.getNumTilesX();
        int numTilesY = mTileMap.getNumTilesY();
        float tileWidth = mTileMap.getTileWidth();
        float tileHeight = mTileMap.getTileHeight();
        Vector2f topLeftCorner = mTileMap.getTopLeftCorner();

        // Depth of the tile map geometry
        float zPos = mTileMap.getDepth();
        int numLayers = mTileMap.getNumLayers();

        // Without any texture the atlas is taken as an 8 by 8 grid.
        float textureWidth = 1.0f / 8.0f;
        float textureHeight = 1.0f / 8.0f;
        int textureNumTilesX = 8;
        // The first texture decides the sub-texture grid
        if (mTextures.length > 0) {
            textureNumTilesX = mTextures[0].mNumSubTexturesX;
            // Only the column count is kept past this block, because the atlas column and row of a
            // tile index are both derived from it.
            int textureNumTilesY = mTextures[0].mNumSubTexturesY;

            textureWidth = 1.0f / (float) textureNumTilesX;
            textureHeight = 1.0f / (float) textureNumTilesY;
        }

        mVertices = new ArrayList<Float>();
        mIndices = new ArrayList<Short>();
        mTexCoords = new ArrayList<Float>();

        for (int layerIdx = 0; layerIdx < numLayers; ++layerIdx) {

            for (int tileY = 0; tileY < numTilesY; ++tileY) {

                for (int tileX = 0; tileX < numTilesX; ++tileX) {

                    int tileIdx = mTileMap.getTile(layerIdx, tileX, tileY);

                    // Negative tile indices mark empty slots
                    if (tileIdx >= 0) {

                        // Compute the position of the top-left corner of the current tile
                        float cornerX = topLeftCorner.x + (float) tileX * tileWidth;
                        float cornerY = topLeftCorner.y - (float) tileY * tileHeight;

                        // Each vertex takes three floats, so this is the number of vertices added
                        // so far and the base for this quad's indices; after two quads, 24 floats
                        // give a base of 8.
                        int thisTileVertexStartIdx = mVertices.size() / 3;

                        // Add vertex 0
                        mVertices.add(cornerX);
                        mVertices.add(cornerY);
                        // Each layer is raised by 0.1 in z, so at depth -3 layer 2 lies at -2.8
                        // and later layers get higher z than earlier ones.
                        mVertices.add(zPos + 0.1f * (float) layerIdx);

                        // Add vertex 1
                        mVertices.add(cornerX + tileWidth);
                        mVertices.add(cornerY);
                        mVertices.add(zPos + 0.1f * (float) layerIdx);

                        // Add vertex 2
                        mVertices.add(cornerX);
                        mVertices.add(cornerY - tileHeight);
                        mVertices.add(zPos + 0.1f * (float) layerIdx);

                        // Add vertex 3
                        mVertices.add(cornerX + tileWidth);
                        mVertices.add(cornerY - tileHeight);
                        mVertices.add(zPos + 0.1f * (float) layerIdx);

                        // Add index
                        mIndices.add((short) (thisTileVertexStartIdx + 0));
                        mIndices.add((short) (thisTileVertexStartIdx + 2));
                        mIndices.add((short) (thisTileVertexStartIdx + 1));
                        mIndices.add((short) (thisTileVertexStartIdx + 2));
                        mIndices.add((short) (thisTileVertexStartIdx + 3));
                        mIndices.add((short) (thisTileVertexStartIdx + 1));

                        // Add UV coords (top-left coord of the texture)
                        float tx0 = textureWidth * (float) (tileIdx % textureNumTilesX);
                        float ty0 = textureHeight * (float) (tileIdx / textureNumTilesX);
                        float tx1 = tx0 + textureWidth;
                        float ty1 = ty0 + textureHeight;
                        // UV pairs follow the vertex order top-left, top-right, bottom-left,
                        // bottom-right, so v grows as the vertex y goes down.
                        mTexCoords.add(tx0);
                        mTexCoords.add(ty0);

                        mTexCoords.add(tx1);
                        mTexCoords.add(ty0);

                        mTexCoords.add(tx0);
                        mTexCoords.add(ty1);

                        mTexCoords.add(tx1);
                        mTexCoords.add(ty1);

                    }
                }
            }
        }
    }
}
