/*
 * Bundles nine int arguments for a configuration request, a handle, a rescan value, adapter and
 * channel numbers, scsi and lun bounds, and a sequential value, and writes or reads them on an XDR
 * stream in declaration order. No field is checked or converted; the values travel exactly as set.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfigArgs implements XDRType, Serializable {
public int handle;
   public int rescan;
   public int adapter;
   public int channel;
   public int from_scsi;
   public int to_scsi;
   public int from_lun;
   public int to_lun;
   public int sequential;

   public GetConfigArgs() {}

   public GetConfigArgs( int handle, int rescan,
                         int adapter, int channel,
                         int from_scsi, int to_scsi,
                         int from_lun, int to_lun,
                         int sequential ) {
      this.handle = handle;
      this.rescan = rescan;
      this.adapter = adapter;
      this.channel = channel;
      this.from_scsi = from_scsi;
      this.to_scsi = to_scsi;
      this.from_lun = from_lun;
      this.to_lun = to_lun;
      this.sequential = sequential;
   }

   
// xdr_encode  
   public void xdr_encode(XDRStream xdrs) {
	  // Nothing checks that from_scsi is at most to_scsi or from_lun at most to_lun; a reversed
	  // range goes out unchanged.
	  xdrs.xdr_encode_int( handle );
      xdrs.xdr_encode_int( rescan );
      xdrs.xdr_encode_int( adapter );
      xdrs.xdr_encode_int( channel );
      xdrs.xdr_encode_int( from_scsi );
      xdrs.xdr_encode_int( to_scsi );
      xdrs.xdr_encode_int( from_lun );
      xdrs.xdr_encode_int( to_lun );
      xdrs.xdr_encode_int( sequential );
      
   }

   /**
    * Fills the same nine fields in the same order, nine ints in all.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      handle = xdrs.xdr_decode_int();
      rescan = xdrs.xdr_decode_int();
      adapter = xdrs.xdr_decode_int();
      channel = xdrs.xdr_decode_int();
      from_scsi = xdrs.xdr_decode_int();
      to_scsi = xdrs.xdr_decode_int();
      from_lun = xdrs.xdr_decode_int();
      to_lun = xdrs.xdr_decode_int();
      sequential = xdrs.xdr_decode_int();
      
   }
   
   
}
