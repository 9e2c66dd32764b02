/*
 * Wizard page that shows the Fibre Channel clients offered for the current SAN resource in a
 * two-column table of client name and access mode, and lets the user pick one row and set its
 * access. init must run first: it takes the SANClientDataSource from the controller, and
 * getSubHeading, refreshData and goNext all read that field. init also drops read-only access for
 * some resource types. refreshData fills the table from the data source. goNext checks the
 * selected row, may ask the user to confirm a risky access mode, saves the choice with
 * selectFCClient, and then picks the next panel name from the data source's flags.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class SelFCClientPanel extends ActionPanel
{
	/**
	 * Size in pixels of the square colour swatch icons that refreshData puts on the two legend
	 * labels.
	 */
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = ICON_WIDTH;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();
	JButton btnNewClient = new JButton();
	JLabel lblClickNext = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	DataTable tableClients = null;
	ClientAccessCellEditor cellEditorClientAccess = null;
	DataTable.comboBoxCellRenderer cellRendererClientAccess = null;
	SANClientDataSource m_SANDataSource = null;
	XVirtualDev m_XSANDevice = null;
	/**
	 * The renderer shows the access column through this combo, and the editor uses
	 * comboBoxClientAccess. Both are filled with the same items, and init removes read-only from
	 * both, so the two stay alike.
	 */
	JComboBox m_cboClientAccessValue = new JComboBox();
	JComboBox comboBoxClientAccess = new JComboBox();
	JCheckBox chkboxIncludeVDrives = new JCheckBox();

	public SelFCClientPanel() {
		setPanelDefault();
		// Row counter for the GridBag layout; each row++ moves the next component to a new row.
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFCClient_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());

		// Placed in column 1 of the row the tag label opened; the row++ here closes that row.
		add(lblSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());
		lblSANDeviceName.setForeground(getInfoColor());
		
		chkboxIncludeVDrives.setText(CommonWizardStr.chkboxIncludeVDrives_text);
		add(chkboxIncludeVDrives, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 30), 0, 0));
		// Starts checked; init hides the box unless the data source reports a virtual library, and
		// refreshData then loads the saved value.
		chkboxIncludeVDrives.setSelected(true);
		chkboxIncludeVDrives.setFont(getInfoFont());
		chkboxIncludeVDrives.setForeground(getInfoColor());

		DataTableColumns columnsClient = new DataTableColumns();
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientName,
				String.class, 0, 184, 184);
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientAccess,
				String.class, 1, 150, 150);

		// The table's preferred size is 512 by 118 pixels and only one row can be selected, so
		// getSelectedRow gives the single chosen client.
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512,
				118), JTable.AUTO_RESIZE_ALL_COLUMNS,
				ListSelectionModel.SINGLE_SELECTION, columnsClient,
				0);

		tableClients = new DataTable(tableInfoClients, new FCClientResourceDataTableModel(columnsClient));
		tableClients.setBorder(bevelBorderLowered);
		JScrollPane spaneClients = new JScrollPane(tableClients);
		add(
			spaneClients,
			new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(4, 30, 0, 30), 0, 0));

		tableClients.setRowHeight(19);
		tableClients.setSelectionForeground(tableClients.getForeground());
		// Selection colours match the normal colours, so a selected row does not look highlighted.
		tableClients.setSelectionBackground(tableClients.getBackground());

		// Three access choices in a fixed order; the second combo below gets the same items in the
		// same order.
		comboBoxClientAccess.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Read_access_text);
		comboBoxClientAccess.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Write_access_text);
		comboBoxClientAccess.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Write_non_excl_access_text);	    
		m_cboClientAccessValue.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Read_access_text);
		m_cboClientAccessValue.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Write_access_text);
		m_cboClientAccessValue.addItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Write_non_excl_access_text);

		cellEditorClientAccess = new ClientAccessCellEditor(comboBoxClientAccess);
		tableClients.setColumnCellEditor(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess),
				cellEditorClientAccess);
		// The renderer is given its own combo, so the editor and the renderer do not share a
		// component.
		cellRendererClientAccess = tableClients.createComboBoxCellRenderer(m_cboClientAccessValue);
		tableClients.setColumnRenderer(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess),
				cellRendererClientAccess);
		
		// A single click opens the access drop-down, not the default double click.
		cellEditorClientAccess.setClickCountToStart(1);
		tableClients.getColumnModel();

		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
		add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());

		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingSelFCClient_text;
	}

	public String getSubHeading() {
		// Reads m_SANDataSource, so it throws a NullPointerException if called before init sets
		// that field.
		return Util.formatMessage(CommonWizardStr.lblSubHeadingSelFCClient_text,
				m_SANDataSource.getResourceString(), "\t");
	}

	public String getIconName() {
		return "SelFCClient.gif";
	}

	public void init(WizardController theController) {
		boolean isReadOnlyAllowed = true;
		super.init(theController);
		// The controller's data source is cast to SANClientDataSource; every later method works
		// through this reference.
		m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();
		
		lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelFCClient_text,
				m_SANDataSource.getResourceString(), "\t"));
		
		// Group assignments show a plain group tag; otherwise the tag names the resource type
		// through SANResourceUtil.
		if (m_SANDataSource.isGroupAssignment())
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		else
			lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblResourceName_text,
					SANResourceUtil.getResourceTypeDisplayString(m_SANDataSource.getResourceType()), "\t"));
		
		// Read-only access is not offered for these resource types
		if (m_SANDataSource.getResourceType() == 1) {
			// For resource type 1, read-only stays allowed when there is no device or its device
			// type is 0; types 7, 26 and 27 always lose it.
			final XVirtualDev xSANDev = m_SANDataSource.getXSANDevice();
			if (xSANDev != null && xSANDev.getDeviceType() != 0) {
				isReadOnlyAllowed = false;
			}
		} else if (m_SANDataSource.getResourceType() == 7
			|| m_SANDataSource.getResourceType() == 26
			|| m_SANDataSource.getResourceType() == 27) {
			isReadOnlyAllowed = false;
		}
			
		if (! isReadOnlyAllowed) {
			// The item is removed from both combos so the editor never offers a value the renderer
			// cannot show.
			comboBoxClientAccess.removeItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Read_access_text);
			m_cboClientAccessValue.removeItem(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Read_access_text);
		}
		
		lblWarningLegend.setText(
			Util.formatMessage(CommonWizardStr.lblWarningLegend_text,
				m_SANDataSource.getResourceString(), "\t"));
		lblNormalLegend.setText(
			Util.formatMessage(CommonWizardStr.lblNormalLegend_text,
				m_SANDataSource.getResourceString(), "\t"));
		// The checkbox is shown only when the data source reports a virtual library, and
		// setSelectedFCClient saves its value only when it is visible.
		chkboxIncludeVDrives.setVisible(m_SANDataSource.isVLib());
	}

	/**
	 * The table is reloaded on every visit; legend icons and the Next button are set only when
	 * arriving forward (bBackward false).
	 */
	public void refreshData(boolean bBackward) {
		loadAvailSANClients();
		m_XSANDevice = m_SANDataSource.getXSANDevice();
		if (!bBackward) {
			ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
					ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
					ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);
			// Next is enabled only when at least one client row was loaded.
			m_controller.getWizardDialog().enableNext((tableClients.getRowCount()) > 0);
		}
		if (chkboxIncludeVDrives.isVisible()) {
			chkboxIncludeVDrives.setSelected(m_SANDataSource.getIncludeVDrives());
		}
	}

	public String getName() {
		return "SelFCClientPanel";
	}

	public String goBack() {
		// A resource that supports more than one protocol goes back to protocol selection;
		// otherwise it goes back to the group page or the welcome page.
		if (m_SANDataSource.getSupportedProtocols() > 1) {
			return "SelProtocolPanel";
		} else if (m_SANDataSource.isGroupAssignment()) {
			return "ShowGroupResourcesPanel";
		} else {
			return "SANClientWelcomePanel";
		}
	}

	/**
	 * Returns null to stay on this page when no row is selected, the access warning is refused or
	 * selectFCClient fails; the checks run in that order, so nothing is saved until the access
	 * check passes.
	 */
	public String goNext() {
		if (tableClients.getSelectedRow() < 0)
			return null;
		if (m_SANDataSource.needCheckClientAccess()) {
			if (!checkClientAccess())
				return null;
		}
		if (!setSelectedFCClient())
			return null;
		
		// If all FC assignment types are supported, the user picks the type on the next page. For
		// example, a generic EMC client instead gets type 2 and goes to AssignFCClientPanel
		// directly.
		if(m_SANDataSource.areAllFCTypesSupported())
			return "SelFCAssignTypePanel";
		
		if(m_SANDataSource.isGenericFCClient() && m_SANDataSource.isEMC())
		{
			m_SANDataSource.setFCAssignType(2);
			m_SANDataSource.hasMoreInitiators();
			return "AssignFCClientPanel";
		}
		
		// Any other client gets assign type 1 and is routed to initiator selection first, then
		// target selection, and otherwise straight to assignment.
		m_SANDataSource.setFCAssignType(1);
		if(m_SANDataSource.hasMoreInitiators())
		{
			return "SelFCInitiatorPanel";
		}
		else if(m_SANDataSource.hasMoreTargets())
		{
			return "SelFCTargetPanel"; 
		}
		else
		{
			return "AssignFCClientPanel"; 
		}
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
		return WizardBaseStr.btnCancel_text;
	}
	
	class ClientAccessCellEditor extends DefaultCellEditor {

		JComboBox m_cboClientAccess = null;

		public ClientAccessCellEditor(JComboBox comboBox) {
			super(comboBox);
	        m_cboClientAccess = comboBox;
	        // The white background is set only when Global.hasSetBackgroundBug is false.
	        if (!Global.hasSetBackgroundBug)
	        	m_cboClientAccess.setBackground(Color.white);
		}

		/**
		 * The edited cell value is the combo's selected access string.
		 */
		public Object getCellEditorValue() {
			String strNewAccess = (String) m_cboClientAccess.getSelectedItem();

			return (strNewAccess);
		}
	}

	/**
	 * Rejects a client with no initiator WWPN, showing an error dialog. It then raises a warning
	 * for read-only access, or for non-exclusive write on a client that is not generic FC. It
	 * returns true only when the user answers Yes, or when there is nothing to warn about.
	 */
	private boolean checkClientAccess() {
		int nRow = tableClients.getSelectedRow();
		boolean bReadOnly = false;
		boolean bNonExclusive = false;
		String strClientName = (String) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
		if (!m_SANDataSource.isFCClientInitiatorWWPNAvailable(strClientName)) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.FibreChannelClientPropertiesNotConfigured_text,
					m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The access value is read from the model row through getValueExAt, the same call used for
		// the client name.
		String strClientAccess = (String) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));

		if (strClientAccess.equals(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Read_access_text)) {
			bReadOnly = true;
		}
		// Non-exclusive write on a generic FC client raises no warning; the client is looked up by
		// name in the data source's XSANBridge.
		if (strClientAccess.equals(com.rennonix.ipsan.xmlconfig.XmlConfigStr.Write_non_excl_access_text)
				&& !m_SANDataSource.getXSANBridge().getClient(strClientName).isGenericFCClient()) {
			bNonExclusive = true;
		}

		if (bReadOnly || bNonExclusive) {
			int reply = JOptionPane.YES_OPTION;
			String strWarning = "";
			// The combined warning text is chosen when both flags are set; otherwise the text for
			// whichever flag is set is used.
			if (bReadOnly && bNonExclusive)
				strWarning = CommonStr.combine_access_warning;
			else if (bReadOnly)
				strWarning = CommonStr.read_only_access_warning;
			else if (bNonExclusive)
				strWarning = CommonStr.non_exclusive_read_write_access_warning;

			if (strWarning.length() > 0) {
				reply = JOptionPane.showConfirmDialog(m_controller.getWizardDialog(), strWarning, m_controller
						.getWizardDialog().getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (reply == JOptionPane.YES_OPTION)
					return true;
				else
					return false;
			} else
				return true;
		}
		return true;
	}

	/**
	 * selectFCClient returns an error message; a null or empty message means success. Only then is
	 * the include-virtual-drives choice saved, and only if the checkbox is visible.
	 */
	private boolean setSelectedFCClient() {
		int nRow = tableClients.getSelectedRow();
		String strClientName = (String) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
		String strClientAccess = (String) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));

		String errMsg = m_SANDataSource.selectFCClient(strClientName, strClientAccess);
		if (errMsg != null && errMsg.length() > 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog()
					.getTitle(), JOptionPane.ERROR_MESSAGE);

			return false;

		}
		
		if (chkboxIncludeVDrives.isVisible()) {
			m_SANDataSource.setIncludeVDrives(chkboxIncludeVDrives.isSelected());
		}
		
		return true;
	}

	private void loadAvailSANClients()
	{
		// The header label describes the device. For a library in a group, a group count of 3
		// gives the device name plus Library_Info_1_text, "3" and Library_Info_2_text, in the
		// library colour. Otherwise it shows the resource info in the normal info colour.
		m_XSANDevice = m_SANDataSource.getXSANDevice();
		if (m_XSANDevice != null) {
			if (	
				PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(m_XSANDevice)) {
				int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
				String strLibDesc = CommonWizardStr.Library_Info_1_text + (new Integer(nGroupCount)).toString() + CommonWizardStr.Library_Info_2_text;
				lblSANDeviceName.setText(m_XSANDevice.getName()+ strLibDesc);
				
				lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
				lblSANDeviceName.setForeground(getLibraryColor());
			}
			else
			{
				lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());
				lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
				lblSANDeviceName.setForeground(getInfoColor());
			}
		}
		
		// If getFCSANClients returns null, the table keeps its previous rows.
		Vector tableRows = m_SANDataSource.getFCSANClients();
		if (tableRows != null) {
			tableClients.initDataTable(tableRows);
			// Selecting the first row by default lets goNext pass its selection check without a
			// click.
			if (tableClients.getRowCount() > 0) {
				tableClients.setRowSelectionInterval(0, 0);	

			}
		}
	}
	
	class FCClientResourceDataTableModel extends DataTableModel {

		public FCClientResourceDataTableModel(DataTableColumns dataTableColumns) {
			super(dataTableColumns);
		}
		
		// The access of generic FC clients cannot be edited
		public boolean isCellEditable(int nRow, int nColumn) {
			// Only the access column gets the generic-client check; all other columns follow the
			// base model.
			if (nColumn == tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess)) {
				String clientName = (String) tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
				// The client is looked up by the name in the same row each time the table asks
				// whether the cell is editable.
				return (!m_SANDataSource.getXSANBridge().getClient(clientName).isGenericFCClient());
			} else
				return super.isCellEditable(nRow, nColumn);
		}
	}
}
