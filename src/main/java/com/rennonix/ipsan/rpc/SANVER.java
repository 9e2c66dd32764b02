package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Six ints go on the wire in declared order. All are unsigned on the peer, so a value above
 * 2147483647, such as a large timeStamp, reads here as negative. Widen it with & 0xFFFFFFFFL
 * before comparing or printing.
 */
public class SANVER implements XDRType, Serializable {
   /** extern unsigned int 	majorVersion; Major version*/
   public int majorVersion;
   /** extern unsigned int 	minorVersion; Minor version*/
   public int minorVersion;
   /** extern unsigned int 	revision; Revision*/
   public int revision;
   /** extern unsigned int 	buildNumber; Build number*/
   public int buildNumber;
   /** extern unsigned int 	timeStamp; Build time stamp*/
   public int timeStamp;
   /** extern unsigned int 	versionFlags; Version flags*/
   public int versionFlags;
   
   /** Default Constructor */
   public SANVER()
   {
   }
   
   /** Constructor filling all the members */
   public SANVER(int majorVersion, int minorVersion, int revision, int buildNumber, int timeStamp, int versionFlags)
   {
      this.majorVersion = majorVersion;
      this.minorVersion = minorVersion;
      this.revision = revision;
      this.buildNumber = buildNumber;
      this.timeStamp = timeStamp;
      this.versionFlags = versionFlags;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANVER to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // The order must match the peer exactly. Every field is a plain int, so a swap goes
      // unnoticed and only shows up as wrong numbers.
      xdrs.xdr_encode_int(majorVersion);
      xdrs.xdr_encode_int(minorVersion);
      xdrs.xdr_encode_int(revision);
      xdrs.xdr_encode_int(buildNumber);
      xdrs.xdr_encode_int(timeStamp);
      xdrs.xdr_encode_int(versionFlags);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANVER from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      majorVersion = xdrs.xdr_decode_int();
      minorVersion = xdrs.xdr_decode_int();
      revision = xdrs.xdr_decode_int();
      buildNumber = xdrs.xdr_decode_int();
      timeStamp = xdrs.xdr_decode_int();
      versionFlags = xdrs.xdr_decode_int();
   }
}
