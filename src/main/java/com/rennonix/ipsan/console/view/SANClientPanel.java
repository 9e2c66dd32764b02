/*
 * Shows the details of the SAN client selected in the console tree as tabs. The outer load keeps
 * the selected GuiSANClient in guisc and adds or removes the iSCSI targets tab to match the
 * client's iSCSI protocol setting. The general tab's load stores the node in the same guisc field
 * and rebuilds its table model from guisc.xsc. The model turns the client's settings into
 * name/value string rows, then tells the table to redraw.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiator;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public class SANClientPanel extends DataViewPanel {
	String iconName="tree_san_resource_connection_18.gif";
	
	/**
	 * Selected client node, shared with the inner tab panels; it must be set before the general
	 * model reloads, because reload reads guisc.xsc directly.
	 */
	GuiSANClient guisc=null;
	
	GeneralInformationTabPanel giTabPanel=null;
	SANClientResourcesTabPanel srTabPanel=null;
	/**
	 * Created on first need and kept across loads, so removing and re-adding the iSCSI tab reuses
	 * the same panel instance.
	 */
	ISCSITargetsTabPanel	istTabPanel=null;
	
	@Override
	public void create() {
		// Only these two tabs are fixed; the iSCSI targets tab is added and removed by load.
		addTab(ViewStr.SANClient_General_tab_text,new GeneralInformationTabPanel());
		addTab(ViewStr.SANClient_SANResources_tab_text,new SANClientResourcesTabPanel());
	}
	
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		XSANClient 	xsc=null;
		// A node of another type leaves xsc null and keeps guisc at its previous value.
		if(treeNode instanceof GuiSANClient){
			guisc=(GuiSANClient)treeNode;
			xsc		=guisc.xsc;
		}
		// Four cases: iSCSI on and tab absent adds the tab; iSCSI on and tab present leaves it;
		// iSCSI off, or no client, with the tab present removes it; iSCSI off with the tab absent
		// does nothing.
		if((xsc!=null && xsc.isiSCSIProtocolEnabled()) || indexOfTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text)<0){
			if(xsc!=null && xsc.isiSCSIProtocolEnabled() && indexOfTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text)<0){
				if(istTabPanel==null)
					istTabPanel=new ISCSITargetsTabPanel();
				addTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text,istTabPanel);
			}
		}else
			removeTab(ViewStr.ISCSITargetList_ListOfTargets_tab_text);
	}

	@Override
	public String getTitleString() {
		return "";
	}
	
	@Override
	public String getBackgroundIconName() {
		return null;
	}

	
	class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable m_giTable=null;
		GeneralInformationModel m_giModel=new GeneralInformationModel();
		@Override
		public void create() {
			setLayout(new BorderLayout());
			m_giTable=new FSJTable();
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100,40));	
			add(new FSJScrollPane(m_giTable),BorderLayout.CENTER);
			FSContentCellRenderer cellRenderer=null;
			FSHeaderCellRenderer  headerRenderer=null;
			TableColumnModel tcm=null;
			// The model is set first so that the column model holds its columns when the loop
			// below reads them; every column then shares one content renderer and one header
			// renderer.
			m_giTable.setModel(m_giModel);
			cellRenderer	=new FSContentCellRenderer();
			headerRenderer	=new FSHeaderCellRenderer();
			tcm								=m_giTable.getColumnModel();
			for(int i=0;i<m_giModel.getColumnCount();i++){
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}
		
		/**
		 * The cast means the node must be a GuiSANClient; it overwrites the outer panel's guisc,
		 * which reload then reads.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			guisc=(GuiSANClient)treeNode;
			m_giModel.reload();
		}
		
		class GeneralInformationModel extends AbstractTableModel {
			String[] columnName={ViewStr.SANClient_Column_Name,ViewStr.SANClient_Column_Value};
			/**
			 * Each element is a String[] of columnName.length entries, label then value;
			 * getValueAt relies on that shape.
			 */
			Vector content=new Vector();
			String[] detail=null;
			
			public GeneralInformationModel() {}
			
			public void reload(){
				XSANClient xsc=guisc.xsc;
				// Rows are rebuilt from scratch on every reload, so nothing from a previously
				// shown client remains.
				content.removeAllElements();
				// Tracks whether a protocol name is already in the type text, so a comma goes only
				// between names; with Fibre Channel and iSCSI on but SANIP off the text is the
				// Fibre Channel name, a comma, then the iSCSI name.
				boolean bExtended=false;
				//Client ID
				detail=new String[getColumnCount()];
				detail[0]=ViewStr.SANClient_Column_ClientID;
				detail[1]=""+xsc.getID();
				content.addElement(detail);
				//Client Type
				detail=new String[getColumnCount()];
				detail[0]=ViewStr.SANClient_Column_ClientType;
				if(xsc.isSANIPEnabled()){
					detail[1]=ViewStr.Protocol_SANIP;
					bExtended=true;
				}else
					detail[1]="";
				if(xsc.isFibreChannelEnabled()){
					detail[1]+=(bExtended?", ":"")+ViewStr.Protocol_FibreChannel;
					bExtended=true;
				}
				if(xsc.isiSCSIEnabled()){
					detail[1]+=(bExtended?", ":"")+ViewStr.Protocol_iSCSI;
					bExtended=true;
				}
				// With no protocol enabled the type text stays empty and the N/A text is shown
				// instead.
				if(detail[1].equals(""))
					detail[1]=ViewStr.Protocol_NA;
				content.addElement(detail);
				if(xsc.isSANIPEnabled()){
					detail=new String[getColumnCount()];
					detail[0]=ViewStr.SANClient_Column_AuthenticationStatus;
					// A value of -2 from the XML client falls back to the tree node's value; if
					// that is also -2 the status is N/A, a positive ID means authenticated, and 0
					// or any other negative value means not authenticated.
					int id=xsc.getSharedSecretClientID();
					if(id==-2) id=guisc.getSharedSecretClientID();
					if(id==-2)
						detail[1]=ViewStr.SANClient_Value_NA;
					else if(id>0)
						detail[1]=ViewStr.SANClient_Value_Authenticated;
					else
						detail[1]=ViewStr.SANClient_Value_NotAuthenticated;
					content.addElement(detail);
					//Resource Count
					detail=new String[getColumnCount()];
					detail[0]=ViewStr.SANClient_SANIP_ResourceCount_text;
					detail[1]=""+xsc.getVirtualDevConnectionCount();
					content.addElement(detail);
				}
				if(xsc.isFibreChannelEnabled()){
					detail=new String[getColumnCount()];
					detail[0]=ViewStr.SANClient_FC_ResourceCount_text;
					detail[1]=""+xsc.getFibreChannelDeviceCount();
					content.addElement(detail);
					XFibreChannelProperties xfcp=xsc.getFibreChannelProperties();
					XWWPNPairList wwpnPairList=xfcp.getWWPNPairList();
					if(wwpnPairList!=null){
						Enumeration enumwwpns=wwpnPairList.enumWWPNPairs();
						boolean first=true;
						while(enumwwpns.hasMoreElements()){
							XWWPNPair wwpnPair=(XWWPNPair)enumwwpns.nextElement();
							if(wwpnPair!=null){
								String iWWPN=Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
								detail=new String[getColumnCount()];
								// Only the first WWPN row carries the label, so the WWPNs read as
								// one group; null pairs are skipped and do not use up the label.
								detail[0]=first?ViewStr.SANClient_Column_InitiatorWWPN:"";
								first	 =false;
								detail[1]=iWWPN;
								content.addElement(detail);
							}
						}
					}
					// This row sits inside the Fibre Channel section, so it never appears when
					// Fibre Channel is off.
					if(xsc.isAS400Client()){
						detail=new String[getColumnCount()];
						detail[0]=ViewStr.SANClient_EnableiSeries_text;
						detail[1]=ViewStr.Value_Enabled;
						content.addElement(detail);
					}
				}
				if(xsc.isiSCSIEnabled()){
					XISCSIProperties xip=xsc.getISCSIProperties();
					// Without iSCSI properties the access, authentication and initiator rows are
					// skipped, but the iSCSI resource count row below is still added.
					if(xip!=null){
						detail=new String[getColumnCount()];
						detail[0]=ViewStr.SANClient_Column_ISCSI_AccessType;
						detail[1]=xip.getISCSIInitiatorProperties().getAccessType();
						content.addElement(detail);
						detail=new String[getColumnCount()];
						detail[0]=ViewStr.SANClient_Column_ISCSI_Authentication;
						detail[1]=xip.getISCSIInitiatorProperties().getAuthMethod();
						content.addElement(detail);
						String authMethod=xip.getISCSIInitiatorProperties().getAuthMethod();
						xip.getISCSIInitiatorProperties();
						// The user row appears only for CHAP, matched ignoring case.
						if(authMethod.equalsIgnoreCase("CHAP")){
							detail=new String[getColumnCount()];
							detail[0]=ViewStr.SANClient_Column_ISCSI_User;
							detail[1]=xip.getISCSIInitiatorProperties().getUser();
							content.addElement(detail);
						}
						Enumeration enumIni=xip.getISCSIInitiatorProperties().enumISCSIInitiators();
						XISCSIInitiator xisi=null;
						while(enumIni.hasMoreElements()){
							xisi=(XISCSIInitiator)enumIni.nextElement();
							if(xisi==null) continue;
							detail=new String[getColumnCount()];
							// Unlike the WWPN rows, each initiator row repeats the name label;
							// null entries are skipped.
							detail[0]=ViewStr.SANClient_Column_ISCSI_InitiatorName;
							detail[1]=xisi.getName();
							content.addElement(detail);
						}
					}
					//iSCSI Resource Count
					detail=new String[getColumnCount()];
					detail[0]=ViewStr.SANClient_iSCSI_ResourceCount_text;
					detail[1]=""+xsc.getISCSIDeviceCount();
					content.addElement(detail);
				}
				// Rows were replaced wholesale, so listeners such as the table are told that all
				// data may have changed.
				fireTableDataChanged();
			}
			
			public String getColumnName(int col){
				return columnName[col];
			}
			
			public int getColumnCount(){
				return columnName.length;
			}
			
			public int getRowCount(){
				// Zero rows until the first reload fills content.
				return content==null?0:content.size();
			}
			
			/**
			 * Returns a cell from the String[] row that reload stored; col must be below
			 * columnName.length.
			 */
			public Object getValueAt(int row, int col){
				return ((String[])content.elementAt(row))[col];
			}
			
			public boolean isCellEditable(int row, int col){
				return false;
			}

		}
	}
}
