/*
 * Sends a handle plus exactly four Line records over XDR, with no count on the wire, so both sides
 * must assume four.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReportArgs  implements  XDRType, Serializable {
    public int handle;
    public Line[] request = new Line[4];

    public CreateReportArgs() {
    }

    public CreateReportArgs(int init_handle, Line[] init_request) {
        this.handle = init_handle;
        this.request = init_request;
    }

	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        // Loops a fixed four times, so request must hold at least four non-null Lines or encoding
        // throws. Any entries past index 3 are not sent.
        for (int i = 0; i < 4; i++) {
            this.request[i].xdr_encode(stream);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.request = new Line[4];
        for (int i = 0; i < 4; i++) {
            this.request[i] = new Line();
            this.request[i].xdr_decode(stream);
        }
    }
}
