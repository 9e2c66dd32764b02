/*
 * Wizard step that lists the SAN devices reachable through the data source's current bridge and
 * records the chosen device's ID on that data source. init caches the controller's data source,
 * and the heading getters and refreshData dereference it, so init must run first. When the panel
 * is entered going forward, refreshData reloads the table only if the bridge name has changed
 * since the last load, then preselects the first row. Next is enabled only while the table has
 * rows. goNext hands the selected row's ID to the data source and moves to SelSANClientPanel.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Wizard panel for selecting a SAN device
 */
public class GetSANResPanel extends ActionPanel
{
	// Fields
	JLabel lblSubTitle = new JLabel();
	JLabel lblSANClientNameTag = new JLabel();
	JLabel lblSANClientName = new JLabel();
	JLabel lblClickNext = new JLabel();

	DataTable tableSANDevices = null;

	/**
	 * Bridge whose devices the table currently holds; it stays null until the first forward load,
	 * so the first forward visit always loads.
	 */
	XSANBridge m_SANBridge = null;
	SANClientDataSource m_SANDataSource = null;
	XSANClient m_XClient = null;

	/**
	 * Constructor for GetSANResPanel
	 */
	public GetSANResPanel()
	{
		setPanelDefault();

		// L1 - sub title
		lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSANDev_text);
		add(lblSubTitle, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// Table of SAN devices
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName,
			String.class, 0, 190, 190);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType,
			String.class, 0, 80, 80);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize,
			Long.class, 0, 80, 80);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID,
			Integer.class, 0, 90, 90);
		// Expose the first 3 columns
		columnsSANDev.setVisibleColumns(3);
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512,
			118), 4, 1, columnsSANDev, 0);
		tableSANDevices = new DataTable(tableInfoClients);
		tableSANDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
		add(spaneSANDevs, new GridBagConstraints(0, 2, 3, 2, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 30, 0, 30), 440, 120));
		tableSANDevices.setRowHeight(19);

		// Click next L1
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(8, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}// GetSANResPanel()

	public boolean hasHeader()
	{
		return true;
	}// hasHeader()

	public String getHeading()
	{
		// The resource string is formatted into the heading text, so this needs m_SANDataSource
		// set by init.
		return Util.formatMessage(CommonWizardStr.lblHeadingGetSANDev_text,
			m_SANDataSource.getResourceString(), "\t");
	}// getHeading()

	public String getSubHeading()
	{
		return Util.formatMessage(CommonWizardStr.lblSubHeadingGetSANDev_text,
			m_SANDataSource.getResourceString(), "\t");
	}// getSubHeading()

	public String getIconName()
	{
		return "GetSANRes.gif";
	}// getIconName()

	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();
	}// init()

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		lblSubTitle.setText(Util.formatMessage(
			CommonWizardStr.lblSubTitleGetSANDev_text, m_SANDataSource
				.getResourceString(), "\t"));

		// Reload devices unless the bridge is unchanged
		if (!bBackward)
		{
			boolean bLoad = true;
			// bLoad stays true when nothing was loaded yet, or when the data source now has no
			// bridge; in that case m_SANBridge becomes null and the next forward visit loads
			// again.
			if (m_SANBridge != null)
			{
				XSANBridge bridge = m_SANDataSource.getXSANBridge();
				if (bridge != null
					&& m_SANBridge.getName().equals(bridge.getName()))
				{
					bLoad = false;
				}
			}

			if (bLoad)
			{
				m_SANBridge = m_SANDataSource.getXSANBridge();
				// The bridge is remembered before loading, so the name comparison on later visits
				// uses this bridge even if no rows come back.
				m_SANDataSource.loadSANDevices("");
				Vector tableRows = m_SANDataSource.getAvailSANDevices(true);
				// A null result leaves the table with whatever rows it already had.
				if (tableRows != null)
				{
					tableSANDevices.initDataTable(tableRows);
					if (tableRows.size() > 0)
					{
						// Preselecting the first row gives goNext a selection without a click.
						tableSANDevices.setRowSelectionInterval(0, 0);
					}
				}
			}
		}// if (!bBackward)

		// This also runs on backward entry, where the table keeps the rows from the last forward
		// load.
		m_controller.getWizardDialog().enableNext(
			tableSANDevices.getRowCount() > 0);
	}// refreshData()

	public String getName()
	{
		return "GetSANResPanel";
	}// getName()

	public String goBack()
	{
		return "SANClientWelcomePanel";
	}// goBack()

	public String goNext()
	{
		// Reads the hidden ID column of the selected row. With no row selected, the wizard stays
		// on this panel.
		int nSelRow = tableSANDevices.getSelectedRow();
		if (nSelRow < 0)
		{
			return getName();
		}
		// The ID column is found by name, so it can be read even though only the first three
		// columns are visible; the Integer cast matches the column's declared Integer class.
		Integer nSANDevID = (Integer) tableSANDevices.getValueExAt(
			nSelRow, tableSANDevices
				.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		m_SANDataSource.setSelectedSANDevice(nSANDevID);

		return "SelSANClientPanel";
	}// goNext()

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}// getText4Back()

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}// getText4Next()

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}// getText4Final()

}// class GetSANResPanel
