/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

/**
 * Identity of a service: name, version, card name and serial number.
 */
public class ServiceInfoAttribute extends ServiceAttribute {

    private final String name;
    private final String version;
    private final String cardName;
    private final String serialNumber;

    public ServiceInfoAttribute(String name, String version, String cardName, String serialNumber) {
        super(ServiceAttributeType.INFO, name);
        this.name = name;
        this.version = version;
        this.cardName = cardName;
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getCardName() {
        return cardName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return getType() + "=" + name + " " + version + " " + cardName + " " + serialNumber;
    }
}
