package stubs.storageserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.GetServerInfoRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.Triplet;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCSHA1;
import com.rennonix.rpc.RPCSecure;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRopaque;
import com.rennonix.rpc.XDRvoid;

/**
 * STAND-IN of the storage server (not product code). The console manages a storage server that
 * is not part of this project; this small program lets the console's own code run against this
 * machine. It listens on the console's port (com.rennonix.ipsan.util.Const.port, 11576) at the
 * address of its settings file (default 127.0.0.1), reads and writes records with the project's
 * XDRStream, answers the secured handshake as the server's side of RPCSecure, checks passwords
 * against the user list of its settings file, answers IsIPStor, GetName, Login, Logout,
 * HeartBeat, GetConfig, GetXML2 and GetXML (the configuration XML it holds: read from a file, replaced by
 * the whole configuration that calls carry as xmlData), and answers every other call of
 * SANConsoleRPC with a success reply of the call's *Res type, filled by its repliers or else
 * holding empty lists, after printing the call's name and decoded arguments on one line.
 * It never reports a feature licensed (its option list shows only the licence item; licence
 * queries get the same empty replies as any other call) and accepts no licence key (calls that add, register or set one are answered -1).
 *
 * Use: java -cp CLASSES stubs.storageserver.StorageServerStandIn [settings file]
 * (default settings file: stubs/storage-server/storage-server.properties)
 */
public class StorageServerStandIn {

    /** RPC program and version of the console's calls (SANConsoleRPC's constructor). */
    static final int SANBRIDGE = 542327366;

    /* call numbers the stand-in answers itself (SANConsoleRPC) */
    static final int PROC_NULL = 0;
    static final int PROC_IS_IPSTOR = 20000;
    static final int PROC_GET_NAME = 22000;
    static final int PROC_LOGIN = 10000;
    static final int PROC_LOGOUT = 101;
    static final int PROC_GET_CONFIG = 102;
    static final int PROC_HEARTBEAT = 107;
    static final int PROC_GET_SERVER_INFO = 196;
    static final int PROC_GET_XML2 = 2431;
    static final int PROC_GET_XML = com.rennonix.ipsan.rpc.SANConsoleRPC.SANConsoleRPCGetXML;
    static final int PROC_GET_IS_INFO = com.rennonix.ipsan.rpc.SANConsoleRPC.SANConsoleRPCGetISInfo;

    /* ONC RPC reply codes */
    static final int PROG_UNAVAIL = 1;
    static final int PROC_UNAVAIL = 3;
    static final int GARBAGE_ARGS = 4;
    static final int SYSTEM_ERR = 5;
    static final int AUTH_BADCRED = 1;
    static final int AUTH_REJECTEDCRED = 2;
    static final int AUTH_TOOWEAK = 5;

    static final class User {
        final String name;
        final int uid;
        final byte[] salt;
        final byte[] hash;

        User(String name, int uid, byte[] salt, byte[] hash) {
            this.name = name;
            this.uid = uid;
            this.salt = salt;
            this.hash = hash;
        }
    }

    /** A session that a later connection may resume: its master secret and its user. */
    static final class Session {
        final byte[] master;
        final User user;

        Session(byte[] master, User user) {
            this.master = master;
            this.user = user;
        }
    }

    final Properties settings;
    final File baseDir;
    final Map<String, User> users = new HashMap<String, User>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final AtomicInteger nextHandle = new AtomicInteger(1);
    final AtomicInteger nextMachineId = new AtomicInteger(1);
    final CallTable calls;
    /** Fill the replies of the calls they know, in this order (see Replier). */
    final java.util.List<Replier> repliers = new java.util.ArrayList<Replier>();
    /** The configuration XML served: read from the settings' file, replaced by what the console sets. */
    byte[] config;
    ServerSocket listener;
    volatile boolean running;

    /**
     * @param settings the settings (address, port, serverName, config, users, user.NAME.*)
     * @param baseDir  the folder that relative file names in the settings start from
     */
    public StorageServerStandIn(Properties settings, File baseDir) throws IOException, RPCException {
        this.settings = settings;
        this.baseDir = baseDir;
        int uid = 0;
        for (String name : settings.getProperty("users", "").split(",")) {
            name = name.trim();
            if (name.isEmpty())
                continue;
            String password = settings.getProperty("user." + name + ".password", "");
            byte[] salt = settings.getProperty("user." + name + ".salt", name).getBytes(StandardCharsets.ISO_8859_1);
            byte[] hash = RPCSecure.hashpasswd(password, salt);
            if (hash == null)
                throw new IOException("user " + name + ": unknown password hash type of salt " + new String(salt));
            users.put(name, new User(name, Integer.parseInt(settings.getProperty("user." + name + ".uid", "" + uid++)), salt, hash));
        }
        calls = new CallTable();
        repliers.add(new ServerReplies(this));
        repliers.add(new DiskReplies(this));
        repliers.add(new TapeReplies(this));
        repliers.add(new MirrorReplies(this));
        repliers.add(new SirNasReplies(this));
        repliers.add(new LogReportReplies(this));
        repliers.add(new KeyReplies(this));
    }

    /**
     * Fills the reply of one call from the configuration, the settings and what the console sent
     * before. The stand-in asks each replier in turn until one answers.
     */
    interface Replier {
        /** @return the reply to send (res itself, filled, or another), or null where it does not answer the call */
        XDRType answer(String call, XDRType args, XDRType res) throws Exception;

        /** The nodes this replier adds to the dynamic part of GetXML2 (the devices' states), or null. */
        default XMLNode[] dynamicXML() throws Exception {
            return null;
        }

        /** Fills the parts of a GetXML2 reply that this replier keeps (the NAS configuration), where the console asked for them. */
        default void xml2(GetXML2Args args, GetXML2Res res) throws Exception {
        }

        /** A call the console sends by its number alone (SANConsoleRPC.call) that this replier answers, or null. */
        default CallTable.Call call(int proc) {
            return null;
        }
    }

    /** The reply of the first replier that answers the call (see Replier.answer), or null. */
    XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        for (Replier r : repliers) {
            XDRType filled = r.answer(call, args, res);
            if (filled != null)
                return filled;
        }
        return null;
    }

    /** The stand-in's replier of that class. */
    <T> T replier(Class<T> c) {
        for (Replier r : repliers)
            if (c.isInstance(r))
                return c.cast(r);
        return null;
    }

    /** The configuration XML served (read from the settings' file the first time). */
    synchronized byte[] config() throws IOException {
        if (config == null)
            config = Files.readAllBytes(file(settings.getProperty("config", "config.xml")).toPath());
        return config;
    }

    /** Serves the configuration of the settings' file again, as a server freshly set up. */
    public synchronized void reloadConfig() {
        config = null;
    }

    /** Replaces the configuration served. */
    synchronized void setConfig(byte[] xml) {
        config = xml;
    }

    /**
     * Replaces the configuration served with the document, written out, its SANBridge instance
     * raised: a change the stand-in makes itself, which the console's next GetXML2 then takes.
     */
    void setConfig(org.w3c.dom.Document doc) throws Exception {
        org.w3c.dom.Element sb = (org.w3c.dom.Element) doc.getElementsByTagName("SANBridge").item(0);
        if (sb != null)
            sb.setAttribute("instance", "" + (Integer.parseInt("0" + sb.getAttribute("instance")) + 1));
        setConfig(bytes(doc));
    }

    static byte[] bytes(org.w3c.dom.Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                .transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(out));
        return out.toByteArray();
    }

    /**
     * The configuration the console sent, with the TimeMarks the stand-in holds (TimeMark
     * elements, which the console's configuration never carries) kept on their devices.
     */
    byte[] withTimeMarks(byte[] xml) throws Exception {
        org.w3c.dom.NodeList held = configDocument().getElementsByTagName("TimeMark");
        if (held.getLength() == 0)
            return xml;
        org.w3c.dom.Document doc = parse(xml);
        for (int i = 0; i < held.getLength(); i++) {
            org.w3c.dom.Element vdev = (org.w3c.dom.Element) held.item(i).getParentNode();
            org.w3c.dom.Element to = MirrorReplies.virtualDev(doc, Integer.parseInt("0" + vdev.getAttribute("id")));
            if (to != null && to.getAttribute("guid").equals(vdev.getAttribute("guid")) && to.getElementsByTagName("TimeMark").getLength() == 0)
                for (org.w3c.dom.Node tm = vdev.getFirstChild(); tm != null; tm = tm.getNextSibling())
                    if ("TimeMark".equals(tm.getNodeName()))
                        to.appendChild(doc.importNode(tm, true));
        }
        return bytes(doc);
    }

    /**
     * The configuration the console sent, where it lacks the partition table of a virtual or
     * direct disk, with the table the stand-in holds of that disk: a disk keeps its partition
     * table on the server (the console's model may not have it yet, as right after a disk of the
     * same run was prepared).
     */
    byte[] withPartitions(byte[] xml) throws Exception {
        org.w3c.dom.Document doc = parse(xml), held = configDocument();
        boolean kept = false;
        for (org.w3c.dom.Element pd : DiskReplies.disks(doc)) {
            String category = pd.getAttribute("category");
            if (DiskReplies.child(pd, "IPStorPartition") != null
                    || !(category.equals("Virtual Device") || category.equals("Direct Device")))
                continue;
            for (org.w3c.dom.Element h : DiskReplies.disks(held))
                if (h.getAttribute("guid").equals(pd.getAttribute("guid")) && DiskReplies.child(h, "IPStorPartition") != null) {
                    pd.insertBefore(doc.importNode(DiskReplies.child(h, "IPStorPartition"), true), pd.getFirstChild());
                    kept = true;
                }
        }
        return kept ? bytes(doc) : xml;
    }

    /** The configuration served, parsed. */
    org.w3c.dom.Document configDocument() throws Exception {
        return parse(config());
    }

    static org.w3c.dom.Document parse(byte[] xml) throws Exception {
        return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml));
    }

    /**
     * The configuration, where the console wrote it rooted at its SANBridge (as its model does
     * after it took the SANBridge of a re-sync), in the SANConfig and SANBridgeList that a console
     * reads at login (a 4.0 console reads no other form).
     */
    static byte[] inSANConfig(byte[] xml) throws Exception {
        org.w3c.dom.Document doc = parse(xml);
        if (!doc.getDocumentElement().getTagName().equals("SANBridge"))
            return xml;
        org.w3c.dom.Element root = doc.createElement("SANConfig");
        root.appendChild(doc.createElement("SANBridgeList")).appendChild(doc.replaceChild(root, doc.getDocumentElement()));
        return bytes(doc);
    }

    /**
     * A call whose arguments carry the whole configuration (xmlData, written by the console's
     * model with its instance already raised) replaces the configuration served, as it is but for
     * the TimeMarks and the disks' partition tables the stand-in keeps.
     */
    void keepConfiguration(XDRType args) {
        try {
            byte[] xml = (byte[]) args.getClass().getField("xmlData").get(args);
            if (xml != null && xml.length > 0 && parse(xml).getElementsByTagName("SANBridge").getLength() > 0)
                setConfig(withPartitions(withTimeMarks(xml)));
        } catch (NoSuchFieldException | ClassCastException e) {
            // no configuration in these arguments
        } catch (Exception e) {
            // xmlData that is not a configuration (a request of another form)
        }
    }

    /** Starts listening; returns the port listened on (the settings' port, 0 for any free one). */
    public int start() throws IOException {
        InetAddress addr = InetAddress.getByName(settings.getProperty("address", "127.0.0.1"));
        listener = new ServerSocket(Integer.parseInt(settings.getProperty("port", "11576")), 50, addr);
        running = true;
        acceptThread = new Thread(this::acceptLoop, "stand-in accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        System.out.println("stand-in: storage server '" + serverName() + "' listening on "
                + addr.getHostAddress() + ":" + listener.getLocalPort() + ", " + calls.byProc.size()
                + " calls known, users " + users.keySet());
        return listener.getLocalPort();
    }

    /** Accepts the connections; the listening socket is released only once it has left accept(). */
    Thread acceptThread;

    public void stop() throws IOException {
        running = false;
        if (listener != null)
            listener.close();
        try {
            // a start right after this one binds the same address
            if (acceptThread != null)
                acceptThread.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The id a new device takes in the configuration: one above its highest device id. */
    static int nextDeviceId(org.w3c.dom.Document doc) {
        int id = 0;
        org.w3c.dom.NodeList vds = doc.getElementsByTagName("VirtualDev");
        for (int i = 0; i < vds.getLength(); i++)
            id = Math.max(id, Integer.parseInt("0" + ((org.w3c.dom.Element) vds.item(i)).getAttribute("id")));
        return id + 1;
    }

    String serverName() {
        return settings.getProperty("serverName", "standin");
    }

    void acceptLoop() {
        while (running) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> serve(s), "stand-in " + s.getRemoteSocketAddress());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running)
                    System.out.println("stand-in: accept failed: " + e);
            }
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** One console connection: its stream, handshake state and user. */
    final class Connection {
        final Socket sock;
        final XDRStream xdr;
        final String who;
        ServerSecure ssl;
        byte[] resumeMaster;
        User resumeUser;
        User identified;
        User user;

        Connection(Socket sock) throws IOException {
            this.sock = sock;
            this.xdr = new XDRStream(sock.getInputStream(), sock.getOutputStream(), 1024);
            this.who = sock.getRemoteSocketAddress().toString();
        }

        void log(String s) {
            System.out.println("stand-in " + who + ": " + s);
        }

        void replyAccepted(int xid, XDRType res) {
            xdr.xdr_encode_int(xid);
            xdr.xdr_encode_int(1);      /* reply */
            xdr.xdr_encode_int(0);      /* accepted */
            xdr.xdr_encode_int(0);      /* null verifier */
            xdr.xdr_encode_opaque(new byte[0]);
            xdr.xdr_encode_int(0);      /* success */
            res.xdr_encode(xdr);
            xdr.xdrrec_endofrecord(true);
        }

        void replyAcceptError(int xid, int status) {
            xdr.xdr_encode_int(xid);
            xdr.xdr_encode_int(1);
            xdr.xdr_encode_int(0);
            xdr.xdr_encode_int(0);
            xdr.xdr_encode_opaque(new byte[0]);
            xdr.xdr_encode_int(status);
            xdr.xdrrec_endofrecord(true);
        }

        void replyAuthError(int xid, int authStat) {
            xdr.xdr_encode_int(xid);
            xdr.xdr_encode_int(1);      /* reply */
            xdr.xdr_encode_int(1);      /* denied */
            xdr.xdr_encode_int(1);      /* authentication error */
            xdr.xdr_encode_int(authStat);
            xdr.xdrrec_endofrecord(true);
        }

        /** Reads and answers one call; false when the console has gone. */
        boolean serveOne() throws RPCException, ReflectiveOperationException {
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
            if (type != 0) {
                xdr.xdrrec_skiprecord();
                return true;
            }
            if (prog == RPCClient.SANAUTH)
                auth(xid, proc);
            else if (prog == SANBRIDGE)
                console(xid, proc);
            else {
                xdr.xdrrec_skiprecord();
                log("program " + prog + " call " + proc + ": no such program");
                replyAcceptError(xid, PROG_UNAVAIL);
            }
            return true;
        }

        void auth(int xid, int proc) throws RPCException {
            XDRopaque op = new XDRopaque();
            switch (proc) {
            case RPCClient.SANAUTH_PHASE1: {
                op.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                byte[] hello = op.value;
                byte[] sid = Arrays.copyOfRange(hello, Math.min(hello.length, ServerSecure.RANDOM_LEN), hello.length);
                Session known = null;
                if (sid.length > 0) {
                    synchronized (sessions) {
                        known = sessions.get(hex(sid));
                    }
                    if (known == null || hello.length < ServerSecure.RANDOM_LEN) {
                        log("SANAUTH phase 1: unknown session " + hex(sid) + ", refused");
                        replyAuthError(xid, AUTH_REJECTEDCRED);
                        return;
                    }
                }
                ssl = new ServerSecure();
                op.value = ssl.phase1(hello, known == null ? null : known.master);
                resumeUser = known == null ? null : known.user;
                log("SANAUTH phase 1: " + (known == null ? "new session " : "resume session ") + hex(ssl.sessionId));
                replyAccepted(xid, op);
                return;
            }
            case RPCClient.SANAUTH_PHASE2: {
                op.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                byte[] fin = ssl == null ? null : ssl.phase2(op.value);
                if (fin == null) {
                    log("SANAUTH phase 2: client finished hash wrong, refused");
                    replyAuthError(xid, AUTH_REJECTEDCRED);
                    return;
                }
                op.value = fin;
                replyAccepted(xid, op);
                xdr.setcrypt(ssl.serverWriteCipher);
                xdr.setdecrypt(ssl.clientWriteCipher);
                xdr.setsign(ssl.serverWriteMac);
                xdr.setverify(ssl.clientWriteMac);
                user = resumeUser;
                synchronized (sessions) {
                    if (!sessions.containsKey(hex(ssl.sessionId)))
                        sessions.put(hex(ssl.sessionId), new Session(ssl.masterSecret, null));
                }
                log("SANAUTH phase 2: secured" + (user != null ? " as " + user.name : ""));
                return;
            }
            case RPCClient.SANAUTH_IDENTIFY: {
                String name = name64(xdr.xdr_decode_opaque(64));
                xdr.xdrrec_skiprecord();
                identified = users.get(name);
                if (ssl == null || identified == null) {
                    log("SANAUTH identify " + name + ": unknown user, refused");
                    replyAuthError(xid, AUTH_BADCRED);
                    return;
                }
                log("SANAUTH identify " + name);
                final User u = identified;
                replyAccepted(xid, new XDRType() {
                    public void xdr_encode(XDRStream out) {
                        out.xdr_encode_int(u.uid);
                        out.xdr_encode_opaque(Arrays.copyOf(u.salt, u.salt.length + 1));
                    }

                    public void xdr_decode(XDRStream in) {
                    }
                });
                return;
            }
            case RPCClient.SANAUTH_AUTHENTICATE: {
                op.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                if (ssl == null || identified == null
                        || !Arrays.equals(ssl.proof(identified.hash, "CLNT"), op.value)) {
                    log("SANAUTH authenticate " + (identified == null ? "?" : identified.name) + ": wrong password, refused");
                    replyAuthError(xid, AUTH_BADCRED);
                    return;
                }
                user = identified;
                synchronized (sessions) {
                    sessions.put(hex(ssl.sessionId), new Session(ssl.masterSecret, user));
                }
                log("SANAUTH authenticate " + user.name + ": accepted");
                op.value = ssl.proof(identified.hash, "SRVR");
                replyAccepted(xid, op);
                return;
            }
            case RPCClient.SANAUTH_GENERATE_SECRET: {
                byte[] name = xdr.xdr_decode_opaque(64);
                byte[] clientRandom = xdr.xdr_decode_opaque(32);
                xdr.xdrrec_skiprecord();
                if (user == null) {
                    log("SANAUTH generate secret: not authenticated, refused");
                    replyAuthError(xid, AUTH_TOOWEAK);
                    return;
                }
                final byte[] serverRandom = ServerSecure.random(ServerSecure.RANDOM_LEN);
                RPCSHA1 sha = new RPCSHA1();
                sha.update(name);
                final byte[] handle = sha.get_hash();
                synchronized (sessions) {
                    sessions.put(hex(handle), new Session(ssl.machineSecret(clientRandom, serverRandom), user));
                }
                final int id = nextMachineId.getAndIncrement();
                log("SANAUTH generate secret for machine " + name64(name) + ": id " + id);
                replyAccepted(xid, new XDRType() {
                    public void xdr_encode(XDRStream out) {
                        out.xdr_encode_int(id);
                        out.xdr_encode_opaque(handle, handle.length);
                        out.xdr_encode_opaque(serverRandom, serverRandom.length);
                    }

                    public void xdr_decode(XDRStream in) {
                    }
                });
                return;
            }
            default:
                xdr.xdrrec_skiprecord();
                log("SANAUTH call " + proc + ": no such call");
                replyAcceptError(xid, PROC_UNAVAIL);
            }
        }

        void console(int xid, int proc) throws RPCException, ReflectiveOperationException {
            CallTable.Call call = calls.get(proc);
            String name = call != null ? call.name : "call " + proc;
            // before login: the probes of a console that looks for servers (discover) and login itself
            if (proc != PROC_NULL && proc != PROC_IS_IPSTOR && proc != PROC_GET_NAME && proc != PROC_GET_IS_INFO
                    && user == null) {
                xdr.xdrrec_skiprecord();
                log(name + ": not logged in, refused");
                replyAuthError(xid, AUTH_TOOWEAK);
                return;
            }
            switch (proc) {
            case PROC_NULL:
                xdr.xdrrec_skiprecord();
                log("SANCONSOLE_NULL_1");
                replyAccepted(xid, new XDRvoid());
                return;
            case PROC_IS_IPSTOR: {
                xdr.xdrrec_skiprecord();
                XDRint r = new XDRint();
                r.value = 1;
                log(name);
                replyAccepted(xid, r);
                return;
            }
            case PROC_GET_NAME: {
                GetNameArgs a = new GetNameArgs();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                log(name + " " + CallTable.describe(a));
                char[] n = Arrays.copyOf(serverName().toCharArray(), 128);
                replyAccepted(xid, new GetNameRes(0, n));
                return;
            }
            case PROC_LOGIN: {
                ConsoleLoginArgs a = new ConsoleLoginArgs();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                String u = new String(a.userName, StandardCharsets.ISO_8859_1);
                User known = users.get(u);
                boolean ok = known != null && known == user
                        && Arrays.equals(known.hash, RPCSecure.hashpasswd(new String(a.password, StandardCharsets.ISO_8859_1), known.salt));
                ConsoleLoginRes r = new ConsoleLoginRes();
                r.msgCode = ok ? nextHandle.getAndIncrement() : -1;
                r.configLock = ok ? 1 : 0;
                r.heartBeatInterval = Integer.parseInt(settings.getProperty("heartBeatInterval", "30"));
                r.msgTableVersion = LogReportReplies.messageVersion(StorageServerStandIn.this);
                log(name + " userName=\"" + u + "\" port=" + a.port + " force=" + a.force
                        + (ok ? ": handle " + r.msgCode : ": refused"));
                replyAccepted(xid, r);
                return;
            }
            case PROC_LOGOUT:
            case PROC_HEARTBEAT: {
                XDRint a = new XDRint();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                log(name + " handle=" + a.value);
                // every login holds the configuration lock: the read/write flag stays set
                XDRint res = new XDRint();
                if (proc == PROC_HEARTBEAT)
                    res.value = 0x8000000;
                replyAccepted(xid, res);
                return;
            }
            case PROC_GET_SERVER_INFO: {
                XDRint a = new XDRint();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                log(name + " handle=" + a.value);
                // the server's version: the console takes builds from 1320 up to its own
                String[][] info = { { "MAJOR", settings.getProperty("version.major", "5") },
                        { "MINOR", settings.getProperty("version.minor", "0") },
                        { "REVISION", "0" },
                        { "BUILDNUMBER", settings.getProperty("version.build", "2000") },
                        { "TIMESTAMP", "" + (System.currentTimeMillis() / 1000) },
                        // options list: only 5 (licence keys) shown, so a key can be offered and
                        // refused; no licensed feature, and the licences are enforced
                        { "ISOPTIONS", "050" },
                        { "ENFORCELICENSE", "1" } };
                Triplet[] t = new Triplet[info.length];
                for (int i = 0; i < info.length; i++)
                    t[i] = new Triplet(info[i][0].getBytes(StandardCharsets.ISO_8859_1), 0,
                            info[i][1].getBytes(StandardCharsets.ISO_8859_1));
                replyAccepted(xid, new GetServerInfoRes(0, t));
                return;
            }
            case PROC_GET_XML:
            case PROC_GET_XML2: {
                // GetXML's arguments are GetXML2's
                GetXML2Args a = new GetXML2Args();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                log(name + " " + CallTable.describe(a));
                XMLNode[] none = new XMLNode[0];
                XMLNode[] san = none;
                int instance = 0;
                if (a.sanInstance != -1) {
                    try {
                        org.w3c.dom.Element sb = (org.w3c.dom.Element) configDocument()
                                .getElementsByTagName("SANBridge").item(0);
                        instance = Integer.parseInt(sb.getAttribute("instance"));
                        if (a.sanInstance != instance)
                            san = new XMLNode[] { xmlNode(sb) };
                    } catch (Exception e) {
                        log(name + ": cannot read the configuration: " + e);
                        replyXML(xid, proc, new GetXML2Res(-1, 0, 0, 0, 0, 0, 0, 0, 0, none, none, none, none, 0));
                        return;
                    }
                }
                java.util.List<XMLNode> dynamic = new java.util.ArrayList<XMLNode>();
                if (a.dxmlInstance != -1) {
                    for (Replier r : repliers) {
                        try {
                            XMLNode[] d = r.dynamicXML();
                            if (d != null)
                                dynamic.addAll(Arrays.asList(d));
                        } catch (Exception e) {
                            log(name + ": dynamic part not filled: " + e);
                        }
                    }
                }
                GetXML2Res res = new GetXML2Res(0, 0, 0, 0, 0, instance, 0, 0, 0, san, dynamic.toArray(none), none, none,
                        (int) (System.currentTimeMillis() / 1000));
                for (Replier r : repliers) {
                    try {
                        r.xml2(a, res);
                    } catch (Exception e) {
                        log(name + ": reply not filled: " + e);
                    }
                }
                replyXML(xid, proc, res);
                return;
            }
            case PROC_GET_CONFIG: {
                GetConfigArgs a = new GetConfigArgs();
                a.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
                log(name + " " + CallTable.describe(a));
                ConfigureFileRes r = new ConfigureFileRes();
                try {
                    r.xmlData = inSANConfig(config());
                    r.msgCode = 0;
                } catch (Exception e) {
                    log(name + ": cannot read the configuration: " + e);
                    r.msgCode = -1;
                    r.xmlData = new byte[0];
                }
                replyAccepted(xid, r);
                return;
            }
            default:
                other(xid, proc, call);
            }
        }

        /** GetXML2's reply, or to GetXML (a 4.0 server's call) the same parts in its form: no server time, no flag bits. */
        void replyXML(int xid, int proc, GetXML2Res r) {
            replyAccepted(xid, proc == PROC_GET_XML2 ? r : new com.rennonix.ipsan.rpc.GetXMLRes(r.msgCode, r.sanStatus, r.dxmlStatus, r.nasStatus,
                    r.nasuserStatus, r.sanInstance, r.nasInstance, r.dxmlInstance, r.nasuserInstance & 0xfffffff, r.sanNode, r.dxmlNode, r.nasNode, r.nasuserNode));
        }

        void other(int xid, int proc, CallTable.Call call) throws RPCException, ReflectiveOperationException {
            for (int i = 0; call == null && i < repliers.size(); i++)
                call = repliers.get(i).call(proc);
            if (call == null || call.argType == null) {
                xdr.xdrrec_skiprecord();
                log((call == null ? "call " + proc : call.name) + ": unknown call, not answered");
                replyAcceptError(xid, PROC_UNAVAIL);
                return;
            }
            XDRType args = call.argType.getDeclaredConstructor().newInstance();
            try {
                args.xdr_decode(xdr);
                xdr.xdrrec_skiprecord();
            } catch (RuntimeException e) {
                log(call.name + ": arguments not decoded as " + call.argType.getSimpleName() + ": " + e);
                xdr.xdrrec_skiprecord();
                replyAcceptError(xid, GARBAGE_ARGS);
                return;
            }
            XDRType res = CallTable.emptyReply(call.resType);
            if (call.name.matches("SANConsoleRPC(Add|Register|Set)Lic.*")) {
                // licence keys stay in force: the stand-in takes none
                refuse(res);
                log(call.name + " " + CallTable.describe(args) + ": licence key refused");
            } else {
                log(call.name + " " + CallTable.describe(args));
                keepConfiguration(args);
                try {
                    XDRType filled = answer(call.name, args, res);
                    if (filled != null)
                        res = filled;
                } catch (Exception e) {
                    log(call.name + ": reply not filled: " + e);
                }
            }
            // encode once aside, so that a reply type that cannot be encoded empty is reported
            // instead of breaking the stream
            try {
                XDRStream probe = new XDRStream(null, new ByteArrayOutputStream(), 1024);
                res.xdr_encode(probe);
            } catch (RuntimeException e) {
                log(call.name + ": no empty " + call.resType.getSimpleName() + " can be encoded: " + e);
                replyAcceptError(xid, SYSTEM_ERR);
                return;
            }
            replyAccepted(xid, res);
        }

        void run() {
            log("connected");
            try {
                while (serveOne())
                    ;
            } catch (RPCException e) {
                log("closed (" + e.getMessage() + ")");
            } catch (Exception e) {
                log("closed: " + e);
            } finally {
                try {
                    sock.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Sets the reply's return code (an int reply, or its msgCode/retCode/rc field) to -1. */
    static void refuse(XDRType res) throws IllegalAccessException {
        if (res instanceof XDRint) {
            ((XDRint) res).value = -1;
            return;
        }
        for (String f : new String[] { "msgCode", "retCode", "rc" }) {
            try {
                res.getClass().getField(f).setInt(res, -1);
                return;
            } catch (NoSuchFieldException e) {
            }
        }
    }

    /**
     * An element of the configuration as the node a GetXML2 reply carries: added (command 1),
     * its attributes both as the node's keys and its attributes, its child elements as sub-nodes.
     * An element that holds only text (the inquiry string as the console writes it) carries the
     * text as its value, as the node form has no text.
     */
    static XMLNode xmlNode(org.w3c.dom.Element e) {
        org.w3c.dom.NamedNodeMap m = e.getAttributes();
        if (m.getLength() == 0 && e.getElementsByTagName("*").getLength() == 0 && !e.getTextContent().trim().isEmpty())
            e.setAttribute("value", e.getTextContent());
        XMLAttr[] attrs = new XMLAttr[m.getLength()];
        for (int i = 0; i < attrs.length; i++)
            attrs[i] = new XMLAttr(m.item(i).getNodeName().getBytes(StandardCharsets.UTF_8),
                    m.item(i).getNodeValue().getBytes(StandardCharsets.UTF_8));
        java.util.List<XMLNode> sub = new java.util.ArrayList<XMLNode>();
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof org.w3c.dom.Element)
                sub.add(xmlNode((org.w3c.dom.Element) c));
        return new XMLNode(XMLNodeParser.CMD_TYPE_ADD, e.getTagName().getBytes(StandardCharsets.UTF_8), attrs, attrs, sub.toArray(new XMLNode[0]));
    }

    /** The user name RPCClient packs into 64 bytes, two per character. */
    static String name64(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < b.length; i += 2) {
            char c = (char) (((b[i] & 0xff) << 8) | (b[i + 1] & 0xff));
            if (c == 0)
                break;
            sb.append(c);
        }
        return sb.toString();
    }

    File file(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(baseDir, name);
    }

    void serve(Socket s) {
        try {
            s.setTcpNoDelay(true);
            new Connection(s).run();
        } catch (SocketException e) {
            System.out.println("stand-in: connection failed: " + e);
        } catch (IOException e) {
            System.out.println("stand-in: connection failed: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        File settingsFile = new File(args.length > 0 ? args[0] : "stubs/storage-server/storage-server.properties");
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            p.load(in);
        }
        File base = settingsFile.getAbsoluteFile().getParentFile();
        new StorageServerStandIn(p, base).start();
        Thread.currentThread().join();
    }
}
