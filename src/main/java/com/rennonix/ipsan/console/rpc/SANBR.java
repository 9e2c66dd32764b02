/*
 * Describes a bridge host as an XDR record: an id, a 128-char name, a 4-char IP field and ten more
 * ints for type, OS, CPU details, flags, two ports and adapter and device counts. The char arrays
 * are fixed-width and carry no length prefix, so both ends must agree on the widths 128 and 4.
 * Encode and decode walk the fields in one shared order, and that order is the wire format.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANBR
  implements XDRType, Serializable
{
  public int bridgeID;
  /**
   * Preallocated so a default-constructed instance can be encoded; the full constructor replaces
   * it with the caller's array reference.
   */
  public char[] bridgeName = new char[128];

  public char[] bridgeIP = new char[4];
  public int bridgeType;
  public int bridgeOS;
  public int bridgeCPUType;
  public int bridgeCPUs;
  public int bridgeCPUMHz;
  public int bridgeFlags;
  public int ioPort;
  public int mcPort;
  public int numberOfAdapters;
  public int numberOfDevices;

  public SANBR()
  {
  }

  /**
   * Stores the array references directly, so later changes to the caller's bridgeName or bridgeIP
   * arrays show up in this record and in what it encodes.
   */
  public SANBR(int bridgeID_in, char[] bridgeName_in, char[] bridgeIP_in, int bridgeType_in, int bridgeOS_in, int bridgeCPUType_in, int bridgeCPUs_in, int bridgeCPUMHz_in, int bridgeFlags_in, int ioPort_in, int mcPort_in, int numberOfAdapters_in, int numberOfDevices_in)
  {
    this.bridgeID = bridgeID_in;
    this.bridgeName = bridgeName_in;
    this.bridgeIP = bridgeIP_in;
    this.bridgeType = bridgeType_in;
    this.bridgeOS = bridgeOS_in;
    this.bridgeCPUType = bridgeCPUType_in;
    this.bridgeCPUs = bridgeCPUs_in;
    this.bridgeCPUMHz = bridgeCPUMHz_in;
    this.bridgeFlags = bridgeFlags_in;
    this.ioPort = ioPort_in;
    this.mcPort = mcPort_in;
    this.numberOfAdapters = numberOfAdapters_in;
    this.numberOfDevices = numberOfDevices_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.bridgeID);
    // Exactly 128 chars are written whatever the name's length, so bridgeName must hold at least
    // 128 elements; any beyond 128 are not sent.
    for (int i_a_bridgeName0 = 0; i_a_bridgeName0 < 128; i_a_bridgeName0++) {
      stream.xdr_encode_char(this.bridgeName[i_a_bridgeName0]);
    }

    for (int i_a_bridgeIP0 = 0; i_a_bridgeIP0 < 4; i_a_bridgeIP0++) {
      stream.xdr_encode_char(this.bridgeIP[i_a_bridgeIP0]);
    }

    stream.xdr_encode_int(this.bridgeType);
    stream.xdr_encode_int(this.bridgeOS);
    stream.xdr_encode_int(this.bridgeCPUType);
    stream.xdr_encode_int(this.bridgeCPUs);
    stream.xdr_encode_int(this.bridgeCPUMHz);
    stream.xdr_encode_int(this.bridgeFlags);
    stream.xdr_encode_int(this.ioPort);
    stream.xdr_encode_int(this.mcPort);
    stream.xdr_encode_int(this.numberOfAdapters);
    stream.xdr_encode_int(this.numberOfDevices);
  }

  public void xdr_decode(XDRStream stream)
    throws RPCException
  {
    this.bridgeID = stream.xdr_decode_int();
    // A fresh array replaces the field before filling, so decoding never writes into an array that
    // was passed to the constructor.
    this.bridgeName = new char[128];
    for (int i_a_bridgeName0 = 0; i_a_bridgeName0 < 128; i_a_bridgeName0++) {
      this.bridgeName[i_a_bridgeName0] = stream.xdr_decode_char();
    }

    this.bridgeIP = new char[4];
    for (int i_a_bridgeIP0 = 0; i_a_bridgeIP0 < 4; i_a_bridgeIP0++) {
      this.bridgeIP[i_a_bridgeIP0] = stream.xdr_decode_char();
    }

    // The ten ints after the IP chars are read in encoding order; swapping two lines here would
    // silently mix up fields such as ioPort and mcPort.
    this.bridgeType = stream.xdr_decode_int();
    this.bridgeOS = stream.xdr_decode_int();
    this.bridgeCPUType = stream.xdr_decode_int();
    this.bridgeCPUs = stream.xdr_decode_int();
    this.bridgeCPUMHz = stream.xdr_decode_int();
    this.bridgeFlags = stream.xdr_decode_int();
    this.ioPort = stream.xdr_decode_int();
    this.mcPort = stream.xdr_decode_int();
    this.numberOfAdapters = stream.xdr_decode_int();
    this.numberOfDevices = stream.xdr_decode_int();
  }
}
