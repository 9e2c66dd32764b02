package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

/* SANTESTSTATS
    contains stats that are used by both sides.
*/
// struct SANTESTSTATS
// {
// 	int			state;
// 	int			type;
// };

public class SANTESTSTATS implements XDRType, Serializable {

    /**
     * state and type are raw ints, encoded and decoded in this order with no range checks.
     */
    public int state;
    public int type;

    public SANTESTSTATS() {
    }

    public SANTESTSTATS(int state, int type) {
        this.state = state;
        this.type = type;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( state );
        xdr.xdr_encode_int( type );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        state = xdr.xdr_decode_int();
        type = xdr.xdr_decode_int();
    }

}
