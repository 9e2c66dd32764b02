/*
 * A Swing wizard step that edits a SAN client's network-boot settings: MAC address, an optional
 * static IP, and whether the default boot is the local disk. An XBootProperties object, m_xbp, is
 * the working copy. createPanel seeds m_xbp from an existing client when one is given, then pushes
 * its values into the widgets. goNext checks the IP and MAC for format and duplicates, then copies
 * widget state back through updateSelection and hands m_xbp to the wizard data source. Outside the
 * wizard, saveProperties writes m_xbp into a client instead.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.EthMACAddressTextField;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SetXBootPropertyPanel extends ActionPanel {

	static final int WWPN_LEN = 8;
    static final int	ICON_WIDTH			= 10;
    static final int	ICON_HEIGHT			= 10;

    static final int   TOP_INSET = 6;
    static final int   SMALL_VERTICAL_SPACE = 5;
	
    JLabel      	lblSubTitle      	= new JLabel();
    JLabel      	lblClickNext      	= new JLabel();
	ImageIcon   	iconClient   		= WizardUtil.getWizardIcon("tree_san_client.gif");
	Font        	m_font           	= ConsoleFontTable.Dialog_Plain_12;
	Font        	m_boldfont       	= ConsoleFontTable.Dialog_Bold_12;
	Color       	m_textColor      	= ConsoleFontTable.getFontColor();

    BevelBorder     bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder     bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder    etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    EthMACAddressTextField m_tfMacAddr = new EthMACAddressTextField(AddClientStr.SetXBootPropertyPanel_XBoot_MAC);
	IPTextField m_tfIPAddr = new IPTextField("");	
	JCheckBox m_jcbEnableLocalDisk = new JCheckBox(AddClientStr.SetBMRPropertyPanel_Boot_from_Local_Disk);
	JCheckBox m_jcbStaticIP = new JCheckBox(XmlNodeStr.IBMR_StaticIPAddress);

	/**
	 * Bridge whose client list is used for duplicate IP and MAC checks when no existing client is
	 * set; init replaces it with the data source's bridge.
	 */
	GuiSANBridge    m_guisb            	= null;
	XSANBridge      m_xsb            	= null;
	/**
	 * Existing client being edited, set only by the two-argument constructor; when non-null it
	 * seeds m_xbp and supplies the duplicate checks in goNext.
	 */
	XSANClient		m_xsc				= null;
	XBootProperties	m_xbp				= null;

    String      m_diskName       	= null;
    String      m_strTitle     	= AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties;
    
    AddClientDataSource m_dataSource = null;
    
    /**
     * Decides whether the parent dialog, client name and icon come from the wizard controller and
     * data source, or from local fallbacks.
     */
    boolean bWizardMode = true;
    /**
     * Guards initPanel so the icon and the DHCP-based hiding are applied only once, even though
     * refreshData calls it on every visit.
     */
    boolean bInit = false;
    
	/**
	 * Builds the widgets only; initPanel runs later from refreshData, after init has supplied the
	 * bridge.
	 */
	public SetXBootPropertyPanel() {
		this(true);
	}
	
    /**
     * m_xsc must be assigned before createPanel, which copies its boot properties. m_xsb must be
     * set before initPanel, which reads the bridge's DHCP option.
     */
    public SetXBootPropertyPanel(boolean bWizardMode,GuiSANClient guisc) {
    	Debug.out(3,"SetXBootPropertyPanel(bWizardMode, guisc)", "bWizardMode " + bWizardMode);
    	this.bWizardMode = bWizardMode;
		m_xsc = guisc.xsc;
		m_guisb = GuiUtil.getGuiSANBridge(guisc);
		m_xsb = m_guisb.xsb;
	    createPanel();
	    initPanel();
    }
    
    /**
     * Leaves m_xsc null, so the widgets start from a default XBootProperties and duplicate checks
     * go through the bridge's client list.
     */
    public SetXBootPropertyPanel(boolean bWizardMode)
    {
    	Debug.out(3,"SetXBootPropertyPanel(bWizardMode)", "bWizardMode " + bWizardMode);
        this.bWizardMode = bWizardMode;
        createPanel();
    }

    private void createPanel() {
		if (m_xbp == null) m_xbp = new XBootProperties();

		Debug.out(3,"SetXBootPropertyPanel","createPanel() bWizardMode " + bWizardMode);
        setPanelDefault();

        int row = 0;

		lblSubTitle.setText(AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle fills its row. Each
		// row++ moves the next label and field pair down one grid row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0), 0, 4));
		lblSubTitle.setFont(getInstructionFont());
		
		add(new JLabel(AddClientStr.SetXBootPropertyPanel_XBoot_MAC + ": "), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(8,30,0,0), 0, 4));
		add(m_tfMacAddr, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8,0,0,90), 0, 4));

		add(m_jcbStaticIP, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(8,30,0,0), 0, 4));
		add(m_tfIPAddr, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8,0,0,90), 0, 4));
		
		add(m_jcbEnableLocalDisk, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(8,30,0,0), 0, 4));

    	// Copies the four boot fields one by one into the working copy, so edits change m_xbp and
    	// not the client's own object until it is saved.
    	if ( m_xsc != null ) {
    		m_xbp.setIPAddr( m_xsc.getBootProperties().getIPAddr() );	
    		m_xbp.setUseStaticIP( m_xsc.getBootProperties().getUseStaticIP() );
    		m_xbp.setMacAddress( m_xsc.getBootProperties().getMacAddress() );
    		m_xbp.setDefaultBoot( m_xsc.getBootProperties().getDefaultBoot() );
    	}
    	
    	m_tfMacAddr.setText(m_xbp.getMacAddress());
		// getDefaultBoot must not be null here. Only the exact value "Local" checks the box; "" or
		// any other value leaves it clear, and updateSelection writes back only "Local" or "".
		if (m_xbp.getDefaultBoot().equals("Local"))
			m_jcbEnableLocalDisk.setSelected(true);
		else
			m_jcbEnableLocalDisk.setSelected(false);
		
		m_jcbStaticIP.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				
				//show the static address field only while checked
				m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
			}
			
		});

		// The listener fires only on user clicks, so the field's initial visibility is set here to
		// match the stored static-IP flag.
		m_tfIPAddr.setText(m_xbp.getIPAddr());
		m_jcbStaticIP.setSelected(m_xbp.getUseStaticIP());
		m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
		
		// Its weighty of 1.0 soaks up extra vertical space, pushing the click-next hint to the
		// bottom.
		add( new JLabel(""), new GridBagConstraints(1, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		if (bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, row ++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));
			lblClickNext.setForeground(getInstructionColor());
			lblClickNext.setFont(getInstructionFont());
		}
    }
    
    @Override
    public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties;
	}

	@Override
	public String getSubHeading() {
		return "";
	}
	
	@Override
	public String getIconName() {
		return "PhysicalDevices.gif";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		Debug.out(3,"SetXBootPropertyPanel","init() bWizardMode " + bWizardMode);
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		m_guisb = m_dataSource.getGuiSANBridge();
		m_xsb = m_guisb.xsb;
	}
    
    /**
     * If the bridge's DHCP option is disabled, the static-IP checkbox and field are hidden. The
     * checkbox's selected state is left as it was.
     */
    public void initPanel() {
    	if (bInit == false) {
	        lblSubTitle.setIcon(getClientIcon());
			if ( m_xsb != null) {
		        if (!m_xsb.getProperties().getDHCPOption().getEnabled()) {
		        	m_jcbStaticIP.setVisible(false);
		        	m_tfIPAddr.setVisible(false);
		        }
			}

			enableNext();
			bInit = true;
        }
    }
    
	
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		initPanel();
		updateSelection();
		enableNext();
	}

	@Override
	public String getName() {
		return "SetXBootPropertyPanel";
	}
	

	@Override
	public String goBack() {
        return "SelBMRXBootPanel";
    }

	@Override
	public String goNext() {
		String newIP = m_tfIPAddr.getText();
		if ( !Util.isIPAddress(newIP) && m_jcbStaticIP.isSelected() ) {
	        showWarning(XmlNodeStr.AddBMRClientDialog_errorMessageWrongIPFormat);
	        m_tfIPAddr.requestFocus();
		    return null;
		}

		// A false result from either the client's or the bridge list's check is treated as a
		// clash. The else branch needs m_xsb to be non-null.
		if ( m_xsc != null ){
			if ( !m_xsc.isValidIP(newIP) && m_jcbStaticIP.isSelected()) {
				showWarning(XmlNodeStr.AddBMRClientDialog_IPaddress_is_same);
				m_tfIPAddr.requestFocus();
			    return null;
			}
		} else {
			if ( !m_xsb.getSANClientList().isReplicateIP(newIP) && m_jcbStaticIP.isSelected()) {
				showWarning(XmlNodeStr.AddBMRClientDialog_IPaddress_is_same);
				m_tfIPAddr.requestFocus();
			    return null;
			}
		}
		
		String newMAC = m_tfMacAddr.getText();
		if ( !Util.isMACAddress(newMAC) ) {
	        showWarning(XmlNodeStr.AddBMRClientDialog_errorMeassageWrongMACFormat);
	        m_tfMacAddr.requestFocus();
		    return null;
		}

		if ( m_xsc != null ){
			if ( !m_xsc.isValidMac(newMAC)) {
				showWarning(XmlNodeStr.AddBMRClientDialog_MACaddress_is_the_same);
				m_tfMacAddr.requestFocus();
			    return null;
			}
		} else {
			if ( !m_xsb.getSANClientList().isReplicateMac(newMAC)) {
				showWarning(XmlNodeStr.AddBMRClientDialog_MACaddress_is_the_same);
				m_tfMacAddr.requestFocus();
			    return null;
			}
		}
		    
		
		// The widgets are copied into m_xbp only after every check has passed, so a rejected page
		// leaves m_xbp as it was.
		updateSelection();

		if (m_dataSource != null) {
			m_dataSource.setBootProperties(m_xbp);
		}
		return "AddClientPanel";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
	private void enableNext() {
	}

	/**
	 * The IP is stored only while static IP is checked. If the box is cleared, m_xbp keeps its
	 * earlier address, with useStaticIP set to false.
	 */
	private void updateSelection() {
		m_xbp.setMacAddress(m_tfMacAddr.getText());
	    if (m_jcbEnableLocalDisk.isSelected()) {
	    	m_xbp.setDefaultBoot("Local");
    	}
	    else {
	    	m_xbp.setDefaultBoot("");
	    }
		
		m_xbp.setUseStaticIP(m_jcbStaticIP.isSelected());
		if ( m_jcbStaticIP.isSelected() ) {
			m_xbp.setIPAddr(m_tfIPAddr.getText());
		}
		Debug.out(3,"SetXBootPropertyPanel","updateSelection() m_xbp " + m_xbp);
	}
	
	/**
	 * Outside wizard mode there is no controller dialog, so callers get null.
	 */
	public Dialog getParentDialog() {
		if (bWizardMode)   	return m_controller.getWizardDialog();
		else 				return null;
	}

	
	public String getClientName() {
		// In wizard mode this relies on init having set m_dataSource.
		if (bWizardMode)    return m_dataSource.getClientName();
		else				return "";
	}

	public ImageIcon getClientIcon() {
		if (bWizardMode)	return m_dataSource.getClientIcon();
		else 				return iconClient;
	}

    private FSNumericTextField  createFSNumericTextField(String strText) {
        FSNumericTextField txtFldNum = new FSNumericTextField("");
        txtFldNum.setText(strText);
        txtFldNum.setOpaque(true);
        txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
        return txtFldNum;
    }
	
    
    private JLabel createLabel(String strText) {
        JLabel lblDesc = new JLabel();
        lblDesc.setText(strText);
        Util.setLabelFont(lblDesc);
        return lblDesc;
    }

	/**
	 * Writes whatever m_xbp holds at the last updateSelection call and always returns 0.
	 */
	public int saveProperties(GuiSANClient guisc)
	{
		guisc.xsc.setBootProperties(m_xbp);
		return 0;
	}

	/**
	 * Shows a modal error dialog centred on this panel, which blocks until the user dismisses it.
	 */
	private void showWarning(String message){
        JOptionPane.showMessageDialog(this, message, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
	}
}
