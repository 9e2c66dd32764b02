/*
 * Holds the IP address of one interface, taken from the XMLNode's key values or from the DOM
 * ipAddress attribute, and written as a self-closing Interface element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NInterface extends NNode {
    protected String ipAddress;

    public NInterface(){
    }

    protected NInterface(Node node, NNode parent){
        super(node, parent);
    }

    protected NInterface(XMLNode node, NNode parent) {
        super(node, parent);
    }

    /**
     * An interface with no address set holds an empty string.
     */
    protected void setDefaults() {
        ipAddress = "";

    }

    protected void populateAttributes(XMLNode node) {

        // every key value is taken as the IP address
        for (int i=0; i<node.key.length; i++) {
            String keyName = new String (node.key[i].name);
            byte[] keyValue = node.key[i].value;
            // Key names are not checked, so with several keys the value of the last one is what
            // remains.
            setIPAddress(getAttributeString(keyValue));
        }

    }

    protected void traverseChildren(XMLNode node){
    }

    protected void populateAttributes(Node node){
        setIPAddress(getNamedAttributeString(node, "ipAddress"));
    }

    protected void traverseChildren(Node node) {
    }

    public String getIPAddress(){
        return ipAddress;
    }

    public void setIPAddress(String s){
        ipAddress = s;
    }

    public void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<Interface");
            // A null address is written as an empty attribute rather than as the text null.
            w.write(" ipAddress=\"" + (ipAddress!=null?ipAddress:"") + "\"");
            w.write("/>\n");
        } catch (Exception e) {
            throw new RuntimeException("Failed to write Interface element", e);
        }
    }
}
