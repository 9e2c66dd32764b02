package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Include the adapter number, channels, scsiID, bridge and a
 *	bunch of VirtualDevConnections.
 */
public class XVirtualAdapter extends XNode implements Comparator
{

	/**
	 * Adapter defaults applied by setDefaults; SCSI ID 7 is also the one ID that
	 * hasAvailableSCSIID and getAvailableSCSIID never hand out.
	 */
	public static final int	DEFAULT_CHANNELS = 1;
	public static final int	DEFAULT_SCSI_ID = 7;
	public static final int	DEFAULT_ALTERNATE_SCSI_ID = 15;



	protected int		number;		///< adapter number
	protected Vector	xvdcList;	///< connections included in this adapter
	protected int		channels;	///< number of virtual channels
	protected int		scsiID;		///< default SCSI ID for the next device that is added to the adapter.
	protected int		type;		///< type of the adapter: 1 = direct, 2 = virtual, 4 = replica
	protected String	bridge;		///< bridge that virtual dev is connected

	/**
	 * Built lazily by addVirtualDevConnection and dropped by cleanup. It is keyed by connection ID
	 * only, so connections with the same ID on different bridges share one slot, and xvdcList
	 * stays the full record.
	 */
	private Hashtable	xvdcHashTbl;///< mappings from XVirtualDevConnection ID to XVirtualDevConnection


	// NON-public constructor
	protected XVirtualAdapter()
	{}

	protected XVirtualAdapter( Node node, XNode parent ) {
		super( node, parent );
	}

	public XVirtualAdapter( XMLNode node, XNode parent ) {
		super( node, parent );
		Debug.out(2L, "XVirtualAdapter(node, parent)", "hashTable="+xvdcHashTbl );
	}

	public XVirtualAdapter( XMLNode node, XNode parent, boolean parseChildren ) {
		super( node, parent, parseChildren );
	}


	// set all attributes to default values
	protected void setDefaults() {
		super.setDefaults();
		xvdcList  = new Vector();
		// number -1 and type 2 (virtual) are also the defaults that write() passes to
		// writeAttribute.
		number	  = -1;
		channels  = DEFAULT_CHANNELS;
		scsiID	  = DEFAULT_SCSI_ID;
		type	  = 2;
		bridge	  = "";
		xvdcHashTbl = null;
	}

	/**
	 * The adapter number is read from the key list and the rest from the attribute list. Names
	 * match case-insensitively, unknown names are ignored, and absent ones keep their current
	 * values.
	 */
	protected void populateAttributes( XMLNode node ) {
		for (int i = 0; i < node.key.length; i++) {
			String key = new String(node.key[i].name);
			byte[] value = node.key[i].value;

			if( key.equalsIgnoreCase("number") ) {
				setNumber( getAttributeInt( value ) );
 			}
 		}

 		for (int i = 0; i < node.attr.length; i++) {
			String key = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;

			if( key.equalsIgnoreCase("type") ) {
				setType( getAttributeString( value ) );
  			} else if( key.equalsIgnoreCase("channels") ) {
				setChannels( getAttributeInt( value ) );
  			} else if( key.equalsIgnoreCase("scsiID") ) {
				setSCSIID( getAttributeInt( value ) );
   			} else if( key.equalsIgnoreCase("bridge") ) {
				setBridge( getAttributeString( value ) );
   			}
 		}
	}

	/**
	 * ADD children are fully parsed and appended. For any other command a connection is built only
	 * to find the existing one, and a command for a connection that is not found is dropped.
	 */
	protected void traverseChildren( XMLNode node ) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode curNode = node.subNode[i];
			String objtype = new String(curNode.objType);

			if( objtype.equals("VirtualDevConnection") ) {
				XVirtualDevConnection newVDC = null, oldVDC;
				if( curNode.cmd == XMLNodeParser.CMD_TYPE_ADD ) {
					Debug.out(5L,"XVA   "," Add VirtualDevConnection");
					newVDC = new XVirtualDevConnection( curNode, this );
					addVirtualDevConnection( newVDC );
				} else {	// lookup the MODIFY/DELETE VDC in this list first
					// Children are not parsed here, because the lookup only needs the ID and
					// bridge name.
					newVDC = new XVirtualDevConnection( curNode, this, false );
					oldVDC = getVirtualDevConnection( newVDC );
					if( oldVDC != null ) {
						if( curNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ) {
							Debug.out(5L,"XVA   "," Update VirtualDevConnection");
							oldVDC.updateXNode( curNode );
						}
						else if( curNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							Debug.out(5L,"XVA   "," Delete VirtualDevConnection");
							// This may also remove this adapter from its client, when it held the
							// last connection and the client is not the bridge's own.
							removeVirtualDevConnection( oldVDC );
						}
					}
				}
			}

		}
	}

	protected void populateAttributes( Node node ) {
		setType(    getNamedAttributeString( node, "type"    ) );
		setNumber(  getNamedAttributeInt(    node, "number"  ) );
		setChannels(getNamedAttributeInt(    node, "channels") );
		setSCSIID(  getNamedAttributeInt(    node, "scsiID"  ) );
		setBridge(  getNamedAttributeString( node, "bridge"  ) );
	}

	/**
	 * Only VirtualDevConnection elements are used; text and other child nodes fail the name check
	 * and are skipped.
	 */
	protected void traverseChildren( Node node ) {
		NodeList nodeList = node.getChildNodes(); // Get array of child nodes
		for( int i=0; i < nodeList.getLength(); i++ ) { // Enumerate child nodes
			Node node2 = nodeList.item(i);			  // Get next node
			String nodeName = node2.getNodeName();

			if( nodeName.equals("VirtualDevConnection") ) {
				addVirtualDevConnection( new XVirtualDevConnection( node2, this ) );
			}
		} // for each child node
	}

	// static function to get the XML string of the type
	static String getTypeStr(int type) {
		// Type codes are 1, 2 and 4; any other value gives null.
		switch(type) {
		case 1:
			return "direct";
		case 2:
			return "virtual";
		case 4:
			return "replica";
		}
		return null;
	}

	/**
	 * An IOException is printed and rethrown unchecked; output already written stays in the writer.
	 */
	protected void write(Writer w, int indentLevel) {
		try {
			writeIndent( w, indentLevel );
			w.write( "<VirtualAdapter" );
			writeAttribute( w, "bridge", bridge );
			writeAttribute( w, "number", number, -1 );
			writeAttribute( w, "channels", channels );
			writeAttribute( w, "scsiID", scsiID );
			writeAttribute( w, "type", getTypeStr(type), getTypeStr(2) );
			writeBaseAttributes( w );
			w.write( ">\n" );

			writeChildren( w, indentLevel+1 );
			writeIndent( w, indentLevel );
			w.write( "</VirtualAdapter>\n" );
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indentLevel) {
		for( int i=0; i<xvdcList.size(); i++ )
			((XVirtualDevConnection)xvdcList.elementAt(i)).write( w, indentLevel );
	}


	// public final methods

	/**
	 * add this VirtualDevConnection to the list.
	 * @param xvdc Adding this XVirtualDevConnection object to the list.
	 */
	public final void addVirtualDevConnection( XVirtualDevConnection xvdc ) {
		// The connection takes this adapter's SAN bridge name, whatever it held before, and its
		// virtual dev is resolved and cached against that bridge. There is no duplicate check: the
		// same ID added twice stays twice in the list, while the table keeps the later one.
		xvdc.setBridge( getSANBridge().getName() );
		xvdc.getVirtualDev( getSANBridge() );
		xvdc.setParent( this );
		xvdcList.addElement( xvdc );

		// update the hashTable
		if( xvdcHashTbl == null ) {
			xvdcHashTbl = new Hashtable();
			Debug.out(2L,"XVirtualAdapter, addVirtualDevConnection()","************** new hashTable");
		}
		xvdcHashTbl.put( new Integer(xvdc.getID()), xvdc );
	}

	/** this VirtualAdapter is not under the same Client as the SANBridge */
	public final boolean notLocalClient() {
		// The parent must be an XSANClient; names are compared case-sensitively.
		XSANClient xsclnt = (XSANClient)getParent();
		XSANBridge xsb    = getSANBridge();
		return !xsclnt.getName().equals( xsb.getName() );
	}

	/**
	 * remove this VirtualDevConnection from the list.
	 * @param xvdc	Removing this XVirtualDevConnection object from the list.
	 */
	public final void removeVirtualDevConnection( XVirtualDevConnection xvdc ) {
		xvdc.getVirtualDev(); // refreshes the cached relatedXVD of this VDC

		// use the removeElement() method before removeing from hashTable below,
		// because the to-be-removed VDC maybe different with the one in the xvdcList,
		// but their ID and bridgeName are the same
		xvdcList.removeElement( xvdc );

		// This clears any further entries with the same ID, whatever their bridge. After a removal
		// i is not advanced, because the next element has shifted into slot i. For example, with
		// IDs [5, 5, 9] and ID 5, both 5s go and 9 stays.
		int i=0, size = xvdcList.size();
		while( i<size ) {
			if( ((XVirtualDevConnection)xvdcList.elementAt(i)).getID() == xvdc.getID() ) {
				xvdcList.removeElementAt(i);
				size--;
				continue;
			}
			i++;
		}

		if( xvdcHashTbl != null ) {
			xvdcHashTbl.remove( new Integer(xvdc.getID()) );
		}

		// add xvdc to the removedNodes[]
		addRemovedNode( xvdc );

		// should not remove the VirtualAdapter from local client
		if( xvdcList.size() == 0 && notLocalClient() ) {
			XSANClient xsc = (XSANClient)getParent();
			xsc.removeVirtualAdapter( this );
		}
	} // removeVirtualDevConnection(

	/**
	 * return the VirtualDevConnection that has the same ID
	 * @param conn	To find this XVirtualDevConnection object in the list.
	 * @return ref to XVirtualDevConnection
	 */
	public final XVirtualDevConnection getVirtualDevConnection( XVirtualDevConnection conn ) {
		// A table hit counts only when the bridge name also matches, ignoring case. Otherwise the
		// list is scanned, because the table holds one connection per ID and a connection on
		// another bridge can only be found there.
		XVirtualDevConnection xvdc = null;

		// looking up the hashTable first to prevent the overhead of using Enumeration
		if( xvdcHashTbl != null ) {
			xvdc = (XVirtualDevConnection)xvdcHashTbl.get( new Integer(conn.getID()) );
			if( xvdc != null && xvdc.getBridgeName().equalsIgnoreCase( conn.getBridgeName() ) )
				return xvdc;
		}

		Enumeration enumVDC = enumVirtualDevConnections();
		while( enumVDC.hasMoreElements() ) {
			xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if( xvdc.getID() == conn.getID() &&
			    xvdc.getBridgeName().equalsIgnoreCase( conn.getBridgeName() ) )
				return xvdc;
		}

		return null;
	} // getVirtualDevConnection(


	/**
	 * Is match what is query?
	 * @param xpaMatched	XPhysicalAdapter to be compared
	 * @return boolean value
	 */
	public final boolean isMatch( XPhysicalAdapter xpaMatched ) {
		// Virtual (2) and replica (4) adapters never match. Only the first connection is
		// consulted, and an adapter with no connections gives false.
		if( getType() == 2 ||
		    getType() == 4 )
			return false;

		Enumeration enumVDC = xvdcList.elements();
		if( enumVDC.hasMoreElements() ) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			XVirtualDev xvd = xvdc.getVirtualDev();
			XPhysicalDev xpd = xvd.getDirectPhysicalDev();
			XPhysicalAdapter xpa = xpd.getPhysicalAdapter();
			return ( xpa.getNumber() == xpaMatched.getNumber() );
		}
		return false;
	}

	/**
	 * check whether any connection on this adapter has this ID and LUN
	 */
	public boolean isScsiIDUsed( IDandLUN id ) {
	   // The pair compared is the connection's ID with its LUN, as built by getIDandLUN.
	   Enumeration enumVDC = enumVirtualDevConnections();
	   while( enumVDC.hasMoreElements() ) {
		   XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
		   IDandLUN vdc_il = xvdc.getIDandLUN();
		   if( vdc_il.compareTo(id) == 0 ) {
			   return true;
		   }
	   }
	   return false;	
	}
	
	/**
	 * check whether any connection on this adapter uses this SCSI ID and LUN
	 */
	public boolean isScsiIDUsed( int id, int lun ) {
		Enumeration enumVDC = enumVirtualDevConnections();
		while( enumVDC.hasMoreElements() ) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if( xvdc.getSCSIID() == id && xvdc.getLUN() == lun ) {
				return true;
			}
		}
		return false;
	}

    /**
     * check whether any connection on this adapter uses this channel, SCSI ID and LUN
     */
    public boolean isScsiIDUsed( int channel, int id, int lun ) {
        Enumeration enumVDC = enumVirtualDevConnections();
        while( enumVDC.hasMoreElements() ) {
            XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
            if( xvdc.getChannel() == channel && xvdc.getSCSIID() == id && xvdc.getLUN() == lun ) {
                return true;
            }
        }
        return false;
    }

    
	/**
	 * check whether any connection on this adapter uses this SCSI ID
	 */
	public boolean isScsiIDUsed( int id ) {
		// Channel and LUN are ignored here: any connection with this SCSI ID marks it used.
		Enumeration enumVDC = enumVirtualDevConnections();
		while( enumVDC.hasMoreElements() ) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if( xvdc.getSCSIID() == id ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check if there is an available SCSI ID.  Make sure a valid ID exists before calling
	 * getAvailableSCSIID
	 */
	public boolean hasAvailableSCSIID() {
		int newID;
		for( newID = 0; newID < 7; newID++ ) {
			if( !isScsiIDUsed(newID) ) {
				return true;
			}
		}
		// These are the same ranges as getAvailableSCSIID, so this is true exactly when that
		// method returns something other than -1.
		for( newID = 8; newID < 16; newID++ ) {
			if( !isScsiIDUsed(newID) ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * getAvailableSCSIID - returns the first unused SCSI ID in 0-15, skipping ID 7
	 *@return int - scsiID. -1 : can't find a valid number
	 */
	public int getAvailableSCSIID() {
		// Candidates are 0-6, then 8-15. For example, with 0-6 all taken the result is 8; with all
		// fifteen taken it is -1.
		int newID;
		for( newID = 0; newID < 7; newID++ ) {
			if( !isScsiIDUsed(newID) ) {
				return newID;
			}
		}
		for( newID = 8; newID < 16; newID++ ) {
			if( !isScsiIDUsed(newID) ) {
				return newID;
			}
		}
		return -1;
	}

	/**
	 * set bridge name
	 * @param bridgeName	bridge name to be set.
	 */
	public final void setBridge( String bridgeName ) {
		bridge = bridgeName;
	}

	/**
	 * set channels.
	 * @param channelCount	number of channels to be set.
	 */
	public final void setChannels( int channelCount ) {
		channels = channelCount;
	}

	/**
	 * set number.
	 * @param adapterNumber	adapter number to be set.
	 */
	public final void setNumber( int adapterNumber ) {
		number = adapterNumber;
	}

	/**
	 * set SCSIID
	 * @param scsiIDValue SCSIID to be set.
	 */
	public final void setSCSIID( int scsiIDValue ) {
		scsiID = scsiIDValue;
	}

	/**
	 * set type
	 * @param typeName	type to be set.
	 */
	public final void setType( String typeName ) {
		// Matching is case-insensitive; an unrecognised name leaves type unchanged.
		if( typeName.equalsIgnoreCase("direct")  ) {
		    type = 1;
		} else if( typeName.equalsIgnoreCase("virtual") ) {
		    type = 2;
		} else if( typeName.equalsIgnoreCase("replica") ) {
		     type = 4;
		}
	}
	/**
	 * There is no range check; a value other than 1, 2 or 4 makes getTypeStr return null when
	 * writing.
	 */
	public final void setType( int typeValue ) {
		type = typeValue;
	}

	/**
	 * is this XVirtualAdapter for REPLICA type VirutalDevs ?
	 */
	public final boolean isReplicaAdapter() {
		return (4 == type);
	}

	/**
	 * get bridge name
	 * @return the name of bridge that this VirtualAdapter is on.
	 */
	public final String getBridgeName() {
		return bridge;
	}

	/**
	 * get type
	 * @return the type of this VirtualAdapter.
	 */
	public final int getType() {
		return type;
	}

	/**
	 * get SCSIID
	 * @return the SCSIID number.
	 */
	public final int getSCSIID() {
		return scsiID;
	}

	/**
	 * get number
	 * @return The number of this VirtualAdapter.
	 */
	public final int getNumber() {
		return number;
	}

	/**
	 * get number of channels
	 * @return number of channels
	 */
	public final int getChannels() {
		return channels;
	}

	/**
	 * Provides Enumeration of all xvdcList
	 * @return Everyone in xvdcList, next with Enumeration.nextElement
	 */
	public final Enumeration enumVirtualDevConnections() {
		return xvdcList.elements();
	}

	/**
	 * compare by adapter number, then by bridge name
	 * @param xva	XVirtualAdapter to be compared.
	 * @return 0 for equal, negative for less, positive for more than.
	 */
	public final int compareTo( XVirtualAdapter xva ) {
		// Order is by adapter number, then by bridge name ignoring case; connections are not
		// compared.
		if( number - xva.number != 0 )
			return (number - xva.number);
		else
			return bridge.compareToIgnoreCase( xva.bridge );
	}

	/**
	 * implements the Comparator interface
	 * @param o1 Comparator Object to be compared
	 * @param o2 Comparator Object to be compared with
	 *
	 * @return result of o1.compareTo(o2)
	 */
	public final int compare( Object o1, Object o2 ) {
		// Neither field of this instance is used, so any XVirtualAdapter can serve as the
		// comparator. Objects of another class throw ClassCastException.
		XVirtualAdapter va1 = (XVirtualAdapter) o1;
		XVirtualAdapter va2 = (XVirtualAdapter) o2;
		return va1.compareTo( va2 );
	}

	///////////////////////////////////////////////////////////////
	// cleanup function
	///////////////////////////////////////////////////////////////

	/**
	 * Discard and free up
	 */
	public final void cleanup() {
		// Reset to null so that a later add rebuilds the table.
		if( xvdcHashTbl != null ) {
			xvdcHashTbl.clear();
			xvdcHashTbl = null;
		}

		super.cleanup();
	}

} // XVirtualAdapter class
