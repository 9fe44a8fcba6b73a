/*
 * Checks that BaseModel.requestMap turns a caller's parameter map into a JSON string that also
 * carries the stored user id and the app's common fields. The test stores an id through SPUtil,
 * builds a two-entry map, parses the returned string with Gson and reads each field back.
 */
package com.quadario.common.mvpBase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every request carries the stored user id and the app's common fields beside the caller's own. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    @Test
    public void requestMapAddsCommonFieldsToTheCallersMap() {
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("userid_newtop", "u42");
        Map<String, Object> map = new HashMap<>();
        map.put("newsId", "n1");
        map.put("channel", "mine");

        JsonObject sent = JsonParser.parseString(new BaseModel().requestMap(RuntimeEnvironment.getApplication(), map)).getAsJsonObject();

        // The id stored under the preference key userid_newtop comes back in the body under the
        // plain key userid.
        assertEquals("u42", sent.get("userid").getAsString());
        assertEquals("n1", sent.get("newsId").getAsString());
        assertEquals("mine", sent.get("channel").getAsString());
        assertTrue(sent.has("and_version") && sent.has("deviceinfo"));
    }
}
