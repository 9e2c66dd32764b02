/*
 * Holds a device record of one int category and five strings, and moves it across the RPC boundary
 * as XDR. xdr_encode writes the fields in declaration order and xdr_decode reads them back in that
 * same order into the existing object, so a decoded instance is built with the no-arg constructor
 * and then filled.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDeviceIdentifier implements XDRType, Serializable {
    public int category;
    public String name;
    public String serialNumber;
    public String guid;
    public String faGuid;
    public String type;

    public PhysicalDeviceIdentifier() {

    }

    public PhysicalDeviceIdentifier(int category, String name, String serialNumber, String guid, String faGuid,
                                    String type) {
        this.category = category;
        this.name = name;
        this.serialNumber = serialNumber;
        this.guid = guid;
        this.faGuid = faGuid;
        this.type = type;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(category);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(serialNumber);
        xdrs.xdr_encode_string(guid);
        xdrs.xdr_encode_string(faGuid);
        xdrs.xdr_encode_string(type);
    }

    /**
     * Overwrites every field, so any value set before decoding is lost.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        category = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
        serialNumber = xdrs.xdr_decode_string();
        guid = xdrs.xdr_decode_string();
        faGuid = xdrs.xdr_decode_string();
        type = xdrs.xdr_decode_string();
    }
}
