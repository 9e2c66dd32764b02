/*
 * Declares what a snapshot-group selection step reads and does: display strings for the primary
 * disk, replication target and assigned clients, plus snapshot-group access and selection by int
 * row index.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

import java.awt.Color;
import java.awt.Dialog;
import java.util.Vector;

public interface ISelectSnapshotGroupDataSource
{
    public String getPrimaryDiskName();
    public String getPrimaryDiskInfo();
    public String getReplicationTargetServerInfo();
    
    public boolean isSANResourceAssignedToClients();
    public Vector getAssignedClients();
    public String getAssignedClientInfo();

    public int selectSnapshotGroup(int row, Dialog parentDlg);
    public String getLastErrorMessage();
    public void setUpdateGroupPolicy(boolean b);

    /**
     * Returns a raw Vector, so callers must cast its elements; the flag asks for fully protected
     * groups only.
     */
    public Vector getAvailSnapshotGroups(boolean fullyProtectedOnly);
    public XSnapshotGroup getSnapshotGroup(int row);
    
    public boolean hasDetails(int row);
    public String getLastAvailabilityStr();
    public Color getGroupAvailabilityColor(int row);
}
