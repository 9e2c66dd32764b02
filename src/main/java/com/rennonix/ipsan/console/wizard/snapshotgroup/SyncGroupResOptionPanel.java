/*
 * Wizard step that shows the group's out-of-sync members for the chosen group option and lets the
 * user choose express synchronization before continuing. The constructor builds the layout and a
 * three-column member table, whose third heading depends on the option number passed in. init
 * binds the panel to the controller's EnableGroupOptionDataSource and fills the fixed texts.
 * refreshData reloads the member rows and puts a status renderer on the name column. goNext stores
 * the checkbox in the data source and routes either to the stop-activity step or straight to the
 * enable step.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SyncGroupResOptionPanel extends ActionPanel
{
    /**
     * Base left inset. The group info label uses it as is, and every later row adds 25 to indent
     * under that label.
     */
    static final int DEFAULT_MARGIN_ = 20;

    JLabel lblGroupInfo = new JLabel();
    JTextArea txtAreaGroupDesc = new JTextArea();
    JLabel lblSyncGroupMembers = new JLabel();
    DataTable tableGroupMembers = null;
    JScrollPane spaneGroupMembers = null;

    JLabel lblStatus = new JLabel();
    JTextArea txtAreaGroupStatusDesc = new JTextArea();
    JCheckBox chkboxExpressSync = new JCheckBox();
    ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");

    // data source
    EnableGroupOptionDataSource m_dataSource = null;

    /**
     * Width and height passed to Util.createIcon for the status icon that DeviceNameCellRenderer
     * draws beside each device name.
     */
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;

    /**
     * iGroupOption only selects the heading of the third table column through
     * getGroupOptionColumn; the rest of the layout is the same for every option.
     */
    public SyncGroupResOptionPanel(int iGroupOption)
    {
        setPanelDefault();
        int iRow = 0;

        lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
        lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        add(lblGroupInfo, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(8, DEFAULT_MARGIN_, 0, 30),
            0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), Color.black);
        add(txtAreaGroupDesc, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            1.0, 0.0, // expands horizontally, vertically
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30),
            0, 0));
                
        lblSyncGroupMembers.setText(SnapshotGroupStr.lblSyncGroupMembers_text);
        lblSyncGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));
        add(lblSyncGroupMembers, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30),
            0, 0));

        DataTableColumns columnsVDev = new DataTableColumns();
        // Later code finds the name and ID columns by these headings through getColumnIndex, not
        // by position. 250 and 50 are the width figures passed for each column.
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, java.lang.String.class, 0, 250, 250);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, java.lang.String.class, 
                            0, 50, 50);
        String strGroupOption = getGroupOptionColumn(iGroupOption);
        columnsVDev.addColumn(strGroupOption, java.lang.String.class, 
                            0, 50, 50);

        DataTableInfo tableInfoGroup = 
            new DataTableInfo(new Dimension(420, 120), 4, 0, columnsVDev, 0);

        tableGroupMembers = new DataTable(tableInfoGroup);
        tableGroupMembers.setBorder(bevelBorderLowered);
        spaneGroupMembers = new JScrollPane(tableGroupMembers);
        // weighty 1.0 here, with zero on every other row added in this constructor, lets the
        // member table take the spare height while the checkbox and status text stay directly
        // below it.
        add(spaneGroupMembers, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            1.0, 1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30),
            0, 0));

        tableGroupMembers.setShowVerticalLines(false);
        tableGroupMembers.setShowHorizontalLines(false);
        // Grid lines are turned off and their colour is matched to the table background, so rows
        // show no separators.
        tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
        tableGroupMembers.setRowHeight(21);
                
        // Provisional text; init replaces it with this same template filled in with the resource
        // type and group option.
        chkboxExpressSync.setText(SnapshotGroupStr.chkboxExpressSync_text);
        add(chkboxExpressSync, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30),
            0, 0));
        chkboxExpressSync.setSelected(false);
                
        WizardUtil.setTextAreaProperties(txtAreaGroupStatusDesc, "", getNoteFont(), Color.black);
        add(txtAreaGroupStatusDesc, new GridBagConstraints(
            0, // start x
            iRow++, // start y
            1, // # of cells across
            1, // # of cells down
            1.0, 0.0, // expands horizontally, vertically
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, DEFAULT_MARGIN_ + 25, 10, 30),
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
        String strHeading = Util.formatMessage(SnapshotGroupStr.lblHeadingSyncGroupRes_text,
                            m_dataSource.getGroupOptionStr(),"\t");
        return strHeading;
    }

    public String getSubHeading()
    {
        String strSubHeading = SnapshotGroupStr.lblSubHeadingSyncGroupRes_text;
        return strSubHeading;
    }

    public String getIconName()
    {
        return "SelResourceType.gif";
    }

    /**
     * Initializes this panel with object and sets up gui components.
     * 
     * @param theController A parent WizardController this panel is added to.
     */
    public void init(WizardController theController)
    {
        super.init(theController);

        m_dataSource = (EnableGroupOptionDataSource)m_controller.getDataSource();

        lblGroupInfo.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
        // Renderer built from the data source's small resource icon. refreshData installs a
        // DeviceNameCellRenderer on this same column each time it runs, replacing this one.
        tableGroupMembers.setColumnRenderer(
            tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
            tableGroupMembers.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));

        // The group info label keeps the icon set above and swaps its constructor text for the
        // data source's group info.
        lblGroupInfo.setText(m_dataSource.getGroupInfo());
        txtAreaGroupDesc.setText(m_dataSource.getGroupDesc());
        
        // Passes the resource type and group option as one tab-joined string, using the same tab
        // as the final formatMessage argument, so both values reach the checkbox text.
        String str = Util.formatMessage(SnapshotGroupStr.chkboxExpressSync_text, 
                m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.getGroupOptionStr(), "\t");
                
        chkboxExpressSync.setText(str);

        txtAreaGroupStatusDesc.setText(m_dataSource.getSyncResDesc());
    }

    /**
     * Refresh GUI components on this panel with data from source.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        // The member label and table rows are read again from the data source on every refresh.
        // bBackward is only handed on to the superclass.
        lblSyncGroupMembers.setText(m_dataSource.getSyncResInfo());
        Vector tableRows = m_dataSource.getOutOfSyncGroupMembers();
        // Rows are loaded first, and the renderer below is then set on the name column of the
        // freshly loaded table.
        tableGroupMembers.initDataTable(tableRows);

        // set cell renderer for Devicename column
        DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
        // A new renderer instance is made on each refresh. It draws every name cell with the
        // warning-colour icon.
        tableGroupMembers.setColumnRenderer(
            tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
            devNameCellRenderer);
    }
            
    /**
     * The name of panel.
     * 
     * @return The name of panel
     */
    public String getName()
    {
        return "SyncGroupResOptionPanel";
    }

    public String goBack()
    {
        // The first true flag picks the step to go back to, in the order timemark, backup,
        // replication. For replication this goes to DataTransmissionOptionPanel, while
        // StopGroupActivityOptionPanel goes back to ReplicationPolicyPanel for the same option.
        // With no flag set, null is returned.
        if (m_dataSource.isTimeMarkOption())
            return "SetTimemarkSchedulePolicyPanel";

        if (m_dataSource.isBackupOption())
            return "SetPolicyContPanel";

        if (m_dataSource.isReplicationOption())
            return "DataTransmissionOptionPanel";
        
        return null;
    }

    public String goNext()
    {
        // The express-sync choice is stored before the branch, so it is kept on both routes
        // forward.
        m_dataSource.setExpressSyncOption(chkboxExpressSync.isSelected());

        /* Check if there is a need to enable stop group activity */
        if (m_dataSource.showStopGroupActivityOption())
            return "StopGroupActivityOptionPanel";

        // Without the stop-activity step, the wizard goes straight to EnableGroupOptionPanel, the
        // same step that StopGroupActivityOptionPanel.goNext leads to.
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
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Makes the area read-only and transparent. It is disabled, but its disabled text colour is
     * set to the instruction colour so it still reads like normal text. Selection colours match
     * the panel background and the text, so a selection does not show, and long lines wrap at word
     * boundaries.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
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
     * Reads the device ID in row iRow from the column found by its heading and asks the data
     * source about that number. The cast fails if the cell is not a String, and Integer.parseInt
     * throws NumberFormatException if it is not a decimal integer.
     */
    private boolean isOptionEnabled(int iRow)
    {
        // column 0 is VDEV name 
        // column 1 is VDEV ID
        String SANDevID = (String)tableGroupMembers.getValueExAt(iRow, 
                tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

        boolean bEnabled = m_dataSource.isOptionEnabled(Integer.parseInt(SANDevID));

        return bEnabled;
    }

    /**
     * Draws every device-name cell the same way. The label from DefaultTableCellRenderer gets
     * fixed black-on-white colours, a plain 12-point font, a 1-2-1-1 padding border and a small
     * warning-colour icon. The fixed colours replace whatever selection colours the superclass
     * applied.
     */
    class DeviceNameCellRenderer extends DefaultTableCellRenderer
    {
        Font m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
        Color m_foreground = Color.black;
        Color m_background = Color.white;

        public DeviceNameCellRenderer()
        {
        }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);           
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            label.setForeground(m_foreground);
            Color bkColor = m_background; 
            label.setBackground(bkColor);
            label.setFont(m_fontNormal);
            Color iconColor = ColorTable.getWarningColor();

            // A new icon is built on every call, with this panel as the component argument and the
            // cell's white background colour as its background.
            ImageIcon icon = Util.createIcon(SyncGroupResOptionPanel.this, 
                                    ICON_WIDTH, 
                                    ICON_HEIGHT, 
                                    iconColor, bkColor);
            label.setIcon(icon);

            return label;
        }
    }

    /**
     * Called from the constructor before init, so the heading can depend only on the option
     * number, not on the data source.
     */
    String getGroupOptionColumn(int iOption)
    {
        return SnapshotGroupUtil.getGroupOptionColumn(iOption);
    }
}
