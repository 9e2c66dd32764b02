/*
 * Serializes a handle, a nested EventLogFilter and two ints to XDR. The filter writes and reads
 * its own fields inline, between handle and indexType, so its layout is part of this record's
 * layout.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateFilteredEventLogArgs  implements  XDRType, Serializable {

    public int handle;
    /**
     * Starts with a fresh filter, so an object built with the no-argument constructor can be
     * encoded without a null filter.
     */
    public EventLogFilter filter = new EventLogFilter();
    public int indexType;
    public int sortOrder;

    public CreateFilteredEventLogArgs() {
    }

    public CreateFilteredEventLogArgs(int init_handle, EventLogFilter init_filter, int init_indexType, int init_sortOrder) {
        this.handle = init_handle;
        this.filter = init_filter;
        this.indexType = init_indexType;
        this.sortOrder = init_sortOrder;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        this.filter.xdr_encode(stream);
        stream.xdr_encode_int(this.indexType);
        stream.xdr_encode_int(this.sortOrder);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        // A new filter is made before decoding, so a filter passed in through the constructor is
        // not overwritten by the decoded values.
        this.filter = new EventLogFilter();
        this.filter.xdr_decode(stream);
        this.indexType = stream.xdr_decode_int();
        this.sortOrder = stream.xdr_decode_int();
    }
}
