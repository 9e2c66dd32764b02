/*
 * Modal Swing dialog that reads the current IBM 3494 tape library settings from the server and
 * lets the user edit them. The settings are the primary and an optional standby library manager IP
 * address, a four-digit hex category and a library name; OK sends the edited values back by RPC.
 * The constructor walks from the tape library node to its SAN bridge and XML resources, and it
 * stops without building the dialog if any link is null. Otherwise getDefaultConf fills the m_
 * fields, and initDialog copies those fields into the widgets and shows the dialog. On OK,
 * validateInput writes the widget text back into the same fields, and the task processor is given
 * the name of the public Set3494LibRPC method, which sends them. Callers read isOK and has3494Conf
 * once the modal dialog has closed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.HexTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TLEGetIBM3494ConfRes;
import com.rennonix.ipsan.rpc.TLESetIBM3494ConfRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class Set3494LibConfDialog extends FSJDialog
{
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised  = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	final static int DEFAULT_MARGIN = 20;
	final static int MIN_WIDTH 		= 450;
	/**
	 * The accepted category range is 0x0001 to 0xFEFF inclusive, shown to the user as "0001" to
	 * "FEFF".
	 */
	final static int MAX_CATEGORY	= 0xfeff;
	final static int MIN_CATEGORY 	= 0x0001;
	final static String DEFAULT_CATEGORY = "0001";
	/**
	 * The library name limit is enforced twice: by the field's maximum length while typing, and
	 * again by validateInput on OK.
	 */
	final static int LIBNAME_MAXLEN = 16;
	/**
	 * The category must be exactly this many hex digits, so "1" is rejected even though its value
	 * is in range.
	 */
	final static int CATEGORY_LEN	= 4;

	IPTextField txtFldLibIP           = new IPTextField(XmlNodeStr.Set3494_LibIPAddrTag_text);
	JCheckBox   chkBoxStbLibIP        = new JCheckBox(XmlNodeStr.Set3494_StbLibIPAddrTag_text);
	IPTextField txtFldStbLibIP        = new IPTextField(XmlNodeStr.Set3494_StbLibIPAddrTag_text);
	HexTextField txtFldCategory		  = new HexTextField();
	FSTextField txtFldLibName         = new FSTextField();

	JButton     btnOk                 = new JButton(CommonStr.btnOk_text);
	JButton     btnCancel             = new JButton(CommonStr.btnCancel_text);

	// for GUI task processing
	Frame m_parent               	 	= null;
	GuiSANBridge m_guisb         	 	= null;
	GuiPhysicalTapeLibraries m_guiptls 	= null;
	TaskProcessDialog m_taskProcessDlg 	= null;
	TaskInfo [] m_taskInfoList 			= null;
	int m_lastOperation          		= Global.OP_CANCELED;

	String m_strTitle            		= "";
	boolean m_isOK               		= false;

	/**
	 * These defaults stay in the widgets whenever the server reports failure or returns an empty
	 * library name.
	 */
	String m_libIP                   	= "....";
	String m_stbLibIP                	= "....";
	String m_category                	= "0001";
	String m_libName                 	= "";
	/**
	 * This flag is set when a configuration with a non-empty name was loaded, and it is then
	 * overwritten by the outcome of the RPC on OK.
	 */
	boolean m_isConfigured				= false;

	public Set3494LibConfDialog(Frame parentFrame, GuiPhysicalTapeLibraries guiptls)
	{
		super(parentFrame);
		m_parent = parentFrame;
		m_guiptls = guiptls;
		// Each early return leaves the dialog unbuilt and never shown, so isOK and has3494Conf
		// both stay false.
		if (m_guiptls == null)
			return;
		m_guisb = GuiUtil.getGuiSANBridge(
                m_guiptls);
		if (m_guisb == null)
			return;
		XSANBridge xsb = (XSANBridge) m_guisb.getXNode();
		if (xsb == null)
			return;
		XLogicalResources xlr = xsb.getLogicalResources();
		XSANResources xsr = (xlr == null) ? null : xlr.getSANResources();
		if (xlr == null || xsr == null)
			return;

		m_strTitle = XmlNodeStr.TLE_Set3494_title;
		// getDefaultConf must run before initDialog because initDialog seeds every widget from the
		// m_ fields.
		getDefaultConf(); // load the current configuration from the server
		initDialog();

	} // end of constructor

	void initDialog()
	{
		setResizable(true);
		setModal(true);
		setTitle(m_strTitle);

		getContentPane().setLayout(new GridBagLayout());

		JLabel lblSubTitle = new JLabel(
				XmlNodeStr.Set3494LibConfDialog_subTitle_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle and the content panel
		// each take a whole row.
		getContentPane().add(lblSubTitle,
				new GridBagConstraints(0, 0, 0, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 5), 0, 0));
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(etchedBorderLowered);
		getContentPane().add(contentPanel,
				new GridBagConstraints(0, 1, 0, 1,
					1D, 1D,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(8, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
		int row=0;

        JLabel lblLibIPAddressTag = new JLabel(XmlNodeStr.Set3494_LibIPAddrTag_text);
        lblLibIPAddressTag.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblLibIPAddressTag.setForeground(ConsoleFontTable.getFontColor());

        contentPanel.add(
                lblLibIPAddressTag,
				new GridBagConstraints(0, row, 1, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, DEFAULT_MARGIN, 0, 0), 0, 0));

        txtFldLibIP.setText(m_libIP);
        txtFldLibIP.setFont(ConsoleFontTable.Dialog_Plain_12);
        txtFldLibIP.setForeground(ConsoleFontTable.getFontColor());
        txtFldLibIP.setBackground(Color.WHITE);

        // The field starts in column 1 and spans the rest of the row; row++ moves the next label
        // and field pair to a new row.
        contentPanel.add(
        		txtFldLibIP,
				new GridBagConstraints(1, row++, 0, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 2, 0, DEFAULT_MARGIN), 0, 0));

        chkBoxStbLibIP.setFont(ConsoleFontTable.Dialog_Bold_12);
        chkBoxStbLibIP.setForeground(ConsoleFontTable.getFontColor());
        // The checkbox starts ticked only when a valid standby address was loaded. On OK the
        // address is replaced by an empty string unless the box is ticked.
        chkBoxStbLibIP.setSelected(m_stbLibIP != null && IPTextField.isValidIP(m_stbLibIP));

        contentPanel.add(chkBoxStbLibIP,
				new GridBagConstraints(0, row, 1, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, DEFAULT_MARGIN - 3, 0, 0), 0, 0));

        txtFldStbLibIP.setText(m_stbLibIP);
        txtFldStbLibIP.setFont(ConsoleFontTable.Dialog_Plain_12);
        txtFldStbLibIP.setForeground(ConsoleFontTable.getFontColor());
        // The standby field stays disabled until the box is ticked; DlgAction keeps the two in
        // step afterwards.
        txtFldStbLibIP.setEnabled(chkBoxStbLibIP.isSelected());
        txtFldStbLibIP.setBackground(Color.WHITE);

        contentPanel.add(
        		txtFldStbLibIP,
				new GridBagConstraints(1, row++, 0, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 2, 0, DEFAULT_MARGIN), 0, 0));

        JLabel lblCategoryTag = new JLabel(
                XmlNodeStr.lblCategoryTag_text);
        lblCategoryTag.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblCategoryTag.setForeground(ConsoleFontTable.getFontColor());
        contentPanel.add(
                lblCategoryTag,
				new GridBagConstraints(0, row, 1, 1,
					0D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, DEFAULT_MARGIN, 0, 0), 0, 0));

		txtFldCategory.setBorder(bevelBorderLowered);
		txtFldCategory.setText(m_category);
		txtFldCategory.setOpaque(true);
		txtFldCategory.setMaxLen(CATEGORY_LEN);
		contentPanel.add(
			txtFldCategory,
			new GridBagConstraints(1, row++, 0, 1,
				1D, 0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 2, 0, DEFAULT_MARGIN), 0, 0));

		JTextArea categoryDesc = new JTextArea();
		// The two arguments are joined with a tab, which is also the separator passed to
		// formatMessage, e.g. "0001\tFEFF" fills the range into the description.
		String descStr = Util.formatMessage(XmlNodeStr.categoryDesc_text,
				getDisplayHexStr(MIN_CATEGORY) + "\t" + getDisplayHexStr(MAX_CATEGORY), "\t");
		Util.setTextAreaProperties(categoryDesc, descStr, ConsoleFontTable.Dialog_Plain_12, Color.BLACK);
		contentPanel.add(categoryDesc,
				new GridBagConstraints(0, row++, 0, 1,
						0D, 1D,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, DEFAULT_MARGIN+2, 0, 0), 0, 0));

        JLabel lblLibNameTag = new JLabel(
                XmlNodeStr.lblLibNameTag_text);
        lblLibNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblLibNameTag.setForeground(ConsoleFontTable.getFontColor());
        contentPanel.add(
                lblLibNameTag,
				new GridBagConstraints(0, row, 1, 1,
					0D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, DEFAULT_MARGIN, 5, 0), 0, 0));

        txtFldLibName.setBorder(bevelBorderLowered);
		txtFldLibName.setText(m_libName);
		txtFldLibName.setOpaque(true);
		txtFldLibName.setMaxLen(LIBNAME_MAXLEN);
		txtFldLibName.setFilters(Util.getResourceNameFilters(26));
        contentPanel.add(
        		txtFldLibName,
				new GridBagConstraints(1, row++, 0, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 2, 5, DEFAULT_MARGIN), 0, 0));

        JLabel lblNameFilters = new JLabel(Util.getNameFilterDesc(26, XmlNodeStr.LibNameFilterDesc_text));
        lblNameFilters.setFont(ConsoleFontTable.Dialog_Plain_12);
        contentPanel.add(lblNameFilters,
				new GridBagConstraints(0, row++, 0, 1,
					1D, 0D,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, DEFAULT_MARGIN+2, 0, 0), 0, 0));

        // -----------------
        btnOk.setSelected(true);
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic(XmlNodeStr.Mnemonic_Ok.charAt(0));
		getContentPane().add(btnOk,
			new GridBagConstraints(0, 2, 1, 1,
				1D, 0D,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 0, 6, 10), 20, 2));

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic(XmlNodeStr.Mnemonic_Cancel.charAt(0));
		getContentPane().add(btnCancel,
			new GridBagConstraints(1, 2, 1, 1,
				1D, 0D,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 2, 6, 0), 10, 2));
		
        //=== Register Listeners
        DlgWindow aDlgWindow = new DlgWindow();
        this.addWindowListener(aDlgWindow);
		
        DlgAction lDlgAction = new DlgAction();
        btnOk.addActionListener(lDlgAction);
        btnCancel.addActionListener(lDlgAction);
        chkBoxStbLibIP.addActionListener(lDlgAction);

        // Pressing Enter anywhere in the dialog fires OK, which runs validation first.
        getRootPane().setDefaultButton(btnOk);
		
		setResizable(true);
		pack();
        // After pack the width is raised to MIN_WIDTH if the layout came out narrower; the height
        // is kept.
        if (getWidth() < 450)
            setSize(450, getHeight());
		Util.centerWindow(m_parent, this);
		// The dialog is modal, so this call blocks until endDialog disposes it, and the
		// constructor returns only after the user has finished.
		setVisible(true);
	} // end of initDialog
	
	class DlgWindow extends WindowAdapter
	{	
		/**
		 * Closing the window acts like Cancel, except that m_isOK is left unchanged instead of
		 * being set to false.
		 */
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == Set3494LibConfDialog.this) {
				endDialog();
			}
		}
	} // end of DlgWindow class
	
	public boolean isOK()
	{
		return m_isOK;
	}

	/**
	 * Hiding and disposing releases the blocked setVisible(true) call in initDialog.
	 */
	void endDialog()
	{
		setVisible(false);
		dispose();
	} // end of endDialog method

	class DlgAction implements ActionListener
	{	
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == Set3494LibConfDialog.this.btnCancel) {
				btnCancel_actionPerformed(event);
			} else if (object == Set3494LibConfDialog.this.btnOk) {
				btnOk_actionPerformed(event);
			} else if (object == chkBoxStbLibIP) {
				// The checkbox only toggles whether the field is editable; the field's text is
				// kept, so it reappears if the box is ticked again.
				txtFldStbLibIP.setEnabled(chkBoxStbLibIP.isSelected());
			}
		} // end of actionPerformed method
	} // end of inner class DlgAction
	
	void btnCancel_actionPerformed(ActionEvent event)
	{
		m_isOK = false;
		endDialog();		
	} // end of btnCancel_actionPerformed	
	
	void btnOk_actionPerformed(ActionEvent event)
	{
		// On invalid input the dialog stays open with focus on the offending field, and nothing is
		// sent.
		if(!validateInput()) return;
		int ret = GuiUtil.invokeDefaultTaskProcessor(
				this,
				"Set3494LibRPC",
				null,
				m_strTitle,
				XmlNodeStr.TLE_Set3494_Progress_text
				);

		// A non-zero code, e.g. -1 when the bridge or repository is missing, marks the dialog as
		// not configured and shows the error dialog for that code.
		if (ret != 0) {
			m_isConfigured = false;
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), m_strTitle, ret);
		} else {
			m_isConfigured = true;
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		// This runs after Global.lastOperation is set on both paths, and it receives both the
		// success and the failure message.
		Global.addStatusMessage(m_guisb,
				XmlNodeStr.StatusMsg_SuccessSetPLib3494_text,
				XmlNodeStr.StatusMsg_FailToSetPLib3494_text
				);
		// m_isOK is set even when the RPC failed, so callers need has3494Conf to learn whether a
		// configuration is in place.
		m_isOK = true;
		endDialog();
	} // end of btnOk_actionPerformed method

	/**
	 * The method returns -1 when the bridge node, its resources or the TLE repository is missing,
	 * or when the RPC gives no response; otherwise it returns the server's msgCode. It reads the
	 * m_ fields that validateInput just filled, so it must run after a successful validation.
	 */
	public Integer Set3494LibRPC()
	{
		int ret = -1;
		XSANBridge xsb = (XSANBridge) m_guisb.getXNode();
		if (xsb == null)
			return new Integer(ret);
		XLogicalResources xlr = xsb.getLogicalResources();
		XSANResources xsr = (xlr == null) ? null : xlr.getSANResources();
		if (xlr == null || xsr == null)
			return new Integer(ret);
		XVirtualDev tleRepository = xsb.getTLERepository();
		TLESetIBM3494ConfRes res = null;
		
		// The category was already checked as four hex digits, e.g. "00FF" parses to 255 and is
		// sent as an int.
		int categoryVal = Integer.parseInt(m_category,16);
		if (tleRepository != null) {
			res = RPC.call.setIBM3494ConfRPC(
					m_guisb,
					m_libIP,
					m_stbLibIP,
					categoryVal,
					m_libName
					);
			ret = (res == null) ? -1 : res.msgCode;
		} else {
			ret = -1;
		}
		return new Integer(ret);
	} // end of Set3494LibRPC method
	
	/**
	 * The checks run in this order: primary IP, standby IP, category, name. The first failure
	 * shows a message, focuses that field and returns false. Because the m_ fields are overwritten
	 * step by step, a failed attempt can leave earlier fields already updated.
	 */
	private boolean validateInput()
	{
		m_libIP = txtFldLibIP.getText().trim();
		if (m_libIP != null && IPTextField.isValidIP(m_libIP) ) {
			if (chkBoxStbLibIP.isSelected()) {
				m_stbLibIP = txtFldStbLibIP.getText().trim();
				if (m_stbLibIP == null || !IPTextField.isValidIP(m_stbLibIP) ) {
					JOptionPane.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.TLE_Set3494_InvalidStandbyLibIP_text,
							m_strTitle, JOptionPane.ERROR_MESSAGE);
					txtFldStbLibIP.requestFocus();
					return false;
				}
			} else {
				// With the box unticked the standby address is sent as an empty string, whatever
				// the disabled field shows.
				m_stbLibIP = "";
			}

			m_category = txtFldCategory.getText().trim();
			int categoryVal = 0;
			// An empty category skips parsing and keeps 0, which then fails the MIN_CATEGORY
			// check.
			if(m_category.length() > 0) categoryVal = Integer.parseInt(m_category,16);
			// For example, "FF00" is 65280, which exceeds 0xFEFF (65279) and is rejected, while
			// "FEFF" passes.
			if (m_category == null || m_category.length() != 4
					|| categoryVal > MAX_CATEGORY || categoryVal < MIN_CATEGORY) {
				String errStr = Util.formatMessage(XmlNodeStr.TLE_Set3494_InvalidCategory_text,
						String.valueOf(CATEGORY_LEN) + "\t" + getDisplayHexStr(MIN_CATEGORY) + "\t" + getDisplayHexStr(MAX_CATEGORY), "\t");
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						errStr,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				txtFldCategory.requestFocus();
				return false;
			}

			m_libName = txtFldLibName.getText().trim();
			// After trimming, the name must be 1 to LIBNAME_MAXLEN characters, so a name made only
			// of spaces is rejected.
			if (m_libName == null || m_libName.length() < 1 || m_libName.length() > LIBNAME_MAXLEN) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.TLE_Set3494_InvalidLibName_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				txtFldLibName.requestFocus();
				return false;
			}
		} else {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.TLE_Set3494_InvalidLibIP_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			txtFldLibIP.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Server values replace the defaults only when the call returns code 0 and a non-empty library
	 * name; otherwise every m_ field keeps its initial value.
	 */
	private int getDefaultConf()
	{
		int ret = -1;
		TLEGetIBM3494ConfRes res = RPC.call.getIBM3494ConfRPC(
				m_guisb);
		ret = (res != null) ? res.msgCode : -1;
		if (ret == 0) {
			if(res.libraryName.length() > 0) {
				m_libIP = res.libraryManagerIP;
				m_stbLibIP = res.standbyLibraryManagerIP;
				// The category is edited as a 4-digit hex string.
				m_category = getDisplayHexStr(res.category); // the category is edited as a 4-digit hex string
				m_libName = res.libraryName;
				m_isConfigured = true;
			}
		}
		return ret;
	}

	/**
	 * True only when the user pressed OK and either the last RPC succeeded or a configuration had
	 * been loaded before it.
	 */
	public boolean has3494Conf(){
		return m_isConfigured && m_isOK;
	}
	/**
	 * The value is left-padded with zeros to four digits and upper-cased, e.g. 0x1f gives "1f" and
	 * then "001F". Values needing more than four digits are returned unpadded and untruncated.
	 */
	private String getDisplayHexStr(int val)
	{
		String hex = Integer.toHexString(val);
		int len = hex.length();
		if(len < 4) {
			for(int i=0; i<(4-len); i++){
				hex = "0" + hex;
			}
		}
		return hex.toUpperCase();
	}
} // end of class Set3494LibConfDialog
