/*
 * Carries an int result code named rc and an array of UsedDiskSpace entries. They move through XDR
 * as rc, a count, then each entry.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetUsedDiskSpaceRes implements XDRType, Serializable {

    public int rc;
    public UsedDiskSpace pdev[];

    public GetUsedDiskSpaceRes() {
    }

    public GetUsedDiskSpaceRes(int rc, UsedDiskSpace[] pdev) {
        this.rc = rc;
        this.pdev = pdev;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( rc );
        xdrs.xdr_encode_int( pdev.length );
        for (int i = 0; i < pdev.length; i++)
            pdev[i].xdr_encode( xdrs );
    }

    /**
     * Decoding a count of 2 allocates two slots and calls UsedDiskSpace.xdr_decode twice, each
     * time on a newly constructed object.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        rc = xdrs.xdr_decode_int();
        pdev = new UsedDiskSpace[xdrs.xdr_decode_int()];
        for (int i = 0; i < pdev.length; i++) {
            pdev[i] = new UsedDiskSpace();
            pdev[i].xdr_decode( xdrs );
        }
    }
}
