/*
 * Collects server endpoints as string constants, grouped into general, push and patient sections,
 * with document endpoints nested under Patient. Most are paths relative to the server root. The
 * few built with ServerConfig.getBaseUrl() are full URLs, computed once when their class
 * initializes. #{name} placeholders stand for values that must be replaced before a request, while
 * SYNC_MESSAGE uses a %d format slot instead.
 */
package com.garronor.doctor.provider.model.network.http;

import com.landelin.utils.ServerConfig;

/**
 * HTTP接口集合
 */
public class HttpWebApi {

    /**
     * 登录系统
     */
    public static final String LOGIN = "/api/login";

    /**
     * 无密码登陆
     */
    public static final String LOGIN_BY_CAPTCHA = "/api/login/fast";

    public static final String EXP_LOGIN = "/api/login/exp";

    /**
     * 获取验证码
     */
    public static final String LOGIN_MSG_CODE = "/api/login/fast/code";

    /**
     * 获取平台随机密钥
     */
    public static final String SESSION_KEY = "/api/sessionKey";

    //====================================System Operation===========================================

    public static final String GET_SERVER_TIME = "/api/config/time";

    //------------------------------------日志相关---------------------------------------------
    public static final String EVENT_LOG = "/api/action";


    /**
     * 上传日志
     */
    public static final String LOG_UPLOAD = "/api/log";

    public static final String HOT_FIX = "/api/hotfix";

    public static final String INTRO = "/api/intro";

    public static final String FRIEND_GROUP_CHAT = "/api/friend/chat";

    public static final String PATIENT_GROUP_CHAT = "/api/patient/chat";

    /**
     * 编辑快捷回复
     */
    public static final String MODIFY_QUICK_REPLY = "/api/quickreply";

    /**
     * 消息拉取
     */
    public static final String SYNC_MESSAGE = "/api/sync?since=%d";

    /**
     * Both #{appver} and #{os} sit in the query string and need replacing before this path is
     * requested.
     */
    public static final String JAVASCRIPT_BRIDGE = "/api/jsbridge?appver=#{appver}&os=#{os}";

    /**
     * This is the same path as Patient.EducationResource.ADD_BY_PHOTO, so if the route changes,
     * both constants must be kept in step.
     */
    public static final String ADD_RESOURCE_IMAGE = "/api/document/new/byPhoto";

    public static final String EXPRESSION_STATUS = "/api/expression/stats";


    /**
     * Concatenated with the base URL during class initialization, so this string stays fixed to
     * whatever getBaseUrl returned at that moment. #{patientId} still needs replacing.
     */
    public static final String URL_PATIENT_FOLLOW_UP = ServerConfig.getBaseUrl() + "/page/follow/#{patientId}/plans";





    /**=============================医生系统推送接口=================================**/
    public static final String BIND_PUSH_TOKEN = "/api/push/bind";
    /**
     * Counterpart of BIND_PUSH_TOKEN, under the same /api/push prefix.
     */
    public static final String UNBIND_PUSH_TOKEN = "/api/push/unbind";


    /**
     * 专业版热出频道
     */
    public static final String FEED_NEW_BY_LINK = "/api/feed/new/byLink";

    public static final String COUPON = "/api/account/coupon";

    //====================患者===========================================================
    public static class Patient{

        /**
         * URL_CENTER and PAGE_DOCUMENT_PREVIEW are relative page paths, while the two URL_CREATE_
         * constants already include the base URL.
         */
        public static class EducationResource {
            public static final String URL_CENTER = "/page/document/index";

            /**
             * Like the other getBaseUrl-based constants, this is built once when EducationResource
             * initializes.
             */
            public static final String URL_CREATE_BY_WEB = ServerConfig.getBaseUrl() + "/page/document/new/byWeb";

            public static final String URL_CREATE_BY_EMAIL = ServerConfig.getBaseUrl() + "/page/document/new/byEmail";

            /**
             * #{documentId} must be substituted here, as in the favor and share paths below.
             */
            public static final String PAGE_DOCUMENT_PREVIEW = "/page/document/preview/#{documentId}";

            public static final String GET_MY_DOCUMENTS = "/api/document/list";

            public static final String ADD_BY_PHOTO = "/api/document/new/byPhoto";

            public static final String ADD_BY_LINK = "/api/document/new/byLink";

            /**
             * Uses the same byLink prefix as ADD_BY_LINK, with /resolve appended.
             */
            public static final String RESOLVE_LINK = "/api/document/new/byLink/resolve";

            /**
             * Has the same name as Patient.FAVOR but a different route. Qualify it with
             * EducationResource to get the document version.
             */
            public static final String FAVOR = "/api/document/#{documentId}/collect";

            public static final String SHARE_TO_CENTER = "/api/document/#{documentId}/share/toCenter";

            public static final String SHARE_TO_PATIENT = "/api/document/#{documentId}/share/toPatient";

            public static final String SHARE_TO_FRIEND = "/api/document/#{documentId}/share/toFriend";

            public static final String SHARE_TO_GROUP = "/api/document/#{documentId}/share/toGroup";

            public static final String SHARE_TO_FEED = "/api/document/#{documentId}/share/toFeed";
        }

        //==============================================
        public static final String UNBLOCK = "/api/patient/#{patientId}/unblock";

        /**
         * Each per-patient path in this group needs #{patientId} replaced with the patient's id
         * before use.
         */
        public static final String BLOCK = "/api/patient/#{patientId}/block";

        public static final String IGNORE = "/api/patient/#{patientId}/ignore";

        public static final String APPROVE = "/api/patient/#{patientId}/approve";

        public static final String INFO = "/api/patient/#{patientId}/info";

        public static final String FAVOR = "/api/patient/#{patientId}/favorite";

        public static final String REMOVE_FAVOR = "/api/patient/#{patientId}/unfavorite";

        public static final String SMS_NOTIFY = "/api/patient/#{patientId}/notify";

        public static final String SURVEY = "/api/patient/#{patientId}/survey";

        //手机咨询相关
        public static final String GET_PATIENT_SERVICES = "/api/patient/#{patientId}/services";

        /**
         * Needs two substitutions, #{patientId} and #{serviceId}.
         */
        public static final String UPDATE_PATIENT_PRICE_GROUP = "/api/patient/#{patientId}/price/#{serviceId}";

        public static final String ADD_CONSULT_MESSAGE = "/api/patient/#{patientId}/time/message/add";

        /**
         * user加上患者
         */
        public static final String ADD = "/api/patient/add";

        /**
         * 批量随访
         */
        public static final String ADD_FOLLOW_UP = "/api/patient/followup";

        /**
         * 删除用户与患者关系
         */
        public static final String DELETE = "/api/patient/#{patientId}";

        /**
         * This batch route has no placeholder, so the patients are not identified in the path.
         */
        public static final String BATCH_DELETE_PATIENT = "/api/patient/batch/delete";

        /**
         * 恢复历史服务包患者
         */
        public static final String RESTORE_HISTORY_PATIENT = "/api/patient/#{patientId}/recover";

        /**
         * 取消调研订阅
         */
        public static final String GET_UNSUBSCRIBE = "/api/patient/unsubscribe";

        /**
         * 获取授权患者
         */
        public static final String GET_PHONE_PATIENT = "/api/patient/phone";

        /**
         * 批量推荐
         */
        public static final String BATCH_ADD = "/api/patient/batch/add";

        /**
         * 同步非联系人患者
         */
        public static final String GET_NOT_CONTACT_PATIENTS = "/api/patient/contact";

        /**
         * 批量通知患者获取调研系统订阅
         */
        public static final String BATCH_NOTIFY_PATIENTS = "/api/patient/service/notify";

        /**
         * 批量忽略
         */
        public static final String BATCH_IGNORE = "/api/patient/batch/ignore";

        /**
         * Another batch route without placeholders, under /api/patient/combine.
         */
        public static final String BATCH_MERGE_PATIENT = "/api/patient/combine";

        /**
         * 批量存档患者
         */
        public static final String BATCH_ARCHIVE_PATIENTS = "/api/patient/archive";

        /**
         * 批量添加患者未读短信提醒
         */
        public static final String BATCH_REMIND_MSM_TO_PATIENT = "/api/patient/sms";

        /**
         * Shares the /api/patient/sms prefix with BATCH_REMIND_MSM_TO_PATIENT and appends
         * /templates.
         */
        public static final String GET_SMS_TEMPLATE = "/api/patient/sms/templates";

        /**
         * A plain relative path with no placeholder.
         */
        public static final String GET_HISTORY_PATIENTS = "/api/patient/history";

    }
}
