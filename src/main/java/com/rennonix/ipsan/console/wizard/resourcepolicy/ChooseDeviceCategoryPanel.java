/*
 * Shows a wizard step of resource-policy creation in which the user picks a device category from
 * two radio buttons, each followed by a description. Labels and descriptions are formatted once in
 * the constructor with the display string of the policy type passed in. init fetches the
 * CreateResourcePolicyDataSource from the controller, and refreshData and goNext use it, so init
 * must run first. On Next, the selected button's action command becomes the device category, the
 * allocate type is set to 0, and the next panel name is returned. Back and Next routing defer to
 * the data source when it implements IPanelDispatcher, and otherwise use fixed panel names.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Choose resource policy category panel in Create New Resource Policy.
 *
 */
public class ChooseDeviceCategoryPanel extends ActionPanel {

    static final int DEFAULT_MARGIN_ = 25;
    
    String[] policyTypes = new String[] {"SAN", "NAS", "Replica"};
    
    JRadioButton rbtnVirtual = new JRadioButton();
    JTextArea txtAreaVirtual = new JTextArea();

    JRadioButton rbtnDirect = new JRadioButton();
    JTextArea txtAreaDirect = new JTextArea();
    
    JRadioButton rbtnServiceEnabled = new JRadioButton();
    JTextArea txtAreaServiceEnabled = new JTextArea();

    ButtonGroup grpSANResTypes = new ButtonGroup();
    JLabel lblClickNext = new JLabel();

    /**
     * Read only while the constructor builds the label and description texts; refreshData replaces
     * it when moving forward.
     */
    int m_policyType;

    CreateResourcePolicyDataSource m_dataSource = null;

    public ChooseDeviceCategoryPanel(int policyType) {
        super();
        setPanelDefault();
        m_policyType = policyType;

        int row = 0;
        
        JLabel lblSelCategory = new JLabel();
        
        lblSelCategory.setText(Util.formatMessage(
        		CreateResourceStr.lblSubTitleSelCategory_text, 
        		SANResourceUtil.getResourceTypeDisplayString(m_policyType), "\t"));
        // A gridwidth of 0 is GridBagConstraints.RELATIVE, making the component the next-to-last
        // in its row.
        add(lblSelCategory,
                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 0, 0), 0, 4));
        lblSelCategory.setForeground(getInstructionColor());
        lblSelCategory.setFont(getInstructionFont());
        lblSelCategory.setOpaque(false);

        // Overriding getInsets replaces the etched border's insets for layout with a fixed 6-pixel
        // top and 2-pixel bottom padding.
        JPanel panelOptions = new JPanel() {
            public Insets getInsets() {
                return new Insets(6, 0, 2, 0);
            }
        };
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);

        panelOptions.setBorder(etchedBorderLowered);
        // Weights of 1.0 in both directions with BOTH fill let the options box take all spare
        // space in the panel.
        add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(3, 30, 0, 30), 0, 0));

        // Virtual Service
        int row2 = 0;
        rbtnVirtual.setText(CreateResourceStr.rbtnVirtual_text);
        // goNext stores this action command string as the device category when this button is
        // selected.
        rbtnVirtual.setActionCommand(XmlUtil.getCategoryDisplayStr(1));
        panelOptions.add(rbtnVirtual, new GridBagConstraints(0, row2++, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
        rbtnVirtual.setOpaque(false);
        rbtnVirtual.setForeground(getInfoColor());
        rbtnVirtual.setFont(getInfoFont());
        // Selected before it joins the group, so the group adopts it as its selection and goNext
        // finds one from the start.
        rbtnVirtual.setSelected(true);
        setTextAreaProperties(txtAreaVirtual, CreateResourceStr.txtAreaVirtual_Text);
        // Each description is indented 15 pixels more than its radio button.
        panelOptions.add(txtAreaVirtual, new GridBagConstraints(0, row2++, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_ + 15, 5, 10), 0, 0));
        
        // Service-Enabled
        rbtnServiceEnabled.setText(CreateResourceStr.rbtnServiceEnabled_text);
        rbtnServiceEnabled.setActionCommand(XmlUtil.getCategoryDisplayStr(5));
        panelOptions.add(rbtnServiceEnabled, new GridBagConstraints(0, row2++, 0, 1,
                0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0),
                0, 0));
        rbtnServiceEnabled.setOpaque(false);
        rbtnServiceEnabled.setForeground(getInfoColor());
        rbtnServiceEnabled.setFont(getInfoFont());
        setTextAreaProperties(txtAreaServiceEnabled,
                CreateResourceStr.txtAreaServiceEnabled_Text);
        // This last description has weighty 1.0, so it absorbs the extra height inside the options
        // box.
        panelOptions.add(txtAreaServiceEnabled, new GridBagConstraints(0, row2++, 0,
                1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, DEFAULT_MARGIN_ + 15, 0, 10), 0, 0));

        //  Click next to continue
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // The group makes the two buttons mutually exclusive and supplies the selection that
        // goNext reads.
        grpSANResTypes.add(rbtnVirtual);
        grpSANResTypes.add(rbtnServiceEnabled);

        panelAction panelActionListener = new panelAction();
        rbtnVirtual.addActionListener(panelActionListener);
        rbtnServiceEnabled.addActionListener(panelActionListener);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return ResourcePolicyStr.lblHeadingChooseCategory_text;
    }

    public String getSubHeading() {
        return ResourcePolicyStr.lblSubHeadingChooseOptions_text;
    }

    public String getIconName() {
        return "InputSANDeviceName.gif";
    }

    /**
     * The type display string gets a tab appended before formatting, then WizardUtil applies the
     * instruction font and color.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText) {
    	String descStr = Util.formatMessage(strText, SANResourceUtil.getResourceTypeDisplayString(m_policyType)+"\t", "\t");
        WizardUtil.setTextAreaProperties(txtArea, descStr, getInstructionFont(),
                getInstructionColor());
    }

    /**
     * Casts the controller's data source, so a data source of another type throws
     * ClassCastException here.
     */
    public void init(WizardController theController) {
        super.init(theController);

        m_dataSource = (CreateResourcePolicyDataSource) m_controller
                .getDataSource();
    }

    /**
     * Going backward keeps the current policy type; only forward navigation reloads it from the
     * data source.
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        if (!bBackward) {
            m_policyType = m_dataSource.getPolicyType();
        }
    }

    public String getName() {
        return "ChooseDeviceCategoryPanel";
    }

    public String goBack() {
        // When m_dataSource is null, instanceof is false and the fixed name is returned; otherwise
        // the dispatcher gets this panel's name and the default.
        if (m_dataSource instanceof IPanelDispatcher) {
            return m_dataSource.getPrevPanel(getName(), "SetDefaultNamesPanel");
        }

        return "SetDefaultNamesPanel";
    }

    /**
     * With no selected button it returns null and writes nothing; otherwise the data source is
     * updated before the next panel is chosen.
     */
    public String goNext() {
        ButtonModel bm = null;
        String strCommand = null;
        
        bm = grpSANResTypes.getSelection();
        if (bm == null) {
            return null;
        }

        strCommand = bm.getActionCommand();
        m_dataSource.setDeviceCategory(strCommand);
        // Every Next sets the allocate type back to 0, whatever was stored before.
        m_dataSource.setAllocateType(0);
        
        if (m_dataSource instanceof IPanelDispatcher) {
            return m_dataSource.getNextPanel(getName(), "SetAllocationPanel");
        }

        return "SetAllocationPanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button of this step is labeled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    class panelAction implements ActionListener {
 
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == rbtnServiceEnabled) {
            } else if (object == rbtnVirtual) {               
            } else if (object == rbtnDirect) {               
            }
        }
    }
}
