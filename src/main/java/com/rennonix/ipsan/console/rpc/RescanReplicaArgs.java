/*
 * Request of handle, vid, hostname bytes and port, written to and read from an XDR stream in that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RescanReplicaArgs implements XDRType, Serializable{

    public int handle;
    public int vid;
    public byte[] hostname;
    /**
     * Plain int; no range such as 0 to 65535 is checked here.
     */
    public int port;
    
    public RescanReplicaArgs() {        
    }

    public RescanReplicaArgs(int handle, int vid, byte[] hostname, int port) {
        this.handle = handle;
        this.vid = vid;
        this.hostname = hostname;
        this.port = port;        
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(vid);
        // hostname sits between ints, so the position of port on the wire follows from the length
        // of hostname, and decode must read hostname before port.
        output.xdr_encode_opaque(hostname);
        output.xdr_encode_int(port);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        vid = input.xdr_decode_int();
        hostname = input.xdr_decode_opaque();
        port = input.xdr_decode_int();
    }
}
