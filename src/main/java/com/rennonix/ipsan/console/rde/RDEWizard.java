/*
 * Builds the opening page of a modal wizard: an image on the left, a bold welcome heading over a
 * wrapping read-only description in the centre, and Back, Next and Cancel buttons at the bottom.
 * The tape library passed in is kept in a field. Back starts disabled because this is the first
 * page. Cancel and the close box both dispose the dialog. Width is fixed at 600 pixels, while
 * height comes from the layout's preferred size.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class RDEWizard extends JDialog {

    private GuiVirtualTapeLibrary tapeLibrary;

    public RDEWizard(GuiVirtualTapeLibrary vtl) {
        this.tapeLibrary = vtl;
        // No owner is passed to the superclass, so modality is set here. Showing the wizard then
        // blocks the caller until the wizard is disposed.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(ResourceRetriever.getString("rde", "RDEWizardTitle"));
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });

        this.getContentPane().add(new JLabel(Gallery.getImageIcon("wizard.jpg")), BorderLayout.WEST);

        // The 10-pixel vertical gap separates the heading in NORTH from the description in CENTER.
        final Container centerContainer = new JPanel(new BorderLayout(0, 10));
        this.getContentPane().add(centerContainer, BorderLayout.CENTER);

        final Component welcomeLabel = new JLabel(ResourceRetriever.getString("rde", "welcome"));
        Font originFont = welcomeLabel.getFont();
        // Bold heading two points larger than the label font, for example 12 becomes 14.
        Font boldFont = new Font(originFont.getName(), Font.BOLD, originFont.getSize() + 2);
        welcomeLabel.setFont(boldFont);

        centerContainer.setBackground(Color.WHITE);
        centerContainer.add(welcomeLabel, BorderLayout.NORTH);

        final JTextArea descriptionArea = new JTextArea(ResourceRetriever.getString("rde", "welcomeDescription"));
        // Word wrapping keeps a long description on several lines inside the fixed width instead
        // of one wide row.
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setEditable(false);
        centerContainer.add(descriptionArea, BorderLayout.CENTER);

        final Container bottomContainer = new JPanel();
        this.getContentPane().add(bottomContainer, BorderLayout.SOUTH);

        // These button labels come from the centralkey bundle, while the other texts come from
        // rde.
        final JButton backButton = new JButton(ResourceRetriever.getString("centralkey", "back"));
        final JButton nextButton = new JButton(ResourceRetriever.getString("centralkey", "next"));
        final JButton cancelButton = new JButton(ResourceRetriever.getString("centralkey", "cancel"));
        backButton.setEnabled(false);
        bottomContainer.add(backButton);
        bottomContainer.add(nextButton);
        bottomContainer.add(cancelButton);

        // Sized after all components are added, so the preferred height accounts for them. The
        // width stays at 600 whatever the content, and setResizable(false) keeps it there.
        this.setSize(600, this.getPreferredSize().height);

        backButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });
        nextButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    private void cancel() {
        this.dispose();
    }
}
