/*
 * Client stub for one XDR-encoded RPC program. Each public method packs its argument, sends one
 * procedure number through getClient().call, and hands back whatever the reply decoded into.
 * Requests take one of three shapes: a generated argument object passed through as is, a plain int
 * boxed in an XDRint, or no argument at all, sent as an XDRvoid. Replies come back either as a
 * structured result object the caller reads, or as an XDRint whose value is returned. Every call
 * method is synchronized on the instance, so one stub carries a single request and reply at a
 * time, and the program and version numbers are fixed when it is constructed.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Subclass of RPCClient, which owns the connection reached through getClient(). This class adds
 * only the procedure-number table and one typed wrapper per procedure, with no state of its own.
 */
public class SANClientRPC extends RPCClient {

    /**
     * Program number sent with every call. It is handed to RPCClient at construction together with
     * SANCLIENT_VER, so an instance addresses only version 1 of this program.
     */
    public static final int SANCLIENT                             = 542327622;
    public static final int SANCLIENT_VER                         = 1;
    /**
     * Procedure 0 takes and returns nothing. SANCLIENT_NULL_1 uses it to make a round trip with an
     * empty argument and an empty reply.
     */
    public static final int SANCLIENT_NULL                        = 0;
    /**
     * The procedure number is all the server receives to pick an operation, so these values have
     * to agree with the server side. Each wrapper below passes its own constant to call.
     */
    public static final int SANClientRPCConnect                   = 1;
    public static final int SANClientRPCDisconnect                = 2;
    public static final int SANClientRPCGetVersion                = 3;
    public static final int SANClientRPCGetConfiguration          = 4;
    public static final int SANClientRPCSetConfiguration          = 5;
    public static final int SANClientRPCGetBridgeCount            = 6;
    public static final int SANClientRPCGetBridgeInfo             = 7;
    public static final int SANClientRPCGetAdapterCount           = 8;
    public static final int SANClientRPCGetAdapterInfo            = 9;
    public static final int SANClientRPCSetAdapterInfo            = 10;
    public static final int SANClientRPCAddAdapter                = 11;
    public static final int SANClientRPCRemoveAdapter             = 12;
    public static final int SANClientRPCGetDeviceCount            = 13;
    public static final int SANClientRPCGetDeviceInfo             = 14;
    public static final int SANClientRPCSetDeviceInfo             = 15;
    public static final int SANClientRPCAddDevice                 = 16;
    public static final int SANClientRPCRemoveDevice              = 17;
    public static final int SANClientRPCGetVolumeCount            = 18;
    public static final int SANClientRPCGetVolumeInfo             = 19;
    public static final int SANClientRPCGetState                  = 20;
    public static final int SANClientRPCGetStatistics             = 21;
    public static final int SANClientRPCResetStatistics           = 22;
    public static final int SANClientRPCRunDiagnosticTest         = 23;
    public static final int SANClientRPCGetDiagnosticResults      = 24;
    public static final int SANClientRPCConnectToBridge           = 25;
    public static final int SANClientRPCDisconnectFromBridge      = 26;
    public static final int SANClientRPCAttachToDevice            = 27;
    public static final int SANClientRPCDetachFromDevice          = 28;
    public static final int SANClientRPCGetDeviceCountByAdapter   = 29;
    public static final int SANClientRPCGetDeviceInfoByAdapter    = 30;
    public static final int SANClientRPCGetConnectionStatistics   = 31;
    public static final int SANClientRPCResetConnectionStatistics = 32;
    public static final int SANClientRPCSetBridgeInfo             = 33;
    public static final int SANClientRPCAddBridge                 = 34;
    public static final int SANClientRPCRemoveBridge              = 35;
    public static final int SANClientRPCGetChannelCount           = 36;
    public static final int SANClientRPCGetChannelInfo            = 37;
    public static final int SANClientRPCSetChannelInfo            = 38;
    public static final int SANClientRPCAddChannel                = 39;
    public static final int SANClientRPCRemoveChannel             = 40;
    public static final int SANClientRPCGetDeviceCountByChannel   = 41;
    public static final int SANClientRPCGetDeviceInfoByChannel    = 42;
    public static final int SANClientRPCGetClientInfo             = 43;
    public static final int SANClientRPCGetBridgeVersion          = 44;
    public static final int SANClientRPCStartTest                 = 45;
    public static final int SANClientRPCStopTest                  = 46;
    public static final int SANClientRPCGetTestStatus             = 47;
    public static final int SANClientRPCGetTransportStatus        = 48;
    public static final int SANClientRPCRescan                    = 49;
    public static final int SANClientRPCGetStatus                 = 50;
    public static final int SANClientRPCGetTestStatistics         = 51;
    public static final int SANClientRPCRescanBridge              = 52;
    public static final int SANClientRPCGetDeviceInfoByName       = 53;
    public static final int SANClientRPCGetClientIPAddresses      = 54;
    public static final int SANClientRPCGetBridgeIPAddresses      = 55;
    public static final int SANClientRPCNotify                    = 56;
    public static final int SANClientRPCGetClientXRay             = 57;
    public static final int SANClientRPCRegisterDevice            = 58;
    public static final int SANClientRPCSetClientName             = 59;
    public static final int SANClientRPCGetDevSerialNumber        = 60;
    /**
     * Numbering jumps from 60 to 101, and no wrapper here uses the values 61 through 100.
     */
    public static final int SANClientRPCIsIPStor                  = 101;
    public static final int SANClientRPCGetName                   = 102;

    /**
     * port and bReusePort go straight to RPCClient, and this class adds no checks of its own.
     */
    public SANClientRPC(InetAddress iNetAddr, int port, boolean bReusePort) throws RPCException {
        // Program and version are fixed here rather than taken from the caller, so every call made
        // through this object goes to SANCLIENT version SANCLIENT_VER.
        super(iNetAddr, SANCLIENT, SANCLIENT_VER, port, bReusePort);
    }

    /**
     * Builds a second stub from an existing one by passing it to RPCClient's copy constructor.
     * That constructor decides what the two stubs share. Unlike the address-based constructor,
     * this one may also throw IOException.
     */
    public SANClientRPC(SANClientRPC obj) throws RPCException, IOException {
        super(obj);
    }

    /**
     * Sends procedure 0 with an XDRvoid argument and discards the XDRvoid reply. Success shows
     * only as call returning without throwing RPCException or IOException.
     */
    public synchronized void SANCLIENT_NULL_1() throws RPCException, IOException {

        XDRvoid arg = new XDRvoid();
        XDRvoid result = new XDRvoid();

        getClient().call(SANCLIENT_NULL, arg, result);
    }

    /**
     * The caller builds SCConnectArgs, which is encoded as is. The reply decodes into a fresh
     * SCConnectRes, so nothing from an earlier call carries over into the returned object.
     */
    public synchronized SCConnectRes SANClientRPCConnect_1(SCConnectArgs arg) throws RPCException, IOException {

        SCConnectRes result = new SCConnectRes();

        getClient().call(SANClientRPCConnect, arg, result);

        return result;
    }

    /**
     * Disconnect takes a bare int, so it is boxed in an XDRint for encoding. The int reply is
     * unboxed from a second XDRint, and what the returned value means is left to the caller.
     */
    public synchronized int SANClientRPCDisconnect_1(int arg) throws RPCException, IOException {

        XDRint rpcArg = new XDRint();
        rpcArg.value = arg;

        XDRint result = new XDRint();

        getClient().call(SANClientRPCDisconnect, rpcArg, result);

        return result.value;
    }

    /**
     * Same shape as Connect: a caller-built argument object and a fresh result filled by call.
     * SCGetVersionRes is also the reply type of SANClientRPCGetBridgeVersion_1, so changing it
     * affects both procedures.
     */
    public synchronized SCGetVersionRes SANClientRPCGetVersion_1(SCGetVersionArgs arg) throws RPCException, IOException {

        SCGetVersionRes result = new SCGetVersionRes();

        getClient().call(SANClientRPCGetVersion, arg, result);

        return result;
    }

    /**
     * Sends only an int. For example, an arg of 3 is encoded as an XDRint with value 3, and the
     * structured reply comes back as SCGetConfigRes.
     */
    public synchronized SCGetConfigRes SANClientRPCGetConfiguration_1(int arg) throws RPCException, IOException {

        XDRint rpcArg = new XDRint();
        rpcArg.value = arg;

        SCGetConfigRes result = new SCGetConfigRes();

        getClient().call(SANClientRPCGetConfiguration, rpcArg, result);

        return result;
    }

    /**
     * Setters, adders and removers reply with a single int, so the XDRint wrapper is dropped and
     * only its value is returned. A transport or decode failure surfaces as an exception thrown
     * from call, never as a return value.
     */
    public synchronized int SANClientRPCSetConfiguration_1(SCSetConfigArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetConfiguration, arg, result);

        return result.value;
    }

    /**
     * Like GetConfiguration, the int argument is boxed in an XDRint. The reply is a structured
     * SCGetBridgeCountRes, so any count arrives inside that object rather than as this method's
     * return value.
     */
    public synchronized SCGetBridgeCountRes SANClientRPCGetBridgeCount_1(int arg) throws RPCException, IOException {

        XDRint rpcArg = new XDRint();
        rpcArg.value = arg;

        SCGetBridgeCountRes result = new SCGetBridgeCountRes();

        getClient().call(SANClientRPCGetBridgeCount, rpcArg, result);

        return result;
    }

    /**
     * SCGetBridgeInfoArgs is shared with SANClientRPCGetBridgeVersion_1. Both send the same
     * argument type, under procedure numbers 7 and 44.
     */
    public synchronized SCGetBridgeInfoRes SANClientRPCGetBridgeInfo_1(SCGetBridgeInfoArgs arg) throws RPCException, IOException {

        SCGetBridgeInfoRes result = new SCGetBridgeInfoRes();

        getClient().call(SANClientRPCGetBridgeInfo, arg, result);

        return result;
    }

    /**
     * SCBridgeArgs is the argument for every bridge-scoped call here: adapter count, device count,
     * connect, disconnect, remove, and get or reset connection statistics. Its encoding therefore
     * has to suit all of them.
     */
    public synchronized SCGetAdapCountRes SANClientRPCGetAdapterCount_1(SCBridgeArgs arg) throws RPCException, IOException {

        SCGetAdapCountRes result = new SCGetAdapCountRes();

        getClient().call(SANClientRPCGetAdapterCount, arg, result);

        return result;
    }

    /**
     * A new SCGetAdapInfoRes is decoded on every call and the stub keeps no reference to it, so
     * the caller may hold on to the returned object.
     */
    public synchronized SCGetAdapInfoRes SANClientRPCGetAdapterInfo_1(SCGetAdapInfoArgs arg) throws RPCException, IOException {

        SCGetAdapInfoRes result = new SCGetAdapInfoRes();

        getClient().call(SANClientRPCGetAdapterInfo, arg, result);

        return result;
    }

    /**
     * Returns the int decoded from the reply without checking it here. Interpreting zero or
     * nonzero is up to the caller.
     */
    public synchronized int SANClientRPCSetAdapterInfo_1(SCSetAdapArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetAdapterInfo, arg, result);

        return result.value;
    }

    /**
     * Add, set and remove for adapters all return a bare int from an XDRint reply, each with its
     * own argument type.
     */
    public synchronized int SANClientRPCAddAdapter_1(SCAddAdapArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCAddAdapter, arg, result);

        return result.value;
    }

    /**
     * SCAdapArgs is also the argument for SANClientRPCGetChannelCount_1.
     */
    public synchronized int SANClientRPCRemoveAdapter_1(SCAdapArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRemoveAdapter, arg, result);

        return result.value;
    }

    /**
     * Returns SCGetDevCountRes, the same reply type that the by-adapter and by-channel count
     * procedures (29 and 41) decode into.
     */
    public synchronized SCGetDevCountRes SANClientRPCGetDeviceCount_1(SCBridgeArgs arg) throws RPCException, IOException {

        SCGetDevCountRes result = new SCGetDevCountRes();

        getClient().call(SANClientRPCGetDeviceCount, arg, result);

        return result;
    }

    /**
     * SCGetDevInfoRes is the reply for four procedures: this one and the lookups by adapter, by
     * channel and by name, each with a different argument type.
     */
    public synchronized SCGetDevInfoRes SANClientRPCGetDeviceInfo_1(SCGetDevInfoArgs arg) throws RPCException, IOException {

        SCGetDevInfoRes result = new SCGetDevInfoRes();

        getClient().call(SANClientRPCGetDeviceInfo, arg, result);

        return result;
    }

    /**
     * Same int-only reply shape as the adapter setter, here for device settings.
     */
    public synchronized int SANClientRPCSetDeviceInfo_1(SCSetDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetDeviceInfo, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCAddDevice_1(SCAddDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCAddDevice, arg, result);

        return result.value;
    }

    /**
     * SCDevArgs is the argument for this call and for the device-scoped calls that follow through
     * DetachFromDevice: volume count, state, statistics, reset statistics, attach and detach.
     */
    public synchronized int SANClientRPCRemoveDevice_1(SCDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRemoveDevice, arg, result);

        return result.value;
    }

    public synchronized SCGetVolCountRes SANClientRPCGetVolumeCount_1(SCDevArgs arg) throws RPCException, IOException {

        SCGetVolCountRes result = new SCGetVolCountRes();

        getClient().call(SANClientRPCGetVolumeCount, arg, result);

        return result;
    }

    /**
     * The reply object is created empty and populated by call before being returned.
     */
    public synchronized SCGetVolInfoRes SANClientRPCGetVolumeInfo_1(SCGetVolInfoArgs arg) throws RPCException, IOException {

        SCGetVolInfoRes result = new SCGetVolInfoRes();

        getClient().call(SANClientRPCGetVolumeInfo, arg, result);

        return result;
    }

    public synchronized SCGetStateRes SANClientRPCGetState_1(SCDevArgs arg) throws RPCException, IOException {

        SCGetStateRes result = new SCGetStateRes();

        getClient().call(SANClientRPCGetState, arg, result);

        return result;
    }

    /**
     * SCGetStatisticsRes is also the reply type of SANClientRPCGetTestStatistics_1.
     */
    public synchronized SCGetStatisticsRes SANClientRPCGetStatistics_1(SCDevArgs arg) throws RPCException, IOException {

        SCGetStatisticsRes result = new SCGetStatisticsRes();

        getClient().call(SANClientRPCGetStatistics, arg, result);

        return result;
    }

    /**
     * Unlike the int-returning set and remove calls, this reset returns a structured
     * SCResetStatisticsRes.
     */
    public synchronized SCResetStatisticsRes SANClientRPCResetStatistics_1(SCDevArgs arg) throws RPCException, IOException {

        SCResetStatisticsRes result = new SCResetStatisticsRes();

        getClient().call(SANClientRPCResetStatistics, arg, result);

        return result;
    }

    /**
     * Running a diagnostic and fetching its results (procedures 23 and 24) both decode into
     * SCSanDiagRes, though they take different argument types.
     */
    public synchronized SCSanDiagRes SANClientRPCRunDiagnosticTest_1(SCRunDiagArgs arg) throws RPCException, IOException {

        SCSanDiagRes result = new SCSanDiagRes();

        getClient().call(SANClientRPCRunDiagnosticTest, arg, result);

        return result;
    }

    public synchronized SCSanDiagRes SANClientRPCGetDiagnosticResults_1(SCGetDiagResArgs arg) throws RPCException, IOException {

        SCSanDiagRes result = new SCSanDiagRes();

        getClient().call(SANClientRPCGetDiagnosticResults, arg, result);

        return result;
    }

    /**
     * Connecting to and disconnecting from a bridge both send SCBridgeArgs and return only the int
     * from the reply.
     */
    public synchronized int SANClientRPCConnectToBridge_1(SCBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCConnectToBridge, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCDisconnectFromBridge_1(SCBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCDisconnectFromBridge, arg, result);

        return result.value;
    }

    /**
     * Attach and detach share SCDevArgs and an int reply; only the procedure numbers 27 and 28
     * distinguish them.
     */
    public synchronized int SANClientRPCAttachToDevice_1(SCDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCAttachToDevice, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCDetachFromDevice_1(SCDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCDetachFromDevice, arg, result);

        return result.value;
    }

    /**
     * Per-adapter count, using its own argument type but the shared SCGetDevCountRes reply.
     */
    public synchronized SCGetDevCountRes SANClientRPCGetDeviceCountByAdapter_1(SCGetDevCountByAdapArgs arg) throws RPCException, IOException {

        SCGetDevCountRes result = new SCGetDevCountRes();

        getClient().call(SANClientRPCGetDeviceCountByAdapter, arg, result);

        return result;
    }

    public synchronized SCGetDevInfoRes SANClientRPCGetDeviceInfoByAdapter_1(SCGetDevInfoByAdapArgs arg) throws RPCException, IOException {

        SCGetDevInfoRes result = new SCGetDevInfoRes();

        getClient().call(SANClientRPCGetDeviceInfoByAdapter, arg, result);

        return result;
    }

    public synchronized SCGetConnStatRes SANClientRPCGetConnectionStatistics_1(SCBridgeArgs arg) throws RPCException, IOException {

        SCGetConnStatRes result = new SCGetConnStatRes();

        getClient().call(SANClientRPCGetConnectionStatistics, arg, result);

        return result;
    }

    /**
     * Returns the same SCGetConnStatRes type that GetConnectionStatistics returns, decoded fresh
     * on each call.
     */
    public synchronized SCGetConnStatRes SANClientRPCResetConnectionStatistics_1(SCBridgeArgs arg) throws RPCException, IOException {

        SCGetConnStatRes result = new SCGetConnStatRes();

        getClient().call(SANClientRPCResetConnectionStatistics, arg, result);

        return result;
    }

    public synchronized int SANClientRPCSetBridgeInfo_1(SCSetBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetBridgeInfo, arg, result);

        return result.value;
    }

    /**
     * Bridge add, set and remove return a single int, in the same pattern as adapters and
     * channels.
     */
    public synchronized int SANClientRPCAddBridge_1(SCAddBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCAddBridge, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCRemoveBridge_1(SCBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRemoveBridge, arg, result);

        return result.value;
    }

    /**
     * Takes SCAdapArgs, so the channel count is requested for an adapter.
     */
    public synchronized SCGetChanCountRes SANClientRPCGetChannelCount_1(SCAdapArgs arg) throws RPCException, IOException {

        SCGetChanCountRes result = new SCGetChanCountRes();

        getClient().call(SANClientRPCGetChannelCount, arg, result);

        return result;
    }

    public synchronized SCGetChanInfoRes SANClientRPCGetChannelInfo_1(SCGetChanInfoArgs arg) throws RPCException, IOException {

        SCGetChanInfoRes result = new SCGetChanInfoRes();

        getClient().call(SANClientRPCGetChannelInfo, arg, result);

        return result;
    }

    public synchronized int SANClientRPCSetChannelInfo_1(SCSetChanArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetChannelInfo, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCAddChannel_1(SCAddChanArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCAddChannel, arg, result);

        return result.value;
    }

    /**
     * Channel removal uses SCChanArgs, while channel add and set each have their own argument
     * types.
     */
    public synchronized int SANClientRPCRemoveChannel_1(SCChanArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRemoveChannel, arg, result);

        return result.value;
    }

    /**
     * Per-channel count; the reply reuses SCGetDevCountRes.
     */
    public synchronized SCGetDevCountRes SANClientRPCGetDeviceCountByChannel_1(SCGetDevCountByChanArgs arg) throws RPCException, IOException {

        SCGetDevCountRes result = new SCGetDevCountRes();

        getClient().call(SANClientRPCGetDeviceCountByChannel, arg, result);

        return result;
    }

    public synchronized SCGetDevInfoRes SANClientRPCGetDeviceInfoByChannel_1(SCGetDevInfoByChanArgs arg) throws RPCException, IOException {

        SCGetDevInfoRes result = new SCGetDevInfoRes();

        getClient().call(SANClientRPCGetDeviceInfoByChannel, arg, result);

        return result;
    }

    /**
     * The last of the four int-argument procedures alongside Disconnect, GetConfiguration and
     * GetBridgeCount. The value is boxed in an XDRint before encoding.
     */
    public synchronized SCGetClientInfoRes SANClientRPCGetClientInfo_1(int arg) throws RPCException, IOException {

        XDRint rpcArg = new XDRint();
        rpcArg.value = arg;

        SCGetClientInfoRes result = new SCGetClientInfoRes();

        getClient().call(SANClientRPCGetClientInfo, rpcArg, result);

        return result;
    }

    /**
     * Shares its argument type with GetBridgeInfo and its reply type with GetVersion, so only
     * procedure number 44 tells the server which operation is meant.
     */
    public synchronized SCGetVersionRes SANClientRPCGetBridgeVersion_1(SCGetBridgeInfoArgs arg) throws RPCException, IOException {

        SCGetVersionRes result = new SCGetVersionRes();

        getClient().call(SANClientRPCGetBridgeVersion, arg, result);

        return result;
    }

    /**
     * Starting a test returns a structured SCStartTestRes, while stopping one returns only an int.
     */
    public synchronized SCStartTestRes SANClientRPCStartTest_1(SCStartTestArgs arg) throws RPCException, IOException {

        SCStartTestRes result = new SCStartTestRes();

        getClient().call(SANClientRPCStartTest, arg, result);

        return result;
    }

    public synchronized int SANClientRPCStopTest_1(SCStopTestArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCStopTest, arg, result);

        return result.value;
    }

    /**
     * SCGetTestStatusArgs also serves as the argument for SANClientRPCGetTestStatistics_1.
     */
    public synchronized SCGetTestStatusRes SANClientRPCGetTestStatus_1(SCGetTestStatusArgs arg) throws RPCException, IOException {

        SCGetTestStatusRes result = new SCGetTestStatusRes();

        getClient().call(SANClientRPCGetTestStatus, arg, result);

        return result;
    }

    public synchronized SCGetTranStatusRes SANClientRPCGetTransportStatus_1(SCGetTranStatusArgs arg) throws RPCException, IOException {

        SCGetTranStatusRes result = new SCGetTranStatusRes();

        getClient().call(SANClientRPCGetTransportStatus, arg, result);

        return result;
    }

    /**
     * Rescan and RescanBridge both return a bare int, each with its own argument type.
     */
    public synchronized int SANClientRPCRescan_1(SCRescanArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRescan, arg, result);

        return result.value;
    }

    public synchronized SCGetStatusRes SANClientRPCGetStatus_1(SCGetStatusArgs arg) throws RPCException, IOException {

        SCGetStatusRes result = new SCGetStatusRes();

        getClient().call(SANClientRPCGetStatus, arg, result);

        return result;
    }

    /**
     * Takes the test-status argument type and returns the same SCGetStatisticsRes as
     * GetStatistics, so both types must also cover this use.
     */
    public synchronized SCGetStatisticsRes SANClientRPCGetTestStatistics_1(SCGetTestStatusArgs arg) throws RPCException, IOException {

        SCGetStatisticsRes result = new SCGetStatisticsRes();

        getClient().call(SANClientRPCGetTestStatistics, arg, result);

        return result;
    }

    public synchronized int SANClientRPCRescanBridge_1(SCRescanBridgeArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRescanBridge, arg, result);

        return result.value;
    }

    /**
     * Name-based lookup that decodes into the shared SCGetDevInfoRes.
     */
    public synchronized SCGetDevInfoRes SANClientRPCGetDeviceInfoByName_1(SCGetDevInfoByNameArgs arg) throws RPCException, IOException {

        SCGetDevInfoRes result = new SCGetDevInfoRes();

        getClient().call(SANClientRPCGetDeviceInfoByName, arg, result);

        return result;
    }

    /**
     * Client and bridge address lists both decode into SCGetIPRes; only the argument type and
     * procedure number differ.
     */
    public synchronized SCGetIPRes SANClientRPCGetClientIPAddresses_1(SCGetClientIPArgs arg) throws RPCException, IOException {

        SCGetIPRes result = new SCGetIPRes();

        getClient().call(SANClientRPCGetClientIPAddresses, arg, result);

        return result;
    }

    public synchronized SCGetIPRes SANClientRPCGetBridgeIPAddresses_1(SCGetBridgeIPArgs arg) throws RPCException, IOException {

        SCGetIPRes result = new SCGetIPRes();

        getClient().call(SANClientRPCGetBridgeIPAddresses, arg, result);

        return result;
    }

    /**
     * Notify returns just the int from its XDRint reply.
     */
    public synchronized int SANClientRPCNotify_1(SCNotifyArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCNotify, arg, result);

        return result.value;
    }

    public synchronized SCGetXRayRes SANClientRPCGetClientXRay_1(SCGetXRayArgs arg) throws RPCException, IOException {

        SCGetXRayRes result = new SCGetXRayRes();

        getClient().call(SANClientRPCGetClientXRay, arg, result);

        return result;
    }

    /**
     * Registration returns only an int status, with no structured reply.
     */
    public synchronized int SANClientRPCRegisterDevice_1(SCRegDevArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCRegisterDevice, arg, result);

        return result.value;
    }

    public synchronized int SANClientRPCSetClientName_1(SCSetNameArgs arg) throws RPCException, IOException {

        XDRint result = new XDRint();

        getClient().call(SANClientRPCSetClientName, arg, result);

        return result.value;
    }

    /**
     * Follows the same struct-in, struct-out path as the other lookups: a fresh result object
     * filled by call.
     */
    public synchronized GetDevSerialNumberRes SANClientRPCGetDevSerialNumber_1(GetDevSerialNumberArgs arg) throws RPCException, IOException {

        GetDevSerialNumberRes result = new GetDevSerialNumberRes();

        getClient().call(SANClientRPCGetDevSerialNumber, arg, result);

        return result;
    }

    /**
     * Procedure 101 takes no argument, so an empty XDRvoid is encoded, and the int answer is
     * unboxed from the XDRint reply.
     */
    public synchronized int SANClientRPCIsIPStor_1() throws RPCException, IOException {

        XDRvoid arg = new XDRvoid();

        XDRint result = new XDRint();

        getClient().call(SANClientRPCIsIPStor, arg, result);

        return result.value;
    }

    /**
     * Procedure 102 uses the struct-in, struct-out shape, with a new SCGetNameRes per call.
     */
    public synchronized SCGetNameRes SANClientRPCGetName_1(SCGetNameArgs arg) throws RPCException, IOException {

        SCGetNameRes result = new SCGetNameRes();

        getClient().call(SANClientRPCGetName, arg, result);

        return result;
    }

}
