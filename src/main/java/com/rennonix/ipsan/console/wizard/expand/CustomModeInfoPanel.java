/*
 * Custom-mode overview page that lists up to four resources to be expanded and highlights the one
 * about to be configured. init fills the labels from the data source once and hides the ones with
 * no entry. refreshData resets every visible label to the normal style, then marks the data
 * source's current resource with the selection font, color and icon. goBack rewinds the data
 * source by one resource before choosing the previous page, and goNext picks the segment selection
 * page or the configure page from the current resource's kind.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CustomModeInfoPanel extends ActionPanel 
{
    static final int DEFAULT_MARGIN_ = 20;
	
	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	
	JTextArea txtAreaOptions = new JTextArea();
	JLabel lblClickNext = new JLabel();	
	JTextArea txtArea = new JTextArea();
    JPanel panelOptions = null;
	/**
	 * Fixed set of four labels, so the data source must supply at most four resource entries and a
	 * current resource index from 0 to 3.
	 */
	JLabel[] lblResources = {new JLabel(), new JLabel(), new JLabel(), new JLabel()};
    
	ExpandResourceDataSource m_dataSource = null;
	
	public CustomModeInfoPanel () 
    {    
        int row = 0;
        
        setPanelDefault();          	
        
        // add the resource information text
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
        												GridBagConstraints.WEST,
        												GridBagConstraints.HORIZONTAL,
        												new Insets(8, 30, 2, 30), 0, 0));
               
        // add the sub-title
        lblSubTitle.setText(ExpandResourceStr.lblSubTitleCustomModeOption_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(2, 30, 4, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        
        WizardUtil.setTextAreaProperties(txtAreaOptions, "", getNoteFont(), getNoteColor());
  
        add(txtAreaOptions, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(0, 55, 2, 30), 0, 0));
       
        // getInsets is overridden to give a fixed 6-pixel top inset and no side insets, in place
        // of the insets the etched border would report.
        panelOptions = new JPanel() 
                {
                    public Insets getInsets () 
                    {
                        return (new Insets(6, 0, 0, 0));
                    }
                 };
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        panelOptions.setBorder(etchedBorderLowered);
        add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
												GridBagConstraints.WEST,
												GridBagConstraints.BOTH,
												new Insets(6, 30, 0, 30), 0, 0));
        
        int row2 = 0;
        JTextArea txtAreaPadding = new JTextArea();        
        // Adds each resource label on its own row inside the bordered panel; the first label gets
        // an 8-pixel top inset and the others 4.
        for (int i=0; i < 4; i++)
        {
            lblResources[i].setForeground(getInstructionColor());
            lblResources[i].setFont(getInstructionFont());
            lblResources[i].setOpaque(false);
            panelOptions.add(lblResources[i], new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0,
	                													GridBagConstraints.WEST,
	                													GridBagConstraints.HORIZONTAL,
	                													new Insets((i==0?8:4), 30, 0, 10), 0, 0));
            WizardUtil.setTextAreaProperties(txtAreaPadding, "", getInfoFont(), getInfoColor());
            panelOptions.add(txtAreaPadding, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0,
                                                                 	GridBagConstraints.WEST,
                                                                 	GridBagConstraints.BOTH,
                                                                 	new Insets(2, 20, 2, 20), 0, 0));
        }        
                        
        lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
												GridBagConstraints.SOUTHWEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());        
	}

	/**
	 * this panel has a header
	 */
	public boolean hasHeader ()
	{
	    return true;
	}

    /**
     * get the text used for heading
     */
    public String getHeading ()
	{
	    // When called before init there is no data source, so the raw heading text is returned
	    // without formatting.
	    return ((m_dataSource == null)?ExpandResourceStr.lblHeadingCustomModeOption_text:
	    	Util.formatMessage(ExpandResourceStr.lblHeadingCustomModeOption_text, 
	    						m_dataSource.getCurrentResourceDesc(), "\t"));
	}

    /**
     * get the text used for sub-heading
     */
	public String getSubHeading ()
	{
	    return ExpandResourceStr.lblSubHeadingCustomModeOption_text;
	}
	
	public String getIconName ()
	{
	    return "SelSANResMethod.gif";
	}
	
	/**
     * initialize the panel with the give wizard controller
     */
    public void init (WizardController theController)
    {
        super.init(theController);
        
        m_dataSource = (ExpandResourceDataSource) m_controller.getDataSource();
        
        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());

        // Replaces the constructor's placeholder subtitle with the message formatted for the
        // resource type.
        lblSubTitle.setText(Util.formatMessage(ExpandResourceStr.lblSubTitleCustomModeOption_text, 
        				m_dataSource.getResourceTypeStr(), "\t"));        
        
        txtAreaOptions.setText(m_dataSource.getResouceOptionDesc());
        // The options description is hidden when it is empty or only whitespace, so it leaves no
        // blank gap above the list.
        txtAreaOptions.setVisible((txtAreaOptions.getText().trim().length() > 0));
 
        String[] strResInfo = m_dataSource.getCustomModeExpasionInfo();
        for (int i=0; i < strResInfo.length; i++)
        {
            lblResources[i].setText(strResInfo[i]);
            // Widens the space between icon and text by 4 pixels from its current value, leaving
            // room for the marker icons set in refreshData.
            lblResources[i].setIconTextGap(lblResources[i].getIconTextGap() + 4);
        }
        // Labels beyond the supplied entries are hidden; with 2 entries, labels 2 and 3 are
        // hidden, and refreshData skips them because it only styles visible labels.
        if (strResInfo.length < 4)
        {
            for (int i=strResInfo.length; i < 4; i++)
                lblResources[i].setVisible(false);
        }            
    }        

	/**
	 * set the content of the panel
	 */
	public void refreshData (boolean bBackward)
	{
        super.refreshData(bBackward);
        
        lblSubTitle.setIcon(SANResourceUtil.getResourceIcon(m_dataSource.getResourceType()));
        
        // Every visible label is first reset to the normal style, so a resource highlighted on an
        // earlier visit loses its highlight when the current resource changes.
        for (int i=0; i < 4; i++)
        {
            if (lblResources[i].isVisible())
            {            
                lblResources[i].setForeground(getInstructionColor());
                lblResources[i].setFont(getInstructionFont());
                lblResources[i].setIcon(m_dataSource.getCustomModeNormalIcon(panelOptions));
            }
        }
        
        // With current resource 1, the second label gets the info font, the selection color and
        // the selection icon while the others keep the normal icon.
        int nCurrRes = m_dataSource.getCurrentResource();
        lblResources[nCurrRes].setFont(getInfoFont());
        lblResources[nCurrRes].setForeground(
        								m_dataSource.getCustomModeSelectionColor());
        lblResources[nCurrRes].setIcon(m_dataSource.getCustomModeSelectionIcon(panelOptions));        
	}

    /**
     * get the name of this panel
     */
    public String getName ()
    {
        return "CustomModeInfoPanel";
    }
    
    /**
     * steps to do when click on Go Back 
     */
    public String goBack ()
    {    	
        // The first-resource test is read before rewindResource changes the current resource; for
        // the first resource Back leaves custom mode for method selection, otherwise
        // backupInSegementLevel decides whether to reopen the previous resource's segment page or
        // this overview.
        boolean isFirstResource = m_dataSource.isFirstResource();
        
        m_dataSource.rewindResource();
        
        if (!isFirstResource)
        {
            if (m_dataSource.backupInSegementLevel())
                return ("ConfigureDiskSegmentPanel");
            else
                return ("CustomModeInfoPanel");
        }
        else
            return ("SelExpandMethodPanel");
    }
    
    /**
     * steps to do when click on Next
     */
    public String goNext ()
    {
        // Resources that are neither SED nor full size go to segment selection first; SED and
        // full-size ones go straight to ConfigureDiskSegmentPanel, matching how that page's goBack
        // returns here.
        if (!m_dataSource.isCurrentResourceSED() && !m_dataSource.isCurrentResourceFullSize())
            return ("SelPhysicalSegmentPanel");   
        else
            return ("ConfigureDiskSegmentPanel"); 
    }
    
    public String getText4Back ()
    {
        return (WizardBaseStr.btnBack_text);
    }
    
    public String getText4Next ()
    {
        return (WizardBaseStr.btnNext_text);
    }
  
    public String getText4Final ()
    {
        return (WizardBaseStr.btnCancel_text);
    }    
}
