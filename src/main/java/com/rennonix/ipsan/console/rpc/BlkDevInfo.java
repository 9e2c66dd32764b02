/*
 * Counter record with two Int64 values, kbRead and kbWritten, followed by six int counters for
 * read, write and other commands and errors. The Int64 fields call their own encode and decode,
 * while the int fields go straight to the stream, all in declaration order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BlkDevInfo implements XDRType, Serializable {
        public Int64 kbRead;
        public Int64 kbWritten;
        public int readCmd;
        public int writeCmd;
        public int otherCmd;
        public int readError;
        public int writeError;
        public int otherError;

        /**
         * Allocates both Int64 fields so a default-built instance can be encoded without a null
         * reference. The int counters start at zero.
         */
        public BlkDevInfo() {
                kbRead = new Int64();
                kbWritten = new Int64();
        }

        public BlkDevInfo(Int64 kbRead, Int64 kbWritten, int readCmd, int writeCmd, int otherCmd, int readError, int writeError, int otherError) {
                this.kbRead = kbRead;
                this.kbWritten = kbWritten;
                this.readCmd = readCmd;
                this.writeCmd = writeCmd;
                this.otherCmd = otherCmd;
                this.readError = readError;
                this.writeError = writeError;
                this.otherError = otherError;
        }

        public void xdr_encode(XDRStream stream) {
                // Both Int64 values come first on the wire, kbRead then kbWritten, before any int.
                kbRead.xdr_encode(stream);
                kbWritten.xdr_encode(stream);
                stream.xdr_encode_int(readCmd);
                stream.xdr_encode_int(writeCmd);
                stream.xdr_encode_int(otherCmd);
                stream.xdr_encode_int(readError);
                stream.xdr_encode_int(writeError);
                stream.xdr_encode_int(otherError);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                // Decoding builds new Int64 objects instead of reusing those from the constructor,
                // so references handed out earlier keep their old values.
                kbRead = new Int64();
                kbRead.xdr_decode(stream);
                kbWritten = new Int64();
                kbWritten.xdr_decode(stream);
                readCmd = stream.xdr_decode_int();
                writeCmd = stream.xdr_decode_int();
                otherCmd = stream.xdr_decode_int();
                readError = stream.xdr_decode_int();
                writeError = stream.xdr_decode_int();
                otherError = stream.xdr_decode_int();
                return;
        }
}
