package stubs.storageserver;

import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the event log, attention-required alerts, reports and statistics calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class LogReportReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;

    LogReportReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        return null;
    }
}
