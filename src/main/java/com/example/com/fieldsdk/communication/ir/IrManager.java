/*
 * Turns high-level lighting commands into infrared transmissions for fixtures and sensors. A
 * caller passes a command type and loosely typed arguments to sendCommand, which stores the
 * arguments in a shared field and hands off to a private builder. Each builder casts and
 * range-checks those arguments, wraps them in ALCP parameter and command objects, and passes the
 * command to sendPattern. sendPattern serializes the command, splits it into FRTP frames, wraps
 * each in an RC6 frame, Manchester-encodes it, and transmits the frames in order with a fixed
 * pause after each. The memory-bank and NFC-style operations of the communication interface throw
 * CommunicationException here, except the key-based initializer, which does nothing.
 */
package com.example.com.fieldsdk.communication.ir;

import android.content.Context;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.InvalidAPIKeyException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.AddToZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.AlcpCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.CloseZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.FilterCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupConfigurationCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupFilterCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.GroupResetParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOffCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LightOnCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LocalConfigurationCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LocalResetParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.LockCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.MoveToColourTcParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.MoveToLevelParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.NoPrarametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.OpenExistingZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.OpenZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.ResetCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.SelectZoneCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.StoreSceneIdAsColourTcAndLevelParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.StoreSceneIdParametersCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.UnlockCommand;
import com.example.com.fieldsdk.communication.ir.alcp.command.ZoneMoveToLevelExtCommand;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AddCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.AlcpParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.BackgroundLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ColorTcAsDefaultOnParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ConfigurationCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.DayLightDependentOverrideParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.DayLightDependentSwitchingParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.DwellTimeEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.EcoLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FieldTaskLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.FilterParameters;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.GraceParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.GroupDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.GroupLightBehaviorParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.GroupOccupancySharingEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.HoldTimeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.IndicatorLedEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LightLevelParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalLightSensorEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalNetworkEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.LocalOccupancySensorEnabledParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.MoveToColourTcParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.OccupancyModeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.PinCodeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ProlongTimeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ResetParametersCommandParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.SceneIdParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZigbeeSwitchConfiguration;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneFadeTimeParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneMaskParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneMembersDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.alcp.parameter.ZoneNonMembersDimPercentageParameter;
import com.example.com.fieldsdk.communication.ir.frtp.Frtp;
import com.example.com.fieldsdk.communication.ir.frtp.FrtpFrame;
import com.example.com.fieldsdk.communication.ir.irdata.FieldTaskLevelConfiguration;
import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.example.com.fieldsdk.communication.ir.irdata.SensorConfiguration;
import com.example.com.fieldsdk.communication.ir.irdongle.IrDongleConfig;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.example.com.fieldsdk.communication.ir.irtransmitter.IrTransmitter;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.ManchesterEncoding;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.Rc6Frame;
import com.example.com.fieldsdk.communication.ir.rc6mode1a.TimedBit;
import com.example.com.fieldsdk.communication.nfc.CommunicationResult;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.SoundHelper;

import static com.google.common.base.Preconditions.checkArgument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the shared communication interface over IR, where only sendCommand and the static
 * anti-phase setter do real work. Per-call arguments are held in a field, so the arguments of a
 * later sendCommand call replace those of an earlier one on the same instance.
 */
public class IrManager implements SimpleSetCommunication {

    private static final String TAG = "IrManager";

    /**
     * Passed unchanged with every encoded frame to IrTransmitter.transmit.
     */
    private static final int NOMINAL_TIMING = 433;

    /**
     * Frame size argument for Frtp.createFrtpFrames; every frame it returns becomes one separate
     * RC6 transmission.
     */
    private static final int RC6_FRAME_SIZE = 16;
    /**
     * Address byte placed in every Rc6Frame that sendPattern builds, so all commands from this
     * class use the same address.
     */
    private static final byte DESTINATION_ADDRESS = 0x1D;

    // Separation time measured from output of previous to the start of next frame
    private static final int FRAME_SEPARATION_TIME = 381473;

    /**
     * Receives every encoded frame and is shared by all commands sent through this instance.
     */
    private final IrTransmitter irTransmitter;
    /**
     * Used here only to vibrate the phone after a command has been sent.
     */
    private final Context context;
    /**
     * Arguments of the sendCommand call in progress. The private builders read this field instead
     * of taking their own arguments, so it has to be set before dispatch, and the next call
     * overwrites it.
     */
    private Object[] parameters;

    /**
     * Passing this value to ADD sends the add command with a zero byte instead of a group number
     * in the range 1 to 255.
     */
    public static final int ADD_FIXTURE_GROUP = 0;
    public static final byte DEFAULT_ZONE_NO = 1;
    public static final int MAX_ALLOWED_ZONE = 6;

    /**
     * Both arguments are stored as given, and nothing is sent until sendCommand is called.
     */
    public IrManager(IrTransmitter irTransmitter, Context context) {
        this.irTransmitter = irTransmitter;
        this.context = context;
    }

    /**
     * Does nothing, and sendCommand does not depend on it, so the IR path needs no API key set-up
     * here.
     */
    @Override
    public void initializeCommunication(String apiKey, String refId, Context context) throws CommunicationException,
            IOException, InvalidAPIKeyException {

    }

    /**
     * Always fails, because this class offers no way to read a memory bank.
     */
    @Override
    public CommunicationResult readMemoryBankValue(int memoryBank, int offset, int length) throws CommunicationException,
            IOException {
        throw new CommunicationException();
    }

    /**
     * Always fails, because this class offers no way to write a memory bank.
     */
    @Override
    public CommunicationResult writeMemoryBankValue(int memoryBank, int offset, byte[] value) throws CommunicationException,
            IOException {
        throw new CommunicationException();
    }

    /**
     * This method and the next three session steps (tag id, chip type, secret, finalize) all throw
     * CommunicationException, so code shared with other transports must not call them on this
     * class.
     */
    @Override
    public void initializeCommunication(byte[] nfcId) throws CommunicationException, IOException {
        throw new CommunicationException();
    }

    @Override
    public void initializeChipType() throws CommunicationException, IOException {
        throw new CommunicationException();
    }

    @Override
    public void sendSecret(byte[] physicalPassword) throws CommunicationException, IOException {
        throw new CommunicationException();
    }

    @Override
    public void finalizeCommunication() throws CommunicationException, IOException {
        throw new CommunicationException();
    }

    /**
     * Hands the call to a builder, then logs the elapsed time and vibrates the phone. The varargs
     * are not checked here. Each builder casts the positions it needs, so a wrong type surfaces as
     * ClassCastException and a bad range as IllegalArgumentException, both thrown before
     * sendPattern runs, which also skips the vibration. Example: LOCK with 1234 reaches lock(),
     * which sends one LockCommand.
     */
    @Override
    public void sendCommand(IrCommandType irCommand, Object... parameters) throws CommunicationException, VolumeNotModifiedException {
        // Must come first, because every helper below reads this field rather than its own
        // arguments.
        this.parameters = parameters;
        // Wall-clock start, so the logged figure includes the pauses that sendPattern sleeps
        // between frames.
        long startTime = System.currentTimeMillis();

        switch (irCommand) {
            case ADD:
                addToNetworkOrGroup();
                break;

            case LOCK:
                lock();
                break;

            case UNLOCK:
                unlock();
                break;

            // These commands carry no payload; only the command code taken from the enum value is
            // serialized.
            case OPEN:
            case CLOSE:
            case TEST_GROUP:
            case RESET_TO_FACTORY_DEFAULTS:
            case MANUAL_DAYLIGHT_CALIBRATION:
            case UP:
            case DOWN:
            case NW_CHANNEL_CHANGE:
                sendPattern(new NoPrarametersCommand(irCommand.getCommand()));
                break;

            // The type of parameters[0] decides the payload: a SensorConfiguration yields
            // configuration commands and a FilterConfiguration yields a filter command.
            case LOCAL_CONFIGURATION:
                sendLocalConfiguration();
                break;

            case GROUP_CONFIGURATION:
                sendGroupConfiguration();
                break;

            // Quick settings send only the three light levels, not the full sensor set.
            case QUICK_SETTING_LOCAL_CONFIGURATION:
                sendQuickSettingLocalConfiguration();
                break;

            case QUICK_SETTING_GROUP_CONFIGURATION:
                sendQuickSettingGroupConfiguration();
                break;

            // The reset mask is the OR of all arguments; see createResetParametersValue.
            case LOCAL_RESET_PARAMETERS:
                sendLocalResetParameters();
                break;

            case GROUP_RESET_PARAMETERS:
                sendGroupResetParameters();
                break;

            // Expects a Boolean group flag first and an Integer value second; the scene and
            // colour-temperature commands below use the same layout.
            case MOVE_TO_LEVEL:
                sendMoveToLevel();
                break;

            case STORE_LEVEL_AS_SCENE:
                storeLevelAsScene();
                break;

            // Light on and light off ignore the arguments and always set the network flag to true;
            // see sendLightCommand.
            case LIGHT_ON:
                sendLightCommand(true);
                break;

            case LIGHT_OFF:
                sendLightCommand(false);
                break;

            case RESET:
                sendResetCommand();
                break;

            case OPEN_ZONE:
                sendOpenZoneCommand();
                break;

            // Add, select and open-existing zone share the three-Byte payload that open zone uses.
            case ADD_TO_ZONE:
                sendAddToZoneCommand();
                break;

            case CLOSE_ZONE:
                sendCloseZoneCommand();
                break;

            case SELECT_ZONE:
                sendSelectZoneCommand();
                break;

            case OPEN_EXISTING_ZONE:
                sendOpenExistingZoneCommand();
                break;

            // The only zone command that adds a fourth Byte, the fade time.
            case ZONE_MOVE_TO_LEVEL_EXT:
                sendZoneMoveToLevelExtCommand();
                break;

            case MOVE_TO_COLOR_TC:
                sendMoveToColourTcCommand();
                break;

            case STORE_COLOUR_TC_AND_LEVEL_AS_SCENE:
                sendStoreTcAndLevelAsSceneCommand();
                break;
        }

        // Elapsed milliseconds are held as a double so the division below keeps fractions, for
        // example 1234 ms logs as 1.234 seconds.
        long endTime = System.currentTimeMillis();
        double totalIRDelay = endTime - startTime;
        ALog.i(TAG, "Total time delay for ir command sent: " + totalIRDelay / 1000 + " Second(s)");
        ALog.i(TAG, "Phone Vibrate Command Sent");
        // Reached only when the selected branch returned normally, because an exception from any
        // branch skips the log and the vibration.
        SoundHelper.vibratePhone(context);
    }

    /**
     * ADD takes one int in parameters[0]. ADD_FIXTURE_GROUP (0) is sent as byte 0x00. Values 1 to
     * 255 are narrowed to a byte, so 200 travels as the bit pattern 0xC8 (signed -56). Negative
     * values and values above 255 are rejected before anything is sent.
     */
    private void addToNetworkOrGroup() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        int destAddress = (int) parameters[0];
        if (destAddress == ADD_FIXTURE_GROUP) {
            sendPattern(new AddCommand(new AddCommandParameter((byte) 0x00)));
        } else if ((destAddress >= 1) && (destAddress <= 0xFF)) {
            sendPattern(new AddCommand(new AddCommandParameter((byte) destAddress)));
        } else {
            throw new IllegalArgumentException("Group was not in range [1-255]");
        }
    }

    /**
     * Checks a four-digit PIN held as an int in parameters[0] before building the lock command.
     * Values 0 through 9999 pass, so 42 is accepted as it is and 10000 throws.
     */
    private void lock() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        int pin = (int) parameters[0];
        if (pin < 0 || pin > 9999) {
            throw new IllegalArgumentException("Pin code was not in range [0000-9999]");
        }
        sendPattern(new LockCommand(new PinCodeParameter(pin)));
    }

    /**
     * Same range rule as lock(), but the PIN is wrapped in an UnlockCommand.
     */
    private void unlock() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        int pin = (int) parameters[0];
        if (pin < 0 || pin > 9999) {
            throw new IllegalArgumentException("Pin code was not in range [0000-9999]");
        }
        sendPattern(new UnlockCommand(new PinCodeParameter(pin)));
    }

    /**
     * Sends one or two LocalConfigurationCommands for a SensorConfiguration, or one FilterCommand
     * for a FilterConfiguration. Any other type in parameters[0] matches neither branch, so
     * nothing is transmitted and sendCommand still finishes normally.
     */
    private void sendLocalConfiguration() throws CommunicationException, VolumeNotModifiedException {

        checkArguments();

        if (parameters[0] instanceof SensorConfiguration) {
            SensorConfiguration sensorConfiguration = (SensorConfiguration) parameters[0];
            ConfigurationCommandParameter[] localSensorParameters = createLocalConfigurationForCommonSensorParameters(sensorConfiguration);
            sendPattern(new LocalConfigurationCommand(localSensorParameters));

            // SNS_200 sensors get a second command carrying the daylight and dwell settings. It
            // goes out only after the common command has been transmitted.
            if (sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNS_200)) {
                localSensorParameters = createLocalConfigurationForDaylightDependentAndDwellTimeSensorParameters(sensorConfiguration);
                // Null means none of the three daylight or dwell settings is set, so no second
                // frame sequence is sent.
                if (localSensorParameters != null) {
                    sendPattern(new LocalConfigurationCommand(localSensorParameters));
                }
            }

        } else if (parameters[0] instanceof FilterConfiguration) {
            FilterConfiguration filterConfiguration = (FilterConfiguration) parameters[0];
            FilterParameters[] localConfigurationForFilterParameters = createLocalConfigurationForFilterParameters(filterConfiguration);
            sendPattern(new FilterCommand(localConfigurationForFilterParameters));
        }
    }

    /**
     * Builds seven filter parameters from one configuration, numbered 22 through 28 by i + 22.
     * Every entry shares the same configuration object and differs only by that number.
     */
    private FilterParameters[] createLocalConfigurationForFilterParameters(FilterConfiguration filterConfiguration) {
        FilterParameters[] localConfigurationParameter = new FilterParameters[7];

        for (int i = 0; i < 7; i++) {
            localConfigurationParameter[i] = new FilterParameters(i + 22, filterConfiguration);
        }
        return localConfigurationParameter;
    }

    /**
     * Collects, in a fixed order, the sensor settings shared by local and group configuration.
     * Hold, prolong, grace fading time and default CCT use -1 to mean "not set" and are then left
     * out. The levels, the occupancy mode and the three enable flags are always included. Int
     * values are narrowed to byte, so 300 would arrive as 44.
     */
    private ConfigurationCommandParameter[] createLocalConfigurationForCommonSensorParameters(SensorConfiguration sensorConfiguration) {

        List<ConfigurationCommandParameter> localConfigurationParameters = new ArrayList<>();

        if (sensorConfiguration.getHoldTime() != -1) {
            localConfigurationParameters.add(new HoldTimeParameter((byte) sensorConfiguration.getHoldTime()));
        }

        if (sensorConfiguration.getProlongTime() != -1) {
            localConfigurationParameters.add(new ProlongTimeParameter((byte) sensorConfiguration.getProlongTime()));
        }

        if (sensorConfiguration.getGraceFadingTime() != -1) {
            localConfigurationParameters.add(new GraceParameter((byte) sensorConfiguration.getGraceFadingTime()));
        }

        localConfigurationParameters.add(new BackgroundLevelParameter((byte) sensorConfiguration.getBackGroundLightLevel()));
        localConfigurationParameters.add(new EcoLevelParameter((byte) sensorConfiguration.getEcoLevel()));
        localConfigurationParameters.add(new FieldTaskLevelParameter((byte) sensorConfiguration.getFieldTaskLevel()));
        // getOccupancyMode throws for any value other than 0, 1 or 2. This array is built before
        // sendPattern runs, so such a value stops the whole command before any frame is sent.
        localConfigurationParameters.add(new OccupancyModeParameter(getOccupancyMode(sensorConfiguration.getOccupancyMode())));
        localConfigurationParameters.add(new LocalOccupancySensorEnabledParameter(sensorConfiguration.isOccupancyEnabled()));
        localConfigurationParameters.add(new LocalLightSensorEnabledParameter(sensorConfiguration.isDayLightBasedControlEnabled()));
        localConfigurationParameters.add(new IndicatorLedEnabledParameter(sensorConfiguration.isLedIndicatorEnabled()));

        // Group occupancy sharing and group light behaviour are added only for SNS_200.
        // getGroupLightBehavior rejects values other than 0 and 1.
        if (sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNS_200)) {

            localConfigurationParameters.add(new GroupOccupancySharingEnabledParameter(sensorConfiguration.isGroupOccupancySharingEnabled()));
            localConfigurationParameters.add(new GroupLightBehaviorParameter(getGroupLightBehavior(sensorConfiguration.getGroupLightBehavior())));
        }

        if (sensorConfiguration.getDefaultCctValue() != -1) {
            localConfigurationParameters.add(new ColorTcAsDefaultOnParameter(sensorConfiguration.getDefaultCctValue()));
        }

        // The list grows with the optional entries, so the array length varies from call to call.
        return localConfigurationParameters.toArray(new ConfigurationCommandParameter[localConfigurationParameters.size()]);
    }

    /**
     * Maps each three-state int to an optional boolean parameter: -1 leaves the setting out, 1
     * yields true, and any other value such as 0 or 2 yields false. Returns null, not an empty
     * array, when all three are -1, and the caller checks for that null.
     */
    private ConfigurationCommandParameter[] createLocalConfigurationForDaylightDependentAndDwellTimeSensorParameters(SensorConfiguration sensorConfiguration) {
        List<ConfigurationCommandParameter> localConfigurationParameters = new ArrayList<>();

        if (sensorConfiguration.getDayLightDependentSwitching() != -1) {
            localConfigurationParameters.add(new DayLightDependentSwitchingParameter(sensorConfiguration.getDayLightDependentSwitching() == 1));
        }

        if (sensorConfiguration.getDayLightDependentOverride() != -1) {
            localConfigurationParameters.add(new DayLightDependentOverrideParameter(sensorConfiguration.getDayLightDependentOverride() == 1));
        }

        if (sensorConfiguration.getDwellTimeEnabled() != -1) {
            localConfigurationParameters.add(new DwellTimeEnabledParameter(sensorConfiguration.getDwellTimeEnabled() == 1));
        }

        if (localConfigurationParameters.isEmpty()) {
            return null;
        }
        return localConfigurationParameters.toArray(new ConfigurationCommandParameter[localConfigurationParameters.size()]);
    }

    /**
     * Group counterpart of sendLocalConfiguration. When the sensor configuration has a Zigbee
     * switch set, only the switch mapping is sent and the sensor settings in the same object are
     * not transmitted. Otherwise the common settings go out first, followed for SNS_200 by the
     * daylight and dwell command when it is non-null.
     */
    private void sendGroupConfiguration() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();

        if (parameters[0] instanceof SensorConfiguration) {
            SensorConfiguration sensorConfiguration = (SensorConfiguration) parameters[0];

            if (sensorConfiguration.getZigbeeSwitch() != null) {
                ConfigurationCommandParameter[] groupConfigurationSwitchCommandParameters = createGroupConfigurationForSwitchMapping(sensorConfiguration);
                sendPattern(new GroupConfigurationCommand(groupConfigurationSwitchCommandParameters));
            } else {
                ConfigurationCommandParameter[] groupConfigurationForCommonSensorParameters = createGroupConfigurationForCommonSensorParameters(sensorConfiguration);
                sendPattern(new GroupConfigurationCommand(groupConfigurationForCommonSensorParameters));
                if (sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNS_200)) {
                    groupConfigurationForCommonSensorParameters = createGroupConfigurationForDaylightDependentAndDwellTimeSensorParameters(sensorConfiguration);
                    if (groupConfigurationForCommonSensorParameters != null) {
                        sendPattern(new GroupConfigurationCommand(groupConfigurationForCommonSensorParameters));
                    }
                }
            }

        } else if (parameters[0] instanceof FilterConfiguration) {
            FilterConfiguration filterConfiguration = (FilterConfiguration) parameters[0];
            FilterParameters[] groupConfigurationForFilterParameters = createGroupConfigurationForFilterParameters(filterConfiguration);
            sendPattern(new GroupFilterCommand(groupConfigurationForFilterParameters));
        }
    }

    /**
     * Wraps the switch mapping as the only entry of a one-element parameter array.
     */
    private ConfigurationCommandParameter[] createGroupConfigurationForSwitchMapping(SensorConfiguration sensorConfiguration) {
        List<ConfigurationCommandParameter> groupConfigurationParameters = new ArrayList<>();
        groupConfigurationParameters.add(new ZigbeeSwitchConfiguration(sensorConfiguration.getZigbeeSwitch()));
        return groupConfigurationParameters.toArray(new ConfigurationCommandParameter[groupConfigurationParameters.size()]);
    }

    /**
     * Same seven entries, numbered 22 to 28, as the local filter builder; only the command that
     * wraps them differs.
     */
    private FilterParameters[] createGroupConfigurationForFilterParameters(FilterConfiguration filterConfiguration) {

        FilterParameters[] groupConfigurationParameters = new FilterParameters[7];

        for (int i = 0; i < 7; i++) {
            groupConfigurationParameters[i] = new FilterParameters(i + 22, filterConfiguration);
        }
        return groupConfigurationParameters;
    }

    /**
     * Same selection rules and order as the local common-parameter builder, including the -1 skips
     * and the exceptions from both enum lookups. The result is placed in a
     * GroupConfigurationCommand.
     */
    private ConfigurationCommandParameter[] createGroupConfigurationForCommonSensorParameters(SensorConfiguration sensorConfiguration) {

        List<ConfigurationCommandParameter> groupConfigurationParameters = new ArrayList<>();

        if (sensorConfiguration.getHoldTime() != -1) {
            groupConfigurationParameters.add(new HoldTimeParameter((byte) sensorConfiguration.getHoldTime()));
        }

        if (sensorConfiguration.getProlongTime() != -1) {
            groupConfigurationParameters.add(new ProlongTimeParameter((byte) sensorConfiguration.getProlongTime()));
        }

        if (sensorConfiguration.getGraceFadingTime() != -1) {
            groupConfigurationParameters.add(new GraceParameter((byte) sensorConfiguration.getGraceFadingTime()));
        }

        groupConfigurationParameters.add(new BackgroundLevelParameter((byte) sensorConfiguration.getBackGroundLightLevel()));
        groupConfigurationParameters.add(new EcoLevelParameter((byte) sensorConfiguration.getEcoLevel()));
        groupConfigurationParameters.add(new FieldTaskLevelParameter((byte) sensorConfiguration.getFieldTaskLevel()));
        groupConfigurationParameters.add(new OccupancyModeParameter(getOccupancyMode(sensorConfiguration.getOccupancyMode())));
        groupConfigurationParameters.add(new LocalOccupancySensorEnabledParameter(sensorConfiguration.isOccupancyEnabled()));
        groupConfigurationParameters.add(new LocalLightSensorEnabledParameter(sensorConfiguration.isDayLightBasedControlEnabled()));
        groupConfigurationParameters.add(new IndicatorLedEnabledParameter(sensorConfiguration.isLedIndicatorEnabled()));

        if (sensorConfiguration.getSNSType().equals(SensorConfiguration.SNSType.SNS_200)) {
            groupConfigurationParameters.add(new GroupOccupancySharingEnabledParameter(sensorConfiguration.isGroupOccupancySharingEnabled()));
            groupConfigurationParameters.add(new GroupLightBehaviorParameter(getGroupLightBehavior(sensorConfiguration.getGroupLightBehavior())));
        }

        if (sensorConfiguration.getDefaultCctValue() != -1) {
            groupConfigurationParameters.add(new ColorTcAsDefaultOnParameter(sensorConfiguration.getDefaultCctValue()));
        }

        return groupConfigurationParameters.toArray(new ConfigurationCommandParameter[groupConfigurationParameters.size()]);
    }

    /**
     * Same -1, 1 and other-value mapping as the local variant, and it also returns null when
     * nothing is set.
     */
    private ConfigurationCommandParameter[] createGroupConfigurationForDaylightDependentAndDwellTimeSensorParameters(SensorConfiguration sensorConfiguration) {
        List<ConfigurationCommandParameter> localConfigurationParameters = new ArrayList<>();

        if (sensorConfiguration.getDayLightDependentSwitching() != -1) {
            localConfigurationParameters.add(new DayLightDependentSwitchingParameter(sensorConfiguration.getDayLightDependentSwitching() == 1));
        }

        if (sensorConfiguration.getDayLightDependentOverride() != -1) {
            localConfigurationParameters.add(new DayLightDependentOverrideParameter(sensorConfiguration.getDayLightDependentOverride() == 1));
        }

        if (sensorConfiguration.getDwellTimeEnabled() != -1) {
            localConfigurationParameters.add(new DwellTimeEnabledParameter(sensorConfiguration.getDwellTimeEnabled() == 1));
        }

        if (localConfigurationParameters.isEmpty()) {
            return null;
        }
        return localConfigurationParameters.toArray(new ConfigurationCommandParameter[localConfigurationParameters.size()]);
    }

    /**
     * Expects a FieldTaskLevelConfiguration in parameters[0], and any other type fails with
     * ClassCastException. Sends only its background, eco and field-task levels, each narrowed to
     * byte, in one local configuration command.
     */
    private void sendQuickSettingLocalConfiguration() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();

        FieldTaskLevelConfiguration fieldTaskLevelConfiguration = (FieldTaskLevelConfiguration) parameters[0];
        List<ConfigurationCommandParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new BackgroundLevelParameter((byte) fieldTaskLevelConfiguration.getBackgroundLightLevel()));
        localConfigurationParameters.add(new EcoLevelParameter((byte) fieldTaskLevelConfiguration.getEcoLightLevel()));
        localConfigurationParameters.add(new FieldTaskLevelParameter((byte) fieldTaskLevelConfiguration.getFieldTaskTuningLevel()));

        ConfigurationCommandParameter[] quickSettingParameters = localConfigurationParameters.toArray(new ConfigurationCommandParameter[localConfigurationParameters.size()]);
        sendPattern(new LocalConfigurationCommand(quickSettingParameters));
    }

    /**
     * Same three levels as the local quick setting, sent as a group configuration command instead.
     */
    private void sendQuickSettingGroupConfiguration() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();

        FieldTaskLevelConfiguration fieldTaskLevelConfiguration = (FieldTaskLevelConfiguration) parameters[0];

        List<ConfigurationCommandParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new BackgroundLevelParameter((byte) fieldTaskLevelConfiguration.getBackgroundLightLevel()));
        localConfigurationParameters.add(new EcoLevelParameter((byte) fieldTaskLevelConfiguration.getEcoLightLevel()));
        localConfigurationParameters.add(new FieldTaskLevelParameter((byte) fieldTaskLevelConfiguration.getFieldTaskTuningLevel()));

        ConfigurationCommandParameter[] quickSettingParameters = localConfigurationParameters.toArray(new ConfigurationCommandParameter[localConfigurationParameters.size()]);
        sendPattern(new GroupConfigurationCommand(quickSettingParameters));
    }

    /**
     * All arguments are ORed into one mask, which is then narrowed to a byte.
     */
    private void sendLocalResetParameters() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        sendPattern(new LocalResetParametersCommand(new ResetParametersCommandParameter((byte) createResetParametersValue())));
    }

    /**
     * Group counterpart with the same mask rules as the local reset.
     */
    private void sendGroupResetParameters() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        sendPattern(new GroupResetParametersCommand(new ResetParametersCommandParameter((byte) createResetParametersValue())));
    }

    /**
     * Serializes an ALCP command and transmits it. The bytes are cut into FRTP frames, and each
     * frame is wrapped in an RC6 frame addressed to DESTINATION_ADDRESS and Manchester encoded.
     * Every frame is encoded before the first transmission, so an encoding error leaves nothing
     * partly sent. Frames then go out in order with a pause after each, including the last.
     */
    private void sendPattern(AlcpCommand alcpCommand) throws CommunicationException, VolumeNotModifiedException {
        byte[] byteArray = alcpCommand.asByteArray();
        ALog.i(TAG, "sendCommand :" + Arrays.toString(byteArray));
        FrtpFrame[] frtpFrames = Frtp.createFrtpFrames(byteArray, RC6_FRAME_SIZE);

        List<TimedBit[]> timedBitPatterns = new ArrayList<>();
        for (FrtpFrame frtpFrame : frtpFrames) {
            // The bytes of each FRTP frame become the payload of one RC6 frame.
            Rc6Frame rc6Frame = new Rc6Frame(DESTINATION_ADDRESS, frtpFrame.asByteArray());
            timedBitPatterns.add(ManchesterEncoding.createManchesterEncodedRc6BitString(rc6Frame.asBitArray()));
        }

        // Keeping the two passes apart keeps encoding work out of the loop that transmits and
        // sleeps.
        for (TimedBit[] timedBits : timedBitPatterns) {
            // Any exception from transmit ends the loop, so later frames stay unsent.
            irTransmitter.transmit(timedBits, NOMINAL_TIMING);

            // In long arithmetic 381473 / 1000 gives 381, so each pause is 381 ms, which treats
            // the constant as microseconds.
            try {
                // Need to wait in between frame transmissions
                Thread.sleep((long) FRAME_SEPARATION_TIME / 1000);
            } catch (InterruptedException e) {
                ALog.e(TAG, "Exception while transmitting timed bit patterns", e);
                // Restores the interrupt flag after logging so callers can still see the
                // interruption. The loop continues with the next frame instead of aborting.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Maps the stored int to the enum: 0 is auto on/auto off, 1 is manual on/auto off and 2 is
     * manual on/manual off. Any other value throws IllegalArgumentException.
     */
    private OccupancyModeParameter.OccupancyMode getOccupancyMode(int occupancyMode) {
        switch (occupancyMode) {
            case 0:
                return OccupancyModeParameter.OccupancyMode.AUTO_ON_AUTO_OFF;
            case 1:
                return OccupancyModeParameter.OccupancyMode.MANUAL_ON_AUTO_OFF;
            case 2:
                return OccupancyModeParameter.OccupancyMode.MANUAL_ON_MANUAL_OFF;
            default:
                throw new IllegalArgumentException("Unknown occupancy mode: " + occupancyMode);
        }
    }

    /**
     * 0 selects background light level and 1 selects field task tuning; other values throw
     * IllegalArgumentException.
     */
    private GroupLightBehaviorParameter.GroupLightBehavior getGroupLightBehavior(int groupLightBehavior) {
        switch (groupLightBehavior) {
            case 0:
                return GroupLightBehaviorParameter.GroupLightBehavior.BACKGROUND_LIGHT_LEVEL;
            case 1:
                return GroupLightBehaviorParameter.GroupLightBehavior.FIELD_TASK_TUNING;
            default:
                throw new IllegalArgumentException("Unknown Group light behavior: " + groupLightBehavior);
        }
    }

    /**
     * Guards the shared parameters array: null or empty fails with IllegalArgumentException from
     * Guava's checkArgument. It checks neither types nor any length above one, so helpers that
     * read parameters[1] or later rely on the caller for those.
     */
    private void checkArguments() {
        checkArgument(parameters != null, "parameters cannot be null");
        checkArgument(parameters.length > 0, "parameters must at least contain 1 parameter");
    }

    /**
     * ORs every argument into one int. Each argument must be an Integer, and at most three are
     * accepted. Example: arguments 1, 2 and 8 give 0b1011, which is 11. Duplicates change nothing,
     * since x | x = x. An empty array is already rejected by checkArguments.
     */
    private int createResetParametersValue() {
        int reset = 0;
        if (parameters.length > 3) {
            throw new IllegalArgumentException("Unsupported format for Reset parameters," + "Parameters length is: " + parameters.length);
        }
        for (Object object : parameters) {
            reset = reset | (int) object;
        }

        return reset;
    }

    /**
     * Expects a Boolean group flag in parameters[0] and an Integer light level in parameters[1].
     * The level is narrowed to a byte, so 255 travels as 0xFF. The group flag becomes a
     * LocalNetworkEnabledParameter placed before the level.
     */
    private void sendMoveToLevel() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        // Casting an Object to boolean unboxes a Boolean, so a null element throws
        // NullPointerException and a non-Boolean throws ClassCastException.
        boolean isGroup = (boolean) parameters[0];
        int lightLevel = (int) parameters[1];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new LocalNetworkEnabledParameter(isGroup));
        localConfigurationParameters.add(new LightLevelParameter((byte) lightLevel));
        ALog.i(TAG, "isGroup :" + isGroup + " Light Level:" + lightLevel);
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new MoveToLevelParametersCommand(quickSettingParameters));
    }

    /**
     * Same layout as sendMoveToLevel, but the second argument is a scene id passed as an int to
     * SceneIdParameter.
     */
    private void storeLevelAsScene() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        boolean isGroup = (boolean) parameters[0];
        int sceneId = (int) parameters[1];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new LocalNetworkEnabledParameter(isGroup));
        localConfigurationParameters.add(new SceneIdParameter(sceneId));
        ALog.i(TAG, "isGroup :" + isGroup + " Scene Id:" + sceneId);
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new StoreSceneIdParametersCommand(quickSettingParameters));
    }

    /**
     * Same argument layout as storeLevelAsScene; only the command class that wraps the parameters
     * differs.
     */
    private void sendStoreTcAndLevelAsSceneCommand() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        boolean isGroup = (boolean) parameters[0];
        int sceneId = (int) parameters[1];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();
        localConfigurationParameters.add(new LocalNetworkEnabledParameter(isGroup));
        localConfigurationParameters.add(new SceneIdParameter(sceneId));
        ALog.i(TAG, "isGroup :" + isGroup + " Scene Id:" + sceneId);
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new StoreSceneIdAsColourTcAndLevelParametersCommand(quickSettingParameters));
    }

    /**
     * Sends a reset that carries only the group flag from parameters[0]; any further arguments are
     * ignored.
     */
    private void sendResetCommand() throws CommunicationException, VolumeNotModifiedException {
        checkArguments();
        boolean isGroup = (boolean) parameters[0];

        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new LocalNetworkEnabledParameter(isGroup));
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new ResetCommand(quickSettingParameters));
    }

    /**
     * Does not read parameters. The network flag is fixed to true, so light on and light off
     * always use the same single-parameter payload.
     */
    private void sendLightCommand(boolean on) throws CommunicationException, VolumeNotModifiedException {
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new LocalNetworkEnabledParameter(true));
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);

        if (on) {
            sendPattern(new LightOnCommand(quickSettingParameters));
        } else {
            sendPattern(new LightOffCommand(quickSettingParameters));
        }
    }


    /**
     * Open zone, add to zone, select zone and open existing zone all use the three-argument
     * payload built below.
     */
    private void sendOpenZoneCommand() throws CommunicationException, VolumeNotModifiedException {
        sendPattern(new OpenZoneCommand(createZoneCommandParametersWithMembershipNo()));
    }

    /**
     * Requires exactly three arguments, each a Byte, in this order: zone mask, member dim
     * percentage, non-member dim percentage. The (byte) cast on an Object unboxes a Byte, so
     * passing the int 50 instead of (byte) 50 fails with ClassCastException. Any length other than
     * three fails with IllegalArgumentException.
     */
    private AlcpParameter[] createZoneCommandParametersWithMembershipNo() {
        checkArguments();
        checkArgument(parameters.length == 3, "parameters must at least contain 3 parameter");
        byte mask = (byte) parameters[0];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();
        localConfigurationParameters.add(new ZoneMaskParameter(mask));

        byte dimPercentMember = (byte) parameters[1];
        localConfigurationParameters.add(new ZoneMembersDimPercentageParameter(dimPercentMember));

        byte dimPercentNonMember = (byte) parameters[2];
        localConfigurationParameters.add(new ZoneNonMembersDimPercentageParameter(dimPercentNonMember));

        return localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
    }

    /**
     * Same three Byte arguments as above plus a fourth Byte for the fade time. Exactly four are
     * required, and the parameters keep that order.
     */
    private AlcpParameter[] createZoneCommandWithFadeTime() {
        checkArguments();
        checkArgument(parameters.length == 4, "parameters must at least contain 4 parameter");
        byte mask = (byte) parameters[0];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();
        localConfigurationParameters.add(new ZoneMaskParameter(mask));

        byte dimPercentMember = (byte) parameters[1];
        localConfigurationParameters.add(new ZoneMembersDimPercentageParameter(dimPercentMember));

        byte dimPercentNonMember = (byte) parameters[2];
        localConfigurationParameters.add(new ZoneNonMembersDimPercentageParameter(dimPercentNonMember));

        byte fadeTime = (byte) parameters[3];
        localConfigurationParameters.add(new ZoneFadeTimeParameter(fadeTime));

        return localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
    }

    /**
     * Takes a single Byte group dim percentage from parameters[0]; further arguments are ignored.
     */
    private void sendCloseZoneCommand() throws CommunicationException, VolumeNotModifiedException {

        checkArguments();

        byte groupDimPercent = (byte) parameters[0];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new GroupDimPercentageParameter(groupDimPercent));
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new CloseZoneCommand(quickSettingParameters));
    }

    private void sendAddToZoneCommand() throws CommunicationException, VolumeNotModifiedException {
        sendPattern(new AddToZoneCommand(createZoneCommandParametersWithMembershipNo()));
    }

    private void sendSelectZoneCommand() throws CommunicationException, VolumeNotModifiedException {
        sendPattern(new SelectZoneCommand(createZoneCommandParametersWithMembershipNo()));
    }

    private void sendOpenExistingZoneCommand() throws CommunicationException, VolumeNotModifiedException {
        sendPattern(new OpenExistingZoneCommand(createZoneCommandParametersWithMembershipNo()));
    }

    /**
     * Expects a Boolean group flag and an Integer colour-temperature value. Unlike the level
     * command, the value is passed to MoveToColourTcParameter as an int without narrowing.
     */
    private void sendMoveToColourTcCommand() throws CommunicationException, VolumeNotModifiedException {
        boolean isGroup = (boolean) parameters[0];
        int tcValue = (int) parameters[1];
        List<AlcpParameter> localConfigurationParameters = new ArrayList<>();

        localConfigurationParameters.add(new LocalNetworkEnabledParameter(isGroup));
        localConfigurationParameters.add(new MoveToColourTcParameter(tcValue));
        ALog.i(TAG, "isGroup :" + isGroup + " colourTc:" + tcValue);
        AlcpParameter[] quickSettingParameters = localConfigurationParameters.toArray(new AlcpParameter[localConfigurationParameters.size()]);
        sendPattern(new MoveToColourTcParametersCommand(quickSettingParameters));
    }

    /**
     * Uses the four-argument zone payload that includes the fade time.
     */
    private void sendZoneMoveToLevelExtCommand() throws CommunicationException, VolumeNotModifiedException {
        sendPattern(new ZoneMoveToLevelExtCommand(createZoneCommandWithFadeTime()));
    }

    // Sets whether the IR dongle sends its signal in anti-phase
    public static void setInvertedIR( boolean newAntiPhase) {
        // Static, so it goes straight to IrDongleConfig without needing an IrManager instance.
        IrDongleConfig.setAntiPhase( newAntiPhase);
    }
}
