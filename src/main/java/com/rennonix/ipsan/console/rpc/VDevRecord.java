/*
 * Pairs an int timestamp with a counted array of VDevData and serializes both over XDR, writing
 * the array length first and then each element through its own xdr_encode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VDevRecord implements XDRType, Serializable {
    public int timestamp;
    public VDevData[] vdev;

    public VDevRecord() {
    }

    public VDevRecord(int timestamp, VDevData[] vdev) {
        this.timestamp = timestamp;
        this.vdev = vdev;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.timestamp);
        stream.xdr_encode_int(this.vdev.length);
        for (int i = 0; i < this.vdev.length; i++) {
            this.vdev[i].xdr_encode(stream);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.timestamp = stream.xdr_decode_int();
        // The count read here sizes the array; a count of 0 yields an empty array and no element
        // reads, while each slot of a larger array gets a new VDevData that decodes itself.
        this.vdev = new VDevData[stream.xdr_decode_int()];
        for (int i = 0; i < this.vdev.length; i++) {
            this.vdev[i] = new VDevData();
            this.vdev[i].xdr_decode(stream);
        }
    }
}
