/*
 * Holds a reply of nine integers followed by four variable-length XMLNode arrays, and converts it
 * to and from an XDR stream. Encoding writes each integer, then for each array a count followed by
 * every element. Decoding reads the same sequence and rebuilds each array with new nodes. The two
 * methods share only the wire order, which differs in places from the field declaration order, so
 * both must be changed together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXMLRes implements XDRType, Serializable {

   public int msgCode;
   public int sanStatus;
   public int dxmlStatus;
   public int nasStatus;
   public int nasuserStatus;
   /**
    * The instance fields go on the wire as san, nas, dxml, nasuser, while the status fields and
    * node arrays use san, dxml, nas, nasuser; keep each group's order the same in encode and
    * decode.
    */
   public int sanInstance;
   public int nasInstance;
   public int dxmlInstance;
   public int nasuserInstance;
   public XMLNode sanNode[];
   public XMLNode dxmlNode[];
   public XMLNode nasNode[];
   public XMLNode nasuserNode[];

   public GetXMLRes() {};

   /**
    * The arrays are stored by reference, not copied. node1 to node4 become sanNode, dxmlNode,
    * nasNode and nasuserNode, the same order in which the arrays are encoded. All four must be
    * non-null before xdr_encode, because it reads each length.
    */
   public GetXMLRes(int msgCode, int sanStatus, int dxmlStatus, int nasStatus, int nasuserStatus, int sanInstance, int nasInstance, int dxmlInstance, int nasuserInstance, XMLNode node1[], XMLNode node2[], XMLNode node3[], XMLNode node4[] ) {

      this.msgCode = msgCode;
      this.sanStatus = sanStatus;
      this.dxmlStatus = dxmlStatus;
      this.nasStatus = nasStatus;
      this.nasuserStatus = nasuserStatus;
      this.sanInstance = sanInstance;
      this.nasInstance = nasInstance;
      this.dxmlInstance = dxmlInstance;
      this.nasuserInstance = nasuserInstance;
      this.sanNode = node1; 
      this.dxmlNode = node2;
      this.nasNode = node3;
      this.nasuserNode = node4;
   }


   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(msgCode);
      xdrs.xdr_encode_int(sanStatus);
      xdrs.xdr_encode_int(dxmlStatus);
      xdrs.xdr_encode_int(nasStatus);
      xdrs.xdr_encode_int(nasuserStatus);
      xdrs.xdr_encode_int(sanInstance);
      xdrs.xdr_encode_int(nasInstance);
      xdrs.xdr_encode_int(dxmlInstance);
      xdrs.xdr_encode_int(nasuserInstance);

      //--------------------------------- //
      //--------- SAN nodes
      //--------------------------------- //
      xdrs.xdr_encode_int( sanNode.length );  // array size (size of sanNode[])
      // Each array is prefixed with its length. For example, two SAN nodes produce the count 2
      // followed by both nodes' encodings, and an empty array produces only 0. Every element must
      // be non-null, since each one encodes itself.
      for (int i = 0; i < sanNode.length; i++) {
         sanNode[i].xdr_encode(xdrs);

      }

      //--------------------------------- //
      //--------- DXML nodes
      //--------------------------------- //
      xdrs.xdr_encode_int( dxmlNode.length);  // array size (size of dxmlNode[])
      for (int i = 0; i < dxmlNode.length; i++) {
         dxmlNode[i].xdr_encode(xdrs);

      }

      //--------------------------------- //
      //--------- NAS nodes
      //--------------------------------- //
      xdrs.xdr_encode_int( nasNode.length);  // array size (size of nasNode[])
      for (int i = 0; i < nasNode.length; i++) {
         nasNode[i].xdr_encode(xdrs);

      }

      //--------------------------------- //
      //--------- NAS user nodes
      //--------------------------------- //
      xdrs.xdr_encode_int( nasuserNode.length);  // array size (size of nasuserNode[])
      for (int i = 0; i < nasuserNode.length; i++) {
         nasuserNode[i].xdr_encode(xdrs);

      }




  } // end xdr_encode


   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      sanStatus = xdrs.xdr_decode_int();
      dxmlStatus = xdrs.xdr_decode_int();
      nasStatus = xdrs.xdr_decode_int();
      nasuserStatus = xdrs.xdr_decode_int();
      sanInstance = xdrs.xdr_decode_int();
      nasInstance = xdrs.xdr_decode_int();
      dxmlInstance = xdrs.xdr_decode_int();
      nasuserInstance = xdrs.xdr_decode_int();

      //--------------------------------- //
      //--------- SAN nodes
      //--------------------------------- //
      sanNode = new XMLNode[ xdrs.xdr_decode_int() ];
      for (int i = 0; i < sanNode.length; i++) {
         // Each slot gets a new XMLNode before decoding, because a newly allocated array holds
         // only nulls.
         sanNode[i] = new XMLNode();
         sanNode[i].xdr_decode(xdrs);
      }

      //--------------------------------- //
      //--------- DXML nodes
      //--------------------------------- //
      dxmlNode = new XMLNode[ xdrs.xdr_decode_int() ];
      for (int i = 0; i < dxmlNode.length; i++) {
         dxmlNode[i] = new XMLNode();
         dxmlNode[i].xdr_decode(xdrs);
      }

      //--------------------------------- //
      //--------- NAS nodes
      //--------------------------------- //
      nasNode = new XMLNode[ xdrs.xdr_decode_int() ];
      for (int i = 0; i < nasNode.length; i++) {
         nasNode[i] = new XMLNode();
         nasNode[i].xdr_decode(xdrs);
      }

      //--------------------------------- //
      //--------- NAS user nodes
      //--------------------------------- //
      nasuserNode = new XMLNode[ xdrs.xdr_decode_int() ];
      for (int i = 0; i < nasuserNode.length; i++) {
         nasuserNode[i] = new XMLNode();
         nasuserNode[i].xdr_decode(xdrs);
      }
  } // end xdr_decode



}
