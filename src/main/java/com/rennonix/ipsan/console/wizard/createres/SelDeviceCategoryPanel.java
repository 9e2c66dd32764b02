/*
 * A wizard step for choosing how a new SAN resource is backed: virtual, direct or service-enabled.
 * The constructor lays out three grouped radio buttons, each with a description text area, plus a
 * reserve-inquiry checkbox under the service-enabled option. init reads the shared
 * CreateResourceDataSource from the controller, fills in the texts and hides the options that
 * source does not support. refreshData then enables the buttons, picks a selection and writes the
 * chosen category back. goNext stores the category and returns the next panel's name. init must
 * run before the heading getters, refreshData or goNext, since they dereference m_dataSource,
 * which starts out null.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelDeviceCategoryPanel extends ActionPanel {

	/**
	 * Left inset for the radio buttons; the description areas and the checkbox use 40, so they sit
	 * 15 pixels further in than their button.
	 */
	static final int DEFAULT_MARGIN_ = 25;

	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	JRadioButton rbtnVirtual = new JRadioButton();
	JTextArea txtAreaVirtual = new JTextArea();
	JRadioButton rbtnDirect = new JRadioButton();
	JTextArea txtAreaDirect = new JTextArea();
	JRadioButton rbtnServiceEnabled = new JRadioButton();
	JTextArea txtAreaServiceEnabled = new JTextArea();
	/**
	 * Starts out selected, but init hides it and the shared listener enables it, so its selected
	 * state can reach goNext even when the user never saw it.
	 */
	JCheckBox chkboxReserveInquiry = new JCheckBox();

	/**
	 * Makes the three buttons mutually exclusive; its selected model is the only source of the
	 * category that refreshData and goNext read.
	 */
	ButtonGroup grpSANResTypes = new ButtonGroup();
	JLabel lblClickNext = new JLabel();

	/**
	 * Assigned in init; getHeading, getSubHeading, refreshData, goNext and the listener all
	 * dereference it.
	 */
	CreateResourceDataSource m_dataSource = null;

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResType.gif");


	public SelDeviceCategoryPanel() {
		setPanelDefault();

		int row = 0;

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "",
			getInfoFont(), getInfoColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component fills the rest of
		// its row and the next one starts a new row.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8,30,2,30),
			0, 0));

		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelCategory_text);
		add(lblSubTitle, new GridBagConstraints(0, row++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8,30,0,0),
			0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// The overridden getInsets returns fixed padding of 6 pixels above and 2 below, in place
		// of the insets the etched border would report.
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() { return new Insets(6, 0, 2, 0); }
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		// Weights of 1.0 with fill BOTH let the options panel take all the extra space in the
		// wizard page.
		add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(3, 30,0,30), 0, 0));

		int row2 = 0;

		rbtnVirtual.setText(CreateResourceStr.rbtnVirtual_text);
		// The action command is the category display string; refreshData and goNext pass it
		// unchanged to setDeviceCategory and test it with the SANResourceUtil string checks.
		rbtnVirtual.setActionCommand(XmlUtil.getCategoryDisplayStr(1));
		panelOptions.add(rbtnVirtual, new GridBagConstraints(0, row2++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0,DEFAULT_MARGIN_,0,0),
			0, 0));
		rbtnVirtual.setOpaque(false);
		rbtnVirtual.setForeground(getInfoColor());
		rbtnVirtual.setFont(getInfoFont());

		setTextAreaProperties(txtAreaVirtual,
			CreateResourceStr.txtAreaVirtual_Text);
		panelOptions.add(txtAreaVirtual, new GridBagConstraints(0, row2++,
			0, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0,
			10), 0, 0));

		rbtnDirect.setText(CreateResourceStr.rbtnDirect_text);
		rbtnDirect.setActionCommand(XmlUtil.getCategoryDisplayStr(2));
		panelOptions.add(rbtnDirect, new GridBagConstraints(0, row2++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0,DEFAULT_MARGIN_,0,0),
			0, 0));
		rbtnDirect.setOpaque(false);
		rbtnDirect.setForeground(getInfoColor());
		rbtnDirect.setFont(getInfoFont());

		setTextAreaProperties(txtAreaDirect,
			CreateResourceStr.txtAreaDirect_Text);
		panelOptions.add(txtAreaDirect, new GridBagConstraints(0, row2++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0,
			10), 0, 0));

		rbtnServiceEnabled.setText(CreateResourceStr.rbtnServiceEnabled_text);
		rbtnServiceEnabled.setActionCommand(XmlUtil.getCategoryDisplayStr(5));
		panelOptions.add(rbtnServiceEnabled, new GridBagConstraints(0, row2++,
			0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_,0,0),
			0, 0));
		rbtnServiceEnabled.setOpaque(false);
		rbtnServiceEnabled.setForeground(getInfoColor());
		rbtnServiceEnabled.setFont(getInfoFont());
        chkboxReserveInquiry.setText(CreateResourceStr.ReserveInquiryString_text);
        chkboxReserveInquiry.setSelected(true);
        // Placed between the service-enabled button and its description; fill NONE keeps it at its
        // preferred width.
        panelOptions.add(chkboxReserveInquiry, new GridBagConstraints(0, row2++,
            0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 40,0,10),
            0, 0));
		setTextAreaProperties(txtAreaServiceEnabled,
			CreateResourceStr.txtAreaServiceEnabled_Text);
		// Only the last description area has weighty 1.0 and fill BOTH, so it takes the panel's
		// leftover vertical space and keeps the rows above packed at the top.
		panelOptions.add(txtAreaServiceEnabled, new GridBagConstraints(0, row2++,
			0, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 40, 0,
			10), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++,
			0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(8,30,3,0),
			0, 6));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Only the radio buttons join the group; the checkbox stays independent.
		grpSANResTypes.add(rbtnVirtual);
		grpSANResTypes.add(rbtnDirect);
		grpSANResTypes.add(rbtnServiceEnabled);

		// One listener serves all three buttons, so every button action re-evaluates whether the
		// checkbox is enabled.
		panelAction lpanelAction = new panelAction();
		rbtnVirtual.addActionListener(lpanelAction);
		rbtnDirect.addActionListener(lpanelAction);
		rbtnServiceEnabled.addActionListener(lpanelAction);

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// The heading template is filled with the display string for the data source's resource
		// type.
		return Util.formatMessage(CreateResourceStr.lblHeadingSelCategory_text,
			SANResourceUtil.getResourceTypeString(
				m_dataSource.getResourceType()), "\t");
	}

	public String getSubHeading() {
		return Util.formatMessage(CreateResourceStr.lblSubHeadingSelCategory_text,
			SANResourceUtil.getResourceTypeString(
				m_dataSource.getResourceType()), "\t");
	}

	public String getIconName() {
		return "SelSANResType.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);

		// The controller's data source must be a CreateResourceDataSource, or this cast throws
		// ClassCastException.
		m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();

		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// Hides the area when the description trims to nothing, e.g. "  " gives length 0, so no
		// blank row is shown.
		txtAreaResourceInfo.setVisible(
			txtAreaResourceInfo.getText().trim().length() > 0);
		lblSubTitle.setText(Util.formatMessage(
			CreateResourceStr.lblSubTitleSelCategory_text,
			m_dataSource.getResourceTypeStr(), "\t"));
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());

		// Mirror resources get their own virtual-option wording.
		String strTag = m_dataSource.isMirror()?
			CreateResourceStr.txtAreaVirtualMirror_Text:
			CreateResourceStr.txtAreaVirtual_Text;
		txtAreaVirtual.setText(Util.formatMessage(strTag,
			m_dataSource.getResourceTypeStr(), "\t"));

		// Visibility comes from the data source once per init; refreshData only changes enabled
		// state and selection.
		rbtnDirect.setVisible(m_dataSource.isDirectDeviceSupported());
		txtAreaDirect.setVisible(m_dataSource.isDirectDeviceSupported());

		if (rbtnDirect.isVisible()) {
			txtAreaDirect.setText(Util.formatMessage(
						CreateResourceStr.txtAreaDirect_Text,
				m_dataSource.getResourceTypeStr(), "\t"));
		}
		txtAreaServiceEnabled.setVisible(m_dataSource.isSEDSupported());
		rbtnServiceEnabled.setVisible(m_dataSource.isSEDSupported());
       // Hidden by default; it is shown again only when the service-enabled option is visible,
       // inquiry is supported and the resource is not a mirror.
       chkboxReserveInquiry.setVisible(false);
		if (rbtnServiceEnabled.isVisible()) {
			strTag = m_dataSource.isMirror()?
				CreateResourceStr.txtAreaServiceEnabledMirror_Text:
				CreateResourceStr.txtAreaServiceEnabled_Text;

			txtAreaServiceEnabled.setText(Util.formatMessage(strTag,
				m_dataSource.getResourceTypeStr(), "\t"));
			// Disabled until the listener sees the service-enabled button chosen.
			chkboxReserveInquiry.setEnabled(false);
			chkboxReserveInquiry.setVisible(m_dataSource.isSEDSupported() && m_dataSource.supportSEDInquiry() && !m_dataSource.isMirror());
		}
	}

	void setRadioButtonFocus() {

		// Acts only when one of the visible, enabled buttons already has focus, so it never pulls
		// focus from other controls; it then moves focus to the selected button, checking
		// service-enabled, virtual, direct in that order.
		if(rbtnServiceEnabled.isVisible() && rbtnServiceEnabled.isEnabled() && rbtnServiceEnabled.hasFocus() ||
		   rbtnVirtual.isVisible() && rbtnVirtual.isEnabled() && rbtnVirtual.hasFocus() ||
		   rbtnDirect.isVisible() && rbtnDirect.isEnabled() && rbtnDirect.hasFocus()) {

			if(rbtnServiceEnabled.isSelected() && !rbtnServiceEnabled.hasFocus()) {
				rbtnServiceEnabled.requestFocus();
			}
			else if(rbtnVirtual.isSelected() && !rbtnVirtual.hasFocus()) {
				rbtnVirtual.requestFocus();
			}
			else if(rbtnDirect.isSelected() && !rbtnDirect.hasFocus()) {
				rbtnDirect.requestFocus();
			}
		}
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		// Refresh only when move forward
		if (! bBackward) {
			// Enabled states are refreshed only on forward moves, so returning from a later panel
			// keeps what the user last saw.
			rbtnVirtual.setEnabled(m_dataSource.isSupportVirtual());
			if (rbtnServiceEnabled.isVisible()) {
				rbtnServiceEnabled.setEnabled(m_dataSource.isSupportSED());
			}
			if (rbtnDirect.isVisible()) {
				rbtnDirect.setEnabled(m_dataSource.isSupportDirect());
			}

			// Make Initial Selection
			if (rbtnVirtual.isEnabled() &&
				XmlUtil.isVirtualDevice(m_dataSource.getDefaultCategory())) {
				rbtnVirtual.setSelected(true);
			}
			else if (rbtnServiceEnabled.isVisible() &&
					rbtnServiceEnabled.isEnabled() &&
				XmlUtil.isServiceEnabledDevice(
				m_dataSource.getDefaultCategory())) {
				rbtnServiceEnabled.setSelected(true);
			}
			else if (rbtnDirect.isVisible() &&
					rbtnDirect.isEnabled() &&
				XmlUtil.isDirectDevice(m_dataSource.getDefaultCategory())) {
				rbtnDirect.setSelected(true);
			}
			else if (rbtnVirtual.isEnabled())
				rbtnVirtual.setSelected(true);
			else if (rbtnServiceEnabled.isVisible() &&
					rbtnServiceEnabled.isEnabled()) {
				rbtnServiceEnabled.setSelected(true);
			}
			else if (rbtnDirect.isVisible() && rbtnDirect.isEnabled())
				rbtnDirect.setSelected(true);

			// The selection is null only if no button has ever been selected; the data source then
			// keeps its earlier category.
			ButtonModel bm = grpSANResTypes.getSelection();
			if (bm != null) {
				String strCommand = bm.getActionCommand();
				// The action command of the radio button is
				// same as the returned value of
				// XmlUtil.getCategoryDisplayStr(int)
				m_dataSource.setDeviceCategory(strCommand);
			}
		}

		// Reselect the original selection
		String strCategory = m_dataSource.getDeviceCategoryStr();
		// Runs in both directions and restores the button from the stored category, which wins
		// over the pick above; any string that is neither direct nor service-enabled selects
		// virtual.
		if (SANResourceUtil.isDirectDeviceStr(strCategory)) {
			 rbtnDirect.setSelected(true);
		}
		else if (SANResourceUtil.isServiceEnabledDeviceStr(strCategory)) {
			 rbtnServiceEnabled.setSelected(true);
		}
		else {
			 rbtnVirtual.setSelected(true);
		}

		setRadioButtonFocus();
	}

	public String getName() {
		return "SelDeviceCategoryPanel";
	}

	/**
	 * Panel names returned here and by goNext are how the controller finds the next page.
	 */
	public String goBack() {
		return "CreateResourceWelcomePanel";
	}


	public String goNext() {
		// A null return keeps the wizard on this panel.
		ButtonModel bm = grpSANResTypes.getSelection();
		if (bm != null) {

			String strCommand = bm.getActionCommand();
			// The category is stored before the device-count check, so the count and error message
			// are read after this choice is recorded.
			m_dataSource.setDeviceCategory(strCommand);

			// A count of zero or below shows the data source's error in a modal dialog and stays
			// on this panel.
			if(!(m_dataSource.getAvailPDsCount() > 0)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					m_dataSource.getErrorMessage(),
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
				return null;
			}

			// The action command of the radio button is
			// same as the returned value of
			// XmlUtil.getCategoryDisplayStr(int)

			if (SANResourceUtil.isServiceEnabledDeviceStr(strCommand)) {
			if(SANResourceUtil.isServiceEnabledDeviceStr(strCommand)){
			    // Records the checkbox state for service-enabled devices.
			    m_dataSource.setReserveInquiryString(chkboxReserveInquiry.isSelected());
            }
				// With batch support, more than one creation method leads to the method-choice
				// panel and a single method lets the data source pick the panel; without it the
				// flow goes straight to physical segment selection.
				if (m_dataSource.isBatchSEDSupported()) {
					if (m_dataSource.getTotalCreationMethods() > 1)
						return "SelCreateMethodPanel";
					else
						return m_dataSource.redirectPanelForCreateMethod(
							m_controller, false);
				}
				else {
					return "SelPhysicalSegmentPanel";
				}
			}
			else if (SANResourceUtil.isDirectDeviceStr(strCommand)) {
				// Direct devices follow the same routing as service-enabled ones, gated by
				// batch-direct support.
				if (m_dataSource.isBatchDirectSupported()) {
					if (m_dataSource.getTotalCreationMethods() > 1)
						return "SelCreateMethodPanel";
					else
						return m_dataSource.redirectPanelForCreateMethod(
							m_controller, false);
				}
				else {
					return "SelPhysicalSegmentPanel";
				}
			}
			else {
				// Virtual
				if (m_dataSource.getTotalCreationMethods() > 1)
					return "SelCreateMethodPanel";
				else
					return m_dataSource.redirectPanelForCreateMethod(
						m_controller, false);
			}
		}
		else
			return null;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button is labelled Cancel on this step.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Description areas use the instruction font and colour, unlike the buttons, which use the
	 * info font and colour.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText,
			getInstructionFont(), getInstructionColor());
	}

	// Enables the reserve-inquiry option only while the service-enabled button is chosen
	class panelAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        // Choosing virtual or direct disables the checkbox without clearing its selected state; it
        // is enabled only for the service-enabled button and only when the data source supports
        // inquiry.
        chkboxReserveInquiry.setEnabled(m_dataSource.supportSEDInquiry() && object == rbtnServiceEnabled);
    }
}
}
