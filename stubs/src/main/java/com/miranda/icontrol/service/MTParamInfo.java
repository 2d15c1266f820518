/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * Info of a parameter: its label.
 */
public class MTParamInfo {

    public String label;

    public MTParamInfo(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
