/*
 * Defines constants for the local database: the current schema version number, a name prefix, and
 * one integer code per release tag, for comparing against a stored database version. Being an
 * interface, every field is implicitly public, static and final.
 */
package com.garronor.doctor.provider.dal;

/**
 * 数据库版本等常量。
 */
public interface DatabaseFactory {

    /** 当前数据库版本 */
    public static final int DATABASE_CURRENT_VERSION = 510;

    /** 数据库前缀 */
    public static final String DB_PREFIX = "privdoc";

    /**
     * The codes rise strictly down the list, so a stored version can be compared with them using
     * less-than or greater-than to choose which upgrade steps apply.
     */
    public final static int DB_V_2_1_0 = 25;
    public final static int DB_V_2_1_1 = 27;
    public final static int DB_V_2_1_2 = 28;
    public final static int DB_V_2_2_0 = 30;
    public final static int DB_V_2_6_2 = 45;
    public final static int DB_V_2_7_0 = 50;
    public final static int DB_V_2_8_2 = 65;
    public final static int DB_V_2_9_1 = 70;
    public final static int DB_V_2_10_0 = 82;
    public final static int DB_V_3_0_0 = 94;  //3.0.0数据库版本
    public final static int DB_V_3_1_0 = 100;  //3.1.0数据库版本
    public final static int DB_V_3_2_0 = 111;
    public final static int DB_V_3_3_0 = 128;
    public final static int DB_V_3_3_0_1 = 129;
    public final static int DB_V_3_3_1=130;
    public final static int DB_V_3_4_0=143;
    public final static int DB_V_3_5_0=161;
    public final static int DB_V_3_5_1=172;
    public final static int DB_V_3_6_0 =180;
    public final static int DB_V_3_7_0=200;
    public final static int DB_V_4_0_0=230;
    public final static int DB_V_4_0_1=231;
    public final static int DB_V_4_1_0=242;
    
    public final static int DB_V_4_2_0=261;
    public final static int DB_V_4_3_0=338;
    public final static int DB_V_4_4_0=440;
    public final static int DB_V_4_5_0=454;
    /**
     * Equals DATABASE_CURRENT_VERSION, 510, so the current version is the last release code
     * listed.
     */
    public final static int DB_V_4_6_0=510;

}
