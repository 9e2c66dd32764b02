/*
 * Serializes a handle, a vid list and an opaque XML payload to and from an XDR stream. The wire
 * layout is an int, then a counted int array, then the opaque bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchDisableTimeMarkArgs implements XDRType, Serializable {
        public int handle;
        public int vid[];
        public byte[] xmlData;

        public BatchDisableTimeMarkArgs() {
        }

        public BatchDisableTimeMarkArgs(int handle, int vid[], byte[] xmlData) {
                this.handle = handle;
                this.vid = vid;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                // vid must be non-null. An empty array writes only the count 0 and no elements.
                stream.xdr_encode_int(vid.length);
                for (int i = 0; i < vid.length; i++)
                        stream.xdr_encode_int(vid[i]);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                // Decoding always replaces vid with a new array rather than filling the old one.
                vid = new int[stream.xdr_decode_int()];
                for (int i = 0; i < vid.length; i++)
                        vid[i] = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
