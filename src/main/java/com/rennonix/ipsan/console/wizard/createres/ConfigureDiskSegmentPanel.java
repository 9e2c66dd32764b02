/*
 * Wizard page that lists the disk segments configured so far for a new resource, with their total
 * size in MB, and lets the user add another segment or go on. init must run before refreshData or
 * the heading methods, because they all read m_dataSource, which init takes from the controller.
 * Each refreshData reloads the table and decides whether Add More and Next are shown and enabled.
 * When showPopupError is set, both buttons stay enabled, and goNext and addMore instead ask the
 * data source for a blocking message and show it in an error box. Navigation methods return the
 * name of the next panel as a string.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureDiskSegmentPanel extends ActionPanel implements SupportContextHelp
{
JLabel lblSubTitle = new JLabel();
JTextArea txtAreaResourceInfo = new JTextArea();
JLabel lblTotalSelectedSizeTag = new JLabel();
JLabel lblTotalSelectedSize = new JLabel();
PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsPhysicalDevices, 0);
DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
PDTableCellRenderer m_PDDataCellRender = null;
JTextArea txtAreaDesc = new JTextArea();
JLabel lblClickNext = new JLabel();

/**
 * Default-locale number format, so the MB total is grouped by locale; for example, 2048 shows as
 * 2,048 in an English locale.
 */
DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

CreateResourceDataSource m_dataSource = null;

/**
 * Selects how blocked actions are reported: true keeps the buttons enabled and explains by popup
 * when they are clicked, false disables them in refreshData and shows the reason in txtAreaDesc.
 */
boolean showPopupError = true;
public ConfigureDiskSegmentPanel()
{
	setPanelDefault();
	int row = 0;

	// Resource Info
	WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
	// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each such component ends its row,
	// and row++ moves the next component down.
	this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

	// Sub Title
    lblSubTitle.setText(CreateResourceStr.lblSubTitleCfgDisk_text);
    this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 4));
	lblSubTitle.setForeground(getInstructionColor());
	lblSubTitle.setFont(getInstructionFont());

	// Tag of total selected size
    lblTotalSelectedSizeTag.setText(CreateResourceStr.lblConfiguredSize_text);
    // This tag and the size label share one row: the tag takes column 0 without incrementing row,
    // and the size label at column 1 increments it.
    this.add(lblTotalSelectedSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, 0, 0), 0, 0));
	lblTotalSelectedSizeTag.setForeground(getInstructionColor());
	lblTotalSelectedSizeTag.setFont(getInstructionFont());

	// Show total selected size
	lblTotalSelectedSize.setText("");
    this.add(lblTotalSelectedSize, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
	lblTotalSelectedSize.setForeground(getInstructionColor());
	lblTotalSelectedSize.setFont(getInstructionFont());

    // physical device table
    tablePhysicalDevices.setBorder(bevelBorderLowered);
	// the viewport for the select available physical device table
	JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
	this.add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
		,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
	tablePhysicalDevices.setShowVerticalLines(false);
	tablePhysicalDevices.setShowHorizontalLines(false);
    // Grid lines are hidden and the grid colour is matched to the background, so no cell borders
    // are drawn.
    tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

    //instruction
	WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
	this.add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
	// Hidden until refreshData finds a message to show.
	txtAreaDesc.setVisible(false);

	// instruction for click next
	lblClickNext.setText(CreateResourceStr.lblClickNextCfgDisk_text);
	this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
	lblClickNext.setForeground(getInstructionColor());
	lblClickNext.setFont(getInstructionFont());

}
public boolean hasHeader()
{
    return true;
}
public String getHeading()
{
    return Util.formatMessage(CreateResourceStr.lblHeadingCfgDisk_text, m_dataSource.getResourceTypeStr(), "\t");
}
public String getSubHeading()
{
    return "";
}
public String getIconName()
{
    return "ConfigureVirtualDisk.gif";
}

public void init(WizardController theController)
{
	super.init(theController);
	m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
	lblSubTitle.setIcon(m_dataSource.getResourceIcon());

	// Passes whether the data source has no storage pools, so the storage-pool column's visibility
	// follows that count.
	if (tablePhysicalDevices != null)
		m_dataSource.setVisibleColumn(columnsPhysicalDevices, tablePhysicalDevices, tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_StoragePool), m_dataSource.getStoragePoolCount() == 0);
}

public void refreshData(boolean bBackward)
{
	super.refreshData(bBackward);
    txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
    // The info area is hidden when the description is empty or only whitespace, so GridBagLayout
    // gives it no space.
    txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

    setSubTitle(lblSubTitle);

	// physical devices table
	if (m_PDDataCellRender == null)
	{
		// The renderer is built once, on the first refresh, because it needs the SAN bridge from
		// the data source that init supplies; later refreshes reuse it. It receives the
		// device-name and device-ID column indexes and is installed on every column.
		m_PDDataCellRender = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_dataSource.getSANBridge());
		for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
		{
			tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
		}
	}

    lblTotalSelectedSize.setText(df.format(WizardUtil.toMB(m_dataSource.getConfiguredSize())) + " " + CommonWizardStr.lblMB_text);

	Vector tableRows = m_dataSource.getConfiguredDevices();// this is for createResource wizard to show current added lists
	// The table is rebuilt from the data source on each visit, so segments added on the segment
	// selection page appear when the wizard returns here.
	tablePhysicalDevices.initDataTable(tableRows);

	// Three modes: single-segment custom hides Add More and gates Next on the minimum size; the
	// no-popup mode gates both buttons directly; the default popup mode enables both and leaves
	// the checks to goNext and addMore.
	if (m_dataSource.canSelectSingleSegmentOnlyForCustom())
	{
		// just select 1 physical device segment only
		m_controller.getWizardDialog().showAddMore(false);
		m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());

	}
	else if (!showPopupError) // no popup error dialog
	{
     	m_controller.getWizardDialog().showAddMore(true);
        // Add More needs at least one available physical device and the maximum size not yet
        // reached; for example, with 3 available devices but the maximum reached, bEnable is
        // false.
        boolean bEnable = (m_dataSource.getAvailPDsCount() > 0) && !m_dataSource.isMaxAllowedSizeReached();
		m_controller.getWizardDialog().enableAddMore(bEnable);
		// add more not allowed if pdev sections max out...
		if (bEnable && m_dataSource.isMaxPdevSectionsReached())
		{
			// Even when devices and size allow more, a full set of pdev sections disables Add
			// More, and the reason is shown in the description area.
			m_controller.getWizardDialog().enableAddMore(false);
			txtAreaDesc.setVisible(true);
			txtAreaDesc.setText(m_dataSource.getMaxPdevSectionsReachedMessage());
		}
		else
		{
			txtAreaDesc.setVisible(false);
		}

        m_controller.getWizardDialog().enableNext(m_dataSource.isMinAllowedSizeReached());
	}
	else
	{
        m_controller.getWizardDialog().showAddMore(true);
        m_controller.getWizardDialog().enableAddMore(true);
        m_controller.getWizardDialog().enableNext(true); // next enabled is handled differently for this panel with a popup error dialog for explanation..

        // show the instruction from the data source, if any
        String strMsg = m_dataSource.getConfigureSegmentInstruction();
        // A null instruction hides the area, and its text is set to empty rather than null.
        txtAreaDesc.setVisible(strMsg != null);
        txtAreaDesc.setText(strMsg != null ? strMsg : "");
	}
}

public String getName() {return "ConfigureDiskSegmentPanel";}
public String goBack()
{
	 return "GetDiskSizePanel";
}
public String goNext()
{
	// A non-null message from the data source blocks the step: it is shown in an error box titled
	// like the wizard, and null is returned instead of a panel name.
	if (showPopupError)
	{
        String strMsg = m_dataSource.getMessageForConfigureSegmentAction();
		if (strMsg != null)
        {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), strMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
     }

    if (m_dataSource.isMultiDriveSource())
    {
		// Moves the data source to the next drive before showing the multi-drive summary;
		// ConfigureMultiDrivesPanel.goBack rewinds it when coming back here, which keeps the
		// current drive in step.
		m_dataSource.forwardCurrentDrive();
        return "ConfigureMultiDrivesPanel";
    }

	// ask for a name unless names are unsupported and the selection does not verify
    if (m_dataSource.isResourceNameSupported() ||  m_dataSource.verifySelectedDevices())
		    	return "InputResourceNamePanel";

    return "CreateResourcePanel";
}
public String addMore()
{
    if (showPopupError)
	{
        String strMsg = m_dataSource.getMessageForAddMoreSegmentAction();
		if (strMsg != null)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), strMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	// Marks the next selection as a new physical device before the wizard moves to the segment
	// selection page.
	m_dataSource.setNewSelectedPhysicalDevice(true);
    return "SelPhysicalSegmentPanel";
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

public void setSubTitle(JLabel lblSubTitle)
{
   // For multi-drive sources, the resource type and the next drive string are joined with a tab,
   // the same delimiter passed to formatMessage, so they arrive as two separate arguments.
   if (m_dataSource.isMultiDriveSource())
    	lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleCfgDiskForMultiDrive_text, m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.nextDriveStr(), "\t"));
   else
    	lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleCfgDisk_text, m_dataSource.getResourceTypeStr(), "\t"));
   	lblSubTitle.setIcon(m_dataSource.getResourceIcon());
}

public String contextHelpURL()
{
	// The help location joins the help directory, the help file name and a fixed anchor into one
	// path.
	return Global.contextSensitiveHelpDirectory  + "/" + Global.vtlHelpFile + "#9486441";
}

}
