/*
 * Serializes one policy as a long fixed sequence of XDR fields: names and ints, three
 * length-prefixed arrays, the inline server and trigger records, and then the remaining strings
 * and ints. xdr_decode reads the fields in exactly the order xdr_encode writes them. Adding,
 * removing or reordering a field in one method without the other shifts every later field on the
 * wire. Neither side writes presence markers, so every array and nested object must be non-null
 * before encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicy implements XDRType, java.io.Serializable {
    public String name;
    public int library;
    public String libraryName;
    public int drive;
    public String driveSN;
    /**
     * tapes, tapeReplicasToAdd and tapeReplicasToRemove are each sent as a count followed by the
     * elements, and each needs a real array, even an empty one, to encode.
     */
    public VTSTape[] tapes;
    public int[] tapeReplicasToAdd;
    public int[] tapeReplicasToRemove;
    /**
     * server and trigger start as new objects so a default-built policy can still encode them, but
     * the full constructor stores whatever it is given, including null.
     */
    public VTSServer server = new VTSServer();
    public VTSTrigger trigger = new VTSTrigger();
    public int replicationEnabled;
    public String replicaSIRClusterGUID;
    public String sourceIP;
    public String sourceName;
    public String targetIP;
    public String targetName;
    public int replFromHH;
    public int replFromMM;
    public int replToHH;
    public int replToMM;
    public int policyID;

    public VTSPolicy() {}

    public VTSPolicy(String name, int library, String libraryName, int drive,
                     String driveSN, VTSTape[] tapes, int[] tapeReplicasToAdd,
                     int[] tapeReplicasToRemove, VTSServer server,
                     VTSTrigger trigger, int replicationEnabled,
                     String replicaSIRClusterGUID, String sourceIP,
                     String sourceName, String targetIP, String targetName,
                     int replFromHH, int replFromMM, int replToHH, int replToMM,
                     int policyID) {
        this.name = name;
        this.library = library;
        this.libraryName = libraryName;
        this.drive = drive;
        this.driveSN = driveSN;
        this.tapes = tapes;
        this.tapeReplicasToAdd = tapeReplicasToAdd;
        this.tapeReplicasToRemove = tapeReplicasToRemove;
        this.server = server;
        this.trigger = trigger;
        this.replicationEnabled = replicationEnabled;
        this.replicaSIRClusterGUID = replicaSIRClusterGUID;
        this.sourceIP = sourceIP;
        this.sourceName = sourceName;
        this.targetIP = targetIP;
        this.targetName = targetName;
        this.replFromHH = replFromHH;
        this.replFromMM = replFromMM;
        this.replToHH = replToHH;
        this.replToMM = replToMM;
        this.policyID = policyID;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_int(library);
        xdrs.xdr_encode_string(libraryName);
        xdrs.xdr_encode_int(drive);
        xdrs.xdr_encode_string(driveSN);
        // Tapes are sent as a count and then each tape record in order; for example, three tapes
        // encode as 3 followed by three tape records.
        xdrs.xdr_encode_int(tapes.length);
        for(int i=0; i<tapes.length; i++) tapes[i].xdr_encode(xdrs);
        // Int arrays use the same count-then-values form; for example, {5, 9} encodes as 2, 5, 9.
        xdrs.xdr_encode_int(tapeReplicasToAdd.length);
        for(int i=0; i<tapeReplicasToAdd.length; i++)
            xdrs.xdr_encode_int(tapeReplicasToAdd[i]);
        xdrs.xdr_encode_int(tapeReplicasToRemove.length);
        for(int i=0; i<tapeReplicasToRemove.length; i++)
            xdrs.xdr_encode_int(tapeReplicasToRemove[i]);
        // The nested records are written inline with no prefix, so the decoder finds them only by
        // their position after the third array.
        server.xdr_encode(xdrs);
        trigger.xdr_encode(xdrs);
        xdrs.xdr_encode_int(replicationEnabled);
        xdrs.xdr_encode_string(replicaSIRClusterGUID);
        xdrs.xdr_encode_string(sourceIP);
        xdrs.xdr_encode_string(sourceName);
        xdrs.xdr_encode_string(targetIP);
        xdrs.xdr_encode_string(targetName);
        xdrs.xdr_encode_int(replFromHH);
        xdrs.xdr_encode_int(replFromMM);
        xdrs.xdr_encode_int(replToHH);
        xdrs.xdr_encode_int(replToMM);
        xdrs.xdr_encode_int(policyID);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        name = xdrs.xdr_decode_string();
        library = xdrs.xdr_decode_int();
        libraryName = xdrs.xdr_decode_string();
        drive = xdrs.xdr_decode_int();
        driveSN = xdrs.xdr_decode_string();
        // Each count read from the stream sizes its array before the elements are read; a count of
        // zero reads nothing further for that array.
        tapes = new VTSTape[xdrs.xdr_decode_int()];
        for(int i=0; i<tapes.length; i++) {
            tapes[i] = new VTSTape();
            tapes[i].xdr_decode(xdrs);
        }
        tapeReplicasToAdd = new int[xdrs.xdr_decode_int()];
        for(int i=0; i<tapeReplicasToAdd.length; i++)
            tapeReplicasToAdd[i] = xdrs.xdr_decode_int();
        tapeReplicasToRemove = new int[xdrs.xdr_decode_int()];
        for(int i=0; i<tapeReplicasToRemove.length; i++)
            tapeReplicasToRemove[i] = xdrs.xdr_decode_int();
        // The nested records are decoded into new objects in the same position they were written,
        // after the three arrays.
        server = new VTSServer();
        server.xdr_decode(xdrs);
        trigger = new VTSTrigger();
        trigger.xdr_decode(xdrs);
        replicationEnabled = xdrs.xdr_decode_int();
        replicaSIRClusterGUID = xdrs.xdr_decode_string();
        sourceIP = xdrs.xdr_decode_string();
        sourceName = xdrs.xdr_decode_string();
        targetIP = xdrs.xdr_decode_string();
        targetName = xdrs.xdr_decode_string();
        // The four trailing ints follow the same order as in encode, with policyID read last.
        replFromHH = xdrs.xdr_decode_int();
        replFromMM = xdrs.xdr_decode_int();
        replToHH = xdrs.xdr_decode_int();
        replToMM = xdrs.xdr_decode_int();
        policyID = xdrs.xdr_decode_int();
    }

}
