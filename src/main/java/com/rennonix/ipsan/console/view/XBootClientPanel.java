/*
 * Shows a SAN client that boots from the SAN as a tabbed console panel with general, resource and
 * boot-property tabs. The general and boot-property tabs each take the client from the selected
 * tree node, store it in the shared guisc field, then rebuild a two-column read-only table model
 * from it. The boot-property tab also starts a background thread that rebuilds its table every
 * three seconds until cleanup interrupts it. A tab's load must set guisc before its model reads
 * it, and create must run before load so the table exists for the refresher.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientProtocol;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.DBMRStatus;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class XBootClientPanel extends SANClientPanel {
	String iconName = "tree_san_resource_18.gif";

	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	/**
	 * Shared by both data tabs: each tab's load writes it and both models read it, so whichever
	 * tab loaded last decides which client is shown.
	 */
	GuiSANClient guisc = null;
	GetTimeMarkInfoRes gtmi;
	
	public XBootClientPanel() {
		super();
	}
	

	/**
	 * The general and boot-property tabs get this panel so they can reach guisc; the resources tab
	 * is built without it.
	 */
	public void create() {
		addTab(ViewStr.SANClient_General_tab_text, new GeneralInformationTabPanel(this));
		addTab(ViewStr.SANClient_SANResources_tab_text, new SANClientResourcesTabPanel());

		addTab(ViewStr.XBoot_Label, new XBootPropertiesTabPanel(this));
	}

	public void load(DefaultMutableTreeNode node) {
		super.load(node);
	}


	public String getTitleString() {
		return "";		
	}
	
	public String getBackgroundIconName() {
		return null;
	}
	


	static class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable m_giTable;
		GeneralInformationModel m_giModel;
		private final XBootClientPanel clientPanel;

		GeneralInformationTabPanel(XBootClientPanel panel) {
			clientPanel = panel;
			m_giTable = null;
			// The model exists from construction, so load can rebuild rows even before create has
			// attached it to a table.
			m_giModel = new GeneralInformationModel(this);
		}

		public void create() {
			setLayout(new BorderLayout());

			m_giTable = new FSJTable();

			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));

			JScrollPane tablePane = new FSJScrollPane(m_giTable);

			add(tablePane, BorderLayout.CENTER);
			
			FSContentCellRenderer contentCellRenderer = null;
			FSHeaderCellRenderer headerCellRenderer = null;
			TableColumnModel columnModel = null;

			m_giTable.setModel(m_giModel);

			contentCellRenderer = new FSContentCellRenderer();
			headerCellRenderer = new FSHeaderCellRenderer();
			columnModel = m_giTable.getColumnModel();
			// One content renderer and one header renderer are shared by every column of the
			// table.
			for (int i=0; i<m_giModel.getColumnCount(); i++) {
				columnModel.getColumn(i).setCellRenderer(contentCellRenderer);
				columnModel.getColumn(i).setHeaderRenderer(headerCellRenderer);
			}		
		}
		
		/**
		 * A protocol node is resolved to its parent client. Any other node type leaves guisc as an
		 * earlier load set it.
		 */
		public void load(DefaultMutableTreeNode node) {
			if(node instanceof GuiSANClient) {
				clientPanel.guisc = (GuiSANClient)node;
			} else if(node instanceof GuiSANClientProtocol) {
				clientPanel.guisc = (GuiSANClient)node.getParent();
			}
			
			m_giModel.reload();
		}

		/**
		 * Each row is a String[2] of label and value; rows are rebuilt in full by reload.
		 */
		static class GeneralInformationModel	extends AbstractTableModel {
			private final XBootClientPanel.GeneralInformationTabPanel tabPanel;
			String[] columnName;
			Vector content;
			String detail[] = null;

			public GeneralInformationModel(XBootClientPanel.GeneralInformationTabPanel panel) {
				tabPanel = panel;
				columnName = new String[]	{
									ViewStr.SANClient_Column_Name, 
									ViewStr.SANClient_Column_Value
									};
				content = new Vector();
			}
			
			/**
			 * Reads guisc, so it needs a prior load that set it.
			 */
			public void reload() {
				XSANClient xsanclient = tabPanel.clientPanel.guisc.xsc;

				// Rows are cleared first so that repeated reloads do not pile up duplicate rows.
				content.removeAllElements();

				// Every row gets a new array because the Vector keeps the reference; reusing one
				// array would make all rows show the last values written.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClient_Column_ClientID;
				detail[1] = "" + xsanclient.getID();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClient_Column_ClientType;
				// The client type is shown with the XBoot label appended after " + ".
				detail[1] = xsanclient.getClientTypeStr() + " + " + ViewStr.XBoot_Label;
				content.addElement(detail);


				if (xsanclient.isSANIPEnabled()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_AuthenticationStatus;
					// A value of -2 from the client config means no answer there, so the tree
					// node's value is tried next; for example, config -2 and node 5 gives
					// Authenticated, and node 0 gives Not Authenticated.
					int authenticationStatus = xsanclient.getSharedSecretClientID();
					if( authenticationStatus == -2 ) {
						authenticationStatus = tabPanel.clientPanel.guisc.getSharedSecretClientID();
					}

					// Only -2 maps to N/A; any positive value counts as authenticated, and zero or
					// other negatives as not authenticated.
					if(authenticationStatus == -2 ) {
						detail[1] = ViewStr.SANClient_Value_NA;
					} else if(authenticationStatus > 0 )
						detail[1] = ViewStr.SANClient_Value_Authenticated;
					else
						detail[1] = ViewStr.SANClient_Value_NotAuthenticated;
					content.addElement(detail);
				}		

				if (xsanclient.isFibreChannelEnabled()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_AuthenticationMode;
					detail[1] = xsanclient.getAuthModeStr();	//fiber client 
					content.addElement(detail);
				}		

				// The five OS and CPU rows appear together only when the node reports client info
				// as available.
				if(tabPanel.clientPanel.guisc.isClientInfoAvailable()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_ClientOS;
					detail[1] = tabPanel.clientPanel.guisc.getClientOSStr();
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_ClientCPUType;
					detail[1] = tabPanel.clientPanel.guisc.getClientCPUTypeStr();
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_ClientCPUMHz;
					// The CPU speed number is followed by the MHz text, so 2400 becomes "2400"
					// plus that text.
					detail[1] = "" + tabPanel.clientPanel.guisc.getClientCPUMHz() + CommonStr.MHz_text;
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_ClientCPUs;
					detail[1] = "" + tabPanel.clientPanel.guisc.getClientCPUs();
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_ClientFlags;
					detail[1] = tabPanel.clientPanel.guisc.getClientFlagsStr();
					content.addElement(detail);
				}
			}

			public String getColumnName(int i) {
				return columnName[i];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content.size();
			}

			/**
			 * Every row here is a String[], so the cast holds for any row this model builds.
			 */
			public Object getValueAt(int row, int col) {
				return ((String [])content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
			
		}
	}


	static class XBootPropertiesTabPanel
									extends TabDataViewPanel {
		FSJTable bpTable;
		BMRPropertiesModel bpModel;

		/**
		 * The refresher thread; createThread keeps at most one running per tab, and the field is
		 * cleared by cleanup or by the thread itself when it ends.
		 */
		Thread m_thread;
		private final XBootClientPanel clientPanel;

		XBootPropertiesTabPanel (XBootClientPanel panel)
		{
			clientPanel = panel;
			bpTable = null;
			bpModel = new BMRPropertiesModel(this);
			m_thread = null;
		}

		
		public void create() {
			setLayout(new BorderLayout());

			bpTable = new FSJTable();

			bpTable.setPreferredScrollableViewportSize(new Dimension(100, 40));

			JScrollPane tablePane = new FSJScrollPane(bpTable);

			add(tablePane, BorderLayout.CENTER);
			
			FSContentCellRenderer contentCellRenderer = null;
			FSHeaderCellRenderer headerCellRenderer = null;
			TableColumnModel columnModel = null;

			bpTable.setModel(bpModel);

			contentCellRenderer = new FSContentCellRenderer();
			headerCellRenderer = new FSHeaderCellRenderer();
			columnModel = bpTable.getColumnModel();
			for (int i=0; i<bpModel.getColumnCount(); i++) {
				columnModel.getColumn(i).setCellRenderer(contentCellRenderer);
				columnModel.getColumn(i).setHeaderRenderer(headerCellRenderer);
			}	
		}

		public void load(DefaultMutableTreeNode node)
		{
			if(node instanceof GuiSANClient) {
				clientPanel.guisc = (GuiSANClient)node;
			} else if(node instanceof GuiSANClientProtocol) {
				clientPanel.guisc = (GuiSANClient)node.getParent();
			}
			
			// An immediate reload fills the table at once instead of waiting for the refresher's
			// first pass.
			bpModel.reload();

			// Repeated loads reuse the running thread because createThread returns early while
			// m_thread is set.
			createThread(); // create thread to keep refreshing content 
		}

		
		/**
		 * Interrupting wakes the thread from its sleep with InterruptedException or is caught by
		 * the interrupted check after the next refresh, and either path ends the loop.
		 */
		public void cleanup() {
			Debug.out(3L, "XBootClientPanel", "Clean up XBootPropertiesTabPanel thread");
			if (m_thread != null) {
				m_thread.interrupt();
				m_thread = null;
			}
		}

		
		private void createThread() {
			if (m_thread != null) {
				return;
			}
			m_thread = new Thread(new Runnable()	{
						public void run() {
							try	{
								while(true) {
									// Each pass hands the table and model to the inherited helper,
									// which repeats the model reload on this background thread.
									loadAndAdjustRowCount(bpTable, bpModel, 1, 0);
									// Thread.interrupted clears the flag as it reads it; checking
									// right after the refresh lets an interrupt that came during
									// the refresh stop the loop before it sleeps.
									if (Thread.currentThread().interrupted()) {
										throw new InterruptedException();
									}
									
									System.gc();
									// Passes are spaced three seconds apart.
									Thread.sleep(3000);
								}
							} catch (InterruptedException iex) {
								// Clearing the field, if it still holds this thread, lets a later
								// load start a new refresher after cleanup.
								if (m_thread == Thread.currentThread()) {
									m_thread = null;
								}
							}
						}
					} );
			m_thread.start();
		}

		/**
		 * Rows are either a String[2] of label and value, or a Vector of a label string and the
		 * shared progress bar.
		 */
		static class BMRPropertiesModel
										extends FSAbstractTableModel {
			private final XBootPropertiesTabPanel propertiesPanel;
			String[] columnName;
			/**
			 * One bar object is reused across reloads; each reload sets its value, so any progress
			 * row always shows the latest status.
			 */
			JProgressBar bmrProgressBar;
			Vector detail2;
			DecimalFormat df;
			DateFormat datef;
			Vector content;
			String detail[] = null;

			public BMRPropertiesModel(XBootPropertiesTabPanel panel) {
				propertiesPanel = panel;
				columnName = new String[]	{ ViewStr.SANClient_Column_Name,
											ViewStr.SANClient_Column_Value};

				// Progress values are expected in the range 0 to 100.
				bmrProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
				df = (DecimalFormat)DecimalFormat.getInstance();
				datef = DateFormat.getDateTimeInstance();
				content = new Vector();

				Font font = new Font("Dialog", Font.BOLD, 11);
				bmrProgressBar.setFont(font);
				bmrProgressBar.setStringPainted(true);
				bmrProgressBar.setForeground(new Color(27, 34, 236));
				bmrProgressBar.setOpaque(false);
				bmrProgressBar.setBorder(BorderFactory.createEmptyBorder());
			}
			
			public void reload() {
				// These early returns come before content is cleared, so the table keeps its
				// earlier rows when there is no client or XBoot is off.
				if (propertiesPanel.clientPanel.guisc == null) {
					return;
				}
				if (!propertiesPanel.clientPanel.guisc.xsc.isxBootEnabled()) {
					return;
				}

				content.removeAllElements();

				XBootProperties xBootProperties = propertiesPanel.clientPanel.guisc.xsc.getBootProperties();
				// Unlike the checks above, this return comes after clearing, so a client without
				// boot properties shows an empty table.
				if ( xBootProperties == null ) {
					return;
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_IPAddress;
				// Shows the static IP address when static IP is set, otherwise the DHCP label.
				detail[1] = xBootProperties.getUseStaticIP() ? xBootProperties.getIPAddr() : ViewStr.BMRClient_Column_DHCP_Value;
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_MacAddress;
				detail[1] = xBootProperties.getMacAddress();
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClientPanel_OSType;
				// A Windows boot list wins over a Linux one; with neither, the OS row is built but
				// never added.
				if (xBootProperties.getWindowsBootList() != null ){
					detail[1] = ViewStr.BMRClientPanel_Windows;
					content.addElement(detail);
				} else if (xBootProperties.getLinuxBootList() != null ){
					detail[1] = ViewStr.BMRClientPanel_Linux;
					content.addElement(detail);
				}
								
				XVirtualDev bootDisk = propertiesPanel.clientPanel.guisc.xsc.getBootDisk();
				if (bootDisk != null ){
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.XBoot_BootDisk;
					detail[1] = bootDisk.getName();
					content.addElement(detail);
				} 
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_DefaultBoot;
				// Only "local", in any letter case, shows as local boot; every other value shows
				// as remote.
				if (xBootProperties.getDefaultBoot().equalsIgnoreCase("local")){
					detail[1] = ViewStr.BMRClientPanel_local;
				}
				else {
					detail[1] = ViewStr.BMRClientPanel_remote;
				}
				content.addElement(detail);
				
				// The comment row is left out when the comment is empty.
				if(xBootProperties.getComment().length() > 0){
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.BMRClient_Column_Comment;
					detail[1] = xBootProperties.getComment();
					content.addElement(detail);
				}      
				
				// Without a boot resource, neither status nor TimeMark rows appear; an offline
				// resource adds one offline status row and stops.
				if( propertiesPanel.clientPanel.guisc.getBootResource() == null ) {
					return;
				} else if( propertiesPanel.clientPanel.guisc.getBootResource().isOffline() ) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.IBMR_BMRDiskStatus;
					detail[1] = ViewStr.SANBridge_Value_Offline;
					content.addElement(detail);
					return;
				}

				DBMRStatus  bmrStatus = propertiesPanel.clientPanel.guisc.xsc.getBMRStatus();				
				if (bmrStatus != null) {
					// Operation codes 0 and 3 give one status row; any other code gives a status
					// row, a start-time row and a progress row.
					if (bmrStatus.getOperationInt() != 0 && bmrStatus.getOperationInt() != 3 ) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.IBMR_BMRDiskStatus;
						detail[1] = bmrStatus.getOperationStr(bmrStatus.getOperationInt());
						content.addElement(detail);

						// Start time
						detail = new String[getColumnCount()];
						// Code 1 uses the sync labels; every other code in this branch uses the
						// restore labels.
						if( bmrStatus.getOperationInt() == 1 ) {
							detail[0] = ViewStr.IBMR_SyncStartTime;
							// Start time is in seconds and is scaled to milliseconds in long
							// arithmetic, so 1,000 seconds becomes 1,000,000 ms with no int
							// overflow.
							detail[1] = datef.format(new Date(bmrStatus.getStartTime()*1000L));
						}
						else {
							detail[0] = ViewStr.IBMR_RestoreStartTime;
							detail[1] = datef.format(new Date(bmrStatus.getStartTime()*1000L));
						}
						content.addElement(detail);
				
						detail2 = new Vector();
						//label
						if( bmrStatus.getOperationInt() == 1 ) {
							// The label reads like "Sync " plus the state plus "(%)".
							detail2.addElement("Sync " + bmrStatus.getState() + "(%)");
						}
						else {
							detail2.addElement("Restore " + bmrStatus.getState() + "(%)");
						}
						
						//sync progress
						bmrProgressBar.setValue(bmrStatus.getProgress());
						// The bar object itself becomes the value cell, which getValueAt returns
						// as-is.
						detail2.addElement(bmrProgressBar);
						content.addElement(detail2);
					}
					else {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.IBMR_BMRDiskStatus;
						// Code 3 shows the last status display text instead of the operation name.
						if( bmrStatus.getOperationInt() == 3) {
							detail[1] = bmrStatus.getLastStatusDisplay();
						} else {
							detail[1] = bmrStatus.getOperationStr(bmrStatus.getOperationInt());
						}
						content.addElement(detail);
					}
				}//end bmrStatus != null
				
				// Boot TimeMark 
				if (propertiesPanel.clientPanel.guisc.getBootResource() != null) {
					// Timestamp 1 and 0 get fixed labels; any other value is formatted by
					// Util.getTimeString after "TimeMark @ ".
					int timestamp = xBootProperties.getTimestamp();
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.BMRClientPanel_BootTimeMark;
					if ( timestamp == 1 ) {
						detail[1] = ViewStr.IBMR_LATEST_VERSION;
					}
					else if ( timestamp == 0 ) {
						detail[1] = ViewStr.IBMR_BASE_DISK;
					}
					else {
						detail[1] = "TimeMark @ " + Util.getTimeString(timestamp);
					}
					content.addElement(detail);
				}

			}

			public String getColumnName(int i) {
				return columnName[i];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content.size();
			}

			public Object getValueAt(int row, int col) {
			    // A row index at or past the end gets null instead of an exception.
			    if (row >= getRowCount()) 
			        return null;
			    
				Object cellContent = null;
				Object value = null;
				
				cellContent = content.elementAt(row);
				// Progress rows are Vectors indexed by column, so column 0 is the label and column
				// 1 the bar.
				if( cellContent instanceof Vector ) {  // if cell need progress bar
					cellContent = ((Vector)cellContent).elementAt(col);
				}
				else {
					cellContent = ((String [])content.elementAt(row))[col]; 
				}
				
				//return String if cell has text content; return JProgressBar object if cell need a JProgressBar
				if(cellContent instanceof JProgressBar) {
					value = null;
					value = (JProgressBar)cellContent;
				} else {
					value = null;
					value = (String)cellContent;
				}

				return value;
			}
			
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}

}
