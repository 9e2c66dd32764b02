/*
 * First wizard step for a SIR policy, where the user enters the policy's name. init must run
 * before the other methods, since it takes the shared data source from the controller and fills
 * the field with either the existing name (edit mode) or a numbered default. goNext checks the
 * name in a fixed order: empty, forbidden characters, over 128 characters, then a server query for
 * a name already in use. Any failure shows an error dialog and returns null so the wizard stays
 * here. Otherwise the trimmed name goes back into the data source and the next panel's name is
 * returned.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicies;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.VTSPolicyNameInUseArgs;
import com.rennonix.ipsan.rpc.VTSPolicyNameInUseParam;
import com.rennonix.ipsan.rpc.VTSPolicyNameInUseRes;
import com.rennonix.rpc.RPCException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class SIRPolicyInfoPanel extends ActionPanel {

	/**
	 * Null until init casts the controller's data source into it, so setEditValues and goNext
	 * depend on init having run.
	 */
	SIRPolicyDataSource m_DataSource = null;
	
	private FSTextField m_txtPolicyName = new FSTextField();
	
	/**
	 * The trailing space keeps the count appended in init apart from the prefix.
	 */
	private static final String DEFAULT_POLICY_NAME = SIRPolicyWizardStr.SIRPolicyInfoPanel_DefaultPolicyName + " ";
	
	public SIRPolicyInfoPanel()
	{
		super();
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// Same 128-character limit that goNext enforces, which covers text set in code rather than
		// typed.
		m_txtPolicyName.setMaxLen(128);
		
		JLabel lblPolicyName = new JLabel(SIRPolicyWizardStr.SIRPolicyInfoPanel_PolicyName);
		lblPolicyName.setFont(getInstructionFont());	
		lblPolicyName.setForeground(getInstructionColor());
		GBUtil.addControl(this, gbl, lblPolicyName, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20,20,0,0));
		GBUtil.addControl(this, gbl, m_txtPolicyName, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20,10,0,40));
			
		//Dummy JLabel
		GBUtil.addControl(this, gbl, new JLabel(), 0, 5, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,20,0,15));
	}
	
	public void setEditValues()
	{
		m_txtPolicyName.setText(m_DataSource.getPolicyName());
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return SIRPolicyWizardStr.SIRPolicyInfoPanel_title;
	}
	
	public String getIconName()
	{
		return null;
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);	
		// The controller's data source must be a SIRPolicyDataSource or this cast throws.
		m_DataSource = (SIRPolicyDataSource)m_controller.getDataSource();
		
		if (m_DataSource.isEditMode()){
			setEditValues();
		}
		if (!m_DataSource.isEditMode()){
			GuiSIRPolicies guisp = (GuiSIRPolicies) m_DataSource.getGuiParent();
			// Only the number of policies is used, to number the suggested name.
			GuiSIRPolicy[] policyList = (GuiSIRPolicyUtil.getPolicyList(m_DataSource.getGuiSANBridge(), guisp));

			// With three existing policies the field shows the default prefix, a space, then 4.
			m_txtPolicyName.setText(DEFAULT_POLICY_NAME + (policyList.length + 1));
		}
	}
	
	public void refreshData(boolean bBackward){
		//sets cursor focus to the text field
		m_txtPolicyName.requestFocus();							
	}
	
	public String getName(){
		return "SIRPolicyInfoPanel";
	}
	
	public String goBack(){
		return "SIRPolicyWelcomePanel";
	}
	  
	public String goNext()
	{
		// Trimming makes a name of only spaces count as empty, and the trimmed value is what gets
		// stored.
		String policyName = m_txtPolicyName.getText().trim();
		
		//check for name validness
		if (policyName.length()==0){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), SIRPolicyWizardStr.SIRPolicyInfoPanel_EmptyPolicyName, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			m_txtPolicyName.requestFocus();
			return null;
		} 
		else if(hasIllegalCharacter(policyName)){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), SIRPolicyWizardStr.SIRPolicyInfoPanel_IllegalPolicyName, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			m_txtPolicyName.requestFocus();
			return null;
		}
		else if (policyName.length() > 128){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), SIRPolicyWizardStr.PolicyNameLengthLessThan128, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			m_txtPolicyName.requestFocus();
			return null;
		}
		else if (checkIfPolicyNameExistsForAnotherLibrary(policyName)){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), SIRPolicyWizardStr.PolicyNameAlreadyExists, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
			
		//set back the name to data source
		m_DataSource.setPolicyName(policyName);		
	    	    	    	    
		// Panel names are the wizard's navigation keys, so this must match the next panel's
		// getName.
		return "SIRPolicySelectCluster";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final()
	{
		// The third button on this step is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	
	/**
	 * True as soon as any character is one of nine forbidden ones: double quote, single quote,
	 * angle brackets, backtick, comma, both slashes and ampersand.
	 */
	private boolean hasIllegalCharacter(String name){
		char[] nameArray = name.toCharArray();
		for (int i=0; i<nameArray.length; i++){
			if (nameArray[i]=='"' ||
					nameArray[i]=='\'' ||
					nameArray[i]=='<' ||
					nameArray[i]=='>' ||
					nameArray[i]=='`' ||
					nameArray[i]==',' ||
					nameArray[i]=='\\' ||
					nameArray[i]=='/' ||					
					nameArray[i]=='&'){
				return true;
			}			
		}		
		return false;
	}
	
	private boolean checkIfPolicyNameExistsForAnotherLibrary(String policyName){
		// Starts as true, so an IOException, an RPCException, a null reply or any non-zero result
		// code all count as the name being in use and block Next.
		boolean policyExists = true;
		SANHost host = this.m_DataSource.getGuiSANBridge().getHost();
		VTSPolicyNameInUseRes res = null;
		VTSPolicyNameInUseArgs args = new VTSPolicyNameInUseArgs();
		args.handle = host.getHandle();
		VTSPolicyNameInUseParam param = new VTSPolicyNameInUseParam();
		// Version 1 tells the server to read the version1 fields, where the name is placed.
		param.paramVersion.value=1;
		param.version1.policyName=policyName;
		args.param = param;
		try {
			res = host.getRPCServer().SANConsoleRPCVTSPolicyNameInUse_1(args);
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (RPCException e) {
			e.printStackTrace();
		}
		// Only a reply with result code 0 clears the name.
		if (res != null && res.resultCode == 0)
			policyExists = false;
		return policyExists;		
	}
	
}
