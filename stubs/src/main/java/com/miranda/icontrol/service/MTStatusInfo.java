/* Stand-in for the panel toolkit's service types (outside code, not part of this project). */
package com.miranda.icontrol.service;

/**
 * Info of a status parameter.
 */
public class MTStatusInfo extends MTParamInfo {

    public MTStatus[] status;

    public MTStatusInfo(String label, MTStatus[] status) {
        super(label);
        this.status = status;
    }
}
