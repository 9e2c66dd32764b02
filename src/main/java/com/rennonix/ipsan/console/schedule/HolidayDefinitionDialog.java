package com.rennonix.ipsan.console.schedule;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.WindowLocator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Modal dialog listing the holidays of one excludeHolidays element. The table is the working copy;
 * the element's holiday children are rewritten only when the dialog closes.
 */
public class HolidayDefinitionDialog extends JDialog {
	private DefaultTableModel model = new HolidayTableModel();
	private JTable holidayTable = new JTable(model);
	/**
	 * Shared default-locale date format. The table holds formatted strings, so a date survives
	 * only as its day: the time of day is lost on the round trip through parse.
	 */
	private static DateFormat dateFormat = DateFormat.getDateInstance();
	private Element excludeHolidaysElement;
	
	/**
	 * Constructs a dialog.
	 * @param excludeHolidaysElement   The <code>excludeHolidays</code> element associate with this dialog.
	 */
	public HolidayDefinitionDialog(Element excludeHolidaysElement) {
		super(Global.frame, ResourceRetriever.getString("schedule", "HolidayDefinitionDialogTitle"), true);
		this.excludeHolidaysElement = excludeHolidaysElement;
		setSize(400, 200);
		
		// Unlike the exclusion dialog, closing the window here saves rather than discards changes.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				close(); // saves holiday data
			}
		});
		
		// The following section sets the column design of the holiday table
		holidayTable.setPreferredScrollableViewportSize(new Dimension(300, 120));
		holidayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableColumn nameColumn =holidayTable.getColumnModel().getColumn(0);
		TableColumn dateColumn = holidayTable.getColumnModel().getColumn(1);
		nameColumn.setPreferredWidth(30);
		dateColumn.setPreferredWidth(100);
		
		JComponent holidayComponent = new JScrollPane(holidayTable);
		holidayComponent.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
		getContentPane().add(holidayComponent, BorderLayout.CENTER);
		Container southContainer = new JPanel();
		getContentPane().add(southContainer, BorderLayout.SOUTH);
		
		JButton addButton = 
			new JButton(ResourceRetriever.getString("schedule", "add"));
		JButton editButton = 
			new JButton(ResourceRetriever.getString("schedule", "edit"));
		JButton deleteButton = 
			new JButton(ResourceRetriever.getString("schedule", "delete"));
		JButton closeButton = 
			new JButton(ResourceRetriever.getString("schedule", "close"));
		
		southContainer.add(addButton);
		southContainer.add(editButton);
		southContainer.add(deleteButton);
		southContainer.add(closeButton);
		
		loadHolidays();
		
		addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Window w = new HolidayEditor(HolidayDefinitionDialog.this);
                WindowLocator.center(w);
                w.setVisible(true);
            }
        });
		
		editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// modifyHoliday acts on the selected row, so editing needs a selection.
            	if (getSelectedRow() == -1) {
    				JOptionPane.showMessageDialog(HolidayDefinitionDialog.this,
    						ResourceRetriever.getString("schedule", "NoHolidaySelected"));
    				return;
    			}
            	Window w = new HolidayEditor(HolidayDefinitionDialog.this, true);
                WindowLocator.center(w);
                w.setVisible(true);
            }
		});
		
		deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// With no row selected, Delete does nothing.
            	if (holidayTable.getSelectedRow() == -1) {
            		return;
            	}
            	model.removeRow(holidayTable.getSelectedRow());
            }
		});
		
		closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	close();
            }
		});
	}
	
	/**
	 * Loads the holidays from DOM to the dialog.
	 */
	private void loadHolidays() {
		NodeList holidayElements = excludeHolidaysElement.getElementsByTagName("holiday");
		for (int i = 0; i < holidayElements.getLength(); i++) {
			Element holidayElement = (Element) holidayElements.item(i);
			// The value attribute holds milliseconds since the epoch; a non-numeric value makes
			// parseLong throw.
			long date = Long.parseLong(holidayElement.getAttribute("value"));
			addHoliday(holidayElement.getAttribute("name"), 
					   new Date(date));
		}
	}
	
	/**
	 * Save the holidays to DOM and close the dialog
	 */
	private void close() {
		NodeList holidays = excludeHolidaysElement.getElementsByTagName("holiday");
		int holidayCount = holidays.getLength();
		// getElementsByTagName returns a live list that shrinks as nodes are removed, so removal
		// runs from the end to keep indices valid.
		for (int i = holidayCount-1; i >= 0; i--) {
			excludeHolidaysElement.removeChild(holidays.item(i));
		}
		for (int i = 0; i < model.getRowCount(); i++) {
			Element holidayElement = 
				excludeHolidaysElement.getOwnerDocument().createElement("holiday");
			excludeHolidaysElement.appendChild(holidayElement);
			holidayElement.setAttribute("name", getName(i));
			// Stored as milliseconds of the date parsed from the table string, so it always falls
			// at the start of that day in local time.
			holidayElement.setAttribute("value", getDate(i).getTime() + "");
		}
		dispose();
	}
	
	/**
	 * Adds a holiday to the holiday table.
	 * @param name  holiday name
	 * @param date  holiday date
	 */
	public void addHoliday(String name, Date date) {
		// Dates are kept in the table as formatted text, not Date objects; getDate parses them
		// back.
		model.addRow(new Object[] {name, dateFormat.format(date)});
	}
	
	/**
	 * Modifies the holiday selected in this dialog.
	 * @param newName  new holiday name
	 * @param newDate  new holiday date
	 */
	public void modifyHoliday(String newName, Date newDate) {
		// Expects a selected row; both columns of that row are overwritten.
		int selectedRow = getSelectedRow();
		model.setValueAt(newName, selectedRow, 0);
		model.setValueAt(dateFormat.format(newDate), selectedRow, 1);
	}
	
	/**
	 * Gets the selected row of the holiday table.
	 * @return the selected row, or -1 if none.
	 */
	public int getSelectedRow() {
		return holidayTable.getSelectedRow();
	}
	
	/**
	 * Gets the holiday name of the specified row.
	 * @param rowIndex  the table row
	 * @return the holiday name
	 */
	public String getName(int rowIndex) {
		return (String) model.getValueAt(rowIndex, 0);
	}
	
	/**
	 * Gets the holiday date of the specified row.
	 * @param rowIndex  the table row
	 * @return the holiday date, or null if the holiday date can not be parsed.
	 */
	public Date getDate(int rowIndex) {
		String s = (String) model.getValueAt(rowIndex, 1);
		try {
			return dateFormat.parse(s);
		} catch (ParseException e) {
			ClassHierarchyLoggerFactory.getLogger().error(e);
		}
		return null;
	}
}
