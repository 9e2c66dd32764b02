/*
 * Shows a dialog that either creates a new BMR-enabled SAN client or edits an existing client's
 * boot properties, then applies the change through a progress dialog. The constructor picks the
 * mode. init lays out the form from the current XBootProperties and, when the edited client has a
 * BMR boot device, from a list of its TimeMarks. The OK handler validates input before
 * showProgress runs the inner CreateBMRClientProcessor. The processor wraps its work in a
 * begin/endTransaction pair on the GuiSANBridge, and an edit is sent to the server as the bridge's
 * whole XML and then committed or aborted. The form, isChange and the processor share m_xbpBase,
 * m_vecTimeMarkInfo and the combo and radio controls, so the combo's order must stay aligned with
 * m_vecTimeMarkInfo; callers read isCanceled once the dialog has closed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.BMRSetClientPropertiesArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.EthMACAddressTextField;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.SANResourceWizard;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.create.SANConfigDataSource;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XBMRProperties;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XLinuxBoot;
import com.rennonix.ipsan.xmlconfig.XLinuxBootList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWindowsBoot;
import com.rennonix.ipsan.xmlconfig.XWindowsBootList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as both the form and the OK button's listener: init registers this object only on the OK
 * button, so actionPerformed below runs for that button alone, while every other control uses its
 * own anonymous listener.
 */
public class AddBMRClientDialog extends FSJDialog implements ActionListener {

	/**
	 * Minimum dialog size in pixels; init raises a smaller packed size to these values but never
	 * shrinks a larger one.
	 */
	private int DEFAULT_WIDTH = 400;
	private int DEFAULT_HEIGHT = 300;
	/**
	 * FormPanel and TitlePanel build their insets from these two values, so changing them also
	 * moves the form and the title bar.
	 */
	final static int TOP_INSET = 6;
	final static int SMALL_VERTICAL_SPACE = 5;
	/**
	 * These strings are both the last two combo entries and the keys that init, modifyClient and
	 * isChange compare the selected item against with equals. getVersionListStringArray adds the
	 * latest-TimeMark entry as a separate literal, so the two texts must stay equal.
	 */
	final static String THE_LATEST_TIMEMARK = "the latest TimeMark";
	final static String THE_BASE_DISK = "the base disk";
	/**
	 * Labels written onto the first boot entry and onto its boot list's default label when
	 * modifyClient sets a boot version.
	 */
	final static String DEFAULT_LINUX_LABEL = "linux";
	final static String DEFAULT_WINDOWS_LABEL = "windows";
	
	GuiSANBridge m_guisb;
	XSANBridge m_xsb;
	XSANClientList m_xscl;
	/**
	 * In edit mode this is the client being edited. In add mode it stays null until
	 * createEmptyClient sets it to the newly added client, or back to null if the add fails.
	 */
	XSANClient xscNew=null;
	int m_diskSize;
	/**
	 * Fixed by which constructor is used: false for adding, true for editing. It chooses the name
	 * control, the extra rows and the processor branch.
	 */
	boolean m_isModify;
	/**
	 * The first BMR resource among the edited client's virtual device connections, or null. When
	 * it is set, init shows the boot TimeMark row and leaves the disk-creation policy panel off
	 * the form.
	 */
	XVirtualDev m_xvdBoot=null;
	
	Font m_font = new Font("Dialog", Font.PLAIN, 12);
	Font m_boldfont = new Font("Dialog", Font.BOLD, 12);
	Color m_textColor = Color.black;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	
	/**
	 * Holds a new client's name in add mode. In edit mode it is not placed on the form, but
	 * updateField fills it with the client's name and actionPerformed still reads it.
	 */
	FSTextField m_tfHostname = new FSTextField(64);
	IPTextField m_tfIPAddr = new IPTextField();
	
	EthMACAddressTextField m_tfMacAddr = new EthMACAddressTextField();
	
	
   	NumericTextField m_tfDiskSize = new NumericTextField();
   	
	JCheckBox m_jcbEnableClientInit = new JCheckBox(XmlNodeStr.AddBMRClientDialog_Initiate_Configuration_from_Client);
	JCheckBox m_jcbEnableLocalDisk  = new JCheckBox(XmlNodeStr.AddBMRClientDialog_Boot_from_Local_Disk);
	
    JLabel lblPasswordTag                   = new JLabel(); 
    JLabel lblConfirmPasswordTag            = new JLabel(); 
    JPasswordField	txtFldPassword			= new JPasswordField(10);
    JPasswordField	txtFldConfirmPassword	= new JPasswordField(10);
	JRadioButton m_jrbCreateNewDisk 		= new JRadioButton(XmlNodeStr.AddBMRClientDialog_Create_New_Disk);
	JRadioButton m_jrbUseExistingDisk 		= new JRadioButton(XmlNodeStr.AddBMRClientDialog_Use_Existing_Free_Disk);
	JComboBox m_jcbVirtualDevice 			= new JComboBox();	
	Vector m_vecXVirtualDev 		= new Vector();
	Vector m_vecVD 					= new Vector();

	JCheckBox m_jcbStaticIP = new JCheckBox (XmlNodeStr.IBMR_StaticIPAddress);
	
	/**
	 * The boot properties the form shows and edits: a fresh object in add mode, and the client's
	 * own object in edit mode, which modifyClient changes in place.
	 */
	XBootProperties m_xbpBase;
	XBMRProperties m_xbmrp;
	PhysicalDevices m_availPDs = new PhysicalDevices();
   	String m_diskName=null;
 	String m_strTitle= XmlNodeStr.IBMR_Add_BMR_Client;
 	String m_strPassword	    = null;
 	String m_strConfirmPassword = null;
 	XBMROption m_xbmrOption;
 	
	// -------------------------------------------------------------------------------------//
	// SelfRegistration Policy
	// -------------------------------------------------------------------------------------//
	JPanel m_jpSelfReg = new JPanel();
	JRadioButton m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);
	JRadioButton m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);
	JRadioButton m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
	ButtonGroup m_diskBG = new ButtonGroup();
	/**
	 * createFSJSpinner reads bevelBorderLowered, m_font and m_textColor, which are declared above
	 * these fields and so are initialised first; moving these spinner fields above them would pass
	 * nulls to the spinners.
	 */
	FSJSpinner m_fsNumPercentage = createFSJSpinner("20");
	FSJSpinner m_fsNumSpecifySize = createFSJSpinner("1000");
	/**
	 * A value of 0 means no maximum, and actionPerformed checks the fixed size against it only
	 * when it is non-zero.
	 */
	FSJSpinner m_fsNumMaxSize = createFSJSpinner("0");
	
	// -------------------------------------------------------------------------------------//
	// Boot version selection
	// -------------------------------------------------------------------------------------//
	JComboBox m_jcbBootVersion = new JComboBox();
	/**
	 * Runs parallel to the first entries of m_jcbBootVersion: combo index i for a regular TimeMark
	 * is the TimeMarkInfo at index i here. modifyClient and isChange rely on this to turn a
	 * selection into a timestamp.
	 */
	Vector m_vecTimeMarkInfo = new Vector(); // store TimeMarkInfo
	Vector m_vecVersion = new Vector(); // store the String as selection item
	FSJSpinner tfConNum;

	/**
	 * Add mode: starts from empty boot properties and builds the form for typing a new client's
	 * name.
	 */
	public AddBMRClientDialog(GuiSANBridge guisb){

		super(Global.frame, XmlNodeStr.IBMR_Add_BMR_Client, true);
	 
		m_guisb = guisb;      
		m_xsb = m_guisb.xsb;
		m_xbpBase= new XBootProperties();
		m_xbmrp= new XBMRProperties();	
		m_xscl=m_xsb.getSANClientList();
		m_isModify = false;
		
		// get the system's BMR option
		m_xbmrOption = m_xsb.getProperties().getBMROption();
		// Attached before init because createSelfRegPanel calls getBMRProperties on m_xbpBase and
		// reads its policy.
		m_xbpBase.setBMRProperties(m_xbmrp);

		init();			
		Util.centerWindow(Global.frame, this);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}
	
		
	/**
	 * Edit mode: reuses the client's own XBootProperties object, so the processor's changes go
	 * straight into that client's configuration before the XML is sent.
	 */
	public AddBMRClientDialog(GuiSANBridge guisb, XSANClient xscNew){

			super(Global.frame, XmlNodeStr.IBMR_Add_BMR_Client, true);
		 
			m_guisb = guisb;
			m_xsb = m_guisb.xsb;
			m_xscl=m_xsb.getSANClientList();
			m_isModify = true;
			this.xscNew=xscNew;
	   
			m_xbpBase=this.xscNew.getBootProperties();
			// get the system's BMR option
			m_xbmrOption = m_xsb.getProperties().getBMROption();
			m_strTitle= XmlNodeStr.AddBMRClientDialog_BMR_Client_Properties;
			setTitle(m_strTitle);
			
			// Finds the first connected virtual device flagged as a BMR resource. This must finish
			// before init, because init decides from m_xvdBoot whether to add the TimeMark row and
			// the policy panel.
			Enumeration enumeration = this.xscNew.enumVirtualDevConnections();
    		XVirtualDev temp=null;
 		    while (enumeration.hasMoreElements()) {
 		    	XVirtualDevConnection xvdc = (XVirtualDevConnection)enumeration.nextElement();
            	XVirtualDev xvd = xvdc.getVirtualDev(); 
            	if(xvd.isBMRResource())
            	{
            		m_xvdBoot=xvd;
            		break;
            	}
 		    }
 		   init();
 		    // updateField replaces the generated name that init placed in m_tfHostname with the
 		    // client's real name.
 		    if(m_isModify)
 		    	updateField();
 		   Util.centerWindow(Global.frame, this);  
 		  setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			
		}
	/**
	 * Stays true unless OK completes, so both Cancel and the window's close button, which only
	 * hides the dialog, report a cancel.
	 */
	private boolean m_canceled = true;
	/**
	 * Holds exactly one task. The processor writes its result status into element 0, and
	 * showProgress reads it from there afterwards.
	 */
	TaskInfo[] m_nasTaskInfoList = null;
	TaskProcessDialog taskProcessDialog = null;
	/**
	 * Task ID of the single create or update task that processTask handles.
	 */
	static final int UPDATE_MODULES = 0;
	
	/**
	 * Builds the content pane with a white title bar at the top, the form in the centre and the OK
	 * and Cancel buttons at the bottom. Form rows go on a GridBagLayout at row jpy, which only the
	 * right-hand control of a row advances, so a label and its field share a row. Rows are added
	 * only when the mode and the stored data call for them.
	 */
	private void init() {
		Container c  = getContentPane();
		c.setLayout(new BorderLayout());
		GridBagLayout gridbag1 = new GridBagLayout();
		JPanel jpanel1 =new FormPanel(this,gridbag1);
		jpanel1.setBorder(BorderFactory.createEtchedBorder());
		c.add(jpanel1, BorderLayout.CENTER);
		
		
		JPanel panelNorth =new TitlePanel(this);
		JPanel panelTemp =new JPanel();
		JPanel p2=new JPanel();
		JPanel p3=new JPanel();
				 
		panelNorth.setLayout(new BorderLayout());
		panelNorth.setOpaque(true);
		panelNorth.setBackground(Color.white);	
		panelNorth.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel jl =new JLabel(m_strTitle);
		jl.setIcon(Gallery.getImageIcon("tree_san_client.gif"));
		panelNorth.add(jl,BorderLayout.CENTER);
		
		getContentPane().add(panelNorth, BorderLayout.NORTH);
		
		int jpy =0;
		GBUtil.addControl(
				jpanel1,
				gridbag1,
				new JLabel(XmlNodeStr.AddBMRClientDialog_BMR_Client_Name),
				0,
				jpy,
				1,
				1,
				0,
				0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(TOP_INSET, 10, 0, SMALL_VERTICAL_SPACE));
			 // Only a new client's name can be typed; when editing, the name is shown as a fixed
			 // label.
			 if(!m_isModify ){
			GBUtil.addControl(
					jpanel1,
					gridbag1,
					m_tfHostname,
					1,
					jpy++,
					0,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(TOP_INSET, 0, 0, 10));
		}else{
				GBUtil.addControl(
					jpanel1,
					gridbag1,
					new JLabel(xscNew.getName()),
					1,
					jpy++,
					0,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(TOP_INSET, 0, 0, 10));
			}
			
			// Fills in a generated default name in both modes; in edit mode the constructor then
			// overwrites it through updateField.
			m_tfHostname.setText("BMRClient-"+m_xscl.getNextClientID());


        
			GBUtil.addControl(
					jpanel1,
					gridbag1,
					m_jcbEnableLocalDisk,
					0,
					jpy++,
					0,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(TOP_INSET, 10, 0, 10));
			// Default for a new client; in edit mode the block near the end of init resets it from
			// the client's stored default boot.
			m_jcbEnableLocalDisk.setSelected(true);
				
			GBUtil.addControl(
					jpanel1,
					gridbag1,
					m_jcbEnableClientInit,
					0,
					jpy++,
					0,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(TOP_INSET, 10, 0, 10));
			// add listener to enable or disable the client settings for client-initiated configuration
			m_jcbEnableClientInit.addActionListener(new ActionListener()
									{
										public void actionPerformed(ActionEvent e)
										{
											// Runs on a click and passes the box's state to
											// enableClientInit, which disables the manual settings
											// while the box is checked.
											enableClientInit(m_jcbEnableClientInit.isSelected());
										}
									});
			// The box is preselected and hidden, so in add mode actionPerformed takes the
			// client-initiated path that calls createEmptyClient. setSelected fires no
			// ActionEvent, so enableClientInit does not run here.
			m_jcbEnableClientInit.setSelected(true);
			m_jcbEnableClientInit.setVisible(false);
			// The checkbox and the IP field share one row; jpy advances only when the field is
			// added.
			GBUtil.addControl(
					jpanel1,
					gridbag1,
					m_jcbStaticIP,
					0,
					jpy,
					1,
					1,
					0,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new Insets(TOP_INSET, 10, 0, SMALL_VERTICAL_SPACE));
			m_jcbStaticIP.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
					}
				});
			GBUtil.addControl(
					jpanel1,
					gridbag1,
					m_tfIPAddr,
					1,
					jpy++,
					0,
					1,
					1,
					0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(TOP_INSET, 0, 0, 10));
			// Loads the stored values. The IP field is visible only while static IP is checked,
			// and the listener above keeps it that way.
			m_tfIPAddr.setText(m_xbpBase.getIPAddr());
			m_jcbStaticIP.setSelected(m_xbpBase.getUseStaticIP());
			m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
			
			// Hide the above two components unless the DHCP server is enabled.
			if(!m_xsb.getProperties().getDHCPOption().getEnabled())
			{
				// The hidden controls keep the values loaded above, so a later save writes the
				// stored static-IP flag back as it was.
				m_jcbStaticIP.setVisible(false);
				m_tfIPAddr.setVisible(false);
			}
					
			// MAC address can be modified when the client already has one
			if (m_isModify && m_xbpBase.getMacAddress().length()!=0)
			{					
				// Disable self-registration function if a MAC address already exists.
				this.enableSelfReg(false);
				
				// The MAC row appears only when editing a client that already has a MAC address; a
				// new client gets no MAC field.
				GBUtil.addControl(
						jpanel1,
						gridbag1,
						new JLabel(XmlNodeStr.IBMR_MACAddress + ":"),
						0,
						jpy,
						1,
						1,
						0,
						0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(TOP_INSET, 10, 0, SMALL_VERTICAL_SPACE));
				GBUtil.addControl(
						jpanel1,
						gridbag1,
						m_tfMacAddr,
						1,
						jpy++,
						0,
						1,
						1,
						0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(TOP_INSET, 0, 0, 10));
				m_tfMacAddr.setText(m_xbpBase.getMacAddress());	
			}
	
			// boot version selection
			if (m_isModify && m_xvdBoot != null)
			{		 
			    // Only an edited client with a BMR boot device gets a version choice, and
			    // getVersionListStringArray requires m_xvdBoot to be non-null.
			    GBUtil.addControl(
				jpanel1,
				gridbag1,
				new JLabel("Boot TimeMark:"),
				0,
				jpy,
				1,
				1,
				0,
				0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(16, 10, SMALL_VERTICAL_SPACE*2, SMALL_VERTICAL_SPACE));
			
			
			
			// Must come before the selection below, because it also refills m_vecTimeMarkInfo,
			// which the default case searches.
			m_jcbBootVersion.setModel(new DefaultComboBoxModel(getVersionListStringArray()));
			int lastTimestamp = m_xbpBase.getTimestamp();
			// Stored timestamps 0 and 1 are markers for the base disk and the latest TimeMark; any
			// other value is a real TimeMark time. For example, with two TimeMarks listed, a
			// stored value equal to the second one selects index 1. A value matching none leaves
			// the model's initial selection, which is the first entry.
			switch(lastTimestamp)
			{
				case 0:
					// the base disk
					m_jcbBootVersion.setSelectedItem(THE_BASE_DISK);
					break;
				case 1:
					// the latest TimeMark
					m_jcbBootVersion.setSelectedItem(THE_LATEST_TIMEMARK);
					break;
				default:
					// regular TimeMarks
					for(int i=0; i<m_vecTimeMarkInfo.size(); i++)
					{
						TimeMarkInfo tmInfo = (TimeMarkInfo)m_vecTimeMarkInfo.get(i);
						if(tmInfo.timestamp == lastTimestamp)
						{
							m_jcbBootVersion.setSelectedIndex(i);
							break;
						}
					}
			}
			
			GBUtil.addControl(
				jpanel1,
				gridbag1,
				m_jcbBootVersion,
				1,
				jpy++,
				0,
				1,
				1,
				0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(16, 0, SMALL_VERTICAL_SPACE*2, 10));
			}
		
		
		
			
	
			// -------------------------------------------------------------------------------------
			//  SelfRegistration Panel
			// -------------------------------------------------------------------------------------
			createSelfRegPanel();
			// The disk-creation policy panel is built in every case but is placed on the form only
			// when no BMR boot device is attached.
			if(m_xvdBoot==null)
				GBUtil.addControl(jpanel1, gridbag1, m_jpSelfReg, 0, jpy++, 0, 1, 1, 1,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(TOP_INSET, 10, 10, 10));
		
			// Disable self-registration function if a MAC address already exists.
			if (m_xbpBase.getMacAddress().length()!=0)
			{
				this.enableSelfReg(false);
			}
			
	   
			// Any default boot other than exactly "Local", such as "Linux" or "Windows", clears
			// the local-disk box.
			if(m_isModify)
			{		
				String strTemp=m_xbpBase.getDefaultBoot();
				if(strTemp.equals("Local"))
					m_jcbEnableLocalDisk.setSelected(true);
				else
				  
					m_jcbEnableLocalDisk.setSelected(false);
			}
	     
			
		// button panel
		// add OK and Cancel button
		JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 5) ,true);
		JButton jButton = new JButton(XmlNodeStr.btnOk_text);
		// Each mnemonic is the first character of its localised string.
		jButton.setMnemonic(XmlNodeStr.AddBMRClientDialog_Mnemonic_Ok.charAt(0));
        jButton.addActionListener(this);
        panelButton.add(jButton);
		
		JButton jButtonCancel = new JButton(XmlNodeStr.btnCancel_text);
		jButtonCancel.setMnemonic(XmlNodeStr.AddBMRClientDialog_Mnemonic_Cancel.charAt(0));
		// Cancel marks the dialog as cancelled and closes it without validating anything or
		// running the processor.
		jButtonCancel.addActionListener(new ActionListener(){
			
				public void actionPerformed(ActionEvent ae)
				{
					m_canceled = true;
                    setVisible(false);
                    dispose();
    				return;
                   
                	
				}
			});
		panelButton.add(jButtonCancel);
		
		c.add(panelButton, BorderLayout.SOUTH);
		// Pressing Enter triggers OK, which runs the validation in actionPerformed.
		getRootPane().setDefaultButton(jButton);

		// pack sizes the dialog to the rows actually added, and the check below then raises each
		// dimension to its minimum; for example, a packed 350 by 420 dialog becomes 400 by 420.
		pack();
		
		if(getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH)
		{
			int height = getHeight();
			int width = getWidth();

			if(height < DEFAULT_HEIGHT)
			  	height = DEFAULT_HEIGHT;
			if(width < DEFAULT_WIDTH)
			  	width = DEFAULT_WIDTH;
			  
			this.setSize(width, height);
		}
		
	}
	
	
	/**
	 * Action handler events from the OK button.
	 * Validates the input and brings up a TaskProcessDialog
	 * to create or update the BMR Client.
	*/
	public void actionPerformed(ActionEvent e)
	{
	// nothing to do when modifying without changes
	if (m_isModify && !isChange()) {
		// An edit with nothing changed closes as a success without running the processor or
		// contacting the server.
		m_canceled = false;
        setVisible(true);
        dispose();
        return;
    }

	m_diskName=m_tfHostname.getText()+new String("-Disk");


	// Check if the client name is valid
	if (!m_isModify) {
		// On Solaris hosts a name must contain at least one lowercase letter and be at most 8
		// characters long. For example, "ABC1" fails for lacking a lowercase letter and
		// "bmrclient1" fails for its length of 10. On other hosts the limit is 64 characters.
		if (m_guisb.isSolaris()) {
			int counter = 0;
			for (int i = 0; i < m_tfHostname.getText().length(); i++) {
				char tmp = m_tfHostname.getText().charAt(i);
				if (tmp >= 'a' && tmp <= 'z') {
					counter++;
				}
			}

			if (counter <= 0 || m_tfHostname.getText().length() > 8) {
				showWarning(XmlNodeStr.AddBMRClientDialog_client_name_invalid);
				m_tfHostname.requestFocus();
				return;
			}
		} else {
			if (m_tfHostname.getText().length() > 64) {
				showWarning(XmlNodeStr.ClientNameExceedMaximumLength_text);
				m_tfHostname.requestFocus();
				return;
			}
		}

		// On Solaris an empty name has already been refused above with the invalid-name message,
		// because it has no lowercase letter.
		if (m_tfHostname.getText().length() <= 0) {
			showWarning(XmlNodeStr.AddBMRClientDialog_Please_enter_client_name);
			m_tfHostname.requestFocus();
			return;
		}

		//if chars are invalid,return
		boolean blInvalid = false;
		// Allows only ASCII letters, digits and the listed punctuation. A name such as "web_01" is
		// refused at the underscore, and so is any name containing a space.
		for (int i = 0; i < m_tfHostname.getText().length() ; i++ ) {
			char tmp = m_tfHostname.getText().charAt(i);
			if ((tmp < 'a' || tmp > 'z') &&
            (tmp < 'A' || tmp > 'Z') &&
            (tmp < '0' || tmp > '9') &&
            tmp != '!' &&
            tmp != '@' &&
            tmp != '#' &&
            tmp != '%' &&
            tmp != '^' &&
            tmp != '&' &&
            tmp != '(' &&
            tmp != ')' &&
            tmp != '-' &&
            tmp != '`' &&
            tmp != '{' &&
            tmp != '}' &&
            tmp != '.' &&
            tmp != '~' )
        {
            blInvalid = true;
            break;
			}
		}

		if (blInvalid) {
			  showWarning(XmlNodeStr.AddBMRClientDialog_client_name_invalid);
			  m_tfHostname.requestFocus();
			  return;
		}

		// Check if the client name already exists
		XSANClient temp =m_xscl.getClient(m_tfHostname.getText());
		//Check whether the same client exists
		if(temp != null && temp.isBMREnabled())
		{
			// Only an existing BMR-enabled client with the same name is refused here. A same-named
			// client without BMR passes this check, but createEmptyClient then refuses to add it
			// and the task fails.
			showWarning(XmlNodeStr.AddBMRClientDialog_client_name_is_the_same);
			m_tfHostname.requestFocus();
			return;
		}
	}

	
	// Static IP validation runs in both modes. The per-client isValidIP check needs a client
	// object, so it applies only when editing.
	if(m_jcbStaticIP.isSelected())
	{	
		String ipaddr = m_tfIPAddr.getText();
		if (!Util.isIPAddress(ipaddr) && m_jcbStaticIP.isSelected()) {
			showWarning(XmlNodeStr.AddBMRClientDialog_errorMessageWrongIPFormat);
			m_tfIPAddr.requestFocus();
			return;
		}
		
		if (xscNew != null && !xscNew.isValidIP(ipaddr) && m_jcbStaticIP.isSelected()) {
			showWarning(XmlNodeStr.AddBMRClientDialog_errorMeassageWrongMACFormat);
			m_tfIPAddr.requestFocus();
			return;
		}
	}	
		
	// A non-empty stored MAC is what put the MAC field on the form. This branch also calls xscNew,
	// which is set only in edit mode.
	if(m_xbpBase.getMacAddress().length()!=0)
	{
		// check if the MAC exists
		String mac = m_tfMacAddr.getText();
		if (!Util.isMACAddress(mac)) {
			showWarning(XmlNodeStr.AddBMRClientDialog_errorMeassageWrongMACFormat);
			m_tfMacAddr.requestFocus();
			return;
		}						

		if (!xscNew.isValidMac(mac)) {
			showWarning(XmlNodeStr.AddBMRClientDialog_MACaddress_is_the_same);
			m_tfMacAddr.requestFocus();
			return;
		}	
	
	}
	else if (m_jrbSpecifySize.isSelected()
				&& Integer.parseInt(m_fsNumMaxSize.getText()) != 0) {
	 	  // check the specify disk range of maximum disk size
	 	  if (Integer.parseInt(m_fsNumSpecifySize.getText())
	 	  		> Integer.parseInt(m_fsNumMaxSize.getText())) {
			  // Because this check sits in the else branch, the size range is checked only when no
			  // MAC is stored, which is the case where the policy controls were left enabled. A
			  // maximum of 0 skips the check; otherwise, for example, a fixed 1000 MB against a
			  // maximum of 500 MB is refused. parseInt throws NumberFormatException if a spinner
			  // holds text that is not an integer.
			  showWarning(XmlNodeStr.IBMR_DiskCreationPolicyError);
			  m_fsNumSpecifySize.requestFocus();
			  return;
		  }
	 } 
	
	
	// In add mode with client-initiated configuration, the processor creates the client. On
	// failure showProgress has already shown a warning, and the dialog stays open so the input can
	// be corrected.
	if (!m_isModify && m_jcbEnableClientInit.isSelected()) {
		if(showProgress() != 0)
			return;
        
        m_canceled = false;
        setVisible(true);
		dispose();
		return;
	}
	
	
	// Edit mode, or add mode without client-initiated configuration, in which case createBMRClient
	// returns 0 without creating anything.
	if(showProgress() != 0)
		return;
	m_canceled = false;
	setVisible(true);
	dispose();

}
	
	/**
	 * Runs one UPDATE_MODULES task through a TaskProcessDialog and reads its status once show
	 * returns. It returns 0 on success, or -1 after showing the processor's message for the
	 * failing code.
	 */
	private int showProgress()
	{
		m_nasTaskInfoList = new TaskInfo[1];
		m_nasTaskInfoList[0] = new TaskInfo(UPDATE_MODULES, null, "");		
		CreateBMRClientProcessor processor = new CreateBMRClientProcessor();
		taskProcessDialog = new TaskProcessDialog(this,XmlNodeStr.NormalDialog_title,processor,m_nasTaskInfoList);

		taskProcessDialog.show();
		
		if(m_nasTaskInfoList[0].m_nStatus != 0)
		{
			showWarning(processor.getErrorMessage(m_nasTaskInfoList[0].m_nStatus));
			return -1;
		}
	
		return 0;
	}
	
	private void showWarning(String str)
	{
		JOptionPane.showMessageDialog(this, str, XmlNodeStr.NormalDialog_title,
          	                    		JOptionPane.ERROR_MESSAGE);
		
	}
	
	/**
	 * True unless OK finished successfully; the value is meaningful once the dialog has closed.
	 */
	public boolean isCanceled() {
		return m_canceled;
	}

	//-------------------------------------------------------------------------------    
    //
    // inner class for create client process
    //
    //-------------------------------------------------------------------------------

    public class CreateBMRClientProcessor implements ITaskProcessor
    {
    	// ERROR CODE
		final static int ERROR_CREATE_DISK_FAIL=-1;
		/**
		 * Negative codes are failures and 0 is success; createBMRClient returns these codes, and
		 * getErrorMessage maps each one to its text.
		 */
		final static int ERROR_ASSIGN_DISK_FAIL=-2;
		final static int ERROR_NO_PHYSICAL_DISK=-3;
    	final static int ERROR_NO_SPACE = -4;
    	final static int ERROR_ENABLE_XBOOT = -5;
    	final static int ERROR_CREATE_CLIENT_FAIL = -6;
    	final static int ERROR_UPDATE_CLIENT_FAIL = -7;
    	final static int ERROR_CREATE_USER=-9;
    	final static int ERROR_ENABLE_VERSION=-10;

    	XVirtualDev m_xvdNew = null; 
    	
    	SANResourceWizard wiz=null;
    	SANConfigDataSource scDataSource=null;
    	
        public CreateBMRClientProcessor()
        {
        }

        /**
         * For UPDATE_MODULES, does the work and records the result in the shared task list before
         * returning it, and showProgress reads that copy. Any other task ID does nothing and
         * reports success.
         */
        public int processTask(TaskInfo info)
        {
            switch(info.m_nTaskID)
            {
                case UPDATE_MODULES:
                	m_nasTaskInfoList[0].m_nStatus = createBMRClient();
                    return m_nasTaskInfoList[0].m_nStatus;
                default:
                    return 0;
            }
        }

        /**
         * Returns null for 0 and for any code without a case. The no-space text ends with the
         * total available disk size taken from scDataSource.
         */
        public String getErrorMessage(int nErrorCode)
        {
            switch(nErrorCode)
            {	
            	case ERROR_ENABLE_VERSION:
            		return XmlNodeStr.AddBMRClientDialog_Enable_Disk_Version_Fail;
                case ERROR_CREATE_USER:
            		return XmlNodeStr.AddBMRClientDialog_Create_User_Fail;
                case ERROR_UPDATE_CLIENT_FAIL:
                	return XmlNodeStr.AddBMRClientDialog_Update_Client_Fail;
                case ERROR_CREATE_CLIENT_FAIL:
                	return XmlNodeStr.AddBMRClientDialog_Create_Client_Fail;
                case ERROR_ENABLE_XBOOT:
                	return XmlNodeStr.AddBMRClientDialog_Enable_BMR_Client_Fail;
                case ERROR_NO_SPACE:
                	return XmlNodeStr.AddBMRClientDialog_System_only_have_space + scDataSource.getTotalAvailDiskSize() + " MB";
                case ERROR_NO_PHYSICAL_DISK:
                	return XmlNodeStr.AddBMRClientDialog_no_free_physical_disk;
                case ERROR_ASSIGN_DISK_FAIL:
                	return XmlNodeStr.AddBMRClientDialog_Assign_Disk_Fail;
                case ERROR_CREATE_DISK_FAIL:
                	return XmlNodeStr.AddBMRClientDialog_Create_Disk_Fail;
                default:
                	break;
            }
            
            return null;
        }

        /**
         * Re-reads the configuration and client list from the bridge first, so the processor works
         * on the bridge's present objects rather than the ones captured when the dialog opened.
         */
        private int createBMRClient()
        {
    		m_xsb=m_guisb.xsb;
    		m_xscl=m_xsb.getSANClientList();
            // update client
            if(m_isModify)
            	return modifyClient();
            
            // In add mode a client is created only for client-initiated configuration; otherwise
            // the task succeeds with nothing done.
            if(m_jcbEnableClientInit.isSelected())
            {
            	return createEmptyClient();
            }
            else
            {
           	return 0;
            }
            
        }
        
        /**
         * Adds a new BMR- and SAN-IP-enabled client whose fresh boot properties are built from the
         * form. If beginning the transaction fails, the method returns without ending it, while
         * both the duplicate-name exit and the add path do end it. On success xscNew becomes the
         * new client.
         */
        private int createEmptyClient()
        {
        	SANHost host = m_guisb.getHost();
        	
        	taskProcessDialog.setDialogText(XmlNodeStr.AddBMRClientDialog_Starting_create_BMR_Client + "...");

        	int status = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
        	if(status != 0)   		
        		return ERROR_CREATE_CLIENT_FAIL;

            // create XBootProperties
        	XBootProperties xbp	= new XBootProperties();				
        	xbp.setBMRProperties(new XBMRProperties());	
			// A new client's default boot is either "Local" or "Windows"; unlike modifyClient,
			// this method has no Linux choice.
			if(m_jcbEnableLocalDisk.isSelected()){			
				xbp.setDefaultBoot("Local");										
			}
			else{			
				xbp.setDefaultBoot("Windows");
			}
			xbp.setUseStaticIP(m_jcbStaticIP.isSelected());
			if(m_jcbStaticIP.isSelected())
				xbp.setIPAddr(m_tfIPAddr.getText());
			
			// set self registration policy
			XSelfRegistrationPolicy selfRegPolt = xbp.getBMRProperties().getSelfRegistrationPolicy();
			// A fresh XBMRProperties may hold no policy, so one is created, filled by setSelfReg
			// and then attached.
			if(selfRegPolt == null)
			{
				selfRegPolt = new XSelfRegistrationPolicy();			
			}
			setSelfReg(selfRegPolt); 
			xbp.getBMRProperties().setSelfRegistrationPolicy(selfRegPolt);
			
			taskProcessDialog.setDialogText(XmlNodeStr.AddBMRClientDialog_Starting_create_BMR_Client
                                              + m_tfHostname.getText() + " ...");
            
            // Any existing client with this name, whether BMR-enabled or not, stops the add, and
            // the transaction is ended before returning.
            if(m_xscl.getClient(m_tfHostname.getText())!=null)
			{
				Debug.out(0, "AddBMRClientDialog", "Client " + m_tfHostname.getText() + " already existed!");
				m_guisb.endTransaction();
				return ERROR_CREATE_CLIENT_FAIL;
				
			}
			else
			{
				// create a new client
				XSANClient xsc = new XSANClient();
				xsc.setName(m_tfHostname.getText());
				
				xsc.setBootProperties(xbp);
				xsc.setIsBMREnabled(true);
				xsc.setIsSANIPEnabled(true);
				// endTransaction runs whether or not the add succeeded; only the returned flag
				// decides the result.
				boolean status2 = m_guisb.guiscl.addSANClient(xsc);
				m_guisb.endTransaction();
				if(!status2){
					xscNew=null;
					return ERROR_CREATE_CLIENT_FAIL;
				}
				else
				{
					xscNew=xsc;
				}
			}
			
			return 0;
        }
        
        /**
         * Applies the form to the edited client's own boot properties inside a transaction, then
         * sends the bridge's whole XML to the server together with the client's ID. A negative RPC
         * result or any exception aborts the transaction and shows an error; otherwise the
         * transaction is committed. Either way the transaction is ended after the abort or commit.
         */
        private int modifyClient()
        {
        	SANHost host = m_guisb.getHost();
        	
        	taskProcessDialog.setDialogText(XmlNodeStr.AddBMRClientDialog_Update_BMR_Client, 500);
        	

			int status=m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);	
			if(status!=0)
				return ERROR_UPDATE_CLIENT_FAIL;
			
			// update self registration policy
			XSelfRegistrationPolicy selfRegPolt = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
			// Unlike createEmptyClient, this assumes the client already has a policy object, and
			// setSelfReg writes straight into it.
			setSelfReg(selfRegPolt); 
			
			m_xbpBase.setUseStaticIP(m_jcbStaticIP.isSelected());
			// When static IP is off, only the flag is cleared and the stored address is kept.
			if(m_jcbStaticIP.isSelected())
			{
				m_xbpBase.setIPAddr(m_tfIPAddr.getText());
			}

			if(m_xbpBase.getMacAddress().length()!=0)
				m_xbpBase.setMacAddress(m_tfMacAddr.getText());
			
			// A non-local default boot becomes "Linux" whenever a Linux boot list exists, and
			// "Windows" otherwise.
			if(m_jcbEnableLocalDisk.isSelected())					
				m_xbpBase.setDefaultBoot("Local");
			else
			{
				XLinuxBootList linuxList=m_xbpBase.getLinuxBootList();
				if(linuxList!=null){
					m_xbpBase.setDefaultBoot("Linux");
				}
				else{
					m_xbpBase.setDefaultBoot("Windows");
				}
			}
				
			// set version
			if (null != m_xvdBoot)
			{
		    	// update BMR OS
		    	String strBootVersion = (String)m_jcbBootVersion.getSelectedItem();
		    	// Only the first boot entry of one list is changed, with the Windows list taking
		    	// precedence over the Linux list. That entry is relabelled, pointed at the BMR
		    	// device and given the chosen timestamp, where 1 means the latest TimeMark and 0
		    	// means the base disk.
		    	XWindowsBootList bootList = m_xbpBase.getWindowsBootList();
		    	XLinuxBootList linuxBootList=m_xbpBase.getLinuxBootList();
		    	Debug.out(3,"AddBMRClientDialog","original m_xbpBase "+m_xbpBase);
		    	if(bootList != null)
		    	{
		  		 	XWindowsBoot bootRes =  bootList.getFirstWindowsBoot();
		  		 	bootList.setDefaultLabel(DEFAULT_WINDOWS_LABEL);
		  		 	bootRes.setLabel(DEFAULT_WINDOWS_LABEL);
		  		 	if(strBootVersion.equals(THE_LATEST_TIMEMARK))
		  		 	{
		  		 		bootRes.setVID(m_xvdBoot.getID());
		  		 		bootRes.setTimestamp(1);  // the latest TimeMark
		  		 	}
		  		 	else if(strBootVersion.equals(THE_BASE_DISK))
		  		 	{
		  		 		bootRes.setVID(m_xvdBoot.getID());
		  		 		bootRes.setTimestamp(0);  // the base disk
		  		 	}
		  		 	else
		  		 	{
		  		 		bootRes.setVID(m_xvdBoot.getID());
		  		 		// This lookup relies on the regular TimeMarks being the first combo
		  		 		// entries, in the same order as m_vecTimeMarkInfo. For example, with three
		  		 		// TimeMarks, selecting combo index 2 takes the third TimeMarkInfo.
		  		 		TimeMarkInfo tmInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt(m_jcbBootVersion.getSelectedIndex());
		  		 		if(tmInfo!=null)
		  		 		{
		  		 			bootRes.setTimestamp(tmInfo.timestamp);
		  		 		}
		  		 		else
		  		 		{
		  		 			bootRes.setTimestamp(0); // default base disk 
		  		 		}
		  		 	}
		  	  	} 
		  	  	else if (linuxBootList != null)
		  	  	{
		  	  		XLinuxBoot linuxBootRes =  linuxBootList.getFirstLinuxBoot();
				    linuxBootList.setDefaultLabel(DEFAULT_LINUX_LABEL);
		  	  		linuxBootRes.setLabel(DEFAULT_LINUX_LABEL);
		  	  		if(strBootVersion.equals(THE_LATEST_TIMEMARK))
		  		 	{
		  	  			linuxBootRes.setVID(m_xvdBoot.getID());
		  	  			linuxBootRes.setTimestamp(1);  // the latest TimeMark
		  		 	}
		  		 	else if(strBootVersion.equals(THE_BASE_DISK))
		  		 	{
		  		 		linuxBootRes.setVID(m_xvdBoot.getID());
		  		 		linuxBootRes.setTimestamp(0);  // the base disk
		  		 	}
		  		 	else
		  		 	{
		  		 		linuxBootRes.setVID(m_xvdBoot.getID());
		  		 		TimeMarkInfo tmInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt(m_jcbBootVersion.getSelectedIndex());
		  		 		if(tmInfo!=null)
		  		 		{
		  		 			linuxBootRes.setTimestamp(tmInfo.timestamp);
		  		 		}
		  		 		else
		  		 		{
		  		 			linuxBootRes.setTimestamp(0); // default base disk 
		  		 		}
		  		 	}
		  	  	}
		  	  	else
		  	  		Debug.out(0, "AddBMRClientDialog", "boot menu error!\n m_xbpBase "+m_xbpBase);
		  	  		
			}
			
			
			
			
			
			taskProcessDialog.setDialogText(XmlNodeStr.AddBMRClientDialog_Starting_to_update_BMR + xscNew.getName() + " ...", 500);

        	// Runs before the XML is taken, so whatever this updates in m_xsb is part of what gets
        	// sent.
        	XmlUtil.updateIPStorPartition(m_xsb);  
			try
	    	{
				// getBytes() with no argument encodes the XML in the platform's default charset.
				BMRSetClientPropertiesArgs xdrBMRSetClientPropertiesArgs = new BMRSetClientPropertiesArgs (
						host.getHandle(), 
						xscNew.getID(), 
						m_guisb.getEntireXML().getBytes());
				
				int retval = host.getRPCServer().SANConsoleRPCBMRSetClientProperties_1(xdrBMRSetClientPropertiesArgs); 
			 	
			 	// A negative return value is a failure code, and it is passed to
			 	// ErrorMessageDialog for display.
			 	if (retval < 0)
			 	{
					m_guisb.abort();
		            m_guisb.endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, retval);
					return ERROR_UPDATE_CLIENT_FAIL;
				}
			}
			catch (Exception ex)
	    	{
				m_guisb.abort();
	            m_guisb.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, ex);
				return ERROR_UPDATE_CLIENT_FAIL;
			}
		
		// Commit must come before endTransaction, just as abort does on the failure paths.
		m_guisb.commit();
		m_guisb.endTransaction();
		
			return 0;
        }
    }
    
    
    /**
     * Copies the edited client's name into the hostname field, and does nothing when there is no
     * client.
     */
    private void updateField()
    {
    	if(xscNew ==null)
    		return ;
    	m_tfHostname.setText(xscNew.getName());
    }
	/**
	 * Reports whether any form value differs from the stored boot properties; actionPerformed
	 * skips the update when this returns false. It checks, in order, the default boot, the
	 * self-registration policy, the static IP flag and address, the MAC address and, when a BMR
	 * device is attached, the boot version, and returns true at the first difference.
	 */
	private boolean isChange() {
		// check if xbootProperties has been changed
		if (m_xbpBase.getDefaultBoot().equals("Local")) {
			if (!m_jcbEnableLocalDisk.isSelected())
				return true;
		} else {
			if (m_jcbEnableLocalDisk.isSelected())
				return true;
		}
		
		// check self registration change
		XSelfRegistrationPolicy currentSelfReg = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
		// Stored type 1 matches the percentage option and type 2 the exact-size option. Any other
		// type is compared against the fixed-size option and its size.
		if (currentSelfReg.getType() == 1) {
			if (!m_jrbPercentage.isSelected())
				return true;
			if (currentSelfReg.getUsedSizePercentage() != Integer.parseInt(m_fsNumPercentage.getText()))
				return true;
		} else if (currentSelfReg.getType() == 2) {
			if (!m_jrbExactSize.isSelected())
				return true;
		} else {
			if (!m_jrbSpecifySize.isSelected())
				return true;
			if (currentSelfReg.getFixedDiskSizeMB() != Integer.parseInt(m_fsNumSpecifySize.getText()))
				return true;                    		
		}

		if (currentSelfReg.getMaxDiskSizeMB() != Integer.parseInt(m_fsNumMaxSize.getText()))
			return true;
		
		// The address text is compared only while static IP is checked.
		if (m_jcbStaticIP.isSelected() != m_xbpBase.getUseStaticIP())
			return true;
		else if(m_jcbStaticIP.isSelected() && !m_xbpBase.getIPAddr().equals(m_tfIPAddr.getText()))
		{
			Debug.out(3, "AddBMRClientDialog", "IP Address change."); 		
			return true;
		}
		
		if(m_xbpBase.getMacAddress().length()!=0 && !m_xbpBase.getMacAddress().equals(m_tfMacAddr.getText()))
		{
			Debug.out(3, "AddBMRClientDialog", "MAC Address change."); 
			return true;
		}
		// The boot version is compared only when a BMR boot disk is attached,
		// because only then is the version combo filled.
		if(m_xvdBoot != null)
			{
			// Here the MAC texts are compared without the non-empty guard used just above.
			if(!m_xbpBase.getMacAddress().equals(m_tfMacAddr.getText()))
			{
				Debug.out(3, "AddBMRClientDialog", "MAC Address change."); 
				return true;
			}
			String strBootVersion = (String)m_jcbBootVersion.getSelectedItem();
			int m_timestamp;
			// Maps the selection to a timestamp the same way modifyClient does: 1 for the latest
			// TimeMark, 0 for the base disk, and otherwise the matching TimeMarkInfo's time.
			if(strBootVersion.equals(THE_LATEST_TIMEMARK))
		 	{
				m_timestamp = 1;		
		 	}
		 	else if(strBootVersion.equals(THE_BASE_DISK))
		 	{
		 		m_timestamp = 0;		
		 	}
		 	else
		 	{
		 		
		 		TimeMarkInfo tmInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt(m_jcbBootVersion.getSelectedIndex());
		 		if(tmInfo!=null)
		 		{
		 			m_timestamp = tmInfo.timestamp;
		 		}
		 		else
		 		{
		 			m_timestamp = 0; 
		 		}
		 	}
			if (m_timestamp != m_xbpBase.getTimestamp())
			{
				Debug.out(3, "AddBMRClientDialog", "TimeMark change."); 
				return true;
			}
	    	}
		
		Debug.out(3, "AddBMRClientDialog", "isChange() return false"); 
		return false;
	}
	
	/**
	 * Passing true disables the manual network, boot and disk controls. Passing false re-enables
	 * them and then enables either the disk size field or the existing-disk combo, depending on
	 * whether "create new disk" is selected. The existing-disk radio is touched only when the
	 * combo has items.
	 */
	public void enableClientInit(boolean enable)
	{
		m_jcbStaticIP.setEnabled(!enable);
		m_tfIPAddr.setEnabled(!enable);
		m_tfMacAddr.setEnabled(!enable);
		m_jcbEnableLocalDisk.setEnabled(!enable);
		m_jrbCreateNewDisk.setEnabled(!enable);
		m_tfDiskSize.setEnabled(!enable);
		m_jcbVirtualDevice.setEnabled(!enable);
		if(m_jcbVirtualDevice.getItemCount()!=0)
		{
			m_jcbVirtualDevice.setEnabled(!enable);
			m_jrbUseExistingDisk.setEnabled(!enable);
		}
		if(!enable)
		{
			if(m_jrbCreateNewDisk.isSelected())
			{
				m_tfDiskSize.setEnabled(true);
				m_jcbVirtualDevice.setEnabled(false);
			}
			else
			{
				m_tfDiskSize.setEnabled(false);
				m_jcbVirtualDevice.setEnabled(true);
			}
		}
	}
	
	/**
	* create FSJSpinner
	*/
	private FSJSpinner createFSJSpinner(String foregTxt) {

	   // Starts from the given text, for example "20" for the percentage spinner, before the
	   // shared border, font and colour are applied.
	   FSJSpinner theFSTextArea = new FSJSpinner();

	   theFSTextArea.setText(foregTxt);

	   theFSTextArea.setBorder(bevelBorderLowered);
	   theFSTextArea.setFont(m_font);
	   theFSTextArea.setForeground(m_textColor);
	   theFSTextArea.setOpaque(true);
	   theFSTextArea.setHorizontalAlignment(SwingConstants.RIGHT);

	   return theFSTextArea;
	}

	/**
	 * Lays out the disk-creation policy in four rows: exact size; percentage with its spinner;
	 * fixed size with its spinner and "MB"; and the maximum size with its note. The three radios
	 * share m_diskBG so that only one is selected, and each radio's listener enables only the
	 * spinner beside the selected radio. In edit mode the controls are loaded from the client's
	 * policy, or from the system BMR option when the client's type is 0.
	 */
	private void createSelfRegPanel()
	{

		int selfRegRow = 0;

		XSelfRegistrationPolicy srPolt = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
		TitledBorder titleBorder =
			BorderFactory.createTitledBorder(
				etchedBorderLowered,
				XmlNodeStr.IBMR_DiskCreationPolicy);

		m_jpSelfReg.setBorder(titleBorder);
		m_jpSelfReg.setLayout(new GridBagLayout());

		// Exact size needs no value, so it spans three columns and occupies row 0 by itself.
		m_jpSelfReg.add (
				this.m_jrbExactSize,
				new GridBagConstraints(
					0,
					selfRegRow++,
					3,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 20, 0, 0),
					0, 0));
		// Selecting exact size disables both spinners, because neither of their radios is then
		// selected.
		m_jrbExactSize.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
						m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
					}
				});

		m_jpSelfReg.add (
				this.m_jrbPercentage,
				new GridBagConstraints(
					0,
					selfRegRow,
					2,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 20, 0, 0),
					0, 0));
		m_jrbPercentage.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
						m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
					}
				});		
		m_jpSelfReg.add (
				this.m_fsNumPercentage,
				new GridBagConstraints(
					2,
					selfRegRow,
					1,
					1,
					1.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0),
					0, 0));
		// The percentage is capped at 100 and at three digits.
		m_fsNumPercentage.setMaxValue(new Integer(100));
		m_fsNumPercentage.setMaxLen(3);
		m_jpSelfReg.add (
				this.createLabel(XmlNodeStr.IBMR_Percentage_of_used_disk_size),
				new GridBagConstraints(
					3,
					selfRegRow++,
					1,
					1,
					5.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 20),
					0, 0));
					
		m_jpSelfReg.add (
				this.m_jrbSpecifySize,
				new GridBagConstraints(
					0,
					selfRegRow,
					2,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 20, 0, 0),
					0, 0));
		m_jrbSpecifySize.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
						m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
					}
				});
				
		m_jpSelfReg.add (
				this.m_fsNumSpecifySize,
				new GridBagConstraints(
					2,
					selfRegRow,
					1,
					1,
					1.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 0, 0),
					0, 0));
		// The fixed size allows up to six digits with a floor of 100, in the MB shown by the label
		// beside it.
		m_fsNumSpecifySize.setMaxLen(6);
		m_fsNumSpecifySize.setMinValue(new Integer(100));
		
		m_jpSelfReg.add (
				this.createLabel("MB"),
				new GridBagConstraints(
					3,
					selfRegRow++,
					1,
					1,
					5.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 20),
					0, 0));
		m_jpSelfReg.add (
				this.createLabel(XmlNodeStr.IBMR_MaximumDiskSize),
				new GridBagConstraints(
					0,
					selfRegRow,
					2,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(10, 20, 10, 5),
					0, 0));

		m_fsNumMaxSize.setMaxLen(6);
		m_jpSelfReg.add (
				this.m_fsNumMaxSize,
				new GridBagConstraints(
					2,
					selfRegRow,
					1,
					1,
					1.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(10, 0, 10, 0),
					0, 0));

		m_jpSelfReg.add (
				this.createLabel(XmlNodeStr.IBMR_0MeansNoLimitation),
				new GridBagConstraints(
					3,
					selfRegRow++,
					2,
					1,
					5.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(10, 5, 10, 20),
					0, 0));

		m_diskBG.add(m_jrbPercentage);
		m_diskBG.add(m_jrbExactSize);
		m_diskBG.add(m_jrbSpecifySize);
		// A new client starts with exact size selected and the spinner defaults of 20, 1000 and 0.
		if(!m_isModify)
		{	
			m_jrbExactSize.setSelected(true);
		}
		else
		{
			// no policy on the client: fall back to the system's policy
			if (srPolt.getType() == 0)
			{
				srPolt = m_xsb.getProperties().getBMROption().getSelfRegistrationPolicy();
			}
			
			if(srPolt.getType() == 1)
			{
				m_jrbPercentage.setSelected(true);
			}
			else if(srPolt.getType() == 2)
			{			
				m_jrbExactSize.setSelected(true);
			}
			else
			{
				m_jrbSpecifySize.setSelected(true);
			}
			// All three values are loaded whatever the type, so switching radios shows the stored
			// numbers.
			m_fsNumMaxSize.setText(String.valueOf(srPolt.getMaxDiskSizeMB()));
			m_fsNumPercentage.setText(String.valueOf(srPolt.getUsedSizePercentage()));
			m_fsNumSpecifySize.setText(String.valueOf(srPolt.getFixedDiskSizeMB()));
		}
		// Sets the starting enabled state here, because setSelected above fires none of the radio
		// listeners.
		m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
		m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
	}

	/**
	* creates a JLabel with the specified text
	* and the standard label font
	*/
	private JLabel createLabel(String theString) {

	   JLabel theLabel = new JLabel();

	   theLabel.setText(theString);

	   Util.setLabelFont(theLabel);
	   return theLabel;
	}

	// enable or disable the self registration policy controls
	private void enableSelfReg(boolean isEnabled)
	{
		  m_jrbPercentage.setEnabled(isEnabled);
		  m_jrbExactSize.setEnabled(isEnabled);
		  m_jrbSpecifySize.setEnabled(isEnabled);
		  m_fsNumMaxSize.setEnabled(isEnabled);
		  
		  // When re-enabled, each spinner follows its own radio instead of being switched on
		  // unconditionally.
		  if(isEnabled)
		  {
			 m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
			 m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
		  }
		  else
		  {
			 m_fsNumPercentage.setEnabled(isEnabled);
			 m_fsNumSpecifySize.setEnabled(isEnabled);
		  }
	}

    // copy the selected self registration policy into the given policy
    private void setSelfReg (XSelfRegistrationPolicy selfRegPolt)
    {
    	// If no radio is selected, the type is left unchanged. All three numbers are written
    	// whatever the type; for example, with fixed size chosen, the stored percentage still
    	// takes the spinner's 20. parseInt throws NumberFormatException on text that is not an
    	// integer.
    	if(m_jrbPercentage.isSelected())
    		selfRegPolt.setType(1);
		else if(m_jrbExactSize.isSelected())
			selfRegPolt.setType(2);
		else if(m_jrbSpecifySize.isSelected())		
			selfRegPolt.setType(3);
		selfRegPolt.setUsedSizePercentage(Integer.parseInt(m_fsNumPercentage.getText()));
		selfRegPolt.setFixedDiskSizeMB(Integer.parseInt(m_fsNumSpecifySize.getText()));
		selfRegPolt.setMaxDiskSizeMB(Integer.parseInt(m_fsNumMaxSize.getText()));
    }
    
    // --------------------------------------------------------------------------------------------------
    // build the list of selectable boot versions
    // --------------------------------------------------------------------------------------------------
    public Object[] getVersionListStringArray()
    {
    	// Refills m_vecTimeMarkInfo and m_vecVersion from the BMR device's TimeMark info, clearing
    	// them first so repeated calls do not duplicate entries. Each TimeMark becomes "TimeMark @
    	// time", with its comment in parentheses when it has one, and the two fixed entries
    	// follow. For example, two TimeMarks give four items: indices 0 and 1 for the TimeMarks, 2
    	// for the latest TimeMark and 3 for the base disk. m_xvdBoot must be non-null and carry a
    	// GuiBMRResource as its user object.
    	Vector vecVersionString = new Vector();
    	Object[] ofobjVersionList =null;

    	GuiBMRResource m_gbr = (GuiBMRResource)m_xvdBoot.getUserObject();
    	GetTimeMarkInfoRes gtmi = m_gbr.getTimeMarkInfoRes();
    	TimeMarkInfo tmInfo;
    	m_vecTimeMarkInfo.clear();
    	m_vecVersion.clear();
    	// An empty tmInfo array leaves only the two fixed entries in the list.
    	int size = gtmi.tmInfo.length;
    	for(int i=0; i<size; i++)
    	{
    		tmInfo = gtmi.tmInfo[i];
    		m_vecTimeMarkInfo.add(tmInfo); // this is a vector of TimeMarkInfo 
    		if((tmInfo.comment != null)&&(tmInfo.comment.length>0))
    		{
    			m_vecVersion.add(new String("TimeMark @ "+ Util.getTimeString(tmInfo.timestamp)+" (" + new String(tmInfo.comment) + ")"));
    		}
    		else
    		{
    			m_vecVersion.add(new String("TimeMark @ "+ Util.getTimeString(tmInfo.timestamp)));
    		}
    	}
    	// add "the latest TimeMark" into the vector 
    	m_vecVersion.add("the latest TimeMark");
    	m_vecVersion.add(THE_BASE_DISK);
    	
    	// Copies the strings in order into the array that init hands to the combo model.
    	ofobjVersionList = new Object[m_vecVersion.size()];
    	Enumeration enumeration = m_vecVersion.elements();
    	int i=0;
    	while(enumeration.hasMoreElements())
    	{
    		String strItem = (String)enumeration.nextElement();
    		ofobjVersionList[i] = strItem;
    		i++;
    	}
    	
    	Debug.out(3, "AddBMRClientDialog", "m_vecVersion = " + m_vecVersion); 
    	    	
    	return ofobjVersionList;
    }
}
