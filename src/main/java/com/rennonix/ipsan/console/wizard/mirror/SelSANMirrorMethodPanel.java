package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 
 The panel for choosing how the SAN mirror disk is selected: express or custom.
 */

public class SelSANMirrorMethodPanel extends ActionPanel {

	/* display fixed text */
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();
	JLabel lblSelectionCriteria = new JLabel();
	JComboBox comboSelectionCriteria = new JComboBox();

	JLabel lblSourceDiskInfo = new JLabel();

	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();

	ButtonGroup grpSANMirrorMethods = new ButtonGroup();

	static final String SANMirror_Express = "Express";
	static final String SANMirror_Custom = "Custom";

	static final int DEFAULT_ALLOC_SIZE = 100;
	/**
	 * Rule numbers start at 1 and match the order of m_selectionCriteriaList, so the combo index
	 * is always the rule number minus 1.
	 */
	static final int DIFF_DRIVE = 1;
	static final int DIFF_CHANNEL = 2;
	static final int ANY_DRIVE = 3;

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANMirrorMethod.gif");

	SANMirrorDataSource m_SANDataSource = null;

	/**
	 * The order must match DIFF_DRIVE, DIFF_CHANNEL, ANY_DRIVE; the combo listener and refreshData
	 * turn an index into a rule by adding 1.
	 */
	String[] m_selectionCriteriaList = new String[] {
			MirrorWizardStr.SelectDifferentDrive_text,
			MirrorWizardStr.SelectDifferentChannel_text,
			MirrorWizardStr.SelectAnyAvailableDrive_text };

	/**
	 * These two rule objects are reused on every call to setSelectionRule: setParam re-points them
	 * at the current source, and the same instance goes into each new rule set.
	 */
	DiskSelectionRule m_DiffChannel = new DiskSelectionRule(
			4114, null, true);
	DiskSelectionRule m_DiffDrive = new DiskSelectionRule(
			4116, null, true);

	/**
	 * A value of -1 means no default has been chosen yet. It holds a zero-based combo index and is
	 * set only once, on the first refreshData, so later visits keep the user's combo choice.
	 */
	int m_defaultRule = -1;

	public SelSANMirrorMethodPanel() {

		super();
		setPanelDefault();

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelSANMirrorMethod_text);
		this.add(lblSubTitle, new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo
				.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 7, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 40, 0, 0), 0, 0));

		rbtnCustom.setText(MirrorWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(SANMirror_Custom);
		this.add(rbtnCustom, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());

		setTextAreaProperties(txtAreaCustom,
				MirrorWizardStr.txtAreaCustom_Text);
		this.add(txtAreaCustom, new GridBagConstraints(0, 3, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));

		rbtnExpress.setText(MirrorWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(SANMirror_Express);

		this.add(rbtnExpress, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());

		setTextAreaProperties(txtAreaExpress,
				MirrorWizardStr.txtAreaExpress_Text);
		this.add(txtAreaExpress, new GridBagConstraints(0, 5, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 55, 0, 10), 0, 0));

		/*set the selection criteria*/
		lblSelectionCriteria
				.setText(CommonWizardStr.lblSelectionCriteria_text);
		this.add(lblSelectionCriteria, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 55, 0, 0), 0, 8));
		lblSelectionCriteria.setForeground(getInstructionColor());
		lblSelectionCriteria.setFont(getInstructionFont());

		for (int i = 0; i < m_selectionCriteriaList.length; i++) {
			comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
		}
		this.add(comboSelectionCriteria, new GridBagConstraints(1, 6, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0));
		// The listeners are only added below, so this selection does not call setSelectionRule
		// while m_SANDataSource is still null.
		comboSelectionCriteria.setSelectedIndex(0);

		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, 7, 8, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The group keeps Express and Custom exclusive; until one is selected, getSelection
		// returns null and goNext stays on this panel.
		grpSANMirrorMethods.add(rbtnExpress);
		grpSANMirrorMethods.add(rbtnCustom);

		/*
		 * Add action listeners
		 */
		panelAction actions = new panelAction();
		rbtnExpress.addActionListener(actions);
		rbtnCustom.addActionListener(actions);
		comboSelectionCriteria.addActionListener(actions);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		// This reads m_SANDataSource, so it is valid only after init has run.
		return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblHeadingSelSANMirrorMethod4Exp_text
				: MirrorWizardStr.lblHeadingSelSANMirrorMethod_text;
	}

	public String getSubHeading() {
		return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblSubHeadingSelSANMirrorMethod4Exp_text
				: MirrorWizardStr.lblSubHeadingSelSANMirrorMethod_text;
	}

	public String getIconName() {
		return "SelSANMirrorMethod.gif";
	}


	/**
	 * This method is called to do object-based initializations at the time 
	 * the Panel becomes initialized for display in the UI. This is different 
	 * from the default constructor which creates the panel, but is not 
	 * necessarily the last step in initializing it for display in the UI.
	 * @param wizard an instance of WizardController   
	 **/
	public void init(WizardController wizard) {

		super.init(wizard);
		// The controller's data source must be a SANMirrorDataSource, or this cast fails.
		m_SANDataSource = (SANMirrorDataSource) m_controller.getDataSource();

		if (m_SANDataSource.isExpanding()) {
			lblSubTitle
					.setText(MirrorWizardStr.lblSubTitleSelSANMirrorMethod4Exp_text);
		}
		/*
		 * Set the source disk part of the panel
		 */
		String infoText = Util
				.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource
						.getPrimaryResourceTypeStr(), "\t");

		lblSourceDiskInfo.setText(infoText + m_SANDataSource.getSourceDiskInfo());

		if (!m_SANDataSource.isExpanding()) {
			txtAreaExpress
					.setText(Util
							.formatMessage(
									MirrorWizardStr.txtAreaExpress_Text,
									m_SANDataSource.getPrimaryResourceTypeStr(),
									"\t"));
		} else {
			txtAreaExpress
					.setText(Util
							.formatMessage(
									MirrorWizardStr.txtAreaExpress4Exp_Text,
									m_SANDataSource.getPrimaryResourceTypeStr(),
									"\t"));
		}

		// Gives the data source a rule set before refreshData probes for a default.
		setSelectionRule(DIFF_DRIVE);


		// For a SED expansion only Express is allowed: Custom and the criteria combo are disabled,
		// and the express text set above is replaced.
		if (m_SANDataSource.isSEDExpansion()) {
			rbtnCustom.setEnabled(false);
			rbtnExpress.setSelected(true);
			setTextAreaProperties(txtAreaExpress,
					MirrorWizardStr.txtAreaExpressExp4SED_Text);
			comboSelectionCriteria.setEnabled(false);
		}
	}

	public void refreshData(boolean bBack) {

		super.refreshData(bBack);

		// This runs on the first visit only. It tries the rules from strictest to loosest
		// (different channel, then different drive, then any drive), and the first with enough
		// space becomes the default. Each probe replaces the data source's rule set. For example,
		// if channels fail and drives pass, m_defaultRule is 0 and "different drive" is shown.
		if (m_defaultRule == -1) {
			/*
			 * See if there is enough available space when the disks are from
			 * different channels
			 */
			setSelectionRule(DIFF_CHANNEL);

			boolean bEnoughSpace = m_SANDataSource
					.doesThisRuleApply(m_SANDataSource.getDiskSelectionRules());

			if (bEnoughSpace) {

				m_defaultRule = DIFF_CHANNEL - 1;

			} else {

				setSelectionRule(DIFF_DRIVE);
				bEnoughSpace = m_SANDataSource
						.doesThisRuleApply(m_SANDataSource
								.getDiskSelectionRules());
				if (bEnoughSpace) {
					m_defaultRule = DIFF_DRIVE - 1;
				} else {
					setSelectionRule(ANY_DRIVE);
					//Don't check the sufficient of the space, just leave it.
					m_defaultRule = ANY_DRIVE - 1;
				}
			}
			// setSelectedIndex also fires the combo listener, which re-applies the rule for this
			// index; that is the same rule the probe left in place.
			comboSelectionCriteria.setSelectedIndex(m_defaultRule);
		}

		// Moving forward always resets to Express. Coming back through Back keeps the earlier
		// radio choice and reloads the available physical devices for the current category.
		if (!bBack) {
			rbtnExpress.setSelected(true);
			comboSelectionCriteria.setEnabled(!m_SANDataSource.isSEDExpansion());
		} else {
			m_SANDataSource.loadAvailPDs(m_SANDataSource.getDeviceCategory());
		}

		// An expansion cannot go back; goBack also returns null in that case.
		if (m_SANDataSource.isExpanding()) {
			m_controller.getWizardDialog().enableBack(false);
		}

	}

	/**
	 * Return name of the specific class that extends ActionPanel 
	 **/
	public String getName() {
		return ("SelSANMirrorMethodPanel");
	}

	/**
	 * Return string specifying the previous panel (back)  
	 **/
	public String goBack() {
		// In effect: an expansion gives null, resource type 1 gives SelSANResTypePanel, and
		// anything else gives SANMirrorWelcomePanel.
		return (m_SANDataSource.getPrimaryResourceType() == 1 &&
			   !m_SANDataSource.isExpanding()) ?
		       (m_SANDataSource.isExpanding()?null:"SelSANResTypePanel") : 
				(m_SANDataSource.isExpanding()?null:"SANMirrorWelcomePanel");
	}

	/**
	
	This method is called when the Wizard navigates to next panel. The next 
	panel is determined by the button selected (express or custom) in this 
	panel. If express is successful, go to the sync mode or create panel. If 
	custom is selected, go to Select Disks Panel. If there is no disk that can 
	be configured, this method will return null to stay on the current panel              
	
	There are two selection criterias for the SAN Mirror express 
	configuration: "Different Drives" and "Different Channels". The default 
	selection order is "Different Channels", "Different Drives", and "Any 
	available drive".            
	*/

	public String goNext() {

		ButtonModel bb = grpSANMirrorMethods.getSelection();
		String nextPanel = null;
		int nErrorCode = 0; //as default

		if (bb != null) {
			String SANMirrorMethodSelected = bb.getActionCommand();
			// Express configures the mirror disk with whatever rule set the combo last applied. A
			// non-zero code shows the last error and returns null, keeping the user here.
			if (SANMirrorMethodSelected.equals(SANMirror_Express)) { /*express configuration*/
				nErrorCode = m_SANDataSource.configureMirrorDisk(m_SANDataSource
						.getDiskSelectionRules());
				if (nErrorCode == 0) {
					// The sync mode panel is skipped for expansions, for primary resource types 3
					// and 4, and when the data source says none is needed.
					if (m_SANDataSource.isExpanding()
							|| m_SANDataSource.getPrimaryResourceType() == 3
							|| m_SANDataSource.getPrimaryResourceType() == 4
							|| !m_SANDataSource.needSelectSyncMode())
						nextPanel = "CreateSANMirrorPanel";
					else
						//go to select sync mode panel
						nextPanel = "SelSyncModePanel";
				} else {
					JOptionPane.showMessageDialog(this, m_SANDataSource
							.getLastErrorMessage(), m_controller
							.getWizardDialog().getTitle(),
							JOptionPane.ERROR_MESSAGE);
				}

			} else if (SANMirrorMethodSelected.equals(SANMirror_Custom)) { /*custom*/
				// Express configuration is switched off before the manual disk selection panel.
				m_SANDataSource.setExpressConfigOff();
				nextPanel = "SelMirrorDisksPanel";
			}

		}
		return nextPanel;
	}

	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next() {
		return MirrorWizardStr.btnNext_text;
	}

	public String getText4Final() {
		return MirrorWizardStr.btnCancel_text;
	}

	/**
	 * The radio buttons enable or disable the criteria combo. A combo change turns the chosen
	 * index into a rule and applies it at once.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			Object obj = ev.getSource();

			if (obj == rbtnCustom) {
				comboSelectionCriteria.setEnabled(false); //disable it

			} else if (obj == rbtnExpress) {
				comboSelectionCriteria.setEnabled(true); //enable it

			} else if (obj == comboSelectionCriteria) { //Set the selection rule
				int nRule = comboSelectionCriteria.getSelectedIndex();

				// An index of -1 means nothing is selected, so the current rules stay as they are.
				if (nRule < 0)
					return; //do nothing

				nRule++; // combo index is zero-based, rules start at 1
				setSelectionRule(nRule);

			}
		}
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

	/**
	 * Set the selection rule
	 * 
	 * Different drives and different channels start from the default virtual
	 * device rules; any available drive uses the default rules for a secondary.
	 */
	private void setSelectionRule(int nRule) {

		// An expansion bases its rules on the physical devices of the expanded primary instead of
		// the primary virtual device.
		if (m_SANDataSource.isExpanding()) {
			setSelectionRuleForExpansion(nRule);
			return;
		}

		XVirtualDev devToMirror = m_SANDataSource.getPrimarySANDevice();
		DiskSelectionRules rulesBasic = null;

		// Different drive and different channel start from the base virtual device rules at
		// capacity 0 and then add their own rule. Any drive, or any other value, uses the
		// secondary rules alone, since the switch adds nothing for it.
		if (nRule == DIFF_DRIVE || nRule == DIFF_CHANNEL) {
			rulesBasic = DiskSelectionRules.defaultVirtualDeviceRules(0L); //base on 0 capacity
		} else {
			rulesBasic = DiskSelectionRules.defaultRulesForSecondary(devToMirror);
		}

		switch (nRule) {

			case DIFF_CHANNEL :
				m_DiffChannel.setParam(devToMirror);
				rulesBasic.add(m_DiffChannel);
				break;

			case DIFF_DRIVE :
				m_DiffDrive.setParam(devToMirror);
				rulesBasic.add(m_DiffDrive);
				break;
		}
		// Each call replaces the whole rule set; nothing is merged with the previous one.
		m_SANDataSource.setDiskSelectionRules(rulesBasic);

	}

	private void setSelectionRuleForExpansion(int nRule) {

		PhysicalDevices devsToMirror = m_SANDataSource
				.getExpandedPrimaryPhysicalDevices();
		DiskSelectionRules rulesBasic = null;

		if (nRule == DIFF_DRIVE || nRule == DIFF_CHANNEL) {
			rulesBasic = DiskSelectionRules.defaultVirtualDeviceRules(0L); //base on 0 capacity
		} else {
			rulesBasic = DiskSelectionRules.defaultRulesForSecondary(devsToMirror);
		}

		switch (nRule) {
			case DIFF_CHANNEL :
				m_DiffChannel.setParam(devsToMirror);
				rulesBasic.add(m_DiffChannel);
				break;

			case DIFF_DRIVE :
				m_DiffDrive.setParam(devsToMirror);
				rulesBasic.add(m_DiffDrive);
				break;
		}
		m_SANDataSource.setDiskSelectionRules(rulesBasic);

	}
}
