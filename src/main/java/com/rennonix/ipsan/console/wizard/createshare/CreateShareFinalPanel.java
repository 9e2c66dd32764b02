/*
 * Builds the last page of the share wizard, which shows a read-only summary of the share before it
 * is saved. init must run first, because it fetches the data source from the controller and every
 * other method reads that data source. refreshData resolves each Windows user, group and NFS host
 * assignment to a name by its ID. It sorts the names into full-access and read-only lists and
 * writes them to the text area. It also enables Finish only if the summary has text. goNext may
 * first show a dialog about active connections, then saves the data source and turns a nonzero
 * result into an error message.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.KillConnectionDialog;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignmentList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateShareFinalPanel extends ActionPanel 
{

    // defintion of some panel attributes:
    CreateShareDataSource m_createShareDataSource = null;

    /**
     * This holds the summary text that refreshData rebuilds every time the page is shown.
     */
    JTextArea m_infoTA;
    JScrollPane infoSP;
    JLabel fullPathValueL;
    JLabel lblClickNext;

    /**
     * Rows are numbered with a counter: the path label and its value share row 0, the summary
     * scroll pane is row 1, and the instruction label is row 2.
     */
    public CreateShareFinalPanel() 
    {
        setPanelDefault();

        int row = 0;
        JLabel labTitle = new JLabel(CreateShareStr.CSF_labelFullPath);
        labTitle.setForeground(getInfoColor());
        labTitle.setFont(getInfoFont());
        add(labTitle, new GridBagConstraints( 0, row, 1, 1, 0, 0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            new Insets(10, 30, 0, 5), 0, 0 ) );

        //final path value label:
        fullPathValueL = new JLabel();
        fullPathValueL.setForeground(getInfoColor());
        fullPathValueL.setFont(getInfoFont());
        add(fullPathValueL, new GridBagConstraints( 1, row++, 1, 1, 1.0, 0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(10, 0, 0, 5), 0, 0 ) );

        // text area for user info:
        m_infoTA = new JTextArea();
        setTextAreaProperties(m_infoTA);
        infoSP = new JScrollPane(m_infoTA);
        infoSP.setBorder( BorderFactory.createEtchedBorder() );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll pane spans the rest of
        // its row. Its weights of 1.0 let it take up the spare space.
        add(infoSP, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
            new Insets(10, 35, 0, 35), 0, 0 ) );

        lblClickNext = new JLabel(CreateShareStr.CSF_clickFinishLabel);
        // The ipady of 8 adds height to the instruction label, and its SOUTHWEST anchor keeps it
        // at the bottom left of its cell.
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(5, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        // The heading and subheading switch to their config variants when an existing share is
        // being changed, not created. This reads the data source, so init must have run.
        if (m_createShareDataSource.isCreatingNewShare())
            return CreateShareStr.CSF_heading;
        else
            return CreateShareStr.CSF_heading_config;
    }

    public String getSubHeading()
    {
        if (m_createShareDataSource.isCreatingNewShare())
            return CreateShareStr.CSF_subHeading;
        else
            return CreateShareStr.CSF_subHeading_config;
    }

    public String getIconName()
    {
        return null;
    }

    /**
     * The data source comes from the controller, and the controller is set by super.init. For that
     * reason super.init must be called first.
     */
    public void init( WizardController theController )
    {
        super.init(theController);
        // fetch needed components from data source:
        m_createShareDataSource = (CreateShareDataSource)
            m_controller.getDataSource();
        if (!m_createShareDataSource.isCreatingNewShare())
            lblClickNext.setText(CreateShareStr.CSF_clickFinishLabel_config);
    }

    /**
     * Nothing from a previous visit is kept, because the whole summary string is rebuilt on each
     * refresh.
     */
    public void refreshData( boolean bBackward )
    {
        super.refreshData(bBackward);
        fullPathValueL.setText(m_createShareDataSource.getFullPath());
        StringBuffer inforStrBfr = new StringBuffer();

        NWindowsClientList nwcl = 
            m_createShareDataSource.getNWindowsClientList();

        NNASConfig nnc = m_createShareDataSource.getNNASConfig();
        NNASShare nns = m_createShareDataSource.getNNASShare();
        // This stays null unless the assignment lists are built below.
        NWindowsShare nws=null;

        //Windows share:
        if ( m_createShareDataSource.getEnableWindowsShare() )
        {
            inforStrBfr.append(CreateShareStr.CSF_winShareName + "\t");
            inforStrBfr.append(m_createShareDataSource.getShareName());
            inforStrBfr.append("\n");

            inforStrBfr.append(CreateShareStr.CSF_winShareComment + "\t");
            inforStrBfr.append(m_createShareDataSource.getComment());
            inforStrBfr.append("\n");

            inforStrBfr.append(CreateShareStr.CSF_winConnectLimit + "\t");
            int limit = m_createShareDataSource.getConnectLimit();
            // A limit of 0 shows the max-allowed text instead of a number. For example, 0 shows
            // that text and 25 shows "25".
            if ( limit == 0 )
                inforStrBfr.append(
                    CreateShareStr.CSF_connectMaxAllowed);
            else
                inforStrBfr.append(limit);
            inforStrBfr.append("\n");

            // Per-user and per-group lists are printed only when the config is not in Windows
            // share mode.
            if ( !nnc.isWindowsShareMode() )
            {
                nws = nns.getWindowsShare();
                NGroupAssigned nga = null;
                NUserAssigned nua = null;
                int userXMLID, groupXMLID;

                LinkedList roList = new LinkedList();
                LinkedList rwList = new LinkedList();

                // Users are added before groups, so within each list the user names come first, in
                // enumeration order.
                for (Enumeration usersEnu = nws.enumerateUserAssign(); 
                        usersEnu.hasMoreElements();) 
                {
                    nua = (NUserAssigned)usersEnu.nextElement();
                    // we find the XML tree node:NWindowsUser
                    userXMLID = nua.getID();
                    NWindowsUser nwuser = nwcl.getWindowsUserByID(userXMLID);
                    // An assignment whose ID has no matching user in the client list is left out
                    // of the summary without any message.
                    if (nwuser == null)
                        continue;

                    String clientName = nwuser.getWindowsName();
                    if ( nua.isAccessReadWrite() )
                        rwList.add( clientName );
                    else
                        roList.add( clientName );
                }

                // Groups are resolved the same way, through the client list, and their names go
                // into the same two lists as the users.
                for (Enumeration groupEnu = nws.enumerateGroupAssign(); 
                        groupEnu.hasMoreElements();) 
                {
                    nga = (NGroupAssigned)groupEnu.nextElement();
                    // we find the XML tree node:NWindowsGroup
                    groupXMLID = nga.getID();
                    NWindowsGroup nwgroup = 
                        nwcl.getWindowsGroupByID(groupXMLID);
                    if (nwgroup == null)
                        continue;

                    String clientName = nwgroup.getWindowsName();
                    if ( nga.isAccessReadWrite() )
                        rwList.add( clientName );
                    else
                        roList.add( clientName );
                }

                // append the collected clients to the summary:
                if ( rwList.size() !=0 )
                {
                    inforStrBfr.append(
                        CreateShareStr.CSF_winFullAccessClient + "\n");
                    for ( int i=0; i<rwList.size(); i++)
                        inforStrBfr.append("\t\t"+(String)rwList.get(i)+"\n");
                }

                // This blank line is added even when both lists are empty.
                inforStrBfr.append("\n");

                if ( roList.size() !=0 )
                {
                    inforStrBfr.append(
                        CreateShareStr.CSF_winReadOnlyClient + "\n");
                    for ( int i=0; i<roList.size(); i++)
                        inforStrBfr.append("\t\t"+(String)roList.get(i)+"\n");
                }
            }

            inforStrBfr.append("\n");
        }

        // NFS share:
        if ( m_createShareDataSource.getEnableNFSShare() &&
             nns.getNFSClientAssignedCount() !=0 )
        {
            // This section is reached only when NFS is enabled and the share has at least one NFS
            // assignment.
            NNFSClientAssignmentList nncal = 
                nns.getNFSClientAssignmentList();
            Enumeration enu = nncal.enumerateClientAssign();

            NNFSClientAssignment nnca = null;
            NNFSClient nnclient = null;
            int hostXMLID;

            LinkedList roList = new LinkedList();
            LinkedList rwList = new LinkedList();

            while ( enu.hasMoreElements() )
            {
                nnca = (NNFSClientAssignment) enu.nextElement();
                //Search the XML tree to get the node
                hostXMLID = nnca.getNFSHostID();
                // Host IDs are looked up in the NAS config, not the Windows client list, and a
                // missing host is skipped.
                nnclient = nnc.getNFSClientByID(hostXMLID);
                if (nnclient == null)
                    continue;

                String clientName = nnclient.getLabel();
                if ( nnca.isAccessReadWrite() )
                    rwList.add( clientName );
                else
                    roList.add( clientName );
            }

            // append the collected hosts to the summary:
            if ( rwList.size() !=0 )
            {
                inforStrBfr.append(
                    CreateShareStr.CSF_nfsFullAccessHost + "\n");
                for ( int i=0; i<rwList.size(); i++)
                    inforStrBfr.append("\t\t" + (String)rwList.get(i) + "\n");
            }

            inforStrBfr.append("\n");

            if ( roList.size() !=0 )
            {
                inforStrBfr.append(
                    CreateShareStr.CSF_nfsReadOnlyHost + "\n");
                for ( int i=0; i<roList.size(); i++)
                    inforStrBfr.append("\t\t" + (String)roList.get(i) + "\n");
            }
        }

        // enable the finish button only if there is something to show:
        String summaryStr = inforStrBfr.toString();
        // The length is checked before the no-share text is added. If the Windows section runs, it
        // always writes its labels. If the NFS section runs, it always writes at least a newline.
        // So Finish is disabled only when neither section ran.
        m_controller.getWizardDialog().enableNext(summaryStr.length() != 0);
        if ( summaryStr.length() == 0 )
            inforStrBfr.append(CreateShareStr.CSF_NoShare);
        m_infoTA.setText(inforStrBfr.toString());
        // JTextComponent.select clamps the range to the text length and moves the caret near the
        // start. The selection color was set to the panel background, so the highlight is not
        // visible.
        m_infoTA.select(0,10);
	}

    public String getName()
    {
        return "CreateShareFinalPanel";
    }
    
    /**
     * Back always returns to the NFS client page, even if NFS was not enabled.
     */
    public String goBack()
    {
        return "AssignNFSClientPanel";
    }

    /**
     * The wizard buttons are disabled and the wait cursor is shown before anything else happens.
     * Returning null after a cancelled connection warning leaves the page as it is. Both save
     * outcomes return "".
     */
    public String goNext()
    {
        enableWizardDialog(false);

        // check if the ReleaseConnectionInfo is not NULL:
        Object[] actives = m_createShareDataSource.getReleaseConnectionInfo();        

        // A connection dialog is shown only when the release-connection info is a non-empty array.
        // A null or empty array goes straight to the save.
        if ( actives!=null && actives.length!=0 )
        {
            KillConnectionDialog warnDialog = new 
                KillConnectionDialog(m_controller.getWizardDialog(), actives, 
                                     "Share permission changed",
                                     m_createShareDataSource.getNNASConfig(),
                                     m_createShareDataSource.
                                        getNWindowsClientList());
            // When the user cancels, the buttons and cursor are restored and nothing is saved.
            if ( warnDialog.isCancelPushed() )
            {
                enableWizardDialog(true);
                return null;
            }
        }

        // Save the data source:
        int rtn = m_createShareDataSource.saveDataSource();

        // A result of 0 means success. Any other value shows an error dialog whose text is chosen
        // below.
        if (rtn != 0)
        {
            String message = null;
            // The hex text of the code is compared first, so negative values give eight-digit
            // text. For example, -1 gives "ffffffff", which does not match and falls to the -1
            // branch.
            if (Integer.toHexString(rtn).compareTo("80268024") == 0)
                message = CreateShareStr.CSF_warnLackOfUID;
            else if (rtn == -1)
                message = CommonStr.BeginTransactionFailed_text;
            else if (rtn == -2)
                message = CreateShareStr.CSF_FailedToAddUser;
            else if (rtn == -3)
                message = CreateShareStr.CSF_RPCError;
            else
                message = CreateShareStr.txtFailedToCreate;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
                            message, CreateShareStr.NormalDialog_title, 
                            JOptionPane.ERROR_MESSAGE);
            // After the error dialog this returns the same "" as the success path.
            return "";
        }

        return "";
	}

    // Button texts:
    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
	}

    public String getText4Next()
    {
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * The area is made non-editable and disabled so the user cannot change it. The disabled text
     * color is set to black so the text stays readable, and the area is not opaque so the panel
     * background shows through.
     */
    private void setTextAreaProperties( JTextArea txtArea )
    {
        txtArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        txtArea.setForeground(Color.black);
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(Color.black);
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(Color.black);
        txtArea.setLineWrap( true );
        txtArea.setWrapStyleWord( true );
	}

	/**
	 * The same call both locks and unlocks Back, Next and Cancel, and it sets the wait cursor or
	 * the default cursor to match.
	 */
	private void enableWizardDialog(boolean enabled)
    {
        m_controller.getWizardDialog().enableNext(enabled);
        m_controller.getWizardDialog().enableBack(enabled);
        m_controller.getWizardDialog().enableCancel(enabled);
        m_controller.getWizardDialog().repaint();

        if (!enabled)
        {
            m_controller.getWizardDialog().
                setCursor( new Cursor( Cursor.WAIT_CURSOR ));
        }
        else
        {
            m_controller.getWizardDialog().
                setCursor( new Cursor( Cursor.DEFAULT_CURSOR ));
        }
    }
}
