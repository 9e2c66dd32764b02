/*
 * Carries one license keycode record over an XDR-based RPC link: identity integers, two
 * variable-length key lists, status counters and a description. xdr_encode writes the fields in
 * one fixed order and xdr_decode reads them back in that same order, so any field added, removed
 * or moved must be changed in both methods. Each CompKey entry is written and read by its own
 * xdr_encode and xdr_decode at its place in the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LicKeycode implements XDRType, Serializable {

    public String keycode;
    public int revision;
    public int sn;
    public int type;
    public int product_id;
    public int[] boolKeycodes;
    public CompKey[] compKeycodes;

    public int days_left;
    public int reg_status;
    public int reg_days_left;
    public int err_code;

    public String description;

    /**
     * Leaves every field at its default, with both arrays null, so it suits an instance that is
     * filled by xdr_decode.
     */
    public LicKeycode() {
    }

    public LicKeycode(String keycode, int revision, int sn, int type, int product_id, int[] boolKeycodes, CompKey[] compKeycodes,
        int days_left, int reg_status, int reg_days_left, int err_code, String description) {
        this.keycode = keycode;
        this.revision = revision;
        this.sn = sn;
        this.type = type;
        this.product_id = product_id;
        this.boolKeycodes = boolKeycodes;
        this.compKeycodes = compKeycodes;
        this.days_left = days_left;
        this.reg_status = reg_status;
        this.reg_days_left = reg_days_left;
        this.err_code = err_code;
        this.description = description;
    }

    /**
     * Both arrays must be set first, because their length fields are read before anything else is
     * written for them.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_string(keycode);
        xdrs.xdr_encode_int(revision);
        xdrs.xdr_encode_int(sn);
        xdrs.xdr_encode_int(type);
        xdrs.xdr_encode_int(product_id);

        // The element count goes before the elements, so {3, 7} is written as 2, 3, 7.
        xdrs.xdr_encode_int(boolKeycodes.length);
        for (int i=0; i<boolKeycodes.length; i++) {
            xdrs.xdr_encode_int(boolKeycodes[i]);
        }

        xdrs.xdr_encode_int(compKeycodes.length);
        for (int i=0; i<compKeycodes.length; i++) {
            compKeycodes[i].xdr_encode(xdrs);
        }

        xdrs.xdr_encode_int(days_left);
        xdrs.xdr_encode_int(reg_status);
        xdrs.xdr_encode_int(reg_days_left);
        xdrs.xdr_encode_int(err_code);
        xdrs.xdr_encode_string(description);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException {

        keycode = xdrs.xdr_decode_string();
        revision = xdrs.xdr_decode_int();
        sn = xdrs.xdr_decode_int();
        type = xdrs.xdr_decode_int();
        product_id = xdrs.xdr_decode_int();
        // The array is sized from the count read here, so a count of 0 gives an empty array and
        // the loop that follows reads nothing more.
        boolKeycodes = new int[xdrs.xdr_decode_int()];
        for (int i=0; i<boolKeycodes.length; i++) {
            boolKeycodes[i] = xdrs.xdr_decode_int();
        }

        compKeycodes = new CompKey[xdrs.xdr_decode_int()];
        for (int i=0; i<compKeycodes.length; i++) {
            // Each slot gets a new CompKey, which then reads its own fields from the current
            // stream position.
            compKeycodes[i] = new CompKey();
            compKeycodes[i].xdr_decode(xdrs);
        }
        days_left = xdrs.xdr_decode_int();
        reg_status = xdrs.xdr_decode_int();
        reg_days_left = xdrs.xdr_decode_int();
        err_code = xdrs.xdr_decode_int();

        description = xdrs.xdr_decode_string();
    }

}
