/*
 * Wizard page where the user either sets up a hot zone the express way, entering a size in MB and
 * a disk selection rule here, or picks the custom way and moves on to choosing physical devices.
 * The constructor builds the layout. init takes the data source from the controller and reads the
 * expanding flag, which hides the rule combo and switches every text key. refreshData works out
 * the usable MB and picks a default rule once, and goNext validates the size and calls
 * configureVirtualDevice. The rule set lives in the data source and is written by setSelectionRule
 * from refreshData and the combo listener, then read in goNext. init must run before refreshData
 * and goNext, because m_dataSource is null until then.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/************************ Panel for selecting how to create or expand a hot zone. ************************/

public class SelHotZoneCreateMethodPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    // Express
    static final String SANRes_Express = "Express";
    JTextArea txtAreaResourceInfo = new JTextArea();
    JRadioButton rbtnExpress = new JRadioButton();
    JTextArea txtAreaExpress = new JTextArea();
    JLabel lblTotalAvailableSizeTag = new JLabel();
    JLabel lblSizeTag = new JLabel();
    NumericTextField txtFldSize = new NumericTextField();
    JLabel lblMB = new JLabel();
    JLabel lblSelectionCriteria = new JLabel();
    JComboBox comboSelectionCriteria = new JComboBox();

    /**
     * One-based rule codes. The combo index is the code minus one, which matches the order of
     * m_selectionCriteriaList: DIFF_DRIVE 1 is index 0, DIFF_CHANNEL 2 is index 1, ANY_DRIVE 3 is
     * index 2.
     */
    static final int DIFF_DRIVE = 1;
    static final int DIFF_CHANNEL = 2;
    static final int ANY_DRIVE = 3;

    // Custom
    static final String SANRes_Custom = "Custom";
    JRadioButton rbtnCustom = new JRadioButton();
    JTextArea txtAreaCustom = new JTextArea();

    // Group radio buttons.
    ButtonGroup grpSANResMethods = new ButtonGroup();
    static final int DEFAULT_ALLOC_SIZE = 100;
    ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

    EnableHotZoneDataSource m_dataSource = null;
    /**
     * Upper bound that isValidSize checks against; refreshData recomputes it on every call.
     */
    long m_lnTotalAvailMB = 0;
    /**
     * Zero means the default size has not been loaded yet. Once a nonzero value is loaded, later
     * refreshes leave whatever the user typed.
     */
    long m_defaultSizeMB = 0;
    /**
     * Still false while the constructor runs, so the constructor always uses the non-expanding
     * keys; init replaces those texts.
     */
    boolean m_bExpanding = false;
    String[] m_selectionCriteriaList = new String[]{
        HotZoneStr.SelectDifferentDrive_text,
        HotZoneStr.SelectDifferentChannel_text,
        HotZoneStr.SelectAnyAvailableDrive_text
    };

    /**
     * These two rule objects are reused on every call; setSelectionRule only rebinds their
     * parameter to the current source device before adding one to a fresh rule set.
     */
    DiskSelectionRule m_DiffChannel = new DiskSelectionRule(4114, null, true);
    DiskSelectionRule m_DiffDrive = new DiskSelectionRule(4116, null, true);

    /**
     * A value of -1 means no default has been chosen yet. After the first refreshData it holds the
     * zero-based combo index, so default detection runs only once per panel instance.
     */
    int m_defaultRule = -1;

    public SelHotZoneCreateMethodPanel() {

        setPanelDefault();

        // SubTitle
        int nRow = 0;
        // m_bExpanding is always false here, so this picks the create key; init sets the subtitle
        // again once the real mode is known.
        String key = m_bExpanding ? "lblSubTitleSelHotZoneCreateMethodExp_text":"lblSubTitleSelHotZoneCreateMethod_text";
        lblSubTitle.setText(HotZoneStr.getString(key));
        add(lblSubTitle,
                new GridBagConstraints(0, nRow++, 0, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // hot zone resource information.
        Font f = new Font("Dialog", Font.BOLD, 11);
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", f, getInfoColor());
        add(txtAreaResourceInfo,
                new GridBagConstraints(0, nRow++, 0, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));



        // Custom option action
        rbtnCustom.setText(CommonWizardStr.rbtnCustom_text);
        rbtnCustom.setActionCommand(SANRes_Custom);
        add(rbtnCustom, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
        rbtnCustom.setOpaque(false);
        rbtnCustom.setForeground(getInfoColor());
        rbtnCustom.setFont(getInfoFont());

        // Placeholder text only; init replaces it with the message formatted with the resource
        // type.
        key = m_bExpanding ? "txtAreaCustomExp_Text":"txtAreaCustom_Text";
        setTextAreaProperties(txtAreaCustom, HotZoneStr.getString(key));
        add(txtAreaCustom, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));

        // Express option action
        rbtnExpress.setText(CommonWizardStr.rbtnExpress_text);
        rbtnExpress.setActionCommand(SANRes_Express);
        add(rbtnExpress, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
        rbtnExpress.setOpaque(false);
        rbtnExpress.setForeground(getInfoColor());
        rbtnExpress.setFont(getInfoFont());

        key = m_bExpanding ? "txtAreaExpressExp_Text":"txtAreaExpress_Text";
        setTextAreaProperties(txtAreaExpress, HotZoneStr.getString(key));
        add(txtAreaExpress, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));

        // Size	
        lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
        // The label, field, MB label and total label share one grid row; only the last add
        // advances nRow.
        add(lblSizeTag,
                new GridBagConstraints(0, nRow, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 6));
        lblSizeTag.setForeground(getInstructionColor());
        lblSizeTag.setFont(getInstructionFont());

        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText("");
        add(txtFldSize, new GridBagConstraints(1, nRow, 3, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));

        lblMB.setText(CommonWizardStr.lblMB_text);
        add(lblMB, new GridBagConstraints(4, nRow, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
        lblMB.setForeground(getInstructionColor());
        lblMB.setFont(getInstructionFont());
        lblMB.setOpaque(false);

        lblTotalAvailableSizeTag.setFont(getInfoFont());
        lblTotalAvailableSizeTag.setForeground(getInfoColor());
        lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
        add(lblTotalAvailableSizeTag,
                new GridBagConstraints(5, nRow++, 1, 1, 0, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 8));

        // Selection criteria for each hz virtual device.
        lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
        add(lblSelectionCriteria,
            new GridBagConstraints(0, nRow, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
        lblSelectionCriteria.setForeground(getInstructionColor());
        lblSelectionCriteria.setFont(getInstructionFont());

        for (int i = 0; i < m_selectionCriteriaList.length; i++)
            comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
        add(comboSelectionCriteria,
            new GridBagConstraints(1, nRow++, 0, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

        // This runs before the listener is attached further down. That order matters:
        // setSelectionRule would dereference m_dataSource, which is still null at this point.
        comboSelectionCriteria.setSelectedIndex(0);

        // Extra space
        JTextArea txtExtra = new JTextArea();
        WizardUtil.setTextAreaProperties(txtExtra, " ", getInstructionFont(), getInstructionColor());
        add(txtExtra,
                new GridBagConstraints(0, nRow++, 7, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(2, 40, 0, 0), 0, 0));

        // ClickNext
        lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
        add(lblClickNext,
                new GridBagConstraints(0, nRow, 8, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

        // Add action and objects to group.
        grpSANResMethods.add(rbtnExpress);
        grpSANResMethods.add(rbtnCustom);

        // Add action listeners.
        panelAction pa = new panelAction();
        rbtnExpress.addActionListener(pa);
        rbtnCustom.addActionListener(pa);
        comboSelectionCriteria.addActionListener(pa);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        String key = m_bExpanding ? "lblHeadingSelHotZoneCreateMethodExp_text":"lblHeadingSelHotZoneCreateMethod_text";
        return HotZoneStr.getString(key);
    }

    public String getSubHeading() {
        String key = m_bExpanding ? "lblSubHeadingSelHotZoneCreateMethodExp_text":"lblSubHeadingSelHotZoneCreateMethod_text";
        return HotZoneStr.getString(key);
    }

    public String getIconName() {
        return "SelSANResMethod.gif";
    }

    public void init(WizardController vController) {
        // Get dataSource.
        super.init(vController);
        // The controller's data source must be an EnableHotZoneDataSource, or this cast throws
        // ClassCastException.
        m_dataSource = (EnableHotZoneDataSource) m_controller.getDataSource();
        m_bExpanding = m_dataSource.isExpanding();

        // Fill hot zone resource information.
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        // When expanding, the rule cannot be chosen by hand, but refreshData still stores a
        // default rule in the data source.
        lblSelectionCriteria.setVisible(!m_bExpanding);
        comboSelectionCriteria.setVisible(!m_bExpanding);

        String key = m_bExpanding ? "txtAreaExpressExp_Text":"txtAreaExpress_Text";
        // The message is filled with the resource type string and a tab before being shown.
        setTextAreaProperties(txtAreaExpress, Util.formatMessage(HotZoneStr.getString(key), m_dataSource.getResourceTypeStr(), "\t"));

        key = m_bExpanding ? "txtAreaCustomExp_Text":"txtAreaCustom_Text";
        setTextAreaProperties(txtAreaCustom, Util.formatMessage(HotZoneStr.getString(key), m_dataSource.getResourceTypeStr(), "\t"));

        key = m_bExpanding ? "lblSubTitleSelHotZoneCreateMethodExp_text":"lblSubTitleSelHotZoneCreateMethod_text";
        lblSubTitle.setText(HotZoneStr.getString(key));
    }

    public void refreshData(boolean bLoadData) {
        super.refreshData(bLoadData);
        DecimalFormat nf = (DecimalFormat) DecimalFormat.getInstance();

        // Set Total hot zone resource information.
        m_lnTotalAvailMB = m_dataSource.getTotalAvailDiskSize();
        // Integer division: 1001 MB with a mirror gives 500 MB.
        if(m_bExpanding && m_dataSource.hasMirror())	// Only half of the space is usable when mirrored.
        	m_lnTotalAvailMB = m_lnTotalAvailMB / 2;
        
        		
        // Subtract system header size.
        if ( !m_bExpanding) {
            // Only when creating is the device header size, converted with WizardUtil.toMB, taken
            // off the total. Example: 500 MB available less a 2 MB header leaves 498.
            m_lnTotalAvailMB -= WizardUtil.toMB( SANResourceUtil.getDeviceHeaderSizeEx( m_dataSource.getSANBridge() ));
        }

        lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text +
            nf.format(m_lnTotalAvailMB) + " " + CommonWizardStr.lblMB_text);

        // Each candidate rule is stored in the data source before doesThisRuleApply checks it.
        // Example: different channel fails and different drive passes, so m_defaultRule becomes 0.
        // The setSelectedIndex below then fires the listener, which stores rule code 1 again.
        if ( m_defaultRule == -1) {
            // Try different channel, then different drive;
            // if neither rule applies, default is any available drive.
            setSelectionRule(DIFF_CHANNEL);
            if ( m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules()) )
                m_defaultRule = DIFF_CHANNEL - 1;
            else {
                setSelectionRule(DIFF_DRIVE);
                if ( m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules()) )
                    m_defaultRule = DIFF_DRIVE - 1;
                else {
                    setSelectionRule(ANY_DRIVE);
                    m_defaultRule = ANY_DRIVE - 1;
                }
            }

            comboSelectionCriteria.setSelectedIndex(m_defaultRule);
        }

        // With bLoadData false, the express choice and its controls are reset each time, but the
        // size field is filled only on the first load.
        if (!bLoadData) {
            // Default value of radio buttons is set here.
            rbtnExpress.setSelected(true);
            txtFldSize.setEnabled(true);
            comboSelectionCriteria.setEnabled(true);

            if (m_defaultSizeMB == 0) {
                m_defaultSizeMB = m_dataSource.getDefaultSize();
                txtFldSize.setText(String.valueOf(m_defaultSizeMB));
            }

            txtFldSize.requestFocus();
        } else {
            // Reload the available physical device list.
            m_dataSource.loadAvailPDs(m_dataSource.getDeviceCategory());
        }
    }

    public String getName() {
        return "SelHotZoneCreateMethodPanel";
    }

    public String goBack() {
        return "SelHZSetupTypePanel";
    }

    public String goNext() {
        // With no radio button selected, goNext returns null and creates nothing.
        ButtonModel m = grpSANResMethods.getSelection();
        String sSANResMethod = null;
        if (m != null)
            sSANResMethod = m.getActionCommand();
        else
            return null;

        if (sSANResMethod.equals(SANRes_Express)) {
            if (!isValidSize())
                return null;

            // Configure with given size.
            long lnCrtSize = Long.parseLong(txtFldSize.getText());

            // Selection rule ( set )
            DiskSelectionRules rules = m_dataSource.getDiskSelectionRules();

            int nRes = m_dataSource.configureVirtualDevice(lnCrtSize, rules);

            // A nonzero result means configuration failed. The data source's last error is shown
            // and the page returns null with the size field focused.
            if (nRes != 0) {
                javax.swing.JOptionPane.showMessageDialog(this, m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(),
                    javax.swing.JOptionPane.ERROR_MESSAGE);
                txtFldSize.requestFocus();
                return null;
            }

            // The next page depends on the mode: expanding goes back to the resource panel, and
            // creating goes to the configured device view.
            if (m_bExpanding)
                return "EnableHotZoneResourcePanel";
            else
                return "ViewConfiguredHotZoneDevicePanel";
        } else if (sSANResMethod.equals(SANRes_Custom)) {
            // Custom setup turns express configuration off in the data source before handing
            // device choice to the physical device panel.
            m_dataSource.setExpressConfigOff();
            return "SelPhysicalDevicePanel";
        }
        return null;
    }

    public String getText4Back() {
        return BaseStr.getString("btnBack_text");
    }

    public String getText4Next() {
        return BaseStr.getString("btnNext_text");
    }

    /**
     * The final button on this page is labelled Cancel.
     */
    public String getText4Final() {
        return BaseStr.getString("btnCancel_text");
    }

    /**
     *  Actions for all controls.
     */
    class panelAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object ojbSource = e.getSource();

            if (ojbSource == rbtnCustom) {
                // Custom ignores size and rule, so both inputs are disabled; express re-enables
                // them and selects the whole size text so typing replaces it.
                txtFldSize.setEnabled(false);
                comboSelectionCriteria.setEnabled(false);
            } else if (ojbSource == rbtnExpress) {
                txtFldSize.setEnabled(true);
                txtFldSize.requestFocus();
                txtFldSize.setSelectionStart(0);
                txtFldSize.setSelectionEnd(txtFldSize.getText().length());
                comboSelectionCriteria.setEnabled(true);
            } else if (ojbSource == comboSelectionCriteria) {
                int index = comboSelectionCriteria.getSelectedIndex();
                // getSelectedIndex returns -1 when nothing is selected; that case leaves the
                // stored rules unchanged.
                if ( index < 0)
                    return;

                // Convert the zero-based combo index to the one-based rule code, e.g. index 1
                // becomes DIFF_CHANNEL 2.
                index++;
                setSelectionRule(index);
            }
        }
    }

    /**
     * The area is disabled and non-editable, but its disabled color and font match the instruction
     * style, so it reads like a wrapped label. The selection color equals the panel background, so
     * any selection stays invisible.
     */
    private void setTextAreaProperties(JTextArea txtArea, String text) {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(text);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(getInstructionColor());
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }

    private boolean isValidSize() {
        String sCrtLen = txtFldSize.getText();

        // An empty field is rejected with its own message before any parse is tried.
        if (sCrtLen.length() <= 0) {
            javax.swing.JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text,
                m_controller.getWizardDialog().getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
            txtFldSize.requestFocus();
            return false;
        }

        long lnCrtLen = Long.parseLong(sCrtLen);
        // Both ends are inclusive, and the minimum comes from the data source converted with toMB.
        // Example with a 100 MB minimum and 498 MB available: 50 is rejected with a range message
        // ending "100 - 498", while 498 passes.
        if (lnCrtLen < WizardUtil.toMB(m_dataSource.getMinAllowedSize()) || lnCrtLen > m_lnTotalAvailMB) {
            String sMsg = CommonWizardStr.invalidSizeRange_text + " " + WizardUtil.toMB(m_dataSource.getMinAllowedSize()) + " - " + m_lnTotalAvailMB;
            javax.swing.JOptionPane.showMessageDialog(this, sMsg,
                m_controller.getWizardDialog().getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
            txtFldSize.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds a new rule set on every call and stores it in the data source, replacing the previous
     * one. For the two "different" codes it starts from defaultVirtualDeviceRules(0) and adds one
     * rule bound to the source device.
     */
    private void setSelectionRule(int index) {
        XVirtualDev SDev = m_dataSource.getSourceDevice();
        DiskSelectionRules rules = null;

        switch (index) {
            case DIFF_CHANNEL:
                rules = DiskSelectionRules.defaultVirtualDeviceRules(0);
                // Different channel.
                m_DiffChannel.setParam(SDev);
                rules.add( m_DiffChannel );
                break;

            case DIFF_DRIVE:
                rules = DiskSelectionRules.defaultVirtualDeviceRules(0);
                m_DiffDrive.setParam(SDev);
                rules.add( m_DiffDrive );
                break;

             case ANY_DRIVE:
             // Any code that is not 1 or 2, including ANY_DRIVE, gets the secondary-device default
             // rules for the source device.
             default:
                 rules = DiskSelectionRules.defaultRulesForSecondary(SDev);
        }

        m_dataSource.setDiskSelectionRules(rules);
    }
}
