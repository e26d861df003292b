/*
 * Stores and reads typed values by integer key through a ContentResolver, against one content URI
 * whose rows hold a key column and a value column. init must run once with a Context before any
 * static accessor, because each accessor goes through the single instance's resolver. Calls made
 * earlier throw inside their try block, so getters log and return their default (or null), while
 * put and clear log and do nothing. Every getter runs the shared keyed query, reads column 0 of
 * the first row and closes the cursor in finally. Every put inserts a key/value pair, and clear
 * deletes by key; caught exceptions are logged, not rethrown.
 */
package com.garronor.doctor.provider.dal.xrpreferences;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.landelin.hippo.utils.log.Logger;

public class XRPreferences implements XRPreferencesKeys{
	
	/**
	 * Every query, insert and delete targets this one URI, so the key is all that separates
	 * entries.
	 */
	private static final Uri XRURI = XRPreferencesConfig.TablePreferences.CONTENT_URI;
	/**
	 * Only the resolver is kept from the Context passed to init, not the Context itself.
	 */
	private ContentResolver mContentResolver;
	private static final String TAG = "XRPreferences";
	/**
	 * Set by init and read by every static method; it stays null until init runs.
	 */
	private static XRPreferences mInstance;
	
	private XRPreferences(Context context) {
		mContentResolver = context.getContentResolver();
	}
	
	/** 
	 * 初始化 
	 */
	public static void init(Context context) {
		// Check, lock, then check again, so concurrent first calls create one instance. Once it is
		// set, later calls return at once and their Context is ignored.
		if (mInstance == null) {
			synchronized (XRPreferences.class) {
				if (mInstance == null) {
					mInstance = new XRPreferences(context);
				}
			}
		}
	}
	
	/**
	 * 查询指定KEY对应的值
	 * @param key
	 * @return
	 */
	private Cursor get(int key) {
		// Projects only the value column, so callers read index 0. The int key is matched as its
		// decimal string through a bound argument: key 7 becomes "_key=?" with "7". The caller
		// owns the returned cursor and must close it.
		return mContentResolver.query(XRURI,
				new String[] {XRPreferencesConfig.TablePreferences.FIELD_VALUE},
				XRPreferencesConfig.TablePreferences.FIELD_KEY + "=?",
				new String[] {Integer.toString(key)}, null);
	}
	
	/**
	 * get String
	 * @param key
	 * @return 如果没有符合条件的 返回null
	 */
	public static String getString(int key) {
		Cursor cursor = null;
		String result = null;
		try {
			cursor = mInstance.get(key);
			// moveToNext on a fresh cursor moves to its first row. If several rows share the key,
			// only that first one is read, and if there is no row, result stays null.
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}finally{
			// Runs on success, on an empty result and after a caught failure, so the cursor is
			// closed on every path that got one.
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * get string
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static String getString(int key, String defaultValue) {
		Cursor cursor = null;
		// Seeded with the default, so a missing row, a null cursor or a caught exception all
		// return it.
		String result = defaultValue;
		try {
			cursor = mInstance.get(key);
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	
	/**
	 * get int
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static int getInt(int key,int defaultValue) {
		Cursor cursor = null;
		int result = defaultValue;
		try{
			cursor = mInstance.get(key);
			// The same pattern as getString with a default; conversion of the stored value to int
			// is left to the cursor's getInt, with no check here.
			if(null != cursor && cursor.moveToNext()){
				result = cursor.getInt(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * get short
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static short getShort(int key,short defaultValue) {
		Cursor cursor = null;
		short result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				result = cursor.getShort(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * get float
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static float getFloat(int key,float defaultValue) {
		Cursor cursor = null;
		float result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				result = cursor.getFloat(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * get Double
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static double getDouble(int key,double defaultValue) {
		Cursor cursor = null;
		double result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				result = cursor.getDouble(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	/**
	 * get Long
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static long getLong(int key,long defaultValue) {
		Cursor cursor = null;
		long result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				result = cursor.getLong(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * get boolean
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static boolean getBoolean(int key,boolean defaultValue) {
		Cursor cursor = null;
		boolean result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				// Only a stored 1 reads as true, while 0 or any other number such as 2 gives
				// false. The default is used only when no row is found or the read fails.
				result = 1 == cursor.getInt(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	
	/**
	 * get byte arrays
	 * @param key
	 * @return 如果没有符合条件的 返回空数组
	 */
	public static byte[] getByteArray(int key) {
		Cursor cursor = null;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				// Returning from inside try still runs finally, so the cursor is closed before the
				// blob is handed back.
				return cursor.getBlob(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		// No row or a caught failure yields a new zero-length array instead of null, so callers
		// can test its length without a null check.
		return new byte[0];
	}
	
	
	/**
	 * get byte arrays
	 * @param key
	 * @return 如果没有符合条件的 返回默认值
	 */
	public static byte[] getByteArray(int key,byte[] defaultValue) {
		Cursor cursor = null;
		// Unlike the one-argument overload, this returns the caller's default when nothing
		// matches, and that default may be null.
		byte[] result = defaultValue;
		try{
			cursor = mInstance.get(key);
			if(null != cursor && cursor.moveToNext()){
				result =cursor.getBlob(0);
			}
		}catch(Exception e){
			Logger.w2Sys(TAG,e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	

	/**添加 String
	 * @param key 
	 * @param value
	 */
	public static void put(int key, String value) {
		try {
			// Each put builds a two-column row, key plus value, and inserts it. A failed insert is
			// only logged, so the caller cannot tell it apart from success.
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Integer
	 * @param key
	 * @param value
	 */
	public static void put(int key,Integer value) { 
		// Boxed parameter types let a null value be passed in as the row's value. The Short,
		// Float, Double, Long and Boolean overloads below take their values the same way.
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Short
	 * @param key
	 * @param value
	 */
	public static void put(int key,Short value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Float
	 * @param key
	 * @param value
	 */
	public static void put(int key,Float value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Double
	 * @param key
	 * @param value
	 */
	public static void put(int key,Double value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Long
	 * @param key
	 * @param value
	 */
	public static void put(int key,Long value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加Boolean
	 * @param key
	 * @param value
	 */
	public static void put(int key,Boolean value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/** 添加字节数组
	 * @param key
	 * @param value
	 */
	public static void put(int key,byte[] value) { 
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_KEY, key);
			contentValues.put(XRPreferencesConfig.TablePreferences.FIELD_VALUE, value);
			mInstance.mContentResolver.insert(XRURI, contentValues);
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}
	}
	
	/**
	 * 清除某个缓存值
	 * @param key
	 */
	public static void clear(int key) {
		try {
			// Removes every row whose key column equals the key's decimal string, using the same
			// selection that get uses for queries.
			mInstance.mContentResolver.delete(XRURI, XRPreferencesConfig.TablePreferences.FIELD_KEY + "=?",
					new String[] {String.valueOf(key)});
		} catch (Exception e) {
			Logger.w2Sys(TAG,e);
		}

	}

}
