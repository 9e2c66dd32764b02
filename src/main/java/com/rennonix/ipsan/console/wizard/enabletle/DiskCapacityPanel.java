/*
 * A one-row widget with a label, a percentage spinner and a "%" label that reads and sets a
 * whole-number percentage. SetTapeCachingPolicyPanel embeds it and reads the value when the wizard
 * moves on.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DiskCapacityPanel extends JPanel {
  /**
   * The spinner starts at 90 and accepts 1 through 100, since these three values are what the
   * constructor passes to FSJSpinner.createFSJSpinner.
   */
  public static final int DISK_CAPACITY_DEF = 90;
  public static final int DISK_CAPACITY_MIN = 1;
  public static final int DISK_CAPACITY_MAX = 100;
  
	JLabel labelDiskCapacity = new JLabel(CreateResourceStr.lblDiskCapacity);	
	private FSJSpinner spinDiskCapacity;	
	private JLabel labelPercent = new JLabel(XmlNodeStr.Percent_text);

	public DiskCapacityPanel() {
		this.spinDiskCapacity = FSJSpinner.createFSJSpinner(DISK_CAPACITY_DEF,DISK_CAPACITY_MIN,DISK_CAPACITY_MAX);

		// diskCapacityPanel
		int row = 0;
		int col = 0;
		setLayout(new GridBagLayout());

		// labelDiskCapacity
		labelDiskCapacity.setFont(ConsoleFontTable.Dialog_Bold_12);
		labelDiskCapacity.setForeground(ConsoleFontTable.getFontColor());
		// col++ gives out columns 0, 1 and 2 in turn, so the three components sit left to right in
		// row 0 without stretching.
		add(labelDiskCapacity, new GridBagConstraints(col++, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(4, 0, 4, 4), 0, 0));

		// spinDiskcapacity	
		spinDiskCapacity.setFont(ConsoleFontTable.Dialog_Plain_12);
		spinDiskCapacity.setForeground(ConsoleFontTable.getFontColor());				
		add(spinDiskCapacity, new GridBagConstraints(col++, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(4, 4, 4, 4), 0, 0));		

		// labelPercent
		labelPercent.setFont(ConsoleFontTable.Dialog_Bold_12);
		labelPercent.setForeground(ConsoleFontTable.getFontColor());
		add(labelPercent, new GridBagConstraints(col++, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(4, 0, 4, 4), 0, 0));							
	}
	
  public int getDiskPercent() {
		// The cast assumes the spinner's value is an Integer; a value of any other type throws
		// ClassCastException.
		Integer in = (Integer) spinDiskCapacity.getValue();
		return in.intValue();
	}
	
	public void setDiskPercent(int percent) {
		// The int is boxed so the spinner receives an Integer, the same type that getDiskPercent
		// casts back from.
		spinDiskCapacity.setValue(new Integer(percent));
	}
}
