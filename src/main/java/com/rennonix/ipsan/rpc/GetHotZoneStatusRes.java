/*
 * Describes hot-zone settings and counters as eleven ints followed by two Int64 counters.
 * xdr_encode writes msgCode first and then every field in declaration order, and xdr_decode reads
 * them back in the identical order. Adding or moving a field means changing both methods together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatusRes implements XDRType, Serializable
{
    public int msgCode;

    public int enabled;

    public int zoneSize;

    public int readWeight;

    public int ioWeight;

    public int interval;

    public int zones;

    public int usedZones;

    public int dirtyZones;

    public int timeFromDisabling;

    public int projectedTotalTime;

    /**
     * Initialized so that a reply built with the no-argument constructor can be encoded without a
     * null Int64; ioHits is set up the same way.
     */
    public Int64 ioCount = new Int64();

    public Int64 ioHits = new Int64();

    public GetHotZoneStatusRes()
    {
    }

    /**
     * The given Int64 references are stored as they are, so ioCount and ioHits must be non-null
     * for a later xdr_encode to succeed.
     */
    public GetHotZoneStatusRes(int msgCode, int enabled, int zoneSize,
            int readWeight, int ioWeight, int interval, int zones,
            int usedZones, int dirtyZones, int timeFromDisabling,
            int projectedTotalTime, Int64 ioCount, Int64 ioHits)
    {
        this.msgCode = msgCode;
        this.enabled = enabled;
        this.zoneSize = zoneSize;
        this.readWeight = readWeight;
        this.ioWeight = ioWeight;
        this.interval = interval;
        this.zones = zones;
        this.usedZones = usedZones;
        this.dirtyZones = dirtyZones;
        this.timeFromDisabling = timeFromDisabling;
        this.projectedTotalTime = projectedTotalTime;
        this.ioCount = ioCount;
        this.ioHits = ioHits;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(enabled);
        xdrs.xdr_encode_int(zoneSize);
        xdrs.xdr_encode_int(readWeight);
        xdrs.xdr_encode_int(ioWeight);
        xdrs.xdr_encode_int(interval);
        xdrs.xdr_encode_int(zones);
        xdrs.xdr_encode_int(usedZones);
        xdrs.xdr_encode_int(dirtyZones);
        xdrs.xdr_encode_int(timeFromDisabling);
        xdrs.xdr_encode_int(projectedTotalTime);
        // The two 64-bit counters come after all eleven ints, and each Int64 writes itself through
        // its own xdr_encode.
        ioCount.xdr_encode(xdrs);
        ioHits.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        enabled = xdrs.xdr_decode_int();
        zoneSize = xdrs.xdr_decode_int();
        readWeight = xdrs.xdr_decode_int();
        ioWeight = xdrs.xdr_decode_int();
        interval = xdrs.xdr_decode_int();
        zones = xdrs.xdr_decode_int();
        usedZones = xdrs.xdr_decode_int();
        dirtyZones = xdrs.xdr_decode_int();
        timeFromDisabling = xdrs.xdr_decode_int();
        projectedTotalTime = xdrs.xdr_decode_int();
        // Decoding into fresh Int64 instances leaves any object passed to the constructor
        // untouched instead of overwriting it.
        ioCount = new Int64();
        ioCount.xdr_decode(xdrs);
        ioHits = new Int64();
        ioHits.xdr_decode(xdrs);
    }
}
