/*
 * Action base that also holds the button and menu item it drives, so enabling or hiding the action
 * is applied to both components; callers assign the public fields, and either may be null.
 */
package com.rennonix.ipsan.console.widget;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

public abstract class FSAbstractAction
		extends AbstractAction {
	public AbstractButton m_button;
	public JMenuItem m_menuItem;
	
	public FSAbstractAction() {
		super();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (m_button != null) {
			m_button.setEnabled(enabled);
		}
		if (m_menuItem != null) {
			m_menuItem.setEnabled(enabled);
		}
	}
	
	public void setVisible(boolean visible) {
		if (m_button != null) {
			m_button.setVisible(visible);
		}
		if (m_menuItem != null) {
			m_menuItem.setVisible(visible);
		}
	}
}
