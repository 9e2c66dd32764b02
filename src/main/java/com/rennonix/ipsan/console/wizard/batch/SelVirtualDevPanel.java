/*
 * Shows a checkbox table of virtual devices and records which ones the user picks for a batch
 * resource operation in a BatchResDataSource. The constructor builds the layout, and init must run
 * next: it binds the data source and formats the texts that depend on it. Entering the panel
 * forward loads the rows once. Each checkbox edit is checked by SelectionCellEditor against the
 * data source's availability message and pushed into the data source at once. goNext writes back
 * every row, may check for physical devices when a snapshot is requested, and returns the name of
 * the next panel. The shared state is m_dataSource, m_showSnapshotOption and the snapshot
 * checkbox, which the editor, list reload, save and routing all read.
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
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Wizard panel for selecting the virtual devices used by a batch resource operation.
 *
 */
public class SelVirtualDevPanel extends ActionPanel
{
   ///////////////////////////////////////////////////////////////////////////////////
   //
   // variables
   // 
   ///////////////////////////////////////////////////////////////////////////////////
	JLabel     lblSubTitle = new JLabel();
	JLabel     lblClickNext = new JLabel();
	DataTable  tableSANDevices = null;
	JCheckBox  chkboxListAllResources = new JCheckBox();
	JButton    btnSelectAllDevices = new JButton();
	JButton    btnDeSelectAllDevices = new JButton();
    /**
     * Editor for the Boolean selection column; it commits through
     * SelectionCellEditor.getCellEditorValue, which may veto a check.
     */
    SelectionCellEditor   cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Checkbox that the selection renderer paints with, kept apart from m_chkboxSelection, which
	 * is the editor's component.
	 */
	JCheckBox  m_chkboxSelectionValue = new JCheckBox();
	JCheckBox  m_chkboxSelection = null;
	XSANBridge m_SANBridge = null;
	/**
	 * Null until init, so every method that reads it needs init to have run first.
	 */
	BatchResDataSource  m_dataSource = null;
	/**
	 * Created on the first table load and reused on later reloads.
	 */
	AvailabilityCellRenderer availabilityCellRenderer = null;
	JCheckBox  m_chkboxSnapshotOption = new JCheckBox();
	/**
	 * Set from the constructor argument; init clears it for tape resources, and from then on the
	 * editor, saveDevicesList and goNext act as if the option were not offered.
	 */
	boolean    m_showSnapshotOption = false;
	
    /**
     * Size in pixels of the square colour swatches drawn in the legend labels and in the
     * availability column.
     */
    final static int SMALL_ICON_WIDTH = 8;
    final static int SMALL_ICON_HEIGHT = 8;
    JLabel       lblErrorLegend = new JLabel();
    JLabel       lblWarningLegend = new JLabel();
    JLabel       lblNormalLegend = new JLabel();

	///////////////////////////////////////////////////////////////////////////////////
	//
	// Constructor
	// 
	///////////////////////////////////////////////////////////////////////////////////
	public SelVirtualDevPanel()
	{
      // Same as asking for no snapshot option: the snapshot checkbox is not added and the
      // two-label legend is used.
      this(false);
	}
    
    public SelVirtualDevPanel(boolean showSnapshotOption)
    {
        // Grid row for the next component; it advances after each full-width item, but the
        // select/deselect buttons share one row with the list-all checkbox and only the last of
        // them advances it.
        int        row = 0;

        setPanelDefault();
        m_showSnapshotOption = showSnapshotOption;

        lblSubTitle.setText(BatchResStr.lblSubTitleSelVDev_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans the rest of the
        // row.
        add (lblSubTitle, 
             new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                    new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

        // Six columns are declared, while setVisibleColumns gets five. The device ID is declared
        // last, and its value is read back by column name in saveDevicesList, getSelectedSANDevID
        // and getAvailabilityStatusColor.
        DataTableColumns columnsVDev = new DataTableColumns();
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class,
                              2, 18, 18);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 
                              0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 
                              0, 80, 80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 
                              0, 80, 80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_Availability, String.class,
                              0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class,
                              0, 90, 90);
        columnsVDev.setVisibleColumns(5);
        // The table's preferred size is 512 by 118 pixels.
        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsVDev, 0);
        tableSANDevices = new DataTable(tableInfoClients);
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        add (spaneSANDevs, 
             new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                                    new Insets(4, 30, 0, 30), 0, 0));
        
        // The editor gets its own checkbox so that toggling one cell does not change the checkbox
        // the renderer uses to paint the other rows.
        m_chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
        cellRendererSelection = tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
        // Both selection backgrounds are set to the no-highlight colour, and the returned colours
        // go to the checkbox renderer, so the selected row's checkbox cell looks like the others.
        Color selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        Color selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        // A single click starts editing, so one click toggles a checkbox instead of needing a
        // double click.
        cellEditorSelection.setClickCountToStart(1);

        TableColumnModel tcm = tableSANDevices.getColumnModel();
        tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
        tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

        // Row selection is made invisible by matching the normal colours; updateDevicesList still
        // selects row 0, and no highlight appears.
        tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
        tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());

        // The snapshot checkbox is added and checked only when the option is requested. Otherwise
        // it stays unchecked and off-screen, which makes updateDevicesList pass true as its
        // snapshot filter and makes saveDevicesList skip its snapshot rule.
        if (m_showSnapshotOption)
        {
            m_chkboxSnapshotOption.setText(BatchResStr.chkboxSnapshotOption_text);
            add( m_chkboxSnapshotOption,
                 new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                    	,GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                    	 new Insets(2, 30, 0, 30), 0, 0));
            m_chkboxSnapshotOption.setSelected(true);
        }
        else
        {
            m_chkboxSnapshotOption.setSelected(false);
        }
        
		btnSelectAllDevices.setText(BatchResStr.Select_All_text);
		btnDeSelectAllDevices.setText(BatchResStr.Deselect_All_text);
		// The buttons sit in grid columns 0 and 1 and the list-all checkbox in column 2. Only the
		// Deselect All button has weightx 1.0, so it takes up the spare width and pushes the
		// checkbox to the east.
		add(btnSelectAllDevices,
		    new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2, 30, 0, 0), 0, 0));
		add(btnDeSelectAllDevices,
		    new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.NONE,
								   new Insets(2, 10, 0, 0), 0, 0));
		chkboxListAllResources.setText(BatchResStr.chkboxListAllResources_text);
        add( chkboxListAllResources,
            new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0
                                   ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
                                   new Insets(2, 30, 0, 30), 0, 0));
        // Starts unchecked, so the first load passes true as the first argument of
        // getAvailVirtualDevices and enableNext leaves the select buttons usable.
        chkboxListAllResources.setSelected(false);
        
        // With the snapshot option there are three legend rows (normal, warning, error); without
        // it there are two. The texts set here are raw templates that init replaces with formatted
        // ones.
        if (showSnapshotOption)
        {
	        lblNormalLegend.setText(BatchResStr.NormalLegendForOption_text);
	        add(lblNormalLegend, 
	                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
	                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
	                                       new Insets(2, 30, 0, 0), 0, 0));
	        lblNormalLegend.setFont(getFootnoteFont());
            lblWarningLegend.setText(BatchResStr.WarningLegendForOption_text);
            add(lblWarningLegend, 
                    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                           new Insets(0, 30, 0, 0), 0, 0));
            lblWarningLegend.setFont(getFootnoteFont());
	        lblErrorLegend.setText(BatchResStr.ErrorLegendForOption_text);
	        add(lblErrorLegend, 
	                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
	                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
	                                       new Insets(0, 30, 2, 0), 0, 0));
	        lblErrorLegend.setFont(getFootnoteFont());
        }
        else
        {
            lblNormalLegend.setText(BatchResStr.NormalLegendForResource_text);
            add(lblNormalLegend, 
                    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                           new Insets(2, 30, 0, 0), 0, 0));
            lblNormalLegend.setFont(getFootnoteFont());
            lblErrorLegend.setText(BatchResStr.ErrorLegendForResource_text);
            add(lblErrorLegend, 
                    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                                           new Insets(0, 30, 2, 0), 0, 0));
            lblErrorLegend.setFont(getFootnoteFont());
        }
        
        // One listener serves all four controls and dispatches on the event source.
        OptAction   lOptAction = new OptAction( );
        chkboxListAllResources.addActionListener(lOptAction);
        btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
        m_chkboxSnapshotOption.addActionListener(lOptAction);
    } 
    
    public boolean hasHeader()
    {
    	return true;
    }
  	
    /**
     * Needs init to have set m_dataSource. The option case wins over the mirror case. Where two
     * values feed one message, they are joined with a tab, and a tab is passed as the third
     * argument.
     */
    public String getHeading()
    {
    	if (m_dataSource.getOptionToEnable() != null)
    	{
    	    return Util.formatMessage(BatchResStr.lblHeadingSelVDev4Options_text, 
    		                   m_dataSource.getResourceTypeStr() + "\t" + 
    		                   m_dataSource.getOptionToEnable(), 
    		                   "\t");
    	}
        else if (m_dataSource.isCreatingMirror())
        {
    	    return Util.formatMessage(BatchResStr.lblHeadingSelVDev4Mirror_text, 
                                      m_dataSource.getResourceTypeStr(), 
                                      "\t");
        }
        else
        {
    	    return Util.formatMessage(BatchResStr.lblHeadingSelVDev_text, 
    		                   m_dataSource.getResourceTypeStr() + "\t" + 
    		                   m_dataSource.getSubResourceTypeStr(), 
    		                   "\t");
        }
    }

    /**
     * Mirror creation has no subheading; every other case formats the resource type and
     * subresource type into the template.
     */
    public String getSubHeading()
    {
    	if (!m_dataSource.isCreatingMirror())
    	{
    	    return Util.formatMessage(BatchResStr.lblSubHeadingSelVDev_text, 
    		                   m_dataSource.getResourceTypeStr() + "\t" + 
    		                   m_dataSource.getSubResourceTypeStr(), 
    		                   "\t");
    	}
    	else
    	{
    		return "";
    	}
    }
    
    public String getIconName()
    {
    	return "SelVirtualDev.gif";
    }
    
    /**
     * The controller's data source must be a BatchResDataSource; any other type fails this cast
     * with a ClassCastException.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        
        m_dataSource = (BatchResDataSource)m_controller.getDataSource();
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        // The name column renderer gets the resource's small icon, which is only known once the
        // data source is bound.
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
                                          tableSANDevices.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
        
    	chkboxListAllResources.setText(Util.formatMessage(BatchResStr.chkboxListAllResources_text, 
                                                          m_dataSource.getResourceTypeStr(), "\t"));
    	lblSubTitle.setText(Util.formatMessage(BatchResStr.lblSubTitleSelVDev_text, 
                                                   m_dataSource.getResourceTypeStr(), "\t"));

        if (m_dataSource.isTapeResource())
        {
            m_showSnapshotOption = false; // the snapshot option is not offered for tape resources
        }
        // The snapshot label is reformatted only while the option is still on after the tape
        // check.
        if (m_showSnapshotOption)
        {
        	m_chkboxSnapshotOption.setText(Util.formatMessage(BatchResStr.chkboxSnapshotOption_text, 
                    m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.getOptionToEnable() , "\t"));
        }
        
		// Legend texts follow the same priority as getHeading: option to enable, then mirror
		// creation, then plain resource creation. The warning legend is only filled in the option
		// case.
		if (m_dataSource.getOptionToEnable() != null)
		{
			lblNormalLegend.setText(Util.formatMessage(BatchResStr.NormalLegendForOption_text, 
					                           m_dataSource.getOptionToEnable(), "\t"));
			lblWarningLegend.setText(Util.formatMessage(BatchResStr.WarningLegendForOption_text, 
                                                      m_dataSource.getOptionToEnable(), "\t"));
			String errMsg = BatchResStr.ErrorLegendForOption_text; 
			// A replication option on a tape resource swaps in a separate error legend template.
			if (m_dataSource.isReplicationOption() && m_dataSource.isTapeResource())
				errMsg = BatchResStr.ErrorLegendForTapeReplicationOption_text;
			lblErrorLegend.setText(Util.formatMessage(errMsg, m_dataSource.getOptionToEnable(), "\t"));
		}
        else if (m_dataSource.isCreatingMirror())
        {
        	lblNormalLegend.setText(Util.formatMessage(BatchResStr.NormalLegendForMirror_text,
        			                                   m_dataSource.getResourceTypeStr(), "\t"));
        	lblErrorLegend.setText(Util.formatMessage(BatchResStr.ErrorLegendForMirror_text,
                                                      m_dataSource.getResourceTypeStr(), "\t"));
        }
		else
		{
			lblNormalLegend.setText(Util.formatMessage(BatchResStr.NormalLegendForResource_text, 
                                                       m_dataSource.getSubResourceTypeStr() + "\t" + 
					                                   m_dataSource.getResourceTypeStr(), "\t"));
			lblErrorLegend.setText(Util.formatMessage(BatchResStr.ErrorLegendForResource_text, 
			         								  m_dataSource.getSubResourceTypeStr() + "\t" + 
			         								  m_dataSource.getResourceTypeStr(), "\t"));
		}
    }
    
    /**
     * Forward entry only: the legend swatches are rebuilt in the normal, warning and error colours
     * against the panel background.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        
        if (!bBackward)
        {
        	ImageIcon icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, 
                    ColorTable.getNormalColor(), getBackground());
        	lblNormalLegend.setIcon(icon);

        	icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
                    ColorTable.getWarningColor(), getBackground());
        	lblWarningLegend.setIcon(icon);

        	icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT,
                    ColorTable.getErrorColor(), getBackground());
        	lblErrorLegend.setIcon(icon);
        }
        
    	// Rows load only when the table is empty, so coming back forward to the panel keeps the
    	// rows and the checks already made; going backward never reloads.
    	if (!bBackward && tableSANDevices.getRowCount() == 0)
    		updateDevicesList();
    }
    
    public String getName()
    {
          return "SelVirtualDevPanel";
    }

    public String goBack()
    {
       return "BatchResWelcomePanel";
    }

    /**
     * Writes every row's check into the data source first, so the snapshot test and the routing
     * below see the current picks.
     */
    public String goNext()
    {
        saveDevicesList();
        
        if (m_showSnapshotOption)
        {
            // When a snapshot must be created, physical devices are loaded first. A return of
            // 0x439 shows one of three messages, chosen by the failover setup and by whether
            // unassigned devices exist, and returning null keeps the wizard on this panel.
            if (m_chkboxSnapshotOption.isSelected() && m_dataSource.needToCreateSnapshot())
            {
                int nErr = m_dataSource.loadAvailPDs(1);
                if (nErr == 0x439)
                {
                    String sTitle = m_controller.getWizardDialog().getTitle();
                	XSANBridge bridge = m_dataSource.getXSANBridge();
                	if (bridge.hasFailoverSetup() && 
                			!bridge.isActiveActiveFailoverSetup() &&
                			bridge.getFailoverSecondary() != null) {
                    	JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
                    			CommonWizardStr.NoDevice_SecondaryServer, sTitle, JOptionPane.OK_OPTION);
                	} else if (bridge.hasUnassignedDevices()) {
                        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
                                CommonWizardStr.NoDeviceHasUnassigned_text, sTitle, JOptionPane.OK_OPTION);
                	} else {
                        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
                                CommonWizardStr.NoDevice_text, sTitle, JOptionPane.OK_OPTION);
                	}
                    return null;
                }   
            }
            // The snapshot request is recorded only when the option is shown; otherwise the data
            // source's flag is left as it was.
            m_dataSource.setSnasphotCreationRequested(m_chkboxSnapshotOption.isSelected());
        }
        
        // Routing, in order. A requested snapshot, no option to enable, or mirror creation goes to
        // physical resource selection. Otherwise the option type picks the policy or replication
        // panel. For example, with the snapshot box unchecked and a backup option, the result is
        // "SetBackupPolicyPanel". An option matching none of the types returns null.
        if ( (m_chkboxSnapshotOption.isSelected() && m_dataSource.needToCreateSnapshot()) ||
        	 m_dataSource.getOptionToEnable() == null || m_dataSource.isCreatingMirror())
        	return "SelPhysicalResourcesPanel";
        else if (m_dataSource.isTimeMarkOption())
        	return "SetTimemarkSchedulePolicyPanel";
        else if (m_dataSource.isBackupOption())
            return "SetBackupPolicyPanel";
        else if (m_dataSource.isReplicationOption())
        	if (m_dataSource.isLocalReplicationAllowed())
        		return "SelTargetServerTypePanel";
            else
                return "SelReplicationServerPanel";
        else
        	return null;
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
     * Pushes each row's checkbox value into the data source under that row's device ID, whether it
     * is checked or not.
     */
    void saveDevicesList()
    {
        for (int i=0; i<tableSANDevices.getRowCount(); i++)
        {
        	Boolean b = (Boolean) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
            Integer nID = (Integer) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
            // With the snapshot option shown but unchecked, a row whose availability text starts
            // with the snapshot-not-created value is saved as unselected, even if its box is
            // checked.
            if (m_showSnapshotOption && !m_chkboxSnapshotOption.isSelected() )
            {
            	String availStr = (String) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_Availability));
            	if (availStr.startsWith(CommonWizardStr.Availability_Value_SnapshotResourceNotCreated))
            	{
            		b = new Boolean(false);
            	}
            }
            m_dataSource.selectSANDevice(nID, b);
        }
    }
    
    /**
     * Current checks are saved before the reload, so they survive in the data source when a filter
     * checkbox changes the row set.
     */
    private void updateDevicesList()
    {
        saveDevicesList();
        
        // Both arguments are the inverse of their checkboxes. For example, list-all unchecked and
        // snapshot checked gives (true, false).
        Vector tableRows = m_dataSource.getAvailVirtualDevices( !chkboxListAllResources.isSelected(), !m_chkboxSnapshotOption.isSelected());
        // A null result leaves the old rows in place; enableNext below still runs.
        if (tableRows != null) 
        {
            tableSANDevices.initDataTable(tableRows);
            if (availabilityCellRenderer == null) 
            {
                availabilityCellRenderer = new AvailabilityCellRenderer();
            } 
            // The availability renderer is reinstalled after every initDataTable call, and the
            // same instance is used each time.
            tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_Availability), availabilityCellRenderer);
            // Row 0 is selected only when the new list has rows, since an interval of (0, 0) on an
            // empty table is out of range.
            if (tableRows.size() > 0)
            {
                tableSANDevices.setRowSelectionInterval(0, 0);
            }
        }
        
        enableNext();
    }
    
    class OptAction implements ActionListener
    {
       public void actionPerformed(ActionEvent event)
       {
          Object object = event.getSource();
          if (object == btnSelectAllDevices)
              btnSelectAllDevices_actionPerformed(event);
          else if (object == btnDeSelectAllDevices)
              btnDeSelectAllDevices_actionPerformed(event);
          else if (object == chkboxListAllResources)
              updateDevicesList();
          else if (object == m_chkboxSnapshotOption)
              updateDevicesList();
       }
    }
    
    /**
     * Checks every row, then refreshes the button and Next states from the new count.
     */
    void btnSelectAllDevices_actionPerformed(ActionEvent event)
    {
        WizardUtil.SelectAll(tableSANDevices, true);
        enableNext();
    }
    
    void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
    {
        WizardUtil.SelectAll(tableSANDevices, false);
        enableNext();
    }

    /**
     * Uses the editing row, meaning the row whose checkbox is being committed, and returns the
     * device ID stored in that row.
     */
    private int getSelectedSANDevID()
    {
        int row = tableSANDevices.getEditingRow();
        if (row < 0)
            tableSANDevices.setRowSelectionInterval(0, 0);
        Integer SANDevID = (Integer)tableSANDevices.getValueExAt(row, 
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
        return SANDevID.intValue();
    }

    /**
     * A check is committed only if the data source reports no availability error for that device;
     * unchecking always goes through.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox  m_chkbox = null;
        public SelectionCellEditor (JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }
        
        public Object getCellEditorValue()
        {
            // Before accepting a "checked" value, make sure the selected device is available
            if (m_chkbox.isSelected())
            {
            	// filterSnapshot is false only when the snapshot option is shown and checked. This
            	// mirrors the second argument updateDevicesList passes when loading rows.
            	boolean filterSnapshot = true;
            	
            	if (m_showSnapshotOption && m_chkboxSnapshotOption.isSelected())
            	{
            		filterSnapshot = false;
            	}
                String availMsg = m_dataSource.getAvailabilityErrorMessage(m_controller.getWizardDialog(), 
                                                                           getSelectedSANDevID(), 
                                                                           filterSnapshot);
                // Null and empty both mean available. Any other message is shown, and the check is
                // reverted before the value is returned.
                if (availMsg != null && availMsg.length() > 0)
                {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), availMsg, 
                                                  m_controller.getWizardDialog().getTitle(), JOptionPane.OK_OPTION);
                    // reset the selection
                    m_chkbox.setSelected(false);
                }
            }
            
        	// The data source is updated on every commit, not only in goNext, so the editor and
        	// saveDevicesList both write the same selection.
        	m_dataSource.selectSANDevice(getSelectedSANDevID(), m_chkbox.isSelected());
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * Only a committed edit can change the selected count, so only editingStopped refreshes the
     * buttons.
     */
    class SelectionEditorListener implements CellEditorListener
    {
        public void editingCanceled(ChangeEvent e)
        {
        }
        
        public void editingStopped(ChangeEvent e)
        {
            enableNext();
        }
    }
    
    /**
     * Next is enabled when at least one row is checked. The select buttons also depend on the
     * list-all checkbox being off. For example, with 3 rows, 1 checked and list-all off, both
     * buttons are enabled (1 < 3 and 1 > 0). With list-all on, both are disabled whatever the
     * count.
     */
    private void enableNext()
    {
        boolean bEnable = !chkboxListAllResources.isSelected();
        int nCount = WizardUtil.getSelectedCount(tableSANDevices);
        btnSelectAllDevices.setEnabled(nCount < tableSANDevices.getRowCount() && bEnable);
        btnDeSelectAllDevices.setEnabled(nCount > 0 && bEnable);
        m_controller.getWizardDialog().enableNext(nCount > 0);
    }
    
    /**
     * The colour is looked up by the row's hidden device ID, not by the availability text.
     */
    Color getAvailabilityStatusColor(int row)
    {
        Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row, 
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

    	return m_dataSource.getVirtualDevAvailabilityColor(SANDevID.intValue());
    }

    
    
    /**
     * Paints the availability text with a status-coloured swatch to its left. The foreground,
     * background and font are fixed, so selected and focused rows look the same as the others.
     */
    class AvailabilityCellRenderer extends DefaultTableCellRenderer 
    {
        public AvailabilityCellRenderer() 
        {
        }

        // Draws the availability text with a small status-colored icon
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int col) 
        {
      
            // The label the superclass returns carries the value's text; everything it set for
            // colours and font is overridden below.
            JLabel label = (JLabel)super.getTableCellRendererComponent(
            		table, value, isSelected, hasFocus, row, col);

            label.setBorder(new EmptyBorder(new Insets(1,2,1,1)));
            
            Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
            Color m_foreground = ConsoleFontTable.getFontColor();
            Color m_background = m_accPkg.getDataTableBackgroundColor();
            
            label.setForeground(m_foreground);
            Color bkColor = m_background;
            label.setBackground(bkColor);
            label.setFont(m_fontNormal);
           
            Color iconColor = getAvailabilityStatusColor(row);
            // A new swatch is drawn on every paint, using the row's status colour on the cell
            // background so the icon edges blend into the cell.
            ImageIcon  icon = Util.createIcon(SelVirtualDevPanel.this,
            		                          SMALL_ICON_WIDTH, 
    	            		                  SMALL_ICON_HEIGHT, 
    		                                  iconColor,
    		                                  bkColor);
            label.setIcon(icon);

            return label;
        }
    }
}
