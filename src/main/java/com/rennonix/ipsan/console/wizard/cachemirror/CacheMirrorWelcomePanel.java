/*
 * Supplies the opening page of the cache-mirror wizard: it passes welcome texts and an image to
 * its base panel, fills the instruction with the primary resource type from the wizard's data
 * source, and reports which panel follows.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class CacheMirrorWelcomePanel extends WelcomePanel
{
	static final String DEFAULT_NEXT_PANEL = "SelCacheMirrorMethodPanel";
	
	/**
	 * Candidate next panels picked by the constructor's panelIndex; only indexes 0 to 2 are valid,
	 * and any other index throws ArrayIndexOutOfBoundsException.
	 */
	String[] nextPanels = { "SelCacheMirrorMethodPanel", "CreateCacheMirrorDiskPanel", "SelSANDisksPanel"};
	
	CacheMirrorDataSource m_SANDataSource = null;
	String m_strNextPanel = DEFAULT_NEXT_PANEL;
	
	public CacheMirrorWelcomePanel()
	{
		this(0);
	}

	public CacheMirrorWelcomePanel(int panelIndex)
	{
		super(MirrorWizardStr.lblWelcomeMirror_text, 
			  MirrorWizardStr.lblWelcomeMirror2_text,
			  MirrorWizardStr.txtpaneInfoMirror_text,
			  "SANMirrorWelcome.gif");
		m_strNextPanel = nextPanels[panelIndex];
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		
		m_SANDataSource = (CacheMirrorDataSource)m_controller.getDataSource();
		
		
		// Replaces the constructor's choice, so once init has run goNext returns the default panel
		// whatever index was given.
		m_strNextPanel = DEFAULT_NEXT_PANEL;
		setInstruction(Util.formatMessage(MirrorWizardStr.txtpaneInfoMirror_text,
											m_SANDataSource.getPrimaryResourceTypeStr(),
											"\t"));
		
	}

	public String getName()
	{
		return "CacheMirrorWelcomePanel";
	}

	public String goBack()
	{
		return "";
	}

	public String goNext()
	{
		return m_strNextPanel;
	}
}
