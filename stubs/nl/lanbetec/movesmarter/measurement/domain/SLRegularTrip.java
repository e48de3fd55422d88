// Stand-in for the sensing library's domain type of the same name, which can't be had: empty.
package nl.lanbetec.movesmarter.measurement.domain;

public class SLRegularTrip {
}
