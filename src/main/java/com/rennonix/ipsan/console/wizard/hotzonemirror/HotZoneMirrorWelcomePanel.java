/*
 * First page of the hot-zone mirror wizard: it fills the welcome text with the data source's
 * primary resource type and sends Next to a panel chosen by the start mode passed at construction.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class HotZoneMirrorWelcomePanel extends WelcomePanel
{
	static final String DEFAULT_NEXT_PANEL = "SelHotZoneMirrorMethodPanel"; //$NON-NLS-1$

	String[] nextPanels = { "SelHotZoneMirrorMethodPanel", "CreateHotZoneMirrorDiskPanel", "SelSANDisksPanel" }; //$NON-NLS-1$//$NON-NLS-2$

	HotZoneMirrorDataSource m_SANDataSource = null;

	String m_strNextPanel   = "SelHotZoneMirrorMethodPanel"; //$NON-NLS-1$

	public HotZoneMirrorWelcomePanel()
	{
		this(0);
	}

	public HotZoneMirrorWelcomePanel(int startMode)
	{
		super(MirrorWizardStr.lblWelcomeMirror_text, MirrorWizardStr.lblWelcomeMirror2_text, MirrorWizardStr.txtpaneInfoMirror_text,
				"SANMirrorWelcome.gif"); //$NON-NLS-1$
		// startMode indexes nextPanels: 0 leads to method selection, 1 to the create panel and 2
		// to SAN disk selection; any other value throws ArrayIndexOutOfBoundsException.
		m_strNextPanel = nextPanels[startMode];
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		m_SANDataSource = (HotZoneMirrorDataSource) m_controller.getDataSource();
		/* Default next panel */
		if (m_strNextPanel == null)
			m_strNextPanel = DEFAULT_NEXT_PANEL;
		// The instruction text is formatted here rather than in the constructor because it needs
		// the data source obtained from the controller.
		String strMsg = Util.formatMessage(MirrorWizardStr.txtpaneInfoMirror_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		setInstruction(strMsg);
	}

	public String getName()
	{
		return "HotZoneMirrorWelcomePanel"; //$NON-NLS-1$
	}

	public String goBack()
	{
		return ""; //$NON-NLS-1$
	}

	public String goNext()
	{
		return m_strNextPanel;
	}
}
