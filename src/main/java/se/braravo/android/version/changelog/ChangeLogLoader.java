/*
 * Builds a ChangeLog from XML by acting as a SAX handler. The static loadChangeLogXMLStream drives
 * Xml.parse and returns the result only if parsing did not throw. A changelog element creates the
 * log. Each release element with a parsable versionCode becomes a ChangeLogRelease, added to the
 * log at its end tag. Text inside change elements is collected into mCurrentReleaseItem and
 * appended to that release when the change ends. The three fields mChangeLog, mCurrentRelease and
 * mCurrentReleaseItem carry state between callbacks, and each gate the next, so elements outside a
 * changelog or outside a valid release are ignored.
 */
package se.braravo.android.version.changelog;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ChangeLogLoader extends DefaultHandler {

    /**
     * Set only by loadChangeLogXMLStream when Xml.parse throws.
     */
    private boolean mFailed = false;
    private ChangeLog mChangeLog;
    /**
     * Release being built; null between release elements or when its attributes could not be
     * parsed, which makes its change elements ignored.
     */
    private ChangeLogRelease mCurrentRelease = null;
    /**
     * Text of the current change; null outside a change element, "" once a change opens inside a
     * valid release.
     */
    private String mCurrentReleaseItem = null;

    /**
     * Returns null for a null stream or when failed() reports true. A parse exception sets the
     * failed flag, so no partly read log comes back; nor does one without a changelog element.
     * The stream is closed in every case.
     */
    static public ChangeLog loadChangeLogXMLStream(Context context, InputStream inputStream) {
        if (inputStream != null) {
            ChangeLogLoader loader = new ChangeLogLoader();
            try {
                Xml.parse(inputStream, Xml.Encoding.UTF_8, loader);
            } catch (Exception e) {
                loader.mFailed = true;
            } finally {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                }
            }
            if (!loader.failed()) {
                return loader.getChangeLog();
            }
        }
        return null;
    }

    public boolean failed() {
        return mFailed;
    }

    public ChangeLog getChangeLog() {
        return mChangeLog;
    }


    public ChangeLogLoader() {}

    @Override
    public void characters(char[] arg0, int arg1, int arg2) {
        if (arg0!=null && arg2>0) {
            if (mChangeLog != null && mCurrentRelease!=null) {
                if (mCurrentReleaseItem != null) {
                    // A text node may arrive in several calls, so chunks are concatenated: "Fixed
                    // " then "crash" gives "Fixed crash".
                    mCurrentReleaseItem = mCurrentReleaseItem + new String(arg0, arg1, arg2);
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        if (localName.equals("changelog")) {
        }
        else if (localName.equals("release")) {
            // Added at the end tag whether or not it collected any changes.
            if (mChangeLog!=null && mCurrentRelease!=null) {
                mChangeLog.items.add(mCurrentRelease);
                mCurrentRelease = null;
            }
        }
        else if (localName.equals("change")) {
            if (mChangeLog!=null && mCurrentRelease!=null) {
                if (mCurrentReleaseItem != null) {
                    // An empty change such as <change/> is dropped; whitespace is not trimmed, so
                    // whitespace-only text is kept.
                    if (mCurrentReleaseItem.length()>0)
                        mCurrentRelease.changes.add(mCurrentReleaseItem);
                }
            }
            // Cleared in every case so text after the end tag is not appended to a later change.
            mCurrentReleaseItem = null;
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("changelog")) {
            // A second changelog element replaces the log, discarding releases read before it.
            mChangeLog = new ChangeLog();
        }
        else if (localName.equals("release")) {
            if (mChangeLog!=null) {
                try {
                    String versionName = attributes.getValue("versionName");
                    // A missing or non-numeric versionCode makes parseInt throw, and the outer
                    // catch nulls the release, so it and its changes are skipped; versionName and
                    // releaseDate may stay null.
                    int versionCode = Integer.parseInt(attributes.getValue("versionCode"));
                    String releaseDate = attributes.getValue("releaseDate");
                    // Defaults to true when autoShow is absent; parseBoolean gives false for any
                    // value other than "true" in any case.
                    boolean autoShow = true;
                    try {
                        if (attributes.getIndex("autoShow")>=0)
                            autoShow = Boolean.parseBoolean(attributes.getValue("autoShow"));
                    }
                    catch (Exception ex) {
                    }
                    mCurrentRelease = new ChangeLogRelease(versionName, versionCode, releaseDate, autoShow);
                }
                catch (Exception ex) {
                    mCurrentRelease = null;
                }
            }
        }
        else if (localName.equals("change")) {
            if (mChangeLog!=null && mCurrentRelease!=null) {
                mCurrentReleaseItem = "";
            }
        }
    }
}
