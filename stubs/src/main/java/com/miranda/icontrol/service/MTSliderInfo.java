/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * Info of a slider parameter.
 */
public class MTSliderInfo extends MTParamInfo {

    public double min;
    public double max;

    public MTSliderInfo(String label, double min, double max) {
        super(label);
        this.min = min;
        this.max = max;
    }
}
