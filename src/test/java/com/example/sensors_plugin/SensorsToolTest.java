/*
 * Checks that SensorsTool delivers each sensor's readings to the JS callback given for that
 * sensor, stops after a cancel or destroy, and keeps readings from leaking to other sensors'
 * callbacks. Each test starts from setUp, which registers a gyroscope, accelerometer and linear
 * acceleration sensor with Robolectric's sensor manager and makes a tool with its instance set.
 * Readings are pushed through the static send helper, and callbacks record each data object's
 * toString, so assertions compare strings such as "[0.5,-1.25,3.0]".
 */
package com.example.sensors_plugin;

import static com.example.sensors_plugin.SensorsToolExample.addSensor;
import static com.example.sensors_plugin.SensorsToolExample.send;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorsToolTest {
    private Context context;
    private SensorManager sensorManager;
    private Sensor gyroscope;
    private Sensor accelerometer;
    private Sensor linearAcceleration;
    private SensorsTool tool;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroscope = addSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
        accelerometer = addSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
        linearAcceleration = addSensor(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION);
        tool = newTool();
    }

    @Test
    public void gyroscopeStreamsUntilCancelled() {
        assertStreamsUntilCancelled(SensorsTool::listenGyroscopeEvent, SensorsTool::onCancelGyroscope, gyroscope);
    }

    @Test
    public void accelerometerStreamsUntilCancelled() {
        assertStreamsUntilCancelled(SensorsTool::listenAccelerometer, SensorsTool::onCancelAccelerometer, accelerometer);
    }

    @Test
    public void linearAccelerationStreamsUntilCancelled() {
        assertStreamsUntilCancelled(SensorsTool::listenLinearAcceleration,
                SensorsTool::onCancelLinearAcceleration, linearAcceleration);
    }

    @Test
    public void destroyStopsEveryStream() {
        List<List<String>> readings = listenToAll(tool);

        // Destroy comes before any reading is sent, so every one of the three lists must stay
        // empty.
        tool.destroy();
        sendToEach();

        assertEquals(Arrays.asList(emptyList(), emptyList(), emptyList()), readings);
    }

    @Test
    public void readingsReachOnlyTheirOwnStreamAndCancelStopsOnlyItsOwn() {
        List<Consumer<SensorsTool>> cancels = Arrays.asList(
                SensorsTool::onCancelGyroscope, SensorsTool::onCancelAccelerometer, SensorsTool::onCancelLinearAcceleration);
        // Each pass builds a fresh module, so the cancel from an earlier pass cannot affect this
        // one's streams.
        for (int cancelled = 0; cancelled < cancels.size(); cancelled++) {
            SensorsTool module = newTool();
            List<List<String>> readings = listenToAll(module);

            cancels.get(cancelled).accept(module);
            sendToEach();

            for (int i = 0; i < readings.size(); i++) {
                // Stream i gets the reading [i.0] from sendToEach unless it was cancelled; for
                // cancelled = 1, the expected lists are ["[0.0]"], [] and ["[2.0]"].
                List<String> expected = i == cancelled ? emptyList() : singletonList("[" + i + ".0]");
                assertEquals("stream " + i + " after cancel " + cancelled, expected, readings.get(i));
            }
            // Destroying here keeps this pass's module from still listening on the shared sensor
            // manager while later passes send readings.
            module.destroy();
        }
    }

    @Test
    public void cancelBeforeListenAndDestroyWithNothingStartedDoNothing() {
        // There is no assertion: the test passes as long as none of these calls throws when
        // nothing was started.
        tool.onCancelGyroscope();
        tool.onCancelAccelerometer();
        tool.onCancelLinearAcceleration();
        tool.destroy();
    }

    private void assertStreamsUntilCancelled(BiConsumer<SensorsTool, JSCallback> listen, Consumer<SensorsTool> cancel,
                                             Sensor sensor) {
        // The first listen's callback is expected to be replaced by the second one, so this list
        // must receive nothing.
        List<String> replaced = new ArrayList<>();
        listen.accept(tool, record(replaced));
        List<String> received = new ArrayList<>();
        listen.accept(tool, record(received));

        send(sensorManager, sensor, 0.5f, -1.25f, 3.0f);
        send(sensorManager, sensor, 0.25f, 0.0f, -2.0f);
        cancel.accept(tool);
        // Sent after the cancel, so 7.0 must not show up in either list.
        send(sensorManager, sensor, 7.0f, 7.0f, 7.0f);

        assertEquals(Arrays.asList("[0.5,-1.25,3.0]", "[0.25,0.0,-2.0]"), received);
        assertEquals("a second listen stops the first", emptyList(), replaced);
    }

    /** Listens to the gyroscope, accelerometer and linear acceleration, in that order. */
    private static List<List<String>> listenToAll(SensorsTool module) {
        // The list order matches the index order sendToEach and the cancel loop rely on: 0
        // gyroscope, 1 accelerometer, 2 linear acceleration.
        List<List<String>> readings = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        module.listenGyroscopeEvent(record(readings.get(0)));
        module.listenAccelerometer(record(readings.get(1)));
        module.listenLinearAcceleration(record(readings.get(2)));
        return readings;
    }

    /** Sends the reading [0.0] to the gyroscope, [1.0] to the accelerometer and [2.0] to linear acceleration. */
    private void sendToEach() {
        send(sensorManager, gyroscope, 0f);
        send(sensorManager, accelerometer, 1f);
        send(sensorManager, linearAcceleration, 2f);
    }

    private SensorsTool newTool() {
        SensorsTool module = new SensorsTool();
        module.mWXSDKInstance = new WXSDKInstance(context);
        return module;
    }

    private static JSCallback record(List<String> received) {
        // The lambda implements invokeAndKeepAlive, so every call the tool makes on the callback
        // appends one string to the list.
        return data -> received.add(data.toString());
    }
}
