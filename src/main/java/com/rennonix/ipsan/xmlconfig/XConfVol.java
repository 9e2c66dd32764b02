package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * XConfVol
 * 
 * 
 */
public class XConfVol extends XNode {
    /**
     * Configuration volume node, identified by guid, with no children.
     */
    protected String guid;

    /** constructor */
    public XConfVol() {
        super();
    }

    protected XConfVol(Node xmln, XNode p) {
        super(xmln, p);
    }

    protected XConfVol(XMLNode xmln, XNode p) {
        super(xmln, p);
    }

    // protected functions

    /** set default values */
    protected void setDefaults() {
        {
            // set attribute default values
            guid = "";
        }
    }

    protected void populateAttributes(XMLNode xmln) {
        for (int i = 0; i < xmln.attr.length; i++) {
            String attrName = new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            if (attrName.equalsIgnoreCase("guid"))
                setGuid(getAttributeString(attrvalue));
        }
    }

    protected void traverseChildren(XMLNode xmln) {
        // no children ConfVol
    }

    protected void populateAttributes(Node xmln) {

    // On the DOM path only guid is read.
    setGuid(getNamedAttributeString(xmln, "guid"));

}
    protected void traverseChildren(Node xmln) {
    }

    /**
     * Writes a self-closing element with guid as stored and no base attributes. Any exception ends
     * the write and is rethrown unchecked.
     */
    public void write( Writer w, int level ) {

        try {
            writeIndent( w, level );
            w.write( "<ConfVol" );
            w.write( " guid=\"" + guid + "\"" );
            w.write( "/>\n" );
        } catch ( Exception e ) {
            throw new RuntimeException( e );
        }
    }

    // getters & setters

    public final String getGuid() {
        return guid;
    }

    public final void setGuid(String s) {
        guid = s;
    }

}
