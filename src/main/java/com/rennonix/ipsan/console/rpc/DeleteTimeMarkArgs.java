/*
 * Carries five ints (handle, isGroupID, id, fromTimestamp and toTimestamp) and writes them to or
 * reads them from an XDRStream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteTimeMarkArgs implements XDRType, Serializable
{
    public int handle;
    public int isGroupID;
    public int id;
    /**
     * Both timestamps are Java ints, so each holds a signed 32-bit value; nothing here checks that
     * fromTimestamp is below toTimestamp.
     */
    public int fromTimestamp;
    public int toTimestamp;
    
    public DeleteTimeMarkArgs() {
    }
    
    public DeleteTimeMarkArgs(final int _handle, final int _isGroupID, final int _id, final int _fromTimestamp, final int _toTimestamp) {
        this.handle = _handle;
        this.isGroupID = _isGroupID;
        this.id = _id;
        this.fromTimestamp = _fromTimestamp;
        this.toTimestamp = _toTimestamp;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        // All five fields are fixed-size ints with no length prefix, so field order alone tells
        // xdr_decode which value is which.
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.isGroupID);
        xdr.xdr_encode_int(this.id);
        xdr.xdr_encode_int(this.fromTimestamp);
        xdr.xdr_encode_int(this.toTimestamp);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.isGroupID = xdr.xdr_decode_int();
        this.id = xdr.xdr_decode_int();
        this.fromTimestamp = xdr.xdr_decode_int();
        this.toTimestamp = xdr.xdr_decode_int();
    }
}
