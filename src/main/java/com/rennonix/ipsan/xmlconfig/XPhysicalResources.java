/*
 * Holds up to three optional sections of a configuration tree: adapters, physical devices and
 * block devices. They are built either from a DOM node or from an XMLNode whose sub-nodes carry
 * ADD, UPDATE or DELETE commands, and are written back inside a PhysicalResources element. Query
 * methods pass through to the matching section and return 0, false, null, an empty Vector or an
 * empty enumeration when that section is absent. What gets written depends on the enclosing
 * bridge, and each setter points the attached section's parent back at this node.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPhysicalResources extends XNode
{
	/**
	 * Each section stays null until an ADD, a same-named DOM child or a setter supplies it, and
	 * null is how every method below tells that the section is absent.
	 */
	protected XPhysicalAdapters	xpas;
	protected XPhysicalDevs		xpds;
	protected XBlockDevices		xbds;

	protected XPhysicalResources()
	{
		;
	}

	protected XPhysicalResources(Node root, XNode parent)
	{
		super(root, parent);
	}

	protected XPhysicalResources(XMLNode root, XNode parent)
	{
		super(root, parent);
	}

	protected void setDefaults()
	{
		this.xpas = null;
		this.xpds = null;
	}

	protected void populateAttributes(XMLNode xn)
	{
	}

	/**
	 * Applies ADD, UPDATE or DELETE to each section by child type. UPDATE calls into the existing
	 * section and is skipped when no ADD for that type came first. Other types and commands are
	 * ignored.
	 */
	protected void traverseChildren(XMLNode xn)
	{
		// Sub-nodes are applied in array order. An ADD then a DELETE of the same type in one
		// message leaves the section null, and two ADDs keep only the second.
		for (int i = 0; i < xn.subNode.length; i++)
		{
			XMLNode xsn = xn.subNode[i];
			// objType is a byte array, decoded here with the platform default charset before the
			// exact, case-sensitive name match.
			String type = new String(xsn.objType);
			if (type.equals("PhysicalAdapters"))
			{
				if (xsn.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode",
							" Add PhysicalAdapters");
					xpas = new XPhysicalAdapters(xsn, this);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode",
							" Update PhysicalAdapters");
					if (xpas != null)
						xpas.updateXNode(xsn);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "SANXMLNode",
							" Delete PhysicalAdapters");
					xpas = null;
				}
			}
			else if (type.equals("PhysicalDevs"))
			{
				if (xsn.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode",
							" Add PhysicalDevs");
					xpds = new XPhysicalDevs(xsn, this);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode",
							" Update PhysicalDevs");
					if (xpds != null)
						xpds.updateXNode(xsn);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "SANXMLNode",
							" Delete PhysicalDevs");
					xpds = null;
				}
			}
			else if (type.equals("BlockDevices"))
			{
				if (xsn.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode",
							" Add BlockDevices");
					xbds = new XBlockDevices(xsn, this);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode",
							" Update BlockDevices");
					if (xbds != null)
						xbds.updateXNode(xsn);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "SANXMLNode",
							" Delete BlockDevices");
					xbds = null;
				}
			}
		}
	}

	protected void populateAttributes(Node xn)
	{
	}

	/**
	 * DOM input has no commands: each child named after a section builds that section anew, so the
	 * last same-named element wins, and text or other nodes are skipped.
	 */
	protected void traverseChildren(Node xn)
	{
		NodeList list = xn.getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node item = list.item(i);
			String type = item.getNodeName();
			if (type.equals("PhysicalAdapters"))
			{
				xpas = new XPhysicalAdapters(item, this);
			}
			else if (type.equals("PhysicalDevs"))
			{
				xpds = new XPhysicalDevs(item, this);
			}
			else if (type.equals("BlockDevices"))
			{
				xbds = new XBlockDevices(item, this);
			}
		}
	}

	/**
	 * An IOException is rethrown unchecked, so the caller learns the element may be incomplete.
	 */
	public void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<PhysicalResources");
			writeBaseAttributes(w);
			w.write(">\n");
			// Sections are written one indent level deeper than the enclosing tags.
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</PhysicalResources>\n");
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void writeChildren(Writer w, int indent)
	{
		// The bridge must be reachable here, because its result is used directly. When it lacks
		// PhysicalDevs support, the device and block-device sections are left out of the output
		// and the adapters use their reduced writer.
		XSANBridge xsb = getSANBridge();
		if (!xsb.supportXPhysicalDevs())
		{
			// bridge without PhysicalDevs support: adapters only
			if (xpas != null)
				xpas.write_NoPhysicalDevs(w, indent);
			return;
		}

		if (xpas != null)
			xpas.write(w, indent);
		if (xpds != null)
			xpds.write(w, indent);
		if (xbds != null)
			xbds.write(w, indent);
	}

	/**
	 * Setting the parent before storing keeps the section's back-reference consistent. Passing
	 * null detaches the section without touching the old object.
	 */
	public final void setPhysicalAdapters(XPhysicalAdapters xpas)
	{
		if (xpas != null)
		{
			xpas.parent = this;
		}
		this.xpas = xpas;
	}

	public final void setPhysicalDevs(XPhysicalDevs xpds)
	{
		if (xpds != null)
		{
			xpds.parent = this;
		}
		this.xpds = xpds;
	}

	public final XPhysicalAdapters getPhysicalAdapters()
	{
		return xpas;
	}

	public final XPhysicalDevs getPhysicalDevs()
	{
		return xpds;
	}

	public final XBlockDevices getBlockDevices()
	{
		return xbds;
	}

	public final void setBlockDevices(XBlockDevices xbds)
	{
		if (xbds != null)
		{
			xbds.parent = this;
		}
		this.xbds = xbds;
	}

	public final int getPhysicalDevCount()
	{
		return xpds == null ? 0 : xpds.getPhysicalDevCount();
	}

	public final Enumeration enumPhysicalDevs()
	{
		// An empty Vector's enumeration lets callers loop without a null check when no device
		// section exists.
		return xpds == null ? new Vector<XPhysicalDev>().elements() : xpds
				.enumPhysicalDevs();
	}

	public final Enumeration enumPhysicalDevs(int category)
	{
		return xpds == null ? new Vector<XPhysicalDev>().elements() : xpds
				.enumPhysicalDevs(category);
	}

	public final XPhysicalDev getPhysicalDevByACSL(int a, int c, int s, int l)
	{
		return xpds == null ? null : xpds.getPhysicalDevByACSL(a, c, s, l);
	}

	public final Enumeration enumPhysicalAdapters()
	{
		return xpas == null ? new Vector<XPhysicalAdapter>().elements() : xpas
				.enumPhysicalAdapters();
	}

	public final Enumeration enumPhysicalAdaptersWithWWPN()
	{
		return xpas == null ? new Vector<XPhysicalAdapter>().elements() : xpas
				.enumPhysicalAdaptersWithWWPN();
	}

	public final XPhysicalAdapter getPhysicalAdapter(int id)
	{
		return xpas == null ? null : xpas.getPhysicalAdapter(id);
	}

	public final void addPhysicalAdapter(XPhysicalAdapter xpa)
	{
		if (xpas != null)
			xpas.addPhysicalAdapter(xpa);
	}

	public final void removePhysicalAdapter(XPhysicalAdapter xpa)
	{
		if (xpas != null)
			xpas.removePhysicalAdapter(xpa);
	}

	public final boolean canPerformPersistentBinding()
	{
		return xpas == null ? false : xpas.canPerformPersistentBinding();
	}

	public final boolean hasPersistentBindedAdapters()
	{
		return xpas == null ? false : xpas.hasPersistentBindedAdapters();
	}

	public final Vector getPersistentBindedAdapters()
	{
		return xpas == null ? new Vector() : xpas.getPersistentBindedAdapters();
	}

	public final boolean hasAnyFCAdaptersWithWWPN()
	{
		return hasAnyFCAdaptersWithWWPN(false);
	}

	/**
	 * Once a bridge is found, this gives the same result as hasAnyFCAdaptersWithWWPN(), with no
	 * assignment check.
	 */
	public final boolean hasAnyFCAdaptersForSpoofing()
	{
		XSANBridge xsb = getSANBridge();
		return (xsb == null) ? false : hasAnyFCAdaptersWithWWPN(false);
	}

	/**
	 * Counts the adapters that have a WWPN. With checkAssignment false, assigned stays 0, so any
	 * such adapter gives true. With it true, the result is true only if some WWPN is not assigned
	 * to any client: 3 adapters with 2 assigned gives true, while 3 with 3 assigned gives false.
	 * It returns false with no bridge or no adapters.
	 */
	public final boolean hasAnyFCAdaptersWithWWPN(boolean checkAssignment)
	{
		int total = 0;
		int assigned = 0;

		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;

		Enumeration enumFC = enumPhysicalAdaptersWithWWPN();
		if (enumFC != null && enumFC.hasMoreElements())
		{
			while (enumFC.hasMoreElements())
			{
				total++;
				XPhysicalAdapter xpa = (XPhysicalAdapter) enumFC.nextElement();
				if (checkAssignment && xsb.isWWPNAssignedToAnyClient(xpa.getWWPN()))
					assigned++;
			}
			if (assigned < total)
				return true;
		}

		return false;
	}

	public final boolean canAnyPhysicalDeviceBeUnbinded()
	{
		Enumeration enumPD = enumPhysicalDevs();
		// Returns at the first qualifying device, so the order of the enumeration does not change
		// the result.
		while (enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();

			// virtual devices are never unbound
			if (xpd != null && !XmlUtil.isVirtualDevice(xpd.getCategory()))
			{
				// needs a device alias and FSID reliance enabled
				if (xpd.hasDeviceAlias() && xpd.getFsidRelianceEnabled())
					return true;
			}
		}
		return false;
	}

	public final int getStoragePoolCount()
	{
		return xpds == null ? 0 : xpds.getStoragePoolCount();
	}

	public final Enumeration enumStoragePools()
	{
		return xpds == null ? new Vector<XStoragePool>().elements() : xpds
				.enumStoragePools();
	}

	public final XStoragePool getStoragePool(String name)
	{
		return xpds == null ? null : xpds.getStoragePool(name);
	}

	public final XStoragePool getStoragePool(int id)
	{
		return xpds == null ? null : xpds.getStoragePool(id);
	}

	/**
	 * Only a device whose connection type is "stripe" has components; the constant-first equals
	 * also covers a null type. The stripe device is found by the given device's SCSI id and LUN.
	 * Each element's guid is then resolved to a physical device, and elements with no match are
	 * dropped, so the result can be shorter than the stripe. Any other case returns an empty
	 * Vector.
	 */
	public final Vector getStripeDeviceComponents(XPhysicalDev xpd)
	{
		Vector pdList = new Vector();
		if (xbds != null && "stripe".equals(xpd.getConnectionType()))
		{
			XStripeDevice xsd = xbds.getStripeDevice(xpd.getSCSI(), xpd
					.getLUN());
			if (xsd == null)
				return pdList;

			Enumeration enumSE = xsd.enumStripeElements();
			while (enumSE.hasMoreElements())
			{
				XStripeElement xse = (XStripeElement) enumSE.nextElement();
				XPhysicalDev dev = xpds.getPhysicalDev(xse.getGuid());
				if (dev != null)
					pdList.addElement(dev);
			}
			return pdList;
		}
		return pdList;
	}

	/**
	 * Expects the device section to be present. It keeps devices that are both virtual disks and
	 * owned, and that have either no alias or only the default SCSI alias.
	 */
	public final Vector getPhysicalDevsForQuorum()
	{
		Vector xpdList = new Vector();
		Enumeration enumPD = xpds.enumPhysicalDevs();
		while (enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
			if (xpd.isVirtualDisk() && xpd.isOwned()
					&& (!xpd.hasDeviceAlias() || xpd.isDefaultSCSIAlias()))
				xpdList.addElement(xpd);
		}
		return xpdList;
	}
}
