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
    private SensorManager sensorManager;

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor linearAcceleration = addSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        // The host creates the module, gives it its instance and calls its JS methods.
        SensorsTool tool = new SensorsTool();
        tool.mWXSDKInstance = new WXSDKInstance(context);
        tool.listenGyroscopeEvent(data -> System.out.println("gyroscope " + data));
        tool.listenAccelerometer(data -> System.out.println("accelerometer " + data));
        tool.listenLinearAcceleration(data -> System.out.println("linear acceleration " + data));

        send(gyroscope, 0.5f, -1.25f, 3.0f);
        send(accelerometer, 0.1f, 9.81f, 0.2f);
        send(linearAcceleration, 0.0f, -0.4f, 1.5f);
        send(gyroscope, 0.25f, 0.0f, -2.0f);

        tool.onCancelGyroscope();
        System.out.println("gyroscope cancelled");
        send(gyroscope, 7.0f, 7.0f, 7.0f);
        send(accelerometer, 0.3f, 9.8f, 0.0f);

        tool.destroy();
        System.out.println("destroyed");
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }
}
