/*
 * Describes a span of sectors by its starting sector, ending sector and sector size, read from XML
 * and written as a self-closing Geometry element. The size helpers derive the sector count, bytes
 * and megabytes from these three values.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XGeometry extends XNode
{
	protected long						startingSector;	// Starting sector
	protected long 						endingSector;	// Ending sector
	protected int 						sectorSize;			// Size of the sector
	
	public XGeometry() 
	{
		super();
	}
	
	protected XGeometry(Node node, XNode parent)
	{
		super(node, parent);
	}
	
	protected XGeometry(XMLNode node, XNode parent)
	{
		super(node, parent);
	}
	
	protected void setDefaults()
	{
		// A zero start and zero end together mean an empty geometry to getSectors.
		startingSector = 0;
		endingSector = 0;
		sectorSize = 512;		
	}
	
	protected void populateAttributes(XMLNode node)
	{
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			
			if( attrName.equalsIgnoreCase("startingSector") ){
				setStartingSector(getAttributeLong(attrValue));
			} else if (attrName.equalsIgnoreCase("endingSector")) {
				setEndingSector(getAttributeLong(attrValue));
			} else if (attrName.equalsIgnoreCase("sectorSize")) {
				setSectorSize(getAttributeInt(attrValue));
			}
		}
	}
	
	protected void traverseChildren(XMLNode node) {}
	
	protected void populateAttributes(Node node)
	{
		setStartingSector(getNamedAttributeLong(node, "startingSector"));
		setEndingSector(getNamedAttributeLong(node, "endingSector"));
		setSectorSize(getNamedAttributeInt(node, "sectorSize"));
	}
	
	protected void traverseChildren(Node node) {}
	

	/**
	 * Copies the three fields directly rather than going through the XNode-based constructors.
	 */
	public XGeometry(XGeometry geo)
	{
		startingSector = geo.startingSector;
		endingSector = geo.endingSector;
		sectorSize = geo.sectorSize;
	}

	public final long getStartingSector() {
		return startingSector;
	}

	public final long getEndingSector() {
		return endingSector;
	}

	public final	long getSectors() {
		// Bounds are inclusive, so sectors 0 to 99 give 100. A pair of 0 and 0 reports 0 rather
		// than 1, because that pair means empty.
		if (startingSector == 0 && endingSector == 0)
			return 0;
		return endingSector-startingSector+1;
	}

	public final int getSectorSize() {
		return sectorSize;
	}

	public final long getSize() {
		// 100 sectors of 512 bytes yield 51200; the int sector size is widened to long before
		// multiplying.
		return getSectors() * sectorSize;
	}

	public final int getSizeMB() {
		return XmlUtil.getSizeMB(startingSector, endingSector, sectorSize );
	}
	
	public void setStartingSector(long l) {
		startingSector = l;
	}

	public void setEndingSector(long l) {
		endingSector = l;
	}

	public void setSectorSize(int i) {
		// Negative sizes are clamped to 0.
		if( i < 0)
			i = 0;
		sectorSize = i;
	}

	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<Geometry");

			writeAttribute(w, "startingSector",		startingSector);
			writeAttribute(w, "endingSector",		endingSector);
			// Only sectorSize is given a default of 512; the sector bounds are passed without one.
			writeAttribute(w, "sectorSize",			sectorSize,512);
			
			writeBaseAttributes(w);
			w.write("/>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
