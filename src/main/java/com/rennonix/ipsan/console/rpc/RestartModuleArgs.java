/*
 * Request of two ints, handle then modules, encoded to and decoded from an XDR stream in that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RestartModuleArgs implements XDRType, Serializable{

    public int handle;
    /**
     * A single int sent unchanged; this class checks and interprets none of its values or bits.
     */
    public int modules;
    
    public RestartModuleArgs() {
    }

    public RestartModuleArgs(int handle, int modules) {
        this.handle = handle;
        this.modules = modules;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(modules);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        modules = input.xdr_decode_int();
    }
}
