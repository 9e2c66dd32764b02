/*
 * Combines an int number with nested IPAddress and Netmask records and serializes them over XDR,
 * writing the int first and then letting each nested record encode or decode itself.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualIP implements XDRType, Serializable {
    public int number;
    /**
     * Both nested fields start non-null so a default instance can be encoded straight away.
     */
    public IPAddress ip = new IPAddress();
    public Netmask netmask = new Netmask();

    public VirtualIP() {
    }

    public VirtualIP(int number, IPAddress ip, Netmask netmask) {
        this.number = number;
        this.ip = ip;
        this.netmask = netmask;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.number);
        this.ip.xdr_encode(stream);
        this.netmask.xdr_encode(stream);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.number = stream.xdr_decode_int();
        this.ip = new IPAddress();
        this.ip.xdr_decode(stream);
        this.netmask = new Netmask();
        this.netmask.xdr_decode(stream);
    }
}
