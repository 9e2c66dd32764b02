/*
 * A wizard page that lets the user choose a hot zone's read/write access type and shows a fixed
 * I/O load setting, turning both into integer weights through XmlUtil. The constructor lays the
 * widgets out in a GridBag and preselects the combo entry that matches the starting read weight.
 * init binds the controller's data source and fills in the resource description and subtitle.
 * refreshData reloads the weights from that source and reselects them. goNext reads the weights
 * back from the widgets, stores them in the data source only in wizard mode, and returns the next
 * panel name. init must run before getHeading, refreshData or goNext, since they read
 * m_dataSource.
 */
package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SetHotZoneAccessPolicyPanel extends ActionPanel{
	public SetHotZoneAccessPolicyPanel() {
		// Defaults are read weight 50, IO weight 100, wizard mode and no parent dialog.
		this(DEFAULT_READ_WEIGHT, DEFAULT_IO_WEIGHT, true, null);
	}
	
	public SetHotZoneAccessPolicyPanel(int readWeight, int ioWeight, boolean bwizardMode, Dialog parentDlg) {
		m_bWizardMode = bwizardMode;
		m_readWeight = readWeight;
		m_ioWeight = ioWeight;
		m_parentDlg = parentDlg;
		
		setPanelDefault();
		
		// Each add that uses row++ starts a new grid row; label adds use row unchanged, so the
		// widget added after them shares that row in column 1.
		int row = 0;
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

		lblSubTitle.setText(HotZoneStr.lblSubTitlePolicy_text);		
		add(lblSubTitle, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		lblReadWeight.setText(HotZoneStr.lblReadWeight_text);
		lblReadWeight.setFont(getInfoFont());
		// Entries follow AccessType order and index 0 is selected first; setDefaultPolicy at the
		// end of the constructor replaces that selection with the entry mapped from m_readWeight.
		for( int i=0; i<AccessType.length ; i++) {
			comboReadWeight.addItem(AccessType[i]);
		}
		comboReadWeight.setSelectedIndex(0);
		
		add(lblReadWeight, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 5, 0), 0, 0));
		// DATAENTRY_WIDTH is passed as ipadx, widening the combo by 30 pixels beyond its preferred
		// size.
		add(comboReadWeight, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), DATAENTRY_WIDTH, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaDescReadWeight, HotZoneStr.txtAreaDescReadWeight_text, getInstructionFont(), getInstructionColor());
		add(txtAreaDescReadWeight, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 20, 10), 0, 0));
		
		lblIOWeight.setText(HotZoneStr.lblIOWeight_text);
		lblIOWeight.setFont(getInfoFont());
		// The I/O weight is a read-only text field fixed to the single "IOs only" text, so the
		// user cannot change it here.
		comboIOWeight.setText(HotZoneStr.IOsOnly_text);
		comboIOWeight.setEditable(false);
		
		add(lblIOWeight, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 5, 0), 0, 0));
		add(comboIOWeight, new GridBagConstraints(1, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 5, 0), DATAENTRY_WIDTH, 0));
		
		WizardUtil.setTextAreaProperties(txtAreaDescIOWeight, HotZoneStr.txtAreaDescIOWeight_text, getInstructionFont(), getInstructionColor());
		// This is the only component with weighty 1.0, so it takes any extra vertical space.
		add(txtAreaDescIOWeight, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 20, 10), 0, 0));
		
		// The click-Next hint appears only in wizard mode.
		if( m_bWizardMode ) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 2, 10), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}
		
		// This must run after the combo is filled; a non-editable JComboBox ignores
		// setSelectedItem for a value not in its list, leaving index 0 selected.
		setDefaultPolicy();
	}
	
	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		// Uses m_dataSource, so it needs init to have run first.
		return Util.formatMessage(HotZoneStr.lblHeadingPolicy_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	@Override
	public String getSubHeading() {
		return HotZoneStr.lblSubHeadingPolicy_text;
	}

	@Override
	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		
		// The controller's data source must implement IHotZonePolicyDataSource, or this cast
		// throws ClassCastException.
		m_dataSource = (IHotZonePolicyDataSource) m_controller.getDataSource();
		txtAreaResourceInfo.setText(getResourceDesc());
		// The info area is hidden when the description is blank or whitespace, which includes any
		// data source that is not a CreateHotZoneDataSource.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
		
		// Replaces the constructor's unformatted subtitle with one that has the resource type
		// filled in.
		lblSubTitle.setText(Util.formatMessage(HotZoneStr.lblSubTitlePolicy_text, m_dataSource.getResourceTypeStr(), "\t"));
	}
		
	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		
		lblSubTitle.setIcon(getResourceIcon());
		
		// Stored weights overwrite the local ones every time the page is shown, whether moving
		// forward or back, so the widgets show the saved policy.
		m_readWeight = m_dataSource.getReadWeight();
		m_ioWeight = m_dataSource.getIOWeight();
		
		setDefaultPolicy();
	}

	@Override
	public String getName() {
		return "SetHotZoneAccessPolicyPanel";
	}

	@Override
	public String goBack() {
		// A dispatching data source may choose a different previous panel; m_strPrevPanel is
		// passed as its default.
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(this.getName(), m_strPrevPanel);
		} else {
			return m_strPrevPanel;
		}
	}

	@Override
	public String goNext() {
		// Weights come from the current widget text, not from the fields, mapped back to integers
		// by XmlUtil.
		m_readWeight = getReadWeight();
		m_ioWeight = getIOWeight();
		
		// Outside wizard mode the weights are only kept in the fields; callers read them through
		// getReadWeight and getIOWeight.
		if( m_bWizardMode ) {
			m_dataSource.setHotZoneAccessPolicy(m_readWeight, m_ioWeight);
		}
		
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher)m_dataSource).getNextPanel(this.getName(), m_strNextPanel);
		} else {
			return m_strNextPanel;
		}
	}
	
	public int getReadWeight() {  
		return XmlUtil.getReadWeightValue((String) comboReadWeight.getSelectedItem());
	}

	public int getIOWeight() {
		return XmlUtil.getIOWeightValue(comboIOWeight.getText());		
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
		// The third wizard button on this page is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}
	/**
	 * Called from the constructor and from refreshData; the I/O field is reset to its only allowed
	 * text.
	 */
	void setDefaultPolicy() {
		comboReadWeight.setSelectedItem(XmlUtil.getReadWeightStr(m_readWeight));
		comboIOWeight.setText(HotZoneStr.IOsOnly_text);
	}

	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}

	public String getResourceDesc() {
		// Only CreateHotZoneDataSource supplies a description; any other source gives an empty
		// one.
		if (m_dataSource != null && m_dataSource instanceof CreateHotZoneDataSource) {
			return ((CreateHotZoneDataSource)m_dataSource).getResourceDesc();
		} else {
			return "";
		}
	}

	public void setResourceIcon(ImageIcon icon) {
		// m_resIcon is only a fallback in getResourceIcon, so refreshData replaces this icon with
		// the data source's icon when the source is a CreateHotZoneDataSource.
		m_resIcon = icon;
		lblSubTitle.setIcon(m_resIcon);
	}

	public ImageIcon getResourceIcon() {
		if (m_dataSource != null && m_dataSource instanceof CreateHotZoneDataSource) {
			return ((CreateHotZoneDataSource)m_dataSource).getResourceIcon();
		} else {
			return m_resIcon;
		}
	}
	
	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;
	static final int DEFAULT_MARGIN_ = 20;
	static final int DEFAULT_READ_WEIGHT = 50;
	static final int DEFAULT_IO_WEIGHT = 100;
	/**
	 * Array order sets the combo order, and the first entry is the initial selection.
	 */
	String[] AccessType = {HotZoneStr.readOnly_text,
							 HotZoneStr.writeOnly_text,
							 HotZoneStr.readNwrite_text,
	};
	
	String[] AccessLoad = {HotZoneStr.IOsOnly_text};
	
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	JLabel lblReadWeight = new JLabel();
	JComboBox comboReadWeight = new JComboBox();
	JTextArea txtAreaDescReadWeight = new JTextArea();
	
	
	JLabel lblIOWeight = new JLabel();
	JTextField comboIOWeight = new JTextField();
	JTextArea txtAreaDescIOWeight = new JTextArea();
		
	IHotZonePolicyDataSource m_dataSource = null;
	
	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;
	int m_readWeight;
	int m_ioWeight;
	
	/**
	 * These are the default navigation targets; the setters replace them and a dispatching data
	 * source may override them.
	 */
	String m_strNextPanel = "CreateResourcePanel";
	String m_strPrevPanel = "SetHotZonePolicyPanel";

	ImageIcon m_resIcon = null;
}
