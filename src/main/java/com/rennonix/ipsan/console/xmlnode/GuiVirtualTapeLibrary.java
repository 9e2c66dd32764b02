/*
 * Builds and drives the console tree node for one virtual tape library, bound to its XVirtualDev
 * configuration node. It creates child nodes for the library's tapes and drives, sets up the
 * library's shared popup menu, and dispatches menu actions to wizards, dialogs and RPCs. Changes
 * that reach the server follow one pattern: edit the SAN bridge's XML model, send the whole XML
 * through an RPC (or save it locally when Global.isRemoteXML is false), then commit or abort on
 * the bridge. refreshXNode merges server change notifications into the tree, and setXNode and
 * resetXNode rebind the nodes after the model is reloaded.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.BatchRemoveReplicationDialog;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.SyncTapesWizard;
import com.rennonix.ipsan.console.wizard.createlibrary.InputDriveInfoDialog;
import com.rennonix.ipsan.console.wizard.createlibrary.VirtualLibraryDataSource;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.TLECreateVDriveArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVLibArgs;
import com.rennonix.ipsan.rpc.TLESetVLibProperties2Args;
import com.rennonix.ipsan.rpc.TLESetVLibPropertiesArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeLibraries;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tree node for one virtual tape library; acts as the IVirtualTapeContainer that tape and drive
 * dialogs work against.
 */
public class GuiVirtualTapeLibrary //
        extends GuiNode implements IVirtualTapeContainer {

    /**
     * Configuration node of this library; most methods dereference it without a null check, so it
     * must be set before menus or actions are used and is nulled only by cleanup.
     */
    public XVirtualDev xvtl = null;


    // TLE repository of the server, cached for the offline sticker
    public XVirtualDev xvdb = null;

    // ------------------------------------------------------------------
    private TaskInfo[] m_loadInfoList = null;

    /**
     * Child folder that holds one GuiVirtualDev per virtual tape; addVirtualTape attaches new tape
     * nodes here.
     */
    public GuiVirtualTapes guivts = null;

    /**
     * Child folder for drive nodes; created only when Global.supportGuiVirtualTapeDrives is set,
     * otherwise stays null and drive nodes hang directly under this library.
     */
    public GuiVirtualDrivesInLibrary guivds = null;

    /**
     * Tape count kept for other code; nothing in this class updates it except setNumTapesInLib.
     */
    private int m_numTapesInLib = 0;

    public int getNumTapesInLib() {
        return m_numTapesInLib;
    }

    public void setNumTapesInLib(int numTapes) {
        m_numTapesInLib = numTapes;
    }

    /**
     * Builds an unbound library node with empty child folders; xvtl stays null, so the node is not
     * usable for menus until it is bound.
     */
    public GuiVirtualTapeLibrary() {
        if (Global.supportGuiVirtualTapeDrives) {
            guivds = new GuiVirtualDrivesInLibrary();
            GuiUtil.addChildNodeToTree(guivds, this);
        }

        guivts = new GuiVirtualTapes();
        GuiUtil.addChildNodeToTree(guivts, this);
    }

    /**
     * Binds to an existing library node and builds the whole subtree from it, setting the back
     * link so the XML node can find this GUI node again.
     */
    public GuiVirtualTapeLibrary(XVirtualDev xnode) {
        xvtl = xnode;
        xvtl.setUserObject(this);

        guivts = new GuiVirtualTapes();
        // The tapes folder is added before any drive nodes, so in this constructor it is the first
        // child of the library.
        GuiUtil.addChildNodeToTree(guivts, this, false, false);

        // A library reserved for local use also gets a hosted backup connection entry, but only
        // when the bridge's hosted backup client node exists.
        if (xnode.isReserveForLocalUse())//ReserveForLocalUse==true
        {
            XSANBridge xsb = xnode.getSANBridge();
            // Assumes the SAN bridge's user object is already its GuiSANBridge, so the bridge node
            // must be built before its libraries.
            GuiSANBridge guisb = (GuiSANBridge) (xsb.getUserObject());
            GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
            if (guihbc != null)
                guihbc.addGuiHostedBackupConnection(xnode);
        }

        if (Global.supportGuiVirtualTapeDrives) {
            guivds = new GuiVirtualDrivesInLibrary(xnode);
            GuiUtil.addChildNodeToTree(guivds, this, true, false);
        }
        else {
            // Without the drives folder, each drive from the XML becomes a direct child of this
            // library node.
            Enumeration enumVirtualTapeDrive = xnode.enumVirtualTapeDrives();
            GuiVirtualTapeDrive guivtd = null;
            while (enumVirtualTapeDrive.hasMoreElements()) {
                XVirtualDev xvtd = (XVirtualDev) enumVirtualTapeDrive
                        .nextElement();
                guivtd = new GuiVirtualTapeDrive(xvtd);
                GuiUtil.addChildNodeToTree(guivtd, this, true, false);
            }
        }
    }

    /**
     * Leaves the menu actions untouched when the node is not yet under a SAN bridge, since write
     * access cannot be checked.
     */
    public void updateMenuState(boolean selected) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return;

        super.updateMenuState(selected);

        // Write access is checked for this specific resource, not just for the host.
        boolean hasWriteAccess = guisb.hasResourceWriteAccess(xvtl, false);
        boolean isVTLDBOnline = guisb.xsb != null
                && guisb.xsb.isVTLDBOnline();

        // Properties, rename and delete all need the same four conditions: node selected, write
        // access, repository online and a real virtual library; rename also needs server rename
        // support.
        propertiesAction.setEnabled(selected && hasWriteAccess && isVTLDBOnline
                && xvtl.isVirtualTapeLibrary());
        XSANBridge xsb = xvtl.getSANBridge();
        renameAction.setEnabled(selected && hasWriteAccess && isVTLDBOnline
                && xvtl.isVirtualTapeLibrary() && xsb.supportRename());
        deleteAction.setEnabled(selected && hasWriteAccess && isVTLDBOnline
                && xvtl.isVirtualTapeLibrary());
    }

    /**
     * Adds a drive to the tree only after the server side succeeded; returns the nonzero code
     * unchanged on failure so the caller can report it.
     */
    public final int addVirtualTapeDrive(XVirtualDev xvd) {
        int res = addVirtualTapeDriveToXML(xvd);
        if (res == 0) {
            GuiVirtualTapeDrive guivd = new GuiVirtualTapeDrive(xvd);
            // The new drive goes under the drives folder or under the library, matching where the
            // constructors place drives.
            if (Global.supportGuiVirtualTapeDrives)
                GuiUtil.addChildNodeToTree(guivd, guivds, true);
            else
                GuiUtil.addChildNodeToTree(guivd, this, true);
            // the node has been added, refresh the viewPanel
            if (Global.currentTreeNode == this) {
                refreshViewPanel();
            }
        }

        return res;
    }

    /**
     * Pushes the current XML model to the server for a new drive and closes the bridge
     * transaction; returns 0 on success or an error code.
     */
    public final int addVirtualTapeDriveToXML(XVirtualDev xvd) {
        int nRet = 0;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                // retry with the next virtual device ID while the server reports this error
                while (true) {
                    // The entire configuration XML is fetched again on each pass, so a retry sends
                    // the model as changed by recoverNextVDev.
                    String xml = GuiUtil.getEntireXML(guisb);
                    if (xml == null) {
                        throw new Exception();
                    }
                    TLECreateVDriveArgs args = new TLECreateVDriveArgs(
                            sanHost.getHandle(), xvd.getID(), xml.getBytes());
                    nRet = sanHost.getRPCServer().SANConsoleRPCTLECreateVDrive_1(args);
                    // The loop stops on success or any other error, or when recoverNextVDev
                    // returns 0 or less; only a positive result from it resets nRet to 0 and
                    // retries.
                    if ((nRet != -2146631156)
                            || (guisb.xsb.getLogicalResources()
                                    .recoverNextVDev(xvd)) <= 0) {
                        break;
                    }
                    nRet = 0;
                }

                // If the retry path gave up, nRet still holds the server error, so the transaction
                // is aborted and that code returned.
                if (nRet != 0) {
                    guisb.abort();
                    return nRet;
                }
            }
            catch (Exception ex) {
                guisb.abort();
                // A null XML is turned into an exception here so it follows the same abort path as
                // RPC failures.
                return IPStorError.getErrorCode(ex);
            }

            guisb.commit();

        }
        else {
            // In local mode the result is that of saving the configuration; the bridge is neither
            // committed nor aborted in this branch.
            return GuiUtil.saveServerConfiguration(guisb);
        }

        return nRet;
    }

    /**
     * Looks the library up again by ID in the bridge's current model instead of returning xvtl, so
     * it reflects a model reloaded since binding.
     */
    public final XVirtualDev getXVirtualDev() {
        XSANBridge xsb = xvtl.getSANBridge();
        return xsb.getVirtualDev(xvtl.getID());
    }

    public XNode getXNode() {
        return xvtl;
    }

    /**
     * The tree label is the library name stored in the XML node; setLabel writes back to the same
     * node.
     */
    public String getLabel() {
        return xvtl.getName();
    }

    public void setLabel(String label) {
        xvtl.setName(label);
    }

    /**
     * Fully qualified name of the view panel class shown when this node is selected.
     */
    public String getClassName() {
        return "com.rennonix.ipsan.console.view.VirtualTapeLibraryPanel";
    }

    public String getIconName() {
        return "tree_virtual_tape_library.gif";
    }

    public String getSmallIconName() {
        return "tree_virtual_tape_library_18.gif";
    }

    /**
     * Returns the offline sticker icon when the server's TLE repository is incomplete or offline,
     * else null.
     */
    public final String getBRMaskIconName() {
        if (xvtl == null)
            return null;

        // The repository node is looked up once and cached in xvdb; later calls reuse it until
        // cleanup clears it.
        if (xvdb == null) {
            XSANBridge xsb = xvtl.getSANBridge();
            if (xsb == null)
                return null;

            xvdb = xsb.getTLERepository();
        }

        // no Database, don't show
        if (xvdb == null)
            return null;

        if (xvdb.isIncomplete() || xvdb.isOffline())
            return "sticker_offline.gif";

        return null;
    }

    /**
     * Name of the help page for this node type.
     */
    public final String contextHelpURL() {
        return "VirtualTapeLibrary.html";
    }

    // ---------------------------------------------------------------------
    // menu item

    static JMenuItem createTapeMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_CreateTape,
            "tb_srwizard.gif");

    /**
     * Menu items are static, so one set is shared by every library node; getPopupMenuItemList
     * resets their state on each call.
     */
    static JMenuItem createDriveMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_CreateDrive,
            "tb_srwizard.gif");

    static JMenuItem assignMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
            "tb_asrwizard.gif");

    static JMenuItem renameMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_Rename,
            "tb_rename.gif");

    static JMenuItem deleteLibraryMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteLibrary,
            "tb_delete_san_resource.gif");

    static JMenuItem deleteMultiDrivesMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteDrive,
            "tb_delete_san_resource.gif");

    static JMenuItem deleteTapesMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteTape,
            "tb_delete_san_resource.gif");

    static JMenuItem reserveForLocalMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReserveForLocal,
            "tb_delete_san_resource.gif");

    static JMenuItem releaseFromLocalMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReleaseFromLocal,
            "tb_delete_san_resource.gif");

    // ---------------------------------------------------------------------
    // separator
    static PopupMenuItem replSeparatorMI = new PopupMenuItem();

    // ---------------------------------------------------------------------
    // sub menu item: replication
    static JMenu replicationPM = new FSPopupMenu(
            XmlNodeStr.GuiVirtualDev_MenuItem_Replication);

    /**
     * Items built with replicationPM as first argument belong to the replication submenu.
     */
    static JMenuItem createReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);

    static JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);

    // ---------------------------------------------------------------------
    static JMenuItem changeLibPropertiesMI = new PopupMenuItem(
            XmlNodeStr.menuChangeTapeProperties);

    // ---------------------------------------------------------------------
    // separator
    static PopupMenuItem tapeCachingSeparatorMI = new PopupMenuItem();

    // ---------------------------------------------------------------------
    // menu item: tape caching
    static JMenuItem tapeCachingMI = new PopupMenuItem(
            XmlNodeStr.MITapeCaching);

    // ---------------------------------------------------------------------
    // sync tapes option.
    static JMenuItem syncTapesMI = new PopupMenuItem(
            XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_SyncTapes,
            "tb_srwizard.gif");

    /**
     * Order of this array is the order of the popup menu; each no-argument PopupMenuItem is a
     * separator.
     */
    static JMenuItem item[] = {
            assignMI,
            renameMI,
            new PopupMenuItem(), //
            createTapeMI, //
            syncTapesMI, //
            deleteTapesMI, //
            new PopupMenuItem(), //
            createDriveMI, //
            deleteMultiDrivesMI, //
            new PopupMenuItem(), //
            deleteLibraryMI, //
            replSeparatorMI, //
            replicationPM, //
            createReplMI, //
            removeReplMI, //
            tapeCachingSeparatorMI, //
            tapeCachingMI, //
            new PopupMenuItem(), //
            changeLibPropertiesMI, //

    };

    /**
     * Sets visibility and enablement of the shared menu items for this library before returning
     * the array.
     */
    public Object[] getPopupMenuItemList() {
        XSANBridge xsb = xvtl.getSANBridge();
        boolean isVTLDBOnline = xsb != null && xsb.isVTLDBOnline();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // Hosts without limited write access get every item disabled, and none of the later rules
        // apply.
        if (!(GuiUtil.getGuiSANBridge(this)).getHost().hasLimitedWriteAccess()) {
            for (int i = 0; i < item.length; i++)
                item[i].setEnabled(false);

            return item;
        }

        // --------------------------------------------------------------------
        // create

        deleteLibraryMI.setEnabled(true);

        // Most items only need the tape repository online; item visibility depends on server
        // features and library state.
        createTapeMI.setEnabled( isVTLDBOnline);

        deleteTapesMI.setEnabled( isVTLDBOnline);
        // Bulk tape deletion is hidden when the bridge supports 64K tapes.
        deleteTapesMI.setVisible(!m_guisb.is64KTapeSupport());

        createDriveMI.setEnabled(isVTLDBOnline);
        // Drive deletion is shown and enabled only when the library has at least one drive.
        deleteMultiDrivesMI.setEnabled(isVTLDBOnline
                && xvtl.getVirtualTapeDriveCount() > 0);
        deleteMultiDrivesMI.setVisible(xvtl.getVirtualTapeDriveCount() > 0);

        changeLibPropertiesMI.setVisible(xvtl.isVirtualTapeLibrary());
        changeLibPropertiesMI.setEnabled(isVTLDBOnline
                && xvtl.isVirtualTapeLibrary());


        // --------------------------------------------------------------------
        // Advanced Options
        tapeCachingSeparatorMI.setVisible(isTapeCachingVisible());
        // The caching item is shown according to the host flag alone, while its separator also
        // needs a tape library.
        tapeCachingMI.setVisible(guisb.getHost().isTapeCachingEnabled());
        tapeCachingMI.setEnabled(isVTLDBOnline && isTapeCachingEnable());

        // --------------------------------------------------------------------
        assignMI.setEnabled( isVTLDBOnline);

        // Rename appears only when the server supports renaming logical resources.
        renameMI.setVisible(xsb.supportRename());
        renameMI.setEnabled( isVTLDBOnline);

        // This overrides the earlier setEnabled(true) on the same item, so deletion also needs the
        // repository online.
        deleteLibraryMI.setEnabled( isVTLDBOnline);

        reserveForLocalMI.setVisible(xsb.supportVTLLocalSystem());
        // Reserve is offered only when the library is not yet reserved and no client is assigned;
        // release only when it is reserved.
        reserveForLocalMI.setEnabled(!xvtl.getTapeLibraryProperties()
                .getReserveForLocalUse()
                && xvtl.getAssignedClientCount(true) == 0);

        releaseFromLocalMI.setVisible(xsb.supportVTLLocalSystem());
        releaseFromLocalMI.setEnabled(xvtl.getTapeLibraryProperties()
                .getReserveForLocalUse());

        // --------------------------------------------------------------------
        // replication option
        replSeparatorMI.setVisible(isMenuReplicationVisible());
        // The submenu and both of its items share one enablement rule, while the separator and
        // submenu share one visibility rule.
        replicationPM.setEnabled(isMenuReplicationEnabled());
        replicationPM.setVisible(isMenuReplicationVisible());
        createReplMI.setEnabled(isMenuReplicationEnabled());
        removeReplMI.setEnabled(isMenuReplicationEnabled());

        // --------------------------------------------------------------------
        // Sync tapes
        syncTapesMI.setVisible(xvtl.isTapeCachingEnabledVirtualLibrary() && isTapeCachingVisible());
        syncTapesMI.setEnabled(isVTLDBOnline);

        return item;
    }

    /**
     * Dispatches on the item that fired; several branches first need a license check, and return
     * silently when the bridge is missing or the check fails.
     */
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (mi == createTapeMI) {
            // Tape creation, drive creation, assignment and tape caching check the same license
            // value; tape sync checks a different one.
            if (guisb == null
                    || !guisb.checkLicense(16777216, true, Global.frame,
                    XmlNodeStr.GuiVirtualDev_title))
                return;

            createVirtualTape();
        }
        else if (mi == syncTapesMI) {
            if (guisb == null
                    || !guisb.checkLicense(25165824, true, Global.frame,
                    XmlNodeStr.GuiVirtualDev_title))
                return;
            syncTapes();
        }
        else if (mi == createDriveMI) {
            if (guisb == null
                    || !guisb.checkLicense(16777216, true, Global.frame,
                    XmlNodeStr.GuiVirtualDev_title))
                return;
            createVirtualDrive();

        }
        else if (mi == deleteLibraryMI) {
            deleteVirtualLibrary();
        }
        else if (mi == assignMI) {
            if (guisb == null
                    || !guisb.checkLicense(16777216, true, Global.frame,
                    XmlNodeStr.GuiVirtualDev_title))
                return;
            assignVirtualTapeLibraryWizard();
        }
        else if (mi == renameMI) {
            rename();
        }
        else if (mi == deleteMultiDrivesMI) {
            deleteTapeDrives();
        }
        else if (mi == deleteTapesMI) {
            deleteVirtualTapes();
        }
        else if (mi == reserveForLocalMI) {
            reserveVLibForLocalSystem();
        }
        else if (mi == releaseFromLocalMI) {
            releaseVLibFromLocalSystem();
        }
        else if (mi == createReplMI) {
            replicationSetupOption();
        }
        else if (mi == removeReplMI) {
            removeReplicationOption();
        }
        else if (mi == changeLibPropertiesMI) {
            changeLibProperties();
        }
        else if (mi == tapeCachingMI) {
            if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            tapeCaching();
        }
    }

    // ---------------------------------------------------------------------

    public final void rename() {
        // Starts in-place editing of this node's label in the tree; the new name is applied later
        // through renameDevice.
        Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
    }

    /**
     * Renames the library on the server; returns 0 when the server does not support renaming, so
     * nothing is sent.
     */
    public final int renameDevice(String newName) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost sanHost = guisb.getHost();
        int rnRtn = 0;
        if (guisb.xsb.supportRename()) {

            RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(
                    sanHost.getHandle(), xvtl.getID(), xvtl.getType(), newName);

            try {
                rnRtn = sanHost.getRPCServer()
                        .SANConsoleRPCRenameLogicalResource_1(renameArgs);
            }
            catch (Exception rpcex) {
                // Any RPC failure is mapped to this fixed error code instead of the exception's
                // own code.
                rnRtn = (150994946);
            }

            ((IConsoleFrame) Global.frame)
                    .setBusy(false);

            if (rnRtn != 0) {
                ErrorMessageDialog error = new ErrorMessageDialog(
                        XmlNodeStr.GuiVirtualDev_title, rnRtn);
            }
            else {
                // On success the whole server is refreshed so the tree shows the new name from the
                // server.
                guisb.refreshIPStorServer();
            }
        }

        return rnRtn;
    }

    // ---------------------------------------------------------------------
    // Create virtual tape drives in this library

    public final void createVirtualDrive() {
        // The data source computes how many more drives this library can take; at least one free
        // place is needed to open the input dialog.
        VirtualLibraryDataSource m_dataSource = new VirtualLibraryDataSource(
                this);

        if (m_dataSource.getMaxDriveNumber() >= 1) {
            new InputDriveInfoDialog(Global.frame, this, m_dataSource);
            refreshViewPanel();
        }
        else {
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            XmlNodeStr.warningReachMaxDriveNum,
                            XmlNodeStr.CreateDrivesTitle,
                            JOptionPane.ERROR_MESSAGE);
        }

    }

    // //////////////////////////////////////////////////////////////////

    public final void createVirtualTape() {
        // Runs the tape creation action with no event, then updates the menu and view for any
        // tapes it added.
        createTapeWizardAction.actionPerformed(null);
        updateMenuState(true);
        refreshViewPanel();
    }

    /**
     * Asks the user to confirm deleting tapes that have replication enabled; returns 0 when no
     * such tape exists, 1 when confirmed and -1 when cancelled.
     */
    private int checkTapeReplcationOption(GuiSANBridge guisb, Vector vtList) {

        if (vtList == null || vtList.size() == 0)
            return 0;

        String strReplTapes = "";
        for (int i = 0; i < vtList.size(); i++) {
            XVirtualDev xvt = (XVirtualDev) vtList.elementAt(i);
            if (xvt.isReplicationEnabled()) {
                // Each replicated tape adds one line: name and ID are joined with a tab, and the
                // tab is given to formatMessage as the separator.
                strReplTapes += Util.formatMessage(
                        XmlNodeStr.ReplTape_text,
                        xvt.getName() + "\t" + xvt.getID(), "\t")
                        + "\n";
            }
        }

        // Nothing to confirm when no listed tape has replication, so the caller goes on to its
        // normal confirmation.
        if (strReplTapes.length() == 0)
            return 0;

        String message = XmlNodeStr.DeleteTapesWithReplication_text;

        JTextArea txtAreaReplTapes = new JTextArea();
        Util.setTextAreaProperties(txtAreaReplTapes, strReplTapes,
                ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable
                        .getFontColor());
        JScrollPane spaneReplTapes = new JScrollPane(txtAreaReplTapes);
        // Selects the first ten characters of the list.
        txtAreaReplTapes.select(0, 10);

        ConfirmDialog confirmDialog = new ConfirmDialog(
                Global.frame, guisb, message, spaneReplTapes);
        confirmDialog.setResizable(false);
        confirmDialog.show();

        // The dialog is shown before this line, so the user's answer is already known when
        // isOKClicked is read.
        return confirmDialog.isOKClicked() ? 1 : -1;
    }

    /**
     * Deletes this library after several checks and confirmations, then updates the XML model, the
     * server and the tree inside a bridge transaction.
     */
    public final void deleteVirtualLibrary() {
        int option = 0;
        int locationID = 0;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        ErrorMessageDialog errorDialog = null;
        int replRet = 0;

        // The row is taken before any tree change so the selection can move to the parent once
        // this node is gone.
        int row = GuiUtil.getParentRowByNode(this);

        // A library or drive still assigned to a client cannot be deleted; the user is told and
        // nothing changes.
        if (GuiUtil.getAssignedClientCountForVLibAndVDrive(guisb, xvtl) > 0) {
            String warning = XmlNodeStr.WarningVLibAssigned;
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            warning,
                            XmlNodeStr.DelVLibDialogTitle,
                            JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The local tape list and the server's tape count are both used: the option dialog appears
        // if either shows tapes.
        Vector vtList = xvtl.getVirtualTapes(true);

        int vtapesCount = GuiUtil.getVLibTapeCountFromServer(guisb, xvtl
                .getID());

        DeleteVLibOptionDialog dialog = null;
        // With no tapes, dialog stays null and option keeps 0, so the simple delete path with no
        // tape options is taken.
        if ((vtList != null && vtList.size() > 0) || vtapesCount > 0) {
            dialog = new DeleteVLibOptionDialog(Global.frame, this);
            if (!dialog.isOK())
                return;
        }

        if (dialog != null) {
            option = dialog.getDeleteOption();
            // Option 0 deletes the tapes with the library, so replicated tapes need their own
            // confirmation; a cancel ends the whole deletion.
            if (option == 0) {
                replRet = checkTapeReplcationOption(guisb, vtList);
                if (replRet < 0)
                    return;
            }
        }

        // When the user already confirmed replicated tapes (replRet 1), the second yes/no prompt
        // is skipped.
        if (replRet == 0) {// no replication tapes were confirmed

            String confirmMsg = XmlNodeStr.GuiVLib_DeleteVLib_Confirmation_text;
            // With option 1 and tapes on the server, the message includes the tape count, so for
            // 40 tapes it names 40.
            if (option == 1
                    && vtapesCount > 0) {
                confirmMsg = Util
                        .formatMessage(
                                XmlNodeStr.GuiVLib_DeleteVLibWithMoveTapes_Confirmation_text,
                                vtapesCount + "\t", "\t");
            }
            int reply = JOptionPane.showConfirmDialog(Global
                            .findTopMostActiveWindow(), confirmMsg,
                    XmlNodeStr.DelVLibDialogTitle, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (reply != JOptionPane.YES_OPTION)
                return;
        }

        // Begin Transaction
        int ret = guisb.beginTransaction(0, true, Global
                .findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        // If the transaction cannot start, the method just returns, with no tree or XML change.
        if (ret != 0) {
            Debug.out(2L, "GuiVirtualTapeLibrary-deleteVirtualLibrary",
                    "beginTranscation failed");
            String warning = XmlNodeStr.WarningBeginTransactionFailed;
            return;
        }

        // This local guivts is the server's virtual vault node, hiding the tapes folder field of
        // the same name.
        GuiVirtualVault guivts = guisb.getGuiVirtualVault();
        Enumeration enumNode;
        GuiNode guiNode;

        if (option == 0) {
            // Option 0 removes the GUI node of every tape in the library before the library itself
            // is removed.
            for (int i = 0; i < vtList.size(); i++) {
                XVirtualDev xvt = (XVirtualDev) vtList.elementAt(i);
                GuiVirtualDev guivd = (GuiVirtualDev) xvt.getUserObject();
                guivd.removeMyself(false, false, false);
            }

            // disable tape caching
            enumNode = guivts.breadthFirstEnumeration();
            while (enumNode.hasMoreElements()) {
                guiNode = (GuiNode) (enumNode.nextElement());

                if (guiNode instanceof GuiVirtualDev) {
                    GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
                    XVirtualDev xvd = guivd.xvd;

                    if (xvd.getParentLibVID() == xvtl.getID()
                            && xvd.isTapeCachingTape())
                        xvd.setTapeCachingEnabled(false);
                }
            }
            // Rewrites the partition data in the bridge model after the tape removals and flag
            // changes.
            XmlUtil.updateIPStorPartition(guisb.xsb);

        }
        else {
            // For the other option, caching tapes are not removed, but in a tape caching library
            // their caching flag is cleared both under this node and in the vault.
            if (xvtl.isTapeCachingLibrary()) {
                enumNode = breadthFirstEnumeration();
                while (enumNode.hasMoreElements()) {
                    guiNode = (GuiNode) (enumNode.nextElement());

                    if (guiNode instanceof GuiVirtualDev) {
                        GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
                        XVirtualDev xvd = guivd.xvd;

                        if (xvd.isTapeCachingTape())
                            xvd.setTapeCachingEnabled(false);
                    }
                }

                enumNode = guivts.breadthFirstEnumeration();
                while (enumNode.hasMoreElements()) {
                    guiNode = (GuiNode) (enumNode.nextElement());

                    if (guiNode instanceof GuiVirtualDev) {
                        GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
                        XVirtualDev xvd = guivd.xvd;

                        if (xvd.getParentLibVID() == xvtl.getID()
                                && xvd.isTapeCachingTape())
                            xvd.setTapeCachingEnabled(false);
                    }
                }
            }

        }

        // The library is removed from its parent collection in the model before the change is
        // saved or sent, so the XML sent to the server no longer holds it.
        XVirtualTapeLibraries xvtls = (XVirtualTapeLibraries) xvtl.getParent();
        xvtls.removeVirtualTapeLibrary(xvtl);

        // Local mode saves the configuration and commits or aborts on that result; the tree node
        // is not removed in this branch.
        if (!Global.isRemoteXML) {
            if (GuiUtil.saveConfiguration(guisb)) {
                guisb.commit();
            }
            else {

                guisb.abort();
            }
            guisb.endTransaction();
            return;
        }
        else {
            SANHost sanHost = guisb.getHost();
            int nRet = -1;

            try {
                String xml = GuiUtil.getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                TLEDeleteVLibArgs args = new TLEDeleteVLibArgs(sanHost
                        .getHandle(), xvtl.getID(), option, xml.getBytes());
                // The task processor gets the RPC arguments in this order, matching the parameters
                // of deleteVirtualLibraryRPC, which it is given by name.
                Object[] object = new Object[]{args, sanHost};
                String processMsg = XmlNodeStr.DeleteVirtualLibrary_Msg;
                if (option == 1
                        && vtapesCount > 0)
                    processMsg = Util
                            .formatMessage(
                                    XmlNodeStr.DeleteVirtualLibraryWithMoveMode_Msg,
                                    vtapesCount + "\t", "\t");
                // Timeout grows by 120 for each full 1000 tapes above a base of 120: 2500 tapes
                // give (2 + 1) * 2 * 60 = 360, and 0 tapes give 120.
                sanHost.setTimeout(((vtapesCount / 1000) + 1) * 2 * 60);
                nRet = GuiUtil.invokeDefaultTaskProcessor(this,
                        "deleteVirtualLibraryRPC", object,
                        XmlNodeStr.DelVLibDialogTitle, processMsg);

                // The host timeout is reset after a normal return; if an exception is thrown
                // before this, the catch does not reset it.
                sanHost.resetTimeout();
                if (nRet != 0) {
                    errorDialog = new ErrorMessageDialog(
                            XmlNodeStr.DelVLibDialogTitle, nRet);
                    guisb.abort();
                }

            }
            catch (Exception ex) {
                errorDialog = new ErrorMessageDialog(
                        XmlNodeStr.DelVLibDialogTitle, IPStorError
                                .getErrorCode(ex));

                guisb.abort();
            }

            // The tree node is removed and the transaction committed only when the server reported
            // success; endTransaction runs after both outcomes.
            if (nRet == 0) {
                updateMenuState(false);
                GuiUtil.removeNodeFromTree(this);
                // select parent
                Global.tree.setSelectionRow(row);
                guisb.commit();
            }
        }
        guisb.endTransaction();
    }

    /**
     * Worker run by the task processor during deletion; returns the server result, or the error
     * code of any exception, boxed as an Integer.
     */
    public Integer deleteVirtualLibraryRPC(TLEDeleteVLibArgs args,
                                           SANHost sanHost) {
        int ret = -1;
        try {
            // RPC Server
            ret = sanHost.getRPCServer().SANConsoleRPCTLEDeleteVLib_1(args);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }

    /**
     * Adds a new tape to this library in the model, assigns it to the TLE client, creates it on
     * the server, and only then adds its tree node.
     */
    public final int addVirtualTape(XVirtualDev xvd) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // Returns -1 when the node is not under a SAN bridge or the model refuses the tape; other
        // failures return the code from the failing step.
        if (guisb == null)
            return -1;

        // A tape with no properties gets a copy of the library's tape properties, with the initial
        // allocation set to the tape's own size.
        if (xvd.getTapeProperties() == null) {
            XTapeProperties xtps = new XTapeProperties();
            xvd.setTapeProperties(xtps);
            XmlUtil.copyTapeProperties(xvtl.getTapeProperties(), xtps);
            // The size is cast to int, so the stored allocation is the tape's size in MB truncated
            // to an int.
            if (xtps.getInitialAllocationSizeMB() != xvd.getSizeMB())
                xtps.setInitialAllocationSizeMB((int) xvd.getSizeMB());
        }
        if (!guisb.xsb.addVirtualTape(xvd, xvtl.getID())) {
            return -1;
        }

        // Assign to Client
        int ret = GuiUtil.assignToTLEClient(guisb.xsb, xvd);
        if (ret != 0) {
            return ret;
        }

        // Create the virtual tape on the server
        int res = GuiUtil.createVirtualTapeRPC(guisb, xvd.getID(), xvtl
                .getID());
        if (res == 0) {
            GuiVirtualDev guivd = new GuiVirtualDev(xvd);
            // New tape nodes go under the tapes folder, not under the library node itself.
            GuiUtil.addChildNodeToTree(guivd, guivts, true);
            // There is a virtualTape added, refresh the viewPanel
            if (Global.currentTreeNode == this)
                refreshViewPanel();
        }

        return res;
    }

    /**
     * Applies one server change notification to this library's subtree; with
     * resetGuiXMLRelationOnly set, existing nodes are only rebound to the model and nothing is
     * added or removed.
     */
    public final void refreshXNode(XMLNode node,boolean resetGuiXMLRelationOnly) {
        String type;
        String attrName;
        byte attrValue[];
        XMLNode subNode;
        int i, j;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        for (i = 0; i < node.subNode.length; i++) {
            subNode = node.subNode[i];
            type = new String(subNode.objType);
            // A temporary XVirtualDev is parsed from the notification only to read the drive ID;
            // the tree node is built from the drive already in xvtl.
            if (type.equals("VirtualDev")) {
                XVirtualDev virtualTapeDrive = new XVirtualDev(subNode, null,
                        false);
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)  {
                    // In reset mode an added drive is not created again; its existing node is
                    // pointed at this library's node and then refreshed recursively.
                    if (resetGuiXMLRelationOnly) {
                        //maybe can only reset it
                        GuiVirtualTapeDrive guivtd = findGuiVirtualTapeDrive(virtualTapeDrive.getID());
                        if (guivtd != null) {
                            guivtd.resetXNode(xvtl);
                            guivtd.refreshXNode(subNode, resetGuiXMLRelationOnly);
                        }
                       
                    }else {
                    Debug.out(5L, "GuiVTL ", " Add Gui VirtualTapeDrive");
                    // Assumes the model already contains the new drive, since the node is built
                    // from the drive found in xvtl by ID.
                    XVirtualDev xvtd = xvtl
                            .getVirtualTapeDrive(virtualTapeDrive.getID());
                    GuiVirtualTapeDrive guivtd = new GuiVirtualTapeDrive(xvtd);
                    if (Global.supportGuiVirtualTapeDrives)
                        GuiUtil.addChildNodeToTree(guivtd, guivds, true);
                    else
                        GuiUtil.addChildNodeToTree(guivtd, this, true);
                    
                    Global
                            .addStatusInfo(this,
                                    com.rennonix.ipsan.console.util.Util
                                            .formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_VirtualTapeDriveAdded_text,
                                                    xvtd.getID() + "\t"
                                                            + xvtd.getName(),
                                                    "\t"));
                    }
                }
                else {
                    // Update and delete act only on a drive that already has a tree node; unknown
                    // IDs are ignored.
                    GuiVirtualTapeDrive guivtd = findGuiVirtualTapeDrive(virtualTapeDrive
                            .getID());
                    if (guivtd != null) {
                        if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "GuiVTL ", " Update Gui VirtualTapeDrive");
                            guivtd.refreshXNode(subNode, resetGuiXMLRelationOnly);
                            
                        }
                        else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                            // Deletions are skipped in reset mode, so the drive node stays in the
                            // tree.
                            if (!resetGuiXMLRelationOnly) {
                            
                            Debug.out(5L, "GuiVTL ", " Delete Gui VirtualTapeDrive");
                            GuiUtil.removeNodeFromTree(guivtd);
                            Global
                                    .addStatusInfo(
                                            this,
                                            com.rennonix.ipsan.console.util.Util
                                                    .formatMessage(
                                                            XmlNodeStr.StatusMsg_Refresh_VirtualDriveDeleted_text,
                                                            guivtd.xvtd
                                                                    .getName()
                                                                    + "\t"
                                                                    + guivtd.xvtd
                                                                            .getID(),
                                                            "\t"), 0);
                        }
                    }
                }
            }
            }
            else if (type.equals("TapeProperties")) {
                Global
                        .addStatusInfo(
                                this,
                                com.rennonix.ipsan.console.util.Util
                                        .formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TapePropertiesChanged_text,
                                                xvtl.getID() + "\t"
                                                        + xvtl.getName(), "\t"));
            }

            else if (type.equals("TapeLibraryProperties")) {
                Debug.out(5L, "GuiVTL ", " Update TapeLibraryProperties");
                // Only the reserveForLocalUse attribute has an effect; other library property
                // attributes only lead to the final status message.
                for (j = 0; j < subNode.attr.length; j++) {
                    attrName = new String(subNode.attr[j].name);
                    attrValue = subNode.attr[j].value;

                    if (attrName
                            .equalsIgnoreCase("reserveForLocalUse")) {
                        GuiHostedBackupClient guihbc = guisb
                                .getGuiHostedBackupClient();
                        // Without a hosted backup client node, the connection update is skipped
                        // and the status message still posts.
                        if (guihbc == null) {
                            System.out
                                    .println("GuiVirtualTapeLibrary.refreshXNode(): GuiHostedBackupConnection is null");
                            continue;
                        }
                        // The connection is added or removed by the model's current reserve flag,
                        // not by the attribute value in the notification.
                        if (xvtl.isReserveForLocalUse())
                            guihbc.addGuiHostedBackupConnection(xvtl);
                        else
                            guihbc.deleteGuiHostedBackupConnection(xvtl
                                    .getID());
                    }
                }

                Global
                        .addStatusInfo(
                                this,
                                com.rennonix.ipsan.console.util.Util
                                        .formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TapeLibraryPropertiesChanged_text,
                                                xvtl.getID() + "\t"
                                                        + xvtl.getName(), "\t"));
            }
        }
    }

    /**
     * Linear search of the current drive parent (drives folder or this node) for a drive node
     * whose XML ID equals id; returns null if none matches.
     */
    private GuiVirtualTapeDrive findGuiVirtualTapeDrive(int id) {
        GuiNode guinode;
        GuiVirtualTapeDrive guivtd;

        Enumeration enumChild = Global.supportGuiVirtualTapeDrives ? guivds
                .children() : this.children();
        while (enumChild.hasMoreElements()) {
            guinode = (GuiNode) enumChild.nextElement();
            if (guinode instanceof GuiVirtualTapeDrive) {
                guivtd = (GuiVirtualTapeDrive) guinode;
                if (id == guivtd.xvtd.getID()) {
                    return guivtd;
                }
            }
        }
        return null;
    }

    public void setXNode(XNode node) {
    }

    /**
     * Binds this node to a new library XML node without touching child nodes.
     */
    public final void resetXNode(XVirtualDev xvtl) {
        this.xvtl = xvtl;
        xvtl.setUserObject(this);
    }

    /**
     * Rebinds child drive and tape nodes to their counterparts in the model by ID, then replaces
     * xvtl with xvd when it is not null.
     */
    public final void setXNode(XVirtualDev xvd) {

        GuiVirtualDev guivd;
        GuiVirtualTapeDrive guivtd;
        GuiNode guiNode = null;
        XVirtualDev xvtd;
        // Only the direct children of the current drive parent are rebound; nodes inside the tapes
        // folder are not reached from here.
        Enumeration enumChild = Global.supportGuiVirtualTapeDrives ? guivds
                .children() : this.children();
        while (enumChild.hasMoreElements()) {
            guiNode = (GuiNode) enumChild.nextElement();
            if (guiNode instanceof GuiVirtualTapeDrive) {
                guivtd = (GuiVirtualTapeDrive) guiNode;
                // The lookups use xvtl before it is replaced, so children are matched against the
                // currently bound library node, not against xvd.
                xvtd = xvtl.getVirtualTapeDrive(guivtd.xvtd.getID());
                guivtd.setXNode(xvtd);
            }
            else if (guiNode instanceof GuiVirtualDev) {
                guivd = (GuiVirtualDev) guiNode;
                xvtd = xvtl.getVirtualTapeDrive(guivd.xvd.getID());
                guivd.setXNode(xvtd);
            }

        }

        // set the last
        if (xvd != null)
            xvtl = xvd;
        // The back link is set even when xvd is null, pointing the current node back at this GUI
        // node.
        xvtl.setUserObject(this);
    }

    // Cleanup
    public final void cleanup() {
        // Local
        xvtl = null;
        // Clears both cached nodes before the superclass cleanup, so getBRMaskIconName looks the
        // repository up again if the node is reused.
        xvdb = null;

        super.cleanup();
    }

    /**
     * Task processor whose methods all report 0 or an empty message and do no work.
     */
    public class LoadInfoProcessor implements ITaskProcessor {

        public int process() {
            return 0;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

    }

    /**
     * Opens the client assignment wizard for this library; the view is refreshed afterwards only
     * if this node is the one on display.
     */
    public final void assignVirtualTapeLibraryWizard() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANClientWizard tapeAssignWizard = new SANClientWizard(Global.frame,
                xvtl, guisb.xsb);
        if (Global.currentTreeNode == this)
            refreshViewPanel();
    }

    public final void deleteTapeDrives() {
        // Opens the drive deletion dialog for this library.
        DeleteDrivesDialog dlg = new DeleteDrivesDialog(Global.frame, this);
    }


    /**
     * Uses the 64K-tape deletion dialog when the bridge supports it, else the generic resource
     * deletion dialog; either way the dialog's status is kept in Global.lastOperation before
     * disposal.
     */
    public final void deleteVirtualTapes() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (guisb.is64KTapeSupport()) {
            DeleteVirtualTapeDialog dlg = new DeleteVirtualTapeDialog(
                    Global.frame, this);
            Global.lastOperation = dlg.getOperationStatus();
            dlg.dispose();
        }
        else {
            DeleteSANResDialog dlg = new DeleteSANResDialog(Global.frame, this);
            Global.lastOperation = dlg.getOperationStatus();
            dlg.dispose();
        }
        // The menu is updated as if selected, since the dialog may have changed the number of
        // tapes.
        updateMenuState(true);
        // keep the view in sync with the tree
        refreshViewPanel();
    }

    // Library properties RPCs
    public int changeLibPropertiesRPC(TLESetVLibPropertiesArgs args,
                                      SANHost sanHost) throws RPCException, IOException {
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLESetVLibProperties_1(args);
        return ret;
    }

    public int changeLibProperties2RPC(TLESetVLibProperties2Args args,
                                       SANHost sanHost) throws RPCException, IOException {
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLESetVLibProperties2_1(args);
        return ret;
    }

    public final void changeLibProperties() {
        // The view is refreshed only when the user confirmed the properties dialog.
        ChangeLibPropertiesDialog dialog = new ChangeLibPropertiesDialog(
                Global.frame, this);
        if (dialog.isOkClicked())
            refreshViewPanel();
    }

    /**
     * Menu entry points: confirm, show messages, use the given title, open a transaction and
     * include the drives.
     */
    void reserveVLibForLocalSystem() {
        reserveVLibForLocalSystem(true, true, XmlNodeStr.ReserveForLocalUse_title, true, true);
    }

    void releaseVLibFromLocalSystem() {
        releaseVLibFromLocalSystem(true, true, XmlNodeStr.ReleaseFromLocalUse_title, true, true);
    }

    /**
     * Reserves the library for local use through GuiUtil and, on success, adds a hosted backup
     * connection for each reserved resource.
     */
    public int reserveVLibForLocalSystem(boolean showConfirmation, boolean dispMsg, String strTitle,
                                         boolean requestTransaction, boolean includeDrives) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        Vector resultList = new Vector();
        int ret = GuiUtil.reserveVLibForLocalSystem(guisb, xvtl, showConfirmation, dispMsg, strTitle,
                requestTransaction, includeDrives, resultList);
        if (ret == 0 && guisb.getGuiHostedBackupClient() != null) {
            Vector item = null;
            for (int i = 0; i < resultList.size(); i++) {
                // Each result entry is itself a Vector whose first element is the XVirtualDev to
                // connect.
                item = (Vector) resultList.elementAt(i);
                guisb.getGuiHostedBackupClient().addGuiHostedBackupConnection((XVirtualDev) (item.elementAt(0)));
            }
        }
        return ret;
    }

    /**
     * Releases the library from local use and returns GuiUtil's result code; hosted backup
     * connections are not removed here.
     */
    public int releaseVLibFromLocalSystem(boolean showConfirmation, boolean dispMsg, String strTitle,
                                          boolean requestTransaction, boolean includeDrives) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        Vector resultList = new Vector();
        int ret = GuiUtil.releaseVLibFromLocalSystem(guisb, xvtl, showConfirmation, dispMsg, strTitle,
                requestTransaction, includeDrives, resultList);
        return ret;
    }

    // Data replication option.
    public final boolean isMenuReplicationVisible() {
        // checkOption returns a flag pair read here as visible in slot 0 and enabled in slot 1.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        boolean[] option = guisb
                .checkOption(13);
        // Not offered for tape caching libraries.
        return option[0] && GuiUtil.isReplVisibleByLicense(guisb)
                && !xvtl.isTapeCachingEnabledVirtualLibrary();
    }

    public final boolean isMenuReplicationEnabled() {
        boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
                13);
        return option[1];
    }

    public final void replicationSetupOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // Setup needs at least one of two license checks to pass; only when both fail is the
        // missing-license error shown.
        if (!guisb.checkLicense(2, false,
                Global.frame, XmlNodeStr.GuiVirtualDev_title)
                && !guisb
                .checkLicense3(
                        50,
                        false,
                        Global.frame,
                        XmlNodeStr.GuiVirtualDev_title,
                        false)) {
            JOptionPane.showMessageDialog(Global.frame,
                    XmlNodeStr.STR_ERR_MC_NO_LICENSE,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Opens the batch replication wizard on the bridge's TLE repository for this library, then
        // refreshes the view.
        new BatchResWizard(Global.frame,
                guisb.xsb, guisb.xsb.getTLERepository(),
                24,
                "Replication",
                this, 1);
        refreshViewPanel();
    }

    public final void removeReplicationOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // Opens the batch remove-replication dialog for this library, then refreshes the view.
        new BatchRemoveReplicationDialog(
                Global.frame, this, null, guisb.xsb,
                1);
        refreshViewPanel();
    }

    /**
     * Always true, so the version and license checks below never block tape caching.
     */
    public final boolean isTapeCachingVersionGood() {
        return true;
    }

    public final boolean isTapeCachingLicenseGood() {
        return true;
    }

    /**
     * Because both helpers return true, visibility depends on the library being a tape library and
     * on the host's caching flag.
     */
    public final boolean isTapeCachingVisible() {
        if (xvtl.isTapeLibrary() && isTapeCachingVersionGood() && isTapeCachingLicenseGood()) {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
            SANHost sanHost = guisb.getHost();
            return sanHost.isTapeCachingEnabled();
        }

        return false;
    }

    /**
     * Given the helpers above, this reduces to whether the library is a tape library.
     */
    public final boolean isTapeCachingEnable() {
        return xvtl.isTapeLibrary() && isTapeCachingVersionGood() && isTapeCachingLicenseGood();
    }

    public final void tapeCaching() {
        new TapeCachingDialog(Global.frame, this);
    }


    /**
     * Checks the preconditions for syncing tapes from a physical library before opening the
     * wizard.
     */
    public final void syncTapes() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            Debug.out(2L, "GuiVD ", "guisb is null");
            return;
        }

        XSANBridge xsb = guisb.xsb;
        if (xsb == null)
            return;

        // Sync needs at least one free slot in this library; without one an error is shown.
        int[] freeSlots = xvtl.getFreeSlots(true);
        if (freeSlots == null || freeSlots.length == 0) {
            JOptionPane.showMessageDialog(Global
                            .findTopMostActiveWindow(),
                    XmlNodeStr.SyncTapesNoFreeSlots_text,
                    XmlNodeStr.syncErrorDialogTitle,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Sync also needs at least one physical tape library known to the server.
        Vector plibList = xsb.getTLEPhysicalTapeLibraries();
        if (plibList == null || plibList.size() <= 0) {
            JOptionPane.showMessageDialog(Global
                            .findTopMostActiveWindow(), XmlNodeStr.warningNoPhysicalLib,
                    XmlNodeStr.warningNoPhysicalLibTitle,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // This node is passed twice, as the owner and as the tape container the wizard fills.
        new SyncTapesWizard(Global.frame, this, this);
    }

    // RDE policy names of this library, as the last policy list from the server gave them
    private Vector m_policies = new Vector();

    // the policy that new tapes of this library are included in, or null for none
    private String m_newTapesInclusionPolicy = null;

    /**
     * Keeps each policy name at most once; adding a name already present does nothing.
     */
    public final void addPolicy(String policyName) {
        if (!m_policies.contains(policyName))
            m_policies.addElement(policyName);
    }

    public final void clearPolicies() {
        m_policies.removeAllElements();
    }

    public final boolean containsPolicy(String policyName) {
        return m_policies.contains(policyName);
    }

    /**
     * Returns the live list, so changes made by callers go straight into this node's policies.
     */
    public final Vector getPolicies() {
        return m_policies;
    }

    public final String getNewTapesInclusionPolicy() {
        return m_newTapesInclusionPolicy;
    }

    /**
     * Null means new tapes are not included in any policy.
     */
    public final void setNewTapesInclusionPolicy(String policyName) {
        m_newTapesInclusionPolicy = policyName;
    }
}
