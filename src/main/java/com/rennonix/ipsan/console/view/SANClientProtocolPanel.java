/*
 * Shows one protocol node of a SAN client as tabs: a general table, a resources tab and, only for
 * iSCSI clients with iSCSI enabled, a targets tab. The outer load stores the selected
 * GuiSANClientProtocol in guiscp and adds or removes the targets tab. The general tab's load also
 * writes guiscp and then asks its table model to rebuild. The model reads guiscp.xsc through
 * back-references, so guiscp must be set before reload runs.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientProtocol;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiator;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SANClientProtocolPanel extends DataViewPanel
{
	GuiSANClient guisc = null;
	/**
	 * Node currently on display, shared with the inner tab and its model; set by both load methods
	 * and cleared by cleanup.
	 */
	GuiSANClientProtocol guiscp = null;
	GeneralInformationTabPanel giTabPanel = null;
	/**
	 * Built on first need and kept, so the same targets panel is re-added each time the tab comes
	 * back.
	 */
	ISCSITargetsTabPanel istTabPanel = null;
	
	/**
	 * Adds only the general and resources tabs; the targets tab is added later, in load, when the
	 * node calls for it.
	 */
	public void create()
	{
		//Components
		GeneralInformationTabPanel giTabPanel = new GeneralInformationTabPanel(this);
		this.addTab(ViewStr.SANClient_General_tab_text, giTabPanel);
		SANClientResourcesTabPanel sanClientResourcesTabPanel = new SANClientResourcesTabPanel();
		this.addTab(ViewStr.SANClient_SANResources_tab_text, sanClientResourcesTabPanel);
				
	}//end of create
	
	
	//load from DefaultMutableTreeNode
	public void load(DefaultMutableTreeNode o)
	{
		super.load(o);
		GuiSANClientProtocol guiscp_ = null;
		
		// Nodes of any other type leave the tab set and guiscp unchanged.
		if(o instanceof GuiSANClientProtocol)
		{
			guiscp = (GuiSANClientProtocol) o;
			XSANClient xsc = ((GuiSANClientProtocol)o).xsc;
			
			//The targets tab is shown only for iSCSI (protocol 2) clients with iSCSI enabled
			if((guiscp.getProtocol()!=2 
					|| xsc==null || !xsc.isiSCSIProtocolEnabled()) 
					&& indexOfTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text)>=0)
			{
				// The indexOfTab checks make repeated loads idempotent: the tab is never added
				// twice or removed when absent. For example, after an iSCSI-enabled protocol 2
				// node adds it, a protocol 0 node removes it.
				this.removeTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text);
			}
			else if(guiscp.getProtocol()==2 
					&& xsc!=null && xsc.isiSCSIProtocolEnabled() 
					&& indexOfTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text)<0)
			{
				if(istTabPanel == null)
				{
					istTabPanel = new ISCSITargetsTabPanel();
				}
				this.addTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text, istTabPanel);
			}
				
		}//endof if
	}//end of load
	
	public void cleanup()
	{
		guiscp = null;
		// guiscp is cleared before the superclass cleanup runs.
		super.cleanup();
	}//end of clean
	
	public String getTitleString()
	{
		return "";
	}//end of getTitleString
	
	public String getBackgroundIconName()
	{
		return null;
	}//end of getBackgroundIconName
	
	/**
	 * General tab: a two-column, read-only table of label and value rows for the current protocol
	 * node.
	 */
	static class GeneralInformationTabPanel extends TabDataViewPanel
	{
		FSJTable m_giTable;
		GeneralInformationModel m_giModel;
		
		private final SANClientProtocolPanel protocolPanel;

		
		/**
		 * The model is made here with a back-reference to this tab, but the table is only built in
		 * create.
		 */
		GeneralInformationTabPanel(final SANClientProtocolPanel protocolPanel_)
		{
			protocolPanel = protocolPanel_;
			m_giTable = null;
			m_giModel = new GeneralInformationModel(this);
		}//end of constructor
		
		public void create()
		{
			//Place holder
			this.setLayout(new BorderLayout());

			//JTable
			m_giTable = new FSJTable();
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));
			
			//JScrollPane
			JScrollPane scrollPane = new FSJScrollPane(m_giTable);
		
			//Add JScrollPane into place holder
			this.add(scrollPane,BorderLayout.CENTER);
			
			//Buttons
			JButton refreshButton = null;
			JButton startButton = null;
			JButton stopButton = null;		
			
			//Assign model
			m_giTable.setModel(m_giModel);
			
			//Renderer
			FSContentCellRenderer tableCellRenderer = new FSContentCellRenderer();
			FSHeaderCellRenderer tableHeaderRenderer = new FSHeaderCellRenderer();			
			
			TableColumnModel tcm = m_giTable.getColumnModel();
			// One renderer instance of each kind is shared by every column.
			for(int i = 0; i < m_giModel.getColumnCount(); i++)
			{
				tcm.getColumn(i).setCellRenderer(tableCellRenderer);		
				tcm.getColumn(i).setHeaderRenderer(tableHeaderRenderer);
			}		
		}//end of create
		
		public void load(DefaultMutableTreeNode o)
		{
			// The cast is unchecked, so a node of another type raises ClassCastException before
			// reload.
			protocolPanel.guiscp = (GuiSANClientProtocol)o;
			m_giModel.reload();
		}//end of load
		
		
		
		/** TableModel class (SubClass of AbstractTableModel)
		 * GeneralInformationModel
		 */
		static class GeneralInformationModel extends AbstractTableModel
		{
			String[] columnName;
			/**
			 * Each element is a String array of length getColumnCount, holding label then value.
			 */
			Vector content;
			String []detail;
			
			private final GeneralInformationTabPanel tabPanel;

			/**
			 * Constructor
			 */
			public GeneralInformationModel(final GeneralInformationTabPanel tabPanel_)
			{
				tabPanel = tabPanel_;
				columnName = new String[] {ViewStr.SANClient_Column_Name, ViewStr.SANClient_Column_Value};
				content = new Vector();
				detail = null;
			}// end of constructor
			
			public void reload()
			{
				// Needs guiscp and its xsc to be non-null, or this line throws.
				XSANClient xsc_ = tabPanel.protocolPanel.guiscp.xsc;
				// Rows are rebuilt from scratch: client ID and protocol name always come first,
				// then rows that depend on the protocol.
				content.removeAllElements();
				// A fresh array per row is needed because the vector keeps references; reusing one
				// array would make every row show the last values.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClient_Column_ClientID;
				detail[1]=""+xsc_.getID();
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClientProtocol_Protocol;
				detail[1]=tabPanel.protocolPanel.guiscp.getProtocolName();
				content.addElement(detail);
				
				// Protocol 0 with SAN IP enabled adds one authentication status row.
				if(tabPanel.protocolPanel.guiscp.getProtocol()==0 
						&& xsc_.isSANIPEnabled()==true)
				{
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_AuthenticationStatus;
					//Status comes from the client first; -2 (not available) falls back to the protocol node.
					int i = xsc_.getSharedSecretClientID();
					if(i==-2)
					{
						i = tabPanel.protocolPanel.guiscp.getSharedSecretClientID();
					}
					if(i==-2)
					{
						detail[1]=ViewStr.SANClient_Value_NA;
					}
					else if(i>0)
					{
						detail[1]=ViewStr.SANClient_Value_Authenticated;
					}
					else
					{
						detail[1]=ViewStr.SANClient_Value_NotAuthenticated;
					}
					content.addElement(detail);				
				}//endof if sc_scsi 
				
				//FC, display client's wwpn.
				if(tabPanel.protocolPanel.guiscp.getProtocol()==1 
						&& xsc_.isFibreChannelEnabled()==true)
				{
					String wwpn;
					// One InitiatorWWPN row per non-null pair, shown in hex by Util; a null list
					// adds no rows.
					XWWPNPairList pl = xsc_.getFibreChannelProperties().getWWPNPairList();
					if(pl!=null)
					{
						Enumeration e = pl.enumWWPNPairs();
						while(e.hasMoreElements())
						{
							XWWPNPair wp = (XWWPNPair)(e.nextElement());
							if(wp!=null)
							{
								wwpn = Util.toHexDisplayString(wp.getInitiatorWWPN()); 
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.SANClientProtocol_Column_InitiatorWWPN;
								detail[1] = wwpn;
								content.addElement(detail);
							}//end of if
						}//endof while
					}//end of if
				}//endof if sc_fc 
				
				// For protocol 2 with iSCSI enabled, access type and authentication method rows
				// are added when iSCSI properties exist.
				if(tabPanel.protocolPanel.guiscp.getProtocol()==2 
						&& xsc_.isiSCSIEnabled()==true)
				{
					XISCSIProperties o = xsc_.getISCSIProperties();
					if(o!=null)
					{
						String initName;
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANClient_Column_ISCSI_AccessType;
						detail[1] = o.getISCSIInitiatorProperties().getAccessType();
						content.addElement(detail);						
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANClient_Column_ISCSI_Authentication;
						detail[1] = o.getISCSIInitiatorProperties().getAuthMethod();
						content.addElement(detail);
						
						String authMethod = o.getISCSIInitiatorProperties().getAuthMethod();
						o.getISCSIInitiatorProperties();
						
						// The comparison ignores case, so "chap" also adds the user row.
						if(authMethod.equalsIgnoreCase("CHAP"))
						{
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.SANClient_Column_ISCSI_User;
							detail[1] = o.getISCSIInitiatorProperties().getUser();
							content.addElement(detail);
						}
						
						
						Enumeration e = o.getISCSIInitiatorProperties().enumISCSIInitiators();
						initName = null;
						// Each non-null initiator adds one name row, in enumeration order.
						while(e.hasMoreElements())
						{
							XISCSIInitiator xi = (XISCSIInitiator)(e.nextElement());
							if(xi==null)//ignore null.
								continue;
							
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.SANClient_Column_ISCSI_InitiatorName;
							detail[1] = xi.getName();
							content.addElement(detail);
						}//end of while e
						
					}//end of if
				}//endof if sc_iscsi 
				// Tells the table that every row may have changed, so it recounts and repaints.
				fireTableDataChanged();
			}//end of reload()
			
			public String getColumnName(int col) 
			{
				return columnName[col];
			}
			
			public int getColumnCount() 
			{
				return columnName.length;
			}

			public int getRowCount() 
			{
				return content.size();
			}

			public Object getValueAt(int row, int col) 
			{			
				// row must be below getRowCount and col below 2.
				String []result = (String[]) content.elementAt(row);
				return result[col];
			}
			
			public boolean isCellEditable (int row, int col)
			{
				// Every cell is read-only.
				return false;
			}
			

		}//end of SubClass GeneralInformationModel
		
			
		
	}//end of SubClass
	
}//end of class
