package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class RunCLIArgs implements XDRType, Serializable {
    public int handle;
    public LineString[] commands;

    public RunCLIArgs() {}

    public RunCLIArgs(int handle, LineString[] commands) {
        this.handle = handle;
        this.commands = commands;
    }

    @Override public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // The count goes first, and then each LineString encodes itself. Neither commands nor any
        // element may be null.
        xdrs.xdr_encode_int(this.commands.length);

        for (int i = 0; i < this.commands.length; i++) {
            this.commands[i].xdr_encode(xdrs);
        }
    }

    @Override public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        int count = xdrs.xdr_decode_int();
        // Capacity starts at min(count, 1024) and doubles while decoding, capped at count, so a
        // large count is allocated only as elements arrive.
        LineString[] lines = new LineString[Math.min(count, 1024)];

        for (int ii_commands = 0; ii_commands < count; ii_commands++) {
            if (ii_commands == lines.length) {
                lines = Arrays.copyOf(lines, (int) Math.min((long) count, lines.length * 2L));
            }
            // Slots added by Arrays.copyOf are null, so each one needs a new LineString before
            // decoding into it.
            lines[ii_commands] = new LineString();
            lines[ii_commands].xdr_decode(xdrs);
        }

        this.commands = lines;
    }
}
