/*
 * A blue panel that shows the banner image at its bottom edge. Its size, preferred size and
 * minimum size are all fixed to the image's dimensions, so it keeps the banner's size in layouts
 * that honour those values.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EdgeTitlePanel extends JPanel
{
    public EdgeTitlePanel()
    {
        super();

        setLayout(new BorderLayout());
        setBorder(null);
        setBackground(Color.blue);

        Icon i = Gallery.getImageIcon("SANConsoleBanner.jpg");

        Dimension d = new Dimension(i.getIconWidth(), i.getIconHeight());

        setSize(d);
        setPreferredSize(d);
        setMinimumSize(d);

        add(new JLabel(i), BorderLayout.SOUTH);
    }
}
