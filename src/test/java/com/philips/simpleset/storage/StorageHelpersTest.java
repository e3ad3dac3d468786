package com.philips.simpleset.storage;

import android.content.Context;

import com.philips.simpleset.controllers.ir.SwitchMappingController;
import com.philips.simpleset.persistence.upload.uploadobjects.Upload;
import com.philips.simpleset.persistence.upload.uploadobjects.UploadProgrammingData;
import com.philips.simpleset.storage.ir.switchmapper.Switch;
import com.philips.simpleset.storage.ir.switchmapper.SwitchTableStorageHelper;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DataStorage storage(com.philips.simpleset.storage.utils.Parameter[] parameters) {
        return new DataStorage(context, parameters);
    }

    @Test
    public void uploadQueueStoresAndReturnsARecord() throws Exception {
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

        long id = queue.addPendingUpload(upload);

        List<Upload> pending = queue.getPendingUploads(Feature.SIMPLE_SENSE);
        assertEquals(1, pending.size());
        UploadProgrammingData stored = (UploadProgrammingData) pending.get(0);
        assertEquals(id, stored.getDatabaseId());
        assertEquals("user-1", stored.getUserId());
        assertEquals("00AA11BB", stored.getUniqueId());
        assertEquals(51.5, stored.getLatitude(), 0);
        assertEquals(3, stored.getFirmwareMajorVersion());
        assertEquals("Office", stored.getProfileName());
    }

    @Test
    public void switchMappingTablesAreFilledAndRead() throws Exception {
        DataStorage switchStorage = storage(FieldStrings.SwitchMappingTable.getParameters());
        new SwitchMappingController(context, FieldStrings.SwitchMappingTable.getParameters()).createTableAndInsert();
        // The controller fills the table on its own thread.
        for (int i = 0; i < 250 && !SwitchTableStorageHelper.isSwitchRecordExists(switchStorage); i++) {
            Thread.sleep(20);
        }

        List<Switch> switches = new SwitchTableStorageHelper(switchStorage).fetchSwitchListsForRegionType(2);

        assertEquals(6, switches.size());
        assertEquals("Philips EasyAir", switches.get(0).getBrandName());
        assertEquals("12-02,13-00,14-03,15-01,18-0A,22-0B", switches.get(0).getMappingTableValue());
        assertEquals(2, switches.get(0).getRegion());
        assertTrue(switches.get(0).getUrl().endsWith("mapping_a.pdf"));
    }
}
