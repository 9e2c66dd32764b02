/*
 * Serves the client proxy's remote calls on one listener per address, each connection on its own
 * daemon thread, reading RPC call headers and replying with a record built by answer. Connect
 * checks the password hash of a known user. ProxyConnect, StartTest and the later calls chain
 * through handles kept in clients and tests. Test progress is computed from the device size, not
 * by reading the device.
 */
package stubs.storageserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.rennonix.ipsan.console.xmlnode.SANClientProxy;
import com.rennonix.ipsan.rpc.SANClientRPC;
import com.rennonix.ipsan.rpc.SCConnectArgs;
import com.rennonix.ipsan.rpc.SCConnectRes;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusArgs;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;
import com.rennonix.ipsan.rpc.SCProxyConnectArgs;
import com.rennonix.ipsan.rpc.SCProxyConnectRes;
import com.rennonix.ipsan.rpc.SCStartTestArgs;
import com.rennonix.ipsan.rpc.SCStartTestRes;
import com.rennonix.ipsan.rpc.SCStopTestArgs;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCSecure;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): its SAN client proxy, which the console's
 * client diagnostic (SANClientProxy, SANClientDiag) reaches on SANClientProxy.SAN_CLIENT_PROXY_PORT
 * at the stand-in's address. It answers the proxy's calls of the SANCLIENT program: Connect (the
 * stand-in's users and passwords), ProxyConnect (a client of the configuration), StartTest (a
 * device that client is assigned), GetTestStatus and GetTestStatistics (a read test of the
 * device, 1 MB a request, 16 requests a round, up to the device's size), StopTest and Disconnect.
 */
class ClientProxyStandIn {

    /* SCRPC status codes (SANClientDiag.SANClientRPCError) */
    static final int SCRPC_COMMAND_FAILED = 67108866;
    static final int SCRPC_INVALID_HANDLE = 67108865;
    static final int SCRPC_NO_CONNECTION = 67108881;
    static final int SCRPC_NO_DEVICE = 67108945;
    static final int SCRPC_NO_TEST = 67108978;
    static final int MB = 1024 * 1024;
    static final int REQUESTS_A_ROUND = 16;

    /** One listener an address; a stand-in started again at the address takes it over. */
    static final Map<String, ClientProxyStandIn> byAddress = new HashMap<String, ClientProxyStandIn>();

    volatile StorageServerStandIn server;
    final AtomicInteger nextHandle = new AtomicInteger(1);
    /** Client name of each client handle; the device (its size in MB) of each test handle. */
    final Map<Integer, String> clients = new HashMap<Integer, String>();
    final Map<Integer, Long> tests = new HashMap<Integer, Long>();

    ClientProxyStandIn(StorageServerStandIn server) {
        this.server = server;
    }

    /** Listens at the stand-in's address (once an address), in the background. */
    static void start(StorageServerStandIn server) {
        String address = server.settings.getProperty("address", "127.0.0.1");
        synchronized (byAddress) {
            ClientProxyStandIn known = byAddress.get(address);
            // Starting again at a known address only points the running listener at the new
            // server; its handles and open connections stay as they are.
            if (known != null) {
                known.server = server;
                return;
            }
            final ClientProxyStandIn proxy = new ClientProxyStandIn(server);
            final ServerSocket listener;
            try {
                listener = new ServerSocket(SANClientProxy.SAN_CLIENT_PROXY_PORT, 50, InetAddress.getByName(address));
            } catch (IOException e) {
                System.out.println("stand-in client proxy: cannot listen on " + address + ":"
                        + SANClientProxy.SAN_CLIENT_PROXY_PORT + ": " + e);
                return;
            }
            byAddress.put(address, proxy);
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = listener.accept();
                        Thread c = new Thread(() -> proxy.serve(s), "stand-in client proxy " + s.getRemoteSocketAddress());
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stand-in client proxy accept");
            t.setDaemon(true);
            t.start();
        }
    }

    void log(String s) {
        System.out.println("stand-in client proxy: " + s);
    }

    void serve(Socket s) {
        try {
            XDRStream xdr = new XDRStream(s.getInputStream(), s.getOutputStream(), 1024);
            while (true) {
                int xid = xdr.xdr_decode_int();
                int type = xdr.xdr_decode_int();
                xdr.xdr_decode_int();       /* rpc version */
                int prog = xdr.xdr_decode_int();
                xdr.xdr_decode_int();       /* program version */
                int proc = xdr.xdr_decode_int();
                xdr.xdr_decode_int();       /* credentials */
                xdr.xdr_decode_opaque();
                xdr.xdr_decode_int();       /* verifier */
                xdr.xdr_decode_opaque();
                // Only calls of type 0 to the SANCLIENT program are answered by answer. Other
                // programs get an accepted reply with status 3, and records of other types get no
                // reply at all.
                XDRType res = type == 0 && prog == SANClientRPC.SANCLIENT ? answer(proc, xdr) : null;
                xdr.xdrrec_skiprecord();
                if (type != 0)
                    continue;
                xdr.xdr_encode_int(xid);
                xdr.xdr_encode_int(1);      /* reply */
                xdr.xdr_encode_int(0);      /* accepted */
                xdr.xdr_encode_int(0);      /* null verifier */
                xdr.xdr_encode_opaque(new byte[0]);
                if (res == null) {
                    log("program " + prog + " call " + proc + ": not answered");
                    xdr.xdr_encode_int(3);  /* procedure unavailable */
                } else {
                    xdr.xdr_encode_int(0);
                    res.xdr_encode(xdr);
                }
                xdr.xdrrec_endofrecord(true);
            }
        } catch (RPCException e) {
            log("closed (" + e.getMessage() + ")");
        } catch (Exception e) {
            log("closed: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    static String text(char[] c) {
        int n = 0;
        while (n < c.length && c[n] != 0)
            n++;
        return new String(c, 0, n);
    }

    static XDRint intReply(int v) {
        XDRint r = new XDRint();
        r.value = v;
        return r;
    }

    /** Decodes the call's arguments and computes its reply; null for a call the proxy doesn't know. */
    synchronized XDRType answer(int proc, XDRStream xdr) throws Exception {
        switch (proc) {
        case SANClientRPC.SANClientRPCConnect: {
            SCConnectArgs a = new SCConnectArgs();
            a.xdr_decode(xdr);
            String user = text(a.userName);
            StorageServerStandIn.User known = server.users.get(user);
            boolean ok = known != null && Arrays.equals(known.hash,
                    RPCSecure.hashpasswd(text(a.password), known.salt));
            int handle = ok ? nextHandle.getAndIncrement() : 0;
            log("Connect user \"" + user + "\"" + (ok ? ": handle " + handle : ": refused"));
            return new SCConnectRes(ok ? 0 : SCRPC_COMMAND_FAILED, handle);
        }
        case SANClientRPC.SANClientRPCProxyConnect: {
            SCProxyConnectArgs a = new SCProxyConnectArgs();
            a.xdr_decode(xdr);
            String name = new String(a.name, StandardCharsets.ISO_8859_1);
            boolean known = client(name) != null;
            int handle = known ? nextHandle.getAndIncrement() : 0;
            if (known)
                clients.put(handle, name);
            log("ProxyConnect client \"" + name + "\"" + (known ? ": handle " + handle : ": no such client"));
            return new SCProxyConnectRes(known ? 0 : SCRPC_NO_CONNECTION, handle);
        }
        case SANClientRPC.SANClientRPCStartTest: {
            SCStartTestArgs a = new SCStartTestArgs();
            a.xdr_decode(xdr);
            String name = clients.get(a.scHandle);
            Long sizeMB = name == null ? null : assignedDeviceMB(name, a.deviceID);
            int status = name == null ? SCRPC_INVALID_HANDLE : sizeMB == null ? SCRPC_NO_DEVICE : 0;
            int handle = status == 0 ? nextHandle.getAndIncrement() : 0;
            if (status == 0)
                tests.put(handle, sizeMB);
            log("StartTest client \"" + name + "\" server \"" + text(a.bridgeName) + "\" device " + a.deviceID
                    + (status == 0 ? ": test " + handle : ": status " + status));
            return new SCStartTestRes(status, handle, new com.rennonix.ipsan.rpc.SANERR());
        }
        case SANClientRPC.SANClientRPCGetTestStatus: {
            SCGetTestStatusArgs a = new SCGetTestStatusArgs();
            a.xdr_decode(xdr);
            SCGetTestStatusRes r = new SCGetTestStatusRes();
            Long sizeMB = tests.get(a.stHandle);
            r.Status = sizeMB == null ? SCRPC_NO_TEST : 0;
            if (sizeMB != null) {
                // Example: a 100 MB device in round 2 gives min(100, 3 × 16) = 48 requests, so 48
                // MB are reported as received, and the state is set to done in every round.
                long requests = requests(sizeMB, a.index);
                r.stats.testStats.state = 2;    /* done */
                r.stats.rpcStats.nRequestSent = LogReportReplies.int64(requests);
                r.stats.rpcStats.nReplyReceived = LogReportReplies.int64(requests);
                r.stats.rpcStats.cbReplyReceived = LogReportReplies.int64(requests * MB);
            }
            log("GetTestStatus test " + a.stHandle + " round " + a.index + ": status " + r.Status);
            return r;
        }
        case SANClientRPC.SANClientRPCGetTestStatistics: {
            SCGetTestStatusArgs a = new SCGetTestStatusArgs();
            a.xdr_decode(xdr);
            SCGetStatisticsRes r = new SCGetStatisticsRes();
            Long sizeMB = tests.get(a.stHandle);
            r.Status = sizeMB == null ? SCRPC_NO_TEST : 0;
            if (sizeMB != null) {
                // before the test (index 0) nothing is read; after it, all six rounds
                long requests = a.index == 0 ? 0 : requests(sizeMB, 5);
                r.stats.readCmds = (int) requests;
                r.stats.cbRead = LogReportReplies.int64(requests * MB);
            }
            log("GetTestStatistics test " + a.stHandle + " index " + a.index + ": status " + r.Status);
            return r;
        }
        case SANClientRPC.SANClientRPCStopTest: {
            SCStopTestArgs a = new SCStopTestArgs();
            a.xdr_decode(xdr);
            boolean known = tests.remove(a.stHandle) != null;
            log("StopTest test " + a.stHandle + (known ? "" : ": no such test"));
            return intReply(known ? 0 : SCRPC_NO_TEST);
        }
        case SANClientRPC.SANClientRPCDisconnect: {
            XDRint a = new XDRint();
            a.xdr_decode(xdr);
            clients.remove(a.value);
            log("Disconnect handle " + a.value);
            return intReply(0);
        }
        default:
            return null;
        }
    }

    /** Requests read up to the end of the given round, at most the device's size in MB. */
    static long requests(long sizeMB, int round) {
        return Math.min(sizeMB, (long) (round + 1) * REQUESTS_A_ROUND);
    }

    /** The configuration's client of that name, or null. */
    org.w3c.dom.Element client(String name) throws Exception {
        org.w3c.dom.NodeList l = server.configDocument().getElementsByTagName("SANClient");
        for (int i = 0; i < l.getLength(); i++)
            if (name.equals(((org.w3c.dom.Element) l.item(i)).getAttribute("name")))
                return (org.w3c.dom.Element) l.item(i);
        return null;
    }

    /** The size in MB of the device the client is assigned with that id, or null when it is not. */
    Long assignedDeviceMB(String clientName, int vid) throws Exception {
        org.w3c.dom.Element c = client(clientName);
        if (c == null)
            return null;
        org.w3c.dom.NodeList l = c.getElementsByTagName("VirtualDevConnection");
        for (int i = 0; i < l.getLength(); i++)
            if (("" + vid).equals(((org.w3c.dom.Element) l.item(i)).getAttribute("id")))
                return MirrorReplies.sectors(MirrorReplies.virtualDev(server.configDocument(), vid)) * 512 / MB;
        return null;
    }
}
