package com.philips.simpleset.gui.activities.irapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SNSType;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzScratchTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/scratch/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void screens() throws Exception {
        NfcAppApplication.setCurrentSubAppType(SubAppType.IRAPP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXIT", true)).setup().visible().get();
        main.getNavigationHelper().getNavigationHelperCallBack().showAppSpecificDashboardFragment();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(main, "type");
        main.getNavigationHelper().getNavigationHelperCallBack().showIRAppDashBoardFragment(SNSType.SNS_200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(main, "dashboard");
        shot(Robolectric.buildActivity(IRCheckActivity.class, new Intent().putExtra("StartingActivity", 2)).setup().visible().get(), "check");
        shot(Robolectric.buildActivity(MaintenanceActivity.class).setup().visible().get(), "maintenance");
        NfcAppApplication.setCurrentSubAppType(SubAppType.TUNABLE_WHITE_SYSTEM_APP);
        NfcAppApplication.setSelectedScene(new com.example.com.fieldsdk.communication.ir.irdata.Scene("S", 1));
        shot(Robolectric.buildActivity(AdjustLightLevelActivity.class).setup().visible().get(), "adjust_tw");
    }
}
