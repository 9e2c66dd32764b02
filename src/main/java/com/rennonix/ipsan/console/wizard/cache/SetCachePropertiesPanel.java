/*
 * Wizard step, also usable outside the wizard, that edits three bounded numbers (threshold
 * percentage, inactivity in ms, command count) and a skip-duplicates flag. Four fields hold the
 * current values. The constructor seeds them and builds the layout; setCacheProperties copies them
 * into the widgets. refreshData reloads them from the data source, while goNext parses the widgets
 * back into the fields, writes them to the data source only in wizard mode and picks the next
 * panel, letting a dispatcher override it. The getters let a caller that sets the wizard mode to
 * false read the values after goNext.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class SetCachePropertiesPanel extends ActionPanel {
	/**
	 * Minimum panel size enforced by _getAdjustedDimension.
	 */
	final static int DEFAULT_WIDTH = 600;
	final static int DEFAULT_HEIGHT = 320;
	/**
	 * Used as horizontal internal padding (ipadx) for each spinner.
	 */
	final static int DATAENTRY_WIDTH = 20;
	final static int DATAENTRY_HEIGHT = 20;
	/**
	 * Left and right inset shared by the outer rows and the rows of the property panel.
	 */
	final static int DEFAULT_MARGIN_ = 20;

	/**
	 * Each min/max pair is set on its spinner; the spinner's maximum text length is the digit
	 * count of the max, so 3 for 100, 7 for 9999999 and 2 for 64.
	 */
	public static final int MIN_THRESHOLD = 0;
	public static final int MAX_THRESHOLD = 100;
	public static final int DEFAULT_THRESHOLD = 0;

	public static final int MIN_INACTIVITY = 0;
	public static final int MAX_INACTIVITY = 9999999;
	public static final int DEFAULT_INACTIVITY = 0;
	public static final int MIN_CMDCOUNT = 1;
	public static final int MAX_CMDCOUNT = 64;
	public static final int DEFAULT_CMDCOUNT = 1;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	FSJSpinner m_thresholdPercNF = null;
	JTextArea txtAreaThreshold = new JTextArea();
	FSJSpinner m_inactivityNF = null;
	JTextArea txtAreaInactivity = new JTextArea();
	FSJSpinner m_cmdCountNF = null;
	JTextArea txtAreaCmdcount = new JTextArea();
	ICachePropertiesDataSource m_dataSource = null;

	/**
	 * When false, goNext keeps the values in the fields and does not write them to the data
	 * source.
	 */
	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;
	/**
	 * Current values: seeded by the constructor, replaced by refreshData from the data source and
	 * by goNext from the spinner text.
	 */
	int m_threshold = DEFAULT_THRESHOLD;
	int m_inactivity = DEFAULT_INACTIVITY;
	int m_cmdCount = DEFAULT_CMDCOUNT;
	boolean m_skipDup = false;

	JCheckBox chkboxSkipDup = new JCheckBox(CacheResourceStr.chkboxSkipDup);
	FSCheckBoxPanel pnlSkipDup = new FSCheckBoxPanel(chkboxSkipDup);
	JTextArea txtAreaSkipDup = new JTextArea();

	/**
	 * Fallback target for goNext; setNextPanel replaces it, and a dispatcher may still override
	 * it.
	 */
	String m_strNextPanel = "CreateCacheResourcePanel";

	public SetCachePropertiesPanel() {
		// Wizard mode with default values, skip-duplicates off and no parent dialog.
		this(DEFAULT_THRESHOLD, DEFAULT_INACTIVITY, DEFAULT_CMDCOUNT, false/* skipDup */,
				true, null /*
							 * wizardMode,
							 * m_parentDlg
							 */);
	}

	public SetCachePropertiesPanel(int threshold, int inactivity, int cmdCount,
			boolean skipDup,
			boolean bWizardMode, Dialog parentDlg) {
		// The fields are assigned before the layout is built because setCacheProperties at the end
		// copies them into the widgets.
		m_bWizardMode = bWizardMode;
		m_parentDlg = parentDlg;

		m_threshold = threshold;
		m_inactivity = inactivity;
		m_cmdCount = cmdCount;
		m_skipDup = skipDup;

		setPanelDefault();

		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each outer component fills its
		// whole row.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,
						DEFAULT_MARGIN_, 0, 10), 0, 0));

		lblSubTitle.setText(CacheResourceStr.lblSubTitleSetCacheProperties_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// Overriding getInsets makes the layout use a fixed 6-pixel top inset instead of the
		// etched border's own insets.
		JPanel panel = new JPanel() {
			@Override
			public Insets getInsets() {
				return new Insets(6, 0, 0, 0);
			}
		};
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(true);
		panel.setBorder(etchedBorderLowered);
		add(panel, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN_, 2, DEFAULT_MARGIN_),
				0, 0));

		// Each property takes two rows: label, spinner and unit, then its description. The unit
		// label spans to the row end, and the row counter advances there.
		int panelRow = 0;
		JLabel labelThresholdPerc = new JLabel(CacheResourceStr.CacheProperty_lblThresholdPerc);
		panel.add(labelThresholdPerc, new GridBagConstraints(0, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN_,
						0, 0), 0, 0));
		labelThresholdPerc.setFont(getInfoFont());

		m_thresholdPercNF = createFSJSpinner(String.valueOf(m_threshold));
		m_thresholdPercNF.setMinValue(new Integer(MIN_THRESHOLD));
		m_thresholdPercNF.setMaxValue(new Integer(MAX_THRESHOLD));
		m_thresholdPercNF.setMaxLen(String.valueOf(MAX_THRESHOLD).length());
		m_thresholdPercNF.setBackground(Color.white);

		panel.add(m_thresholdPercNF, new GridBagConstraints(1, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0),
				DATAENTRY_WIDTH, 0));

		JLabel labelPerc = new JLabel(CacheResourceStr.CacheProperty_lblPerc);
		panel.add(labelPerc, new GridBagConstraints(2, panelRow++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0,
						DEFAULT_MARGIN_), 0, 0));
		labelPerc.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaThreshold,
				CacheResourceStr.txtAreaThreshold_text,
				getInstructionFont(), getInstructionColor());
		panel.add(txtAreaThreshold, new GridBagConstraints(0, panelRow++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0,
						DEFAULT_MARGIN_), 0, 0));

		JLabel labelInactivity = new JLabel(CacheResourceStr.CacheProperty_lblInactivity);
		panel.add(labelInactivity, new GridBagConstraints(0, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, DEFAULT_MARGIN_, 0, 0), 0, 0));
		labelInactivity.setFont(getInfoFont());

		m_inactivityNF = createFSJSpinner(String.valueOf(m_inactivity));
		m_inactivityNF.setMinValue(new Integer(MIN_INACTIVITY));
		m_inactivityNF.setMaxValue(new Integer(MAX_INACTIVITY));
		m_inactivityNF.setMaxLen(String.valueOf(MAX_INACTIVITY).length());
		m_inactivityNF.setBackground(Color.white);
		panel.add(m_inactivityNF, new GridBagConstraints(1, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0),
				DATAENTRY_WIDTH, 0));

		JLabel labelMs = new JLabel(CacheResourceStr.CacheProperty_lblms);
		panel.add(labelMs, new GridBagConstraints(2, panelRow++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0,
						DEFAULT_MARGIN_), 0, 0));
		labelMs.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaInactivity,
				CacheResourceStr.txtAreaInactivity_text,
				getInstructionFont(), getInstructionColor());
		panel.add(txtAreaInactivity, new GridBagConstraints(0, panelRow++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0,
						DEFAULT_MARGIN_), 0, 0));

		JLabel labelCmdCount = new JLabel(CacheResourceStr.CacheProperty_lblcmdCount);
		panel.add(labelCmdCount, new GridBagConstraints(0, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, DEFAULT_MARGIN_,
						0, 0), 0, 0));
		labelCmdCount.setFont(getInfoFont());

		m_cmdCountNF = createFSJSpinner(String.valueOf(m_cmdCount));
		m_cmdCountNF.setMinValue(new Integer(MIN_CMDCOUNT));
		m_cmdCountNF.setMaxValue(new Integer(MAX_CMDCOUNT));
		m_cmdCountNF.setMaxLen(String.valueOf(MAX_CMDCOUNT).length());
		m_cmdCountNF.setBackground(Color.white);
		panel.add(m_cmdCountNF, new GridBagConstraints(1, panelRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0),
				DATAENTRY_WIDTH, 0));

		JLabel labelCmdCount2 = new JLabel(CacheResourceStr.CacheProperty_lblcmdCount2);
		panel.add(labelCmdCount2, new GridBagConstraints(2, panelRow++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0,
						DEFAULT_MARGIN_), 0, 0));
		labelCmdCount2.setFont(getInfoFont());

		WizardUtil.setTextAreaProperties(txtAreaCmdcount, CacheResourceStr.txtAreaCmdcount_text,
				getInstructionFont(), getInstructionColor());
		// The last description has vertical weight and BOTH fill, so it takes the inner panel's
		// extra height.
		panel.add(txtAreaCmdcount, new GridBagConstraints(0, panelRow++, 0, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 30, 4,
						DEFAULT_MARGIN_), 0, 0));

		// skip dup checkbox
		pnlSkipDup.getContentPane().setLayout(new GridBagLayout());
		chkboxSkipDup.setFont(getInfoFont());

		// Has the same vertical weight as the property panel, so the two share any extra outer
		// height.
		add(pnlSkipDup, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, DEFAULT_MARGIN_, 4, DEFAULT_MARGIN_), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaSkipDup, CacheResourceStr.SkipDupDesc_text,
				getInstructionFont(), getInstructionColor());
		pnlSkipDup.getContentPane().add(
				txtAreaSkipDup,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(0, DEFAULT_MARGIN_, 2, 10), 0, 0));
		// This selection is overwritten by setCacheProperties below, so the box ends up matching
		// the constructor's skipDup argument.
		chkboxSkipDup.setSelected(true);

		if (m_bWizardMode) {
		}

		setCacheProperties();
	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return CacheResourceStr.lblHeadingSetCacheProperties_text;
	}

	@Override
	public String getSubHeading() {
		return CacheResourceStr.lblSubHeadingSetCacheProperties_text;
	}

	@Override
	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	@Override
	public void init(WizardController controller) {
		super.init(controller);

		m_dataSource = (ICachePropertiesDataSource) m_controller.getDataSource();
		// Generation 2 or higher shows the skip-duplicates panel; generation 1 hides it. goNext
		// still reads the checkbox when it is hidden.
		setSkipDupvisible(m_dataSource.getCachePropertiesGeneration() >= 2);
	}

	@Override
	public void refreshData(boolean restore) {
		super.refreshData(restore);
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// Hidden when the description is empty or only whitespace, so it leaves no blank gap.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);

		// The values come from the data source whether or not restore is set.
		m_threshold = m_dataSource.getCacheThreshold();
		m_inactivity = m_dataSource.getInactivity();
		m_cmdCount = m_dataSource.getCmdCount();
		m_skipDup = m_dataSource.getSkipDup();
		setCacheProperties();
	}

	@Override
	public String getName() {
		return SetCachePropertiesPanel.class.getSimpleName();
	}

	@Override
	public String goBack() {
		// A data source that is also a dispatcher can choose the previous panel; otherwise the
		// fixed name is used.
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getPrevPanel(this.getName(),
					"ConfigureCacheResourcePanel");
		else
			return "ConfigureCacheResourcePanel";
	}

	@Override
	public String goNext() {
		// Requires integer text in each spinner; Integer.parseInt throws NumberFormatException
		// otherwise.
		m_threshold = Integer.parseInt(m_thresholdPercNF.getText());
		m_inactivity = Integer.parseInt(m_inactivityNF.getText());
		m_cmdCount = Integer.parseInt(m_cmdCountNF.getText());
		m_skipDup = chkboxSkipDup.isSelected();

		if (m_bWizardMode)
			m_dataSource.setCacheProperties(m_threshold, m_inactivity, m_cmdCount, m_skipDup);

		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getNextPanel(this.getName(),
					m_strNextPanel);
		else
			return m_strNextPanel;
	}

	/**
	 * Returns the value last loaded or parsed, not the live spinner text.
	 */
	public int getThreshold() {
		return m_threshold;
	}

	public int getInactivity() {
		return m_inactivity;
	}

	public int getCmdCount() {
		return m_cmdCount;
	}

	/**
	 * Unlike the other getters, reads the live checkbox and updates the field.
	 */
	public boolean getSkipDup() {
		m_skipDup = chkboxSkipDup.isSelected();
		return m_skipDup;
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Called from the constructor and refreshData; these are the only steps that move the field
	 * values into the widgets.
	 */
	void setCacheProperties() {
		m_thresholdPercNF.setText(String.valueOf(m_threshold));
		m_inactivityNF.setText(String.valueOf(m_inactivity));
		m_cmdCountNF.setText(String.valueOf(m_cmdCount));
		chkboxSkipDup.setSelected(m_skipDup);
	}

	private FSJSpinner createFSJSpinner(String value) {
		FSJSpinner ns = new FSJSpinner();
		ns.setText(value);
		ns.setOpaque(true);
		ns.setHorizontalAlignment(SwingConstants.RIGHT);
		return ns;
	}

	/**
	 * refreshData later replaces this text with the data source's description.
	 */
	public void setResourceInfo(String info) {
		txtAreaResourceInfo.setText(info);
	}

	public void setNextPanel(String strPanelName) {
		m_strNextPanel = strPanelName;
	}

	public void setSkipDupvisible(boolean bVisible) {
		pnlSkipDup.setVisible(bVisible);
	}

	@Override
	public Dimension _getAdjustedDimension() {
		// Each side is raised to its minimum on its own, so a 500x400 result becomes 600x400.
		Dimension dim = super._getAdjustedDimension();
		int height = dim.height;
		int width = dim.width;
		height = height < DEFAULT_HEIGHT ? DEFAULT_HEIGHT : height;
		width = width < DEFAULT_WIDTH ? DEFAULT_WIDTH : width;
		return new Dimension(width, height);
	}
}
