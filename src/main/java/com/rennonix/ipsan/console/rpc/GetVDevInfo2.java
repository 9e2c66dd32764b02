/*
 * Holds the same eight int device figures as GetVDevInfo plus a ninth, write_cache_enabled, and
 * moves them over XDR. GetVDevInfo2Res decodes arrays of these one after another, relying on each
 * record's fixed size.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevInfo2 implements XDRType, Serializable {
	public int	vid;
	public int	mirrorState;
	public int	resync_sector;
	public int	mirror_recent_throughput;
	public int	mirror_total_throughput;
	public int	rep_delta_sent;
	public int	rep_recent_throughput;
	public int	rep_total_throughput;
	/**
	 * Kept as an int, not a boolean, and passed through encode and decode unchanged.
	 */
	public int	write_cache_enabled;

    public GetVDevInfo2() {
    }

    public GetVDevInfo2(int vid, int mirrorState, int resync_sector, int mirror_recent_throughput, int mirror_total_throughput, int rep_delta_sent,
    		int rep_recent_throughput, int rep_total_throughput, int write_cache_enabled) {
        this.vid = vid;
        this.mirrorState = mirrorState;
        this.resync_sector = resync_sector;
        this.mirror_recent_throughput = mirror_recent_throughput;
        this.mirror_total_throughput = mirror_total_throughput;
        this.rep_delta_sent = rep_delta_sent;
        this.rep_recent_throughput = rep_recent_throughput;
        this.rep_total_throughput = rep_total_throughput;
        this.write_cache_enabled = write_cache_enabled;
    }

    /**
     * The first eight ints go out in the same order as in GetVDevInfo, with write_cache_enabled
     * appended last, giving a fixed record of nine four-byte words, or 36 bytes.
     */
    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(vid);
        xs.xdr_encode_int(mirrorState);
        xs.xdr_encode_int(resync_sector);
        xs.xdr_encode_int(mirror_recent_throughput);
        xs.xdr_encode_int(mirror_total_throughput);
        xs.xdr_encode_int(rep_delta_sent);
        xs.xdr_encode_int(rep_recent_throughput);
        xs.xdr_encode_int(rep_total_throughput);
        xs.xdr_encode_int(write_cache_enabled);
    }

    /**
     * Reads the same nine ints in the same order; reading this type where eight-int GetVDevInfo
     * records were sent would take the first word of the next record as write_cache_enabled.
     */
    public void xdr_decode(XDRStream xs) throws RPCException {
        vid = xs.xdr_decode_int();
    	mirrorState = xs.xdr_decode_int();
    	resync_sector = xs.xdr_decode_int();
    	mirror_recent_throughput = xs.xdr_decode_int();
    	mirror_total_throughput = xs.xdr_decode_int();
    	rep_delta_sent = xs.xdr_decode_int();
    	rep_recent_throughput = xs.xdr_decode_int();
    	rep_total_throughput = xs.xdr_decode_int();
    	write_cache_enabled = xs.xdr_decode_int();
    }
}
