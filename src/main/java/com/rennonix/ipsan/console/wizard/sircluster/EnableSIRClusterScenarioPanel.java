/*
 * Shows, for each cluster member node, a radio-button choice of drive scenarios and records the
 * chosen one when the user moves on. init fetches the wizard's data source. Each forward
 * refreshData rebuilds the panel and mapRadio, which is keyed by node label, from the scenarios
 * that ScenarioBuilder generates for each node. goNext later reads mapRadio back, matching nodes
 * by label, and hands the selected scenario's postfixes to each node's physical-device entry.
 * bEmptyScenarioListFound links the two steps: a node with no scenarios blocks moving forward.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EnableSIRClusterScenarioPanel extends ActionPanel {
	
	/**
	 * Assigned in init, so init must run before any refresh or navigation call.
	 */
	EnableSIRClusterDataSource m_DataSource = null;
	/**
	 * Built once in the constructor; its children are replaced on every forward refresh.
	 */
	JPanel panel = null;
	// String key => Nodename; value => list of buttons representing the scenarios for that node
	HashMap<String, java.util.List<ScenarioButton>> mapRadio = new HashMap<String, java.util.List<ScenarioButton>>();
			
	// boolean to track if scenario list is empty for any one node
	boolean bEmptyScenarioListFound;

	/**
	 * createPanel must run before addControl, or the scroll pane would wrap a null view.
	 */
	public EnableSIRClusterScenarioPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		createPanel();
		
		GBUtil.addControl(this, gbl, new JScrollPane(panel), 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10));
		
	}

	private void createPanel() {
		panel = new SubPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
	}
	
	/**
	 * Overrides getInsets to give the scenario list a fixed 5-pixel margin on every side.
	 */
	private class SubPanel extends JPanel {
		@Override
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	}

	// populate the panel with scenario buttons for all nodes
	private void refreshPanel() {
		// Clearing both the components and the map keeps a repeated forward visit from stacking
		// duplicate buttons or keeping entries for nodes no longer selected.
		panel.removeAll();
		mapRadio.clear();
		
		// get number of nodes
		int numNodes = m_DataSource.getClusterMembers().size();
		// Reset on each rebuild so an earlier empty result does not block a later, valid one.
		bEmptyScenarioListFound = false;
		
		// populate the panel
		for (int i = 0; i < numNodes; i++) {
			GuiSANBridge guisb = m_DataSource.getClusterMembers().get(i);
			String sNodeName = guisb.getLabel();
			// Null when no physical-device entry has this node's label; empty when the builder
			// produced nothing.
			List<Scenario> scenarioList = getScenarioListForNode(sNodeName, numNodes);
			
			// add a heading label
			JLabel nodeHeading = new JLabel();
			nodeHeading.setText(sNodeName);
			nodeHeading.setFont(getWelcomeHeadingFont());
			panel.add(nodeHeading);
			
			if (scenarioList != null && scenarioList.size() > 0)
			{
				// add a sub-heading label with hash range and number of total drives
				JLabel nodeSubHeading = new JLabel();
				String sSubHeading = "";
				// The sub-heading takes its hash range and drive count from the first scenario
				// alone, and applies them to the whole node.
				Scenario scenario = scenarioList.get(0);
				sSubHeading += ScenarioStr.HashRange + " ";
				sSubHeading += Scenario.toHexChar(scenario.getStartHash()) + "-" + Scenario.toHexChar(scenario.getEndHash());
				
				int numDrives = scenario.getPostfixes().length;
				sSubHeading += "; " +  ScenarioStr.TotalOf + " " + numDrives + " ";
				// One postfix gives the singular word, and any other count, such as 3, gives the
				// plural.
				if (numDrives == 1)
					sSubHeading += ScenarioStr.Drive;
				else
					sSubHeading += ScenarioStr.Drives;
				
				nodeSubHeading.setText(sSubHeading);
				nodeSubHeading.setFont(getInstructionFont());
				panel.add(nodeSubHeading);
			}
			else
			{
				// record the fact that scenario list is empty
				bEmptyScenarioListFound = true;
			}

			// A null list leaves no map entry for the node, while an empty list stores an empty
			// button list.
			if (scenarioList != null)
			{
				// add select buttons for each scenario
				java.util.List<ScenarioButton> radioBtnList = createScenarioButtonsForNode(scenarioList);
				
				mapRadio.put(sNodeName, radioBtnList);
				
				// add a button group
				int size = radioBtnList.size();
			    // One ButtonGroup per node makes the choice exclusive within that node only.
			    ButtonGroup group = new ButtonGroup();
			    for (int j = 0; j < size; j++)
			    {
			    	group.add(radioBtnList.get(j));
			    	panel.add(radioBtnList.get(j));
			    }

			}

			// add a spacer
			JLabel blankSpacer = new JLabel("  ");
			// Spacers go only between nodes, so none follows the last one.
			if (i < numNodes - 1)
				panel.add(blankSpacer);
			
		}
		
		// Shown once per rebuild, however many nodes came back empty.
		if (bEmptyScenarioListFound)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRClusterWizardStr.EnableSIRClusterScenarioPanel_NoScenario, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Finds the first physical-device entry whose label matches and builds scenarios from its hash
	 * range and data drives, together with the current and maximum node counts.
	 */
	private List<Scenario> getScenarioListForNode(String sNodeName, int numNodes)
	{
		SIRClusterPhysicalDevs pdMgr = m_DataSource.getPDManager();
		List<SIRNodePhysicalDevs> listOfNodePDs  = pdMgr.getListOfNodePDs(); 
		
		SIRNodePhysicalDevs snpd = null;
		
		// find the drives for that node
		int size = listOfNodePDs.size();
		for (int i = 0; i < size; i++)
	    {
			SIRNodePhysicalDevs candidate = listOfNodePDs.get(i);
			if (candidate.getGuisb().getLabel().equals(sNodeName))
			{
				snpd = candidate;
				break;
			}
		}
		
		// generate scenarios for the node
		if (snpd != null)
		{
			ScenarioBuilder builder = new ScenarioBuilder(sNodeName, snpd.getStartHash(), snpd.getEndHash(), snpd.getDataPhysicalDevsList(), numNodes, m_DataSource.getMaxPotentialNodes());
			builder.generateScenarios();

			return builder.getScenarioList();
		}
		
		return null;
	}
	
	private List<ScenarioButton> createScenarioButtonsForNode(List<Scenario> scenarioList)
	{
		ArrayList<ScenarioButton> radioBtnList = new ArrayList<ScenarioButton>();

		// add select buttons for each scenario
		int size = scenarioList.size();
		
		for (int i = 0; i < size; i++)
	    {
	    	ScenarioButton sb = new ScenarioButton(scenarioList.get(i));
	    	
	    	// select the first button
	    	if (i == 0)
	    		sb.setSelected(true);
	    	
	    	radioBtnList.add(sb);
	    }
		
		return radioBtnList;
	}
	
	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return EnableSIRClusterWizardStr.EnableSIRClusterScenarioPanel_title;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return null;
	}
	
	@Override
	public void init(WizardController theController) {
		super.init(theController);
		
		// initialize data source
		m_DataSource = (EnableSIRClusterDataSource)m_controller.getDataSource();
	}

	/**
	 * Rebuilding only on forward entry keeps the user's choices when the next panel sends them
	 * back here.
	 */
	@Override
	public void refreshData(boolean bBackward) {
		if (bBackward == false)
		{
			refreshPanel();
		}
	}

	@Override
	public String getName() {
		return "EnableSIRClusterScenarioPanel";
	}

	@Override
	public String goBack() {
		return "SelSIRClusterMemberPanel";
	}

	@Override
	public String goNext() {
		
		// if our list of scenarios is empty for one or more nodes, we cannot proceed
		if (bEmptyScenarioListFound)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), EnableSIRClusterWizardStr.EnableSIRClusterScenarioPanel_NoScenario, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		// map the selected scenario with the node; specifically assign a postfix array to each node
		SIRClusterPhysicalDevs pdMgr = m_DataSource.getPDManager();
		List<SIRNodePhysicalDevs> listOfNodePDs  = pdMgr.getListOfNodePDs();
		int size = listOfNodePDs.size();
		for (int i = 0; i < size; i++)
	    {
			SIRNodePhysicalDevs snpd = listOfNodePDs.get(i);
			
			String sNodeName = snpd.getGuisb().getLabel();
			
			// Assumes the labels here match those used as keys in refreshPanel.
			List<ScenarioButton> sbList = mapRadio.get(sNodeName);
			
			int numSBs = sbList.size();
			for (int j = 0; j < numSBs; j++)
			{
				ScenarioButton sb = sbList.get(j);
				if (sb.isSelected())
				{
					// If the node rejects the postfix array, the wizard stays here and later nodes
					// are not processed.
					if(!snpd.setPostfixArray(sb.getScenario().getPostfixes()))
				    	return null;
					// Only the one selected button in a group matters, so the scan stops there.
					break;
				}
			}
		}
		
		return "EnableSIRClusterInfoPanel";
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		// The final button is labelled as Cancel.
		return WizardBaseStr.btnCancel_text;
	}

}
