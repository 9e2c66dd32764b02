/*
 * Shows a storage bridge's IP trunk settings as a tab: four caption and value label pairs above a
 * read-only table with one row per trunk adapter. create lays out the widgets once, load records
 * the selected tree node as the bridge, and the inner model's reload reads the trunk configuration
 * from that bridge to fill both the labels and the table rows. The model writes straight into the
 * outer panel's value labels, so the labels and the table are refreshed together.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class IPTrunkConfigInfoTabPanel extends TabDataViewPanel {
	/**
	 * Table bound to m_nexModel in create; the layout, viewport size and renderers below depend on
	 * that model's columns.
	 */
	FSJTable m_nexTable = null;
	IPTrunkConfigInfoModel m_nexModel = null;
	int totalGroups = 0;
	/**
	 * Bridge node captured by load; reload reads it without a null check, so load must run before
	 * any reload.
	 */
	GuiSANBridge guisb = null;
	
	JLabel m_autoConfig = null;
	JLabel m_defaultGateway = null;
	JLabel m_loadBalancing = null;
	JLabel m_numGroups = null;

	JLabel m_autoConfigValue = null;
	JLabel m_defaultGatewayValue = null;
	JLabel m_loadBalancingValue = null;
	JLabel m_numGroupsValue = null;
	FSJScrollPane m_nexPane = null;
	
	IPTrunkConfigInfoTabPanel() {
	}
	
	/**
	 * Builds the widgets and the grid layout; it must run before load or reload, which use the
	 * labels and model it creates.
	 */
	public void create ()
	{
		GridBagLayout gbl = new GridBagLayout();
	
		m_autoConfig = new JLabel (ViewStr.IPTrunk_Config);
		m_autoConfig.setFont(ConsoleFontTable.Dialog_Plain_12);
		m_autoConfigValue = new JLabel ();
		m_autoConfigValue.setFont(ConsoleFontTable.Dialog_Bold_12);

		m_defaultGateway = new JLabel (ViewStr.IPTrunk_DefaultGateway);
		m_defaultGateway.setFont(ConsoleFontTable.Dialog_Plain_12);
		m_defaultGatewayValue = new JLabel ();
		m_defaultGatewayValue.setFont(ConsoleFontTable.Dialog_Bold_12);
	
		m_loadBalancing = new JLabel (ViewStr.IPTrunk_LoadBalacing);
		m_loadBalancing.setFont(ConsoleFontTable.Dialog_Plain_12);
		m_loadBalancingValue = new JLabel ();
		m_loadBalancingValue.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		m_numGroups  = new JLabel (ViewStr.IPTrunk_NumGroups);
		m_numGroups.setFont(ConsoleFontTable.Dialog_Plain_12);	
		m_numGroupsValue = new JLabel ();
		m_numGroupsValue.setFont(ConsoleFontTable.Dialog_Bold_12);	

		m_nexTable  = new FSJTable (); 
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		m_nexModel = new IPTrunkConfigInfoModel ();
		m_nexTable.setModel(m_nexModel);
		
		Insets controlInsets = new Insets (5, 0, 5, 0);
	
	    // Each caption sits in column 0 and its value label fills the rest of the same row; row++
	    // on the value call moves the next pair down a row.
	    int row = 0;
	    GBUtil.addControl (this, gbl, m_autoConfig, 0,row, 1, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (10,1,0,0));
		GBUtil.addControl (this, gbl, m_autoConfigValue, 1,row++, GridBagConstraints.REMAINDER, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (10,6,0,0));

		GBUtil.addControl (this, gbl, m_defaultGateway, 0,row, 1, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,1,0,0));
		GBUtil.addControl (this, gbl, m_defaultGatewayValue, 1,row++, GridBagConstraints.REMAINDER, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,6,0,0));
				   		
		GBUtil.addControl (this, gbl, m_loadBalancing, 0,row, 1, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,1,0,0));
		GBUtil.addControl (this, gbl, m_loadBalancingValue, 1,row++, GridBagConstraints.REMAINDER, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,6,0,0));
		
		GBUtil.addControl (this, gbl, m_numGroups, 0,row, 1, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,1,0,0));
		GBUtil.addControl (this, gbl, m_numGroupsValue, 1,row++, GridBagConstraints.REMAINDER, 1, 0f, 0f,GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets (4,6,0,0));
				
		m_nexPane = new FSJScrollPane (m_nexTable);
		// Only the table's scroll pane has nonzero weights and BOTH fill, so it takes all extra
		// space under the four label rows.
		GBUtil.addControl (this, gbl, m_nexPane, 0,row++, GridBagConstraints.REMAINDER, 1, 1.0f, 1.0f,GridBagConstraints.NORTHWEST,
				   GridBagConstraints.BOTH, new Insets (10,0,0,0));
		this.setLayout(gbl);
	
		// The model is still empty here, so rows is 0 and the preferred viewport height starts at
		// 0.
		int rowHeight= m_nexTable.getRowHeight();
		int rows = m_nexModel.getRowCount();
		m_nexTable.setPreferredScrollableViewportSize(new Dimension (100,rowHeight*rows));

		// One content renderer and one header renderer instance are shared by every column.
		cellRenderer = new FSContentCellRenderer (null, m_nexModel.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer (m_nexModel.getColumnCount());
		tcm = m_nexTable.getColumnModel();
		for ( int i=0; i<m_nexModel.getColumnCount(); i++)
		  {
		      tcm.getColumn(i).setCellRenderer(cellRenderer);
		      tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		  }
	}
		
	public void load (DefaultMutableTreeNode treeNode)
	{
		// The node is assumed to be a GuiSANBridge; any other node type makes this cast throw
		// ClassCastException.
		guisb = (GuiSANBridge) treeNode;
		loadAndAdjustRowCount(m_nexTable, m_nexModel);
	}

	/**
	 * Table model whose rows are String arrays, one per adapter, rebuilt from scratch by reload.
	 */
	class IPTrunkConfigInfoModel extends FSAbstractTableModel {
		String[] columnName = new String[] { ViewStr.IPTrunkConfigInfo_Column_GroupNum, 
													ViewStr.IPTrunkConfigInfo_Column_GroupName,
													ViewStr.IPTrunkConfigInfo_Column_IPAddr,
													ViewStr.IPTrunkConfigInfo_Column_DefaultGateway,
													ViewStr.IPTrunkConfigInfo_Column_NumAdapters,
													ViewStr.IPTrunkConfigInfo_Column_AdapterName
													};
		Vector content = new Vector ();
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
				
		/**
		 * Rebuilds content and the outer value labels from the bridge's current trunk
		 * configuration.
		 */
		public void reload ()
		{
			// A fresh Vector is set first, so each early return below leaves the table with zero
			// rows and blank labels.
			content = new Vector ();
			String[] detail = null;
			int col = 0;
			
			//clear all data
			m_autoConfigValue.setText("");
			m_defaultGateway.setVisible(false);
			m_defaultGatewayValue.setText("");
			m_loadBalancingValue.setText("");
			m_numGroupsValue.setText("");
			
			XSANBridge xsb = guisb.xsb;
			if (xsb == null || !xsb.isIPTrunkEnabled() )
				return ;
			
			GetIPTrunkConfigRes nexConfigRes = guisb.getIPTrunkConfigInfo();
			// A missing response, a nonzero msgCode or an empty group list all count as no data to
			// show.
			if (nexConfigRes == null || nexConfigRes.msgCode != 0 ||
				nexConfigRes.groupData==null || nexConfigRes.groupData.length==0 )
				return ;
			
			//fill data
			m_numGroupsValue.setText("" + nexConfigRes.groupData.length );
			m_loadBalancingValue.setText(nexConfigRes.loadBalancing == 0 ? ViewStr.Value_Disabled : ViewStr.Value_Enabled);
			m_autoConfigValue.setText(nexConfigRes.autoConfig == 0 ? ViewStr.IPTrunk_CustomConfig : ViewStr.IPTrunk_AutoConfig );
			
			// The default gateway pair is shown only in automatic mode (autoConfig nonzero); in
			// custom mode it stays hidden with empty text.
			m_defaultGateway.setVisible(nexConfigRes.autoConfig != 0 );
			if(nexConfigRes.autoConfig != 0)
				{
				String defGW = nexConfigRes.defaultGateway.length>0 ? new String(nexConfigRes.defaultGateway) : "";
				m_defaultGatewayValue.setText(defGW.trim() );
				}
				
			//read Adapter Info
			for(int i=0; i<nexConfigRes.groupData.length; i++)
			{
				col=0;
				// Each adapter becomes one row; for example a group with three adapters yields
				// three rows, the first carrying the group fields.
				IPTrunkGroupData groupData = nexConfigRes.groupData[i];
				//Adapter List count > 0
				if ( groupData.adapterData == null || groupData.adapterData.length <= 0 )
					continue ;
				detail = new String[ getColumnCount() ];
				detail[col++] = ""+groupData.groupNum;
				detail[col++] = groupData.groupName!=null?new String(groupData.groupName):"";
				detail[col++] = groupData.ipAddr!=null?new String(groupData.ipAddr):"";
				detail[col++] = groupData.defaultGateway!=null?new String(groupData.defaultGateway):"";
				detail[col++] = "" + groupData.adapterData.length ;
				// The primary marker is appended when the adapter's isPrimary flag is 1.
				detail[col++] = "" + new String(groupData.adapterData[0].adapterName) + (groupData.adapterData[0].isPrimary==1?ViewStr.Primary_Value:"");
				content.addElement(detail);
				//Adapter list add more
				if ( groupData.adapterData == null || groupData.adapterData.length<=1 )
					continue ;
				for(int j=1; j<groupData.adapterData.length; j++)
				{
					col=0;
					detail = new String[ getColumnCount() ];
					// Every column but the last gets a single space, so follow-on adapter rows
					// show only the adapter name under their group's first row.
					for(int k=0; k<getColumnCount()-1; k++)
						detail[col++] = " ";
					detail[col++] = "" + new String(groupData.adapterData[j].adapterName) + (groupData.adapterData[j].isPrimary==1?ViewStr.Primary_Value:"");
					content.addElement(detail);
				}
			}
		}
		
		public boolean isCellEditable (int row, int col)
		{
			return false;
		}

		public String getColumnName(int col) {
			return columnName[col];
		}
		
		public int getColumnCount () {
			return columnName.length;
		}
		
		public int getRowCount () {
			return (content==null)?0:content.size();
		}
		
		/**
		 * Each element of content is a String array of getColumnCount entries, as reload builds
		 * them.
		 */
		public Object getValueAt (int row, int col) {
			return (( String[] )content.elementAt(row))[col];
		}
	}

}
