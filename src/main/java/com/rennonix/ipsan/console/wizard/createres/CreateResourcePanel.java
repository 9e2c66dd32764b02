/*
 * Builds the wizard's confirmation page, which summarizes the resource about to be created and, on
 * Finish, hands the creation to the data source. The constructor places every component once with
 * GridBagConstraints. A running row counter is passed through the custom-info hook and the
 * resource info tree, so rows added later stack below whatever those add. init binds the panel to
 * the controller's CreateResourceDataSource. refreshData reads that data source, so it must run
 * after init; on each visit it fills in the texts and switches the optional sections on or off.
 * goBack picks the previous page from the data source's mode flags, and goNext disables the dialog
 * buttons before saving.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateResourcePanel extends ActionPanel {

    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblSubTitle = new JLabel();
    JLabel lblResourceNameTag = new JLabel();
    JLabel lblResourceName = new JLabel();
    /**
     * Built in the constructor; it is shown only when no resource policy is being applied.
     */
    ResourceInfoTree m_resourceInfoTree = null;
    JLabel lblClickNext = new JLabel();
    JLabel lblResourcePolicyTag = new JLabel();
    JLabel lblResourcePolicy = new JLabel();
    JTextArea txtAreaResourcePolicy = new JTextArea();
    /**
     * Wraps txtAreaResourcePolicy and is visible only while a resource policy is being applied.
     */
    JScrollPane spaneResourcePolicy = null;

    JTextArea txtAreaPropInfo = new JTextArea();
    /**
     * Its visibility follows the data source's hasProperties(), both in init and in each
     * refreshData.
     */
    JScrollPane m_spanePropInfo = null;
    /**
     * Null until init runs, so getHeading, refreshData, goBack and goNext dereference null if they
     * are called before init.
     */
    CreateResourceDataSource m_dataSource = null;
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;

    public CreateResourcePanel() {
        setPanelDefault();

        // Each add that uses row++ starts a new row. A tag added with plain row shares its row
        // with the next component: the tag sits in column 0 and the value in column 1. For
        // example, with row 2, the name tag goes to (0,2), the name to (1,2), and row then becomes
        // 3.
        int row = 0;
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this component spans to the end of
        // its row.
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

        // sub title
        lblSubTitle.setText(CreateResourceStr.lblSubTitleCreateResource_text);
        // This text is a placeholder; refreshData replaces it through setSubTitle with the
        // resource type filled in.
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                Insets(4, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // resource name
        lblResourceNameTag.setText(CreateResourceStr.lblResourceNameTag_text);
        add(lblResourceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 55, 0, 0), 0, 0));
        lblResourceNameTag.setForeground(getTagColor());
        lblResourceNameTag.setFont(getTagFont());

        // Stays empty until refreshData fills it, and it is filled only while the label is
        // visible.
        lblResourceName.setText("");
        add(lblResourceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
        lblResourceName.setForeground(getInfoColor());
        lblResourceName.setFont(getInfoFont());

        // custom info
        row = createCustomInfo(row);

        // resource info tree
        m_resourceInfoTree = new ResourceInfoTree(this, false);
        // addResourceInfo returns the row after the tree's own components, so the policy rows
        // below stay under the tree.
        row = m_resourceInfoTree.addResourceInfo(row,
                                                 getInstructionFont(),
                                                 getInstructionColor(),
                                                 m_accPkg.getInfoTreeBackgroundColor(),
                                                 null,
                                                 null,
                                                 null,
                                                 0);

        lblResourcePolicyTag.setText(CreateResourceStr.lblResourcePolicy_text);
        add(lblResourcePolicyTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));
        lblResourcePolicyTag.setForeground(getTagColor());
        lblResourcePolicyTag.setFont(getTagFont());

        lblResourcePolicy.setText("");
        add(lblResourcePolicy, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 0, 0));
        lblResourcePolicy.setForeground(getDataEntryColor());
        lblResourcePolicy.setFont(getDataEntryFont());

        WizardUtil.setTextAreaProperties(txtAreaResourcePolicy, "", getInstructionFont(), getInstructionColor());
        spaneResourcePolicy = new JScrollPane(txtAreaResourcePolicy);
        txtAreaResourcePolicy.setOpaque(true);
        // This pane and the property pane both have weighty 1.0, so they share any extra vertical
        // space between them.
        add(spaneResourcePolicy, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaPropInfo, "", getInstructionFont(), getInstructionColor());
        m_spanePropInfo = new JScrollPane(txtAreaPropInfo);
        txtAreaPropInfo.setOpaque(true);
        add(m_spanePropInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

        // click next message
        lblClickNext.setText(CreateResourceStr.lblClickNextCreateResource_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 3, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        // Substitutes the data source's resource type string into the heading message.
        return Util.formatMessage(CreateResourceStr.lblHeadingCreateResource_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading() {
        return "";
    }

    public String getIconName() {
        return "CreateSANDevice.gif"; //$NON-NLS-1$
    }

    public void init(WizardController theController) {
        super.init(theController);
        // The controller's data source must be a CreateResourceDataSource, or this cast throws
        // ClassCastException.
        m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
        // Sets the first visibility from name support alone; refreshData also hides the name row
        // in select mode.
        setResourceNameInfoVisible(m_dataSource.isResourceNameSupported());
        lblResourceNameTag.setText(Util.formatMessage(CreateResourceStr.lblResourceNameTag_text, m_dataSource.getResourceTypeStr(), "\t"));
        m_spanePropInfo.setVisible(m_dataSource.hasProperties());
        initCustomInfo();
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc(false));
        // trim() means a description made only of whitespace hides the area as well.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
        setCustomInfo();
        setSubTitle(lblSubTitle);
        // The name text is copied only while the row is visible, so a hidden label keeps whatever
        // text it last had.
        setResourceNameInfoVisible(m_dataSource.isResourceNameSupported() && !m_dataSource.isSelectMode());
        if (lblResourceName.isVisible()) {
            lblResourceName.setText(m_dataSource.getResourceName());
        }

        // The policy tag, the policy value and the policy pane are shown together, and the info
        // tree is shown exactly when they are not.
        lblResourcePolicyTag.setVisible(m_dataSource.isApplyingResourcePolicy());
        lblResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
        spaneResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
        m_resourceInfoTree.setVisible(!m_dataSource.isApplyingResourcePolicy());

        if (m_dataSource.isApplyingResourcePolicy()) {
            lblResourcePolicy.setText(m_dataSource.getResourcePolicyDesc());
            txtAreaResourcePolicy.setText(m_dataSource.getResourcePolicyInfo());
            // select(0, 10) highlights up to ten characters; JTextComponent clamps the range to
            // the text length when the text is shorter.
            txtAreaResourcePolicy.select(0, 10); // High light the first line
        }
        else {
            m_resourceInfoTree.createResourceInfoTree(m_dataSource.getConfiguredResourceInfo());
        }

        // Re-checked on each refresh because the properties can differ between visits.
        m_spanePropInfo.setVisible(m_dataSource.hasProperties());
        if (m_spanePropInfo.isVisible()) {
            txtAreaPropInfo.setText(m_dataSource.getPropertyInfo());
            txtAreaPropInfo.select(0, 10); // High light the first line
        }

        // Rewrites the closing instruction with the resource type, replacing the text set in the
        // constructor.
        setInstruction(lblClickNext);
    }

    public String getName() {
        return "CreateResourcePanel";
    }

    /**
     * The checks run in priority order and the first match wins. verifySelectedDevices is
     * evaluated only when isResourceNameSupported is false. In express config, more than one
     * creation method leads back to the method chooser; otherwise the data source picks the page,
     * with true passed as the final argument.
     */
    public String goBack() {
        if (m_dataSource.isMultiDriveSource()) {
            return "ConfigureMultiDrivesPanel";
        }
        if (m_dataSource.isSelectMode()) {
            return "SelVirtualResourcePanel";
        }
        if (m_dataSource.isResourceNameSupported() || m_dataSource.verifySelectedDevices()) {
            return "InputResourceNamePanel";
        }
        if (m_dataSource.isExpressConfig()) {
            if (m_dataSource.getTotalCreationMethods() > 1) {
                return "SelCreateMethodPanel";
            }
            return m_dataSource.redirectPanelForCreateMethod(m_controller, true);
        }
        return "ConfigureDiskSegmentPanel";
    }

    public String goNext() {
        // All three buttons are disabled and the dialog is repainted before the save, so they
        // appear inactive while saveResource runs; nothing here enables them again.
        m_controller.getWizardDialog().enableNext(false);
        m_controller.getWizardDialog().enableBack(false);
        m_controller.getWizardDialog().enableCancel(false);
        m_controller.getWizardDialog().repaint();
        // When needUpdateServer is false, nothing is saved and the method just returns.
        if (m_dataSource.needUpdateServer()) {
            m_dataSource.saveResource(m_controller.getWizardDialog());
        }
        return "";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * The forward button reads Finish on this page because goNext performs the save.
     */
    public String getText4Next() {
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * An overridable hook: it sets both the message and the resource icon on the label it is
     * given.
     */
    public void setSubTitle(JLabel lblSubTitle) {
        lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleCreateResource_text, m_dataSource.getResourceTypeStr(), "\t"));
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    }

    public int createCustomInfo(int row) {
        // no custom info
        return row;
    }

    public void initCustomInfo() {
        // no custom info
    }

    public void setCustomInfo() {
        // no custom info
    }

    /**
     * Keeps the name tag and its value shown or hidden together.
     */
    void setResourceNameInfoVisible(boolean isVisible) {
        lblResourceNameTag.setVisible(isVisible);
        lblResourceName.setVisible(isVisible);
    }

    public void setInstruction(JLabel lblClickNext) {
        lblClickNext.setText(Util.formatMessage(CreateResourceStr.lblClickNextCreateResource_text, m_dataSource.getResourceTypeStr(), "\t"));
    }
}
