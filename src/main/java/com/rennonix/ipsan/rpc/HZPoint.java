/*
 * Carries five integers and moves them through an XDR stream in declaration order: num,
 * numOfReadIO, numOfWriteIO, kBRead, kBWrite. HZRecord encodes an array of these after its own
 * header, so each point takes exactly five integers on the wire.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HZPoint implements XDRType, Serializable {
   public int num;
   public int numOfReadIO;
   public int numOfWriteIO;
   public int kBRead;
   public int kBWrite;

   public HZPoint() {};

   public HZPoint(int num,
                  int numOfReadIO,
                  int numOfWriteIO,
                  int kBRead,
                  int kBWrite) {
      this.num = num;
      this.numOfReadIO = numOfReadIO;
      this.numOfWriteIO = numOfWriteIO;
      this.kBRead = kBRead;
      this.kBWrite = kBWrite;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(num);
      xdrs.xdr_encode_int(numOfReadIO);
      xdrs.xdr_encode_int(numOfWriteIO);
      xdrs.xdr_encode_int(kBRead);
      xdrs.xdr_encode_int(kBWrite);
   }


   /**
    * Reads back in the same order as xdr_encode. Because every field is a plain int, swapping two
    * lines would exchange values without any error.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      num = xdrs.xdr_decode_int();
      numOfReadIO = xdrs.xdr_decode_int();
      numOfWriteIO = xdrs.xdr_decode_int();
      kBRead = xdrs.xdr_decode_int();
      kBWrite = xdrs.xdr_decode_int();
   }
}
