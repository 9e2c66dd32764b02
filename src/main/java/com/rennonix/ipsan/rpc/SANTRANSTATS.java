package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is size, flags, then SANRPCSTATS, SANRUDPSTATS and SANTESTSTATS written inline back
 * to back with no separator of their own.
 */
public class SANTRANSTATS implements XDRType, Serializable {
   /** extern int 	size; Size of structure*/
   public int size;
   /** extern int 	flags; Flags*/
   public int flags;
   /** extern SANRPCSTATS 	rpcStats; Rpc statistics*/
   public SANRPCSTATS rpcStats  = new SANRPCSTATS();
   /** extern SANRUDPSTATS 	rudpStats; Rudp statistics*/
   public SANRUDPSTATS rudpStats  = new SANRUDPSTATS();
   /** extern SANTESTSTATS 	testStats; Connection test statistics*/
   public SANTESTSTATS testStats  = new SANTESTSTATS();
   
   /** Default Constructor */
   public SANTRANSTATS()
   {
   }
   
   /** Constructor filling all the members */
   public SANTRANSTATS(int size, int flags, SANRPCSTATS rpcStats, SANRUDPSTATS rudpStats, SANTESTSTATS testStats)
   {
      // The nested records are kept by reference, and a null one makes encode throw.
      this.size = size;
      this.flags = flags;
      this.rpcStats = rpcStats;
      this.rudpStats = rudpStats;
      this.testStats = testStats;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANTRANSTATS to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // size is sent as stored, and nothing here computes it from the nested records.
      xdrs.xdr_encode_int(size);
      xdrs.xdr_encode_int(flags);
      rpcStats.xdr_encode(xdrs);
      rudpStats.xdr_encode(xdrs);
      testStats.xdr_encode(xdrs);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANTRANSTATS from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      size = xdrs.xdr_decode_int();
      flags = xdrs.xdr_decode_int();
      // The nested records are replaced, not refilled, so objects handed in through the
      // constructor keep their values.
      rpcStats = new SANRPCSTATS();
      rpcStats.xdr_decode(xdrs);
      rudpStats = new SANRUDPSTATS();
      rudpStats.xdr_decode(xdrs);
      testStats = new SANTESTSTATS();
      testStats.xdr_decode(xdrs);
   }
}
