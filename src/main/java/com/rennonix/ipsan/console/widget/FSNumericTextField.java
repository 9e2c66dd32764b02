/*
 * Combines a numeric text field and an optional spin button into one bevelled panel that positions
 * both children by hand and offers a single ActionListener interface. The panel registers itself
 * as the spin button's FSSpinActionListener, and the inner field subclass turns Up and Down key
 * presses into the same spin calls. A spin step parses the text, adds or subtracts one and writes
 * it back. Spins, field action events and loss of field focus all end in fireActionPerformed, and
 * child positions are recomputed only when the panel's size or bounds are set.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class FSNumericTextField extends JPanel implements FSSpinActionListener
{
	/**
	 * An inner class, so each instance calls the spin methods of the FSNumericTextField that owns
	 * it.
	 */
	class NumericTextFieldEx extends NumericTextField{

		public NumericTextFieldEx(int num, int alignment) {
			super(num, alignment);
		}



		public NumericTextFieldEx() {
			super();
		}


		public NumericTextFieldEx(int nMaxLen, String strText, boolean bZeroPrefix) {
			super(nMaxLen, strText, bZeroPrefix);
		}

		/**
		 * A pressed Up or Down key spins first and is still passed to the superclass afterwards,
		 * so the field's own key handling sees it too.
		 */
		protected void processComponentKeyEvent(KeyEvent e)
		{

			if (e.getKeyCode() == KeyEvent.VK_UP && e.getID() == KeyEvent.KEY_PRESSED)
			{
				FSSpinUpEvent(null);
			}
			else if (e.getKeyCode() == KeyEvent.VK_DOWN && e.getID() == KeyEvent.KEY_PRESSED)
			{
				FSSpinDownEvent(null);
			}
			super.processComponentKeyEvent(e);
		}
	}

	static final int DEFAULT_SPINBUTTON_WIDTH = 16;
	static final int DEFAULT_WIDTH = 50;
	static final int DEFAULT_HEIGHT = 18;
	NumericTextFieldEx m_numericTextField = null;

	/**
	 * Built lazily by setSpinButtonDisplayed and kept afterwards; hiding only makes it invisible,
	 * so it may be null, shown or present but hidden.
	 */
	FSSpinButton m_spinButton = null;
	int m_widthSpinButton = DEFAULT_SPINBUTTON_WIDTH;
	boolean m_isSpinButtonDisplayed = true;

	/**
	 * Raw Vector of ActionListeners: one added twice is called twice, and each
	 * removeActionListener call drops one occurrence.
	 */
	Vector m_listeners = new Vector();

	public FSNumericTextField(String a_accLabelDesc)
	{
		this(true, a_accLabelDesc);
	}

	public FSNumericTextField(boolean isSpinButtonDisplayed, String a_accLabelDesc)
	{
		m_isSpinButtonDisplayed = isSpinButtonDisplayed;
		m_numericTextField = new NumericTextFieldEx();
		initialize(a_accLabelDesc);
	}

	/**
	 * m_isSpinButtonDisplayed keeps its field default of true here, so this form shows the spin
	 * button.
	 */
	public FSNumericTextField(int nMaxLen, String strText, boolean bZeroPrefix, String a_accLabelDesc)
	{
		m_numericTextField = new NumericTextFieldEx(nMaxLen, strText, bZeroPrefix);
		initialize(a_accLabelDesc);
	}

	public void setHorizontalAlignment(int alignment){
		m_numericTextField.setHorizontalAlignment(alignment);
	}

	/**
	 * The null layout leaves the children unplaced until adjustSize runs; the spin button is
	 * created before setSize below so the first adjustSize already places it.
	 */
	private void initialize(String a_accLabelDesc)
	{
		String desc = AccessibilityStr.Widget_AccessibleContext_FSNumericaTextField + " " + a_accLabelDesc;

		this.getAccessibleContext().setAccessibleName( desc );
		this.getAccessibleContext().setAccessibleDescription( desc );
		this.setLayout(null);
		this.setBorder(new BevelBorder(BevelBorder.LOWERED));

		add(m_numericTextField);
		m_numericTextField.setBorder(null);

		InputAction m_inputAction = new InputAction();
		m_numericTextField.addActionListener(m_inputAction);

		FocusHandler lfocusHandler = new FocusHandler();
		m_numericTextField.addFocusListener(lfocusHandler);

		setSpinButtonDisplayed(m_isSpinButtonDisplayed);

		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
	}

	/**
	 * The spin button gets 60% of the height as its width at the right edge and the field gets the
	 * rest, inside a one-pixel margin for the bevel. Example with 50 by 18: w = 1080/100 = 10, so
	 * the button gets (38, 1, 10, 16) and the field gets (1, 1, 36, 16). With no visible button w
	 * stays 0 and the field is 46 wide.
	 */
	private void adjustSize(int width, int height)
	{
		int w = 0;
		if (m_spinButton != null && m_spinButton.isVisible())
		{
			// 60% width of height
			w = (height*60)/100;
			m_spinButton.setBounds(width - w - 2, 1, w, height - 2);
			m_spinButton.setBackground(m_numericTextField.getBackground());
		}
		m_numericTextField.setBounds(1, 1, width - w - 4, height - 2);

	}

	/**
	 * Focus held by the spin button's own child buttons is not checked here.
	 */
	public boolean hasFocus()
	{
		if (super.hasFocus() || m_numericTextField.hasFocus() || (m_spinButton != null && m_spinButton.hasFocus()))
			return true;
		else
			return false;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * Looks only one level into the spin button, at its direct children.
	 */
	public boolean containsComponent(Component c)
	{
		if (c == this || c == m_numericTextField)
			return true;

		if (m_spinButton == null)
			return false;

		if (c == m_spinButton)
			return true;

		int nCount = m_spinButton.getComponentCount();

		for (int i = 0; i < nCount; i++)
		{
			Component cc = m_spinButton.getComponent(i);
			if (cc == c)
				return true;
		}

		return false;
	}

	/**
	 * The first show builds the button, adds it and subscribes this panel to its spins. Children
	 * are not re-laid out here; the field's width changes on the next setSize or setBounds.
	 */
	public void setSpinButtonDisplayed(boolean isSpinButtonDisplayed)
	{
		if (!isSpinButtonDisplayed)
		{
			if (m_spinButton != null)
				m_spinButton.setVisible(false);
		}
		else
		{
			if (m_spinButton == null)
			{
				m_spinButton = new FSSpinButton();
				add(m_spinButton);
				m_spinButton.setOpaque(false);
				m_spinButton.addActionListener(this);
			}
			m_spinButton.setVisible(true);
		}
		m_isSpinButtonDisplayed = isSpinButtonDisplayed;
	}

	public boolean isSpinButtonDisplayed()
	{
		return m_isSpinButtonDisplayed;
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		m_numericTextField.setEnabled(bEnable);
		if (m_spinButton != null)
			m_spinButton .setEnabled(bEnable);
	}

	public void requestFocus()
	{
		m_numericTextField.requestFocus();
	}

	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		adjustSize(width, height);
	}

	public void setSize(Dimension dm)
	{
		super.setSize(dm);
		adjustSize(dm.width, dm.height);

	}
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		adjustSize(width, height);
	}

	public void setBounds(Rectangle rect)
	{
		super.setBounds(rect);
		adjustSize(rect.width, rect.height);
	}
	
	public void setText(String t)
	{
	  m_numericTextField.setText(t);
	}
	
	public String getText()
        {
          return m_numericTextField.getText();
        }


	public void setMaxLen(int nMaxLen)
	{
		m_numericTextField.setMaxLen(nMaxLen);
	}

	public int getMaxLen()
	{
		return m_numericTextField.getMaxLen();
	}

	public void setMinValue(Integer nMinValue)
	{
		m_numericTextField.setMinValue(nMinValue);
	}

	public Integer getMinValue()
	{
		return m_numericTextField.getMinValue();
	}

	public void setMaxValue(Integer nMaxValue)
	{
		m_numericTextField.setMaxValue(nMaxValue);

	}
	public Integer getMaxValue()
	{
		return m_numericTextField.getMaxValue();
	}

	public void addTraverseListener(TraverseListener l)
	{
		m_numericTextField.addTraverseListener(l);
	}

	public void removeTraverseListener(TraverseListener l)
	{
		m_numericTextField.removeTraverseListener(l);
	}

	/**
	 * Empty, non-numeric or out-of-range text is left as it is. The null event from the key
	 * handler is fine because e is not read.
	 */
	public void FSSpinUpEvent(EventObject e)
	{
		int	nValue;
		// Example: text "41" becomes "42", then listeners get TEXT_CHANGED.
		try { nValue = Integer.parseInt(m_numericTextField.getText()) + 1; }
		catch (NumberFormatException ex) { return; }
		m_numericTextField.setText(String.valueOf(nValue));
		fireActionPerformed();
	}

	/**
	 * "0" becomes "-1"; text that does not parse as an int is left untouched and nothing is fired.
	 */
	public void FSSpinDownEvent(EventObject e)
	{
		int	nValue;
		try { nValue = Integer.parseInt(m_numericTextField.getText()) - 1; }
		catch (NumberFormatException ex) { return; }
		m_numericTextField.setText(String.valueOf(nValue));
		fireActionPerformed();
	}

	class InputAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_numericTextField)
			{
				fireActionPerformed();
			}
		}
	}

	public void addActionListener(ActionListener l)
	{
		m_listeners.add(l);
	}

	public void removeActionListener(ActionListener l)
	{
		m_listeners.removeElement(l);
	}

	/**
	 * Each listener gets its own new ActionEvent with this panel as source, id 0 and command
	 * TEXT_CHANGED, in the order they were added.
	 */
	public void fireActionPerformed()
	{
		for(int i = 0; i < m_listeners.size(); i++)
		{
			ActionListener l = (ActionListener)m_listeners.elementAt(i);
			l.actionPerformed(new ActionEvent(this, 0, "TEXT_CHANGED"));
		}
	}

	/**
	 * Every focus loss notifies listeners, even when the text has not changed.
	 */
	class FocusHandler extends FocusAdapter{

		public void focusGained(FocusEvent e) {
			super.focusGained(e);
		}

		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			fireActionPerformed();
		}

	}
}
