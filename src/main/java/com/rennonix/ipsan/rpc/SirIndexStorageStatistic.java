/*
 * Carries index storage statistics: the sector size as an int and five long counters for used
 * sectors, total sectors, total objects, hits and lookups. Encoding and decoding both walk the
 * fields in declaration order, so sectorSize is the first value written and lookups the last.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirIndexStorageStatistic implements XDRType, Serializable
{
    public int sectorSize;
    public long usedSectors;
    public long totalSectors;
    public long totalObjects;
    public long hits;
    public long lookups;

    public SirIndexStorageStatistic()
    {
    }

    public SirIndexStorageStatistic(int sectorSize, long usedSectors, long totalSectors, long totalObjects, long hits, long lookups)
    {
        this.sectorSize = sectorSize;
        this.usedSectors = usedSectors;
        this.totalSectors = totalSectors;
        this.totalObjects = totalObjects;
        this.hits = hits;
        this.lookups = lookups;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // sectorSize is the one int field while the rest are longs, so the decoder must pair each
        // value with the matching int or long decode call.
        xdrs.xdr_encode_int(sectorSize);
        xdrs.xdr_encode_long(usedSectors);
        xdrs.xdr_encode_long(totalSectors);
        xdrs.xdr_encode_long(totalObjects);
        xdrs.xdr_encode_long(hits);
        xdrs.xdr_encode_long(lookups);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        sectorSize = xdrs.xdr_decode_int();
        usedSectors = xdrs.xdr_decode_long();
        totalSectors = xdrs.xdr_decode_long();
        totalObjects = xdrs.xdr_decode_long();
        hits = xdrs.xdr_decode_long();
        lookups = xdrs.xdr_decode_long();
    }
}
