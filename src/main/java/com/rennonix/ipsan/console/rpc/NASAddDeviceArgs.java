/*
 * Argument record for a device operation: six ints (handle, vid, attachMode, adapterNumber,
 * scsiID, scsiLUN), an opaque vdevName and a trailing int flag. Its first seven fields match
 * NASAttachDeviceArgs in both type and order, and flag is the only addition. Encode and decode
 * share one fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAddDeviceArgs implements XDRType, Serializable {
   public int handle;
   public int vid;
   public int attachMode;
   public int adapterNumber;
   public int scsiID;
   public int scsiLUN;
   public byte vdevName[];
   public int flag;

   public NASAddDeviceArgs() {
   }

   public NASAddDeviceArgs( int handle, int vid, int attachMode, int adapterNumber, int scsiID, int scsiLUN, byte vdevName[], int flag ) {
      this.handle = handle;
      this.vid = vid;
      this.attachMode = attachMode;
      this.adapterNumber = adapterNumber;
      this.scsiID = scsiID;
      this.scsiLUN = scsiLUN;
      this.vdevName = vdevName;
      this.flag = flag;
   }

   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.handle );
      xdrs.xdr_encode_int( this.vid );
      xdrs.xdr_encode_int( this.attachMode );
      xdrs.xdr_encode_int( this.adapterNumber );
      xdrs.xdr_encode_int( this.scsiID );
      xdrs.xdr_encode_int( this.scsiLUN );
      xdrs.xdr_encode_opaque( this.vdevName );
      // flag comes after the variable-length name rather than with the other ints. The peer reads
      // it only once the name's bytes are consumed, so moving it up would change the layout the
      // peer expects.
      xdrs.xdr_encode_int( this.flag );
   }

   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.handle = xdrs.xdr_decode_int();
      this.vid = xdrs.xdr_decode_int();
      this.attachMode = xdrs.xdr_decode_int();
      this.adapterNumber = xdrs.xdr_decode_int();
      this.scsiID = xdrs.xdr_decode_int();
      this.scsiLUN = xdrs.xdr_decode_int();
      this.vdevName = xdrs.xdr_decode_opaque();
      this.flag = xdrs.xdr_decode_int();
   }
}
