/*
 * Supplies the measurement service's notification resources, main activity class name and library
 * settings. The notification texts are read through the given service from string resources, and
 * the activity class comes from the GoMetroUma singleton. The configuration map switches off every
 * optional loading feature and automatic start.
 */
package nl.lanbetec.movesmarter.measurement;

import com.zaltavo.uma.R;
import com.zaltavo.uma.client.GoMetroUma;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the configuration options for the measurement service
 */
public class MeasurementServiceResourceManager implements MeasurementServiceResourceInterface
{

    /**
     * Getter method for the main activity class name
     * @param service the measurement service
     * @return An activity class name
     */
    @Override
    public String getMainActivityClassName(MeasurementService service) {
        return GoMetroUma.getInstance().getMainActivityClass();
    }

    @Override
    public int getNotificationIcon(MeasurementService service) {
        return R.drawable.status;
    }

    @Override
    public Integer getNotificationBackgroundColor(MeasurementService service) {
        // Returns null rather than a color, so no background color is supplied; callers get an
        // Integer that may be null.
        return null;
    }

    @Override
    public CharSequence getServiceActiveText(MeasurementService service) {
        return service.getText(R.string.serviceActive);
    }

    @Override
    public CharSequence getServiceStartedMessage(MeasurementService service) {
        return service.getText(R.string.serviceStarted);
    }

    @Override
    public CharSequence getServiceTitle(MeasurementService service) {
        return service.getText(R.string.serviceTitle);
    }

    //Load a configuration
    @Override
    public Map<String, String> getLibraryConfiguration() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // results.
        Map<String, String> libraryConfiguration = new HashMap<>();
        libraryConfiguration.put("load_trip_locations", "false");
        libraryConfiguration.put("load_mobility_profiles", "false");
        libraryConfiguration.put("load_incentives", "false");
        libraryConfiguration.put("load_awards", "false");
        libraryConfiguration.put("load_vris", "false");
        // Values are strings, not booleans, as the map type requires.
        libraryConfiguration.put("start_measuring_automatically", "false");
        return libraryConfiguration;
    }

}
