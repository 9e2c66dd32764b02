/*
 * Presents one virtual tape drive as a node in the console tree and acts on it through the SAN
 * host's RPC server. The drive's configuration node is bound to xvtd, and nearly every method
 * reads from it. A shared set of static popup menu items is shown and enabled according to the
 * host's write access, the VTL database state and the drive's flags. actionPerformed then routes
 * the chosen item to an action such as creating a tape, renaming, loading an ejected tape or
 * reserving the drive for local use. Reservation state is kept in step with the bridge's hosted
 * backup client at three points: in the constructor, in refreshXNode and after reserve or release
 * succeeds.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.rpc.TLELoadEjectedTapeArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeDriveProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The xvtd field must be set, through the constructor or setXNode, before labels, help pages or
 * menus are requested, because those methods read it without a null check.
 */
public class GuiVirtualTapeDrive extends GuiNode implements
		IVirtualTapeContainer, XMLLessNode {

	/**
	 * Configuration node of this drive; setXNode and resetXNode also make this object its user
	 * object, so the node can lead back to this GUI node.
	 */
	public XVirtualDev xvtd = null;
	/**
	 * Repository device of the drive's SAN bridge; getBRMaskIconName looks it up on first need and
	 * caches it here until cleanup.
	 */
	public XVirtualDev xvdb = null;

	/**
	 * Child node for the tape currently in the drive; set by addTapeNodeUnderDrive and cleared by
	 * removeTapeNodeUnderDrive.
	 */
	private GuiBVTape m_tapeInDrive = null;
	
	/**
	 * Leaves xvtd null, so the icon mask methods return null until a configuration node is bound.
	 */
	public GuiVirtualTapeDrive() {
		super();

		setAllowsChildren(false);
	}

	public GuiVirtualTapeDrive(XVirtualDev xnode) {
		super();

		// A drive reserved for local use is registered with the bridge's hosted backup client, if
		// there is one; the bridge's GUI node is reached through the bridge's user object, so that
		// must already be set.
		if (xnode.isReserveForLocalUse()) {
		    XSANBridge xsb = (XSANBridge)xnode.getSANBridge();
		    GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		    GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
		    if (guihbc != null) {
		        guihbc.addGuiHostedBackupConnection(xnode);
		    }
		}
		setXNode(xnode);
		setAllowsChildren(false);
	}

	/**
	 * Removes any existing child first, so the drive holds at most one tape node; children are
	 * allowed only while a tape is present.
	 */
	public void addTapeNodeUnderDrive(BVirtualTape bvt) {
		if(children().hasMoreElements())
			removeTapeNodeUnderDrive();
		m_tapeInDrive = new GuiBVTape(this, bvt, true);
		m_tapeInDrive.setAllowsChildren(false);
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(m_tapeInDrive, this,
				false, false);
	}
	
	/**
	 * Clears every child from the tree and returns the node to leaf state.
	 */
	public void removeTapeNodeUnderDrive() {
		GuiUtil.removeChildrenNodes(this);
		setAllowsChildren(false);
		m_tapeInDrive = null;
	}
	public GuiBVTape getTapeInDrive() {
		return m_tapeInDrive;
	}

	public XNode getXNode() {
		return xvtd;
	}

	/**
	 * The label is the configuration node's name; setLabel changes only that local value, while
	 * renameDevice is what contacts the server.
	 */
	public String getLabel() {
		return xvtd.getName();
	}

	public void setLabel(String label) {
		xvtd.setName(label);
	}

	/**
	 * Picks the view panel class by name: the split panel when the bridge supports 64K tapes,
	 * otherwise the plain drive panel.
	 */
	public String getClassName() {
		if (m_guisb.is64KTapeSupport()) {
			return "com.rennonix.ipsan.console.view.VirtualTapeDriveSplitPanel";
		} else {
			return "com.rennonix.ipsan.console.view.VirtualTapeDrivePanel";
		}
	}
	
	public String getClassName2() {
		return "com.rennonix.ipsan.console.view.VirtualFolderPanel";
	}

	public void deleteSelectedTapes() {
	}

	public final String getIconName() {
		return "tree_virtual_tape_drive.gif";
	}

	public final String getSmallIconName() {
		return "tree_virtual_tape_drive_18.gif";
	}

	/**
	 * Returns the offline sticker when the bridge's repository is incomplete or offline. It
	 * returns null when there is no drive, no bridge or no repository, or when the repository is
	 * complete and online.
	 */
	public final String getBRMaskIconName() {
		if (xvtd == null) {
			return null;
		}
		if (xvdb == null) {
			XSANBridge xsb = xvtd.getSANBridge();
			if (xsb == null) {
				return null;
			}
			xvdb = xsb.getTLERepository();
		}
		if (xvdb == null) {
			return null;
		}
		if (!xvdb.isIncomplete() && !xvdb.isOffline()) {
			return null;
		}
		return "sticker_offline.gif";
	}

	/**
	 * The top-right sticker appears only for a compressed drive.
	 */
	public final String getTRMaskIconName() {
		if (xvtd == null) {
			return null;
		}
		if (xvtd.isCompressed()) {
			return "sticker_compressed.gif";
		} else {
			return null;
		}
	}

	/**
	 * The help page depends on whether the drive stands alone or sits inside a library.
	 */
	public final String contextHelpURL() {
		if (xvtd.isStandaloneVirtualTapeDrive()) {
			return "VirtualTapeDrive.html";
		} else {
			return "VirtualTapeDriveInLibrary.html";
		}
	}

	/**
	 * With no bridge ancestor the method returns before the base class update runs. Delete and
	 * rename are enabled only when the menu is visible and the host grants full write access.
	 */
	public void updateMenuState(boolean menuIsVisible) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null) {
			return;
		}

		super.updateMenuState(menuIsVisible);

		boolean hasWriteAccess = guisb.getHost().hasWriteAccess();
		deleteAction.setEnabled(menuIsVisible && hasWriteAccess);
		renameAction.setEnabled(menuIsVisible && hasWriteAccess);
	}

	/**
	 * These items are static, so every drive node shares one set. getPopupMenuItemList resets
	 * their state on each call, and actionPerformed identifies the chosen item by reference.
	 */
	final static JMenuItem assignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeDrive_MenuItem_Assign,
			"tb_asrwizard.gif");
	final static JMenuItem renameMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeDrive_MenuItem_Rename,
			"tb_rename.gif");
	final static JMenuItem renameSeparatorMI = new PopupMenuItem();
	final static JMenuItem createMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeDrive_MenuItem_CreateTape,
			"tb_srwizard.gif");
	final static JMenuItem deleteDriveMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeDrive_MenuItem_DeleteDrive,
			"tb_delete_san_resource.gif");
	final static JMenuItem loadTapeSeparatorMI = new PopupMenuItem();
	final static JMenuItem loadTapeMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualTapeDrive_MenuItem_LoadTape);
	final static JMenuItem reserveForLocalMI = new PopupMenuItem(
		XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReserveForLocal,
		"tb_delete_san_resource.gif");
	final static JMenuItem releaseFromLocalMI = new PopupMenuItem(
		XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReleaseFromLocal,
		"tb_delete_san_resource.gif");
	final static JMenuItem changeDrivePropertiesMI = new PopupMenuItem(
	        XmlNodeStr.menuChangeTapeProperties);

	/**
	 * The popup shows the items in this array order; the two items built without text are the
	 * separators.
	 */
	final static JMenuItem[] item = { assignMI, renameMI, renameSeparatorMI,
			createMI, deleteDriveMI, loadTapeSeparatorMI, loadTapeMI,
			reserveForLocalMI, releaseFromLocalMI, changeDrivePropertiesMI };

	/**
	 * Returns null when there is no bridge. Without limited write access, every item is disabled
	 * and the array is returned unchanged. Otherwise most actions follow whether the VTL database
	 * is online.
	 */
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return null;
		}

		XSANBridge xsb = xvtd.getSANBridge();
		// False when the drive has no bridge, which disables every item tied to this flag.
		boolean isVTLDBOnline = (xsb != null && (xsb.isVTLDBOnline()));
		if (!guisb.getHost().hasLimitedWriteAccess()) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			return item;
		}
		assignMI.setEnabled(isVTLDBOnline);

		renameMI.setVisible(xsb.supportRename());
		renameMI.setEnabled(isVTLDBOnline);
		renameAction.setEnabled(isVTLDBOnline);
		createMI.setEnabled(isVTLDBOnline);
		// Create tape is offered only on a standalone drive that holds no virtual tapes yet.
		createMI.setVisible(!xvtd.enumVirtualTapes().hasMoreElements()
			&& xvtd.isStandaloneVirtualTapeDrive());
		deleteDriveMI.setEnabled(isVTLDBOnline);
		// Load tape and its separator appear only while the drive reports an ejected tape; load
		// tape also needs bridge support.
		loadTapeSeparatorMI.setVisible(xvtd.isTapeEjected());
		loadTapeSeparatorMI.setEnabled(true);
		loadTapeMI.setVisible(xvtd.isTapeEjected() && xsb.supportLoadEjectedTape());
		loadTapeMI.setEnabled(true);

		// Reserve is possible only for a standalone drive that is not yet reserved and has no
		// assigned clients. Release is possible only for a standalone drive that is reserved. Both
		// items show only when the bridge supports the local VTL system.
		reserveForLocalMI.setVisible(xsb.supportVTLLocalSystem());
		reserveForLocalMI.setEnabled(xvtd.isStandaloneVirtualTapeDrive() &&
				!xvtd.getTapeDriveProperties().getReserveForLocalUse() &&
				xvtd.getAssignedClientCount()==0);
		releaseFromLocalMI.setVisible(xsb.supportVTLLocalSystem());
		releaseFromLocalMI.setEnabled(xvtd.isStandaloneVirtualTapeDrive()
				&& xvtd.getTapeDriveProperties().getReserveForLocalUse());
		changeDrivePropertiesMI.setVisible(true);
		changeDrivePropertiesMI.setEnabled(isVTLDBOnline);

		return item;
	}

	/**
	 * Dispatches on which shared menu item fired. Create and assign need a bridge and a passing
	 * license check; if either fails, the action stops.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(mi == createMI) {
		    if (guisb == null || !guisb.checkLicense(16777216,
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			createVirtualTape();
		} else if (mi == deleteDriveMI) {
			deleteVirtualDrive();
		} else if (mi == assignMI) {
            if (guisb == null || !guisb.checkLicense(16777216,
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			assignVirtualTapeDriveWizard();
		} else if (mi == renameMI) {
		    rename();
		} else if (mi == reserveForLocalMI) {
			reserveVLibForLocalSystem();
		} else if (mi == releaseFromLocalMI) {
			releaseVLibFromLocalSystem();
		} else if (mi == changeDrivePropertiesMI) {
            changeDriveProperties();
		} else if (mi == loadTapeMI) {
		    loadEjectedTape();
		}
	}

	/**
	 * Starts in-place editing of this node in the console tree.
	 */
	public final void rename() {
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
	}

	/**
	 * Sends a rename RPC when the bridge supports renaming and returns the resulting code. Zero
	 * refreshes the server, and any other code shows an error dialog. When renaming is unsupported
	 * it returns 0 and does nothing.
	 */
	public final int renameDevice(String newName) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();

		int rnRtn = 0;

		if (guisb.xsb.supportRename()) {
			RenameLogicalResourceArgs renameArgs =
				new RenameLogicalResourceArgs(sanHost.getHandle(), xvtd.getID(),
						xvtd.getType(), newName);

			try {
				rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
			} catch (Exception rpcex) {
				// A fixed error code replaces the exception, so the error dialog below still
				// appears.
				rnRtn = 150994946;
			}

			((IConsoleFrame)Global.frame).setBusy(false);

			if (rnRtn != 0) {
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title,
					rnRtn);
			} else {
				guisb.refreshIPStorServer();
			}
		}
		return rnRtn;
	}
	/**
	 * Matches each sub-node of the notification by its type name. A TapeProperties change only
	 * posts a status message. A TapeDriveProperties change first scans its attributes for
	 * reserveForLocalUse and then posts a message. Other types are ignored.
	 */
	public void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly) {
		for ( int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if( type.equals("TapeProperties") ) {
				Debug.out( 5L, "GuiVTD ", " Update TapeProperties");
				// The drive ID and name are joined by a tab, the same separator passed as
				// formatMessage's last argument.
				Global.addStatusInfo(this,
				        Util.formatMessage(XmlNodeStr.
				         StatusMsg_Refresh_TapePropertiesChanged_text, xvtd.getID() + "\t" + xvtd.getName(), "\t"));
			}
			else if(type.equals("TapeDriveProperties")) {
			    Debug.out( 5L, "GuiVTD ", " Update TapeDriveProperties");
			    for (int j = 0; j < subNode.attr.length; j++) {
			        String attrName = new String(subNode.attr[j].name);
			        byte[] attrValue = subNode.attr[j].value;
			        if (attrName.equalsIgnoreCase("reserveForLocalUse")) {
			            XSANBridge xsb = (XSANBridge)xvtd.getSANBridge();
	                    GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
                        GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
                        if (guihbc == null) {
                            System.out.println(
                                "GuiVirtualTapeDirve.refreshXNode(): "+
                                    "GuiHostedBackupConnection is null");
                        } else {
                            // Reservation state is read from xvtd, not from the attribute, so the
                            // configuration node must already hold the new value; the connection
                            // is then added or deleted to match it.
                            if (xvtd.isReserveForLocalUse()) {
                                guihbc.addGuiHostedBackupConnection(xvtd);
                            } else {
                                guihbc.deleteGuiHostedBackupConnection(
                                        xvtd.getID());
                            }
                        }
			        }
			    }
			    Global.addStatusInfo(this,
			            Util.formatMessage(XmlNodeStr.
	                         StatusMsg_Refresh_TapeDrivePropertiesChanged_text, xvtd.getID() + "\t" + xvtd.getName(), "\t"));
			}
		}
	}
	public void refreshXNode(XNode node) {
	}

	/**
	 * Performs the same binding as setXNode: it stores the node and makes this object its user
	 * object.
	 */
	public final void resetXNode(XVirtualDev xvtd) {
		this.xvtd = xvtd;
		xvtd.setUserObject(this);
	}

	public final void setXNode(XVirtualDev xvtd) {
		this.xvtd = xvtd;
		xvtd.setUserObject(this);
	}

	public void setXNode(XNode node) {
	}

	/**
	 * Drops both configuration references before the base cleanup; afterwards, methods that read
	 * xvtd without a null check must not be called.
	 */
	public final void cleanup() {
		xvtd = null;
		xvdb = null;

		super.cleanup();
	}

	/**
	 * With 64K tape support, drive info is first fetched inside a progress dialog. A status of 2
	 * shows an error and stops creation, while a null result lets creation continue. The create
	 * wizard then runs, followed by a menu and view refresh.
	 */
	public final void createVirtualTape() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb.is64KTapeSupport()) {
			SimpleTaskProcessDialog<TLEGetVDriveInfo2Res> processDlg =
				new SimpleTaskProcessDialog<TLEGetVDriveInfo2Res>(Global.frame,
						null,
						"Loading virtual tape drive information...",
						new Callable<TLEGetVDriveInfo2Res>() {
							public TLEGetVDriveInfo2Res call() {
								return getVDriveInfo2RPC();
							}});
			TLEGetVDriveInfo2Res res = processDlg.getResult();

			if (res != null && res.status == 2) {
				JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.CannotCreateTapeInStandaloneDrive_text,
					XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		createTapeWizardAction.actionPerformed(null);

		updateMenuState(true);
		refreshViewPanel();
	}

	/**
	 * Runs as the progress dialog's task; it returns null after printing the stack trace if the
	 * RPC throws.
	 */
	private TLEGetVDriveInfo2Res getVDriveInfo2RPC() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		TLEGetVDriveInfo2Args args =
			new TLEGetVDriveInfo2Args(sanHost.getHandle(),
					xvtd.getID());
		TLEGetVDriveInfo2Res res = null;

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEGetVDriveInfo2_1(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Deletion goes through the shared RPC helper, and the view is refreshed afterwards whatever
	 * the outcome.
	 */
	public final void deleteVirtualDrive() {
		RPC.call.deleteVirtualDrive(this, xvtd);
		refreshViewPanel();
	}

	//this is where a Virtual Tape is actually created
	public final int addVirtualTape(XVirtualDev xvd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return -1;

		if (xvd.getTapeProperties() == null) {
			XTapeProperties xtp;
			if (xvtd.getParent() instanceof XVirtualDev) {
				xtp = ((XVirtualDev)xvtd.getParent()).getTapeProperties();
			} else {
				xtp = xvtd.getTapeProperties();
			}
			xvd.setTapeProperties(xtp);
		}

		if (!guisb.xsb.addVirtualTape(xvd, xvtd.getID()))
			return -1;

		int ret = GuiUtil.assignToTLEClient(guisb.xsb, xvd);

		if (ret != 0) {
			return ret;
		}

		int res = GuiUtil.createVirtualTapeRPC(guisb, xvd.getID(), xvtd.getID());

		//If error, let the calling process delete those virtual tape
		//it added.

		if (res == 0) {
			// Only a zero result adds the tape as a tree child, and the view refreshes only when
			// this node is the one selected.
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);

			GuiUtil.addChildNodeToTree(guivd, this, true);
			if (Global.currentTreeNode == this) {
				refreshViewPanel();
			}
		}

		return res;
	}

	/**
	 * Builds the client wizard from the drive and the bridge, then refreshes the view if this node
	 * is selected.
	 */
	public final void assignVirtualTapeDriveWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}

		SANClientWizard dialog =
			new SANClientWizard(Global.frame, xvtd, guisb.xsb);

		if (Global.currentTreeNode == this) {
			refreshViewPanel();
		}
	}

    /**
     * Returns if the properties dialog is not confirmed. Drive properties are always written to
     * xvtd, and tape properties only for a standalone drive. A bridge transaction then commits
     * when ret is 0, aborts on an exception, and is always ended in finally.
     */
    public final void changeDriveProperties() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }
        SANHost sanHost         = guisb.getHost();
        int     ret             = 0;
        XTapeDriveProperties xdp  = null;
        XTapeProperties xtp       = null;

        VDrivePropertiesDialog dialog = new VDrivePropertiesDialog(Global.frame,
            xvtd);
        dialog.show();
        if (dialog.isOkClicked() == false) {
            return;
        }

        xdp = dialog.m_xdp;
        xtp = dialog.m_xtp;

        xvtd.setTapeDriveProperties(xdp);
        if (xvtd.isStandaloneVirtualTapeDrive()) {
            xvtd.setTapeProperties(xtp);
        }
        try
        {

            if (guisb.beginTransaction(
                    0, true,
                    XmlNodeStr.GuiVirtualDev_title) == 0)
            {
            }

            if (ret != 0)
            {
                guisb.abort();
            }
            else
            {
                guisb.commit();
            }
        }
        catch (Exception ex)
        {
            guisb.abort();
        }
        finally
        {
            guisb.endTransaction();
        }
    }
    /**
     * Menu entry point: asks for confirmation, shows a status message and requests a transaction.
     */
    void reserveVLibForLocalSystem() {
        reserveVLibForLocalSystem(
                true, //show confirm
                true, //show status message
                XmlNodeStr.ReserveForLocalUse_title,
                true,
                false);
    }
    void releaseVLibFromLocalSystem() {
        releaseVLibFromLocalSystem(
                true, //show confirm
                true, //show status message
                XmlNodeStr.ReleaseFromLocalUse_title,
                true,
                false);
    }

    /**
     * Delegates to GuiUtil with the device flag fixed to false. On success it registers this drive
     * as a hosted backup connection if the bridge has a hosted backup client.
     */
    public int reserveVLibForLocalSystem(final boolean showConfirmation,
            final boolean dispMsg,
            final String strTitle,
            final boolean requestTransaction,
            final boolean includeDrives) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        Vector resultList = new Vector();
        int ret = GuiUtil.reserveVLibForLocalSystem(guisb, xvtd,
                showConfirmation,
                dispMsg,
                strTitle,
                requestTransaction,
                false, //no device
                resultList);
        if (ret == 0 && guisb.getGuiHostedBackupClient() != null) {
            guisb.getGuiHostedBackupClient().addGuiHostedBackupConnection(xvtd);
        }
        return ret;
    }

    /**
     * Mirrors the reserve path, except the hosted backup connection is removed only on success and
     * only when the helper put at least one entry in resultList.
     */
    public int releaseVLibFromLocalSystem(final boolean showConfirmation,
            final boolean dispMsg,
            final String strTitle,
            final boolean requestTransaction,
            final boolean includeDrives) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        Vector resultList = new Vector();
        int ret = GuiUtil.releaseVLibFromLocalSystem(guisb, xvtd,
                showConfirmation,
                dispMsg,
                strTitle,
                requestTransaction,
                false, //no device
                resultList);
        if (ret == 0 && guisb.getGuiHostedBackupClient() != null
            && resultList.size() > 0) {
            guisb.getGuiHostedBackupClient().deleteGuiHostedBackupConnection(
                    xvtd.getID());
        }
        return ret;
    }

    /**
     * Asks the server to load the tape previously ejected from this drive; the error dialog opens
     * over the top-most active window.
     */
    public void loadEjectedTape() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost sanHost = guisb.getHost();
        int ret;

        TLELoadEjectedTapeArgs arg = new TLELoadEjectedTapeArgs(sanHost.getHandle(), xvtd.getID());
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCTLELoadEjectedTape_1(arg);
        } catch (Exception ex) {
            // An exception is turned into an error code. Any nonzero code produces an error
            // dialog.
            ret = IPStorError.getErrorCode(ex);
        }

        if (ret != 0) {
            new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
        }
    }
}
