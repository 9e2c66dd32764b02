/*
 * Holds the state shared by the group wizard pages: the group name, whether members A and B have
 * been chosen, and the SAN bridges that sit directly under the console tree's root. The
 * constructor fills the bridge lists through loadBridges, keeping names and nodes at matching
 * indexes so a selected row maps straight to getSelectedBridge. getCurrentMemberName and
 * markCurrentMember fill the members in order, A then B. setHostnameRPC renames a bridge and tags
 * it with the group on its server; addGuiSANBridgeToGroup then moves the bridge's node under the
 * group node in the console tree, creating that node the first time.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.SetHostnameWithGroupArgs;

import java.util.Enumeration;
import java.util.Vector;

//This DataSource holds the data shared by the group wizard panels;
//flags such as m_skipGroupNamePanel decide which panel comes next
public class GroupDataSource extends ConfigDataSource
{
	String		m_group = "";			// new group name
	/**
	 * Each element is a one-element Vector holding a bridge label, which is the row shape a table
	 * model takes; index i matches index i in m_vctBridges.
	 */
	Vector	m_vctNames = new Vector();	
	Vector	m_vctBridges = new Vector();	
	boolean m_hasMemberA = false;		// has selected member A
	boolean m_hasMemberB = false;		// has selected member B
	GuiNode  m_guiNode = null;
	boolean m_skipGroupNamePanel = false;

	public GroupDataSource(GuiNode guiNode)
	{
		this (guiNode, false, "", false, false);
	}
	
	/**
	 * loadBridges reads Global.tree, so the console tree must exist before this data source is
	 * built.
	 */
	public GroupDataSource(GuiNode guiNode, boolean skipGroupNamePanel, String group, boolean hostA, boolean hostB)
	{
		m_guiNode = guiNode;
		
		m_skipGroupNamePanel = skipGroupNamePanel;
		
		m_group = group;
		
		m_hasMemberA = hostA;
		
		m_hasMemberB = hostB;
		
		loadBridges();
	}

	public void setGroup(String group)
	{
		m_group = group;
	}

	public String getGroup()
	{
		return m_group;
	}
	
	public boolean skipGroupNamePanel()
	{
		return m_skipGroupNamePanel;
	}

	public int saveDataSource()
	{
		return 0;
	}

	public int loadDataSource()
	{
		return 0;
	}
	
	public boolean hasMemberA()
	{
		return m_hasMemberA;
	}

	public boolean hasMemberB()
	{
		return m_hasMemberB;
	}
	
	/**
	 * Example: for group "g1", no members gives "g1-A"; after one markCurrentMember call it gives
	 * "g1-B"; once both are set it gives "".
	 */
	public String getCurrentMemberName()
	{
		if (!hasMemberA())
			return m_group + "-A";
		else if (!hasMemberB())
			return m_group + "-B";

		return "";
	}
	
	public void loadBridges()
	{
		m_vctNames.removeAllElements();
		
		m_vctBridges.removeAllElements();
		
		GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();
		
		Enumeration enumNodes = guisbl.children();
		
		while (enumNodes.hasMoreElements())
		{
			GuiNode node = (GuiNode)enumNodes.nextElement();
			
			// Root children that are not bridges are skipped for both vectors together, which
			// keeps their indexes aligned.
			if (node instanceof GuiSANBridge == false)
				continue;
						
			Vector name = new Vector();
			
			name.add(node.getLabel());
			
			m_vctNames.add(name);
			
			m_vctBridges.add(node);
		}
	}
		
	public Vector getNameList()
	{
		return m_vctNames;
	}

	public GuiSANBridge getSelectedBridge(int index)
	{
		// An index outside the list, such as -1 when no row is selected, yields null instead of
		// throwing.
		if (index >= 0 && index < m_vctBridges.size()) 
			return (GuiSANBridge)m_vctBridges.get(index);
		
		return null;
	}	
	
	public void markCurrentMember()
	{
		if (!m_hasMemberA)
			m_hasMemberA = true;
		else if (!m_hasMemberB)
			m_hasMemberB = true;
	}
	
	public boolean setHostnameRPC(GuiSANBridge guisb, String hostname)
	{
		// A negative result means the transaction did not start, so the method returns false
		// before touching the bridge or calling the server.
		int ret = guisb.beginTransaction(0);
		
		if (ret < 0)
			return false;
		
		guisb.xsb.setGroup(m_group);

		SANHost sanHost = guisb.getHost();
		
		SetHostnameWithGroupArgs arg = new SetHostnameWithGroupArgs(sanHost.getHandle(),
				hostname, m_group);

		try {
			ret = sanHost.getRPCServer().SANConsoleRPCSetHostnameWithGroup_1(arg);
		}
		catch(Exception ex) {
			// Any exception from the RPC is turned into a nonzero code so that it takes the same
			// abort path as a server-reported failure.
			ret = 150994947;
		}
		
		// On failure the transaction is aborted; only on success is it closed with logout.
		if (ret != 0)
		{ 
			guisb.abort();
			
			return false;
		}
		
		guisb.logout();
		
		return true;
	}

	public void addGuiSANBridgeToGroup(GuiSANBridge guisb, String hostname)
	{
		SANHost sanHost = guisb.getHost();
		
		sanHost.setHostname(hostname);
		
		sanHost.setGroup(m_group);
		
		GuiGroup guig = GuiUtil.getGuiGroupByName(m_group);
		
		// The group node is created under the tree root for the first member and then reused for
		// the second.
		if (guig == null)
		{
			GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.treeModel.getRoot();

			guig = new GuiGroup(m_group);
			
			GuiUtil.addChildNodeToTree(guig, guisbl, true);
		}
		
		
		// The bridge is removed from its current parent before being added under the group, so it
		// appears only once in the tree.
		GuiUtil.removeNodeFromTree(guisb);

		GuiUtil.addChildNodeToTree(guisb, guig, true);
	}
}
