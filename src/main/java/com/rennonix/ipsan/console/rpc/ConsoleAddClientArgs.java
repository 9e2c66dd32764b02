/*
 * Argument record with a handle, a single int id and an opaque XML payload, written to and read
 * from an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleAddClientArgs implements XDRType, Serializable {
        public int handle;
        public int id;
        public byte[] xmlData;

        public ConsoleAddClientArgs() {
        }

        public ConsoleAddClientArgs(int handle, int id, byte[] xmlData) {
                this.handle = handle;
                this.id = id;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                // id is one int here rather than a counted array as in BatchDelVirtualDevArgs, so
                // it takes exactly one int on the wire with no count before it.
                stream.xdr_encode_int(id);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                id = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
