/*
 * Argument record of four ints, handle, timeout, sanInstance and nasInstance, which xdr_encode
 * writes and xdr_decode reads in exactly that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BeginTransactionArgs implements XDRType, Serializable {
        public int handle;
        public int timeout;
        public int sanInstance;
        public int nasInstance;

        public BeginTransactionArgs() {
        }

        public BeginTransactionArgs(int handle, int timeout, int sanInstance, int nasInstance) {
                this.handle = handle;
                this.timeout = timeout;
                this.sanInstance = sanInstance;
                this.nasInstance = nasInstance;
        }

        /**
         * The order here is the wire layout. Because all four fields are plain ints, swapping two
         * lines would raise no error: the peer would just read, for example, timeout as handle.
         */
        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(handle);
                stream.xdr_encode_int(timeout);
                stream.xdr_encode_int(sanInstance);
                stream.xdr_encode_int(nasInstance);
                return;
        }

        /**
         * Must mirror xdr_encode field for field.
         */
        public void xdr_decode(XDRStream stream) throws RPCException {
                handle = stream.xdr_decode_int();
                timeout = stream.xdr_decode_int();
                sanInstance = stream.xdr_decode_int();
                nasInstance = stream.xdr_decode_int();
                return;
        }
}
