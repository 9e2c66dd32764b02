/*
 * Shows a dialog that lists the virtual devices of one SAN or NAS resource whose backup is on,
 * lets the user check some of them, and turns backup off for the checked ones. Each constructor
 * records the source node and its SAN bridge, then calls init, which builds the window and ends by
 * showing it. getDevicesInfo fills m_DeviceList with pairs of device and status text, in the same
 * order as the table rows, so a row index is also an index into that list. getDeletionStatus turns
 * a status text into 2, 1 or 0, and that number decides whether a row can be checked, its icon
 * colour and the button states. When Disable is pressed, the checked devices are confirmed and
 * then processed by MultiDisableBackupProcessor inside a TaskProcessDialog, and the result code it
 * leaves in the shared TaskInfo decides which message is shown and what getOperationStatus
 * returns.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDisableBackupArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MultiDisableBackupDialog extends FSJDialog {

	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	Frame m_parent = null;

	JButton disableButton = new JButton(XmlNodeStr.disable_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	/**
	 * Number of checked rows. getDevicesInfo recounts it, Select All and Deselect All reset it,
	 * and the selection editor moves it up or down by one.
	 */
	int m_nSelected = 0;
	/**
	 * Each element is a two-element Vector holding the XVirtualDev and its status text, in
	 * table-row order. It is rebuilt by every call to getDevicesInfo.
	 */
	Vector m_DeviceList = null;
	XSANResources m_xsr = null;
	XNASResources m_xnr = null;

	int DEFAULT_MARGIN = 30;

	DataTable table4Devices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	int m_nSelectedCount = 0;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JScrollPane spane4Devices = null;

	Vector deleteList = new Vector();
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	GuiSANResources m_guisr = null;
	GuiNASResources m_guinr = null;
	GuiNode m_guiNode = null;
	/**
	 * 1 when built from a SAN resource and 2 when built from a NAS resource. It picks the node
	 * class that the device nodes are cast to.
	 */
	int sourceResourceType = 0;
	
	JCheckBox		m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllResources_text);
	JButton			btnSelectAll = new JButton();
	JButton			btnDeSelectAll = new JButton();
	JLabel          lblErrorLegend = new JLabel();
	JLabel          lblWarningLegend = new JLabel();
	JLabel          lblNormalLegend = new JLabel();
	/**
	 * Count of listed devices whose status is not 0, meaning rows that can be checked.
	 * setButtonStatus compares m_nSelected against it.
	 */
	int				m_allSelectable = 0;
	
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * Single-element array shared with the processor, whose m_nStatus ends as 0, 1, 2 or a
	 * negative RPC result.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;
	StringBuffer m_failureDevName = new StringBuffer();
	/**
	 * Stays OP_CANCELED unless a Disable run reaches the success or failure branches. Status 1
	 * leaves it unchanged.
	 */
	int         m_lastOperation = Global.OP_CANCELED;
	/**
	 * GUI nodes of the checked devices, taken from each XVirtualDev's user object.
	 */
	Vector      m_deletedList = null;
	GuiSANBridge m_guisb = null;
	
    /** Accessibility Function Pack */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	
	/**
	 * SAN variant, type 1. init runs at the end, so the constructor does not return until init has
	 * shown the dialog.
	 */
	public MultiDisableBackupDialog(Frame parentFrame, GuiSANResources guisr) {
		super(parentFrame, XmlNodeStr.MultiDisableBackupTitle_text, true);
		m_parent = parentFrame;
		m_guisr = guisr;
		m_guisb = GuiUtil.getGuiSANBridge(m_guisr);
		this.sourceResourceType = 1;
		m_guiNode = m_guisr ;
		init();
	}
	
	/**
	 * NAS variant, type 2. Apart from the type code, it builds the dialog the same way as the SAN
	 * constructor.
	 */
	public MultiDisableBackupDialog(Frame parentFrame, GuiNASResources guinr) {
		super(parentFrame, XmlNodeStr.MultiDisableBackupTitle_text, true);
		m_parent = parentFrame;
		m_guinr = guinr;
		m_guisb = GuiUtil.getGuiSANBridge(m_guinr);
		this.sourceResourceType = 2;
		m_guiNode = m_guinr ;
		init();
	}

	public void init() {
		
		// With no backup-enabled device, an error is shown and init returns before any component
		// is built or setVisible is called, so the dialog never appears and m_DeviceList stays
		// null.
		if(!hasDeviceForDisable()) {
			JOptionPane.showMessageDialog(m_parent,
					Util.formatMessage(
							XmlNodeStr.NoResourcesForBackup_text, 
							XmlUtil.getResourceTypeStr(this.sourceResourceType),
							"\t"), 
					XmlNodeStr.MultiDisableBackupTitle_text, 					
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Starts with show-all off, so the first listing holds only devices that can be checked.
		m_chkShowAll.setSelected(false);

		disableButton.setMnemonic((int) XmlNodeStr.MultiDisableBackupDialog_Mnemonic_disableButton.charAt(0));
		// Stays off until a row is checked. getDevicesInfo and the selection handlers enable it
		// whenever m_nSelected > 0.
		disableButton.setEnabled(false); 
		cancelButton.setMnemonic((int) XmlNodeStr.MultiDisableBackupDialog_Mnemonic_cancelButton.charAt(0)); 

		JPanel titlePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};

		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();
		
		titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true); 
        // title background from the accessibility settings
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());        
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel title = new JLabel(XmlNodeStr.disableBackupInstruction_text);
        title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
        titlePanel.add(title,BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(disableButton);
		btnPanel.add(cancelButton);

		// The table must exist before getDevicesInfo runs, because that method reads the table's
		// current checks. On this first call the table is empty, so every row starts unchecked.
		create4DevicesTable();
	    Vector Devicesinfo = getDevicesInfo();
	    if (Devicesinfo != null)
	    	table4Devices.initDataTable(Devicesinfo);

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
	    tablePanel.add(spane4Devices, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
	    tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
	    optPanel.setLayout(new GridBagLayout());
	    optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
	    optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each legend line spans the rest of
	    // its row under the buttons.
	    optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
	    optPanel.add(lblWarningLegend, new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
	    		GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
	    		GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		// getBackground here is the dialog's own background, used as the backdrop of the small
		// colour square.
		lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend.setText(XmlNodeStr.DisableBackupWithoutOption_text);		
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
		lblErrorLegend.setText(XmlNodeStr.UnableDisableBackup_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		m_chkShowAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getDevicesInfo reads the checks from the old rows before rebuilding, so toggling
				// show-all keeps checked devices checked by name.
				Vector info = getDevicesInfo();
				table4Devices.initDataTable(info);
				setButtonStatus();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Recounts from zero, so m_nSelected becomes the number of selectable rows. For
				// example, 3 safe rows and 2 blocked rows give m_nSelected = 3.
				m_nSelected = 0;
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					if (m_chkboxSelection.isSelectable(i)) {
						m_nSelected ++;
						table4Devices.setValueAt(Boolean.TRUE, i, table4Devices.getColumnIndex("*"));
					 }
				}
				disableButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					// Only selectable rows are cleared. Blocked rows can never hold TRUE, because
					// the editor returns FALSE for them.
					if (m_chkboxSelection.isSelectable(i)) {
						table4Devices.setValueAt(Boolean.FALSE, i, table4Devices.getColumnIndex("*"));
					}
				}
				m_nSelected = 0;
				disableButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		disableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The list dialog is hidden before the confirmation, progress and result dialogs
				// appear.
				setVisible(false);

				// If the current bridge reports a configuration change for this dialog, nothing is
				// disabled.
				if (Global.currentGuiSANBridge != null
						&& ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(MultiDisableBackupDialog.this)) {
					return;
				}

				StringBuffer warning = new StringBuffer();
				m_deletedList = new Vector();
				Vector nameList = new Vector();
				
				int nRows = table4Devices.getRowCount();
				for (int i=0; i<nRows; i++) {
					Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
					if (bSelected.booleanValue() == true) {
						// Row i of the table matches element i of m_DeviceList because both come
						// from the same loop in getDevicesInfo.
						Vector row = (Vector)m_DeviceList.elementAt(i);
						XVirtualDev xvd = (XVirtualDev)row.elementAt(0);
						
						m_deletedList.add(xvd.getUserObject());
						nameList.add(xvd.getName());
					}
				}

				String str = null;
				if (warning.length() == 0) {
					str = Util.formatMessage(XmlNodeStr.DisableBackupGroupDevice_Confirmation_text, "<p>", "\t");
				}
				JList devList = new JList(nameList); 
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);					
				
				JScrollPane devPane = new JScrollPane(devList)  {
					public Insets getInsets() {
						return new Insets(5, 5, 5, 5);
					}						
				};

				// Shows the confirmation text with the list of checked device names. Any answer
				// but OK returns before a change is made.
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, str, devPane);
				confirmDialog.show();			
				if (! confirmDialog.isOKClicked()) {
					return;
				}

				// The processor writes its result into this one TaskInfo, which is read right
				// after show returns.
				m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "") }; 
				m_deleteTaskProcessDlg = new TaskProcessDialog(
						Global.frame, 
						XmlNodeStr.GuiSANBridge_title, 
						new MultiDisableBackupProcessor(m_deletedList),
						m_deleteTaskInfoList);          
				m_deleteTaskProcessDlg.show();

				// Status 0 means success. Each device gets a status line built from its name and
				// ID, joined by a tab, which is the separator passed to formatMessage.
				if (m_deleteTaskInfoList[0].m_nStatus == 0) { 
					for (int i=0; i<m_deletedList.size(); i++) {
						
						GuiNode guinode = (GuiNode)m_deletedList.elementAt(i);
						XVirtualDev xvd = null;
						
						if (sourceResourceType == 1) {
							xvd = ((GuiVirtualDev)guinode).xvd;
							
						}else if (sourceResourceType == 2) {
							xvd = ((GuiNASDevice)guinode).xvd;
						}
						
						// A null device returns before m_lastOperation is set, skipping the
						// messages for the remaining devices.
						if(xvd == null) //something wrong 
							return;
						
						Global.addStatusInfo(
							guinode, 
							Util.formatMessage(
									XmlNodeStr.StatusMsg_DisableBackupResourceSuccess_text, 
									(xvd.getName() + "\t" + xvd.getID()), 
									"\t"), 
							0);
					}

					m_lastOperation = Global.OP_SUCCEEDED; 

				}else if (m_deleteTaskInfoList[0].m_nStatus == 1) {
					JOptionPane.showMessageDialog(
							Global.findTopMostActiveWindow(), 
							CommonStr.BeginTransactionFailed_text, 
							XmlNodeStr.IPStorConsole_title, 
							JOptionPane.ERROR_MESSAGE); 
					
				}else if (m_deleteTaskInfoList[0].m_nStatus == 2) {
					// Status 2 comes from the processor when a device is missing, the local save
					// fails, or the RPC throws.
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(
							m_guiNode, 
							XmlNodeStr.StatusMsg_FailToMultiDisableBackup_text, 
							0);
					 
					new ErrorMessageDialog(
							Global.frame, 
							XmlNodeStr.IPStorConsole_title, 
							150994947); 
				
				}else if (m_deleteTaskInfoList[0].m_nStatus < 0) {
					// A negative status is the RPC's own return code, passed on to
					// ErrorMessageDialog.
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(
							m_guiNode, 
							XmlNodeStr.StatusMsg_FailToMultiDisableBackup_text, 
							0); 
					new ErrorMessageDialog(
							Global.frame, XmlNodeStr.IPStorConsole_title, 
							m_deleteTaskInfoList[0].m_nStatus);					
				}
			}
		});

		// Sets Select All and Deselect All for the rows just loaded.
		setButtonStatus();
		
		// Enter activates Disable, but only while Disable is enabled.
		getRootPane().setDefaultButton(disableButton); 
		table4Devices.requestFocus();
		
		// Focus traversal order
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(disableButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		
		setResizable(true);
		pack();
		Util.centerWindow(m_parent, this);
		setVisible(true);

	}

	/**
	 * Task run by TaskProcessDialog over the device nodes captured at construction. It reports
	 * through the dialog's shared TaskInfo as well as its return value.
	 */
	public class MultiDisableBackupProcessor implements ITaskProcessor {
		Vector devices; 

		public MultiDisableBackupProcessor(Vector deletedList) {
			devices = deletedList;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			// Storing the result in m_deleteTaskInfoList[0] lets the Disable handler read it after
			// the progress dialog closes.
			m_deleteTaskInfoList[0].m_nStatus = multiDisableBackup();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return ""; 
		}

		/**
		 * Returns 0 on success, 1 if the transaction cannot begin, 2 for a missing device, a
		 * failed save or an exception, and otherwise the negative RPC result.
		 */
		private int multiDisableBackup() {

			m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDisableBackup_msg);

			int[] id = new int[devices.size()];

			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
			// The host is looked up from the bridge before the loop, because the RPC needs its
			// handle and its RPC server.
			SANHost sanHost = guisb.getHost();

			int size = devices.size(); 
			
			for (int i = 0; i < size; i++) {
				GuiNode guinode = (GuiNode)devices.elementAt(i);
				XVirtualDev xvd = null;
				
				if (sourceResourceType == 1) {
					xvd = ((GuiVirtualDev)guinode).xvd;
					
				}else if (sourceResourceType == 2) {
					xvd = ((GuiNASDevice)guinode).xvd;
				}
				
				// Devices earlier in the list already have their flag cleared when a null is met.
				// abort is called on the bridge and 2 is returned.
				if(xvd == null) {
					guisb.abort();
					return 2; 
				}
				
				// Clears the flag on the in-memory device and collects its ID for the batch
				// request. id[i] matches devices[i].
				xvd.setBackupEnabled(false);
				id[i] = xvd.getID(); 				
			}

			// For a local configuration no transaction or RPC is used. The whole configuration is
			// saved, then committed, or aborted if the save fails.
			if (!Global.isRemoteXML) {
				if(GuiUtil.saveConfiguration(guisb)){
					guisb.commit(); 
					return 0;
					
				}else{
					guisb.abort();
					return 2;
				}
			}

			//Prepare to issue a batch-disable-backup request.

			int ret = guisb.beginTransaction(0); 
			// A nonzero result aborts and returns 1, which the handler reports as a transaction
			// failure.
			if (ret != 0) {
				guisb.abort();
				return 1;
			}

			// The request carries the host handle, the device IDs and the full configuration XML
			// as bytes in the platform default charset.
			BatchDisableBackupArgs args =
				new BatchDisableBackupArgs(sanHost.getHandle(), id, GuiUtil.getEntireXML(guisb).getBytes());

			try {
				ret = sanHost.getRPCServer().SANConsoleRPCBatchDisableBackup_1(args);
				
				// Only a negative result counts as failure. It is returned unchanged so the
				// handler can show the matching error, while zero or positive continues to commit.
				if (ret < 0) {
					guisb.abort();
					guisb.endTransaction(); 
					return ret;
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
				guisb.abort();
				guisb.endTransaction(); 
				return 2;
			}

			// Success commits the bridge and then ends the transaction opened above.
			guisb.commit();
			guisb.endTransaction(); 

			return 0;
		}

	}

	/**
	 * Needs m_DeviceList to be built first. If any listed row has status 0, which happens only
	 * when show-all is on, both buttons are disabled. Otherwise Select All is enabled while fewer
	 * than m_allSelectable rows are checked, and Deselect All while any is. For example, with 3
	 * selectable and 3 checked, only Deselect All is enabled.
	 */
	private void setButtonStatus() {	
		int size = m_DeviceList.size();
		for(int i=0; i<size; i++){
			Vector v = (Vector)m_DeviceList.elementAt(i);
			if(getDeletionStatus((String)v.elementAt(1)) == 0){
				btnSelectAll.setEnabled(false); 
				btnDeSelectAll.setEnabled(false); 
				return;
			}
		}
		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
		btnDeSelectAll.setEnabled(m_nSelected > 0);
	}

	//Builds the status text of a device: no write access, snapshot group member, or safe to disable.
	private String getDeviceStatus(XVirtualDev xvd) {
		StringBuffer status = new StringBuffer();

		// The write-access test returns at once, so the no-access text is never combined with
		// another text.
		if (!m_guisb.hasResourceWriteAccess(xvd, true)) {
			status.append(XmlNodeStr.NoResourceWriteAccess_text);
			return status.toString();
		}

		if(xvd.inSnapshotGroup()) {
			if (status.length() > 0) {
				status.append(", ");
			}
			status.append(XmlNodeStr.SnapshotGroupMember_text);
		}

		if (status.length() == 0) {
			status.append(XmlNodeStr.safeDisable_text);
		}

		return status.toString();
	}

	/**
	 * Rebuilds m_DeviceList and returns the table rows as Vectors of check flag, name, size in MB
	 * and status, matching the column order set up in create4DevicesTable. It also resets and
	 * recounts m_nSelected and m_allSelectable, and enables Disable to match.
	 */
	public Vector getDevicesInfo() {
		Enumeration enumSS = null;

		if (m_guisr != null) {
			m_xsr = m_guisr.xsr;
			enumSS = m_xsr.enumVirtualDevs();
		}

		else if (m_guinr != null) {
			m_xnr = m_guinr.xnr;
			enumSS = m_xnr.enumVirtualDevs();
		}
		
		String status = null; 

		// The names checked in the current table are captured before m_DeviceList is replaced, so
		// they can be checked again in the new rows.
		int nRows = table4Devices.getRowCount();
		Vector vctName = new Vector();
		m_DeviceList = new Vector();
		
		m_nSelected = 0; 
		m_allSelectable = 0;
		for (int i=0; i<nRows; i++) {
			Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
			if (bSelected.booleanValue()) {
				vctName.add((String)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.Name_text)));
			}
		}

		while (enumSS.hasMoreElements()) {
			XVirtualDev xss = (XVirtualDev) enumSS.nextElement();
			
			// Devices whose backup is already off are never listed.
			if (!xss.getBackupEnabled()) continue; 
			
			status = getDeviceStatus(xss);
			
			// Selectable devices are always listed and counted. Status-0 devices are listed only
			// when show-all is checked.
			if (getDeletionStatus(status) != 0) {
				m_allSelectable++;
			}else if(! m_chkShowAll.isSelected()) {
				continue;
			}

			Vector row = new Vector();
			row.add(xss);
			row.add(status);
			m_DeviceList.add(row);
		}
		
		Vector list = new Vector(); 
		for(int i =0; i < m_DeviceList.size(); i++){
			Vector row = new Vector();
			Vector xssInf = (Vector)m_DeviceList.elementAt(i);
			XVirtualDev xss = (XVirtualDev)xssInf.elementAt(0);
			
			int j = 0;
			// A new row is checked when its name equals a previously checked name. For example, if
			// "vol1" was checked, its new row starts TRUE and m_nSelected rises by one. With no
			// match, the loop ends with j equal to the list size and the row gets FALSE.
			for (j=0; j<vctName.size(); j++) {
				if (xss.getName().compareTo((String)vctName.elementAt(j)) == 0) {
					m_nSelected++;
					row.add(new Boolean(true));
					break;
				}
			}
			
			if (j >= vctName.size()) {
				row.add(new Boolean(false)); 
			}
			
			row.add(xss.getName());
			
			// A device without geometry gets a null size cell.
			XGeometry xgeo = xss.getGeometry();
			if (xgeo != null) {
				row.add(new Long(Util.toMB(xgeo.getSize())));
				
			}else{
				System.out.println("no geometry");
				row.add(null);
			}
			
			row.add((String)xssInf.elementAt(1));
			
			list.add(row);			
		}		
		disableButton.setEnabled(m_nSelected > 0);
		return list;
	}

	/**
	 * Builds the four-column table. The "*" check column is looked up by that name throughout the
	 * dialog.
	 */
	public void create4DevicesTable() {
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn("*", Boolean.class, 2, 15, 15);
		columnsSANDev.addColumn(XmlNodeStr.Name_text, String.class, 0, 50, 50);
		columnsSANDev.addColumn(XmlNodeStr.Size_text, Long.class, 0, 20, 20);
		columnsSANDev.addColumn(XmlNodeStr.Status_text, String.class, 0, 200, 200);
		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSANDev, 0);
		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);
		spane4Devices = new JScrollPane(table4Devices);
		// Each call returns a colour that is kept for the focused and unfocused cases and later
		// given to the check-column renderer.
		selectionBk_hasFocus = table4Devices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), 
				true);
		selectionBk_hasNoFocus = table4Devices.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), 
				false);
		
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*")) {
			// Uses m_DeviceList by row index, so a row can be checked only when its status is not
			// 0.
			public boolean isSelectable(int row) {
				Vector v = (Vector)m_DeviceList.elementAt(row);
				return getDeletionStatus((String)v.elementAt(1)) != 0;
			}
		};

		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = table4Devices.createSelectionCellRenderer(new JCheckBox());
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);

		// A single click starts an edit, so one click toggles the check box.
		cellEditorSelection.setClickCountToStart(1);
		TableColumnModel tcm = table4Devices.getColumnModel();
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(15);
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(15);
		// Selection colours are set to the table's own colours, so selecting a row does not
		// highlight it. The check column uses the colours saved above.
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		
		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);
	}

	//return 2 when safe to disable.
	//return 1 when it can be disabled with a warning.
	//return 0 when it cannot be disabled.
	private int getDeletionStatus(String status) {
		// Matching is by substring, and the safe text is tested first, so a status containing it
		// returns 2 even if other texts are also present. Any status matching none of the four
		// texts returns 1.
		if (status.indexOf(XmlNodeStr.safeDisable_text) >= 0) {
			return 2;
		}else if (status.indexOf(XmlNodeStr.HasTimeviews_text) >= 0  
				|| status.indexOf(XmlNodeStr.SnapshotGroupMember_text) >= 0
				|| status.indexOf(XmlNodeStr.NoResourceWriteAccess_text) >= 0
		) {
			// A result of 0 makes a row impossible to check, gives it the error colour, and, while
			// shown, disables Select All and Deselect All.
			return 0;
		}else{
			return 1;
		}
	}

	/**
	 * Maps 2 to the normal colour, 1 to the warning colour and 0 to the error colour, the same
	 * colours as the legend squares.
	 */
	private Color getStatusColor(int row) {
		Vector v = (Vector)m_DeviceList.elementAt(row);
		int status = getDeletionStatus((String)v.elementAt(1));
		if (status == 2) {
			return ColorTable.getNormalColor();
		} else if (status == 1) {
			return ColorTable.getWarningColor();
		} else {
			return ColorTable.getErrorColor();
		}
	}

	/**
	 * Editor for the check column. Its getCellEditorValue both decides the stored value and keeps
	 * m_nSelected and the button states up to date.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {			
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			// getEditingRow gives the row being edited, which is also its index in m_DeviceList.
			Vector v = (Vector)m_DeviceList.elementAt(table4Devices.getEditingRow());

			int status = getDeletionStatus((String)v.elementAt(1));
			// For a blocked row, the box is cleared and the status text is split on commas into
			// one line per reason. FALSE is returned without changing m_nSelected.
			if (status == 0) {
				m_chkbox.setSelected(false);
				StringTokenizer tokenizer = new StringTokenizer((String)v.elementAt(1), ",");
				String msg = XmlNodeStr.DisableBackup_DeviceOptions_text;
				while (tokenizer.hasMoreTokens()) {
					msg = msg +"\n    - " + tokenizer.nextToken().trim();
				}
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
				
				return Boolean.FALSE; 
			}

			// The count moves with the box's new state. For example, with 2 checked, unchecking
			// one gives 1 and Disable stays enabled.
			if (m_chkbox.isSelected()) {
				m_nSelected++;
			}else{
				m_nSelected--;
			}
			disableButton.setEnabled(m_nSelected > 0); 
			setButtonStatus();
			return new Boolean(m_chkbox.isSelected());
		}

	}

	/**
	 * Both callbacks are empty. The selection count is kept in getCellEditorValue instead.
	 */
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/**
	 * Adds a coloured square for the row's status in front of the status text.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer {
		public StatusCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

			JLabel label = (JLabel)super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, col);

			// A new empty border is set on every render, with 2 pixels of left padding.
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Color iconColor = getStatusColor(row);

			// getBackground here is the renderer label's background, not the dialog's, so the
			// square blends with the cell.
			ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground());
			label.setIcon(icon);

			return label;
		}
	}
	
	/**
	 * OP_CANCELED unless a Disable run set OP_SUCCEEDED or OP_FAILED.
	 */
	public int getOperationStatus(){
		return m_lastOperation;
	}
	
	/**
	 * Returns true at the first device with backup enabled and false if there is none. It also
	 * sets m_xsr or m_xnr.
	 */
	public final boolean hasDeviceForDisable(){
		Enumeration enumSS = null;

		if (m_guisr != null) {
			m_xsr = m_guisr.xsr;
			enumSS = m_xsr.enumVirtualDevs();
		}

		else if (m_guinr != null) {
			m_xnr = m_guinr.xnr;
			enumSS = m_xnr.enumVirtualDevs();
		}
		
		while(enumSS.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev)enumSS.nextElement();
			if(xvd.getBackupEnabled())
				return true;
		}
		
		return false;
	}
}
