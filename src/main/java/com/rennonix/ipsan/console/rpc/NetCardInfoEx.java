/*
 * Holds the same ipAddr and netmask pair as NetCardInfo plus a third int, type; the three ints
 * make a 12-byte XDR record read back in the order written.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetCardInfoEx implements XDRType, Serializable {
    public int ipAddr;

    public int netmask;

    public int type;

    public NetCardInfoEx() {
    }

    public NetCardInfoEx(int ipAddr, int netmask, int type) {
        this.ipAddr = ipAddr;
        this.netmask = netmask;
        this.type = type;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(ipAddr);
        stream.xdr_encode_int(netmask);
        // type comes after the two fields NetCardInfo also has, so the first eight bytes of both
        // layouts line up.
        stream.xdr_encode_int(type);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        ipAddr = stream.xdr_decode_int();
        netmask = stream.xdr_decode_int();
        type = stream.xdr_decode_int();
    }    
}
