/*
 * Defines a flat bean of device and app environment attributes that Gson converts to and from
 * JSON. Every property is a mutable String whose JSON key comes from its @SerializedName
 * annotation, not from the Kotlin name. Values such as counts, flags, coordinates and versions are
 * all carried as text, so any parsing or formatting happens in the code that fills or reads the
 * bean. No property has logic or validation, and none depends on another.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property has an initializer, so the class has a no-arg constructor; Gson builds instances
 * through it, and any key missing from the JSON leaves that property as the empty string.
 */
class CommonData {
    @SerializedName("androidApp10")
    var androidApp10 : String = ""
    @SerializedName("androidAppCnt")
    var androidAppCnt : String = ""
    @SerializedName("androidSysApp10")
    var androidSysApp10 : String = ""
    /**
     * The wire key is spelled "app_dection" exactly as written; renaming the Kotlin property is
     * harmless, but editing this string changes the JSON key.
     */
    @SerializedName("app_dection")
    var appDection : String = ""
    @SerializedName("appVersion")
    var appVersion : String = ""
    @SerializedName("availableSD")
    var availableSD : String = ""
    @SerializedName("baseStation")
    var baseStation : String = ""
    @SerializedName("battery")
    var battery : String = ""
    @SerializedName("brand")
    var brand : String = ""
    @SerializedName("coordinates")
    var coordinates : String = ""
    /**
     * Snake_case keys here, and below, differ from their camelCase properties, so only the
     * annotation value decides the key that is read or written.
     */
    @SerializedName("cpu_core")
    var cpuCore : String = ""
    @SerializedName("cpuABI")
    var cpuABI : String = ""
    @SerializedName("cpufreq")
    var cpufreq : String = ""
    @SerializedName("cpuUsage")
    var cpuUsage : String = ""
    @SerializedName("currentWifi")
    var currentWifi : String = ""
    @SerializedName("dataActivity")
    var dataActivity : String = ""
    @SerializedName("dataState")
    var dataState : String = ""
    @SerializedName("displayRom")
    var displayRom : String = ""
    @SerializedName("dpi")
    var dpi : String = ""
    /**
     * This key is separate from "is_emu" further down; the two are unrelated properties in the
     * JSON.
     */
    @SerializedName("existQemu")
    var existQemu: String = ""
    @SerializedName("sdkVersion")
    var sdkVersion : String = ""
    @SerializedName("fingerprint")
    var fingerprint : String = ""
    @SerializedName("firstlaunchtime")
    var firstlaunchtime : String = ""
    @SerializedName("gps_location")
    var gpsLocation : String = ""
    @SerializedName("gss")
    var gss : String = ""
    @SerializedName("gss2")
    var gss2 : String = ""
    @SerializedName("gvb")
    var gvb : String = ""
    /**
     * The property keeps the same uppercase spelling as its key, which is unusual for Kotlin
     * naming.
     */
    @SerializedName("IMEI")
    var IMEI : String = ""
    @SerializedName("IMSI")
    var IMSI : String = ""
    @SerializedName("androidId")
    var androidId : String = ""
    @SerializedName("installtime")
    var installtime : String = ""
    @SerializedName("ip")
    var ip : String = ""
    @SerializedName("kernel_version")
    var kernelVersion : String = ""
    @SerializedName("lightSensor")
    var lightSensor : String = ""
    @SerializedName("localizers")
    var localizers : String = ""
    @SerializedName("mno")
    var mno : String = ""
    @SerializedName("model")
    var model : String = ""
    @SerializedName("music_hash")
    var musicHash : String = ""
    @SerializedName("networkType")
    var networkType : String = ""
    @SerializedName("photo_hash")
    var photoHash : String = ""
    @SerializedName("platform")
    var platform : String = ""
    @SerializedName("prop")
    var prop : String = ""
    @SerializedName("resolution")
    var resolution : String = ""
    @SerializedName("roam")
    var roam : String = ""
    /**
     * The property is named root, but the JSON key is "rooted".
     */
    @SerializedName("rooted")
    var root : String = ""
    @SerializedName("serial")
    var serial : String = ""
    @SerializedName("sim_mobile")
    var simMobile : String = ""
    @SerializedName("simSerialNumber")
    var simSerialNumber : String = ""
    @SerializedName("startupTime")
    var startupTime : String = ""
    @SerializedName("systemVolume")
    var systemVolume : String = ""
    /**
     * Like every field here, this is held as text, so a numeric time must be converted to a string
     * by the caller before it is set.
     */
    @SerializedName("timestamp")
    var timestamp : String = ""
    @SerializedName("totalSD")
    var totalSD : String = ""
    @SerializedName("version")
    var version : String = ""
    @SerializedName("wifiList")
    var wifiList : String = ""
    @SerializedName("wifiMacAddress")
    var wifiMacAddress : String = ""
    @SerializedName("randomMacAddress")
    var randomMacAddress : String = ""
    /**
     * The JSON key is "is_emu", not the property name.
     */
    @SerializedName("is_emu")
    var isEmu : String = ""
    @SerializedName("isProxy")
    var isProxy : String = ""
    @SerializedName("brightness")
    var brightness : String = ""
    /**
     * Short keys "ls" and "t" map to locationStatus and deviceTemperature; only these one- and
     * two-letter strings appear in the JSON.
     */
    @SerializedName("ls")
    var locationStatus : String = ""
    @SerializedName("t")
    var deviceTemperature : String = ""
    @SerializedName("stgyspitep")
    var stgyspitep : String = ""
    @SerializedName("rom")
    var rom : String = ""
    @SerializedName("ui_counts")
    var uiCounts : String = ""
    @SerializedName("sigc")
    var sigc : String = ""
    @SerializedName("sandbox")
    var sandbox : String = ""
    @SerializedName("hook")
    var hook : String = ""
    @SerializedName("loader")
    var loader : String = ""
    @SerializedName("debug")
    var debug : String = ""
    @SerializedName("secure")
    var secure : String = ""
    @SerializedName("nfc")
    var nfc : String = ""
    @SerializedName("voltage")
    var voltage : String = ""
    @SerializedName("wifi")
    var wifi : String = ""
    /**
     * The property vpn is written under the key "isVPN".
     */
    @SerializedName("isVPN")
    var vpn : String = ""
    @SerializedName("temp")
    var temp : String = ""
    @SerializedName("type")
    var type : String = ""
    @SerializedName("id")
    var id : String = ""
    @SerializedName("region")
    var region : String = ""
    @SerializedName("suc")
    var suc : String = ""
    @SerializedName("sus")
    var sus : String = ""
    @SerializedName("telephony")
    var telephony : String = ""
    @SerializedName("usb_access")
    var usbAccess : String = ""
    @SerializedName("debuggable")
    var debuggable : String = ""
    @SerializedName("existPipe")
    var existPipe : String = ""
    /**
     * Here the property name already equals the key, so the annotation only keeps the key fixed if
     * the property is renamed later.
     */
    @SerializedName("bluetooth_le")
    var bluetooth_le : String = ""
    @SerializedName("language")
    var language : String = ""
    @SerializedName("wi")
    var wi : String = ""
    @SerializedName("telState")
    var telState : String = ""
    @SerializedName("screenCapture")
    var screenCapture : String = ""
    /**
     * The property internetCall is written under the key "inetState".
     */
    @SerializedName("inetState")
    var internetCall : String = ""
    /**
     * The property name is spelled screeRecord, while the key stays "screenRecord"; Gson writes
     * empty strings, so unset fields still appear as "".
     */
    @SerializedName("screenRecord")
    var screeRecord : String = ""

}
