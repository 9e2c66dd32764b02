/*
 * Wizard step offering two mutually exclusive resource types, each a radio button followed by a
 * read-only, word-wrapped description. The radio buttons carry the strings
 * XmlUtil.getResourceTypeStr returns for 1 and 2 as their action commands, and the first one is
 * selected when the panel is built. init stores the controller's data source, and goNext writes
 * the selected command into it before naming the next panel.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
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

//wizard panel, allow user to select from SAN/NAS
public class SelResourceTypePanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnSAN = new JRadioButton();
	JTextArea txtAreaSAN = new JTextArea();
	JRadioButton rbtnNAS = new JRadioButton();
	JTextArea txtAreaNAS = new JTextArea();
	ButtonGroup grpResourceTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");
	
	SANConfigDataSource m_SANDataSource = null;
	
	/**
	 * Starts as the same string given to rbtnSAN as its action command.
	 */
	String m_nResourceTypeSelected = XmlUtil.getResourceTypeStr(1);	

	public SelResourceTypePanel() {
		setPanelDefault();

		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelResourceType_text);
		// Rows 1 and 2 stay empty; the radio buttons start at grid row 3.
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		rbtnSAN.setText(CommonWizardStr.rbtnSAN_text);
		// goNext hands this action command to the data source, so it is the value stored when SAN
		// is chosen.
		rbtnSAN.setActionCommand(XmlUtil.getResourceTypeStr(1));
		this.add(rbtnSAN, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnSAN.setOpaque(false);
		rbtnSAN.setForeground(getInfoColor());
		rbtnSAN.setFont(getInfoFont());

		setTextAreaProperties(txtAreaSAN, CommonWizardStr.txtAreaSAN_Text);
		this.add(txtAreaSAN, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));

		rbtnNAS.setText(CommonWizardStr.rbtnNAS_text);
		rbtnNAS.setActionCommand(XmlUtil.getResourceTypeStr(2));		
		this.add(rbtnNAS, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnNAS.setOpaque(false);
		rbtnNAS.setForeground(getInfoColor());
		rbtnNAS.setFont(getInfoFont());

		setTextAreaProperties(txtAreaNAS, CommonWizardStr.txtAreaNAS_Text);
		// Only this description has vertical weight and fill BOTH, so it takes up the extra height
		// and pushes lblClickNext to the bottom.
		this.add(txtAreaNAS, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 55, 0, 10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The group keeps at most one button selected, and preselecting rbtnSAN below means
		// getSelection returns a model from the start.
		grpResourceTypes.add(rbtnSAN);
		grpResourceTypes.add(rbtnNAS);

		rbtnSAN.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingSelResourceType_text;
	}

	public String getSubHeading() {
		return CommonWizardStr.lblSubHeadingSelResourceType_text;
	}

	public String getIconName() {
		return "SelResourceType.gif";
	}

	public void init(WizardController controller) {	
		super.init(controller);
		// The controller's data source must be a SANConfigDataSource, or this cast throws
		// ClassCastException.
		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean insideWizard) {
		super.refreshData(insideWizard);
	}
	
	public String getName() {
		return "SelResourceTypePanel";
	}

	public String goBack() {
		return "InputSANDeviceNamePanel";
	}

	public String goNext() {
		// move to next step with the selected resource type
		ButtonModel model = grpResourceTypes.getSelection();
		// Null only if no button in the group is selected, in which case no type is stored and
		// null is returned instead of a panel name.
		if (model!=null) {
			String command  = model.getActionCommand();
			m_SANDataSource.setResourceType(command);
			return "CreateSANDevicePanel";
		} else {
			// nothing selected
			return null;
		}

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
	 * Makes a text area act as a wrapped static label. It is disabled and not editable, its
	 * disabled colour matches the normal text colour so it does not look greyed out, and its
	 * selection colour matches the panel background so highlighted text does not show.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String txt) {
		txtArea.setFont(getInstructionFont());
		txtArea.setText(txt);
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
