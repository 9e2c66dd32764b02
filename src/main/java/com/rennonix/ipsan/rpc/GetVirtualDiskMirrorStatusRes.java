/*
 * Response made of five ints: rc, followed by four mirror-status values. The encode and decode
 * methods must keep the same field order, since the stream holds only bare ints without names or a
 * length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDiskMirrorStatusRes implements XDRType, Serializable {

    /**
     * Written first, so a reader always sees the rc before the status values.
     */
    public int rc;
    public int mirrorState;
    public int resyncSector;
    public int mirrorRecentThroughput;
    public int mirrorTotalThroughput;

    public GetVirtualDiskMirrorStatusRes()
    {
    }
    
    public GetVirtualDiskMirrorStatusRes( int rc,
  int mirrorState,
  int resyncSector,
  int mirrorRecentThroughput,
  int mirrorTotalThroughput ) {
        this.rc =  rc;
        this.mirrorState =  mirrorState;
        this.resyncSector =  resyncSector;
        this.mirrorRecentThroughput =  mirrorRecentThroughput;
        this.mirrorTotalThroughput =  mirrorTotalThroughput;
    }

    /**
     * Writes exactly five ints; adding a field here requires the same change in xdr_decode and in
     * the peer.
     */
    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int( rc );
xdrs.xdr_encode_int( mirrorState );
xdrs.xdr_encode_int( resyncSector );
xdrs.xdr_encode_int( mirrorRecentThroughput );
xdrs.xdr_encode_int( mirrorTotalThroughput );

    }

    /**
     * Assigns fields in read order; an RPCException partway leaves the earlier fields updated and
     * the later ones unchanged.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException
    {
        rc = xdrs.xdr_decode_int();
mirrorState = xdrs.xdr_decode_int();
resyncSector = xdrs.xdr_decode_int();
mirrorRecentThroughput = xdrs.xdr_decode_int();
mirrorTotalThroughput = xdrs.xdr_decode_int();

    }

}
