/*
 * Reply with a message code and an array of IPMISensor entries, encoded in the same count-prefixed
 * layout as the sensor filter reply: code, length, then each sensor in order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetIPMISensorsRes implements XDRType, Serializable {
    public int msgCode;
    public IPMISensor sensors[];

    public GetIPMISensorsRes() {
    }

    public GetIPMISensorsRes(int msgCode, IPMISensor[] sensors) {
        this.msgCode = msgCode;
        this.sensors = sensors;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(sensors.length);
        for (int i = 0; i < sensors.length; i++)
            sensors[i].xdr_encode(xdrs);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // A negative decoded count makes this allocation throw NegativeArraySizeException before
        // any sensor is read.
        sensors = new IPMISensor[xdrs.xdr_decode_int()];
        for (int i = 0; i < sensors.length; i++) {
            sensors[i] = new IPMISensor();
            sensors[i].xdr_decode(xdrs);
        }
    }
}
