package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 
 The panel for choosing the SAN resource type of the mirror:
 virtual or SED (Service Enabled Device).
 */

public class SelSANResTypePanel extends ActionPanel {

	/* display fixed text */

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JLabel lblSourceDiskInfo = new JLabel();

	JRadioButton rbtnVirtual = new JRadioButton();
	JTextArea txtAreaVirtual = new JTextArea();

	JRadioButton rbtnServiceEnabled = new JRadioButton();
	JTextArea txtAreaServiceEnabled = new JTextArea();

	ButtonGroup grpSANResTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResType.gif");

	SANMirrorDataSource m_SANDataSource = null;

	String m_nSANResTypeSelected = XmlUtil.getCategoryDisplayStr(1);

	public SelSANResTypePanel() {

		super();
		setPanelDefault();

		// cnt gives each component the next grid row, so the order of the add calls is the
		// vertical order on screen.
		int cnt = 0;

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelSANResType_text);
		this.add(lblSubTitle, new GridBagConstraints(0, cnt++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo
				.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, cnt++, 7, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 40, 0, 0), 0, 0));

		rbtnVirtual.setText(MirrorWizardStr.rbtnVirtual_text);
		// Action commands are category display strings; goNext passes them straight to
		// setDeviceCategory, and isServiceEnabledDeviceStr tests them.
		rbtnVirtual.setActionCommand(XmlUtil
				.getCategoryDisplayStr(1));
		this.add(rbtnVirtual, new GridBagConstraints(0, cnt++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnVirtual.setOpaque(false);
		rbtnVirtual.setForeground(getInfoColor());
		rbtnVirtual.setFont(getInfoFont());

		setTextAreaProperties(txtAreaVirtual,
				MirrorWizardStr.txtAreaVirtual_Text);
		// Only this area has horizontal weight, so its column takes up any extra width.
		this.add(txtAreaVirtual, new GridBagConstraints(0, cnt++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));

		rbtnServiceEnabled
				.setText(MirrorWizardStr.rbtnServiceEnabled_text);
		rbtnServiceEnabled.setActionCommand(XmlUtil
				.getCategoryDisplayStr(5));
		this.add(rbtnServiceEnabled, new GridBagConstraints(0, cnt++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnServiceEnabled.setOpaque(false);
		rbtnServiceEnabled.setForeground(getInfoColor());
		rbtnServiceEnabled.setFont(getInfoFont());

		setTextAreaProperties(txtAreaServiceEnabled,
				MirrorWizardStr.txtAreaServiceEnabled_Text);
		this.add(txtAreaServiceEnabled, new GridBagConstraints(0, cnt++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, cnt++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		grpSANResTypes.add(rbtnVirtual);
		grpSANResTypes.add(rbtnServiceEnabled);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return MirrorWizardStr.lblHeadingSelSANResType_text;
	}

	public String getSubHeading() {
		return MirrorWizardStr.lblSubHeadingSelSANResType_text;
	}

	public String getIconName() {
		return "SelSANResType.gif";
	}

	/**
	
	This method is called to do object-based initializations at the time 
	the Panel becomes initialized for display in the UI. This is different 
	from the default constructor which creates the panel, but is not 
	necessarily the last step in initializing it for display in the UI.
	
	@param wizard an instance of WizardController            
	*/
	public void init(WizardController wizard) {

		super.init(wizard);

		m_SANDataSource = (SANMirrorDataSource) m_controller.getDataSource();

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelSANResType_text);
		txtAreaVirtual.setText(MirrorWizardStr.txtAreaVirtual_Text);
		// Each radio is enabled only if the data source supports that resource type.
		rbtnVirtual.setEnabled(m_SANDataSource.isSupportVirtual());

		txtAreaServiceEnabled.setText(MirrorWizardStr.txtAreaServiceEnabled_Text);
		rbtnServiceEnabled.setEnabled(m_SANDataSource.isSupportSED());

		/*
		 * Set the source disk part of the panel
		 */
		String infoText = Util
				.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource
						.getPrimaryResourceTypeStr(), "\t");

		lblSourceDiskInfo.setText(infoText +
		 m_SANDataSource.getSourceDiskInfo());
	}

	public void refreshData(boolean bBack) {

		super.refreshData(bBack);

		// Each time the panel is shown, the radio follows the current device category. Anything
		// that is not a service enabled device selects Virtual.
		if (SANResourceUtil.isServiceEnabledDeviceStr(m_SANDataSource
				.getDeviceCategoryStr())) {
			rbtnServiceEnabled.setSelected(true);
		} else {
			rbtnVirtual.setSelected(true); // default
		}

		// Back is disabled during an expansion.
		m_controller.getWizardDialog().enableBack(!m_SANDataSource.isExpanding());
	}

	/**
	 * Return name of the specific class that extends ActionPanel 
	 **/
	public String getName() {
		return ("SelSANResTypePanel");
	}

	/**
	
	Return string specifying the previous panel       
	*/

	public String goBack() {
		return ("SANMirrorWelcomePanel");
	}

	/**
	
	This method is called when the Wizard navigates to next panel.
	The next panel is determined by the button selected (virtual or 
	devService) in this panel. If virtual
	resource selected, go to SelSANMirrorMethodPanel. If ServiceEnabled 
	selected, go to Select Disks Panel. If there is no space available,
	this method will return null to stay on the current panel
	*/
	public String goNext() {

		ButtonModel bb = grpSANResTypes.getSelection();
		String nextPanel = null;
		if (bb != null) {
		String SANTypeSelected = bb.getActionCommand();
		// The category is set before the space check so the check runs against it. It stays set
		// even if the check fails.
		m_SANDataSource.setDeviceCategory(SANTypeSelected);//set selected category

		// When no space is available, the error is parented to the wizard dialog and the user
		// stays on this panel.
		if (!m_SANDataSource.isSpaceAvailable()) { //check if there is space available
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),m_SANDataSource.getLastErrorMessage()
					,m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
			return null;

		} else {
			// A service enabled device skips the method panel and goes straight to disk selection.
			if (SANResourceUtil.isServiceEnabledDeviceStr(SANTypeSelected)) 
				nextPanel = "SelMirrorDisksPanel"; //special
			else 
				nextPanel = "SelSANMirrorMethodPanel";
		}
		}

		return nextPanel;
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
	 * Apply the read-only, wrapped text style to a text area
	 */
	private void setTextAreaProperties(JTextArea itemTxtArea, String text) {

		itemTxtArea.setFont(getInstructionFont());
		itemTxtArea.setText(text);
		itemTxtArea.setForeground(getInstructionColor());
		itemTxtArea.setEditable(false);
		itemTxtArea.setOpaque(false);
		itemTxtArea.setDisabledTextColor(getInstructionColor());
		// The area is disabled so it cannot be edited or focused. The disabled text colour above
		// keeps it from looking greyed out, and the selection colour below matches the background
		// so any highlight stays invisible.
		itemTxtArea.setEnabled(false);
		itemTxtArea.setSelectionColor(this.getBackground());
		itemTxtArea.setSelectedTextColor(getInstructionColor());
		itemTxtArea.setLineWrap(true);
		itemTxtArea.setWrapStyleWord(true);
	}
}
