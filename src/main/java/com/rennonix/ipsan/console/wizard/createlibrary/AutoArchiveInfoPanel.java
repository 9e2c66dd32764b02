package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSRadioPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DataEncryptionOption;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.TLECheckBarcodeStatusRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class AutoArchiveInfoPanel extends ActionPanel implements SupportContextHelp
{
	/**
	 * Left and right inset in pixels for the outer rows and for some rows inside the archive and
	 * replication panes.
	 */
	static final int DEFAULT_MARGIN = 15;
    /**
     * Upper limit for the replication delete delay when the unit is minutes: 30 × 24 × 60 = 43200,
     * the same span as the 30-day limit setMaxDelayTime uses for days.
     */
    final int MAX_DELAY_DELETE_MINS = 43200; // 30 days
    /**
     * Upper limit for the local move delay in minutes: 365 × 1440 = 525600, the same span as the
     * 365-day limit setMaxDelay4AutoMove uses for days.
     */
    final int MAX_AUTOMOVE_DELAY_DELETE_MINS = 525600; //365 days
	final String DEFAULT_TIME_UNIT = CommonStr.Minute_text;
    /**
     * Fills both unit combos in this order; all unit tests compare against the CommonStr texts,
     * not indexes, so the order only affects what the user sees.
     */
    static final String TIME_UNIT[] = { 
    	CommonStr.Minute_text, 
    	CommonStr.Hour_text, 
    	CommonStr.Day_text };

	JLabel lblSubTitle = new JLabel();
	JLabel lblNameTag = new JLabel(Gallery.getImageIcon("tree_virtual_tape_library.gif")); //$NON-NLS-1$
	JLabel lblTypeTag = new JLabel();
	JLabel lblName = new JLabel();
	JLabel lblType = new JLabel();	
	JLabel lblClickNext = new JLabel(); 
	
	/**
	 * Master switch: while it is cleared, setComponentsEnabled disables every archive and
	 * replication control below it.
	 */
	JCheckBox chkAutoArchive = new JCheckBox();
	/**
	 * rbtnInherit, rbtnReplic and rbtnArchive share grpArcNRepl, so only one of inherit, replicate
	 * or local archive can be chosen at a time.
	 */
	JRadioButton rbtnInherit = new JRadioButton(CreateLibraryWizardStr.rbtnInherit_text);
	JRadioButton rbtnReplic = new JRadioButton(CreateLibraryWizardStr.rbtnReplic_text);
	JRadioButton rbtnArchive = new JRadioButton(CreateLibraryWizardStr.rbtnArchive_text);
    ButtonGroup grpArcNRepl = new ButtonGroup();
    /**
     * rbtnCopy and rbtnMove form grpRadio, separate from rbtnReplCopy and rbtnReplMove in
     * grpReplRadio, so one button of each pair stays selected at the same time whichever method is
     * active.
     */
    JRadioButton rbtnCopy = new JRadioButton();
	JRadioButton rbtnMove = new JRadioButton();	
	ButtonGroup grpRadio = new ButtonGroup();
	JCheckBox chkBoxAutoEject = new JCheckBox(CreateLibraryWizardStr.chkAutoArchiveEjectToIESlot_text);
	JLabel lblDelayAutoMoveTag = new JLabel();
    /**
     * Local move delay, counted in the unit shown in comboTMUnit4AutoMove; getDelayDelTime turns
     * it into minutes.
     */
    FSJSpinner txtDelayAutoMove = new FSJSpinner();
    JComboBox<String> comboTMUnit4AutoMove = new JComboBox<>();
    /**
     * Unit that was selected before the latest unit change; setMaxDelay4AutoMove reads it to scale
     * a value that is too large for the new unit.
     */
    String prevTMUnit4AutoMove = null;
    JCheckBox chkboxEncryptData = new JCheckBox(CommonWizardStr.EncryptExportData_text);
	JLabel lblExportKey = new JLabel(CommonWizardStr.SelectKey_text);
	JComboBox<String> comboKeyNames = new JComboBox<>();
	JLabel lblDelayDelTag = new JLabel();
    /**
     * Replication move delay, counted in the unit shown in comboTimeUnit, with a day limit of 30
     * set below.
     */
    FSJSpinner txtDelayDel = new FSJSpinner();
    JComboBox<String> comboTimeUnit = new JComboBox<>();
	JRadioButton rbtnReplCopy = new JRadioButton();
	JRadioButton rbtnReplMove = new JRadioButton();
	JLabel lblRemoteServer = new JLabel(CreateLibraryWizardStr.lblRemoteServer_text);
	/**
	 * Lists available servers by display name; a local entry may carry a suffix after a space,
	 * which getRemoteServer strips off.
	 */
	JComboBox<String> comboServers = new JComboBox<>();
	JButton btnAdd = new JButton(ReplicationWizardStr.btnAddServer_text);
	ButtonGroup grpReplRadio = new ButtonGroup();

	/**
	 * Set only by init in wizard mode; the property-dialog constructors leave it null, and in that
	 * mode only the m_xvd paths read settings.
	 */
	VirtualLibraryDataSource m_dataSource = null;
	/**
	 * Device whose settings are being edited; null when the panel is built for the creation
	 * wizard.
	 */
	XVirtualDev m_xvd = null;
	/**
	 * True in the properties dialog. It decides whether refreshData loads from the device XML or
	 * from the data source, and whether it calls the wizard base refresh.
	 */
	boolean m_changeProperties = false;
	String prevTimeUnit = null;
	/**
	 * Set by refreshData from the parent library's properties; rbtnInherit can be enabled only
	 * while this is true.
	 */
	boolean canInherit = false;
	GuiSANBridge m_guisb = null;
	FSRadioPanel autoReplPane = null;
	/**
	 * Owner for the message dialogs; in wizard mode refreshData replaces it with the wizard's
	 * dialog.
	 */
	Dialog m_parentDlg = null;
	/**
	 * True only when an existing tape is edited on a server that supports auto replication on
	 * demand; it turns on the per-tape target checks and the building of m_remoteDataSet.
	 */
	boolean m_updateTapeProp = false;
	
    //For Replication
	IPStorServerList m_IPStorServerList = null;
    /**
     * Bridge of the chosen replication target; loginToServer, addServer, setSelectedSANBridge,
     * setDefaultRemoteServer and validateData all set it.
     */
    GuiSANBridge m_guisbTarget = null;
	/**
	 * Built or reused by validateData only on the m_updateTapeProp path and handed out by
	 * getRemoteDataSet; it stays null for any other choice.
	 */
	XRemoteDataSet m_remoteDataSet = null;
	/**
	 * Host alias of the validated target, passed to createShareSecretRPC in validateData.
	 */
	String m_strTargetServerIP = null;
	/**
	 * Port written into each XRemoteDataSet that validateData builds.
	 */
	int m_serverPort = 11577;
	/**
	 * When true, choosing a server in the combo logs in and validates it at once. When false,
	 * validateData does that work when the page is confirmed.
	 */
	boolean validateServerWhenSelected = false;
	/**
	 * Selection of grpArcNRepl as last recorded by setComponentsEnabled; the listener restores it
	 * when the replication license check fails.
	 */
	ButtonModel selectedBtn4GrpArcNReplRadio = null;
	
	public AutoArchiveInfoPanel(GuiSANBridge guisb) { 
		// A null bridge returns before any layout is built, so the panel stays empty. initPanel
		// needs m_guisb because it reads the server name and host.
		if( guisb == null ) return;
		m_guisb = guisb;
		setPanelDefault();
		initPanel();
	}
	
	/**
	 * Properties-dialog constructor: the bridge comes from the device's user object, and the
	 * current settings are loaded at once because no wizard controller will call refreshData.
	 */
	public AutoArchiveInfoPanel( boolean changeProperties, XVirtualDev xvtl, Dialog a_parentDlg )
	{
		setPanelDefault();
		m_parentDlg = a_parentDlg;
		m_changeProperties = changeProperties;
		m_xvd = xvtl;
		if( m_xvd != null )
		    m_guisb = GuiUtil.getGuiSANBridge((GuiNode)m_xvd.getUserObject());
		
		// Per-tape replication handling is switched on only when the server supports on-demand
		// auto replication, the device is a tape, and the panel edits existing properties.
		if( m_guisb != null && m_guisb.xsb.supportAutoReplicationOnDemand() &&
            m_xvd != null && m_xvd.isTape() && m_changeProperties ) {
			m_updateTapeProp = true;
		}
		
		// Must come after m_changeProperties and m_xvd are set, because initPanel reads them to
		// choose the insets and the filler row.
		initPanel();
		
		if( m_changeProperties ) {
			// Loads the stored settings into the controls; in wizard mode the controller calls
			// refreshData later instead.
			refreshData(false);
		}
	}
	
	//Differs from previous constructor with the ability of providing a parent guisb, instead of using guisb from xvd library
	public AutoArchiveInfoPanel( boolean changeProperties, GuiSANBridge a_guisb, XVirtualDev xvtl, Dialog a_parentDlg )
	{
		// Same steps as the previous constructor, except that the caller supplies the bridge
		// instead of it being taken from the device.
		setPanelDefault();
		m_parentDlg = a_parentDlg;
		m_changeProperties = changeProperties;
		m_xvd = xvtl;
		m_guisb = a_guisb;
		
		if( m_guisb != null && m_guisb.xsb.supportAutoReplicationOnDemand() &&
            m_xvd != null && m_xvd.isTape() && m_changeProperties ) {
			m_updateTapeProp = true;
		}
		
		initPanel();
		
		if( m_changeProperties ) {
			refreshData(false);
		}
	}
	
	/**
	 * Builds one outer column: the auto-archive checkbox, the inherit radio, the local-archive
	 * radio panel, the replication radio panel and, for non-tape devices in property mode, a
	 * filler row. It then fills the server combo, attaches the listeners and applies the first
	 * enabled state.
	 */
	public void initPanel()
	{
	    int row = 0;
		
		chkAutoArchive.setForeground(getTagColor());
		chkAutoArchive.setFont(getTagFont());
		chkAutoArchive.setText(XmlNodeStr.lblAutoArchive);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each of these rows spans the full
		// width of the column.
		add(chkAutoArchive,     new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		add(rbtnInherit,       new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		
		//Auto Archive panel
		FSRadioPanel autoArchivePane = new FSRadioPanel(rbtnArchive, new Insets(0,10,10,10) );
		JPanel archiveContPanel = autoArchivePane.getContentPane();
		archiveContPanel.setLayout(new GridBagLayout());
		// This pane alone has a vertical weight of 1.0, so it takes the spare height and the rows
		// above stay at the top.
		add(autoArchivePane,        new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		
		//Auto Replication panel
        autoReplPane = new FSRadioPanel(rbtnReplic, new Insets(0,10,10,10) );
        JPanel replContPanel = autoReplPane.getContentPane();
        replContPanel.setLayout(new GridBagLayout());
        add(autoReplPane,       new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		
		// For a non-tape device in property mode, a one-space text area adds a spacer row under
		// the replication pane.
		if( m_changeProperties && m_xvd != null && !m_xvd.isTape() )
		{
			JTextArea txtAreaDummy = new JTextArea();
			WizardUtil.setTextAreaProperties(txtAreaDummy, " ", getInstructionFont(), getInstructionColor()); //$NON-NLS-1$
			add(txtAreaDummy,   new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 2, DEFAULT_MARGIN), 0, 0));			
		}

		//Default is archive
		rbtnInherit.setSelected(false);
		// Local archive is the default method. Archive is selected before it joins the group, and
		// the other two are unselected, so the group keeps archive as its selection.
		rbtnArchive.setSelected(true);
		rbtnReplic.setSelected(false);
		grpArcNRepl.add(rbtnArchive);
		grpArcNRepl.add(rbtnReplic);
		grpArcNRepl.add(rbtnInherit);
		
		//Auto Copy or Move
		int row2 = 0;
		
		// The move radio comes first and is selected by default, so the delay row under it starts
		// enabled once archiving is switched on.
		rbtnMove.setText(XmlNodeStr.lblAutoArchiveModeMove);
		rbtnMove.setActionCommand("move"); //$NON-NLS-1$
		rbtnMove.setForeground(getInfoColor());
		rbtnMove.setFont(getInfoFont());
		rbtnMove.setSelected(true);
        archiveContPanel.add(rbtnMove,               new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));

		lblDelayAutoMoveTag.setText(CreateLibraryWizardStr.lblDelayDel_text);
		lblDelayAutoMoveTag.setForeground(getTagColor());
		lblDelayAutoMoveTag.setFont(getTagFont());
		// In property mode each delay row gets a 2-pixel bottom inset; the creation wizard uses 0.
		archiveContPanel.add(lblDelayAutoMoveTag,      new GridBagConstraints(0, row2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, m_changeProperties ? 2 : 0, 0), 0, 0));

		txtDelayAutoMove.setForeground(getDataEntryColor());
		txtDelayAutoMove.setFont(getDataEntryFont());
		txtDelayAutoMove.setBorder(bevelBorderLowered);
		txtDelayAutoMove.setPreferredSize(new Dimension(60, 25));
		// The starting range 0–365 with value 365 matches the Day unit chosen below. Other limits
		// apply only after a unit change runs setMaxDelay4AutoMove.
		txtDelayAutoMove.setMinValue(new Integer(0));
		txtDelayAutoMove.setMaxValue(new Integer(365));
		txtDelayAutoMove.setValue(new Integer(365));
		archiveContPanel.add(txtDelayAutoMove,         new GridBagConstraints(2, row2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, m_changeProperties ? 2 : 0, 0), 15, 0));
	    
	    for( int i = 0; i < TIME_UNIT.length; i++ ) {
	        comboTMUnit4AutoMove.addItem(TIME_UNIT[i]);
	    }
	    comboTMUnit4AutoMove.setSelectedItem(CommonStr.Day_text);
	    // The Day selection above happens before any listener is attached, so it starts no
	    // rescale. The previous unit is read only when a later value exceeds the new unit's
	    // maximum.
	    prevTMUnit4AutoMove = CommonStr.Minute_text;
		comboTMUnit4AutoMove.setForeground(getTagColor());
		comboTMUnit4AutoMove.setFont(getTagFont());
		archiveContPanel.add(comboTMUnit4AutoMove,     new GridBagConstraints(3, row2++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, m_changeProperties ? 2 : 0, 15), 0, 0));
		
		rbtnCopy.setText(XmlNodeStr.lblAutoArchiveModeCopy);
		rbtnCopy.setActionCommand("copy"); //$NON-NLS-1$
		rbtnCopy.setForeground(getInfoColor());
		rbtnCopy.setFont(getInfoFont());
		rbtnCopy.setSelected(false);
		archiveContPanel.add(rbtnCopy,               new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));
		
		grpRadio.add(rbtnCopy);
		grpRadio.add(rbtnMove);
		
		chkBoxAutoEject.setForeground(getInfoColor());
		chkBoxAutoEject.setFont(getInfoFont());
		archiveContPanel.add(chkBoxAutoEject,        new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));
		
	    //Option of exporting data encryption
		chkboxEncryptData.setForeground(getInfoColor());
		chkboxEncryptData.setFont(getInfoFont());
        archiveContPanel.add(chkboxEncryptData, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
        
		lblExportKey.setForeground(getInstructionColor());
		lblExportKey.setFont(getInstructionFont());
        // The key label and key combo share one grid row because row2 is increased only after the
        // combo is added.
        archiveContPanel.add(lblExportKey, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));
        
		comboKeyNames.setForeground(getTagColor());
		comboKeyNames.setFont(getTagFont());
	    archiveContPanel.add(comboKeyNames, new GridBagConstraints(1, row2++, 0, 1, 2.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, DEFAULT_MARGIN), 0, 0));
	    
	    // The replication pane has its own grid, so its row counter starts again at 0.
	    row2 = 0;
		rbtnReplCopy.setText(XmlNodeStr.lblAutoArchiveModeCopy);
		rbtnReplCopy.setActionCommand("copy"); //$NON-NLS-1$
		rbtnReplCopy.setForeground(getInfoColor());
		rbtnReplCopy.setFont(getInfoFont());
		rbtnReplCopy.setSelected(true);
        replContPanel.add(rbtnReplCopy, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));
		
		rbtnReplMove.setText(XmlNodeStr.lblAutoArchiveModeMove);
		rbtnReplMove.setActionCommand("move"); //$NON-NLS-1$
		rbtnReplMove.setForeground(getInfoColor());
		rbtnReplMove.setFont(getInfoFont());
		rbtnReplMove.setSelected(false);
        replContPanel.add(rbtnReplMove, new GridBagConstraints(0, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));
		
		lblDelayDelTag.setText(CreateLibraryWizardStr.lblDelayDel_text);
		lblDelayDelTag.setForeground(getTagColor());
		lblDelayDelTag.setFont(getTagFont());
        replContPanel.add(lblDelayDelTag,      new GridBagConstraints(0, row2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));

		txtDelayDel.setForeground(getDataEntryColor());
		txtDelayDel.setFont(getDataEntryFont());
		txtDelayDel.setBorder(bevelBorderLowered);
		txtDelayDel.setPreferredSize(new Dimension(60, 25));
		txtDelayDel.setMinValue(new Integer(0));
		// Day limit for the replication delay; unlike the auto-move spinner, no starting value is
		// set here.
		txtDelayDel.setMaxValue(new Integer(30)); // day
        replContPanel.add(txtDelayDel,         new GridBagConstraints(2, row2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 15, 0));

        for( int i = 0; i < TIME_UNIT.length; i++ ) {
            comboTimeUnit.addItem(TIME_UNIT[i]);
        }
        comboTimeUnit.setSelectedItem(CommonStr.Day_text);
        // Works the same way as the auto-move unit: the previous unit is recorded for
        // setMaxDelayTime, and the Day selection fires nothing because no listener is attached
        // yet.
        prevTimeUnit = CommonStr.Minute_text;
        comboTimeUnit.setForeground(getTagColor());
        comboTimeUnit.setFont(getTagFont());
        replContPanel.add(comboTimeUnit,     new GridBagConstraints(3, row2++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, DEFAULT_MARGIN), 0, 0));
        
        lblRemoteServer.setText(CreateLibraryWizardStr.lblRemoteServer_text);
        lblRemoteServer.setForeground(getTagColor());
        lblRemoteServer.setFont(getTagFont());
        replContPanel.add(lblRemoteServer,      new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN, 0, 0), 0, 0));
        
        // The server list is built for the primary server's name, and the first column of each row
        // becomes the combo entry.
        m_IPStorServerList = new IPStorServerList(m_guisb.xsb.getName(), 0);
    	if( m_IPStorServerList != null )
        {
            Vector<Vector<String>> servers = m_IPStorServerList.getAvailServers();
            for( int i = 0; i < servers.size(); i++ ) {
                Vector<String> serverRow = servers.elementAt(i);
                comboServers.addItem(serverRow.elementAt(0));
            }
            // The first server is preselected before the combo's listener exists, so no login is
            // tried while the panel is built.
            if( servers.size() > 0 ) 
                comboServers.setSelectedIndex(0);
        }
        replContPanel.add(comboServers,      new GridBagConstraints(1, row2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
        replContPanel.add(btnAdd,       new GridBagConstraints(3, row2++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, DEFAULT_MARGIN), 0, 0));
        
        grpReplRadio.add(rbtnReplCopy);
        grpReplRadio.add(rbtnReplMove);
        
        //attach listeners
        AutoArchiveActionListener listener = new AutoArchiveActionListener();
        // One listener instance handles the checkbox, all six method and mode radios, both unit
        // combos and the encryption checkbox; the server combo and the Add button get their own
        // listeners below.
        chkAutoArchive.addActionListener(listener);
        rbtnReplCopy.addActionListener(listener);
        rbtnReplMove.addActionListener(listener);
        rbtnReplic.addActionListener(listener);
        rbtnArchive.addActionListener(listener);
        comboTimeUnit.addActionListener(listener);
        comboTMUnit4AutoMove.addActionListener(listener);
        rbtnCopy.addActionListener(listener);
        rbtnMove.addActionListener(listener);
        rbtnInherit.addActionListener(listener);
        chkboxEncryptData.addActionListener(listener);
		
		// Applies the starting state: the master checkbox starts cleared, so every option control
		// begins disabled.
		setComponentsEnabled();
	
		//hide replication panel if license is not available
		autoReplPane.setVisible(m_guisb.getHost().isReplicationEnabled());
		// Without replication on the host, the replication pane is hidden, the checkbox switches
		// to the archive-only label, and the server combo and Add button get no listeners.
		if( !autoReplPane.isVisible() )
		    chkAutoArchive.setText(XmlNodeStr.lblAutoArchiveOnly);
		else {
	    	// Also runs when code calls setSelectedItem on the combo, as addServer and the
	    	// default-server loaders do. It logs in only while validateServerWhenSelected is set.
	    	comboServers.addActionListener(
	    		new ActionListener(){
	    			@Override
					 public void actionPerformed(ActionEvent e) {
	    				String selectedServer = (String)comboServers.getSelectedItem();
	    				if( selectedServer != null && validateServerWhenSelected ) {
	    					loginToServer(selectedServer);
	    				}
	    			}
	    		}
	    	);
	    	
	    	// Registers and logs into a new server, then adds it to the combo in sorted order.
	    	btnAdd.addActionListener(
		    	new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						addServer(m_parentDlg);
					}
				}
			);
		}
	}
	
	/**
	 * Order matters: the wizard base refresh and parent dialog come first, then encryption setup,
	 * then loading settings from the XML or from the data source. setComponentsEnabled runs last,
	 * because setSelected on buttons fires no ActionEvent and the listener never sees these
	 * changes.
	 */
	@Override
	public void refreshData(boolean bBackward) {
		//refresh data in main wizard main pane
		if( !m_changeProperties ) {
			super.refreshData(bBackward);
			m_parentDlg = m_controller.getWizardDialog();
		}
		
		// Once hidden, the encryption controls skip the block below, so m_dataOption stays null
		// and supportTapeEncryption and isEncryptionEnabled report false.
		if( m_guisb == null || (m_guisb != null && !m_guisb.xsb.supportTapeEncryption()) ) {
			chkboxEncryptData.setVisible(false);
			lblExportKey.setVisible(false);
			comboKeyNames.setVisible(false);
		}
		// m_dataOption is created only on the first refresh, so moving back and forth in the
		// wizard does not refill the key list here.
		if( chkboxEncryptData.isVisible() && m_dataOption == null ) {
			m_dataOption = new DataEncryptionOption(m_guisb);
			Vector<String> keyNames = getKeyNames(m_parentDlg);
			if( keyNames != null && keyNames.size() > 0 ) {
				chkboxEncryptData.setSelected(getDefaultEncryptDataOption(m_parentDlg));
				for( int i = 0; i < keyNames.size(); i++ ) {
					String keyName = keyNames.elementAt(i);				
					comboKeyNames.addItem(keyName);
				}
				// The first key is the default choice; the combo stays disabled until encryption
				// is ticked.
				comboKeyNames.setSelectedIndex(0);
				//key selection stays disabled unless encryption is chosen
				if( !chkboxEncryptData.isSelected() )
					comboKeyNames.setEnabled(false);
			}
			else {			
				// With no keys, encryption is cleared and disabled. setComponentsEnabled at the
				// end may enable the checkbox again for local archiving, but the listener then
				// rejects a tick because the key combo is empty.
				chkboxEncryptData.setSelected(false);
		    	chkboxEncryptData.setEnabled( false );
				comboKeyNames.setEnabled( false );
			}
		}
		//refresh data with existing virtual library defaults
		if( m_changeProperties ) {
			// Inherit is offered only for a tape whose parent library has properties, and it is
			// enabled only if that library has a local auto-archive option; libraries never show
			// it.
			if( m_xvd.isTape() ) {
				XVirtualDev xvlib = m_xvd.getTapeParentVLib();
		    	if(  xvlib != null && xvlib.getTapeProperties() != null ) {
		    		canInherit = xvlib.getTapeProperties().hasLocalAutoArchiveOption();
		    		rbtnInherit.setEnabled(canInherit);
		    	}
		    	else
		    		rbtnInherit.setVisible(false);
			}
			else
				rbtnInherit.setVisible(false);
				
			setAutoArchiveFromXML();
		}
		//refresh data when creating new virtual library
		else {
			// A new library has no parent to inherit from. The name and type labels come from the
			// data source.
			rbtnInherit.setVisible(false);
			lblName.setText(m_dataSource.getLibraryName() );
			lblType.setText(Util.convertVTypeToString(m_dataSource.getLibraryTypeI()));
		
			// Set according to default configuration
			chkAutoArchive.setSelected( m_dataSource.getAutoArchive() );
			// The method, mode and eject defaults from the data source are applied only when
			// auto-archive starts out enabled.
			if( chkAutoArchive.isSelected() ) {
				rbtnArchive.setSelected( m_dataSource.isLocalMethod() );
				rbtnCopy.setSelected( m_dataSource.isLocalCopyMode() );
				chkBoxAutoEject.setSelected( m_dataSource.isAutoArchiveEject() );
				rbtnReplMove.setSelected( m_dataSource.isRemoteMoveMode() );
			
                // Needs m_dataOption from the block above. The key combo is cleared before it is
                // refilled, so repeated refreshes leave no duplicate keys.
                if (supportTapeEncryption()) {
                    Vector<String> keyNames = getKeyNames(m_parentDlg);
                    if( keyNames != null && keyNames.size() > 0 ) {
                    	chkboxEncryptData.setSelected(getDefaultEncryptDataOption(m_parentDlg));
                        comboKeyNames.removeAllItems();
                        for( int i = 0; i < keyNames.size(); i++ ) {
                            String keyName = keyNames.elementAt(i);				
                            comboKeyNames.addItem(keyName);
                        }
                        comboKeyNames.setSelectedIndex(0);
                    }
                    else {
                        chkboxEncryptData.setSelected(false);
                        chkboxEncryptData.setEnabled( false );
                        comboKeyNames.setEnabled( false );
                    }

                }
				
				// Converts the stored minutes into the unit the combo currently shows, using
				// integer division: 2880 minutes with Day gives 2880/60/24 = 2, and 90 minutes
				// with Hour gives 1.
				if( rbtnMove.isSelected()) {
				    int delayTime = m_dataSource.getDelayDelTime();
				    if (comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Hour_text)) {
				        delayTime /= 60;
				    }
				    else if (comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Day_text)) {
                        delayTime = delayTime / 60 / 24;
                    }

				    txtDelayAutoMove.setValue( new Integer( delayTime ) );
				}
				
				// The same minute value is scaled for the replication spinner, using that pane's
				// own unit combo.
				if( rbtnReplMove.isSelected()) {
                    int delayTime = m_dataSource.getDelayDelTime();
                    if (comboTimeUnit.getSelectedItem().equals(CommonStr.Hour_text)) {
                        delayTime /= 60;
                    }
                    else if (comboTimeUnit.getSelectedItem().equals(CommonStr.Day_text)) {
                        delayTime = delayTime / 60 / 24;
                    }

                    txtDelayDel.setValue( new Integer( delayTime ) );
                }		
			}
		}
				
		// Makes the enabled states match the selections that were just set in code.
		setComponentsEnabled();
	}
	
	@Override
	public boolean hasHeader() 
	{
		return true;
	}
	
	@Override
	public String getName() 
	{
		return "AutoArchiveInfoPanel"; //$NON-NLS-1$
	}

	/**
	 * The previous page depends on whether tape caching was enabled earlier in the wizard.
	 */
	@Override
	public String goBack()
	{
		if (m_dataSource.isTapeCachingEnabled())
			return "EnableTapeCachingPanel"; //$NON-NLS-1$
		else
			return "InputDriveInfoPanel"; //$NON-NLS-1$
	}

	/**
	 * Returning null keeps the wizard on this page when validation or the data-source update
	 * fails.
	 */
	@Override
	public String goNext()
	{
		if ( updateDataSource() ) //goto lib info panel
			return "InputLibInfoPanel"; //$NON-NLS-1$
		else
			return null;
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

	/**
	 * The third wizard button is labelled Cancel on this page.
	 */
	@Override
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	@Override
	public String getIconName()
	{
		return ""; //$NON-NLS-1$
	}

	/**
	 * Null-safe equality: the result is false when either name is null, even when both are.
	 */
	boolean isSameServerName( String serverName1, String serverName2 )
	{
		return (serverName1 != null && serverName2 != null && serverName1.equals(serverName2));
	}

    /**
     * Returns false without a primary bridge or a bridge to test; otherwise SANResourceUtil
     * decides, given the primary server's name.
     */
    private boolean isPrimaryServerSANClient(XSANBridge bridge) {
        if( m_guisb != null && bridge != null ) {
            return SANResourceUtil.isPrimaryServerSANClient(bridge, m_guisb.xsb.getName());
        }
        return false;
    }
    
    private boolean isUserCreatedSANClient(XSANBridge bridge) {
        if( m_guisb != null && bridge != null ) {
            return SANResourceUtil.isUserCreatedPrimaryServerSANClient(bridge, m_guisb.xsb.getName());
        }
        return false;
    }
    
    private boolean isExistingReplicationPrimaryServer(XSANBridge bridge) {
        if (m_guisb != null && bridge != null) {
            return SANResourceUtil.isExistingReplicationPrimaryServer(bridge, m_guisb.xsb.getName());
        }
        return false;
    }
	
    /**
     * Wraps the edited device in a one-element list and asks SANResourceUtil whether a replica
     * already exists on the target. It returns -1 without a call when the target, primary bridge
     * or device is missing; setSelectedSANBridge treats any nonzero result as failure.
     */
    int checkIfReplicaExistOnTargetServer(XSANBridge xsbTarget, Dialog wizardDialog)
    {
        if (xsbTarget != null && m_guisb != null && m_xvd != null) {
            Vector<XVirtualDev> primaryDiskList = new Vector<XVirtualDev>();
            primaryDiskList.add(m_xvd);
            return SANResourceUtil.checkIfReplicaExistOnTargetServer(xsbTarget, m_guisb.xsb, primaryDiskList, 
                    false, null, wizardDialog, true, false);
        }
            
        return -1;
    }
    
    /**
     * Checks only when the target supports barcode checking and the device is a tape, otherwise it
     * returns 0. A tape with the same barcode gives an error dialog and -1. A failed query shows
     * the RPC error and returns its message code, or -1 with no response.
     */
    int checkIfTapeExistOnTargetServer(GuiSANBridge guisbTarget, Dialog parentDlg)
    {
        if( guisbTarget != null && guisbTarget.xsb != null && guisbTarget.xsb.supportTapeBarcodeChecking() && m_xvd.isTape() ) {
            String strReplErrorMessage = null;
            TLECheckBarcodeStatusRes res = GuiUtil.getTapeBarcodeStatus( guisbTarget, m_xvd.getTapeBarcode() );
            if (res != null && res.msgCode == 0) {
                if( res.list[0].exist == 1) {
                    // One barcode is queried, so only the first result entry is read. Message
                    // arguments are joined with tabs, and formatMessage splits them on the tab.
                    strReplErrorMessage = Util.formatMessage(ReplicationWizardStr.TapeWithSameBarcodeOnTargetServer, 
                          (m_xvd.getTapeBarcode())+"\t"+(guisbTarget.xsb.getName()), "\t"); //$NON-NLS-1$ //$NON-NLS-2$
                    JOptionPane.showMessageDialog(parentDlg, strReplErrorMessage, 
                                      parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
                    return -1;
                }
                return 0;
            }
            else {
                strReplErrorMessage = Util.formatMessage(ReplicationWizardStr.CheckDuplicateTapeOnTargetServerFailed, 
                        (m_xvd.getTapeBarcode()) + "\t" + (guisbTarget.xsb.getName()), "\t"); //$NON-NLS-1$ //$NON-NLS-2$
                if( res != null ) {
                    strReplErrorMessage += "\n  " +  //$NON-NLS-1$
                    IPStorError.getRPCError(res.msgCode);
                }
                JOptionPane.showMessageDialog(parentDlg, strReplErrorMessage, 
                    parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
                return (res==null) ? -1 : res.msgCode;
            }
        }
        
        return 0;
    }
    
    //nSANBridge is the index of the target server in the server list, -1 for none
    int setSelectedSANBridge( int nSANBridge, Dialog wizardDialog ) 
    {
        // Validates the server at index nSANBridge in the list as a replication target and returns
        // 0 on success. Any failure shows an error dialog and returns a nonzero code. On success,
        // the target bridge and its alias are recorded. -1 selects nothing and counts as success.
        if( nSANBridge == -1 ) return 0;
        
        // Without a server list there is nothing to validate, so this is a failure.
        if( m_IPStorServerList == null ) return -1;

        GuiSANBridge guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);
        String strReplErrorMessage = null;
        //validate target server
        int err = IPStorServerList.validateServerAgainstPrimary(guisbTarget, 5, true, m_guisb.xsb.getName());
        if( err != 0 ) {
            if( err == 1034 ) {
                strReplErrorMessage = ReplicationWizardStr.TargetServerNotLoggedIn_text;
            }
            else {
                strReplErrorMessage = IPStorServerList.getValidationErrorMsg(err);
            }
            JOptionPane.showMessageDialog(wizardDialog, strReplErrorMessage, 
                    wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return err;
        }
        
        //Check license
        if( m_guisb.xsb.getName().equals(guisbTarget.xsb.getName()) ) {
            // When target and primary are the same server, one license check runs on that server.
            // For a remote target, both primary and target must pass the license check below.
            if( !guisbTarget.checkLicense3( 50, true, wizardDialog, wizardDialog.getTitle(), false ) )
                return -1;
        }
        else {
            // Check for remote phys repl
            if( !m_guisb.checkLicense( 16777218, 
                    true, 
                    wizardDialog, 
                    wizardDialog.getTitle() ) ) 
                return -1;
            if( !guisbTarget.checkLicense( 16777218, 
                    true, 
                    wizardDialog, 
                    wizardDialog.getTitle() ) )
                return -1;
        } 

        // A nonzero value of option 13 on the target blocks the selection, and the message names
        // the target host.
        int option = guisbTarget.getOptionValue(13);
        
        if( option != 0 ) {
            strReplErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, 
                  guisbTarget.getHostname()+"\t"+"", "\t"); //$NON-NLS-1$ //$NON-NLS-2$
            JOptionPane.showMessageDialog(wizardDialog, strReplErrorMessage, 
                    wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        
        if( !guisbTarget.xsb.isTLEEnabled() ) {
            JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TLENotEnabledOnTargetServer_text, 
                    wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        
        //Check if supports tape replication
        if( !guisbTarget.xsb.supportTapeReplication() || !guisbTarget.xsb.supportAutoReplicationOnDemand() ) {
            // The target must support tape replication and on-demand auto replication; lacking
            // either gives the same message.
            JOptionPane.showMessageDialog(wizardDialog, ReplicationWizardStr.TapeReplicationNotSupported_text, 
                    wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        
        // The list records the selection once the server checks pass. The tape checks below can
        // still fail, and then m_guisbTarget and the alias are not updated.
        m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
        XSANBridge xbridge = (XSANBridge) guisbTarget.getXNode();
        if( m_updateTapeProp ) {
        	// Check max number vTapes supported
        		int count = 1;
        		// One replica tape is needed. For example, with a maximum of 100 and 100 in use,
        		// 100 + 1 > 100 rejects; the message gets the name, the maximum, the total, the
        		// remaining 0, and the count twice.
        		if(xbridge.getTotalVTapes() + count > xbridge.getMaxVTapes())
        		{
        			strReplErrorMessage = Util.formatMessage(CommonWizardStr.MaxVTapeWillReachLimitForReplica_text, 
        			  ""+xbridge.getName()+"\t"+xbridge.getMaxVTapes()+"\t"+xbridge.getTotalVTapes()+"\t"+(xbridge.getMaxVTapes()-xbridge.getTotalVTapes())+"\t"+count+"\t"+count, "\t"); //$NON-NLS-1$
        			JOptionPane.showMessageDialog(wizardDialog, strReplErrorMessage, 
                        wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
        			return -1;
        		}
        	// Check if replica already exist on target node
        	if( (err = checkIfReplicaExistOnTargetServer(xbridge, wizardDialog)) != 0 )
                return err;
        }
        // Stored only after every check has passed; validateData uses the alias for the RPC and
        // the bridge for the dataset.
        m_strTargetServerIP = guisbTarget.getHost().getHostAlias();
        m_guisbTarget = guisbTarget;
        
        return 0;
    }
    
    /**
     * True for a non-null, non-empty string.
     */
    boolean isValidString( String str )
    {
    	return (str != null && str.length() > 0 );
    }
    
    /**
     * Logs into the primary first, then refreshServerList returns the index of the server just
     * added, or a negative value if none was added. The hostname goes into the combo and is
     * selected. Without validate-on-select the bridge just becomes the target; otherwise
     * setSelectedSANBridge must accept it.
     */
    boolean addServer(Dialog parentDlg) {
    	// login to primary server 
		((IConsoleFrame)Global.frame).loginToBridge(null, 
		        true, 
		        true, 
		        false, 
		        true, 
		        false, m_guisb.xsb.getName());
    	int nSANBridge = m_IPStorServerList.refreshServerList();
    	
    	Debug.out(2, "addServer", "nSANBridge="+nSANBridge); //$NON-NLS-1$ //$NON-NLS-2$
    	if( nSANBridge >= 0 ) {
    		GuiSANBridge guisb = m_IPStorServerList.getIPStorServerAt(nSANBridge);
    		if( guisb != null ) {	
                // The hostname goes into the sorted position; if the combo already lists it, the
                // existing index is returned and nothing is added.
                int index = addSortedServerToDisplayList(guisb.getHostname());
                comboServers.setSelectedItem(guisb.getHostname());
    			Debug.out(2, "addServer", "guisb.getHostname()="+guisb.getHostname()+" index="+index); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    		}
    		if( !validateServerWhenSelected ) {
    			if( guisb != null ) {
    				m_guisbTarget = guisb;
    			}
    			return true;
    		}
    		
    		int err = setSelectedSANBridge(nSANBridge, parentDlg);
    		if( err == 0 ) return true;
    	}
    	return false;
    }
    
    /**
     * Uses the panel's validate-on-select setting to decide whether to run the full validation.
     */
    boolean loginToServer( String remoteServer )
    {
		return loginToServer(remoteServer, validateServerWhenSelected);
    }
    
    /**
     * Returns false for a null or empty name, or for a name not found in the list. With
     * performLogin, the result depends on setSelectedSANBridge and its dialogs; without it, the
     * listed bridge simply becomes the target.
     */
    boolean loginToServer( String remoteServer, boolean performLogin )
    {
    	if( remoteServer == null || remoteServer.length() == 0 ) return false;
    	
        int nSANBridge = m_IPStorServerList.findIPStorServerByName(remoteServer);
        if( nSANBridge >= 0 ) {
            if( performLogin ) {
            	int err = setSelectedSANBridge(nSANBridge, m_parentDlg);
            	return (err == 0 ? true : false);
            }
        	m_guisbTarget = m_IPStorServerList.getIPStorServerAt(nSANBridge);
        	return (m_guisbTarget != null ? true : false);
        }
    
        return false;
    }
	
	/*
    Called from updateDataSource when the user clicks the "Next" button while creating a new virtual library.
    */		
	public boolean validateData( JDialog parentDlg )
    {		
		// Check If Enable Auto achive is enable for particular virtual library that has Tape caching enable?
		boolean isAutoArchiveEnabled = getAutoArchiveEnabled();
		// A library with tape caching needs explicit approval. Any answer other than the first
		// option, including closing the dialog, aborts, and the focused default is the second
		// option.
		if( isAutoArchiveEnabled && m_xvd != null && m_xvd.isTapeCachingEnabledVirtualLibrary()) {
			Object[] options = {
				CommonWizardStr.lblCannotEnableAutoArchiveOptionYes, 
				CommonWizardStr.lblCannotEnableAutoArchiveOptionNo
			};
			int opt = JOptionPane.showOptionDialog(
				parentDlg,
				CommonWizardStr.lblCannotEnableAutoArchive,
				CommonWizardStr.lblCannotEnableAutoArchiveTitle,
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[1]
			);
			if( opt != JOptionPane.YES_OPTION )
				return false;
		}
		
		// The export key applies only to local archiving with the encryption controls shown;
		// setExportKeyInfo can veto the page.
		if (isAutoArchiveEnabled && rbtnArchive.isSelected() && chkboxEncryptData.isVisible()) {
			boolean isValid = setExportKeyInfo(m_parentDlg, chkboxEncryptData.isSelected(), (String) comboKeyNames.getSelectedItem());
			if( !isValid )
				return false;
		}
		
		if( m_updateTapeProp ) {
			// Cleared first, so any choice other than replication leaves getRemoteDataSet
			// returning null.
			m_remoteDataSet = null;
			if( isAutoArchiveEnabled && rbtnReplic.isSelected() && autoReplPane.isVisible() ) {
				String remoteServer = getRemoteServer();
				//just return if resetting replication target is the same as the existing one
				if( m_xvd.hasAutoReplicationOption() && m_xvd.getRemoteDataSet() != null ) {
					// Keeping the tape's current target reuses its dataset and skips the login and
					// RPC steps.
					if( m_xvd.getRemoteDataSet().getServerName().equals(remoteServer) ) {
						m_remoteDataSet = m_xvd.getRemoteDataSet();
						return true;
					}
				}
				
				//target server is a remote server
				if( !m_guisb.xsb.getName().equals(remoteServer) ) {
					// Without validate-on-select, the login and validation happen now. With it,
					// the target must already be the logged-in bridge for this host.
					if( !validateServerWhenSelected ) {
						if( !loginToServer(remoteServer, true) ) return false;
					}
					else {
						if( m_guisbTarget == null || !m_guisbTarget.getHostname().equals(remoteServer) || !m_guisbTarget.isLoggedIn() ) {
							JOptionPane.showMessageDialog(parentDlg, ReplicationWizardStr.TargetServerNotLoggedIn_text, 
									parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
					
					//create SS between pri and target
					Debug.out(2, "AutoArchiveInfoPanel", "create SS, primary server="+m_guisb.xsb.getName()+", target server alias="+m_strTargetServerIP); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
			        // Runs createShareSecretRPC between primary and target with the alias stored
			        // by setSelectedSANBridge; a nonzero result shows an error and stops.
			        int err = GuiUtil.createShareSecretRPC(m_guisb, m_guisbTarget, m_strTargetServerIP, true, parentDlg );
			        if( err != 0) {
			        	JOptionPane.showMessageDialog(parentDlg, ReplicationWizardStr.CreateSSForTapeAutoRepl_Error_text, 
								parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);
			        	return false;
			        }
				}
				else {
					// Replicating to the primary itself makes it the target and needs the license
					// check with code 50.
					m_guisbTarget = m_guisb;
					if( !m_guisb.checkLicense3( 50, true, m_parentDlg, m_parentDlg.getTitle(), false ) ) 
						return false;
				}			

				XRemoteDataSet xrds = new XRemoteDataSet();
				xrds.setServerName( m_guisbTarget.getHostname() );
				xrds.setServerAlias( ((m_guisbTarget == m_guisb) ? "127.0.0.1" : m_guisbTarget.getHost().getHostAlias()) ); //$NON-NLS-1$
				xrds.setServerPort(m_serverPort);
				xrds.setType("replica"); //$NON-NLS-1$
				xrds.setReplicationPolicy(new XReplicationPolicy());
				m_remoteDataSet = xrds;

				Debug.out(2, "AutoArchiveInfoPanel", "m_remoteDataSet="+m_remoteDataSet);
			}
		}
		// not support auto replication, check before continue to next page
		else if( isAutoArchiveEnabled && rbtnReplic.isSelected() && autoReplPane.isVisible() ) {
			// For libraries, an unchanged remote server in property mode is accepted without a
			// login; otherwise the target is logged in and validated unless that already happened
			// on selection.
			String remoteServer = getRemoteServer();
			//just return if resetting replication target is the same as the existing one
			if( m_changeProperties && m_xvd != null &&
				m_xvd.getTapeLibraryProperties() != null && m_xvd.getTapeLibraryProperties().hasAutoReplicationOption() ) {
				if( m_xvd.getTapeLibraryProperties().getRemoteServerName().equals(remoteServer) ) {
					return true;
				}
			}
			if( !validateServerWhenSelected ) {
				if( !loginToServer(remoteServer, true) ) return false;
			}
		}
		return true;
    }
    
	/**
	 * Wizard path only, since it reads m_controller and m_dataSource. When archiving is off, it
	 * resets the mode to "", the server to null, the delay to 0 and the key to null, so old
	 * choices do not remain.
	 */
	public boolean updateDataSource()
	{				
		if ( !validateData(m_controller.getWizardDialog()) ) 
			return false;
		boolean isAutoArchiveEnabled = getAutoArchiveEnabled();
		m_dataSource.setAutoArchive( isAutoArchiveEnabled );
		if( isAutoArchiveEnabled ) {
			m_dataSource.setAutoArchiveMode (  getAutoArchiveMode()  );
			m_dataSource.setAutoArchiveEject( isAutoArchiveEject() );
			m_dataSource.setRemoteServer( getRemoteServer() );
		
			// Stored in minutes, converted from the spinner that matches the chosen method.
			m_dataSource.setDelayDelTime( getDelayDelTime() );
            if (supportTapeEncryption()) {
                // Saves the selected key only when encryption is in effect, otherwise null.
                m_dataSource.setExportKeyInfo(isEncryptionEnabled() ? getEncryptionKey() : null);
            }
		}
		else {
			m_dataSource.setAutoArchiveEject( false );
			m_dataSource.setAutoArchiveMode  ( "" ); //$NON-NLS-1$
			m_dataSource.setRemoteServer( null );
			m_dataSource.setDelayDelTime( 0 );    
            m_dataSource.setExportKeyInfo(null);
		}
		return true;
	}
	
	/**
	 * Works out every enabled state from the current selections, so it can be called after any
	 * change in any order. The delay controls need their move radio to be both enabled and
	 * selected. The group selection is recorded at the end for license rollback.
	 */
	private void setComponentsEnabled() 
    {
		// Auto Archive
		boolean isAutoArchiveEnabled = getAutoArchiveEnabled();
    	rbtnArchive.setEnabled(isAutoArchiveEnabled);
    	rbtnReplic.setEnabled(isAutoArchiveEnabled);
    	// Inherit also needs canInherit, which refreshData sets from the parent library.
    	rbtnInherit.setEnabled(isAutoArchiveEnabled && canInherit);
    	
    	boolean isLocal = isLocalEnabled();
		rbtnCopy.setEnabled(isAutoArchiveEnabled && isLocal);
		rbtnMove.setEnabled(isAutoArchiveEnabled && isLocal);
		chkBoxAutoEject.setEnabled(isAutoArchiveEnabled && isLocal);
        // The delay row follows rbtnMove even though rbtnMove stays selected in its own group when
        // replication is chosen; the enabled check keeps the row disabled then.
        lblDelayAutoMoveTag.setEnabled(rbtnMove.isEnabled() && rbtnMove.isSelected());
        comboTMUnit4AutoMove.setEnabled(rbtnMove.isEnabled() && rbtnMove.isSelected());
        txtDelayAutoMove.setEnabled(rbtnMove.isEnabled() && rbtnMove.isSelected());
        if( chkboxEncryptData.isVisible() ) {
        	chkboxEncryptData.setEnabled(isAutoArchiveEnabled && isLocal);
			lblExportKey.setEnabled(isAutoArchiveEnabled && isLocal);
			// The key combo is usable only while encryption is ticked, as well as archiving
			// locally.
			comboKeyNames.setEnabled(isAutoArchiveEnabled && isLocal && chkboxEncryptData.isSelected());
		}
    	// Replication
        boolean isRemote = isRemoteEnabled();
		// The replication controls mirror the local ones, gated by rbtnReplic instead of
		// rbtnArchive.
		rbtnReplCopy.setEnabled(isAutoArchiveEnabled && isRemote);
		rbtnReplMove.setEnabled(isAutoArchiveEnabled && isRemote);
		lblDelayDelTag.setEnabled(rbtnReplMove.isEnabled() && rbtnReplMove.isSelected());
	    comboTimeUnit.setEnabled(rbtnReplMove.isEnabled() && rbtnReplMove.isSelected());
	    txtDelayDel.setEnabled(rbtnReplMove.isEnabled() && rbtnReplMove.isSelected());
        lblRemoteServer.setEnabled(isAutoArchiveEnabled && isRemote);
        comboServers.setEnabled(isAutoArchiveEnabled && isRemote);
        btnAdd.setEnabled(isAutoArchiveEnabled && isRemote);
        
        // Snapshot used by the listener to roll back a replication choice the license check
        // rejects.
        selectedBtn4GrpArcNReplRadio = grpArcNRepl.getSelection();
    }

	@Override
	public String getHeading()
	{
		return  CommonWizardStr.lblInputVirtualLibraryInfo_text;
	}

	@Override
	public String getSubHeading()
	{
		return ""; //$NON-NLS-1$
	}

	/**
	 * Called by the wizard controller. The bridge is taken again from the data source's node and
	 * replaces the constructor's, so the replication pane's visibility and label are worked out
	 * again here.
	 */
	@Override
	public void init(WizardController wizardController)
	{
		super.init(wizardController);
		
		m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
	
		// The eject option appears only when the data source supports it.
		chkBoxAutoEject.setVisible( m_dataSource.supportAutoArchiveEject() );
		m_guisb = GuiUtil.getGuiSANBridge( m_dataSource.getGuiNode() );
        
		//hide replication panel if license is not available
        autoReplPane.setVisible(m_guisb.getHost().isReplicationEnabled());
		if( !autoReplPane.isVisible() )
		    chkAutoArchive.setText(XmlNodeStr.lblAutoArchiveOnly);
	}
	
    //util functions
	public boolean getAutoArchiveEnabled()
	{
		return chkAutoArchive.isSelected();
	}
	
	public boolean isLocalEnabled()
	{
	    return rbtnArchive.isSelected();
	}
	
    public boolean isRemoteEnabled()
    {
        return rbtnReplic.isSelected();
    }
	
	/**
	 * Eject counts only for local archiving; with replication chosen it is false even if the box
	 * stays ticked.
	 */
	public boolean isAutoArchiveEject()
	{
	    return (isLocalEnabled() && chkBoxAutoEject.isSelected());
	}
	
	public boolean isChkBoxAutoEjectVisible()
	{
	    return chkBoxAutoEject.isVisible();
	}
	
	/**
	 * Checks in priority order: inherit first, then local copy or move, then remote copy or move.
	 * Each pair is tested together with its method, because the mode radios of the other method
	 * stay selected. Returns "" when nothing matches.
	 */
	public String getAutoArchiveMode()
	{
		String mode = ""; //$NON-NLS-1$

		if( isInherited() )
			mode = "inherited"; //$NON-NLS-1$
		else if( isLocalEnabled() && rbtnCopy.isSelected() )
			mode = "copy"; //$NON-NLS-1$
		else if( isLocalEnabled() && rbtnMove.isSelected() )
			mode = "move"; //$NON-NLS-1$
		else if( isRemoteEnabled() && rbtnReplCopy.isSelected() )
            mode = "remotecopy"; //$NON-NLS-1$
        else if( isRemoteEnabled() && rbtnReplMove.isSelected() )
            mode = "remotemove"; //$NON-NLS-1$
		
		return mode;
	}
	
    public XRemoteDataSet getRemoteDataSet() 
    {
        return m_remoteDataSet;
    }
	
	/**
	 * Returns "" when replication is not chosen or the combo is empty. Text after the first space
	 * is dropped, so an entry built as name, space, local-server label gives back just the name.
	 */
	public String getRemoteServer() 
	{
	    String serverName = null;
	    if( isRemoteEnabled() ) {
	        serverName = (String)comboServers.getSelectedItem();
	    }
	    if( serverName == null ) return ""; //$NON-NLS-1$
	    
	    int space_ind = serverName.indexOf(' ');
	    if( space_ind == -1 ) {
	    	return serverName;
	    }
	    else {
	    	return serverName.substring(0, space_ind);
	    }
	}
	
	/**
	 * Returns the delay in minutes, for example 2 with Hour gives 120 and 3 with Day gives 4320;
	 * it is 0 when no move mode is selected.
	 */
	public int getDelayDelTime()
	{
	    int delayTm = 0;
	    // rbtnReplMove is tested first. Both move radios can read as selected because they sit in
	    // separate groups, so the replication delay is used only while replication is chosen.
	    if( isRemoteEnabled() && rbtnReplMove.isSelected() ) {
	        // The spinner value is in comboTimeUnit's unit and is multiplied up to minutes.
	        delayTm = ((Integer) txtDelayDel.getValue()).intValue();
	        if (comboTimeUnit.getSelectedItem().equals(CommonStr.Hour_text) ) {
                delayTm = delayTm * 60;
            }
            else if ( comboTimeUnit.getSelectedItem().equals(CommonStr.Day_text) ) {
                delayTm = delayTm * 60 * 24;
            }
	    }
	    else if( rbtnMove.isSelected() ) {
            // The same conversion, using the local move spinner and its own unit combo.
            delayTm = ((Integer) txtDelayAutoMove.getValue()).intValue();
            if (comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Hour_text) ) {
                delayTm = delayTm * 60;
            }
            else if (comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Day_text) ) {
                delayTm = delayTm * 60 * 24;
            }
        }
        
	    return delayTm;
	}
	
	public boolean isInherited()
	{
		// A hidden inherit radio never counts as inherited, even if it is selected.
		return  rbtnInherit.isVisible()? rbtnInherit.isSelected() : false;
	}
	
    /**
     * Assumes the combo is sorted ascending by String.compareTo. An equal entry returns its index
     * with no insert, a new name goes in before the first greater entry, and otherwise it is
     * appended and the old count returned. For example, adding "b" to ["a","c"] inserts at 1.
     */
    int addSortedServerToDisplayList( String remoteServer ) {
        int count = comboServers.getItemCount();
        for( int i = 0; i < count; i++ ) {
            String s = comboServers.getItemAt(i);
            
            if( s.compareTo(remoteServer) == 0 ) return i;
            if( s.compareTo(remoteServer) > 0 ) {
            	comboServers.insertItemAt(remoteServer, i);
                return i;
            }
        }
        
        comboServers.addItem(remoteServer);
        return count;
    }
    
	void setDefaultRemoteServer() {
	    String remoteServer = null;
	    String serverAlias = null;
        // The tape's own replication dataset supplies both name and alias; otherwise the parent
        // tape library or drive found by location id supplies only the name, and the alias stays
        // null.
        if (m_xvd.hasAutoReplicationOption() && m_xvd.getRemoteDataSet() != null) {
            remoteServer = m_xvd.getRemoteDataSet().getServerName();
            serverAlias = m_xvd.getRemoteDataSet().getServerAlias();
        }
        else {
            int parentID = m_xvd.getLocationVID();
            XVirtualDev xvtl = m_guisb.xsb.getVirtualDev( parentID );
            if( xvtl != null 
                    && (xvtl.isVirtualTapeDrive() || xvtl.isVirtualTapeLibrary() ) 
                    && xvtl.getTapeLibraryProperties() != null 
                    && xvtl.getTapeLibraryProperties().hasAutoReplicationOption() ) {
                remoteServer = xvtl.getTapeLibraryProperties().getRemoteServerName();
            }
        }
        Debug.out(2, "setDefaultRemoteServer", "remoteServer="+remoteServer+" serverAlias="+serverAlias); //$NON-NLS-1$: //$NON-NLS-2$
        
        if( remoteServer != null && remoteServer.length() > 0 ) {
        	// The primary itself is listed with the local-server suffix, so the selection uses
        	// that form of the name.
        	if( m_guisb.getHostname().trim().equals(remoteServer) ) {
        		comboServers.setSelectedItem(remoteServer+" "+CommonWizardStr.LocalServer_text);
        	}
        	else {
        		comboServers.setSelectedItem(remoteServer);
        	}
            
            // loginToServer only logs in when validate-on-select is set; otherwise it just records
            // a listed bridge as the target.
            boolean isLoggedIn = loginToServer(remoteServer);
            int nSANBridge = m_IPStorServerList.findIPStorServerByName(remoteServer);
            // A server that is neither listed nor logged in is added only when the alias is known,
            // using the primary's user name; it then becomes the target and is inserted into the
            // combo in sorted order.
            if( !isLoggedIn && nSANBridge < 0 && serverAlias != null )
            {
            	// A negative index means the list did not add the server, so neither the target
            	// nor the combo changes.
            	int index = m_IPStorServerList.addServerToList(remoteServer, serverAlias, m_guisb.getUsername());
				Debug.out(2, "setDefaultRemoteServer", "addServerToList, index="+index);
				if( index >= 0 ) {
					m_guisbTarget = m_IPStorServerList.getIPStorServerAt(index);
					addSortedServerToDisplayList(remoteServer);
				}
                comboServers.setSelectedItem(remoteServer);
            }    
            else if( nSANBridge < 0 && serverAlias == null )
            {
                Debug.out(2, "setDefaultRemoteServer", "default remote server is not in the list");
            }
        }
	}
	
	/**
	 * Library variant: the name is compared with the primary's XML name for the local suffix, and
	 * an unlisted server is added with its own name as alias; the target bridge is left to
	 * loginToServer.
	 */
	void setDefaultRemoteServerForVLib( String remoteServer ) {
		Debug.out(2, "setDefaultRemoteServerForVLib", "remoteServer="+remoteServer); //$NON-NLS-1$
	    if( remoteServer != null && remoteServer.length() > 0 ) {
	    	String tempServerName = remoteServer;
        	if( m_guisb.xsb.getName().equals(remoteServer) ) {
        		tempServerName = remoteServer+" "+CommonWizardStr.LocalServer_text;
        	}
            comboServers.setSelectedItem(tempServerName);
            
            boolean isLoggedIn = loginToServer(remoteServer);
            int nSANBridge = m_IPStorServerList.findIPStorServerByName(remoteServer);
            if( !isLoggedIn && nSANBridge < 0 )
            {
                int index = m_IPStorServerList.addServerToList(remoteServer, remoteServer, m_guisb.getUsername());
                Debug.out(2, "setDefaultRemoteServer", "addServerToList, index="+index); //$NON-NLS-1$ //$NON-NLS-2$
                if( index >= 0 ) {
                    addSortedServerToDisplayList(remoteServer);
                }
                comboServers.setSelectedItem(remoteServer);
            }
	    }
	}
	
	/*******************************************************************************************
	 * Function: setAutoArchiveFromXML
	 * Loads the auto archive settings of the existing virtual library or tape into the panel.
	 * Called from refreshData when changing properties.
	 *******************************************************************************************/
	public void setAutoArchiveFromXML()
	{
		// Sets only the name label for device types other than library or tape, or when the
		// properties are missing; every other control keeps the defaults from initPanel.
		if( m_xvd == null ) return;

		lblName.setText(m_xvd.getName() );
		XTapeLibraryProperties xlp = null;
		XTapeProperties xtp = null;
		
		if( m_xvd.isVirtualTapeLibrary() ) {
			xlp = m_xvd.getTapeLibraryProperties();
			if(xlp == null) return;
		}
		else if( m_xvd.isTape() ) {
			xtp = m_xvd.getTapeProperties();
			if(xtp == null) return;
		}
		else 
			return;
		
		// Exactly one of xlp and xtp is non-null past this point, and each later ternary picks the
		// one that applies.
		int type = xlp != null ? xlp.getType() : xtp.getType();
		lblType.setText(Util.convertVTypeToString(type));

		boolean isAutoArchive = xlp != null ? xlp.getAutoArchiveEnabled() : xtp.getAutoArchiveEnabled();
		String keyName = xlp != null ? xlp.getExportKeyName() : xtp.getExportKeyName();
		
        // Without replication on the host, the replication pane is hidden, so a stored replication
        // setting is shown with auto-archive off.
        if( !m_guisb.getHost().isReplicationEnabled() ) {
            if( (xlp != null && xlp.hasAutoReplicationOption()) || (xtp != null && xtp.hasAutoReplicationOption())) {
                isAutoArchive = false; 
            }
        }
		chkAutoArchive.setSelected(isAutoArchive);
		if( chkAutoArchive.isSelected() ) {
			// Only tapes can inherit; for libraries the inherit radio is unselected.
			boolean inherited = xtp != null ? xtp.isInherited() : false;
			rbtnInherit.setSelected( inherited );
			
			String mode = xlp != null ? xlp.getAutoArchiveMode() : xtp.getAutoArchiveMode();
			// Export Data Encryption
			if( (mode.equalsIgnoreCase("copy") || mode.equalsIgnoreCase("move")) && chkboxEncryptData.isVisible()) { //$NON-NLS-1$
				chkboxEncryptData.setSelected(keyName != null && keyName.length() > 0);
				if( keyName != null && keyName.length() > 0 ) {
					comboKeyNames.setSelectedItem(keyName);
				}
				setDefaultExportKeyInfo(chkboxEncryptData.isSelected(), keyName);
			}
			
			if( mode.equalsIgnoreCase("copy")) { //$NON-NLS-1$
				rbtnArchive.setSelected( true );
				rbtnCopy.setSelected( true );
			}
			else if( mode.equalsIgnoreCase("move") ) { //$NON-NLS-1$
				rbtnArchive.setSelected( true );
				rbtnMove.setSelected( true );
				
				int delayTm = xlp != null ? xlp.getDelayDeleteInMinutes() : xtp.getDelayDeleteInMinutes();
				// Shows the minutes in the largest whole unit: 2880 gives 2 days, 180 gives 3
				// hours, 90 stays 90 minutes, and 0 gives 0 days. Selecting the unit fires the
				// listener, which sets the spinner limit for that unit before the converted value
				// is set.
				if (delayTm % 1440 == 0) {
				    delayTm = delayTm / 60 / 24;
				    comboTMUnit4AutoMove.setSelectedItem(CommonStr.Day_text);
				}
				else if ( delayTm % 60 == 0 ) {
				    delayTm = delayTm / 60;
				    comboTMUnit4AutoMove.setSelectedItem(CommonStr.Hour_text);
				}
				else {
				    comboTMUnit4AutoMove.setSelectedItem(CommonStr.Minute_text);
				}

				txtDelayAutoMove.setValue( new Integer( delayTm ) );
			}
			else if( mode.equalsIgnoreCase("remotecopy")) { //$NON-NLS-1$
                rbtnReplic.setSelected( true );
                rbtnReplCopy.setSelected( true );
            }
            else if( mode.equalsIgnoreCase("remotemove") ) { //$NON-NLS-1$
                rbtnReplic.setSelected( true );
                rbtnReplMove.setSelected( true );
                
                int delayTm = xlp != null ? xlp.getDelayDeleteInMinutes() : xtp.getDelayDeleteInMinutes();
                // Same whole-unit conversion for the replication delay; the listener runs
                // setMaxDelayTime for the chosen unit before the value is set.
                if (delayTm % 1440 == 0) {
                    delayTm = delayTm / 60 / 24;
                    comboTimeUnit.setSelectedItem(CommonStr.Day_text);
                }
                else if ( delayTm % 60 == 0 ) {
                    delayTm = delayTm / 60;
                    comboTimeUnit.setSelectedItem(CommonStr.Hour_text);
                }
                else {
                    comboTimeUnit.setSelectedItem(CommonStr.Minute_text);
                }

                txtDelayDel.setValue( new Integer( delayTm ) );
            }
			
			// The eject flag is loaded only for local archiving. A replication setting instead
			// loads the target server: per tape in update mode, otherwise from the library's
			// stored name, with "" for a tape, which the loader ignores.
			if( rbtnArchive.isSelected() ) {
				boolean isEject = xlp != null ? xlp.getAutoArchiveEjectToIESlot() : xtp.getAutoArchiveEjectToIESlot();
				chkBoxAutoEject.setSelected( isEject );
			}
			else {
			    if( m_updateTapeProp ) {
	                setDefaultRemoteServer();
	            }
	            else {
	                String remoteServer = xlp != null ? xlp.getRemoteServerName() : ""; //$NON-NLS-1$
					setDefaultRemoteServerForVLib(remoteServer);
	            }
			}
		}
		else {
			// Auto-archive off resets the delays to their defaults; refreshData then calls
			// setComponentsEnabled, which works out all enabled states again.
			chkBoxAutoEject.setSelected(false);
			comboServers.setEnabled(false);
			btnAdd.setEnabled(false);
			txtDelayDel.setValue( new Integer( 0 ) );
			txtDelayAutoMove.setValue( new Integer( 365 ) );
		}
	}	

	/**
	 * Handles every control registered in initPanel except the server combo and Add button, and
	 * rejects choices that licenses or device state do not allow by undoing the selection.
	 */
	class AutoArchiveActionListener implements ActionListener 
    {
		@Override
	    public void actionPerformed(ActionEvent e)
	    {
			Object source = e.getSource();
			
		    if( source == chkAutoArchive ) {
                // A tape that already uses replication cannot enable auto-archive, so the tick is
                // undone after a warning.
                if( chkAutoArchive.isSelected() && m_changeProperties && m_xvd != null
                        && m_xvd.isTape() && m_xvd.isReplicationEnabled() ) {
                    FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoAutoArchiveWithReplication_text, 
                            XmlNodeStr.GuiVirtualDev_title, JOptionPane.WARNING_MESSAGE);
                    chkAutoArchive.setSelected(false);
                    return;
                }
		    	setComponentsEnabled();
		    }
		    else if( source == rbtnReplMove || source == rbtnReplCopy 
		    		|| source == rbtnArchive
		    		|| source == rbtnReplic
		    		|| source == rbtnMove || source == rbtnCopy ) {
				// The license check runs only when the selection actually moves to replication,
				// which the recorded previous selection shows. On failure, the earlier choice is
				// restored and nothing else changes.
				if( source == rbtnReplic && rbtnReplic.isSelected() && grpArcNRepl.getSelection() != selectedBtn4GrpArcNReplRadio ) {
					if( !hasReplLicense(m_guisb, true) ) {
						grpArcNRepl.setSelected(selectedBtn4GrpArcNReplRadio, true);
						return;
					}
				}
			    setComponentsEnabled();
			    
	            // tigger the event to reset max delay time value
		    	int delayTime = ((Integer) txtDelayDel.getValue()).intValue();
		    	// Setting the same value again makes the spinners apply their current limits after
		    	// the method change.
		    	txtDelayDel.setValue( new Integer ( delayTime ) );   

                delayTime = ((Integer) txtDelayAutoMove.getValue()).intValue();
                txtDelayAutoMove.setValue( new Integer ( delayTime ) );
                // When editing a tape and choosing replication, the default server is loaded if no
                // target is set yet; otherwise the current entry is validated again if
                // validate-on-select is on.
                if( source == rbtnReplic && m_updateTapeProp && comboServers.isEnabled() ) {
                	if( m_guisbTarget == null ) {
                		setDefaultRemoteServer();
                	}
                	else if( validateServerWhenSelected ){
                		loginToServer(getRemoteServer());
                	}
                }
		    }
		    else if( source == comboTimeUnit ) {
		    	setMaxDelayTime();
		    }
		    else if( source == comboTMUnit4AutoMove ) {
		        setMaxDelay4AutoMove();
		    }
		    else if( source == chkboxEncryptData ) {
                // (GUI side) check license, if no license, don't allow setting encryption option
                if( chkboxEncryptData.isSelected() ) {
                    // Without the encryption license, code 52, the tick is undone; the check shows
                    // its own dialog.
                    if (!m_guisb.checkLicense3(52, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, false) )
                        chkboxEncryptData.setSelected(false);
                }
                // no key is available
                if( chkboxEncryptData.isSelected() && comboKeyNames.getItemCount() < 1 ) {
                	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                			CreateLibraryWizardStr.noEncryptionKey,
                			CreateLibraryWizardStr.tapePropertyErrorTitle,
                			JOptionPane.ERROR_MESSAGE);
                    chkboxEncryptData.setSelected(false);
                }
				// Refreshes the key combo's enabled state, which follows the checkbox.
				setComponentsEnabled();
			}
		    else if ( source == rbtnInherit ) {
		    	setComponentsEnabled();
		    }
	    }
    }
	
	/**
	 * Sets the replication spinner's limit for the new unit: 30 days, 720 hours (12 × 60) or 43200
	 * minutes. The value is rescaled only when it exceeds the new limit; prevTimeUnit is updated
	 * last so the next change knows the value's unit.
	 */
	protected void setMaxDelayTime() 
	{
	    int maxVal = 0;
        int delayTime = ((Integer) txtDelayDel.getValue()).intValue();
        // From minutes, 2880 gives 2880/60/24 = 2 days, and from hours, 48 gives 48/24 = 2; a
        // result of 0, such as 40 minutes, becomes 1.
        if ( comboTimeUnit.getSelectedItem().equals(CommonStr.Day_text) ) {
            maxVal = 30;
            if ( delayTime > maxVal ) {
                if ( prevTimeUnit.equals(CommonStr.Hour_text) ) {
                    delayTime = delayTime / 24;
                }
                else {
                    delayTime = delayTime / 60 / 24;
                }
                
                if ( delayTime == 0 ) {
                    delayTime = 1;
                }
            }
        }
        else if ( comboTimeUnit.getSelectedItem().equals(CommonStr.Hour_text) ) {
            // A value above 720 is divided by 60 whatever the previous unit, so 2880 becomes 48. A
            // result of 0 is raised to 1 even when no conversion happened.
            maxVal = 12 * 60;
            if ( delayTime > maxVal ) {
                delayTime = delayTime / 60;
            }
            if ( delayTime == 0 ) {
                delayTime = 1;
            }
        }
        else {
            // Switching to minutes keeps the number and only caps it at 43200.
            maxVal = MAX_DELAY_DELETE_MINS;
            if(delayTime > maxVal)
                delayTime = maxVal;
        }
        
        txtDelayDel.setMaxValue( new Integer (maxVal) );
        txtDelayDel.setValue( new Integer ( delayTime ) );
        prevTimeUnit = (String)comboTimeUnit.getSelectedItem(); 
    }
	
	/**
	 * Sets the local move spinner's limit for the new unit: 365 days, 8760 hours (365 × 24) or
	 * 525600 minutes, rescaling only a value above the new limit, the same way as setMaxDelayTime.
	 */
	protected void setMaxDelay4AutoMove() 
    {
        int maxVal = 0;
        int delayTime = ((Integer) txtDelayAutoMove.getValue()).intValue();
        if ( comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Day_text) ) {
            maxVal = 365;
            if ( delayTime > maxVal ) {
                if ( prevTMUnit4AutoMove.equals(CommonStr.Hour_text) ) {
                    delayTime = delayTime / 24;
                }
                else {
                    delayTime = delayTime / 60 / 24;
                }
                
                if ( delayTime == 0 ) {
                    delayTime = 1;
                }
            }
        }
        else if ( comboTMUnit4AutoMove.getSelectedItem().equals(CommonStr.Hour_text) ) {
            // Above 8760, the value is divided by 60, so 10080 becomes 168; 0 is raised to 1.
            maxVal = 365 * 24;
            if ( delayTime > maxVal ) {
                delayTime = delayTime / 60;
            }
            if ( delayTime == 0 ) {
                delayTime = 1;
            }
        }
        else {
            maxVal = MAX_AUTOMOVE_DELAY_DELETE_MINS;
            if(delayTime > maxVal)
                delayTime = maxVal;
        }
        
        txtDelayAutoMove.setMaxValue( new Integer (maxVal) );
        txtDelayAutoMove.setValue( new Integer ( delayTime ) );
        // Recorded last so the next unit change can tell whether the spinner held hours or
        // minutes.
        prevTMUnit4AutoMove = (String)comboTMUnit4AutoMove.getSelectedItem(); 
    }
	
	@Override
	public String contextHelpURL() 
	{
		// Joins the global help directory, the library help file and a fixed anchor.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile +
			   "#1084578";
	}

    /**
     * Non-null only for local archiving with encryption in effect; the selected key's name is
     * used, or the default key name when no key is selected.
     */
    public String getExportKeyName()
    {
        return getAutoArchiveEnabled() && rbtnArchive.isSelected() && isEncryptionEnabled() ? 
        		(getEncryptionKey()!=null ? getEncryptionKey().keyName : getDefaultKeyName()) : null;
    }
    
    ///////////////////////////////////////////////////////////////////////
    //export data encryption function
    ///////////////////////////////////////////////////////////////////////
    DataEncryptionOption m_dataOption = null;

    /**
     * The wrappers with a null check return false until refreshData has created m_dataOption. The
     * others call it directly and need it to exist.
     */
    public boolean supportTapeEncryption() {
    	return m_dataOption != null && m_dataOption.supportTapeEncryption();
    }
    
    /**
     * Sets the encryption checkbox in refreshData whenever keys are available.
     */
    public boolean getDefaultEncryptDataOption(Dialog parentDlg) {
    	return m_dataOption != null && m_dataOption.getDefaultDataOption(parentDlg);
    }
    
    /**
     * Called from setAutoArchiveFromXML with the stored key state.
     */
    public void setDefaultExportKeyInfo(boolean isEnabled, String keyName) {
    	m_dataOption.setDefaultKeyInfo(isEnabled, keyName);
    }
    
    public String getDefaultKeyName() {
    	return m_dataOption.getDefaultKeyName();
    }
    
    public Vector<String> getKeyNames(Dialog parentDlg) {
    	return m_dataOption.getKeyNames(parentDlg);
    }
    
    public boolean setExportKeyInfo(Dialog parentDlg, boolean encryptData, String keyName) {
    	return m_dataOption.setKeyInfo(parentDlg, encryptData, keyName);
    }
    
    /**
     * Both change queries return false when the encryption controls were never set up.
     */
    public boolean isOptionChanged() {
    	return m_dataOption != null && m_dataOption.isOptionChanged();
    }
    
    public boolean isKeyChanged() {
    	return m_dataOption != null && m_dataOption.isKeyChanged();
    }
    
    /**
     * Reads the option state held by m_dataOption rather than chkboxEncryptData, and requires
     * auto-archive with the local method.
     */
    public boolean isEncryptionEnabled() {
    	return getAutoArchiveEnabled() && isLocalEnabled() && m_dataOption != null && m_dataOption.isOptionEnabled();
    }
    
    /**
     * Returns the key m_dataOption holds as selected; getExportKeyName uses the default key name
     * when this is null.
     */
    public ISKey getEncryptionKey() {
    	return m_dataOption.getSelectedKey();
    }
    
    /**
     * Either license check passing is enough, and both run without their own dialogs; displayErr
     * controls only the generic no-license message shown when both fail.
     */
    private boolean hasReplLicense(GuiSANBridge guisb, boolean displayErr) {
    	if( guisb == null )
    		return false;
    	
		if( !guisb.checkLicense( 2, false, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title  ) &&
			!guisb.checkLicense3( 50, false, Global.frame, XmlNodeStr.GuiVirtualDev_title, false ) ) {
			if( displayErr )
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.STR_ERR_MC_NO_LICENSE, 
						XmlNodeStr.GuiVirtualDev_title, 
		                JOptionPane.ERROR_MESSAGE);
			return false;
		}
    	return true;
    }
    
}
