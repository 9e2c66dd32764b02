/*
 * Welcome page of the snapshot mirror wizard: at init it fills the primary resource type into the
 * info text, and Next goes to a panel fixed when the page is constructed.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class SnapshotMirrorWelcomePanel extends WelcomePanel {

	static final String DEFAULT_NEXT_PANEL = "SelSnapshotMirrorMethodPanel";

	/**
	 * Indexed by the constructor's caseNum; the no-argument constructor uses 0, the
	 * method-selection panel.
	 */
	String nextPanels[] = { "SelSnapshotMirrorMethodPanel",
			"CreateSnapshotMirrorDiskPanel", "SelSANDisksPanel" };

	SnapshotMirrorDataSource m_SANDataSource = null;

	String m_strNextPanel = DEFAULT_NEXT_PANEL;

	public SnapshotMirrorWelcomePanel() {
		this(0);
	}

	public SnapshotMirrorWelcomePanel(int caseNum) {
		super(MirrorWizardStr.lblWelcomeMirror_text,
				MirrorWizardStr.lblWelcomeMirror2_text,
				MirrorWizardStr.txtpaneInfoMirror_text, "SANMirrorWelcome.gif");
		// A caseNum outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		m_strNextPanel = nextPanels[caseNum];
	}

	public void init(WizardController controller) {
		super.init(controller);
		m_SANDataSource = (SnapshotMirrorDataSource) m_controller
				.getDataSource();
		// Init restores the default only when the constructor chose no next panel.
		if (m_strNextPanel == null)
			m_strNextPanel = DEFAULT_NEXT_PANEL;
		// Replaces the info text given to the superclass with the same template, formatted with
		// the data source's resource type.
		setInstruction(Util
				.formatMessage(MirrorWizardStr.txtpaneInfoMirror_text,
						m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
	}

	public String getName() {
		return "SnapshotMirrorWelcomePanel";
	}

	public String goBack() {
		return "";
	}

	public String goNext() {
		return m_strNextPanel;
	}

}
