package com.example.com.fieldsdk.core.features;

/**
 * Marker interface for the data model of a feature
 */
public interface Model {
}
