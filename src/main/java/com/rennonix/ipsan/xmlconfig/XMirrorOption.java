/*
 * Holds two integer mirror settings, cmdsout and blockSize, which default to 2 and 64. They are
 * read from an XMLNode's attributes or from a DOM node, and written back as a self-closing
 * MirrorOption element that always includes both values.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XMirrorOption extends XNode {
    protected int cmdsout;
    protected int blockSize;


    //constructor
    public XMirrorOption(){
        ;
    }

    protected XMirrorOption(Node dom,XNode p){
        super(dom,p);
    }

    protected XMirrorOption(XMLNode node,XNode p){
        super(node,p);
    }

    protected void setDefaults(){
        super.setDefaults();
        cmdsout = 2;
        blockSize = 64;
    }

    /**
     * Names match ignoring case; other attributes are skipped, and absent ones keep their current
     * value.
     */
    protected void populateAttributes(XMLNode node){
        //fetch attributes
        for (int i=0;i<node.attr.length;i++){
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;

            if (attrName.equalsIgnoreCase("cmdsout")){
                this.setCmdsout(this.getAttributeInt(attrValue));
            }else if (attrName.equalsIgnoreCase("blockSize")){
                this.setBlockSize(this.getAttributeInt(attrValue));
            }
        }
    }

    protected void traverseChildren(XMLNode node){
        //No children for MirrorOption
        ;
    }

    protected void populateAttributes(Node n){
    	;
    }

    /**
     * On the DOM path both settings are read here, while populateAttributes(Node) does nothing.
     */
    protected void traverseChildren(Node n){
        this.setCmdsout(this.getNamedAttributeInt(n,"cmdsout"));
        this.setBlockSize(this.getNamedAttributeInt(n,"blockSize"));
    }

    protected void write(Writer w, int i){
        try{
            this.writeIndent(w,i);
            w.write("<MirrorOption");
            w.write(" cmdsout=\"" + cmdsout + "\"");
            w.write(" blockSize=\"" + blockSize + "\"");
            w.write("/>\n");
        }catch (IOException ioe){
            // The IOException is printed and rethrown unchecked.
            ioe.printStackTrace();
            throw new RuntimeException(ioe);
        }
    }

    protected void writeChildren(Writer w,int i){
        //no children
    }

    /**
     * There is no range check: any int is stored and written exactly as given.
     */
    public final void setBlockSize(int arg) {
        blockSize = arg;
    }

    public final int getBlockSize() {
        return blockSize;
    }

    public final void setCmdsout(int arg) {
        cmdsout = arg;
    }

    public final int getCmdsout() {
        return cmdsout;
    }

}
