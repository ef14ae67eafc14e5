/*
 * Serializable description of the device, built with the refer string "android" and the model and
 * brand from android.os.Build, with the other fields left empty until set. The field initializers
 * first give all nine fields "", then the constructor body runs, so a field differs from "" only
 * if the constructor or a setter changes it.
 */
package com.common.lib.entity;

import android.os.Build;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
    /**
     * Initializers run before the constructor body, so the constructor's own "" assignments repeat
     * these values.
     */
    private String version = "";
    private String refer ="";
    private String device="";
    private String device_brand="";
    private String device_manufacturer="";
    private String device_model="";
    private String device_id="";
    private String system_version="";
    private String adid="";

    public DeviceInfo(){
        this.version = "";
        this.refer = "android";
        // Build.MODEL and Build.BRAND are read once, when the object is made, and copied into
        // device and device_brand.
        this.device = Build.MODEL;
        this.device_brand = Build.BRAND;
        // Manufacturer, model, id, system version and adid are left empty; device_model stays ""
        // even though the model string went into device.
        this.device_manufacturer = "";
        this.device_model = "";
        this.device_id = "";
        this.system_version = "";
        this.adid = "";
    }

    public String getAdid() {
        return adid;
    }

    public String getDevice() {
        return device;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getRefer() {
        return refer;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getVersion() {
        return version;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
