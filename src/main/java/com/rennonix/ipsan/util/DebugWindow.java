/*
 * A debug console frame: the static out() adds each line to one text area shared by all instances
 * and also appends it to the log file, so any code can log without holding a window. The File menu
 * acts on that shared state through actionPerformed. E-mail opens a modal EMailDialog seeded with
 * the current text, and Save As copies the text to a file the user picks. Clear Screen empties the
 * on-screen text and Clear File empties the log file, and neither touches the other. All file
 * output goes through writeFile, which opens and closes the file on each call.
 */
package com.rennonix.ipsan.util;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSEMail;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * The frame listens to its own four menu items, and actionPerformed tells them apart by object
 * identity.
 */
public class DebugWindow extends JFrame implements ActionListener
{
    /**
     * This field is static, so out() works before any DebugWindow exists and every instance shows
     * the same text. The 20 rows by 45 columns set the preferred size that pack() uses.
     */
    static JTextArea txtArea = new JTextArea(20, 45);

    /**
     * The log file name is read once, when the class is initialized, so a later change to
     * Global.debugLogFile is not seen by out() or by Clear File.
     */
    static String logFile = Global.debugLogFile;

    JMenuBar menuBar;
    JMenu fileMenu;
    JMenu clearMenu;
    JMenuItem m_email;
    JMenuItem m_saveAs;
    JMenuItem m_clearScreen;
    JMenuItem m_clearFile;

    public DebugWindow()
    {
        super();
        // White text on black, read-only, so the user cannot edit what is later saved or mailed.
        txtArea.setBackground(Color.black);
        txtArea.setForeground(Color.white);
        txtArea.setEditable(false);
        FSJScrollPane scrollingArea = new FSJScrollPane(txtArea);
        scrollingArea.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(scrollingArea, BorderLayout.CENTER);

        // Create the menus
        menuBar     = new JMenuBar();                                                /* Create the menu bar.                 */

        fileMenu    = new JMenu( Util2Str.DebugWindow_Menu_File );                   /* Create the File menu name.           */
        // Only the first character of each mnemonic resource string is used, so those strings must
        // be non-empty or charAt(0) throws.
        fileMenu.setMnemonic( Util2Str.DebugWindow_Mnemonic_fileMenu.charAt(0) );    /* Set the File menu mnemonic.          */

        m_email     = new JMenuItem( Util2Str.DebugWindow_Menu_EMail );              /* Menu name for E-mail.                */
        m_email.addActionListener( this );                                           /* Adding action listener for E-mail.   */
        fileMenu.add(m_email);                                                       /* Adding E-mail Menu.                  */

        m_saveAs    = new JMenuItem( Util2Str.DebugWindow_Menu_SaveAs );             /* Menu name for Save As.               */
        m_saveAs.setMnemonic( Util2Str.DebugWindow_Mnemonic_saveAs.charAt(0) );      /* Set the Save As Menu mnemonic.       */
        m_saveAs.addActionListener(this);                                            /* Adding action listener for Save As.  */
        fileMenu.add(m_saveAs);                                                      /* Adding Save As Menu.                 */

        clearMenu   = new JMenu( Util2Str.DebugWindow_Menu_Clear );                  /* Menu name for Clear.                 */
        clearMenu.setMnemonic( Util2Str.DebugWindow_Mnemonic_clearMenu.charAt(0) );  /* Set the Clear Menu mnemonic.         */
        
        m_clearScreen = new JMenuItem( Util2Str.DebugWindow_Menu_clearScreen );      /* Menu name for Clear Screen.          */
        m_clearScreen.setMnemonic( Util2Str.DebugWindow_Mnemonic_clearScreen.charAt(0) ); /* Set the Clear Screen Menu mnemonic.  */
        m_clearScreen.addActionListener(this);                                       /* Adding action listener for Clear Screen. */
        clearMenu.add(m_clearScreen);                                                /* Adding Clear Screen Menu.            */
        
        m_clearFile = new JMenuItem( Util2Str.DebugWindow_Menu_clearFile );          /* Menu name for Clear File.            */
        m_clearFile.setMnemonic( Util2Str.DebugWindow_Mnemonic_clearFile.charAt(0) );    /* Set the Clear File Menu mnemonic.    */
        m_clearFile.addActionListener(this);                                         /* Adding action listener for Clear File.   */
        clearMenu.add(m_clearFile);                                                  /* Adding Clear File Menu.              */
        
        // Clear is nested as a submenu inside File rather than placed on the menu bar.
        fileMenu.add(clearMenu);                                                     /* Adding Clear Menu.                   */

        menuBar.add(fileMenu);                                                       /* Add the File Menu.                   */

        this.setJMenuBar(menuBar);                                                   /* Set this menu bar to window.         */
        
        this.setTitle( Util2Str.DebugWindow_title );                                 /* Set the title for this window.       */
        // The frame is sized from the text area's preferred rows and columns. The constructor
        // never calls setVisible, so callers must show the frame themselves.
        this.pack();
    }


    /**
     * A newline is added to str in both places, e.g. out("x") adds "x\n" to the area and to
     * logFile. Moving the caret to the document end makes the scroll pane follow the newest line.
     * Because the file write appends, a failure to open the log is silently dropped.
     */
    public static void out( String str )
    {
        txtArea.append( str + "\n" );
        txtArea.setCaretPosition( txtArea.getDocument().getLength() );

        writeFile( logFile, (str + "\n"), true );
    }

    public void actionPerformed( ActionEvent ae )
    {
        if ( ae.getSource() == m_email )
        {
            // The dialog gets a snapshot of the text at click time. Since the dialog is modal,
            // setVisible below blocks until the dialog is disposed.
            EMailDialog ed = new EMailDialog( txtArea.getText() );
            // This runs after the dialog's own pack(), so it replaces the packed size with 300 by
            // 220.
            ed.setSize(300, 220);
            ed.setVisible(true);
        }
        else if ( ae.getSource() == m_saveAs )
        {
            saveDebugLog();
        }
        else if ( ae.getSource() == m_clearScreen )
        {
            // Only the display is cleared; the log file keeps everything written so far.
            txtArea.setText("");
        }
        else if ( ae.getSource() == m_clearFile )
        {
            // The log file is truncated by rewriting it empty with append false. The text area is
            // left as is, and a failure to open the file is reported in a dialog.
            writeFile( logFile, "", false );
        }
    }

    /**
     * The save chooser starts in the working directory and lists only .log files and folders. The
     * loop repeats until the user cancels (which returns without writing), picks a name that does
     * not exist, or confirms the overwrite. The chosen name is used as typed, with no .log
     * extension added.
     */
    private void saveDebugLog()
    {
        File                 file   = null;
        JFileChooser         fc     = new JFileChooser();
        LogFilter            filter = new LogFilter();

        fc.setCurrentDirectory( new File(".") );
        fc.setFileFilter( filter );
        fc.setSelectedFile( file );
        
        do
        {
            int result = fc.showSaveDialog( this );
            if ( result != JFileChooser.APPROVE_OPTION )
            {
                return;
            }
    
            file = fc.getSelectedFile();
            if ( file.exists() )
            {
                int reply = JOptionPane.showConfirmDialog( this,
                                                           Util2Str.DebugWindow_FileExistOverwrite_Confirmation_text,
                                                           Util2Str.DebugWindow_title,
                                                           JOptionPane.YES_NO_OPTION,
                                                           JOptionPane.QUESTION_MESSAGE );

                if (reply == JOptionPane.YES_OPTION)
                {
                    break;
                }
                // In a do-while, continue jumps to the always-true condition, so answering No
                // shows the chooser again.
                continue;
            }

            break;
        }
        while( true );

        // Write the file
        writeFile( file.getPath(), txtArea.getText(), false );
    }

    // Dump the string into a file
    public static void writeFile( String file, String content, boolean append )
    {
        // Opens, writes and closes the file on every call. An IOException is caught. It is shown
        // to the user only when not appending, so out() stays quiet.
        try
        {
            // Only FileWriter's constructor can throw IOException here, since PrintWriter reports
            // write errors through checkError instead of throwing. So the catch below only sees
            // failures to open or create the file.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file, append)));
            out.print(content);
            out.flush();
            out.close();
        }
        catch (IOException ioe)
        {
            if ( !append )
            {
                JOptionPane.showMessageDialog( null,
                                               ioe.getMessage(),
                                               Util2Str.DebugWindow_title,
                                               JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    /**
     * The filter only changes which entries the chooser lists. Directories are accepted so the
     * user can browse into them, and the suffix check ignores case, so "trace.LOG" is listed.
     */
    class LogFilter extends FileFilter
    {
        public boolean accept( File f )
        {
            return  f.getName().toLowerCase().endsWith(".log") || f.isDirectory();
        }

        public String getDescription()
        {
            return "Log files (*.log)";
        }
    }


    /**
     * The frame's position and size are stored as decimal strings under DebugWindow.Bound.x, .y,
     * .width and .height. For example, a frame at (100, 40) sized 640 by 480 stores "100", "40",
     * "640" and "480". Nothing here writes Global.props to disk.
     */
    public final void saveDebugWindowParams()
    {
        Global.props.setProperty( "DebugWindow.Bound.x", String.valueOf(getX()) );
        Global.props.setProperty( "DebugWindow.Bound.y", String.valueOf(getY()) );
        Global.props.setProperty( "DebugWindow.Bound.width", String.valueOf(getWidth()) );
        Global.props.setProperty( "DebugWindow.Bound.height", String.valueOf(getHeight()) );
    }



    /**
     * A modal form for the SMTP server, sender, recipient and subject that mails the text captured
     * when it was opened, which is held in content.
     */
    class EMailDialog extends JDialog
    {
        JTextField smtpServer = new JTextField();
        JTextField fromAddress= new JTextField();
        JTextField toAddress  = new JTextField();
        JTextField subject    = new JTextField();
        String     content;

        FSJButton   btnSend   = null;
        FSJButton   btnCancel = null;

        GridBagLayout gbl     = null;
        
        /**
         * The constructor builds a white title band at the top, the four labelled fields in the
         * center and Send/Cancel at the bottom, then packs the dialog and passes Global.frame and
         * this to Util.centerWindow.
         */
        public EMailDialog( String message )
        {
            super();
            // Because the dialog is modal, the caller's setVisible(true) blocks until one of the
            // dispose paths below runs.
            setModal(true);

            this.getContentPane().setLayout(new BorderLayout());

            content   = message;

            // Overriding getInsets pads the title label by 5 px at top and bottom and 10 px at
            // left and right.
            JPanel titlePanel = new JPanel()  {
                            public Insets  getInsets() {
                                return new Insets( 5, 10, 5, 10 );
                            }
                };
            titlePanel.setLayout (new BorderLayout() );
            titlePanel.setOpaque (true );
            titlePanel.setBackground (Color.white );
            titlePanel.setBorder (BorderFactory.createEtchedBorder() );

            JLabel title = new JLabel( Util2Str.DebugWindow_EMailDialog_lblSubtitle_text );
            Util.setLabelFont(title);
            titlePanel.add (title, BorderLayout.CENTER );

            this.getContentPane().add(titlePanel, BorderLayout.NORTH);

            // Base part of window.
            JPanel basePanel = new JPanel()  {
                            public Insets  getInsets() {
                                return new Insets( 5, 5, 5, 5 );
                            }
                };
            basePanel.setOpaque( false );
            basePanel.setBorder(BorderFactory.createEtchedBorder());
            // This layout instance is passed to every addControl call for basePanel and is set on
            // the panel at 316, before gbl is reassigned for the button row.
            gbl = new GridBagLayout();
            
            JLabel smtpServerL= new JLabel( Util2Str.DebugWindow_EMailDialog_lblSmtpServer_text ); 
            Util.setLabelFont( smtpServerL );

            JLabel fromAddressL = new JLabel( Util2Str.DebugWindow_EMailDialog_lblFrom_text );
            Util.setLabelFont( fromAddressL );

            JLabel toAddressL = new JLabel( Util2Str.DebugWindow_EMailDialog_lblTo_text );
            Util.setLabelFont( toAddressL );

            JLabel subjectL = new JLabel( Util2Str.DebugWindow_EMailDialog_lblSubject_text );
            Util.setLabelFont( subjectL );

            //addControl( container, gbl, c, gridx, gridy, gridwidth,
            //            gridheight, weightx, weighty, anchor, fill,
            //            inserts )
                
                GBUtil.addControl( basePanel, gbl, smtpServerL, 0, 0,  1, 1, 0.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, null);
                
                // gridwidth 0 equals GridBagConstraints.REMAINDER, so each field ends its row.
                // weightx 1.0 with HORIZONTAL fill gives the fields all the extra width while the
                // labels keep their natural size.
                GBUtil.addControl( basePanel, gbl, smtpServer, 1, 0,  0, 1, 1.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL, null);
                
                GBUtil.addControl( basePanel, gbl, fromAddressL, 0, 1,  1, 1, 0.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, null);
                
                GBUtil.addControl( basePanel, gbl, fromAddress, 1, 1,  0, 1, 1.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL, null);
                
                
                GBUtil.addControl( basePanel, gbl, toAddressL, 0, 2,  1, 1, 0.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, null);
                
                GBUtil.addControl( basePanel, gbl, toAddress, 1, 2,  0, 1, 1.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL, null);
                
                
                GBUtil.addControl( basePanel, gbl, subjectL, 0, 3,  1, 1, 0.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, null);
                
                GBUtil.addControl( basePanel, gbl, subject, 1, 3,  0, 1, 1.0, 0.0,  GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL, null);                
                
                
                basePanel.setLayout(gbl);
                
                this.getContentPane().add(basePanel, BorderLayout.CENTER);
                
            


            // Add the row for user interaction
            JPanel buttonPanel = new JPanel();
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
            // The buttons get a fresh layout; basePanel keeps the one set on it earlier.
            gbl = new GridBagLayout();
            buttonPanel.setLayout(gbl);
            buttonPanel.setOpaque(false);

            btnSend  = new FSJButton( Util2Str.DebugWindow_EMailDialog_btnSend );
            Util.setButtonFont(btnSend);
            btnSend.setMnemonic( Util2Str.DebugWindow_EMailDialog_Mnemonic_btnSend.charAt(0) );

            btnCancel = new FSJButton( Util2Str.DebugWindow_EMailDialog_btnCancel );
            btnCancel.setMnemonic( Util2Str.DebugWindow_EMailDialog_Mnemonic_btnCancel.charAt(0) );
            Util.setButtonFont(btnCancel);
            
            // Pressing Enter in any field presses Send.
            getRootPane().setDefaultButton (btnSend );

            // Send has weightx 1.0 and anchors EAST while Cancel has weight 0, so spare width goes
            // to Send's cell and both buttons sit at the right edge.
            GBUtil.addControl(buttonPanel, gbl, btnSend, 0, 0, 1, 1,
                                  1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                  new Insets(5, 5, 5, 5));
            GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1,
                                  0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                  new Insets(5, 5, 5, 5));

            this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            btnSend.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // The last argument to FSEMail.send is null, and its boolean result picks
                        // the success or failure message. The dialog is disposed either way,
                        // including after a failure.
                        if ( FSEMail.send( smtpServer.getText(),
                                           toAddress.getText(),
                                           fromAddress.getText(),
                                           subject.getText(),
                                           content, 
                                           null ) ) {
                            JOptionPane.showMessageDialog( null,
                                                           Util2Str.DebugWindow_EMailDialog_EMailSuccess_text,
                                                           Util2Str.DebugWindow_title,
                                                           JOptionPane.PLAIN_MESSAGE );
                        }
                        else {
                            JOptionPane.showMessageDialog( null,
                                                           Util2Str.DebugWindow_EMailDialog_EMailFailed_text,
                                                           Util2Str.DebugWindow_title,
                                                           JOptionPane.ERROR_MESSAGE );
                        }
                        dispose();
                    }
                });

            btnCancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        dispose();
                    }
                });

            // Close the window.
            this.setDefaultCloseOperation ( WindowConstants.DO_NOTHING_ON_CLOSE );
            // With DO_NOTHING_ON_CLOSE set, this listener makes the title-bar close dispose the
            // dialog just as Cancel does.
            this.addWindowListener( new WindowAdapter()  {
                            public void windowClosing (WindowEvent e )  {
                                dispose();
                            }
                    });                      

            // Packing and centering happen here in the constructor, before actionPerformed calls
            // setSize.
            this.pack();
            Util.centerWindow( Global.frame, this );
        }


    }
    
    

}
