/*
 * Wizard page where the user names a new resource, with a table listing the physical devices
 * configured for it. The constructor lays out the widgets. init binds the page to the controller's
 * SANConfigDataSource and sets the name field's length limit, its character filters and one cell
 * renderer for every table column. refreshData, on forward entry, reloads the stored name and the
 * device rows. The Next button is enabled from whether the trimmed name is non-empty, re-evaluated
 * on action events, focus loss and key events in the field. goNext rejects duplicate names,
 * otherwise stores the name and returns the next panel's name.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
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

public class InputSANDeviceNamePanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblSANDeviceNameTag = new JLabel();
    /**
     * Gets this panel so its key handling can reach the wizard dialog through panel.m_controller.
     */
    DeviceNameTextField txtFldSANDeviceName = new DeviceNameTextField(this);
    JLabel lblNameFilters = new JLabel();
    JLabel lblClickNext = new JLabel();
    PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
    /**
     * Table dimensions of 512 by 118 with the PhysicalDeviceColumns set; the column index lookups
     * in init depend on that set's header texts.
     */
    DataTableInfo tableInfoPhysicalDevices =
        new DataTableInfo(
            new Dimension(512, 118),
            4,
            0,
            columnsPhysicalDevices,
            0);
    DataTable tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);

    /**
     * Null until init assigns it; getHeading, getSubHeading, refreshData and the navigation
     * methods dereference it, so they must only run after init.
     */
    SANConfigDataSource m_SANDataSource = null;
    /**
     * Built in init and shared by all table columns; refreshData updates its bridge instead of
     * rebuilding it.
     */
    PDTableCellRenderer m_PDDataCellRender = null;

    public InputSANDeviceNamePanel()
    {
        setPanelDefault();

        // Grid row counter: subtitle in row 0, the name tag and name field side by side in row 1
        // (the tag uses nGridY without advancing it), filter description in row 2, device table in
        // row 3 and the Next hint in row 4.
        int nGridY = 0;

        lblSubTitle.setText(CommonWizardStr.lblSubTitleVirtualSANName_text);
        add(
            lblSubTitle,
            new GridBagConstraints(
                0,
                nGridY++,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0),
                0,
                0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
        add(
            lblSANDeviceNameTag,
            new GridBagConstraints(
                0,
                nGridY,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(8, 30, 0, 0),
                0,
                0));
        lblSANDeviceNameTag.setForeground(getTagColor());
        lblSANDeviceNameTag.setFont(getTagFont());

        // Device name text field
        txtFldSANDeviceName.setText("");
        // An ipadx of 200 widens the field past its preferred width, since it has fill NONE and
        // weightx 0.
        add(
            txtFldSANDeviceName,
            new GridBagConstraints(
                1,
                nGridY++,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(8, 5, 0, 0),
                200,
                0));
        txtFldSANDeviceName.setForeground(getDataEntryColor());
        txtFldSANDeviceName.setFont(getDataEntryFont());
        txtFldSANDeviceName.setBorder(bevelBorderLowered);

        // Left blank here; init fills it with the description of the name filters for the resource
        // type.
        lblNameFilters.setText("");
        lblNameFilters.setFont(getInstructionFont());
        lblNameFilters.setForeground(getInstructionColor());
        add(
            lblNameFilters,
            new GridBagConstraints(
                0,
                nGridY++,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 30, 0, 0),
                0,
                0));

        tablePhysicalDevices.setBorder(bevelBorderLowered);
        // The table is the only row with weighty 1.0, so it takes all extra vertical space when
        // the dialog grows.
        add(
            new JScrollPane(tablePhysicalDevices),
            new GridBagConstraints(
                0,
                nGridY++,
                2,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(8, 30, 0, 30),
                0,
                0));
        tablePhysicalDevices.setShowVerticalLines(false);
        tablePhysicalDevices.setShowHorizontalLines(false);
        // Grid lines are hidden and their colour matched to the background, so no cell separators
        // show.
        tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground());

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(
            lblClickNext,
            new GridBagConstraints(
                0,
                nGridY++,
                2,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 3, 0),
                0,
                8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // Action events from the field re-evaluate the Next button from the trimmed text.
        panelAction pA = new panelAction();
        txtFldSANDeviceName.addActionListener(pA);

        // Losing focus re-evaluates Next as well, so the button matches the text when the user
        // leaves the field.
        FocusHandler fHandler = new FocusHandler(this);
        txtFldSANDeviceName.addFocusListener(fHandler);
    }

    public boolean hasHeader()
    {
        return true;
    }

    /**
     * Resource type 2 selects the NAS wording; any other type gets the general heading.
     */
    public String getHeading()
    {
        if (m_SANDataSource.getResourceType() == 2)
        {
            return CommonWizardStr.lblHeadingSANName4NAS_text;
        }
        else
        {
            return CommonWizardStr.lblHeadingSANName_text;
        }
    }

    public String getSubHeading()
    {
        if (m_SANDataSource.getResourceType() == 2)
        {
            return CommonWizardStr.lblSubHeadingSANName4NAS_text;
        }
        else
        {
            return CommonWizardStr.lblSubHeadingSANName_text;
        }
    }

    public String getIconName()
    {
        return "InputSANDeviceName.gif";
    }

    /**
     * The data source is read through m_controller after super.init returns, and every
     * type-dependent setting below is derived from its resource type.
     */
    public void init(WizardController controller)
    {
        super.init(controller);

        m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();

        lblSANDeviceNameTag.setText(
            (m_SANDataSource.getResourceType() == 2)
                ? CommonWizardStr.lblSANDeviceNameTagSANName4NAS_text
                : CommonWizardStr.lblSANDeviceNameTagSANName_text);

        // Length limit and accepted characters both come from SANResourceUtil for the resource
        // type, and lblNameFilters shows the matching description so the user sees the rules the
        // field applies.
        txtFldSANDeviceName.setMaxLen(
            SANResourceUtil.getMaxResourceNameLen(m_SANDataSource.getResourceType()));
        txtFldSANDeviceName.setFilters(
            SANResourceUtil.getResourceNameFilters(m_SANDataSource.getResourceType()));
        lblNameFilters.setText(
            SANResourceUtil.getResourceNameFilterDesc(m_SANDataSource.getResourceType()));

        // The renderer receives the indexes of the device name and device ID columns, found by
        // header text, plus the current bridge; the loop then installs this single instance on
        // every column.
        m_PDDataCellRender =
            new PDTableCellRenderer(
                tablePhysicalDevices.getColumnIndex(
                    CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                tablePhysicalDevices.getColumnIndex(
                    CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                m_SANDataSource.getSANBridge());
        for (int i = 0; i < tablePhysicalDevices.getColumnCount(); i++)
        {
            tablePhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
        }
    }

    public void refreshData(boolean back)
    {
        // When back is true only the superclass runs, so the name being edited and the table rows
        // stay as the user left them; everything below runs only on forward entry.
        super.refreshData(back);

        if (!back)
        {
            String strDeviceCategory = m_SANDataSource.getDeviceCategoryStr();
            String strDeviceID = "";

            // The library subtitle in the library colour appears only when library support is on
            // and the data source reports a configured parent device; otherwise the colour and
            // type-dependent text are reset, undoing an earlier library display.
            if (PhysicalDeviceList.m_bSupportLibrary && m_SANDataSource.isConfiguredPDParent())
            {
                lblSubTitle.setForeground(getLibraryColor());
                lblSubTitle.setText(CommonWizardStr.lblSubTitleLibrarySANName_text);
            }
            else
            {
                lblSubTitle.setForeground(getInstructionColor());
                lblSubTitle.setText(
                    (m_SANDataSource.getResourceType() == 2)
                        ? CommonWizardStr.lblSubTitleVirtualSANName4NAS_text
                        : CommonWizardStr.lblSubTitleVirtualSANName_text);
            }

            // Reloading from the data source replaces whatever was typed before; selecting the
            // whole text afterwards lets the first keystroke overwrite the proposed name.
            txtFldSANDeviceName.setText(m_SANDataSource.getResourceName());
            txtFldSANDeviceName.requestFocus();
            txtFldSANDeviceName.setSelectionStart(0);
            txtFldSANDeviceName.setSelectionEnd(txtFldSANDeviceName.getText().length());

            // The bridge is refreshed here since it may differ from the one the renderer got in
            // init.
            m_PDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());

            // The table is rebuilt from the data source's configured devices on each forward
            // entry.
            Vector configuredPD = m_SANDataSource.getConfiguredSANDevice();
            tablePhysicalDevices.initDataTable(configuredPD);
        }
    }

    public String getName()
    {
        return "InputSANDeviceNamePanel";
    }

    /**
     * Chooses the previous panel by device category: 2 goes to SelPhysicalDevicePanel; 5 goes to
     * the SED variant when displaySEDUmap is true, else to SelPhysicalDevicePanel; any other
     * category goes to SelSANResMethodPanel under express configuration, otherwise to
     * ConfigureVirtualDiskPanel.
     */
    public String goBack()
    {
        m_SANDataSource.getSelectedPhysicalDevice();

        if (m_SANDataSource.getDeviceCategory() == 2)
        {
            return "SelPhysicalDevicePanel";
        }
        else if (m_SANDataSource.getDeviceCategory() == 5)
        {
            if (m_SANDataSource.displaySEDUmap())
            {
                return "SelPhysicalDevicePanelSED";
            }
            else
            {
                return "SelPhysicalDevicePanel";
            }
        }
        else
        {
            if (m_SANDataSource.isExpressConfig())
            {
                return "SelSANResMethodPanel";
            }

            return "ConfigureVirtualDiskPanel";
        }
    }

    /**
     * Validation uses the trimmed text, so "  vol1 " is checked and stored as "vol1". A failed
     * check shows an error dialog, puts focus back in the field and returns null instead of a
     * panel name.
     */
    public String goNext()
    {
        String strTempName = txtFldSANDeviceName.getText().trim();

        if (m_SANDataSource.isDuplicateSANResourceName(strTempName))
        {
            JOptionPane.showMessageDialog(
                this,
                (m_SANDataSource.getResourceType() == 2)
                    ? CommonWizardStr.duplicate_SANResourceName4NAS_text
                    : CommonWizardStr.duplicate_SANResourceName_text,
                m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE);
            txtFldSANDeviceName.requestFocus();

            return null;
        }

        // With a failover setup, a NAS resource name must also be unique across the failover pair
        if ((m_SANDataSource.getResourceType() == 2)
            && (m_SANDataSource.isFailoverSetup())
            && m_SANDataSource.isDuplicateNASResNameOfFailoverPair(strTempName))
        {
            // Reached only for resource type 2 in a failover setup after the local duplicate check
            // passed; the pair check is evaluated last, so it is skipped in all other cases.
            JOptionPane.showMessageDialog(
                this,
                CommonWizardStr.duplicate_SANResourceName4NASWithFailover_text,
                m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE);
            txtFldSANDeviceName.requestFocus();

            return null;
        }

        // The name is stored only after both checks pass, so a rejected name never reaches the
        // data source.
        m_SANDataSource.setSANDeviceName(strTempName);

        // Type 2 continues to file system selection; every other type goes straight to the
        // creation panel.
        if (m_SANDataSource.getResourceType() == 2)
        {
            return "SelNASFileSystemPanel";
        }

        return "CreateSANDevicePanel";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button on this page reads Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Inner listener that reads the field and controller of its enclosing panel directly; events
     * from other sources are ignored.
     */
    class panelAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == txtFldSANDeviceName)
            {
            	m_controller.getWizardDialog().enableNext(txtFldSANDeviceName.getText().trim().length() >0);
            }
        }
    }

    /**
     * Static handler given the panel explicitly; only focus loss on the name field does anything
     * beyond the adapter defaults.
     */
    static class FocusHandler extends FocusAdapter
    {
        private final InputSANDeviceNamePanel panel;

        FocusHandler(InputSANDeviceNamePanel panel)
        {
            this.panel = panel;
        }

        public void focusGained(FocusEvent event)
        {
            super.focusGained(event);
        }

        public void focusLost(FocusEvent event)
        {
            super.focusLost(event);
            if (event.getSource() == panel.txtFldSANDeviceName)
            {
            	// The null check skips the update while the panel has no controller yet.
            	if (panel.m_controller != null)panel.m_controller.getWizardDialog().enableNext(panel.txtFldSANDeviceName.getText().trim().length() >0);
            }
        }
    }

    /**
     * Sends focus back to the name field.
     */
    public void setFocusToPrevComponent()
    {
        txtFldSANDeviceName.requestFocus();
    }

    /**
     * Text field that turns Enter into activating Next and keeps Next's enabled state in step with
     * the key events it processes.
     */
    static class DeviceNameTextField extends FSTextField
    {
        private final InputSANDeviceNamePanel panel;

        public DeviceNameTextField(InputSANDeviceNamePanel panel)
        {
            super();
            this.panel = panel;
        }

        public DeviceNameTextField(InputSANDeviceNamePanel panel, int columns)
        {
            super(columns);
            this.panel = panel;
        }

        public DeviceNameTextField(InputSANDeviceNamePanel panel, int columns, String text)
        {
            super(columns, text);
            this.panel = panel;
        }

        /**
         * Events from other sources are ignored entirely. A focused Enter press without Ctrl first
         * re-evaluates Next; with a non-empty trimmed name it is consumed and Next is activated,
         * skipping normal processing. Any other event, and Enter on a blank name such as "   ",
         * goes through the superclass and Next is re-evaluated afterwards.
         */
        protected void processComponentKeyEvent(KeyEvent event)
        {
            if (event.getSource() == this)
            {
                if (event.getKeyCode() == KeyEvent.VK_ENTER
                    && !event.isControlDown()
                    && event.getID() == KeyEvent.KEY_PRESSED
                    && hasFocus())
                {
                    // always check the user's input so far
                    // as default "next" button state
                    panel.m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);

                    // "next" button state has been updated above
                    // so, now let's check it
                    if (panel.txtFldSANDeviceName.getText().trim().length() > 0)
                    {
                        // suppress further processing of this event
                        event.consume();

                        // and activate the "next" button
                        panel.m_controller.getWizardDialog().activateNext();

                        // the event has been consumed
                        // so, return to avoid calling the super's implementation
                        return;
                    }
                }

                super.processComponentKeyEvent(event);

                // always clear/set enable state of "next"
                // in case the change is due to editing
                panel.m_controller.getWizardDialog().enableNext(getText().trim().length() > 0);
            }
        }
    }

}
