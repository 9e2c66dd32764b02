/*
 * Builds and shows a six-panel wizard over an MNtapeMoveDataSource for moving virtual tapes. Its
 * panels cover selecting a tape, a target server and its IP, a tape location, and setup. One
 * constructor starts from a single given tape. The other loads every tape under a GUI node through
 * a task-processor call, filters the tapes with hasCandidate, and opens the wizard only if at
 * least one tape qualifies. hasCandidate replaces m_virtualTapes with the qualifying tapes and
 * shows a dialog naming each rejected tape, so it must run after loading and before the data
 * source is built.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNSelTargetServerPanel;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveDataSource;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWelcomePanel;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWizardStr;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveGetTargetServerIPPanel;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveSelTapeLocationPanel;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveSelVirtualDevPanel;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveSetupPanel;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MNtapeMoveWizard extends WizardController   {
    /**
     * Screen position (40, 40), passed to showWizard by both constructors as the wizard's initial
     * location.
     */
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME="WizardFailOverIcon.gif";
    MNtapeMoveDataSource m_dataSource = null;
    FSVidsWrap m_vidsWrap = null;
    /**
     * Starts as an empty set. The second constructor replaces it first with the loaded tapes, then
     * with only the tapes hasCandidate accepts.
     */
    BVirtualTapes m_virtualTapes = new BVirtualTapes();
    GuiNode m_guinode = null;

    /**
     * With no bridge or no tape it returns before any data source or panel is set, so no wizard is
     * shown and actionAllowed keeps returning true.
     */
    public MNtapeMoveWizard(Frame parentFrame, GuiSANBridge guiPrimary, GuiNode guinode, BVirtualTape primaryVdev,boolean isRemote)
    {
        Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);

        if( (guiPrimary == null) || (primaryVdev==null) )
            return;

        m_guinode = guinode;

        m_dataSource = new MNtapeMoveDataSource(guiPrimary,guinode,primaryVdev,isRemote);

        setDataSource(m_dataSource);

        // Same six panels, in the same order, as the other constructor.
        addActionPanel(new MNtapeMoveWelcomePanel());
        addActionPanel(new MNtapemoveSelVirtualDevPanel());
        addActionPanel(new MNSelTargetServerPanel());
        addActionPanel(new MNtapemoveGetTargetServerIPPanel());
        addActionPanel(new MNtapemoveSelTapeLocationPanel());
        addActionPanel(new MNtapemoveSetupPanel());

         showWizard(parentFrame, MNtapeMoveWizardStr.MNtapeMoveWizard_title,true,ptLocation,DEFAULT_ICONNAME);
    }

    public MNtapeMoveWizard(Frame parentFrame, GuiSANBridge guiPrimary, BVirtualTape primaryVdev, GuiNode guinode,FSVidsWrap vidsWrap,boolean isRemote)
       {
           Point ptLocation = new Point(DEFAULT_X,DEFAULT_Y);

           if( (guiPrimary == null) || (vidsWrap==null) )
               return;

           m_vidsWrap = vidsWrap;
           m_guinode = guinode;
           // Any nonzero status from the task processor aborts before filtering, and the wizard is
           // never shown.
           if( loadVirtualTapeInfo() != 0  )
               return;

		   //Check there shall be at least one candidate left
           if( ! hasCandidate(m_virtualTapes,isRemote) ) {
           	return;
           }

           // Built from the filtered set, so the wizard only gets the tapes that hasCandidate
           // accepted.
           m_dataSource = new MNtapeMoveDataSource(guiPrimary,guinode,m_virtualTapes,isRemote);

           setDataSource(m_dataSource);

           addActionPanel(new MNtapeMoveWelcomePanel());
           addActionPanel(new MNtapemoveSelVirtualDevPanel());
           addActionPanel(new MNSelTargetServerPanel());
           addActionPanel(new MNtapemoveGetTargetServerIPPanel());
           addActionPanel(new MNtapemoveSelTapeLocationPanel());
           addActionPanel(new MNtapemoveSetupPanel());

            showWizard(parentFrame, MNtapeMoveWizardStr.MNtapeMoveWizard_title,true,ptLocation,DEFAULT_ICONNAME);
       }

    /**
     * Returns true when no data source was built because a constructor bailed out early. Otherwise
     * the data source decides, given the wizard dialog and title.
     */
    public boolean actionAllowed( int nActionType )
    {
        if( m_dataSource!=null )
            return m_dataSource.actionAllowed(nActionType,getWizardDialog(),MNtapeMoveWizardStr.MNtapeMoveWizard_title);
        else
            return true;
    }

    /**
     * Runs loadVirtualTapesInfoRPC by name through the default task processor with no arguments,
     * so renaming that method breaks the lookup. The constructor checks the returned int for zero.
     */
    public int loadVirtualTapeInfo()
    {
        Object[] obj = new Object[0];
        return GuiUtil.invokeDefaultTaskProcessor(this,"loadVirtualTapesInfoRPC",obj, XmlNodeStr.IPStorConsole_title,XmlNodeStr.ShredLoadingTapeInfoTP_text);
    }

    /**
     * Fills m_virtualTapes from the tapes under m_guinode and m_vidsWrap, so both must be set
     * before loadVirtualTapeInfo is called. It always reports success.
     */
    public int loadVirtualTapesInfoRPC()
    {
        m_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_guinode,m_vidsWrap);
        return 0;
    }

    /**
     * A tape qualifies when it is not a stub, not a DA tape, has no replication and is not
     * write-protected. It must also match the direction: local-use tapes when isRemote is true,
     * borrowed-in or lent-out tapes when it is false. Returns true if any tape qualifies; an empty
     * list yields false and shows no dialog.
     */
    private boolean hasCandidate(BVirtualTapes virtualTapes, boolean isRemote) {
        boolean rtn = false;
        BVirtualTapes bvtps = new BVirtualTapes();
        Vector<String> filterTapes = new Vector<String>();
        Vector<BVirtualTape> tapeList = virtualTapes.getVirtualTapes();
        BVirtualTape btape = null;
        for ( int i = 0; i < tapeList.size(); i++ ) {
            btape = tapeList.elementAt(i);
            if ( !btape.isStubTape() && !btape.isDATape() && !btape.isReplicationEnabled() && !btape.getTapeProperties().isWriteProtected() 
                    && ( (isRemote && btape.isLocalUse())  || (!isRemote && (btape.isBorrowedIn() || btape.isLentOut() ) ) ) ) {
                bvtps.addVirtualTape(btape);
                rtn = true;
            } else {
                // Reasons are checked in this order and the first match wins. For example, with
                // isRemote true, a non-stub, non-DA, borrowed-in tape is listed as its name plus
                // the borrowed-in text. A tape that matches none of the branches is listed by name
                // alone.
                String temp = btape.getName();
                if ( btape.isStubTape() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isStubTape_text + ")";
                else if ( btape.isDATape() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isDATape_text + ")";
                else if ( isRemote && btape.isBorrowedIn() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isBorrowedInTape_text + ")";
                else if ( isRemote && btape.isLentOut() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isLentOutTape_text + ")";
                else if ( !isRemote && btape.isLocalUse() )
                        temp = temp + "  (" + MNtapeMoveWizardStr.isNotSharedTape_text + ")";
                else if ( btape.isReplicationEnabled() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isReplicationEnabled_text + ")";
                else if ( btape.getTapeProperties() != null && btape.getTapeProperties().isWriteProtected() )
                    temp = temp + "  (" + MNtapeMoveWizardStr.isWriteProtectionEnabled_text + ")";
                filterTapes.add(temp);
            }
        }
        // Overwrites the shared field even when nothing qualifies, leaving it empty.
        m_virtualTapes = bvtps;
        // The rejection dialog appears whenever at least one tape was filtered out, even if others
        // qualified.
        if ( filterTapes.size() > 0 ) {
            JList devList = new JList(filterTapes);
            devList.setBackground(SystemColor.control);
            devList.setVisibleRowCount(5);
            devList.setRequestFocusEnabled(false);
            // Anonymous subclass that pads the list with a fixed 5-pixel inset on every side.
            JScrollPane devPane = new JScrollPane(devList) {
                public Insets getInsets() {
                    return new Insets(5, 5, 5, 5);
                }
            };
            JPanel errPanel = new JPanel();
            errPanel.setLayout(new BorderLayout());
            // The message text depends on the direction: one text for moving when isRemote is
            // true, another for returning.
            String infoMsg = isRemote ? MNtapeMoveWizardStr.NotQualifiedTapesForMove_text : MNtapeMoveWizardStr.NotQualifiedTapesForReturn_text;
            JTextArea txtInfo = new JTextArea(infoMsg);
            txtInfo.setFont(new Font("Dialog", Font.PLAIN, 12));
            txtInfo.setEditable(false);
            // Non-opaque, so the read-only message shows the panel background behind it.
            txtInfo.setOpaque(false);
            txtInfo.setDisabledTextColor(Color.black);

            errPanel.add(txtInfo, BorderLayout.NORTH);
            errPanel.add(devPane, BorderLayout.CENTER);
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errPanel, MNtapeMoveWizardStr.MNtapeMoveWizard_title, JOptionPane.INFORMATION_MESSAGE);
        }
        return rtn;
    }
}
