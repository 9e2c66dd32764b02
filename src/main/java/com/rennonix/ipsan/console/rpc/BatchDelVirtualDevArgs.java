/*
 * Carries a session handle, a list of integer ids and an opaque XML payload as one RPC argument in
 * XDR form. xdr_encode writes the fields in a fixed order and xdr_decode reads them back in that
 * same order, so the two methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchDelVirtualDevArgs implements XDRType, Serializable {
        public int handle;
        public int id[];
        public byte[] xmlData;

        public BatchDelVirtualDevArgs() {
        }

        public BatchDelVirtualDevArgs(int handle, int id[], byte[] xmlData) {
                this.handle = handle;
                this.id = id;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                // The count goes before the elements so the decoder knows how many ints follow. id
                // must be non-null here, or the length lookup throws.
                stream.xdr_encode_int(id.length);
                for (int i = 0; i < id.length; i++)
                        stream.xdr_encode_int(id[i]);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                id = new int[stream.xdr_decode_int()];
                for (int i = 0; i < id.length; i++)
                        id[i] = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
