/*
 * Three-int record, id, access and conn, moved through an XDR stream in declaration order by both
 * xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ClientConnectionInfo implements XDRType, Serializable {
        public int id;
        public int access;
        public int conn;

        public ClientConnectionInfo() {
        }

        public ClientConnectionInfo(int id, int access, int conn) {
                this.id = id;
                this.access = access;
                this.conn = conn;
        }

        /**
         * For id 4, access 1 and conn 2 the stream gets the ints 4, 1, 2, and decode assigns them
         * back in the same order.
         */
        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(id);
                stream.xdr_encode_int(access);
                stream.xdr_encode_int(conn);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                id = stream.xdr_decode_int();
                access = stream.xdr_decode_int();
                conn = stream.xdr_decode_int();
                return;
        }
}
