/*
 * Static helpers behind the console's key dialogs: they list, create, change, delete, fetch,
 * import and export keys on the server through SANConsoleRPC calls, and they also check names and
 * passwords, pick files and manage check-box rows in tables. When Global.isRemoteXML is false or
 * TESTING is set, most RPC methods skip the server and return canned results. Create, update,
 * delete, import, export and package-info calls run the RPC between guisb.beginTransaction and
 * guisb.endTransaction. Error dialogs come only after the transaction ends. Every RPC method turns
 * a caught Exception into a code through IPStorError.getErrorCode and returns the failure to the
 * caller, who sees either a result object or a plain int code.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ExtensionFileFilter;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.SimpleStatusDialog;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.rpc.CreateISKeyArgs;
import com.rennonix.ipsan.rpc.CreateISKeyRes;
import com.rennonix.ipsan.rpc.DeleteISKeyArgs;
import com.rennonix.ipsan.rpc.DeleteISKeyRes;
import com.rennonix.ipsan.rpc.ExportISKeysArgs;
import com.rennonix.ipsan.rpc.ExportISKeysRes;
import com.rennonix.ipsan.rpc.GetISKeyArgs;
import com.rennonix.ipsan.rpc.GetISKeyListArgs;
import com.rennonix.ipsan.rpc.GetISKeyListRes;
import com.rennonix.ipsan.rpc.GetISKeyPackageInfoArgs;
import com.rennonix.ipsan.rpc.GetISKeyPackageInfoRes;
import com.rennonix.ipsan.rpc.GetISKeyRes;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyItem;
import com.rennonix.ipsan.rpc.ISKeyName;
import com.rennonix.ipsan.rpc.ImportISKeysArgs;
import com.rennonix.ipsan.rpc.ImportISKeysRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetISKeyArgs;
import com.rennonix.ipsan.rpc.SetISKeyRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class KeyManager {

	/**
	 * Length limits for key fields; the password and secret phrase bounds are inclusive and are
	 * checked by isValidPassword and isValidSecretPhrase below, so a password of exactly 10 or
	 * exactly 16 characters is accepted.
	 */
	public static final int MAXLEN_KEYNAME = 32;
	public static final int MINLEN_SECRET_PHRASE = 25;
	public static final int MAXLEN_SECRET_PHRASE = 32;
	public static final int MINLEN_PASSWORD = 10;
	public static final int MAXLEN_PASSWORD = 16;
	public static final int MAXLEN_PASSWORD_HINT = 32;
	public static final int MAXLEN_KEY_PACKAGE_NAME = 32;
	public static final int LEN_DECRYPTION_HINT = 3;
	public static final int MAXPATH = 256;

	/**
	 * When true, every RPC method here except getKeyPackageInfoRPC takes the same local branch as
	 * when Global.isRemoteXML is false, so no server call is made.
	 */
	static boolean TESTING = false;
    /**
     * Plain holder for a new key; addKeyRPC copies its four fields into CreateISKeyArgs in this
     * order: name, secret phrase, password, hint.
     */
    public static class KeyInfo {
        public KeyInfo() {
        }

        public KeyInfo(String keyName, String secretPhrase, String password, String passwordHint) {
            this.keyName = keyName;
            this.secretPhrase = secretPhrase;
            this.password = password;
            this.passwordHint = passwordHint;
        }

        public String keyName;
        public String secretPhrase;
        public String password;
        public String passwordHint;
    }
    /**
     * Fills the caller's Vector with ISKeyName entries and returns 0 on success. It returns -1 on
     * a null argument or when the host handle is not positive, the server's msgCode on a refused
     * call, or a code derived from the exception. It takes no transaction lock. Entries are
     * appended, so anything already in the Vector stays.
     */
    public static int getKeyListRPC(Dialog parentDlg,
    		                 		GuiSANBridge guisb,
                              		Vector KeyNames) {
        if (guisb == null ||
            parentDlg == null ||
            KeyNames == null)
            return -1;

        // local or test mode: fill in sample keys
        if (!Global.isRemoteXML || TESTING) {
        	// Local mode adds ten sample names, "Key 0" to "Key 9", each paired with "color 0" to
        	// "color 9", and reports success.
        	for (int i=0;i<10;i++)
        		KeyNames.add(new ISKeyName("Key "+i, "color "+i));
            return 0;
        }

        Debug.out(3, "KeyManager", "getKeyListRPC ");
      int ret = -1;
      // A handle of zero or less means the call is skipped entirely: ret stays -1 and no message
      // is shown.
      if (guisb != null && guisb.getHost().getHandle() > 0) {
            try {
                GetISKeyListArgs args = new GetISKeyListArgs(guisb.getHost().getHandle());

                GetISKeyListRes res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCGetISKeyList_1(args);
                Debug.out(3, "KeyManager", "getKeyListRPC " + res.msgCode);

                ret = res.msgCode;
                // On success the names are appended in the order the server returned them.
                if (res != null && res.msgCode == 0) {
                    for (int i = 0; i < res.keyNames.length; i++) {
                        KeyNames.add(res.keyNames[i]);
                    }
                }
                else {
                 	// The failure text is LoadkeysError_text on one line, followed by the RPC
                 	// error text for the returned code.
                 	JOptionPane.showMessageDialog(parentDlg,
                            XmlNodeStr.LoadkeysError_text+"\n"+IPStorError.getRPCError(res.msgCode),
                             parentDlg.getTitle(),
                             JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception e) {
                Debug.out(3, "KeyManager",
                          "getKeyListRPC exception=" + e.toString());
                // The exception is both turned into a return code and passed whole to
                // ErrorMessageDialog, so the user sees the exception's own details.
                ret = IPStorError.getErrorCode(e);
                new ErrorMessageDialog(parentDlg,
                        parentDlg.getTitle(),
                        e);
            }
        }
        return ret;
    }

    /**
     * Creates a key on the server and returns the whole CreateISKeyRes. The local-mode check comes
     * before the null check, so in local mode success is returned even for null arguments. Null
     * arguments otherwise yield a result with code -1, and a failed lock yields the lock's code
     * without any RPC.
     */
    public static CreateISKeyRes addKeyRPC(Dialog parentDlg, GuiSANBridge guisb, KeyInfo keyInfo) {

        if (!Global.isRemoteXML || TESTING) {
            return new CreateISKeyRes(0);
        }

        if (parentDlg == null || guisb == null || keyInfo == null)
            return new CreateISKeyRes(-1);

        int ret = 0;
        CreateISKeyRes res = null;
        // acquire lock
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
        	 != 0) {
            // failed to acquire lock
        	return new CreateISKeyRes(ret);
         }
        // The do/while(false) runs its body exactly once; it keeps the RPC in one block so that
        // endTransaction below follows it on every normal path.
        do {
            try {
                CreateISKeyArgs args = new CreateISKeyArgs(guisb.getHost().getHandle(),
                		                                   keyInfo.keyName,
                		                                   keyInfo.secretPhrase,
                		                                   keyInfo.password,
                		                                   keyInfo.passwordHint);
                Debug.out(3, "KeyManager", "addKeyRPCkeyInfo.keyName=" + keyInfo.keyName);

                res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCCreateISKey_1(args);
                Debug.out(3, "KeyManager", "addKeyRPC" + res.msgCode);
            } catch (Exception e) {

                // A null reply also lands here, because logging res.msgCode above throws. In both
                // cases res is replaced by a result carrying the error code, so res is set when it
                // is checked after unlocking.
                ret = IPStorError.getErrorCode(e);
                res = new CreateISKeyRes(ret);
                Debug.out(3, "KeyManager", "addKeyRPC exception=" + e.toString());
            }
       } while (false);

       // unlock
       guisb.endTransaction();

       // The error dialog is raised only after the transaction has ended, using the code from the
       // server or from the exception.
       if (res.msgCode != 0)
           new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), res.msgCode);

        return res;
    }

    /**
     * Renames or changes a key identified by its current name and password; key carries the new
     * values. It returns 0 on success, -1 on null arguments, the lock code if the lock fails, or
     * the server or exception code. In local mode it returns 0 without checking anything.
     */
    public static int updateKeyRPC(Dialog parentDlg,
    		                       GuiSANBridge guisb,
    		                       String oldKeyName,
    		                       String oldPassword,
    		                       ISKey key) {

        if (!Global.isRemoteXML || TESTING) {
            return 0;
        }

        if (parentDlg == null || guisb == null ||
            oldKeyName == null || oldPassword == null || key == null)
            return -1;

        int ret = 0;
        // acquire lock
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
        	 != 0) {
            // failed to acquire lock
        	return ret;
         }
        do {
            try {
                SetISKeyArgs args = new SetISKeyArgs(guisb.getHost().getHandle(),
                		                             oldKeyName,
                		                             oldPassword,
                		                             key);
                Debug.out(3, "KeyManager", "updateKeyRPC oldKeyName=" + oldKeyName
                		+ " key.keyName=" + key.keyName);

                SetISKeyRes res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCSetISKey_1(args);
                Debug.out(3, "KeyManager", "updateKeyRPC res.msgCode=" + res.msgCode);
                // The server's code becomes the result; a thrown exception overwrites it in the
                // catch instead.
                ret = res.msgCode;
            } catch (Exception e) {
            	ret = IPStorError.getErrorCode(e);
                Debug.out(3, "KeyManager", "updateKeyRPC exception=" + e.toString());
            }
       } while (false);

       // unlock
       guisb.endTransaction();

       // Any nonzero code, including one derived from an exception, is shown after unlocking.
       if (ret != 0)
           new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);

        return ret;
    }

    /**
     * Deletes a named key after the server checks its password. Arguments are passed as password
     * then name, matching the DeleteISKeyArgs order. Local mode returns 0. Otherwise the method
     * uses the same lock, single RPC, unlock and error dialog sequence as updateKeyRPC.
     */
    public static int deleteKeyRPC(Dialog parentDlg,
    		                       GuiSANBridge guisb,
    		                       String password,
    		                       String keyName) {

        int ret = 0;

        if (!Global.isRemoteXML || TESTING) {
            return ret;
        }

        if (parentDlg == null || guisb == null || password == null || keyName == null)
            return -1;

        // acquire lock
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
                 != 0) {
            // failed to acquire lock
                return ret;
        }

        do {
            try {
                DeleteISKeyArgs args = new DeleteISKeyArgs(guisb.getHost().getHandle(),
                		                                    password, keyName);
                Debug.out(3, "KeyManager", "deleteKeyRPC keyName=" + keyName);
                DeleteISKeyRes res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCDeleteISKey_1(args);
                Debug.out(3, "KeyManager", "deleteKeyRPC res.msgCode=" + res.msgCode);
                ret = res.msgCode;
            } catch (Exception e) {
            	ret = IPStorError.getErrorCode(e);
                Debug.out(3, "KeyManager", "deleteKeyRPC exception=" + e.toString());
            }
        } while (false);

        // unlock
        guisb.endTransaction();

        if (ret != 0)
            new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);

        return ret;
    }

    /**
     * Fetches one key by name and password without taking a lock. In local mode it returns the
     * name and password wrapped in an ISKey whose third field is empty. On null arguments the code
     * is 0 but the key is null, so success must be judged by key != null as well, as
     * getAuthorizedKey does. A null invalidPasswordMsgTag suppresses all dialogs, which lets
     * processGetKey report errors itself.
     */
    public static  GetISKeyRes getKeyRPC(Dialog parentDlg,
    		                           GuiSANBridge guisb,
    		                           String keyName,
    		                           String password,
    		                           String invalidPasswordMsgTag) {

        int ret = 0;

        if (!Global.isRemoteXML || TESTING) {
            return new GetISKeyRes(0,
            		             new ISKey(keyName,
            		    		           password,
            		    		           ""));
        }

        if (parentDlg == null || guisb == null || password == null || keyName == null)
            return new GetISKeyRes(0,null);

        GetISKeyRes res = null;
        try {
            GetISKeyArgs args = new GetISKeyArgs(guisb.getHost().getHandle(),
            		                             keyName,
            		                             password);
            Debug.out(3, "KeyManager", "getKeyRPC keyName=" + keyName);
            res =
                ((SANConsoleRPC) guisb.getRPCServer()).
                SANConsoleRPCGetISKey_1(args);
            Debug.out(3, "KeyManager", "getKeyRPC res.msgCode=" + res.msgCode);
        } catch (Exception e) {
        	// An exception becomes a result with that code and no key, so res is set for the
        	// message step below.
        	ret = IPStorError.getErrorCode(e);
        	res = new GetISKeyRes(ret, null);
            Debug.out(3, "KeyManager", "getKeyRPC exception=" + e.toString());
        }

        // errors are shown only when a message tag is supplied
        if (res.msgCode != 0 && invalidPasswordMsgTag != null) {
        	String errMsg = null;
        	// This code gets the caller's message tag, formatted with the key name; any other
        	// nonzero code gets the generic text from getGetKeyErrorMessage.
        	if (res.msgCode == -2141192170)
        		errMsg = Util.formatMessage(invalidPasswordMsgTag, keyName, "\t");
        	else if (res.msgCode != 0)
        		errMsg = getGetKeyErrorMessage(res.msgCode, keyName);
        	if (errMsg != null && errMsg.length() > 0)
        		JOptionPane.showMessageDialog(parentDlg, errMsg, parentDlg.getTitle(), JOptionPane.ERROR_MESSAGE);

        }
        return res;
    }

    /**
     * Counts status entries equal to 0. For example, {0, -1, 5, 0} gives 2; a null or empty array
     * gives 0.
     */
    public static int getValidStatusCount(int[] status) {

        int count = 0;

        Debug.out(3, "keyManager", "getValidStatusCount status.length=" +
                  (status != null ? status.length : 0));

        if (status != null && status.length > 0) {

            for (int i = 0; i < status.length; i++) {

                Debug.out(3, "keyManager",
                          "getValidStatusCount status(" + i + ")=" + status[i]);
                if (status[i] == 0)
                    count++;
            }
        }
        return count;

    }
    /**
     * Counts status entries other than -1. For example, {0, -1, 5, 0} gives 3; a null or empty
     * array gives 0.
     */
    public static int getProcessedCount(int[] status) {

        int count = 0;

        Debug.out(3, "keyManager", "getProcessedCount status.length=" +
                  (status != null ? status.length : 0));

        if (status != null && status.length > 0) {

            for (int i = 0; i < status.length; i++) {

                Debug.out(3, "keyManager",
                          "getProcessedCount status(" + i + ")=" + status[i]);
                if (status[i] != -1)
                    count++;
            }
        }
        return count;

    }


    /**
     * Imports the listed keys from a package using its password and decryption hint. The server
     * answers with one status per key, which drives the summary shown afterwards. In local mode
     * every key gets status 0.
     */
    public static ImportISKeysRes importKeysRPC(Dialog parentDlg,
                                      GuiSANBridge guisb,
                                      String password,
                                      byte[] keyPackage,
                                      String decryptionHint,
                                      ISKey[] keyList) {
        if (!Global.isRemoteXML || TESTING) {
            // New int arrays already hold zeros; the loop sets them explicitly anyway.
            int[] statusList = new int[keyList.length];
            for (int i=0; i< keyList.length;i++)
            	statusList[i] = 0;
            return new ImportISKeysRes(0, statusList);
        }
        int ret = -1;
        ImportISKeysRes res = null;
        // acquire lock
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
        	 != 0) {
            // failed to acquire lock
        	return new ImportISKeysRes(ret, null);
         }
        do {
            try {

                ImportISKeysArgs args = new ImportISKeysArgs(guisb.getHost().getHandle(),
                                                             password,
                		                                     keyPackage,
                		                                     decryptionHint,
                		                                     keyList);
                Debug.out(3, "KeyManager",
                          "importKeysRPC " +
                          " keyPackage.length=" + keyPackage.length +
                          " keyList.length=" + keyList.length
                          );
                res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCImportISKeys_1(args);

                // Only a failing overall code is logged, and at level 0 rather than 3.
                if (res.msgCode != 0)
                    Debug.out(0, "KeyManager",
                            "importKeysRPC res.msgCode=" + res.msgCode);

                ret = res.msgCode;

            } catch (Exception e) {
            	ret = IPStorError.getErrorCode(e);
            	res = new ImportISKeysRes(ret, null);
                Debug.out(3, "KeyManager", "importKeysRPC exception=" + e.toString());
            }
       } while (false);

       // unlock
       guisb.endTransaction();

       // Summary rules, with four keys. Status {0,0,-1,7} has 2 valid, fewer than 4, so
       // ImportKeysStatus is shown. Status {5,7,-1,-1} has 0 valid and 2 processed, so
       // ImportKeysFailed is shown. All -1 with a nonzero ret gives just the error dialog. All 0
       // shows nothing.
       if (res != null && res.status != null && res.status.length > 0) {

           int validStatusCount = getValidStatusCount(res.status);
           int prCount = getProcessedCount(res.status);
           int count = keyList.length;
           // Key names are collected in keyList order so SimpleStatusDialog can pair each one with
           // the status at the same index.
           String[] names = new String[keyList.length];
           for (int i = 0; i < keyList.length; i++)
           	names[i] = new String(keyList[i].keyName);

           String desc = "";
           if (validStatusCount == 0) {
        	   if (prCount > 0)
        		   desc = Util.formatMessage(XmlNodeStr.ImportKeysFailed_text, ""+count, "\t");
        	   else if (ret != 0) {
        		   new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);
        		   return res;
        	   }
           }
           else if (validStatusCount < count)
        	   desc = Util.formatMessage(XmlNodeStr.ImportKeysStatus_text,
        			                     ""+count + "\t" + validStatusCount, "\t");
           // An empty desc means every key succeeded, or nothing was processed and ret was 0; in
           // both cases no status dialog appears.
           if (isValidStr(desc)) {
        	   SimpleStatusDialog statusDlg = new SimpleStatusDialog(parentDlg,
        			   parentDlg.getTitle(),
        			   desc,
        			   names,
        			   res.status);
        	   statusDlg.show();
           }
       } else
           if (ret != 0)
        	   new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);

        return res;
    }

    /**
     * Exports keys into a package protected by a password, with password and decryption hints; the
     * package bytes come back in the result's keyPackage. Local mode does not simulate export: it
     * shows an error dialog with a fixed code and returns -1.
     */
    public static ExportISKeysRes exportKeysRPC(Dialog parentDlg,
                                                  GuiSANBridge guisb,
                                                  String password,
                                                  String packageName,
                                                  String passwordHint,
                                                  String decryptionHint,
                                                  ISKey[] keyList) {

        if (!Global.isRemoteXML || TESTING) {
        	new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), -2141192174);
            return new ExportISKeysRes(-1, null);
        }
        int ret = -1;
        ExportISKeysRes res = null;
        // acquire lock
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
        	 != 0) {
            // failed to acquire lock
        	return new ExportISKeysRes(ret, null);
         }
        do {
            try {

                ExportISKeysArgs args = new ExportISKeysArgs(guisb.getHost().getHandle(),
                		                                     password,
                                                             packageName,
                                                             passwordHint,
                                                             decryptionHint,
                                                             keyList);

                // safeStr keeps the log line readable when packageName is null, printing it as
                // empty.
                Debug.out(3, "KeyManager",
                          "exportKeysRPC " +
                          " packageName=" + safeStr(packageName)
                          );
                res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCExportISKeys_1(args);

                Debug.out(3, "KeyManager",
                        "exportKeysRPC res.msgCode=" + res.msgCode + "res.keyPackage.length=" + res.keyPackage.length);
                ret = res.msgCode;

            } catch (Exception e) {

            	ret = IPStorError.getErrorCode(e);
            	res = new ExportISKeysRes(ret, null);

                Debug.out(3, "KeyManager", "exportKeysRPC exception=" + e.toString());
            }
       } while (false);

       // unlock
       guisb.endTransaction();

       if (ret != 0)
           new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);

        return res;
    }

    /**
     * Holder for a package's name, hints and key items. It is declared without static, so creating
     * one needs an enclosing KeyManager instance.
     */
    public class KeyPackageInfo {
    	public KeyPackageInfo() {}
    	public KeyPackageInfo(String packageName, String passwordHint, String decryptionHint, ISKeyItem[] keyList) {
    		this.packageName = packageName;
    		this.passwordHint = passwordHint;
    		this.decryptionHint = decryptionHint;
    		this.keyList = keyList;
    	}
		public String packageName;
		public String passwordHint;
		public String decryptionHint;
		public ISKeyItem[] keyList;
    }

	/**
	 * Reads a package's name, hints and key list from its bytes using the package password. Unlike
	 * the other RPC helpers it has no local-mode branch and no null-argument check, but it uses
	 * the same lock, single RPC, unlock and error dialog sequence.
	 */
	public static GetISKeyPackageInfoRes getKeyPackageInfoRPC(Dialog parentDlg,
			                                              GuiSANBridge guisb,
			                                              String password,
			                                              byte[] keyPackage) {

        // acquire lock
		int ret = -1;
        GetISKeyPackageInfoRes res = null;
        if ( (ret = guisb.beginTransaction(0,
        		                           true,
                                           parentDlg,
                                           parentDlg.getTitle()) )
        	 != 0) {
            // failed to acquire lock
        	return new GetISKeyPackageInfoRes(ret, null);
         }
        do {
            try {
                GetISKeyPackageInfoArgs args = new GetISKeyPackageInfoArgs(
                		guisb.getHost().getHandle(),
                		password,
                		keyPackage);
                Debug.out(3, "GetISKeyPackageInfoRes",
                          " keyPackage=" + keyPackage.length);

                res =
                    ((SANConsoleRPC) guisb.getRPCServer()).
                    SANConsoleRPCGetISKeyPackageInfo_1(args);

                Debug.out(3, "GetISKeyPackageInfoRes",
                        "res.msgCode=" + res.msgCode );
                ret = res.msgCode;
            } catch (Exception e) {

            	ret = IPStorError.getErrorCode(e);
            	res = new GetISKeyPackageInfoRes(ret, null);
                Debug.out(3, "GetISKeyPackageInfoRes",
                          "exception=" + e.toString());
            }
       } while (false);

       // unlock
       guisb.endTransaction();

       if (ret != 0)
           new ErrorMessageDialog(parentDlg, parentDlg.getTitle(), ret);

       return res;
	}


    /**
     * Returns a usable key or null. A password that passes the length check goes straight to
     * getKeyRPC with the invalid-password tag, so failures are shown there. Otherwise a KeyDialog
     * is opened with the hint, and the key comes from the dialog only if OK was clicked; a cancel
     * yields null.
     */
    public static ISKey getAuthorizedKey(Dialog parentDlg,
    		GuiSANBridge guisb,
    		String keyName, String password, String passwordHint) {
    	ISKey key = null;
    	Debug.out(3, "getAuthorizedKey", "keyName=" + keyName);
    	if (isValidPassword(password)) {
    		GetISKeyRes res = getKeyRPC(parentDlg, guisb, keyName, password,
    				                    XmlNodeStr.GetKeyError_InvalidPassword_text);
    		if (res != null && res.msgCode == 0
    			&& res.key != null) key = res.key;
    	}
    	else {
	    	KeyDialog dlg = new KeyDialog
	    			(parentDlg, guisb, keyName, null, passwordHint, false);
	    	dlg.show();
	    	// isOkClicked and getISKey are read after show returns, so they reflect what the user
	    	// entered.
	    	if (dlg.isOkClicked()) {
	    		dlg.getOldPassword();
	    		key= dlg.getISKey();
	    	}
    	}
    	return key;
    }

	/**
	 * Reads the password typed in the field and fetches the key from the server, showing any error
	 * under strTitle itself. It returns the key, or null on any failure.
	 */
	public static ISKey processGetKey(Dialog parentDlg, String strTitle,
			                          GuiSANBridge guisb,
			                          JPasswordField txtFldPwd,
			                          String keyName,
			                          String invalidPasswordMsgTag) {
        ISKey key = null;
   	    char[] chPassword = txtFldPwd.getPassword();
   	    // A null char array is reported as an invalid password, and focus goes back to the field.
   	    if (chPassword == null) {
	           	// error message here
      	       JOptionPane.showMessageDialog(parentDlg,
      	    		   XmlNodeStr.InvalidPassord_text, strTitle,
                       JOptionPane.ERROR_MESSAGE
                    );
           	   txtFldPwd.requestFocus();
           	   return null;
   	    }
   	    GetISKeyRes res = null;
   	    // The password is trimmed first, so " abcdefghij " counts as 10 characters and passes the
   	    // length check.
   	    String strPassword = new String(chPassword).trim();
   	    String errMsg  = null;
   	    int ret = 0;
   	    // A password outside the length bounds is rejected locally and given the same code the
   	    // server uses for a bad password, so the focus rule below treats both alike.
   	    if (!isValidPassword(strPassword)) {
   	    	errMsg = Util.formatMessage(invalidPasswordMsgTag, keyName, "\t");
   	    	ret = -2141192170;
   	    }
   	    else {
	    	// Passing a null tag keeps getKeyRPC silent, so only this method's dialog appears.
	    	res = KeyManager.getKeyRPC(parentDlg, guisb, keyName, strPassword, null);
	    	if (res.msgCode == -2141192170)
	    		errMsg = Util.formatMessage(invalidPasswordMsgTag, keyName, "\t");
	    	else if (res.msgCode != 0)
	    		errMsg = getGetKeyErrorMessage(res.msgCode, keyName);
	    	else key = res.key;
	    	ret = res.msgCode;
   	    }
   	    if (errMsg!=null && errMsg.length() > 0) {
   	    	JOptionPane.showMessageDialog(parentDlg, errMsg, strTitle,
                    JOptionPane.ERROR_MESSAGE
                    );
   	    	// Focus returns to the password field only for the bad-password code; other errors
   	    	// just show the message.
   	    	if (ret == -2141192170)
   	    		txtFldPwd.requestFocus();
   	    }
   	    return key;
      }

	/**
	 * The key name and the RPC error text for errCode are joined with a tab and filled into
	 * GetKeyError_text.
	 */
	public static String getGetKeyErrorMessage(int errCode, String keyName) {
    	return Util.formatMessage(XmlNodeStr.GetKeyError_text, keyName+"\t"+IPStorError.getRPCError(errCode),"\t");
    }

	// return the found key, return null if not found or error
	public static ISKeyName findKeyName(Vector keyNames, String keyName) {
        if (keyNames == null || keyNames.size() == 0 ||
            keyName == null || keyName.length() == 0)
            return null;
        Debug.out(10, "KeyManager.findKeyName", "keyName=" + keyName);

        for (int i = 0; i < keyNames.size(); i++) {
            ISKeyName isKeyName = (ISKeyName) keyNames.elementAt(i);
            Debug.out(10, "KeyManager.findKeyName", "key " + i + "-" +
                      isKeyName.keyName);
            // The match ignores case, so "key 1" finds "Key 1"; the first match in Vector order is
            // returned.
            if (keyName.equalsIgnoreCase(isKeyName.keyName))
                return isKeyName;
        }
        return null;
    }

    /**
     * Duplicates are judged case-insensitively through findKeyName; null or empty input is never a
     * duplicate.
     */
    public static boolean isDuplicateKeyName(Vector keyNames, String keyName) {
        return (findKeyName(keyNames, keyName) != null);
    }

    /**
     * Returns the trimmed field text, or null when the field or its char array is null.
     */
    public static String getPasswordString(JPasswordField txtFldPwd) {
        if (txtFldPwd != null) {
            char[] chPassword = txtFldPwd.getPassword();
            if (chPassword != null)
                return (new String(chPassword)).trim();
        }
        return null;
    }
    /**
     * No trimming happens here; callers trim first. With bounds 10 to 16, a 9-character password
     * fails, 16 passes and 17 fails.
     */
    public static boolean isValidPassword(String strPassword) {
        return isValidStr(strPassword)
            && strPassword.length() >= MINLEN_PASSWORD
            && strPassword.length() <= MAXLEN_PASSWORD;
    }


    /**
     * A secret phrase of 25 to 32 characters, inclusive, passes; null or empty fails.
     */
    static final boolean isValidSecretPhrase(String sf) {

        return isValidStr(sf) &&
            sf.length() >= MINLEN_SECRET_PHRASE &&
            sf.length() <= MAXLEN_SECRET_PHRASE;

    }

    /**
     * Only null and "" are rejected; a string of spaces counts as valid.
     */
    public static boolean isValidStr(String str) {
        return (str != null && str.length() > 0);
    }
    /**
     * null and "" are treated as the same text, so (null, "") gives true, while ("a", null) gives
     * false. Two non-empty strings are compared case-sensitively.
     */
    public static boolean isSameText(String str1, String str2) {

        if (!isValidStr(str1) && !isValidStr(str2))
            return true;

        if ((!isValidStr(str1) && isValidStr(str2)) ||
            (isValidStr(str1) && !isValidStr(str2))
            )
            return false;

        return str1.equals(str2);

    }


    /**
     * Maps null to "" so the result can be concatenated or logged without a null check.
     */
    public static String safeStr(String str) {
        return isValidStr(str) ? str : "";
    }


    /**
     * Returns a new array of the same length with the same contents; a null source throws
     * NullPointerException when its length is read.
     */
    public static byte[] copyBytes(byte[] bytesSrc) {

        byte[] bytesDest = new byte[bytesSrc.length];
        System.
            arraycopy(bytesSrc, 0, bytesDest, 0, bytesSrc.length);
        return bytesDest;
    }

    /**
     * Column 0 of the table holds Boolean check flags; the method counts the rows whose flag is
     * true, and an empty or null table gives 0.
     */
    public static int getSelectedCount(DataTable theTable) {
        int nCount = 0;

        if (theTable == null || theTable.getRowCount() == 0)
            return 0;
        for (int i = 0; i < theTable.getRowCount(); i++) {
            // The cast expects a Boolean in column 0; a null cell throws NullPointerException when
            // it is unboxed.
            Boolean b = (Boolean) theTable.getValueAt(i, 0);
            if (b.booleanValue())
                nCount++;
        }

        return nCount;
    }

    /**
     * A row outside 0 to getRowCount()-1 counts as not selected instead of throwing.
     */
    public static boolean isSelectedRow(DataTable theTable, int row) {
        if (row < 0 || row >= theTable.getRowCount())
            return false;
        Boolean b = (Boolean) theTable.getValueAt(row, 0);
        return b.booleanValue();
    }

    /**
     * Writes the same Boolean into column 0 of every row, checking or unchecking them all.
     */
    public static void SelectAll(DataTable theTable, boolean bSelect) {

        for (int i = 0; i < theTable.getRowCount(); i++) {
            theTable.setValueAt(new Boolean(bSelect), i, 0);
        }
    }

    /**
     * Asks for a save location and loops until the user approves one that is acceptable; a cancel
     * returns null. With failIfExists set, picking an existing file asks for confirmation, and No
     * reopens the chooser. When dirOnly is set, only directories can be chosen and no extension
     * filter or default name is applied.
     */
    public static File selectSaveLocation(Component parentComponent,
                                          String strTitle,
                                          boolean dirOnly,
                                          String defaultFilename,
                                          boolean failIfExists) {

        JFileChooser fileChooser = new JFileChooser();

        if (!dirOnly) {
            // Set up file filter w/ custom description string
            ExtensionFileFilter filter = new
                ExtensionFileFilter( // file name extension, no dot
                                    CommonStr.key_extension_text,
                                    // custom file type description
                                    CommonStr.key_type_desc_text
                                    );

            fileChooser.addChoosableFileFilter(filter);
        }

        // Remove the default 'accept all' filter
        fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());

        // Set specified behavior
        if (dirOnly)
        	fileChooser.
                setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        else {
        	// The default name is applied only in file mode, so the chooser opens with that name
        	// already selected.
        	if (defaultFilename != null)
        		fileChooser.setSelectedFile(new File(defaultFilename));
        }

        // Display dialog, request that user pick a location
        boolean isDone = false;
        File f = null;
        while (!isDone) {
            int nRet = fileChooser.showDialog(parentComponent,
            		                          XmlNodeStr.SelectSaveLocation_text);
            if (nRet != JFileChooser.APPROVE_OPTION)
            	return null;

            f = fileChooser.getSelectedFile();
            // Overwrite check: Yes accepts the existing file, and any other answer goes round the
            // loop again.
            if (failIfExists && f.exists()) {

                int reply = JOptionPane.showConfirmDialog(fileChooser,
                        CommonStr.file_exist_text,
                        strTitle,
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (reply != JOptionPane.YES_OPTION) {
                    // loop again
                    fileChooser.setCurrentDirectory(f);
                    continue;
                }
            }
            isDone = true;
        }
        return f;
    }

    /**
     * Asks for an existing key package file, using the key extension filter only. The chooser
     * reopens until the selection exists and is a regular file, and a cancel returns null.
     */
    public static File selectKeyFile(Component parentComponent,
    		                         String strTitle,
    		                         String defaultFilename) {
    	JFileChooser fileChooser = new JFileChooser();
        ExtensionFileFilter filter = new
            ExtensionFileFilter(
                    // file name extension, no dot
                    CommonStr.key_extension_text,
                    // custom file type description
                    CommonStr.key_type_desc_text
                    );

        fileChooser.addChoosableFileFilter(filter);

        // Remove the default 'accept all' filter
        fileChooser.removeChoosableFileFilter(
                fileChooser.getAcceptAllFileFilter()
        );
        if (defaultFilename != null)
        	fileChooser.setSelectedFile(new File(defaultFilename));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        boolean isDone = false;
        File f = null;
        while (!isDone) {
           int nRet = fileChooser.showDialog(parentComponent,
        		                             XmlNodeStr.SelectKeyPackage_text);
           if (nRet != JFileChooser.APPROVE_OPTION)
             return null;

           f = fileChooser.getSelectedFile();
           // A typed name that does not exist, or that is a directory, just reopens the chooser
           // with no message.
           if (f.exists() && f.isFile())
        	   isDone = true;
        }
        return f;

    }

	/**
	 * Checks whether any virtual library or virtual tape uses keyName as its export key. If none
	 * does, it returns false and shows nothing. Otherwise it shows a SummaryDialog listing the
	 * devices, with subTitle formatted with the key name, and returns true.
	 */
	public static boolean showKeyInUseMessage(Dialog parentDlg, GuiSANBridge guisb,
			                                  String keyName, String subTitle, String desc) {

		Vector vlibs = guisb.xsb.getVLibsByExportKeyName(keyName);
		Vector vtapes = guisb.xsb.getVTapesByExportKeyName(keyName);
		if ((vlibs == null || vlibs.size() <=0) && (vtapes == null || vtapes.size() <= 0))
			return false;

		// Each non-empty group adds a heading line, then one "- name" line per device, then a
		// blank line; for example, two libraries give the heading followed by "- name" lines for
		// each.
		String strSummary = "";
		if (vlibs != null && vlibs.size() > 0) {
			strSummary += "\n"+XmlNodeStr.KeyInUseByVLibs;
			for (int i=0;i<vlibs.size();i++)
				strSummary += "\n- "+((XVirtualDev)vlibs.elementAt(i)).getName();
			strSummary += "\n";
		}
		if (vtapes != null && vtapes.size() > 0) {
			strSummary += "\n"+XmlNodeStr.KeyInUseByVTapes;
			for (int i=0;i<vtapes.size();i++)
				strSummary += "\n- "+((XVirtualDev)vtapes.elementAt(i)).getName();
			strSummary += "\n";
		}
		SummaryDialog sdlg = new SummaryDialog(parentDlg, parentDlg.getTitle(), Util.formatMessage(subTitle, keyName, "\t"),
        desc, strSummary, 3);
		sdlg.show();
		return true;
	}
}
