/*
 * Sends a handle followed by a nested EventLogInfo as request arguments; the int goes first and
 * the nested object then writes its own fields to the same stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventLogExArgs implements XDRType, Serializable {
   public int handle;
   public EventLogInfo eventLogInfo = new EventLogInfo();

   public GetEventLogExArgs() {}

   public GetEventLogExArgs(int handle, EventLogInfo eventLogInfo) {
      this.handle = handle;
      this.eventLogInfo = eventLogInfo;
   }

   
// xdr_encode  
   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(handle);
      eventLogInfo.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      // A new EventLogInfo takes the decoded data, so an instance passed to the constructor is
      // left as it was.
      eventLogInfo = new EventLogInfo();
      eventLogInfo.xdr_decode(xdrs);
   }
}
