/*
 * Keeps the ordered list of virtual devices under a DiskResources element and tracks one of them
 * as the quorum repository. A DOM tree fills the list by appending every VirtualDev child. An
 * XMLNode tree instead carries add, update or delete commands, and update and delete act on the
 * existing entry with the same ID. A device whose name ends with "Quorum" becomes the quorum when
 * added and is cleared when removed. write emits the element with each device written inside it,
 * in list order, one indent deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XDiskResources extends XNode
{
	/**
	 * Only created in setDefaults, so any add, lookup or write needs that to have run first.
	 */
	protected Vector xvdList;
	/**
	 * Last added device named with a "Quorum" suffix, or the one given to setQuorumRepository;
	 * null when there is none.
	 */
	private XVirtualDev	xquorum;

	protected XDiskResources()
	{
	}

	protected XDiskResources(Node node, XNode parent)
	{
		super(node,parent);
	}

	protected XDiskResources(XMLNode node, XNode parent)
	{
		super(node,parent);
	}

	protected void setDefaults()
	{
		xvdList = new Vector();
	}

	public void populateAttributes(XMLNode node)
	{

	}

	protected void traverseChildren(XMLNode node)
	{
		XVirtualDev xvd;
		for(int i=0;i<node.subNode.length;i++)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if(type.equals("VirtualDev"))
			{
				if(subNode.cmd==XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"XDiskResources ","Add VirtualDisk");
					xvd = new XVirtualDev(subNode, this);
					this.addVirtualDev(xvd);
				}
				else
				{
					// For non-add commands the device is built with false as a third argument and
					// is used here only for its ID. If no existing device has that ID, an update
					// does nothing.
					xvd = new XVirtualDev(subNode, this, false);
					XVirtualDev oldVD=this.getVirtualDev(xvd.getID());
					if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE)
					{
						Debug.out(5L,"XDiskResources ","Update VirtualDisk");
						if (oldVD != null)
						{
							oldVD.updateXNode(subNode);
						}
					}
					else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE)
					{
						Debug.out(5L,"XDiskResources ","Delete VirtualDisk");
						this.removeVirtualDev(oldVD);
					}
				}
			}
		}
	}

	public void populateAttributes(Node node)
	{

	}

	protected void traverseChildren(Node node)
	{
		NodeList nodeList = node.getChildNodes();
		XVirtualDev xvd;
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if(nodeName.equals("VirtualDev"))
			{
				// The DOM path has no commands, and nodes with other names, such as whitespace
				// text nodes, are skipped.
				xvd = new XVirtualDev(subNode, this);
				this.addVirtualDev(xvd);
			}
		}
	}

	protected void write(Writer w,int indent)
	{
		try
		{
			this.writeIndent(w, indent);
			w.write("<DiskResources>\n");
			this.writeChildren(w, indent + 1);
			this.writeIndent(w, indent);
			w.write("</DiskResources>\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Write errors are printed and then rethrown unchecked, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent)
	{
		for(int i = 0; i < xvdList.size(); i++)
		{
			((XVirtualDev)xvdList.elementAt(i)).write(w, indent);
		}
	}

	public void addVirtualDev(XVirtualDev xvd)
	{
		xvd.setParent(this);
		xvdList.add(xvd);
		// For example, adding "DataQuorum" makes it the quorum, and adding a second name with that
		// suffix replaces the first.
		if(xvd.getName().endsWith("Quorum"))
		{
			xquorum=xvd;
		}
	}

	private void removeVirtualDev(XVirtualDev xvd)
	{
		xvdList.remove(xvd);
		if(xvd.getName().endsWith("Quorum"))
		{
			xquorum = null;
		}
	}

	public XVirtualDev getVirtualDev(int id)
	{
		for(int i = 0; i < xvdList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)xvdList.elementAt(i);
			if(xvd.getID() == id)
				return(xvd);
		}
		return(null);
	}

	public XVirtualDev getVirtualDev(String name)
	{
		for(int i = 0; i < xvdList.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)xvdList.elementAt(i);
			if(name.equals(xvd.getName()))
				return(xvd);
		}

		return(null);
	}

	public int getVirtualDevCount()
	{
		return xvdList.size();
	}

	public boolean doesVirtualDevNameExist(String name)
	{
		for(int i = 0; i < xvdList.size(); i++)
		{
			if(((XVirtualDev)xvdList.elementAt(i)).getName().equals(name))
				return true;
		}

		return false;
	}

	public Vector getVirtualDevList()
	{
		return(xvdList);
	}

	public final XVirtualDev getQuorumRepository()
	{
		return(xquorum);
	}

	public final void setQuorumRepository(XVirtualDev xvd)
	{
		// The old quorum is detached from its parent even when xvd is null, which leaves no
		// quorum.
		if(xquorum!=null)
			xquorum.setParent(null);

		if(xvd!=null)
		{
			xvd.parent = this;

			XSANBridge xsb=getSANBridge();
			if(xvd.getID()==-1)
			{
			}
			// Geometry and the inquiry string are generated with the bridge from getSANBridge. The
			// device is not put into xvdList here.
			xvd.generateGeometry();
			xvd.generateInquiryString(xsb);
		}

	  	xquorum=xvd;
	}
	/**
	 * Follows the quorum to its primary data set and then to its umap segment, returning null at
	 * the first missing link. The mirror variant below does the same through the mirror data set.
	 */
	public final String getQuorumRepositoryPDevGuid()
	{
		if(xquorum!=null)
		{
			XLocalDataSet xlds=xquorum.getPrimaryDataSet();
			if(xlds!=null)
			{
				XUmapSegment xus=xlds.getUmapSegment();
				if(xus!=null)
				{
					return(xus.getGuid());
				}
			}
		}
		return(null);
	}
	public final String getQuorumRepositoryMirrorPDevGuid()
	{
		if(xquorum!=null)
		{
			XLocalDataSet xlds=xquorum.getMirrorDataSet();
			if(xlds!=null)
			{
				XUmapSegment xus=xlds.getUmapSegment();
				if(xus!=null)
				{
					return(xus.getGuid());
				}
			}
		}
		return(null);
	}
}
