package com.rennonix.ipsan.report.jfreereport;

import org.jfree.data.general.DefaultPieDataset;
import org.jfree.report.event.ReportEvent;
import org.jfree.report.function.FunctionUtilities;
import org.pentaho.plugin.jfreereport.reportcharts.PieSetCollectorFunction;

/**
 * This class improves the existing PieSetCollectorFunction
 * (included with JFreeReport) and adds an ability to
 * enforce a percentage of the total scale (100).
 *
 */
public class RennonixPieSetPercentCollectorFunction extends PieSetCollectorFunction {
    /**
     * A flag indicating whether percentage correction
     * is enabled (default is false)
     */
    private boolean convertToPercentage;

    /**
     * Get status of percentage correction flag
     *
     * @return		status of percentage correction flag
     */
    public boolean isConvertToPercentage() {
        return this.convertToPercentage;
    }

    /**
     * Set status of percentage correction flag
     *
     * @param convertToPercentage	status of percentage correction flag
     */
    public void setConvertToPercentage(final boolean convertToPercentage) {
        this.convertToPercentage = convertToPercentage;
    }

    /**
     * Indicates a finished group of one of the Report's items. When this
     * event is received and percentage correction is enabled, the values of
     * the collected PieDataset are replaced by whole percentages; the last
     * item receives the remainder so that the values add up to 100.
     *
     * @param event the event.
     */
    public void itemsFinished (final ReportEvent event) {
        if (!FunctionUtilities.isDefinedPrepareRunLevel(this, event)) {
            return;
        }

        // Conversion runs only when the function is not summary-only and the flag is set.
        // Otherwise the collected values stay as the parent left them.
        if (isSummaryOnly() == false && isConvertToPercentage()) {
            // Take ownership of the dataset created by the parent class
            DefaultPieDataset pieDataset = (DefaultPieDataset) super.getValue();
            // The parent's value must be a DefaultPieDataset for this cast to work. Its values are
            // overwritten in place. Null values add nothing to the total.
            int totalItems = pieDataset.getItemCount();
            double total = 0;
            for (int i = 0; i < totalItems; i++) {
                Object value = pieDataset.getValue(i);
                if (value != null) {
                    total += ((Number) value).doubleValue();
                }
            }
            int percentTotal = 0;
            // Every item except the last is rounded to a whole percent. For values 1, 1, 1 the
            // total is 3, so the first two get 33 each and the last gets 100 - 66 = 34. If the
            // total is zero or less, these items become 0.0 and the last gets 100.
            for (int i = 0; i < totalItems - 1; i++) {
                Object value = pieDataset.getValue(i);
                if (value != null && total > 0) {
                    int percent = (int) Math.round(((Number) value).doubleValue()  * 100.0 / total);
                    // Clamping keeps the running sum at or below 100, so the last item never gets
                    // a negative value.
                    if (percent + percentTotal > 100) {
                        // this can happen because Math.round does not always round down
                        percent = 100 - percentTotal;
                    }
                    pieDataset.setValue(pieDataset.getKey(i), percent);
                    percentTotal += percent;
                } else {
                    pieDataset.setValue(pieDataset.getKey(i), 0.0);
                }
            }
            int i = totalItems - 1;
            // An empty dataset gives i = -1, and this guard skips it.
            if (i >= 0) {
                pieDataset.setValue(pieDataset.getKey(i), 100 - percentTotal);
            }
        }
    }         
}
