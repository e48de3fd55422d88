// Stand-in for the sensing library's device state enumeration, which can't be had: empty.
package nl.lanbetec.movesmarter.measurement.domain.enumeration;

public enum SLDeviceState {
}
