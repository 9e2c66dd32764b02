/*
 * Holds request arguments of a handle and a list of int vids, laid out on the XDR stream the same
 * way as GetVDevInfo2Args: handle, count, then one int per vid.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class GetVDevInfoArgs implements XDRType, Serializable {
    public int handle;
    public int[] vid;

    public GetVDevInfoArgs() {
    }

    public GetVDevInfoArgs(int handle, int[] vid) {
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
        // A count of zero or less skips the loop and leaves vid as an empty array; otherwise the
        // growing buffer is trimmed to the number of vids read.
        int l = xs.xdr_decode_int();
        int[] buf = new int[0];
        int n = 0;
        for (int i = 0; i < l; i++) {
            int v = xs.xdr_decode_int();
            if (n == buf.length) buf = Arrays.copyOf(buf, n * 2 + 1);
            buf[n++] = v;
        }
        vid = Arrays.copyOf(buf, n);
    }
}
