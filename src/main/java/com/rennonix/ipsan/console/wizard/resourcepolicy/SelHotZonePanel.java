package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Wizard step that asks whether the policy uses a hot zone. The choice reaches the data source
 * only when the user presses Next.
 */
public class SelHotZonePanel extends ActionPanel {

	final static int DEFAULT_MARGIN_ = 24;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxSelHotZone = new JCheckBox();
	JTextArea txtAreaSelHotZone = new JTextArea();

	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	/**
	 * Constructor for the SelHotZonePanel object
	 */
	public SelHotZonePanel(int policyType) {
		m_policyType = policyType;

		int row = 0;
		setPanelDefault();

		// checkbox to enable hot zone
		chkboxSelHotZone.setText(ResourcePolicyStr.chkboxSelHotZone_text);
		// Starts unchecked, so goNext records no hot zone unless the user ticks the box.
		chkboxSelHotZone.setSelected(false);
		chkboxSelHotZone.setFont(getInfoFont());

		add(chkboxSelHotZone, new GridBagConstraints(0, // x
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
		WizardUtil.setTextAreaProperties(txtAreaSelHotZone,
				ResourcePolicyStr.txtAreaSelHotZone_text,
				getInstructionFont(), getInstructionColor());
		// Only this text area has a vertical weight, so it fills spare height. Its left inset of
		// 15 + 24 = 39 places it 15 pixels right of the checkbox margin.
		add(txtAreaSelHotZone, new GridBagConstraints(0, // x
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
	}

	/**
	 * Returns whether the panel has a header. Used together with
	 * <B>getHeading()</B> and <B>getSubHeading()</B>.
	 */
	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ResourcePolicyStr.lblHeadingSelHotZone_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);

		// The controller's data source must be a CreateResourcePolicyDataSource, or the cast
		// throws. goNext depends on this field, so init must come first.
		m_dataSource = (CreateResourcePolicyDataSource) m_controller
				.getDataSource();

		// Replaces the constructor texts with versions that include the data source's resource
		// type.
		lblSubTitle.setText(Util.formatMessage(
				ResourcePolicyStr.lblSubTitleSelHotZone_text,
				m_dataSource.getResourceTypeStr(), "\t"));

		chkboxSelHotZone.setText(Util.formatMessage(
				ResourcePolicyStr.chkboxSelHotZone_text,
				m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelHotZone.setText(Util.formatMessage(
				ResourcePolicyStr.txtAreaSelHotZone_text,
				m_dataSource.getResourceTypeStr(), "\t"));
	}

	/**
	 * (re-)populates the GUI with data from the data source.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	/**
	 * Gets the name attribute of the SelHotZonePanel object
	 * 
	 * @return The name value
	 */
	public String getName() {
		return "SelHotZonePanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getPrevPanel(this.getName(),
					"SetAllocatePanel");
		}
		// Used when the data source is not a dispatcher, including when init has not yet set it.
		return "SetAllocationPanel";
	}

	public String goNext() {
		String defaultNext = "SetAllocationPanel";
		// Stored on every Next, so revisiting the step overwrites the earlier value.
		m_dataSource.setHotZone(chkboxSelHotZone.isSelected());
		// Ticked gives allocate type 6 and SetAllocationPanel. Unticked with snapshots enabled
		// goes to SelTimemarkPanel, otherwise to CreateResourcePolicyPanel. The unticked routes
		// keep the previous allocate type.
		if (chkboxSelHotZone.isSelected()) { // hot zone selected
			m_dataSource.setAllocateType(6);
		}
		else if (m_dataSource.isSnapshotEnabled()) { // snapshot enabled
			defaultNext = "SelTimemarkPanel";
		}
		else { // otherwise go to the create policy panel
			defaultNext = "CreateResourcePolicyPanel";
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

}
