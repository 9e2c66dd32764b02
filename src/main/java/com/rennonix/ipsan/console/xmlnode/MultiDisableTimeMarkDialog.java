/*
 * Shows a dialog that lists the time-mark-enabled virtual devices of one SAN or NAS resources
 * node, lets the user tick some of them, and turns time mark off on the ticked ones.
 * getDevicesInfo builds m_DeviceList (each entry is a device plus its status text) and the table
 * rows in the same order, so a table row index is also an index into m_DeviceList. getDeviceStatus
 * writes the status text, and getDeletionStatus reads it to decide which rows may be ticked and
 * how they are coloured. Pressing disable shows a confirmation, then runs
 * MultiDisableTimeMarkProcessor inside a TaskProcessDialog, which writes its result code into
 * m_deleteTaskInfoList[0] for the listener to read. That outcome is kept in m_lastOperation for
 * getOperationStatus.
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
import com.rennonix.ipsan.rpc.BatchDisableTimeMarkArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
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

/**
 * Construction does all the work: both constructors end by calling init, which builds and shows
 * the dialog, so callers read getOperationStatus after construction.
 */
public class MultiDisableTimeMarkDialog extends FSJDialog
{
	//  {
	//  <Multiple Disable Timemark>
	//
	//  +--------------------------------------------------------+
	//  |*| Name                |  size   |   status             |
	//	+--------------------------------------------------------+
	//  |v|  dev_1000           |  800 GB |   enable             |
	//	+--------------------------------------------------------+
	//  |v|  dev_1001           |  800 GB |   enable             |
	//	+--------------------------------------------------------+
	//  |v|  dev_1002           |  800 GB |   enable             |
	//	+--------------------------------------------------------+
	//  |v|  dev_1003           |  800 GB |   enable             |
	//	+--------------------------------------------------------+

	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	Frame m_parent = null;
	JButton disableButton = new JButton(XmlNodeStr.disable_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	/**
	 * Number of ticked rows. getDevicesInfo, the select and deselect buttons and
	 * SelectionCellEditor keep it up to date, and it decides whether disable is enabled.
	 */
	int m_nSelected = 0;
	/**
	 * One entry per table row, each a two-element Vector holding the XVirtualDev and its status
	 * text from getDeviceStatus; every getDevicesInfo call rebuilds it.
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
	/**
	 * 1 when opened on a SAN resources node, 2 on a NAS one; it chooses the device class that the
	 * disable code casts GUI nodes to.
	 */
	int sourceResourceType;
	/**
	 * Whichever of m_guisr or m_guinr was given; it is used to find the bridge and to attach
	 * failure status messages.
	 */
	GuiNode m_guiNode = null;
    JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllResources_text);
    JButton btnSelectAll    = new JButton();
    JButton btnDeSelectAll    = new JButton();
    JLabel lblErrorLegend = new JLabel();
    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();    
    /**
     * Count of time-mark devices whose status is not blocked, counted even when they are hidden;
     * select-all stays enabled while m_nSelected is below it.
     */
    int m_allSelectable = 0;
    /**
     * Created anew for each disable run; the processor sets this dialog's text and writes its
     * result code into element 0 of the list below.
     */
    TaskProcessDialog m_deleteTaskProcessDlg = null;
    TaskInfo[] m_deleteTaskInfoList = null;
	StringBuffer m_failureDevName = new StringBuffer();
    /**
     * Starts as canceled; only the disable action sets it to succeeded or failed.
     */
    int m_lastOperation = Global.OP_CANCELED;
    /**
     * GUI nodes (the devices' user objects) chosen in the last disable run.
     */
    Vector  m_deletedList = null;
    GuiSANBridge   m_guisb = null;
    AccessibilityPackage m_accPkg =
    	((ConsoleFrame) Global.frame).getAccessibilityPackage();
    
    
	/**
	 * sourceResourceType 1 marks SAN mode; m_guisb is set before init because getDeviceStatus
	 * calls it while the rows are built.
	 */
	public MultiDisableTimeMarkDialog( Frame parentFrame, GuiSANResources guisr )
	{
		super( parentFrame, XmlNodeStr.MultiDisableTimeMarkTitle_text, true );
		m_parent   = parentFrame;
		m_guisr    = guisr;
        m_guisb    = GuiUtil.getGuiSANBridge(m_guisr);
		sourceResourceType = 1;
		m_guiNode = m_guisr;
		init();
	}

	/**
	 * sourceResourceType 2 marks NAS mode; the bridge is looked up from the NAS node in the same
	 * way as for SAN.
	 */
	public MultiDisableTimeMarkDialog( Frame parentFrame, GuiNASResources guinr )
	{
		super( parentFrame, XmlNodeStr.MultiDisableTimeMarkTitle_text, true );
		m_parent   = parentFrame;
		m_guinr    = guinr;
        m_guisb    = GuiUtil.getGuiSANBridge(m_guinr);
		sourceResourceType = 2;
		m_guiNode = m_guinr;
		init();
	}

	/**
	 * Builds the whole dialog, wires its listeners and shows it; if no device has time mark on,
	 * only an error box appears and the dialog itself is never made visible.
	 */
	public void init()
	{
        // check if there is any AVD with time mark
        // for disable
        if (!hasDeviceForDisable())
        {
            // The message is filled with the resource type text for sourceResourceType, with tab
            // as the argument separator passed to formatMessage.
            JOptionPane.showMessageDialog(
            	m_parent,
            	Util.formatMessage(XmlNodeStr.NoResourcesForTimeMark_text,
        		XmlUtil.getResourceTypeStr(sourceResourceType),
        		"\t"),
                XmlNodeStr.MultiDisableTimeMarkTitle_text,
                JOptionPane.ERROR_MESSAGE);
            return;
        }
		
		m_chkShowAll.setSelected(false);
		disableButton.setMnemonic((int) XmlNodeStr.MultiDisableTimeMarkDialog_Mnemonic_disableButton.charAt(0));
		// Disable starts off; getDevicesInfo turns it on only when some row is ticked.
		disableButton.setEnabled(false);
		cancelButton.setMnemonic((int) XmlNodeStr.MultiDisableTimeMarkDialog_Mnemonic_cancelButton.charAt(0));
		
		JPanel titlePanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(10, 5, 10, 5);
            }
        };
		JPanel tablePanel = new JPanel();
		JPanel btnPanel   = new JPanel();
		JPanel optPanel   = new JPanel();
        
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
	
		JLabel title = new JLabel(XmlNodeStr.disableTimeMarkInstruction_text);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);
	
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(disableButton);
		btnPanel.add(cancelButton);
	
		//Create the table
		create4DevicesTable();
	
		//Fill in the table with data
		Vector Devicesinfo = getDevicesInfo();
		// getDevicesInfo reads the current ticks from table4Devices, which create4DevicesTable has
		// just made empty, so the first fill starts with nothing ticked.
		if (Devicesinfo != null)
		{
			table4Devices.initDataTable(Devicesinfo);
		}

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.add(spane4Devices, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										GridBagConstraints.WEST,
										GridBagConstraints.BOTH,
										new Insets(8, 10, 0, 10),
										0, 0));
	    tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.BOTH,
										new Insets(8, 10, 10, 10),
										0, 0));        
        // Row 0 of optPanel holds the two select buttons and the show-all box; rows 1 to 3 hold
        // the colour legends, each spanning the full width.
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        optPanel.setLayout(new GridBagLayout());
        optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        optPanel.add(lblWarningLegend, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        // The legend icons use the same colours as StatusCellRenderer: normal for safe rows, error
        // for blocked ones.
        lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));           
        lblNormalLegend.setText(XmlNodeStr.DisableTimeMarkWithoutOption_text);
        lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
        lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
        lblErrorLegend.setText(XmlNodeStr.UnableDisableTimeMark_text);
        lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);
		getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(btnPanel, java.awt.BorderLayout.SOUTH);
		
		// Toggling show-all rebuilds the rows; getDevicesInfo carries ticks over by device name,
		// so a ticked row stays ticked if it is still listed.
		m_chkShowAll.addActionListener(
			new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Vector info = getDevicesInfo();
                    table4Devices.initDataTable(info);
                    setButtonStatus();
                }
            }
        );
        
		cancelButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						setVisible(false);
					}
				});
		
        btnSelectAll.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Only rows that pass isSelectable (status not blocked) are ticked, and
                    // m_nSelected is recounted from those; for example, five rows with two blocked
                    // give m_nSelected 3.
                    m_nSelected = 0;
                    int count = table4Devices.getRowCount(); 
                    for (int i = 0; i < count; i++)
                    {
                        if (m_chkboxSelection.isSelectable(i))
                        {
                            m_nSelected++;
                            table4Devices.setValueAt(Boolean.TRUE, i,
                                    table4Devices.getColumnIndex("*"));                        
                        }               
                    }
                    disableButton.setEnabled(m_nSelected > 0);  
                    setButtonStatus();
                }
            });

        btnDeSelectAll.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Clears the tick on every selectable row and zeroes the count, which also
                    // switches off disable and deselect-all.
                    int count = table4Devices.getRowCount(); 
                    for (int i = 0; i < count; i++)
                    {
                        if (m_chkboxSelection.isSelectable(i))
                        {
                            table4Devices.setValueAt(Boolean.FALSE, i,
                                    table4Devices.getColumnIndex("*"));                        
                        }
                    }
                    m_nSelected = 0;
                    disableButton.setEnabled(m_nSelected > 0);
                    setButtonStatus();                    
                }
            });
        
        
		disableButton.addActionListener(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{							
					        // Hides the dialog first, so every later return leaves it closed; if
					        // the current SAN bridge's isConfigChanged reports true for this
					        // dialog, nothing is disabled.
					        setVisible(false);
					        if (Global.currentGuiSANBridge != null &&
					            ((GuiSANBridge) Global.currentGuiSANBridge).
					                isConfigChanged(MultiDisableTimeMarkDialog.this))
					        {
					            return;
					        }
					        StringBuffer warning = new StringBuffer();
					        m_deletedList = new Vector();
					        Vector nameList = new Vector();
					        // Reads ticks straight from the table and maps row i to m_DeviceList
					        // element i, which works because getDevicesInfo builds both in the
					        // same order.
					        int nRows = table4Devices.getRowCount();
					        for (int i = 0; i < nRows; i ++)
					        {
					            Boolean bSelected = (Boolean) table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
					            // Get all add_info from selected table
					            if (bSelected)
					            {
					                Vector row = (Vector) m_DeviceList.elementAt(i);
					                XVirtualDev xvd = (XVirtualDev) row.elementAt(0);
					                // Keeps the device's user object, which the processor and the
					                // status loop below cast to a GUI node.
					                m_deletedList.add(xvd.getUserObject());
					                nameList.add(xvd.getName());
					            }
					        }
					        String str = null;
					        if( warning.length() == 0)
					        {
					            str =
					                Util.formatMessage(
					                    XmlNodeStr
					                        .DisableTimeMarkGroupDevice_Confirmation_text,
					                    "<p>", "\t");
					        }
					        // The chosen names appear in a three-row list inside the confirmation
					        // box; cancelling it returns with nothing changed.
					        JList devList = new JList(nameList);
					        devList.setBackground(SystemColor.control);
					        devList.setVisibleRowCount(3);
					        devList.setRequestFocusEnabled(false);
					        JScrollPane devPane =
					            new JScrollPane(devList)
					            {
					                public Insets getInsets()
					                {
					                    return new Insets(5, 5, 5, 5);
					                }
					            };
					        ConfirmDialog confirmDialog =
					            new ConfirmDialog(Global.frame, null, str, devPane);
					        confirmDialog.show();
					        if (!confirmDialog.isOKClicked())
					        {
					            return;
					        }
					        // disable time mark on selected devices
					        m_deleteTaskInfoList = new TaskInfo[1];
					        m_deleteTaskInfoList[0] = new TaskInfo(0, null, "");
					        m_deleteTaskProcessDlg =
					            new TaskProcessDialog(
					                Global.frame,
					                XmlNodeStr.GuiSANBridge_title,
					                new MultiDisableTimeMarkProcessor(m_deletedList),
					                m_deleteTaskInfoList);
					        m_deleteTaskProcessDlg.show();
					        // Result codes: 0 success; 1 transaction could not be started; 2
					        // device lookup, local save or RPC exception failure; a negative value
					        // is an RPC error code.
					        if (m_deleteTaskInfoList[0].m_nStatus == 0)
					        {
					            for (int i = 0; i < m_deletedList.size(); i++)
					            {
					                GuiNode guinode = (GuiNode) m_deletedList.elementAt(i);
					                XVirtualDev xvd = null;
					                if ( sourceResourceType == 1)
					                	xvd = ((GuiVirtualDev)guinode).xvd;
					                else if ( sourceResourceType == 2)
					                	xvd = ((GuiNASDevice)guinode).xvd;                	
					                if (xvd == null)
					                    return;
					                // Each device gets its own success line naming the device and
					                // its ID, joined with a tab for formatMessage.
					                Global.addStatusInfo(
					                    guinode,
					                    Util.formatMessage(
					                        XmlNodeStr
					                            .StatusMsg_DisableTimeMarkResourceSuccess_text,
					                        xvd.getName()
					                            + "\t"
					                            + xvd.getID(),
					                        "\t"),
					                    0);
					            }
					            m_lastOperation = Global.OP_SUCCEEDED;
					        } 
					        else if (
					            m_deleteTaskInfoList[0].m_nStatus == 1)
					        {
					            // A begin-transaction failure shows an error but leaves
					            // m_lastOperation unchanged.
					            JOptionPane.showMessageDialog(
					                Global.findTopMostActiveWindow(),
					                CommonStr.BeginTransactionFailed_text,
					                XmlNodeStr.IPStorConsole_title,
					                JOptionPane.ERROR_MESSAGE);
					        } 
					        else if (
					            m_deleteTaskInfoList[0].m_nStatus == 2)
					        {
					            m_lastOperation = Global.OP_FAILED;
					            Global.addStatusInfo(
					                m_guiNode,
					                XmlNodeStr.StatusMsg_FailToMultiDisableTimeMark_text,
					                0);
					            // Status 2 passes a fixed error code to the dialog, while a
					            // negative status passes the RPC result itself.
					            new ErrorMessageDialog(
					                Global.frame,
					                XmlNodeStr.IPStorConsole_title,
					                150994947);
					        } 
					        else if (m_deleteTaskInfoList[0].m_nStatus < 0)
					        {
					            m_lastOperation = Global.OP_FAILED;
					            Global.addStatusInfo(
					                m_guiNode,
					                XmlNodeStr.StatusMsg_FailToMultiDisableTimeMark_text,
					                0);
					            new ErrorMessageDialog(
					                Global.frame,
					                XmlNodeStr.IPStorConsole_title,
					                m_deleteTaskInfoList[0].m_nStatus);
					        }
						}
					});
        
		// Sets the initial button state from the rows just loaded, makes disable the Enter default
		// and orders focus as table, disable, cancel.
		setButtonStatus();
		getRootPane().setDefaultButton(disableButton);
		table4Devices.requestFocus();
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(disableButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		setFocusTraversalPolicy(focusPolicy);
		setResizable(true);
		pack();
		
		Util.centerWindow(m_parent, this);

		// Shown last, after pack and centring, so the dialog appears at its final size and
		// position.
		setVisible(true);
	}

	/**
	 * Task run by TaskProcessDialog; devices holds the GUI nodes from the disable action, and the
	 * result goes out both as the return value and through the outer m_deleteTaskInfoList.
	 */
	public class MultiDisableTimeMarkProcessor implements ITaskProcessor
	{
	    Vector  devices;
	    public MultiDisableTimeMarkProcessor(Vector v)
	    {
	        devices = v;
	    }

		/**
		 * Ignores currentTaskInfo and writes into m_deleteTaskInfoList[0], which the disable
		 * listener reads once the task dialog returns.
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{		    
			m_deleteTaskInfoList[0].m_nStatus = multiDisableTimeMark();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		/**
		 * No per-code text is supplied; an empty string is returned for every code.
		 */
		public String getErrorMessage(int nErrorCode)
		{
			return "";
		}

		/***************************************************************************
		 * Turns off time mark on every selected device, then saves the
		 * configuration locally or sends it to the server.
		 * 
		 * @return 0 on success, 1 if the transaction could not be started,
		 *         otherwise an error code.
		 */
		private int multiDisableTimeMark()
		{
		    // Updates the running task dialog's text, so m_deleteTaskProcessDlg must already be
		    // assigned when the task starts.
		    m_deleteTaskProcessDlg.setDialogText(
		        XmlNodeStr.GuiSANResources_MultiDisableTimeMark_msg);
		    // IDs are gathered in list order for the remote batch call.
		    int[] id = new int[devices.size()];
		    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		    SANHost sanHost = guisb.getHost();
		    int size = devices.size();
		    for (int i = 0; i < size; i++)
		    {		      
		        GuiNode guinode = (GuiNode) devices.elementAt(i);
                XVirtualDev xvd = null;
                if ( sourceResourceType == 1)
                	xvd = ((GuiVirtualDev)guinode).xvd;
                else if ( sourceResourceType == 2)
                	xvd = ((GuiNASDevice)guinode).xvd;                	
                // A GUI node that yields no XVirtualDev aborts the whole batch with code 2.
                if (xvd == null)
                {
                    guisb.abort();
                    return 2;
                }
                // Time mark is switched off in the in-memory XML, with the previous change count
                // set to -1 and the change count to 0, before anything is saved.
                xvd.setTimemarkEnabled(false);
                xvd.setPrevChangeCount(-1);
                xvd.setChangeCount(0);
		        id[i] = xvd.getID();
		    }
		    
		    // Local XML: write the configuration and commit, or abort and return 2; no transaction
		    // is begun on this path.
		    if( !Global.isRemoteXML )
		    {
			if( GuiUtil.saveConfiguration( guisb ) )
			{
			    guisb.commit();
			    return 0;
			}
                    guisb.abort();
			return 2;
                  }
                  else
                  {
		    // Remote XML: a transaction must open (return 0) before the RPC; otherwise the bridge
		    // aborts and the method returns 1.
		    int ret = guisb.beginTransaction(0);
		    if (ret != 0)
		    {
		        guisb.abort();
		        return 1;
		    }		    
		    // The batch call carries the host handle, the device IDs and the whole configuration
		    // XML as bytes in the platform default charset.
		    BatchDisableTimeMarkArgs args =
		        new BatchDisableTimeMarkArgs(
		                sanHost.getHandle(),
		                id,
		                GuiUtil.getEntireXML(guisb).getBytes());
		    try
		    {			
			ret = sanHost.getRPCServer().SANConsoleRPCBatchDisableTimeMark_1(args);
		        // A negative RPC result is returned unchanged after the transaction is aborted and
		        // ended; zero or positive counts as success.
		        if (ret < 0)
		        {
		            guisb.abort();
		            guisb.endTransaction();
		            return ret;
		        }
		    }
		    catch (Exception ex)
		    {                
		        // Any exception from the call becomes code 2, after the transaction is aborted and
		        // ended.
		        ex.printStackTrace();
		        guisb.abort();
		        guisb.endTransaction();
		        return 2;
		    }
		    // On success the bridge commits before the transaction is ended.
		    guisb.commit();
		    guisb.endTransaction();
		    return 0;
            }
		}
	}

	/**
	 * If any listed row is blocked (such rows are listed only with show-all on), both select
	 * buttons are disabled. Otherwise select-all is on while fewer than m_allSelectable rows are
	 * ticked, and deselect-all while at least one is; for example, 2 of 3 ticked enables both.
	 */
	private void setButtonStatus()
	{
	    int size = m_DeviceList.size();	    
	    for (int i = 0; i < size; i++)
        {
            Vector v = (Vector) m_DeviceList.elementAt(i);
            if (getDeletionStatus((String) v.elementAt(1)) == 0)
            {
                btnSelectAll.setEnabled(false);
                btnDeSelectAll.setEnabled(false);
                return;
            }
        }  
	    btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
	    btnDeSelectAll.setEnabled(m_nSelected > 0);
	}
	
	/**
	 * Builds the status text that getDeletionStatus later parses. Missing write access returns
	 * that text alone; otherwise snapshot-group membership and existing TimeViews are joined with
	 * ", ", and the safe-disable text is used only when neither applies. For example, a group
	 * member with TimeViews gets both texts, which classifies as blocked.
	 */
	private String getDeviceStatus(
	    XVirtualDev  xvd)
    {       
	    StringBuffer status = new StringBuffer();
	    
	    if (!m_guisb.hasResourceWriteAccess(xvd, true))
	    {
	        status.append(XmlNodeStr.NoResourceWriteAccess_text);
	        return status.toString();
	    }                
        if (xvd.inSnapshotGroup())
        {
            if (status.length() > 0) status.append(", ");
            status.append(XmlNodeStr.SnapshotGroupMember_text);            
        }
        
        // TimeViews are looked up by device ID on the bridge's XSANBridge node, in NAS mode as
        // well.
        XSANBridge  xsb = (XSANBridge)
            GuiUtil.getGuiSANBridge(m_guiNode).getXNode();
        Vector tvList = xsb.getTimeViewList(xvd.getID());
        if (tvList.size() > 0)
        {
            if (status.length() > 0) status.append(", ");
            status.append(XmlNodeStr.HasTimeviews_text);            
        }         
        if (status.length() == 0)
        {
            status.append(XmlNodeStr.safeDisable_text);
        }
        return status.toString();
    }
	
	/**
	 * Rebuilds m_DeviceList and returns matching table rows (tick, name, size in MB, status).
	 * Ticks carry over by name: names ticked in the current table are ticked again in the new
	 * rows, and m_nSelected and m_allSelectable are recounted from zero.
	 */
	public Vector getDevicesInfo()
	{
		Enumeration       enumSS = null;
		if (m_guisr != null)
		{
			m_xsr = m_guisr.xsr;
			enumSS   = m_xsr.enumVirtualDevs();
		}
		else if (m_guinr != null)
		{
			m_xnr = m_guinr.xnr ;
			enumSS   = m_xnr.enumVirtualDevs();
		}
		XVirtualDev xss = null;
		String status = null;
		int nRows = table4Devices.getRowCount();
		Vector vctName = new Vector();
		m_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;

		// Reads the ticks before the rows are replaced; at this point the table still shows the
		// previous list.
		for (int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean) table4Devices.getValueAt(i,
												table4Devices.getColumnIndex("*"));
			if (bSelected.booleanValue())
			{
				vctName.add( (String) (table4Devices.getValueAt(i,
						table4Devices.getColumnIndex(XmlNodeStr.Name_text))));
			}
		}
		
		while (enumSS.hasMoreElements())
		{
			xss = (XVirtualDev) enumSS.nextElement();
            // Devices with time mark already off are never listed.
            if( !xss.getTimemarkEnabled() )
               continue;
            status = getDeviceStatus(xss);
            // Non-blocked devices always count toward m_allSelectable and are always listed;
            // blocked ones are listed only with show-all on.
            if (getDeletionStatus(status) != 0)
            {
                m_allSelectable++;
            } 
			else if (!m_chkShowAll.isSelected()) 
			{
			    continue;            
			}

			Vector row = new Vector();
			row.add( xss );
			row.add( status );

			m_DeviceList.add( row );
		}

		Vector list = new Vector();
		for (int i = 0; i < m_DeviceList.size(); i++)
		{
			Vector row = new Vector();
			Vector xssInf= (Vector)m_DeviceList.elementAt( i );
			xss = (XVirtualDev) xssInf.elementAt( 0 );

			int j = 0;
			// Linear search of the carried-over names: a match ticks the row and counts it, and j
			// reaching the end means no match.
			for (;j < vctName.size(); j++)
			{
			    if (xss.getName().compareTo( (String) (vctName.elementAt(j))) == 0)
				{
					m_nSelected++;
					row.add( new Boolean( true ) );
					break;
				}
			}

			if (j >= vctName.size() )
				row.add( new Boolean( false ) );
			row.add( xss.getName());
			XGeometry xgeo = xss.getGeometry();
			if (xgeo != null)
			{
				// The size column holds Util.toMB of the geometry size; a device without geometry
				// gets a null cell.
				row.add(new Long( Util.toMB(xgeo.getSize())));
			}
			else
			{
				System.out.println("no geometry");
				row.add(null);
			}

			row.add( (String) xssInf.elementAt( 1 ) );

			list.add( row );
		}

		// Disable is enabled only when some carried-over tick survived the rebuild.
		disableButton.setEnabled(m_nSelected > 0);
		
		return list;
	}        
    

	// Create the device selection table

    public void create4DevicesTable()
    {
        // Column "*" is the tick box, and every later getColumnIndex("*") lookup depends on that
        // name; the other three columns show name, size and status text.
        DataTableColumns columnsSANDev = new DataTableColumns();
        columnsSANDev.addColumn("*", Boolean.class,
			2, 15, 15);
        columnsSANDev.addColumn(XmlNodeStr.Name_text, String.class,
			0, 50, 50);
        columnsSANDev.addColumn(XmlNodeStr.Size_text, Long.class,
			0, 20, 20);
        columnsSANDev.addColumn(XmlNodeStr.Status_text, String.class,
			0, 200, 200);
        
        DataTableInfo tableInfo4Devices = new DataTableInfo(
            		new Dimension(512, 118),
            		4, 1, columnsSANDev,
					0);        
        table4Devices = new DataTable(tableInfo4Devices);
        table4Devices.setIsManagingFocus(false);
        table4Devices.setBorder(bevelBorderLowered);
        spane4Devices = new JScrollPane(table4Devices);
        
        selectionBk_hasFocus = table4Devices.setSelectionBackground(
        		m_accPkg.getDataTableNoHighlightColor(),
				true);
        selectionBk_hasNoFocus = table4Devices.setSelectionBackground(
        		m_accPkg.getDataTableNoHighlightColor(),
				false);

        // isSelectable maps a row back to m_DeviceList and refuses blocked rows; select-all and
        // deselect-all consult it.
        m_chkboxSelection = new MultiSelectionCheckBox(table4Devices,
        		table4Devices.getColumnIndex("*"))
        {
            public boolean isSelectable(final int row)
            {
                Vector v = (Vector) m_DeviceList.elementAt(row);
                return (getDeletionStatus((String) v.elementAt(1)) != 0);
            }
        };

        // The editor wraps the same checkbox, so its getCellEditorValue sees the box state after a
        // click.
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"),
		    cellEditorSelection);

        m_chkboxSelection.addMultiSelectionListener();
        
        cellRendererSelection = table4Devices.createSelectionCellRenderer(
			new JCheckBox());
        table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"),
		    cellRendererSelection);

		// Editing starts on one click, so a single click toggles a tick.
		cellEditorSelection.setClickCountToStart(1);
        TableColumnModel tcm = table4Devices.getColumnModel();
        tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(15);
        // Row selection colours are set to the plain table colours, so selecting a row does not
        // highlight it.
        table4Devices.setSelectionForeground(table4Devices.getForeground());
        table4Devices.setSelectionBackground(table4Devices.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
		    selectionBk_hasNoFocus);
        
        // Status cells get a coloured icon for each row from getStatusColor.
        StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
        tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);
    }
    
    /**
     * Turns a status string from getDeviceStatus into a class: 2 means it can be disabled with no
     * side effect, 0 means it is blocked, 1 means anything else. A device without
     * write access gets only NoResourceWriteAccess_text, which gives 0. The safeDisable_text test
     * runs first, so it wins over any other text in the string. Row selectability, button state
     * and row colour all depend on this mapping.
     */
    private int getDeletionStatus(String status)
    {
        if (status.indexOf(XmlNodeStr.safeDisable_text) >= 0)
        {
            return 2;   
        } 
        else if ((status.indexOf(XmlNodeStr.HasTimeviews_text) >= 0) 
            		|| (status.indexOf(XmlNodeStr.SnapshotGroupMember_text) >= 0)
            		|| (status.indexOf(XmlNodeStr.NoResourceWriteAccess_text) >= 0))
        {
            return 0;   
        } 
        else
        {
            return 1;   
        }
    }
    
    /**
     * Maps getDeletionStatus of the row's status text to a colour: 2 normal, 1 warning, 0 error.
     */
    private Color getStatusColor(final int row)
    {
        Vector v = (Vector) m_DeviceList.elementAt(row);
        int status = getDeletionStatus((String) v.elementAt(1));
        if (status == 2)
        {
            return ColorTable.getNormalColor();
        } 
        else if (status == 1)
        {
            return ColorTable.getWarningColor();
        } 
        else
        {
            return ColorTable.getErrorColor();
        }        
    }

	/**
	 * Checkbox editor for the tick column that also keeps m_nSelected and the buttons up to date
	 * on each edit.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * For a blocked row the box is unticked, an error message lists each comma-separated
		 * reason from the status text on its own line, and FALSE is stored without changing the
		 * count. Otherwise the box's new state adds one to or removes one from m_nSelected.
		 */
		public Object getCellEditorValue()
		{
            Vector v = (Vector) m_DeviceList.elementAt(table4Devices.getEditingRow());
            int status = getDeletionStatus((String) v.elementAt(1));
            if (status == 0)
            {
                m_chkbox.setSelected(false);
                StringTokenizer tokenizer = new StringTokenizer(
                    (String) v.elementAt(1), ",");
                String msg = XmlNodeStr.DisableTimeMark_DeviceOptions_text;
                while (tokenizer.hasMoreTokens())
                {
                    msg += "\n    - " + tokenizer.nextToken().trim();   
                }
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    msg,
                    XmlNodeStr.IPStorConsole_title,
                    JOptionPane.ERROR_MESSAGE);                
                return Boolean.FALSE;
            }                
			if (m_chkbox.isSelected())
				m_nSelected++;
			else
				m_nSelected--;

			disableButton.setEnabled(m_nSelected > 0);
			setButtonStatus();
			return (new Boolean(m_chkbox.isSelected()));
		}
	}

	/**
	 * The listener does nothing on stop or cancel; the edit bookkeeping happens in
	 * getCellEditorValue.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
		
	}

	/**
	 * Default text renderer plus a small coloured icon chosen by row.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer
	{
	    public StatusCellRenderer()
        {
	        super();
	    }
	    
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int col)
        {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, 
                value, isSelected, hasFocus, row, col);
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1 ))); 
            // A new icon is made on each render call, using the renderer's background for the icon
            // background.
            Color iconColor = getStatusColor(row);
            // create new icon
            ImageIcon icon = Util.createIcon(m_parent,
                    SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
                    iconColor,
                    getBackground());
            label.setIcon(icon);
            return label;
        }	    
	}
	
	/**
	 * OP_CANCELED unless a disable run ended in success or in a failure code other than 1.
	 */
	public int getOperationStatus()
	{
	    return m_lastOperation;
	}

	/**
	 * Sets m_xsr or m_xnr as a side effect; returns true at the first device with time mark on,
	 * and false when none has it.
	 */
	public final boolean hasDeviceForDisable()
	{
	    Enumeration enumSS = null;
	    if (m_guisr != null)
	    {
	        m_xsr = m_guisr.xsr;
	        enumSS   = m_xsr.enumVirtualDevs();
	    }
	    else if (m_guinr != null)
	    {
	        m_xnr = m_guinr.xnr;
	        enumSS   = m_xnr.enumVirtualDevs();
	    }
	    while (enumSS.hasMoreElements())
	    {
	        XVirtualDev xvd = (XVirtualDev) enumSS.nextElement();	        
	        if (xvd.getTimemarkEnabled())
	        {
	            return true;
	        }
	    }
	    return false;
	}
}
