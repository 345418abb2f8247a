/*
 * Thin wrappers that send custom events to Fabric Answers. Both methods do nothing unless Fabric
 * is already initialized and print, rather than rethrow, any exception, so analytics failures
 * never reach the caller.
 */
package com.brinedor.locker.themes.drop.Untils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用来进行 fabric 的 事件统计
 */
public class FabricManage {

    /***
     * 用来记录事件的
     */
    public static void logEvent(String eventName){
        try {
            // Without this check the event is dropped silently instead of being queued for later.
            if(Fabric.isInitialized()) {
                CustomEvent customEvent = new CustomEvent(eventName);
                Answers.getInstance().logCustom(customEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 带有特定的key值的事件进行统计，跟一对输入的value值，并用map的形式进行传入
     */
    public static void logEventWithMap(String eventName,HashMap<String ,String> map){
        try {
            // Null or empty maps and null names return early, so nothing is logged at all, unlike
            // logEvent.
            if (map==null||map.size()==0){
                return;
            }
            if (eventName==null){
                return;
            }
            if(Fabric.isInitialized()){
                CustomEvent customEvent= new CustomEvent(eventName);
                // Each map entry becomes one custom attribute on the single event sent below.
                Iterator<Map.Entry<String, String>> ter=map.entrySet().iterator();
                while (ter.hasNext()){
                    Map.Entry<String, String> pair=ter.next();
                    String key=pair.getKey();
                    String value=pair.getValue().toString();
                    customEvent.putCustomAttribute(key,value);
                }
                Answers.getInstance().logCustom(customEvent);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
