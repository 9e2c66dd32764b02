/*
 * Models a source allocation: a set of flags, a device category and a SCSI type as attributes,
 * plus child elements. The children are a list of allocation policies keyed by an integer type,
 * and at most one SED mirror policy and one SED replica policy. It is loaded from a DOM node or
 * from an XMLNode change list of add, update and delete commands, and it writes back as
 * <SourceAllocation> with allocation policies first, then the mirror policy, then the replica
 * policy. The policy list holds at most one policy per type and rejects type 2 while hasMirror is
 * false. Several getters combine a flag with the presence of a policy.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSourceAllocation extends XNode
{
    protected boolean hasMirror;
    protected int primaryDeviceCategory;
    protected boolean reserveInquiry;
    protected boolean useSEDMirror;
    protected boolean writePreAck;
    protected boolean writeCache;
    protected int scsiType;

    /**
     * Each of these is null when that policy is absent, and writeChildren then skips it.
     */
    protected XSEDMirrorPolicy xsmp;
    protected XSEDReplicaPolicy xsrp;
    /**
     * Allocation policies, with at most one per type; each one's parent is set to this object.
     */
    Vector xapList;

    public XSourceAllocation()
    {
    }

    public XSourceAllocation(Node xmlnode, XNode parent)
    {
	super(xmlnode, parent);
    }

    public XSourceAllocation(XMLNode xn, XNode parent)
    {
	super(xn, parent);
    }

    public void setDefaults()
    {
	hasMirror = false;
	// Category 1 is also the default passed when the category is written.
	primaryDeviceCategory = 1;
	reserveInquiry = false;

	useSEDMirror = false;
	xapList = new Vector();
	xsmp = null;
	writePreAck = false;

	writeCache = false;
	scsiType = 0;
    }

    public void populateAttributes(XMLNode xn)
    {
	// Names are matched ignoring case. The category arrives as a string and is converted by
	// XmlUtil.getCategory.
	for (int i = 0; i < xn.attr.length; i++) {
	    String attr = new String(xn.attr[i].name);
	    byte[] value = xn.attr[i].value;
	    if (attr.equalsIgnoreCase("hasMirror"))
		setHasMirror(getAttributeBoolean(value));
	    else if (attr.equalsIgnoreCase("primaryDeviceCategory"))
		setPrimaryDeviceCategory(getAttributeString(value));
	    else if (attr.equalsIgnoreCase("reserveInquiry"))
		setReserveInquiry(getAttributeBoolean(value));
	    else if (attr.equalsIgnoreCase("useSEDMirror"))
		setUseSEDMirror(getAttributeBoolean(value));
	    else if (attr.equalsIgnoreCase("writePreAck"))
		setWritePreAck(getAttributeBoolean(value));
	    else if (attr.equalsIgnoreCase("writeCache"))
		setWriteCache(getAttributeBoolean(value));
	    else if (attr.equalsIgnoreCase("scsiType"))
		setSCSIType(getAttributeInt(value));
	}
    }

    protected void traverseChildren(XMLNode xn)
    {
	for (int i = 0; i < xn.subNode.length; i++) {
	    XMLNode sub = xn.subNode[i];
	    String type = new String(sub.objType);
	    if (type.equals("AllocationPolicy")) {
		if (sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "SANXMLNode", " Add AllocationPolicy");
		    // addAllocationPolicy can drop the policy without notice, either as a duplicate type
		    // or as type 2 while hasMirror is still false.
		    XAllocationPolicy xapolicy = new XAllocationPolicy(sub, this);
		    addAllocationPolicy(xapolicy);
		} else {
		    // newAP only supplies the type. The lookup returns null for type 2 while hasMirror is
		    // false, so updates and deletes of that type are then ignored.
		    XAllocationPolicy newAP = new XAllocationPolicy(sub, this, false);
		    XAllocationPolicy oldAP = getAllocationPolicyByType(newAP.getType());
		    if (sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
			if (oldAP != null) {
			    Debug.out(5L, "SANXMLNode", " Update AllocationPolicy");
			    oldAP.updateXNode(sub);
			}
		    } else if (sub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
			if (oldAP != null) {
			    Debug.out(5L, "SANXMLNode", " Delete Policy");
			    removeAllocationPolicy(oldAP);
			}
		    }
		}
	    } else if (type.equals("SEDMirrorPolicy")) {
		if (sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "SANXMLNode", " Add SEDMirrorPolicy");
		    // An add replaces any mirror policy already held.
		    XSEDMirrorPolicy xsmp = new XSEDMirrorPolicy(sub, this);
		    this.xsmp = xsmp;
		} else if (sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
		    Debug.out(5L, "SANXMLNode", " Update SEDMirrorPolicy");
		    // An update with no policy present is ignored.
		    if (xsmp != null)
			xsmp.updateXNode(sub);
		} else if (sub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
		    Debug.out(5L, "SANXMLNode", " Delete SEDMirrorPolicy");
		    // The reference is only cleared; unlike removeAllocationPolicy, nothing is passed to
		    // addRemovedNode.
		    xsmp = null;
		}
	    } else if (type.equals("SEDReplicaPolicy")) {
		if (sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "SANXMLNode", " Add SEDReplicaPolicy");
		    XSEDReplicaPolicy xsrp = new XSEDReplicaPolicy(sub, this);
		    this.xsrp = xsrp;
		} else if (sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
		    Debug.out(5L, "SANXMLNode", " Update SEDReplicaPolicy");
		    if (xsrp != null)
			xsrp.updateXNode(sub);
		} else if (sub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
		    Debug.out(5L, "SANXMLNode", " Delete SEDReplicaPolicy");
		    xsrp = null;
		}
	    }
	}
    }

    public void populateAttributes(Node xmlnode)
    {
	setHasMirror(getNamedAttributeBoolean(xmlnode, "hasMirror"));
	setPrimaryDeviceCategory(getNamedAttributeString(xmlnode, "primaryDeviceCategory"));
	setReserveInquiry(getNamedAttributeBoolean(xmlnode, "reserveInquiry"));
	setUseSEDMirror(getNamedAttributeBoolean(xmlnode, "useSEDMirror"));
	setWritePreAck(getNamedAttributeBoolean(xmlnode, "writePreAck"));
	setWriteCache(getNamedAttributeBoolean(xmlnode, "writeCache"));
	setSCSIType(getNamedAttributeInt(xmlnode, "scsiType"));
    }

    /**
     * On a full load, a later SEDMirrorPolicy or SEDReplicaPolicy element overwrites an earlier
     * one.
     */
    protected void traverseChildren(Node xmlnode)
    {
	NodeList children = xmlnode.getChildNodes();
	for (int i = 0; i < children.getLength(); i++) {
	    Node xmlNode = children.item(i);
	    String nodeType = xmlNode.getNodeName();
	    if (nodeType.equals("AllocationPolicy")) {
		XAllocationPolicy xapolicy = new XAllocationPolicy(xmlNode, this);
		addAllocationPolicy(xapolicy);
	    } else if (nodeType.equals("SEDMirrorPolicy")) {
		xsmp = new XSEDMirrorPolicy(xmlNode, this);
	    } else if (nodeType.equals("SEDReplicaPolicy")) {
		xsrp = new XSEDReplicaPolicy(xmlNode,  this);
	    }
	}
    }

    protected void write(Writer w, int IndentLevel)
    {
	try {
	    writeIndent(w,IndentLevel);
	    w.write("<SourceAllocation");
	    writeAttribute(w, "hasMirror", hasMirror);
	    // The third argument is the string for category 1, the value that setDefaults assigns.
	    writeAttribute(w, "primaryDeviceCategory", XmlUtil.getCategoryStr(primaryDeviceCategory), XmlUtil.getCategoryStr(1));
	    writeAttribute(w, "reserveInquiry", reserveInquiry);
	    writeAttribute(w, "useSEDMirror", useSEDMirror);
	    writeAttribute(w, "writePreAck", writePreAck);
	    writeAttribute(w, "writeCache", writeCache);
	    writeAttribute(w, "scsiType", scsiType);
	    w.write(">\n");
	    writeChildren(w, IndentLevel+1);
	    writeIndent(w, IndentLevel);
	    w.write("</SourceAllocation>\n");
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    /**
     * Children are written in a fixed order: allocation policies in list order, then the mirror
     * policy, then the replica policy.
     */
    protected void writeChildren(Writer w, int IndentLevel)
    {
	for (int i = 0; i < xapList.size(); i++){
	    ((XAllocationPolicy)xapList.elementAt(i)).write(w, IndentLevel);
	}
	if (xsmp != null)
	    xsmp.write(w, IndentLevel);
	if (xsrp != null)
	    xsrp.write(w, IndentLevel);
    }

    // hasMirror
    public final void setHasMirror(boolean hasMirror)
    {
	this.hasMirror = hasMirror;
    }
    public boolean getHasMirror()
    {
	// Both conditions must hold. For example, hasMirror true with no type-2 policy returns false,
	// and hasMirror false returns false even when such a policy is stored, because the type lookup
	// screens type 2 out.
	return hasMirror && hasMirrorAllocationPolicy();
    }

    public final void setUseSEDMirror(boolean useSEDMirror)
    {
	this.useSEDMirror = useSEDMirror;
    }

    public boolean getUseSEDMirror()
    {
	return useSEDMirror;
    }

    public final void setWritePreAck(boolean writePreAck)
    {
	this.writePreAck = writePreAck;
    }

    public final boolean getWritePreAck()
    {
	return writePreAck;
    }

    public final void setWriteCache(boolean writeCache)
    {
	this.writeCache = writeCache;
    }

    public final boolean getWriteCache()
    {
	return writeCache;
    }

    public final void setSCSIType(int type)
    {
	scsiType = type;
    }

    public final int getSCSIType()
    {
	return scsiType;
    }

    // XAllocationPolicy

    public boolean hasMirrorAllocationPolicy()
    {
	return getMirrorAllocationPolicy() != null;
    }
    
    public final void removeAllocationPolicy(XAllocationPolicy xap)
    {
	xapList.remove(xap);
	// The removed policy is also passed to addRemovedNode.
	addRemovedNode(xap);
    }
    
    public final void removeAllocationPolicies()
    {
	// iterate over a copy, since removing shifts the elements of xapList
	for (Enumeration<?> enumxap = new Vector(xapList).elements(); enumxap.hasMoreElements();) {
	    XAllocationPolicy xap = (XAllocationPolicy) enumxap.nextElement();
	    removeAllocationPolicy(xap);
	}
    }
    
    public final Enumeration enumAllocationPolicy()
    {
	return xapList.elements();
    }
    
    public final boolean isMirror(int type)
    {
	return type == 2;
    }
    
    public final XAllocationPolicy getAllocationPolicyByType(int type)
    {
	// screen out a mirror allocation policy if the LU doesn't have mirror
	if (isMirror(type) && !hasMirror)
	    return null;

	// Linear scan that returns the first policy with a matching type.
	for (Enumeration enumIS = enumAllocationPolicy(); enumIS.hasMoreElements();) {
	    XAllocationPolicy xap = (XAllocationPolicy)enumIS.nextElement();
	    if (xap.getType() == type)
		return xap;
	}

	return null;
    }
    
    public final void addAllocationPolicy(XAllocationPolicy xap)
    {
	// do not add allocation policy for mirror if the LU doesn't have mirror
	if (isMirror(xap.getType()) && !hasMirror)
	    return;
	// do not allow duplicate allocation policies
	if (getAllocationPolicyByType(xap.getType()) != null)
	    return;
	// The policy is re-parented before being stored, and the addition is then passed to
	// addAddedNode along with this object.
	xap.parent = this;
	xapList.addElement(xap);
	addAddedNode(this, xap);
    }

    public final XAllocationPolicy getPrimaryAllocationPolicy()
    {
	return getAllocationPolicyByType(1);
    }
    
    public final XAllocationPolicy getMirrorAllocationPolicy()
    {
	return getAllocationPolicyByType(2);
    }

    public final XAllocationPolicy getPrimaryHeaderAllocationPolicy()
    {
	return getAllocationPolicyByType(10);
    }

    public final XAllocationPolicy getMirrorHeaderAllocationPolicy()
    {
	return getAllocationPolicyByType(11);
    }

    // SEDMirrorPolicy
    public final void setSEDMirrorPolicy(XSEDMirrorPolicy xsmp)
    {
	// A null argument clears the policy, and no parent is set.
	if (xsmp != null)
	    xsmp.parent = this;
	this.xsmp = xsmp;
    }
    
    public final XSEDMirrorPolicy getSEDMirrorPolicy()
    {
	return xsmp;
    }

    // SEDReplicaPolicy

    public final void setSEDReplicaPolicy(XSEDReplicaPolicy xsrp)
    {
	if (xsrp != null)
	    xsrp.parent = this;
	this.xsrp = xsrp;
    }
    
    public final XSEDReplicaPolicy getSEDReplicaPolicy()
    {
	return xsrp;
    }

    // primaryDeviceCategory

    public final void setPrimaryDeviceCategory(int category) {
	primaryDeviceCategory = category;
    }
    
    public final void setPrimaryDeviceCategory(String categoryStr) {
	// The category string is converted with XmlUtil.getCategory, the same conversion the XMLNode
	// path uses.
	primaryDeviceCategory = XmlUtil.getCategory(categoryStr);
    }
    
    public final int getPrimaryDeviceCategory()
    {
	return primaryDeviceCategory;
    }
    
    // reserveInquiry

    public final void setReserveInquiry(boolean reserveInquiry)
    {
	this.reserveInquiry = reserveInquiry;
    }
    
    public final boolean getReserveInquiry()
    {
	return reserveInquiry;
    }
    
    // is SED mirror
    public final boolean isSEDMirror()
    {
	// Both conditions must hold: the flag alone gives false while no mirror policy is stored.
	return useSEDMirror && getSEDMirrorPolicy() != null;
    }
    
    // is SED replica
    public final boolean isSEDReplica()
    {
	// Requires a service-enabled primary category as judged by XmlUtil and a stored replica
	// policy; the useSEDMirror flag plays no part.
	return XmlUtil.isServiceEnabledDevice(primaryDeviceCategory) && getSEDReplicaPolicy() != null;
    }
}
