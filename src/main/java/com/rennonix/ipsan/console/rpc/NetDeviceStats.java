/*
 * Bundles interface counters into one XDR record: four Int64 counters, each written by its own
 * xdr_encode, then thirteen plain int counters. NetInterface embeds this record and calls its
 * encode and decode in turn, so this field order is part of that outer layout as well.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetDeviceStats implements XDRType, Serializable {
    /**
     * These initializers mean an instance made with the no-arg constructor holds non-null Int64
     * objects when xdr_encode reaches them.
     */
    public Int64 rx_packets = new Int64();

    public Int64 tx_packets = new Int64();

    public Int64 rx_bytes = new Int64();

    public Int64 tx_bytes = new Int64();

    public int rx_errors;

    public int tx_errors;

    public int rx_dropped;

    public int tx_dropped;

    public int rx_multicast;

    public int rx_compressed;

    public int tx_compressed;

    public int collisions;

    public int rx_frame_errors;

    public int rx_fifo_errors;

    public int tx_aborted_errors;

    public int tx_carrier_errors;

    public int tx_fifo_errors;

    public NetDeviceStats() {
    }

    /**
     * Stores the given Int64 objects by reference, so later changes to those objects show up in
     * this record.
     */
    public NetDeviceStats(Int64 rx_packets, Int64 tx_packets, Int64 rx_bytes, Int64 tx_bytes, int rx_errors, int tx_errors, int rx_dropped, int tx_dropped, int rx_multicast, int rx_compressed, int tx_compressed, int collisions, int rx_frame_errors, int rx_fifo_errors, int tx_aborted_errors, int tx_carrier_errors, int tx_fifo_errors) {
        this.rx_packets = rx_packets;
        this.tx_packets = tx_packets;
        this.rx_bytes = rx_bytes;
        this.tx_bytes = tx_bytes;
        this.rx_errors = rx_errors;
        this.tx_errors = tx_errors;
        this.rx_dropped = rx_dropped;
        this.tx_dropped = tx_dropped;
        this.rx_multicast = rx_multicast;
        this.rx_compressed = rx_compressed;
        this.tx_compressed = tx_compressed;
        this.collisions = collisions;
        this.rx_frame_errors = rx_frame_errors;
        this.rx_fifo_errors = rx_fifo_errors;
        this.tx_aborted_errors = tx_aborted_errors;
        this.tx_carrier_errors = tx_carrier_errors;
        this.tx_fifo_errors = tx_fifo_errors;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        // The four Int64 values go first, each writing itself into the stream, in the same order
        // xdr_decode reads them.
        rx_packets.xdr_encode(stream);
        tx_packets.xdr_encode(stream);
        rx_bytes.xdr_encode(stream);
        tx_bytes.xdr_encode(stream);
        // The thirteen int counters follow, four bytes each under XDR, 52 bytes after the Int64
        // values.
        stream.xdr_encode_int(rx_errors);
        stream.xdr_encode_int(tx_errors);
        stream.xdr_encode_int(rx_dropped);
        stream.xdr_encode_int(tx_dropped);
        stream.xdr_encode_int(rx_multicast);
        stream.xdr_encode_int(rx_compressed);
        stream.xdr_encode_int(tx_compressed);
        stream.xdr_encode_int(collisions);
        stream.xdr_encode_int(rx_frame_errors);
        stream.xdr_encode_int(rx_fifo_errors);
        stream.xdr_encode_int(tx_aborted_errors);
        stream.xdr_encode_int(tx_carrier_errors);
        stream.xdr_encode_int(tx_fifo_errors);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        // Each Int64 is replaced by a new object before decoding, so decoding never writes into
        // Int64 objects passed to the full constructor.
        rx_packets = new Int64();
        rx_packets.xdr_decode(stream);
        tx_packets = new Int64();
        tx_packets.xdr_decode(stream);
        rx_bytes = new Int64();
        rx_bytes.xdr_decode(stream);
        tx_bytes = new Int64();
        tx_bytes.xdr_decode(stream);
        // The read order matches the encode order; moving one line shifts every later counter into
        // the wrong field.
        rx_errors = stream.xdr_decode_int();
        tx_errors = stream.xdr_decode_int();
        rx_dropped = stream.xdr_decode_int();
        tx_dropped = stream.xdr_decode_int();
        rx_multicast = stream.xdr_decode_int();
        rx_compressed = stream.xdr_decode_int();
        tx_compressed = stream.xdr_decode_int();
        collisions = stream.xdr_decode_int();
        rx_frame_errors = stream.xdr_decode_int();
        rx_fifo_errors = stream.xdr_decode_int();
        tx_aborted_errors = stream.xdr_decode_int();
        tx_carrier_errors = stream.xdr_decode_int();
        tx_fifo_errors = stream.xdr_decode_int();
    }    
}
