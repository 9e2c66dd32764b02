/*
 * Collects a target server address, username and password, checks them with the server through an
 * RPC, and adds the server to the parent replication panel's table when it belongs to one of the
 * given replica clusters. OK trims the address and username, then calls process(), which runs
 * processServer by name as a task in an FSTaskProcessorEx progress window. The resulting status is
 * mapped to success or to an error message. processServer stores the server's reported address and
 * name and the matched cluster GUID in fields, which the OK handler and the getters read
 * afterwards. On success the dialog disposes itself; on an error it stays open for another try.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicySelectReplication;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetReplicaServerInfoArgs;
import com.rennonix.ipsan.rpc.GetReplicaServerInfoParam;
import com.rennonix.ipsan.rpc.GetReplicaServerInfoRes;
import com.rennonix.ipsan.rpc.SIRClusterGUID;
import com.rennonix.ipsan.rpc.SIRClusterReplica;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ReplicationTargetAdditionDialog extends JDialog {

    private JDialog dialog;
    private SIRPolicySelectReplication parentPanel;
    private GuiSANBridge guisb;
    /**
     * Replica clusters the new target must belong to. It is never null after construction, so
     * processServer can loop over it directly.
     */
    private SIRClusterReplica[] AllReplicaSIRCluster;
    private String m_errMsg = null;
    private String finalIP;
    private String finalName;
    /**
     * GUID of the first cluster in AllReplicaSIRCluster that the target matched. It stays null
     * until a match is found.
     */
    private String matchedReplicaSIRClusterGUID;

    public ReplicationTargetAdditionDialog(JDialog dialog, SIRClusterReplica[] replicaSIRCluster, SIRPolicySelectReplication replPanel, GuiSANBridge guisb) {
        super(Global.frame, ResourceRetriever.getString("rde", "addReplicationTarget"), true);

        AllReplicaSIRCluster = replicaSIRCluster;

        // A null list becomes an empty array. processServer then skips its loop and returns 1,
        // which the OK handler reports as a cluster mismatch.
        if (AllReplicaSIRCluster == null)
            AllReplicaSIRCluster = new SIRClusterReplica[0];

        this.setResizable(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });

        this.dialog = dialog;
        this.parentPanel = replPanel;
        this.guisb = guisb;

        this.getContentPane().setLayout(new GridBagLayout());
        final GridBagConstraints constraints = new GridBagConstraints();

        // add server icon and description
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.insets = new Insets(5, 10, 5, 10);

        // The absolute path means RDEServerTableModel only supplies the class loader. This is the
        // same image the server table renderer uses.
        URL imgURL = RDEServerTableModel.class.getResource("/com/rennonix/ipsan/console/images/tree_server_logged_out.gif");
        Icon serverIcon = new ImageIcon(imgURL);
        this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "ReplicationTargetAdditionDialogDescription"), serverIcon, JLabel.LEFT), constraints);

        // add Server IP row
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(5, 10, 5, 10);
        constraints.anchor = GridBagConstraints.LINE_START;
        this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "targetServer")), constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        final JTextComponent serverIPField = new JTextField(15);
        this.getContentPane().add(serverIPField, constraints);

        // add Username row
        constraints.gridx = 0;
        constraints.gridy = 2;
        this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "username")), constraints);
        constraints.gridx = 1;
        constraints.gridy = 2;
        final JTextComponent usernameField = new JTextField(15);
        this.getContentPane().add(usernameField, constraints);

        // add password row
        constraints.gridx = 0;
        constraints.gridy = 3;
        this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "password")), constraints);
        constraints.gridx = 1;
        constraints.gridy = 3;
        final JPasswordField passwordField = new JPasswordField(15);
        this.getContentPane().add(passwordField, constraints);

        // create OK and Cancel buttons
        final Container buttonContainer = new JPanel();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.CENTER;
        this.getContentPane().add(buttonContainer, constraints);

        final JButton okButton = new JButton(ResourceRetriever.getString("rde", "ok"));
        final JButton cancelButton = new JButton(ResourceRetriever.getString("rde", "cancel"));
        buttonContainer.add(okButton, constraints);
        buttonContainer.add(cancelButton, constraints);

        // Pressing Enter in any field triggers OK.
        getRootPane().setDefaultButton(okButton);

        this.pack();

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String serverIP = serverIPField.getText().trim();
                String username = usernameField.getText().trim();
                // The password is not trimmed like the other fields, so leading and trailing spaces
                // are sent as typed.
                String password = passwordField.getText();

                // validate the target server and add it to the parent panel's table
                int ret = process(serverIP, username, password);

                // Status mapping: 0 is success; -1, 1 and -2 each have their own message; the two
                // numeric codes below map to the authentication and connection messages; anything
                // else shows a general error.
                if (ret == 0) {
                    // The table receives the address and name the server reported, not the text
                    // typed into the fields.
                    parentPanel.addNewTargetToTable(finalIP, finalName);
                    ReplicationTargetAdditionDialog.this.dispose();
                    return;
                } else if (ret == -1) {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "addingTargetServerFailed"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                } else if (ret == 1) {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "ClusterDoesntMatch"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                } else if (ret == -2) {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "NoSIRClusters"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                } else if (ret == (int) 0x80030606) {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "CannotAuthenticate"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                } else if (ret == (int) 0x80030604) {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "CannotConnectToTarget"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(ReplicationTargetAdditionDialog.this, ResourceRetriever.getString("rde", "GeneralError"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    private int process(final String serverIP, final String username, final String password) {
        FSTaskProcessorEx processor = null;
        // The progress window is parented to the top-most active window, using the Dialog or Frame
        // constructor to match its type.
        Window wnd = Global.findTopMostActiveWindow();

        if (wnd instanceof Dialog) {
            processor = new FSTaskProcessorEx((Dialog) wnd, ResourceRetriever.getString("rde", "addTargetServer"));
        } else {
            processor = new FSTaskProcessorEx((Frame) wnd, ResourceRetriever.getString("rde", "addTargetServer"));
        }

        Object[] args = new Object[] { serverIP, username, password };
        // The task names processServer as a string and passes the three strings as its arguments,
        // so that method's name and parameters must stay in step with this call.
        processor.addTask(ResourceRetriever.getString("rde", "ValidateServer"), new OneTask(this, "processServer", args));
        processor.start();
        // The OK handler compares the status read after start() with 0, 1, -1, -2 and the error
        // codes.
        return processor.getStatus();
    }

    /**
     * Asks the bridge host's RPC server about the replica server at serverIP, sending the given
     * credentials. It returns 0 when that server belongs to one of the known replica clusters. On
     * failure it returns the RPC's nonzero message code, or an error code derived from a thrown
     * exception. Otherwise it returns the last cluster comparison's result.
     */
    public int processServer(String serverIP, String username, String password) {
        SANHost host = guisb.getHost();
        // Starts at 1 so that, with no clusters to compare, the method returns the
        // cluster-mismatch value.
        int result = 1;
        GetReplicaServerInfoArgs args = new GetReplicaServerInfoArgs();
        args.handle = host.getHandle();

        GetReplicaServerInfoParam param = new GetReplicaServerInfoParam();
        // paramVersion 1 selects the version1 fields filled in below.
        param.paramVersion.value = 1;
        param.version1.ip = serverIP;
        param.version1.username = username;
        param.version1.password = password;
        args.param = param;

        GetReplicaServerInfoRes res = null;

        try {
            res = host.getRPCServer().SANConsoleRPCGetReplicaServerInfo_1(args);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A thrown exception is turned into an error code by IPStorError, and the OK handler
            // matches that code against its known values.
            return IPStorError.getErrorCode(ex);
        }

        // A nonzero message code from the server is passed straight back as the status.
        if (res.msgCode != 0)
            return res.msgCode;

        SIRClusterGUID[] guidList = res.replicaVTLInfo.associatedSIRClusterGUIDs;

        // 2 means both cluster GUIDs match
        for (int i = 0; i < AllReplicaSIRCluster.length; i++) {
            // Compares the target's associated cluster GUIDs with one known cluster. The loop
            // stops at the first result of 2, so when several clusters match, the earliest one in
            // the array wins.
            result = SIRPolicyUtil.checkForSIRClusterMatch(guidList, AllReplicaSIRCluster[i].guid);
            if (result == 2) {
                finalIP = res.replicaVTLInfo.ip;
                finalName = res.replicaVTLInfo.name;
                matchedReplicaSIRClusterGUID = AllReplicaSIRCluster[i].guid;
                break;
            }
        }

        // Only a match becomes 0. Otherwise result holds the value from the last cluster compared.
        if (result == 2) {
            finalIP = res.replicaVTLInfo.ip;
            finalName = res.replicaVTLInfo.name;
            return 0;
        }

        return result;
    }

    /**
     * Only disposes; nothing is added to the parent table.
     */
    private void cancel() {
        this.dispose();
    }

    /**
     * Address the server reported. It is set only when processServer finds a matching cluster, and
     * is null before that.
     */
    public String getFinalIP() {
        return finalIP;
    }

    public String getFinalName() {
        return finalName;
    }

    /**
     * Null unless processServer found a matching cluster.
     */
    public String getFinalReplicaGUID() {
        return matchedReplicaSIRClusterGUID;
    }
}
