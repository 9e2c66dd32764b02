/*
 * Offers a modal choice among numbered slots and records the slot the user picks. Each number
 * becomes a combo entry made of the slot text followed by the number, and a chosen default is
 * preselected. The dialog is built and shown only when there is at least one slot. Because it is
 * modal, the constructor returns only after OK or Cancel hides it, and callers then read m_ok and
 * m_slot.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MoveToSlotDialog extends FSJDialog {

    JLabel lblDescription = new JLabel(XmlNodeStr.lblSlot_text);

    JComboBox<String> comboSlots = new JComboBox<>();

    JButton okButton = new JButton(XmlNodeStr.OkButton);

    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);

    Frame parentFrame = null;

    public int m_slot = 0;

    public boolean m_ok = false;

    public MoveToSlotDialog(Frame parentFrame, int[] slots) {
        // The first slot is the default; an empty array passes -1, which never matters because
        // nothing is shown.
        this(parentFrame, slots, slots.length > 0 ? slots[0] : -1);
    }

    public MoveToSlotDialog(Frame parentFrame, int[] slots, int defaultSlot) {
        super(parentFrame, XmlNodeStr.MoveTapeSlotTitle_text, true);
        this.parentFrame = parentFrame;
        initCombo(slots, defaultSlot);
        // With no slots the dialog is never laid out or shown, so m_ok stays false and m_slot
        // stays 0.
        if (comboSlots.getItemCount() > 0) {
            initDialog();
        }
        else {
            this.setVisible(false);
        }
    }

    protected void initCombo(int[] slots, int defaultSlot) {
        for (int i = 0; i < slots.length; i++) {
            comboSlots.addItem(XmlNodeStr.Slot_text + String.valueOf(slots[i]));
            // Example: slots {3,7,9} with default 7 selects index 1; if the default appears twice,
            // the later entry wins.
            if (slots[i] == defaultSlot)
                comboSlots.setSelectedIndex(i);
        }
        // Falls back to the first entry when the default matched nothing and no entry is selected
        // yet.
        if (comboSlots.getItemCount() > 0 && comboSlots.getSelectedIndex() == -1)
            comboSlots.setSelectedIndex(0);
    }

    public void initDialog() {
        setModal(true);

        getContentPane().setLayout(new BorderLayout());
        int row = 0;
        
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		getContentPane().add(panelOptions, BorderLayout.CENTER);
		panelOptions.add(lblDescription, new GridBagConstraints(0, row++,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		panelOptions.add(comboSlots, new GridBagConstraints(0, row++,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		okButton.setMnemonic((int) XmlNodeStr.MoveToSlotDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled(true);
        
        getRootPane().setDefaultButton(okButton);

        cancelButton.setMnemonic((int) XmlNodeStr.MoveToSlotDialog_Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);
        
        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());
        
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		getContentPane().add(btnPanel,BorderLayout.SOUTH);
		
        this.setResizable(true);
        pack();
        Util.centerWindow(parentFrame, this);
        setVisible(true);
    }

    /**
     * Takes the text after the first six characters of the selected entry and parses it as the
     * slot number; a remainder that is not a plain integer makes parseInt throw
     * NumberFormatException.
     */
    protected int getSelectedSlot() {
        String intStr = ((String) comboSlots.getSelectedItem()).substring(6, ((String) comboSlots.getSelectedItem()).length());
        return Integer.parseInt(intStr);
    }
    
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton) {
            	m_slot  = getSelectedSlot();
            	m_ok = true;
            	setVisible(false);
            }
            if (object == cancelButton) {
            	// Cancel reports -1 as the slot.
            	m_slot = -1;
            	m_ok = false;
            	setVisible(false);
            }
        }
    }

    public boolean isOk() {
        return m_ok;
    }
}
