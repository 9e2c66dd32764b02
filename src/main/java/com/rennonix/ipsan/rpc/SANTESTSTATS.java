package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Two ints go on the wire, state then type. This record is also written inline as the last part of
 * SANTRANSTATS, so its layout is part of that record too.
 */
public class SANTESTSTATS implements XDRType, Serializable {
   /** extern int 	state; State of test*/
   public int state;
   /** extern int 	type; Type of test*/
   public int type;
   
   /** Default Constructor */
   public SANTESTSTATS()
   {
   }
   
   /** Constructor filling all the members */
   public SANTESTSTATS(int state, int type)
   {
      this.state = state;
      this.type = type;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANTESTSTATS to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // Swapping these lines swaps the values on the peer, because both are plain ints and nothing
      // tags them.
      xdrs.xdr_encode_int(state);
      xdrs.xdr_encode_int(type);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANTESTSTATS from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      state = xdrs.xdr_decode_int();
      type = xdrs.xdr_decode_int();
   }
}
