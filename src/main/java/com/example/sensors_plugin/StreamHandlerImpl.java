/*
 * Bridges one Android sensor type to a JavaScript callback. The constructor picks the device's
 * default sensor of the given type, onListen registers a listener that forwards every reading, and
 * onCancel unregisters it. onCancel only has a listener to remove after onListen has run.
 */
package com.example.sensors_plugin;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.bridge.JSCallback;

class StreamHandlerImpl{
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private SensorEventListener sensorEventListener;

    StreamHandlerImpl(SensorManager sensorManager, int sensorType) {
        this.sensorManager = sensorManager;
        // getDefaultSensor returns null when the device has no sensor of the requested type.
        sensor = sensorManager.getDefaultSensor(sensorType);

    }

    public void onListen(JSCallback eventSink){
        sensorEventListener =
                createSensorEventListener( eventSink);
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onCancel(){
        sensorManager.unregisterListener(sensorEventListener);
    }

    SensorEventListener createSensorEventListener(JSCallback eventSink) {
        return new SensorEventListener () {
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {}

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 創建一個JSONArray對象,並將數據添加到其中
                JSONArray resultJson = new JSONArray();
                // Values are copied in order, so each array has three axis values for all three
                // sensor types this module uses.
                for(int i=0;i<event.values.length;i++){
                    resultJson.add(event.values[i]);
                }
                // invokeAndKeepAlive keeps the callback usable for later readings, unlike a
                // one-time invoke.
                eventSink.invokeAndKeepAlive(resultJson);
            }
        };
    }
}
