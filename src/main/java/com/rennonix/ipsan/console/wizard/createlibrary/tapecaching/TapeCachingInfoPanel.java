/*
 * Wizard page that edits the tape caching policy through an enable checkbox above a tabbed pane
 * with a trigger tab and a reclamation tab. The page and both sub-panels work on one shared
 * TapeCachingData. The device constructor loads it from that device's XML, while init swaps in the
 * wizard data source's instance and rebuilds the tabs so the sub-panels point at it too. Checkbox
 * clicks write the enable flag into the shared data and enable or disable the sub-panels. updateDB
 * has the sub-panels push their edits into the data, then writes it to the device XML.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.VirtualLibraryDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TapeCachingInfoPanel extends ActionPanel implements ActionListener {
	static final int DEFAULT_MARGIN = 15;

    /**
     * Set only in init; until then refreshData skips the superclass refresh.
     */
    public VirtualLibraryDataSource m_dataSource = null;
    XVirtualDev m_xvd = null;
    
	// Trace flag for development and debugging only.
	public static boolean DebugRPC = false;
	
	/**
	 * The device constructor replaces this with the bridge found from the device's GUI node
	 * whenever a device is given.
	 */
	GuiSANBridge m_guisb = null;
	JDialog parentDlg = null;
	IPStorServerList m_IPStorServerList = null;

	GuiSANBridge m_guisbTarget = null;
	XRemoteDataSet m_remoteDataSet = null;
	String m_strTargetServerIP = null;
    
    /**
     * Plain tab titles in tab order, kept so highlightedSelectedTab can restore them; its indices
     * must match tabbedPane's, which is why init clears both together.
     */
    Vector tabTitles = new Vector();
    private TriggerPanel triggerPanel;
	private ReclamationPanel reclamationPanel;

	JCheckBox chkboxEnableTapeCachingPolicy = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyCheckBoxEnabledTape);
	FSCheckBoxPanel panelEnableTapeCachingPolicy = new FSCheckBoxPanel(chkboxEnableTapeCachingPolicy);
	
	JTabbedPane tabbedPane = new JTabbedPane();
	
	public TapeCachingData tcd = new TapeCachingData();
	
	/**
	 * The sub-panels go first so the data holds their latest edits before copyToXML; with no
	 * device set, copyToXML returns without writing.
	 */
	public void updateDB()
	{
		triggerPanel.updateData();
		reclamationPanel.updateData();
		tcd.copyToXML(m_xvd);
	}
	public TapeCachingInfoPanel( GuiSANBridge guisb ) {
		if(guisb == null) return;
		m_guisb = guisb;
		setPanelDefault();
		initPanel();		
	}	
	public TapeCachingInfoPanel( XVirtualDev xvtl, JDialog parengDlg, GuiSANBridge a_guisb) {
		setPanelDefault();
		parentDlg = parengDlg;
		m_guisb = a_guisb;
		m_xvd = xvtl;
		if( null != m_xvd ) {
			m_guisb = GuiUtil.getGuiSANBridge( (GuiNode)m_xvd.getUserObject() );
		}	
		// A fresh instance is loaded from the device before initPanel, so the sub-panels are built
		// on loaded values.
		tcd = new TapeCachingData();
		tcd.initByXML( m_xvd );
		initPanel();
		refreshData(false);
		setComponentsEnabled();
	}
	
	public TapeCachingInfoPanel() {
		setPanelDefault();
		initPanel();
		refreshData(false);
	}
	
	public TapeCachingInfoPanel( JDialog dialog ) {
		parentDlg = dialog;
		setPanelDefault();
		// m_xvd is still null at this point, so this call returns at once without touching the
		// data.
		setTapeCachingPolicyFromXML();
		initPanel();
		refreshData(false);
	}
	
	public void buildEnableTapeCachingPolicyPanel() {
		JPanel content = panelEnableTapeCachingPolicy.getContentPane();
		content.setLayout(new GridBagLayout());
	    chkboxEnableTapeCachingPolicy.setForeground( getTagColor() );
	    chkboxEnableTapeCachingPolicy.setFont( getTagFont() );   

		// The sub-panels keep the tcd reference they are given here, so swapping tcd later also
		// requires rebuilding them, as init does.
		triggerPanel = new TriggerPanel(m_xvd, parentDlg, tcd, m_guisb);
		triggerPanel.setBorder(new EmptyBorder(new Insets(4, 4, 0, 4)));
		tabbedPane.add(CreateLibraryWizardStr.TapeCachingPolicyTabDataMigrationTriggers, triggerPanel);
		tabTitles.add(CreateLibraryWizardStr.TapeCachingPolicyTabDataMigrationTriggers);
		
		
		reclamationPanel = new ReclamationPanel(m_xvd, parentDlg, tcd);
		tabbedPane.add(CreateLibraryWizardStr.TapeCachingPolicyTabReclamation, reclamationPanel);
		reclamationPanel.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		tabTitles.add(CreateLibraryWizardStr.TapeCachingPolicyTabReclamation);
		
		tabbedPane.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
		
		tabbedPane.addChangeListener(new ChangeListener() {				
			public void stateChanged(ChangeEvent arg0) {
				highlightedSelectedTab();
			}
		});
		
		panelEnableTapeCachingPolicy.getContentPane().add(tabbedPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));

		highlightedSelectedTab();
	}
	
	/**
	 * Every unselected tab gets its plain title back, and the selected one is bolded through an
	 * HTML title when it is a TapeCachingPanel.
	 */
	public void highlightedSelectedTab(){
		int sel = tabbedPane.getSelectedIndex();
		for(int i=0;i<tabTitles.size();i++){
			if(i != sel){
				tabbedPane.setTitleAt(i, (String) tabTitles.get(i));
			}
		}
		Component comp = tabbedPane.getComponentAt(sel);
		if( comp instanceof TapeCachingPanel  ){
			tabbedPane.setTitleAt(sel, "<html><center><b>" + tabTitles.get(sel) 
					+ "</b>");
		}
	}
	
	/**
	 * Called from initPanel only; init rebuilds the tabs without calling it, so the checkbox keeps
	 * a single listener.
	 */
	public void initAction() {
		chkboxEnableTapeCachingPolicy.addActionListener(this);
	}
	
	public void initPanel() {
		int row = 0;
		buildEnableTapeCachingPolicyPanel();
		add( panelEnableTapeCachingPolicy,
				new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.BOTH, 
						new Insets(4,4,4,4), 0, 0) );
		row ++;
		// row is raised twice, so the spacer lands in row 2 and row 1 stays empty.
		Util.addSpaces( this, ++row, 0, 1 );
	    
		// Loads from the device XML and refreshes the sub-panels when a device is set; otherwise
		// nothing happens.
		setTapeCachingPolicyFromXML();
	    
	    setComponentsEnabled();
		revalidate();
	    setVisible(true);
	    
	    initAction();
	}
	public void refreshData(boolean bBackward){
		if( null != m_dataSource ) {
			super.refreshData(bBackward);			
		}
	}
	
	public boolean hasHeader() {
		return true;
	}

	public String getName() { return "TapeCachingPolicyInfoPanel"; }
    public String goBack() { return "AutoArchiveInfoPanel";}
    /**
     * Returning null keeps the wizard on this page; since validateData always returns true, it
     * always moves to InputLibInfoPanel.
     */
    public String goNext() { 
    	if(updateDataSource())
    		return "InputLibInfoPanel";
    	return null;
    }
    public String getText4Back() { return WizardBaseStr.btnBack_text; }
    public String getText4Next() { return WizardBaseStr.btnNext_text; }
    public String getText4Final() { return WizardBaseStr.btnCancel_text; }
    public String getIconName() { return "";}
    
	public boolean validateData(JDialog parentDlg) {
		// All fields have default values which are valid
		return true;
	}
	public boolean updateDataSource() {
		if( !validateData(m_controller.getWizardDialog()) ) {
			return false;
		}	
		return true;
	}

	/**
	 * The checkbox follows the data rather than the reverse, so a change made directly to tcd
	 * shows up here.
	 */
	public void setComponentsEnabled() {
		enableTapeCachingPolicy(tcd.isTapeCachingEnable());
		chkboxEnableTapeCachingPolicy.setSelected(tcd.isTapeCachingEnable());
		triggerPanel.setComponentsEnabled();
		reclamationPanel.setComponentsEnabled();
	}
    public String getHeading() {return CommonWizardStr.lblInputTapeCachingPolicy_text;}
	public String getSubHeading() {
		return "";
	}
	
	public boolean getTapeCachingPolicyEnabled(){
		return chkboxEnableTapeCachingPolicy.isSelected();
	}

	public void init(WizardController wizardController) {
		    super.init(wizardController);
		    // Assumes the controller's data source is a VirtualLibraryDataSource.
		    m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
		    tcd = m_dataSource.tcd;
		    // The sub-panels are rebuilt so that they share the data source's instance too.
		    panelEnableTapeCachingPolicy.getContentPane().removeAll();
		    tabbedPane = new JTabbedPane();
		    tabTitles.clear();
		    buildEnableTapeCachingPolicyPanel();
		    setTapeCachingFromDataSource();
		    setComponentsEnabled();
		    revalidate();
	}

	
	void enableTapeCachingPolicy(boolean en) {
		Util.enableChild(triggerPanel, en);
		Util.enableChild(reclamationPanel, en);
	}
	
	private void setTapeCachingFromDataSource() {
		triggerPanel.setTapeCachingFromDataSource();
		reclamationPanel.setTapeCachingFromDataSource();
	}	
	
	public void setTapeCachingPolicyFromXML() {
		if(null == m_xvd) { return; }        
		tcd.initByXML(m_xvd);     
		setTapeCachingFromDataSource();
	}
	
	/**
	 * The flag is stored before setComponentsEnabled, which reads it back; events from any other
	 * source only refresh the enabled state.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source==chkboxEnableTapeCachingPolicy){
			enableTapeCachingPolicy(chkboxEnableTapeCachingPolicy.isSelected());
			tcd.setTapeCachingEnable(chkboxEnableTapeCachingPolicy.isSelected());
		}
		setComponentsEnabled();
	}
	
	/**
	 * With caching enabled, only the trigger panel decides; the reclamation panel is not
	 * consulted.
	 */
	public boolean canContinue(){
		if(!chkboxEnableTapeCachingPolicy.isSelected())
			return true;
		return triggerPanel.canContinue();
	}
	
}
