/*
 * Holds one virtual device exposed through a fibre channel adapter at a LUN, with an optional
 * initiator and target WWPN pair and an access mode. It is filled from a DOM element or from
 * XMLNode add and update commands. It can also be built for a given virtual device, in which case
 * the first free LUN is chosen by asking the parent adapter. Its parent is the adapter, whose
 * parent is the SAN client, and the virtual device is found by id through the SAN bridge. write
 * emits a FibreChannelDevice element and turns the access code back into its word.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XFibreChannelDevice extends XNode
{
	/**
	 * Stays null until a WWPNPair is added or setWWPN is called; the WWPN getters and
	 * isTargetWWPNUsed read through it directly.
	 */
	protected XWWPNPair wwpnPair;
	/**
	 * Cached virtual device with the same id as this entry.
	 */
	protected XVirtualDev xvd;

	public static final int DEFAULT_CHANNEL        = 0;
	public static final int TRYREADONLY            = 1;

	protected int id;
	protected String vdevname;
	protected int access;
	protected int lun;

	/**
	 * A value of -1 means the client is not connected; setDefaults does not set it, so it starts
	 * at 0.
	 */
	private int m_connAccess;

	/**
	* constructor
	*/
	public XFibreChannelDevice() {}

	/**
	* constructor
	* @param n Node
	* @param p XNode
	*/

	protected XFibreChannelDevice(Node n, XNode p)
	{
		super(n,p);
		// When the superclass constructor has left the virtual device unset, it is looked up by id
		// through the SAN bridge.
		if (xvd == null) xvd = getVirtualDev();
	}

	protected XFibreChannelDevice(XMLNode n, XNode p)
	{
		super(n,p);
		if (xvd == null) xvd = getVirtualDev();
	}

	public XFibreChannelDevice(XMLNode n, XNode p, boolean parseChildren)
	{
		// No virtual device lookup is done here; the adapter builds one with a null parent only to
		// read an id from a command's keys.
		super(n,p,parseChildren);
	}

	public XFibreChannelDevice(XVirtualDev vdev, XFibreChannelAdapter xfca, String initiatorWWPN)
	{
		this(vdev, xfca, initiatorWWPN, null);
	}
	
    /**
    * constructor
    * @param xvd XVirtualDev
    * @param xfca XFibreChannelAdapter
	* @param initiatorWWPN String
    */
	public XFibreChannelDevice(XVirtualDev xvd, XFibreChannelAdapter xfca, String initiatorWWPN, String targetWWPN)
	{
		setDefaults();
		// A null virtual device leaves only the defaults: no parent, and id and lun at -1.
		if (xvd==null) return;
		// This must be assigned before getSANClient below, which walks up through the parent to
		// reach the client.
		parent = xfca;
		id = xvd.id;
		vdevname = new String(xvd.name);
		this.xvd = xvd;
		lun = -1;
		XSANClient xc = getSANClient();
		// Direct devices under a client with auth mode on start searching at LUN 1, and all others
		// start at the bridge's starting LUN.
		int startLun = (xvd.isDirectDevice() && xc.isAuthModeOn()) ? 1 : XSANBridge.getFCDeviceStartingLun();
		// Takes the lowest LUN from startLun to 255 that is free for this initiator and target; if
		// all are taken, lun stays -1. For example, with startLun 1 and LUNs 1 and 2 taken, lun
		// becomes 3.
		for (int L=startLun; L<=255; L++)
		{
			if (!xfca.isLunUsed(L, initiatorWWPN, targetWWPN))
			{
				this.lun = L;
				break;
			}
		}		
	}
    
	protected void setDefaults()
	{
		super.setDefaults();
		wwpnPair = null;
		vdevname = "";
		xvd = null;
		id = lun = -1;
	}

	protected void populateAttributes(Node n)
	{
		this.setID(XNode.getNamedAttributeInt(n, "id"));
		this.setVDevName(XNode.getNamedAttributeString(n, "vdevname"));
		this.setAccess(XNode.getNamedAttributeString(n, "access"));
		this.setLun(XNode.getNamedAttributeInt(n, "lun"));
	}


	protected void populateAttributes(XMLNode n)
	{
		// id comes from the key list and the rest from the attribute list.
		for (int i = 0; i < n.key.length; i++)
		{
			String key = new String(n.key[i].name);
			if (key.equalsIgnoreCase("id"))
				this.setID(getAttributeInt(n.key[i].value));
		}
		for (int i = 0; i < n.attr.length; i++)
		{
			String key = new String(n.attr[i].name);
			byte[] value = n.attr[i].value;
			// Attribute names are matched ignoring case, and unknown names are ignored.
			if (key.equalsIgnoreCase("vdevname"))
				this.setVDevName(getAttributeString(value));
			else if (key.equalsIgnoreCase("access"))
				this.setAccess(getAttributeString(value));
			else if (key.equalsIgnoreCase("lun"))
				this.setLun(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode n)
	{
		for (int i = 0; i < n.subNode.length; i++)
		{
			XMLNode cn = n.subNode[i];
			if (new String(cn.objType).equals("WWPNPair"))
			{
				if (cn.cmd == XMLNodeParser.CMD_TYPE_ADD)
					wwpnPair = new XWWPNPair(cn, this);
				else if (cn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
					wwpnPair.updateXNode(cn);
				else if (cn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					wwpnPair = null;
			}
		}
	}

	protected void traverseChildren(Node n)
	{
		NodeList nl = n.getChildNodes();
		for (int i=0; i<nl.getLength(); i++)
		{
			Node cn = nl.item(i);
			if (cn.getNodeName().equals("WWPNPair"))
				wwpnPair = new XWWPNPair(cn, this);
		}
	}

	protected void write(Writer xw, int indent)
	{
		try
		{
			writeIndent(xw, indent);
			xw.write("<FibreChannelDevice");
			xw.write(" id=\""+id+"\"");
			xw.write(" vdevname=\""+vdevname+"\"");
			// Access codes outside 1 to 4 write no access attribute.
			switch (access)
			{
				case 1:
					xw.write(" access=\"readonly\"");
					break;
				case 2:
					xw.write(" access=\"write\"");
					break;
				case 3:
					xw.write(" access=\"writeorread\"");
					break;
				case 4:
					xw.write(" access=\"write_nonexclusive\"");
					break;
			}						
			xw.write(" lun=\""+lun+"\"");
			xw.write(">\n");
			writeChildren(xw, indent+1);
			writeIndent(xw, indent);
			xw.write("</FibreChannelDevice>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer xw, int indent)
	{
		if (wwpnPair!=null) wwpnPair.write(xw, indent);
	}

    public final void setWWPN(XWWPNPair px)
    {
        // Copies both WWPN values from px into this device's own pair, which is created first if
        // there is none.
        if (wwpnPair == null) wwpnPair = new XWWPNPair();
        wwpnPair.setInitiatorWWPN(px.getInitiatorWWPN());
        wwpnPair.setTargetWWPN(px.getTargetWWPN());
    }

	public final String getInitiatorWWPN() { return wwpnPair.getInitiatorWWPN(); }
	public final String getTargetWWPN() { return wwpnPair.getTargetWWPN(); }

	public final void setLun(int i) { lun = i; }
	public final int getLun() { return lun; }

	public final void setID(int i) { id = i; }
	public final int getID() { return id; }

	public void setVDevName(String s) { vdevname = s; }
	public final String getName() { return vdevname; }

	public XVirtualDev getVirtualDev() {
		return getVirtualDev(getSANBridge());
	}
	
	/**
	 * Virtual devices are searched before copy manager resources, and the first id match wins;
	 * when neither has the id, the result is null.
	 */
	public XVirtualDev getVirtualDev(XSANBridge bridge) {
		//get vd first, if not, search for cmr
		XVirtualDev xv = null;
		for (Enumeration e=bridge.enumVirtualDevs(); e.hasMoreElements();)
		{
			xv = (XVirtualDev)e.nextElement();
			if (id == xv.getID()) return xv;
		}
		
		for (Enumeration e=bridge.enumCopyManagerResources(); e.hasMoreElements();)
		{
			xv = (XVirtualDev)e.nextElement();
			if (id == xv.getID()) return xv;
		}			
		return null;			    
	}


    public final XFibreChannelAdapter getFibreChannelAdapter(){ return (XFibreChannelAdapter)getParent(); }
 	public final XSANClient getSANClient(){ return (XSANClient)getFibreChannelAdapter().getParent(); }
 	public final int getClientID(){ return getSANClient().getID(); }
 	public final String getClientName(){ return getSANClient().getName(); }

	public final boolean isClientConnected(){ return m_connAccess != -1; }

	public final int getConnAccess(){ return m_connAccess; }
	public final void setConnAccess(int i){ m_connAccess = i; }

	// 1 = readonly, 2 = write, 3 = writeorread, 4 = write_nonexclusive
	protected void setAccess(String s)
	{
		// Null means write (2), and an unrecognized word leaves access unchanged.
		if (s == null)
			access = 2;
		else if (s.equalsIgnoreCase("readonly"))
			access = 1;
		else if (s.equalsIgnoreCase("write"))
			access = 2;
		else if (s.equalsIgnoreCase("writeorread"))	
			access = 3;
		else if (s.equalsIgnoreCase("write_nonexclusive"))	
			access = 4;
	}

	public void setAccess(int i)
	{
		// Values outside 1 to 4 are ignored.
		switch (i)
		{
			case 1:
			case 2:
			case 3:
			case 4:
				access = i;
				break;
		}	
	}
		
	public final int getAccess(){ return access; }

	public final boolean isTargetWWPNUsed(String s){ 
	String str = getTargetWWPN();  
	    // A stored target of "*" counts as using every target.
	    return (str.equals("*") || str.equals(s)); 
	}
	
	public final boolean isDirectDevice(){
		// The lookup is retried on each call until a virtual device is found; until then the
		// answer is false.
		if(xvd == null) xvd = getVirtualDev();
		if(xvd != null) return xvd.isDirectDevice();
		else return false;
	}
    
	public final void cleanup()
	{
		// The pair is cleaned up before the references are dropped and the superclass cleanup
		// runs.
		if (wwpnPair!=null)
		{
			wwpnPair.cleanup();
			wwpnPair=null;
		}	
		xvd = null;
		vdevname = null;
		super.cleanup();
	}

}
