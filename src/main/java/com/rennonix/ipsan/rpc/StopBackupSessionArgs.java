/*
 * Moves four ints (handle, isGroupID, id and mode) through an XDR stream as a flat record, and
 * each method handles the fields in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopBackupSessionArgs implements XDRType, Serializable
{
    public int handle;
    public int isGroupID;
    public int id;
    public int mode;

    public StopBackupSessionArgs() {
    }

    public StopBackupSessionArgs(int handle, int isGroupID, int id, int mode) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
        this.mode = mode;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(isGroupID);
        xdrstream.xdr_encode_int(id);
        xdrstream.xdr_encode_int(mode);
    }

    /**
     * There is no count or length prefix here, so a sender that writes fewer or more ints shifts
     * every later field. mode is read last.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        isGroupID = xdrstream.xdr_decode_int();
        id = xdrstream.xdr_decode_int();
        mode = xdrstream.xdr_decode_int();
    }
}
