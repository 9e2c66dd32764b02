package com.rennonix.rpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 *  A general RPC Clientside transaction engine.
 *  The client transmits an RPC call to a server, and then
 *  blocks while waiting for a reply.
 *
 */

public class RPCClient {

    Socket sock;
    int prog;			/* program number */
    int vers;			/* program version */
    int timeout = 30000;
    boolean connected;
    int xid = 0x53535353;

    XDRStream stream;
    boolean isSecure;
    RPCSecure ssl;

    public RPCClient getClient() {
        return this;
    }

    /**
     * creates a new instance of a basic client for remote calls
     */

    public RPCClient(InetAddress addr, int program, int version, int port, boolean reserved) throws RPCException {
        prog = program;
        vers = version;
        try {
            sock = new Socket(addr, port);	/* reserved port flag is ignored */
            sock.setTcpNoDelay(true);
            connected = true;
            sock.setSoTimeout(timeout);
            stream = new XDRStream(sock.getInputStream(), sock.getOutputStream(), 1024);
        } catch (IOException e) {
            throw new RPCException("TCP connect error " + addr + ":" + port);
        }
    }

    /**
     * opens a new connection to the same server, resuming the secure
     * session of the given client if it has one
     */

    public RPCClient(RPCClient clnt) throws IOException, RPCException {

        this(clnt.sock.getInetAddress(), clnt.prog, clnt.vers, clnt.sock.getPort(), false);

        if (!clnt.isSecure)
            return;

        boolean secured = false;
        try {
            secure_session(clnt.ssl.session_id, clnt.ssl.master_secret);
            secured = true;
        } finally {
            if (!secured)
                closeClient();
        }

    }

    byte[] name_to_byte64(String name) {
        byte[] ntmp = new byte[64];
        int i;
        int len = name.length();
        if (len > 31) len = 31;
        for (i = 0; i < len; i++) {
            ntmp[2 * i] = (byte) (name.charAt(i) >> 8);
            ntmp[2 * i + 1] = (byte) name.charAt(i);
        }
        return ntmp;
    }

    class XDRIdentify implements XDRType {

        public String name;
        public int uid;
        public byte[] salt;

        public void xdr_decode(XDRStream instream) throws RPCException {
            uid = instream.xdr_decode_int();
            byte[] tmp = instream.xdr_decode_opaque();
            int i;
            for (i = 0; i < tmp.length && tmp[i] != 0; i++)
                ;
            salt = new byte[i];
            for (i = 0; i < salt.length; i++)
                salt[i] = tmp[i];
        }

        public void xdr_encode(XDRStream outstream) {
            byte[] ntmp = name_to_byte64(name);
            outstream.xdr_encode_opaque(ntmp, ntmp.length);
        }

    }

    /**
     * secures the connection with a handshake that resumes the session
     * given by a session id and master secret
     */

    public void secure_session(byte[] session_id, byte[] master_secret) throws IOException, RPCException {
        XDRopaque xdr = new XDRopaque();
        XDRIdentify xdrid = new XDRIdentify();

        if (isSecure)
            throw new RPCAuthException("Trying to secure an already secure connection");

        ssl = new RPCSecure();

        xdr.value = ssl.handshake_1(session_id, master_secret);
        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_PHASE1,
                xdr, xdr);

        xdr.value = ssl.handshake_2(xdr.value);
        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_PHASE2,
                xdr, xdr);
        ssl.handshake_3(xdr.value);

        stream.setcrypt(ssl.client_write_cipher);
        stream.setdecrypt(ssl.server_write_cipher);
        stream.setsign(ssl.client_write_mac);
        stream.setverify(ssl.server_write_mac);

        isSecure = true;
    }

    /**
     * secure the connection via a password or encrypted password entry.
     *
     *  @param user    ASCII user name
     *  @param password Cleartext user passwd.
     */

    public void secure_password(String user, String password) throws IOException, RPCException {

        XDRopaque xdr = new XDRopaque();
        XDRIdentify xdrid = new XDRIdentify();

        if (isSecure)
            throw new RPCAuthException("Trying to secure an already secure connection");

        ssl = new RPCSecure();

        xdr.value = ssl.handshake_1();
        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_PHASE1,
                xdr, xdr);

        xdr.value = ssl.handshake_2(xdr.value);

        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_PHASE2,
                xdr, xdr);
        ssl.handshake_3(xdr.value);

        stream.setcrypt(ssl.client_write_cipher);
        stream.setdecrypt(ssl.server_write_cipher);
        stream.setsign(ssl.client_write_mac);
        stream.setverify(ssl.server_write_mac);

        xdrid.name = user;
        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_IDENTIFY,
                xdrid, xdrid);

        byte[] hash = RPCSecure.hashpasswd(password, xdrid.salt);

        if (hash == null)
            throw new RPCAuthException("Unknown password hash type");

        byte[] clnt_proof = ssl.compute_client_proof(hash);
        byte[] srvr_proof = ssl.compute_server_proof(hash);

        for (int i = hash.length; i > 0; ) hash[--i] = (byte) 0;

        xdr.value = clnt_proof;

        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_AUTHENTICATE,
                xdr, xdr);

        for (int k = 0; k < srvr_proof.length; k++)
            if (srvr_proof[k] != xdr.value[k])
                throw new RPCAuthException("SSL Parameter Authentication Failed");

        RPCSecure.ByteArrayWipe(srvr_proof);
        RPCSecure.ByteArrayWipe(clnt_proof);

        isSecure = true;
    }

    class XDRAddMachine implements XDRType {

        public String machine_name;
        public int machine_id;
        public byte[] handle;
        public byte[] client_random;
        public byte[] server_random;

        public void xdr_decode(XDRStream instream) throws RPCException {
            machine_id = instream.xdr_decode_int();
            handle = instream.xdr_decode_opaque(20);
            server_random = instream.xdr_decode_opaque(32);
        }

        public void xdr_encode(XDRStream outstream) {
            byte[] ntmp = name_to_byte64(machine_name);
            outstream.xdr_encode_opaque(ntmp, ntmp.length);
            outstream.xdr_encode_opaque(client_random, client_random.length);
        }

    }

    /**
     * add a new machine name and generate a secret for it
     *
     *  @param machine_name the machine name
     *  @param secret48 a 48 byte buffer handed to make_new_secret
     *  @return the machine id assigned by the server
     */

    public int add_machine(String machine_name, byte[] secret48) throws IOException, RPCException {

        if (!isSecure)
            throw new RPCAuthException("Add Machine requires a secure connection");

        XDRAddMachine xdradd = new XDRAddMachine();

        xdradd.client_random = new byte[32];
        RPCSecure.secure_random(xdradd.client_random);

        xdradd.machine_name = machine_name;

        call(RPCClient.SANAUTH, RPCClient.SANAUTH_VER, RPCClient.SANAUTH_GENERATE_SECRET,
                xdradd, xdradd);

        ssl.make_new_secret(secret48, xdradd.client_random, xdradd.server_random);

        RPCSHA1 sha = new RPCSHA1();
        byte[] session_id;

        sha.update(name_to_byte64(machine_name));

        session_id = sha.get_hash();

        for (int i = 0; i < xdradd.handle.length; i++)
            if (session_id[i] != xdradd.handle[i])
                throw new RPCAuthException("Add Machine: Bad machine name hash");

        return xdradd.machine_id;
    }

    /**
     * perform an rpc procedure call on this client's program and version,
     * then block for a reply and decode the resulting payload.
     *
     * @param proc a procedure number
     * @param arg  an XDRType for the argument serialization
     * @param reply an XDRType for reply deserialization
     */

    public void call(int proc, XDRType arg, XDRType reply) throws IOException, RPCException {
        call(prog, vers, proc, arg, reply);

    }

    /**
     * perform an rpc procedure call on the supplied argument,
     * then block for a reply and decode the resulting payload.
     * Throws an RPCException if the call is not accepted.
     *
     * @param prog a  program number
     * @param vers a  version number
     * @param proc a procedure number
     * @param arg  an XDRType for the argument serialization
     * @param reply an XDRType for reply deserialization
     */

    public void call(int prog, int vers, int proc, XDRType arg, XDRType reply) throws IOException, RPCException {

        int reply_status;
        int this_xid;
        int i;

        if (!connected)
            throw new RPCException("Client Not Connected");

        m_lastAccessTime = System.currentTimeMillis();

        /**
         * serialize the call header with null credentials and verifier
         */

        this_xid = xid++;
        stream.xdr_encode_int(this_xid);
        stream.xdr_encode_int(0);	/* call */
        stream.xdr_encode_int(2);	/* rpc version */
        stream.xdr_encode_int(prog);
        stream.xdr_encode_int(vers);
        stream.xdr_encode_int(proc);
        stream.xdr_encode_int(0);
        stream.xdr_encode_int(0);
        stream.xdr_encode_int(0);
        stream.xdr_encode_int(0);

        /**
         * serialize the argument object
         */
        arg.xdr_encode(stream);

        /**
         * send the record and skip replies until our xid comes back
         */

        stream.xdrrec_endofrecord(true);
        for (; ; ) {
            stream.xdrrec_skiprecord();
            if (this_xid == stream.xdr_decode_int()) break;
        }

        /**
         * check the reply header
         */

        if (stream.xdr_decode_int() != 1) throw new RPCException("Invalid Reply Type");

        reply_status = stream.xdr_decode_int();

        switch (reply_status) {

            case 0:	/* accepted */

                stream.xdr_decode_int();
                stream.xdr_decode_opaque();

                reply_status = stream.xdr_decode_int();

                if (reply_status != 0) throw new RPCException("Accepted Status: " + reply_status);

                reply.xdr_decode(stream);
                stream.xdrrec_skiprecord();
                break;

            case 1:	/* denied */

                reply_status = stream.xdr_decode_int();

                switch (reply_status) {
                    case 0:	/* version mismatch */

                        stream.xdr_decode_int();
                        stream.xdr_decode_int();

                        throw new RPCException("Version Mismatch");
                    case 1:	/* authentication error */
                        i = stream.xdr_decode_int();
                        throw new RPCAuthException("Auth Error " + i);
                    default:
                        throw new RPCException("Unknown Denied Status " + reply_status);
                }

            default:
                throw new RPCException("Invalid Reply Status");

        }
    }

    /**
     *  Closes the connection.
     */
    public void close() {
        closeClient();
    }

    public void closeClient() {

        connected = false;
        try {
            sock.close();
        } catch (Exception e) {
        }
    }

    /**
     * Gets and sets the timeout for the current socket.
     */

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int millis) {

        timeout = millis;
        try {
            sock.setSoTimeout(timeout);
        } catch (IOException e) {
        }
    }

    public static final int SANAUTH = 0x20534352; /* secure auth program */
    public static final int SANAUTH_VER = 1;
    public static final int SANAUTH_NULL = 0;
    public static final int SANAUTH_PHASE1 = 1;
    public static final int SANAUTH_PHASE2 = 2;
    public static final int SANAUTH_IDENTIFY = 3;
    public static final int SANAUTH_AUTHENTICATE = 4;
    public static final int SANAUTH_GENERATE_SECRET = 5;

    // The last known access time to this remote server.
    long m_lastAccessTime = 0;

    // The name of registered machine used by this connection
    String m_machine = null;

    public final void setMachineName(String name) {
        m_machine = name;
    }

    public final String getMachineName() {
        return m_machine;
    }

    public final long getLastAccessTime() {
        return m_lastAccessTime;
    }
}
