package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Failover Client wizard panel class.
 */
public class AssignPhysicalDevicePanel extends ActionPanel
{
	/**
	 * The first label to describe the sub panel task.
	 */
	JLabel lblSubTitle = new JLabel();

	/**
	 * The last label to describe the next step.
	 */
	JLabel lblClickNext = new JLabel();
	
	/**
	 * The image used by the wizard panel.
	 */
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

	/**
	 * The column descriptor to display physical devices.
	 */
	PhysicalDeviceColumns columnsPhysicalDevices = null;

	/**
	 * The table descriptor to display physical devices.
	 */
	DataTableInfo tableInfoPhysicalDevices = null;
	
	/**
	 * The table used to display physical devices.
	 */
	DataTable tablePhysicalDevices = null;
	
	/**
	 * The editor used to change device assignment.
	 */
	PDAssignmentCellEditor cellEditorPDAssignment = null;
	
	/**
	 * The renderer used to display device assignment value.
	 */
	PDAssignmentCellRenderer cellRendererPDAssignment = null;
	
	/**
	 * The selection to change device assignment.
	 */
	JComboBox m_cboPDAssignmentValue = new JComboBox();
	
	/**
	 * The data source used by the panel.
	 */
	SANFailOverDataSource m_SANDataSource = null;

	/**
	 * The renderer used to display physical devices table.
	 */
	PDTableCellRenderer m_PDDataCellRender = null;
	
	/**
	 * The list of device assignment.
	 */
	String[] m_assignmentList = { CommonWizardStr.AllMachine_text,
											CommonWizardStr.PrimaryMachine_text, CommonWizardStr.SecondaryMachine_text};
	
	/**
	 * The layout uses three grid rows: subtitle at row 0, the device table at row 1 and the "click
	 * Next" label at row 2.
	 */
	public AssignPhysicalDevicePanel() {
		super();
		setPanelDefault();
		
		lblSubTitle.setText(FailOverWizardStr.lblSubTitleSetPDAttr_text);
		add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
	    	      GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
	    lblSubTitle.setForeground(this.getInstructionColor());
	    lblSubTitle.setFont(this.getInstructionFont());

	    
	    columnsPhysicalDevices = new PhysicalDeviceColumns(2);
		tableInfoPhysicalDevices = new DataTableInfo(
				new Dimension(512, 118), 4,
				1, columnsPhysicalDevices, 0);
		tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
		tablePhysicalDevices.setBorder(bevelBorderLowered);
		JScrollPane spanePhysicalDevices = new JScrollPane(
				tablePhysicalDevices);

		// The internal padding of 440 by 148 adds to the scroll pane's minimum size, so the table
		// keeps a usable area when the panel shrinks.
		add(spanePhysicalDevices, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
	    	      GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 30), 440, 148));

		// Selection colours are set to the normal colours, so a selected row looks the same as any
		// other row.
		tablePhysicalDevices.setSelectionForeground(tablePhysicalDevices.getForeground());
		tablePhysicalDevices.setSelectionBackground(tablePhysicalDevices.getBackground());

		// The editor and the renderer get separate combo boxes with the same items in the same
		// order. The renderer changes its combo's selection for every cell it paints. A shared
		// combo would let that overwrite the value being edited.
		JComboBox comboPDAssignment = new JComboBox();
		for (int i = 0; i < m_assignmentList.length; i++)
		{
			comboPDAssignment.addItem( m_assignmentList[i] );
			m_cboPDAssignmentValue.addItem( m_assignmentList[i] );
		}

		cellEditorPDAssignment = new PDAssignmentCellEditor(comboPDAssignment);
		tablePhysicalDevices.setColumnCellEditor(
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDAssignment),
				cellEditorPDAssignment);

		cellRendererPDAssignment = new PDAssignmentCellRenderer();
		tablePhysicalDevices.setColumnRenderer(
				tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDAssignment),
				cellRendererPDAssignment);
		
		// Editing of the assignment cell starts on the first click.
		cellEditorPDAssignment.setClickCountToStart(1);
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	    add(lblClickNext, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
	        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	        new Insets(8, 30, 3, 0), 0, 8));
	    lblClickNext.setForeground(this.getInstructionColor());
	    lblClickNext.setFont(this.getInstructionFont());

	}

	/**
	 * Implementation method from ISCSIWizardPanel interface
	 * @return <true> if the wizard panel has the heading control.
	 */
	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * Implementation method from IWizardPanel interface
	 * @return the heading string of the wizard panel.
	 */
	public String getHeading()
	{
		return FailOverWizardStr.lblHeadingSetPDAttr_text;
	}

	/**
	 * Implementation method from IWizardPanel interface
	 * @return the sub heading title string of the wizard panel.
	 */
	public String getSubHeading()
	{
		return FailOverWizardStr.lblSubHeadingSetPDAttr_text;
	}

	/**
	 * Implementation method from IWizardPanel interface
	 * @return the icon name of the wizard panel.
	 */
	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	/**
	 * Implementation method from ActionPanel interface
	 * It initializes the data source and defines the controller handler. 
	 *@param theController the wizard panel controller.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		
		// The controller's data source must be a SANFailOverDataSource or this cast throws.
		m_SANDataSource = (SANFailOverDataSource) m_controller.getDataSource();

		Vector tableRows = m_SANDataSource.getAllPhysicalDevices();
		// The table is filled only when there is at least one device; an empty list leaves the
		// table as it was built. A null list would throw at size().
		if ( tableRows.size() > 0 )
		{
			tablePhysicalDevices.initDataTable(tableRows);
		}
	}
	
	/**
	 * Implementation method from ActionPanel interface
	 * It is called when the wizard is launched, Back/Next action is performed, and 
	 * it refreshes displayed data with the data source.
	 *@param bBackward if the request is from Back navigation.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
	}

	/**
	 * Implementation method of the interface IWizardPanel
	 * @return the handler lookup name of the wizard panel.
	 */
	public String getName()
	{
		return	"AssignPhysicalDevicePanel";
	}
	
	/**
	 * Implementation method from ActionPanel interface
	 * It is the handler of Back navigation. 
	 * @return the lookup name of the panel requested as the next panel of the wizard.
	 */
	public String goBack()
	{
		return "SelFailOverServerPanel";
	}
	
	/**
	 * Implementation method from ActionPanel interface
	 * It is the handler of Next navigation. 
	 * @return the lookup name of the panel requested as the next panel of the wizard.
	 */
	public String goNext()
	{
		updatePhysicalDeviceAttributes();
		
		return "GetFailOverMonitorIPPanel";
	}	
	
	/**
	 * Implementation method from IWizardPanel interface
	 * @return the label string of <Back> button.
	 */
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}	

	/**
	 * Implementation method from IWizardPanel interface
	 * @return the label string of <Next> button.
	 */
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}	
	
	/**
	 * Implementation method from IWizardPanel interface
	 * @return the label string of <Cancel> button.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	
	/**
	 * Called when moving to the next step; currently applies no changes.
	 */
	private void updatePhysicalDeviceAttributes()
	{
	}

	
	/**
	 * The editor class used for changing device assignment.
	 */
	class PDAssignmentCellEditor extends DefaultCellEditor
	{
		/**
		 * The combo component to change device assignment.
		 */
		JComboBox m_cboPDAssignment = null;

		/**
		 * Constructor to create the combo component.
		 *@param comboBox the combo component.
		 */
		public PDAssignmentCellEditor(JComboBox comboBox)
		{
			super(comboBox);
			m_cboPDAssignment = comboBox;
		}
		
		/**
		 * Implementation method from CellEditor interface.
		 * @return the new assignment value.
		 */
		public Object getCellEditorValue()
		{
			// The items are the Strings from m_assignmentList, so this cast holds. The table
			// receives the selected item's text as the cell value.
			String strNewAssignment =
				(String) m_cboPDAssignment.getSelectedItem();
			return strNewAssignment;
		}
		
	}
	
	/**
	 * The renderer class used by device table to display assignment value.
	 */
	class PDAssignmentCellRenderer implements TableCellRenderer
	{
		/**
		 * Implementation method from TableCellRenderer interface.
		 * It returns the combo component that stores the assignment value.
		 *@param table the table component.
		 *@param cellValue the cell value.
		 *@param rowIndex the row number of the cell value.
		 *@param colIndex the column number of the cell value.
		 *@return Component the combo component used to display assignment value.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object cellValue,
			boolean selected,
			boolean hasFocus,
			int rowIndex,
			int colIndex)
		{
			// A null value skips both the selection match and the font update, so the shared combo
			// is returned in whatever state the last painted cell left it.
			if (cellValue == null)
			{
				return m_cboPDAssignmentValue;
			}
				
			String strAssignment = (String) cellValue;
			
			// Matching compares the exact item text. If no item equals the cell value, the
			// selection from the previously painted cell is kept.
			for ( int i = 0; i < m_cboPDAssignmentValue.getItemCount(); i++)
			{
				String optionDev = (String) m_cboPDAssignmentValue.getItemAt(i);
				if (strAssignment.equals(optionDev))
				{
					m_cboPDAssignmentValue.setSelectedIndex(i);
					break;
				}
			}
			
			// The combo takes the table's font on each paint so rendered cells match the rest of
			// the table.
			m_cboPDAssignmentValue.setFont(table.getFont());				
			return m_cboPDAssignmentValue;			
		}
	}
	
}
