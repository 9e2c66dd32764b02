/*
 * Has the same wire layout as BatchDisableBackupArgs: an int handle, a length-prefixed int array
 * of vids and a variable-length opaque payload. xdr_encode and xdr_decode process them in
 * identical order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchDisableTimeMarkArgs implements XDRType, Serializable {
    public int handle;
    public int[] vid;
    public byte[] xmlData;

    public BatchDisableTimeMarkArgs() {
    }

    public BatchDisableTimeMarkArgs(
            int handle,
            int[] vid,
            byte[] xmlData) {
        this.handle = handle;
        this.vid = vid;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // vid must be non-null before encoding because its length is written first. For vid = {2},
        // the ints sent are handle, 1, 2.
        xdrs.xdr_encode_int(this.vid.length);
        for (int _i = 0; _i < this.vid.length; ++_i) {
            xdrs.xdr_encode_int(this.vid[_i]);
        }
        xdrs.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        // The decoded count both sizes the array and bounds the loop. A count of 0 skips the loop
        // and leaves an empty array.
        this.vid = new int[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.vid.length; ++_i) {
            this.vid[_i] = xdrs.xdr_decode_int();
        }
        this.xmlData = xdrs.xdr_decode_opaque();
    }
}
