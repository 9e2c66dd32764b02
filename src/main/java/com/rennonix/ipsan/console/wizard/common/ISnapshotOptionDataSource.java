/*
 * Single callback for reporting whether snapshot notification is enabled.
 */
package com.rennonix.ipsan.console.wizard.common;

public interface ISnapshotOptionDataSource {
    void setSnapshotNotificationEnabled(boolean state);
}
