/*
 * Describes one network port and serializes it as XDR: two ints and two strings, then three 4-byte
 * opaque blocks for the address, netmask and broadcast, then isSlave. Encode and decode walk the
 * same sequence, so any added field must go into both at the same position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalNICPort implements XDRType, Serializable {
    public int number;
    public String port;
    public int card;
    public String cardName;
    /**
     * Each address field starts as a zeroed 4-byte array, matching the fixed length of 4 passed to
     * the opaque calls.
     */
    public byte ipAddress[] = new byte[4];
    public byte netmask[] = new byte[4];
    public byte broadcast[] = new byte[4];
    public int isSlave;

    public PhysicalNICPort() {

    }

    public PhysicalNICPort(int number, String port, int card, String cardName, byte ipAddress[], byte netmask[],
                           byte broadcast[], int isSlave) {
        this.number = number;
        this.port = port;
        this.card = card;
        this.cardName = cardName;
        // The caller's arrays are stored by reference, so later changes the caller makes to them
        // show up in this object.
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.broadcast = broadcast;
        this.isSlave = isSlave;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(number);
        xdrs.xdr_encode_string(port);
        xdrs.xdr_encode_int(card);
        xdrs.xdr_encode_string(cardName);
        xdrs.xdr_encode_opaque(ipAddress, 4);
        xdrs.xdr_encode_opaque(netmask, 4);
        xdrs.xdr_encode_opaque(broadcast, 4);
        xdrs.xdr_encode_int(isSlave);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        number = xdrs.xdr_decode_int();
        port = xdrs.xdr_decode_string();
        card = xdrs.xdr_decode_int();
        cardName = xdrs.xdr_decode_string();
        ipAddress = xdrs.xdr_decode_opaque(4);
        netmask = xdrs.xdr_decode_opaque(4);
        broadcast = xdrs.xdr_decode_opaque(4);
        isSlave = xdrs.xdr_decode_int();
    }
}
