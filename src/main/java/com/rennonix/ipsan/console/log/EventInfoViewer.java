/*
 * Shows the HTML description page of one event log entry in a modal dialog that holds a single
 * HtmlPanel. The dialog's size is read from console properties, falling back to 550 by 450. Each
 * setPage call also rewrites the title to include the event id. Closing the window always goes
 * through the inner WindowAdapter to exitViewer, which hides the dialog and also disposes it while
 * m_bCloseOnExit is true.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.help.HelpLinkEvent;
import com.rennonix.ipsan.console.help.HelpLinkListener;
import com.rennonix.ipsan.console.help.HtmlPanel;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public class EventInfoViewer extends FSJDialog
                             implements HelpLinkListener
{
    static final int DEFAULT_WIDTH = 550;
    static final int DEFAULT_HEIGHT = 450;
/////////////////// construction /////////////////////////////////

    boolean m_bCloseOnExit = true;
    protected BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    HtmlPanel htmlPanel = null;
    Color m_color = Color.black;
    Font m_font = new Font("Dialog", Font.PLAIN, 12);

    public EventInfoViewer(Frame parentFrame)
    {
        super(parentFrame);

        setModal(true);
        setTitle(EventLogStr.EventInfoViewerTitle_text);
        
        // The frame's own close handling is turned off, so a close request reaches exitViewer only
        // through the EventInfoWindow listener added at the end of the constructor.
        setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout(0, 0));

        // Uses the help frame's size keys; if a key is missing, the 550 by 450 defaults apply.
        int nWidth = ConsoleProperty.getParameterInt("Help.Frame.Width", DEFAULT_WIDTH);
        int nHeight = ConsoleProperty.getParameterInt("Help.Frame.Height", DEFAULT_HEIGHT);
        setSize(nWidth, nHeight);
        setVisible(false);

        getContentPane().setBackground(Color.white);

        htmlPanel = new HtmlPanel(true);
        getContentPane().add("Center", htmlPanel);
        htmlPanel.setOpaque(false);
        htmlPanel.addHelpLinkListener(this);

        EventInfoWindow aEventInfoWindow = new EventInfoWindow();
        this.addWindowListener(aEventInfoWindow);
    } // End of Constructor

/////////////////// implements HelpLinkListener interface /////////////////////////////////
    public void helpLinkUpdated(HelpLinkEvent e)
    {
    }

    public void setPage(String url, String pageName)
    {
        // The page name is passed to the event id format string, so the title shows the base title
        // followed by the formatted id.
        this.setTitle(EventLogStr.EventInfoViewerTitle_text + " " + Util.formatMessage(EventLogStr.EventID_text, pageName, "\t"));
        htmlPanel.setPage(url, pageName);
    }

    class EventInfoWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Reacts only to closing events whose source is this dialog.
            if(object == EventInfoViewer.this)
                EventInfoViewer_windowClosing(event);
        }
    }

    void EventInfoViewer_windowClosing(WindowEvent event)
    {
        exitViewer();
    }

    void exitViewer()
    {
        // Any exception thrown while hiding or disposing is swallowed, so closing never propagates
        // an error.
        try
        {
            setVisible(false);
            // m_bCloseOnExit starts true, so the dialog is disposed by default; when it is false
            // the dialog is only hidden and can be shown again.
            if (m_bCloseOnExit)
                dispose();
        }
        catch(Exception ex)
        {
        }
    }
} // End of Class
