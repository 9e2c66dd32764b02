/*
 * Describes one storage item by guid, numeric id, name, size, acsl, comment and type, and moves
 * these seven fields to and from the stream in one fixed order. Size is the only long field, id is
 * an int, and the other five are strings. Instances travel inside SirStorageList arrays.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirStorage implements XDRType, Serializable
{
    public String guid;
    public int id;
    public String name;
    /**
     * Uses the long writer and reader rather than the int ones, so sizes beyond the int range
     * survive the round trip.
     */
    public long size;
    public String acsl;
    public String comment;
    public String type;
    //########################################
    //Constructor Functions
    //########################################
    public SirStorage ()
    {

    }

    public SirStorage (String guid, int id, String name, long size, String acsl, String comment, String type)
    {
        this.guid = guid;
        this.id = id;
        this.name = name;
        this.size = size;
        this.acsl = acsl;
        this.comment = comment;
        this.type = type;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        // Decode reads the same seven fields in this order; adding or moving a field in only one
        // method shifts every later field on the other side.
        xdrs.xdr_encode_string(guid);
        xdrs.xdr_encode_int(id);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_long(size);
        xdrs.xdr_encode_string(acsl);
        xdrs.xdr_encode_string(comment);
        xdrs.xdr_encode_string(type);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        guid = xdrs.xdr_decode_string();
        id = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
        size = xdrs.xdr_decode_long();
        acsl = xdrs.xdr_decode_string();
        comment = xdrs.xdr_decode_string();
        type = xdrs.xdr_decode_string();
    }

}
