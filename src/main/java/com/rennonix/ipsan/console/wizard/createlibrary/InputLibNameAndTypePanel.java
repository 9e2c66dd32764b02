/*
 * Collects the name of a new virtual library and lets the user choose its type from a table,
 * storing both in the shared VirtualLibraryDataSource. init must run first, because it fetches
 * that data source from the controller and every other method uses it. Each time the panel is
 * shown, refreshData fills the table and restores the saved row and name. Choosing a row copies
 * the type's name into the name field. When the equivalent option is on, table rows are mapped
 * through getMatchedVLibIndices to positions in the full type list. goNext validates the input and
 * then saves it, while goBack saves it without validating.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.LibraryTypeColumns;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class InputLibNameAndTypePanel extends ActionPanel implements SupportContextHelp {

	JLabel lblSubTitle = new JLabel();
	JLabel lblVirLibNameTag = new JLabel();
	JLabel lblNameFilters = new JLabel();
	JLabel lblClickNext = new JLabel();

	FSTextField txtVirLibraryName = new FSTextField();

	/**
	 * Rows shown in the type table, rebuilt on every refreshData.
	 */
	Vector libraryTypeVector = null;

	LibraryTypeColumns libraryDataTableColumns = null;
	DataTableInfo libraryDataTableInfo = null;
	DataTable libraryDataTable = null;
	DefaultTableCellRenderer defaultTableCellRender = null;

	VirtualLibraryDataSource m_dataSource = null;

	public InputLibNameAndTypePanel() {
		this.setPanelDefault();

		int row = 0;

		// Sub Title
		lblSubTitle.setText(CommonWizardStr.subTitleLibraryName_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 0));

		// Library Name
		lblVirLibNameTag.setText(CommonWizardStr.lblVirtualLibraryNamePrefix);
		lblVirLibNameTag.setForeground(getTagColor());
		lblVirLibNameTag.setFont(getTagFont());
		add(lblVirLibNameTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 30, 0, 0), 0, 0));

		// Only keyTyped acts: it tells the data source that the user typed a name.
		txtVirLibraryName.addKeyListener(new LibraryNameListener());
		txtVirLibraryName.setText("");
		txtVirLibraryName.setForeground(getDataEntryColor());
		txtVirLibraryName.setFont(getDataEntryFont());
		txtVirLibraryName.setBorder(bevelBorderLowered);
		txtVirLibraryName.setMaxLen(32);
		txtVirLibraryName.setFilters(Util.getResourceNameFilters(26));
		add(txtVirLibraryName,
				new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 5, 0, 30), 200, 0));

		lblNameFilters.setText(Util.getResourceNameFilterDesc(26));
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		add(lblNameFilters,
				new GridBagConstraints(0, row++, 0, 1, 1.0,  0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 30, 0, 0), 0, 0));

		// Library Type
		libraryDataTableColumns = new LibraryTypeColumns();
		libraryDataTableColumns.setVisibleColumns(5);

		libraryDataTableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1,
				libraryDataTableColumns, 0);
		libraryDataTable = new DataTable(libraryDataTableInfo);
		libraryDataTable.setBorder(bevelBorderLowered);

		JScrollPane scrollPaneAvailType = new JScrollPane(libraryDataTable);
		add(scrollPaneAvailType,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(10, 30, 0, 30), 0, 0));

		ListSelectionModel selectionModel = libraryDataTable
				.getSelectionModel();
		selectionModel
				.addListSelectionListener(new LibraryTypeSelectionListener());

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext,
				new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 30, 3, 0), 0, 8));

		FocusHandler focusHandler = new FocusHandler();
		txtVirLibraryName.addFocusListener(focusHandler);
	}

	/** Implement ActionPanel */

	public boolean hasHeader() {
		return true;
	}

	public String getName() {
		return "InputLibNameAndTypePanel";
	}

	/**
	 * Saves the name and type without validating, so the values entered are still there when the
	 * wizard returns to this panel.
	 */
	public String goBack() {
		updateDataSource();
		if (m_dataSource.needShowPTLEquivalent())
			return "EquivalentLibOptionPanel";
		else
			return "AddLibraryWelcomePanel";
	}

	/**
	 * When validation fails, returns null instead of a panel name; the validation has already
	 * shown the error dialog.
	 */
	public String goNext() {
		if (validateDataSource()) {
			updateDataSource();
			return "InputDriveInfoPanel";
		} else
			return null;
	};

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	};

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	public String getIconName() {
		return "";
	}

	/**
	 * Checks run in order: empty name, then a duplicate name via isUniqueName, then no table row
	 * selected. The first failure shows an error dialog and returns false. Any exception also
	 * returns false, with no dialog.
	 */
	public boolean validateDataSource() {
		final String warning;
		try {
			// checking the library name is valid or not
			if (txtVirLibraryName.getText().length() == 0) {
				warning = CommonWizardStr.warningInputValidName;
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						warning, CommonWizardStr.DialogTitleName,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (m_dataSource.isUniqueName(txtVirLibraryName.getText()) == false) {
				warning = CommonWizardStr.warningCreateVLibDuplicateName;
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						warning, CommonWizardStr.DialogTitleName,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (libraryDataTable.getSelectedRow() < 0) {
				warning = CommonWizardStr.warningInputAType;
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						warning, CommonWizardStr.DialogTitleName,
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				return true;
			}
			
		} catch (Exception ex) {
			return false;
		}
	}

	public void updateDataSource() {
		m_dataSource.setLibraryName(txtVirLibraryName.getText());
		// -1 when no row is selected; that value passes through unchanged because the mapping
		// below needs index >= 0.
		int index = libraryDataTable.getSelectedRow();
		// In equivalent mode the table lists only the matched types, so the row is converted to an
		// index in the full list; for example, with matched {2, 5}, row 1 becomes type 5.
		if (m_dataSource.isEquivalentOptionEnabled()) {
			int[] matchedVLibIndices = m_dataSource
					.getMatchedVLibIndices();

			if (matchedVLibIndices != null
					&& index < matchedVLibIndices.length && index >= 0) {
				index = matchedVLibIndices[index];
			}
		}
		m_dataSource.setLibraryType(index);
	}

	/** Implement WizardPanel */
	public String getHeading() {
		return CommonWizardStr.lblLibraryNameAndType_text;
	}

	public String getSubHeading() {
		return "";
	}

	public void init(WizardController wizardController) {
		super.init(wizardController);
		m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		if (libraryTypeVector != null) {
			libraryTypeVector.clear();
		}

		if (m_dataSource.isEquivalentOptionEnabled()) {
			int[] matchedVLibIndices = m_dataSource
					.getMatchedVLibIndices();

			// When the matched indices are null, no new vector is fetched.
			if (matchedVLibIndices != null) {
				libraryTypeVector = m_dataSource
						.getLibraryTypes(matchedVLibIndices);
			}
		} else {
			libraryTypeVector = m_dataSource.getLibraryTypes(null);
		}

		if (libraryTypeVector != null) {
			libraryDataTable.initDataTable(libraryTypeVector);
			int nRow = 0;
			// set default selection
			nRow = m_dataSource.getSelectedLibTypeRow();
			
			// Clamps the saved row into the table, so a saved -1 or 7 with three rows selects row
			// 0.
			nRow = (nRow >= 0) ? nRow : 0;
			nRow = (nRow < libraryDataTable.getRowCount()) ? nRow : 0;
			// Selecting a row fires LibraryTypeSelectionListener, which overwrites the name field
			// with the type's name. Outside equivalent mode, it may also store the type and reset
			// the drive type. The next line then puts the saved name back.
			if (libraryDataTable.getRowCount() > 0)
				libraryDataTable.setRowSelectionInterval(nRow, nRow);

			txtVirLibraryName.setText(m_dataSource.getLibraryName());
		}

		// An empty table leaves no type to choose, so Next is turned off.
		if (libraryDataTable.getRowCount() <= 0) {
			// no library type to choose, so Next is disabled
			m_controller.getWizardDialog().enableNext(false);
		}

		txtVirLibraryName
				.setText(m_dataSource.getLibraryName());
		// Selects the whole name so the user's typing replaces it.
		txtVirLibraryName.requestFocus();
		txtVirLibraryName.setSelectionStart(0);
		txtVirLibraryName.setSelectionEnd(txtVirLibraryName.getText().length());
		
		if (m_dataSource.isEquivalentOptionEnabled()) {
			// Only when moving forward in equivalent mode, the name becomes the type name of the
			// first matched index. Coming back keeps the saved name.
			if (!bBackward) { // refresh name
				int[] matchedVLibIndices = m_dataSource
						.getMatchedVLibIndices();

				if (matchedVLibIndices != null && matchedVLibIndices.length > 0) {
					txtVirLibraryName.setText(m_dataSource
							.getSelectedLibraryType(matchedVLibIndices[0]));
				}
			}
		}
	}

	class FocusHandler extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			Object object = e.getSource();
			if (object == txtVirLibraryName) {

			}
		}
	};

	public void setFocusToPrevComponent() {
		txtVirLibraryName.requestFocus();
	}

	class LibraryNameListener implements KeyListener {
		public void keyTyped(KeyEvent e) {
			m_dataSource.setTypedInLibName(true);
		}

		public void keyPressed(KeyEvent e) {

		}

		public void keyReleased(KeyEvent e) {

		}
	}

	/**
	 * Runs on every selection change, including the one made in refreshData. The table is read as
	 * single-row through getMinSelectionIndex.
	 */
	class LibraryTypeSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (!lsm.isSelectionEmpty()) {
				int selectedRow = lsm.getMinSelectionIndex();
				
				txtVirLibraryName.setText(m_dataSource
						.getSelectedLibraryType(selectedRow));
				
				// The name is set again from the mapped index, because in equivalent mode the
				// table row is not the index into the full type list.
				if (m_dataSource.isEquivalentOptionEnabled()) {
					int[] matchedVLibIndices = m_dataSource
							.getMatchedVLibIndices();

					if (matchedVLibIndices != null
							&& selectedRow < matchedVLibIndices.length
							&& selectedRow >= 0) {
						selectedRow = matchedVLibIndices[selectedRow];
					}

					txtVirLibraryName.setText(m_dataSource
							.getSelectedLibraryType(selectedRow));
				} else {
					// Reset Drive type when change VTL type
					if (selectedRow != m_dataSource.getSelectedLibTypeRow()) {
						m_dataSource.setLibraryType(selectedRow);
						m_dataSource.setDriveType(0);
					}
				}

				// take care of focus & selection for controling
				txtVirLibraryName.setSelectionStart(0);
				txtVirLibraryName.setSelectionEnd(txtVirLibraryName.getText()
						.length());
			}
		}
	};
	
	@Override
	public String contextHelpURL() {
		// Builds the help location from the global help directory and VTL help file, plus a fixed
		// anchor for this step.
		return Global.contextSensitiveHelpDirectory + "/" +
				Global.vtlHelpFile + "#1076892";
	}
}
