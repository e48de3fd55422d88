// Stand-in for the sensing library's listener, which can't be had: the callbacks that
// AbstractSensingLibraryManager overrides. Only libraryStarted is ever called here.
package nl.lanbetec.movesmarter.measurement;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import nl.lanbetec.movesmarter.measurement.domain.SLAward;
import nl.lanbetec.movesmarter.measurement.domain.SLIncentive;
import nl.lanbetec.movesmarter.measurement.domain.SLMeasurement;
import nl.lanbetec.movesmarter.measurement.domain.SLPeriodStatistic;
import nl.lanbetec.movesmarter.measurement.domain.SLPersonalPlace;
import nl.lanbetec.movesmarter.measurement.domain.SLRegularTrip;
import nl.lanbetec.movesmarter.measurement.domain.SLSpentAward;
import nl.lanbetec.movesmarter.measurement.domain.SLVRIPath;
import nl.lanbetec.movesmarter.measurement.domain.enumeration.SLDeviceState;

public interface SensingLibraryListener {
    void userPropertiesLoaded(Map<String, String> map);

    void statusChanged(boolean b, Boolean aBoolean, Long aLong, Double aDouble, String s);

    void locationChanged();

    void tripMeasurementLoaded(String s, SLMeasurement slMeasurement, boolean b);

    void regularTripLoaded(long l, SLRegularTrip slRegularTrip, boolean b);

    void mobilityProfileLoaded(SLMeasurement slMeasurement, boolean b);

    void incentivesLoaded(List<SLIncentive> list, boolean b);

    void awardsLoaded(List<SLAward> list, List<SLAward> list1, boolean b);

    void spentAwardsLoaded(List<SLSpentAward> list, List<SLSpentAward> list1, boolean b);

    void tripsLoaded(List<SLMeasurement> list, boolean b);

    void regularTripsLoaded(List<SLRegularTrip> list, boolean b);

    void personalPlacesLoaded(List<SLPersonalPlace> list, boolean b);

    void currentTripLocationsLoaded(List<SLMeasurement> list, boolean b);

    void notifyTripListChanged();

    void notifyIncentivesChanged();

    void notifyAwardsChanged();

    void notifyMobilityProfilesChanged();

    void notifyUserPropertiesChanged();

    void libraryStarted();

    void notifyTripMayHaveEnded();

    void notifyDeviceState(EnumSet<SLDeviceState> enumSet);

    void periodStatisticsLoaded(long l, SLPeriodStatistic[] slPeriodStatistics);

    void awardsSpent(long l, boolean b, String s);

    void notifyCustomEvent(String s, Map<String, String> map);

    void notifySensingResumed();

    void vriPathsLoaded(List<SLVRIPath> list, boolean b);
}
