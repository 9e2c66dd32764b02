package com.rennonix.ipsan.util;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds the error message strings for the MC project, each looked up once when the class is
 * loaded. The bundle name is this class's fully qualified name plus "Const", so renaming or moving
 * the class changes which bundle is read.
 */
public class ErrMsgStr
{
  /*
    Error message strings for project: MC
  */

  static ResourceBundle bundle = Resource.getResourceHandle( new ErrMsgStr().getClass().getName() + "Const"  );

  /**
   * Returns the bundle text for errKey with private-label replacement applied. If the key is
   * missing, it returns the key itself so callers always get a non-null string. A null errKey or a
   * null bundle throws NullPointerException, which is not caught here.
   */
  public static final String getString(String errKey) {

    try{
        String str = bundle.getString(errKey);
        // Only text found in the bundle gets label replacement. The key returned on a miss is
        // never passed through LabelReplace.
        str = PrivateLabelReplacement.LabelReplace(str);
        return str;
    } catch (MissingResourceException mre) {
        // This runs once for each missing key during static initialization, so one absent bundle
        // entry shows up as a stack trace on standard error when the class loads, not when the
        // message is used.
        mre.printStackTrace();
        // The key stands in for the message, so each field name below must stay identical to its
        // key string. A mismatch would show a different key than the field suggests.
        return errKey;
    }

  }
  /**
   * Java runs static initializers in textual order. The bundle declaration must stay above these
   * fields, otherwise getString would read a null bundle and class initialization would fail with
   * NullPointerException. These fields are resolved only once, at class load, so later bundle or
   * label changes are not picked up. They are also not final, so any code can reassign them.
   */
  public static String STR_ERR_MC_BUFFER_OVERFLOW = getString("STR_ERR_MC_BUFFER_OVERFLOW");
  public static String STR_ERR_MC_RENAME_FAIL = getString("STR_ERR_MC_RENAME_FAIL");
  
  public static String STR_ERR_MC_GET_DST_IP_FAIL = getString("STR_ERR_MC_GET_DST_IP_FAIL");
  public static String STR_ERR_MC_GET_SOCKNAME_FAIL = getString("STR_ERR_MC_GET_SOCKNAME_FAIL");
  public static String STR_ERR_MC_CONVERT_IP_TO_STRING_FAIL = getString("STR_ERR_MC_CONVERT_IP_TO_STRING_FAIL");
  public static String STR_ERR_MC_TOO_MANY_CONNECTIONS = getString("STR_ERR_MC_TOO_MANY_CONNECTIONS");
  public static String STR_ERR_MC_GET_XML_BASE_DIR_FAIL = getString("STR_ERR_MC_GET_XML_BASE_DIR_FAIL");
  public static String STR_ERR_MC_PARSE_BUFF_CONFIG_FAIL = getString("STR_ERR_MC_PARSE_BUFF_CONFIG_FAIL");
  public static String STR_ERR_MC_WRITE_CONFIG_FAIL = getString("STR_ERR_MC_WRITE_CONFIG_FAIL");

  /**
   * The general update failure key comes first, followed by keys for the individual steps that can
   * fail.
   */
  public static String STR_ERR_MC_UPDATE_DXML_FAIL = getString("STR_ERR_MC_UPDATE_DXML_FAIL");
  public static String STR_ERR_MC_UpdateDXML_PARSE_XML_FAIL = getString("STR_ERR_MC_UpdateDXML_PARSE_XML_FAIL");
  public static String STR_ERR_MC_UpdateDXML_PARSE_DXML_FAIL = getString("STR_ERR_MC_UpdateDXML_PARSE_DXML_FAIL");
  public static String STR_ERR_MC_UpdateDXML_UPDATE_PHY_RES_FAIL = getString("STR_ERR_MC_UpdateDXML_UPDATE_PHY_RES_FAIL");
  public static String STR_ERR_MC_UpdateDXML_WRITE_DXML_FAIL = getString("STR_ERR_MC_UpdateDXML_WRITE_DXML_FAIL");
  public static String STR_ERR_MC_UpdateDXML_WRITE_TMP_DXML_FAIL = getString("STR_ERR_MC_UpdateDXML_WRITE_TMP_DXML_FAIL");
  public static String STR_ERR_MC_UpdateDXML_UPDATE_DXML_FAIL = getString("STR_ERR_MC_UpdateDXML_UPDATE_DXML_FAIL");
  public static String STR_ERR_MC_GetXMLDiff_NO_OLDDXML = getString("STR_ERR_MC_GetXMLDiff_NO_OLDDXML");

  /**
   * In this block and the ones below, a general failure key is followed by more specific keys
   * whose names carry a short infix after MC_.
   */
  public static String STR_ERR_MC_PARSE_CONFIG_FAIL = getString("STR_ERR_MC_PARSE_CONFIG_FAIL");
  public static String STR_ERR_MC_GET_CONFIG_FAIL = getString("STR_ERR_MC_GET_CONFIG_FAIL");
  public static String STR_ERR_MC_GC_GET_CURRENT_DIR_FAIL = getString("STR_ERR_MC_GC_GET_CURRENT_DIR_FAIL");
  public static String STR_ERR_MC_GC_CHANGE_DIR_FAIL = getString("STR_ERR_MC_GC_CHANGE_DIR_FAIL");
  public static String STR_ERR_MC_GC_GET_FO_PEER_NAME_FAIL = getString("STR_ERR_MC_GC_GET_FO_PEER_NAME_FAIL");
  public static String STR_ERR_MC_GC_GET_FO_STATE_FAIL = getString("STR_ERR_MC_GC_GET_FO_STATE_FAIL");
  public static String STR_ERR_MC_GC_EXEC_CMD_FAIL = getString("STR_ERR_MC_GC_EXEC_CMD_FAIL");
  public static String STR_ERR_MC_GC_GET_FILE_FAIL = getString("STR_ERR_MC_GC_GET_FILE_FAIL");

  public static String STR_ERR_MC_SAVE_CONFIG_FAIL = getString("STR_ERR_MC_SAVE_CONFIG_FAIL");
  public static String STR_ERR_MC_SC_SAVE_FILE_FAIL = getString("STR_ERR_MC_SC_SAVE_FILE_FAIL");
  public static String STR_ERR_MC_SC_GET_CURRENT_DIR_FAIL = getString("STR_ERR_MC_SC_GET_CURRENT_DIR_FAIL");
  public static String STR_ERR_MC_SC_CHANGE_DIR_FAIL = getString("STR_ERR_MC_SC_CHANGE_DIR_FAIL");
  public static String STR_ERR_MC_SC_EXEC_CMD_FAIL = getString("STR_ERR_MC_SC_EXEC_CMD_FAIL");
  public static String STR_ERR_MC_SC_MISMATCH_BASE = getString("STR_ERR_MC_SC_MISMATCH_BASE");
  public static String STR_ERR_MC_SC_MISMATCH_HOSTNAME = getString("STR_ERR_MC_SC_MISMATCH_HOSTNAME");
  public static String STR_ERR_MC_SC_MISMATCH_PHYSICAL_LAYOUT = getString("STR_ERR_MC_SC_MISMATCH_PHYSICAL_LAYOUT");

  public static String STR_ERR_MC_PARSE_DCONFIG_FAIL = getString("STR_ERR_MC_PARSE_DCONFIG_FAIL");
  public static String STR_ERR_MC_DCONFIG_MISMATCH = getString("STR_ERR_MC_DCONFIG_MISMATCH");
  public static String STR_ERR_MC_UPDATE_DCONFIG_FAIL = getString("STR_ERR_MC_UPDATE_DCONFIG_FAIL");

  /**
   * Lock errors come in pairs: a general failure for each operation (get, check, release, refresh,
   * privilege) followed by its specific causes.
   */
  public static String STR_ERR_MC_GET_LOCK_FAIL = getString("STR_ERR_MC_GET_LOCK_FAIL");
  public static String STR_ERR_MC_GL_INVALID_ARGUMENT = getString("STR_ERR_MC_GL_INVALID_ARGUMENT");
  public static String STR_ERR_MC_GL_TOO_MANY_LOCKS = getString("STR_ERR_MC_GL_TOO_MANY_LOCKS");
  public static String STR_ERR_MC_GL_NO_FS_SPACE = getString("STR_ERR_MC_GL_NO_FS_SPACE");
  public static String STR_ERR_MC_CHECK_LOCK_FAIL = getString("STR_ERR_MC_CHECK_LOCK_FAIL");
  public static String STR_ERR_MC_CheckLock_INVALID_ARGUMENT = getString("STR_ERR_MC_CheckLock_INVALID_ARGUMENT");
  public static String STR_ERR_MC_CheckLock_NO_THIS_LOCK = getString("STR_ERR_MC_CheckLock_NO_THIS_LOCK");
  public static String STR_ERR_MC_RELEASE_LOCK_FAIL = getString("STR_ERR_MC_RELEASE_LOCK_FAIL");
  public static String STR_ERR_MC_ReleaseLock_INVALID_ARGUMENT = getString("STR_ERR_MC_ReleaseLock_INVALID_ARGUMENT");
  public static String STR_ERR_MC_REFRESH_LOCK_FAIL = getString("STR_ERR_MC_REFRESH_LOCK_FAIL");
  public static String STR_ERR_MC_RefreshLock_INVALID_ARGUMENT = getString("STR_ERR_MC_RefreshLock_INVALID_ARGUMENT");
  public static String STR_ERR_MC_RefreshLock_NO_THIS_LOCK = getString("STR_ERR_MC_RefreshLock_NO_THIS_LOCK");
  public static String STR_ERR_MC_NO_PRIVILEGE_GET_LOCK = getString("STR_ERR_MC_NO_PRIVILEGE_GET_LOCK");
  public static String STR_ERR_MC_NoPrivilege_INVALID_ARGUMENT = getString("STR_ERR_MC_NoPrivilege_INVALID_ARGUMENT");
  public static String STR_ERR_MC_NoPrivilege_NO_THIS_LOCK = getString("STR_ERR_MC_NoPrivilege_NO_THIS_LOCK");
  /**
   * The general wrong-handle key comes first, followed by its specific connection-number causes.
   */
  public static String STR_ERR_MC_WRONG_HANDLE = getString("STR_ERR_MC_WRONG_HANDLE");
  public static String STR_ERR_MC_WH_INVALID_CONNECT_NO = getString("STR_ERR_MC_WH_INVALID_CONNECT_NO");
  public static String STR_ERR_MC_WH_CONNECT_NOT_IN_USE = getString("STR_ERR_MC_WH_CONNECT_NOT_IN_USE");
  public static String STR_ERR_MC_WH_CONNECT_REASSIGNED = getString("STR_ERR_MC_WH_CONNECT_REASSIGNED");

  public static String STR_ERR_MC_GET_SCSI_NAME_FAIL = getString("STR_ERR_MC_GET_SCSI_NAME_FAIL");
  public static String STR_ERR_MC_RESCAN_FSVHBA_CONFLICT = getString("STR_ERR_MC_RESCAN_FSVHBA_CONFLICT");
  public static String STR_ERR_MC_RESCAN_FSVHBA_ERROR = getString("STR_ERR_MC_RESCAN_FSVHBA_ERROR");
  public static String STR_ERR_MC_REMOVE_FSVHBA_ERROR = getString("STR_ERR_MC_REMOVE_FSVHBA_ERROR");
  public static String STR_ERR_MC_GSN_MAKE_NAME = getString("STR_ERR_MC_GSN_MAKE_NAME");
  public static String STR_ERR_MC_GSN_SCSI_NOT_FOUND = getString("STR_ERR_MC_GSN_SCSI_NOT_FOUND");
  public static String STR_ERR_MC_SCSI_RESCAN_ERROR = getString("STR_ERR_MC_SCSI_RESCAN_ERROR");
  public static String STR_ERR_MC_SCSI_CHECK_ERROR = getString("STR_ERR_MC_SCSI_CHECK_ERROR");
  public static String STR_ERR_MC_CheckSCSI_READ_SCSI_FAIL = getString("STR_ERR_MC_CheckSCSI_READ_SCSI_FAIL");
  public static String STR_ERR_MC_CheckSCSI_XML_UPDATE_FAIL = getString("STR_ERR_MC_CheckSCSI_XML_UPDATE_FAIL");
  public static String STR_ERR_MC_CheckSCSI_DXML_UPDATE_FAIL = getString("STR_ERR_MC_CheckSCSI_DXML_UPDATE_FAIL");
  public static String STR_ERR_MC_SCSI_ALIAS_UPDATE_FAIL = getString("STR_ERR_MC_SCSI_ALIAS_UPDATE_FAIL");

  public static String STR_ERR_MC_GET_ACTIVE_PATH_FAIL = getString("STR_ERR_MC_GET_ACTIVE_PATH_FAIL");
  public static String STR_ERR_MC_INSUFFICIENT_PRIVILEGE = getString("STR_ERR_MC_INSUFFICIENT_PRIVILEGE");
  public static String STR_ERR_MC_GEN_EVENTLOG_OFFSET_FILE_FAIL = getString("STR_ERR_MC_GEN_EVENTLOG_OFFSET_FILE_FAIL");
  public static String STR_ERR_MC_GenLogOffset_GET_VER_FAIL = getString("STR_ERR_MC_GenLogOffset_GET_VER_FAIL");
  public static String STR_ERR_MC_GenLogOffset_OPEN_FILE_FAIL = getString("STR_ERR_MC_GenLogOffset_OPEN_FILE_FAIL");
  public static String STR_ERR_MC_GenLogOffset_TIMESTAMP_FAIL = getString("STR_ERR_MC_GenLogOffset_TIMESTAMP_FAIL");
  public static String STR_ERR_MC_GenLogOffset_FTELL_FAIL = getString("STR_ERR_MC_GenLogOffset_FTELL_FAIL");
  public static String STR_ERR_MC_GET_EVENTLOG_FAIL = getString("STR_ERR_MC_GET_EVENTLOG_FAIL");
  public static String STR_ERR_MC_GetLog_MALLOC_FAIL = getString("STR_ERR_MC_GetLog_MALLOC_FAIL");
  public static String STR_ERR_MC_GetLog_FOPEN_FAIL = getString("STR_ERR_MC_GetLog_FOPEN_FAIL");
  public static String STR_ERR_MC_GetLog_FSEEK_FAIL = getString("STR_ERR_MC_GetLog_FSEEK_FAIL");

  public static String STR_ERR_MC_SAVE_EVENT_FAIL = getString("STR_ERR_MC_SAVE_EVENT_FAIL");

  /**
   * Both STR_ERR_MC_GET_FILE_FAIL and STR_ERR_MC_GC_GET_FILE_FAIL exist. They are distinct keys
   * and may map to different texts.
   */
  public static String STR_ERR_MC_GET_FILE_FAIL = getString("STR_ERR_MC_GET_FILE_FAIL");
  public static String STR_ERR_MC_GetFile_STST_FAIL = getString("STR_ERR_MC_GetFile_STST_FAIL");
  public static String STR_ERR_MC_GetFile_OPEN_FAIL = getString("STR_ERR_MC_GetFile_OPEN_FAIL");
  public static String STR_ERR_MC_GetFile_READ_FAIL = getString("STR_ERR_MC_GetFile_READ_FAIL");
  public static String STR_ERR_MC_GetFile_MALLOC_FAIL = getString("STR_ERR_MC_GetFile_MALLOC_FAIL");
  public static String STR_ERR_MC_OPEN_FILE_FAIL = getString("STR_ERR_MC_OPEN_FILE_FAIL");

  public static String STR_ERR_MC_GET_FILE_STATUS_FAIL = getString("STR_ERR_MC_GET_FILE_STATUS_FAIL");
  public static String STR_ERR_MC_DELETE_FILE_FAIL = getString("STR_ERR_MC_DELETE_FILE_FAIL");

  public static String STR_ERR_MC_ERASE_UMAP_SECTOR_FAIL = getString("STR_ERR_MC_ERASE_UMAP_SECTOR_FAIL");
  public static String STR_ERR_MC_EUS_LOCATE_PRIMARY_DATASET = getString("STR_ERR_MC_EUS_LOCATE_PRIMARY_DATASET");
  public static String STR_ERR_MC_EUS_FIND_PHYSICAL_DEV = getString("STR_ERR_MC_EUS_FIND_PHYSICAL_DEV");
  public static String STR_ERR_MC_EUS_ERASE_SECTOR = getString("STR_ERR_MC_EUS_ERASE_SECTOR");

  public static String STR_ERR_MC_REMOVE_SERVER_DIR_FAIL = getString("STR_ERR_MC_REMOVE_SERVER_DIR_FAIL");
  public static String STR_ERR_MC_WRONG_TIME_RANGE = getString("STR_ERR_MC_WRONG_TIME_RANGE");
  public static String STR_ERR_MC_GET_MODULE_STATUS_FAIL = getString("STR_ERR_MC_GET_MODULE_STATUS_FAIL");
  public static String STR_ERR_MC_START_MODULE_FAIL = getString("STR_ERR_MC_START_MODULE_FAIL");
  public static String STR_ERR_MC_STOP_MODULE_FAIL = getString("STR_ERR_MC_STOP_MODULE_FAIL");
  public static String STR_ERR_MC_RESTART_MODULE_FAIL = getString("STR_ERR_MC_RESTART_MODULE_FAIL");

  /**
   * STR_ERR_MC_MEMORY_ALLOC_FAIL is a standalone key. The memory-status keys that follow it form
   * their own group.
   */
  public static String STR_ERR_MC_MEMORY_ALLOC_FAIL = getString("STR_ERR_MC_MEMORY_ALLOC_FAIL");
  public static String STR_ERR_MC_GET_MEMORY_STATUS_FAIL = getString("STR_ERR_MC_GET_MEMORY_STATUS_FAIL");
  public static String STR_ERR_MC_GMS_OPEN_FILE = getString("STR_ERR_MC_GMS_OPEN_FILE");
  public static String STR_ERR_MC_GMS_FGETS = getString("STR_ERR_MC_GMS_FGETS");
  public static String STR_ERR_MC_GMS_WRONG_FORMAT = getString("STR_ERR_MC_GMS_WRONG_FORMAT");

  /**
   * The vdev keys follow the same layout: an operation-level failure, then the causes specific to
   * that operation.
   */
  public static String STR_ERR_MC_FORK_PROCESS_FAIL = getString("STR_ERR_MC_FORK_PROCESS_FAIL");
  public static String STR_ERR_MC_EXEC_PROGRAM_FAIL = getString("STR_ERR_MC_EXEC_PROGRAM_FAIL");
  public static String STR_ERR_MC_FIND_VDEV_FAIL = getString("STR_ERR_MC_FIND_VDEV_FAIL");
  public static String STR_ERR_MC_ADD_VDEV_FAIL = getString("STR_ERR_MC_ADD_VDEV_FAIL");
  public static String STR_ERR_MC_AddVdev_OPEN_FILE = getString("STR_ERR_MC_AddVdev_OPEN_FILE");
  public static String STR_ERR_MC_DELETE_VDEV_FAIL = getString("STR_ERR_MC_DELETE_VDEV_FAIL");
  public static String STR_ERR_MC_DeleteVdev_OPEN_FILE = getString("STR_ERR_MC_DeleteVdev_OPEN_FILE");
  public static String STR_ERR_MC_MODIFY_VDEV_FAIL = getString("STR_ERR_MC_MODIFY_VDEV_FAIL");
  public static String STR_ERR_MC_MV_FIND_PRIMARY_DATASET = getString("STR_ERR_MC_MV_FIND_PRIMARY_DATASET");
  public static String STR_ERR_MC_MV_MEMORY_ALLOC = getString("STR_ERR_MC_MV_MEMORY_ALLOC");
  public static String STR_ERR_MC_MV_FIND_PDEV = getString("STR_ERR_MC_MV_FIND_PDEV");
  public static String STR_ERR_MC_MV_EXPAND_PRIMARY = getString("STR_ERR_MC_MV_EXPAND_PRIMARY");
  public static String STR_ERR_MC_MV_OPEN_FILE = getString("STR_ERR_MC_MV_OPEN_FILE");
  public static String STR_ERR_MC_MV_IOCTL = getString("STR_ERR_MC_MV_IOCTL");

  public static String STR_ERR_MC_FIND_VDEV_CONNECT_FAIL = getString("STR_ERR_MC_FIND_VDEV_CONNECT_FAIL");
  public static String STR_ERR_MC_MOD_CLIENT_VDEV_FAIL = getString("STR_ERR_MC_MOD_CLIENT_VDEV_FAIL");
  public static String STR_ERR_MC_MCV_DEL_CLIENT = getString("STR_ERR_MC_MCV_DEL_CLIENT");
  public static String STR_ERR_MC_MCV_ADD_CLIENT = getString("STR_ERR_MC_MCV_ADD_CLIENT");
  public static String STR_ERR_MC_GET_VDEV_NAME_FAIL = getString("STR_ERR_MC_GET_VDEV_NAME_FAIL");
  public static String STR_ERR_MC_GVN_OPEN_FILE_FAIL = getString("STR_ERR_MC_GVN_OPEN_FILE_FAIL");
  public static String STR_ERR_MC_GVN_IOCTL_FAIL = getString("STR_ERR_MC_GVN_IOCTL_FAIL");

  public static String STR_ERR_MC_ADD_VDEV_TO_SCRATCH_FAIL = getString("STR_ERR_MC_ADD_VDEV_TO_SCRATCH_FAIL");
  public static String STR_ERR_MC_REMOVE_VDEV_FROM_SCRATCH_FAIL = getString("STR_ERR_MC_REMOVE_VDEV_FROM_SCRATCH_FAIL");
  public static String STR_ERR_MC_GET_VDEV_DIRTY_BIT_FAIL = getString("STR_ERR_MC_GET_VDEV_DIRTY_BIT_FAIL");
  public static String STR_ERR_MC_GVDB_OPEN_FILE_FAIL = getString("STR_ERR_MC_GVDB_OPEN_FILE_FAIL");
  public static String STR_ERR_MC_GVDB_IOCTL_FAIL = getString("STR_ERR_MC_GVDB_IOCTL_FAIL");
  public static String STR_ERR_MC_GET_VDEV_CONNECT_STATUS_FAIL = getString("STR_ERR_MC_GET_VDEV_CONNECT_STATUS_FAIL");
  public static String STR_ERR_MC_GVCS_MEMORY_ALLOC_FAIL = getString("STR_ERR_MC_GVCS_MEMORY_ALLOC_FAIL");
  public static String STR_ERR_MC_GVCS_OPEN_FILE_FAIL = getString("STR_ERR_MC_GVCS_OPEN_FILE_FAIL");
  public static String STR_ERR_MC_GVCS_IOCTL_FAIL = getString("STR_ERR_MC_GVCS_IOCTL_FAIL");

  public static String STR_ERR_MC_DETERMINE_PARTITION_FAIL = getString("STR_ERR_MC_DETERMINE_PARTITION_FAIL");
  public static String STR_ERR_MC_DP_LOCATE_PRIMARY_DATASET = getString("STR_ERR_MC_DP_LOCATE_PRIMARY_DATASET");
  public static String STR_ERR_MC_DP_FIND_PHYSICAL_DEV = getString("STR_ERR_MC_DP_FIND_PHYSICAL_DEV");
  public static String STR_ERR_MC_ERASE_PARTITION_FAIL = getString("STR_ERR_MC_ERASE_PARTITION_FAIL");
}
