/*
 * Holds per-interface traffic counters and writes or reads them as XDR in the order of the struct
 * above: four Int64 totals for packets and bytes, then thirteen int error, drop and miscellaneous
 * counters. The Int64 fields are objects that encode themselves, while the int fields go through
 * the stream directly. Since nothing on the wire names a field, xdr_encode and xdr_decode must
 * list all seventeen fields in the same order, and adding a counter means adding it to both
 * methods and to both constructors at the same position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct netdevice_stats
{
   Int64_t  rx_packets;
   Int64_t  tx_packets;
   Int64_t  rx_bytes;
   Int64_t  tx_bytes;

   int      rx_errors;           //total bad packets recv
   int      tx_errors;           //total packet tx failures
   int      rx_dropped;          //no space in Linux buffers
   int      tx_dropped;          //no space available in Linux
   int      rx_multicast;        //recv multicast packets

   int      rx_compressed;
   int      tx_compressed;
   int      collisions;

   //detailed rx_errors:
   int      rx_frame_errors;     //recv. frame alignment errors
   int      rx_fifo_errors;      //recv'r fifo overrun

   //detailed tx_errors
   int      tx_aborted_errors;
   int      tx_carrier_errors;
   int      tx_fifo_errors;
};
*/
public class NetDeviceStats implements XDRType, Serializable
{
    /**
     * These four totals use Int64 rather than int, matching the Int64_t members of the struct
     * above.
     */
    public Int64 rx_packets;
    public Int64 tx_packets;
    public Int64 rx_bytes;
    public Int64 tx_bytes;

    /**
     * The thirteen counters from here to tx_fifo_errors are plain ints, each sent as one XDR int
     * in the order declared.
     */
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

    /**
     * The Int64 fields start as new objects, so a default-constructed instance can be encoded
     * without a NullPointerException; the int counters are left at zero.
     */
    public NetDeviceStats()
    {
        rx_packets = new Int64();
        tx_packets = new Int64();
        rx_bytes = new Int64();
        tx_bytes = new Int64();
    }

    /**
     * Arguments follow the same order as the fields and the wire layout; the Int64 objects are
     * stored by reference, not copied, so they must be non-null before xdr_encode is called.
     */
    public NetDeviceStats( Int64 rx_packets, Int64 tx_packets, Int64 rx_bytes, Int64 tx_bytes,
                           int rx_errors, int tx_errors, int rx_dropped, int tx_dropped, int rx_multicast,
                           int rx_compressed, int tx_compressed, int collisions,
                           int rx_frame_errors, int rx_fifo_errors,
                           int tx_aborted_errors, int tx_carrier_errors, int tx_fifo_errors )
    {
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
        this.rx_fifo_errors =  rx_fifo_errors;

        this.tx_aborted_errors = tx_aborted_errors;
        this.tx_carrier_errors = tx_carrier_errors;
        this.tx_fifo_errors = tx_fifo_errors;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        // Each Int64 writes itself to the stream, and the four run before any int counter, as in
        // the struct.
        rx_packets.xdr_encode(xdrs);
        tx_packets.xdr_encode(xdrs);
        rx_bytes.xdr_encode(xdrs);
        tx_bytes.xdr_encode(xdrs);

        xdrs.xdr_encode_int(rx_errors);
        xdrs.xdr_encode_int(tx_errors);
        xdrs.xdr_encode_int(rx_dropped);
        xdrs.xdr_encode_int(tx_dropped);
        xdrs.xdr_encode_int(rx_multicast);

        xdrs.xdr_encode_int(rx_compressed);
        xdrs.xdr_encode_int(tx_compressed);
        xdrs.xdr_encode_int(collisions);

        xdrs.xdr_encode_int(rx_frame_errors);
        xdrs.xdr_encode_int(rx_fifo_errors);

        xdrs.xdr_encode_int(tx_aborted_errors);
        xdrs.xdr_encode_int(tx_carrier_errors);
        xdrs.xdr_encode_int(tx_fifo_errors);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        // Each Int64 field is replaced by a new object before decoding, so Int64 objects passed to
        // the constructor are not changed by a later decode.
        rx_packets = new Int64();
        rx_packets.xdr_decode(xdrs);
        tx_packets = new Int64();
        tx_packets.xdr_decode(xdrs);
        rx_bytes = new Int64();
        rx_bytes.xdr_decode(xdrs);
        tx_bytes = new Int64();
        tx_bytes.xdr_decode(xdrs);

        // The int counters are read back in exactly the order xdr_encode wrote them, from
        // rx_errors through tx_fifo_errors.
        rx_errors = xdrs.xdr_decode_int();
        tx_errors = xdrs.xdr_decode_int();
        rx_dropped = xdrs.xdr_decode_int();
        tx_dropped = xdrs.xdr_decode_int();
        rx_multicast = xdrs.xdr_decode_int();

        rx_compressed = xdrs.xdr_decode_int();
        tx_compressed = xdrs.xdr_decode_int();
        collisions = xdrs.xdr_decode_int();

        rx_frame_errors = xdrs.xdr_decode_int();
        rx_fifo_errors = xdrs.xdr_decode_int();

        tx_aborted_errors = xdrs.xdr_decode_int();
        tx_carrier_errors = xdrs.xdr_decode_int();
        tx_fifo_errors = xdrs.xdr_decode_int();
    }
}
