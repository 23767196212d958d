/*
 * Stand-in for the health server (paths /system/control/* and /interface/control/*, on every host
 * the app names) and the weather query (/v1/weather/query). In memory: accounts and the scale
 * members they create are user records; logins hand out an externalLoginKey that every call but
 * login, createUser and submitSuggestion must send as a header (msg 1011 without it). Answers are
 * {"msg":"0000",...} or the error codes of receiver.ErrorType. Health reports are stored as sent
 * and found by owner, type, date range, unit (hour/day/week/month buckets, averaged or summed)
 * and numPerType (the latest N per type). Uploaded avatars are served again under /avatar/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class HealthStandIn implements StandInServer.Handler {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Day totals of the band: one value per owner and day, a newer upload replaces it. */
    private static final List<String> DAY_TOTALS =
            Arrays.asList("stepCount", "distance", "calorie", "deepSleep", "lightSleep", "avgHeartRate");
    private static final String[] PROFILE = {"nickname", "avatar", "gender", "birthday", "height", "weight", "address"};
    /** Province, city, weather, temperature. */
    private static final String[][] WEATHER = {
            {"上海", "上海", "多云", "22"}, {"北京", "北京", "晴", "18"}, {"广东", "广州", "雷阵雨", "29"},
            {"广东", "深圳", "阵雨", "28"}, {"浙江", "杭州", "阴", "21"}, {"四川", "成都", "小雨", "19"},
            {"江苏", "南京", "晴", "20"}, {"湖北", "武汉", "多云", "23"}, {"黑龙江", "哈尔滨", "小雪", "-3"}};

    private static final class Record {
        final String id;
        final String loginId;
        final String ownerId;
        String password;
        String deviceId;
        final Map<String, String> profile = new HashMap<>();

        Record(String id, String loginId, String ownerId) {
            this.id = id;
            this.loginId = loginId;
            this.ownerId = ownerId;
            for (String key : PROFILE) {
                profile.put(key, "");
            }
        }
    }

    private static final class Relation {
        final String id;
        final String from;
        final String to;
        String status = "confirm";
        final Map<String, String> alias = new HashMap<>();

        Relation(String id, String from, String to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    private static final class Report {
        final String owner;
        final String deviceId;
        final String time;
        final Map<String, String> values = new LinkedHashMap<>();

        Report(String owner, String deviceId, String time) {
            this.owner = owner;
            this.deviceId = deviceId;
            this.time = time;
        }
    }

    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, String[]>> devices = new HashMap<>();
    private final List<Relation> relations = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<String[]> suggestions = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int nextId = 10001;

    static void register() {
        HealthStandIn health = new HealthStandIn();
        StandInServer.route("/system/control/", health);
        StandInServer.route("/interface/control/", health);
        StandInServer.route("/v1/weather/query", health);
        StandInServer.route("/avatar/", health);
    }

    @Override
    public synchronized StandInServer.Reply handle(StandInServer.Request request) throws Exception {
        String path = request.path;
        if (path.startsWith("/avatar/")) {
            byte[] image = avatars.get(path.substring("/avatar/".length()));
            return image == null ? StandInServer.Reply.status(404, "no such avatar")
                    : new StandInServer.Reply(200, "image/png", image);
        }
        if (path.equals("/v1/weather/query")) {
            return weather(request);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "userLogin":
                return userLogin(request);
            case "createUser":
                return createUser(request);
            case "submitSuggestion":
                return submitSuggestion(request);
            default:
        }
        Record user = records.get(sessions.get(String.valueOf(request.header("externalLoginKey"))));
        if (user == null) {
            return msg("1011");
        }
        switch (name) {
            case "getUserInfo":
                return getUserInfo(request, user);
            case "updateUser":
            case "updateScaleMember":
                return updateRecord(request, user, name.equals("updateScaleMember"));
            case "createScaleMember":
                return createScaleMember(request, user);
            case "findScaleMember":
                return findScaleMember(request, user);
            case "deleteScaleMember":
                return deleteScaleMember(request, user);
            case "findUserAllDevices":
                return findUserAllDevices(user);
            case "saveDevice":
                return saveDevice(request, user);
            case "removeDevice":
                return devicesOf(user).remove(request.param("deviceId", "")) == null ? msg("0003") : msg("0000");
            case "submitHealthReport":
                return submitHealthReport(request, user);
            case "findHealthReport":
                return findHealthReport(request, user);
            case "findLatestHealthReport":
                return findLatestHealthReport(request, user);
            case "findUserRelation":
                return findUserRelation(user);
            case "createUserRelation":
                return createUserRelation(request, user);
            case "confirmUserRelation":
            case "deleteUserRelation":
            case "updateUserRelation":
                return changeRelation(request, user, name);
            default:
                return msg("0002");
        }
    }

    // ---- accounts ----

    private StandInServer.Reply userLogin(StandInServer.Request request) {
        Record user = account(request.param("userName", ""));
        if (user == null) {
            return msg("1006");
        }
        if (!user.password.equals(request.param("password"))) {
            return msg("1007");
        }
        String key = UUID.randomUUID().toString();
        sessions.put(key, user.id);
        JsonObject entry = new JsonObject();
        entry.addProperty("externalLoginKey", key);
        entry.addProperty("userLoginId", user.loginId);
        entry.addProperty("userRecordId", user.id);
        return data(array(entry));
    }

    private StandInServer.Reply createUser(StandInServer.Request request) {
        String loginId = request.param("userLoginId", "");
        String password = request.param("currentPassword", "");
        if (loginId.isEmpty()) {
            return msg("1001");
        }
        if (password.isEmpty()) {
            return msg("1002");
        }
        if (account(loginId) != null) {
            return msg("1000");
        }
        Record user = newRecord(loginId, null);
        user.password = password;
        return msg("0000");
    }

    private StandInServer.Reply submitSuggestion(StandInServer.Request request) {
        String content = request.param("content", "");
        if (content.isEmpty()) {
            return msg("0003");
        }
        suggestions.add(new String[]{request.param("phone", ""), content});
        return msg("0000");
    }

    private StandInServer.Reply getUserInfo(StandInServer.Request request, Record user) {
        Record target = user;
        String loginId = request.param("userLoginId", "");
        if (!loginId.isEmpty()) {
            target = account(loginId);
            if (target == null) {
                return msg("1006");
            }
            if (!canSee(user, target.id)) {
                return msg("0005");
            }
        }
        JsonObject entry = profile(target);
        entry.addProperty("userLoginId", target.loginId);
        entry.addProperty("phone", target.loginId);
        return data(array(entry));
    }

    /** updateUser changes the caller (or a record named by the userRecordId header), updateScaleMember a member. */
    private StandInServer.Reply updateRecord(StandInServer.Request request, Record user, boolean member) throws Exception {
        String id = header(request, "userRecordId");
        Record target = id.isEmpty() ? (member ? null : user) : records.get(id);
        if (target == null) {
            return msg("0003");
        }
        if (member ? !user.id.equals(target.ownerId) : !target.id.equals(user.id) && !user.id.equals(target.ownerId)) {
            return msg("0005");
        }
        applyProfile(request, target);
        return msg("0000");
    }

    private StandInServer.Reply createScaleMember(StandInServer.Request request, Record user) throws Exception {
        if (header(request, "nickname").isEmpty()) {
            return msg("0003");
        }
        Record member = newRecord(null, user.id);
        member.deviceId = header(request, "deviceId");
        applyProfile(request, member);
        return msg("0000");
    }

    private StandInServer.Reply findScaleMember(StandInServer.Request request, Record user) {
        String deviceId = request.param("deviceId", "");
        JsonArray list = new JsonArray();
        for (Record record : records.values()) {
            if (user.id.equals(record.ownerId) && (deviceId.isEmpty() || deviceId.equals(record.deviceId))) {
                list.add(profile(record));
            }
        }
        return data(list);
    }

    private StandInServer.Reply deleteScaleMember(StandInServer.Request request, Record user) {
        Record member = records.get(request.param("userRecordId", ""));
        if (member == null || !user.id.equals(member.ownerId)) {
            return msg("0003");
        }
        records.remove(member.id);
        for (Iterator<Report> it = reports.iterator(); it.hasNext(); ) {
            if (it.next().owner.equals(member.id)) {
                it.remove();
            }
        }
        return msg("0000");
    }

    // ---- devices ----

    private StandInServer.Reply findUserAllDevices(Record user) {
        JsonArray list = new JsonArray();
        for (String[] device : devicesOf(user).values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("deviceId", device[0]);
            entry.addProperty("deviceTypeId", device[1]);
            entry.addProperty("oldDeviceName", device[2]);
            entry.addProperty("state", "1");
            list.add(entry);
        }
        JsonObject answer = answer("0000");
        answer.add("devList", list);
        answer.add("gateways", new JsonArray());
        answer.add("rooms", new JsonArray());
        return json(answer);
    }

    private StandInServer.Reply saveDevice(StandInServer.Request request, Record user) {
        String deviceId = request.param("deviceId", "");
        String typeId = request.param("deviceTypeId", "");
        if (deviceId.isEmpty() || typeId.isEmpty()) {
            return msg("0003");
        }
        devicesOf(user).put(deviceId, new String[]{deviceId, typeId, request.param("oldDeviceName", "")});
        return msg("0000");
    }

    private Map<String, String[]> devicesOf(Record user) {
        Map<String, String[]> list = devices.get(user.id);
        if (list == null) {
            list = new LinkedHashMap<>();
            devices.put(user.id, list);
        }
        return list;
    }

    // ---- health reports ----

    private StandInServer.Reply submitHealthReport(StandInServer.Request request, Record user) {
        String owner = request.param("userRecordId", "");
        if (owner.isEmpty()) {
            owner = user.id;
        } else if (!canSee(user, owner)) {
            return msg("0005");
        }
        JsonArray data;
        try {
            data = new JsonParser().parse(request.param("data", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return msg("0003");
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        for (JsonElement element : data) {
            JsonObject object = element.getAsJsonObject();
            if (!object.has("time")) {
                return msg("0003");
            }
            Report report;
            try {
                report = new Report(owner, request.param("deviceId", ""),
                        format.format(format.parse(object.get("time").getAsString())));
            } catch (ParseException e) {
                return msg("0003");
            }
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                if (!e.getKey().equals("time") && !e.getValue().isJsonNull()) {
                    report.values.put(e.getKey(), e.getValue().getAsString());
                }
            }
            for (Iterator<Report> it = reports.iterator(); it.hasNext(); ) {
                Report old = it.next();
                if (old.owner.equals(owner) && old.time.substring(0, 10).equals(report.time.substring(0, 10))) {
                    for (String key : report.values.keySet()) {
                        if (DAY_TOTALS.contains(key)) {
                            old.values.remove(key);
                        }
                    }
                    if (old.values.isEmpty()) {
                        it.remove();
                    }
                }
            }
            reports.add(report);
        }
        return msg("0000");
    }

    private StandInServer.Reply findHealthReport(StandInServer.Request request, Record user) throws ParseException {
        String owner = request.param("userRecordId", "");
        if (owner.isEmpty()) {
            owner = user.id;
        } else if (!canSee(user, owner)) {
            return msg("0005");
        }
        String type = request.param("type", "");
        if (type.isEmpty()) {
            return msg("0003");
        }
        List<String> types = Arrays.asList(type.split(","));
        String unit = request.param("unit", "");
        boolean sum = "sum".equals(request.param("aggregation"));
        String start = request.param("startTime", "");
        String end = request.param("endTime", "");
        String deviceId = request.param("deviceId", "");
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        // points by time: the records themselves, or one bucket per unit
        List<Map.Entry<String, Map<String, List<Double>>>> points = new ArrayList<>();
        TreeMap<String, Map<String, List<Double>>> buckets = new TreeMap<>();
        List<Report> found = new ArrayList<>();
        for (Report report : reports) {
            if (report.owner.equals(owner) && (deviceId.isEmpty() || deviceId.equals(report.deviceId))
                    && (start.isEmpty() || report.time.compareTo(start) >= 0)
                    && (end.isEmpty() || report.time.compareTo(end) <= 0)) {
                found.add(report);
            }
        }
        found.sort((a, b) -> a.time.compareTo(b.time));
        for (Report report : found) {
            Map<String, List<Double>> point;
            if (unit.isEmpty()) {
                point = new LinkedHashMap<>();
                points.add(new java.util.AbstractMap.SimpleEntry<>(report.time, point));
            } else {
                String key = bucket(format, report.time, unit);
                point = buckets.get(key);
                if (point == null) {
                    point = new LinkedHashMap<>();
                    buckets.put(key, point);
                }
            }
            for (String t : types) {
                String value = report.values.get(t);
                if (value != null && !value.isEmpty()) {
                    List<Double> values = point.get(t);
                    if (values == null) {
                        values = new ArrayList<>();
                        point.put(t, values);
                    }
                    values.add(number(value));
                }
            }
        }
        points.addAll(buckets.entrySet());
        int limit = Integer.parseInt(request.param("numPerType", "0"));
        Map<String, Integer> left = new HashMap<>();
        for (String t : types) {
            left.put(t, limit > 0 ? limit : Integer.MAX_VALUE);
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = points.size() - 1; i >= 0; i--) {
            JsonObject entry = new JsonObject();
            for (Map.Entry<String, List<Double>> e : points.get(i).getValue().entrySet()) {
                if (left.get(e.getKey()) > 0 && !e.getValue().isEmpty()) {
                    left.put(e.getKey(), left.get(e.getKey()) - 1);
                    double total = 0;
                    for (double v : e.getValue()) {
                        total += v;
                    }
                    entry.addProperty(e.getKey(), text(sum ? total : total / e.getValue().size()));
                }
            }
            if (entry.size() > 0) {
                entry.addProperty("time", points.get(i).getKey());
                out.add(0, entry);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject entry : out) {
            list.add(entry);
        }
        return data(list);
    }

    private StandInServer.Reply findLatestHealthReport(StandInServer.Request request, Record user) {
        String owner = request.param("userRecordId", "");
        if (owner.isEmpty()) {
            owner = user.id;
        } else if (!canSee(user, owner)) {
            return msg("0005");
        }
        JsonObject entry = new JsonObject();
        String time = "";
        for (String t : request.param("type", "").split(",")) {
            Report latest = null;
            for (Report report : reports) {
                if (report.owner.equals(owner) && report.values.containsKey(t)
                        && (latest == null || report.time.compareTo(latest.time) >= 0)) {
                    latest = report;
                }
            }
            if (latest != null) {
                entry.addProperty(t, latest.values.get(t));
                time = latest.time.compareTo(time) > 0 ? latest.time : time;
            }
        }
        JsonArray list = new JsonArray();
        if (entry.size() > 0) {
            entry.addProperty("time", time);
            list.add(entry);
        }
        return data(list);
    }

    /** The start of the unit (hour, day, week from Monday, month) that holds time. */
    private static String bucket(SimpleDateFormat format, String time, String unit) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(time));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (!unit.equals("hour")) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (unit.equals("week")) {
            int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, -back);
        } else if (unit.equals("month")) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return format.format(calendar.getTime());
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    // ---- relations ----

    private StandInServer.Reply findUserRelation(Record user) {
        JsonArray list = new JsonArray();
        for (Relation relation : relations) {
            if (relation.from.equals(user.id) || relation.to.equals(user.id)) {
                Record peer = records.get(relation.from.equals(user.id) ? relation.to : relation.from);
                JsonObject entry = new JsonObject();
                entry.addProperty("relationId", relation.id);
                entry.addProperty("relationStatus", relation.status);
                entry.addProperty("userRecordId", peer.id);
                entry.addProperty("userLoginId", peer.loginId);
                entry.addProperty("userNickname", peer.profile.get("nickname"));
                entry.addProperty("peerUserAvatar", peer.profile.get("avatar"));
                entry.addProperty("relationUserRecordId", user.id);
                entry.addProperty("relationUserLoginId", user.loginId);
                String alias = relation.alias.get(user.id);
                entry.addProperty("relationNickname", alias == null ? "" : alias);
                list.add(entry);
            }
        }
        return data(list);
    }

    private StandInServer.Reply createUserRelation(StandInServer.Request request, Record user) {
        Record peer = account(request.param("userLoginId", ""));
        if (peer == null) {
            return msg("1006");
        }
        if (peer == user) {
            return msg("0005");
        }
        for (Relation relation : relations) {
            if (relation.from.equals(user.id) && relation.to.equals(peer.id)
                    || relation.to.equals(user.id) && relation.from.equals(peer.id)) {
                return msg("0006");
            }
        }
        relations.add(new Relation(String.valueOf(nextId++), user.id, peer.id));
        return msg("0000");
    }

    private StandInServer.Reply changeRelation(StandInServer.Request request, Record user, String name) {
        Relation relation = null;
        for (Relation r : relations) {
            if (r.id.equals(request.param("relationId")) && (r.from.equals(user.id) || r.to.equals(user.id))) {
                relation = r;
            }
        }
        if (relation == null) {
            return msg("0003");
        }
        if (name.equals("updateUserRelation")) {
            relation.alias.put(user.id, request.param("nickname", ""));
        } else if (name.equals("deleteUserRelation") || "0".equals(request.param("confirm"))) {
            relations.remove(relation);
        } else if (!relation.to.equals(user.id)) {
            return msg("0005");
        } else {
            relation.status = "success";
        }
        return msg("0000");
    }

    // ---- weather ----

    private StandInServer.Reply weather(StandInServer.Request request) {
        String city = request.param("city", "");
        String province = request.param("province", "");
        for (String[] row : WEATHER) {
            if (row[1].startsWith(city) && row[0].startsWith(province) && !city.isEmpty()) {
                JsonObject future = new JsonObject();
                future.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                future.addProperty("dayTime", row[2]);
                future.addProperty("temperature", row[3] + "°C");
                JsonObject result = new JsonObject();
                result.addProperty("province", row[0]);
                result.addProperty("city", row[1]);
                result.addProperty("weather", row[2]);
                result.addProperty("temperature", row[3] + "℃");
                result.add("future", array(future));
                JsonObject answer = new JsonObject();
                answer.addProperty("msg", "success");
                answer.addProperty("retCode", "200");
                answer.add("result", array(result));
                return json(answer);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "city not found");
        answer.addProperty("retCode", "20402");
        return json(answer);
    }

    // ---- helpers ----

    private Record account(String loginId) {
        for (Record record : records.values()) {
            if (loginId.equals(record.loginId)) {
                return record;
            }
        }
        return null;
    }

    private Record newRecord(String loginId, String ownerId) {
        Record record = new Record(String.valueOf(nextId++), loginId, ownerId);
        records.put(record.id, record);
        return record;
    }

    /** Own record, own scale members, and peers of a confirmed relation. */
    private boolean canSee(Record user, String recordId) {
        Record record = records.get(recordId);
        if (record == null) {
            return false;
        }
        if (record == user || user.id.equals(record.ownerId)) {
            return true;
        }
        for (Relation relation : relations) {
            if (relation.status.equals("success") && (relation.from.equals(user.id) && relation.to.equals(recordId)
                    || relation.to.equals(user.id) && relation.from.equals(recordId))) {
                return true;
            }
        }
        return false;
    }

    /** Profile fields come as headers (nickname and address URL-encoded); an avatar image as the body. */
    private void applyProfile(StandInServer.Request request, Record record) throws Exception {
        for (String key : PROFILE) {
            String value = header(request, key);
            if (!value.isEmpty()) {
                record.profile.put(key, value);
            }
        }
        String type = String.valueOf(request.header("content-type"));
        String avatar = header(request, "avatar");
        if (request.body.length > 0 && !type.startsWith("application/x-www-form-urlencoded") && !avatar.isEmpty()) {
            String name = record.id + "/" + avatar.replaceAll(".*/", "");
            avatars.put(name, request.body);
            record.profile.put("avatar", "http://" + request.host + "/avatar/" + name);
        }
    }

    private static String header(StandInServer.Request request, String name) throws Exception {
        String value = request.header(name);
        return value == null ? "" : URLDecoder.decode(value, "UTF-8");
    }

    private static JsonObject profile(Record record) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userRecordId", record.id);
        for (String key : PROFILE) {
            entry.addProperty(key, record.profile.get(key));
        }
        return entry;
    }

    private static JsonArray array(JsonObject entry) {
        JsonArray list = new JsonArray();
        list.add(entry);
        return list;
    }

    private static JsonObject answer(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", code);
        return answer;
    }

    private static StandInServer.Reply msg(String code) {
        return json(answer(code));
    }

    private static StandInServer.Reply data(JsonArray list) {
        JsonObject answer = answer("0000");
        answer.add("data", list);
        return json(answer);
    }

    private static StandInServer.Reply json(JsonObject object) {
        return StandInServer.Reply.json(new Gson().toJson(object));
    }
}
