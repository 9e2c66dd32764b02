/*
 * Shows a borderless splash image centred on screen as soon as it is built, and closes it on any
 * key press or mouse click.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JWindow;

public class SplashWindow extends JWindow
{
    /**
     * Image name comes from the console properties, with a default when the property is missing.
     */
    String imageName = ConsoleProperty.getParameter("Console.Splash.Image.Name", "companysplash.jpg");
    Icon m_aboutIcon = Gallery.getImageIcon(imageName);

    public SplashWindow()
    {
        getContentPane().setLayout(null);
        // The window is sized exactly to the image, which paint draws at the origin.
        setSize(m_aboutIcon.getIconWidth(), m_aboutIcon.getIconHeight());
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                closeWindow();
            }
        });
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                closeWindow();
            }
        });
        // Constructing the window also shows it.
        setVisible(true);
    }

    public void setVisible(boolean vis)
    {
        // Centres before becoming visible so it never appears at its default place.
        if (vis)
            Util.centerWindow(null, this);
        super.setVisible(vis);
    }

    public void closeWindow()
    {
        setVisible(false);
        // dispose releases the native window after hiding it.
        dispose();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        m_aboutIcon.paintIcon(this, g, 0, 0);
    }
}
