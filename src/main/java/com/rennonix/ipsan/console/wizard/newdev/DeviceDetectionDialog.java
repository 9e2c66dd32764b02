/*
 * Shows a modal dialog listing the physical devices found on one SAN bridge, and lets the user
 * claim or prepare the selected disk, start a SAN/NAS configuration wizard, or close. The
 * constructor loads a PhysicalDeviceList from the bridge's XSANBridge node and fills a DataTable
 * whose trailing columns carry each row's device GUID. It also wires one action listener to all
 * four buttons. Each action first checks the server configuration through isActionAllowed and then
 * acts on the device found by GUID. Afterwards refreshSANBridge re-reads the bridge node, and
 * setButtonState works out again which buttons apply to the selected row. Callers run
 * showProcessDialog, which blocks until the dialog closes, then read getDisplayOption.
 */
package com.rennonix.ipsan.console.wizard.newdev;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTablePanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ISANConfigWizard;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.IPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The result state lives in m_nSelection and m_nDisplayOption, which are written only by the close
 * and create paths just before the dialog is disposed.
 */
public class DeviceDetectionDialog extends FSJDialog
{
	/**
	 * Values of m_nSelection: YES is recorded only when Create is pressed and no wizard was passed
	 * in; every other way out records NO.
	 */
	public static final int SELECTION_OPTION_NO 			= 0;

	public static final int SELECTION_OPTION_YES 			= 1;

	/**
	 * Values of m_nDisplayOption: a ticked checkbox maps to NO and an unticked one to YES.
	 */
	public static final int DISPLAY_OPTION_NO 				= 0;

	public static final int DISPLAY_OPTION_YES				= 1;
	
	/**
	 * Left and right inset, in pixels, for the rows inside panelContainer.
	 */
	public static final int DEFAULT_MARGIN					= 22;

	static final int VERTICAL_SPACE = 5;

	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JPanel panelHeading = new JPanel();

	JLabel lblHeading = new JLabel();

	JPanel panelActions = new JPanel();

	JButton btnClaimDisk = new JButton();

	JButton btnPrepareDisk = new JButton();
	
	JButton btnCreateSAN = new JButton();

	JButton btnClose = new JButton();

	DataTableColumns columnsPDevices = new DataTableColumns();

	DataTable tableNewPhysicalDevices = null;

	JCheckBox chkboxDisplayOption = new JCheckBox();

	DataTablePanel panelContainer = new DataTablePanel(chkboxDisplayOption, btnClose);

	JLabel lblSubTitle = new JLabel();

	JTextArea txtInstruction = new JTextArea();
	
	private Frame m_parentFrame = null;

	/**
	 * Replaced with the bridge's current XNode by refreshSANBridge and setButtonState, so lookups
	 * after an action see the updated configuration.
	 */
	XSANBridge m_SANBridge = null;
	
	GuiSANBridge m_guiSANBridge = null;

	PhysicalDeviceList m_physicalDeviceList = null;

	ISANConfigWizard m_sanConfigWizard = null;
	
	Font m_font = ConsoleFontTable.Dialog_Bold_11;

	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;

	Font m_headingfont = ConsoleFontTable.Dialog_Plain_16;

	Color m_textColor = ConsoleFontTable.getFontColor();

	int m_nSelection = SELECTION_OPTION_NO;

	int m_nDisplayOption = DISPLAY_OPTION_YES;

	/**
	 * Column indexes, set in the constructor from the column count; with six columns they end up
	 * as 0, 3, 4 and 5.
	 */
	int m_nColDevName = 0;
	
	int m_nColDevCategory = 0;
	
	int m_nColDevID = 0;
	
	int m_nColDevType = 0;
	
	PDTableCellRenderer deviceTableCellRenderer = null;

	JPanel basePanel = new JPanel();
	
	public DeviceDetectionDialog(Frame parentFrame, GuiSANBridge guisb, ISANConfigWizard sanConfigWizard)
	{
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_guiSANBridge = guisb;
		m_SANBridge = (XSANBridge)m_guiSANBridge.getXNode();
		m_sanConfigWizard = sanConfigWizard;

		// The device list is loaded before the table is built so that its rows can seed the table
		// below.
		m_physicalDeviceList = new PhysicalDeviceList(m_SANBridge);
		m_physicalDeviceList.loadPhysicalDevices(1, 0);

		this.setModal(true);
		this.setResizable(true);

		setTitle(m_parentFrame.getTitle());
		// The close box does nothing by itself; newDevWindow routes it through
		// btnClose_actionPerformed so the results are still recorded.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		basePanel.setLayout(new BorderLayout());

		this.getContentPane().add(basePanel, null);

		setVisible(false);
		
		lblHeading.setOpaque(true);
		lblHeading.setFont(m_headingfont);
		lblHeading.setText(NewDevStr.new_device_detection_text + "  (" + m_guiSANBridge.getHostname() + ")");
		panelHeading.setLayout(new GridBagLayout());
		panelHeading.add(lblHeading, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(4, 0, 0, 4), 0, 0));
		
		basePanel.add("North", panelHeading); 

		panelContainer.setLayout(new GridBagLayout());
		panelContainer.setBorder(bevelBorderRaised);
		basePanel.add("Center", panelContainer);
		
		lblSubTitle.setText(m_guiSANBridge.isAnexTEK() ? 
			NewDevStr.lblSubTitleNAS_text : NewDevStr.lblSubTitle_text);
		if (!isDisplayOnly())
			panelContainer.add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class,
				0, 120, 120);
		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class,
				0, 50, 50);
		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
				0, 40, 40);
		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_Category, String.class,
				0, 130, 130);
		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class,
				0, 100, 100);
		columnsPDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceType, Integer.class,
				0, 100, 100);
		// size() - 2 makes 4 of the 6 columns visible and leaves device ID and device type last;
		// the handlers read the GUID from the ID column with getValueExAt.
		columnsPDevices.setVisibleColumns(columnsPDevices.size() - 2);

		m_nColDevName = 0;
		// With six columns: category is 6 - 3 = 3, device ID is 6 - 2 = 4, device type is 6 - 1 =
		// 5. These three columns must stay last, or the indexes point at the wrong data.
		m_nColDevCategory = columnsPDevices.size() - 3;
		m_nColDevID = columnsPDevices.size() - 2;
		m_nColDevType = columnsPDevices.size() - 1;

		// The renderer draws the name column and is given the ID column index and the bridge;
		// refreshSANBridge hands it each new bridge node.
		deviceTableCellRenderer = new PDTableCellRenderer(m_nColDevName, m_nColDevID, 
			m_SANBridge);

		DataTableInfo tableInfoPDevices = new DataTableInfo(
			new Dimension(512, 140), 
			2,
			1, 
			columnsPDevices, 
			0);

		tableNewPhysicalDevices = new DataTable(tableInfoPDevices);
		tableNewPhysicalDevices.setColumnRenderer(m_nColDevName, deviceTableCellRenderer);
		tableNewPhysicalDevices.setBorder(bevelBorderLowered);

		JScrollPane spaneNewPhysicalDevices = new JScrollPane(tableNewPhysicalDevices);
		panelContainer.add(spaneNewPhysicalDevices, 
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		Vector tableRows = m_physicalDeviceList.getPhysicalDeviceList(4);
		// Row 0 is selected only when rows exist; with an empty table no row is selected.
		if (tableRows.size() > 0)
		{
			tableNewPhysicalDevices.initDataTable(tableRows);
			tableNewPhysicalDevices.setRowSelectionInterval(0, 0);
		}
		// The listener is attached after the initial selection, so the selection of row 0 does not
		// reach it; setButtonState is called explicitly at the end of the constructor instead.
		tableNewPhysicalDevices.getSelectionModel().addListSelectionListener(new DeviceListSelectionListener());
		
		txtInstruction.setText(m_guiSANBridge.isAnexTEK() ?
			NewDevStr.txtInstructionNAS_text : NewDevStr.txtInstruction_text);
		txtInstruction.setFont(m_font);
		txtInstruction.setForeground(m_textColor);
		txtInstruction.setOpaque(false);
		txtInstruction.setEditable(false);
		txtInstruction.setDisabledTextColor(m_textColor);
		// Disabled and not editable so the text reads as a label; the disabled and selected
		// colours match the normal text colour so it is not greyed out.
		txtInstruction.setEnabled(false);
		txtInstruction.setSelectedTextColor(m_textColor);
		txtInstruction.setLineWrap(true);
		txtInstruction.setWrapStyleWord(true);
		if (!isDisplayOnly())
			panelContainer.add(txtInstruction, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		chkboxDisplayOption.setText(NewDevStr.chkboxDisplayOption_text);
		chkboxDisplayOption.setForeground(m_textColor);
		chkboxDisplayOption.setOpaque(false);

		panelActions.setLayout(new GridBagLayout());
		basePanel.add("South", panelActions);

		btnClaimDisk.setBorder(bevelBorderRaised);
		btnClaimDisk.setText(NewDevStr.btnClaimDisk_text);
		// The first character of the localized mnemonic string becomes the key.
		btnClaimDisk.setMnemonic((int) NewDevStr.btnClaimDisk_mnemonic.charAt(0));
		if (!isDisplayOnly())
			panelActions.add(btnClaimDisk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 10), 8, 6));

		btnPrepareDisk.setBorder(bevelBorderRaised);
		btnPrepareDisk.setText(NewDevStr.btnPrepareDisk_text);
		btnPrepareDisk.setMnemonic((int) NewDevStr.btnPrepareDisk_mnemonic.charAt(0));
		if (!isDisplayOnly())
			panelActions.add(btnPrepareDisk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 10), 8, 6)); 
			
		btnCreateSAN.setBorder(bevelBorderRaised); 
		btnCreateSAN.setText(m_guiSANBridge.isAnexTEK() ? NewDevStr.btnCreateNAS_text : NewDevStr.btnCreateSAN_text);
		btnCreateSAN.setMnemonic(m_guiSANBridge.isAnexTEK() ? (int) NewDevStr.btnCreateNAS_mnemonic.charAt(0) : (int) NewDevStr.btnCreateSAN_mnemonic.charAt(0));
		// Create is enabled when the bridge has no conf volume, or when its conf volume is active.
		btnCreateSAN.setEnabled(! m_guiSANBridge.hasConfVol() || m_guiSANBridge.hasActiveConfVol());
	    // Hidden only when SAN resources are off globally and the host has both the VTL appliance
	    // enabled and FC; otherwise shown.
	    btnCreateSAN.setVisible(Global.isSANResourcesEnabled || 
	    		!m_guiSANBridge.getHost().isVTLApplEnabled() || 
	    		!m_guiSANBridge.getHost().hasFC());
	    if (!isDisplayOnly())
	    	panelActions.add(btnCreateSAN, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
		    	GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 10), 8, 6)); 

		btnClose.setBorder(bevelBorderRaised);
		btnClose.setText(NewDevStr.btnClose_text);
		btnClose.setMnemonic((int) NewDevStr.btnClose_mnemonic.charAt(0));
		panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0), 8, 6));

		// newDevAction dispatches on the event source, so a button reaches its handler only if it
		// is registered with this listener here.
		newDevWindow anewDevWindow = new newDevWindow();
		addWindowListener(anewDevWindow);
		newDevAction lnewDevAction = new newDevAction();

		btnClose.addActionListener(lnewDevAction);	
		btnCreateSAN.addActionListener(lnewDevAction);
		btnPrepareDisk.addActionListener(lnewDevAction);
		btnClaimDisk.addActionListener(lnewDevAction);

		setButtonState();

		pack();
	}

	/**
	 * Meaningful only after the dialog has closed; before then it holds the default
	 * DISPLAY_OPTION_YES.
	 */
	public int getDisplayOption()
	{
		return m_nDisplayOption;
	}

	/**
	 * Because the dialog is modal, show blocks until a close or create path hides it, so the
	 * returned selection is final.
	 */
	public int showProcessDialog()
	{
		btnPrepareDisk.requestFocus();
		show();
		return m_nSelection;
	}

	/**
	 * Registers the dialog as a popup of the bridge for as long as it is up; the removal runs only
	 * after the modal show returns.
	 */
	public void show()
	{
		Util.centerWindow(m_parentFrame, this);
		IPopupTracker guisb=null;
		if (m_guiSANBridge !=null) {
			m_guiSANBridge.addPopupWindow(this);
		}
		super.show();
		if (m_guiSANBridge !=null) {
			m_guiSANBridge.removePopupWindow(this);
		}
	}

	class newDevWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Reacts only to this dialog's own closing event.
			if (object == DeviceDetectionDialog.this)
				DeviceDetectionDialog_windowClosing(event);
		}
	}

	/**
	 * Treats the close box exactly like Close: selection NO and the checkbox state are recorded
	 * before disposal.
	 */
	void DeviceDetectionDialog_windowClosing(WindowEvent event)
	{
		try
		{
			btnClose_actionPerformed(null);
		}
		catch(Exception exception) { }
	}

    void exitDialog()
    {
        try
        {
        	endDialog();
        }
		catch(Exception exception) { }
    }

    /**
     * Hides and then disposes the window, which lets the blocked show call in showProcessDialog
     * return.
     */
    void endDialog()
    {
    	setVisible(false);

    	dispose();
    }

	class newDevAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnClose)
				btnClose_actionPerformed(event);
			else if (object == btnClaimDisk)
				btnClaimDisk_actionPerformed(event);
			else if (object == btnCreateSAN)
				btnCreateSAN_actionPerformed(event);
			else if (object == btnPrepareDisk)
				btnPrepareDisk_actionPerformed(event);
		}
	}

	/**
	 * If the configuration check fails, the dialog is closed and the selected row is not
	 * claimed.
	 */
	void btnClaimDisk_actionPerformed(ActionEvent event)
	{
		// On failure the exit goes through the Close path, so the caller sees selection NO.
		if (!isActionAllowed())
		{
			btnClose_actionPerformed(null);
			return;
		}
		// The selected row's GUID, read from the ID column, is what ties the row to a device node
		// in the bridge.
		int nSelectedRow = tableNewPhysicalDevices.getSelectedRow();
		String strGuid = (String)
			tableNewPhysicalDevices.getValueExAt(nSelectedRow, m_nColDevID);
		XPhysicalDev xpd = PhysicalDeviceList.locateDevice(
			strGuid, m_SANBridge);
		if (xpd != null)
		{
			IPhysicalDev ipd = (IPhysicalDev)xpd.getUserObject();
			if (ipd != null)
			{
				// After claiming, the bridge node is re-read and the device is located again by
				// the same GUID, because the earlier xpd belongs to the old node.
				ipd.claimPhysicalDevice();
				refreshSANBridge();
				xpd = PhysicalDeviceList.locateDevice(
					strGuid, m_SANBridge);
				// Only the category cell and the name cell are rewritten; the name goes back
				// unchanged, and the name column's renderer now holds the refreshed bridge.
				tableNewPhysicalDevices.setValueAt(
					xpd.getCategoryExternalStr(), nSelectedRow, m_nColDevCategory);
				String devName = (String)
					tableNewPhysicalDevices.getValueExAt(
						nSelectedRow, m_nColDevName);
				tableNewPhysicalDevices.setValueAt(
					devName, nSelectedRow, m_nColDevName);
			}
		}
	}

	void btnPrepareDisk_actionPerformed(ActionEvent event)
	{
		if (!isActionAllowed())
		{
			btnClose_actionPerformed(null);
			return;
		}
		int nSelectedRow = tableNewPhysicalDevices.getSelectedRow();
		String strGuid = (String)
			tableNewPhysicalDevices.getValueExAt(nSelectedRow, m_nColDevID);
		XPhysicalDev xpd = PhysicalDeviceList.locateDevice(
			strGuid, m_SANBridge);
		// pd is the list entry for the same GUID; its ID is updated below in case preparation
		// changes the GUID.
		PhysicalDevice pd = m_physicalDeviceList.findPhysicalDevice(strGuid);
		if (xpd != null)
		{
			GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
			if (guipd != null)
			{
				// Reset to canceled first so that, if diskPreparation records no outcome, the else
				// branch returns and the table is left as it was.
				Global.lastOperation = Global.OP_CANCELED;
				guipd.diskPreparation(this);
				refreshSANBridge();
				// Failed: look the old GUID up again in the refreshed bridge. Succeeded: take the
				// node from the GUI device, whose GUID may differ from the old one.
				if (Global.lastOperation == Global.OP_FAILED)
					xpd = m_SANBridge.getPhysicalDevByGuid(strGuid);
				else if (Global.lastOperation == Global.OP_SUCCEEDED)
					xpd = (XPhysicalDev)guipd.getXNode();
				else
					return;

				pd.setDevID(xpd.getGuid());
				tableNewPhysicalDevices.setValueAt(
					xpd.getCategoryExternalStr(), nSelectedRow, m_nColDevCategory);
				String devName = (String)
					tableNewPhysicalDevices.getValueExAt(
						nSelectedRow, m_nColDevName);
				tableNewPhysicalDevices.setValueAt(
					devName, nSelectedRow, m_nColDevName);
				// The ID cell gets the possibly new GUID before setButtonState runs, so the button
				// check finds the prepared device rather than the old GUID.
				tableNewPhysicalDevices.setValueExAt(
					xpd.getGuid(), nSelectedRow, m_nColDevID);
				setButtonState();
            }
		}
	}

	void btnClose_actionPerformed(ActionEvent event)
	{
		// Records NO, and a ticked checkbox becomes DISPLAY_OPTION_NO.
		m_nSelection = SELECTION_OPTION_NO;
		m_nDisplayOption = 
			chkboxDisplayOption.isSelected() ? DISPLAY_OPTION_NO : DISPLAY_OPTION_YES;
		exitDialog();
	}

	void btnCreateSAN_actionPerformed(ActionEvent event)
	{
		if (!isActionAllowed())
		{
			btnClose_actionPerformed(null);
			return;
		}
		// With a wizard, it runs as a child of this dialog, which stays open afterwards with its
		// bridge refreshed; the last argument is 2 when isAnexTEK is true, else 1.
		if (m_sanConfigWizard != null)
		{
			m_sanConfigWizard.runSANConfigWizard(this, m_SANBridge, 
				m_guiSANBridge.isAnexTEK() ? 2 : 1);	
			refreshSANBridge();
		}
		else
		{
			// Without a wizard the dialog closes with YES, leaving the create step to the caller
			// of showProcessDialog.
			m_nSelection = SELECTION_OPTION_YES;
			m_nDisplayOption = 
				chkboxDisplayOption.isSelected() ? DISPLAY_OPTION_NO : DISPLAY_OPTION_YES;
			exitDialog();
		}
	}

	class DeviceListSelectionListener implements ListSelectionListener
	{
	    /**
	     * Each selection change recomputes Claim and Prepare for the new row.
	     */
	    public void valueChanged(ListSelectionEvent e)
	    {
	    	setButtonState();
	    }
	}

	/**
	 * Sets only Claim and Prepare; if no device matches the selected GUID, both are disabled.
	 */
	private void setButtonState()
	{
		boolean bEnable = false;
		// Re-reads the bridge node first so the device lookup sees the latest configuration.
		m_SANBridge = (XSANBridge)m_guiSANBridge.getXNode();
	    int nSelectedRow = tableNewPhysicalDevices.getSelectedRow();
		String strGuid = (String)
			tableNewPhysicalDevices.getValueExAt(nSelectedRow, m_nColDevID);
		XPhysicalDev xpd = PhysicalDeviceList.locateDevice(
			strGuid, m_SANBridge);
		if (xpd != null)
		{
			XPhysicalDev xfopd = null;
			XSANBridge xfosb = m_guiSANBridge.getLoggedInFailoverPartner(); 
			// In a failover pair, the same GUID is looked up on the partner only if a partner is
			// logged in; otherwise xfopd stays null and the partner terms below pass.
			if (m_SANBridge.getFailoverPrimary() != null ||
				m_SANBridge.getFailoverSecondary() != null)
			{
				if (xfosb == null)
					bEnable = false;
				else
					xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
			}

			// Example: a foreign, virtual, unallocated, online disk is claimable unless the
			// partner also has it and the partner's name equals the disk's owner. xfopd is
			// non-null only when xfosb is, so getName is reached only when a partner exists.
			btnClaimDisk.setEnabled(
				xpd.isForeignDisk() &&
				xpd.isVirtualDisk() &&
				!xpd.isAllocated() &&
				xpd.isOnline() &&
				(xfopd == null || !xfosb.getName().equals(xpd.getOwner()))
				);
			
			// Prepare needs a non-system disk that is reserved or owned, unallocated and online
			// here; when the partner has the same GUID, its copy must also be unallocated and
			// online.
			btnPrepareDisk.setEnabled(
				!xpd.isSystemDisk() &&
				(xpd.isReserved() || xpd.isOwned()) &&
				!xpd.isAllocated() &&
				xpd.isOnline() &&
				(xfopd == null || 
					(!xfopd.isAllocated() && xfopd.isOnline())) );
		}
		else
		{
			btnPrepareDisk.setEnabled(false);
			btnClaimDisk.setEnabled(false);
		}
	}

	/**
	 * Called after each action that can change the server, so the renderer and the button states
	 * use the same fresh node.
	 */
	private void refreshSANBridge()
	{
		m_SANBridge = (XSANBridge)m_guiSANBridge.getXNode();
		deviceTableCellRenderer.setSANBridge(m_SANBridge);
		setButtonState();
	}
	
	private boolean isActionAllowed()
	{
		// A false result makes each action close the dialog instead of acting.
		return IPStorServerList.validateServerConfig(
			m_guiSANBridge, null, 0, this, getTitle());
	}
	
	private boolean isDisplayOnly()
	{
		return true; 
	}
}
