/*
 * Request arguments for the drive-info call: handle and vid, sent as two XDR ints with handle
 * first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_GetACSLSDriveInfoArgs
 * {
 *     int handle;
 *     int vid;
 * };
 * </pre>
 *
 */
public class TLEGetACSLSDriveInfoArgs implements XDRType, Serializable {

    public int handle;

    public int vid;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEGetACSLSDriveInfoArgs() {
    }

    public TLEGetACSLSDriveInfoArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    /**
     * xdr_decode reads the same two ints in the same order. Swapping the lines in only one method
     * would exchange handle and vid on the peer.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
    }
}
