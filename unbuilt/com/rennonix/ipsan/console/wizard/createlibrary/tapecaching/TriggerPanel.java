/*
 * Lets the user choose between a time-based and a policy-based tape caching trigger. The combo box
 * picks which card of a CardLayout is shown: a TimeTriggerPanel or a PolicyTriggerPanel. Both
 * sub-panels work on the same TapeCachingData as this panel. Loading reads tcd into the combo and
 * both sub-panels. Saving clears the fields of the trigger type that was not chosen, then lets the
 * chosen sub-panel write its own fields. goNext checks the chosen sub-panel first; goBack saves
 * without checking, and both return the name of the next wizard panel.
 */
package com.rennonix.ipsan.console.wizard.createlibrary.tapecaching;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Tape Caching <br>
 * This panel is used to choose the trigger type: time based or policy based.
 * 
 */
public class TriggerPanel extends TapeCachingPanel {

	public static final int MARGIN = 5;
	/**
	 * The card names are the same strings as the combo items, so a selected item can be passed
	 * straight to CardLayout.show; the two strings must differ.
	 */
	public static final String TIME_TYPE_PANEL = CreateLibraryWizardStr.Time_Based;
	public static final String POLICY_TYPE_PANEL = CreateLibraryWizardStr.Policy_Based;

	private JComboBox cboType;

	private JPanel pnlTriggerType;
	private TimeTriggerPanel pnlTimeType;
	private PolicyTriggerPanel pnlPolicyType;

	private String[] types = { TIME_TYPE_PANEL, POLICY_TYPE_PANEL };

	public TriggerPanel(GuiSANBridge guisb) {
		super(guisb);
		initPanel();
		initAction();
	}

	public TriggerPanel(XVirtualDev xvtl, JDialog parent, TapeCachingData tcd, GuiSANBridge guisb) {
		super(xvtl, parent, tcd);
		initPanel();
		initAction();

		enableComps();
		setTapeCachingFromDataSource();
	}

	@Override
	public Insets getInsets() {
		// When a dataSource is set, this returns fixed 20-pixel left and right insets instead of
		// the inherited ones.
		if (dataSource != null) {
			return new Insets(0, 20, 0, 20);
		}

		return super.getInsets();
	}

	/**
	 * Initiate the UI of this panel.
	 * 
	 */
	private void initPanel() {
		// The layout is GridBaglayout.
		this.setLayout(new GridBagLayout());
		int row = 0;

		// init txtA
		JTextArea taTrigger = new JTextArea();
		super.setTextAreaProperties(taTrigger, CreateLibraryWizardStr.txtTrigger);
		add(taTrigger, new GridBagConstraints(0, row++, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, // anchor, fill
				new Insets(MARGIN, MARGIN * 2, MARGIN, MARGIN * 2), // insets
				0, 0) // ipadX, ipadY
				);

		JPanel pnlType = new JPanel(new GridBagLayout());
		JLabel lblType = new JLabel(CreateLibraryWizardStr.TapeCachingPolicyLabelTriggerType);
		cboType = new JComboBox(types);
		pnlType.add(lblType, new GridBagConstraints(0, 0, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(0, 0, 0, 0), // insets
				0, 0) // ipadX, ipadY
				);
		pnlType.add(cboType, new GridBagConstraints(1, 0, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(0, MARGIN, 0, 0), // insets
				0, 0) // ipadX, ipadY
				);
		add(pnlType, new GridBagConstraints(0, row++, // x, y
				1, 1, // width, height
				1.0, 0.0, // weightX, weightY
				GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
				new Insets(MARGIN, MARGIN * 2, MARGIN, 0), // insets
				0, 0) // ipadX, ipadY
				);

		pnlTriggerType = new JPanel(new CardLayout());
		pnlTriggerType.setBorder(BorderFactory.createEtchedBorder());
		// Both sub-panels are built with this panel's current tcd; init hands them tcd again after
		// super.init, so all three keep writing to the same object.
		pnlTimeType = new TimeTriggerPanel(tcd);
		pnlPolicyType = new PolicyTriggerPanel(guisb, tcd);
		pnlTriggerType.add(TIME_TYPE_PANEL, pnlTimeType);
		pnlTriggerType.add(POLICY_TYPE_PANEL, pnlPolicyType);

		add(pnlTriggerType, new GridBagConstraints(0, row++, // x, y
				1, 1, // width, height
				1.0, 1.0, // weightX, weightY
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, // anchor, fill
				new Insets(MARGIN, MARGIN * 2, MARGIN, MARGIN * 2), // insets
				0, 0) // ipadX, ipadY
				);

		// init panels
		((CardLayout) pnlTriggerType.getLayout()).show(pnlTriggerType, TIME_TYPE_PANEL);
	}

	/**
	 * Init the actions of this panel.
	 */
	private void initAction() {

		// Shows the card whose name matches the chosen combo item; any other item leaves the
		// current card in place.
		this.cboType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String item = (String) ((JComboBox) e.getSource()).getSelectedItem();

				if (item.equals(TIME_TYPE_PANEL)) {
					((CardLayout) pnlTriggerType.getLayout()).show(pnlTriggerType, TIME_TYPE_PANEL);
				} else if (item.equals(POLICY_TYPE_PANEL)) {
					((CardLayout) pnlTriggerType.getLayout()).show(pnlTriggerType, POLICY_TYPE_PANEL);
				}
			}
		});
	}

	/*
	 * Enables the components according to whether tape caching is enabled.
	 */
	public void enableComps() {
		// Only the combo box is switched here; each sub-panel enables its own controls from tcd
		// and its radio buttons.
		this.cboType.setEnabled(this.tcd.isTapeCachingEnable());

		this.pnlTimeType.enableComps();
		this.pnlPolicyType.enableComps();
	}

	/**
	 * Stores the selections of this panel in the tape caching data.
	 */
	public void updateData() {
		String type = (String) cboType.getSelectedItem();
		if (type.equals(TIME_TYPE_PANEL)) {
			tcd.setCombination("or");
			tcd.setHoursOld(0);
			tcd.setEndOfBackup(false);
			tcd.setDiskCapacity(false);
			tcd.setDaysLastReferenced(0);
			pnlTimeType.updateData();
		} else if (type.equals(POLICY_TYPE_PANEL)) {
			// With "none", TimeTriggerPanel's reload does not match any weekday code, so it takes
			// its daily branch instead of the weekly one.
			tcd.setDayOfTheWeek("none");
			pnlPolicyType.updateData();
		}
	}

	public void init(WizardController wizardController) {
		super.init(wizardController);
		this.pnlTimeType.setTapeCachingData(tcd);
		this.pnlPolicyType.setTapeCachingData(tcd);
	}

	/**
	 * Sets this panel according to the TapeCachingData.
	 */
	public void setTapeCachingFromDataSource() {
		// Policy type is inferred from the data. For example, hoursOld 2 with no other criteria
		// gives true, while all criteria at 0 or false give the time type.
		boolean isPolicyType = (tcd.getHoursOld() >= 1 || tcd.getDiskCapacity() || tcd.getEndOfBackup() || tcd.getDaysLastReferenced() >= 1);
		cboType.setSelectedItem(isPolicyType ? POLICY_TYPE_PANEL : TIME_TYPE_PANEL);
		pnlTimeType.setTapeCachingFromDataSource();
		// The policy sub-panel receives the inferred flag so it can decide how to fill its own
		// controls.
		pnlPolicyType.setTapeCachingFromDataSource(isPolicyType);
		enableComps();

		((CardLayout) pnlTriggerType.getLayout()).show(pnlTriggerType, isPolicyType ? POLICY_TYPE_PANEL : TIME_TYPE_PANEL);
	}

	public String getHeading() {
		return CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectTriggers;
	}

	public String getName() {
		return TriggerPanel.class.getSimpleName();
	}

	/**
	 * Saves without validating; the previous step depends on whether the equivalent option is
	 * enabled in the data source.
	 */
	public String goBack() {
		updateData();
		if (dataSource.isEquivalentOptionEnabled()) {
			return "InputDriveInfoPanel";
		} else {
			return "EnableTapeCachingPanel";
		}
	}

	public String goNext() {

		// If the check fails, an error dialog appears and this panel's own name is returned, which
		// matches getName, instead of moving forward.
		if (!canContinue()) {
			JOptionPane.showMessageDialog(this, CreateLibraryWizardStr.TapeCachingPolicySelectTriggerErrorMsg, CreateLibraryWizardStr.TapeCachingPolicyHeadingSelectTriggers, JOptionPane.ERROR_MESSAGE);
			return "TriggerPanel";
		}

		updateData();
		return ReclamationPanel.class.getSimpleName();
	}

	/**
	 * Only the sub-panel for the chosen type is checked. The time sub-panel passes whenever one of
	 * its grouped radio buttons is selected, and one starts selected.
	 */
	public boolean canContinue() {
		String type = (String) cboType.getSelectedItem();
		if (type.equals(POLICY_TYPE_PANEL)) {
			if (!pnlPolicyType.canContinue())
				return false;
		}
		if (type.equals(TIME_TYPE_PANEL)) {
			if (!pnlTimeType.canContinue())
				return false;
		}
		return true;
	}
}
