/*
 * Wizard step that lists the physical devices available for a cache mirror and records which one
 * the user picks. init casts the controller's data source to CacheMirrorDataSource, fills the
 * source-disk note and installs one renderer on every table column. refreshData then backs up or
 * restores the device info, reloads the table and selects a row, and goNext reads that row and
 * writes the choice back to the data source. Each device call passes a flag that is true when the
 * panel was built with a name other than DEFAULT_PANEL_NAME, so the data source can tell the
 * default instance from a renamed one. init must run before refreshData or goNext, since both use
 * m_SANDataSource.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/*
 * Wizard panel for selecting the physical device to be used as the mirror.
 */

public class SelMirrorDisksPanel extends ActionPanel {
    /**
     * Serves as the default wizard name and as the reference value that every device-call flag is
     * computed against.
     */
    final static String DEFAULT_PANEL_NAME = "SelMirrorDisksPanel";

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblSourceDiskInfo = new JLabel();
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4,
            1, columnsPhysicalDevices, 0);
    DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

    /**
     * Stays null until init runs.
     */
    CacheMirrorDataSource m_SANDataSource = null;
    PDTableCellRenderer m_PDDataCellRender = null;
    /**
     * Compared with DEFAULT_PANEL_NAME on each data-source device call to derive the flag.
     */
    String m_panelName = DEFAULT_PANEL_NAME;

    /**
     * Calls this() first so the layout is built before the name is replaced; any name other than
     * the default makes the flag true.
     */
    public SelMirrorDisksPanel(String panelName) {
        this();

        m_panelName = panelName;
    }

    public SelMirrorDisksPanel() {
        setPanelDefault();

        // Provisional text; refreshData replaces it with the version formatted with the primary
        // resource type.
        lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelMirror_text);

        add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSourceDiskInfo.setFont(getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        // Provisional text; init rewrites it as the formatted pattern followed by the source disk
        // info.
        lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));

        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));

        lblClickNext.setText(MirrorWizardStr.lblClickNext_text);

        add(lblClickNext, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    @Override
    public boolean hasHeader() {
        return true; // panel has header
    }

    @Override
    public String getHeading() {
        return MirrorWizardStr.lblHeadingSelMirror_text;
    }

    @Override
    public String getSubHeading() {
        return MirrorWizardStr.lblSubHeadingSelMirror_text;
    }

    @Override
    public String getIconName() {
        return "SelMirrorDisks.gif";
    }

    @Override
    public void init(WizardController controller) {
        super.init(controller);

        m_SANDataSource = (CacheMirrorDataSource) m_controller.getDataSource();

        // Fills the pattern with the primary resource type string and a tab, and the disk info is
        // then appended directly after it.
        String infoPtn = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
        lblSourceDiskInfo.setText(infoPtn + m_SANDataSource.getSourceDiskInfo());

        // The renderer receives the column positions of the device name and device ID, looked up
        // by header, plus the SAN bridge.
        m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices
                .getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tableAvailPhysicalDevices
                .getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), m_SANDataSource.getSANBridge());
        // The same renderer instance is shared by all columns.
        for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++) {
            tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
    }

    @Override
    public void refreshData(boolean restore) {
        super.refreshData(restore);

        lblSubTitle.setText(Util.formatMessage(MirrorWizardStr.lblSubTitleSelMirror_text, m_SANDataSource
                .getPrimaryResourceTypeStr(), "\t"));
        // On restore the saved device info is brought back; otherwise the current info is backed
        // up before this panel changes the selection.
        if (restore) {
            m_SANDataSource.restoreDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
        } else {
            m_SANDataSource.backupDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
        }
        Vector availPDs = m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
        tableAvailPhysicalDevices.initDataTable(availPDs);

        if (tableAvailPhysicalDevices.getRowCount() > 0) {
            int whichIndex = 0;
            // restore option: restore the original selected physical disk
            if (restore) {
                // Restores the row that was selected earlier, which may be negative when there is
                // none.
                whichIndex = m_SANDataSource.getSelectedPDRow(!m_panelName.equals(DEFAULT_PANEL_NAME));
            }
            // non-restore option: will always select the first one.
            else {
                // Passes null device and sector, and the table then shows row 0 selected.
                m_SANDataSource.setSelectedPhysicalDevice(null, null, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
            }

            // A negative stored row, for example -1, falls back to 0 so the selection call gets a
            // valid index.
            if (whichIndex < 0) {
                whichIndex = 0;
            }

            tableAvailPhysicalDevices.setRowSelectionInterval(whichIndex, whichIndex);
        } else {
            // With no rows there is nothing to select, so Next is disabled because goNext needs a
            // selected row.
            m_controller.getWizardDialog().enableNext(false);
        }
    }

    public String getName() {
        return m_panelName;
    }

    /**
     * Goes back to the same panel whatever name this instance has.
     */
    public String goBack() {
        return "SelCacheMirrorMethodPanel";
    }

    public String goNext() {
        // Assumes a selected row exists, which refreshData guarantees whenever the table has rows.
        int rownum = tableAvailPhysicalDevices.getSelectedRow();
        String devid = (String) tableAvailPhysicalDevices.getValueExAt(rownum, tableAvailPhysicalDevices
                .getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_DeviceID));
        Long firstSector = (Long) tableAvailPhysicalDevices.getValueExAt(rownum, tableAvailPhysicalDevices
                .getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_FirstSector));
        Long lastSector = (Long) tableAvailPhysicalDevices.getValueExAt(rownum, tableAvailPhysicalDevices
                .getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_LastSector));
        Long sectors = (Long) tableAvailPhysicalDevices.getValueExAt(rownum, tableAvailPhysicalDevices
                .getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_Sectors));

        /*
         * don't call setSelectedPhysicalDevice() when physical info is not changed
         */
        boolean changed = true;
        PhysicalDevice curPD = m_SANDataSource.getSelectedPhysicalDevice(!m_panelName.equals(DEFAULT_PANEL_NAME));
        // A selection counts as unchanged only when both device ID and first sector match. For
        // example, picking device "d1" at sector 0 again after it was stored leaves changed false.
        if (curPD != null && curPD.getDevID().equals(devid) && curPD.getFirstSector().longValue() == firstSector.longValue()) {
            changed = false;
        }

        if (changed) {
            // Stores the newly chosen device ID and first sector.
            m_SANDataSource.setSelectedPhysicalDevice(devid, firstSector, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
        } else {
            // Keeps the stored device and only passes false to setNewSelectedPhysicalDevice.
            m_SANDataSource.setNewSelectedPhysicalDevice(false, !m_panelName.equals(DEFAULT_PANEL_NAME));
        }

        // Both branches continue to the disk-size panel.
        return "GetMirrorDiskSizePanel";
    }

    public String getText4Back() {
        return MirrorWizardStr.btnBack_text;
    }

    public String getText4Next() {
        return MirrorWizardStr.btnNext_text;
    }

    /**
     * The third button is labelled Cancel.
     */
    public String getText4Final() {
        return MirrorWizardStr.btnCancel_text;
    }
}
