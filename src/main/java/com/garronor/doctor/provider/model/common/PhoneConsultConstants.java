/*
 * Holds phone-consult order constants. EXPIRED_TIME is the pending-payment expiry, 3 * 60 * 60 *
 * 1000 = 10,800,000 ms. Each order status carries a code, display text, a background color and a
 * text color, and a lookup turns a code into its status.
 */
package com.garronor.doctor.provider.model.common;

import android.graphics.Color;

/**
 * 电话咨询订单常量类
 */
public class PhoneConsultConstants {

    //待支付订单过期时间
    public static final long EXPIRED_TIME = 3 * 60 * 60 * 1000;

    /**
     * 订单状态类型，共8种
     */
    public static enum Status {
        /**
         * Colors are parsed from hex strings when the enum initializes. -1 marks statuses that
         * have no styling, and the PAID text holds a #{left_time} placeholder.
         */
        CREATED(0, "已创建", -1, -1), PAID(10, "#{left_time}后过期", Color.parseColor("#EDFAE0"), Color.parseColor("#999999")), CALLED(20, "已通话，请确认", Color.parseColor("#E4F7FF"), Color.parseColor("#2198C8")), EXPIRED(30, "已过期", Color.parseColor("#FDFBDE"), Color.parseColor("#F5A623")),
        IGNORED(40, "已忽略", -1, -1), CONFIRMED(50, "已确认", -1, -1), CACNELED(99, "取消", -1, -1), UNKNOWN(-1, "未知", -1, -1);


        public int code;

        public String desc;

        public int statusColor;

        public int textColor;

        Status(int code, String desc, int statusColor, int textColor) {
            this.code = code;
            this.desc = desc;
            this.statusColor = statusColor;
            this.textColor = textColor;
        }


        /**
         * Linear scan over the codes. A code outside the list, for example 15, gives UNKNOWN.
         */
        public static Status getStatusByCode(int code) {
            Status[] statuses = Status.values();
            for (Status status : statuses) {
                if(code == status.code){
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

}
