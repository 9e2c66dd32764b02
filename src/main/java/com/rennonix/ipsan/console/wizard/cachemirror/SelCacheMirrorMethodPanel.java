/*
 * Shows the wizard step where the user chooses how the cache mirror disk is picked: Express, which
 * configures it automatically under a disk selection rule chosen from a combo, or Custom, which
 * hands off to manual disk selection. init binds the panel to the controller's
 * CacheMirrorDataSource and installs an initial rule. On first display, refreshData tries the
 * different channel rule, then the different drive rule, and falls back to any drive. Every rule
 * change builds a rule set and stores it on the data source, and goNext passes whatever set is
 * stored there to configureMirrorDisk. When the data source reports an expansion, rules are bound
 * to the expanded primary's physical devices instead of the primary virtual device, and Back is
 * disabled.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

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

//-----------------------------------------------------------------------
public class SelCacheMirrorMethodPanel extends ActionPanel {
	/**
	 * Action commands of the two radio buttons; goNext compares the group's selected command
	 * against these to choose the next panel.
	 */
	static final String CacheMirror_Express = "Express";
	static final String CacheMirror_Custom = "Custom";
	static final int DEFAULT_ALLOC_SIZE = 100;
	/**
	 * Rule codes passed to setSelectionRule; each equals its combo index plus one, matching the
	 * order of m_selectionCriteriaList.
	 */
	static final int DIFF_DRIVE = 1;
	static final int DIFF_CHANNEL = 2;
	static final int ANY_DRIVE = 3;
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnExpress = new JRadioButton();
	JTextArea txtAreaExpress = new JTextArea();
	JLabel lblSelectionCriteria = new JLabel();
	JComboBox comboSelectionCriteria = new JComboBox();
	JLabel lblSourceDiskInfo = new JLabel();
	JRadioButton rbtnCustom = new JRadioButton();
	JTextArea txtAreaCustom = new JTextArea();
	ButtonGroup grpCacheMirrorMethods = new ButtonGroup();
	ImageIcon iconW = WizardUtil
	.getWizardIcon("SelSANMirrorMethod.gif");
	CacheMirrorDataSource		m_SANDataSource	= null;
	/**
	 * Combo items in index order: 0 different drive, 1 different channel, 2 any drive.
	 */
	String[] m_selectionCriteriaList = { MirrorWizardStr.SelectDifferentDrive_text,
						MirrorWizardStr.SelectDifferentChannel_text,
						MirrorWizardStr.SelectAnyAvailableDrive_text};
	/**
	 * Both rule objects are created once and reused: each setSelectionRule call updates their
	 * parameter to the current primary and adds the same instance to the newly built rule set.
	 */
	DiskSelectionRule m_DiffChannel = new DiskSelectionRule(4114, null, true);
	DiskSelectionRule m_DiffDrive = new DiskSelectionRule(4116, null, true);
	/**
	 * Combo index of the default rule, or -1 until refreshData has picked one; the -1 check makes
	 * that search run only on the first refresh.
	 */
	int m_defaultRule = -1;
/**
 * Lays out GridBag rows 0 to 7, placing Custom and its description above Express, followed by the
 * selection criteria row. The data source is not yet known here, so texts that depend on it are
 * filled in later by init.
 */
public SelCacheMirrorMethodPanel() {
		this.setPanelDefault();
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelCacheMirrorMethod_text);
		add(lblSubTitle, new GridBagConstraints(0, 0, 7, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
//		---------------------------
		lblSourceDiskInfo.setFont(getNoteFont()) ;
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);

		add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
//		---------------------------
		rbtnCustom.setText(MirrorWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(CacheMirror_Custom);
		add(rbtnCustom, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());
		this.setTextAreaProperties(txtAreaCustom, MirrorWizardStr.txtAreaCustom_Text);
		add(txtAreaCustom, new GridBagConstraints(0, 3, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));
//		---------------------------
		rbtnExpress.setText(MirrorWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(CacheMirror_Express);
		add(rbtnExpress, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());
		this.setTextAreaProperties(txtAreaExpress, MirrorWizardStr.txtAreaExpress_Text);
		add(txtAreaExpress, new GridBagConstraints(0, 5, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));
//		---------------------------
		lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
		add(lblSelectionCriteria, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
		lblSelectionCriteria.setForeground(getInstructionColor());
		lblSelectionCriteria.setFont(getInstructionFont());
		for (int i = 0; i < m_selectionCriteriaList.length; i++) {
			comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
		}
		add(comboSelectionCriteria, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		// The default selection is made before the listener is attached below, so no action event
		// reaches setSelectionRule while m_SANDataSource is still null.
		comboSelectionCriteria.setSelectedIndex(0);
//		---------------------------
		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		add(lblClickNext, 	new GridBagConstraints(0, 7, 8, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
//		---------------------------
		grpCacheMirrorMethods.add(rbtnExpress);
		grpCacheMirrorMethods.add(rbtnCustom);
		panelAction action = new panelAction();
		rbtnExpress.addActionListener(action);
		rbtnCustom.addActionListener(action);
		comboSelectionCriteria.addActionListener(action);
//		---------------------------
}

/**
 * Choosing Custom disables the criteria combo and choosing Express enables it; a combo change
 * re-applies the rule for the new index.
 */
class panelAction implements ActionListener {
public void actionPerformed(ActionEvent ev) {
	Object src = ev.getSource();
	if ( src == rbtnCustom) {
		comboSelectionCriteria.setEnabled(false);
	} else if(src == rbtnExpress) {
		comboSelectionCriteria.setEnabled(true);
	} else if(src == comboSelectionCriteria){
		int selectionRule = comboSelectionCriteria.getSelectedIndex();
		// getSelectedIndex returns -1 when no item is selected, and that index has no rule.
		if (selectionRule < 0) {
			return ;
		}
		// combo index 0..2 maps to DIFF_DRIVE..ANY_DRIVE
		setSelectionRule(selectionRule + 1);
	}
}
}
/************************************************************************
*		Name			:	hasHeader()
*		Description	:	Tells that this panel has a header
*		Returns		:	boolean
*						:
*		Input			:	void
************************************************************************/
@Override
public boolean hasHeader() {
return true;
}

/************************************************************************
*		Name			:	getHeading
*		Description	:	returns heading string
*		Returns		:	String
*		Input			:	void
************************************************************************/
public String getHeading() {
	// Relies on init having set m_SANDataSource; called before init, this would throw
	// NullPointerException.
	return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblHeadingSelCacheMirrorMethod4Exp_text :
										   MirrorWizardStr.lblHeadingSelCacheMirrorMethod_text;
}

/************************************************************************
 *		Name			:	getSubHeading
 *		Description	:	returns sub heading string
 *		Returns		:	String
 *		Input			:	void
 ************************************************************************/
public String getSubHeading() {
	return m_SANDataSource.isExpanding() ? MirrorWizardStr.lblSubHeadingSelCacheMirrorMethod4Exp_text :
		   								   MirrorWizardStr.lblSubHeadingSelCacheMirrorMethod_text;
}

/************************************************************************
 *		Name			:	getIconName
 *		Description	:	Returns the name of icon, that wants to be displayed on wall
 *		Returns		:	String
 *		Input			:	void
 ************************************************************************/
public String getIconName() {
	return "SelSANMirrorMethod.gif";
}

/************************************************************************
 *		Name			:	init()
 *		Description	:	This will initialize panel texts and the initial selection rule
 *		Returns		:	void
 *		Input			:	WizardController
 ************************************************************************/
@Override
public void init(WizardController controller) {
	super.init(controller);
	// The cast requires the controller's data source to be a CacheMirrorDataSource; any other type
	// raises ClassCastException here.
	m_SANDataSource = (CacheMirrorDataSource) m_controller.getDataSource();

	if (m_SANDataSource.isExpanding()) {
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelCacheMirrorMethod4Exp_text);
	}
	// The source disk label is the formatted pattern, with the primary resource type and a tab as
	// arguments, followed directly by the source disk details.
	String display = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
	display += m_SANDataSource.getSourceDiskInfo();
	lblSourceDiskInfo.setText(display);
	// The Express description differs for creating and expanding, but both texts are formatted
	// with the primary resource type string.
	if (!m_SANDataSource.isExpanding()) {
		txtAreaExpress.setText(Util.formatMessage(MirrorWizardStr.txtAreaExpress_Text,  m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
	} else {
		txtAreaExpress.setText(Util.formatMessage(MirrorWizardStr.txtAreaExpress4Exp_Text,  m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
	}
	// Installs the different drive rule so the data source holds rules before refreshData runs;
	// refreshData may replace it on first display.
	setSelectionRule(DIFF_DRIVE);
	}

/************************************************************************
 *		Name			:	refreshData()
 *		Description	:	Picks the default selection rule on first display
 *						:	and refreshes the panel state
 *		Returns		:	void
 *		Input			:	boolean
 ************************************************************************/
public void refreshData(boolean back) {
	super.refreshData(back);

	// Runs once: it tries different channel first, then different drive, and settles on any drive
	// without checking it. Example: if doesThisRuleApply rejects the channel rule but accepts the
	// drive rule, m_defaultRule becomes 0 and the drive rule stays stored.
	if(m_defaultRule == -1) {
		setSelectionRule(DIFF_CHANNEL);
		if(m_SANDataSource.doesThisRuleApply(m_SANDataSource.getDiskSelectionRules())) {
			m_defaultRule = 1;
		} else {
			setSelectionRule(DIFF_DRIVE);
			if(m_SANDataSource.doesThisRuleApply(m_SANDataSource.getDiskSelectionRules())) {
				m_defaultRule = 0;
			} else {
				setSelectionRule(ANY_DRIVE);
				m_defaultRule = 2;
			}
		}
		// The stored index matches the rule applied last, so the combo shows the rule that is
		// actually in the data source.
		comboSelectionCriteria.setSelectedIndex(m_defaultRule);
	}
	// Arriving forward resets the method to Express with the combo enabled; coming back leaves the
	// radio buttons as they were and reloads the available physical devices for the current device
	// category.
	if(!back) {
		rbtnExpress.setSelected(true);
		comboSelectionCriteria.setEnabled(true);
	} else {
		m_SANDataSource.loadAvailPDs(m_SANDataSource.getDeviceCategory());
	}
	// Back is disabled while expanding
	if(m_SANDataSource.isExpanding()) {
		// Back stays disabled during expansion, matching goBack, which names no previous panel in
		// that case.
		m_controller.getWizardDialog().enableBack(false);
	}
}

/************************************************************************
 *		Name			:	getName
 *		Description	:	Returns the name of this panel
 *		Returns		:	String
 *		Input			:	void
 ************************************************************************/
public String getName() {
	return "SelCacheMirrorMethodPanel";
}

/************************************************************************
 *		Name			:	goBack
 *		Description	:	Returns the name of panel, that should be displayed,
 *						:	when the user clicks the Back Button
 *		Returns		:	String
 *		Input			:	void
 ************************************************************************/
public String goBack() {
	// Expansion has no previous panel; otherwise Back returns to the welcome panel.
	return m_SANDataSource.isExpanding() ? null :
										   "CacheMirrorWelcomePanel";
}
/************************************************************************
 *		Name			:	goNext
 *		Description	:	Returns the name of panel, that should be displayed,
 *						:	when the user clicks the Next Button
 *		Returns		:	String
 *		Input			:	void
 ************************************************************************/
public String goNext() {
	// With no radio button selected, the group returns null and goNext names no panel.
	ButtonModel bm = grpCacheMirrorMethods.getSelection();
	if (bm != null) {
		String szSelected = bm.getActionCommand();
		if (szSelected.equals(CacheMirror_Express)) {
			// configureMirrorDisk uses the rule set last stored by setSelectionRule. A result of 0
			// leads to the create panel; any other result shows the data source's last error
			// message in an error dialog and returns null.
			if (m_SANDataSource.configureMirrorDisk(m_SANDataSource.getDiskSelectionRules()) == 0) {
				return "CreateCacheMirrorPanel";
			} else {
				JOptionPane.showMessageDialog(this, m_SANDataSource.getLastErrorMessage(),
											  m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
				return null;
			}
		} else if (szSelected.equals(CacheMirror_Custom)) {
				// Express configuration is switched off on the data source before handing over to
				// manual disk selection.
				m_SANDataSource.setExpressConfigOff();
				return "SelMirrorDisksPanel";
		}
	}
	return null;
}
	/************************************************************************
	*		Name			:	getText4Back
	*		Description	:	returns text on Back button
	*		Returns		:	String
	*		Input			:	void
	************************************************************************/
	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	/************************************************************************
	*		Name			:	getText4Next
	*		Description	:	returns text on Next button
	*		Returns		:	String
	*		Input			:	void
	************************************************************************/
	public String getText4Next() {
		return MirrorWizardStr.btnNext_text;
	}

	/************************************************************************
	*		Name			:	getText4Final
	*		Description	:	returns text on Final button
	*		Returns		:	String
	*		Input			:	void
	************************************************************************/
	public String getText4Final() {
		// The final button of this step is labeled Cancel.
		return MirrorWizardStr.btnCancel_text;
	}

	/**
	 * Makes the description areas read only and disabled, yet sets the disabled text color and the
	 * selection colors so they read like static labels, with word wrapping.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String defaultText) {
		txtArea.setFont(this.getInstructionFont());
		txtArea.setText(defaultText);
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

	/**
	 * Codes 1 and 2 start from the default virtual device rules built with 0L and add the matching
	 * reused rule bound to the primary virtual device. Code 3, or any other value, uses the
	 * default secondary rules for the primary disk with nothing added.
	 */
	private void setSelectionRule(int selectionRule) {
		if(m_SANDataSource.isExpanding()) {
			setSelectionRuleForExpansion(selectionRule);
		} else {
			XVirtualDev primarydisk = m_SANDataSource.getPrimarySANDevice();
			DiskSelectionRules rules = null;
			if ( (selectionRule == DIFF_DRIVE) || (selectionRule == DIFF_CHANNEL)) {
				rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
			} else {
				rules = DiskSelectionRules.defaultRulesForSecondary(primarydisk);
			}
			switch (selectionRule) {
				case DIFF_DRIVE: {
					m_DiffDrive.setParam(primarydisk);
					rules.add(m_DiffDrive);
				}
				break;
				case DIFF_CHANNEL : {
					m_DiffChannel.setParam(primarydisk);
					rules.add(m_DiffChannel);
				}
				break;
				default:
			}
			// The set built here replaces whatever set the data source held before.
			m_SANDataSource.setDiskSelectionRules(rules);
		}
	}

	/**
	 * Same mapping as setSelectionRule, but the different drive and different channel rules and
	 * the secondary defaults are bound to the expanded primary's physical devices rather than a
	 * virtual device.
	 */
	private void setSelectionRuleForExpansion(int selectionRule) {
		PhysicalDevices primaryPDs = m_SANDataSource.getExpandedPrimaryPhysicalDevices();
		DiskSelectionRules rules = null;
		if ( (selectionRule == DIFF_DRIVE) || (selectionRule == DIFF_CHANNEL)) {
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		} else {
			rules = DiskSelectionRules.defaultRulesForSecondary(primaryPDs);
		}
		switch (selectionRule) {
			case DIFF_DRIVE: {
				m_DiffDrive.setParam(primaryPDs);
				rules.add(m_DiffDrive);
			}
			break;
			case DIFF_CHANNEL : {
				m_DiffChannel.setParam(primaryPDs);
				rules.add(m_DiffChannel);
			}
			break;
			default:
		}
		m_SANDataSource.setDiskSelectionRules(rules);
	}
}
