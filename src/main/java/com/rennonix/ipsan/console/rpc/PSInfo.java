/*
 * Describes one process entry as an XDR record: four leading ints, then four variable-length byte
 * strings, then eight more ints. Encode and decode walk the fields in that fixed order, with no
 * nested types or counted arrays.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PSInfo implements XDRType, Serializable {
    public int status;

    public int pid;

    public int ppid;

    public int start_time;

    public byte[] username;

    public byte[] cmdname;

    public byte[] cmdpath;

    public byte[] cmdargs;

    public int cputime;

    public int priority;

    public int nice;

    public int tasksize;

    public int rss;

    public int share;

    public int memusage;

    public int cpuusage;

    public PSInfo() {
    }

    public PSInfo(int status, int pid, int ppid, int start_time, byte[] username, byte[] cmdname, byte[] cmdpath, byte[] cmdargs, int cputime, int priority, int nice, int tasksize, int rss, int share, int memusage, int cpuusage) {
        this.status = status;
        this.pid = pid;
        this.ppid = ppid;
        this.start_time = start_time;
        this.username = username;
        this.cmdname = cmdname;
        this.cmdpath = cmdpath;
        this.cmdargs = cmdargs;
        this.cputime = cputime;
        this.priority = priority;
        this.nice = nice;
        this.tasksize = tasksize;
        this.rss = rss;
        this.share = share;
        this.memusage = memusage;
        this.cpuusage = cpuusage;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(status);
        stream.xdr_encode_int(pid);
        stream.xdr_encode_int(ppid);
        stream.xdr_encode_int(start_time);
        // Each byte string is sent as a variable-length opaque, its length ahead of its bytes
        // under XDR, so zero-length arrays are allowed; username, cmdname, cmdpath and cmdargs go
        // out in that order.
        stream.xdr_encode_opaque(username);
        stream.xdr_encode_opaque(cmdname);
        stream.xdr_encode_opaque(cmdpath);
        stream.xdr_encode_opaque(cmdargs);
        // The last eight ints follow the strings, so where they sit depends on the string lengths;
        // a reader cannot reach cputime without first reading all four strings.
        stream.xdr_encode_int(cputime);
        stream.xdr_encode_int(priority);
        stream.xdr_encode_int(nice);
        stream.xdr_encode_int(tasksize);
        stream.xdr_encode_int(rss);
        stream.xdr_encode_int(share);
        stream.xdr_encode_int(memusage);
        stream.xdr_encode_int(cpuusage);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        status = stream.xdr_decode_int();
        pid = stream.xdr_decode_int();
        ppid = stream.xdr_decode_int();
        start_time = stream.xdr_decode_int();
        // The strings are read back in encode order; swapping any two still yields a readable
        // record, but with values in the wrong fields.
        username = stream.xdr_decode_opaque();
        cmdname = stream.xdr_decode_opaque();
        cmdpath = stream.xdr_decode_opaque();
        cmdargs = stream.xdr_decode_opaque();
        cputime = stream.xdr_decode_int();
        priority = stream.xdr_decode_int();
        nice = stream.xdr_decode_int();
        tasksize = stream.xdr_decode_int();
        rss = stream.xdr_decode_int();
        share = stream.xdr_decode_int();
        memusage = stream.xdr_decode_int();
        cpuusage = stream.xdr_decode_int();
    }    
}
