/*
 * Serializes handle followed by a source and a target pair, each an int plus an opaque path, into
 * one XDR record; xdr_decode reads the five fields in the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASMountFolderArgs implements XDRType, Serializable {

    public int handle;
    public int sourceVid;
    public byte[] sourceFolderPath;
    public int targetVid;
    public byte[] targetFolderPath;

    public NASMountFolderArgs() {

    }

    public NASMountFolderArgs(int handle, int sourceVid,
            byte[] sourceFolderPath, int targetVid, byte[] targetFolderPath) {
        // Both path arrays are stored by reference, not copied, so any change made to them before
        // xdr_encode is what gets sent.
        this.handle = handle;
        this.sourceVid = sourceVid;
        this.sourceFolderPath = sourceFolderPath;
        this.targetVid = targetVid;
        this.targetFolderPath = targetFolderPath;
    }

    public void xdr_encode(XDRStream xdrs) {
        // Ints and opaques alternate: handle, sourceVid, sourceFolderPath, targetVid,
        // targetFolderPath; the source group must stay ahead of the target group on both sides or
        // the values trade places.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(sourceVid);
        xdrs.xdr_encode_opaque(sourceFolderPath);
        xdrs.xdr_encode_int(targetVid);
        xdrs.xdr_encode_opaque(targetFolderPath);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        sourceVid = xdrs.xdr_decode_int();
        sourceFolderPath = xdrs.xdr_decode_opaque();
        targetVid = xdrs.xdr_decode_int();
        targetFolderPath = xdrs.xdr_decode_opaque();
    }
}
