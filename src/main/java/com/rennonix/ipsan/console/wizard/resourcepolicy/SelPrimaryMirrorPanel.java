package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard step for the primary mirror. It also asks whether the mirror runs asynchronously and, for
 * service-enabled devices, which device category it uses. As its own listener it enables the
 * dependent controls when the mirror box changes.
 */
public class SelPrimaryMirrorPanel extends ActionPanel implements ActionListener {

	final static int DEFAULT_MARGIN_ = 24;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxSelMirror = new JCheckBox();
	JTextArea txtAreaSelMirror = new JTextArea();
	JCheckBox chkboxAsyncMode = new JCheckBox();
	JTextArea txtAreaAsyncMode = new JTextArea();

	// mirror device category options
	JRadioButton rbtnVirtual = new JRadioButton();
	JTextArea txtAreaVirtual = new JTextArea();
	JRadioButton rbtnServiceEnabled = new JRadioButton();
	JTextArea txtAreaServiceEnabled = new JTextArea();
	ButtonGroup grpSANResTypes = new ButtonGroup();

	JPanel panelTypes = null;

	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	/**
	 * Constructor for the SelPrimaryMirrorPanel object
	 */
	public SelPrimaryMirrorPanel(int policyType) {

		m_policyType = policyType;

		int row = 0;
		setPanelDefault();

		// checkbox to enable primary mirror
		chkboxSelMirror.setText(ResourcePolicyStr.chkboxSelPrimaryMirror_text);
		// Starts unchecked, which is why the async box and both radio buttons start disabled.
		chkboxSelMirror.setSelected(false);
		chkboxSelMirror.setFont(getInfoFont());

		add(chkboxSelMirror, new GridBagConstraints(0, // x
				row++, // y
				GridBagConstraints.REMAINDER, // w
				1, // h
				1.0, // wx
				0.0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, // padx
				0)); // pady

		// text area: Select/Unselect the checkbox above
		WizardUtil.setTextAreaProperties(txtAreaSelMirror,
				ResourcePolicyStr.txtAreaSelPrimaryMirror_text,
				getInstructionFont(), getInstructionColor());
		// This text area, the type panel and the async text area share the vertical weight, so
		// spare height is split among them.
		add(txtAreaSelMirror, new GridBagConstraints(0, // x
				row++, // y
				GridBagConstraints.REMAINDER, // w
				1, // h
				1.0, // wx
				1.0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(2, 15 + 24, 0, DEFAULT_MARGIN_), 0, // padx
				0)); // pady

		// ---- second panel for the type options

		panelTypes = new JPanel() {
			// These fixed insets replace what the etched border would report, giving 6 pixels
			// above, 2 below and none at the sides.
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};
		panelTypes.setLayout(new GridBagLayout());
		panelTypes.setOpaque(true);
		panelTypes.setBorder(etchedBorderLowered);

		add(panelTypes, new GridBagConstraints(0, // x
				row++, // y
				GridBagConstraints.REMAINDER, // w
				1, // h
				1.0, // wx
				1.0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(3, 30, 0, 30), 0, // padx
				0)); // pady

		int row2 = 0; // local counter
		JLabel lblTypeOptions = new JLabel();
		// Built from the constructor's policy type with " Mirror" appended, so it does not depend
		// on the data source set later in init.
		lblTypeOptions.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelCategory_text,
						XmlUtil.resourceTypeToString(m_policyType) + " Mirror", "\t"));
		lblTypeOptions.setForeground(getInstructionColor());
		lblTypeOptions.setFont(getInstructionFont());
		lblTypeOptions.setOpaque(false);

		// add to the panel
		panelTypes.add(lblTypeOptions, new GridBagConstraints(0, // x
	            row2++, // y
	            GridBagConstraints.REMAINDER, // w
	            1, // h
	            1.0, // wx
	            0.0, // wy
	            GridBagConstraints.WEST, // anchor
	            GridBagConstraints.HORIZONTAL, // fill
	            new Insets(0, 30, 5, 10), 0, // padx
	            0)); // pady

		// ===== Virtual Radio button
		rbtnVirtual.setText(CreateResourceStr.rbtnVirtual_text);
		// The action commands come from categories 1 and 5, the same numbers goNext passes to
		// setMirrorDeviceCategory.
		rbtnVirtual.setActionCommand(XmlUtil.getCategoryDisplayStr(1));
		panelTypes.add(rbtnVirtual, new GridBagConstraints(0, // x
                row2++, // y
                GridBagConstraints.REMAINDER, // w
                1, // h
                0.0, // wx
                0.0, // wy
                GridBagConstraints.WEST, // anchor
                GridBagConstraints.HORIZONTAL, // fill
                new Insets(0, 24, 0, 0), 0, // padx
                0)); // pady
        rbtnVirtual.setOpaque(false);
        rbtnVirtual.setForeground(getInfoColor());
        rbtnVirtual.setFont(getInfoFont());
        rbtnVirtual.setSelected(false);
        // Both radio buttons start disabled, and only actionPerformed enables them, when the
        // mirror box is ticked.
        rbtnVirtual.setEnabled(false); // default
		rbtnVirtual.setToolTipText(ResourcePolicyStr.tooltipVirtualMirror_Text);

        // ===== Service enabled Radio button
		rbtnServiceEnabled.setText(CreateResourceStr.rbtnServiceEnabled_text);
		rbtnServiceEnabled.setActionCommand(XmlUtil.getCategoryDisplayStr(5));
		panelTypes.add(rbtnServiceEnabled, new GridBagConstraints(0, // x
		        row2++, // y
		        GridBagConstraints.REMAINDER, // w
		        1, // h
		        0.0, // wx
		        0.0, // wy
		        GridBagConstraints.WEST, // anchor
		        GridBagConstraints.HORIZONTAL, // fill
		        new Insets(0, 24, 0, 0), 0, // padx
		        0)); // pady
		rbtnServiceEnabled.setOpaque(true);
		rbtnServiceEnabled.setForeground(getInfoColor());
		rbtnServiceEnabled.setFont(getInfoFont());
		rbtnServiceEnabled.setEnabled(false); // default
		// Preselected, so with a mirror on a service-enabled device the category is 5 unless the
		// user picks Virtual.
		rbtnServiceEnabled.setSelected(true); // default
		rbtnServiceEnabled.setToolTipText(ResourcePolicyStr.tooltipServiceEnabledMirror_Text);

		// add to button group
		grpSANResTypes.add(rbtnVirtual);
		grpSANResTypes.add(rbtnServiceEnabled);

		// checkbox to enable asynchronous mirror mode
		chkboxAsyncMode.setText(Util.formatMessage(ResourcePolicyStr.chkboxAsyncMode_text,
				XmlUtil.resourceTypeToString(m_policyType), "\t"));
		chkboxAsyncMode.setSelected(false);
		chkboxAsyncMode.setFont(getInfoFont());

		add(chkboxAsyncMode, new GridBagConstraints(0, // x
				row++, // y
				GridBagConstraints.REMAINDER, // w
				1, // h
				1.0, // wx
				0.0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(20, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, // padx
				0)); // pady
		// disabled by default
		chkboxAsyncMode.setEnabled(chkboxSelMirror.isSelected());

		// text area: Select/Unselect the checkbox above
		WizardUtil.setTextAreaProperties(txtAreaAsyncMode,
				ResourcePolicyStr.txtAreaAsyncMode_text,
				getInstructionFont(), getInstructionColor());
		add(txtAreaAsyncMode, new GridBagConstraints(0, // x
				row++, // y
				GridBagConstraints.REMAINDER, // w
				1, // h
				1.0, // wx
				1.0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(2, 15 + 24, 0, DEFAULT_MARGIN_), 0, // padx
				0)); // pady

		// ---- "click next to continue" label text
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, // x
				row++, // y
				1, // w
				1, // h
				0, // wx
				0, // wy
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(8, 30, 3, 10), // insets
				0, // padx
				8)); // pady
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Registered last. Only user clicks fire ActionEvents, not setSelected, so the enabled
		// states set above hold until the first click.
		chkboxSelMirror.addActionListener(this);
	}

	/**
	 * Returns whether the panel has a header. Used together with
	 * <B>getHeading()</B> and <B>getSubHeading()</B>.
	 */
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// Formatted from the constructor's policy type, so the heading is available before init
		// runs.
		return Util.formatMessage(
				ResourcePolicyStr.lblHeadingSelPrimaryMirror_text,
				XmlUtil.resourceTypeToString(m_policyType), "\t");
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);

		m_dataSource = (CreateResourcePolicyDataSource) m_controller
				.getDataSource();

		String typeStr = m_dataSource.getResourceTypeStr();
		lblSubTitle.setText(Util.formatMessage(
				ResourcePolicyStr.lblSubTitleSelPrimaryMirror_text,
				typeStr, "\t"));
		// Replaces the constructor texts with versions that include the data source's resource
		// type.
		chkboxSelMirror.setText(Util.formatMessage(
				ResourcePolicyStr.chkboxSelPrimaryMirror_text,
				typeStr, "\t"));
		// The type string is passed twice, joined by "\t", which is the same string given as the
		// third argument.
		txtAreaSelMirror.setText(Util.formatMessage(
				ResourcePolicyStr.txtAreaSelPrimaryMirror_text,
				typeStr + "\t" + typeStr, "\t"));
	}

	/**
	 * (re-)populates the GUI with data from the data source.
	 */
	public void refreshData(boolean bBackward) {
		// The base refresh runs first. m_dataSource must already be set by init, since the
		// category check below reads it. The type panel is re-shown or hidden on every refresh, so
		// its visibility follows the current device category.
		super.refreshData(bBackward);

		// category options only apply to service enabled devices
		if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
			// display
			panelTypes.setVisible(true);
		} else {
			// hide
			panelTypes.setVisible(false);
		}
	}

	/**
	 * Gets the name attribute of the SelPrimaryMirrorPanel object
	 * 
	 * @return The name value
	 */
	public String getName() {
		return "SelPrimaryMirrorPanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getPrevPanel(this.getName(),
					"SetAllocatePanel");
		}
		// Used when the data source is not a dispatcher, including when it is still null.
		return "SetAllocatePanel";
	}

	public String goNext() {

		String defaultNext = "SetAllocationPanel";

		// retrieve policy settings from this panel
		m_dataSource.setPrimaryMirror(chkboxSelMirror.isSelected());
		// Stored even when the mirror box is unticked. A disabled async box keeps any earlier
		// tick, so true can be recorded without a mirror.
		m_dataSource.setAsynMirror(chkboxAsyncMode.isSelected());

		// set the mirror device category
		if (chkboxSelMirror.isSelected()
				&& XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())
				&& rbtnServiceEnabled.isSelected()) {
			// Category 5 needs all three conditions. The device check is repeated because Service
			// enabled stays selected even while the type panel is hidden. Every other case stores
			// 1.
			m_dataSource.setMirrorDeviceCategory(5);
		} else {
			m_dataSource.setMirrorDeviceCategory(1);
		}

		// Ticked gives allocate type 1 and SetAllocationPanel. Unticked goes to SelSnapshotPanel
		// and leaves the allocate type unchanged.
		if (chkboxSelMirror.isSelected()) { // primary mirror selected
			m_dataSource.setAllocateType(1);
		} else { // continue to next after primary mirror
			defaultNext = "SelSnapshotPanel";
		}

		// A dispatching data source picks the next panel and is given defaultNext and this panel's
		// name.
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getNextPanel(this.getName(),
					defaultNext);
		}
		return defaultNext;
	}

	/**
	 * Return the text to be used on the Back button on this panel.
	 * 
	 * @return The text4Back value
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * Return the text to be used on the Next button on this panel.
	 * 
	 * @return The text4Next value
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * Return the text to be used on the final button on this panel.
	 * 
	 * @return The text4Final value
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Reacts only to the mirror box. The async box and both radio buttons follow its state but
	 * keep their selections while disabled.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();

		if (object == chkboxSelMirror) {
			// enable/disable
			chkboxAsyncMode.setEnabled(chkboxSelMirror.isSelected());
			rbtnServiceEnabled.setEnabled(chkboxSelMirror.isSelected());
			rbtnVirtual.setEnabled(chkboxSelMirror.isSelected());
		}

	}

}
