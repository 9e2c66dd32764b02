/*
 * A wizard step with one checkbox that turns tape caching on, shown above an instruction label.
 * Leaving the step in either direction first copies the checkbox state into the inherited tcd
 * object through updateData. It then returns the name of the next card. Going forward, the
 * checkbox chooses between the trigger step and the auto-archive step, and going back always leads
 * to the drive-information step.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class EnableTapeCachingPanel extends TapeCachingPanel {

	GuiSANBridge m_guisb = null;
	JDialog parentDlg = null;
	XVirtualDev m_xvd = null;
	private JLabel lblSubTitleEnableTapeCachingPolicy = new JLabel();
	private JCheckBox chkEnableTapeCaching = new JCheckBox(CreateLibraryWizardStr.TapeCachingPolicyChkEnable);
	
	public EnableTapeCachingPanel(GuiSANBridge guisb) {
		super(guisb);
		initPanel();
	}
	public EnableTapeCachingPanel()
	{
		initPanel();
	}
	
	public void setTapeCachingFromDataSource()
	{

	}
	public void initPanel() {
		int row=0;
		int col=0;
		
		chkEnableTapeCaching.setForeground(getInfoColor());
		chkEnableTapeCaching.setFont(getInfoFont());
		// The checkbox goes in row 0 and spans two columns; row is incremented after use, so the
		// label below lands in row 1.
		add(chkEnableTapeCaching, new GridBagConstraints(col, row++, 2,1,0.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(8,30,4,4), 0,0));
		
		lblSubTitleEnableTapeCachingPolicy.setFont(getInstructionFont());
		lblSubTitleEnableTapeCachingPolicy.setForeground(getInstructionColor());
		lblSubTitleEnableTapeCachingPolicy.setText(CreateLibraryWizardStr.SubTitleEnableTapeCachingPolicy);
		// A horizontal weight of 1.0 lets the label's column take the spare width of the panel.
		add(lblSubTitleEnableTapeCachingPolicy, new GridBagConstraints(col++, row++, 1,1,1.0,0.0,
		        GridBagConstraints.PAGE_START, GridBagConstraints.HORIZONTAL, new Insets(4,50,4,30), 0,0));
		
		// row is 2 here after the two increments, so the filler goes below both components.
		Util.addSpaces(this, row,2,1);

		revalidate();
		setVisible(true);
	}
	public Dimension getAdjustedDimension()
	{
		return new Dimension(0,0);
	}
	public void actionPerformed(ActionEvent e) {
		e.getSource();
		setComponentsEnabled();
	}
	public void initAction() {
		
	}
	@Override
	public void setComponentsEnabled()
	{
	}
	public void updateData()
	{
		// Both goBack and goNext call this, so the choice is kept in tcd whichever way the user
		// leaves the step.
		tcd.setTapeCachingEnable(chkEnableTapeCaching.isSelected());
	}	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}
	public String getHeading() 
	{
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingEnable;
	}
	
	public String getName() 
	{
		return "EnableTapeCachingPanel";
	}
	public String goBack() {
		updateData();
		return ("InputDriveInfoPanel");
	}
	
	public String goNext() {
		updateData();
		String nextCard;
		// Example: a checked box leads to TriggerPanel, and an unchecked one skips straight to
		// AutoArchiveInfoPanel.
		if(chkEnableTapeCaching.isSelected())
			nextCard = "TriggerPanel";
		else
			nextCard="AutoArchiveInfoPanel";
		return (nextCard);
	}

	void setTapeCachingPolicyFromDataSource()
	{
	}

}
