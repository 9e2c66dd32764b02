/*
 * Modal dialog that edits how one SAN client boots: as an xBoot client, as a BMR client, or
 * neither, along with its static IP, MAC address, default boot target, OS type, boot disk, boot
 * TimeMark and BMR disk creation policy. The constructor makes sure the client has boot
 * properties, BMR properties and a self-registration policy, then init builds the panels from
 * them, and checkStatus keeps control enablement in step with the chosen boot type. On OK,
 * actionPerformed returns early when nothing changed, validates the inputs and hands the work to
 * XBootProcessor through a TaskProcessDialog. Each processor path opens a transaction on the
 * GuiSANBridge, edits the client's XML model in place, sends the whole XML to the server over RPC,
 * and then commits or aborts. Afterwards callers read isCanceled, which is false only when OK
 * finished without a reported error.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.BMRSetClientPropertiesArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.rpc.XBootSetClientPropertiesArgs;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.EthMACAddressTextField;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.SANResourceWizard;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.create.SANConfigDataSource;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBMRProperties;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XLinuxBoot;
import com.rennonix.ipsan.xmlconfig.XLinuxBootList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog is itself the listener for the OK button only; Cancel and the three boot type radio
 * buttons get their own anonymous listeners in init and createBootTypePanel.
 */
public class XBootClientDialog extends FSJDialog implements ActionListener 
{
	/**
	 * Minimum dialog size, applied in init after pack() so that a small packed layout is widened
	 * or lengthened to at least 400 by 290.
	 */
	private int         DEFAULT_WIDTH = 400;
    private int         DEFAULT_HEIGHT = 290;
    
    final static int 	TOP_INSET = 6;
    final static int    SMALL_VERTICAL_SPACE = 5;
    /**
     * Both strings are shown as the last two boot TimeMark entries, and the selected text is
     * compared against them to pick timestamp 1 (latest) or 0 (base disk).
     */
    final static String THE_LATEST_TIMEMARK = "the latest TimeMark";
    final static String THE_BASE_DISK = "the base disk";
    /**
     * Written as the default label of a boot list and as the label of its first boot entry, in
     * modifyBMRClient and modifyXBootClient.
     */
    final static String DEFAULT_LABEL_LINUX = "linux";
    final static String DEFAULT_LABEL_WINDOWS = "windows";
    
    /**
     * These are the OS type combo items; the selected item is compared against them to choose
     * between a Linux and a Windows boot list and default boot.
     */
    final static String OSTYPE_LINUX = "Linux";	   
    final static String OSTYPE_WINDOWS = "Windows";
    
    
	static final String[] TYPE_STRINGS = new String[] { 
    	XmlNodeStr.IBMR_Label,
    	XmlNodeStr.XBoot_Label,
	    XmlNodeStr.XBootClientDialog_None
    };

	/**
	 * m_guisb supplies m_xsb, the host used for RPC calls, and the transaction calls; m_xscl is
	 * re-read from m_xsb in configXBootClient before any change is made.
	 */
	GuiSANBridge m_guisb;
    XSANBridge m_xsb;
    XSANClientList m_xscl;
    XSANClient 	m_xsc = null;;
    int m_diskSize;    
    boolean m_isModify;
    
    /**
     * The client's boot disk as read when the dialog opens. Many branches depend on whether it is
     * null. deleteBMRDisk clears it once the BMR disks are gone.
     */
    XVirtualDev m_xvdBoot = null;    

    Font 	m_font = new java.awt.Font("Dialog",Font.PLAIN,12);
    Font 	m_boldfont = new java.awt.Font("Dialog",Font.BOLD,12);  
    Color 	m_textColor = Color.black;

    BevelBorder 		bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	BevelBorder 		bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder 		etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    
    // Basic    
    JComboBox  			m_jcbType = new JComboBox(TYPE_STRINGS);    
	IPTextField 		m_tfIPAddr = new IPTextField();
	EthMACAddressTextField 	m_tfMacAddr = new EthMACAddressTextField();    
    JCheckBox           m_jcbEnableLocalDisk = new JCheckBox(XmlNodeStr.AddBMRClientDialog_Boot_from_Local_Disk);
    /**
     * Entries in this combo and in m_vecXVirtualDev are added in the same loop, so a combo index
     * can be used directly with m_vecXVirtualDev.elementAt.
     */
    JComboBox           m_jcbVirtualDevice = new JComboBox();	// Boot disk selection
    JComboBox           m_jcbOSType;
    /**
     * m_vecXVirtualDev holds the XVirtualDev objects behind the boot disk combo; m_vecVD holds
     * their display strings in the same order.
     */
    Vector              m_vecXVirtualDev = new Vector();
    Vector				m_vecVD = new Vector();
	JCheckBox 			m_jcbStaticIP = new JCheckBox(XmlNodeStr.IBMR_StaticIPAddress);    
    JLabel				m_labelAccess = new JLabel("");
    
    /**
     * Boot properties object attached to m_xsc; the processor writes the user's choices straight
     * into it before the whole XML is serialized.
     */
    XBootProperties m_xbpBase;                
    PhysicalDevices m_availPDs = new PhysicalDevices();
    
    String 		m_strTitle = XmlNodeStr.GuiSANClient_BootProperties;
    /**
     * Read from the server properties; when it is not enabled, init hides the static IP checkbox
     * and address field.
     */
    XDHCPOption 	m_xdhcpOption;

    // Self-Registration Policy    
	JPanel				m_jpSelfReg = new JPanel();
	
    JRadioButton 		m_jrbPercentage = new JRadioButton(XmlNodeStr.IBMR_Used_disk_size);
	JRadioButton 		m_jrbExactSize = new JRadioButton(XmlNodeStr.IBMR_Original_disk_size);
	JRadioButton 		m_jrbSpecifySize = new JRadioButton(XmlNodeStr.IBMR_Fixed_disk_size);
    ButtonGroup 		m_diskBG = new ButtonGroup();
    /**
     * Initial spinner text; setSelfReg and isChange read these values with Integer.parseInt, so
     * the text must stay numeric or NumberFormatException is thrown.
     */
    FSJSpinner			m_fsNumPercentage = createFSJSpinner("20");
    FSJSpinner			m_fsNumSpecifySize = createFSJSpinner("1000");
    FSJSpinner			m_fsNumMaxSize = createFSJSpinner("0");
    /**
     * Holds the TimeMark labels plus the latest and base disk entries; it is only filled for a BMR
     * client that has a boot disk.
     */
    JComboBox 			m_jcbBootVersion = new JComboBox();
    /**
     * m_vecTimeMarkInfo keeps the TimeMarkInfo objects whose indices match the first combo
     * entries; m_vecVersion keeps every label, including the two trailing fixed entries.
     */
    Vector				m_vecTimeMarkInfo = new Vector();
    Vector 				m_vecVersion = new Vector();

    // Boot Type    
	JPanel				m_jpBootType = new JPanel();
	
    JRadioButton 		m_jrbBootIP = new JRadioButton(XmlNodeStr.XBoot_Label);
	JRadioButton 		m_jrbBMR = new JRadioButton(XmlNodeStr.IBMR_Label);
	JRadioButton 		m_jrbNone = new JRadioButton(XmlNodeStr.XBootClientDialog_None);
    ButtonGroup 		m_typeBG = new ButtonGroup();

	FSJSpinner tfConNum;
	
    
    /**
     * Builds the dialog for an existing client. Ownership of m_xbpBase matters: for a client with
     * neither xBoot nor BMR enabled, a fresh XBootProperties is attached to the client here,
     * before the user confirms anything.
     */
    public XBootClientDialog(GuiSANBridge guisb, XSANClient xsc ) 
    {        
        super(Global.frame, XmlNodeStr.GuiSANClient_BootProperties, true);

        m_guisb = guisb;        
        m_xsb = m_guisb.xsb;

        m_xscl = m_xsb.getSANClientList();

        m_isModify = true;

        m_xsc = xsc;
        
        // The DHCP option is read once here; init uses it to decide whether the static IP controls
        // are shown at all.
        m_xdhcpOption = m_xsb.getProperties().getDHCPOption();
         
        if ( !m_xsc.isxBootEnabled() && !m_xsc.isBMREnabled() )
        {
        	m_strTitle = XmlNodeStr.GuiSANClient_BootProperties;
    		m_xbpBase = new XBootProperties();
    		m_xsc.setBootProperties( m_xbpBase );
        }
        else
        {
        	m_strTitle = XmlNodeStr.GuiSANClient_BootProperties;
    		m_xbpBase = m_xsc.getBootProperties();
        }
        
        // Guarantees BMR properties exist, since createSelfRegPanel, isChange and modifyBMRClient
        // call getBMRProperties().getSelfRegistrationPolicy() without a null check.
        if(m_xbpBase.getBMRProperties() == null){
        	XBMRProperties xbmr = new XBMRProperties();
        	m_xbpBase.setBMRProperties(xbmr);
        }
            
        setTitle(m_strTitle);

        // May be null; a null boot disk hides the boot TimeMark row, and for BMR it also disables
        // the MAC field and skips MAC validation.
        m_xvdBoot = xsc.getBootDisk();
        
        XSelfRegistrationPolicy xsrp = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
        if( xsrp == null )
        {
        	xsrp = new XSelfRegistrationPolicy();
        	// A new policy is filled before the panels are built, so no size option is selected
        	// yet. Its type is kept and the three numbers come from the spinners' initial text
        	// (20, 1000 and 0).
        	setSelfReg( xsrp );
        }
        // Stores the policy back so that later reads through getBMRProperties() find it; when the
        // policy already existed this sets the same object again.
        m_xbpBase.getBMRProperties().setSelfRegistrationPolicy( xsrp );
        
        if ( m_xvdBoot != null )
        	Debug.out( 3L, "XBootClientDialog", "boot disk " + m_xvdBoot.getName() );
               
        
        // init has to run after m_xbpBase and its policy are in place, because createSelfRegPanel
        // and checkBMRandBootDiskStatus read them while building controls.
        init();

        if( m_isModify )
        	updateField();
        
	Util.centerWindow(Global.frame, this);
        // Closing through the window frame hides the dialog without touching m_canceled, so
        // isCanceled still reports true in that case.
        setDefaultCloseOperation(HIDE_ON_CLOSE);                
    }

    /**
     * Starts true; it is set false only when OK finds no change, or when the processing task
     * returns status 0.
     */
    private boolean m_canceled = true;

    /**
     * Both are created in showProgress and read by XBootProcessor and deleteBMRDisk for status and
     * progress text, so those methods only work while showProgress is running the task.
     */
    TaskInfo m_xBootTaskInfoList[] = null;
    TaskProcessDialog taskProcessDialog = null;

    //parameters for task ID
    static final int UPDATE_MODULES = 0;

    /**
     * Builds every control. The boot disk combo is filled first because createBootTypePanel uses
     * getVDCount(), and checkStatus runs only after every control it enables or disables exists.
     */
    private void init()
    {          
    	m_jcbOSType = new JComboBox();
		m_jcbOSType.addItem(OSTYPE_WINDOWS);
		m_jcbOSType.addItem(OSTYPE_LINUX);
		
		// Also rebuilds m_vecXVirtualDev and m_vecVD, so these three stay aligned by index.
		m_jcbVirtualDevice.setModel(new DefaultComboBoxModel(getVirtualDevConnectionsListStringArray()));
		
		Debug.out( 3L, "XBootClientDialog", "getVDCount() = " + getVDCount() );
		
		// With no usable disk the combo is disabled; createBootTypePanel also disables the xBoot
		// radio for the same count, so xBoot cannot be chosen without a disk.
		if ( getVDCount() == 0 )
		{
			m_jcbVirtualDevice.setEnabled( false );
		}
		else
		{
			if( m_xvdBoot != null )
			{
				// The combo items and m_vecXVirtualDev are filled together, so their indices
				// match. If the boot disk was filtered out (replica, no geometry or zero size),
				// indexOf gives -1 and the first entry stays selected.
				int index = m_vecXVirtualDev.indexOf(m_xvdBoot);
				if ( index >= 0 )
					m_jcbVirtualDevice.setSelectedIndex(index);
				Debug.out( 3L, "XBootClientDialog", "indexOf(m_xvdBoot) " + index );
			}
			m_jcbVirtualDevice.setEnabled( true );
		}
	
        Container contentPane = getContentPane();   
        contentPane.setLayout(new BorderLayout());
        GridBagLayout gb = new GridBagLayout();
        // Overriding getInsets gives a fixed inner margin of 6 at the top and 10 on the other
        // sides, whatever the etched border reports.
        JPanel panelMain = new JPanel( gb ){
        	public java.awt.Insets getInsets()
        	{
        		return new java.awt.Insets(6,10,10,10);
        	}
        };
        panelMain.setBorder(BorderFactory.createEtchedBorder());
        contentPane.add(panelMain, BorderLayout.CENTER);

        //title
        JPanel panel = new JPanel()
        {
        	public java.awt.Insets getInsets()
        	{
        		return new java.awt.Insets(TOP_INSET,5,10,5);
        	}
        };
        JPanel panelLeft = new JPanel();
        JPanel panelGap = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setOpaque(true);
        panel.setBackground(Color.white);
        panel.setBorder(BorderFactory.createEtchedBorder());        

        JLabel sysHealthLabel = new JLabel( m_strTitle );
        sysHealthLabel.setIcon( Gallery.getImageIcon("tree_san_client.gif"));
        
        panel.add( sysHealthLabel, BorderLayout.CENTER );
        getContentPane().add(panel, BorderLayout.NORTH);

        // main panel
        int i = 0;  
       
        // The local variable i counts GridBag rows; each row's last control is added with i++, so
        // rows stack in the order they are added below.
        createBootTypePanel();
        GBUtil.addControl(panelMain, gb, m_jpBootType, 0, i++, 0, 1, 1.0, 1.0,
            												GridBagConstraints.NORTHWEST,
            										 		GridBagConstraints.HORIZONTAL,
            										 		new Insets(6,10,5,10) );
        
        GBUtil.addControl(panelMain, gb, new JLabel(XmlNodeStr.XBootClientDialog_ClientName), 0, i, 1, 1, 0, 0,
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,0,5) );	//Client name
        GBUtil.addControl(panelMain, gb, new JLabel(m_xsc.getName()), 1, i++, 1, 1, 1, 0,
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,0,10) );
        
        // Default state only; with m_isModify set, the block after checkStatus resets it from the
        // saved default boot value.
        GBUtil.addControl(panelMain, gb, m_jcbEnableLocalDisk, 0, i++, 0, 1, 1, 0,
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,10,0,10) );
        m_jcbEnableLocalDisk.setSelected(true);
        
        //Use Static IP optional        
        GBUtil.addControl(panelMain, gb, m_jcbStaticIP, 0, i, 1, 1, 0, 0,
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,0,5) );
        // Keeps the IP field visible only while static IP is checked; the field's text is kept
        // when it is hidden.
        m_jcbStaticIP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (m_isModify){
					m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
				}
			}
        });
        GBUtil.addControl(panelMain, gb, m_tfIPAddr, 1, i++, 1, 1, 1, 0,
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,0,10) ); 
        // Fills the field and checkbox from the saved properties and then matches the field's
        // visibility to the checkbox.
        m_tfIPAddr.setText(m_xbpBase.getIPAddr());
        m_jcbStaticIP.setSelected( m_xbpBase.getUseStaticIP() );
        m_tfIPAddr.setVisible(m_jcbStaticIP.isSelected());
        
        // Hides both controls no matter what was saved; the checkbox keeps its saved selection,
        // which the OK checks and isChange still read.
        if ( !m_xdhcpOption.getEnabled() )
        {
        	m_jcbStaticIP.setVisible( false ); 
        	m_tfIPAddr.setVisible(false);
        }    
        
    	//MAC address
		GBUtil.addControl(panelMain, gb, new JLabel(XmlNodeStr.IBMR_MACAddress + ":"), 0, i, 1, 1, 0, 0,	//MAC Address:
                          					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,0,5) );
		GBUtil.addControl(panelMain, gb, m_tfMacAddr, 1, i, 1, 1, 1, 0,
	                          					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,0,10) );
		m_tfMacAddr.setText(m_xbpBase.getMacAddress());
		// A blank label in column 2 pads the MAC row so the field does not stretch into the last
		// column.
		GBUtil.addControl(panelMain, gb, new JLabel("   "), 2, i++, 1, 1, 1, 0,
			                          					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,0,0,10) );
    	m_tfMacAddr.setText(m_xbpBase.getMacAddress());
    

    	//OS Type
    	if ( m_xvdBoot == null || !m_xsc.isBMREnabled() )
    	{
			// The OS type and boot disk rows are left out for a BMR client that already has a boot
			// disk; they appear in every other case.
			GBUtil.addControl(panelMain, gb, new JLabel("OS Type:"), 0, i, 1, 1, 0, 0,
		                      					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,0,5) );
			GBUtil.addControl(panelMain, gb, m_jcbOSType, 1, i++, 1, 1, 1, 0,
		                      					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(SMALL_VERTICAL_SPACE,0,0,10) );
		      
	        GBUtil.addControl(panelMain, gb, new JLabel( XmlNodeStr.XBootClientDialog_BootDisk ), 0, i, 1, 1, 0, 0,	//Boot disk
	                          					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,0,5) );
	        GBUtil.addControl(panelMain, gb, m_jcbVirtualDevice, 1, i++, 2, 1, 2, 0,
	                          					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(SMALL_VERTICAL_SPACE,0,0,10) );
    	}
        
        // Returns true, after filling and selecting the TimeMark combo, only for a BMR client with
        // a boot disk; only then is the boot TimeMark row added.
        if ( checkBMRandBootDiskStatus() )
        {
			GBUtil.addControl(panelMain, gb, new JLabel("Boot TimeMark:"), 0, i, 1, 1, 0, 0,
	                      					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6,10,10,5) );
			GBUtil.addControl(panelMain, gb, m_jcbBootVersion, 1, i++, 0, 1, 1, 0,
			                      					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(6,0,10,10) );
        }


        // createSelfRegPanel must run before checkStatus, because checkStatus calls enableSelfReg,
        // which reads the radio selection set in that method.
        createSelfRegPanel();
        GBUtil.addControl(panelMain, gb, m_jpSelfReg, 0, i++, 0, 1, 1, 1,
                                        		GridBagConstraints.NORTHWEST,
                                        		GridBagConstraints.HORIZONTAL,
                                        		new Insets(6,10,5,10) );
        
        // Applies the enablement rules for the boot type radio already selected in
        // createBootTypePanel.
        checkStatus();
	      
        if( m_isModify )        
        {
        	// Default boot "Local" checks the local disk box; the OS type comes from whether a
        	// Linux boot list exists, and Windows is chosen otherwise.
        	if( m_xbpBase.getDefaultBoot().equals("Local") )
        		m_jcbEnableLocalDisk.setSelected(true);
        	else
        		m_jcbEnableLocalDisk.setSelected(false);
        	
        	if(m_xbpBase.getLinuxBootList() != null)
        		m_jcbOSType.setSelectedItem( OSTYPE_LINUX );        	
        	else
        		m_jcbOSType.setSelectedItem( OSTYPE_WINDOWS );
        }                            
                          		
        //buttons        
        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT,15,5), true);
        // The OK button is also made the root pane default button below, so Enter triggers
        // actionPerformed.
        JButton buttonOK = new JButton(XmlNodeStr.btnOk_text);
        buttonOK.setMnemonic('O');
        buttonOK.addActionListener(this );
        buttonPanel.add(buttonOK);

        JButton buttonCancel = new JButton(XmlNodeStr.btnCancel_text);
        buttonCancel.setMnemonic('C');
        // Cancel marks the dialog canceled and disposes it without running any task or touching
        // the server.
        buttonCancel.addActionListener(new ActionListener() 
        {        	      
        	public void actionPerformed(ActionEvent event) 
            {
        		m_canceled = true;
                setVisible(false);
                dispose();
            }
        });
        buttonPanel.add(buttonCancel);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(buttonOK);
        
        // pack() sizes the dialog to its content first; the check below only ever enlarges a
        // dimension. For example, a packed size of 350 wide by 320 high becomes 400 by 320.
        pack();
       
        if ( getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH )
        {
        	int h,w;
        	h = getHeight(); w = getWidth();
        	 h = (getHeight() < DEFAULT_HEIGHT) ? DEFAULT_HEIGHT : h;
        	w=  (getWidth() < DEFAULT_WIDTH) ? DEFAULT_WIDTH : w;
        	
        	setSize( w,h );
        }
    }

    /**
     * Handles OK in a fixed order: close early when nothing changed, reject a read-only boot disk,
     * check IP and MAC, confirm a BMR disable, then run the task. Each failed check shows a
     * warning, focuses the bad control and leaves the dialog open.
     */
    public void actionPerformed(ActionEvent event) 
    {    	 
    	// No change means no task and no server call, yet m_canceled is still set false.
    	if (m_isModify && !isChange())
    	{
    		m_canceled = false;
            setVisible(true);
            dispose();
    		return;
    	}
    	
    	// The selected combo index maps into m_vecXVirtualDev; the client's connection to that
    	// disk decides whether its access mode blocks the change.
    	if( getVDCount() > 0 )
    	{
	    	XVirtualDev xvd = (XVirtualDev)m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );
	    	XVirtualDevConnection xvdc = m_xsc.getVirtualDevConnection( m_xsc.getID(), xvd.getID() );
	    	
	    	// 1: read-only access
	    	if ( xvdc.getAccess() == 1 )
	    	{
	    		showWarning( XmlNodeStr.XBootClientDialog_read_only_access );
	    		m_jcbVirtualDevice.requestFocus();
	    		return;
	    	}    	
    	}
    	
    	//check client IP validation
    	String strClientIP = m_tfIPAddr.getText();
    	// The static IP is checked for format first and then through m_xsc.isValidIP; neither
    	// check runs when static IP is unchecked.
    	if ( !Util.isIPAddress(strClientIP) && m_jcbStaticIP.isSelected() ) 
        {
    		showWarning(XmlNodeStr.AddBMRClientDialog_errorMessageWrongIPFormat);
            m_tfIPAddr.requestFocus();
            return;
        }
        // A well-formed address that m_xsc.isValidIP rejects gets a separate "address is the same"
        // warning.
        if ( !m_xsc.isValidIP( strClientIP ) && m_jcbStaticIP.isSelected() )
        {
        	showWarning(XmlNodeStr.AddBMRClientDialog_IPaddress_is_same);
            m_tfIPAddr.requestFocus();
            return;
        }   
        
        //check Client MAC address
        if (!m_jrbNone.isSelected())
        {
        	// MAC is skipped for None, and for BMR when there is no boot disk; this matches
        	// checkStatus, which disables the MAC field in exactly that BMR case.
        	if ( !m_jrbBMR.isSelected() || (m_xvdBoot != null) )
        	{
		        String macAddress = m_tfMacAddr.getText();
		        if ( !Util.isMACAddress(macAddress) )
		        {
		            showWarning(XmlNodeStr.AddBMRClientDialog_errorMeassageWrongMACFormat);
		            m_tfMacAddr.requestFocus();
		            return;
		        }
		        if ( !m_xsc.isValidMac( macAddress ) )
		        {
		        	showWarning(XmlNodeStr.AddBMRClientDialog_MACaddress_is_the_same);
		            m_tfMacAddr.requestFocus();
		            return;
		        }    
        	}
        }        
              
        // Only a BMR client that has a boot disk is asked to confirm; declining returns and leaves
        // the dialog open with no change made.
        if (m_jrbNone.isSelected() && m_xsc.isBMREnabled() && m_xvdBoot != null )
        {
        	// Disabling a BMR client deletes its BMR disks; ask for confirmation
        	
        	ConfirmDialog cDialog = new ConfirmDialog(Global.frame, XmlNodeStr.XBootClientDialog_You_are_about_to_disable_BMR_client);
        	cDialog.setTitle(XmlNodeStr.NormalDialog_title);
        	cDialog.setResizable(false);
        	cDialog.show();
        	
        	if ( ! cDialog.isOKClicked() )
        	{
        		return;
        	}	        	
        }
        // showProgress runs the processor and returns 0 or -1; the resources node is refreshed
        // either way, so the tree shows whatever the server and model now hold.
        int nStatus = showProgress();
        Debug.out(3L, "XBootClientDialog", "guisb.getGuiSANResources().refreshXNode()");
        m_guisb.getGuiSANResources().refreshXNode(m_guisb.getGuiSANResources().xsr);
        
        // Any failure, including one already reported by a warning or error dialog, leaves
        // m_canceled at true.
        if ( nStatus == 0 )
        	m_canceled = false;
        
        setVisible(true);
        dispose();
    }

    /************************************
    		Show Progress dialog
    ************************************/
    private int showProgress( ) 
    {   
        // A single TaskInfo with UPDATE_MODULES is the only task; processTask writes its result
        // into m_nStatus, which is read once the dialog's show() returns.
        m_xBootTaskInfoList = new TaskInfo[1];
        m_xBootTaskInfoList[0] = new TaskInfo( UPDATE_MODULES, null, "");
        
        XBootProcessor busyProcess = new XBootProcessor();
        taskProcessDialog = new TaskProcessDialog( this, XmlNodeStr.NormalDialog_title, busyProcess, m_xBootTaskInfoList );
        taskProcessDialog.show();

        // A non-zero status is turned into text by getErrorMessage; statuses that method has no
        // case for yield null.
        if (m_xBootTaskInfoList[0].m_nStatus != 0) {
            showWarning(busyProcess.getErrorMessage(m_xBootTaskInfoList[0].m_nStatus));
            return -1;
        }
        return 0;
    }

    /**
     * All validation and result messages go through this one error-style dialog parented to this
     * dialog.
     */
    private void showWarning(String str) {
        JOptionPane.showMessageDialog(this, str, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Callers use this after the dialog closes to decide whether anything was applied; see
     * m_canceled for when it turns false.
     */
    public boolean isCanceled()
    {
        return m_canceled;
    }

    /************************************
    		Apply the boot properties 
    ************************************/
    public class XBootProcessor implements ITaskProcessor 
	{
        /**
         * The processor is an inner class, so it reads and writes the dialog's fields and controls
         * directly. Of these codes, getErrorMessage only has text for -1, -5 and -6; the modify
         * and disable paths return -1, 0, or a negative code from the server as received.
         */
        final static int ERROR_UPDATE_CLIENT_FAIL = -1;        
        final static int ERROR_ASSIGN_DISK_FAIL = -2;
        final static int ERROR_NO_PHYSICAL_DISK = -3;
        final static int ERROR_NO_SPACE = -4;
        final static int ERROR_ENABLE_XBOOT = -5;
        final static int ERROR_CREATE_CLIENT_FAIL = -6;
        final static int ERROR_CREATE_USER        = -9;
        final static int ERROR_ENABLE_VERSION	= -10;
        
        XVirtualDev m_xvdNew = null;
        
        SANResourceWizard wiz = null;
        SANConfigDataSource scDataSource = null;
        
        /**
         * Any task ID other than UPDATE_MODULES is ignored and reported as success with 0.
         */
        public int processTask(TaskInfo taskInfo) 
        {            
            switch (taskInfo.m_nTaskID) 
            {
                case UPDATE_MODULES:                	                    	
                    m_xBootTaskInfoList[0].m_nStatus = configXBootClient();
                    return m_xBootTaskInfoList[0].m_nStatus;
            }            
            return 0;
        }

        /**
         * Maps only the update, create and enable failure codes to messages; every other status,
         * including server codes passed through unchanged, gives null.
         */
        public String getErrorMessage(int nStatus) 
        {
            switch (nStatus) 
            {
	            case ERROR_UPDATE_CLIENT_FAIL:
	                 return XmlNodeStr.XBootClientDialog_Update_Client_Fail;	
	            case ERROR_CREATE_CLIENT_FAIL:
	                 return XmlNodeStr.XBootClientDialog_Create_Client_Fail;
	            case ERROR_ENABLE_XBOOT:
	            	 return XmlNodeStr.XBootClientDialog_Enable_xBoot_Client_Fail;
            }
            return null;
        }
        
        /**
         * Re-reads the bridge and client list from m_guisb before changing anything; when
         * m_isModify is false no work is done and 0 is returned.
         */
        private int configXBootClient()
        {        	
        	m_xsb = m_guisb.xsb;
            m_xscl = m_xsb.getSANClientList();
            if ( m_isModify )
            {
                return modifyClient();	
            }			
            return 0;
        }

        /**
         * Chooses the action from the radio buttons and the client's current state. For example, a
         * BMR client with a boot disk and BMR selected goes to modifyBMRClient, and None on an
         * xBoot client goes to disableXBootProperties.
         */
        private int modifyClient()
        {
        	// With None selected, xBoot is checked before BMR; a client with neither enabled
        	// returns 0 with no transaction and no RPC.
        	if ( m_jrbNone.isSelected() )
        	{
        		if ( m_xsc.isxBootEnabled() )
        		{
        			return disableXBootProperties();
        		}
        		else if( m_xsc.isBMREnabled() )
        		{
        			return disableBMRProperties();
        		}
        		else
        			return 0;
        	}

        	// A BMR client with a boot disk always takes the BMR update path, whichever of the
        	// xBoot or BMR radios is selected.
        	if ( m_xsc.isBMREnabled() && m_xvdBoot != null )
        	{ 
        		return modifyBMRClient(); 
        	}       			        	
        	
        	// For xBoot and for BMR the client's current state does not change the target: both
        	// inner branches call the same method.
        	if ( m_jrbBootIP.isSelected() )
    		{
    			if ( m_xsc.isxBootEnabled() )
    				return modifyXBootClient();
    			
    			return modifyXBootClient();   			
    		}
        	else if ( m_jrbBMR.isSelected() )
        	{
        		if ( m_xsc.isBMREnabled() )
        			return modifyBMRClient();
        		
        		return modifyBMRClient();
        	}        	
        	
        	// Reached only if no boot type radio is selected; -1 makes showProgress show the
        	// update failure message.
        	return -1;
        }
        
        /**
         * Turns BMR off for the client: edits the model, sends the whole XML with the BMR RPC,
         * then deletes the client's BMR disks and commits. A negative RPC result or an exception
         * aborts the transaction and shows an error dialog.
         */
        private int disableBMRProperties() 
        {        
        	SANHost host = m_guisb.getHost();
            
        	int ret = 0;
        	
        	taskProcessDialog.setDialogText( XmlNodeStr.XBoot_DisablexBootClient + "..." );
        	
        	// A non-zero result from beginTransaction stops here with -1, before the model is
        	// touched.
        	if( m_guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties ) != 0 )
    		{
    			return -1;	    				
    		}    		    		
        	
        	// The model is changed before getEntireXML is called, so the XML sent to the server
        	// already has BMR off and no boot properties.
        	m_xsc.setIsBMREnabled( false );
        	m_xsc.setBootProperties(null);
        	// delete local disk
        	if ( m_xvdBoot!= null )
        	{
        		// Removes the boot disk's connection from the local client unless that disk is
        		// still marked as a boot disk.
        		unassignFromLocalClient( m_xvdBoot );        		
        	}
        	        	        
            try {            	
                // getBytes() with no charset argument encodes the XML in the platform default
                // encoding.
                BMRSetClientPropertiesArgs arg = new BMRSetClientPropertiesArgs( host.getHandle(), m_xsc.getID(), m_guisb.getEntireXML().getBytes() );
                ret = host.getRPCServer().SANConsoleRPCBMRSetClientProperties_1( arg );
                // The server's negative code is returned as is, so getErrorMessage gives text only
                // if it happens to equal one of the known codes.
                if ( ret < 0 )
                {
                	m_guisb.abort();
        			m_guisb.endTransaction();
        			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties, ret);
        			return ret;
                }
            }
            
            catch (Exception e) {
    			m_guisb.abort();
    			m_guisb.endTransaction();
    			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties, e);                    		
    			return -1;
    		}
            
            // Disk deletion runs only after the server has accepted the new properties; on success
            // it also clears m_xvdBoot.
            if ( deleteBMRDisk() != 0 )
            {
            	// The server already took the change and the disks deleted before the failure,
            	// so the model keeps them; the result reports the failure.
            	m_guisb.commit();
            	m_guisb.endTransaction();
            	return ERROR_UPDATE_CLIENT_FAIL;
            }
            m_guisb.commit();
			m_guisb.endTransaction();

        	return 0;
        }
        
        /**
         * Same sequence as disableBMRProperties but through the xBoot RPC and without deleting any
         * disks; the local client connection to the boot disk is still removed first.
         */
        private int disableXBootProperties() 
        {        
        	SANHost host = m_guisb.getHost();
            
        	int ret = 0;
        	
        	taskProcessDialog.setDialogText( XmlNodeStr.XBoot_DisablexBootClient + "...");
        	
        	if( m_guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties ) != 0 )
    		{
    			return -1;	    				
    		}    		    		
        	
        	// As in the BMR path, the flag and properties are cleared before serialization so the
        	// RPC carries the disabled state.
        	m_xsc.setIsXBootEnabled( false );
        	m_xsc.setBootProperties(null);
        	// delete local disk
        	if ( m_xvdBoot!= null )
        	{
        		unassignFromLocalClient( m_xvdBoot );        		
        	}
	        
            try {
                XBootSetClientPropertiesArgs arg = new XBootSetClientPropertiesArgs( host.getHandle(), m_xsc.getID(), m_guisb.getEntireXML().getBytes() );
                ret = host.getRPCServer().SANConsoleRPCXBootSetClientProperties_1( arg );
                if ( ret < 0 )
                {
                	m_guisb.abort();
        			m_guisb.endTransaction();
        			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties, ret);
        			return ret;
                }
            }
            catch (Exception e) {
    			m_guisb.abort();
    			m_guisb.endTransaction();
    			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_BootProperties, e);                    		
    			return -1;
    		}

            m_guisb.commit();
			m_guisb.endTransaction();

        	return 0;
        }
        
        /**
         * Writes the BMR choices from the controls into m_xbpBase, points the first boot entry at
         * the boot disk with the chosen TimeMark, and sends the whole XML with the BMR RPC.
         * Everything after beginTransaction is inside one try, so a NumberFormatException from
         * setSelfReg also aborts and returns -1.
         */
        private int modifyBMRClient()
        {
        	SANHost host = m_guisb.getHost();
        	
        	taskProcessDialog.setDialogText( XmlNodeStr.AddBMRClientDialog_Update_BMR_Client, 500 );                
    		
        	// The transaction begins before setSelfReg edits the policy, so a failure after this
        	// point can be aborted through m_guisb.
        	if( m_guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), m_strTitle ) != 0 )
    		{
    			return -1;	    				
    		}    		
        	try
        	{
        	// setSelfReg copies the radio choice and all three spinner values into the stored
        	// policy; if no radio is selected the type is left as it was.
        	XSelfRegistrationPolicy xsrp = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
        	setSelfReg( xsrp );
        	m_xsc.setIsBMREnabled( true );
        	
        	m_xbpBase.setUseStaticIP( m_jcbStaticIP.isSelected() );
        	if ( m_jcbStaticIP.isSelected() )
        		m_xbpBase.setIPAddr( m_tfIPAddr.getText() );
        	
        	// The MAC is only replaced when one was already saved; a client with an empty saved
        	// MAC keeps it empty whatever the field holds.
        	if (m_xbpBase.getMacAddress().length() != 0)
        		m_xbpBase.setMacAddress( m_tfMacAddr.getText() );
        	
        	// When not booting locally, the default boot follows the boot list that already
        	// exists, since for BMR the OS type combo is disabled.
        	if( m_jcbEnableLocalDisk.isSelected() )
        		m_xbpBase.setDefaultBoot( "Local" );
        	else
        	{
        		if( m_xbpBase.getLinuxBootList() != null )
        			m_xbpBase.setDefaultBoot( "Linux" );
        		else
        			m_xbpBase.setDefaultBoot( "Windows" );
        	}	            
    		
            // change boot version based on anytime / latest        
            if( m_xvdBoot != null )
            {        	        	
            	// Read only when a boot disk exists, which is also the only case where the
            	// TimeMark combo was filled.
            	String version = (String)m_jcbBootVersion.getSelectedItem();       
    	        
    	        XWindowsBootList xbl = m_xbpBase.getWindowsBootList();
    	        XLinuxBootList lbl = m_xbpBase.getLinuxBootList();	        
    	        
    	        Debug.out(3L,"AddBMRClientDialog","original m_xbpBase " + m_xbpBase);
    	        
    	        // When both boot lists exist only the Windows one is updated; with neither, the
    	        // case is only logged and the rest of the update still goes ahead.
    	        if ( xbl!= null )
    	        {
    	        	XWindowsBoot xwb = xbl.getFirstWindowsBoot();
    	        	xbl.setDefaultLabel(DEFAULT_LABEL_WINDOWS );
    	        	xwb.setLabel( DEFAULT_LABEL_WINDOWS );    	
    	        	// Timestamp 1 stands for the latest entry and 0 for the base disk; any other
    	        	// entry carries the real TimeMark timestamp.
    	        	if( version.equals( THE_LATEST_TIMEMARK ) )
    	        	{
    	        		xwb.setVID( m_xvdBoot.getID() );
    	        		xwb.setTimestamp( 1 );
    		        }
    		        else if ( version.equals( THE_BASE_DISK ) )
    		        {
    		        	xwb.setVID( m_xvdBoot.getID() );
    		        	xwb.setTimestamp( 0 );
    		        }
    		        else
    		        {    		        	
    		        	xwb.setVID( m_xvdBoot.getID() );
    		        	// Valid only for indices below the TimeMark count, which holds here
    		        	// because the two fixed entries were matched above. With two TimeMarks,
    		        	// index 1 gives the second TimeMarkInfo's timestamp.
    		        	TimeMarkInfo timeMarkInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt(m_jcbBootVersion.getSelectedIndex());
    		            if(timeMarkInfo != null)
    		            	xwb.setTimestamp(timeMarkInfo.timestamp); 
    		            else
    		            	xwb.setTimestamp(0);     	        		
    		        }    	        	
    	        }
    	        else if ( lbl != null )
    	        {
    	        	// Same timestamp rules as the Windows branch, applied to the first Linux boot
    	        	// entry.
    	        	XLinuxBoot xlb = lbl.getFirstLinuxBoot();
    	        	lbl.setDefaultLabel( DEFAULT_LABEL_LINUX );
    	        	xlb.setLabel( DEFAULT_LABEL_LINUX );
    	        	
    	        	if( version.equals( THE_LATEST_TIMEMARK ) )
    	        	{
    	        		xlb.setVID( m_xvdBoot.getID() );
    	        		xlb.setTimestamp( 1 );
    		        }
    		        else if ( version.equals( THE_BASE_DISK ) )
    		        {
    		        	xlb.setVID( m_xvdBoot.getID() );
    		        	xlb.setTimestamp( 0 );
    		        }
    		        else
    		        {    		        	
    		        	xlb.setVID( m_xvdBoot.getID() );
    		        	TimeMarkInfo timeMarkInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt(m_jcbBootVersion.getSelectedIndex());
    		            if( timeMarkInfo != null )
    		            	xlb.setTimestamp( timeMarkInfo.timestamp ); 
    		            else
    		            	xlb.setTimestamp( 0 );     	        		
    		        }    	        	
    	        }
    	        else
    	        {
    	        	Debug.out(0L,"AddBMRClientDialog","boot menu error!\n m_xbpBase " + m_xbpBase );
    	        }        	        
            }        
    			            
            // XmlUtil.updateIPStorPartition runs before getEntireXML, so whatever it changes in
            // m_xsb is part of the XML sent by the RPC.
            taskProcessDialog.setDialogText( XmlNodeStr.AddBMRClientDialog_Starting_to_update_BMR + m_xsc.getName() + " ...", 500 );                            		
            // update IPStor partition
    		XmlUtil.updateIPStorPartition( m_xsb );    		
    		   			
	            // A negative server result returns -1 here rather than the server's code, so
	            // showProgress shows the generic update failure text.
	            BMRSetClientPropertiesArgs arg = new BMRSetClientPropertiesArgs( host.getHandle(), m_xsc.getID(), m_guisb.getEntireXML().getBytes() );
                int ret = host.getRPCServer().SANConsoleRPCBMRSetClientProperties_1( arg );
                if ( ret < 0 )
				{
					m_guisb.abort();
					m_guisb.endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, ret);
					return -1;
				}
			} 
    		catch (Exception e) 
			{
				m_guisb.abort();
				m_guisb.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, e);                    		
				return -1;
			}
        				 	            
        	m_guisb.commit();
			m_guisb.endTransaction();

        	return 0;
        }

        /**
         * Writes the xBoot choices into m_xbpBase, rebuilds the boot list for the chosen OS around
         * the selected disk, moves the local client assignment from the old disk to the new one,
         * and sends the whole XML with the xBoot RPC. The model edits before the RPC are not
         * wrapped in a try.
         */
        private int modifyXBootClient()
        {
        	SANHost host = m_guisb.getHost();
        	
        	taskProcessDialog.setDialogText( XmlNodeStr.XBootClientDialog_Update_xBoot_Client, 500 );
    		
        	if( m_guisb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), m_strTitle ) != 0 )
    		{
    			return -1;	    				
    		}    		
        	
        	
        	// The IP is written only with static IP on; otherwise the saved address stays in place
        	// and only the flag changes.
        	m_xbpBase.setUseStaticIP( m_jcbStaticIP.isSelected() );
        	if ( m_jcbStaticIP.isSelected() )
        		m_xbpBase.setIPAddr( m_tfIPAddr.getText() );
        	
        	// Unlike the BMR path, the MAC is always taken from the field, even when none was
        	// saved.
        	m_xbpBase.setMacAddress( m_tfMacAddr.getText() );        	        	
        	
        	// Not booting locally, the default boot follows the OS type combo, which is enabled on
        	// the xBoot path.
        	if( m_jcbEnableLocalDisk.isSelected() )
        		m_xbpBase.setDefaultBoot( "Local" );
        	else
        	{
	            if( m_jcbOSType.getSelectedItem().equals( OSTYPE_LINUX ) )
	            	m_xbpBase.setDefaultBoot( "Linux" );
	            else
	            	m_xbpBase.setDefaultBoot( "Windows" );
        	}	            
    		// The combo index is used on m_vecXVirtualDev on the next statement, which relies on
    		// the two being filled together and on the xBoot radio being disabled when there are
    		// no disks.
    		m_xsc.setIsXBootEnabled( true );
    		
            // change boot version based on anytime / latest
    		XVirtualDev xvd = (XVirtualDev)m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );            
    		
    		// Old lists are dropped only when the client already had a boot disk; with no previous
    		// disk an existing list stays, so a list for the other OS can remain next to the new
    		// one.
    		if( m_xbpBase.getWindowsBootList() != null )
    		{
    			if( m_xvdBoot != null )
    				m_xbpBase.setWindowsBootList(null);
            }
    		
    		if( m_xbpBase.getLinuxBootList() != null )
    		{
    			if( m_xvdBoot != null )
    				m_xbpBase.setLinuxBootList(null);
            }
    		
    		// A new list for the selected OS always replaces any list of that OS on m_xbpBase.
    		if( m_jcbOSType.getSelectedItem().equals( OSTYPE_LINUX ) )
    		{    			                
                XLinuxBootList xlbl = new XLinuxBootList();
    			m_xbpBase.setLinuxBootList(xlbl);
    			xlbl.setDefaultLabel(DEFAULT_LABEL_LINUX);
    			XLinuxBoot xlb = xlbl.getFirstLinuxBoot();

    			// When the new list has no first entry, one is created with timestamp 0 and added
    			// before its label and disk ID are set.
    			if ( xlb == null )	// create one
    			{
    				xlb = new XLinuxBoot();
    				xlb.setTimestamp( 0 );
    				xlbl.addLinuxBoot( xlb );
    			}
    			
    			xlb.setLabel(DEFAULT_LABEL_LINUX);
    			xlb.setVID( xvd.getID() );
    		}
    		else
    		{    			
    			XWindowsBootList xwbl = new XWindowsBootList();
    			m_xbpBase.setWindowsBootList(xwbl);
    			xwbl.setDefaultLabel(DEFAULT_LABEL_WINDOWS);
    			XWindowsBoot xwb = xwbl.getFirstWindowsBoot();

    			if ( xwb == null )	// create one
    			{
    				xwb = new XWindowsBoot();
    				xwb.setTimestamp( 0 );
    				xwbl.addWindowsBoot( xwb );
    			}
    			
    			xwb.setLabel(DEFAULT_LABEL_WINDOWS);
    			xwb.setVID( xvd.getID() );
    		}       			            
    		
    		// delete old assigned disk
    		if ( m_xvdBoot != null && m_xvdBoot != xvd )
    		{
    			XVirtualDevConnection xvdcOld = m_xsc.getVirtualDevConnection( m_xsc.getID(), m_xvdBoot.getID() );
    			// Old disk A and new selection B unassigns A and assigns B below; reselecting A
    			// skips both steps.
    			unassignFromLocalClient( m_xvdBoot);
    		}
																
			// assign disk    			
    		if ( m_xvdBoot == null || m_xvdBoot != xvd )
    		{
    			// Also runs when there was no boot disk, so the first chosen disk is assigned to
    			// the local client.
    			assignToLocalClient( xvd );
    		}    			       		
    		
    		Debug.out( 3L, "XBootClientDialog", "m_xsc = " + m_xsc );
    		
    		taskProcessDialog.setDialogText( XmlNodeStr.XBootClientDialog_Starting_to_update_xBoot + m_xsc.getName() + " ...", 500 );                            		
    		
    		// The RPC sends the whole XML, so every model change above reaches the server in this
    		// one call.
    		try 
			{
	            XBootSetClientPropertiesArgs arg = new XBootSetClientPropertiesArgs( host.getHandle(), m_xsc.getID(), m_guisb.getEntireXML().getBytes() );
                int ret = host.getRPCServer().SANConsoleRPCXBootSetClientProperties_1( arg );
                if ( ret < 0 ) 
				{
					m_guisb.abort();
					m_guisb.endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, ret);
					return -1;
				}
			} 
    		catch (Exception e) 
			{
				m_guisb.abort();
				m_guisb.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, e);                    		
				return -1;
			}
            
        	m_guisb.commit();
			m_guisb.endTransaction();

        	return 0;
        }

    }
    
    private void updateField()
    {    	
    	if ( m_xsc == null )
    		return;
    	
    }
    
    /**
     * Compares the controls with the saved model and returns true at the first difference, so only
     * the first difference found is logged. Integer.parseInt on the spinner text throws
     * NumberFormatException for non-numeric input, and no catch surrounds it here.
     */
    private boolean isChange()
    {
    	//Type
		if ( m_jrbBMR.isSelected() != m_xsc.isBMREnabled() )
			return true;
		if ( m_jrbBootIP.isSelected() != m_xsc.isxBootEnabled() )
			return true;
				
		// Local disk, static IP and MAC are compared only when a boot type other than None is
		// selected.
		if ( !m_jrbNone.isSelected() )
		{
			if( m_xbpBase.getDefaultBoot().equals("Local") )
			{
				if (! m_jcbEnableLocalDisk.isSelected() )
					return true;	        		
        	}
        	else
        	{
        		if ( m_jcbEnableLocalDisk.isSelected() )
            		return true;	        		
        	}
			
			// IP text is compared only with static IP on, so editing a hidden or unchecked field
			// is not a change.
			if ( m_jcbStaticIP.isSelected() != m_xbpBase.getUseStaticIP() )
				return true;
			if ( m_jcbStaticIP.isSelected() && !m_xbpBase.getIPAddr().equals(m_tfIPAddr.getText()) )
			{
				Debug.out( 3L, "XBootClientDialog", "IP Address change." );
				return true;				
			}
			// MAC edits count only when a boot disk exists, matching when the OK checks validate
			// the MAC for BMR.
			if ( m_xvdBoot != null && !m_xbpBase.getMacAddress().equals(m_tfMacAddr.getText()) )
			{
				Debug.out( 3L, "XBootClientDialog", "MAC Address change." );
				return true;
			}
		}
		
		//Policy: 1 = used disk size percentage, 2 = original disk size, otherwise fixed size
		if ( m_jrbBMR.isSelected() )
		{
			// For type 1 the percentage must match and for types other than 1 or 2 the fixed size
			// must match; the maximum size is compared for every type.
			XSelfRegistrationPolicy xsrp = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();
			if ( xsrp.getType() == 1 )
			{
				if ( !m_jrbPercentage.isSelected() )
					return true;
				if ( xsrp.getUsedSizePercentage() != Integer.parseInt( m_fsNumPercentage.getText() ) )
					return true;
			}
			else if ( xsrp.getType() == 2 )
			{
				if ( !m_jrbExactSize.isSelected() )
					return true;
			}
			else
			{
				if ( !m_jrbSpecifySize.isSelected() )
					return true;
				if ( xsrp.getFixedDiskSizeMB() != Integer.parseInt(m_fsNumSpecifySize.getText()) )
					return true;
			}
			
			if ( xsrp.getMaxDiskSizeMB() != Integer.parseInt( m_fsNumMaxSize.getText() ) )
				return true;
			
			if ( m_xvdBoot != null )
			{			
				// Reproduces the timestamp mapping of modifyBMRClient: 1 for latest, 0 for base
				// disk, else the selected TimeMark's timestamp, and compares it with the saved
				// value.
				int timestamp = 0;
 		        String version = (String)m_jcbBootVersion.getSelectedItem(); 		        
 		        if( version.equals( THE_LATEST_TIMEMARK ) )
 		        {
 		        	timestamp = 1;
	 		    }
			    else if ( version.equals( THE_BASE_DISK ) )
			    {
			        timestamp = 0;
			    }
			    else
			    {	        
			    	// The index lines up with m_vecTimeMarkInfo because the two fixed entries were
			    	// already handled above.
			    	TimeMarkInfo timeMarkInfo = (TimeMarkInfo)m_vecTimeMarkInfo.elementAt( m_jcbBootVersion.getSelectedIndex() );
			        if( timeMarkInfo != null )
			        	timestamp = timeMarkInfo.timestamp;
			    }    	        
 		        if ( timestamp != m_xbpBase.getTimestamp() )
 		        	return true;
			}
		}
		
		//OS Type & Virtual Device
		if ( m_jrbBootIP.isSelected() )
		{
			// The OS choice is compared with whether a Linux boot list exists; any other state
			// counts as Windows.
			if ( m_xbpBase.getLinuxBootList() != null )
			{
				if ( !m_jcbOSType.getSelectedItem().equals( OSTYPE_LINUX ) )
					return true;
			}
			else
			{
				if ( m_jcbOSType.getSelectedItem().equals( OSTYPE_LINUX ) )
					return true;	
			}
			if ( m_xvdBoot != null )
			{
				// If the boot disk was filtered out of the combo, indexOf gives -1 and every
				// selection differs, so this returns true.
				int index = m_vecXVirtualDev.indexOf(m_xvdBoot);
				if ( m_jcbVirtualDevice.getSelectedIndex() != index )
					return true;
			}
		}
		
		Debug.out( 3L, "XBootClientDialog", "isChange() return false" );
		return false;
    }
    
    /**
     * Called from field initializers, so m_font, m_textColor and bevelBorderLowered must be
     * declared above the spinner fields; instance fields initialize in textual order, and a later
     * declaration would pass null here.
     */
    private FSJSpinner createFSJSpinner( String text )
    {
    	FSJSpinner txtField = new FSJSpinner();
		txtField.setText( text );
    	txtField.setBorder(bevelBorderLowered);
    	txtField.setFont(m_font);
    	txtField.setForeground(m_textColor);
    	txtField.setOpaque(true);
    	txtField.setHorizontalAlignment(JTextField.RIGHT);
    	return txtField;
    }
    
    /**
     * Only labels made through this helper get Util.setLabelFont; labels created inline keep the
     * default font.
     */
    private JLabel createLabel( String strLabel )
    {
    	JLabel label = new JLabel();
    	label.setText( strLabel );
    	Util.setLabelFont( label );
    	return label;
    }
    
    // Virtual devices assigned     
    public Object[] getVirtualDevConnectionsListStringArray()
    {
		// Clears and refills both vectors from the client's connections, skipping replicas, disks
		// without geometry and disks of size zero or less; the result feeds the boot disk combo.
		Enumeration enuVDC = m_xsc.enumVirtualDevConnections();  
        XVirtualDev xvd;    
        m_vecVD.clear();
        m_vecXVirtualDev.clear();

        while( enuVDC.hasMoreElements() )
        {
        	xvd = ((XVirtualDevConnection)enuVDC.nextElement()).getVirtualDev();
        	
        	// Skipped disks never enter m_vecXVirtualDev, so they cannot be chosen as boot disk
        	// and their index lookups return -1.
        	if ( xvd.isReplica() )
				continue;
        	
        	XGeometry xg = xvd.getGeometry();
        	
        	if ( xg != null )
        	{
	        	if ( xg.getSize() <= 0 )
	        		continue;
        	}
        	else
        	{
        		System.out.println( "no geometry" );
        		continue;
        	}
        	
        	// The label is the name, the size from Util.toMB in parentheses with an MB suffix, and
        	// trailing spaces; for example a disk named boot1 that toMB reports as 2048 shows as
        	// "boot1 (2048MB)    ".
        	String vd = xvd.getName() + " (" + Util.toMB( xg.getSize() ) + "MB)    " ;
    		
        	m_vecVD.add(vd);
    		m_vecXVirtualDev.add( xvd );
        }        

		// The array is copied from m_vecVD in the same order, keeping the combo indices aligned
		// with m_vecXVirtualDev.
		Object[] vdArr = new Object[m_vecVD.size()];
		Enumeration en = m_vecVD.elements();

		int i = 0;
		while (en.hasMoreElements()) vdArr[i++] = (String)en.nextElement();
		
		return vdArr;
    }
    
    /**
     * Counts combo items, so it reads 0 until init has set the combo's model.
     */
    public int getVDCount()
    {
    	return m_jcbVirtualDevice.getItemCount();
    }
    
    // Moves the connection of the given disk to adapter 0, SCSI ID 0, LUN 0,
    // swapping it with a connection already there.
    void checkACSL( XVirtualDev xvdBoot )
    {    	    	
    	// Assumes the client has a connection for this disk; a disk already at adapter 0, SCSI ID
    	// 0, LUN 0 returns with nothing changed.
    	XVirtualDevConnection xvdc = m_xsc.getVirtualDevConnection( m_xsc.getID(), xvdBoot.getID() );
    	if ( xvdc.getAdapterNumber() == 0 && xvdc.getSCSIID() == 0 && xvdc.getLUN() == 0 )    	
    		return;
    	    		
    	// Scans adapter 0 for a connection at SCSI ID 0 and LUN 0; if several match, the last one
    	// seen is used.
    	XVirtualAdapter xvab = m_xsc.getAdapterByID( 0 );
    	
    	XVirtualDevConnection xvdcl = null;
    	
    	if ( xvab!= null )
    	{
	    	Enumeration	enuVDCL = xvab.enumVirtualDevConnections();
	    	XVirtualDevConnection xvdctmp = null;
	    	
	    	while ( enuVDCL.hasMoreElements() ) 
				{
	    			xvdctmp = (XVirtualDevConnection)enuVDCL.nextElement();
	    			if ( xvdctmp.getSCSIID() == 0 && xvdctmp.getLUN() == 0 )
	    			{
	    				xvdcl = xvdctmp;
	    			}
				}
    	}
    	// Example: the boot disk at adapter 1, SCSI ID 2, LUN 0 and another disk at 0/0/0 end with
    	// the other disk at adapter 1, SCSI ID 2, LUN 0, and the boot disk at 0/0/0.
    	if ( xvdcl != null )	// swap  
    	{
    		xvab.removeVirtualDevConnection( xvdcl );
    		xvdcl.setScsiID( xvdc.getSCSIID() );
    		xvdcl.setLun( xvdc.getLUN() );
    		
    		XVirtualAdapter xv = (XVirtualAdapter)xvdc.getParent();
    		xv.removeVirtualDevConnection( xvdc );
    		
    		xvdc.setScsiID( 0 );
    		xvdc.setLun( 0 );
    		xvab.addVirtualDevConnection( xvdc ); 
    		xv.addVirtualDevConnection(xvdcl);
    		
    		// Each adapter is added to the client again only if the client no longer finds it by
    		// number after the moves.
    		if ( m_xsc.getAdapterByID( xvab.getNumber() ) == null )
    		{
    			m_xsc.addVirtualAdapter(xvab);
    		}
    		
    		if ( m_xsc.getAdapterByID( xv.getNumber() ) == null )
    		{
    			m_xsc.addVirtualAdapter(xv);
    		}
    			
    	}
    	else
    	{    		
    		((XVirtualAdapter)xvdc.getParent()).removeVirtualDevConnection( xvdc );
    		// With no occupant at SCSI ID 0, LUN 0, the connection is moved to adapter 0; adapter
    		// 0 is created first when the client has none.
    		xvdc.setScsiID( 0 );
    		xvdc.setLun( 0 );
    		if ( xvab != null )    
    			xvab.addVirtualDevConnection( xvdc ); 
    		else
    			m_xsc.createVirtualAdapter(0).addVirtualDevConnection( xvdc ); 
    	}    		
    }

	/**
	 * Connects the disk to the local client through its GUI object; if a connection already exists
	 * nothing is done, so a repeated assign adds no duplicate.
	 */
	private void assignToLocalClient(XVirtualDev xvdBoot) 
	{
		XSANClient xscLocalClient = m_guisb.xsb.getLocalClient();
		GuiSANClient guiLocalClient = (GuiSANClient)xscLocalClient.getUserObject();
		
		XVirtualDevConnection xvdc = xscLocalClient.getVirtualDevConnection(xscLocalClient.getID(), xvdBoot.getID() );
		
		if ( xvdc == null )
		{
			guiLocalClient.addVirtualDevConnection_xml( xvdBoot, 2 );
			Debug.out( 3L, "XBootClientDialog::assignToLocalClient", "xscLocalClient " + xscLocalClient );
		}	
	}
	
	/**
	 * Disks still marked as a boot disk are left connected and only logged; otherwise the local
	 * client's connection, if any, is removed from its adapter.
	 */
	private void unassignFromLocalClient( XVirtualDev xvd ) 
	{
		if ( xvd.isBootDisk() )
		{
			Debug.out( 3L, "XBootClientDialog", "unassignFromLocalClient() " + xvd.getName() + " is used." );		    					    	
	    } 
		else
		{
			Debug.out( 3L, "XBootClientDialog", "unassignFromLocalClient() " + xvd.getName() );		    					    	
		    
			XSANClient xscLocalClient = m_guisb.xsb.getLocalClient();
		    GuiSANClient guiLocalClient = (GuiSANClient)xscLocalClient.getUserObject();		    
		    XVirtualDevConnection xvdc = xscLocalClient.getVirtualDevConnection( xscLocalClient.getID(), xvd.getID() );
		    
		    if ( xvdc != null )
		    {		    	
		    	xvdc.getVirtualAdapter().removeVirtualDevConnection( xvdc );
		    }
	    }
	}	
	
	/**
	 * Lays out the disk creation policy rows and sets the radio and spinner values from the saved
	 * policy. Every size radio button's listener re-applies the same rule: a spinner is enabled
	 * only when its own option is selected.
	 */
	private void createSelfRegPanel()
	{
		int i = 0;
		// Read before the radios are set; when its type is 0 it is replaced for display only, and
		// the client's stored policy object is not changed here.
		XSelfRegistrationPolicy xsrp = m_xbpBase.getBMRProperties().getSelfRegistrationPolicy();

		//Title
		TitledBorder tbStorage = BorderFactory.createTitledBorder(etchedBorderLowered, XmlNodeStr.IBMR_DiskCreationPolicy);

		//Enclosing JPanel		
		m_jpSelfReg.setBorder(tbStorage);

		m_jpSelfReg.setLayout(new GridBagLayout());

		m_jpSelfReg.add(m_jrbExactSize, new GridBagConstraints(0, i++, 3, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0), 0, 0));
			m_jrbExactSize.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent event) 
	            {
					m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
					m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
	            }
	        });
		m_jpSelfReg.add(m_jrbPercentage, new GridBagConstraints(0, i, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0), 0, 0));
			m_jrbPercentage.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent event) 
	            {
					m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
					m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
	            }
	        });

		m_jpSelfReg.add(m_fsNumPercentage, new GridBagConstraints(2, i, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(5, 0, 0, 0), 0, 0));
		// Percentage input is limited to 3 characters and a maximum of 100; the fixed size takes
		// up to 6 characters with a minimum of 100 MB.
		m_fsNumPercentage.setMaxValue( new Integer(100));
		m_fsNumPercentage.setMaxLen(3);
		m_jpSelfReg.add( createLabel(XmlNodeStr.IBMR_Percentage_of_used_disk_size), new GridBagConstraints(3, i++, 1, 1, 5.0, 0.0,
			    GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(5, 5, 0, 20), 0, 0));
		
		m_jpSelfReg.add(m_jrbSpecifySize, new GridBagConstraints(0, i, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0), 0, 0));
			m_jrbSpecifySize.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent event) 
	            {
					m_fsNumPercentage.setEnabled(m_jrbPercentage.isSelected());
					m_fsNumSpecifySize.setEnabled(m_jrbSpecifySize.isSelected());
	            }
	        });

		m_jpSelfReg.add(m_fsNumSpecifySize, new GridBagConstraints(2, i, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(5, 0, 0, 0), 0, 0));		
		m_fsNumSpecifySize.setMaxLen(6);
		m_fsNumSpecifySize.setMinValue( new Integer(100));
			
		m_jpSelfReg.add( createLabel("MB"), new GridBagConstraints(3, i++, 1, 1, 5.0, 0.0,
			    GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL,
								new java.awt.Insets(5, 5, 0, 20), 0, 0));
		
		m_jpSelfReg.add(createLabel(XmlNodeStr.IBMR_MaximumDiskSize),
			new GridBagConstraints(0, i, 2, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
				new Insets(10, 20, 10, 5), 0, 0));

		m_fsNumMaxSize.setMaxLen(6);
		m_jpSelfReg.add(m_fsNumMaxSize, new GridBagConstraints(2, i, 1, 1, 1.0,
						0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 0, 10, 0), 0, 0));
		
		m_jpSelfReg.add(createLabel(XmlNodeStr.IBMR_0MeansNoLimitation),
			new GridBagConstraints(3, i++, 2, 1, 5.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(10, 5, 10, 20), 0, 0));

		// Grouping makes the three size options mutually exclusive; setSelfReg checks them in the
		// order percentage, original size, fixed size.
		m_diskBG.add(m_jrbPercentage);
		m_diskBG.add(m_jrbExactSize);
		m_diskBG.add(m_jrbSpecifySize);
		if (!m_isModify)
			m_jrbExactSize.setSelected(true);
		else
        {
			// type 0: not set, fall back to the server's BMR option
			if( xsrp.getType() == 0 )
				xsrp = m_xsb.getProperties().getBMROption().getSelfRegistrationPolicy();
			// Type 1 picks percentage and 2 the original size, while any other value, including a
			// fallback policy still at 0, picks fixed size.
			if (xsrp.getType() == 1) 			
				m_jrbPercentage.setSelected(true);
			else if (xsrp.getType() == 2) 
				m_jrbExactSize.setSelected(true);
			else 
				m_jrbSpecifySize.setSelected(true);

			// All three spinners are filled whichever option is selected, so switching options
			// later shows the saved numbers.
			m_fsNumMaxSize.setText( String.valueOf( xsrp.getMaxDiskSizeMB()) );
			m_fsNumPercentage.setText( String.valueOf( xsrp.getUsedSizePercentage()) );
			m_fsNumSpecifySize.setText( String.valueOf( xsrp.getFixedDiskSizeMB()) );
		}
		
		// Sets the starting enabled state; checkStatus may disable the spinners again through
		// enableSelfReg.
		m_fsNumPercentage.setEnabled( m_jrbPercentage.isSelected() );
		m_fsNumSpecifySize.setEnabled( m_jrbSpecifySize.isSelected() );
	}
	
	/**
	 * Builds the three boot type radios and picks the initial selection from the client's state.
	 * Each radio calls checkStatus so enablement follows the selection.
	 */
	private void createBootTypePanel()
	{
		int i = 0;
		//Title
		TitledBorder tbStorage = BorderFactory.createTitledBorder(etchedBorderLowered, XmlNodeStr.XBootClientDialog_BootType );
		//Enclosing JPanel		
		m_jpBootType.setBorder(tbStorage);

		m_jpBootType.setLayout(new GridBagLayout());

		m_jpBootType.add(m_jrbBootIP, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		m_jrbBootIP.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
            {
				checkStatus();
            }
        });
				
		m_jpBootType.add(m_jrbBMR, new GridBagConstraints(1, i, 1, 1, 0.0,
								0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(5, 10, 0, 0), 0, 0));
		m_jrbBMR.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
            {
				checkStatus();
            }
        });		

		m_jpBootType.add(m_jrbNone, new GridBagConstraints(2, i, 1, 1, 0.0,
								0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(5, 10, 0, 0), 0, 0));
		m_jrbNone.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
            {
				checkStatus();
            }
        });

		m_typeBG.add(m_jrbBootIP);
		m_typeBG.add(m_jrbBMR);
		m_typeBG.add(m_jrbNone);
		
		// A boot type the server does not have enabled is hidden; without BMR the policy panel is
		// hidden as well.
		if ( ! m_xsb.isXBootEnabled() )
			m_jrbBootIP.setVisible( false );
		if ( ! m_xsb.isBMREnabled() )
		{
			m_jrbBMR.setVisible( false );
			m_jpSelfReg.setVisible(false);
		}
		
		// A BMR client cannot switch directly to xBoot and an xBoot client cannot switch directly
		// to BMR; None is left enabled in both cases.
		if ( m_xsc.isBMREnabled() )
		{
			m_jrbBootIP.setEnabled( false );
			m_jrbBMR.setSelected( true );
		}
		else if ( m_xsc.isxBootEnabled() )
		{
			m_jpSelfReg.setVisible( false );
			m_jrbBMR.setEnabled( false );
			m_jrbBootIP.setSelected( true );
		}
		else
		{
			m_jrbNone.setSelected( true );
		}
		
		// Without a usable disk, xBoot cannot be selected, since modifyXBootClient needs a
		// selected disk.
		if ( getVDCount() == 0 )
		{
			m_jrbBootIP.setEnabled( false );
		}
	}
	
	/**
	 * Central enablement rule for the boot type radios. None disables every input, xBoot enables
	 * all but the policy, and BMR enables the IP, local disk and TimeMark controls while disabling
	 * OS type and disk choice.
	 */
	private void checkStatus()
	{
		if ( m_jrbBMR.isSelected() )
		{
			// A BMR client with a boot disk has a fixed policy and an editable MAC; otherwise the
			// policy is editable and the MAC field is disabled, matching the MAC checks on OK.
			if ( m_xvdBoot != null && m_xsc.isBMREnabled() )
			{
				enableSelfReg( false );
				m_tfMacAddr.setEnabled(true);
			}
			else
			{
				enableSelfReg( true );
				m_tfMacAddr.setEnabled(false);
			}
			m_jcbVirtualDevice.setEnabled(false);
			m_jcbOSType.setEnabled(false);
			m_jcbStaticIP.setEnabled(true);
			m_tfIPAddr.setEnabled(true);
			m_jcbEnableLocalDisk.setEnabled(true);
			m_jcbBootVersion.setEnabled(true);			
		}
		else if ( m_jrbBootIP.isSelected() )
		{
			enableSelfReg( false );
			m_tfMacAddr.setEnabled(true);
			m_jcbVirtualDevice.setEnabled(true);
			m_jcbOSType.setEnabled(true);
			m_jcbStaticIP.setEnabled(true);
			m_tfIPAddr.setEnabled(true);
			m_jcbEnableLocalDisk.setEnabled(true);
			m_jcbBootVersion.setEnabled(true);			
		}
		else
		{
			enableSelfReg( false );
			m_tfMacAddr.setEnabled(false);
			m_jcbVirtualDevice.setEnabled(false);
			m_jcbOSType.setEnabled(false);
			m_jcbStaticIP.setEnabled(false);
			m_tfIPAddr.setEnabled(false);
			m_jcbEnableLocalDisk.setEnabled(false);
			m_jcbBootVersion.setEnabled(false);			
		}		
	}
	
	/**
	 * Fills the TimeMark combo and selects the saved timestamp: 0 selects the base disk, 1 the
	 * latest, any other value the TimeMark with an equal timestamp. Returns true for every BMR
	 * client with a boot disk, and false otherwise.
	 */
	private boolean checkBMRandBootDiskStatus()
	{
		if ( m_xvdBoot != null && m_xsc.isBMREnabled() )
		{
    	        m_jcbBootVersion.setModel( new DefaultComboBoxModel( getVersionListStringArray() ) );
    	        int timestamp = m_xbpBase.getTimestamp();
      	        if ( timestamp == 0 )
      	        {
      	        	m_jcbBootVersion.setSelectedItem( THE_BASE_DISK );
      	        	return true;
      	        }
      	        
      	        if ( timestamp == 1 )
      	        {
      	        	m_jcbBootVersion.setSelectedItem( THE_LATEST_TIMEMARK );
      	        	return true;
      	        }
      	        
      	        // When no TimeMark matches the saved value, the model's first entry stays selected
      	        // and the method still returns true.
      	        for (int i=0; i < m_vecTimeMarkInfo.size(); i++ )
      	        {
      	        	TimeMarkInfo timeMarkInfo = (TimeMarkInfo)m_vecTimeMarkInfo.get(i);
    		        if( timeMarkInfo.timestamp == timestamp )
    		        {
    		        	m_jcbBootVersion.setSelectedIndex(i);
    		        	return true;
    		        }
      	        }
      	        return true;
		}
		return false;
	}
	
	/**
	 * Disabling turns off both spinners; enabling turns on only the spinner whose size option is
	 * selected, so an unselected option's spinner never becomes editable.
	 */
	private void enableSelfReg( boolean bEnabled )
	{
		m_jrbPercentage.setEnabled( bEnabled );
		m_jrbExactSize.setEnabled( bEnabled );
		m_jrbSpecifySize.setEnabled( bEnabled );
		m_fsNumMaxSize.setEnabled( bEnabled );
		
		if ( bEnabled )
		{
			m_fsNumPercentage.setEnabled( m_jrbPercentage.isSelected() );
			m_fsNumSpecifySize.setEnabled( m_jrbSpecifySize.isSelected() );
		}
		else
		{
			m_fsNumPercentage.setEnabled( bEnabled );
			m_fsNumSpecifySize.setEnabled( bEnabled );
		}
	}
	
	/**
	 * Copies the controls into the given policy. With no size radio selected, as in the
	 * constructor before the panels exist, the type is left unchanged and the three numbers come
	 * from the spinner text.
	 */
	private void setSelfReg( XSelfRegistrationPolicy xsrp )
	{
		// 1 = used disk size percentage, 2 = original disk size, 3 = fixed disk size
		if( m_jrbPercentage.isSelected() )
			xsrp.setType(1);
        else if( m_jrbExactSize.isSelected() )
        	xsrp.setType(2);
        else if( m_jrbSpecifySize.isSelected() )
        	xsrp.setType(3);                        
        
        // Every number is parsed whatever the type, so a non-numeric spinner throws
        // NumberFormatException even for an option not in use.
        xsrp.setUsedSizePercentage( Integer.parseInt( m_fsNumPercentage.getText() ) );
        xsrp.setFixedDiskSizeMB( Integer.parseInt( m_fsNumSpecifySize.getText() ) );
        xsrp.setMaxDiskSizeMB( Integer.parseInt( m_fsNumMaxSize.getText() ) );
	}
	
	// TimeMarks of the boot disk
    public Object[] getVersionListStringArray()
    {		
		// Combo index i, for i below the TimeMark count, matches index i of m_vecTimeMarkInfo. The
		// last two entries, THE_LATEST_TIMEMARK and THE_BASE_DISK, have no TimeMarkInfo. For
		// example, two TimeMarks give four entries: indices 0 and 1 resolve to a TimeMarkInfo,
		// index 2 is the latest and index 3 is the base disk. This
		// needs m_xvdBoot to be non-null and to carry a GuiBMRResource user object.
		Vector vecSnap = new Vector();
		// The TimeMark list comes from the boot disk's GuiBMRResource user object; both vectors
		// are cleared before being rebuilt.
		GetTimeMarkInfoRes gti = ((GuiBMRResource)m_xvdBoot.getUserObject()).getTimeMarkInfoRes();
		m_vecTimeMarkInfo.clear();
		m_vecVersion.clear();
    	
    	for (int i=0; i<gti.tmInfo.length; i++)
    	{
    		TimeMarkInfo tmi = gti.tmInfo[i];    		    		
    		m_vecTimeMarkInfo.add( tmi );
    		
    		// Each label is "TimeMark @ " plus Util.getTimeString of the timestamp, with the
    		// comment added in parentheses when it is non-empty.
    		if(tmi.comment !=null && tmi.comment.length>0)
    			m_vecVersion.add("TimeMark @ "+Util.getTimeString(tmi.timestamp)+" ("+new String(tmi.comment)+")" );
    		else
    			m_vecVersion.add("TimeMark @ "+Util.getTimeString(tmi.timestamp));
    	}
    	    	
    	// These are appended after the TimeMarks so that their indices stay aligned with
    	// m_vecTimeMarkInfo.
    	m_vecVersion.add( THE_LATEST_TIMEMARK );
    	m_vecVersion.add( THE_BASE_DISK );
    	
		// The array keeps the order of m_vecVersion, so the combo's indices match the alignment
		// described above.
		Object[] vdArr = new Object[m_vecVersion.size()];
		Enumeration en = m_vecVersion.elements();

		int i = 0;
		while (en.hasMoreElements()) vdArr[i++] = (String)en.nextElement();
		
		Debug.out( 3L, "AddBMRClientDialog", "m_vecVersion = " + m_vecVersion );
		return vdArr;
    }
    
    /**
     * Deletes the client's BMR and BMR replica disks, each in three steps: its time view disk, its
     * connection through the GUI object, then the BMR resource. Other disks are left as they are.
     * Returns 0 after clearing m_xvdBoot, or 260 right away when deleting a connection fails.
     */
    int deleteBMRDisk()
	{
		
		m_xsc.getBMRProperties();
		GuiSANClient guiClient = (GuiSANClient)m_xsc.getUserObject();
		
		taskProcessDialog.setDialogText( XmlNodeStr.GuiBMRClient_Delete_Client_Connn_ );
        // With no connections nothing is deleted, but m_xvdBoot is still cleared and 0 returned.
        if ( m_xsc.getVirtualDevConnectionCount() > 0 )
        {
        	XVirtualDevConnection xvdc; 
	        
        	Vector vec = m_xsc.getVirtualDevConnectionList();
	        // delete the BMR and BMR-replica disks here         	              
        	for( int i = 0; i < vec.size(); i++ )
        	{
	        	xvdc = (XVirtualDevConnection)vec.elementAt(i);	        	
	        	
	        	XVirtualDev xvd  = xvdc.getVirtualDev();	        	
	        	
	        	if ( xvd != null )
	        	{
	        		// Only BMR and BMR replica disks are deleted; connections with a null disk are
	        		// skipped.
	        		if ( xvd.isBMR() || xvd.isBMRReplica() )
        			{
        				taskProcessDialog.setDialogText( XmlNodeStr.GuiBMRClient_Delete_BMR_View_Connection_ );
        				guiClient.deleteTimeViewDisk( xvd );
        				
        				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
        				if ( guivdc != null )
        	            {
	        				taskProcessDialog.setDialogText( XmlNodeStr.unassign_text + " " + xvd.getName() );
	        				// A failed delete records OP_FAILED in Global.lastOperation and stops
	        				// the loop; disks handled earlier stay deleted and m_xvdBoot is not
	        				// cleared.
	        				if ( !guivdc.delete( m_guisb, false, false ) )
	        				{
	        					Global.lastOperation = Global.OP_FAILED;
	        					return 260;
	        				}
	        				Global.lastOperation = Global.OP_SUCCEEDED;
        	            }
        				else
        				{
        					Debug.out( 3L, "GuiSANClient::deleteBMRClient()", "guivdc is null. \nxvdc is " + xvdc );
        				}        				        				
        				
        				taskProcessDialog.setDialogText( XmlNodeStr.GuiBMRClient_Delete_BMR_Disk + xvd.getName() );
        				// The disk's user object is cast to GuiBMRResource, so this branch relies
        				// on every BMR or BMR replica disk carrying one.
        				GuiBMRResource gbmr = (GuiBMRResource)xvd.getUserObject();        				        				
    	        		
    	        		Debug.out( 3L, "GuiSANClient", "Delete " + xvd );
						gbmr.delete();
	        		}
	        	}
	        }
        }    
        // Cleared only after a full pass, so a later read of m_xvdBoot no longer points at a
        // deleted disk.
        m_xvdBoot = null;
		return 0;
	}
}
