/*
 * Request whose wire form is an int handle followed by one XDR string. The comma-separated text
 * described above is built by the caller and sent unchanged, so this class never splits or checks
 * it, and decode hands the same text back whole.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Begins or ends setting a policy: "policyName," begins it, "policyName,library" ends it.
 */
public class RDESetPolicyForLibraryArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policy;

    public RDESetPolicyForLibraryArgs() { }

    public RDESetPolicyForLibraryArgs(int _handle, String _policy) {
        handle = _handle;
        policy = _policy;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policy);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        policy = xdr.xdr_decode_string();
    }
}
