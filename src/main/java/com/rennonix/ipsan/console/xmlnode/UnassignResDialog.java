/*
 * Shows a modal dialog that lists the devices assigned to a SAN client, or only those found under
 * one GUI node, and unassigns the rows the user ticks. The constructor builds the layout and fills
 * the table through refreshDeviceList, getAssignedVirtualDevices and loadAssignedVirtualDevices.
 * Loading caches one five-field entry per device in m_assignedDevsList, and each table row keeps a
 * hidden INDEX value that points back to its entry. On Unassign, the ticked rows become
 * selectedList, snapshot groups are cut to one member, and the user confirms. TaskProcessDialog
 * then calls processTask, which deletes each item and records the outcome in Global.lastOperation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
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
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class UnassignResDialog extends FSJDialog implements ITaskProcessor 
{
    JPanel tablePanel = null;
	JPanel btnPanel = null;
	JButton unassignButton = new JButton(XmlNodeStr.unassign_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	DataTable table4Devices = null;
	JCheckBox	m_chkboxSelectionValue = new JCheckBox();
	MultiSelectionCheckBox	m_chkboxSelection = null;
	int  m_nSelected = 0;

	// this frame's default size
	public static final int DEFAULT_WIDTH = 400;
	public static final int DEFAULT_HEIGHT = 300;
	public static final int DEFAULT_HEADING_HEIGHT = 58;
	public static final int DEFAULT_MARGIN = 10;
	public static final int DEFAULT_VERTICAL_MARGIN = 6;

	// The following constants define the fields of each m_assignedDevsList entry
    static final int COL_VDEV = 0;
    static final int COL_ACCESS = 1;
    static final int COL_CONN_ACCESS = 2;
    /**
     * Index 3 holds the XNode for the connection, Fibre Channel or iSCSI device; the unassign
     * handler, checkGroup and getSourceIndex read it with the literal 3 rather than this constant.
     */
    static final int COL_XNODE = 3;
    /**
     * Index 4 holds the saved tick as a Boolean; updateSelection writes it and
     * getAssignedVirtualDevices copies it into rebuilt rows.
     */
    static final int COL_SELECTION = 4;

	protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);	
	protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	XSANClient xsc = null;
	XSANBridge xsb = null;
	GuiNode m_guiNode = null;
	/**
	 * Built once by loadAssignedVirtualDevices and never rebuilt, because that method returns
	 * early once this is non-null; toggling the drive checkbox only rebuilds table rows from this
	 * cache.
	 */
	Vector   m_assignedDevsList = null;
	JButton   btnSelectAll = new JButton();
	JButton   btnDeSelectAll = new JButton();
	JCheckBox	 chkboxAllowDriveSelection = new JCheckBox();
	/**
	 * Passed into each GUI delete call made by processTask, so it must be assigned before the task
	 * dialog runs the task.
	 */
	TaskProcessDialog	m_taskProcessDlg = null;
	TaskInfo[]   m_taskInfoList = null;
	/**
	 * Filled by the Unassign handler and then read by processTask, which the task dialog calls
	 * back; this is the only state the two share.
	 */
	Vector selectedList;
	/**
	 * Set during loading when a tape drive that is not standalone is found; it decides whether the
	 * drive checkbox is shown at all.
	 */
	boolean m_anyVLibAssigned = false;

	/**
	 * Cast at construction, so Global.frame must be a ConsoleFrame before any instance is created.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * A null node makes loading start from the client's own GUI object, so every device of the
	 * client is listed.
	 */
	public UnassignResDialog(Frame parentFrame, GuiSANClient m_guisc)
	{
		this(parentFrame, m_guisc, null);
	}
	
	/**
	 * Constructor
	 * 
	 * @param guiNode node whose devices are listed, or null for the whole client
	 */
	public UnassignResDialog(Frame parentFrame, GuiSANClient m_guisc, GuiNode guiNode)
	{
		super( parentFrame, XmlNodeStr.unassign_text, true );

		// The bridge is used to resolve each virtual device by its ID and, through its GUI host,
		// to detect VTL mode.
		xsc = (XSANClient)m_guisc.getXNode();
		xsb = (XSANBridge)GuiUtil.getGuiSANBridge(m_guisc).getXNode();
		m_guiNode = guiNode;
		
		unassignButton.setMnemonic((int) XmlNodeStr.UnassignResDialog_Mnemonic_unassignButton.charAt(0));
		// Starts disabled; enableNext turns it on once at least one row is ticked.
		unassignButton.setEnabled(false);
		cancelButton.setMnemonic((int) XmlNodeStr.UnassignResDialog_Mnemonic_cancelButton.charAt(0));
		// In VTL mode the headings get VTL texts, and create4DevicesTable and
		// getAssignedVirtualDevices both leave out the Size column.
		boolean isVTLAppl = isVTLApplEnabled();
		
		// The GUI parts of the dialog
		JPanel headPanel = new JPanel();
		headPanel.setLayout(new GridBagLayout());
		headPanel.setOpaque(true);
        headPanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		headPanel.setBorder(BorderFactory.createEtchedBorder());
 		JLabel  lblHeading = new JLabel(XmlNodeStr.lblHeadingUnassignDev_text);
 		JLabel lblSubHeading = new JLabel(XmlNodeStr.lblSubHeadingUnassignDev_text);
		headPanel.add(lblHeading, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 20, 0, 0), 0, 0));
		headPanel.add(lblSubHeading ,new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 4, 0), 0, 0));
		
		
		btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(unassignButton);
		btnPanel.add(cancelButton);

		int	row = 0;
		
		tablePanel = new JPanel();
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.setLayout(new GridBagLayout());
   		JLabel  lblSubTitle = new JLabel(XmlNodeStr.lblSubTitleUnassignDev_text);
   	    lblSubTitle.setForeground(ConsoleFontTable.getFontColor());
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Plain_12);

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the whole row;
		// row++ moves later components down one row.
		tablePanel.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 10, 0, 0 ), 0, 8 ));

   		JLabel 	lblClientNameTag = new JLabel(XmlNodeStr.lblClientNameTag_text);
   		lblClientNameTag.setForeground(ConsoleFontTable.getFontColor());
		lblClientNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		tablePanel.add(lblClientNameTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 10, 0, 0 ), 0, 8 ));

		JLabel 	lblClientName = new JLabel(xsc.getName());
		lblClientName.setForeground(ConsoleFontTable.getFontColor());
		lblClientName.setFont(ConsoleFontTable.Dialog_Bold_12);
		tablePanel.add(lblClientName, new GridBagConstraints(1, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 5, 0, 0 ), 0, 8 ));

   		if(isVTLAppl)
		{
 			lblHeading.setText(XmlNodeStr.lblHeadingVTLUnassignDev_text);
			lblSubHeading.setText(XmlNodeStr.lblSubHeadingVTLUnassignDev_text);
			lblSubTitle.setText(XmlNodeStr.lblSubTitleVTLUnassignDev_text);
 		}

		chkboxAllowDriveSelection.setText(XmlNodeStr.chkboxAllowDriveSelection_text);
		tablePanel.add(chkboxAllowDriveSelection, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 10, 0, 10 ), 0, 0 ));
		chkboxAllowDriveSelection.setFont(ConsoleFontTable.Dialog_Bold_12);
		// Unticked at start, so the first load hides tape drives tied to a library until the user
		// asks for them.
		chkboxAllowDriveSelection.setSelected(false);
		
		 // The table must exist before refreshDeviceList below fills it and before the scroll pane
		 // wraps it.
		 create4DevicesTable();
		 JScrollPane spane4Devices = new JScrollPane(table4Devices);
		 tablePanel.add(spane4Devices, new GridBagConstraints(0, row++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 4, 10, 2, 10 ), 0, 0 ));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		tablePanel.add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 10, 2, 0 ), 0, 0 ));
		tablePanel.add(btnDeSelectAll, new GridBagConstraints(1, row++, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 10, 2, 0 ), 0, 0 ));

		 //-------------Begin Register other events -------------
		 PanelAction lpanelAction = new PanelAction();
		 btnSelectAll.addActionListener(lpanelAction);
		 btnDeSelectAll.addActionListener(lpanelAction);
		 chkboxAllowDriveSelection.addActionListener(lpanelAction);

		Container rootPane = getContentPane();
		rootPane.setLayout(new BorderLayout());
		rootPane.add(headPanel, BorderLayout.NORTH);
		rootPane.add(tablePanel, BorderLayout.CENTER);
		rootPane.add(btnPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(unassignButton);
 		
		// Must run before the visibility line below, because loading is what sets
		// m_anyVLibAssigned.
		refreshDeviceList();
		chkboxAllowDriveSelection.setVisible(m_anyVLibAssigned);
		// cancelButton press handler
		cancelButton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e){
						setVisible(false);
						dispose();
					}
				});
		
		// unassignButton press handler
		unassignButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						String message = "";
						
						// When the current bridge reports a changed configuration for this dialog,
						// the dialog is only hidden, with no unassign and no dispose.
						if(Global.currentGuiSANBridge != null &&  ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(UnassignResDialog.this))
		    			{
		    				setVisible(false);
							return;
		    			}
		    			
						boolean bSelected = true;
						int nRows = table4Devices.getRowCount();

						selectedList = new Vector();
						for(int i = 0; i < nRows; i++)
						{
							// The tick column is read by its name, so its position does not matter
							// here.
							bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
							if(bSelected)
							{
  								// getSourceRow follows the hidden INDEX back to the cached entry;
  								// element 3 of that entry is the node to unassign.
  								Vector sourceRow = getSourceRow(i);
								if(sourceRow != null)
									selectedList.add(sourceRow.elementAt(3));
							}
						}
						// With nothing ticked the handler returns quietly and the dialog stays
						// open.
						if(selectedList.size() < 1)
							return;

    					// Maps a position in selectedList to the virtual device name, only for
    					// connection and Fibre Channel entries whose getConnAccess is not -1;
    					// iSCSI entries never go here, so they lead to the generic warning.
    					Hashtable   hasConnDevices = new Hashtable();
						for(int i = 0; i < selectedList.size(); i++)
						{
							Object connDev = selectedList.elementAt(i);
							if(connDev instanceof XVirtualDevConnection)
							{
								XVirtualDevConnection	xvdc = (XVirtualDevConnection) connDev;
								if(xvdc.getConnAccess() != -1)
 									hasConnDevices.put(new Integer(i), xvdc.getVirtualDev().getName());
							}
							else if(connDev instanceof XFibreChannelDevice)
							{
								XFibreChannelDevice xfcd = (XFibreChannelDevice) connDev;
								if(xfcd.getConnAccess() != -1)
 									hasConnDevices.put(new Integer(i), xfcd.getVirtualDev().getName());
 							}
						}
						
						if(!hasConnDevices.isEmpty())
						{
			    			String msg = "";
			    			// Names are joined with spaces in Hashtable order, which is
			    			// unspecified; "<p>" follows every sixth name, and the loop stops
			    			// after the thirtieth. For example, 14 names give breaks after names 6
			    			// and 12; 30 or more names give five breaks and then "...".
			    			Enumeration enumIS = hasConnDevices.elements();
			    			int	i = 0;
			    			while(enumIS.hasMoreElements())
			    			{
			    				i++;
			    				msg += (String) enumIS.nextElement() + " ";
			    				if(i % 6 == 0)
			    					msg += "<p>";
			    				if(i >= 30)
			    				{
				    				msg += "...";
				    				break;
			    				}
			    			}
			    			
			    			String warnigBaseMsg = XmlNodeStr.UnassignResDialog_RemoveVirtualConnectedConfirmation_text; 
			    			if(isVTLApplEnabled())
			    				warnigBaseMsg = XmlNodeStr.UnassignResDialog_RemoveVirtualTapeConnectedConfirmation_text;
			    			// The built name list is placed into the base message; "\t" is the
			    			// separator passed to formatMessage.
			    			msg = Util.formatMessage(warnigBaseMsg, msg, "\t");
			    			ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, msg);
			    			confirmDialog.show();
			    			if(!confirmDialog.isOKClicked())
								return;
 						}
						else
						{
			                // Used when no ticked device has a connection state, or when only
			                // iSCSI devices are ticked.
			                message = XmlNodeStr.UnassignResDialog_Warning_Msg;
			    			ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, message);
			    			confirmDialog.show();
			    			if(!confirmDialog.isOKClicked())
								return;
						}
						
 						// Runs before the task starts, so processTask sees only the first ticked
 						// member of each snapshot group.
 						consolidateSelectedGroup(selectedList);
						// A single task with id 1 stands for the whole unassign; processTask
						// writes its m_nStatus, which is read right after show returns.
						m_taskInfoList = new TaskInfo[1];
	        			m_taskInfoList[0] = new TaskInfo(1, null, Util.formatMessage(XmlNodeStr.UnassignSANClient_text, xsc.getName(),"\t"));
		                m_taskProcessDlg = new TaskProcessDialog(UnassignResDialog.this, XmlNodeStr.unassign_text, UnassignResDialog.this, m_taskInfoList);
						m_taskProcessDlg.show();
						// A non-zero status means some delete failed; in either case the dialog
						// closes below.
						if(0 != m_taskInfoList[0].m_nStatus)
						{
							JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiFibreChannelDevice_FailToUnassignVirtualDevice_text, XmlNodeStr.unassign_text,
									JOptionPane.ERROR_MESSAGE );
						}
						setVisible(false);
						dispose();
					}
				});

		setResizable( true );
		pack();
   		Util.centerWindow( parentFrame, this );

		// Set before the modal dialog shows: processTask records the result while it is open.
		Global.lastOperation = Global.OP_CANCELED;
                // Modal, so the constructor blocks here until the dialog is hidden by Cancel,
                // Unassign or the changed-configuration check.
                setVisible( true );
		table4Devices.requestFocus();

		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(unassignButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
	}
	
	/**
	 * Walks the GUI tree depth first and appends, in tree order, the XNode of every connection,
	 * Fibre Channel or iSCSI node; other node kinds add only what is below them.
	 */
	void getListByGuiNode(GuiNode guiNode, Vector vdcList)
	{
 		if(guiNode instanceof GuiVirtualDevConnection)
		{
 			vdcList.add(((GuiVirtualDevConnection)guiNode).xvdc);
		}
		else if(guiNode instanceof GuiFibreChannelDevice)
		{
 			vdcList.add(((GuiFibreChannelDevice)guiNode).xfcd);
		}
		else if(guiNode instanceof GuiISCSIVirtualDevice)
		{
 			vdcList.add(((GuiISCSIVirtualDevice)guiNode).xisvd);
		}
 		Enumeration enumC = guiNode.children();
		if(enumC.hasMoreElements())
		{
			while(enumC.hasMoreElements())
			{
				getListByGuiNode((GuiNode)enumC.nextElement(), vdcList);
			}
		}		
	}

	/**
	 * Fills the cache once; it does nothing when there is no client or the cache already exists.
	 * Each collected node is resolved to its virtual device through the bridge by ID, together
	 * with display strings for client access and connection state. The entry layout is the COL_
	 * constants: device, access text, connection text, node, tick. A node whose device cannot be
	 * resolved gets no entry.
	 */
	private final void loadAssignedVirtualDevices(XSANClient xsc, XSANBridge xsb, GuiNode guiNode)
	{	
		if(xsc == null || m_assignedDevsList != null)
			return;

		m_assignedDevsList = new Vector ();
		
		Vector vdcList = new Vector();
 		if(guiNode == null)
  			guiNode = (GuiNode) xsc.getUserObject();
 		getListByGuiNode(guiNode, vdcList);

		XVirtualDev xvd = null;
		XNode xnode = null;
		String accessStr = "";
		String connAccessStr = "";
 		for(int i = 0; i < vdcList.size(); i++)
		{
 			xnode = (XNode) vdcList.elementAt(i);
 			if(xnode instanceof XVirtualDevConnection)			
			{
				XVirtualDevConnection xvdc = (XVirtualDevConnection) xnode;
				xvd = xsb.getVirtualDev(xvdc.getID());
				accessStr = XmlUtil.getAccessString(xvdc.getAccess());
				GuiVirtualDevConnection gvdc = (GuiVirtualDevConnection) xvdc.getUserObject();
				connAccessStr = XmlUtil.getConnStateString(gvdc.getConnAccess());
			}
			else if(xnode instanceof XISCSIVirtualDevice)			
			{
				XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) xnode;
				xvd = xsb.getVirtualDev(xisvd.getID());
				accessStr = XmlUtil.getAccessString(xisvd.getAccess());
				GuiISCSIVirtualDevice gisvd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
 				// This branch reads connection state from the XNode, while the other two branches
 				// read it from the GUI object.
 				connAccessStr = XmlUtil.getConnStateString(xisvd.getConnAccess());
			}
			else
			{
 				XFibreChannelDevice xfcd = (XFibreChannelDevice) xnode ;
				xvd = xsb.getVirtualDev(xfcd.getID());
				accessStr = XmlUtil.getAccessString(xfcd.getAccess());
				GuiFibreChannelDevice gfcd = (GuiFibreChannelDevice) xfcd.getUserObject();
 				connAccessStr = XmlUtil.getConnStateString(gfcd.getConnAccess());
			}
 			
			if(xvd != null)
			{
				// Regular drives that are not standalone never get an entry, in any checkbox
				// state.
				if(xvd.isRegularDrive() && !xvd.isStandaloneRegularDrive())
					continue;
				// Library tape drives are kept in the cache, but getAssignedVirtualDevices hides
				// them unless the drive checkbox is ticked.
				if(xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive())
					m_anyVLibAssigned = true;
				Vector	xvdevInfo = new Vector();
				xvdevInfo.add(xsb.getVirtualDev(xvd.getID()));
 				xvdevInfo.add(accessStr);
 				xvdevInfo.add(connAccessStr);
				xvdevInfo.add(xnode);
				// Every entry starts unticked.
				xvdevInfo.add(new Boolean(false));
 				m_assignedDevsList.add(xvdevInfo);
			}
 		}
	}

	/**
	 * Builds table rows from the cache and loads the cache first if needed. It returns null when
	 * there is no client or the cache is empty, and an empty vector when every entry is filtered
	 * out. Row values follow the column order in create4DevicesTable, and Size appears only
	 * outside VTL mode under the same condition. For example, if cache entries 1 and 2 are hidden
	 * drives, entry 3 becomes table row 1 and carries INDEX 3.
	 */
	public final Vector getAssignedVirtualDevices(XSANClient xsc, XSANBridge xsb, GuiNode guiNode, boolean allowDrives)
	{
		if(xsc == null)
			return null;

 		loadAssignedVirtualDevices(xsc, xsb, guiNode);
		
  		Vector rowList = null;
 		if(m_assignedDevsList != null && m_assignedDevsList.size() > 0)
 		{
     		rowList = new Vector();
     		for(int i = 0; i < m_assignedDevsList.size(); i++)
    		{
    			Vector vdevInfo = (Vector) m_assignedDevsList.elementAt(i);
  				XVirtualDev xvdev = (XVirtualDev) vdevInfo.elementAt(0);
               if(xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive() && !allowDrives)
                   continue;
               
               Vector vdevRow = new Vector();
				// Copies the saved tick, so ticks saved by updateSelection survive a rebuild.
				vdevRow.add(new Boolean(((Boolean)vdevInfo.elementAt(4)).booleanValue()));
				vdevRow.add(xvdev.getName());
				vdevRow.add(XmlUtil.getLogicalResourceTypeDisplayString(xvdev));
				if(!isVTLApplEnabled())
					vdevRow.add(new Long(Util.toMB(xvdev.getSize())));
				vdevRow.add(vdevInfo.elementAt(1));
				vdevRow.add(vdevInfo.elementAt(2));
				// A group ID of 0 or less means the device is in no snapshot group and shows as
				// None.
				vdevRow.add(xvdev.getGroupSnapshotID() <= 0 ? CommonStr.None_text : String.valueOf(xvdev.getGroupSnapshotID()));
				vdevRow.add(new Integer(i));	// last column store the index in m_assignedDevsList
				rowList.add(vdevRow);
    		}
 		}
		return rowList;
	}

	/**
	 * Defines the columns. Their order must match the row vectors built in
	 * getAssignedVirtualDevices, since rows are plain positional vectors. The tick column comes
	 * first, because SelectAll writes to column 0 directly.
	 */
	public void create4DevicesTable()
	{
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevSelected, Boolean.class, 2, 18, 18 );
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevName, String.class, 0, 160, 160);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevAllocType, String.class, 0, 80, 80);
		if(!isVTLApplEnabled())
			columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevSize, Long.class, 0, 80, 80);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_ClientAccess, String.class, 0, 80, 80);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_ConnectionAccess, String.class, 0, 80, 80);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_SnapshotGroup, String.class, 0, 50, 50);
		// m_assignedDevsList Index column should be the last column
		columnsSANDev.addColumn("INDEX", Integer.class, 0, 50, 50);
		
		// Sets the visible count to one less than the total, which depends on INDEX staying the
		// last column.
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount()-1);

		DataTableInfo tableInfo4Devices = new DataTableInfo(
				new Dimension(512, 118),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, //selection mode
				JTable.AUTO_RESIZE_NEXT_COLUMN, // resize mode
				columnsSANDev, 0 );

		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);

		// Both highlight colours are captured here so that the tick renderer can use them when the
		// row has focus and when it does not.
		Color selectionBk_hasFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		Color selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*"))
		{
			// Every row can be ticked; nothing is excluded.
			public boolean isSelectable(int row)
			{
				return true;
			}			
		};
		// This editor's getCellEditorValue spreads a tick to the whole snapshot group, and its
		// listener calls enableNext when an edit ends.
		SelectionCellEditor cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		// One click toggles the box instead of the default double click.
		cellEditorSelection.setClickCountToStart(1);
		DataTable.SelectionCellRenderer cellRendererSelection = table4Devices.createSelectionCellRenderer(m_chkboxSelectionValue);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected), cellEditorSelection);
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected), cellRendererSelection);
		TableColumnModel tcm = table4Devices.getColumnModel();
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected)).setMinWidth(18);
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected)).setMaxWidth(18);			

		// Selected rows are drawn like unselected ones, so the tick column is the only visible
		// sign of choice.
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
	}

	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox   m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * Called when an edit ends. It first copies the new state to every row in the same
		 * snapshot group, then returns that state as the cell value.
		 */
		public Object getCellEditorValue()
		{
			checkGroup(m_chkbox.isSelected());
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Refreshes the button states once a tick has been committed.
		 */
		public void editingStopped(ChangeEvent e)
		{
			enableNext();			
		}
		public void editingCanceled(ChangeEvent e)
		{
		}
	}
	
	/**
	 * Uses the table's selected row as the row being edited, which assumes the click that started
	 * the edit also selected that row. It returns -1 when there is no selection or no cache entry,
	 * and 0 otherwise. Only connection and Fibre Channel devices are grouped; for example, ticking
	 * one of three connections in group 7 asks the client for group 7 and ticks all three rows
	 * that are shown.
	 */
	private int checkGroup(boolean isSelected)
	{
		int row = table4Devices.getSelectedRow();
		if(row < 0)
			return -1;
		Object vdc = null;
	    Vector sourceRow = getSourceRow(row);
		if(sourceRow == null)
			return -1;

		vdc = sourceRow.elementAt(3);
		Vector vdcList = null;
		if(vdc instanceof XVirtualDevConnection)
		{
			if(((XVirtualDevConnection)vdc).getVirtualDev().getGroupSnapshotID() <= 0)
				return 0;
			XSANClient xsc = ((XVirtualDevConnection)vdc).getSANClient();
			vdcList = xsc.getVirtualDevConnectionList(((XVirtualDevConnection)vdc).getVirtualDev().getGroupSnapshotID());
		}
		else if(vdc instanceof XFibreChannelDevice)
		{
			if(((XFibreChannelDevice)vdc).getVirtualDev().getGroupSnapshotID() <= 0)
				return 0;
			XSANClient xsc = ((XFibreChannelDevice)vdc).getSANClient();
			vdcList = xsc.getFibreChannelDevices(((XFibreChannelDevice)vdc).getVirtualDev().getGroupSnapshotID());
		}
		// Peers filtered out of the current rows get -1 from getSourceIndex and are skipped.
		if(vdcList != null && vdcList.size() > 0)
		{
			int  srcRow;
			for(int i = 0; i < vdcList.size(); i++)
			{
				srcRow = getSourceIndex(vdcList.elementAt(i));
				if(srcRow >= 0)
					table4Devices.setValueAt(new Boolean(isSelected), srcRow, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
			}
		}		
		return 0;
	}

	/**
	 * Converts a cache index into the current table row by scanning the hidden INDEX column, and
	 * returns -1 when that entry is not shown.
	 */
	private int findIndexInTable(int index)
	{
		int	rows = table4Devices.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			Integer nIndex = (Integer)table4Devices.getValueExAt(i, table4Devices.getColumnIndex("INDEX"));
			if(nIndex.intValue() == index)
				return i;
		}
		return -1;
	}
	
	/**
	 * Finds the first cache entry of the same node kind whose virtual device has the same ID as o,
	 * and returns its table row, not its cache index; it returns -1 when there is no match or the
	 * entry is hidden.
	 */
	private int getSourceIndex(Object o)
	{
		for(int i = 0; i < m_assignedDevsList.size(); i++)
		{
			Vector dataRow = (Vector) m_assignedDevsList.elementAt(i);
			Object x = dataRow.elementAt(3);
			if(o instanceof XVirtualDevConnection && x instanceof XVirtualDevConnection)
			{
 				XVirtualDevConnection xvdc = (XVirtualDevConnection) x;
				if(xvdc.getVirtualDev().getID() == ((XVirtualDevConnection)o).getVirtualDev().getID())
					return findIndexInTable(i);
			}
			else if(o instanceof XFibreChannelDevice && x instanceof XFibreChannelDevice)
			{
  				XFibreChannelDevice xfcd = (XFibreChannelDevice) x;
				if(xfcd.getVirtualDev().getID() == ((XFibreChannelDevice)o).getVirtualDev().getID())
					return findIndexInTable(i);
			}
			else if(o instanceof XISCSIVirtualDevice && x instanceof XISCSIVirtualDevice)
			{
  				XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) x;
				if(xisvd.getVirtualDev().getID() == ((XISCSIVirtualDevice)o).getVirtualDev().getID())
					return findIndexInTable(i);
			}
		}
		return -1;
	}
	
	/**
	 * Counts ticked rows among those shown; ticks saved for hidden rows are not included.
	 */
	private int getSelectionCount()
	{
		int nCount = 0;
		boolean bSelected = true;

		int nRows = table4Devices.getRowCount();
		for(int i = 0; i < nRows; i++)
		{
			bSelected = (Boolean)table4Devices.getValueExAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
			if(bSelected)
				nCount++;
		}
		
		return nCount;
	}
	
	/**
	 * Keeps only the first member of each snapshot group, in place. For example, [A(g5), B, C(g5),
	 * D(g9), E(g9)] loses C in the first pass and E in the second, giving [A, B, D]. Ungrouped
	 * items are never removed.
	 */
	private void consolidateSelectedGroup(Vector selectedList)
	{
		int		i, j;
		int		nStart = 0;
		int		groupID = -1;
        
 		while(nStart < selectedList.size())
		{
			// find the first group
			groupID = -1;
			for(i = nStart; i < selectedList.size(); i++)
			{
				Object o = selectedList.elementAt(i);
				int gid = getGroupID(o);				
				if(gid > 0)
				{
					nStart = i + 1;
					groupID = gid;
					break;
				}
			}

			if(i < selectedList.size() && groupID > 0)
			{
				// delete others in the same group, scan from rear to avoid index change.
				for(j = selectedList.size() - 1; j > nStart - 1; j--)
				{
					Object o = selectedList.elementAt(j);
					int gid = getGroupID(o);				
					if(gid == groupID)
						selectedList.removeElementAt(j);
				}
			}
			else
				nStart = selectedList.size();
 		}
	}
	
	/**
	 * Returns the snapshot group ID of the node's virtual device, or -1 for any other object;
	 * callers treat values of 0 or less as ungrouped.
	 */
	private int getGroupID(Object o)
	{
		if(o instanceof XVirtualDevConnection)
		{
			XVirtualDevConnection	xvdc = (XVirtualDevConnection) o;
			return xvdc.getVirtualDev().getGroupSnapshotID();
		}
		else if(o instanceof XFibreChannelDevice)
		{
			XFibreChannelDevice	xfcd = (XFibreChannelDevice) o;
			return xfcd.getVirtualDev().getGroupSnapshotID();
		}
		else if(o instanceof XISCSIVirtualDevice)
		{
			XISCSIVirtualDevice	xisvd = (XISCSIVirtualDevice) o;
			return xisvd.getVirtualDev().getGroupSnapshotID();
		}
		return -1;
	}
	
	class PanelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == btnSelectAll)
				btnSelectAll_actionPerformed(event);
			else if(object == btnDeSelectAll)
				btnDeSelectAll_actionPerformed(event);
   			else if(object == chkboxAllowDriveSelection)
   			{
 				// Ticks are saved into the cache before the rows are rebuilt, and the buttons are
 				// refreshed afterwards because the row count changes.
 				updateSelection();
				refreshDeviceList();
				enableNext();
   			}
 		}
	}
	
	void btnSelectAll_actionPerformed(ActionEvent event)
	{
		SelectAll(table4Devices, true);
		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		SelectAll(table4Devices, false);
		enableNext();
	}

	/**
	 * Writes straight through setValueAt, so the cell editor and its group spreading are not
	 * involved.
	 */
	private void SelectAll(DataTable theTable, boolean bSelect)
	{
		for(int i = 0; i < theTable.getRowCount(); i++)
			theTable.setValueAt(new Boolean(bSelect), i,0);
	} 
   	/**
   	 * Unassign and Deselect All need at least one tick, and Select All is enabled only while some
   	 * shown row is unticked.
   	 */
   	void enableNext()
   	{
		int nSelectedCount = 0;

		nSelectedCount = getSelectionCount();
		unassignButton.setEnabled(nSelectedCount > 0);
		btnSelectAll.setEnabled(nSelectedCount < table4Devices.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
   	}

	// //////////////////////////////////////////////////////////
	// methods implemented from ITaskProcessor
	// ////////////////////////////////////////////////////////// 
  
	/**
     * Method processTask, called by TaskProcessDialog
	 */
	public int processTask(TaskInfo currentTaskInfo)
	{
		int ret = 0;

		for(int i = 0; i < selectedList.size(); i++)
		{
			Object connDev = selectedList.elementAt(i);
 			String vdevname = "";

			if(connDev instanceof XVirtualDevConnection)
			{
				XVirtualDevConnection	xvdc = (XVirtualDevConnection) connDev;
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guivdc);
				vdevname = xvdc.getVDevName();
 				// The drive checkbox is passed negated; the same flag goes to all three kinds of
 				// delete.
 				ret = guivdc.delete(guisb, false, true, !chkboxAllowDriveSelection.isSelected(), m_taskProcessDlg) ? 0 : -1;
				if(ret != 0)		
				{
 					Global.lastOperation = Global.OP_FAILED;
					break;
				}
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else if(connDev instanceof XFibreChannelDevice)
			{
				XFibreChannelDevice	xfcd = (XFibreChannelDevice) connDev;
 				GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guifcd);
 				vdevname = xfcd.getName();
				ret = guifcd.delete(guisb, false, !chkboxAllowDriveSelection.isSelected(), m_taskProcessDlg) ? 0 : -1;
				if(ret != 0)		
				{				
					Global.lastOperation = Global.OP_FAILED;
					break;
				}
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else if(connDev instanceof XISCSIVirtualDevice)
			{
				XISCSIVirtualDevice	xisvd = (XISCSIVirtualDevice) connDev;
  				GuiISCSIVirtualDevice guiisvd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiisvd);
 				vdevname = xisvd.getVirtualDev() != null ? xisvd.getVirtualDev().getName() : "";
                ret = guiisvd.delete(guisb, false, true, !chkboxAllowDriveSelection.isSelected(), false, m_taskProcessDlg) ? 0 : -1;
 				if(ret != 0)		
				{
 					Global.lastOperation = Global.OP_FAILED;
					break;
				}
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			
			// Reached only when the current item did not fail; the success and failure texts both
			// name the device and the client.
			Global.addStatusMessage(xsc.getUserObject(),
            		Util.formatMessage( XmlNodeStr.StatusMsg_UnassignDeviceSuccess_text,
              				vdevname + "\t"+ xsc.getName(), "\t"),
              				Util.formatMessage( XmlNodeStr.StatusMsg_FailToUnassignDevice_text,
              						vdevname + "\t"+ xsc.getName(), "\t"));

		}		
		// Stays 0 when selectedList is empty.
		currentTaskInfo.m_nStatus = ret;

 		return ret;
	}

	public String getErrorMessage(int err)
	{
		// Gives no error text for any code.
		return "";
	}

	/**
	 * False when there is no bridge, no GUI bridge object or no host; otherwise it reflects the
	 * host's VTL setting.
	 */
	private boolean isVTLApplEnabled()
	{
		if(xsb == null)
			return false;
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		return guisb != null && guisb.getHost() != null && guisb.getHost().isVTLApplEnabled();
    }

	/**
	 * Copies each shown row's tick into field 4 of its cache entry, so a rebuild keeps the user's
	 * choices; rows not shown keep their last saved tick.
	 */
	void updateSelection()
	{
		Boolean bSelected = true;

		int rows = table4Devices.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
			Vector sourceRow = getSourceRow(i);
			if(sourceRow != null)
				sourceRow.setElementAt(new Boolean(bSelected.booleanValue()), 4);
		}
	}
	
   	void refreshDeviceList()
   	{
 		// The current drive checkbox state decides whether library tape drives are included.
 		Vector  devicesList = getAssignedVirtualDevices(xsc, xsb, m_guiNode, chkboxAllowDriveSelection.isSelected());
  		// With a null result the table is not reinitialised and keeps its previous rows.
  		if(devicesList != null)
   			table4Devices.initDataTable(devicesList);
   	}
   	
   	/**
   	 * Reads the hidden INDEX of a table row and returns the matching cache entry, or null when the
   	 * index is outside the cache. For example, a row carrying INDEX 3 returns m_assignedDevsList
   	 * element 3.
   	 */
   	Vector getSourceRow(int tableRow)
   	{
		Integer	nIndex = (Integer)table4Devices.getValueExAt(tableRow, table4Devices.getColumnIndex("INDEX"));
		Vector sourceRow = null;
		if(nIndex.intValue() >= 0 && nIndex.intValue() < m_assignedDevsList.size())
			sourceRow = (Vector) m_assignedDevsList.elementAt(nIndex);
		return sourceRow; 
   	}
}
