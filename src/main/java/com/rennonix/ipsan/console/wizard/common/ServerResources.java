/*
 * Builds the console's requests to create tapes, SAN resources, virtual libraries, drives,
 * replicas and replication, sends them to the storage server over RPC, and copies the server's
 * results back into vectors the caller supplies. The public methods turn console objects (virtual
 * devices, tape properties, replication policies) into id/value property arrays and
 * physical-device lists, and map console type, category, unit and archive-mode values to server
 * codes. They then hand one argument object to a private wrapper. The wrapper adjusts the host
 * timeout around the call, in most of them scaled by batch size, turns exceptions into error codes
 * and, on a zero message code, records what was created. Tape creation shares a caller-owned
 * VLibAllocInfo whose sequence number is advanced after each call so that successive tapes rotate
 * over physical devices. The FOR64KREPLICATION_ methods repeat the replication paths for
 * BVirtualTape, BRemoteDataSet and BRemoteAccessedDisk objects.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CreateReplicationArgs;
import com.rennonix.ipsan.rpc.CreateReplicationRes;
import com.rennonix.ipsan.rpc.CreateResource2Args;
import com.rennonix.ipsan.rpc.CreateResource2Res;
import com.rennonix.ipsan.rpc.CreateResourceArgs;
import com.rennonix.ipsan.rpc.CreateResourceRes;
import com.rennonix.ipsan.rpc.CreateVDriveArgs;
import com.rennonix.ipsan.rpc.CreateVDriveRes;
import com.rennonix.ipsan.rpc.CreateVLibArgs;
import com.rennonix.ipsan.rpc.CreateVLibRes;
import com.rennonix.ipsan.rpc.GetVDevInfo2Args;
import com.rennonix.ipsan.rpc.GetVDevInfo2Res;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.IntArray;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.PropArray;
import com.rennonix.ipsan.rpc.ReplVDev;
import com.rennonix.ipsan.rpc.ReplicationSetupBeginArgs;
import com.rennonix.ipsan.rpc.ReplicationSetupEndArgs;
import com.rennonix.ipsan.rpc.StrArray;
import com.rennonix.ipsan.rpc.UpdateReplicationArgs;
import com.rennonix.ipsan.rpc.UpdateReplicationRes;
import com.rennonix.ipsan.rpc.VDevKey;
import com.rennonix.ipsan.rpc.VDriveInfo;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Vector;

/**
 * Holds static helpers only. Its mutable state is the VLibAllocInfo and result vectors that
 * callers pass in, plus the SANHost timeout, which these methods raise and restore around calls.
 */
public class ServerResources {
	
	//Resource Operation WizardID (this is a sub-operation for a resource type)
	public static final int RESOURCE_OPERATION_NEW = 0;
	/**
	 * Values in this group go into the operation field of the create and update argument objects.
	 * createTapes and createSANRes send NEW (0), createReplicaInBatch sends REPLICA (3) and
	 * createReplicationInBatch sends REPLICATION (4). The RPC wrappers branch on these same values
	 * to decide which side of each returned pair to record.
	 */
	public static final int RESOURCE_OPERATION_EXPAND = 1;
	public static final int RESOURCE_OPERATION_MIRROR = 2;
	public static final int RESOURCE_OPERATION_REPLICA = 3;
	public static final int RESOURCE_OPERATION_REPLICATION = 4;
	public static final int RESOURCE_OPERATION_SNAPSHOT = 5;
	
	//RPS (no wizard - just rpc function)
	public static final int RESOURCE_OPERATION_CACHE = 6;
	public static final int RESOURCE_OPERATION_HOTZONE = 7;
	/**
	 * Codes 8, 9, 10 and 13 are the update-path operations. updateReplicationRPC accepts 8, 9 and
	 * 10 and returns a msgCode of -1 for anything else without calling the server.
	 * FOR64KREPLICATION_updateReplicationRPC also accepts 13.
	 */
	public static final int RESOURCE_OPERATION_DELETE_REPLICA = 8;
	public static final int RESOURCE_OPERATION_PROMOTE_REPLICA = 9;
	public static final int RESOURCE_OPERATION_REMOVE_REPLICATION = 10;
	public static final int RESOURCE_OPERATION_PRIMARY_REPL_PROP = 11;
	public static final int RESOURCE_OPERATION_TARGET_REPL_PROP = 12;
	public static final int RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE = 13;	
	
	// Different RPS operations
	public static final int RESOURCE_OPTION_BATCH = 256;
	
	/**
	 * Batch creation reuses the value 256 as its operation code. createTapesInBatch and
	 * createSANResInBatch send it so that one request covers xvdList.size() resources, or a single
	 * resource in custom mode.
	 */
	public static final int RESOURCE_OPERATION_BATCH_CREATION = RESOURCE_OPTION_BATCH;
	
	/**
	 * Bit flags OR-ed into the options word. The custom-selection bit 0x00010000 is set whenever
	 * configPDs is supplied, and the add-to-vault bit 0x01000000 is set by setAddToVaultOption.
	 * The two bits do not overlap, so both together give 0x01010000.
	 */
	static int SELECTION_CRITERIA_CUSTOM = 0x00010000;

	//RPS (to set an option to SANConsoleRPCRequest)
	static int CREATION_OPTION_ADD_TO_VAULT = 0x01000000;
	
	// Tape VDisk Properties
	
	public static final int TAPE_PROP_AUTO_ARCH_EJECT_TO_IE = 1;
	/**
	 * Ids used as keys in the (id, value) IntArray and StrArray pairs sent to the server, with
	 * booleans sent as 1 or 0. Ids 6, 14 and 15 (barcode, export key name and password) and media
	 * type 5 go in string arrays; the rest go in int arrays.
	 */
	public static final int TAPE_PROP_AUTO_ARCH_MODE = 2;
	public static final int TAPE_PROP_AUTO_ARCH_PLIB = 3;
	public static final int TAPE_PROP_TYPE = 4;
	public static final int TAPE_PROP_MEDIA_TYPE = 5;
	public static final int TAPE_PROP_BARCODE = 6;
	public static final int TAPE_PROP_COD = 7;
	public static final int TAPE_PROP_MAX_MB = 8;
	public static final int TAPE_PROP_INC_MB = 9;
	public static final int TAPE_PROP_INIT_MB = 10;
	public static final int TAPE_PROP_COMPRESS = 11;
	public static final int TAPE_PROP_WRITE_PROTECT = 12;
	public static final int TAPE_PROP_DELAY_DELETE_MINUTES = 13;
	public static final int TAPE_PROP_EXPORT_KEY = 14;
	public static final int TAPE_PROP_EXPORT_KEY_PWD = 15;
	/**
	 * Serial numbers are sent only by createTapeVLibraryOnServer, and only when a library serial
	 * is given; the drive serial string is then added next to it.
	 */
	public static final int TAPE_VLIB_SERIAL_NUMBER = 17;
	public static final int TAPE_VDRIVE_SERIAL_NUMBER = 18;
	/**
	 * The tape-caching ids are appended by createTapesInBatch, each with value 1, and only when
	 * every tape-caching condition checked there holds.
	 */
	public static final int TAPE_PROP_TAPECACHING_ENABLED = 19;
	public static final int TAPE_PROP_TAPECACHING_STUB = 20;
	
	/**
	 * Expected property counts. getTapePropParam gives 7 common ints plus 3 non-replica ints = 10,
	 * and media type plus barcode = 2 strings. For replicas it gives 7 ints and 1 string.
	 * FOR64KREPLICATION_getTapePropParam sizes its int array from these constants, so a new
	 * property there needs the matching constant raised.
	 */
	public static final int TOTAL_TAPE_INT_PARAMS = 10;
	public static final int TOTAL_TAPE_STR_PARAMS = 2;	//doesn't include export key info
	/**
	 * The replica counts drop the three auto-archive and delay-delete ints and the barcode string,
	 * which getTapePropParam leaves out when forReplica is true.
	 */
	public static final int TOTAL_TAPE_INT_PARAMS_FOR_REPLICA = 7;
	public static final int TOTAL_TAPE_STR_PARAMS_FOR_REPLICA = 1;	//doesn't include export key info
	
	// Tape Replication Properties
	
	public static final int REPL_PROP_WATERMARK = 41;
	public static final int REPL_PROP_WATERMARK_RETRY = 42;
	public static final int REPL_PROP_COMPRESSION = 43;
	public static final int REPL_PROP_ENCRYPTION = 44;
	public static final int REPL_PROP_TIMEOFDAY = 45;
	public static final int REPL_PROP_INTERVAL = 46;
	public static final int REPL_PROP_UNIT = 47;
	public static final int REPL_PROP_TIMEOUT = 48;
	public static final int REPL_PROP_RETRYINTERVAL = 49;
	public static final int REPL_PROP_RETRYCOUNT = 50;
	public static final int REPL_PROP_SUSPENDED = 51;
	
	/**
	 * Target server name and alias ids are used only when the target is not passed as separate
	 * request arguments, as in TapePropToCreationParam and LibAutoReplPropToCreationParam.
	 */
	public static final int REPL_PROP_TARGETSERVER_NAME = 52;
	public static final int REPL_PROP_TARGETSERVER_ALIAS = 53;
	public static final int REPL_PROP_PORT = 54;
	public static final int REPL_PROP_PRE_SCRIPT = 55;
	public static final int REPL_PROP_POST_SCRIPT = 56;

	/**
	 * The REPL_PROP sizes match the replication block of TapePropToCreationParam: 11 ints and 5
	 * strings. The setup sizes match getReplicationParam, whose string array has only 3 entries
	 * because createReplicationInBatch sends the target name and alias as separate arguments.
	 * FOR64KREPLICATION_getReplicationParam hard-codes 11 and 3.
	 */
	public static final int REPL_PROP_INT_PARAMS = 11;
	public static final int REPL_PROP_STR_PARAMS = 5;
	public static final int REPL_SETUP_PROP_INT_PARAMS = 11;
	public static final int REPL_SETUP_PROP_STR_PARAMS = 3;
	
	/**
	 * Replica script ids. getReplicaParam sends exactly these two strings and no ints, which
	 * matches the 0 and 2 counts below.
	 */
	public static final int REPLICA_PROP_PRE_SCRIPT = 71;
	public static final int REPLICA_PROP_POST_SCRIPT = 72;
	public static final int REPLICA_PROP_INT_PARAMS = 0;
	public static final int REPLICA_PROP_STR_PARAMS = 2;
	
	/**
	 * Per-resource timeout steps used to scale the host timeout: 150 per vdev for create,
	 * replication and update calls, and 30 per drive for drive creation, in the same units as
	 * SANHost.getDefaultTimeout(). Example: 5 tapes give 750, which replaces the default only if
	 * it is larger.
	 */
	static final int SINGLE_RESOURCE_TIMEOUT = 150;
	static final int SINGLE_RESOURCE_TIMEOUT_1 = 30;

	/**
	 * True only for a non-null string with at least one character; a whitespace-only string
	 * passes. The replication builders use it to reject requests that lack a target server name or
	 * alias.
	 */
	public static boolean isValidStr(String s) {
		return (s != null && s.length() > 0);
	}

	

	/**
	 * Collects property pairs in two Vectors while they are built, then converts them to the
	 * arrays the argument objects need. Each getter copies its Vector, then clears it and drops
	 * the reference. So each getter may be called only once per instance; a second call would
	 * dereference a null Vector.
	 */
	private static final class CreationParams {
		protected Vector intVec;
		protected Vector strVec;

		protected CreationParams(Vector i, Vector s) {
			intVec = i;
			strVec = s;
		}

		/* returns intVec as an IntArray[] */
		public IntArray[] getIntArray_n_clear() {
			// The array is allocated at the Vector's size, which is what copyInto needs. Element
			// order is the order in which the builder added the pairs.
			IntArray[] intArray = new IntArray[intVec.size()];
			intVec.copyInto(intArray);
			intVec.clear();
			intVec = null;
			return intArray;
		}

		/* returns strVec as a StrArray[] */
		public StrArray[] getStrArray_n_clear() {
			// Same one-shot conversion for the string pairs. Calling this getter does not affect
			// the int getter, and either may be called first.
			StrArray[] strArray = new StrArray[strVec.size()];
			strVec.copyInto(strArray);
			strVec.clear();
			strVec = null;
			return strArray;
		}
	}

	/*--------------------------------------------------------------------------
    * Name              : TapePropToCreationParam
    * Description       :
    * Called By         : createTapesInBatch(), createTapes()
    * Input Parameters  : XTapeProperties
    * Output Parameters : CreationParams
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreationParams TapePropToCreationParam(XTapeProperties tp,
			int vidPLib, XRemoteDataSet xrds) {
		// Builds tape-creation properties in a fixed order: eject-to-IE and archive mode always;
		// the physical library id when vidPLib is positive; the full replication policy and target
		// when xrds is given; and the export key pair when the properties carry one. Example:
		// vidPLib 5, no xrds and no key give 3 ints and 0 strings. Adding xrds brings this to 14
		// ints and 5 strings.
		Vector intVec = new Vector();
		Vector strVec = new Vector();
		
		intVec.add(new IntArray(TAPE_PROP_AUTO_ARCH_EJECT_TO_IE,
				(tp.getAutoArchiveEjectToIESlot()) ? (1) : (0)));
		// The mode string is mapped by toServerAutoArchiveMode, so a null or unrecognised mode
		// sends 0.
		intVec.add(new IntArray(TAPE_PROP_AUTO_ARCH_MODE,
				toServerAutoArchiveMode(tp.getAutoArchiveMode())));

		//Replications
		if (vidPLib > 0) {
			// A vidPLib of 0 or below leaves the physical library out entirely rather than sending
			// a placeholder.
			intVec.add(new IntArray(TAPE_PROP_AUTO_ARCH_PLIB, vidPLib));
		}
		
		if (xrds != null) {
			// All policy values are read through getReplicationPolicy(), so an xrds with a null
			// policy fails here. The CreateResource2Args built from this result has no
			// target-server fields, which is why the name and alias are added below as strings.
			intVec.add(new IntArray(REPL_PROP_WATERMARK, xrds.getReplicationPolicy().getWatermark()));
			intVec.add(new IntArray(REPL_PROP_WATERMARK_RETRY, xrds.getReplicationPolicy().getWatermarkRetry()));
			intVec.add(new IntArray(REPL_PROP_COMPRESSION, (xrds.getReplicationPolicy().getCompression()) ? (1) : (0)));
			intVec.add(new IntArray(REPL_PROP_ENCRYPTION, (xrds.getReplicationPolicy().getEncryption()) ? (1) : (0)));
			intVec.add(new IntArray(REPL_PROP_INTERVAL, xrds.getReplicationPolicy().getInterval()));
			// toServerTimeUnit sends 0 (minutes) for any unit outside 0 to 2.
			intVec.add(new IntArray(REPL_PROP_UNIT, toServerTimeUnit(xrds.getReplicationPolicy().getUnit())));
			intVec.add(new IntArray(REPL_PROP_TIMEOUT, xrds.getReplicationPolicy().getTimeout()));
			intVec.add(new IntArray(REPL_PROP_RETRYINTERVAL, xrds.getReplicationPolicy().getRetryInterval()));
			intVec.add(new IntArray(REPL_PROP_RETRYCOUNT, xrds.getReplicationPolicy().getRetryCount()));
			intVec.add(new IntArray(REPL_PROP_SUSPENDED, (xrds.getReplicationPolicy().getSuspended()) ? (1) : (0)));
			intVec.add(new IntArray(REPL_PROP_PORT, xrds.getServerPort()));

			strVec.add(new StrArray(REPL_PROP_TIMEOFDAY, xrds.getReplicationPolicy().getTimeOfDay()));
			strVec.add(new StrArray(REPL_PROP_TARGETSERVER_NAME, xrds.getServerName()));
			strVec.add(new StrArray(REPL_PROP_TARGETSERVER_ALIAS, xrds.getServerAlias()));
			strVec.add(new StrArray(REPL_PROP_PRE_SCRIPT, xrds.getPre()));
			strVec.add(new StrArray(REPL_PROP_POST_SCRIPT, xrds.getPost()));
		}
		
		if( tp.hasExportKey() )
		{
			// Key name and password are always added as a pair, and only when hasExportKey() is
			// true.
			strVec.add(new StrArray(TAPE_PROP_EXPORT_KEY, tp.getExportKeyName()));
			strVec.add(new StrArray(TAPE_PROP_EXPORT_KEY_PWD, tp.getExportKeyPasswd()));
		}
		
		Debug.out(3L, "ServerResources", "TapePropToCreationParam(), tp="
				+ tp + " xrds=" + xrds
				+ " iCount=" + intVec.size()
				+ " sCount=" + strVec.size());

		return new CreationParams(intVec, strVec);
	}
	
	/*--------------------------------------------------------------------------
    * Name              : getTapePropParam
    * Description       :
    * Called By         : getBatchTapePropParam()
    * Input Parameters  : XTapeProperties
    * Output Parameters : CreationParams
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreationParams getTapePropParam(XTapeProperties tp, boolean forReplica) {
		// Builds the per-tape property set that batch replica creation sends for each primary. The
		// seven ints added first are always present. The non-replica form adds eject, archive mode
		// and delay-delete ints, and a barcode string when one is set. Example: forReplica true
		// gives 7 ints and 1 string, the media type.
		Vector intVec = new Vector();
		Vector strVec = new Vector();
		intVec.add(new IntArray(TAPE_PROP_TYPE,	tp.getType()));
		intVec.add(new IntArray(TAPE_PROP_COD, (tp.getCapacityOnDemand()) ? (1) : (0)));
		intVec.add(new IntArray(TAPE_PROP_MAX_MB, tp.getMaxTapeCapacityMB()));
		intVec.add(new IntArray(TAPE_PROP_INC_MB, tp.getIncrementMB()));
		intVec.add(new IntArray(TAPE_PROP_INIT_MB, tp.getInitialAllocationSizeMB()));
		intVec.add(new IntArray(TAPE_PROP_COMPRESS,	(tp.getCompressionEnabled()) ? (1) : (0)));
		intVec.add(new IntArray(TAPE_PROP_WRITE_PROTECT, (tp.getWriteProtected()) ? (1) : (0)));
		// These three settings apply only to a tape that is not a replica, so a replica inherits
		// none of the primary's auto-archive or delay-delete behaviour through this path.
		if (!forReplica) {
			intVec.add(new IntArray(TAPE_PROP_AUTO_ARCH_EJECT_TO_IE, (tp.getAutoArchiveEjectToIESlot()) ? (1) : (0)));
			intVec.add(new IntArray(TAPE_PROP_AUTO_ARCH_MODE, toServerAutoArchiveMode(tp.getAutoArchiveMode())));
			intVec.add(new IntArray(TAPE_PROP_DELAY_DELETE_MINUTES, tp.getDelayDeleteInMinutes()));
		}
		
		strVec.add(new StrArray(TAPE_PROP_MEDIA_TYPE, tp.getMediaType()));
		// The barcode is left out for replicas, and whenever the barcode is null or empty, so the
		// string array then holds only the media type.
		if( (!forReplica) && isValidStr(tp.getBarcode()) )
			strVec.add(new StrArray(TAPE_PROP_BARCODE, tp.getBarcode()));
			
		Debug.out(3L, "ServerResources", "getTapePropParam(), forReplica=" + forReplica + ", tp="
				+ tp );
		
		return new CreationParams(intVec, strVec);
	}

	/*--------------------------------------------------------------------------
    * Name              : getBatchTapePropParam
    * Description       :
    * Called By         : createReplicaInBatch()
    * Input Parameters  : Vector of primary XVirtualDev
    * Output Parameters : PropArray[]
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static PropArray[] getBatchTapePropParam(Vector xvdPrimaryList) {
		// Produces one PropArray per primary, in list order, so that propArray[i] lines up with
		// vdevArray[i] in createReplicaInBatch. Each entry uses a fresh CreationParams, which
		// keeps the one-shot getters valid. An empty list gives an empty array, and a
		// non-XVirtualDev element fails the cast.
		PropArray[] propArray = new PropArray[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			XVirtualDev xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(i);
			// Properties are read from the primary's tape settings with forReplica true, which
			// drops archive, delay and barcode values.
			CreationParams cp = getTapePropParam(xvdPrimary.getTapeProperties(), true);	//used by batch functions
			propArray[i] = new PropArray(cp.getIntArray_n_clear(), cp.getStrArray_n_clear());
		}
		
		return propArray;
	}

	/*--------------------------------------------------------------------------
    * Name              : getReplicationParam
    * Description       :
    * Called By         : createReplicationInBatch()
    * Input Parameters  : XRemoteDataSet
    * Output Parameters : CreationParams
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreationParams getReplicationParam(XRemoteDataSet xrds) {
		// Builds the policy pairs for createReplicationInBatch: 11 ints and 3 strings, with
		// booleans sent as 1 or 0 and the unit mapped by toServerTimeUnit. xrds and its policy
		// must be non-null. The target name and alias are left out because they travel as separate
		// request arguments.
		Vector intVec = new Vector();
		Vector strVec = new Vector();
		intVec.add(new IntArray(REPL_PROP_WATERMARK, xrds.getReplicationPolicy().getWatermark()));
		intVec.add(new IntArray(REPL_PROP_WATERMARK_RETRY, xrds.getReplicationPolicy().getWatermarkRetry()));
		intVec.add(new IntArray(REPL_PROP_COMPRESSION, (xrds.getReplicationPolicy().getCompression()) ? (1) : (0)));
		intVec.add(new IntArray(REPL_PROP_ENCRYPTION, (xrds.getReplicationPolicy().getEncryption()) ? (1) : (0)));
		intVec.add(new IntArray(REPL_PROP_INTERVAL, xrds.getReplicationPolicy().getInterval()));
		intVec.add(new IntArray(REPL_PROP_UNIT, toServerTimeUnit(xrds.getReplicationPolicy().getUnit())));
		intVec.add(new IntArray(REPL_PROP_TIMEOUT, xrds.getReplicationPolicy().getTimeout()));
		intVec.add(new IntArray(REPL_PROP_RETRYINTERVAL, xrds.getReplicationPolicy().getRetryInterval()));
		intVec.add(new IntArray(REPL_PROP_RETRYCOUNT, xrds.getReplicationPolicy().getRetryCount()));
		intVec.add(new IntArray(REPL_PROP_SUSPENDED, (xrds.getReplicationPolicy().getSuspended()) ? (1) : (0)));	
		
		// The target server's port is sent as an ordinary int property next to the policy values.
		intVec.add(new IntArray(REPL_PROP_PORT, xrds.getServerPort()));
		
		// Time of day is sent as the string the policy holds; it is not parsed or checked here.
		strVec.add(new StrArray(REPL_PROP_TIMEOFDAY, xrds.getReplicationPolicy().getTimeOfDay()));
		strVec.add(new StrArray(REPL_PROP_PRE_SCRIPT, xrds.getPre()));
		strVec.add(new StrArray(REPL_PROP_POST_SCRIPT, xrds.getPost()));

		Debug.out(3L, "ServerResources", "getReplicationParam(), xrds="
				+ xrds );

		return new CreationParams(intVec, strVec);
	}
	
	/*--------------------------------------------------------------------------
    * Name              : getReplicaParam
    * Description       :
    * Called By         : createReplicaInBatch()
    * Input Parameters  : XRemoteAccessedDisk
    * Output Parameters : CreationParams
    * Returns           : -
    *-------------------------------------------------------------------------*/
	
	static CreationParams getReplicaParam(XRemoteAccessedDisk xrad ) {
		// Returns an empty int list and two strings: the replica's pre and post scripts, taken
		// from xrad as they are.
		Vector intVec = new Vector();
		Vector strVec = new Vector();
		strVec.add(new StrArray(REPLICA_PROP_PRE_SCRIPT, xrad.getPre()));
		strVec.add(new StrArray(REPLICA_PROP_POST_SCRIPT, xrad.getPost()));

		Debug.out(3L, "ServerResources", "getReplicaParam(), xrad="
				+ xrad );

		return new CreationParams(intVec, strVec);
	}
	
	/*--------------------------------------------------------------------------
	 * Name : createTapesInBatch Description : Called By :
	 * Input Parameters : GuiSANBridge, resourceType, requestedSizeMB,
	 * resourceName, startID, xvdList, configPDs, vlibInfo, parentVid, useBarcodes, barcodeList, tp, vidPLib,
	 * addToVault, createdTapes, xrds Output Parameters :
	 * Returns :
	 *-------------------------------------------------------------------------*/
	public static int createTapesInBatch(GuiSANBridge guisb,
			int resourceType, long requestedSizeMB,
			String resourceName, int startID,
			Vector xvdList,	/* pre-defined resources */
			PhysicalDevices configPDs,	/* data vault only */
			VLibAllocInfo vlibInfo,	/* data vault only */
			int parentVid,		
			boolean useBarcodes, Vector barcodeList,
			XTapeProperties tp,
			int vidPLib, boolean addToVault, Vector createdTapes, XRemoteDataSet xrds) {
		// Convenience overload that passes false for a_creatingRestoreTapes, so no tape-caching
		// stub flag is ever added on this path.
		return createTapesInBatch(guisb,
				resourceType,	/* TAPE, TAPECartridge, etc */
				requestedSizeMB, resourceName, startID, xvdList, configPDs,
				vlibInfo, parentVid, useBarcodes,
				barcodeList, tp, vidPLib, addToVault, createdTapes, xrds, false);
	}
	
	public static int createTapesInBatch(GuiSANBridge guisb,
			int resourceType, long requestedSizeMB,
			String resourceName, int startID,
			Vector xvdList,	/* pre-defined resources */
			PhysicalDevices configPDs,	/* data vault only */
			VLibAllocInfo vlibInfo,	/* data vault only */
			int parentVid,		
			boolean useBarcodes, Vector barcodeList,
			XTapeProperties tp,
			int vidPLib, boolean addToVault, Vector createdTapes, XRemoteDataSet xrds,
			boolean a_creatingRestoreTapes) {
		
		// A non-null configPDs selects custom mode: one resource is requested, the
		// custom-selection bit is set and resourceName is used exactly (isNamePrefix 0). Otherwise
		// one resource is requested per xvdList entry, with resourceName as a prefix.
		boolean isCustomMode = (configPDs != null);
		int retCode = -1;
		CreateResource2Res res = null;

		int operation = RESOURCE_OPTION_BATCH;
		int options = isCustomMode ? setCustomModeCreation(0) : 0;
		// Tapes always use category 1, sent without toServerCategory; that mapping would also give
		// 1.
		int category = 1;
		int count = isCustomMode ? 1 : xvdList.size();
		int preserveSEDInquiry = 0;
		PhysicalDevRec[] pdList = null;
		String barcode = null;
		int isNamePrefix = isCustomMode ? 0 : 1;
		// No vid list is ever sent for tape creation. The property arrays stay empty unless tp is
		// supplied.
		int[] vidList = new int[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];

		// The log line is written only when vlibInfo is present; custom-mode calls may pass it as
		// null.
		if(vlibInfo!=null){
			Debug.out(2L, "ServerResources",
					"createTapesInBatch custom mode=" + isCustomMode + ", vLibSeqNo=" + (vlibInfo==null?"":(""+vlibInfo.vLibSeqNo)) );
		}
		
		// Add-to-vault is OR-ed in, so it can coexist with the custom-selection bit.
		if (addToVault)
			options = setAddToVaultOption(options);
		
		/* configPDs are <PhysicalDevice> for Data Vault configs */
		/* - will be null for other configs */
		
		  
		int nextSeqNo = 0;
		if (!isCustomMode) {
			// Outside custom mode the starting device is vLibSeqNo modulo the device count. This
			// needs vlibInfo and a non-empty refPDevList, otherwise the modulo throws
			// ArithmeticException. Example: vLibSeqNo 7 with 3 devices starts at index 1.
			nextSeqNo = vlibInfo.vLibSeqNo % vlibInfo.refPDevList.size();
			
		}
		
		// pdList
		
		if( Global.isAdvancedMode )
		{
			// In advanced mode every device in refPDevList is listed, rotated to begin at
			// nextSeqNo, with no check of selection or free space. This reads vlibInfo even in
			// custom mode. With 3 devices and a start of 1 the order is 1, 2, 0, and nextSeqNo is
			// back at 1 after the loop.
			pdList = new PhysicalDevRec[vlibInfo.refPDevList.size()];
			
			for (int i = 0; i < vlibInfo.refPDevList.size(); i++) {
				PDevRefInfo rpInf = (PDevRefInfo) vlibInfo.refPDevList.elementAt(nextSeqNo);
					     
				pdList[i] = new PhysicalDevRec();
				pdList[i].guid = rpInf.xpd.getGuid();
				// Sector bounds of 0 mark a whole device rather than a range, unlike custom mode,
				// where the ranges come from configPDs.
				pdList[i].firstSector = 0;
				pdList[i].lastSector = 0;

				nextSeqNo = (nextSeqNo + 1) % vlibInfo.refPDevList.size();			
			}
		}
		else
		{
			// Outside advanced mode an empty device list is sent.
			pdList = new PhysicalDevRec[0];
		}
		
		// barcodes
		barcode = "";
		Debug.out(2L, "ServerResources", "createTapesInBatch(), useBarcode=" + useBarcodes +
				" barcodeList.size()=" + ((barcodeList!=null)?(barcodeList.size()):0));
		// Barcodes are built only when enabled and a non-empty list is given. Tape i takes the
		// list entry at createdTapes.size() + i, so successive calls carry on where earlier ones
		// stopped. Example: with 2 tapes already created, a count of 3 and a list of 4, entries 2
		// and 3 are joined with a comma, and index 4 returns an empty string, which is skipped.
		if( useBarcodes && barcodeList!=null && barcodeList.size()>0  )
		{
			String nextBarcode;
			for( int i=0;i<count;i++ )
			{
				nextBarcode = getSelectedBarcode(barcodeList, createdTapes.size() + i);
				Debug.out(2L, "ServerResources", "createTapesInBatch(), i=" + i + ", nextBarcode=" + nextBarcode);
				if( nextBarcode!=null && nextBarcode.length()>0 )
				{
					barcode = barcode + ((i>0)?(","):"") + nextBarcode;
				}
			}
			
		}
		
		// iParam,sParam
		if( tp!=null )
		{
			// Tape and replication properties are sent only when tp is supplied; xrds and vidPLib
			// are ignored otherwise.
			CreationParams cp = TapePropToCreationParam(tp,vidPLib, xrds /* replication properties */);
			intArray = cp.getIntArray_n_clear();
			strArray = cp.getStrArray_n_clear();
		}
			
		// Tape-caching flags are added only when the server supports tape caching, the parent
		// library has it enabled, a physical library is given and barcodes are in use. A parentVid
		// that names no library gives null and skips this.
		if( guisb.xsb.supportTapeCaching() )
		{
			XVirtualDev parentDev = guisb.xsb.getVirtualTapeLibrary(parentVid);
			if( parentDev!=null && parentDev.isTapeCachingEnabledVirtualLibrary() && 
				(vidPLib > 0) /* PLib is specified, moving tape to PLib (simulated tape) */ &&
				useBarcodes && barcodeList!=null && barcodeList.size()>0 )	// barcodes are specified for the tapes being created
			{
				// IntArray[] has a fixed length, so the array is grown by one slot for each flag
				// by copying into a new, larger array.
				IntArray[] tmpArray = intArray;
				int len = tmpArray.length;
				intArray = new IntArray[len + 1];
				System.arraycopy(tmpArray, 0, intArray, 0, len);
				intArray[len] = new IntArray(TAPE_PROP_TAPECACHING_ENABLED, 1);

				// Restore tapes also get the stub flag, so in that case two entries are appended
				// in total.
				if (a_creatingRestoreTapes) {
					tmpArray = intArray;
					len = tmpArray.length;
					intArray = new IntArray[len + 1];
					System.arraycopy(tmpArray, 0, intArray, 0, len);
					intArray[len] = new IntArray(TAPE_PROP_TAPECACHING_STUB, 1);
				}
			}
		}
		
		// The console resource type is converted to the server code, and requestedSizeMB is
		// narrowed from long to int for the request.
		CreateResource2Args args = new CreateResource2Args(guisb.getHandle(),
				operation, options, toServerResourceType(resourceType),
				category, (int) requestedSizeMB, count, startID, parentVid,
				resourceName, barcode, isNamePrefix, preserveSEDInquiry,
				pdList, vidList, intArray, strArray);


		// createResourceRPC writes the returned names and ids into the matching xvdList entries
		// and appends them to createdTapes. It never returns null, because xlatCreateResourceRPC
		// builds a result on failure.
		res = createResourceRPC(guisb, args, xvdList, createdTapes, "createTapesInBatch");
		
		// The result guid names the device the server used. When it matches a selected entry in
		// refPDevList, nextSeqNo moves to that entry. On failure or an empty guid, nextSeqNo keeps
		// its earlier value.
		if( res.guid == null ||	res.msgCode!=0 || res.guid.length()==0 ||
			vlibInfo== null || vlibInfo.refPDevList == null )
			;//nothing
		else
		{	
			Debug.out(2L, "createTapesInBatch", "guid=" + res.guid);
			
			for( int i = 0; i < vlibInfo.refPDevList.size(); i ++) 
			{
			    PDevRefInfo rpInf = (PDevRefInfo) vlibInfo.refPDevList.elementAt(i);
			    if( rpInf!=null && rpInf.isSelected && (rpInf.xpd.getGuid().equals(res.guid)) )
			    {
			    	nextSeqNo = i;		    			 	
			    }	
			}	
		}
		// Round-robin advance: vLibSeqNo becomes the index after the device used. Example: with 3
		// devices and index 2 used, vLibSeqNo becomes 0. Custom mode leaves vLibSeqNo unchanged.
		if( !isCustomMode && vlibInfo!=null && vlibInfo.refPDevList!=null )
			vlibInfo.vLibSeqNo = (nextSeqNo + 1 ) % vlibInfo.refPDevList.size();	//round-robin
		// The server's message code is returned as it is; 0 means success.
		if( res!=null )
			retCode = res.msgCode;	
		return retCode;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : createTapes
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, resourceType, requestedSizeMB, count, resourceName,
    *                     isNamePrefix(true name prefix, false use exact name), startID,
    *                     xvdList   : config resources (required by batch create and RPS)
    *                     configPDs : selected TD only (required by custom SAN, NAS and batch create)
    *                     vlibInfo  : selected Data Vault Devices and next sequence number
    *                     parentVid : non RPS only
    *                     barcode   : only for single tape create
    *                     vidPLib   : optional, could be -1 to indicate not specified
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	public static int createTapes(GuiSANBridge guisb, int resourceType,
			long requestedSizeMB, int count, String resourceName,
			boolean isNamePrefix, int startID,
			Vector xvdList,		/* pre-defined resources */
			PhysicalDevices configPDs,	/* data vault only */
			VLibAllocInfo vlibInfo,	/* data vault only */
			int parentVid,		/* non-rps */
			String barcode,		/* tape only */
			XTapeProperties tp,
			int vidPLib, boolean addToVault,  Vector createdTapes, XRemoteDataSet xrds) {

		// Same request shape as the batch form, but with operation NEW, an explicit count, a
		// name-prefix flag and one barcode string. Custom mode sends exact names whatever
		// isNamePrefix says.
		boolean isCustomMode = (configPDs != null);
		int retCode = -1;
		CreateResource2Res res = null;

		int operation = RESOURCE_OPERATION_NEW;
		int options = isCustomMode ? setCustomModeCreation(0) : 0;
		int category = 1;
		int preserveSEDInquiry = 0;
		PhysicalDevRec[] pdList = null;
		int[] vidList = new int[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		
		if(vlibInfo!=null){
			Debug.out(2L, "ServerResources",
					"createTapes, vLibSeqNo=" + vlibInfo.vLibSeqNo+" barcode=["+barcode+"]" );
		}
		
		// As in the batch form, the vault bit is added on top of any custom-selection bit.
		if (addToVault)
			options = setAddToVaultOption(options);

		/* configPDs are <PhysicalDevice> for Data Vault configs */
		/* - will be null for other configs */
		
		int startSeqNo=0;
		int nextSeqNo = 0;
		// xvdList must hold at least one element, or elementAt(0) throws before any request is
		// built.
		XVirtualDev xvdRes = (XVirtualDev) xvdList.elementAt(0);

		if (!isCustomMode /* treated as Data Vault ('auto' mode) */) {
			// Outside custom mode the scan starts at vLibSeqNo modulo the device count, which
			// needs a non-empty refPDevList.
			startSeqNo = vlibInfo.vLibSeqNo % vlibInfo.refPDevList.size();
			nextSeqNo = startSeqNo;

			// One device record per resource, capped at the number of devices. Example: a count of
			// 5 with 3 devices gives 3 records.
			pdList = new PhysicalDevRec[Math.min(count, vlibInfo.refPDevList
					.size())];
			pdList[0] = new PhysicalDevRec();

			// The guid stays empty if the scan below finds no suitable device.
			pdList[0].guid = "";

			pdList[0].firstSector = 0;
			pdList[0].lastSector = 0;
			// Scans forward with wrap-around for the first selected device whose free space holds
			// the requested size in bytes (MB × 1024 × 1024) plus the umap size. Example: 100 MB
			// needs 104,857,600 bytes plus the umap size. The loop stops at a match, or after one
			// full lap back at startSeqNo.
			for (;;) {
				PDevRefInfo rpInf = (PDevRefInfo) vlibInfo.refPDevList.elementAt(nextSeqNo);
				if (rpInf != null && rpInf.isSelected && (rpInf.freeSpace >= requestedSizeMB*1024L*1024L+guisb.xsb.getUmapSize())) {
					pdList[0].guid = rpInf.xpd.getGuid();
					break;
				}
				
				nextSeqNo = (nextSeqNo + 1) % vlibInfo.refPDevList.size();
				// Coming back to the start ends the search with nextSeqNo equal to startSeqNo, so
				// later records are still laid out from there.
				if (nextSeqNo == startSeqNo)
					break;
			}

			// The remaining records take the devices that follow the chosen one in ring order,
			// without checking selection or space. Example: with 4 devices, chosen index 2 and
			// three records, the order is 2, 3, 0.
			if (pdList.length > 1) {
				for (int i = 1; i < pdList.length; i++) {
					PDevRefInfo rpInf = (PDevRefInfo) vlibInfo.refPDevList
							.elementAt((nextSeqNo + i)
									% vlibInfo.refPDevList.size());
					pdList[i] = new PhysicalDevRec();
					pdList[i].guid = rpInf.xpd.getGuid();
					pdList[i].firstSector = 0;
					pdList[i].lastSector = 0;

				}
			}
		} else {
			// Custom mode uses the exact guids and sector ranges from configPDs.
			pdList = setCustomModePhysicalDevRec(configPDs); /*
																 * for SAN,
																 * NAS, batch.
																 */
		}
		
		// iParam,sParam
		if( tp!=null )
		{
			CreationParams cp = TapePropToCreationParam(tp,vidPLib, xrds /* replication properties */ );
			intArray = cp.getIntArray_n_clear();
			strArray = cp.getStrArray_n_clear();
		}

		// The name-prefix flag is forced to 0 in custom mode; otherwise it follows isNamePrefix as
		// 1 or 0.
		CreateResource2Args args = new CreateResource2Args(guisb.getHandle(),
				operation, options, toServerResourceType(resourceType),
				category, (int) requestedSizeMB, count, startID, parentVid,
				resourceName, barcode, 
				isCustomMode ? 0 : (isNamePrefix ? (1) : (0)) , preserveSEDInquiry,
				pdList, vidList, intArray, strArray);

		// On success the result guid is matched against the selected devices to find the one the
		// server used. If nothing matches, nextSeqNo stays at the device the free-space scan
		// picked.
		res = createResourceRPC(guisb, args, xvdList, createdTapes, "createTapes");
		if( res!=null && res.msgCode==0 &&
			vlibInfo!=null && vlibInfo.refPDevList!=null && 
			res.guid != null && res.guid.length()>0 )
		{
			Debug.out(2L, "createTape", "guid=" + res.guid);
			
			for( int i = 0; i < vlibInfo.refPDevList.size(); i ++) 
			{
			    PDevRefInfo rpInf = (PDevRefInfo) vlibInfo.refPDevList.elementAt(i);
			    if( rpInf!=null && rpInf.isSelected && (rpInf.xpd.getGuid().equals(res.guid)) )
			    {
			    	nextSeqNo = i;		    			 	
			    }	
			}	
		}
		
		if( res!=null )
			retCode = res.msgCode;
		
		// vLibSeqNo moves to the position after the device used, whether the call succeeded or
		// not; custom mode leaves it alone.
		if( !isCustomMode && vlibInfo!=null && vlibInfo.refPDevList!=null )
			vlibInfo.vLibSeqNo = (nextSeqNo + 1 ) % vlibInfo.refPDevList.size();
		
		return retCode;
	}

	/**
	 * Returns the list entry at index, or an empty string when the index runs past the list, so
	 * extra tapes get no barcode. Entries must be Strings or the cast throws.
	 */
	private static String getSelectedBarcode(Vector barcodeList, int index)
	{
		String barcode;
		if( index<barcodeList.size() )
		{
			barcode = (String) barcodeList.elementAt(index);
		}
		else
		{
			barcode = "";	//not to specify barcode if not specified by User for extrapolate
		}
		return barcode;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : createSANResInBatch
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, category, requestedSizeMB, resourceName,
    *                     startID,
    *                     xvdList : config resources (required by batch create and RPS)
    *                     configPDs and selectedPDs : applicable only to custom config
    * Output Parameters : 
    * Returns           : 
    *-------------------------------------------------------------------------*/
	public static int createSANResInBatch(GuiSANBridge guisb, int category,
			long requestedSizeMB, String resourceName,
			int startID, 
			Vector xvdList,		/* pre-defined resources */
			PhysicalDevices configPDs,	/* selected TD only (required by custom
										   SAN and NAS) */
			Vector selectedPDs,	/* required for Data Vault only */
			int preserveSEDInquiry, Vector createdResources)
	{
		// Batch SAN creation. Custom mode requests one resource from configPDs with exact naming.
		// Otherwise it requests one resource per xvdList entry, using the guid strings in
		// selectedPDs and resourceName as a prefix. Console type 1 maps to server SAN type 1, and
		// category goes through toServerCategory.
		boolean isCustomMode = (configPDs != null);
		int retCode = -1;
		CreateResource2Res res = null;

		int operation = RESOURCE_OPTION_BATCH;
		// Only the custom-selection bit can be set here; SAN creation has no add-to-vault option.
		int options = isCustomMode ? SELECTION_CRITERIA_CUSTOM : 0;
		int count = isCustomMode ? 1 : xvdList.size();
		PhysicalDevRec[] pdList = null;
		int isNamePrefix = isCustomMode ? 0 : 1;
		int[] vidList = new int[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];

		Debug.out(2L, "ServerResources", "createSANResInBatch, isCustomMode="
				+ isCustomMode);

		if (!isCustomMode) {
			// setSelectedPhysicalDevRec returns null for a null or empty selectedPDs, so the
			// device list may then be sent as null.
			pdList = setSelectedPhysicalDevRec(selectedPDs);	/* selectedPDs are 'String guid' */
		} else {
			pdList = setCustomModePhysicalDevRec(configPDs);
		}

		// SAN resources carry no barcode, no parent vid and no property arrays.
		CreateResource2Args args = new CreateResource2Args(guisb.getHandle(),
				operation, options, toServerResourceType(1 /* SAN */),
				toServerCategory(category), (int) requestedSizeMB, count,
				startID, 0 /* parentVID */, resourceName, "", isNamePrefix,
				preserveSEDInquiry, pdList, vidList, intArray, strArray);
		
		// Returned names and ids are written into xvdList by position and appended to
		// createdResources.
		res = createResourceRPC(guisb, args, xvdList, createdResources, "createSANResInBatch");
		
		if( res!=null )
			retCode = res.msgCode;

		return retCode;
	}

	/*--------------------------------------------------------------------------
    * Name              : createSANRes
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, category, requestedSizeMB, count, resourceName,
    *                     isNamePrefix(true name prefix, false use exact name), startID,
    *                     xvdList : config resources (required by batch create and RPS)
    *                     configPDs and selectedPDs : applicable only to custom config
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	public static int createSANRes(GuiSANBridge guisb, int category,
			long requestedSizeMB, int count, String resourceName,
			boolean isNamePrefix, int startID, 
			Vector xvdList,		/* pre-defined resources */
			PhysicalDevices configPDs,	/* selected TD only (required by custom
										   SAN and NAS) */
			Vector selectedPDs, /* required for Data Vault only */
			int preserveSEDInquiry, Vector createdResources)
	{
		// SAN creation in a single call with an explicit count, using the same device selection as
		// the batch form. Custom mode forces exact names; otherwise isNamePrefix chooses between
		// prefix and exact name.
		boolean isCustomMode = (configPDs != null);
		int retCode = -1;
		CreateResource2Res res = null;

		int operation = RESOURCE_OPERATION_NEW;
		int options = isCustomMode ? SELECTION_CRITERIA_CUSTOM : 0;
		PhysicalDevRec[] pdList = null;
		int[] vidList = new int[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];

		Debug.out(2L, "ServerResources", "createSANRes, isCustomMode="
				+ isCustomMode);
		
		// xvdList must be non-empty, or elementAt(0) throws before the request is built.
		XVirtualDev xvdRes = (XVirtualDev) xvdList.elementAt(0);
		
		if (!isCustomMode) {
			pdList = setSelectedPhysicalDevRec(selectedPDs);	/* selectedPDs are 'String guid' */
		} else {
			pdList = setCustomModePhysicalDevRec(configPDs);	/* PhysicalDeviceSelection item which contains guid, start, end */
		}

		// Category is converted by toServerCategory, so a value outside 1 to 6 is sent as 0.
		CreateResource2Args args = new CreateResource2Args(guisb.getHandle(),
				operation, options, toServerResourceType(1 /* SAN */),
				toServerCategory(category), (int) requestedSizeMB,
				count, startID, 0 /* parentVID */, resourceName,
				"", isCustomMode ? 0 : (isNamePrefix ? (1) : (0)) , preserveSEDInquiry,
				pdList, vidList, intArray, strArray);

		
		res = createResourceRPC(guisb, args, xvdList, createdResources, "createSANRes");
		if( res!=null )
			retCode = res.msgCode;
		return retCode;
	}

	/*--------------------------------------------------------------------------
    * Name              : createReplicaInBatch
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, category, xvdPrimaryList, xvdReplicaList,
    *                     configPDs, selectedPDs, preserveSEDInquiry, xrad
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	public static int createReplicaInBatch(GuiSANBridge guisb, int category, 
											Vector xvdPrimaryList, Vector xvdReplicaList,
											PhysicalDevices configPDs, Vector selectedPDs,
											int preserveSEDInquiry, XRemoteAccessedDisk xrad,
											Vector createdResources)
	{
		// Custom mode here also needs configPDs to be non-empty; an empty set falls through to
		// selectedPDs.
		boolean isCustomMode = (configPDs != null && configPDs.size()>0);
		int retCode = -1;
		CreateReplicationRes res = null;

		int operation = RESOURCE_OPERATION_REPLICA;
		int options = isCustomMode ? setCustomModeCreation(0) : 0;
		PhysicalDevRec[] pdList = null;
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		// One slot per primary. Custom mode fills only the first slot, as the loop below stops
		// after it.
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		PropArray[] propArray = new PropArray[0];
		int resourceType = _resource_Unknown;
		

		Debug.out(2L, "ServerResources", "createReplicaInBatch, isCustomMode="
				+ isCustomMode);
		
		// Returns 1 without contacting the server when there is no target name or alias or no
		// primary.
		if( xrad==null || !isValidStr(xrad.getServerName()) || !isValidStr(xrad.getServerAlias()) ||
			xvdPrimaryList==null || xvdPrimaryList.size()<1 )
			return 1;
		
		XVirtualDev xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(0);
		// console resource types: 31 tape replica, 4 NAS replica, 3 SAN replica
		resourceType = xvdPrimary.isTape() ? 31 : (xvdPrimary.isNAS() ? (4) : (3));

		// Device choice: configPDs with sector ranges in custom mode, otherwise the guid list in
		// selectedPDs, otherwise an empty list.
		if (isCustomMode) {
			pdList = setCustomModePhysicalDevRec(configPDs);
		}else if (selectedPDs != null && selectedPDs.size()>0) {
			pdList = setSelectedPhysicalDevRec(selectedPDs);
		}else{
			pdList = new PhysicalDevRec[0];
		}
		
		// Each primary is keyed by id, name and guid, and its replica key starts blank. A replica
		// name is copied only when the replica list has the same length as the primary list. A
		// replica id is copied only for a single pair with a positive id.
		for(int i=0;i<xvdPrimaryList.size();i++)
		{
			xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(i);
			VDevKey primary = new VDevKey(xvdPrimary.getID(), xvdPrimary.getName(), xvdPrimary.getGuid() );
			VDevKey replica = new VDevKey(0, "" ,"");
			// The primary's sector count is narrowed to int for the pair's size.
			vdevArray[i] = new ReplVDev(primary, replica, (int)xvdPrimary.getSectors());
			if( xvdReplicaList!=null && xvdReplicaList.size()==xvdPrimaryList.size() )
			{
				XVirtualDev xvdReplica = (XVirtualDev) xvdReplicaList.elementAt(i);
				vdevArray[i].replica.name = xvdReplica.getName();
				if( xvdPrimaryList.size()==1 && xvdReplica.getID()>0 )
					vdevArray[i].replica.id = xvdReplica.getID();
			}
			// In custom mode only one pair is built, since one device set describes one replica.
			if( isCustomMode )
				break;		//one RPS
		}
		
		// Per-tape properties are sent only for tape replicas; other types send an empty
		// PropArray[].
		if( resourceType==31 )
			propArray = getBatchTapePropParam(xvdPrimaryList);
		
		// getReplicaParam never returns null, so the two script strings are always sent.
		CreationParams cp = getReplicaParam(xrad);	
		if( cp!=null )
		{
			intArray = cp.getIntArray_n_clear();
			strArray = cp.getStrArray_n_clear();
		}
		
		// Target server name and alias go in their own argument fields, not in the property
		// arrays.
		CreateReplicationArgs args = new CreateReplicationArgs(guisb.getHandle(),
											operation, options, toServerResourceType(resourceType), 
											toServerCategory(category), preserveSEDInquiry, xrad.getServerName(), 
											xrad.getServerAlias(), pdList, vdevArray, intArray, strArray, propArray);
			
		// createReplicationRPC records each returned replica key in createdResources, because the
		// operation is REPLICA.
		res = createReplicationRPC(guisb, args, createdResources, "createReplicaInBatch");
		
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "createReplicaInBatch", "retCode="+retCode );
		return retCode;
	}

	/*--------------------------------------------------------------------------
	 * Name : createReplicationInBatch Description : Called By :
	 * Input Parameters : GuiSANBridge,
	 * xvdPrimaryList, xvdReplicaList, xrds, createdResources Output
	 * Parameters : Returns :
	 *-------------------------------------------------------------------------*/
	public static int createReplicationInBatch(GuiSANBridge guisb,
			Vector xvdPrimaryList, Vector xvdReplicaList, XRemoteDataSet xrds,
			Vector createdResources) {
		// Sets up replication between existing primaries and replicas, paired by list position.
		// Returns 1 without a call unless the target has a name and an alias and both lists are
		// non-empty and equal in length.
		int retCode = -1;
		CreateReplicationRes res = null;
		int operation = RESOURCE_OPERATION_REPLICATION;
		int options = 0;
		PhysicalDevRec[] pdList = new PhysicalDevRec[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		int category = 0;
		int resourceType = 0;
		PropArray[] propArray = new PropArray[0];

		Debug.out(2L, "ServerResources", "createReplicaInBatch");

		if (xrds == null
				|| !isValidStr(xrds.getServerName())
				|| !isValidStr(xrds.getServerAlias())
				|| xvdPrimaryList == null
				|| xvdPrimaryList.size() < 1
				|| xvdReplicaList == null
				|| xvdReplicaList.size() < 1
				|| xvdPrimaryList.size() != xvdReplicaList.size() )
			return 1;

		// The first primary's type and category are used for every pair and converted to server
		// codes when the arguments are built.
		XVirtualDev xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(0);
		resourceType = xvdPrimary.getType();
		category = xvdPrimary.getCategory();

		for (int i = 0; i < xvdPrimaryList.size(); i++) {
			xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(i);
			VDevKey primary = new VDevKey(xvdPrimary.getID(),
					xvdPrimary.getName(), xvdPrimary.getGuid());
			XVirtualDev xvdReplica = (XVirtualDev) xvdReplicaList.elementAt(i);
			VDevKey replica = new VDevKey(xvdReplica.getID(),
					xvdReplica.getName(), xvdReplica.getGuid());
			// Both keys carry full id, name and guid, unlike replica creation, where the replica
			// key is mostly blank.
			vdevArray[i] = new ReplVDev(primary, replica, (int) xvdPrimary.getSectors());
		}

		// The policy goes in the property arrays, and the target name and alias go in separate
		// arguments. preserveSEDInquiry is sent as 0, and no device list or per-tape properties
		// are sent.
		CreationParams cp = getReplicationParam(xrds);
		intArray = cp.getIntArray_n_clear();
		strArray = cp.getStrArray_n_clear();

		CreateReplicationArgs args = new CreateReplicationArgs(guisb
				.getHandle(), operation, options,
				toServerResourceType(resourceType), toServerCategory(category),
				0, xrds.getServerName(), xrds.getServerAlias(), pdList,
				vdevArray, intArray, strArray, propArray);

		// On success the primary keys from the result are recorded, because the operation is
		// REPLICATION.
		res = createReplicationRPC(guisb, args, createdResources, "createReplicaInBatch");
			
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "createReplicationInBatch", "retCode="+retCode );
		
		return retCode;
	}

	
	/*--------------------------------------------------------------------------
    * Name              : convert2CreateResourceArgs1
    * Description       : convert CreateResource2Args to the first generation CreateResourceArgs
    * Called By         : xlatCreateResourceRPC
    * Input Parameters  : CreateResource2Args
    * Output Parameters : CreateResourceArgs
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreateResourceArgs convert2CreateResourceArgs1(CreateResource2Args args2) 
	{
		// Copies the fourteen fields the older request shares with the newer one. vidList,
		// intArray and strArray are not passed on, so first-generation servers receive no tape,
		// replication or tape-caching properties.
		CreateResourceArgs args1 = new CreateResourceArgs(args2.handle, args2.operation, 
												args2.options, args2.resourceType, 
												args2.category, args2.sizeMB, 
												args2.count, args2.startID, 
												args2.parentVID, args2.resourceName,
												args2.barcode, args2.isNamePrefix, 
												args2.preserveSEDInquiry, args2.pdList);
		return args1;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : convert2CreateResourceRes2
    * Description       : convert the first generation CreateResourceRes to CreateResource2Res
    * Called By         : xlatCreateResourceRPC
    * Input Parameters  : CreateResourceRes
    * Output Parameters : CreateResource2Res
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreateResource2Res convert2CreateResourceRes2(CreateResourceRes res1) 
	{
		// Wraps the older result in the newer type so that callers handle one shape; msgCode,
		// instance, requestCount, guid and vdev are copied across unchanged.
		CreateResource2Res res2 = new CreateResource2Res(res1.msgCode, res1.instance,
												res1.requestCount,	//not used, for info only
												res1.guid,	//could be empty in case of batch create not applicable
												res1.vdev);
		return res2;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : xlatCreateResourceRPC
    * Description       : 
    * Called By         : createResourceRPC
    * Input Parameters  : CreateResource2Args
    * Output Parameters : CreateResource2Res
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static CreateResource2Res xlatCreateResourceRPC(GuiSANBridge guisb, SANHost sanHost, CreateResource2Args args)
	{
		// Picks the RPC by the bridge's create-resource generation. Below 2, the arguments are
		// converted down and the result converted up; otherwise the newer call is made directly.
		// An exception becomes an error code through IPStorError, and a missing result is replaced
		// by one carrying that code, so this method never returns null.
		CreateResourceArgs args1 = null;
		CreateResourceRes res1 = null;
		CreateResource2Res res = null;
		
		int retCode = 0;
		try {
			if (guisb.xsb.getCreateResourceGeneration() < 2 )	//Generation 1
			{
				args1 = convert2CreateResourceArgs1(args);
				res1 = sanHost.getRPCServer().SANConsoleRPCCreateResource_1(args1);
				res = convert2CreateResourceRes2(res1);
			}
			else	//Latest
			{				
				res = sanHost.getRPCServer().SANConsoleRPCCreateResource2_1(args);
			}
			
		}catch(Exception ex){
			retCode = IPStorError.getErrorCode(ex);
		}
		
		// The replacement result has a null guid and null vdev, so callers must check msgCode
		// before reading vdev.
		if( res==null )
			res = new CreateResource2Res(retCode, 0, 0, null, null);
		return res;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : createResourceRPC
    * Description       : RPC to server wrapper
    * Called By         :
    * Input Parameters  : CreateResource2Args
    * Output Parameters : CreateResource2Res
    * Returns           : -
    *-------------------------------------------------------------------------*/
	private static CreateResource2Res createResourceRPC(GuiSANBridge guisb, 
											CreateResource2Args args, 
											Vector xvdList, Vector createdResources, 
											String callerName)
	{
		// Wraps the create call with a timeout sized to the batch and copies the results back.
		// Result vdev j is written into xvdList element j, so xvdList needs at least as many
		// entries as the server returns.
		int retCode = -1;
		CreateResource2Res res = null;
		SANHost sanHost = guisb.getHost();
		// The timeout is raised only when count × 150 exceeds the default. Example: a count of 4
		// gives 600, used when the default is lower; a count of 1 gives 150 and normally leaves
		// the timeout unchanged.
		int batchTimeout = ((args.count * SINGLE_RESOURCE_TIMEOUT) > sanHost.getDefaultTimeout()) ?
									(args.count * SINGLE_RESOURCE_TIMEOUT) : 0; // Workaround. Multiple resource creation may timeout.
		if( batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		res = xlatCreateResourceRPC(guisb, sanHost, args);
		retCode = (res==null) ? (-1) : res.msgCode;
			
		if (retCode == 0) {
			// Logging reads res.vdev.length, so a success result must carry a non-null vdev array.
			Debug.out(5L, callerName, "res.vdev=" + res.vdev.length);

			if (res.vdev.length > 0) {
				for (int j = 0; j < res.vdev.length; j++) {
					Debug.out(2L, callerName, "vdev name="
							+ res.vdev[j].name + " id="
							+ res.vdev[j].vid);
					// The caller's own XVirtualDev objects are updated and appended, so
					// createdResources and xvdList share instances.
					XVirtualDev xvdRes = (XVirtualDev) xvdList.elementAt(j);
					xvdRes.setName(res.vdev[j].name);
					xvdRes.setID(res.vdev[j].vid);
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
		}
		// The timeout is reset only when it was raised. This runs after the call whether it
		// succeeded or failed, because the exceptions are already caught inside
		// xlatCreateResourceRPC.
		if( batchTimeout>0 )
			sanHost.resetTimeout();
		return res;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : processReplicationResults
    * Description       :
    * Called By         : createReplicationRPC
    * Input Parameters  : callerName, res, CreateReplicationArgs
    * Output Parameters : 
    * Returns           :
    *-------------------------------------------------------------------------*/
    private static void processReplicationResults(String callerName, CreateReplicationRes res,
	    									CreateReplicationArgs args, Vector createdResources)
    {
    	// Records the primary side of each returned pair as a new XVirtualDev with name, id and
    	// guid. Any exception, such as a null vdevArray, is printed and swallowed, and entries
    	// added before it stay in place.
    	try{
			Debug.out(5L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(2L, callerName, "primary name="
							+ res.vdevArray[j].primary.name + " id="
							+ res.vdevArray[j].primary.id );
					XVirtualDev xvdRes = new XVirtualDev();
					xvdRes.setName(res.vdevArray[j].primary.name);
					xvdRes.setID(res.vdevArray[j].primary.id);
					xvdRes.setGuid(res.vdevArray[j].primary.guid);
					
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("processReplicationResults, exception="+e.toString());}
    }
   
    /*--------------------------------------------------------------------------
    * Name              : processReplicaResults
    * Description       :
    * Called By         : createReplicationRPC
    * Input Parameters  : callerName, res, CreateReplicationArgs
    * Output Parameters : 
    * Returns           :
    *-------------------------------------------------------------------------*/
    private static void processReplicaResults(String callerName, CreateReplicationRes res,
	    									CreateReplicationArgs args, Vector createdResources)
    {
    	// Same as processReplicationResults but records the replica side, which carries the names
    	// and ids the server gave the new replicas.
    	try{
			Debug.out(3L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(3L, callerName, "replica name="
							+ res.vdevArray[j].replica.name + " id="
							+ res.vdevArray[j].replica.id);
					XVirtualDev xvdRes = new XVirtualDev();
					xvdRes.setName(res.vdevArray[j].replica.name);
					xvdRes.setID(res.vdevArray[j].replica.id);
					xvdRes.setGuid(res.vdevArray[j].replica.guid);

					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("processReplicaResults, exception="+e.toString());}
    }
	
	/*--------------------------------------------------------------------------
    * Name              : createReplicationRPC
    * Description       :
    * Called By         :
    * Input Parameters  : CreateReplicationArgs 
    * Output Parameters : CreateReplicationRes
    * Returns           : -
    *-------------------------------------------------------------------------*/
	private static CreateReplicationRes createReplicationRPC(GuiSANBridge guisb, 
			CreateReplicationArgs args,  Vector createdResources, String callerName)
	{
		// Sizes the timeout at 150 per pair, makes one call, restores the timeout, then records
		// the results according to the operation. Example: 3 pairs give 450 when that exceeds the
		// default.
		int retCode = -1;
		CreateReplicationRes res = null;
		SANHost sanHost = guisb.getHost();
		int batchTimeout = ((args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) 
				> sanHost.getDefaultTimeout()) ?
									(args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) :  // Workaround. Multiple resource creation may timeout.
										0; 
		
		if( batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		try{
			res = sanHost.getRPCServer().SANConsoleRPCCreateReplication_1(args);
		}catch(Exception ex){
			// Exceptions are printed and turned into an error code; a missing result then becomes
			// one with that code and a null vdevArray.
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		if( batchTimeout>0 )
			sanHost.resetTimeout();
		if (res == null)
			res = new CreateReplicationRes(retCode, 0, 0, null);
		
		// The operation decides which side is recorded: replica keys for replica creation, primary
		// keys for replication, and nothing for any other operation.
		if( res!=null && res.msgCode==0 )
		{
			if( args.operation==RESOURCE_OPERATION_REPLICA )
				processReplicaResults(callerName, res, args, createdResources);
			else if( args.operation==RESOURCE_OPERATION_REPLICATION )
				processReplicationResults(callerName, res, args, createdResources);
		}
		Debug.out(3L, "CreateReplicationRPC", "res.msgCode="+res.msgCode);
			
		return res;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : removeReplicationInBatch
    * Description       :
    * Called By         : 
    * Input Parameters  : xvdPrimaryList
    * Output Parameters : 
    * Returns           : int 
    *-------------------------------------------------------------------------*/
	public static int removeReplicationInBatch(GuiSANBridge guisb, 
										Vector xvdPrimaryList,
										Vector createdResources)
	{
		// Removes replication from tape primaries, sending each primary key with a blank replica
		// key. Returns 1 without a call when the list is empty or the first primary is not a tape.
		// Later entries are not type-checked.
		int retCode = -1;
		UpdateReplicationRes res = null;
		int operation = RESOURCE_OPERATION_REMOVE_REPLICATION;
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		PropArray[] propArray = new PropArray[0];

		Debug.out(2L, "ServerResources", "removeReplicationInBatch");

		if (xvdPrimaryList == null || xvdPrimaryList.size() < 1 )
			return 1;

		XVirtualDev xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(0);
		if( !xvdPrimary.isTape() )
			return 1;

		for (int i = 0; i < xvdPrimaryList.size(); i++) {
			xvdPrimary = (XVirtualDev) xvdPrimaryList.elementAt(i);
			VDevKey primary = new VDevKey(xvdPrimary.getID(), xvdPrimary.getName(), xvdPrimary.getGuid() );
			VDevKey replica = new VDevKey(0, "" ,"");
			vdevArray[i] = new ReplVDev(primary, replica, (int)xvdPrimary.getSectors());
		}
		
		// No properties are sent for removal, and the options word is 0.
		UpdateReplicationArgs args = new UpdateReplicationArgs(guisb.getHandle(),
											operation, 
											/* options */ 0, 
											vdevArray, propArray);
			
		// On success updateReplicationRPC records the primary keys listed in the result.
		res = updateReplicationRPC(guisb, args, createdResources, "removeReplicationInBatch");
		
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "removeReplicationInBatch", "retCode="+retCode );
		return retCode;
	}
	
	/*--------------------------------------------------------------------------
	 * Name : _removeReplicaInBatch Description : Called By :
	 * deleteReplicaInBatch, promoteReplicaInBatch Input Parameters : GuiSANBridge,
	 *                     xvdReplicaList Output Parameters : Returns :
	 *-------------------------------------------------------------------------*/
	private static int _removeReplicaInBatch(GuiSANBridge guisb,
			Vector xvdReplicaList, Vector createdResources, int operation, String caller, boolean specifyName)
	{
		// Shared body of deleteReplicaInBatch and promoteReplicaInBatch. Only operations 8, 9 and
		// 13 pass the first check, and the first entry must be a tape replica; otherwise 1 is
		// returned.
		int retCode = -1;
		UpdateReplicationRes res = null;
		int options = 0;
		ReplVDev[] vdevArray = new ReplVDev[xvdReplicaList.size()];
		PropArray[] propArray = new PropArray[0];

		Debug.out(2L, "ServerResources", caller);

		if( (operation!=RESOURCE_OPERATION_DELETE_REPLICA && operation!=RESOURCE_OPERATION_PROMOTE_REPLICA
				&& operation!=RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE)
				|| xvdReplicaList == null || xvdReplicaList.size() < 1 )
			return 1;

		XVirtualDev xvdReplica = (XVirtualDev) xvdReplicaList.elementAt(0);
		if (!xvdReplica.isTAPEReplica())
			return 1;

		for (int i = 0; i < xvdReplicaList.size(); i++) {
			// The primary key is left blank, so each pair is identified by its replica only.
			VDevKey primary = new VDevKey(0, "", "");
			xvdReplica = (XVirtualDev) xvdReplicaList.elementAt(i);
			Debug.out(3L, caller, "xvdReplica=" + xvdReplica );

			// The replica is keyed by id, and by name only when specifyName is true; its guid is
			// sent empty.
			VDevKey replica = new VDevKey(xvdReplica.getID(), 
												(specifyName?(xvdReplica.getName()):("")), 
													"");
			// The replica's sector count is narrowed to int for the pair's size.
			vdevArray[i] = new ReplVDev(primary, replica, (int) xvdReplica.getSectors());
		}

		UpdateReplicationArgs args = new UpdateReplicationArgs(guisb
				.getHandle(), operation, /* options */0, vdevArray, propArray);
		
		// For delete and promote, updateReplicationRPC records the replica side of each result.
		res = updateReplicationRPC(guisb, args, createdResources, caller);
		if( res!=null )
			retCode = res.msgCode;

		Debug.out(3L, caller, "retCode="+retCode );

		return retCode;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : deleteReplicaInBatch
    * Description       :
    * Called By         : 
    * Input Parameters  : xvdReplicaList
    * Output Parameters :
    * Returns           : int
    *-------------------------------------------------------------------------*/
	public static int deleteReplicaInBatch(GuiSANBridge guisb,
											Vector xvdReplicaList,
											Vector createdResources)
	{
		// Deletes replicas by id only; names are never sent on this path.
		return _removeReplicaInBatch(guisb, xvdReplicaList, createdResources,
						RESOURCE_OPERATION_DELETE_REPLICA, "deleteReplicaInBatch", false);		
	}
	
	/*--------------------------------------------------------------------------
    * Name              : promoteReplicaInBatch
    * Description       :
    * Called By         : 
    * Input Parameters  : xvdReplicaList
    * Output Parameters :
    * Returns           : int
    *-------------------------------------------------------------------------*/
	public static int promoteReplicaInBatch(GuiSANBridge guisb, Vector xvdReplicaList, Vector createdResources, boolean specifyName)
	{
		// Promotes replicas by id; the caller decides whether names are sent as well.
		return _removeReplicaInBatch(guisb, xvdReplicaList, createdResources,
						RESOURCE_OPERATION_PROMOTE_REPLICA, "promoteReplicaInBatch", specifyName);		
	}

	/*--------------------------------------------------------------------------
    * Name              : processUpdateReplicationResults
    * Description       :
    * Called By         : updateReplicationRPC
    * Input Parameters  : callerName, res, UpdateReplicationArgs
    * Output Parameters : 
    * Returns           :
    *-------------------------------------------------------------------------*/
    private static void processUpdateReplicationResults(String callerName, UpdateReplicationRes res,
	    									UpdateReplicationArgs args, Vector createdResources)
    {
    	// After remove-replication, records each result's primary name, id and guid as a new
    	// XVirtualDev. Exceptions are printed and swallowed.
    	try{
			Debug.out(5L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(2L, callerName, "primary name="
							+ res.vdevArray[j].primary.name + " id="
							+ res.vdevArray[j].primary.id );
					XVirtualDev xvdRes = new XVirtualDev();
					xvdRes.setName(res.vdevArray[j].primary.name);
					xvdRes.setID(res.vdevArray[j].primary.id);
					xvdRes.setGuid(res.vdevArray[j].primary.guid);
					
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("processReplicationResults, exception="+e.toString());}
    }
   
    /*--------------------------------------------------------------------------
    * Name              : processUpdateReplicaResults
    * Description       :
    * Called By         : updateReplicationRPC
    * Input Parameters  : callerName, res, UpdateReplicationArgs
    * Output Parameters : 
    * Returns           :
    *-------------------------------------------------------------------------*/
    private static void processUpdateReplicaResults(String callerName, UpdateReplicationRes res,
	    									UpdateReplicationArgs args, Vector createdResources)
    {
    	// After delete or promote, records each result's replica name, id and guid as a new
    	// XVirtualDev. Exceptions are printed and swallowed.
    	try{
			Debug.out(3L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(3L, callerName, "replica name="
							+ res.vdevArray[j].replica.name + " id="
							+ res.vdevArray[j].replica.id);
					XVirtualDev xvdRes = new XVirtualDev();
					xvdRes.setName(res.vdevArray[j].replica.name);
					xvdRes.setID(res.vdevArray[j].replica.id);
					xvdRes.setGuid(res.vdevArray[j].replica.guid);

					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("processReplicaResults, exception="+e.toString());}
    }
	
	/*--------------------------------------------------------------------------
    * Name              : updateReplicationRPC
    * Description       : RPS_DELETE_REPLICA, RPS_PROMOTE_REPLICA and remove replication
    * Called By         : removeReplicationInBatch, _removeReplicaInBatch
    * Input Parameters  : UpdateReplicationArgs
    * Output Parameters : -
    * Returns           : UpdateReplicationRes
    *-------------------------------------------------------------------------*/
	private static UpdateReplicationRes updateReplicationRPC(GuiSANBridge guisb,
			UpdateReplicationArgs args, Vector createdResources, String callerName)
	{
		// Accepts only delete (8), promote (9) and remove-replication (10). Other codes return a
		// result with msgCode -1 and no server call. Timeout scaling and restore follow
		// createReplicationRPC, at 150 per pair.
		int retCode = -1;
		UpdateReplicationRes res = null;
		
		if (args.operation != RESOURCE_OPERATION_DELETE_REPLICA && 
				args.operation != RESOURCE_OPERATION_PROMOTE_REPLICA &&
				args.operation != RESOURCE_OPERATION_REMOVE_REPLICATION) {
			return new UpdateReplicationRes(retCode, 0, 0, null);
		}
		
		SANHost sanHost = guisb.getHost();
		int batchTimeout = ((args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) 
				> sanHost.getDefaultTimeout()) ? (args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) :  // Workaround. Multiple resource creation may timeout. 
										0; 
		
		if( batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		
		try{
			res = sanHost.getRPCServer().SANConsoleRPCUpdateReplication_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		if( batchTimeout>0 )
			sanHost.resetTimeout();
		// A missing result is replaced so that the debug line below can always read msgCode.
		if (res == null)
			res = new UpdateReplicationRes(retCode, 0, 0, null);
		
		if( res!=null && res.msgCode==0 )
		{
			// Replica operations record replica keys and remove-replication records primary keys.
			if( args.operation==RESOURCE_OPERATION_DELETE_REPLICA 
			||	args.operation==RESOURCE_OPERATION_PROMOTE_REPLICA 
			||	args.operation==RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE )
				processUpdateReplicaResults(callerName, res, args, createdResources);
			else if( args.operation == RESOURCE_OPERATION_REMOVE_REPLICATION )
				processUpdateReplicationResults(callerName, res, args, createdResources);
		}
		Debug.out(3L, "UpdateReplicationRPC", "res.msgCode="+res.msgCode);
			
		return res;
	}
   
	/*--------------------------------------------------------------------------
    * Name              : beginReplicationSetup
    * Description       : Getting ready to make multiple CreateReplication calls
    * Called By         :
    * Input Parameters  : xvdPrimaryList (list of primary replication members
    * Output Parameters : 
    * Returns           : int 
    *-------------------------------------------------------------------------*/
	public static int beginReplicationSetup(GuiSANBridge guisb, Vector xvdPrimaryList) 
	{
		// Sends the ids of all primaries in one call and returns the server's code. Returns -1
		// without a call when the bridge or list is missing or the list is empty. Null entries are
		// sent as id 0, which keeps positions aligned.
		int retCode = -1;
		int[] vids = null;
		
		if(guisb == null || xvdPrimaryList == null || xvdPrimaryList.size() == 0)
			return retCode;
		
		vids = new int[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvdPrimaryList.elementAt(i);
			if(xvd != null) {
				vids[i] = xvd.getID();
			} else {
				vids[i] = 0;
			}
		}
		
		ReplicationSetupBeginArgs args = new ReplicationSetupBeginArgs(guisb.getHandle(),vids);
		SANHost sanHost = guisb.getHost();
		try{
			// Exceptions are printed and replaced by their IPStorError code rather than thrown.
			retCode = sanHost.getRPCServer().SANConsoleRPCReplicationSetupBegin_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		return retCode;
	}
    
	/*--------------------------------------------------------------------------
    * Name              : endReplicationSetup
    * Description       : Done making multiple CreateReplication calls
    * Called By         :
    * Input Parameters  : xvdPrimaryList (list of primary replication members
    * Output Parameters : 
    * Returns           : int 
    *-------------------------------------------------------------------------*/
	public static int endReplicationSetup(GuiSANBridge guisb, Vector xvdPrimaryList) 
	{
		// Builds the id array exactly as beginReplicationSetup does, so the same list given to
		// both identifies the same primaries; the empty-input and error handling are also the
		// same.
		int retCode = -1;
		int[] vids = null;
		
		if(guisb == null || xvdPrimaryList == null || xvdPrimaryList.size() == 0)
			return retCode;
		
		vids = new int[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvdPrimaryList.elementAt(i);
			if(xvd != null) {
				vids[i] = xvd.getID();
			} else {
				vids[i] = 0;
			}
		}
		
		ReplicationSetupEndArgs args = new ReplicationSetupEndArgs(guisb.getHandle(),vids);
		SANHost sanHost = guisb.getHost();
		try{
			retCode = sanHost.getRPCServer().SANConsoleRPCReplicationSetupEnd_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		return retCode;
	}
    
	/*--------------------------------------------------------------------------
    * Name              : setSelectedPhysicalDevRec
    * Description       :
    * Called By         : createSANResInBatch, createSANRes, createReplicaInBatch
    * Input Parameters  : selectedPDs
    * Output Parameters : PhysicalDevRec array
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static PhysicalDevRec[] setSelectedPhysicalDevRec(Vector selectedPDs)
	{
		// Turns a list of guid strings into device records with sector bounds of 0, in list order.
		// Returns null, not an empty array, for a null or empty list. Every element must be a
		// String or the cast throws.
		if( selectedPDs==null || selectedPDs.size() == 0 )
			return null;
		
		PhysicalDevRec[] pdList = new PhysicalDevRec[selectedPDs.size()];
    	for(int i = 0; i < selectedPDs.size(); i ++) {
		    pdList[i] = new PhysicalDevRec();
		    pdList[i].guid = (String) selectedPDs.elementAt(i);
		    pdList[i].firstSector = 0;
		    pdList[i].lastSector = 0;
		    
	    }
	    return pdList;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : setCustomModePhysicalDevRec
    * Description       :
    * Called By         : createTapes, createSANResInBatch, createSANRes, createReplicaInBatch
    * Input Parameters  : configPDs
    * Output Parameters : PhysicalDevRec array
    * Returns           : -
    *-------------------------------------------------------------------------*/
	static PhysicalDevRec[] setCustomModePhysicalDevRec(PhysicalDevices configPDs) 
	{
		// Copies each PhysicalDevice's id and first and last sector into a record, in set order.
		// Returns null for a null or empty set.
		if( configPDs==null || configPDs.size()==0 )
			return null;
		
		PhysicalDevRec[] pdList = new PhysicalDevRec[configPDs.size()];
    	for(int i = 0; i < configPDs.size(); i ++) {
		    PhysicalDevice pdev = (PhysicalDevice) configPDs.elementAt(i);
		    
		    Debug.out(3L, "ServerResources", "setCustomModePhysicalDevRec, i="+i+", guid="+pdev.getDevID()
		    		+", first sector="+pdev.getFirstSector().longValue()
		    		+", last sector="+pdev.getLastSector().longValue());
		    
		    pdList[i] = new PhysicalDevRec();
		    pdList[i].guid = pdev.getDevID();
		    // Sector values are read as Long objects and narrowed to int; a null sector throws.
		    pdList[i].firstSector = (int) pdev.getFirstSector().longValue();
		    pdList[i].lastSector = (int) pdev.getLastSector().longValue();
		    
	    }
	    return pdList;
	}
	
	/**
	 * Caller-owned allocation state shared across successive tape-creation calls: the candidate
	 * devices and the ring position to start from next time. createTapes and createTapesInBatch
	 * read vLibSeqNo modulo the list size and store the following position after each call, so
	 * reusing one instance spreads tapes across devices.
	 */
	public static class VLibAllocInfo {
		public Vector refPDevList = null;
		public int vLibSeqNo = 0; // index refPDevList entry should be used by next call
	}
	
	/**
	 * One candidate device. createTapes needs isSelected and enough freeSpace, which it compares
	 * in bytes. Both tape creators match the server's result guid against xpd only among selected
	 * entries.
	 */
	public static class PDevRefInfo {
		public XPhysicalDev xpd = null;
		public long freeSpace = 0;
		public boolean isSelected = false;
		public int allocCount = 0; //up to the caller to do initialization
	}

	/**
	 * Both option setters OR a bit into the options word and leave the other bits as they are.
	 * Example: setAddToVaultOption(0x00010000) gives 0x01010000.
	 */
	static int setCustomModeCreation(int options) {
		return options | SELECTION_CRITERIA_CUSTOM;
	}

	static int setAddToVaultOption(int options) {
		return options | CREATION_OPTION_ADD_TO_VAULT;
	}
	
	/* auto archive modes for RPC */
	static int _autoArchiveMode_UNKNOWN = 0;
	/**
	 * Server codes for auto-archive modes; 0 is also what unknown input maps to.
	 */
	static int _autoArchiveMode_COPY = 1;
	static int _autoArchiveMode_MOVE = 2;
	static int _autoArchiveMode_RemoteCopy = 3;
	static int _autoArchiveMode_RemoteMove = 4;
	static int _autoArchiveMode_Inherited = 5;
	
	/**
	 * Exact, case-sensitive match of the console's mode string: "copy" gives 1 and "remotemove"
	 * gives 4, while "Copy", null or any other text gives 0.
	 */
	static int toServerAutoArchiveMode(String strMode)
	{
		if( strMode==null )
			return _autoArchiveMode_UNKNOWN;
		
		if( strMode.equals("copy") )
			return _autoArchiveMode_COPY;
		if( strMode.equals("move") )
			return _autoArchiveMode_MOVE;
		if( strMode.equals("remotecopy") )
			return _autoArchiveMode_RemoteCopy;
		if( strMode.equals("remotemove") )
			return _autoArchiveMode_RemoteMove;
		if( strMode.equals("inherited") )
			return _autoArchiveMode_Inherited;
		
		return _autoArchiveMode_UNKNOWN;
	}

	/* resource types for RPC */
	static final int _resource_Unknown = 0;
	/**
	 * Server resource codes produced by toServerResourceType. _resource_Unknown (0) is also the
	 * result for console types missing from the table.
	 */
	static final int _resource_SAN = 1;
	static final int _resource_NAS = 2;
	static final int _resource_Scratch = 3;
	static final int _resource_Umap = 4;
	static final int _resource_SANReplica = 5;
	static final int _resource_NASReplica = 6;
	static final int _resource_CopyManager = 7;
	static final int _resource_ConfVol = 8;
	static final int _resource_TimeMark = 9;
	static final int _resource_SANTimeView = 10;
	static final int _resource_NASTimeView = 11;
	static final int _resource_Cache = 12;
	static final int _resource_HotZone = 13;
	static final int _resource_Replica = 14;
	static final int _resource_TLE = 15;
	static final int _resource_TAPE = 16;
	static final int _resource_DATAPE = 17;
	static final int _resource_VLIB = 20;
	static final int _resource_VDRIVE = 21;
	
	static final int _resource_BMR = 22;
	static final int _resource_BMRTimeView = 23;
	static final int _resource_BMRReplica = 24;
	static final int _resource_TAPEReplica = 25;
	static final int _resource_xBootSAN = 26;
	static final int _resource_xBootNAS = 27;
	static final int _resource_xBootSANTimeView = 28;
	static final int _resource_xBootNASTimeView = 29;
	static final int _resource_IBM3494 = 30;
	static final int _resource_STKACSLS = 31;
	
	/* resource categories for RPC */
	static final int _category_NULL = 0;
	/**
	 * Server category codes. The console uses the same numbers 1 to 6, so toServerCategory maps
	 * those to themselves and anything else to 0.
	 */
	static final int _category_VIRTUAL_DEVICE = 1;
	static final int _category_DIRECT_DEVICE = 2;
	static final int _category_SYSTEM = 3;
	static final int _category_RESERVED = 4;
	static final int _category_SERVICE_ENABLED_DEVICE = 5;
	static final int _category_STRIPE_DEVICE = 6;

	/**
	 * A console-code to server-code pair, used by the resource, category and time-unit lookup
	 * tables.
	 */
	static class TypeInfo {
		int type;
		int serverType;
		
		public TypeInfo(int type, int serverType ) {
			this.type = type;
			this.serverType = serverType;
		}
	}
	
	/* console resource type -> server resource type */
	static TypeInfo[] resourceTypes = new TypeInfo[] {
		new TypeInfo( 1, _resource_SAN ),
		new TypeInfo( 2, _resource_NAS ),
		new TypeInfo( 6, _resource_Umap ),
		new TypeInfo( 3, _resource_SANReplica ),
		new TypeInfo( 4, _resource_NASReplica ),
		new TypeInfo( 7, _resource_CopyManager ),
		new TypeInfo( 8, _resource_ConfVol ),
		new TypeInfo( 9, _resource_TimeMark ),
		new TypeInfo( 10, _resource_SANTimeView ),
		new TypeInfo( 11, _resource_NASTimeView ),
		new TypeInfo( 19, _resource_Cache ),
		new TypeInfo( 20, _resource_HotZone ),
		new TypeInfo( 21, _resource_Replica ),
		new TypeInfo( 23, _resource_TLE ),
		new TypeInfo( 24, _resource_TAPE ),
		new TypeInfo( 25, _resource_DATAPE ),
		new TypeInfo( 26, _resource_VLIB ),
		new TypeInfo( 27, _resource_VDRIVE ),
		new TypeInfo( 28, _resource_BMR ),
		new TypeInfo( 29, _resource_BMRTimeView ),
		new TypeInfo( 30, _resource_BMRReplica ),
		new TypeInfo( 31, _resource_TAPEReplica ),
		new TypeInfo( 32, _resource_xBootSAN ),
		new TypeInfo( 33, _resource_xBootNAS ),
		new TypeInfo( 34, _resource_xBootSANTimeView ),
		new TypeInfo( 35, _resource_xBootNASTimeView )
	};
	
	/**
	 * Linear search of resourceTypes by console code, returning 0 when nothing matches. Example:
	 * console 24 gives server 16 (_resource_TAPE), 31 gives 25 (_resource_TAPEReplica), and 5 is
	 * not listed, so it gives 0.
	 */
	static int toServerResourceType(int resourceType) {
		for(int i = 0; i < resourceTypes.length; i++) {
			if(resourceTypes[i].type == resourceType)
				return resourceTypes[i].serverType;
		}
	
		return 0;	// NULL
	}
	
	static TypeInfo[] categories = new TypeInfo[] {
		new TypeInfo( 1, _category_VIRTUAL_DEVICE ),
		new TypeInfo( 2, _category_DIRECT_DEVICE ),
		new TypeInfo( 3, _category_SYSTEM ),
		new TypeInfo( 4, _category_RESERVED ),
		new TypeInfo( 5, _category_SERVICE_ENABLED_DEVICE ),
		new TypeInfo( 6, _category_STRIPE_DEVICE ),
	};
	
	/**
	 * Returns 0 for any category outside the table, such as 0 or 7.
	 */
	static int toServerCategory(int category) {
		for(int i = 0; i < categories.length; i++) {
			if(categories[i].type == category)
				return categories[i].serverType;
		}
	
		return 0;	// NULL
	}
	
	/*--------------------------------------------------------------------------
	 * Name : toServerTimeUnit Description : Called By : Tape Replication
	 * Properties Input Parameters : int unit Output Parameters : Returns :
	 * int -
	 *-------------------------------------------------------------------------*/	
	static int _intervalUnit_Minutes = 0;
	/**
	 * Server interval unit codes. The timeunits table maps console units 0, 1 and 2 to the same
	 * values and has no entry for seconds (3).
	 */
	static int _intervalUnit_Hours = 1;
	static int _intervalUnit_Days = 2;
	static int _intervalUnit_Seconds = 3;

	static TypeInfo[] timeunits = {
				new TypeInfo(0, _intervalUnit_Minutes),
				new TypeInfo(1, _intervalUnit_Hours),
				new TypeInfo(2, _intervalUnit_Days),
	};
	
	/**
	 * Returns the server code for a console unit, or minutes (0) for any unit not in the table.
	 * Example: 2 gives 2 (days) and 3 gives 0.
	 */
	static int toServerTimeUnit(int unit) {
		for (int i = 0; i < timeunits.length; i++) {
			if (timeunits[i].type == unit)
				return timeunits[i].serverType;
		}
		return _intervalUnit_Minutes;
	}

	/*--------------------------------------------------------------------------
    * Name              : createTapeVLibraryOnServer
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, vlibType, vlibName, isVLibNamePrefix, barcodeBegin,
    *                     barcodeEnd, numSlots, numIESlots, exportToPTape, autoArchiveMode,
    *                     autoEjectToIE, remoteServerName, delayDelMins, xtp,
    *                     driveType, driveCount, driveName, isVDriveNamePrefix, startID,
    *                     createdResources, key, libSn, driveSns
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	public static int createTapeVLibraryOnServer(
			GuiSANBridge guisb,
			String vlibType, String vlibName,
			boolean isVLibNamePrefix, String barcodeBegin,
			String barcodeEnd, int numSlots, int numIESlots,
			boolean exportToPTape, String autoArchiveMode,
			boolean autoEjectToIE, String remoteServerName,
			int delayDelMins,
			XTapeProperties xtp,
			String driveType, int driveCount, String driveName,
			boolean isVDriveNamePrefix, int startID, Vector createdResources,
			ISKey key,
			String libSn, String driveSns)
	{
		// Creates a virtual library and its drives in one call. Drive settings go into a
		// VDriveInfo, and xtp supplies the capacity settings, so it must be non-null.
		VDriveInfo vdriveInfo = new VDriveInfo(driveType, driveCount, 
				driveName, isVDriveNamePrefix ? (1) : (0), startID);
		
		Vector strVector = new Vector();
		Vector intVector = new Vector();
		
		// The export key is sent only when both its name and password are non-empty; otherwise
		// neither is sent.
		if (key != null &&
				!(key.keyName == null || key.keyName.length() <= 0 ||
				  key.password == null || key.password.length() <= 0)) {
			strVector.add(new StrArray(TAPE_PROP_EXPORT_KEY, new String(key.keyName)));
			strVector.add(new StrArray(TAPE_PROP_EXPORT_KEY_PWD, new String(key.password)));
		}
		// Library and drive serials are sent together when libSn is non-null, even if driveSns is
		// null.
		if (libSn != null) {
			strVector.add(new StrArray(TAPE_VLIB_SERIAL_NUMBER, libSn));
			strVector.add(new StrArray(TAPE_VDRIVE_SERIAL_NUMBER, driveSns));
		}

		// No int properties are added on this path, so an empty IntArray[] is sent. The string
		// Vector is converted the same way CreationParams does.
		StrArray[] strArray = new StrArray[strVector.size()];
		strVector.copyInto(strArray);
		strVector.clear();
		strVector = null;
		
		IntArray[] intArray = new IntArray[intVector.size()];
		intVector.copyInto(intArray);
		intVector.clear();
		intVector = null;

		// Booleans are sent as 1 or 0, and the archive mode string is mapped by
		// toServerAutoArchiveMode.
		CreateVLibArgs args = new CreateVLibArgs(guisb.getHandle(),
				vlibType,
				vlibName,
				isVLibNamePrefix ? (1) : (0),
				barcodeBegin,
				barcodeEnd,
				numSlots,
				numIESlots,
				exportToPTape ? (1) : (0),
				toServerAutoArchiveMode(autoArchiveMode),
				autoEjectToIE ? (1) : (0),
				remoteServerName,
				delayDelMins,
				vdriveInfo,
				xtp.getMaxTapeCapacityMB(),
				xtp.getCapacityOnDemand() ? (1) : (0),
				xtp.getInitialAllocationSizeMB(),
				xtp.getIncrementMB(),
				intArray, strArray);
		
		// Returns the server's message code, or -1 when no result object came back.
		CreateVLibRes res = createTapeVLibRPC(guisb, args, createdResources);

		int retCode = -1;
		if (res != null) {
			retCode = res.msgCode;
		}
		
		return retCode;
	}
	
	/*--------------------------------------------------------------------------
    * Name              : createTapeVLibRPC
    * Description       :
    * Called By         : createTapeVLibraryOnServer
    * Input Parameters  : GuiSANBridge, CreateVLibArgs, createdResources
    * Output Parameters :
    * Returns           : CreateVLibRes
    *-------------------------------------------------------------------------*/
	private static CreateVLibRes createTapeVLibRPC(GuiSANBridge guisb,
			CreateVLibArgs args,  Vector createdResources)
	{
		// Uses a fixed timeout of 300 instead of scaling by drive count. Afterwards it sets the
		// timeout back to the host default instead of calling resetTimeout.
		int retCode = -1;
		CreateVLibRes res = null;
	
		SANHost sanHost = guisb.getHost();
		int count = args.vdriveInfo.count;
		
		sanHost.setTimeout(300);
		
		try{
			Debug.out(3L, "ServerResources", "SANConsoleRPCCreateVLib_1");
			res = sanHost.getRPCServer().SANConsoleRPCCreateVLib_1(args);
			
			// msgCode is read inside the try, so a missing result is handled by the catch and
			// turned into an error code.
			retCode = res.msgCode;
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		sanHost.setTimeout(sanHost.getDefaultTimeout());	
		
		Debug.out(3L, "ServerResources", "CreateVLib ret = " + retCode );
	
		// On success the library and then each drive are appended as two-element Vectors of name
		// and Integer vid. Nothing is recorded on failure or when createdResources is null.
		if( retCode==0 && createdResources != null) {
			
			if( res.vlib!=null ) {
				Vector libItem = new Vector();
				
				libItem.add(res.vlib.name);
				libItem.add(new Integer(res.vlib.vid));
				
				createdResources.add(libItem);
			}
			
			if( res.vdrives!=null && res.vdrives.length>0 )
			{
				Vector driveItem = null;
				
				for (int j = 0; j < res.vdrives.length; j++) {
					driveItem = new Vector();
					
					driveItem.add(res.vdrives[j].name);
					driveItem.add(new Integer(res.vdrives[j].vid));
					
					createdResources.add(driveItem);
				}
			}
	
		}
	
		return res;
	}

	/*--------------------------------------------------------------------------
    * Name              : createTapeVDrivesOnServer
    * Description       :
    * Called By         :
    * Input Parameters  : GuiSANBridge, parentID, xtp, driveType, driveCount, driveName,
    *                     isNamePrefix, startID, createdDrives
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	public static int createTapeVDrivesOnServer(
			GuiSANBridge guisb,
			int parentID,
			XTapeProperties xtp,
			String driveType, int driveCount, String driveName,
			boolean isNamePrefix, int startID, Vector createdDrives)
	{
		// Adds drives to the existing library given by parentID, using xtp for the capacity
		// settings; no extra properties are sent. Returns the code from createTapeVDriveRPC, where
		// 0 means success.
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		
		VDriveInfo vdriveInfo = new VDriveInfo(driveType,
				driveCount,
				driveName, isNamePrefix ? (1) : (0),
				startID);
		
		CreateVDriveArgs args = new CreateVDriveArgs(guisb.getHandle(),
				parentID,
				vdriveInfo,				
				xtp.getMaxTapeCapacityMB(),
				xtp.getCapacityOnDemand() ? (1) : (0),
				xtp.getInitialAllocationSizeMB(),
				xtp.getIncrementMB(),
				intArray, strArray);
		
		return createTapeVDriveRPC(guisb, args, createdDrives);
	}
	
	/*--------------------------------------------------------------------------
    * Name              : createTapeVDriveRPC
    * Description       :
    * Called By         : createTapeVDrivesOnServer
    * Input Parameters  : GuiSANBridge, CreateVDriveArgs, createdResources
    * Output Parameters :
    * Returns           :
    *-------------------------------------------------------------------------*/
	private static int createTapeVDriveRPC(GuiSANBridge guisb,
			CreateVDriveArgs args, Vector createdResources)
	{
		// Raises the timeout to 30 per drive when that exceeds the default. Example: 12 drives
		// give 360.
		int retCode = -1;
		CreateVDriveRes res = null;
	
		SANHost sanHost = guisb.getHost();
		int count = args.vdriveInfo.count;
		int batchTimeout = ((count * SINGLE_RESOURCE_TIMEOUT_1) > sanHost.getDefaultTimeout()) ?
									(count * SINGLE_RESOURCE_TIMEOUT_1) : 0; 
		
		if( batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		
		try{
			Debug.out(3L, "ServerResources", "SANConsoleRPCCreateVDrive_1");
			res = sanHost.getRPCServer().SANConsoleRPCCreateVDrive_1(args);
			
			retCode = res.msgCode;
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
	
		Debug.out(3L, "ServerResources", "CreateVDrive ret = " + retCode );
	
		// On success each drive is appended as a Vector of name and Integer vid, the same shape
		// createTapeVLibRPC uses.
		if( retCode==0 && res.vdrives!=null && res.vdrives.length>0 && createdResources != null) {
			Vector driveItem = null;
			
			for (int j = 0; j < res.vdrives.length; j++) {
				driveItem = new Vector();
				
				driveItem.add(res.vdrives[j].name);
				driveItem.add(new Integer(res.vdrives[j].vid));
				
				createdResources.add(driveItem);
			}
		}

		// The timeout is reset only if it was raised, after results are recorded.
		if( batchTimeout>0 )
			sanHost.resetTimeout();	
	
		return retCode;
	}
	
	/**
	 * Plain holder of finished arrays for the FOR64KREPLICATION_ builders. Unlike CreationParams,
	 * its fields can be read any number of times.
	 */
	static class RPLcreationParams {
		protected RPLcreationParams(IntArray[] intArray, StrArray[] strArray) {
			this.intArray = intArray;
			this.strArray = strArray;
		}
		protected IntArray[] intArray;
		protected StrArray[] strArray;
	}
	
	/**
	 * Builds the full replication property set of 11 ints and 5 strings, including the target name
	 * and alias; it is the same set TapePropToCreationParam adds when xrds is given.
	 */
	private static CreationParams LibAutoReplPropToCreationParam(XRemoteDataSet xrds) {
		Vector intVec = new Vector();
		
		intVec.add(new IntArray(REPL_PROP_WATERMARK, xrds.getReplicationPolicy().getWatermark()));
		intVec.add(new IntArray(REPL_PROP_WATERMARK_RETRY, xrds.getReplicationPolicy().getWatermarkRetry()));
		intVec.add(new IntArray(REPL_PROP_COMPRESSION, (xrds.getReplicationPolicy().getCompression()) ? (1) : (0)));
		intVec.add(new IntArray(REPL_PROP_ENCRYPTION, (xrds.getReplicationPolicy().getEncryption()) ? (1) : (0)));
		intVec.add(new IntArray(REPL_PROP_INTERVAL, xrds.getReplicationPolicy().getInterval()));
		intVec.add(new IntArray(REPL_PROP_UNIT, toServerTimeUnit(xrds.getReplicationPolicy().getUnit())));
		intVec.add(new IntArray(REPL_PROP_TIMEOUT, xrds.getReplicationPolicy().getTimeout()));
		intVec.add(new IntArray(REPL_PROP_RETRYINTERVAL, xrds.getReplicationPolicy().getRetryInterval()));
		intVec.add(new IntArray(REPL_PROP_RETRYCOUNT, xrds.getReplicationPolicy().getRetryCount()));
		intVec.add(new IntArray(REPL_PROP_SUSPENDED, (xrds.getReplicationPolicy().getSuspended()) ? (1) : (0)));	
		intVec.add(new IntArray(REPL_PROP_PORT, xrds.getServerPort()));
		
		Vector strVec = new Vector();
		
		strVec.add(new StrArray(REPL_PROP_TIMEOFDAY, xrds.getReplicationPolicy().getTimeOfDay()));
		strVec.add(new StrArray(REPL_PROP_TARGETSERVER_NAME, xrds.getServerName()));
		strVec.add(new StrArray(REPL_PROP_TARGETSERVER_ALIAS, xrds.getServerAlias()));
		strVec.add(new StrArray(REPL_PROP_PRE_SCRIPT, xrds.getPre()));
		strVec.add(new StrArray(REPL_PROP_POST_SCRIPT, xrds.getPost()));

		Debug.out(3L, "ServerResources", "LibAutoReplPropToCreationParam(),  xrds=" + xrds
				+ " iCount=" + intVec.size()
				+ " sCount=" + strVec.size());

		return new CreationParams(intVec, strVec);
	}

	public static int FOR64KREPLICATION_beginReplicationSetup(GuiSANBridge guisb, Vector xvdPrimaryList) 
	{
		// Same as beginReplicationSetup, but reads ids from BVirtualTape entries through getVID().
		// Each element must be a BVirtualTape or null.
		int retCode = -1;
		int[] vids = null;
		
		if(guisb == null || xvdPrimaryList == null || xvdPrimaryList.size() == 0)
			return retCode;
		
		vids = new int[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			BVirtualTape xvd = (BVirtualTape) xvdPrimaryList.elementAt(i);			
			if(xvd != null) {
				vids[i] = xvd.getVID();
			} else {
				vids[i] = 0;
			}
		}
		
		ReplicationSetupBeginArgs args = new ReplicationSetupBeginArgs(guisb.getHandle(),vids);
		SANHost sanHost = guisb.getHost();
		try{
			retCode = sanHost.getRPCServer().SANConsoleRPCReplicationSetupBegin_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		return retCode;
	}
	
	public static int FOR64KREPLICATION_createReplicaInBatch(GuiSANBridge guisb, int category, 
			Vector xvdPrimaryList, Vector xvdReplicaList,
			PhysicalDevices configPDs, Vector selectedPDs,
			int preserveSEDInquiry, BRemoteAccessedDisk xrad,
			Vector createdResources)
	{
		// BVirtualTape version of createReplicaInBatch, with the same validation, device choice
		// and pairing rules. It treats non-tape primaries as SAN replicas (console 3), gives every
		// primary key one fixed guid literal, sends sizes as 0 and sends blank replica scripts.
		boolean isCustomMode = (configPDs != null && configPDs.size()>0);
		int retCode = -1;
		CreateReplicationRes res = null;

		int operation = RESOURCE_OPERATION_REPLICA;
		int options = isCustomMode ? setCustomModeCreation(0) : 0;
		PhysicalDevRec[] pdList = null;
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		PropArray[] propArray = new PropArray[0];
		int resourceType = _resource_Unknown;
		

		Debug.out(2L, "ServerResources", "FOR64KREPLICATION_createReplicaInBatch, isCustomMode="
				+ isCustomMode);
		
		if( xrad==null || !isValidStr(xrad.getServerName()) || !isValidStr(xrad.getServerAlias()) ||
			xvdPrimaryList==null || xvdPrimaryList.size()<1 )
			return 1;
		
		BVirtualTape xvdPrimary = (BVirtualTape) xvdPrimaryList.elementAt(0);
		// console resource types: 31 tape replica, 3 SAN replica
		resourceType = xvdPrimary.isTape() ? 31 : (3);

		if (isCustomMode) {
			pdList = setCustomModePhysicalDevRec(configPDs);
		}else if (selectedPDs != null && selectedPDs.size()>0) {
			pdList = setSelectedPhysicalDevRec(selectedPDs);
		}else{
			pdList = new PhysicalDevRec[0];
		}
		
		for(int i=0;i<xvdPrimaryList.size();i++)
		{
			xvdPrimary = (BVirtualTape) xvdPrimaryList.elementAt(i);
			// The guid literal is the same for every primary and is also used by the other
			// FOR64KREPLICATION_ key builders.
			VDevKey primary = new VDevKey(xvdPrimary.getVID(), xvdPrimary.getName(), "323d63d7-0ef1-37ab-1254-0000443bc507" );
			VDevKey replica = new VDevKey(0, "" ,"");
			vdevArray[i] = new ReplVDev(primary, replica, 0);
			if( xvdReplicaList!=null && xvdReplicaList.size()==xvdPrimaryList.size() )
			{
				BVirtualTape xvdReplica = (BVirtualTape) xvdReplicaList.elementAt(i);
				vdevArray[i].replica.name = xvdReplica.getName();
				if( xvdPrimaryList.size()==1 && xvdReplica.getVID()>0 )
					vdevArray[i].replica.id = xvdReplica.getVID();
			}
			if( isCustomMode )
				break;		//one RPS
		}
		
		if( resourceType==31 )
			propArray = FOR64KREPLICATION_getBatchTapePropParam(xvdPrimaryList);
		
		// Arrays are taken straight from the holder; no one-shot conversion is involved.
		RPLcreationParams cp = FOR64KREPLICATION_getReplicaParam(xrad);	
		if( cp!=null )
		{
			intArray = cp.intArray;
			strArray = cp.strArray;
		}
		
		CreateReplicationArgs args = new CreateReplicationArgs(guisb.getHandle(),
											operation, options, toServerResourceType(resourceType), 
											toServerCategory(category), preserveSEDInquiry, xrad.getServerName(), 
											xrad.getServerAlias(), pdList, vdevArray, intArray, strArray, propArray);
			
		// Results are recorded as BVirtualTape objects by FOR64KREPLICATION_createReplicationRPC.
		res = FOR64KREPLICATION_createReplicationRPC(guisb, args, createdResources, "createReplicaInBatch");
		
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "FOR64KREPLICATION_createReplicaInBatch", "retCode="+retCode );
		return retCode;
	}

	private static CreateReplicationRes FOR64KREPLICATION_createReplicationRPC(GuiSANBridge guisb, 
			CreateReplicationArgs args,  Vector createdResources, String callerName)
	{
		// Same timeout and error handling as createReplicationRPC. Results are recorded through
		// the BVirtualTape processors, which keep only name and vid.
		int retCode = -1;
		CreateReplicationRes res = null;
		SANHost sanHost = guisb.getHost();
		int batchTimeout = ((args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) 
				> sanHost.getDefaultTimeout()) ?
									(args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) :  // Workaround. Multiple resource creation may timeout.
										0; 
		
		if( batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		try{
			res = sanHost.getRPCServer().SANConsoleRPCCreateReplication_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		if( batchTimeout>0 )
			sanHost.resetTimeout();
		if (res == null)
			res = new CreateReplicationRes(retCode, 0, 0, null);
		
		if( res!=null && res.msgCode==0 )
		{
			if( args.operation==RESOURCE_OPERATION_REPLICA )
				FOR64KREPLICATION_processReplicaResults(callerName, res, args, createdResources);
			else if( args.operation==RESOURCE_OPERATION_REPLICATION )
				FOR64KREPLICATION_processReplicationResults(callerName, res, args, createdResources);
		}
		Debug.out(3L, "FOR64KREPLICATION_createReplicationRPC", "res.msgCode="+res.msgCode);
			
		return res;
	}
	
	/**
	 * Fills fixed arrays of 11 ints and 3 strings, the same sizes as REPL_SETUP_PROP_INT_PARAMS
	 * and REPL_SETUP_PROP_STR_PARAMS. The port is sent as 0 and both scripts as empty strings;
	 * only the policy values come from xrds.
	 */
	static RPLcreationParams FOR64KREPLICATION_getReplicationParam(BRemoteDataSet xrds) {
		int iCount = 11;
		IntArray[] intArray = new IntArray[iCount];

		int sCount = 3;		
		StrArray[] strArray = new StrArray[sCount];

		// The counters are reused as write indexes. After the last write iCount is back at 11,
		// which matches the allocation, so adding a line here means enlarging the array.
		iCount = 0;
		intArray[iCount++] = new IntArray(REPL_PROP_WATERMARK, xrds.getReplicationPolicy().getWatermark());
		intArray[iCount++] = new IntArray(REPL_PROP_WATERMARK_RETRY, xrds.getReplicationPolicy().getWatermarkRetry());
		intArray[iCount++] = new IntArray(REPL_PROP_COMPRESSION, (xrds.getReplicationPolicy().getCompression()) ? (1) : (0));
		intArray[iCount++] = new IntArray(REPL_PROP_ENCRYPTION, (xrds.getReplicationPolicy().getEncryption()) ? (1) : (0));
		intArray[iCount++] = new IntArray(REPL_PROP_INTERVAL, xrds.getReplicationPolicy().getInterval());
		intArray[iCount++] = new IntArray(REPL_PROP_UNIT, toServerTimeUnit(xrds.getReplicationPolicy().getUnit()));
		intArray[iCount++] = new IntArray(REPL_PROP_TIMEOUT, xrds.getReplicationPolicy().getTimeout());
		intArray[iCount++] = new IntArray(REPL_PROP_RETRYINTERVAL, xrds.getReplicationPolicy().getRetryInterval());
		intArray[iCount++] = new IntArray(REPL_PROP_RETRYCOUNT, xrds.getReplicationPolicy().getRetryCount());
		intArray[iCount++] = new IntArray(REPL_PROP_SUSPENDED, (xrds.getReplicationPolicy().getSuspended()) ? (1) : (0));	
		intArray[iCount++] = new IntArray(REPL_PROP_PORT, 0);
		
		sCount = 0;
		strArray[sCount++] = new StrArray(REPL_PROP_TIMEOFDAY, xrds.getReplicationPolicy().getTimeOfDay());
		strArray[sCount++] = new StrArray(REPL_PROP_PRE_SCRIPT, "");
		strArray[sCount++] = new StrArray(REPL_PROP_POST_SCRIPT, "");

		Debug.out(3L, "ServerResources", "FOR64KREPLICATION_getReplicationParam(), xrds=" + xrds );

		return new RPLcreationParams(intArray, strArray);
	}
	
	/**
	 * One PropArray per BVirtualTape primary, in list order, each built with forReplica true: 7
	 * ints and 1 string.
	 */
	static PropArray[] FOR64KREPLICATION_getBatchTapePropParam(Vector xvdPrimaryList) {
		PropArray[] propArray = new PropArray[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			BVirtualTape xvdPrimary = (BVirtualTape) xvdPrimaryList.elementAt(i);
			RPLcreationParams cp = FOR64KREPLICATION_getTapePropParam(xvdPrimary.getTapeProperties(), true);	//used by batch functions
			propArray[i] = new PropArray(cp.intArray, cp.strArray);
		}
		
		return propArray;
	}
	
	/**
	 * Returns no ints and two empty script strings; xrad is only written to the debug log.
	 */
	static RPLcreationParams FOR64KREPLICATION_getReplicaParam(BRemoteAccessedDisk xrad ) {
		int iCount = 0;		
		IntArray[] intArray = new IntArray[iCount];		

		int sCount = 2;		
		StrArray[] strArray = new StrArray[sCount];		

		sCount = 0;
		strArray[sCount++] = new StrArray(REPLICA_PROP_PRE_SCRIPT, "");
		strArray[sCount++] = new StrArray(REPLICA_PROP_POST_SCRIPT, "");

		Debug.out(3L, "ServerResources", "FOR64KREPLICATION_getReplicaParam(), xrad=" + xrad );

		return new RPLcreationParams(intArray, strArray);
	}
	
	/**
	 * Allocates exactly 7 or 10 int slots from the TOTAL_TAPE constants and fills them in order.
	 * Adding a property without raising the constant would overrun the array. Capacity values are
	 * cast to int, and no barcode is sent, so one string slot is enough.
	 */
	static RPLcreationParams FOR64KREPLICATION_getTapePropParam(BTapeProperties tp, boolean forReplica) {
		int iCount = forReplica ? TOTAL_TAPE_INT_PARAMS_FOR_REPLICA : TOTAL_TAPE_INT_PARAMS;
		IntArray[] intArray = new IntArray[iCount];

		int sCount = 1;	// media type only
		StrArray[] strArray = new StrArray[sCount];

		iCount = 0;
		intArray[iCount++] = new IntArray(TAPE_PROP_TYPE, tp.getType());
		intArray[iCount++] = new IntArray(TAPE_PROP_COD, (tp.getCapacityOnDemand()) ? (1) : (0));
		intArray[iCount++] = new IntArray(TAPE_PROP_MAX_MB, (int) tp.getMaxTapeCapacityMB());
		intArray[iCount++] = new IntArray(TAPE_PROP_INC_MB, tp.getIncrementMB());
		intArray[iCount++] = new IntArray(TAPE_PROP_INIT_MB, (int) tp.getInitialAllocationSizeMB());
		intArray[iCount++] = new IntArray(TAPE_PROP_COMPRESS, (tp.isCompressionEnabled()) ? (1) : (0));
		intArray[iCount++] = new IntArray(TAPE_PROP_WRITE_PROTECT, (tp.getWriteProtected()) ? (1) : (0));
		if (!forReplica) {
			intArray[iCount++] = new IntArray(TAPE_PROP_AUTO_ARCH_EJECT_TO_IE, (tp.getAutoArchiveEjectToIESlot()) ? (1) : (0));
			intArray[iCount++] = new IntArray(TAPE_PROP_AUTO_ARCH_MODE, toServerAutoArchiveMode(tp.getAutoArchiveMode()));
			intArray[iCount++] = new IntArray(TAPE_PROP_DELAY_DELETE_MINUTES, tp.getDelayDeleteInMinutes());
		}

		sCount = 0;
		strArray[sCount++] = new StrArray(TAPE_PROP_MEDIA_TYPE, tp.getMediaType());
			
		Debug.out(3L, "ServerResources", "FOR64KREPLICATION_getTapePropParam(), forReplica=" + forReplica
														+ ", tp=" + tp );
		
		return new RPLcreationParams(intArray, strArray);
	}	
	

    /**
     * Records each returned replica's name and id as a new BVirtualTape; the guid is not kept.
     * Exceptions are printed and swallowed.
     */
    private static void FOR64KREPLICATION_processReplicaResults(String callerName, CreateReplicationRes res,
	    									CreateReplicationArgs args, Vector createdResources)
    {
    	try{
			Debug.out(3L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(3L, callerName, "replica name="
							+ res.vdevArray[j].replica.name + " id="
							+ res.vdevArray[j].replica.id );
					BVirtualTape xvdRes = new BVirtualTape();
					xvdRes.setName(res.vdevArray[j].replica.name);
					xvdRes.setVID(res.vdevArray[j].replica.id);
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}

    	}catch(Exception e){System.out.println("FOR64KREPLICATION_processReplicaResults, exception="+e.toString());}
    }
    
    /**
     * Records each returned primary's name and id as a new BVirtualTape; the guid is not kept.
     */
    private static void FOR64KREPLICATION_processReplicationResults(String callerName, CreateReplicationRes res,
	    									CreateReplicationArgs args, Vector createdResources)
    {
    	try{
			Debug.out(5L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(2L, callerName, "primary name="
							+ res.vdevArray[j].primary.name + " id="
							+ res.vdevArray[j].primary.id );
					BVirtualTape xvdRes = new BVirtualTape();
					xvdRes.setName(res.vdevArray[j].primary.name);
					xvdRes.setVID(res.vdevArray[j].primary.id);
					
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("processReplicationResults, exception="+e.toString());}
    }
	
	/**
	 * Pairs BVirtualTape primaries and replicas by position and returns 1 on the same validation
	 * failures as createReplicationInBatch. The type is fixed at console 24, which
	 * toServerResourceType maps to 16, and category 1 maps to 1.
	 */
	public static int FOR64KREPLICATION_createReplicationInBatch(GuiSANBridge guisb, 
			               Vector xvdPrimaryList, Vector xvdReplicaList, BRemoteDataSet xrds, Vector createdResources) 
	{
		int retCode = -1;
		CreateReplicationRes res = null;
		int operation = RESOURCE_OPERATION_REPLICATION;//createRepl
		int options = 0;
		PhysicalDevRec[] pdList = new PhysicalDevRec[0];
		IntArray[] intArray = new IntArray[0];
		StrArray[] strArray = new StrArray[0];
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		int category = 0;
		int resourceType = 0;
		PropArray[] propArray = new PropArray[0];
		
		Debug.out(2L, "ServerResources", "FOR64KREPLICATION_createReplicationInBatch");
					
		if( xrds==null  ||  !isValidStr(xrds.getServerName()) || !isValidStr(xrds.getServerAlias()) ||
			xvdPrimaryList==null || xvdPrimaryList.size()<1 || 
			xvdReplicaList==null || xvdReplicaList.size()<1 || xvdPrimaryList.size()!=xvdReplicaList.size() )
			return 1;
		
		resourceType = 24;	// console resource type for tape
		category = 1;		
			
		BVirtualTape xvdPrimary = (BVirtualTape) xvdPrimaryList.elementAt(0);
		
		for (int i = 0; i < xvdPrimaryList.size(); i++) {
			xvdPrimary = (BVirtualTape) xvdPrimaryList.elementAt(i);
			VDevKey primary = new VDevKey(xvdPrimary.getVID(),
					xvdPrimary.getName(), "323d63d7-0ef1-37ab-1254-0000443bc507");
			BVirtualTape xvdReplica = (BVirtualTape) xvdReplicaList.elementAt(i);
			VDevKey replica = new VDevKey(xvdReplica.getVID(),
					xvdReplica.getName(), "323d63d7-0ef1-37ab-1254-0000443bc507");
			// The size is sent as 0, and both keys carry the fixed guid literal.
			vdevArray[i] = new ReplVDev(primary, replica, 0);
		}
		
		RPLcreationParams cp = FOR64KREPLICATION_getReplicationParam(xrds);
		intArray = cp.intArray;
		strArray = cp.strArray;

		CreateReplicationArgs args = new CreateReplicationArgs(guisb.getHandle(),
											operation, options, 
											toServerResourceType(resourceType), 
											toServerCategory(category), 
											0, xrds.getServerName(), 
											xrds.getServerAlias(), pdList, vdevArray, intArray, strArray, propArray);
			
		res = FOR64KREPLICATION_createReplicationRPC(guisb, args, createdResources, "createReplicationInBatch");
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "FOR64KREPLICATION_createReplicationInBatch", "retCode="+retCode );
		return retCode;
	}
	

	/**
	 * BVirtualTape counterpart of endReplicationSetup, building the id array the same way as
	 * FOR64KREPLICATION_beginReplicationSetup.
	 */
	public static int FOR64KREPLICATION_endReplicationSetup(GuiSANBridge guisb, Vector xvdPrimaryList) 
	{
		int retCode = -1;
		int[] vids = null;
		
		if(guisb == null || xvdPrimaryList == null || xvdPrimaryList.size() == 0)
			return retCode;
		
		vids = new int[xvdPrimaryList.size()];
		for (int i=0; i<xvdPrimaryList.size(); i++) {
			BVirtualTape xvd = (BVirtualTape) xvdPrimaryList.elementAt(i);
			if(xvd != null) {
				vids[i] = xvd.getVID();
			} else {
				vids[i] = 0;
			}
		}
		
		ReplicationSetupEndArgs args = new ReplicationSetupEndArgs(guisb.getHandle(),vids);
		SANHost sanHost = guisb.getHost();
		try{
			retCode = sanHost.getRPCServer().SANConsoleRPCReplicationSetupEnd_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		return retCode;
	}

	public static int FOR64KREPLICATION_removeReplicaInBatch(GuiSANBridge guisb, 
			Vector<BVirtualTape> xvdReplicaList, Vector<BVirtualTape> createdResources, int operation, String caller, boolean specifyName)
    {
		// Public BVirtualTape form of _removeReplicaInBatch, in which the caller supplies the
		// operation code and the caller name. The first entry must report isReplica(), and
		// getSize() supplies each size.
		int retCode = -1;
		UpdateReplicationRes res = null;
		int options = 0;
		ReplVDev[] vdevArray = new ReplVDev[xvdReplicaList.size()];
		PropArray[] propArray = new PropArray[0];

		Debug.out(2L, "ServerResources", caller);

		if( (operation!=RESOURCE_OPERATION_DELETE_REPLICA && operation!=RESOURCE_OPERATION_PROMOTE_REPLICA
				&& operation!=RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE)
				|| xvdReplicaList == null || xvdReplicaList.size() < 1 )
			return 1;

		BVirtualTape xvdReplica = xvdReplicaList.elementAt(0);
		if (!xvdReplica.isReplica())
			return 1;

		for (int i = 0; i < xvdReplicaList.size(); i++) {
			VDevKey primary = new VDevKey(0, "", "");
			xvdReplica = xvdReplicaList.elementAt(i);
			
			Debug.out(3L, caller, "xvdReplica=" + xvdReplica );

			VDevKey replica = new VDevKey(xvdReplica.getVID(), 
												(specifyName?(xvdReplica.getName()):("")), 
													"");
			vdevArray[i] = new ReplVDev(primary, replica, (int) xvdReplica.getSize());
		}

		UpdateReplicationArgs args = new UpdateReplicationArgs(guisb
				.getHandle(), operation, /* options */0, vdevArray, propArray);
		
		// Passing false for bsetBatchTimeout leaves the host timeout unchanged for this call.
		res = FOR64KREPLICATION_updateReplicationRPC(guisb, args, createdResources, caller, false);
		if( res!=null )
			retCode = res.msgCode;

		Debug.out(3L, caller, "retCode="+retCode );

		return retCode;
    }
	
	public static int FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(GuiSANBridge guisb, Vector<BVirtualTape> xvdPrimaryList, Vector<BVirtualTape> createdResources)
	{
		// BVirtualTape form of removeReplicationInBatch. It also returns 1 when guisb or
		// createdResources is null, and only the first primary is checked for being a tape.
		int retCode = -1;
		UpdateReplicationRes res = null;
		int operation = RESOURCE_OPERATION_REMOVE_REPLICATION;
		ReplVDev[] vdevArray = new ReplVDev[xvdPrimaryList.size()];
		PropArray[] propArray = new PropArray[0];

		Debug.out(2L, "ServerResources", "removeReplicationInBatch");

		if (guisb==null || xvdPrimaryList == null || xvdPrimaryList.size() < 1 || createdResources==null )
			return 1;

		BVirtualTape xvdPrimary = xvdPrimaryList.elementAt(0);
		if( !xvdPrimary.isTape() )
			return 1;

		for (int i = 0; i < xvdPrimaryList.size(); i++) {
			xvdPrimary = xvdPrimaryList.elementAt(i);
			// Primary keys carry the fixed guid literal and use getSize() as the size; the timeout
			// is not changed for this call.
			VDevKey primary = new VDevKey(xvdPrimary.getVID(), xvdPrimary.getName(), "323d63d7-0ef1-37ab-1254-0000443bc507" );
			VDevKey replica = new VDevKey(0, "" ,"");
			vdevArray[i] = new ReplVDev(primary, replica, (int)xvdPrimary.getSize());
		}
		
		UpdateReplicationArgs args = new UpdateReplicationArgs(guisb.getHandle(),
											operation, 
											/* options */ 0, 
											vdevArray, propArray);
			
		res = FOR64KREPLICATION_updateReplicationRPC(guisb, args, createdResources, "FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch", false);
		
		if( res!=null )
			retCode = res.msgCode;
		
		Debug.out(3L, "FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch", "retCode="+retCode );
		return retCode;
	}
	/**
	 * Records each replica's name and id as a BVirtualTape after delete or promote.
	 */
	private static void FOR64KREPLICATION_processUpdateReplicaResults(String callerName, UpdateReplicationRes res,
			UpdateReplicationArgs args, Vector<BVirtualTape> createdResources)
    {
    	try{
			Debug.out(3L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(3L, callerName, "replica name="
							+ res.vdevArray[j].replica.name + " id="
							+ res.vdevArray[j].replica.id);
					BVirtualTape xvdRes = new BVirtualTape();
					xvdRes.setName(res.vdevArray[j].replica.name);
					xvdRes.setVID(res.vdevArray[j].replica.id);

					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("FOR64KREPLICATION_processUpdateReplicaResults, exception="+e.toString());}
    }
	
    /**
     * Records each primary's name and id as a BVirtualTape after remove-replication.
     */
    private static void FOR64KREPLICATION_processUpdateReplicationResults(String callerName, UpdateReplicationRes res,
	    									UpdateReplicationArgs args, Vector<BVirtualTape> createdResources)
    {
    	try{
			Debug.out(5L, callerName, "res.vdevArray=" + res.vdevArray.length);
			if (res.vdevArray.length > 0) {
				for (int j = 0; j < res.vdevArray.length; j++) {
					Debug.out(2L, callerName, "primary name="
							+ res.vdevArray[j].primary.name + " id="
							+ res.vdevArray[j].primary.id );
					BVirtualTape xvdRes = new BVirtualTape();
					xvdRes.setName(res.vdevArray[j].primary.name);
					xvdRes.setVID(res.vdevArray[j].primary.id);
					
					if( createdResources!=null )
						createdResources.add(xvdRes);
				}
			}
    	}catch(Exception e){System.out.println("FOR64KREPLICATION_processUpdateReplicationResults, exception="+e.toString());}
    }
   
    public static UpdateReplicationRes FOR64KREPLICATION_updateReplicationRPC(GuiSANBridge guisb, UpdateReplicationArgs args, Vector<BVirtualTape> createdResources, String callerName, boolean bsetBatchTimeout)
	{
		// Public variant of updateReplicationRPC that also accepts test-mode promote (13) and
		// adjusts the timeout only when bsetBatchTimeout is true. Other operations return msgCode
		// -1 without a server call.
		int retCode = -1;
		UpdateReplicationRes res = null;
		
		if (args.operation != RESOURCE_OPERATION_DELETE_REPLICA && 
				args.operation != RESOURCE_OPERATION_PROMOTE_REPLICA &&
				args.operation != RESOURCE_OPERATION_REMOVE_REPLICATION &&
				args.operation != RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE) {
			return new UpdateReplicationRes(retCode, 0, 0, null);
		}
		
		SANHost sanHost = guisb.getHost();
		// The batch timeout is always computed, but setTimeout and resetTimeout are both gated by
		// the flag, so they stay paired. Example: 4 vdevs give 600.
		int batchTimeout = ((args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) 
				> sanHost.getDefaultTimeout()) ? (args.vdevArray.length * SINGLE_RESOURCE_TIMEOUT) :  // Workaround. Multiple resource creation may timeout. 
										0; 
		
		if(bsetBatchTimeout && batchTimeout>0 )
			sanHost.setTimeout(batchTimeout);
		
		try{
			res = sanHost.getRPCServer().SANConsoleRPCUpdateReplication_1(args);
		}catch(Exception ex){
			ex.printStackTrace();
			retCode = IPStorError.getErrorCode(ex);
		}
		if(bsetBatchTimeout &&  batchTimeout>0 )
			sanHost.resetTimeout();
		if (res == null)
			res = new UpdateReplicationRes(retCode, 0, 0, null);
		
		// Delete and both promote forms record replica keys; remove-replication records primary
		// keys.
		if( res!=null && res.msgCode==0 )
		{
			if( args.operation==RESOURCE_OPERATION_DELETE_REPLICA 
			||	args.operation==RESOURCE_OPERATION_PROMOTE_REPLICA 
			||	args.operation==RESOURCE_OPERATION_PROMOTE_REPLICA_TESTMODE )	
				FOR64KREPLICATION_processUpdateReplicaResults(callerName, res, args, createdResources);
			else if( args.operation == RESOURCE_OPERATION_REMOVE_REPLICATION )
				FOR64KREPLICATION_processUpdateReplicationResults(callerName, res, args, createdResources);
		}
		Debug.out(3L, "UpdateReplicationRPC", "res.msgCode="+res.msgCode);
			
		return res;
	}
    
	public static GetVDevInfo2Res getVdevInfo2(XSANBridge xsb, int vid)
    {
    	// Fetches info for one vid. The bridge's user object must be a GuiSANBridge. Returns null
    	// when the host is missing, the call throws, or the result is null or has a nonzero rc;
    	// otherwise it returns the server's result.
    	GetVDevInfo2Res m_vdevInfo2Res=null;
    	
    	SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
    	if( sanHost == null )
    		return null;
    	
    	int vidList[] = new int[1];
    	vidList[0] = vid;
    	
    	try {
    		// The handle comes from the SANHost here, not from the bridge as in the other calls.
    		GetVDevInfo2Args args = new GetVDevInfo2Args(sanHost.getHandle(), vidList);
    		
    		m_vdevInfo2Res = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo2_1(args);
    		
    		if(m_vdevInfo2Res == null || m_vdevInfo2Res.rc != 0)
    			m_vdevInfo2Res = null;
    		
    	} catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	
    	return m_vdevInfo2Res;
    }
	
}
