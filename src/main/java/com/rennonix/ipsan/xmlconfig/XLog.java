/*
 * Holds log settings (maximum size, days to keep, action when the size is exceeded and sample
 * frequency), read from XML attributes through either the RPC XMLNode path or the DOM Node path
 * and written back as a single self-closing Log element. Neither traverseChildren overload does
 * anything, since the element has no children. Every setter floors its value at 1, so stored
 * values are never below 1 whatever the input.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XLog extends XNode {
    protected int maxSize;
    protected int maxDaysToKeep;
    protected int actionWhenSizeExceeded;
    protected int sampleFrequency;

    public XLog() {
        // default constructor
    }

    protected XLog(Node en, XNode parent) {
        super(en, parent);
    }

    protected XLog(XMLNode en, XNode parent) {
        super(en, parent);
    }

    /*
     * initialize member variables to sensible default values
     */
    protected void setDefaults() {
        // Defaults: 365 days, size 8, action 1 and a sample every 30; names not listed in
        // populateAttributes keep these values.
        maxDaysToKeep = 365;
        maxSize = 8;
        actionWhenSizeExceeded = 1;
    	sampleFrequency = 30;
    }

    /*
     * populate member variables from XML node attributes
     */
    protected void populateAttributes(XMLNode en){
        for (int i=0; i < en.attr.length; i++) {
            String attrName = new String(en.attr[i].name);
            byte[] attrVal = en.attr[i].value;
            
            if (attrName.equalsIgnoreCase("maxDaysToKeep")) {
                setMaxDaysToKeep(getAttributeInt (attrVal));
            }
            else if (attrName.equalsIgnoreCase("maxSize")) {
                setMaxSize(getAttributeInt (attrVal));
            }
            else if (attrName.equalsIgnoreCase("actionWhenSizeExceeded")) {
                setActionWhenSizeExceeded(getAttributeInt (attrVal));
            }
            else if (attrName.equalsIgnoreCase("sampleFrequency")) {
                setSampleFrequency(getAttributeInt (attrVal));
            }
        }
    }

    /*
     * traverse all XML node sub elements and 
     * parse them as objects 
     */
    protected void traverseChildren(XMLNode en){
    }

    /*
     * populate member variables from XML element attributes
     */
    protected void populateAttributes(Node en){
        // Every setter is called whether or not the attribute is present, so what
        // getNamedAttributeInt yields for a missing one still passes through the floor of 1, e.g.
        // 0 becomes 1.
        setMaxDaysToKeep(getNamedAttributeInt (en, "maxDaysToKeep"));
        setMaxSize(getNamedAttributeInt (en, "maxSize"));
        setActionWhenSizeExceeded(getNamedAttributeInt (en, "actionWhenSizeExceeded"));
        setSampleFrequency(getNamedAttributeInt (en, "sampleFrequency"));
    }

    /*
     * traverse all XML element sub elements and 
     * parse them as objects 
     */
    protected void traverseChildren(Node en){
    }

    public final int getMaxDaysToKeep() { return maxDaysToKeep; }
    public final void setMaxDaysToKeep(int n) {
        // Values below 1 are raised to 1, e.g. -5 or 0 become 1.
        maxDaysToKeep = Math.max(n, 1);
    }

    public final int getMaxSize() { return maxSize; }
    public final void setMaxSize(int n) {
        maxSize = Math.max(n, 1);
    }

    public final int getActionWhenSizeExceeded() { return actionWhenSizeExceeded; }
    public final void setActionWhenSizeExceeded(int n) { 
        actionWhenSizeExceeded = Math.max(n, 1);
    }

    public final int getSampleFrequency() { return sampleFrequency; }
    public final void setSampleFrequency(int n) { sampleFrequency = Math.max(n, 1); }

    /**
     * Write errors are rethrown unchecked, so a partial element is not left unreported.
     */
    public void write(Writer out, int indent) {
        try {
            writeIndent(out, indent);
            out.write("<Log");

            // All four attributes are always written, even when they hold the defaults.
            out.write(" maxDaysToKeep=\"" + maxDaysToKeep + "\"");
            out.write(" maxSize=\"" + maxSize + "\"");
            out.write(" actionWhenSizeExceeded=\"" + actionWhenSizeExceeded + "\"");
            out.write(" sampleFrequency=\"" + sampleFrequency + "\"");
            
            out.write("/>\n");
        }
        catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
