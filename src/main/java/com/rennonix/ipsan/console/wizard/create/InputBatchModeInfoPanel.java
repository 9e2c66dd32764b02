/*
 * A wizard page that gathers settings for creating SAN resources in a batch: a name prefix, a size
 * per resource in MB, a start number and a count. It also shows read-only tables of the chosen
 * physical devices and, for service-enabled devices, of their UMAP devices. The constructor lays
 * out the widgets row by row, and init binds the page to the controller's SANConfigDataSource.
 * refreshData shows or hides fields by device category and fills them from that source. goNext
 * checks the input, hands it to setBatchModeInfo, and picks the next page from the result code and
 * the resource type.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class InputBatchModeInfoPanel extends ActionPanel
{
	/**
	 * Upper bound for the Count field; its four digits match the setMaxLen(4) given to
	 * txtFldCount.
	 */
	static final int MAX_COUNT = 9999;


	JLabel lblSubTitle = new JLabel();
	JLabel lblSANDeviceNameTag = new JLabel();
	FSTextField txtFldSANDeviceName = new FSTextField();
	JLabel lblNameFilters = new JLabel();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	JLabel lblStartNumberTag = new JLabel();
	NumericTextField txtFldStartNumber = new NumericTextField();
	JLabel lblCountTag = new JLabel();
	NumericTextField txtFldCount = new NumericTextField();
	JLabel lblTotalSelectedSizeTag = new JLabel();
	JLabel lblTotalSelectedSize = new JLabel();
	DataTableColumns columnsPhysicalDevices = null;
	DataTableInfo tableInfoPhysicalDevices = null;
	DataTable tableAvailPhysicalDevices = null;
	JScrollPane spaneAvailPhysicalDevices = null;
	JCheckBox chkboxUseDefaultID = new JCheckBox();
	JLabel lblClickNext = new JLabel();

	/**
	 * Null until init runs, and getHeading, getSubHeading, refreshData, goBack and goNext all
	 * dereference it, so init must come first.
	 */
	SANConfigDataSource m_SANDataSource = null;
	/**
	 * Built lazily on the first setPhysicalDeviceInfo(true) call, because it needs the SAN bridge
	 * from the data source; after that the same renderer is reused.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;
    PDTableCellRenderer pdUmapCellRenderer = null;

	/**
	 * Its text and visibility are set only in setPhysicalDeviceInfo.
	 */
	JLabel lblDevices = new JLabel();
	JLabel lblUmapDevices = new JLabel();
    DataTableInfo tableInfoUmapDevices = null;
    DataTable tableUmapDevices = null;
    JScrollPane spaneUmapDevices = null;


	public InputBatchModeInfoPanel()
	{

		super();

		setPanelDefault();
		// Grid row counter: it is advanced with row++ on the last component of each row, so the
		// next add starts a new row.
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.lblSubTitleInputBatchMode_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle takes the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANDeviceNameTag.setText(CommonWizardStr.lblNamePrefix_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());

		txtFldSANDeviceName.setText("");
		// Ends the prefix row with REMAINDER; the internal padding of 200 widens the field beyond
		// its preferred text width.
		add(txtFldSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 30), 200, 0));
		txtFldSANDeviceName.setForeground(getDataEntryColor());
		txtFldSANDeviceName.setFont(getDataEntryFont());
		txtFldSANDeviceName.setBorder(bevelBorderLowered);

		lblNameFilters.setText("");
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		add(lblNameFilters, new GridBagConstraints(0, row++, 0, 1, 1.0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 30, 0, 0), 0, 0));

		lblSizeTag.setText(CommonWizardStr.lblSingleResSizeTag_text);
		add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 0, 0), 0, 0));
		lblSizeTag.setForeground(getTagColor());
		lblSizeTag.setFont(getTagFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText("");
		add(txtFldSize, new GridBagConstraints(1, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 50, 0));
		// Size accepts 1 to Integer.MAX_VALUE MB, and its length limit is the 10 digits of
		// "2147483647".
		txtFldSize.setMinValue(new Integer(1));
		txtFldSize.setMaxValue(new Integer(Integer.MAX_VALUE));
		txtFldSize.setMaxLen(String.valueOf(Integer.MAX_VALUE).length());

		lblMB.setText(CommonWizardStr.lblMB_text);
		add(lblMB, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		lblStartNumberTag.setText(CommonWizardStr.lblStartNumberTag_text);
		add(lblStartNumberTag, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 0, 0), 0, 0));
		lblStartNumberTag.setForeground(getTagColor());
		lblStartNumberTag.setFont(getTagFont());

		txtFldStartNumber.setBorder(bevelBorderLowered);
		txtFldStartNumber.setText("");
		add(txtFldStartNumber, new GridBagConstraints(1, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 50, 0));
		// The default range is 1 to 10000 with at most 5 digits; setStartingNumber may later raise
		// this maximum.
		txtFldStartNumber.setMinValue(new Integer(1));
		txtFldStartNumber.setMaxValue(new Integer(10000));
		txtFldStartNumber.setMaxLen(String.valueOf(10000).length());

		lblCountTag.setText(CommonWizardStr.lblCountTag_text);
		add(lblCountTag, new GridBagConstraints(2, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 30, 0, 0), 0, 0));
		lblCountTag.setForeground(getTagColor());
		lblCountTag.setFont(getTagFont());

		txtFldCount.setBorder(bevelBorderLowered);
		txtFldCount.setText("");
		add(txtFldCount, new GridBagConstraints(3, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 50, 0));
		txtFldCount.setMinValue(new Integer(1));
		txtFldCount.setMaxValue(new Integer(MAX_COUNT));
		// Four digits allow up to 9999, the same as MAX_COUNT.
		txtFldCount.setMaxLen(4);

		lblTotalSelectedSizeTag.setText(CommonWizardStr.lblTotalSelectedSize_text);
		add(lblTotalSelectedSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());

		lblTotalSelectedSize.setText("");
		add(lblTotalSelectedSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 5, 0, 0), 0, 0));
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());

		// This one column set is shared by both tables, so they show the same columns in the same
		// order.
		columnsPhysicalDevices = new DataTableColumns();
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class,
			0, 120, 120);
		/* Identify(SCSI Address) */
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS,
			String.class, 0, 60, 60);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class,
			0, 70, 70);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class,
			0, 70, 70);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_SectorSize,
			Integer.class, 0, 40, 40);
		columnsPhysicalDevices.addColumn(
			CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class,
			0, 90, 90);
		// Only the first five columns are shown; the Device ID column stays in the model because
		// PDTableCellRenderer is given its index.
		columnsPhysicalDevices.setVisibleColumns(5); // not show Device ID
		tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
				4, 0,
				columnsPhysicalDevices, 0);
		tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
		spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);
		add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
		// The Device Name column starts with an icon renderer; setPhysicalDeviceInfo later
		// replaces it with a PDTableCellRenderer.
		tableAvailPhysicalDevices.setRowHeight(21);
		/* Set default renderer */
		tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices
				.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
				tableAvailPhysicalDevices
						.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
		// Selection colours equal the normal colours, so selecting a row does not change how it
		// looks.
		tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
		tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());

		lblUmapDevices.setText(CommonWizardStr.lblUmapDevices_text);
		add(lblUmapDevices, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));
        lblUmapDevices.setFont(getInfoFont());

        /* Physical UMAP */
        tableInfoUmapDevices = new DataTableInfo(new Dimension(512, 118),
				4, 0,
				columnsPhysicalDevices, 0);
        tableUmapDevices = new DataTable(tableInfoUmapDevices);
        tableUmapDevices.setBorder(bevelBorderLowered);
		spaneUmapDevices = new JScrollPane(tableUmapDevices);
		add(spaneUmapDevices, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

        tableUmapDevices.setSelectionForeground(tableUmapDevices.getForeground());
        tableUmapDevices.setSelectionBackground(tableUmapDevices.getBackground());

		chkboxUseDefaultID.setText(CommonWizardStr.UseDefaultID_text);
		add(chkboxUseDefaultID, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 30), 0, 0));
		// Checked by default, so setStartingNumber takes the next virtual device ID rather than 1.
		chkboxUseDefaultID.setSelected(true);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		// One listener serves both the name field and the check box, and tells them apart by event
		// source.
		panelAction pa = new panelAction();
		txtFldSANDeviceName.addActionListener(pa);
		chkboxUseDefaultID.addActionListener(pa);

		// Add the handler for FocusLost event.
		FocusHandler fh = new FocusHandler(this);
		// Only the name field gets the focus handler, so leaving it re-evaluates whether Next is
		// enabled.
		txtFldSANDeviceName.addFocusListener(fh);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		// Puts the data source's resource type text into the heading template, so init must have
		// run first.
		return Util.formatMessage(CommonWizardStr.lblHeadingInputBatchMode_text,
				m_SANDataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading()
	{
		return Util.formatMessage(CommonWizardStr.lblSubHeadingInputBatchMode_text,
				m_SANDataSource.getDeviceCategoryStr(), "\t");
	}

	public String getIconName()
	{
		return "InputSANDeviceName.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		// Casts the controller's data source; any other source type fails here with a
		// ClassCastException.
		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
		lblSANDeviceNameTag.setText(Util.formatMessage(
				CommonWizardStr.lblNamePrefix_text,
				m_SANDataSource.getResourceTypeStr(), "\t"));

		// The prefix may be five characters shorter than the resource-name limit for this type;
		// for example, a limit of 32 allows a prefix of at most 27.
		txtFldSANDeviceName.setMaxLen(SANResourceUtil
				.getMaxResourceNameLen(m_SANDataSource.getResourceType())
				- 5);
		txtFldSANDeviceName
				.setFilters(SANResourceUtil
						.getResourceNameFilters(m_SANDataSource
								.getResourceType()));
		lblNameFilters
				.setText(SANResourceUtil
						.getResourceNameFilterDesc(m_SANDataSource
								.getResourceType()));
	}

	public void refreshData(boolean isFromNextPanel)
	{
		super.refreshData(isFromNextPanel);
		// Fields are reloaded from the data source only when arriving forward; when coming back
		// from the next panel the user's edits are kept, and only the tables and the Next state
		// are refreshed.
		if (!isFromNextPanel)
		{
			// Direct devices do not show the name prefix and its filters.
			lblSANDeviceNameTag.setVisible(!XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()));
            lblNameFilters.setVisible(!XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()));
			txtFldSANDeviceName.setVisible(!XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()));
			// Visibility was set just above, so this is true only for categories that are not
			// direct devices.
			if (txtFldSANDeviceName.isVisible())
			{
				txtFldSANDeviceName.setText(m_SANDataSource.getResourceNamePrefix());
				txtFldSANDeviceName.requestFocus();
				txtFldSANDeviceName.setSelectionStart(0);
				// Selects the whole prefix so that typing replaces it.
				txtFldSANDeviceName.setSelectionEnd(txtFldSANDeviceName.getText().length());
			}
						
			// Only virtual devices show Size, Count and the total selected size.
			lblSizeTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			txtFldSize.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			lblMB.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			txtFldCount.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			lblTotalSelectedSizeTag.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
			lblTotalSelectedSize.setVisible(XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
						
			if (txtFldSize.isVisible())
			{
				txtFldSize.setText(String.valueOf(m_SANDataSource.getRequestedSizeMB()));
				// Size can't be edited when the data source reports a fixed size.
				txtFldSize.setEnabled(!m_SANDataSource.isFixedSize());
			}
			// An empty or non-positive start number gets a fresh default; otherwise the value
			// stored in the data source overwrites what the field holds. For example, on the first
			// visit the field is "" and setStartingNumber fills it.
			if (txtFldStartNumber.getText() == null
					|| txtFldStartNumber.getText().length() == 0
					|| Integer.parseInt(txtFldStartNumber.getText()) <= 0)
			{
				// Set prepared start number.
				setStartingNumber();
			}
			else
			{
				// Update prepared start number.
				txtFldStartNumber.setText(String.valueOf(m_SANDataSource.getStartNumber()));
			}
			if (txtFldCount.isVisible())
			{
				txtFldCount.setText(String.valueOf(m_SANDataSource.getRequestedCount()));
			}

			Vector vector = m_SANDataSource.getSelectedPhysicalDevices();
			tableAvailPhysicalDevices.initDataTable(vector);
			if (lblTotalSelectedSize.isVisible())
			{
				lblTotalSelectedSize.setText(m_SANDataSource.getTotalSelectedSpaceStr());
			}
		}
		// With the name field hidden (direct devices), Next is always enabled. Otherwise it needs
		// a non-empty name, and for virtual devices also a non-empty Size and Count. Unlike
		// isNameAndSizeEntered, the name is not trimmed here.
		boolean enableNext = true;
		if (txtFldSANDeviceName.isVisible())
		{
			enableNext = txtFldSANDeviceName.getText().length() > 0;
			if (XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()))
			{
				enableNext = txtFldSANDeviceName.getText().length() > 0
						&& txtFldSize.getText().length() > 0
						&& txtFldCount.getText().length() > 0;
			}
		}

		// Called after the visibility setup above, so its own visibility choices for the total
		// size labels and tables are the ones that last.
		setPhysicalDeviceInfo(true);
		m_controller.getWizardDialog().enableNext(enableNext);
	}

	public String getName()
	{
		return "InputBatchModeInfoPanel";
	}

	public String goBack()
	{
		// The service-enabled test comes first, so a category that is also direct still goes back
		// to SelUmapDeviceSegmentPanel.
		if (XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()))
		{
			return "SelUmapDeviceSegmentPanel";
		}
		else if (XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()))
		{
			return "SelPhysicalDevicesPanel";
		}
		else
		{
			return "SelPhysicalResourcesPanel";
		}
	}

	/**
	 * A null return keeps the wizard on this page; a page name moves it there.
	 */
	public String goNext()
	{
		// Stays empty when the name field is hidden, so direct devices pass an empty prefix to
		// setBatchModeInfo.
		String resourceNamePrefix = "";
		if (txtFldSANDeviceName.isVisible())
		{
			// Verify the device name prefix.
			resourceNamePrefix = txtFldSANDeviceName.getText().trim();
			if (resourceNamePrefix.length() == 0)
			{
				// Display the error message.
				JOptionPane
						.showMessageDialog(
								this,
								Util.formatMessage(
										CommonWizardStr.emptyNamePrefix_text,
										m_SANDataSource.getResourceTypeStr(),
										"\t"), m_controller.getWizardDialog()
										.getTitle(), JOptionPane.ERROR_MESSAGE);
				txtFldSANDeviceName.requestFocus();
				// Stay at the dialog.
				return null;
			}
		}

		// Hidden fields fall back to a size of 0 and a count of 1.
		long requestedSize = 0;
		if( txtFldSize.isVisible())
		{
			requestedSize = Long.parseLong(txtFldSize.getText());
		}
		int requestedCount = 1;
		if( txtFldCount.isVisible())
		{
			requestedCount = Integer.parseInt(txtFldCount.getText());
		}
		// An empty start number only returns focus to the field, with no message.
		if (txtFldStartNumber.getText().length() == 0)
		{
			txtFldStartNumber.requestFocus();
			// Stay at the dialog.
			return null;
		}
		int startNumber = Integer.parseInt(txtFldStartNumber.getText());
		// Stores the batch values in the data source. A non-zero return means they were refused,
		// and getLastErrorMessage holds the text to show.
		int errCode = m_SANDataSource.setBatchModeInfo(
				m_controller.getWizardDialog(), resourceNamePrefix,
				startNumber, requestedSize,	requestedCount);
		switch (errCode)
		{
		case 0:
			break;
		// Code 10000 puts focus on the Size field, and code 10001 below puts it on the Count
		// field; any other non-zero code only shows the message.
		case 10000:
			// Display the error message.
			JOptionPane.showMessageDialog(this, m_SANDataSource.getLastErrorMessage(), 
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			// Stay at the dialog.
			return null;
		case 10001:
			// Display the error message.
			JOptionPane.showMessageDialog(this,
					m_SANDataSource.getLastErrorMessage(), 
					m_controller.getWizardDialog()
							.getTitle(), JOptionPane.ERROR_MESSAGE);
			txtFldCount.requestFocus();
			// Stay at the dialog.
			return null;
		default:
			// Display the error message.
			JOptionPane.showMessageDialog(this, 
					m_SANDataSource.getLastErrorMessage(),
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
			// Stay at the dialog.
			return null;
		}
		/* NAS FS Creation case */
		if( m_SANDataSource.getResourceType() == 2)
		{
			return "SelNASFileSystemPanel";
		}
		// Go to next dialog
		return "CreateResourcesPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		// On this page the final button acts as Cancel.
		return WizardBaseStr.btnCancel_text;
	}

	//
	// Fill the start number from the next virtual device ID, or with 1.
	//
	void setStartingNumber()
	{
		// When the default-ID box is checked, the start number comes from the mapped next virtual
		// device ID.
		if( chkboxUseDefaultID.isSelected())
		{
			int startNumber = XmlUtil.getMappedID( m_SANDataSource.getNextVDevID());
			// Rounds the start number down to a multiple of 10000 and adds 10000. For example,
			// 23456 gives 20000 + 10000 = 30000 with 5 digits, 9999 gives 10000, and 10000 gives
			// 20000.
			int maxValue = ((startNumber / 10000) * 10000) + 10000;
			txtFldStartNumber.setMaxValue(new Integer(maxValue));
			txtFldStartNumber.setMaxLen(String.valueOf(maxValue).length());
			txtFldStartNumber.setText(String.valueOf(startNumber));
		}
		else
		{
			// The unchecked path leaves the maximum as it was, so a limit raised by the checked
			// path stays in force.
			txtFldStartNumber.setText("1");
		}
	}

	//
	// True when the name is non-empty and, for virtual devices, Size and Count are filled.
	//
	private boolean isNameAndSizeEntered()
	{
		// The name is trimmed, so a name made only of spaces counts as empty. Size and Count are
		// required only for virtual device categories.
		return txtFldSANDeviceName.getText().trim().length() > 0
				&& (!XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory())
						|| (txtFldSize.getText().length() > 0
								&& txtFldCount.getText().length() > 0));
	}

	//
	// Set focus to SAN Device Name text field.
	//
	public void setFocusToPrevComponent()
	{
		txtFldSANDeviceName.requestFocus();
	}

	/*
	 * Set the status of Physical Device related GUI object.
	 */
	public void setPhysicalDeviceInfo(boolean isSetPDInfo)
	{
		// With isSetPDInfo false, the total size labels, both tables and both device labels are
		// all hidden.
		lblTotalSelectedSizeTag.setVisible(isSetPDInfo && XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		lblTotalSelectedSize.setVisible(isSetPDInfo && XmlUtil.isVirtualDevice(m_SANDataSource.getDeviceCategory()));
		spaneAvailPhysicalDevices.setVisible(isSetPDInfo);
		
		lblDevices.setText(Util.formatMessage(CommonWizardStr.lblDevices_text, 
				m_SANDataSource.getDeviceCategoryDisplayStr(), "\t"));
		lblDevices.setVisible(isSetPDInfo
				&& ( XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory())
						|| XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory())));

        lblUmapDevices.setVisible(isSetPDInfo
				&& XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()));

        spaneUmapDevices.setVisible(isSetPDInfo
				&& XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()));

    	if (isSetPDInfo)
		{
			// Created only once; it needs both the Device Name and the Device ID column indexes of
			// the available-devices table.
			if (m_PDDataCellRender == null)
			{
				m_PDDataCellRender = new PDTableCellRenderer(
					tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
					tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
					m_SANDataSource.getSANBridge());
				tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices
						.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
						m_PDDataCellRender);
			}

			// Service-enabled devices fill the main table from getSelectedPDs and the second table
			// from getSelectedSEDUmap. Direct devices use getSelectedPDs only. All other
			// categories use getSelectedPhysicalDevices and also refresh the total selected size
			// text.
			if (XmlUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory()))
			{
				Vector data = m_SANDataSource.getSelectedPDs();
				tableAvailPhysicalDevices.initDataTable(data);

                // The UMAP table gets its own renderer, built once from its own column indexes.
                if (pdUmapCellRenderer == null)
                {
                    pdUmapCellRenderer = new PDTableCellRenderer(
                        tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                        tableUmapDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                        m_SANDataSource.getSANBridge());
                    tableUmapDevices.setColumnRenderer(tableUmapDevices
                            .getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                            pdUmapCellRenderer);
                }
                data = m_SANDataSource.getSelectedSEDUmap();
                tableUmapDevices.initDataTable(data);

			}
			else if (XmlUtil.isDirectDevice(m_SANDataSource.getDeviceCategory()))
			{
				Vector data = m_SANDataSource.getSelectedPDs();
				tableAvailPhysicalDevices.initDataTable(data);
			}
			else
			{
				Vector vector = m_SANDataSource.getSelectedPhysicalDevices();
				tableAvailPhysicalDevices.initDataTable(vector);
	
				lblTotalSelectedSize.setText(m_SANDataSource.getTotalSelectedSpaceStr());
			}
		}
	}

	//
	// It is a subclass for handling FocusEvent.
	//
	static class FocusHandler extends FocusAdapter
	{
		private final InputBatchModeInfoPanel panel;

		//
		// Constructor.
		//
		FocusHandler(InputBatchModeInfoPanel panel)
		{
			this.panel = panel;
		}

		public void focusGained(FocusEvent e)
		{
			// Adds nothing to the adapter's behaviour.
			super.focusGained(e);
		}

		//
		// Handle focus lost event.
		//
		public void focusLost(FocusEvent e)
		{
			// Acts only when focus leaves the name field, and only once a controller is attached,
			// so a focus change before that does nothing.
			super.focusLost(e);
			WizardController wizard = null;

			// Verify if it is from Name field.
			if (e.getSource() == panel.txtFldSANDeviceName)
			{
				// Get wizard controller.
				if (panel.m_controller != null)
				{
					// Get wizard dialog.
					wizard = panel.m_controller;
					// Uses the same test as pressing Enter in the name field, so both paths enable
					// Next the same way.
					wizard.getWizardDialog().enableNext(
							panel.isNameAndSizeEntered());
				} // endif (panel.m_controller != null)
			}
		} // end focusLost()
	} // end class FocusHandler

	//
	// Handles Enter in the name field and the default ID check box.
	//
	class panelAction implements ActionListener
	{
		/**
		 * Enter in the name field re-checks the Next button. Toggling the check box recomputes the
		 * start number, which replaces any number the user typed.
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == txtFldSANDeviceName)
			{
				m_controller.getWizardDialog().enableNext(
						isNameAndSizeEntered());
			}
			else if (source == chkboxUseDefaultID)
			{
				setStartingNumber();
			}
		}
	}
} // end class InputBatchModeInfoPanel
