package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *	This class allows a user to select the virtual tape library to import tapes into.
 */
public class SelVirtualTapeLibPanel extends ActionPanel implements SupportContextHelp
{
	final int DATAENTRY_WIDTH = 30;
	final int DATAENTRY_HEIGHT = 20;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	int					m_destinationType = 3;

	DataTableColumns	tableVLibsColumns = null;
	DataTableInfo		tableVLibsInfo = null;
	DataTable			tableVLibs = null;
	JScrollPane			spaneVLibs = null;
	Vector				m_vecVLibs = null;

	ImportTapeDataSource m_dataSource = null;

	/**
	 * construct the panel.
	 */
	public SelVirtualTapeLibPanel()
	{
		GridBagConstraints constraints;

		setPanelDefault();
		int row = 0;

		lblSubTitle.setText(CommonWizardStr.lblImportTapeSelVLib_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0);
		add(lblSubTitle, constraints);

		tableVLibsColumns = new DataTableColumns();
		tableVLibsColumns.addColumn(CommonWizardStr.lblImportTapeTableVLib_text, String.class,
				0, 120, 120);

		tableVLibsInfo = new DataTableInfo(new Dimension(512, 118), 1, 1, tableVLibsColumns, 0);

		tableVLibs = new DataTable(tableVLibsInfo);
		tableVLibs.setBorder(bevelBorderLowered);
		spaneVLibs = new JScrollPane(tableVLibs);
        constraints = new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 30, 0, 30), 0, 0);
		add(spaneVLibs, constraints);

		// next/back info
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 30, 3, 0), 0, 8);
		add(lblClickNext, constraints);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.lblHeadingImportTapeSelVLib_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	/**
	 * Inherited from ActionPanel. Retrieves the import tape data source
	 * from the controller.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ImportTapeDataSource)m_controller.getDataSource();
	}

	/**
	 * Inherited from ActionPanel. Called when the panel is displayed in the wizard.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_virtual_tape_library_18.gif"));
		// populate the panel with information it needs to display, such as lists.
		if (m_vecVLibs != null)
			return;

		// Reached only on the first display. Later visits, including those from Back, keep the
		// table and the user's selection.
		m_vecVLibs = m_dataSource.getDestinationVector();
		// A null destination vector leaves the table empty, so enableNext below disables Next and
		// warns.
		if (m_vecVLibs != null)
		{
			tableVLibs.initDataTable(m_vecVLibs);
			// The first row is preselected so Next works without a click.
			if (tableVLibs.getRowCount() > 0)
				tableVLibs.setRowSelectionInterval(0, 0);
		}

		// Because of the early return above, the no-library warning appears at most once.
		enableNext(true);
	}

	/**
	 * get the panel name.
	 */
	public String getName()
	{
		return "SelVirtualTapeLibPanel";
	}

	/**
	 * Determines what panel we go to when back is selected.
	 */
	public String goBack()
	{
		return "ImportTapeWelcomePanel";
	}

	/**
	 * Determines what panel we go to when next is selected.
	 */
	public String goNext()
	{
		// The && stops at a failed validation, so updateSelectedVLib never runs without a selected
		// row.
		if (validateVLibSelection() && updateSelectedVLib())
			return "SelImportTapeModePanel";

		return null;
	}

	/**
	 * Gets the text that should appear on the back button for this panel.
	 */
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Gets the text that should appear on the next button for this panel.
	 */
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	/**
	 * Gets the text that should appear on the final button for this panel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Stores the selected virtual tape library in the data source, loading its
	 * virtual tapes first when 64K tape support is available.
	 */
	public boolean updateSelectedVLib()
	{
		// With 64K tape support, the chosen library's tapes are loaded before setSelectedVLib
		// runs.
		if(m_dataSource.getGuiSANBridge().is64KTapeSupport()){
			XVirtualDev xvtl = m_dataSource.getSelectedVLibInTable(tableVLibs.getSelectedRow());
			m_dataSource.loadVirtualTapesInLib((GuiVirtualTapeLibrary)xvtl.getUserObject());
		}
		
		// A false result makes goNext return null, which keeps the wizard on this panel.
		return m_dataSource.setSelectedVLib(m_controller.getWizardDialog(), tableVLibs.getSelectedRow());
	}

	/**
	 * Checks that a virtual tape library is selected; shows an error otherwise.
	 */
	public boolean validateVLibSelection()
	{
		// The row count is tested first, so an empty table gets the same error as a missing
		// selection.
		if ((tableVLibs.getRowCount() == 0) || (tableVLibs.getSelectedRow() < 0))
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				CommonWizardStr.warningImportTapeSelVLib_text, CommonWizardStr.IPStorConsoleTitle,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			event.getSource();
		}
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}

	/**
	 * enable the next button based on the number of entries in the DataTable.
	 * If the DataTable is empty the next button will be disabled and, if
	 * requested, an error is shown.
	 */
	 void enableNext(boolean displayError )
	{
		// Next is enabled only while the table has at least one row.
		m_controller.getWizardDialog().enableNext(tableVLibs.getRowCount() > 0);

		if (tableVLibs.getRowCount() <= 0 && displayError)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				CommonWizardStr.warningImportTapeNoVLib_text, CommonWizardStr.IPStorConsoleTitle,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public String contextHelpURL() {
		// The anchor picks this panel's section within the VTL help file.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1376904";
	}
}
