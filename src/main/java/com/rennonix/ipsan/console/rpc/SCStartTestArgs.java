/*
 * Marshals a test-start request through XDR: a handle, a 128-char bridge name, a device ID and a
 * test number, written and read in that order, the same layout as SCRunDiagArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStartTestArgs implements XDRType, Serializable
{
  public int scHandle;
  public char[] bridgeName;
  public int deviceID;
  public int testNumber;
  
  public SCStartTestArgs()
  {
    this.bridgeName = new char[128];
  }

  public SCStartTestArgs(int scHandle, char[] bridgeName, int deviceID, int testNumber)
  {
    this.scHandle = scHandle;
    this.bridgeName = bridgeName;
    this.deviceID = deviceID;
    this.testNumber = testNumber;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_int(this.scHandle);
    // The fixed 128-char count keeps deviceID and testNumber at the positions decode reads them
    // from; bridgeName needs at least 128 elements.
    for (int i = 0; i < 128; i++) e.xdr_encode_char(this.bridgeName[i]);
    e.xdr_encode_int(this.deviceID);
    e.xdr_encode_int(this.testNumber);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.scHandle = d.xdr_decode_int();
    // Each decode replaces bridgeName with a new 128-element array, so an array handed to the
    // constructor is not overwritten by incoming data.
    this.bridgeName = new char[128];
    for (int i = 0; i < 128; i++) this.bridgeName[i] = d.xdr_decode_char();
    this.deviceID = d.xdr_decode_int();
    this.testNumber = d.xdr_decode_int();
  }
}
