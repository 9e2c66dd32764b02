/*
 * Lets the user choose between preparing disks under a device category and importing disks, then
 * records that choice for the disk-preparation wizard. The constructor lays out two grouped radio
 * buttons, a category combo and two description areas. init then fills the combo from the data
 * source, adding the service-enabled category only when the data source reports support for it.
 * One shared listener keeps the description text and the combo's enabled state in step with the
 * user's choice. goNext writes the chosen operation to the data source, then returns the physical
 * device panel's name or null.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelOperationPanel extends ActionPanel
{

	/**
	 * Number of categories when service-enabled devices are supported; init uses one fewer (3)
	 * when they are not.
	 */
	static final int TOTAL_CATEGORIES = 4;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnPrepareDisk = new JRadioButton();
	JLabel lblCategory = new JLabel();
	categoryCombo comboCategory = new categoryCombo();
	JTextArea txtAreaPrepareDisk = new JTextArea();
	JRadioButton rbtnImport = new JRadioButton();
	JTextArea txtAreaImport = new JTextArea();
	ButtonGroup grpOperations = new ButtonGroup();
	
    /**
     * Filled in init in the same order as the combo items, so a combo index is also an index into
     * this array.
     */
    CategoryInfo[] deviceCategories = null;
	
    ImageIcon iconW = WizardUtil.getWizardIcon("SelOperation.gif");
	
	DiskPreparationDataSource	m_dataSource = null;
	
	public SelOperationPanel()
	{
		super();
		setPanelDefault();
		
		int row = 0;
		
		lblSubTitle.setText(DiskPrepStr.lblSubTitleSelOperation_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this row spans the full width; the
		// other full-width rows below use the same value.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		rbtnPrepareDisk.setText(DiskPrepStr.rbtnPrepareDisk_text);
		rbtnPrepareDisk.setActionCommand("Unassign");
		add(rbtnPrepareDisk, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 40, 0, 0), 0, 0));
		rbtnPrepareDisk.setOpaque(false);
		rbtnPrepareDisk.setForeground(getInfoColor());
		rbtnPrepareDisk.setFont(getInfoFont());
		
		lblCategory.setText(DiskPrepStr.DeviceCategory_text);
		// The label takes column 0 with a width of 1 and does not advance row, so the combo added
		// next shares its line in column 1.
		add(lblCategory, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 55, 0, 0), 0, 0));
		lblCategory.setForeground(getInstructionColor());
		lblCategory.setFont(getInstructionFont());
		lblCategory.setOpaque(false);

		add(comboCategory, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 30), 0, 0));
		
		setTextAreaProperties(txtAreaPrepareDisk, DiskPrepStr.txtAreaUnassign_text);
		add(txtAreaPrepareDisk, new GridBagConstraints(0, row++, 0, 1, 0.0,	0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 4, 30), 0, 0));
		
		rbtnImport.setText(DiskPrepStr.rbtnImport_text);
		rbtnImport.setActionCommand("Import");
		add(rbtnImport, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 40, 0, 0), 0, 0));
		rbtnImport.setOpaque(false);
		rbtnImport.setForeground(getInfoColor());
		rbtnImport.setFont(getInfoFont());
		
		setTextAreaProperties(txtAreaImport, DiskPrepStr.txtAreaImport_text);
		// This is the only component with weights of 1.0, so it takes up all extra space and keeps
		// the rows above it packed at the top.
		add(txtAreaImport, new GridBagConstraints(0, row++, 0, 1, 1.0,	1.00
			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		/*
		 * Now group the radio buttons together.
		 */	
		grpOperations.add(rbtnPrepareDisk);
		// Grouping makes the two radio buttons exclusive, so goNext only has to test which one is
		// selected.
		grpOperations.add(rbtnImport);
		
		// Prepare is the default, so the category combo starts enabled.
		rbtnPrepareDisk.setSelected(true);
		
		// A single listener serves all three components and branches on the event source.
		panelAction lpanelAction = new panelAction();
		comboCategory.addActionListener(lpanelAction);
		rbtnPrepareDisk.addActionListener(lpanelAction);
		rbtnImport.addActionListener(lpanelAction);
		
	}

	public boolean hasHeader()
	{
	    return true;
	}
		    
	/**
	 * Return the Heading of the panel.
	 *
	 */
	public String getHeading()
	{
	    return DiskPrepStr.lblHeadingSelOperation_text;
	}

    /**
     * Return the SubHeading of the panel.
     *
     */
    public String getSubHeading()
    {
        return DiskPrepStr.lblSubHeadingSelOperation_text;
    }

	/**
	 * This method is used to get the icon file name.
	 * 
	 * @return Icon file name.
	 */
	public String getIconName()
	{
		return "SelOperation.gif";
	}

	/**
	 * Initialize the panel.
	 * 
	 */
	public void init(WizardController theController)
	{
	    super.init(theController);
	    
	    // init must run before goNext or the listener use deviceCategories or m_dataSource,
	    // because both are set up here.
	    m_dataSource = (DiskPreparationDataSource)m_controller.getDataSource();
	    
		// With service-enabled support the array holds 4 entries (Virtualize, Service Enabled,
		// Direct, Unassign); without it, 3 (Virtualize, Direct, Unassign).
		int totalCategories = m_dataSource.isSupportSED() ? TOTAL_CATEGORIES : TOTAL_CATEGORIES - 1; 
		deviceCategories = new CategoryInfo[totalCategories];
	    int i = 0;
		
		deviceCategories[i++] = new CategoryInfo(XNode.PD_VIRTUAL_DEVICE, "Virtualize", DiskPrepStr.txtAreaVirtualize_text);
		// When present, the service-enabled entry goes second, which moves Direct to index 2 and
		// Unassign to index 3.
		if (m_dataSource.isSupportSED())
		{
			deviceCategories[i++] = new CategoryInfo(XNode.PD_SERVICE_ENABLED_DEVICE, "Service Enabled", DiskPrepStr.txtAreaSED_text);
		}
		deviceCategories[i++] = new CategoryInfo(XNode.PD_DIRECT_DEVICE, "Direct", DiskPrepStr.txtAreaDirect_text);
		deviceCategories[i++] = new CategoryInfo(XNode.PD_RESERVED_DEVICE, "Unassign", DiskPrepStr.txtAreaUnassign_text);

		// Items are added in array order, so combo index n always names deviceCategories[n].
		for (i = 0; i < deviceCategories.length; i++)
		{
			comboCategory.addItem(deviceCategories[i].category);
		}
		
		comboCategory.setSelectedIndex(0);
		comboCategory.requestFocus();
		
	}

	/**
	 * Refresh Data
	 *
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

	}

	/**
	 * Return my panel name.
	 * 
	 * @return -
	 *            My panel name.
	 */
	public String getName()
	{
		return "SelOperationPanel";
	}

	/**
	 * Return the name of the panel the user should go back to.
	 * 
	 * @return -
	 *            The name of the previous panel.
	 */
	public String goBack()
	{
		return "DiskPreparationWelcomePanel";
	}

	/**
	 * Return the name of the panel corresponding to the user input on this
	 * panel.
	 * 
	 * @return -
	 *            The name of the next panel.
	 */
	public String goNext()
	{
	    // The group's selection is null only when neither radio button is selected; the
	    // constructor selects one, so this is normally non-null.
	    ButtonModel bm = grpOperations.getSelection();
	    
	    if (bm != null)
	    {
	    	String strCommand = "";
	    	if (rbtnPrepareDisk.isSelected())
	    	{
	    		// Maps the combo index to its operation string; for example, index 0 yields
	    		// "Virtualize".
	    		strCommand = deviceCategories[comboCategory.getSelectedIndex()].operation;
	    	}
	    	else
	    	{
	    		strCommand = "Import";
	    	}
	    	
	    	// The operation is stored before the device count is queried, and the physical device
	    	// panel later reads it back through getOperation.
	    	m_dataSource.setOperation(strCommand);
		
			// When no devices are available, the data source's last error message is shown and
			// null is returned instead of a panel name.
			if (m_dataSource.getAvailPDsCount() <= 0)
			{
				JOptionPane.showMessageDialog(SelOperationPanel.this, 
						m_dataSource.getLastErrorMessage(),
		    			this.m_controller.getWizardDialog().getTitle(), JOptionPane.OK_OPTION);
				return null;
			}
	
			// Only the import radio button sets this literal; none of the category operations
			// equal "Import".
			if (strCommand == "Import")
			{
				// On EMC hosts, import requires confirmation first.
				if ( (m_dataSource.m_guiSANBridge.getHost().getCompanyName()).startsWith("EMC"))
				{
					Object[] options = { CommonStr.btnOk_text, CommonStr.btnCancel_text };
					int ret = JOptionPane.showOptionDialog(SelOperationPanel.this,
										DiskPrepStr.OnlyForServicePersonnel_text,
										this.m_controller.getWizardDialog().getTitle(),
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.WARNING_MESSAGE, null,
										options, options[0]);
					// showOptionDialog returns 0 for the first option (OK). Cancel gives 1 and
					// closing the dialog gives CLOSED_OPTION (-1), so both return null, though the
					// operation has already been stored.
					if (ret != 0)
					{
						return null;
					}
				}
			}
			
			return "SelPhysicalDevicesPanel";
	    }
        
	    return null;
	}

	/**
	 * text of the back button.
	 * 
	 * @return text of back button.
	 */
	public String getText4Back()
	{
    	return WizardBaseStr.btnBack_text; 
	}

	/**
	 * text of the next button.
	 * 
	 * @return text of next button.
	 */
	public String getText4Next()
	{
    	return WizardBaseStr.btnNext_text;
	}	
	
	public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
		
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}
	
	/**
	 * category is the text shown in the combo, operation is the string passed to setOperation, and
	 * desc is the text shown under the combo.
	 */
	class CategoryInfo
	{
		
		protected CategoryInfo(String category, String operation, String desc)
		{
			this.category = category;
			this.operation = operation;
			this.desc = desc;
		}
		
		protected String category;
		protected String operation;
		protected String desc;
	}

	class categoryCombo extends JComboBox
	{
		
		public categoryCombo()
	    {
	       super();
	    }

		/**
		 * Always reports non-editable, whatever setEditable was given, so only listed categories
		 * can be chosen.
		 */
		public boolean isEditable()
		{
			return false;
		}
		    
	}

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			if (object == comboCategory)
			{
				int index = comboCategory.getSelectedIndex();
				// The index comes straight from the combo and works because the combo items were
				// added in deviceCategories order.
				String strDesc = deviceCategories[index].desc;
				txtAreaPrepareDisk.setText(strDesc);
				
				comboCategory.requestFocus();
			}
			else if (object == rbtnPrepareDisk || object == rbtnImport)
			{
				// The combo is enabled only while prepare is selected, because goNext ignores the
				// category for an import.
				comboCategory.setEnabled(rbtnPrepareDisk.isSelected());
				if (comboCategory.isEnabled())
				{
					comboCategory.requestFocus();
				}
			}
		}
		
	}
	

}
