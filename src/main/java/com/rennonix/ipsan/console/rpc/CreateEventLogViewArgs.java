/*
 * Packs handle, viewType and sortOrder as three XDR ints. xdr_encode and xdr_decode use the same
 * order, and because all three share one type, a mismatch would not fail but would silently mix up
 * the values.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateEventLogViewArgs  implements  XDRType, Serializable {

    public int handle;
    public int viewType;
    public int sortOrder;

    public CreateEventLogViewArgs() {
    }

    public CreateEventLogViewArgs(int init_handle, int init_viewType, int init_sortOrder) {
        this.handle = init_handle;
        this.viewType = init_viewType;
        this.sortOrder = init_sortOrder;
    }

	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.viewType);
        stream.xdr_encode_int(this.sortOrder);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.viewType = stream.xdr_decode_int();
        this.sortOrder = stream.xdr_decode_int();
    }
}
