/*
 * Bare checked exception with no message or data of its own.
 */
package com.example.com.fieldsdk.communication;

public class FeatureNotSupported extends Exception {
}
