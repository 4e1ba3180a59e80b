/*
 * Parses a GUI specification from XML with a SAX handler. A gui element starts a fresh
 * specification, and every other element becomes a top-level node typed by its tag name, so
 * element nesting is not kept. A null stream, a parse exception or input with no gui element
 * yields null.
 */
package se.braravo.android.engine.gui.spec;

import android.util.Xml;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.braravo.android.utils.AttributeMap;
import se.braravo.android.utils.XMLTools;

public class GUISpecificationLoader extends DefaultHandler {

    public static GUISpecification loadFromXMLStream(InputStream xmlStream) {
        if (xmlStream != null) {
            GUISpecificationLoader sceneLoader = new GUISpecificationLoader();

            try {
                // A parse error marks the load as failed, so null is returned.
                Xml.parse(xmlStream, Xml.Encoding.UTF_8, sceneLoader);
            } catch (Exception e) {
                sceneLoader.mFailed = true;
            }

            if (!sceneLoader.failed())
                return sceneLoader.getSpecification();
        }

        return null;
    }

    public boolean failed() { return mFailed; }

    public GUISpecification getSpecification() {
        if (mFailed) {
            return null;
        } else {
            return mSpecification;
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (localName.equals("gui")) { // The gui tag starts a new specification.
            // A later gui element replaces the specification, discarding the nodes added so far.
            mSpecification = new GUISpecification();
        } else {
            if (mSpecification != null) { // Add node to the specification.
                // A node whose attributes cannot be read or added is dropped without failing the
                // load.
                try {
                    AttributeMap attributes = XMLTools.createAttributeMap(atts);
                    mSpecification.addNode(localName, attributes,null);

                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }

    private GUISpecification mSpecification;
    private boolean mFailed = false;
}
