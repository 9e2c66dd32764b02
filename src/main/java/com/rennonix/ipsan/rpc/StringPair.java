/*
 * Carries one string key and its string value as an XDR type. Encoding writes the key and then the
 * value, and decoding reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * A key and its value, key first on the wire.
 */
public class StringPair implements XDRType, java.io.Serializable {

    public String key;
    public String value;

    public StringPair() { }

    public StringPair(String _key, String _value) {
        key = _key;
        value = _value;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_string(key);
        xdr.xdr_encode_string(value);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // Must read in the order xdr_encode writes, or key and value would come back swapped.
        key = xdr.xdr_decode_string();
        value = xdr.xdr_decode_string();
    }
}
