/*
 * Shows and applies a storage server's network settings in a modal dialog: domain name, DNS list,
 * default gateway, per-NIC addressing, service toggles and NTP. The constructor copies the fetched
 * NetworkConfig into the widgets and the m_dnss and m_nics vectors through getConfig, then builds
 * the layout. On OK, setConfig compares every edited value with m_networkConfig to decide whether
 * the network, the xinetd services or the hostname changed. It then sends one of four RPC
 * variants, chosen by hostname presence and server capabilities, through a task processor. After
 * success it may repoint the console's saved host address and log out. Results go back to the
 * caller through Global.stepResult and isOkClicked.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.GetNetworkConfigRes;
import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.rpc.NIC;
import com.rennonix.ipsan.rpc.NTP;
import com.rennonix.ipsan.rpc.NTPServerList;
import com.rennonix.ipsan.rpc.Netmask;
import com.rennonix.ipsan.rpc.NetworkConfig;
import com.rennonix.ipsan.rpc.SetNetworkConfig2Args;
import com.rennonix.ipsan.rpc.SetNetworkConfig3Args;
import com.rennonix.ipsan.rpc.SetNetworkConfigArgs;
import com.rennonix.ipsan.rpc.VirtualIP;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class NetworkConfigDialog extends FSJDialog implements SupportContextHelp
{
	static final String TITLE = new String(XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title);
	static final String HOSTNAME = new String(XmlNodeStr.NetworkConfigDialog_Hostname_label);
	static final String DOMAINNAME = new String(XmlNodeStr.NetworkConfigDialog_Domainname_label);
	static final String DNS = new String(XmlNodeStr.NetworkConfigDialog_DNS_title);
	static final String ROOTUSER = new String(XmlNodeStr.NetworkConfigDialog_Allow_Root_in_Telnet_label);
	static final String TELNET = new String(XmlNodeStr.NetworkConfigDialog_Enable_Telnet_label);
	static final String FTP = new String(XmlNodeStr.NetworkConfigDialog_Enable_FTP_label);
	static final String APPENDSUFFIX = new String(XmlNodeStr.NetworkConfigDialog_Append_Suffix_label);
	static final String DOMAINSUFFIX = new String(XmlNodeStr.NetworkConfigDialog_DomainSuffix_label);
	static final String DEFAULTGATEWAY = new String(XmlNodeStr.NetworkConfigDialog_DefaultGateway_label);
	static final String CONFIG = new String(XmlNodeStr.NetworkConfigDialog_Config_btn);
	static final String NIC_TEXT = new String(XmlNodeStr.NetworkConfigDialog_NIC_label);
	static final String NTP_TEXT = new String(XmlNodeStr.NetworkConfigDialog_NTP_label);
	static final String NTP = new String(XmlNodeStr.NetworkConfigDialog_NTP);
	static final boolean DEFAULT_ROOTUSER_CONFUGRATION = true;
	
	/**
	 * Read once per dialog from the console properties, defaulting to true; when false, getConfig
	 * hides the root-login checkbox but its current value is still sent back in setConfig.
	 */
	boolean m_configureRootUser = ConsoleProperty.getParameterBoolean("RootUser.Configuration", DEFAULT_ROOTUSER_CONFUGRATION);
	
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    JLabel m_lblDomainname = new JLabel(DOMAINNAME);
    JLabel m_lblDomainSuffix = new JLabel(DOMAINSUFFIX);
    JLabel m_lblDefaultGW = new JLabel(DEFAULTGATEWAY);
    JLabel m_lblNIC = new JLabel(NIC_TEXT);
    JLabel m_lblNTP = new JLabel(NTP_TEXT);
    JTextField m_txtDomainname = new JTextField();
    JCheckBox m_chkRootUser = new JCheckBox(ROOTUSER);
    JCheckBox m_chkTelnet = new JCheckBox(TELNET);
    JCheckBox m_chkFTP = new JCheckBox(FTP);
    JCheckBox m_chkAppendSuffix = new JCheckBox(APPENDSUFFIX);
    JTextField m_txtDomainSuffix = new JTextField();
    IPTextField m_txtDefaultGW = new IPTextField(16, XmlNodeStr.NetworkConfigDialog_DefaultGateway_label);
    JComboBox m_cmbNIC = new JComboBox();
    FSJButton btnConfig = new FSJButton(CONFIG);
    FSJButton btnNTP = new FSJButton(NTP);
    FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
    FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
    DNSPanel m_dnsPanel = null;

    /**
     * DNS servers as dotted strings, filled by getConfig and handed to DNSPanel; setConfig
     * rebuilds the outgoing DNS array from whatever this vector holds when OK is pressed.
     */
    Vector m_dnss = new Vector();
    /**
     * NICInfo entries in server order, including power-manager NICs that the combo box leaves out,
     * so combo indexes and vector indexes can differ.
     */
    Vector m_nics = new Vector();

    Frame m_parentDlg = null;
    GuiSANBridge m_guiSANBridge = null;
    NetworkConfig m_networkConfig = null;
    /**
     * getConfig(config, ntp) sets both NTP fields to the same object; only m_newNTP is replaced
     * later, by doNTP, and it is what the version-3 RPCs send.
     */
    NTP m_oldNTP = null;
    NTP m_newNTP = null;
    boolean m_failover = false;
    /**
     * Index into m_nics of the static NIC that owns the address the console logged in with; stays
     * -1 when no static interface matches, which selects a separate branch in saveProperty.
     */
    private int m_loginNIC = -1;
    private String m_loginIP = null;
    private String m_properKeyIPAlias = null;
    private String m_properKeyIPAddress = null;
    private String m_hostname = null;
    
    /**
     * Set by doOk on success and on RPC failure, but not when nothing changed or the restart
     * prompt is declined.
     */
    private boolean m_isOkClicked = false;

    /**
     * Constructor for servers that also return NTP data. getConfig must run before initDialog
     * because the layout fills the NIC combo from m_nics and setComponentForFailover keeps the
     * disabled states getConfig may set.
     */
    public NetworkConfigDialog(Frame parentDlg, GuiSANBridge guiSANBridge, GetNetworkConfig3Res res3, boolean failover, String hostname) 
    {
    	super(parentDlg, true);
        m_parentDlg = parentDlg;
        m_guiSANBridge = guiSANBridge;
        m_networkConfig = res3.config;
        m_failover = failover;
        m_hostname = hostname;
        getConfig(res3.config, res3.ntp);
        initDialog();
    }
    
    /**
     * Constructor for the older response without NTP data; m_oldNTP and m_newNTP stay null unless
     * doNTP sets one.
     */
    public NetworkConfigDialog(Frame parentDlg, GuiSANBridge guiSANBridge, GetNetworkConfigRes res, boolean failover, String hostname) 
    {
    	super(parentDlg, true);
        m_parentDlg = parentDlg;
        m_guiSANBridge = guiSANBridge;
        m_networkConfig = res.config;
        m_failover = failover;
        m_hostname = hostname;
        getConfig(res.config);
        initDialog();
    }

    /**
     * Lays out the fields in a GridBagLayout panel with the OK and Cancel buttons below, wires the
     * listeners, packs, and finally applies the failover lockout so it overrides the enabled
     * states set earlier.
     */
    private void initDialog() 
    {
        setResizable(true);
        setTitle(TITLE);

        JPanel mainPanel = new JPanel() {
        	public Insets getInsets() {
        		return new Insets(20, 20, 20, 20);
        	}	
         };
        
        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        GridBagLayout gbl = new GridBagLayout();
        mainPanel.setLayout(gbl);
        
        m_lblDomainname.setForeground(ConsoleFontTable.getFontColor());
        GBUtil.addControl(mainPanel, gbl, m_lblDomainname, 0, 1, 1, 1,
                          0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE,
                          new Insets(2, 5, 2, 5));
        m_txtDomainname.setBorder(bevelBorderLowered);
        GBUtil.addControl(mainPanel, gbl,m_txtDomainname, 1, 1, 0, 1,
                          1.0, 0.0, GridBagConstraints.CENTER,
                          GridBagConstraints.HORIZONTAL,
                          new Insets(2, 5, 2, 5));
        GBUtil.addControl(mainPanel, gbl, m_chkAppendSuffix, 0, 2, 0, 1,
        		0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 2, 5));

        //DNS
        m_dnsPanel = new DNSPanel(m_parentDlg, m_guiSANBridge, DNS, m_dnss);
        m_dnsPanel.setForeground(ConsoleFontTable.getFontColor());
        GBUtil.addControl(mainPanel, gbl, m_dnsPanel, 0, 3, 0, 6,
                          0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.BOTH,
                          new Insets(2, 5, 2, 5));

        //Default Gateway
        m_lblDefaultGW.setForeground(ConsoleFontTable.getFontColor());
        GBUtil.addControl(mainPanel, gbl, m_lblDefaultGW, 0, 9, 1, 1,
                          0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE,
                          new Insets(2, 5, 2, 5));
        m_txtDefaultGW.setBorder(bevelBorderLowered);
        GBUtil.addControl(mainPanel, gbl,m_txtDefaultGW, 1, 9, 0, 1,
                          1.0, 0.0, GridBagConstraints.CENTER,
                          GridBagConstraints.HORIZONTAL,
                          new Insets(2, 5, 2, 5));

        //NIC
        m_lblNIC.setForeground(ConsoleFontTable.getFontColor());
        GBUtil.addControl(mainPanel, gbl, m_lblNIC, 0, 10, 1, 1,
                          0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE,
                          new Insets(2, 5, 2, 5));
        // Power-manager NICs are skipped here, so getSelectedNIC must apply the same skip to map a
        // combo index back to m_nics.
        for (int i = 0; i < m_nics.size(); i++) {
            NICInfo nic = (NICInfo)m_nics.elementAt(i);
            if (nic.isForPowerManager()) {
            	continue;
            }
            
            m_cmbNIC.addItem(nic.getName());
        }
        
        GBUtil.addControl(mainPanel, gbl, m_cmbNIC, 1, 10, 1, 1,
                          1.0, 0.0, GridBagConstraints.CENTER,
                          GridBagConstraints.HORIZONTAL,
                          new Insets(2, 5, 2, 5));
        btnConfig.setBorder(bevelBorderRaised);
        btnConfig.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnConfig.charAt(0));
        GBUtil.addControl(mainPanel, gbl, btnConfig, 2, 10, 0, 1,
                          1.0, 0.0, GridBagConstraints.EAST,
                          GridBagConstraints.HORIZONTAL,
                          new Insets(4, 5, 4, 5));

        this.getContentPane().add(mainPanel, BorderLayout.NORTH);

        //bottom buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
        // The same GridBagLayout instance serves both panels; this works because GridBagLayout
        // keys its constraints by component.
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnOk.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1,
                          1.0, 0.0, GridBagConstraints.EAST,
                          GridBagConstraints.NONE,
                          new Insets(2, 5, 2, 5));
        // Enter in any field triggers OK, which runs the full validation in doOk.
        getRootPane().setDefaultButton(btnOk);
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnCancel.charAt(0));

        GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1,
                          0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.BOTH,
                          new Insets(2, 5, 2, 5));
        this.getContentPane().add(buttonPanel, BorderLayout.CENTER);
        
        Document doc = m_txtDomainname.getDocument();
        // Keeps the append-suffix checkbox usable only while the domain name has visible text.
        doc.addDocumentListener( new DocumentListener() {
        	
        	// Trims before measuring, so a domain of only spaces, for example "  ", gives length
        	// 0, disables the checkbox and clears its tick.
        	public void checkIfEmpty(DocumentEvent e) {
        		int length = m_txtDomainname.getText().trim().length();
        		m_chkAppendSuffix.setEnabled(length != 0);
        		if (length == 0) {
        			m_chkAppendSuffix.setSelected(false);
        		}
        	}
			public void changedUpdate(DocumentEvent e) {
				checkIfEmpty(e);
			}
			public void removeUpdate(DocumentEvent e) {
				checkIfEmpty(e);
			}
			public void insertUpdate(DocumentEvent e) {
				checkIfEmpty(e);
			}	
        });

        DlgWindow aDlgWindow = new DlgWindow();
        this.addWindowListener(aDlgWindow);
        ChkAction chkAction = new ChkAction();
        m_chkAppendSuffix.addActionListener(chkAction);
        DlgAction lDlgAction = new DlgAction();
        btnOk.addActionListener(lDlgAction);
        btnCancel.addActionListener(lDlgAction);
        btnConfig.addActionListener(lDlgAction);
        btnNTP.addActionListener(lDlgAction);
        pack();
        
        // Runs after pack so that disabling components does not affect the computed size.
        setComponentForFailover();
    }

    /**
     * Closing the window goes through doCancel, so it reports the same result, 2, as the Cancel
     * button.
     */
    class DlgWindow extends WindowAdapter 
    {
        public void windowClosing(WindowEvent event) 
        {
            Object object = event.getSource();
            if (object == NetworkConfigDialog.this) 
            {
                doCancel();
            }
        }
    }

    /**
     * One listener shared by all four buttons, dispatching on the event source.
     */
    class DlgAction implements ActionListener 
    {
        public void actionPerformed(ActionEvent event) 
        {
            Object object = event.getSource();
            if (object == btnCancel) 
            {
                doCancel();
            } 
            else if (object == btnOk) 
            {
                doOk();
            } 
            else if (object == btnConfig) 
            {
                doConfig();
            } 
            else if (object == btnNTP) 
            {
                doNTP();
            }
        }
    }

    class ChkAction implements  ActionListener 
    {
        public void actionPerformed(ActionEvent event) 
        {
            Object object = event.getSource();
            if (object == m_chkAppendSuffix) 
            {
                doAppendSuffix();
            }
        }
    }

	/**
	 * Loads the network settings and then stores the NTP object as both the original and the
	 * pending value.
	 */
	public void getConfig(NetworkConfig config, NTP ntp)
    {
        getConfig(config);

        m_newNTP = ntp;
        m_oldNTP = ntp;
    }

    /**
     * Copies the server config into the widgets and vectors and works out which NIC carries the
     * login address. It also replaces a null config.domainname with an empty array, which
     * setConfig relies on when it compares lengths.
     */
    public void getConfig(NetworkConfig config)
    {
        byte[] ip = null;
        String ipaddr = null;

        if (config.domainname == null) {
        	config.domainname = new byte[0];
        	m_txtDomainname.setText("");
        	m_chkAppendSuffix.setEnabled(false);
        	m_chkAppendSuffix.setSelected(false);
        } else {
        	m_txtDomainname.setText(new String(config.domainname));
        	m_chkAppendSuffix.setEnabled(true);
        	m_chkAppendSuffix.setSelected(config.appendSuffix != 0);
        }

        for (int i = 0; i < config.dns.length; i++) {
            ip = config.dns[i].ip;
            ipaddr = "" + (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
            m_dnss.add(ipaddr);
        }

        m_chkTelnet.setSelected(config.telnet != 0);
        m_chkFTP.setSelected(config.ftp != 0);
        m_chkRootUser.setSelected(config.pts != 0);
        
        if(!m_configureRootUser) {
        	m_chkRootUser.setVisible(false);
        }
        
        ip = config.defaultGateway.ip;
        ipaddr = "" + (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
        m_txtDefaultGW.setText(new String(ipaddr));

        // Real NICs are listed only when the server reports some and has no failover setup;
        // otherwise a single placeholder NIC with a blank name is added and NIC editing is
        // switched off. setConfig then sees btnConfig disabled and sends an empty NIC array.
        if (config.nic.length > 0 && !m_guiSANBridge.xsb.hasFailoverSetup()) {
            for (int i = 0; i < config.nic.length; i++) {
                m_nics.add(new NICInfo(m_guiSANBridge, config.nic[i]));
            }
        } else {
            m_nics.add(new NICInfo(m_guiSANBridge, "     ", true, "0"));
            btnConfig.setEnabled(false);
            m_cmbNIC.setEnabled(false);
        }
        
        // The host alias is preferred as the login address when it parses as an IP; the host IP is
        // tried only when the alias does not.
        if (Util.isIPAddress(m_guiSANBridge.getHost().getHostAlias()))
        {
        	m_loginIP = m_guiSANBridge.getHost().getHostAlias();
        } else if (Util.isIPAddress(m_guiSANBridge.getHost().getHostIP())) {
        	m_loginIP = m_guiSANBridge.getHost().getHostIP();
        }
        
        // DHCP NICs are skipped because their addresses are not in the config. The break leaves
        // only the inner loop, so if two static NICs hold the login IP, the later index is kept.
        if (m_loginIP != null) {
        for (int i = 0; i < m_nics.size(); i++) {
        	NICInfo nicinfo = (NICInfo)m_nics.elementAt(i);
        	if (nicinfo.isDHCPEnabled()) {
        		continue;
        	}
        	else {
        		for (int j=0;j<nicinfo.interfaceSize();j++) {
        			if (nicinfo.interfaceAt(j).getIP().compareTo(m_loginIP) == 0) {
        				m_loginNIC = i; 
        				break;
        			}
        		}
        	}
        }
        }
	}
    
    /**
     * In failover mode every editable field is locked. The combo and Config button are ANDed with
     * their current state, so a lock set in getConfig stays in place even without failover.
     */
    private void setComponentForFailover()
    {
    	m_txtDomainname.setEnabled(!m_failover);
        m_chkAppendSuffix.setEnabled(!m_failover);
        m_txtDefaultGW.setEnabled(!m_failover);
        m_cmbNIC.setEnabled(!m_failover && m_cmbNIC.isEnabled());
        btnConfig.setEnabled(!m_failover && btnConfig.isEnabled());
        btnNTP.setEnabled(!m_failover);
        m_dnsPanel.setComponentForFailover(m_failover);
    }

	/**
	 * Centers the dialog on its parent's bounds each time it is shown; hiding skips the
	 * positioning.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
        	Rectangle bounds = getParent().getBounds();
        	Dimension size = getSize();
        	setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(visible);
    }
	
	/**
	 * Any exception from hiding or disposing is swallowed, so callers can end the dialog at any
	 * point without a try block.
	 */
	void endDialog()
    {
        try
        {
            setVisible(false);
            this.dispose();
        } catch(Exception e) {}
    }
	
	/**
	 * The older show() entry point centers through Util.centerWindow before super.show().
	 */
	public void show() { 
        Util.centerWindow(m_parentDlg, this);
        super.show();
	}
	
	/**
	 * Result code 2 is also used by doOk when nothing was sent.
	 */
	private void doCancel() 
    {
		Global.stepResult = 2;
        endDialog();
    }

	/**
	 * Validates the domain name and gateway before setConfig runs, then maps its result to
	 * Global.stepResult: 0 gives 1, -1 gives 3, and 1 or 2 give 2. On a validation error the
	 * dialog stays open with focus on the bad field.
	 */
	private void doOk()
    {
        if(!isValidDomainname(m_txtDomainname.getText().trim())) {
            JOptionPane.showMessageDialog(m_parentDlg,
                                          XmlNodeStr.NetworkConfigDialog_InvalidDomainname_msg,
                                          XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
                                          JOptionPane.ERROR_MESSAGE);
            m_txtDomainname.selectAll();
            m_txtDomainname.requestFocus();
            return;
        }
        if(m_chkAppendSuffix.isSelected() && m_txtDomainname.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(m_parentDlg,
                                          XmlNodeStr.NetworkConfigDialog_EmptyDomainname_msg,
                                          XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
                                          JOptionPane.ERROR_MESSAGE);
            m_txtDomainname.selectAll();
            m_txtDomainname.requestFocus();
            return;
        }
        
        // checkDefaultGateway returns -1 for a malformed address, which blocks the save. It
        // returns 1 when some NIC uses DHCP; that only shows a notice and the save continues.
        int ret = checkDefaultGateway(m_txtDefaultGW.getText());
        if (ret == -1) {
        	JOptionPane.showMessageDialog(m_parentDlg,
                    XmlNodeStr.NetworkConfigDialog_InvalidDefaultGateway_msg,
                    XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
                    JOptionPane.ERROR_MESSAGE);
			m_txtDefaultGW.requestFocus();
			return;
        }
        if (ret == 1) {
        	JOptionPane.showMessageDialog(m_parentDlg,
                    XmlNodeStr.NetworkConfigDialog_DefaultGatewayNotEffective_msg,
                    XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        ret = setConfig();
        if(ret == 0) {
        	m_isOkClicked = true;
            Global.stepResult = 1;
        } else {  
        	// A positive result is either 1, where setConfig has already closed the dialog because
        	// nothing changed, or 2, where the user declined the restart and the dialog stays open
        	// for more edits.
        	if (ret > 0) {
            	Global.stepResult = 2;
            	return;
            }
            
        	m_isOkClicked = true;
            Global.stepResult = 3;
        }
    }
	
	/**
	 * True after an OK that reached the server, whether the RPC succeeded or failed.
	 */
	public boolean isOkClicked()
	{
		return m_isOkClicked;
	}

    /**
     * Builds the outgoing NetworkConfig from the widgets and diffs it against m_networkConfig.
     * Domain, root login, suffix, DNS, gateway and NIC differences set changedNetwork; telnet and
     * FTP differences set changedXinetd. Returns 1 when nothing changed, 2 when the restart prompt
     * is declined, -1 when the RPC result is negative, and 0 on success.
     */
    private int setConfig()
    {
    	boolean changedNetwork = false;
    	boolean changedXinetd = false;

    	SANHost sanHost = m_guiSANBridge.getHost();
        byte[] hostname = new byte[0];
        // Compared byte by byte with the stored domain, which getConfig guaranteed is not null; a
        // length difference alone counts as a change.
        byte[] domainname = m_txtDomainname.getText().trim().getBytes();
        if(domainname.length == m_networkConfig.domainname.length) {
        	for(int i=0 ; i<domainname.length ; i++) {
        		if(domainname[i] != m_networkConfig.domainname[i]) {
        			changedNetwork = true;
        			break;
        		}
        	}
        } else {
        	changedNetwork = true;
        }
        
        // Telnet and FTP feed only changedXinetd, which the version-2 and version-3 arguments pass
        // to the server separately from network changes.
        int telnet = m_chkTelnet.isSelected() ? 1 : 0;
        if(telnet != m_networkConfig.telnet)
        	changedXinetd = true;
        
        int ftp = m_chkFTP.isSelected() ? 1 : 0;
        if(ftp != m_networkConfig.ftp)
        	changedXinetd = true;
        
        int pts = m_chkRootUser.isSelected() ? 1 : 0;
        if(pts != m_networkConfig.pts)
        	changedNetwork = true;
        
        int appendSuffix = m_chkAppendSuffix.isSelected() ? 1 : 0;
        if(appendSuffix != m_networkConfig.appendSuffix) 
        	changedNetwork = true;
        
        byte[] domainSuffix = new byte[0];
        
        // DNS entries are compared position by position, so the same servers in a different order
        // count as a network change.
        IPAddress[] dns = new IPAddress[m_dnss.size()];
        for(int i=0 ; i<m_dnss.size() ; i++) {
            dns[i] = new IPAddress();
        	convertIP(dns[i], (String)m_dnss.elementAt(i));
        }
        if(dns.length == m_networkConfig.dns.length) {
        	for(int i=0 ; i<dns.length ; i++) {
        		if(!isEqualIP(dns[i], m_networkConfig.dns[i])) {
        			changedNetwork = true;
        			break;
        		}
        	}
        } else {
        	changedNetwork = true;
        }
        
        IPAddress defaultGateway = new IPAddress();
        convertIP(defaultGateway, m_txtDefaultGW.getText().trim());
        if (!isEqualIP(defaultGateway, m_networkConfig.defaultGateway))
        	changedNetwork = true;
        
        // With NIC editing disabled, an empty NIC array is sent and the NIC comparison is skipped
        // entirely.
        NIC[] nic = null;
        if (!btnConfig.isEnabled()) {
        	nic = new NIC[0];
        } else {
            nic = new NIC[m_nics.size()];
            for(int i = 0; i < m_nics.size(); i++) {
                NICInfo nicinfo = (NICInfo)m_nics.elementAt(i);
                byte[] name = nicinfo.getName().getBytes();
                int dhcp = nicinfo.isDHCPEnabled() ? 1 : 0;
                // The MTU is held as text in NICInfo and parsed here for the wire format.
                int mtu = Integer.parseInt(nicinfo.getMTU());
                VirtualIP[] vip = null;
                IPAddress ip = null;
                Netmask netmask = null;

                // A DHCP NIC sends no virtual IPs; a static NIC sends one VirtualIP per interface,
                // keeping the interface's serial number.
                if (dhcp == 1) {
                	vip = new VirtualIP[0];
                } else {
                    vip = new VirtualIP[nicinfo.interfaceSize()];
                    for(int j = 0; j < nicinfo.interfaceSize(); j++) {
                        Interface iface = nicinfo.interfaceAt(j);
                        int number=iface.getSerialNo();
                        ip = new IPAddress(); netmask = new Netmask();
                        convertIP(ip, iface.getIP());
                        convertNetmask(netmask, iface.getNetmask());
                        vip[j] = new VirtualIP(number, ip, netmask);
                    }
                }

                nic[i] = new NIC(name,
                                 NICInfo.constructDHCP(dhcp == 1, nicinfo.getDuplexMode()),
                                 vip, mtu);

            }
            
            // The duplex check can mark a change without stopping the loop; only a full NIC
            // mismatch breaks out early.
            if (nic.length == m_networkConfig.nic.length) {
            	for (int i = 0; i < nic.length; i++) {
            		if (!isEqualDuplex(nic[i], m_networkConfig.nic[i])) 
            			changedNetwork = true;
            		
            		if (!isEqualNIC(nic[i], m_networkConfig.nic[i])) {
            			changedNetwork = true;
            			break;
            		}
            	}
            } else {
            	changedNetwork = true;
            }
        }
        
        //NTP
        boolean changedNTP = false;
    	
    	// With no change at all, the user is told so and the dialog closes without any RPC.
    	if (!changedNetwork && !changedXinetd && !changedNTP) {
            JOptionPane.showMessageDialog(
            		m_parentDlg,
                    XmlNodeStr.NetworkConfigDialog_ConfigNoChange_msg,
                    XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
                    JOptionPane.INFORMATION_MESSAGE);
            endDialog();
    		return 1;
    	}
    	
        // The restart confirmation is asked only when the server supports network restart and a
        // network field changed; service-only changes skip it.
        if (m_guiSANBridge.xsb.supportNetworkRestart() && changedNetwork) {
        	int reply = JOptionPane.showConfirmDialog(
        			m_parentDlg,
        			XmlNodeStr.NetworkConfigDialog_SetUpConfirm_msg,
        			XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
        			JOptionPane.YES_NO_OPTION,
        			JOptionPane.QUESTION_MESSAGE);
        	
        	// Any answer other than YES, including closing the prompt, aborts before anything is
        	// sent.
        	if (reply != 0) 
        		return 2;
        }

		NetworkConfig nc = null;
		int nRet = 0;
		boolean changedHostname = false;
		
		// A non-empty hostname always uses the hostname RPC with the version-3 arguments, whatever
		// the server's other capabilities; changedHostname then forces a logout after success.
		if (m_hostname != null && m_hostname.length() > 0) {
			changedHostname = true;
			nc = new NetworkConfig(m_hostname.getBytes(), domainname, dns, pts, telnet, ftp, appendSuffix, domainSuffix, defaultGateway, nic);
			SetNetworkConfig3Args arg = new SetNetworkConfig3Args(sanHost.getHandle(), nc, m_newNTP, changedNetwork?1:0, changedXinetd?1:0, changedNTP?1:0);
			Object[] args = { arg, sanHost };
			nRet = GuiUtil.invokeDefaultTaskProcessor(
					this,
					"setNetworkConfigWithHostname",
					args,
					XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
					XmlNodeStr.SetNetworkConfig_Progress_text);
			
		} else {
			// Without a hostname an empty byte array is sent, and the RPC version follows the
			// server: version 3 with NTP support, version 2 with network restart, otherwise the
			// first version with no change flags.
			nc = new NetworkConfig(hostname, domainname, dns, pts, telnet, ftp, appendSuffix, domainSuffix, defaultGateway, nic);
			
			if (m_guiSANBridge.xsb.supportNTP()) {
				SetNetworkConfig3Args arg = new SetNetworkConfig3Args(sanHost.getHandle(), nc, m_newNTP, changedNetwork?1:0, changedXinetd?1:0, changedNTP?1:0);
				Object[] args = { arg, sanHost };
				// Each method-name string matches one of the public wrapper methods below, with
				// args matching its parameters, so the names must be kept in step.
				nRet = GuiUtil.invokeDefaultTaskProcessor(
						this,
						"setNetworkConfig3RPC",
						args,
						XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
						XmlNodeStr.SetNetworkConfig_Progress_text);
			} else if (m_guiSANBridge.xsb.supportNetworkRestart()) {
				SetNetworkConfig2Args arg = new SetNetworkConfig2Args(sanHost.getHandle(), nc, changedNetwork?1:0, changedXinetd?1:0);
				Object[] args = { arg, sanHost };
				nRet = GuiUtil.invokeDefaultTaskProcessor(
						this,
						"setNetworkConfig2RPC",
						args,
						XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
						XmlNodeStr.SetNetworkConfig_Progress_text);
			} else {
				SetNetworkConfigArgs arg = new SetNetworkConfigArgs(sanHost.getHandle(), nc);
				Object[] args = { arg, sanHost };
				nRet = GuiUtil.invokeDefaultTaskProcessor(
						this,
						"setNetworkConfigRPC",
						args,
						XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
						XmlNodeStr.SetNetworkConfig_Progress_text);
			}
		}

		// Wrapper methods map RPC exceptions to error codes, so negative values cover both server
		// errors and transport failures.
		if (nRet < 0) {
			JOptionPane.showMessageDialog(
					m_parentDlg,
					XmlNodeStr.NetworkConfigDialog_ConfigFail_msg,
					XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,
					JOptionPane.ERROR_MESSAGE);
			endDialog();
			return -1;
		}

		// The console's stored host address is updated only without a failover setup, in line with
		// getConfig listing real NICs only in that case.
		if (!m_guiSANBridge.xsb.hasFailoverSetup()) {
			saveProperty();
		}

		endDialog();
		
		// A network or hostname change ends the console session after the dialog closes.
		if (changedNetwork || changedHostname)
			m_guiSANBridge.logout();
		
        return 0;
    }
    
    /**
     * Calls the first network-config RPC on the host's RPC server; any exception becomes an
     * IPStorError code instead of propagating into the task processor.
     */
    public Integer setNetworkConfigRPC(SetNetworkConfigArgs arg, SANHost sanHost) 
    {
        int nRet;
        
        try {
        	nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfig_1(arg);
        } catch (Exception ex) {
        	nRet = IPStorError.getErrorCode(ex);
        }
        
        return new Integer(nRet);
    }
    
    /**
     * Same pattern for the version-2 RPC, which also carries the network and xinetd change flags.
     */
    public Integer setNetworkConfig2RPC(SetNetworkConfig2Args arg, SANHost sanHost) 
    {
		int nRet;

		try {
			nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfig2_1(arg);
		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}

		return new Integer(nRet);
	}
    
    /**
     * Same pattern for the RPC that also sets the hostname, using the version-3 argument type.
     */
    public Integer setNetworkConfigWithHostname(SetNetworkConfig3Args arg, SANHost sanHost) 
    {
		int nRet;

		try {
			nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfigWithHostname_1(arg);
		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}

		return new Integer(nRet);
	}
    
    /**
     * Same pattern for the version-3 RPC, which also carries the NTP settings and their change
     * flag.
     */
    public Integer setNetworkConfig3RPC(SetNetworkConfig3Args arg, SANHost sanHost) 
    {
		int nRet;

		try {
			nRet = sanHost.getRPCServer().SANConsoleRPCSetNetworkConfig3_1(arg);
		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}

		return new Integer(nRet);
	}
    
    /**
     * Works out which address the console should use for this server after the change and writes
     * the console configuration file. A DHCP choice points the alias at the hostname, while a
     * static choice copies the first interface's IP into both the alias and the host IP.
     */
    private void saveProperty()
    {
    	Debug.out(2L, "NetCfg", "m_loginNIC:" + m_loginNIC);
    	Debug.out(2L, "NetCfg", "m_loginIP: " + (m_loginIP == null ? "" : m_loginIP));
		
    	// Here the first NIC that is not for the power manager decides the address. A DHCP NIC
    	// falls back to the hostname; otherwise its first interface's IP is used. A static NIC with
    	// no interface is passed over.
    	if (m_guiSANBridge.isEMC()) {
			for (int i = 0; i < m_nics.size(); i++) {
            	NICInfo nic = (NICInfo) m_nics.elementAt(i);
            	if (nic.isForPowerManager() || (!nic.isDHCPEnabled() && nic.interfaceSize() == 0))
            		continue;
            	
        		if (nic.isDHCPEnabled()) {
            		m_guiSANBridge.getHost().setHostAlias(m_guiSANBridge.getHost().getHostname());
            	} else {
            		m_guiSANBridge.getHost().setHostAlias(nic.interfaceAt(0).getIP());
            		m_guiSANBridge.getHost().setHostIP(nic.interfaceAt(0).getIP());
            		Debug.out(2L, "NetCfg", "Console ip changed to " + nic.interfaceAt(0).getIP());
            	}
        		
        		break;
        	}
		} else if (m_loginNIC == -1) {
    		/* Login IP was not found on any static NIC */
    		NICInfo nicinfo = (NICInfo)m_nics.elementAt(0);
    		// m_loginNIC is -1 here, so the first entry of m_nics decides, including a
    		// power-manager NIC if it comes first.
    		if (nicinfo.isDHCPEnabled()) {
        		m_guiSANBridge.getHost().setHostAlias(m_guiSANBridge.getHost().getHostname());
    		}
            else if (nicinfo.interfaceSize() > 0) {
        		m_guiSANBridge.getHost().setHostAlias(nicinfo.interfaceAt(0).getIP());
        		m_guiSANBridge.getHost().setHostIP(nicinfo.interfaceAt(0).getIP());
       		}
    	}
    	else {
    		/* Login IP belongs to a known NIC */
    		NICInfo nicinfo = (NICInfo)m_nics.elementAt(m_loginNIC);
    		if (!nicinfo.isDHCPEnabled()) {
    			boolean found = false;
	    		for (int i=0;i<nicinfo.interfaceSize();i++) {
	    			if (nicinfo.interfaceAt(i).getIP().compareTo(m_loginIP) ==0) {
	    				found = true;
	    				break;
	    			}
	    		}
	    		
	    		if (!found) {
        			m_guiSANBridge.getHost().setHostAlias(nicinfo.interfaceAt(0).getIP());
					m_guiSANBridge.getHost().setHostIP(nicinfo.interfaceAt(0).getIP());
	    		}
    		}   
    		else {
    			// The login NIC switched to DHCP, so its new address is unknown and the hostname
    			// is used instead.
    			m_guiSANBridge.getHost().setHostAlias(m_guiSANBridge.getHost().getHostname());
    		}
    	}
    	
    	// save console properties
    	((IConsoleFrame)Global.frame).saveConsoleConfigurationFile();
    }

    /**
     * Util.IPAddressToChar splits the dotted text into four values, which are narrowed to signed
     * bytes; for example 192 is stored as -64, and getConfig undoes this with & 0xff.
     */
    private void convertIP(IPAddress ipaddr, String str)
    {
        char[] ips = new char[4];

        Util.IPAddressToChar(str, ips);
        ipaddr.ip[0] = (byte)ips[0];
        ipaddr.ip[1] = (byte)ips[1];
        ipaddr.ip[2] = (byte)ips[2];
        ipaddr.ip[3] = (byte)ips[3];
    }

    /**
     * Same conversion as convertIP, writing into a Netmask's ip array.
     */
    private void convertNetmask(Netmask netmask, String str)
    {
        char[] ips = new char[4];

        Util.IPAddressToChar(str, ips);
        netmask.ip[0] = (byte)ips[0];
        netmask.ip[1] = (byte)ips[1];
        netmask.ip[2] = (byte)ips[2];
        netmask.ip[3] = (byte)ips[3];
    }

    /**
     * Byte-wise comparison of the four address octets.
     */
    private boolean isEqualIP(IPAddress ip1, IPAddress ip2)
    {
    	for(int i=0 ; i<4 ; i++) {
    		if(ip1.ip[i] != ip2.ip[i]) {
    			return(false);
    		}
    	}
    	return(true);
    }

    private boolean isEqualNetmask(Netmask nm1, Netmask nm2)
    {
    	for(int i=0 ; i<4 ; i++) {
    		if(nm1.ip[i] != nm2.ip[i]) {
    			return(false);
    		}
    	}
    	return(true);
    }

    /**
     * Compares only the bits selected by 0x300, bits 8 and 9 of the dhcp field; for example 0x101
     * and 0x201 differ here, while 0x100 and 0x101 are equal.
     */
    private boolean isEqualDuplex(NIC nic1, NIC nic2)
    {
    	return((nic1.dhcp&0x300)==(nic2.dhcp&0x300));
    }

    /**
     * Equal when the whole dhcp field and the MTU match and, unless that field is exactly 1, every
     * virtual IP matches in order.
     */
    private boolean isEqualNIC(NIC nic1, NIC nic2) 
    {
    	if(nic1.dhcp != nic2.dhcp) {
    		return(false);
    	}
    	if(nic1.mtu != nic2.mtu) {
    		return(false);
    	}

    	if(nic1.dhcp==1) {
    		return(true);
    	}

    	if(nic1.virtualIP.length != nic2.virtualIP.length) {
    		return(false);
    	}

    	for(int i=0 ; i<nic1.virtualIP.length ; i++) {
    		if(!isEqualVIP(nic1.virtualIP[i], nic2.virtualIP[i])) {
    			return(false);
    		}
    	}

    	return(true);
    }

    /**
     * Virtual IPs match only when serial number, address and netmask all agree.
     */
    private boolean isEqualVIP(VirtualIP vip1, VirtualIP vip2)
    {
    	if(vip1.number != vip2.number) {
    		return(false);
    	}
    	if(!isEqualIP(vip1.ip, vip2.ip)) {
    		return(false);
    	}
    	if(!isEqualNetmask(vip1.netmask, vip2.netmask)) {
    		return(false);
    	}

    	return(true);
    }
    
    /**
     * A null on either side counts as different; server lists are compared by position with
     * String.equals.
     */
    private boolean isEqualNTP(NTP ntp1, NTP ntp2)
    {
    	if (ntp1 == null || ntp2 == null)
    		return(false);
    	
    	NTPServerList[] list1 = ntp1.list;
    	NTPServerList[] list2 = ntp2.list;
    	
    	if (list1.length != list2.length)
    		return(false);
    	
    	for (int i = 0; i < list1.length; i++) {
    		if (!list1[i].server.equals(list2[i].server))
    			return(false);
    	}
    	
    	return(true);
    }

    /**
     * Opens the IP editor for the NIC chosen in the combo; the editor receives the NICInfo object
     * held in m_nics.
     */
    private void doConfig()
    {
    	int n = m_cmbNIC.getSelectedIndex();
        if (n < 0) {
            return;
        }
        NICInfo nic = getSelectedNIC(n);
        if (nic == null) {
            return;
        }
        
        SetIPDialog dlg = new SetIPDialog(m_parentDlg, m_guiSANBridge, nic);
        dlg.show();
    }
    
    /**
     * Turns a combo index into an m_nics entry by counting only non-power-manager NICs. For
     * example, with m_nics [A, PM, B], index 1 passes A as 0, skips PM and returns B.
     */
    private NICInfo getSelectedNIC(int index)
    {
    	int n = -1;
    	for (int i = 0; i < m_nics.size(); i++) {
    		NICInfo nic = (NICInfo)m_nics.elementAt(i);
            if (nic.isForPowerManager()) {
            	continue;
            }
            
            if (++n == index) {
            	return nic;
            }
    	}
    	return null;
    }

    /**
     * m_newNTP changes only when the NTP dialog is confirmed; the dialog is disposed either way.
     */
    private void doNTP()
    {
    	ConfigNTPDialog dlg = new ConfigNTPDialog(this, m_newNTP);
    	dlg.show();
    	
    	if (dlg.isOkClicked())
    		m_newNTP = dlg.getNTP();
    	
    	dlg.dispose();
    }
    
    /**
     * Unticking the checkbox also clears the suffix text.
     */
    private void doAppendSuffix()
    {
        if(m_chkAppendSuffix.isSelected()) {
            m_txtDomainSuffix.setEnabled(true);
        } else {
            m_txtDomainSuffix.setEnabled(false);
            m_txtDomainSuffix.setText("");
        }
    }

    private boolean isValidConfig()
    {
        return(true);
    }

    private boolean isValidDomainname(String domain)
    {
        return(true);
    }

    private boolean isValidDomainSuffix(String suffix)
    {
        return(true);
    }
    
    /**
     * Returns 0 for the literal "..." without further checks, -1 for text IPTextField rejects, 1
     * for a valid address when any NIC in m_nics uses DHCP, and 0 otherwise.
     */
    private int checkDefaultGateway(String gateway)
    {
    	if (gateway.compareTo("...") == 0)
    		return 0;
    	
    	/* First should be valid ip format */
    	if (!IPTextField.isValidIP(gateway))
    		return(-1);
    	
    	/*
    	 * Then if any nic is in dhcp mode returns 1
    	 */
    	boolean hasDHCP = false;
    	for (int i = 0; i < m_nics.size(); i++) {
            NICInfo nicinfo = (NICInfo)m_nics.elementAt(i);
            int dhcp = nicinfo.isDHCPEnabled() ? 1 : 0;
            if (dhcp == 1) {
            	hasDHCP = true;
            	break;
            }
    	}
    	
    	if (hasDHCP)
    		return 1;
    	return 0;
    }

    /**
     * Joins the global help directory, the help file name and a fixed anchor into the help
     * location.
     */
    public String    contextHelpURL() 
    {
	    return( Global.contextSensitiveHelpDirectory + "/" + 
			    Global.vtlHelpFile + 
		  	    "#1076345" );
    }
}
