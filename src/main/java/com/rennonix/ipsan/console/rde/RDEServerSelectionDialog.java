/*
 * Shows a modal list of server names under a description label, with Add, OK and Cancel buttons
 * along the bottom. The list reads from a Vector that the constructor fills before packing. Add
 * opens a nested modal dialog with server, username and password fields. OK disposes this dialog
 * and then opens a policy dialog on the same owner frame. Cancel and the window's close box both
 * just dispose it.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class RDEServerSelectionDialog extends JDialog {

    /**
     * Backing data for serverList: JList's Vector constructor builds its model over this same
     * Vector, so entries added to it here before the dialog is shown appear in the list.
     */
    private Vector servers = new Vector();
    private JList serverList = new JList(this.servers);
    /**
     * Frame given at construction. The OK handler uses that same frame, through the constructor
     * parameter, as the parent of the policy dialog.
     */
    private Frame owner;

    public RDEServerSelectionDialog(final Frame owner) {
        super(owner, ResourceRetriever.getString("rde", "RDEServerSelectionTitle"), true);
        this.owner = owner;
        this.setResizable(false);
        // Routes the close box through cancel(), so closing by window and closing by button behave
        // the same.
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });

        this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "RDEServerSelectionDescription")), BorderLayout.NORTH);
        this.getContentPane().add(new JScrollPane(this.serverList), BorderLayout.CENTER);
        System.out.println(this.serverList.getVisibleRowCount());
        // These six entries are what the list shows when the dialog first opens.
        this.servers.add("server1");
        this.servers.add("server2");
        this.servers.add("server3");
        this.servers.add("server4");
        this.servers.add("server5");
        this.servers.add("server6");

        final Container buttonContainer = new JPanel();
        this.getContentPane().add(buttonContainer, BorderLayout.SOUTH);

        final JButton addButton = new JButton(ResourceRetriever.getString("rde", "add"));
        final JButton okButton = new JButton(ResourceRetriever.getString("rde", "ok"));
        final JButton cancelButton = new JButton(ResourceRetriever.getString("rde", "cancel"));
        buttonContainer.add(addButton);
        buttonContainer.add(okButton);
        buttonContainer.add(cancelButton);

        // Packed once, after every component is added, so the size fits the label, list and
        // buttons. setResizable(false) keeps it at that size.
        this.pack();

        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The addition dialog is modal, so show() blocks this handler until that dialog is
                // closed.
                new ServerAdditionDialog().show();
            }
        });

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // This dialog is disposed before the policy dialog opens, so the user moves from
                // one to the other with only the policy dialog on screen, parented to the same
                // frame.
                RDEServerSelectionDialog.this.dispose();
                new RDEPolicyDialog(owner).show();
            }
        });

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    /**
     * Only disposes the dialog. It is shared by the Cancel button and the close box, and it leaves
     * the server list untouched.
     */
    private void cancel() {
        this.dispose();
    }

    /**
     * Modal child of the enclosing selection dialog, laid out with GridBagLayout. The server name,
     * username and password rows each have a label in column 0 and a 15-column field in column 1,
     * and row 3 holds a button panel. One constraints object is reused, and only the values that
     * change are reset before each add.
     */
    class ServerAdditionDialog extends JDialog {

        public ServerAdditionDialog() {
            super(RDEServerSelectionDialog.this, ResourceRetriever.getString("rde", "addServer"), true);
            this.getContentPane().setLayout(new GridBagLayout());
            final GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.insets = new Insets(5, 10, 5, 10);
            constraints.anchor = GridBagConstraints.LINE_START;
            this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "rdeServer")), constraints);
            constraints.gridx = 1;
            constraints.gridy = 0;
            final JTextComponent serverNameField = new JTextField(15);
            this.getContentPane().add(serverNameField, constraints);
            constraints.gridx = 0;
            constraints.gridy = 1;
            this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "username")), constraints);
            constraints.gridx = 1;
            constraints.gridy = 1;
            final JTextComponent usernameField = new JTextField(15);
            this.getContentPane().add(usernameField, constraints);
            constraints.gridx = 0;
            constraints.gridy = 2;
            this.getContentPane().add(new JLabel(ResourceRetriever.getString("rde", "password")), constraints);
            constraints.gridx = 1;
            constraints.gridy = 2;
            final JPasswordField passwordField = new JPasswordField(15);
            this.getContentPane().add(passwordField, constraints);

            final Container buttonContainer = new JPanel();
            constraints.gridx = 0;
            constraints.gridy = 3;
            // The button row spans both columns and is centred. Without the reset, the LINE_START
            // anchor would carry over from the reused constraints.
            constraints.gridwidth = 2;
            constraints.anchor = GridBagConstraints.CENTER;
            this.getContentPane().add(buttonContainer, constraints);

            final JButton okButton = new JButton(ResourceRetriever.getString("rde", "ok"));
            final JButton cancelButton = new JButton(ResourceRetriever.getString("rde", "cancel"));
            buttonContainer.add(okButton, constraints);
            buttonContainer.add(cancelButton, constraints);

            this.pack();

            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                }
            });
            cancelButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                }
            });
        }
    }
}
