/*
 * Shows the SCSI clients held by the shared SANClientDataSource in a two-column table of client
 * name and access mode, and lets the user pick one and set its access through a combo box editor.
 * init must run first, because getSubHeading, refreshData, goBack and goNext all dereference the
 * data source it sets. init also adjusts the labels and may drop the Read-only choice. refreshData
 * reloads the rows, selects row 0 and, on forward entry, enables Next only when rows exist. goNext
 * checks the selection and may ask the user to confirm the access mode before it writes the choice
 * back and moves to "SelSCSIMapPanel".
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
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
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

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

public class SelSCSIClientPanel extends ActionPanel
{
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
		
	//
	//	Visual members
	//
	JLabel lblSubTitle = new JLabel();

	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();

	JButton btnNewClient = new JButton();
	
	JLabel lblClickNext = new JLabel();
	
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	
	DataTable tableClients = null;
	/**
	 * Editor for the access column; it reads its value from comboBoxClientAccess.
	 */
	ClientAccessCellEditor cellEditorClientAccess = null;
	/**
	 * Renderer for the access column; it draws cells with m_cboClientAccessValue.
	 */
	DataTable.comboBoxCellRenderer cellRendererClientAccess = null;
	
	/**
	 * Shared wizard state, taken from the controller in init; it stays null until init runs.
	 */
	SANClientDataSource m_SANDataSource = null;
	/**
	 * Device record from the data source, refreshed on every loadAvailSANClients call.
	 */
	XVirtualDev m_XSANDevice = null;
	
	//
	//	Client access combo box for both cell renderer and cell editor
	//
	JComboBox m_cboClientAccessValue = new JComboBox();			
	/**
	 * comboBoxClientAccess feeds the editor and m_cboClientAccessValue feeds the renderer. Both
	 * get the same three items and init removes Read-only from both together, so the choices
	 * offered in a cell and the way cells are drawn stay in step.
	 */
	JComboBox comboBoxClientAccess = new JComboBox();
	/**
	 * Shown only for VLib devices (see init); its state is read and written only while visible.
	 */
	JCheckBox chkboxIncludeVDrives = new JCheckBox();

	public SelSCSIClientPanel()
	{
		setPanelDefault();
		
		// Grid row counter. A tag and its value share a row, so row is only advanced after the
		// value label is added.
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSCSIClient_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());
		
		add(lblSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());
		lblSANDeviceName.setForeground(getInfoColor());
		
		//
		//	Include Virtual Drive
		//
		chkboxIncludeVDrives.setText(CommonWizardStr.chkboxIncludeVDrives_text);
		add(chkboxIncludeVDrives, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
		chkboxIncludeVDrives.setSelected(true);		
		chkboxIncludeVDrives.setFont(getInfoFont());
		chkboxIncludeVDrives.setForeground(getInfoColor());
		
		DataTableColumns columnsClient = new DataTableColumns();
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientName, String.class, 0, 184, 184);
		columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientAccess, String.class, 1, 150, 150);
		
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsClient, 0);
		
		// ClientsDataTableModel leaves cell editability to DataTableModel unchanged.
		tableClients = new DataTable(tableInfoClients, new ClientsDataTableModel(columnsClient));
		tableClients.setBorder(bevelBorderLowered);
		JScrollPane spaneClients = new JScrollPane(tableClients);
		add(spaneClients, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
		
		tableClients.setRowHeight(19);
		
		// The selected row keeps the table's normal colors, so selecting a row does not highlight
		// it.
		tableClients.setSelectionForeground(tableClients.getForeground());
		tableClients.setSelectionBackground(tableClients.getBackground());
		
		//
		//	Combo box for ColientAccess editor and renderer
		//	
		comboBoxClientAccess.addItem(XmlConfigStr.Read_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_non_excl_access_text);

		m_cboClientAccessValue.addItem(XmlConfigStr.Read_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_non_excl_access_text);

		cellEditorClientAccess = new ClientAccessCellEditor(comboBoxClientAccess);
		// Editor and renderer are both looked up by column title, so they follow the access column
		// wherever it sits.
		tableClients.setColumnCellEditor(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess), cellEditorClientAccess);

		cellRendererClientAccess = tableClients.createComboBoxCellRenderer(m_cboClientAccessValue);
			tableClients.setColumnRenderer(tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess), cellRendererClientAccess);
		
		// A single click opens the access combo instead of the default double click.
		cellEditorClientAccess.setClickCountToStart(1);

		tableClients.getColumnModel();
				
		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
		add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());
		
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());
		
		//
		//	Click Next to continue
		//
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelSCSIClient_text;
	}
	
	public String getSubHeading()
	{
		// Needs init to have set m_SANDataSource; before that this throws a NullPointerException.
		return Util.formatMessage(
				CommonWizardStr.lblSubHeadingSelSCSIClient_text, 
				m_SANDataSource.getResourceString(),
				"\t");
	}	

	public String getIconName()
	{
		return null;
	}
	
	public void init(WizardController theController)
	{
		// Read-only stays allowed unless one of the resource-type checks below clears it.
		boolean isReadOnlyAllowed = true;
		
		super.init(theController);
		// The controller's data source must be a SANClientDataSource, or this cast fails.
		m_SANDataSource = (SANClientDataSource)m_controller.getDataSource();
		
		// Replaces the unformatted subtitle set in the constructor with one that includes the
		// resource string.
		lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelSCSIClient_text, m_SANDataSource.getResourceString(), "\t"));

						
		if (m_SANDataSource.isGroupAssignment())
		{
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		}
		else 
		{
			lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblResourceName_text, 
						SANResourceUtil.getResourceTypeDisplayString(m_SANDataSource.getResourceType()), "\t"));
		}
		
		//
		//	Setup client access
		//	
		
		//
		//	Check whether read-only access is allowed for this resource type
		//
		if (m_SANDataSource.getResourceType() == 1)
		{
			// For resource type 1, read-only stays allowed only when no device is returned or the
			// device type is 0.
			XVirtualDev xSANDev = m_SANDataSource.getXSANDevice();			
			if (xSANDev != null && xSANDev.getDeviceType() != 0)
			{
				isReadOnlyAllowed = false;
			}
		}
		else if (m_SANDataSource.getResourceType() == 7 || 
				 m_SANDataSource.getResourceType() == 26 ||
				 m_SANDataSource.getResourceType() == 27)
		{
			// Resource types 7, 26 and 27 never allow read-only access.
			isReadOnlyAllowed = false;			
		}		
		
		if (!isReadOnlyAllowed)
		{
			//	Remove Read-Only from combobox
			comboBoxClientAccess.removeItem(XmlConfigStr.Read_access_text);
			// Nothing here adds the items back, so once Read-only is removed it stays gone for
			// this panel instance. Removing an item that is no longer there does nothing.
			m_cboClientAccessValue.removeItem(XmlConfigStr.Read_access_text);
		}
			
        lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningLegend_text, 
				m_SANDataSource.getResourceString(),
				"\t"));
        
        lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormalLegend_text, 
        														m_SANDataSource.getResourceString(),
        														"\t"));
        
        //
        //	Check if it is a VLib SAN device
        //
        chkboxIncludeVDrives.setVisible(m_SANDataSource.isVLib());
	
	}
	
	/**
	 * Reloads the client rows on every entry. Legend icons and the Next state are set only on
	 * forward entry. For example, going forward with 3 clients selects row 0 and enables Next, and
	 * going forward with 0 clients disables Next.
	 */
	public void refreshData(boolean bBackward)
	{
		//
		//	load avail SCSI clients in SAN device
		//
		loadAvailSANClients();
		
		// Same value loadAvailSANClients just read; it is reassigned here from the data source.
		m_XSANDevice = m_SANDataSource.getXSANDevice();
		
		if (bBackward == false)
		{
			// Draws a 10 by 10 color swatch against the panel background, so the legend matches
			// the row colors.
			ImageIcon icon = Util.createIcon(this, 10, 10, ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
			
			icon = Util.createIcon(this, 10, 10, ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);

			m_controller.getWizardDialog().enableNext(tableClients.getRowCount() > 0);
		}
		
		if (chkboxIncludeVDrives.isVisible())
		{
			// Restores the stored choice so that returning to this panel shows the last saved
			// value.
			chkboxIncludeVDrives.setSelected(m_SANDataSource.getIncludeVDrives());	
		}
		
	}
	
	public String getName()
	{
		return "SelSCSIClientPanel";
	}

	
	/**
	 * Group assignment takes priority. Otherwise a protocol count above 1 (for example 2) returns
	 * to the protocol step, and 1 or less returns to the welcome step.
	 */
	public String goBack()
	{
		//	ShowGroupResourcesPanel, SelProtocolPanel or SANClientWelcomePanel
		if (m_SANDataSource.isGroupAssignment())
		{
			return "ShowGroupResourcesPanel";
		}
		
		if (m_SANDataSource.getSupportedProtocols() > 1)
		{
			return "SelProtocolPanel";
		}
		else
		{
			return "SANClientWelcomePanel";
		}
	}
	
	/**
	 * Returns null, and stores nothing, when no row is selected or the user declines the access
	 * warning. The access check runs only when the data source asks for it.
	 */
	public String goNext()
	{
		if (tableClients.getSelectedRow() < 0)
		{
			return null;
		}
		if (m_SANDataSource.needCheckClientAccess() == true && checkClientAccess() == false)
		{
			return null;
		}
		
		setSelectedSCSIClient();
		return "SelSCSIMapPanel";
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
	


	//
	//	Cell Editor for Client Access column
	//
	class ClientAccessCellEditor extends DefaultCellEditor
	{
		/**
		 * The same combo box passed to the DefaultCellEditor constructor, kept so its current item
		 * can be read.
		 */
		JComboBox m_cboClientAccess = null;
		
		public ClientAccessCellEditor(JComboBox comboBox)
		{
			super(comboBox);
			m_cboClientAccess = comboBox;
		}
		
		/**
		 * The table stores the combo's selected access text, which is one of the items still in
		 * the list.
		 */
		public Object getCellEditorValue()
		{
			String strNewAccess = (String)m_cboClientAccess.getSelectedItem();
			return strNewAccess;
		}
	}
	//
	//	Ask to confirm client access
	//
	private boolean checkClientAccess()
	{
		//
		//	Check if read-only(no write) access and combined read-write access
		//
		int nRow = tableClients.getSelectedRow();
		// Returns false after an error dialog if the selected client has no SCSI map available. A
		// Write access returns true with no dialog. Read-only or non-exclusive write shows a
		// yes/no warning, and the answer decides the result.
		boolean bReadOnly = false;
		boolean bNonExclusive = false;

		// goNext has already ensured nRow is 0 or above.
		String strClientName = (String)tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
		if (!m_SANDataSource.isSCSIClientSCSIMapAvailable(strClientName))
		{
			JOptionPane.showMessageDialog(
					m_controller.getWizardDialog(), 
					CommonWizardStr.SCSIClientPropertiesNotConfigured_text, 
					m_controller.getWizardDialog().getTitle(), 
					JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
		
		String strClientAccess = (String)tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));
		// The access cell value is compared to the same constants the combo boxes hold.
		if (strClientAccess.equals(XmlConfigStr.Read_access_text))
		{
			bReadOnly = true;
		}
		
		if (strClientAccess.equals(XmlConfigStr.Write_non_excl_access_text))
		{
			bNonExclusive = true;
		}
		
		if (bReadOnly == false && bNonExclusive == false)
		{
			return true;
		}		
		
		String strWarning = "";

		if (bReadOnly == true && bNonExclusive == true)
		{
			strWarning = CommonStr.combine_access_warning;
		}
		else if (bReadOnly == true)
		{
			strWarning = CommonStr.read_only_access_warning;			
		}
		else if (bNonExclusive == true)
		{
			strWarning = CommonStr.non_exclusive_read_write_access_warning;
		}
		
		// Yes returns true and lets goNext proceed; No or closing the dialog returns false.
		if (strWarning.length() > 0)
		{
			int reply = JOptionPane.showConfirmDialog(
					m_controller.getWizardDialog(), 
					strWarning, 
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			
			if (reply == JOptionPane.YES_OPTION) 
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		return true;			
	}

	/**
	 * Called only from goNext after its checks, so a row is selected. The VDrive choice is saved
	 * only when the checkbox is shown.
	 */
	private void setSelectedSCSIClient()
	{
		int nRow = tableClients.getSelectedRow();
		String strClientName = (String)tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName));
		String strClientAccess = (String)tableClients.getValueExAt(nRow, tableClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));

		m_SANDataSource.selectSCSIClient(strClientName, strClientAccess);
		
		if (chkboxIncludeVDrives.isVisible())
		{
			m_SANDataSource.setIncludeVDrives(chkboxIncludeVDrives.isSelected());
		}
	}
	
	private void loadAvailSANClients()
	{
		m_XSANDevice = m_SANDataSource.getXSANDevice();
		// The device label is updated only when a device record exists; otherwise it keeps its
		// earlier text.
		if (m_XSANDevice != null)
		{
			lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());
			lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
			lblSANDeviceName.setForeground(getInfoColor());
		}
		
		Vector tableRows = m_SANDataSource.getSCSIClients();
		// If the data source returns null, the table keeps its previous rows. Otherwise row 0 is
		// selected so that goNext has a default.
		if (tableRows != null)
		{
			tableClients.initDataTable(tableRows);
			
			//	Select first row as default
			if (tableClients.getRowCount() > 0)
			{
				tableClients.setRowSelectionInterval(0, 0);
			}
		}
	}
	
	/**
	 * Model for the client table; it currently passes editability straight to DataTableModel.
	 */
	class ClientsDataTableModel extends DataTableModel
	{

		public ClientsDataTableModel(DataTableColumns dataTableColumns)
		{
			super(dataTableColumns);
		}
		
		public boolean isCellEditable(int nRow, int nColumn)
		{
			return super.isCellEditable(nRow, nColumn);
		}
	}

}
