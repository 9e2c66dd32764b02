/*
 * Wizard page that decides how the resource device is built: express, where this page sizes and
 * configures a virtual device from disk selection rules, or custom, which passes control to a
 * physical-device panel. init must run before refreshData, because it binds the shared
 * EnableTimemarkDataSource from the controller and rewrites texts for the expanding case.
 * refreshData then computes the size ceiling, picks a default selection rule once and seeds the
 * size field. The criteria combo and setSelectionRule keep the data source's rules matched to the
 * user's choice. goNext validates the size and calls configureVirtualDevice, returning the next
 * panel name, or null to stay on this page.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Lets the user choose between express and custom creation of the TimeMark resource.
 * <p>
 * The default selection criteria is "different channel"; if that rule does not apply,
 * "different drive" is tried, and otherwise any available drive is used.
 */
public class SelTimemarkCreateMethodPanel extends ActionPanel
{
	/**
	 * Action commands that goNext reads from the selected radio button to choose the express or
	 * custom branch.
	 */
	static final String			SANRes_Express						= "Express";
	static final String			SANRes_Custom						= "Custom";
	final static int			DEFAULT_ALLOC_SIZE					= 100;				// MB

	/**
	 * Rule codes passed to setSelectionRule; each equals a combo index plus one, so the order of
	 * m_selectionCriteriaList (drive, channel, any) must stay matched to these values.
	 */
	final static int			DIFF_DRIVE							= 1;
	final static int			DIFF_CHANNEL						= 2;
	final static int			ANY_DRIVE							= 3;

	JLabel						lblSubTitle							= new JLabel();
	JLabel						lblClickNext						= new JLabel();
	JTextArea					txtAreaResourceInfo					= new JTextArea();
	JRadioButton				rbtnExpress							= new JRadioButton();
	JTextArea					txtAreaExpress						= new JTextArea();
	JLabel						lblTotalAvailableSizeTag			= new JLabel();
	JLabel						lblSizeTag							= new JLabel();
	NumericTextField			txtFldSize							= new NumericTextField();
	JLabel						lblMB								= new JLabel();
	JLabel						lblSelectionCriteria				= new JLabel();
	JComboBox<String>			comboSelectionCriteria				= new JComboBox<String>();
	JRadioButton				rbtnCustom							= new JRadioButton();
	JTextArea					txtAreaCustom						= new JTextArea();
	ButtonGroup					grpSANResMethods					= new ButtonGroup();
	ImageIcon					iconW								= WizardUtil
																			.getWizardIcon("SelSANResMethod.gif");

	/**
	 * Null until init runs, so no method that touches it may be called before init.
	 */
	EnableTimemarkDataSource	m_dataSource						= null;
	/**
	 * Upper bound for the express size, recomputed on every refreshData; isValidSize rejects
	 * anything above it.
	 */
	long						m_lnTotalAvailMB					= 0;
	/**
	 * Zero means the data source default has not been fetched yet; once it is set, later
	 * first-visit refreshes leave the size field's current text alone.
	 */
	long						m_defaultSizeMB						= 0;
	/**
	 * Still false while the constructor runs, so the constructor always sets the non-expanding
	 * texts; init sets them again once the real flag is known.
	 */
	boolean						m_bExpanding						= false;
	String[]					m_selectionCriteriaList				= {
			TimemarkStr.SelectDifferentDrive_text,
			TimemarkStr.SelectDifferentChannel_text,
			TimemarkStr.SelectAnyAvailableDrive_text					};
	/**
	 * Rule objects are reused across calls; setSelectionRule rebinds them to the current source
	 * device through setParam before adding them.
	 */
	DiskSelectionRule			m_DiffChannel						= new DiskSelectionRule(
																			4114, null,
																			true);
	DiskSelectionRule			m_DiffDrive							= new DiskSelectionRule(
																			4116,
																			null, true);
	/**
	 * Minus one until refreshData picks a default; afterwards it holds the combo index (0 drive, 1
	 * channel, 2 any), so the default is chosen only once.
	 */
	int							m_defaultRule						= -1;

	public SelTimemarkCreateMethodPanel()
	{
		setPanelDefault();
		String msg = "";
		int row = 0;

		msg = m_bExpanding ? "lblSubTitleSelTimemarkCreateMethodExp_text"
				: "lblSubTitleSelTimemarkCreateMethod_text";
		lblSubTitle.setText(TimemarkStr.getString(msg));
		this.add(
				lblSubTitle,
				new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

		rbtnCustom.setText(CommonWizardStr.rbtnCustom_text);
		rbtnCustom.setActionCommand(SANRes_Custom);
		this.add(
				rbtnCustom,
				new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 40, 0, 0), 0, 0));
		rbtnCustom.setOpaque(false);
		rbtnCustom.setForeground(getInfoColor());
		rbtnCustom.setFont(getInfoFont());

		msg = m_bExpanding ? "txtAreaCustomExp_Text" : "txtAreaCustom_Text";
		setTextAreaProperties(txtAreaCustom, TimemarkStr.getString(msg));
		this.add(
				txtAreaCustom,
				new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 55, 0, 10), 0, 0));

		rbtnExpress.setText(CommonWizardStr.rbtnExpress_text);
		rbtnExpress.setActionCommand(SANRes_Express);
		this.add(
				rbtnExpress,
				new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 40, 0, 0), 0, 0));
		rbtnExpress.setOpaque(false);
		rbtnExpress.setForeground(getInfoColor());
		rbtnExpress.setFont(getInfoFont());

		msg = m_bExpanding ? "txtAreaExpressExp_Text" : "txtAreaExpress_Text";
		setTextAreaProperties(txtAreaExpress, TimemarkStr.getString(msg));
		this.add(
				txtAreaExpress,
				new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 55, 0, 10), 0, 0));

		// Size label, size field, MB label and total-available label share this one grid row, and
		// nRow advances only after the last of them.
		int nRow = row;
		lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
		this.add(
				lblSizeTag,
				new GridBagConstraints(0, nRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 55, 0, 0), 0, 6));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText("");
		this.add(txtFldSize, new GridBagConstraints(1, nRow, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));
		lblMB.setText(CommonWizardStr.lblMB_text);
		this.add(lblMB, new GridBagConstraints(4, nRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		lblTotalAvailableSizeTag.setFont(getInfoFont());
		lblTotalAvailableSizeTag.setForeground(getInfoColor());
		lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
		// Vertical weight here and on the blank text area below takes up the spare height, which
		// keeps the "click next" label at the bottom.
		this.add(
				lblTotalAvailableSizeTag,
				new GridBagConstraints(5, nRow++, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 0, 0), 0, 8));

		lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
		this.add(
				lblSelectionCriteria,
				new GridBagConstraints(0, nRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 55, 0, 0), 0, 8));
		lblSelectionCriteria.setForeground(getInstructionColor());
		lblSelectionCriteria.setFont(getInstructionFont());
		for (int m = 0; m < m_selectionCriteriaList.length; m++)
			comboSelectionCriteria.addItem(m_selectionCriteriaList[m]);
		this.add(comboSelectionCriteria,
				new GridBagConstraints(1, nRow++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));
		comboSelectionCriteria.setSelectedIndex(0);

		// Holds only a blank space; its weights in both directions let it fill the leftover area.
		JTextArea txtAreaCancel = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaCancel, " ", getInstructionFont(), getInstructionColor());
		this.add(txtAreaCancel, new GridBagConstraints(0, nRow++, 7, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 40, 0, 0), 0, 0));

		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		this.add(
				lblClickNext,
				new GridBagConstraints(0, nRow, 8, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// Add event listeners.
		grpSANResMethods.add(rbtnExpress);
		grpSANResMethods.add(rbtnCustom);
		// One listener serves both radio buttons and the combo, and it tells them apart by event
		// source.
		panelAction actionListener = new panelAction();
		rbtnExpress.addActionListener(actionListener);
		rbtnCustom.addActionListener(actionListener);
		comboSelectionCriteria.addActionListener(actionListener);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		// The expanding flag is read on each call, so after init the heading reflects the data
		// source.
		String msg = m_bExpanding ? "lblHeadingSelTimemarkCreateMethodExp_text"
				: "lblHeadingSelTimemarkCreateMethod_text";
		return TimemarkStr.getString(msg);
	}

	public String getSubHeading()
	{
		String msg2 = m_bExpanding ? "lblSubHeadingSelTimemarkCreateMethodExp_text"
				: "lblSubHeadingSelTimemarkCreateMethod_text";
		return TimemarkStr.getString(msg2);
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		// The controller's data source must be an EnableTimemarkDataSource, or this cast throws.
		m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();
		m_bExpanding = m_dataSource.isExpanding();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		// Criteria controls are hidden when expanding, but refreshData still sets rules, so
		// express sizing uses the default rule picked there.
		lblSelectionCriteria.setVisible(m_bExpanding ? false : true);
		comboSelectionCriteria.setVisible(m_bExpanding ? false : true);

		String msg = m_bExpanding ? "txtAreaExpressExp_Text" : "txtAreaExpress_Text";
		// Fills the message template with the data source's resource type string.
		setTextAreaProperties(txtAreaExpress,
				Util.formatMessage(TimemarkStr.getString(msg), m_dataSource.getResourceTypeStr(), "\t"));

		msg = m_bExpanding ? "txtAreaCustomExp_Text" : "txtAreaCustom_Text";
		setTextAreaProperties(txtAreaCustom,
				Util.formatMessage(TimemarkStr.getString(msg), m_dataSource.getResourceTypeStr(), "\t"));

		msg = m_bExpanding ? "lblSubTitleSelTimemarkCreateMethodExp_text"
				: "lblSubTitleSelTimemarkCreateMethod_text";
		lblSubTitle.setText(TimemarkStr.getString(msg));
	}

	public void refreshData(boolean bReload)
	{
		super.refreshData(bReload);
		DecimalFormat formatDecimal = (DecimalFormat) DecimalFormat.getInstance();

		m_lnTotalAvailMB = m_dataSource.getTotalAvailDiskSize();
		// With a mirror both devices take space, so the ceiling is halved: 1000 MB available
		// becomes 500.
		if (m_bExpanding && m_dataSource.hasMirror())
			m_lnTotalAvailMB /= 2; // For the source device and the mirror device.
		// For a new device, the device header size, converted to MB, is taken off the available
		// total.
		if (!m_bExpanding)
		{
			long lnDevHeaderSize = SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge());
			m_lnTotalAvailMB -= WizardUtil.toMB(lnDevHeaderSize);
		}
		lblTotalAvailableSizeTag.setText(new StringBuffer()
				.append(CommonWizardStr.lblTotalAvailableSizeTag_text).append(formatDecimal.format(m_lnTotalAvailMB))
				.append(" ").append(CommonWizardStr.lblMB_text).toString());

		// Tries each rule in order against the data source, which checks the rules just stored by
		// setSelectionRule; the first rule that applies becomes the default.
		if (m_defaultRule == -1)
		{
			setSelectionRule(DIFF_CHANNEL);
			if (m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules()))
				m_defaultRule = 1;
			else
			{
				setSelectionRule(DIFF_DRIVE);
				if (m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules()))
					m_defaultRule = 0;
				else
				{
					setSelectionRule(ANY_DRIVE);
					m_defaultRule = 2;
				}
			}
			// Selecting the index may fire the combo listener, which re-applies the same rule
			// through index + 1, so the stored rules and the combo stay in step.
			comboSelectionCriteria.setSelectedIndex(m_defaultRule);
		}

		// On a first visit, express is preselected. setSelected fires no action event, so the size
		// field and combo are enabled here by hand. On a reload, only the available physical
		// devices are refreshed.
		if (!bReload)
		{
			rbtnExpress.setSelected(true);
			txtFldSize.setEnabled(true);
			comboSelectionCriteria.setEnabled(true);
			if (m_defaultSizeMB == 0)
			{
				m_defaultSizeMB = m_dataSource.getDefaultSize();
				txtFldSize.setText(String.valueOf(m_defaultSizeMB));
			}
			txtFldSize.requestFocus();
		}
		else
			m_dataSource.loadAvailPDs(m_dataSource.getDeviceCategory());
	}

	// ************************* override ActionPanel START ********************************

	public String getName()
	{
		return "SelTimemarkCreateMethodPanel";
	}

	public String goBack()
	{
		return "SnapshotResourceWelcomePanel";
	}

	public String goNext()
	{
		// Null when no method is selected; the method then falls through and returns null.
		ButtonModel model = grpSANResMethods.getSelection();
		if (model != null)
		{
			String actionCmd = model.getActionCommand();
			if (actionCmd.equals(SANRes_Express))
			{
				if (isValidSize())
				{
					// Runs only after isValidSize has accepted the text, so it parses a non-empty
					// value that lies in range.
					long lnSizeSettable = Long.parseLong(txtFldSize.getText());
					DiskSelectionRules rules = m_dataSource.getDiskSelectionRules();
					// Any nonzero result is a failure; its message comes from the data source and
					// focus returns to the size field.
					int nReturn = m_dataSource.configureVirtualDevice(lnSizeSettable, rules);
					if (nReturn != 0)
					{
						JOptionPane.showMessageDialog(this, m_dataSource.getLastErrorMessage(), m_controller
								.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
						txtFldSize.requestFocus();
						// Returning null keeps the wizard on this page.
						return null;
					}
					else if (m_bExpanding)
						return "CreateSnapshotResourcePanel";
					else
						return "ViewConfiguredTimemarkDevicePanel";
				}
			}
			else if (actionCmd.equals(SANRes_Custom))
			{
				// Go to the panel that let users select physical devices.
				m_dataSource.setExpressConfigOff();
				// Custom skips sizing here; express configuration is switched off in the data
				// source before the physical-device panel takes over.
				return "SelPhysicalDevicePanel";
			}
		}
		return null;
	}

	public String getText4Back()
	{
		return BaseStr.getString("btnBack_text");
	}

	public String getText4Next()
	{
		return BaseStr.getString("btnNext_text");
	}

	public String getText4Final()
	{
		// The final button on this page is labelled Cancel.
		return BaseStr.getString("btnCancel_text");
	}

	// ************************** override ActionPanel END *******************************

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			// Custom makes the size and criteria meaningless here, so both are disabled until
			// express is chosen again.
			if (obj == rbtnCustom)
			{
				txtFldSize.setEnabled(false);
				comboSelectionCriteria.setEnabled(false);
			}
			else if (obj == rbtnExpress)
			{
				// Pre-select the disk size.
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				// Selects the whole size text, so typing replaces the old value.
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
				comboSelectionCriteria.setEnabled(true);
			}
			else if (obj == comboSelectionCriteria)
			{
				int index = comboSelectionCriteria.getSelectedIndex();
				// An index of -1 means nothing is selected; the current rules are left as they
				// are.
				if (index < 0)
					return;
				// Maps combo index to rule code: 0 to DIFF_DRIVE, 1 to DIFF_CHANNEL, 2 to
				// ANY_DRIVE.
				setSelectionRule(index + 1);
			}
		}
	}

	/**
	 * Makes a text area read as static instruction text: not editable and disabled, with the
	 * disabled colour equal to the normal colour so it is not greyed, a selection colour equal to
	 * the background so selection stays invisible, and word wrapping.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String text)
	{
		txtArea.setFont(getInstructionFont());
		txtArea.setText(text);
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

	private boolean isValidSize()
	{
		String strValue = txtFldSize.getText();
		// An empty field shows the invalid-size message and keeps focus on the field.
		if (strValue.length() <= 0)
		{
			JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text, m_controller.getWizardDialog()
					.getTitle(), JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		long lnValue = Long.parseLong(strValue);
		// Inclusive range from the minimum size (after WizardUtil.toMB) up to m_lnTotalAvailMB;
		// with a minimum of 10 and a total of 500, 5 and 501 are rejected, while 10 and 500 pass.
		if ((lnValue < WizardUtil.toMB(m_dataSource.getMinAllowedSize()) || lnValue > m_lnTotalAvailMB))
		{
			JOptionPane.showMessageDialog(this, new StringBuffer()
					.append(CommonWizardStr.invalidSizeRange_text).append(" ")
					.append(WizardUtil.toMB(m_dataSource.getMinAllowedSize())).append(" - ").append(m_lnTotalAvailMB)
					.toString(), m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}

	private void setSelectionRule(int index)
	{
		XVirtualDev srcdev = m_dataSource.getSourceDevice();

		DiskSelectionRules rules = null;
		// Both "different" rules start from the default virtual-device rule set and then add one
		// extra constraint tied to the source device.
		if (index == DIFF_DRIVE || index == DIFF_CHANNEL)
		{
			rules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
		}
		else
		// ANY_DRIVE
		{
			// Any available drive adds no extra rule and uses the secondary-device defaults built
			// for the source device.
			rules = DiskSelectionRules.defaultRulesForSecondary(srcdev);
		}

		// ANY_DRIVE reaches the default branch and adds nothing more.
		switch (index)
		{
			case DIFF_DRIVE:
				m_DiffDrive.setParam(srcdev);
				rules.add(m_DiffDrive);
				break;
			case DIFF_CHANNEL:
				m_DiffChannel.setParam(srcdev);
				rules.add(m_DiffChannel);
				break;
			default:
				break;
		}
		// Replaces the data source's rule set; goNext and doesThisRuleApply both read this stored
		// set.
		m_dataSource.setDiskSelectionRules(rules);
	}
}
