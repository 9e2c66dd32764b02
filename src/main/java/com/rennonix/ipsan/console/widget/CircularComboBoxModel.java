/*
 * Combo-box model over the shared CircularStringArray of status items, so the list shows at most
 * the array's capacity, with index 0 as the newest item. Only addElement changes the content; the
 * remove and insert methods do nothing. Listeners are notified on the event thread, either
 * directly or through invokeLater, and each non-null added item becomes the selection.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.StatusPanel;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;

public class CircularComboBoxModel extends AbstractListModel
		implements MutableComboBoxModel {
    private CircularStringArray array;
    private Object selectedObject;
    public CircularComboBoxModel(int cap) {
    		// getInstance keeps one array for all models, so cap only matters on the first call.
    		array = CircularStringArray.getInstance(cap);
    }
	public void removeElementAt(int index) {
	}

	public void addElement(final Object obj) {
		array.add((StatusPanel.StatusItem) obj);
		if (SwingUtilities.isEventDispatchThread()) {
			fireIntervalAdded(this, array.size() - 1, array.size() - 1);
			if (obj != null) {
				setSelectedItem(obj);
			}
		} else {
			try {
				// The event thread notifies the listeners later; the caller, which may hold
				// Global's status lock, does not wait for it.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						fireIntervalAdded(CircularComboBoxModel.this, array.size() - 1, array.size() - 1);
						if (obj != null) {
							setSelectedItem(obj);
						}
					}	
				});
			} catch (Exception ex) {
				// Do not care
			}
		}
	}

	public void removeElement(Object obj) {
	}

	public void insertElementAt(Object obj, int index) {
	}

	public Object getSelectedItem() {
		return selectedObject;
	}

	public void setSelectedItem(Object anObject) {
		// Listeners hear of a change only when the selection actually changes; setting null when
		// nothing is selected does nothing.
		if ((selectedObject != null && !selectedObject.equals(anObject))
				|| selectedObject == null && anObject != null) {
			selectedObject = anObject;
			fireContentsChanged(this, -1, -1);
		}
	}

	public int getSize() {
		return array.size();
	}

	public Object getElementAt(int index) {
		return array.get(index);
	}

}
