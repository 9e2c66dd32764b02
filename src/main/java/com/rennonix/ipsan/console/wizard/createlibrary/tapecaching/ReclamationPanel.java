/*
 * A wizard step that picks when cached tape data is reclaimed: immediately, only when more space
 * is needed, or after a retention period in days entered in a spinner. The three radio buttons
 * share one ButtonGroup, and this panel is their action listener. updateData, which both
 * navigation methods call, copies the choice into the inherited tcd object.
 * setTapeCachingFromDataSource reads it back and is run by the data-source constructor after
 * initPanel has built the components. The spinner is enabled only while caching is on and the
 * retention option is selected.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ReclamationPanel extends TapeCachingPanel {

	private JPanel reclamationPanel;
	
	JRadioButton rbtnImmediate = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnImmediate);
	JRadioButton rbtnMoreSpace = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnMoreSpaceNeeded);
	JRadioButton rbtnRetention = new JRadioButton(CreateLibraryWizardStr.TapeCachingPolicyRbtnRetentionDays);
	JLabel labelRetentionDays = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelDays);
	JTextField txtRetention = new JTextField("10", 5);

	ButtonGroup reclamationByGrp = new ButtonGroup();
	JPanel retentionPanel = new JPanel(new GridBagLayout());
	FSJSpinner spinRetentionDays = FSJSpinner.createFSJSpinner(1, 1, 2000); 
	private JTextArea txtReclamation = new JTextArea();
	private JTextArea txtReclamationImmediate = new JTextArea();
	private JTextArea txtReclamationNoMoreSpace = new JTextArea();
	private JTextArea txtReclamationRetentionPeriod = new JTextArea();
	
	
	public ReclamationPanel(GuiSANBridge guisb) {
		super(guisb);
		initPanel();
	}
	/**
	 * initPanel must run first, because loading from tcd writes into the buttons and spinner that
	 * it lays out.
	 */
	public ReclamationPanel(XVirtualDev xvtl, JDialog parengDlg, TapeCachingData data)
	{
		super(xvtl, parengDlg, data);
		initPanel();
		setTapeCachingFromDataSource();
		setComponentsEnabled();
	}
	public ReclamationPanel()
	{
		initPanel();
	}
	
	public void initPanel() {
		int row=0;
		buildReclamationPanel();
		add(reclamationPanel, new GridBagConstraints(0, 0, 1,1,0.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(4,4,4,4), 0,0));
		
		Util.addSpaces(this, 2,0,1);

		revalidate();
		setVisible(true);
		// Listeners are added only after the components exist; clicks reach the actionPerformed
		// this class inherits.
		initAction();
	}
	public void initAction() {
		rbtnImmediate.addActionListener(this);
		rbtnMoreSpace.addActionListener(this);
		rbtnRetention.addActionListener(this);
	}
	@Override
	public void setComponentsEnabled()
	{
		// Example: with caching enabled in tcd and Immediate chosen, the spinner is disabled;
		// choosing the retention button enables it.
		spinRetentionDays.setEnabled( tcd.isTapeCachingEnable() &&  rbtnRetention.isSelected());
	}
	/**
	 * Lays out the retention radio button, the days spinner and its unit label side by side in one
	 * row, so the spinner reads as part of that option.
	 */
	void buildRetentionPanel()
	{
		int row=0, col=0;
		rbtnRetention.setFont(getInfoFont());
		rbtnRetention.setForeground(getInfoColor());
		rbtnRetention.setSelected(true);
		retentionPanel.add(rbtnRetention, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(0,0,2,4), 0,0));
		spinRetentionDays.setFont(getDataEntryFont());
		spinRetentionDays.setForeground(getDataEntryColor());
		retentionPanel.add(spinRetentionDays, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(0,4,2,4), 0,0));
		labelRetentionDays.setFont(getInfoFont());
		labelRetentionDays.setForeground(getInfoColor());
		retentionPanel.add(labelRetentionDays, new GridBagConstraints(col++, row, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(0,4,2,4), 0,0));
	}
	/**
	 * Builds seven stacked rows: the intro text, then each radio button followed by its
	 * explanation, with the retention option as a nested row panel. Buttons are indented 34 pixels
	 * and explanations 55, so each text sits under its own button.
	 */
	void buildReclamationPanel()
	{
		int row=0, col=0;
		reclamationPanel = new JPanel(new GridBagLayout());

		col=0;
		setTextAreaProperties(txtReclamation, CreateLibraryWizardStr.txtReclamation);
		reclamationPanel.add(txtReclamation, new GridBagConstraints(col, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(8,30,8,30), 0,0));
		rbtnImmediate.setSelected(true);
		rbtnImmediate.setFont(getInfoFont());
		rbtnImmediate.setForeground(getInfoColor());
		reclamationPanel.add(rbtnImmediate, new GridBagConstraints(0, row++, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(0,34,2,4), 0,0));
		col=0;
		setTextAreaProperties(txtReclamationImmediate, CreateLibraryWizardStr.txtReclamationImmediate);
		reclamationPanel.add(txtReclamationImmediate, new GridBagConstraints(col, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,55,8,0), 0,0));
		rbtnMoreSpace.setFont(getInfoFont());
		rbtnMoreSpace.setForeground(getInfoColor());
		reclamationPanel.add(rbtnMoreSpace, new GridBagConstraints(0, row++, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,34,2,4), 0,0));
		col=0;
		setTextAreaProperties(txtReclamationNoMoreSpace, CreateLibraryWizardStr.txtReclamationNoMoreSpace);
		reclamationPanel.add(txtReclamationNoMoreSpace, new GridBagConstraints(col, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,55,8,30), 0,0));
		buildRetentionPanel();
		reclamationPanel.add(retentionPanel, new GridBagConstraints(0, row++, 1, 1,0.0,0.0,
		        GridBagConstraints.LINE_START,  GridBagConstraints.NONE, new Insets(4,34,0,34), 0,0));
		col=0;
		setTextAreaProperties(txtReclamationRetentionPeriod, CreateLibraryWizardStr.txtReclamationRetentionPeriod);
		reclamationPanel.add(txtReclamationRetentionPeriod, new GridBagConstraints(col, row++, 1,1,1.0,0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,55,8,30), 0,0));
		
		// Both Immediate and Retention were marked selected while building. When a selected button
		// joins a group that already has a selection, ButtonGroup deselects it, so adding
		// Immediate first makes it the default.
		reclamationByGrp.add(rbtnImmediate);
		reclamationByGrp.add(rbtnMoreSpace);
		reclamationByGrp.add(rbtnRetention);
		Util.addSpaces(reclamationPanel, row, 3,1);
	}
	
	public void updateData() 
	{
		tcd.setImmediate(rbtnImmediate.isSelected());
		tcd.setMoreSpaceNeeded(rbtnMoreSpace.isSelected());
		// The day count is stored only for the retention option, and any other choice stores -1.
		// Example: with More Space selected, immediate is false, more space is true and retention
		// is -1.
		if(rbtnRetention.isSelected() && ((Integer)spinRetentionDays.getValue()).intValue()>0)
			tcd.setRetentionDays((Integer)spinRetentionDays.getValue());
		else
			tcd.setRetentionDays(-1);
	}
	
	void setTapeCachingFromDataSource()
	{
		// The spinner cannot show -1, so a stored -1 or 0 displays as 1 while the retention button
		// is not selected.
		if(tcd.getRetentionDays()>=1)
			spinRetentionDays.setValue(new Integer(tcd.getRetentionDays()));
		else
			spinRetentionDays.setValue(new Integer(1));
		rbtnRetention.setSelected(tcd.getRetentionDays()>0);
		
		// Selecting a button in the group deselects the others, so a later true flag wins over an
		// earlier one. Example: 30 days with both flags false selects Retention and shows 30.
		rbtnImmediate.setSelected(tcd.getImmediate());
		rbtnMoreSpace.setSelected(tcd.getMoreSpaceNeeded());
		
		// Re-evaluates spinner enabling, because the buttons were changed from code rather than by
		// clicks.
		setComponentsEnabled();
	}
	public String getHeading()
	{
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingReclamation;
	}
	public String getName()
	{
		return "ReclamationPanel";
	}
	
	public String goBack()
	{
		// Saving before leaving keeps the choice in tcd even when moving back to the trigger step.
		updateData();
		return ( "TriggerPanel");
	}

	public String goNext() {
		updateData();
		return("InputLibInfoPanel");
	}
}
