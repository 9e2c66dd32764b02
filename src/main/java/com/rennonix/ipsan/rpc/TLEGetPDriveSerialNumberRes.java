/*
 * Holds a reply made of a status code and a variable-length array of PDriveSerialNumber entries.
 * It moves that reply to and from an XDR stream as rc, then a count, then each entry in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * The class <code>TLEGetPDriveSerialNumberRes</code> has the field as follow
 * <pre>
 * <xmp>
 * struct TLEGetPDriveSerialNumberRes {
 * 	int rc;
 * 	PDriveSerialNumber drive<>;
 * };
 * </xmp>
 * <pre>
 */
public class TLEGetPDriveSerialNumberRes
        implements XDRType, Serializable {
    public int rc;
    public PDriveSerialNumber[] drive;

    public TLEGetPDriveSerialNumberRes() {
    }

    public TLEGetPDriveSerialNumberRes(
            int rc,
            PDriveSerialNumber[] drive
    ) {
        this.rc = rc;
        this.drive = drive;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(rc);
        // A null drive array fails here on its length, so pass an empty array when there are no
        // entries.
        xdrs.xdr_encode_int(drive.length);
        for (int i = 0; i < drive.length; i++)
            drive[i].xdr_encode(xdrs);
    }

    @Override
    public void xdr_decode(XDRStream xdrs)
            throws RPCException {
        rc = xdrs.xdr_decode_int();
        drive = new PDriveSerialNumber[xdrs.xdr_decode_int()];
        for (int i = 0; i < drive.length; i++) {
            // Each slot needs a new instance before decoding, because the elements of a new array
            // start out null.
            drive[i] = new PDriveSerialNumber();
            drive[i].xdr_decode(xdrs);
        }
    }
}
