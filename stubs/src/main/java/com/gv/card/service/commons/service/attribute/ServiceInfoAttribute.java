/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

/**
 * Identity of a service: name, version, card name and serial number, as one text value.
 */
public class ServiceInfoAttribute extends ServiceAttribute {

    public ServiceInfoAttribute(String name, String version, String cardName, String serialNumber) {
        super(ServiceAttributeType.INFO, name + " " + version + " " + cardName + " " + serialNumber);
    }
}
