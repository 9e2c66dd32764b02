package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;

/**
 * Jobs on the tape library emulation (virtual libraries, drives, tapes), each begun from the popup
 * menu of its tree node, against the storage server stand-in serving tape-library-config.xml.
 */
public class TapeLibraryJobsTest {

    /**
     * The stand-in's configuration for these jobs: ServerLoginTest's with the tape library
     * emulation on, its database on the third disk, a virtual library holding two drives and two
     * tapes, an empty library with one drive, a standalone drive and a tape in the vault. The
     * stand-in reads it when it starts, afresh for each job.
     */
    static final java.io.File CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/tape-library-config.xml");

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
        ServerLoginTest.settings.setProperty("config", CONFIG.getAbsolutePath());
    }

    @AfterClass
    public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** Each job begins on the configuration of the file: the stand-in is started afresh. */
    @Before
    public void freshStandIn() throws Exception {
        server.stop();
        server = new stubs.storageserver.StorageServerStandIn(settings, DIR);
        server.start();
    }
    /** The tree node of the virtual library with the given id. */
    static GuiVirtualTapeLibrary library(GuiSANBridge guisb, int id) {
        return (GuiVirtualTapeLibrary) guisb.xsb.getTapeLibraryEmulation().getXVirtualTapeLibraries()
                .getVirtualTapeLibrary(id).getUserObject();
    }

    /**
     * Popup Properties on the Tape Library Emulation node (shown under the server),
     * compression switched on, OK: the console sends it (TLESetCompression_1), closes the dialog
     * and reports no error; Properties opened again shows compression on (TLEGetCompression_1).
     */
    @Test
    public void tleCompressionIsSwitchedOnFromTheProperties() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiTapeLibraryEmulation guitle = guisb.guilr.guitle;
        assertEquals("shown under the server", guisb, guitle.getParent());
        messages.clear();
        choose(guitle, GuiTapeLibraryEmulation.propertyMI);
        assertTrue(GuiTapeLibraryEmulation.propertyMI.isEnabled());
        final ChangeTLEPropertiesDialog dlg = shown(ChangeTLEPropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                dlg.chkCompression.setSelected(true);
                dlg.okButton.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertTrue("compression sent", dlg.doSetCompressionRPC);
        assertEquals(Collections.emptyList(), messages);
        choose(guitle, GuiTapeLibraryEmulation.propertyMI);
        final ChangeTLEPropertiesDialog again = shown(ChangeTLEPropertiesDialog.class);
        try {
            assertTrue("the server's compression", again.chkCompression.isSelected());
        } finally {
            SwingUtilities.invokeLater(again::dispose);
        }
    }

    /**
     * Popup Disable Tape Library Emulation on the server (an item of tech support mode,
     * which the About box's hidden word turns on) while a virtual library exists: the console
     * refuses with its error and keeps the emulation node.
     */
    @Test
    public void disableTLEIsRefusedWhileLibrariesExist() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        boolean techSupport = Global.techSupportModeOn;
        Global.techSupportModeOn = true;
        try {
            ServerLoginTest.choose(guisb, GuiSANBridge.disableTLEMI);
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(GuiSANBridge.disableTLEMI.isVisible());
        } finally {
            Global.techSupportModeOn = techSupport;
        }
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(Collections.singletonList(XmlNodeStr.DisableTLE_Error_ResourcesExist_text), messages);
        assertEquals(guisb, guisb.guilr.guitle.getParent());
    }

    /**
     * Right-click Virtual Tape Libraries (it is selected), Create Library: the wizard
     * offers the library models the server emulates (TLEGetSupportedLibraries_1), Next to the end
     * and Finish: the console creates the library (TLECreateVLib_1) and it is in the server's
     * configuration.
     */
    @Test
    public void createLibraryFromTheOfferedModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guilr.guitle.guivtl));
        choose(guisb.guilr.guitle.guivtl, GuiVirtualTapeLibraries.createMI);
        MirrorReplicationJobsTest.finish(shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class));
        awaitMessages(1);
        // the console then offers to create tapes in it; the user declines
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.common.CommonWizardStr.AskUserForTapeCreation_text), messages);
        assertEquals(3, guisb.xsb.getTapeLibraryEmulation().getXVirtualTapeLibraries().getVirtualTapeLibrariesCount());
        assertEquals("kept by the server", 3, loggedInAgain().xsb.getTapeLibraryEmulation().getXVirtualTapeLibraries().getVirtualTapeLibrariesCount());
    }

    /**
     * Popup Delete on a virtual library without tapes, the question answered Yes: the
     * console deletes it (TLEDeleteVLib_1) and drops it from its model and its tree.
     */
    @Test
    public void deleteVirtualLibraryDropsItFromModelAndTree() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeLibrary guivtl = library(guisb, 11);
        messages.clear();
        answerYes = true;
        try {
            choose(guivtl, GuiVirtualTapeLibrary.deleteLibraryMI);
            for (int i = 0; i < 200 && guivtl.getParent() != null; i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertNull("node left the tree", guivtl.getParent());
        assertEquals(1, guisb.xsb.getTapeLibraryEmulation().getXVirtualTapeLibraries().getVirtualTapeLibrariesCount());
        assertEquals(Collections.singletonList(XmlNodeStr.GuiVLib_DeleteVLib_Confirmation_text), messages);
    }

    /**
     * Popup Delete Drives on a virtual library, its last drive checked, Delete, the
     * confirmation typed in, OK: the console deletes the drive (TLEDeleteVDrives_1), drops it from its model
     * and the server's configuration no longer holds it.
     */
    @Test
    public void deleteDrivesOfALibrary() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeLibrary guivtl = library(guisb, 4);
        messages.clear();
        choose(guivtl, GuiVirtualTapeLibrary.deleteMultiDrivesMI);
        final DeleteDrivesDialog dlg = shown(DeleteDrivesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                // the user clicks the check box of the second row
                dlg.dataTable.editCellAt(1, dlg.dataTable.getColumnIndex("*"));
                dlg.m_chkboxSelection.doClick();
            });
            SwingUtilities.invokeLater(() -> dlg.deleteButton.doClick());
            final ConfirmDialog confirm = shown(ConfirmDialog.class);
            SwingUtilities.invokeLater(() -> {
                confirm.m_confirmTF.setText("yes");
                confirm.theOKButton.doClick();
            });
            for (int i = 0; i < 100 && guisb.xsb.getVirtualDev(10) != null; i++)
                Thread.sleep(100);
            awaitTasks();
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertNull(guisb.xsb.getVirtualDev(10));
        assertNull("deleted on the server", loggedInAgain().xsb.getVirtualDev(10));
    }

    /**
     * Popup Properties on a virtual library, the tapes' maximum capacity raised from 10
     * to 20 GB, OK: the console sends the library's properties (TLESetVLibProperties(2)_1) and
     * keeps the new value (a failed call would roll it back and show an error).
     */
    @Test
    public void changeLibraryPropertiesKeepsTheNewTapeCapacity() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeLibrary guivtl = library(guisb, 4);
        messages.clear();
        final CountDownLatch ended = choose(guivtl, GuiVirtualTapeLibrary.changeLibPropertiesMI);
        assertTrue(GuiVirtualTapeLibrary.changeLibPropertiesMI.isEnabled());
        final ChangeLibPropertiesDialog dlg = shown(ChangeLibPropertiesDialog.class);
        try {
            final java.lang.reflect.Field f = dlg.inputTapePropertiesPanel.getClass().getDeclaredField("txtMaxCapTape");
            f.setAccessible(true);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ((javax.swing.JSpinner) f.get(dlg.inputTapePropertiesPanel)).setValue(Integer.valueOf(20));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
            for (int i = 0; i < 100 && dlg.isShowing() && messages.isEmpty(); i++)
                Thread.sleep(100);
            assertEquals(Collections.emptyList(), messages);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        // the call's end, after the dialog has closed: an error would abort the transaction
        assertTrue("the call ended", ended.await(60, TimeUnit.SECONDS));
        assertTrue(dlg.isOkClicked());
        assertEquals(Collections.emptyList(), messages);
        assertEquals(20480, guivtl.xvtl.getTapeProperties().getMaxTapeCapacityMB());
    }

    /**
     * Popup Properties on a library whose tapes move to the physical library 180 minutes
     * after their export (auto archive, move), OK with nothing changed: the console shows the delay
     * as 3 hours and keeps 180 minutes (it is not read back as 3 days).
     */
    @Test
    public void libraryPropertiesKeepTheAutoArchiveDelayInHours() throws Exception {
        final GuiSANBridge guisb = loggedInWith("barcodeEnd=\"AA0099\"/>",
                "barcodeEnd=\"AA0099\" autoArchiveEnabled=\"true\" autoArchiveMode=\"move\" delayDeleteInMinutes=\"180\"/>");
        final GuiVirtualTapeLibrary guivtl = library(guisb, 4);
        assertEquals(180, guivtl.xvtl.getTapeLibraryProperties().getDelayDeleteInMinutes());
        messages.clear();
        final CountDownLatch ended = choose(guivtl, GuiVirtualTapeLibrary.changeLibPropertiesMI);
        final ChangeLibPropertiesDialog dlg = shown(ChangeLibPropertiesDialog.class);
        try {
            SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
            for (int i = 0; i < 100 && dlg.isShowing() && messages.isEmpty(); i++)
                Thread.sleep(100);
            assertEquals(Collections.emptyList(), messages);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        // the call's end, after the dialog has closed: an error would abort the transaction
        assertTrue("the call ended", ended.await(60, TimeUnit.SECONDS));
        assertTrue(dlg.isOkClicked());
        assertEquals(Collections.emptyList(), messages);
        assertEquals(180, guivtl.xvtl.getTapeLibraryProperties().getDelayDeleteInMinutes());
    }

    /**
     * Properties on the library's drive, its serial number typed in, OK: the console
     * sends the drive's properties (TLESetTapeProperties_1, in the configuration with its next
     * instance, which the server then serves), closes the dialog without an error and keeps them
     * in its model.
     */
    @Test
    public void drivePropertiesAreSent() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) guisb.xsb.getVirtualDev(5).getUserObject();
        final int instance = guisb.xsb.getInstance();
        // a drive reserved for local use, as a server sends it: the properties sent keep that
        final com.rennonix.ipsan.xmlconfig.XTapeDriveProperties reserved = guisb.xsb.getVirtualDev(5).getTapeDriveProperties();
        reserved.setReserveForLocalUse(true);
        reserved.setLUN(2);
        messages.clear();
        choose(guivtd, GuiVirtualTapeDrive.changeDrivePropertiesMI);
        final com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog dlg = shown(com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> find(dlg, com.rennonix.ipsan.console.widget.AlphaNumericTextField.class).setText("SDRV00000005"));
            SwingUtilities.invokeLater(() -> button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertTrue(dlg.isOkClicked());
        assertEquals(Collections.emptyList(), messages);
        assertTrue(dlg.m_xdp == guisb.xsb.getVirtualDev(5).getTapeDriveProperties());
        assertTrue(dlg.m_xdp.getReserveForLocalUse());
        assertEquals(2, dlg.m_xdp.getLUN());
        assertEquals("sent to the server", instance + 1, loggedInAgain().xsb.getInstance());
    }

    /**
     * Properties on the library's drive, its serial number typed without its first letter, the
     * caret put before the rest and S typed: the letter goes where the caret stands.
     */
    @Test
    public void driveSerialNumberTakesALetterAtTheCaret() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        choose((GuiVirtualTapeDrive) guisb.xsb.getVirtualDev(5).getUserObject(), GuiVirtualTapeDrive.changeDrivePropertiesMI);
        final com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog dlg = shown(com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog.class);
        try {
            for (int i = 0; i < 100 && dlg.getFocusOwner() == null; i++)
                Thread.sleep(50);
            final String[] text = new String[1];
            SwingUtilities.invokeAndWait(() -> {
                final com.rennonix.ipsan.console.widget.AlphaNumericTextField field = find(dlg, com.rennonix.ipsan.console.widget.AlphaNumericTextField.class);
                field.setText("DRV00000005");
                field.setCaretPosition(0);
                for (int id : new int[] { java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.KEY_TYPED, java.awt.event.KeyEvent.KEY_RELEASED })
                    field.dispatchEvent(new java.awt.event.KeyEvent(field, id, System.currentTimeMillis(), 0,
                            id == java.awt.event.KeyEvent.KEY_TYPED ? java.awt.event.KeyEvent.VK_UNDEFINED : java.awt.event.KeyEvent.VK_S, 'S'));
                text[0] = field.getText();
            });
            assertEquals("SDRV00000005", text[0]);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * Rename on a library's tape, a name of the longest length (32) typed in with a
     * trailing space, OK: the console takes the trimmed name, sends it (RenameLogicalResource_1)
     * and closes the dialog without an error; the next login finds the tape renamed.
     */
    @Test
    public void tapeIsRenamedToALongestNameTypedWithATrailingSpace() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiBVTape tape = tapeRow(child(library(guisb, 4), GuiVirtualTapes.class), 0);
        final int id = tape.bvt().getVID();
        final String name = "vtape-renamed-to-a-32-char-name1";
        assertEquals(RenameTapeDialog.MAX_TAPE_NAME_LENGTH, name.length());
        messages.clear();
        final CountDownLatch ended = choose(tape, GuiBVTape.renameMI);
        final RenameTapeDialog rename = shown(RenameTapeDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> find(rename, javax.swing.JTextField.class).setText(name + " "));
            SwingUtilities.invokeLater(() -> button(rename, XmlNodeStr.OkButton).doClick());
            awaitClosed(rename);
        } finally {
            SwingUtilities.invokeLater(rename::dispose);
        }
        assertTrue("the rename ended", ended.await(60, TimeUnit.SECONDS));
        assertEquals(Collections.emptyList(), messages);
        assertEquals(name, loggedInAgain().xsb.getVirtualDev(id).getName());
    }

    /**
     * Reclaim Tapes on the Tape Library Emulation node. The stand-in reports no tape
     * caching option, so the item is disabled: the test begins behind that check, where the item
     * leads (GuiTapeLibraryEmulation.reclaimTape). The wizard lists the library holding the
     * migrated tape the server reports (TLEGetReclaimTapeList_1), then the tape; both chosen,
     * Next to the end and Finish: the console reclaims it (TLEReclaimTape_1) without an error.
     */
    @Test
    public void reclaimTheMigratedTape() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiTapeLibraryEmulation guitle = guisb.guilr.guitle;
        SwingUtilities.invokeAndWait(() -> {
            guitle.getPopupMenuItemList();
            assertTrue("no tape caching option, item disabled", !GuiTapeLibraryEmulation.reclaimMI.isEnabled());
            GuiUtil.setSelectionPath(guitle);
        });
        messages.clear();
        SwingUtilities.invokeLater(() -> GuiTapeLibraryEmulation.reclaimTape());
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        for (int page = 0; page < 2; page++) {
            for (int i = 0; i < 50 && shownButton(w, com.rennonix.ipsan.console.util.CommonStr.Select_All_text) == null; i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                shownButton(w, com.rennonix.ipsan.console.util.CommonStr.Select_All_text).doClick();
                button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick();
            });
        }
        MirrorReplicationJobsTest.finish(w);
        awaitTasks();
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Right-click a virtual library (it is selected), Create Tapes: the wizard finds no
     * virtual-device category licensed for tapes (the licence check stays in force), shows the
     * console's error and creates nothing.
     */
    @Test
    public void createTapesIsRefusedWithoutALicensedCategory() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeLibrary guivtl = library(guisb, 4);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guivtl));
        choose(guivtl, GuiVirtualTapeLibrary.createTapeMI);
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertNoCategoryLicensedFor(24);
        assertEquals(3, guisb.xsb.getTapeLibraryEmulation().getVirtualTapes().size());
    }

    /**
     * Right behind the check above: the wizard's count page offers the
     * library's free slots (TLEGetVLibInfo_1), and its Finish sends two tapes for the
     * library (CreateResource2_1, with the server's type of tapes): the server creates them there
     * under the next barcodes of its range; after the re-sync they are shown in the library's
     * tapes and kept at the next login. Rename on one of them, a new name typed in
     * (RenameLogicalResource_1), Delete on a tape row, confirmed (the status line names the tape
     * and its ID), and Delete Tapes on the library, all chosen and confirmed
     * (BatchDelVirtualDev_1): the next logins find the tape renamed, then the library's tapes gone.
     */
    @Test
    public void tapesAreCreatedRenamedAndDeleted() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        // the wizard's count page (InputTapesNumPanel) offers the library's slots less the
        // server's count of its tapes: 8 of 10
        final com.rennonix.ipsan.console.wizard.CreateTapeWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.CreateTapeWizard(frame, library(guisb, 4)));
        SwingUtilities.invokeAndWait(() -> wz[0].getCreateResourceDataSource().getTapeCountFromServer());
        assertEquals(8, wz[0].getCreateResourceDataSource().getResourceCreationOptions().getMaxCount());
        final com.rennonix.ipsan.console.wizard.common.ServerResources.VLibAllocInfo vlib = new com.rennonix.ipsan.console.wizard.common.ServerResources.VLibAllocInfo();
        final com.rennonix.ipsan.console.wizard.common.ServerResources.PDevRefInfo ref = new com.rennonix.ipsan.console.wizard.common.ServerResources.PDevRefInfo();
        ref.xpd = guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000003");
        ref.isSelected = true;
        vlib.refPDevList = new java.util.Vector<Object>(Collections.singletonList(ref));
        final java.util.Vector<Object> xvds = new java.util.Vector<Object>(java.util.Arrays.asList(
                new com.rennonix.ipsan.xmlconfig.XVirtualDev(), new com.rennonix.ipsan.xmlconfig.XVirtualDev()));
        messages.clear();
        assertEquals(0, com.rennonix.ipsan.console.wizard.common.ServerResources.createTapesInBatch(guisb, 24, 1024, "vtape", 1, xvds,
                null, vlib, 4, false, null, null, 0, false, new java.util.Vector<Object>(), null));
        guisb.syncXML();
        final GuiVirtualTapes guivts = child(library(guisb, 4), GuiVirtualTapes.class);
        for (int i = 0; i < 50 && guivts.getChildCount() < 4; i++)
            Thread.sleep(100);
        assertEquals("shown in the library", 4, guivts.getChildCount());
        assertEquals("AA0002", ((GuiVirtualDev) guivts.getChildAt(2)).xvd.getTapeBarcode());
        final int id = ((com.rennonix.ipsan.xmlconfig.XVirtualDev) xvds.get(0)).getID();
        final GuiBVTape tape = tapeRow(child(library(loggedInAgain(), 4), GuiVirtualTapes.class), 2);
        assertEquals("kept by the server", id, tape.bvt().getVID());
        assertTrue("a tape, with the tape items", tape.bvt().isTape());
        choose(tape, GuiBVTape.renameMI);
        final RenameTapeDialog rename = shown(RenameTapeDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> find(rename, javax.swing.JTextField.class).setText("vtape-renamed"));
            SwingUtilities.invokeLater(() -> button(rename, XmlNodeStr.OkButton).doClick());
            awaitClosed(rename);
        } finally {
            SwingUtilities.invokeLater(rename::dispose);
        }
        GuiSANBridge again = loggedInAgain();
        assertEquals("vtape-renamed", again.xsb.getVirtualDev(id).getName());
        // Edit > Delete with two tapes selected in the library's tapes view: the dialog offers
        // them checked, Delete, confirmed
        tapeRow(child(library(again, 4), GuiVirtualTapes.class), 1);
        SwingUtilities.invokeAndWait(() -> tapesTable().setRowSelectionInterval(0, 1));
        CountDownLatch ended = launch(() -> Global.actions.getAction("Edit.Delete")
                .actionPerformed(new java.awt.event.ActionEvent(frame, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        final DeleteVirtualTapeDialog selected = shown(DeleteVirtualTapeDialog.class);
        try {
            assertTrue("the selected tapes checked", selected.deleteButton.isEnabled());
            SwingUtilities.invokeLater(() -> selected.deleteButton.doClick());
            PhysicalResourceJobsTest.confirm();
            assertTrue("the delete ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(selected::dispose);
        }
        awaitResynced(again, 3);
        again = loggedInAgain();
        assertEquals("two left in the library", 2, child(library(again, 4), GuiVirtualTapes.class).getChildCount());
        // a tape row's popup Delete, confirmed: the status line names the tape and its ID
        final GuiBVTape row = tapeRow(child(library(again, 4), GuiVirtualTapes.class), 0);
        final String deleted = com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,
                row.bvt().getName() + "\t" + row.bvt().getVID(), "\t");
        ended = choose(row, GuiBVTape.deleteMI);
        final DeleteSingleTapeDialog one = shown(DeleteSingleTapeDialog.class);
        SwingUtilities.invokeAndWait(() -> one.confirmTF.setText("yes"));
        SwingUtilities.invokeLater(one.btnOk::doClick);
        assertTrue("the delete ended", ended.await(60, TimeUnit.SECONDS));
        final javax.swing.ListModel<?> status = find(LogicalResourceJobsTest.all(frame, com.rennonix.ipsan.console.StatusPanel.class).get(0), javax.swing.JComboBox.class).getModel();
        assertTrue(deleted, java.util.stream.IntStream.range(0, status.getSize()).anyMatch(i -> status.getElementAt(i).toString().endsWith(deleted)));
        awaitResynced(again, 2);
        ended = choose(child(library(again, 4), GuiVirtualTapes.class), GuiVirtualTapes.deleteTapesMI);
        final DeleteSANResDialog delete = shown(DeleteSANResDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> delete.btnSelectAll.doClick());
            SwingUtilities.invokeLater(() -> delete.deleteButton.doClick());
            PhysicalResourceJobsTest.confirm();
            assertTrue("the delete ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(delete::dispose);
        }
        awaitResynced(again, 1);
        assertEquals(Collections.emptyList(), messages);
        assertEquals("the vault's tape alone", 1, loggedInAgain().xsb.getTapeLibraryEmulation().getVirtualTapes().size());
    }

    /**
     * Right behind the licence check: a tape created for the library
     * (CreateResource2_1) and the re-sync that the wizard's Finish then makes on the event thread
     * (CreateResourceDataSource.addEMCSpaceCheckingLogMessage): the rebuilt library and its
     * Virtual Tapes node have their server, so their popups open.
     */
    @Test
    public void popupsOpenAfterTheResyncOfCreateTape() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.wizard.common.ServerResources.VLibAllocInfo vlib = new com.rennonix.ipsan.console.wizard.common.ServerResources.VLibAllocInfo();
        final com.rennonix.ipsan.console.wizard.common.ServerResources.PDevRefInfo ref = new com.rennonix.ipsan.console.wizard.common.ServerResources.PDevRefInfo();
        ref.xpd = guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000003");
        ref.isSelected = true;
        vlib.refPDevList = new java.util.Vector<Object>(Collections.singletonList(ref));
        assertEquals(0, com.rennonix.ipsan.console.wizard.common.ServerResources.createTapesInBatch(guisb, 24, 1024, "vtape", 1,
                new java.util.Vector<Object>(Collections.singletonList(new com.rennonix.ipsan.xmlconfig.XVirtualDev())),
                null, vlib, 4, false, null, null, 0, false, new java.util.Vector<Object>(), null));
        SwingUtilities.invokeAndWait(() -> {
            try {
                guisb.syncXML(false, 1, 1, 1, 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        final GuiVirtualTapeLibrary guivtl = library(guisb, 4);
        SwingUtilities.invokeAndWait(() -> {
            guivtl.getPopupMenuItemList();
            guivtl.guivts.getPopupMenuItemList();
        });
    }

    /**
     * On a standalone drive: the Standalone Drives node is under the emulation and
     * holds the drive; the drive's popup offers Properties and, on a server with the local
     * system option, Reserve for Local Use (Release disabled: not reserved). Reserve chosen, the
     * confirmation typed in, OK: the console finds the drive a place on the local system adapter,
     * reserves it (TLEReserveForLocalUse_1) and shows the result.
     */
    @Test
    public void standaloneDriveIsReservedForLocalUse() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) guisb.xsb.getVirtualDev(6).getUserObject();
        assertEquals(guisb.guilr.guitle, guisb.guilr.guitle.guivtds.getParent());
        assertEquals(guisb.guilr.guitle.guivtds, guivtd.getParent());
        messages.clear();
        choose(guivtd, GuiVirtualTapeDrive.reserveForLocalMI);
        final ConfirmDialog confirm = shown(ConfirmDialog.class);
        final java.util.List<Object> items = java.util.Arrays.asList(GuiVirtualTapeDrive.item);
        for (javax.swing.JMenuItem mi : new javax.swing.JMenuItem[] { GuiVirtualTapeDrive.changeDrivePropertiesMI,
                GuiVirtualTapeDrive.reserveForLocalMI, GuiVirtualTapeDrive.releaseFromLocalMI })
            assertTrue(mi.getText(), items.contains(mi) && mi.isVisible());
        assertTrue(GuiVirtualTapeDrive.changeDrivePropertiesMI.isEnabled() && GuiVirtualTapeDrive.reserveForLocalMI.isEnabled());
        assertTrue(!GuiVirtualTapeDrive.releaseFromLocalMI.isEnabled());
        SwingUtilities.invokeLater(() -> {
            confirm.m_confirmTF.setText("yes");
            confirm.theOKButton.doClick();
        });
        final com.rennonix.ipsan.console.widget.InfoDialog result = shown(com.rennonix.ipsan.console.widget.InfoDialog.class);
        SwingUtilities.invokeLater(result::dispose);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * On the vault holding two tapes (the library's second one moved there), the
     * library holding one in two slots, its tapes of media type DLTIV: the vault's popup offers
     * Delete, Export and Move to Library; Move to Library offers the library with its one free
     * slot (TLEGetVLibInfo_1) and media type; Select All asks the console's free-slot question,
     * answered OK, and checks one tape; OK: the console moves it into the library (TLEAssignVTape_1) and the
     * server reports it there, in the library's other slot.
     */
    @Test
    public void vaultTapeIsMovedToALibrary() throws Exception {
        final GuiSANBridge guisb = loggedInWith("parentVID=\"4\" name=\"vtape-two\"", "parentVID=\"-1\" name=\"vtape-two\"",
                "slots=\"10\" ieSlots=\"2\" barcodeBegin=\"AA0000\"", "slots=\"2\" ieSlots=\"2\" barcodeBegin=\"AA0000\"");
        final GuiVirtualVault vault = guisb.guilr.guitle.guivts;
        messages.clear();
        final CountDownLatch ended = choose(vault, GuiVirtualVault.moveToVLibMI);
        final MoveToVLibsDialog dlg = shown(MoveToVLibsDialog.class);
        assertEquals("its own title", XmlNodeStr.MoveToVLibTitle, dlg.getTitle());
        for (javax.swing.JMenuItem mi : new javax.swing.JMenuItem[] { GuiVirtualVault.deleteMI, GuiVirtualVault.exportMI, GuiVirtualVault.moveToVLibMI })
            assertTrue(mi.getText(), mi.isVisible() && mi.isEnabled());
        try {
            assertTrue(dlg.m_sourceVLibComboBox.getItemAt(0), dlg.m_sourceVLibComboBox.getItemAt(0).contains(
                    XmlNodeStr.MoveToVLibFreeSlots + 1 + "    " + XmlNodeStr.LibraryMediaType_text + "DLTIV"));
            // the user answers OK to the free-slot question
            answerYes = true;
            try {
                SwingUtilities.invokeLater(() -> dlg.btnSelectAll.doClick());
                SwingUtilities.invokeLater(shown(com.rennonix.ipsan.console.widget.InfoDialog.class)::dispose);
            } finally {
                answerYes = false;
            }
            assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                    XmlNodeStr.exceedFreeSlotsInLib_text, "1\t1", "\t")), messages);
            SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(1, messages.size());
        final GuiSANBridge again = loggedInAgain();
        assertEquals("in the library on the server", 2, child(library(again, 4), GuiVirtualTapes.class).getChildCount());
        assertEquals(1, again.guilr.guitle.guivts.getChildCount());
        assertEquals("in its other slot", 1, again.xsb.getVirtualDev(8).getSlot());
    }

    /**
     * With three tapes in the vault: Move to Library, all selected, OK: the console sends
     * slot 0 for each (TLEAssignVTape_1); the server puts each in a slot of its own, and the free
     * slots it offers (TLEGetFreeSlots) are the ones the console counts.
     */
    @Test
    public void threeVaultTapesGetASlotEach() throws Exception {
        final CountDownLatch ended = choose(loggedInWith("parentVID=\"4\"", "parentVID=\"-1\"").guilr.guitle.guivts, GuiVirtualVault.moveToVLibMI);
        final MoveToVLibsDialog dlg = shown(MoveToVLibsDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.btnSelectAll.doClick());
            SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        final GuiSANBridge again = loggedInAgain();
        final java.util.Set<Integer> slots = new java.util.HashSet<Integer>();
        for (int id : new int[] { 7, 8, 9 })
            slots.add(again.xsb.getVirtualDev(id).getSlot());
        assertEquals("a slot each", 3, slots.size());
        final com.rennonix.ipsan.xmlconfig.XVirtualDev xvtl = library(again, 4).xvtl;
        org.junit.Assert.assertArrayEquals(BVTapeUtil.getFreeSlotsInLib(again, 4), xvtl.getFreeSlots());
    }

    /**
     * A library's tape selected, Tools > Tape Copy: the wizard goes from its welcome page
     * to the choice of the target server's type; this server chosen, Next: the console checks the
     * server's replication option, which the stand-in does not license (the check stays), and
     * keeps the wizard on that page. Right behind that check, the target server's IP, the vault
     * (the location offered first) and Finish: the console has the server copy the tape
     * (iscli.sh _tapecopy), and shows the copy the server then holds in its vault.
     */
    @Test
    public void tapeCopyWizardCopiesTheTapeToTheVault() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNode tape = (GuiNode) child(library(guisb, 4), GuiVirtualTapes.class).getChildAt(1);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(tape));
        messages.clear();
        SwingUtilities.invokeLater(() -> Global.actions.getAction("Tools.TapeCopyWizard").actionPerformed(
                new java.awt.event.ActionEvent(frame, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            // the welcome page, unless the console is set to skip it
            if (find(w, com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWelcomePanel.class).isShowing())
                assertEquals("TapeCopyWelcomePanel", SirNasJobsTest.next(w));
            SwingUtilities.invokeAndWait(() -> shownButton(w, com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.rbtnLocal_text).doClick());
            assertEquals("TapeCopySelTargetServerTypePanel", SirNasJobsTest.next(w));
            awaitMessages(1);
            assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                    com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWizardStr.ReplicationOptionNotAutorized_text, "standin\t", "\t")), messages);
            messages.clear();
            // right behind the check: this server taken as the target as setSelectedSANBridge then
            // does, and its next page shown
            final com.rennonix.ipsan.console.wizard.base.WizardController c = w.getWizardController();
            final Object ds = c.getDataSource();
            final Object[] set = { "m_SANBridgeTarget", guisb.xsb, "m_guisbTarget", guisb, "m_checkAction", true,
                    "m_targetNICInfoList", com.rennonix.ipsan.console.wizard.common.WizardUtil.getNICInfoList(guisb.xsb),
                    "m_freeDrives", com.rennonix.ipsan.xmlconfig.XVirtualDev.getFreeDrivesInStandalone(guisb.xsb) };
            for (int i = 0; i < set.length; i += 2)
                ReportsFailoverJobsTest.set(ds, (String) set[i], set[i + 1]);
            SwingUtilities.invokeAndWait(() -> {
                c.setCurrentActionPanel("GetTargetServerIPPanel");
                c.getCurrentActionPanel().refreshData(false);
            });
            // a name that does not resolve, typed for another server: Tape Copy's message, and
            // Create Tape's, Relocate Replica's and Create Snapshot Group's for the same name, name it
            final com.rennonix.ipsan.xmlconfig.XSANBridge other = new com.rennonix.ipsan.xmlconfig.XSANBridge() { };
            other.setName("other");
            final Object tapeDs = new com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource(library(guisb, 4),
                    new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions());
            final Object relocateDs = new com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource(guisb.xsb.getVirtualDev("vdev-one"));
            final com.rennonix.ipsan.console.wizard.snapshotgroup.CreateSnapshotGroupDataSource groupDs = new com.rennonix.ipsan.console.wizard.snapshotgroup.CreateSnapshotGroupDataSource(guisb,
                    new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions());
            for (Object o : new Object[] { ds, tapeDs, relocateDs, groupDs })
                ReportsFailoverJobsTest.set(o, "m_SANBridgeTarget", other);
            final javax.swing.JTextField ip = LogicalResourceJobsTest.all(find(w, com.rennonix.ipsan.console.wizard.tapecopy.GetTargetServerIPPanel.class),
                    javax.swing.JTextField.class).get(0);
            final String typed = ip.getText();
            SwingUtilities.invokeAndWait(() -> ip.setText("no-such-server.invalid"));
            SirNasJobsTest.next(w);
            awaitMessages(1);
            ((com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource) tapeDs).setServerIP("no-such-server.invalid", 11576, w);
            ((com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource) relocateDs).setServerIP("no-such-server.invalid", 11576, w);
            groupDs.setServerIP("no-such-server.invalid", 11576, w);
            assertEquals(java.util.Arrays.asList(
                    com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWizardStr.ServerNameNotResolved_text, "no-such-server.invalid", "\t"),
                    com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.ServerNameNotResolved_text, "no-such-server.invalid", "\t"),
                    com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaWizardStr.ServerNameNotResolved_text, "no-such-server.invalid", "\t"),
                    com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.ServerNameNotResolved_text, "no-such-server.invalid", "\t")),
                    java.util.Arrays.asList(messages.get(0), ((com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource) tapeDs).getLastErrorMessage(),
                            ((com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource) relocateDs).getLastErrorMessage(), groupDs.getLastErrorMessage()));
            messages.clear();
            ReportsFailoverJobsTest.set(ds, "m_SANBridgeTarget", guisb.xsb);
            SwingUtilities.invokeAndWait(() -> ip.setText(typed));
            assertEquals("GetTargetServerIPPanel", SirNasJobsTest.next(w));
            assertEquals("SelTapeLocationPanel", SirNasJobsTest.next(w));
            assertEquals("TapeCopySetupPanel", SirNasJobsTest.next(w));
            awaitClosed(w);
        } finally {
            SwingUtilities.invokeLater(w::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        // the console takes the server's changed configuration and shows the copy in the vault
        for (int i = 0; i < 100 && guisb.guilr.guitle.guivts.getChildCount() < 2; i++)
            Thread.sleep(100);
        assertEquals("the copy in the vault", 2, guisb.guilr.guitle.guivts.getChildCount());
    }

    /**
     * On several tapes: the library's two tapes selected in its tapes view, Migrate
     * (behind the tape caching check), both checked, OK: the console migrates them
     * (TLEMigrateTapes_1) and lists them; Move to Vault on the same selection, both checked, OK:
     * the console moves them (TLEAssignVTape_1) and the server reports them in the vault.
     */
    @Test
    public void tapesAreMigratedAndMovedToTheVaultTogether() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapes guivts = child(library(guisb, 4), GuiVirtualTapes.class);
        final com.rennonix.ipsan.console.util.FSVidsWrap both = new com.rennonix.ipsan.console.util.FSVidsWrap(new int[] { 7, 8 }, 2);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> guivts.getMSPopupMenuItemList(both));
        SwingUtilities.invokeLater(guivts::tapeCachingMigrate);
        final TapeCachingMigrateDialog mig = shown(TapeCachingMigrateDialog.class);
        SwingUtilities.invokeAndWait(() -> mig.btnSelectAll.doClick());
        SwingUtilities.invokeLater(mig.okButton::doClick);
        awaitMessages(1);
        assertTrue("the migrated tapes listed: " + messages, messages.size() == 1 && messages.get(0).startsWith("javax.swing.JPanel"));
        awaitClosed(mig);
        messages.clear();
        final CountDownLatch ended = choose(guivts, GuiVirtualTapes.msMoveTapeToVaultMI);
        final SelTapesToMoveDialog dlg = shown(SelTapesToMoveDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.btnSelectAll.doClick());
            SwingUtilities.invokeLater(dlg.okButton::doClick);
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals("in the vault on the server", 3, loggedInAgain().guilr.guitle.guivts.getChildCount());
    }

    /**
     * Move to Vault on the library's two tapes, both unchecked, OK: the console shows its error;
     * the dialog then closed with its close box: the console goes no further and begins no
     * transaction (BeginTransaction_1) for a move of no tapes.
     */
    @Test
    public void moveToVaultClosedAfterItsErrorGoesNoFurther() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapes guivts = child(library(guisb, 4), GuiVirtualTapes.class);
        SwingUtilities.invokeAndWait(() -> guivts.getMSPopupMenuItemList(new com.rennonix.ipsan.console.util.FSVidsWrap(new int[] { 7, 8 }, 2)));
        messages.clear();
        final java.io.PrintStream out = System.out;
        final java.io.ByteArrayOutputStream seen = ServerAdminJobsTest.capture();
        try {
            final CountDownLatch ended = choose(guivts, GuiVirtualTapes.msMoveTapeToVaultMI);
            final SelTapesToMoveDialog dlg = shown(SelTapesToMoveDialog.class);
            try {
                SwingUtilities.invokeAndWait(() -> dlg.btnDeSelectAll.doClick());
                SwingUtilities.invokeLater(dlg.okButton::doClick);
                awaitMessages(1);
                SwingUtilities.invokeLater(() -> dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING)));
                assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals(Collections.singletonList(XmlNodeStr.MoveTapeNoTape), messages);
        synchronized (seen) {
            assertTrue("no transaction begun", !seen.toString().contains("BeginTransaction_1"));
        }
    }

    /**
     * Create Drive on the Standalone Drives node checks a licence the stand-in refuses;
     * right behind it, where the item leads, the wizard offers the drive models the server
     * emulates; Next to the end and Finish: the console creates the drive (TLECreateVDrive_1), shows
     * it created and the server keeps it.
     */
    @Test
    public void createStandaloneDrive() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapeDrives guivtds = guisb.guilr.guitle.guivtds;
        SwingUtilities.invokeAndWait(() -> {
            guivtds.getPopupMenuItemList();
            assertTrue(GuiVirtualTapeDrives.createMI.isEnabled());
            GuiUtil.setSelectionPath(guivtds);
        });
        messages.clear();
        SwingUtilities.invokeLater(guivtds::driveResourceWizard);
        MirrorReplicationJobsTest.finish(shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class),
                com.rennonix.ipsan.console.widget.InfoDialog.class);
        awaitTasks();
        assertEquals(Collections.emptyList(), messages);
        assertEquals("kept by the server", 2, loggedInAgain().xsb.getTapeLibraryEmulation().getXVirtualTapeDrives().getVirtualTapeDrivesCount());
    }

    /** Waits until the console's task windows (the calls' progress) have closed. */
    static void awaitTasks() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            boolean running = false;
            for (java.awt.Window w : java.awt.Window.getWindows())
                running |= w instanceof com.rennonix.ipsan.console.widget.TaskProcessDialog && w.isShowing();
            if (!running)
                return;
            Thread.sleep(100);
        }
    }

    /**
     * Waits until the console's model of the server holds the given count of tapes (the delete
     * re-synced) and the re-sync that brought it has ended, its tree with it (syncXML is
     * synchronized on the server node).
     */
    static void awaitResynced(GuiSANBridge guisb, int tapes) throws Exception {
        for (int i = 0; i < 300 && guisb.xsb.getTapeLibraryEmulation().getVirtualTapes().size() != tapes; i++)
            Thread.sleep(100);
        synchronized (guisb) {
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The tape in the row of the tapes view of the folder node, as the user right-clicks it: the
     * node selected, its view lists the tapes the server reports (RPCTLEGetVTapes_1).
     */
    static GuiBVTape tapeRow(final GuiNode folder, int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(folder));
        for (int i = 0; i < 100; i++) {
            final GuiBVTape tape = tapeIn(row);
            if (tape != null && tape.bvt().getVID() > 0 && tape.getFolder() == folder)
                return tape;
            Thread.sleep(100);
        }
        throw new AssertionError("no tape in row " + row);
    }

    /** The table of the tapes view shown, or null. */
    static javax.swing.JTable tapesTable() {
        for (com.rennonix.ipsan.console.view.VirtualTapesUpperPanel view : LogicalResourceJobsTest.all(frame, com.rennonix.ipsan.console.view.VirtualTapesUpperPanel.class))
            if (view.isShowing())
                return find(view, javax.swing.JTable.class);
        return null;
    }

    /** The tape node of the row of the tapes view shown, or null. */
    static GuiBVTape tapeIn(int row) {
        final javax.swing.JTable table = tapesTable();
        // the row's tape node sits after its four columns (VirtualTapesUpperPanel)
        final Object node = table == null || row < 0 || table.getRowCount() <= row ? null : table.getModel().getValueAt(row, 4);
        return node instanceof GuiBVTape ? (GuiBVTape) node : null;
    }

    /** The VID of the tape whose row is selected in the view of the folder node once it is selected there, or -1. */
    static int selectedTape(GuiNode folder) throws Exception {
        for (int i = 0; i < 100; i++) {
            final javax.swing.JTable table = tapesTable();
            final GuiBVTape tape = table == null ? null : tapeIn(table.getSelectedRow());
            if (Global.currentTreeNode == folder && tape != null && tape.getFolder() == folder)
                return tape.bvt().getVID();
            Thread.sleep(100);
        }
        return -1;
    }

    /**
     * Logs in afresh to the stand-in serving this class's configuration with each text replaced by
     * the one after it (a server that differs from it in that).
     */
    static GuiSANBridge loggedInWith(String... texts) throws Exception {
        final java.io.File config = java.io.File.createTempFile("standin", ".xml");
        config.deleteOnExit();
        String xml = new String(java.nio.file.Files.readAllBytes(CONFIG.toPath()), "UTF-8");
        for (int i = 0; i < texts.length; i += 2)
            xml = xml.replace(texts[i], texts[i + 1]);
        java.nio.file.Files.write(config.toPath(), xml.getBytes("UTF-8"));
        settings.setProperty("config", config.getAbsolutePath());
        try {
            return loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
    }

    /**
     * A library's tape right-clicked in its tapes view, Shred Tape, delete after shredding
     * checked, the confirmation typed in, OK: the console asks the server to shred it
     * (TLEShredVTapes_1) and reports the request taken; the server then drops the tape.
     */
    @Test
    public void shredTapeAndDeleteIt() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiBVTape guibvt = tapeRow(child(library(guisb, 4), GuiVirtualTapes.class), 1);
        messages.clear();
        choose(guibvt, GuiBVTape.shredTapeMI);
        final ShredTapeDialog dlg = shown(ShredTapeDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                dlg.m_chkDeleteAfter.setSelected(true);
                dlg.m_confirmTF.setText("yes");
            });
            SwingUtilities.invokeLater(() -> dlg.m_btnOk.doClick());
            awaitMessages(1);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.singletonList(XmlNodeStr.ShredTapeStatusDialog_Successful), messages);
        assertEquals("shredded and deleted on the server", 2, loggedInAgain().xsb.getTapeLibraryEmulation().getVirtualTapes().size());
    }

    /**
     * A library's tape in its first slot, Move Tape from Slot to Slot (the item checks a
     * tape-library licence the stand-in refuses, so the test begins behind it, where the item
     * leads), the first free slot chosen, OK: the console moves it
     * (TLEMoveTapeFromSlotToSlot_1) and the server reports the tape in that slot.
     */
    @Test
    public void moveTapeToAnotherSlot() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiBVTape guibvt = tapeRow(child(library(guisb, 4), GuiVirtualTapes.class), 0);
        assertEquals(0, guibvt.bvt().getSlot());
        messages.clear();
        final CountDownLatch ended = launch(() -> guibvt.moveTapeFromSlotToSlot());
        final MoveToSlotDialog dlg = shown(MoveToSlotDialog.class);
        final int slot;
        try {
            SwingUtilities.invokeAndWait(() -> dlg.comboSlots.setSelectedIndex(0));
            slot = Integer.parseInt(dlg.comboSlots.getItemAt(0).replaceAll("\\D", ""));
            SwingUtilities.invokeLater(() -> dlg.okButton.doClick());
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(slot > 1);
        assertEquals("moved on the server", slot, loggedInAgain().xsb.getVirtualDev(guibvt.bvt().getVID()).getSlot());
    }

    /**
     * The library's cached tape in its first slot, Move Tape to Drive (behind the
     * tape-library licence check, where the item leads), the free drive offered, OK: the console
     * moves it (TLEMoveTapeFromSlotToDrive_1); the tape, in the drive as the server then reports
     * it, is listed in the library's tapes view and right-clicked.
     */
    @Test
    public void tapeMovedToADriveIsRightClicked() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapes guivts = child(library(guisb, 4), GuiVirtualTapes.class);
        final GuiBVTape guibvt = tapeRow(guivts, 0);
        messages.clear();
        final CountDownLatch ended = launch(guibvt::moveTapeToDrive);
        final MoveToDriveDialog dlg = shown(MoveToDriveDialog.class);
        try {
            SwingUtilities.invokeLater(dlg.okButton::doClick);
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        GuiBVTape inDrive = null;
        for (int i = 0; i < 50 && (inDrive == null || !inDrive.bvt().isInTapeDrive()); i++, Thread.sleep(100))
            for (int r = 0; r < 2; r++)
                if (tapeRow(guivts, r).bvt().getVID() == guibvt.bvt().getVID())
                    inDrive = tapeRow(guivts, r);
        assertTrue("in the drive", inDrive.bvt().isInTapeDrive());
        final GuiBVTape row = inDrive;
        SwingUtilities.invokeAndWait(() -> {
            row.getPopupMenuItemList();
            row.getTLMaskIconName();
        });
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * The vault's tape, its name holding a space, right-clicked in the vault's view, Move
     * Tape to Drive: the free standalone drive (with the tape properties a server gives a drive it
     * creates) offered, the tape checked, OK: the console moves that tape (TLEAssignVTape_1) and
     * the server reports it in the drive.
     */
    @Test
    public void vaultTapeNamedWithASpaceIsMovedToTheStandaloneDrive() throws Exception {
        final String drive = "name=\"vdrive-alone\" type=\"VDRIVE\" guid=\"standin-vdev-0000-0000-000000000006\">";
        final GuiSANBridge guisb = loggedInWith("name=\"vtape-vault\"", "name=\"vtape vault\"",
                drive, drive + "<TapeProperties type=\"1\" mediaType=\"DLTIV\"/>");
        final GuiBVTape guibvt = tapeRow(guisb.guilr.guitle.guivts, 0);
        messages.clear();
        final CountDownLatch ended = launch(guibvt::moveTapeToStandaloneDrive);
        final MoveToDrivesDialog dlg = shown(MoveToDrivesDialog.class);
        try {
            SwingUtilities.invokeAndWait(dlg.btnSelectAll::doClick);
            SwingUtilities.invokeLater(dlg.okButton::doClick);
            assertTrue("the move ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue("in the drive on the server", loggedInAgain().xsb.getVirtualDev(9).isInTapeDrive());
    }

    /**
     * The vault's tape right-clicked in the vault's view, Export Tape (behind the
     * tape-library licence check, as for the moves): the wizard offers the physical library and
     * its tapes (TLEGetPTapeInfo_1); Next to the end and Finish: the console exports the tape
     * (TLEExportVTapeToPLib2_1) without an error. The Import/Export Queue node selected lists the
     * export's job (TLEGetJobInfo_1); its popup Cancel Jobs, confirmed: the console cancels it
     * (TLECancelJobs_1), says so, and the queue is empty again.
     */
    @Test
    public void exportTapeToThePhysicalLibrary() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiBVTape guibvt = tapeRow(guisb.guilr.guitle.guivts, 0);
        messages.clear();
        SwingUtilities.invokeLater(() -> guibvt.exportTape());
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        // on the page of the tapes, the user unchecks the same-barcode method: the tape goes to
        // the physical tape chosen in its row
        final com.rennonix.ipsan.console.wizard.exporttape.SelExportTapePanel tapes = find(w, com.rennonix.ipsan.console.wizard.exporttape.SelExportTapePanel.class);
        for (int page = 0; page < 5 && !tapes.isShowing(); page++)
            SwingUtilities.invokeAndWait(() -> button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick());
        SwingUtilities.invokeAndWait(() -> find(tapes, javax.swing.JTable.class).setValueAt(Boolean.FALSE, 0, 3));
        MirrorReplicationJobsTest.finish(w);
        awaitTasks();
        assertEquals(Collections.emptyList(), messages);
        final java.lang.reflect.Field sent = com.rennonix.ipsan.console.wizard.exporttape.ExportTapeDataSource.class.getDeclaredField("m_exportVTapeToPLibArgs");
        sent.setAccessible(true);
        assertEquals("the physical tape's barcode", "PT0001", new String(((com.rennonix.ipsan.rpc.TLEExportVTapeToPLibArgs)
                sent.get(w.getWizardController().getDataSource())).pTape[0].barCode));
        assertTrue("the export's summary names it", ((com.rennonix.ipsan.console.wizard.exporttape.ExportTapeDataSource)
                w.getWizardController().getDataSource()).getExportInfo().contains("PT0001"));
        final GuiImportExportQueue queue = guisb.guilr.guitle.guiieq;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(queue));
        for (int i = 0; i < 100 && queue.getChildCount() != 1; i++)
            Thread.sleep(100);
        assertEquals("the export's job", 1, queue.getChildCount());
        assertEquals("AA0003", new String(queue.getTLEJobInfo()[0].vBarcode));
        answerYes = true;
        try {
            choose(queue, GuiImportExportQueue.cancelJobsMI);
            awaitMessages(2);
        } finally {
            answerYes = false;
        }
        assertEquals(java.util.Arrays.asList(XmlNodeStr.GuiImportExport_CancelJobConfirmation_text, XmlNodeStr.SucceedToInitJobCacellation_text), messages);
        for (int i = 0; i < 100 && queue.getChildCount() != 0; i++)
            Thread.sleep(100);
        assertEquals("cancelled", 0, queue.getChildCount());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
    }

    /**
     * The page of SAN resources with the drive ID column (Assign to an ACSLS library, which the
     * stand-in has not, so the page stands alone): a checked drive's ID cell edited, then the edit
     * ended as when the field loses focus: the table leaves edit mode and keeps the ID typed in.
     */
    @Test
    public void acslsDriveIDEditEnds() throws Exception {
        final com.rennonix.ipsan.console.widget.DataTable[] table = { null };
        final int[] id = { 0 };
        SwingUtilities.invokeAndWait(() -> {
            table[0] = find(new com.rennonix.ipsan.console.wizard.clires.SelSANResPanel(false, true, false, true),
                    com.rennonix.ipsan.console.widget.DataTable.class);
            table[0].initDataTable(new java.util.Vector<Object>(Collections.singletonList(new java.util.Vector<Object>(
                    java.util.Arrays.asList(Boolean.TRUE, "pdrive", "0:0:5:0", "", "", 0, 21)))));
            id[0] = table[0].getColumnIndex(com.rennonix.ipsan.console.wizard.common.CommonWizardStr.SANDevColumn_ACSLSDeviceID);
            table[0].editCellAt(0, id[0]);
            ((javax.swing.JTextField) table[0].getEditorComponent()).setText("0,0,1,2");
            table[0].getCellEditor().stopCellEditing();
        });
        assertEquals("editing", false, table[0].isEditing());
        assertEquals("0,0,1,2", table[0].getValueAt(0, id[0]));
    }

    /**
     * Disk Preparation on PhysicalResourceJobsTest's disks, the unused foreign disk at LUN 0 (a
     * LUN the console keeps out of its lists): Virtualize offers the two reserved disks; Back,
     * Import (that disk only): the page of devices shows none, not the disks of Virtualize.
     */
    @Test
    public void diskPreparationDropsTheRowsOfTheOperationBefore() throws Exception {
        final java.io.File config = java.io.File.createTempFile("standin", ".xml");
        config.deleteOnExit();
        java.nio.file.Files.write(config.toPath(), new String(java.nio.file.Files.readAllBytes(PhysicalResourceJobsTest.CONFIG.toPath()), "UTF-8")
                .replace("id=\"2\" lun=\"5\"", "id=\"2\" lun=\"0\"").getBytes("UTF-8"));
        settings.setProperty("config", config.getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        messages.clear();
        final CountDownLatch ended = launch(() -> new com.rennonix.ipsan.console.wizard.DiskPreparationWizard(frame, guisb.guipr.xpr));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        final com.rennonix.ipsan.console.wizard.diskprep.SelPhysicalDevicesPanel page = find(w, com.rennonix.ipsan.console.wizard.diskprep.SelPhysicalDevicesPanel.class);
        final javax.swing.JTable devices = find(page, javax.swing.JTable.class);
        try {
            for (int i = 0; i < 5 && !page.isShowing(); i++)
                SirNasJobsTest.next(w);
            assertEquals("the reserved disks", 2, devices.getRowCount());
            SwingUtilities.invokeAndWait(() -> button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnBack_text).doClick());
            SwingUtilities.invokeAndWait(() -> button(w, com.rennonix.ipsan.console.wizard.diskprep.DiskPrepStr.rbtnImport_text).doClick());
            SirNasJobsTest.next(w);
            assertTrue(page.isShowing());
            assertEquals("no device shown", 0, devices.getRowCount());
            assertEquals(Collections.emptyList(), messages);
        } finally {
            SwingUtilities.invokeLater(w::dispose);
        }
        assertTrue("the wizard closed", ended.await(60, TimeUnit.SECONDS));
    }

    /**
     * Import Tape with the physical library selected (the wizard finds no device category
     * licensed for tapes and refuses, so the test goes on right behind that check, where the
     * wizard sets its data source and shows its pages): the library's tapes offered
     * (TLEGetPTapeInfo_1), all checked, the other pages with their defaults (the tapes' disk space
     * taken from the free disk, which sits on a LUN this edition lets hold data), Finish: the
     * console imports them (TLEImportPTapeToVLib2_1) without an error.
     */
    @Test
    public void importTapesFromThePhysicalLibrary() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNode plib = (GuiNode) guisb.xsb.getVirtualDev(13).getUserObject();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(plib));
        messages.clear();
        final com.rennonix.ipsan.console.wizard.ImportTapeWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.ImportTapeWizard(frame, guisb.guilr.guitle.guivts, plib));
        assertNoCategoryLicensedFor(24);
        messages.clear();
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shownBehindTheCategoryCheck(wz[0]);
        final java.util.List<String> pages = new java.util.ArrayList<String>();
        final boolean[] edited = { false };
        try {
            for (int step = 0; step < 10 && w.isShowing(); step++) {
                SwingUtilities.invokeAndWait(() -> {
                    javax.swing.AbstractButton all = shownButton(w, com.rennonix.ipsan.console.util.CommonStr.Select_All_text);
                    if (all != null && all.isEnabled())
                        all.doClick();
                    // on the tapes page, the first tape's virtual barcode edited and the edit
                    // ended as when the field loses focus: the table leaves edit mode
                    final java.awt.Container tapesPage = find(w, com.rennonix.ipsan.console.wizard.importtape.SelPhysicalTapesPanel.class);
                    final com.rennonix.ipsan.console.widget.DataTable tapes = find(tapesPage, com.rennonix.ipsan.console.widget.DataTable.class);
                    if (tapesPage.isShowing() && tapes.editCellAt(0, tapes.getColumnIndex(com.rennonix.ipsan.console.wizard.common.CommonWizardStr.lblVTapeBarcode))) {
                        tapes.getCellEditor().stopCellEditing();
                        assertEquals("editing", false, tapes.isEditing());
                        edited[0] = true;
                    }
                });
                pages.add(SirNasJobsTest.next(w));
            }
            assertEquals(java.util.Arrays.asList("SelVirtualTapeLibPanel", "SelImportTapeModePanel", "SelPhysicalTapesPanel",
                    "VerifyImportTapePanel"), pages);
            assertTrue("a barcode edited", edited[0]);
            awaitClosed(w);
        } finally {
            SwingUtilities.invokeLater(w::dispose);
        }
        awaitTasks();
        assertEquals(Collections.emptyList(), messages);
        final GuiImportExportQueue queue = guisb.guilr.guitle.guiieq;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(queue));
        for (int i = 0; i < 100 && queue.getChildCount() != 2; i++)
            Thread.sleep(100);
        assertEquals("the import's jobs, one a tape", 2, queue.getChildCount());
    }

    /** The resource wizard refused: the server licenses no device category for this resource type. */
    static void assertNoCategoryLicensedFor(int resourceType) {
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                com.rennonix.ipsan.console.wizard.common.CommonWizardStr.NoSupportedCategory_text,
                com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(resourceType), "\t")), messages);
    }

    /**
     * Goes on right behind a resource wizard's category check, which refused (the server licenses
     * no device category): the data source set on the one category the check would leave it on,
     * virtual devices (1), the wizard's pages built and shown as the wizard does once it passes.
     */
    static com.rennonix.ipsan.console.wizard.base.WizardDialog shownBehindTheCategoryCheck(
            final com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard wz) throws Exception {
        final com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource ds = wz.getCreateResourceDataSource();
        final java.lang.reflect.Field category = com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource.class.getDeclaredField("m_deviceCategory");
        category.setAccessible(true);
        category.setInt(ds, 1);
        SwingUtilities.invokeLater(() -> {
            wz.setDataSource(ds);
            wz.createActionPanels();
            wz.showWizard(frame, ds.getWizardTitle(), true, new java.awt.Point(40, 40), "WizardResIcon.gif");
        });
        return shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
    }

    /** The shown button of the window with the given text (wizard pages hide theirs). */
    static javax.swing.AbstractButton shownButton(java.awt.Container c, String text) {
        for (javax.swing.AbstractButton b : LogicalResourceJobsTest.all(c, javax.swing.AbstractButton.class))
            if (b.isShowing() && text.equals(b.getText()))
                return b;
        return null;
    }

    /** The shown size field of the wizard's page. */
    static javax.swing.JTextField sizeField(java.awt.Container w) {
        return LogicalResourceJobsTest.all(w, com.rennonix.ipsan.console.widget.NumericTextField.class).stream()
                .filter(java.awt.Component::isShowing).findFirst().get();
    }

    /** The child node of the given type. */
    static <T> T child(javax.swing.tree.TreeNode node, Class<T> type) {
        for (int i = 0; i < node.getChildCount(); i++)
            if (type.isInstance(node.getChildAt(i)))
                return type.cast(node.getChildAt(i));
        return null;
    }

    /**
     * Edit > Find with a barcode that two tapes have (the vault's tape has the barcode of
     * the library's first tape), Search: the console asks the server for the tapes of that barcode
     * (RPCTLEGetVTapesByBarcode_1), says it found two, selects the library's Virtual Tapes node
     * and there the first tape's row; Next selects the vault and there the second tape's row.
     */
    @Test
    public void findSelectsTheTapeOfTheBarcodeTyped() throws Exception {
        final GuiSANBridge guisb = loggedInWith("barcode=\"AA0003\"", "barcode=\"AA0001\"");
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        messages.clear();
        ConsoleStartJobsTest.menu("Edit.Find");
        final com.rennonix.ipsan.console.FindGuiNode dlg = shown(com.rennonix.ipsan.console.FindGuiNode.class);
        try {
            final javax.swing.JTextField barcode = (javax.swing.JTextField) ConsoleStartJobsTest.field(dlg, "txtTapeBarcode");
            SwingUtilities.invokeAndWait(() -> barcode.setText("AA0001"));
            SwingUtilities.invokeLater(((javax.swing.AbstractButton) ConsoleStartJobsTest.field(dlg, "btnSearch"))::doClick);
            awaitMessages(1);
            assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                    com.rennonix.ipsan.console.ConsoleStr.FindGuiNode_TapeFoundCount_text, "2\tAA0001\t", "\t")), messages);
            assertEquals("the first tape's row", 7, selectedTape(child(library(guisb, 4), GuiVirtualTapes.class)));
            final javax.swing.AbstractButton next = (javax.swing.AbstractButton) ConsoleStartJobsTest.field(dlg, "btnNext");
            for (int i = 0; i < 50 && !next.isEnabled(); i++)
                Thread.sleep(100);
            assertTrue("Next", next.isEnabled());
            SwingUtilities.invokeLater(next::doClick);
            assertEquals("the second tape's row", 9, selectedTape(guisb.guilr.guitle.guivts));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * The tape jobs begin at the tapes (of media type DLTIV): after login the library's Virtual Tapes
     * node holds its two tapes and the vault the third, each where and under the barcode the stand-in reports
     * (GetXML2_1's dynamic part); clicking the vault shows its view with its tape, a tape whose
     * popup offers the tape items (Export Tape, Move to Library) and whose General tab shows its
     * media type (TLEMediaTypeMap_1); the libraries and the vault
     * read their tape counts from the server's queue (RPCTLEGetQueueObjects_1); the library's
     * inquiry names its vendor.
     */
    @Test
    public void tapesAreListedUnderTheirLibraryAndTheVault() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualTapes guivts = child(library(guisb, 4), GuiVirtualTapes.class);
        assertEquals(2, guivts.getChildCount());
        assertEquals("AA0001", ((GuiVirtualDev) guivts.getChildAt(0)).xvd.getTapeBarcode());
        assertEquals(1, guisb.guilr.guitle.guivts.getChildCount());
        assertEquals(9, ((GuiVirtualDev) guisb.guilr.guitle.guivts.getChildAt(0)).xvd.getID());
        final GuiBVTape vaultTape = tapeRow(guisb.guilr.guitle.guivts, 0);
        assertEquals("the vault's view lists it", 9, vaultTape.bvt().getVID());
        assertEquals("its media type (TLEMediaTypeMap_1)", "DLTIV", vaultTape.bvt().getTapeProperties().getMediaType());
        SwingUtilities.invokeAndWait(vaultTape::getPopupMenuItemList);
        assertTrue("a tape's items", GuiBVTape.exportTapeMI.isVisible() && GuiBVTape.moveTapeToVLibMI.isVisible());
        for (int i = 0; i < 300 && library(guisb, 4).getNumTapesInLib() != 2; i++)
            Thread.sleep(100);
        assertTrue(guivts.getLabel(), guivts.getLabel().endsWith(" [2 " + XmlNodeStr.tapesplural_text + "]"));
        assertEquals(1, guisb.guilr.guitle.guivts.getNumTapesInVault());
        assertEquals("STANDIN", library(guisb, 4).xvtl.getInquiryString().getVendorID().trim());
    }

    /**
     * Popup Assign on Physical Tape Libraries (under the emulation): the second library,
     * not yet a resource, checked,
     * Assign: the console makes it a direct resource (AddVirtualDev_1), assigns it to the
     * emulation's client (TLEAssignPLib_1), shows its result and the library among the physical
     * libraries. Then Move Tape in Physical Library (Tools) on it, the library holding two tapes
     * in eight slots: the wizard lists its tapes (TLEGetPTapeInfo_1) and, no tape being in a
     * drive, moves from slot to slot; Next: it offers the free slots (TLEGetPLibInfo_1); the
     * first chosen, Next and Finish: the console moves the tape (TLEMoveTapeFromSlotToSlot_1)
     * and the server then reports that slot taken.
     */
    @Test
    public void assignPhysicalLibrary() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalTapeLibraries guiptls = guisb.guilr.guitle.guiptls;
        messages.clear();
        choose(guiptls, GuiPhysicalTapeLibraries.assignMI);
        assignRow(1, "STANDIN LIBRARY2");
        assertEquals(1, messages.size());
        assertTrue("the result list, not the error", !messages.contains(XmlNodeStr.FailedAssignAllPLibs_text));
        assertEquals("the configuration's library and the assigned one", 2, guiptls.getChildCount());
        final com.rennonix.ipsan.xmlconfig.XVirtualDev xvd = ((GuiVirtualDev) guiptls.getChildAt(1)).xvd;
        assertTrue(xvd.containsGuid("standin-pdev-0000-0000-000000000005"));
        assertTrue(xvd.isPhysicalTapeLibrary());
        assertTrue(guisb.xsb.getTLEClient().isVirtualDevAssigned(xvd));
        settings.setProperty("ptapes." + xvd.getName(), "PT0101,PT0102");
        settings.setProperty("pslots." + xvd.getName(), "8|1");
        final GuiVirtualDev plib = (GuiVirtualDev) guiptls.getChildAt(1);
        messages.clear();
        try {
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(plib));
            SwingUtilities.invokeLater(() -> GuiNode.moveTapeInPLibWizardAction.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "")));
            final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
            try {
                assertEquals("SelPTapePanel", SirNasJobsTest.next(w));
                final java.util.List<Object> slots = new java.util.ArrayList<Object>();
                SwingUtilities.invokeAndWait(() -> {
                    for (javax.swing.JTable t : LogicalResourceJobsTest.all(w, javax.swing.JTable.class))
                        if (t.isShowing())
                            for (int r = 0; r < t.getRowCount(); r++)
                                slots.add(t.getValueAt(r, 0));
                });
                assertEquals(java.util.Arrays.asList("2", "3", "4", "5", "6", "7"), slots);
                MirrorReplicationJobsTest.finish(w);
            } finally {
                SwingUtilities.invokeLater(w::dispose);
            }
            assertEquals(Collections.emptyList(), messages);
            final com.rennonix.ipsan.console.wizard.movetapeinplib.MoveTapeInPLibDataSource moved
                    = new com.rennonix.ipsan.console.wizard.movetapeinplib.MoveTapeInPLibDataSource(plib);
            moved.loadAllPTapes(null);
            assertTrue("moved on the server", !moved.getFreeSlotsInThePLib().contains(Collections.singletonList("2")));
        } finally {
            settings.remove("ptapes." + xvd.getName());
            settings.remove("pslots." + xvd.getName());
        }
        // Enable ACSLS (behind its licence check, where the item leads), the library server's
        // address typed (standin's second card, its settings' nic.2: the console refuses
        // 127.0.0.1), OK: the console adds the library (TLEAddACSLSLib_1, AddVirtualDev_1)
        messages.clear();
        SwingUtilities.invokeLater(guiptls::enableACSLS);
        final AddACSLSLibDialog acsls = shown(AddACSLSLibDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> acsls.txtFldIP.setText(settings.getProperty("nic.2").split("\\|")[3]));
            SwingUtilities.invokeLater(acsls.btnOk::doClick);
            awaitClosed(acsls);
        } finally {
            SwingUtilities.invokeLater(acsls::dispose);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Collections.emptyList(), messages);
        assertEquals(3, guiptls.getChildCount());
        assertEquals("listed again at the next login", 3, loggedInAgain().guilr.guitle.guiptls.getChildCount());
    }

    /**
     * On a drive: on a server with a physical tape drive (the configuration's second
     * changer made a drive), Assign on Physical Tape Drives checks a licence the stand-in refuses;
     * right behind it, where the item leads, the drive checked, Assign: the console makes it a
     * direct resource (AddVirtualDev_1) and assigns it to the emulation (TLEAssignPDrive_1); the
     * next login lists it under Physical Tape Drives, and selected, its General tab shows its
     * serial number (TLEGetPDriveInfo_1).
     */
    @Test
    public void assignedPhysicalDriveIsListedAtTheNextLogin() throws Exception {
        final GuiPhysicalTapeDrives guiptds = loggedInWith("name=\"STANDIN LIBRARY2\" connectionType=\"fc\" type=\"Medium Changer\"",
                "name=\"STANDIN DRIVE\" connectionType=\"fc\" type=\"Sequential-Access\"").guilr.guitle.guiptds;
        messages.clear();
        SwingUtilities.invokeLater(guiptds::assign_new);
        assignRow(0, "STANDIN DRIVE");
        assertTrue("the result list: " + messages, messages.size() == 1 && messages.get(0).startsWith("javax.swing.JPanel"));
        assertEquals(1, guiptds.getChildCount());
        final com.rennonix.ipsan.xmlconfig.XVirtualDev xvd = ((GuiVirtualDev) guiptds.getChildAt(0)).xvd;
        final String created = com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.common.CommonWizardStr.AddResourceStatusSuccessful_text,
                com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(1) + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t");
        final javax.swing.JComboBox<?> status = find(find(frame, com.rennonix.ipsan.console.StatusPanel.class), javax.swing.JComboBox.class);
        String shown = "";
        for (int i = 0; i < status.getItemCount(); i++)
            shown += status.getItemAt(i) + "\n";
        assertTrue(shown, shown.contains("] " + created + "\n"));
        final GuiPhysicalTapeDrives again = loggedInAgain().guilr.guitle.guiptds;
        assertEquals("listed again at the next login", 1, again.getChildCount());
        final com.rennonix.ipsan.xmlconfig.XVirtualDev drive = ((GuiVirtualDev) again.getChildAt(0)).xvd;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath((GuiNode) drive.getUserObject()));
        for (int i = 0; i < 100 && drive.getTapeDriveSerialNo().isEmpty(); i++)
            Thread.sleep(100);
        assertEquals("SN-PLIB-2", drive.getTapeDriveSerialNo());
    }

    /**
     * On a server without the emulation, Enable Tape Library Emulation (the server node's
     * Tools item, as the menu opens it): the wizard finds no device category licensed for the
     * database and refuses (the check stays), so the test goes on right behind that check, where
     * the wizard sets its data source and shows its pages. The Custom method: the free disk
     * (RPCGetAvailableDiskSpace_1) offered, a size beyond the range refused with the range (1 MB
     * to the database's size); Next to the end and Finish: the console creates the database and switches the
     * emulation on (TLESetOption_1, TLESetCompression_1).
     */
    @Test
    public void enableTLECustom() throws Exception {
        settings.setProperty("config", new java.io.File(DIR, "config.xml").getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        messages.clear();
        final com.rennonix.ipsan.console.wizard.EnableTLEWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.EnableTLEWizard(frame, guisb));
        assertNoCategoryLicensedFor(23);
        messages.clear();
        final com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource ds = wz[0].getCreateResourceDataSource();
        SwingUtilities.invokeLater(() -> {
            wz[0].setDataSource(ds);
            wz[0].createActionPanels();
            wz[0].showWizard(frame, ds.getWizardTitle(), true, new java.awt.Point(40, 40), "WizardResIcon.gif");
        });
        final com.rennonix.ipsan.console.wizard.base.WizardDialog w = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            shownButton(w, com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.rbtnCustom_text).doClick();
            button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick();
        });
        // the free disk's segment, then a size beyond the range: the panel names its range
        SwingUtilities.invokeAndWait(() -> button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick());
        SwingUtilities.invokeAndWait(() -> {
            shownButton(w, com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.rbtnPartialSegment_text).doClick();
            sizeField(w).setText("999999");
        });
        SwingUtilities.invokeLater(() -> button(w, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick());
        awaitMessages(1);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.invalidSizeRange_text
                + " 1 - " + guisb.xsb.getTLESizeMB()), messages);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> sizeField(w).setText(String.valueOf(guisb.xsb.getTLESizeMB())));
        MirrorReplicationJobsTest.finish(w);
        awaitTasks();
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guisb.xsb.isTLEEnabled());
    }

    /**
     * Change Tape Properties on a library's tape whose compression is on, right behind the item's
     * licence check (GuiBVTape.changeTapeProperties): write protection checked, OK: the properties
     * the console sends (TLESetRTapeProperties_1) keep the compression.
     */
    @Test
    public void tapePropertiesKeepTheTapesCompression() throws Exception {
        final GuiSANBridge guisb = loggedInWith("type=\"16\" barcode=", "type=\"16\" compressionEnabled=\"true\" barcode=");
        final GuiBVTape tape = tapeRow(child(library(guisb, 4), GuiVirtualTapes.class), 0);
        messages.clear();
        final CountDownLatch ended = launch(tape::changeTapeProperties);
        final ChangeBTapePropertiesDialog dlg = shown(ChangeBTapePropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                dlg.chkWriteProtection.setSelected(true);
                dlg.okButton.doClick();
            });
            assertTrue("the change ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue("compression kept", dlg.getTapeProperties().isCompressionEnabled());
    }

    /**
     * The same on the tape caching tape's node in the library's Virtual Tapes
     * (RPCUtil.changeTapeProperties, which opens ChangeTapePropertiesDialog): write protection
     * checked, OK: the properties set on the tape and sent in the configuration
     * (TLESetTapeProperties2_1) keep its compression, tape caching and type.
     */
    @Test
    public void tapeNodePropertiesKeepTheTapesCompression() throws Exception {
        final GuiSANBridge guisb = loggedInWith("type=\"16\" barcode=", "type=\"16\" compressionEnabled=\"true\" barcode=");
        final GuiVirtualDev tape = (GuiVirtualDev) child(library(guisb, 4), GuiVirtualTapes.class).getChildAt(0);
        messages.clear();
        final CountDownLatch ended = launch(() -> RPC.call.changeTapeProperties(tape));
        final ChangeTapePropertiesDialog dlg = shown(ChangeTapePropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                dlg.chkWriteProtection.setSelected(true);
                dlg.okButton.doClick();
            });
            assertTrue("the change ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(tape.xvd.getTapeProperties().getWriteProtected());
        assertTrue("compression kept", tape.xvd.getTapeProperties().getCompressionEnabled());
        assertTrue("tape caching kept", tape.xvd.getTapeProperties().getIsTapeCachingEnabled());
        assertEquals(16, tape.xvd.getTapeProperties().getType());
    }

    /**
     * The same on a library's tape replicated to the server, a barcode too short typed in, OK:
     * the console shows its error; the dialog then closed with its close box: the tape keeps its
     * replica target and the console sends nothing.
     */
    @Test
    public void tapeNodePropertiesClosedAfterTheirErrorChangeNothing() throws Exception {
        final GuiSANBridge guisb = loggedInWith("barcode=\"AA0002\" capacityOnDemand=\"true\" mediaType=\"DLTIV\" maxTapeCapacityMB=\"10240\" initialAllocationSizeMB=\"1\" incrementMB=\"1\"/>",
                "barcode=\"AA0002\" autoArchiveEnabled=\"true\" autoArchiveMode=\"remotecopy\" capacityOnDemand=\"true\" mediaType=\"DLTIV\" maxTapeCapacityMB=\"10240\" initialAllocationSizeMB=\"1\" incrementMB=\"1\"/>"
                        + "<RemoteDataSet id=\"1\" type=\"replica\" serverName=\"standin\" serverAlias=\"127.0.0.1\" port=\"11576\" virtualDeviceID=\"9\"/>");
        final GuiVirtualDev tape = (GuiVirtualDev) child(library(guisb, 4), GuiVirtualTapes.class).getChildAt(1);
        assertTrue(tape.xvd.getRemoteDataSet() != null);
        messages.clear();
        final CountDownLatch ended = launch(() -> RPC.call.changeTapeProperties(tape));
        final ChangeTapePropertiesDialog dlg = shown(ChangeTapePropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.txtBarcode.setText("AB"));
            SwingUtilities.invokeLater(dlg.okButton::doClick);
            awaitMessages(1);
            SwingUtilities.invokeLater(() -> dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            assertTrue("the change ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.warningInvalidBarcodeLength, "6\t12", "\t")), messages);
        assertTrue("replica target kept", tape.xvd.getRemoteDataSet() != null);
    }

    /**
     * On a server with hosted backup, the standalone drive reserved for local use: Unassign on
     * the hosted backup client, the drive checked, Unassign, confirmed: the console releases it
     * (TLEReleaseFromLocalUse) and records the operation as succeeded, not cancelled.
     */
    @Test
    public void unassignHostedBackupDriveIsRecordedAsSucceeded() throws Exception {
        final GuiSANBridge guisb = loggedInWith("<NDMPOption", "<HostedBackupOption enabled=\"true\"/><NDMPOption",
                "000000000006\">\n              <TapeDriveProperties type=\"1\"", "000000000006\">\n              <TapeDriveProperties type=\"1\" reserveForLocalUse=\"true\"");
        messages.clear();
        final CountDownLatch ended = launch(guisb.getGuiHostedBackupClient()::unassign);
        final UnassignHostedBackupResDialog dlg = shown(UnassignHostedBackupResDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.btnSelectAll.doClick());
            SwingUtilities.invokeLater(dlg.unassignButton::doClick);
            PhysicalResourceJobsTest.confirm();
            assertTrue("the unassign ended", ended.await(60, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
    }

    /** In the Assign dialog shown, the device of the given row (named so) checked, Assign; its result shown. */
    void assignRow(int row, String name) throws Exception {
        final AssignPTapeLibNDriveDialog dlg = shown(AssignPTapeLibNDriveDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(name, dlg.dataTable.getValueAt(row, 1));
                dlg.dataTable.editCellAt(row, dlg.dataTable.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
                dlg.m_chkboxSelection.doClick();
            });
            SwingUtilities.invokeLater(dlg.AssignButton::doClick);
            awaitMessages(1);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }
}
