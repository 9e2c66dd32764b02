/*
 * Builds the form for the SIR advanced settings: index caching memory, target capacity and maximum
 * node count, each a numeric text field seeded from the constructor arguments. The fields sit in a
 * GridBagLayout grid of label, field and unit columns, followed by a filler that soaks up spare
 * space. Callers read the values back through the three getters. Any text that does not parse
 * comes back as 0 instead of throwing.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SIRAdvancedPanel extends JPanel {
	
	FSNumericTextField m_txtIndexCacheSize = new FSNumericTextField(false, "");
	FSNumericTextField m_txtTargetCapacity = new FSNumericTextField(false, "");
	FSNumericTextField m_txtMaxNode =  new FSNumericTextField(false, "");

	/**
	 * Preferred size given to each numeric field. GridBagLayout sizes components from their
	 * preferred size, so this value, not the setSize call, fixes their width and height.
	 */
	static final int DEFAULT_WIDTH = 100;
	static final int DEFAULT_HEIGHT = 18;

	/**
	 * Shows 0 in all three fields.
	 */
	public SIRAdvancedPanel()
	{
		this(0L, 0L, 0);
	}
	public SIRAdvancedPanel(long indexCacheSize, long targetCapacity,  int maxNodes) {
		super();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// add a described explained label
		JTextArea txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, EnableSIRWizardStr.SIRAdvancedPanel_Description,
			new Font("Dialog", Font.PLAIN, 12),
			Color.black);

		int row = 0;
		GBUtil.addControl(this, gbl, txtTitle, 0, row, 0, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 5, 0, 5));

		// add Index Caching Memory
		row++;
		GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_IndexCachingMemory), 0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 10, 0, 0));
		m_txtIndexCacheSize.setText("" + indexCacheSize);
		m_txtIndexCacheSize.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		m_txtIndexCacheSize.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		GBUtil.addControl(this, gbl, m_txtIndexCacheSize, 1, row, 1, 1, 0.3, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 0));	

		// Unit label for the field to its left; the same text is reused on the target capacity
		// row.
		GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MB), 2, row, 1, 1, 0.7, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 20));

		// add  Target Capacity
		row++;
		GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_TargetCapacity), 0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 10, 0, 0));
		m_txtTargetCapacity.setText("" + targetCapacity);
		m_txtTargetCapacity.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		m_txtTargetCapacity.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		GBUtil.addControl(this, gbl, m_txtTargetCapacity, 1, row, 1, 1, 0.3, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 0));	

		GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MB), 2, row, 1, 1, 0.7, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 20));

		// add Maximum Nodes
		row++;
		GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MaxiumNodes), 0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 10, 0, 0));
		m_txtMaxNode.setText("" + maxNodes);
		m_txtMaxNode.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		m_txtMaxNode.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		GBUtil.addControl(this, gbl, m_txtMaxNode, 1, row, 1, 1, 0.3, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 0));	

		// The maximum nodes row has no unit, so an empty label fills the third column the same way
		// as in the rows above.
		GBUtil.addControl(this, gbl, new JLabel(), 2, row, 1, 1, 0.7, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 0, 20));

		// add a dummy label
		row++;
		// Filler in the last row that stretches in both directions, so the real rows stay packed
		// at the top when the panel is larger than they need.
		GBUtil.addControl(this, gbl, new JLabel(), 0, row, 0, 0, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			null);
	}

	/**
	 * Any parse failure yields 0, such as empty text, "abc" or "3000000000", which is beyond int
	 * range. A caller cannot tell that result from a typed 0.
	 */
	public int getMaxNodes()
	{
		int maxNodeValue = 0;
		try {
			maxNodeValue = Integer.parseInt(m_txtMaxNode.getText());
		}
		catch (Exception ex){		
		}

		return maxNodeValue;
	}

	/**
	 * Same fallback as getMaxNodes, but parsed as long, so values up to Long.MAX_VALUE are
	 * accepted.
	 */
	public long getIndexCacheSize()
	{
		long value = 0;
		try {
			value = Long.parseLong(m_txtIndexCacheSize.getText());
		}
		catch (Exception ex){
		}

		return value;
	}

	public long getTargetCapacity()
	{
		long value = 0;
		try {
			value = Long.parseLong(m_txtTargetCapacity.getText());
		}
		catch (Exception ex){
		}

		return value;
	}

	/**
	 * Fixed 5 pixel margin on every side, used by the layout in place of any border insets.
	 */
	@Override
	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

}
