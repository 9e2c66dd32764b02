/*
 * Static helpers for the SIR policy wizard that report outcomes through the int codes declared
 * here rather than through exceptions. getSingleSIRInfo asks the server for one named cluster's
 * replication info over the console RPC and hands back the result only when its retCode equals
 * SUCCESS. checkForSIRClusterMatch compares one GUID string against an array of candidate cluster
 * GUIDs. The two methods share no state; each call stands alone.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SIRClusterGUID;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoArgs;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoRes;

public class SIRPolicyUtil {

	// Login errors 
	public static final int NO_SIR_CLUSTERS = -2;
	public static final int LOGIN_FAILED            = -1;
	
	// Success, no error cases 
	public static final int SUCCESS                 = 0;
	/**
	 * Default result of checkForSIRClusterMatch, kept when the array has entries but none equals
	 * the GUID being checked.
	 */
	public static final int CLUSTER_MATCH_NOT_FOUND = 1;
	public static final int CLUSTER_MATCH_FOUND     = 2;
	
	
	//S2S errors code (local and remote)
	public static final int S2S_ERROR_RANGE_START                                 = 0x80030600;
	public static final int S2S_ERROR_CANNOT_LOGINTO_TARGETSERVER                 = 0x80030601;
	public static final int S2S_ERROR_CANNOT_GETTARGETSERVER_TRANSACTION          = 0x80030602;
	public static final int S2S_ERROR_CANNOT_GET_PRIMARY_TRANSACTION_LOCK 		 = 0x80030603;
	public static final int S2S_ERROR_CANNOT_RPC_CONNECT_TARGET_SERVER			 = 0x80030604;
	public static final int S2S_ERROR_NOSS                                        = 0x80030605;
	public static final int S2S_ERROR_CANNOT_AUTHENTICATE                         = 0x80030606;
	public static final int S2S_ERROR_CANNOT_CREATE_SS                            = 0x80030607;
	public static final int S2S_ERROR_CANNOT_GET_PRIMARY_SANBRIDGE_BYVID			 = 0x80030608;
	public static final int S2S_ERROR_NO_REPLICATION_CONFIG 						 = 0x80030609;
	public static final int S2S_ERROR_NO_REPLICA_STATUS 						     = 0x8003060a;
	public static final int S2S_ERROR_REPLICATION_ALREADY_CONFIGURED              = 0x8003060B;	
	public static final int S2S_STATE_REPLICATION_CANBE_CONFIGURED               = 0x8003060C;
	public static final int S2S_STATE_REPLICA_CREATED					         = 0x8003060D;
	public static final int S2S_STATE_REPLICATION_CANBE_REMOVED                  = 0x8003060E;
	public static final int S2S_STATE_REPLICA_REMOVED                            = 0x8003060F;
	
	public static final int S2S_ERROR_CANNOT_GET_TARGET_SERVER_NAME				 = 0x80030610;
	public static final int S2S_ERROR_CANNOT_GET_PRIMARY_SERVER_NAME				 = 0x80030611;
	
	public static final int S2S_1_ERROR_REPLICA_SERVER_ERROR                    = 0x80030617;
	public static final int S2S_1_ERROR_PRIMARY_SERVER_ERROR                    = 0x80030618;
	public static final int S2S_1_ERROR_TAPE_BUSY                               = 0x8003061a;
	public static final int S2S_1_ERROR_REPLICA_FULL                            = 0x8003061b;
	public static final int S2S_1_ERROR_TAPE_GENERIC_ERROR                      = 0x8003061c;
	public static final int S2S_1_ERROR_INVALID_VIRTUAL_DEVICE                  = 0x8003061e;
	public static final int S2S_1_ERROR_REPLICATION_EXISTED                     = 0x8003061f;
	public static final int POLICY_S2S_REPL_ILLEGAL_PARAM                       = 0x81000039;
	public static final int POLICY_S2S_REPL_GENERAL_ERROR                       = 0x81000040;
	public static final int POLICY_S2S_REPL_BAD_PRIMARY_CONFIG                  = 0x81000041;
	public static final int POLICY_S2S_REPL_REPLICA_SERVER_NOT_RESPONDING       = 0x81000042;
	public static final int POLICY_S2S_REPL_REPLICA_SERVER_BUSY                 = 0x81000043;
	public static final int POLICY_S2S_REPL_PARTIAL_BUT_ALL_TAPES_FAILED        = 0x81000044;
	public static final int POLICY_S2S_REPL_PARTIAL_SUCCESS                     = 0x81000045;
	public static final int POLICY_S2S_REPL_ALL_TAPES_FAILED                    = 0x81000046;
	
	public static SIRGetReplicationInfoRes getSingleSIRInfo(GuiSANBridge guisb, String clusterName) {
		SIRGetReplicationInfoRes res = null;

		// RPC to get the replication info of the named SIR cluster.
		try {
			// Only the handle and the cluster name vary between calls; tapeID is always 0 and
			// supportedResVersion is always 1.
			SIRGetReplicationInfoArgs args = new SIRGetReplicationInfoArgs();
			args.handle = guisb.getHandle();
			args.clusterName = clusterName;
			args.tapeID = 0;
			args.supportedResVersion.value = 1;
			SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
			res = client.ConsoleRPCSirGetReplicaInfo_1(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A nonzero retCode is treated the same as a failed call, so every caller must check for
		// null before using the result.
		if (res != null && res.retCode == SUCCESS) {
			return res;
		} else {
			System.out.println("Failed to get SIR cluster information from servers.");
			return null;
		}
	}

	public static int checkForSIRClusterMatch(SIRClusterGUID[] candidateGUIDs, String guidToCheck) {
		int result = CLUSTER_MATCH_NOT_FOUND;
		
		if (candidateGUIDs == null) { 
			return NO_SIR_CLUSTERS;
		}
		
		// An empty array also gives NO_SIR_CLUSTERS (-2), never CLUSTER_MATCH_NOT_FOUND.
		if (candidateGUIDs.length == 0) {
			return NO_SIR_CLUSTERS;
		}
		
		int size = candidateGUIDs.length;
		
		// The loop never breaks early, so every entry is compared and repeated matches still give
		// CLUSTER_MATCH_FOUND; each entry's guid must be non-null because equals is called on it.
		// Example: candidates "a" and "b" with guidToCheck "b" give 2, while "c" gives 1.
		for (int i = 0 ; i < size ; i++ ) {
			String guid = candidateGUIDs[i].guid;
			if (guid.equals(guidToCheck)) {
				result = CLUSTER_MATCH_FOUND;
			}
		}
		
		return result;
	}
}
