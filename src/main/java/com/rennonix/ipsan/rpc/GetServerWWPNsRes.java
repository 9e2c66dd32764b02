/*
 * Wraps an int code and an array of ServerWWPNPort entries for XDR transfer. It writes the code,
 * the array length, then each port's own encoding in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerWWPNsRes implements XDRType, Serializable {

    public int msgCode;
    public ServerWWPNPort ports[];

    public GetServerWWPNsRes() {
    }

    public GetServerWWPNsRes(int msgCode, ServerWWPNPort[] ports) {
        this.msgCode = msgCode;
        this.ports = ports;
    }

    /**
     * ports must be non-null here, since its length is read before any element. With two ports the
     * stream holds msgCode, 2, port 0, then port 1.
     */
    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( ports.length );
        for (int i = 0; i < ports.length; i++)
            ports[i].xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        ports = new ServerWWPNPort[xdrs.xdr_decode_int()];
        for (int i = 0; i < ports.length; i++) {
            ports[i] = new ServerWWPNPort();
            ports[i].xdr_decode( xdrs );
        }
    }
}
