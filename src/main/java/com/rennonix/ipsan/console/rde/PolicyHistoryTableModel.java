/*
 * Builds the table data for the history dialog by reading every process element of an XML document
 * into one row of seven columns. The start time becomes a Date, the total time is rendered by
 * formatDuration, and the remaining five values stay as raw attribute text. Column headers come
 * from the rde resource bundle. The model is filled once in the constructor, and formatDuration is
 * static so it can be used without an instance.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.resource.ResourceRetriever;

import java.text.NumberFormat;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PolicyHistoryTableModel extends DefaultTableModel {

	/**
	 * Shared integer formatter using the default locale, so large values get grouping separators;
	 * for example, 1234 becomes 1,234 in an English locale.
	 */
	private static NumberFormat nf = NumberFormat.getIntegerInstance();

	public PolicyHistoryTableModel(Document doc) {

		addColumn(ResourceRetriever.getString("rde", "startedTime"));
		addColumn(ResourceRetriever.getString("rde", "tapeNumber"));
		addColumn(ResourceRetriever.getString("rde", "fileNumber"));
		addColumn(ResourceRetriever.getString("rde", "processedData"));
		addColumn(ResourceRetriever.getString("rde", "uniqueDataStored"));
		addColumn(ResourceRetriever.getString("rde", "reductionRatio"));
		addColumn(ResourceRetriever.getString("rde", "totalTime"));

		// getElementsByTagName matches process elements at any depth in document order, and each
		// one becomes one row. If there are none, the table shows headers only.
		NodeList processElements = doc.getElementsByTagName("process");
		for (int i = 0; i < processElements.getLength(); i++) {
			Element processElement = (Element) processElements.item(i);
			// startedTime is read as seconds since the epoch and multiplied by 1000 because Date
			// takes milliseconds, so 1000000000 becomes 1000000000000 ms. A missing or non-numeric
			// value makes Long.parseLong throw NumberFormatException, which aborts the
			// constructor.
			Date startedTime = new Date(
					Long.parseLong(processElement.getAttribute("startedTime"))
							* 1000);
			String tapeNumberStr = processElement.getAttribute("tapeNumber");
			String fileNumberStr = processElement.getAttribute("fileNumber");
			String totalDataProcessed = processElement
					.getAttribute("totalDataProcessed");
			String uniqueDataStored = processElement
					.getAttribute("uniqueDataStored");
			String reductionRatio = processElement
					.getAttribute("reductionRatio");
			String totalTime = processElement.getAttribute("totalTime");
			// Total time is the only column converted. Like startedTime, it must parse as a long
			// or the constructor fails.
			long totalTimeValue = Long.parseLong(totalTime);

			addRow(new Object[] { startedTime, tapeNumberStr, fileNumberStr,
					totalDataProcessed, uniqueDataStored, reductionRatio,
					formatDuration(totalTimeValue) });
		}

	}

	/**
	 * Only column 0, the started time, reports itself editable; every other cell is read-only.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		if (columnIndex == 0) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Converts seconds to a single whole unit using truncating division. For example, 59 gives 59
	 * seconds, 3599 gives 59 minutes, and 7300 becomes 121 minutes and then 2 hours. Values below
	 * 60, including negatives, are shown as seconds, and hours are never rolled into days.
	 */
	public static String formatDuration(long time) {

		if (time < 60) {
			return nf.format(time) + " " + ResourceRetriever.getString("rde", "seconds");
		}
		time = time / 60;
		if (time < 60) {
			return nf.format(time) + " " + ResourceRetriever.getString("rde", "minutes");
		}
		time = time / 60; // hours now

		return nf.format(time) + " " + ResourceRetriever.getString("rde", "hours");
	}
}
