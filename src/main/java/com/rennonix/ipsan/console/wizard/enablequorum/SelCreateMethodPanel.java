/*
 * Wizard panel where the user picks Express or Custom creation of the quorum storage, with Express
 * selected by default. `goNext` passes the chosen action command to `setConfigMode`. Express calls
 * `configureVirtualDevice` at once and moves to `EnableQuorumPanel`, or stays here showing the
 * data source's last error. Custom calls `setExpressConfigOff` and moves on to physical segment
 * selection. Returning to this panel reloads the available physical devices. Read-only
 * word-wrapped text areas under each button describe the two choices.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelCreateMethodPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();
	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();
	JLabel lblTotalAvailableSizeTag = new JLabel();
	JLabel lblSizeTag = new JLabel();
	
	ButtonGroup grpSANResMethods = new ButtonGroup();	
    ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
    
    
	/**
	 * Set in `init`; `goNext` and `refreshData` rely on it.
	 */
	EnableQuorumDataSource m_dataSource = null;
	
	public SelCreateMethodPanel()
	{
		String strTag = "";
	
		setPanelDefault();
		
        int row=0;

        lblSubTitle.setText( CommonWizardStr.lblSubTitleSelCreateMethod_text );
        add( lblSubTitle, 
       		 new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0,
            					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0) );
        lblSubTitle.setForeground( getInstructionColor() );
		lblSubTitle.setFont(getInstructionFont());                      
        lblSubTitle.setOpaque(false); 
        
        rbtnCustom.setText( CommonWizardStr.rbtnCustom_text );
        // The action commands "Custom" and "Express" are the exact strings `goNext` compares and
        // passes to `setConfigMode`, so changes here must match there.
        rbtnCustom.setActionCommand( "Custom" );
        add( rbtnCustom, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0) );
        rbtnCustom.setOpaque(false); 
        rbtnCustom.setForeground( getInfoColor() );
        rbtnCustom.setFont(getInfoFont());                      
        
        setTextAreaProperties(txtAreaCustom, CommonWizardStr.txtAreaCustom4Quorum_Text);
        add( txtAreaCustom, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0 ) );
        
        rbtnExpress.setText( CommonWizardStr.rbtnExpress_text );
        rbtnExpress.setActionCommand( "Express" );
        add( rbtnExpress, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0) );
        rbtnExpress.setOpaque(false); 
        rbtnExpress.setForeground( getInfoColor() );
        rbtnExpress.setFont(getInfoFont());                      

        setTextAreaProperties(txtAreaExpress, CommonWizardStr.txtAreaExpress4Quorum_Text);
        add( txtAreaExpress, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0 ) );

        lblClickNext.setText( BaseStr.getString("lblClickNext_text") );
        add( lblClickNext, new GridBagConstraints(0, row++, 8, 1, 0.0, 1.0,
												GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0 ), 0, 8 ) );
        lblClickNext.setForeground( getInfoColor() );
		lblClickNext.setFont(getInstructionFont());                      

		// The group keeps the two choices exclusive; selecting Express here means `getSelection`
		// is not null on first display.
		grpSANResMethods.add( rbtnExpress );
		grpSANResMethods.add( rbtnCustom );
		
		rbtnExpress.setSelected(true);
	}
		
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelCreateMethod_text;
	}

	public String getSubHeading()
	{
	    return CommonWizardStr.lblSubHeadingSelCreateMethod_text;
	}
	
	public String getIconName()
	{
	    return "SelSANResMethod.gif";
	}
			
	public void init(final WizardController theController)
	{
		super.init(theController);

		m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		
		// when coming back to this panel, reload the available physical devices
		if ( bBackward )
			m_dataSource.loadAvailPDs();
	}
	
	public String getName()
	{
	    return "SelCreateMethodPanel";
	}
	
	public String goBack()
	{
		return "SelectQuorumStoragePanel";
	}
	
	/**
	 * Returns the next panel's name, or null to stay here when nothing is selected, the command is
	 * unknown, or Express configuration fails.
	 */
	public String goNext()
	{
		ButtonModel bm = grpSANResMethods.getSelection();
		if ( bm != null )
		{
			String strCommand = bm.getActionCommand();
			
			m_dataSource.setConfigMode(strCommand);
			
			if ( strCommand.equals("Express") )
			{
				// A nonzero return is treated as failure, and the message comes from
				// `getLastErrorMessage` under the wizard dialog's title.
				int ret = m_dataSource.configureVirtualDevice();
				
				if (ret != 0)
				{
					JOptionPane.showMessageDialog( this, m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
					return null;
				}
				
				return "EnableQuorumPanel";
			}
			else if ( strCommand.equals("Custom") )
			{
				// Custom turns express configuration off before the user picks a segment by hand.
				m_dataSource.setExpressConfigOff();
				return "SelPhysicalSegmentPanel";
			}
		}
		
		return null;
	}
	
	public String getText4Back()
	{
	    return BaseStr.getString("btnBack_text");
	}
	
	public String getText4Next()
	{
	    return BaseStr.getString("btnNext_text");
	}
	
	public String getText4Final()
	{
	    return BaseStr.getString("btnCancel_text");
	}
	
	/**
	 * Makes the text area read-only and disabled. Its disabled text color equals the instruction
	 * color, so it still reads as normal text, and its selection colors match the background and
	 * text, so a selection is not visible. Lines wrap at word boundaries.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
	        txtArea.setFont( getInstructionFont() );
	        txtArea.setText( strText );
	        txtArea.setForeground( getInstructionColor() );
	        txtArea.setEditable(false);
	        txtArea.setOpaque(false); 
	        txtArea.setDisabledTextColor(getInstructionColor());
	        txtArea.setEnabled(false);
	        txtArea.setSelectionColor(getBackground() );
	        txtArea.setSelectedTextColor(getInstructionColor());
	        txtArea.setLineWrap(true);
	        txtArea.setWrapStyleWord(true);
	}
}
