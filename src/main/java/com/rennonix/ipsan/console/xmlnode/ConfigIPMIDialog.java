/*
 * Shows and changes the IPMI network settings (address, netmask, gateway) of the host reached
 * through a GuiSANBridge, for a channel the user picks. The Setting button checks the channel and
 * runs getConfig through GuiUtil.invokeDefaultTaskProcessor. getConfig fills the shared
 * m_strResult with labelled lines parsed from the RPC reply, and doSetting then shows them in the
 * nested InfoDialog. OK checks every field and runs setConfig the same way, closing the dialog
 * only when the returned code is zero. Both RPC methods are named by string in those calls, so
 * renaming them must be matched there.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.IPMIPowerManagementArgs;
import com.rennonix.ipsan.rpc.IPMIPowerManagementRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * IPMI setting dialog
 */
public class ConfigIPMIDialog extends FSJDialog
{
	/**
	 * Fixed width and height, applied after pack in the constructor, so they replace the packed
	 * size.
	 */
	private	int			wid=300;
	private	int			hgt=260;
	private	FSJButton	btnOk=new FSJButton(XmlNodeStr.btnOk_text);
	private	FSJButton	btnCancel=new FSJButton(XmlNodeStr.btnCancel_text);
	private	FSJButton	btnSetting=new FSJButton(XmlNodeStr.ConfigIPMIDialog_Setting);
	private	JTextArea	m_txtDescription=new JTextArea();
	/**
	 * Spinner text is parsed as an int by isValidChannel and sent as raw bytes by both RPC
	 * methods.
	 */
	private	FSJSpinner	m_txtChannel=new FSJSpinner(true);
	private	IPTextField	m_txtIPAddress=new IPTextField("");
	private	IPTextField	m_txtNetmask=new	IPTextField("");
	private	IPTextField	m_txtGateway=new IPTextField("");
	/**
	 * Supplies the host for both RPC calls; set once in the constructor and never checked for
	 * null.
	 */
	private	GuiSANBridge	m_guisb=null;
	/**
	 * Written by getConfig and read by doSetting; null until a getConfig call gets past its RPC.
	 */
	private	String			m_strResult=null;
	/**
	 * Constructor
	 */
	public ConfigIPMIDialog(Frame parent, GuiSANBridge guisb)
	{
		super(parent, XmlNodeStr.ConfigIPMIDialog_Title, true);
		
		m_guisb=guisb;
		
		initUI();
		getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The dialog closes only on success, so a failed check or RPC leaves the user's
				// entries in place.
				if(doOk())
				{
					ConfigIPMIDialog.this.dispose();
				}
			}
		});
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ConfigIPMIDialog.this.dispose();
			}
		});
		
		btnSetting.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only the channel is checked here because the get request sends no other field.
				if(!isValidChannel())
				{
					return;
				}
				doSetting();
			}
		});
		
		
		pack();
		// setSize after pack overrides the packed layout with the 300x260 size from the fields.
		setSize(wid,hgt);
		Util.centerWindow(parent,this);
		getRootPane().setDefaultButton(btnOk);
		// The title-bar close hides the dialog, while OK and Cancel dispose it.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	/**
	 * Channel validation
	 */
	private boolean isValidChannel()
	{
		try
		{
			// Non-numeric text throws NumberFormatException, which is caught below and returns
			// false with only a printed stack trace and no message box.
			int tmpChannel=Integer.parseInt(m_txtChannel.getText());
		
			// Channel 1 and above pass; 0 or a negative value shows an error and puts focus back
			// on the spinner.
			if(tmpChannel>=1)
			{
				return true;
			}
		
			JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigIPMIDialog_ChannelGreaterZero, XmlNodeStr.ConfigIPMIDialog_Title, JOptionPane.ERROR_MESSAGE);
			m_txtChannel.requestFocus();
			return	false;
		}
		catch(NumberFormatException ex)
		{
			ex.printStackTrace();
			return	false;
		}
	}
	
	/**
	 * Validate input fields
	 */
	private boolean validateInput()
	{
		// Checks run in order (channel, IP, netmask, gateway) and stop at the first failure, which
		// shows its own message and focuses that field.
		if(!isValidChannel())
		{
			return	false;
		}
		
		if(!IPTextField.isValidIP(m_txtIPAddress.getIP(), 2))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigIPMIDialog_InvalidIPAddress, XmlNodeStr.ConfigIPMIDialog_Title, JOptionPane.ERROR_MESSAGE);
			m_txtIPAddress.requestFocus();
			return	false;
		}
		
		if(!IPTextField.isValidIP(m_txtNetmask.getIP(), 2))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigIPMIDialog_InvalidNetmask, XmlNodeStr.ConfigIPMIDialog_Title, JOptionPane.ERROR_MESSAGE);
			m_txtNetmask.requestFocus();
			return	false;
		}
		
		if(!IPTextField.isValidIP(m_txtGateway.getIP(), 2))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigIPMIDialog_InvalidDefaultGateway, XmlNodeStr.ConfigIPMIDialog_Title, JOptionPane.ERROR_MESSAGE);
			m_txtGateway.requestFocus();
			return	false;
		}
		
		return	true;
	}
	
	/**
	 * Init UI controls
	 */
	private void initUI()
	{
		GridBagLayout gbl=new	GridBagLayout();
		
		JPanel container=new JPanel()
		{
			public Insets getInsets()
			{
				return new	Insets(15,5,15,5);
			}
		};
		container.setBorder(new BevelBorder(BevelBorder.RAISED));
		container.setLayout(gbl);
		this.getContentPane().add(container,BorderLayout.CENTER);

		Util.setTextAreaProperties(m_txtDescription, XmlNodeStr.ConfigIPMIDialog_InputIPMISetting, new Font("Dialog", Font.PLAIN, 12), Color.black);
		
		GBUtil.addControl(container, gbl, m_txtDescription, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(5,10,0,10));

		JLabel lblChannel=new JLabel(XmlNodeStr.ConfigIPMIDialog_Channel);
		GBUtil.addControl(container,gbl,lblChannel,0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(15,10,0,20));
		
		// The minimum of 1 agrees with the starting text "1" and with the rule in isValidChannel.
		m_txtChannel.setMinValue(new	Integer(1));
		m_txtChannel.setText("1");
		m_txtChannel.setMinimumSize(new	Dimension(40,22));
		GBUtil.addControl(container,gbl,m_txtChannel, 1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(15,0,0,10));
		GBUtil.addControl(container,gbl,btnSetting, 2,1,0,1,1.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(15,0,0,10));
		
		JLabel lblIPAddress=new JLabel(XmlNodeStr.ConfigIPMIDialog_IPAddress);
		GBUtil.addControl(container,gbl,lblIPAddress,0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(15,10,0,20));

		GBUtil.addControl(container,gbl,m_txtIPAddress, 1,2,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(15,0,0,10));

		JLabel lblNetmask=new JLabel(XmlNodeStr.ConfigIPMIDialog_Netmask);
		GBUtil.addControl(container,gbl,lblNetmask,0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(5,10,0,20));

		GBUtil.addControl(container,gbl,m_txtNetmask, 1,3,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,10));
		
		JLabel lblGateway=new JLabel(XmlNodeStr.ConfigIPMIDialog_DefaultGateway);
		GBUtil.addControl(container,gbl,lblGateway,0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(5,10,0,20));
		
		GBUtil.addControl(container,gbl,m_txtGateway, 1,4,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,0,0,10));
		
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets()
				{
					return	new	Insets(15,0,15,0);
				}
		};
		// The button panel uses the same GridBagLayout instance as the field container.
		buttonPanel.setLayout(gbl);
		
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The mnemonic is the first character of ConsoleStr.btnOk_text; an empty string would
		// throw StringIndexOutOfBoundsException.
		btnOk.setMnemonic(ConsoleStr.btnOk_text.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk,
			0,0,1,1,1.0,0.0,GridBagConstraints.EAST,
			GridBagConstraints.NONE,new Insets(0,0,0,0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(ConsoleStr.btnCancel_text.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel,
			1,0,1,1,0.0,0.0,GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,new Insets(0,20,0,20));

		this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
	}
	
	/**
	 * Invoked when OK button is clicked
	 */
	private boolean doOk()
	{
		if(!validateInput())
		{
			return	false;
		}
		
		// ret is the Integer returned by setConfig; zero means success, and any other value,
		// including the fixed code from a failed RPC call, shows the failure message.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setConfig", null, XmlNodeStr.ConfigIPMIDialog_Title, XmlNodeStr.ConfigIPMIDialog_SetIPMISetting);
		
		if(ret!=0)
		{
			JOptionPane.showMessageDialog(this,XmlNodeStr.ConfigIPMIDialog_FailToSetIPMI,XmlNodeStr.ConfigIPMIDialog_Title,JOptionPane.ERROR_MESSAGE);
			return	false;
		}
		
		JOptionPane.showMessageDialog(this,XmlNodeStr.ConfigIPMIDialog_SucceedToSetIPMI,XmlNodeStr.ConfigIPMIDialog_Title,JOptionPane.INFORMATION_MESSAGE);
		return	true;
	}
	
	/**
	 * Invoked when Setting button is clicked
	 * The IPMI settings of the host will be retrieved
	 */
	private void doSetting()
	{
		// ret comes from getConfig, which also rebuilds m_strResult when its RPC call returns.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getConfig", null, XmlNodeStr.ConfigIPMIDialog_Title, XmlNodeStr.ConfigIPMIDialog_RetrieveData);

		if(ret!=0)
		{
			JOptionPane.showMessageDialog(this,XmlNodeStr.ConfigIPMIDialog_FailToGetData,XmlNodeStr.ConfigIPMIDialog_Title,JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An empty result means no reply line matched any of the three keys; the warning text is
		// stored in m_strResult and shown in its place.
		if(m_strResult.trim().length()==0)
		{
			m_strResult = XmlNodeStr.ConfigIPMIDialog_InvalidChannel;
			JOptionPane.showMessageDialog(this, m_strResult, XmlNodeStr.ConfigIPMIDialog_Title, JOptionPane.WARNING_MESSAGE);
			
		}
		else
		{
			// InfoDialog splits the labelled lines again to lay them out as rows.
			InfoDialog dlg=new	InfoDialog(this,m_strResult);
			dlg.pack();
			dlg.show();
		}
	}
	
	/**
	 * 
	 * Set IPMI address in one host in default proc container
	 */
	public	Integer	setConfig()
	{
		SANHost	sanHost=m_guisb.getHost();
		// The request carries the channel and the three addresses as bytes in the platform default
		// charset, with an empty last field; its operation argument is 3, where getConfig passes
		// 2.
		IPMIPowerManagementArgs args=new	IPMIPowerManagementArgs(sanHost.getHandle(),3,
			m_txtChannel.getText().getBytes(),m_txtIPAddress.getIP().getBytes(),m_txtNetmask.getIP().getBytes(),
			m_txtGateway.getIP().getBytes(),"".getBytes());
		IPMIPowerManagementRes res=null;
		try
		{
			res=sanHost.getRPCServer().SANConsoleRPCIPMIPowerManagement_1(args);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Any exception from the RPC call becomes this fixed nonzero code, so doOk reports
			// failure.
			return	new Integer(150994946);
		}

		// The server's msgCode is passed back unchanged for doOk to test against zero.
		return	new	Integer(res.msgCode);
	}
	
	public	Integer	getConfig()
	{
		SANHost	sanHost=m_guisb.getHost();
		// Only the channel is filled in; the address fields are sent empty.
		IPMIPowerManagementArgs args=new	IPMIPowerManagementArgs(sanHost.getHandle(),2,
				m_txtChannel.getText().getBytes(),"".getBytes(),"".getBytes(),"".getBytes(),"".getBytes());
		IPMIPowerManagementRes res=null;
		try
		{
			res=sanHost.getRPCServer().SANConsoleRPCIPMIPowerManagement_1(args);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return	new Integer(150994946);
		}
		// Cleared only after a successful RPC, so on an exception the old value or null stays, and
		// doSetting returns before reading it.
		m_strResult="";
		String strInfo=res.result;

		// The reply is read as newline-separated "key: value" lines.
		String[] items=strInfo.split("\n");		
		for(String item: items)
		{
			String [] part=item.split(":");
			if(part.length==2)
			{
				// "IP Address Source" also starts with "IP Address", so it is excluded so that it
				// is not shown as the address.
				if(part[0].startsWith("IP Address")&&!part[0].startsWith("IP Address Source"))
				{
					m_strResult+=XmlNodeStr.ConfigIPMIDialog_IPAddress+part[1].trim()+"\n";
				}
				else if(part[0].startsWith("Subnet Mask"))
				{
					m_strResult+=XmlNodeStr.ConfigIPMIDialog_Netmask+part[1].trim()+"\n";
				}
				else if(part[0].startsWith("Default Gateway IP"))
				{
					m_strResult+=XmlNodeStr.ConfigIPMIDialog_DefaultGateway+part[1].trim()+"\n";
				}
			}
		}
		
		// The msgCode is returned even when no line matched, and doSetting handles that case by
		// the empty result.
		return	new	Integer(res.msgCode);
	}
	
	/*** 
	 * Display get result
	 */
	class	InfoDialog extends FSJDialog
	{
		/**
		 * Builds one row per "label:value" line in info, followed by an OK button that closes only
		 * this dialog.
		 */
		InfoDialog(Dialog parent,String info)
		{
			super(parent,XmlNodeStr.ConfigIPMIDialog_Title,true);
			GridBagLayout gbl=new	GridBagLayout();
			
			JPanel container=new JPanel()
			{
				public Insets getInsets()
				{
					return new	Insets(20,20,20,20);
				}
			};
			container.setBorder(new BevelBorder(BevelBorder.RAISED));
			container.setLayout(gbl);
			this.getContentPane().add(container,BorderLayout.CENTER);
			
			int row=0;
			// Only lines with exactly one colon become rows; a line from getConfig shows only if
			// its label text supplies that colon.
			String[] items=info.split("\n");
			for(String item: items)
			{
				String [] part=item.split(":");
				if(part.length==2)
				{
					GBUtil.addControl(container,gbl,new	JLabel(part[0]+":"),0,row,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new	Insets(5,0,0,0));
					// row advances only after a pair is placed, so skipped lines leave no empty
					// rows.
					GBUtil.addControl(container,gbl,new	JLabel(part[1]),1,row++,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,10,0,0));
				}
			}
			
			JPanel buttonPanel = new JPanel()
			{
				public Insets getInsets()
				{
					return	new	Insets(5,20,5,20);
				}
			};
			// The button panel reuses the GridBagLayout instance of the row container.
			buttonPanel.setLayout(gbl);
			
			FSJButton btnOk=new	FSJButton(XmlNodeStr.btnOk_text);
			btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
			btnOk.setMnemonic(ConsoleStr.btnOk_text.charAt(0));
			GBUtil.addControl(buttonPanel, gbl, btnOk,
				0,0,1,1,1.0,0.0,GridBagConstraints.EAST,
				GridBagConstraints.NONE,new Insets(0,0,0,0));
			btnOk.addActionListener(new	ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					InfoDialog.this.dispose();
				}
			});
			
			this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		}
	}
}
