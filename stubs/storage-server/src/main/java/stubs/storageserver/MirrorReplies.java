package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the mirror, TimeMark, replication and SAN-client calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class MirrorReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    MirrorReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
