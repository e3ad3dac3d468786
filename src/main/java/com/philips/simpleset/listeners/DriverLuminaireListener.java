/*
 * Delivers a list of TledConfiguration results, and a boolean through isValidDriverTwelveNC.
 */
package com.philips.simpleset.listeners;

import com.philips.simpleset.persistence.TledConfiguration;

import java.util.List;

public interface DriverLuminaireListener {
    void onDriverLuminaireDataReceived(List<TledConfiguration> driverLuminaireData);

    void isValidDriverTwelveNC(boolean isValid);
}
