/*
 * Presents scheduled reports as a tree node whose children are one GuiJFSchedReport per schedule
 * name, kept in ascending name order. Menu actions and refresh calls go to a JFScheduleLoader
 * created in the constructor, and results come back through the JFScheduleEventListener methods
 * here, which compare the server's list with the current children and add or remove child nodes.
 * Each child added is registered with the loader as a listener and is unregistered before removal,
 * so the loader's listener set follows the tree. After cleanup, requestSchedule and loadSchedules
 * do nothing.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.xmlnode.DeleteSchedReportsDialog;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiJFSchedReports
	extends GuiNode
	implements JFScheduleEventListener
{

	private JFScheduleLoader loader = null;
	private GuiSANBridge guisb = null;

	//
	// constructor
	//
	public GuiJFSchedReports(GuiSANBridge guisb)
	{
		this.guisb = guisb;

		// Registering this node lets the loader deliver list, request and delete results to the
		// listener methods below.
		loader = new JFScheduleLoader(guisb);
		loader.addScheduleListener(this);
	}

	//
	// implemented abstract methods
	//
	public XNode getXNode()
	{
		return null;
	}
	
	public String getLabel()
	{
		return XmlNodeStr.GuiSchedReports_Label;
	}

	public String getIconName()
	{
		return "tree_reports.gif";
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.SANInfoPanel";
	}

	public void updateMenuState(boolean selected)
	{
		// Refresh also needs write access here, unlike in the popup menu.
		boolean enable = selected && guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess();
		newAction.setEnabled(enable);
		deleteAction.setEnabled(enable);
		refreshAction.setEnabled(enable);
	}

	//
	// local items and methods
	//
	static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiReports_MenuItem_CreateReport,"tb_srwizard.gif");
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiReports_MenuItem_DeleteReports,"tb_delete_san_resource.gif");
	static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiReports_MenuItem_RefreshReports,"tb_refresh.gif");

	/**
	 * These items are static, so every instance shares them, and their enabled state is whatever
	 * the last getPopupMenuItemList call set.
	 */
	static JMenuItem[] item =
	{
		createMI,deleteMI,refreshMI
	};

	public Object[] getPopupMenuItemList()
	{
		// Enabled state is recomputed on each request so the popup follows the host's current
		// login and takeover state; create and delete also need write access, refresh does not.
		boolean enable = guisb.getHost().isLoggedIn() && guisb.xsb != null && guisb.xsb.isNotTakenover();
		createMI.setEnabled(enable && guisb.getHost().hasWriteAccess());
		deleteMI.setEnabled(enable && guisb.getHost().hasWriteAccess());
		refreshMI.setEnabled(enable);

		return item;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Items are matched by identity against the shared static items; any other source is
		// ignored.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == createMI) 
		{
			createSchedule();
		}
		else if (mi == deleteMI) 
		{
			deleteSchedules();
		}
		else if (mi == refreshMI) 
		{
			loadSchedules();
		}
	}

	public void requestSchedule(JFReportRequest rr)
	{
		if(loader != null)
			loader.requestSchedule(rr);
	}

	//
	// JFScheduleEventListener methods
	//
	public void scheduleListReady(JFScheduleEvent e)
	{
		// getNewSchedReports sorts scheduleList in place, and addAllSchedulePageNodes depends on
		// that ascending order for its index offsets.
		String[] scheduleList = e.getStrSchedules();

		addAllSchedulePageNodes(getNewSchedReports(scheduleList));
		removeAllSchedulePageNodes(getRemovedSchedReports(scheduleList));
	}

	public void scheduleOpened(JFScheduleEvent e)
	{
	}

	public void scheduleRequestReady(JFScheduleEvent e)
	{
		addSchedulePageNode(e.getScheduleName(),true);
	}

	public void scheduleDeleted(JFScheduleEvent e)
	{
	}

	public void scheduleListDeleted(JFScheduleEvent e)
	{
		removeAllSchedulePageNodes(e.getStrSchedules());
	}

	public boolean verifyScheduleName(String scheduleName)
	{
		// Matches only a name equal to this node's own label.
		return scheduleName.equals(this.getLabel());
	}

	/**
	 * Returns, in ascending order, the names with no GuiJFSchedReport child of the same label;
	 * children of other types are skipped. For example, with children {b, d} and input {d, a, c},
	 * the input array becomes {a, c, d} and the result is {a, c}.
	 */
	public String[] getNewSchedReports(String[] oldPageList)
	{
		Vector<String> pageList = new Vector<String>();
		String[] newPageList = null;

		// sort oldPageList
		Arrays.sort(oldPageList,new Comparator<String>()
		{
			public int compare(String name1,String name2)
			{
				return name1.compareTo(name2);
			}
		});

		for(String name : oldPageList)
		{
			boolean exists = false;
			for(Enumeration enumPages = children();enumPages.hasMoreElements();)
			{
				GuiNode guiNode = (GuiNode) enumPages.nextElement();
				if(guiNode instanceof GuiJFSchedReport)
				{
					String pageName = ((GuiJFSchedReport) guiNode).getLabel();
					if(name.equals(pageName))
					{
						exists = true;
						break;
					}
				}
				else
				{
					continue;
				}
			}

			if(!exists)
			{
				pageList.addElement(name);
			}
		}

		// convert pageList to newPageList
		newPageList = new String[pageList.size()];
		for(int i = 0;i < pageList.size();i++)
		{
			newPageList[i] = pageList.elementAt(i);
		}

		return newPageList;
	}

	/**
	 * Returns the labels of GuiJFSchedReport children missing from oldPageList, in child order;
	 * with children {a, b, x} and input {a, b} the result is {x}. The sort does not change the
	 * result but still reorders the caller's array.
	 */
	public String[] getRemovedSchedReports(String[] oldPageList)
	{
		Vector<String> pageList = new Vector<String>();
		String[] newPageList = null;

		// sort oldPageList
		Arrays.sort(oldPageList,new Comparator<String>()
		{
			public int compare(String name1,String name2)
			{
				return name1.compareTo(name2);
			}
		});

		for(Enumeration enumPages = children();enumPages.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode) enumPages.nextElement();
			if(guiNode instanceof GuiJFSchedReport)
			{
				GuiJFSchedReport page = (GuiJFSchedReport) guiNode;
				boolean exists = false;

				for(String name : oldPageList)
				{
					if(name.equals(page.getLabel()))
					{
						exists = true;
						break;
					}
				}

				if(!exists)
				{
					pageList.addElement(page.getLabel());
				}
			}
			else
			{
				continue;
			}
		}

		// convert pageList to newPageList
		newPageList = new String[pageList.size()];
		for(int i = 0;i < pageList.size();i++)
		{
			newPageList[i] = pageList.elementAt(i);
		}

		return newPageList;
	}

	/**
	 * Inserts the new child where getIndexToInsertAt puts it, keeping labels ascending, then
	 * expands it and registers it with the loader.
	 */
	private void addSchedulePageNode(String strPageName, boolean bNewNode)
	{
		GuiJFSchedReport guiNode = null;

		// get guiNode
		guiNode = new GuiJFSchedReport(strPageName,0,loader);

		// add child node
		GuiUtil.addChildNodeToTreeAtIndex(guiNode,this,getIndexToInsertAt(guiNode));
		((IExportedTree) Global.tree).setExpandedState(GuiUtil.getTreePath(guiNode),true);
		loader.addScheduleListener(guiNode);

		// select the new node if requested
		if(bNewNode)
		{
			Global.tree.setSelectionPath(GuiUtil.getTreePath(guiNode));
		}
	}

	private void addAllSchedulePageNodes(String[] strPageName)
	{
		GuiJFSchedReport[] guiNodes = new GuiJFSchedReport[strPageName.length];
		// Each index is counted against the children present before any insertion, and adding i
		// allows for the i earlier new nodes placed ahead of it, which holds only because
		// strPageName is ascending. Example: children {b, d} and new {a, c} give a 0+0 = 0 and c
		// 1+1 = 2, producing {a, b, c, d}.
		int[] index = new int[strPageName.length];

		// get guiNodes
		for(int i = 0;i < strPageName.length;i++)
		{
			// get guiNode
			guiNodes[i] = new GuiJFSchedReport(strPageName[i],0,loader);

			// calculate node index
			index[i] = getIndexToInsertAt(guiNodes[i]) + i;
		}

		// add child nodes
		GuiUtil.addNodesToTreeAtCorrespondingIndexes(guiNodes,this,index);
		for(GuiJFSchedReport treeNode : guiNodes)
		{
			((IExportedTree) Global.tree).setExpandedState(GuiUtil.getTreePath(treeNode),true);
			loader.addScheduleListener(treeNode);
		}
	}

	private void removeAllSchedulePageNodes(String[] strPageName)
	{
		// Sized for every requested name, then cut to the children found.
		GuiNode[] children = new GuiNode[strPageName.length];
		int i = 0;
		for(Enumeration enumPages = children();enumPages.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode) enumPages.nextElement();
			if(guiNode instanceof GuiJFSchedReport)
			{
				GuiJFSchedReport page = (GuiJFSchedReport) guiNode;
	
				for(String pageName : strPageName)
				{
					if(pageName.equals(page.getLabel()))
					{
						// The child leaves the loader's listener set as soon as it matches; the
						// break stops the name scan for this child.
						children[i++] = page;
						loader.removeScheduleListener(page);
						break;
					}
				}
			}
			else
			{
				continue;
			}
		}

		// remove children
		GuiUtil.removeNodesFromTree(Arrays.copyOf(children,i),this);
	}

	/**
	 * Counts children whose label is strictly less than the new label under String.compareTo; with
	 * children {a, b, d} and name c the result is 2. An equal label is not counted, so a duplicate
	 * goes before its twin.
	 */
	private int getIndexToInsertAt(GuiNode guiNode)
	{
		int index = 0;

		String name = ((GuiJFSchedReport) guiNode).getLabel();
		for(Enumeration enumPages = children();enumPages.hasMoreElements();)
		{
			GuiJFSchedReport page = (GuiJFSchedReport) enumPages.nextElement();
			String strPageName = page.getLabel();

			if(name.compareTo(strPageName) > 0)
			{
				index++;
			}
		}

		return index;
	}
	
	public final void createSchedule() 
	{
		createReportAction.actionPerformed(null);
	}
	
	public final void deleteSchedules()
	{
		new DeleteSchedReportsDialog(Global.frame, guisb, this);
	}
	
	public JFScheduleLoader getLoader()
	{
		return loader;
	}
	
	public void loadSchedules()
	{
		if(loader != null)
		{
			loader.loadScheduleList();
		}
	}
	
	public void refreshSchedules()
	{
		loadSchedules();
	}
	
	public void cleanup()
	{
		// Once these are null, the null checks turn requestSchedule and loadSchedules into no-ops.
		loader = null;
		guisb = null;
		super.cleanup();
	}

}
