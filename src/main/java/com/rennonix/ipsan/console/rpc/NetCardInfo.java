/*
 * Pairs ipAddr and netmask as two XDR ints, eight bytes in all, written and read back in the same
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetCardInfo implements XDRType, Serializable {
    public int ipAddr;

    public int netmask;

    public NetCardInfo() {
    }

    public NetCardInfo(int ipAddr, int netmask) {
        this.ipAddr = ipAddr;
        this.netmask = netmask;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(ipAddr);
        stream.xdr_encode_int(netmask);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        // ipAddr is read first to match the encode order.
        ipAddr = stream.xdr_decode_int();
        netmask = stream.xdr_decode_int();
    }    
}
