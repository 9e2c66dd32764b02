/*
 * Carries the reply to a cache-status request as public int fields and moves it to and from an XDR
 * stream. xdr_encode writes ten named ints and then the ten reserved ints, twenty in all, and
 * xdr_decode reads them back in that same order, so both methods and the peer must agree on the
 * sequence. Its first nine fields repeat GetCacheStatusWithParamRes; skipDups and the reserved
 * block follow them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheStatusWithParam2Res implements XDRType, Serializable {
   public int msgCode;
   public int totalBlocks;
   public int freeBlocks;
   public int timeSinceDisabled;
   public int timeEstimate;
   public int state;
   public int aggressivePercent;
   public int inactivityBeforeFlush;
   public int maxFlushCommands;
   public int skipDups;
   /**
    * Sized to ten so a default-constructed reply can be encoded at once; both loops are fixed at
    * ten whatever this array's length is.
    */
   public int reserved[] = new int[10];

   public GetCacheStatusWithParam2Res() {}

   public GetCacheStatusWithParam2Res( int msgCode,
                                       int totalBlocks,
                                       int freeBlocks,
                                       int timeSinceDisabled,
                                       int timeEstimate,
                                       int state,
                                       int aggressivePercent,
                                       int inactivityBeforeFlush,
                                       int maxFlushCommands,
                                       int skipDups,
                                       int reserved[] ) {
      this.msgCode = msgCode;
      this.totalBlocks = totalBlocks;
      this.freeBlocks = freeBlocks;
      this.timeSinceDisabled = timeSinceDisabled;
      this.timeEstimate = timeEstimate;
      this.state = state;
      this.aggressivePercent = aggressivePercent;
      this.inactivityBeforeFlush = inactivityBeforeFlush;
      this.maxFlushCommands = maxFlushCommands;
      this.skipDups = skipDups;
      // Stores the caller's array itself, so later changes to it show up in what is encoded; it
      // needs at least ten entries or the encode loop throws ArrayIndexOutOfBoundsException, and
      // entries past the tenth are never sent.
      this.reserved = reserved;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int( msgCode );
      xdrs.xdr_encode_int( totalBlocks );
      xdrs.xdr_encode_int( freeBlocks );
      xdrs.xdr_encode_int( timeSinceDisabled );
      xdrs.xdr_encode_int( timeEstimate );
      xdrs.xdr_encode_int( state );
      xdrs.xdr_encode_int( aggressivePercent );
      xdrs.xdr_encode_int( inactivityBeforeFlush );
      xdrs.xdr_encode_int( maxFlushCommands );
      xdrs.xdr_encode_int( skipDups );
      // Fixed count with no length prefix: exactly ten ints go out.
      for( int i = 0; i < 10; i++ )
         xdrs.xdr_encode_int( reserved[i] );
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      msgCode = xdrs.xdr_decode_int();
      totalBlocks = xdrs.xdr_decode_int();
      freeBlocks = xdrs.xdr_decode_int();
      timeSinceDisabled = xdrs.xdr_decode_int();
      timeEstimate = xdrs.xdr_decode_int();
      state = xdrs.xdr_decode_int();
      aggressivePercent = xdrs.xdr_decode_int();
      inactivityBeforeFlush = xdrs.xdr_decode_int();
      maxFlushCommands = xdrs.xdr_decode_int();
      skipDups = xdrs.xdr_decode_int();
      // A new array replaces the one held before, so a decoded reply never shares storage with an
      // array passed to the constructor.
      reserved = new int[10];
      for( int i = 0; i < 10; i++ )
         reserved[i] = xdrs.xdr_decode_int();
   }

}
