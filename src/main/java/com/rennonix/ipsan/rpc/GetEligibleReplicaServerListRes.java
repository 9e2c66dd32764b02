/*
 * Holds the reply to a remote call: a status code plus an array of replica entries. Encoding
 * writes the code, then the element count, then each element in order. Decoding reads them back in
 * that same order and rebuilds the array from the count it reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetEligibleReplicaServerListRes implements XDRType, Serializable {

    public int msgCode;
    public ReplicaVTLInfo replicaVTLInfo[];

    public GetEligibleReplicaServerListRes() {
    }

    public GetEligibleReplicaServerListRes(int msgCode, ReplicaVTLInfo[] replicaVTLInfo) {
        this.msgCode = msgCode;
        this.replicaVTLInfo = replicaVTLInfo;
    }

    @Override
    public void xdr_encode(XDRStream xdrStream) {
        xdrStream.xdr_encode_int(this.msgCode);
        // The count goes before the elements so the decoder knows how many entries to read.
        xdrStream.xdr_encode_int(replicaVTLInfo.length);
        for (int i = 0; i < replicaVTLInfo.length; i++) {
            this.replicaVTLInfo[i].xdr_encode(xdrStream);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrStream) throws RPCException {
        this.msgCode = xdrStream.xdr_decode_int();
        int len = xdrStream.xdr_decode_int();
        // A negative count is rejected before any element is read; a count of zero yields an empty
        // array.
        if (len < 0) {
            throw new IllegalArgumentException("Invalid element count: " + len);
        }
        List<ReplicaVTLInfo> list = new ArrayList<ReplicaVTLInfo>();

        for (int i = 0; i < len; i++) {
            ReplicaVTLInfo item = new ReplicaVTLInfo();
            // Each entry consumes its own fields from the stream, so entries must be read in the
            // order they were written.
            item.xdr_decode(xdrStream);
            list.add(item);
        }
        // The array is sized from the list, so its length equals the decoded count.
        this.replicaVTLInfo = list.toArray(new ReplicaVTLInfo[list.size()]);
    }

}
