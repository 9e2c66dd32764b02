package com.rennonix.ipsan.rpc;

/**
 * Client stub for the SAN console procedures. Each method sends one numbered request through
 * getClient().call and returns the decoded reply. The procedure number is the only thing that
 * selects which server routine runs, so it must stay matched to the server side. Reusing or
 * shifting a number sends the arguments to a different procedure.
 */
public class SANConsoleRPC extends com.rennonix.rpc.RPCClient
{
  /**
   * Sends retrieveFailed as the only argument of procedure 218. An int cannot go on the wire by
   * itself, so it is wrapped in an XDRint first.
   */
  public synchronized GetSoftwareUpdateStatusRes SANConsoleRPCGetSoftwareUpdateStatus_1 (
      int retrieveFailed)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    // A fresh wrapper is built for every call, so no argument state is kept between calls, even
    // though they are serialized.
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = retrieveFailed;
    // The result object starts empty and call fills it from the reply. If call throws, the object
    // is dropped, so the caller never receives a half-filled result.
    GetSoftwareUpdateStatusRes _res = new GetSoftwareUpdateStatusRes ();
    // Nothing here checks the contents of the reply. Any status field it carries is for the caller
    // to read and act on.
    getClient ().call (218, _arg, _res);
    return _res;
  }
  
  
  /**
   * ifType is forwarded as is. Any value, including zero or a negative number, reaches the server
   * without a check.
   */
  public synchronized GetNetworkConfigRes SANConsoleRPCGetNetworkConfig_1 (
      int ifType)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = ifType;
    GetNetworkConfigRes _res = new GetNetworkConfigRes ();
    getClient ().call (219, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedures that answer with a bare int decode it into an XDRint, and the method returns only
   * its value. That value is passed through unchecked. A failure code from the server therefore
   * comes back as an ordinary return, not an exception. Only trouble inside call surfaces, as
   * RPCException or IOException.
   */
  public synchronized int SANConsoleRPCSetNetworkConfig_1 (
      SetNetworkConfigArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (220, _arg, _res);
    // The int is whatever the server wrote. No range or meaning is enforced before it is returned.
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCConsoleDetachClient_1 (
      ConsoleDetachClientArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (221, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCSetFCPortProperties_1 (
      SetFCPortPropertiesArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (222, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetXRayRes SANConsoleRPCGetXRayEx_1 (
      GetXRayExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetXRayRes _res = new GetXRayRes ();
    getClient ().call (223, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSetNetworkConfigWithHostname_1 (
      SetNetworkConfig3Args _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (224, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetNetCardInfoExRes SANConsoleRPCGetNetCardInfoEx_1 (
      GetNetCardInfoExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetNetCardInfoExRes _res = new GetNetCardInfoExRes ();
    getClient ().call (226, _arg, _res);
    return _res;
  }
  
  
  /**
   * hostIndex goes out unchanged in an XDRint. Its allowed range is decided by the server, so a
   * negative or out-of-range index is not rejected here.
   */
  public synchronized SNMPGetTrapSinkRes SANConsoleRPCSNMPGetTrapSink_1 (
      int hostIndex)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = hostIndex;
    SNMPGetTrapSinkRes _res = new SNMPGetTrapSinkRes ();
    getClient ().call (250, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSNMPSetTrapSink_1 (
      SNMPSetTrapSinkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (251, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCSetHostnameWithGroup_1 (
      SetHostnameWithGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (252, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * stamp is forwarded unchanged. This method places no meaning or limit on it. GetEventLogInfo
   * (370) sends its stamp the same way.
   */
  public synchronized GetTimeZoneInfoRes SANConsoleRPCGetTimeZoneInfo_1 (
      int stamp)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = stamp;
    GetTimeZoneInfoRes _res = new GetTimeZoneInfoRes ();
    getClient ().call (253, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSetTimeZoneInfo_1 (
      SetTimeZoneInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (254, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * The ISKey procedures, 260 through 267, each decode into their own result type, including the
   * delete and set calls, rather than into a bare int. Their outcome is read from the returned
   * object, not from a return code.
   */
  public synchronized CreateISKeyRes SANConsoleRPCCreateISKey_1 (
      CreateISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateISKeyRes _res = new CreateISKeyRes ();
    getClient ().call (260, _arg, _res);
    return _res;
  }
  
  
  public synchronized DeleteISKeyRes SANConsoleRPCDeleteISKey_1 (
      DeleteISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    DeleteISKeyRes _res = new DeleteISKeyRes ();
    getClient ().call (261, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetISKeyListRes SANConsoleRPCGetISKeyList_1 (
      GetISKeyListArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyListRes _res = new GetISKeyListRes ();
    getClient ().call (262, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetISKeyRes SANConsoleRPCGetISKey_1 (
      GetISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyRes _res = new GetISKeyRes ();
    getClient ().call (263, _arg, _res);
    return _res;
  }
  
  
  public synchronized SetISKeyRes SANConsoleRPCSetISKey_1 (
      SetISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    SetISKeyRes _res = new SetISKeyRes ();
    getClient ().call (264, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetISKeyPackageInfoRes SANConsoleRPCGetISKeyPackageInfo_1 (
      GetISKeyPackageInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyPackageInfoRes _res = new GetISKeyPackageInfoRes ();
    getClient ().call (265, _arg, _res);
    return _res;
  }
  
  
  public synchronized ExportISKeysRes SANConsoleRPCExportISKeys_1 (
      ExportISKeysArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    ExportISKeysRes _res = new ExportISKeysRes ();
    getClient ().call (266, _arg, _res);
    return _res;
  }
  
  
  public synchronized ImportISKeysRes SANConsoleRPCImportISKeys_1 (
      ImportISKeysArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    ImportISKeysRes _res = new ImportISKeysRes ();
    getClient ().call (267, _arg, _res);
    return _res;
  }
  
  
  /**
   * The TimeMark calls from 350 through 360 that change state return only an int. Create, Select
   * and GetInfo return result objects, so they are the ones to use when more than a code is needed
   * back.
   */
  public synchronized int SANConsoleRPCEnableTimeMark_1 (
      EnableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (350, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDisableTimeMark_1 (
      DisableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (351, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized CreateTimeMarkRes SANConsoleRPCCreateTimeMark_1 (
      CreateTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateTimeMarkRes _res = new CreateTimeMarkRes ();
    getClient ().call (352, _arg, _res);
    return _res;
  }
  
  
  public synchronized SelectTimeMarkRes SANConsoleRPCSelectTimeMark_1 (
      SelectTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    SelectTimeMarkRes _res = new SelectTimeMarkRes ();
    getClient ().call (353, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetTimeMarkInfoRes SANConsoleRPCGetTimeMarkInfo_1 (
      GetTimeMarkInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetTimeMarkInfoRes _res = new GetTimeMarkInfoRes ();
    getClient ().call (354, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCCopyTimeMark_1 (
      CopyTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (355, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCRollbackTimeMark_1 (
      RollbackTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (356, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDeleteTimeMark_1 (
      DeleteTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (357, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCUpdateTimeMarkPolicy_1 (
      UpdateTimeMarkPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (358, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDeselectTimeMark_1 (
      DeselectTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (359, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCCreateTimeView_1 (
      CreateTimeViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (360, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetEventLogInfoRes SANConsoleRPCGetEventLogInfo_1 (
      int stamp)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = stamp;
    GetEventLogInfoRes _res = new GetEventLogInfoRes ();
    getClient ().call (370, _arg, _res);
    return _res;
  }
  
  
  /**
   * GetEventLogEx (371), GetEventLogFromView (373) and GetEventLogByIndex (375) all decode into
   * GetEventLogRes. Code that reads one of these replies works for all three, and a change to that
   * type affects all three procedures at once.
   */
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogEx_1 (
      GetEventLogExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (371, _arg, _res);
    return _res;
  }
  
  
  /**
   * CreateEventLogView (372) and CreateFilteredEventLog (374) share CreateEventLogViewRes as their
   * result type, so both replies are read the same way.
   */
  public synchronized CreateEventLogViewRes SANConsoleRPCCreateEventLogView_1 (
      CreateEventLogViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateEventLogViewRes _res = new CreateEventLogViewRes ();
    getClient ().call (372, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogFromView_1 (
      GetEventLogFromViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (373, _arg, _res);
    return _res;
  }
  
  
  public synchronized CreateEventLogViewRes SANConsoleRPCCreateFilteredEventLog_1 (
      CreateFilteredEventLogArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateEventLogViewRes _res = new CreateEventLogViewRes ();
    getClient ().call (374, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogByIndex_1 (
      GetEventLogByIndexArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (375, _arg, _res);
    return _res;
  }
  
  
  /**
   * The Enable/Disable pairs for backup, group replication, group TimeMark and group backup use
   * adjacent numbers, 380/381 and 388 through 393. Each pair must stay matched to its server
   * routines.
   */
  public synchronized int SANConsoleRPCEnableBackup_1 (
      EnableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (380, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDisableBackup_1 (
      DisableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (381, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCUpdateBackupPolicy_1 (
      UpdateBackupPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (382, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCUpdateReplicationPolicy_1 (
      UpdateReplicationPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (383, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCUpdateGroupPolicy_1 (
      UpdateGroupPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (384, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCJoinGroup_1 (
      JoinGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (385, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCLeaveGroup_1 (
      LeaveGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (386, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized CreateResourceRes SANConsoleRPCCreateResource_1 (
      CreateResourceArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateResourceRes _res = new CreateResourceRes ();
    getClient ().call (387, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCEnableGroupReplication_1 (
      EnableGroupReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (388, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDisableGroupReplication_1 (
      DisableGroupReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (389, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCEnableGroupTimeMark_1 (
      EnableGroupTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (390, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDisableGroupTimeMark_1 (
      DisableGroupTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (391, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCEnableGroupBackup_1 (
      EnableGroupBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (392, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCDisableGroupBackup_1 (
      DisableGroupBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (393, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * RenewTransaction returns only the server's int, so a failed renewal shows up as a return
   * value, not as an exception.
   */
  public synchronized int SANConsoleRPCRenewTransaction_1 (
      RenewTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (394, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCQueryBackupSessionProcess_1 (
      QueryBackupSessionProcessArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (395, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCStopBackupSession_1 (
      StopBackupSessionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (396, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCSuspendReplication_1 (
      SuspendReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (397, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCResumeReplication_1 (
      ResumeReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (398, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCStopBackup_1 (
      StopBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (399, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCSetWriteCache_1 (
      SetWriteCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (402, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCRenameVirtualDev_1 (
      RenameVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (403, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * A batch call is still one request with one int reply. A single code covers the whole batch, so
   * per-item outcomes are not visible from this return value.
   */
  public synchronized int SANConsoleRPCBatchAddVirtualDev_1 (
      BatchAddVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (404, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCBatchDelVirtualDev_1 (
      BatchDelVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (405, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCSetSCSIAlias_1 (
      SetSCSIAliasArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (406, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized RefreshXMLRes SANConsoleRPCRefreshXML_1 (
      RefreshXMLArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    RefreshXMLRes _res = new RefreshXMLRes ();
    getClient ().call (407, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSnapshotCopy_1 (
      SnapshotCopyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (408, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * BeginTransaction returns a full result object. EndTransaction (410) and RenewTransaction (394)
   * return only the server's int, so any status for those two must be read from that int alone.
   */
  public synchronized BeginTransactionRes SANConsoleRPCBeginTransaction_1 (
      BeginTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    BeginTransactionRes _res = new BeginTransactionRes ();
    getClient ().call (409, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCEndTransaction_1 (
      EndTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (410, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Same request shape as GetSoftwareUpdateStatus: a single retrieveFailed int wrapped in an
   * XDRint, here sent as procedure 411 and decoded into GetLicenseKeycodeRes.
   */
  public synchronized GetLicenseKeycodeRes SANConsoleRPCGetLicenseKeycode_1 (
      int retrieveFailed)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = retrieveFailed;
    GetLicenseKeycodeRes _res = new GetLicenseKeycodeRes ();
    getClient ().call (411, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCDemoteVirtualDevEx_1 (
      DemoteVirtualDevExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (412, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetBatchTimeMarkInfoRes SANConsoleRPCGetBatchTimeMarkInfo_1 (
      GetBatchTimeMarkInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetBatchTimeMarkInfoRes _res = new GetBatchTimeMarkInfoRes ();
    getClient ().call (413, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCDisableCache_1 (
      DisableCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (414, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCEnableCache_1 (
      EnableCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (415, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetCacheStatusRes SANConsoleRPCGetCacheStatus_1 (
      GetCacheStatusArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetCacheStatusRes _res = new GetCacheStatusRes ();
    getClient ().call (416, _arg, _res);
    return _res;
  }
  
  
  /**
   * Same pattern as the other batch calls: one request and one int for the whole batch.
   */
  public synchronized int SANConsoleRPCBatchDisableTimeMark_1 (
      BatchDisableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (417, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCBatchDisableBackup_1 (
      BatchDisableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (418, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized GetSNSInfoRes SANConsoleRPCGetSNSInfo_1 (
      GetSNSInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetSNSInfoRes _res = new GetSNSInfoRes ();
    getClient ().call (419, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSetDebugLevel_1 (
      SetDebugLevelArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (420, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * This name starts with a lowercase get, unlike its neighbours. Callers must use it as spelled.
   */
  public synchronized GetVIDBySerialNoRes SANConsoleRPCgetVIDBySerialNo_1 (
      GetVIDBySerialNoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetVIDBySerialNoRes _res = new GetVIDBySerialNoRes ();
    getClient ().call (421, _arg, _res);
    return _res;
  }
  
  
  public synchronized int SANConsoleRPCSuspendHotZone_1 (
      SuspendHotZoneArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (422, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCResumeHotZone_1 (
      ResumeHotZoneArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (423, _arg, _res);
    return _res.value;
  }
  
  
  public synchronized int SANConsoleRPCUpdateHotZonePolicy_1 (
      UpdateHotZonePolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (424, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * GetHotZoneStatus (425) and GetHotZoneInfo (426) each decode into their own result type. The
   * HotZone calls that change state, 422 through 424, return only an int.
   */
  public synchronized GetHotZoneStatusRes SANConsoleRPCGetHotZoneStatus_1 (
      GetHotZoneStatusArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetHotZoneStatusRes _res = new GetHotZoneStatusRes ();
    getClient ().call (425, _arg, _res);
    return _res;
  }
  
  
  public synchronized GetHotZoneInfoRes SANConsoleRPCGetHotZoneInfo_1 (
      GetHotZoneInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetHotZoneInfoRes _res = new GetHotZoneInfoRes ();
    getClient ().call (426, _arg, _res);
    return _res;
  }
  
  
}
