/*
 * Shows a modal dialog that takes an optional comment and asks the storage server, through an RPC,
 * to create a timemark for one virtual device or for a whole snapshot group. Each constructor
 * resolves the SAN bridge and the XML node of its target, and both then use initDialog to build
 * the form. Pressing OK runs createTimeMarkRPC through the task processor. That method opens a
 * bridge transaction, sends the request, stores the returned timestamp and sets
 * Global.lastOperation, which callers read afterwards along with getTimemarkTimestamp.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.rpc.CreateTimeMarkArgs;
import com.rennonix.ipsan.rpc.CreateTimeMarkRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class CreateTimeMarkDialog extends FSJDialog {
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	JLabel lblCommentTag = new JLabel();
	JTextField txtFldComment = new FSTextField(32, "<>\"&$/\\'");
	JLabel lblNameFilters = new JLabel();
	JButton okButton = new JButton(XmlNodeStr.btnOK_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	String m_strComment = "";

	/**
	 * Only one pair is filled in: the device fields (m_guivd, xvd) or the group fields (m_guisg,
	 * xsg), depending on which constructor ran. createTimeMarkRPC branches on which of xvd and xsg
	 * is non-null.
	 */
	GuiNode m_guivd = null; // for virtual device
	GuiSANBridge guisb = null;
	XSANBridge xsb = null;

	XVirtualDev xvd = null;
	
	GuiSnapshotGroup m_guisg = null; // for group
	XSnapshotGroup xsg = null;
	
	Frame parentFrame = null;

	/**
	 * Holds the server timestamp of the created timemark. It stays 0 until an RPC succeeds, so
	 * getTimemarkTimestamp returns 0 after a cancel or a failure.
	 */
	int m_timestamp = 0;

	// for GuiVirtualDev

	public CreateTimeMarkDialog(Frame parent, GuiNode guivd) {
		super(parent, XmlNodeStr.CreateTimemark_title, true);
		parentFrame = parent;
		m_guivd = guivd;
		guisb = GuiUtil.getGuiSANBridge(m_guivd);
		xsb = (XSANBridge) guisb.getXNode();
		xvd = (XVirtualDev) m_guivd.getXNode();
		initDialog();
	}

	// for GuiSnapshotGroup
	
	public CreateTimeMarkDialog(Frame parent, GuiSnapshotGroup guisg) {
		super(parent, XmlNodeStr.CreateTimemark_title, true);
		parentFrame = parent;
		m_guisg = guisg;
		guisb = GuiUtil.getGuiSANBridge(m_guisg);
		xsb = (XSANBridge) guisb.getXNode();
		xsg = (XSnapshotGroup) m_guisg.getXNode();
		initDialog();
	}
	
	private void initDialog() {
		setModal(true);

		JPanel infoPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 10, 5, 10);
			}
		};
		infoPanel.setLayout(new BorderLayout());
		infoPanel.setBorder(BorderFactory.createEtchedBorder());

		String msg = null;
		// Only the snapshot-group constructor gets the group message with the group name filled
		// in; a device dialog gets the generic confirmation text.
		if (xvd == null && xsg != null) {
			msg = Util.formatMessage( XmlNodeStr.CreateTimemarkInGroup_Confirmation_text, xsg.getName(), "\t");
		} else {
			msg = XmlNodeStr.CreateTimemark_Confirmation_text;
		}
		FSJTextArea infoText = new FSJTextArea( msg);
		infoText.setLineWrap(true);
		infoText.setWrapStyleWord(true);
		infoPanel.add(infoText, BorderLayout.CENTER);

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new GridBagLayout());
		lblCommentTag.setText(XmlNodeStr.lblCommentTag_text);
		commentPanel.add(lblCommentTag, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 5, 15, 0), 0, 0));
		lblCommentTag.setForeground(ConsoleFontTable.getFontColor());
		txtFldComment.setBorder(bevelBorderLowered);
		txtFldComment.setText("");
		commentPanel.add(txtFldComment, new GridBagConstraints(1, 0, 3, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(18, 5, 15, 30), 208, 0));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton.setMnemonic((int) XmlNodeStr.CreateTimeMarkDialog_Mnemonic_okButton.charAt(0));
		okButton.setSelected(true);
		cancelButton.setMnemonic((int) XmlNodeStr.CreateTimeMarkDialog_Mnemonic_cancelButton.charAt(0));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(commentPanel, BorderLayout.CENTER);
		getContentPane().add(infoPanel, BorderLayout.NORTH);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		// OK runs the RPC before hiding, so result and error dialogs appear while this modal
		// dialog is still up. Cancel only hides the dialog and leaves lastOperation at
		// OP_CANCELED.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				createTimeMark();
				setVisible(false);
			}
		});
		getRootPane().setDefaultButton(okButton);
		
		setResizable(true);
		pack();
		Util.centerWindow( parentFrame, this);
		
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent( txtFldComment);
		focusPolicy.setNextCustomFocusableComponent( okButton);
		focusPolicy.setNextCustomFocusableComponent( cancelButton);
		// The outcome defaults to canceled, and only createTimeMarkRPC changes it to succeeded or
		// failed. Closing the dialog any other way therefore reports a cancel.
		Global.lastOperation = Global.OP_CANCELED;
	}
	
	public void createTimeMark() {
		// The string argument matches the name of createTimeMarkRPC below, so the two must be
		// renamed together.
		GuiUtil.invokeDefaultTaskProcessor(
				(FSJDialog) this,
				"createTimeMarkRPC",
				null,
				XmlNodeStr.CreateTimemark_title,
				XmlNodeStr.CreateTimeMark_Progress_text
				);
	}
	
	/**
	 * Returns the server message code wrapped in an Integer. It is 0 on success and the
	 * transaction or RPC error code otherwise. It is -1 when no remote XML session is active or no
	 * target is set.
	 */
	public final Integer createTimeMarkRPC() {
		
		m_strComment = txtFldComment.getText().trim();
		int ret = -1;
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			// A failed transaction returns its code at once, before any request is built, and does
			// not reach endTransaction.
			if (ret != 0) {
				return new Integer(ret);
			}
			try {
				CreateTimeMarkArgs arg = null;
				// A device that belongs to a private snapshot group is addressed through that
				// group, with type 1 and the group ID; otherwise the request uses type 0 and the
				// device ID. The comment is sent as bytes in the platform default charset.
				if( xvd != null) {
					XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
					arg = new CreateTimeMarkArgs(
						sanHost.getHandle(),
						( xsgPrivate == null) ? 0 : 1,
						( xsgPrivate == null) ? xvd.getID() : xsgPrivate.getID(),
						m_strComment.getBytes()
						);
				} else {
					// With neither a device nor a group set, the transaction is closed and -1 is
					// returned without sending an RPC.
					if( xsg == null) {
						guisb.endTransaction();
						return new Integer(ret);
					}
					arg = new CreateTimeMarkArgs(
						sanHost.getHandle(),
						1,
						xsg.getID(),
						m_strComment.getBytes()
						);
					
				}
				CreateTimeMarkRes res = sanHost.getRPCServer().SANConsoleRPCCreateTimeMark_1(arg);
				ret = res.msgCode;
				if (ret == 0) {
					m_timestamp = res.timestamp;
					// The member list is shown only for a group dialog that has at least one
					// member. A device with a private group leaves xsg null, so it gets no pop-up.
					if( xsg != null && xsg.getSnapshotGroupMemberCount() > 0) {
						String membersName = "";
						Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
						int i = 0;
						while(groupMembers.hasMoreElements()) {
							XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
							XVirtualDev member = xsb.getVirtualDev(sgm.getID());
							membersName += member.getName() + "\n";
							// Lists at most five names and then "..." when more remain. With seven
							// members the first five appear; exactly five members get no trailing
							// "...".
							if( i == 4 && groupMembers.hasMoreElements()) {
								membersName += "...\n";
								break;
							}
							i++;
						}
						String str = Util.formatMessage(XmlNodeStr.CreateTimemark_Success_text, membersName, "\t");
						JOptionPane.showMessageDialog(
								Global.findTopMostActiveWindow(),
								str, 
								XmlNodeStr.CreateTimemark_title,
								JOptionPane.INFORMATION_MESSAGE
								);
						
					}
					Global.lastOperation = Global.OP_SUCCEEDED;
				} else {
					Global.lastOperation = Global.OP_FAILED;
					new ErrorMessageDialog(Global.frame, XmlNodeStr.CreateTimemark_title, ret);
				}
			} catch (Exception ex) {
				// Any exception from the RPC is converted to an error code and reported the same
				// way as a server-side failure.
				ret = IPStorError.getErrorCode(ex);
				Global.lastOperation = Global.OP_FAILED;
				new ErrorMessageDialog(Global.frame, XmlNodeStr.CreateTimemark_title, ret);
			}
		}
		
		guisb.endTransaction();
		return new Integer(ret);
	}
	
	public int getTimemarkTimestamp() {
		return m_timestamp;
	}	

}
