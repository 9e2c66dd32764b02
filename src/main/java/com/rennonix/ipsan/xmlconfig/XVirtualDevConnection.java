package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Const;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 *	Include an ID and access attribute
 *
 *  @see XVirtualDev
 */
public class XVirtualDevConnection extends XNode
{

	public static final int	DEFAULT_CHANNEL = 0;


	protected String	bridge;		///< bridge the virtual dev is on
	protected int		id;			///< unique identifier for the dev used for bridge msg
	protected String	vdevname;	///< virtual dev name used for repository
	protected String	keycode;	///< keycode of the virtual dev, if any.
	protected int		access;		///< access rights from the client to the device
	protected int		channel;	///< channel number for this PD <0-3> (Typ 0)
	protected int		scsiID;		///< SCSI ID for the client OS
	protected int		lun;		///< Logical device number (LUN)   <0-254>

	/**
	 * -1 means no client connection; isClientConnected tests only this value.
	 */
	private   int		m_connAccess;	///< active access rights for PDs connected to
										//  virtual devices.
										//  (-1) indicates not connected

	// cached XVirtualDev resolved by getVirtualDev()
	private XVirtualDev relatedXVD = null;


	// NON-public constructor
	protected XVirtualDevConnection()
	{}

	protected XVirtualDevConnection(Node node, XNode parent) {
		super( node, parent );
	}

	public XVirtualDevConnection(XMLNode node, XNode parent ) {
		super( node, parent );
	}

	public XVirtualDevConnection( XMLNode node, XNode parent, boolean parseChildren ) {
		super( node, parent, parseChildren );
	}

	public XVirtualDevConnection(XVirtualDev xvd, XVirtualAdapter xva) {
	    this(xvd, xva, null);
	}
	
	/**
	 * Defaults come first, so a null xvd leaves ID, SCSI ID and LUN at -1 with no parent. Only the
	 * parent link is set; the connection is not added to xva's list here.
	 */
	public XVirtualDevConnection(XVirtualDev xvd, XVirtualAdapter xva, XVirtualAdapter xvafop) {

		setDefaults();
		
		if(xvd == null) {
		    return;
		}
		
		parent = xva;
		id = xvd.id;  // referencing the Virtual Dev ID
		vdevname = new String(xvd.name);
		bridge = xva.getBridgeName();

		relatedXVD = xvd;
		// Copy-manager devices always get SCSI ID 0 and LUN 0 on the default channel, without
		// checking what is already in use.
		if( xvd.isCopyManager() ) {
			scsiID = 0;
			lun = 0;
		} else {
			XSANBridge xsb = xva.getSANBridge();
			XSANClient xsclnt = (XSANClient)xva.getParent();
			// For the bridge's own client, the first free channel, SCSI ID and LUN is taken,
			// searching channel, then ID, then LUN. A triple counts as free only when it is unused
			// on xva and, when given, on xvafop too.
			if( xsb.isLocalClient( xsclnt ) ) {
				// find the first free channel / SCSI ID / LUN on this adapter (and the other one, if given)
				boolean found = false;
				int loopLun;
				// With Const.useVbdi the limits are LUNs 0-254 on IDs 0-15; otherwise LUNs 0-7,
				// with ID 7 skipped. That gives 4 x 15 x 8 = 480 candidates without useVbdi and 4
				// x 16 x 255 = 16320 with it. If none is free, channel stays 0 and SCSI ID and LUN
				// stay -1.
				if( Const.useVbdi ) {
					loopLun = 0xFF;
				} else {
					loopLun = 0x08;
				}
		        						
				for( int chan = 0; chan < 4 && !found; ++chan ) {
					for( int ID = 0; ID < 16 && !found; ++ID ) {
						int LUN = 0;

						if( ID == 7 && !Const.useVbdi ) {
							continue;
						}

						On_VD_Channel_SCSILUN:
							while ( LUN < loopLun ) {
								if( xva.isScsiIDUsed( chan, ID, LUN ) || (xvafop != null && xvafop.isScsiIDUsed(chan, ID, LUN)) ) {
									LUN++;
								} else {
									channel = chan;
									scsiID = ID;
									lun = LUN;
									found = true;
									// This leaves only the LUN loop; found ends the ID and channel
									// loops.
									break On_VD_Channel_SCSILUN;
								}
							} // while
					} //for ID
				} // for chan
			
			} else {
				
				// For other clients the channel stays 0. Tape devices on a TLE client are fixed at
				// ID 0 and LUN 0; others take the adapter's first free SCSI ID, which may be -1,
				// with LUN 0.
				if(xsclnt.isTLEClient() && xvd.isTape()) {
					scsiID = 0x00;
					lun = 0x00;
				} else {
					scsiID = xva.getAvailableSCSIID();
					lun = 0;				
				}
			
			}
		}

	}


	// set all attributes to default values
	protected void setDefaults()
	{
		// 2 is write access, which getExclusive treats as exclusive.
		access			= 2;
		channel			= DEFAULT_CHANNEL;
		bridge          = "";
		id				= -1;     // null id
		vdevname        = "";
		keycode         = "";
		scsiID			= -1;	// invalid scsidid
		lun				= -1;	// invalid lun
		m_connAccess    = -1;
	}

	// populate all the attributes from bsearchNode to Object
	// WARNING: can't be final if needed to be overriden by subclass
	protected void populateAttributes( XMLNode node ) {
		// bridge and id come from the key list and the rest from the attribute list; unknown names
		// are ignored.
		for (int i = 0; i < node.key.length; i++) {
			String key = new String(node.key[i].name);
			byte[] value = node.key[i].value;

			if( key.equalsIgnoreCase("bridge") ) {
				setBridge( getAttributeString( value ) );
  			} else if( key.equalsIgnoreCase("id") ) {
				setID( getAttributeInt( value ) );
 			}
 		}

		for (int i = 0; i < node.attr.length; i++) {
			String key = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;

			if( key.equalsIgnoreCase("vdevname") ) {
				setVDevName( getAttributeString( value ) );
  			} else if( key.equalsIgnoreCase("access") ) {
				setAccess( getAttributeString( value ) );
  			} else if( key.equalsIgnoreCase("channel") ) {
				setChannel( getAttributeInt( value ) );
  			} else if( key.equalsIgnoreCase("scsiID") ) {
				setScsiID( getAttributeInt( value ) );
  			} else if( key.equalsIgnoreCase("lun") ) {
				setLun( getAttributeInt( value ) );
   			} else if( key.equalsIgnoreCase("keycode") ) {
				setKeyCode( getAttributeString( value ) );
			}
 		}
	}

	protected void traverseChildren( XMLNode node ) {
		// nothing to traverse
	}
	// populate all the attributes from r to Object
	protected void populateAttributes( Node node ) {
		setBridge(  getNamedAttributeString( node, "bridge"   ) );
		setID(	    getNamedAttributeInt(    node, "id"       ) );
		setVDevName(getNamedAttributeString( node, "vdevname" ) );
		setAccess(  getNamedAttributeString( node, "access"   ) );
		setChannel( getNamedAttributeInt(    node, "channel"  ) );
		setScsiID(  getNamedAttributeInt(    node, "scsiID"   ) );
		setLun(     getNamedAttributeInt(    node, "lun"      ) );
		setKeyCode( getNamedAttributeString( node, "keycode"  ) );
	}

	protected void traverseChildren( Node node ) {
		// none
	}

	protected void write( Writer w, int indentLevel ) {
		try {
			writeIndent( w, indentLevel );
			w.write( "<VirtualDevConnection" );
			writeAttribute( w, "bridge", bridge );
			// The default passed for each value (-1, channel 0, write access) matches setDefaults.
			writeAttribute( w, "id", id, -1 );
			writeAttribute( w, "vdevname", vdevname );
			writeAttribute( w, "access", XmlUtil.getAccessXMLString(access),
					        XmlUtil.getAccessXMLString(2) );
			writeAttribute( w, "channel", channel, DEFAULT_CHANNEL );
			writeAttribute( w, "scsiID", scsiID, -1 );
			writeAttribute( w, "lun", lun, -1 );
			writeAttribute( w, "keycode", keycode);
			writeBaseAttributes( w );
			w.write( "/>\n" );
		} catch (IOException e) {
			throw new RuntimeException( e );
		}
	}

	// all the get methods

	/**
	 * get bridge name
	 * @return Bridge name for ref
	 */
	public final String getBridgeName() {
		return bridge;
	}

	/**
	 * get unique ID
	 * @return ID for this object
	 */
	public final int getID() {
		return id;
	}

	/** get the lun */
	public final int getLun() {
		return lun;
	}

	/**
	 * get virtual dev name
	 * @return name of the virtual dev, empty if not set
	 */
	public final String getVDevName() {
		return vdevname;
	}

	/**
	 * get keycode
	 * @return keycode string
	 */
	public final String getKeyCode() {
		return keycode;
	}

	/**
	 * Gets the access attribute
	 * @return	access attribute for this connection
	 */
	public final int getAccess() {
		return access;
	}

	/**
	 * Gets the channel
	 * @return channel for this connection
	 */
	public final int getChannel() {
		return channel;
	}

	/**
	 * Gets the SCSI ID
	 * @return SCSI ID for this connection
	 */
	public final int getSCSIID() {
		return scsiID;
	}

	/**
	 * check if this connection is exclusive
	 * @return tells if connection is Exclusive
	 */
	public final boolean getExclusive() {
		// Only write access (2) is exclusive; values outside 1-4 also count as exclusive.
		switch( getAccess() ) {
		case 2:
			return true;
		case 1:
		case 3:
		case 4:
			return false;
		}
		return true;
	}

	///////////////////////////////////////////////////////////////
	// SettingMethods
	///////////////////////////////////////////////////////////////

	/**
	 * set Bridge
	 * @param bridgeName	Set bridge name.
	 */
	public final void setBridge( String bridgeName ) {
		// bridgeName must not be null, since new String(null) throws NullPointerException.
		bridge = new String( bridgeName );
	}

	/**
	 * set ID
	 * @param connID	Set unique ID.
	 */
	public final void setID( int connID ) {
		id = connID;
	}

	/**
	 * set vdevname
	 * @param devName	unique name for VDevName
	 */
	public void setVDevName( String devName ) {
		// devName must not be null, for the same reason as in setBridge.
		vdevname = new String( devName );
	}

	/**
	 * set keycode
	 * @param keyCodeValue	set keycode
	 */
	public void setKeyCode( String keyCodeValue ) {
		// The value is stored as given, so null is kept.
		keycode = keyCodeValue;
	}

	/**
	 * Sets Access Attribute from its XML name
	 * @param accessName	access name; null means write
	 */
	protected void setAccess( String accessName ) {
		// An unrecognised name leaves access unchanged.
		if( accessName == null ) {
			access = 2;
		} else if( accessName.equalsIgnoreCase("readonly") ) {
			access = 1;
		} else if( accessName.equalsIgnoreCase("write") ) {
			access = 2;
		} else if( accessName.equalsIgnoreCase("writeorread") ) {
			access = 3;
		} else if( accessName.equalsIgnoreCase("write_nonexclusive") ) {
			access = 4;
		}
	}

	/**
	 * Sets Access Attribute
	 * @param acc	set the access
	 */
	public void setAccess( int acc ) {
		// Values outside 1-4 are ignored.
		switch( acc ) {
		case 1:
		case 2:
		case 3:
		case 4:
			access = acc;
		}
	}

	/**
	 * sets the channel
	 * @param channelNumber	set channel
	 */
	public final void setChannel( int channelNumber ) {
		channel = channelNumber;
	}

	/**
	 * sets the SCSIID
	 * @param scsiIDValue	set SCSIID
	 */
	public final void setScsiID( int scsiIDValue ) {
		scsiID = scsiIDValue;
	}

	/** set LUN [0-254] */
	public void setLun( int lunNumber ) {
		// The value is clamped to 0-254: -5 gives 0, and 300 gives 254.
		if(lunNumber < 0) {
			lun = 0x00;
		} else if(lunNumber > 0xFE) {
			lun = 0xFE;
		} else {
			lun = lunNumber;
		}
	}

	// get and setConnAccess
	public final int getConnAccess() {
		return m_connAccess;
	}

	public final boolean isClientConnected() {
		return ( m_connAccess != -1 );
	}

	public final void setConnAccess( int connAccess) {
		m_connAccess = connAccess;
	}

	///////////////////////////////////////////////////////////////
	// RelationShip methods
	///////////////////////////////////////////////////////////////

	/** get my parent XVirtualAdapter Object */
	public final XVirtualAdapter getVirtualAdapter() {
		return ( (XVirtualAdapter)getParent() );
	}

	/** get my adapter number
	 *	@return the virtual adapter number
	 */
	public final int getAdapterNumber() {
		return getVirtualAdapter().getNumber();
	}

	/** get the rootParent XSANClient Object */
	public final XSANClient getSANClient() {
		return ( (XSANClient)getVirtualAdapter().getParent() );
	}

	public XVirtualDev getVirtualDev() {
		return getVirtualDev( getSANBridge() );
	}

	/** get the XVirtualDev Object that it is connected to
	 *  This also goes through every device on the bridge
	 */
	public XVirtualDev getVirtualDev(XSANBridge xsb) {

		// The cache is used only for the same bridge object and an unchanged ID; otherwise the
		// bridge is searched again.
		if( relatedXVD != null &&
		    relatedXVD.getSANBridge() == xsb &&
            relatedXVD.getID() == id ) {
			return relatedXVD;
		}

		XVirtualDev xvd = null;
		// This local shadows the bridge-name field, which is not used below.
		XSANBridge bridge = xsb;

		// Search order is virtual devs, then copy-manager resources, then the TLE repository when
		// enabled; the first ID match is cached.
		Enumeration enumVD = bridge.enumVirtualDevs();
		while( enumVD.hasMoreElements() ) { // search for the virtual dev
			xvd = (XVirtualDev)enumVD.nextElement();
			if( id == xvd.getID() ) {
				relatedXVD = xvd;
				return xvd;
			}
		}
		Enumeration enumCM = bridge.enumCopyManagerResources();
		while( enumCM.hasMoreElements() ) { // search for the virtual dev
			xvd = (XVirtualDev)enumCM.nextElement();
			if( id == xvd.getID() ) {
				relatedXVD = xvd;
				return xvd;
			}
		}

		if( bridge.isTLEEnabled() ) {
			xvd = bridge.getTLERepository();
			if( id == xvd.getID() ) {
				relatedXVD = xvd;
				return xvd;
			}
		}

		// A miss clears the cache, so a stale device is not returned later.
		relatedXVD = null;
		return null;        // not found
	}

	/** get Lun*/
	public final int getLUN() {
		return lun;
	}

	/** get client ID*/
	public final int getClientID() {
		return getSANClient().getID();
	}

	/** get client Name*/
	public final String getClientName() {
		XSANClient xsc = getSANClient();
		return xsc.getName();
	}

	///////////////////////////////////////////////////////////////
	// Util Methods
	///////////////////////////////////////////////////////////////

	/**
	 * compare by virtual dev name, ignoring case
	 * @param xvdc	To compare with this object
	 * @return 0 for equal, negative for less, positive for more than; 1 if xvdc is null.
	 */
	public final int compareTo( XVirtualDevConnection xvdc ) {
		// This orders by virtual dev name ignoring case, not by ID, so two connections can compare
		// equal here yet differ in ID.
		if ( xvdc == null ) return 1;
		return vdevname.compareToIgnoreCase( xvdc.vdevname );
	}

	/** get the IDandLun from this XVDC object */
	public IDandLUN getIDandLUN() {
		// Built from the connection ID, not from its SCSI ID.
		return new IDandLUN( getID(), getLUN() );
	}

	/** getCategory() */
	public int getCategory() {
		XVirtualDev xvd = getVirtualDev();
		if (xvd != null) {
			return xvd.getCategory();
		}
		// 2 is returned when no virtual dev is found.
		return 2;		
	}

	///////////////////////////////////////////////////////////////
	// cleanup function
	///////////////////////////////////////////////////////////////

	/**
	 * Discard and free up
	 */
	public final void cleanup() {
		// Dropping the cache makes a reused connection resolve its device again.
		relatedXVD = null;

		super.cleanup();
	}

} // XVirtualDevConnection class
