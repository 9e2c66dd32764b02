/*
 * Builds summary dialogs on top of InfoDialog: each of the four constructors turns a subtitle, a
 * description and a summary text into an info list through createInfoList, using message type 0
 * when none is given, and passes it on with getOptions(0) and toBorder(3). The last constructor
 * also hands a font for the subtitle to createInfoList.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;

public class SummaryDialog extends InfoDialog {
    static final int DEFAULT_WIDTH = 480;
    static final int DEFAULT_HEIGHT = 280;

    public SummaryDialog(Dialog parentDlg, String strTitle, String strSubTitle, String strDesc, String strSummary)
    {
        super(parentDlg);
        initDialog(parentDlg, strTitle, createInfoList(strSubTitle, strDesc, strSummary, 0), getOptions(0), toBorder(3) );
    }
    
    public SummaryDialog(Dialog parentDlg, String strTitle, String strSubTitle, String strDesc, String strSummary, int msgType)
    {
        super(parentDlg);
        initDialog(parentDlg, strTitle, createInfoList(strSubTitle, strDesc, strSummary, msgType), getOptions(0), toBorder(3) );
    }

    public SummaryDialog(Frame parentDlg, String strTitle, String strSubTitle, String strDesc, String strSummary)
    {
        super(parentDlg);
        initDialog(parentDlg, strTitle, createInfoList(strSubTitle, strDesc, strSummary, 0), getOptions(0), toBorder(3) );
    }

    public SummaryDialog(Dialog parentDlg, String strTitle, String strSubTitle, Font subTitleFont, String strDesc, String strSummary, int msgType)
    {
        super(parentDlg);
        initDialog(parentDlg, strTitle, createInfoList(strSubTitle, subTitleFont, strDesc, strSummary, msgType), getOptions(0), toBorder(3) );
    }
}
