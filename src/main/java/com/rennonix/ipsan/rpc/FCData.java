/*
 * Holds one set of per-path counters: two 8-byte identifiers, four Int64 totals and six int
 * counters, encoded and decoded field by field in one fixed order over an XDRStream. Each Int64
 * handles its own encoding, so this class only sequences those calls between the byte arrays and
 * the ints. Decoding builds fresh Int64 objects instead of reusing the ones already held.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FCData implements XDRType, Serializable {

   /**
    * Both identifier arrays start at 8 bytes so a default instance can be encoded; the full
    * constructor stores whatever arrays it is given.
    */
   public byte[] init_wwpn = new byte[8];
   public byte[] tgt_wwpn = new byte[8];
   public Int64 kbRead = new Int64();
   public Int64 kbWritten = new Int64();
   public Int64 scsi_reads = new Int64();
   public Int64 scsi_writes = new Int64();
   public int readError;
   public int writeError;
   public int otherError;
   public int max_data_buf;
   public int pending_rq;
   public int aborted_commands;

   public FCData() {

   }

   public FCData(byte[] init_wwpn, byte[] tgt_wwpn, Int64 kbRead, Int64 kbWritten, Int64 scsi_reads, Int64 scsi_writes, int readError, int writeError, int otherError, int max_data_buf, int pending_rq, int aborted_commands) {

      this.init_wwpn = init_wwpn;
      this.tgt_wwpn = tgt_wwpn;
      this.kbRead = kbRead;
      this.kbWritten = kbWritten;
      this.scsi_reads = scsi_reads;
      this.scsi_writes = scsi_writes;
      this.readError = readError;
      this.writeError = writeError;
      this.otherError = otherError;
      this.max_data_buf = max_data_buf;
      this.pending_rq = pending_rq;
      this.aborted_commands = aborted_commands;

   }

   public void xdr_encode(XDRStream xdrs) {

      // Each identifier is written with an explicit count of 8, and xdr_decode asks for 8 back, so
      // sender and receiver must agree on that size.
      xdrs.xdr_encode_opaque(init_wwpn, 8);
      xdrs.xdr_encode_opaque(tgt_wwpn, 8);
      kbRead.xdr_encode(xdrs);
      kbWritten.xdr_encode(xdrs);
      scsi_reads.xdr_encode(xdrs);
      scsi_writes.xdr_encode(xdrs);
      xdrs.xdr_encode_int(readError);
      xdrs.xdr_encode_int(writeError);
      xdrs.xdr_encode_int(otherError);
      xdrs.xdr_encode_int(max_data_buf);
      xdrs.xdr_encode_int(pending_rq);
      xdrs.xdr_encode_int(aborted_commands);

   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {

      init_wwpn = xdrs.xdr_decode_opaque(8);
      tgt_wwpn = xdrs.xdr_decode_opaque(8);
      // A new Int64 is made before each decode, so objects handed to the constructor, which are
      // held by reference, are not overwritten.
      kbRead = new Int64();
      kbRead.xdr_decode(xdrs);
      kbWritten = new Int64();
      kbWritten.xdr_decode(xdrs);
      scsi_reads = new Int64();
      scsi_reads.xdr_decode(xdrs);
      scsi_writes = new Int64();
      scsi_writes.xdr_decode(xdrs);
      readError = xdrs.xdr_decode_int();
      writeError = xdrs.xdr_decode_int();
      otherError = xdrs.xdr_decode_int();
      max_data_buf = xdrs.xdr_decode_int();
      pending_rq = xdrs.xdr_decode_int();
      aborted_commands = xdrs.xdr_decode_int();

   }
}
