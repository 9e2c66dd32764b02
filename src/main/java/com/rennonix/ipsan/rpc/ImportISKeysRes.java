/*
 * Holds a message code and an int array of statuses for the key-import reply, written and read in
 * the same order: msgCode, a count, then each status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ImportISKeysRes implements XDRType, Serializable
{
  public int       msgCode;
  public int[]     status;  /* array of return statuses */

  public ImportISKeysRes(int msgCode, int[] status)
  {
    this.msgCode=msgCode;
    this.status=status;
  }
  public ImportISKeysRes() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(msgCode);
    xdrs.xdr_encode_int(status.length);
    for(int i=0; i<status.length; i++)
    { xdrs.xdr_encode_int(this.status[i]); }
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.msgCode=xdrs.xdr_decode_int();
    // The count read from the stream sizes the array, so a count of 3 consumes three more ints; a
    // negative count makes the allocation throw NegativeArraySizeException.
    this.status = new int[xdrs.xdr_decode_int()];
    for(int i=0; i<this.status.length; i++)
    { this.status[i] = xdrs.xdr_decode_int(); }
  }
};
