/*
 * Reads a UTF-8 XML stream and creates one Texture for each "texture" element, from that element's
 * attributes alone. loadFromXMLStream makes a new handler for each stream, so results never mix
 * between calls. It returns that handler's list unless parsing threw. Missing optional attributes
 * get defaults.
 */
package se.braravo.android.engine.textures;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class TextureTypeLoader extends DefaultHandler {

    private ArrayList<Texture> mList = new ArrayList<>();
    private boolean mFailed = false;

    /**
     * Defaults are a 1x1 grid, all flags false and no dead pixels; name and file have no default.
     * Any exception returns null, and startElement then skips that element.
     */
    public static Texture createTexture(AttributeMap attr) {
        try {
            String name = attr.getString("name");
            String file = attr.getString("file");
            int numSubTexturesX = attr.getInteger("numSubTexturesX", 1);
            int numSubTexturesY = attr.getInteger("numSubTexturesY", 1);
            boolean useMipMap = attr.getBoolean("useMipMap", false);
            boolean repeatS = attr.getBoolean("repeatS", false);
            boolean repeatT = attr.getBoolean("repeatT", false);
            int numDeadPixelsX = attr.getInteger("numDeadPixelsX", 0);
            int numDeadPixelsY = attr.getInteger("numDeadPixelsY", 0);

            return new Texture(name, file,
                    numSubTexturesX,
                    numSubTexturesY,
                    useMipMap, repeatS, repeatT, numDeadPixelsX, numDeadPixelsY);

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for a null stream or when failed() is true. A parse exception sets the failed
     * flag, so null is returned then.
     */
    public static ArrayList<Texture> loadFromXMLStream(InputStream is) {

        if (is != null) {
            TextureTypeLoader tdl = new TextureTypeLoader();

            try {
                Xml.parse(is, Xml.Encoding.UTF_8, tdl);

            } catch (Exception eff) {
                // Any exception from parsing, including an I/O error, marks the whole load as
                // failed, so textures parsed before the error are discarded.
                tdl.mFailed = true;
            }

            if (!tdl.failed()) {
                return tdl.getList();
            }
        }
        return null;
    }

    /**
     * Left empty because each texture is built completely from its start tag.
     */
    @Override
    public void endElement(String nsURI, String strippedName, String tagName) {

    }

    public boolean failed() {
        return mFailed;
    }

    public ArrayList<Texture> getList() {
        return mList;
    }

    @Override
    public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) {
        // Check which tag was begun
        if (strippedName.equals("texture") && (mList != null)) {

            Texture texture = createTexture(XMLTools.createAttributeMap(attributes));
            if (texture != null) {
                mList.add(texture);
            }
        }
    }
}
