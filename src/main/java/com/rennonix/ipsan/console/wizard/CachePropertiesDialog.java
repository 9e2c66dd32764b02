/*
 * Shows a modal dialog for viewing and changing the cache settings of a virtual device, NAS device
 * or snapshot group. The constructor first checks the selected node with init, which finds the
 * cache source, its cache resource and the owning SAN bridge. It then loads the current threshold,
 * inactivity, command count and skip-duplicates values over RPC with getCacheProperties, and only
 * after that builds the UI in initDialog. Those four fields seed SetCachePropertiesPanel; on OK
 * they are read back from the panel by updateCacheProperties and sent by saveCacheProperties.
 * Global.lastOperation records the outcome: canceled by default, and succeeded or failed after OK.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createcache.SetCachePropertiesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class CachePropertiesDialog extends FSJDialog {

	final static int DEFAULT_WIDTH = 580;
	final static int DEFAULT_HEIGHT = 420;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int PANEL_MARGIN = 10;
	final static int TEXTFIELD_WIDTH = 50;
	final static int NUMERICFIELD_WIDTH = 20;
	final static int DEFAULT_TAB_PANEL_WIDTH = 560;
	final static int DEFAULT_TAB_PANEL_HEIGHT = 320;
	
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    
    JTabbedPane CachePropertiesTabbedPane = new JTabbedPane();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    //------panels
    SetCachePropertiesPanel m_setCachePropertiesPanel = null;
    
    Frame		 m_owner = null;
    GuiSANBridge m_guisb = null;
    GuiNode		 m_guiParent = null;
    ICacheSource m_xSource = null;
    XVirtualDev	 m_xvdCache =  null;
    String m_strTitle = CacheResourceStr.CachePropertiesDialog_title;
    
    /**
     * Cache settings shared by the load RPC, the panel and the save RPC; they hold the server
     * values until OK copies the panel's edits over them.
     */
    int m_threshold = 0;
    int m_inactivity = 0;
    int m_cmdCount = 0;
    boolean m_skipDup = false;
    
    /**
     * Resource type set by init and used only to pick the icon shown in the panel.
     */
    int m_resourceType = 0;

    // Constructor
    public CachePropertiesDialog(Frame owner, GuiNode guiParent) {
	super(owner, CacheResourceStr.CachePropertiesDialog_title);
	m_owner = owner;
	if (!init(guiParent)) {
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CacheResourceStr.InvalidVirtualDev_text, m_strTitle, JOptionPane.ERROR_MESSAGE);		
	    return;
	}
	if(!getCacheProperties(owner))
	    return;
	initDialog();
    }
    
    void initDialog() {
	setModal(true);
	setResizable(true);	
	// A title-bar close is routed through OptWindow to exitDialog, so it behaves like Cancel.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	getContentPane().setLayout(new BorderLayout());		
	setVisible(false);
	
	CachePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        getContentPane().add("Center", CachePropertiesTabbedPane);
		
	panelActions.setLayout(new java.awt.GridBagLayout());
	panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
	panelActions.setBounds(PANEL_MARGIN, CachePropertiesTabbedPane.getHeight() + PANEL_MARGIN, DEFAULT_WIDTH - 30, DEFAULT_BTN_PANEL_HEIGHT);
	getContentPane().add("South", panelActions);

	btnOk.setBorder(bevelBorderRaised);
	btnOk.setText(CommonStr.btnOk_text);
	// The mnemonic is the first character of the localized string.
	btnOk.setMnemonic(CommonWizardStr.CachePropertiesDialog_Mnemonic_btnOk.charAt(0));
	panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

	btnCancel.setBorder(bevelBorderRaised);
	btnCancel.setText(CommonStr.btnCancel_text);
	btnCancel.setMnemonic(CommonWizardStr.CachePropertiesDialog_Mnemonic_btnCancel.charAt(0));
	panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));
	
	// The panel is seeded with the values loaded by getCacheProperties, which the constructor runs
	// before this method.
	m_setCachePropertiesPanel = new SetCachePropertiesPanel(m_threshold, m_inactivity, m_cmdCount, m_skipDup,
		false, this);
	m_setCachePropertiesPanel.setResourceInfo(getResourceDesc());
	m_setCachePropertiesPanel.setResourceIcon(getResourceIcon());
	CachePropertiesTabbedPane.add(CacheResourceStr.CacheProperties_tab_text
		, m_setCachePropertiesPanel);

	// When the server reports a cache properties generation below 2, the skip-duplicates control
	// is hidden; this includes 0 when the bridge or its xsb is missing. The loaded m_skipDup is
	// still sent back unchanged on save.
	if(this.getCachePropertiesGeneration() < 2)
		m_setCachePropertiesPanel.setSkipDupvisible(false);
	
	//add the listeners
	OptWindow aOptWindow = new OptWindow();
	this.addWindowListener(aOptWindow);
	OptAction lOptAction = new OptAction();
	btnCancel.addActionListener(lOptAction);
	btnOk.addActionListener(lOptAction);
        
	// Pressing Enter triggers OK.
	getRootPane().setDefaultButton(btnOk);
               
	// Packs to the preferred size, then enforces a minimum of 580x420; for example, a packed
	// 500x450 dialog becomes 580x450.
	pack();
	if(this.getHeight() < DEFAULT_HEIGHT || this.getWidth() < DEFAULT_WIDTH) {
		int h = this.getHeight();
		int w = this.getWidth();
		
		if(h < DEFAULT_HEIGHT)
			h = DEFAULT_HEIGHT;

		if(w < DEFAULT_WIDTH)
			w = DEFAULT_WIDTH;

		this.setSize(w,h);
	}
	
	// Default outcome; only the OK path overwrites it, so Cancel or closing the window reports
	// OP_CANCELED.
	Global.lastOperation = Global.OP_CANCELED ;
    }
    
    
    /**
     * Displays only when init and getCacheProperties both succeeded; otherwise the call does
     * nothing.
     */
    public void show() {
	if(m_guiParent != null && m_guisb != null && m_xSource != null && m_xvdCache != null) {
	    Util.centerWindow(m_owner, this);
	    super.show();
	}
    }
    
    class OptWindow extends WindowAdapter {
	
	public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == CachePropertiesDialog.this)
        	CacheProperties_windowClosing(event);
	}
    }

    /**
     * Any exception raised while closing is discarded.
     */
    void CacheProperties_windowClosing(WindowEvent event) {
        try {
        	exitDialog();
        } catch(Exception ex) { }
    }

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnCancel)
        	btnCancel_actionPerformed(event);
            else if (object == btnOk)
        	btnOk_actionPerformed(event);
        }
    }

    void btnCancel_actionPerformed(ActionEvent event) {
	exitDialog();
    }

    void btnOk_actionPerformed(ActionEvent event) {
	// If the bridge reports a changed configuration, the dialog closes without saving and
	// lastOperation stays OP_CANCELED.
	if(m_guisb.isConfigChanged(this)){
	    exitDialog();
	    return;
	}
	
	// On a null from goNext, the dialog stays open and nothing is saved.
	if(m_setCachePropertiesPanel.goNext() == null) {
	    return;
	}
	// Must run before the save, which sends the fields rather than reading the panel.
	updateCacheProperties();
	Global.lastOperation = (saveCacheProperties()) ? Global.OP_SUCCEEDED : Global.OP_FAILED ;
	endDialog();
    }
    
    void exitDialog() {
	try {
	    endDialog();
	} catch(Exception ex) { }
    }
    
    void endDialog() {
	setVisible(false);
	dispose();
    }

    /**
     * Accepts only virtual device, NAS device or snapshot group nodes whose XML node has caching
     * enabled, a cache property, a cache resource and a SAN bridge that can be found. It returns
     * false at the first check that fails.
     */
    private boolean init(GuiNode guiParent) {
	if( (guiParent instanceof GuiVirtualDev) || (guiParent instanceof GuiNASDevice)
		|| (guiParent instanceof GuiSnapshotGroup)) {
	    m_guiParent = guiParent;
	} else {
	    return false;
	}
	
	m_xSource = (ICacheSource)m_guiParent.getXNode();
	if(m_xSource == null)
	    return false;

	// Has to have cache resource
	if(m_xSource.isCacheEnabled() == false || m_xSource.getCacheProperty() == null)
	    return false;
	
	m_xvdCache = m_xSource.getCacheResource();
	if( m_xvdCache == null)
	    return false;

	// Get SANBridge from the parent node
	m_guisb = GuiUtil.getGuiSANBridge(m_guiParent);
	if(m_guisb == null)
	    return false;

	// A virtual device carries its resource type directly; any other source is treated as a
	// snapshot group, and its group type is converted.
	if(m_xSource instanceof XVirtualDev) {
	    m_resourceType = ((XVirtualDev)m_xSource).getType();
	} else { //XSnapshotGroup
	    XSnapshotGroup xsgSource = (XSnapshotGroup)m_xSource;
	    m_resourceType = XSnapshotGroup.groupTypeToResourceType(((XSnapshotGroup)m_xSource).getType());
	}
	
	return true;
    }
    
    // Call RPC
    private boolean saveCacheProperties() {
	// Skip-duplicates goes over the wire as 1 or 0. A nonzero return code is shown with its RPC
	// error text and reported as failure.
	int ret = RPC.call.setCacheParameters(m_guisb, m_xvdCache.getID(), m_threshold, m_inactivity, m_cmdCount, (m_skipDup  ? 1 : 0));
	if(ret != 0)
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow()
		    , CacheResourceStr.SetCachePropertiesError_text + "\n" + IPStorError.getRPCError(ret)
		    , m_strTitle, JOptionPane.ERROR_MESSAGE);

	return ret == 0;
    }
    
    // Call RPC
    private boolean getCacheProperties(Frame parentFrame) {
	GetCacheParameters2Res m_cacheParams = null;
	// A null result means no compatible cache-parameter RPC was available. Clearing m_xvdCache on
	// either failure path turns show() into a no-op.
	m_cacheParams = GuiUtil.GetCompatibleCacheParametersRPC(m_guisb, m_xvdCache.getID());
	if(m_cacheParams == null) {
	    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CacheResourceStr.CachePropertiesNotSupported_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
	    m_xvdCache = null;
	    return false;
	}
	if (m_cacheParams.msgCode != 0) {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CacheResourceStr.GetCachePropertiesError_text + "\n" + IPStorError.getRPCError(m_cacheParams.msgCode), m_strTitle, JOptionPane.ERROR_MESSAGE);		
		m_xvdCache = null;
		return false;		
	}

	m_threshold = m_cacheParams.aggressivePercent;
	m_inactivity = m_cacheParams.inactivityBeforeFlush;
	m_cmdCount = m_cacheParams.maxFlushCommands;	
	// Only the value 1 means true; any other code, for example 0 or 2, loads as false.
	m_skipDup = m_cacheParams.skipDups == 1;

	return true;
    }
    
    /**
     * Builds tab-separated arguments for formatMessage. For a virtual device these are its type,
     * name, size and cache size in MB; for a snapshot group, its name and cache size in MB; for
     * any other source, an empty string.
     */
    private String getResourceDesc() {
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	if(m_xSource instanceof XVirtualDev) {
	    XVirtualDev xvdSource = (XVirtualDev)m_xSource;
	    return Util.formatMessage(CacheResourceStr.CacheResourceInfo_text
		     , XmlUtil.getResourceTypeEx(xvdSource) + "\t" + xvdSource.getName() + "\t" + df.format(Util.toMB(xvdSource.getSize())) + "\t" + df.format(Util.toMB(m_xvdCache.getSize()))
		     , "\t");
	} else if(m_xSource instanceof XSnapshotGroup) {
	    XSnapshotGroup xsgSource = (XSnapshotGroup)m_xSource;
	    return Util.formatMessage(CacheResourceStr.GroupCacheResourceInfo_text
	    	, xsgSource.getName() + "\t"+ df.format(Util.toMB(m_xvdCache.getSize())),
		    "\t");
	} else {
	    return "";
	}
    }
    
    private ImageIcon getResourceIcon() {
	return SANResourceUtil.getResourceIcon(m_resourceType);
    }	
	
	/**
	 * Returns 0 when the bridge or its xsb is absent, which hides the skip-duplicates option.
	 */
	protected int getCachePropertiesGeneration() {
		return m_guisb != null && m_guisb.xsb != null ? m_guisb.xsb.getCachePropertiesGeneration() : 0;
	}
	
	private void updateCacheProperties() {
		m_threshold = m_setCachePropertiesPanel.getThreshold();
		m_inactivity = m_setCachePropertiesPanel.getInactivity();
		m_cmdCount = m_setCachePropertiesPanel.getCmdCount();
		m_skipDup = m_setCachePropertiesPanel.getSkipDup();
	}
}
