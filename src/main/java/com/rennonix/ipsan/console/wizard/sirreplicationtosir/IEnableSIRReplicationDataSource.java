/*
 * Contract for a data source that lists source and target servers as GuiSANBridge lists and takes
 * a text string through setProcessorText.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.List;

public interface IEnableSIRReplicationDataSource
{
	public List<GuiSANBridge> enumSource();

	public List<GuiSANBridge> enumTarget();

	public void setProcessorText(String str);
}
