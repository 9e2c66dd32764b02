/*
 * Builds one wizard step that collects a resource-policy name and a set of option checkboxes, then
 * hands them to a CreateResourcePolicyDataSource. The constructor lays out the controls with
 * GridBagLayout constraints. init binds the panel to the controller's data source and sets name
 * limits and option visibility. refreshData loads saved values when moving forward and applies
 * defaults. Checkbox changes go through setOptionsRelation, which ties each mirror and policy box
 * to its base option, while the name field, its focus handler and its Enter-key override keep Next
 * enabled only for a non-blank name. goNext validates, stores everything through setPolicyInfo and
 * picks the following panel.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class ChooseOptionsPanel
    extends ActionPanel  {

    String[] policyTypes =
        new String[]{"SAN",
                     "NAS",
                     "Replica"};

    JLabel lblSubTitle = new JLabel();
    JLabel lblPolicyNameTag = new JLabel();
    /**
     * Starts with a 64-character limit and a fixed filter string; init replaces both with the
     * limits for the data source's resource type, so these values only apply until init runs.
     */
    PolicyNameTextField txtFldPolicyName =
        new PolicyNameTextField(64,
                                "<>\"&$/\\\'");
    JLabel lblNameFilters = new JLabel();

    JCheckBox chkboxFileSys = new JCheckBox();
    JCheckBox chkboxPrimary = new JCheckBox();
    JCheckBox chkboxPrimaryMirror = new JCheckBox();
    JCheckBox chkboxSnapshot = new JCheckBox();
    JCheckBox chkboxSnapshotMirror = new JCheckBox();
    JCheckBox chkboxSnapshotPolicy = new JCheckBox();
    JCheckBox chkboxCache = new JCheckBox();
    JCheckBox chkboxCacheMirror = new JCheckBox();
    JCheckBox chkboxHotZone = new JCheckBox();
    JCheckBox chkboxHotZoneMirror = new JCheckBox();
    JCheckBox chkboxHotZonePolicy = new JCheckBox();
    JCheckBox chkboxTimeMark = new JCheckBox();
    JCheckBox chkboxTimeMarkPolicy = new JCheckBox();
    JCheckBox chkboxBackup = new JCheckBox();
    JCheckBox chkboxBackupPolicy = new JCheckBox();

    JTextArea txtAreaCreatePolicyDesc = new JTextArea();

    JLabel lblClickNext = new JLabel();

    /**
     * Copied from the data source on each forward refresh, so the initial zero is only seen before
     * the first forward visit.
     */
    int m_optionMask = 0;
    /**
     * Read from the data source in refreshData, and setDefaultOptions branches on it; it is
     * separate from the constructor's policyType argument, which only shapes the layout and
     * labels.
     */
    int m_policyType;

    /**
     * Set in init by casting the controller's data source; refreshData and goNext dereference it,
     * so init must run before either of them.
     */
    CreateResourcePolicyDataSource m_dataSource = null;

    /**
     * Lays out rows top to bottom with a local row counter. The first controls of a row use the
     * current row, and only the last control placed on that row increments the counter, so options
     * share a row in column 0 (base), column 1 (mirror) and column 2 (policy). policyType decides
     * whether the extra file-system row appears and is formatted into the primary labels.
     */
    public ChooseOptionsPanel(int policyType) {
        super();

        this.setPanelDefault();

        int row = 0;

        lblSubTitle.setText(ResourcePolicyStr.lblSubTitleInputPolicyName_text);
        this.add(lblSubTitle, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER,
            1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(this.getInstructionColor());
        lblSubTitle.setFont(this.getInstructionFont());

        lblPolicyNameTag.setText(ResourcePolicyStr.lblPolicyNameTag_text);
        this.add(lblPolicyNameTag,
                 new GridBagConstraints(0, row,
                                        1, 1, 0.0d, 0.0d,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(8, 50, 0, 0), 0, 0));
        lblPolicyNameTag.setForeground(this.getTagColor());
        lblPolicyNameTag.setFont(this.getTagFont());

        txtFldPolicyName.setText("");
        // Placed in column 1 beside the tag; the internal x padding of 200 widens the field beyond
        // its preferred size.
        this.add(txtFldPolicyName, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER,
            1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 5, 0, 0), 200, 0));
        txtFldPolicyName.setForeground(this.getDataEntryColor());
        txtFldPolicyName.setFont(this.getDataEntryFont());
        txtFldPolicyName.setBorder(bevelBorderLowered);

        // Placeholder filter text; init swaps it for the description that matches the resource
        // type.
        lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
        lblNameFilters.setFont(this.getInstructionFont());
        lblNameFilters.setForeground(this.getInstructionColor());

        this.add(lblNameFilters,
                 new GridBagConstraints(0, row++,
                                        GridBagConstraints.REMAINDER, 1, 1.0d,
                                        0.0d, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(2, 50, 0, 0), 0, 0));

        // file system
        if (policyType == 2) {
            chkboxFileSys.setText(ResourcePolicyStr.chkboxFileSys_text);
            this.add(chkboxFileSys, new GridBagConstraints(0, row++, 1,
                1, 0.0d, 0.0d, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0));
            // Checked and disabled together, so when policyType is 2 this row is fixed on and the
            // user cannot clear it.
            chkboxFileSys.setSelected(true);
            chkboxFileSys.setEnabled(false);
            chkboxFileSys.setFont(this.getTagFont());
            chkboxFileSys.setForeground(this.getTagColor());
        }

        // primary device
        chkboxPrimary.setText(Util.formatMessage(ResourcePolicyStr.chkboxPrimary_text, XmlUtil.resourceTypeToString(policyType), "\t"));
        this.add(chkboxPrimary, new GridBagConstraints(0, row, 1,
            1, 0.0d, 0.0d, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0));
        // The primary option is selected and locked, so its mirror box in column 1 is the only
        // primary choice left to the user.
        chkboxPrimary.setSelected(true);
        chkboxPrimary.setEnabled(false);
        chkboxPrimary.setFont(this.getTagFont());
        chkboxPrimary.setForeground(this.getTagColor());

        chkboxPrimaryMirror.setText(Util.formatMessage(ResourcePolicyStr.chkboxPrimaryMirror_text, XmlUtil.resourceTypeToString(policyType), "\t"));
        // Placing the mirror advances the counter, because it is the last control on the primary
        // row.
        this.add(chkboxPrimaryMirror, new GridBagConstraints(1,  row++, 1, 1,
            0.0d, 0.0d, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0));
        chkboxPrimaryMirror.setSelected(false);
        chkboxPrimaryMirror.setFont(this.getTagFont());
        chkboxPrimaryMirror.setForeground(this.getTagColor());

        // snapshot
        chkboxSnapshot.setText(ResourcePolicyStr.chkboxSnapshot_text);
        this.add(chkboxSnapshot, new GridBagConstraints(0,  row, 1, 1,
            0.0d, 0.0d, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        chkboxSnapshot.setSelected(false);
        chkboxSnapshot.setFont(this.getTagFont());
        chkboxSnapshot.setForeground(this.getTagColor());

        chkboxSnapshotMirror.setText(ResourcePolicyStr.chkboxSnapshotMirror_text);
        this.add(chkboxSnapshotMirror, new GridBagConstraints(1,  row, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        chkboxSnapshotMirror.setSelected(false);
        chkboxSnapshotMirror.setFont(this.getTagFont());
        chkboxSnapshotMirror.setForeground(this.getTagColor());

        chkboxSnapshotPolicy.setText(ResourcePolicyStr.chkboxSnapshotPolicy_text);
        // Column 2 closes the snapshot row, so the counter advances here rather than after the
        // mirror.
        this.add(chkboxSnapshotPolicy, new GridBagConstraints(2, row++, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
        chkboxSnapshotPolicy.setSelected(false);
        chkboxSnapshotPolicy.setFont(this.getTagFont());
        chkboxSnapshotPolicy.setForeground(this.getTagColor());

        // cache device
        chkboxCache.setText(ResourcePolicyStr.chkboxCache_text);
        this.add(chkboxCache, new GridBagConstraints(0,  row, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxCache.setSelected(false);
        chkboxCache.setFont(this.getTagFont());
        chkboxCache.setForeground(this.getTagColor());

        chkboxCacheMirror.setText(ResourcePolicyStr.chkboxCacheMirror_text);
        this.add(chkboxCacheMirror, new GridBagConstraints(1,  row++, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxCacheMirror.setSelected(false);
        chkboxCacheMirror.setFont(this.getTagFont());
        chkboxCacheMirror.setForeground(this.getTagColor());

        // Hot Zone
        chkboxHotZone.setText(ResourcePolicyStr.chkboxHotZone_text);
        this.add(chkboxHotZone, new GridBagConstraints(0,  row, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxHotZone.setSelected(false);
        chkboxHotZone.setFont(this.getTagFont());
        chkboxHotZone.setForeground(this.getTagColor());

        chkboxHotZoneMirror.setText(ResourcePolicyStr.chkboxHotZoneMirror_text);
        this.add(chkboxHotZoneMirror, new GridBagConstraints(1,  row, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxHotZoneMirror.setSelected(false);
        chkboxHotZoneMirror.setFont(this.getTagFont());
        chkboxHotZoneMirror.setForeground(this.getTagColor());

        chkboxHotZonePolicy.setText(ResourcePolicyStr.chkboxHotZonePolicy_text);
        this.add(chkboxHotZonePolicy, new GridBagConstraints(2, row++, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxHotZonePolicy.setSelected(false);
        chkboxHotZonePolicy.setFont(this.getTagFont());
        chkboxHotZonePolicy.setForeground(this.getTagColor());

        // time mark
        chkboxTimeMark.setText(ResourcePolicyStr.chkboxTimeMark_text);
        // The time mark and backup rows have no mirror box, so column 1 stays empty on them; init
        // may disable or hide the base box depending on the data source.
        this.add(chkboxTimeMark, new GridBagConstraints(0,  row, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30),
            0, 0));
        chkboxTimeMark.setSelected(false);
        chkboxTimeMark.setFont(this.getTagFont());
        chkboxTimeMark.setForeground(this.getTagColor());

        chkboxTimeMarkPolicy.setText(ResourcePolicyStr.chkboxTimeMarkPolicy_text);
        this.add(chkboxTimeMarkPolicy, new GridBagConstraints(2, row++, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxTimeMarkPolicy.setSelected(false);
        chkboxTimeMarkPolicy.setFont(this.getTagFont());
        chkboxTimeMarkPolicy.setForeground(this.getTagColor());

        // backup
        chkboxBackup.setText(ResourcePolicyStr.chkboxBackup_text);
        this.add(chkboxBackup, new GridBagConstraints(0,  row, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30),
            0, 0));
        chkboxBackup.setSelected(false);
        chkboxBackup.setFont(this.getTagFont());
        chkboxBackup.setForeground(this.getTagColor());

        chkboxBackupPolicy.setText(ResourcePolicyStr.chkboxBackupPolicy_text);
        this.add(chkboxBackupPolicy, new GridBagConstraints(2, row++, 1, 1, 0.0d,
            0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0,
            30), 0, 0));
        chkboxBackupPolicy.setSelected(false);
        chkboxBackupPolicy.setFont(this.getTagFont());
        chkboxBackupPolicy.setForeground(this.getTagColor());

        WizardUtil.setTextAreaProperties(txtAreaCreatePolicyDesc,
                ResourcePolicyStr.txtAreaCreatePolicyDesc_text,
                this.getInstructionFont(),
                this.getInfoColor() );
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, and the weights of 1.0 let this
        // area take the spare width and height, pushing the final message to the bottom.
        this.add(txtAreaCreatePolicyDesc, new GridBagConstraints(0,  row++, 0,  1,
            1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(2, 50, 2 ,20), 0,0));
        // Kept out of focus traversal so that Tab moves only between editable controls.
        txtAreaCreatePolicyDesc.setFocusable(false);

        // final msg
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 2,
            1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(this.getInstructionColor());
        lblClickNext.setFont(this.getInstructionFont());

        // added handlers
        panelAction actionListener = new panelAction();
        txtFldPolicyName.addActionListener(actionListener);

        // Only the base option boxes get the listener, because only their changes affect the
        // dependent mirror and policy boxes.
        chkboxPrimary.addActionListener(actionListener);
        chkboxCache.addActionListener(actionListener);
        chkboxSnapshot.addActionListener(actionListener);
        chkboxHotZone.addActionListener(actionListener);
        chkboxTimeMark.addActionListener(actionListener);
        chkboxBackup.addActionListener(actionListener);

        FocusHandler focusHandler = new FocusHandler();
        // Losing focus re-checks the name, which covers edits that leave the field without firing
        // an action event.
        txtFldPolicyName.addFocusListener(focusHandler);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return ResourcePolicyStr.lblHeadingChooseOptions_text;
    }

    public String getSubHeading() {
        return ResourcePolicyStr.lblSubHeadingChooseOptions_text;
    }

    public String getIconName() {
        return "InputSANDeviceName.gif";
    }

    /**
     * Must run before refreshData and goNext because it sets m_dataSource; the cast throws
     * ClassCastException if the controller supplies a different data source type.
     */
    public void init(WizardController theController) {
        super.init(theController);

        m_dataSource = (CreateResourcePolicyDataSource)m_controller.getDataSource();

        // The length limit and the allowed characters come from the resource type, not from the
        // policy type.
        txtFldPolicyName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
        txtFldPolicyName.setFilters(SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
        lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));

        // Enabled and visible are set separately, so an option can be shown but locked, or hidden
        // while still enabled.
        chkboxTimeMark.setEnabled(m_dataSource.enableTimeMarkOption());
        chkboxTimeMark.setVisible(m_dataSource.showTimeMarkOption());

        chkboxBackup.setEnabled(m_dataSource.enableBackupOption());
        chkboxBackup.setVisible(m_dataSource.showBackupOption());
    }

    /**
     * On a forward entry it reloads the stored name and option state and reapplies the defaults;
     * on a backward return it leaves the controls as the user left them. Both paths then set Next
     * from the trimmed name, so a name made only of spaces leaves Next disabled.
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        if (!bBackward) {
            txtFldPolicyName.setText(m_dataSource.getPolicyName());

            // Selecting the whole loaded name lets the first keystroke replace it.
            txtFldPolicyName.requestFocus();
            txtFldPolicyName.setSelectionStart(0);
            txtFldPolicyName.setSelectionEnd(txtFldPolicyName.getText().length());

            m_optionMask = m_dataSource.getOptionMask();
            m_policyType = m_dataSource.getPolicyType();

            setDefaultOptions();
        }

        m_controller.getWizardDialog().enableNext(txtFldPolicyName.getText().trim().length() > 0);
    }

    /**
     * When the type is 21, snapshot is forced on and locked, cache and hot zone are forced off and
     * locked, and their mirrors are cleared. setOptionsRelation then derives the dependent boxes;
     * for example, the cache mirror becomes disabled because cache is now unselected. Other types
     * change no selections here.
     */
    protected void setDefaultOptions() {
        if(m_policyType == 21) {
            chkboxSnapshot.setSelected(true);
            chkboxSnapshot.setEnabled(false);

            chkboxCache.setSelected(false);
            chkboxCache.setEnabled(false);

            chkboxCacheMirror.setSelected(false);

            chkboxHotZone.setSelected(false);
            chkboxHotZone.setEnabled(false);

            chkboxHotZoneMirror.setSelected(false);
        }

        setOptionsRelation();
    }

    /**
     * Each mirror or policy box is enabled only while its base box is selected, and its check
     * survives only if the base is selected too. Example: with snapshot and its mirror both
     * checked, unchecking snapshot disables and clears the mirror; checking snapshot again
     * re-enables the mirror but leaves it cleared. setSelected also works on disabled boxes, so
     * the order of the two calls in each pair does not change the outcome.
     */
    private void setOptionsRelation() {
        chkboxPrimaryMirror.setEnabled(chkboxPrimary.isSelected());
        chkboxPrimaryMirror.setSelected(chkboxPrimary.isSelected() && chkboxPrimaryMirror.isSelected());

        chkboxSnapshotMirror.setEnabled(chkboxSnapshot.isSelected());
        chkboxSnapshotMirror.setSelected(chkboxSnapshot.isSelected() && chkboxSnapshotMirror.isSelected());

        chkboxCacheMirror.setEnabled(chkboxCache.isSelected());
        chkboxCacheMirror.setSelected(chkboxCache.isSelected() && chkboxCacheMirror.isSelected());

        chkboxHotZoneMirror.setEnabled(chkboxHotZone.isSelected());
        chkboxHotZoneMirror.setSelected(chkboxHotZone.isSelected() && chkboxHotZoneMirror.isSelected());

        chkboxSnapshotPolicy.setSelected(chkboxSnapshot.isSelected() && chkboxSnapshotPolicy.isSelected());
        chkboxSnapshotPolicy.setEnabled(chkboxSnapshot.isSelected());

        chkboxHotZonePolicy.setSelected(chkboxHotZone.isSelected() && chkboxHotZonePolicy.isSelected());
        chkboxHotZonePolicy.setEnabled(chkboxHotZone.isSelected());

        chkboxBackupPolicy.setSelected(chkboxBackup.isSelected() && chkboxBackupPolicy.isSelected());
        chkboxBackupPolicy.setEnabled(chkboxBackup.isSelected());

        chkboxTimeMarkPolicy.setSelected(chkboxTimeMark.isSelected() &&chkboxTimeMarkPolicy.isSelected());
        chkboxTimeMarkPolicy.setEnabled(chkboxTimeMark.isSelected());
    }

    /**
     * This string is passed to getNextPanel as this panel's identity, so changing it changes the
     * dispatcher lookup.
     */
    public String getName() {
        return "ChooseOptionsPanel";
    }

    /**
     * The previous panel is a fixed name and is not taken from the dispatcher.
     */
    public String goBack() {
        return "CreateResourcePolicyWelcomePanel";
    }

    /**
     * On each failure it shows an error dialog and returns null instead of a panel name.
     */
    public String goNext() {
        String strPolicyName = txtFldPolicyName.getText();
        // Checks the untrimmed length, so only an empty string reaches this dialog.
        if (strPolicyName.length() <= 0) {
            JOptionPane.showMessageDialog(this, ResourcePolicyStr.EmptyPolicyName_text,
                                          ResourcePolicyStr.CreateResourcePolicyWizard_title,
                                          JOptionPane.ERROR_MESSAGE);
            txtFldPolicyName.requestFocus();
            return null;
        }

        // Passes the name and fourteen flags by position, so their order must match
        // setPolicyInfo's parameter list. A nonzero result means the data source rejected the
        // input and holds the reason in getLastErrorMessage.
        int nRet =
            m_dataSource.setPolicyInfo(strPolicyName,
                                       chkboxPrimary.isSelected(),
                                       chkboxPrimaryMirror.isSelected(),
                                       chkboxSnapshot.isSelected(),
                                       chkboxSnapshotMirror.isSelected(),
                                       chkboxSnapshotPolicy.isSelected(),
                                       chkboxCache.isSelected(),
                                       chkboxCacheMirror.isSelected(),
                                       chkboxHotZone.isSelected(),
                                       chkboxHotZoneMirror.isSelected(),
                                       chkboxHotZonePolicy.isSelected(),
                                       chkboxTimeMark.isSelected(),
                                       chkboxTimeMarkPolicy.isSelected(),
                                       chkboxBackup.isSelected(),
                                       chkboxBackupPolicy.isSelected()
                                      );
        if (nRet != 0) {
            JOptionPane.showMessageDialog(null,
                                          m_dataSource.getLastErrorMessage(),
                                          ResourcePolicyStr.CreateResourcePolicyWizard_title,
                                          JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // default panel name
        String strDefaultPanel = "SetAllocationPanel";
        // A data source that also implements IPanelDispatcher picks the next panel from this
        // panel's name and the default; any other data source gets the default directly.
        if (m_dataSource instanceof IPanelDispatcher) // find next panel name
            return m_dataSource.getNextPanel(getName(), strDefaultPanel);

        return strDefaultPanel;
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button on this step is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    // inner class
    class panelAction
        implements ActionListener {

        /**
         * A text field action refreshes Next from the trimmed name, and a change on any base
         * option box re-derives that box's dependents.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == txtFldPolicyName) {
                m_controller.getWizardDialog().enableNext(txtFldPolicyName.getText().trim().length() > 0);
            }
            else if (object == chkboxPrimary ||
                     object == chkboxCache ||
                     object == chkboxSnapshot ||
                     object == chkboxHotZone ||
                     object == chkboxTimeMark ||
                     object == chkboxBackup) {
                setOptionsRelation();
            }
        }
    }

    class FocusHandler
        extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
        }

        public void focusLost(FocusEvent e) {
            super.focusLost(e);

            Object object = e.getSource();
            // Skips the update while m_controller is null, because enableNext is reached through
            // it.
            if (object == txtFldPolicyName && m_controller != null) {
                m_controller.getWizardDialog().enableNext(txtFldPolicyName.getText().trim().length() > 0);
            }
        }
    }

    public void setFocusToPrevComponent() {
        txtFldPolicyName.requestFocus();
    }

    class PolicyNameTextField
        extends FSTextField {
        public PolicyNameTextField() {
        }

        public PolicyNameTextField(int nMaxLen) {
            super(nMaxLen);
        }

        public PolicyNameTextField(int nMaxLen, String strFilters) {
            super(nMaxLen, strFilters);
        }

        /**
         * Pressing Enter without Ctrl while the field has focus and the name is non-blank is
         * consumed and triggers Next instead of reaching the superclass. Any other key goes to the
         * superclass first, and Next is re-evaluated afterwards so the button tracks each
         * keystroke; for example, typing one letter into an empty field enables Next, and deleting
         * it disables Next again.
         */
        protected void processComponentKeyEvent(KeyEvent e) {
            // Key events forwarded from other components are ignored entirely.
            if (e.getSource() != this) {
                return;
            }

            // process ENTER key
            if ( (e.getKeyCode() == KeyEvent.VK_ENTER) && !e.isControlDown() &&
                e.getID() == KeyEvent.KEY_PRESSED &&
                hasFocus()) {

                m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);

                // txtFldPolicyName is this same field, since the panel creates only one instance,
                // so this repeats the non-blank test on its text.
                if (txtFldPolicyName.getText().trim().length() > 0) {
                    e.consume();
                    // invoke Next button
                    m_controller.getWizardDialog().activateNext();
                    return;
                }
            }

            // When Enter hits a blank name it falls through to here, and the check below leaves
            // Next disabled.
            super.processComponentKeyEvent(e);
            m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);
        }
    }
}
