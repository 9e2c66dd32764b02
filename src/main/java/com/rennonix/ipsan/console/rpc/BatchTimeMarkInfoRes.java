/*
 * Holds a vid, a usedBlocks count and an array of TimeMarkInfo records, moved as one XDR result.
 * Each record encodes and decodes itself, so this class writes only the two ints and the record
 * count, then delegates to each element in turn.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchTimeMarkInfoRes implements XDRType, Serializable {
        public int vid;
        public int usedBlocks;
        public TimeMarkInfo tmInfo[];

        public BatchTimeMarkInfoRes() {
        }

        public BatchTimeMarkInfoRes(int vid, int usedBlocks, TimeMarkInfo[] tmInfo) {
                this.vid = vid;
                this.usedBlocks = usedBlocks;
                this.tmInfo = tmInfo;
        }

        public void xdr_encode(XDRStream stream) {
                stream.xdr_encode_int(vid);
                stream.xdr_encode_int(usedBlocks);
                // Every element must be non-null, since each one is asked to encode itself.
                stream.xdr_encode_int(tmInfo.length);
                for (int i = 0; i < tmInfo.length; i++)
                        tmInfo[i].xdr_encode(stream);
                return;
        }

        public void xdr_decode(XDRStream stream) throws RPCException {
                vid = stream.xdr_decode_int();
                usedBlocks = stream.xdr_decode_int();
                tmInfo = new TimeMarkInfo[stream.xdr_decode_int()];
                for (int i = 0; i < tmInfo.length; i++) {
                        // A new array holds only nulls, so each slot is filled with a fresh
                        // instance before that instance decodes its own fields.
                        tmInfo[i] = new TimeMarkInfo();
                        tmInfo[i].xdr_decode(stream);
                }
                return;
        }
}
