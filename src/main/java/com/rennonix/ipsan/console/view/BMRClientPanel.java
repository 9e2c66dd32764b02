/*
 * Displays a client with bare-metal-recovery boot as three tabs: general information, SAN
 * resources and BMR boot properties. The general and BMR tabs each own a two-column name/value
 * table. Each table's model rebuilds its list of rows from the selected client's configuration
 * whenever reload is called. The outer panel holds state that both nested tab classes share
 * through a back-reference: the selected client node in guisc, plus the layout, scroll pane,
 * empty-table label, spacer and vertical weight that the properties tab creates and its model
 * later adjusts. The properties tab starts a background thread on load that re-reads the data
 * every three seconds until cleanup interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Nested tab classes are static and reach guisc and the layout pieces through the clientPanel
 * reference passed to their constructors, so every tab sees the same selected client.
 */
public class BMRClientPanel extends SANClientPanel {

	String iconName = "tree_san_resource_18.gif";

	final static int SMALL_ICON_WIDTH = 8;
	final static int SMALL_ICON_HEIGHT = 8;

	/**
	 * Set by each tab's load and read by both models' reload; while it is still null, the BMR
	 * model's reload returns without touching its rows.
	 */
	GuiSANClient guisc = null;
	GetTimeMarkInfoRes gtmi;

	private GridBagLayout gbl = null;

	private FSJScrollPane fsjpane = null;

	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight given to the scroll pane: 1.0 when the table has rows, 0.0 when it is empty,
	 * so the visible spacer below the empty-table label takes the spare height instead.
	 */
	private double weighty = 0;

	/**
	 * Tabs appear in the order of these calls; the general and BMR tabs get this panel so their
	 * models can read guisc.
	 */
	@Override
	public void create() {
		TabDataViewPanel gip = new GeneralInformationTabPanel(this);
		TabDataViewPanel trp = new SANClientResourcesTabPanel();

		addTab(ViewStr.SANClient_General_tab_text, gip);
		addTab(ViewStr.SANClient_SANResources_tab_text, trp);
		addTab(ViewStr.BMRClient_Properties_tab_text, new BMRPropertiesTabPanel(this));
	}

	@Override
	public void load(DefaultMutableTreeNode obj) {
		super.load(obj);
	}

	@Override
	public String getTitleString() {
		return "";
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * Lists boot settings and live recovery status for the selected client and keeps them current
	 * with a polling thread. m_thread is volatile because cleanup clears it on one thread while
	 * the polling thread reads it, and may clear it, on its own thread.
	 */
	static class BMRPropertiesTabPanel extends TabDataViewPanel {
		FSJTable bpTable;
		BMRPropertiesModel bpModel;
		volatile Thread m_thread;
		private final BMRClientPanel clientPanel;

		BMRPropertiesTabPanel(BMRClientPanel clientPanel) {
			this.clientPanel = clientPanel;
			bpTable = null;
			bpModel = new BMRPropertiesModel(this);
			m_thread = null;
		}

		/**
		 * Builds one column of three controls on rows 0, 1 and 2 (from the id counter): the
		 * table's scroll pane, the hidden empty-table label and a hidden spacer with weighty 1.0.
		 * Only the spacer carries vertical weight at first; reload shows or hides the two labels
		 * and resets the scroll pane's weight from the row count.
		 */
		@Override
		public void create() {
			var id = 0;
			bpTable = new FSJTable();
			clientPanel.gbl = new GridBagLayout();

			clientPanel.fsjpane = new FSJScrollPane(bpTable);
			GBUtil.addControl(this, clientPanel.gbl, clientPanel.fsjpane, 0, id++, 0, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			clientPanel.lblEmptyTable =
					new JLabel(" " + ViewStr.BMRPropertiesTabPanel_EmptyTable_text);
			clientPanel.lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
			clientPanel.lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, clientPanel.gbl, clientPanel.lblEmptyTable, 0, id++, 0, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0));

			clientPanel.space = new JLabel();
			clientPanel.space.setVisible(false);
			GBUtil.addControl(this, clientPanel.gbl, clientPanel.space, 0, id++, 0, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			this.setLayout(clientPanel.gbl);

			FSContentCellRenderer ccr = null;
			FSHeaderCellRenderer hcr = null;
			TableColumnModel cm = null;
			// The column model is read after setModel, so it holds the model's two columns; the
			// loop then gives each column the same content and header renderer.
			bpTable.setModel(bpModel);

			ccr = new FSContentCellRenderer();
			hcr = new FSHeaderCellRenderer();
			cm = bpTable.getColumnModel();

			for (int i = 0; i < bpModel.getColumnCount(); i++) {
				cm.getColumn(i).setCellRenderer(ccr);
				cm.getColumn(i).setHeaderRenderer(hcr);
			}
		}

		@Override
		public void load(DefaultMutableTreeNode obj) {
			// Casts the node directly, so this tab needs the client node itself, unlike the
			// general tab, which also accepts a child. The table is filled once here; after that
			// the polling thread keeps it current.
			clientPanel.guisc = (GuiSANClient) obj;
			bpModel.reload();
			createThread();
		}

		@Override
		public void cleanup() {
			Debug.out(3L, "BMRClientPanel", "Clean up BMRPropertiesTabPanel thread");
			// m_thread is cleared here, so the next load starts a new refresher.
			if (m_thread != null) {
				m_thread.interrupt();
				m_thread = null;
			}
		}

		private void createThread() {
			// Returns early when a refresher is already running, so repeated loads share one
			// thread until cleanup clears the field.
			if (m_thread != null) {
				return;
			}

			// Refresh the properties table every 3 seconds until interrupted
			m_thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (true) {
							loadAndAdjustRowCount(bpTable, bpModel, 1, 0);
							// Thread.interrupted checks and clears the flag once per pass. An
							// interrupt during the refresh ends the loop here; an interrupt during
							// sleep ends it through the exception that sleep throws.
							if (Thread.interrupted()) {
								throw new InterruptedException();
							}
							System.gc();
							Thread.sleep(3000);
						}
					} catch (InterruptedException ie) {
						// Clears the field only if it still points at this thread, so a refresher
						// started by a later load after cleanup is not lost.
						if (m_thread == Thread.currentThread()) {
							m_thread = null;
						}
					}
				}
			});
			m_thread.start();
		}


		/**
		 * Each row in content is either a String[] name/value pair or, for the progress row, a
		 * Vector that holds a label string and the shared JProgressBar; getValueAt handles both
		 * shapes. detail is reused as scratch for each new pair.
		 */
		static class BMRPropertiesModel extends FSAbstractTableModel {
			String[] columnName;
			JProgressBar bmrProgressBar;
			Vector detail2;
			DecimalFormat df;
			DateFormat datef;
			Vector content;
			String[] detail;
			private final BMRPropertiesTabPanel tabPanel;

			public BMRPropertiesModel(BMRPropertiesTabPanel tabPanel) {
				this.tabPanel = tabPanel;
				columnName =
						new String[] {ViewStr.SANClient_Column_Name, ViewStr.SANClient_Column_Value};
				// One bar with range 0 to 100 is created here and reused on every reload; reload
				// only sets its value from the reported progress.
				bmrProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);

				df = (DecimalFormat) java.text.DecimalFormat.getInstance();
				datef = DateFormat.getDateTimeInstance();
				content = new Vector();
				detail = null;

				var font = new Font("Dialog", Font.BOLD, 11);
				bmrProgressBar.setFont(font);
				bmrProgressBar.setStringPainted(true);
				bmrProgressBar.setForeground(new Color(27, 34, 236));
				bmrProgressBar.setOpaque(false);
				bmrProgressBar.setBorder(BorderFactory.createEmptyBorder());
			}

			@Override
			public void reload() {
				XVirtualDev xVD = null;
				if (tabPanel.clientPanel.guisc == null) {
					return;
				}

				XSANClient xsc = tabPanel.clientPanel.guisc.xsc;
				// The table is cleared only after these two checks, so without a client, or for a
				// client whose BMR is off, the previous rows stay.
				if (!xsc.isBMREnabled()) {
					return;
				}

				content.removeAllElements();

				XBootProperties bp = xsc.getBootProperties();
				// With no boot properties the table stays empty, and the empty-label and weight
				// step at the end is skipped.
				if (bp == null) {
					return;
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_IPAddress;
				detail[1] = bp.getUseStaticIP() ? bp.getIPAddr()
						: ViewStr.BMRClient_Column_DHCP_Value;
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_MacAddress;
				detail[1] = bp.getMacAddress();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClientPanel_OSType;
				// An OS row appears only when a Windows or Linux boot list exists; Windows wins if
				// both are set.
				if (bp.getWindowsBootList() != null) {
					detail[1] = ViewStr.BMRClientPanel_Windows;
					content.addElement(detail);
				} else if (bp.getLinuxBootList() != null) {
					detail[1] = ViewStr.BMRClientPanel_Linux;
					content.addElement(detail);
				}

				xVD = xsc.getBootDisk();
				if (xVD != null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.XBoot_BootDisk;
					detail[1] = xVD.getName();
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.BMRClient_Column_DefaultBoot;
				// Any value other than "local", compared without regard to case, is shown as
				// remote.
				if (bp.getDefaultBoot().equalsIgnoreCase("local")) {
					detail[1] = ViewStr.BMRClientPanel_local;
				} else {
					detail[1] = ViewStr.BMRClientPanel_remote;
				}
				content.addElement(detail);

				if (bp.getComment().length() > 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.BMRClient_Column_Comment;
					detail[1] = bp.getComment();
					content.addElement(detail);
				}

				XSelfRegistrationPolicy policy = bp.getBMRProperties().getSelfRegistrationPolicy();
				// Self-registration rows are added only when no MAC address is set and a policy
				// exists. A maximum of 0 shows the no-limitation text; 2048 shows "2048 MB".
				if (bp.getMacAddress().length() == 0 && policy != null) {
					detail = new String[getColumnCount()];
					detail[0] = XmlNodeStr.IBMR_MaximumDiskSize;
					if (policy.getMaxDiskSizeMB() == 0) {
						detail[1] = ViewStr.SANBridge_NoLimitation;
					} else {
						detail[1] = policy.getMaxDiskSizeMB() + " MB";
					}
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_DiskCreationPolicy;
					// Type 1 shows the used-size percentage, type 2 the original-size text, and
					// any other type the fixed size; for example, 10240 appends "10240 MB".
					if (policy.getType() == 1) {
						detail[1] = Util
								.formatMessage(ViewStr.SANBridge_Used_disk_size,
										String.valueOf(policy.getUsedSizePercentage()), "\t");
					} else if (policy.getType() == 2) {
						detail[1] = ViewStr.SANBridge_Original_disk_size;
					} else {
						detail[1] = ViewStr.SANBridge_Fixed_disk_size
								+ policy.getFixedDiskSizeMB() + " MB";
					}
					content.addElement(detail);
				}

				// Without a boot resource the status rows and the layout step below are skipped,
				// so the labels and weight keep their earlier state.
				if (tabPanel.clientPanel.guisc.getBootResource() == null) {
					return;
				}

				// An offline boot resource gives a single status row and also returns before the
				// layout step.
				if (tabPanel.clientPanel.guisc.getBootResource().isOffline()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.IBMR_BMRDiskStatus;
					detail[1] = ViewStr.SANBridge_Value_Offline;
					content.addElement(detail);
					return;
				}

				var bmrStatus = xsc.getBMRStatus();
				if (bmrStatus != null) {
					// Operations other than 0 and 3 count as in progress and add three rows:
					// status, start time and progress. Operations 0 and 3 add one status row, and
					// 3 uses the last-status text.
					if (bmrStatus.getOperationInt() != 0
							&& bmrStatus.getOperationInt() != 3) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.IBMR_BMRDiskStatus;
						detail[1] = bmrStatus.getOperationStr(bmrStatus.getOperationInt());
						content.addElement(detail);

						detail = new String[getColumnCount()];

						if (bmrStatus.getOperationInt() == 1) {
							detail[0] = ViewStr.IBMR_SyncStartTime;
							// Start time is multiplied by 1000L to turn seconds into the
							// milliseconds Date expects, in long arithmetic; for example, 1000
							// becomes 1,000,000.
							detail[1] = datef.format(new Date(bmrStatus.getStartTime() * 1000L));
						} else {
							detail[0] = ViewStr.IBMR_RestoreStartTime;
							detail[1] = datef.format(new Date(bmrStatus.getStartTime() * 1000L));
						}

						content.addElement(detail);

						detail2 = new Vector();
						if (bmrStatus.getOperationInt() == 1) {
							// The progress label joins the operation word, the reported state and
							// "(%)", and the bar beside it shows the percentage.
							detail2.addElement("Sync " + bmrStatus.getState() + "(%)");
						} else {
							detail2.addElement("Restore " + bmrStatus.getState() + "(%)");
						}
						bmrProgressBar.setValue(bmrStatus.getProgress());
						detail2.addElement(bmrProgressBar);
						content.addElement(detail2);
					} else {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.IBMR_BMRDiskStatus;
						if (bmrStatus.getOperationInt() == 3) {
							detail[1] = bmrStatus.getLastStatusDisplay();
						} else {
							detail[1] = bmrStatus.getOperationStr(bmrStatus.getOperationInt());
						}
						content.addElement(detail);
					}
				}
				if (tabPanel.clientPanel.guisc.getBootResource() != null) {
					// Timestamp 1 shows the latest-version text and 0 the base-disk text; any
					// other value is formatted as a TimeMark time.
					var bootTimeMarkVersion = bp.getTimestamp();
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.BMRClientPanel_BootTimeMark;
					if (bootTimeMarkVersion == 1) {
						detail[1] = ViewStr.IBMR_LATEST_VERSION;
					} else if (bootTimeMarkVersion == 0) {
						detail[1] = ViewStr.IBMR_BASE_DISK;
					} else {
						detail[1] = "TimeMark @ " + Util.getTimeString(bootTimeMarkVersion);
					}
					content.addElement(detail);
				}

				// Matching the viewport to the table's preferred size keeps the scroll pane only
				// as tall as its rows when it has no vertical weight.
				tabPanel.bpTable.setPreferredScrollableViewportSize(
						tabPanel.bpTable.getPreferredSize());

				// An empty table shows the label and spacer and gives the scroll pane no vertical
				// weight; otherwise both are hidden and the scroll pane takes the extra height.
				if (getRowCount() == 0) {
					tabPanel.clientPanel.lblEmptyTable.setVisible(true);
					tabPanel.clientPanel.space.setVisible(true);
					tabPanel.clientPanel.weighty = 0.0;
				} else {
					tabPanel.clientPanel.lblEmptyTable.setVisible(false);
					tabPanel.clientPanel.space.setVisible(false);
					tabPanel.clientPanel.weighty = 1.0;
				}
				// Uses the same values create passed for the scroll pane except weighty;
				// revalidate then re-lays out the tab with the new weight.
				var cs = new GridBagConstraints(0, 0, 0, 1, 1.0,
						tabPanel.clientPanel.weighty, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
				tabPanel.clientPanel.gbl.setConstraints(tabPanel.clientPanel.fsjpane, cs);
				tabPanel.revalidate();
			}

			@Override
			public String getColumnName(int index) {
				return columnName[index];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				return content.size();
			}

			@Override
			public Object getValueAt(int row, int column) {
				Object obj = null;
				// A row at or past the end yields null rather than an exception.
				if (row >= getRowCount()) {
					return null;
				}

				obj = content.elementAt(row);
				// For the progress row, column 0 returns its label string and column 1 the
				// JProgressBar; for pair rows, the column indexes the String[].
				if (obj instanceof Vector) {
					obj = ((Vector) obj).elementAt(column);
				} else {
					obj = ((String[]) obj)[column];
				}

				if (obj instanceof JProgressBar) {
					return (JProgressBar) obj;
				}

				return (String) obj;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		}

	}


	/**
	 * Lists identity, authentication and host details for the client in a two-column table that is
	 * rebuilt on each load, with no polling.
	 */
	static class GeneralInformationTabPanel extends TabDataViewPanel {

		FSJTable m_giTable;
		GeneralInformationModel m_giModel;
		private final BMRClientPanel clientPanel;

		GeneralInformationTabPanel(BMRClientPanel clientPanel) {
			this.clientPanel = clientPanel;
			m_giTable = null;
			m_giModel = new GeneralInformationModel(this);
		}

		@Override
		public void create() {
			this.setLayout(new BorderLayout());

			m_giTable = new FSJTable();
			// A small preferred viewport; placing the scroll pane in CENTER lets it grow to fill
			// the tab.
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 40));
			this.add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

			FSContentCellRenderer ccr = null;
			FSHeaderCellRenderer hcr = null;
			TableColumnModel cm = null;
			m_giTable.setModel(m_giModel);

			ccr = new FSContentCellRenderer();
			hcr = new FSHeaderCellRenderer();
			cm = m_giTable.getColumnModel();

			for (int i = 0; i < m_giModel.getColumnCount(); i++) {
				cm.getColumn(i).setCellRenderer(ccr);
				cm.getColumn(i).setHeaderRenderer(hcr);
			}
		}

		@Override
		public void load(DefaultMutableTreeNode tn) {
			// Accepts the client node or a child of it and takes the parent in that case; the
			// parent must then be a GuiSANClient for the cast to succeed.
			if (tn instanceof GuiSANClient) {
				clientPanel.guisc = (GuiSANClient) tn;
			} else {
				clientPanel.guisc = (GuiSANClient) tn.getParent();
			}
			m_giModel.reload();
		}


		static class GeneralInformationModel extends AbstractTableModel {

			String[] columnName;
			Vector content;
			String[] detail;
			private final BMRClientPanel.GeneralInformationTabPanel tabPanel;

			public GeneralInformationModel(GeneralInformationTabPanel tabPanel) {
				this.tabPanel = tabPanel;
				columnName =
						new String[] {ViewStr.SANClient_Column_Name, ViewStr.SANClient_Column_Value};
				content = new Vector();
				detail = null;
			}

			/**
			 * Unlike the BMR model, this reload reads guisc without a null check; load sets it
			 * just before calling.
			 */
			public void reload() {
				XSANClient xsc = tabPanel.clientPanel.guisc.xsc;

				content.removeAllElements();

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClient_Column_ClientID;
				detail[1] = "" + xsc.getID();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANClient_Column_ClientType;
				detail[1] = xsc.getClientTypeStr() + " + " + ViewStr.SANBridge_BMR;
				content.addElement(detail);

				if (xsc.isSANIPEnabled()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_AuthenticationStatus;
					var sharedSecretClientID = xsc.getSharedSecretClientID();
					// -2: the shared secret is defined by the client's group
					if (sharedSecretClientID == -2) {
						sharedSecretClientID = tabPanel.clientPanel.guisc.getSharedSecretClientID();
					}

					// If the group lookup also gives -2 the status is N/A; otherwise a positive
					// id, such as 5, means authenticated, and 0 or a negative id, such as -1,
					// means not authenticated.
					if (sharedSecretClientID == -2) {
						detail[1] = ViewStr.SANClient_Value_NA;
					} else {
						if (sharedSecretClientID > 0) {
							detail[1] = ViewStr.SANClient_Value_Authenticated;
						} else {
							detail[1] = ViewStr.SANClient_Value_NotAuthenticated;
						}
					}
					content.addElement(detail);
				}

				if (xsc.isFibreChannelEnabled()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANClient_Column_AuthenticationMode;
					detail[1] = xsc.getAuthModeStr();
					content.addElement(detail);
				}

				// The five host rows appear only when client info is available; otherwise the
				// table ends after the identity and authentication rows.
				if (tabPanel.clientPanel.guisc.isClientInfoAvailable()) {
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
					// Number and unit are concatenated, so a CPU speed of 2400 shows as "2400"
					// followed by the MHz text.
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

			@Override
			public String getColumnName(int index) {
				return columnName[index];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				return content.size();
			}

			@Override
			public Object getValueAt(int row, int column) {
				// Casts every row to String[], which matches this model because its reload adds
				// only name/value pairs.
				return ((String[]) content.elementAt(row))[column];
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		}
	}



}
