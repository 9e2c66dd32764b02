/*
 * Shows the wizard page where the user picks physical or virtual devices as the storage method,
 * and sends the wizard down one of two page branches based on that choice. The constructor builds
 * the layout and preselects the physical option. init must run before goNext, because init fetches
 * the shared EnableSIRDataSource and may hide the virtual option. goNext records the choice in
 * that data source and returns the name of the next page.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class EnableSIRStorageMethodPanel extends ActionPanel
{
    /**
     * Set in init from the controller's data source and null until then, so goNext needs init to
     * have run first.
     */
    EnableSIRDataSource m_DataSource=null;

    public EnableSIRStorageMethodPanel()
    {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);


        JTextArea txtAreaDescription = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaDescription,EnableSIRWizardStr.EnableSIRStorageMethodPanel_MethodDescription,getInstructionFont(),getInfoColor());
        GBUtil.addControl(this,gbl,txtAreaDescription,
                          0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,20,0,15));

        rbtnPhysicalDev.setText(EnableSIRWizardStr.EnableSIRStorageMethodPanel_PhysicalDev);
        rbtnPhysicalDev.setOpaque(false);
        rbtnPhysicalDev.setForeground(getInfoColor());
        rbtnPhysicalDev.setFont(getInfoFont());
        GBUtil.addControl(this,gbl,rbtnPhysicalDev,0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15,20,0,15));

        WizardUtil.setTextAreaProperties(txtAreaPhysicalDev,EnableSIRWizardStr.EnableSIRStorageMethodPanel_PhysicalDevDescription,getInstructionFont(),getInfoColor());
        GBUtil.addControl(this,gbl,txtAreaPhysicalDev,
                          0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,40,0,15));

        rbtnVirtualDev.setText(EnableSIRWizardStr.EnableSIRStorageMethodPanel_VirtualDev);
        rbtnVirtualDev.setOpaque(false);
        rbtnVirtualDev.setForeground(getInfoColor());
        rbtnVirtualDev.setFont(getInfoFont());
        GBUtil.addControl(this,gbl,rbtnVirtualDev,0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15,20,0,15));

        WizardUtil.setTextAreaProperties(txtAreaVirtualDev,EnableSIRWizardStr.EnableSIRStorageMethodPanel_VirtualDevDescription,getInstructionFont(),getInfoColor());
        GBUtil.addControl(this,gbl,txtAreaVirtualDev,
                          0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,40,0,15));

        // This empty label is the only control with vertical weight 1.0, so it takes all spare
        // height and keeps the rows above it packed at the top.
        GBUtil.addControl(this,gbl,new JLabel(),0, 5, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,20,0,15));

        // The group makes the two radio buttons mutually exclusive, and preselecting the physical
        // one means exactly one is always selected, so isSelected on the physical button decides
        // the route on its own.
        ButtonGroup grpDiskMethod = new ButtonGroup();
        grpDiskMethod.add(rbtnPhysicalDev);
        grpDiskMethod.add(rbtnVirtualDev);
        rbtnPhysicalDev.setSelected(true);

    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return EnableSIRWizardStr.EnableSIRStorageMethodPanel_title;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return null;
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast expects the controller's data source to be an EnableSIRDataSource; any other
        // type throws ClassCastException here.
        m_DataSource = (EnableSIRDataSource)m_controller.getDataSource();

        // COPAN servers only offer the physical device option
        if(GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge()))
        {
            // Hiding is enough to lock the choice, because the physical button was preselected in
            // the constructor and the user cannot reach the hidden button, so goNext always takes
            // the physical branch.
            rbtnVirtualDev.setVisible(false);
            txtAreaVirtualDev.setVisible(false);
        }

    }


    /**
     * Does nothing, so on re-entry the page keeps the radio selection the user last made.
     */
    public void refreshData(boolean bBackward)
    {
    }

    public String getName()
    {
        return "EnableSIRStorageMethodPanel";
    }

    public String goBack()
    {
        return "EnableSIRWelcomePanel";
    }

    public String goNext()
    {
        // The flag is stored before the branch is chosen: true leads to "SelIndexStoragePanel" and
        // false to "SelIndexVirtualStoragePanel".
        m_DataSource.setPhysicalStorage(rbtnPhysicalDev.isSelected());

        if(rbtnPhysicalDev.isSelected())
            return "SelIndexStoragePanel";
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

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * These fields are declared below the constructor, but instance initializers run before the
     * constructor body, so they are already non-null when the constructor configures them.
     */
    JRadioButton rbtnPhysicalDev = new JRadioButton();
    JRadioButton rbtnVirtualDev = new JRadioButton();

    JTextArea txtAreaPhysicalDev = new JTextArea();
    JTextArea txtAreaVirtualDev = new JTextArea();
}
