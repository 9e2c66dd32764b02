/*
 * Models a mirror disk in the XML configuration: an ordered list of physical-device sections plus
 * at most one remote disk, with an id and a local or remote location. It can be filled from a DOM
 * Node, where every child is simply added, or from an XMLNode, where each child carries an add,
 * update or delete command applied to the current state. Update and delete find an existing
 * section by its guid and first sector, so those two values together act as its identity. write
 * emits a MirrorDisk element holding the sections in list order, followed by the remote disk when
 * one is set.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMirrorDisk extends XNode {
    public static final int LOCAL = 1;
    public static final int REMOTE = 2;

    public final static String STR_LOCAL = "local";
    public final static String STR_REMOTE = "remote";
    
    /**
     * XPDevSection entries kept in insertion order, which is also the order in which they are
     * written.
     */
    protected Vector xpdsList;
    /**
     * -1 means no id has been set.
     */
    protected int id;
    /**
     * Holds LOCAL or REMOTE; strings other than "local" and "remote" passed to setLocation do not
     * change it.
     */
    protected int location;

    /**
     * Optional single remote disk; null when there is none, and then nothing is written for it.
     */
    protected XRemoteDisk xrmtd;

    //constructor
    public XMirrorDisk(){
        ;
    }

    protected XMirrorDisk(Node dom,XNode p){
        super(dom,p);
    }
    
    protected XMirrorDisk(XMLNode node,XNode p){
        super(node,p);
    }

    /**
     * Builds a mirror with default settings and a single section that wraps the given physical
     * device.
     */
    public XMirrorDisk(XPhysicalDev xpd){
        this.setDefaults();
        this.addPDevSection(new XPDevSection(xpd));
    }

    protected void setDefaults(){
        xpdsList = new Vector();
        xrmtd = null;
        id = -1;
        location = LOCAL;
    }

    /**
     * The id comes from the node's key entries and the location from its ordinary attributes;
     * names match ignoring case, and any other name is skipped.
     */
    protected void populateAttributes(XMLNode node){
        //fetch any key values
        for(int i=0;i<node.key.length;i++){
            String keyName = new String(node.key[i].name);
            byte[] keyValue = node.key[i].value;

            if (keyName.equalsIgnoreCase("id")){
                this.setID(this.getAttributeInt(keyValue));
            }
        }

        //fetch attribute values
        for(int i=0;i<node.attr.length;i++){
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;

            if (attrName.equalsIgnoreCase("location")){
                this.setLocation(this.getAttributeString(attrValue));
            }
        }
    }

    /**
     * Children whose type is neither PDevSection nor RemoteDisk are ignored.
     */
    protected void traverseChildren(XMLNode node){
        for(int i=0;i<node.subNode.length;i++){
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            if (type.equals("PDevSection")){
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
					Debug.out(5L,"SANXMLNode"," Add PDevSection");
                    this.addPDevSection(new XPDevSection(subNode,this));
                }else{
                	
                	// For update or delete, a temporary section is parsed only to read its guid
                	// and first sector, and it is never stored. A command with no matching
                	// section, or a command other than update or delete, changes nothing.
                	XPDevSection oldPDS,newPDS;
                	newPDS = new XPDevSection(subNode,this);
                    oldPDS = this.getPDevSection(newPDS.getGuid(),newPDS.getFirstSector());
                    
                    if (oldPDS != null){
                    	if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
                    		Debug.out(5L,"SANXMLNode"," Update PDevSection");
                    		oldPDS.updateXNode(subNode);
                    	}else 
                    		if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
                    			Debug.out(5L,"SANXMLNode"," Delete PDevSection");
                    			this.removePDevSection(oldPDS);
                    	}
                    }
                }
            }else if (type.equals("RemoteDisk")){
            	if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
					Debug.out(5L,"SANXMLNode"," Add RemoteDisk");
            		xrmtd = new XRemoteDisk(subNode, this);	
            	}else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
            		Debug.out(5L,"SANXMLNode"," Update RemoteDisk");
            		if (xrmtd != null)
            			xrmtd.updateXNode(subNode);
            	}else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
            		Debug.out(5L,"SANXMLNode"," Delete RemoteDisk");
            		xrmtd = null;
            	}
            }
        }
    }

    protected void populateAttributes(Node n){
        //fetch attribute values
        this.setID(this.getNamedAttributeInt(n,"id"));

        //fetch attribute values
        this.setLocation(this.getNamedAttributeString(n,"location"));
    }

    /**
     * Every PDevSection child is appended; a RemoteDisk child replaces the slot, so the last one
     * wins. Other nodes, such as text between elements, are skipped.
     */
    protected void traverseChildren(Node n){
        NodeList nl = n.getChildNodes();
        String nodeName;

        for (int i=0;i<nl.getLength();i++){
            Node sn = nl.item(i);
            nodeName = sn.getNodeName();
            if (nodeName.equals("PDevSection")){
                XPDevSection xpds = new XPDevSection(sn,this);
                this.addPDevSection(xpds);
            }else if (nodeName.equals("RemoteDisk")){
                xrmtd = new XRemoteDisk(sn,this);
            }
        }
    }

    protected void write(Writer w, int i){
        try{
            this.writeIndent(w,i);
            w.write("<MirrorDisk");
            // -1 and STR_LOCAL are passed as the defaults, matching the values that setDefaults
            // assigns.
            this.writeAttribute(w,"id",id,-1);
            this.writeAttribute(w,"location",this.getLocationString(),STR_LOCAL);
            this.writeBaseAttributes(w);
            w.write(">\n");

            this.writeChildren(w,i+1);

            this.writeIndent(w,i);
            w.write("</MirrorDisk>\n");
        }catch (IOException ioe){
            ioe.printStackTrace();
            throw new RuntimeException(ioe);
        }
    }

    protected void writeChildren(Writer w,int i){
        for (int j=0;j<xpdsList.size();j++){
            ((XPDevSection)(xpdsList.elementAt(j))).write(w,i);
        }

        if (xrmtd != null){
            xrmtd.write(w,i);
        }
    }

    /*
     * Accessors
     */

    public final void setLocation(String loc){
        // Matching is case-sensitive: "Remote" leaves the location unchanged.
        if (loc.equals(STR_LOCAL)){
            location = LOCAL;
        }else if (loc.equals(STR_REMOTE)){
            location = REMOTE;
        }
    }
    
    public final int getLocationInt(){
        return location;        
    }

    public final String getLocationString(){
        // Any value other than REMOTE reads back as "local".
        if (location == REMOTE){
            return STR_REMOTE;
        }else{
            return STR_LOCAL;
        }
    }

    public final int numberOfPDevSections(){
        return xpdsList.size();
    }

    //enumerate all PDevSections
    public final Enumeration enumPDevSections(){
        return xpdsList.elements();
    }

    public final void addPDevSection(XPDevSection xpds){
    	// The section is reparented to this mirror before it joins the list; duplicates are not
    	// checked.
    	xpds.parent = this;
        xpdsList.addElement(xpds);
    }

    public final void addDevRange(DevRange drange) {
        addPDevSection(new XPDevSection(drange));
    }    

    public final void setID(int id){
        this.id = id;
    }

    public final int getID(){
        return this.id;
    }

    public final XRemoteDisk getRemoteDisk(){
        return xrmtd;
    }    

    /**
     * A non-null disk is reparented to this mirror; null clears the slot.
     */
    public final void setRemoteDisk(XRemoteDisk xrmtd){
    	if (xrmtd != null){
    		xrmtd.parent = this;
    	}
        this.xrmtd = xrmtd;
    }

    /**
     * Returns the same enumeration of sections as enumPDevSections.
     */
    public final Enumeration enumPhysicalDevSections() {
    	return xpdsList.elements();
    }
    
    public final void removePDevSection(XPDevSection xps){
    	// Removes the first element equal to xps; the list is unchanged if it is absent.
    	xpdsList.remove(xps);
    }
    
    /**
     * Linear search that returns the first section whose guid equals the argument and whose first
     * sector matches exactly, or null when none does.
     */
    public final XPDevSection getPDevSection(String guid,long firstSector){
    	
    	XPDevSection xpds;
    	
        Enumeration e = this.enumPDevSections();
        while (e.hasMoreElements()){
            xpds = (XPDevSection)e.nextElement();
            if (xpds.getGuid().equals(guid) && (xpds.getFirstSector() == firstSector)){
                return xpds;
            }
        }
        return null;
    }

    /**
     * Sums the sizes of all sections: sections of 100 and 250 give 350, and an empty list gives 0.
     */
    public long getSize() {
        long size = 0;
        XPDevSection xpds = null;
        for (int i = 0; i < xpdsList.size(); i++) {
            xpds = (XPDevSection) xpdsList.elementAt(i);
            size += xpds.getSize();
        }
        return size;
    }

}
