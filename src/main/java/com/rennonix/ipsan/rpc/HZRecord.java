/*
 * Holds a header of four integers and three Int64 values, followed by a counted array of HZPoint
 * entries, and writes or reads it through an XDR stream. Encoding hands each Int64 and HZPoint to
 * its own xdr_encode. Decoding follows the same order and creates new objects for every nested
 * value. totalPoints travels as an ordinary integer, while the array count on the wire comes from
 * point.length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HZRecord implements XDRType, Serializable {

   public int time;
   public int pointSize;
   public int totalPoints;
   public int zoneSize;
   /**
    * The Int64 fields start as new objects, so a default-constructed record can encode them; point
    * has no default and must be assigned before xdr_encode reads its length.
    */
   public Int64 resourceSize = new Int64();
   public Int64 hitCount = new Int64();
   public Int64 totalCount = new Int64();
   public HZPoint[] point;

   public HZRecord() {}

   public HZRecord(int time,
                   int pointSize,
                   int totalPoints,
                   int zoneSize,
                   Int64 resourceSize,
                   Int64 hitCount,
                   Int64 totalCount,
                   HZPoint point[]) {
      this.time = time;
      this.pointSize = pointSize;
      this.totalPoints = totalPoints;
      this.zoneSize = zoneSize;
      this.resourceSize = resourceSize;
      this.hitCount = hitCount;
      this.totalCount = totalCount;
      this.point = point;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(time);
      xdrs.xdr_encode_int(pointSize);
      xdrs.xdr_encode_int(totalPoints);
      xdrs.xdr_encode_int(zoneSize);
      resourceSize.xdr_encode(xdrs);
      hitCount.xdr_encode(xdrs);
      totalCount.xdr_encode(xdrs);
      // For example, a record with three points writes the four header ints, the three Int64
      // values, the count 3, then three groups of five HZPoint ints.
      xdrs.xdr_encode_int(point.length);

      for (int i = 0; i < point.length; i++) {
         point[i].xdr_encode(xdrs);
      }
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      time = xdrs.xdr_decode_int();
      pointSize = xdrs.xdr_decode_int();
      totalPoints = xdrs.xdr_decode_int();
      zoneSize = xdrs.xdr_decode_int();

      // New Int64 instances are decoded instead of reusing the old ones, so objects passed in
      // through the constructor are not changed by a later decode.
      resourceSize = new Int64();
      resourceSize.xdr_decode(xdrs);
      hitCount = new Int64();
      hitCount.xdr_decode(xdrs);
      totalCount = new Int64();
      totalCount.xdr_decode(xdrs);


      point = new HZPoint[xdrs.xdr_decode_int()];

      for (int i = 0; i < point.length; i++) {
         point[i] = new HZPoint();
         point[i].xdr_decode(xdrs);
      }
   }
}
