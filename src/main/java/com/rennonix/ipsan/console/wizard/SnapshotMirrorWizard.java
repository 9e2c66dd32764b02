/*
 * Creates a mirror for a snapshot resource, or expands one, through a wizard. The short
 * constructor creates a new mirror with no preset device lists. The long one takes used and
 * available devices, and a non-null used list selects the expand title. The device, its timemark
 * device, device type 0, the startup mode and free space are checked before a
 * SnapshotMirrorDataSource backs the panels. After the wizard, the created mirror disk and the
 * devices available for expansion are read from that data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.snapshotmirror.ConfigureMirrorDiskPanel;
import com.rennonix.ipsan.console.wizard.snapshotmirror.CreateSnapshotMirrorPanel;
import com.rennonix.ipsan.console.wizard.snapshotmirror.GetMirrorDiskSizePanel;
import com.rennonix.ipsan.console.wizard.snapshotmirror.MirrorUtil;
import com.rennonix.ipsan.console.wizard.snapshotmirror.MirrorWizardStr;
import com.rennonix.ipsan.console.wizard.snapshotmirror.SelMirrorDisksPanel;
import com.rennonix.ipsan.console.wizard.snapshotmirror.SelSnapshotMirrorMethodPanel;
import com.rennonix.ipsan.console.wizard.snapshotmirror.SnapshotMirrorDataSource;
import com.rennonix.ipsan.console.wizard.snapshotmirror.SnapshotMirrorWelcomePanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class SnapshotMirrorWizard extends WizardController 
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;
	static final String DEFAULT_ICONNAME = "WizardMirrorIcon.gif"; 
	
	/**
	 * Null when the constructor returns early; getUpdatedData and actionAllowed check it, and
	 * getAvailPDsForExpansion relies on isCompleted instead.
	 */
	SnapshotMirrorDataSource m_SnapshotMirrorDataSource = null;	

	public SnapshotMirrorWizard(Frame parentFrame, XVirtualDev xvdTimemark, int startupMode)
	{ 
		this(parentFrame, xvdTimemark, startupMode, null, null, true);
	}
	public SnapshotMirrorWizard(Frame parentFrame, XVirtualDev xvdTimemark, int startupMode, 
			PhysicalDevices usedDevices, PhysicalDevices availPDs, boolean bSnapResourse)
	{ 
		String strTitle = (usedDevices == null) ? MirrorWizardStr.SnapshotMirrorWizard_title 
															: MirrorWizardStr.ExpandMirrorWizard_title;
		Point pt = new Point(DEFAULT_X, DEFAULT_Y);

		// The error fills the title with no type because the resource type is not yet known to be
		// usable.
		if (xvdTimemark == null || xvdTimemark.getTimeMarkVirtualDev() == null) { 
			JOptionPane.showMessageDialog(parentFrame, MirrorWizardStr.NoSourceDevice_text, Util.formatMessage(MirrorWizardStr.SnapshotMirrorWizard_title, "", "\t"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The title's placeholder is filled with the resource type's display string, with a tab as
		// the separator.
		strTitle = Util.formatMessage(strTitle, SnapshotMirrorDataSource.getResourceTypeDisplayStr(xvdTimemark.getType()), "\t");
		// Only a timemark device of type 0 is accepted.
		if (xvdTimemark.getTimeMarkVirtualDev().getDeviceType() != 0) {
			JOptionPane.showMessageDialog(parentFrame, MirrorWizardStr.InvalidDeviceType_text, strTitle,  JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// An invalid startupMode, such as 0 when MirrorUtil rejects it, falls back to the default
		// mode.
		int startMode = MirrorUtil.getDefaultStartUpMode();
		if (MirrorUtil.isValidStartUpMode(startupMode)){
			startMode = startupMode;
		}
		
		m_SnapshotMirrorDataSource = new SnapshotMirrorDataSource(xvdTimemark, startMode, usedDevices, availPDs, bSnapResourse);
		// Space is checked before any panel is built, so a mirror with no room never opens the
		// wizard.
		if (!m_SnapshotMirrorDataSource.isSpaceAvailable()){
			JOptionPane.showMessageDialog(parentFrame, MirrorWizardStr.NoAvailSpace_text, strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		setDataSource(m_SnapshotMirrorDataSource);
		// The welcome panel is skipped when expanding, so an expansion opens on the method panel.
		if (!m_SnapshotMirrorDataSource.isExpanding()){
			addActionPanel(new SnapshotMirrorWelcomePanel());
		}		
		addActionPanel(new SelSnapshotMirrorMethodPanel());
		addActionPanel(new SelMirrorDisksPanel());
		addActionPanel(new GetMirrorDiskSizePanel());
		addActionPanel(new ConfigureMirrorDiskPanel());
		addActionPanel(new CreateSnapshotMirrorPanel());
		
		showWizard(parentFrame, strTitle, true, pt, DEFAULT_ICONNAME);
		if (m_SnapshotMirrorDataSource.isMirrorDiskConfigured()) {
			setCompletionFlag(true);
		}
	}

	/**
	 * With a data source, m_updatedData is replaced by the created mirror disk, which may be null;
	 * otherwise the inherited value is returned unchanged.
	 */
	public Object getUpdatedData() {  
		if (m_SnapshotMirrorDataSource != null)
			m_updatedData = m_SnapshotMirrorDataSource.getCreatedMirrorDisk(); 
		return m_updatedData;
	}
	
	/**
	 * Walks from the data source to its bridge and then to the bridge's GUI object; any null link
	 * allows the action without server validation.
	 */
	public boolean actionAllowed(int option)
	{
		if (m_SnapshotMirrorDataSource != null){
			XSANBridge xsb = m_SnapshotMirrorDataSource.getSANBridge();
			if (xsb != null)
			{
				ISANBridge guisb = (ISANBridge)xsb.getUserObject();
				if (guisb != null){
					return  IPStorServerList.validateServerConfig((GuiSANBridge) guisb, 
						null, 0,  getWizardDialog() , getWizardDialog().getTitle());
				}
			}							
		}
		return true;
	}
	
	/**
	 * Returns null until the wizard is completed; this class sets the completion flag only after
	 * the data source exists.
	 */
	public PhysicalDevices getAvailPDsForExpansion(){
		if (isCompleted())
			return m_SnapshotMirrorDataSource.getAvailPDsForExpansion();
		else return null;
	}
}
