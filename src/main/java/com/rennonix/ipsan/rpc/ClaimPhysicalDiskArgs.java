package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ClaimPhysicalDiskArgs
    implements XDRType, Serializable
{
    public int handle;
    public PhysicalDisk[] disk;

    /** Constructs an empty {@link ClaimPhysicalDiskArgs}. */
    public ClaimPhysicalDiskArgs() {
    }

    /**
     * Constructs a {@link ClaimPhysicalDiskArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param disk named structure parameter
     */
    public ClaimPhysicalDiskArgs(
        int handle,
        PhysicalDisk[] disk
        ) {
        this.handle = handle;
        this.disk = disk;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(disk.length);
        for (int i = 0; i < disk.length; i++) {
            disk[i].xdr_encode(xdrs);
        }
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        disk = new PhysicalDisk[xdrs.xdr_decode_int()];
        for (int i = 0; i < disk.length; i++) {
            disk[i] = new PhysicalDisk();
            disk[i].xdr_decode(xdrs);
        }
    }
}
