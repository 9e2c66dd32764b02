/*
 * Wizard page where the user chooses physical or virtual devices for SIR storage. goNext writes
 * the choice into the shared data source and routes to the matching index-storage page. The layout
 * stacks a description above two radio buttons, each followed by an indented explanation. An empty
 * filler label at the bottom takes the spare height. The buttons share one ButtonGroup, so exactly
 * one is selected, with physical selected at start.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class EnableSIRStorageMethodPanel extends ActionPanel{
	EnableSIRDataSource m_DataSource = null;
	/**
	 * Kept as fields so goNext can read which button is selected.
	 */
	JRadioButton rbtnPhysicalDev = new JRadioButton();
	JRadioButton rbtnVirtualDev = new JRadioButton();

	public EnableSIRStorageMethodPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		JTextArea txtAreaDescription = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaDescription,
        		EnableSIRWizardStr.EnableSIRStorageMethodPanel_MethodDescription,
                getInstructionFont(), getInfoColor());
        // Row 0 of the grid; rows 1 to 4 alternate between a radio button and its explanation.
        GBUtil.addControl(this, gbl, txtAreaDescription, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 20, 0, 15));
        
		rbtnPhysicalDev.setText(EnableSIRWizardStr.EnableSIRStorageMethodPanel_PhysicalDev);
		rbtnPhysicalDev.setOpaque(false);
		rbtnPhysicalDev.setForeground(getInfoColor());
		rbtnPhysicalDev.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, rbtnPhysicalDev, 0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 20, 0, 15));
        
        JTextArea txtAreaPhysicalDev = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaPhysicalDev,
            	EnableSIRWizardStr.EnableSIRStorageMethodPanel_PhysicalDevDescription,
                    getInstructionFont(), getInfoColor());
        // Left inset 40 against 20 for the buttons indents each explanation under its button.
        GBUtil.addControl(this, gbl, txtAreaPhysicalDev, 0, 2, 0, 1, 1.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 40, 0, 15));
            
		rbtnVirtualDev.setText(EnableSIRWizardStr.EnableSIRStorageMethodPanel_VirtualDev);
		rbtnVirtualDev.setOpaque(false);
		rbtnVirtualDev.setForeground(getInfoColor());
		rbtnVirtualDev.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, rbtnVirtualDev, 0, 3, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 20, 0, 15));
        
        JTextArea txtAreaVirtualDev = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaVirtualDev,
        		EnableSIRWizardStr.EnableSIRStorageMethodPanel_VirtualDevDescription,
                    getInstructionFont(), getInfoColor());
        GBUtil.addControl(this, gbl, txtAreaVirtualDev, 0, 4, 0, 1, 1.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 40, 0, 15));
            
        // The only control with vertical weight 1.0, so it absorbs extra height and keeps the
        // other rows at the top.
        GBUtil.addControl(this, gbl, new JLabel(), 0, 5, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                        5, 20, 0, 15));
        
        ButtonGroup grpDiskMethod = new ButtonGroup();
        grpDiskMethod.add(rbtnPhysicalDev);
        grpDiskMethod.add(rbtnVirtualDev);
        // Preselecting physical matches the data source's default of physical storage.
        rbtnPhysicalDev.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRWizardStr.EnableSIRStorageMethodPanel_title;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

    public void init(WizardController theController)
    {
        super.init(theController);
        // Shared data source, which must be set before goNext writes into it.
        m_DataSource = (EnableSIRDataSource) m_controller.getDataSource();
    }

	/**
	 * Nothing is reloaded, so the radio selection stays as it was when the user comes back.
	 */
	public void refreshData(boolean bBackward) {
	}

	public String getName() {
		return "EnableSIRStorageMethodPanel";
	}

	public String goBack() {
		return "EnableSIRWelcomePanel";
	}

	public String goNext() {
		// Written on every Next, so going back and switching type changes which device lists the
		// later pages and EnableSIRPanel use.
		m_DataSource.setPhysicalStorage(rbtnPhysicalDev.isSelected());
		if(rbtnPhysicalDev.isSelected())
		{
			return "SelIndexStoragePanel";
		}
		else
			return "SelIndexVirtualStoragePanel";
	}

    public String getText4Back()
    {
    	return WizardBaseStr.btnBack_text;
    }
    public String getText4Next()
    {
    	return WizardBaseStr.btnNext_text;
    }
    
    public String getText4Final(){
    	return WizardBaseStr.btnCancel_text;
    }
}
