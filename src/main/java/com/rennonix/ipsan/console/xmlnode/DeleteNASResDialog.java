/*
 * Builds a modal dialog that lists the NAS virtual devices of one resource node, tags each with a
 * status text and a deletability class, and deletes the checked ones. getDeviceStatus builds the
 * status text, getDeletionStatus turns it into 2 (deletable), 1 (deletable with warning) or 0
 * (blocked), and getDevicesInfo turns both into table rows. The table's row order matches
 * m_DeviceList, and the selection editor, the cell renderer and the delete handler all rely on
 * that. On delete, a confirmation is shown, then a TaskProcessDialog runs MultiDeleteNASProcessor
 * once per chosen device, and the failed names are gathered for a final message.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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
import java.util.HashSet;
import java.util.LinkedList;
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

public class DeleteNASResDialog extends FSJDialog {

	final static int SMALL_ICON_WIDTH = 8;
	final static int SMALL_ICON_HEIGHT = 8;

	Frame m_parent = null;
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	/**
	 * Rows of [XVirtualDev, status string], in the same order as the table's rows, rebuilt by each
	 * getDevicesInfo call.
	 */
	Vector m_DeviceList = null;

	XNASResources m_xnr = null;
	int DEFAULT_MARGIN = 30;

	DataTable table4Devices = null;						// Table for devices
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	/**
	 * Count of checked rows, kept by Select All, Deselect All, the cell editor and the selections
	 * carried over in getDevicesInfo.
	 */
	int m_nSelected = 0;
	Color selectionBk_hasFocus = null;				// restore for both of table has focus or not
	Color selectionBk_hasNoFocus = null;
	JScrollPane spane4Devices = null;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	GuiNASResources m_guinr = null;

	JCheckBox m_chkShowAll = new JCheckBox( XmlNodeStr.ShowAllResources_text );
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();


	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	/**
	 * Number of devices whose deletion status is non-zero, counted whether or not Show All is on;
	 * Select All stays enabled while m_nSelected is below it.
	 */
	int m_allSelectable = 0;
	TaskProcessDialog m_deleteTaskProcessDlg = null;
    TaskInfo[] m_deleteTaskInfoList = null;
    /**
     * Filled by the delete tasks with one "   - name" line per failed device and shown after the
     * task dialog closes.
     */
    StringBuffer m_failureDevName = new StringBuffer();

    GuiSANBridge m_guisb = null;

	AccessibilityPackage m_accPkg = ((ConsoleFrame)(Global.frame)).getAccessibilityPackage();
	/**
	 * Names of devices that hold a share with an active Windows connection, rebuilt in
	 * getDevicesInfo before any status is computed, because hasActiveCIFSShare reads it.
	 */
	HashSet m_devWithWinConneHS;

	/**
	 * Builds and lays out the whole dialog, fills the table, wires the listeners and then shows
	 * it; the dialog is modal, so the constructor returns only after the dialog is hidden or
	 * disposed.
	 */
	public DeleteNASResDialog(Frame parentFrame, GuiNASResources guinr) {
		super(parentFrame, XmlNodeStr.deleteNASDeviceTitle_text, true);
		m_guinr = guinr;
		m_guisb = GuiUtil.getGuiSANBridge(m_guinr);
		m_parent = parentFrame;

		m_chkShowAll.setSelected(false);

		JPanel titlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel btnPanel = new JPanel();
		JPanel tablePanel = new JPanel();
		JPanel optPanel = new JPanel();
		JPanel prPanel = new JPanel();

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel(XmlNodeStr.deleteInstruction_text);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		//initialization button
		deleteButton.setMnemonic((int) XmlNodeStr.DeleteNASResDialog_Mnemonic_deleteButton.charAt(0));
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic((int) XmlNodeStr.DeleteNASResDialog_Mnemonic_cancelButton.charAt(0));
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		//initialization table
		create4DevicesTable();
		Vector Devicesinfo = getDevicesInfo();
		if( Devicesinfo != null )
			table4Devices.initDataTable(Devicesinfo);

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.add(spane4Devices, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		optPanel.add(lblWarningLegend, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(parentFrame,SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
        lblNormalLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceDeletableWithoutOption_text, XmlNodeStr.resource_text, "\t"));
        lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

        lblWarningLegend.setIcon(Util.createIcon(parentFrame,SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getWarningColor(), getBackground()));
        lblWarningLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceDeletableWithOption_text, XmlNodeStr.resource_text, "\t"));
        lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

        lblErrorLegend.setIcon(Util.createIcon(parentFrame,SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
        lblErrorLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceNotDeletable_text, XmlNodeStr.resource_text, "\t"));
        lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);


		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		//set default button
		getRootPane().setDefaultButton(deleteButton);

		// Focus starts on the table so the keyboard acts on the device rows first.
		table4Devices.requestFocus();

		//setting focus traversal
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);


		// Toggling Show All rebuilds the rows, which adds or drops the blocked (status 0) devices;
		// names that were checked stay checked through the name match in getDevicesInfo.
		m_chkShowAll.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e){
					Vector info = getDevicesInfo();
					table4Devices.initDataTable(info);
					setButtonStatus();
				}
			}
		);

		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setVisible(false);
			}
		});

		// Checks only the rows that isSelectable allows and recounts m_nSelected from zero, so
		// blocked rows are never checked and the count matches exactly what was set.
		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_nSelected = 0;
				int count = table4Devices.getRowCount();
				for (int i=0; i<count; i++)
				{
					if (m_chkboxSelection.isSelectable(i) == true)
					{
						m_nSelected++;
						table4Devices.setValueAt(new Boolean(true), i, table4Devices.getColumnIndex("*"));
					}
				}
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		// Unchecks the selectable rows; blocked rows can never be checked, so resetting the count
		// to zero matches the table.
		btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int count = table4Devices.getRowCount();
				for (int i=0; i<count; i++)
				{
					if (m_chkboxSelection.isSelectable(i) == true)
						table4Devices.setValueAt(new Boolean(false), i, table4Devices.getColumnIndex("*"));
				}
				m_nSelected = 0;
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		// Closes the selection dialog first, then collects the checked devices, asks for
		// confirmation and runs the deletions as tasks.
		deleteButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    dispose();
                StringBuffer warning = new StringBuffer();
				int nRows = table4Devices.getRowCount();
				Vector nameList = new Vector();
				Vector deleteList = new Vector();

				// Table row i is read against m_DeviceList element i; this works because both
				// lists are built in the same order.
				for(int i = 0 ; i < nRows ; i++){
					Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
					if(bSelected){
						Vector  row = (Vector)m_DeviceList.elementAt(i);
						XVirtualDev xvd = (XVirtualDev)row.elementAt(0);

						// The user object of each chosen device is what MultiDeleteNASProcessor
						// later casts to GuiNASDevice, while the name list only feeds the
						// confirmation list.
						deleteList.add(xvd.getUserObject());
						nameList.add(xvd.getName());
					}
				}

                String str = null;
				if (warning.length()==0)
				    str = XmlNodeStr.DeleteGroupDevice_Confirmation_text;

				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);
				JScrollPane devPane = new JScrollPane(devList)
				{
				    public Insets getInsets()
				    {
				        return new Insets(5, 5, 5, 5);
				    }
				};

				// The confirmation shows the chosen names in a three-row scroll list; returning
				// here on cancel leaves every device untouched.
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, str, devPane);
				confirmDialog.show();

				if(confirmDialog.isOKClicked() == false){
					return;
				}

				//real delete here
				m_deleteTaskInfoList = new TaskInfo[deleteList.size()];
				int size = deleteList.size();
				for(int i = 0 ; i < size ; i++)
				    m_deleteTaskInfoList[i] = new TaskInfo(i, null, "");

				// The processor receives the same deleteList whose order the task IDs follow.
				m_deleteTaskProcessDlg = new TaskProcessDialog( Global.frame, XmlNodeStr.GuiSANBridge_title,
				        new MultiDeleteNASProcessor(deleteList), m_deleteTaskInfoList, 1000L, true);
				m_deleteTaskProcessDlg.show();

				// Filled only by failed groupingDelete calls; if every delete succeeds, no message
				// appears.
				if( m_failureDevName.length() > 0 )
				{
					 JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeleteGroupDevice_FailToDeleteDevice_text + m_failureDevName.toString(), XmlNodeStr.ConfirmDialog_title, JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});

		setButtonStatus();

		setResizable(true);
		pack();
		setLocation(300, 240);
		// Being modal, this call blocks until Cancel hides the dialog or Delete disposes it.
		setVisible(true);
	}

    /**
     * Task processor for the delete run; its task IDs index both the devices list and
     * m_deleteTaskInfoList.
     */
    public class MultiDeleteNASProcessor implements ITaskProcessor
    {
       	Vector devices = null;
		public MultiDeleteNASProcessor (Vector devices) {
		    super();
	      	this.devices = devices;
		}

        public int processTask(TaskInfo currentTaskInfo)
        {
		    // Failures do not show in the returned status, which is always set to 0; they are
		    // recorded in m_failureDevName by multiDeleteNAS.
		    multiDeleteNAS(currentTaskInfo.m_nTaskID);
            m_deleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = 0;
       	    return m_deleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
        }

        public String getErrorMessage(int nErrorCode)
        {
       	    return "";
        }


        /**
         * Deletes the device at index selected: it updates the progress text, calls
         * groupingDelete, records a failure by name or refreshes the view on success, and posts a
         * status message.
         */
        private void multiDeleteNAS(int selected)
        {
       	    Global.lastOperation =  Global.OP_CANCELED;
		    ( (GuiSANBridge)Global.currentGuiSANBridge).resetTimeout();
		    GuiNASDevice gnd = (GuiNASDevice)devices.elementAt(selected);

	        m_deleteTaskProcessDlg.setDialogText( XmlNodeStr.GuiNASResources_MultiDelete_text + "  " + gnd.xvd.getName() );
		    // A non-zero return is treated as failure.
		    int ret = gnd.groupingDelete();

		    if(ret != 0 )
		        m_failureDevName.append("   - "+gnd.xvd.getName()+"\n");
		    else
		    	m_guinr.refreshViewPanel();

		    // Both the success and the failure message are built here, each from the device name
		    // and ID joined by a tab, and handed to Global.addStatusMessage.
		    Global.addStatusMessage(gnd,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteNAS_text, gnd.xvd.getName() + '\t' + gnd.xvd.getID() , "\t"),
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteNAS_text, gnd.xvd.getName() + '\t' + gnd.xvd.getID() , "\t"));

       }

    }

	/**
	 * Builds a comma-separated reason list in three tiers: without write access it returns that
	 * text at once; otherwise blocking reasons are collected; only when there are none are warning
	 * reasons collected; and only when the list is still empty is the deletable text used. For
	 * example, a snapshot-group member with a replica gives "SnapshotGroupMember,
	 * ReplicationEnabled", which getDeletionStatus rates 0.
	 */
	private String getDeviceStatus(XVirtualDev xvd)
	{
		StringBuffer status = new StringBuffer();
		// The early return means a device without write access shows no other reason.
		if(!m_guisb.hasResourceWriteAccess(xvd, true))
		{
			status.append(XmlNodeStr.NoResourceWriteAccess_text);
			return status.toString();
		}

	    if (xvd.inSnapshotGroup()){
	    	if (status.length()>0)
	    	    status.append(", ");
	    	status.append(XmlNodeStr.SnapshotGroupMember_text);
	    }
	    if(xvd.hasReplica()){
	    	if(status.length()>0)
	    	    status.append(", ");
	    	status.append(XmlNodeStr.ReplicationEnabled_text);
	    }
	    if(xvd.isSnapCopySource() || xvd.isSnapCopyTarget()){
	    	if(status.length()>0)
	    	    status.append(", ");
	    	status.append(XmlNodeStr.Snapshot_Copying_text);
	    }
	    if(xvd.isTimeMarkCopySource() || xvd.isTimeMarkCopyTarget()){
	    	if(status.length()>0)
	    	    status.append(", ");
	    	status.append(XmlNodeStr.Timemark_Copying_text);
	    }

	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinr );
	    XSANBridge xsb = (XSANBridge)guisb.getXNode();
	    if(xsb.hasAnyTimeView(xvd.getID()))
	    {
	    	if(status.length()>0)
	    	    status.append(", ");
	       status.append(XmlNodeStr.Timeview_Source_text);
	    }

	    // The device is blocked when the SMB homes feature is on and its share sits on this
	    // device's ID.
	    NNASConfig nnc = m_guisb.getNNASConfig();
	    NNASProperties nnp = nnc.getNASProperties();
	    NWindowsProperties nwp = nnp.getWindowsProperty();
	    NSMBHomes nsh = nwp.getSMBHomes();
	    if(nsh.getEnabled())
	    {
	    	NNASShare ns = nsh.getNASShare();
	    	if(ns.getVdevID() == xvd.getID())
	    	{
		        if(status.length()>0)
			        status.append(", ");
		        status.append(XmlNodeStr.UsedByHomes_text);
	    	}
	    }

	    // Warning reasons are checked only when no blocking reason was found, so a device with,
	    // for example, Timemark plus a replica shows only the blocking reason.
	    if(status.length()==0)
	    {
	    	if(xvd.getTimemarkEnabled())
	    	{
		    	 if(status.length()>0)
			        status.append(", ");
		         status.append(XmlNodeStr.TimemarkEnabled_text);
	    	}
	    	 if(xvd.getBackupEnabled())
	    	{
		  		   if(status.length()>0)
			        status.append(", ");
		 		   status.append(XmlNodeStr.BackupEnabled_text);
	    	}

	    	if(hasActiveCIFSShare(xvd))
	    	{
	    		 if(status.length()>0)
			         status.append(", ");
		          status.append(XmlNodeStr.ActiveWindowsClient_text);
	    	}


	    }

	    // The deletable text is added only to an empty list, so it never appears together with
	    // another reason; getDeletionStatus depends on this.
	    if(status.length()==0)
	    {
	    	status.append(XmlNodeStr.Deletable_text);
	    }
	    return status.toString();
	}

	// check if Active Windows Connection exists for the shares created
	// on the device
	public boolean hasActiveCIFSShare(XVirtualDev xvd)
	{
		// Matches by device name against the set built in getDevicesInfo, so it returns false for
		// every device until that method has run.
		return m_devWithWinConneHS.contains(xvd.getName());
	}

	//get all devices such as:name ,status and size
	public Vector getDevicesInfo()
	{
		// Reloads every device of the resource node, recomputes statuses and counts, and returns
		// the table rows [checked, name, size in MB, status], which also resets m_DeviceList.
		m_xnr = m_guinr.xnr;
		Enumeration enumSS = null ;

		enumSS = m_xnr.enumVirtualDevs();

		String status = null;
		int nRows = table4Devices.getRowCount();
		Vector vctName = new Vector();
		m_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;
		// The active SMB shares are read once per rebuild and mapped to device names below, before
		// any device status is computed.
		LinkedList activeWinConnections = NasGuiUtil.getActiveShares(m_guinr);

		ActiveSmbShare ass = null;
		NNASShare nns = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( m_guinr );
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = nnc.getNASShareList();
		m_devWithWinConneHS = new HashSet();

		Debug.out(2L, "DELNAS", "Number of Active SMB Connections = " + activeWinConnections.size());

		// Each active share is resolved to its configured NAS share by its Windows share name;
		// shares with no match are skipped.
		for(int i = 0; i < activeWinConnections.size(); i++)
		{
			ass = (ActiveSmbShare)activeWinConnections.get(i);
			String shareName = ass.getShareName();

			Debug.out(2L, "DELNAS", "Share Name = " + shareName);

			nns = nnsl.getShareByWindowsShareName(shareName);

			if(nns != null)
			{
				String sharePath = nns.getPath();
				// the device name is the path component following "/nas/"
				int index = sharePath.indexOf('/', "/nas".length()+1);

				// The name lies between "/nas/" and the next slash: for "/nas/vol1/data" the slash
				// search starts at 5, finds 9, and yields "vol1"; a path such as "/nas/vol1" with
				// no later slash adds nothing.
				if(index != -1)
				m_devWithWinConneHS.add(sharePath.substring("/nas".length()+1, index));
			}
		}

		// Saves the names checked in the current table so the rebuilt rows can keep them checked.
		for(int i = 0 ; i < nRows ; i++){
			Boolean bSelected = (Boolean) table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
			if(bSelected){
				vctName.add( (String)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.Name_text)));
			}
		}

		// Blocked devices are listed only when Show All is on, but every device with a non-zero
		// status is counted in m_allSelectable, and every one of them is listed.
		while(enumSS.hasMoreElements())
		{
			XVirtualDev xss = (XVirtualDev)enumSS.nextElement();
			status = getDeviceStatus(xss);
			if( getDeletionStatus(status) != 0 )
				m_allSelectable++;
			else if((m_chkShowAll.isSelected()==false) )
				continue;

			Vector  row = new Vector();
			row.add(xss);
			row.add(status);
			m_DeviceList.add(row);
		}

		// Turns each m_DeviceList entry into a table row in the same order, keeping the index
		// match the rest of the dialog depends on.
		Vector list = new Vector();
		for(int i = 0 ; i < m_DeviceList.size(); i++){
			Vector  row = new Vector();
			Vector  xssInf = (Vector)m_DeviceList.elementAt(i);
			XVirtualDev xss = (XVirtualDev)xssInf.elementAt(0);

			int j;
			for( j = 0 ; j < vctName.size() ; j++ ){
					if( xss.getName().compareTo((String)vctName.elementAt(j)) == 0 ){
						m_nSelected++;
						row.add(new Boolean(true));
						break;
					}
			}

			// The loop ends with j equal to the list size only when no saved name matched, so the
			// row starts unchecked.
			if( j >= vctName.size() )
				row.add(new Boolean(false));
			row.add(xss.getName());

			XGeometry xgeo = xss.getGeometry();

			// Size is shown in MB; a device with no geometry gets a null size cell.
			if(xgeo != null )
				row.add(new Long(Util.toMB(xgeo.getSize())));
			else
			{
				System.out.println("no geometry");
				row.add(null);
			}

			row.add((String)xssInf.elementAt(1));

			list.add(row);

		}

		// The Delete button reflects the carried-over selections, such as after Show All is
		// toggled.
		deleteButton.setEnabled(m_nSelected > 0);

		return list;
	}

	//Create table to show devices
	public void create4DevicesTable(){
		// Four columns: the "*" check column, name, size and status; the other methods find the
		// check column by its "*" header.
		DataTableColumns columnsDev = new DataTableColumns();
		columnsDev.addColumn("*", Boolean.class, 2, 15, 15);
		columnsDev.addColumn(XmlNodeStr.Name_text, String.class, 0, 50, 50);
		columnsDev.addColumn(XmlNodeStr.Size_text, Long.class, 0, 20, 20);
		columnsDev.addColumn(XmlNodeStr.Status_text, String.class, 0, 200, 200);
		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4,
			    1, columnsDev, 0);
		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);
		spane4Devices = new JScrollPane(table4Devices);

		/*set the backgrounds of selection*/
		selectionBk_hasFocus    = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// Only rows whose deletion status is non-zero can be checked through the multi-selection
		// support; this reads m_DeviceList by row index.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
				Vector v = (Vector)m_DeviceList.elementAt(row);
				return getDeletionStatus((String)(v.elementAt(1))) != 0;
			}
		};

		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = table4Devices.createSelectionCellRenderer(new JCheckBox());
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);

		// A single click toggles the check box instead of first starting an edit.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = table4Devices.getColumnModel();

	    tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(15);
	    tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(15);

		// Selection colors are set to the normal table colors so that selecting a row does not
		// hide the status icon colors.
		table4Devices.setSelectionForeground(table4Devices.getForeground() );
		table4Devices.setSelectionBackground(table4Devices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

	    // The status column draws a colored icon for each row's deletion class.
	    StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);


	}

	private void setButtonStatus()
	{
		// If any listed row is blocked, which can only happen with Show All on, both bulk buttons
		// are disabled; otherwise they follow the counts.
		int size = m_DeviceList.size();
		for(int i=0; i<size; i++)
		{
			Vector v = (Vector)m_DeviceList.elementAt(i);
			if( getDeletionStatus((String)v.elementAt(1)) == 0 ){
				btnSelectAll.setEnabled(false);
				btnDeSelectAll.setEnabled(false);
				return;
			}
		}

		// For example, with 3 selectable devices and 1 checked, both buttons are on; with all 3
		// checked, only Deselect All is.
		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
		btnDeSelectAll.setEnabled(m_nSelected > 0);

	}

	// 2 = deletable, 1 = deletable with warning, 0 = not deletable
	private int getDeletionStatus(String status)
	{
		// Classifies by substring search of the status text; the deletable text wins first, then
		// any of the three warning texts gives 1, and everything else, including blocking reasons
		// and no write access, gives 0.
		if( status.indexOf(XmlNodeStr.Deletable_text) >=0 )
			return 2;
		else if( status.indexOf(XmlNodeStr.TimemarkEnabled_text) >=0
			    || status.indexOf(XmlNodeStr.BackupEnabled_text)>=0
			    || status.indexOf(XmlNodeStr.ActiveWindowsClient_text) >=0 )
			return 1;
		else
			return 0;
	}

	private Color getStatusColor(int row)
	{
		// Maps the row's deletion class to the legend colors, so icons and legend use the same
		// three colors.
		Vector v = (Vector)m_DeviceList.elementAt(row);
		int status = getDeletionStatus((String)(v.elementAt(1)));

		if(status == 2 )
			return ColorTable.getNormalColor();
		else if( status == 1 )
			return ColorTable.getWarningColor();

		return ColorTable.getErrorColor();
	}


	/**
	 * Adds a small status-color icon before the status text of each row, using getStatusColor with
	 * the row index.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer
	{
		public StatusCellRenderer(){}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int col){
			JLabel label  = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			Color iconColor = getStatusColor(row);
			// The icon is created anew on every render call.
			ImageIcon icon  = Util.createIcon(m_parent,SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground() );
			label.setIcon(icon);

			return label;
		}
	}


	// rejects selection of devices that cannot be deleted and keeps the selection count
	class SelectionCellEditor extends DefaultCellEditor{

		 JCheckBox m_chkbox = null;
		/**
		 * Cell editor for the check column; it blocks checking a row with status 0 and keeps
		 * m_nSelected and the buttons in step with each toggle.
		 */
		public SelectionCellEditor(JCheckBox chkbox){
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue(){
			// Looks up the row being edited in m_DeviceList by the table's editing row index.
			Vector v = (Vector)m_DeviceList.elementAt(table4Devices.getEditingRow());
			int status = getDeletionStatus((String)(v.elementAt(1)));

			// A blocked row is forced unchecked, and an error lists the row's reasons, one per
			// line, before FALSE is returned; the count is not changed.
			if(status == 0/*not allowed for selecting*/)
			{
				m_chkbox.setSelected(false);
                // The status is split at the commas from getDeviceStatus, and each reason is
                // trimmed onto its own indented line.
                StringTokenizer tokenizer = new StringTokenizer((String)(v.elementAt(1)),",");
                String msg = XmlNodeStr.GuiSANResources_DeviceOptions_text;
                while ( tokenizer.hasMoreTokens() )
                    msg = msg + "\n    - " + tokenizer.nextToken().trim();

                 JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                return Boolean.FALSE;
			}
			else
			{
				// Each edit changes the count by exactly one in the direction of the new check
				// state, which keeps m_nSelected equal to the number of checked rows.
				if(m_chkbox.isSelected() )
					m_nSelected++;
				else
					m_nSelected--;

				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}

			return new Boolean(m_chkbox.isSelected());
		}

		/**
		 * Both callbacks do nothing; all editing logic lives in getCellEditorValue.
		 */
		class SelectionEditorListener implements CellEditorListener{
			public void editingStopped( ChangeEvent e ){
				;
			}
			public void editingCanceled( ChangeEvent e ){
				;
			}
		}
	}

}
