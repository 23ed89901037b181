// Stand-in for the charging back end (the server that commands the piles), which can't be had here:
// a small HTTP server on 127.0.0.1 answering the app's calls from stubs/backend/data.json (kept in
// memory), decrypting the `data` parameter with the app's AES key.
package backend;

import com.example.zyp.chargingpile.utils.AesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChargeServer {
    private static final String BASE = "/wap/api";
    private final HttpServer server;
    private final JSONArray piles;
    private final JSONArray users;
    public final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<JSONObject>());

    private ChargeServer(HttpServer server, JSONObject data) throws JSONException {
        this.server = server;
        piles = data.getJSONArray("piles");
        users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            timed(users.getJSONObject(i).getJSONArray("orders"));
            timed(users.getJSONObject(i).getJSONArray("consums"));
        }
    }

    public static ChargeServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ChargeServer cs;
        try {
            cs = new ChargeServer(s, new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        s.createContext(BASE + "/", cs::handle);
        s.start();
        return cs;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String type = ex.getRequestURI().getPath().substring(BASE.length() + 1);
        String query = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String ctype = "application/json; charset=utf-8";
        int status = 200;
        String out = page(type);
        if (out != null) {
            ctype = "text/html; charset=utf-8";
        } else {
            try {
                String data = param(query, "data");
                JSONObject res = answer(type, data == null ? new JSONObject() : decrypt(data));
                if (res == null) {
                    status = 404;
                    res = err("未知接口");
                }
                out = res.toString();
            } catch (Exception e) {
                status = 400;
                out = "{\"code\":\"1\",\"msg\":\"请求数据有误\",\"message\":\"请求数据有误\"}";
            }
        }
        byte[] b = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private JSONObject answer(String type, JSONObject d) throws Exception {
        JSONObject p = find(piles, "deviceCode", d.optString("deviceCode"));
        JSONObject u = find(users, "userId", d.optString("userId"));
        switch (type) {
            case "maps.do":
                double lat = d.getDouble("latitude"), lng = d.getDouble("longitude");
                List<JSONObject> near = new ArrayList<>();
                for (int i = 0; i < piles.length(); i++) {
                    if (km(piles.getJSONObject(i), lat, lng) <= 5) near.add(piles.getJSONObject(i));
                }
                near.sort(Comparator.comparingDouble(o -> km(o, lat, lng)));
                JSONArray list = new JSONArray();
                for (JSONObject o : near) {
                    list.put(new JSONObject().put("deviceCode", o.getString("deviceCode"))
                            .put("latitude", o.getString("latitude")).put("longitude", o.getString("longitude")));
                }
                return ok(list);
            case "deviceInfo.do":
                if (p == null) return err("设备不存在");
                int free = 0;
                JSONArray ports = p.getJSONArray("ports");
                for (int i = 0; i < ports.length(); i++) {
                    if (ports.getInt(i) == 1) free++;
                }
                return ok(new JSONObject().put("deviceCode", p.getString("deviceCode")).put("address", p.getString("address"))
                        .put("productType", p.getString("productType")).put("freePort", String.valueOf(free))
                        .put("power", p.getString("power")).put("payType", p.getString("payType")));
            case "scan.do":
                if (p == null) return err("设备不存在");
                return ok(new JSONObject().put("deviceCode", p.getString("deviceCode"))
                        .put("deviceStatus", p.getString("deviceStatus")).put("portList", p.getJSONArray("ports"))
                        .put("rechargeItemList", p.getJSONArray("rechargeItemList")));
            case "login.do":
                u = find(users, "phone", d.optString("phone"));
                if (u == null || !u.getString("password").equals(d.optString("password"))) return err("手机号或密码错误");
                return ok(new JSONObject().put("userId", u.getString("userId")));
            case "feedback.do":
                feedback.add(d);
                return ok(new JSONObject());
            case "position.do":
                if (p == null) return err("设备不存在");
                if (d.optString("latitude").isEmpty() || d.optString("longitude").isEmpty()) return err("尚未定位，请稍后再上报");
                p.put("latitude", d.getString("latitude")).put("longitude", d.getString("longitude"))
                        .put("address", d.optString("address", p.getString("address")));
                return ok(new JSONObject());
            case "userInfo.do":
            case "pay.do":
            case "messageList.do":
            case "consumList.do":
            case "rechargeList.do":
                return u == null ? err("用户不存在") : userCall(type, u, d);
            default:
                return null;
        }
    }

    private JSONObject userCall(String type, JSONObject u, JSONObject d) throws Exception {
        switch (type) {
            case "userInfo.do":
                return ok(new JSONObject().put("isStaff", u.getInt("isStaff")).put("balance", u.getInt("balance"))
                        .put("messNum", u.getInt("messNum")).put("orderInfos", u.getJSONArray("orders")));
            case "pay.do":
                if (d.optString("port").isEmpty()) return err("请选择插座");
                if (d.optString("money").isEmpty()) return err("请选择充电金额");
                String no = "CD" + System.currentTimeMillis() + u.getString("userId");
                return ok(new JSONObject().put("orderInfo", "out_trade_no=" + no
                        + "&total_amount=" + URLEncoder.encode(d.getString("money"), "UTF-8")
                        + "&subject=" + URLEncoder.encode("充电" + d.optString("time") + "分钟", "UTF-8")
                        + "&device_code=" + URLEncoder.encode(d.optString("deviceCode"), "UTF-8")
                        + "&port=" + URLEncoder.encode(d.getString("port"), "UTF-8")));
            case "messageList.do":
                u.put("messNum", 0); // read now
                return ok(u.getJSONArray("messages"));
            case "consumList.do":
                return ok(u.getJSONArray("consums"));
            default:
                return ok(u.getJSONArray("recharges"));
        }
    }

    // Once, at load: each record's minutesAgo becomes startDate = now - minutesAgo (epoch seconds).
    private static void timed(JSONArray a) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (o.has("minutesAgo")) {
                o.put("startDate", String.valueOf(now - 60L * o.getInt("minutesAgo")));
                o.remove("minutesAgo");
            }
        }
    }

    private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString(key).equals(value)) return a.getJSONObject(i);
        }
        return null;
    }

    private static double km(JSONObject p, double lat, double lng) {
        double a = Math.toRadians(Double.parseDouble(p.optString("latitude"))), b = Math.toRadians(lat);
        double dl = Math.toRadians(Double.parseDouble(p.optString("longitude")) - lng);
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static JSONObject decrypt(String s) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesUtils.KEY.getBytes(UTF_8), "AES"));
        return new JSONObject(new String(c.doFinal(Base64.getDecoder().decode(s)), UTF_8));
    }

    private static JSONObject ok(Object result) throws JSONException {
        return new JSONObject().put("code", "0").put("result", result);
    }

    private static JSONObject err(String msg) throws JSONException {
        return new JSONObject().put("code", "1").put("msg", msg).put("message", msg);
    }

    private static String page(String name) {
        if (name.equals("useDescription.html")) {
            return html("使用说明", "1. 在地图上找到附近的充电桩，或扫描桩上的二维码（也可输入设备编号）。<br>"
                    + "2. 选择空闲插座和充电金额，支付后开始充电。<br>3. 充电结束后，未用完的金额按时长退回。",
                    "usService.html", "联系客服");
        }
        if (name.equals("usService.html")) {
            return html("客服中心", "客服电话：400-000-0000（每天 9:00-21:00）。<br>设备故障可在地图页“故障申报”中提交。",
                    "useDescription.html", "使用说明");
        }
        return null;
    }

    private static String html(String title, String body, String link, String linkText) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p><p><a href=\"" + link + "\">" + linkText + "</a></p></body></html>";
    }
}
