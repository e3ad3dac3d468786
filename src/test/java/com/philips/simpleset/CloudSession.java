package com.philips.simpleset;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataAttributes;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRelationships;
import com.philips.philipscomponentcloud.models.DeviceDataModels.CreateDeviceDataRequest;

import java.util.function.BooleanSupplier;

/** What the job tests share for the cloud stand-in: waiting on the main looper, a device request. */
public final class CloudSession {

    private CloudSession() {
    }

    /**
     * Idles the main looper (where Volley and the NFC thread report) until the condition holds.
     * The condition is asked once a round, so it may take what it finds (e.g. a started intent).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean done;
        for (long end = System.currentTimeMillis() + 15000; !(done = condition.getAsBoolean()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done);
    }

    /** The request that registers a device of the given device type. */
    public static CreateDeviceDataRequest deviceRequest(String uid, String deviceTypeId) {
        CreateDeviceDataAttributes attributes = new CreateDeviceDataAttributes();
        attributes.setUid(uid);
        CreateDeviceDataRelationships.DeviceType.Data typeData = new CreateDeviceDataRelationships.DeviceType.Data();
        typeData.setType("DeviceTypes");
        typeData.setID(deviceTypeId);
        CreateDeviceDataRelationships.DeviceType deviceType = new CreateDeviceDataRelationships.DeviceType();
        deviceType.setData(typeData);
        CreateDeviceDataRelationships relationships = new CreateDeviceDataRelationships();
        relationships.setDeviceType(deviceType);
        CreateDeviceDataRequest.Data data = new CreateDeviceDataRequest.Data();
        data.setType("Devices");
        data.setAttributes(attributes);
        data.setRelationships(relationships);
        CreateDeviceDataRequest request = new CreateDeviceDataRequest();
        request.setData(data);
        return request;
    }
}
