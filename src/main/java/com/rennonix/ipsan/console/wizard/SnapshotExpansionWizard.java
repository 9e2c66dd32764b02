/*
 * Checks whether a device's snapshot resource can be expanded, then runs the expansion and, when
 * needed, a mirror expansion. A missing device or snapshot resource stops with an error. The
 * resource's physical-device section count, and its mirror's count, are each checked against the
 * bridge maximum. If the resource wizard, run in expansion form, reports a change and the resource
 * has a mirror, SnapshotMirrorWizard runs next. It receives the devices used by the primary
 * expansion and those still available. needToRefreshView reports the outcome.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class SnapshotExpansionWizard 
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;	
	SnapshotResourceWizard m_snapshotExpansionWizard = null;
	SnapshotMirrorWizard m_snapshotMirrorWizard = null;
	ISANBridge m_guisb = null;
	XSANBridge m_SANBridgePrimary = null;
	XVirtualDev m_XSANDevicePrimary = null;
	Frame m_parentFrame = null;
	boolean m_bUpdated = false;
	/**
	 * Title for the early error dialogs; the section-limit error uses the expand-resource title
	 * instead.
	 */
	String sTitle = TimemarkStr.SnapshotResourceWizard_title;
	
	public SnapshotExpansionWizard(Frame parentFrame, XVirtualDev xvdev)
	{ 		
		if (xvdev == null) {
			JOptionPane.showMessageDialog(parentFrame, TimemarkStr.NoSourceDevice_text, sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		XVirtualDev xvdevTimeMark = xvdev.getSnapshotResource();	
		
		if (xvdevTimeMark == null) {
			JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(TimemarkStr.SnapshotResourceDoesNotExist_text, 
					XmlUtil.getResourceTypeStr(xvdev.getType()), "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// check the PDSection count for the snap resource to ensure that the device can be expanded at this time.
		m_SANBridgePrimary = xvdevTimeMark.getSANBridge();	
		
		int nSecCount = xvdevTimeMark.getPDevSectionCount();
		// A count equal to the maximum is refused: with a maximum of 4, a resource with 3 sections
		// passes and one with 4 stops.
		if (nSecCount >= m_SANBridgePrimary.getMaxPDevSections()) {
			dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.PrimaryDisk_text, nSecCount, m_SANBridgePrimary.getMaxPDevSections());
			return;
		}
		
		// A mirror has its own section count, held to the same bridge maximum.
		if (xvdevTimeMark.hasMirror()) {
			nSecCount = xvdevTimeMark.getMirrorDataSet().getPDevSectionCount();
			if (nSecCount >= m_SANBridgePrimary.getMaxPDevSections()) {
				dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.MirrorDisk_text, nSecCount, m_SANBridgePrimary.getMaxPDevSections());
				return;
			}
		}		
		m_XSANDevicePrimary = xvdevTimeMark; 
		m_guisb = (ISANBridge)m_SANBridgePrimary.getUserObject();				
	    // The resource wizard is given the original device, not the snapshot resource found above.
	    m_snapshotExpansionWizard = new SnapshotResourceWizard(parentFrame, xvdev, true);
		if (m_snapshotExpansionWizard.needToRefreshView())
		{
			m_bUpdated = true;			
			if (m_snapshotExpansionWizard.hasMirror()){
				PhysicalDevices usedDevices = m_snapshotExpansionWizard.getConfiguredExpandedPrimary();
				PhysicalDevices availPDs = m_snapshotExpansionWizard.getAvailPDsForMirror();					
				// Passing usedDevices makes the mirror wizard use the expand-mirror title; startup
				// mode 0 is kept only if MirrorUtil accepts it and otherwise becomes the default.
				m_snapshotMirrorWizard = new SnapshotMirrorWizard(parentFrame, xvdev, 0, usedDevices, availPDs, false);
				// This overwrites the earlier true, so if the mirror wizard reports no change, the
				// result is false even though the primary was expanded.
				m_bUpdated = m_snapshotMirrorWizard.needToRefreshView();	
			}
		}
	}

	public boolean needToRefreshView()
	{
		return m_bUpdated;
	}	
	private void dispReachPDevSectionLimitError(Frame parentFrame, String sPDType, int nSecCount, int nMaxPDevSection){
		// The disk type and the limit are joined with a tab, the same separator given to
		// formatMessage, to fill the message's two values.
		JOptionPane.showMessageDialog(parentFrame, 
			Util.formatMessage(CommonWizardStr.MaxPDevSectionsReachedForExpansion_text, 
					new StringBuffer().append(sPDType).append("\t").append(String.valueOf(nMaxPDevSection)).toString(), "\t"), 
			CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
	}
}
