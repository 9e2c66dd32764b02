/*
 * A modal dialog that asks for a SAN client's host name and one connection protocol. The
 * constructor builds the layout and enables each protocol radio button from a license check plus a
 * host option value. It also ties the Find, Verify and OK buttons to whether a name has been
 * typed. Find resolves the name to an address, and Verify also probes the client with an RPC null
 * call. OK records the chosen protocol into four flags and hides the dialog; callers then read
 * isOKClicked, getHostname and the protocol getters.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class AddSANClientDialog extends FSJDialog 
{
	SANHost m_host = null;
	private FSTextField m_hostnameTF = null;
	private JTextField m_ipAddrTF = null; 
	private JTextField m_serverPortTF = null;
	private JTextArea m_statusTA = null;
	private ButtonGroup group = null;	
	/**
	 * True only after OK passes its checks; Cancel, the window's close box and a changed
	 * configuration all leave it false.
	 */
	private boolean isOKClicked = false;
	private Frame m_owner = null;
	/**
	 * Holds the result of the last Find or Verify host lookup.
	 */
	private boolean m_isClientMachineUp = false;
	private boolean m_isSANClientRunning = false;
	JButton theFindButton = null;
	JButton theVerifyButton = null;
	JButton theOKButton = null;
	JButton theCancelButton = null;
	/**
	 * These four flags are written together by the enable methods, so after an accepted OK at most
	 * one of them is true.
	 */
	protected boolean isSANIPEnabled  = false;
	protected boolean isFibreChannelEnabled  = false;
	protected boolean isiSCSIEnabled      = false;
	protected boolean isSCSIEnabled      = false;
	
	/**
	 * The field initializer casts Global.frame to ConsoleFrame, so constructing the dialog
	 * requires that frame to be a ConsoleFrame or a ClassCastException is thrown.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	public AddSANClientDialog(Frame owner, GuiSANClientList gscl)
	{
		super(owner, XmlNodeStr.AddSANClientDialog_title);
		// The bridge for this client list supplies both the license checks and the host whose
		// option values gate the protocol buttons.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(gscl);
		SANHost m_host = guisb.getHost();
		setModal(true);
	
		getContentPane().setLayout(new BorderLayout());

		// Base panel
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		
		basePanel.setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		
		// Pre-define a Enter KeyStroke
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		JLabel m_hostnameL = new JLabel(XmlNodeStr.AddSANClient_lblClientName);
		
		m_hostnameTF = new FSTextField(64);
		
		// Enter is taken off the field's key map so that the key listener below handles it
		// instead.
		m_hostnameTF.getKeymap().removeKeyStrokeBinding(enter);
		m_hostnameTF.addKeyListener(new KeyAdapter() 
		{
			public void keyReleased(KeyEvent e) 
			{
				// On release of Enter with a non-empty name, focus moves to OK and an OK action
				// event is dispatched to it; an empty name ignores Enter.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) 
				{
				
					if(m_hostnameTF.getText().length() > 0)
					{
						theOKButton.requestFocus();
						theOKButton.dispatchEvent(new ActionEvent(m_hostnameTF, ActionEvent.ACTION_PERFORMED, "OK"));
					}
				}
			}
		});

		JLabel m_ipAddrL = new JLabel(XmlNodeStr.AddSANClient_lblClient_IP);
		
		// Read-only: only Find and Verify write an address here, and a failed lookup or a new
		// showing puts back the default text.
		m_ipAddrTF = new JTextField(XmlNodeStr.AddSANClient_Default_IP, 10);
		m_ipAddrTF.setEditable(false);
		m_ipAddrTF.getKeymap().removeKeyStrokeBinding(enter);
		
		// Not laid out, as Verify is not: it holds the SAN client's port that Verify probes.
		m_serverPortTF = new JTextField(String.valueOf(Global.portSANClient), 5);
		
		// Client protocol panel
		JPanel protocolPanel = new JPanel();
		protocolPanel.setBorder(new TitledBorder(LineBorder.createGrayLineBorder(), XmlNodeStr.AddSANClient_lblProtocol));
		
		// SAN IP
		JRadioButton sanIPButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnSANIP);
		
		sanIPButton.setMnemonic(KeyEvent.VK_S);
		sanIPButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnSANIP);
		sanIPButton.setSelected(true);		
		// Each protocol button is enabled only when its license mask passes checkLicense and the
		// host's option value for that protocol is 0. For example, SAN IP uses mask 512 with
		// option 3, and Fibre Channel uses mask 1024 with option 2.
		sanIPButton.setEnabled(guisb.checkLicense(512, false, null, null) && m_host.getOptionValue(3) == 0);
		
		// Fibre channel
		JRadioButton fcButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnFC);
		
		fcButton.setMnemonic(KeyEvent.VK_F);
		fcButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnFC);
		fcButton.setEnabled(guisb.checkLicense(1024, false, null, null) && m_host.getOptionValue(2) == 0);
		
		JRadioButton scsiButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnSCSI);
		
		scsiButton.setMnemonic(KeyEvent.VK_C);
		scsiButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnSCSI);
		scsiButton.setEnabled(guisb.checkLicense(524288, false, null, null) && m_host.getOptionValue(64) == 0);	
        
		JRadioButton iscsiButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnISCSI);
		
		iscsiButton.setMnemonic(KeyEvent.VK_I);
		iscsiButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnISCSI);
		iscsiButton.setEnabled(guisb.checkLicense(2048, false, null, null) && m_host.getOptionValue(4) == 0);	
		
		if(sanIPButton.isEnabled())
		{
			sanIPButton.setSelected(true);
		}
		else if(fcButton.isEnabled())
		{
			fcButton.setSelected(true);
		}
		else if(scsiButton.isEnabled())
		{
			scsiButton.setSelected(true);
		}
		else if(iscsiButton.isEnabled())
		{
			iscsiButton.setSelected(true);
		}
		
		// The group makes the four choices mutually exclusive, and setProtocol later reads its
		// selection through the action commands set above.
		group =  new ButtonGroup();
		
		group.add(sanIPButton);	
		group.add(fcButton);
		group.add(scsiButton);
		group.add(iscsiButton);
		
		protocolPanel.setLayout(new GridLayout(0,1));

		protocolPanel.add(sanIPButton);
		protocolPanel.add(fcButton);
		protocolPanel.add(scsiButton);
		protocolPanel.add(iscsiButton);
		
		//Take into account the protocol buttons in enabling the OK button
		final boolean hasProtocolBtns = sanIPButton.isEnabled() || fcButton.isEnabled() || scsiButton.isEnabled() || iscsiButton.isEnabled();
		Document m_hostnameDoc = m_hostnameTF.getDocument();
		m_hostnameDoc.addDocumentListener(new DocumentListener() 
		{
			// Find and Verify need only a non-empty name, while OK also needs at least one enabled
			// protocol. For example, typing "a" into an empty field gives length 1, which enables
			// Find and Verify. OK stays disabled, however, if all four protocol buttons were
			// disabled.
			public void checkLength(DocumentEvent e) 
			{
				Document doc = e.getDocument();
				boolean isEnabled = (doc.getLength() != 0);
				// The listener uses buttons that are created further down; no text is set before
				// they exist, so they are non-null whenever it fires.
				theFindButton.setEnabled(isEnabled);
				theVerifyButton.setEnabled(isEnabled);
				theOKButton.setEnabled(isEnabled && hasProtocolBtns);
			}
			
			public void changedUpdate(DocumentEvent e) 
			{
				checkLength(e);
			}
			
			public void removeUpdate(DocumentEvent e) 
			{
				checkLength(e);
			}
			
			public void insertUpdate(DocumentEvent e) 
			{
				checkLength(e);
			}
		});


		m_statusTA = new JTextArea("");
		
		m_statusTA.setEditable(false);
		m_statusTA.setRows(3);
		m_statusTA.getKeymap().removeKeyStrokeBinding(enter);		
		m_statusTA.setBorder(BorderFactory.createLoweredBevelBorder());

		theFindButton = new JButton(XmlNodeStr.AddSANClient_btnFind);
		theFindButton.setEnabled(false);
		theVerifyButton = new JButton(XmlNodeStr.AddSANClien_btnVerify);
		theVerifyButton.setEnabled(false);
		
		GBUtil.addControl(basePanel, gbl, m_hostnameL, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_hostnameTF, 1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		
		GBUtil.addControl(basePanel, gbl, m_ipAddrL, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_ipAddrTF, 1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		GBUtil.addControl(basePanel, gbl, theFindButton, 2, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		
		GBUtil.addControl(basePanel, gbl, protocolPanel, 0, 2, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		// The status area fills the last row and takes the extra space when the dialog is resized.
		GBUtil.addControl(basePanel, gbl, m_statusTA, 0, 3, 0, 0, 1, 1,  GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
		
		basePanel.setLayout(gbl);
		getContentPane().add(basePanel, BorderLayout.CENTER);

		// Button panel
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		
		GridBagLayout gbl2 = new GridBagLayout();
        buttonPanel.setLayout(gbl2);
        
		buttonPanel.setOpaque(false);

		theOKButton = new JButton(XmlNodeStr.AddSANClient_btnOK);
		// OK starts disabled because the name field starts empty; only the document listener
		// enables it.
		theOKButton.setEnabled(false);
		theCancelButton = new JButton(XmlNodeStr.AddSANClient_btnCancel);
		
		//set the focus order to make the focus flow in logical order when it is using keyboard 
		FSFocusTraversalPolicy focusTP = new FSFocusTraversalPolicy();
		
		focusTP.setFirstCustomFocusableComponent(m_hostnameTF);
		focusTP.setNextCustomFocusableComponent(theFindButton);	
		focusTP.setNextCustomFocusableComponent(protocolPanel);	
		focusTP.setNextCustomFocusableComponent(theOKButton);	
		focusTP.setNextCustomFocusableComponent(theCancelButton);
		
		Insets insets = new Insets(0,5,0,5);
		GBUtil.addControl(buttonPanel, gbl2, theOKButton, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets);
		GBUtil.addControl(buttonPanel, gbl2, theCancelButton, 1, 0, 0, 0, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		theFindButton.addActionListener(new ActionListener() 
		{
			// getByName runs on the event thread, so the dialog waits for the lookup. Any
			// exception resets the address to its default text and reports that the name was not
			// found.
			public void actionPerformed(ActionEvent ae) // Find
			{
				try {
					InetAddress ia = InetAddress.getByName(m_hostnameTF.getText());
					m_ipAddrTF.setText(ia.getHostAddress());
					m_statusTA.setText(XmlNodeStr.AddSANClient_TheClient_text + m_hostnameTF.getText() + XmlNodeStr.AddSANClient_WasFound_text);
					m_isClientMachineUp =true;
				}
				catch (Exception e) 
				{
					m_ipAddrTF.setText(XmlNodeStr.AddSANClient_Default_IP);
					m_statusTA.setText(XmlNodeStr.AddSANClient_TheClient_text + m_hostnameTF.getText() + XmlNodeStr.AddSANClient_WasNotFound_Name_text);
					m_isClientMachineUp = false;
				}
			}
		});
		
		theVerifyButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) // Verify
			{
				try 
				{
					// This first lookup only updates the address field and the machine flag; the
					// status text comes solely from the RPC step below. As a result, an unknown
					// name shows the name-and-port failure message.
					InetAddress ia = InetAddress.getByName(m_hostnameTF.getText());
					m_ipAddrTF.setText(ia.getHostAddress());
					m_isClientMachineUp =true;
				} 
				catch (Exception e) 
				{
					m_ipAddrTF.setText(XmlNodeStr.AddSANClient_Default_IP);
					m_isClientMachineUp =false;
				}

				try 
				{
					// Verify builds a client on the typed host and the port field's text and makes
					// the null call as a probe. Any exception, including a non-numeric port, marks the SAN
					// client as not running.
					SANConsoleRPC client = new SANConsoleRPC(InetAddress.getByName(m_hostnameTF.getText()), (new Integer(m_serverPortTF.getText())).intValue(), true);
					client.SANCONSOLE_NULL_1();
					m_isSANClientRunning = true;
					m_statusTA.setText( XmlNodeStr.AddSANClient_IPStorSANClient_text + m_hostnameTF.getText() + XmlNodeStr.AddSANClient_WasFound_text);
				} 
				catch (Exception e) 
				{
					m_statusTA.setText( XmlNodeStr.AddSANClient_IPStorSANClient_text + m_hostnameTF.getText() + XmlNodeStr.AddSANClient_WasNotFound_NamePort_text);
					m_isSANClientRunning = false;
				}
			}
		});
		
		theOKButton.addActionListener(new ActionListener()
		{ 
			public void actionPerformed(ActionEvent ae)
			{
				// If the current bridge reports a changed configuration, the dialog closes as if
				// cancelled, and no protocol is recorded.
				if(Global.currentGuiSANBridge != null)
				{
					GuiSANBridge guisb =  (GuiSANBridge)Global.currentGuiSANBridge;
					
					if(guisb.isConfigChanged(AddSANClientDialog.this))
					{
						isOKClicked = false;
						setVisible(false);
					
						return;
					}
				}
				
				// check the maximum length of client name
				if((m_hostnameTF.getText()).length() > 64)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ClientNameExceedMaximumLength_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// The protocol flags are set before isOKClicked and the hide, so a caller that
				// reads them after the modal show returns sees this OK's choice.
				setProtocol();
				
				isOKClicked = true;
				setVisible(false);
			}
		});
		theCancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				isOKClicked = false;
			}
		});
		
		// If setVisible(false) unintentionally (e.g. if click on 'x'), then handle is as isOKClicked=false
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
				isOKClicked = false;
			} 
		});

		setResizable(true);
		pack();
		Util.centerWindow(m_owner, this);
		// With OK as the default button, Enter pressed elsewhere in the dialog can trigger OK
		// through the root pane, but only while OK is enabled.
		getRootPane().setDefaultButton(theOKButton);

		m_hostnameTF.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				// Selecting the whole name on focus lets new typing replace the previous entry.
				m_hostnameTF.selectAll();
			}
		});
	}

	public void setVisible(boolean vis)
	{
		// Each showing clears the name, address and status. Clearing a non-empty name fires
		// removeUpdate, which disables Find, Verify and OK again. The protocol flags and
		// isOKClicked are not reset here, so they keep their values until the next button or close
		// action.
		if(vis == true)
		{
			m_hostnameTF.setText("");
			m_ipAddrTF.setText(XmlNodeStr.AddSANClient_Default_IP);
			m_statusTA.setText("");
			m_hostnameTF.requestFocus();
		}
		super.setVisible(vis);
	}
	
	/**
	 * Returns the raw text without trimming; because showing the dialog clears it, read it after
	 * the dialog closes and before it is shown again.
	 */
	public String getHostname()
	{
		return m_hostnameTF.getText();
	}

	public boolean isOKClicked()
	{
		return isOKClicked;
	}
	
	/**
	 * The selected button's action command is its label string, which is matched against the same
	 * strings to choose one enable method. With no selection, the flags are left as they were.
	 */
	private void setProtocol()
	{
		ButtonModel bm = group.getSelection();
		
		if(bm != null)
		{
			String strCommand = bm.getActionCommand();
			if(strCommand.equals(XmlNodeStr.AddSANClient_rbtnSANIP))
			{
			   enableSANIPProtocol();
			}
			else if(strCommand.equals(XmlNodeStr.AddSANClient_rbtnFC))
			{// Fibre channel
			   enableFibreChannelProtocol();
			}
			else if(strCommand.equals(XmlNodeStr.AddSANClient_rbtnSCSI))
			{
			   enableSCSIProtocol();
			}
			else if(strCommand.equals(XmlNodeStr.AddSANClient_rbtnISCSI))
			{// iSCSI
			   enableiSCSIProtocol();
			}
		}
	}
	
	/**
	 * These getters report the flags set by setProtocol during the last accepted OK.
	 */
	public boolean isSANIPEnabled()
	{
	   return isSANIPEnabled;
	}
	
	public boolean isFibreChannelEnabled()
	{
	   return isFibreChannelEnabled;
	}
	
	public boolean isSCSIEnabled()
	{
	   return isSCSIEnabled;
	}
	
	public boolean isiSCSIEnabled()
	{
	   return isiSCSIEnabled;
	}
	
	/**
	 * Each enable method sets exactly one of the four flags to true and the other three to false.
	 */
	private final void enableSANIPProtocol()
	{
	   isSANIPEnabled = true;
	   isFibreChannelEnabled = false;
	   isSCSIEnabled = false;
	   isiSCSIEnabled = false;
	}
	
	private final void enableFibreChannelProtocol()
	{
	   isSANIPEnabled = false;
	   isFibreChannelEnabled = true;
	   isSCSIEnabled = false;
	   isiSCSIEnabled = false;
	}
	
	private final void enableSCSIProtocol()
	{
	   isSANIPEnabled = false;
	   isFibreChannelEnabled = false;
	   isSCSIEnabled = true;
	   isiSCSIEnabled = false;
	}
	
	private final void enableiSCSIProtocol()
	{
	   isSANIPEnabled = false;
	   isFibreChannelEnabled = false;
	   isSCSIEnabled = false;
	   isiSCSIEnabled = true;
	}
}
