/*
 * Holds a flat set of device, system, network and app attributes as strings, mapped to JSON keys
 * for Gson through @SerializedName. Every property starts as an empty string, and its setter first
 * asks PatchProxy whether a redirect handles the write, storing the value only when none does. The
 * init block then assigns "" to every property again through those setters, so each write in it
 * takes the same check. changeQuickRedirect is one static slot in the companion that every
 * instance and every setter passes to PatchProxy, so whatever it holds affects all of them at
 * once.
 */
package com.meituan.android.common.dfingerprint.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The primary constructor takes no arguments, so Gson can build an instance through it. That runs
 * the property initializers and the init block before Gson writes any field by reflection, which
 * means a key missing from the JSON leaves that property at "".
 */
class DFPData() {

    @SerializedName("graname")
    var graname: String = ""
        set(value) {
            // The setter passes the incoming value, wrapped in a one-element array, together with
            // this instance, the shared changeQuickRedirect and a key string. Each setter uses a
            // different key. If isSupport returns true, the write goes to accessDispatch instead
            // of this body.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "5242db4183f3d625db7e3462736b3c63", 4611686018427387904L)) {
                // The result of accessDispatch is discarded. On this branch the backing field is
                // not written here, so the property keeps its earlier value unless the dispatched
                // code changes it.
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "5242db4183f3d625db7e3462736b3c63")
            } else {
                // This is the only place in the setter that stores the value. It is stored as
                // given: nothing is trimmed or checked, and an empty string is kept like any other
                // text.
                field = value
            }
        }

    /**
     * The JSON key matches the property name here, so renaming the property alone leaves the key
     * unchanged.
     */
    @SerializedName("hardware")
    var hardware: String = ""
        set(value) {
            // This uses the same dispatch check as every other setter, with its own key. Gson
            // writes the backing field by reflection when it reads JSON, so a parsed value skips
            // this check.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "dcd245c47888f7afaa3cc6ea1f3a3331", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "dcd245c47888f7afaa3cc6ea1f3a3331")
            } else {
                field = value
            }
        }

    /**
     * The JSON key "isSupportBluetooth" differs from the property name isBluetoothSupport. For
     * example, {"isSupportBluetooth":"1"} ends up in isBluetoothSupport, and a key spelled like
     * the property name would be ignored.
     */
    @SerializedName("isSupportBluetooth")
    var isBluetoothSupport: String = ""
        set(value) {
            // The value is a String, not a Boolean, so callers and the JSON must agree on its text
            // form. This setter applies no conversion.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "1741c3b88ef462dcdddcc21f8ece2b65", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "1741c3b88ef462dcdddcc21f8ece2b65")
            } else {
                // Only a non-redirected write reaches this assignment.
                field = value
            }
        }

    /**
     * gvri is kept exactly as named, and its JSON key is the same word.
     */
    @SerializedName("gvri")
    var gvri: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "b609ccd7cd589c3bc906a8537b6e026a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "b609ccd7cd589c3bc906a8537b6e026a")
            } else {
                field = value
            }
        }

    /**
     * psuc is kept exactly as named, and its JSON key is the same word.
     */
    @SerializedName("psuc")
    var psuc: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "2dfab820b92baf2eff879d623b9cdbdb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "2dfab820b92baf2eff879d623b9cdbdb")
            } else {
                field = value
            }
        }

    @SerializedName("radio")
    var radio: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "9d76bf1f748297929bd1616817de886c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "9d76bf1f748297929bd1616817de886c")
            } else {
                field = value
            }
        }

    @SerializedName("user")
    var user: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "40bf393ea2dc84b39fe38def887f41bd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "40bf393ea2dc84b39fe38def887f41bd")
            } else {
                field = value
            }
        }

    /**
     * misc is a single free-form string, and nothing here gives it any structure.
     */
    @SerializedName("misc")
    var misc: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7374317c5ff9eefd3d983e4941780ba4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7374317c5ff9eefd3d983e4941780ba4")
            } else {
                field = value
            }
        }

    @SerializedName("phoneType")
    var phoneType: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "ea49e1f1e6f761d166916498a99dc92f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "ea49e1f1e6f761d166916498a99dc92f")
            } else {
                field = value
            }
        }

    /**
     * networkCountryIso and simCountryIso further down are separate properties with separate keys.
     * Setting one has no effect on the other.
     */
    @SerializedName("networkCountryIso")
    var networkCountryIso: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "53b6af74ecd6519847090fa7a329103b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "53b6af74ecd6519847090fa7a329103b")
            } else {
                field = value
            }
        }

    @SerializedName("timeZone")
    var timeZone: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "6be1b25f83f557c7051fc0a5a72f3413", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "6be1b25f83f557c7051fc0a5a72f3413")
            } else {
                field = value
            }
        }

    @SerializedName("availableSystem")
    var availableSystem: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7a12a79f7362bc44769898bb1d78ad01", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7a12a79f7362bc44769898bb1d78ad01")
            } else {
                field = value
            }
        }

    @SerializedName("manufacturer")
    var manufacturer: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "baa379ede4c7a0b5987be898edb830bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "baa379ede4c7a0b5987be898edb830bc")
            } else {
                field = value
            }
        }

    @SerializedName("uevent")
    var uevent: String = ""
        set(value) {
            // This check runs on every assignment, including the "" written to uevent in the init
            // block.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "29d728a6ab34f3c02ac6e6b71bd46f84", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "29d728a6ab34f3c02ac6e6b71bd46f84")
            } else {
                field = value
            }
        }

    @SerializedName("totalSystem")
    var totalSystem: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "f8f1b6173b73221b421b6ca977ae05fb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "f8f1b6173b73221b421b6ca977ae05fb")
            } else {
                field = value
            }
        }
    /**
     * This property follows the previous block with no blank line, but its annotation, setter and
     * dispatch check work the same way as the rest.
     */
    @SerializedName("simCountryIso")
    var simCountryIso: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "87cc5dc253904fc12b4cd9d14a269db3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "87cc5dc253904fc12b4cd9d14a269db3")
            } else {
                field = value
            }
        }

    @SerializedName("board")
    var board: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "26ea2e499da3a8ed25862688bafdc77d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "26ea2e499da3a8ed25862688bafdc77d")
            } else {
                field = value
            }
        }

    @SerializedName("device")
    var device: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "e370eba00c73ca26a43818ffa1467008", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "e370eba00c73ca26a43818ffa1467008")
            } else {
                field = value
            }
        }

    @SerializedName("bluetooth")
    var bluetooth: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "b0e078a18d347667144bef58ef4aaeb6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "b0e078a18d347667144bef58ef4aaeb6")
            } else {
                field = value
            }
        }

    @SerializedName("packageName")
    var packageName: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "0face6144044574396afca34057b1961", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "0face6144044574396afca34057b1961")
            } else {
                field = value
            }
        }

    /**
     * sensorList is typed as one String. Whatever list it stands for must be turned into text
     * before it is assigned.
     */
    @SerializedName("sensorList")
    var sensorList: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "177996d4c3d674342674397aef4e73b3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "177996d4c3d674342674397aef4e73b3")
            } else {
                field = value
            }
        }

    @SerializedName("totalMemory")
    var totalMemory: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "90b13c4d8e64d5cf87f5940ca2cc2982", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "90b13c4d8e64d5cf87f5940ca2cc2982")
            } else {
                field = value
            }
        }

    /**
     * gravendor and graname above are separate keys, each with its own setter key and its own
     * reset in init.
     */
    @SerializedName("gravendor")
    var gravendor: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "2d98187cfead97de23d770709589ec67", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "2d98187cfead97de23d770709589ec67")
            } else {
                field = value
            }
        }

    @SerializedName("product")
    var product: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "56dc99499ac567619b0ac5d6a036611b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "56dc99499ac567619b0ac5d6a036611b")
            } else {
                field = value
            }
        }

    @SerializedName("availableMemory")
    var availableMemory: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "d07f9d8c02bc7356a9fd2873ed58a354", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "d07f9d8c02bc7356a9fd2873ed58a354")
            } else {
                field = value
            }
        }

    /**
     * The property is non-null in Kotlin, but a JSON null read by Gson can still be written into
     * the field, because reflection skips Kotlin's null checks.
     */
    @SerializedName("voiceMailNumber")
    var voiceMailNumber: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "e60c1ff5ec056f18f46d6e63f24fb5aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "e60c1ff5ec056f18f46d6e63f24fb5aa")
            } else {
                field = value
            }
        }

    @SerializedName("hostname")
    var hostname: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "a4ded2857f6cc49029ca746ae50f3e0f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "a4ded2857f6cc49029ca746ae50f3e0f")
            } else {
                field = value
            }
        }

    @SerializedName("amvendor")
    var amvendor: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "170ab6f101fb6df7f2042791a28cdce8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "170ab6f101fb6df7f2042791a28cdce8")
            } else {
                field = value
            }
        }

    /**
     * Each setter passes this to PatchProxy, so a redirect can tell which instance is being
     * written.
     */
    @SerializedName("account")
    var account: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "fa13503d141077f78a6da49ba0de23ab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "fa13503d141077f78a6da49ba0de23ab")
            } else {
                field = value
            }
        }

    @SerializedName("bootloader")
    var bootloader: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "6678dea415f787907615b15fc486fbf0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "6678dea415f787907615b15fc486fbf0")
            } else {
                field = value
            }
        }

    @SerializedName("tags")
    var tags: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "a5066f63cb46fe9c13060dbaeae59e4f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "a5066f63cb46fe9c13060dbaeae59e4f")
            } else {
                field = value
            }
        }

    @SerializedName("amname")
    var amname: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "0d588747b6e7a774e24d03570a18f535", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "0d588747b6e7a774e24d03570a18f535")
            } else {
                field = value
            }
        }

    /**
     * userAgent is stored as one opaque string, with no parsing or length limit applied here.
     */
    @SerializedName("userAgent")
    var userAgent: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "f4773f3fc5c6d28f9e100b813fa7f807", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "f4773f3fc5c6d28f9e100b813fa7f807")
            } else {
                field = value
            }
        }

    @SerializedName("appCache")
    var appCache: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "3ad0f60d66b49d72c04a481d947f2795", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "3ad0f60d66b49d72c04a481d947f2795")
            } else {
                field = value
            }
        }

    /**
     * nearbyBaseStation is a single string. This class does not define how several stations would
     * be combined.
     */
    @SerializedName("nearbyBaseStation")
    var nearbyBaseStation: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7894ea52c223be108aa1f1730281e432", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "7894ea52c223be108aa1f1730281e432")
            } else {
                field = value
            }
        }

    /**
     * The JSON key is "acc_info" with an underscore, while the property is accInfo. Both names
     * have to be kept in mind when changing either side.
     */
    @SerializedName("acc_info")
    var accInfo: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "33b40c984f5b1de2b2ac70b3471a3d60", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "33b40c984f5b1de2b2ac70b3471a3d60")
            } else {
                field = value
            }
        }

    /**
     * The JSON key "acc_status" maps to accStatus. It is reset in init together with accInfo, next
     * to each other in that list.
     */
    @SerializedName("acc_status")
    var accStatus: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "3c69ef4e860ea502f98457498c1b0e12", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "3c69ef4e860ea502f98457498c1b0e12")
            } else {
                field = value
            }
        }

    /**
     * The short key "bc" maps to batteryChange. The key is what appears in JSON, so a reader of
     * the payload sees only "bc".
     */
    @SerializedName("bc")
    var batteryChange: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "dfba044f0e1ebfeef39ecf79e92856c3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "dfba044f0e1ebfeef39ecf79e92856c3")
            } else {
                field = value
            }
        }

    //进程启动时间
    @SerializedName("st1")
    var startupTime: String = ""
        set(value) {
            // startupTime is written under the key "st1". Its setter performs the same redirect
            // check as the others before storing anything.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "64ea6691dfcc1190a9eae4ce60317ad2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "64ea6691dfcc1190a9eae4ce60317ad2")
            } else {
                field = value
            }
        }


    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes after every property, all fields already hold "" from their initializers, which write
     * the backing fields directly, before any setter is called. The assignments below therefore go
     * through the setters and only add the PatchProxy check on top of fields that are already
     * empty.
     */
    init {
        // The whole init body has its own redirect check with an empty argument array. If
        // isSupport returns true, none of the assignments below run, but every field still holds
        // "" from its initializer.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "8f17c3da6d721c3198251bbf56f42ff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "8f17c3da6d721c3198251bbf56f42ff0")
        } else {
            // Every assignment here calls the property's custom setter, so each one passes through
            // that setter's own PatchProxy check. If a redirect handles a given setter, that
            // property keeps whatever its initializer stored.
            account = ""
            amname = ""
            amvendor = ""
            appCache = ""
            availableMemory = ""
            availableSystem = ""
            bluetooth = ""
            board = ""
            bootloader = ""
            device = ""
            graname = ""
            gravendor = ""
            // accInfo, accStatus and batteryChange are not in the alphabetical position their
            // names suggest. Moving lines in this list only changes the order of the setter calls,
            // not the values that result.
            accInfo = ""
            accStatus = ""
            batteryChange = ""
            gvri = ""
            hardware = ""
            hostname = ""
            isBluetoothSupport = ""
            manufacturer = ""
            misc = ""
            nearbyBaseStation = ""
            networkCountryIso = ""
            packageName = ""
            phoneType = ""
            product = ""
            psuc = ""
            radio = ""
            sensorList = ""
            simCountryIso = ""
            tags = ""
            timeZone = ""
            totalMemory = ""
            totalSystem = ""
            uevent = ""
            user = ""
            userAgent = ""
            voiceMailNumber = ""
            // startupTime is reset last. When a property is added, it needs its own line here if
            // it should also be reset through its setter during construction.
            startupTime = ""
        }
    }

    /**
     * The companion holds the one redirect slot that every instance and every setter in this class
     * reads. It starts as null, and this class never assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
