/*
 * Sends the same encrypted login through five NetWorkManager request methods and checks the user
 * id in each answer. It then checks that every method hands null to its listener once the server
 * is stopped. login encrypts a JSON body with AesUtils and sends it as a form field for POST or
 * URL-encoded in the query for GET. It then waits in waitFor until the listener has replaced a
 * sentinel.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.zyp.chargingpile.net.NetWorkManager;
import com.example.zyp.chargingpile.utils.AesUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkManagerTest extends BackendSupport {

    /** Logs in through the POST twins (0..2) or the GET twins (3, 4) and waits for the answer. */
    private JSONObject login(int how) throws Exception {
        String data = AesUtils.encrypt("{\"phone\":\"13800000001\",\"password\":\"123456\"}");
        Map<String, Object> form = new HashMap<>();
        form.put("data", data);
        // URL-encoding keeps any reserved characters in the cipher text from changing the query.
        String get = "/login.do?data=" + URLEncoder.encode(data, "UTF-8");
        // out[0] starts as the test object itself, which no answer can equal, so a null answer
        // still ends the wait.
        Object[] out = {this};
        NetWorkManager.NetWorkerListener l = r -> out[0] = r;
        NetWorkManager m = NetWorkManager.getInstance();
        if (how == 0) m.postStringRequest("login.do", form, l);
        if (how == 1) m.postStringRequest2("login.do", form, l);
        if (how == 2) m.postStringRequest5("login.do", form, l);
        if (how == 3) m.getStringRequest(get, l);
        if (how == 4) m.getStringRequest3(get, l);
        waitFor(() -> out[0] != this);
        return (JSONObject) out[0];
    }

    @Test
    public void everyRequestKindRoundTripsThroughTheBackend() throws Exception {
        for (int how = 0; how < 5; how++) {
            assertEquals("1001", login(how).getJSONObject("result").getString("userId"));
        }
    }

    @Test
    public void deadServerGivesTheListenerNull() throws Exception {
        // With the server stopped, each kind of request must still call its listener, with null.
        server.stop();
        for (int how = 0; how < 5; how++) {
            assertNull(login(how));
        }
    }
}
