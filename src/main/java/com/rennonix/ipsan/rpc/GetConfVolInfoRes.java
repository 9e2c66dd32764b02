/*
 * Carries six ints, a timestamp and five counts, and copies them to or from an XDR stream in
 * declaration order. Unlike the other reply types here it has no leading msgCode, so the first int
 * on the wire is timestamp.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfVolInfoRes implements XDRType, Serializable {
/**
 * Treated as a plain 32-bit int on both sides; no unit or conversion is applied here.
 */
public int timestamp;
   public int devices;
   public int sanResources;
   public int nasResources;
   public int replicaResources;
   public int clients;

   public GetConfVolInfoRes() {}

   public GetConfVolInfoRes( int timestamp,
                             int devices,
                             int sanResources,
                             int nasResources,
                             int replicaResources,
                             int clients ) {
      this.timestamp = timestamp;
      this.devices = devices;
      this.sanResources = sanResources;
      this.nasResources = nasResources;
      this.replicaResources = replicaResources;
      this.clients = clients;
   }

   
// xdr_encode 
   public void xdr_encode(XDRStream xdrs) {
	  xdrs.xdr_encode_int( timestamp );
      xdrs.xdr_encode_int( devices );
      xdrs.xdr_encode_int( sanResources );
      xdrs.xdr_encode_int( nasResources );
      xdrs.xdr_encode_int( replicaResources );
      xdrs.xdr_encode_int( clients );
   }

   /**
    * Reads six ints back in the order xdr_encode wrote them; moving any line shifts every later
    * field.
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException {
      timestamp = xdrs.xdr_decode_int();
      devices = xdrs.xdr_decode_int();
      sanResources = xdrs.xdr_decode_int();
      nasResources = xdrs.xdr_decode_int();
      replicaResources = xdrs.xdr_decode_int();
      clients = xdrs.xdr_decode_int();     
   }
   
   
}
