/*
 * Holds four int settings, three Int64 counters and an array of HZPoint entries, and converts them
 * to and from XDR. Encoding writes the ints, then each Int64 through its own encoder, then the
 * point count and each point. Decoding repeats that sequence and creates new Int64 and HZPoint
 * objects before each one reads its part of the stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HZRecord implements XDRType, Serializable
{
    public int      time;
    public int      pointSize;
    public int      totalPoints;
    public int      zoneSize;
    /**
     * The Int64 fields start as new objects so a default-constructed record can encode without
     * hitting a null.
     */
    public Int64    resourceSize = new Int64();
    public Int64    hitCount = new Int64();
    public Int64    totalCount = new Int64();
    public HZPoint point[];

    public HZRecord()
    {
        // empty
    }

    public HZRecord(int time, int pointSize, int totalPoints, int zoneSize,
            Int64 resourceSize, Int64 hitCount, Int64 totalCount,
            HZPoint[] point)
    {
        this.time = time;
        this.pointSize = pointSize;
        this.totalPoints = totalPoints;
        this.zoneSize = zoneSize;
        this.resourceSize = resourceSize;
        this.hitCount = hitCount;
        this.totalCount = totalCount;
        this.point = point;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(time);
        _stream.xdr_encode_int(pointSize);
        _stream.xdr_encode_int(totalPoints);
        _stream.xdr_encode_int(zoneSize);
        resourceSize.xdr_encode(_stream);
        hitCount.xdr_encode(_stream);
        totalCount.xdr_encode(_stream);
        // The count written here is point.length, not totalPoints; the two are separate values on
        // the wire, and nothing in this class keeps them equal.
        _stream.xdr_encode_int(point.length);
        for (int i = 0; i < point.length; i++)
            point[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        time = _stream.xdr_decode_int();
        pointSize = _stream.xdr_decode_int();
        totalPoints = _stream.xdr_decode_int();
        zoneSize = _stream.xdr_decode_int();
        // New Int64 objects are decoded, so values passed to the constructor are left untouched.
        resourceSize = new Int64();
        resourceSize.xdr_decode(_stream);
        hitCount = new Int64();
        hitCount.xdr_decode(_stream);
        totalCount = new Int64();
        totalCount.xdr_decode(_stream);
        point = new HZPoint[_stream.xdr_decode_int()];
        for (int i = 0; i < point.length; i++)
        {
            point[i] = new HZPoint();
            point[i].xdr_decode(_stream);
        }

    }
}
