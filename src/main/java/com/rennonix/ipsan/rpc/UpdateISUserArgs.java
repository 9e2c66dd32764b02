/*
 * Carries the five arguments of a user-update RPC call and writes them to, or reads them from, an
 * XDR stream in one fixed field order. A sender fills the fields, through the constructor or
 * directly, and calls xdr_encode; a receiver builds an empty instance and calls xdr_decode, which
 * overwrites every field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateISUserArgs implements XDRType, Serializable {
    public int handle;
    public int id;
    public String username;
    public int type;
    public long quota;


    public UpdateISUserArgs() {
    }


    public UpdateISUserArgs(
            int handle,
            int id,
            String username,
            int type,
            long quota) {

        this.handle = handle;
        this.id = id;
        this.username = username;
        this.type = type;
        this.quota = quota;

    }


    /**
     * Encode this {@link UpdateISUserArgs} to the given
     * {@link XDRStream}.
     * @param _xdrs
     */
    public void xdr_encode(
            XDRStream _xdrs) {
        // XDR carries no field names, so this order must match xdr_decode exactly; reordering
        // either side misaligns every later value.
        _xdrs.xdr_encode_int(this.handle);
        _xdrs.xdr_encode_int(this.id);
        _xdrs.xdr_encode_string(this.username);
        _xdrs.xdr_encode_int(this.type);
        _xdrs.xdr_encode_long(this.quota);

    }


    /**
     * Decode this {@link UpdateISUserArgs} from the given
     * {@link XDRStream}.
     * @param _xdrs
     * @throws RPCException
     */
    public void xdr_decode(
            XDRStream _xdrs)
            throws RPCException {
        this.handle = _xdrs.xdr_decode_int();
        this.id = _xdrs.xdr_decode_int();
        this.username = _xdrs.xdr_decode_string();
        this.type = _xdrs.xdr_decode_int();
        this.quota = _xdrs.xdr_decode_long();

    }

}
