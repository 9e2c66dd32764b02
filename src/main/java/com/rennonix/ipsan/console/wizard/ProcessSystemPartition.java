/*
 * Wraps a system-partition data source for one bridge. showDialog runs the add-partition wizard on
 * it and returns 1 on success, 0 on error and -1 when neither is reported.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.syspart.SystemPartitionDataSource;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Window;

public class ProcessSystemPartition
{
	SystemPartitionDataSource m_spds = null;
	XSANBridge m_xsb = null;
	Window m_parent = null;

	public ProcessSystemPartition(Window parent, XSANBridge gsb)
	{
		m_parent = parent;
		m_xsb = gsb;
		m_spds = new SystemPartitionDataSource(gsb);
	}
	
	public boolean hasAvailableSystemPartition()
	{
		return m_spds.hasAvailableSystemPartition();
	}

	public int showDialog()
	{
		new AddSystemPartitionWizard(m_parent, m_spds);
		// Success is tested first, so a data source reporting both success and error yields 1.
		if (m_spds.actionSucceed())
			return 1;
		else if (m_spds.actionError())
			return 0;
		return -1;
	}	
}
