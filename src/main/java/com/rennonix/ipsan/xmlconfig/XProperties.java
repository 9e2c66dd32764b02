/*
 * Holds the Properties part of the configuration: an inquiry string plus one optional child object
 * for each feature section (SNMP, logging, licensing, NAS, iSCSI, backup and other options), each
 * kept in its own field. The fields are filled in one of two ways. From a DOM element, each known
 * child element builds a new section. From an XMLNode command tree, each child carries ADD, UPDATE
 * or DELETE and changes one section in place. write and writeChildren turn the current fields back
 * into a Properties element and skip any section that is null. The section setters link the new
 * object back to this one as parent, and most enable-flag methods reach straight into a section,
 * so that section must be present.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The section fields at the bottom are the state this class shares across its methods: the two
 * traverseChildren methods fill them, the setters replace them, the flag methods read and change
 * them, and writeChildren serializes them.
 */
public class XProperties extends XNode {
    /**
     * Builds from a DOM node; dn and the parent pn are passed straight to XNode.
     */
    protected XProperties(Node dn, XNode pn) {
        super(dn, pn);
    }

    /**
     * Builds from an XMLNode tree of the RPC layer; n and the parent pn are passed straight to
     * XNode.
     */
    protected XProperties(XMLNode n, XNode pn) {
        super(n, pn);
    }

    /**
     * Passes nothing to XNode, so no source node or parent is given here.
     */
    public XProperties() {
    }

    /**
     * Gives every section field except xipa a fresh instance and sets inquiry to an empty string,
     * so the flag methods can be called before any input has been applied. These defaults come
     * from the no-argument constructors and are not passed through the setters, so this method
     * does not set their parent.
     */
    protected void setDefaults() {
        xsnmp = new XSNMP();
        xreport = new XReport();
        xlog = new XLog();
        xno = new XNASOption();
        xtleo = new XTLEOption();
        xcho = new XCallHomeOption();
        xfco = new XFibreChannelOption();
        xio = new XISCSIOption();
        xlicense = new XLicense();
        xcv = new XConfVol();
        inquiry = "";
        xipo = new XIPTrunkOption();
        xso = new XStatisticOption();
        xdo = new XDebugOption();
        xbo = new XBMROption();
        xrplo = new XReplicationOption();
        xmo = new XMirrorOption();
        xxbo = new XXBootOption();
        xdhcpo = new XDHCPOption();
        xhbo = new XHostedBackupOption();
        xndmp = new XNDMPOption();
        xasco = new XAutoSaveConfigOption();
        xsto = new XStorageOption();
        xsiro = new XSIROption();
        xsbo = new XSANBridgeOption();
    }

    /**
     * Keeps only the inquiry attribute and ignores all others. The name is matched
     * case-insensitively, so Inquiry or INQUIRY also count. If the name appears twice, the last
     * value wins. If it is absent, inquiry keeps its current value. Names arrive as bytes and are
     * decoded by new String with the platform default charset.
     */
    protected void populateAttributes(XMLNode n) {
        for (int i = 0; i < n.attr.length; i++) {
            String aname = new String(n.attr[i].name);
            byte avalue[] = n.attr[i].value;
            if (aname.equalsIgnoreCase("inquiry")) {
                setInquiry(getAttributeString(avalue));
            }
        }
    }

    /**
     * Applies a batch of section commands in array order, so a later child sees the effect of an
     * earlier one. For example, ADD then UPDATE of SNMP updates the object just built, and DELETE
     * then ADD leaves a fresh section. A name that matches no branch, or a cmd that is none of
     * ADD, UPDATE or DELETE, leaves every field unchanged.
     */
    protected void traverseChildren(XMLNode pn) {
        for (int i = 0; i < pn.subNode.length; i++) {
            XMLNode n = pn.subNode[i];
            // objType is raw bytes; it is decoded with the default charset and then compared
            // exactly and case-sensitively against the section names below.
            String ntype = new String(n.objType);
            if (ntype.equals("IPAliasing")) {
                // IPAliasing has no default, so an UPDATE before its ADD is skipped. The other
                // sections get one from setDefaults. After a DELETE, only an ADD brings a section
                // back.
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add IPAliasing");
                    // ADD drops whatever object the field held and builds a new one from n with
                    // this as parent; it does not merge with the old contents.
                    xipa = new XIPAliasing(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update IPAliasing");
                    if (xipa != null)
                        xipa.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete IPAliasing");
                    xipa = null;
                }
            } else if (ntype.equals("SNMP")) {
                // In this branch and every later one, UPDATE calls updateXNode on the current
                // object without a null check. The field must therefore hold a section, either
                // from setDefaults or from an earlier ADD.
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add SNMP");
                    xsnmp = new XSNMP(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update SNMP");
                    xsnmp.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete SNMP");
                    // DELETE only clears the field. After it, writeChildren leaves the section
                    // out, getSNMP returns null and a later UPDATE for SNMP has no object to work
                    // on.
                    xsnmp = null;
                }
            } else if (ntype.equals("Report")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add Report");
                    xreport = new XReport(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update Report");
                    xreport.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete Report");
                    xreport = null;
                }
            } else if (ntype.equals("Log")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add Log");
                    xlog = new XLog(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update Log");
                    xlog.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete Log");
                    xlog = null;
                }
            } else if (ntype.equals("NASOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add NASOption");
                    xno = new XNASOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update NASOption");
                    xno.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete NASOption");
                    xno = null;
                }
            } else if (ntype.equals("TLEOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add TLEOption");
                    xtleo = new XTLEOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update TLEOption");
                    xtleo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete TLEOption");
                    xtleo = null;
                }
            } else if (ntype.equals("FibreChannelOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add FibreChannelOption");
                    xfco = new XFibreChannelOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update FibreChannelOption");
                    xfco.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete FibreChannelOption");
                    xfco = null;
                }
            } else if (ntype.equals("ISCSIOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add ISCSIOption");
                    xio = new XISCSIOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update ISCSIOption");
                    xio.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete ISCSIOption");
                    xio = null;
                }
            } else if (ntype.equals("License")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add License");
                    xlicense = new XLicense(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update License");
                    xlicense.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete License");
                    xlicense = null;
                }
            } else if (ntype.equals("ConfVol")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add ConfVol");
                    // Replacing xcv also changes the object that getConfVolGuid and setConfVolGuid
                    // work on, since both go through this field.
                    xcv = new XConfVol(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update ConfVol");
                    xcv.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete ConfVol");
                    xcv = null;
                }
            } else if (ntype.equals("IPTrunkOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add IPTrunkOption");
                    xipo = new XIPTrunkOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update IPTrunkOption");
                    xipo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete IPTrunkOption");
                    xipo = null;
                }
            } else if (ntype.equals("StatisticOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add StatisticOption");
                    xso = new XStatisticOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update StatisticOption");
                    xso.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete StatisticOption");
                    xso = null;
                }
            } else if (ntype.equals("DebugOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add DebugOption");
                    xdo = new XDebugOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update DebugOption");
                    xdo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete DebugOption");
                    xdo = null;
                }
            } else if (ntype.equals("BMROption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add BMROption");
                    xbo = new XBMROption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update BMROption");
                    xbo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete BMROption");
                    xbo = null;
                }
            } else if (ntype.equals("SIROption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add SIROption");
                    xsiro = new XSIROption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update SIROption");
                    xsiro.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete SIROption");
                    xsiro = null;
                }
            } else if (ntype.equals("SANBridgeOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add SANBridgeOption");
                    xsbo = new XSANBridgeOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update SANBridgeOption");
                    xsbo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete SANBridgeOption");
                    xsbo = null;
                }
            } else if (ntype.equals("CallHomeOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add CallHomeOption");
                    xcho = new XCallHomeOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update CallHomeOption");
                    xcho.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete CallHomeOption");
                    xcho = null;
                }
            } else if (ntype.equals("ReplicationOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add ReplicationOption");
                    xrplo = new XReplicationOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update ReplicationOption");
                    xrplo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete ReplicationOption");
                    xrplo = null;
                }
            } else if (ntype.equals("MirrorOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add MirrorOption");
                    xmo = new XMirrorOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update MirrorOption");
                    xmo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete MirrorOption");
                    xmo = null;
                }
            } else if (ntype.equals("XBootOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add XBootOption");
                    xxbo = new XXBootOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update XBootOption");
                    xxbo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete XBootOption");
                    xxbo = null;
                }
            } else if (ntype.equals("XDHCPOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add XDHCPOption");
                    xdhcpo = new XDHCPOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update XDHCPOption");
                    xdhcpo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete XDHCPOption");
                    xdhcpo = null;
                }
            } else if (ntype.equals("HostedBackupOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add HostedBackupOption");
                    xhbo = new XHostedBackupOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update HostedBackupOption");
                    xhbo.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete HostedBackupOption");
                    xhbo = null;
                }
            } else if (ntype.equals("NDMPOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add NDMPOption");
                    xndmp = new XNDMPOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update NDMPOption");
                    xndmp.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete NDMPOption");
                    xndmp = null;
                }
            } else if (ntype.equals("AutoSaveConfigOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add AutoSaveConfigOption");
                    xasco = new XAutoSaveConfigOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update AutoSaveConfigOption");
                    // UPDATE keeps the same AutoSaveConfigOption object, so a reference obtained
                    // earlier from getAutoSaveConfigOption sees the change. An ADD puts a new
                    // object in the field and leaves such a reference pointing at the old one.
                    xasco.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete AutoSaveConfigOption");
                    xasco = null;
                }
            } else if (ntype.equals("StorageOption")) {
                if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add StorageOption");
                    xsto = new XStorageOption(n, this);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update StorageOption");
                    // The same identity rule holds here: getStorageThreshold reads whichever
                    // XStorageOption object is in xsto once the command has been applied.
                    xsto.updateXNode(n);
                } else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete StorageOption");
                    xsto = null;
                }
            }
        }
    }

    /**
     * Calls setInquiry with whatever getNamedAttributeString returns for inquiry. Unlike the
     * XMLNode form, the current value is always overwritten, and the name lookup is left to that
     * XNode helper.
     */
    protected void populateAttributes(Node dn) {
        setInquiry(getNamedAttributeString(dn, "inquiry"));
    }

    /**
     * Walks the direct DOM children and builds a new section for each element whose name matches,
     * replacing whatever the field held, including a default. A repeated element name keeps the
     * last one. A section whose element does not appear keeps its current value.
     */
    protected void traverseChildren(Node dn) {
        NodeList nl = dn.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            // For text and comment children, getNodeName returns names such as #text and #comment.
            // These match no branch, so whitespace between elements is skipped.
            String ntype = n.getNodeName();
            if (ntype.equals("IPAliasing")) xipa = new XIPAliasing(n, this);
            else if (ntype.equals("SNMP")) xsnmp = new XSNMP(n, this);
            else if (ntype.equals("Report")) xreport = new XReport(n, this);
            else if (ntype.equals("Log")) xlog = new XLog(n, this);
            else if (ntype.equals("NASOption")) xno = new XNASOption(n, this);
            else if (ntype.equals("TLEOption")) xtleo = new XTLEOption(n, this);
            else if (ntype.equals("FibreChannelOption")) xfco = new XFibreChannelOption(n, this);
            else if (ntype.equals("ISCSIOption")) xio = new XISCSIOption(n, this);
            else if (ntype.equals("License")) xlicense = new XLicense(n, this);
            else if (ntype.equals("ConfVol")) xcv = new XConfVol(n, this);
            else if (ntype.equals("IPTrunkOption")) xipo = new XIPTrunkOption(n, this);
            else if (ntype.equals("StatisticOption")) xso = new XStatisticOption(n, this);
            else if (ntype.equals("IPDebugOption")) xdo = new XDebugOption(n, this);
            else if (ntype.equals("BMROption")) xbo = new XBMROption(n, this);
            else if (ntype.equals("CallHomeOption")) xcho = new XCallHomeOption(n, this);
            else if (ntype.equals("SIROption")) xsiro = new XSIROption(n, this);
            else if (ntype.equals("SANBridgeOption")) xsbo = new XSANBridgeOption(n, this);
            else if (ntype.equals("ReplicationOption")) xrplo = new XReplicationOption(n, this);
            else if (ntype.equals("MirrorOption")) xmo = new XMirrorOption(n, this);
            else if (ntype.equals("XBootOption")) xxbo = new XXBootOption(n, this);
            else if (ntype.equals("DHCPOption")) xdhcpo = new XDHCPOption(n, this);
            else if (ntype.equals("XHostedBackupOption")) xhbo = new XHostedBackupOption(n, this);
            else if (ntype.equals("XNDMPOption")) xndmp = new XNDMPOption(n, this);
            else if (ntype.equals("XAutoSaveConfigOption")) xasco = new XAutoSaveConfigOption(n, this);
            else if (ntype.equals("XStorageOption")) xsto = new XStorageOption(n, this);
        }
    }

    /**
     * Writes this element at the given depth and its children one level deeper. An IOException
     * stops output wherever it occurred and is rethrown unchecked, so the caller sees the failure;
     * the writer may hold a partial element.
     */
    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<Properties");
            // inquiry is concatenated into the attribute text; if it is null, the concatenation
            // writes the word null.
            w.write(" inquiry=\"" + inquiry + "\"");
            // Attributes from the XNode base go inside the same opening tag after inquiry, so they
            // must be written before the closing > on the next line.
            writeBaseAttributes(w);
            w.write(">\n");
            // Children are written one level deeper. For example, with indent 1, the opening tag
            // sits at depth 1, each section element at depth 2, and the closing tag back at depth
            // 1.
            writeChildren(w, indent + 1);
            writeIndent(w, indent);
            w.write("</Properties>\n");
        } catch (IOException ioe) {
            // The stack trace goes to standard error before the wrap, so the failure is recorded
            // even if a caller catches the RuntimeException and carries on.
            ioe.printStackTrace();
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Writes each non-null section in this fixed order, whatever order the sections were parsed or
     * set in. For example, TLEOption is matched before FibreChannelOption during parsing but is
     * written after IPTrunkOption here. A section that was deleted, or never present (IPAliasing
     * after setDefaults), produces no element. Each section writes itself at the depth given.
     */
    protected void writeChildren(Writer w, int indent) {
        if (xipa != null) xipa.write(w, indent);
        if (xsnmp != null) xsnmp.write(w, indent);
        if (xreport != null) xreport.write(w, indent);
        if (xlog != null) xlog.write(w, indent);
        if (xno != null) xno.write(w, indent);
        if (xfco != null) xfco.write(w, indent);
        if (xio != null) xio.write(w, indent);
        if (xlicense != null) xlicense.write(w, indent);
        if (xcv != null) xcv.write(w, indent);
        if (xipo != null) xipo.write(w, indent);
        if (xtleo != null) xtleo.write(w, indent);
        if (xso != null) xso.write(w, indent);
        if (xdo != null) xdo.write(w, indent);
        if (xbo != null) xbo.write(w, indent);
        if (xcho != null) xcho.write(w, indent);
        if (xrplo != null) xrplo.write(w, indent);
        if (xmo != null) xmo.write(w, indent);
        if (xxbo != null) xxbo.write(w, indent);
        if (xdhcpo != null) xdhcpo.write(w, indent);
        if (xhbo != null) xhbo.write(w, indent);
        if (xndmp != null) xndmp.write(w, indent);
        if (xasco != null) xasco.write(w, indent);
        if (xsto != null) xsto.write(w, indent);
        if (xsiro != null) xsiro.write(w, indent);
        if (xsbo != null) xsbo.write(w, indent);
    }

    /**
     * Each section setter here and below follows this pattern. It links the new object back to
     * this node as parent before storing it. Passing null clears the section, so writeChildren
     * omits it. The object previously in the field is dropped and its parent is not changed.
     */
    public final void setSNMP(XSNMP snmp) {
        if (snmp != null) snmp.parent = this;
        xsnmp = snmp;
    }

    public final XSNMP getSNMP() {
        return xsnmp;
    }

    public final void setLicense(XLicense lic) {
        if (lic != null) lic.parent = this;
        xlicense = lic;
    }

    public final XLicense getLicense() {
        return xlicense;
    }

    public final void setConfVol(XConfVol cv) {
        if (cv != null) cv.parent = this;
        xcv = cv;
    }

    public final XConfVol getConfVol() {
        return xcv;
    }

    public final void setReport(XReport report) {
        if (report != null) report.parent = this;
        xreport = report;
    }

    public final XReport getReport() {
        return xreport;
    }

    public final void setLog(XLog log) {
        if (log != null) log.parent = this;
        xlog = log;
    }

    public final XLog getLog() {
        return xlog;
    }

    public final void setNASOption(XNASOption no) {
        if (no != null) no.parent = this;
        xno = no;
    }

    public final XNASOption getNASOption() {
        return xno;
    }

    public final void setTLEOption(XTLEOption no) {
        if (no != null) no.parent = this;
        xtleo = no;
    }

    public final XTLEOption getTLEOption() {
        return xtleo;
    }

    public final void setCallHomeOption(XCallHomeOption no) {
        if (no != null) no.parent = this;
        xcho = no;
    }

    public final XCallHomeOption getCallHomeOption() {
        return xcho;
    }

    public final void setHostedBackupOption(XHostedBackupOption no) {
        if (no != null) no.parent = this;
        xhbo = no;
    }

    public final XHostedBackupOption getHostedBackupOption() {
        return xhbo;
    }

    public final void setNDMPOption(XNDMPOption no) {
        if (no != null) no.parent = this;
        xndmp = no;
    }

    public final XNDMPOption getNDMPOption() {
        return xndmp;
    }

    public final void setReplicationOption(XReplicationOption no) {
        if (no != null) no.parent = this;
        xrplo = no;
    }

    public final XReplicationOption getReplicatonOption() {
        return xrplo;
    }

    public final void setMirrorOption(XMirrorOption no) {
        if (no != null) no.parent = this;
        xmo = no;
    }

    public final XMirrorOption getMirrorOption() {
        return xmo;
    }

    public final void setDHCPOption(XDHCPOption no) {
        if (no != null) no.parent = this;
        xdhcpo = no;
    }

    public final XDHCPOption getDHCPOption() {
        return xdhcpo;
    }

    public final void setStatisticOption(XStatisticOption no) {
        if (no != null) no.parent = this;
        xso = no;
    }

    public final XStatisticOption getStatisticOption() {
        return xso;
    }

    public final void setDebugOption(XDebugOption no) {
        if (no != null) no.parent = this;
        xdo = no;
    }

    public final XDebugOption getDebugOption() {
        return xdo;
    }

    public final void setFibreChannelOption(XFibreChannelOption fo) {
        if (fo != null) fo.parent = this;
        xfco = fo;
    }

    public final XFibreChannelOption getFibreChannelOption() {
        return xfco;
    }

    /**
     * The parameter has the same name as the field, so this.xio is required; a bare xio on this
     * line would assign the parameter to itself and leave the field unchanged.
     */
    public final void setISCSIOption(XISCSIOption xio) {
        if (xio != null) xio.parent = this;
        this.xio = xio;
    }

    public final XISCSIOption getISCSIOption() {
        return xio;
    }

    public final XAutoSaveConfigOption getAutoSaveConfigOption() {
        return xasco;
    }

    public final void setAutoSaveConfigOption(XAutoSaveConfigOption o) {
        if (o != null) o.parent = this;
        xasco = o;
    }

    /**
     * Delegates to the AutoSaveConfigOption section without a null check. setDefaults supplies
     * one, but a DELETE command or setAutoSaveConfigOption(null) removes it.
     */
    public final boolean isAutoSaveConfigEnabled() {
        return xasco.isEnabled();
    }

    public final void setAutoSaveConfigEnabled(boolean enabled) {
        xasco.setEnabled(enabled);
    }

    public final XStorageOption getStorageOption() {
        return this.xsto;
    }

    public final void setStorageOption(XStorageOption o) {
        if (o != null) o.parent = this;
        xsto = o;
    }

    /**
     * This and the other flag methods work on the object currently held in the field. A flag set
     * earlier is lost when an ADD command or a setter puts a different object in place, unless the
     * new object carries the same value.
     */
    public final boolean isNASEnabled() {
        return xno.isNASEnabled();
    }

    public final void setNASEnabled(boolean enabled) {
        xno.setNASEnabled(enabled);
    }

    public final boolean isNASSyncServer() {
        return xno.isNASSyncServer();
    }

    public final void setIsNASSyncServer(boolean b) {
        xno.setIsNASSyncServer(b);
    }

    public final boolean isFibreChannelEnabled() {
        return xfco.isFibreChannelEnabled();
    }

    public final void setFibreChannelEnabled(boolean enabled) {
        xfco.setFibreChannelEnabled(enabled);
    }

    /**
     * The only flag reader that tolerates an absent section: with xio null it returns false.
     * setISCSIEnabled below has no such guard.
     */
    public final boolean isISCSIEnabled() {
        if (xio != null) {
            return xio.isEnabled();
        }
        return false;
    }

    public final void setISCSIEnabled(boolean b) {
        xio.setEnabled(b);
    }

    public final boolean isTLEEnabled() {
        return xtleo.isTLEEnabled();
    }

    public final void setTLEEnabled(boolean enabled) {
        xtleo.setTLEEnabled(enabled);
    }

    public final void setIPAliasing(XIPAliasing XIPAliasing) {
        if (XIPAliasing != null) XIPAliasing.parent = this;
        xipa = XIPAliasing;
    }

    public final XIPAliasing getIPAliasing() {
        return xipa;
    }

    /**
     * IPAliasing gets no default, so xipa holds an object only after an ADD, a DOM IPAliasing
     * element or setIPAliasing. The result is the section's own raw Enumeration.
     */
    public final Enumeration enumIPAddresses() {
        return xipa.enumIPAddresses();
    }

    /**
     * Reads the GUID from the ConfVol section currently in xcv; it requires that section to be
     * present.
     */
    public final String getConfVolGuid() {
        return xcv.getGuid();
    }

    public final void setConfVolGuid(String guid) {
        xcv.setGuid(guid);
    }

    /**
     * Returns the inquiry value stored by populateAttributes or setInquiry; it is the empty string
     * right after setDefaults.
     */
    public final String getFalconDiskInquiry() {
        return inquiry;
    }

    /**
     * Accepts any value, including null. write later puts this value into the inquiry attribute.
     */
    public final void setInquiry(String inq) {
        inquiry = inq;
    }

    public final void setIPTrunkOption(XIPTrunkOption XIPTrunkOption) {
        if (XIPTrunkOption != null) XIPTrunkOption.parent = this;
        this.xipo = XIPTrunkOption;
    }

    public final XIPTrunkOption getIPTrunkOption() {
        return xipo;
    }

    public final boolean isBMREnabled() {
        return xbo.getEnabled();
    }

    public final void setBMREnabled(boolean b) {
        xbo.setEnabled(b);
    }

    /**
     * Inside this method, xbo names the parameter, so the null check and parent link act on the
     * new object; only this.xbo reaches the field.
     */
    public final void setBMROption(XBMROption xbo) {
        if (xbo != null) xbo.parent = this;
        this.xbo = xbo;
    }

    public final XBMROption getBMROption() {
        return xbo;
    }

    public final boolean isXBootEnabled() {
        return xxbo.getEnabled();
    }

    public final void setXBootEnabled(boolean b) {
        xxbo.setEnabled(b);
    }

    /**
     * As in setBMROption, the parameter shadows the field, so this.xxbo is needed to store it.
     */
    public final void setXBootOption(XXBootOption xxbo) {
        if (xxbo != null) xxbo.parent = this;
        this.xxbo = xxbo;
    }

    public final XXBootOption getXBootOption() {
        return this.xxbo;
    }

    public final boolean isCallHomeEnabled() {
        return xcho.isCallHomeEnabled();
    }

    public final boolean isSIREnabled() {
        // Requires SIROption to be present.
        return xsiro.getEnabled();
    }

    /**
     * Like isSIREnabled, this works only while the SIROption section is present, as setDefaults or
     * an ADD command provides.
     */
    public final void setSIREnabled(boolean b) {
        xsiro.setEnabled(b);
    }

    public final void setSANBridgeEnabled(boolean b) {
        // Requires SANBridgeOption to be present.
        xsbo.setEnabled(b);
    }

    public final void setCallHomeEnabled(boolean b) {
        xcho.setCallHomeEnabled(b);
    }

    /**
     * Reports true if either hosted backup or NDMP is enabled. Because || short-circuits, xndmp is
     * read only when hosted backup is off. For example, with hosted backup on, the result is true
     * without touching NDMP; with it off and NDMP on, the result is also true. xhbo must always be
     * present for this call.
     */
    public final boolean isHostedBackupEnabled() {
        return xhbo.getEnabled() || isNDMPEnabled();
    }

    public final void setHostedBackupEnabled(boolean b) {
        xhbo.setEnabled(b);
    }

    public final boolean isNDMPEnabled() {
        return xndmp.getEnabled();
    }

    public final void setNDMPEnabled(boolean b) {
        xndmp.setEnabled(b);
    }

    /**
     * Reads the threshold from the StorageOption section in xsto; a DELETE or
     * setStorageOption(null) leaves nothing to read.
     */
    public final int getStorageThreshold(){
        return xsto.getThreshold();
    }

    /**
     * Any section field may be null, which means that section is absent and writeChildren writes
     * nothing for it. Only this field starts null after setDefaults.
     */
    protected XIPAliasing xipa;
    protected XSNMP xsnmp;
    protected XReport xreport;
    protected XLog xlog;
    protected XNASOption xno;
    protected XTLEOption xtleo;
    protected XFibreChannelOption xfco;
    protected XISCSIOption xio;
    protected XLicense xlicense;
    protected XConfVol xcv;
    /**
     * Serialized as the inquiry attribute of the Properties element, not as a child element.
     */
    protected String inquiry;
    protected XIPTrunkOption xipo;
    protected XStatisticOption xso;
    protected XDebugOption xdo;
    protected XBMROption xbo;
    protected XCallHomeOption xcho;
    protected XReplicationOption xrplo;
    protected XMirrorOption xmo;
    protected XXBootOption xxbo;
    protected XDHCPOption xdhcpo;
    protected XHostedBackupOption xhbo;
    protected XNDMPOption xndmp;
    protected XAutoSaveConfigOption xasco;
	protected XStorageOption xsto;
    protected XSIROption xsiro;
    protected XSANBridgeOption xsbo;
}
