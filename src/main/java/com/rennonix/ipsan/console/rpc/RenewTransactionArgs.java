/*
 * Request of two ints, handle and timeout, sent over an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenewTransactionArgs implements XDRType, Serializable{
    
    public int handle;
    /**
     * Passed through as a raw int; this class sets no unit or range and does not reject zero or
     * negative values.
     */
    public int timeout;
    
    public RenewTransactionArgs() {        
    }

    public RenewTransactionArgs(int handle, int timeout) {
        this.handle = handle;
        this.timeout = timeout;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(timeout);        
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        timeout = input.xdr_decode_int();
    }
}
