/*
 * Holds a handle, a start index and a count as request arguments and moves them over an XDR stream
 * as three ints in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventLogByIndexArgs implements XDRType, Serializable {
   public int handle;
   public int startIndex;
   /**
    * A plain int argument, not the length of any array in this class; nothing here limits its
    * range.
    */
   public int count;

   public GetEventLogByIndexArgs() {}

   public GetEventLogByIndexArgs(int handle, int startIndex, int count) {
      this.handle = handle;
      this.startIndex = startIndex;
      this.count = count;
   }

   
   public void xdr_encode(XDRStream xdrs) {
	  xdrs.xdr_encode_int(handle);
      xdrs.xdr_encode_int(startIndex);
      xdrs.xdr_encode_int(count);
   }
   
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      startIndex = xdrs.xdr_decode_int();
      count = xdrs.xdr_decode_int();
   }
   
   


}
