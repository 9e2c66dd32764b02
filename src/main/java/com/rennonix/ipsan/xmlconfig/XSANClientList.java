package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that represents the object <code>SANClientList</code> in the <code>
 * XinL</code> schema.
 *
 */
public class XSANClientList extends XNode
{

	/** Minimum valid client id. */
	public static final int		MIN_CLIENTID		= 1;
	/** Minimum valid initiator id. */
	public static final int		MIN_INITIATORID		= 1;
	/** ISCSI client list for all type clients. */
	public static final int		ISCSI_CLIENT_ALL			= 0;
	/** ISCSI client list for mobile type clients. */
	public static final int		ISCSI_CLIENT_MOBILE			= 1;
	/** ISCSI client list for stationary type clients. */
	public static final int		ISCSI_CLIENT_STATIONARY		= 2;
	/** ISCSI client list for public type clients. */
	public static final int		ISCSI_CLIENT_PUBLIC			= 3;
	/** ISCSI client list for all type clients except "public". */
	public static final int		ISCSI_CLIENT_EXCEPT_PUBLIC	= 4;


	/** List of SANClient objects belonging to this list. */
	protected Vector				xscList;
	/** ClientID Manager for this list. */
	protected XClientIDManager	clientIdManager;


	/**
	 * Protected empty constructor.
	 */
	protected XSANClientList()
	{
		super();
	}


	/**
	 * Protected constructor.
	 * 
	 * @param	node		a node to be parsed from <code>
	 * 										org.w3c.dom.DocumentBuilder
	 * 								</code>
	 * @param	parent			a parent node to this
	 */
	protected XSANClientList(Node node, XNode parent)
	{
		super(node, parent);
	}


	/**
	 * Protected constructor.
	 * 
	 * @param	xmlNode	a node to be parsed from
	 * @param	parent		a parent node to this
	 */
	protected XSANClientList(XMLNode xmlNode, XNode parent)
	{
		super(xmlNode, parent);
	}


	protected void setDefaults()
	{
		// The list must exist before the ID manager is built, because the owner passed to the
		// manager reads its IDs by enumerating this list.
		xscList = new Vector();
		clientIdManager = new XClientIDManager(createClientIDListOwner());
		clientIdManager.reservedIDs(MIN_CLIENTID, MIN_INITIATORID);
	}

	protected void populateAttributes(XMLNode xmlNode)
	{
		for (int i = 0; i < xmlNode.attr.length; i++)
		{
			// check the actual value of the attribute
			String name = new String(xmlNode.attr[i].name);
			byte[] value = xmlNode.attr[i].value;

			// check the name and store the value
			if (name.equalsIgnoreCase("nextClientID"))
			{
				// Only nextClientID is read, matched ignoring case. Other attributes are ignored.
				this.setNextClientID(getAttributeInt(value));
			}
		}
	}


	protected void traverseChildren(XMLNode xmlNode)
	{
		for (int i = 0; i < xmlNode.subNode.length; i++)
		{
			XMLNode subNode = xmlNode.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("SANClient"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XSCL  ", " Add SANClient");
					XSANClient xsc = new XSANClient(subNode, this);
					// An added client keeps the ID from the message, which is registered with
					// false, as in addClientWithoutIncrementID.
					clientIdManager.addID(xsc.getID(), false);
					xscList.addElement(xsc);
				}
				else
				{
					// For update and delete, the copy is built only to read its ID. The change is
					// applied to the existing client with that ID. A command whose ID matches no
					// client is ignored.
					XSANClient newSC = new XSANClient(subNode, this, false);
					XSANClient oldSC = this.getSANClient(newSC.getID());

					if (oldSC != null)
					{
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
						{
							Debug.out(5L, "XSCL  ",
									" Update SANClient");
							oldSC.updateXNode(subNode);
						}
						else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
						{
							Debug.out(5L, "XSCL  ",
									" Delete SANClient");
							removeClient(oldSC);
						}
					}
				}
			}
			else if (type.equals("ClientIDManager"))
			{
				// The manager's attributes are taken straight from the incoming node.
				clientIdManager.populateAttributes(subNode);
			}
		}
	}

	/**
	 * Populate the attribute/value pairs for this node
	 */
	protected void populateAttributes(Node node)
	{
		this.setNextClientID(this.getNamedAttributeInt(node, "nextClientID"));
	}


	/**
	 * Traverse the child nodes
	 * 
	 * @param node
	 */
	protected void traverseChildren(Node node)
	{
		// Starts a fresh list, so a DOM parse replaces the current clients. The XMLNode path
		// instead adds to them.
		xscList = new Vector();
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			// Text nodes report "#text" as their name, so whitespace between elements is skipped
			// along with any other element.
			if (nodeName.equals("SANClient"))
			{
				XSANClient xsc = new XSANClient(subNode, this);
				clientIdManager.addID(xsc.getID(), false);
				xscList.addElement(xsc);
			}
		}
	}

	/**
	 * Write the node and all its children to an XML document
	 */
	protected void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<SANClientList");
			// nextClientID is written from the manager, so populateAttributes restores the same
			// counter when the document is read back.
			w.write(" nextClientID=\"" + clientIdManager.getNextID() + "\"");
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANClientList>\n");
		}
		catch(IOException ioe)
		{
			// A write failure is passed on to the caller, since the output may end partway
			// through the element.
			throw new RuntimeException(ioe);
		}
	}


	/**
	 * Write the children of this node.
	 */
	protected void writeChildren(Writer w, int indent)
	{
		for (int i = 0; i < xscList.size(); i++)
		{
			((XSANClient) xscList.elementAt(i)).write(w, indent);
		}
	}


	/**
	 * Returns an enumeration of all the SAN client.
	 * 
	 * @return	the enumeration
	 */
	public final Enumeration enumSANClients()
	{
		// This enumerates the live Vector. Adding or removing clients while enumerating can skip
		// or repeat elements.
		return xscList.elements();
	}

	/**
	 * Returns an enumeration of all BMR clients.
	 * 
	 * @return	the enumeration
	 */
	public final Enumeration enumBMRClients()
	{
		// Builds a separate Vector, so the list may change while the result is enumerated.
		Vector clients = new Vector();
		for(int i = 0; i < xscList.size(); i++)
		{
			XSANClient xsc = (XSANClient) xscList.get(i);
			if(xsc.isBMREnabled())
			{
				clients.add(xsc);
			}
		}
		
		return clients.elements();
	}

	/**
	 * Returns the <code>SANClient</code> with the desired ID.
	 * 
	 * @param	id of the <code>SANClient</code> to be returned
	 * @return	<code>SANClient</code> with the desired ID. <code>null</code> if
	 * 			otherwise.
	 */
	public final XSANClient getSANClient(int id)
	{
		XSANClient xsc;

		for (int i = 0; i < xscList.size(); i++)
		{
			xsc = (XSANClient) xscList.elementAt(i);
			if (xsc.getID() == id)
			{
				return xsc;
			}
		}

		return null;
	}


	/**
	 * Returns the client with the desired name.
	 * 
	 * @param	name of the <code>SANClient</code> to be returned
	 * @return	<code>SANClient</code> with the desired name. <code>null</code>
	 * 			if otherwise.
	 */
	public final XSANClient getSANClient(String name)
	{
		XSANClient xsc;

		for (int i = 0; i < xscList.size(); i++)
		{
			xsc = (XSANClient) xscList.elementAt(i);
			if (xsc.getName().equalsIgnoreCase(name))
			{
				return xsc;
			}
		}

		return null;
	}


	/**
	 * Returns the number of SAN clients in the list.
	 * 
	 * @return	the number of SAN clients in the list
	 */
	public final int getSANClientCount()
	{
		return xscList.size();
	}


	/**
	 * Returns the next valid client id.
	 * 
	 * @return	the next valid client id
	 */
	public final int getNextClientID()
	{
		return clientIdManager.getNextID();
	}


	/**
	 * Returns the smallest valid client id.
	 * 
	 * @return	the smallest valid client id
	 */
	public final int getMinClientID()
	{
		return clientIdManager.getMinID();
	}


	/**
	 * Returns the largest client id.
	 * 
	 * @return	the largest client id
	 */
	public final int getMaxClientID()
	{
		return clientIdManager.getMaxID();
	}


	/**
	 * Sets the next valid client id.
	 * 
	 * @param	i the next valid client id
	 */
	public final void setNextClientID(int i)
	{
		clientIdManager.setNextID(i);
	}


	/**
	 * Adds the specified client to the list.
	 * 
	 * @param	xsc the client to be added
	 */
	public final void addClient(XSANClient xsc)
	{
		// The ID is always taken from the manager, replacing any ID the client had. It must be set
		// before addID, which reads it back. Passing true here differs from
		// addClientWithoutIncrementID, which passes false.
		xsc.setID(clientIdManager.getNextID());
		clientIdManager.addID(xsc.getID(), true);
		xsc.parent = this;
		xscList.addElement(xsc);
		// Records the addition against this node, as removeClient records a removal with
		// addRemovedNode.
		addAddedNode(this, xsc);
	}


	/**
	 * Removes the specified client from the list.
	 * 
	 * @param	xsc the client to be removed
	 */
	public final void removeClient(XSANClient xsc)
	{
		// Vector removes the first element equal to xsc. The ID is then released to the manager.
		xscList.removeElement(xsc);
		addRemovedNode(xsc);
		clientIdManager.removeID(xsc.getID());
	}


	/**
	 * Check whether or not an client with the specified name exists.
	 * 
	 * @param name to be checked
	 * @return true if an client with the specified name exists
	 */
	public boolean doesClientNameExist(String name)
	{
		XSANClient xsc = null;
		for(Enumeration enumIS = xscList.elements(); enumIS.hasMoreElements();)
		{
			xsc = (XSANClient)enumIS.nextElement();
			if(xsc.getName().equalsIgnoreCase(name))
			{
				return true;
			}
		}

		return false;
	}

	public int compareTo(XSANClientList list)
	{
		int result;
		
		result = 0;
		
		return result;
	}
	
	/**
	 * Gets an client with the specified name.
	 * 
	 * @param name to be found
	 * @return XSANClient for matching the name
	 */
	public XSANClient getClient(String name)
	{
		XSANClient xsc = null;
		for(Enumeration enumIS = xscList.elements(); enumIS.hasMoreElements();)
		{
			xsc = (XSANClient)enumIS.nextElement();
			if(xsc.getName().equalsIgnoreCase(name))
			{
				return xsc;
			}
		}

		return null;
	}

	/**
	 * Removes all the clients in this list.
	 */
	public void removeAllSANClients()
	{
		xscList.removeAllElements();
	}


	/**
	 * Returns whether or not the specified <code>XWWPNPair</code> is assigned 
	 * to one of the SAN clients in the list.
	 * 
	 * @param xwwpnPair
	 * @return	<code>true</code> if the specified <code>XWWPNPair</code> is 
	 * 			assigned 
	 * to one of the SAN clients in the list. <code>false</code> if otherwise.
	 */
	public boolean isWWPNAssigned(XWWPNPair xwwpnPair)
	{
		return isWWPNAssigned(xwwpnPair, null);
	}

	 /**
	 * Returns whether or not the specified <code>XWWPNPair</code> is assigned
	 * to one of the SAN clients in the list.
	 *
	 * @param	xwwpnPair
	 * @param strClientFilter		those "wwpn" of this client will not be checked. It will ignore those "wwpn" if
	 *								strClientFilter is not null 
	 * @return	<code>true</code> if the specified <code>XWWPNPair</code> is
	 * 			assigned
	 * to one of the SAN clients in the list. <code>false</code> if otherwise.
	 */
	public boolean isWWPNAssigned(XWWPNPair xwwpnPair, String strClientFilter)
	{
		Enumeration enumC = this.enumSANClients();
		while(enumC.hasMoreElements()) {
			XSANClient  xc = (XSANClient)enumC.nextElement();
			// The filter name must match exactly, including case. A null filter checks every
			// client.
			if(strClientFilter != null) {
				String strClientName = xc.getName();
				if(strClientName.equals(strClientFilter))
					continue; // ignore the filtered client
			}
			XWWPNPairList xl = xc.getWWPNPairList();
			if(xl != null) { // clients without wwpn's have no pair list
				if(xl.getWWPNPair(xwwpnPair) != null) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isTargetWWPNAssigned(String targetWWPN, String strClientFilter)
	{
		Enumeration enumC = this.enumSANClients();
		while(enumC.hasMoreElements()) {
			XSANClient  xc = (XSANClient)enumC.nextElement();
			if(strClientFilter != null) {
				String strClientName = xc.getName();
				if(strClientName.equals(strClientFilter))
					continue; // ignore the filtered client
			}
			XWWPNPairList xl = xc.getWWPNPairList();
			if(xl != null) { // clients without wwpn's have no pair list
				if ( xl.getWWPNPairByTargetWWPN(targetWWPN) !=null)
					return true;
			}
		}
		return false;
	}

	public boolean isInitiatorWWPNAssigned(String initiatorWWPN, String strClientFilter)
	{
		return getInitiatorWWPNAssignedClient(initiatorWWPN, strClientFilter) != null;
	}

	public String getInitiatorWWPNAssignedClient(String initiatorWWPN, String strClientFilter)
	{
		Enumeration enumC = this.enumSANClients();
		while(enumC.hasMoreElements()) {
			XSANClient  xc = (XSANClient)enumC.nextElement();
			if(strClientFilter != null) {
				String strClientName = xc.getName();
				if(strClientName.equals(strClientFilter))
					continue; // ignore the filtered client
			}
			XWWPNPairList xl = xc.getWWPNPairList();
			if(xl != null) { // clients without wwpn's have no pair list
				if ( xl.getWWPNPairByInitiatorWWPN(initiatorWWPN) !=null)
					return xc.getName();
			}
		}
		return null;
	}


	public final Enumeration enumISCSIClientByTargetID(int iTargetID)
	{
		// This local Vector hides the field of the same name, so the client list itself is
		// untouched.
		Vector xscList = getISCSIClientListByTargetID(iTargetID);
		if(xscList == null) {
			// return the enumeration of empty list
			xscList = new Vector();
		}
		return xscList.elements();
	}

	public final Vector getISCSIClientListByTargetID(int iTargetID)
	{
		Enumeration enumC;
		Enumeration enumTGT;
		XSANClient xsc;
		XTargetID xtid;
		Vector xscList = new Vector();

		// in each client, check iSCSI enabled client for target id
		enumC = this.enumSANClients();
		while(enumC.hasMoreElements()) {
			xsc = (XSANClient)enumC.nextElement();
			if(xsc.isiSCSIEnabled() == false)
				continue;

			enumTGT = xsc.enumiSCSITargetID();
			while(enumTGT.hasMoreElements()) {
				xtid = (XTargetID)enumTGT.nextElement();
				if(xtid.getID() == iTargetID) {
					xscList.add(xsc);
					// The break adds each client at most once, even if it lists the target ID more
					// than once.
					break;
				}
			}
		}

		return xscList;
	}

	/**
	 * Check whether or not an iSCSI initiator with the specified name exists.
	 * 
	 * @param name to be checked
	 * @return true if an iSCSI initiator with the specified name exists
	 */
	public boolean doesInitiatorNameExist(String name)
	{
		XISCSIInitiator xii = null;

		xii = this.getInitiator(name);
		if(xii != null)
			return true;

		return false;
	}

	/**
	 * Returns an enumeration of all iSCSI initiators.
	 * 
	 * @return	the enumeration
	 */
	public final Enumeration enumISCSIInitiators()
	{
		Vector xiiList = new Vector(); 
		XSANClient xsc = null;
		XISCSIProperties xisp = null;
		XISCSIInitiatorProperties xiip = null;
		XISCSIInitiator xii = null;

		for(Enumeration enumClients = this.enumSANClients(); enumClients.hasMoreElements();) {
			xsc = (XSANClient)enumClients.nextElement();
			xisp = xsc.getISCSIProperties();
			// Clients that are not iSCSI-enabled, or that have no iSCSI or initiator properties,
			// contribute nothing. Initiators are collected in client order, and duplicates across
			// clients are kept.
			if(xsc.isiSCSIEnabled() == false || xisp == null)
				continue;
		
			xiip = xisp.getISCSIInitiatorProperties();
			if(xiip == null)
				continue;

			for(Enumeration enumII = xiip.enumISCSIInitiators(); enumII.hasMoreElements();) {
				xii = (XISCSIInitiator)enumII.nextElement();
				xiiList.addElement(xii);
			}
		}

		return xiiList.elements();
	}

	/**
	 * Returns the <code>XISCSIInitiator</code> with the desired name.
	 * 
	 * @param	name of the <code>XISCSIInitiator</code> to be returned
	 * @return	<code>XISCSIInitiator</code> with the desired name. <code>null</code> if
	 * 			otherwise.
	 */
	public final XISCSIInitiator getInitiator(String name)
	{
		XISCSIInitiator xii = null;
		
		// A new snapshot of every initiator is built on each call. The first name match, ignoring
		// case, is returned.
		for(Enumeration enumII = this.enumISCSIInitiators(); enumII.hasMoreElements();) 
		{
			xii = (XISCSIInitiator)enumII.nextElement();
			if(xii.getName().equalsIgnoreCase(name))
				return xii;
		}

		return null;
	}

	public boolean isIDRangeOverlapped(XSANClientList cl)
	{
		// Compares this list's ID range with the other list's minimum and maximum IDs.
		return clientIdManager.isIDRangeOverlapped(cl.getMinClientID(), cl.getMaxClientID());
	}
	
	/**
	 * Adds the specified client to the list without increasing id.
	 * 
	 * @param xsc to be added
	 */
	public final void addClientWithoutIncrementID(XSANClient xsc)
	{
		// Keeps the client's own ID. Unlike addClient, this does not set the parent or record the
		// addition.
		clientIdManager.addID(xsc.getID(), false);
		xscList.addElement(xsc);
	}

	/**
	 * This class represents an <code>IIDList</code> object. This object
	 * contains the implementation needed by the <code>XClientIDManager</code>.
	 * 
	 * @see com.rennonix.ipsan.xmlconfig.XClientIDManager
	 */
	protected class clientIDListOwner implements IIDList
	{
		XSANClientList m_clientList = null;

		/**
		 * Creates an owner for the specified client list.
		 * @param clientList 
		 */
		public clientIDListOwner(XSANClientList clientList)
		{
			m_clientList = clientList;
		}

		/**
		 * This override routine builds a Vector of 'ID's that are stored for
		 * constraint handling.
		 * 
		 * @return	a <code>Vector</code> containing all of the ID's for
		 * 			constraint handling
		 */
		public Vector getIDList()
		{
			// Rebuilt from the current clients on every call, so the manager always sees the IDs
			// in the list as it stands.
			Vector<Integer> idList = new Vector<Integer>();

			for(Enumeration enumClients = m_clientList.enumSANClients(); enumClients.hasMoreElements();) {
				XSANClient xsc = (XSANClient)enumClients.nextElement();
				idList.add(new Integer(xsc.getID()));
			}
				
			return idList;
		}
	}


	clientIDListOwner createClientIDListOwner()
	{
		return new clientIDListOwner(this);
	}
	
	public boolean isVirtualDevAssigned(XVirtualDev xvd)
	{
		XSANClient xsc;
		
		for (int i = 0; i < xscList.size(); i++) {
			xsc = (XSANClient)xscList.get(i);
			if(xsc.isVirtualDevAssigned(xvd) == true)
				return true;
		}
			
		return false;
	}

	public Enumeration enumISCSIInitiatorProperties() 
	{
		return enumISCSIInitiatorProperties(ISCSI_CLIENT_ALL);
	}

	
	public final Enumeration enumISCSIInitiatorProperties(int iniPropFilter)
	{
		Vector xisipList = new Vector(); 
		XSANClient xsc = null;
		XISCSIProperties xisp = null;
		XISCSIInitiatorProperties xisip = null;

		for(Enumeration enumClients = this.enumSANClients(); enumClients.hasMoreElements();) {
			xsc = (XSANClient)enumClients.nextElement();
			xisp = xsc.getISCSIProperties();
			// This filter checks isiSCSIProtocolEnabled, while the other iSCSI lookups here check
			// isiSCSIEnabled.
			if(xsc.isiSCSIProtocolEnabled() == false || xisp == null)
				continue;
		
			xisip = xisp.getISCSIInitiatorProperties();
			if(xisip == null)
				continue;
			// A continue inside this switch skips to the next client rather than leaving the
			// switch, so only clients whose access type passes the filter reach addElement. Access
			// types are compared ignoring case.
			switch(iniPropFilter) {
			case ISCSI_CLIENT_ALL:
				break;
			case ISCSI_CLIENT_MOBILE:
				if(xisip.getAccessType().equalsIgnoreCase("mobile") == false)
					continue;
				break;
			case ISCSI_CLIENT_STATIONARY:
				if(xisip.getAccessType().equalsIgnoreCase("stationary") == false)
					continue;
				break;
			case ISCSI_CLIENT_PUBLIC:
				if(xisip.getAccessType().equalsIgnoreCase("public") == false)
					continue;
				break;
			case ISCSI_CLIENT_EXCEPT_PUBLIC:
				if(xisip.getAccessType().equalsIgnoreCase("public") == true)
					continue;
				break;
			// Any filter value other than the ISCSI_CLIENT_* constants skips every client, so the
			// result is empty.
			default:
				continue;
			}
		
			xisipList.addElement(xisip);
		}

		return xisipList.elements();
	}


	/**
	 * Returns the name of the client that is using the specified iSCSI 
	 * initiator.
	 * 
	 * @param	initiatorName name of the <code>XISCSIInitiator</code>
	 * @return	name of the client using the initiator. <code>null</code> if
	 * 			otherwise.
	 */
	public String getISCSIInitiatorAssignedClient(String initiatorName)
	{
		XSANClient xsc = null;
		XISCSIProperties xisp = null;
		XISCSIInitiatorProperties xiip = null;
		XISCSIInitiator xii = null;

		for(Enumeration enumClients = this.enumSANClients(); enumClients.hasMoreElements();) {
			xsc = (XSANClient)enumClients.nextElement();
			xisp = xsc.getISCSIProperties();
			if(xsc.isiSCSIEnabled() == false || xisp == null)
				continue;
		
			xiip = xisp.getISCSIInitiatorProperties();
			if(xiip == null)
				continue;

			for(Enumeration enumII = xiip.enumISCSIInitiators(); enumII.hasMoreElements();) {
				xii = (XISCSIInitiator)enumII.nextElement();
				// Returns only the first client in list order. getClientsWithThisISCSIInitiator
				// returns all of them.
				if(xii.getName().equalsIgnoreCase(initiatorName))
					return xsc.getName();
			}
		}
		
		return null;
	}

	public Vector getClientsWithThisISCSIInitiator(String initiatorName)
	{
		Vector vectClients = new Vector();
		XSANClient xsc = null;
		XISCSIProperties xisp = null;
		XISCSIInitiatorProperties xiip = null;
		XISCSIInitiator xii = null;

		for(Enumeration enumClients = this.enumSANClients(); enumClients.hasMoreElements();) {
			xsc = (XSANClient)enumClients.nextElement();
			xisp = xsc.getISCSIProperties();
			if(xsc.isiSCSIEnabled() == false || xisp == null)
				continue;
		
			xiip = xisp.getISCSIInitiatorProperties();
			if(xiip == null)
				continue;

			for(Enumeration enumII = xiip.enumISCSIInitiators(); enumII.hasMoreElements();) {
				xii = (XISCSIInitiator)enumII.nextElement();
				// There is no break, so a client holding two initiators with this name is added
				// twice.
				if(xii.getName().equalsIgnoreCase(initiatorName))
					vectClients.add(xsc);
			}
		}
		
		return vectClients;
	}

	public boolean isISCSIUserAssigned(String strUserName, int clientType)
	{
		XISCSIInitiatorProperties xiip = null;
		// clientType is one of the ISCSI_CLIENT_* values, passed through as the filter.
		for(Enumeration enuISIP = this.enumISCSIInitiatorProperties(clientType); enuISIP.hasMoreElements();) {
			xiip = (XISCSIInitiatorProperties) enuISIP.nextElement();
			if(xiip.isUserAssigned(strUserName)) {
				return true;
			}
		}
		
		
		return false;
	}
	
	/**
	 * Gets whether new MAC address would be in conflict with any existing one.
	 * 
	 * @param strMAC the MAC address that is going to be replicated
	 * @return whether the MAC address is not duplicated in the entire storage
	 * system
	 */
	public final boolean isReplicateMac(String strMAC)
	{
		Enumeration enumSC = this.enumSANClients();
		XSANClient xsc = null;
	
		while(enumSC.hasMoreElements()){
			xsc = (XSANClient)enumSC.nextElement();
			
			XBootProperties xbpOther = xsc.getBootProperties();

			if(xbpOther != null){
				// A true result means no client's boot properties use this MAC. The match is exact
				// and case-sensitive, and clients without boot properties are skipped.
				if(strMAC.equals(xbpOther.getMacAddress()))
					return false;
			}
		}
		return true;
	}

	/**
	 * Gets whether new IP address would be in conflict with any existing one.
	 * 
	 * @param strIP the IP address that is going to be replicated.
	 * @return whether the IP address is not duplicated in the entire storage 
	 * system 
	 */
	public final boolean isReplicateIP(String strIP)
	{
		Enumeration enumSC = this.enumSANClients();
		XSANClient xsc = null;
	
		while(enumSC.hasMoreElements())	{
			xsc = (XSANClient)enumSC.nextElement();
			
			XBootProperties xbpOther = xsc.getBootProperties();

			if(xbpOther != null){
				// A true result means no client's boot properties use this IP address. The match
				// is exact, and clients without boot properties are skipped.
				if(strIP.equals(xbpOther.getIPAddr()))
					return false;
			}
		}
		return true;
	}
}
