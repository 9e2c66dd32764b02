/*
 * Reply carrying a message code and a variable-length list of IPMISensor records; the list goes
 * out as a count followed by each sensor's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetIPMISensorFilterRes implements XDRType, Serializable {
    public int msgCode;
    public IPMISensor sensors[];

    public GetIPMISensorFilterRes() {
    }

    public GetIPMISensorFilterRes(int msgCode, IPMISensor[] sensors) {
        this.msgCode = msgCode;
        this.sensors = sensors;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // A null sensors array throws NullPointerException here; an empty array sends a count of
        // zero and no records.
        xdrs.xdr_encode_int(sensors.length);
        for (int i = 0; i < sensors.length; i++)
            sensors[i].xdr_encode(xdrs);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // The decoded count sizes the array: a count of 3 gives three slots, each filled by a new
        // IPMISensor that decodes itself in turn.
        sensors = new IPMISensor[xdrs.xdr_decode_int()];
        for (int i = 0; i < sensors.length; i++) {
            sensors[i] = new IPMISensor();
            sensors[i].xdr_decode(xdrs);
        }
    }
}
