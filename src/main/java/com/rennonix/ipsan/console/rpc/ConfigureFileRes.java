/*
 * Result record of an int msgCode followed by an opaque xmlData payload, encoded and decoded in
 * that order through an XDR stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConfigureFileRes implements XDRType, Serializable {
        public int msgCode;
        public byte[] xmlData;

        public ConfigureFileRes() {
        }

        public ConfigureFileRes(int msgCode, byte[] xmlData) {
                this.msgCode = msgCode;
                this.xmlData = xmlData;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(msgCode);
                stream.xdr_encode_opaque(xmlData);
                return;
        }

        /**
         * Both fields are overwritten, and the int must be read before the opaque to match
         * xdr_encode.
         */
        public void xdr_decode(XDRStream stream) throws RPCException {
                msgCode = stream.xdr_decode_int();
                xmlData = stream.xdr_decode_opaque();
                return;
        }
}
