/*
 * Checks a round trip through the upload queue. UploadStorageHelper creates storage for the
 * upload, programming-data and energy tables. A programming-data record is then queued through
 * ConfigsDataUploadStorageHelper and read back as a pending SIMPLE_SENSE upload, field by field.
 */
package com.philips.simpleset.storage;

import android.content.Context;

import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.upload.ConfigsDataUploadStorageHelper;
import com.philips.simpleset.storage.upload.UploadStorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.util.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a new DataStorage over the app context for each call. The test expects separate
     * instances given the same parameters to reach the same stored data.
     */
    private DataStorage storage(com.philips.simpleset.storage.utils.Parameter[] parameters) {
        return new DataStorage(context, parameters);
    }

    @Test
    public void uploadQueueStoresAndReturnsARecord() throws Exception {
        // Must run before the queue helper is used, so the tables exist when the record is added.
        new UploadStorageHelper(storage(FieldStrings.UploadData.getParameters()),
                storage(FieldStrings.UploadProgrammingDataTable.getParameters()),
                storage(FieldStrings.UploadEnergyReportingData.getParameters())).createDataStorage();
        ConfigsDataUploadStorageHelper queue = new ConfigsDataUploadStorageHelper(storage(FieldStrings.UploadData.getParameters()),
                storage(FieldStrings.UploadProgrammingDataTable.getParameters()));
        UploadProgrammingData upload = new UploadProgrammingData();
        upload.setUserId("user-1");
        upload.setUuid("uuid-1");
        upload.setUniqueId("00AA11BB");
        upload.setLatitude(51.5);
        upload.setFirmwareMajorVersion(3);
        upload.setProfileName("Office");

        // The returned id must match the database id on the record read back.
        long id = queue.addPendingUpload(upload);

        List<Upload> pending = queue.getPendingUploads(Feature.SIMPLE_SENSE);
        assertEquals(1, pending.size());
        UploadProgrammingData stored = (UploadProgrammingData) pending.get(0);
        assertEquals(id, stored.getDatabaseId());
        assertEquals("user-1", stored.getUserId());
        assertEquals("00AA11BB", stored.getUniqueId());
        // A delta of 0 requires the latitude to come back exactly.
        assertEquals(51.5, stored.getLatitude(), 0);
        assertEquals(3, stored.getFirmwareMajorVersion());
        assertEquals("Office", stored.getProfileName());
    }
}
