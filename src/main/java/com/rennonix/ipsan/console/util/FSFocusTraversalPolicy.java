/*
 * Keeps an ordered list of components registered by callers and lets it override the layout-based
 * Swing focus order. Tab and Shift+Tab step through that list, wrapping at both ends and skipping
 * disabled entries; components outside the list fall back to the order the superclass computes.
 * Callers build the list by calling setFirstCustomFocusableComponent, which clears it, and then
 * setNextCustomFocusableComponent for each further entry. Both calls can also install plain Tab
 * and Shift+Tab as traversal keys on the registered component. The static helpers add or remove
 * plain Tab and Shift+Tab from a component's traversal keys and keep their Ctrl variants.
 */
package com.rennonix.ipsan.console.util;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;

public class FSFocusTraversalPolicy extends LayoutFocusTraversalPolicy {

	/**
	 * Registration order is traversal order; entries are Components and may repeat, and a panel
	 * contributes its focusable children rather than itself.
	 */
	private Vector					m_vectComponents;

	//////////////////////////////////////////////////////////////////
	//
	public FSFocusTraversalPolicy() {
		m_vectComponents = new Vector();
	}

	//////////////////////////////////////////////////////////////////
	//
	public Component getComponentAfter(Container focusCycleRoot, 
										Component aComponent) {
		// The superclass answer is computed first and kept whenever the list has fewer than two
		// entries or does not contain aComponent.
		Component	focusComponent = super.getComponentAfter( focusCycleRoot, aComponent );
		
		if (m_vectComponents.size() > 1) {
			int componentIndex = m_vectComponents.indexOf( aComponent );
			if( componentIndex >= 0 ) {
			
				Component fsFocusComponent = null;
				int startIndex = componentIndex;
				// Steps forward with wrap-around until an enabled entry is found or the scan is
				// back at the start; with [A, B, C] and B disabled, the successor of A is C and
				// the successor of C is A.
				do {
					componentIndex++;
					if( componentIndex >= m_vectComponents.size() ) {
						componentIndex = 0; // wrap around
					}
					fsFocusComponent = (Component) m_vectComponents.get(componentIndex);
				} while ( fsFocusComponent != null && !fsFocusComponent.isEnabled() && componentIndex != startIndex );
				
				// If every other entry is disabled, the scan stops on aComponent itself, so it is
				// returned when it is enabled; otherwise the superclass answer stands.
				if( fsFocusComponent != null && fsFocusComponent.isEnabled() ) {
					focusComponent = fsFocusComponent;
				}
			}
		}
		return focusComponent;
	}

	//////////////////////////////////////////////////////////////////
	//
	public Component getComponentBefore(Container focusCycleRoot,
										Component aComponent) {
		// Mirrors getComponentAfter: the superclass answer is the fallback, and the list is
		// scanned backwards.
		Component	focusComponent = super.getComponentBefore( focusCycleRoot, aComponent );

		if (m_vectComponents.size() > 1) {
			int componentIndex = m_vectComponents.indexOf( aComponent );
			if( componentIndex >= 0 ) {
			
				Component fsFocusComponent = null;
				int startIndex = componentIndex;
				// With [A, B, C] and B disabled, the predecessor of C is A, and the predecessor of
				// A wraps to C.
				do {
					componentIndex--;
					if( componentIndex < 0 ) {
						componentIndex = m_vectComponents.size() - 1; // wrap around
					}
					fsFocusComponent = (Component) m_vectComponents.get(componentIndex);
				} while ( fsFocusComponent != null && !fsFocusComponent.isEnabled() && componentIndex != startIndex );
				
				if( fsFocusComponent != null && fsFocusComponent.isEnabled() ) {
					focusComponent = fsFocusComponent;
				}
			}
		}
		return focusComponent;
	}

	//////////////////////////////////////////////////////////////////
	//
	public Component getFirstComponent(Container focusCycleRoot) {
		Component	focusComponent = super.getFirstComponent( focusCycleRoot );

		// A single registered component is enough to take the first position, and its enabled
		// state is not checked.
		if( m_vectComponents.size() > 0 ) {
			focusComponent = (Component) m_vectComponents.get( 0 );
		}
		return focusComponent;
	}

	//////////////////////////////////////////////////////////////////
	//
	public Component getLastComponent(Container focusCycleRoot) {
		Component	focusComponent = super.getLastComponent( focusCycleRoot );

		// Unlike getFirstComponent, the last position comes from the list only once the list holds
		// at least two entries.
		if( m_vectComponents.size() > 1 ) {
			focusComponent = (Component) m_vectComponents.get(m_vectComponents.size() - 1);
		}
		return focusComponent;
	}

	//////////////////////////////////////////////////////////////////
	//
	public Component getDefaultComponent(Container focusCycleRoot) {
		// Initial focus in the cycle therefore goes to the first registered component whenever the
		// list is not empty.
		return getFirstComponent( focusCycleRoot );
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setFirstCustomFocusableComponent(Component aComponent) {
		setFirstCustomFocusableComponent( aComponent, true );
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setFirstCustomFocusableComponent(Component aComponent, 
												boolean bTab_ShiftTabTraversal) {
		// Starts a new order, so any earlier registrations are dropped.
		setClearCustomFocusableComponents();

		if (aComponent instanceof JTable) {

			// The listener is attached only when the table already sits inside a window; each call
			// adds another listener, and when the window opens it moves focus down one focus
			// cycle.
			Window win = SwingUtilities.getWindowAncestor(aComponent);
			if( win != null ) {
				win.addWindowListener(new WindowAdapter() {
						public void windowOpened(WindowEvent we) {
	
							KeyboardFocusManager	keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

							// go down the focus cycle once the window is open
							keyManager.downFocusCycle();
						}
					} 
				);
			}
		}

		setNextCustomFocusableComponent( aComponent, bTab_ShiftTabTraversal );
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setNextCustomFocusableComponent(Component aComponent) {
		setNextCustomFocusableComponent( aComponent, true );
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setNextCustomFocusableComponent(Component aComponent, 
												boolean bTab_ShiftTabTraversal) {
		if( bTab_ShiftTabTraversal ) {

			// The whole forward set is replaced, leaving Tab and Ctrl+Tab, only when plain Tab is
			// missing; an existing set that contains Tab is kept as it is.
			Set	keySet = aComponent.getFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS );
			if( ! keySet.contains( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, 0 ) ) ) {
				// set Tab forward traversal
				setTabForwardTraversal( aComponent );
			}
	
			keySet = aComponent.getFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS );
			if( ! keySet.contains( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK ) ) ) {
				// set Shift + Tab backward traversal
				setShiftTabBackwardTraversal( aComponent );
			}
		}
		
		// Only the panel's direct children that are focusable at this moment are added; nested
		// containers are not searched and children added later are not seen. The traversal keys
		// above are set on the panel, not on its children.
		if( aComponent instanceof JPanel ) {

			// a panel contributes only its focusable children
			JPanel	pnl = (JPanel) aComponent;
			Component[] components = pnl.getComponents();
			for (int i = 0; i < components.length; i++) {
				if( components[i].isFocusable() ) {
					m_vectComponents.add( components[i] );
				}
			}			
		} else {

			m_vectComponents.add( aComponent );
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setClearCustomFocusableComponents() {
		m_vectComponents.removeAllElements();
	}

	//////////////////////////////////////////////////////////////////
	//
	public Object[] getCustomFocusableComponents() {
		return m_vectComponents.toArray();
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void setTabForwardTraversal(Component aComponent) {
		// Replaces the forward set with Tab and Ctrl+Tab and drops any other keys the component
		// had.
		HashSet	fullKeysSet = new HashSet();
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, 0 ) );
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK ) );
		aComponent.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, fullKeysSet );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void setShiftTabBackwardTraversal(Component aComponent) {
		HashSet	fullKeysSet = new HashSet();
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK ) );
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK ) );
		aComponent.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, fullKeysSet );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void setTabForwardAndShiftTabBackwardTraversal(Component aComponent) {
		setTabForwardTraversal( aComponent );
		setShiftTabBackwardTraversal( aComponent );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void removeTabForwardTraversal(Component aComponent) {
		// Leaves only Ctrl+Tab for forward traversal, so plain Tab reaches the component as an
		// ordinary key.
		HashSet	fullKeysSet = new HashSet();
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK ) );
		aComponent.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, fullKeysSet );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void removeShiftTabBackwardTraversal(Component aComponent) {
		// Leaves only Ctrl+Shift+Tab for backward traversal, so Shift+Tab reaches the component as
		// an ordinary key.
		HashSet	fullKeysSet = new HashSet();
		fullKeysSet.add( AWTKeyStroke.getAWTKeyStroke( KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK ) );
		aComponent.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, fullKeysSet );
	}

	//////////////////////////////////////////////////////////////////
	//
	public static void removeTabForwardAndShiftTabBackwardTraversal(Component aComponent) {
		removeTabForwardTraversal( aComponent );
		removeShiftTabBackwardTraversal( aComponent );
	}
}
