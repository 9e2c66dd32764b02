/*
 * Result record holding an int msgCode, an opaque xmlData payload and an int changed, sent in that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CheckDynamicInfoRes implements XDRType, Serializable {
        public int msgCode;
        public byte[] xmlData;
        public int changed;

        public CheckDynamicInfoRes() {
        }

        public CheckDynamicInfoRes(int msgCode, byte[] xmlData, int changed) {
                this.msgCode = msgCode;
                this.xmlData = xmlData;
                this.changed = changed;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(msgCode);
                stream.xdr_encode_opaque(xmlData);
                // changed comes after the variable-length payload, so a reader reaches it only
                // after consuming the whole opaque. Moving it ahead of xmlData would change the
                // wire layout.
                stream.xdr_encode_int(changed);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                msgCode = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                changed = stream.xdr_decode_int();
                return;
        }
}
