/*
 * Wizard step that asks whether group activity should be stopped, leading into the final enable
 * step. The constructor lays out six fixed rows: subtitle, checkbox, description, warning heading,
 * warning text and a click-next hint. init then fills the checkbox and both text areas from the
 * controller's EnableGroupOptionDataSource, and goNext writes the checkbox back to that same data
 * source. getHeading, goBack and goNext all read m_dataSource, so they rely on init having run
 * first.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class StopGroupActivityOptionPanel extends ActionPanel
{
    static final int MAX_LOG_LEVEL = 10;
    static final int MAX_INTERVAL = 100000;
    static final int TEXTFIELD_WIDTH = 120;
    static final int TEXTFIELD_HEIGHT = 20;
    static final int DEFAULT_SERVER_PORT = 11577;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JCheckBox chkboxStopGroupActivity = new JCheckBox();
    JTextArea txtAreaStopGroupActivityDesc = new JTextArea();
    JLabel lblWarning = new JLabel();
    JTextArea txtAreaWarning = new JTextArea();

    // Data source
    EnableGroupOptionDataSource m_dataSource = null;

    public StopGroupActivityOptionPanel()
    {
        setPanelDefault();
        // Each constraint uses iRow++, so every component gets its own grid row: 0 for the
        // subtitle through 5 for the click-next label, each spanning two columns.
        int iRow = 0;

        lblSubTitle.setText(SnapshotGroupStr.lblSubTitleStopGroupActivityOption_text);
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

        // Left blank here because the option wording comes from the data source; init replaces it.
        chkboxStopGroupActivity.setText("");
        add(chkboxStopGroupActivity, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 40, 0, 30),
            0, 0));
        chkboxStopGroupActivity.setForeground(getInfoColor());
        chkboxStopGroupActivity.setFont(getInfoFont());
        // Placeholder state only; init overwrites it with the flag stored in the data source.
        chkboxStopGroupActivity.setSelected(false);

        WizardUtil.setTextAreaProperties(txtAreaStopGroupActivityDesc, "", getInstructionFont(), getInstructionColor());
        // A left inset of 55, against 40 for the checkbox and 30 for the subtitle, indents the
        // description under the checkbox text.
        add(txtAreaStopGroupActivityDesc, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            0.0, 0.0, // expands horizontally, vertically
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 55, 0, 30),
            0, 0));

        // Only the word heading is fixed shared text, drawn in red; the warning body itself is
        // filled from the data source in init.
        lblWarning.setText(CommonStr.Warning_text);
        add(lblWarning, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            1.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(4, 55, 0, 0),
            0, 0));
        lblWarning.setForeground(Color.red);
        lblWarning.setFont(getInfoFont());
        lblWarning.setOpaque(false);

        WizardUtil.setTextAreaProperties(txtAreaWarning, "", getInfoFont(), getInfoColor());
        // weighty 1.0 is the only nonzero vertical weight among these rows, so this text area
        // takes any spare height and the click-next label stays below it.
        add(txtAreaWarning, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            0.0, 1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 55, 0, 30),
            0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            2, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(4, 30, 2, 10),
            0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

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
    	// Fills the data source's group option name into the heading template, with a tab as the
    	// last formatMessage argument. m_dataSource is null until init runs, so calling this
    	// earlier throws NullPointerException.
    	String strHeading = Util.formatMessage(SnapshotGroupStr.lblHeadingStopGroupActivityOption_text,
                    m_dataSource.getGroupOptionStr(),"\t");
        return strHeading;
    }

    public String getSubHeading()
    {
        String strSubHeading = SnapshotGroupStr.lblSubHeadingStopGroupActivityOption_text;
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

        // The cast requires the controller's data source to be an EnableGroupOptionDataSource; any
        // other type throws ClassCastException here.
        m_dataSource = (EnableGroupOptionDataSource)m_controller.getDataSource();
        // The checkbox shows the flag the data source currently holds, rather than the false set
        // in the constructor.
        chkboxStopGroupActivity.setSelected(m_dataSource.getStopGroupActivityOption());
        chkboxStopGroupActivity.setText(m_dataSource.getStopGroupActivityOptionStr());
        // Description and warning texts are set only here; refreshData adds nothing of its own, so
        // they change only if init runs again.
        txtAreaStopGroupActivityDesc.setText(m_dataSource.getStopGroupActivityDesc());
        txtAreaWarning.setText(m_dataSource.getStopGroupActivityWarning());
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
        return "StopGroupActivityOptionPanel";
    }

    public String goBack()
    {
        // This check comes before the option checks, so a group that is not ready to be enabled
        // always returns to SyncGroupResOptionPanel, whatever its option type.
        if (!m_dataSource.isGroupReadyToBeEnabled())
            return "SyncGroupResOptionPanel";

        // Otherwise the first true flag, in the order timemark, backup, replication, picks the
        // policy panel to go back to. If none is set, null is returned.
        if (m_dataSource.isTimeMarkOption())
            return "SetTimemarkSchedulePolicyPanel";

        if (m_dataSource.isBackupOption())
            return "SetPolicyContPanel";

        if (m_dataSource.isReplicationOption())
            return "ReplicationPolicyPanel";

        return null;
    }

    public String goNext()
    {
        // Load data into data source if moving forward
        m_dataSource.setStopGroupActivityOption(chkboxStopGroupActivity.isSelected());

        // The checkbox only changes the stored flag, not the route: the next step is
        // EnableGroupOptionPanel either way.
        return "EnableGroupOptionPanel";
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
        // On this step the final button carries the cancel label rather than a finish label.
        return WizardBaseStr.btnCancel_text;
    }

}
