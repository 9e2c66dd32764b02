package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Join-snapshot-group wizard page that asks whether the group resources are synchronized in
 * express mode. It reads and writes a JoinSnapshotGroupDataSource.
 */
public class SyncGroupResourceModePanel extends ActionPanel
{
    static final int MAX_LOG_LEVEL = 10;
    static final int MAX_INTERVAL = 100000;
    static final int TEXTFIELD_WIDTH = 120;
    static final int TEXTFIELD_HEIGHT = 20;
    static final int DEFAULT_SERVER_PORT = 11577;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JCheckBox chkboxExpressMode = new JCheckBox();
    JTextArea txtAreaExpressModeDesc = new JTextArea();
    JScrollPane m_spaneExpressModeDesc = null;

    // Data source
    JoinSnapshotGroupDataSource m_dataSource = null;

    public SyncGroupResourceModePanel()
    {
        setPanelDefault();
        int iRow = 0;

        lblSubTitle.setText(SnapshotGroupStr.lblSubTitleSyncGroupResourceMode_text);
        add(lblSubTitle, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            1.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(4, 30, 0, 0),
            0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        chkboxExpressMode.setText(SnapshotGroupStr.SyncGroupResourceInExpressMode_text);
        add(chkboxExpressMode, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 30, 0, 30),
            0, 0));
        chkboxExpressMode.setForeground(getInfoColor());
        chkboxExpressMode.setFont(getInfoFont());
        chkboxExpressMode.setSelected(false);

        // The description is two string constants joined together. It sits in a scroll pane that
        // takes all spare width and height.
        WizardUtil.setTextAreaProperties(txtAreaExpressModeDesc, 
            SnapshotGroupStr.txtAreaExpressModeDesc_text + SnapshotGroupStr.txtAreaExpressModeDesc2_text, 
            getInstructionFont(), getInstructionColor());
        m_spaneExpressModeDesc = new JScrollPane(txtAreaExpressModeDesc);
        add(m_spaneExpressModeDesc, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            1.0, 1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 30, 4, 30),
            0, 0));
    }

    /**
     * Tells whether the panel has header or not.
     * Return False for no header.
     * 
     * @return True if the panel has header; False otherwise.
     */
    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
    	String strHeading = SnapshotGroupStr.lblHeadingSyncGroupResourceMode_text;
        return strHeading;
    }

    public String getSubHeading()
    {
        String strSubHeading = SnapshotGroupStr.lblSubHeadingSyncGroupResourceMode_text;
        return strSubHeading;
    }

    public String getIconName()
    {
        return "GetServerIP.gif";
    }

    /**
     * Initializes this panel with object and sets up gui components.
     * 
     * @param theController A parent WizardController this panel is added to.
     */
    public void init(WizardController theController)
    {
        super.init(theController);

        // The controller's data source must be a JoinSnapshotGroupDataSource, otherwise the cast
        // throws ClassCastException.
        m_dataSource = (JoinSnapshotGroupDataSource)m_controller.getDataSource();
        // The earlier choice is restored from the data source, overriding the unchecked default
        // set in the constructor.
        chkboxExpressMode.setSelected(m_dataSource.getSyncResourcesInExpressMode());

        // This puts the caret within the first characters of the description.
        // JTextComponent.select clamps both ends to the text length, so a text shorter than 10
        // characters does not throw.
        txtAreaExpressModeDesc.select(0, 10);
    }

    /**
     * Refresh GUI components on this panel with data from source.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
    }

    public String getName()
    {
        return "SyncGroupResourceModePanel";
    }

    /**
     * Back returns to the members view only when the group already has members. Otherwise it
     * returns to the welcome page.
     */
    public String goBack()
    {
        if (m_dataSource.hasMembers())
            return "ViewGroupResourcesPanel";

        return "SnapshotGroupWelcomePanel";
    }

    public String goNext()
    {
        // Load data into data source if moving forward
        m_dataSource.setSyncResourcesInExpressMode(chkboxExpressMode.isSelected());

        return "SelGroupResourcesPanel";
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

}
