/*
 * Sets up server failover for a primary server through a wizard, with the secondary server
 * optionally given. The constructor gates the wizard in turn on a GUI-backed primary bridge, on
 * the secondary-server rule for non-EMC servers, on a license check and on the absence of RAM or
 * block disks. Only then does it build the SANFailOverDataSource, add the panels, show the wizard
 * and mark completion. actionAllowed passes each action check to the data source.
 * showFailoverOptionSettings builds a separate OK-only dialog listing whether Fibre Channel and
 * NAS failover options are enabled.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.StatusInfo;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.failover.CreateFailOverServerPanel;
import com.rennonix.ipsan.console.wizard.failover.FailOverSetupWelcomePanel;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.wizard.failover.GetFailOverMonitorIPPanel;
import com.rennonix.ipsan.console.wizard.failover.GetFailOverVirtualIPPanel;
import com.rennonix.ipsan.console.wizard.failover.SANFailOverDataSource;
import com.rennonix.ipsan.console.wizard.failover.SelFailOverServerPanel;
import com.rennonix.ipsan.console.wizard.failover.SelQuorumDiskPanel;
import com.rennonix.ipsan.console.wizard.failover.SetFCWWPNPanel;
import com.rennonix.ipsan.console.wizard.failover.SynchronizeDevicesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * SANFailOverWizard: Wizard Class for SAN FailOver Setup
 */
public class SANFailOverWizard extends WizardController
{
	final int DEFAULT_X=40;
	final int DEFAULT_Y=40;
	static final String DEFAULT_ICONNAME = "WizardFailOverIcon.gif";

	/**
	 * Null whenever a gate in the constructor failed; actionAllowed then allows every action.
	 */
	SANFailOverDataSource m_SANFailOverDataSource=null;

	public SANFailOverWizard( Frame parentFrame, XSANBridge primaryBridge )
	{
		// Delegates with no secondary server.
		this(parentFrame, primaryBridge, null);
	}

	public SANFailOverWizard( Frame parentFrame, XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		Point ptLocation=new Point(DEFAULT_X, DEFAULT_Y);
		// A null primary bridge, or one with no attached GUI object, gets the no-primary-server
		// error instead of the wizard.
		if(primaryBridge != null && primaryBridge.getUserObject() != null ) {
			// A null bridge is logged as an empty name.
			Debug.out( 3L, "SANFailoverWizard", "primaryBridge="+(primaryBridge != null? primaryBridge.getName(): "")+" secondaryBridge="+(secondaryBridge != null? secondaryBridge.getName() : ""));
			GuiSANBridge guisbPrimary = (GuiSANBridge) primaryBridge.getUserObject();
			if(guisbPrimary != null) {
				// For a non-EMC primary, a supplied secondary bridge ends construction with only a
				// debug line and no dialog.
				if(!GuiUtil.isEMC(guisbPrimary) && secondaryBridge != null) {
					Debug.out( 3L, "SANFailoverWizard", "failover secondary server is specified.");
					return;
				}

				// A failed license check stops construction here without any dialog from this
				// class.
				if(!guisbPrimary.checkLicense( 256, true, parentFrame, FailOverWizardStr.SANFailOverWizard_title)) {
					return;
				}

				// A primary with RAM disks or block disks is refused; validateBlockDevices shows
				// the error itself.
				if(!validateBlockDevices(parentFrame, guisbPrimary)) {
					return;
				}
			}

			m_SANFailOverDataSource = new SANFailOverDataSource( primaryBridge, secondaryBridge, true);

			setDataSource(m_SANFailOverDataSource);

			addActionPanel(new FailOverSetupWelcomePanel());
			addActionPanel(new SelFailOverServerPanel());
			addActionPanel(new SelQuorumDiskPanel());
			// The quorum disk panel is added twice, the second time built with the true flag.
			addActionPanel(new SelQuorumDiskPanel( true ));
			addActionPanel(new SynchronizeDevicesPanel());
			addActionPanel(new GetFailOverVirtualIPPanel());
			addActionPanel(new GetFailOverMonitorIPPanel());
			addActionPanel(new SetFCWWPNPanel());
			addActionPanel(new CreateFailOverServerPanel());

			showWizard(parentFrame, FailOverWizardStr.SANFailOverWizard_title, true, ptLocation, DEFAULT_ICONNAME);

			// Checked after showWizard returns; completion is flagged only when the data source
			// reports failover as set up.
			if(m_SANFailOverDataSource.isFailOverSetup())
				setCompletionFlag(true);
		} else {
			JOptionPane.showMessageDialog(parentFrame,
				FailOverWizardStr.NoPrimaryServer_text,
				FailOverWizardStr.SANFailOverWizard_title,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	public boolean actionAllowed(int nActionType) {
		if( m_SANFailOverDataSource != null )
			return m_SANFailOverDataSource.actionAllowed(nActionType, getWizardDialog(), FailOverWizardStr.SANFailOverWizard_title);

		return true;
	}

	boolean validateBlockDevices(Frame parentFrame, GuiSANBridge guisbPrimary ) {

		// Builds one line per non-zero disk count, each starting with a newline; if any line
		// exists it shows the error and returns false. For example, 2 RAM disks and 0 block disks
		// give a single RamDisks line formatted with "2", and the method returns false.
		XPhysicalDevs xpds = guisbPrimary.xsb.getPhysicalResources().getPhysicalDevs();
		// Without a physical device list there is nothing to report, so the method returns true.
		if(xpds != null) {
			String bdInfo="";
			int ramDisks=xpds.getRamDiskCount();
			if(ramDisks > 0)
				bdInfo += "\n"+
					Util.formatMessage(FailOverWizardStr.RamDisks_text, ramDisks+"", "\t");
			int bkDisks=xpds.getBlockDiskCount();
			if(bkDisks > 0)
				bdInfo += "\n"+
					Util.formatMessage(FailOverWizardStr.BlockDisks_text, bkDisks+"", "\t");
			if(bdInfo.length() > 0) {
				// The server name and the collected lines are joined with a tab for formatMessage.
				JOptionPane.showMessageDialog(parentFrame,
					Util.formatMessage(FailOverWizardStr.BlockDevicesExist_text,
					guisbPrimary.xsb.getName()+"\t"+bdInfo,
					"\t"),
					FailOverWizardStr.SANFailOverWizard_title,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	void showFailoverOptionSettings(Frame parentFrame, GuiSANBridge guisbPrimary ) {
		// Returns without a dialog for EMC servers and for servers with neither FC nor NAS
		// failover.
		if(guisbPrimary.isEMC() || (!guisbPrimary.hasFCFO() && !guisbPrimary.hasNASFO()))
			return;

		XSANBridge primaryBridge=(XSANBridge) guisbPrimary.getXNode();

		// The icon starts as the normal color; only a disabled option switches it to the warning
		// color.
		Color iconColor=ColorTable.getNormalColor();

		InfoDialog.InfoList infoList=InfoDialog.createInfoList();
		infoList.addInfo(Util.formatMessage(
			FailOverWizardStr.FailoverPrimaryOptions_text,
			primaryBridge.getName(),
			"\t"),
			null,
			new Font("Dialog", Font.BOLD, 12),
			Color.black, 2);

		// A blank name/value row separates the bold header from the option rows.
		infoList.addNameValuePair(" ", "", null);

    	// Defaults to Enabled; the FC branch changes it only when Fibre Channel is disabled.
    	String strEnabled=CommonWizardStr.Enabled_text;
    	String foOptionStr="";
    	if(guisbPrimary.hasFCFO()) {
			if(primaryBridge.isFibreChannelEnabled()) {
				foOptionStr=FailOverWizardStr.FOFibreChannelOptionEnabled_text;
			} else {
				iconColor=ColorTable.getWarningColor();
				strEnabled=CommonWizardStr.Disabled_text;
				foOptionStr=FailOverWizardStr.FOFibreChannelOptionDisabled_text;
			}
			infoList.addNameValuePair(FailOverWizardStr.FOFibreChannelOption_text,
				strEnabled, StatusInfo.makeIcon(parentFrame, iconColor));
			infoList.addInfo(foOptionStr,
				null,
				new Font("Dialog", Font.PLAIN, 12), Color.black, 0);
		}

    	if(guisbPrimary.hasNASFO()) {
    		String nasOptionStr="";
			// Both color and text are set again in each branch because the FC branch may have left
			// them at warning and Disabled.
			if(primaryBridge.getProperties().getNASOption().isNASEnabled()) {
				iconColor=ColorTable.getNormalColor();
				strEnabled=CommonWizardStr.Enabled_text;
				nasOptionStr=FailOverWizardStr.FONASOptionEnabled_text;
			} else {
				iconColor=ColorTable.getWarningColor();
				strEnabled=CommonWizardStr.Disabled_text;
				nasOptionStr=FailOverWizardStr.FONASOptionDisabled_text;
			}
			infoList.addNameValuePair(FailOverWizardStr.FONASOPtion_text,
				strEnabled, StatusInfo.makeIcon(parentFrame, iconColor));
			infoList.addInfo(nasOptionStr,
				null,
				new Font("Dialog", Font.PLAIN, 12), Color.black, 0);
		}

		// The dialog shows only an OK button and lists the header, spacer and any option rows
		// built above.
		InfoDialog dlg = new InfoDialog(parentFrame,
			FailOverWizardStr.SANFailOverWizard_title,
			infoList,
			InfoDialog.OK_OPTION,
			3);
		dlg.show();
	}
}
