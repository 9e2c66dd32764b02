package stubs.storageserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.rennonix.ipsan.rpc.ConfigureFileRes;
import com.rennonix.ipsan.rpc.ConsoleLoginArgs;
import com.rennonix.ipsan.rpc.ConsoleLoginRes;
import com.rennonix.ipsan.rpc.GetConfigArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetPasswordArgs;
import com.rennonix.rpc.RPCAuthException;

/**
 * The console's connection code (SANConsoleRPC with secure_password and SANConsoleRPCLogin_1)
 * logs in to the storage server stand-in started in this process on a free local port, and reads
 * the configuration; a wrong password is refused.
 */
public class StorageServerStandInTest {

    static final File DIR = new File("stubs/storage-server");

    StorageServerStandIn server;
    int port;
    Properties settings = new Properties();

    @Before
    public void start() throws Exception {
        try (InputStream in = new FileInputStream(new File(DIR, "storage-server.properties"))) {
            settings.load(in);
        }
        settings.setProperty("port", "0");
        server = new StorageServerStandIn(settings, DIR);
        port = server.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    SANConsoleRPC connect() throws Exception {
        return new SANConsoleRPC(InetAddress.getByName("127.0.0.1"), port, true);
    }

    int login(SANConsoleRPC rpc, String user, String password) throws Exception {
        rpc.secure_password(user, password);
        ConsoleLoginRes res = rpc.SANConsoleRPCLogin_1(
                new ConsoleLoginArgs(user.getBytes(), password.getBytes(), 0x05000000, 100));
        return res.msgCode;
    }

    @Test
    public void logsInAndReadsTheConfiguration() throws Exception {
        SANConsoleRPC rpc = connect();
        try {
            int handle = login(rpc, "root", settings.getProperty("user.root.password"));
            assertTrue("login handle " + handle, handle > 0);

            ConfigureFileRes res = rpc.SANConsoleRPCGetConfig_1(new GetConfigArgs(handle, 0, 0, 0, 0, 0, 0, 0, 0));
            assertEquals(0, res.msgCode);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(res.xmlData));
            assertEquals("SANConfig", doc.getDocumentElement().getTagName());
            assertEquals(1, doc.getElementsByTagName("SANBridge").getLength());
            assertTrue(doc.getElementsByTagName("PhysicalDev").getLength() >= 2);
            assertEquals(2, doc.getElementsByTagName("VirtualDev").getLength());
            NodeList clients = doc.getElementsByTagName("SANClient");
            assertEquals(2, clients.getLength());
            for (int i = 0; i < clients.getLength(); i++)
                assertEquals(1, ((Element) clients.item(i)).getElementsByTagName("VirtualDevConnection").getLength());

            assertEquals(0, rpc.SANConsoleRPCLogout_1(handle));
        } finally {
            rpc.close();
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SANConsoleRPC rpc = connect();
        try {
            rpc.secure_password("root", "not-the-password");
            fail("a wrong password must be refused");
        } catch (RPCAuthException e) {
            // refused by the server's check of the password proof
        } finally {
            rpc.close();
        }
    }

    @Test
    public void secondConnectionResumesTheSessionAndOtherCallsAreAnswered() throws Exception {
        SANConsoleRPC rpc = connect();
        try {
            int handle = login(rpc, "admin", settings.getProperty("user.admin.password"));
            assertTrue(handle > 0);
            SANConsoleRPC second = new SANConsoleRPC(rpc);
            try {
                assertEquals(0x8000000, second.SANConsoleRPCHeartBeat_1(handle));
                SetPasswordArgs args = new SetPasswordArgs();
                CallTable.fill(args, 0);
                assertEquals(0, second.SANConsoleRPCSetPassword_1(args));
            } finally {
                second.close();
            }
        } finally {
            rpc.close();
        }
    }
}
