package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the tape calls: supported libraries, virtual and physical tapes, drives and reclamation,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class TapeReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    TapeReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
