/*
 * Shows and edits the owner, group and permission bits of one NAS folder, then sends any change to
 * the host in a single RPC. The constructor takes the folder unit and its current NASFilePerm,
 * builds the widgets in initUI and copies the permission into them in initData. Pressing OK
 * validates the fields, checks isDataChanged, and runs setProperty through GuiUtil's task
 * processor. setProperty packs the check boxes back into a mode word and returns the host's
 * message code, which the OK handler turns into an error dialog when it is nonzero. m_perm is only
 * read, never updated.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.rpc.NASFilePerm;
import com.rennonix.ipsan.rpc.NASFilePermRes;
import com.rennonix.ipsan.rpc.NASSetFilePermArgs;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASDirectoryPropertyDialog extends FSJDialog {
	private int	wid	= 340;
	private int	hgt	= 440;

	/**
	 * Each constant is one distinct bit, so a mode is built by OR-ing them and tested with mode &
	 * bit; for example owner read and write plus group read gives 256 + 128 + 32 = 416. S_ISUID
	 * and S_ISGID have no check box and are never read or written in this class.
	 */
	public static final int	S_ISUID	= 2048;	// Set user ID on execution.
	public static final int	S_ISGID	= 1024;	// Set group ID on execution.
	public static final int	S_ISVTX	= 512;	// On directories, restricted
											// deletion flag.
	public static final int	S_IRUSR	= 256;	// Read by owner.
	public static final int	S_IWUSR	= 128;	// Write by owner.
	public static final int	S_IXUSR	= 64;	// Execute by owner.
	public static final int	S_IRGRP	= 32;	// Read by group.
	public static final int	S_IWGRP	= 16;	// Write by group.
	public static final int	S_IXGRP	= 8;	// Execute by group.
	public static final int	S_IROTH	= 4;	// Read by others.
	public static final int	S_IWOTH	= 2;	// Write by others.
	public static final int	S_IXOTH	= 1;	// Execute by others.

	private FSJButton		btnOk					= new FSJButton(
														XmlNodeStr.btnOk_text);
	private FSJButton		btnCancel				= new FSJButton(
														XmlNodeStr.btnCancel_text);

	private JTextField		m_txtOwner				= new JTextField(); // Owner
																		// field
	private JTextField		m_txtGroup				= new JTextField(); // Group
																		// field
	private FSJTextArea		m_txtSecurity			= new FSJTextArea(); // Windows
																		// or
																		// NFS
	private FSJTextArea		m_txtDirName			= new FSJTextArea(); // Full
																		// path

	private JCheckBox		m_chkOwnerR				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Read);
	private JCheckBox		m_chkOwnerW				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Write);
	private JCheckBox		m_chkOwnerX				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Execute);
	private JCheckBox		m_chkGroupR				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Read);
	private JCheckBox		m_chkGroupW				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Write);
	private JCheckBox		m_chkGroupX				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Execute);
	private JCheckBox		m_chkOtherR				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Read);
	private JCheckBox		m_chkOtherW				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Write);
	private JCheckBox		m_chkOtherX				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_Execute);

	// sticky bit and include subdirectories
	private JCheckBox		m_chkSticky				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_StickyBit);
	private JCheckBox		m_chkSubdir				= new JCheckBox(
															XmlNodeStr.NASDirectoryPropertyDialog_IncludeSubdir);

	/**
	 * Folder whose path and share settings are shown, and the starting point for finding the SAN
	 * host in setProperty.
	 */
	GuiNASFolderUnit		m_guifu					= null;
	/**
	 * Permission as loaded when the dialog opened; isDataChanged compares the widgets against it.
	 */
	NASFilePerm				m_perm					= null;

	/**
	 * Returns true as soon as any field differs from m_perm. Owner and group are trimmed and
	 * compared ignoring case, so typing "Admin" where "admin" was stored counts as no change. Only
	 * the nine read/write/execute bits and the sticky bit are compared, the same bits setProperty
	 * writes; the include-subdirectories box is checked by the caller instead.
	 */
	private boolean isDataChanged() {
		// check the owner
		if (m_txtOwner.getText().trim().compareToIgnoreCase(
				new String(m_perm.owner)) != 0)
			return true;
		// check the group
		if (m_txtGroup.getText().trim().compareToIgnoreCase(
				new String(m_perm.group)) != 0)
			return true;
		// check owner mode
		if (m_chkOwnerR.isSelected() != ((m_perm.mode & S_IRUSR) != 0))
			return true;
		if (m_chkOwnerW.isSelected() != ((m_perm.mode & S_IWUSR) != 0))
			return true;
		if (m_chkOwnerX.isSelected() != ((m_perm.mode & S_IXUSR) != 0))
			return true;
		// check group mode
		if (m_chkGroupR.isSelected() != ((m_perm.mode & S_IRGRP) != 0))
			return true;
		if (m_chkGroupW.isSelected() != ((m_perm.mode & S_IWGRP) != 0))
			return true;
		if (m_chkGroupX.isSelected() != ((m_perm.mode & S_IXGRP) != 0))
			return true;
		// check other mode
		if (m_chkOtherR.isSelected() != ((m_perm.mode & S_IROTH) != 0))
			return true;
		if (m_chkOtherW.isSelected() != ((m_perm.mode & S_IWOTH) != 0))
			return true;
		if (m_chkOtherX.isSelected() != ((m_perm.mode & S_IXOTH) != 0))
			return true;
		// check sticky bit
		if (m_chkSticky.isSelected() != ((m_perm.mode & S_ISVTX) != 0))
			return true;
		return false;
	} // end isDataChanged

	public NASDirectoryPropertyDialog(Frame parent, GuiNASFolderUnit gfu,
			NASFilePerm perm) {
		super(parent, XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
				true);
		// Both are stored before initData runs, since initData reads them; perm must not be null,
		// because its owner bytes are turned into a String there.
		m_guifu = gfu;
		m_perm = perm;
		initUI();
		initData();
		getRootPane().setDefaultButton(btnOk);
		// Validation runs in a fixed order: an empty owner is reported first, then an empty group,
		// each returning focus to that field and leaving the dialog open.
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (m_txtOwner.getText().trim().length() == 0) {
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.NASDirectoryPropertyDialog_OwnerEmpty,
									XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
									JOptionPane.ERROR_MESSAGE);
					m_txtOwner.requestFocus();
					return;
				}
				if (m_txtGroup.getText().trim().length() == 0) {
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.NASDirectoryPropertyDialog_GroupEmpty,
									XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
									JOptionPane.ERROR_MESSAGE);
					m_txtGroup.requestFocus();
					return;
				}
				// When nothing differs and subdirectories are not included there is nothing to
				// send, so the user is told and the dialog stays open. With the subdirectory box
				// ticked the call goes ahead even with no change, so the current settings can be
				// pushed down the tree.
				if (isDataChanged() == false
						&& m_chkSubdir.isSelected() == false) {
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.NASDirectoryPropertyDialog_NoChange,
									XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
									JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				// The task is named by the string "setProperty", matching the public method below,
				// so renaming that method means changing this string too. The result is compared
				// with the same 150994946 that setProperty returns when its call throws, so the
				// exception message is shown instead of the generic failure one.
				int ret = GuiUtil
						.invokeDefaultTaskProcessor(
								NASDirectoryPropertyDialog.this,
								"setProperty",
								null,
								XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
								XmlNodeStr.NASDirectoryPropertyDialog_SetProperty);
				// 150994946 signals an exception during the RPC call
				if (ret == 150994946)
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.NASDirectoryPropertyDialog_CatchException,
									XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
									JOptionPane.ERROR_MESSAGE);
				else if (ret != 0)
					JOptionPane
							.showMessageDialog(
									Global.findTopMostActiveWindow(),
									XmlNodeStr.NASDirectoryPropertyDialog_FailToSetProperty,
									XmlNodeStr.NASDirectoryPropertyDialog_DirectoryPropertyTitle,
									JOptionPane.ERROR_MESSAGE);
				// The dialog closes after any result, once an error, if any, has been shown; only
				// the validation and no-change paths above keep it open.
				dispose();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// pack runs after all widgets exist so the size fits them, and centering comes after pack
		// so it uses that final size.
		pack();
		setResizable(false);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Lays the widgets out on a raised panel: a permission heading, read-only security and path
	 * fields, editable owner and group fields, a titled grid of nine mode boxes, then the sticky
	 * and subdirectory boxes, with OK and Cancel in a separate panel at the bottom. The one
	 * GridBagLayout is shared by three panels, which works because GridBagLayout keeps its
	 * constraints per component.
	 */
	private void initUI() {
		GridBagLayout gbl = new GridBagLayout();
		JPanel container = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		container.setBorder(new BevelBorder(BevelBorder.RAISED));
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);

		JLabel lblPermission = new JLabel(
				XmlNodeStr.NASDirectoryPropertyDialog_Permission);
		GBUtil.addControl(container, gbl, lblPermission, 0, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 10, 0, 0));

		JLabel lblSecurity = new JLabel(
				XmlNodeStr.NASDirectoryPropertyDialog_ShareSecurity);
		GBUtil.addControl(container, gbl, lblSecurity, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						15, 10, 0, 20));
		m_txtSecurity.setEditable(false); // Cannot edit it directly.
		GBUtil.addControl(container, gbl, m_txtSecurity, 1, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 10));

		JLabel lblDirName = new JLabel(
				XmlNodeStr.NASDirectoryPropertyDialog_DirName);
		GBUtil.addControl(container, gbl, lblDirName, 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 20));
		m_txtDirName.setEditable(false); // Cannot edit it directly.
		GBUtil.addControl(container, gbl, m_txtDirName, 1, 2, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 10));

		JLabel lblOwner = new JLabel(XmlNodeStr.NASDirectoryPropertyDialog_Owner);
		GBUtil.addControl(container, gbl, lblOwner, 0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 20));
		GBUtil.addControl(container, gbl, m_txtOwner, 1, 3, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 20));

		JLabel lblGroup = new JLabel(XmlNodeStr.NASDirectoryPropertyDialog_Group);
		GBUtil.addControl(container, gbl, lblGroup, 0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 20));
		GBUtil.addControl(container, gbl, m_txtGroup, 1, 4, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 20));

		JPanel modePanel = new JPanel();
		modePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(),
				XmlNodeStr.NASDirectoryPropertyDialog_ModeBits));
		modePanel.setLayout(gbl);
		JLabel lblMOwner = new JLabel(XmlNodeStr.NASDirectoryPropertyDialog_Owner);
		GBUtil.addControl(modePanel, gbl, lblMOwner, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 10));
		// In each row, column 0 holds the class label and columns 1 to 3 the read, write and
		// execute boxes; rows 0 to 2 are owner, group and other.
		GBUtil.addControl(modePanel, gbl, m_chkOwnerR, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkOwnerW, 2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkOwnerX, 3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		JLabel lblMGroup = new JLabel(XmlNodeStr.NASDirectoryPropertyDialog_Group);
		GBUtil.addControl(modePanel, gbl, lblMGroup, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkGroupR, 1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkGroupW, 2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkGroupX, 3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		JLabel lblMOther = new JLabel(XmlNodeStr.NASDirectoryPropertyDialog_Other);
		GBUtil.addControl(modePanel, gbl, lblMOther, 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkOtherR, 1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkOtherW, 2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(modePanel, gbl, m_chkOtherX, 3, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						10, 0, 10));
		GBUtil.addControl(container, gbl, modePanel, 0, 5, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10));

		// sticky bit and include subdirectories
		GBUtil.addControl(container, gbl, m_chkSticky, 0, 6, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10));
		GBUtil.addControl(container, gbl, m_chkSubdir, 0, 7, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 5, 10));

		/**
		 * Button Panel
		 */
		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		buttonPanel.setLayout(gbl);
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		btnOk
				.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk
						.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0));
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel
				.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel
						.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 20));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	} // end initUI

	/**
	 * Fills the widgets from m_guifu and m_perm. The security field lists which protocols export
	 * the folder: "Windows" when a Windows share name is set, "NFS" when at least one NFS client
	 * is assigned, and "Windows, NFS" for both; with no share, or neither, it stays empty.
	 */
	private void initData() {
		// Set security.
		NNASShare ns = m_guifu.getNNASShare();
		if (ns != null) {
			String security = null;
			if (ns.getWindowsShareName() != null
					&& ns.getWindowsShareName().length() != 0)
				security = "Windows";
			NNFSClientAssignmentList nfscl = ns.getNFSClientAssignmentList();
			if (nfscl != null && nfscl.getNumnberOfClientAssign() > 0)
				security = security == null ? "NFS" : security + ", NFS";
			if (security != null)
				m_txtSecurity.setText(security);
		}

		// Set directory name.
		m_txtDirName.setText(m_guifu.getFullPath());

		// Set owner and group.
		m_txtOwner.setText(new String(m_perm.owner));
		m_txtGroup.setText(new String(m_perm.group));

		// Set permission.
		m_chkOwnerR.setSelected((m_perm.mode & S_IRUSR) != 0);
		m_chkOwnerW.setSelected((m_perm.mode & S_IWUSR) != 0);
		m_chkOwnerX.setSelected((m_perm.mode & S_IXUSR) != 0);
		m_chkGroupR.setSelected((m_perm.mode & S_IRGRP) != 0);
		m_chkGroupW.setSelected((m_perm.mode & S_IWGRP) != 0);
		m_chkGroupX.setSelected((m_perm.mode & S_IXGRP) != 0);
		m_chkOtherR.setSelected((m_perm.mode & S_IROTH) != 0);
		m_chkOtherW.setSelected((m_perm.mode & S_IWOTH) != 0);
		m_chkOtherX.setSelected((m_perm.mode & S_IXOTH) != 0);

		m_chkSticky.setSelected((m_perm.mode & S_ISVTX) != 0);
		// Recursion always starts off, so each opening of the dialog applies only to this folder
		// unless the user ticks the box.
		m_chkSubdir.setSelected(false);
	}

	/**
	 * Runs as the task started from the OK handler. Packs the ten check boxes into a mode word,
	 * wraps it with the path, owner and group into a NASFilePerm, and sends it with the host
	 * handle and the recursion flag through the host's RPC server. Returns the reply's msgCode, or
	 * 150994946 when the call throws.
	 */
	public Integer setProperty() {

		// Starts from zero so only ticked boxes contribute; for example owner read, write and
		// execute plus group read and execute give 256 + 128 + 64 + 32 + 8 = 488.
		int mode = 0;
		if (m_chkOwnerR.isSelected())
			mode |= S_IRUSR;
		if (m_chkOwnerW.isSelected())
			mode |= S_IWUSR;
		if (m_chkOwnerX.isSelected())
			mode |= S_IXUSR;
		if (m_chkGroupR.isSelected())
			mode |= S_IRGRP;
		if (m_chkGroupW.isSelected())
			mode |= S_IWGRP;
		if (m_chkGroupX.isSelected())
			mode |= S_IXGRP;
		if (m_chkOtherR.isSelected())
			mode |= S_IROTH;
		if (m_chkOtherW.isSelected())
			mode |= S_IWOTH;
		if (m_chkOtherX.isSelected())
			mode |= S_IXOTH;
		if (m_chkSticky.isSelected())
			mode |= S_ISVTX;

		// The path comes from m_guifu, not the read-only text area; with i18n on it is sent as
		// UTF-8, as the folder's other calls send it. Owner and group are trimmed to match the
		// validation above; their getBytes() uses the platform default charset, the same one
		// new String(byte[]) used when loading.
		byte[] directoryPath = null;
		if (Global.i18nSupported)
			directoryPath = Util.UTF8Encoding(m_guifu.getFullPath());
		// When i18n is off, or UTF8Encoding returned null, the path falls back to its
		// default-charset bytes.
		if (directoryPath == null)
			directoryPath = m_guifu.getFullPath().getBytes();
		NASFilePerm nfp = new NASFilePerm(directoryPath,
				m_txtOwner.getText().trim().getBytes(), m_txtGroup.getText()
						.trim().getBytes(), mode);

		// The host is found through the bridge that owns this folder; its handle goes into the
		// request and its RPC server carries the call.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guifu);
		SANHost sanHost = guisb.getHost();
		// include subdirectories: 1 = yes, 0 = no
		NASSetFilePermArgs args = new NASSetFilePermArgs(sanHost.getHandle(),
				m_chkSubdir.isSelected() ? 1 : 0, nfp);

		int ret = 0;
		try {
			NASFilePermRes res = sanHost.getRPCServer()
					.NASConsoleRPCSetFilePerm_1(args);
			// The host's message code is passed back unchanged; the OK handler treats 0 as success
			// and any other value as a failure.
			ret = res.msgCode;
		} catch (Exception ex) {
			// Any exception, including one from the RPC transport, is folded into this single
			// value and its stack trace printed, so the caller never sees the exception itself.
			ret = 150994946;
			ex.printStackTrace();
		}
		return new Integer(ret);
	}
}
