/*
 * Holds eleven integer debug levels for a DebugOption element, one per named component flag, each
 * zero by default. An XMLNode fills them in populateAttributes by matching attribute names
 * ignoring case. A DOM node fills them in traverseChildren instead, and populateAttributes(Node)
 * is empty. write emits one self-closing tag carrying all eleven values, and writeChildren does
 * nothing because the element has no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XDebugOption extends XNode
{
	protected int comm;
	protected int ipsmgr;
	protected int ioresctl;
	protected int fsnxml;
	protected int tlog;
	protected int iocore;
	protected int fsnbase;
	protected int tle;
	protected int nas;
	protected int xboot;
	protected int bmr;

	public XDebugOption()
	{

	}

	protected XDebugOption(Node n, XNode p)
		// read DebugOption from an XML tree node
	{
		super(n, p);

	}

	protected XDebugOption(XMLNode n, XNode p) {
		super(n, p);

	}

	protected void setDefaults()
	{
		// The base defaults are applied first, then every level is reset to zero.
		super.setDefaults();

		comm = 0;
		ipsmgr = 0;
		ioresctl = 0;
		fsnxml = 0;
		tlog = 0;
		iocore = 0;
		fsnbase = 0;
		tle = 0;
		nas = 0;
		xboot = 0;
		bmr = 0;

	}

	protected void populateAttributes(XMLNode node)
	{
		// Names are matched ignoring case, unknown attributes are skipped and a repeated name
		// keeps the later value; a level whose attribute is absent keeps its prior value, zero
		// after setDefaults.
		for (int i = 0; i < node.attr.length; i++) {
			String name = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;

			if (name.equalsIgnoreCase("comm"))
				setComm(getAttributeInt(value));
			else if (name.equalsIgnoreCase("ipsmgr"))
				setIPSMgr(getAttributeInt(value));
			else if (name.equalsIgnoreCase("ioresctl"))
				setIOResCtl(getAttributeInt(value));
			else if (name.equalsIgnoreCase("fsnxml"))
				setFSNXml(getAttributeInt(value));
			else if (name.equalsIgnoreCase("tlog"))
				setTLog(getAttributeInt(value));
			else if (name.equalsIgnoreCase("iocore"))
				setIOCore(getAttributeInt(value));
			else if (name.equalsIgnoreCase("fsnbase"))
				setFSNBase(getAttributeInt(value));
			else if (name.equalsIgnoreCase("tle"))
				setTLE(getAttributeInt(value));
			else if (name.equalsIgnoreCase("nas"))
				setNAS(getAttributeInt(value));
			else if (name.equalsIgnoreCase("xboot"))
				setXBoot(getAttributeInt(value));
			else if (name.equalsIgnoreCase("bmr"))
				setBMR(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode node)
	{
	}

	protected void populateAttributes(Node node)
	{
	}

	protected void traverseChildren(Node node)
	{
		// The DOM path reads the levels here rather than in populateAttributes(Node), calling each
		// of the eleven setters once with the attribute of the same name.
		setComm(getNamedAttributeInt(node, "comm"));
		setIPSMgr(getNamedAttributeInt(node, "ipsmgr"));
		setIOResCtl(getNamedAttributeInt(node, "ioresctl"));
		setFSNXml(getNamedAttributeInt(node, "fsnxml"));
		setTLog(getNamedAttributeInt(node, "tlog"));
		setIOCore(getNamedAttributeInt(node, "iocore"));
		setFSNBase(getNamedAttributeInt(node, "fsnbase"));
		setTLE(getNamedAttributeInt(node, "tle"));
		setNAS(getNamedAttributeInt(node, "nas"));
		setXBoot(getNamedAttributeInt(node, "xboot"));
		setBMR(getNamedAttributeInt(node, "bmr"));
	}

	protected void write(Writer w, int indentLevel)
	{
		try {
			writeIndent(w, indentLevel);
			w.write("<DebugOption");
			// All eleven levels are written in a fixed order, zeros included, so a written element
			// always carries every attribute.
			w.write(" comm=\"" + comm + "\"");
			w.write(" ipsmgr=\"" + ipsmgr + "\"");
			w.write(" ioresctl=\"" + ioresctl + "\"");
			w.write(" fsnxml=\"" + fsnxml + "\"");
			w.write(" tlog=\"" + tlog + "\"");
			w.write(" iocore=\"" + iocore + "\"");
			w.write(" fsnbase=\"" + fsnbase + "\"");
			w.write(" tle=\"" + tle + "\"");
			w.write(" nas=\"" + nas + "\"");
			w.write(" xboot=\"" + xboot + "\"");
			w.write(" bmr=\"" + bmr + "\"");
			w.write("/>\n");
		} catch (IOException e) {
			// An IOException is printed and then rethrown unchecked, so write failures still reach
			// the caller.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

    /**
     * Left empty because a DebugOption has no child elements; write does not call it.
     */
    protected void writeChildren(Writer w, int indentLevel) { }
    
	/* Get/Set Debugging Flags */

    public final void setComm(int lvl) { comm = lvl; }
    public final int getComm() { return comm; }

    /**
     * Each setter stores the level as given, with no range check, and each getter returns it
     * unchanged.
     */
    public final void setIPSMgr(int lvl) { ipsmgr = lvl; }
    public final int getIPSMgr() { return ipsmgr; }
    
    public final void setIOResCtl(int lvl) { ioresctl = lvl; }
    public final int getIOResCtl() { return ioresctl; }
    
    public final void setFSNXml(int lvl) { fsnxml = lvl; }
    public final int getFSNXml() { return fsnxml; }
    
    public final void setTLog(int lvl) { tlog = lvl; }
    public final int getTLog() { return tlog; }
    
    public final void setIOCore(int lvl) { iocore = lvl; }
    public final int getIOCore() { return iocore; }

    public final void setFSNBase(int lvl) { fsnbase = lvl; }
    public final int getFSNBase() { return fsnbase; }
    
    public final void setTLE(int lvl) { tle = lvl; }
    public final int getTLE() { return tle; }
    
    public final void setNAS(int lvl) { nas = lvl; }
    public final int getNAS() { return nas; }
    
    public final void setXBoot(int lvl) { xboot = lvl; }
    public final int getXBoot() { return xboot; }
    
    public final void setBMR(int lvl) { bmr = lvl; }
    public final int getBMR() { return bmr; }
       
}
