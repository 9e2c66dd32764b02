/*
 * Holds six int counters led by a timestamp, encoded and decoded as six ints in declaration order.
 * Unlike the other result classes here it has no msgCode, so the first int on the stream is
 * timestamp.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfVolInfoRes implements XDRType, Serializable {
    /**
     * struct GetConfVolInfoRes
     */
    public int timestamp;
    public int devices;
    public int sanResources;
    public int nasResources;
    public int replicaResources;
    public int clients;

    public GetConfVolInfoRes() {
    }

    public GetConfVolInfoRes(int timestamp, int devices, int sanResources, int nasResources, int replicaResources,
            int clients) {
        this.timestamp = timestamp;
        this.devices = devices;
        this.sanResources = sanResources;
        this.nasResources = nasResources;
        this.replicaResources = replicaResources;
        this.clients = clients;
    }

    public void xdr_encode(XDRStream xdrs) {
        // xdr_decode assigns each int by position, so inserting a field here means inserting the
        // matching read at the same spot there.
        xdrs.xdr_encode_int(this.timestamp);
        xdrs.xdr_encode_int(this.devices);
        xdrs.xdr_encode_int(this.sanResources);
        xdrs.xdr_encode_int(this.nasResources);
        xdrs.xdr_encode_int(this.replicaResources);
        xdrs.xdr_encode_int(this.clients);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // The reads follow the write order exactly; for six written ints, the fourth always lands
        // in nasResources and the sixth in clients.
        this.timestamp = xdrs.xdr_decode_int();
        this.devices = xdrs.xdr_decode_int();
        this.sanResources = xdrs.xdr_decode_int();
        this.nasResources = xdrs.xdr_decode_int();
        this.replicaResources = xdrs.xdr_decode_int();
        this.clients = xdrs.xdr_decode_int();
    }
}
