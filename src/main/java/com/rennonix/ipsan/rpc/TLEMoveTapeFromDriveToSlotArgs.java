/*
 * Four-int request (handle, libVID, driveVID, slot) serialized to and from an XDRStream in
 * declaration order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMoveTapeFromDriveToSlotArgs
    implements XDRType, Serializable
{
    public int handle;          // IN
    public int libVID;          // IN
    public int driveVID;        // IN
    public int slot;            // IN


    public TLEMoveTapeFromDriveToSlotArgs()
    {
    }


    public TLEMoveTapeFromDriveToSlotArgs(
        int  handle0,
        int  libVID1,
        int  driveVID2,
        int  slot3)
    {
        handle = handle0;
        libVID = libVID1;
        driveVID = driveVID2;
        slot = slot3;
    }


    /**
     * Writes driveVID before slot. TLEMoveTapeFromSlotToDriveArgs encodes the same four ints in
     * the same order, so the bytes alone do not show which of the two classes produced them.
     */
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(libVID);
        xdrs.xdr_encode_int(driveVID);
        xdrs.xdr_encode_int(slot);
    }


    /**
     * Reads the four ints in the order they were written, replacing any previous values.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        libVID = xdrs.xdr_decode_int();
        driveVID = xdrs.xdr_decode_int();
        slot = xdrs.xdr_decode_int();
    }
}
