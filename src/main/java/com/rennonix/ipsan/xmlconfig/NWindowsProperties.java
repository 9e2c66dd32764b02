/*
 * Holds a Windows properties element: string and boolean attributes, an ordered list of InfoItem
 * children and six sub-objects such as NInterfaceList and NSMBHomes. setDefaults fills every
 * string with SECURITY_NONE and creates empty sub-objects. populateAttributes and traverseChildren
 * then load values from one of two sources: a DOM Node, which replaces them outright, or an
 * XMLNode whose children carry ADD, UPDATE or DELETE commands. write serializes the attributes and
 * hands child elements to writeChildren.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NWindowsProperties extends NNode
{

	/**
	 * Also serves as the default for every string field in setDefaults and as the fallback that
	 * write emits for a null value.
	 */
	public static final String SECURITY_NONE = "";
	public static final String SECURITY_SHARE = "SHARE";
	public static final String SECURITY_DOMAIN = "DOMAIN";
	public static final String SECURITY_SERVER = "SERVER";
	public static final String SECURITY_USER = "USER";
	protected String workGroup;
	protected String netBiosName;
	/**
	 * Holds only the SECURITY_ constant references assigned by setDefaults or setSecurity, never
	 * the caller's own string.
	 */
	protected String security;
	protected String passwordServer;
	protected String comment;
	protected String clientCodePage;
	protected String codingSystem;
	protected String codePageLibPath;
	protected boolean bindInterfaceOnly;
	protected boolean auditEnabled;
	protected String defaultWorkgroup;
	protected String sid;
	protected NSMBHomes nsh;
	protected NNetBiosAliasList nnbal;
	protected NLMHostList nlmhl;
	protected NInterfaceList nifl;
	protected NClientCodePageList nccpl;
	protected NFsdsProperties nfsds;
	/**
	 * InfoItem children, kept in add order and written before all sub-lists.
	 */
	protected Vector niiList;

	protected NWindowsProperties()
	{
	}

	protected NWindowsProperties(Node nodeSource, NNode parent)
	{
		super(nodeSource, parent);
	}

	protected NWindowsProperties(XMLNode nodeSource, NNode parent)
	{
		super(nodeSource, parent);
	}

	/**
	 * Every string attribute starts as SECURITY_NONE and every sub-object is created empty, so a
	 * node with no matching children still has non-null sub-lists; only the client code page list
	 * gets its parent set here.
	 */
	public void setDefaults()
	{
		super.setDefaults();
		workGroup = SECURITY_NONE;
		netBiosName = SECURITY_NONE;
		security = SECURITY_NONE;
		passwordServer = SECURITY_NONE;
		comment = SECURITY_NONE;
		clientCodePage = SECURITY_NONE;
		codingSystem = SECURITY_NONE;
		codePageLibPath = SECURITY_NONE;
		bindInterfaceOnly = false;
		auditEnabled = false;
		defaultWorkgroup = SECURITY_NONE;
		sid = SECURITY_NONE;
		nnbal = new NNetBiosAliasList();
		nlmhl = new NLMHostList();
		nifl = new NInterfaceList();
		niiList = new Vector();
		nccpl = new NClientCodePageList();
		nccpl.setParent(this);
		nfsds = new NFsdsProperties();
		nsh = new NSMBHomes();
	}

	/**
	 * Attribute names match case-insensitively and unknown names are ignored; attributes absent
	 * from the node are not touched, so this path overwrites only the values the node carries.
	 */
	protected void populateAttributes(XMLNode nodeSource)
	{
		for (int i = 0; i < nodeSource.attr.length; i++)
		{
			String atname = new String(nodeSource.attr[i].name);
			byte atval[] = nodeSource.attr[i].value;
			if (atname.equalsIgnoreCase("workgroup"))
			{
				setWorkGroup(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("netBiosName"))
			{
				setNetBiosName(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("security"))
			{
				setSecurity(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("passwordServer"))
			{
				setPasswdServer(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("comment"))
			{
				setComment(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("clientCodePage"))
			{
				setClientCodePage(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("codingSystem"))
			{
				setCodingSystem(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("codePageLibPath"))
			{
				setCodePageLibraryPath(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("bindInterfaceOnly"))
			{
				setBindInterfaceOnly(getAttributeBoolean(atval));
			}
			else if (atname.equalsIgnoreCase("auditEnabled"))
			{
				setAuditEnabled(getAttributeBoolean(atval));
			}
			else if (atname.equalsIgnoreCase("defaultWorkgroup"))
			{
				setDefaultWorkgroup(getAttributeString(atval));
			}
			else if (atname.equalsIgnoreCase("sid"))
			{
				setSID(getAttributeString(atval));
			}
		}
	} // end populateAttributes

	/**
	 * Each child's cmd decides the action: ADD builds a new sub-object that replaces the current
	 * one (or appends an InfoItem), UPDATE hands the node to the existing object's updateNNode,
	 * and DELETE drops the reference. Children are processed in document order, so an UPDATE
	 * requires that sub-list to be non-null when it is reached.
	 */
	protected void traverseChildren(XMLNode nodeSource)
	{
		for (int i = 0; i < nodeSource.subNode.length; i++)
		{
			XMLNode xnode = nodeSource.subNode[i];
			String nodeName = new String(xnode.objType);

			if (nodeName.equals("InfoItem"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					niiList.addElement(new NInfoItem(xnode, this));
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{

				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					// An InfoItem UPDATE does nothing; DELETE parses a temporary item whose name
					// and value select the stored one to remove.
					removeInfoItem(new NInfoItem(xnode, this));
				}
			}
			else if (nodeName.equals("InterfaceList"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nifl = new NInterfaceList(xnode, this);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nifl.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					// Here and in the other DELETE branches, setting null rather than emptying
					// makes writeChildren omit the whole element.
					nifl = null;
				}

			}
			else if (nodeName.equals("LMHostList"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nlmhl = new NLMHostList(xnode, this);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nlmhl.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					nlmhl = null;
				}
			}
			else if (nodeName.equals("ClientCodePageList"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nccpl = new NClientCodePageList(xnode, this);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nccpl.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					nccpl = null;
				}
			}
			else if (nodeName.equals("FsdsProperties"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nfsds = new NFsdsProperties(xnode, this);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nfsds.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					nfsds = null;
				}
			}
			else if (nodeName.equals("NetBiosAliasList"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nnbal = new NNetBiosAliasList(xnode, this);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nnbal.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					nnbal = null;
				}
			}
			else if (nodeName.equals("SMBHomes"))
			{
				if (xnode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					nsh = new NSMBHomes(xnode, this);

				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					nsh.updateNNode(xnode);
				}
				else if (xnode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					nsh = null;
				}

			}
		}
	}

	/**
	 * The DOM path reads every known attribute unconditionally, replacing all current values;
	 * booleans are true only for a case-insensitive match of "true", so "TRUE" gives true and
	 * "yes" gives false.
	 */
	protected void populateAttributes(Node nodeSource)
	{
		setWorkGroup(getNamedAttributeString(nodeSource, "workgroup"));
		setNetBiosName(getNamedAttributeString(nodeSource, "netBiosName"));
		// setSecurity dereferences its argument, so the value read here must be non-null.
		setSecurity(getNamedAttributeString(nodeSource, "security"));
		setPasswdServer(getNamedAttributeString(nodeSource, "passwordServer"));
		setComment(getNamedAttributeString(nodeSource, "comment"));
		setClientCodePage(getNamedAttributeString(nodeSource, "clientCodePage"));
		setCodingSystem(getNamedAttributeString(nodeSource, "codingSystem"));
		setCodePageLibraryPath(getNamedAttributeString(nodeSource, "codePageLibPath"));
		String strBool = getNamedAttributeString(nodeSource, "bindInterfaceOnly");
		setBindInterfaceOnly(strBool.compareToIgnoreCase("true") == 0);
		strBool = getNamedAttributeString(nodeSource, "auditEnabled");
		setAuditEnabled(strBool.compareToIgnoreCase("true") == 0);
		setDefaultWorkgroup(getNamedAttributeString(nodeSource, "defaultWorkgroup"));
		setSID(getNamedAttributeString(nodeSource, "sid"));
	}

	/**
	 * Unlike the XMLNode path there are no commands: each matching child replaces the sub-object
	 * (or appends an InfoItem), so a repeated element keeps only its last occurrence.
	 */
	protected void traverseChildren(Node nodeSource)
	{
		Node nd = null;
		String nodeName = null;
		NodeList nl = nodeSource.getChildNodes();

		for (int i = 0; i < nl.getLength(); i++)
		{
			nd = nl.item(i);
			nodeName = nd.getNodeName();
			if (nodeName.equals("InfoItem"))
			{
				niiList.addElement(new NInfoItem(nd, this));
			}
			else if (nodeName.equals("InterfaceList"))
			{
				nifl = new NInterfaceList(nd, this);
			}
			else if (nodeName.equals("LMHostList"))
			{
				nlmhl = new NLMHostList(nd, this);
			}
			else if (nodeName.equals("ClientCodePageList"))
			{
				nccpl = new NClientCodePageList(nd, this);
			}
			else if (nodeName.equals("FsdsProperties"))
			{
				nfsds = new NFsdsProperties(nd, this);
			}
			else if (nodeName.equals("NetBiosAliasList"))
			{
				nnbal = new NNetBiosAliasList(nd, this);
			}
			else if (nodeName.equals("SMBHomes"))
			{
				nsh = new NSMBHomes(nd, this);
			}
		}
	}

	/**
	 * Attributes are written in a fixed order with double quotes; workgroup, defaultWorkgroup,
	 * sid, netBiosName and comment go through XmlUtil.eliminateStrSingleQuote, while
	 * passwordServer, clientCodePage, codingSystem and codePageLibPath are written as stored, and
	 * a null in any of these is written as SECURITY_NONE.
	 */
	public void write(Writer out, int level)
	{
		try
		{
			writeIndent(out, level);
			out.write("<WindowsProperties");
			out.write(" workgroup=" + "\""
					+ (workGroup != null ? XmlUtil.eliminateStrSingleQuote(workGroup) : SECURITY_NONE) + "\"");
			out.write(" defaultWorkgroup=" + "\""
					+ (defaultWorkgroup != null ? XmlUtil.eliminateStrSingleQuote(defaultWorkgroup) : SECURITY_NONE)
					+ "\"");
			out.write(" sid=" + "\""
					+ (sid != null ? XmlUtil.eliminateStrSingleQuote(sid) : SECURITY_NONE) + "\"");
			out.write(" netBiosName=" + "\""
					+ (netBiosName != null ? XmlUtil.eliminateStrSingleQuote(netBiosName) : SECURITY_NONE) + "\"");
			// No null check is needed because security always holds one of the SECURITY_
			// constants.
			out.write(" security=" + "\"" + security + "\"");
			out.write(" passwordServer=" + "\""
					+ (passwordServer != null ? passwordServer : SECURITY_NONE) + "\"");
			out.write(" comment=" + "\""
					+ (comment != null ? XmlUtil.eliminateStrSingleQuote(comment) : SECURITY_NONE) + "\"");
			out.write(" clientCodePage=" + "\""
					+ (clientCodePage != null ? clientCodePage : SECURITY_NONE) + "\"");
			out.write(" codingSystem=" + "\""
					+ (codingSystem != null ? codingSystem : SECURITY_NONE) + "\"");
			out.write(" codePageLibPath=" + "\""
					+ (codePageLibPath != null ? codePageLibPath : SECURITY_NONE) + "\"");
			// Booleans are written as quoted literals, e.g. bindInterfaceOnly set to true gives
			// bindInterfaceOnly="true".
			out.write(" bindInterfaceOnly="
					+ (bindInterfaceOnly ? "\"true\"" : "\"false\""));
			out.write(" auditEnabled="
					+ (auditEnabled ? "\"true\"" : "\"false\""));
			out.write(">\n");
			// Child elements are written one indentation level deeper than the opening tag, and
			// the closing tag returns to level.
			writeChildren(out, level + 1);
			writeIndent(out, level);
			out.write("</WindowsProperties>\n");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure is printed and rethrown unchecked, and whatever was already written to
			// out stays there.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Info items come first, then the sub-lists in this order. A null sub-list is not written.
	 */
	protected void writeChildren(Writer out, int level)
	{
		for (int i = 0; i < niiList.size(); i++)
		{
			((NInfoItem) (niiList.elementAt(i))).write(out, level);
		}
		if (nnbal != null) nnbal.write(out, level);
		if (nlmhl != null) nlmhl.write(out, level);
		if (nifl != null) nifl.write(out, level);
		if (nccpl != null) nccpl.write(out, level);
		if (nfsds != null) nfsds.write(out, level);
		if (nsh != null) nsh.write(out, level);
	}

	public final void setWorkGroup(String workGroup)
	{
		this.workGroup = workGroup;
	}

	public final String getWorkGroup()
	{
		return workGroup;
	}

	public final void setDefaultWorkgroup(String value)
	{
		defaultWorkgroup = value;
	}

	public final String getDefaultWorkgroup()
	{
		return defaultWorkgroup;
	}

	public final void setSID(String value)
	{
		sid = value;
	}

	public final String getSID()
	{
		return sid;
	}

	public final void setNetBiosName(String netBiosName)
	{
		this.netBiosName = netBiosName;
	}

	public final String getNetBiosName()
	{
		return netBiosName;
	}

	/**
	 * Matching is case-insensitive and the stored value is the constant itself:
	 * setSecurity("domain") stores SECURITY_DOMAIN, and any string other than SHARE, DOMAIN or
	 * SERVER stores SECURITY_NONE. A null argument throws NullPointerException from
	 * equalsIgnoreCase.
	 */
	public final void setSecurity(String security)
	{
		if (security.equalsIgnoreCase(SECURITY_SHARE))
		{
			this.security = SECURITY_SHARE;
		}
		else if (security.equalsIgnoreCase(SECURITY_DOMAIN))
		{
			this.security = SECURITY_DOMAIN;
		}
		else if (security.equalsIgnoreCase(SECURITY_SERVER))
		{
			this.security = SECURITY_SERVER;
		}
		else
		// default
		{
			this.security = SECURITY_NONE;
		}
	}

	public final String getSecurity()
	{
		return security;
	}

	public final void setPasswdServer(String passwordServer)
	{
		this.passwordServer = passwordServer;
	}

	public final String getPasswdServer()
	{
		return passwordServer;
	}

	public final void setComment(String comment)
	{
		this.comment = comment;
	}

	public final String getComment()
	{
		return comment;
	}

	public final void setClientCodePage(String clientCodePage)
	{
		this.clientCodePage = clientCodePage;
	}

	public final String getClientCodePage()
	{
		return clientCodePage;
	}

	public final void setCodingSystem(String cs)
	{
		codingSystem = cs;
	}

	public final String getCodingSystem()
	{
		return codingSystem;
	}

	public final void setCodePageLibraryPath(String path)
	{
		codePageLibPath = path;
	}

	public final String getCodePageLibraryPath()
	{
		return codePageLibPath;
	}

	public final void setBindInterfaceOnly(boolean b)
	{
		bindInterfaceOnly = b;
	}

	public final boolean getBindInterfaceOnly()
	{
		return bindInterfaceOnly;
	}

	public final void setAuditEnabled(boolean b)
	{
		auditEnabled = b;
	}
	public final boolean getAuditEnabled()
	{
		return auditEnabled;
	}

	public final Enumeration getInfoItemList()
	{
		return niiList.elements();
	}

	/**
	 * Returns the live Vector, so changes the caller makes show up in writeChildren output.
	 */
	public final Vector getInfoItemVector()
	{
		return niiList;
	}

	/**
	 * Replaces the list wholesale; writeChildren and the InfoItem methods call size and elements
	 * on it, so it must not be null.
	 */
	public final void setInfoItemVector(Vector niiList)
	{
		this.niiList = niiList;
	}

	public final void addInfoItem(NInfoItem ii)
	{
		niiList.addElement(ii);
	}

	/**
	 * Wraps the address in a new NInterface and appends it to the current interface list, which
	 * must be non-null (it is null after an InterfaceList DELETE).
	 */
	public final void addBindInterface(String ip)
	{
		NInterface iface = new NInterface();
		iface.setIPAddress(ip);
		nifl.addInterface(iface);
	}

	public final NClientCodePageList getClientCodePageList()
	{
		return nccpl;
	}

	public final void setClientCodePageList(NClientCodePageList ccpl)
	{
		nccpl = ccpl;
	}

	/**
	 * Delegates to the client code page list, which must be non-null.
	 */
	public final int getClientCodePageCount()
	{
		return nccpl.getClientCodePageCount();
	}

	public final Enumeration enumerateClientCodePage()
	{
		return nccpl.enumClientCodePage();
	}

	public final void removeBindInterfaces()
	{
		nifl.removeAllInterface();
	}

	public final NFsdsProperties getFsdsProperties()
	{
		return nfsds;
	}

	public final void setInterfaceList(NInterfaceList ifl)
	{
		nifl = ifl;
	}

	public final void setNetBiosAliasList(NNetBiosAliasList nbal)
	{
		nnbal = nbal;
	}

	public final NNetBiosAliasList getNetBiosAliasList()
	{
		return nnbal;
	}

	public final void setLMHostList(NLMHostList lmhl)
	{
		nlmhl = lmhl;
	}

	public final NLMHostList getLMHostList()
	{
		return nlmhl;
	}

	public final NSMBHomes getSMBHomes()
	{
		return nsh;
	}

	public final void setSMBHomes(NSMBHomes nsh)
	{
		this.nsh = nsh;
	}

	/**
	 * Matches on both name and value via equals and removes only the first match, so duplicate
	 * items stay; returning right after removeElementAt also avoids skipping the element shifted
	 * into index i.
	 */
	public final void removeInfoItem(NInfoItem ii)
	{
		for (int i = 0; i < niiList.size(); i++)
		{
			NInfoItem tmp = (NInfoItem) (niiList.elementAt(i));
			if (tmp.getName().equals(ii.getName()) && tmp.getValue().equals(ii.getValue()))
			{
				niiList.removeElementAt(i);
				return;
			}
		}
	}

	public final boolean isSecurityShareMode()
	{
		// Reference comparison is enough because setSecurity and setDefaults only ever store the
		// constant objects, e.g. setSecurity("share") leaves security == SECURITY_SHARE.
		return (security == SECURITY_SHARE) ? true : false;
	}

}
