/*
 * Wizard page where the user picks one of two resource types with mutually exclusive radio
 * buttons, and the choice goes to the shared join-snapshot-group data source when Next is pressed.
 * The constructor stacks every control in a single GridBag column. init must run before goNext,
 * because init fetches the data source from the controller. Each radio button carries its
 * resource-type string as its action command, so goNext reads the button group's selected model
 * instead of checking each button. Navigation works by panel-name strings, and a null return from
 * goNext keeps the wizard on this page.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelResourceTypePanel extends ActionPanel {
	JTextArea  txtAreaSelResourceType = new JTextArea();
	JLabel 	lblClickNext = new JLabel();     
	JRadioButton rbtnSAN = new JRadioButton();
	JRadioButton rbtnNAS = new JRadioButton();
	ButtonGroup grpResourceTypes = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");
	JoinSnapshotGroupDataSource m_dataSource = null;
	String m_nResourceTypeSelected = XmlUtil.getResourceTypeStr(1);

	public SelResourceTypePanel() {
    	super();
		setPanelDefault();
		
		int row = 0;
		
		setTextAreaProperties(txtAreaSelResourceType, SnapshotGroupStr.txtAreaSelResourceType_text);
		add(txtAreaSelResourceType, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 10), 0, 0));

		rbtnSAN.setText(SnapshotGroupStr.rbtnSAN_text);
		// The action command is the exact string goNext later hands to setResourceType, so the
		// button itself encodes the value sent to the data source.
		rbtnSAN.setActionCommand(XmlUtil.getResourceTypeStr(1));
		add(rbtnSAN, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3));
		rbtnSAN.setOpaque(false);
		rbtnSAN.setForeground(getInfoColor());
		rbtnSAN.setFont(getInfoFont());
							
		rbtnNAS.setText(SnapshotGroupStr.rbtnNAS_text);
		rbtnNAS.setActionCommand(XmlUtil.getResourceTypeStr(2));
		add(rbtnNAS, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3));
		rbtnNAS.setOpaque(false);
		rbtnNAS.setForeground(getInfoColor());
		rbtnNAS.setFont(getInfoFont());                                             
		
		// Blank filler area; its weighty of 1.0 with BOTH fill takes all spare vertical space,
		// which pushes the click-Next label to the bottom edge of the panel.
		JTextArea txtAreaDummy = new JTextArea();
		setTextAreaProperties(txtAreaDummy, "  ");
		add(txtAreaDummy, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
								 GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 10), 0, 0));
                                              
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		
		// Putting both buttons in one ButtonGroup makes selecting one clear the other.
		grpResourceTypes.add(rbtnSAN);
		grpResourceTypes.add(rbtnNAS);

		// Selecting a default here means the group has a selected model from the start, so goNext
		// normally finds a non-null selection.
		rbtnSAN.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingSelResourceType_text;
	}

	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingSelResourceType_text;
	}

	public String getIconName() {
		return "SelResourceType.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The cast requires the controller's data source to be a JoinSnapshotGroupDataSource; any
		// other type throws ClassCastException here.
		m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	public String getName() {
		return "SelResourceTypePanel";
	}

	public String goBack() {
		return "SnapshotGroupWelcomePanel";
	}

	public String goNext() {
		// get selected resource type 
		ButtonModel bm = grpResourceTypes.getSelection();
		if (bm != null) {
			String strCommand = bm.getActionCommand();
			// Only a result of 0 advances to the next panel; any other return value falls through
			// to null and leaves the user on this page.
			if (m_dataSource.setResourceType(
			m_controller.getWizardDialog(), strCommand) == 0) {
				return "SyncGroupResourceModePanel";
			}
		}
		return null;
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
    
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
    
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Turns a JTextArea into a read-only, word-wrapped label. Disabling it blocks focus and input,
	 * and setting the disabled text colour keeps the text in the instruction colour instead of the
	 * greyed look. Matching the selection colour to the panel background and the selected text to
	 * the normal colour keeps a selection from showing.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
}
