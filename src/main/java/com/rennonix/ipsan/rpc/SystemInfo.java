/*
 * Bundles eleven int readings with an array of CPUInfo records and serializes them over XDR. The
 * ints go first in a fixed order, then the array follows as a count plus each element, encoded by
 * that element's own xdr_encode. xdr_decode reverses this step by step and builds each element
 * before asking it to read its fields, so these two methods and the encoding in CPUInfo must stay
 * in step.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SystemInfo implements XDRType, Serializable
{
    public int timestamp;
    public int kb_main_shared;
    public int kb_main_buffers;
    public int kb_main_cached;
    public int kb_main_free;
    public int kb_main_total;
    public int kb_main_used;
    public int kb_swap_free;
    public int kb_swap_total;
    public int kb_swap_cached;
    public int kb_swap_used;
    /**
     * Each element is nested in the stream right after the count. The array and every element in
     * it must be non-null when encoding.
     */
    public CPUInfo cpuinfo[];

    public SystemInfo() {
    }

    public SystemInfo(int timestamp, int kb_main_shared, int kb_main_buffers, int kb_main_cached, int kb_main_free, int kb_main_total, int kb_main_used, int kb_swap_free, int kb_swap_total, int kb_swap_cached, int kb_swap_used, CPUInfo cpuinfo[]) {
        this.timestamp = timestamp;
        this.kb_main_shared = kb_main_shared;
        this.kb_main_buffers = kb_main_buffers;
        this.kb_main_cached = kb_main_cached;
        this.kb_main_free = kb_main_free;
        this.kb_main_total = kb_main_total;
        this.kb_main_used = kb_main_used;
        this.kb_swap_free = kb_swap_free;
        this.kb_swap_total = kb_swap_total;
        this.kb_swap_cached = kb_swap_cached;
        this.kb_swap_used = kb_swap_used;
        this.cpuinfo = cpuinfo;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(timestamp);
        xdrstream.xdr_encode_int(kb_main_shared);
        xdrstream.xdr_encode_int(kb_main_buffers);
        xdrstream.xdr_encode_int(kb_main_cached);
        xdrstream.xdr_encode_int(kb_main_free);
        xdrstream.xdr_encode_int(kb_main_total);
        xdrstream.xdr_encode_int(kb_main_used);
        xdrstream.xdr_encode_int(kb_swap_free);
        xdrstream.xdr_encode_int(kb_swap_total);
        xdrstream.xdr_encode_int(kb_swap_cached);
        xdrstream.xdr_encode_int(kb_swap_used);
        // With two CPUInfo entries, the stream holds the eleven ints, then 2, then the first
        // entry's fields, then the second entry's fields.
        xdrstream.xdr_encode_int(cpuinfo.length);
        for(int i = 0; i < cpuinfo.length; i++)
            cpuinfo[i].xdr_encode(xdrstream);

    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        timestamp = xdrstream.xdr_decode_int();
        kb_main_shared = xdrstream.xdr_decode_int();
        kb_main_buffers = xdrstream.xdr_decode_int();
        kb_main_cached = xdrstream.xdr_decode_int();
        kb_main_free = xdrstream.xdr_decode_int();
        kb_main_total = xdrstream.xdr_decode_int();
        kb_main_used = xdrstream.xdr_decode_int();
        kb_swap_free = xdrstream.xdr_decode_int();
        kb_swap_total = xdrstream.xdr_decode_int();
        kb_swap_cached = xdrstream.xdr_decode_int();
        kb_swap_used = xdrstream.xdr_decode_int();
        // i holds the element count and is then reused as the loop index.
        int i = xdrstream.xdr_decode_int();
        cpuinfo = new CPUInfo[i];
        for(i = 0; i < cpuinfo.length; i++)
        {
            // The array from new CPUInfo[i] holds only nulls, so each slot needs an instance
            // before xdr_decode can be called on it.
            cpuinfo[i] = new CPUInfo();
            cpuinfo[i].xdr_decode(xdrstream);
        }

    }
}
