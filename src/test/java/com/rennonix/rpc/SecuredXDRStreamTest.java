/*
 * Checks XDRStream records sent over a loopback socket. A writer encodes into an in-memory buffer,
 * those bytes are written to the client socket, and a reader decodes them from the accepted
 * socket. The helper secured gives one stream a cipher and an MD5 signature for both directions,
 * built from the same two keys, so writer and reader agree. The fixture opens a fresh socket pair
 * before each test and closes it afterwards.
 */
package com.rennonix.rpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.rennonix.ipsan.rpc.RDESetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDESirDrive;
import com.rennonix.ipsan.rpc.RDESirHashSlice;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RDESirNodeFC;
import com.rennonix.ipsan.rpc.RDESirStorage;
import com.rennonix.ipsan.rpc.RDESirStorageList;

/**
 * A remote-call argument written through an XDRStream that encrypts and signs its records, sent
 * over a local socket and read back by a stream holding the same keys; and a record altered on
 * the way refused by the reader's MAC check; and, on a plain stream, a record ended without being
 * sent going out with the next one.
 */
public class SecuredXDRStreamTest {

    /**
     * KEY is used to both encrypt and decrypt, and MAC to both sign and verify, so the two ends
     * share both keys.
     */
    static final byte[] KEY = "0123456789abcdef".getBytes();
    static final byte[] MAC = "fedcba9876543210".getBytes();

    ServerSocket server;
    Socket out;
    Socket in;

    @Before
    public void connect() throws Exception {
        // Port 0 asks for any free port, with a backlog of 1 on loopback only; accept returns
        // because the client connect is already queued.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        out = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        in = server.accept();
        // The timeout makes a reader that waits for bytes that never come fail after 10 seconds
        // instead of hanging the test.
        in.setSoTimeout(10000);
    }

    @After
    public void close() throws Exception {
        out.close();
        in.close();
        server.close();
    }

    /**
     * The side a test does not use is passed as null, and 1024 is the stream's buffer size.
     */
    static XDRStream secured(InputStream is, OutputStream os) {
        XDRStream s = new XDRStream(is, os, 1024);
        s.setcrypt(new RPCPermCipher(KEY));
        s.setdecrypt(new RPCPermCipher(KEY));
        s.setsign(new RPCMD5Signature(MAC));
        s.setverify(new RPCMD5Signature(MAC));
        return s;
    }

    static RDESetSirServerInfoArgs sample() {
        RDESirNode node = new RDESirNode();
        node.name = "sir-node-1";
        node.ip = "127.0.0.1";
        node.powerFactor = 3;
        node.initiator = new RDESirNodeFC[] { new RDESirNodeFC(), new RDESirNodeFC() };
        node.initiator[0].wwpn = "21-00-00-e0-8b-00-00-01";
        node.initiator[1].wwpn = "21-00-00-e0-8b-00-00-02";
        RDESirHashSlice slice = new RDESirHashSlice();
        // a comment long enough to span several fragments of the 1024 byte stream buffer
        char[] longText = new char[2500];
        Arrays.fill(longText, 'x');
        slice.dataStorageList = new RDESirStorageList(new RDESirStorage[] {
                new RDESirStorage("guid-1", 7, "storage-7", 1L << 40, new String(longText)) });
        node.hashAssignment.hashSlice = new RDESirHashSlice[] { slice };

        RDESetSirServerInfoArgs args = new RDESetSirServerInfoArgs();
        args.handle = 42;
        args.server = "cluster-a";
        args.info.version1.clusterName = "cluster-a";
        args.info.version1.clusterGuid = "guid-a";
        args.info.version1.node = new RDESirNode[] { node };
        args.info.version1.drive = new RDESirDrive[] { new RDESirDrive(5, 2, "LTO3", "SN-0005") };
        return args;
    }

    @Test
    public void argsTravelEncryptedAndSignedOverASocket() throws Exception {
        // The whole record is collected in memory first so the raw bytes can be inspected before
        // they are sent.
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        XDRStream writer = secured(null, wire);
        RDESetSirServerInfoArgs sent = sample();
        sent.xdr_encode(writer);
        writer.xdrrec_endofrecord(true);

        byte[] bytes = wire.toByteArray();
        String plain = new String(bytes, "ISO-8859-1");
        // ISO-8859-1 maps each byte to one char, so indexOf searches the raw bytes; neither the
        // name nor a run of the fill character may appear in them.
        assertTrue("record must be encrypted", plain.indexOf("cluster-a") < 0 && plain.indexOf("xxxxxxxx") < 0);
        out.getOutputStream().write(bytes);

        XDRStream reader = secured(in.getInputStream(), null);
        RDESetSirServerInfoArgs got = new RDESetSirServerInfoArgs();
        got.xdr_decode(reader);
        // The decode reads only the fields, so this call moves past whatever the reader has not
        // consumed of the record.
        reader.xdrrec_skiprecord();

        assertEquals(42, got.handle);
        assertEquals("cluster-a", got.server);
        assertEquals("guid-a", got.info.version1.clusterGuid);
        RDESirNode node = got.info.version1.node[0];
        assertEquals("sir-node-1", node.name);
        assertEquals(3, node.powerFactor);
        assertEquals("21-00-00-e0-8b-00-00-02", node.initiator[1].wwpn);
        RDESirStorage st = node.hashAssignment.hashSlice[0].dataStorageList.storage[0];
        assertEquals(1L << 40, st.size);
        // The full 2500-character comment is compared with what was sent, which covers the case
        // where it crosses fragment boundaries.
        assertEquals(sent.info.version1.node[0].hashAssignment.hashSlice[0].dataStorageList.storage[0].comment, st.comment);
        assertEquals("SN-0005", got.info.version1.drive[0].serialNo);
        assertEquals("LTO3", got.info.version1.drive[0].mediaType);
    }

    @Test
    public void recordEndedWithoutSendGoesOutWithTheNext() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        XDRStream writer = new XDRStream(null, wire, 1024);
        writer.xdr_encode_int(41);
        writer.xdr_encode_string("first");
        // false ends the first record without sending it, so 41 and "first" stay buffered and go
        // out with the second record once true is passed.
        writer.xdrrec_endofrecord(false);
        writer.xdr_encode_int(42);
        writer.xdr_encode_string("second");
        writer.xdrrec_endofrecord(true);
        out.getOutputStream().write(wire.toByteArray());

        XDRStream reader = new XDRStream(in.getInputStream(), null, 1024);
        assertEquals(41, reader.xdr_decode_int());
        assertEquals("first", reader.xdr_decode_string());
        // The reader still sees two records, and skipping here is needed so that the next decode
        // starts at the second one.
        reader.xdrrec_skiprecord();
        assertEquals(42, reader.xdr_decode_int());
        assertEquals("second", reader.xdr_decode_string());
        reader.xdrrec_skiprecord();
    }

    @Test
    public void alteredRecordIsRefused() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        XDRStream writer = secured(null, wire);
        RDESetSirServerInfoArgs sent = new RDESetSirServerInfoArgs();
        sent.handle = 42;
        sent.server = "cluster-a";
        sent.info.version1.clusterName = "cluster-a";
        sent.info.version1.clusterGuid = "guid-a";
        // Empty arrays keep this record short, so the altered byte falls inside the encoded header
        // fields.
        sent.info.version1.node = new RDESirNode[0];
        sent.info.version1.drive = new RDESirDrive[0];
        sent.xdr_encode(writer);
        writer.xdrrec_endofrecord(true);

        byte[] bytes = wire.toByteArray();
        bytes[12] ^= 0x01;      // one bit of the first character of the server name
        out.getOutputStream().write(bytes);

        XDRStream reader = secured(in.getInputStream(), null);
        // Either the decode or the skip may raise the failure, and fail is reached only if both
        // return normally.
        try {
            new RDESetSirServerInfoArgs().xdr_decode(reader);
            reader.xdrrec_skiprecord();
            fail("an altered record must not pass the MAC check");
        } catch (RPCException e) {
            assertEquals("MAC Authentication Failure", e.getMessage());
        }
    }
}
