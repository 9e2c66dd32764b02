package stubs.storageserver;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.rennonix.ipsan.rpc.GetExistServersRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.NASDeleteVirtualDeviceArgs;
import com.rennonix.ipsan.rpc.NASGetXMLConfigRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.RDEDeletePolicyArgs;
import com.rennonix.ipsan.rpc.RDEDeletePolicyRes;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.RDERunPolicyArgs;
import com.rennonix.ipsan.rpc.SIRClusterIdentifier;
import com.rennonix.ipsan.rpc.SIRGetClusterListRes;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.rpc.VTSGetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSGetPolicyListRes;
import com.rennonix.ipsan.rpc.VTSGetPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.rpc.VTSSetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSSetPolicyRes;
import com.rennonix.ipsan.rpc.VTSTape;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): the replies of the deduplication (SIR) and NAS calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 * SIR: the policies it holds (those of the settings' sir.policies, then those the console sets),
 * each with its run state; the SIR option (enabled as the configuration's SIROption says, its
 * index and data storage the settings' disks, then what the console sets); the SIR clusters of
 * the settings, and the SIR repository servers registered with it (sir.servers). The numbered policy calls the console sends through SANConsoleRPC.call (1200 the
 * policy list, 1201 delete, 1211 run/stop/suspend/resume, 1212 the policy's server names) are
 * answered here too. NAS: the lock is granted; the NAS configuration XML is the settings' nas.config
 * file, replaced by what the console sets, answered to NAS:GetXMLConfig_1 and, as nodes, in GetXML2.
 */
class SirNasReplies implements StorageServerStandIn.Replier {

    /** Policy states, as GuiSIRPolicy's status strings number them. */
    static final int IDLE = 0, RUNNING = 1, SUSPENDED = 2;

    static final class Policy {
        VTSPolicy vts;
        int status = IDLE;
        String description = "";
    }

    final StorageServerStandIn server;
    final Map<String, Policy> policies = new LinkedHashMap<String, Policy>();
    int nextPolicyID = 1;
    SirOptionVersion1 sirOption;
    byte[] nasConfig;

    SirNasReplies(StorageServerStandIn server) {
        this.server = server;
    }

    /** The numbered calls that SANConsoleRPC has no method for, with their argument and reply types. */
    public CallTable.Call call(int proc) {
        switch (proc) {
        case 1200: return new CallTable.Call("RDEGetPolicyList(1200)", proc, RDEGetPolicyListArgs.class, RDEGetPolicyListRes.class);
        case 1201: return new CallTable.Call("RDEDeletePolicy(1201)", proc, RDEDeletePolicyArgs.class, RDEDeletePolicyRes.class);
        case 1211: return new CallTable.Call("RDERunPolicy(1211)", proc, RDERunPolicyArgs.class, XDRint.class);
        case 1212: return new CallTable.Call("RDEGetServerNames(1212)", proc, RDEGetServerNamesArgs.class, StringResponseWithErrCode.class);
        default: return null;
        }
    }

    String setting(String key) {
        return server.settings.getProperty(key, "").trim();
    }

    List<String> list(String key) {
        List<String> l = new ArrayList<String>();
        for (String s : setting(key).split(","))
            if (!s.trim().isEmpty())
                l.add(s.trim());
        return l;
    }

    /** The policies of the settings, the first time they are asked for. */
    synchronized Map<String, Policy> policies() throws ReflectiveOperationException {
        if (nextPolicyID == 1) {
            for (String name : list("sir.policies")) {
                Policy p = new Policy();
                p.vts = (VTSPolicy) CallTable.emptyReply(VTSPolicy.class);
                p.vts.name = name;
                p.vts.libraryName = setting("sir.policy." + name + ".library");
                p.vts.trigger.triggerType = Integer.parseInt(server.settings.getProperty("sir.policy." + name + ".trigger", "0"));
                p.vts.policyID = nextPolicyID++;
                p.description = setting("sir.policy." + name + ".description");
                policies.put(name, p);
            }
            nextPolicyID = Math.max(nextPolicyID, 2);
        }
        return policies;
    }

    /** The policy list XML of GuiSIRPolicyUtil.getPolicyList and GuiSIRPolicy.getDriveID. */
    String policyListXML() throws ReflectiveOperationException {
        StringBuilder sb = new StringBuilder("<policies>");
        for (Policy p : policies().values())
            sb.append("<policy name=\"").append(xml(p.vts.name))
              .append("\" status=\"").append(p.status)
              .append("\" policyID=\"").append(p.vts.policyID)
              .append("\" tapeCount=\"").append(p.vts.tapes.length)
              .append("\" sirCluster=\"").append(xml(p.vts.server.name))
              .append("\" trigger=\"").append(p.vts.trigger.triggerType)
              .append("\" nextrun=\"\" lastrun=\"\" description=\"").append(xml(p.description))
              .append("\"/>");
        return sb.append("</policies>").toString();
    }

    static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The SIR option: the configuration's SIROption and the settings' storage, until the console sets one. */
    synchronized SirOptionVersion1 sirOption() throws Exception {
        if (sirOption == null) {
            sirOption = (SirOptionVersion1) CallTable.emptyReply(SirOptionVersion1.class);
            org.w3c.dom.NodeList n = server.configDocument().getElementsByTagName("SIROption");
            sirOption.enable = n.getLength() > 0 && "true".equals(((org.w3c.dom.Element) n.item(0)).getAttribute("enabled")) ? 1 : 0;
            sirOption.storageType = 1;
            sirOption.indexStorageList.sirStorage = storage(list("sir.indexStorage"));
            sirOption.dataStorageList.sirStorage = storage(list("sir.dataStorage"));
        }
        return sirOption;
    }

    static SirStorage[] storage(List<String> guids) {
        SirStorage[] s = new SirStorage[guids.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = new SirStorage(guids.get(i), i, "", 0L, "", "", "ClusterFinal");
        return s;
    }

    synchronized byte[] nasConfig() throws Exception {
        if (nasConfig == null)
            nasConfig = Files.readAllBytes(server.file(server.settings.getProperty("nas.config", "nas-config.xml")).toPath());
        return nasConfig;
    }

    /** The NAS configuration as GetXML2 carries it, where the console holds another instance of it. */
    public synchronized void xml2(GetXML2Args args, GetXML2Res res) throws Exception {
        if (args.nasInstance == -1)
            return;
        org.w3c.dom.Element nas = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(nasConfig())).getDocumentElement();
        res.nasInstance = Integer.parseInt(nas.getAttribute("instance"));
        if (args.nasInstance != res.nasInstance)
            res.nasNode = new XMLNode[] { StorageServerStandIn.xmlNode(nas) };
    }

    public synchronized XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCRDEGetPolicyList_1":
        case "RDEGetPolicyList(1200)":
            ((RDEGetPolicyListRes) res).xmlData = policyListXML();
            return res;
        case "RDEDeletePolicy(1201)":
            ((RDEDeletePolicyRes) res).msgCode = policies().remove(((RDEDeletePolicyArgs) args).policyName) != null ? 0 : -1;
            return res;
        case "RDERunPolicy(1211)": {
            String[] a = ((RDERunPolicyArgs) args).policyNameAndAction.split(",");
            Policy p = policies().get(a[0]);
            int status = a.length < 2 ? -1 : "run".equals(a[1]) || "resume".equals(a[1]) ? RUNNING
                    : "stop".equals(a[1]) ? IDLE : "suspend".equals(a[1]) ? SUSPENDED : -1;
            if (p != null && status >= 0)
                p.status = status;
            ((XDRint) res).value = p != null && status >= 0 ? 0 : -1;
            return res;
        }
        case "RDEGetServerNames(1212)": {
            Policy p = policies().get(((RDEGetServerNamesArgs) args).policyName);
            ((StringResponseWithErrCode) res).errCode = p != null ? 0 : -1;
            ((StringResponseWithErrCode) res).response = p != null ? p.vts.server.name : "";
            return res;
        }
        case "SANConsoleRPCVTSGetPolicy_1": {
            Policy p = policies().get(((VTSGetPolicyArgs) args).param.version1.policyName);
            ((VTSGetPolicyRes) res).msgCode = p != null ? 0 : -1;
            if (p != null)
                ((VTSGetPolicyRes) res).policy = p.vts;
            return res;
        }
        case "SANConsoleRPCVTSGetPolicyList_1": {
            List<VTSPolicy> l = new ArrayList<VTSPolicy>();
            for (Policy p : policies().values())
                l.add(p.vts);
            ((VTSGetPolicyListRes) res).policies = l.toArray(new VTSPolicy[0]);
            return res;
        }
        case "SANConsoleRPCVTSSetPolicy_1": {
            VTSPolicy v = ((VTSSetPolicyArgs) args).param.version1.policy;
            Policy p = policies().get(v.name);
            if (p == null) {
                p = new Policy();
                v.policyID = nextPolicyID++;
                policies.put(v.name, p);
            } else
                v.policyID = p.vts.policyID;
            p.vts = v;
            ((VTSSetPolicyRes) res).policyID = v.policyID;
            ((VTSSetPolicyRes) res).tapesThatFailed = new VTSTape[0];
            return res;
        }
        case "RPCSirGetOption_1":
            ((SirGetOptionRes) res).option.paramVersion.value = 1;
            ((SirGetOptionRes) res).option.param1 = sirOption();
            return res;
        case "RPCSirSetOption_1":
            sirOption = ((SirSetOptionArgs) args).option.param1;
            return res;
        case "ConsoleRPCSirGetClusterList_1": {
            // sir.clusters: name:guid,...
            List<SIRClusterIdentifier> l = new ArrayList<SIRClusterIdentifier>();
            for (String c : list("sir.clusters")) {
                SIRClusterIdentifier id = (SIRClusterIdentifier) CallTable.emptyReply(SIRClusterIdentifier.class);
                id.name = c.split(":")[0];
                id.guid = c.contains(":") ? c.substring(c.indexOf(':') + 1) : "";
                l.add(id);
            }
            SIRGetClusterListRes r = (SIRGetClusterListRes) res;
            r.list.listVersion.value = 1;
            r.list.version1.cluster = l.toArray(new SIRClusterIdentifier[0]);
            return res;
        }
        case "SANConsoleRPCGetExistRDEServers_1": {
            // the SIR repository servers registered with this one (sir.servers), at this machine's address
            StringBuilder sb = new StringBuilder("<servers>");
            for (String s : list("sir.servers"))
                sb.append("<server name=\"").append(xml(s)).append("\" ip=\"")
                  .append(xml(server.settings.getProperty("address", "127.0.0.1"))).append("\"/>");
            ((GetExistServersRes) res).xmlData = sb.append("</servers>").toString();
            return res;
        }
        case "SANConsoleRPCNASGetLock_1":
            // one console at a time: the lock is granted
            ((XDRint) res).value = 1;
            return res;
        case "NASConsoleRPCGetXMLConfig_1":
            ((NASGetXMLConfigRes) res).data = nasConfig();
            return res;
        case "NASConsoleRPCSetXMLConfig_1":
            nasConfig = ((NASSetXMLConfigArgs) args).data;
            return res;
        case "NASConsoleRPCNASDeleteVirtualDevice_1":
            // the console sends the NAS and the server configuration without the resource
            nasConfig = ((NASDeleteVirtualDeviceArgs) args).data;
            server.setConfig(((NASDeleteVirtualDeviceArgs) args).xmlData);
            return res;
        default:
            return null;
        }
    }
}
