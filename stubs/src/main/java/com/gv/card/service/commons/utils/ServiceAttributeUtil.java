/* Stand-in for the card-service framework's attribute helpers (outside code, not part of this project). */
package com.gv.card.service.commons.utils;

/**
 * Computes the values of a service's info attribute.
 */
public final class ServiceAttributeUtil {

    private ServiceAttributeUtil() {
    }

    /**
     * The implementation version of the class's package, or "unknown" when it has none.
     */
    public static String getServiceVersion(Class<?> serviceClass) {
        Package pack = serviceClass.getPackage();
        String version = pack == null ? null : pack.getImplementationVersion();
        return version == null ? "unknown" : version;
    }

    /**
     * The serial number of a card: its manufacturing process and firmware version.
     */
    public static String getSerialNumber(String process, String firmware) {
        return process + "-" + firmware;
    }
}
