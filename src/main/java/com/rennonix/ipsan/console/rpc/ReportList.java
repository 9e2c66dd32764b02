/*
 * Wraps one byte array, name, and moves it as a single XDR opaque with nothing before or after it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReportList implements XDRType, Serializable{

    /**
     * Raw bytes; no character encoding is applied here.
     */
    public byte[] name;
     
    public ReportList() {
    }

    public ReportList(byte[] name) {
        this.name = name;        
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_opaque(name);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        name = input.xdr_decode_opaque();
    }
}
