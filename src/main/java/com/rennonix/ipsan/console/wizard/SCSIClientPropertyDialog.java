package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.addclient.AddClientDataSource;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.SetSCSIPropertyPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Set SCSI mapping property dialog.
 *
 */
public class SCSIClientPropertyDialog extends JDialog {

	public static final int DEFAULT_WIDTH = 540;
	public static final int DEFAULT_HEIGHT = 420;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;
	static final int DEFAULT_HEADING_HEIGHT = 58;
	static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 2 * PANEL_MARGIN;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 262;

	// Panel Controls
	ImageIcon iconClient = WizardUtil.getWizardIcon("tree_san_client.gif");
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	ActionHeaderPanel panelHeading = null;
	JTabbedPane SCSIClientPropertyTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	// variables
	SetSCSIClientPropertyPanel m_setSCSIPropertyPanel = null;
	private Frame m_parentFrame = null;
	GuiSANClient m_guisc = null;
	GuiSANBridge m_guisb = null; // m_guisc's parent
	XFibreChannelProperties m_xfcp = new XFibreChannelProperties();

	ClientWWPNPort m_clientWWPNPorts[] = null;
	Vector m_targetSCSIList = new Vector();
	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 * @param guisc
	 */
	public SCSIClientPropertyDialog(Frame parentFrame, GuiSANClient guisc) {
		super(parentFrame);
		this.m_parentFrame = parentFrame;
		this.m_guisc = guisc;
		this.m_guisb = GuiUtil.getGuiSANBridge(guisc);
		// m_xfcp is a separate object filled from the client's properties. Edits go into it, and
		// it is handed back to the client only when OK saves.
		XmlUtil.copyFibreChannelProperties(this.m_guisc.xsc
				.getFibreChannelProperties(), m_xfcp);
		// Must run after m_guisb and m_xfcp are set. Building the property panel already loads the
		// WWPN list through m_guisb and reads the maps from m_xfcp.
		initDialog();
	}

	/**
	 *  Initialize components
	 * 
	 */
	void initDialog() {
		setModal(true);
		setResizable(true);
		setTitle(AddClientStr.SCSIClientPropertyDialog_title);
		// Closing the window must go through OptWindow and exitDialog, so the default close action
		// is switched off.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);
		panelHeading = new ActionHeaderPanel("", "", "", new Dimension(
				DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
		getContentPane().add("North", panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());

		SCSIClientPropertyTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4,
				4, 4)));
		getContentPane().add("Center", SCSIClientPropertyTabbedPane);

		// Add Action panel
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		panelActions.setBounds(PANEL_MARGIN, SCSIClientPropertyTabbedPane
				.getHeight()
				+ PANEL_MARGIN, 510,
				DEFAULT_BTN_PANEL_HEIGHT);
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk
				.setMnemonic((int) CommonWizardStr.SCSIClientPropertyDialog_Mnemonic_btnOk
						.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 0, 10, 0), 54, 6));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel
				.setMnemonic((int) CommonWizardStr.SCSIClientPropertyDialog_Mnemonic_btnCancel
						.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 9, 10, 0), 44, 6));

		// The panel constructor contacts the server, and it can show an error dialog before this
		// dialog is visible.
		m_setSCSIPropertyPanel = new SetSCSIClientPropertyPanel();
		SCSIClientPropertyTabbedPane.add(
				AddClientStr.SCSIClientProperty_tab_text,
				m_setSCSIPropertyPanel);

		// add action listener for window and Ok and Cancel buttons
		SCSIClientPropertyDialog.OptWindow optWindow = new SCSIClientPropertyDialog.OptWindow();
		addWindowListener(optWindow);
		SCSIClientPropertyDialog.OptAction optAction = new SCSIClientPropertyDialog.OptAction();
		btnCancel.addActionListener(optAction);
		btnOk.addActionListener(optAction);
		getRootPane().setDefaultButton(btnOk);

		// The dialog is packed first and then enlarged to at least 540 x 420. For example, a
		// packed size of 500 x 450 becomes 540 x 450.
		pack();

		// adjust window size, set onto normal when size is too small
		if ((getHeight() < DEFAULT_HEIGHT) || (getWidth() < DEFAULT_WIDTH)) {
			int h = getHeight();
			int w = getWidth();
			if (h < DEFAULT_HEIGHT) {
				h = DEFAULT_HEIGHT;
			}
			if (w < DEFAULT_WIDTH) {
				w = DEFAULT_WIDTH;
			}
			setSize(w, h);
		}
		// Cancel is the default result. Only the OK path overwrites it, so closing, Cancel or a
		// stale configuration all report OP_CANCELED.
		Global.lastOperation = Global.OP_CANCELED;
	}

	/**
	 *  display SCSIClientPropertyDialog
	 * 
	 */
	public void show() {
		// With no client nothing is shown and Global.lastOperation stays OP_CANCELED.
		if (m_guisc == null) {
			return;
		}
		// The panel is re-initialized on every show, before centering.
		m_setSCSIPropertyPanel.initPanel();
		Util.centerWindow(this.m_parentFrame, this);
		super.show();
	}

	/**
	 * Closing action listener class
	 * 
	 *
	 */
	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == SCSIClientPropertyDialog.this) {
				SCSIClientPropertyDialog_windowClosing(event);
			}
		}
	}

	/**
	 * overwritten closing function
	 * 
	 * @param WindowEvent
	 */
	void SCSIClientPropertyDialog_windowClosing(WindowEvent event) {
		// Any exception while closing is ignored, so the window-close event always finishes.
		try {
			exitDialog();
		} catch (Exception exception) {
		}
	}

	/**
	 * Button pressed action listener class
	 * 
	 *
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel) {
				btnCancel_actionPerformed(event);
			} else if (object == btnOk) {
				btnOk_actionPerformed(event);
			}

		}
	}

	/**
	 * Call exit dialog when Cancel button pressed
	 * 
	 * @param event
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		exitDialog();
	}

	/**
	 * Save SCSI property to system when OK button pressed
	 * 
	 * @param event
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		// If the server configuration changed since the dialog opened, the dialog closes without
		// saving.
		if (m_guisb.isConfigChanged(this)) {
			exitDialog();
			return;
		}
		// A null from goNext means validation failed. The dialog stays open and nothing is saved.
		if (m_setSCSIPropertyPanel.goNext() == null) {
			return; // parameter check failed;
		}
		if (saveSCSIClientProperties()) {
			Global.lastOperation = Global.OP_SUCCEEDED;
		} else {
			Global.lastOperation = Global.OP_FAILED;
		}
		// The dialog closes whether the save succeeded or not. The outcome is only in
		// Global.lastOperation.
		endDialog();
	}

	/**
	 *  end dialog safely
	 * 
	 */
	void exitDialog() {
		try {
			endDialog();
		} catch (Exception exception) {
		}
	}

	/**
	 * end dialog physically
	 *   
	 */
	void endDialog() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 *  Function will return a string that will be shown on the header panel
	 * @return String
	 */
	String getHeading() {
		return AddClientStr.SCSIClientPropertyHeading_text;
	}

	/**
	 * Function will return a string that will be shown on the subHeading panel
	 * 
	 * @return
	 */
	String getSubHeading() {
		return " ";
	}

	/**
	 * Save SCSI maps property inside a server transaction.
	 * 
	 * @return true if saved successfully
	 */
	private boolean saveSCSIClientProperties() {
		// When no transaction could be started, nothing is saved and endTransaction is not called.
		int ret = m_guisb.beginTransaction(0, true, this,
				AddClientStr.SCSIClientPropertyDialog_title);
		if (ret != 0) {
			return false;
		}

		ret = m_setSCSIPropertyPanel.saveSCSIProperties();

		if (ret != 0) {
			JOptionPane.showMessageDialog(this,
					AddClientStr.UpdateSCSIProperties_Error_text + "\n"
							+ IPStorError.getRPCError(ret), getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
		// Runs after any error message, whether the save succeeded or failed, so a started
		// transaction is always ended.
		m_guisb.endTransaction();
		return (ret == 0);
	}

	/**
	 * Load Client WWPN List from server;
	 * If reload is true, loading is performed regardless of whether list has been loaded or not.
	 * 
	 * @param bReload True to force reloading;
	 * @return  0 for OK; RPC error code, or 1083 when the list could not be loaded.
	 */
	protected int loadFCWWPNListFromServer(boolean bReload) {
		// Reuses a list that is already loaded unless bReload is true.
		if (!bReload && (m_clientWWPNPorts != null)) {
			return 0; // already loaded
		}
		
		// Remote mode asks the server over RPC. Local mode derives the ports from the working copy
		// m_xfcp.
		if (Global.isRemoteXML) { // remote mode
			GetClientWWPNsRes res = GuiUtil
					.GetClientWWPNsRPC(m_guisb);

			if ((res != null) && (res.msgCode == 0)) {
				m_clientWWPNPorts = res.ports;
				return 0;
			} else {
				// A missing response is reported as 1083, the same code the local branch uses.
				return (res == null) ? 1083
						: res.msgCode;
			}
		} else { // local
			m_clientWWPNPorts = AddClientDataSource
					.loadLocalClientWWPNs(m_xfcp);
			if (m_clientWWPNPorts != null) {
				return 0;
			} else {
				return 1083;
			}
		}
	}

	/**
	 * An inner class derived from SetSCSIPropertyPanel.
	 * it implements many abstract and helper functions for SCSI mapping
	 * for an existing client
	 *  
	 *
	 */
	class SetSCSIClientPropertyPanel extends SetSCSIPropertyPanel {
		/**
		 * Each element is a two-element Vector: initiator WWPN at index 0, target WWPN at index 1.
		 */
		public Vector m_scsiMapList = new Vector();

		/**
		 * Consturctor
		 * It loads client wwpn list from server
		 * It intializes scsi maps, from xwwppairlist
		 *
		 */
		public SetSCSIClientPropertyPanel() {
			super(false);
			// Forces a fresh load, then builds the map list from m_xfcp.
			loadClientWWPNList(true);
			initSCSIMapList();
		}

		@Override
		public Dialog getParentDialog() {
			return SCSIClientPropertyDialog.this;
		}

		/**
		 * init current scism maps in the xfc properties
		 * 
		 */
		private void initSCSIMapList() {
			XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
			if (wwpnPairList == null) {
				return;
			}

			Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();
			while (enumwwpns.hasMoreElements()) {
				XWWPNPair wwpnPair = (XWWPNPair) enumwwpns.nextElement();
				// Null pairs are skipped, so the list can be shorter than the pair list.
				if (wwpnPair != null) {
					Vector entry = new Vector();
					entry.add(wwpnPair.getInitiatorWWPN());
					entry.add(wwpnPair.getTargetWWPN());
					m_scsiMapList.add(entry);
				}
			}
		}

		@Override
		public Vector getSCSIMaps() {
			return SANResourceUtil.getSCSIMaps(m_scsiMapList);
		}

		@Override
		public Vector getSCSIMap(int index) {
			// An out-of-range index gives null instead of an exception.
			if ((index < 0) || (index >= m_scsiMapList.size())) {
				return null;
			}
			return ((Vector) m_scsiMapList.elementAt(index));
		}

		@Override
		public boolean deleteSCSIMap(int index) {
			// An out-of-range index is ignored and reported as false.
			if ((index < 0) || (index >= m_scsiMapList.size())) {
				return false;
			}
			m_scsiMapList.removeElementAt(index);
			return true;
		}

		@Override
		public boolean addNewSCSIMap(Vector scsiMap) {
			// There is no duplicate or format check, so this always returns true.
			m_scsiMapList.add(scsiMap);
			return true;
		}

		/**
		 * Function will return a list of target SCSI
		 * which are available to be mapped to an initiator
		 * 
		 * @return a vector containing strings of target SCSI
		 */
		@Override
		public Vector getAvailTargetSCSI() {
			return SANResourceUtil.getAvailTargetSCSI(m_guisb.xsb,
					m_targetSCSIList, m_guisc.xsc.getName(), m_scsiMapList);
		}

		/**
		 * Function will return a list of initiator SCSI (wwpn port names)
		 * which are available to be mapped to a target
		 * 
		 * @return a vector containing string of client WWPNs
		 */
		@Override
		public Vector getAvailInitiatorSCSI() {
			return SANResourceUtil.getAvailInitiatorSCSI(m_guisb.xsb,
					m_clientWWPNPorts, m_guisc.xsc.getName(), m_scsiMapList);
		}

		@Override
		public boolean isSCSIMapAssignedToDevice(String wwpnStr) {
			return SANResourceUtil
					.isWWPNAssignedToThisClient(wwpnStr, m_guisc.xsc);
		}

		@Override
		public boolean isInitiatorAssignedToClient(String initiatorWWPN) {
			return SANResourceUtil.isWWPNAssignedToClient(m_guisb.xsb,
					m_guisc.xsc.getName(), m_scsiMapList, initiatorWWPN, null);
		}

		@Override
		public boolean loadClientWWPNList(boolean bReload) {
			// The target list is refreshed on every call, even when the cached WWPN list is
			// reused.
			SANResourceUtil.loadTargetSCSI(m_guisb.xsb, m_targetSCSIList);
			if ((m_clientWWPNPorts != null) && !bReload) {
				return true; // already loaded and not reload specified
			}
			int ret = loadFCWWPNListFromServer(bReload);
			// On failure the user sees an error, and the port array may stay unset.
			if (ret != 0) {
				// show an error dialog.
				JOptionPane.showMessageDialog(SCSIClientPropertyDialog.this,
						AddClientStr.loadFCWWPNList_Error_text
								+ SANResourceUtil.getFCWWPNLoadErrorMsg(ret),
						SCSIClientPropertyDialog.this.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			return (ret == 0);
		}

		/**
		 * Function will save WWPN map list to server
		 * 
		 * @return 0 for OK; otherwise an error code
		 */
		protected int saveSCSIProperties() {
			// save to fibre channel properties
			m_xfcp.setWWPNPairList(SANResourceUtil
					.getSCSIMapList(m_scsiMapList));

			// save to xclient
			m_guisc.xsc.setFibreChannelProperties(m_xfcp);

			// m_xfcp and the client object already hold the new map list before the server call. A
			// nonzero result does not restore the previous maps.
			return m_guisc.setSCSIProperties();
		}

		@Override
		public ImageIcon getClientIcon() {
			return iconClient;
		}
	} // SetSCSIClientPropertyPanel Class
}
