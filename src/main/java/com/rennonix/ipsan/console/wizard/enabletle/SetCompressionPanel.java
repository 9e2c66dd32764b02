/*
 * A wizard page with one checkbox for TLE compression, whose value is stored in
 * EnableTLEDataSource. refreshData loads the checkbox from the data source, and both Back and Next
 * write it back before leaving, so the choice survives moving in either direction. Next leads to
 * the tape-caching policy page when the host has tape caching enabled, and otherwise straight to
 * creation. Back returns to whichever panel could have led here.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.xmlnode.SANHost;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SetCompressionPanel extends ActionPanel implements SupportContextHelp {
    static final int ICON_WIDTH         = 8;
    static final int ICON_HEIGHT        = 8;
 
	JCheckBox   chkCompression    = new JCheckBox();
    JTextArea   txtAreaCompression = new JTextArea();
    JLabel      lblClickNext       = new JLabel();
    JLabel      lblSubTitle      = new JLabel();
    
    EnableTLEDataSource m_dataSource = null;
    
	public SetCompressionPanel() {
		setPanelDefault();
		int row = 0 ;
		lblSubTitle.setText(CreateResourceStr.setCompressionSubHeading);		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each row spans to the end of the
		// grid, and row++ stacks the rows top to bottom.
		add(lblSubTitle,	new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());	
		
		chkCompression.setForeground(getTagColor());
		chkCompression.setFont(getTagFont());
		chkCompression.setText(CreateResourceStr.chkCompressionText);
		
		add(chkCompression, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0, 0));                          
	
        WizardUtil.setTextAreaProperties(txtAreaCompression,   CreateResourceStr.compressionDesc,   getInstructionFont(), getInstructionColor());	
 
        // The BOTH fill and a deeper left inset indent the description under the checkbox text.
        add(txtAreaCompression,            new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,45,0,10),0,0) ) ;       
        
        lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
        // This is the only non-zero vertical weight, so extra height goes to this row and the
        // SOUTHWEST anchor keeps the label at the bottom. ICON_HEIGHT adds internal vertical
        // padding.
        add(lblClickNext,	new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,    new Insets(5,30,3,0),0,ICON_HEIGHT));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
  }
	/**
	  @return boolean whether the panel has headers like a title, header icon
	*/ 
	public boolean hasHeader() {
		return true;
	}

	/**
	  @return String title of the panel
	*/
	public String getHeading() {
		// Uses the same string as the subtitle label, so the heading and subtitle read alike.
		return CreateResourceStr.setCompressionSubHeading;
	}
	
	public String getSubHeading() {
		return "";
	}


	public String getIconName() {
		return "CreateSANDevice.gif";
	}

		
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (EnableTLEDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// Reloads from the data source so that returning to the page shows the stored choice
		// rather than whatever the box held before.
		if(m_dataSource.getCompression())
			chkCompression.setSelected(true);
		else
			chkCompression.setSelected(false);		
	}

	/**
	 * This name is the key that other panels' goNext and goBack return to reach this page.
	 */
	public String getName() {
		return "SetCompressionPanel";
	}

	public String goBack() {
        // Saved first so the choice is kept even when leaving backward.
        updateDataSource();
        // Express configuration takes precedence over 64K tape support; with neither, the
        // disk-segment panel is the predecessor.
        if ( m_dataSource.isExpressConfig() )
            return "SelCreateMethodPanel";
        if ( m_dataSource.is64KTapeSupport() )
            return "SelPhysicalSegment64Panel";
        return "ConfigureDiskSegmentPanel";
    }

	public String goNext() {		
		updateDataSource();	
		SANHost sanHost = m_dataSource.getGuiSANBridge().getHost();
		// Must agree with CreateTLEResourcePanel.goBack, which uses the same host check to return
		// either here or through the caching-policy page.
		if(sanHost.isTapeCachingEnabled())
			return "SetTapeCachingPolicyPanel";					
		else
		return "CreateResourcePanel";
	}

	 /**
	  @return Text on back button of the panel if not default
	 */
	public String getText4Back(){
            return WizardBaseStr.btnBack_text;
	}

	public String getText4Next(){
            return WizardBaseStr.btnNext_text;
	}

	public String getText4Final(){
            return WizardBaseStr.btnCancel_text;
	}
			    
	public void updateDataSource() {
		m_dataSource.setCompression(chkCompression.isSelected());
	}

	public boolean validateDataSource() {
		// no validation that is needed to be done
		return true;
	}

	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
		+ Global.vtlHelpFile + "#1076795";
	}	
}
