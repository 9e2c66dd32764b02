/*
 * Wizard page where the user turns automatic mounting of a time view on or off and sets its time
 * to live in minutes. The constructor builds the layout and fills m_xamtv from the given time view
 * through XmlUtil.copyAutoMountTimeView. init then fetches the ITimeMarkPolicyDataSource from the
 * controller and reapplies the defaults so that enabling follows canModifyPolicy. goNext reads the
 * widgets back into m_autoMount and m_xamtv and pushes them to the data source only in wizard
 * mode. getAutoMount and getAutoMountTimeView return the stored values, which are the only way
 * they leave the panel when wizard mode is off.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SetAutoMountTimeViewOptionPanel extends ActionPanel {

	static final int DATAENTRY_WIDTH = 30;
	static final int DATAENTRY_HEIGHT = 20;

	static final int DEFAULT_MARGIN_ = 20;

	JLabel lblSubTitle = new JLabel();

	JCheckBox chkboxAutoMount = new JCheckBox();
	FSCheckBoxPanel pnlAutoMount = new FSCheckBoxPanel(chkboxAutoMount);

	JTextArea txtAreaAutoMount = new JTextArea();

	JLabel lblTimeToLive = new JLabel();
	FSJSpinner numFldTimeToLive = new FSJSpinner();
	JLabel lblMinutes = new JLabel();

	JLabel lblClickNext = new JLabel();

	/**
	 * Stays null until init runs, so getHeading and goNext must not be called before init;
	 * setDefaultValues checks for null and skips the enabling step instead.
	 */
	ITimeMarkPolicyDataSource m_dataSource = null;
	boolean m_bWizardMode = true;
	Dialog m_parentDlg = null;

	/**
	 * Default page names; setNextPanel and setPrevPanel replace them, and a data source that is
	 * also an IPanelDispatcher may route elsewhere.
	 */
	String m_strNextPanel = "EnableTimemarkPanel";
	String m_strPrevPanel = "SetTimemarkSchedulePolicyPanel";

	boolean m_autoMount = false;
	/**
	 * A panel-owned instance that the constructor copies into; refreshData may later replace it
	 * with the object returned by the data source.
	 */
	XAutoMountTimeView m_xamtv = new XAutoMountTimeView();

	public SetAutoMountTimeViewOptionPanel() {
		this(false, new XAutoMountTimeView(), true, null);
	}

	public SetAutoMountTimeViewOptionPanel(boolean autoMount,
			XAutoMountTimeView xamtv, boolean wizardMode, Dialog parentDlg) {

		m_bWizardMode = wizardMode;
		m_autoMount = autoMount;
		// A null time view leaves the freshly constructed default in place, so the spinner shows
		// its default time to live.
		if (xamtv != null)
			XmlUtil.copyAutoMountTimeView(xamtv, m_xamtv);
		m_parentDlg = parentDlg;

		setPanelDefault();

		int nMainRow = 0;

		lblSubTitle.setText(TimemarkStr.lblSubTitleSetAutoMount_text);
		this.add(lblSubTitle, new GridBagConstraints(0, nMainRow++, 0, 1, 1.0,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, DEFAULT_MARGIN_, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		int nRow = 0;
		pnlAutoMount.getContentPane().setLayout(new GridBagLayout());
		chkboxAutoMount.setText(TimemarkStr.autoMountTimeViewOption_text);
		this.add(pnlAutoMount, new GridBagConstraints(0, nMainRow++, 0, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, DEFAULT_MARGIN_, 8, 30), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaAutoMount,
				TimemarkStr.txtAreaAutoMount_text, getInstructionFont(),
				getInstructionColor());
		pnlAutoMount.getContentPane().add(
				txtAreaAutoMount,
				new GridBagConstraints(0, nRow++, 0, 1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 10), 0, 0));

		lblTimeToLive.setText(TimemarkStr.lblTimeToLive_text);
		pnlAutoMount.getContentPane().add(lblTimeToLive, new GridBagConstraints(0, nRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		lblTimeToLive.setForeground(getInfoColor());
		lblTimeToLive.setFont(getInfoFont());
		lblTimeToLive.setOpaque(false);

		numFldTimeToLive.setMinimumSize(new Dimension(DATAENTRY_WIDTH,
				DATAENTRY_HEIGHT));
		// The spinner is bounded by the configured time-to-live limits and accepts at most four
		// characters, so values above 9999 cannot be typed.
		numFldTimeToLive.setMinValue(new Integer(
				XmlConfigConst.MIN_TIME_TO_LIVE));
		numFldTimeToLive.setMaxValue(new Integer(
				XmlConfigConst.MAX_TIME_TO_LIVE));
		numFldTimeToLive.setMaxLen(4);
		pnlAutoMount.getContentPane().add(
				numFldTimeToLive,
				new GridBagConstraints(1, nRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, 0, 0, 0), DATAENTRY_WIDTH, 0));

		lblMinutes.setText(CommonStr.Minute_text);
		pnlAutoMount.getContentPane().add(
				lblMinutes,
				new GridBagConstraints(2, nRow++, 0, 1, 1.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0));
		lblMinutes.setForeground(getInstructionColor());
		lblMinutes.setFont(getInstructionFont());
		lblMinutes.setOpaque(false);

		// blank filler that takes up the remaining space in the box
		JTextArea txtArea = new JTextArea();
		WizardUtil.setTextAreaProperties(txtArea, " ", getInstructionFont(),
				getInstructionColor());
		pnlAutoMount.getContentPane().add(
				txtArea,
				new GridBagConstraints(0, nRow++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 30, 0, 10), 0, 0));
		
		// The "click Next" hint is added only in wizard mode, so the next main row is left unused
		// when the panel is embedded elsewhere.
		if (m_bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			this.add(lblClickNext, new GridBagConstraints(0, nMainRow++, 0, 1,
					0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 30, 2, 10), 0, 0));
			lblClickNext.setForeground(getInfoColor());
			lblClickNext.setFont(getInstructionFont());
		}

		panelAction action = new panelAction();
		chkboxAutoMount.addActionListener(action);

		// Here m_dataSource is still null, so only the checkbox state and the spinner text are
		// set; init calls this again to apply canModifyPolicy.
		setDefaultValues();
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		if (m_dataSource.isSelectingGroup()) {
			return Util.formatMessage(
					TimemarkStr.lblHeadingSetAutoMountForSnapshotGroup_text,
					m_dataSource.getSelectedGroupName(), "\t");
		}
		return Util.formatMessage(TimemarkStr.lblHeadingSetAutoMount_text,
				m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading() {
		return TimemarkStr.lblSubHeadingSetAutoMount_text;
	}

	public String getIconName() {
		return "SetReplicationPolicy.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
		m_dataSource = (ITimeMarkPolicyDataSource) m_controller.getDataSource();
		setDefaultValues();
	}

	public void refreshData(boolean bForward) {
		super.refreshData(bForward);
		if (!bForward) {
			// Going back, the panel reloads only when the checkbox disagrees with the data source.
			// For example, if the checkbox is ticked and the data source says false, m_autoMount
			// becomes false, m_xamtv is kept, and setDefaultValues clears the checkbox and
			// disables the spinner.
			if (chkboxAutoMount.isSelected() != m_dataSource.getAutoMount()) {
				m_autoMount = m_dataSource.getAutoMount();
				if (m_autoMount)
					m_xamtv = m_dataSource.getAutoMountTimeView();
				setDefaultValues();
			}
		}
	}

	public String getName() {
		return "SetAutoMountTimeViewOptionPanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
					m_strPrevPanel);
		return m_strPrevPanel;
	}

	public String goNext() {
		m_autoMount = chkboxAutoMount.isSelected();
		// An empty or non-numeric field keeps the current time to live. A valid time to live
		// is stored even when the checkbox is cleared.
		try {
			m_xamtv
					.setTimeToLive(Integer.parseInt(numFldTimeToLive.getText()
							.trim()));
		} catch (NumberFormatException e) {
			// keep the current time to live
		}

		// Outside wizard mode nothing is written to the data source, and callers read the result
		// through the getters instead.
		if (m_bWizardMode)
			m_dataSource.setAutoMountTimeView(m_autoMount, m_xamtv);

		// A dispatching data source may pick a different page, using the stored next-page name as
		// its fallback.
		if (m_dataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher) m_dataSource).getNextPanel(getName(),
					m_strNextPanel);
		return m_strNextPanel;

	}

	public boolean getAutoMount() {
		return m_autoMount;
	}

	public XAutoMountTimeView getAutoMountTimeView() {
		return m_xamtv;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Keeps the spinner enabled only while the checkbox is ticked; the checkbox itself is disabled
	 * when the policy cannot be modified, so it cannot re-enable the spinner then.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == chkboxAutoMount)
				enableOptions(chkboxAutoMount.isSelected());
		}
	}

	void enableOptions(boolean bEnable) {
		numFldTimeToLive.setEnabled(bEnable);
	}

	/**
	 * Pushes m_autoMount and the stored time to live into the widgets. Once a data source exists,
	 * the checkbox is enabled only when canModifyPolicy is true, and the spinner only when it is
	 * also ticked; for example, canModifyPolicy false with auto mount on leaves both disabled but
	 * still ticked.
	 */
	void setDefaultValues() {
		chkboxAutoMount.setSelected(m_autoMount);
		numFldTimeToLive.setText(String.valueOf(m_xamtv.getTimeToLive()));
		if (m_dataSource != null) {
			chkboxAutoMount.setEnabled(m_dataSource.canModifyPolicy());
			enableOptions(m_dataSource.canModifyPolicy()
					&& chkboxAutoMount.isSelected());
		}
	}

	public void setNextPanel(String nextPanel) {
		m_strNextPanel = nextPanel;
	}

	public void setPrevPanel(String prevPanel) {
		m_strPrevPanel = prevPanel;
	}

}
