/*
 * Wraps one variable-length byte array, element, which is sent and received as a single XDR opaque
 * item.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ByteList implements XDRType, Serializable {
        public byte[] element;

        public ByteList() {
        }

        public ByteList(byte[] element) {
                this.element = element;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_opaque(element);
                return;
        }

        /**
         * Assigns the decoded array to element, dropping any earlier reference.
         */
        public void xdr_decode(XDRStream stream) throws RPCException {
                element = stream.xdr_decode_opaque();
                return;
        }
}
