/*
 * Holds the physical adapters of a configuration and writes them as a PhysicalResources element,
 * with each adapter nested one level deeper. Adapters come only from DOM children named exactly
 * PhysicalAdapter; the container has no attributes of its own, and building it from an XMLNode
 * record leaves the list empty. enumPhysicalDevs flattens every adapter's devices into one
 * sequence.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DPhysicalResources extends DNode
{
    Vector dpaList;

////////////////////////////////////////////////////////////////////- Standard Ctors
    protected DPhysicalResources(){}
    protected DPhysicalResources(Node n, DNode parent)
    {
        super(n,parent);
    }

    protected DPhysicalResources(XMLNode n, DNode parent)
    {
        super(n,parent);
    }

    protected void setDefaults()
    {
        // Created here so the list exists before traverseChildren appends to it.
        dpaList = new Vector();
    }


    protected void populateAttributes(Node n)
    {

    }

    protected void traverseChildren(XMLNode n)
    {

    }

    /**
     * Unlike the adapter's PhysicalDev match, the name here must match case-sensitively; adapters
     * are appended in document order.
     */
    protected void traverseChildren(Node n)
    {
        NodeList nodeList = n.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node subNode = nodeList.item( i );
            String nodeName = subNode.getNodeName();
            if (nodeName.equals("PhysicalAdapter")) {
                dpaList.addElement( new DPhysicalAdapter(subNode,this));
            } 
        }
    }

////////////////////////////////////////////////////////////////////- Write XML
    public void write(Writer w, int indent)
    {
        try {
            writeIndent(w,indent);
            w.write("<PhysicalResources");
            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, indent + 1);
            writeIndent(w,indent);
            w.write("</PhysicalResources>\n");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void writeChildren(Writer w, int indent)
    {
       for (int i = 0; i < dpaList.size(); i++)
            ((DPhysicalAdapter)dpaList.elementAt(i)).write(w, indent);
    }

    /**
     * Builds a fresh copy, adapter by adapter in list order, so devices added to an adapter
     * afterwards do not show up in an enumeration already returned.
     */
    public final Enumeration enumPhysicalDevs()
    {
        Vector dpdList = new Vector();
        Enumeration enumPA = enumPhysicalAdapters();
        while (enumPA.hasMoreElements())
        {
            DPhysicalAdapter dpa = (DPhysicalAdapter)enumPA.nextElement();
            Enumeration enumPD = dpa.enumPhysicalDevs();
            while (enumPD.hasMoreElements())
                dpdList.addElement(enumPD.nextElement());
        }
        return dpdList.elements();    
    }

    public final Enumeration enumPhysicalAdapters()
    {
       return dpaList.elements();
    }
    /**
     * Compares the argument with each adapter's number and returns the first match, or null.
     */
    public final DPhysicalAdapter getPhysicalAdapter(int id)
    {
        for (int i =0; i<dpaList.size(); i++)
        {
            DPhysicalAdapter dpa = (DPhysicalAdapter) dpaList.elementAt(i);
            if (dpa.getNumber() == id)
                return dpa;
        }
        return null;
    }
}
