package com.philips.simpleset.gui.activities.irapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.NoPrarametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AddCommandParameter;
import com.example.com.fieldsdk.standin.IrEmitterStandIn;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.simpleset.IrSignals;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.dashboard.IRAppDashboardFragment;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.util.SystemState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class OfficeIrJobsTest {
    private CloudStandIn cloud;
    private IrEmitterStandIn emitter;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        System.setProperty(PCCUrls.BASE_URL_SETTING, cloud.baseUrl());
        emitter = IrSignals.installEmitter();
        ReflectionHelpers.setStaticField(SystemState.class, "headsetPlugReceiver", null);
        SystemState.setHeadsetConnected(false);
        NfcAppApplication.setCurrentSubAppType(SubAppType.IRAPP);
    }

    @After
    public void tearDown() {
        IrSignals.removeEmitter();
        cloud.stop();
    }

    /** The IR dashboard for the sensor type picked on the type screen. */
    private MainActivity dashboard(int snsButton) {
        Intent exit = new Intent().putExtra("EXIT", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, exit).setup().get();
        main.getNavigationHelper().getNavigationHelperCallBack().showAppSpecificDashboardFragment();
        idle();
        main.findViewById(snsButton).performClick();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and opens the screen the click started. */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        idle();
        return next(screen);
    }

    private static Activity next(Activity screen) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void chooseSensorType() {
        MainActivity main = dashboard(R.id.sns_200_btn);
        Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
        assertEquals(IRAppDashboardFragment.class, shown.getClass());
        assertEquals(SNSType.SNS_200, NfcAppApplication.getSNSType());
    }

    @Test
    public void createGroup() throws Exception {
        Activity screen = click(dashboard(R.id.sns_102_btn), R.id.grouping_btn);
        screen = click(screen, R.id.open_group_btn);
        screen = click(screen, R.id.buttonCreateGroup);
        screen = click(screen, R.id.button_yes);
        screen.findViewById(R.id.buttonAddFixture).performClick();
        screen = click(screen, R.id.buttonDone);
        screen = click(screen, R.id.button_yes);
        System.out.println(screen.getClass());
        List<byte[]> sent = IrSignals.commands(emitter);
        assertArrayEquals(new NoPrarametersCommand(IrCommandType.OPEN.getCommand()).asByteArray(), sent.get(0));
        assertArrayEquals(new AddCommand(new AddCommandParameter((byte) 0)).asByteArray(), sent.get(1));
    }
}
