package com.zaltavo.uma.model;

/**
 * Marker for model classes of API requests / responses.
 */
public interface Model {
}
