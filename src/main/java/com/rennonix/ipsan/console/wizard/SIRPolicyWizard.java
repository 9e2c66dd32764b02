/*
 * Builds and shows a wizard for creating or editing an SIR policy on a SAN bridge. The constructor
 * creates an SIRPolicyDataSource for the bridge and records the parent node and policy name in it.
 * It then picks create or edit mode from whether a policy name was given, and in edit mode loads
 * the existing policy before any panel is built. Seven panels are then created and registered, and
 * the wizard is shown with a title that reflects the mode.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyDataSource;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyInfoPanel;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySchedule;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySelectCluster;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySelectReplication;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySummaryPanel;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyTapeList;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWelcomePanel;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Frame;
import java.awt.Point;

public class SIRPolicyWizard extends WizardController {

	SIRPolicyWelcomePanel pwp;
	SIRPolicyInfoPanel pip;
	SIRPolicySelectCluster psc;
	SIRPolicySelectReplication psr;
	SIRPolicySchedule ps;
	SIRPolicyTapeList ptl;
	SIRPolicySummaryPanel psp;
	
	/**
	 * This is the same node handed to the data source, kept here so getGuiParent can return it.
	 */
	private GuiNode guiParent = null;
	
	/**
	 * SIRPolicyWizard constructor
	 * @param parent the parent frame of this wizard
	 * @param guisb the SAN bridge the policy belongs to
	 * @param policyName the policy to edit, or null to create a new one
	 * @param guiParent the parent GUI node
	 */
	
	public SIRPolicyWizard(Frame parent, GuiSANBridge guisb, String policyName, GuiNode guiParent) {
		
		this.guiParent = guiParent;
		
		// construct the data source of this wizard
		SIRPolicyDataSource sirpds = new SIRPolicyDataSource(guisb);
		
		sirpds.setGuiParent(guiParent);
		sirpds.setPolicyName(policyName);
		setDataSource(sirpds);
		
		// create all action panel
		String welcomeText = null;
		// A null policyName selects create mode; any non-null name, even an empty one, selects
		// edit mode and the edit welcome text.
		if(policyName == null) {
			sirpds.setEditMode(false);
			welcomeText = SIRPolicyWizardStr.WelcomeExplanationCreate_text;		
		}
		else
		{
			sirpds.setEditMode(true);
			welcomeText = SIRPolicyWizardStr.WelcomeExplanationEdit_text;			
		}
		
		// The policy is loaded only in edit mode, and before any panel is constructed.
		if(sirpds.isEditMode())	
			sirpds.loadPolicy(policyName);
			
		pwp = new SIRPolicyWelcomePanel(welcomeText);
		pip = new SIRPolicyInfoPanel();
		psc = new SIRPolicySelectCluster();
		psr = new SIRPolicySelectReplication();
		ps = new SIRPolicySchedule();
		ptl = new SIRPolicyTapeList();
		psp = new SIRPolicySummaryPanel();
		
		addActionPanel(pwp);
		addActionPanel(pip);	
		addActionPanel(psc);
		addActionPanel(ps);
		addActionPanel(ptl);
		addActionPanel(psp);
		addActionPanel(psr);
		
		//Show wizard
		String titleText = SIRPolicyWizardStr.WizardTitle_text;
		// For example, editing policy P1 gives WizardTitle_text + " - " + WizardTitle_EditText +
		// ": P1".
		if ( sirpds.isEditMode())
			titleText += " - " + SIRPolicyWizardStr.WizardTitle_EditText + ": " + policyName;
		else
			titleText += " - " + SIRPolicyWizardStr.WizardTitle_CreateText;
		showWizard(parent, titleText, true, new Point(40, 40), null, false,700,435);
	}
	

	/**
	 * Every action type is permitted without condition; nActionType is never inspected.
	 */
	public boolean actionAllowed(int nActionType) {
		return true;
	}

	public GuiNode getGuiParent()
	{
		return guiParent;
	}	

}
