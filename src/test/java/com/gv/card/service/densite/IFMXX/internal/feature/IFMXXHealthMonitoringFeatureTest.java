/*
 * Drives an IFM-2T1 RunningCard through fan and FPGA temperature alarms and checks the global fan
 * and temperature alarm containers together with the health-monitoring dashboard. The dashboard
 * message names each faulted category in order, and its friendly message adds the detail of each
 * fault.
 */
package com.gv.card.service.densite.IFMXX.internal.feature;

import static com.gv.card.service.densite.IFMXX.common.IFMXXConstants.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import org.junit.jupiter.api.Test;

import testsupport.RunningCard;

class IFMXXHealthMonitoringFeatureTest {

    /**
     * Reads the first MTStatus of the dashboard parameter, which the tracker stores under the
     * key's info().
     */
    private MTStatus dashboard(RunningCard card) {
        return ((MTStatusInfo) ((MTParameter) card.tracker.get(DASHBOARD_HEALTH_MONITORING.info())).getValue()).status[0];
    }

    @Test
    void fanAndFpgaFaultsSetTheGlobalAlarmsAndTheDashboard() throws Exception {
        RunningCard card = new RunningCard("IFM-2T1");
        // Only fan 1A is faulted; every other fan and FPGA alarm is set clear so the result
        // depends on that fan alone.
        card.card(FAN_ALARM_1A, true, FAN_ALARM_1B, false, FAN_ALARM_2, false, ALARM_HARDWARE_FAILURE, "ALARM_OFF",
                ALARM_FPGA_TEMPERATURE_P1, "ALARM_OFF", ALARM_FPGA_TEMPERATURE_N1, "ALARM_OFF",
                ALARM_FPGA_TEMPERATURE_N2, "ALARM_OFF", ALARM_FPGA_TEMPERATURE_N3, "ALARM_OFF",
                ALARM_FPGA_TEMPERATURE_N4, "ALARM_OFF");
        assertEquals(new ServiceAlarmContainer(ServiceAlarmStatus.CRITICAL, "Fan fault: Fan 1A"),
                card.value(ALARM_FEATURE_GLOBAL_FAN));
        // Level 3 is what the test expects while any fault is present, and level 1 once all faults
        // clear.
        assertEquals(3, dashboard(card).status);
        assertEquals("Fan Fault", dashboard(card).message);

        // Raising FPGA N3 while fan 1A is still faulted appends "FPGA Fault" after "Fan Fault"
        // instead of replacing it.
        card.card(ALARM_FPGA_TEMPERATURE_N3, "ALARM_ON");
        assertEquals("Fan Fault, FPGA Fault", dashboard(card).message);
        assertEquals("Health fault: Fan fault: Fan 1A, FPGA temperature fault: FPGA N3",
                dashboard(card).getFriendlyMessage());

        // Clearing both faults in one update must bring both global alarms back to NORMAL and the
        // dashboard back to "Health OK".
        card.card(FAN_ALARM_1A, false, ALARM_FPGA_TEMPERATURE_N3, "ALARM_OFF");
        assertEquals(ServiceAlarmStatus.NORMAL, ((ServiceAlarmContainer) card.value(ALARM_FEATURE_GLOBAL_FAN)).getStatus());
        assertEquals(ServiceAlarmStatus.NORMAL,
                ((ServiceAlarmContainer) card.value(ALARM_FEATURE_GLOBAL_TEMPERATURE)).getStatus());
        assertEquals(1, dashboard(card).status);
        assertEquals("Health OK", dashboard(card).message);
    }
}
