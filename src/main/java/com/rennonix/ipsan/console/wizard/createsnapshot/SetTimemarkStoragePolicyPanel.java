/*
 * Builds the wizard page that sets a snapshot resource's storage policy: a usage threshold
 * percentage, whether the resource expands automatically, the expansion step in percent or MB, and
 * a cap on total size. The constructor lays out the controls in a GridBag grid and loads them from
 * its arguments through setDefaultPolicy. init binds the controller's data source, and refreshData
 * reloads the controls only when the data source flags a new policy. goNext checks the size cap,
 * copies the fields back into the m_ values, and in wizard mode hands them to the data source
 * before naming the next panel. The getters return the most recently accepted values.
 */
package com.rennonix.ipsan.console.wizard.createsnapshot;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class SetTimemarkStoragePolicyPanel extends ActionPanel
{
	/**
	 * Minimum pixel size for each spinner field; the width is also used as the spinners' internal
	 * horizontal padding in the grid.
	 */
	static final int DATAENTRY_WIDTH  = 34;
	static final int DATAENTRY_HEIGHT = 20;

	/**
	 * Increment filled in when auto-expand is on but the stored increment is 0.
	 */
	static final int DEFAULT_MARGIN_ = 20;

	/**
	 * Items for comboIncrementUnits, in order; index 0 (percentage) is the initial selection, and
	 * adjustIncrement and setDefaultPolicy compare the selection against these same strings.
	 */
	String IncrementUnits[] = {
		CommonStr.Percentage_text,
		CommonStr.MB_text
    };

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JTextArea txtAreaResourceInfo = new JTextArea();

	JLabel lblThreshold = new JLabel();
	FSJSpinner numFldThreshold = new FSJSpinner();
	JLabel lblThresholdPercentage = new JLabel();
	JTextArea txtAreaThresholdDesc = new JTextArea();

	JCheckBox chkboxAutoExpand = new JCheckBox();
	JTextArea txtAreaAutoExpandDesc = new JTextArea();
	JLabel lblIncrement = new JLabel();
	FSJSpinner numFldIncrement= new FSJSpinner();
	JComboBox comboIncrementUnits = new JComboBox();
	JLabel lblMaxSize = new JLabel();
	FSJSpinner numFldMaxSize= new FSJSpinner();
	JLabel lblMaxSizeMB = new JLabel();
	JTextArea txtAreaMaxSizeDesc = new JTextArea();

	/**
	 * Assigned in init and null until then, so getHeading, refreshData and goNext need init to
	 * have run; adjustIncrement checks for null because the constructor calls it first.
	 */
	ISnapshotResourcePolicyDataSource m_dataSource = null;

	/**
	 * When false, goNext takes the dialog owner from m_parentDlg and the snapshot size from
	 * m_xvdSource, and leaves the data source unchanged.
	 */
	boolean m_bWizardMode 	= true;
	/**
	 * Policy values, seeded by the constructor, replaced by refreshData when the data source has a
	 * new policy, and rewritten by goNext when the page is accepted.
	 */
	int m_threshold 		= 80;
	boolean m_autoExpand 	= true;
	String m_unitStr 		= CommonStr.Percentage_text;
	int m_increment 		= 20;
	int m_maxSize 			= 0;
	/**
	 * When false, the max size field stays disabled even while auto-expand is checked.
	 */
	boolean m_maxSizeEditable = true;
	/**
	 * When true, the max size is a percentage: the unit label shows the percent text, and goNext
	 * applies the percentage range check instead of the MB comparison.
	 */
	boolean m_maxSizeInPercentage = false;
	XVirtualDev m_xvdSource = null;
	Dialog 		m_parentDlg = null;

	/**
	 * Default neighbour panel names; setNextPanel and setPrevPanel replace them, and an
	 * IPanelDispatcher data source may still redirect.
	 */
	String m_strNextPanel = "SetTimemarkPolicyPanel";
	String m_strPrevPanel = "SelectSnapshotGroupPanel";

	/**
	 * Defaults: 80% threshold, auto-expand by 20% with no size cap, wizard mode, no parent dialog
	 * or source device.
	 */
	public SetTimemarkStoragePolicyPanel()
	{
		this(80, true, 20, CommonStr.Percentage_text, 0, true, null, null);
	}
	
	public SetTimemarkStoragePolicyPanel(int threshold, boolean autoExpand, int increment, String unitStr, int maxSize, boolean bWizardMode, Dialog parentDlg, XVirtualDev xvdSource)
	{
		m_bWizardMode	= bWizardMode;
		m_threshold 	= threshold;
		m_autoExpand 	= autoExpand;
		m_unitStr 		= unitStr;
		m_increment 	= increment;
		m_maxSize 		= maxSize;
		m_parentDlg		= parentDlg;
		m_xvdSource 	= xvdSource;

		// Grid row counter; full-width rows use gridwidth 0 (GridBagConstraints.REMAINDER) and
		// advance it at once, while three-cell rows advance it only on their last cell.
		int row = 0;

		setPanelDefault();
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));
		// Hidden until init finds non-blank resource information.
		txtAreaResourceInfo.setVisible(false);

		lblSubTitle.setText(TimemarkStr.lblSubTitleStoragePolicy_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
	        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblThreshold.setText(TimemarkStr.lblThreshold_text);
		add(lblThreshold, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
		lblThreshold.setForeground(getInfoColor());
		lblThreshold.setFont(getInfoFont());
		lblThreshold.setOpaque(false);

		numFldThreshold.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
		numFldThreshold.setText(String.valueOf(m_threshold));
		// Threshold is limited to 50 to 95 percent, typed with at most 3 characters.
		numFldThreshold.setMinValue(new Integer(50));
		numFldThreshold.setMaxValue(new Integer(95));
		numFldThreshold.setMaxLen(3);
		add(numFldThreshold, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));

		lblThresholdPercentage.setText(CommonStr.Percentage_text);
		add(lblThresholdPercentage, new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
		lblThresholdPercentage.setForeground(getInstructionColor());
		lblThresholdPercentage.setFont(getInstructionFont());
		lblThresholdPercentage.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaThresholdDesc, TimemarkStr.txtAreaThresholdDesc_text, 
			getInstructionFont(), getInstructionColor());
		add(txtAreaThresholdDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 30), 0, 0));

		chkboxAutoExpand.setText(TimemarkStr.chkboxAutoExpand_text);
		chkboxAutoExpand.setFont(getInfoFont());
		add(chkboxAutoExpand, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaAutoExpandDesc, TimemarkStr.txtAreaAutoExpandDesc_text, 
			getInstructionFont(), getInstructionColor());
		add(txtAreaAutoExpandDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 30), 0, 0));

		lblIncrement.setText(TimemarkStr.lblIncrement_text);
		add(lblIncrement, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		lblIncrement.setForeground(getInfoColor());
		lblIncrement.setFont(getInfoFont());
		lblIncrement.setOpaque(false);

		numFldIncrement.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
		add(numFldIncrement, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));

		for (int i = 0; i < IncrementUnits.length; i++) {
			comboIncrementUnits.addItem(IncrementUnits[i]);
		}
		comboIncrementUnits.setSelectedIndex(0);
		add(comboIncrementUnits, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		lblMaxSize.setText(TimemarkStr.lblMaxSize_text);
		add(lblMaxSize, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		lblMaxSize.setForeground(getInfoColor());
		lblMaxSize.setFont(getInfoFont());
		lblMaxSize.setOpaque(false);

		numFldMaxSize.setMinimumSize(new Dimension(DATAENTRY_WIDTH, DATAENTRY_HEIGHT));
		numFldMaxSize.setMinValue(new Integer(0));
		// Default ceiling of 2*1024*1024 = 2097152 MB, which allows 7 digits; init replaces the
		// ceiling with the data source's MB limit.
		numFldMaxSize.setMaxValue(new Integer(2*1024*1024));
		numFldMaxSize.setMaxLen(String.valueOf(2*1024*1024).length());
		add(numFldMaxSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), DATAENTRY_WIDTH, 0));

		lblMaxSizeMB.setText(CommonStr.MB_text);
		add(lblMaxSizeMB, new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		lblMaxSizeMB.setForeground(getInstructionColor());
		lblMaxSizeMB.setFont(getInstructionFont());
		lblMaxSizeMB.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaMaxSizeDesc, TimemarkStr.txtAreaMaXSizeDesc_text, 
			getInstructionFont(), getInstructionColor());
		add(txtAreaMaxSizeDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 30), 0, 0));

		// Runs only after every control exists, because it writes into all of them and disables
		// the expansion controls when auto-expand is off.
		setDefaultPolicy();

		// Listeners are attached after the initial load, so the constructor's own selections do
		// not reach them.
		panelAction lpanelAction = new panelAction();
		chkboxAutoExpand.addActionListener(lpanelAction);
		comboIncrementUnits.addActionListener(lpanelAction);

		// Called directly because the combo listener was not attached when the unit was selected;
		// this sets the increment bounds for that unit.
		adjustIncrement();
	}
	
	/**
	 * Only stored; it takes effect the next time the checkbox is toggled or refreshData runs.
	 */
	public void setMaxSizeEditable(boolean isEditable)
	{
		m_maxSizeEditable = isEditable;
	}

	/**
	 * Updates the unit label at once; the matching description text is swapped in init, so this
	 * must be called before init for the description to change.
	 */
	public void setMaxSizeInPercentage(boolean inPercentage)
	{
		m_maxSizeInPercentage = inPercentage;
		lblMaxSizeMB.setText(inPercentage ? CommonStr.Percentage_text : CommonStr.MB_text);
	}
		
	public boolean hasHeader()
	{
		return true;
	}

	/**
	 * Chooses the heading in priority order: group selection, then batch mode (with a replica
	 * variant), then a single resource.
	 */
	public String getHeading()
	{
		if (m_dataSource.isSelectingGroup()) 
			return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyForSnapshotGroup_text, m_dataSource.getSelectedGroupName(), "\t");
		else if (m_dataSource.isBatchMode()) {
			if (!m_dataSource.isForReplica())
				return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyBatchMode_text, m_dataSource.getResourceTypeStr(), "\t");
			else
				return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicyBatchModeReplica_text, m_dataSource.getResourceTypeStr(), "\t");
		}

		return Util.formatMessage(TimemarkStr.lblHeadingStoragePolicy_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "";
	}
		
	/**
	 * Binds the data source, shows the resource info only when it is non-blank, and sets the max
	 * size ceiling to the data source's MB limit.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (ISnapshotResourcePolicyDataSource)m_controller.getDataSource();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		numFldMaxSize.setMaxValue(new Integer((int)m_dataSource.getMAXMB_VDEV()));
		if (m_maxSizeInPercentage)
			txtAreaMaxSizeDesc.setText(TimemarkStr.txtAreaMaXSizeInPercentageDesc_text);
	}

	/**
	 * The new-policy flag is cleared on every call, so the controls are reloaded once per new
	 * policy; later refreshes, such as returning with Back, keep what is on screen.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());

		// Hook whose body is empty in this class.
		setSubTitle(lblSubTitle);

		if (m_dataSource.hasNewStoragePolicy()) {
			m_threshold		= m_dataSource.getThreshold();
			m_autoExpand	= m_dataSource.getAutoExpand();
			m_increment		= m_dataSource.getIncrement();
			m_unitStr		= m_dataSource.getUnitStr();
			m_maxSize		= m_dataSource.getMaxSize();

			setDefaultPolicy();
		}
		m_dataSource.setHasNewStoragePolicy(false);
		// Re-applied on every refresh, together with the auto-expand checkbox.
		numFldMaxSize.setEnabled(m_maxSizeEditable && chkboxAutoExpand.isSelected());
	}

	public String getName()
	{
		return "SetTimemarkStoragePolicyPanel";
	}

	/**
	 * An IPanelDispatcher data source chooses the previous panel, given this panel's name and the
	 * default.
	 */
	public String goBack()
	{
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), m_strPrevPanel);

		return m_strPrevPanel;
	}

	/**
	 * Returns null to stay on this page when the size cap fails validation; otherwise stores the
	 * policy and returns the next panel name.
	 */
	public String goNext()
	{
		long mSize = Long.parseLong(numFldMaxSize.getText());
		// The cap is checked only when it is above 0 and auto-expand is on; 0 means no cap.
		if (mSize > 0 && chkboxAutoExpand.isSelected()) {
			if (m_maxSizeInPercentage) {
				// In percentage mode, a cap from 1 to 100 is rejected, so it must exceed 100: 100
				// fails, 150 passes.
				if (mSize > 0 && mSize <= 100) {
					JOptionPane.showMessageDialog((m_bWizardMode ? m_controller.getWizardDialog() : m_parentDlg), 
						TimemarkStr.InvalidMaxSizeInPercentage_text, 
						(m_bWizardMode ? m_controller.getWizardDialog().getTitle() : m_parentDlg.getTitle()),
						JOptionPane.ERROR_MESSAGE);
					numFldMaxSize.requestFocus();
					return null;
				}
			}
			else {
				// In MB mode the cap must exceed the current snapshot size. In a wizard that is
				// the configured size in MB minus 2: 1024 MB gives 1022, so 1022 fails and 1023
				// passes. Otherwise it is the source's snapshot resource size, or 0 if there is
				// none.
				long ssResSize = 0;
				if (m_bWizardMode)
					ssResSize = WizardUtil.toMB(m_dataSource.getConfiguredSize()) - 2;
				else {
					XVirtualDev xvdSS = m_xvdSource.getSnapshotResource(); 
					if (xvdSS != null)
						ssResSize = WizardUtil.toMB(xvdSS.getSize());
				}
	
				// Reports the error in the wizard dialog or the parent dialog, returns focus to
				// the field, and keeps the page open.
				if (mSize <= ssResSize) {
					JOptionPane.showMessageDialog((m_bWizardMode ? m_controller.getWizardDialog() : m_parentDlg), 
						Util.formatMessage(TimemarkStr.InvalidMaxSize_text, "" + ssResSize, "\t"), 
						(m_bWizardMode ? m_controller.getWizardDialog().getTitle() : m_parentDlg.getTitle()),
						JOptionPane.ERROR_MESSAGE);
					numFldMaxSize.requestFocus();
					return null;
				}
			}
		}

		m_threshold = Integer.parseInt(numFldThreshold.getText());
		m_autoExpand = chkboxAutoExpand.isSelected();

		// With auto-expand off, increment 0, an empty unit and max size 0 are stored;
		// setDefaultPolicy then shows the expansion controls disabled.
		if (m_autoExpand == true) {
			m_increment = Integer.parseInt(numFldIncrement.getText());
			m_unitStr   = (String)comboIncrementUnits.getSelectedItem();
			m_maxSize = Integer.parseInt(numFldMaxSize.getText());
		}
		else {
			m_increment = 0;
			m_unitStr   = "";
			m_maxSize = 0;
		}

		// Only wizard mode pushes the policy to the data source; otherwise callers read it through
		// the getters.
		if (m_bWizardMode)
			m_dataSource.setTimemarkStoragePolicy(m_threshold, m_autoExpand, m_increment, m_unitStr, m_maxSize);
		
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);

		return m_strNextPanel;
	}

	public int getThreshold()
	{
		return m_threshold;
	}
	
	public boolean getAutoExpand()
	{
		return m_autoExpand;
	}
	
	public int getIncrement()
	{
		return m_increment;
	}
	
	public String getUnitStr()
	{
		return m_unitStr;
	}

	public int getMaxSize()
	{
		return m_maxSize;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Toggling the checkbox enables or disables the three expansion controls, with max size also
	 * requiring m_maxSizeEditable; changing the unit re-bounds the increment.
	 */
	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == chkboxAutoExpand) {
				numFldIncrement.setEnabled(chkboxAutoExpand.isSelected());
				comboIncrementUnits.setEnabled(chkboxAutoExpand.isSelected());
				numFldMaxSize.setEnabled(chkboxAutoExpand.isSelected() && m_maxSizeEditable);
			} else if (object == comboIncrementUnits) {
				adjustIncrement();
			}
		}
	}

	/**
	 * Percent allows 1 to 100 and clamps the text: 500 becomes 100, and 0 becomes 20. MB allows 1
	 * up to the data source limit, or 2097152 before init, and raises values below 1 to 1.
	 */
	private void adjustIncrement()
	{
		String strUnit = (String)comboIncrementUnits.getSelectedItem();

		if (strUnit.equals(CommonStr.Percentage_text)) {
			numFldIncrement.setMinValue(new Integer(1));
			numFldIncrement.setMaxValue(new Integer(100));
			numFldIncrement.setMaxLen(3);
			if (Integer.parseInt(numFldIncrement.getText()) > 100)
				numFldIncrement.setText("100");
			if (Integer.parseInt(numFldIncrement.getText()) < 1)
				numFldIncrement.setText("20");
		} else {
			numFldIncrement.setMinValue(new Integer(1));
			numFldIncrement.setMaxValue(new Integer((m_dataSource != null) ? (int)m_dataSource.getMAXMB_VDEV() : 2*1024*1024));
			numFldIncrement.setMaxLen(String.valueOf(2*1024*1024).length());
			if (Integer.parseInt(numFldIncrement.getText()) < 1)
				numFldIncrement.setText("1");
		}
	}

	/**
	 * Copies the m_ values into the controls; any unit other than the MB text, including null or
	 * empty, shows as percent. This method only ever disables controls; if auto-expand is on with
	 * increment 0, it fills in 20 percent with no cap.
	 */
	void setDefaultPolicy()
	{
		numFldThreshold.setText(String.valueOf(m_threshold));
		chkboxAutoExpand.setSelected(m_autoExpand);
		numFldIncrement.setText(String.valueOf(m_increment));
		String strUnit = (m_unitStr != null && m_unitStr.equals(CommonStr.MB_text)) ? m_unitStr : CommonStr.Percentage_text;
		comboIncrementUnits.setSelectedItem(strUnit);
		numFldMaxSize.setText(String.valueOf(m_maxSize));
		
		if (!m_autoExpand) {
			numFldIncrement.setEnabled(false);
			comboIncrementUnits.setEnabled(false);
			numFldMaxSize.setEnabled(false);
		}
		else if (m_increment == 0) {
			numFldIncrement.setText(String.valueOf(DEFAULT_MARGIN_));
			comboIncrementUnits.setSelectedItem(CommonStr.Percentage_text);
			numFldMaxSize.setText("0");
		}
	}

	public void setNextPanel(String strNextPanel)
	{
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel)
	{
		m_strPrevPanel = strPrevPanel;
	}

	/**
	 * Empty in this class; refreshData calls it with the subtitle label.
	 */
	public void setSubTitle(JLabel lblSubTitle)
	{
	}

	/**
	 * The icon is shown on the subtitle label.
	 */
	public void setResourceIcon(ImageIcon resIcon)
	{
		lblSubTitle.setIcon(resIcon);
	}
}
