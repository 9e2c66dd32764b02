/*
 * Argument record carrying a handle, a counted array of PhysicalDevList records and an opaque XML
 * payload. The records encode and decode themselves, so this class writes the count, then hands
 * the stream to each record in turn, and writes the payload last.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ClaimPhysicalDeviceArgs implements XDRType, Serializable {
        public int handle;
        public PhysicalDevList pdev[];
        public byte[] xmlData;

        public ClaimPhysicalDeviceArgs() {
        }

        public ClaimPhysicalDeviceArgs(int handle, PhysicalDevList[] pdev, byte[] xmlData) {
                this.handle = handle;
                this.pdev = pdev;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                // pdev and each of its elements must be non-null.
                stream.xdr_encode_int(pdev.length);
                for (int i = 0; i < pdev.length; i++)
                        pdev[i].xdr_encode(stream);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                pdev = new PhysicalDevList[stream.xdr_decode_int()];
                for (int i = 0; i < pdev.length; i++) {
                        // Array slots start as null, so each one gets a new PhysicalDevList before
                        // decoding into it.
                        pdev[i] = new PhysicalDevList();
                        pdev[i].xdr_decode(stream);
                }
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
