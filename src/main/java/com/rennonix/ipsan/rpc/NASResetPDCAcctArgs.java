/*
 * Carries console_h and a domain byte array through an XDR stream, int then opaque, in both
 * directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASResetPDCAcctArgs implements XDRType, Serializable {

    public int console_h;
    public byte[] domain;

    public NASResetPDCAcctArgs() {

    }

    public NASResetPDCAcctArgs(int console_h, byte[] domain) {
        this.console_h = console_h;
        // domain is held by reference, so its contents at encode time are what is sent.
        this.domain = domain;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(console_h);
        xdrs.xdr_encode_opaque(domain);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Assignments happen in stream order; if reading domain fails, console_h has already been
        // replaced.
        console_h = xdrs.xdr_decode_int();
        domain = xdrs.xdr_decode_opaque();
    }
}
