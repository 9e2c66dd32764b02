/*
 * Shows a modal dialog for editing one Fibre Channel device's LUN and its initiator/target WWPN
 * pairing, read from the device, its SAN bridge and its client's Fibre Channel properties. The
 * constructor builds the layout, fills the initiator table from the client's WWPN pairs, and fills
 * the target table from the bridge's targets, filtered by a batched name-server query. It then
 * selects the rows that match the stored pairing. The combo box and the initiator selection
 * rebuild the target list as the user goes. OK validates the LUN, confirms, writes LUN and pair
 * into the device node, and saves through a remote transaction or a local configuration save.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchRes;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SNSInfoList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Also listens to the initiator table's selection model, because which targets may be offered
 * depends on the chosen initiator.
 */
public class FCDevicePropertyDialog
	extends FSJDialog
	implements ListSelectionListener {

	static final int DEFAULT_WIDTH = 400;
	static final int DEFAULT_HEIGHT = 320;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int VERTICAL_SPACE = 15;
	static final int TEXTFIELD_WIDTH = 120;
	static final int NUMERICFIELD_WIDTH = 40;
	static final int NUMERICFIELD_HEIGHT = 18;
	/**
	 * Tab panel width is the dialog width less both margins: 400 - 2 * 10 = 380.
	 */
	static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 2 * PANEL_MARGIN;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 220;
	static final int WWPN_LEN = 8;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JPanel contentPanel = new JPanel();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JLabel lblLun = new JLabel();
	FSJSpinner numFldLun = null;
	JLabel lblMethods = new JLabel();
	JComboBox comboMethods = new JComboBox();
	FSJTable m_tableInitiator = null;
	JPanel m_fcTableInitiatorPanel = null;
	FSJTable m_tableTarget = null;
	JPanel m_fcTableTargetPanel = null;
	JTextArea m_txtAreaFCPadding = null;
	private Frame m_parentFrame = null;
	GuiFibreChannelDevice m_guifcd = null;
	XSANBridge m_xsb = null;
	XFibreChannelDevice m_xfcd = null;
	XSANClient m_xsc = null;
	GuiSANClient m_guisc = null;
	XFibreChannelProperties m_xfcp = null;
	/**
	 * Row model for the initiator table, whose rows come from m_fcOptionsList.
	 */
	FCWWPNListModel m_fcInitiatorModel = null;
	/**
	 * Deduplicated initiator rows, each a one-element Object[] holding a display-form WWPN; built
	 * once and reused as the initiator set when filtering targets.
	 */
	Vector m_fcOptionsList = null;
	FCWWPNListModel m_fcTargetModel = null;
	/**
	 * Target rows currently shown, rebuilt on every loadFCTargets call.
	 */
	Vector m_fcTargetList = null;
	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();
	String m_strTitle = XmlNodeStr.FCDevicePropertyDialog_title;
	String[] columnNamesInitiator =
		new String[] { XmlNodeStr.FCOptions_Column_InitiatorWWPN };
	String[] columnNamesTarget =
		new String[] { XmlNodeStr.FCOptions_Column_TargetWWPN };
	/**
	 * Order matters: getMethodIndex, getMethodStr and the combo box index all map into this array,
	 * giving one-to-one 0, one-to-all 1, all-to-one 2, all-to-all 3.
	 */
	String[] assignmentMethods =
		new String[] {
			XmlNodeStr.OneToOne_text,
			XmlNodeStr.OneToAll_text,
			XmlNodeStr.AllToOne_text,
			XmlNodeStr.AllToAll_text };
	/**
	 * Cached reply of the batched name-server query; while it stays null, the next target load
	 * asks again.
	 */
	GetSNSInfoBatchRes m_snsInfoRes = null;
	/**
	 * Casts the global frame to ConsoleFrame; the cell renderer takes its table colours from this
	 * package.
	 */
	AccessibilityPackage m_accPkg =
		((ConsoleFrame) Global.frame).getAccessibilityPackage();

	/** Creates a new instance of FCDevicePropertyDialog */
	public FCDevicePropertyDialog(Frame parentFrame, GuiFibreChannelDevice guifcd) {
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_guifcd = guifcd;
		// The device, bridge, client and client properties are all reached from the node behind
		// the GUI wrapper; the client properties supply the WWPN pair list and the auth mode used
		// by the OK check.
		m_xfcd = (XFibreChannelDevice) guifcd.getXNode();
		m_xsb = m_xfcd.getSANBridge();
		m_xsc = m_xfcd.getSANClient();
		m_guisc = (GuiSANClient) m_xsc.getUserObject();
		m_xfcp = m_xsc.getFibreChannelProperties();

		setModal(true);
		setResizable(true);
		setTitle(m_strTitle);
		// Closing the window does nothing by default; OptWindow routes the close box to exitDialog
		// instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);
		
		JPanel fcTitlePanel = new JPanel() {
			public Insets getInsets(){
				return new Insets(5, 10, 5, 10);
			}
		};
		fcTitlePanel.setLayout(new GridBagLayout());
		fcTitlePanel.setOpaque(true);
		fcTitlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		fcTitlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel  lblTitle = new JLabel(XmlNodeStr.FCDevicePropertyDescription_text);
		fcTitlePanel.add(lblTitle, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets (0, 15, 0, 0), 0, 0));
		getContentPane().add(fcTitlePanel,BorderLayout.NORTH);
		
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		getContentPane().add(BorderLayout.CENTER, contentPanel);

		int row = 0;
		lblLun.setText(XmlNodeStr.lblLun_text);
		lblLun.setFont(m_boldfont);
		contentPanel.add(
			lblLun,
			new GridBagConstraints(
				0,
				row,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 20, 0, 0),
				0,
				0));
		// The spinner accepts up to 999 and three digits, but validateValues narrows the accepted
		// LUN to 0 through 255.
		numFldLun =
			createFSJSpinner(String.valueOf(m_xfcd.getLun()), 0, 999);
		contentPanel.add(
			numFldLun,
			new GridBagConstraints(
				1,
				row++,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 4, 0, 0),
				0,
				0));
		lblMethods.setText(XmlNodeStr.lblMethods_text);
		lblMethods.setFont(m_boldfont);
		contentPanel.add(
			lblMethods,
			new GridBagConstraints(
				0,
				row,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 20, 0, 0),
				0,
				0));
		comboMethods.setFont(m_boldfont);
		for (int i = 0; i < assignmentMethods.length; i++){
			comboMethods.addItem(assignmentMethods[i]);
		}
		contentPanel.add(
			comboMethods,
			new GridBagConstraints(
				1,
				row++,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(6, 4, 0, 0),
				0,
				0));
		// The stored method is selected before FCOptAction is attached further down, so this does
		// not trigger a target reload.
		comboMethods.setSelectedIndex(getAssignedMethod());

		JPanel fcListPanel = new JPanel();
		fcListPanel.setLayout(new GridBagLayout());
		contentPanel.add(
			fcListPanel,
			new GridBagConstraints(
				0,
				row++,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 0),
				0,
				0));

		//  create initiator WWPNs list
		FCOptionsCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		m_tableInitiator = new FSJTable();
		m_tableInitiator.setRowSelectionAllowed(true);
		m_tableInitiator.setPreferredScrollableViewportSize(
			new Dimension(180, 140));
		ListSelectionModel selectionModel =
			m_tableInitiator.getSelectionModel();
		// Display data in the table
		m_fcInitiatorModel = new FCWWPNListModel(columnNamesInitiator);
		m_tableInitiator.setModel(m_fcInitiatorModel);
		String iconName = "";
		// Add cell renderer (this is to change row background and foreground colors)
		cellRenderer = new FCOptionsCellRenderer(iconName);
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tableInitiator.getColumnModel();
		//assign cell and header renderers
		for (int i = 0; i < m_fcInitiatorModel.getColumnCount(); i++){
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
		}
		
		// Must run before loadFCTargets: target filtering reads the initiator selection and
		// m_fcOptionsList, both set here.
		loadFCOptionsList();
		
		row = 0;
		m_fcTableInitiatorPanel = new JPanel();
		m_fcTableInitiatorPanel.setLayout(new GridBagLayout());
		m_fcTableInitiatorPanel.setBorder(bevelBorderLowered);
		m_fcTableInitiatorPanel.add(
			new FSJScrollPane(m_tableInitiator),
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));
		fcListPanel.add(
			m_fcTableInitiatorPanel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 20, 2, 4),
				0,
				0));

		//  create target WWPNs list
		m_tableTarget = new FSJTable();
		m_tableTarget.setRowSelectionAllowed(true);
		m_tableTarget.setPreferredScrollableViewportSize(
			new Dimension(180, 140));
		selectionModel = m_tableTarget.getSelectionModel();
		// Display data in the table
		m_fcTargetModel = new FCWWPNListModel(columnNamesTarget);
		m_tableTarget.setModel(m_fcTargetModel);
		// Add cell renderer (this is to change row background and foreground colors)
		cellRenderer = new FCOptionsCellRenderer(iconName);
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tableTarget.getColumnModel();
		//assign cell and header renderers
		for (int i = 0; i < m_fcTargetModel.getColumnCount(); i++){
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
		}
		
		// Runs with the combo box already on the stored method, so the first target list is
		// filtered the way that method needs.
		loadFCTargets(true);
		
		row = 0;
		m_fcTableTargetPanel = new JPanel();
		m_fcTableTargetPanel.setLayout(new GridBagLayout());
		m_fcTableTargetPanel.setBorder(bevelBorderLowered);
		m_fcTableTargetPanel.add(
			new FSJScrollPane(m_tableTarget),
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				0,
				0));
		fcListPanel.add(
			m_fcTableTargetPanel,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0, 4, 2, 20),
				0,
				0));
		//	add button row
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add(BorderLayout.SOUTH, panelActions);

		//	load selections (this disables the initiator/target tables as appropriate)
		updateTableSelections(true, getAssignedMethod());
		
		//	setup Default Button
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic(XmlNodeStr.FCDevicePropertyDialog_Mnemonic_btnOk.charAt(0));
		panelActions.add(
			btnOk,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(6, 0, 6, 0),
				54,
				6));
		//	set up Cancel button
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic(XmlNodeStr.FCDevicePropertyDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(
			btnCancel,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(6, 9, 6, 20),
				44,
				6));
		// more customization
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);
		getRootPane().setDefaultButton(btnOk);
		FCOptAction fcOptAction = new FCOptAction();
		comboMethods.addActionListener(fcOptAction);
		// Attached after the initial loads and selections, so the setup above does not trigger
		// target reloads through valueChanged.
		m_tableInitiator.getSelectionModel().addListSelectionListener(this);
		
		XVirtualDev xvd = m_guifcd.xfcd.getVirtualDev();
		// Tape libraries, tape drives and direct devices keep their current method; the combo box
		// and its label are then hidden as well as disabled.
		comboMethods.setEnabled( !xvd.isVirtualTapeLibrary() && 
								 !xvd.isVirtualTapeDrive() && 
								 !xvd.isDirectDevice() );
		comboMethods.setVisible(comboMethods.isEnabled());
		lblMethods.setVisible(comboMethods.isVisible());
		setResizable(true);
		pack();
	} // End FCDevicePropertyDialog Constructor

	//	centers the dialog box
	public void show() {
		// Centring happens before super.show because a modal dialog's show does not return until
		// the dialog closes.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	//	class for handling main FibreChannel Device Property Dialog window events
	class OptWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to events whose source is this dialog itself.
			if (object == FCDevicePropertyDialog.this) {
				FCDevicePropertyDialog_windowClosing(event);
			}
		}
	}
	
	//	x button event handler
	void FCDevicePropertyDialog_windowClosing(WindowEvent event) {
		// The close box behaves like Cancel: nothing is saved, and any exception while closing is
		// dropped.
		try {
			exitDialog();
		} catch (Exception e) {
		}
	}

	//	class for handling main FibreChannel Device Property Dialog button events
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

	//	button event handler
	void btnCancel_actionPerformed(ActionEvent event) {
		exitDialog();
	}

	//	Ok button event handler
	void btnOk_actionPerformed(ActionEvent event) {
		// Does the configuration already get changed?
		if (Global.currentGuiSANBridge != null) {
			if (((GuiSANBridge) Global.currentGuiSANBridge)
				.isConfigChanged(this)) {
				// Already changed in other window,
				// and we need to refresh this window.
				exitDialog();
				return;
			}
		}
		if (!validateValues())
			return;

		// Without a LUN, method or WWPN change, OK just closes with no prompt and no save.
		if (isPropertyChanged()) {
			// Warn the user to keep the Lun number
			// 0 for virtual device.
			int newLun = Integer.parseInt(numFldLun.getText());
			// LUN 0 is refused only when both hold: the client's auth mode is on and the device is
			// a direct device; the dialog then stays open.
			if( 	newLun == 0 && 
				m_xfcp.getAuthMode() && 
				m_xfcd.isDirectDevice() ){
				JOptionPane.showMessageDialog(this,
					XmlNodeStr.Lun0ForVirtualDeviceOnly_text,
					m_strTitle,
					JOptionPane.ERROR_MESSAGE );
				return;
			}
			// Prompt to confirm.
			int reply = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.FCPropertyChangeConfirmation_text,
				m_strTitle,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
				return;
			// Update and save the values.
			updateAssignment(m_guifcd);
		}

		endDialog();
	}

	void exitDialog() {
		try {
			endDialog();
		} catch (Exception e) {
		}
	}

	void endDialog() {
		// Hides before disposing, so the modal show call in the caller returns.
		setVisible(false);
		dispose();
	}

	private boolean validateValues() {

		// An unchanged LUN passes at once, with no range check and no in-use check, even when the
		// WWPN pair has changed.
		int newLun = Integer.parseInt(numFldLun.getText());
		if (newLun == m_xfcd.getLun())
			return true;
		if (newLun < 0 || newLun > 255) {
			JOptionPane.showMessageDialog(
				this,
				XmlNodeStr.FC_Valid_LUN_Range_text,
				m_strTitle,
				JOptionPane.ERROR_MESSAGE);
			numFldLun.requestFocus();
			return false;
		}

		// Check lun in used or not.
		XFibreChannelAdapter xfca =
			(XFibreChannelAdapter) m_xfcd.getParent();
		XWWPNPair wwpnSelected = getSelectedWWPNPair();
		if (xfca.isLunUsed(
			newLun,
			wwpnSelected.getInitiatorWWPN(),
			wwpnSelected.getTargetWWPN())) {
			if (newLun != m_xfcd.getLun()) {
				JOptionPane.showMessageDialog(
					this,
					Util.formatMessage(
						XmlNodeStr.FC_LUN_InUse_text,
						String.valueOf(newLun),
						"\t"),
					m_strTitle,
					JOptionPane.ERROR_MESSAGE);
				numFldLun.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Writes the dialog's values into the device node first and only then saves. A failed save
	 * therefore leaves the new LUN and pair in memory unless abort restores them.
	 */
	private boolean updateAssignment(GuiFibreChannelDevice guiContainer) {
		// Update the LUN of the device.
		m_xfcd.setLun(Integer.parseInt(numFldLun.getText()));

		// Update the XSANObject.
		XWWPNPair wwpnPair = getSelectedWWPNPair();
		guiContainer.xfcd.setWWPN(wwpnPair);
		// Save and apply the changed record on the server.
		GuiSANBridge guisb =
			(GuiSANBridge) m_xsc.getSANBridge().getUserObject();

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			// A nonzero result from beginTransaction ends the save before any RPC is sent.
			int ret =
				guisb.beginTransaction(
					0,
					true,
					Global.findTopMostActiveWindow(),
					m_strTitle);
			if (ret != 0)
				return false;
			try {
				// Sends the whole bridge XML, encoded with the platform default charset, together
				// with the host handle, device ID and client ID; a null XML goes to the catch path
				// as a failure.
				String xml = guisb.getEntireXML();
				if (xml == null)
					throw new Exception();
				AssignFCDeviceArgs args =
					new AssignFCDeviceArgs(
						sanHost.getHandle(),
						guiContainer.xfcd.getID(),
						m_xsc.getID(),
						xml.getBytes());
				int nRet =
					sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);
	
				// The transaction is ended before commit or abort on every path, including the
				// exception path.
				guisb.endTransaction();
				// A negative RPC code shows an error dialog and rolls back; zero or positive
				// commits.
				if (nRet < 0) {
					new ErrorMessageDialog(
						this,
						XmlNodeStr.GuiSANClient_title,
						nRet);
					return guisb.abort();
				}
				return guisb.commit();
			} catch (Exception ex) {
				guisb.endTransaction();
				new ErrorMessageDialog(
					this,
					XmlNodeStr.GuiSANClient_title,
					ex);
				return guisb.abort();
			}
		} 
		else if (!GuiUtil.saveConfiguration(guisb)) {
			return false;
		}
		return false;
	}

	/**
	 * Checks run in order and stop at the first change: LUN, then method, then WWPN.
	 */
	private boolean isPropertyChanged() {
		if (isLUNChanged())
			return true;
		if (isMethodChanged())
			return true;
		if (isWWPNChanged())
			return true;
		else
			return false;
	}

	private boolean isLUNChanged() {
		int newLun = Integer.parseInt(numFldLun.getText());
		return newLun != m_xfcd.getLun();
	}

	private boolean isMethodChanged() {
		int nMethod = comboMethods.getSelectedIndex();
		return getAssignedMethod() != nMethod;
	}

	/**
	 * Only compares the tables the chosen method selects from; with one-to-all, for example, a
	 * different target row never counts as a change.
	 */
	private boolean isWWPNChanged() {
		return (
			(
				(selectingInitiator(comboMethods.getSelectedIndex())
					&& isInitiatorChanged()))
				|| (selectingTarget(comboMethods.getSelectedIndex())
					&& isTargetChanged()));
	}

	/**
	 * Index of the single column in every row array of both tables.
	 */
	static int COL_WWPN = 0;

	/**
	 * Read-only table model over one-element row arrays. reload stores the same array objects it
	 * is given, so setValueAt writes through to the caller's vector.
	 */
	class FCWWPNListModel extends AbstractTableModel {
		Vector content = new Vector();

		String[] m_columnNames = null;

		public FCWWPNListModel(String[] columnNames) {
			m_columnNames = columnNames;
		}

		public void reload(Vector wwpnList) {
			content.removeAllElements();
			// A null or empty list leaves the model cleared and returns before firing a change
			// event.
			if (wwpnList == null || wwpnList.size() == 0)
				return;

			// Insert entry.
			for (int i = 0; i < wwpnList.size(); i++) {
				Object[] detail = null;
				detail = (Object[]) wwpnList.elementAt(i);
				content.add(detail);
			}

			fireTableChanged(new TableModelEvent(this));
		}

		public String getColumnName(int col) {
			return m_columnNames[col];
		}

		public int getColumnCount() {
			return m_columnNames.length;
		}

		public int getRowCount() {
			return content == null ? 0 : content.size();
		}

		public Object getValueAt(int row, int col) {
			Object[] detail = (Object[]) content.elementAt(row);
			return detail[col];
		}

		public void setValueAt(Object value, int row, int col) {
			Object[] detail = (Object[]) content.elementAt(row);
			detail[col] = value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	/**
	 * Sets colours and font per cell. A table that does not allow row selection paints every row
	 * in the selection background, so in the "all" modes the whole list looks highlighted.
	 */
	class FCOptionsCellRenderer extends FSContentCellRenderer {
		ImageIcon m_icon = null;
		int[] xPts = { 4, 10, 4 };
		int[] yPts = { 0, 5, 9 };
		Polygon pg = new Polygon(xPts, yPts, 3);

		public FCOptionsCellRenderer(String iconName) {
			super(iconName);
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) {
			JLabel label =
				(JLabel) super.getTableCellRendererComponent(
					table,
					value,
					isSelected,
					hasFocus,
					row,
					col);
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			Color m_selectionBackground = m_accPkg.getTableSelectionBackgroundColor();
			if (table.getRowSelectionAllowed()) {
				label.setForeground(m_foreground);
				if (isSelected)
					label.setBackground(m_selectionBackground);
				else
					label.setBackground(m_background);
			} else {
				label.setForeground(m_foreground);
				label.setBackground(m_selectionBackground);
			}
			label.setFont(m_fontNormal);
			return label;
		}

	}
	
	/**
	 * Matches on column 0 without regard to case; rows whose WWPN is null are skipped.
	 */
	private boolean isInitiatorExist(Vector fcList, String initiatorWWPN){
		Object[] entry;
		for (int i = 0; i < fcList.size(); i++){
			entry = (Object[]) fcList.elementAt(i);
			String iWWPN = (String)entry[COL_WWPN];
			if (iWWPN != null && iWWPN.equalsIgnoreCase(initiatorWWPN)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Built only once per dialog, guarded by the null check. Several pairs sharing one initiator
	 * yield a single row, and the first row is selected when any exist.
	 */
	private void loadFCOptionsList(){
		Object[] entry = null;
		if (m_fcOptionsList == null){
			m_fcOptionsList = new Vector();
			XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
			if (wwpnPairList != null){
				Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();
				while (enumwwpns.hasMoreElements()){
					XWWPNPair wwpnPair = (XWWPNPair)enumwwpns.nextElement();
					if (wwpnPair != null){
						String iWWPN = 
							Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
						if (!isInitiatorExist(m_fcOptionsList, iWWPN)){ 
							entry = new Object[m_fcInitiatorModel.getColumnCount()];
							entry[COL_WWPN] = 
								Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
							m_fcOptionsList.add(entry);
						}
					}
				}
			}
			m_fcInitiatorModel.reload(m_fcOptionsList);
			if(m_tableInitiator.getRowCount() > 0){
				m_tableInitiator.setRowSelectionInterval(0, 0);
			}
		}
	}

	class FCOptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == comboMethods) {
				comboMethods_actionPerformed(event);
			}
		}
	}

	/**
	 * Rebuilds the targets for the new method first, then applies that method's selection rules;
	 * the stored pairing is not reselected (initialUpdate is false).
	 */
	void comboMethods_actionPerformed(ActionEvent event) {
		loadFCTargets(true);
		updateTableSelections(false, comboMethods.getSelectedIndex());
	}

	/**
	 * Returns the reply's message code, or -1 when the bridge has no GUI object or host, or when
	 * the RPC throws. Public because loadSNSTable calls it by name. Each target WWPN string is
	 * converted to bytes, one list entry per target, in the bridge's order.
	 */
	public Integer getSNSInfoBatchRPC(Vector targetList){
		int ret = -1;
		GuiSANBridge guisb = (GuiSANBridge) m_xsb.getUserObject();

		if (guisb != null && guisb.getHost() != null){
			RPCWWPNList[] twwpnList = new RPCWWPNList[targetList.size()];
			for (int i = 0; i < targetList.size(); i++){
				String tWWPN = (String)targetList.elementAt(i);
				twwpnList[i] = new RPCWWPNList(Util.HexStrToBytes(tWWPN));
			}
			SANHost host = guisb.getHost();
			GetSNSInfoBatchArgs args = 
				new GetSNSInfoBatchArgs(host.getHandle(), twwpnList);
			try {
				m_snsInfoRes =
					host.getRPCServer().SANConsoleRPCGetSNSInfoBatch_1(args);
				ret = m_snsInfoRes.msgCode;
			} catch (Exception e){
			}
		}
		return new Integer(ret);
	}
	
	private void loadSNSTable(Vector targetList){ 
		Object[] args = new Object[] {
			targetList
		};
		// invoked by name through the task processor
		GuiUtil.invokeDefaultTaskProcessor(this, "getSNSInfoBatchRPC", args, 
				m_strTitle, XmlNodeStr.LoadSNSTable_Progress_text);
	}

	/**
	 * When forceLoad is false, an existing list is kept; every call in this dialog passes true.
	 */
	void loadFCTargets(boolean forceLoad) {
		if (m_fcTargetList != null && !forceLoad)
			return;
		m_fcTargetList = new Vector();
		Vector targetList = m_xsb.getTargetWWPNs();
		Object[] row = null;
		// Filtering happens only with two or more targets; with zero or one, the fallback below
		// lists every bridge target.
		if (targetList.size() > 1) {
			//	create my initiator list
			Vector iList = null;
			String methodStr = getMethodStr(comboMethods.getSelectedIndex());
			// One-to-one and one-to-all check targets against the single selected initiator only;
			// with no initiator row selected, and for all-to-one and all-to-all, a target must see
			// every initiator in the options list.
			if ((methodStr.equals(XmlNodeStr.OneToOne_text)
				|| methodStr.equals(XmlNodeStr.OneToAll_text))
				&& m_tableInitiator.getSelectedRow() >= 0) {
				iList = new Vector();
				String initiatorWWPN =
					((String) m_tableInitiator.getValueAt(
						m_tableInitiator.getSelectedRow(),
						0)).trim();
				row = new Object[m_fcInitiatorModel.getColumnCount()];
				row[COL_WWPN] = initiatorWWPN;
				iList.add(row);
			} else {
				iList = m_fcOptionsList;
			}
			//	iterate through initiator list to make sure it's available to all targets
			if (m_snsInfoRes == null){ //not loaded yet
				loadSNSTable(targetList);
			}
			// The reply is used only when its code is 0 and it holds at least one target entry;
			// otherwise the fallback below shows all targets.
			if (m_snsInfoRes != null && m_snsInfoRes.msgCode == 0 &&
				m_snsInfoRes.sns.length > 0){ 
				SNSInfoList snsList = null;
				for (int i = 0; i < m_snsInfoRes.sns.length; i++){
					snsList = m_snsInfoRes.sns[i];
					String twwpn = Util.toHexString(snsList.wwpn);
					SNSInfo[] snsInfo = snsList.info;
					String initiatorStr = null;
					int j = 0;
					// A target passes only if every initiator in iList appears among the WWPNs it
					// sees. For example, with iList [A, B] and a target that sees only A, the loop
					// breaks at j = 1 and the target is left out.
					for (j = 0; j < iList.size(); j++){
						initiatorStr = (String)((Object[])iList.elementAt(j))[COL_WWPN];
						boolean found = false;
						for (int n = 0; n < snsInfo.length; n++){
							// Both sides are compared in display form, so the name-server bytes go
							// through hex and then display formatting first.
							if (initiatorStr.equals(
									Util.toHexDisplayString(
										Util.toHexString(snsInfo[n].wwpn)))){
								found = true;
								break;
							}
						}
						if (found == false){
							break;
						}
					}
					//add target into list of allowable wwpns
					if (j == iList.size()){
						row = new Object[columnNamesTarget.length];
						row[COL_WWPN] = Util.toHexDisplayString(twwpn);
						m_fcTargetList.add(row);
					}
				}
			}
		} 	
		// When no target passes the filter, every bridge target is offered instead, so the list is
		// empty only when the bridge reports none.
		if (m_fcTargetList.size() == 0) {
			for (int i = 0; i < targetList.size(); i++) {
				String tWWPN =
					Util.toHexDisplayString(
						(String) targetList.elementAt(i));
				row = new Object[columnNamesTarget.length];
				row[COL_WWPN] = tWWPN;
				m_fcTargetList.add(row);
			}
		}
		m_fcTargetModel.reload(m_fcTargetList);
		// The first target row is selected after each reload, so any earlier target choice is
		// replaced.
		if (m_tableTarget.getRowCount() > 0) {
			m_tableTarget.setRowSelectionInterval(0, 0);
		}
	}

	// Create a FSJSpinner object
	private FSJSpinner createFSJSpinner(String strText, int nMin, int nMax) {
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText(strText);
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);
		txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
		txtFldNum.setMinValue(new Integer(nMin));
		txtFldNum.setMaxValue(new Integer(nMax));
		// The maximum length is the digit count of nMax: 999 gives 3.
		txtFldNum.setMaxLen(String.valueOf(nMax).length());
		txtFldNum.setMinimumSize(
			new Dimension(NUMERICFIELD_WIDTH, NUMERICFIELD_HEIGHT));
		return txtFldNum;
	}

	/**
	 * "*" stands for all WWPNs on that side. For example, initiator "*" with one specific target
	 * maps to all-to-one, index 2.
	 */
	int getAssignedMethod() {
		// Check the WWPN setting, and return the assigned method.
		String iWWPN = m_xfcd.getInitiatorWWPN();
		String tWWPN = m_xfcd.getTargetWWPN();
		if (iWWPN.equals("*")) {
			if (tWWPN.equals("*")) {
				// Initiator(*) --- Target(*)
				return getMethodIndex(XmlNodeStr.AllToAll_text);
			} else {
				// Initiator(*) --- Target(one)
				return getMethodIndex(XmlNodeStr.AllToOne_text);
			}
		} else {
			if (tWWPN.equals("*")) {
				// Initiator(one) --- Target(*)
				return getMethodIndex(XmlNodeStr.OneToAll_text);
			} else {
				// Initiator(one) --- Target(one)
				return getMethodIndex(XmlNodeStr.OneToOne_text);
			}
		}
	}

	int getMethodIndex(String methodStr) {
		// Return the assigned method index.
		for (int i = 0; i < assignmentMethods.length; i++) {
			if (methodStr.equals(assignmentMethods[i]))
				return i;
		}
		// A string that is not in the list maps to index 0, one-to-one.
		return 0;
	}

	String getMethodStr(int nMethod) {
		// Return the assigned method string.
		if (nMethod >= 0 && nMethod < assignmentMethods.length) {
			return assignmentMethods[nMethod];
		}
		// Out-of-range indexes, such as -1 when the combo box has no selection, give "" and so
		// match none of the method branches in the callers.
		return "";
	}

	void updateTableSelections(boolean initialUpdate, int nMethod) {
		int iRow = -1, tRow = -1;
		String iWWPN = Util.toHexDisplayString(m_xfcd.getInitiatorWWPN());
		String tWWPN = Util.toHexDisplayString(m_xfcd.getTargetWWPN());
		// Only the first update looks up the stored WWPNs; later calls keep whatever rows are
		// already selected.
		if (initialUpdate) {
			iRow = findRow(m_tableInitiator, COL_WWPN, iWWPN);
			tRow = findRow(m_tableTarget, COL_WWPN, tWWPN);
		}

		String methodStr = getMethodStr(nMethod);
		// Each method fixes which tables can be selected: a side set to "all" is locked and shows
		// every row highlighted, and a side set to "one" stays selectable.
		if (methodStr.equals(XmlNodeStr.AllToAll_text)) {
			m_tableInitiator.setRowSelectionAllowed(false);
			m_tableTarget.setRowSelectionAllowed(false);
		} else if (methodStr.equals(XmlNodeStr.AllToOne_text)) {
			m_tableInitiator.setRowSelectionAllowed(false);
			m_tableTarget.setRowSelectionAllowed(true);
			if( initialUpdate )
				m_tableTarget.setRowSelectionInterval(tRow, tRow);
		} else if (methodStr.equals(XmlNodeStr.OneToAll_text)) {
			m_tableInitiator.setRowSelectionAllowed(true);
			m_tableTarget.setRowSelectionAllowed(false);
			if( initialUpdate && m_tableInitiator.getRowCount() > 0 )
				m_tableInitiator.setRowSelectionInterval(iRow, iRow);
		} else if (methodStr.equals(XmlNodeStr.OneToOne_text)) {
			m_tableInitiator.setRowSelectionAllowed(true);
			m_tableTarget.setRowSelectionAllowed(true);
			if( initialUpdate ){
				if (m_tableInitiator.getRowCount() > 0)
					m_tableInitiator.setRowSelectionInterval(iRow, iRow);
				m_tableTarget.setRowSelectionInterval(tRow, tRow);
			}
		}
		
		// Any table that allows selection and has rows is left with a selected row, so
		// getSelectedRow stays valid for the later getValueAt calls.
		if (m_tableInitiator.getRowSelectionAllowed() && 
			m_tableInitiator.getRowCount() > 0 &&
			m_tableInitiator.getSelectedRow() < 0){
			m_tableInitiator.setRowSelectionInterval(0, 0);
		}
		if (	m_tableTarget.getRowSelectionAllowed() &&
			m_tableTarget.getSelectedRow() < 0){
			m_tableTarget.setRowSelectionInterval(0,0);
		}

		m_tableInitiator.repaint();
		m_tableTarget.repaint();
	}

	/**
	 * Compares with exact case and returns 0 when no row matches, so a stored WWPN missing from
	 * the list selects the first row.
	 */
	int findRow(FSJTable table, int col, String value) {
		for (int i = 0; i < table.getRowCount(); i++) {
			String currValue = (String) table.getValueAt(i, col);
			if (currValue.equals(value))
				return i;
		}
		return 0;
	}

	/**
	 * True for the two methods that choose one initiator: one-to-one and one-to-all.
	 */
	boolean selectingInitiator(int nMethod) {
		if (getMethodStr(nMethod).equals(XmlNodeStr.OneToOne_text)
			|| getMethodStr(nMethod).equals(XmlNodeStr.OneToAll_text)) {
			return true;
		} else
			return false;
	}

	/**
	 * True for the two methods that choose one target: all-to-one and one-to-one.
	 */
	boolean selectingTarget(int nMethod) {
		if (getMethodStr(nMethod).equals(XmlNodeStr.AllToOne_text)
			|| getMethodStr(nMethod).equals(XmlNodeStr.OneToOne_text)) {
			return true;
		} else
			return false;
	}

	/**
	 * Relies on a selected initiator row; updateTableSelections keeps one selected whenever the
	 * table allows selection and has rows.
	 */
	boolean isInitiatorChanged() {
		String iWWPN = Util.toHexDisplayString(m_xfcd.getInitiatorWWPN());
		String selectedWWPN =
			(String) m_tableInitiator.getValueAt(
				m_tableInitiator.getSelectedRow(),
				0);
		return !iWWPN.equals(selectedWWPN);
	}

	boolean isTargetChanged() {
		String tWWPN = Util.toHexDisplayString(m_xfcd.getTargetWWPN());
		String selectedWWPN =
			(String) m_tableTarget.getValueAt(
				m_tableTarget.getSelectedRow(),
				0);
		return !tWWPN.equals(selectedWWPN);
	}

	/**
	 * Builds the pair that will be stored. Sides set to "all" become "*"; single sides take the
	 * selected row's display string and turn it back into the stored hex form with toHexString.
	 */
	XWWPNPair getSelectedWWPNPair() {
		XWWPNPair wwpnPair = new XWWPNPair();
		String methodStr = getMethodStr(comboMethods.getSelectedIndex());
		if (methodStr.equals(XmlNodeStr.AllToAll_text)) {
			wwpnPair.setInitiatorWWPN("*");
			wwpnPair.setTargetWWPN("*");
			return wwpnPair;
		}
		if (methodStr.equals(XmlNodeStr.AllToOne_text)) {
			wwpnPair.setInitiatorWWPN("*");
			wwpnPair.setTargetWWPN(
				Util.toHexString(
					(String) m_tableTarget.getValueAt(
						m_tableTarget.getSelectedRow(),
						0)));
			return wwpnPair;
		}
		if (methodStr.equals(XmlNodeStr.OneToAll_text)) {
			wwpnPair.setInitiatorWWPN(
				Util.toHexString(
					(String) m_tableInitiator.getValueAt(
						m_tableInitiator.getSelectedRow(),
						0)));
			wwpnPair.setTargetWWPN("*");
			return wwpnPair;
		}
		if (methodStr.equals(XmlNodeStr.OneToOne_text)) {
			wwpnPair.setInitiatorWWPN(
				Util.toHexString(
					(String) m_tableInitiator.getValueAt(
						m_tableInitiator.getSelectedRow(),
						0)));
			wwpnPair.setTargetWWPN(
				Util.toHexString(
					(String) m_tableTarget.getValueAt(
						m_tableTarget.getSelectedRow(),
						0)));
			return wwpnPair;
		}
		// A method string that matches no branch returns a pair with neither WWPN set.
		return wwpnPair;
	}

	/**
	 * Returns this device when it has children, else its parent if that is also a Fibre Channel
	 * device, else null.
	 */
	GuiFibreChannelDevice getGroupContainer() {
		if (m_guifcd.getChildCount() > 0) {
			return m_guifcd;
		} else if (m_guifcd.getParent() instanceof GuiFibreChannelDevice) {
			return (GuiFibreChannelDevice) m_guifcd.getParent();
		} else
			return null;
	}

	/**
	 * Only the initiator table is listened to. Which targets are allowed depends on the chosen
	 * initiator, so the target list is rebuilt whenever an initiator row is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Events that clear the selection, leaving no selected row, are ignored, so the target
		// list is not rebuilt against a missing initiator.
		if (e.getSource() == m_tableInitiator.getSelectionModel() &&
			m_tableInitiator.getSelectedRow() >= 0) {
			loadFCTargets(true);
			m_tableTarget.repaint();
		}
	}
}
