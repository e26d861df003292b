/*
 * Receives Huawei push agent callbacks and acts on them only while a user is logged in. The
 * payload under "pushMsg" is a JSON array. When a notification is opened or its button is clicked,
 * the array goes to OpenedPushHandler on an RxJava IO thread. Pass-through messages are parsed
 * into a key-to-object map, and a nonzero "p" wakes the local provider service and acknowledges
 * the push id. A new token is stored and, when it is non-empty, registered for the Huawei channel.
 */
package com.garronor.privatedoctor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.privatedoctor.application.XRApplication;
import com.wangjie.androidbucket.utils.ABJsonUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.client.LocalProviderService;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/*
 * 华为PUSH接收器
 */
public class HwPushReceiver extends PushEventReceiver {
    /*
     * 将数组中的每个对象以其第一个键为 key 存入 Map。
     *
     * @parm jsonArray  推送消息的数组对象
     * @return - maps  键到对应对象的 Map
     */
	final Map<String, JSONObject> parseToMap(JSONArray jsonArray) {
    	// Each array element is filed under its first key; for [{"p":2},{"pushId":15}] the map
    	// holds "p" and "pushId". An element that is not an object is skipped, and a repeated key
    	// keeps the later element.
    	Map<String, JSONObject> maps = new HashMap<String, JSONObject>();
        JSONObject jo;
    	for (int i = 0; i < jsonArray.length(); i++) {
    		try {
    			jo = jsonArray.getJSONObject(i);
    			Iterator<String> iterator = jo.keys();
    			String key = iterator.next();
				maps.put(key, jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
       return maps;
    }
	
	private void handleOpenedPush(final Context context, JSONArray event) {
		// subscribeOn(Schedulers.io()) runs the handler on a background thread, so onEvent returns
		// without waiting for it.
		Observable.just(event).subscribeOn(Schedulers.io()).subscribe(new OpenedPushHandler(this, event, context));
	}
	
	void startMainWithType(Intent intent, int type) {
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context; setFlags
		// also replaces any flags already set on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.garronor.privatedoctor.activities.main.MainActivity.PARAMS_PUSH_MSG_TYPE", type);
	}
	
	void putPushId(Intent intent, Long pushId) {
		// Null and zero ids are left off the intent.
		if (pushId != null && pushId != 0) {
			intent.putExtra("BaseActivity", pushId);
		}
	}
	
	final void launch(Context context, Intent intent) {
		context.startActivity(intent);
	}

    /*
     *  推送消息通知响应事件。
     * @parm event  枚举，客户端事件。
     * @parm extras 包体(Bundle)。
     * @return - void
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    	// When logged out, the method returns before super.onEvent, so the base class never sees
    	// the event.
    	if (!ApplicationManager.isLogin()) {
			Logger.d("HwPushReceiver", "Logout state: return.");
			return;
		}
    	
        String content = extras.getString("pushMsg");
		Logger.d("HwPushReceiver", "onEvent content:" + content);
        // Only opened and button-click events parse the payload; all other events go straight to
        // the base class.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) ||  PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            if (!TextUtils.isEmpty(content)) {
				try {
					JSONArray jsonArray = JSONArrayInstrumentation.init(content);
					handleOpenedPush(context, jsonArray);
				} catch (JSONException e) {
					Logger.w2Sys("HwPushReceiver", e);
				}
			}
        }
        super.onEvent(context, event, extras);
    }
    

    /**
     * 接收push透传消息接口
     *
     * @param context  应用上下文。
     * @param msg      push消息二进制格式的内容。
     * @param bundle   包体(Bundle)。
     * @return         未登录时为 false，否则为父类的处理结果。
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    	if (!ApplicationManager.isLogin()) {
			Logger.d("HwPushReceiver", "Logout state: return.");
			return false;
		}
    	
		String content = bundle.getString("pushMsg");
		Logger.e("HwPushReceiver", "onPushMsg content:" + content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONArray jsonArray = JSONArrayInstrumentation.init(content);
				Map<String, JSONObject> maps = parseToMap(jsonArray);
				// A missing or zero "p" means no wake-up and no acknowledgement. For
				// [{"p":3},{"pushId":42}] the service is opened and id 42 is acknowledged.
				int parameter = ABJsonUtil.getInt(maps.get("p"), "p", 0);
				Integer intentType = parameter;
				// 如果参数不是0，则先唤醒push服务，然后应答服务器
                if (intentType != 0) {
            		// 呼醒push_service服务
            		LocalProviderService.open(context);
					Long pushId = ABJsonUtil.getLong(maps.get("pushId"), "pushId", -1L);
					// -1 is the default used when "pushId" is absent, so no acknowledgement is
					// sent then.
					if (pushId != -1) {
						EventLogUtil.getInstance().ackEventLog(
								pushId, true, XRApplication.getInstance().isForeground(), false);
					}
            	}
			} catch (JSONException e) {
				Logger.w2Sys("HwPushReceiver", e);
			}
        }
        return super.onPushMsg(context, msg, bundle);
    }
    
    /**
     *  保存push服务器下发的token并上传。
     *
     * @parm - context 应用上下文。
     * @parm - token   push服务器下发token。
     * @return - void
     */
    @Override
    public void onToken(final Context context, String token) {
    	super.onToken(context, token);
    	// The token is stored before the emptiness check, so an empty token also replaces the
    	// saved one; only a non-empty token is registered.
    	ApplicationManager.setHwPushToken(token);
    	Logger.i("HwPushReceiver", "hw token received");
    	if (!TextUtils.isEmpty(token)) {
			PushTokenManager.getInstance().registerToken(ApplicationManager.getHwPushToken(), PushChannel.HUAWEI);
		}
    }
}
