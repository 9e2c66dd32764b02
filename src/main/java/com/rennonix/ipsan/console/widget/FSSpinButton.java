/*
 * Two stacked arrow buttons that turn clicks and direction keys into spin-up and spin-down calls
 * on each registered FSSpinActionListener. The up button sits on top in a two-row grid, and both
 * buttons are made non-focusable. Listeners are called in the order they registered.
 */
package com.rennonix.ipsan.console.widget;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;

public class FSSpinButton extends JPanel implements FSDirectionKeyEventListener
{
	final static int DEFAULT_WIDTH = 16;
	final static int DEFAULT_HEIGHT = 32;
	// 1 = down arrow, 0 = up arrow
	FSDirectionButton m_btnDn = new FSDirectionButton(1);
	FSDirectionButton m_btnUp = new FSDirectionButton(0);

	Vector m_listeners = new Vector();

	public FSSpinButton()
	{
		this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * setSize only gives an initial size; the grid layout splits whatever size the panel ends up
	 * with into two equal rows.
	 */
	public FSSpinButton(int width, int height)
	{
		setSize(width, height);
		setLayout(new GridLayout(2, 1));
		add(m_btnUp);
		add(m_btnDn);
		m_btnUp.setFocusable(false);
		m_btnDn.setFocusable(false);
		SpinAction lSpinAction = new SpinAction();
		m_btnDn.addActionListener(lSpinAction);
		m_btnUp.addActionListener(lSpinAction);
		m_btnDn.addFSDirectionKeyEventListener(this);
		m_btnUp.addFSDirectionKeyEventListener(this);
	}

	class SpinAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_btnUp)
				fireSpinUpEvent();
			else if (object == m_btnDn)
				fireSpinDownEvent();
		}
	}

	public void addActionListener(FSSpinActionListener l)
	{
		m_listeners.add(l);
	}

	public void removeActionListener(FSSpinActionListener l)
	{
		m_listeners.removeElement(l);
	}

	/**
	 * Each listener receives its own EventObject with this panel as source.
	 */
	protected void fireSpinUpEvent()
	{
		for(int i = 0; i < m_listeners.size(); i++)
		{
			FSSpinActionListener l = (FSSpinActionListener)m_listeners.elementAt(i);
			l.FSSpinUpEvent(new EventObject(this));
		}
	}

	protected void fireSpinDownEvent()
	{
		for(int i = 0; i < m_listeners.size(); i++)
		{
			FSSpinActionListener l = (FSSpinActionListener)m_listeners.elementAt(i);
			l.FSSpinDownEvent(new EventObject(this));
		}
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		m_btnDn.setEnabled(bEnable);
		m_btnUp.setEnabled(bEnable);
	}

	/**
	 * When isDefaultKey holds, the button that got the key spins in its own direction. Down on the
	 * up button or Up on the down button moves focus to the other button, and any other key is
	 * ignored.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e)
	{
		Object o = e.getSource();

		if (o == m_btnUp)
		{
			if (e.isDefaultKey())
				fireSpinUpEvent();
			else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN)
				m_btnDn.requestFocus();
		}
		else if (o == m_btnDn)
		{
			if (e.isDefaultKey())
				fireSpinDownEvent();
			else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_UP)
				m_btnUp.requestFocus();
		}
	}
}
