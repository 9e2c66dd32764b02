/*
 * Holds request arguments made of an integer handle and a keycode string. They are written and
 * read as the int followed by the string, and both sides must keep that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicKeycodeArgs implements XDRType, Serializable {

    public int handle;
    public String keycode;

    public LicKeycodeArgs() {
    }

    public LicKeycodeArgs(int handle, String keycode) {
        this.handle = handle;
        this.keycode = keycode;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(keycode);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        keycode = xdrs.xdr_decode_string();
    }
}
