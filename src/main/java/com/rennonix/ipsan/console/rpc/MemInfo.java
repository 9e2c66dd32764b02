/*
 * Carries twenty-seven int memory statistics between the console and its RPC peer as one XDR
 * record. xdr_encode writes every field as an int in declaration order, and xdr_decode reads them
 * back in that same order into the receiving instance. The two methods and the peer's definition
 * must therefore list the fields identically. No length prefix or field tag is sent, so each value
 * is identified only by its position. Instances are plain mutable holders that can also pass
 * through Java serialization.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Each XDR int takes four bytes, so one encoded record is 27 × 4 = 108 bytes with no framing
 * around it.
 */
public class MemInfo implements XDRType, Serializable {
   /**
    * Fields are public and never checked, so any int, including a negative one, is written and
    * read exactly as stored.
    */
   public int kb_main_shared;
   public int kb_main_buffers;
   public int kb_main_cached;
   public int kb_main_free;
   public int kb_main_total;
   public int kb_swap_free;
   public int kb_swap_total;
   public int kb_high_free;
   public int kb_high_total;
   public int kb_low_free;
   public int kb_low_total;
   public int kb_active;
   public int kb_inact_laundry;
   public int kb_inact_dirty;
   public int kb_inact_clean;
   public int kb_inact_target;
   public int kb_swap_cached;
   public int kb_swap_used;
   public int kb_main_used;
   public int kb_writeback;
   public int kb_slab;
   public int nr_reversemaps;
   public int kb_committed_as;
   public int kb_dirty;
   public int kb_inactive;
   public int kb_mapped;
   public int kb_pagetables;

   /**
    * Leaves every field at zero; this is the instance xdr_decode then fills from a stream.
    */
   public MemInfo() {
   }

   /**
    * Parameters follow the wire order, so argument position here mirrors the sequence in
    * xdr_encode and xdr_decode.
    */
   public MemInfo(int kb_main_shared, int kb_main_buffers, int kb_main_cached, int kb_main_free, int kb_main_total, int kb_swap_free, int kb_swap_total, int kb_high_free, int kb_high_total, int kb_low_free, int kb_low_total, int kb_active, int kb_inact_laundry, int kb_inact_dirty, int kb_inact_clean, int kb_inact_target, int kb_swap_cached, int kb_swap_used, int kb_main_used, int kb_writeback, int kb_slab, int nr_reversemaps, int kb_committed_as, int kb_dirty, int kb_inactive, int kb_mapped, int kb_pagetables) {
      this.kb_main_shared = kb_main_shared;
      this.kb_main_buffers = kb_main_buffers;
      this.kb_main_cached = kb_main_cached;
      this.kb_main_free = kb_main_free;
      this.kb_main_total = kb_main_total;
      this.kb_swap_free = kb_swap_free;
      this.kb_swap_total = kb_swap_total;
      this.kb_high_free = kb_high_free;
      this.kb_high_total = kb_high_total;
      this.kb_low_free = kb_low_free;
      this.kb_low_total = kb_low_total;
      this.kb_active = kb_active;
      this.kb_inact_laundry = kb_inact_laundry;
      this.kb_inact_dirty = kb_inact_dirty;
      this.kb_inact_clean = kb_inact_clean;
      this.kb_inact_target = kb_inact_target;
      this.kb_swap_cached = kb_swap_cached;
      this.kb_swap_used = kb_swap_used;
      this.kb_main_used = kb_main_used;
      this.kb_writeback = kb_writeback;
      this.kb_slab = kb_slab;
      this.nr_reversemaps = nr_reversemaps;
      this.kb_committed_as = kb_committed_as;
      this.kb_dirty = kb_dirty;
      this.kb_inactive = kb_inactive;
      this.kb_mapped = kb_mapped;
      this.kb_pagetables = kb_pagetables;
   }

   /**
    * Only reads fields, so encoding the same object twice yields the same bytes. Reordering these
    * calls changes which field the peer stores each value in: swapping the first two would put
    * kb_main_buffers into the peer's kb_main_shared slot.
    */
   public void xdr_encode( XDRStream xdrs ) {
      xdrs.xdr_encode_int( this.kb_main_shared );
      xdrs.xdr_encode_int( this.kb_main_buffers );
      xdrs.xdr_encode_int( this.kb_main_cached );
      xdrs.xdr_encode_int( this.kb_main_free );
      xdrs.xdr_encode_int( this.kb_main_total );
      xdrs.xdr_encode_int( this.kb_swap_free );
      xdrs.xdr_encode_int( this.kb_swap_total );
      xdrs.xdr_encode_int( this.kb_high_free );
      xdrs.xdr_encode_int( this.kb_high_total );
      xdrs.xdr_encode_int( this.kb_low_free );
      xdrs.xdr_encode_int( this.kb_low_total );
      xdrs.xdr_encode_int( this.kb_active );
      xdrs.xdr_encode_int( this.kb_inact_laundry );
      xdrs.xdr_encode_int( this.kb_inact_dirty );
      xdrs.xdr_encode_int( this.kb_inact_clean );
      xdrs.xdr_encode_int( this.kb_inact_target );
      xdrs.xdr_encode_int( this.kb_swap_cached );
      xdrs.xdr_encode_int( this.kb_swap_used );
      // kb_main_used, like kb_swap_used above, is sent as its own field rather than derived here
      // from the total and free values.
      xdrs.xdr_encode_int( this.kb_main_used );
      xdrs.xdr_encode_int( this.kb_writeback );
      xdrs.xdr_encode_int( this.kb_slab );
      xdrs.xdr_encode_int( this.nr_reversemaps );
      xdrs.xdr_encode_int( this.kb_committed_as );
      xdrs.xdr_encode_int( this.kb_dirty );
      xdrs.xdr_encode_int( this.kb_inactive );
      xdrs.xdr_encode_int( this.kb_mapped );
      xdrs.xdr_encode_int( this.kb_pagetables );
   }

   /**
    * Assigns fields one at a time in wire order; if a read throws RPCException partway, the fields
    * before it already hold new values and the rest keep their old ones.
    */
   public void xdr_decode( XDRStream xdrs ) throws RPCException {
      this.kb_main_shared = xdrs.xdr_decode_int();
      this.kb_main_buffers = xdrs.xdr_decode_int();
      this.kb_main_cached = xdrs.xdr_decode_int();
      this.kb_main_free = xdrs.xdr_decode_int();
      this.kb_main_total = xdrs.xdr_decode_int();
      this.kb_swap_free = xdrs.xdr_decode_int();
      this.kb_swap_total = xdrs.xdr_decode_int();
      this.kb_high_free = xdrs.xdr_decode_int();
      this.kb_high_total = xdrs.xdr_decode_int();
      this.kb_low_free = xdrs.xdr_decode_int();
      this.kb_low_total = xdrs.xdr_decode_int();
      this.kb_active = xdrs.xdr_decode_int();
      this.kb_inact_laundry = xdrs.xdr_decode_int();
      this.kb_inact_dirty = xdrs.xdr_decode_int();
      this.kb_inact_clean = xdrs.xdr_decode_int();
      this.kb_inact_target = xdrs.xdr_decode_int();
      this.kb_swap_cached = xdrs.xdr_decode_int();
      this.kb_swap_used = xdrs.xdr_decode_int();
      this.kb_main_used = xdrs.xdr_decode_int();
      this.kb_writeback = xdrs.xdr_decode_int();
      this.kb_slab = xdrs.xdr_decode_int();
      this.nr_reversemaps = xdrs.xdr_decode_int();
      this.kb_committed_as = xdrs.xdr_decode_int();
      this.kb_dirty = xdrs.xdr_decode_int();
      this.kb_inactive = xdrs.xdr_decode_int();
      this.kb_mapped = xdrs.xdr_decode_int();
      this.kb_pagetables = xdrs.xdr_decode_int();
   }
}
