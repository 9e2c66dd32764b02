/*
 * Wizard page where the user decides whether the tape copy waits before starting, and for how many
 * hours or minutes. A checkbox enables a spinner and a unit combo; ticking the box or changing the
 * unit calls setDefaultWaitTime, which resets the spinner's range and clamps or seeds its value.
 * goNext reads the controls and hands a wait time and unit code to the data source, sending zero
 * for both when the box is unticked, then moves to the setup panel. Back navigation depends on
 * whether the data source supports tape location.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Specify the wait time before the tape copy starts
 *
 */
public class SetTapeCopyStartTimePanel extends ActionPanel
{
    /**
     * The hour entry comes first, so selecting index 0 in the constructor makes hours the default
     * unit.
     */
    String[] TimeUnits = {CommonStr.Hour_text, CommonStr.Minute_text};
public SetTapeCopyStartTimePanel()
{
    setPanelDefault();
    int nextRow = 0;

    // Sub title
    lblSubTitle.setText(TapeCopyWizardStr.lblSubTitleSetWaitTime_text);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans to the end of its
    // row.
    add(lblSubTitle, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    //  Data panel
    JPanel pnlReplSchedule = new JPanel()
    {
        // Overriding getInsets keeps a thin 1-by-2 pixel margin inside the etched border.
        public Insets getInsets() {return new Insets(1, 2, 1, 2);}
    };
    pnlReplSchedule.setLayout(new GridBagLayout());
    pnlReplSchedule.setBorder(etchedBorderLowered);
    add(pnlReplSchedule, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 20, 8, 20), 0, 0));
    pnlReplSchedule.setOpaque(true);
    int row = 0;

    //  Wait time
    chkboxWaitTime.setText(TapeCopyWizardStr.chkboxWaitTime_text);
    chkboxWaitTime.setFont(getInfoFont());
    chkboxWaitTime.setSelected(false);

    numFldWaitTime.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
    // Starting at 0 means the first tick of the checkbox replaces it with the unit's default
    // through setDefaultWaitTime.
    numFldWaitTime.setText("0");
    numFldWaitTime.setEnabled(false);

    pnlReplSchedule.add(chkboxWaitTime, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 20, 0, 0), 0, 0));
    // The ipadx of DATAENTRY_WIDTH widens the spinner by 30 pixels beyond its preferred size.
    pnlReplSchedule.add(numFldWaitTime, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), DATAENTRY_WIDTH, 0));

    for (int i = 0; i < TimeUnits.length; i++)
    {
        comboTimeUnit.addItem(TimeUnits[i]);
    }
    comboTimeUnit.setSelectedIndex(0);
    comboTimeUnit.setEnabled(false);

    pnlReplSchedule.add(comboTimeUnit, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 10), 0, 0));

    lblWaitTime2.setText(TapeCopyWizardStr.lblWaitTime2_text);
    pnlReplSchedule.add(lblWaitTime2, new GridBagConstraints(3, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 20, 0, 0), 0, 0));
    lblWaitTime2.setForeground(getInstructionColor());
    lblWaitTime2.setFont(getInstructionFont());
    lblWaitTime2.setOpaque(false);

    //  Description
    WizardUtil.setTextAreaProperties(txtAreaDescWaitTime, TapeCopyWizardStr.txtAreaDescWaitTime_text, getInstructionFont(), getInstructionColor());
    pnlReplSchedule.add(txtAreaDescWaitTime, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 30, 8, 5), 0, 0));

    // adding actions to all the items
    panelAction lpanelAction = new panelAction();
    chkboxWaitTime.addActionListener(lpanelAction);
    comboTimeUnit.addActionListener(lpanelAction);
}
public boolean hasHeader()                                  {return true;}
/**
 * Uses m_dataSource, so it can only be called after init has set it.
 */
public String getHeading()
{
    return Util.formatMessage(
        TapeCopyWizardStr.lblHeadingStartTime_text,
        m_dataSource.getPrimaryResourceTypeStr(),
        "\t");
}
public String getSubHeading()                               {return TapeCopyWizardStr.lblSubHeadingStartTime_text;}
/**
 *  Return the icon to be displayed in this panel.
 *  @return Icon file name
 */
public String getIconName()                                 {return "SetReplicationPolicy.gif";}
/**
 *  Initialize panel data
 */
public void init(WizardController theController)
{
    super.init(theController);
    m_dataSource = (TapeCopyDataSource)m_controller.getDataSource();

    //  Display the source resource icon
    lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(getSourceResourceType()));

}
public void refreshData(boolean bBackward)
{
    super.refreshData(bBackward);
    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
}
public String getName()                                     {return "SetTapeCopyStartTimePanel";}
/**
 * Must mirror the forward path: the tape location page is shown only when the data source supports
 * it.
 */
public String goBack()
{
    if (m_dataSource.isTapeLocationSupported())
        return "SelTapeLocationPanel";
    else
        return "GetTargetServerIPPanel";
}
public String goNext()
{
    int waitTime = 0;
    int unit = 0;

    // Check if need to configure the wait time
    if (chkboxWaitTime.isSelected())
    {
        // Text that is not a whole number throws NumberFormatException here.
        waitTime = Integer.parseInt(numFldWaitTime.getText());

        //  Unit: 1 = hours, 0 = minutes
        String strUnit = (String)comboTimeUnit.getSelectedItem();
        if (strUnit.equals(CommonStr.Hour_text))
        {
            unit = 1;
        }
        else
            unit = 0;
    }

    // For example, a ticked box with 3 and Hour sends (3, 1); an unticked box sends (0, 0).
    m_dataSource.setWaitTime(waitTime, unit);


    return "TapeCopySetupPanel";
}
public String getText4Back()                                {return WizardBaseStr.btnBack_text;}
public String getText4Next()                                {return WizardBaseStr.btnNext_text;}
public String getText4Final()                               {return WizardBaseStr.btnCancel_text;}
/**
 *  Wait time checkbox and time unit action handler
 */
class panelAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == chkboxWaitTime)
        {
            // Both controls follow the checkbox, so unticking freezes the last value without
            // clearing it.
            numFldWaitTime.setEnabled(chkboxWaitTime.isSelected());
            comboTimeUnit.setEnabled(chkboxWaitTime.isSelected());

            if (chkboxWaitTime.isSelected())
            {
                // Defaults are applied only when the box is ticked, not when it is unticked.
                setDefaultWaitTime();
            }
        }
        else if (object == comboTimeUnit)
        {
            setDefaultWaitTime();
        }
    }
}
/**
 *  Set the default waittime when unit changes
 */
private void setDefaultWaitTime()
{
    // Each unit gets its own range, and the current text is clamped or seeded: in hours, 90
    // becomes 24 and 0 becomes 2; in minutes, 3000 becomes 1440 and 0 becomes 30, while a value
    // already in range, such as 2, is kept.
    String strUnit = (String)comboTimeUnit.getSelectedItem();

    if (strUnit.equals(CommonStr.Hour_text))
    {
        numFldWaitTime.setMinValue(new Integer(1));
        numFldWaitTime.setMaxValue(new Integer(24));
        // Two digits are enough for the 1 to 24 hour range, and four for the 1 to 1440 minute
        // range below.
        numFldWaitTime.setMaxLen(2);

        if (Integer.parseInt(numFldWaitTime.getText()) > 24)
            numFldWaitTime.setText("24");

        if (Integer.parseInt(numFldWaitTime.getText()) == 0)
            numFldWaitTime.setText("2");
    }
    else
    {
        numFldWaitTime.setMinValue(new Integer(1));
        numFldWaitTime.setMaxValue(new Integer(1440));
        numFldWaitTime.setMaxLen(4);

        if (Integer.parseInt(numFldWaitTime.getText()) > 1440)
            numFldWaitTime.setText("1440");

        if (Integer.parseInt(numFldWaitTime.getText()) == 0)
            numFldWaitTime.setText("30");
    }
}
/**
 *  Set the icon shown beside the subtitle.
 */
public void setResourceIcon(ImageIcon icon)
{
    lblSubTitle.setIcon(icon);
}
/**
 *  Get the source resource type
 *  @return Source resource type
 */
int getSourceResourceType()
{
    return 24;
}
static final int        DATAENTRY_WIDTH = 30;
static final int        DATAENTRY_HEIGHT = 20;
static final int        DEFAULT_MARGIN = 20;
/**
 * Assigned in init, so getHeading and the navigation methods must not run before the controller
 * initializes the panel.
 */
TapeCopyDataSource      m_dataSource = null;
JLabel                  lblSubTitle = new JLabel();
JLabel                  lblClickNext = new JLabel();
JCheckBox               chkboxWaitTime = new JCheckBox();
FSJSpinner              numFldWaitTime = new FSJSpinner();
JComboBox               comboTimeUnit = new JComboBox();
JLabel                  lblWaitTime2 = new JLabel();
JTextArea               txtAreaDescWaitTime = new JTextArea();
}
