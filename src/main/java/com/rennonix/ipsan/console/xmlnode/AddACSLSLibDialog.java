/*
 * Shows a modal form that collects an IP address plus ACS, LSM and pool IDs, then on OK asks the
 * SAN bridge, inside a transaction, to enable a physical tape library with those values. The work
 * runs through the task processor, which calls addACSLSLibRPC; on a zero result that method fills
 * a new virtual device, registers it in the bridge's SAN resources and writes it to XML. The
 * dialog then adds a tree node under the physical tape libraries node. validateInput must fill
 * m_ip and the ID fields before addACSLSLibRPC reads them.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TLEAddACSLSLibRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Built and shown from the constructor; callers read isOK after the constructor returns, because
 * the modal setVisible call blocks until the dialog closes.
 */
public class AddACSLSLibDialog extends FSJDialog
{
	//**************************************************************************************************
	// Variable fields
	//**************************************************************************************************
	// Border variable
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	// constant field
	final static int	DEFAULT_MARGIN		= 20;
	final static int	MIN_WIDTH			= 350;
	/**
	 * Spinner upper bounds; each spinner's lower bound is the matching DEFAULT_ constant, so the
	 * allowed ranges are 0..126 for ACS, 0..23 for LSM and 0..65534 for pool IDs.
	 */
	final static int	MAX_ACSID			= 126;
	final static int	DEFAULT_ACSID		= 0;
	final static int	MAX_LSMID			= 23;
	final static int	DEFAULT_LSMID		= 0;
	final static int	MAX_POOLID			= 0xFFFE;
	final static int	DEFAULT_POOLID		= 0;

	// input widgets
	IPTextField txtFldIP = new IPTextField(XmlNodeStr.AddACSLS_IPAddrTag_text);
	FSJSpinner txtFldACSID = new FSJSpinner();
	FSJSpinner txtFldLSMID = new FSJSpinner();
	FSJSpinner txtFldPoolID = new FSJSpinner();
	JButton btnOk = new JButton(CommonStr.btnOk_text);
	JButton btnCancel = new JButton(CommonStr.btnCancel_text);

	// data field used
	Frame m_parent = null;
	/**
	 * Resolved from m_guiptls in the constructor and used for the transaction, the RPC and the
	 * status message, so it is non-null whenever the dialog is shown.
	 */
	GuiSANBridge m_guisb = null;
	GuiPhysicalTapeLibraries m_guiptls = null;
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;
	int m_lastOperation = Global.OP_CANCELED;

	String m_strTitle = "";
	/**
	 * Set true only at the end of btnOk_actionPerformed; Cancel and the window close leave it
	 * false.
	 */
	boolean m_isOK = false;

	/**
	 *	internal data whose default value will be used
	 */
	String m_ip = "....";
	int	m_acsID = DEFAULT_ACSID;
	int m_lsmID = DEFAULT_LSMID;
	int m_poolID = DEFAULT_POOLID;

	/**
	 * Read during field initialization, so Global.frame must already be a ConsoleFrame when this
	 * dialog is constructed.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	//**************************************************************************************************
	// Constructor
	//**************************************************************************************************
	public AddACSLSLibDialog(Frame parentFrame, GuiPhysicalTapeLibraries guiptls)
	{
		super(parentFrame);
		m_parent = parentFrame;
		m_guiptls = guiptls;
		// Each missing link (tape libraries node, SAN bridge, its XML node, logical or SAN
		// resources) returns before initDialog, so no dialog is shown and isOK stays false.
		if(m_guiptls == null)
			return;
		m_guisb = GuiUtil.getGuiSANBridge(m_guiptls);
		if(m_guisb == null)
			return;
		XSANBridge xsb = (XSANBridge)m_guisb.getXNode();
		if(xsb == null)
			return;
		XLogicalResources xlr = xsb.getLogicalResources();
		XSANResources xsr = (xlr == null) ? null : xlr.getSANResources();
		if(xlr == null || xsr == null)
			return;

		m_strTitle = XmlNodeStr.AddACSLSLibDialog_title;

		// initDialog ends with setVisible(true) on a modal dialog, so the constructor does not
		// return until the dialog is closed.
		initDialog();
	}

	//**************************************************************************************************
	// Initialize
	//**************************************************************************************************
	void initDialog() {

		this.setResizable(true);
		this.setModal(true);
		this.setTitle(m_strTitle);

		getContentPane().setLayout(new GridBagLayout());

		JLabel lblSubTitle = new JLabel(XmlNodeStr.AddACSLSLibDialog_subTitle_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle and the content panel
		// each take a whole row.
		getContentPane().add(
			lblSubTitle,
 			new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 5), 0, 0));

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout( new GridBagLayout() );
		contentPanel.setBorder(etchedBorderLowered);
		getContentPane().add(
			contentPanel,
 			new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		// Incremented only when a value widget is added, so each label and its field share one
		// row.
		int row = 0;

		JLabel lblIPAddressTag = new JLabel(XmlNodeStr.AddACSLS_IPAddrTag_text);
		lblIPAddressTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblIPAddressTag.setForeground(ConsoleFontTable.getFontColor());
		contentPanel.add(
			lblIPAddressTag,
 			new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, DEFAULT_MARGIN, 0, 0), 0, 0));
		txtFldIP.setText(m_ip);
		txtFldIP.setFont(ConsoleFontTable.Dialog_Plain_12);
		txtFldIP.setForeground(ConsoleFontTable.getFontColor());
		contentPanel.add(
			txtFldIP,
 			new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 2, 0, DEFAULT_MARGIN), 0, 0));

		JLabel lblACSIDTag = new JLabel(XmlNodeStr.lblACSIDTag_text);
		lblACSIDTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblACSIDTag.setForeground(ConsoleFontTable.getFontColor());
		contentPanel.add(
			lblACSIDTag,
 			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, DEFAULT_MARGIN, 0, 0), 0, 0));
		txtFldACSID.setBorder(bevelBorderLowered);
		txtFldACSID.setText(m_acsID + "");
		txtFldACSID.setOpaque(true);
		txtFldACSID.setHorizontalAlignment(JTextField.RIGHT);
		// The default value doubles as the minimum.
		txtFldACSID.setMinValue(new Integer(DEFAULT_ACSID));
		txtFldACSID.setMaxValue(new Integer(MAX_ACSID));
		contentPanel.add(
			txtFldACSID,
 			new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 2, 0, DEFAULT_MARGIN), 0, 0));

		// the LSM ID widgets are configured but not added to the panel
		JLabel lblLSMIDTag = new JLabel(XmlNodeStr.lblLSMIDTag_text);
		lblLSMIDTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblLSMIDTag.setForeground(ConsoleFontTable.getFontColor());
		txtFldLSMID.setBorder(bevelBorderLowered);
		txtFldLSMID.setText(m_lsmID + "");
		txtFldLSMID.setOpaque(true);
		txtFldLSMID.setHorizontalAlignment(JTextField.RIGHT);
		txtFldLSMID.setMinValue(new Integer(DEFAULT_LSMID));
		txtFldLSMID.setMaxValue(new Integer(MAX_LSMID));

		JLabel lblPoolIDTag = new JLabel(XmlNodeStr.lblPoolIDTag_text);
		lblPoolIDTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblPoolIDTag.setForeground(ConsoleFontTable.getFontColor());
		contentPanel.add(
			lblPoolIDTag,
 			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, DEFAULT_MARGIN, 5, 0), 0, 0));
		txtFldPoolID.setBorder(bevelBorderLowered);
		txtFldPoolID.setText(m_poolID + "");
		txtFldPoolID.setOpaque(true);
		txtFldPoolID.setHorizontalAlignment(JTextField.RIGHT);
		txtFldPoolID.setMinValue(new Integer(DEFAULT_POOLID));
		txtFldPoolID.setMaxValue(new Integer(MAX_POOLID));
		contentPanel.add(
			txtFldPoolID,
 			new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 2, 5, DEFAULT_MARGIN), 0, 0));

		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic(XmlNodeStr.Mnemonic_Ok.charAt(0));
		// Buttons sit on content-pane row 2, below the content panel at row 1, with OK anchored
		// east and Cancel west so they meet near the middle.
		getContentPane().add(
			btnOk,
 			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 6, 10), 20, 2));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic(XmlNodeStr.Mnemonic_Cancel.charAt(0));
		getContentPane().add(
			btnCancel,
 			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 2, 6, 0), 10, 2));

		// add listener
		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);
		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);

		// Enter triggers OK through the default button.
		getRootPane().setDefaultButton(btnOk);

		setResizable(true);
		pack();
		// pack sizes the dialog to its preferred size; a width under MIN_WIDTH is widened to 350
		// pixels while the packed height is kept.
		if(getWidth() < MIN_WIDTH) {
			setSize(MIN_WIDTH, getHeight());
		}
		Util.centerWindow(m_parent, this);
		setVisible(true);
	}

	//**************************************************************************************************
	// Inner Class
	//**************************************************************************************************
	class DlgWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(WindowEvent e) {
			Object object = e.getSource();
			// Closing from the title bar just disposes without setting m_isOK.
			if(object == AddACSLSLibDialog.this)
				endDialog();
		}
	}

	//**************************************************************************************************
 	// Function
	//**************************************************************************************************
	public boolean isOK() {
		return m_isOK;
	}
	/**
	 * Hiding then disposing releases the modal block, letting the constructor return.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	//**************************************************************************************************
	// Inner Class
	//**************************************************************************************************
	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if( object == btnCancel )
				btnCancel_actionPerformed(e);
			else if( object == btnOk )
				btnOk_actionPerformed(e);
		}
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		m_isOK = false;
		endDialog();
	}

	//**************************************************************************************************
	// Button Event
	//**************************************************************************************************
	void btnOk_actionPerformed(ActionEvent e) {
		// An invalid IP shows an error and keeps the dialog open for correction.
		if(!validateInput())
			return;

		// begin transaction
		int ret = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.TLE_Enable3494_title);
		// Any answer other than OK_OPTION leaves the dialog open with nothing sent.
		if(ret != JOptionPane.OK_OPTION) {
			return;
		}

		XVirtualDev xvd = new XVirtualDev();

		Object[] args = { xvd };
		// The method is named as a string, so it must match addACSLSLibRPC and its single
		// XVirtualDev argument; xvd is filled in place by that method.
		ret = GuiUtil.invokeDefaultTaskProcessor(this, "addACSLSLibRPC", args, XmlNodeStr.TLE_AddACSLSLib_title, XmlNodeStr.TLE_AddACSLSLib_Progress_text);

		// Runs whatever the task result, pairing the beginTransaction above.
		m_guisb.endTransaction();

		if(ret == JOptionPane.OK_OPTION && xvd != null) {
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, m_guiptls, true);
			// refresh viewPanel
			if(Global.currentTreeNode == m_guiptls)
				m_guiptls.refreshViewPanel();

		}

		// A non-OK result marks the last operation failed and passes the code to the error dialog.
		if(ret != JOptionPane.OK_OPTION)
		{
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.TLE_AddACSLSLib_title, ret);

		}
		else
			Global.lastOperation = Global.OP_SUCCEEDED;

		Global.addStatusMessage(m_guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessAddPLibACSLS_text, xvd.getName(), "\t"), XmlNodeStr.StatusMsg_FailToAddPLibACSLS_text);

		// Reached for every result once the transaction was begun, so isOK reports that a request
		// was sent.
		m_isOK = true;
		endDialog();
	}

	/**
	 * Returns -1 when the bridge node, its logical or SAN resources, or the TLE repository is
	 * missing, or when the RPC returns null; otherwise the RPC message code, and on code 0 the XML
	 * write result instead.
	 */
	public Integer addACSLSLibRPC(XVirtualDev xvd) {
		int ret = -1;

		XSANBridge xsb = (XSANBridge)m_guisb.getXNode();
		if(xsb == null)
			return new Integer(ret);

		XLogicalResources xlr = xsb.getLogicalResources();
		XSANResources xsr = (xlr == null) ? null : xlr.getSANResources();
		if(xlr == null || xsr == null)
			return new Integer(ret);

		XVirtualDev tleRepository = xsb.getTLERepository();
		TLEAddACSLSLibRes res = null;
		// The next ID is only read here; increaseVDevID below consumes it only after a successful
		// call, so a failed attempt leaves the counter unchanged.
		int plibVID = xlr.getNextVDevID();
		if(tleRepository != null)
		{
			res = RPC.call.enablePLibACSLSRPC
					(m_guisb, tleRepository.getID(),
					 plibVID, m_ip, m_acsID, m_lsmID, m_poolID);
			ret = (res == null) ? -1 : res.msgCode;
		}
		else
			ret = -1;

		if(ret == 0) {
			xvd.setType(37);
			xvd.updateTimestamp(); // update timestamp
			xvd.setID(plibVID);
			StringBuffer acslsInquiry = new StringBuffer("000002121F000032STK     L180            v1.0");
			String plibName = res.libName;
			// A blank or all-space library name falls to the else branch, e.g. plibVID 5 gives the
			// resource text followed by " 5".
			if(plibName != null && plibName.trim().length() >= 1) {
				// product id field of the inquiry string is 16 characters, padded with blanks
				StringBuffer productID = new StringBuffer();
				int i=0;
				// Padding uses the untrimmed length: "LIB7" becomes "LIB7" plus 12 spaces, while a
				// 20-character name is cut to its first 16 characters.
				if(plibName.length() < 16) {
					productID.append(plibName);
					for(i=0; i<16-plibName.length(); i++)
						productID.append(" ");
				} else {
					productID.append(plibName.substring(0, 16));
				}
				// Replacing characters 24 to 39 with exactly 16 characters keeps the inquiry
				// string's length unchanged.
				acslsInquiry.replace(24, 40, productID.toString());
				// The display name keeps the full library name, e.g. "LIB7 (<resource text> 5)"
				// for plibVID 5.
				plibName += " (" + XmlConfigStr.XmlUtil_PLIBACSLSResource_text + " " + plibVID + ")";
			} else {
				plibName = XmlConfigStr.XmlUtil_PLIBACSLSResource_text + " " + plibVID;
			}
			xvd.setName(plibName);
			XInquiryString xinq = xvd.getInquiryString();
			xinq.setValue(acslsInquiry.toString());
			xvd.setParentVID(XmlConfigConst.TLE_PHYSICAL_TAPE_LIBRARIES_VID);
			// The ID counter advances and the device joins the in-memory SAN resources before the
			// XML write.
			xlr.increaseVDevID();
			xsr.addVirtualDev(xvd);

			// add virtual_dev to the end of the Virtual_Devs
			// The XML write result replaces the RPC result, so a write failure is reported as a
			// failed add.
			ret = m_guiptls.addVirtualDevToXML(xvd);
		}

		return new Integer(ret);
	}

	private boolean validateInput()
	{
		// Trimming before the check keeps surrounding spaces from failing validation.
		m_ip = txtFldIP.getText().trim();
		if(m_ip == null || !IPTextField.isValidIP(m_ip))
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.TLE_AddACSLSLib_InvalidIP_text, XmlNodeStr.TLE_AddACSLSLib_title, JOptionPane.ERROR_MESSAGE);
			txtFldIP.requestFocus();
			return false;
		}
		// The spinner values are stored only after the IP passes, and addACSLSLibRPC reads these
		// fields rather than the widgets.
		m_acsID = ((Integer)txtFldACSID.getValue()).intValue();
		m_lsmID = ((Integer)txtFldLSMID.getValue()).intValue();
		m_poolID = ((Integer)txtFldPoolID.getValue()).intValue();

		return true;
	}
}
