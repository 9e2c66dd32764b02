/*
 * Builds and runs a wizard page, used when creating virtual tapes, that lists physical tape
 * libraries and lets the user either pick one for the new tapes or go on without one. The
 * constructor lays out the widgets one grid row at a time. init takes the CreateTapeDataSource
 * from the controller and sets the subtitle according to the virtual library's tape caching flag.
 * refreshData fills the table when moving forward and sets both checkboxes to match. goNext then
 * either passes the chosen library ID to the data source or resets its archive and caching
 * settings, and names the next page. init must run before refreshData, enableNext, goBack or
 * goNext, because all of them read m_dataSource or m_controller.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page for selecting a physical tape library while creating virtual tapes.
 */
public class SelPhysicalTapeLibPanel extends ActionPanel implements SupportContextHelp    
{
    /**
     * Shows the resource description from the data source; refreshData hides it when that text is
     * blank.
     */
    JTextArea txtAreaResourceInfo = new JTextArea();

    JLabel lblSubTitle = new JLabel();
    JLabel lblArchiveMode = new JLabel();
    
    JCheckBox chkboxSelectPLib = new JCheckBox();
    JCheckBox chkboxEjectToIESlot = new JCheckBox();
    /**
     * Stays null until the constructor builds the table with its five-column layout.
     */
    DataTable tablePhysicalLibs = null;
    JScrollPane spanePhysicalLibs = null;
    JTextArea txtAreaDesc = new JTextArea();
    JTextArea txtAreaDummy = new JTextArea();
    
    JLabel lblClickNext = new JLabel();

    // dataSource
    CreateTapeDataSource m_dataSource = null;
    ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
    /**
     * Holds its initial false while the constructor runs, and is set from the virtual library's
     * properties in init.
     */
    boolean tapeCachingEnabled = false;

    public SelPhysicalTapeLibPanel()
    {
        setPanelDefault();
        // Incremented after every add, so the components stack top to bottom in the order they are
        // added.
        int row = 0;

        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component fills the rest
        // of its row.
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                    8, 30, 2, 30), 0, 0));


        // The flag is still false here, so the plain subtitle is used; init replaces this text
        // once the data source is known.
        if (tapeCachingEnabled)
            lblSubTitle.setText(CreateResourceStr.lblSubTitleSelPLibTapeCaching_text);
        else
            lblSubTitle.setText(CreateResourceStr.lblSubTitleSelPLib_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                    8, 30, 0, 0), 0, 4));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        chkboxSelectPLib.setText(CreateResourceStr.chkboxSelectPLib);
        chkboxSelectPLib.setFont(getInfoFont());
        chkboxSelectPLib.setForeground(getInfoColor());
        add(chkboxSelectPLib, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                    4, 55, 0, 0), 0, 4));
        // Only a starting state; refreshData sets this checkbox again from the loaded table.
        chkboxSelectPLib.setSelected(true);

        WizardUtil.setTextAreaProperties(txtAreaDesc, "", getInstructionFont(), getInstructionColor());
        add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                2, 55, 2, 30), 0, 0));

       	chkboxEjectToIESlot.setText( CreateResourceStr.chkboxEjectToIESlot );
       	chkboxEjectToIESlot.setFont( getInfoFont() );
       	chkboxEjectToIESlot.setForeground( getInfoColor() );    
       	// Starts selected; refreshData replaces this with the data source's saved auto-eject
       	// setting.
       	chkboxEjectToIESlot.setSelected( true );
        add(chkboxEjectToIESlot, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                    4, 55, 0, 0), 0, 4));
         
        DataTableColumns columnsPhysicalLibs = new DataTableColumns();
        
        // Physical Tape Library objects
        columnsPhysicalLibs.addColumn( CommonWizardStr.PhysicalTapeLibColumn_PLib_Name, String.class, 0, 120, 120);
        columnsPhysicalLibs.addColumn( CommonWizardStr.PhysicalTapeLibColumn_PLib_Vendor, String.class, 0, 80, 80);
        columnsPhysicalLibs.addColumn( CommonWizardStr.PhysicalTapeLibColumn_PLib_Product, String.class, 0, 80, 80);
        columnsPhysicalLibs.addColumn( CommonWizardStr.PhysicalTapeLibColumn_PLib_Revision, String.class, 0, 40, 40);

        // Tape Library ID
        columnsPhysicalLibs.addColumn( CommonWizardStr.PhysicalTapeLibColumn_PLib_ID, String.class, 0, 40, 40);

        // Five columns are added and four are shown, which hides the ID column because it was
        // added last; goNext still reads it by header name.
        columnsPhysicalLibs.setVisibleColumns( columnsPhysicalLibs.getColumnCount() -1);
        DataTableInfo tableInfoPhysicalLibs = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalLibs,
                0);

        tablePhysicalLibs = new DataTable(tableInfoPhysicalLibs);
        tablePhysicalLibs.setBorder(bevelBorderLowered);

        spanePhysicalLibs = new JScrollPane(tablePhysicalLibs);
        add(spanePhysicalLibs, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                    8, 30, 0, 30), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                    8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
        // The listener is attached to the library checkbox only and just swaps the description
        // text between the with-archive and without-archive messages.
        panelAction lpanelAction = new panelAction();
        chkboxSelectPLib.addActionListener(lpanelAction);              
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CreateResourceStr.lblHeadingSelPLib_text;
    }

    public String getSubHeading()
    {
        return CreateResourceStr.lblSubHeadingSelPLib_text;
    }

    public String getIconName()
    {
        return "PhysicalDevices.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // The controller's data source must be a CreateTapeDataSource, or this cast throws.
        m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
        
        // Must come before refreshData, which decides whether to touch the eject checkbox by
        // checking isVisible.
        chkboxEjectToIESlot.setVisible( m_dataSource.supportAutoArchiveEject() );
        
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());

        String subTitle = CreateResourceStr.lblSubTitleSelPLib_text;
        // With no virtual library or no properties, tapeCachingEnabled keeps its previous value.
        XVirtualDev xvtl = m_dataSource.getVLib();        
		if (xvtl != null) {
			XTapeLibraryProperties xtlp = xvtl.getTapeLibraryProperties();
			if (xtlp != null) {
				tapeCachingEnabled = xtlp.getTapeCachingEnabled();							
			}
		}		
        
        if (tapeCachingEnabled)
            subTitle = CreateResourceStr.lblSubTitleSelPLibTapeCaching_text;
        			
        // The chosen subtitle template is filled with the data source's archive mode info through
        // Util.formatMessage.
        lblSubTitle.setText(Util.formatMessage(subTitle, m_dataSource.getArchiveModeInfo(), "\t"));	
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        // refresh resource info
        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
        // Whitespace-only descriptions count as empty, so the area takes no space.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
                      
        // Moving backward never reloads, and the table is loaded only while it is empty, so a
        // selection the user made survives later visits.
        if (!bBackward )
        {
            // display physical tape libraries  
            if ( tablePhysicalLibs.getRowCount() == 0 )
            {
            	Vector tableRows = m_dataSource.getAvailPLibs();
            	
            	if ( tableRows != null )
            		tablePhysicalLibs.initDataTable( tableRows );
            	
            	// A null result or an empty list both end here: the checkbox is cleared and
            	// disabled, so Next stays enabled and goNext takes the no-library branch.
            	if ( tablePhysicalLibs.getRowCount() == 0 )
            	{
            		chkboxSelectPLib.setSelected( false );
                    chkboxSelectPLib.setEnabled( false );             
                    
                    // The eject option shows the saved setting but is locked, because no library
                    // exists to eject to.
                    if ( chkboxEjectToIESlot.isVisible() )
                    {
                    	chkboxEjectToIESlot.setSelected( m_dataSource.getAutoEjectToIESlot() );
                        chkboxEjectToIESlot.setEnabled( false );    
                    }
                    
    				if (tapeCachingEnabled)
    					txtAreaDesc.setText( CreateResourceStr.NoPLibsTapeCaching_text);
    				else    
    					txtAreaDesc.setText( CreateResourceStr.NoPLibs_text);
           	
            	}
            	else
            	{
            		chkboxSelectPLib.setSelected( true );
                    
            		// Selecting the first row up front keeps enableNext from disabling Next right
            		// after loading.
            		tablePhysicalLibs.setRowSelectionInterval( 0, 0 );
                    
                    if ( chkboxEjectToIESlot.isVisible() )
                    {
                    	chkboxEjectToIESlot.setSelected( m_dataSource.getAutoEjectToIESlot() );
                        chkboxEjectToIESlot.setEnabled( true);                 
                    }
            	
                    txtAreaDesc.setText( CreateResourceStr.CreateVTapesWithAutoArchiveOption );
            	}
            }          
        }
            
        // Runs on every refresh in both directions, so the Next button follows the current
        // checkbox and row state.
        enableNext();
    }
    
    void  enableNext()
    {
        boolean isEnabled = true;
            
        // Next is blocked only in one case: a library is requested but none is picked. For
        // example, a selected checkbox and getSelectedRow() of -1 give false.
        if ( chkboxSelectPLib.isSelected() && tablePhysicalLibs.getSelectedRow() < 0 )
            isEnabled = false;
        
        m_controller.getWizardDialog().enableNext( isEnabled );            
    }

    public String getName()
    {
        return "SelPhysicalTapeLibPanel";
    }

    public String goBack()
    {
        // skip when custom mode is selected
        if (m_dataSource.isCustomMode())
        {
            return "SelCreateMethodPanel";
        }

        if (m_dataSource.isApplyingResourcePolicy())
            return "SelResourcePolicyPanel";

        return "SelPhysicalResourcesPanel";
    }

    public String goNext()
    {
        // Both tests are needed: an empty table leaves the checkbox disabled, and that case must
        // take the else branch.
        if ( chkboxSelectPLib.isEnabled() && chkboxSelectPLib.isSelected() )
        {
            int nSelectedRow  = tablePhysicalLibs.getSelectedRow();
        	// Reads the library ID from the hidden ID column, finding its index by header name,
        	// for the selected row.
        	Integer PLibID = (Integer) tablePhysicalLibs.getValueExAt( nSelectedRow, 
        		tablePhysicalLibs.getColumnIndex( CommonWizardStr.PhysicalTapeLibColumn_PLib_ID) );
        	
        	// If the data source rejects the library, the method returns null instead of a page
        	// name.
        	if ( m_dataSource.setSelectedPLib( m_controller.getWizardDialog(), PLibID, chkboxEjectToIESlot.isSelected() ))
        		return "SelPhysicalTapePanel";
        	else
        		return null;
        }
        else
        {      
        	// Without a library, the data source drops the auto-archive and tape caching options,
        	// allows the tape count to be edited again, restores the maximum count and sets the
        	// default count to 1.
        	m_dataSource.setIsProcessingAutoArchiveOption(false);		
		    m_dataSource.setIsProcessingTapeCachingOption(false);
		    m_dataSource.setCanModifyCount(true);
		    m_dataSource.restoreMaxCount();
		    m_dataSource.setDefaultCount(1);
		    
	        // skip when custom mode is selected
	        if (m_dataSource.isCustomMode())
	        {
	            return "SelPhysicalSegmentPanel";
	        }
	        
	        // Outside custom mode, the next page is the batch-mode page when advanced mode is
	        // supported, otherwise the tape-count page.
	        if (m_dataSource.isAdvancedModeSupported())
	        	return "InputBatchModeInfoPanel";      
	     
	        return "InputResourcesNumPanel";
        }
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
     * Contextual help for this dialog.
     */
    public String contextHelpURL() 
    {
        // Joins the help directory, the VTL help file and a fixed anchor for this page.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1076922";
    }

    /**
     * Keeps the description text in step with the library checkbox when the user toggles it.
     */
    class panelAction implements ActionListener
	{		
		public void actionPerformed(ActionEvent ae)
		{		
			if (  chkboxSelectPLib.isSelected() )
				txtAreaDesc.setText( CreateResourceStr.CreateVTapesWithAutoArchiveOption );
			else 
				txtAreaDesc.setText( CreateResourceStr.CreateVTapesWithoutAutoArchiveOption );
		}
	}
}
