/*
 * Carries the two integers of a serial-number request to and from an XDR stream. Encoding and
 * decoding both use the same fixed order: handle, then pLibID.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * The class <code>TLEGetPDriveSerialNumberArgs</code> has the field as follow
 * <pre>
 * <xmp>
 * struct TLEGetPDriveSerialNumberArgs {
 *   int  handle;
 *   int  pLibID;
 * };
 * </xmp>
 * <pre>
 */
public class TLEGetPDriveSerialNumberArgs
        implements XDRType, Serializable {
    public int handle;
    public int pLibID;

    public TLEGetPDriveSerialNumberArgs() {
    }

    public TLEGetPDriveSerialNumberArgs(
            int handle,
            int pLibID
    ) {
        this.handle = handle;
        this.pLibID = pLibID;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // XDR carries no field tags, so this order must match xdr_decode. Swapping two lines would
        // swap the values seen by the other side.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pLibID);
    }

    @Override
    public void xdr_decode(XDRStream xdrs)
            throws RPCException {
        handle = xdrs.xdr_decode_int();
        pLibID = xdrs.xdr_decode_int();
    }
}
