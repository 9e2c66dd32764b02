package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Final wizard panel: lists the selected Windows clients and each changed resource quota, then
 * saves the data source when Finish is pressed.
 */
public class SetQuotaFinalPanel extends ActionPanel {

    SetQuotaDataSource m_dataSource;
    JTextArea m_infoTA;
    JScrollPane infoSP;

    public SetQuotaFinalPanel() {

        setPanelDefault();

        int row = 0;

        JLabel labTitle = new JLabel(SetQuotaWizardStr.SQF_title);
        // row++ places the title, text area and prompt in rows 0, 1 and 2 of a single column; only
        // the text area row takes vertical weight.
        add(labTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 30, 0, 5), 0, 0));

        m_infoTA = new JTextArea();
        setTextAreaProperties(m_infoTA);

        infoSP = new JScrollPane(m_infoTA);

        infoSP.setBorder(BorderFactory.createEtchedBorder());
        add(infoSP, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
                        10, 35, 0, 35), 0, 0));

        JLabel lblClickNext = new JLabel(SetQuotaWizardStr.SQF_clickFinish);
        // ipady 8 adds extra height to the prompt label below the summary.
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading() {
        return SetQuotaWizardStr.SQF_heading;
    }

    @Override
    public String getSubHeading() {
        return SetQuotaWizardStr.SQF_subHeading;
    }

    @Override
    public String getIconName() {
        return null;
    }

    /**
     * Initialize the wizard dialog. This method will be called when the panel
     * is added to the dialog.
     */
    @Override
    public void init(WizardController theController) {
        super.init(theController);

        // The controller's data source must be a SetQuotaDataSource or this cast throws;
        // refreshData and goNext rely on this field being set here.
        m_dataSource = (SetQuotaDataSource) m_controller.getDataSource();
    }

    /**
     * This method will be called when go to this panel from other panel. The
     * refresh is to synchronize the data between the dataSource and it's panel
     * representation. The data in the dataSource can be set by the user action
     * in the other panels.
     * 
     * @param bBackward
     *                true if go back to this panel from the next panel
     */
    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        // The summary is rebuilt from the data source on every visit, so edits made after going
        // back are shown when the user returns.
        LinkedList selectedUsers = m_dataSource.getSelectedClientList();
        LinkedList changedList = m_dataSource.getChangedList();

        StringBuffer infoStrBfr = new StringBuffer();
        infoStrBfr.append(SetQuotaWizardStr.SQF_infoWindowsClients + "\n");
        // Elements are cast to NWindowsUser here and to ResourceQuota below; any other element
        // type throws ClassCastException.
        for (int i = 0; i < selectedUsers.size(); i++) {
            NWindowsUser nwu = (NWindowsUser) selectedUsers.get(i);
            infoStrBfr.append("\t" + nwu.getWindowsName() + "\n");
        }
        infoStrBfr.append("\n");
        for (int i = 0; i < changedList.size(); i++) {
            ResourceQuota resourceQuota = (ResourceQuota) changedList.get(i);
            infoStrBfr.append(resourceQuota.getVdevName() + "\n");
            infoStrBfr.append("\t" + SetQuotaWizardStr.SQF_infoSoftLimit);
            infoStrBfr.append(resourceQuota.soft);
            infoStrBfr.append("\n");
            infoStrBfr.append("\t" + SetQuotaWizardStr.SQF_infoHardLimit);
            infoStrBfr.append(resourceQuota.hard);
            infoStrBfr.append("\n");
            infoStrBfr.append("\n");
        }

        infoSP.setVisible(false);
        m_infoTA.setText(infoStrBfr.toString());
        // Selection moves the caret near the start, so the view opens at the top of the summary.
        // The selection is painted in the background colour and stays invisible. select clamps to
        // the text length when the text is shorter than 10.
        m_infoTA.select(0, 10);
        infoSP.setVisible(true);
    }

    @Override
    public String getName() {
        return "SetQuotaFinalPanel";
    }

    @Override
    public String goBack() {
        // Navigation uses panel names, so this must equal the getName of the quota panel.
        return "SetResourcesQuotaPanel";
    }

    /**
     * return to target panel name when btnNext is pushed.
     */
    @Override
    public String goNext() {
        // Back, Finish and Cancel are disabled during the collision check; only the cancel and
        // failed-save paths below turn them on again.
        enableButton(false);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // A null result means no collision, and the new settings are applied without asking.
        String collisionInfo = m_dataSource.getCollisionQuotaInfo();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        if (collisionInfo != null) {
            CollisionQuotaInfoDialog infoDialog = new CollisionQuotaInfoDialog(
                    m_controller.getWizardDialog(), collisionInfo);
            infoDialog.setVisible(true);
            // 0 cancels; a positive policy applies the new settings, a negative one does not
            int policy = infoDialog.getPolicy();
            if (policy == 0) {
                enableButton(true);
                return null;
            }
            if (policy > 0) {
                m_dataSource.setApplyNewSetting(true);
            } else {
                m_dataSource.setApplyNewSetting(false);
            }
        } else {
            m_dataSource.setApplyNewSetting(true);
        }

        // A nonzero save result keeps the wizard on this panel by returning null; success returns
        // an empty name instead of a panel name.
        int saveRtn = m_dataSource.saveDataSource();
        if (saveRtn != 0) {
            enableButton(true);
            return null;
        } else {
            return "";
        }
    }

    /**
     * text to overwrite the back button text
     */
    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    /**
     * text to overwrite the next button text
     */
    @Override
    public String getText4Next() {
        return WizardBaseStr.btnFinish_text;
    }

    /**
     * text to overwrite the cancel button text
     */
    @Override
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Back, Next and Cancel are always switched together.
     */
    private void enableButton(boolean enable) {
        m_controller.getWizardDialog().enableBack(enable);
        m_controller.getWizardDialog().enableNext(enable);
        m_controller.getWizardDialog().enableCancel(enable);
    }

    /**
     * Disabled and non-editable, so the summary is read-only. Setting the disabled text colour to
     * the normal font colour keeps it from looking greyed out.
     */
    private void setTextAreaProperties(JTextArea txtArea) {
        txtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
        txtArea.setForeground(ConsoleFontTable.getFontColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(ConsoleFontTable.getFontColor());
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(getBackground());
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }
}
