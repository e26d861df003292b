/*
 * Holds app-wide constants: fixed hosts and addresses, integer codes grouped into nested classes,
 * and helpers that build database file names and a cache directory path. Both database-name
 * helpers go through getDatabaseSuffix, which takes an optional suffix from ServerConfig, so file
 * names can differ per server configuration. WebUrl builds most of its addresses from
 * ServerConfig.getBaseUrl() once, when that nested class is first initialized, while the top-level
 * String constants are compile-time values. Many WebUrl entries carry named placeholders that
 * callers must replace before use.
 */
package com.garronor.doctor.provider;

import android.content.Context;
import android.os.Environment;

import com.wangjie.androidbucket.utils.ABAppUtil;
import com.landelin.utils.ServerConfig;

import java.util.Locale;

public class Constants {

    /**
     * Leading part of Android shared-storage paths such as /storage/emulated/0, kept without a
     * trailing slash.
     */
    public static final String STORAGE_PREFIX = "/storage";

    public static final String PROTOCOL_PHOTO_FILE = "file:";
    /**
     * Bare host name with no scheme or path.
     */
    public static final String MCDEX_CN_HOST = "mcdex.cn";
    public static final int APP_ID = 10000230;
    /**
     * Returns APP_ID as decimal text, "10000230", for calls that take the id as a string.
     */
    public static String getAppID(){
        return String.valueOf(Constants.APP_ID);
    }
    /**
     * Fixed upper limit of 100 participants.
     */
    public static final int MAX_PARTICIPANT_COUNT = 100;
    public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String SUPPORT_PHONE = "400-0000-000";
    /**
     * Complete http addresses on the public image host, unlike the bare host names below.
     */
    public static final String NETWORK_ERROR_DEFAULT_HEAD = "http://pubimg.doctorapp.example/2f838ab8-4fea-4505-9aa6-cf8bdc1ef4d9";
    public static final String DEFAULT_SHARE_URL = "http://pubimg.doctorapp.example/e5cf6564-7422-4122-a6c2-097a5a4bfef8";

    /**
     * Bare host names without a scheme. Of these, only IMAGE_QCLOUD_HOST is turned into a full URL
     * in this class.
     */
    public static final String IMAGE_URL_HOST = "img.doctorapp.example";
    public static final String IMAGE_PUBLIC_HOST = "pubimg.doctorapp.example";
    public static final String IMAGE_PRIVATE_HOST = "privimg.doctorapp.example";
    public static final String IMAGE_QCLOUD_HOST = "cos.doctorapp.example";
    /**
     * Built only from constants, so this is a compile-time constant that gets inlined into every
     * class that reads it. Changing it means recompiling those classes as well.
     */
    public static final String IMAGE_URL_DOMAIN_QCLOUD = "http://" + IMAGE_QCLOUD_HOST;
    public static final String PHOTO_THUMBS = IMAGE_URL_DOMAIN_QCLOUD + "/YOUR_COS_APP_ID/publicImages/thumbs2/";
    public static final String PHOTO_RESIZES = IMAGE_URL_DOMAIN_QCLOUD + "/YOUR_COS_APP_ID/publicImages/resizes2/";
    public static final String WEBVIEW_TEMP_EMPTY_URL = "about://blank";
    public static final String ADDRESS_APK_DOWNLOAD = "http://files.doctorapp.example/apk/doctor.apk";
    public static final String DEFAULT_BANNER_URL = "http://doctorapp.example/page/uptodate/landing";

    /**
     * SMS notice types, numbered 0 to 5 without gaps.
     */
    public static class SmsNotifyType {
        public static final int CHECK_REVIEW 	  = 0;
        public static final int WEIXIN_ADD 	      = 1;
        public static final int PAYMENT_MONTH 	  = 2;
        public static final int PAYMENT_TIMES 	  = 3;
        public static final int PAYMENT_CALL 	  = 4;
        public static final int PHONE_CONSULT     = 5;


    }

    public static class WorkSite {
        public static final String WORK_SITE_NURSER = "/page/assistant/index";
        public static final String WORK_SITE_CARD = "/page/present/typ/39";
        public static final String WORK_SITE_NOTE = "/page/present/typ/40";
        public static final String WORK_SITE_MESSAGE = "xr://chat.multiple";
        public static final String WORK_SITE_PAGE = "/page/present/typ/24";
        public static final String WORK_SITE_UPTODATE = "/page/uptodate/landing";
        public static final String WORK_SITE_SURVEY = "xr://survey/my";
        public static final String WORK_SITE_PERSONAL = "/page/custom/index";
        public static final String WORK_SITE_RESER = "xr://reservation";
        public static final String WORK_SITE_SCHEDULE = "xr://event";
        public static final String WORK_SITE_XING_REN = "xr://xr.bind";
        public static final String WORK_SITE_COUNT = "xr://service.times";
        public static final String WORK_SITE_MONTH = "xr://service.month";
        public static final String WORK_SITE_MCDEX = "/page/events/mcdex/code";
        public static final String WORK_SITE_ARTICAL = "xr://document.mine";
        public static final String WORK_SITE_CALCULATOR = "/page/tools/calculator";
        public static final String WORK_SITE_CHANGE_PRICE = "xr://service.price.batch";
        public static final String WORK_SITE_PHONE = "xr://service.phone";
        public static final String WORK_SITE_TRIAL_SERVICE = "xr://service.trial.batch";
        public static final String WORK_SITE_TEMPLATE = "xr://template.mine";
        public static final String WORK_SITE_MULTI_SERVICE = "xr://service.notify.batch";
        public static final String WORK_SITE_FOLLOW_FREE = "xr://service.free";
    }

    /**
     * Appends the configured suffix before the extension: with suffix "_dev" this gives
     * "privdoc_dev.db", and with no suffix it gives "privdoc.db".
     */
    public static String getDatabaseName(){
        return String.format("privdoc%s.db", getDatabaseSuffix());
    }

    /**
     * Uses a fixed Locale.CHINA so %d always prints ASCII digits whatever the device locale, which
     * keeps the file name stable. For doctorId 42 and suffix "_dev" the result is
     * "privdoc_42_dev.db".
     */
    public static String getCacheDatabaseName(long doctorId){
        return String.format(Locale.CHINA, "privdoc_%d%s.db", doctorId, getDatabaseSuffix());
    }

    /**
     * Returns an empty string when ServerConfig reports no suffix, so the base names are used
     * unchanged.
     */
    public static String getDatabaseSuffix(){
        if(ServerConfig.hasSuffix()){
            return ServerConfig.getSuffix();
        }else{
            return "";
        }
    }

    /**
     * Only builds the path string. It does not create the directory.
     */
    public static String getCachePath(Context context){
        String path = "";
        // External storage is used only when ABAppUtil reports an SD card and Android returns a
        // storage directory. The result is "<external>/Android/data/<package>/cache".
        if (ABAppUtil.haveSDCard() && Environment.getExternalStorageDirectory() != null){
            path = Environment.getExternalStorageDirectory().toString()
                    + "/Android/data/" + context.getPackageName() + "/cache";
        }
        else{
            // Falls back to the app's internal cache directory. Because "/cache" is appended to
            // it, the path ends in .../cache/cache.
            path = context.getCacheDir().getAbsoluteFile() + "/cache";
        }

        return path;
    }

    /**
     * 请求类型
     *
     */
    public interface Request {
        /**
         * Interface fields are implicitly public static final. TYPE_PATIENT and TYPE_FRIEND are
         * the two request kinds, and the three strings are name keys.
         */
        int TYPE_PATIENT = 0;
        int TYPE_FRIEND = 1;

        String NAME = "request";
        String NEW_FRIEND_REQUEST = "has_new_friend_request";
        String NEW_PATIENT_REQUEST = "has_new_patient_request";
    }

    /**
     * 性别
     *
     */
    public static class Gender {
        /**
         * UNKNOWN (-1) sits outside the 0/1 range used for the two known values.
         */
        public static final int UNKNOWN = -1;
        public static final int FEMALE = 0;
        public static final int MALE = 1;
    }

    /**
     * Payout account kinds, numbered 0 to 2.
     */
    public static class AccountType {
        public static final int ACCOUNT_BANK   = 0;
        public static final int ACCOUNT_ALIPAY = 1;
        public static final int ACCOUNT_WEIXIN = 2;
    }

    /**
     * 通讯录好友类型
     */
    public static class FriendType {
        public static final int FRIEND = 0;             // 普通好友
        /**
         * Public account entry, placed between ordinary friends and groups.
         */
        public static final int PUBLIC_ACCOUNT = 1;
        public static final int GROUP = 2;              // 群组
        public static final int NEWS = 3;               // 新闻
        public static final int REFERRAL = 4;           // 转诊
    }

    /**
     * Unlike DepartCrewStatus below, STATUS_NORMAL is 0 here and the request states run from 1 to
     * 4. Codes with the same names are therefore not interchangeable between the two classes.
     */
    public static class FriendStatus {
        public static final int UN_KNOWN = -1;
        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_REQUEST_SENT = 1;
        public static final int STATUS_REQUEST_RECV = 2;
        public static final int STATUS_REQUEST_IGNORED = 3;
        public static final int STATUS_REQUEST_ADDED = 4;
    }

    /**
     * Server result codes checked by value. They are not consecutive, so no range check can
     * replace matching each one.
     */
    public static class ResponseCode {
        public static final int FORCE_TO_UPDATE = 24;
        public static final int DOCTOR_NOT_CERTIFIED = 201;
        public static final int DOCTOR_NOT_AUTH = 202;
        public static final int NOT_ENABLED_DOCTOR = 203;
    }

    public static class DoctorTaskType {
        public static final int SYSTEM = 0;
        public static final int REFERRAL = 1;
        public static final int WEB_VIEW = 2;
        public static final int BANNER = 3;
    }

    /**
     * Same names as FriendStatus but shifted values: STATUS_NORMAL is 1, IGNORED is 2 and ADDED is
     * 3.
     */
    public static class DepartCrewStatus {
        public static final int UN_KNOWN = -1;
        public static final int STATUS_REQUEST = 0;
        public static final int STATUS_NORMAL = 1;
        public static final int STATUS_REQUEST_IGNORED = 2;
        public static final int STATUS_REQUEST_ADDED = 3;
    }

    /**
     * These fields call ServerConfig.getBaseUrl(), so they are not compile-time constants. They
     * are computed once, when WebUrl is first used, and a later change of base URL is not
     * reflected in them.
     */
    public static class WebUrl {
        public static final String HOME_PAGE_FEED = ServerConfig.getBaseUrl() + "/wx/doctor/feeds";
        public static final String WELFARE_HISTORY = ServerConfig.getBaseUrl() + "/page/present/history";
        public static final String TRIAL_SERVICE_HISTORY = ServerConfig.getBaseUrl() + "/page/pay/history";
        public static final String TRIAL_SERVICE_INCOME_DETAIL = ServerConfig.getBaseUrl() + "/page/income/detail";
        public static final String TRIAL_SERVICE_MY_DEPOSIT = ServerConfig.getBaseUrl() + "/page/deposit/info";
        /**
         * #{patientId} is a placeholder that must be replaced with a real id before the URL is
         * loaded. The other #{...} tokens in this class follow the same pattern.
         */
        public static final String TRIAL_SERVICE_HISTORY_PATIENT = ServerConfig.getBaseUrl()  + "/page/pay/history/#{patientId}";
        public static final String HOME_PAGE_FRIEND = ServerConfig.getBaseUrl() + "/home/#{serial}";
        /**
         * ADD_ME_GUIDE and ADD_DEPT_GUIDE currently resolve to the same address.
         */
        public static final String ADD_ME_GUIDE = ServerConfig.getBaseUrl() + "/guide?doctorId=#{doctorId}";
        public static final String ADD_DEPT_GUIDE = ServerConfig.getBaseUrl() + "/guide?doctorId=#{doctorId}";
        public static final String A_LETTER_TO_DOCTOR = ServerConfig.getBaseUrl()  + "/page/auth/letter";
        public static final String TERMS = ServerConfig.getBaseUrl()  + "/help/terms";
        public static final String ABOUT = ServerConfig.getBaseUrl()  + "/help/about";
        public static final String FAQ = ServerConfig.getBaseUrl()  + "/help/faq";
        public static final String FEATURES = ServerConfig.getBaseUrl()  + "/help/features/android";
        public static final String START_CERTIFY = ServerConfig.getBaseUrl()  + "/page/auth/start";
        public static final String FINISH_CERTIFY = ServerConfig.getBaseUrl()  + "/page/auth/finish";
        public static final String DEPARTMENT_NONE = ServerConfig.getBaseUrl() + "/page/depart/welcome";
        public static final String TRIAL_SERVICE_GUIDE = ServerConfig.getBaseUrl() + "/page/service/index";
        public static final String TRIAL_SERVICE_BANNER = ServerConfig.getBaseUrl() + "/page/service/intro";
        public static final String MEDICAL_SCIENCE = ServerConfig.getBaseUrl() + "/page/news/my";
        public static final String AUTHORIZE_SPECIAL = ServerConfig.getBaseUrl() + "/help/certify/special";
        public static final String WIFI = ServerConfig.getBaseUrl() + "/page/wifi";
        public static final String URL_WELFARE_SHARE = ServerConfig.getBaseUrl() + "/recommend?doctorId=#{doctorId}";
        /**
         * Built on the image domain rather than the base URL. It needs three substitutions, for
         * #{type}, #{format} and #{color}, to form a .jpg file name.
         */
        public static final String URL_WELFARE_PIC = Constants.IMAGE_URL_DOMAIN_QCLOUD
                + "/YOUR_COS_APP_ID/static/mobile/gift/xxhdpi/#{type}_#{format}_#{color}.jpg";
        public static final String SURVEY_PREVIEW = ServerConfig.getBaseUrl() + "/page/survey/#{surveyId}/view";
        public static final String SURVEY_STATISTICAL_BY_PATIENT = ServerConfig.getBaseUrl() + "/page/patient/#{patientId}/survey";
        public static final String SURVEY_STATISTICAL_BY_SURVEY = ServerConfig.getBaseUrl() + "/page/survey/#{surveyId}/results";
        public static final String SURVEY_RESULT = ServerConfig.getBaseUrl() + "/page/survey/result/#{resultId}/view";
        public static final String TOOL_TIPS = ServerConfig.getBaseUrl() + "/page/skills";
        public static final String SURVEY = ServerConfig.getBaseUrl() + "/web/survey";
        /**
         * Absolute address that stays the same regardless of the configured base URL, as do
         * PATIENT_MERGE_RULE, SECRET_IMAGE and URL_SERIAL_VIP.
         */
        public static final String BANNER_URL_UPTODATE = "http://doctorapp.example/page/uptodate/landing";
        /**
         * Uses ${...} placeholders instead of #{...}, as does LOCAL_SURVEY_PREVIEW. Substitution
         * code must match this token form.
         */
        public static final String EDUCATION_RESOUCE_PREVIEW = ServerConfig.getBaseUrl() + "/page/document/${documentId}/detail";
        public static final String LOCAL_SURVEY_PREVIEW = ServerConfig.getBaseUrl() + "/page/survey/${surveyId}/view";
        public static final String PATIENT_MERGE_RULE = "http://doctorapp.example/web/article/EdYcoAUH/wap";
        public static final String FAMOUS_DOCTOR_CLASS = ServerConfig.getBaseUrl() + "/page/study/history";
        public static final String SECRET_IMAGE = "http://pubimg.doctorapp.example/cbc7bd40-80f1-4b66-9ed9-4c1a4f9ecb31";
        public static final String XR_LIFE = ServerConfig.getBaseUrl() + "/page/events/life";
        public static final String PAGE_DAILY = ServerConfig.getBaseUrl() + "/page/daily";
        public static final String URL_SERIAL_VIP = "http://doctorapp.example/page/serial";
        public static final String RED_PACKET = ServerConfig.getBaseUrl() + "/page/events/hongbao";
        public static final String SURVEY_CENTER = ServerConfig.getBaseUrl() + "/page/survey/center/index";
        /**
         * External article links kept as full fixed URLs, including their query strings and
         * fragments. They do not depend on ServerConfig.
         */
        public static final String TRIAL_SERVICE_INTRODUCE = "http://mp.weixin.qq.com/s?__biz=MzA5NjE4NjAyNA==&mid=203878532&idx=1&sn=3689be2ba6402c9fbceba8870a6ff765#rd";
        public static final String TRIAL_SERVICE_TIMES_INTRODUCE = "http://mp.weixin.qq.com/s?__biz=MzA5NjE4NjAyNA==&mid=203908328&idx=1&sn=ef689ea048290ffd52c3772537b6d290#rd";
        public static final String TRIAL_SERVICE_MONTH_INTRODUCE = "http://mp.weixin.qq.com/s?__biz=MzA5NjE4NjAyNA==&mid=203908644&idx=1&sn=b28bd74dfb8ce39ebfa411c83ebbf19a#rd";
        public static final String TRIAL_SERVICE_PHONE_INTRODUCE = "http://mp.weixin.qq.com/s?__biz=MzA5NjE4NjAyNA==&mid=203908543&idx=1&sn=2aeba72bf06dd7f86a4046bd14f7fcb5#rd";
        public static final String URL_HELP_CERTIFY = "http://mp.weixin.qq.com/s?__biz=MzA5NjE4NjAyNA==&mid=209395282&idx=1&sn=c1044c166069c1d9a7f9271c56296b15";
        public static final String SERVICE_INTRODUCE = ServerConfig.getBaseUrl() + "/page/service/notice/#{serviceType}";
        public static final String SERVICE_TICKET = ServerConfig.getBaseUrl() + "/page/freeCoupons";
    }

    /**
     * Push channel codes start at 1, so 0 matches no platform.
     */
    public static class PushPlatform {
        public static final int JPUSH = 1;
        public static final int MI_PUSH = 2;
        public static final int HW_PUSH = 3;
    }

    /**
     * Message codes are not sequential: 2, 4 and 5 are unused, and FRIEND (6) is declared after
     * SECRET (7). Always compare against the named value.
     */
    public static class PushMsg {
        public static final int PATIENT = 1;
        public static final int SUPPORT = 3;
        public static final int SECRET = 7;
        public static final int FRIEND = 6;
        public static final int DAILY_REPORT = 8;
        public static final int GROUP_CHAT = 9;
        public static final int WEB_TASK = 10;
        public static final int EDUCATION_RESOURCE = 11;
        public static final int DEPARTMENT_MESSAGE = 12;
        public static final int XR_PROTOCOL = 13;
    }

    /**
     * Three message categories, numbered 0 to 2.
     */
    public static class SecretMessage {
        public static final int MY_SECRET = 0;
        public static final int MY_REPLY = 1;
        public static final int MY_TAKE_IN = 2;
    }

    /**
     * Starts with a slash so it can join a base path that has no trailing slash. For example,
     * appended to getCachePath's result it gives ".../cache/ImgCode".
     */
    public static class FileDirectory {
        public static final String COUPON_QRCODE = "/ImgCode";
    }

    public static class UserPreferenceType {
        /**
         * A boxed Long rather than a primitive, so compare it with equals or unbox it before
         * comparing numerically.
         */
        public static final Long WELFARE_STATUS = 0L;
    }
}
