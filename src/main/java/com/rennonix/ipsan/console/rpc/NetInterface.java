/*
 * Describes one interface as an XDR record: a variable-length name, five ints, four fixed
 * four-byte address fields, has_ip, a fixed 32-byte hwaddr and a nested NetDeviceStats block at
 * the end. NetInterfaceRecord encodes arrays of these. The address fields are fixed-length
 * opaques, so no length travels with them and both sides must agree on the sizes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetInterface implements XDRType, Serializable {
    public byte[] name;

    public int type;

    public int flags;

    public int metric;

    public int mtu;

    public int tx_queue_len;

    /**
     * These defaults match the wire sizes used below: four bytes for each address field and 32 for
     * hwaddr.
     */
    public byte[] addr = new byte[4];

    public byte[] dstaddr = new byte[4];

    public byte[] broadaddr = new byte[4];

    public byte[] netmask = new byte[4];

    public int has_ip;

    public byte[] hwaddr = new byte[32];

    public NetDeviceStats stats = new NetDeviceStats();

    public NetInterface() {
    }

    public NetInterface(byte[] name, int type, int flags, int metric, int mtu, int tx_queue_len, byte[] addr, byte[] dstaddr, byte[] broadaddr, byte[] netmask, int has_ip, byte[] hwaddr, NetDeviceStats stats) {
        this.name = name;
        this.type = type;
        this.flags = flags;
        this.metric = metric;
        this.mtu = mtu;
        this.tx_queue_len = tx_queue_len;
        this.addr = addr;
        this.dstaddr = dstaddr;
        this.broadaddr = broadaddr;
        this.netmask = netmask;
        this.has_ip = has_ip;
        this.hwaddr = hwaddr;
        this.stats = stats;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(name);
        stream.xdr_encode_int(type);
        stream.xdr_encode_int(flags);
        stream.xdr_encode_int(metric);
        stream.xdr_encode_int(mtu);
        stream.xdr_encode_int(tx_queue_len);
        // Fixed-length opaques carry no length prefix under XDR, so the 4 and 32 used here must
        // equal the sizes passed to xdr_decode_opaque.
        stream.xdr_encode_opaque(addr, 4);
        stream.xdr_encode_opaque(dstaddr, 4);
        stream.xdr_encode_opaque(broadaddr, 4);
        stream.xdr_encode_opaque(netmask, 4);
        stream.xdr_encode_int(has_ip);
        stream.xdr_encode_opaque(hwaddr, 32);
        stats.xdr_encode(stream);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        name = stream.xdr_decode_opaque();
        type = stream.xdr_decode_int();
        flags = stream.xdr_decode_int();
        metric = stream.xdr_decode_int();
        mtu = stream.xdr_decode_int();
        tx_queue_len = stream.xdr_decode_int();
        addr = stream.xdr_decode_opaque(4);
        dstaddr = stream.xdr_decode_opaque(4);
        broadaddr = stream.xdr_decode_opaque(4);
        netmask = stream.xdr_decode_opaque(4);
        has_ip = stream.xdr_decode_int();
        hwaddr = stream.xdr_decode_opaque(32);
        // A new NetDeviceStats is made before decoding, so a stats object passed to the
        // constructor is not overwritten.
        stats = new NetDeviceStats();
        stats.xdr_decode(stream);
    }    
}
