/*
 * Presents a Swing wizard panel for choosing a zone size (a power-of-two value with a KB, MB or GB
 * unit) and a monitoring interval (1 to 99, in minutes or hours). The constructor lays out the
 * controls in a grid and seeds them from its arguments. init fetches the data source and disk
 * size, and refreshData reloads the stored policy into the controls. goNext reads the controls
 * back and, in wizard mode only, writes them to the data source. resetZoneSizeValue, run on unit
 * changes and whenever a positive disk size is known, limits the unit and size lists to values
 * that fit within the disk.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * This class implements the sub panel that lets the user set the HotZone
 * zone size and monitoring interval policy.
 */
public class SetHotZonePolicyPanel extends ActionPanel {

	/**
	 * Used as the internal horizontal padding (ipadx) of the size combo and the spinner, and as
	 * the spinner's minimum width.
	 */
	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;

	static final int DEFAULT_MARGIN_ = 20;
	static final int DEFAULT_ZONE_SIZE = 1;
	static final String DEFAULT_ZONE_SIZE_UNIT = XmlConfigStr.MB_text;
	static final int DEFAULT_MONITOR_INTERVAL = 30;
	static final String DEFAULT_MONITOR_INTERVAL_UNIT = HotZoneStr.lblMinutes_text;
	/**
	 * Positions of MB and GB in the unit combo when all three units are listed; resetZoneSizeValue
	 * reinserts missing units at these positions.
	 */
	static final int MB_UNIT_INDEX = 1;
	static final int GB_UNIT_INDEX = 2;

	/**
	 * The KB, MB, GB order must match MB_UNIT_INDEX and GB_UNIT_INDEX.
	 */
	String[] ZoneSizeUnits = { XmlConfigStr.KB_text, XmlConfigStr.MB_text,
			XmlConfigStr.GB_text };

	String[] IntervalUnits = { HotZoneStr.lblMinutes_text,
			HotZoneStr.lblHours_text };

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JLabel lblZoneSize = new JLabel();
	JComboBox comboZoneSize = new JComboBox();
	JComboBox comboZoneSizeUnit = new JComboBox();
	JTextArea txtAreaDescZoneSize = new JTextArea();

	JLabel lblMonitorInterval = new JLabel();
	FSJSpinner numFldMonitorInterval = new FSJSpinner();
	JComboBox comboIntervalUnit = new JComboBox();
	JTextArea txtAreaDescMonitorInterval = new JTextArea();

	IHotZonePolicyDataSource m_dataSource = null;
	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;

	/**
	 * Current policy values: setDefaultPolicy copies them into the controls, and goNext refreshes
	 * them from the controls.
	 */
	int m_zoneSize;
	String m_zoneSizeUnit;
	int m_monitorInterval;
	String m_intervalUnit;
	String m_strNextPanel = "SetHotZoneAccessPolicyPanel";
	String m_strPrevPanel = "ViewConfiguredHotZoneDevicePanel";
	/**
	 * Disk size in bytes, compared against byte counts in resetZoneSizeValue; zero or less means
	 * no size is known, and the no-argument constructor passes 0.
	 */
	long m_hotzoneSize;

	public SetHotZonePolicyPanel() {
		this(DEFAULT_ZONE_SIZE, DEFAULT_ZONE_SIZE_UNIT,
				DEFAULT_MONITOR_INTERVAL, DEFAULT_MONITOR_INTERVAL_UNIT, true,
				null, 0);
	}

	/**
	 * The constructor for the panel
	 */
	public SetHotZonePolicyPanel(int zoneSize, String zoneSizeUnit,
			int monitorInterval, String intervalUnit, boolean bWizardMode,
			Dialog parentDlg, long hotzoneSize) {
		m_bWizardMode = bWizardMode;
		m_zoneSize = zoneSize;
		m_zoneSizeUnit = zoneSizeUnit;
		m_monitorInterval = monitorInterval;
		m_intervalUnit = intervalUnit;
		m_parentDlg = parentDlg;
		m_hotzoneSize = hotzoneSize;

		setPanelDefault();

		// Grid row counter; each row's last cell post-increments it so the next row starts below.
		int nextY = 0;
		lblSubTitle.setText(HotZoneStr.lblSubTitlePolicy_text);
		this.add(
				lblSubTitle,
				new GridBagConstraints(0, nextY++, GridBagConstraints.REMAINDER,
						1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(8,
								DEFAULT_MARGIN_, 10, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblZoneSize.setText(HotZoneStr.lblZoneSize_text);
		lblZoneSize.setFont(getInfoFont());
		this.add(
				lblZoneSize,
				new GridBagConstraints(0, nextY, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, DEFAULT_MARGIN_ + 10, 4, 0), 0, 0));

		this.add(comboZoneSize, new GridBagConstraints(1, nextY, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 4, 0), DATAENTRY_WIDTH, 0));
		for (int i = 0; i < ZoneSizeUnits.length; i++) {
			comboZoneSizeUnit.addItem(ZoneSizeUnits[i]);
		}

		// The unit is selected before resetZoneSizeValue runs, because that method reads the
		// selected unit to build the size list.
		comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);
		// Without a known disk size the size combo stays empty here until init or refreshData
		// rebuilds it.
		if (m_hotzoneSize > 0)
			resetZoneSizeValue();
		this.add(comboZoneSizeUnit, new GridBagConstraints(2, nextY++,
				GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDescZoneSize,
				HotZoneStr.txtAreaDescZoneSize_text, getInstructionFont(),
				getInstructionColor());
		this.add(txtAreaDescZoneSize, new GridBagConstraints(0, nextY++,
				GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0,
						DEFAULT_MARGIN_ + 30, 15, 10), 0, 0));

		lblMonitorInterval.setText(HotZoneStr.lblMonitorInterval_text);
		lblMonitorInterval.setFont(getInfoFont());
		numFldMonitorInterval.setMinimumSize(new Dimension(DATAENTRY_WIDTH,
				DATAENTRY_HEIGHT));
		// Interval limited to 1 through 99 and at most two characters.
		numFldMonitorInterval.setMinValue(new Integer(1));
		numFldMonitorInterval.setMaxValue(new Integer(99));
		numFldMonitorInterval.setMaxLen(2);

		this.add(
				lblMonitorInterval,
				new GridBagConstraints(0, nextY, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, DEFAULT_MARGIN_ + 10, 4, 0), 0, 0));
		this.add(numFldMonitorInterval, new GridBagConstraints(1, nextY, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 0, 4, 0), DATAENTRY_WIDTH, 0));
		for (int i = 0; i < IntervalUnits.length; i++)
			comboIntervalUnit.addItem(IntervalUnits[i]);
		comboIntervalUnit.setSelectedIndex(0);
		this.add(comboIntervalUnit, new GridBagConstraints(2, nextY++,
				GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(6, 0, 4, 0), 0, 0));
		WizardUtil.setTextAreaProperties(txtAreaDescMonitorInterval,
				HotZoneStr.txtAreaDescMonitorInterval_text,
				getInstructionFont(), getInstructionColor());
		this.add(txtAreaDescMonitorInterval, new GridBagConstraints(0, nextY++,
				GridBagConstraints.REMAINDER, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0,
						DEFAULT_MARGIN_ + 30, 8, 10), 0, 0));

		if (m_bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, nextY++,
					GridBagConstraints.REMAINDER, 1, 0, 0,
					GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
					new Insets(10, DEFAULT_MARGIN_ + 10, 2, 10), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}
		// Runs after every combo is filled, so the stored values can match existing items.
		setDefaultPolicy();

		// Outside wizard mode the size and unit are shown read-only; enableZoneSizeBtn re-enables
		// them.
		if (!m_bWizardMode) {
			comboZoneSize.setEnabled(false);
			comboZoneSizeUnit.setEnabled(false);
		}
		// Attached only after construction, so the item additions and selections above do not
		// trigger a rebuild.
		panelAction pAction = new panelAction();
		comboZoneSizeUnit.addActionListener(pAction);
	}

	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == comboZoneSizeUnit)
				resetZoneSizeValue();
		}
	}

	/**
	 * Rebuilds the available zone size units and zone sizes so that they fit
	 * within the HotZone disk size.
	 */
	private void resetZoneSizeValue() {
		// A disk under 1 MB cannot hold any MB size, so MB is dropped; otherwise MB is reinserted
		// at its index if it is not already there.
		if (m_hotzoneSize < (1 * 1024 * 1024)) // MB
			comboZoneSizeUnit.removeItem(XmlConfigStr.MB_text);
		else {
			if (comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX) == null
					|| !((String) comboZoneSizeUnit.getItemAt(MB_UNIT_INDEX))
							.equals(XmlConfigStr.MB_text))
				comboZoneSizeUnit.insertItemAt(XmlConfigStr.MB_text,
						MB_UNIT_INDEX);
		}

		// Under 1 GB the GB unit is removed, first moving the selection to MB if GB was selected
		// so the selected unit remains a listed one.
		if (m_hotzoneSize < ((long) 1 * 1024 * 1024 * 1024)) // 1GB
		{
			if (((DefaultComboBoxModel) comboZoneSizeUnit.getModel())
					.getIndexOf(XmlConfigStr.GB_text) >= 0) {
				if (comboZoneSizeUnit.getSelectedIndex() == GB_UNIT_INDEX)
					comboZoneSizeUnit.setSelectedIndex(MB_UNIT_INDEX);
				comboZoneSizeUnit.removeItem(XmlConfigStr.GB_text);
			}
		} else {
			if (comboZoneSizeUnit.getItemAt(GB_UNIT_INDEX) == null
					|| !((String) comboZoneSizeUnit.getItemAt(GB_UNIT_INDEX))
							.equals(XmlConfigStr.GB_text))
				comboZoneSizeUnit.insertItemAt(XmlConfigStr.GB_text,
						GB_UNIT_INDEX);
		}

		// Capture the current unit and size before the size list is cleared, so the previous size
		// can be reselected afterwards.
		if (null != comboZoneSizeUnit.getSelectedItem())
			m_zoneSizeUnit = (String) comboZoneSizeUnit.getSelectedItem();

		if (null != comboZoneSize.getSelectedItem())
			m_zoneSize = ((Integer) comboZoneSize.getSelectedItem())
					.intValue();

		comboZoneSize.removeAllItems();

		// Candidates are 2^from to 2^(to-1): KB gives 64 to 512, MB gives 1 to 512, GB gives 1 and
		// 2. For a 300 MB disk with MB selected, 1 to 256 are added and 512 is skipped because 512
		// MB exceeds the disk.
		int from = 0;
		int to = 10;
		if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text))
			from = 6;
		if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.GB_text))
			to = 2;

		for (int i = from; i < to; i++) {
			int size = (int) Math.pow(2, i);
			long checkSize = 0;

			// Converts the candidate to bytes so it can be compared with the disk size.
			if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text))
				checkSize = size * 1024L;
			else if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.MB_text))
				checkSize = size * 1024L * 1024L;
			else if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.GB_text))
				checkSize = size * 1024L * 1024L * 1024L;

			if (m_hotzoneSize >= checkSize)
				comboZoneSize.addItem(new Integer(size));
		}

		// If no candidate fits (for example KB on a disk under 64 KB), the smallest value for the
		// unit is added anyway so the list is never empty.
		if (comboZoneSize.getItemCount() < 1) {
			if (m_zoneSizeUnit.equalsIgnoreCase(XmlConfigStr.KB_text))
				comboZoneSize.addItem(new Integer(64));
			else
				comboZoneSize.addItem(new Integer(1));
		}

		// A remembered size below the smallest entry is raised to it. A size above the largest
		// entry is not in the list, so the non-editable combo keeps its first entry selected;
		// switching from 256 MB to GB on a 2 GB disk leaves 1 selected.
		int iFirst = ((Integer)comboZoneSize.getItemAt(0)).intValue();
		if(m_zoneSize < iFirst)
			m_zoneSize = iFirst;
		comboZoneSize.setSelectedItem(new Integer(m_zoneSize));
	}

	/**
	 * @see com.rennonix.ipsan.console.widget.BasePanel#hasHeader()
	 */

	public boolean hasHeader() {
		return true;
	}

	/**
	 * @see com.rennonix.ipsan.console.widget.BasePanel#getHeading()
	 */

	public String getHeading() {
		// Dereferences m_dataSource, so this is only valid after init.
		return Util.formatMessage(HotZoneStr.lblHeadingPolicy_text, SANResourceUtil
				.getResourceTypeDisplayString(m_dataSource.getResourceType()), "\t");
	}

	/**
	 * @see com.rennonix.ipsan.console.widget.BasePanel#getSubHeading()
	 */

	public String getSubHeading() {
		return HotZoneStr.lblSubHeadingPolicy_text;
	}

	/**
	 * @see com.rennonix.ipsan.console.widget.BasePanel#getIconName()
	 */

	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#init(com.rennonix.ipsan.console.wizard.base.WizardController)
	 */

	public void init(WizardController controller) {
		super.init(controller);

		// The controller's data source must implement IHotZonePolicyDataSource or this cast throws
		// ClassCastException.
		m_dataSource = (IHotZonePolicyDataSource) m_controller.getDataSource();
		m_hotzoneSize = m_dataSource.getDiskSize();
		if (m_hotzoneSize > 0)
			resetZoneSizeValue();
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#refreshData(boolean)
	 */

	public void refreshData(boolean forward) {
		super.refreshData(forward);
		m_zoneSize = m_dataSource.getZoneSize();
		m_zoneSizeUnit = m_dataSource.getZoneSizeUnit();
		m_monitorInterval = m_dataSource.getMonitorInterval();
		m_intervalUnit = m_dataSource.getIntervalUnit();
		m_hotzoneSize = m_dataSource.getDiskSize();
		if (m_hotzoneSize > 0) {
			// Clearing the size selection makes resetZoneSizeValue skip reading the old control
			// value, so the size just loaded from the data source is kept. The stored unit is
			// selected first so the rebuild uses it.
			comboZoneSize.setSelectedItem(null);
			comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);
			resetZoneSizeValue();
		}
		// Pushes the loaded values, including the interval ones, into the controls.
		setDefaultPolicy();
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getName()
	 */

	public String getName() {
		return "SetHotZonePolicyPanel";
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goBack()
	 */

	public String goBack() {
		// A dispatching data source may route to another panel; m_strPrevPanel is passed as its
		// default.
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
					m_strPrevPanel);
		else
			return m_strPrevPanel;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#goNext()
	 */

	public String goNext() {
		// getZoneSize needs a selected size, which exists once resetZoneSizeValue has filled the
		// size list.
		m_zoneSizeUnit = getZoneSizeUnit();
		m_zoneSize = getZoneSize();
		m_intervalUnit = getIntervalUnit();
		m_monitorInterval = getMonitorInterval();

		// Outside wizard mode the values are only kept in the fields and exposed through the
		// getters.
		if (m_bWizardMode)
			m_dataSource.setHZSizeNIntervalPolicy(m_zoneSize, m_zoneSizeUnit,
					m_monitorInterval, m_intervalUnit);
		return m_strNextPanel;
	}

	/**
	 * Returns the monitor interval, counted in the selected interval unit.
	 * 
	 * @return Returns the monitor interval, counted in the selected interval unit.
	 */
	public int getMonitorInterval() {
		// Parses the spinner text; text that is not an integer throws NumberFormatException.
		return Integer.parseInt(numFldMonitorInterval.getText());
	}

	/**
	 * Returns the counter interval unit like Minutes, Hours, etc.
	 * 
	 * @return Returns the counter interval unit like Minutes, Hours, etc.
	 */
	public String getIntervalUnit() {
		return (String) comboIntervalUnit.getSelectedItem();
	}

	/**
	 * @return Returns the zone size.
	 */
	public int getZoneSize() {
		return ((Integer) comboZoneSize.getSelectedItem()).intValue();
	}

	/**
	 * @return Returns the zone size unit like KB, MB or GB.
	 */
	public String getZoneSizeUnit() {
		return (String) comboZoneSizeUnit.getSelectedItem();
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Back()
	 */

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Next()
	 */

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getText4Final()
	 */

	public String getText4Final() {
		// The final button of this panel is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * set the default value for Policy
	 */
	void setDefaultPolicy() {
		// Values not present in a non-editable combo leave its current selection unchanged.
		comboZoneSize.setSelectedItem(new Integer(m_zoneSize));
		comboZoneSizeUnit.setSelectedItem(m_zoneSizeUnit);

		numFldMonitorInterval.setText(String.valueOf(m_monitorInterval));
		comboIntervalUnit.setSelectedItem(m_intervalUnit);
	}

	/**
	 * Overrides the panel name that goNext returns.
	 */
	public void setNextPanel(String sPanel) {
		m_strNextPanel = sPanel;
	}

	/**
	 * Overrides the fallback panel name that goBack returns.
	 */
	public void setPrevPanel(String sPanel) {
		m_strPrevPanel = sPanel;
	}

	/**
	 * Reverses the disabling the constructor applies outside wizard mode.
	 */
	public void enableZoneSizeBtn() {
		comboZoneSize.setEnabled(true);
		comboZoneSizeUnit.setEnabled(true);
	}

}
