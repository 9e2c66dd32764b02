/*
 * Creates virtual tapes under a virtual tape library or a single virtual tape drive.
 * getResourceCreationOptions combines bridge capabilities, global switches and host settings into
 * the options. createResourceDataSource then checks tape limits, showing an error dialog and
 * returning null when no tape may be created, and otherwise sizes the options from the library's
 * or drive's tape properties before building a CreateTapeDataSource. createActionPanels reads that
 * data source to decide which archive, replication and tape info panels go around the base panel
 * sequence, so it needs the data source to be in place first.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.createtape.CreateTapeDataSource;
import com.rennonix.ipsan.console.wizard.createtape.CreateTapePanel;
import com.rennonix.ipsan.console.wizard.createtape.CreateTapesPanel;
import com.rennonix.ipsan.console.wizard.createtape.InputTapeBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.createtape.InputTapeNamePanel;
import com.rennonix.ipsan.console.wizard.createtape.InputTapeResInfoPanel;
import com.rennonix.ipsan.console.wizard.createtape.InputTapesNumPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelPhysicalTapeLibPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelPhysicalTapePanel;
import com.rennonix.ipsan.console.wizard.createtape.SelRemoteServerPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelTapeCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelTapePhysicalResourcesPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelTapePhysicalSegmentPanel;
import com.rennonix.ipsan.console.wizard.createtape.SelTapeResourcePolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.GetServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;

import java.awt.Window;

import javax.swing.JOptionPane;

public class CreateTapeWizard extends CreateResourceWizard {
	static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

	public CreateTapeWizard(Window parentWindow, GuiNode guiParent) {
		super(parentWindow, guiParent);
	}

	public CreateTapeWizard(Window parentWindow, GuiNode guiParent,
			Object userObject) {
		super(parentWindow, guiParent, userObject);
	}

	public CreateTapeWizard(Window parentWindow, GuiNode guiParent,
			Object userObject, boolean updateServer, boolean requestTransaction) {
		super(parentWindow, guiParent, userObject, updateServer,
				requestTransaction);
	}

	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb) {
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();

		resourceCreationOptions
				.setResourceType(24);
		resourceCreationOptions.setBatchModeSupported(true);
		resourceCreationOptions
				.setResourcePolicySupported(((GuiSANBridge) xsb.getUserObject())
						.getHost().isResourcePolicyEnabled());
		// Each server creation flag needs both the bridge's support and the matching Global
		// switch; custom server creation tests the bridge's batch-creation support.
		resourceCreationOptions.setServerCreationSupported(xsb
				.supportServerResourceCreation()
				&& Global.supportServerCreation);
		resourceCreationOptions.setServerCustomCreationSupported(xsb
				.supportServerBatchCreation()
				&& Global.supportServerCreation);
		resourceCreationOptions.setServerBatchModeSupported(xsb
				.supportServerBatchCreation()
				&& Global.supportServerBatchCreation);
		// size unit 0 = MB, 1 = GB
		if (Global.createTapeInMB)
			resourceCreationOptions
					.setSizeUnit(0);
		else
			resourceCreationOptions
					.setSizeUnit(1);

		resourceCreationOptions.setAdvancedModeSupported(((GuiSANBridge) xsb
				.getUserObject()).getHost().isAdvancedTapeCreation());

		return resourceCreationOptions;
	}

	public CreateResourceDataSource createResourceDataSource(GuiNode guisb,
			GuiNode guiParent, ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs,
			Object userObject) {

		XTapeProperties xtp = null;
		int maxCount = -1;
		int slots = 0;
		int tapeCount = 0;
		int drives = 0;

		String strTitle = Util.formatMessage(
				CreateResourceStr.CreateResourceWizard_title,
				SANResourceUtil
						.getResourceTypeString(24),
				"\t");

		XSANBridge m_xsb = ((GuiSANBridge) guisb).xsb;
		// The server-wide limit is checked first: with 100 tapes of a maximum 100, an error dialog
		// is shown and null returned before any parent node is examined.
		if (m_xsb.getTotalVTapes() >= m_xsb.getMaxVTapes()) {
			String errorMessage = Util
					.formatMessage(
							CommonWizardStr.MaxVTapeReachedLimit_text,
							m_xsb.getMaxVTapes() + "\t",
							"\t");
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					errorMessage, strTitle, JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// Tape properties come from the parent library itself, from the parent node's own parent
		// when that is a library, or from a drive; the drive case also caps the count at 1.
		if (guiParent instanceof GuiVirtualTapeLibrary
				&& ((GuiVirtualTapeLibrary) guiParent).xvtl != null)
			xtp = ((GuiVirtualTapeLibrary) guiParent).xvtl.getTapeProperties();
		else if (guiParent.getParent() instanceof GuiVirtualTapeLibrary
				&& ((GuiVirtualTapeLibrary) guiParent.getParent()).xvtl != null)
			xtp = ((GuiVirtualTapeLibrary) guiParent.getParent()).xvtl
					.getTapeProperties();
		else if (guiParent instanceof GuiVirtualTapeDrive
				&& ((GuiVirtualTapeDrive) guiParent).xvtd != null) {
			xtp = ((GuiVirtualTapeDrive) guiParent).xvtd.getTapeProperties();
			creationOptions.setMaxCount(1);
		}

		if (guiParent instanceof GuiVirtualTapeLibrary
				&& ((GuiVirtualTapeLibrary) guiParent).xvtl != null) {
			// Without library properties slots stays 0, so maxCount is zero minus the tape count
			// and the check below always shows the error.
			if (((GuiVirtualTapeLibrary) guiParent).xvtl
					.getTapeLibraryProperties() != null)
				slots = ((GuiVirtualTapeLibrary) guiParent).xvtl
						.getTapeLibraryProperties().getSlots();
			drives = ((GuiVirtualTapeLibrary) guiParent).xvtl
					.getVirtualTapeDriveCount();
			tapeCount = ((GuiVirtualTapeLibrary) guiParent).xvtl
					.getVirtualTapeCount(true);
			// Free slots bound how many tapes may be made: 20 slots with 18 tapes gives 2, while
			// 10 slots with 10 tapes gives 0 and ends the wizard with an error.
			maxCount = slots - tapeCount;

			if (maxCount <= 0) {
				// Slots and tape count are joined with a tab into a single message argument.
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								Util.formatMessage(
										CreateResourceStr.NotEnoughSlotsForMoreTapes_text,
										slots + "" + "\t"
												+ tapeCount,
										"\t"), strTitle,
								JOptionPane.ERROR_MESSAGE);
				return null;
			}
			creationOptions.setMaxCount(maxCount);
			creationOptions
					.setMaxCountErrorMessage(CreateResourceStr.MaxTapeResourcesAllowed_text);
			creationOptions
					.setMaxCountDescMessage(CreateResourceStr.MaxTapeResourceNumDesc_text);
			creationOptions.setRefPDevListSupported(true);

		} else if (guiParent instanceof GuiVirtualTapeDrive
				&& ((GuiVirtualTapeDrive) guiParent).xvtd != null) {
			// A drive holds at most one tape: if it already has one, an error is shown and null
			// returned; otherwise the count is fixed at 1 and cannot be changed.
			maxCount = ((GuiVirtualTapeDrive) guiParent).xvtd
					.getVirtualTapeCount(false);
			if (maxCount >= 1) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								CreateResourceStr.OnlyOneTapeAllowedForTapeDrive_text,
								strTitle, JOptionPane.ERROR_MESSAGE);
				return null;
			} else
				maxCount = 1;

			creationOptions.setRefPDevListSupported(true);
			creationOptions.setMaxCount(maxCount);
			creationOptions.setCanModifyCount(false);
		}

		if (xtp != null) {
			Debug.out(2, "CreateTapeWizard", "Tape Properties=" + xtp);

			// With capacity on demand the tape starts at the initial allocation and may grow to
			// the maximum capacity; without it, the size is fixed at the maximum capacity.
			if (xtp.getCapacityOnDemand()) {
				creationOptions.setDefaultSizeMB(xtp
						.getInitialAllocationSizeMB());
				creationOptions.setMaxSizeMB(xtp.getMaxTapeCapacityMB());
				// Re-applies the count worked out above for the library or drive.
				creationOptions.setMaxCount(maxCount);
				// An initial allocation under 1024 MB, for example 512, switches the unit to MB
				// whatever Global.createTapeInMB chose.
				if (xtp.getInitialAllocationSizeMB() < 1024)
					creationOptions
							.setSizeUnit(0);
			} else
				creationOptions.setResourceSizeMB(xtp.getMaxTapeCapacityMB());
			// Applies in both branches: a 500 MB maximum capacity forces MB even when the initial
			// allocation was not checked.
			if (xtp.getMaxTapeCapacityMB() < 1024)
				creationOptions
						.setSizeUnit(0);
		}

		// Reached only when no limit check failed; the data source carries the counts and sizes
		// set above.
		return new CreateTapeDataSource(guiParent, creationOptions);
	}

	public void addSelCreateMethodPanel() {
		addActionPanel(new SelTapeCreateMethodPanel());
	}

	public void addSelPhysicalSegmentPanel() {
		addActionPanel(new SelTapePhysicalSegmentPanel());
	}

	public void addSelResourcePolicyPanel() {
		addActionPanel(new SelTapeResourcePolicyPanel());
	}

	public void addSelPhysicalResourcesPanel() {
		addActionPanel(new SelTapePhysicalResourcesPanel());
	}

	public void addInputBatchModeInfoPanel() {
		addActionPanel(new InputTapeBatchModeInfoPanel());
	}

	public void addCreateResourcePanel() {
		addActionPanel(new CreateTapePanel());
	}

	public void addCreateResourcesPanel() {
		addActionPanel(new CreateTapesPanel());
	}

	public void addInputTapeResInfoPanel() {
		addActionPanel(new InputTapeResInfoPanel());
	}

	public void addInputResourcesNumPanel() {
		addActionPanel(new InputTapesNumPanel());
	}

	public void addInputResourceNamePanel() {
		addActionPanel(new InputTapeNamePanel());
	}

	/**
	 * Adds the panels for selecting the physical tape library and tape.
	 */
	void addAutoArchivePanels() {
		addActionPanel(new SelPhysicalTapeLibPanel());
		addActionPanel(new SelPhysicalTapePanel());
	}

	/** Adds the panels for configuring auto replication. */
	void addAutlReplicationPanels(){
		// Called from both the non-advanced and the advanced branch of createActionPanels.
		addActionPanel(new SelRemoteServerPanel());
		addActionPanel(new GetReplicationServerIPPanel());
		addActionPanel(new GetServerScriptsPanel());
		addActionPanel(new SetReplicationPolicyPanel());
		addActionPanel(new SetReplicationTimeoutPolicyPanel());
		addActionPanel(new DataTransmissionOptionPanel());
	}

	/**
	 * The casts to CreateTapeDataSource assume m_dataSource is the one createResourceDataSource
	 * built; panel order follows the order of the addActionPanel calls.
	 */
	public void createActionPanels() {

        // Tape caching or local auto-archive adds the archive panels here only in non-advanced
        // mode, because advanced mode adds them below.
        if (!m_dataSource.isAdvancedModeSupported() && (((CreateTapeDataSource) m_dataSource).hasLocalAutoArchiveOption()
			|| ((CreateTapeDataSource) m_dataSource).hasTapeCachingOption())) {
			addAutoArchivePanels();
		}
		else if (!m_dataSource.isAdvancedModeSupported() && 
				 ((CreateTapeDataSource) m_dataSource).supportAutoReplInNonAdvancedMode() &&
				 ((CreateTapeDataSource) m_dataSource).hasRemoteAutoArchiveOption()) {
			// Reached only when no archive panels were added, so non-advanced mode gets archive
			// panels or replication panels, never both.
			addAutlReplicationPanels();
		}

		// Base panels are added after any non-advanced extras and before the advanced-mode ones.
		super.createActionPanels();

		// advanced mode
        
		if (m_dataSource.isAdvancedModeSupported()) {
			// In advanced mode archive and replication panels can both appear, with the tape info
			// panel between them.
			if (((CreateTapeDataSource) m_dataSource).hasLocalAutoArchiveOption() || 
				((CreateTapeDataSource) m_dataSource).hasTapeCachingOption()) {
				addAutoArchivePanels();
			}
			addInputTapeResInfoPanel();
			if (((CreateTapeDataSource) m_dataSource).hasRemoteAutoArchiveOption())
				addAutlReplicationPanels();
		}
	}
}
