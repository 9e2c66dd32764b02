/*
 * Wizard page in the mirror wizard where the user chooses asynchronous mirroring with one
 * checkbox. init must run first, because it takes the shared mirror data source from the
 * controller that refreshData, goBack and goNext all read. refreshData loads the checkbox and
 * explanation text from that source. goNext writes the choice back to the source and moves to
 * CreateSANMirrorPanel. goBack picks the previous page from the express setting, device category
 * and SED map flag.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SelSyncModePanel extends ActionPanel{

	static final int TEXTFIELD_WIDTH = 120;
	static final int TEXTFIELD_HEIGHT = 20;

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxSyncMode = new JCheckBox();
	JTextArea txtAreaSyncMode = new JTextArea();

	/**
	 * Stays null until init runs, so calling refreshData, goBack or goNext before init would
	 * throw.
	 */
	SANMirrorDataSource m_dataSource = null;

	public SelSyncModePanel(){

		setPanelDefault();

		int y = 0;
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelSyncMode_text);
		this.add(lblSubTitle, new GridBagConstraints(0, y++, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		chkboxSyncMode.setText(MirrorWizardStr.chkboxSelSyncMode_text);
		this.add(chkboxSyncMode, new GridBagConstraints(0, y++, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 40, 0, 30), 0, 0));
		chkboxSyncMode.setForeground(getInfoColor());
		chkboxSyncMode.setFont(getInfoFont());
		chkboxSyncMode.setSelected(false);

		WizardUtil.setTextAreaProperties(txtAreaSyncMode, MirrorWizardStr.txtAreaSyncMode_text, getInstructionFont(), getInstructionColor());
		// Each row takes the next y value, 0 through 3. Only this text area has a vertical weight
		// of 1.0, so it absorbs any extra height.
		this.add(txtAreaSyncMode, new GridBagConstraints(0, y++, 2, 1, 0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, y++, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 2, 10), 0,0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return MirrorWizardStr.lblHeadingSelSyncMode_text;
	}
	
	public String getSubHeading() {
		return MirrorWizardStr.lblSubHeadingSelSyncMode_text;
	}

	public String getIconName() {
		return "GetServerIP.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
		m_dataSource = (SANMirrorDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean back) {
		super.refreshData(back);
		// An enabled cache forces the box checked and locked. For example, cache on with the async
		// flag false still shows checked and disabled.
		chkboxSyncMode.setSelected(m_dataSource.isCacheEnabled() || m_dataSource.isAsyncMode());
		chkboxSyncMode.setEnabled(!m_dataSource.isCacheEnabled());
		// Both messages are formatted with the resource type string and a tab character as
		// arguments.
		txtAreaSyncMode.setText(m_dataSource.isCacheEnabled() ?
				Util.formatMessage(MirrorWizardStr.asyncMirrorWithExistingCache_text, m_dataSource.getResourceTypeStr(), "\t") :
				Util.formatMessage(MirrorWizardStr.txtAreaSyncMode_text, m_dataSource.getResourceTypeStr(), "\t"));
	}

	public String getName() {
		return "SelSyncModePanel";
	}

	public String goBack() {
		// Express configuration returns straight to the method page. Otherwise a virtual device
		// goes back to ConfigureMirrorDiskPanel before the SED map flag is checked.
		if(!m_dataSource.isExpressConfig()) {
			if(SANResourceUtil.isVirtualDevice(m_dataSource.getDeviceCategory())) {
				return "ConfigureMirrorDiskPanel";
			}

			if(m_dataSource.displaySEDUmap()) {
				return "SelMirrorDisksPanelSED";
			}else {
				return "SelMirrorDisksPanel";
			}
		} else {
			return "SelSANMirrorMethodPanel";
		}
	}

	public String goNext() {
		// With the cache enabled the checkbox is disabled, so the stored async flag is left as it
		// was.
		if(!m_dataSource.isCacheEnabled())
			m_dataSource.setAsyncMode(chkboxSyncMode.isSelected());
		return "CreateSANMirrorPanel";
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
}
