/*
 * A wizard page that lists the FC targets available for the chosen SAN resource and client, and
 * stores the target picked in the shared data source when the user presses Next. The constructor
 * builds a grid of labels and a one-column table. init fetches the controller's data source and
 * sets the texts that depend on the resource, so it must run before getSubHeading, refreshData or
 * the navigation methods, which read m_SANDataSource. refreshData loads the labels and the table
 * on forward entry. goBack picks one of three earlier pages from the assignment type and whether
 * more initiators exist. goNext always leads to the assignment page.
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

public class SelFCTargetPanel extends ActionPanel
{
	/**
	 * Pixel size of the square legend swatches that refreshData creates.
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
     * Holds a single column keyed by FCColumn_TargetWWPN; setSelectedFCTarget finds the WWPN
     * column through that same key.
     */
    DataTable tableFC = null; 
	
	/**
	 * Stays null until init; the methods that read it must not be called before init.
	 */
	SANClientDataSource m_SANDataSource = null;

	JComboBox m_cboClientAccessValue = new JComboBox();

	/**
	 * Constructor
	 */
	public SelFCTargetPanel(  ) 
	{
		// Grid row counter. Tag and value labels share a row because only the value's add
		// increments it. For example, the client tag and client name both sit in row 2, and the
		// table goes in row 3.
		int row 			= 0;
		setPanelDefault();
		
		// lblSubTitle
		lblSubTitle.setText( 
				CommonWizardStr.lblSubTitleSelFCTarget_text );
		// The subtitle is not reset in init or refreshData, so it keeps this text for the whole
		// life of the page.
		add( lblSubTitle, new GridBagConstraints(0, row ++, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 0, 0), 0, 8));
		
		lblSubTitle.setForeground(getInstructionColor());
	    lblSubTitle.setFont(getInstructionFont());		

		// lblSANDeviceNameTag
		lblSANDeviceNameTag.setText(
				CommonWizardStr.lblSANDeviceNameTagSANName_text);
		add( lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(8, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());

	    // lblSANDeviceName
		add( lblSANDeviceName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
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
		add( lblSANClientName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 5, 0, 0), 0, 0));
		
        // FC Target Table
		DataTableColumns columnsFC = new DataTableColumns(  ) ;
		columnsFC.addColumn( CommonWizardStr.FCColumn_TargetWWPN, 
				String.class, 
				0,
				184, 
				184 ) ;
		
		// The preferred size of the table is 512 by 118 pixels.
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
		return CommonWizardStr.lblHeadingSelFCTarget_text;
	}

	/**
	 * Gets name of sub heading label.
	 * @return String 
	 */
	public String getSubHeading()
	{
		// Needs m_SANDataSource, which is null until init has run.
		return Util.formatMessage( 
				CommonWizardStr.lblSubHeadingSelFCTarget_text,
				m_SANDataSource.getResourceString(), 
				"\t" ) ;
	}
	
	/**
	 * Get icon file name.
	 * @return String
	 */
	public String getIconName(  )
	{
		return "SelFCTarget.gif";
	}
	
	/**
	 * Called when the panel is initiating.
	 * @param theController is the controller.
	 */
    public void init( WizardController theController )
    {
    	super.init(theController);
    	
    	// Throws ClassCastException if the controller's data source is not a SANClientDataSource.
    	m_SANDataSource = (SANClientDataSource)
    	 				m_controller.getDataSource(); 

		// Set the additionally dynamic label in case of resources of Group.
		if( m_SANDataSource.isGroupAssignment() )
		{
			// A group assignment takes precedence. Otherwise resource type 1 or 10 shows the SAN
			// name tag, type 3 the replica tag, and every other type the copy-manager tag.
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		} else if(m_SANDataSource.getResourceType( ) == 1
				  || m_SANDataSource.getResourceType( ) == 10) {
			lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName_text );
		} else if(m_SANDataSource.getResourceType( ) == 3) {
			lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName4Replica_text );
		} else {
			lblSANDeviceNameTag.setText( 
					CommonWizardStr.lblSANDeviceNameTagSANName4CopyManager_text );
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
    	// Only forward entry reloads the labels and the table; going back keeps the earlier rows
    	// and selection. In both directions Next is afterwards enabled only when the table is
    	// non-empty.
    	if( !bBackward )
    	{
    		XVirtualDev m_XSANDevice = 
    			 	 m_SANDataSource.getXSANDevice();

    		// With no device, the device label is left unchanged from its previous state.
    		if( m_XSANDevice != null )
    		{
	    		// Library-group devices show the name plus the group count wrapped in two fixed
	    		// texts, in the library colour. A count of 2 yields the name + Library_Info_1_text
	    		// + "2" + Library_Info_2_text.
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
			// The client label is filled whether or not a device exists.
			String strClientName = m_SANDataSource.getSelectedFCClient();
    		lblSANClientName.setText(strClientName);

    		loadAvailFCTargets();
    		
            // The swatches are recreated on each forward entry against the panel's current
            // background colour.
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
		return "SelFCTargetPanel";
	}

	/**
	 * Gets name of the previous panel.
	 * @return String.
	 */
	public String goBack(  ) 
	{
		// Make a decision among 3 possible paths.
		if( m_SANDataSource.getFCAssignType( ) == 1 )
		{
			// Assignment type 1 returns to initiator selection when more initiators exist, and
			// otherwise to client selection. Any other type returns to the assign-type page.
			if( m_SANDataSource.hasMoreInitiators( ) ) {
				return "SelFCInitiatorPanel";
			}
			else {
				return "SelFCClientPanel";
			}
		}
		else {
			return "SelFCAssignTypePanel";
		}
	}
	
	/**
	 * Gets name of the next panel.
	 * @return String 
	 */    
	public String goNext(  ) 
	{
		// The target is stored before moving on; unlike the initiator page, the next page does not
		// depend on any condition.
		setSelectedFCTarget(  ) ;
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
	 * Set currently selected FC Target.
	 */
	private void setSelectedFCTarget(  ) 
	{
		// With no selected row, the first row is used. loadAvailFCTargets selects row 0 whenever
		// rows exist, and Next is enabled only when the table has rows.
		int nRow = tableFC.getSelectedRow(  ) ;
		if( nRow < 0 ) {
			nRow = 0;
		}
		// The WWPN is read from the row through the column index looked up by its header key. The
		// cast to String matches the column type declared in the constructor.
		String strTargetWWPN = 
			(String)tableFC.getValueExAt(nRow, 
				tableFC.getColumnIndex(CommonWizardStr.FCColumn_TargetWWPN));

		m_SANDataSource.selectFCTarget( strTargetWWPN ) ;
	}

	/*
	 * Loads an array of available FC Targets.
	 */
	private void loadAvailFCTargets(  ) 
	{
		// Get a list of FC targets from SANDataSource.
		Vector tableRows = m_SANDataSource.getAvailFCTargets(  ) ;
		// A null result keeps the old rows. An empty one leaves zero rows and no selection, so
		// refreshData disables Next.
		if( tableRows != null )
		{
			tableFC.initDataTable( tableRows );
			if( tableFC.getRowCount(  ) > 0 ) {
				// The first row is selected up front so that pressing Next without clicking still
				// picks a target.
				tableFC.setRowSelectionInterval(0, 0);
			}
		}
	}

}
