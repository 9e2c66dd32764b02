/*
 * Welcome page for the cache resource wizard. The constructor sets the default welcome texts,
 * instruction and icon, and init may replace the instruction based on the controller's
 * CacheResourceDataSource. goBack returns an empty panel name, and goNext always leads to
 * SelCacheResourceCreateMethodPanel.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class CacheResourceWelcomePanel extends WelcomePanel
{
	public CacheResourceWelcomePanel()
	{
		super(CacheResourceStr.lblWelcome_text,
					CacheResourceStr.lblWelcome2_text,
					CacheResourceStr.txtpaneInfoCacheResource_text,
					"EnableTimemarkWelcome.gif");
	}
	
	public void init(WizardController controller)
	{
		super.init(controller);
		
		CacheResourceDataSource dataSource = (CacheResourceDataSource)m_controller.getDataSource();
	
		// Expansion is checked first, so it wins even when a source group is set; with neither,
		// the constructor's instruction stays.
		if (dataSource.isExpanding())
		{
			setInstruction(CacheResourceStr.txtpaneInfoExpandCacheResource_text);
		}
		else if (dataSource.getSourceGroup() != null)
		{
			setInstruction(CacheResourceStr.txtpaneInfoGroupCacheResource_text);
		}
	}

	public String getName()
	{
	  return "CacheResourceWelcomePanel";
	}
	
	public String goBack()
	{
	  return "";
	}
	
	public String goNext()
	{
	  return "SelCacheResourceCreateMethodPanel";
	}
  }
