/*
 * Holds one NetBIOS alias name for the config tree and writes it as a self-closing NetBiosAlias
 * element. The name comes from the name attribute of a DOM node or from the key entries of an
 * XMLNode. NNetBiosAliasList matches aliases by this name when removing them.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NNetBiosAlias extends NNode {
    
    protected String name;
    
    public NNetBiosAlias(){}
        
    protected NNetBiosAlias(Node n, NNode parent){
        super(n, parent);
        
    }
    
    protected NNetBiosAlias(XMLNode node, NNode parent){
        super(node, parent);
        
    }
    protected void setDefaults(){
        // The name starts as an empty string, so a node built with the no-argument constructor
        // writes name="".
        name = "";
    }
    
    protected void populateAttributes(XMLNode node){
        //set key
        for(int i=0; i < node.key.length; i++){
            String keyname = new String(node.key[i].name);
            byte[] temp = node.key[i].value;
            setName(getAttributeString(temp));
        }
    }
    
    protected void traverseChildren(XMLNode node){
        
    }
    
     protected void populateAttributes(Node n){
        setName(getNamedAttributeString(n, "name"));
    }
    
    protected void traverseChildren(Node n){
        
    }
    
    public void write(Writer writer, int indent) {
       try {
         writeIndent(writer, indent);
         writer.write("<NetBiosAlias");
         writer.write(" name=\"" + name + "\"");    
         writer.write("/>\n");
       }
       catch(Exception e) {
         throw new RuntimeException(e);
       }
     }
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
}
