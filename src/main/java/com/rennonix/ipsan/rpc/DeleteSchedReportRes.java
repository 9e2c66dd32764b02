/*
 * Wraps a single int message code as an XDR record, written by xdr_encode and restored by
 * xdr_decode; the no-argument constructor lets a reader create an empty instance before decoding
 * fills it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteSchedReportRes implements XDRType, Serializable {
     /**
      * int             msgCode;
      **/
     public int msgCode;


     public DeleteSchedReportRes() {
     }


     public DeleteSchedReportRes(int msgCode) {
         this.msgCode = msgCode;
     }


     public void xdr_encode(XDRStream _xdrs_) {
         _xdrs_.xdr_encode_int(msgCode);
     }


     public void xdr_decode(XDRStream _xdrs_)
             throws RPCException {
         msgCode = _xdrs_.xdr_decode_int();
     }
 }
