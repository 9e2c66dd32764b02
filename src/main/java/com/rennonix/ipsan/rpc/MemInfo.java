/*
 * Holds 27 int fields and moves them across an XDR stream. The no-argument constructor plus
 * xdr_decode fills an instance from incoming data, and the full constructor plus xdr_encode builds
 * one and sends it. Both directions use the same field order with no tags or lengths. The encoded
 * form is therefore just 27 ints back to back, and any peer must read them in exactly this
 * sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * No field is checked or derived from another. For example, kb_main_used is sent as given and
 * never recomputed from kb_main_total and kb_main_free, so a caller must fill every field itself.
 */
public class MemInfo implements XDRType, Serializable {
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
   * Leaves every field at zero. It is meant as the target of xdr_decode, which then overwrites all
   * 27 fields.
   */
  public MemInfo() {}

  /**
   * Parameters follow the same order as the wire layout, so listing values in decode order fills
   * the matching fields. Every parameter is an int, so swapping two arguments still compiles and
   * silently stores values in the wrong fields.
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
   * Writes each field with xdr_encode_int in declaration order. XDR gives each int four bytes, so
   * a full record is 27 × 4 = 108 bytes. Adding, removing or moving a line here changes the layout
   * that xdr_decode and the peer expect.
   */
  public void xdr_encode(XDRStream xdrs) {
    xdrs.xdr_encode_int(kb_main_shared);
    xdrs.xdr_encode_int(kb_main_buffers);
    xdrs.xdr_encode_int(kb_main_cached);
    xdrs.xdr_encode_int(kb_main_free);
    xdrs.xdr_encode_int(kb_main_total);
    xdrs.xdr_encode_int(kb_swap_free);
    xdrs.xdr_encode_int(kb_swap_total);
    xdrs.xdr_encode_int(kb_high_free);
    xdrs.xdr_encode_int(kb_high_total);
    xdrs.xdr_encode_int(kb_low_free);
    xdrs.xdr_encode_int(kb_low_total);
    xdrs.xdr_encode_int(kb_active);
    xdrs.xdr_encode_int(kb_inact_laundry);
    xdrs.xdr_encode_int(kb_inact_dirty);
    xdrs.xdr_encode_int(kb_inact_clean);
    xdrs.xdr_encode_int(kb_inact_target);
    xdrs.xdr_encode_int(kb_swap_cached);
    xdrs.xdr_encode_int(kb_swap_used);
    xdrs.xdr_encode_int(kb_main_used);
    xdrs.xdr_encode_int(kb_writeback);
    xdrs.xdr_encode_int(kb_slab);
    xdrs.xdr_encode_int(nr_reversemaps);
    xdrs.xdr_encode_int(kb_committed_as);
    xdrs.xdr_encode_int(kb_dirty);
    xdrs.xdr_encode_int(kb_inactive);
    xdrs.xdr_encode_int(kb_mapped);
    xdrs.xdr_encode_int(kb_pagetables);
  }

  /**
   * Reads the ints back in the same order xdr_encode writes them and assigns each as it goes. If
   * the stream fails partway and RPCException is thrown, the fields already read hold new values
   * while the rest keep their old ones.
   */
  public void xdr_decode(XDRStream xdrs) throws RPCException {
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
    // Only its position decides which value each field gets. Here kb_slab is the 21st int and
    // nr_reversemaps the 22nd, and the same positions hold in xdr_encode.
    this.kb_slab = xdrs.xdr_decode_int();
    this.nr_reversemaps = xdrs.xdr_decode_int();
    this.kb_committed_as = xdrs.xdr_decode_int();
    this.kb_dirty = xdrs.xdr_decode_int();
    this.kb_inactive = xdrs.xdr_decode_int();
    this.kb_mapped = xdrs.xdr_decode_int();
    this.kb_pagetables = xdrs.xdr_decode_int();
  }
}
