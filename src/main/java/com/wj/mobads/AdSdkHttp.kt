/*
 * Sends three kinds of POST request to an ad server, each on its own new Thread. A config
 * request's reply is decrypted, parsed into AdInfoData and handed to an OnAdHttpListener on the
 * main thread. A tracking report is built from an action code and device and app fields. A raw log
 * upload sends a caller-supplied string. Every body goes through AcUtil.encrypt with the default
 * key before it is sent. The config and tracking bodies get identity fields from userInfo, whose
 * uuid comes from AdInitConfig or SpUtil, and parseJson updates both of those when the server
 * returns a new uuId.
 */
package com.wj.mobads

import android.os.Build
import android.text.TextUtils

import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.AdInfoResult
import com.wj.mobads.entity.AdsInfoPDtos
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.entity.PlatformPDtos
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJUtil
import com.wj.mobads.util.AcUtil
import com.wj.mobads.util.AdLog
import com.wj.mobads.util.MD5Util
import com.wj.mobads.util.PhoneUtils
import com.wj.mobads.util.SpUtil

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton that keeps no mutable fields of its own; the only shared state it touches is the uuid
 * held in AdInitConfig and under the SDK_UUID key in SpUtil.
 */
object AdSdkHttp {

    /**
     * The whole exchange runs on a new Thread so the caller never blocks. Connection failures, a
     * non-200 status and JSON errors in the reply all end in listener.onFailed, posted to the main
     * thread through WJUtil.switchMainThread; a parsed reply ends in onSuccess or onFailed,
     * depending on its code field.
     */
    fun httpAdRequest(appId: String?, adsId: String, listener: OnAdHttpListener) {
        Thread {
            try {
                val mURL = URL("https://api.adserver.example/sylas/sdk/v2/ads/conf")
                val conn: HttpURLConnection = mURL.openConnection() as HttpURLConnection
                //设置请求方式
                conn.requestMethod = "POST"
                //设置连接超时时间
                conn.connectTimeout = 5 * 1000
                //设置读取超时时间
                conn.readTimeout = 5 * 1000
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("sdk-v", "2")
                //声明一个输出流到服务器，内容长度可用setFixedLengthStreamingMode(int)设置，或者为未定义应用setChunkedStreamingMode(int)。
                conn.doOutput = true
                //声明从服务器读取输入流
                conn.doInput = true
                //不使用缓存
                conn.useCaches = false
                //链接
                conn.connect()
                //向服务器写数据
                val jsonObject = JSONObject()
                // JSONObject.put with a null value removes the mapping, so a null appId leaves the
                // appId key out of the body rather than sending null.
                jsonObject.put("appId", appId)
                jsonObject.put("adsId", adsId)
                // The identity fields are added before serialisation, so they travel inside the
                // encrypted text.
                userInfo(jsonObject)
                var jsonObjectString: String = jsonObject.toString()
                // The plaintext JSON is logged before it is encrypted.
                AdLog.e("http-httpAdRequest", jsonObjectString)
                // What goes on the wire is the output of AcUtil.encrypt, not the JSON text itself,
                // even though the Content-Type header still reads application/json.
                jsonObjectString = AcUtil.encrypt(AcUtil.getDefaultKey(), jsonObjectString)
                var outStream = conn.outputStream
                // Kotlin's toByteArray with no argument encodes as UTF-8.
                outStream.write(jsonObjectString.toByteArray())
                outStream.flush()
                outStream.close()
                // responseCode blocks until the server answers or the 5-second read timeout
                // expires; a timeout throws and lands in the outer catch.
                val code: Int = conn.responseCode
                if (code == 200) {
                    //获取服务器返回数据
                    val stream: InputStream = conn.inputStream
                    val bao = ByteArrayOutputStream()
                    val buff = ByteArray(256)
                    // Copies the reply into bao in chunks of up to 256 bytes until read returns -1
                    // at end of stream; a 600-byte reply could, for example, arrive as reads of
                    // 256, 256 and 88 bytes followed by a final -1.
                    while (true) {
                        val rc = stream.read(buff)
                        if (rc > 0) {
                            bao.write(buff, 0, rc)
                        } else {
                            break
                        }
                    }
                    // The bytes are turned into text as UTF-8, then decrypted with the same
                    // default key used to encrypt the request.
                    val responseJsonData: String = AcUtil.decrypt(AcUtil.getDefaultKey(), String(bao.toByteArray(), Charset.forName("UTF-8")))
                    stream.close()
                    bao.close()
                    AdLog.e("http-httpAdResponse", responseJsonData)
                    // Parsing happens on the main thread, so the listener's callbacks run there; a
                    // missing or mistyped field makes JSONObject throw JSONException, which is
                    // turned into onFailed.
                    WJUtil.switchMainThread {
                        try {
                            parseJson(responseJsonData, listener)
                        } catch (e: JSONException) {
                            listener.onFailed("异常: ${e.message}")
                        }
                    }
                } else {
                    // On a non-200 status the body is not read; only the status code and message
                    // are logged and passed to onFailed.
                    AdLog.e("http-httpAdRequest", "code= $code" + "   message= " + conn.responseMessage)
                    WJUtil.switchMainThread { listener.onFailed("SDK获取数据失败: code= $code" + "   message= " + conn.responseMessage) }
                }
                // disconnect sits inside the try, so it is not reached when an earlier step
                // throws.
                conn.disconnect()
            } catch (e: java.lang.Exception) {
                // Catches any Exception from building the URL, I/O, timeouts or encryption and
                // reports it through onFailed on the main thread.
                AdLog.e("http-httpAdRequest", "error: ${e.message}")
                WJUtil.switchMainThread { listener.onFailed("异常: ${e.message}") }
            }
        }.start()
    }

    /**
     * Fire-and-forget tracking report: nothing is returned or called back, and every exception is
     * swallowed by the empty catch. Only appId, mediaAdId, platformAdId, code and value always
     * shape the body; the supplier and mediaData arguments matter only for reward-video suppliers.
     */
    fun httpRequest(
        appId: String? = null,//媒体ID
        mediaAdId: String? = null,//媒体广告ID
        platformAdId: String? = null,//平台广告ID
        code: Int? = 0,
        value: String? = null,
        supplier: SdkSupplier? = null,
        mediaData: String? = "",
    ) {
        Thread {
            try {
                val mURL = URL("https://api.adserver.example/sylas/sdk/track")
                val conn: HttpURLConnection = mURL.openConnection() as HttpURLConnection
                //设置请求方式
                conn.requestMethod = "POST"
                //设置连接超时时间
                conn.connectTimeout = 5 * 1000
                //设置读取超时时间
                conn.readTimeout = 5 * 1000
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("sdk-v", "2")
                //声明一个输出流到服务器，内容长度可用setFixedLengthStreamingMode(int)设置，或者为未定义应用setChunkedStreamingMode(int)。
                conn.doOutput = true
                //声明从服务器读取输入流
                conn.doInput = true
                //不使用缓存
                conn.useCaches = false
                //链接
                conn.connect()
                //向服务器写数据
                val jsonObject = JSONObject()
                // A null or empty appId is replaced by the literal text "appId", so this key is
                // present in every tracking body.
                if (!TextUtils.isEmpty(appId)) {
                    jsonObject.put("appId", appId)//媒体ID
                } else {
                    jsonObject.put("appId", "appId")
                }
                // Only reports whose code equals ActionKeyEnum.ACT_KEY1.code carry the root,
                // emulator and developer-options flags and the screen size read from
                // AdSdk.application.
                if (code == ActionKeyEnum.ACT_KEY1.code) {
                    jsonObject.put("isDeviceRooted", PhoneUtils.isDeviceRooted())
                    jsonObject.put("isEmulator", PhoneUtils.isEmulator())
                    jsonObject.put("isDevelopmentSettingsEnabled", PhoneUtils.isDevelopmentSettingsEnabled())
                    jsonObject.put("screenWidth", ScreenUtil.getScreenWidthC(AdSdk.application))
                    jsonObject.put("screenHeight", ScreenUtil.getScreenHeightC(AdSdk.application))
                }
                // The SDK version is a fixed string in this code.
                if (!TextUtils.isEmpty("1.4.11")) {
                    jsonObject.put("sdkVersion", "1.4.11")
                }
                // Each of these PhoneUtils getters is called twice, once for the emptiness check
                // and once for the value; a null or empty result leaves its key out.
                if (!TextUtils.isEmpty(PhoneUtils.getAppVersionName())) {
                    jsonObject.put("appVersion", PhoneUtils.getAppVersionName())
                }
                if (!TextUtils.isEmpty(PhoneUtils.getSDKVersionName())) {
                    jsonObject.put("sdkVersionName", PhoneUtils.getSDKVersionName())
                }
                // sdkVersionCode is put without any check.
                jsonObject.put("sdkVersionCode", PhoneUtils.getSDKVersionCode())
                if (!TextUtils.isEmpty(PhoneUtils.getManufacturer())) {
                    jsonObject.put("manufacturer", PhoneUtils.getManufacturer())
                }
                if (!TextUtils.isEmpty(PhoneUtils.getModel())) {
                    jsonObject.put("model", PhoneUtils.getModel())
                }
                // The reward-video extras apply only when a supplier is given and its adType is
                // exactly REWARD_VIDEO_AD.
                if (supplier != null && TextUtils.equals("REWARD_VIDEO_AD", supplier.adType)) {
                    // Because && binds tighter than ||, media_data is added for every ACT_KEY27
                    // report, but for ACT_KEY28 only when platformNotify equals
                    // AdsConstant.AD_PLATFORM_NOTIFY; a null mediaData removes the key.
                    if (code == ActionKeyEnum.ACT_KEY27.code || code == ActionKeyEnum.ACT_KEY28.code && supplier.platformNotify == AdsConstant.AD_PLATFORM_NOTIFY){
                        jsonObject.put("media_data", mediaData)
                    }
                    // rewardId is MD5Util.md5Decode applied to the resolved uuid joined with
                    // supplier.rewardTime.
                    jsonObject.put("rewardId", MD5Util.md5Decode(uuid + supplier.rewardTime))
                }

                // mediaAdId, platformAdId and value are always present; a null or empty argument
                // is sent as "".
                if (!TextUtils.isEmpty(mediaAdId)) {
                    jsonObject.put("mediaAdId", mediaAdId)
                } else {
                    jsonObject.put("mediaAdId", "")
                }
                if (!TextUtils.isEmpty(platformAdId)) {
                    jsonObject.put("platformAdId", platformAdId)
                } else {
                    jsonObject.put("platformAdId", "")
                }
                // A null code reaches put as null, which removes the key, so the body then has no
                // code field; 0 and any other number are sent unchanged.
                if (code != null && code == 0) {
                    jsonObject.put("code", 0)
                } else {
                    jsonObject.put("code", code)
                }
                if (!TextUtils.isEmpty(value)) {
                    jsonObject.put("value", value)
                } else {
                    jsonObject.put("value", "")
                }
                // Identity fields are appended last, after all report fields.
                userInfo(jsonObject)
                var jsonObjectString: String = jsonObject.toString()
                AdLog.e("http-key", jsonObjectString)
                jsonObjectString = AcUtil.encrypt(AcUtil.getDefaultKey(), jsonObjectString)
                var outStream = conn.outputStream
                outStream.write(jsonObjectString.toByteArray())
                outStream.flush()
                outStream.close()
                // This local code shadows the code parameter; from here on it holds the HTTP
                // status.
                val code: Int = conn.responseCode
                if (code == 200) {
                    //获取服务器返回数据
                    val stream: InputStream = conn.inputStream
                    val bao = ByteArrayOutputStream()
                    val buff = ByteArray(256)
                    while (true) {
                        val rc = stream.read(buff)
                        if (rc > 0) {
                            bao.write(buff, 0, rc)
                        } else {
                            break
                        }
                    }
                    val responseContent = String(bao.toByteArray(), Charset.forName("UTF-8"))
                    stream.close()
                    bao.close()
                }
                conn.disconnect()
            } catch (e: java.lang.Exception) {
            }
        }.start()
    }

    /**
     * Writes into the caller's JSONObject in place and is used by the config and tracking builders
     * just before they serialise. IMEI is read only on API 28 (P) and below and OAID only above
     * it, so a device on API 30 sends oaid but never imei. A Throwable from any lookup is
     * swallowed, keeping whatever keys were already put.
     */
    fun userInfo(jsonObject: JSONObject) {
        // packageName is put outside the try, so it is present even when every device lookup
        // fails.
        jsonObject.put("packageName", AdSdk.application.packageName)//包名
        //获取UUID
        var uuid: String? = this.uuid
        if (!TextUtils.isEmpty(uuid)) {
            jsonObject.put("uuId", uuid)//UUID
        }
        try {
            //android10以下获取IMEI
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val imei: String = PhoneUtils.getIMEI()
                if (!TextUtils.isEmpty(imei)) {
                    jsonObject.put("imei", imei)//IMEI
                }
            }
            //android10及以上获取Oaid 厂商技术
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val oaid: String? = PhoneUtils.getOaid(AdSdk.application)
                if (!TextUtils.isEmpty(oaid)) {
                    jsonObject.put("oaid", oaid)//OAID
                }
            }
            //获取ANDROID_ID
            if (!TextUtils.isEmpty(PhoneUtils.getAndroidID())) {
                jsonObject.put("androidId", PhoneUtils.getAndroidID())//ANDROID_ID
            }
        } catch (ignored: Throwable) {
        }
    }


    val key: String
        get() = "YOUR_SDK_KEY"


    /**
     * Required fields are read with getX, which throw JSONException when missing or of the wrong
     * type, and the caller catches that; optional ones use optX with defaults. Only code 1 counts
     * as success. Any other code goes to onFailed with the code and msg, for example "code= 0
     * message= ...".
     */
    private fun parseJson(json: String, listener: OnAdHttpListener) {
        val adInfoResult = AdInfoResult<AdInfoData>(0, null, null)
        val adInfoData = AdInfoData(null, null)
        val platformPDtos = arrayListOf<PlatformPDtos>()
        val adsInfoPDtos = arrayListOf<AdsInfoPDtos>()
        val jsonObject = JSONObject(json)
        adInfoResult.code = jsonObject.getInt("code")
        adInfoResult.msg = jsonObject.getString("msg")
        if (adInfoResult.code == 1) {
            val dataJsonObj = jsonObject.getJSONObject("data")
            val platformPDtosArray = dataJsonObj.getJSONArray("platformPDtos")
            val adsInfoPDtosArray = dataJsonObj.getJSONArray("adsInfoPDtos")
            // A non-empty uuId from the server replaces AdInitConfig.uuid and is saved under
            // SDK_UUID, which the uuid getter falls back to on a later start.
            val uuid = dataJsonObj.optString("uuId")
            if (!TextUtils.isEmpty(uuid)) {
                AdInitConfig.uuid = uuid
                SpUtil.saveString("SDK_UUID", uuid)
            }
            // The run blocks only scope i and len, so the nested loops can declare their own
            // counters with the same names.
            run {
                var i = 0
                val len = platformPDtosArray.length()
                while (i < len) {
                    val platformPDto = PlatformPDtos()
                    val jsonObj = platformPDtosArray.getJSONObject(i)
                    platformPDto.platformId = jsonObj.getString("platformId")
                    platformPDto.appKey = jsonObj.getString("appKey")
                    platformPDto.appSecret = jsonObj.optString("appSecret")
                    platformPDtos.add(platformPDto)
                    i++
                }
            }
            run {
                var i = 0
                val len = adsInfoPDtosArray.length()
                while (i < len) {
                    val adsInfoPData = AdsInfoPDtos(null, null, null, null, null, null, null)
                    val jsonObj = adsInfoPDtosArray.getJSONObject(i)
                    adsInfoPData.adsId = jsonObj.getString("adsId")
                    adsInfoPData.adType = jsonObj.getString("adType")
                    // countPoint, loadType and loadTypeId are read only for reward-video entries;
                    // other ad types keep the values the constructor gave them.
                    if (TextUtils.equals(adsInfoPData.adType, "REWARD_VIDEO_AD")) {
                        adsInfoPData.countPoint = jsonObj.optInt("countPoint", 0)
                        adsInfoPData.loadType = jsonObj.optString("loadType")
                        adsInfoPData.loadTypeId = jsonObj.optString("loadTypeId", "")
                    }
                    // Each ads entry holds groups, each group has a timeout and its own
                    // detailPDtos array. For example, [{timeout:3000, detailPDtos:[a,b]},
                    // {timeout:5000, detailPDtos:[c]}] becomes two DetailPDtos holding two and one
                    // DetailPDto.
                    var jsonArray = jsonObj.getJSONArray("detailPDtos")
                    val detailPDtos = arrayListOf<DetailPDtos>()
                    run {
                        var i = 0
                        val len = jsonArray.length()
                        while (i < len) {
                            val append = DetailPDtos(null, 0)
                            val jsonObj = jsonArray.getJSONObject(i)
                            append.timeout = jsonObj.getLong("timeout")
                            val array: JSONArray = jsonObj.getJSONArray("detailPDtos")
                            val detailsDtos = arrayListOf<DetailPDto>()
                            run {
                                var i = 0
                                val len = array.length()
                                while (i < len) {
                                    val details = DetailPDto()
                                    val obj = array.getJSONObject(i)
                                    details.bidding = obj.getInt("bidding")
                                    details.priceFloor = obj.getInt("priceFloor")
                                    details.platformId = obj.getString("platformId")
                                    details.platAdsId = obj.getString("platAdsId")
                                    details.id = obj.getString("id")
                                    details.timeout = obj.getInt("timeout")
                                    details.platformNotify = obj.getInt("platformNotify")
                                    details.level = obj.getInt("level")
                                    detailsDtos.add(details)
                                    i++
                                }
                            }
                            append.detailPDtos = detailsDtos
                            detailPDtos.add(append)
                            i++
                        }
                    }
                    adsInfoPData.detailPDtos = detailPDtos
                    // The bidding group is optional and is left unset when absent. If it exists,
                    // its timeout is required, but a missing detailPDtos array gives an empty
                    // list.
                    val bidingAdsDetailGroupObj = jsonObj.optJSONObject("bidingAdsDetailGroup")
                    if (bidingAdsDetailGroupObj != null) {
                        val append = DetailPDtos(null, 0)
                        append.timeout = bidingAdsDetailGroupObj.getLong("timeout")
                        jsonArray = bidingAdsDetailGroupObj.optJSONArray("detailPDtos") ?: JSONArray()
                        val detailsDtos = arrayListOf<DetailPDto>()
                        run {
                            var i = 0
                            val len = jsonArray.length()
                            while (i < len) {
                                val details = DetailPDto()
                                val obj = jsonArray.getJSONObject(i)
                                details.bidding = obj.getInt("bidding")
                                details.priceFloor = obj.getInt("priceFloor")
                                details.platformId = obj.getString("platformId")
                                details.platAdsId = obj.getString("platAdsId")
                                details.id = obj.getString("id")
                                details.timeout = obj.getInt("timeout")
                                details.platformNotify = obj.getInt("platformNotify")
                                details.level = obj.getInt("level")
                                detailsDtos.add(details)
                                i++
                            }
                        }
                        append.detailPDtos = detailsDtos
                        adsInfoPData.bidingAdsDetailGroup = append
                    }
                    adsInfoPDtos.add(adsInfoPData)
                    i++
                }
            }
            adInfoData.adsInfoPDtos = adsInfoPDtos
            adInfoData.platformPDtos = platformPDtos
            adInfoResult.data = adInfoData
            // The listener runs on the calling thread, which is the main thread when this is
            // reached from httpAdRequest.
            listener.onSuccess(adInfoData)
        } else {
            listener.onFailed("code= ${adInfoResult.code}" + "    message= ${adInfoResult.msg}")
        }
    }

    /**
     * Callback for httpAdRequest; it receives exactly one of onSuccess or onFailed for each parsed
     * reply, on the main thread.
     */
    interface OnAdHttpListener {
        fun onSuccess(adInfoData: AdInfoData)
        fun onFailed(msg: String)
    }

    /**
     * Prefers the in-memory AdInitConfig.uuid, then the value saved under SDK_UUID, and otherwise
     * returns an empty string, which userInfo then leaves out of the body.
     */
    val uuid: String
        get() {
            if (!TextUtils.isEmpty(AdInitConfig.uuid)) {
                return AdInitConfig.uuid!!
            }
            val string: String? = SpUtil.getString("SDK_UUID")
            if (!TextUtils.isEmpty(string)) {
                return string!!
            }
            return ""
        }


    /**
     * Uploads errorJson as given, only encrypted: no userInfo fields are added, there is no
     * callback, and failures are swallowed. Since a String is more specific than String? and
     * Kotlin prefers a candidate that needs no default arguments, httpRequest called with a single
     * String argument resolves here.
     */
    fun httpRequest(errorJson: String) {
        Thread {
            try {
                val mURL = URL("https://api.adserver.example/sylas/sdk/app/log/add")
                val conn: HttpURLConnection = mURL.openConnection() as HttpURLConnection
                //设置请求方式
                conn.requestMethod = "POST"
                //设置连接超时时间
                conn.connectTimeout = 5 * 1000
                //设置读取超时时间
                conn.readTimeout = 5 * 1000
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("sdk-v", "2")
                //声明一个输出流到服务器，内容长度可用setFixedLengthStreamingMode(int)设置，或者为未定义应用setChunkedStreamingMode(int)。
                conn.doOutput = true
                //声明从服务器读取输入流
                conn.doInput = true
                //不使用缓存
                conn.useCaches = false
                //链接
                conn.connect()
                var outStream = conn.outputStream
                // Same default key as the other two requests.
                var jsonObjectString: String = AcUtil.encrypt(AcUtil.getDefaultKey(), errorJson)
                outStream.write(jsonObjectString.toByteArray())
                outStream.flush()
                outStream.close()
                val code: Int = conn.responseCode
                if (code == 200) {
                    //获取服务器返回数据
                    val stream: InputStream = conn.inputStream
                    val bao = ByteArrayOutputStream()
                    val buff = ByteArray(256)
                    while (true) {
                        val rc = stream.read(buff)
                        if (rc > 0) {
                            bao.write(buff, 0, rc)
                        } else {
                            break
                        }
                    }
                    val responseContent = String(bao.toByteArray(), Charset.forName("UTF-8"))
                    stream.close()
                    bao.close()
                }
                conn.disconnect()
            } catch (e: java.lang.Exception) {
            }
        }.start()
    }
}
