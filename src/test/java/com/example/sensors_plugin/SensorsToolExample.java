package com.example.sensors_plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: plays the uni-app host's part for SensorsTool, with Robolectric as the Android host
 * and its sensor manager as the device. Run it with {@code mvn -q test -Dtest=SensorsToolExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsToolExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = addSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
        Sensor accelerometer = addSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
        Sensor linearAcceleration = addSensor(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION);

        // The host creates the module, gives it its instance and calls its JS methods.
        SensorsTool tool = new SensorsTool();
        tool.mWXSDKInstance = new WXSDKInstance(context);
        tool.listenGyroscopeEvent(data -> System.out.println("gyroscope " + data));
        tool.listenAccelerometer(data -> System.out.println("accelerometer " + data));
        tool.listenLinearAcceleration(data -> System.out.println("linear acceleration " + data));

        send(sensorManager, gyroscope, 0.5f, -1.25f, 3.0f);
        send(sensorManager, accelerometer, 0.1f, 9.81f, 0.2f);
        send(sensorManager, linearAcceleration, 0.0f, -0.4f, 1.5f);
        send(sensorManager, gyroscope, 0.25f, 0.0f, -2.0f);

        tool.onCancelGyroscope();
        System.out.println("gyroscope cancelled");
        send(sensorManager, gyroscope, 7.0f, 7.0f, 7.0f);
        send(sensorManager, accelerometer, 0.3f, 9.8f, 0.0f);

        tool.destroy();
        System.out.println("destroyed");
    }

    /** The device's part: a sensor of the given type, known to the sensor manager. */
    static Sensor addSensor(SensorManager sensorManager, int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /** The device's part: one reading, sent to the listeners of its own sensor. */
    static void send(SensorManager sensorManager, Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }
}
