package com.rennonix.rpc;

import java.security.SecureRandom;

/**
 *  The client side of the secured session handshake of RPCClient.
 *
 *  Phase 1 sends the client random (32 bytes) followed by the id of a
 *  session to resume (none for a new one); the server answers with its
 *  random (32 bytes) followed by the session id it agrees to.  A new
 *  session takes its master secret from both randoms, a resumed one keeps
 *  the master secret it was given.  The write keys and MAC secrets of both
 *  directions come from the master secret and both randoms (SSL 3.0 key
 *  expansion).  Phase 2 exchanges the finished hashes over both hello
 *  messages, proving that both sides hold the same master secret.
 *
 *  A password is proven by a hash of the salted password hash bound to
 *  the session, never sent itself.
 */

public class RPCSecure {

    static final int RANDOM_LEN = 32;
    static final int SECRET_LEN = 48;
    static final int MAC_LEN = 16;
    static final int KEY_LEN = 16;

    static SecureRandom rng = new SecureRandom();

    byte[] client_random;
    byte[] server_random;
    byte[] session_id;
    byte[] master_secret;
    byte[] client_hello;
    byte[] server_hello;
    boolean resume;

    RPCPermCipher client_write_cipher;
    RPCPermCipher server_write_cipher;
    RPCMD5Signature client_write_mac;
    RPCMD5Signature server_write_mac;

    /**
     *  fill a buffer with cryptographically strong random bytes
     */

    public static void secure_random(byte[] buf) {
        rng.nextBytes(buf);
    }

    /**
     *  overwrite a buffer holding secret material
     */

    public static void ByteArrayWipe(byte[] buf) {
        if (buf != null)
            for (int i = buf.length; i > 0; ) buf[--i] = (byte) 0;
    }

    /**
     *  hash a password with the salt the server keeps for the user.
     *  A salt beginning with "$1$" selects MD5, a salt without a "$"
     *  type prefix selects SHA-1; any other type is unknown (null).
     */

    public static byte[] hashpasswd(String password, byte[] salt) {
        String s = new String(salt, 0, salt.length, java.nio.charset.StandardCharsets.ISO_8859_1);

        if (s.startsWith("$1$")) {
            RPCMD5 md5 = new RPCMD5();
            md5.update(salt);
            md5.update(password);
            return md5.get_hash();
        }
        if (s.startsWith("$"))
            return null;

        RPCSHA1 sha = new RPCSHA1();
        sha.update(salt);
        sha.update(password);
        return sha.get_hash();
    }

    /**
     *  SSL 3.0 style expansion of a secret with two randoms into len bytes:
     *  MD5(secret + SHA1("A" + secret + r1 + r2)) + MD5(secret + SHA1("BB" ...)) ...
     */

    static byte[] expand(byte[] secret, byte[] r1, byte[] r2, int len) {
        byte[] out = new byte[(len + 15) & -16];
        RPCSHA1 sha = new RPCSHA1();
        RPCMD5 md5 = new RPCMD5();

        for (int i = 0; i * 16 < len; i++) {
            for (int j = 0; j <= i; j++)
                sha.update((byte) ('A' + i));
            sha.update(secret);
            sha.update(r1);
            sha.update(r2);
            md5.update(secret);
            md5.update(sha.get_hash());
            md5.get_hash(out, i * 16);
        }
        if (out.length == len)
            return out;
        byte[] ret = new byte[len];
        System.arraycopy(out, 0, ret, 0, len);
        ByteArrayWipe(out);
        return ret;
    }

    /**
     *  SSL 3.0 style finished hash over both hellos for the given sender
     */

    byte[] finished(String sender) {
        byte[] ret = new byte[36];
        RPCMD5 md5 = new RPCMD5();
        RPCSHA1 sha = new RPCSHA1();

        md5.update(client_hello);
        md5.update(server_hello);
        md5.update(sender);
        md5.update(master_secret);
        md5.ssl_pad1();
        byte[] inner = md5.get_hash();
        md5.update(master_secret);
        md5.ssl_pad2();
        md5.update(inner);
        md5.get_hash(ret, 0);

        sha.update(client_hello);
        sha.update(server_hello);
        sha.update(sender);
        sha.update(master_secret);
        sha.ssl_pad1();
        inner = sha.get_hash();
        sha.update(master_secret);
        sha.ssl_pad2();
        sha.update(inner);
        System.arraycopy(sha.get_hash(), 0, ret, 16, 20);
        return ret;
    }

    /**
     *  phase 1 of a new session: the client hello
     */

    public byte[] handshake_1() {
        return handshake_1(new byte[0], null);
    }

    /**
     *  phase 1 resuming the session given by its id and master secret
     */

    public byte[] handshake_1(byte[] session_id, byte[] master_secret) {
        resume = master_secret != null;
        this.session_id = session_id;
        this.master_secret = master_secret;

        client_random = new byte[RANDOM_LEN];
        secure_random(client_random);

        client_hello = new byte[RANDOM_LEN + session_id.length];
        System.arraycopy(client_random, 0, client_hello, 0, RANDOM_LEN);
        System.arraycopy(session_id, 0, client_hello, RANDOM_LEN, session_id.length);
        return client_hello;
    }

    /**
     *  phase 2: take the server hello, derive the session keys and
     *  return the client's finished hash
     */

    public byte[] handshake_2(byte[] hello) throws RPCException {
        if (hello == null || hello.length < RANDOM_LEN)
            throw new RPCAuthException("SSL Server Hello too short");

        server_hello = hello;
        server_random = new byte[RANDOM_LEN];
        System.arraycopy(hello, 0, server_random, 0, RANDOM_LEN);
        byte[] sid = new byte[hello.length - RANDOM_LEN];
        System.arraycopy(hello, RANDOM_LEN, sid, 0, sid.length);

        if (resume) {
            if (!java.util.Arrays.equals(sid, session_id))
                throw new RPCAuthException("SSL Session not resumed");
        } else {
            byte[] pre_master = new byte[2 * RANDOM_LEN];
            System.arraycopy(client_random, 0, pre_master, 0, RANDOM_LEN);
            System.arraycopy(server_random, 0, pre_master, RANDOM_LEN, RANDOM_LEN);
            master_secret = expand(pre_master, client_random, server_random, SECRET_LEN);
            ByteArrayWipe(pre_master);
            session_id = sid;
        }

        byte[] block = expand(master_secret, server_random, client_random, 2 * MAC_LEN + 2 * KEY_LEN);
        byte[] k;

        k = new byte[MAC_LEN];
        System.arraycopy(block, 0, k, 0, MAC_LEN);
        client_write_mac = new RPCMD5Signature(k);
        k = new byte[MAC_LEN];
        System.arraycopy(block, MAC_LEN, k, 0, MAC_LEN);
        server_write_mac = new RPCMD5Signature(k);
        k = new byte[KEY_LEN];
        System.arraycopy(block, 2 * MAC_LEN, k, 0, KEY_LEN);
        client_write_cipher = new RPCPermCipher(k);
        ByteArrayWipe(k);
        System.arraycopy(block, 2 * MAC_LEN + KEY_LEN, k, 0, KEY_LEN);
        server_write_cipher = new RPCPermCipher(k);
        ByteArrayWipe(k);
        ByteArrayWipe(block);

        return finished("CLNT");
    }

    /**
     *  phase 3: check the server's finished hash
     */

    public void handshake_3(byte[] server_finished) throws RPCException {
        byte[] expect = finished("SRVR");

        if (server_finished == null || !java.util.Arrays.equals(expect, server_finished))
            throw new RPCAuthException("SSL Server Finished Mismatch");
    }

    byte[] proof(byte[] hash, String sender) {
        RPCSHA1 sha = new RPCSHA1();

        sha.update(sender);
        sha.update(hash);
        sha.ssl_pad1();
        sha.update(master_secret);
        sha.update(client_random);
        sha.update(server_random);
        byte[] inner = sha.get_hash();
        sha.update(hash);
        sha.ssl_pad2();
        sha.update(inner);
        ByteArrayWipe(inner);
        return sha.get_hash();
    }

    /**
     *  the proof the client sends that it knows the password hash
     */

    public byte[] compute_client_proof(byte[] hash) {
        return proof(hash, "CLNT");
    }

    /**
     *  the proof the server must answer to show it knows the password hash
     */

    public byte[] compute_server_proof(byte[] hash) {
        return proof(hash, "SRVR");
    }

    /**
     *  derive a new 48 byte secret (for a registered machine) from the
     *  session's master secret and both sides' fresh randoms
     */

    public void make_new_secret(byte[] secret48, byte[] client_random, byte[] server_random) {
        byte[] s = expand(master_secret, client_random, server_random, SECRET_LEN);
        System.arraycopy(s, 0, secret48, 0, SECRET_LEN);
        ByteArrayWipe(s);
    }
}
