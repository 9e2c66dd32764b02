/*
 * Runs a diagnostic test on a SAN client over RPC and turns its results into display strings and
 * listener events. A SANClientProxy given through setClientProxy opens the connection in connect.
 * startSANClientTest then launches two threads: an SCOperationThread that sends the start request
 * and sets the shared m_scOpState, and this Runnable, whose run waits out the busy state and then
 * polls test status six times and statistics twice. Results go to registered DiagStatusListener
 * objects, and failures become DiagError values and TestException events. stopSANClientTest only
 * raises m_stop, which the polling loop checks; run always ends by launching a second
 * SCOperationThread that sends the stop request.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.SANClientRPC;
import com.rennonix.ipsan.rpc.SANERR;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusArgs;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;
import com.rennonix.ipsan.rpc.SCStartTestArgs;
import com.rennonix.ipsan.rpc.SCStartTestRes;
import com.rennonix.ipsan.rpc.SCStopTestArgs;
import com.rennonix.ipsan.util.Debug;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Its run method is the polling half of a test. startSANClientTest starts it right after the
 * thread that sends the start request.
 */
public class SANClientDiag  implements Runnable {
  public static final int DIAG_STATUS = 0;
  public static final int DIAG_STATISTICS = 0;
  public static final int MIN_WAITTIME = 1000;
  public static final int MAX_WAITTIME = 10000;
  public static final int DEFAULT_WAITTIME = 1000;
  /**
   * NUM_STATUS_TESTS bounds the status polls in run. NUM_STATISTICS_TESTS bounds the statistics
   * polls, which follow only when all the status polls succeeded.
   */
  public static final int NUM_STATUS_TESTS = 6;
  public static final int NUM_STATISTICS_TESTS = 2;
  public static final int CONNECT_REMOTE = 1;
  /**
   * MAXLEN_SERVERNAME sizes the zero-filled char buffer that getSCStartTestArgs sends as the
   * server name.
   */
  public static final int MAXLEN_SERVERNAME = 128;
  public static final int MAXLEN_USERNAME = 128;
  public static final int MAXLEN_PASSWORD = 128;
  
  /**
   * STATUS_TAGS equals the length of rpcTestStatusTags, 10. Each INX_STATUS_ index below is both a
   * position in that array and a case of getrpcTestStatusValue.
   */
  public static final int STATUS_TAGS = 10;
  public static final int INX_STATUS_REQ_SENT = 0;
  public static final int INX_STATUS_REPLY_RECV = 1;
  public static final int INX_STATUS_DATA_SENT = 2;
  public static final int INX_STATUS_DATA_RECV = 3;
  public static final int INX_STATUS_UNAVAIL_REPLY = 4;
  public static final int INX_STATUS_BAD_ARG = 5;
  public static final int INX_STATUS_SYSTEM_ERR = 6;
  public static final int INX_STATUS_UNAUTH_REPLY = 7;  
  public static final int INX_STATUS_BAD_DELIMITER = 8;
  public static final int INX_STATUS_BAD_HEADER = 9;
  
  /**
   * STATUS_RUDP_TAGS equals the length of rudpTestStatusTags, 12, and its indices select both a
   * tag and a case of getrudpTestStatusValue.
   */
  public static final int STATUS_RUDP_TAGS = 12;
  public static final int INX_STATUS_PACKET_SENT = 0;  
  public static final int INX_STATUS_PACKET_RECV = 1;
  public static final int INX_STATUS_UDATA_SENT = 2;
  public static final int INX_STATUS_UDATA_RECV = 3;  
  public static final int INX_STATUS_PACKET_REJECT = 4;
  public static final int INX_STATUS_PACKET_RETRANSMIITED = 5;
  public static final int INX_STATUS_PACKET_OUT_OR_ORDER = 6;
  public static final int INX_STATUS_SEND_ERRORS_IMMEDIATE = 7;
  public static final int INX_STATUS_SEND_ERRORS_FINAL = 8;
  public static final int INX_STATUS_BAD_UDP_FRAGMENTS_REJECTED = 9;
  public static final int INX_STATUS_BAD_PACKET_DROPPED_MEM = 10;  
  public static final int INX_STATUS_BAD_PACKET_DROPPED_MISC = 11;
  
  /**
   * STATS_TAGS equals the length of TestStatsTags, 6, and its indices drive getTestStatsTag and
   * getTestStatsValue.
   */
  public static final int STATS_TAGS = 6;
  public static final int INX_STATS_READ_CMD = 0;
  public static final int INX_STATS_WRITE_CMD = 1;
  public static final int INX_STATS_MISC_CMD = 2;
  public static final int INX_STATS_ERRORS = 3;
  public static final int INX_STATS_DATA_READ = 4;
  public static final int INX_STATS_DATA_WRITTEN = 5;  

  /**
   * CLIENT_BUSY is the status that makes the polling loops and SCOperationThread retry instead of
   * giving up. It has the same value as the public SANCLIENT_BUSY, and a status of 0 with test
   * state 0 is turned into it.
   */
  private static final int CLIENT_BUSY = -5000;
  /**
   * States of m_scOpState. SCOperationThread's constructor sets BUSY, and run spins until the
   * state becomes SUCCEED or FAILED; NOT_STARTED is only the initial value.
   */
  private static final int SC_OP_STATE_NOT_STARTED = 0;
  private static final int SC_OP_STATE_BUSY = 1;
  private static final int SC_OP_STATE_SUCCEED = 2;
  private static final int SC_OP_STATE_FAILED = -1;

  /**
   * Operation codes passed to SCOperationThread. SC_OP_START_TEST is also the test type given to
   * every exception event in this class.
   */
  private static final int SC_OP_START_TEST = 0;
  private static final int SC_OP_STOP_TEST = 1;  
  /**
   * Written by the operation threads and read by run to learn whether the start request has
   * finished.
   */
  protected int m_scOpState = SC_OP_STATE_NOT_STARTED;
    

  public static final int SANCLIENT_BUSY = -5000; // rpc time out for non-blocking operations.
  public static final int SANCLIENT_REQUEST_EXPIRED = -5001;  
  
  /**
   * Label keys for the RPC counters, in INX_STATUS_ order. getrpcTestStatusTag returns an entry,
   * and getrpcTestStatusValue returns the matching value.
   */
  static String[] rpcTestStatusTags = {
    "RequestsSent_tag",
    "RepliesReceived_tag",
    "BytesSent_tag",
    "BytesReceived_tag",
    "UnavailableReplies_tag",
    "BadArgmentReplies_tag",
    "SystemErrorReplies_tag",
    "BadAuthenticationReplies_tag",
    "BadDelimiters_tag",
    "BadHeaders_tag"
  };
  /**
   * Label keys for the rudpStats counters, in the order of the twelve packet indices.
   */
  static String[] rudpTestStatusTags = {
    "PacketsSent_tag",
    "PacketsReceived_tag",
    "BytesSent_tag",
    "BytesReceived_tag",
    "PacketsRejected_tag",
    "PacketsRetransmitted_tag",
    "PacketsOutofOrder_tag",
    "SendErrorsImmediate_tag",
    "SendErrorsFinal_tag",
    "UDPFragmentsRejected_tag",
    "PacketsDroppedMemory_tag",
    "PacketsDroppedMisc_tag"
  };
  /**
   * Label keys for the statistics result, in INX_STATS_ order.
   */
  static String[]  TestStatsTags = {
    "ReadCommands_tag",
    "WriteCommands_tag",
    "MiscCommands_tag",
    "Errors_tag",
    "BytesRead_tag",
    "BytesWritten_tag"
  };
 
  /**
   * Holds connection and test parameters. The constructor and the start methods fill it; connect
   * and getSCStartTestArgs read it.
   */
  DiagConfigInfo m_diagCfg = new DiagConfigInfo();
  /**
   * RPC stub taken from the proxy when connect succeeds. While it is null, no test can start and
   * stopSANClientTest does nothing.
   */
  SANClientRPC m_client = null;
  /**
   * Client connection handle from the proxy. isConnected counts any positive value as connected.
   */
  int m_scHandle = 0;  
  /**
   * Test handle set only by a successful start request and cleared on every stop path. A nonzero
   * value means a test is in progress, which blocks reconnects and repeated starts.
   */
  int m_stHandle = 0;
  /**
   * Cancel flag read by run's status loop. stopSANClientTest sets it, including indirectly through
   * fireTestException, and it is passed to TestEnd as the cancelled flag.
   */
  boolean m_stop = false;
  /**
   * Value from DateTimeUtil.getToday, taken when a test starts and shown through
   * getStartTestDateTime.
   */
  long m_startTestDateTime = 0L; 
  DateTimeUtil m_dateTimeUtil = new DateTimeUtil();
  /**
   * Registered DiagStatusListener objects, notified in the order they were added.
   */
  Vector m_listeners = new Vector();  
    
  /**
   * Prepared by connect and overwritten by SCOperationThread when an operation fails.
   */
  String m_strConnectErrorMessage = "";
  SANClientProxy m_proxy = null;
  String m_strSANClientName = null;
  /**
   * A single shared error object. updateDiagError changes it in place, so a caller holding an
   * earlier return value sees later updates.
   */
  DiagError m_diagError = new DiagError(0, "", null);
  int m_status = 0;

  public SANClientDiag() {
  }

  /**
   * Stores connection and test parameters. With bConnect set it tries to connect at once, and
   * connect returns -1 while no proxy has been set through setClientProxy.
   */
  public SANClientDiag(String SANClientName, String IPStorServerName, int  SANDeviceID, 
                       String userName, String password, boolean bConnect) {
    m_diagCfg.setConnectInfo(SANClientName, userName, password);
    m_diagCfg.setTestInfo(IPStorServerName, SANDeviceID);
    if (bConnect) {
      startSANClientRPCServer();
    } 
  }  
  
  public void setClientProxy(SANClientProxy clientProxy) {
    m_proxy = clientProxy;
  }  
 
  /**
   * Checks only the client handle. isRPCServerConnected also requires the stub.
   */
  public final boolean isConnected() {
    return (m_scHandle > 0);
  }
  
  /**
   * A positive m_scHandle counts as connected, and nothing is redone then. On a failed
   * connectToClient all handles are zeroed and its code is returned.
   */
  public final synchronized int connect() {
    if (isConnected()) {
      return 0;
    }
    if (m_proxy == null) {
      return -1;
    }
    // The error message is prepared before the attempt, so getLastConnectionErrorMessage returns
    // this text whether or not the attempt succeeds.
    m_strSANClientName = m_diagCfg.getSANClientName();
    m_strConnectErrorMessage = XmlNodeStr.SANClientRPCConnectionError_text + m_strSANClientName;
    if (m_proxy == null) {
      return -1;
    }
    // A nonzero return clears all three handles. On zero, the handle and the RPC stub are fetched
    // from the proxy by client name, and any previous test handle is dropped.
    int ret = m_proxy.connectToClient(m_strSANClientName);
    if (ret != 0) {
      Debug.out(2L, "SANClientDiag::connect", "connectToClient failed");
      m_client = null; 
      m_scHandle = 0;
      m_stHandle = 0;
    } else{
      m_scHandle = m_proxy.getClientConnectHandle(m_strSANClientName);
      m_client = m_proxy.getRPCServer();
      m_stHandle = 0;
      Debug.out(2L, "SANClientDiag::connect", 
          "connectToClient succeed, handle " + m_scHandle + ", rpc server created: " + (m_client != null));
    }
    return ret;
  }
  
  /**
   * Closes a session handle that was adopted during a retry. It does nothing when there is no
   * proxy.
   */
  public final synchronized void disconnectSession(int session_handle) {
    if (m_proxy == null) {
        return;
    }
    m_proxy.disconnectSession(session_handle);
  }
  
  /**
   * Rewrites the three fields of the shared DiagError and returns it. Because the method is
   * synchronized, other synchronized callers never see a half-written error.
   */
  public final synchronized DiagError updateDiagError(int errorCode, String errorMsg, SANERR sanError) {
    m_diagError.m_errorCode = errorCode;
    m_diagError.m_errorMsg = errorMsg;
    m_diagError.m_sanError = sanError;
    return m_diagError;  
  } 

  public final synchronized DiagError getDiagError() {
    return m_diagError;
  }  
  
  public void setWaitTime(int waitTime) {
    m_diagCfg.setWaitTime(waitTime);
  }
  
  public DiagConfigInfo getDiagConfigInfo() {
    return m_diagCfg;
  }

  /**
   * These getters return the static arrays themselves, so a change made by a caller would affect
   * every instance.
   */
  public String[] getrpcTestStatusTags() {
    return rpcTestStatusTags;
  }
  
  public String[] getrudpTestStatusTags() {
    return rudpTestStatusTags;
  }
  
  public String[] getTestStatsTags() {
    return TestStatsTags;
  }

  public String getLastConnectionErrorMessage() {
    return m_strConnectErrorMessage;
  }

  /**
   * Return: true if succeed.
   *         false if failed.         
   */
  public boolean startSANClientRPCServer(String SANClientName, String userName, String password) {
    return startSANClientRPCServer(SANClientName, userName, password, null);
  }
  
  /**
   * Return: true if succeed.
   *         false if failed.         
   */
  public boolean startSANClientRPCServer(String SANClientName, String userName, String password, 
      String strClientIP) {
    
    // Refuses to run while a test handle is held, so the connection under a running test is never
    // reset.
    if (m_stHandle != 0) { // test is in progress
      return false;
    }
    
    // A changed client name or changed credentials drop the current stub and handles before the
    // new values are stored. The client IP is recorded only in this case.
    if (!m_diagCfg.isSameConnectInfo(SANClientName, userName, password)) {
      resetRPCServer();
      m_diagCfg.setConnectInfo(SANClientName, userName, password);
      if (strClientIP != null) {
        m_diagCfg.setSANClientIP(strClientIP);
      }
    }

    // Reuses the existing connection when the config reports no change and both a stub and a
    // handle are present. Otherwise it connects again.
    if (!m_diagCfg.isConnectInfoChanged() && m_client != null && m_scHandle != 0) {
      return true;
    }    

    return startSANClientRPCServer();
  }
   
  /**
   * Return: true if succeed.
   *         false if failed.         
   */
  public boolean startSANClientRPCServer() {
    Debug.out(2L, "SANClientDiag::startSANClientRPCServer", 
        "SANClient Name=" + m_diagCfg.getSANClientName() + 
        " client IP=" + m_diagCfg.getSANClientIP());
        
    // connect returns 0 both for a new success and when a connection already exists.
    return (connect() == 0);
  }

  /**
   * Does not disconnect. It only asks a running test to stop, through stopSANClientTest.
   */
  public void stopSANClientRPCServer() {
    stopSANClientTest();
  }
  
  public DiagError startSANClientTest(String strServerName, int SANDeviceID) {
    // Stores the server name and device only when they differ, then starts with the stored values.
    if (!m_diagCfg.isSameTestInfo(strServerName, SANDeviceID)) {
      m_diagCfg.setTestInfo(strServerName, SANDeviceID);
    }
    return startSANClientTest();
  }

  public DiagError startSANClientTest() {
    // 67174399 is the code this class uses for general failure; SANClientRPCError maps it to the
    // general error text.
    if ((m_client == null) || (m_scHandle == 0)) {
      return updateDiagError(67174399, XmlNodeStr.SANClientRPC_server_not_started, null);
    }
    // A second start while a test handle is held reports success without starting anything.
    if (m_stHandle != 0) {
      return updateDiagError(0, "", null);
    }
    m_dateTimeUtil.setDefaultDateTimeFormat("MM/dd/yyyy HH:mm:ss");
    m_dateTimeUtil.setDefaultTimeFormat("HH:mm:ss");
    m_startTestDateTime = m_dateTimeUtil.getToday();
    m_stop = false;
    updateDiagError(0, "", null);
    // Order matters here. The operation thread's constructor sets m_scOpState to BUSY on this
    // thread before run starts. run's wait loop therefore sees BUSY or a state written by the new
    // thread, not a state left by a previous test.
    SCOperationThread startTestThread = 
      new SCOperationThread(SC_OP_START_TEST);
    startTestThread.start();
    Thread startThread = new Thread(this);
    startThread.start();
    // Returns at once. The error reflects only the checks made here, because the thread writes the
    // start request's own outcome later.
    return getDiagError();
  }

  /**
   * Only raises m_stop. The stop request itself is sent by the thread that run launches when its
   * polling ends.
   */
  public void stopSANClientTest() {
    if (m_client == null) {
      return;
    }
    m_stop = true;
  }  
     
  public boolean isTestInProgress() {
     return (m_stHandle != 0);
  }

  public boolean isRPCServerConnected() {
    return ((m_client != null) && (m_scHandle > 0));
  } 
  
  public String getStartTestDateTime() {
    return m_dateTimeUtil.getDateTimeString(m_startTestDateTime);
  }  

  /**
   * Maps test states 0, 1 and 2 to off, active and done text; any other state gives an empty
   * string.
   */
  public static String TestStateString(int state) {
    switch (state) {
    case 0:
      return XmlNodeStr.TestState_Off_text;
    case 1:
      return XmlNodeStr.TestState_Active_text;
    case 2:
      return XmlNodeStr.TestState_Done_text;
    default:
      return "";
    }
  } 
 
  /**
   * Maps RPC status codes to display text. Any code not listed gives an empty string, including
   * the local negative codes from sanClientRPCStartTest.
   */
  public static String SANClientRPCError(int nError) {
    switch(nError) {
    case 0:
      return XmlNodeStr.TestSuccessful_text;      
    case 67108866:
      return XmlNodeStr.SCRPC_COMMAND_FAILED_text;
    case 67108867:
      return XmlNodeStr.SCRPC_INVALID_PARAM_text;
    case 67108865:
      return XmlNodeStr.SCRPC_INVALID_HANDLE_text;
    case 67108977:
      return XmlNodeStr.SCRPC_TEST_BUSY_text;
    case CLIENT_BUSY:
      return "Request timed out.";
    case SANCLIENT_REQUEST_EXPIRED:
      return "Requested information expired.";
    case 67108979:
      return XmlNodeStr.SCRPC_NO_TEST_STATUS_text;
    case 67108978:
      return XmlNodeStr.SCRPC_NO_TEST_text;
    case 67108898:
      return XmlNodeStr.SCRPC_TOO_MANY_BRIDGES_text;
    case 67108914:
      return XmlNodeStr.SCRPC_TOO_MANY_ADAPTERS_text;
    case 67108930:
      return XmlNodeStr.SCRPC_TOO_MANY_CHANNELS_text;
    case 67108946:
      return XmlNodeStr.SCRPC_TOO_MANY_DEVICES_text;
    case 67108962:
      return XmlNodeStr.SCRPC_TOO_MANY_VOLUMES_text;
    case 67108881:
      return XmlNodeStr.SCRPC_NO_CONNECTION_text;
    case 67108897:
      return XmlNodeStr.SCRPC_NO_BRIDGE_text;
    case 67108913:
      return XmlNodeStr.SCRPC_NO_ADAPTER_text;
    case 67108929:
      return XmlNodeStr.SCRPC_NO_CHANNEL_text;
    case 67108945:
      return XmlNodeStr.SCRPC_NO_DEVICE_text;
    case 67108961:
      return XmlNodeStr.SCRPC_NO_VOLUME_text;
    case 67108882:
      return XmlNodeStr.SCRPC_TOO_MANY_CONNECTION_text;
    case 67108899:
      return XmlNodeStr.SCRPC_BRIDGE_ALREADY_EXISTS_text;
    case 67108915:
      return XmlNodeStr.SCRPC_ADAPTER_ALREADY_EXISTS_text;
    case 67108931:
      return XmlNodeStr.SCRPC_CHANNEL_ALREADY_EXISTS_text;
    case 67108947:
      return XmlNodeStr.SCRPC_DEVICE_ALREADY_EXISTS_text;
    case 67108963:
      return XmlNodeStr.SCRPC_VOLUME_ALREADY_EXISTS_text;
    case 67108900:
      return XmlNodeStr.SCRPC_BRIDGE_NOT_FOUND_text;
    case 67108916:
      return XmlNodeStr.SCRPC_ADAPTER_NOT_FOUND_text;
    case 67108932:
      return XmlNodeStr.SCRPC_CHANNEL_NOT_FOUND_text;
    case 67108948:
      return XmlNodeStr.SCRPC_DEVICE_NOT_FOUND_text;
    case 67108964:
      return XmlNodeStr.SCRPC_VOLUME_NOT_FOUND_text;
    case 67108901:
      return XmlNodeStr.SCRPC_BRIDGE_NOT_CONNECTED_text;
    case 67108949:
      return XmlNodeStr.SCRPC_DEVICE_NOT_ATTACHED_text;
    case 67108965:
      return XmlNodeStr.SCRPC_VOLUME_NOT_MOUNTED_text;
    case 67108873:
      return XmlNodeStr.SCRPC_INVALID_PAUSED_text;
    case 67174399:
      return XmlNodeStr.SCRPC_GENERAL_ERROR_text;
    default:
      return "";
    }    
  }

  //--------------------------------------------------------------------------------
  // class SANClientDiag tags and value functions
  //--------------------------------------------------------------------------------

  public static int getRPCTestStatusTagsCount() {
    return rpcTestStatusTags.length;
  }
  
  public static String getrpcTestStatusTag(int index) {
    // An out-of-range index gives an empty string rather than an exception.
    if ((index < 0) || (index >= rpcTestStatusTags.length)) {
      return "";
    }
    return rpcTestStatusTags[index];
  }
  
  public static String getrpcTestStatusValue(int index, SCGetTestStatusRes scRes) {
    return getrpcTestStatusValue(index, scRes, false); 
  }
  
  /**
   * Counters are formatted with the default locale's grouping, so 1234567 shows as 1,234,567 in an
   * English locale. 64-bit fields go through Util.Int64toLong first. Byte totals are shown in
   * megabytes through Util.toMB_ex, with the raw byte count added in parentheses when
   * withDataInBytes is set. A null result or an unknown index gives an empty string.
   */
  public static String getrpcTestStatusValue(int index, SCGetTestStatusRes scRes, boolean withDataInBytes) {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    long data;
    
    if (scRes == null) {
      return "";
    }
    switch (index) {
    case INX_STATUS_REQ_SENT:
      return df.format(Util.Int64toLong(scRes.stats.rpcStats.nRequestSent));
    case INX_STATUS_REPLY_RECV:
      return df.format(Util.Int64toLong(scRes.stats.rpcStats.nReplyReceived));
    case INX_STATUS_DATA_SENT:
      data = Util.Int64toLong(scRes.stats.rpcStats.cbRequestSent);
      if (withDataInBytes) {
        return df.format(Util.toMB_ex(data)) + " " +
               CommonStr.Mbytes_text + " ( " +  df.format(data) + " " + CommonStr.Bytes_text + " )";
      } else {
        return df.format(Util.toMB_ex(data)) + " " + 
               CommonStr.Mbytes_text;
      }
    case INX_STATUS_DATA_RECV:
      data = Util.Int64toLong(scRes.stats.rpcStats.cbReplyReceived);
      if (withDataInBytes) {
        return df.format(Util.toMB_ex(data)) + " " +
               CommonStr.Mbytes_text + " ( " +  df.format(data) + " " + CommonStr.Bytes_text + " )";
      } else {
        return df.format(Util.toMB_ex(data)) + " " + 
               CommonStr.Mbytes_text;
      }
    case INX_STATUS_UNAVAIL_REPLY:
      return df.format(scRes.stats.rpcStats.nUnavailReply);
    case INX_STATUS_BAD_ARG:
      return df.format(scRes.stats.rpcStats.nBadArgReply);
    case INX_STATUS_SYSTEM_ERR:
      return df.format(scRes.stats.rpcStats.nSysErrorReply);
    case INX_STATUS_UNAUTH_REPLY:
      return df.format(scRes.stats.rpcStats.nBadAuthReply);
    case INX_STATUS_BAD_DELIMITER:
      return df.format(scRes.stats.rpcStats.nBadDelimiter);
    case INX_STATUS_BAD_HEADER:
      return df.format(scRes.stats.rpcStats.nBadHeader);
    default:
      return "";
    }
  }
  
  public static int getrudpTestStatusTagsCount() {
    return rudpTestStatusTags.length;
  }
  
  public static String getrudpTestStatusTag(int index) {
    if ((index < 0) || (index >= rudpTestStatusTags.length)) {
      return "";
    }
    return rudpTestStatusTags[index];
  }
  
  public static String getrudpTestStatusValue(int index, SCGetTestStatusRes scRes) {
    return getrudpTestStatusValue(index, scRes, false);
  }
  
  /**
   * Same layout as the RPC version, applied to the rudpStats counters. The only difference is that
   * the parenthesized byte count has no space before its closing bracket.
   */
  public static String getrudpTestStatusValue(int index, SCGetTestStatusRes scRes, boolean withDataInBytes) {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    long data;

    if (scRes == null) {
      return "";
    }
    switch (index) {
    case INX_STATUS_PACKET_SENT:
      return df.format(scRes.stats.rudpStats.nPktSent);
    case INX_STATUS_PACKET_RECV:
      return df.format(scRes.stats.rudpStats.nPktRcv);
    case INX_STATUS_UDATA_SENT:
      data = Util.Int64toLong(scRes.stats.rudpStats.nDataSent);
      if (withDataInBytes) {
        return df.format(Util.toMB_ex(data)) + " " + 
               CommonStr.Mbytes_text + " ( " +  df.format(data) + " " + CommonStr.Bytes_text + ")";
      } else {
        return df.format(Util.toMB_ex(data)) + " " + CommonStr.Mbytes_text;
      }
    case INX_STATUS_UDATA_RECV:
      data = Util.Int64toLong(scRes.stats.rudpStats.nDataRecv);
      if (withDataInBytes) {
        return df.format(Util.toMB_ex(data)) + " " + 
             CommonStr.Mbytes_text + " ( " +  df.format(data) + " " + CommonStr.Bytes_text + ")";
      } else {
        return df.format(Util.toMB_ex(data)) + " " + CommonStr.Mbytes_text;
      }
    case INX_STATUS_PACKET_REJECT:
      return df.format(scRes.stats.rudpStats.nReject);
    case INX_STATUS_PACKET_RETRANSMIITED:
      return df.format(scRes.stats.rudpStats.nRetransmit);
    case INX_STATUS_PACKET_OUT_OR_ORDER:
      return df.format(scRes.stats.rudpStats.nOutOfOrder);
    case INX_STATUS_SEND_ERRORS_IMMEDIATE:
      return df.format(scRes.stats.rudpStats.nSendErrorImmed);
    case INX_STATUS_SEND_ERRORS_FINAL:
      return df.format(scRes.stats.rudpStats.nSendErrorFinal);
    case INX_STATUS_BAD_UDP_FRAGMENTS_REJECTED:
      return df.format(scRes.stats.rudpStats.nUdpFragReject);
    case INX_STATUS_BAD_PACKET_DROPPED_MEM:
      return df.format(scRes.stats.rudpStats.nPktDropMem);
    case INX_STATUS_BAD_PACKET_DROPPED_MISC:
      return df.format(scRes.stats.rudpStats.nPktDropMisc);
    default:
      return "";
    }
  }
  
  /**
   * Counts TestStatsTags, the same array that getTestStatsTag indexes, so it returns 6.
   */
  public static int getrudpTestStatsTagsCount() {
    return TestStatsTags.length;
  }
  
  public static String getTestStatsTag(int index) {
    if ((index < 0) || (index >= TestStatsTags.length)) {
      return "";
    }
    return TestStatsTags[index];
  }
  
  /**
   * Unlike the status values, there is no byte-count option, and only the two data fields are
   * converted to megabytes.
   */
  public static String getTestStatsValue(int index, SCGetStatisticsRes scRes) {
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    
    if (scRes == null) {
      return "";
    }

    switch (index) {
    case INX_STATS_READ_CMD:
      return df.format(scRes.stats.readCmds);  
    case INX_STATS_WRITE_CMD:
      return df.format(scRes.stats.writeCmds);
    case INX_STATS_MISC_CMD:
      return df.format(scRes.stats.miscCmds);
    case INX_STATS_ERRORS:
      return df.format(scRes.stats.errors);
    case INX_STATS_DATA_READ:
      return df.format(Util.toMB_ex(Util.Int64toLong(scRes.stats.cbRead))) + " " + CommonStr.Mbytes_text;
    case INX_STATS_DATA_WRITTEN:
      return df.format(Util.toMB_ex(Util.Int64toLong(scRes.stats.cbWritten))) + " " + CommonStr.Mbytes_text;
    default:
      return "";
    }
  }

  //------------------------------------------------------------------------------------------------------------
  // DiagStatusListener Support
  //------------------------------------------------------------------------------------------------------------

  public void addDiagStatusListener(DiagStatusListener l) {
    // indexOf compares with equals, so a listener that is already present is not added twice.
    if (m_listeners.indexOf(l) >= 0) {
      return;
    }
    m_listeners.add(l);
  }

  public void removeDiagStatusListener(DiagStatusListener l) {
    if (m_listeners.indexOf(l) >= 0) {
      m_listeners.remove(l);
    }    
  }

  private void removeAllListeners() {
    m_listeners.removeAllElements();
  }

  /**
   * Each listener gets its own event, built with that listener as the first argument. The list
   * size is read once before the loop.
   */
  private void fireTestStatusRequestEvent(int nCount, int nDirection, int nPercent) {
    int l_nListeners = m_listeners.size();
      for (int i = 0; i < l_nListeners; i++ ) {
        DiagStatusListener l = (DiagStatusListener)m_listeners.elementAt(i);
        DiagStatusEvent e = new DiagStatusEvent(l, nCount, nDirection, nPercent);
        l.TestStatusRequest(e);
      }
  }

  private void fireTestStatusReadyEvent(int nCount, SCGetTestStatusRes scGetTestStatusRes) {
    int l_nListeners = m_listeners.size();
    for (int i = 0; i < l_nListeners; i++ ) {
      DiagStatusListener l = (DiagStatusListener)m_listeners.elementAt(i);
      DiagStatusEvent e = new DiagStatusEvent(l, nCount, scGetTestStatusRes);
      l.TestStatusReady(e);
    }
  }

  private void fireTestStatisticsReadyEvent(int nCount, SCGetStatisticsRes scGetStatisticsRes) {
    int l_nListeners = m_listeners.size();
    for (int i = 0; i < l_nListeners; i++ ) {
      DiagStatusListener l = (DiagStatusListener)m_listeners.elementAt(i);
      DiagStatusEvent e = new DiagStatusEvent(l, nCount, scGetStatisticsRes);
      l.TestStatisticsReady(e);
    }
  }   

  /**
   * bCancelled is the value of m_stop at stop time, which is true when a stop was requested.
   */
  private void fireTestStopEvent(boolean bCancelled) {
    int l_nListeners = m_listeners.size();
    for (int i = 0; i < l_nListeners; i++ ) {
      DiagStatusListener l = (DiagStatusListener)m_listeners.elementAt(i);
      DiagStatusEvent e = new DiagStatusEvent(l, bCancelled);
      l.TestEnd(e);
    }
  }

  /**
   * After notifying the listeners, stopSANClientRPCServer raises m_stop. That ends run's status
   * loop and keeps run from firing a second exception for the same failure.
   */
  private void fireTestException(int nCount, int testType, Exception te) {
    int l_nListeners = m_listeners.size();
    for (int i = 0; i < l_nListeners; i++ ) {
      DiagStatusListener l = (DiagStatusListener)m_listeners.elementAt(i);
      DiagStatusEvent e = new DiagStatusEvent(l, nCount, testType, te);
      l.TestException(e);
    }
    stopSANClientRPCServer();
  }  

  public void run() {
    // Wait for start thread to complete.
    int status = -1;
    // Polls every 100 ms until the start thread leaves BUSY. An interrupt is ignored and the wait
    // goes on.
    while (m_scOpState == SC_OP_STATE_BUSY) {
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException e) {
      }
    }
    
    // Without a stub, a client handle and a test handle there is nothing to poll or stop. The
    // method then returns without launching the stop thread.
    if (m_client == null || m_scHandle == 0 || m_stHandle == 0) {
      return;
    }      
    // A FAILED start skips polling but still reaches the stop thread below.
    if (m_scOpState == SC_OP_STATE_SUCCEED) {
      int nTestCounter = 0;
      m_diagCfg.getWaitTime();
      SCGetTestStatusRes scGetTestStatusRes = null;
      while (!m_stop) {
        try {
          // Each status poll makes up to 30 attempts, with progress ticks every 50 ms. A nonzero
          // result ends polling, and nTestCounter, 0 to 5, names the poll being asked for.
          if ((status = getTestStatusNonBlocking(m_scHandle, m_stHandle, 
              nTestCounter, 30, 50) ) != 0 ) {          
            break;
          }
        }
        catch (Exception e) {
          fireTestException(nTestCounter, SC_OP_START_TEST, e);          
          break;
        }
        nTestCounter++;
        if (nTestCounter >= NUM_STATUS_TESTS)
          break;
      } // while
      
      // Statistics are fetched only after all six status polls succeeded. There are two polls,
      // each with up to 30 attempts spaced 500 ms apart, and an exception here ends them without
      // an event.
      if (nTestCounter >= NUM_STATUS_TESTS) {
        for (int i = 0; i < NUM_STATISTICS_TESTS; i++) {
          try {
            if ((status = getTestStatisticsNonBlocking(m_scHandle, m_stHandle, i, 
                30, 500)) != 0) {
              break;
            }
          }
          catch (Exception e) {
            break;                    
          }
        }
      }
      
      // A requested stop suppresses the error, and so does an earlier fireTestException, which has
      // already raised m_stop. A positive code gets its mapped text. A negative code, such as
      // CLIENT_BUSY after 30 busy attempts, gets the general error text.
      if (!m_stop && (status != 0)) {
        fireTestException(0, SC_OP_START_TEST,
            new Exception(status > 0 ? SANClientRPCError(status) : XmlNodeStr.SCRPC_GENERAL_ERROR_text) );
      }
    }
    // The stop thread is started whether polling finished, failed or was cancelled, so a stop
    // request follows every start that produced a test handle.
    SCOperationThread stopTestThread = 
      new SCOperationThread(SC_OP_STOP_TEST);
    stopTestThread.start();
  } 
  
  /**
   * Makes a single stop attempt with no retries and no session handling. The handle is cleared
   * even if the call throws, and TestEnd fires only when the call returns.
   */
  private void stopTest() {
    if ((m_client == null) || (m_stHandle <= 0)) {
      return;
    }
    try {
      SCStopTestArgs scStopTestArgs = new SCStopTestArgs(m_scHandle, m_stHandle);
      m_client.SANClientRPCStopTest_1(scStopTestArgs);
      m_stHandle = 0;
      fireTestStopEvent(m_stop);
    }
    catch (Exception e) {
       m_stHandle = 0;
    }
    return;
  }
  
  /**
   * Raising m_stop through stopSANClientRPCServer and then clearing it leaves the flag false for
   * the next test. The only caller reaches this after checking that no test handle is held.
   */
  private void resetRPCServer() {
    stopSANClientRPCServer();
    m_client = null;
    m_scHandle = 0;
    m_stHandle = 0;        
    m_stop = false;
  }

  private char[] newChars(int size, char chInit) {
    char[] chars = new char[size];
    for (int i = 0; i < size; i++) {
      chars[i] = chInit;
    }
    return chars;
  }
  /**
   * Asks for the status of poll testCount until it is ready, the client reports an error, or
   * maxAttempt tries are used up. It returns 0 on success, -2 after a null reply or an RPC
   * exception, or the last status.
   */
  private final synchronized int getTestStatusNonBlocking(int clientHandle, int testHandle, int testCount,
      int maxAttempt, int volleySpeed) throws InterruptedException {    
    int ret = 0;
    int attempt = 0;
    int sessionHandle = clientHandle;

    while (attempt < maxAttempt) {
      attempt ++;
      try {
        SCGetTestStatusArgs scGetTestStatusArgs = new SCGetTestStatusArgs(sessionHandle, testHandle, testCount);
        SCGetTestStatusRes scGetTestStatusRes = m_client.SANClientRPCGetTestStatus_1(scGetTestStatusArgs);
        if (scGetTestStatusRes == null) {
          fireTestException(testCount, SC_OP_START_TEST, null);
          ret = -2;
          break;
        }
        // Status 0 with test state 0 means the result is not ready yet, so it is treated like
        // CLIENT_BUSY.
        ret = scGetTestStatusRes.Status;
        if (ret == 0) {
          if (scGetTestStatusRes.stats.testStats.state != 0) {
            Debug.out(2L, "SANClientDiag::getTestStatusNonBlocking", "fireTestStatusReadyEvent");
            fireTestStatusReadyEvent(testCount, scGetTestStatusRes);
            break;
          } else {
            ret = CLIENT_BUSY;
          }
        } else if (ret > 0 && sessionHandle == clientHandle) {
          sessionHandle = ret;
        } else if (ret != CLIENT_BUSY) {
          break;
        }
      }
      catch (Exception e) {
        fireTestException(testCount, SC_OP_START_TEST, e);
        ret = -2;
        break;
      }
      
      Debug.out(2L, "SANClientDiag::getTestStatusNonBlocking", 
          "status: " + ret + ", attempt: " + attempt);

      // While busy, two progress phases (direction 1, then 2) each fire n+1 events, sleeping
      // volleySpeed ms after each one. With volleySpeed 50, n is 10, the percents run 0, 10, …
      // 100, and each phase takes about 550 ms, so 30 busy attempts last over 30 seconds. n stays
      // positive only while volleySpeed is at most 500.
      if (ret == CLIENT_BUSY) {
        for (int i = 0; i < 2; i++) {
          int n = 500 / volleySpeed;
          for (int j = 0; j <= n; j++) {
            fireTestStatusRequestEvent(testCount, i + 1, j * (100 / n));
            Thread.sleep(volleySpeed);
          }
        } 
      } 
    }
    Debug.out(2L, "SANClientDiag::getTestStatusNonBlocking", 
        "status: " + ret + ", attempt: " + attempt);
    // A session handle adopted during the loop is closed before returning; the connection handle
    // itself stays open.
    if (sessionHandle != clientHandle) {
      m_proxy.disconnectSession(sessionHandle);
    }
    return ret;
  }
    
  /**
   * Uses the same retry pattern for statistics, except that status 0 alone means ready and a busy
   * reply simply sleeps waitTime ms. With 30 attempts of 500 ms, the wait tops out near 15
   * seconds.
   */
  private final synchronized int getTestStatisticsNonBlocking(int clientHandle, int testHandle, int testIndex, 
      int maxAttempt, int waitTime) throws InterruptedException {
    int ret = 0;
    int attempt = 0;
    int sessionHandle = clientHandle;

    while (attempt < maxAttempt) {
      attempt ++;
      try {
        SCGetTestStatusArgs scGetTestStatusArgs =  new SCGetTestStatusArgs(sessionHandle, testHandle, testIndex); 
        SCGetStatisticsRes scGetStatisticsRes = m_client.SANClientRPCGetTestStatistics_1(scGetTestStatusArgs);
        if (scGetStatisticsRes == null) {
          fireTestException(testIndex, SC_OP_START_TEST, null);
          ret = -2;
          break;
        }
        ret = scGetStatisticsRes.Status;
        if (ret == 0) {
          Debug.out(2L, "SANClientDiag::getTestStatisticsNonBlocking", 
              "fireTestStatisticsReadyEvent");
          fireTestStatisticsReadyEvent(testIndex, scGetStatisticsRes);
          break;
        } else if (ret > 0 && sessionHandle == clientHandle){ 
          sessionHandle = ret;
        } else if (ret != CLIENT_BUSY) {
          break;
        }
      }
      catch (Exception e) {
        fireTestException(testIndex, SC_OP_START_TEST, e);
        ret = -2;
        break;
      }

      Debug.out(2L, "SANClientDiag::getTestStatisticsNonBlocking", 
          "status: " + ret + ", attempt: " + attempt);

      if (ret == CLIENT_BUSY) {
        Thread.sleep(waitTime);
      } 
    } 

    Debug.out(2L, "SANClientDiag::getTestStatisticsNonBlocking", 
        "status: " + ret + ", attempt: " + attempt);
    if (sessionHandle != clientHandle) {
      m_proxy.disconnectSession(sessionHandle);
    }
    return ret;
  }    

   
  /**
   * Sends one start or stop request with retries on its own thread. It publishes the outcome
   * through m_scOpState, m_diagError and m_stHandle. As an inner class it reads and writes the
   * fields of the enclosing instance.
   */
  class SCOperationThread extends Thread {
    int m_operation = -1;
    int m_status;
    int m_session_handle;
    /**
     * Defaults used by the one-argument constructor: 30 attempts, 1000 ms apart.
     */
    int m_maxAttempts = 30;
    int m_wait = 1000;
    SCStartTestArgs m_scStartTestArgs = null;
    SCStopTestArgs m_scStopTestArgs = null;

    public SCOperationThread(int operation) {
      this(operation, 30, 1000);  
    }
    public SCOperationThread(int operation, int maxAttempts, int waitTime) {
      m_operation = operation;
      m_maxAttempts = maxAttempts;
      m_wait = waitTime;
      // BUSY is set here, on the constructing thread, before start. A failure to build the
      // arguments switches straight to FAILED, so run in the enclosing class stops waiting.
      m_scOpState = SC_OP_STATE_BUSY;
      switch(m_operation) {
      case SC_OP_START_TEST:
        m_scStartTestArgs = getSCStartTestArgs();
        if(m_scStartTestArgs == null) {
          m_scOpState = SC_OP_STATE_FAILED;
        }
        break;
      case SC_OP_STOP_TEST:
        // Stop arguments need both handles, so a stop thread created after the test handle was
        // cleared fails here.
        m_scStopTestArgs = getSCStopTestArgs();
        if(m_scStopTestArgs == null) {
          m_scOpState = SC_OP_STATE_FAILED;
        }
        break;
      default:
        m_scOpState = SC_OP_STATE_FAILED;
        break;
      }
    }
    public void run() {
      
      // A failed constructor or a missing proxy ends with the general error recorded.
      if ((m_proxy == null) || (m_scOpState == SC_OP_STATE_FAILED)) {
        updateDiagError(67174399, SANClientRPCError(67174399), null);
        m_scOpState = SC_OP_STATE_FAILED;
        return;
      }
      
      int status = -1;
      int sessionHandle = 0;
      int attempt = 0;
      
      try {
        // Reconnects if the handle was lost. If it is still not connected, the no-connection text
        // is recorded under the general error code.
        if (!isConnected()) {
          connect();
        }
        if (!isConnected()) {
          m_scOpState = SC_OP_STATE_FAILED;
          updateDiagError(67174399, SANClientRPCError(67108881), null);
          return;
        }
  
        while(attempt < m_maxAttempts) {
          // Reset on each attempt, so an operation without arguments counts as a general error.
          status = 67174399;
          attempt ++;
          switch(m_operation) {
          case SC_OP_START_TEST:
            if (m_scStartTestArgs != null) {
              status = sanClientRPCStartTest(m_scStartTestArgs);
            }
            break;
          case SC_OP_STOP_TEST:
            if (m_scStopTestArgs != null) {
              status = sanClientRPCStopTest(m_scStopTestArgs);
            }
            break;      
          default:
            m_scOpState = SC_OP_STATE_FAILED;
            return;
          }
          Debug.out(2L, "SCOperationThread::run", 
              "operation: " + m_operation + ", status: " + status + ", attempt: " + attempt);
          if (status == 0) {
            updateDiagError(0, "", null);
            m_scOpState = SC_OP_STATE_SUCCEED;
            m_status = 0;
            break;
          } else if (status > 0 && status < 67108864 && sessionHandle == 0) {
            // A positive status below the error range is a new session handle.
            sessionHandle = status;
            // The new handle replaces the connection handle in the prepared arguments and is
            // adopted only once. The loop then sleeps and retries.
            switch(m_operation) {
              case SC_OP_START_TEST:
                m_scStartTestArgs.scHandle = sessionHandle;
                break;
              case SC_OP_STOP_TEST:
                m_scStopTestArgs.scHandle = sessionHandle;
                break;
              default:
                m_scOpState = SC_OP_STATE_FAILED;
            }
          } else {
            // Errors other than a busy reply end the loop at once. A busy reply retries after
            // m_wait ms.
            if (status != CLIENT_BUSY) {
              break;
            }
          }
          sleep(m_wait);
        }
        // Codes at or above 67108864 are kept as the error. A leftover session handle or a local
        // negative code becomes 67174399; for example, -4 from a null start reply is reported as
        // the general error.
        if (status != 0) {
          m_strConnectErrorMessage = XmlNodeStr.SCRPC_GENERAL_ERROR_text;
          if (status >= 67108864) {
            updateDiagError(67174399, SANClientRPCError(status), null);
            m_status = status;
          } else {
            updateDiagError(67174399, 
                SANClientRPCError(67174399), null);
            m_status = 67174399;
          }
          m_scOpState = SC_OP_STATE_FAILED;
          // Fired with the start-test type even when a stop fails, and it also raises m_stop.
          fireTestException(0, SC_OP_START_TEST, 
              new Exception(m_status > 0 ? SANClientRPCError(m_status) : XmlNodeStr.SCRPC_GENERAL_ERROR_text));
          // Clearing the test handle after a failed start makes run return without launching a
          // stop thread.
          m_stHandle = 0;
        }
      }
      catch (Exception e) {
        // Any exception, for example from an interrupted sleep, marks the operation failed without
        // recording an error.
        m_scOpState = SC_OP_STATE_FAILED;
      }
      // Disconnect session handle.  
      if (sessionHandle > 0) {
        disconnectSession(sessionHandle);
      }
      return;
    }
  }
  
  /**
   * Builds the start arguments from the config and needs a positive client handle.
   */
  private SCStartTestArgs getSCStartTestArgs() {
    if (m_scHandle <= 0) {
      return null;
    }
    SCStartTestArgs scStartTestArgs = null;
    // The server name travels as a 128-char buffer. A shorter name is padded with zero chars, and
    // a longer one is cut to its first 128 chars.
    char[] serverName = newChars(MAXLEN_SERVERNAME, (char)0);      
    String  strIPStorServerName = m_diagCfg.getIPStorServerName();
    strIPStorServerName.getChars(0, Math.min(strIPStorServerName.length(), MAXLEN_SERVERNAME), serverName, 0);      
    int SANDeviceID = m_diagCfg.getSANDeviceID(); 
    try {
      scStartTestArgs = new SCStartTestArgs(m_scHandle, serverName, SANDeviceID, 0);
    }
    catch (Exception e) {
      return null;
    }    
    return scStartTestArgs;
  }

  /**
   * Local failure codes are -2 for no arguments, -3 for no stub, -4 for no reply and -5 for an
   * exception. None of them is CLIENT_BUSY, so the operation thread stops retrying on any of them.
   */
  private int sanClientRPCStartTest(SCStartTestArgs scStartTestArgs) {
    int status = -1;
    
    if (scStartTestArgs == null) {
      return -2;
    }
    if (m_client == null) {
      return -3;
    }     
    try { 
      SCStartTestRes scStartTestRes = m_client.SANClientRPCStartTest_1(scStartTestArgs);
      if (scStartTestRes == null) {
        return -4;
      }
      status = scStartTestRes.Status;
      // The test handle is stored only for status 0 with a positive handle. run and the stop
      // thread depend on that handle.
      if (scStartTestRes.Status == 0) {
        if (scStartTestRes.stHandle > 0) {
          m_stHandle = scStartTestRes.stHandle;
          Debug.out(2L, "SANClientDiag::sanClientRPCStartTest", "stHandle=" + m_stHandle);
        }
      }
    }
    catch (Exception e) {
      status = -5;
    }
    return status;
  }
  
  /**
   * Needs both handles. run launches the stop thread only after it has seen a nonzero test handle.
   */
  private SCStopTestArgs getSCStopTestArgs() {
    if (m_scHandle <= 0 || m_stHandle <= 0) {
      return null;
    }
    SCStopTestArgs scStopTestArgs = null;
    try {
        scStopTestArgs = new SCStopTestArgs(m_scHandle, m_stHandle);
    }
    catch (Exception e) {
      return null;
    }
    return scStopTestArgs;
  }
                      
  /**
   * Returns -1 when there is no stub or no arguments, or when the call throws. The test handle is
   * cleared on success, on the no-test reply and on an exception.
   */
  private int sanClientRPCStopTest(SCStopTestArgs scStopTestArgs) {
    if ((m_client == null) || (scStopTestArgs == null)) {
      return -1;
    }
    int status = -1;
    try {
      status = m_client.SANClientRPCStopTest_1(scStopTestArgs);
      if (status == 0) {
        m_stHandle = 0;
        fireTestStopEvent(m_stop);
      } else if (status == 67108978) {
        // No test running on the client: treat as stopped.
        status = 0;
        m_stHandle = 0;
        fireTestStopEvent(m_stop);
      }
    }
    catch (Exception e) {
       m_stHandle = 0;
    }
    return status;
  }
  
}
