/*
 * Holds a summary result: a message code, combined bool and CompKey lists, an array of full
 * LicKeycode records, a turn_all_on value and a description. Each array is written as its count
 * followed by its elements, and xdr_decode reads the same sequence back. Nested LicKeycode and
 * CompKey entries sit inline in the stream, so any change to their field order changes this layout
 * as well.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicKeycodeSumRes implements XDRType, Serializable {

    public int msgCode;
    public int[] boolKeycodes;
    public CompKey[] compKeycodes;
    public LicKeycode[] keycodes;
    public int turn_all_on;
    public String description;

    /**
     * Leaves all arrays null, and xdr_decode then fills every field.
     */
    public LicKeycodeSumRes() {
    }

    public LicKeycodeSumRes(int msgCode, int[] boolKeycodes, CompKey[] compKeycodes, LicKeycode[] keycodes, int turn_all_on, String description) {
        this.msgCode = msgCode;
        this.boolKeycodes = boolKeycodes;
        this.compKeycodes = compKeycodes;
        this.keycodes = keycodes;
        this.turn_all_on = turn_all_on;
        this.description = description;
    }

    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(msgCode);

        xdrs.xdr_encode_int(boolKeycodes.length);
        for (int i=0; i<boolKeycodes.length; i++) {
            xdrs.xdr_encode_int(boolKeycodes[i]);
        }

        xdrs.xdr_encode_int(compKeycodes.length);
        for (int i=0; i<compKeycodes.length; i++) {
            compKeycodes[i].xdr_encode(xdrs);
        }

        // Each LicKeycode writes its whole record, with its own nested arrays, before the next one
        // starts.
        xdrs.xdr_encode_int(keycodes.length);
        for (int i=0; i<keycodes.length; i++) {
            keycodes[i].xdr_encode(xdrs);
        }

        xdrs.xdr_encode_int(turn_all_on);
        xdrs.xdr_encode_string(description);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {

        msgCode = xdrs.xdr_decode_int();

        boolKeycodes = new int[xdrs.xdr_decode_int()];
        for (int i=0; i<boolKeycodes.length; i++) {
            boolKeycodes[i] = xdrs.xdr_decode_int();
        }

        compKeycodes = new CompKey[xdrs.xdr_decode_int()];
        for (int i=0; i<compKeycodes.length; i++) {
            compKeycodes[i] = new CompKey();
            compKeycodes[i].xdr_decode(xdrs);
        }

        // A fresh LicKeycode is made for each counted entry and decodes itself in place.
        keycodes = new LicKeycode[xdrs.xdr_decode_int()];
        for (int i=0; i<keycodes.length; i++) {
            keycodes[i] = new LicKeycode();
            keycodes[i].xdr_decode(xdrs);
        }

        // These two fields come after the last LicKeycode record, so they are read only once every
        // nested record has been fully consumed.
        turn_all_on = xdrs.xdr_decode_int();
        description = xdrs.xdr_decode_string();
    }
}
