/*
 * Builds the last page of a batch resource wizard: a summary text, a table of the selected
 * devices, an optional scrollable configuration note, two colour legends and a confirmation line,
 * and Finish runs the batch. The constructor lays out the widgets and picks the table columns from
 * the resource type. init binds the panel to the controller's BatchResDataSource and fills in the
 * mode-dependent texts. refreshData reloads the rows on each visit. The data source is read by the
 * heading, navigation and snapshot renderer code, so init must run before any of them.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Extends ActionPanel; the header, icon, navigation targets and button captions come from the
 * overridden getters below.
 */
public class CreateResourcesPanel extends 
    ActionPanel
{
    /**
     * Size in pixels of the square colour swatches drawn beside the legend labels and in snapshot
     * cells.
     */
    static final int SMALL_ICON_WIDTH =    8;
    static final int SMALL_ICON_HEIGHT =   8;

    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaSetupInfo = new JTextArea();
    JTextArea txtAreaSnapshotInfo = new JTextArea();
    JScrollPane m_spaneConfigInfo = null;
    DataTable tableSANDevices = null;
    JLabel lblClickNext = new JLabel();
    /**
     * Null until init runs; every method that reads it, including the cell renderer, needs init to
     * have been called first.
     */
    BatchResDataSource m_dataSource = null;
    DataTableColumns columnsVDev = new DataTableColumns();
    /**
     * Created on first use in refreshData and then kept, so later refreshes reuse the same
     * renderer.
     */
    SnapshotCellRenderer snapshotCellRenderer = null;
    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();
    /**
     * Chooses which data source method supplies the table rows in refreshData; only the
     * two-argument constructor sets it, so every other constructor leaves it false.
     */
    boolean m_isBATCH_64KREPLICATION = false;

    /**
     * Uses resource type 0, which adds the snapshot size column.
     */
    public CreateResourcesPanel()
    {
    	this(0);
    }
    
    /**
     * Passes resource type 0 with the flag, so the table gets the snapshot size column.
     */
    public CreateResourcesPanel(boolean isBATCH_64KREPLICATION)
    {
    	this(0, isBATCH_64KREPLICATION);
    }
    
    /**
     * Repeats the single-argument layout exactly, and also stores the flag that selects the row
     * source in refreshData.
     */
    public CreateResourcesPanel(int resourceType , boolean isBATCH_64KREPLICATION)
    {
    	m_isBATCH_64KREPLICATION = isBATCH_64KREPLICATION;
    	// Resets the panel to its default state before any widgets are added to the grid.
    	setPanelDefault();

        int row = 0;
        WizardUtil.setTextAreaProperties(txtAreaSetupInfo, " ", getInfoFont(), getInfoColor());
        add(txtAreaSetupInfo,  new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 6, 30), 0, 0));

        //Create the data table for SAN devices
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 140, 140);
        //Add size data columns
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 0, 75, 75);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 70, 70);
        // Types 19, 9 and 0 each add one extra size column, so the table has five columns for them
        // and four for any other type; the ID column is always added last.
        if(resourceType == 19){
			columnsVDev.addColumn(CommonWizardStr.SANDevColumn_CacheSize, Long.class, 0, 125, 125);
        }else if(resourceType == 9  ||
				 resourceType == 0){
            columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SnapshotSize, Long.class, 0, 80, 80);
       	}
                //Add last SANDevID column
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
		// Passes 3 when resourceType is -1 and 4 otherwise; for type 9 the columns are name,
		// sectors, size, snapshot size and ID, and the count passed is 4.
		columnsVDev.setVisibleColumns( (resourceType == -1 ) ? 3 : 4);
        
        // Preferred table size is 512 by 118 pixels with single row selection.
        DataTableInfo tableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsVDev, ListSelectionModel.SINGLE_SELECTION);
        tableSANDevices = new DataTable(tableInfo);        
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add(spaneSANDevs, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaSnapshotInfo, " ", getInstructionFont(), getInstructionColor());
        m_spaneConfigInfo = new JScrollPane(txtAreaSnapshotInfo);
        add(m_spaneConfigInfo,  new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 6, 30), 0, 0));

        //Add note and legend
        lblNormalLegend.setText(BatchResStr.NormalLegendForSnapshot_text);
        // These labels share the column with the table and text rows above; the two legends are
        // hidden in refreshData unless a snapshot is requested and needed.
        add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
        lblNormalLegend.setFont(getFootnoteFont());
        
        lblWarningLegend.setText(BatchResStr.WarningLegendForSnapshot_text);
        add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        lblWarningLegend.setFont(getFootnoteFont());
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }
    
    
    
    /**
     * Lays out, top to bottom, the setup text, the device table and the config note; both scroll
     * panes have weighty 1.0, so they share any extra height. Below them come the two legend
     * labels and the confirmation label, in the order that row++ numbers them.
     */
    public CreateResourcesPanel(int resourceType)
    {
        setPanelDefault();

        int row = 0;
        WizardUtil.setTextAreaProperties(txtAreaSetupInfo, " ", getInfoFont(), getInfoColor());
        add(txtAreaSetupInfo,  new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 6, 30), 0, 0));

        //Create the data table for SAN devices
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 140, 140);
        //Add size data columns
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 0, 75, 75);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 70, 70);
        if(resourceType == 19){
			columnsVDev.addColumn(CommonWizardStr.SANDevColumn_CacheSize, Long.class, 0, 125, 125);
        }else if(resourceType == 9  ||
				 resourceType == 0){
            columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SnapshotSize, Long.class, 0, 80, 80);
       	}
                //Add last SANDevID column
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
		columnsVDev.setVisibleColumns( (resourceType == -1 ) ? 3 : 4);
        
        DataTableInfo tableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsVDev, ListSelectionModel.SINGLE_SELECTION);
        tableSANDevices = new DataTable(tableInfo);        
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add(spaneSANDevs, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaSnapshotInfo, " ", getInstructionFont(), getInstructionColor());
        m_spaneConfigInfo = new JScrollPane(txtAreaSnapshotInfo);
        add(m_spaneConfigInfo,  new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 6, 30), 0, 0));

        //Add note and legend
        lblNormalLegend.setText(BatchResStr.NormalLegendForSnapshot_text);
        add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
        lblNormalLegend.setFont(getFootnoteFont());
        
        lblWarningLegend.setText(BatchResStr.WarningLegendForSnapshot_text);
        add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        lblWarningLegend.setFont(getFootnoteFont());
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader()
    {
        return true;
    }

    /**
     * Picks the heading text from the mode the data source is in; the enable-option check comes
     * first, so it wins over mirror creation when both hold.
     */
    public String getHeading()
    {
        if(m_dataSource.getOptionToEnable() != null)
        {
            return Util.formatMessage(BatchResStr.lblHeadingEnableOption_text, m_dataSource.getOptionToEnable(), "\t");
        }
        else if(m_dataSource.isCreatingMirror())
        {
            return BatchResStr.lblHeadingCreateMirror_text;
        }
        else
        {
            return Util.formatMessage(BatchResStr.lblHeadingCreateResources_text, m_dataSource.getSubResourceTypeStr(), "\t");
        }
        
    }

    public String getSubHeading()
    {
        return BatchResStr.lblSubHeadingCreateResources_text;
    }

    public String getIconName()
    {
        return "InputSANDeviceName.gif";
    }

    /**
     * Calls super.init first because m_controller, from which the data source is read, is only
     * usable after it.
     */
    public void init(WizardController theController)
    {
        super.init(theController);

        m_dataSource = (BatchResDataSource)m_controller.getDataSource();
        // The name column is found by its header text, so this still works whichever optional size
        // column was added.
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
            tableSANDevices.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
        // Only in enable-option mode do the legend texts get parameters; otherwise they keep the
        // constructor's unformatted text.
        if(m_dataSource.getOptionToEnable() != null)
        {
            lblWarningLegend.setText(Util.formatMessage(BatchResStr.WarningLegendForSnapshot_text, m_dataSource.getOptionToEnable(), "\t"));
            lblNormalLegend.setText(Util.formatMessage(BatchResStr.NormalLegendForSnapshot_text, m_dataSource.getResourceTypeStr(), "\t"));
            // The option name and resource type string are joined by the tab that is also passed
            // as the separator argument, so they reach the message as two values; the other
            // branches build their text the same way.
            lblClickNext.setText(Util.formatMessage(BatchResStr.OptionConfirmation_text, m_dataSource.getOptionToEnable()
                + "\t" + m_dataSource.getResourceTypeStr(), "\t"));
        }
        else if(m_dataSource.isCreatingMirror())
        {
            lblClickNext.setText(Util.formatMessage(
                BatchResStr.MirrorCreationConfirmation_text,
                m_dataSource.getResourceTypeStr(), "\t"));
        }
        else
        {
            lblClickNext.setText(Util.formatMessage(
                BatchResStr.ResourceCreationConfirmation_text, 
                m_dataSource.getSubResourceTypeStr() + "\t" + m_dataSource.getResourceTypeStr(), "\t"));
        }
    }

    /**
     * Runs each time the page is shown; bBackward is true when arriving through Back, and then the
     * legend icons are not rebuilt.
     */
    public void refreshData(boolean bBackward)
    {
        //Set the summary data
        super.refreshData(bBackward);
        txtAreaSetupInfo.setText(m_dataSource.getSetupInfo());
        String strInf = m_dataSource.getConfigInfo();
        if(strInf != null && strInf.length() > 0)
        {
            txtAreaSnapshotInfo.setText(strInf);
            m_spaneConfigInfo.setVisible(true);
            // Selects the first ten characters of the note once its text is set and the pane is
            // made visible.
            txtAreaSnapshotInfo.select(0, 10);
        }
        else
        {
            // Only the scroll pane is hidden here; it is shown again when config text is present.
            m_spaneConfigInfo.setVisible(false);
        }
        // With the 64K replication flag the rows come from the data source's
        // BATCH_FOR64KREPLICATION method, and otherwise from getSelectedResourceList; both are
        // called with true.
        Vector tableRows = null;
        if( this.m_isBATCH_64KREPLICATION )
        {
        	tableRows = m_dataSource.BATCH_FOR64KREPLICATION_getSelectedResourceList(true);
        }
        else
        {
        	tableRows = m_dataSource.getSelectedResourceList(true);
        }
        tableSANDevices.initDataTable(tableRows);
        // In enable-option mode the column set depends on whether a snapshot will be made: 4
        // columns if one is requested and needed, 3 if not. The table is then rebuilt in this
        // order: notify the model, reapply the table info, reset the name renderer, reload the
        // rows.
        if(m_dataSource.getOptionToEnable() != null)
        {
            //Reset column visibility
            if(m_dataSource.isSnapshotCreationRequested() && m_dataSource.needToCreateSnapshot())
            {
                columnsVDev.setVisibleColumns(4);
            }
            else
            {
                columnsVDev.setVisibleColumns(3);
            }
            tableSANDevices.m_dataTableModel.fireTableChanged(null);
            tableSANDevices.setTableInfo();
            tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
                tableSANDevices.getDefaultDataTableRenderer("tree_san_resource_18.gif"));
            // The rows are loaded a second time so they match the column layout and renderer just
            // applied.
            tableSANDevices.initDataTable(tableRows);
            if(m_dataSource.isSnapshotCreationRequested() && m_dataSource.needToCreateSnapshot())
            {
                // The snapshot size column gets the colour-swatch renderer only when a snapshot
                // will actually be created.
                if(snapshotCellRenderer == null)
                {
                    snapshotCellRenderer = new SnapshotCellRenderer();
                }
                tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SnapshotSize),
                    snapshotCellRenderer);
            }
            //Create the color legend icons
            if(!bBackward)
            {
                // Each legend icon is an 8 by 8 swatch in the normal or warning colour, drawn on
                // the panel background.
                ImageIcon icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
                lblNormalLegend.setIcon(icon);
                icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
                lblWarningLegend.setIcon(icon);
            }
        }
        // Legend visibility is set on every refresh and in every mode, so the legends stay hidden
        // unless a snapshot is both requested and needed.
        boolean bVisible = m_dataSource.isSnapshotCreationRequested() && m_dataSource.needToCreateSnapshot();
        lblWarningLegend.setVisible(bVisible);
        lblNormalLegend.setVisible(bVisible);
    }
    
    public String getName()
    {
        return "CreateResourcesPanel";
    }

    /**
     * Returns the name of the panel to go back to, following the same checks the wizard would have
     * made on the way in: mirror creation first, then no option, then the timemark, backup and
     * replication options.
     */
    public String goBack()
    {
        if(m_dataSource.isCreatingMirror())
        {
            return "SelPhysicalResourcesPanel";
        }
        else if(m_dataSource.getOptionToEnable() == null)
        {
            // With no option to enable, type 9 goes back to the snapshot notification panel if
            // that option is supported, else to the timemark policy panel; type 20 goes to the hot
            // zone policy panel, and any other type goes to the batch info panel.
            if(m_dataSource.getSubResourceType() == 9)
            {
                if(m_dataSource.supportSnapshotNotificationOption())
                {
                    return "SnapshotNotificationOptionPanel";
                }
                else
                {
                    return "SetTimemarkPolicyPanel";
                }
            }
            else if(m_dataSource.getSubResourceType() == 20){
                return "SetHotZoneAccessPolicyPanel";
            }
            else
            {
                return "InputBatchModeInfoPanel";
            }
        }
        else if(m_dataSource.isTimeMarkOption())
        {
            return "SetTimemarkSchedulePolicyPanel";
        }
        else if(m_dataSource.isBackupOption())
        {
            return "SetPolicyContPanel";
        }
        else if(m_dataSource.isReplicationOption())
        {
            // For replication on resource type 24 the target is the first supported step in this
            // order: compression, then timeout, then the plain replication policy panel.
            if(m_dataSource.getResourceType() == 24)
            {
                if(m_dataSource.supportReplicationCompression())
                {
                    return "DataTransmissionOptionPanel";
                }
                else if(m_dataSource.supportReplicationTimeout())
                {
                    return "SetReplicationTimeoutPolicyPanel";
                }
                else
                {
                    return "SetReplicationPolicyPanel";
                }
            }
            else
            {
            	if(m_dataSource.supportSnapshotNotificationOption())
                {
                    return "SnapshotNotificationOptionPanel";
                }
                else
                {
                    return "SetTimemarkPolicyPanel";
                }
            }
        }
        // Reached when an option is set but is none of timemark, backup or replication.
        return null;
    }

    /**
     * Hands the whole batch to the data source along with the wizard dialog; the Next button on
     * this page is labelled Finish.
     */
    public String goNext()
    {
        m_dataSource.processBatch(m_controller.getWizardDialog());
        return "";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }
    public String getText4Next()
    {
        return WizardBaseStr.btnFinish_text;
    }

    /**
     * The third button on this page is labelled Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
    /**
     * Reads the row's device ID from the ID column and asks the data source which colour that
     * device's snapshot should show.
     */
    Color getSnasphotColor(int row)
    {
        Integer SANDevID = (Integer)tableSANDevices.getValueExAt(
            row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        return m_dataSource.getSnapshotColor(SANDevID);
    }

    /**
     * Draws snapshot size cells right-aligned with a swatch whose colour comes from the data
     * source for that row's device.
     */
    class SnapshotCellRenderer extends DefaultTableCellRenderer
    {
        public SnapshotCellRenderer()
        {
            super();
        }
        
        /**
         * Every call resets the border, font, foreground and background, so selected and focused
         * cells look the same as the others.
         */
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            JLabel label = (JLabel)super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col);
            
            // A 1-pixel inset with 2 pixels on the left keeps the swatch off the cell edge.
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
            Color m_foreground = ConsoleFontTable.getFontColor();
            Color m_background = m_accPkg.getDataTableBackgroundColor();
            label.setForeground(m_foreground);
            Color bkColor = m_background;
            label.setBackground(bkColor);
            label.setFont(m_fontNormal);
            // The swatch is drawn on the same background as the cell, so its edges blend into the
            // cell; a new icon is made on every paint.
            Color iconColor = getSnasphotColor(row);
            ImageIcon icon = Util.createIcon(
                CreateResourcesPanel.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor);
            label.setIcon(icon);
            label.setHorizontalAlignment(JLabel.RIGHT);
            return label;
        }
    }
}
