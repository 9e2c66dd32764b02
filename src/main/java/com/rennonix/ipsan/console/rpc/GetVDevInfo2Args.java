/*
 * Holds request arguments of a handle and a list of int vids, sent over XDR as handle, count, then
 * each vid as one int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class GetVDevInfo2Args implements XDRType, Serializable {
    public int handle;
    public int[] vid;

    public GetVDevInfo2Args() {
    }

    public GetVDevInfo2Args(int handle, int[] vid) {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        xs.xdr_encode_int(vid.length);
        for (int i = 0; i < vid.length; i++) xs.xdr_encode_int(vid[i]);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        handle = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        int[] buf = new int[0];
        int n = 0;
        for (int i = 0; i < l; i++) {
            int v = xs.xdr_decode_int();
            // When full, the buffer grows to n*2+1, so capacities run 0, 1, 3, 7; reading five
            // vids grows it three times, and the final copy trims it to exactly five.
            if (n == buf.length) buf = Arrays.copyOf(buf, n * 2 + 1);
            buf[n++] = v;
        }
        vid = Arrays.copyOf(buf, n);
    }
}
