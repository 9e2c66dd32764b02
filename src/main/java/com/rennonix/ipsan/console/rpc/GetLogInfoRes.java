/*
 * Response mixing seven leading ints, an opaque byte array, three more ints and a second opaque
 * byte array. xdr_encode writes them in declaration order and xdr_decode reads them back the same
 * way, so each opaque field sits between int groups on the wire. Both sides must keep this exact
 * interleaving, or every value after the first mismatch is read from the wrong position.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLogInfoRes implements XDRType, Serializable {
  public int msgCode;

  public int uptime;

  public int realtime;

  public int ipstorUpTime;

  public int ipstorLogSize;

  public int ipstorFSSize;

  public int ipstorFSUsed;

  /**
   * Held as raw bytes; this class applies no character decoding to it.
   */
  public byte[] ipstorDevName;

  public int sysLogSize;

  public int sysFSSize;

  public int sysFSUsed;

  public byte[] sysDevName;

  public GetLogInfoRes() {}

  public GetLogInfoRes(int msgCode, int uptime, int realtime, int ipstorUpTime, int ipstorLogSize, int ipstorFSSize, int ipstorFSUsed, byte[] ipstorDevName, int sysLogSize, int sysFSSize, int sysFSUsed, byte[] sysDevName) {
    this.msgCode = msgCode;
    this.uptime = uptime;
    this.realtime = realtime;
    this.ipstorUpTime = ipstorUpTime;
    this.ipstorLogSize = ipstorLogSize;
    this.ipstorFSSize = ipstorFSSize;
    this.ipstorFSUsed = ipstorFSUsed;
    this.ipstorDevName = ipstorDevName;
    this.sysLogSize = sysLogSize;
    this.sysFSSize = sysFSSize;
    this.sysFSUsed = sysFSUsed;
    this.sysDevName = sysDevName;
  }

  public void xdr_encode(XDRStream brd) {
    brd.xdr_encode_int(this.msgCode);
    brd.xdr_encode_int(this.uptime);
    brd.xdr_encode_int(this.realtime);
    brd.xdr_encode_int(this.ipstorUpTime);
    brd.xdr_encode_int(this.ipstorLogSize);
    brd.xdr_encode_int(this.ipstorFSSize);
    brd.xdr_encode_int(this.ipstorFSUsed);
    // No length is passed to xdr_decode_opaque on the reading side, so the stream itself must
    // carry the byte count with the data for the following ints to line up.
    brd.xdr_encode_opaque(this.ipstorDevName);
    brd.xdr_encode_int(this.sysLogSize);
    brd.xdr_encode_int(this.sysFSSize);
    brd.xdr_encode_int(this.sysFSUsed);
    brd.xdr_encode_opaque(this.sysDevName);
  }

  public void xdr_decode(XDRStream brd) throws RPCException {
    this.msgCode = brd.xdr_decode_int();
    this.uptime = brd.xdr_decode_int();
    this.realtime = brd.xdr_decode_int();
    this.ipstorUpTime = brd.xdr_decode_int();
    this.ipstorLogSize = brd.xdr_decode_int();
    this.ipstorFSSize = brd.xdr_decode_int();
    this.ipstorFSUsed = brd.xdr_decode_int();
    // The returned array replaces the field outright. Because the decoder has no fixed size for
    // it, its length comes from the stream.
    this.ipstorDevName = brd.xdr_decode_opaque();
    this.sysLogSize = brd.xdr_decode_int();
    this.sysFSSize = brd.xdr_decode_int();
    this.sysFSUsed = brd.xdr_decode_int();
    this.sysDevName = brd.xdr_decode_opaque();
  }
}
