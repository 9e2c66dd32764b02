/*
 * Modal dialog that gathers a host label, a machine name or address and a comment, checks them
 * against the NAS configuration, and adds a new NFS client entry. The constructors call initUI,
 * which lays out the fields and wires the buttons, and OK hands the trimmed field text to
 * addNewHost. addNewHost stops at the first failed check with a warning and leaves the dialog
 * open. When every check passes, it adds the client to the config, saves through a task processor,
 * then commits or aborts and disposes the dialog. Callers can read the created client afterwards
 * with getNewNFSClient.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSLimitedTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class AddNewHostDialog extends FSJDialog
{
	private FSLimitedTextField m_hostnameTF = null;
	private FSLimitedTextField m_ipAddressTF = null;
	private FSLimitedTextField m_commentTF = null;
	private JButton theOKButton;
	/**
	 * Kept only so initUI can center the dialog over whichever Frame or Dialog opened it.
	 */
	private Window m_owner = null;
	private String m_newHostName;
	private String m_newIpAddr;
	private String m_newComment;
	private GuiNode m_hostsNode;
	/**
	 * Set by addNewHost once every check passes, even if the later save fails; stays null if the
	 * dialog closes without getting that far.
	 */
	private NNFSClient m_newNNC;
	private NNASConfig m_nasConfig;
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	
	public AddNewHostDialog(Frame owner, NNASConfig nasConfig,GuiNode node)
	{
		super(owner, XmlNodeStr.AddNFSHost_title, true);
		m_owner = owner;
		initUI(nasConfig,node);
	}

	public AddNewHostDialog(Dialog owner, NNASConfig nasConfig,GuiNode node)
	{
		super(owner, XmlNodeStr.AddNFSHost_title, true);
		m_owner = owner;
		initUI(nasConfig,node);
	}


	public void initUI(NNASConfig nasConfig, GuiNode node)
	{
		m_nasConfig = nasConfig;
		m_hostsNode = node;
		getContentPane().setLayout(new java.awt.BorderLayout(10, 10));
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		basePanel.setOpaque(false);
		GridBagLayout gbl = new GridBagLayout();
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		
		JLabel m_hostnameL = new JLabel(XmlNodeStr.lblNfsHostName_text);
		m_hostnameL.setFont(m_infoFont);
		m_hostnameTF = new FSLimitedTextField(36);
		// only when text length>=1 ok button can be enable
		Document m_HostNameDoc = m_hostnameTF.getDocument();
		// Reads theOKButton only when an edit fires, which is after initUI has created the button
		// further down. The machine field's listener drives the same button, so whichever field
		// was edited last decides whether OK is enabled.
		m_HostNameDoc.addDocumentListener(new DocumentListener() {
			public void checkLength(DocumentEvent e) {

				Document doc = e.getDocument();
				// Typing "abc" gives length 3 and enables OK; deleting every character gives 0 and
				// disables it.
				if (doc.getLength() >= 1 && doc.getLength() <= 36) {
					theOKButton.setEnabled(true);
				} else {
					theOKButton.setEnabled(false);
				}
			}

			public void changedUpdate(DocumentEvent e) {
				checkLength(e);
			}

			public void removeUpdate(DocumentEvent e) {
				checkLength(e);
			}

			public void insertUpdate(DocumentEvent e) {
				checkLength(e);
			}
		});
		// Drops Enter from the field's keymap; the dialog relies on OK being the root pane's
		// default button, set at the end of initUI.
		m_hostnameTF.getKeymap().removeKeyStrokeBinding(enter);
		
		JTextArea txtAreaLabel = new JTextArea();
		setTextAreaProperties(txtAreaLabel, XmlNodeStr.txtLabelDescription_text);
		
		JTextArea txtAreaMachine = new JTextArea();
		// The bridge found from the hosts node decides which machine-name help text is shown, with
		// a separate wording for Solaris.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_hostsNode);
		if(guisb.isSolaris()){
		   setTextAreaProperties(txtAreaMachine,XmlNodeStr.txtMachineDescriptionSolaris_text);
		}else{
		   setTextAreaProperties(txtAreaMachine, XmlNodeStr.txtMachineDescription_text);
		}
		
		JLabel m_ipAddressL = new JLabel(XmlNodeStr.lblNfsHostIP_text);
		m_ipAddressL.setFont(m_infoFont);
		m_ipAddressTF = new FSLimitedTextField(64);
		m_ipAddressTF.getKeymap().removeKeyStrokeBinding(enter);
		Document m_machineDoc=m_ipAddressTF.getDocument();
        m_machineDoc.addDocumentListener(new DocumentListener(){
        	public void checkLength(DocumentEvent e) {
				Document doc = e.getDocument();
				if (doc.getLength() >= 1 && doc.getLength() <= 64) {
					theOKButton.setEnabled(true);
				} else {
					theOKButton.setEnabled(false);
				}
			}
			public void changedUpdate(DocumentEvent e) {
				checkLength(e); 
			}
			public void removeUpdate(DocumentEvent e) {
				checkLength(e);
			}
			public void insertUpdate(DocumentEvent e) {
				checkLength(e);
			}
        });
        

		JLabel m_commentL = new JLabel(XmlNodeStr.lblNfsHostComment_text);
		m_commentL.setFont(m_infoFont);
		m_commentTF = new FSLimitedTextField(128);
		m_commentTF.getKeymap().removeKeyStrokeBinding(enter);
		
		// Each label shares a row with its field, and the post-increment on the field's call moves
		// to the next row. This gives hostname row 0, its help text 1, machine 2, its help text 3
		// and comment 4.
		int row = 0;
					
		GBUtil.addControl(basePanel, gbl, m_hostnameL, 0, row, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, null);	
		GBUtil.addControl(basePanel, gbl, m_hostnameTF, 1, row++, 0, 1, 1, 0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0));
		GBUtil.addControl(basePanel, gbl, txtAreaLabel, 0, row++, 0,1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 0));
		GBUtil.addControl(basePanel, gbl, m_ipAddressL, 0, row, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, null);	
		GBUtil.addControl(basePanel, gbl, m_ipAddressTF, 1, row++, 0, 1, 1, 0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0));			
		GBUtil.addControl(basePanel, gbl, txtAreaMachine, 0, row++, 0,1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 0));
		GBUtil.addControl(basePanel, gbl, m_commentL, 0, row,1,  0,0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_commentTF, 1, row++,0,0, 1, 0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0));			
		
		basePanel.setLayout(gbl);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(basePanel, BorderLayout.CENTER);

		// control buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		buttonPanel.setOpaque(false);
				
		theOKButton = new JButton(XmlNodeStr.btnOk_text);
		// Starts disabled, so OK can only be pressed after one of the document listeners has seen
		// an edit.
		theOKButton.setEnabled(false);
		theOKButton.setMnemonic(XmlNodeStr.AddNewHostDialog_Mnemonic_theOKButton.charAt(0));
		JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
		theCancelButton.setMnemonic(XmlNodeStr.AddNewHostDialog_Mnemonic_theCancelButton.charAt(0));
		buttonPanel.add(theOKButton);
		buttonPanel.add(theCancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// add listeners
		theOKButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						// Trimming happens before validation, so text made only of spaces reaches
						// addNewHost as empty and fails the empty checks.
						m_newHostName=m_hostnameTF.getText().trim(); 
						
						m_newIpAddr=m_ipAddressTF.getText().trim();
						
						m_newComment=m_commentTF.getText().trim();
						addNewHost(m_newHostName,m_newIpAddr,m_newComment);

					}
				});

		theCancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						dispose();
					}
				});

		// Closing the window is routed through the listener below, so it behaves like Cancel: the
		// dialog is disposed and nothing is added.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						dispose();
					}
				});
		Util.centerWindow(m_owner, this);
		getRootPane().setDefaultButton(theOKButton);
		setResizable(true);
		pack();
	}

	/**
	 * Runs its checks in a fixed order: empty label, duplicate label, empty machine, illegal
	 * characters, wildcard format, duplicate machine. Each failure shows a warning and returns
	 * without disposing, so the user can correct the input and press OK again.
	 */
	private void addNewHost(String name, String ip,String comment)
	{
		/* hostname */
		if(name.length() == 0)
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.txtNoHostName_text, XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(m_nasConfig.containsNFSLabel(name))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.txtDuplicateLabel_text, XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return;
		}		
		
		/* ip address */
		if(ip.length() == 0)
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.txtNoIPAddress_text, XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		// For example, "host a" fails here because of the space before any format check runs.
		if(!checkValidMachine(ip)){
			 JOptionPane.showMessageDialog(this,XmlNodeStr.ANH_MachineNameError, XmlNodeStr.NormalDialog_title,
			                 JOptionPane.WARNING_MESSAGE);
			 return;
		 }
		if (!checkMachineFormat(ip)) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.ANH_IPWithWildcard, XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return;
		 }
		NNFSClientList nncl = m_nasConfig.getNFSClientList();
		// A non-null result means the config already has a client with this exact machine string.
		if(nncl.getNFSClientByMachineName(ip) != null)
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.txtDuplicateMachine_text, XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_hostsNode);
		// The client is built and added to the in-memory config before the save, so a failed save
		// must be undone with abortNASConfig.
		m_newNNC = new NNFSClient();
		m_newNNC.setClientID(m_nasConfig.getNextNFSClientID());
		m_newNNC.setLabel(name);
		m_newNNC.setMachine(ip);
		m_newNNC.setComment(comment);
		m_nasConfig.addNFSClient(m_newNNC);
		// The string names the public saveNASConfig method below, which returns 0 on success; any
		// other return takes the failure branch.
		int rtn= GuiUtil.invokeDefaultTaskProcessor(this,"saveNASConfig",null,XmlNodeStr.NormalDialog_title,XmlNodeStr.ANH_AddNFSClient);
		if(rtn!=0) {
			guisb.abortNASConfig();
			JOptionPane.showMessageDialog(this,XmlNodeStr.ANH_FailedToAddNEWVFSClient,XmlNodeStr.NormalDialog_title,JOptionPane.ERROR_MESSAGE);
			
			Global.addStatusInfo(guisb, Util.formatMessage(XmlNodeStr.ANH_msg_failedToAddNFSHost, name,"\t"),
			                     2);
		}
		else {
			guisb.commitNASConfig();
			Global.addStatusInfo(guisb, Util.formatMessage(XmlNodeStr.ANH_msg_addNFSHostSuccessful, name,"\t"),
			                     0);
			// The tree gets the new host node only after a successful save and commit.
			GuiUtil.addChildNodeToTree(new GuiNASNFSHostUnit(m_newNNC),m_hostsNode);		
		}
		// Reached after both the success and the failure branch, so the dialog closes either way
		// once a save has been tried.
		dispose();
	}

	public Integer saveNASConfig(){
	   // Boxes the result so the task processor call above can get it back as an Integer.
	   return new Integer(NasGuiUtil.saveNASConfig(m_hostsNode,0,0,0));
	}
	
	public NNFSClient getNewNFSClient()
	{
		return m_newNNC;
	}
	 //check the valid of the machine name
	private boolean checkValidMachine(String machine){
		 char illegalChar[]={'(',')',',',' '};
		int check=-1;
		 for(int i=0;i<illegalChar.length;i++){
			check=machine.indexOf(illegalChar[i]);
			if(check!=-1){
				return false;
			}
		}
		return true;
	}
	//check the format of IP
	 private boolean checkMachineFormat(String machine) {
		 int target=machine.indexOf('*');
		 if(target==-1){
			 return true;
		 }
		 int i=machine.indexOf('.');
		 if(i==-1){
			 return true;
		 }
		 String prefix=machine.substring(0,i);
		 int ipaddr=-1;
		 try {
			  ipaddr=Integer.parseInt(prefix);
			} catch (NumberFormatException nfex) {
			  ipaddr=-1;
		   }
		 if(ipaddr==-1){
			 return true;
		 }
		 if(target!=-1){
			 return false;
		 }
		return true;
	 }
	 /**
	  * Makes the text area act as a wrapped, read-only caption. It is disabled and not opaque, and
	  * its disabled-text and selected-text colors are set to the normal font color. Its selection
	  * color matches the dialog background, so the caption neither looks greyed out nor shows a
	  * visible selection.
	  */
	 private void setTextAreaProperties(JTextArea txtArea,String strText){
		 txtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		 txtArea.setText(strText);
		 txtArea.setForeground(ConsoleFontTable.getFontColor());
		 txtArea.setEditable(false);
		 txtArea.setOpaque(false);
		 txtArea.setDisabledTextColor(ConsoleFontTable.getFontColor());
		 txtArea.setEnabled(false);
		 txtArea.setSelectionColor(this.getBackground());
		 txtArea.setSelectedTextColor(ConsoleFontTable.getFontColor());
     	 txtArea.setLineWrap(true);
		 txtArea.setWrapStyleWord(true);
	 }

}
