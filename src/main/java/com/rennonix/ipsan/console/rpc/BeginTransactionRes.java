/*
 * Result record of four ints, msgCode, timeout, sanInstance and nasInstance, moved in that fixed
 * order through an XDR stream. Its layout matches BeginTransactionArgs, except that msgCode takes
 * the first slot where the arguments carry handle.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BeginTransactionRes implements XDRType, Serializable {
        public int msgCode;
        public int timeout;
        public int sanInstance;
        public int nasInstance;

        public BeginTransactionRes() {
        }

        public BeginTransactionRes(int msgCode, int timeout, int sanInstance, int nasInstance) {
                this.msgCode = msgCode;
                this.timeout = timeout;
                this.sanInstance = sanInstance;
                this.nasInstance = nasInstance;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(msgCode);
                stream.xdr_encode_int(timeout);
                stream.xdr_encode_int(sanInstance);
                stream.xdr_encode_int(nasInstance);
                return;
        }

        /**
         * Reads back the four ints in the order xdr_encode wrote them, overwriting every field.
         */
        public void xdr_decode(XDRStream stream) throws RPCException {
                msgCode = stream.xdr_decode_int();
                timeout = stream.xdr_decode_int();
                sanInstance = stream.xdr_decode_int();
                nasInstance = stream.xdr_decode_int();
                return;
        }
}
