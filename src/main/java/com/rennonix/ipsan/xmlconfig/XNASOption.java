/*
 * Holds NAS settings: an enabled flag, a primary flag, and optional UID and GID range lists. The
 * flags come from attributes. The lists come from child nodes, either built directly from a DOM
 * node or applied as add, update and delete commands from an XMLNode. write emits a NASOption
 * element with both flags, then whichever lists are present, UID before GID.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XNASOption extends XNode {
    /**
     * The NAS-enabled flag: getValue and isNASEnabled both read it, and setValue and setNASEnabled
     * both write it.
     */
    protected boolean value;
    /**
     * Also exposed as the NAS sync server flag through isNASSyncServer and setIsNASSyncServer.
     */
    protected boolean primary;
    /**
     * Each list is null when absent and is then not written.
     */
    protected XUIDRangeList xuidrl;
    protected XGIDRangeList xgidrl;

    //constructor
    public XNASOption(){
        ;
    }

    protected XNASOption(Node dom,XNode p){
        super(dom,p);
    }

    protected XNASOption(XMLNode node,XNode p){
        super(node,p);
    }

    protected void setDefaults(){
        primary = false;
        value = false;
        xuidrl = null;
        xgidrl = null;
    }

    /**
     * Only "value" and "primary" are read, ignoring case; absent attributes leave the flags
     * unchanged.
     */
    protected void populateAttributes(XMLNode node){
        for (int i=0;i<node.attr.length;i++){
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;

            if (attrName.equalsIgnoreCase("value")){
                this.setValue(this.getAttributeBoolean(attrValue));
            }else if (attrName.equalsIgnoreCase("primary")){
            	this.setIsPrimary(this.getAttributeBoolean(attrValue));
            }
        }
    }

    /**
     * Each list has one slot. Add replaces it, update changes it in place (skipped when the slot
     * is empty), and delete clears it to null so it is no longer written.
     */
    protected void traverseChildren(XMLNode node){
        for(int i=0;i<node.subNode.length;i++){
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            // Child types other than UIDRangeList and GIDRangeList are skipped.
            if (type.equals("UIDRangeList")){
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
					Debug.out(5L,"SANXMLNode"," Add UIDRangeList");
                    xuidrl = new XUIDRangeList(subNode,this);
                }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
                	Debug.out(5L,"SANXMLNode"," Update UIDRangeList");
                	if (xuidrl != null)
                		xuidrl.updateXNode(subNode);
                }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
                	Debug.out(5L,"SANXMLNode"," Delete UIDRangeList");
                	xuidrl = null;
                }
            }else if (type.equals("GIDRangeList")){
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
					Debug.out(5L,"SANXMLNode"," Add GIDRangeList");
                    xgidrl = new XGIDRangeList(subNode,this);
                }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
                	Debug.out(5L,"SANXMLNode"," Update GIDRangeList");
                	if (xgidrl != null)
                		xgidrl.updateXNode(subNode);
                }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
                	Debug.out(5L,"SANXMLNode"," Delete GIDRangeList");
                	xgidrl = null;
                }
            }
        }
    }

    protected void populateAttributes(Node n){
    	this.setValue(this.getNamedAttributeBoolean(n,"value"));
    	this.setIsPrimary(this.getNamedAttributeBoolean(n,"primary"));
    }

    /**
     * A later list of the same kind replaces an earlier one, so the last one wins; other child
     * nodes are skipped.
     */
    protected void traverseChildren(Node n){
        NodeList nl = n.getChildNodes();
        String nodeName;

        for (int i=0;i<nl.getLength();i++){
            Node sn = nl.item(i);
            nodeName = sn.getNodeName();
            if (nodeName.equals("UIDRangeList")){
                xuidrl = new XUIDRangeList(sn,this);
            }
            if (nodeName.equals("GIDRangeList")){
                xgidrl = new XGIDRangeList(sn,this);
            }
        }
    }

    /**
     * Any exception during writing is rethrown unchecked, so a partial write is reported.
     */
    public void write(Writer w, int i){
        try{
            this.writeIndent(w,i);
            w.write("<NASOption");
            // The booleans are written by string concatenation as "true" or "false".
            w.write(" value=\"" + value + "\"");
            w.write(" primary=\"" + primary + "\"");
            w.write(">\n");

            this.writeChildren(w,i+1);

            this.writeIndent(w,i);
            w.write("</NASOption>\n");
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w,int i){
        // The UID list is written before the GID list, and a null list is skipped.
        if (xuidrl != null){
            xuidrl.write(w,i);
        }

        if (xgidrl != null){
            xgidrl.write(w,i);
        }
    }

    /*********************
     * Accessors
     *
     *********************/

    public final boolean getValue(){
        return value;
    }

    public final boolean isNASEnabled(){
        return value;
    }

    public final void setNASEnabled(boolean value) {
        this.value = value;
    }

    public final void setValue(boolean value){
        this.value = value;
    }

    public final boolean isPrimary() {
        return primary;
    }

    public final void setIsPrimary(boolean value){
        this.primary = value;
    }

    /**
     * Reads the same primary flag as isPrimary.
     */
    public final boolean isNASSyncServer() {
        return isPrimary();
    }

    public final void setIsNASSyncServer(boolean value){
        this.primary = value;
    }

    public final XUIDRangeList getUidRangeList(){
        return xuidrl;
    }

    /**
     * A non-null list is reparented to this option before it is stored; null clears it.
     */
    public final void setUidRangeList(XUIDRangeList xuidrList){
    	if (xuidrList != null){
    		xuidrList.parent = this;
    	}
        xuidrl = xuidrList;
    }

    public final XGIDRangeList getGidRangeList(){
        return xgidrl;
    }

    /**
     * Works like setUidRangeList, but for the GID list.
     */
    public final void setGidRangeList(XGIDRangeList xgidrList) {
    	if (xgidrList != null){
    		xgidrList.parent = this;
    	}
    	xgidrl = xgidrList;
    }

}
