/*
 * Holds a bond port's name, IPv4 address, netmask, broadcast address and physical ports, and
 * writes or reads them as XDR. Decoding reads fields in the order encoding writes them, so both
 * methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;
import java.util.ArrayList;
import java.util.List;

public class BondPort implements XDRType, java.io.Serializable {

    public String bondPort;
    /**
     * Each address field is four bytes; encoding writes exactly four, and decoding replaces the
     * array with four read bytes.
     */
    public byte[] ipAddress = new byte[4];
    public byte[] netmask = new byte[4];
    public byte[] broadcast = new byte[4];
    public PhysicalNICPort basePort[];

    public BondPort() {
        super();
    }

    /**
     * Keeps the given arrays themselves, so later changes by the caller show through.
     */
    public BondPort(String bondPort, byte[] ipAddress, byte[] netmask, byte[] broadcast, PhysicalNICPort[] basePort) {
        this.bondPort = bondPort;
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.broadcast = broadcast;
        this.basePort = basePort;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(bondPort);
        xdrs.xdr_encode_opaque(ipAddress, 4);
        xdrs.xdr_encode_opaque(netmask, 4);
        xdrs.xdr_encode_opaque(broadcast, 4);
        // The count goes first so the decoder knows how many ports follow; basePort must be set
        // before encoding.
        xdrs.xdr_encode_int(basePort.length);
        for (int i = 0; i < basePort.length; i++) {
            basePort[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        bondPort = xdrs.xdr_decode_string();
        ipAddress = xdrs.xdr_decode_opaque(4);
        netmask = xdrs.xdr_decode_opaque(4);
        broadcast = xdrs.xdr_decode_opaque(4);
        int count = xdrs.xdr_decode_int();
        List<PhysicalNICPort> ports = new ArrayList<PhysicalNICPort>();
        for (int i = 0; i < count; i++) {
            PhysicalNICPort port = new PhysicalNICPort();
            port.xdr_decode(xdrs);
            ports.add(port);
        }
        // A count of zero yields an empty array, not null.
        basePort = ports.toArray(new PhysicalNICPort[ports.size()]);
    }
}
