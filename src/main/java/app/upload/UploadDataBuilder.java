/*
 * Assembles the upload payload for a batch of report entries: a signed request, identity data,
 * location data and app info, all attached to an UploadData created by the base class. Each part
 * is built by a static helper that pulls device values from DeviceInfoManager and per-key settings
 * from ApiUtils. A separate helper merges base and custom parameters into one map.
 */
package app.upload;

import app.deviceid.IdentifierType;
import app.deviceid.DeviceIdentifiers;

import android.util.Pair;

import app.report.ReportEntry;
import app.report.UploadData;

import java.util.List;
import java.util.Map;

import app.reportbase.AppEnvironment;
import app.reportbase.ReportBase;

import app.deviceinfo.DeviceInfoManager;

import app.apiutil.ApiUtils;
import app.apiutil.UrlProvider;

import app.signer.RequestSigner;

import app.config.AppConfig2;

import app.log.SdkLog;

import app.payload.IdentityData;
import app.payload.LocationData;
import app.payload.SignedRequest;

public class UploadDataBuilder extends ReportBase {

    /**
     * 组装参数
     */
    public static UploadData buildUploadData(List<ReportEntry> reRequests, String ak, String userId, String version, String referrer) {

        SdkLog.info("hmsSdk", "generate UploadData");
        UploadData uploadData = ReportBase.createUploadData();
        // When the base class can't create the container, nothing else is built and the caller
        // gets null.
        if (null == uploadData) {
            return null;
        }

        // 设置signed request
        SignedRequest signedRequest = buildSignedRequest(AppEnvironment.getInstance().getServiceId(), ak, userId, version);
        uploadData.setSignedRequest(signedRequest);
        uploadData.setIdentity(buildIdentity(ak, userId));
        uploadData.setLocation(buildLocation(userId, ak, referrer));
        uploadData.setAppInfo(ApiUtils.buildAppInfo(ak, userId));
        uploadData.setEntries(reRequests);
        return uploadData;
    }

    /**
     * 获取额外的参数
     */
    public static Map<String, String> buildExtraParams(String apikey, String ak, String userId) {
        Map<String, String> map = ReportBase.buildBaseParams(apikey, userId);
        Map<String, String> customParams = ApiUtils.getCustomParams(apikey, ak);
        if (null == customParams) {
            return map;
        }
        // Custom values overwrite base ones under the same key; with no custom map the base map is
        // returned unchanged.
        map.putAll(customParams);
        return map;
    }

    /**
     * 设置用户标识
     */
    public static IdentityData buildIdentity(String ak, String userId) {

        IdentityData identity = ReportBase.createIdentity(ak, userId);

        // The identifiers are looked up once with ak and userId and are used only for the type
        // switch below.
        DeviceInfoManager device = DeviceInfoManager.getInstance();
        DeviceIdentifiers dev = device.getIdentifiers(ak, userId);

        // The device id, user id and token are each fetched separately, not taken from the
        // identifiers read above.
        identity.setDeviceId(DeviceInfoManager.getInstance().getDeviceId(ApiUtils.getDeviceIdSource(ak, userId)));

        identity.setUserId(ApiUtils.getUserId(ak, userId));
        identity.setDeviceToken(DeviceInfoManager.getInstance().getDeviceToken(ak, userId));


        // set device information,
        IdentifierType dId = dev.getType();
        // Only the field matching the identifier's type gets its value; any other type leaves
        // imei, sn and udid unset.
        switch (dId) {
            case IMEI:
                identity.setImei(dev.getValue());
                break;
            case SN:
                identity.setSn(dev.getValue());
                break;
            case UDID:
                identity.setUdid(dev.getValue());
                break;
        }

        return identity;
    }

    /**
     * 产生签名数据
     */
    public static SignedRequest buildSignedRequest(String serviceId, String ak, String userId, String version) {

        SignedRequest signedRequest = ReportBase.createSignedRequest(serviceId, ak, userId, version);
        DeviceInfoManager deviceInfo = DeviceInfoManager.getInstance();
        String deviceId = deviceInfo.getDeviceId(ApiUtils.getDeviceIdSource(ak, userId));

        // One timestamp is taken and used both in the signed text and as the request's timestamp
        // field, so the two always agree.
        long timestamp = System.currentTimeMillis();
        // The signed text is the prefix, the device id and the millisecond timestamp joined
        // without separators; e.g. timestamp 123 signs prefix + id + "123".
        String data = UrlProvider.getSignPrefix() + deviceId + timestamp;
        String signatureJson = RequestSigner.getInstance().sign(data);

        signedRequest.setTimestamp(String.valueOf(timestamp));
        signedRequest.setSignature(signatureJson);
        return signedRequest;
    }

    public static LocationData buildLocation(String ak, String userId, String referrer) {
        LocationData location = ReportBase.createLocation(ak, userId, referrer);

        // The pair's first item becomes the uuid and its second the location value.
        Pair<String, String> uuidAndLbs = DeviceInfoManager.getInstance().getUuidAndLbs(userId, ak);
        location.setUuid(uuidAndLbs.first);
        location.setLbs(uuidAndLbs.second);
        location.setChannel(AppConfig2.getChannel());
        location.setRegion(DeviceInfoManager.getInstance().getRegion(userId, ak));
        return location;
    }
}
