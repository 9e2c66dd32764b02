/*
 * Four int CPU figures, cpu_user, cpu_nice, cpu_sys and cpu_idle, moved through an XDR stream in
 * that order by xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CPUInfo implements XDRType, Serializable {
        public int cpu_user;
        public int cpu_nice;
        public int cpu_sys;
        public int cpu_idle;

        public CPUInfo() {
        }

        public CPUInfo(int cpu_user, int cpu_nice, int cpu_sys, int cpu_idle) {
                this.cpu_user = cpu_user;
                this.cpu_nice = cpu_nice;
                this.cpu_sys = cpu_sys;
                this.cpu_idle = cpu_idle;
        }

        /**
         * No scaling or checks happen here. Each value goes on the wire as the raw int it holds,
         * so the units are whatever the sender stored.
         */
        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(cpu_user);
                stream.xdr_encode_int(cpu_nice);
                stream.xdr_encode_int(cpu_sys);
                stream.xdr_encode_int(cpu_idle);
                return;
        }

        /**
         * Reads in the same order that encode writes.
         */
        public void xdr_decode(XDRStream stream) throws RPCException {
                cpu_user = stream.xdr_decode_int();
                cpu_nice = stream.xdr_decode_int();
                cpu_sys = stream.xdr_decode_int();
                cpu_idle = stream.xdr_decode_int();
                return;
        }
}
