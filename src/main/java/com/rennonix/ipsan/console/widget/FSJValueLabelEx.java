/*
 * A transparent label in 16-point plain Dialog with a lowered bevel border, used to show a value;
 * every constructor ends in the three-argument one, so all instances get this styling.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

public class FSJValueLabelEx extends JLabel
{
    /**
     * A public per-instance field; assigning a new font to it after construction does not restyle
     * the label unless setFont is called again.
     */
    public Font m_font = new Font("Dialog", Font.PLAIN, 16);

    public FSJValueLabelEx() {
        this("");
    }
    public FSJValueLabelEx(String text) {
        this(text, null, JLabel.LEADING);
    }
    public FSJValueLabelEx(Icon image) {
        this(null, image, JLabel.CENTER);
    }
    public FSJValueLabelEx(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }
    public FSJValueLabelEx(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }
    public FSJValueLabelEx(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        // mark label to be non-opaque
        setOpaque(false);
        setFont(m_font);
	setBorder(new BevelBorder(BevelBorder.LOWERED,
				new Color(255, 255, 255),
				new Color(212, 208, 200),
				new Color(64, 64, 64),
				new Color(128, 128, 128)));
    }
}
