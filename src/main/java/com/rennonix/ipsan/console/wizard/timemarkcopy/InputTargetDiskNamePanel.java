/*
 * Wizard page where the user names the target disk for a TimeMark copy and views the physical
 * devices configured for it. The constructor lays out the widgets once. init binds the panel to
 * the controller's data source and applies the naming limits and cell renderer for the primary
 * resource type. refreshData reloads the name and the table, and it relies on the data source and
 * renderer that init sets, so init must run first. The Next button is re-evaluated from three
 * places: the action listener, FocusHandler and the text field's key handling. Each enables Next
 * only when the trimmed name is non-empty.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class InputTargetDiskNamePanel extends ActionPanel {

    JLabel lblSubTitle = new JLabel();

    JLabel lblTargetDiskNameTag = new JLabel();
    /**
     * The field gets a reference to this panel so that its key handling can reach the panel's
     * controller and toggle or activate Next.
     */
    DeviceNameTextField txtFldTargetDiskName
            = new DeviceNameTextField(this);
    JLabel lblNameFilters = new JLabel();

    JLabel lblClickNext = new JLabel();

    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    DataTableInfo tableInfoPhysicalDevices;
    DataTable tablePhysicalDevices;

    TimeMarkCopyDataSource m_SANDataSource = null;

    PDTableCellRenderer m_PDDataCellRender = null;

    public InputTargetDiskNamePanel() {
        // The table info and the table are created before the layout code because the table is
        // added to the panel further down.
        tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
                4, 0,
                columnsPhysicalDevices, 0);
        tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
        setPanelDefault();

        // row is advanced with row++ only after the last component on a grid row. For example, the
        // name tag and the text field both use row 1 (columns 0 and 1), and row becomes 2 only
        // after the field is added.
        int row = 0;

        lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleTargetDiskName_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblTargetDiskNameTag.setText(TimeMarkCopyWizardStr.lblTargetDiskName_text);
        add(lblTargetDiskNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, 0, 0), 0, 0));
        lblTargetDiskNameTag.setForeground(getTagColor());
        lblTargetDiskNameTag.setFont(getTagFont());

        txtFldTargetDiskName.setText("");
        // The internal padding of 200 pixels widens the field beyond its preferred width.
        add(txtFldTargetDiskName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 200, 0));
        txtFldTargetDiskName.setForeground(getDataEntryColor());
        txtFldTargetDiskName.setFont(getDataEntryFont());
        txtFldTargetDiskName.setBorder(bevelBorderLowered);

        // The text stays blank until init fills it with the filter description for the resource
        // type.
        lblNameFilters.setText("");
        lblNameFilters.setFont(getInstructionFont());
        lblNameFilters.setForeground(getInstructionColor());
        add(lblNameFilters, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));

        tablePhysicalDevices.setBorder(bevelBorderLowered);
        // Because weighty is 1.0 and the fill is BOTH, the scrolled table takes all spare vertical
        // space in the panel.
        add(new JScrollPane(tablePhysicalDevices), new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 440, 0));
        tablePhysicalDevices.setShowVerticalLines(false);
        tablePhysicalDevices.setShowHorizontalLines(false);
        // Setting the grid colour to the table background hides any grid lines that are still
        // drawn.
        tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // Action events from the field re-check whether Next should be enabled, and losing focus
        // does the same through FocusHandler.
        panelAction paneAction = new panelAction();
        txtFldTargetDiskName.addActionListener(paneAction);

        InputTargetDiskNamePanel.FocusHandler handler = new InputTargetDiskNamePanel.FocusHandler(this);
        txtFldTargetDiskName.addFocusListener(handler);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return TimeMarkCopyWizardStr.lblHeadingTargetDiskName_text;
    }

    public String getSubHeading() {
        return TimeMarkCopyWizardStr.lblSubHeadingTargetDiskName_text;
    }

    public String getIconName() {
        return "InputTargetDiskName.gif";
    }

    public void init(WizardController controller) {
        super.init(controller);

        m_SANDataSource = (TimeMarkCopyDataSource) m_controller.getDataSource();

        lblTargetDiskNameTag.setText(TimeMarkCopyWizardStr.lblTargetDiskName_text);

        // The maximum length, the allowed-character filters and the filter description all depend
        // on the primary resource type in the data source.
        txtFldTargetDiskName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_SANDataSource.getPrimaryResourceType()));
        txtFldTargetDiskName.setFilters(SANResourceUtil.getResourceNameFilters(m_SANDataSource.getPrimaryResourceType()));

        lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_SANDataSource.getPrimaryResourceType()));
        // The renderer is given the column indices of the device-name and device-ID columns, plus
        // the SAN bridge.
        m_PDDataCellRender
                = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                        tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                        m_SANDataSource.getSANBridge());

        // Every column gets the same renderer, not only the name and ID columns.
        for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++) {
            tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
    }

    public void refreshData(boolean reentry) {
        super.refreshData(reentry);
        // On reentry nothing here changes, so the name the user typed and the table contents stay
        // as they were left.
        if (!reentry) {
            String defaultResourceName = "";

            lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleTargetDiskName_text);

            txtFldTargetDiskName.setText(m_SANDataSource.getResourceName());
            // After the name is loaded from the data source, the whole text is selected so that
            // typing replaces the suggested name.
            txtFldTargetDiskName.requestFocus();
            txtFldTargetDiskName.setSelectionStart(0);
            txtFldTargetDiskName.setSelectionEnd(txtFldTargetDiskName.getText().length());

            // The bridge is set again here because it may have changed since init built the
            // renderer.
            m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());

            Vector configDisk = m_SANDataSource.getConfiguredTargetDisk();
            // If the data source returns null, the table keeps whatever rows it already had.
            if (configDisk != null) {
                tablePhysicalDevices.initDataTable(configDisk);
            }
        }
    }

    public String getName() {
        return "InputTargetDiskNamePanel";
    }

    public String goBack() {
        // The previous page depends on the create method. A value of 1 leads back to
        // ConfigureTargetDiskPanel and 2 to SelCreateTargetMethodPanel. Any other value, such as
        // the 3 that the Select choice sets on the method page, leads to SelTargetDiskPanel.
        if (m_SANDataSource.getCreateMethod()
                == 1) {
            return "ConfigureTargetDiskPanel";
        } else if (m_SANDataSource.getCreateMethod()
                == 2) {
            return "SelCreateTargetMethodPanel";
        } else {
            return "SelTargetDiskPanel";
        }
    }

    public String goNext() {
        // The text is trimmed before both the duplicate check and the store, so " disk1 " is
        // checked and saved as "disk1".
        String tempResourceName = txtFldTargetDiskName.getText().trim();

        if (m_SANDataSource.isDuplicateSANResourceName(tempResourceName)) {
            JOptionPane.showMessageDialog(this, TimeMarkCopyWizardStr.duplicate_ResourceName_text,
                    m_controller.getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            txtFldTargetDiskName.requestFocus();
            // Returning null keeps the wizard on this page after the error dialog, with focus back
            // on the name field.
            return null;
        }
        m_SANDataSource.setTargetDiskName(tempResourceName);
        return "CreateTimeMarkCopySetupPanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * On this page the final button is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    //
    // Enables Next when the name field fires an action event
    //
    class panelAction implements ActionListener {

        public void actionPerformed(ActionEvent event) {

            if (event.getSource() == txtFldTargetDiskName) {
                m_controller.getWizardDialog().enableNext(
                        txtFldTargetDiskName.getText().trim().length() > 0);
            }
        }
    }

    /**
     * Static listener that holds an explicit reference to the panel. Its focusLost updates Next
     * only when the event comes from the name field.
     */
    static class FocusHandler extends FocusAdapter {

        private final InputTargetDiskNamePanel outerPanel;

        FocusHandler(final InputTargetDiskNamePanel parent) {
            outerPanel = parent;
        }

        public void focusGained(FocusEvent event) {
            super.focusGained(event);
        }

        public void focusLost(FocusEvent event) {
            super.focusLost(event);

            if (event.getSource() == outerPanel.txtFldTargetDiskName) {
                // Focus can be lost before init has set the controller, so the update is skipped
                // while it is null.
                if (outerPanel.m_controller != null) {
                    outerPanel.m_controller.getWizardDialog().enableNext(
                            outerPanel.txtFldTargetDiskName.getText().trim().length() > 0);
                }
            }
        }
    }

    /**
     * Focus returns to the name field, which is the only input on the page.
     */
    public void setFocusToPrevComponent() {
        txtFldTargetDiskName.requestFocus();
    }

    /**
     * FSTextField subclass that turns Enter into a Next press and re-evaluates Next after every
     * key event.
     */
    static class DeviceNameTextField extends FSTextField {

        private final InputTargetDiskNamePanel outerPanel;

        public DeviceNameTextField(final InputTargetDiskNamePanel parent) {
            outerPanel = parent;
        }

        public DeviceNameTextField(final InputTargetDiskNamePanel parent,
                final int columns) {
            super(columns);
            outerPanel = parent;
        }

        public DeviceNameTextField(final InputTargetDiskNamePanel parent,
                final int columns, final String text) {
            super(columns, text);
            outerPanel = parent;
        }

        protected void processComponentKeyEvent(KeyEvent event) {
            // Key events from any other source are dropped here and never reach the superclass
            // handler.
            if (event.getSource() != this) {
                return;
            }

            // A plain Enter press (no Ctrl, key-pressed phase, field focused) goes to Next. If the
            // trimmed name is non-empty, the event is consumed and activateNext runs. If it is
            // empty, Next is disabled and the key falls through to normal handling.
            if (event.getKeyCode() == KeyEvent.VK_ENTER
                    && !event.isControlDown()
                    && event.getID() == KeyEvent.KEY_PRESSED
                    && this.hasFocus()) {
                outerPanel.m_controller.getWizardDialog().enableNext(this.getText().trim().length() > 0);
                if (outerPanel.txtFldTargetDiskName.getText().trim().length() > 0) {
                    event.consume();
                    outerPanel.m_controller.getWizardDialog().activateNext();
                    return;
                }
            }
            // The superclass handles the key first, so the check that follows sees the updated
            // text. For example, deleting the last character leaves an empty string and disables
            // Next.
            super.processComponentKeyEvent(event);
            outerPanel.m_controller.getWizardDialog().enableNext(this.getText().trim().length() > 0);
        }
    }
}
