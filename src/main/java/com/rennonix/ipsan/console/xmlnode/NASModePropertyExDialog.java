/*
 * Shows a modal dialog that edits the NAS and Windows properties held in an NNASConfig across
 * several tabs, and on OK writes the changes back to that model and sends the whole NAS XML to the
 * server. The constructor records the config, the SAN bridge, any logged-in failover partner and
 * the NAS mode, then initUI builds the tabs and buttons. When OK is pressed, done() reads the
 * controls into the m_new* fields and compares them with the stored config. If new UID or GID
 * ranges were added, it first saves the failover partner, then applies local edits and writes them
 * with setNASConfig. It then offers to end active SMB connections. Used UID and GID lists are
 * fetched over RPC only the first time their tab is selected.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.RestartModuleArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.xmlconfig.NClientCodePage;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NInfoItem;
import com.rennonix.ipsan.xmlconfig.NLMHost;
import com.rennonix.ipsan.xmlconfig.NLMHostList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNetBiosAlias;
import com.rennonix.ipsan.xmlconfig.NNetBiosAliasList;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumnModel;

/**
 * Owns the NAS property tabs; the OK button's task returns 0 to close the dialog or -1 to keep it
 * open.
 */
public class NASModePropertyExDialog extends JDialog {
	/**
	 * Config being edited and its NAS and Windows sections; setNASConfig replaces all three with
	 * the bridge's reloaded config when a write fails.
	 */
	private NNASConfig m_nnc;
	private NNASProperties m_nnp;
	private NWindowsProperties m_nwp;
	private GuiNASAccount m_guina;
	/**
	 * m_xsb is this server's bridge; m_xsbFP is the logged-in failover partner, or null when none
	 * is logged in.
	 */
	private XSANBridge m_xsb;
	private XSANBridge m_xsbFP;
	/**
	 * True only when a partner is logged in and the bridge reports NAS failover; it gates the
	 * partner save in done and the partner RPCs in getUsedUID and getUsedGID.
	 */
	private boolean m_hasFailover = false;
	/**
	 * Taken from the NAS option's isPrimary flag; when false, initUI disables the UID and GID
	 * range controls.
	 */
	private boolean m_isSyncServer; 
	/**
	 * Windows auth mode read from the config; 0 is share mode (see isShareMode), and 1 or 2 adds
	 * the admin users tab and the LMHosts rebuild in done.
	 */
	private int m_nasmode ;


	private JTabbedPane tabPane;
	JTextField m_commentTF;
    private JButton theOKButton;
    private JButton theCancelButton;

    private JComboBox m_codePageListCB;
    private JLabel m_codingSystemL;
    private JComboBox  m_codingSystemListCB;
    /**
     * These stay null until done fills them, and needToSaveSmbConf dereferences them, so it must
     * not run before done has read the controls.
     */
    private String m_newComment;
    private String m_newCodePage;
    private String m_newCodingSystem;

    private UIDRangePanel m_UIDRangePanel;
    private GIDRangePanel m_GIDRangePanel;
    /**
     * Filled by isUGIDChanged; updateUGIDRange fetches them from the panels only if they are still
     * null.
     */
    private LinkedList m_newUIDRangesList;
    private LinkedList m_newGIDRangesList;


    
    /**
     * Result returned by updateFailoverPartnerMode when no failover partner is logged in.
     */
    static final int ERR_FAILOVER_GET_PARTNER = 100;
    static final int ERR_FAILOVER_GET_LOCK = 101;
    
    /**
     * Domain controller addresses; done and checkValidIP treat text of more than three characters
     * as an entered address and ignore shorter text.
     */
    IPTextField m_txtPDC = new IPTextField(16);
    IPTextField m_txtBDC = new IPTextField(16);
    NASNetBiosAliasPanel m_aliasPanel = null;
    
    /**
     * Tab index at which done runs checkValidIP; checkValidIP also switches back to this tab when
     * an address is rejected.
     */
    private int m_advancedIndex;
    private int m_prevIndex = 0;
    /**
     * Indexes from indexOfTab; m_gidIndex is -1 in share mode because the GID tab is not added, so
     * the change listener never loads GIDs there.
     */
    private int m_uidIndex;
    private int m_gidIndex;
    /**
     * Host names given to the PDC and BDC entries when done rebuilds the LMHosts list.
     */
    private String m_primaryName;
    private String m_backupName;
    private JLabel m_syncIntervalL = null;
    private FSJSpinner m_syncIntervalNF = null;
    private FSJSpinner m_maxActivityLogFileSizeNF = null;
    private FSJSpinner m_activityLogLifeNF = null;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    private NASCIFSHomesPanel m_homesPanel = null;
    private NASCIFSSambaPanel m_sambaPanel = null;
	/**
	 * Set by needToSaveSmbConf when the sync interval or a log limit differs; nothing here resets
	 * it, so once true it stays true and is reported by needToResync.
	 */
	private boolean m_bNeedToResync = false;
	
	/**
	 * Created only when m_nasmode is 1 or 2; otherwise it stays null.
	 */
	AdminUsersModel m_adminUsersModel = null;
	GuiSANBridge test_guisb = null;
	/**
	 * Per-dialog flags so the used-UID and used-GID RPCs run at most once.
	 */
	boolean uid_initialed = false;
	boolean gid_initialed = false;
    /**
     * The fields must be set before initUI, which reads m_nwp, m_nnp, m_nasmode and
     * m_isSyncServer. The default button is set afterwards because initUI creates theOKButton.
     */
    public NASModePropertyExDialog( NNASConfig nnc, GuiNASAccount guina ) 
    {
		super( Global.frame, XmlNodeStr.NMP_dialogTitle, true);
        m_nnc = nnc;
        m_nnp = nnc.getNASProperties();
        m_nwp = nnc.getWindowsProperties();
        m_guina = guina;
		setSize( 440, 360 );
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
		test_guisb = gsb;
		m_xsb = gsb.xsb;
		m_isSyncServer = m_xsb.getProperties().getNASOption().isPrimary();
		m_xsbFP = gsb.getLoggedInFailoverPartner();
        // Failover handling needs both a logged-in partner and NAS failover on the bridge.
        m_hasFailover = m_xsbFP!=null && gsb.hasNASFO();
        m_nasmode = nnc.getWindowsAuthMode2();
        initUI();
		Util.centerWindow( Global.frame, this );
        getRootPane().setDefaultButton( theOKButton );
    }
    
    /**
     * Builds the tabs in this order: General, UID, GID (not in share mode), activity log, NetBIOS
     * aliases, admin users and homes (mode 1 or 2, homes only if the bridge supports SMB homes),
     * then Advanced. One GridBagLayout is shared by several panels, which works because it keeps
     * constraints per component.
     */
    private void initUI()
    {
        GridBagLayout gbl = new GridBagLayout();
        
        tabPane = new JTabbedPane();
		getContentPane().add( tabPane, BorderLayout.CENTER );

        JPanel generalPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 20, 10, 20, 10 );
            }
        };
        generalPanel.setLayout(gbl);

        // add comment 
        JLabel label;
		label = new JLabel( XmlNodeStr.NMP_hostComment );
		GBUtil.addControl( generalPanel, gbl, label, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,5,0) );
		m_commentTF = new JTextField();
		// Prefilled from the stored Windows comment; done compares the edited text against this
		// stored value.
		m_commentTF.setText(m_nnc.getWindowsComment());
		GBUtil.addControl( generalPanel, gbl, m_commentTF, 1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,30,5,0) );
		// Selecting all text on focus lets a typed value replace the old comment.
		m_commentTF.addFocusListener( new FocusAdapter() {
            @Override
            public void focusGained( FocusEvent event ) {
                m_commentTF.selectAll();
            }
		});
        
        // add Client Code Page
		label = new JLabel( XmlNodeStr.NMP_clientCodePage );
		GBUtil.addControl( generalPanel, gbl, label, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,5,0) );
		m_codePageListCB = new JComboBox();
		// Builds the combo from code page names and selects the entry whose code equals the stored
		// code page. If several entries match, the last one wins; if none match, the first entry
		// is selected. For example, with stored "932" and entries A (437) and B (932), copy is [A,
		// B] and selectedIndex is 1.
		String []copy = new String[ m_nwp.getClientCodePageCount() ];
		int selectedIndex = 0;
		Enumeration enumm = m_nwp.enumerateClientCodePage();
		NClientCodePage code = null;
		int count = 0;
		String compareStr = m_nnc.getWindowsClientCodePage();
		while( enumm.hasMoreElements() ){
			code = (NClientCodePage) enumm.nextElement();
			copy[count++] = new String( code.getName() );
			if( compareStr != null && compareStr.compareTo( code.getCode() )==0){
				selectedIndex = count-1;
			}
		}
		m_codePageListCB.setModel( new DefaultComboBoxModel( copy ) );
        // setSelectedIndex(0) on an empty combo would throw, so the selection is skipped when
        // there are no code pages.
        if( m_codePageListCB.getItemCount()!=0 )
            m_codePageListCB.setSelectedIndex( selectedIndex );
        // The listener is added after the initial selection, so it does not fire while
        // m_codingSystemL is still null. Afterwards it shows the coding system row only when the
        // chosen name maps to code "932".
        m_codePageListCB.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                String selected = (String)m_codePageListCB.getSelectedItem() ;
                String code = m_nwp.getClientCodePageList().getCodePageCodeFromName( selected );
                boolean isJapan = ( 0 == code.compareTo( "932" ) );
                m_codingSystemL.setVisible( isJapan );
                m_codingSystemListCB.setVisible( isJapan );
            }
        });
		GBUtil.addControl( generalPanel, gbl, m_codePageListCB, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,30,5,0) );
		
		// add Coding System
		m_codingSystemL = new JLabel( XmlNodeStr.NMP_codingSystem );
		GBUtil.addControl( generalPanel, gbl, m_codingSystemL, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 5, 0) );
		m_codingSystemL.setVisible( false );
		m_codingSystemListCB = new JComboBox( NASData.CODING_SYSTEM );
		// With no stored coding system, the entry matching "EUC" (ignoring case) is selected;
		// otherwise the stored value is matched. When nothing matches, index 0 is used.
		selectedIndex = 0;
		String codingSystem = m_nwp.getCodingSystem();
		if( codingSystem == null || codingSystem.length()==0 ){
			for( int i=0; i<NASData.CODING_SYSTEM.length; ++i){
				if( NASData.CODING_SYSTEM[i].compareToIgnoreCase( "EUC" )==0){
					selectedIndex = i;
					break;
				}
			}
		} else {
			for( int i=0; i<NASData.CODING_SYSTEM.length; ++i){
				if( NASData.CODING_SYSTEM[i].compareToIgnoreCase( codingSystem )==0){
					selectedIndex = i;
					break;
				}
			}
		}
		m_codingSystemListCB.setSelectedIndex( selectedIndex );
		m_codingSystemListCB.setVisible( false );
		GBUtil.addControl( generalPanel, gbl, m_codingSystemListCB, 1, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 30, 5, 0) );
		// The listener does not fire for the initial selection, so the initial visibility is set
		// here using the same "932" rule.
		if( compareStr != null && compareStr.compareToIgnoreCase("932")==0 ){
		    m_codingSystemL.setVisible( true );
		    m_codingSystemListCB.setVisible( true );
		}
		
		// add Sync Interval 
		m_syncIntervalL = new JLabel( XmlNodeStr.NMP_syncIntervalL_text );
		m_syncIntervalNF = createFSJSpinner(m_nnp.getSyncInterval());
		JLabel min = new JLabel( XmlNodeStr.NMP_syncIntervalL_text );
		GBUtil.addControl( generalPanel, gbl, m_syncIntervalL, 0, 4, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 5, 0 ) );
		GBUtil.addControl( generalPanel, gbl, m_syncIntervalNF, 2, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 10, 30, 5, 0 ) );

	    // In share mode the sync interval row is hidden; done and needToSaveSmbConf then skip
	    // reading and writing it.
	    m_syncIntervalL.setVisible( !isShareMode() );
	    m_syncIntervalNF.setVisible( !isShareMode() );
		
		// An empty text area with vertical weight 1 takes up spare height, which keeps the rows
		// above pinned to the top.
		JTextArea placebolder = new JTextArea( " ");
	    placebolder.setEditable( false );
	    placebolder.setOpaque(false);
		GBUtil.addControl( generalPanel, gbl, placebolder, 0, 5, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null );

	    

        tabPane.addTab( XmlNodeStr.NMP_General, generalPanel );

        // Both range panels are always created, even in share mode, because isUGIDChanged,
        // updateUGIDRange and the enable logic call the GID panel.
        m_UIDRangePanel = new UIDRangePanel(this, m_nnp.getUIDRangeList());
        m_GIDRangePanel = new GIDRangePanel(this, m_nnp.getGIDRangeList());
                
        tabPane.addTab(XmlNodeStr.NMP_UIDTabName, m_UIDRangePanel);
        if (!isShareMode()) {
            tabPane.addTab(XmlNodeStr.NMP_GIDTabName, m_GIDRangePanel);
        }
        
        JPanel maxStatusFileSizePanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 20, 10, 20, 10 );
            }
        };
        maxStatusFileSizePanel.setLayout(gbl);
        JLabel lblMaxStatusFileSize = new JLabel(XmlNodeStr.ServerOptions_MaxActivityFileSize_text);
        JLabel lblMaxDaysToKeep = new JLabel(XmlNodeStr.ServerOptions_MaxDaysToKeep_text);
        
        // Activity log limits start from the stored values; needToSaveSmbConf parses the spinner
        // text back to int for comparison.
        m_maxActivityLogFileSizeNF = createFSJSpinner(m_nnp.getLog().getMaxLogSize());
        m_activityLogLifeNF = createFSJSpinner(m_nnp.getLog().getMaxLogAge());
        
        GBUtil.addControl(maxStatusFileSizePanel, gbl, lblMaxStatusFileSize, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,20,0));
        GBUtil.addControl(maxStatusFileSizePanel, gbl, m_maxActivityLogFileSizeNF, 1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,30,20,0));
        GBUtil.addControl(maxStatusFileSizePanel, gbl, lblMaxDaysToKeep, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,20,0));
        GBUtil.addControl(maxStatusFileSizePanel, gbl, m_activityLogLifeNF, 1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,30,20,0));
        JTextArea placebolder1 = new JTextArea( " ");
        placebolder1.setEditable( false );
        placebolder1.setOpaque(false);
        GBUtil.addControl( maxStatusFileSizePanel, gbl, placebolder1, 0, 2, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null );
	    
        tabPane.addTab( XmlNodeStr.NMP_ActivityLogPanelTab_text, maxStatusFileSizePanel );

        // Add NetBIOS Alias
        JPanel AliasListPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 20, 10, 20, 10 );
            }
        };
        AliasListPanel.setLayout( gbl );
        JTextArea txa = new JTextArea( XmlNodeStr.NMP_NetBiosNameDescription );
        txa.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
        txa.setForeground( Color.black );
        txa.setEditable( false );
        txa.setOpaque(false);
        txa.setLineWrap( true );
        txa.setWrapStyleWord( true );
        GBUtil.addControl( AliasListPanel, gbl, txa, 0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, null );
        
        m_aliasPanel = new NASNetBiosAliasPanel( this,m_nnc);
        GBUtil.addControl(AliasListPanel, gbl, m_aliasPanel, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
        
        tabPane.addTab( XmlNodeStr.NMP_NetBiosAlias, AliasListPanel );

        
        // The admin users and homes tabs exist only in modes 1 and 2.
        if( m_nasmode==1 || m_nasmode==2 )
		{
	        JPanel AdminUserPanel = new JPanel() {
	            public Insets getInsets() {
	                return new Insets( 20, 10, 20, 10 );
	            }
	        };
	        AdminUserPanel.setLayout( gbl );
	        JTextArea txt = new JTextArea( XmlNodeStr.NMP_SelectAdminUsers );
	        txt.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
	        txt.setForeground( Color.black );
	        txt.setEditable( false );
	        txt.setOpaque(false);
	        txt.setLineWrap( true );
	        txt.setWrapStyleWord( true );
	        GBUtil.addControl( AdminUserPanel, gbl, txt, 0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
	            GridBagConstraints.HORIZONTAL, null );

	        // The stored admin list is the value of the info item named NMP_AdminUsers; if there
	        // are several, the last one wins, and if there is none it stays empty.
	        String adminUsers = "";
			Enumeration ei = m_nwp.getInfoItemList();
			while( ei.hasMoreElements() ){
				NInfoItem item = (NInfoItem) ei.nextElement();
				if( item.getName().equals( XmlNodeStr.NMP_AdminUsers ) )
					adminUsers = item.getValue();
			}
	        
	        GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
	        m_adminUsersModel = new AdminUsersModel( this, gsb.getNWindowsClientList(), adminUsers );
	        JTable adminUsersTable = new JTable( m_adminUsersModel );
	        adminUsersTable.setBorder( bevelBorderLowered );
	        adminUsersTable.setRowHeight( 19 );
	        adminUsersTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
	        // Selection colours equal the normal colours, so a row does not look selected; column
	        // 0 is fixed at 18 pixels for the checkbox.
	        adminUsersTable.setSelectionForeground( adminUsersTable.getForeground() );
	        adminUsersTable.setSelectionBackground( adminUsersTable.getBackground() );
	        JScrollPane adminUsersSP = new JScrollPane( adminUsersTable );
	        GBUtil.addControl( AdminUserPanel, gbl, adminUsersSP, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
	            GridBagConstraints.BOTH, null );
	        TableColumnModel tcm = adminUsersTable.getColumnModel();
	        tcm.getColumn( 0 ).setMinWidth( 18 );
	        tcm.getColumn( 0 ).setMaxWidth( 18 );
	        
	        tabPane.addTab( XmlNodeStr.NMP_AdminUsersTab, AdminUserPanel );
	        if( gsb.xsb.supportSMBHomes() ){
	            m_homesPanel = new NASCIFSHomesPanel( this, m_guina );
	            tabPane.add( XmlNodeStr.NMP_Homes_text, m_homesPanel);
	        }
		} 
        
        m_sambaPanel = new NASCIFSSambaPanel( this, m_guina, m_nwp.getInfoItemVector());
        tabPane.addTab( XmlNodeStr.NMP_Advanced, m_sambaPanel);
        
        // indexOfTab returns -1 for a tab that was not added.
        m_uidIndex = tabPane.indexOfTab(XmlNodeStr.NMP_UIDTabName);
        m_gidIndex = tabPane.indexOfTab(XmlNodeStr.NMP_GIDTabName);
        // load the used UIDs/GIDs lazily, the first time their tab is shown
        tabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int curIndex = tabPane.getSelectedIndex();
                if (curIndex == m_uidIndex) {
                    if (!uid_initialed) {
                        int[] usedUIDs = getUsedUID();
                        m_UIDRangePanel.setAvailableUIDRange(usedUIDs);
                        uid_initialed = true;
                    }
                }
                else if (curIndex == m_gidIndex) {
                    if (!gid_initialed) {
                        int[] usedGIDs = getUsedGID();
                        m_GIDRangePanel.setAvailableGIDRange(usedGIDs);
                        gid_initialed = true;
                    }
                }
            }
         });

        // build button panel
        JPanel buttonPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets( 20, 0, 10, 0 );
            }
        };
        buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT, 10, 0 ) );
        theOKButton = new JButton( XmlNodeStr.NMP_buttonOK );
        theOKButton.setMnemonic(XmlNodeStr.NASModePropertyExDialog_Mnemonic_theOKButton.charAt(0));
        theCancelButton = new JButton( XmlNodeStr.NMP_buttonCancel );
        theCancelButton.setMnemonic(XmlNodeStr.NASModePropertyExDialog_Mnemonic_theCancelButton.charAt(0));
        buttonPanel.add( theOKButton );
        buttonPanel.add( theCancelButton );
        getContentPane().add( buttonPanel, BorderLayout.SOUTH );
        // Both buttons are disabled while done runs so the save cannot start twice. A nonzero
        // result re-enables them and keeps the dialog open; 0 closes it.
        theOKButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
                theOKButton.setEnabled( false );
                theCancelButton.setEnabled( false );
                int iResult = GuiUtil.invokeDefaultTaskProcessor(
                        NASModePropertyExDialog.this, "done", null, 
                        XmlNodeStr.NMP_dialogTitle, XmlNodeStr.NASCIFS_WindowsProperties_SetProperty );
                if( 0 != iResult) {
                    theOKButton.setEnabled( true );
                    theCancelButton.setEnabled( true );
                    return;
                }
                setVisible( false );
                dispose();
            }
        });
        theCancelButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent event ) {
                setVisible( false );
                dispose();
            }
        });
        // Closing the window goes through the listener below, which hides and disposes without
        // saving, like Cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // On a server that is not primary, ranges are shown but cannot be edited.
        if( !m_isSyncServer )
        {
            m_UIDRangePanel.setControlsEnabled(false);
            m_GIDRangePanel.setControlsEnabled(false);
        }
        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                setVisible(false);
                dispose();
            }
        });
    }
    
    /**
     * Checks the PDC address and then the BDC address, skipping any of three characters or fewer.
     * On the first invalid one it shows an error, focuses that field, switches to the
     * m_advancedIndex tab and returns false. It also records the current tab in m_prevIndex.
     */
    private boolean checkValidIP()
    {
        int curIndex = tabPane.getSelectedIndex();
        m_prevIndex = curIndex;
        
        String ipAddress = m_txtPDC.getText();
        if( ipAddress.length() > 3 )
        {
            if( !IPTextField.isValidIP( ipAddress ) )
            {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                    XmlNodeStr.NMP_InvalidIPWarning, XmlNodeStr.NMP_errMessageDialogTitle, JOptionPane.ERROR_MESSAGE );
                m_txtPDC.requestFocus();
                tabPane.setSelectedIndex( m_advancedIndex );
                return false;
            }
        }
        
        ipAddress = m_txtBDC.getText();
        if( ipAddress.length() > 3 )
        {
            if( !IPTextField.isValidIP( ipAddress ) )
            {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                    XmlNodeStr.NMP_InvalidIPWarning, XmlNodeStr.NMP_errMessageDialogTitle, JOptionPane.ERROR_MESSAGE );
                m_txtBDC.requestFocus();
                tabPane.setSelectedIndex( m_advancedIndex );
                return false;
            }
        }
        return true;
    }
    
    /**
     * Adds 5 pixels above and below and 10 at each side to the frame's own insets; for example,
     * (30,8,8,8) becomes (35,18,13,18).
     */
    @Override
	public Insets getInsets() {
		Insets si = super.getInsets();
		Insets mi = new Insets(si.top + 5, si.left + 10, si.bottom + 5, si.right + 10);
		return mi;
	}
    
    /**
     * Returns 0 on success and -1 on any failure; on -1 the caller keeps the dialog open. The
     * steps run in this order: validate, read controls into the m_new* fields, save the failover
     * partner, apply aliases, admin users and LMHosts, let the homes and Samba panels apply their
     * data, write the local model and send it, then offer to end connections.
     */
    public Integer done()
	{
        Integer errFailed = new Integer(-1);
        Integer ok = new Integer(0);
        if( m_advancedIndex == tabPane.getSelectedIndex() )
        {
            if( !checkValidIP() )
                return errFailed;
        }
        m_newComment = m_commentTF.getText();
        
        // The coding system is taken only while its combo is visible, that is when code "932" is
        // chosen; otherwise it is "".
        String clientCodePage = (String)m_codePageListCB.getSelectedItem();
        m_newCodePage = m_nwp.getClientCodePageList().getCodePageCodeFromName( clientCodePage );
        if( m_codingSystemListCB.isVisible() ){
        	m_newCodingSystem = (String)m_codingSystemListCB.getSelectedItem();
        }else{
        	m_newCodingSystem = "";
        }
        // The partner is saved only when new UID or GID ranges were added. Its failure returns
        // before any local model change.
        if( m_hasFailover && needToUpdareFOPartner() )
        {
            int iResult = updateFailoverPartnerMode();
            if( iResult != 0)
                return errFailed;
        }
        
        // Aliases are replaced as a whole: the list is cleared and refilled from the panel, sorted
        // in natural String order, so ["b","A"] is stored as ["A","b"].
        boolean localmodechanged = isNetBiosAliasChanged();
        
        if( localmodechanged ){
			Object[] aliasArray = m_aliasPanel.getNetBiosAliasArray();
			NNetBiosAliasList mlist = m_nwp.getNetBiosAliasList();
			mlist.removeAllNetBiosAlias();
			Arrays.sort(aliasArray);
			for (int i = 0; i < aliasArray.length; i++){
				NNetBiosAlias alias = new NNetBiosAlias();
				alias.setName((String) aliasArray[i]);
				mlist.addNetBiosAlias(alias);
			}
        }

        // Admin users are not compared in share mode; in that case the info item is left
        // untouched.
        boolean adminuserschanged = false;
        if( !isShareMode() ){
        	adminuserschanged = isAdminUsersChanged();
        }
        // Reuses the last info item named NMP_AdminUsers or creates one, then stores the model's
        // ", "-joined list.
        if( adminuserschanged ){
			NInfoItem item = null;
			Enumeration ei = m_nwp.getInfoItemList();
			while( ei.hasMoreElements() ){
				NInfoItem temp = (NInfoItem) ei.nextElement();
				if( temp.getName().equals( XmlNodeStr.NMP_AdminUsers ) ){
					item = temp;
				}
			}
			if( item == null ){
				item = new NInfoItem();
				m_nwp.addInfoItem( item );
				item.setName( XmlNodeStr.NMP_AdminUsers );
			}
			item.setValue( m_adminUsersModel.getAdminUsers() );
        }
		// rebuild the LMHosts list from the PDC and BDC addresses
		if( ( m_nasmode==2 || m_nasmode==1 ) && ( m_txtPDC.getText().length()>3 || m_txtBDC.getText().length()>3 ) )
		{
			NLMHostList mlist = m_nwp.getLMHostList();
			mlist.removeAllLMHosts();

			String ip = m_txtPDC.getText();
			if( ip.length()>3 )
			{
				NLMHost item = new NLMHost();
				item.setName( m_primaryName );
				item.setIPAddress( ip );
				mlist.addLMHost( item );
			}
			ip = m_txtBDC.getText();
			if( ip.length()>3 )
			{
				NLMHost item = new NLMHost();
				item.setName( m_backupName );
				item.setIPAddress( ip );
				mlist.addLMHost( item );
			}
		}
		
		
		// Each panel applies its own edits here, and its returned flag joins the decision to write
		// the config.
		boolean bHomeDataChanged = false;
        if( m_homesPanel != null )
            bHomeDataChanged = m_homesPanel.changeData();

	    boolean bSambaDataChanged = false;
	    if ( m_sambaPanel != null )
		{
		    bSambaDataChanged = m_sambaPanel.changeData();
		}
        
		boolean bConfigChanged = false;
        GuiSANBridge gsb = (GuiSANBridge)m_xsb.getUserObject();
        // needToSaveSmbConf reads the m_new* fields filled above. The comment, code page, ranges
        // and spinner values are copied into the model only when this is true, so a change made
        // only in homes or Samba writes the config without them.
        bConfigChanged = needToSaveSmbConf() || localmodechanged || adminuserschanged;
        if( bConfigChanged )
        {
            m_nnc.setWindowsComment( m_newComment );
            m_nnc.setWindowsClientCodePage( m_newCodePage );
            // A coding system is stored only alongside code page "932"; any other code page clears
            // it.
            if( m_newCodePage.compareTo( "932" )==0 ){
                m_nnc.setWindowsCodingSystrem( m_newCodingSystem );
            }else{
                m_nnc.setWindowsCodingSystrem( "" );
            }
            updateUGIDRange( m_nnc );
            // The spinner text was already parsed by needToSaveSmbConf, so a non-numeric value
            // would have thrown there first.
            if ( m_syncIntervalNF.isVisible() )
            	m_nnp.setSyncInterval( Integer.parseInt(m_syncIntervalNF.getText()) );
            
            m_nnp.getLog().setMaxLogSize( Integer.parseInt(m_maxActivityLogFileSizeNF.getText ()) );
            m_nnp.getLog().setMaxLogAge( Integer.parseInt(m_activityLogLifeNF.getText()) );
        }
		int iResult = 0;
		// SAN/homedirs changed
        if( m_homesPanel!=null && m_homesPanel.isSANChanged() ){
            iResult = GuiUtil.saveServerConfiguration(gsb, true, true, null, null);
        }
        
		// if some data need to be written
        if( iResult==0 && (bHomeDataChanged || bConfigChanged || bSambaDataChanged))
		{ 
		    iResult = setNASConfig( gsb );
		} 

		if( iResult!=0 )
		{
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.NMP_FailToSaveConfigFile,
		        XmlNodeStr.NMP_errMessageDialogTitle, JOptionPane.ERROR_MESSAGE );
			return errFailed;
		}
		
		// kill 
        if( bHomeDataChanged || bConfigChanged || bSambaDataChanged )
        {
            killActiveConnections( localmodechanged );
        }
        
		return ok;
	}
    
    /**
     * Lists the active SMB shares and, if there are any, asks through KillConnectionDialog whether
     * to end them. Cancel returns without ending connections or restarting. Otherwise each share's
     * process ID is parsed into a handle, so IDs "1201" and "1305" give [1201, 1305], and the
     * connections are ended. CIFS restarts when requested and either no shares were active or the
     * kill returned 0.
     */
    private void killActiveConnections( boolean needrestartcifs )
    {
		LinkedList smblist = NasGuiUtil.getActiveShares(m_guina);
		int iResult = 0;
		if(smblist.size()> 0 ){
			String title = XmlNodeStr.NASCIFS_KillActiveConnection_text;
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
			KillConnectionDialog dlg = new KillConnectionDialog( (Dialog)Global.findTopMostActiveWindow(), 
	     			smblist.toArray(), title, gsb.getNASConfig(), gsb.getNWindowsClientList() );
			if( dlg.isCancelPushed() )
				return;
			int[] handleArray = new int[smblist.size()];
			for(int i=0;i<smblist.size();++i){
				ActiveSmbShare element = (ActiveSmbShare)smblist.get(i);
				handleArray[i] = Integer.parseInt(element.getProcessID());
			}
			iResult = GuiUtil.killNASConnection(m_guina, handleArray);
		}
		if( needrestartcifs && iResult==0 ){
    		restartCIFS();
    	}
    }
    
	/**
	 * Sends a module restart RPC inside a bridge transaction. If beginTransaction fails, its code
	 * is returned without an RPC. An exception from the RPC is printed and leaves the result at
	 * the 0 from beginTransaction.
	 */
	private int restartCIFS()
	{
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
		int iResult = 0;
		iResult = gsb.beginTransaction( 0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title );
		if( iResult != 0 ){
			return iResult;
		}
		SANHost sanhost = (SANHost) gsb.getSANHost();
		SANConsoleRPC rpcserver = (SANConsoleRPC) gsb.getRPCServer();
		
		RestartModuleArgs i_args = new RestartModuleArgs( sanhost.getHandle(), 0x1000000 );
		try {
			iResult = rpcserver.SANConsoleRPCRestartModule_1( i_args );
		} catch (Exception e) {
			e.printStackTrace();
		}
		gsb.endTransaction();
		return iResult;
	}
	
	/**
	 * First compares values that set the sticky m_bNeedToResync flag: sync interval (only when
	 * shown), max log size and max log age. Then it compares comment, code page and coding system,
	 * and finally checks for added UID or GID ranges. For example, stored interval 5 with spinner
	 * "10" sets the flag and returns true without comparing the comment; every later call also
	 * returns true.
	 */
	private boolean needToSaveSmbConf()
	{
	    if( m_syncIntervalNF.isVisible() ) {
			if( m_nnp.getSyncInterval() != Integer.parseInt(m_syncIntervalNF.getText()) )
			{
				m_bNeedToResync = true;
			}
		}
		if(m_nnp.getLog().getMaxLogSize() != Integer.parseInt(m_maxActivityLogFileSizeNF.getText()))
		{
			m_bNeedToResync = true;
		}
		if(m_nnp.getLog().getMaxLogAge() != Integer.parseInt(m_activityLogLifeNF.getText()))
		{
			m_bNeedToResync = true;
		}
		if( m_bNeedToResync )
		    return true;
		int compareresult = 0;
		// dynamic parameters
		compareresult = m_newComment.compareTo( m_nnc.getWindowsComment() );
		if( compareresult!=0 )
		    return true;
		
		// Code page codes and coding systems are compared ignoring case, and a null stored coding
		// system counts as "".
		compareresult = m_newCodePage.compareToIgnoreCase( m_nnc.getWindowsClientCodePage() );
		if( compareresult!=0 )
		    return true;
		
		String storedCodingSystem = m_nwp.getCodingSystem();
		compareresult = m_newCodingSystem.compareToIgnoreCase( storedCodingSystem == null ? "" : storedCodingSystem );
		if( compareresult != 0 )
		    return true;
		
		if( isUGIDChanged() )
		{
		    return true;
		}
        
		return false;
	}
	
	/**
	 * Only added UID or GID ranges require saving the failover partner.
	 */
	private boolean needToUpdareFOPartner()
	{
	    if( isUGIDChanged() )
	        return true;
	    
	    return false;
	}
    
	/**
	 * Opens a transaction, sends the whole NAS XML for this bridge, and ends the transaction in
	 * finally, so it is always closed once begun. Any exception maps to a fixed nonzero code. On
	 * failure the bridge's pending config is aborted and m_nnc, m_nnp and m_nwp are reloaded from
	 * the bridge; on success it is committed.
	 */
	public int setNASConfig(GuiSANBridge gsb){
		int iResult = 0;
		iResult = gsb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (iResult != 0) {
			return iResult;
		}
		SANConsoleRPC rpcserver = (SANConsoleRPC) gsb.getRPCServer();
		byte[] xml = GuiUtil.getEntireNASXML(gsb);
		NASSetXMLConfigArgs i_args = new NASSetXMLConfigArgs( gsb.getHandle(), xml, 1, 0, 0);
		try {
			iResult = rpcserver.NASConsoleRPCSetXMLConfig_1( i_args );
		} catch (Exception e) {
			iResult = 150994946;
		} finally{
			gsb.endTransaction();
		}
        if( iResult != 0) {
            gsb.abortNASConfig( true );
            m_nnc = gsb.getNNASConfig();
            m_nnp = m_nnc.getNASProperties();
            m_nwp = m_nnc.getWindowsProperties();
            return iResult;
        }else{
        	gsb.commitNASConfig();
            return 0;
        }
	}
    
	/**
	 * False only outside share mode when the GID panel holds no ranges; in share mode GIDs always
	 * count as available.
	 */
	private boolean gidAvailable()
	{
	    if( !isShareMode() && m_GIDRangePanel.getWholeGIDRange().size() == 0 )
	        return false;
	    
	    return true;
	}
	
	/**
	 * False when the UID panel holds no ranges.
	 */
	private boolean uidAvailable()
	{
	    if( m_UIDRangePanel.getWholeUIDRange().size() == 0 )
	        return false;
	    
	    return true;
	}
	
	/**
	 * Queries used UIDs on this server and returns null on an exception or a nonzero msgCode. With
	 * failover, it also queries the partner: a partner exception returns null, a partner nonzero
	 * msgCode returns the local list, and otherwise the two are concatenated without removing
	 * duplicates. For example, local [500,501] and partner [501,600] give [500,501,501,600].
	 */
	private int[] getUsedUID()
	{
	    GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
	    SANConsoleRPC rpcserver = (SANConsoleRPC) gsb.getRPCServer();
	        
        NASGetUnixUsedUidListRes o_res = null;
        try {
            o_res = rpcserver.NASConsoleRPCGetUnixUsedUidList_1(gsb.getHandle());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        if( 0!=o_res.msgCode )
            return null;
        
        if( m_hasFailover  && m_xsbFP != null )
        {
            GuiSANBridge gsbFP = (GuiSANBridge)m_xsbFP.getUserObject();
            SANConsoleRPC spc = (SANConsoleRPC) gsbFP.getRPCServer();
            
            NASGetUnixUsedUidListRes resFP = null;
            try {
                resFP = spc.NASConsoleRPCGetUnixUsedUidList_1(gsbFP.getHandle());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
            if( 0!=resFP.msgCode )
                return o_res.uid; // partner query failed, use the local list only
            
            // combining two uid lists together
            int newLength = o_res.uid.length+resFP.uid.length;
            int[] combineUID = new int[newLength]; // allocate one array for two array
            System.arraycopy(o_res.uid, 0, combineUID, 0, o_res.uid.length);
            System.arraycopy(resFP.uid, 0, combineUID, o_res.uid.length, resFP.uid.length);
            
            return combineUID;
        }
        
        return o_res.uid;
	}
	/**
	 * Same flow as getUsedUID, applied to GIDs.
	 */
	private int[] getUsedGID()
	{
	    GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
	    SANConsoleRPC rpcserver = (SANConsoleRPC) gsb.getRPCServer();
	        
        NASGetUnixUsedGidListRes o_res = null;
        try {
            o_res = rpcserver.NASConsoleRPCGetUnixUsedGidList_1(gsb.getHandle());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        if( 0!=o_res.msgCode )
            return null;
        
        if( m_hasFailover  && m_xsbFP != null ){
            GuiSANBridge gsbFP = (GuiSANBridge)m_xsbFP.getUserObject();
            SANConsoleRPC spc = (SANConsoleRPC) gsbFP.getRPCServer();
            
            NASGetUnixUsedGidListRes resFP = null;
            try {
                resFP = spc.NASConsoleRPCGetUnixUsedGidList_1(gsbFP.getHandle());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
            if( 0!=resFP.msgCode )
                return o_res.gid; // partner query failed, use the local list only
            
            // combining two gid lists together
            int newLength = o_res.gid.length+resFP.gid.length;
            int[] combineGID = new int[newLength]; // allocate one array for two array
            System.arraycopy(o_res.gid, 0, combineGID, 0, o_res.gid.length);
            System.arraycopy(resFP.gid, 0, combineGID, o_res.gid.length, resFP.gid.length);
            
            return combineGID;
        }
        
        return o_res.gid;
	}

    /**
     * As a side effect it caches the panels' new ranges in m_newUIDRangesList and
     * m_newGIDRangesList. It returns as soon as UIDs were added, before fetching GIDs; new GIDs
     * are ignored in share mode.
     */
    private boolean isUGIDChanged()
    {
        m_newUIDRangesList = m_UIDRangePanel.getNewAddedUIDRange();
        if( m_newUIDRangesList.size() != 0 )
            return true;
        
        m_newGIDRangesList = m_GIDRangePanel.getNewAddedGIDRange();
        if( !isShareMode() && m_newGIDRangesList.size() != 0 )
            return true;
        
        
        return false;
    }

    /**
     * Appends the cached new ranges to the given config's lists, fetching them if still null. It
     * returns early when nothing was added, and adds only UID ranges in share mode. done calls it
     * for the partner config and then the local config with the same lists.
     */
    private void updateUGIDRange( NNASConfig nasconfig )
    {
        if( m_newUIDRangesList == null )
            m_newUIDRangesList = m_UIDRangePanel.getNewAddedUIDRange();
        
        if( m_newGIDRangesList == null )
            m_newGIDRangesList = m_GIDRangePanel.getNewAddedGIDRange();

        if( isShareMode() ){
            if( m_newUIDRangesList.size() == 0 ) return;
        }else{
            if( m_newUIDRangesList.size() == 0 && m_newGIDRangesList.size() == 0)
                return;
        }

        NNASProperties naspro = nasconfig.getNASProperties();
        NUIDRangeList uidlist = naspro.getUIDRangeList();
        NGIDRangeList gidlist = naspro.getGIDRangeList();
        
        for( int i=0; i<m_newUIDRangesList.size(); ++i ){
            uidlist.addUIDRange( (NUIDRange) m_newUIDRangesList.get( i ) );
        }
        if( !isShareMode() ){
        	for( int i=0; i<m_newGIDRangesList.size(); ++i ){
        		gidlist.addGIDRange( (NGIDRange) m_newGIDRangesList.get( i ) );
        	}
        }
    }

    /**
     * Returns ERR_FAILOVER_GET_PARTNER if no partner is logged in, setNASConfig's nonzero code if
     * the partner's save fails, otherwise 0. The partner is saved only when needToSaveSmbConf()
     * reports a change.
     */
    private int updateFailoverPartnerMode()
    {
        GuiSANBridge gsb = (GuiSANBridge)m_xsb.getUserObject();
        XSANBridge xsb = gsb.getLoggedInFailoverPartner();
        if( xsb == null )
            return ERR_FAILOVER_GET_PARTNER;
        GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
        NNASConfig nasconfig = guisb.getNNASConfig();
        
        int iResult = 0;
        if( needToSaveSmbConf() ){
        	updateUGIDRange( nasconfig );
        	// setNASConfig reloads m_nnc, m_nnp and m_nwp from the bridge it is given when the
        	// write fails. Here that bridge is the partner's, so the local references are saved
        	// and put back afterwards.
        	NNASConfig localNnc = m_nnc;
        	NNASProperties localNnp = m_nnp;
        	NWindowsProperties localNwp = m_nwp;
        	iResult = setNASConfig(guisb);
        	m_nnc = localNnc;
        	m_nnp = localNnp;
        	m_nwp = localNwp;
        	if( iResult != 0 )
        	    return iResult;
        }
        
        return 0;
    }
    
    /**
     * Mode 0 is share mode; modes 1 and 2 enable the admin users tab and the LMHosts rebuild.
     */
    private boolean isShareMode(){
    	return m_nasmode==0;
    }
    
    /**
     * Shows initval as decimal text, so 30 becomes "30", right-aligned with a lowered bevel
     * border.
     */
    private FSJSpinner createFSJSpinner( int initval ){
		FSJSpinner temp = new FSJSpinner();
		temp.setText( String.valueOf( initval ) );
		temp.setBorder( bevelBorderLowered );
		temp.setOpaque( true );
		temp.setHorizontalAlignment( JTextField.RIGHT );
		return temp;
    }
    
    /**
     * Reports the sticky flag that needToSaveSmbConf set when the sync interval or a log limit
     * changed.
     */
    public boolean needToResync()
    {
    	return m_bNeedToResync;
    }

    /**
     * A different count means changed. With equal counts, each stored alias must match some panel
     * entry ignoring case, so stored [SRV1, SRV2] against panel [srv2, srv1] counts as unchanged.
     */
    public boolean isNetBiosAliasChanged()
    {
    	NNetBiosAliasList netBiosAliasList = m_nnc.getWindowsProperties().getNetBiosAliasList();
        Object[] aliasArray = m_aliasPanel.getNetBiosAliasArray();
        
        if(aliasArray.length != netBiosAliasList.getNetBiosAliasCount())
        {
        	return true;
        }
        else
        {
        	for(Enumeration ws = netBiosAliasList.enumnetNetBiosAlias();
        		ws.hasMoreElements();)
        	{
        		NNetBiosAlias netBiosAlias = (NNetBiosAlias)ws.nextElement();
        		int j = 0;
    			for (j = 0; j < aliasArray.length; j++) {
    				if (netBiosAlias.getName().equalsIgnoreCase((String) aliasArray[j])) {
    					break;
    				}
    			}
    			if(j>=aliasArray.length)
    			{
    				return true;
    			}
        	}
        }

        return false;
    }

    /**
     * Rebuilds the stored string the same way initUI does and compares it exactly with the model's
     * output. Because the model joins names with ", " in user-list order, a stored "x,y" with both
     * users still selected comes back as "x, y" and counts as changed.
     */
    public boolean isAdminUsersChanged(){
    	String adminUsers = "";
		Enumeration ei = m_nwp.getInfoItemList();
		while( ei.hasMoreElements() ){
			NInfoItem item = (NInfoItem) ei.nextElement();
			if( item.getName().equals( XmlNodeStr.NMP_AdminUsers ) )
				adminUsers = item.getValue();
		}
		String adminUserstmp = m_adminUsersModel.getAdminUsers();
		if( !adminUserstmp.equals( adminUsers ) )
			return true;
		return false;
	}

    //////////////////////////////////////////////////////////////////////////
    // Table model for the admin users table.
    //////////////////////////////////////////////////////////////////////////
    static class AdminUsersModel extends FSAbstractTableModel {

        private final NASModePropertyExDialog dialog;
        
        /**
         * Parallel arrays: index i in selected, winUserName and unixUserName describes one Windows
         * user, and all three have the user count as length.
         */
        boolean[] selected;
        String[] winUserName;
        String[] unixUserName;
        String[] columnName;
                
        /**
         * A null client list gives zero rows. Otherwise adminUsers, which must not be null because
         * StringTokenizer rejects null, is split on commas and trimmed. A user is pre-selected
         * when its Unix name matches any token ignoring case, so "root, ops" selects a user whose
         * Unix name is "ROOT".
         */
        public AdminUsersModel( NASModePropertyExDialog _dialog, 
                NWindowsClientList clientList, String adminUsers)
        {
            dialog = _dialog;
            columnName = new String[]{"*", XmlNodeStr.NMP_WindowsUsers };
            if( clientList == null ) {
                selected = new boolean[0];
                winUserName = new String[0];
                unixUserName = new String[0];
                return;
            }
            int i=0;
            StringTokenizer pToken = new StringTokenizer( adminUsers, "," );
        	String[] adminNames = new String[pToken.countTokens()];
        	while( pToken.hasMoreTokens() ) {
        		adminNames[i++] = pToken.nextToken().trim();
        	}
            NWindowsUserList userList = clientList.getWindowsUserList();
            selected = new boolean[userList.getUserCount()];
            winUserName = new String[userList.getUserCount()];
            unixUserName = new String[userList.getUserCount()];
            i=0;
            Enumeration userEnum = userList.enumerateWindowsUsers();
            while( userEnum.hasMoreElements() ) {
                NWindowsUser user = (NWindowsUser)userEnum.nextElement();
                winUserName[i] = user.getWindowsName();
                unixUserName[i] = user.getUnixName();
                selected[i] = false;
                for( int j=0; j<adminNames.length; j++ ){
	                if( unixUserName[i].equalsIgnoreCase( adminNames[j] ))
	                    selected[i] = true;
                }
                i++;
            }
        }

        public int getColumnCount()
        {
            return columnName.length;
        }

        public int getRowCount()
        {
            return winUserName.length;
        }

        public void reload()
        {
        }
        
        public String getColumnName( int column ) {
            return columnName[column];
        }

        /**
         * Only the checkbox column can be edited.
         */
        public boolean isCellEditable( int rowIndex, int columnIndex ) {
            return columnIndex == 0;
        }

        /**
         * The class comes from row 0's value: Boolean for column 0, so JTable draws checkboxes,
         * and String for column 1. It therefore relies on the table having a row.
         */
        public Class getColumnClass( int columnIndex ) {
            return getValueAt( 0, columnIndex ).getClass();
        }

        /**
         * Column 0 returns the selection flag as a Boolean, column 1 the Windows name, and any
         * other column null.
         */
        public Object getValueAt( int rowIndex, int columnIndex ) {
            if( columnIndex == 0 ) {
                return new Boolean( selected[rowIndex] );
            } else if( columnIndex == 1 ) {
                return winUserName[rowIndex];
            }
            return null;
        }

        /**
         * Only column 0 is stored, and the value must be a Boolean.
         */
        public void setValueAt( Object aValue, int rowIndex, int columnIndex )
        {
            if( columnIndex == 0 ) {
                selected[rowIndex] = ((Boolean)aValue).booleanValue();
            }
        }
        
        /**
         * Joins the Unix names of selected rows with ", " in row order, and returns "" when none
         * is selected. For example, rows root (selected), guest, ops (selected) give "root, ops".
         */
        public String getAdminUsers(){
        	StringBuffer result = new StringBuffer("");
    		for (int i = 0; i < selected.length; i++) {
    			if( selected[i] ){
    				if( result.length()>0 ){
    					result.append( ", " );
    				}
    				result.append( unixUserName[i] );
    			}
    		}
    		return result.toString();
        }
    }
}
