/*
 * Packs a policy-deletion request for XDR transfer: handle, policyName, a length-prefixed run of
 * ints from tapeReplicasToRemove, then targetIP and targetName. Encode and decode walk the fields
 * in the same order, and the count written ahead of the ints tells the decoder how many to read
 * before the two trailing strings.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class RDEDeletePolicyArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policyName;
    public int[] tapeReplicasToRemove;
    public String targetIP;
    public String targetName;

    public RDEDeletePolicyArgs() { }

    public RDEDeletePolicyArgs(int _handle, String _policyName, int[] _tapeReplicasToRemove,
                               String _targetIP, String _targetName) {
        handle = _handle;
        policyName = _policyName;
        tapeReplicasToRemove = _tapeReplicasToRemove;
        targetIP = _targetIP;
        targetName = _targetName;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policyName);
        // The count goes out before the elements, so {3, 7} is written as 2, 3, 7. The array must
        // not be null here, since reading length on null throws NullPointerException.
        xdr.xdr_encode_int(tapeReplicasToRemove.length);
        for (int i = 0; i < tapeReplicasToRemove.length; i++)
            xdr.xdr_encode_int(tapeReplicasToRemove[i]);
        xdr.xdr_encode_string(targetIP);
        xdr.xdr_encode_string(targetName);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        policyName = xdr.xdr_decode_string();
        // A count of zero or less skips the loop and leaves an empty array.
        int count = xdr.xdr_decode_int();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < count; i++)
            list.add(xdr.xdr_decode_int());
        tapeReplicasToRemove = new int[list.size()];
        for (int i = 0; i < tapeReplicasToRemove.length; i++)
            tapeReplicasToRemove[i] = list.get(i);
        targetIP = xdr.xdr_decode_string();
        targetName = xdr.xdr_decode_string();
    }
}
