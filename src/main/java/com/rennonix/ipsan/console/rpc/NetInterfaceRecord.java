/*
 * Groups a timestamp int with a counted array of NetInterface entries; after the count, each entry
 * encodes or decodes itself in turn.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetInterfaceRecord implements XDRType, Serializable {
    public int timestamp;

    public NetInterface[] nic;

    public NetInterfaceRecord() {
    }

    public NetInterfaceRecord(int timestamp, NetInterface[] nic) {
        this.timestamp = timestamp;
        this.nic = nic;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(timestamp);
        // nic must be non-null; two interfaces encode as timestamp, 2, then both NetInterface
        // records back to back.
        stream.xdr_encode_int(nic.length);
        for (int i=0; i<nic.length; i++) {
            nic[i].xdr_encode(stream);
        }
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        timestamp = stream.xdr_decode_int();
        nic = new NetInterface[stream.xdr_decode_int()];
        for (int i=0; i< nic.length; i++) {
            // Each slot gets a new NetInterface because the freshly sized array starts out full of
            // nulls.
            nic[i] = new NetInterface();
            nic[i].xdr_decode(stream);
        }
    }    
}
