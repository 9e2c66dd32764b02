/*
 * Flat record of eight ints: vid, mirrorState, resync_sector and five mirror and replication
 * fields. It encodes to XDR and decodes back with no length prefix. Because every field is a plain
 * int, the wire form is just eight ints in declaration order. xdr_decode must read them in exactly
 * the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevInfo implements XDRType, Serializable {

    public int vid;
    public int mirrorState;
    public int resync_sector;
    public int mirror_recent_throughput;
    public int mirror_total_throughput;
    public int rep_delta_sent;
    public int rep_recent_throughput;
    public int rep_total_throughput;

    public GetVDevInfo() {
    }

    /**
     * All eight values are stored as given, with no range checks. Any int, including a negative
     * one, is accepted.
     */
    public GetVDevInfo(int vid, int mirrorState, int resync_sector, int mirror_recent_throughput, int mirror_total_throughput, int rep_delta_sent, int rep_recent_throughput, int rep_total_throughput) {
        this.vid = vid;
        this.mirrorState = mirrorState;
        this.resync_sector = resync_sector;
        this.mirror_recent_throughput = mirror_recent_throughput;
        this.mirror_total_throughput = mirror_total_throughput;
        this.rep_delta_sent = rep_delta_sent;
        this.rep_recent_throughput = rep_recent_throughput;
        this.rep_total_throughput = rep_total_throughput;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( vid );
        xdrs.xdr_encode_int( mirrorState );
        xdrs.xdr_encode_int( resync_sector );
        xdrs.xdr_encode_int( mirror_recent_throughput );
        xdrs.xdr_encode_int( mirror_total_throughput );
        xdrs.xdr_encode_int( rep_delta_sent );
        xdrs.xdr_encode_int( rep_recent_throughput );
        xdrs.xdr_encode_int( rep_total_throughput );
    }

    /**
     * Swapping two neighbouring reads would not fail, since each one is an int, but it would
     * silently assign values to the wrong fields.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        vid = xdrs.xdr_decode_int();
        mirrorState = xdrs.xdr_decode_int();
        resync_sector = xdrs.xdr_decode_int();
        mirror_recent_throughput = xdrs.xdr_decode_int();
        mirror_total_throughput = xdrs.xdr_decode_int();
        rep_delta_sent = xdrs.xdr_decode_int();
        rep_recent_throughput = xdrs.xdr_decode_int();
        rep_total_throughput = xdrs.xdr_decode_int();
    }
}
