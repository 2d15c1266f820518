/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

/**
 * Names the class of the card window that a client opens.
 */
public class ServiceUIAttribute extends ServiceAttribute {

    /**
     * @param className the card window's class name
     * @param unused    not read by the stand-in (this card passes null)
     */
    public ServiceUIAttribute(String className, Object unused) {
        super(ServiceAttributeType.UI, className);
    }

    public String getClassName() {
        return (String) getValue();
    }
}
