/*
 * Streams readings from three Android motion sensors (gyroscope, accelerometer and linear
 * acceleration) to uni-app JavaScript callbacks. Each sensor type has its own StreamHandlerImpl
 * field. A listen method replaces that field with a new handler tied to the caller's callback, a
 * cancel method unregisters it, and destroy unregisters all three when the module is torn down.
 * Cancelling before any listen call does nothing, because the fields stay null until then.
 */
package com.example.sensors_plugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniDestroyableModule;

public class SensorsTool extends UniDestroyableModule {
    /**
     * Each field holds the handler from the latest listen call for its sensor, or null before the
     * first one; cancelling unregisters the handler but leaves it in the field.
     */
    StreamHandlerImpl gyroScopeStreamHandler;
    StreamHandlerImpl linearAccelerationStreamHandler;
    StreamHandlerImpl accelerationStreamHandler;

    @Override
    public void destroy() {
        try{
            // The separate null checks let destroy run whether none, some or all of the streams
            // were started.
            if(gyroScopeStreamHandler != null)
                gyroScopeStreamHandler.onCancel();
            if(linearAccelerationStreamHandler != null)
                linearAccelerationStreamHandler.onCancel();
            if(accelerationStreamHandler != null)
                accelerationStreamHandler.onCancel();
        }catch (Exception e){
            //Just in case service is not initialized
        }
    }

    @JSMethod(uiThread = true)
    public void onCancelGyroscope() {
        if(gyroScopeStreamHandler != null)
            gyroScopeStreamHandler.onCancel();
    }
    @JSMethod(uiThread = true)
    public void onCancelAccelerometer() {
        if(accelerationStreamHandler != null)
            accelerationStreamHandler.onCancel();
    }
    @JSMethod(uiThread = true)
    public void onCancelLinearAcceleration() {
        if(linearAccelerationStreamHandler != null)
            linearAccelerationStreamHandler.onCancel();
    }
    @JSMethod(uiThread = true)
    public void listenGyroscopeEvent(JSCallback callback) {
        // The sensor service is looked up from the Weex instance's context on every call rather
        // than kept in a field.
        SensorManager sensorManager = (SensorManager) mWXSDKInstance.getContext().getSystemService(Context.SENSOR_SERVICE);

        // Each listen call first cancels the previous one, so only the latest callback gets readings.
        onCancelGyroscope();
        // A fresh handler is built on each call, so no listener from an earlier call keeps sending
        // to the old callback.
        gyroScopeStreamHandler = new StreamHandlerImpl(sensorManager, Sensor.TYPE_GYROSCOPE);
        gyroScopeStreamHandler.onListen(callback);
    }
    @JSMethod(uiThread = true)
    public void listenAccelerometer(JSCallback callback) {
        SensorManager sensorManager = (SensorManager) mWXSDKInstance.getContext().getSystemService(Context.SENSOR_SERVICE);

        onCancelAccelerometer();
        accelerationStreamHandler = new StreamHandlerImpl(sensorManager, Sensor.TYPE_ACCELEROMETER);
        accelerationStreamHandler.onListen(callback);
    }
    @JSMethod(uiThread = true)
    public void listenLinearAcceleration(JSCallback callback) {
        SensorManager sensorManager = (SensorManager) mWXSDKInstance.getContext().getSystemService(Context.SENSOR_SERVICE);

        onCancelLinearAcceleration();
        linearAccelerationStreamHandler = new StreamHandlerImpl(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION);
        linearAccelerationStreamHandler.onListen(callback);
    }
}
