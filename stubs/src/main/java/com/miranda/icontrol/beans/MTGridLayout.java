/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays children out on equal cells scaled to the container; a child without a constraint fills it.
 */
public class MTGridLayout implements LayoutManager2 {

    private final int rows;
    private final int cols;
    private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

    public MTGridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof MTGridLayoutConstraint) {
            constraints.put(comp, (MTGridLayoutConstraint) constraint);
        }
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private MTGridLayoutConstraint constraintOf(Component comp) {
        return constraints.getOrDefault(comp, new MTGridLayoutConstraint(0, 0, rows, cols));
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        double cellWidth = (parent.getWidth() - in.left - in.right) / (double) cols;
        double cellHeight = (parent.getHeight() - in.top - in.bottom) / (double) rows;
        for (Component comp : parent.getComponents()) {
            MTGridLayoutConstraint c = constraintOf(comp);
            int x = (int) Math.round(c.col * cellWidth);
            int y = (int) Math.round(c.row * cellHeight);
            comp.setBounds(in.left + x, in.top + y, (int) Math.round((c.col + c.colSpan) * cellWidth) - x,
                    (int) Math.round((c.row + c.rowSpan) * cellHeight) - y);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component comp : parent.getComponents()) {
            MTGridLayoutConstraint c = constraintOf(comp);
            Dimension size = comp.getPreferredSize();
            width = Math.max(width, size.width * cols / Math.max(1, c.colSpan));
            height = Math.max(height, size.height * rows / Math.max(1, c.rowSpan));
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
