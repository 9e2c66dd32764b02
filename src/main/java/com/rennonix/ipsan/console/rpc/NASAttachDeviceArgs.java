/*
 * Argument record for attaching a device: six ints (handle, vid, attachMode, adapterNumber,
 * scsiID, scsiLUN) followed by an opaque vdevName. The layout is the same as NASAddDeviceArgs up
 * to the name, but no flag follows it, so the two types cannot be swapped on the wire.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAttachDeviceArgs implements XDRType, Serializable {
   public int handle;
   public int vid;
   public int attachMode;
   public int adapterNumber;
   public int scsiID;
   public int scsiLUN;
   public byte vdevName[];

   public NASAttachDeviceArgs() {
   }

   public NASAttachDeviceArgs( int handle, int vid, int attachMode, int adapterNumber, int scsiID, int scsiLUN, byte vdevName[] ) {
      this.handle = handle;
      this.vid = vid;
      this.attachMode = attachMode;
      this.adapterNumber = adapterNumber;
      this.scsiID = scsiID;
      this.scsiLUN = scsiLUN;
      this.vdevName = vdevName;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_int( this.vid );
      xdrs.xdr_encode_int( this.attachMode );
      xdrs.xdr_encode_int( this.adapterNumber );
      xdrs.xdr_encode_int( this.scsiID );
      xdrs.xdr_encode_int( this.scsiLUN );
      // The name is the last item, so a decode that reads vdevName has consumed this whole record.
      xdrs.xdr_encode_opaque( this.vdevName );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.vid = xdrs.xdr_decode_int();
      this.attachMode = xdrs.xdr_decode_int();
      this.adapterNumber = xdrs.xdr_decode_int();
      this.scsiID = xdrs.xdr_decode_int();
      this.scsiLUN = xdrs.xdr_decode_int();
      this.vdevName = xdrs.xdr_decode_opaque();
   }
}
