/*
 * Supplies a list of available SAN bridges and holds the selected one as an index.
 */
package com.rennonix.ipsan.console.wizard.common;

import java.util.Vector;

public interface SANBridgeDataSource
{
    public Vector getAvailSANBridges();

    public void setSelectedSANBridge(int selectedSANBridgeIndex);

    public int getSelectedSANBridge();
}
