/*
 * A modal dialog that collects a holiday name and date and passes them to the owning
 * HolidayDefinitionDialog. The single-argument constructor builds the form with today's date and
 * sets it to add a holiday. The two-argument constructor also prefills the form from the owner's
 * selected row and sets the mode from its flag. On OK the dialog calls the owner's addHoliday or
 * modifyHoliday and closes; Cancel closes without calling the owner.
 */
package com.rennonix.ipsan.console.schedule;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.widget.DateTextField;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class HolidayEditor extends JDialog {
        private HolidayDefinitionDialog dialog;
        
        private JTextComponent nameField = new JTextField(10);
        /**
         * Built during field initialization, before the constructor body runs, so
         * initializeDateTextField can fill it before it is laid out.
         */
        private DateTextField dateField = new DateTextField(true, TimeZone.getDefault(), this, "");
        
        /**
         * Read by the OK listener at click time, so a value assigned after this(dialog) in the
         * second constructor still picks between modify and add.
         */
        private boolean isBeingModified = false;

        public HolidayEditor(HolidayDefinitionDialog dialog) {
                // The third argument makes the dialog modal over Global.frame, blocking input to
                // that frame until it is disposed.
                super(Global.frame, ResourceRetriever.getString("schedule", "HolidayAdditionDialogTitle"), true);
                
                this.dialog = dialog;
                setResizable(false);
                
                // Sets today's date as the default; the editing constructor later replaces it with
                // the selected holiday's date.
                initializeDateTextField();
                
                getContentPane().setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                
                // One constraints object is reused for every cell, so the 5-pixel insets and
                // LINE_START anchor set here carry over to all four form cells.
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.anchor = GridBagConstraints.LINE_START;
                constraints.insets = new Insets(5, 5, 5, 5);
                getContentPane().add(new JLabel(ResourceRetriever.getString("schedule", "holidayName")), constraints);
                
                constraints.gridx = 1;
                constraints.gridy = 0;
                getContentPane().add(nameField, constraints);
                
                constraints.gridx = 0;
                constraints.gridy = 1;
                getContentPane().add(new JLabel(ResourceRetriever.getString("schedule", "date")), constraints);
                
                constraints.gridx = 1;
                constraints.gridy = 1;
                getContentPane().add(dateField, constraints);
                
                // The button row spans both columns (gridwidth 2) and is centred beneath the
                // labels and fields.
                constraints.gridx = 0;
                constraints.gridy = 2;
                constraints.gridwidth = 2;
                constraints.anchor = GridBagConstraints.CENTER;
                Container buttonContainer = new JPanel();
                JButton okButton = new JButton(ResourceRetriever.getString("schedule", "ok"));
                JButton cancelButton = new JButton(ResourceRetriever.getString("schedule", "cancel"));
                buttonContainer.add(okButton);
                buttonContainer.add(cancelButton);              
                getContentPane().add(buttonContainer, constraints);
                
                pack();
                
                okButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                if(isBeingModified)
                                        modify();
                                else
                                        add();
                        }
                });
                
                cancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                dispose();
                        }
                });
        }
        
        /**
         * Precondition: the owner must have a selected row, because its name and date are read
         * here. If the flag is false, the form is still prefilled but OK adds a new holiday.
         */
        public HolidayEditor(HolidayDefinitionDialog dialog, boolean isBeingModified) {
                this(dialog);
                
                this.isBeingModified = isBeingModified;
                
                nameField.setText(dialog.getName(dialog.getSelectedRow()));
                
                Date originDate =  dialog.getDate(dialog.getSelectedRow());
                
                // Splits the date into numbers with ScheduleConfigDialog's formats; each format's
                // output must be all digits (for example "07" parses to 7), or parseInt throws
                // NumberFormatException.
                int month = Integer.parseInt(ScheduleConfigDialog.MONTH_FORMAT.format(originDate));
                int date = Integer.parseInt(ScheduleConfigDialog.DATE_FORMAT.format(originDate));
                int year = Integer.parseInt(ScheduleConfigDialog.YEAR_FORMAT.format(originDate));
                
                dateField.setDate(month, date, year);
        }
        
        /**
         * Passes the entered values to the owner as a new holiday, then closes the dialog.
         */
        private void add() {
                String name = nameField.getText();
                Date date = dateField.getDate();
                
                dialog.addHoliday(name, date);
                
                dispose();
        }
        
        /**
         * Same as add, but hands the values to the owner's modifyHoliday.
         */
        private void modify() {
                String name = nameField.getText();
                Date date = dateField.getDate();
                
                dialog.modifyHoliday(name, date);
                
                dispose();
        }
        
        /**
         * Applies the same month, day and year split as the editing constructor to the current
         * time.
         */
        private void initializeDateTextField() {
                Date now = new Date();
                
                int month = Integer.parseInt(ScheduleConfigDialog.MONTH_FORMAT.format(now));
                int date = Integer.parseInt(ScheduleConfigDialog.DATE_FORMAT.format(now));
                int year = Integer.parseInt(ScheduleConfigDialog.YEAR_FORMAT.format(now));
                
                dateField.setDate(month, date, year);
        }
}
