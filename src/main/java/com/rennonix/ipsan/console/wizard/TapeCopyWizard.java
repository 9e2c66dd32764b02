/*
 * Sets up and shows a tape-copy wizard for one virtual tape, or stops after an error dialog when
 * the tape fails a precondition. One constructor takes an XVirtualDev and the other takes a
 * BVirtualTape with its GUI node. Each rejects devices that are not tapes and devices whose
 * replication is already enabled. Each then builds a TapeCopyDataSource, registers seven pages in
 * a fixed order and shows the dialog. The data source is kept in a field so that actionAllowed can
 * pass each wizard action to it.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.tapecopy.GetTargetServerIPPanel;
import com.rennonix.ipsan.console.wizard.tapecopy.SelTapeLocationPanel;
import com.rennonix.ipsan.console.wizard.tapecopy.SelTargetServerPanel;
import com.rennonix.ipsan.console.wizard.tapecopy.SetTapeCopyStartTimePanel;
import com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyDataSource;
import com.rennonix.ipsan.console.wizard.tapecopy.TapeCopySelTargetServerTypePanel;
import com.rennonix.ipsan.console.wizard.tapecopy.TapeCopySetupPanel;
import com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWelcomePanel;
import com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class TapeCopyWizard extends WizardController
{
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	static final String DEFAULT_ICONNAME = "WizardFailOverIcon.gif";

	/**
	 * Stays null until a constructor passes all its checks. While it is null, actionAllowed lets
	 * every action through.
	 */
	TapeCopyDataSource m_dataSource = null;
	/**
	 * Set only by the BVirtualTape constructor, which also passes it to its data source.
	 */
	GuiNode m_guinode = null;

	public TapeCopyWizard(Frame parentFrame,GuiSANBridge guiPrimary,XVirtualDev primaryVdev)
	{
		// always set the position (40,40)
		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);

		// If either argument is null, no dialog is built and the instance keeps no data source.
		if(guiPrimary != null && primaryVdev != null)
		{
			if(!primaryVdev.isTape())
			{
					String errorMessage = TapeCopyWizardStr.NotVirtualTape_text;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							errorMessage, TapeCopyWizardStr.TapeCopyWizard_title,
							JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// already been replicated or not if primaryDevice
			if(primaryVdev.isReplicationEnabled())
			{
				// The message depends on whether the existing remote data set is a tape copy or
				// another kind of replication.
				String errMsg = (primaryVdev.getRemoteDataSet().isTapeCopy() ?
						TapeCopyWizardStr.TapeCopyEnabled_text :
						TapeCopyWizardStr.ReplicationEnabled_text); 
				
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							errMsg, TapeCopyWizardStr.TapeCopyWizard_title,
							JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The export-job and tape-deletion-schedule checks appear only in this constructor. A
			// false result from either ends setup before any data source is created.
			if(! GuiUtil.checkExportJob(parentFrame,TapeCopyWizardStr.TapeCopyWizard_title,primaryVdev,
					XmlNodeStr.RemoteCopySetup_text))
			{
				return;  // don't even started.
			}

			// Check the tape deletion schedule before starting tape copy
			if(!GuiUtil.checkTapeDeletionSchedule(guiPrimary,primaryVdev, XmlNodeStr.RemoteCopySetup_text))
			{
				return;
			}

			// create and set data source
			m_dataSource = new TapeCopyDataSource(guiPrimary,primaryVdev);
			// set data source
			setDataSource(m_dataSource);

			// Both constructors add these seven pages in the same order, after setDataSource.
			addActionPanel(new TapeCopyWelcomePanel());
			addActionPanel(new TapeCopySelTargetServerTypePanel());
			addActionPanel(new SelTargetServerPanel());
			addActionPanel(new GetTargetServerIPPanel());
			addActionPanel(new SelTapeLocationPanel());
			addActionPanel(new SetTapeCopyStartTimePanel());
			addActionPanel(new TapeCopySetupPanel());

			showWizard(parentFrame,TapeCopyWizardStr.TapeCopyWizard_title,true,
					ptLocation,DEFAULT_ICONNAME);
		}
	}

	/**
	 * Variant for a BVirtualTape with its GUI node.
	 */
	public TapeCopyWizard(Frame parentFrame,GuiSANBridge guiPrimary,GuiNode guinode,BVirtualTape primaryVdev)
	{
		// always set the position (40,40)
		Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);

		// Same null guard as the other constructor, but here only the tape check and the
		// replication check come before setup.
		if(guiPrimary != null && primaryVdev != null)
		{
			if(!primaryVdev.isTape())
			{
					String errorMessage = TapeCopyWizardStr.NotVirtualTape_text;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							errorMessage, TapeCopyWizardStr.TapeCopyWizard_title,
							JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// already been replicated or not if primaryDevice
			if(primaryVdev.isReplicationEnabled())
			{
				String errMsg = (primaryVdev.getRemoteDataSet().isTapeCopy() ?
						TapeCopyWizardStr.TapeCopyEnabled_text :
						TapeCopyWizardStr.ReplicationEnabled_text); 
				
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							errMsg, TapeCopyWizardStr.TapeCopyWizard_title,
							JOptionPane.ERROR_MESSAGE);
				return;
			}

			m_guinode = guinode;
			// create and set data source
			m_dataSource = new TapeCopyDataSource(guiPrimary,m_guinode,primaryVdev);
			// set data source
			setDataSource(m_dataSource);

			addActionPanel(new TapeCopyWelcomePanel());
			addActionPanel(new TapeCopySelTargetServerTypePanel());
			addActionPanel(new SelTargetServerPanel());
			addActionPanel(new GetTargetServerIPPanel());
			addActionPanel(new SelTapeLocationPanel());
			addActionPanel(new SetTapeCopyStartTimePanel());
			addActionPanel(new TapeCopySetupPanel());

			showWizard(parentFrame,TapeCopyWizardStr.TapeCopyWizard_title,true,
					ptLocation,DEFAULT_ICONNAME);
		}
	}
	
/**
 *  actionAllowed()
 *  return true if the action is allowed.
 */
	public boolean actionAllowed(int nActionType)
	{
		// Passes the action type, the wizard dialog and the title on to the data source. Without a
		// data source, every action type is allowed.
		if (m_dataSource != null)
			return m_dataSource.actionAllowed(nActionType, getWizardDialog(), TapeCopyWizardStr.TapeCopyWizard_title);
		return true;
	}
}
