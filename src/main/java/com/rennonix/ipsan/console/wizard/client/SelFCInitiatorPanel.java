/*
 * A wizard page that lists the FC initiators available for the chosen SAN resource and client, and
 * stores the one picked in the shared data source when the user presses Next. The constructor lays
 * out labels and a one-column table in a grid. init binds the page to the controller's data source
 * and sets the texts that depend on the resource, so it must run before getSubHeading, refreshData
 * or the navigation methods, which all read m_SANDataSource. refreshData fills the labels and the
 * table when the page is entered going forward. goNext records the selected WWPN and then chooses
 * the next page from the assignment type and the targets that remain.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelFCInitiatorPanel extends ActionPanel
{
	/**
	 * Width and height in pixels of the square colour swatches that refreshData draws into the two
	 * legend labels.
	 */
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
	
	JLabel lblSubTitle = new JLabel(  ) ;
    JLabel lblSANDeviceNameTag = new JLabel(  ) ;
    JLabel lblSANDeviceName = new JLabel(  ) ;
    JLabel lblSANClientNameTag = new JLabel(  ) ;
    JLabel lblSANClientName = new JLabel(  ) ;
    JLabel lblClickNext = new JLabel(  ) ; 
    JLabel lblWarningLegend = new JLabel(); 
    JLabel lblNormalLegend = new JLabel(); 
    /**
     * Built in the constructor with one column keyed by FCColumn_InitiatorWWPN;
     * setSelectedFCInitiator looks that column up by the same key.
     */
    DataTable tableFC = null; 
	
	/**
	 * Null until init runs; every method other than the constructor that reads it depends on init
	 * having been called first.
	 */
	SANClientDataSource m_SANDataSource = null;

	JComboBox m_cboClientAccessValue = new JComboBox();

	/**
	 * Constructor
	 */
	public SelFCInitiatorPanel(  ) 
	{
		// Grid row index. A tag label and its value share a row: the tag is added at the current
		// row and the value's add increments it. For example, the device tag and name both go in
		// row 1 and the next pair starts at row 2.
		int row 			= 0;
		setPanelDefault();
		
		// lblSubTitle
		lblSubTitle.setText( 
				CommonWizardStr.lblSubTitleSelFCInitiator_text );
		// This raw text is replaced in init by a version formatted with the resource string.
		add( lblSubTitle, new GridBagConstraints(0, row ++, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 0, 0), 0, 8));
		
		lblSubTitle.setForeground(getInstructionColor());
	    lblSubTitle.setFont(getInstructionFont());		

	    // lblSANDeviceNameTag
	    lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add( lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(8, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());

	    // lblSANDeviceName
		add( lblSANDeviceName, new GridBagConstraints(1, row ++, 4, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());
		lblSANDeviceName.setForeground(getInfoColor());
		
		// Client Name Tag
	    lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
		add( lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 30, 0, 0), 0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());
		
		// Client Name
		lblSANClientName.setForeground(getInfoColor());
		lblSANClientName.setFont(getInfoFont());
		add( lblSANClientName, new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 5, 0, 0), 0, 0));
		
        // FC Initiator Table
		DataTableColumns columnsFC = new DataTableColumns(  ) ;
		columnsFC.addColumn( CommonWizardStr.FCColumn_InitiatorWWPN, 
				String.class, 
				0,
				184, 
				184 ) ;
		
		// The table's preferred size is 512 by 118 pixels; the scroll pane below sizes itself from
		// it.
		DataTableInfo tableInfoFC = new DataTableInfo(new Dimension( 512, 118), 
				4, 
				1,
				columnsFC, 
				0) ;
		
		tableFC = new DataTable( tableInfoFC );
		tableFC.setBorder(bevelBorderLowered);
        JScrollPane spaneFC = new JScrollPane(tableFC);
    
        // Add the new table to parent Panel
		add( spaneFC, new GridBagConstraints(0, row++, 3, 1, 0.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(4, 30, 0, 30), 335, 0 ));
		
		// Legend
	    lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
		add( lblWarningLegend, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(4, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());
		
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		add( lblNormalLegend, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(4, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());
		
		// lblClickNext
		lblClickNext.setText( 
				WizardBaseStr.lblClickNext_text ) ;
		add( lblClickNext, new GridBagConstraints(0, row ++, 4, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());		
     }

	/**
	 * Returns true if the page has sub heading UI.
	 * @return boolean.  
	 */
	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * Gets name of the heading label.
	 * @return String.
	 */
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelFCInitiator_text;
	}

	/**
	 * Gets name of sub heading label.
	 * @return String 
	 */
	public String getSubHeading()
	{
		// Reads m_SANDataSource, so it is valid only after init has set it.
		return Util.formatMessage( 
				CommonWizardStr.lblSubHeadingSelFCInitiator_text,
				m_SANDataSource.getResourceString(), 
				"\t" ) ;
	}
	
	/**
	 * Get icon file name.
	 * @return String
	 */
	public String getIconName(  )
	{
		return "SelFCInitiator.gif";
	}
	
	/**
	 * Called when the panel is initiating.
	 * @param theController is the controller.
	 */
    public void init( WizardController theController )
    {
    	super.init(theController);
    	
    	// The controller's data source must be a SANClientDataSource, or this cast throws
    	// ClassCastException.
    	m_SANDataSource = (SANClientDataSource)
    					m_controller.getDataSource(); 

		lblSubTitle.setText( 
				Util.formatMessage( 
					CommonWizardStr.lblSubTitleSelFCInitiator_text,
					m_SANDataSource.getResourceString(),
					"\t"));

		// Set the additionally dynamic label in case of resources of Group.
		if( m_SANDataSource.isGroupAssignment() )
		{
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		}
		else
		{
			if(m_SANDataSource.getResourceType( ) == 1)
			{
				lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName_text );
			}
			else if(m_SANDataSource.getResourceType( ) == 3)
			{
				lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName4Replica_text );
			}
			else
			{
				lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName4CopyManager_text );
			}
		}
		
		lblWarningLegend.setText(Util.formatMessage( 
		    		CommonWizardStr.lblWarningLegend_text,
		    		m_SANDataSource.getResourceString(),
		    		"\t"));
		lblNormalLegend.setText(Util.formatMessage( 
	    		CommonWizardStr.lblNormalLegend_text,
	    		m_SANDataSource.getResourceString(),
	    		"\t"));
	}     

    /*
     * Refresh Panel data.
     * @param bBackward is the flag called when navigating backward.
     */
    public void refreshData( boolean bBackward ) 
    {
    	// Work is done only on forward entry. Coming back from a later page keeps the loaded rows
    	// and the user's earlier selection. Whichever direction, Next is enabled afterwards only
    	// if the table has at least one row.
    	if( !bBackward )
    	{
    		XVirtualDev m_XSANDevice = 
    			 	 m_SANDataSource.getXSANDevice();

    		// When the data source has no device, the device label keeps whatever text it had
    		// before.
    		if( m_XSANDevice != null )
    		{
	    		// A device in a library group shows its name followed by the group count between
	    		// two fixed texts, drawn in the library colour. For example, a count of 3 gives
	    		// the name + Library_Info_1_text + "3" + Library_Info_2_text.
	    		if(PhysicalDeviceList.m_bSupportLibrary 
						&& SANDeviceList.isSANDeviceInGroup(m_XSANDevice))
	    		{
	    			int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
		    		String strLibDesc = CommonWizardStr.Library_Info_1_text +
		    						new Integer(nGroupCount).toString() +
		    						CommonWizardStr.Library_Info_2_text;
	    			lblSANDeviceName.setText(
	    					m_XSANDevice.getName() + strLibDesc);
	    			lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
	    			lblSANDeviceName.setForeground(getLibraryColor());
	    		}
	    		else
	    		{
	    			lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());
	    			lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
	    			lblSANDeviceName.setForeground(getInfoColor());
	    		}
    		}
			// The client name is set even when no device was found.
			String strClientName = m_SANDataSource.getSelectedFCClient();
    		lblSANClientName.setText(strClientName);

    		loadAvailFCInitiators();

            // The legend swatches are rebuilt on each forward entry, using the panel's current
            // background.
            ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), getBackground());
            lblWarningLegend.setIcon(icon);
            icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
            lblNormalLegend.setIcon(icon);
    	}

		// Enable / disable Next button.
		m_controller.getWizardDialog().enableNext( 
				tableFC.getRowCount() > 0 );
	}     
	
	/**
	 * Gets name of the panel
	 * @return String. 
	 */
	public String getName() 
	{
		return "SelFCInitiatorPanel";
	}

	/**
	 * Gets name of the previous panel.
	 * @return String.
	 */
	public String goBack(  ) 
	{
		// When every FC assignment type is supported, the user came through the assign-type page;
		// otherwise the user came straight from client selection.
		if( m_SANDataSource.areAllFCTypesSupported(  ) ) {
			return "SelFCAssignTypePanel";
		}
		return "SelFCClientPanel";
	}
	
	/**
	 * Gets name of the next panel.
	 * @return String 
	 */    
	public String goNext(  ) 
	{
		// The initiator is stored before the next page is chosen, so it is recorded whichever page
		// follows. Assignment type 1 with more targets leads to target selection. Every other
		// case, including type 1 with no targets left, goes straight to AssignFCClientPanel.
		setSelectedFCInitiator(  ) ;

		// Let the decision be made by whether a next target is available.
		if( m_SANDataSource.getFCAssignType(  ) == 1 &&
				m_SANDataSource.hasMoreTargets(  ) ) {
			return "SelFCTargetPanel";
		} 
		return "AssignFCClientPanel";
	}
	
	/**
	 * Gets label for Back button.
	 * @return String. 
	 */
	public String getText4Back(  ) 
	{
		return WizardBaseStr.btnBack_text;
	}
	
	/**
	 * Gets the label of Next button.
	 * @return String. 
	 */
	public String getText4Next(  ) 
	{
		return WizardBaseStr.btnNext_text;
	}
	
    /*
     * Gets the label of Cancel button.
     * @return String. 
     */
	public String getText4Final(  ) 
	{
		return WizardBaseStr.btnCancel_text;
	}

	/*
	 * Set currently selected FC Initiator.
	 */
	private void setSelectedFCInitiator(  ) 
	{
		// With no selected row, falls back to row 0. loadAvailFCInitiators selects row 0 whenever
		// rows exist, and Next is enabled only when the table has rows.
		int nRow = tableFC.getSelectedRow(  ) ;
		if( nRow < 0 ) {
			nRow = 0;
		}
		// The column index is found by its header key, and the cell is cast to String, which
		// matches the String.class type declared for that column in the constructor.
		String strInitiatorWWPN = 
			(String)tableFC.getValueExAt(nRow, 
				tableFC.getColumnIndex(CommonWizardStr.FCColumn_InitiatorWWPN));

		m_SANDataSource.selectFCInitiator( strInitiatorWWPN ) ;
	}
	
	/*
	 * Loads an array of available FC Initiators.
	 */
	private void loadAvailFCInitiators(  ) 
	{
		// Get a list of FC initiators from SANDataSource.
		Vector tableRows = m_SANDataSource.getAvailFCInitiators(  ) ;
		// A null vector leaves the table's previous rows in place. An empty vector clears it, so
		// no row is selected and refreshData disables Next.
		if( tableRows != null )
		{
			tableFC.initDataTable( tableRows );
			if( tableFC.getRowCount(  ) > 0 ) {
				// Row 0 is preselected so that Next works without the user clicking a row.
				tableFC.setRowSelectionInterval(0, 0);
			}
		}
	}

}
