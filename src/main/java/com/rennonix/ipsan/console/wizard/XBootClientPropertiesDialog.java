/*
 * Modal dialog that edits the boot settings of one SAN client. A "Boot Menu" tab chooses an
 * xBoot-enabled disk, its OS type and a disk comment, and a second tab holds a
 * SetXBootPropertyPanel for the remaining client properties. The constructor first looks up the
 * client's configured boot disk, and initDialog then builds both tabs and uses that disk to
 * preselect the combo. OK checks the property panel, and saveXBootClientProperties then runs one
 * bridge transaction: it updates the disk, rewrites the boot list for the chosen OS and sends the
 * whole configuration by RPC, committing only when the call does not fail. The result is reported
 * through Global.lastOperation, which stays OP_CANCELED unless OK reaches the save.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.SetXBootPropertyPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.BMRSetClientPropertiesArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XLinuxBoot;
import com.rennonix.ipsan.xmlconfig.XLinuxBootList;
import com.rennonix.ipsan.xmlconfig.XSolarisBoot;
import com.rennonix.ipsan.xmlconfig.XSolarisBootList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWindowsBoot;
import com.rennonix.ipsan.xmlconfig.XWindowsBootList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class XBootClientPropertiesDialog extends JDialog
{
    // Default values
    static final int DEFAULT_MARGIN               = 30;
    static final int DEFAULT_VERTICAL_MARGIN      = 6;
    static final int DEFAULT_WIDTH                = 540;
    static final int DEFAULT_HEIGHT               = 420;
    static final int DEFAULT_BTN_PANEL_HEIGHT     = 50;
    static final int PANEL_MARGIN                 = 10;
    static final int TEXTFIELD_WIDTH              = 50;
    static final int NUMERICFIELD_WIDTH           = 20;
    static final int DEFAULT_HEADING_HEIGHT       = 58;
    /**
     * Width of the tab area is 540 - 2*10 = 520, the dialog width less one panel margin on each
     * side.
     */
    static final int DEFAULT_TAB_PANEL_WIDTH      = 540 - 2*PANEL_MARGIN;
    /**
     * Height is 362 - 100 = 262; the boot menu panel adds the 100 back, which gives it a height of
     * 362.
     */
    static final int DEFAULT_TAB_PANEL_HEIGHT     = 362 - 100;

    /**
     * Each label is used both as the label of the single boot entry built on save and as its
     * list's default label, so that entry is also the list default.
     */
    static final String DEFAULT_LINUX_LABEL = "linux";
    static final String DEFAULT_WINDOWS_LABEL = "windows";
    static final String DEFAULT_SOLARIS_LABEL = "solaris";


    ImageIcon        iconClient           = WizardUtil.getWizardIcon( "tree_san_client.gif" );

    BevelBorder      bevelBorderLowered   = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder      bevelBorderRaised    = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder     etchedBorderLowered  = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading        = null;
    JTabbedPane      XBootClientPropertyTabbedPane       = new JTabbedPane();
    JPanel           panelActions         = new JPanel();
    JButton          btnOk                = new JButton();
    JButton          btnCancel            = new JButton();

    SetXBootPropertyPanel  m_setXBootPropertyPanel    = null;
    JPanel               m_setBootMenuPanel = new JPanel();

    JLabel m_lblSubTitle = new JLabel();
    JComboBox m_jcbVirtualDevice = new JComboBox();
    JComboBox m_jcbOSType = new JComboBox();
    JTextField m_jtxDiskComment = new JTextField();

    /**
     * Parallel to m_vecVD: element i is the device shown at combo index i, so the selected index
     * of m_jcbVirtualDevice indexes straight into this vector. Both vectors are refilled together
     * in getVirtualDiskListStringArray.
     */
    Vector m_vecXVirtualDev = new Vector();
    /**
     * Display strings for the boot disk combo, one per xBoot-enabled device, kept in the same
     * order as m_vecXVirtualDev.
     */
    Vector m_vecVD = new Vector();

    /**
     * Disk being edited. It starts as the disk found by getBootDisk, or null, and then follows the
     * combo selection; on save its OS type and comment are set from the fields.
     */
    XVirtualDev m_xvdBoot = null;

    private Frame     m_parentFrame        = null;
    GuiSANClient m_guisc = null;
    GuiSANBridge m_guisb = null;

    Font      m_font                   = ConsoleFontTable.Dialog_Plain_12;
    Font      m_boldfont               = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();

    public XBootClientPropertiesDialog( Frame parentFrame, GuiSANClient guisc )
    {
        super( parentFrame );

        m_parentFrame = parentFrame;
        m_guisc = guisc;
        m_guisb = GuiUtil.getGuiSANBridge( guisc );
        // Must run before initDialog, because initCombo uses m_xvdBoot to choose the first combo
        // entry.
        m_xvdBoot = getBootDisk();

        Debug.out( 3L, "XBootClientPropertiesDialog", "boot disk " + m_xvdBoot );

        initDialog();
    }

    void initDialog()
    {
        setModal( true );
        setResizable( true );

        setTitle( AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties );
        // Closing the window does nothing on its own; OptWindow handles it, so the close box acts
        // like Cancel.
        setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
        getContentPane().setLayout( new BorderLayout() );
        setVisible( false );

        panelHeading = new ActionHeaderPanel( "", "", "", new Dimension( DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT ), null );
        getContentPane().add( "North", panelHeading );
        panelHeading.setHeading( getHeading() );
        panelHeading.setSubHeading( getSubHeading() );

        XBootClientPropertyTabbedPane.setBorder( new EmptyBorder( new Insets( 4,4,4,4 ) ) );
        getContentPane().add( "Center", XBootClientPropertyTabbedPane );

        panelActions.setLayout( new GridBagLayout() );
        panelActions.setBorder( new EmptyBorder( new Insets( 1,4,1,4 ) ) );
        // Under the content pane's BorderLayout these bounds are replaced when the dialog is laid
        // out; the south region sets the panel's real size and place.
        panelActions.setBounds( PANEL_MARGIN, XBootClientPropertyTabbedPane.getHeight() + PANEL_MARGIN, DEFAULT_WIDTH - 30, DEFAULT_BTN_PANEL_HEIGHT );
        getContentPane().add( "South", panelActions );

        btnOk.setBorder( bevelBorderRaised );
        btnOk.setText( CommonStr.btnOk_text );
        btnOk.setMnemonic( CommonWizardStr.XBootClientPropertiesDialog_Mnemonic_btnOk.charAt( 0 ) );
        // Weight 1.0 in column 0 with an east anchor takes up the spare width and pushes OK
        // against Cancel at the right edge; ipadx 54 makes the button wider than its text.
        panelActions.add( btnOk, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 10, 0, 10, 0 ), 54, DEFAULT_VERTICAL_MARGIN ) );

        btnCancel.setBorder( bevelBorderRaised );
        btnCancel.setText( CommonStr.btnCancel_text );
        btnCancel.setMnemonic(CommonWizardStr.XBootClientPropertiesDialog_Mnemonic_btnCancel.charAt(0));
        // Weight 0 keeps Cancel at its preferred size just right of OK, with a 9 pixel gap between
        // them.
        panelActions.add( btnCancel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 10, 9, 10, 0 ), 44, DEFAULT_VERTICAL_MARGIN ) );

        m_setBootMenuPanel.setBorder(etchedBorderLowered);
        m_setBootMenuPanel.setLayout( new GridBagLayout() );
        m_setBootMenuPanel.setBounds( 0, 0, DEFAULT_TAB_PANEL_WIDTH + 2*PANEL_MARGIN, DEFAULT_TAB_PANEL_HEIGHT + 100 );

        // initCombo fills both combos and selects the boot disk along with its OS type and
        // comment; initBootMenu only places the widgets on the tab.
        initCombo();
        initBootMenu();

        XBootClientPropertyTabbedPane.add( "Boot Menu", m_setBootMenuPanel );

        // The panel's content is loaded later, in show, through initPanel.
        m_setXBootPropertyPanel = new SetXBootPropertyPanel( false, m_guisc );
        XBootClientPropertyTabbedPane.add( AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties, m_setXBootPropertyPanel );

        OptWindow optWindow = new OptWindow();
        this.addWindowListener( optWindow );

        OptAction optAction = new OptAction();
        btnCancel.addActionListener(optAction);
        btnOk.addActionListener(optAction);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton( btnOk );
        pack();

        // Each dimension is raised to its minimum separately. A packed size of 500 x 380 becomes
        // 540 x 420, while 600 x 380 becomes 600 x 420 and keeps its wider width.
        if( getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH )
        {
            int h = getHeight();
            int w = getWidth();

            if( h < DEFAULT_HEIGHT )
                h = DEFAULT_HEIGHT;
            if( w < DEFAULT_WIDTH )
                w = DEFAULT_WIDTH;

            setSize( w, h );
        }
        // Default result. The close box and Cancel leave it unchanged, and so does OK when
        // isConfigChanged is true or goNext returns null; only a save attempt sets success or
        // failure.
        Global.lastOperation = Global.OP_CANCELED;
    }

    /**
     * When no xBoot-enabled disk exists, the user gets a warning and the dialog is never
     * displayed, so Global.lastOperation stays OP_CANCELED. Because the dialog is modal,
     * super.show blocks until endDialog hides it.
     */
    public void show()
    {
        if( m_jcbVirtualDevice.getItemCount() == 0 )
        {
            JOptionPane.showMessageDialog(
                this,
                "There is no xBoot resource for this xBoot client. Please assign the xBoot resource to the client first.",
                getTitle(),
                JOptionPane.WARNING_MESSAGE );
            return;
        }
        if( m_guisc == null )
            return;

        // Reloads the property panel's content each time, just before the dialog becomes visible.
        m_setXBootPropertyPanel.initPanel();

        Util.centerWindow( m_parentFrame, this );
        super.show();
    }

    class OptWindow extends WindowAdapter
    {
        /**
         * Only events from this dialog are handled; closing ends it and leaves the result as
         * canceled.
         */
        public void windowClosing( WindowEvent event )
        {
            Object object = event.getSource();
            if( object == XBootClientPropertiesDialog.this )
                XBootClientPropertiesDialog_windowClosing( event );
        }
    }
    void XBootClientPropertiesDialog_windowClosing( WindowEvent event )
    {
        try
        {
            exitDialog();
        }
        catch( Exception e )
        {
        }
    }

    class OptAction implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            // Both buttons share this listener, and the event source picks which handler runs.
            Object object = event.getSource();
            if( object == btnCancel )
                btnCancel_actionPerformed( event );
            else if( object == btnOk )
                btnOk_actionPerformed( event );
        }
    }
    void btnCancel_actionPerformed( ActionEvent event )
    {
        exitDialog();
    }

    void btnOk_actionPerformed( ActionEvent event )
    {
        // When isConfigChanged reports true, the dialog closes without saving and
        // Global.lastOperation stays OP_CANCELED.
        if( m_guisb.isConfigChanged( this ) )
        {
            exitDialog();
            return;
        }

        // A null from goNext leaves the dialog open with nothing saved; nothing is sent until the
        // panel returns a value.
        if( m_setXBootPropertyPanel.goNext() == null )
            return;

        // A true result from the save maps to OP_SUCCEEDED. False maps to OP_FAILED: the
        // transaction was refused, the device update failed, the RPC threw or returned a nonzero
        // value. The dialog closes in either case.
        Global.lastOperation = saveXBootClientProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        endDialog();
    }

    /**
     * Runs endDialog and ignores any exception from it. Cancel, the close box and the
     * isConfigChanged path all end the dialog this way.
     */
    void exitDialog()
    {
        try
        {
            endDialog();
        }
        catch( Exception e )
        {
        }
    }

    /**
     * Hiding the modal dialog returns control to the caller blocked in show, and dispose then
     * frees its window resources.
     */
    void endDialog()
    {
        setVisible( false );
        dispose();
    }

    String getHeading()
    {
        return "xBoot Client Properties";
    }

    String getSubHeading()
    {
        return " ";
    }

    /**
     * Returns true only when every step succeeds and the RPC returns 0. Every failure after
     * beginTransaction calls abort and then endTransaction before returning, so no transaction is
     * left open.
     */
    private boolean saveXBootClientProperties()
    {
        int ret;

        // A nonzero value means the transaction did not start; the method returns before changing
        // anything, so there is nothing to abort.
        ret = m_guisb.beginTransaction( 0, true, this, AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties );
        if( ret != 0 )
            return false;

        if( m_xvdBoot != null )
        {
            // The edited OS type and comment are set on the device object itself, before
            // SetVirtualDevProperties is called with that device's ID and write-cache flag.
            m_xvdBoot.setOSType( ( String ) m_jcbOSType.getSelectedItem() );
            m_xvdBoot.setComment( m_jtxDiskComment.getText() );

            Debug.out( 3L, "XBootClientPropertiesDialog", "update boot xvd " + m_xvdBoot );
            ret = GuiUtil.SetVirtualDevProperties( m_guisb, m_xvdBoot.getID(), m_xvdBoot.isWriteCacheEnabled() );
            if( ret != 0)
            {
                m_guisb.abort();
                m_guisb.endTransaction();
                return false;
            }
        }

        // Copies the property panel's values into the client before its boot properties are read
        // below.
        m_setXBootPropertyPanel.saveProperties( m_guisc );

        XBootProperties xbp = m_guisc.xsc.getBootProperties();
        String ostype = ( String )m_jcbOSType.getSelectedItem();
        // Only the chosen OS family's list is replaced, by a new list holding one entry for the
        // selected disk; the other families' lists are left untouched. Suppose a client had a
        // Windows list and Linux is now chosen: both lists exist afterwards, and getBootDisk
        // checks Linux first.
        if( ostype.equals( "Linux" ) )
        {
            XLinuxBootList xlbl = new XLinuxBootList();
            XLinuxBoot xlb = new XLinuxBoot();
            // The combo's selected index picks the device from the parallel vector.
            XVirtualDev xvd = ( XVirtualDev )m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );

            xlb.setLabel( DEFAULT_LINUX_LABEL );
            xlb.setVID( xvd.getID() );

            xlbl.setDefaultLabel( DEFAULT_LINUX_LABEL );
            xlbl.addLinuxBoot( xlb );

            xbp.setLinuxBootList( xlbl );

            // A default boot of "Local" is kept; any other value is replaced by this family. For
            // example, "Windows" becomes "Linux" when Linux is chosen.
            if( !xbp.getDefaultBoot().equals( "Local" ) )
                xbp.setDefaultBoot( "Linux" );
        }
        else if ( ostype.equals( "Solaris" ) )
        {
            XSolarisBootList xsbl = new XSolarisBootList();
            XSolarisBoot xsb = new XSolarisBoot();
            XVirtualDev xvd = ( XVirtualDev )m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );

            xsb.setLabel( DEFAULT_SOLARIS_LABEL );
            xsb.setVID( xvd.getID() );

            xsbl.setDefaultLabel( DEFAULT_SOLARIS_LABEL );
            xsbl.addSolarisBoot( xsb );

            xbp.setSolarisBootList( xsbl );

            if( !xbp.getDefaultBoot().equals( "Local" ) )
                xbp.setDefaultBoot( "Solaris" );
        }
        else if ( ostype.equals( "Windows 2000 Professional" ) || ostype.equals( "Windows 2000 Server" ) || ostype.equals( "Windows 2000 Advanced Server" )
                  || ostype.equals( "Windows XP" ) || ostype.equals( "Windows XP Professional" ) || ostype.equals( "Windows 2003 Server" ) )
        {
            XWindowsBootList xwbl = new XWindowsBootList();
            XWindowsBoot xwb = new XWindowsBoot();
            XVirtualDev xvd = ( XVirtualDev )m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );

            xwb.setLabel( DEFAULT_WINDOWS_LABEL );
            xwb.setVID( xvd.getID() );

            xwbl.setDefaultLabel( DEFAULT_WINDOWS_LABEL );
            xwbl.addWindowsBoot( xwb );

            xbp.setWindowsBootList( xwbl );

            if( !xbp.getDefaultBoot().equals( "Local" ) )
                xbp.setDefaultBoot( "Windows" );
        }

        Debug.out( 3L, "XBootClientPropertiesDialog", "update xbp " + xbp );
        try
        {
            // The request carries the host handle, the client ID and the bridge's entire
            // configuration XML as bytes, so the property and boot list changes above reach the
            // server in this one call.
            BMRSetClientPropertiesArgs args = new BMRSetClientPropertiesArgs( m_guisb.getHost().getHandle(), m_guisc.xsc.getID(), m_guisb.getEntireXML().getBytes() );
            ret = m_guisb.getHost().getRPCServer().SANConsoleRPCBMRSetClientProperties_1( args );
            // A negative result aborts the transaction and shows an error dialog. Zero or a
            // positive result falls through to commit.
            if( ret < 0 )
            {
                m_guisb.abort();
                m_guisb.endTransaction();

                new ErrorMessageDialog( Global.findTopMostActiveWindow(), getTitle(), ret );
                return false;
            }
        }
        catch( Exception e )
        {
            // Any exception from building or sending the request is handled like a negative
            // result: the transaction is aborted and ended, and the exception is shown.
            m_guisb.abort();
            m_guisb.endTransaction();

            new ErrorMessageDialog( Global.findTopMostActiveWindow(), getTitle(), e );
            return false;
        }

        // Reached for any ret >= 0. The transaction is committed even for a positive ret, which is
        // then shown as an error and makes the method return false; ret 0 commits with no message
        // and returns true.
        m_guisb.commit();
        m_guisb.endTransaction();

        if( ret != 0 )
            JOptionPane.showMessageDialog(
                this,
                AddClientStr.SetBMRPropertyPanel_Update_Client_Fail + "\n" + IPStorError.getRPCError( ret ),
                getTitle(),
                JOptionPane.ERROR_MESSAGE );

        return ret == 0;
    }

    /**
     * The OS names added here must match the strings compared in saveXBootClientProperties
     * exactly, or that save changes no boot list.
     */
    protected void initCombo()
    {
        m_jcbOSType.addItem( "Linux" );
        m_jcbOSType.addItem( "Solaris" );
        m_jcbOSType.addItem( "Windows 2000 Professional" );
        m_jcbOSType.addItem( "Windows 2000 Server" );
        m_jcbOSType.addItem( "Windows 2000 Advanced Server" );
        m_jcbOSType.addItem( "Windows XP" );
        m_jcbOSType.addItem( "Windows XP Professional" );
        m_jcbOSType.addItem( "Windows 2003 Server" );

        // The model holds the display strings, in the same order as m_vecXVirtualDev.
        m_jcbVirtualDevice.setModel( new DefaultComboBoxModel( getVirtualDiskListStringArray() ) );

        // With no disks, the combo is disabled and gets no listener; show then refuses to open the
        // dialog.
        if( m_jcbVirtualDevice.getItemCount() == 0 )
            m_jcbVirtualDevice.setEnabled( false );
        else
        {
            // Choosing a disk loads its stored OS type and comment into the other two fields,
            // replacing whatever was typed there. If the stored OS type is not one of the combo's
            // items, the non-editable combo keeps its previous selection.
            m_jcbVirtualDevice.addActionListener( new java.awt.event.ActionListener()
            {
                public void actionPerformed( java.awt.event.ActionEvent e )
                {
                    m_xvdBoot = ( XVirtualDev )m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );
                    m_jcbOSType.setSelectedItem( m_xvdBoot.getOSType() );
                    m_jtxDiskComment.setText( m_xvdBoot.getComment() );
                }
            } );

            // The listener is already attached, so changing the selection here can run it too.
            if( m_xvdBoot != null )
            {
                int i = m_vecXVirtualDev.indexOf( m_xvdBoot );
                // Falls back to index 0 when the boot disk is not among the xBoot-enabled devices,
                // in which case indexOf returns -1.
                m_jcbVirtualDevice.setSelectedIndex( i >= 0 ? i : 0 );

                Debug.out( 3L, "XBootClientPropertiesDialog", "indexOf(m_xvdBoot) " + i );
            }
            else
                m_jcbVirtualDevice.setSelectedIndex( 0 );

            // Sets the disk, OS type and comment directly, so the result does not depend on
            // whether the listener ran. After the fallback to index 0, m_xvdBoot is replaced by
            // the first device.
            m_xvdBoot = ( XVirtualDev )m_vecXVirtualDev.elementAt( m_jcbVirtualDevice.getSelectedIndex() );
            m_jcbOSType.setSelectedItem( m_xvdBoot.getOSType() );
            m_jtxDiskComment.setText( m_xvdBoot.getComment() );
        }
    }

    /**
     * Walks the client's device connections and keeps only xBoot-enabled devices. It fills the
     * label and device vectors in step and returns the labels in order.
     */
    public Object[] getVirtualDiskListStringArray()
    {
        XVirtualDev xvd;
        XGeometry xgeo;

        Enumeration enumSS = m_guisc.xsc.enumVirtualDevConnections();

        // Both vectors are cleared first, so a repeated call does not append duplicate entries.
        m_vecVD.clear();
        m_vecXVirtualDev.clear();

        while( enumSS.hasMoreElements() )
        {
            XVirtualDevConnection xvdc = ( XVirtualDevConnection ) enumSS.nextElement();
            xvd = xvdc.getVirtualDev();
            if( !xvd.getXBootEnabled() )
                continue;

            xgeo = xvd.getGeometry();
            // If the name is "vd1" and Util.toMB returns 2048, the label is "vd1 (2048MB)"; a
            // device without geometry is listed by name alone.
            if( xgeo != null )
                m_vecVD.add( xvd.getName() + " (" + Util.toMB( xgeo.getSize() ) + "MB)" );
            else
            {
                System.out.println( "no geometry" );
                m_vecVD.add( xvd.getName() );
            }

            m_vecXVirtualDev.add( xvd );
        }
        // Copies the labels into the array in the same order as m_vecVD, so array index i matches
        // m_vecXVirtualDev element i.
        Object[] rtnval = new Object[m_vecVD.size()];
        Enumeration enumVDName = m_vecVD.elements();
        int index = 0;
        String vdName;
        while( enumVDName.hasMoreElements() )
        {
            vdName = ( String ) enumVDName.nextElement();
            rtnval[index++] = vdName;
        }

        Debug.out( 3L, "XBootClientPropertiesDialog", "m_vecVD = " + m_vecVD );

        return rtnval;
    }

    /**
     * Lays out the Boot Menu tab as a grid: a title row, then one label-and-field row each for the
     * disk, the OS type and the comment.
     */
    void initBootMenu()
    {
        int row = 0;

        m_lblSubTitle.setText( "Boot Menu" );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title and each field stretch to
        // the end of their row.
        m_setBootMenuPanel.add( m_lblSubTitle, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, DEFAULT_MARGIN, 0, 0 ), 0, 4 ) );
        m_lblSubTitle.setFont( ConsoleFontTable.Dialog_Plain_12 );
        m_lblSubTitle.setIcon( iconClient );

        m_setBootMenuPanel.add( new JLabel( "Boot Disk: " ), new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, DEFAULT_MARGIN, 0, 0 ), 0, 4 ) );
        m_setBootMenuPanel.add( m_jcbVirtualDevice, new GridBagConstraints( 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 0, 0, DEFAULT_MARGIN*3 ), 0, 4 ) );

        m_setBootMenuPanel.add( new JLabel( "OS Type: " ), new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, DEFAULT_MARGIN, 0, 0 ), 0, 4 ) );
        m_setBootMenuPanel.add( m_jcbOSType, new GridBagConstraints( 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 0, 0, DEFAULT_MARGIN*3 ), 0, 4 ) );

        m_setBootMenuPanel.add( new JLabel( "Disk Comment: " ), new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, DEFAULT_MARGIN, 0, 0 ), 0, 4 ) );
        m_setBootMenuPanel.add( m_jtxDiskComment, new GridBagConstraints( 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 0, 0, DEFAULT_MARGIN*3 ), 0, 4 ) );

        // This empty label has weighty 1.0 and takes up any extra height, which keeps the rows at
        // the top of the tab.
        m_setBootMenuPanel.add( new JLabel( "" ), new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, DEFAULT_MARGIN, 0, 0 ), 0, 4 ) );
    }

    /**
     * Checks the Linux, Windows and Solaris lists in that order, looking only at each list's first
     * entry. It returns the first connected device whose ID matches that entry's VID. For example,
     * if the Linux entry points to a device that is no longer connected, the Windows entry is
     * tried next.
     */
    XVirtualDev getBootDisk()
    {
        XBootProperties xbp = m_guisc.xsc.getBootProperties();


        //------------------------------------------------------------------------
        //         Linux boot list
        //------------------------------------------------------------------------
        XLinuxBootList xlbl = xbp.getLinuxBootList();
        if( xlbl != null )
        {
            XLinuxBoot xlb;
            xlb = xlbl.getFirstLinuxBoot();
            if( xlb != null )
            {
                // The search covers only this client's own device connections, and the first match
                // wins.
                Enumeration   enumVDC = m_guisc.xsc.enumVirtualDevConnections();
                XVirtualDevConnection xvdc = null;
                XVirtualDev xvd = null;
                while( enumVDC.hasMoreElements() )
                {
                    xvdc = ( XVirtualDevConnection ) enumVDC.nextElement();
                    xvd = xvdc.getVirtualDev();
                    if( xvd.getID() == xlb.getVID() )
                        return xvd;
                }
            }
        }

        //------------------------------------------------------------------------
        //         Windows boot list
        //------------------------------------------------------------------------
        XWindowsBootList xwbl = xbp.getWindowsBootList();
        if( xwbl != null )
        {
            XWindowsBoot xwb;
            xwb = xwbl.getFirstWindowsBoot();
            if( xwb != null )
            {
                Enumeration   enumVDC = m_guisc.xsc.enumVirtualDevConnections();
                XVirtualDevConnection xvdc = null;
                XVirtualDev xvd = null;
                while( enumVDC.hasMoreElements() )
                {
                    xvdc = ( XVirtualDevConnection ) enumVDC.nextElement();
                    xvd = xvdc.getVirtualDev();
                    if( xvd.getID() == xwb.getVID() )
                        return xvd;
                }
            }
        }

        //------------------------------------------------------------------------
        //         Solaris boot list
        //------------------------------------------------------------------------
        XSolarisBootList xsbl = xbp.getSolarisBootList();
        if( xsbl != null )
        {
            XSolarisBoot xsb;
            xsb = xsbl.getFirstSolarisBoot();
            if( xsb != null )
            {
                Enumeration   enumVDC = m_guisc.xsc.enumVirtualDevConnections();
                XVirtualDevConnection xvdc = null;
                XVirtualDev xvd = null;
                while( enumVDC.hasMoreElements() )
                {
                    xvdc = ( XVirtualDevConnection ) enumVDC.nextElement();
                    xvd = xvdc.getVirtualDev();
                    if( xvd.getID() == xsb.getVID() )
                        return xvd;
                }
            }
        }
        // Null means no list had a first entry matching a connected device; initCombo then selects
        // the first xBoot-enabled disk.
        return null;
    }
}
