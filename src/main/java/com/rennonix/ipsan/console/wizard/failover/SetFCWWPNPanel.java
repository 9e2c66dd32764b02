/*
 * A wizard page that steps through Fibre Channel adapter entries one at a time. For each entry it
 * shows the server, adapter and target WWPN, and lets the user pick a secondary standby WWPN from
 * a combo box. All state lives in the SANFailOverDataSource taken from the controller in init, so
 * init must run before the other methods. refreshData reads the entry at the data source's current
 * FC index. goNext checks the chosen WWPN, stores it and advances the index, returning this
 * panel's own name until isLastFCIndex holds and then "CreateFailOverServerPanel". Combo items
 * hold the hex display form, and each use converts them back with Util.toHexString before querying
 * the data source.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

public class SetFCWWPNPanel extends ActionPanel {

    final static int MAX_LOG_LEVEL = 10;
    final static int MAX_INTERVAL = 100000;
    final static int TEXTFIELD_WIDTH = 180;
    final static int TEXTFIELD_HEIGHT = 20;
    final static int ICON_WIDTH = 8;
    final static int ICON_HEIGHT = 8;

    JLabel lblSubTitle = new JLabel();
    JLabel lblServer = new JLabel();
    JLabel lblServerName = new JLabel();
    JLabel lblAdapter = new JLabel();
    JLabel lblAdapterInfo = new JLabel();
    JLabel lblTargetWWPN = new JLabel();
    JLabel lblTargetWWPNValue = new JLabel();
    JLabel lblSecondaryStandbyWWPN = new JLabel();
    JComboBox comboSecondaryStandbyWWPNs = new JComboBox();
    JLabel lblClickNext = new JLabel();
    JTextArea txtAreaDescForFCFailover = new JTextArea();

    /**
     * Assigned only in init; refreshData, goBack, goNext and the cell renderer all dereference it,
     * so each needs init to have run first.
     */
    SANFailOverDataSource m_SANDataSource = null;

    /**
     * Lays out a GridBagLayout grid: row advances after the last cell of each row, captions sit in
     * column 0 and values in column 1. The value labels start empty and are filled by refreshData.
     */
    public SetFCWWPNPanel() {
        setPanelDefault();

        int row = 0;
        lblSubTitle.setText(FailOverWizardStr.lblSubTitleSetFCWWPN_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        lblServer.setText(FailOverWizardStr.lblServer_text);
        add(lblServer, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
        lblServer.setForeground(getInfoColor());
        lblServer.setFont(getInfoFont());

        lblServerName.setText("");
        add(lblServerName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 2));

        lblAdapter.setText(FailOverWizardStr.lblAdapter_text);
        add(lblAdapter, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
        lblAdapter.setForeground(getInfoColor());
        lblAdapter.setFont(getInfoFont());

        lblAdapterInfo.setText("");
        add(lblAdapterInfo, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));

        lblTargetWWPN.setText(FailOverWizardStr.lblTargetWWPN_text);
        add(lblTargetWWPN, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
        lblTargetWWPN.setForeground(getInfoColor());
        lblTargetWWPN.setFont(getInfoFont());

        lblTargetWWPNValue.setText("");
        add(lblTargetWWPNValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));

        lblSecondaryStandbyWWPN.setText(FailOverWizardStr.lblSecondaryStandbyWWPN_text);
        add(lblSecondaryStandbyWWPN, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
        lblSecondaryStandbyWWPN.setForeground(getInfoColor());
        lblSecondaryStandbyWWPN.setFont(getInfoFont());

        add(comboSecondaryStandbyWWPNs, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 20, 0));

        setTextAreaProperties(txtAreaDescForFCFailover, FailOverWizardStr.txtAreaDescForFCFailover_text);
        add(txtAreaDescForFCFailover, new GridBagConstraints(0, row++, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 40, 0, 30), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 3, 10), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return FailOverWizardStr.lblHeadingSetFCWWPN_text;
    }

    public String getSubHeading() {
        return FailOverWizardStr.lblSubHeadingSetFCWWPN_text;
    }

    public String getIconName() {
        return "SetFCWWPN.gif";
    }

    public void init(WizardController theController) {
        super.init(theController);
        m_SANDataSource = (SANFailOverDataSource) m_controller.getDataSource();
    }

    /**
     * Rebuilds the page from the data source's current FC entry. When bBackward is true,
     * rewindFCIndex is called before any reads, so the labels and combo reflect the index after
     * that call.
     */
    public void refreshData(boolean bBackward) {
        if (bBackward) {
            m_SANDataSource.rewindFCIndex();
        }

        //set current adapter label
        //set wwpn list
        //set target wwpn
        //set standby wwpn
        lblServerName.setText(m_SANDataSource.getCurrentServerName());

        lblAdapterInfo.setText(m_SANDataSource.getAdapterInfo());

        // The adapter number is passed to Util.formatMessage with "\t" as the separator argument,
        // and the result replaces the caption text set in the constructor.
        lblAdapter.setText(Util.formatMessage(FailOverWizardStr.lblAdapter_text, String.valueOf(m_SANDataSource.getCurrentAdapter()), "\t"));
        Vector availList = m_SANDataSource.getCurrentAvailWWPNList();
        // Items are cleared before repopulating so that revisiting the page does not append
        // duplicates; a fresh renderer is installed on each refresh.
        comboSecondaryStandbyWWPNs.removeAllItems();
        comboSecondaryStandbyWWPNs.setRenderer(new WWPNCellRenderer());
        for (int i = 0; i < availList.size(); i++) {
            comboSecondaryStandbyWWPNs.addItem(Util.toHexDisplayString((String) availList.elementAt(i)));
        }

        // The target caption is replaced by text from the data source, while the value label next
        // to it shows the WWPN in hex display form.
        lblTargetWWPN.setText(m_SANDataSource.getCurrentTargetWWPNInfo());

        lblTargetWWPNValue.setText(Util.toHexDisplayString(m_SANDataSource.getCurrentTargetWWPN()));

        // Selection defaults to the first item, then moves to the item equal to the stored
        // secondary standby WWPN in display form. If nothing matches, the first item stays
        // selected; with an empty list, nothing is selected.
        if (comboSecondaryStandbyWWPNs.getItemCount() > 0) {
            comboSecondaryStandbyWWPNs.setSelectedIndex(0);
        }
        String secondaryStandbyWWPN = Util.toHexDisplayString(m_SANDataSource.getCurrentSecondaryStandbyWWPN());
        for (int i = 0; i < comboSecondaryStandbyWWPNs.getItemCount(); i++) {
            if (secondaryStandbyWWPN.equals((String) comboSecondaryStandbyWWPNs.getItemAt(i))) {
                comboSecondaryStandbyWWPNs.setSelectedIndex(i);
                break;
            }
        }

        // When the entry is not updatable the combo is disabled, and goNext then skips both
        // warnings but still stores the selected item.
        comboSecondaryStandbyWWPNs.setEnabled(m_SANDataSource.isCurrentWWPNUpdatable());

    }

    public String getName() {
        return "SetFCWWPNPanel";
    }

    /**
     * From the first FC entry the wizard leaves this page: it goes to GetFailOverMonitorIPPanel if
     * isLasAdapterIncluded is true, otherwise it rewinds the NIC number and goes to
     * GetFailOverVirtualIPPanel. Any other position returns this panel's own name.
     */
    public String goBack() {
        if (m_SANDataSource.isFirstFCIndex()) {
            if (m_SANDataSource.isLasAdapterIncluded()) {
                return "GetFailOverMonitorIPPanel";
            } else {
                m_SANDataSource.rewindNICNumber();
                return "GetFailOverVirtualIPPanel";
            }
        }
        return "SetFCWWPNPanel";
    }

    /**
     * Returning null keeps the wizard on this page. Each of the two checks can raise a
     * confirmation, and declining either one refocuses the combo and aborts. A WWPN that both has
     * devices assigned and lies outside the zone produces two dialogs, and both must be accepted.
     */
    public String goNext() {
        //validate & set
        if (comboSecondaryStandbyWWPNs.isEnabled()) {
            String secondaryStandbyWWPN = Util.toHexString((String)comboSecondaryStandbyWWPNs.getSelectedItem());
            if (m_SANDataSource.isAnyDeviceAssignedToInitiator(secondaryStandbyWWPN)) {
                if (!m_SANDataSource.getConfirmation(FailOverWizardStr.FCDeviceExistWarning_text, m_controller.getWizardDialog().getTitle(), m_controller.getWizardDialog())) {
                    comboSecondaryStandbyWWPNs.requestFocus();
                    return null;
                }
            }

            if (!m_SANDataSource.isStandbyWWPNInTheSameZone(secondaryStandbyWWPN)) {
                if (!m_SANDataSource.getConfirmation(FailOverWizardStr.StandbyWWPNNotInTheSameZoneWarning_text, m_controller.getWizardDialog().getTitle(), m_controller.getWizardDialog())) {
                    comboSecondaryStandbyWWPNs.requestFocus();
                    return null;
                }
            }
        }

        // Runs whether or not the combo is enabled; if the data source rejects the entry, null is
        // returned and the FC index is not advanced.
        if (!m_SANDataSource.setCurrentWWPNEntry(m_controller.getWizardDialog(), Util.toHexString((String) comboSecondaryStandbyWWPNs.getSelectedItem()))) {
            return null;
        }

        // The index is advanced before isLastFCIndex is tested, so the test is made against the
        // position after the move.
        m_SANDataSource.forwardFCIndex();
        if (m_SANDataSource.isLastFCIndex()) {
            return "CreateFailOverServerPanel";
        } else {
            return "SetFCWWPNPanel";
        }
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }


    /**
     * The area is made non-editable and disabled, and its disabled colour equals the instruction
     * colour so it still reads as normal text. A selection colour equal to the background hides
     * any highlight, and word wrapping breaks lines only between words.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText) {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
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

    /**
     * Paints combo entries with a small coloured icon. The icon uses the normal colour only when
     * no device is assigned to the WWPN and it is in the same zone, which are the same two
     * conditions goNext warns about; otherwise it uses the warning colour.
     */
    class WWPNCellRenderer extends JLabel implements ListCellRenderer {
        public WWPNCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, // value to display
                                                      int index, // cell index
                                                      boolean isSelected, // is the cell selected
                                                      boolean cellHasFocus) // does the cell have focus
        {
            // A null value, such as the display area of an empty combo, returns the label
            // unchanged from its previous paint.
            if (value == null) {
                return this;
            }

            setText(value.toString());

            // new Color(80) is the packed RGB value 0x000050, giving a dark blue background behind
            // white text on selected rows.
            Color bkColor = isSelected ? new Color(80) : Color.white;
            setBackground(bkColor);
            setForeground(isSelected ? Color.white : Color.black);

            // Both data source queries run for every painted cell, using the value converted back
            // from display form to hex string form.
            Color iconColor = (!m_SANDataSource.isAnyDeviceAssignedToInitiator(Util.toHexString((String)value)) && m_SANDataSource.isStandbyWWPNInTheSameZone(Util.toHexString((String)value))) ? ColorTable.getNormalColor() : ColorTable.getWarningColor();
            ImageIcon icon = Util.createIcon(SetFCWWPNPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
            setIcon(icon);

            return this;
        }
    }
}
