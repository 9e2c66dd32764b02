/*
 * Abstract base for parsers of RPC XMLNode trees: subclasses say whether a node is new or deleted
 * and may override the populateXMLNode overloads, which return null here. The command codes 1 add,
 * 2 delete and 3 update are compared with XMLNode.cmd by the parsers and by the node classes. Two
 * recursive dumps write a node tree at debug level 5, one through the normal debug output and one
 * to the file named by DEBUG_FILE.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Base class for parsing XML nodes
 */
public abstract class XMLNodeParser {
    
    /**
     * Command type add
     */
    public static int CMD_TYPE_ADD    = 1;
    /**
     * Command type delete
     */
    public static int CMD_TYPE_DELETE = 2;
    /**
     * Command type update
     */
    public static int CMD_TYPE_UPDATE = 3;
    
    /**
     * @return Object
     */
    public Object populateXMLNode() {
        // Subclasses that do not override this produce null.
        return null;
    }

    /**
     * @param ct CompatibilityTable
     * @return Object
     */
    public Object populateXMLNode(CompatibilityTable ct) {
        return null;
    }
    
    /**
     * @return boolean
     */
    public abstract boolean isNewNode();
    /**
     * @return boolean
     */
    public abstract boolean isDeletedNode();
    
    /**
     * Name of the file that printNodeToFile passes to Debug.out for every line.
     */
    private String DEBUG_FILE = "message.debug";
    

    /**
     * Prints XMLNode to a debug file message.debug
     * @param nodeType node type
     * @param node XMLNode
     */
    protected void printNodeToFile(String nodeType, XMLNode node) {
        
        Debug.out(5L, nodeType, "====================", DEBUG_FILE); 
        // Byte arrays are turned into text with new String, which uses the platform default
        // charset.
        Debug.out(5L, nodeType, "   type: " + new String(node.objType), DEBUG_FILE); 
        
        // A cmd that is not one of the three codes prints as an empty string.
        String strCmd = "";
        if (node.cmd == CMD_TYPE_ADD) strCmd = "Add";
        else if (node.cmd == CMD_TYPE_DELETE) strCmd = "Delete";
        else if (node.cmd == CMD_TYPE_UPDATE) strCmd = "Update";
        
        Debug.out(5L, nodeType, "   cmd : " + strCmd, DEBUG_FILE); 

        Debug.out(5L, nodeType, "   key : ", DEBUG_FILE); 
        // Each key and attribute is printed as its name followed by its value.
        for (int i = 0; i < node.key.length; i++) {
            Debug.out(5L, nodeType, "      " + new String(node.key[i].name) + "  " + new String(node.key[i].value), DEBUG_FILE); 
        }

        Debug.out(5L, nodeType, "   attr: ", DEBUG_FILE); 
        for (int i = 0; i < node.attr.length; i++) {
            Debug.out(5L, nodeType, "      " + new String(node.attr[i].name) + "  " + new String(node.attr[i].value), DEBUG_FILE); 
        }

        // Recurses depth-first, printing each child after its parent and with the same nodeType
        // tag.
        for (int i = 0; i < node.subNode.length; i++) {
            printNodeToFile(nodeType, node.subNode[i]);
        }
    }

    
    /**
     * Prints XMLNode through the debug output
     * @param nodeType node type
     * @param node XMLNode
     */
    protected void printNode(String nodeType, XMLNode node) {
            
            // Prints the same layout as printNodeToFile, but without a target file.
            Debug.out(5L, nodeType, "===================="); 
            Debug.out(5L, nodeType, "   type: " + new String(node.objType)); 
            
            String strCmd = "";
            if (node.cmd == CMD_TYPE_ADD) strCmd = "Add";
            else if (node.cmd == CMD_TYPE_DELETE) strCmd = "Delete";
            else if (node.cmd == CMD_TYPE_UPDATE) strCmd = "Update";
            
            Debug.out(5L, nodeType, "   cmd : " + strCmd); 

            Debug.out(5L, nodeType, "   key : "); 
            for (int i = 0; i < node.key.length; i++) {
                Debug.out(5L, nodeType, "      " + new String(node.key[i].name) + "  " + new String(node.key[i].value)); 
            }

            Debug.out(5L, nodeType, "   attr: "); 
            for (int i = 0; i < node.attr.length; i++) {
                Debug.out(5L, nodeType, "      " + new String(node.attr[i].name) + "  " + new String(node.attr[i].value)); 
            }

            // Recurses depth-first in the same order as printNodeToFile.
            for (int i = 0; i < node.subNode.length; i++) {
                printNode(nodeType, node.subNode[i]);
            }
    }
    
}
