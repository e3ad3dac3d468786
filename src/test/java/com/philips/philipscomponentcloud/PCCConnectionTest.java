package com.philips.philipscomponentcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.listeners.CreateDeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceListener;
import com.philips.philipscomponentcloud.listeners.DeviceTypesListener;
import com.philips.philipscomponentcloud.listeners.DownloadCapabilityListener;
import com.philips.philipscomponentcloud.listeners.DownloadProfilesListener;
import com.philips.philipscomponentcloud.listeners.PCCListener;
import com.philips.philipscomponentcloud.listeners.UploadEasysenseConfigListener;
import com.philips.philipscomponentcloud.listeners.UploadProfileListener;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceDataModels.DeviceRequestHandlerResponse;
import com.philips.philipscomponentcloud.models.DeviceTypesDataModels.GetDeviceTypeResponse;
import com.philips.philipscomponentcloud.models.DownloadCapabilityModels.CapabilityAttributes;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseData;
import com.philips.philipscomponentcloud.models.DownloadProfiles.EasySenseProfilesData;
import com.philips.philipscomponentcloud.models.PCCData;
import com.philips.philipscomponentcloud.models.ProfileUploadModels.ProfileUploadPostData;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseConfigsAttributes;
import com.philips.philipscomponentcloud.models.UploadEasySenseConfigsModels.EasySenseUploadParametersVerV1Model;
import com.philips.philipscomponentcloud.models.UploadEnergyDataModels.EnergyReportsAttributes;
import com.philips.simpleset.CloudSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PCCConnectionTest {

    private static final String EMAIL = "installer@example.com";
    private static final String PASSWORD = "pass-1";

    private final PCCConnection connection = new PCCConnection();
    private CloudStandIn cloud;

    /** What a listener got: the value of its success call, or the code of its onError. */
    private static class Result<T> implements PCCListener {
        boolean done;
        T value;
        Integer errorCode;

        void set(T value) {
            this.value = value;
            done = true;
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        cloud.addAccount(EMAIL, PASSWORD, "EMEA", 0, 7);
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        PCCBuilder.create(RuntimeEnvironment.getApplication(), "KEY");
    }

    @After
    public void tearDown() {
        PCCData.getInstance().getRequestQueue().stop();
        cloud.stop();
        System.clearProperty(PCCUrls.BASE_URL_SETTING);
    }

    private static <R extends Result<?>> R await(R result) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !result.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the cloud", result.done);
        return result;
    }

    private void signIn() throws InterruptedException {
        Result<Void> signIn = new Result<>();
        connection.signIn(EMAIL, PASSWORD, signIn);
        assertEquals(null, await(signIn).errorCode);
    }

    private Result<CapabilityAttributes> capabilities() throws InterruptedException {
        final Result<CapabilityAttributes> result = new Result<>();
        connection.getCapabilities(new DownloadCapabilityListener() {
            public void onFinished(CapabilityAttributes attributes) { result.set(attributes); }
            public void onError(int code, String message) { result.onError(code, message); }
        });
        return await(result);
    }

    @Test
    public void signInGivesATokenThatOpensTheAccount_wrongPasswordIsRefused() throws Exception {
        Result<Void> refused = new Result<>();
        connection.signIn(EMAIL, "wrong", refused);
        assertEquals(Integer.valueOf(2008), await(refused).errorCode);
        assertTrue(connection.isSignInRequired());

        signIn();
        assertFalse(connection.isSignInRequired());
        CapabilityAttributes account = capabilities().value;
        assertEquals(7, account.getAccessibleFeatures().get(1).getId());
        assertEquals("EMEA", account.getRegions().get(0));
    }

    @Test
    public void uploadedProfileIsDownloadedAgain() throws Exception {
        signIn();
        EasySenseConfigsAttributes configuration = new EasySenseConfigsAttributes();
        configuration.setProfileName("Corridor");
        configuration.setHoldTime(15);
        configuration.setOccupancySensingEnabled(true);
        EasySenseUploadParametersVerV1Model parameters = new EasySenseUploadParametersVerV1Model();
        parameters.setGroupOccupancySharing(true);
        parameters.setGroupLightBehavior(2);
        configuration.setParameters(parameters);
        final Result<Integer> configurationId = new Result<>();
        connection.uploadEasySenseConfigurationData(configuration, "914695", new UploadEasysenseConfigListener() {
            public void onSuccess(int id) { configurationId.set(id); }
            public void onError(int code, String message) { configurationId.onError(code, message); }
        });

        ProfileUploadPostData.Attributes attributes = new ProfileUploadPostData.Attributes();
        attributes.setConfigurationId(await(configurationId).value);
        attributes.setName("Corridor");
        attributes.setLocation("Floor 2");
        attributes.setDeviceId("00FFFFFF0FFF200");
        attributes.setProfileType("easysense_nfc");
        ProfileUploadPostData.ProfileUploadBodyData body = new ProfileUploadPostData.ProfileUploadBodyData();
        body.setType("FixtureProfile");
        body.setAttributes(attributes);
        ProfileUploadPostData postData = new ProfileUploadPostData();
        postData.setProfileUploadBodyData(body);
        final Result<Integer> uid = new Result<>();
        connection.uploadProfileData(postData, new UploadProfileListener() {
            public void onSuccess(int id) { uid.set(id); }
            public void onError(int code, String message) { uid.onError(code, message); }
        });
        await(uid);

        final Result<EasySenseProfilesData> download = new Result<>();
        connection.downloadProfiles("easysense_nfc", new DownloadProfilesListener() {
            public void onFinished(EasySenseProfilesData profiles) { download.set(profiles); }
            public void onError(int code, String message) { download.onError(code, message); }
        });
        List<EasySenseData> profiles = await(download).value.getData();
        assertEquals(1, profiles.size());
        EasySenseData profile = profiles.get(0);
        assertEquals((int) uid.value, profile.getUid());
        assertEquals("Floor 2", profile.getLocation());
        assertEquals(15, profile.getLatestConfiguration().getHoldTime());
        assertTrue(profile.getLatestConfiguration().getParameters().isOccupancySharingEnabled());
        assertEquals(2, profile.getLatestConfiguration().getParameters().getGroupLightBehaviour());
    }

    @Test
    public void energyReportIsUploadedForADeviceCreatedFirst() throws Exception {
        signIn();
        String sensorType = cloud.addDeviceType("913703286609");
        final Result<GetDeviceTypeResponse> type = new Result<>();
        connection.getDeviceTypeId("913703286609", new DeviceTypesListener() {
            public void onFinished(GetDeviceTypeResponse response) { type.set(response); }
            public void onError(int code, String message) { type.onError(code, message); }
        });
        assertEquals(sensorType, await(type).value.getData().get(0).getId());

        CreateDeviceDataRequest request = CloudSession.deviceRequest("0017880100A1B2C3", type.value.getData().get(0).getId());
        final Result<CreateDeviceRequestHandlerResponse> created = new Result<>();
        connection.createNewDevice(request, new CreateDeviceListener() {
            public void onFinished(CreateDeviceRequestHandlerResponse response) { created.set(response); }
            public void onError(int code, String message) { created.onError(code, message); }
        });
        String deviceId = await(created).value.getData().getId();

        final Result<DeviceRequestHandlerResponse> found = new Result<>();
        connection.getDeviceId("0017880100A1B2C3", new DeviceListener() {
            public void onFinished(DeviceRequestHandlerResponse response) { found.set(response); }
            public void onError(int code, String message) { found.onError(code, message); }
        });
        assertEquals(deviceId, await(found).value.getData().get(0).getId());

        EnergyReportsAttributes report = new EnergyReportsAttributes();
        report.setReadoutDateTime("2024-03-01T10:00:00");
        report.setEnergyTotalCounter(12345);
        report.setDiagnosticsLampOn(800);
        Result<Void> upload = new Result<>();
        connection.uploadEnergyData(report, deviceId, upload);
        assertEquals(null, await(upload).errorCode);

        List<JsonObject> reports = cloud.resources("EnergyReports");
        assertEquals(1, reports.size());
        assertEquals(12345, reports.get(0).getAsJsonObject("attributes").get("energy_total_counter").getAsInt());
        assertEquals(deviceId, reports.get(0).getAsJsonObject("relationships").getAsJsonObject("easy_sense")
                .getAsJsonObject("data").get("id").getAsString());
    }

    @Test
    public void expiredTokenReachesTheErrorPathAndAsksForSignInAgain() throws Exception {
        signIn();
        cloud.expireTokens();

        assertEquals(Integer.valueOf(401), capabilities().errorCode);
        assertTrue(connection.isSignInRequired());
    }
}
