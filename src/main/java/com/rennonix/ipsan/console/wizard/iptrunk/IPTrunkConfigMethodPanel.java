/*
 * Lets the user choose between custom and express trunk setup, with a load-balance checkbox and,
 * for express only, a default gateway. refreshData copies the mode, the load-balance flag and the
 * gateway from the shared IPTrunkConfigDataSource into the controls. The inner listener keeps the
 * gateway field enabled only while Express is chosen. goNext validates the gateway, writes the
 * choices back through setConfigMode and then names the next panel: CreateIPTrunkConfigPanel for
 * Express, SelGroupAdapterPanel for Custom. The data source is fetched in init, so init must come
 * before the other wizard calls.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class IPTrunkConfigMethodPanel extends ActionPanel
{
	static final int DEFAULT_ALLOC_SIZE=100;

	JLabel		    lblSubTitle = new JLabel();
	JLabel		    lblClickNext = new JLabel();
	JCheckBox	    chkboxLoadBalance = new JCheckBox();
	JTextArea		txtAreaLoadBalance = new JTextArea();
	JPanel	     	panelMethods = new JPanel();
	/**
	 * Makes the two radio buttons mutually exclusive; neither is selected until refreshData picks
	 * one, so getSelection can return null before that.
	 */
	ButtonGroup	    grpConfigzModes = new ButtonGroup();
	JRadioButton    rbtnCustom = new JRadioButton();
	JTextArea       txtAreaCustom = new JTextArea();
	JRadioButton    rbtnExpress = new JRadioButton();
	JTextArea       txtAreaExpress = new JTextArea();
	JLabel		    lblDefaultGatewayTag = new JLabel();
	IPTextField 	txtFldDefaultGateway = new IPTextField(16, 
														IPTrunkConfigWizardStr.lblDefaultGatewayTag_text);
    ImageIcon 	    iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	IPTrunkConfigDataSource m_dataSource = null;

	public IPTrunkConfigMethodPanel()
	{
		String strTag = "";
		setPanelDefault();
		int row = 0;
		
		lblSubTitle.setText(IPTrunkConfigWizardStr.lblSubTitleConfigMethod_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
    													GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
    													new Insets(6, 30, 0,0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
        chkboxLoadBalance.setText(IPTrunkConfigWizardStr.chkboxLoadBalance_text);
        chkboxLoadBalance.setSelected(true);
        chkboxLoadBalance.setFont(getInfoFont());
        chkboxLoadBalance.setForeground(getInfoColor());
        add(chkboxLoadBalance, new GridBagConstraints(0,row++, 0,1, 1.0, 0.0, 
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,40,0,0), 0,2));
		WizardUtil.setTextAreaProperties(txtAreaLoadBalance, IPTrunkConfigWizardStr.txtAreaLoadBalance_Text, 
										 getInstructionFont(), getInstructionColor());
	    add(txtAreaLoadBalance, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
	    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
	    		new Insets(0, 55, 0, 10),0, 0));

		panelMethods.setLayout( new GridBagLayout() );
		panelMethods.setBorder( new TitledBorder( etchedBorderLowered,
										        IPTrunkConfigWizardStr.ConfigMethod_text ) );
		// Only the methods box has vertical weight, so it absorbs extra height; a grid width of 0
		// (REMAINDER) makes it span the full row.
		add(panelMethods, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
									GridBagConstraints.BOTH, new Insets(4,30,10,30), 0, 0));
		int row2=0;

		/* Custom configuration option */
		rbtnCustom.setText(IPTrunkConfigWizardStr.rbtnCustom_text);
		// goNext compares against these action command strings and passes them to setConfigMode,
		// and refreshData expects the same "Express" text from getConfigModeStr, so all of them
		// must stay in step.
		rbtnCustom.setActionCommand("Custom");
		panelMethods.add(rbtnCustom, new GridBagConstraints(0, row2++, 0, 1, 
							1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
							new Insets(4, 10,0,0), 0, 0));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());
    	        	
        WizardUtil.setTextAreaProperties(txtAreaCustom, IPTrunkConfigWizardStr.txtAreaCustom_Text,
                   	 					 getInstructionFont(), getInstructionColor());
		panelMethods.add(txtAreaCustom, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, 
		         			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		         			new Insets(2, 25, 0, 10),0, 0));


		/* Express configuration option */
		rbtnExpress.setText(IPTrunkConfigWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand("Express");
		panelMethods.add(rbtnExpress, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(2, 10,0,0), 0, 0));		
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());
    	        	
        WizardUtil.setTextAreaProperties(txtAreaExpress, IPTrunkConfigWizardStr.txtAreaExpress_Text,
                   	 					 getInstructionFont(), getInstructionColor());
		panelMethods.add(txtAreaExpress, new GridBagConstraints(0, row2++, 0, 1,1.0, 0.0, 
		         			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		         			new Insets(2, 25, 0, 10),0, 0));

		// default gateway 
		lblDefaultGatewayTag.setText(IPTrunkConfigWizardStr.lblDefaultGatewayTag_text);

		// The label sits in column 0 with width 1 and the field sits in column 1 with REMAINDER
		// width, which puts them side by side on one row; row2 advances only after the field is
		// added.
		panelMethods.add(lblDefaultGatewayTag, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 25, 10, 0), 0, 6));
		lblDefaultGatewayTag.setForeground(getInstructionColor());
        lblDefaultGatewayTag.setFont(getInstructionFont());

		txtFldDefaultGateway.setBorder(bevelBorderLowered);
		txtFldDefaultGateway.setText("");

		// An ipadx of 50 adds 50 pixels to the field's preferred width.
		panelMethods.add(txtFldDefaultGateway, new GridBagConstraints(1, row2++, 0, 1, 0.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 10, 0),50, 0));
		grpConfigzModes.add(rbtnExpress);
		grpConfigzModes.add(rbtnCustom);
	
		panelAction listener = new panelAction();
		rbtnExpress.addActionListener(listener);
		rbtnCustom.addActionListener(listener);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return IPTrunkConfigWizardStr.lblHeadingConfigMethod_text;
	}

	public String getSubHeading()
	{
		return IPTrunkConfigWizardStr.lblSubHeadingConfigMethod_text;
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init( WizardController theController )
	{
	  	super.init(theController);
	  	m_dataSource = (IPTrunkConfigDataSource)m_controller.getDataSource();
	}

	public void refreshData( boolean bBackward )
	{
		super.refreshData(bBackward);
		// When bBackward is true, the controls keep their current state and are not reloaded from
		// the data source.
		if(bBackward == true)
			return;

		chkboxLoadBalance.setSelected(m_dataSource.getLoadBalance());
		txtFldDefaultGateway.setText(m_dataSource.getDefaultGateway());
		// Any mode string other than "Express", including an empty one, selects Custom and
		// disables the gateway field.
		if (m_dataSource.getConfigModeStr().equals("Express") == true)
		{
			rbtnExpress.setSelected(true);
			

			txtFldDefaultGateway.setEnabled(true);
			txtFldDefaultGateway.requestFocus();
		}
		else
		{
			rbtnCustom.setSelected(true);
			txtFldDefaultGateway.setEnabled(false);
		}
		
	}

	public String getName()
	{
		return "IPTrunkConfigMethodPanel";
	}

	public String goBack()
	{
		return "IPTrunkConfigWelcomePanel";
	}

	public String goNext()
	{
		// Returns null whenever no next panel can be named: no mode is selected, the gateway fails
		// validation, or setConfigMode rejects the express settings.
		ButtonModel bm = grpConfigzModes.getSelection();
		if (bm != null)
		{
			String strCommand = bm.getActionCommand();
			if (strCommand.equals("Express") == true)
			{
				String strGW = txtFldDefaultGateway.getText().trim();
				if (strGW.length() == 0 || strGW.equals("...") || strGW.equals("0.0.0.0"))
				    ;
			    else if (!m_dataSource.validateDefaultGateway(m_controller.getWizardDialog(), strGW))
                {
                    txtFldDefaultGateway.requestFocus();
                    return null;
                }

				// setConfigMode receives the field text as typed rather than the trimmed strGW; a
				// false result returns null, so no next panel is named.
				if (!m_dataSource.setConfigMode(m_controller.getWizardDialog(), strCommand,
				                                chkboxLoadBalance.isSelected(), txtFldDefaultGateway.getText()))
                    return null;
				return "CreateIPTrunkConfigPanel";
			}
  
			else
			if (strCommand.equals("Custom") == true)
			{
				// Custom always passes an empty gateway and then moves on to SelGroupAdapterPanel.
				m_dataSource.setConfigMode(m_controller.getWizardDialog(), strCommand,
                                            chkboxLoadBalance.isSelected(), "");
				return "SelGroupAdapterPanel";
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
	 * Runs on the Swing event dispatch thread for each radio click. It only toggles the gateway
	 * field; the data source is updated only in goNext.
	 */
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if(object == rbtnCustom)
			{
				txtFldDefaultGateway.setEnabled(false);
			}
			else if(object == rbtnExpress)
			{	
				txtFldDefaultGateway.setEnabled(true);
				txtFldDefaultGateway.requestFocus();
			}
		}
	}
} /* end of class IPTrunkConfigMethodPanel */
