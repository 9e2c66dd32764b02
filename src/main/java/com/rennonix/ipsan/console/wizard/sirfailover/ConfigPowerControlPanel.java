/*
 * Wizard step that gathers the power-control address settings (IP address, netmask, gateway) and
 * login credentials for SIR failover, checks them, and stores them in the wizard's shared data
 * source. The constructor builds the grid layout once. init must run before refreshData or goNext,
 * because both read the data source it fetches from the controller. On forward entry, refreshData
 * fills the description text with the group members and the failover bridge. goNext checks the
 * fields in screen order and stays on the panel at the first bad one; it writes values only when
 * every check passes.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ConfigPowerControlPanel extends ActionPanel 
{
	// data source
	
	/**
	 * m_DataSource data source for the SIR failover wizard
	 */
	EnableSIRFailoverDataSource m_DataSource = null;
	
	/**
	 * Read-only description area; its text is set in refreshData each time the panel is entered
	 * going forward.
	 */
	JTextArea txtTitle = new JTextArea();
	
	/**
	 * Address fields whose getIP values are validated and then copied into the data source in
	 * goNext.
	 */
	IPTextField		m_txtIPAddress	= new IPTextField("");
	IPTextField		m_txtNetmask	= new IPTextField("");
	IPTextField		m_txtGateway	= new IPTextField("");
	JTextField		m_txtUsername	= new JTextField("");
	JPasswordField	m_txtPassword	= new JPasswordField();
	
	/**
	 * Default constructor.
	 */
	public ConfigPowerControlPanel( )
	{
		
		setPanelDefault();
		initUI();
	}
	
	private void initUI()
	{
		GridBagLayout gbl = new GridBagLayout();

		this.setLayout(gbl);
		
		// The description spans the full top row, above the label and field rows.
		GBUtil.addControl(this, gbl, txtTitle,
				0, 0, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10) );
		
		//-----------------------------------------------------------
		
		JLabel lblIPAddress = new JLabel(EnableSIRFailoverWizardStr.PowerControl_IPAddress);
		GBUtil.addControl(this, gbl, lblIPAddress,
				0,1,1,1,0,0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 30, 0, 20));

		// Each field sits to the right of its label on the same row; the right inset of 300 keeps
		// the field well short of the panel's right edge.
		GBUtil.addControl(this,gbl, m_txtIPAddress,
				1,1,0,1,1,0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 300));

		//-----------------------------------------------------------
		
		JLabel lblNetmask = new JLabel(EnableSIRFailoverWizardStr.PowerControl_Netmask);
		GBUtil.addControl(this, gbl, lblNetmask,
			0,2,1,1,0,0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 30, 0, 20));
		
		GBUtil.addControl(this, gbl, m_txtNetmask,
			1,2,0,1,1,0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 300));
		
		//-----------------------------------------------------------
		
		JLabel lblGateway = new JLabel(EnableSIRFailoverWizardStr.PowerControl_Gateway);
		GBUtil.addControl(this, gbl, lblGateway,
			0,3,1,1,0,0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 30, 0, 20));
		
		GBUtil.addControl(this, gbl, m_txtGateway,
			1,3,0,1,1,0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 300));
		
		//-----------------------------------------------------------
		
		JLabel lblUsername = new JLabel(EnableSIRFailoverWizardStr.PowerControl_Username);
		GBUtil.addControl(this, gbl, lblUsername,
			0,4,1,1,0,0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 30, 0, 20));
		
		GBUtil.addControl(this, gbl, m_txtUsername,
			1,4,0,1,1,0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 300));
		
		//-----------------------------------------------------------
		
		JLabel lblPassword = new JLabel(EnableSIRFailoverWizardStr.PowerControl_Password);
		GBUtil.addControl(this, gbl, lblPassword,
			0,5,1,1,0,0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 30, 0, 10));
		
		GBUtil.addControl(this, gbl, m_txtPassword,
			1,5,0,1,1,0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 0, 300));
		
		//-----------------------------------------------------------
		
		JLabel lblFiller = new JLabel();
		// Empty label below the last row that fills in both directions, so extra panel space
		// collects here rather than between the rows.
		GBUtil.addControl(this, gbl, lblFiller, 
			0,6,0,0,1,1,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			null);
	}
	
	@Override
	public boolean hasHeader()
	{
		return true;
	}

	@Override
	public String getHeading()
	{
		return EnableSIRFailoverWizardStr.PowerControl_PanelHeading;
	}

	@Override
	public String getSubHeading()
	{
		return "";
	}

	@Override
	public String getIconName()
	{
		return null;
	}

	@Override
	public void init(WizardController theController)
	{
		super.init(theController);
		// The cast requires the controller's data source to be an EnableSIRFailoverDataSource; a
		// different type fails here with a ClassCastException.
		m_DataSource = (EnableSIRFailoverDataSource) m_controller.getDataSource();		
	}

	@Override
	public void refreshData(boolean bBackward)
	{
		// The description is rebuilt only on forward navigation; returning via Back keeps the text
		// from the last forward visit.
		if( !bBackward )
		{
			// Joins the member labels with ", " and no trailing separator; for example, members A,
			// B and C give "A, B, C", and an empty group gives "".
			String strMembers = "";
			Enumeration enumMembers = m_DataSource.getGuiSIRGroup().children();
			while( enumMembers.hasMoreElements() )
			{
				GuiSANBridge guisb = (GuiSANBridge) enumMembers.nextElement();
				if( strMembers.length() > 0 )
				{ 
					strMembers += ", ";
				}
				strMembers += guisb.getLabel();
			}
			// The member list and the failover bridge label are passed to formatMessage as one
			// tab-joined string, with a tab as the further argument.
			Util.setTextAreaProperties(txtTitle,
					Util.formatMessage(EnableSIRFailoverWizardStr.PowerControl_Description,
									strMembers + "\t" +  m_DataSource.getSIRFailoverSANBridge().getLabel(), 
									"\t"),
									new Font("Dialog", Font.PLAIN, 12), Color.black);

		}
	}

	@Override
	public String getName()
	{
		// Panel identifier, in the same form as the panel names that goBack and goNext return.
		return "ConfigPowerControlPanel";
	}

	@Override
	public String goBack()
	{
		return "FailoverIdentityPanel";
	}

	@Override
	public String goNext()
	{
		if (!IPTextField.isValidIP(m_txtIPAddress.getIP(), 2))
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					EnableSIRFailoverWizardStr.PowerControl_InvalidIP,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtIPAddress.requestFocus();
			return null;
		}
		else
		{
			int part = -1;
			// The fourth dot-separated token is the last octet. If it is not numeric, part stays
			// -1 and the range check below rejects the address.
			String ips[] = Util.getTokens(m_txtIPAddress.getIP(), ".");
			try{
				part = Integer.parseInt(ips[3]);
			}
			catch( NumberFormatException ex )
			{
				
			}
			
			// the last octet must leave room for one address per group member
			int count = m_DataSource.getGuiSIRGroup().getMemberCount();
			// The last octet plus the member count must be at most 254. For example, 249 with 5
			// members gives 254 and passes, while 250 with 5 members gives 255 and is rejected.
			if( part < 0 || part + count >= 255  )
			{
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(), 
						EnableSIRFailoverWizardStr.PowerControl_OutOfRange,
						EnableSIRFailoverWizardStr.WizardTitle_text,
						JOptionPane.ERROR_MESSAGE);
				m_txtIPAddress.requestFocus();
				return null;
			}
		}
		
		if (!IPTextField.isValidIP(m_txtNetmask.getIP(), 2))
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					EnableSIRFailoverWizardStr.PowerControl_InvalidNetmask,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtNetmask.requestFocus();
			return null;
		}

		if (!IPTextField.isValidIP(m_txtGateway.getIP(), 2))
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					EnableSIRFailoverWizardStr.PowerControl_InvalidGateway,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtGateway.requestFocus();
			return null;
		}

		// A username made only of whitespace counts as empty; the username is stored trimmed.
		if (m_txtUsername.getText().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					EnableSIRFailoverWizardStr.PowerControl_EmptyUsername,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtUsername.requestFocus();
			return null;
		}

		// The password is neither trimmed nor otherwise checked; any non-empty value is accepted.
		if (m_txtPassword.getPassword().length == 0)
		{
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), 
					EnableSIRFailoverWizardStr.PowerControl_EmptyPassword,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtPassword.requestFocus();
			return null;
		}

		// Reached only after every check passes, so this panel never leaves a partial set of
		// settings in the data source.
		m_DataSource.setPowerControlIP(m_txtIPAddress.getIP());
		m_DataSource.setPowerControlNetmask(m_txtNetmask.getIP());
		m_DataSource.setPowerControlGateway(m_txtGateway.getIP());
		m_DataSource.setPowerControlUsername(m_txtUsername.getText().trim());
		m_DataSource.setPowerControlPassword(String.copyValueOf(m_txtPassword.getPassword()));
		
		// Names the next wizard step; every failed check returns null instead, which keeps the
		// user on this panel.
		return "EnableSIRFailoverPanel";
	}

	@Override
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final()
	{
		// The final button on this step shows the Cancel label.
		return WizardBaseStr.btnCancel_text;
	}

}
