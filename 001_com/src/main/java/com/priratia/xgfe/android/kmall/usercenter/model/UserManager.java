package com.priratia.xgfe.android.kmall.usercenter.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.epassport.modules.login.model.User;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.knb.KnbUserInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.kmall.msi.KlChangePoiAddressApi.KlChangePoiAddressApiParams;
import com.priratia.xgfe.android.kmall.shop.data.resp.KMResPoiInfo;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;

import java.util.List;
import java.util.Objects;

import rx.Observable;

/**
 * The signed-in user of the app: how they are logged in (buyer or BD), their token, and the city,
 * shop address and location that requests and pages are made for. Kept in the app's preferences
 * as two records: the login (UserData) and the buyer's place (UserData2).
 */
public class UserManager implements UserInfoModel {

    public enum LoginType {
        NOT_LOGIN,
        BUYER,
        BD
    }

    /** The login: who is signed in and with which token. */
    public static class UserData {
        public LoginType loginType = LoginType.NOT_LOGIN;
        public String userId;
        public String token;
        public BDLoginInfo bdLoginInfo;
    }

    /** The buyer's place and account flags, as the buyer info and the mini-programs give them. */
    public static class UserData2 {
        public Long cityId;
        public String cityName;
        public String gtCityId;
        public long poiAddressId;
        public long poiId;
        public int poiCustomerType;
        public boolean ka;
        public boolean vip;
        public boolean payOnDelivery;
        public int userType;
        public String latitude;
        public String longitude;
        public String gridId;
        public String salesGridId;
        public long loginSalesGridId;
        public long selectedCustomerId;
        public int buyerInfoCode;
        public List<KMResBuyer.MallSalesTab> mallSalesTabList;
        public JsonObject extParams;
    }

    /** The user info a mini-program sets; a field left null is not changed. */
    public static class ExtraUserInfo {
        public Integer ka;
        public Integer poiCustomerType;
        public Long selectedPoiAddressId;
        public Long loginSalesGridId;
        public Long salesGridId;
        public String gtCityId;
        public String longitude;
        public String latitude;
        public List<KMResBuyer.MallSalesTab> mallSalesTabList;
        public Integer buyerInfoCode;
        public Long selectedCustomerId;
        public JsonObject extParams;
    }

    private static final String PREFERENCES = "kmall_user";

    private final Gson gson = new Gson();
    private UserData userData;
    private UserData2 userData2;
    private String bsid;
    private Uri launchUri;
    private boolean abTestRefresh;
    private String initResult;

    private static class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** The signed-in user, or null when nobody is logged in. */
    @Nullable
    public static UserManager getCurrent() {
        return getInstance().isLogin() ? getInstance() : null;
    }

    public static UserManager getCurrentUser() {
        return getInstance();
    }

    private UserManager() {
        load();
    }

    private SharedPreferences preferences() {
        return KmallApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences sp = preferences();
        userData = gson.fromJson(sp.getString("userData", null), UserData.class);
        userData2 = gson.fromJson(sp.getString("userDataV2", null), UserData2.class);
        if (userData == null || userData.loginType == null) {
            userData = new UserData();
        }
        if (userData2 == null) {
            userData2 = new UserData2();
        }
    }

    private void save() {
        preferences().edit()
                .putString("userData", gson.toJson(userData))
                .putString("userDataV2", gson.toJson(userData2))
                .apply();
    }

    /** Reads the saved user again, as at app start. */
    public synchronized void init() {
        load();
        initResult = "loginType=" + userData.loginType + ", cityId=" + userData2.cityId
                + ", poiAddressId=" + userData2.poiAddressId;
    }

    public String getInitResult() {
        return initResult;
    }

    // region login

    /** A buyer logged in with the token the sign-in gave. */
    public synchronized void loginAsBuyer(String userId, String token) {
        userData.loginType = LoginType.BUYER;
        userData.userId = userId;
        userData.token = token;
        userData.bdLoginInfo = null;
        abTestRefresh = true;
        save();
    }

    /** A BD (sales) login, which acts for a buyer with the BD's token. */
    public synchronized void loginAsBd(BDLoginInfo info) {
        userData.loginType = LoginType.BD;
        userData.userId = info.userId;
        userData.token = info.bdToken;
        userData.bdLoginInfo = info;
        abTestRefresh = true;
        save();
    }

    public boolean isLogin() {
        return userData.loginType != LoginType.NOT_LOGIN && !TextUtils.isEmpty(userData.token);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public LoginType getLoginType() {
        return isLogin() ? userData.loginType : LoginType.NOT_LOGIN;
    }

    public LoginType getCurrentLoginType() {
        return getLoginType();
    }

    public String getUserId() {
        return userData.userId;
    }

    public String getUid() {
        return userData.userId;
    }

    public String getToken() {
        return userData.token;
    }

    public String getUserToken() {
        return userData.token;
    }

    public String getBizToken() {
        return userData.token;
    }

    /** The buyer's token; a BD login has none. */
    public String getBuyerToken() {
        return userData.loginType == LoginType.BUYER ? userData.token : null;
    }

    @Nullable
    public BDLoginInfo getBdLoginInfo() {
        return userData.loginType == LoginType.BD ? userData.bdLoginInfo : null;
    }

    @Nullable
    public BDLoginInfo getBDLoginInfo() {
        return getBdLoginInfo();
    }

    /** Changes whenever who is logged in, or with which token, changes. */
    public int getLoginInfoHashCode() {
        return Objects.hash(getLoginType(), userData.userId, userData.token);
    }

    /** Forgets the login; the buyer's place stays for the next login. */
    public synchronized void clearLogin() {
        userData = new UserData();
        save();
    }

    public void clearLoginInfo() {
        clearLogin();
    }

    /**
     * Ends the login page's session (the page calls it as it closes, after a login too): the app
     * keeps no session state beside the login, which stays; the web pages' login state is
     * KnbConstants, which the page resets itself.
     */
    public void clearSession() {
    }

    public void onLogOff() {
        clearUserData();
    }

    /** Whether the account may be logged off, and why not, as the back end answers for this login. */
    public Observable<KMResLogoff> logoff() {
        // On the main thread: the log-off page shows the answer in its views.
        return HttpModule.getInstance().kMallApiRepo().getLogoffInfo(getBizToken())
                .compose(RxSchedulers.ioMainThreadTransformer());
    }

    /** Forgets the login and the buyer's place. */
    public synchronized void clearUserData() {
        userData = new UserData();
        userData2 = new UserData2();
        save();
    }

    public void clearUserInfo() {
        clearUserData();
    }

    /** Drops what the app kept of this user beyond the login. */
    public synchronized void clearCache() {
        userData2 = new UserData2();
        bsid = null;
        save();
    }

    public boolean needsAbTestRefresh() {
        boolean refresh = abTestRefresh;
        abTestRefresh = false;
        return refresh;
    }

    // endregion

    // region buyer

    /** Takes the buyer's default shop address from the buyer info. */
    public synchronized void onBuyerInfoChanged(@Nullable KMResBuyer resBuyer) {
        KMResBuyer.Data data = resBuyer == null ? null : resBuyer.data;
        if (data == null) {
            return;
        }
        KMBuyer buyer = data.buyer;
        if (buyer != null && buyer.defaultPoiVo != null && buyer.defaultPoiVo.poiAddressId != null) {
            userData2.poiAddressId = buyer.defaultPoiVo.poiAddressId;
            userData2.poiCustomerType = buyer.defaultPoiVo.poiCustomerType;
        }
        if (data.mallSalesTabList != null) {
            userData2.mallSalesTabList = data.mallSalesTabList;
            for (KMResBuyer.MallSalesTab tab : data.mallSalesTabList) {
                if (tab.isDefaultSalesGrid) {
                    userData2.salesGridId = String.valueOf(tab.salesGridId);
                    userData2.loginSalesGridId = tab.salesGridId;
                }
            }
        }
        save();
    }

    /** A buyer info answer: its code is kept, and its data taken when there is some. */
    public synchronized void updateBuyerInfo(@Nullable KMResBuyer resBuyer) {
        if (resBuyer == null) {
            return;
        }
        userData2.buyerInfoCode = resBuyer.code;
        onBuyerInfoChanged(resBuyer);
        save();
    }

    /** The "data" of a buyer info answer that passed the network. */
    public void updateBuyerInfo(@Nullable JsonObject data) {
        if (data == null) {
            return;
        }
        KMResBuyer resBuyer = new KMResBuyer();
        resBuyer.code = 200;
        resBuyer.data = gson.fromJson(data, KMResBuyer.Data.class);
        updateBuyerInfo(resBuyer);
    }

    public void updateBuyer(KMResBuyer resBuyer) {
        updateBuyerInfo(resBuyer);
    }

    /** Asks the back end for the signed-in buyer's info and keeps what it answers. */
    public Observable<KMResBuyer> fetchBuyerInfo() {
        return HttpModule.getInstance().kMallApiRepo().getBuyerInfo().doOnNext(this::updateBuyerInfo);
    }

    public Observable<KMResBuyer> refreshBuyerInfo() {
        return fetchBuyerInfo();
    }

    /** An error code of the buyer info (shop under review, unbound ...), which pages show. */
    public synchronized void handleApiErrorCode(int code) {
        userData2.buyerInfoCode = code;
        save();
    }

    public void setLoginErrorCode(int code) {
        handleApiErrorCode(code);
    }

    /** Takes what a mini-program set; fields it left null stay as they were. */
    public synchronized void updateUserInfo(@Nullable ExtraUserInfo info) {
        if (info == null) {
            return;
        }
        if (info.ka != null) userData2.ka = info.ka == 1;
        if (info.poiCustomerType != null) userData2.poiCustomerType = info.poiCustomerType;
        if (info.selectedPoiAddressId != null) userData2.poiAddressId = info.selectedPoiAddressId;
        if (info.loginSalesGridId != null) userData2.loginSalesGridId = info.loginSalesGridId;
        if (info.salesGridId != null) userData2.salesGridId = String.valueOf(info.salesGridId);
        if (info.gtCityId != null) userData2.gtCityId = info.gtCityId;
        if (info.longitude != null) userData2.longitude = info.longitude;
        if (info.latitude != null) userData2.latitude = info.latitude;
        if (info.mallSalesTabList != null) userData2.mallSalesTabList = info.mallSalesTabList;
        if (info.buyerInfoCode != null) userData2.buyerInfoCode = info.buyerInfoCode;
        if (info.selectedCustomerId != null) userData2.selectedCustomerId = info.selectedCustomerId;
        if (info.extParams != null) userData2.extParams = info.extParams;
        save();
    }

    public boolean isKa() {
        return userData2.ka;
    }

    public boolean isVip() {
        return userData2.vip;
    }

    public boolean isPayOnDelivery() {
        return userData2.payOnDelivery;
    }

    public int getUserType() {
        return userData2.userType;
    }

    public int getPoiCustomerType() {
        return userData2.poiCustomerType;
    }

    public int getBuyerInfoCode() {
        return userData2.buyerInfoCode;
    }

    public long getSelectedCustomerId() {
        return userData2.selectedCustomerId;
    }

    public List<KMResBuyer.MallSalesTab> getMallSalesTabList() {
        return userData2.mallSalesTabList;
    }

    public JsonObject getExtParams() {
        return userData2.extParams;
    }

    // endregion

    // region city, shop address and location

    /** The city and sales grid that the chosen coordinates fall in. */
    public synchronized void setCoordinateInfo(@Nullable KMResCoordinateInfo coordinateInfo) {
        KMResCoordinateInfo.DataBean data = coordinateInfo == null ? null : coordinateInfo.data;
        if (data == null) {
            return;
        }
        userData2.cityId = data.cityId;
        userData2.cityName = data.cityName;
        userData2.gtCityId = String.valueOf(data.cityId);
        userData2.salesGridId = String.valueOf(data.salesGridId);
        save();
    }

    /** The shop address that a mini-program switched to; without address data nothing changes. */
    public synchronized void updatePoiAddress(@Nullable KlChangePoiAddressApiParams.PoiParams params) {
        KMResPoiInfo.AddressInfo address = params == null ? null : params.poiAddressData;
        if (address == null) {
            return;
        }
        userData2.poiAddressId = address.poiAddressId;
        userData2.poiId = address.poiId;
        userData2.cityId = address.cityId;
        userData2.cityName = address.cityName;
        userData2.latitude = address.latitude;
        userData2.longitude = address.longitude;
        save();
    }

    public Long getCityId() {
        return userData2.cityId;
    }

    public String getCityName() {
        return userData2.cityName;
    }

    public String getGtCityId() {
        return userData2.gtCityId;
    }

    public String getGeoCityId() {
        return userData2.gtCityId;
    }

    public String getCityKeyPrefix() {
        return String.valueOf(userData2.cityId);
    }

    public String getCityKeySuffix() {
        return userData2.salesGridId;
    }

    public long getPoiAddressId() {
        return userData2.poiAddressId;
    }

    public long getCurrentPoiAddressId() {
        return userData2.poiAddressId;
    }

    public long getCurrentAddress() {
        return userData2.poiAddressId;
    }

    public long getSelectedPoiAddressId() {
        return userData2.poiAddressId;
    }

    public long getPoiId() {
        return userData2.poiId;
    }

    public synchronized void setLocation(@Nullable Location location) {
        if (location == null) {
            return;
        }
        userData2.latitude = String.valueOf(location.getLatitude());
        userData2.longitude = String.valueOf(location.getLongitude());
        save();
    }

    public void updateLocation(@Nullable Location location) {
        setLocation(location);
    }

    public boolean hasLocation() {
        return !TextUtils.isEmpty(userData2.latitude) && !TextUtils.isEmpty(userData2.longitude);
    }

    public String getLatitude() {
        return userData2.latitude;
    }

    public String getLongitude() {
        return userData2.longitude;
    }

    public String getGridId() {
        return userData2.gridId;
    }

    public String getSalesGridId() {
        return userData2.salesGridId;
    }

    public long getLoginSalesGridId() {
        return userData2.loginSalesGridId;
    }

    // endregion

    // region the names the pages call this user by (UserModel, UserCenterModel, UserInfoModel)

    public boolean needFetchAbTest() {
        return needsAbTestRefresh();
    }

    public boolean isKaUser() {
        return isKa();
    }

    /** A BD login acts for the buyer without the buyer signing in. */
    public boolean isSkipLogin() {
        return getLoginType() == LoginType.BD;
    }

    public long getCurrentPoiId() {
        return getPoiId();
    }

    public int getStoreType() {
        return getPoiCustomerType();
    }

    /** The receiver is the shop address that goods are sent to. */
    public long getReceiverId() {
        return getPoiAddressId();
    }

    public long getReceiverPoiCode() {
        return getPoiAddressId();
    }

    /** The location is the chosen shop address's (updatePoiAddress), which a typed one may not replace. */
    public boolean isLocationLocked() {
        return userData2.poiAddressId != 0;
    }

    /** A shop address is chosen, so the pages made for the buyer's shop can be shown. */
    @Override
    public boolean isShopReady() {
        return userData2.poiAddressId != 0;
    }

    /**
     * A login that is not the buyer's own account (a BD acting for the buyer): it may see the shop
     * but not change the buyer's account.
     */
    public boolean isSubAccount() {
        return getLoginType() == LoginType.BD;
    }

    /** Logs out: the login is forgotten and the buyer's place stays, as with clearLogin. */
    public void logout() {
        clearLogin();
    }

    public synchronized void setLongitudeAndLatitude(String longitude, String latitude) {
        userData2.longitude = longitude;
        userData2.latitude = latitude;
        save();
    }

    // endregion

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /** The link the app was opened with, for the pages that follow it. */
    public void setLaunchUri(Uri uri) {
        this.launchUri = uri;
    }
    /** The signed-in user as web pages ask for it through the bridge: the login and the buyer's place. */
    public KnbUserInfo getTTUserInfo() {
        KnbUserInfo info = new KnbUserInfo();
        info.userId = userData.userId;
        info.token = userData.token;
        info.uuid = KmallApplication.getInstance().getUuid();
        info.selectedPoiAddressId = String.valueOf(userData2.poiAddressId);
        info.loginSalesGridId = userData2.loginSalesGridId;
        info.poiCustomerType = userData2.poiCustomerType;
        info.ka = userData2.ka;
        info.city = userData2.cityId != null ? String.valueOf(userData2.cityId) : null;
        info.salesGridId = TextUtils.isEmpty(userData2.salesGridId) ? 0L : Long.parseLong(userData2.salesGridId);
        return info;
    }

    /**
     * Signs the account SDK's user in as the buyer (its account id and token) and asks the back end
     * for the buyer's info; true once the buyer is known, the back end's error otherwise.
     */
    public Observable<Boolean> login(User user) {
        loginAsBuyer(String.valueOf(user.getBizAcctId()), user.getAccessToken());
        return fetchBuyerInfo().map(resBuyer -> Boolean.TRUE);
    }
}
