/*
 * Records one group's access on an object: the numeric group ID is read from the XMLNode's keys
 * and the access level from its attributes, or both from DOM attributes. The pair is written as a
 * self-closing GroupAssigned element, and access is held as one of two string literals so it can
 * be tested by reference.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NGroupAssigned extends NNode {
    protected int id;
    protected String access;

    public NGroupAssigned(){
    }

    protected NGroupAssigned(Node node, NNode parent){
        super(node, parent);
    }

    protected NGroupAssigned(XMLNode node, NNode parent){
        super(node, parent);
    }

    protected void setDefaults(){
        // Until set, a group is ID 0 with read-only access.
        id = 0;
        access = "ReadOnly";
    }

    protected void populateAttributes(XMLNode node){
        for(int i=0;i<node.key.length;i++){
            String keyName = new String(node.key[i].name);
            byte[] keyValue = node.key[i].value;

            if( keyName.equalsIgnoreCase("id") ) {
                setID(getAttributeInt(keyValue));
            }
        }

        for(int i=0;i<node.attr.length;i++){
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;

            if( attrName.equalsIgnoreCase("access") ) {
                setAccess(getAttributeString(attrValue));
            }
        }
    }

    protected void traverseChildren(XMLNode node){
    }

    protected void populateAttributes(Node node){
        setID(getNamedAttributeInt(node, "id"));
        setAccess(getNamedAttributeString(node, "access"));
    }

    protected void traverseChildren(Node node){
    }

    public void write(Writer w, int indent){
        try{
            writeIndent(w, indent);
            w.write("<GroupAssigned");
            w.write(" id=\""+ id +"\"");
            w.write(" access=\""+ access +"\"");
            w.write("/>\n");
        }catch(Exception e){
            throw new RuntimeException("Failed to write GroupAssigned element", e);
        }
    }

    public final int getID(){
        return id;
    }

    public final void setID(int id){
        this.id = id;
    }

    public final String getAccess(){
        return access;
    }

    public final void setAccess(String access){
        // Any case of ReadWrite stores the literal ReadWrite and every other value stores
        // ReadOnly, which lets isAccessReadWrite and isAccessReadOnly compare with ==. The
        // argument must not be null, since equalsIgnoreCase is called on it.
        this.access = access.equalsIgnoreCase("ReadWrite") ? "ReadWrite" : "ReadOnly";
    }

    public final boolean isAccessReadWrite(){
        return (access == "ReadWrite");
    }

    public final boolean isAccessReadOnly(){
        return (access == "ReadOnly");
    }
}
