package com.zaltavo.uma.client.manager;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import nl.lanbetec.movesmarter.measurement.SensingLibraryListener;
import nl.lanbetec.movesmarter.measurement.domain.SLAward;
import nl.lanbetec.movesmarter.measurement.domain.SLIncentive;
import nl.lanbetec.movesmarter.measurement.domain.SLMeasurement;
import nl.lanbetec.movesmarter.measurement.domain.SLPeriodStatistic;
import nl.lanbetec.movesmarter.measurement.domain.SLPersonalPlace;
import nl.lanbetec.movesmarter.measurement.domain.SLRegularTrip;
import nl.lanbetec.movesmarter.measurement.domain.SLSpentAward;
import nl.lanbetec.movesmarter.measurement.domain.SLVRIPath;
import nl.lanbetec.movesmarter.measurement.domain.enumeration.SLDeviceState;

/**
 * Gives every SensingLibraryListener callback an empty body, so a subclass overrides only the
 * events it handles. Events it does not override are silently dropped. The SensingLibraryManager
 * methods stay abstract, so a concrete subclass must still implement them.
 */
public abstract class AbstractSensingLibraryManager implements SensingLibraryListener, SensingLibraryManager {

    @Override
    public void userPropertiesLoaded(Map<String, String> map) {

    }

    @Override
    public void statusChanged(boolean b, Boolean aBoolean, Long aLong, Double aDouble, String s) {

    }

    @Override
    public void locationChanged() {

    }

    @Override
    public void tripMeasurementLoaded(String s, SLMeasurement slMeasurement, boolean b) {

    }

    @Override
    public void regularTripLoaded(long l, SLRegularTrip slRegularTrip, boolean b) {

    }

    @Override
    public void mobilityProfileLoaded(SLMeasurement slMeasurement, boolean b) {

    }

    @Override
    public void incentivesLoaded(List<SLIncentive> list, boolean b) {

    }

    @Override
    public void awardsLoaded(List<SLAward> list, List<SLAward> list1, boolean b) {

    }

    @Override
    public void spentAwardsLoaded(List<SLSpentAward> list, List<SLSpentAward> list1, boolean b) {

    }

    @Override
    public void tripsLoaded(List<SLMeasurement> list, boolean b) {

    }

    @Override
    public void regularTripsLoaded(List<SLRegularTrip> list, boolean b) {

    }

    @Override
    public void personalPlacesLoaded(List<SLPersonalPlace> list, boolean b) {

    }

    @Override
    public void currentTripLocationsLoaded(List<SLMeasurement> list, boolean b) {

    }

    @Override
    public void notifyTripListChanged() {

    }

    @Override
    public void notifyIncentivesChanged() {

    }

    @Override
    public void notifyAwardsChanged() {

    }

    @Override
    public void notifyMobilityProfilesChanged() {

    }

    @Override
    public void notifyUserPropertiesChanged() {

    }

    /**
     * Ignored unless a subclass overrides it.
     */
    @Override
    public void libraryStarted() {

    }

    @Override
    public void notifyTripMayHaveEnded() {

    }

    @Override
    public void notifyDeviceState(EnumSet<SLDeviceState> enumSet) {

    }

    @Override
    public void periodStatisticsLoaded(long l, SLPeriodStatistic[] slPeriodStatistics) {

    }

    @Override
    public void awardsSpent(long l, boolean b, String s) {

    }

    @Override
    public void notifyCustomEvent(String s, Map<String, String> map) {

    }

    @Override
    public void notifySensingResumed() {

    }

    @Override
    public void vriPathsLoaded(List<SLVRIPath> list, boolean b) {

    }
}
