/*
 * Builds a form with three numeric fields (index cache size, target capacity and maximum node
 * count), each filled with a starting value from the constructor. The getters parse the current
 * text each time they are called, so the text fields are the only storage. Any text that does not
 * parse comes back as 0. SIRAdvancedPropertiesPanel uses the no-argument constructor, so all three
 * fields start as "0".
 */
package com.rennonix.ipsan.console.wizard.sir;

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

public class SIRAdvancedPanel extends JPanel
{
    FSNumericTextField m_txtIndexCacheSize = new FSNumericTextField(false, "");
    FSNumericTextField m_txtTargetCapacity = new FSNumericTextField(false, "");
    FSNumericTextField m_txtMaxNode = new FSNumericTextField(false, "");

    public SIRAdvancedPanel()
    {
        // Delegates with zeros, so each field initially shows the text "0".
        this(0, 0, 0);
    }


    public SIRAdvancedPanel(long indexCacheSize,
                                long targetCapacity,
                                int maxNode)
    {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        JTextArea txtTitle = new JTextArea();

        // Uses a fixed 12-point plain Dialog font in black, unlike the ActionPanel pages, which
        // take their font and color from getInstructionFont and getInfoColor.
        WizardUtil.setTextAreaProperties(txtTitle,EnableSIRWizardStr.SIRAdvancedPanel_Description, new Font("Dialog", Font.PLAIN, 12),Color.black);
        GBUtil.addControl(this,gbl,txtTitle,
                          0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5));

        // Rows start under the description at row 0. In each row the label sits in column 0, the
        // field in column 1 with weight 0.3, and the unit or filler in column 2 with weight 0.7.
        int iRow = 1;
        GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_IndexCachingMemory),
                          0, iRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,10,0,0));
        // Concatenating with "" turns the long into decimal text; for example, 512 becomes "512".
        m_txtIndexCacheSize.setText("" + indexCacheSize);
        // GridBagLayout sizes the field from its preferred size of 100 by 18. setSize alone would
        // be replaced at the next layout pass.
        m_txtIndexCacheSize.setSize(100, 18);
        m_txtIndexCacheSize.setPreferredSize(new Dimension(100, 18));
        GBUtil.addControl(this,gbl,m_txtIndexCacheSize,
                          1, iRow, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,0));
        GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MB),
                          2, iRow, 1, 1, 0.7, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,20));

        iRow++;
        GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_TargetCapacity),
                          0, iRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,10,0,0));
        m_txtTargetCapacity.setText("" + targetCapacity);
        m_txtTargetCapacity.setSize(100, 18);
        m_txtTargetCapacity.setPreferredSize(new Dimension(100, 18));
        GBUtil.addControl(this,gbl,m_txtTargetCapacity,
                          1, iRow, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,0));
        GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MB),
                          2, iRow, 1, 1, 0.7, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,20));

        iRow++;
        GBUtil.addControl(this, gbl, new JLabel(EnableSIRWizardStr.SIRAdvancedPanel_MaxiumNodes),
                          0, iRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,10,0,0));
        m_txtMaxNode.setText("" + maxNode);
        m_txtMaxNode.setSize(100, 18);
        m_txtMaxNode.setPreferredSize(new Dimension(100, 18));
        GBUtil.addControl(this,gbl,m_txtMaxNode,
                          1, iRow, 1, 1, 0.3, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,0));
        // The maximum-node row has no unit, so this empty label fills column 2 to keep the same
        // weights and insets as the two rows above.
        GBUtil.addControl(this, gbl, new JLabel(),
                          2, iRow, 1, 1, 0.7, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,10,0,20));

        iRow++;
        // With weight 1.0 in both directions, this last filler absorbs all leftover space and pins
        // the form to the top-left.
        GBUtil.addControl(this, gbl, new JLabel(),
                          0, iRow, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);

    }

    /**
     * Any parse failure returns 0, including empty text, non-digits or a value past the int range
     * such as "3000000000", so callers see 0 for both a typed zero and invalid input.
     */
    public int getMaxNodes()
    {
        try
        {
            return Integer.parseInt(m_txtMaxNode.getText());
        }
        catch(Exception ex)
        {
        }
        return 0;
    }

    /**
     * Same parsing rule as getMaxNodes but with long range; for example, "" gives 0 and "2048"
     * gives 2048.
     */
    public long getIndexCacheSize()
    {
        try
        {
            return Long.parseLong(m_txtIndexCacheSize.getText());
        }
        catch(Exception ex)
        {
        }
        return 0;
    }

    public long getTargetCapacity()
    {
        try
        {
            return Long.parseLong(m_txtTargetCapacity.getText());
        }
        catch(Exception ex)
        {
        }
        return 0;
    }

    /**
     * Always reports a 5-pixel margin on every side, whatever border the panel has.
     */
    public Insets getInsets()
    {
        return new Insets(5,5,5,5);
    }

	static final int	DEFAULT_WIDTH = 100;
	static final int	DEFAULT_HEIGHT = 18;


}
