/*
 * Event log constants: the three type codes are the characters I, W and E widened to int, and the
 * rest are numeric event IDs.
 */
package com.rennonix.ipsan.console.data;

public class EventLogConst {
  public static final int INFORMATION_TYPE = 'I';
  public static final int WARNING_TYPE = 'W';
  public static final int ERROR_TYPE = 'E';

  public static final int REPLICATION_SETUP_SUCCESSFUL = 19000;
  public static final int FAILOVER_SETUP_SUCCESSFUL = 19001;
  public static final int EXPAND_SNAPSHOT_RESOURCE_SUCCESSFUL = 19002;
  public static final int EXPAND_SNAPSHOT_RESOURCE_FAILED = 19003;
  public static final int EMC_AVAILABLE_SPACE_WARNING = 19004;
  public static final int SERVER_PROPERTY_SET_INFO = 11912;
}
