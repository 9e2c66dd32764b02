/*
 * Serialises a set of RPCPair entries and two lists of Line entries as three counted XDR arrays,
 * always in the order pair, checkList, ignoreList. Decode reads that same order, so reordering
 * either method breaks the wire format. For two pairs, an empty check list and one ignore line,
 * the stream is 2, pair, pair, 0, 1, line.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCPair;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CallHomeConfig implements XDRType, Serializable {
        public RPCPair pair[];
        public Line checkList[];
        public Line ignoreList[];

        public CallHomeConfig() {
        }

        public CallHomeConfig(RPCPair[] pair, Line[] checkList, Line[] ignoreList) {
                this.pair = pair;
                this.checkList = checkList;
                this.ignoreList = ignoreList;
        }

        public void xdr_encode(XDRStream stream) {
                // All three arrays must be set first, because the no-arg constructor leaves them
                // null and a null array throws here.
                stream.xdr_encode_int(pair.length);
                for (int i = 0; i < pair.length; i++)
                        pair[i].xdr_encode(stream);
                stream.xdr_encode_int(checkList.length);
                for (int i = 0; i < checkList.length; i++)
                        checkList[i].xdr_encode(stream);
                stream.xdr_encode_int(ignoreList.length);
                for (int i = 0; i < ignoreList.length; i++)
                        ignoreList[i].xdr_encode(stream);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                // The count is read as a signed int and used directly as the array size, so a
                // negative value throws NegativeArraySizeException.
                pair = new RPCPair[stream.xdr_decode_int()];
                for (int i = 0; i < pair.length; i++) {
                        pair[i] = new RPCPair();
                        pair[i].xdr_decode(stream);
                }
                checkList = new Line[stream.xdr_decode_int()];
                for (int i = 0; i < checkList.length; i++) {
                        checkList[i] = new Line();
                        checkList[i].xdr_decode(stream);
                }
                ignoreList = new Line[stream.xdr_decode_int()];
                for (int i = 0; i < ignoreList.length; i++) {
                        ignoreList[i] = new Line();
                        ignoreList[i].xdr_decode(stream);
                }
                return;
        }
}
