/*
 * Keeps no state of its own: the sign-in token lives in the PCCData singleton, so every instance
 * sees the same sign-in state. Each call creates a new handler that is used once. Nothing is
 * returned; results reach the caller only through the listener.
 */
package com.philips.philipscomponentcloud;

import com.philips.philipscomponentcloud.handlers.CreateDeviceRequestHandler;
import com.philips.philipscomponentcloud.handlers.DeleteProfileHandler;
import com.philips.philipscomponentcloud.handlers.DownloadCapabilityRequestHandler;
import com.philips.philipscomponentcloud.handlers.DownloadDeviceRequestHandler;
import com.philips.philipscomponentcloud.handlers.DownloadFilterSettingsHandler;
import com.philips.philipscomponentcloud.handlers.DownloadFixtureTypeRequestHandler;
import com.philips.philipscomponentcloud.handlers.DownloadKeyRequestHandler;
import com.philips.philipscomponentcloud.handlers.DownloadProfilesRequestHandler;
import com.philips.philipscomponentcloud.handlers.GetDeviceIdRequestHandler;
import com.philips.philipscomponentcloud.handlers.GetDeviceTypeRequestHandler;
import com.philips.philipscomponentcloud.handlers.SignInRequestHandler;
import com.philips.philipscomponentcloud.handlers.UpdateProfileHandler;
import com.philips.philipscomponentcloud.handlers.UploadDriverConfigsRequestHandler;
import com.philips.philipscomponentcloud.handlers.UploadEasySenseConfigsRequestHandler;
import com.philips.philipscomponentcloud.handlers.UploadNfcEnergyReportingHandler;
import com.philips.philipscomponentcloud.handlers.UploadProfilesHandler;
import com.philips.philipscomponentcloud.listeners.CreateDeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceTypesListener;
import com.philips.philipscomponentcloud.listeners.DownloadCapabilityListener;
import com.philips.philipscomponentcloud.listeners.DownloadDevicesListener;
import com.philips.philipscomponentcloud.listeners.DownloadFilterSettingsListener;
import com.philips.philipscomponentcloud.listeners.DownloadFixtureTypesListener;
import com.philips.philipscomponentcloud.listeners.DownloadListener;
import com.philips.philipscomponentcloud.listeners.DownloadProfilesListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.listeners.UpdateProfileListener;
import com.philips.philipscomponentcloud.listeners.UploadEasysenseConfigListener;
import com.philips.philipscomponentcloud.listeners.UploadProfileListener;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.models.PatchProfileModels.UpdateProfilePostData;
import com.philips.philipscomponentcloud.models.ProfileUploadModels.ProfileUploadPostData;
import com.philips.philipscomponentcloud.models.UploadDriverConfigsModels.LumenSelectDriverConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsAttributes;

/**
 * Entry point of the cloud package for the app: each call sends one request through its handler
 * and answers on the given listener.
 */
public class PCCConnection {

    /**
     * A null token and an empty one both mean sign-in is needed. Any other string counts as signed
     * in, and no request is sent to the server.
     */
    public boolean isSignInRequired() {
        String token = PCCData.getInstance().getToken();
        return token == null || token.isEmpty();
    }

    /**
     * Email and password go only to the sign-in handler; they are not kept here.
     */
    public void signIn(String email, String password, PCCListener listener) {
        new SignInRequestHandler(email, password).sendRequest(listener);
    }

    /**
     * Works locally through PCCData and sends no request.
     */
    public void signOut() {
        PCCData.getInstance().clearAuthentication();
    }

    /**
     * Needs no input besides the listener, which receives the downloaded capabilities.
     */
    public void getCapabilities(DownloadCapabilityListener listener) {
        new DownloadCapabilityRequestHandler().sendRequest(listener);
    }

    /**
     * Takes the plain DownloadListener type, unlike the typed listeners of the other downloads.
     */
    public void getKey(DownloadListener listener) {
        new DownloadKeyRequestHandler().sendRequest(listener);
    }

    /**
     * subAppType is passed unchanged to the handler and is the only input of this download.
     */
    public void downloadProfiles(String subAppType, DownloadProfilesListener listener) {
        new DownloadProfilesRequestHandler(subAppType).sendRequest(listener);
    }

    /**
     * profileId names the profile to delete, and the outcome arrives on a plain PCCListener.
     */
    public void deleteProfile(int profileId, PCCListener listener) {
        new DeleteProfileHandler(profileId).sendRequest(listener);
    }

    /**
     * postData carries the new values and profileId names the profile they apply to; both go to
     * one handler.
     */
    public void updateProfileData(UpdateProfilePostData postData, int profileId, UpdateProfileListener listener) {
        new UpdateProfileHandler(postData, profileId).sendRequest(listener);
    }

    /**
     * Creates a profile from postData alone; no id is given, unlike updateProfileData and
     * deleteProfile.
     */
    public void uploadProfileData(ProfileUploadPostData postData, UploadProfileListener listener) {
        new UploadProfilesHandler(postData).sendRequest(listener);
    }

    /**
     * Needs only the listener; the caller chooses no filter.
     */
    public void getFilterSettings(DownloadFilterSettingsListener listener) {
        new DownloadFilterSettingsHandler().sendRequest(listener);
    }

    /**
     * The request goes to the handler as given, so the caller sets its data, attributes and
     * relationships beforehand.
     */
    public void createNewDevice(CreateDeviceDataRequest request, CreateDeviceListener listener) {
        new CreateDeviceRequestHandler(request).sendRequest(listener);
    }

    /**
     * Looks up a device type by its 12NC string.
     */
    public void getDeviceTypeId(String uid12nc, DeviceTypesListener listener) {
        new GetDeviceTypeRequestHandler(uid12nc).sendRequest(listener);
    }

    /**
     * Looks up a device by its uid. The upload methods below each take a deviceId.
     */
    public void getDeviceId(String uid, DeviceListener listener) {
        new GetDeviceIdRequestHandler(uid).sendRequest(listener);
    }

    /**
     * Energy report attributes are sent for the device named by deviceId, and the outcome arrives
     * on a plain PCCListener.
     */
    public void uploadEnergyData(EnergyReportsAttributes attributes, String deviceId, PCCListener listener) {
        new UploadNfcEnergyReportingHandler(attributes, deviceId).sendRequest(listener);
    }

    /**
     * Same shape as uploadEnergyData, but carries driver configuration attributes.
     */
    public void uploadDriverConfigurationData(LumenSelectDriverConfigsAttributes attributes, String deviceId, PCCListener listener) {
        new UploadDriverConfigsRequestHandler(attributes, deviceId).sendRequest(listener);
    }

    public void uploadEasySenseConfigurationData(EasySenseConfigsAttributes attributes, String deviceId,
                                                 UploadEasysenseConfigListener listener) {
        // Like the other uploads, except that the outcome arrives on an
        // UploadEasysenseConfigListener.
        new UploadEasySenseConfigsRequestHandler(attributes, deviceId).sendRequest(listener);
    }

    public void getFixtureTypes(DownloadFixtureTypesListener listener) {
        // Needs only the listener, which receives the fixture types.
        new DownloadFixtureTypeRequestHandler().sendRequest(listener);
    }

    public void getDevices(DownloadDevicesListener listener) {
        // Needs only the listener; unlike getDeviceId, no uid narrows the request.
        new DownloadDeviceRequestHandler().sendRequest(listener);
    }
}
