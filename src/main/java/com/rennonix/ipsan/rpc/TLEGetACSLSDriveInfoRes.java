/*
 * Reply for the drive-info call, carrying a message code, five descriptive strings and six ints.
 * xdr_encode and xdr_decode walk the fields in the same fixed sequence, which is the wire layout
 * both peers share. Nothing is tagged, so the position of each value is its only identity.
 * Decoding overwrites every field, so one instance can be reused across replies.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_GetACSLSDriveInfoRes
 * {
 *     int msgCode;
 *     string vendorID&lt;&gt;;
 *     string productID&lt;&gt;;
 *     string revision&lt;&gt;;
 *     string name&lt;&gt;;
 *     string serialNo&lt;&gt;;
 *     int status;
 *     int mediaType;
 *     int acsID;
 *     int lsmID;
 *     int panelID;
 *     int deviceID;
 * };
 * </pre>
 *
 */
public class TLEGetACSLSDriveInfoRes implements XDRType, Serializable {

    public int msgCode;

    public String vendorID;

    public String productID;

    public String revision;

    public String name;

    public String serialNo;

    public int status;

    public int mediaType;

    public int acsID;

    public int lsmID;

    public int panelID;

    public int deviceID;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEGetACSLSDriveInfoRes() {
    }

    /**
     * Assigns all twelve fields straight from the arguments with no checks.
     */
    public TLEGetACSLSDriveInfoRes(int msgCode,
                                   String vendorID,
                                   String productID,
                                   String revision,
                                   String name,
                                   String serialNo,
                                   int status,
                                   int mediaType,
                                   int acsID,
                                   int lsmID,
                                   int panelID,
                                   int deviceID) {
        this.msgCode = msgCode;
        this.vendorID = vendorID;
        this.productID = productID;
        this.revision = revision;
        this.name = name;
        this.serialNo = serialNo;
        this.status = status;
        this.mediaType = mediaType;
        this.acsID = acsID;
        this.lsmID = lsmID;
        this.panelID = panelID;
        this.deviceID = deviceID;
    }

    /**
     * The five strings form one contiguous run between msgCode and status. Each is length-prefixed
     * and padded to four bytes under XDR, so a six-byte vendorID takes 4+8 bytes and every later
     * value moves accordingly.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_string(vendorID);
        xdrs.xdr_encode_string(productID);
        xdrs.xdr_encode_string(revision);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(serialNo);
        xdrs.xdr_encode_int(status);
        xdrs.xdr_encode_int(mediaType);
        xdrs.xdr_encode_int(acsID);
        xdrs.xdr_encode_int(lsmID);
        xdrs.xdr_encode_int(panelID);
        xdrs.xdr_encode_int(deviceID);
    }

    /**
     * Reads back in exactly the encode order. Inserting a field in only one of the two methods
     * shifts every later value, so status would be read from the bytes of whatever came before it.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        vendorID = xdrs.xdr_decode_string();
        productID = xdrs.xdr_decode_string();
        revision = xdrs.xdr_decode_string();
        name = xdrs.xdr_decode_string();
        serialNo = xdrs.xdr_decode_string();
        status = xdrs.xdr_decode_int();
        mediaType = xdrs.xdr_decode_int();
        acsID = xdrs.xdr_decode_int();
        lsmID = xdrs.xdr_decode_int();
        panelID = xdrs.xdr_decode_int();
        deviceID = xdrs.xdr_decode_int();
    }
}
