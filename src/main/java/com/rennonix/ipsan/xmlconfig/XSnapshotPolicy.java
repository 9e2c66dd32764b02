/*
 * Holds the settings of one snapshot policy: a vid, flags for write cache, auto-delete, stop-write
 * and notification, a threshold, an increment as a percentage and in MB, and a maximum size. It is
 * read from an XMLNode, where only the attributes present in the message change fields, or from a
 * DOM Node, where all nine fields are set. It is written back as a SnapshotPolicy element with no
 * children. The non-zero defaults are threshold 80 and autoDelete and notification set to true,
 * and write passes the same three values to writeAttribute.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XSnapshotPolicy extends XNode {

    protected int vid;
    protected boolean writeCacheEnabled;
    protected boolean autoDelete;
    protected boolean stopWrite;
    protected int threshold;
    protected int incrementPercentage;
    protected int incrementSizeMB;
    protected int maxSize;
    protected boolean snapshotNotificationEnabled;

    public XSnapshotPolicy() {
        super();
    }

    protected XSnapshotPolicy(Node node, XNode parent) {
        super(node, parent);
    }

    protected XSnapshotPolicy(XMLNode node, XNode parent) {
        super(node, parent);
    }

    protected void setDefaults() {
        // XNode's own defaults are applied before this class's fields are set.
        super.setDefaults();

        vid = 0;
        writeCacheEnabled = false;
        incrementSizeMB = 0;
        incrementPercentage = 0;
        threshold = 80;
        autoDelete = true;
        stopWrite = false;
        maxSize = 0;
        snapshotNotificationEnabled = true;
    }

    /**
     * Each name is matched ignoring case and routed through its setter; unknown names are skipped.
     * A field with no attribute keeps its current value, so a message carrying only threshold="90"
     * changes the threshold alone.
     */
    protected void populateAttributes(XMLNode node) {
        for (int i = 0; i < node.attr.length; i++) {
           String attrName = new String(node.attr[i].name);
           byte[] attrValue = node.attr[i].value;
       
           if( attrName.equalsIgnoreCase("vid") ) {
               setVid( getAttributeInt(attrValue) ); 
           } else if( attrName.equalsIgnoreCase("writeCacheEnabled") ) {
               setWriteCacheEnabled( getAttributeBoolean(attrValue) ); 
           } else if( attrName.equalsIgnoreCase("threshold") ) {
               setThreshold( getAttributeInt(attrValue) );
           } else if( attrName.equalsIgnoreCase("incrementPercentage") ) {
               setIncrementPercentage( getAttributeInt(attrValue) );
           } else if( attrName.equalsIgnoreCase("incrementSizeMB") ) {
               setIncrementSizeMB( getAttributeInt(attrValue) );
           } else if( attrName.equalsIgnoreCase("maxSize") ) {
               setMaxSize( getAttributeInt(attrValue) );
           } else if( attrName.equalsIgnoreCase("autoDelete") ) {
               setAutoDelete( getAttributeBoolean(attrValue) );
           } else if( attrName.equalsIgnoreCase("stopWrite") ) {
               setStopWrite( getAttributeBoolean(attrValue) );
           } else if( attrName.equalsIgnoreCase("snapshotNotificationEnabled") ) {
               setSnapshotNotificationEnabled( getAttributeBoolean(attrValue) );
           }
        } 
    }

    /**
     * A policy has no children on either load path.
     */
    protected void traverseChildren(XMLNode node) {
    }

    /**
     * Unlike the XMLNode path, this sets every field, so a missing attribute takes whatever
     * getNamedAttributeInt or getNamedAttributeBoolean returns rather than the setDefaults value.
     */
    protected void populateAttributes(Node node) {
        setVid( getNamedAttributeInt(node, "vid") );
        setWriteCacheEnabled( getNamedAttributeBoolean(node, "writeCacheEnabled") );
        setThreshold( getNamedAttributeInt(node, "threshold") );
        setIncrementPercentage( getNamedAttributeInt(node, "incrementPercentage") );
        setIncrementSizeMB( getNamedAttributeInt(node, "incrementSizeMB") );
        setMaxSize( getNamedAttributeInt(node, "maxSize") );
        setAutoDelete( getNamedAttributeBoolean(node, "autoDelete") );
        setStopWrite( getNamedAttributeBoolean(node, "stopWrite") );
        setSnapshotNotificationEnabled( getNamedAttributeBoolean(node, "snapshotNotificationEnabled") );
    }

    protected void traverseChildren(Node node) {
    }

    /**
     * Attributes are written in a fixed order, then XNode's base attributes, and the element gets
     * an explicit closing tag even though writeChildren writes nothing.
     */
    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<SnapshotPolicy");
                writeAttribute(w, "vid", vid);
                writeAttribute(w, "writeCacheEnabled", writeCacheEnabled);
                writeAttribute(w, "threshold", threshold, 80);
                // Both the percentage and the MB increment are kept and written; nothing here
                // chooses between them.
                writeAttribute(w, "incrementPercentage", incrementPercentage);
                writeAttribute(w, "incrementSizeMB", incrementSizeMB);
                writeAttribute(w, "maxSize", maxSize);
                writeAttribute(w, "autoDelete", autoDelete, true);
                writeAttribute(w, "stopWrite", stopWrite);
                writeAttribute(w, "snapshotNotificationEnabled", snapshotNotificationEnabled, true);
                writeBaseAttributes(w);
            w.write(">\n");

            writeChildren(w, indent+1);

            writeIndent(w, indent);
            w.write("</SnapshotPolicy>\n");
        } catch (Exception e) {
            // The stack trace goes to standard error before the exception is rethrown unchecked,
            // so the failure is printed even if a caller catches the RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent) {
    }

    /**
     * Sets the vid.
     */
   public final void setVid(int vid) {
        this.vid = vid;
    }

    public final int getVid() {
        return vid;
    }

    /**
     * Enables or disables write cache.
     * @param writeCacheEnabled Set "true" to enable write cache.
     */
   public final void setWriteCacheEnabled(boolean writeCacheEnabled) {
        this.writeCacheEnabled = writeCacheEnabled;
    }

    public final boolean getWriteCacheEnabled() {
        return this.writeCacheEnabled;
    }

    /**
     * Sets the percentage at which a snapshot threshold alert is issued.
     * @param threshold the threshold percentage.
     */
   public final void setThreshold(int threshold) {
        // No range check: values outside 0 to 100 are stored and written as given.
        this.threshold = threshold;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    /**
     * Sets the snapshot increment percentage.
     */
    public final void setIncrementPercentage(int percentage) {
        this.incrementPercentage = percentage;
    }

    public final int getIncrementPercentage() {
        return this.incrementPercentage;
    }

    /**
     * Sets the snapshot increment size in MB.
     */
   public final void setIncrementSizeMB(int MB) {
        this.incrementSizeMB = MB;
    }

   /**
    * Gets the snapshot increment size in MB.
    */
    public final int getIncrementSizeMB() {
        return this.incrementSizeMB;
    }

    /**
     * Sets the maximum size.
     */
    public final void setMaxSize(int MB) {
        this.maxSize = MB;
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Auto-delete enabled or disabled
     */
    public final void setAutoDelete(boolean val) {
        autoDelete = val;
    }

    public final boolean getAutoDelete() {
        return this.autoDelete;
    }

    /**
     * Write to snapshot disabled
     */
    public final void setStopWrite(boolean val) {
        stopWrite = val;
    }

    public final boolean getStopWrite() {
        return this.stopWrite;
    }

    public final void setSnapshotNotificationEnabled(boolean notifyClient) {
        
        // isSnapshotNotificationEnabled and getSnapshotNotificationEnabled both read this one
        // field and always return the same value.
        snapshotNotificationEnabled = notifyClient;
    }

    /**
     * Is snapshot notification enabled boolean result.
     * @return boolean indicating if snapshot notification is enabled.
     */
    public final boolean isSnapshotNotificationEnabled() {
        
        return snapshotNotificationEnabled;
    }

    /**
     * Is snapshot notification enabled boolean result.
     * @return boolean indicating if snapshot notification is enabled.
     */
    public final boolean getSnapshotNotificationEnabled() {
        
        return snapshotNotificationEnabled;
    }
}
