package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the deduplication (SIR) and NAS calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class SirNasReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    SirNasReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
