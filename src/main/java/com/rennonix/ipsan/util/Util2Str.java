/*
 * The bundle com.rennonix.ipsan.util.Util2StrConst is loaded through the Resource cache, and its
 * entries become public static strings, each resolved once when the class is first used. getString
 * passes every value through PrivateLabelReplacement.LabelReplace. When the bundle lacks a key,
 * the key itself is used, so a missing entry shows its key name in the UI.
 */
package com.rennonix.ipsan.util;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Util2Str {
    /**
     * This field must stay above the string fields. Static fields initialize in declaration order,
     * so moving it below would leave bundle null when they call getString, and that
     * NullPointerException is not caught.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new Util2Str().getClass().getName() + "Const");

    public final static String getString( String key )  {
        try {
            return PrivateLabelReplacement.LabelReplace( bundle.getString( key ) );
        }
        catch( MissingResourceException e )  {
            // The stack trace goes to standard error, and class loading continues with the key as
            // the value.
            e.printStackTrace();
            return key;
        }
    }

    // Resource Strings
    public static String DebugWindow_title  = getString( "DebugWindow_title" );
    public static String DebugWindow_Menu_File  = getString( "DebugWindow_Menu_File" );
    public static String DebugWindow_Menu_EMail  = getString( "DebugWindow_Menu_EMail" );
    public static String DebugWindow_Menu_SaveAs  = getString( "DebugWindow_Menu_SaveAs" );
    public static String DebugWindow_Menu_Clear  = getString( "DebugWindow_Menu_Clear" );
    public static String DebugWindow_Menu_clearScreen  = getString( "DebugWindow_Menu_clearScreen" );
    public static String DebugWindow_Menu_clearFile  = getString( "DebugWindow_Menu_clearFile" );
    /**
     * DebugWindow reads mnemonic values with charAt(0), so each must hold at least one character.
     */
    public static String DebugWindow_Mnemonic_fileMenu  = getString( "DebugWindow_Mnemonic_fileMenu" );
    public static String DebugWindow_Mnemonic_clearMenu  = getString( "DebugWindow_Mnemonic_clearMenu" );
    public static String DebugWindow_Mnemonic_saveAs  = getString( "DebugWindow_Mnemonic_saveAs" );
    public static String DebugWindow_Mnemonic_clearScreen  = getString( "DebugWindow_Mnemonic_clearScreen" );
    public static String DebugWindow_Mnemonic_clearFile  = getString( "DebugWindow_Mnemonic_clearFile" );
    public static String DebugWindow_FileExistOverwrite_Confirmation_text  = getString( "DebugWindow_FileExistOverwrite_Confirmation_text" );
    public static String DebugWindow_FailToOpenCustomFile_Debug_text  = getString( "DebugWindow_FailToOpenCustomFile_Debug_text" );
    public static String DebugWindow_EMailDialog_lblSubtitle_text  = getString( "DebugWindow_EMailDialog_lblSubtitle_text" );
    public static String DebugWindow_EMailDialog_lblSmtpServer_text  = getString( "DebugWindow_EMailDialog_lblSmtpServer_text" );
    public static String DebugWindow_EMailDialog_lblFrom_text  = getString( "DebugWindow_EMailDialog_lblFrom_text" );
    public static String DebugWindow_EMailDialog_lblTo_text  = getString( "DebugWindow_EMailDialog_lblTo_text" );
    public static String DebugWindow_EMailDialog_lblSubject_text  = getString( "DebugWindow_EMailDialog_lblSubject_text" );
    public static String DebugWindow_EMailDialog_btnSend  = getString( "DebugWindow_EMailDialog_btnSend" );
    public static String DebugWindow_EMailDialog_btnCancel  = getString( "DebugWindow_EMailDialog_btnCancel" );
    public static String DebugWindow_EMailDialog_Mnemonic_btnSend  = getString( "DebugWindow_EMailDialog_Mnemonic_btnSend" );
    public static String DebugWindow_EMailDialog_Mnemonic_btnCancel  = getString( "DebugWindow_EMailDialog_Mnemonic_btnCancel" );
    public static String DebugWindow_EMailDialog_EMailSuccess_text  = getString( "DebugWindow_EMailDialog_EMailSuccess_text" );
    public static String DebugWindow_EMailDialog_EMailFailed_text  = getString( "DebugWindow_EMailDialog_EMailFailed_text" );

}
