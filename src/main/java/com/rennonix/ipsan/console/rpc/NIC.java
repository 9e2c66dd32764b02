/*
 * Describes one interface entry as an XDR record: a variable-length name, a dhcp int, a counted
 * list of VirtualIP entries and an mtu int. Each VirtualIP encodes and decodes itself into the
 * same stream, between the outer fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NIC implements XDRType, Serializable {
    public byte[] name;

    public int dhcp;

    public VirtualIP[] virtualIP;

    public int mtu;

    public NIC() {
    }

    public NIC(byte[] name, int dhcp, VirtualIP[] virtualIP, int mtu) {
        this.name = name;
        this.dhcp = dhcp;
        this.virtualIP = virtualIP;
        this.mtu = mtu;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(name);
        stream.xdr_encode_int(dhcp);
        // The count comes first, then each VirtualIP in array order, so an empty array writes just
        // 0; virtualIP must be non-null because its length is read.
        stream.xdr_encode_int(virtualIP.length);
        for (int i=0; i<virtualIP.length; i++) {
            virtualIP[i].xdr_encode(stream);
        }
        stream.xdr_encode_int(mtu);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        name = stream.xdr_decode_opaque();
        dhcp = stream.xdr_decode_int();
        virtualIP = new VirtualIP[stream.xdr_decode_int()];
        for (int i=0; i< virtualIP.length; i++) {
            // Each slot gets a new VirtualIP because a freshly sized array holds only nulls.
            virtualIP[i] = new VirtualIP();
            virtualIP[i].xdr_decode(stream);
        }
        mtu = stream.xdr_decode_int();
    }    
}
