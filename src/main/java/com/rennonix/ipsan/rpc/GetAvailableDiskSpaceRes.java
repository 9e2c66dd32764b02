/*
 * Reply pairing a return code rc with an array of AvailableDiskSpace entries, sent as rc, then the
 * entry count, then each entry.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetAvailableDiskSpaceRes implements XDRType, Serializable {

   public int rc;
   public AvailableDiskSpace[] pdev;

   public GetAvailableDiskSpaceRes() {

   }

   public GetAvailableDiskSpaceRes(int rc, AvailableDiskSpace[] pdev) {

      this.rc = rc;
      this.pdev = pdev;

   }

   public void xdr_encode(XDRStream xdrs) {

      xdrs.xdr_encode_int(rc);
      xdrs.xdr_encode_int(pdev.length);
      for (int i = 0; i < pdev.length; i++) {
         pdev[i].xdr_encode(xdrs);
      }
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      rc = xdrs.xdr_decode_int();
      // The count read here sizes the array, so a count of 3 makes the loop decode three
      // AvailableDiskSpace records in written order; a negative count makes the allocation throw
      // NegativeArraySizeException.
      pdev = new AvailableDiskSpace[xdrs.xdr_decode_int()];
      for (int i = 0; i < pdev.length; i++) {
         pdev[i] = new AvailableDiskSpace();
         pdev[i].xdr_decode(xdrs);
      }
   }
}
