/*
 * Holds one storage server's configuration tree in memory and answers queries about it. The tree
 * is filled from XML in one of two ways: a DOM node read whole, or an RPC XMLNode batch whose ADD,
 * UPDATE and DELETE commands build, patch or drop the seven child sections. write serialises the
 * tree back to XML. Most methods walk the physical-resources, logical-resources and client-list
 * sections to find, count or filter devices, adapters, clients, tapes and WWPNs. The free-space
 * methods rebuild every physical device's allocated ranges from all resource segments before
 * subtracting them. Failover queries reach the partner bridge through the ISANBridge user object;
 * failover and job state come from a separately refreshed DSANBridge, and the feature getters read
 * a CompatibilityTable that must be set before they are called.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.GenUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A subclass of XNode. The attribute readers (getAttributeString, getNamedAttributeLong and the
 * like), writeIndent, writeAttribute, writeBaseAttributes, getUserObject and the ops vector used
 * here all come from XNode.
 */
public class XSANBridge extends XNode
{
	/**
	 * Properties section. It is null until an ADD subnode or a DOM child sets it, and
	 * writeChildren treats it as optional. The license, feature switches, statistics options,
	 * inquiry string and conf-volume guid are reached only through it, so those accessors expect
	 * it to be present.
	 */
	protected XProperties               xprops;            //	Properties
	protected XSANBridgeInfo            xsbi;              //	SANBridgeInfo
	/**
	 * Present when this server acts as failover primary; its secondary server name locates the
	 * partner bridge. When both this field and xfos are set, the setup counts as active-active.
	 */
	protected XFailoverPrimary          xfop;              //	FailoverPrimary
	/**
	 * Present when this server acts as failover secondary; its primary server name locates the
	 * partner when xfop is null. With failover disabled on it, isInSuspendedState reports true.
	 */
	protected XFailoverSecondary        xfos;              //	FailoverSecondary
	/**
	 * Physical devices, adapters, storage pools and block devices. writeChildren writes it without
	 * a null check, and the free-space, WWPN and device lookups read it directly.
	 */
	protected XPhysicalResources        xpr;               //	Physical Resources
	/**
	 * Logical resources: SAN, NAS, replica, snapshot, cache, hot zone, TLE and BMR groups, the
	 * snapshot group list and the ID manager. Most virtual-device queries forward here, and
	 * populateAllPDevsAllocRange does nothing while it is null.
	 */
	protected XLogicalResources         xlr;               //	Logical Resources
	/**
	 * Client list. writeChildren writes it without a null check, and every client, WWPN-pair and
	 * iSCSI-target query walks it.
	 */
	protected XSANClientList            xscl;              //	SAN Client List

	protected String               name;
	protected String               ipAddr;
	/**
	 * Configuration instance taken from the XML attributes; incrementInstance raises it by one and
	 * write emits it.
	 */
	protected int                  instance;
	/**
	 * Kept as the attribute text, not parsed into a time.
	 */
	protected String timestamp;
	protected String                group;

	protected String               groupName;
	protected String               groupMember;
	/**
	 * Read as an int from RPC attributes but as a long from DOM attributes; write emits it either
	 * way.
	 */
	protected long                 groupTimestamp;
	/**
	 * Set only on the DOM path through populateAttributes; write does not emit it.
	 */
	private long		            checksum;

	/**
	 * Written by setInquiryString and reset by setDefaults, but getInquiryString returns the
	 * properties section's value, not this field.
	 */
	private String		m_vdevInquiry;
	/**
	 * Instance number kept apart from instance; setDXMLInstance and getDXMLInstance are its only
	 * readers and writers besides setDefaults.
	 */
	private int		    dxmlInstance;
	/**
	 * Change flag that callers set and read through setConfigChanged and isConfigChanged;
	 * setDefaults clears it.
	 */
	private boolean	    isConfigChanged;

	private RangeList   allocRangeList;
	private RangeList   freeRangeList;

	/**
	 * Deep copy taken by cloneMyself, and therefore by commit, and returned by getClonedSANBridge;
	 * it is null until the first copy.
	 */
	private XSANBridge  xsbCloned;

	/**
	 * Server limits start from these defaults until the login limits arrive through the setters.
	 * Some setters ignore non-positive values; for others the getter substitutes a fallback
	 * instead.
	 */
	private int     m_MaxVDev = 20480;
	private int     m_MaxDisk = 256;
	private int     m_NumDisk = 0;
	private int     m_MaxGroup = 64;
	private int     m_MaxPDevSections = 64;
	/**
	 * Stored by setMAXMB_VDEV and returned by the no-argument getMAXMB_VDEV; the overload taking a
	 * resource type computes its own value and never reads this field.
	 */
	private long    m_MAXMB_VDEV =  2097152L;
	private int     m_MaxSANDev = 20480;
	private int     m_MaxTimeMark = 256;
	private int     m_MaxTargets = 32;
	private int     m_MaxVTapes = 20480;
	private int     m_MaxVLibs = 32;
	private int     m_MaxVDrives = 256;
	private int     m_MaxTapeSizeGB = 200;

	/**
	 * Integer.MAX_VALUE means no client limit until setMaxClients stores a positive value.
	 */
	private int     m_MaxClients = Integer.MAX_VALUE;

	/**
	 * TLE size in MB, plain get and set with no range check.
	 */
	private long    m_TLESizeMB = 200L;

	/**
	 * Holds the current and previous failover state and the current and previous job instance.
	 * refreshDNode replaces or updates it, and setDefaults replaces it with a fresh object.
	 */
	private DSANBridge m_dsb;

	//****************
	//	compatibility
	//****************
	private int m_major;
	private int m_minor;
	/**
	 * Feature table read by getMajor, getMinor and every support getter that uses it. It is set
	 * only by setDefaults(ct) or setCompatibilityTable; the constructors pass their table to XNode
	 * but do not store it here.
	 */
	private CompatibilityTable m_ct;

	/**
	 * Error lines kept for hasNaviCLIError; null until setNaviCLIErrLines is called.
	 */
	private String[] naviCLIErrLines = null;
	/**
	 * Flag set through updateAttentionRequired and read through hasAttentionRequired; nothing else
	 * in the class changes it.
	 */
	private boolean attentionRequired = false;

	/**
	 * Leaves every section null; a bridge built this way gets its sections through the setters,
	 * which also reparent them.
	 */
	protected XSANBridge ()
	{
	}

	/**
	 * Builds from a DOM node. The DOM overloads of populateAttributes and traverseChildren below
	 * handle this node type and, unlike the RPC path, also read checksum.
	 */
	protected XSANBridge ( Node node, XNode a_parent )
	{
		super( node, a_parent );
	}

	/**
	 * Builds from an RPC XMLNode and passes a null compatibility table to XNode; m_ct is not set
	 * by any constructor.
	 */
	protected XSANBridge ( XMLNode node, XNode a_parent )
	{
		super( node, a_parent, null );
	}

	/**
	 * Same as the two-argument RPC constructor, but the table is handed on to XNode; callers still
	 * use setDefaults(ct) or setCompatibilityTable to fill m_ct.
	 */
	protected XSANBridge ( XMLNode node, XNode a_parent, CompatibilityTable ct )
	{
		super( node, a_parent, ct );
	}

	/**
	 * Resets every field through setDefaults and only then stores the table. setDefaults itself
	 * does not touch m_ct, so a table stored earlier survives a plain reset.
	 */
	public void setDefaults( CompatibilityTable ct )
	{
		setDefaults();
		m_ct = ct;
	}

	/**
	 * Puts the bridge back to an empty state: all seven sections null, strings empty, numbers
	 * zero, fresh empty range lists, no clone, the config-changed flag cleared and a new
	 * DSANBridge. Failover and job queries therefore read that new object until refreshDNode runs.
	 * The limit fields and m_ct are not reset here.
	 */
	public void setDefaults()
	{
		super.setDefaults();

		xprops = null;
		xsbi = null;
		xpr = null;
		xlr = null;
		xscl = null;
		xfop = null;
		xfos = null;
		//
		checksum = 0;
		instance = 0;
		dxmlInstance = 0;
		name = "";
		ipAddr = "";
		timestamp = "";
		group = "";
		groupName = "";
		groupMember = "";
		groupTimestamp = 0;
		xsbCloned = null;
		allocRangeList = new RangeList();
		freeRangeList = new RangeList();
		isConfigChanged = false;
		m_vdevInquiry = "FALCON  IPSTOR DISK     v1.0";
		//
		m_dsb = new DSANBridge();
	}

	/**
	 * Matches attribute names case-insensitively and ignores unknown ones, so attributes may come
	 * in any order; a repeated name keeps its last value. checksum is not read on this path.
	 */
	protected void populateAttributes( XMLNode node )
	{
		int i;
		for ( i = 0; i < node.attr.length; i++)
		{
			// new String(byte[]) decodes the name bytes with the platform default charset; values
			// are decoded by the XNode helpers.
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			//
			if(  attrName.equalsIgnoreCase("name") )
			{
				setName( getAttributeString(attrValue) );
			}
			else if(  attrName.equalsIgnoreCase("ipAddr") )
			{
				setIPAddr( getAttributeString(attrValue) );
			}
			else if(  attrName.equalsIgnoreCase("timestamp") )
			{
				setTimestamp( getAttributeString(attrValue));
			}
			else if(  attrName.equalsIgnoreCase("instance") )
			{
				setInstance( getAttributeInt(attrValue) );
			}
			//
			else if(  attrName.equalsIgnoreCase("group") )
			{
				setGroup( getAttributeString(attrValue) );
			}
			else if(  attrName.equalsIgnoreCase("groupName") )
			{
				setGroupName( getAttributeString(attrValue) );
			}
			else if(  attrName.equalsIgnoreCase("groupMember") )
			{
				setGroupMember( getAttributeString(attrValue));
			}
			else if ( attrName.equalsIgnoreCase("groupTimestamp"))
			{
				// getAttributeInt yields an int, widened by setGroupTimestamp to long; the DOM
				// path reads the full long instead.
				setGroupTimestamp(getAttributeInt(attrValue));
			}
		}
	}

	/**
	 * Applies one batch of section changes in subnode order. ADD builds a new section and replaces
	 * any earlier one, UPDATE patches the existing section in place, and DELETE drops it to null.
	 * Unknown objType names and other command codes are ignored. For example, a batch holding
	 * DELETE SANClientList followed by ADD SANClientList ends with a freshly built list.
	 */
	protected void traverseChildren( XMLNode node )
	{
		int i;
		for ( i = 0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if ( type.equals("Properties"))
			{
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "SANXMLNode", " Add Properties" );

					xprops = new XProperties( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update Properties" );
					// UPDATE is skipped when no earlier ADD set the section. The same holds for
					// every UPDATE branch below.
					if (xprops != null)
						xprops.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete Properties" );
					xprops = null;
				}
			}
			else if ( type.equals("SANBridgeInfo"))
			{
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "SANXMLNode", " Add SANBridgeInfo" );
					xsbi = new XSANBridgeInfo( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update SANBridgeInfo" );
					if (xsbi != null)
						xsbi.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete SANBridgeInfo" );
					xsbi = null;
				}
			}
			else if ( type.equals("PhysicalResources"))
			{
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "SANXMLNode", " Add PhysicalResources" );
					xpr = new XPhysicalResources( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update PhysicalResources" );
					if (xpr != null)
						xpr.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete PhysicalResources" );
					xpr = null;
				}
			}
			else if ( type.equals("LogicalResources"))
			{
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "SANXMLNode", " Add LogicalResources" );
					xlr = new XLogicalResources( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update LogicalResources" );
					if (xlr != null)
						xlr.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete LogicalResources" );
					xlr = null;
				}
			}
			else if ( type.equals("SANClientList"))
			{
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					Debug.out(5L, "SANXMLNode", " Add SANClientList" );
					xscl = new XSANClientList( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update SANClientList" );
					if (xscl != null)
						xscl.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete SANClientList" );
					xscl = null;
				}
			}
			else if ( type.equals("FailoverPrimary") )
			{
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode", " Add FailoverPrimary" );
					xfop = new XFailoverPrimary( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update FailoverPrimary" );
					if (xfop != null)
						xfop.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete FailoverPrimary" );
					xfop = null;
				}
			}
			else if ( type.equals("FailoverSecondary") )
			{
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode", " Add FailoverSecondary" );
					xfos = new XFailoverSecondary( subNode, this );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5L, "SANXMLNode", " Update FailoverSecondary" );
					if (xfos != null)
						xfos.updateXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5L, "SANXMLNode", " Delete FailoverSecondary" );
					xfos = null;
				}
			}
		}

		// Runs once, after the whole batch, whichever sections changed, so the logical section's
		// next ID is refreshed after any ADD or UPDATE it received. It is skipped when there is no
		// logical section.
		if (xlr != null)
			xlr.refreshNextID();

	}

	/**
	 * Reads every attribute through the getNamedAttribute helpers, so the values for absent
	 * attributes are whatever those helpers return. Unlike the XMLNode path, this one also reads
	 * checksum and reads groupTimestamp as a long.
	 */
	protected void populateAttributes(Node node)
	{
		setName(getNamedAttributeString(node, "name"));
		setIPAddr(getNamedAttributeString(node, "ipAddr"));
		setTimestamp(getNamedAttributeString(node, "timestamp"));
		setGroup(getNamedAttributeString(node, "group"));
		setGroupName(getNamedAttributeString(node, "groupName"));
		setGroupMember(getNamedAttributeString(node, "groupMember"));
		setGroupTimestamp(getNamedAttributeLong(node, "groupTimestamp"));
		setChecksum(getNamedAttributeLong(node, "checksum"));
		setInstance(getNamedAttributeInt(node, "instance"));
	}

	/**
	 * Builds each known section from a DOM child matched by element name. There is no command
	 * here, so a later child with the same name replaces an earlier one. Text, comment and unknown
	 * children match no name and are skipped, and no refreshNextID runs on this path.
	 */
	protected void traverseChildren(Node node)
	{
		NodeList nodeList = node.getChildNodes();
		int i;

		for (i = 0; i < nodeList.getLength(); i++)
		{
			Node subNode = nodeList.item(i);

			String nodeName = subNode.getNodeName();

			// 在这里发现了关于不同NODE的创建定义
			// 下面几个就是组成一个SANBridge的要素。

			if (nodeName.equals("Properties"))
				xprops = new XProperties(subNode, this);
			else if (nodeName.equals("SANBridgeInfo"))
				xsbi = new XSANBridgeInfo(subNode, this);
			else if (nodeName.equals("PhysicalResources"))
				xpr = new XPhysicalResources(subNode, this);
			else if (nodeName.equals("LogicalResources"))
				xlr = new XLogicalResources(subNode, this);
			else if (nodeName.equals("SANClientList"))
				xscl = new XSANClientList(subNode, this);
			else if (nodeName.equals("FailoverPrimary"))
				xfop = new XFailoverPrimary( subNode, this );
			else if ( nodeName.equals("FailoverSecondary") )
				xfos = new XFailoverSecondary( subNode, this );
		}
	}

	/**
	 * An IOException is rethrown unchecked, so a failed write is reported to the caller.
	 * checksum and the DXML instance are not written.
	 */
	public void write(Writer w, int indent)
	{
		// Emits the opening tag and its attributes on one line, then the children one indent level
		// deeper, then the closing tag at the original indent.
		try
		{
			writeIndent(w, indent);
			w.write("<SANBridge");
			// Only the name goes through xmlString, here with a fourth argument for its default;
			// the other strings are passed as stored.
			writeAttribute(w, "name", xmlString( name ), xmlString("") );
			writeAttribute(w, "ipAddr", ipAddr);
			writeAttribute(w, "timestamp", timestamp);
			writeAttribute(w, "group", group);

			writeAttribute(w, "groupName", groupName);
			writeAttribute(w, "groupMember", groupMember);
			writeAttribute(w, "groupTimestamp", groupTimestamp);

			writeAttribute(w, "instance", instance);
			// The XNode base attributes follow this bridge's own attributes inside the same
			// opening tag.
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANBridge>\n");
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the sections in a fixed order: Properties, SANBridgeInfo, FailoverPrimary,
	 * FailoverSecondary, PhysicalResources, LogicalResources, SANClientList. Properties and the
	 * two failover sections are skipped when absent; the other four are written without a check,
	 * so they must be set before write is called.
	 */
	protected void writeChildren(Writer w, int indent)
	{
		if (xprops != null)
			xprops.write(w, indent);
		xsbi.write(w, indent);
		if ( xfop != null )
			xfop.write( w, indent );
		if ( xfos != null )
			xfos.write( w, indent );
		xpr.write(w, indent);
		xlr.write(w, indent);
		xscl.write(w, indent);
	}

	/**
	 * Points the new section's parent back at this bridge before storing it, as the other section
	 * setters do; passing null clears the section.
	 */
	public final void setProperties( XProperties properties )
	{
		if (properties != null)
			properties.parent = this;
		xprops = properties;
	}

	public final XProperties getProperties()
	{
		return  xprops;
	}

	public final void setInstance(int a_instance)
	{
		this.instance = a_instance;
	}

	public final int getInstance()
	{
		return this.instance;
	}

	/**
	 * The value is kept only in memory; write does not emit it.
	 */
	public final void setDXMLInstance( int a_instance )
	{
		dxmlInstance = a_instance;
	}

	public final int getDXMLInstance()
	{
		return dxmlInstance;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setIPAddr(String a_ipAddr)
	{
		this.ipAddr = a_ipAddr;
	}

	public final String getIPAddr()
	{
		return this.ipAddr;
	}

	///////////////////////////////////////////////////////
	//  Misc Items
	///////////////////////////////////////////////////////
	public final void setIsNASSyncServer( boolean isNASSyncServer )
	{
		// Forwards to the properties section, which must be present; every xprops-forwarding
		// accessor in this class has the same precondition.
		xprops.setIsNASSyncServer( isNASSyncServer );
	}

	public final boolean isNASSyncServer()
	{
		return xprops.isNASSyncServer();
	}

	///////////////////////////////////////////////////////
	//	Logical Resources
	///////////////////////////////////////////////////////
	public final XSANResources getSANResources()
	{
		// The resource-group getters here forward to the logical resources section and expect it
		// to be set; what they return for an absent group is up to that section.
		return xlr.getSANResources();
	}

	public final XNASResources getNASResources()
	{
		return xlr.getNASResources();
	}

	public final XBMRResources getBMRResources()
	{
		return xlr.getBMRResources();
	}

	public final XReplicaResources getReplicaResources()
	{
		return xlr.getReplicaResources();
	}

	public final XResourcePolicies getResourcePolicies()
	{
		return xlr.getResourcePolicies();
	}

	///////////////////////////////////////////////////////
	//Get SubObject Direct API
	///////////////////////////////////////////////////////
	public final XLogicalResources getLogicalResources()
	{
		return xlr;
	}

	public final XPhysicalResources getPhysicalResources()
	{
		return xpr;
	}

	public final XSnapshotResources getSnapshotResources()
	{
		// These three getters read the logical section's fields directly, so each returns null
		// when that group was never built.
		return xlr.xssr;
	}

	public final XCacheResources getCacheResources()
	{
		return xlr.xcr;
	}

	public final XHotZoneResources getHotZoneResources()
	{
		return xlr.xhzr;
	}

	///////////////////////////////////////////////////////
	// Enumerate SubObject
	///////////////////////////////////////////////////////
	public final Enumeration enumIPAddresses()
	{
		return xprops.enumIPAddresses();
	}

	public final Enumeration enumSANClients()
	{
		return xscl.enumSANClients();
	}

	public final Enumeration enumISCSIInitiators()
	{
		return xscl.enumISCSIInitiators();
	}

	/**
	 * Returns null, not an empty enumeration, when there is no logical section or no snapshot
	 * group list; a caller that iterates must check for null first.
	 */
	public final Enumeration enumSnapshotGroups()
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.enumSnapshotGroups();
			}
		}
		return null;
	}

	public final Enumeration enumSnapshotGroups( boolean publicOnly )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.enumSnapshotGroups( publicOnly );
			}
		}
		return null;
	}

	/**
	 * The getSnapshotGroups overloads follow the same null rule and pass their type and publicOnly
	 * filters straight to the group list.
	 */
	public final Vector getSnapshotGroups( )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.getSnapshotGroups( );
			}
		}
		return null;
	}

	public final Vector getSnapshotGroups( boolean publicOnly )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.getSnapshotGroups( publicOnly );
			}
		}
		return null;
	}

	public final Vector getSnapshotGroups( String groupType, boolean publicOnly )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.getSnapshotGroups( groupType, publicOnly );
			}
		}
		return null;
	}

	public final Vector getSnapshotGroups( String groupType )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.getSnapshotGroups( groupType );
			}
		}
		return null;
	}

	/**
	 * Scans the full group list with publicOnly false, so private groups are included, and returns
	 * the first group with the ID. It returns null when no group matches or there is no list.
	 */
	public final XSnapshotGroup getSnapshotGroupByID( int groupID )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				Enumeration enumSSG = xlr.xsgl.enumSnapshotGroups( false );
				XSnapshotGroup xssg = null;
				while( enumSSG.hasMoreElements() )
				{
					xssg = (XSnapshotGroup)enumSSG.nextElement();
					if( xssg.getID() == groupID )
					{
						return xssg;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Compares names with equals, so the match is case-sensitive; the first group with the name
	 * wins.
	 */
	public final XSnapshotGroup getSnapshotGroupByName( String groupName )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				Enumeration enumSSG = xlr.xsgl.enumSnapshotGroups( false );
				XSnapshotGroup xssg = null;
				while( enumSSG.hasMoreElements() )
				{
					xssg = (XSnapshotGroup)enumSSG.nextElement();
					if( xssg.getName().equals( groupName ) )
					{
						return xssg;
					}
				}
			}
		}
		return null;
	}

	/**
	 * False both for private groups and for IDs that match no group, so a false result does not
	 * prove the group exists.
	 */
	public final boolean isPublicGroup( int groupID )
	{
		XSnapshotGroup xsg = getSnapshotGroupByID( groupID );
		if( xsg != null )
		{
			return (! xsg.isPrivateGroup() );
		}
		return false;
	}

	/**
	 * Returns the first group, in enumSnapshotGroups order, that has the device as a member; null
	 * when none has it.
	 */
	public final XSnapshotGroup getSnapshotGroupByVID( int vid )
	{
		Enumeration enumSSG = enumSnapshotGroups();
		XSnapshotGroup xssg = null;
		while( enumSSG.hasMoreElements() )
		{
			xssg = (XSnapshotGroup)enumSSG.nextElement();
			if( xssg.getSnapshotMemberByID( vid ) != null )
			{
				return xssg;
			}
		}
		return null;
	}

	/**
	 * An empty string stands for "not in any group", so callers can show the result without a null
	 * check.
	 */
	public final String getSnapshotGroupNameByVID( int vid )
	{
		XSnapshotGroup xssg = getSnapshotGroupByVID( vid );
		if( xssg != null )
		{
			return xssg.getName();
		}
		return "";
	}

	/**
	 * new String copies the text, so a null argument throws NullPointerException; setGroupName and
	 * setGroupMember behave the same way.
	 */
	public final void setTimestamp( String timestamp )
	{
		this.timestamp = new String(timestamp);
	}

	public String getTimestamp()
	{
		return this.timestamp;
	}

	public final String getGroup()
	{
		return group;
	}
	public final void setGroup( String group )
	{
		this.group = group;
	}

	public final String getGroupName()
	{
		return groupName;
	}
	public final void setGroupName( String a_groupName )
	{
		this.groupName = new String( a_groupName );
	}

	public final String getGroupMember()
	{
		return groupMember;
	}
	public final void setGroupMember( String a_groupMember )
	{
		this.groupMember = new String( a_groupMember );
	}

	public final long getGroupTimestamp()
	{
		return groupTimestamp;
	}
	public final void setGroupTimestamp( long groupTimestamp )
	{
		this.groupTimestamp = groupTimestamp;
	}

	/**
	 * Forwards to the logical section and needs it present.
	 */
	public final boolean hasCopyManager()
	{
		return xlr.hasCopyManager();
	}

	public final void setChecksum( long checksum )
	{
		this.checksum = checksum;
	}

	///////////////////////////////////////////////////////
	// Common Helper Behavior Items
	///////////////////////////////////////////////////////
	public final XSANClient getClient( String clientName )
	{
		// Compares names case-insensitively and returns the first match in client-list order, or
		// null.
		XSANClient  xsc;
		for( Enumeration enumIS = enumSANClients(); enumIS.hasMoreElements(); )
		{
			xsc = (XSANClient)enumIS.nextElement();
			if( xsc.getName().equalsIgnoreCase( clientName ) )
			{
				return xsc;
			}
		}
		return null;
	}

	/**
	 * Returns the first client with the ID, or null.
	 */
	public final XSANClient getClient( int id )
	{
		XSANClient  xsc;
		for( Enumeration enumIS = enumSANClients(); enumIS.hasMoreElements(); )
		{
			xsc = (XSANClient)enumIS.nextElement();
			if( xsc.getID() == id )
			{
				return xsc;
			}
		}
		return null;
	}

	/**
	 * Sums getSize over every virtual device enumVirtualDevs yields, skipping null entries. The
	 * unit is whatever getSize returns, and the result is 0 when there are no devices.
	 */
	public final long getTotalVirtualDeviceSize()
	{
		long totalSize = 0;
		XVirtualDev xvd;
		for( Enumeration enumVDs = enumVirtualDevs(); enumVDs.hasMoreElements(); )
		{
			xvd = (XVirtualDev)enumVDs.nextElement();
			if ( xvd != null )
				totalSize += xvd.getSize();
		}
		return totalSize;
	}

	public final Enumeration enumPhysicalAdapters( )
	{
		return xpr.enumPhysicalAdapters();
	}

	public final Enumeration enumPhysicalDevs( )
	{
		return xpr.enumPhysicalDevs();
	}

	public final Enumeration enumPhysicalDevs( int category )
	{
		return xpr.enumPhysicalDevs( category );
	}

	/**
	 * Counts only devices that isFixedDisk accepts; other physical devices do not count.
	 */
	public final int getTotalPhysicalDiskCount()
	{
		Enumeration enumPD = xpr.enumPhysicalDevs();
		XPhysicalDev xpd = null;
		int count = 0;
		while( enumPD.hasMoreElements() )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.isFixedDisk() )
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts adapters in target mode; each adapter counts once whatever number of ports or aliases
	 * it has.
	 */
	public final int getTotalTargetPortCount()
	{
		int count = 0;
		Enumeration enumPA = enumPhysicalAdapters();
		XPhysicalAdapter xpa = null;
		while( enumPA.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)enumPA.nextElement();
			if( xpa.isTargetMode() )
			{
				count++;
			}
		}
		return count;
	}

	public final int numberOfVirtualDevs()
	{
		return xlr.numberOfVirtualDevs();
	}

	public final int numberOfVirtualDevConnections()
	{
		return xlr.numberOfVirtualDevs();
	}

	public final XCopyManagerResources getCopyManagerResources()
	{
		return xlr.getCopyManagerResources();
	}

	public final Enumeration enumCopyManagerResources()
	{
		return getCopyManagerResources().enumCopyManagerResources();
	}

	/**
	 * Requires the guid to match exactly (case-sensitive, unlike the other guid lookups) and the
	 * adapter, SCSI ID and LUN to match the device's own address; aliases are not consulted. A
	 * request for channel 0 matches a device recorded at channel -1, but a request for channel -1
	 * does not match a device at channel 0.
	 */
	public final XPhysicalDev getPhysicalDevByGuidAndACSL( int adapter, int channel, int scsiID, int lun, String strGuid )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			XSCSIAddress xsa = xpd.getSCSIAddress();
			if( xpd.getGuid().equals( strGuid ) )
			{
				if( adapter == xsa.getAdapter() &&
						scsiID == xsa.getID() &&
						lun == xsa.getLUN() )
				{
					//	a channel of -1 on the device matches a requested channel 0
					if( channel != xsa.getChannel() )
					{
						if(	channel == 0 &&
								xsa.getChannel() == -1 )
						{
							return xpd;
						}
					}
					else
					{
						return xpd;
					}
				}
			}
		}
		return null;
	}

	public final XPhysicalDev getPhysicalDev( XDeviceAlias xda )
	{
		return getPhysicalDev( xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN() );
	}

	/**
	 * Tests each device's own SCSI address first and then each of its aliases, with the same
	 * channel rule, and returns the owning device when an alias matches. Devices are taken in
	 * enumeration order, so the first hit wins.
	 */
	public final XPhysicalDev getPhysicalDev( int adapter, int channel, int scsiID, int lun )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			XSCSIAddress xsa = xpd.getSCSIAddress();
			if( adapter == xsa.getAdapter() &&
					scsiID == xsa.getID() &&
					lun == xsa.getLUN() )
			{
				//	a channel of -1 on the device matches a requested channel 0
				if( channel != xsa.getChannel() )
				{
					if(	channel == 0 &&
							xsa.getChannel() == -1 )
					{
						return xpd;
					}
				}
				else
				{
					return xpd;
				}
			}

			// Also reached when adapter, ID and LUN matched but the channel did not, so an alias
			// can still match a device whose own channel differs.
			Enumeration enumDA = xpd.enumDeviceAliases();
			XDeviceAlias xda = null;
			while( enumDA.hasMoreElements() )
			{
				xda = (XDeviceAlias)enumDA.nextElement();
				if( adapter == xda.getAdapter() &&
						scsiID == xda.getID() &&
						lun == xda.getLUN() )
				{
					if( channel != xda.getChannel() )
					{
						if(	channel == 0 &&
								xda.getChannel() == -1 )
						{
							return xpd;
						}
					}
					else
					{
						return xpd;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The guid comparison ignores case; the first virtual device in enumeration order wins.
	 */
	public final XVirtualDev getVirtualDevByGuid( String guid )
	{
		Enumeration enumVD = enumVirtualDevs();
		for( ; enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.getGuid().equalsIgnoreCase( guid ) )
			{
				return xvd;
			}
		}
		return null;
	}

	/**
	 * Collects every physical device carrying the guid, ignoring case, so each alias entry of one
	 * disk appears once.
	 */
	public final Enumeration enumPhysicalDevByGuid( String guid )
	{
		Vector vec = new Vector();
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getGuid().equalsIgnoreCase( guid ) )
			{
				vec.add( xpd );
			}
		}
		return vec.elements();
	}

	/**
	 * Among devices sharing the guid, picks the first that has no alias list, or is the first
	 * usable alias, or has aliases but no first usable alias and is the default SCSI alias. If
	 * none qualifies, it falls back to the first device with the guid, and to null when no device
	 * has it. Allocated ranges are charged to the device this returns.
	 */
	public final XPhysicalDev getFirstUsableAliasByGuid( String guid )
	{
		Enumeration enumPD = enumPhysicalDevs();
		XPhysicalDev xpd;
		for( ; enumPD.hasMoreElements(); )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getGuid().equalsIgnoreCase( guid ) ) 
			{
				// 若无falconstor id 或 有falconstor id且为主设备
				if( ( !xpd.hasDeviceAlias() )
						|| ( xpd.hasDeviceAlias() && xpd.isFirstUsableAlias() ) 
						|| ( xpd.hasDeviceAlias() 
								&& ( xpd.getFirstUsableAlias() == null ) 
								&& ( xpd.isDefaultSCSIAlias() ) ) ) 
				{
					return xpd;                 // 返回主设备
				}
			}
		}
		return getPhysicalDevByGuid( guid ); 
	}

	/**
	 * Returns the first device with the guid, ignoring case, even if it is an alias entry.
	 */
	public final XPhysicalDev getPhysicalDevByGuid( String guid )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getGuid().equalsIgnoreCase( guid ) ) 
			{
				return xpd;
			}
		}
		return null;
	}

	/**
	 * Name match ignores case.
	 */
	public final XPhysicalDev getPhysicalDevByName( String name )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getName().equalsIgnoreCase( name ) )
			{
				return xpd;
			}
		}
		return null;
	}

	/**
	 * WWID match ignores case; the first device in enumeration order wins.
	 */
	public final XPhysicalDev getPhysicalDevByWwid( String wwid )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getWwid().equalsIgnoreCase( wwid ) )
			{
				return xpd;
			}
		}
		return null;
	}

	public final XSANClientList getSANClientList()
	{
		return xscl;
	}

	/**
	 * Null without a logical section; otherwise whatever the logical section returns.
	 */
	public final XISCSITargetList getISCSITargetList()
	{
		if( xlr != null )
		{
			return xlr.getISCSITargetList();
		}
		return null;
	}

	public final XSnapshotGroupList getSnapshotGroupList()
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl;
			}
		}
		return null;
	}

	public final XSANBridgeInfo getSANBridgeInfo()
	{
		return xsbi;
	}

	public final Enumeration enumInfoItem()
	{
		return xsbi.enumInfoItem();
	}

	/**
	 * Counts the sectors in free ranges whose device has the given sector size and multiplies by
	 * that size, giving bytes. With 512-byte devices, free ranges [0..99] and [250..499] give (100
	 * + 250) * 512 = 179200, and ranges on 4096-byte devices are left out. Each call rebuilds the
	 * free list.
	 */
	public final long getTotalFreeSpace( int sectorSize )
	{
		long total = 0;
		DevRange theDR;

		// A sector size of 0 is taken as 512, both for the filter and for the final
		// multiplication.
		if ( sectorSize == 0 ) sectorSize = 512;

		RangeList theRL = getPhysicalDevFreeList();

		for ( Enumeration enumRL = theRL.elements(); enumRL.hasMoreElements(); )
		{
			theDR = (DevRange)enumRL.nextElement();
			if( sectorSize == theDR.xpd.getSectorSize() )
				total += (theDR.last - theDR.first + 1);
		}

		total = total * sectorSize;
		return total;
	}

	/**
	 * Same sum as above, taken over the free list filtered to one device category.
	 */
	public final long getTotalFreeSpace( int sectorSize, int category )
	{
		long total = 0;
		DevRange theDR;

		if ( sectorSize == 0 ) sectorSize = 512;
		RangeList theRL = getPhysicalDevFreeList( category );

		for ( Enumeration enumRL = theRL.elements(); enumRL.hasMoreElements(); )
		{
			theDR = (DevRange)enumRL.nextElement();
			if( sectorSize == theDR.xpd.getSectorSize() ) 
				total += (theDR.last - theDR.first + 1);
		}

		total = total * sectorSize;
		return total;
	}

	/**
	 * Checks this server first. Only in an active-active setup does it also check the partner's
	 * logical resources, and then only if the partner is logged on; otherwise a name used only on
	 * the partner is reported as free.
	 */
	public final boolean doesVirtualDevNameExist( String vdevname )
	{
		boolean nameExist = false;

		//	check primary server first
		nameExist = xlr.doesVirtualDevNameExist( vdevname );

		//	check foserver for Active-Active
		if( (! nameExist) &&
				isActiveActiveFailoverSetup() )
		{
			XSANBridge xsbPartner = getFailoverPartner();
			if( xsbPartner != null )
			{
				nameExist = xsbPartner.xlr.doesVirtualDevNameExist( vdevname );
			}
		}
		return nameExist;
	}

	/**
	 * Forwards to the client list, which decides how names are compared.
	 */
	public final boolean doesClientNameExist( String name )
	{
		return xscl.doesClientNameExist( name );
	}

	/**
	 * False when there is no logical section or no group list, as well as when the name is not
	 * taken.
	 */
	public final boolean doesSnapshotGroupNameExist( String name )
	{
		if( xlr != null )
		{
			if( xlr.xsgl != null )
			{
				return xlr.xsgl.doesGroupNameExist( name );
			}
		}
		return false;
	}

	public final boolean doesRawDeviceNameExist( String name )
	{
		if( xlr != null )
		{
			return xlr.doesRawDeviceNameExist( name );
		}
		return false;
	}

	/**
	 * Adds a DevRange to the physical device that getFirstUsableAliasByGuid resolves for the guid
	 * of every umap segment and every pdev section of each virtual device. Segments whose guid
	 * matches no physical device are dropped. It only adds, so callers reset the device lists
	 * first; otherwise ranges pile up across calls.
	 */
	private void populateAllocatedRangeByResources( Enumeration enumVD )
	{
		XPhysicalDev xpd = null;
		XVirtualDev   xvd    = null;

		for( ; enumVD.hasMoreElements(); )
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			XUmapSegment xus = null;
			Enumeration enumXUS = xvd.enumUmapSegments();

			for( ; enumXUS.hasMoreElements(); )
			{
				xus = (XUmapSegment)enumXUS.nextElement();

				xpd = getFirstUsableAliasByGuid( xus.guid );
				if( xpd != null )
				{
					DevRange dRange = new DevRange( xpd, xus.firstSector, xus.lastSector );
					xpd.addAllocatedRange( dRange );
				}
			}

			// enumAllPDevSections is used here, so sections from every data set count as
			// allocated, not only those enumPDevSections yields.
			Enumeration enumPDS = xvd.enumAllPDevSections();
			XPDevSection xpds = null;
			for( ; enumPDS.hasMoreElements(); )
			{
				xpds = (XPDevSection)enumPDS.nextElement();
				xpd = getFirstUsableAliasByGuid( xpds.guid );
				if( xpd != null )
				{
					DevRange dRange = new DevRange( xpd, xpds.firstSector, xpds.lastSector );
					xpd.addAllocatedRange( dRange );
				}
			}
		}
	}

	/**
	 * Rebuilds every physical device's allocated list from scratch out of all resource groups. It
	 * returns without touching anything when there is no logical section. The SAN and NAS groups
	 * are always read; the replica, snapshot, cache, hot zone, TLE and BMR groups only when
	 * present.
	 */
	protected void populateAllPDevsAllocRange() // 填充所有的xpds
	{
		//	init
		if( xlr == null )
		{
			return;
		}
		Enumeration enumPD = xpr.enumPhysicalDevs();
		XPhysicalDev xpd = null;   

		// 清空每一个物理磁盘的allocatedList
		for( ; enumPD.hasMoreElements(); )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			// The reset has to come first; without it a second call would record every segment
			// twice.
			xpd.resetAllocatedList();
		}

		//	SAN RESOURCES
		Enumeration enumVD= xlr.xsanr.enumVirtualDevs();
		populateAllocatedRangeByResources( enumVD );

		//	NAS RESOURCES
		enumVD= xlr.xnasr.enumVirtualDevs();
		populateAllocatedRangeByResources( enumVD );

		//	REPLICA RESOURCES
		if ( xlr.xrr != null )
		{
			enumVD= xlr.xrr.enumVirtualDevs();
			populateAllocatedRangeByResources( enumVD );
		}

		//	SNAPSHOT RESOURCES
		if (xlr.xssr != null)
		{
			enumVD = xlr.xssr.enumVirtualDevs();
			populateAllocatedRangeByResources(enumVD);
		}

		// CACHE RESOURCES
		if ( xlr.xcr != null )
		{
			enumVD = xlr.xcr.enumVirtualDevs();
			populateAllocatedRangeByResources( enumVD );
		}

		// HOTZONE RESOURCES
		if (xlr.xhzr != null)
		{
			enumVD= xlr.xhzr.enumVirtualDevs();
			populateAllocatedRangeByResources(enumVD);
		}

		// TLE RESOURCES
		if (xlr.xtle != null)
		{
			enumVD= xlr.xtle.enumVirtualDevs();
			populateAllocatedRangeByResources(enumVD);
		}

		// BMR RESOURCES
		if ( xlr.xbmrr != null )
		{
			enumVD = xlr.xbmrr.enumVirtualDevs();
			populateAllocatedRangeByResources( enumVD );
		}
	}

	/**
	 * Public entry point for the free list. Each call rebuilds allocations through
	 * getPhysicalDevFreeList_, so the result follows the current resources without a separate
	 * refresh step.
	 */
	public final RangeList getPhysicalDevFreeList()
	{
		RangeList combinedFreeList = null;

		combinedFreeList = new RangeList();

		{
			combinedFreeList = getPhysicalDevFreeList_();
		}

		return combinedFreeList;
	}

	// Free list computed from the allocations of this server and its failover partner.
	// It does not involve NASResource.
	private final RangeList getFOPhysicalDevFreeList_()
	{
		// find FO partner first
		String foBridgeName;
		// The partner name is the primary role's secondary server if this server is primary,
		// otherwise the secondary role's primary server.
		if ( xfop != null )
			foBridgeName = xfop.getSecondaryServer();
		else
			foBridgeName = xfos.getPrimaryServer();

		// Without the ISANBridge user object, or when the partner is not logged on, the method
		// returns null rather than this server's own free list.
		ISANBridge guisb = (ISANBridge)getUserObject();
		if( guisb == null )
		{
			return null;
		}

		XSANBridge foBridge = guisb.findLoggedOnBridge( foBridgeName );
		if( foBridge == null )
		{
			return null;
		}

		// get the failover partner allocated list 
		RangeList foRangeList = foBridge.getPhysicalDevAllocList_();

		// get self's allocated list
		RangeList myRangeList = getPhysicalDevAllocList_();

		// combined them then get the free list ...
		if( ( (foRangeList==null)||(foRangeList.size()==0) ) &&
				( (myRangeList==null)||(myRangeList.size()==0) ) )
		{
			// pick the original one
			return getPhysicalDevFreeList_();
		}
		else
		{
			// Merges both servers' allocated ranges, this server's first, with addSortedByDev,
			// then derives each local device's free ranges from the merged list. A range the
			// partner allocated on a disk with the same guid therefore counts as used here.
			RangeList  mergedList = new RangeList();

			//	myself first
			for (int i = 0; i < myRangeList.size(); i++)
			{
				DevRange dr = (DevRange)myRangeList.elementAt(i);
				mergedList.addSortedByDev( dr );
			}

			//	then fo server
			for (int i = 0; i < foRangeList.size(); i++)
			{
				DevRange dr = (DevRange)foRangeList.elementAt(i);
				mergedList.addSortedByDev( dr );
			}

			//	get free list of the merged list
			RangeList  mergedFreeList = new RangeList();

			Enumeration enumPD = enumPhysicalDevs();
			for( ; enumPD.hasMoreElements(); )
			{
				XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();

				RangeList nextRL = getCombinedFreeListByDev( xpd, mergedList );

				if( nextRL != null )
					mergedFreeList.add( nextRL );
			}
			return mergedFreeList;
		}
	}

	/**
	 * Collects the merged ranges whose device guid equals xPdev's, sorts them, and walks them with
	 * a cursor from the device's starting sector. It emits the gap before each range and the tail
	 * after the last one. With sectors 0..999 and ranges [100..199], [150..249] and [500..599],
	 * the result is [0..99], [250..499] and [600..999].
	 */
	private final RangeList getCombinedFreeListByDev( XPhysicalDev xPdev, RangeList mergedList )
	{
		// 暂时把合并完的 分给 此xpd的  给抠出来.
		RangeList aList = new RangeList();
		for ( int i = 0; i < mergedList.size(); i++ )
		{
			DevRange dr = (DevRange)mergedList.elementAt( i );
			if ( dr.xpd.getGuid().equals( xPdev.getGuid() ) )
			{
				aList.addSorted( dr );
			}
		}

		// 对该xpd的allocList取反.
		RangeList fList = new RangeList();
		long current = xPdev.xgeo.getStartingSector();

		for ( Enumeration enumDR = aList.elements(); enumDR.hasMoreElements(); )
		{
			DevRange drange = (DevRange)enumDR.nextElement();

			long icomp = current - drange.first;

			// A negative difference means the range starts after the cursor, so current through
			// first-1 is free; the cursor then jumps just past the range.
			if ( icomp < 0 )
			{
				long currentEnd = drange.first - 1;
				DevRange frange = new DevRange( xPdev, current, currentEnd );
				fList.add( frange );
				current = drange.last + 1;
			}
			else
			{
				// The allocation overlaps or touches the previous one, so no free range is
				// emitted. The cursor moves past its end unless already beyond it; in the example,
				// [150..249] moves current from 200 to 250.
				current = Math.max( current, drange.last + 1 );

				// Once the cursor passes the device's last sector, no later range can leave a gap,
				// so the walk stops early.
				if ( current > xPdev.xgeo.getEndingSector() )
					break; // 说明边际data已经涂满了
			}
		}

		// The tail runs from the cursor to the ending sector. A device with no allocations yields
		// one range covering its whole start-to-end span.
		if( current <= xPdev.xgeo.getEndingSector() )
		{
			long currentEnd = xPdev.xgeo.getEndingSector();
			DevRange drange = new DevRange( xPdev, current, currentEnd );
			fList.add( drange );
		}
		return fList;
	}

	/////////////////////////
	//	Return allocated list;
	//	an empty list means nothing allocated
	protected final RangeList getPhysicalDevAllocList_()
	{
		XPhysicalDev xpd = null;
		RangeList   theRL   = new RangeList();
		RangeList   thePDRL = null;

		// Rebuilds the per-device lists before reading them so the result follows the current
		// resources; a device whose list is null adds nothing.
		populateAllPDevsAllocRange();

		Enumeration enumPD = enumPhysicalDevs();

		for (; enumPD.hasMoreElements(); )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();

			thePDRL = xpd.getAlloced();
			if ( thePDRL != null )
				theRL.add( thePDRL );
		}
		return theRL;
	}

	/**
	 * Counts devices whose guid matches exactly and whose category equals the argument, including
	 * the device being asked about. getPhysicalDevFreeList_ uses the count to skip shared guids.
	 */
	public final int getPhysicalDevCountByGuidAndCategory( String guid, int category )
	{
		int count = 0;
		Enumeration enumPDs = enumPhysicalDevs();
		XPhysicalDev xpd = null;
		while( enumPDs.hasMoreElements() )
		{
			xpd = (XPhysicalDev)enumPDs.nextElement();
			if( xpd != null &&
					xpd.getGuid().equals( guid ) &&
					category == xpd.getCategory() )
			{
				count++;
			}
		}
		return count;
	}

	//	Return free list;
	//	an empty list most likely means virtual devices already
	//	use all free spaces
	protected final RangeList getPhysicalDevFreeList_()
	{
		XPhysicalDev xpd = null;
		RangeList   theRL   = new RangeList();
		RangeList   thePDRL = null;

		// Each call rebuilds allocations, so two successive calls with no resource change return
		// equal lists.
		populateAllPDevsAllocRange();

		Enumeration enumPD = enumPhysicalDevs();

		for (; enumPD.hasMoreElements(); )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();

			// skip devices that are seen more than once with the same guid and category
			if( getPhysicalDevCountByGuidAndCategory( xpd.getGuid(), xpd.getCategory() ) > 1 )
			{
				// Because the count includes the device itself, two entries with the same guid and
				// category both report 2, and neither contributes free ranges.
				continue;
			}
			thePDRL    = xpd.getFreeRangeList();

			if ( thePDRL != null )
				theRL.add( thePDRL );
		}

		return theRL;
	}

	/**
	 * Returns the unfiltered empty list itself when nothing is free; otherwise a new list holding
	 * the ranges whose device has the category, in combined-list order.
	 */
	public final RangeList getPhysicalDevFreeList( int category )
	{
		RangeList       fList = new RangeList();
		RangeList       nList = getPhysicalDevFreeList();

		if ( nList.size() == 0 )
			return nList;

		{
			for ( int i = 0; i < nList.size(); i ++ )
			{
				DevRange dr = (DevRange)nList.elementAt( i );
				if( dr.xpd.getCategory() == category )
				{
					fList.add( dr );
				}
			}
		}
		return fList;
	}

	/**
	 * Writes the entire configuration to the given writer
	 *
	 */
	public final void writeEntireXML( Writer writer )
	{
		super.writeEntireXML( writer );
	}

	/**
	 * Writes the entire configuration to the given file
	 *
	 */
	public final void writeEntireXMLToFile( String fileName )
	{
		super.writeEntireXMLToFile( fileName );
	}

	//****************
	//	VDev API
	//****************
	public final XVirtualDev getVirtualDev( int id )
	{
		return xlr.getVirtualDev( id );
	}

	public final XVirtualDev getVirtualDev( String name )
	{
		return xlr.getVirtualDev(name);
	}

	public Vector getTimeViewList( int sourceVid )
	{
		return xlr.getTimeViewList( sourceVid );
	}

	public boolean hasAnyTimeView( int sourceVid )
	{
		return xlr.hasAnyTimeView( sourceVid );
	}

	public final Enumeration enumVirtualDevConnections( int id )
	{
		return getVirtualDevConnectionList(id).elements();
	}

	/**
	 * An unknown ID prints a message and yields an empty vector, never null, so
	 * enumVirtualDevConnections can enumerate it directly.
	 */
	public final Vector getVirtualDevConnectionList( int id )
	{
		XVirtualDev xvd = getVirtualDev( id );
		if( xvd == null )
		{
			System.out.println( "getVirtualDevConnectionList() ERROR!!!!!" );
			return new Vector();
		}
		return xvd.getVirtualDevConnectionList();
	}

	///////////////////////////////////////////////////////////
	//
	//	Entry virtual disk allocation helper
	//
	///////////////////////////////////////////////////////////
	public final Vector oneToOne()
	{
		// Builds, without registering them anywhere, one new virtual device per free range, each
		// with a single local data set holding that range. A disk with two free gaps therefore
		// yields two devices.
		Vector theVirtualDevList = new Vector();
		RangeList theRL = getPhysicalDevFreeList();
		for( int i = 0; i < theRL.size(); i++ )
		{
			DevRange theDR = (DevRange)theRL.elementAt(i);
			XLocalDataSet xlds = new XLocalDataSet();
			xlds.addDevRange( theDR );
			XVirtualDev xvd = new XVirtualDev();
			xvd.addLocalDataSet( xlds );
			theVirtualDevList.addElement(xvd);
		}
		return theVirtualDevList;
	}

	/**
	 * Builds one new device whose single local data set holds every free range in list order,
	 * possibly spanning several disks; returns null when nothing is free.
	 */
	public final XVirtualDev allToOne()
	{
		RangeList theRL = getPhysicalDevFreeList();
		if ( theRL.size() == 0 )
			return null;
		DevRange theDR = null;
		XVirtualDev xvd = null;
		XPDevSection xpds = null;

		xvd = new XVirtualDev();
		XLocalDataSet xlds = new XLocalDataSet();
		for ( int i = 0; i < theRL.size(); i++ )
			xlds.addDevRange( (DevRange)theRL.elementAt(i) );
		xvd.addLocalDataSet( xlds );

		return xvd;
	}

	/**
	 * Returns a Vector holding a null entry for each physical device
	 * that is free and directable.
	 */
	public final Vector oneToOneDirect()
	{
		Vector theVirtualDevList = new Vector();
		XVirtualDev xvd = null;
		Enumeration enumPD = enumPhysicalDevs();
		XPhysicalDev xpd = null;

		for(; enumPD.hasMoreElements(); )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();

			if( xpd.isFree() && xpd.isDirectable() )
			{
				xvd = null;
				{
					theVirtualDevList.addElement(xvd);
				}
			}
		}
		return theVirtualDevList;
	}

	public final XSystemResources getSystemResources()
	{
		return xlr.getSystemResources();
	}

	///////////////////////////////////////////////////////
	//	Counting
	///////////////////////////////////////////////////////
	public final int getVirtualDevCount()
	{
		return xlr.getVirtualDevCount();
	}

	public final int getNASDeviceCount()
	{
		return xlr.getNASDeviceCount();
	}

	public final int getSANClientCount()
	{
		return xscl.getSANClientCount();
	}

	public final int getCopyManagerCount()
	{
		return xlr.getCopyManagerCount();
	}

	public Enumeration enumVirtualDevs()
	{
		return xlr.enumVirtualDevs();
	}

	public final Vector getVirtualDevs()
	{
		return xlr.getVirtualDevs();
	}

	/**
	 * Lists each virtual device once if any of its pdev sections (from enumPDevSections, not umap
	 * segments) has the guid, compared case-sensitively; the break stops the search after the
	 * first hit.
	 */
	public final Enumeration enumResourcesByPhysicalDevGuid( String guid )
	{
		XPDevSection     xpds;
		Vector          xvdList = new Vector();

		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();

			for ( Enumeration enumPDS = xvd.enumPDevSections(); enumPDS.hasMoreElements(); )
			{
				xpds = (XPDevSection)enumPDS.nextElement();
				if ( xpds.getGuid().equals( guid ) )
				{
					xvdList.addElement( xvd );
					break;
				}
			}
		}
		return xvdList.elements();
	}

	public final void abort()
	{
	}

	/**
	 * commit all info as final status
	 */
	public final void commit()
	{
		// A commit takes a fresh deep copy that getClonedSANBridge then returns as the baseline.
		cloneMyself();
	}

	/**
	 * Clone itself
	 */
	public final void cloneMyself()
	{
		// XClone copies the tree starting from an empty Hashtable. The ops vector is replaced with
		// a new empty one only after the copy has been taken.
		xsbCloned = XClone.cloneObject( this, new Hashtable() );
		ops = new Vector();
	}

	/**
	 * Clone itself by writing and re-reading the XML
	 */
	public final void cloneMyself_old()
	{
		// Copies by round trip: writes the whole configuration to a string, reads it back as a
		// configuration, and takes that configuration's bridge as the copy.
		final StringWriter sw = new StringWriter();
		writeEntireXML( sw );

		// The cast expects the parsed root to be an XSANConfig whose bridge list holds this
		// bridge.
		final XSANConfig xsc = (XSANConfig)XNode.readInputStream(new StringReader(sw.toString()), null);
		xsbCloned = xsc.xsbl.getSANBridge();
		ops = new Vector();
	}

	public final XSANBridge getClonedSANBridge()
	{
		return xsbCloned ;
	}

	/**
	 * Reparents the section before storing it; null removes the primary role, which changes
	 * hasFailoverSetup and getFailoverState.
	 */
	public final void setFailoverPrimary( XFailoverPrimary fop )
	{
		if( fop != null )
		{
			fop.parent = this;
		}
		xfop = fop;
	}

	public final void setFailoverSecondary( XFailoverSecondary fos )
	{
		if ( fos != null )
		{
			fos.parent = this;
		}
		xfos = fos;
	}

	public final XFailoverPrimary getFailoverPrimary()
	{
		return xfop;
	}

	/**
	 * The role is decided only by whether the section exists, not by any state inside it.
	 */
	public final boolean isFailoverPrimary()
	{
		return ( xfop != null );
	}

	public final XFailoverSecondary getFailoverSecondary()
	{
		return xfos;
	}

	public final boolean isFailoverSecondary()
	{
		return ( xfos != null );
	}

	/**
	 * Searches every device's partition for the segment with this exact guid and first sector;
	 * each physical device is expected to have a partition.
	 */
	public final XDynamicDiskSegment getDynamicDiskSegment( String guid, long firstSector )
	{
		Enumeration enumPD = enumPhysicalDevs();
		for ( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			XIPStorPartition xipp = xpd.getIPStorPartition();
			Enumeration enumDDS = xipp.enumDynamicDiskSegments();
			for ( ; enumDDS.hasMoreElements(); )
			{
				XDynamicDiskSegment xdds = (XDynamicDiskSegment)enumDDS.nextElement();
				if (  xdds.getGuid().equals( guid ) &&
						xdds.getFirstSector() == firstSector )
				{
					return xdds;
				}
			}
		}
		return null;
	}

	/**
	 * Stored in m_dsb; the next refreshDNode with an ADD replaces that object and this value with
	 * it.
	 */
	public final void setFailoverState(int state)
	{
		m_dsb.setFailoverState(state);
	}

	public final boolean hasFailoverSetup()
	{
		return ( ( getFailoverPrimary() != null) ||
				( getFailoverSecondary() != null ) );
	}

	/**
	 * Returns null when there is no failover role, no ISANBridge user object, or the partner is
	 * not among the logged-on bridges. In active-active, xfop is set, so the partner is its
	 * secondary server.
	 */
	public final XSANBridge getFailoverPartner() // 找到主机 或 备机的sb
	{
		XSANBridge xsbPartner = null;

		if( hasFailoverSetup() )
		{
			ISANBridge guisb = (ISANBridge)getUserObject();
			if( guisb != null )
			{
				String foxsbName = "";
				foxsbName = ( xfop != null ? xfop.getSecondaryServer() : xfos.getPrimaryServer() );
				xsbPartner = guisb.findLoggedOnBridge( foxsbName );
			}
		}

		return xsbPartner;
	}

	/**
	 * Both sections present means this server is primary for one pair and secondary for another at
	 * once.
	 */
	public final boolean isActiveActiveFailoverSetup()
	{
		return ( ( getFailoverPrimary() != null) &&
				( getFailoverSecondary() != null ) );
	}

	/**
	 * -1 without any failover role, otherwise the previous state held by m_dsb.
	 */
	public final int getPrevFailoverState()
	{
		if( ( getFailoverPrimary() == null) && ( getFailoverSecondary() == null ) )
		{
			return -1;
		}
		else
			return m_dsb.getPrevFailoverState();
	}

	/**
	 * -1 without a failover role, otherwise the current state in m_dsb. The helpers below compare
	 * it with 0, 1, 2 or 3. With no role all of them are false except isNotTakenover and
	 * getIsInFailoverState, which are true.
	 */
	public final int getFailoverState()
	{
		if( ( getFailoverPrimary() == null) && ( getFailoverSecondary() == null ) )
		{
			return -1;
		}
		else
			return m_dsb.getFailoverState();
	}

	public final boolean isNotTakenover()
	{
		return (getFailoverState() != 2);
	}

	public final boolean isInTakenoverState()
	{
		return (getFailoverState() == 2);
	}

	public final boolean isInTakeoverState()
	{
		return (getFailoverState() == 1);
	}

	public  final boolean isInSwapState()
	{
		return (getFailoverState() == 3);
	}

	/**
	 * IPMI power control is set up with SIR failover, which stores the IPMI board's address in
	 * the failover of this server's node in the SIR cluster. Without cluster information it is off.
	 */
	public final boolean isIPMIPowerControlEnabled()
	{
		GuiSANBridge guisb = (GuiSANBridge)getUserObject();
		if (guisb == null)
			return false;
		SirGetClusterRes clusterRes = guisb.getSIRClusterInfo();
		if (clusterRes == null)
			return false;
		// Finds this server's node by comparing node names with the user object's label. The first
		// node with that name decides, and no match gives false.
		for (SirNode node : clusterRes.cluster.param1.node)
		{
			if (node.name.equals(guisb.getLabel()))
				return node.failover.ipmiIP != null && node.failover.ipmiIP.length() > 0;
		}
		return false;
	}

	public final boolean isFailoverNormal()
	{
		return (getFailoverState() == 0);
	}

	public final boolean getIsInFailoverState()
	{
		return (getFailoverState() != 0);
	}

	public final boolean isPrevFailoverNormal()
	{
		return (getPrevFailoverState() == 0);
	}

	public final boolean isPrevInTakenoverState()
	{
		return (getPrevFailoverState() == 2);
	}

	public final boolean isPrevInTakeoverState()
	{
		return (getPrevFailoverState() == 1);
	}

	/**
	 * True when a replica device's remote accessed disk names that server, compared
	 * case-sensitively. Such clients are left out of the available-client lists and SAN/IP checks
	 * below.
	 */
	public final boolean isRemoteLocalClient( String serverName )
	{
		for (Enumeration vdenum = getReplicaResources().enumVirtualDevs(); vdenum.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev) vdenum.nextElement();
			XRemoteAccessedDisk xrad = xvd.getRemoteAccessedDisk();
			if (xrad != null)
			{
				if ( xrad.getServerName().equals(serverName) )
					return true;
			}
		}
		return false;
	}

	/**
	 * True when any device both passes isIPStorSupportedDevice and is reserved; the first such
	 * device ends the scan.
	 */
	public final boolean hasUnassignedDevices()
	{
		Enumeration enumPD = enumPhysicalDevs();
		for( ; enumPD.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.isIPStorSupportedDevice() &&
					xpd.isReserved() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The next-ID getters and setters forward to the logical section, the client list or the
	 * snapshot group list, each of which must exist.
	 */
	public final int getNextVDevID()
	{
		return xlr.getNextVDevID();
	}

	public final int getNextClientID()
	{
		return getSANClientList().getNextClientID();
	}

	public final int getNextGroupID()
	{
		return getSnapshotGroupList().getNextGroupID();
	}

	/**
	 * Goes through _setNextVDevID, which is the logical section's own setter.
	 */
	public final void setNextVDevID( int nextVid )
	{
		xlr._setNextVDevID( nextVid );
	}

	public final void setNextClientID( int nextCid )
	{
		getSANClientList().setNextClientID( nextCid );
	}

	public final void setNextGroupID( int nextGid)
	{
		getSnapshotGroupList().setNextGroupID( nextGid );
	}

	//****************
	//	for license management use
	//****************
	public final boolean isNASEnabled()
	{
		// The license switches in this block live in the properties section and are read and
		// written through it.
		return xprops.isNASEnabled();
	}

	public final void setNASEnabled(boolean enabled)
	{
		xprops.setNASEnabled(enabled);
	}

	public final boolean isFibreChannelEnabled()
	{
		return xprops.isFibreChannelEnabled();
	}

	public final void setFibreChannelEnabled(boolean enabled)
	{
		xprops.setFibreChannelEnabled(enabled);
	}

	public final boolean isISCSIEnabled()
	{
		return xprops.isISCSIEnabled();
	}

	public final void setISCSIEnabled(boolean enabled)
	{
		xprops.setISCSIEnabled(enabled);
	}

	public final boolean isTLEEnabled()
	{
		return xprops.isTLEEnabled();
	}

	public final void setTLEEnabled(boolean enabled)
	{
		xprops.setTLEEnabled(enabled);
	}

	/**
	 * 0 when the properties carry no license.
	 */
	public final long getLicenseBase()
	{
		XLicense license = xprops.getLicense();
		if ( license == null )
		{
			return 0;
		}
		return license.getBase();
	}

	/**
	 * Devices for which isTLE is true are not counted, so a mirrored TLE device alone gives false.
	 */
	public final boolean isUsingMirror()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if ( (! xvd.isTLE()) && xvd.hasMirror() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Any failover role counts, active-active or not.
	 */
	public final boolean isUsingFailover()
	{
		return hasFailoverSetup();
	}

	public final boolean isUsingImageBackup()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isBackupEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	public final boolean isUsingTimeMark()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isTimemarkEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	public final boolean isUsingSED()
	{
		for( Enumeration enumDisk = enumPhysicalDevs(); enumDisk.hasMoreElements(); )
		{
			final XPhysicalDev pdv = (XPhysicalDev)enumDisk.nextElement();
			if (pdv.isServiceEnabledDevice())
				return true;
		}

		return false;
	}

	/**
	 * A client counts only if it is user-created, is not a remote replication client, is not this
	 * server (names compared ignoring case) and is not the TLE client. The first such client with
	 * SAN/IP enabled gives true.
	 */
	public final boolean isUsingSANIP()
	{
		XSANClient xsc;

		for( Enumeration enumClient = enumSANClients(); enumClient.hasMoreElements(); )
		{
			xsc = (XSANClient)enumClient.nextElement();
			if( (! isRemoteLocalClient( xsc.getName()) ) &&
					xsc.isUserCreated() && 
					(! xsc.getName().equalsIgnoreCase( getName() ) ) && 
					(! isTLEClient( xsc.getName() ) ) &&
					xsc.isSANIPEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True when any copy manager resource is assigned to at least one client; merely existing
	 * resources do not count.
	 */
	public final boolean isUsingCopyManager()
	{
		XVirtualDev             xvd;

		for( Enumeration cmlist= enumCopyManagerResources(); cmlist.hasMoreElements(); )
		{
			xvd = (XVirtualDev)cmlist.nextElement();
			if(xvd.getAssignedClientCount()>0)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Reports the option switch, not whether any adapter is actually in fibre channel mode.
	 */
	public final boolean isUsingFC()
	{
		return isFibreChannelEnabled();
	}

	public final boolean isUsingISCSI()
	{
		return isISCSIEnabled();
	}

	/**
	 * A device counts both when it is a replica and when it has one.
	 */
	public final boolean isUsingReplication()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isReplica() ||
					xvd.hasReplica() )
			{
				return true;
			}
		}
		return false;
	}

	public final boolean isUsingHotZone()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isHotZoneEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	public final boolean isUsingCache()
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isCacheEnabled() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a replicating device sends to that server, or a replication group names it; both
	 * comparisons ignore case.
	 */
	public final boolean isReplicationPrimaryServer( String targetServerName )
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.hasReplica() )
			{
				if( xvd.getRemoteDataSet() != null &&
						xvd.getRemoteDataSet().getServerName().equalsIgnoreCase( targetServerName ) )
					return true;
			}
		}

		for( Enumeration enumSSG = enumSnapshotGroups(); enumSSG.hasMoreElements(); )
		{
			XSnapshotGroup xssg = (XSnapshotGroup)enumSSG.nextElement();
			if( xssg.isReplicationGroup() )
			{
				if( xssg.getRemoteServerName().equalsIgnoreCase( targetServerName ) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Mirror of the primary check: replica devices whose remote accessed disk names the primary
	 * server, or replica groups naming it, compared ignoring case.
	 */
	public final boolean isReplicationTargetServer( String primaryServerName )
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();

			if( xvd.isReplica() )
			{
				if( xvd.getRemoteAccessedDisk() != null &&
						xvd.getRemoteAccessedDisk().getServerName().equalsIgnoreCase( primaryServerName ) )
					return true;
			}
		}

		for( Enumeration enumSSG = enumSnapshotGroups(); enumSSG.hasMoreElements(); )
		{
			XSnapshotGroup xssg = (XSnapshotGroup)enumSSG.nextElement();
			if( xssg.isReplicaGroup() )
			{
				if( xssg.getRemoteServerName().equalsIgnoreCase( primaryServerName ) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Requires both the NAS option and at least one NAS device.
	 */
	public final boolean isUsingNAS()
	{
		if( ! isNASEnabled() )
		{
			return false;
		}
		return ( getNASDeviceCount() != 0 );
	}

	public final Enumeration enumPhysicalAdaptersWithWWPN()
	{
		return xpr.enumPhysicalAdaptersWithWWPN();
	}

	public final Vector getTargetWWPNs()
	{
		return getTargetWWPNs(false, false, false);
	}

	public final Vector getTargetWWPNs( boolean validateWWPN )
	{
		return getTargetWWPNs(validateWWPN, false, false);
	}

	/**
	 * With validateWWPN set, adapters whose WWPN fails XmlUtil.isValidWWPN are skipped first. Each
	 * remaining adapter falls into at most one of two branches. checkAdapter false opens both
	 * branches; with checkAdapter true, isLSI true allows only the alias branch and isLSI false
	 * only the own-WWPN branch.
	 */
	public final Vector getTargetWWPNs( boolean validateWWPN, boolean checkAdapter, boolean isLSI )
	{
		Vector            vec = new Vector();
		XPhysicalAdapter    xpa = null;
		Enumeration       en = enumPhysicalAdapters();

		while( en.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)en.nextElement();

			if( validateWWPN && 
					! XmlUtil.isValidWWPN(xpa.getWWPN()) )
				continue;

			// Alias branch: for adapters accepted by isLoopLSI or isMIDQLogic that have
			// target-mode aliases, every alias WWPN is listed, not the adapter's own WWPN.
			if(( ( xpa.isLoopLSI() || xpa.isMIDQLogic() ) &&
					xpa.hasTargetModeAlias() &&
					( !(checkAdapter && !isLSI)  ) 
			))
			{
				for( Enumeration enumAlias = xpa.enumTargetModeAliasWWPNs(); enumAlias.hasMoreElements(); )
					vec.add( ((XWWPN)enumAlias.nextElement()).getName() );

			}
			else if ( (( ( ( ! xpa.isLSI() ) && ( ! xpa.isMIDQLogic() ) ) && xpa.isFibreChannelTargetMode() ) || 
					( xpa.isP2PLSI() && xpa.isTargetMode() )
			) &&
			( !(checkAdapter && isLSI) ) ) // FibreChannelTargetMode ,包括P2P的LSI
			{
				// Own-WWPN branch: one entry for an adapter in fibre channel target mode that
				// isLSI and isMIDQLogic both reject, or one that isP2PLSI accepts and is in target
				// mode.
				vec.add( xpa.getWWPN() );
			}
		}
		return vec;
	}

	public final Enumeration enumTargetWWPNs()
	{
		return getTargetWWPNs().elements();
	}

	public final int getTargetWWPNCount()
	{
		return getTargetWWPNCount(false);
	}

	public final int getTargetWWPNCount( boolean validateWWPN )
	{
		return getTargetWWPNCount( validateWWPN, false, false );
	}

	/**
	 * Counts the same entries getTargetWWPNs lists: the alias count for the alias branch and one
	 * per adapter for the own-WWPN branch. The two methods have to stay in step, or counts and
	 * lists disagree.
	 */
	public final int getTargetWWPNCount( boolean validateWWPN, boolean checkAdapter, boolean isLSI )
	{
		XPhysicalAdapter    xpa;
		Enumeration       en = enumPhysicalAdapters();
		int nCount = 0;	
		while( en.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)en.nextElement();

			if( validateWWPN && 
					! XmlUtil.isValidWWPN(xpa.getWWPN()) )
				continue;

			if(( (( xpa.isLoopLSI() || xpa.isMIDQLogic() ) &&
					xpa.hasTargetModeAlias()) && 
					(! (checkAdapter && !isLSI))))
			{
				nCount += xpa.getTargetModeAliasWWPNCount();
			}
			else if (( ( ( ! xpa.isLSI() ) && ( ! xpa.isMIDQLogic() ) && xpa.isFibreChannelTargetMode() ) || 
					( xpa.isP2PLSI() && xpa.isTargetMode() ) 
			) &&
			( ! (checkAdapter && isLSI )) )
			{
				nCount++;
			}
		}
		return nCount;
	}

	public final Enumeration enumInitiatorWWPNs()
	{
		return enumInitiatorWWPNs( false );
	}

	public final Enumeration enumInitiatorWWPNs( boolean validateWWPN )
	{
		return enumInitiatorWWPNs(validateWWPN, false, false);
	}

	/**
	 * An adapter contributes its own WWPN at most once: through the alias branch when it has at
	 * least one available standby alias, or when isLSI rejects it or isP2PLSI accepts it and it is
	 * in initiator mode. checkAdapter and isLSI gate the branches as in getTargetWWPNs.
	 */
	public final Enumeration enumInitiatorWWPNs( boolean validateWWPN, boolean checkAdapter, boolean isLSI )
	{
		Vector            vec = new Vector();
		XPhysicalAdapter    xpa = null;
		Enumeration       en = enumPhysicalAdapters();
		while( en.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)en.nextElement();

			if( validateWWPN && 
					! XmlUtil.isValidWWPN(xpa.getWWPN()) )
				continue;

			// LSI
			if( (( xpa.isLoopLSI() || xpa.isMIDQLogic() ) &&
					( xpa.getAvailStandbyAliasWWPNCount() > 0 ) && 
					( ( !(checkAdapter && !isLSI))  )))
			{
				vec.add( xpa.getWWPN() );
			}
			else if ( ( ( ! xpa.isLSI() || xpa.isP2PLSI() ) && xpa.isInitiatorMode() ) &&
					( ! (checkAdapter && isLSI)) )
			{
				vec.add( xpa.getWWPN() );
			}
		}

		return vec.elements();
	}

	public final int getInitiatorWWPNCount()
	{
		return getInitiatorWWPNCount(false);
	}

	public final int getInitiatorWWPNCount( boolean validateWWPN )
	{
		return getInitiatorWWPNCount(validateWWPN, false, false);
	}

	/**
	 * Counts what enumInitiatorWWPNs lists, one per qualifying adapter, under the same conditions.
	 */
	public final int getInitiatorWWPNCount( boolean validateWWPN, boolean checkAdapter, boolean isLSI )
	{
		XPhysicalAdapter    xpa;
		Enumeration			en = enumPhysicalAdapters();
		int					initiatorWWPNCount = 0;
		while( en.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)en.nextElement();

			if( validateWWPN && 
					! XmlUtil.isValidWWPN(xpa.getWWPN()) )
				continue;

			// LSI
			if( (( xpa.isLoopLSI() || xpa.isMIDQLogic() ) &&
					( xpa.getAvailStandbyAliasWWPNCount() > 0 ) && 
					( ( !(checkAdapter && !isLSI))  )))
			{
				initiatorWWPNCount++;
			}
			else if ( ( ( ! xpa.isLSI() || xpa.isP2PLSI() ) && xpa.isInitiatorMode() ) &&
					( ! (checkAdapter && isLSI)) )
			{
				initiatorWWPNCount++;
			}
		}
		return initiatorWWPNCount;
	}

	// Returns true if any client already uses the given initiator wwpn
	public final boolean isDuplicateInitiatorWWPN( String wwpn )
	{
		XSANClient  xsc;
		XWWPNPair   xwwpnPair;
		Enumeration enumWWPN;
		// Initiator WWPNs are compared ignoring case; clients whose pair enumeration is null are
		// skipped.
		Enumeration enumSA = enumSANClients();
		while( enumSA.hasMoreElements() )
		{
			xsc = (XSANClient)enumSA.nextElement();
			enumWWPN = xsc.enumWWPNPairs();
			if( enumWWPN == null )
			{
				continue;
			}
			while( enumWWPN.hasMoreElements() )
			{
				xwwpnPair = (XWWPNPair)enumWWPN.nextElement();
				if( xwwpnPair.getInitiatorWWPN().equalsIgnoreCase( wwpn ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	// The same wwpn pair cannot be assigned twice
	public final boolean isDuplicateWWPNPair( XWWPNPair wwpnPair )
	{
		return ( getAssignedClientByWWPNPair( wwpnPair ) != null );
	}

	/**
	 * Both WWPNs must match, and both comparisons are case-sensitive, unlike the initiator-only
	 * lookups. The first client holding the pair is returned.
	 */
	public final XSANClient getAssignedClientByWWPNPair( XWWPNPair wwpnPair )
	{
		XSANClient  xsc;
		XWWPNPair   xwwpnPair;
		Enumeration enumWWPN;

		Enumeration enumSA = enumSANClients();
		while( enumSA.hasMoreElements() )
		{
			xsc = (XSANClient)enumSA.nextElement();
			enumWWPN = xsc.enumWWPNPairs();
			if( enumWWPN == null )
			{
				continue;
			}
			while( enumWWPN.hasMoreElements() )
			{
				xwwpnPair = (XWWPNPair)enumWWPN.nextElement();

				//	check the whole wwpn pair, not just the initiator wwpn
				if( xwwpnPair.getInitiatorWWPN().equals( wwpnPair.getInitiatorWWPN() ) &&
						xwwpnPair.getTargetWWPN().equals( wwpnPair.getTargetWWPN() ) )
				{
					return xsc;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first client whose pairs include the initiator WWPN, ignoring case.
	 */
	public final XSANClient getClientByInitiatorWWPN( String wwpn )
	{
		XSANClient  xsc;
		XWWPNPair   xwwpnPair;
		Enumeration enumWWPN;

		Enumeration enumSA = enumSANClients();
		while( enumSA.hasMoreElements() )
		{
			xsc = (XSANClient)enumSA.nextElement();
			enumWWPN = xsc.enumWWPNPairs();
			if( enumWWPN == null )
			{
				continue;
			}
			while( enumWWPN.hasMoreElements() )
			{
				xwwpnPair = (XWWPNPair)enumWWPN.nextElement();
				if( xwwpnPair.getInitiatorWWPN().equalsIgnoreCase( wwpn ) )
				{
					return xsc;
				}
			}
		}
		return null;
	}

	// Returns true if the target wwpn is used by any client
	public final boolean isWWPNAssignedToAnyClient( String wwpn )
	{
		XSANClient  xsc;
		XWWPNPair   xwwpnPair;
		Enumeration enumWWPN;

		// Target WWPNs are compared case-sensitively, unlike the initiator lookups above.
		Enumeration enumSA = enumSANClients();
		while( enumSA.hasMoreElements() )
		{
			xsc = (XSANClient)enumSA.nextElement();
			enumWWPN = xsc.enumWWPNPairs();
			if( enumWWPN == null )
			{
				continue;
			}
			while( enumWWPN.hasMoreElements() )
			{
				xwwpnPair = (XWWPNPair)enumWWPN.nextElement();
				if( xwwpnPair.getTargetWWPN().equals( wwpn ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only adapters in fibre channel target mode with a monitor WWPN set are compared; the match
	 * is exact.
	 */
	public final boolean isDuplicateMonitorWWPN( String wwpn )
	{
		new Vector();
		final Enumeration         en = enumPhysicalAdapters();

		while( en.hasMoreElements() )
		{
			final XPhysicalAdapter xpa = (XPhysicalAdapter)en.nextElement();
			if( xpa.isFibreChannelTargetMode() &&
					xpa.getMonitorWWPN() != null &&
					xpa.getMonitorWWPN().equals( wwpn ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Any adapter still in fibre channel target mode blocks disabling the option.
	 */
	public final boolean allowToDisableFibreChannelOption()
	{
		Enumeration enumPA = enumPhysicalAdapters();
		while ( enumPA.hasMoreElements() )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			if ( xpa.isFibreChannelTargetMode() )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Any adapter with an alias WWPN gives true, whatever its mode.
	 */
	public final boolean hasLSIAlias()
	{
		Enumeration enumPA = enumPhysicalAdapters();
		XPhysicalAdapter xpa;
		while( enumPA.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)enumPA.nextElement();

			if( xpa.hasAliasWWPN() )
			{
				return true;
			}
		}
		return false;
	}

	public final Enumeration enumNASResources()
	{
		return xlr.xnasr.enumVirtualDevs();
	}

	public final int getNASResourceCount()
	{
		return xlr.xnasr.getVirtualDevCount();
	}

	/** ****** START QFS **********/
	public final Vector findQFSDrives( final String qfsGuid )
	{
		// Looks only at resource types 2 and 4 and keeps devices whose QFS guid matches exactly.
		// Meta drives come first in the result, then data drives, each in enumeration order; a
		// device flagged as both goes with the data drives.
		final int resourceTypes[] = {2, 4};

		final Vector 		qfsData = new Vector();
		final Vector 		qfsMeta = new Vector();
		final Vector 		qfsList = new Vector();
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if (xvd.getQFSGuid().equals(qfsGuid))
			{
				if (xvd.isQFSDataDrive())
					qfsData.add(xvd);
				else if (xvd.isQFSMetaDrive())
					qfsMeta.add(xvd);
			}
		}

		//  makes sure the meta drives are first
		for (int i = 0; i < qfsMeta.size(); i++)
			qfsList.add(qfsMeta.elementAt(i));
		for (int i = 0; i < qfsData.size(); i++)
			qfsList.add(qfsData.elementAt(i));

		return qfsList;
	}

	/**
	 * The data and meta helpers below use the same type filter and exact guid match; their sizes
	 * are summed getSize values.
	 */
	public final Vector findQFSDataDrives( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		final Vector 		qfsData = new Vector();
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSDataDrive()))
				qfsData.add(xvd);
		}

		return qfsData;
	}

	public final int getQFSDataDriveCount( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		int count = 0;
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSDataDrive()))
				count++;
		}

		return count;
	}

	public final long getQFSDataDriveSize( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		long totalSize = 0L;
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSDataDrive()))
				totalSize += xvd.getSize();
		}

		return totalSize;
	}

	public final Vector findQFSMetaDrives( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		final Vector 		qfsMeta = new Vector();
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSMetaDrive()))
				qfsMeta.add(xvd);
		}

		return qfsMeta;
	}

	public final int getQFSMetaDriveCount( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		int count = 0;
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSMetaDrive()))
				count++;
		}

		return count;
	}

	public final long getQFSMetaDriveSize( final String qfsGuid )
	{
		final int resourceTypes[] = {2, 4};

		long totalSize = 0L;
		final Enumeration   enumND  = xlr.enumVirtualDevs(resourceTypes);
		while (enumND.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev) enumND.nextElement();
			if ((xvd.getQFSGuid().equals(qfsGuid)) && (xvd.isQFSMetaDrive()))
				totalSize += xvd.getSize();
		}

		return totalSize;
	}

	/** ****** END QFS **********/

	public final boolean hasNASReplica()
	{
		// True as soon as any replica device is a NAS replica; needs the replica section to exist.
		for ( Enumeration enumVDs = getReplicaResources().enumVirtualDevs();
		enumVDs.hasMoreElements();
		)
		{
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			if ( xvd.isNASReplica() )
				return true;
		}
		return false;
	}

	/**
	 * Both conditions are needed: no NAS resources here and no NAS replicas received from
	 * elsewhere.
	 */
	public final boolean allowToDisableNAS()
	{
		return ( ( getNASResourceCount() == 0 ) &&
				( ! hasNASReplica() ) );
	}

	/**
	 * Matches the adapter number exactly and returns the first hit, or null.
	 */
	public final XPhysicalAdapter getPhysicalAdapter( int number )
	{
		Enumeration enumPA = enumPhysicalAdapters();
		while( enumPA.hasMoreElements() )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
			if( xpa.getNumber() == number )
			{
				return xpa;
			}
		}
		return null;
	}

	/**
	 * Compares the trimmed vendor and product identifiers of the device's inquiry string with five
	 * fixed pairs, all with the same vendor. The available-device and available-client lists use
	 * it to pair clients for which isAS400Client or the AS400 option is true only with matching
	 * devices.
	 */
	boolean isAS400CompatibleDevice( XVirtualDev xvdev )
	{
		XInquiryString xis = xvdev.getInquiryString();
		String vendorID = xis.getVendorID().trim();
		String productID = xis.getProductID().trim();
		return
		( (vendorID.equals("IBM") && productID.equals("03590E11"))
				|| (vendorID.equals("IBM") && productID.equals("03584L32"))
				|| (vendorID.equals("IBM") && productID.equals("03592J1A"))
				|| (vendorID.equals("IBM") && productID.equals("ULT3583-TL"))
				|| (vendorID.equals("IBM") && productID.equals("ULT3580-TD1"))
		);
	}

	public final Enumeration enumAvailVirtualDevices( String clientName )
	{
		return enumAvailVirtualDevices( clientName, false );
	}

	/**
	 * Returns null when the client name is null or names no client. Otherwise it lists devices not
	 * yet visible to the client: SAN devices, SAN replicas, copy manager resources and, when TLE
	 * is on, virtual libraries and drives. Each group has its own filter, applied below.
	 */
	public final Enumeration enumAvailVirtualDevices( String clientName, boolean incudeDrivesInVLib )
	{
		boolean as400Client = false;

		if( clientName == null )
		{
			return null;
		}

		Vector assignedList = new Vector();
		Vector availList = new Vector();

		XSANClient xsc = getClient( clientName );
		if( xsc == null )
		{
			return null;
		}

		if ( xsc.isFibreChannelEnabled()
				&& xsc.getFibreChannelProperties() != null )
		{
			as400Client = xsc.getFibreChannelProperties().getAS400Enabled();
		}
		// assignedList collects devices already reachable through connections, fibre channel
		// devices and, only when iSCSI is enabled, iSCSI devices; fibre channel and iSCSI entries
		// are added only if not already present.
		Vector vdcList = xsc.getVirtualDevConnectionList();
		for( int i = 0; i < vdcList.size(); i++ )
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection)vdcList.elementAt(i);
			assignedList.add( getVirtualDev( xvdc.getID() ) );
		}

		Enumeration enumFC = xsc.enumFCDevices();
		if( enumFC != null )
		{
			while( enumFC.hasMoreElements() )
			{
				XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFC.nextElement();
				if( xfcd != null &&
						! assignedList.contains( xfcd.getVirtualDev() ) )
				{
					assignedList.add( xfcd.getVirtualDev() );
				}
			}
		}

		if( xsc.isiSCSIEnabled() )
		{
			Enumeration enumISVD = xsc.enumiSCSIDevices();
			if( enumISVD != null )
			{
				while( enumISVD.hasMoreElements() )
				{
					XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice)enumISVD.nextElement();
					if( xisvd != null &&
							! assignedList.contains( xisvd.getVirtualDev() ) )
					{
						assignedList.add( xisvd.getVirtualDev() );
					}
				}
			}
		}

		// SAN
		XVirtualDev xvd;    // VirtualDev
		Enumeration enumVD = xlr.xsanr.enumVirtualDevs();
		if( enumVD != null )
		{
			while( enumVD.hasMoreElements() )
			{
				xvd = (XVirtualDev)enumVD.nextElement();

				// SAN devices must be unassigned and complete and have a parent VID of 0 or below,
				// so devices with a positive parent VID never appear.
				if( (! assignedList.contains( xvd ) ) &&
						xvd.isComplete() &&
						xvd.getParentVID() <= 0 
				)
				{
					availList.add( xvd );
				}
			}
		}

		// Replica
		Enumeration enumRVD = xlr.xrr.enumVirtualDevs();
		if( enumRVD != null )
		{
			while( enumRVD.hasMoreElements() )
			{
				xvd = (XVirtualDev)enumRVD.nextElement();
				// Only replicas that isSANReplica accepts are offered, and they too must be
				// complete and unassigned.
				if( xvd.isSANReplica() &&
						(! assignedList.contains( xvd ) ) &&
						xvd.isComplete() )
				{
					availList.add( xvd );
				}
			}
		}

		// Copy Manager
		Enumeration enumCM = enumCopyManagerResources();
		if( enumCM != null )
		{
			while( enumCM.hasMoreElements() )
			{
				xvd = (XVirtualDev)enumCM.nextElement();
				// Copy manager resources need only be unassigned; no completeness check applies to
				// them.
				if( ! assignedList.contains( xvd ) )
				{
					availList.add( xvd );
				}
			}
		}

		// Tape Libraries or Drives
		if( isTLEEnabled() && ( getTapeLibraryEmulation() != null ) )
		{
			// incudeDrivesInVLib decides whether library drives come along with their libraries.
			// For a client whose fibre channel properties enable AS400, only devices accepted by
			// isAS400CompatibleDevice pass.
			Enumeration enumVTL = getTapeLibraryEmulation().enumTLEVirtualTapeLibraries( incudeDrivesInVLib );
			XVirtualTapeDrives xvtds = null;
			Enumeration enumVTD = null;

			while( enumVTL.hasMoreElements() )
			{
				xvd = (XVirtualDev)enumVTL.nextElement();
				if( (! assignedList.contains( xvd ) ) &&
						xvd.isComplete() &&
						(!as400Client || isAS400CompatibleDevice( xvd )) )
				{
					availList.add( xvd );
				}
			}

			// Then the drives from the emulation's drive list, under the same three filters.
			xvtds = getTapeLibraryEmulation().getXVirtualTapeDrives();
			enumVTD = xvtds.enumVirtualTapeDrives();
			while( enumVTD.hasMoreElements() )
			{
				xvd = (XVirtualDev)enumVTD.nextElement();
				if( (! assignedList.contains( xvd) ) &&
						xvd.isComplete() &&
						(!as400Client || isAS400CompatibleDevice( xvd )) )
				{
					availList.add( xvd );
				}
			}
		}
		return availList.elements();
	}

	/**
	 * forFC true offers only fibre channel clients; false offers SAN/IP, fibre channel and SCSI
	 * clients.
	 */
	public final Enumeration enumAvailClients( int vid, boolean forFC )
	{
		boolean includeSANIP = ! forFC;
		boolean includeFC = true;
		boolean includeSCSI = !forFC;
		return enumAvailClients(vid, includeSANIP, includeFC, includeSCSI);
	}

	/**
	 * Lists clients that may still be given the device: not yet connected to it, user-created, not
	 * remote replication clients, not this server and not the TLE client, with at least one
	 * requested protocol enabled.
	 */
	public final Enumeration enumAvailClients( int vid,boolean includeSANIP, boolean includeFC, boolean includeSCSI)
	{
		// IDs of 0 or below never name a device, so null is returned at once.
		if( vid <= 0 )
		{
			return null;
		}

		//********************************
		// Try getting the XVirtualDev
		//********************************
		XVirtualDev xvd = getVirtualDev( vid );
		// Falls back to the tape library lookup when the ID is not a virtual device, and returns
		// null if neither knows it.
		if( xvd == null )
		{
			xvd = getVirtualTapeLibrary( vid );
			if( xvd == null )
				return null;
		}

		final boolean isAS400CompatibleDev = isAS400CompatibleDevice( xvd );

		Vector assignedList = new Vector();
		Vector availList = new Vector();

		Vector vdcList = xvd.getVirtualDevConnectionList();
		for( int i = 0; i < vdcList.size(); i++ )
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection)vdcList.elementAt(i);
			assignedList.add( getClient( xvdc.getClientName() ) );
		}

		Enumeration enumFC = xvd.enumFibreChannelDevices();
		if( enumFC != null )
		{
			while( enumFC.hasMoreElements() )
			{
				XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFC.nextElement();
				if( xfcd != null &&
						! assignedList.contains( xfcd.getSANClient() ) )
				{
					assignedList.add( xfcd.getSANClient() );
				}
			}
		}

		// Walks the client list directly rather than through enumSANClients.
		Enumeration enumClients = xscl.enumSANClients();    // Clients

		XSANClient xsc;
		if( enumClients != null )
		{
			while( enumClients.hasMoreElements() )
			{
				xsc = (XSANClient)enumClients.nextElement();

				// The self check ignores case, while isTLEClient compares exactly against the TLE
				// client name.
				if( ( ! assignedList.contains( xsc ) ) &&
						(! isRemoteLocalClient( xsc.getName())) &&
						xsc.isUserCreated() && !xsc.getName().equalsIgnoreCase( getName() ) &&
						(! isTLEClient(xsc) )                    
				)
				{
					// A client for which isAS400Client is true is offered only when the device
					// passed isAS400CompatibleDevice; other clients are offered whatever the
					// device.
					if( ( ( includeSANIP && xsc.isSANIPEnabled() ) ||
							( includeFC && xsc.isFibreChannelEnabled() ) ||
							( includeSCSI && xsc.isSCSIEnabled() ) )
							&& ( (! xsc.isAS400Client()) || isAS400CompatibleDev ) )
					{
						availList.add( xsc );
					}
				}
			}
		}
		return availList.elements();
	}

	/**
	 * Same filters as enumAvailClients minus the TLE test, so the TLE client alone can make this
	 * true.
	 */
	public final boolean hasAnyVisibleClient()
	{
		Enumeration enumClients = xscl.enumSANClients();
		XSANClient xsc;
		if( enumClients != null )
		{
			while( enumClients.hasMoreElements() )
			{
				xsc = (XSANClient)enumClients.nextElement();
				if( (! isRemoteLocalClient( xsc.getName())) &&
						xsc.isUserCreated() && 
						(! xsc.getName().equalsIgnoreCase( getName() ) )                     
				)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stricter than hasAnyVisibleClient: the generic fibre channel, generic iSCSI and TLE clients
	 * do not count either.
	 */
	public final boolean hasAnyUserCreatedClient()
	{
		Enumeration enumClients = xscl.enumSANClients();
		XSANClient xsc;
		if( enumClients != null )
		{
			while( enumClients.hasMoreElements() )
			{
				xsc = (XSANClient)enumClients.nextElement();
				if( (! isRemoteLocalClient( xsc.getName())) &&
						xsc.isUserCreated() &&
						(! xsc.getName().equalsIgnoreCase( getName() ) ) &&
						(! xsc.isGenericFCClient() ) &&
						(! xsc.isTLEClient()    ) &&
						(! xsc.isGenericISCSIClient() )
				)
				{
					return true;
				}
			}
		}
		return false;
	}

	//Return true if the same Target WWPN has been used by other client(s)
	public final boolean isTargetWWPNUsed( String wwpn )
	{
		// Each client's fibre channel devices decide through their own isTargetWWPNUsed; the first
		// hit gives true.
		Enumeration enumSC = enumSANClients();
		XSANClient xsc = null;
		XFibreChannelDevice xfcd = null;
		while( enumSC.hasMoreElements() )
		{
			xsc = (XSANClient)enumSC.nextElement();
			Enumeration enumFCD = xsc.enumFibreChannelDevices();
			while( enumFCD.hasMoreElements() )
			{
				xfcd = (XFibreChannelDevice)enumFCD.nextElement();
				if( xfcd.isTargetWWPNUsed( wwpn ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	// Misc
	public final void incrementInstance()
	{
		instance++;
	}

	public final void setInquiryString( String inquiry )
	{
		m_vdevInquiry = inquiry;
	}

	public final String getInquiryString()
	{
		return xprops.getFalconDiskInquiry();
	}

	public final void setConfigChanged(boolean isChanged)
	{
		isConfigChanged = isChanged;
	}

	public final boolean isConfigChanged()
	{
		return isConfigChanged;
	}

	/**
	 * Sums SAN, NAS, replica, copy manager and VTL devices excluding virtual tapes. With a
	 * failover role and the partner logged on, the partner's five counts are added, so 10 here and
	 * 5 there give 15. With the partner not logged on only this server counts, and with no
	 * ISANBridge user object the result is getMaxVDev.
	 */
	public final int getTotalVirtualDevices()
	{
		if( ! hasFailoverSetup() )
		{
			return xlr.getSANResourceCount() +
			xlr.getNASResourceCount() +
			xlr.getReplicaResourceCount() +
			xlr.getCopyManagerCount()+
			xlr.getVTLVDevCountExcludeVTapes();
		}

		String foxsbName = "";
		if ( xfop != null )
			foxsbName = xfop.getSecondaryServer();
		else
			foxsbName = xfos.getPrimaryServer();

		ISANBridge guisb = (ISANBridge)getUserObject();
		if ( guisb == null )
		{
			return getMaxVDev();
		}

		XSANBridge foxsb = guisb.findLoggedOnBridge( foxsbName );
		if ( foxsb == null )
		{
			return xlr.getSANResourceCount() +
			xlr.getNASResourceCount() +
			xlr.getReplicaResourceCount() +
			xlr.getCopyManagerCount()+
			xlr.getVTLVDevCountExcludeVTapes();
		}

		return xlr.getSANResourceCount() +
		xlr.getNASResourceCount() +
		xlr.getReplicaResourceCount() +
		xlr.getCopyManagerCount()+
		xlr.getVTLVDevCountExcludeVTapes() +
		( foxsb.xlr.getSANResourceCount() +
				foxsb.xlr.getNASResourceCount() +
				foxsb.xlr.getReplicaResourceCount() +
				foxsb.xlr.getCopyManagerCount() +
				foxsb.xlr.getVTLVDevCountExcludeVTapes()
		);
	}

	/**
	 * Counts SAN resources plus SAN replicas, adding the partner's when it is logged on; with no
	 * ISANBridge user object the result is getMaxSANDev.
	 */
	public final int getTotalSANDevices()
	{
		if( ! hasFailoverSetup() )
		{
			return xlr.getSANResourceCount() +
			xlr.getSANReplicaResourceCount();
		}

		String foxsbName = "";
		if ( xfop != null )
			foxsbName = xfop.getSecondaryServer();
		else
			foxsbName = xfos.getPrimaryServer();

		ISANBridge guisb = (ISANBridge)getUserObject();
		if ( guisb == null )
		{
			return getMaxSANDev();
		}

		XSANBridge foxsb = guisb.findLoggedOnBridge( foxsbName );
		if ( foxsb == null )
		{
			return xlr.getSANResourceCount() +
			xlr.getSANReplicaResourceCount();
		}

		return xlr.getSANResourceCount() +
		xlr.getSANReplicaResourceCount() +
		( foxsb.xlr.getSANResourceCount() +
				foxsb.xlr.getSANReplicaResourceCount()
		);
	}

	/**
	 * Counts NAS resources plus NAS replicas, adding the partner's when it is logged on; with no
	 * ISANBridge user object the result is getMaxNASDiskAllowed.
	 */
	public final int getTotalNASDevices()
	{
		if( ! hasFailoverSetup() )
		{
			return xlr.getNASResourceCount() +
			xlr.getNASReplicaResourceCount();
		}

		String foxsbName = "";
		if ( xfop != null )
			foxsbName = xfop.getSecondaryServer();
		else
			foxsbName = xfos.getPrimaryServer();

		ISANBridge guisb = (ISANBridge)getUserObject();
		if ( guisb == null )
		{
			return getMaxNASDiskAllowed();
		}

		XSANBridge foxsb = guisb.findLoggedOnBridge( foxsbName );
		if ( foxsb == null )
		{
			// Unlike the other totals, an active-active or secondary server whose partner is not
			// logged on reports the limit rather than its own count; a plain primary counts only
			// itself.
			if( isActiveActiveFailoverSetup() ||
					( getFailoverSecondary() != null ) )
			{
				return getMaxNASDiskAllowed();
			}

			return xlr.getNASResourceCount() +
			xlr.getNASReplicaResourceCount();
		}

		return xlr.getNASResourceCount() +
		xlr.getNASReplicaResourceCount() +
		( foxsb.xlr.getNASResourceCount() + foxsb.xlr.getNASReplicaResourceCount() );
	}

	/**
	 * Counts the emulation's virtual libraries; 0 when there are none or no emulation.
	 */
	public final int getVirtualLibCount()
	{
		Vector libs = getVirtualTapeLibraries();
		if( libs == null )
		{
			return 0;
		}
		return libs.size();
	}

	/* 
	Get the count of TLE Virtual Libraries.
	 */
	public final int getTotalVLibs()    
	{
		return getVirtualLibCount();
	}

	public final int getVirtualTapeCount()
	{
		Vector tapes = getVirtualTapes();
		if( tapes == null )
		{
			return 0;
		}
		return tapes.size();
	}

	/* 
	Get the count of TLE Virtual Tapes
	 */
	public final int getTotalVTapes()
	{
		Debug.out( 2L, "XSANB ", "getTotalVTapes()" );
		return getVirtualTapeCount();
	}

	/**
	 * Adds the partner's tape count under a failover setup unless isEMC2x2 is true. An
	 * active-active or secondary server whose partner is not logged on reports getMaxVTapes, and a
	 * missing user object gives only the local count.
	 */
	public final int getTotalVTapes_old()
	{
		Debug.out( 2L, "XSANB ", "getTotalVTapes() isEMC2x2 = " + isEMC2x2() );
		if( hasFailoverSetup() && !isEMC2x2())
		{
			String foxsbName = "";
			if ( xfop != null )
				foxsbName = xfop.getSecondaryServer();
			else
				foxsbName = xfos.getPrimaryServer();

			ISANBridge guisb = (ISANBridge)getUserObject();
			if ( guisb == null )
			{
				return getVirtualTapeCount();
			}

			XSANBridge foxsb = guisb.findLoggedOnBridge( foxsbName );
			if ( foxsb == null )
			{
				if( isActiveActiveFailoverSetup() ||
						( getFailoverSecondary() != null ) )
				{
					return getMaxVTapes();
				}

				return getVirtualTapeCount();
			}
			else
			{
				return getVirtualTapeCount() +
				foxsb.getVirtualTapeCount();
			}
		}
		else
		{
			return getVirtualTapeCount();
		}
	}

	/**
	 * Stores any value; getMaxVDev substitutes 20480 when it is 0 or negative.
	 */
	public final void setMaxVDev( int maxVdev )
	{
		m_MaxVDev = maxVdev;
	}

	public final int getMaxVDev()
	{
		if( m_MaxVDev > 0 )
		{
			return m_MaxVDev;
		}
		else
		{
			return 20480;
		}
	}

	/**
	 * Values of 0 or below are ignored, keeping the previous limit; the other setters with the
	 * same guard behave alike.
	 */
	public final void setMaxSANDev( int maxSANDev )
	{
		if( maxSANDev > 0 )
		{
			m_MaxSANDev = maxSANDev;
		}
	}

	public final int getMaxSANDev()
	{
		return m_MaxSANDev;
	}

	public final void setMaxTimeMark( int maxTM )
	{
		if( maxTM > 0 )
		{
			m_MaxTimeMark = maxTM;
		}
	}

	public final int getMaxTimeMark()
	{
		return m_MaxTimeMark;
	}

	public final void setMaxTargets( int maxTarget )
	{
		if( maxTarget > 0 )
		{
			m_MaxTargets = maxTarget;
		}
	}

	public final int getMaxTargets()
	{
		return m_MaxTargets;
	}

	public final void setMaxVTapes( int maxVTapes )
	{
		if( maxVTapes > 0 )
		{
			m_MaxVTapes = maxVTapes;
		}
	}

	public final int getMaxVTapes()
	{
		return m_MaxVTapes;
	}

	public final void setMaxVLibs( int maxVLibs )
	{
		if( maxVLibs > 0 )
		{
			m_MaxVLibs = maxVLibs;
		}
	}

	public final int getMaxVLibs()
	{
		return m_MaxVLibs;
	}

	public final void setMaxVDrives( int maxVDrives )
	{
		if( maxVDrives > 0 )
		{
			m_MaxVDrives = maxVDrives;
		}
	}

	public final int getMaxVDrives()
	{
		return m_MaxVDrives;
	}

	public final void setMaxTapeSizeGB( int maxTapeSize )
	{
		if( maxTapeSize > 0 )
		{
			m_MaxTapeSizeGB = maxTapeSize;
		}
	}

	public final int getMaxTapeSizeGB()
	{
		return m_MaxTapeSizeGB;
	}

	/**
	 * Stores any value. getMaxDisk returns it raw, while getMaxNASDiskAllowed switches to its
	 * fixed 256 when it is not positive.
	 */
	public final void setMaxDisk( int maxDisk )
	{
		m_MaxDisk = maxDisk;
	}

	public final int getMaxDisk()
	{
		return m_MaxDisk;
	}

	public final void setNumDisk( int numDisk )
	{
		m_NumDisk = numDisk;
	}

	public final int getNumDisk()
	{
		return m_NumDisk;
	}

	/**
	 * Physical disk count cached by getMaxNASDiskAllowed; -1 means not yet computed, and nothing
	 * resets it afterwards.
	 */
	private int totalPhysicalDiskCount = -1;
	/**
	 * With a positive disk limit this is the limit minus disks in use plus the NAS devices already
	 * counted among them: limit 256, 40 disks in use and 3 NAS devices give 256 - 40 + 3 = 219. A
	 * limit of 0 or below gives 256.
	 */
	public final int getMaxNASDiskAllowed()
	{
		if( m_MaxDisk > 0 )
		{
			if( totalPhysicalDiskCount == -1 )
			{
				totalPhysicalDiskCount = getTotalPhysicalDiskCount();
			}
			return ( getMaxDisk() - getNumDisk() + getNASResourceCount() );
		}
		else
		{
			return 256;
		}
	}

	/**
	 * Stores any value; getMaxGroup falls back to 64 when it is not positive, and
	 * setMaxPDevSections works the same way.
	 */
	public final void setMaxGroup( int maxGroup )
	{
		m_MaxGroup = maxGroup;
	}

	public final int getMaxGroup()
	{
		if( m_MaxGroup > 0 )
		{
			return m_MaxGroup;
		}
		else
		{
			return 64;
		}
	}

	public final void setMaxPDevSections( int maxPDevSections )
	{
		m_MaxPDevSections = maxPDevSections;
	}

	public final int getMaxPDevSections()
	{
		if( m_MaxPDevSections > 0 )
		{
			return m_MaxPDevSections;
		}
		else
		{
			return 64;
		}
	}

	public final String getConfVolGuid()
	{
		return xprops.getConfVolGuid();
	}

	public final void setConfVolGuid(String guid)
	{
		xprops.setConfVolGuid(guid);
	}

	/**
	 * A primary role wins over a secondary one, so in active-active this returns the primary's
	 * secondary server; null without a role.
	 */
	public final String getFailoverPartnerName()
	{
		if( xfop != null )
		{
			return xfop.getSecondaryServer();
		}
		else if( xfos != null )
		{
			return xfos.getPrimaryServer();
		}
		return null;
	}

	public final String getFailoverPartnerAlias()
	{
		if( xfop != null )
		{
			return xfop.getGuiExternalName();
		}
		else if( xfos != null )
		{
			return xfos.getGuiExternalName();
		}
		return null;
	}

	public final XVirtualDev getSnapshotSourceDevice( final int tmid )
	{
		return xlr.getSnapshotSourceDevice( tmid );
	}

	public final XVirtualDev getCacheSourceDevice( final int cid )
	{
		return xlr.getCacheSourceDevice( cid );
	}

	public final XSnapshotGroup getCacheGroup( final int cid )
	{
		return xlr.getCacheGroup( cid );
	}

	public final XVirtualDev getHotZoneSourceDevice( final int hzid )
	{
		return xlr.getHotZoneSourceDevice( hzid );
	}

	/**
	 * The ID is the local virtual device ID within the replica section; null when there is no
	 * replica section or no such device.
	 */
	public final XVirtualDev getReplicaDisk( int id )
	{
		XReplicaResources xrr = getReplicaResources();
		if( xrr != null )
		{
			// local vDev id
			return xrr.getVirtualDev( id );
		}
		return null;
	}

	/**
	 * Compares this server's name with the client's, ignoring case.
	 */
	public final boolean isLocalClient( XSANClient xsc )
	{
		return( name.equalsIgnoreCase( xsc.getName() ) );
	}

	/**
	 * The match rule is the client list's own getClient, which may differ from the
	 * case-insensitive isLocalClient.
	 */
	public final XSANClient getLocalClient()
	{
		return xscl.getClient( name );
	}

	/**
	 * Exact equality with the name XmlUtil derives for this bridge; a null argument gives false.
	 */
	public final boolean isTLEClient( String clientName )
	{
		String tleClientName = XmlUtil.getTLEClientName( this );
		return tleClientName.equals( clientName );
	}

	public final boolean isTLEClient( XSANClient xsc )
	{
		String tleClientName = XmlUtil.getTLEClientName( this );
		return tleClientName.equals( xsc.getName() );
	}

	public final XSANClient getTLEClient()
	{
		String tleClientName = XmlUtil.getTLEClientName( this );
		return xscl.getClient( tleClientName );
	}

	public final Enumeration enumFreePhysicalDevices()
	{
		return _enumFreePhysicalDevices(0, null);
	}

	public final Enumeration enumFreePhysicalDevices(int category)
	{
		return _enumFreePhysicalDevices(category, null);
	}

	public final Enumeration enumFreePhysicalDevices(String userName)
	{	return _enumFreePhysicalDevices(0, userName);
	}

	public final Enumeration enumFreePhysicalDevices(int category, String userName)
	{
		return _enumFreePhysicalDevices(category, userName);
	}

	/**
	 * Category 0 means every category. Each device with at least one free range appears once, in
	 * order of its first free range. With a user name, only devices the user can write to appear,
	 * which requires the device to sit in a pool whose ACL holds the name.
	 */
	private final Enumeration _enumFreePhysicalDevices(int category, String userName)
	{
		Vector        pdList = new Vector();
		RangeList     fList = null;
		DevRange      devRange = null;

		if( category == 0 )
			fList = getPhysicalDevFreeList();
		else
			fList = getPhysicalDevFreeList(category);

		for( int i=0; i< fList.size(); i++ )
		{
			devRange = (DevRange)fList.elementAt( i );
			if(( userName == null ) || ( hasPhysicalDeviceWriteAccess(devRange.xpd, userName) ))
			{
				if( ! pdList.contains( devRange.xpd ) )
				{
					pdList.add( devRange.xpd );
				}
			}
		}

		return pdList.elements();
	}

	/**
	 * Collects every client for which isAssignedISCSITarget accepts the target ID, in client-list
	 * order; the result is empty when none does.
	 */
	public Vector getClientsAssignedISCSITargetList( int targetID )
	{
		Vector sanclientList = new Vector();
		Enumeration enuSC = enumSANClients();
		XSANClient xsc = null;
		while( enuSC.hasMoreElements() ) 
		{
			xsc = (XSANClient)enuSC.nextElement();
			if ( xsc.isAssignedISCSITarget( targetID ) )
			{
				sanclientList.add( xsc );
			}
		}
		return sanclientList;
	}

	//	returns Enumeration of assigned clients for input target id
	public Enumeration enumerateClientsAssignedISCSITarget( int targetID )
	{
		return getClientsAssignedISCSITargetList( targetID ).elements();
	}

	/**
	 * Allowed only when the client list reports no iSCSI initiator properties for argument 4 and
	 * the generic iSCSI client is either absent or has no iSCSI devices.
	 */
	public final boolean allowToDisableISCSI()
	{
		Enumeration enumII = xscl.enumISCSIInitiatorProperties( 4 );
		XSANClient xsc = getClient( XmlUtil.getGenericISCSIClientName() );

		return ( (! enumII.hasMoreElements()) &&
				( ( xsc == null ) ||
						( xsc.getISCSIDeviceCount() == 0 ) ) );
	}

	/**
	 * Lists each virtual device at most once. A matching umap segment adds it and sets added,
	 * which skips the pdev-section search; the guid is resolved through each segment's
	 * getPhysicalDev and compared case-sensitively.
	 */
	public final Vector getVirtualDevicesByPhysicalGuid( String strPDGuid ) 
	{ 
		XVirtualDev       xvd = null; 
		XPDevSection      xpds = null; 
		Enumeration       enumxpd; 
		XUmapSegment      xus = null;
		Enumeration       enumxus;
		boolean           added = false;
		Vector            vdList = new Vector();
		XPhysicalDev xpd = null;

		Enumeration enumVDs = enumVirtualDevs();

		while( enumVDs.hasMoreElements() ) 
		{
			xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd != null )
			{  
				added = false;

				enumxus = xvd.enumUmapSegments(); 

				while( enumxus.hasMoreElements() )   // UmapSegment
				{  
					xus = (XUmapSegment) enumxus.nextElement();  

					xpd = xus.getPhysicalDev();

					if ((xpd != null)&& (xpd.getGuid().equals( strPDGuid ))  )
					{
						vdList.add( xvd ); 
						added = true;
						break; 
					}  
				}

				if( !added ) 
				{
					enumxpd = xvd.enumAllPDevSections(); 
					while( enumxpd.hasMoreElements() )    
					{  
						xpds = (XPDevSection) enumxpd.nextElement();
						xpd = xpds.getPhysicalDev();

						if( ( xpd != null ) && 
								( xpd.getGuid().equals( strPDGuid ) ) )
						{
							vdList.add( xvd ); 
							break; 
						}  
					}
				} 

			}  
		} 
		return vdList; 
	} 

	public void setMAXMB_VDEV( long maxMBVdev )
	{
		m_MAXMB_VDEV = maxMBVdev;
	}

	/**
	 * True when an info item whose name contains the kernel label has a value containing either
	 * checked pattern. The trailing space or dash in the patterns keeps longer numbers with the
	 * same leading digits from matching, and a null enumeration gives false.
	 */
	private boolean is2_4_9Kernel()
	{
		Enumeration enumIS = enumInfoItem();
		if( enumIS == null )
		{
			return false;
		}

		XInfoItem info = null;
		while( enumIS.hasMoreElements() )
		{
			info = (XInfoItem)enumIS.nextElement();
			if( info.getName().indexOf( "Kernel Version" ) >= 0 &&
					( info.getValue().indexOf( "Linux 2.4.9 " ) >= 0 ||
							info.getValue().indexOf( "Linux 2.4.9-" ) >= 0 ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 1048576 when the kernel check matches, else 2097152; the argument does not change the
	 * result, and m_MAXMB_VDEV is not consulted.
	 */
	public long getMAXMB_VDEV( int resourceType ) 
	{   
		if( is2_4_9Kernel() )
		{
			return 1048576L;
		}   
		return 2097152L;   
	}
	
	public long getMAXMB_VDEV() 
	{   
		return m_MAXMB_VDEV;
	}

	/**
	 * Returns the first virtual device for which containsGuid accepts the guid;
	 * getVirtualDevByDirectDev below uses the same test.
	 */
	public final XVirtualDev getVirtualDevBySED( final String guid )
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			final XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.containsGuid( guid ) )
			{
				return xvd;
			}
		}
		return null;
	}

	public final XVirtualDev getVirtualDevByDirectDev( final String guid )
	{
		for( Enumeration enumVD = enumVirtualDevs(); enumVD.hasMoreElements(); )
		{
			final XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.containsGuid( guid ) )
			{
				return xvd;
			}
		}
		return null;
	}

	//official interface to put in children node to ourself
	public final void setSANBridgeInfo( final XSANBridgeInfo xsbi )
	{
		// Reparents before storing; passing null clears the section, and writeChildren needs it
		// set again before write.
		if( xsbi != null )
			xsbi.parent = this;
		this.xsbi = xsbi;
	}

	public final void setPhysicalResources( final XPhysicalResources xpr )
	{
		if( xpr != null )
			xpr.parent = this;
		this.xpr = xpr;
	}

	public final void setLogicalResources( final XLogicalResources xlr )
	{
		if( xlr != null )
			xlr.parent = this;
		this.xlr = xlr;
	}

	public final void setSANClientList( final XSANClientList xscl )
	{
		if( xscl != null )
			xscl.parent= this;
		this.xscl = xscl;
	}

	public final boolean isIPTrunkEnabled()
	{
		return getProperties().getIPTrunkOption().isIPTrunkEnabled();
	}

	/**
	 * ADD replaces the whole DSANBridge built from the node, UPDATE patches the current one, and
	 * other commands leave it alone. The failover-state and job-instance getters read whatever
	 * this last produced.
	 */
	public final void refreshDNode( XMLNode node )
	{
		if( node.cmd == XMLNodeParser.CMD_TYPE_ADD )
			m_dsb = new DSANBridge( node );
		else if( node.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
			m_dsb.updateNode( node );
	}

	public final boolean canPerformPersistentBinding()
	{
		return xpr.canPerformPersistentBinding();
	}

	/**
	 * A pool yields the vector its getPhysicalDevs returns. Any other node yields every pooled
	 * device, pool by pool, then the devices no pool listed; pooled devices are added without a
	 * duplicate check among themselves.
	 */
	public final Vector getPhysicalDevsByStorage( XNode xnode )
	{
		Vector pdList = new Vector();
		if( xnode instanceof XStoragePool )
		{
			return ((XStoragePool)xnode).getPhysicalDevs();
		}
		else
		{
			
			Vector tmpList = null;
			Enumeration enumSP = xpr.enumStoragePools();
			while( enumSP.hasMoreElements() )
			{
				tmpList = ((XStoragePool)enumSP.nextElement()).getPhysicalDevs();
				for( int i = 0; i < tmpList.size(); i++ )
				{
					pdList.add( tmpList.elementAt(i) );
				}
			}
			Enumeration enumPDs = xpr.enumPhysicalDevs();
			while( enumPDs.hasMoreElements() )
			{
				XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
				if( ! pdList.contains( xpd ) )
				{
					pdList.add( xpd );
				}
			}
		}
		return pdList;
	}

	/**
	 * An adapter yields devices whose adapter number equals the adapter's number; a pool yields
	 * its own devices; any other node, null included, yields every device.
	 */
	public final Enumeration enumPhysicalDevs( XNode xnode )
	{
		if( xnode instanceof XPhysicalAdapter )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)xnode;
			Vector pdlist = new Vector();

			XPhysicalDev xpd = null;
			Enumeration enumPD = enumPhysicalDevs();
			while( enumPD.hasMoreElements() )
			{
				xpd = (XPhysicalDev)enumPD.nextElement();
				if( xpd.getAdapter() == xpa.number )
				{
					pdlist.add( xpd );
				}
			}
			return pdlist.elements();
		}
		else if( xnode instanceof XStoragePool )
		{
			return ((XStoragePool)xnode).enumPhysicalDevs();
		}
		else
		{
			return xpr.enumPhysicalDevs();
		}
	}

	public final Vector getPhysicalDevsByAdapter( XPhysicalAdapter xpa )
	{
		Vector pdlist = new Vector();
		XPhysicalDev xpd = null;
		Enumeration enumPD = enumPhysicalDevs();
		while( enumPD.hasMoreElements() )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.getAdapter() == xpa.number )
			{
				pdlist.add( xpd );
			}
		}
		return pdlist;
	}

	/**
	 * The node is not consulted; every adapter is returned.
	 */
	public final Enumeration enumPhysicalAdapters( XNode xnode )
	{
		return enumPhysicalAdapters();
	}

	public final Enumeration enumStoragePools()
	{
		return xpr.enumStoragePools();
	}

	public final int getStoragePoolCount()
	{
		return xpr.getStoragePoolCount();
	}

	public final XStoragePool getStoragePool( int id )
	{
		return xpr.getStoragePool( id );
	}

	public final XStoragePool getStoragePool( String name )
	{
		return xpr.getStoragePool( name );
	}

	public final XDeviceResources getDeviceResourcesByGroupType( String groupType )
	{
		return xlr.getDeviceResourcesByGroupType( groupType );
	}

	public final void setTLESizeMB( final long tleSizeMB )
	{
		m_TLESizeMB = tleSizeMB;
	}

	public final long getTLESizeMB()
	{
		return m_TLESizeMB;
	}

	/**
	 * A device counts when its parent VID equals either of the two TLE physical-container
	 * constants.
	 */
	boolean hasAnyPLibsOrPDrives()
	{
		Enumeration enumVDs = enumVirtualDevs();
		while( enumVDs.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd.getParentVID() == XmlConfigConst.TLE_PHYSICAL_TAPE_LIBRARIES_VID ||
					xvd.getParentVID() == XmlConfigConst.TLE_PHYSICAL_TAPE_DRIVES_VID )
				return true;
		}
		return false;
	}

	/**
	 * True when there is no emulation at all. Otherwise there must be no virtual libraries, drives
	 * or tapes, no tape replicas, and no physical libraries or drives.
	 */
	public final boolean canDisableTLE()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			if( xtle.hasVirtualTapeLibraries() ||
					xtle.hasVirtualTapeDrives() ||
					xtle.hasVirtualTapes() )
				return false;

			if( hasTapeReplicas() )
				return false;

			if( hasAnyPLibsOrPDrives() )
				return false;
		}

		return true;
	}

	/**
	 * Returns how many pools, snapshot groups and virtual devices reported removing the user, one
	 * per object whose deleteUser returned true; 0 when none did.
	 */
	public final int deleteUserFromACLs( String userName )
	{
		int count = 0;

		Enumeration enumSPs = getPhysicalResources().enumStoragePools();
		while( enumSPs.hasMoreElements() )
		{
			XStoragePool xsp = (XStoragePool)enumSPs.nextElement();
			if( xsp.deleteUser( userName ) )
				count += 1;
		}

		Enumeration enumSGs = enumSnapshotGroups();
		while( enumSGs.hasMoreElements() )
		{
			XSnapshotGroup xsg = (XSnapshotGroup)enumSGs.nextElement();
			if( xsg.deleteUser( userName ) )
				count += 1;
		}

		Enumeration enumVDs = enumVirtualDevs();
		while( enumVDs.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd.deleteUser( userName ) )
				count += 1;
		}

		return count;
	}

	/**
	 * Devices outside any pool (pool ID 0 or below) grant no access; otherwise the pool's ACL
	 * decides.
	 */
	public final boolean hasPhysicalDeviceWriteAccess(XPhysicalDev xpd, String userName)
	{
		if (xpd.getPoolID() <= 0)
			return false;
		else
		{
			XStoragePool xsp = getStoragePool(xpd.getPoolID());
			return xsp.isUserInACL(userName);
		}
	}

	/**
	 * Storage pools whose devices are of the category. A null user name (an administrator) sees
	 * them all; a named user sees those whose ACL holds the name.
	 */
	public final Vector getStoragePoolsByCategory(int category, String userName)
	{
		Vector v = new Vector();
		Enumeration enumSP = enumStoragePools();
		while (enumSP.hasMoreElements())
		{
			XStoragePool xsp = (XStoragePool)enumSP.nextElement();
			if (xsp.getCategory() == category && (userName == null || xsp.isUserInACL(userName)))
				v.addElement(xsp);
		}
		return v;
	}

	/**
	 * Physical devices of the category that belong to no storage pool. A null user name (an
	 * administrator) sees them all; for a named user they are filtered by
	 * hasPhysicalDeviceWriteAccess, which grants no access outside a pool.
	 */
	public final Vector getPhysicalDevsNotInPoolByCategory(int category, String userName)
	{
		Vector v = new Vector();
		Enumeration enumPD = enumPhysicalDevs(category);
		while (enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if (xpd.getPoolID() <= 0 && (userName == null || hasPhysicalDeviceWriteAccess(xpd, userName)))
				v.addElement(xpd);
		}
		return v;
	}

	/**
	 * Walks every allocation pool of every policy. The first pool whose storage pool exists and
	 * does not hold the user in its ACL denies access, while pools with unknown IDs neither deny
	 * nor drop out of the count. Two policies with no pools give a count of 0: false when
	 * errorIfNoStoragePool is set, true when it is not.
	 */
	public final boolean hasAllocationPolicyAccess(Enumeration enumAP, String userName, boolean errorIfNoStoragePool)
	{
		XAllocationPolicy  xap;
		XAllocationPool    xa;

		int count = 0;

		for(; enumAP.hasMoreElements();)
		{
			xap = (XAllocationPolicy)enumAP.nextElement(); 
			for( Enumeration enumSP = xap.enumAllocationPool(); enumSP.hasMoreElements(); )
			{
				xa = (XAllocationPool)enumSP.nextElement();
				XStoragePool xsp = getStoragePool( xa.getID() );
				if( xsp != null )
				{
					if( ! xsp.isUserInACL( userName ) )
						return false;
				}
				count++;
			}
		}
		if( errorIfNoStoragePool && (count == 0) )
		{
			return false;
		}
		return true;
	}

	/**
	 * The source allocation is always checked; snapshot, cache and hot zone allocations only when
	 * the policy's flags enable them. The first denial ends the check.
	 */
	public final boolean hasResourcePolicyAccess(XResourcePolicy xrp, String userName, boolean errorIfNoStoragePool)
	{
		Enumeration        enumAP;
		XSourceAllocation  xsa;
		XSnapshotAllocation xssa;
		XCacheAllocation   xca;
		XHotZoneAllocation xhza;

		//	Check SourceAllocation
		xsa = xrp.getSourceAllocation();
		enumAP = xsa.enumAllocationPolicy();
		if(! hasAllocationPolicyAccess(enumAP, userName, errorIfNoStoragePool))
		{
			return false;
		}

		//	Check Snapshot Allocation
		if (xrp.isAllocateSnapshot())
		{
			xssa = xrp.getSnapshotAllocation();
			enumAP = xssa.enumAllocationPolicy();
			if(! hasAllocationPolicyAccess(enumAP, userName, errorIfNoStoragePool))
			{
				return false;
			}
		}

		//	Check Cache Allocation
		if (xrp.isAllocateCache())
		{
			xca = xrp.getCacheAllocation();
			enumAP = xca.enumAllocationPolicy();
			if(! hasAllocationPolicyAccess(enumAP, userName, errorIfNoStoragePool))
			{
				return false;
			}
		}

		//	Check hotzone Allocation
		if (xrp.isAllocateHotZone())
		{
			xhza = xrp.getHotZoneAllocation();
			enumAP = xhza.enumAllocationPolicy();
			if(! hasAllocationPolicyAccess(enumAP, userName, errorIfNoStoragePool))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Keeps, in list order, the policies of the type the user may use; empty when there is no
	 * policies section.
	 */
	public final Vector getResourcePolicyList(int type, String userName, boolean errorIfNoStoragePool)
	{
		Vector xrpList = new Vector();
		if( xlr.getResourcePolicies() != null )
		{
			Vector rList = xlr.getResourcePolicies().getResourcePolicyList(type);
			for( int i = 0; i < rList.size(); i++)
			{
				XResourcePolicy xrp = (XResourcePolicy)rList.elementAt(i);
				if( hasResourcePolicyAccess( xrp, userName, errorIfNoStoragePool ) )
				{
					xrpList.add(xrp);
				}
			}  
		}
		return xrpList;
	}

	/**
	 * Also requires the source allocation's primary device category to equal the category, tested
	 * before the access check.
	 */
	public final Vector getResourcePolicyList(int type, int category, String userName, boolean errorIfNoStoragePool)
	{
		Vector xrpList = new Vector();
		if( xlr.getResourcePolicies() != null )
		{
			Vector rList = xlr.getResourcePolicies().getResourcePolicyList(type);
			for( int i = 0; i < rList.size(); i++)
			{
				XResourcePolicy xrp = (XResourcePolicy)rList.elementAt(i);
				if( (xrp.getSourceAllocation().getPrimaryDeviceCategory() == category) &&
						hasResourcePolicyAccess( xrp, userName, errorIfNoStoragePool ) )
				{
					xrpList.add(xrp);
				}
			}  
		}
		return xrpList;
	}

	public final Vector getNASResourcePolicyListByFileSystem(String fileSystemTypeStr, String userName, boolean errorIfNoStoragePool)
	{
		Vector xrpList = new Vector();
		if( xlr.getResourcePolicies() != null )
		{
			Vector rList = xlr.getResourcePolicies().getNASResourcePolicyListByFileSystem(fileSystemTypeStr);
			for( int i = 0; i < rList.size(); i++)
			{
				XResourcePolicy xrp = (XResourcePolicy)rList.elementAt(i);
				if( hasResourcePolicyAccess( xrp, userName, errorIfNoStoragePool ) )
				{
					xrpList.add(xrp);
				}
			}  
		}
		return xrpList;
	}

	/**
	 * Same sum as getTotalFreeSpace with a category, but only over ranges on devices the user may
	 * write to; devices outside any pool contribute nothing.
	 */
	public final long getTotalFreeSpaceByUser(int sectorSize, int category, String userName)
	{
		long total = 0;
		DevRange theDR;

		if ( sectorSize == 0 ) sectorSize = 512;
		RangeList theRL = getPhysicalDevFreeList( category );

		for ( Enumeration enumRL = theRL.elements(); enumRL.hasMoreElements(); )
		{
			theDR = (DevRange)enumRL.nextElement();
			if( sectorSize == theDR.xpd.getSectorSize() &&
					hasPhysicalDeviceWriteAccess( theDR.xpd, userName) )
				total += (theDR.last - theDR.first + 1);
		}

		total = total * sectorSize;
		return total;
	}

	/**
	 * addVirtualTape
	 *
	 * @param xvt XVirtualDev - the tape we want to add
	 * @param parentVID int - not used
	 * @return boolean - true - success; false - failure
	 */
	public final boolean addVirtualTape(XVirtualDev xvt, int parentVID )
	{
		// The parentVID argument is not read; only the presence of an emulation decides the
		// result.
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null )
		{
			return false;
		}
		xtle.addVirtualTape(xvt);
		return true;
	}

	/**
	 * Without an emulation the tape is silently dropped.
	 */
	public final void addVirtualTape(XVirtualDev xvt)
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null )
		{
			return;
		}
		xtle.addVirtualTape( xvt );
	}

	public final XVirtualDev getTLERepository()
	{
		return xlr.getTLERepository();
	}

	public final Enumeration enumTLEPhysicalTapeDrives()
	{
		return getTLEPhysicalTapeDrives().elements();
	}

	/**
	 * Selects with XmlUtil.isTLEPhysicalTapeDrive over every virtual device; empty when none
	 * qualify.
	 */
	public final Vector getTLEPhysicalTapeDrives()
	{
		Vector vec = new Vector();
		final Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if (XmlUtil.isTLEPhysicalTapeDrive(xvd))
			{
				vec.addElement(xvd);
			}
		}

		return vec;
	}

	public final Enumeration enumTLEPhysicalTapeLibraries()
	{
		return getTLEPhysicalTapeLibraries().elements();
	}

	public final Vector getTLEPhysicalTapeLibraries()
	{
		Vector vec = new Vector();
		final Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			final XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if (XmlUtil.isTLEPhysicalTapeLibrary(xvd))
			{
				vec.addElement(xvd);
			}
		}
		return vec;
	}

	public final Vector getVirtualTapes()
	{

		// An empty vector rather than null when there is no emulation.
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.getVirtualTapes();
		}
		else
		{
			return new Vector();
		}
	}

	public final XVirtualDev findVirtualTapeByBarcode(String barCode)
	{
		return findVirtualTapeByBarcode(barCode, false);
	}

	/**
	 * A tape qualifies only with a positive location VID, tape properties, and a location that is
	 * the emulation, a virtual library or a virtual drive. Null or empty input, or no tapes, gives
	 * null.
	 */
	public final XVirtualDev findVirtualTapeByBarcode(String barCode, boolean ignoreEndSpaces)
	{
		Vector vtList = getVirtualTapes();
		if( (vtList == null) || (vtList.size() == 0) ||
				(barCode == null) || (barCode.length() == 0) )
			return null;

		for (int i=0; i<vtList.size(); i++)
		{
			XVirtualDev xvt = (XVirtualDev)vtList.elementAt(i);
			if( (xvt != null) && (xvt.getLocationVID() > 0) && (xvt.getTapeProperties() != null) )
			{
				XVirtualDev xvdParent = getVirtualDev(xvt.getLocationVID());
				String xvtBarcode = xvt.getTapeBarcode();
				// trim removes leading and trailing spaces from the stored barcode only, so the
				// caller passes an already trimmed barcode; the comparison ignores case.
				if (ignoreEndSpaces)
					xvtBarcode = xvtBarcode.trim();

				if( (xvdParent != null) &&
						( xvdParent.isTLE() || xvdParent.isVirtualTapeLibrary() || xvdParent.isVirtualTapeDrive() ) &&
						xvtBarcode.equalsIgnoreCase( barCode ) )

				{
					return xvt;
				}
			}
		}
		return null;
	}

	/**
	 * True when the tape's location is the library itself or one of the given drives, and that
	 * location is a TLE, library or drive device.
	 */
	public final boolean isTapeParent(XVirtualDev xvtl, XVirtualDev xvt, Vector drives)
	{
		XVirtualDev xvdParent = getVirtualDev(xvt.getLocationVID());
		if (xvdParent == null)
			return false;

		if (xvdParent.isTLE() || xvdParent.isVirtualTapeLibrary() || xvdParent.isVirtualTapeDrive())
		{
			if (xvdParent.getID() == xvtl.getID())
				return true;
			else if( drives != null )
			{
				for (int i=0; i<drives.size(); i++)
				{
					XVirtualDev drive = (XVirtualDev)drives.elementAt(i);
					if( (drive != null) && (drive.getID() == xvdParent.getID()) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Counts tapes in the library or its drives whose barcode lies between start and end inclusive
	 * by String.compareTo, which is lexicographic and case-sensitive. For the range A00000 to
	 * A00099, A00050 counts, A00100 does not, and the shorter A0005 also counts.
	 */
	public final int getTapeCountByBarcodeRange(XVirtualDev xvtl, String barcodeStart, String barcodeEnd)
	{
		Vector vtList = getVirtualTapes();
		if( (vtList == null) || (vtList.size() == 0) ||
				(barcodeStart == null) || (barcodeStart.length() == 0) ||
				(barcodeEnd == null) || (barcodeEnd.length() == 0) )
			return 0;

		Vector drives = xvtl.getVirtualTapeDrives();
		int count = 0;
		for (int i=0; i<vtList.size(); i++)
		{
			XVirtualDev xvt = (XVirtualDev)vtList.elementAt(i);
			if( (xvt != null) && (xvt.getLocationVID() > 0) &&
					isTapeParent(xvtl, xvt, drives) &&
					(xvt.getTapeBarcode().compareTo( barcodeStart ) >= 0 ) &&
					( xvt.getTapeBarcode().compareTo( barcodeEnd ) <= 0 ) )
			{
				count += 1;
			}
		}
		return count;
	}

	/**
	 * Only tapes whose location is exactly this library count; drives are not included. A stored
	 * barcode with an internal suffix is cut to its first six characters before the exact,
	 * case-sensitive comparison, so stored ABC123L3 matches ABC123.
	 */
	public final XVirtualDev findVirtualTapeByBarcode(XVirtualDev xvtl, String barCode)
	{
		Vector vtList = getVirtualTapes();
		if( (vtList == null) || (vtList.size() == 0) ||
				(xvtl == null) || (barCode == null) || (barCode.length() == 0) )
			return null;

		for (int i=0; i<vtList.size(); i++)
		{
			XVirtualDev xvt = (XVirtualDev)vtList.elementAt(i);
			if( (xvt != null) && (xvt.getLocationVID() > 0) && (xvt.getTapeProperties() != null) )
			{
				XVirtualDev xvdParent = getVirtualDev(xvt.getLocationVID());

				if( (xvdParent != null) && (xvtl.getID() == xvdParent.getID()) )
				{
					//check for internal suffix and compare the first 6 characters only
					String bc = xvt.getTapeBarcode();
					if (hasInternalBarcodeSuffix(bc))
						bc = bc.substring(0, 6);
					if (bc.equals(barCode))
						return xvt;
				}
			}
		}
		return null;
	}

	/**
	 * Tests for one of three fixed two-character endings, case-sensitively.
	 */
	public boolean hasInternalBarcodeSuffix(String barcode)
	{
		if (!barcode.endsWith("L3") &&
				!barcode.endsWith("L2") && !barcode.endsWith("JA"))
		{
			return false;
		}
		return true;
	}

	public final Enumeration enumVirtualTapes()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.enumVirtualTapes();
		}
		return new Vector().elements();
	}

	public final Enumeration enumVirtualTapes(XVirtualDev xvdParent)
	{
		return getVirtualTapes(xvdParent).elements();
	}

	public final int getVirtualTapeCount(XVirtualDev xvdParent)
	{
		return getVirtualTapes(xvdParent).size();
	}

	/**
	 * Null means every tape of the emulation. The repository keeps only tapes in the virtual
	 * vault, a library or standalone drive returns its own tapes, and any other parent gets an
	 * empty vector.
	 */
	public final Vector getVirtualTapes(XVirtualDev xvdParent)
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null )
		{
			return new Vector();
		}

		// Without an emulation the method has already returned an empty vector, so a null parent
		// reaches this line only when the emulation exists.
		if (xvdParent == null)
			return xtle.xvt.getVirtualTapes();

		if (xvdParent.isTLERepository())
		{
			Vector vtList = new Vector();
			Vector vts = xtle.xvt.getVirtualTapes();
			if (vts != null)
			{
				for (int i=0; i<vts.size(); i++)
				{
					XVirtualDev vt = (XVirtualDev)vts.elementAt(i);
					if (vt.isInVirtualVault())
						vtList.add(vt);
				}
				return vtList;
			}
		}
		else if (xvdParent.isVirtualTapeLibrary() || xvdParent.isStandaloneVirtualTapeDrive())
		{
			return xvdParent.getVirtualTapes(true);
		}
		return new Vector();
	}

	public final Vector getVirtualTapeLibraries()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.getVirtualTapeLibraries();
		}
		return new Vector();
	}

	public final Enumeration enumVirtualTapeLibraries()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.enumVirtualTapeLibraries();
		}
		return new Vector().elements();
	}

	public final Vector getVirtualTapeDrives()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.getVirtualTapeDrives();
		}
		return new Vector();
	}

	public final Enumeration enumVirtualTapeDrives()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle != null )
		{
			return xtle.enumVirtualTapeDrives();
		}
		return new Vector().elements();
	}

	/**
	 * True when any tape device's parent VID equals the physical library's VID.
	 */
	public final boolean hasAnyPhysicalTapes(int vidPLib)
	{
		Enumeration enumVDs = enumVirtualDevs();
		while( enumVDs.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd.isTapeDevice() && (xvd.getParentVID() == vidPLib) )
				return true;
		}
		return false;
	}

	public final Vector getTLEPhysicalTapes(int vidPLib)
	{
		Vector ptList = new Vector();
		Enumeration enumVDs = enumVirtualDevs();
		while( enumVDs.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd.isTapeDevice() && (xvd.getParentVID() == vidPLib) )
				ptList.add( xvd );
		}
		return ptList;
	}

	/**
	 * Null when there is no emulation or it has no library set; otherwise the library set's lookup
	 * decides.
	 */
	public final XVirtualDev getVirtualTapeLibrary( int id )
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null )
			return null;

		XVirtualTapeLibraries xvtls = xtle.getXVirtualTapeLibraries();
		if( xvtls == null )
		return null;

		return xvtls.getVirtualTapeLibrary( id );
	}

	/**
	 * -1 when there is no emulation or it has no repository device.
	 */
	public final int getRepositoryID()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null )
			return -1;

		XVirtualDev xvd = xtle.xvd;
		if( xvd == null )
			return -1;
		return xvd.getID();
	}

	public final Enumeration enumTLEVirtualTapeLibraries()
	{
		return xlr.enumTLEVirtualTapeLibraries();
	}

	public final void setStatisticInterval( int interval )
	{
		// The statistics options live in the properties section's xso object, so both the
		// properties section and that object must exist.
		xprops.xso.setInterval( interval );
	}

	public final int getStatisticInterval()
	{
		return xprops.xso.getInterval();
	}

	public final void setStatisticEnabled( boolean enabled )
	{
		xprops.xso.setEnabled( enabled );
	}

	public final boolean isStatisticEnabled()
	{
		return xprops.xso.getEnabled();
	}

	public final boolean isBMREnabled()
	{
		return xprops.isBMREnabled();
	}

	public final void setBMREnabled( boolean enabled )
	{
		xprops.setBMREnabled( enabled );
	}

	public final boolean isXBootEnabled()
	{
		return xprops.isXBootEnabled();
	}

	public final void setXBootEnabled( boolean enabled )
	{
		xprops.setXBootEnabled( enabled );
	}

	// --------------------------------------
	//    Job instance check.
	// --------------------------------------
	public final boolean isJobInstanceChanged(){
		// Compares the current job instance with the previous one in m_dsb; any difference, up or
		// down, counts as a change.
		return m_dsb.getJobInstance() != m_dsb.getPrevJobInstance();
	}

	public final int getJobInstance(){
		return m_dsb.getJobInstance();
	}

	/**
	 * Returns the logical section's emulation, null when none; most tape methods above test for
	 * that null before use.
	 */
	public final XTapeLibraryEmulation getTapeLibraryEmulation()
	{
		return xlr.getTapeLibraryEmulation();
	}

	// TLE
	public final boolean isUsingVTL()
	{
		return isTLEEnabled();
	}

	// BMR
	public final boolean isUsingBMR()
	{
		return isBMREnabled();
	}

	// HostedBackup
	public final boolean isUsingHostedBackup()
	{
		return isHostedBackupEnabled();
	}

	// IBM3494
	public final boolean isUsingIBM3494()
	{
		if( xlr.xtle != null )
		{
			return xlr.xtle.isEnableIBM3494();
		}
		return false;
	}

	// ACSLS
	public final boolean isUsingACSLS()
	{
		if( xlr.xtle != null )
		{
			return xlr.xtle.isEnableACSLS();
		}
		return false;
	}

	// IBM iSeries (As400)
	public final boolean isUsingIBMiSeries()
	{
		Enumeration enumIS = enumSANClients();
		XSANClient xsc = null;
		while( enumIS.hasMoreElements() )
		{
			xsc = (XSANClient)enumIS.nextElement();
			if( xsc.isFibreChannelEnabled() &&
					xsc.getFibreChannelProperties() != null &&
					xsc.getFibreChannelProperties().getAS400Enabled() )
			{
				return true;
			}
		}
		return false;
	}

	// NDMP
	public final boolean isUsingNDMP()
	{
		return isNDMPEnabled();
	}

	public final boolean isSIREnabled()
	{
		return xprops.isSIREnabled();
	}
	public final void setSIREnabled( boolean enabled )
	{
		xprops.setSIREnabled( enabled );
	}

	public final void setSANBridgeEnabled( boolean enabled )
	{
		xprops.setSANBridgeEnabled( enabled );
	}

	public final boolean isCallHomeEnabled()
	{
		return xprops.isCallHomeEnabled();
	}
	public final void setCallHomeEnabled( boolean enabled )
	{
		xprops.setCallHomeEnabled( enabled );
	}

	public final boolean isHostedBackupEnabled()
	{
		return xprops.isHostedBackupEnabled();
	}
	public final void setHostedBackupEnabled( boolean enabled )
	{
		xprops.setHostedBackupEnabled( enabled );
	}

	public final boolean isNDMPEnabled()
	{
		return xprops.isNDMPEnabled();
	}
	public final void setNDMPEnabled( boolean enabled )
	{
		xprops.setNDMPEnabled( enabled );
	}

	public final XBlockDevices getBlockDevices()
	{
		return xpr.getBlockDevices();
	}

	/**
	 * Finds the stripe device that has the guid as an element, then the physical device with
	 * connection type "stripe" and the same SCSI ID and LUN; null at either miss.
	 */
	public final XPhysicalDev findStripeSetByGuid( String guid )
	{
		if( getBlockDevices() == null )
			return null;

		XStripeDevice xsd = getBlockDevices().findStripeDeviceByElement( guid );
		if( xsd == null )
			return null;

		// Reads the physical-devices container inside xpr directly instead of going through
		// enumPhysicalDevs.
		Enumeration enumSS = xpr.xpds.enumPhysicalDevsByConnectionType( "stripe" );
		while( enumSS.hasMoreElements() )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumSS.nextElement();
			if( xpd.getSCSI() == xsd.getSCSI() && xpd.getLUN() == xsd.getLUN() )
			{
				return xpd;
			}
		}
		return null;
	}

	/**
	 * m_ct must be set; the same holds for every support getter below that reads the table.
	 */
	public final int getMajor()
	{
		return m_ct.major;
	}

	public final int getMinor()
	{
		return m_ct.minor;
	}

	public final void setCompatibilityTable(CompatibilityTable ct)
	{
		m_ct = ct;
	}

	public final CompatibilityTable getCompabilityTable()
	{
		return m_ct;
	}

	public final boolean hasiSCSIUserType()
	{
		return m_ct.hasiSCSIUserType;
	}

	public final boolean hasNameInNetCardInfo()
	{
		return m_ct.hasNameInNetCardInfo;
	}

	public final boolean hasSwitchTypeInSNSInfo()
	{
		return m_ct.hasSwitchTypeInSNSInfo;
	}

	public final int getLastSupportedReportType()
	{
		return m_ct.lastSupportedReportType;
	}

	public final boolean rescanForDiskPreparation()
	{
		return m_ct.rescanForDiskPreparation;
	}

	public final boolean supportACL()
	{
		return m_ct.supportACL;
	}

	public final boolean supportAttentionRequired()
	{
		return m_ct.supportAttentionRequired;
	}

	public final int getCachePropertiesGeneration()
	{
		return m_ct.cachePropertiesGeneration;
	}

	public final boolean supportAutoSaveConfigOption()
	{
		return m_ct.supportAutoSaveConfigOption;
	}

	public final boolean supportCacheGroupOption()
	{
		return m_ct.supportCacheGroupOption;
	}

	public final boolean supportCacheParameters2()
	{
		return m_ct.supportCacheParameters2;
	}

	public final boolean supportEmulexTarget()
	{
		return m_ct.supportEmulexTarget;
	}

	public final boolean supportJFreeReport()
	{
		return m_ct.supportJFreeReport;
	}

	public final boolean supportPortBonding()
	{
		return m_ct.supportPortBonding;
	}

	public final boolean supportQuorumRepository()
	{
		return m_ct.supportQuorumRepository;
	}

	public final boolean supportRPCGetVDevConnectionInfo()
	{
		return m_ct.supportRPCGetVDevConnectionInfo;
	}

	public final boolean supportRPCSBResetServer2()
	{
		return m_ct.supportRPCSBResetServer2;
	}

	public final boolean supportSIRReports()
	{
		return m_ct.supportSIRReports;
	}

	public final boolean supportCallHome()
	{
		return m_ct.supportCallHome;
	}

	public final boolean supportClientRPCProxy()
	{
		return m_ct.supportClientRPCProxy;
	}

	public final boolean supportComplexDiskPerformance()
	{
		return m_ct.supportComplexDiskPerformance;
	}

	public final boolean supportDeviceAliasLoadBalance()
	{
		return m_ct.supportDeviceAliasLoadBalance;
	}

	public final boolean supportDeviceGrouping()
	{
		return m_ct.supportDeviceGrouping;
	}

	public final boolean supportExtendedNICInfo()
	{
		return m_ct.supportExtendedNICInfo;
	}

	public final boolean supportGroupType()
	{
		return m_ct.supportGroupType;
	}

	public final boolean supportInquiryPage()
	{
		return m_ct.supportInquiryPage;
	}

	public final boolean supportMirrorThroughput()
	{
		return m_ct.supportMirrorThroughput;
	}

	public final boolean supportReplicationCompression()
	{
		return m_ct.supportReplicationCompression;
	}

	public final boolean supportReplicationTimeout()
	{
		return m_ct.supportReplicationTimeout;
	}

	public final boolean supportNetworkRestart()
	{
		return m_ct.supportNetworkRestart;
	}

	public final boolean supportOfflineSnapshot()
	{
		return m_ct.supportOfflineSnapshot;
	}

	public final boolean supportOrganizationGroup()
	{
		return m_ct.supportOrganizationGroup;
	}

	public final boolean supportPersistentBinding()
	{
		return m_ct.supportPersistentBinding;
	}

	public final boolean supportDefaultPersistentBinding()
	{
		return m_ct.supportDefaultPersistentBinding;
	}

	public final boolean supportProcessesInfo()
	{
		return m_ct.supportProcessesInfo;
	}

	public final boolean supportPropertySheet()
	{
		return m_ct.supportPropertySheet;
	}

	public final boolean supportReplicationScripts()
	{
		return m_ct.supportReplicationScripts;
	}

	public final boolean supportReplicationThroughput()
	{
		return m_ct.supportReplicationThroughput;
	}

	public final boolean supportSEDInquiry()
	{
		return m_ct.supportSEDInquiry;
	}

	public final boolean supportSMBHomes()
	{
		return m_ct.supportSMBHomes;
	}

	public final boolean supportServerReplicationOption()
	{
		return m_ct.supportServerReplicationOption;
	}

	public final boolean supportServerReplicationRemoval()
	{
		return m_ct.supportServerReplicationRemoval;
	}

	public final boolean supportReplicationNotification()
	{
		return m_ct.supportReplicationNotification;
	}

	public final boolean supportSnapshotNotificationOption()
	{
		return m_ct.supportSnapshotNotificationOption;
	}

	public final boolean supportSpoofing()
	{
		return m_ct.supportSpoofing;
	}

	public final boolean supportTimeMarkWatermark()
	{
		return m_ct.supportTimeMarkWatermark;
	}

	public final boolean supportQuorumDisk()
	{
		return m_ct.supportQuorumDisk;
	}

	public final boolean supportVDriveElementNo()
	{
		return m_ct.supportVDriveElementNo;
	}

	public final boolean supportAutoArchiveEject()
	{
		return m_ct.supportAutoArchiveEject;
	}

	public final boolean supportMoveDelayDel()
	{
		return m_ct.supportMoveDelayDel;
	}

	public final boolean supportFCAdapterStatus()
	{
		return m_ct.supportFCAdapterStatus;
	}

	public final boolean supportSortTapeByBarcode()
	{
		return m_ct.supportSortTapeByBarcode;
	}

	public final boolean supportGetNaviCLI()
	{
		return m_ct.supportGetNaviCLI;
	}

	public final boolean supportConnectEMC()
	{
		return m_ct.supportConnectEMC;
	}

	public final boolean supportVTLLocalSystem()
	{
		return m_ct.supportVTLLocalSystem;
	}

	public final boolean supportGetAllVTapeInfo()
	{
		return m_ct.supportGetAllVTapeInfo;
	}

	public final boolean supportSimplifiedTLEMirror()
	{
		return m_ct.supportSimplifiedTLEMirror;
	}

	public final long getUmapSize()
	{
		return m_ct.umapSize;
	}

	public final int[] getIPStorUserGroups()
	{
		return m_ct.IPStorUserGroups;
	}

	public final boolean supportServerResourceCreation()
	{
		return m_ct.supportServerResourceCreation;
	}

	public final boolean supportServerBatchCreation()
	{
		return m_ct.supportServerBatchCreation;
	}

	public final boolean supportBarcodeRangeForTapeCreation()
	{
		return m_ct.supportBarcodeRangeForTapeCreation;
	}

	public final boolean supportEMCLunFilter()
	{
		return m_ct.supportEMCLunFilter;
	}

	public final boolean needToAssignTapeToTLEClient()
	{
		return m_ct.needToAssignTapeToTLEClient;
	}

	/**
	 * Joins the major number, a dot, and the minor number passed through GenUtil.trimOrPad with
	 * width 2.
	 */
	public final String getVersionString()
	{
		//Add minor paddings
		return ""+ getMajor() + "." + GenUtil.trimOrPad(String.valueOf(getMinor()), 2);
	}

	public final boolean supportLogInfo()
	{
		return m_ct.supportLogInfo;
	}

	public final boolean supportStatistics()
	{
		return m_ct.supportStatistics;
	}

	public final boolean supportResourcePolicy()
	{
		return m_ct.supportResourcePolicy;
	}

	public final boolean supportNewDiskThroughput()
	{
		return m_ct.supportNewDiskThroughput;
	}

	public final boolean supportHBABiosSetting()
	{
		return m_ct.supportHBABiosSetting;
	}

	public final boolean supportReinitSnapshot()
	{
		return m_ct.supportReinitSnapshot;
	}

	public final boolean supportChangeNASMode()
	{
		return m_ct.supportChangeNASMode;
	}

	public final boolean supportXPhysicalDevs()
	{
		return m_ct.supportXPhysicalDevs;
	}

	public final boolean supportBatchSANDeletionOnServer()
	{
		return m_ct.supportBatchSANDeletionOnServer;
	}

	public final boolean supportTapeReplication()
	{
		return m_ct.supportTapeReplication;
	}

	public final boolean supportTapeCapacityOnDemand()
	{
		return m_ct.supportTapeCapacityOnDemand;
	}

	public final int getVTapeInfoGeneration()
	{
		return m_ct.VTapeInfoGeneration;
	}

	public final int getCreateResourceGeneration()
	{
		return m_ct.createResourceGeneration;
	}

	public final boolean supportAutoReplicationOnDemand()
	{
		return m_ct.supportAutoReplicationOnDemand;
	}

	public final boolean supportServerReplicationSetup()
	{
		return m_ct.supportServerReplicationSetup;
	}

	/**
	 * Always false, whatever the compatibility table holds.
	 */
	public final boolean isSupportFCAuthentication()
	{
		return false;      
	}

	public final boolean supportAutoEnableFibreChannel()
	{
		return m_ct.supportAutoEnableFibreChannel;
	}

	public final boolean supportHostedBackupOption()
	{
		return m_ct.supportHostedBackupOption;
	}

	public final boolean supportNDMPOption()
	{
		return m_ct.supportNDMPOption;
	}

	public final boolean supportSetServerTime()
	{
		return m_ct.supportSetServerTime; 
	}

	public final boolean supportTapeBarcodeChecking()
	{
		return m_ct.supportTapeBarcodeChecking; 
	}

	public final boolean supportChangeSystemParameters()
	{
		return m_ct.supportChangeSystemParameters;
	}

	public final boolean supportGetServerFile()
	{
		return m_ct.supportGetServerFile;
	}

	public final boolean supportRename()
	{
		return m_ct.supportRename;
	}

	public final boolean supportPurgeLog()
	{
		return m_ct.supportPurgeLog;
	}

	// 导入导出的 loadEjectedTape指令
	public final boolean supportLoadEjectedTape()
	{
		return m_ct.supportLoadEjectedTape;
	}

	public final boolean supportNTP()       
	{
		return m_ct.supportNTP;
	}

	public final boolean supportMarkedDelete()
	{
		return m_ct.supportMarkedDelete;
	}

	public final boolean supportLSI()
	{
		return m_ct.supportLSI;
	}

	public final boolean supportDelayDeleteInMinutes()
	{
		return m_ct.supportDelayDeleteInMinutes;
	}

	public final boolean supportRemoteServerName()
	{
		return m_ct.supportRemoteServerName;
	}

	public final boolean supportVirtualDevStatus()
	{
		return m_ct.supportVirtualDevStatus;
	}

	public final boolean supportReplicationOptionTimeout()
	{
		return m_ct.supportReplicationOptionTimeout;
	}

	public final boolean supportServerCreationVLibNDrive()
	{
		return m_ct.supportServerCreationVLibNDrive;
	}

	public final boolean supportExceedMaxDriveNSlotInlib()
	{
		return m_ct.supportExceedMaxDriveNSlotInlib;
	}

	public final boolean supportServerSideReplSchedule()
	{
		return m_ct.supportServerSideReplSchedule;
	}

	public final int getTrapSinkGeneration()
	{
		return m_ct.trapSinkGeneration;
	}

	public final boolean supportStorageThreshold()
	{
		return m_ct.supportStorageThreshold;
	}

	public final boolean supportTimeZone()
	{
		return m_ct.supportTimeZone;
	}

	public final int getTLESupportedDriveGeneration()
	{
		return m_ct.TLESupportedDriveGeneration;
	}

	public final boolean supportGetFailoverStatus()
	{
		return m_ct.supportGetFailoverStatus;
	}

	/**
	 * Looks the client up by a fixed name through the client list; null when no such client
	 * exists.
	 */
	public final XSANClient getGenericFCClient()
	{
		return xscl.getClient( "Everyone_FC" );
	}

	public final int getVTLVirtualDevCount()
	{
		return xlr.getVTLVirtualDevCount();
	}

	public final boolean isVTLDBOnline()
	{
		XTapeLibraryEmulation xtle = getTapeLibraryEmulation();
		if( xtle == null || xtle.getTLE() == null )
			return false;

		return xtle.getTLE().isOnline();
	}

	/**
	 * Collects the adapters that isFCLSI accepts, in adapter order.
	 */
	public final Enumeration enumFCLSIPhysicalAdapters()
	{
		Vector list = new Vector();
		Enumeration enumIS = xpr.enumPhysicalAdapters();

		XPhysicalAdapter xpa = null;
		while( enumIS.hasMoreElements() )
		{
			xpa = (XPhysicalAdapter)enumIS.nextElement();
			if( xpa.isFCLSI() )
			{
				list.add( xpa );
			}
		}
		return list.elements();

	}

	// Checks whether the secondary has enough standby alias wwpns for this server's target aliases
	public boolean canBeFailOverForLSIAlias( XSANBridge bridgeSecondary )
	{
		// Compares the target alias WWPNs needed here with the standby aliases free on the
		// secondary, separately for soft and hard addressing. Needing soft 4 and hard 2, a
		// secondary with an aliased soft adapter offering 3 and an unaliased adapter offering 2
		// has 5 soft and 2 hard, which is enough.
		Enumeration lsiAdapt = enumFCLSIPhysicalAdapters();
		int targetSoftWWPNCount = 0;
		int targetHardWWPNCount = 0;

		while( lsiAdapt.hasMoreElements() )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)lsiAdapt.nextElement();
			// On this server only adapters with aliases count, split by hasSoftAlpa.
			if( xpa.hasAliasWWPN() )
				if( xpa.hasSoftAlpa() )
					targetSoftWWPNCount += xpa.getTargetModeAliasWWPNCount();
				else
					targetHardWWPNCount += xpa.getTargetModeAliasWWPNCount();
		}

		lsiAdapt = bridgeSecondary.enumFCLSIPhysicalAdapters();
		int initiatorAvailSoftWWPNCount = 0;
		int initiatorAvailHardWWPNCount = 0;

		while( lsiAdapt.hasMoreElements() )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)lsiAdapt.nextElement();
			if( xpa.hasAliasWWPN() )
			{	
				if( xpa.hasSoftAlpa() )
					initiatorAvailSoftWWPNCount += xpa.getAvailStandbyAliasWWPNCount();
				else
					initiatorAvailHardWWPNCount += xpa.getAvailStandbyAliasWWPNCount();
			}
			else
			{
				// A secondary adapter without aliases adds its available standby count to both the
				// soft and the hard totals.
				initiatorAvailSoftWWPNCount += xpa.getAvailStandbyAliasWWPNCount();
				initiatorAvailHardWWPNCount += xpa.getAvailStandbyAliasWWPNCount();
			}
		}

		// Both totals must cover their needs; equality is enough.
		if( ( targetSoftWWPNCount <= initiatorAvailSoftWWPNCount ) &&
				( targetHardWWPNCount <= initiatorAvailHardWWPNCount ))
			return true;
		return false;
	}

	public final boolean supportVSA()
	{
		return m_ct.supportVSA;
	}

	public final boolean supportAS400()
	{
		return m_ct.supportAS400;
	}

	public final boolean supportCelerra()
	{
		return m_ct.supportCelerra;
	}

	public final boolean supportLatency()
	{
		return m_ct.supportLatency;
	}

	public final boolean forceToSetupHAFromEngine1()
	{
		return m_ct.forceToSetupHAFromEngine1;
	}

	/**
	 * True when at least one adapter passes isFCLSI.
	 */
	public final boolean hasFCLSIAdapters()
	{
		Enumeration enumIS = enumFCLSIPhysicalAdapters();
		if( ( enumIS == null ) || ( ! enumIS.hasMoreElements() ) )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Needs the table's feature and no adapter accepted by isFCLSI.
	 */
	public final boolean isSupportFCVSA()
	{
		return ( supportVSA() &&
				(! hasFCLSIAdapters() ) );
	}

	/**
	 * Counts virtual drives among enumVirtualDevs, skipping null entries.
	 */
	public final int getVTapeDriveCount()
	{
		int count = 0;
		Enumeration enumIS = enumVirtualDevs();
		XVirtualDev xvd = null;
		while( enumIS.hasMoreElements() )
		{
			xvd = (XVirtualDev)enumIS.nextElement();
			if( xvd != null && xvd.isVirtualTapeDrive() )
			{
				count++;
			}
		}
		return count;
	}

	public final boolean supportRelocateWithoutRestart()
	{
		return m_ct.supportRelocateWithoutRestart;
	}	

	public final boolean supportPatchManagement()
	{
		return m_ct.supportPatchManagement;
	}	

	public final boolean supportTapeLibraryReset()
	{
		return m_ct.supportTapeLibraryReset;
	}

	public final boolean supportPhysicalDevSerial()
	{
		return m_ct.supportPhysicalDevSerial;
	}

	public final boolean supportClariionInfo()
	{
		return m_ct.supportClariionInfo;
	}

	public final boolean supportRAS11Info()
	{
		return m_ct.supportRAS11Info;
	}

	public final boolean supportSetDebugLevel()
	{
		return m_ct.supportSetDebugLevel;
	}

	public final boolean supportFailoverState()
	{
		return m_ct.supportFailoverState;
	}

	public final boolean supportVirtualIP()
	{
		return m_ct.supportVirtualIP;
	}

	public final boolean supportEMCModel()
	{
		return m_ct.supportEMCModel;
	}

	public final boolean supportSetFailoverSuspendState()
	{
		return m_ct.supportSetFailoverSuspendState;
	}

	public final boolean supportCallHomeTest()
	{
		return m_ct.supportCallHomeTest;
	}

	public final boolean supportSetPTapeCategory()
	{
		return (m_ct.supportSetPTapeCategory);
	}

	public final int getTotalVDrives()
	{
		return getVTapeDriveCount();
	}

	//	Returns true if the given virtual device uses any part of the
	//	given physical device sector range.
	private final boolean doesVDevContainPdevSegment( String pdGuid, long firstSector, long lastSector, XVirtualDev xvd )
	{
		// A null device or a null or empty guid never matches; a device without local data sets
		// does not either.
		if( ( xvd == null ) ||
				( pdGuid == null ) ||
				( pdGuid.length() == 0 ) )
		{
			return false;
		}

		// check all the local data sets for the pdev(umap)
		Enumeration       enumLDS;
		XLocalDataSet     lds;
		enumLDS = xvd.enumLocalDataSets();
		if( ( enumLDS == null ) ||
				( ! enumLDS.hasMoreElements() ) )
		{
			return false;
		}

		while( enumLDS.hasMoreElements() )
		{
			lds = (XLocalDataSet)enumLDS.nextElement();
			if( lds == null )
			{
				continue;
			}

			// get umap segment for this lds
			XUmapSegment xus;
			xus = lds.getUmapSegment();

			// Inclusive ranges overlap when each one's last sector reaches the other's first.
			// [100..199] against [150..300] overlaps, while [100..199] against [200..300] does
			// not, because 199 < 200.
			if( ( xus != null ) &&
					( xus.getGuid().equals( pdGuid ) ) &&
					( lastSector >= xus.getFirstSector() ) &&
					( xus.getLastSector() >= firstSector ) )
			{
				Debug.out(2L, "doesVDevContainPdevSegment - Umap", "XVirtualDev=" + xvd.getName() + " (ID: " + xvd.getID() + "), range: " +
						xus.getFirstSector() + "-" + xus.getLastSector() + " pd Guid=" + pdGuid + " first=" + firstSector + " last=" + lastSector);
				return true;
			}

			// go thru the pdev sections too
			Enumeration enumPdevs;
			XPDevSection xpds;

			enumPdevs = lds.enumPDevSections();
			while( enumPdevs.hasMoreElements() )
			{
				xpds = (XPDevSection)enumPdevs.nextElement();
				if( xpds == null )
				{
					continue;
				}

				// Pdev sections get the same overlap test on the same guid.
				if( ( xpds.getGuid().equals( pdGuid ) ) &&
						( lastSector >= xpds.getFirstSector() ) &&
						( xpds.getLastSector() >= firstSector ) )
				{
					Debug.out(2L, "doesVDevContainPdevSegment - PDevSection", "XVirtualDev=" + xvd.getName() + " (ID: " + xvd.getID() + "), range: " +
							xpds.getFirstSector() + "-" + xpds.getLastSector() + " pd Guid=" + pdGuid +
							" first=" + firstSector + " last=" + lastSector);
					return true;
				}
			}
		}

		return false;
	}

	//	Returns true if any other existing virtual device uses the
	//	given physical device sector range.
	private final boolean doesPdevSegmentExist(String pdGuid, long firstSector, long lastSector, Vector vdList, XVirtualDev xvdNew)
	{
		// go thru existing virtual dev list
		for( int i = 0; i < vdList.size(); i++ )
		{
			// Devices with the new device's name or ID are skipped, so checking an edited copy of
			// an existing device does not match its own old segments.
			XVirtualDev xvd = (XVirtualDev)vdList.elementAt(i);
			if( xvd == null )
			{
				continue;
			}

			//	Skip comparison on existing same Vdev
			if( xvdNew.getName().equals( xvd.getName() ) ||
					(xvdNew.getID() == xvd.getID() ) )
			{
				continue;
			}
			if( doesVDevContainPdevSegment( pdGuid,
					firstSector,
					lastSector, 
					xvd ) == true )
			{
				return true;
			}
		}

		return false;
	}

	// --------------------------- 
	// Returns false if any segment of the new device overlaps
	// a segment used by another existing device.
	// --------------------------- 
	public final boolean validateNewVirtualDev(XVirtualDev xvdNew)
	{
		Enumeration       enumLDS;
		XLocalDataSet     lds;
		Vector            vdList;

		// A null device, or one with no local data sets, is reported valid.
		if( xvdNew == null )
		{
			return true;
		}

		// get LDS enum
		enumLDS = xvdNew.enumLocalDataSets();
		if( ( enumLDS == null ) ||
				( ! enumLDS.hasMoreElements() ) )
		{
			return true;
		}

		// The device list is fetched once and reused for every segment.
		vdList = getVirtualDevs();

		while( enumLDS.hasMoreElements() )
		{
			lds = (XLocalDataSet)enumLDS.nextElement();
			if( lds == null )
			{
				continue;
			}

			// get umap segment for this lds
			XUmapSegment xus;
			xus = lds.getUmapSegment();

			// Each data set's umap segment is tested first, then its pdev sections; the first
			// overlap makes the new device invalid.
			if( ( xus != null ) &&
					doesPdevSegmentExist( xus.getGuid(),
					xus.getFirstSector(),
					xus.getLastSector(), 
					vdList,
					xvdNew ) == true )
			{
				return false;
			}

			// go thru the pdev sections too
			Enumeration enumPdevs;
			XPDevSection xpds;

			enumPdevs = lds.enumPDevSections();
			while( enumPdevs.hasMoreElements() )
			{
				xpds = (XPDevSection)enumPdevs.nextElement();
				if( xpds == null )
				{
					continue;
				}

				if( doesPdevSegmentExist( xpds.getGuid(),
						xpds.getFirstSector(),
						xpds.getLastSector(), 
						vdList,
						xvdNew ) == true )
				{
					return false;
				}
			}
		}

		return true;    // valid
	}

	/**
	 * Lists clients with fibre channel enabled, in client-list order.
	 */
	public final Vector getFCClients()
	{
		Vector vec = new Vector();
		Enumeration enumSA = enumSANClients();
		while( enumSA.hasMoreElements() )
		{
			XSANClient xsc = (XSANClient)enumSA.nextElement();
			if( xsc.isFibreChannelEnabled() )
			{
				vec.add( xsc );
			}
		}
		return vec;
	}

	public final Vector getPhysicalDevsForQuorum()
	{
		return xpr.getPhysicalDevsForQuorum();
	}

	//	VTLLocalSystem begin

	public final XPhysicalAdapter getVTLLocalSystemAdapter()
	{
		// The first adapter whose module name equals a fixed string is the one reserved for the
		// local system; null when none matches.
		Enumeration enumPA = enumPhysicalAdapters();
		if( enumPA != null )
		{      
			while( enumPA.hasMoreElements() )
			{   
				XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
				if( xpa.getModuleName().equals( "fsvhba" ) )
				{   
					return xpa;
				}   
			}   
		}   
		return null;
	}   

	/**
	 * False when there is no such adapter.
	 */
	public final boolean isVTLLocalSystemAdapter( int adapterNumber )
	{
		XPhysicalAdapter xpa = getVTLLocalSystemAdapter();
		if( (xpa != null ) && (xpa.getNumber() == adapterNumber) )
		{
			return true;
		}
		return false;
	}     

	/**
	 * Starts the slot search from SCSI ID -1 and LUN -1.
	 */
	public final int reserveForVTLLocalSystem( XVirtualDev xvd, 
			boolean includeDrives, 
			Vector resultList )

	{
		return reserveForVTLLocalSystem(xvd, -1, -1, includeDrives, resultList); 
	}

	/**
	 * Returns 0 on success, -1 for a null result list, 1102 when there is no local-system adapter,
	 * 1100 when an active-active partner is not logged on, and 1103 when no slot is left.
	 * resultList receives one entry per device reserved.
	 */
	public final int reserveForVTLLocalSystem( XVirtualDev xvd, 
			int startSCSI, int startLun,
			boolean includeDrives, 
			Vector resultList )

	{
		if( resultList == null )
		{
			return -1;
		}

		Debug.out( 3L, 
				"reserveForVTLLocalSystem", 
				"startSCSI=" + startSCSI + " startLUN=" + startLun );

		// get the designated adapter
		XPhysicalAdapter xpa = getVTLLocalSystemAdapter();
		if( xpa == null )
		{   
			// No designated host bus adapter for VTL's local system
			return 1102;
		}   
		// Only in active-active is the partner's adapter looked up and passed to the slot search;
		// otherwise null is passed.
		XSANBridge xsbPartner = null;
		XPhysicalAdapter xpaPartner = null;
		if( isActiveActiveFailoverSetup() )
		{
			xsbPartner = getFailoverPartner();
			if( xsbPartner == null )
			{
				return 1100;
			}

			xpaPartner = xsbPartner.getVTLLocalSystemAdapter();     
		}

		// create a list of Vdevs that should be reserved 
		Vector vdList = new Vector();
		vdList.add( xvd );
		// A library with includeDrives also brings its drives not yet reserved for local use. A
		// library with two such drives yields three entries.
		if( xvd.isVirtualTapeLibrary() && includeDrives )
		{
			Vector drives  = xvd.getVirtualTapeDrives();
			if( drives != null )
			{
				for( int i = 0; i < drives.size(); i++ )
				{
					// add the drives not yet reserved for local use
					XVirtualDev drive = (XVirtualDev)drives.elementAt(i);
					if( ! drive.getTapeDriveProperties().getReserveForLocalUse() )
					{
						vdList.add( drive );
					}
				}
			}
		}

		// One IDandLUN is shared by the whole loop; getNextAvailScsiIDAndLun updates it in place,
		// so each device's search goes on from the slot given to the previous one.
		IDandLUN id = new IDandLUN( startSCSI, startLun );
		int ret = 0;

		// process each Vdev
		for( int i = 0; i < vdList.size(); i++ )
		{
			XVirtualDev vd = (XVirtualDev)vdList.elementAt(i);
			if( vd == null )
			{
				continue;
			}

			Debug.out( 3L, 
					"reserveForVTLLocalSystem", "vd=" + vd.getID() );

			//	reserve HBA slot for the tape library & drives
			if( ! xpa.getNextAvailScsiIDAndLun( id, xpaPartner ) )
			{
				// Stops at the first device without a slot; entries already added for earlier
				// devices stay in resultList.
				ret = 1103;
				break;
			}

			Debug.out( 3L, 
					"reserveForVTLLocalSystem", 
					"scsi=" + id.scsiID + 
					" lun=" + id.lun );

			// put this item in the return vector
			Vector item = new Vector();
			// Each entry is a three-element vector: the device, its SCSI ID and its LUN.
			item.add( vd );
			item.add( new Integer( id.scsiID ) );
			item.add( new Integer( id.lun ) );

			resultList.add( item );
		}

		return ret;
	}

	/**
	 * Writes the found slot into the library's or drive's properties and returns 0; other device
	 * types get 0 with nothing written, and 1103 means no slot was found.
	 */
	public int setScsiIDAndLun( int scsiID, int lun, XVirtualDev xvd, XPhysicalAdapter xpa, XPhysicalAdapter xpafo )
	{
		IDandLUN id = new IDandLUN( scsiID, lun );

		if( xpa.getNextAvailScsiIDAndLun( id, xpafo ) )
		{
			if( xvd.isVirtualTapeLibrary() )
			{
				xvd.getTapeLibraryProperties().setSCSIID( id.scsiID );
				xvd.getTapeLibraryProperties().setLUN( id.lun );
			}
			else if( xvd.isVirtualTapeDrive() )
			{
				xvd.getTapeDriveProperties().setSCSIID( id.scsiID );
				xvd.getTapeDriveProperties().setLUN( id.lun );
			}
			return 0;
		}
		return 1103;
	}


	/**
	 * The reserved and released lists differ only in the flag value they match.
	 */
	public final Vector getVTLResReservedForLocalSystem()
	{
		return _getVTLResForLocalSystem(true);
	}   

	public final Vector getVTLResReleasedFromLocalSystem()
	{
		return _getVTLResForLocalSystem(false);
	}

	/**
	 * Gathers libraries and drives whose reserve-for-local-use flag equals isReserved, first from
	 * the libraries enumerated with their drives, then from the emulation's drive list.
	 */
	final Vector _getVTLResForLocalSystem(final boolean isReserved)
	{
		final Vector vdList = new Vector();

		// Without TLE enabled, an emulation, and hosted backup enabled, the result is empty.
		if (! isTLEEnabled() || (getTapeLibraryEmulation() == null) || (! isHostedBackupEnabled()))
			return vdList;

		//	get all libraries and their drives
		Enumeration enumVTL = getTapeLibraryEmulation().enumTLEVirtualTapeLibraries(true);
		if (enumVTL != null)
		{   
			while (enumVTL.hasMoreElements())
			{
				XVirtualDev xvd = (XVirtualDev)enumVTL.nextElement();
				if (xvd.isVirtualTapeLibrary() && (xvd.getTapeLibraryProperties().getReserveForLocalUse() == isReserved))
					vdList.add(xvd);
				else if (xvd.isVirtualTapeDrive() && (xvd.getTapeDriveProperties().getReserveForLocalUse() == isReserved))
					vdList.add(xvd);
			}
		}   

		// Drives here are compared by the same flag; a drive found through both enumerations is
		// added each time.
		Enumeration enumVTD = getTapeLibraryEmulation().enumVirtualTapeDrives();
		if (enumVTD != null)
		{
			while (enumVTD.hasMoreElements())
			{
				XVirtualDev xvd = (XVirtualDev)enumVTD.nextElement();
				if (xvd.isVirtualTapeDrive() && (xvd.getTapeDriveProperties().getReserveForLocalUse() == isReserved))
					vdList.add(xvd);
			}
		}

		return vdList;
	}

	// If exists any tape replica
	boolean hasTapeReplicas()
	{
		// False when there is no replica section.
		XReplicaResources rr = getReplicaResources();
		int rc = rr != null ? rr.getTAPEResourceCount()  : 0;
		return  ( rc > 0 );
	}

	/**
	 * Converts each virtual device's size to MB through Util.toMB before adding, so any rounding
	 * happens per device.
	 */
	public final long getTotalPhysicalVirtualizedDiskSize()
	{
		XPhysicalDev xpd = null;
		long totalSize = 0;
		Enumeration enumPD = xpr.enumPhysicalDevs();
		while( enumPD.hasMoreElements() )
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			if( xpd.isVirtualDevice() )
			{
				totalSize += Util.toMB(xpd.getSize());
			}
		}
		return totalSize;
	}

	/**
	 * Sums raw getSize values for devices with the category and sector size, leaving out devices
	 * that are both virtual and foreign; a sector size of 0 is taken as 512.
	 */
	public final long getTotalSpace(int sectorSize, int category)
	{
		long total = 0;
		if(sectorSize == 0) sectorSize = 512;
		Enumeration enumPD = xpr.enumPhysicalDevs();
		XPhysicalDev xpd = null;
		while(enumPD.hasMoreElements())
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			if ((xpd.getCategory() == category) && (xpd.getSectorSize() == sectorSize) &&
					! (xpd.isVirtualDevice() && xpd.isForeign() ))
			{
				total += xpd.getSize();
			}
		}
		return total;
	}

	public final int getMaxVTapeReplicas()
	{
		return ( 512 );
	}

	public final int getTotalVTapeReplicas()
	{
		int count = 0;

		if ((xlr != null) && (xlr.getReplicaResources() != null))
		{
			count = xlr.getReplicaResources().getTAPEResourceCount();
		}
		return count;
	}

	/**
	 * Values of 0 or below are ignored, keeping the earlier limit.
	 */
	public final void setMaxClients( int maxClients )
	{
		if( maxClients > 0 )
		{
			m_MaxClients = maxClients;
		}
	}

	public final int getMaxClients()
	{
		return m_MaxClients;
	}

	// Client limits by protocol, as reported with the server's login limits.
	private int m_MaxSANClients;
	private int m_MaxSANIPClients;
	private int m_MaxFCClients;

	public final void setMaxSANClients( int maxClients )
	{
		if( maxClients > 0 )
		{
			m_MaxSANClients = maxClients;
		}
	}

	public final void setMaxSANIPClients( int maxClients )
	{
		if( maxClients > 0 )
		{
			m_MaxSANIPClients = maxClients;
		}
	}

	public final void setMaxFCClients( int maxClients )
	{
		if( maxClients > 0 )
		{
			m_MaxFCClients = maxClients;
		}
	}

	// NAS resource count at login time; -1 until setLoginNASDiskCount runs.
	private int m_LoginNASDiskCount = -1;

	/**
	 * Takes the NAS resource count at the moment of the call.
	 */
	public final void setLoginNASDiskCount()
	{
		m_LoginNASDiskCount = getNASResourceCount();
	}

	/**
	 * LUN from which a new fibre channel device looks for a free LUN (see XFibreChannelDevice).
	 */
	private static final int FC_DEVICE_STARTING_LUN = 0;

	public static int getFCDeviceStartingLun()
	{
		return FC_DEVICE_STARTING_LUN;
	}

	public final Enumeration enumISCSITargets()
	{
		return getISCSITargetList().enumISCSITargets();
	}

	/**
	 * The first physical device whose fibre-attached guid equals guid, or null.
	 */
	public final XPhysicalDev getPhysicalDevByFAGuid( String guid )
	{
		// guid must not be null, since equals is called on it; the device's FA guid may be null.
		Enumeration enumPD = enumPhysicalDevs();
		while( enumPD.hasMoreElements() )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
			if( guid.equals( xpd.getFAGuid() ) )
				return xpd;
		}
		return null;
	}

	public final XPhysicalDevs getPhysicalDevs()
	{
		return xpr.getPhysicalDevs();
	}

	/**
	 * Fills v with count free virtual device IDs from the ID manager; false when not enough are
	 * free.
	 */
	public final boolean getAvailVDevIDs( int count, Vector v )
	{
		return xlr.idManager.getAvailIDs( count, v );
	}

	// Service-enabled disks among the SAN resources.
	public final XVirtualDev getQuorumRepository()
	{
		return xlr.getQuorumRepository();
	}

	/**
	 * True whenever the logical section reports a quorum repository device.
	 */
	public final boolean isQuorumRepositoryEnabled()
	{
		return getQuorumRepository() != null;
	}

	/**
	 * Filters the SAN resources through getSEDs.
	 */
	public final Vector getSEDSANResources()
	{
		return getSEDs( getSANResources().enumVirtualDevs() );
	}

	// Service-enabled disks among the replica resources.
	public final Vector getSEDReplicaResources()
	{
		return getSEDs( getReplicaResources().enumVirtualDevs() );
	}

	/**
	 * Keeps devices for which isServiceEnabledDisk is true, in enumeration order.
	 */
	private Vector getSEDs( Enumeration enumVDs )
	{
		Vector v = new Vector();
		while( enumVDs.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVDs.nextElement();
			if( xvd.isServiceEnabledDisk() )
			{
				v.addElement( xvd );
			}
		}
		return v;
	}

	public final void updateAttentionRequired( boolean hasStuff )
	{
		attentionRequired = hasStuff;
	}

	public final boolean hasAttentionRequired()
	{
		return attentionRequired;
	}

	public final void setNaviCLIErrLines( String[] lines )
	{
		naviCLIErrLines = lines;
	}

	public final String[] getNaviCLIErrLines()
	{
		return naviCLIErrLines;
	}

	/**
	 * True only when the first line is non-empty; later lines are not looked at, so an array
	 * holding an empty line and then text counts as no error.
	 */
	public final boolean hasNaviCLIError()
	{
		if( naviCLIErrLines != null &&
				naviCLIErrLines.length > 0 &&
				naviCLIErrLines[0].length() > 0 )
			return true;

		return false;
	}

	public final int getStorageThreshold()
	{
		return xprops.getStorageThreshold();
	}

	/**
	 * Only a secondary role with failover disabled counts as suspended; a primary alone never
	 * does.
	 */
	public final boolean isInSuspendedState()
	{
		return ( xfos != null && ( ! xfos.getFailoverEnabled() ) );
	}

	/**
	 * Checks only category 2 devices, matching the device type exactly; a device already allocated
	 * does not count.
	 */
	public final boolean isAnyUnallocatedDirectDevice(int devicetype)
	{
		XPhysicalDev xpd = null;
		Enumeration	 enumPDs = enumPhysicalDevs(2);
		// no physical adapters attached
		if (enumPDs == null)
		{
			return false;
		}
		while ( enumPDs.hasMoreElements() )
		{
			xpd = (XPhysicalDev) enumPDs.nextElement();
			if ( xpd != null )
			{
				if ( ( xpd.getDeviceType() == devicetype ) &&
						( ! xpd.isAllocated() ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Decided only by the absence of a primary failover role.
	 */
	public final boolean isEMC1x1()
	{
		return (xfop==null);
	}

	/**
	 * True when at least one controller device exists and every controller reports the same
	 * serial.
	 */
	public final boolean isEMC2x1()
	{
		String serial = null;
		Enumeration fsEnum = enumPhysicalDevs();
		XPhysicalDev xpd = null;
		while ( fsEnum.hasMoreElements() )
		{
			xpd = (XPhysicalDev) fsEnum.nextElement();
			if ( xpd.isClariionController() )
				if ( serial == null )
				{
					serial = xpd.getSerial();
				}
				else if ( ! serial.equals( xpd.getSerial() ) )
				{
					return false;
				}
		}
		return (serial != null);
	}

	/**
	 * True as soon as two controllers report different serials; with one serial or none it is
	 * false.
	 */
	public boolean isEMC2x2()
	{
		String serial = null;
		Enumeration fsEnum = enumPhysicalDevs();
		XPhysicalDev xpd = null;
		while ( fsEnum.hasMoreElements() )
		{
			xpd = (XPhysicalDev) fsEnum.nextElement();
			if ( xpd.isClariionController() )
			{
				if ( serial == null )
				{
					serial = xpd.getSerial();
				}
				else if ( ! serial.equals( xpd.getSerial() ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	public final boolean supportTapeCaching()
	{
		return m_ct.supportTapeCaching;
	}

	public final boolean supportTapeEncryption()
	{
		return m_ct.supportTapeEncyrption;
	}

	/**
	 * These three usage checks always return false, whatever the configuration holds.
	 */
	public final boolean isUsingWormTape()
	{
		return false;
	}

	public final boolean isUsingWrtieCoalescing()
	{
		return false;
	}

	public final boolean isUsingVTLCache()
	{
		return false;
	}

	public final boolean supportGetLicenseKeycode3()
	{
		return m_ct.supportGetLicenseKeycode3;
	}

	/**
	 * Empty rather than null when there are no libraries or none match; libraries without
	 * properties or a key name are skipped.
	 */
	public final Vector getVLibsByExportKeyName( final String keyName )
	{
		Vector vlibs = new Vector();
		Vector vlibsSrc = getVirtualTapeLibraries();
		if( vlibsSrc == null || vlibsSrc.size() == 0 )
			return vlibs;
		else
		{
			XVirtualDev xvlib = null;
			for( int i = 0; i < vlibsSrc.size(); i++ )
			{
				xvlib = (XVirtualDev)vlibsSrc.elementAt(i);

				if( ( xvlib != null ) &&
						( xvlib.getTapeLibraryProperties() != null ) )
				{
					if( xvlib.getTapeLibraryProperties().getExportKeyName() != null &&
							xvlib.getTapeLibraryProperties().getExportKeyName().equals( keyName ) )
					{
						vlibs.add( xvlib );
					}
				}
			}
		}
		return vlibs;
	}

	/**
	 * Returns null when there are no tapes at all, but an empty vector when tapes exist and none
	 * match the key name.
	 */
	public final Vector getVTapesByExportKeyName( final String keyName )
	{
		Vector vtapes = new Vector();
		Vector vtapesSrc = getVirtualTapes();

		if( vtapesSrc == null || vtapesSrc.size() == 0 )
			return null;

		XVirtualDev xvt = null;
		for( int i = 0; i < vtapesSrc.size(); i++ )
		{
			xvt = (XVirtualDev)vtapesSrc.elementAt(i);
			if( ( xvt != null ) &&
					( xvt.getTapeProperties() != null ) &&
					( xvt.getTapeProperties().getExportKeyName() != null ) &&
					( xvt.getTapeProperties().getExportKeyName().equals( keyName ) ) )
			{
				vtapes.add( xvt );
			}
		}
		return vtapes;
	}

	public final boolean supportEquivalentVLibCreation()
	{
		return m_ct.supportEquivalentVLibCreation;
	}

	public final boolean supportTapeShredding()
	{
		return m_ct.supportTapeShredding;
	}

	public final boolean supportHardwareCompression()
	{
		return m_ct.supportHardwareCompression;
	}

	public final boolean supportNoLocalReport()
	{      
		return m_ct.supportNoLocalReport;
	}

	public final boolean supportHoldResumeJobs()
	{
		return m_ct.supportHoldResumeJobs;
	}

	public final boolean supportDeleteBatchReports()
	{
		return m_ct.supportDeleteBatchReports;
	}

	// get total slot numbers
	public final int getTotalSlots()
	{
		// Sums each library's slot count from its tape library properties; 0 when there are no
		// libraries.
		Vector libs = getVirtualTapeLibraries();
		if( libs == null )
			return 0;
		else
		{
			int count = 0;
			XVirtualDev xvlib = null;
			for( int i = 0; i < libs.size(); i++ )
			{
				xvlib = (XVirtualDev)libs.elementAt(i);
				count += xvlib.xtlp.getSlots();
			}
			return count;  
		}
	}

	/**
	 * True when the group name has any non-space character.
	 */
	public final boolean MNisIngroup()
	{
		return (getGroupName()!=null && getGroupName().trim().length() > 0);
	}

	/**
	 * True as soon as any device is a local replica.
	 */
	public final boolean isUsingLocalReplication()
	{
		Enumeration enumVD = enumVirtualDevs();
		while( enumVD.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isLocalReplica() )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A device counts when it is a remote replica or has one.
	 */
	public final boolean isUsingRemoteReplication()
	{
		Enumeration enumVD = enumVirtualDevs();
		while( enumVD.hasMoreElements() )
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if( xvd.isRemoteReplica() || xvd.hasRemoteReplica())
			{
				return true;
			}
		}
		return false;
	}
}
