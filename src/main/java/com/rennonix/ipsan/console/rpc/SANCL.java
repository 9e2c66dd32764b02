/*
 * Describes a client host as an XDR record: an id, a 128-char name, a 4-char IP field, six ints
 * for type, OS, CPU details and flags, then 128-char userName and password fields. Every char
 * array is fixed-width with no length prefix, so a record always has the same size on the wire.
 * Encode and decode walk the fields in one shared order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCL
  implements XDRType, Serializable
{
  public int clientID;
  /**
   * The default arrays let a no-arg instance encode as zero chars; the full constructor swaps in
   * the caller's arrays by reference.
   */
  public char[] clientName = new char[128];

  public char[] clientIP = new char[4];
  public int clientType;
  public int clientOS;
  public int clientCPUType;
  public int clientCPUs;
  public int clientCPUMHz;
  public int clientFlags;
  public char[] userName = new char[128];

  public char[] password = new char[128];

  public SANCL()
  {
  }

  public SANCL(int clientID_in, char[] clientName_in, char[] clientIP_in, int clientType_in, int clientOS_in, int clientCPUType_in, int clientCPUs_in, int clientCPUMHz_in, int clientFlags_in, char[] userName_in, char[] password_in)
  {
    this.clientID = clientID_in;
    this.clientName = clientName_in;
    this.clientIP = clientIP_in;
    this.clientType = clientType_in;
    this.clientOS = clientOS_in;
    this.clientCPUType = clientCPUType_in;
    this.clientCPUs = clientCPUs_in;
    this.clientCPUMHz = clientCPUMHz_in;
    this.clientFlags = clientFlags_in;
    this.userName = userName_in;
    this.password = password_in;
  }

  /**
   * Each char array must have at least its declared width, 128 or 4, or indexing past its end
   * throws; any extra elements are left out of the output.
   */
  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.clientID);
    for (int i_a_clientName0 = 0; i_a_clientName0 < 128; i_a_clientName0++) {
      stream.xdr_encode_char(this.clientName[i_a_clientName0]);
    }

    for (int i_a_clientIP0 = 0; i_a_clientIP0 < 4; i_a_clientIP0++) {
      stream.xdr_encode_char(this.clientIP[i_a_clientIP0]);
    }

    stream.xdr_encode_int(this.clientType);
    stream.xdr_encode_int(this.clientOS);
    stream.xdr_encode_int(this.clientCPUType);
    stream.xdr_encode_int(this.clientCPUs);
    stream.xdr_encode_int(this.clientCPUMHz);
    stream.xdr_encode_int(this.clientFlags);
    for (int i_a_userName0 = 0; i_a_userName0 < 128; i_a_userName0++) {
      stream.xdr_encode_char(this.userName[i_a_userName0]);
    }

    for (int i_a_password0 = 0; i_a_password0 < 128; i_a_password0++) {
      stream.xdr_encode_char(this.password[i_a_password0]);
    }
  }

  public void xdr_decode(XDRStream stream) throws RPCException
  {
    this.clientID = stream.xdr_decode_int();
    // Each array is reallocated before filling, so decoding keeps no chars from a previous value
    // and never writes into arrays handed to the constructor.
    this.clientName = new char[128];
    for (int i_a_clientName0 = 0; i_a_clientName0 < 128; i_a_clientName0++) {
      this.clientName[i_a_clientName0] = stream.xdr_decode_char();
    }

    this.clientIP = new char[4];
    for (int i_a_clientIP0 = 0; i_a_clientIP0 < 4; i_a_clientIP0++) {
      this.clientIP[i_a_clientIP0] = stream.xdr_decode_char();
    }

    this.clientType = stream.xdr_decode_int();
    this.clientOS = stream.xdr_decode_int();
    this.clientCPUType = stream.xdr_decode_int();
    this.clientCPUs = stream.xdr_decode_int();
    this.clientCPUMHz = stream.xdr_decode_int();
    this.clientFlags = stream.xdr_decode_int();
    this.userName = new char[128];
    for (int i_a_userName0 = 0; i_a_userName0 < 128; i_a_userName0++) {
      this.userName[i_a_userName0] = stream.xdr_decode_char();
    }

    // password is the final field, so anything the stream holds after it is left unread for the
    // caller.
    this.password = new char[128];
    for (int i_a_password0 = 0; i_a_password0 < 128; i_a_password0++)
      this.password[i_a_password0] = stream.xdr_decode_char();
  }
}
