/*
 * Argument record with a handle, an opaque guid, an int category and an opaque XML payload,
 * encoded and decoded in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ChangeCategoryArgs implements XDRType, Serializable {
        public int handle;
        public byte[] guid;
        public int category;
        public byte[] xmlData;

        public ChangeCategoryArgs() {
        }

        public ChangeCategoryArgs(int handle, byte[] guid, int category, byte[] xmlData) {
                this.handle = handle;
                this.guid = guid;
                this.category = category;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                // guid and xmlData use the variable opaque form, so no fixed length is passed as
                // it is for 8-byte fields elsewhere. Ints and opaques alternate, and the decoder
                // must follow the same pattern exactly.
                stream.xdr_encode_opaque(guid);
                stream.xdr_encode_int(category);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                // Read order mirrors encode: int, opaque, int, opaque.
                handle = stream.xdr_decode_int();
                guid = stream.xdr_decode_opaque();
                category = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
