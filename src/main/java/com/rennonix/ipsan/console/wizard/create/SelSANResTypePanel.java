/*
 * A wizard page offers three device categories as mutually exclusive radio buttons, and each
 * button's action command is the category string stored in the shared SANConfigDataSource. init
 * must run first: it fetches the data source from the controller, switches texts and hides options
 * when the resource type is 2, enables each option by its support flag and preselects the first
 * usable one. refreshData restores the radio from the stored category, and the panelAction
 * listener enables each checkbox only beside its own option. goNext saves the choice and checkbox
 * flags, then routes to the disk-type or method page, while a null return keeps this page.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Page to get SAN resource type
 * <p>
 * Virtual drive,Non-virtual drive or SED drive could be choosed
 */
public class SelSANResTypePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnVirtual = new JRadioButton();
	JTextArea txtAreaVirtual = new JTextArea();
	/** Checkbox to specify AS/400 type disk space on Emulex only */
	JCheckBox chkboxSelectDiskType = new JCheckBox();
	JRadioButton rbtnDirect = new JRadioButton();
	JTextArea txtAreaDirect = new JTextArea();
	JRadioButton rbtnServiceEnabled = new JRadioButton();
	JTextArea txtAreaServiceEnabled = new JTextArea();
	/** Checkbox to enable Reserve/Inquiry for service enabled device*/
	JCheckBox chkboxReserveInquiry = new JCheckBox();
	ButtonGroup grpSANResTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResType.gif");

	/**
	 * Stays null until init assigns it, so getHeading, getSubHeading, refreshData, goBack and
	 * goNext throw NullPointerException if they are called before init.
	 */
	SANConfigDataSource m_SANDataSource = null;

	String m_nSANResTypeSelected = XmlUtil
			.getCategoryDisplayStr(1);

	public SelSANResTypePanel() {
		setPanelDefault();

		// nRow is post-incremented on every add, so components stack one per grid row in the order
		// they are added; inserting a component shifts every row below it.
		int nRow = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSANResType_text);
		add(lblSubTitle, new GridBagConstraints(0, nRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		rbtnVirtual.setText(CommonWizardStr.rbtnVirtual_text);
		// The action command carries the category string that init and goNext read back from the
		// group selection and pass to setDeviceCategory; refreshData maps the stored string back
		// to a button through the SANResourceUtil checks.
		rbtnVirtual.setActionCommand(XmlUtil
				.getCategoryDisplayStr(1));
		add(rbtnVirtual, new GridBagConstraints(0, nRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 3));
		rbtnVirtual.setOpaque(false);
		rbtnVirtual.setForeground(getInfoColor());
		rbtnVirtual.setFont(getInfoFont());

		chkboxSelectDiskType.setText(CommonWizardStr.SelectDiskType_text);
		chkboxSelectDiskType.setSelected(false);
		// A gridwidth of 0 is GridBagConstraints.RELATIVE; with fill NONE the checkbox keeps its
		// preferred width, and the left inset of 55 indents it under the radio button.
		add(chkboxSelectDiskType, new GridBagConstraints(0, nRow++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 55, 0, 10), 0, 0));

		setTextAreaProperties(txtAreaVirtual,
				CommonWizardStr.txtAreaVirtual_Text);
		// This text area is the only component with weightx 1.0, so it is what lets the column
		// take up extra horizontal space.
		add(txtAreaVirtual, new GridBagConstraints(0, nRow++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 55, 0, 10), 0, 0));

		rbtnDirect.setText(CommonWizardStr.rbtnDirect_text);
		rbtnDirect.setActionCommand(XmlUtil
				.getCategoryDisplayStr(2));
		add(rbtnDirect, new GridBagConstraints(0, nRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 3));
		rbtnDirect.setOpaque(false);
		rbtnDirect.setForeground(getInfoColor());
		rbtnDirect.setFont(getInfoFont());

		setTextAreaProperties(txtAreaDirect,
				CommonWizardStr.txtAreaDirect_Text);
		add(txtAreaDirect, new GridBagConstraints(0, nRow++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 55, 0, 10), 0, 0));

		rbtnServiceEnabled.setText(CommonWizardStr.rbtnServiceEnabled_text);
		rbtnServiceEnabled.setActionCommand(XmlUtil
				.getCategoryDisplayStr(5));
		add(rbtnServiceEnabled, new GridBagConstraints(0, nRow++, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 3));
		rbtnServiceEnabled.setOpaque(false);
		rbtnServiceEnabled.setForeground(getInfoColor());
		rbtnServiceEnabled.setFont(getInfoFont());

		chkboxReserveInquiry
				.setText(CommonWizardStr.ReserveInquiryString_text);
		// Starts ticked; init and refreshData only change its visibility and enabled state, so the
		// user's tick survives moving back and forth.
		chkboxReserveInquiry.setSelected(true);
		add(chkboxReserveInquiry, new GridBagConstraints(0, nRow++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 55, 0, 10), 0, 0));

		setTextAreaProperties(txtAreaServiceEnabled,
				CommonWizardStr.txtAreaServiceEnabled_Text);
		add(txtAreaServiceEnabled, new GridBagConstraints(0, nRow++, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		// weighty 1.0 with SOUTHWEST anchoring makes this row absorb the spare height, which keeps
		// the label at the bottom of the page.
		add(lblClickNext, new GridBagConstraints(0, nRow++, 1, 1, 0.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The group makes the three radios exclusive; getSelection returns the selected button's
		// model, or null when none is selected.
		grpSANResTypes.add(rbtnVirtual);
		grpSANResTypes.add(rbtnDirect);
		grpSANResTypes.add(rbtnServiceEnabled);

		panelAction action = new panelAction();

		rbtnVirtual.addActionListener(action);
		rbtnDirect.addActionListener(action);
		rbtnServiceEnabled.addActionListener(action);
	}

	/**
	 * Method used to get wizard dialog's instructions display
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Method used to get wizard dialog's instructions title
	 */
	public String getHeading() {
		// A resource type of 2 selects the NAS variant of the heading, and any other value selects
		// the standard one.
		return m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.lblHeadingSelSANResType4NAS_text
				: CommonWizardStr.lblHeadingSelSANResType_text;
	}

	/**
	 * Method used to get wizard dialog's sub-title
	 */
	public String getSubHeading() {
		return m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.lblSubHeadingSelSANResType4NAS_text
				: CommonWizardStr.lblSubHeadingSelSANResType_text;
	}

	/**
	 * Method used to get wizard dialog's icon name
	 */
	public String getIconName() {
		return "SelSANResType.gif";
	}

	/**
	 * When page displayed for the first time this method will be called
	 */
	public void init(WizardController controller) {
		super.init(controller);

		m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
		lblSubTitle
				.setText(m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.lblSubTitleSelSANResType4NAS_text
						: CommonWizardStr.lblSubTitleSelSANResType_text);
		txtAreaVirtual
				.setText(m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.txtAreaVirtual4NAS_Text
						: CommonWizardStr.txtAreaVirtual_Text);
		rbtnVirtual.setEnabled(m_SANDataSource.isSupportVirtual());

		/* If only for NAS, virtual is only supported resource type */
		txtAreaDirect
				.setText(m_SANDataSource.getResourceType() == 2 ? CommonWizardStr.txtAreaDirect4NAS_Text
						: CommonWizardStr.txtAreaDirect_Text);
		// With resource type 2 the direct and service-enabled options and their descriptions are
		// hidden, which leaves only the virtual option.
		rbtnDirect
				.setVisible(m_SANDataSource.getResourceType() != 2);
		txtAreaDirect
				.setVisible(m_SANDataSource.getResourceType() != 2);
		// The enabled state is set from the support flag only while the button is visible, so
		// hidden buttons keep whatever state they had before.
		if (rbtnDirect.isVisible())
			rbtnDirect.setEnabled(m_SANDataSource.isSupportDirect());

		// Fills the service-enabled description with the data source's resource type string,
		// passing "\t" as an extra formatting argument.
		txtAreaServiceEnabled.setText(Util.formatMessage(
				CommonWizardStr.txtAreaServiceEnabled_Text,
				m_SANDataSource.getResourceTypeStr(), "\t"));
		txtAreaServiceEnabled
				.setVisible(m_SANDataSource.getResourceType() != 2);
		rbtnServiceEnabled
				.setVisible(m_SANDataSource.getResourceType() != 2);
		if (rbtnServiceEnabled.isVisible())
			rbtnServiceEnabled.setEnabled(m_SANDataSource.isSupportSED());
		chkboxReserveInquiry.setVisible(rbtnServiceEnabled.isVisible());
		chkboxReserveInquiry.setEnabled(chkboxReserveInquiry.isVisible()
				&& m_SANDataSource.isSupportSED());

		// Preselection order is virtual, then service-enabled, then direct. For example, if
		// virtual is unsupported and SED is supported, service-enabled gets selected. If nothing
		// is enabled, nothing is selected.
		if (rbtnVirtual.isEnabled())
			rbtnVirtual.setSelected(true);
		else if (rbtnServiceEnabled.isVisible()
				&& rbtnServiceEnabled.isEnabled())
			rbtnServiceEnabled.setSelected(true);
		else if (rbtnDirect.isVisible() && rbtnDirect.isEnabled())
			rbtnDirect.setSelected(true);

		// Stores the preselected category right away so the data source matches the radio that is
		// shown; with no selection the category is left unchanged.
		ButtonModel selection = grpSANResTypes.getSelection();

		if (selection != null) {
			String nSelectedSANType = selection.getActionCommand();
			m_SANDataSource.setDeviceCategory(nSelectedSANType);
		}

		// The disk-type checkbox appears only for Emulex; the listener later narrows its enabled
		// state to when the virtual option is chosen.
		chkboxSelectDiskType.setVisible(m_SANDataSource.isEmulex());
		chkboxSelectDiskType.setEnabled(chkboxSelectDiskType.isVisible());
	}

	/**
	 * Page will be refresh for some action back or next
	 * 
	 *@param reload Specify whether reload PD information or not.
	 */
	public void refreshData(boolean reload) {
		super.refreshData(reload);

		// Reloading happens before the category is read, so the restored selection reflects the
		// data source after the reload.
		if (reload)
			m_SANDataSource.reloadDevices();

		String category = m_SANDataSource.getDeviceCategoryStr();

		// A stored category that is neither direct nor service-enabled, including one that isn't
		// recognized, falls back to virtual. setSelected fires no ActionEvent, so the checkbox
		// states are recomputed by hand below instead of through panelAction.
		if (SANResourceUtil.isDirectDeviceStr(category))
			rbtnDirect.setSelected(true);
		else if (SANResourceUtil.isServiceEnabledDeviceStr(category))
			rbtnServiceEnabled.setSelected(true);
		else
			rbtnVirtual.setSelected(true);

		// Visible when the data source supports SED inquiry; enabled only if SED is supported and
		// the restored category is service-enabled.
		chkboxReserveInquiry.setVisible(m_SANDataSource.supportSEDInquiry());

		chkboxReserveInquiry
				.setEnabled(chkboxReserveInquiry.isVisible()
						&& chkboxReserveInquiry.isVisible()
						&& m_SANDataSource.isSupportSED()
						&& SANResourceUtil
								.isServiceEnabledDeviceStr(category));

		// Back is disabled while expanding, which matches goBack returning null in that case.
		m_controller.getWizardDialog().enableBack(
				!m_SANDataSource.isExpanding());
	}

	/**
	 * Method used to get the name of this page
	 * 
	 * @return Name of this page
	 */
	public String getName() {
		return "SelSANResTypePanel";
	}

	/**
	 * Method used to display previous page when back button pressed
	 * 
	 *@return Name of page to be displayed
	 */
	public String goBack() {
		// A negative bridge index means no bridge was chosen. Back then leads to the welcome page,
		// or nowhere when expanding; otherwise it returns to the bridge page.
		if (m_SANDataSource.getSelectedSANBridge() < 0) {
			return (m_SANDataSource.isExpanding() ? null
					: "SANResWelcomePanel");
		}
		return "GetSANBridgePanel";
	}

	/**
	 * Method used to display next page when next button pressed <p>
	 * The next page depends on the chosen resource type
	 * 
	 *@return Name of page to be displayed
	 */
	public String goNext() {
		ButtonModel selection = grpSANResTypes.getSelection();

		if (selection != null) {
			String nSelectedSANType = selection.getActionCommand();

			// The category is stored before the device count is read. A count of zero or less
			// shows the data source's last error message in an error dialog and keeps the user on
			// this page.
			m_SANDataSource.setDeviceCategory(nSelectedSANType);
			if (m_SANDataSource.getAvailPDsCount() <= 0) {
				JOptionPane
						.showMessageDialog(
								this,
								m_SANDataSource.getLastErrorMessage(),
								CommonWizardStr.SANResWizard_title,
								JOptionPane.ERROR_MESSAGE);

				return null;
			}

			// The disk-type flag is reset on every Next, so a true value left from an earlier pass
			// can't carry over to a non-virtual choice.
			m_SANDataSource.setSelectingDiskType(false);

			// The reserve/inquiry choice is recorded only for the service-enabled category.
			if (SANResourceUtil.isServiceEnabledDeviceStr(nSelectedSANType))
				m_SANDataSource.setReserveInquiryString(chkboxReserveInquiry
						.isSelected());

			if (SANResourceUtil.isVirtualDeviceStr(nSelectedSANType)) {
				if (chkboxSelectDiskType.isVisible())
					m_SANDataSource
							.setSelectingDiskType(chkboxSelectDiskType
									.isSelected());

				// When the box is ticked, the flow moves to the disk-type page only if
				// hasMinSpaceForAS400 passes, with the wizard dialog given as parent; otherwise
				// null keeps this page.
				if (chkboxSelectDiskType.isSelected()) {
					if (m_SANDataSource.hasMinSpaceForAS400(m_controller
							.getWizardDialog()))
						return "SelDiskTypePanel";

					return null;
				}
			}

			// Reached for direct, for service-enabled, and for virtual without the disk-type box
			// ticked.
			return "SelSANResMethodPanel";
		}

		return null;
	}

	/**
	 * Method used to get caption for button back
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Method used to get caption for button next
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Method used to get caption for button cancel
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Initialize hint information in the description of SAN resource drive.
	 * 
	 *@param txtArea Hint information in description box.
	 *@param txtContent Display content in hint enter.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String txtContent) {
		// Set the font property of the text region
		txtArea.setFont(getInstructionFont());
		txtArea.setText(txtContent);
		txtArea.setForeground(getInstructionColor());
		// Non-editable and disabled so the area reads as static text. The disabled text colour is
		// set to the instruction colour so disabling does not grey it, and the selection colours
		// blend with the background.
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(this.getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		// Wraps at word boundaries so long descriptions fit the column width that is set by the
		// constraints.
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
	
	/**
	 * Action event listener for choices of SAN resource drive.
	 */
	class panelAction implements ActionListener {
		/**
		 * Runs when a radio is clicked. The reserve/inquiry box is enabled only for
		 * service-enabled with SED support, and the disk-type box only when it is visible and
		 * virtual is chosen; visibility is left alone.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			
			chkboxReserveInquiry
					.setEnabled(m_SANDataSource.isSupportSED()
							&& source == rbtnServiceEnabled);
			chkboxSelectDiskType.setEnabled(chkboxSelectDiskType.isVisible()
					&& source == rbtnVirtual);
		}
	}
}
