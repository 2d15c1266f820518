/* Stand-in for the panel toolkit (outside code, not part of this project). */
package com.miranda.icontrol.beans;

/**
 * Place of a component in an {@link MTGridLayout}: first cell and spans.
 */
public class MTGridLayoutConstraint {

    public final int row;
    public final int col;
    public final int rowSpan;
    public final int colSpan;

    public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
        this.row = row;
        this.col = col;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }
}
