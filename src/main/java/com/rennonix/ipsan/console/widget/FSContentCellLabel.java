/*
 * Table cell label that is opaque, padded by a 3-pixel empty border and set to
 * ConsoleFontTable.Dialog_Plain_12. Every constructor funnels into the three-argument one, with
 * text-only forms aligned LEADING and icon-only forms CENTER unless an alignment is given.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

public class FSContentCellLabel extends JLabel {
    public static Font m_font;
    static {

        m_font = null;
        // m_font is built once when the class loads, from console properties with Dialog, 12 and
        // PLAIN as defaults; Util.getFontStyle maps the style name to a Font style.
        String fontName = ConsoleProperty.getParameter("Console.Table.Content.Font.Name", "Dialog");
        int fontSize = ConsoleProperty.getParameterInt("Console.Table.Content.Font.Size", 12);
        String fontStyle = ConsoleProperty.getParameter("Console.Table.Content.Font.Style", "PLAIN");
        m_font = new Font(fontName, Util.getFontStyle(fontStyle), fontSize);
    }

      public FSContentCellLabel() {
        this("");
    }

    public FSContentCellLabel(String text) {
        this( text, null, LEADING );
    }

    public FSContentCellLabel(Icon icon, int horizontalAlignment) {
        this(null, icon, horizontalAlignment);
    }

    public FSContentCellLabel(Icon icon) {
        this( null, icon, CENTER );
    }

    public FSContentCellLabel(String text, int horizontalAlignment) {
        this( text, null, horizontalAlignment );
    }

    public FSContentCellLabel(String text, Icon icon,int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        setOpaque( true);
        // here to change default font for the label
        setFont( ConsoleFontTable.Dialog_Plain_12);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }

    Color fg= new Color(227, 234, 236);
    Dimension dim = null;

    public void paintComponent1( Graphics g ) {
            // Draws the outline in XOR mode with fg, so its pixels depend on what is already drawn
            // beneath, and then paints the label normally over it.
            g.setXORMode( fg );
            dim = getSize();
            g.drawRect(0, 0, dim.width, dim.height);

        super.paintComponent(g);
    }
}
