/*
 * Chooses which categories of a category chart get a tick label and draws tick marks to match.
 * refreshTicks measures every label at full size, picks the label step and stores its choice in
 * labelled, one flag per category. drawTickMarks later reads labelled to leave out the marks of
 * unlabelled categories, so refreshTicks must run first in each drawing pass for the flags to fit
 * the current categories.
 */
package com.rennonix.ipsan.report.jfreereport;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.text.TextBlock;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

/**
 * Category axis for charts with many categories (e.g. one per day): instead of squeezing every
 * label into its category's width, each label keeps its full width and only every n-th one is
 * drawn, n being the smallest step at which the labels no longer overlap. With
 * alwaysDisplayRangeLabels the first and the last category are always labelled; with
 * displaySkippedTickMarks the categories without a label still get their tick mark.
 */
public class CategoryAxisSkipLabels extends CategoryAxis
{
    private static final long serialVersionUID = 1L;

    private boolean alwaysDisplayRangeLabels;
    private boolean displaySkippedTickMarks;

    /**
     * Which categories got a label in the last refreshTicks, by category index.
     */
    private transient boolean[] labelled = new boolean[0];

    public CategoryAxisSkipLabels()
    {
        super();
    }

    public void setAlwaysDisplayRangeLabels(boolean alwaysDisplayRangeLabels)
    {
        this.alwaysDisplayRangeLabels = alwaysDisplayRangeLabels;
    }

    public void setDisplaySkippedTickMarks(boolean displaySkippedTickMarks)
    {
        this.displaySkippedTickMarks = displaySkippedTickMarks;
    }

    public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge)
    {
        List ticks = new ArrayList();
        // No ticks for an area without height or with negative width; labelled then keeps the
        // flags from the previous call.
        if (dataArea.getHeight() <= 0.0 || dataArea.getWidth() < 0.0)
        {
            return ticks;
        }
        CategoryPlot plot = (CategoryPlot) getPlot();
        List categories = plot.getCategoriesForAxis(this);
        int count = categories.size();
        // Reset before the empty check, so an empty category list leaves drawTickMarks no flags
        // from an earlier pass.
        labelled = new boolean[count];
        if (count == 0)
        {
            return ticks;
        }

        CategoryLabelPosition position = getCategoryLabelPositions().getLabelPosition(edge);
        boolean horizontal = RectangleEdge.isTopOrBottom(edge);
        // The measurements below use the font set on g2, so the tick label font must be set first.
        g2.setFont(getTickLabelFont());

        // Full-width labels, and the room each takes along the axis.
        TextBlock[] labels = new TextBlock[count];
        double widest = 0.0;
        for (int i = 0; i < count; i++)
        {
            labels[i] = TextUtilities.createTextBlock(categories.get(i).toString(), getTickLabelFont(),
                    getTickLabelPaint());
            // Along the axis means width for a top or bottom edge and height for a left or right
            // edge.
            double along = horizontal ? calculateTextBlockWidth(labels[i], position, g2)
                    : calculateTextBlockHeight(labels[i], position, g2);
            widest = Math.max(widest, along);
        }

        // Distance between the middles of two neighbouring categories.
        double pitch = calculateCategorySize(count, dataArea, edge);
        // A gap only exists between neighbours, so a single category has no gap to add.
        if (count > 1)
        {
            pitch += calculateCategoryGapSize(count, dataArea, edge);
        }
        // The smallest step whose spacing fits the widest label: widest 45 and pitch 20 give
        // ceil(2.25) = 3, so every third category is labelled; a pitch of zero or less makes step
        // equal count, leaving only index 0.
        int step = (pitch > 0.0) ? Math.max(1, (int) Math.ceil(widest / pitch)) : count;

        for (int i = 0; i < count; i++)
        {
            // Labels at indices 0, step, 2 * step and so on.
            labelled[i] = (i % step == 0);
        }
        if (alwaysDisplayRangeLabels)
        {
            labelled[0] = true;
            // With step 3, count 10 labels 0, 3, 6 and 9, and the loop clears 7 and 8; with count
            // 11 the loop clears 8 and 9 and keeps 10. Math.max(1, ...) keeps index 0 out of the
            // loop.
            int last = count - 1;
            // The last label is kept; a regular label too close before it gives way.
            for (int i = Math.max(1, last - step + 1); i < last; i++)
            {
                labelled[i] = false;
            }
            labelled[last] = true;
        }

        double max = 0.0;
        for (int i = 0; i < count; i++)
        {
            // An unlabelled category still gets a tick with an empty text block, so the list holds
            // one tick per category in category order.
            TextBlock label = labelled[i] ? labels[i] : new TextBlock();
            ticks.add(new CategoryTick((Comparable) categories.get(i), label, position.getLabelAnchor(),
                    position.getRotationAnchor(), position.getAngle()));
            if (labelled[i])
            {
                // Only drawn labels count toward the size across the axis.
                double across = horizontal ? calculateTextBlockHeight(labels[i], position, g2)
                        : calculateTextBlockWidth(labels[i], position, g2);
                max = Math.max(max, across);
            }
        }
        // The deepest drawn label is recorded in the axis state, so hidden long labels take no
        // room.
        state.setMax(max);
        return ticks;
    }

    public void drawTickMarks(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge,
            AxisState state)
    {
        if (displaySkippedTickMarks)
        {
            // The superclass draws a mark for every category.
            super.drawTickMarks(g2, cursor, dataArea, edge, state);
            return;
        }
        CategoryPlot plot = (CategoryPlot) getPlot();
        List categories = plot.getCategoriesForAxis(this);
        double il = getTickMarkInsideLength();
        double ol = getTickMarkOutsideLength();
        g2.setPaint(getTickMarkPaint());
        g2.setStroke(getTickMarkStroke());
        Line2D line = new Line2D.Double();
        for (int i = 0; i < categories.size(); i++)
        {
            // A category with no flag, as when there are more categories than at the last
            // refreshTicks, still gets its mark.
            if (i < labelled.length && !labelled[i])
            {
                continue;
            }
            // For a left or right edge this value is a y coordinate.
            double x = getCategoryMiddle(i, categories.size(), dataArea, edge);
            // The inside length points toward the data area and the outside length away from it,
            // on the side that matches the edge.
            if (edge == RectangleEdge.TOP)
            {
                line.setLine(x, cursor, x, cursor + il);
                g2.draw(line);
                line.setLine(x, cursor, x, cursor - ol);
                g2.draw(line);
            }
            else if (edge == RectangleEdge.BOTTOM)
            {
                line.setLine(x, cursor, x, cursor - il);
                g2.draw(line);
                line.setLine(x, cursor, x, cursor + ol);
                g2.draw(line);
            }
            else if (edge == RectangleEdge.LEFT)
            {
                line.setLine(cursor, x, cursor + il, x);
                g2.draw(line);
                line.setLine(cursor, x, cursor - ol, x);
                g2.draw(line);
            }
            else if (edge == RectangleEdge.RIGHT)
            {
                line.setLine(cursor, x, cursor - il, x);
                g2.draw(line);
                line.setLine(cursor, x, cursor + ol, x);
                g2.draw(line);
            }
        }
        // The cursor moves outward only by the outside length, past the marks.
        if (edge == RectangleEdge.TOP)
            state.cursorUp(ol);
        else if (edge == RectangleEdge.BOTTOM)
            state.cursorDown(ol);
        else if (edge == RectangleEdge.LEFT)
            state.cursorLeft(ol);
        else if (edge == RectangleEdge.RIGHT)
            state.cursorRight(ol);
    }
}
