/*
 * Thrown by setVolumeToMax when the music-stream volume never reaches maximum; carries no data.
 */
package com.example.com.fieldsdk.communication.ir.irdongle;

public class VolumeNotModifiedException extends Exception {
}
