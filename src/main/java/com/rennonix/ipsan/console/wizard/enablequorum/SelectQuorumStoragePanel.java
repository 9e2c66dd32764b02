/*
 * Quorum-storage selection step that reuses the generic physical-resource selection page and
 * changes only where Next leads.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SelectPhysicalResourcesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

public class SelectQuorumStoragePanel extends SelectPhysicalResourcesPanel
{
	EnableQuorumDataSource m_dataSource = null;
	
	public SelectQuorumStoragePanel()
	{
		
	}
	public SelectQuorumStoragePanel(GuiSANBridge guisb, PhysicalDevices sourcePDs,
		int resourceType, int category, int type)
	{
		super(guisb, sourcePDs, resourceType, category, type);
	}

	public String getName()
	{
		return "SelectQuorumStoragePanel";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (EnableQuorumDataSource)m_controller.getDataSource();
		
		// These defaults come after super.init; goNext overrides the next target whenever the base
		// page allows moving on.
		setPrevPanel("EnableQuorumWelcomePanel");
		setNextPanel("SelCreateMethodPanel");
	}

	public String goNext()
	{
		String strPanel = super.goNext();
		// A null from the base page is passed through unchanged. Otherwise single-segment mode
		// goes straight to SelPhysicalSegmentPanel.
		if(strPanel != null)
		{
			if(m_dataSource.supportSingleSegmentOnly())
				return "SelPhysicalSegmentPanel";
			else
				return "SelCreateMethodPanel";
		}

		return strPanel;
	}
}
