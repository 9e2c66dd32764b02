package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.console.widget.FSSelectorTreeEvent;
import com.rennonix.ipsan.console.widget.FSSelectorTreeListener;
import com.rennonix.ipsan.console.widget.InfoTree;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The panel for the Tape Copy user interface to select the tape location.
 * 
 * @see com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyDataSource.java
 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel.java 
 */
public class SelTapeLocationPanel extends ActionPanel {
	// For resource description
	JTextArea txtAreaResourceInfo = new JTextArea();
	// The sub-title of the panel
	JLabel lblSubTitle = new JLabel();
	// Instruction of next
	JLabel lblClickNext = new JLabel();
	// Tree for selecting the tape location
	ResourceInfoTree m_resourceInfoTree = null;
	// Resource is initialized
	boolean isInit = false;
	// For the data Source
	TapeCopyDataSource m_dataSource = null;

	/**
	 * Builds the layout of the panel.
	 */
	public SelTapeLocationPanel() {
		this.setPanelDefault();

		int row = 0;
		//Set the panel sub title
		lblSubTitle.setText(TapeCopyWizardStr.lblSubTitleSelTapeLocation_text);
		// gridwidth 0 spans the remaining columns, and ipady 4 adds 4 pixels to the label's
		// height.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setFont(getInstructionFont());

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,
				55, 2, 30), 0, 0));

		m_resourceInfoTree = new ResourceInfoTree(this, false);
		// addResourceInfo lays out the tree starting at row, and its return value is the next free
		// row, so lblClickNext is placed below the tree.
		row = m_resourceInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(), m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);
		m_resourceInfoTree.setCellSelectionBackground(m_accPkg.getTreeSelectionBackgroundColor());
		m_resourceInfoTree.setCellSelectionForeground(m_accPkg.getTreeSelectionForegroundColor());
		m_resourceInfoTree.addSelectorStateListener(new TapeLocationSelectorTreeListener());

		// instructions for "next" button usage
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0),
				0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Returns if the panel should be a header panel.
	 * @return the header panel flag.
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Returns the heading of the panel.  
	 */
	public String getHeading() {
		return TapeCopyWizardStr.lblHeadingSelTapeLocation_text;
	}

	/**
	 * Returns the sub-heading of the panel.  
	 */
	public String getSubHeading() {
		return TapeCopyWizardStr.lblSubHeadingSelTapeLocation_text;
	}

	/**
	 * Returns the icon name of the panel.  
	 */
	public String getIconName() {
		return "PhysicalDevices.gif";
	}

	/**
	 * Initializes the panel with the wizard controller and its Tape Copy data source.  
	 */
	public void init(WizardController theController) {
		super.init(theController);

		// get my data source
		m_dataSource = (TapeCopyDataSource) m_controller.getDataSource();
	}

	/**
	 * Refreshes the panel from the Tape Copy data source.  
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Sets the icon
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());

		m_resourceInfoTree.createResourceInfoTree(m_dataSource.getTapeLocationInfo());
		// Each refresh rebuilds the tree and resets the selection to row 1, so a location chosen
		// earlier is not kept after going Back and Next.
		m_resourceInfoTree.setSelectionRow(1);

		// Sets default target resource information
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// The description area is hidden when the text is empty or whitespace only.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

	}

	/**
	 * Returns the name of the panel 
	 */
	public String getName() {
		return "SelTapeLocationPanel";
	}

	/**
	 * Returns the name of the previous panel.  
	 */
	public String goBack() {
		// This is the panel whose goNext leads here when tape location is supported.
		return "GetTargetServerIPPanel";
	}

	/**
	 * Stores the selected tape location and returns the name of the next panel, or null to stay.  
	 */
	public String goNext() {
		// The selected location may be null when nothing is selected; the data source decides. A
		// false result keeps the wizard on this panel.
		if (!m_dataSource.setSelectedTapeLocation(getSelectedTapeLocation(), 0, m_controller.getWizardDialog())) {
			return null;
		}
		// Decides to go wait time or not
		if (m_dataSource.isTapeCopyWaitTimeSupported()) {
			return "SetTapeCopyStartTimePanel";
		} else {
			return "TapeCopySetupPanel";
		}
	}

	/**
	 * Returns the name of the "back" button.  
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Returns the name of the "next" button.  
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Returns the name of the final button.  
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	class TapeLocationSelectorTreeListener implements FSSelectorTreeListener, TreeSelectionListener {
		
		/**
		 * Validates the selection state of the tree.  
		 */
		public void selectorStateChanged(FSSelectorTreeEvent e) {
			m_resourceInfoTree.validateSelectionState(e);
		}

		public void valueChanged(TreeSelectionEvent e) {
			// tree lead selection path
			TreePath m_newPath;
			// the Resource Node
			InfoTree.ResourceNode resNode;
			// the Resource Data
			Object resData;

			// get tree selection path
			m_newPath = e.getNewLeadSelectionPath();
			if (m_newPath == null) {
				return;
			}
			// Grab the resource node
			resNode = (InfoTree.ResourceNode) m_newPath.getLastPathComponent();
			// Extract the resource data
			resData = null;
			if (resNode != null) {
				resData = resNode.getResourceData();
			}
		}
	}

	/**
	 * Returns the tree node which is retrieved by tree path.  
	 * @param tp The tree path used to retrieve a node.
	 * @return the tree node.
	 */
	InfoTree.ResourceNode getTreeNodeByTreePath(TreePath tp) {
		// With no selection path there is no node, and the caller gets null.
		if (tp == null) {
			return null;
		}
		// The cast requires every tree node to be an InfoTree.ResourceNode.
		InfoTree.ResourceNode tNode = (InfoTree.ResourceNode) tp.getLastPathComponent();
		return tNode;
	}

	/**
	 * Returns the tape location selected.   
	 */
	private Object getSelectedTapeLocation() {
		// the Resource Node
		InfoTree.ResourceNode resNode;
		// The Resource Data
		Object resData;
		resNode = getTreeNodeByTreePath(m_resourceInfoTree.getSelectionPath());
		resData = null;
		// The result is null when nothing is selected or the selected node carries no data.
		if (resNode != null) {
			resData = resNode.getResourceData();
		}
		return resData;
	}
}
