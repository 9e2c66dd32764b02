package stubs.storageserver;

import java.security.SecureRandom;
import java.util.Arrays;

import com.rennonix.rpc.RPCMD5;
import com.rennonix.rpc.RPCMD5Signature;
import com.rennonix.rpc.RPCPermCipher;
import com.rennonix.rpc.RPCSHA1;

/**
 * STAND-IN of the storage server (not product code): the server's side of the secured session
 * handshake whose client side is com.rennonix.rpc.RPCSecure. Phase 1 takes the client hello
 * (client random, optional session id) and answers the server random and the session id;
 * phase 2 checks the client's finished hash and answers the server's. Keys, MAC secrets,
 * finished hashes and password proofs are derived exactly as RPCSecure derives them.
 */
class ServerSecure {

    static final int RANDOM_LEN = 32;
    static final int SECRET_LEN = 48;
    static final int MAC_LEN = 16;
    static final int KEY_LEN = 16;
    static final int SESSION_ID_LEN = 20;

    static final SecureRandom rng = new SecureRandom();

    byte[] clientRandom;
    byte[] serverRandom;
    byte[] sessionId;
    byte[] masterSecret;
    byte[] clientHello;
    byte[] serverHello;

    RPCPermCipher clientWriteCipher;
    RPCPermCipher serverWriteCipher;
    RPCMD5Signature clientWriteMac;
    RPCMD5Signature serverWriteMac;

    static byte[] random(int len) {
        byte[] b = new byte[len];
        rng.nextBytes(b);
        return b;
    }

    /** SSL 3.0 style expansion, as RPCSecure.expand. */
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
        return Arrays.copyOf(out, len);
    }

    /**
     * Phase 1. knownMaster is the master secret of the session the client asks to resume (null
     * for a new session). Returns the server hello.
     */
    byte[] phase1(byte[] hello, byte[] knownMaster) {
        clientHello = hello;
        clientRandom = Arrays.copyOf(hello, RANDOM_LEN);
        serverRandom = random(RANDOM_LEN);
        if (knownMaster != null) {
            sessionId = Arrays.copyOfRange(hello, RANDOM_LEN, hello.length);
            masterSecret = knownMaster;
        } else {
            sessionId = random(SESSION_ID_LEN);
            byte[] preMaster = new byte[2 * RANDOM_LEN];
            System.arraycopy(clientRandom, 0, preMaster, 0, RANDOM_LEN);
            System.arraycopy(serverRandom, 0, preMaster, RANDOM_LEN, RANDOM_LEN);
            masterSecret = expand(preMaster, clientRandom, serverRandom, SECRET_LEN);
        }
        serverHello = new byte[RANDOM_LEN + sessionId.length];
        System.arraycopy(serverRandom, 0, serverHello, 0, RANDOM_LEN);
        System.arraycopy(sessionId, 0, serverHello, RANDOM_LEN, sessionId.length);

        byte[] block = expand(masterSecret, serverRandom, clientRandom, 2 * MAC_LEN + 2 * KEY_LEN);
        clientWriteMac = new RPCMD5Signature(Arrays.copyOfRange(block, 0, MAC_LEN));
        serverWriteMac = new RPCMD5Signature(Arrays.copyOfRange(block, MAC_LEN, 2 * MAC_LEN));
        clientWriteCipher = new RPCPermCipher(Arrays.copyOfRange(block, 2 * MAC_LEN, 2 * MAC_LEN + KEY_LEN));
        serverWriteCipher = new RPCPermCipher(Arrays.copyOfRange(block, 2 * MAC_LEN + KEY_LEN, block.length));
        return serverHello;
    }

    /** Phase 2: the server finished hash, or null when the client's finished hash is wrong. */
    byte[] phase2(byte[] clientFinished) {
        if (!Arrays.equals(finished("CLNT"), clientFinished))
            return null;
        return finished("SRVR");
    }

    byte[] finished(String sender) {
        byte[] ret = new byte[36];
        RPCMD5 md5 = new RPCMD5();
        RPCSHA1 sha = new RPCSHA1();

        md5.update(clientHello);
        md5.update(serverHello);
        md5.update(sender);
        md5.update(masterSecret);
        md5.ssl_pad1();
        byte[] inner = md5.get_hash();
        md5.update(masterSecret);
        md5.ssl_pad2();
        md5.update(inner);
        md5.get_hash(ret, 0);

        sha.update(clientHello);
        sha.update(serverHello);
        sha.update(sender);
        sha.update(masterSecret);
        sha.ssl_pad1();
        inner = sha.get_hash();
        sha.update(masterSecret);
        sha.ssl_pad2();
        sha.update(inner);
        System.arraycopy(sha.get_hash(), 0, ret, 16, 20);
        return ret;
    }

    /** The password proof of the given sender ("CLNT" or "SRVR") over the salted hash. */
    byte[] proof(byte[] hash, String sender) {
        RPCSHA1 sha = new RPCSHA1();
        sha.update(sender);
        sha.update(hash);
        sha.ssl_pad1();
        sha.update(masterSecret);
        sha.update(clientRandom);
        sha.update(serverRandom);
        byte[] inner = sha.get_hash();
        sha.update(hash);
        sha.ssl_pad2();
        sha.update(inner);
        return sha.get_hash();
    }

    /** The 48 byte secret of a machine registered in this session. */
    byte[] machineSecret(byte[] machineClientRandom, byte[] machineServerRandom) {
        return expand(masterSecret, machineClientRandom, machineServerRandom, SECRET_LEN);
    }
}
