/*
 * Checks that FabricManage.logEventWithMap forwards an event to Answers only when the name, the
 * map and every value in it are present, with Fabric started first.
 */
package com.brinedor.locker.themes.drop.Untils;

import static org.junit.Assert.assertEquals;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FabricManageTest {

    @Test
    public void eventsReachAnswersUnlessMapNameOrValueIsMissing() {
        Fabric.with(RuntimeEnvironment.getApplication(), new Crashlytics());
        HashMap<String, String> map = new HashMap<>();
        // An empty map, a null map and a null name must each log nothing.
        FabricManage.logEventWithMap("empty", map);
        FabricManage.logEventWithMap("none", null);
        map.put("values", "open");
        FabricManage.logEventWithMap(null, map);
        FabricManage.logEventWithMap("state", map);
        map.put("other", null);
        // One null value makes the whole event disappear, even though "values" is still set.
        FabricManage.logEventWithMap("dropped", map);
        // Only the "state" call survives, in the stub's name-plus-map format.
        assertEquals(1, ShadowLog.getLogsForTag("Answers").size());
        assertEquals("state {values=open}", ShadowLog.getLogsForTag("Answers").get(0).msg);
    }
}
