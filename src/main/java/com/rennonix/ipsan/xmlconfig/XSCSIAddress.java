package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * A class to represent SCSIAddress
 */
public class XSCSIAddress extends XNode {
	/**
	 * The four parts of an adapter:channel:id:lun address. Adapter, id and lun use -1 for a value
	 * not yet set, while channel defaults to 0.
	 */
	protected int adapter;
	protected int channel;
	protected int id;
	protected int lun;

	/**
	 * Constructor
	 */
	public XSCSIAddress() {
	}

	/**
	 * Constructor
	 * 
	 * @param node  SCSIAddress node from XML document
	 * @param parent parent object
	 */
	protected XSCSIAddress(Node node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node  SCSIAddress XMLNode object
	 * @param parent parent object
	 */
	protected XSCSIAddress(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Initialize values
	 */
	protected void setDefaults() {
		// Adapter, id and lun start at -1, the same -1 that write() passes with those attributes.
		// Channel starts at 0 and is written in every case.
		adapter = -1;
		channel = 0;
		id = -1;
		lun = -1;
	}
	
	/**
	 * Populate attributes
	 * 
	 * @param node SCSIAddress object
	 */
	protected void populateAttributes(XMLNode node) {
		// Names match case-insensitively. Unknown names are skipped, and absent ones keep their
		// defaults.
		for (int i = 0; i < node.key.length; i++) {
			String name = new String(node.key[i].name);
			byte[] value = node.key[i].value;
			if (name.equalsIgnoreCase("adapter")) {
				setAdapter(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("id")) {
				setID(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("lun")) {
				setLUN(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("channel")) {
				setChannel(getAttributeInt(value));
			}
		}
	}

	/**
	 * Traverse XMLNode object
	 * 
	 * @param node SCSIAddress object
	 */
	protected void traverseChildren(XMLNode node) {
	}
	
	/**
	 * Populate SCSIAddress object attributes
	 * 
	 * @param node SCSIAddress node from XML document
	 */
	protected void populateAttributes(Node node) {
		setAdapter(getNamedAttributeInt(node, "adapter"));
		setID(getNamedAttributeInt(node, "id"));
		setLUN(getNamedAttributeInt(node, "lun"));
		setChannel(getNamedAttributeInt(node, "channel"));
	}

	/**
	 * Traverse SCSIAddress object
	 * 
	 * @param node SCSIAddress node from XML document
	 */
	protected void traverseChildren(Node node) {
	}
	
	/**
	 * Get adapter
	 * 
	 * @return adapter index
	 */
	public final int getAdapter() {
		return adapter;
	}
	
	/**
	 * Get channel
	 * 
	 * @return channel index
	 */
	public final int getChannel() {
		return channel;
	}

	/**
	 * Get ID
	 * 
	 * @return SCSI ID
	 */
	public final int getID() {
		return id;
	}
	
	/**
	 * Get LUN
	 * 
	 * @return LUN
	 */
	public final int getLUN() {
		return lun;
	}
	
	/**
	 * Set adapter
	 * 
	 * @param n adapter index
	 */
	public final void setAdapter(int n) {
		adapter = n;
	}
	
	/**
	 * Set ID
	 * 
	 * @param n ID
	 */
	public final void setID(int n) {
		id = n;
	}
	
	/**
	 * Set LUN
	 * 
	 * @param n LUN
	 */
	public final void setLUN(int n) {
		lun = n;
	}
	
	/**
	 * Set channel
	 * 
	 * @param n channel index
	 */
	public final void setChannel(int n) {
		// A negative channel is still stored. The check only prints a message to standard output.
		channel = n;
		if(channel < 0) {
			System.out.println("Channel is out of range. channel = " + channel);
		}
	}
	
	/**
	 * Write XML
	 * 
	 * @param out Writer
	 * @param indent indentation
	 */
	public void write(Writer out, int indent) {
		try {
			writeIndent(out, indent);

			// write start tag
			out.write("<SCSIAddress");

			// write attributes
			writeAttribute(out, "adapter", adapter, -1);
			// Unlike the other three, channel is written without a -1 argument, so it always
			// appears in the output.
			writeAttribute(out, "channel", channel);
			writeAttribute(out, "id", id, -1);
			writeAttribute(out, "lun", lun, -1);
			writeBaseAttributes(out);

			// write end tag
			out.write("/>\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compare two XSCSIAddress object
	 * <p>
	 * Return an integer value that indicates the relationship between the XSCSIAddress object and the specified XSCSIAddress object.
	 * Less than zero if the object precedes obj in the ordering, zero if the object and obj are equal, and greater than zero if the object follows obj.
	 * 
	 * @param xsa XSCSIAddress object to compare
	 * @return order
	 */
	public int compareTo(XSCSIAddress xsa) {
		// Orders by adapter, then channel, then id, then lun, and a null argument sorts before
		// this object. For example, 0:0:2:5 against 0:0:3:0 gives -1 from the id step, and lun is
		// never reached.
		if(xsa == null)
			return 1;
		if(adapter - xsa.adapter != 0)
			return adapter - xsa.adapter;
		if(channel - xsa.channel != 0)
			return channel - xsa.channel;
		if(id - xsa.id != 0)
			return id - xsa.id;
		return lun - xsa.lun;
	}
	
	/**
	 * Get SCSI address in string format (adapter:channel:id:lun)
	 * 
	 * @return SCSI address in string format
	 */
	public final String getSCSIAddressString() {
		// The defaults give "-1:0:-1:-1", and an address 1:0:3:2 gives "1:0:3:2".
		return "" + adapter + ":" + channel + ":" + id + ":" + lun;
	}
}
