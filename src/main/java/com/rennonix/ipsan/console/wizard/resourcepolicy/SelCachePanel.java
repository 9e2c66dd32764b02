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
 * Wizard step that asks whether the resource policy uses a cache. The choice reaches the data
 * source only when the user leaves with Next.
 */
public class SelCachePanel extends ActionPanel {

	final static int DEFAULT_MARGIN_ = 24;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxSelCache = new JCheckBox();
	JTextArea txtAreaSelCache = new JTextArea();

	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType;

	/**
	 * Constructor for the SelCachePanel object
	 */
	public SelCachePanel(int policyType) {
		m_policyType = policyType;

		int row = 0;
		setPanelDefault();

		// checkbox to enable cache
		chkboxSelCache.setText(ResourcePolicyStr.chkboxSelCache_text);
		// Starts unchecked, so goNext records no cache unless the user ticks the box.
		chkboxSelCache.setSelected(false);
		chkboxSelCache.setFont(getInfoFont());

		add(chkboxSelCache, new GridBagConstraints(0, // x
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
		WizardUtil.setTextAreaProperties(txtAreaSelCache,
				ResourcePolicyStr.txtAreaSelCache_text,
				getInstructionFont(), getInstructionColor());
		// Only this text area has a vertical weight, so it takes all spare height and pushes the
		// next prompt to the bottom. The left inset of 15 + 24 = 39 places it 15 pixels right of
		// the checkbox margin.
		add(txtAreaSelCache, new GridBagConstraints(0, // x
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
		return ResourcePolicyStr.lblHeadingSelCache_text;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "";
	}

	public void init(WizardController theController) {
		super.init(theController);

		// The controller's data source must be a CreateResourcePolicyDataSource, or this cast
		// throws. goNext reads this field, so init has to run before navigation.
		m_dataSource = (CreateResourcePolicyDataSource) m_controller
				.getDataSource();

		// Replaces the constructor texts with versions that include the resource type. The type is
		// known only once the data source is set.
		lblSubTitle.setText(Util.formatMessage(
				ResourcePolicyStr.lblSubTitleSelCache_text,
				m_dataSource.getResourceTypeStr(), "\t"));

		chkboxSelCache.setText(Util.formatMessage(
				ResourcePolicyStr.chkboxSelCache_text,
				m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelCache.setText(Util.formatMessage(
				ResourcePolicyStr.txtAreaSelCache_text,
				m_dataSource.getResourceTypeStr(), "\t"));
	}

	/**
	 * (re-)populates the GUI with data from the data source.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}

	/**
	 * Gets the name attribute of the SelCachePanel object
	 * 
	 * @return The name value
	 */
	public String getName() {
		return "SelCachePanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getPrevPanel(this.getName(),
					"SetAllocatePanel");
		}
		// Reached only when the data source is not a dispatcher, including when init never ran and
		// the field is still null.
		return "SetAllocationPanel";
	}

	public String goNext() {
		String defaultNext = "SetAllocationPanel";
		// Stored on every Next, so returning and unticking overwrites an earlier choice.
		m_dataSource.setCache(chkboxSelCache.isSelected());
		// Ticked sets allocate type 4 and heads to SetAllocationPanel. Unticked leaves the
		// allocate type as it was and heads to SelHotZonePanel.
		if (chkboxSelCache.isSelected()) {
			m_dataSource.setAllocateType(4);
		} else {
			defaultNext = "SelHotZonePanel";
		}

		// A dispatching data source is asked for the next panel and is given defaultNext along
		// with this panel's name.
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
