// Stand-in for the sensing library's configuration interface, which can't be had: the methods
// that MeasurementServiceResourceManager implements.
package nl.lanbetec.movesmarter.measurement;

import java.util.Map;

public interface MeasurementServiceResourceInterface {
    String getMainActivityClassName(MeasurementService service);

    int getNotificationIcon(MeasurementService service);

    Integer getNotificationBackgroundColor(MeasurementService service);

    CharSequence getServiceActiveText(MeasurementService service);

    CharSequence getServiceStartedMessage(MeasurementService service);

    CharSequence getServiceTitle(MeasurementService service);

    Map<String, String> getLibraryConfiguration();
}
