/*
 * Constructors that each show a modal error message right away through JOptionPane's static
 * showMessageDialog, so construction returns only once the user closes the message. The text comes
 * from an error-code lookup, an exception lookup or the caller, and the dialog is always placed
 * over Global.findTopMostActiveWindow() whatever parent is passed; the instance itself is never
 * displayed.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorMessageDialog extends JOptionPane
{
    public ErrorMessageDialog(Component parent, String title, int errorCode, String strResType)
    {
        String strErrMsg = IPStorError.getRPCError(errorCode, strResType);
        showMessageDialog(Global.findTopMostActiveWindow(), strErrMsg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Overloads without a parent pass Global.frame, and those without a resource type pass null.
     */
    public ErrorMessageDialog(String title, int errorCode, String strResType){ this(Global.frame, title, errorCode, strResType); }

    public ErrorMessageDialog(Component parent, String title, int errorCode)
    {
        this(parent, title, errorCode, null);
    }

    public ErrorMessageDialog(String title, int errorCode){ this(Global.frame, title, errorCode, null); }

    public ErrorMessageDialog(Component parent, String title, java.lang.Exception e)
    {
        String strErrMsg = IPStorError.getExceptionType(e);
        showMessageDialog(Global.findTopMostActiveWindow(), strErrMsg, title, JOptionPane.ERROR_MESSAGE);
    }

    public ErrorMessageDialog(String title, java.lang.Exception e){ this(Global.frame, title, e); }

    public ErrorMessageDialog(Component parent, String title, String errorMsg)
    {
        showMessageDialog(Global.findTopMostActiveWindow(), errorMsg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the message for errorCode, or defaultErrMsg when the lookup only gives the generic
     * error-code text.
     */
    public ErrorMessageDialog(Component parent, String title, String defaultErrMsg, int errorCode)
    {
        String strErrMsg = IPStorError.getRPCError(errorCode);
        // Null and empty lookup results fall back to defaultErrMsg as well.
        if (strErrMsg == null || strErrMsg.length() == 0 || strErrMsg.startsWith(ErrMsgStr.STR_ERROR_CODE))
            strErrMsg = defaultErrMsg;
        showMessageDialog(Global.findTopMostActiveWindow(), strErrMsg, title, JOptionPane.ERROR_MESSAGE);
    }
}
