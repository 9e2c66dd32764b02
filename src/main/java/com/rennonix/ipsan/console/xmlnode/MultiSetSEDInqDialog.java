/*
 * Lets the user pick, from a checkbox table, the SED virtual devices of a SAN bridge and then turn
 * inquiry-string preservation on or off for them together. The constructor records which resource
 * node opened the dialog, and init builds the table from getDevicesInfo. Checkbox edits and the
 * Select All / Deselect All buttons keep m_nSelected current, and setButtonStatus enables the
 * buttons from it. OK asks for confirmation when a chosen device has a client connection, then
 * runs MultiSetSEDInqProcessor inside a TaskProcessDialog. The processor sends one RPC per device
 * within one bridge transaction and records each success in m_resetDevList, which OK reads
 * afterwards to report success or failure.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.UpdateSEDInquiryStringArgs;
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
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MultiSetSEDInqDialog extends FSJDialog implements ActionListener {

	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	
	Frame		m_parent = null;
	JButton		okButton = new JButton(XmlNodeStr.btnOk_text);
	JButton		cancelButton = new JButton(XmlNodeStr.cancel_text);

	/**
	 * Number of currently checked rows; the cell editor changes it by one per edit, and the Select
	 * All / Deselect All handlers set it outright.
	 */
	int			m_nSelected = 0;
	/**
	 * Devices shown in the table, in row order; OK maps a checked row index straight back to an
	 * element of this list.
	 */
	Vector		m_availSEDList = null;
	XSANResources m_xsr = null;
	XReplicaResources m_xrr = null;
	GuiSANResources m_guisr = null;
	GuiReplicaResources m_guirr = null;
	GuiNode m_guiNode = null;
	/**
	 * 1 for a SAN-resources node, 3 for a replica-resources node; stays 0 for any other node type.
	 */
	int sourceResourceType;
	boolean m_requestReserve = false;
	XSANBridge	m_xsb = null;
	int			DEFAULT_MARGIN = 30;
	
	DataTable table4Devices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	int m_nSelectedCount = 0;
	
	Color 				selectionBk_hasFocus = null;
	Color 				selectionBk_hasNoFocus = null;	
	JScrollPane	spane4Devices = null;

	BevelBorder		bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);	
	EtchedBorder	etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JCheckBox m_chkShowAll =  new JCheckBox(XmlNodeStr.ShowAllResources_text);
	JButton 		btnSelectAll = new JButton();				
	JButton 		btnDeSelectAll = new JButton();
	JLabel			lblErrorLegend = new JLabel();
	JLabel			lblWarningLegend = new JLabel();
	JLabel			lblNormalLegend = new JLabel();
	
	/**
	 * Total number of rows, set by getDevicesInfo; once m_nSelected reaches it, Select All is
	 * disabled.
	 */
	int	m_allSelectable = 0;
	TaskProcessDialog m_setSEDInqTaskProcessDlg = null;
	/**
	 * One-element array shared with the processor: processTask writes its status into element 0,
	 * and the failure branch of OK reads it back.
	 */
	TaskInfo[] m_setSEDInqTaskInfoList = null;
	/**
	 * Filled by multiSetSEDInq with each device whose RPC succeeded; null until the processor gets
	 * past beginTransaction.
	 */
	Vector  m_resetDevList = null;
	String m_title;
	
	public MultiSetSEDInqDialog(
		Frame parent, GuiNode guiNode, boolean requestReserve) {
		super(parent, "", true);
		
		// The same flag picks the title, the instruction text, the legend text and the RPC mode,
		// so one dialog class serves both directions.
		m_title = requestReserve ? 
			XmlNodeStr.MultiPreserveSEDInqTitle_text : 
			XmlNodeStr.MultiDisablePreservedSEDInqTitle_text;
		
		this.setTitle(m_title);
		
		m_parent = parent;
		m_requestReserve = requestReserve;		
		m_guiNode = guiNode;
		m_xsb = GuiUtil.getGuiSANBridge(m_guiNode).xsb;
					
		// Only one of m_guisr and m_guirr is set, and getDevicesInfo uses whichever is non-null to
		// choose which SED list to read from the bridge.
		if(m_guiNode instanceof GuiSANResources)  {
			m_guisr = (GuiSANResources)m_guiNode;
			sourceResourceType = 1;
		}
		else if(m_guiNode instanceof GuiReplicaResources) {
			m_guirr = (GuiReplicaResources) m_guiNode;
			sourceResourceType = 3;
		}
		
		init();
	} // End public constructor

	public void init() {

		m_chkShowAll.setSelected(false);
		okButton.setMnemonic((int) XmlNodeStr.MultiSetSEDInqDialog_Mnemonic_okButton.charAt(0));
		// OK stays disabled until at least one row is checked; setButtonStatus re-evaluates this
		// after every selection change.
		okButton.setEnabled(false);		
		cancelButton.setMnemonic((int) XmlNodeStr.MultiSetSEDInqDialog_Mnemonic_cancelButton.charAt(0));

		JPanel panel1 = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};				

		JPanel grid = new JPanel();
		JPanel confirmPanel = new JPanel();
		JPanel tableBtnPanel = new JPanel();
		
		panel1.setLayout(new BorderLayout());
		panel1.setOpaque(true);
		panel1.setBackground(Color.white);				
		panel1.setBorder(BorderFactory.createEtchedBorder());		

		JLabel tip = new JLabel();
		
		if(m_requestReserve)
			tip.setText(XmlNodeStr.reserveMultiSEDInqInstruction_text);
		else
			tip.setText(XmlNodeStr.alterMultiSEDInqInstruction_text);
		
		tip.setIcon(Gallery.getImageIcon(
				"tree_san_resource_18.gif"));
		panel1.add(tip, BorderLayout.CENTER);

		confirmPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		confirmPanel.add(okButton);
		confirmPanel.add(cancelButton);
		
		// The table must exist before getDevicesInfo runs, because its rows are loaded through
		// table4Devices.initDataTable.
		create4DevicesTable();

		Vector enabledRaids = getDevicesInfo();
		if (enabledRaids != null) {
			table4Devices.initDataTable(enabledRaids);
		}
		
		grid.setLayout(new GridBagLayout());
		grid.setBorder(etchedBorderLowered);
		grid.add(spane4Devices,
				 new GridBagConstraints(0,0,1,1,1.0,1.0,
				 GridBagConstraints.WEST,
				 GridBagConstraints.BOTH,
				 new Insets(8,10, 0, 10),0,0));

		grid.add(tableBtnPanel, 
				 new GridBagConstraints(0,1,1,1,0.0,0.0,
				 GridBagConstraints.WEST,
				 GridBagConstraints.BOTH,
				 new Insets(8,10, 10, 10),0,0));		         
	   
	    btnSelectAll.setText(CommonStr.Select_All_text);
	    btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		
		tableBtnPanel.setLayout(new GridBagLayout());
		tableBtnPanel.add(btnSelectAll, 
						 new GridBagConstraints(0,0,1,1,0.0,0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(0,0,0,0),0,0));				

		tableBtnPanel.add(btnDeSelectAll, 
						 new GridBagConstraints(1,0,1,1,1.0,0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(0,4,0,0),0,0));		

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each legend line spans the rest of
		// its row beneath the two buttons.
		tableBtnPanel.add(lblNormalLegend, 
				 new GridBagConstraints(0,1,0,1,0.0,0.0,
				 GridBagConstraints.WEST,
				 GridBagConstraints.NONE,
				 new Insets(10, 5, 0, 0),0,0));				
		 
		tableBtnPanel.add(lblWarningLegend, 
				 new GridBagConstraints(0,2,0,1,0.0,0.0,
				 GridBagConstraints.WEST,
				 GridBagConstraints.NONE,
				 new Insets(2, 5, 0, 0),0,0));		
		  
		// Legend icons use the same normal and warning colors that getStatusColor gives the Status
		// column, so the legend explains the row icons.
		lblNormalLegend.setIcon(Util.createIcon(
				 	m_parent, 
					SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT,
					ColorTable.getNormalColor(),
					getBackground()));
		
		lblNormalLegend.setText( 
				m_requestReserve ?
					XmlNodeStr.PreserveSEDInqWithoutOption_text :
					XmlNodeStr.DisablePreservedSEDInqWithoutOption_text);
		lblNormalLegend.setFont(new Font("Dialog", Font.BOLD, 11));

		lblWarningLegend.setIcon(Util.createIcon(
				 	m_parent, 
					SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT,
					ColorTable.getWarningColor(),
					this.getBackground()));

		lblWarningLegend.setText(XmlNodeStr.SettableSEDInqWitOption_text);
		lblWarningLegend.setFont(new Font("Dialog", Font.BOLD, 11));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel1, BorderLayout.NORTH);
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(confirmPanel, BorderLayout.SOUTH);

		cancelButton.addActionListener(this);
		btnSelectAll.addActionListener(this);
		btnDeSelectAll.addActionListener(this);
		okButton.addActionListener(this);
		
		setButtonStatus();
		
		getRootPane().setDefaultButton(okButton);
		table4Devices.requestFocus();

		// Tab order runs from the device table to OK and then Cancel.
		FSFocusTraversalPolicy traversalPolicy = new FSFocusTraversalPolicy();
		traversalPolicy.setFirstCustomFocusableComponent(table4Devices);
		traversalPolicy.setNextCustomFocusableComponent(okButton);
		traversalPolicy.setNextCustomFocusableComponent(cancelButton);

		setFocusTraversalPolicy(traversalPolicy);
		
		pack();
				
		Util.centerWindow(m_parent, this);
	}

	/**
	 * Example: with 3 rows and 1 checked, all three buttons are enabled; with all 3 checked,
	 * Select All turns off; with none checked, OK and Deselect All turn off.
	 */
	private void setButtonStatus() {
		okButton.setEnabled(m_nSelected > 0);
		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
		btnDeSelectAll.setEnabled(m_nSelected > 0);
	}
	
	/**
	 * Builds one row per available SED device: an unchecked Boolean, the device name, its ID and a
	 * connection status string. It also resets m_nSelected and sets m_allSelectable to the row
	 * count.
	 */
	public Vector getDevicesInfo() {
		Vector ret = null;
		Vector virtualDevs = null;
		if(m_guisr != null) {
			virtualDevs = m_xsb.getSEDSANResources();
		}
		else if(m_guirr != null)  {
			virtualDevs = m_xsb.getSEDReplicaResources();
		}
		
		// Preserving lists the devices from getAlterInqSEDs; disabling lists them from
		// getReserveInqSEDList.
		if(m_requestReserve) {
			m_availSEDList = XmlUtil.getAlterInqSEDs(virtualDevs);
		}
		else {
			m_availSEDList = XmlUtil.getReserveInqSEDList(virtualDevs);
		}
		
		m_nSelected = 0;
		
		ret = new Vector();
		Vector oneRow = null;

		// Column order here must match the columns added in create4DevicesTable: selection, name,
		// ID, status.
		for(int i=0; i< m_availSEDList.size(); i++) {
			XVirtualDev virtualDev = (XVirtualDev)m_availSEDList.elementAt(i);		
			oneRow = new Vector();
			oneRow.add(new Boolean(false));
			oneRow.add(virtualDev.getName());
			oneRow.add(new Integer(virtualDev.getID()));
			oneRow.add(getConnectionStatusStr(virtualDev));
			ret.add(oneRow);
		}

		m_allSelectable = ret.size();
		okButton.setEnabled(m_nSelected > 0);
		
		return ret;
	}
	
	/**
	 * Returns ClientConnected_text if the device has any client connection, otherwise
	 * ResetableSEQInq_text, so the result is never empty.
	 */
	private String getConnectionStatusStr(XVirtualDev virtualDev) {
		String ret = "";
		
		// When the bridge cannot report connection info over RPC, getClientConnectionInfo is
		// called on the device's GUI object before the connection lists are read; its return value
		// is not used.
		if(m_xsb != null && !m_xsb.supportRPCGetVDevConnectionInfo())
			((GuiVirtualDev)
				virtualDev.getUserObject()).getClientConnectionInfo();
		
		boolean isClientConnected = false;
		
		// Three sources are checked in turn: virtual-device connections, then Fibre Channel
		// devices, then iSCSI connections. The first hit stops the search.
		for (Enumeration e = virtualDev.enumVirtualDevConnections();
			 e.hasMoreElements();) {
		   	XVirtualDevConnection ele = (XVirtualDevConnection) e.nextElement();
			
			if(ele.isClientConnected()) {
					isClientConnected = true;
					ret = XmlNodeStr.ClientConnected_text;
					break;
			}
		}
		
		if(!isClientConnected) {
			for (Enumeration e = virtualDev.enumFibreChannelDevices();
				 e.hasMoreElements();) {
		   		XFibreChannelDevice ele = (XFibreChannelDevice) e.nextElement();
			
				if(ele.isClientConnected()) {
						isClientConnected = true;
						ret = XmlNodeStr.ClientConnected_text;
						break;
				}
			}
		}
		
		if(!isClientConnected) {
			for (Enumeration e = virtualDev.enumISCSIVirtualDeviceConnections();
				 e.hasMoreElements();) {
		   		ISCSIVirtualDeviceConnection ele = 
		   			(ISCSIVirtualDeviceConnection) e.nextElement();
			
				// -1 means no access
				if(ele.getConnAccess() != -1) {
					isClientConnected = true;
					ret = XmlNodeStr.ClientConnected_text;
					break;
				}
			}
		}
		
		// Reached only when none of the three loops found a connection.
		if(ret.length() == 0) {
			ret = XmlNodeStr.ResetableSEQInq_text;
		}
		
		return ret;
	}

	/**
	 * Builds a four-column table: a 15-pixel checkbox column "*", then name, ID and status. The
	 * status column uses StatusCellRenderer to draw a colored icon for each row.
	 */
	public void create4DevicesTable() {
        //Instantiate a DataTableColumns
        DataTableColumns tblcols = new DataTableColumns();

        tblcols.addColumn("*", Boolean.class, SwingConstants.LEFT, 15, 15);        
        tblcols.addColumn(XmlNodeStr.Name_text, String.class, SwingConstants.CENTER, 50, 50);
        tblcols.addColumn(XmlNodeStr.ID_text, Integer.class, SwingConstants.CENTER, 20, 20);
        tblcols.addColumn(XmlNodeStr.Status_text, String.class, SwingConstants.CENTER, 200, 200);
        
        //Instantiate a DataTableInfo
        DataTableInfo nodesinfo = new DataTableInfo(new Dimension(512, 118), 4, 
                                                    1, tblcols,
                                                    0); 
        
		table4Devices = new DataTable(nodesinfo);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);

		spane4Devices = new JScrollPane(table4Devices);        
		table4Devices.setRowHeight(19);
		
		selectionBk_hasFocus = table4Devices.setSelectionBackground(Color.white, true);
		selectionBk_hasNoFocus = table4Devices.setSelectionBackground(Color.white, false);		

		// isSelectable returns true for every row, so Select All checks and counts every row.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, 
										table4Devices.getColumnIndex("*")) {
						public boolean isSelectable(int row) {	
							return true;
						}
		};				
		
		m_chkboxSelection.setBackground(Color.white);
		cellEditorSelection = new SelectionCellEditor(this, m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);

		m_chkboxSelection.addMultiSelectionListener();
        
        cellRendererSelection = 
        		table4Devices.createSelectionCellRenderer(new JCheckBox());
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);
		// A single click starts the editor, so one click toggles a checkbox and updates the count
		// through getCellEditorValue.
		cellEditorSelection.setClickCountToStart(1);
		
		TableColumnModel columnModel = table4Devices.getColumnModel();            		

		columnModel.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(15);
		columnModel.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(15);				

		// Selection colors are set to the normal colors so that a selected row looks like an
		// unselected one; the checkbox column alone shows the choice.
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
		
		cellRendererSelection.setSelectionBackgrounds(
			selectionBk_hasFocus, selectionBk_hasNoFocus);
		
		TableCellRenderer statusRenderer = new StatusCellRenderer(this);

		columnModel.getColumn(
			table4Devices.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusRenderer);
			
    }

	/**
	 * Maps a row's status text to an icon color: connected rows get the warning color, resettable
	 * rows the normal color, and any other text the error color.
	 */
	private Color getStatusColor(int row)
	{	
		String status = (String) table4Devices.getValueAt(row, table4Devices.getColumnIndex(XmlNodeStr.Status_text));
		
		if(status.equals(XmlNodeStr.ClientConnected_text)) {
			return ColorTable.getWarningColor();	
		}
		else if(status.equals(XmlNodeStr.ResetableSEQInq_text)) {
			return ColorTable.getNormalColor();
		}
		else {
			return ColorTable.getErrorColor();
		}
	}	
		
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src == cancelButton)  {
			cancelButton_actionPerformed();
		}
		else if(src == btnDeSelectAll)  {	
			btnDeSelectAll_actionPerformed();
		}
		else if(src == btnSelectAll)  {
			btnSelectAll_actionPerformed();
		}		
		else if(src == okButton)  {
			okButton_actionPerformed();
		}
	}
	
	private void cancelButton_actionPerformed() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Checks every selectable row and sets the count to the number of rows checked, e.g. 4 rows
	 * give m_nSelected = 4, which disables Select All.
	 */
	private void btnSelectAll_actionPerformed() {

		m_nSelected = 0;
		int numOfRows = table4Devices.getRowCount();		
		
		for(int i = 0; i< numOfRows; i++) {
			if(m_chkboxSelection.isSelectable(i)) {
				m_nSelected++;
				table4Devices.setValueAt(Boolean.TRUE, 
											i, 
											table4Devices.getColumnIndex("*"));
			}
		}
		
		setButtonStatus();		
	}	
	
	/**
	 * Unchecks every selectable row and sets the count to zero without going through the cell
	 * editor.
	 */
	private void btnDeSelectAll_actionPerformed() {

		int numOfRows = table4Devices.getRowCount();
		for(int i = 0; i< numOfRows; i++) {
			if(m_chkboxSelection.isSelectable(i)) {
				table4Devices.setValueAt(Boolean.FALSE, 
											i, 
											table4Devices.getColumnIndex("*"));
			}
		}
		
		m_nSelected = 0;
		setButtonStatus();
	}
	
	/**
	 * The dialog is hidden and disposed first, but its table and fields are still read below. If
	 * the current bridge reports that its configuration changed, the method stops before sending
	 * any request.
	 */
	private void okButton_actionPerformed() {
		setVisible(false);
		dispose();
		
		// stop if the configuration has changed
		if (Global.currentGuiSANBridge != null)
			if (((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(this) ) {
				return;
			}
		
		Vector selectedVDevs = new Vector();
		Vector devicesWithConnection = new Vector();

		int numOfRows = table4Devices.getRowCount();
		int statusColIndex = table4Devices.getColumnIndex(XmlNodeStr.Status_text);

		// Row i maps to m_availSEDList element i, which relies on the rows keeping the order
		// getDevicesInfo built.
		for(int i = 0; i< numOfRows; i++) {
			Boolean bSelected = ((Boolean)table4Devices.getValueAt(
					i, 
					table4Devices.getColumnIndex("*")));
			
			if(bSelected.booleanValue())  {
				XVirtualDev virtualDevice = 
						(XVirtualDev)m_availSEDList.elementAt(i);
				selectedVDevs.add(virtualDevice);
			
				String statusStr = (String) table4Devices.getValueAt(i, statusColIndex);
				
				if(statusStr.equals(XmlNodeStr.ClientConnected_text))
					devicesWithConnection.add(virtualDevice.getName());
			}
		}
		
		MultiSetSEDInqProcessor t = null;
		String confirmMsg = null;
		JList devicesList = null;

		// Only devices whose status reads as client-connected are listed, and the user must
		// confirm before the batch runs; declining cancels the whole operation.
		if(devicesWithConnection.size() > 0) {
			 confirmMsg = Util.formatMessage(m_requestReserve ? 
				XmlNodeStr.PreserveSEDInqDeviceWithConn_Confirm_text :
				XmlNodeStr.DisablePreservedSEDInqDeviceWithConn_Confirm_text, 
					"<p>", "\t");
			devicesList = new JList(devicesWithConnection);
			devicesList.setBackground(SystemColor.control);
			devicesList.setVisibleRowCount(3);
			devicesList.setRequestFocusEnabled(false);
			JScrollPane devicesListPane = new JScrollPane(devicesList) {
				public Insets getInsets() {
					return new Insets(5, 5, 5, 5);

				}
			};

			ConfirmDialog dlg  = new ConfirmDialog(
						Global.frame, 
						null,
						confirmMsg,
						devicesListPane); 
						
			dlg.show();
			
			if(!dlg.isOKClicked())
				return;
		}
		
		// The whole batch is one task, so a single TaskInfo carries the overall status.
		m_setSEDInqTaskInfoList = new TaskInfo[1];
		m_setSEDInqTaskInfoList[0] = new TaskInfo(0, null, "");		
		t = new MultiSetSEDInqProcessor(selectedVDevs);
		m_setSEDInqTaskProcessDlg = 
			new TaskProcessDialog(
				Global.frame, 
				m_title, 
				t,	 
				m_setSEDInqTaskInfoList);
		
		// The outcome is judged after the task dialog's show call returns, using the state the
		// processor left in m_resetDevList and the shared TaskInfo.
		m_setSEDInqTaskProcessDlg.show();
		
		// Success means at least one device changed, even if others failed. Example: with 3 chosen
		// and 1 failing, 2 are logged and listed.
		if (m_resetDevList != null && m_resetDevList.size() > 0) {
			int i;
			XVirtualDev dev;
			Vector v = new Vector();
			StringBuffer sb = null;
			int deviceCount = m_resetDevList.size();
			
			for (i=0; i<deviceCount; i++) {  // create & add log
				dev = (XVirtualDev) m_resetDevList.elementAt(i);
				v.add( (Object) dev.getName());

				// Name and ID are joined with a tab, the same separator passed to formatMessage.
				sb = new StringBuffer();
				sb.append(dev.getName());
				sb.append("\t");
				sb.append(dev.getID());

				Global.addStatusInfo(
					Util.formatMessage(m_requestReserve ? 
					XmlNodeStr.StatusMsg_PreserveSEDInqResourceSuccess_text :
					XmlNodeStr.StatusMsg_DisablePreservedSEDInqResourceSuccess_text,
						sb.toString(), "\t"),
					0);
			}

			Global.lastOperation = Global.OP_SUCCEEDED;
		
			String msg1 = Util.formatMessage(m_requestReserve ? 
				XmlNodeStr.PreserveSEDInqDeviceWithConn_Confirm_text :
				XmlNodeStr.DisablePreservedSEDInqDeviceWithConn_Confirm_text, "<p>", "\t");

			JList devList = new JList(v);
			devList.setBackground(SystemColor.control);
			devList.setVisibleRowCount(3);
			devList.setRequestFocusEnabled(false);

			JScrollPane devListPane = new JScrollPane(devList) {
			   public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			   }
			};		
			
			JPanel contentPanel = new JPanel();

			contentPanel.setLayout(new BorderLayout());
			String msg_resultInfo = m_requestReserve ?
				XmlNodeStr.preserveDevList_resultInfo_text:
				XmlNodeStr.disablePreservedDevList_resultInfo_text;
			
			contentPanel.add(new JLabel(msg_resultInfo), BorderLayout.NORTH);
			contentPanel.add(devListPane, BorderLayout.CENTER);

			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					contentPanel,
					m_title,
					JOptionPane.INFORMATION_MESSAGE);

		} else {            
			// Reached when no device succeeded, including when the transaction could not begin and
			// m_resetDevList was never created.
			Global.lastOperation = Global.OP_FAILED;
			Global.addStatusInfo(m_guiNode, 
					m_requestReserve ? 
						XmlNodeStr.StatusMsg_FailToMultiPreserveSEDInq_text :
						XmlNodeStr.StatusMsg_FailToMultiDisablePreservedSEDInq_text,	
								0);
								
			// Shows the status that processTask stored, i.e. the last status from multiSetSEDInq.
			new ErrorMessageDialog(Global.frame, m_title, m_setSEDInqTaskInfoList[0].m_nStatus);
		}
	}
	
	/**
	 * Checkbox editor that keeps the dialog's selection count current each time an edit's value is
	 * read.
	 */
	static class SelectionCellEditor extends DefaultCellEditor { 
		JCheckBox m_chkbox = null;
		private final MultiSetSEDInqDialog dialog;
		
		public SelectionCellEditor(MultiSetSEDInqDialog dialog, JCheckBox chkbox) { 
				
			super(chkbox);
			this.dialog = dialog;
			m_chkbox = null;
			this.addCellEditorListener(dialog.new SelectionEditorListener());
			m_chkbox = chkbox;			
			m_chkbox.setBackground(Color.white);
		}
	
		/**
		 * Adds one when the box ends up checked and subtracts one when it ends up unchecked, then
		 * refreshes the buttons. Example: with 2 checked, clearing one gives 1.
		 */
		public Object getCellEditorValue() { 
	        
	        if(m_chkbox.isSelected()) {
				dialog.m_nSelected++;
	        }
	        else {
				dialog.m_nSelected--;
	        }
	        
	        dialog.setButtonStatus();
			return new Boolean(m_chkbox.isSelected());				
		}
			
	}
		
	/**
	 * Registered on the selection editor; both callbacks do nothing.
	 */
	class SelectionEditorListener implements CellEditorListener {

		public void editingStopped(javax.swing.event.ChangeEvent e) {
		}
		public void editingCanceled(javax.swing.event.ChangeEvent e) {
		}
	}
	
	/**
	 * Draws the status text with an 8x8 icon whose color comes from getStatusColor for that row.
	 */
	static class StatusCellRenderer extends DefaultTableCellRenderer 
	{
		private final MultiSetSEDInqDialog dialog;

		public StatusCellRenderer(MultiSetSEDInqDialog dialog) 
		{
			this.dialog = dialog;
		}

	    public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) 
		{
			JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			l.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			Color iconColor = dialog.getStatusColor(row);
			l.setIcon(Util.createIcon(
				dialog.m_parent, 
				SMALL_ICON_WIDTH,
				SMALL_ICON_HEIGHT,
				iconColor,
				getBackground()));

			return l;
	    }
	}
	/**
	 * Task run by TaskProcessDialog; it applies the change to the given devices and reports
	 * through the dialog's shared fields.
	 */
	public class MultiSetSEDInqProcessor implements ITaskProcessor {
		Vector devices = null;
		
		public MultiSetSEDInqProcessor(Vector devices) {
			this.devices = devices;
		}

		/**
		 * The status is also written into the shared TaskInfo so OK can show it after the task
		 * dialog returns.
		 */
		public int processTask(TaskInfo taskInfo) {
			m_setSEDInqTaskInfoList[0].m_nStatus = multiSetSEDInq();
			return m_setSEDInqTaskInfoList[0].m_nStatus;
		}

		/**
		 * Returns an empty message for every error number.
		 */
		public String getErrorMessage(int errno) {
			String msg = "";
	   
	
			return msg;
		}

		/**
		 * Opens one bridge transaction, sends one update RPC per device and updates the local
		 * model for each success. It returns the status of the last device processed, or 1 if the
		 * transaction could not begin.
		 */
		private int multiSetSEDInq() {
            int status = 0;
            int i = 0;
            int[] oldSEDAlarm = new int[devices.size()];
            GuiSANBridge gsb = (GuiSANBridge) m_xsb.getUserObject();
            SANHost host = gsb.getHost();
			StringBuffer msg = null;
			StringBuffer msg1 = null;
			XVirtualDev virtualDev = null;
			String actionStr = null;
			Object[] options = {XmlNodeStr.ConfirmDialog_btnOK, XmlNodeStr.ConfirmDialog_btnCancel};
			
            status = gsb.beginTransaction(0);

            // Returning here leaves m_resetDevList untouched, so OK falls into its failure branch.
            if (status != 0) {
        		return 1;
        	}
        		
			msg = null;
			msg1 = null;
			
			actionStr = m_requestReserve ? 
				XmlNodeStr.PreserveSEDInquirystring_msg :
				XmlNodeStr.DisablePreservedSEDInquirystring_msg;

			// Created fresh on every run, so only this run's successes are reported.
			m_resetDevList = new Vector();
			int devCount = devices.size();
			for(i=0; i<devCount; i++) {				
				virtualDev = (XVirtualDev) devices.elementAt(i);
				m_setSEDInqTaskProcessDlg.setDialogText(
					Util.formatMessage(actionStr, virtualDev.getName(), "\t"));
						
				// Mode 1 asks the server to preserve the inquiry string and 0 asks it to disable
				// preservation; the device is identified by its ID under the host handle.
				UpdateSEDInquiryStringArgs tmpMsg = 
					new UpdateSEDInquiryStringArgs(
						host.getHandle(), virtualDev.getID(), m_requestReserve ? 1 : 0);

				try {
                    status =
                        host.getRPCServer().SANConsoleRPCUpdateSEDInquiryString_1(tmpMsg);

                    // A negative status aborts the transaction. Unless this was the last device,
                    // the user chooses whether to go on with the rest.
                    if (status < 0) {
                        gsb.abort();

						if(i<devCount-1) {
						
							int confirmed = JOptionPane.showOptionDialog(
								Global.findTopMostActiveWindow(),
								(m_requestReserve ?
								Util.formatMessage(XmlNodeStr.ExitOrContinue4Preserve_OptionMsg, virtualDev.getName(), "\t") :
								Util.formatMessage(XmlNodeStr.ExitOrContinue4DisablePreserved_OptionMsg, virtualDev.getName(), "\t")),
								m_title,
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.WARNING_MESSAGE,
								null,
								options,
								options[0]);
								
							// The first option (OK) has index 0, which equals YES_OPTION, so it
							// continues; Cancel or closing the box ends the loop.
							if(confirmed != JOptionPane.YES_OPTION)
								break;
						}
                    }
               	 } catch (Exception e) {
                    // Any exception is turned into an IPStorError code, aborts the transaction and
                    // stops the loop, so the remaining devices are skipped.
                    e.printStackTrace();
                    status = IPStorError.getErrorCode(e);
                    gsb.abort();
                    break;
                }

                // On success the local model is updated to match the server: the preserved GUID is
                // set to the device's SED GUID, or cleared when disabling. The inquiry string is
                // then rebuilt and commit runs for this device alone.
                if (status == 0) {
                    virtualDev.setSEDPDGuid(m_requestReserve ? virtualDev.getSEDGuid() : "");
                    virtualDev.generateInquiryString(m_xsb);
					byte[] tmpXmlCfg = GuiUtil.getEntireXML(gsb).getBytes();
		            gsb.commit();
                    
                    m_resetDevList.add(virtualDev);
                }                
            }

            gsb.endTransaction();
             
            // Example: 3 devices where the second fails and the user continues gives 0 here, with
            // two devices in m_resetDevList.
            return status;
        }
	} // End of class MultiSetSEDInqProcessor
} // End of class MultiSetSEDInqDialog
