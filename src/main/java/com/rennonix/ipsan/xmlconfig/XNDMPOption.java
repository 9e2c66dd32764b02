/*
 * Holds the NDMP settings, an enabled flag and a cookie string. They are read from the attributes
 * of an XMLNode or a DOM node and written as a self-closing NDMPOption element. Neither parse path
 * reads child nodes, and write escapes the cookie so that a quote inside it cannot end the
 * attribute early.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XNDMPOption extends XNode {
    protected boolean enabled;
    /**
     * Defaults to the empty string; it is kept unescaped in memory and escaped only when written.
     */
    protected String cookie;

    public XNDMPOption(){
        ;
    }

    public XNDMPOption(Node dom,XNode p){
        super(dom,p);
    }

    public XNDMPOption(XMLNode node,XNode p){
        super(node,p);
    }

    protected void setDefaults(){
        enabled = false;
        cookie = "";
    }

    /**
     * Names match ignoring case; other attributes are skipped, and absent ones keep the current
     * value.
     */
    protected void populateAttributes(XMLNode node){
        for (int i=0;i<node.attr.length;i++){
            String attrName = new String(node.attr[i].name);
            byte[] attrvalue = node.attr[i].value;

            if (attrName.equalsIgnoreCase("enabled")){
                this.setEnabled(this.getAttributeBoolean(attrvalue));
            }
            if (attrName.equalsIgnoreCase("cookie")){
                this.setCookie(this.getAttributeString(attrvalue));
            }
        }
    }

    protected void traverseChildren(XMLNode node){
;
    }

    protected void populateAttributes(Node n){
    	this.setEnabled(this.getNamedAttributeBoolean(n,"enabled"));
    	this.setCookie(this.getNamedAttributeString(n,"cookie"));
    }

    protected void traverseChildren(Node n){
    	;
    }

    /**
     * An IOException is rethrown unchecked, so a failed write is reported to the caller.
     */
    public void write(Writer w, int i){
        try{
            this.writeIndent(w,i);
            w.write("<NDMPOption");
            // The boolean is written by string concatenation as "true" or "false".
            w.write(" enabled=\"" + enabled +  "\"");
            w.write(" cookie=\"" + escapeAttribute(cookie) +  "\"");
            w.write("/>\n");
        }catch (IOException e){
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w,int indent){
        // No Children for NDMPOption
        ;
    }

    /**
     * Escapes the five XML special characters: a&"b becomes a&amp;&quot;b. Null is returned as
     * null.
     */
    private static String escapeAttribute(String s){
        if (s == null){
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        // Each character is either copied or replaced by its entity, so the result is never
        // shorter than the input.
        for (int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            switch (c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

/*  Property Access
 *
 */

    public final boolean getEnabled(){
        return enabled;
    }

    public final void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public final String getCookie(){
        return cookie;
    }

    /**
     * No escaping happens here; the stored value is the raw text.
     */
    public final void setCookie(String cookie){
        this.cookie = cookie;
    }
}

    /*

    <NDMPOption enabled="vardata" cookie="vardata" >
    </NDMPOption>

    */
