package stubs.storageserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.rennonix.ipsan.rpc.CreateISKeyArgs;
import com.rennonix.ipsan.rpc.DeleteISKeyArgs;
import com.rennonix.ipsan.rpc.ExportISKeysArgs;
import com.rennonix.ipsan.rpc.ExportISKeysRes;
import com.rennonix.ipsan.rpc.GetISKeyArgs;
import com.rennonix.ipsan.rpc.GetISKeyListRes;
import com.rennonix.ipsan.rpc.GetISKeyPackageInfoArgs;
import com.rennonix.ipsan.rpc.GetISKeyPackageInfoRes;
import com.rennonix.ipsan.rpc.GetISKeyRes;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyItem;
import com.rennonix.ipsan.rpc.ISKeyName;
import com.rennonix.ipsan.rpc.ISKeyPackageInfo;
import com.rennonix.ipsan.rpc.ImportISKeysArgs;
import com.rennonix.ipsan.rpc.ImportISKeysRes;
import com.rennonix.ipsan.rpc.SetISKeyArgs;
import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the encryption key calls.
 * It keeps the keys the console creates (as their CreateISKeyArgs: name, secret phrase, password,
 * password hint) in memory, lists, reads, changes and deletes them, exports the chosen ones as a
 * key package and reads such a package back (its info, and its keys imported). A wrong password
 * is refused with the server's key password error code in the reply's msgCode.
 * The package is plain data written with DataOutputStream: a tag, the package name, password,
 * password hint and decryption hint, then each key's name, secret phrase and password hint.
 */
class KeyReplies implements StorageServerStandIn.Replier {

    /* the server's key error codes (IPStorError) */
    static final int KEY_READ_KEY_PACKAGE = -2141192179;
    static final int KEY_NAME_CONFLICT = -2141192176;
    static final int KEY_NOT_EXIST = -2141192175;
    static final int KEY_PASSWORD_ERROR = -2141192170;
    static final String PACKAGE_TAG = "stand-in key package 1";

    final StorageServerStandIn server;
    /** The keys on the server by name (the console compares names ignoring case). */
    final Map<String, CreateISKeyArgs> keys = new TreeMap<String, CreateISKeyArgs>(String.CASE_INSENSITIVE_ORDER);

    KeyReplies(StorageServerStandIn server) {
        this.server = server;
    }

    /** A key package read back: its header and its keys. */
    static final class KeyPackage {
        String name, password, passwordHint, decryptionHint;
        final List<CreateISKeyArgs> keys = new ArrayList<CreateISKeyArgs>();
    }

    public synchronized XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCCreateISKey_1": {
            CreateISKeyArgs a = (CreateISKeyArgs) args;
            if (keys.containsKey(a.keyName))
                return code(res, KEY_NAME_CONFLICT);
            keys.put(a.keyName, a);
            return res;
        }
        case "SANConsoleRPCGetISKeyList_1": {
            List<ISKeyName> names = new ArrayList<ISKeyName>();
            for (CreateISKeyArgs k : keys.values())
                names.add(new ISKeyName(k.keyName, k.passwordHint));
            return new GetISKeyListRes(0, names.toArray(new ISKeyName[0]));
        }
        case "SANConsoleRPCGetISKey_1": {
            GetISKeyArgs a = (GetISKeyArgs) args;
            int rc = check(a.keyName, a.password);
            if (rc != 0)
                return code(res, rc);
            CreateISKeyArgs k = keys.get(a.keyName);
            return new GetISKeyRes(0, new ISKey(k.keyName, k.password, k.passwordHint));
        }
        case "SANConsoleRPCSetISKey_1": {
            SetISKeyArgs a = (SetISKeyArgs) args;
            int rc = check(a.oldKeyName, a.oldPassword);
            if (rc == 0 && !a.oldKeyName.equalsIgnoreCase(a.key.keyName) && keys.containsKey(a.key.keyName))
                rc = KEY_NAME_CONFLICT;
            if (rc != 0)
                return code(res, rc);
            CreateISKeyArgs k = keys.remove(a.oldKeyName);
            keys.put(a.key.keyName, new CreateISKeyArgs(k.handle, a.key.keyName, k.secretPhrase, a.key.password, a.key.passwordHint));
            return res;
        }
        case "SANConsoleRPCDeleteISKey_1": {
            DeleteISKeyArgs a = (DeleteISKeyArgs) args;
            int rc = check(a.keyName, a.password);
            if (rc == 0)
                keys.remove(a.keyName);
            return code(res, rc);
        }
        case "SANConsoleRPCExportISKeys_1": {
            ExportISKeysArgs a = (ExportISKeysArgs) args;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (String s : new String[] { PACKAGE_TAG, a.packageName, a.password, a.passwordHint, a.decryptionHint })
                out.writeUTF(s);
            out.writeInt(a.keyList.length);
            for (ISKey key : a.keyList) {
                int rc = check(key.keyName, key.password);
                if (rc != 0)
                    return code(res, rc);
                CreateISKeyArgs k = keys.get(key.keyName);
                out.writeUTF(k.keyName);
                out.writeUTF(k.secretPhrase);
                out.writeUTF(k.passwordHint);
            }
            out.flush();
            return new ExportISKeysRes(0, bytes.toByteArray());
        }
        case "SANConsoleRPCGetISKeyPackageInfo_1": {
            GetISKeyPackageInfoArgs a = (GetISKeyPackageInfoArgs) args;
            KeyPackage p = read(a.keyPackage);
            if (p == null)
                return code(res, KEY_READ_KEY_PACKAGE);
            // without a password: the header only, so that the console can show the password hint
            List<ISKeyItem> items = new ArrayList<ISKeyItem>();
            if (!a.password.isEmpty()) {
                if (!a.password.equals(p.password))
                    return code(res, KEY_PASSWORD_ERROR);
                for (CreateISKeyArgs k : p.keys)
                    items.add(new ISKeyItem(k.keyName));
            }
            return new GetISKeyPackageInfoRes(0,
                    new ISKeyPackageInfo(p.name, p.passwordHint, p.decryptionHint, items.toArray(new ISKeyItem[0])));
        }
        case "SANConsoleRPCImportISKeys_1": {
            ImportISKeysArgs a = (ImportISKeysArgs) args;
            KeyPackage p = read(a.keyPackage);
            if (p == null)
                return code(res, KEY_READ_KEY_PACKAGE);
            if (!a.password.equals(p.password))
                return code(res, KEY_PASSWORD_ERROR);
            // each key chosen: taken with the password and hint the console gives it
            int[] status = new int[a.keyList.length];
            for (int i = 0; i < status.length; i++) {
                CreateISKeyArgs k = null;
                for (CreateISKeyArgs pk : p.keys)
                    if (pk.keyName.equals(a.keyList[i].keyName))
                        k = pk;
                if (k == null)
                    status[i] = KEY_NOT_EXIST;
                else if (keys.containsKey(k.keyName))
                    status[i] = KEY_NAME_CONFLICT;
                else
                    keys.put(k.keyName, new CreateISKeyArgs(a.handle, k.keyName, k.secretPhrase, a.keyList[i].password, a.keyList[i].passwordHint));
            }
            return new ImportISKeysRes(0, status);
        }
        default:
            return null;
        }
    }

    /** 0 when the key is on the server and the password is its own, else the error code. */
    int check(String keyName, String password) {
        CreateISKeyArgs k = keys.get(keyName);
        if (k == null)
            return KEY_NOT_EXIST;
        return k.password.equals(password) ? 0 : KEY_PASSWORD_ERROR;
    }

    /** The (empty) reply with its msgCode set. */
    static XDRType code(XDRType res, int msgCode) throws IllegalAccessException, NoSuchFieldException {
        res.getClass().getField("msgCode").setInt(res, msgCode);
        return res;
    }

    /** The package read back, or null when the bytes are not a package this stand-in exported. */
    static KeyPackage read(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            if (!PACKAGE_TAG.equals(in.readUTF()))
                return null;
            KeyPackage p = new KeyPackage();
            p.name = in.readUTF();
            p.password = in.readUTF();
            p.passwordHint = in.readUTF();
            p.decryptionHint = in.readUTF();
            for (int n = in.readInt(); n > 0; n--)
                p.keys.add(new CreateISKeyArgs(0, in.readUTF(), in.readUTF(), null, in.readUTF()));
            return p;
        } catch (IOException e) {
            return null;
        }
    }
}
