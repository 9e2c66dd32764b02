/*
 * Two-int argument record, a handle and an instance value, written to and read from an XDR stream
 * in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CheckDynamicInfoArgs implements XDRType, Serializable {
        public int handle;
        public int instance;

        public CheckDynamicInfoArgs() {
        }

        public CheckDynamicInfoArgs(int handle, int instance) {
                this.handle = handle;
                this.instance = instance;
        }

        /**
         * handle goes first and decode reads it first too, so the two ints can't be swapped
         * without breaking the peer.
         */
        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                stream.xdr_encode_int(instance);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                instance = stream.xdr_decode_int();
                return;
        }
}
