package cn.selnorex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * STUB — the state and the rules of the app server replacement (AppServer serves it over HTTP).
 * Answers are JSON objects with resultCode "0" or an error code and msg:
 * 2018 wrong password, 8002 account exists, 8003 no such account, 8118 e-mail longer than 70,
 * 8079 no such workout (note edit),
 * -9525 no token, -9526 unknown token, -9527 token expired, 8010 refused (not paired, no such
 * friend link), 9999 server error. Every call but login, register, the third-party logins,
 * forget password, server time, firmware, city and weather queries needs a token from a login;
 * the account is the token's.
 */
public class ServerData {
    public static final String CODE_OK = "0";
    public static final String CODE_WRONG_PASSWORD = "2018";
    public static final String CODE_ACCOUNT_EXISTS = "8002";
    public static final String CODE_NO_ACCOUNT = "8003";
    public static final String CODE_REFUSED = "8010";
    public static final String CODE_EMAIL_TOO_LONG = "8118";
    public static final String CODE_NO_WORKOUT = "8079";
    public static final String CODE_NO_TOKEN = "-9525";
    public static final String CODE_UNKNOWN_TOKEN = "-9526";
    public static final String CODE_TOKEN_EXPIRED = "-9527";
    public static final String CODE_SERVER_ERROR = "9999";

    private static final String[] FIRMWARE_TYPES = {"A", "R", "H", "T", "N", "K", "TE"};
    private static final String[] FIRMWARE_FIELDS = {"apolloVersion", "pictureVersion", "heartRateVersion",
            "touchPanelVersion", "nordicVersion", "freeScaleVersion", "teVersion"};

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, Token> mTokens = new HashMap<>();
    private final Map<Long, Follow> mFollows = new LinkedHashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mMails = new HashMap<>();
    private final List<JsonObject> mFirmware = new ArrayList<>();
    private final List<JsonObject> mCities = new ArrayList<>();
    private final List<Weather> mWeather = new ArrayList<>();
    private long mTokenLifetime = 30L * 24 * 3600 * 1000;
    private long mNextId = 1000;
    private String mBaseUrl = "";

    static final class Account {
        String accountId;
        String password;
        long userInfoId;
        long userId;
        long ddId;
        int isRead = 1;
        JsonObject profile = new JsonObject();
        List<JsonObject> devices = new ArrayList<>();
        Map<String, Map<String, JsonObject>> records = new HashMap<>();
    }

    static final class Token {
        String accountId;
        long expiresAt;
    }

    static final class Follow {
        long memberId;
        long fromDdId;
        long toDdId;
    }

    static final class Weather {
        String placeId;
        double latitude;
        double longitude;
        JsonObject data;
    }

    synchronized void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ loading and inspection

    /**
     * Loads entries from a JSON file: {"firmware":[{productCode,type,version,build,file}],
     * "cities":[{path,place_id}], "weather":[{placeId,latitude,longitude,data}],
     * "files":{"/path":"local file"}}. File names are relative to the JSON file.
     */
    public void load(File json) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(json), "UTF-8");
        JsonObject root;
        try {
            root = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        File dir = json.getAbsoluteFile().getParentFile();
        if (root.has("firmware")) {
            for (JsonElement e : root.getAsJsonArray("firmware")) {
                JsonObject f = e.getAsJsonObject();
                addFirmware(str(f, "productCode"), str(f, "type"), str(f, "version"), str(f, "build"),
                        AppServer.readAll(new FileInputStream(new File(dir, str(f, "file")))));
            }
        }
        if (root.has("cities")) {
            for (JsonElement e : root.getAsJsonArray("cities")) {
                addCity(str(e.getAsJsonObject(), "path"), str(e.getAsJsonObject(), "place_id"));
            }
        }
        if (root.has("weather")) {
            for (JsonElement e : root.getAsJsonArray("weather")) {
                JsonObject w = e.getAsJsonObject();
                addWeather(str(w, "placeId"), w.get("latitude").getAsDouble(), w.get("longitude").getAsDouble(),
                        w.getAsJsonObject("data"));
            }
        }
        if (root.has("files")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("files").entrySet()) {
                putFile(e.getKey(), AppServer.readAll(new FileInputStream(new File(dir, e.getValue().getAsString()))));
            }
        }
    }

    /**
     * A firmware file of one part (type A, R, H, T, N, K or TE) of a product; it is served for
     * download and offered to devices whose version of that part is not above it.
     */
    public synchronized void addFirmware(String productCode, String type, String version, String build, byte[] file) {
        String path = "/files/firmware/" + productCode + "/" + type + "_" + version + "_" + build + ".bin";
        mFiles.put(path, file);
        JsonObject entry = new JsonObject();
        entry.addProperty("productCode", productCode);
        entry.addProperty("type", type);
        entry.addProperty("version", version);
        entry.addProperty("build", build);
        entry.addProperty("path", path);
        mFirmware.add(entry);
    }

    public synchronized void addCity(String path, String placeId) {
        JsonObject city = new JsonObject();
        city.addProperty("path", path);
        city.addProperty("place_id", placeId);
        mCities.add(city);
    }

    /**
     * Weather of a place, temperatures in Celsius: data holds location, condition, forecast (and
     * any other GetWeatherNet fields) as the app reads them.
     */
    public synchronized void addWeather(String placeId, double latitude, double longitude, JsonObject data) {
        Weather weather = new Weather();
        weather.placeId = placeId;
        weather.latitude = latitude;
        weather.longitude = longitude;
        weather.data = data;
        mWeather.add(weather);
    }

    /**
     * A file served at path (firmware, A-GPS data).
     */
    public synchronized void putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    synchronized byte[] getFile(String path) {
        return mFiles.get(path);
    }

    /**
     * The mail that forget password would have sent to the account: its new password.
     */
    public synchronized String getMail(String accountId) {
        return mMails.get(key(accountId));
    }

    /**
     * Lifetime of tokens issued from now on.
     */
    public synchronized void setTokenLifetime(long millis) {
        mTokenLifetime = millis;
    }

    // ------------------------------------------------------------------ dispatch

    /**
     * Answers one request; null for a path that is no endpoint.
     */
    synchronized JsonObject handle(String path, String token, JsonObject body) {
        switch (path) {
            case "account/login":
                return login(body);
            case "account/register":
                return register(body);
            case "account/facebookLogin":
                return thirdPartyLogin("facebook", body);
            case "account/twitterLogin":
                return thirdPartyLogin("twitter", body);
            case "account/googleLogin":
                return thirdPartyLogin("google", body);
            case "account/forgetPassword":
                return forgetPassword(body);
            case "device/firmwareVersion":
                return firmwareVersion(body);
            case "city/list":
                return cityList(body);
            case "weather/location":
                return weatherByLocation(body);
            case "weather/place":
                return weatherByPlace(body);
            default:
                break;
        }
        if (!isTokenPath(path)) {
            return null;
        }
        Token t = token == null || token.isEmpty() ? null : mTokens.get(token);
        if (token == null || token.isEmpty()) {
            return fail(CODE_NO_TOKEN, "token required");
        }
        if (t == null) {
            return fail(CODE_UNKNOWN_TOKEN, "unknown token");
        }
        if (t.expiresAt <= System.currentTimeMillis()) {
            mTokens.remove(token);
            return fail(CODE_TOKEN_EXPIRED, "token expired");
        }
        Account account = mAccounts.get(t.accountId);
        if (account == null) {
            return fail(CODE_NO_ACCOUNT, "account deleted");
        }
        return handleAccount(path, account, body);
    }

    private static boolean isTokenPath(String path) {
        return path.startsWith("account/") || path.startsWith("weight/") || path.startsWith("water/")
                || path.startsWith("sport/") || path.startsWith("sleep/") || path.startsWith("heartRate/")
                || path.startsWith("temperature/") || path.startsWith("workout/") || path.startsWith("device/")
                || path.startsWith("leader/");
    }

    private JsonObject handleAccount(String path, Account account, JsonObject body) {
        switch (path) {
            case "account/modifyPassword":
                return modifyPassword(account, body);
            case "account/query":
                return profile(account);
            case "account/edit":
                return editProfile(account, body);
            case "account/uploadImage":
                return uploadImage(account, body);
            case "account/delete":
                return deleteAccount(account, body);
            case "account/private":
                account.isRead = body.get("isRead").getAsInt();
                return ok();
            case "weight/add":
                return addRecords(account, "weight", body.getAsJsonArray("details"), "weightTime");
            case "weight/delete":
                return deleteRecord(account, "weight", str(body, "weightTime"));
            case "weight/query":
                return query(account, "weight", "weightTime", body, "details");
            case "water/add":
                return addRecords(account, "water", body.getAsJsonArray("details"), "drinkTime");
            case "water/delete":
                return deleteRecord(account, "water", str(body, "drinkTime"));
            case "water/query":
                return query(account, "water", "drinkTime", body, "details");
            case "sport/upload":
                return addRecords(account, "sport", body.getAsJsonArray("details"), "dateTime");
            case "sport/query":
                return query(account, "sport", "dateTime", body, "details");
            case "sleep/upload":
                return addRecords(account, "sleep", body.getAsJsonArray("sleeps"), "startTime");
            case "sleep/query":
                return query(account, "sleep", "startTime", body, "sleeps");
            case "heartRate/upload":
                return addRecords(account, "heartRate", body.getAsJsonArray("details"), "dateTime");
            case "heartRate/query":
                return query(account, "heartRate", "dateTime", body, "details");
            case "temperature/upload":
                return addRecords(account, "temperature", body.getAsJsonArray("bodyTemperatureData"), "timeStamp");
            case "temperature/query":
                return query(account, "temperature", "timeStamp", body, "userTemperatures");
            case "workout/personalRecord":
                return personalRecord(account);
            case "workout/lifetimeAchievement":
                return lifetimeAchievement(account);
            case "workout/upload":
                return addRecords(account, "workout", body.getAsJsonArray("workouts"), "endTime");
            case "workout/editNote":
                return editWorkoutNote(account, body);
            case "workout/delete":
                return deleteRecord(account, "workout", str(body, "endTime"));
            case "device/pair":
                return pair(account, body);
            case "device/unPair":
                return unPair(account, body);
            case "device/query":
                return pairedDevices(account, body);
            case "leader/ddid":
                return ddId(body);
            case "leader/today":
                return leaderToday(body);
            case "leader/join":
                return queryJoin(body);
            case "leader/follow":
                return follow(account, body);
            case "leader/handle":
                return handleFriend(account, body);
            case "leader/medal":
                return medals(body);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject login(JsonObject body) {
        Account account = mAccounts.get(key(str(body, "accountId")));
        if (account == null) {
            return fail(CODE_NO_ACCOUNT, "no such account");
        }
        if (!account.password.equals(str(body, "password"))) {
            return fail(CODE_WRONG_PASSWORD, "wrong password");
        }
        return signedIn(account);
    }

    private JsonObject register(JsonObject body) {
        String accountId = str(body, "accountId");
        String password = str(body, "password");
        if (accountId == null || accountId.isEmpty() || password == null || password.isEmpty()) {
            return fail(CODE_SERVER_ERROR, "account and password required");
        }
        if (accountId.length() > 70) {
            return fail(CODE_EMAIL_TOO_LONG, "e-mail longer than 70");
        }
        if (mAccounts.containsKey(key(accountId))) {
            return fail(CODE_ACCOUNT_EXISTS, "account exists");
        }
        return signedIn(createAccount(accountId, password));
    }

    /**
     * Sign-in services are not rebuilt: the account is the provider's user named by clientId,
     * made on its first sign-in.
     */
    private JsonObject thirdPartyLogin(String provider, JsonObject body) {
        String clientId = str(body, "clientId");
        if (clientId == null || clientId.isEmpty()) {
            return fail(CODE_SERVER_ERROR, "clientId required");
        }
        String accountId = provider + ":" + clientId;
        Account account = mAccounts.get(key(accountId));
        if (account == null) {
            account = createAccount(accountId, newSecret(16));
        }
        JsonObject answer = signedIn(account);
        answer.addProperty("apiNo", 0);
        return answer;
    }

    private Account createAccount(String accountId, String password) {
        Account account = new Account();
        account.accountId = accountId;
        account.password = password;
        account.userInfoId = ++mNextId;
        account.userId = ++mNextId;
        account.ddId = ++mNextId;
        account.profile.addProperty("userInfoId", account.userInfoId);
        account.profile.addProperty("refUserId", account.userId);
        mAccounts.put(key(accountId), account);
        return account;
    }

    private JsonObject signedIn(Account account) {
        String value = newSecret(32);
        Token token = new Token();
        token.accountId = key(account.accountId);
        token.expiresAt = System.currentTimeMillis() + mTokenLifetime;
        mTokens.put(value, token);
        JsonObject answer = ok();
        answer.addProperty("accessToken", value);
        JsonObject resMap = new JsonObject();
        resMap.addProperty("accountId", account.accountId);
        resMap.addProperty("ddId", account.ddId);
        resMap.add("userInfo", account.profile.deepCopy());
        answer.add("resMap", resMap);
        return answer;
    }

    /**
     * No mail leaves this machine: the new password is kept as the account's mail (getMail).
     */
    private JsonObject forgetPassword(JsonObject body) {
        Account account = mAccounts.get(key(str(body, "accountId")));
        if (account == null) {
            return fail(CODE_NO_ACCOUNT, "no such account");
        }
        account.password = newSecret(8);
        mMails.put(key(account.accountId), account.password);
        return ok();
    }

    private JsonObject modifyPassword(Account account, JsonObject body) {
        if (!key(account.accountId).equals(key(str(body, "accountId")))) {
            return fail(CODE_NO_ACCOUNT, "not this token's account");
        }
        if (!account.password.equals(str(body, "oldPassword"))) {
            return fail(CODE_WRONG_PASSWORD, "wrong password");
        }
        String newPassword = str(body, "newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return fail(CODE_SERVER_ERROR, "new password required");
        }
        account.password = newPassword;
        return ok();
    }

    private JsonObject profile(Account account) {
        JsonObject answer = ok();
        for (Map.Entry<String, JsonElement> e : account.profile.entrySet()) {
            answer.add(e.getKey(), e.getValue().deepCopy());
        }
        return answer;
    }

    private static final String[] PROFILE_FIELDS = {"userName", "nickname", "firstName", "lastName", "sex",
            "birthday", "height", "weight", "heightUnit", "weightUnit", "country", "province", "city", "area",
            "backgroundWall"};

    private JsonObject editProfile(Account account, JsonObject body) {
        for (String field : PROFILE_FIELDS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                account.profile.add(field, body.get(field).deepCopy());
            }
        }
        return profile(account);
    }

    private JsonObject uploadImage(Account account, JsonObject body) {
        String image = str(body, "image");
        if (image == null || image.isEmpty()) {
            return fail(CODE_SERVER_ERROR, "image required");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return fail(CODE_SERVER_ERROR, "image is not base64");
        }
        String suffix = str(body, "imageSuffix");
        String path = "/files/avatar/" + account.userInfoId + "_" + newSecret(6) + "."
                + (suffix == null || suffix.isEmpty() ? "jpg" : suffix);
        mFiles.put(path, bytes);
        // relative, as the app puts its icon host in front of it
        String url = path.substring(1);
        account.profile.addProperty("iconUrl", url);
        JsonObject answer = ok();
        answer.addProperty("iconUrl", url);
        return answer;
    }

    private JsonObject deleteAccount(Account account, JsonObject body) {
        String accountId = str(body, "accountId");
        if (!key(account.accountId).equals(key(accountId))) {
            return fail(CODE_NO_ACCOUNT, "not this token's account");
        }
        mAccounts.remove(key(accountId));
        Iterator<Token> tokens = mTokens.values().iterator();
        while (tokens.hasNext()) {
            if (tokens.next().accountId.equals(key(accountId))) {
                tokens.remove();
            }
        }
        Iterator<Follow> follows = mFollows.values().iterator();
        while (follows.hasNext()) {
            Follow f = follows.next();
            if (f.fromDdId == account.ddId || f.toDdId == account.ddId) {
                follows.remove();
            }
        }
        return ok();
    }

    // ------------------------------------------------------------------ records

    /**
     * Stores each record under its time field; a record with the same time replaces the old one.
     */
    private JsonObject addRecords(Account account, String kind, JsonArray list, String timeField) {
        if (list == null) {
            return fail(CODE_SERVER_ERROR, "no records");
        }
        Map<String, JsonObject> records = account.records.get(kind);
        if (records == null) {
            records = new HashMap<>();
            account.records.put(kind, records);
        }
        for (JsonElement e : list) {
            JsonObject record = e.getAsJsonObject();
            String time = str(record, timeField);
            if (time == null || parseTime(time, 8, false) == null) {
                return fail(CODE_SERVER_ERROR, "record without " + timeField);
            }
            records.put(time, record.deepCopy());
        }
        return ok();
    }

    private JsonObject deleteRecord(Account account, String kind, String time) {
        Map<String, JsonObject> records = account.records.get(kind);
        if (records == null || time == null || records.remove(time) == null) {
            return fail(CODE_REFUSED, "no such record");
        }
        return ok();
    }

    /**
     * The records whose time lies in [startTime, endTime], oldest first. Times are epoch seconds
     * (or milliseconds) or "yyyy-MM-dd[ HH:mm:ss]" in the request's timeZone (GMT+8 by default);
     * a day alone as the end takes in the whole day.
     */
    private JsonObject query(Account account, String kind, String timeField, JsonObject body, String listName) {
        int zone = body.has("timeZone") ? parseZone(body.get("timeZone").getAsString()) : 8;
        Long start = parseTime(str(body, "startTime"), zone, false);
        Long end = parseTime(str(body, "endTime"), zone, true);
        if (start == null || end == null) {
            return fail(CODE_SERVER_ERROR, "bad time range");
        }
        JsonObject answer = ok();
        answer.add(listName, inRange(account, kind, timeField, start, end));
        return answer;
    }

    private static JsonArray inRange(Account account, String kind, String timeField, long start, long end) {
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> records = account.records.get(kind);
        if (records != null) {
            for (JsonObject record : records.values()) {
                Long time = parseTime(str(record, timeField), 8, false);
                if (time != null && time >= start && time <= end) {
                    found.add(record);
                }
            }
        }
        final String field = timeField;
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(parseTime(str(a, field), 8, false), parseTime(str(b, field), 8, false));
            }
        });
        JsonArray array = new JsonArray();
        for (JsonObject record : found) {
            array.add(record.deepCopy());
        }
        return array;
    }

    // ------------------------------------------------------------------ workouts

    /**
     * The note of an uploaded workout (named by its end time); 8079 when none was uploaded.
     */
    private JsonObject editWorkoutNote(Account account, JsonObject body) {
        Map<String, JsonObject> records = account.records.get("workout");
        JsonObject workout = records == null ? null : records.get(str(body, "endTime"));
        if (workout == null) {
            return fail(CODE_NO_WORKOUT, "no such workout");
        }
        workout.addProperty("notes", str(body, "notes"));
        return ok();
    }

    /**
     * The runs (type 2) and outdoor rides (type 5) that the app uploaded, as {type "run" or "ride",
     * endTime "yyyy-MM-dd HH:mm:ss" at GMT+8, distance in km, duration in seconds}.
     */
    private static List<JsonObject> workouts(Account account) {
        List<JsonObject> workouts = new ArrayList<>();
        Map<String, JsonObject> uploaded = account.records.get("workout");
        if (uploaded != null) {
            for (JsonObject record : uploaded.values()) {
                int type = record.get("type").getAsInt();
                if (type != 2 && type != 5) {
                    continue;
                }
                JsonObject workout = new JsonObject();
                workout.addProperty("type", type == 2 ? "run" : "ride");
                workout.addProperty("endTime", format(parseTime(str(record, "endTime"), 8, false), 8));
                workout.addProperty("distance", record.get("distance").getAsFloat() / 1000);
                workout.addProperty("duration", record.get("sportTime").getAsInt());
                workouts.add(workout);
            }
        }
        return workouts;
    }

    private JsonObject personalRecord(Account account) {
        JsonObject answer = ok();
        List<JsonObject> workouts = workouts(account);
        best(workouts, answer, "run", "farthestRun", "distance", 0);
        best(workouts, answer, "run", "longestRun", "duration", 0);
        best(workouts, answer, "run", "fastestRun", "speed", 0);
        best(workouts, answer, "ride", "farthestRide", "distance", 0);
        best(workouts, answer, "ride", "longestRide", "duration", 0);
        best(workouts, answer, "ride", "fastest5kRide", "speed", 5f);
        best(workouts, answer, "ride", "fastest5mRide", "speed", 8.04672f);
        return answer;
    }

    /**
     * The largest value (distance, duration or speed) of the workouts of a type that are
     * at least minDistance long, with the end time of that workout as the date.
     */
    private static void best(List<JsonObject> workouts, JsonObject answer, String type, String name, String what,
                             float minDistance) {
        JsonObject bestWorkout = null;
        float bestValue = 0;
        for (JsonObject w : workouts) {
            float distance = w.get("distance").getAsFloat();
            if (!type.equals(str(w, "type")) || distance < minDistance) {
                continue;
            }
            float value = value(w, what);
            if (bestWorkout == null || value > bestValue) {
                bestWorkout = w;
                bestValue = value;
            }
        }
        if (bestWorkout != null) {
            // the page reads distances in metres, durations in seconds and the fastest as a pace (s/km)
            if ("duration".equals(what)) {
                answer.addProperty(name, (int) bestValue);
            } else if ("distance".equals(what)) {
                answer.addProperty(name, bestValue * 1000);
            } else {
                answer.addProperty(name, 3600f / bestValue);
            }
            answer.addProperty(name + "Date", str(bestWorkout, "endTime"));
        }
    }

    private static float value(JsonObject workout, String what) {
        float distance = workout.get("distance").getAsFloat();
        int duration = workout.get("duration").getAsInt();
        if ("distance".equals(what)) {
            return distance;
        }
        if ("duration".equals(what)) {
            return duration;
        }
        return duration > 0 ? distance * 3600f / duration : 0;
    }

    /**
     * Totals (whole km) and, for runs and rides, the end times at which the total first reached
     * 50, 100 and 500 km (One, Two, Three) and 50, 100 and 500 miles (the *Mile fields).
     */
    private JsonObject lifetimeAchievement(Account account) {
        JsonObject achievement = new JsonObject();
        achievement.addProperty("id", account.userInfoId);
        achievement.addProperty("storeId", account.userInfoId);
        List<JsonObject> byEnd = workouts(account);
        Collections.sort(byEnd, (a, b) -> str(a, "endTime").compareTo(str(b, "endTime")));
        String updateTime = byEnd.isEmpty() ? null : str(byEnd.get(byEnd.size() - 1), "endTime");
        float[] marks = {50, 100, 500};
        String[] places = {"One", "Two", "Three"};
        for (String type : new String[]{"run", "ride"}) {
            float total = 0;
            for (JsonObject w : byEnd) {
                if (type.equals(str(w, "type"))) {
                    float before = total;
                    total += w.get("distance").getAsFloat();
                    String end = str(w, "endTime");
                    for (int i = 0; i < marks.length; i++) {
                        if (before < marks[i] && total >= marks[i]) {
                            achievement.addProperty(type + places[i], end);
                        }
                        if (before < marks[i] * 1.609344f && total >= marks[i] * 1.609344f) {
                            achievement.addProperty(type + places[i] + "Mile", end);
                        }
                    }
                }
            }
            achievement.addProperty(type + "Total", (int) total);
        }
        achievement.addProperty("updateTime", updateTime);
        JsonObject answer = ok();
        answer.add("achievement", achievement);
        return answer;
    }

    // ------------------------------------------------------------------ devices, firmware

    /**
     * Binds each device to the account; a device bound to another account is released there.
     */
    private JsonObject pair(Account account, JsonObject body) {
        JsonArray ids = body.getAsJsonArray("deviceIds");
        if (ids == null || ids.size() == 0) {
            return fail(CODE_SERVER_ERROR, "deviceIds required");
        }
        for (JsonElement e : ids) {
            String deviceId = e.isJsonNull() ? null : e.getAsString();
            for (Account other : mAccounts.values()) {
                for (JsonObject device : other.devices) {
                    if (deviceId != null && deviceId.equals(str(device, "deviceId"))) {
                        device.addProperty("isBind", 0);
                    }
                }
            }
            JsonObject device = findDevice(account, deviceId);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceId", deviceId);
                account.devices.add(device);
            }
            device.addProperty("userInfoId", account.userInfoId);
            device.addProperty("userId", account.userId);
            device.addProperty("userName", str(account.profile, "userName"));
            device.addProperty("nickName", str(account.profile, "nickname"));
            device.addProperty("bingTime", format(System.currentTimeMillis(), 8));
            device.addProperty("isBind", 1);
            device.addProperty("productCode", str(body, "productCode"));
            device.addProperty("deviceType", str(body, "productCode"));
            device.addProperty("deviceVersion", str(body, "deviceVersion"));
            device.addProperty("deviceName", mapValue(body, "deviceMap", deviceId));
            device.addProperty("deviceMac", mapValue(body, "macMap", deviceId));
            device.addProperty("imei", mapValue(body, "imeiMap", deviceId));
        }
        return ok();
    }

    private JsonObject unPair(Account account, JsonObject body) {
        JsonArray ids = body.getAsJsonArray("deviceIds");
        if (ids == null || ids.size() == 0) {
            return fail(CODE_SERVER_ERROR, "deviceIds required");
        }
        for (JsonElement e : ids) {
            JsonObject device = findDevice(account, e.isJsonNull() ? null : e.getAsString());
            if (device == null || device.get("isBind").getAsInt() != 1) {
                return fail(CODE_REFUSED, "device not paired with this account");
            }
        }
        for (JsonElement e : ids) {
            findDevice(account, e.isJsonNull() ? null : e.getAsString()).addProperty("isBind", 0);
        }
        return ok();
    }

    private JsonObject pairedDevices(Account account, JsonObject body) {
        String productCode = str(body, "productCode");
        JsonArray details = new JsonArray();
        for (JsonObject device : account.devices) {
            if (productCode == null || productCode.isEmpty() || productCode.equals(str(device, "productCode"))) {
                details.add(device.deepCopy());
            }
        }
        JsonObject answer = ok();
        answer.add("details", details);
        return answer;
    }

    private static JsonObject findDevice(Account account, String deviceId) {
        for (JsonObject device : account.devices) {
            String id = str(device, "deviceId");
            if (id == null ? deviceId == null : id.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    /**
     * For each part, the product's loaded versions that are not below the device's version of
     * that part (all of them when the device's version is unknown), oldest first; the app then
     * compares version and build itself.
     */
    private JsonObject firmwareVersion(JsonObject body) {
        String productCode = str(body, "productCode");
        JsonObject info = body.has("versionInfo") && body.get("versionInfo").isJsonObject()
                ? body.getAsJsonObject("versionInfo") : new JsonObject();
        JsonObject lists = new JsonObject();
        String latest = null;
        for (int i = 0; i < FIRMWARE_TYPES.length; i++) {
            Float current = toFloat(str(info, FIRMWARE_FIELDS[i]));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject entry : mFirmware) {
                if (!FIRMWARE_TYPES[i].equals(str(entry, "type")) || !str(entry, "productCode").equals(productCode)) {
                    continue;
                }
                Float version = toFloat(str(entry, "version"));
                if (current == null || version == null || version >= current) {
                    found.add(entry);
                }
            }
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = Float.compare(toFloat(str(a, "version")), toFloat(str(b, "version")));
                    return c != 0 ? c : toFloat0(str(a, "build")).compareTo(toFloat0(str(b, "build")));
                }
            });
            if (!found.isEmpty()) {
                JsonArray array = new JsonArray();
                for (JsonObject entry : found) {
                    JsonObject version = new JsonObject();
                    version.addProperty("version", str(entry, "version"));
                    version.addProperty("build", str(entry, "build"));
                    version.addProperty("downloadUrl", mBaseUrl + str(entry, "path").substring(1));
                    array.add(version);
                    latest = str(entry, "version");
                }
                lists.add(FIRMWARE_TYPES[i], array);
            }
        }
        JsonObject answer = ok();
        answer.addProperty("crmProductVersion", latest);
        answer.add("firmwareVersion", lists);
        return answer;
    }

    // ------------------------------------------------------------------ cities and weather

    private JsonObject cityList(JsonObject body) {
        String input = str(body, "input");
        JsonArray places = new JsonArray();
        if (input != null && !input.trim().isEmpty()) {
            String needle = input.trim().toLowerCase(Locale.ROOT);
            for (JsonObject city : mCities) {
                if (str(city, "path").toLowerCase(Locale.ROOT).contains(needle)) {
                    places.add(city.deepCopy());
                }
            }
        }
        JsonObject answer = ok();
        answer.add("placeList", places);
        return answer;
    }

    private JsonObject weatherByPlace(JsonObject body) {
        String placeId = str(body, "placeid");
        for (Weather w : mWeather) {
            if (w.placeId.equals(placeId)) {
                return weatherAnswer(w, body);
            }
        }
        return fail(CODE_REFUSED, "no weather for this place");
    }

    /**
     * The weather of the nearest loaded place to "latitude,longitude".
     */
    private JsonObject weatherByLocation(JsonObject body) {
        String position = str(body, "position");
        String[] parts = position == null ? new String[0] : position.split(",");
        if (parts.length != 2 || toFloat(parts[0]) == null || toFloat(parts[1]) == null || mWeather.isEmpty()) {
            return fail(CODE_REFUSED, "no weather for this position");
        }
        double lat = Double.parseDouble(parts[0].trim());
        double lon = Double.parseDouble(parts[1].trim());
        Weather nearest = null;
        double nearestDistance = 0;
        for (Weather w : mWeather) {
            double d = (w.latitude - lat) * (w.latitude - lat) + (w.longitude - lon) * (w.longitude - lon);
            if (nearest == null || d < nearestDistance) {
                nearest = w;
                nearestDistance = d;
            }
        }
        return weatherAnswer(nearest, body);
    }

    /**
     * language 201 asks for Fahrenheit: the loaded Celsius temperatures are converted.
     */
    private static JsonObject weatherAnswer(Weather weather, JsonObject body) {
        boolean fahrenheit = body.has("language") && body.get("language").getAsInt() == 201;
        JsonObject answer = ok();
        for (Map.Entry<String, JsonElement> e : weather.data.entrySet()) {
            answer.add(e.getKey(), e.getValue().deepCopy());
        }
        if (fahrenheit) {
            if (answer.has("condition")) {
                convert(answer.getAsJsonObject("condition"), "temp");
            }
            if (answer.has("forecast")) {
                for (JsonElement f : answer.getAsJsonArray("forecast")) {
                    convert(f.getAsJsonObject(), "high");
                    convert(f.getAsJsonObject(), "low");
                }
            }
        }
        JsonObject units = answer.has("units") ? answer.getAsJsonObject("units") : new JsonObject();
        units.addProperty("temperature", fahrenheit ? "F" : "C");
        answer.add("units", units);
        return answer;
    }

    private static void convert(JsonObject object, String field) {
        Float celsius = toFloat(str(object, field));
        if (celsius != null) {
            object.addProperty(field, String.valueOf(Math.round(celsius * 9f / 5f + 32f)));
        }
    }

    // ------------------------------------------------------------------ leaderboard and friends

    private Account byDdId(long ddId) {
        for (Account account : mAccounts.values()) {
            if (account.ddId == ddId) {
                return account;
            }
        }
        return null;
    }

    private JsonObject ddId(JsonObject body) {
        Account account = mAccounts.get(key(str(body, "accountId")));
        if (account == null) {
            return fail(CODE_NO_ACCOUNT, "no such account");
        }
        JsonObject answer = ok();
        answer.addProperty("ddId", account.ddId);
        answer.addProperty("isRead", account.isRead);
        return answer;
    }

    /**
     * The asker (memberId 0) and the accounts that ddId follows, with their steps, calories, distance and active time summed
     * over the days asked for, most steps first, one page.
     */
    private JsonObject leaderToday(JsonObject body) {
        long ddId = body.get("ddId").getAsLong();
        Long start = parseTime(str(body, "queryDateStart"), 8, false);
        Long end = parseTime(str(body, "queryDateEnd"), 8, true);
        if (start == null || end == null) {
            return fail(CODE_SERVER_ERROR, "bad date range");
        }
        List<JsonObject> rows = new ArrayList<>();
        List<Follow> ranked = new ArrayList<>(mFollows.values());
        Follow self = new Follow();
        self.fromDdId = ddId;
        self.toDdId = ddId;
        ranked.add(0, self);
        for (Follow f : ranked) {
            Account friend = f.fromDdId == ddId ? byDdId(f.toDdId) : null;
            if (friend == null) {
                continue;
            }
            JsonObject row = person(friend);
            row.addProperty("memberId", f.memberId);
            row.addProperty("dataDate", str(body, "queryDateStart"));
            int steps = 0;
            float calorie = 0;
            float distance = 0;
            float active = 0;
            String updateTime = null;
            for (JsonElement e : inRange(friend, "sport", "dateTime", start, end)) {
                JsonObject r = e.getAsJsonObject();
                steps += r.has("step") ? r.get("step").getAsInt() : 0;
                calorie += r.has("calorie") ? r.get("calorie").getAsFloat() : 0;
                distance += r.has("distance") ? r.get("distance").getAsFloat() : 0;
                active += r.has("activeTime") ? r.get("activeTime").getAsFloat() : 0;
                updateTime = str(r, "dateTime");
            }
            row.addProperty("sportsStep", steps);
            row.addProperty("sportsCalorie", calorie);
            row.addProperty("sportsDistance", distance);
            row.addProperty("activeTime", active);
            row.addProperty("updateTime", updateTime);
            row.addProperty("praiseCount", 0);
            row.addProperty("isPraise", 0);
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("sportsStep").getAsInt(), a.get("sportsStep").getAsInt());
            }
        });
        int index = Math.max(1, body.get("pageIndex").getAsInt());
        int count = Math.max(0, body.get("pageCount").getAsInt());
        long from = (long) (index - 1) * count;
        JsonArray details = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            if (i >= from && i < from + count) {
                details.add(rows.get(i));
            }
        }
        JsonObject answer = ok();
        answer.add("details", details);
        return answer;
    }

    /**
     * Public accounts other than the asker's whose account or user name contains what was typed.
     */
    private JsonObject queryJoin(JsonObject body) {
        long myDdId = body.get("myDdId").getAsLong();
        String accountId = lower(str(body, "accountId"));
        String userName = lower(str(body, "userName"));
        JsonArray accounts = new JsonArray();
        for (Account a : mAccounts.values()) {
            if (a.ddId == myDdId || a.isRead != 1) {
                continue;
            }
            boolean byAccount = !accountId.isEmpty() && lower(a.accountId).contains(accountId);
            boolean byName = !userName.isEmpty() && lower(str(a.profile, "userName")).contains(userName);
            if (!byAccount && !byName) {
                continue;
            }
            JsonObject row = person(a);
            row.addProperty("accountId", a.accountId);
            Follow f = findFollow(myDdId, a.ddId);
            row.addProperty("isFriend", f != null ? 1 : 0);
            row.addProperty("memberId", f != null ? f.memberId : 0);
            accounts.add(row);
        }
        JsonObject answer = ok();
        answer.add("accounts", accounts);
        return answer;
    }

    private JsonObject follow(Account account, JsonObject body) {
        long ddId = body.get("ddId").getAsLong();
        long friendId = body.get("friendId").getAsLong();
        if (ddId != account.ddId) {
            return fail(CODE_REFUSED, "not this token's account");
        }
        if (byDdId(friendId) == null || friendId == ddId) {
            return fail(CODE_NO_ACCOUNT, "no such account");
        }
        Follow f = findFollow(ddId, friendId);
        if (f == null) {
            f = new Follow();
            f.memberId = ++mNextId;
            f.fromDdId = ddId;
            f.toDdId = friendId;
            mFollows.put(f.memberId, f);
        }
        JsonObject answer = ok();
        answer.addProperty("memberId", f.memberId);
        return answer;
    }

    /**
     * status 3 ends the follow named by memberId; the token's account must be its follower.
     */
    private JsonObject handleFriend(Account account, JsonObject body) {
        Follow f = mFollows.get(body.get("memberId").getAsLong());
        if (f == null || f.fromDdId != account.ddId || body.get("status").getAsInt() != 3) {
            return fail(CODE_REFUSED, "no such friend");
        }
        mFollows.remove(f.memberId);
        return ok();
    }

    /**
     * Days of the account's sport records by their step total: 5000 bronze, 10000 silver, 15000
     * gold, 20000 diamond (each day counts once, at its highest medal); the date is the last such
     * day.
     */
    private JsonObject medals(JsonObject body) {
        Account account = byDdId(body.get("ddId").getAsLong());
        if (account == null) {
            return fail(CODE_NO_ACCOUNT, "no such account");
        }
        Map<String, Integer> days = new HashMap<>();
        Map<String, JsonObject> records = account.records.get("sport");
        if (records != null) {
            for (JsonObject r : records.values()) {
                String day = str(r, "dateTime").substring(0, 10);
                Integer steps = days.get(day);
                days.put(day, (steps == null ? 0 : steps) + (r.has("step") ? r.get("step").getAsInt() : 0));
            }
        }
        String[] names = {"bronze", "silver", "gold", "diamond"};
        int[] sums = new int[4];
        String[] dates = new String[4];
        for (Map.Entry<String, Integer> e : days.entrySet()) {
            int medal = Math.min(e.getValue() / 5000, 4) - 1;
            if (medal >= 0) {
                sums[medal]++;
                if (dates[medal] == null || e.getKey().compareTo(dates[medal]) > 0) {
                    dates[medal] = e.getKey();
                }
            }
        }
        JsonObject answer = ok();
        int total = 0;
        for (int i = 0; i < names.length; i++) {
            answer.addProperty(names[i] + "Sum", sums[i]);
            answer.addProperty(names[i] + "Date", dates[i]);
            total += sums[i];
        }
        answer.addProperty("total", total);
        return answer;
    }

    private Follow findFollow(long from, long to) {
        for (Follow f : mFollows.values()) {
            if (f.fromDdId == from && f.toDdId == to) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject person(Account account) {
        JsonObject row = new JsonObject();
        row.addProperty("ddId", account.ddId);
        row.addProperty("userName", str(account.profile, "userName"));
        row.addProperty("iconUrl", str(account.profile, "iconUrl"));
        row.addProperty("gender", account.profile.has("sex") ? account.profile.get("sex").getAsInt() : 0);
        return row;
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", CODE_OK);
        answer.addProperty("msg", "success");
        return answer;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String key(String accountId) {
        return accountId == null ? "" : accountId.trim().toLowerCase(Locale.ROOT);
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static String str(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String mapValue(JsonObject body, String map, String deviceId) {
        JsonObject m = body.has(map) && body.get(map).isJsonObject() ? body.getAsJsonObject(map) : null;
        return m == null || deviceId == null ? null : str(m, deviceId);
    }

    private String newSecret(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(mRandom.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static Float toFloat(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Float toFloat0(String s) {
        Float f = toFloat(s);
        return f == null ? 0f : f;
    }

    private static String format(long millis, int zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", zone)));
        return format.format(millis);
    }

    private static int parseZone(String zone) {
        try {
            return Integer.parseInt(zone.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Epoch milliseconds of a time: digits are epoch seconds (milliseconds above 10^11); text is
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" at GMT+zone. endOfDay makes a bare day its last
     * millisecond. Null when unreadable.
     */
    static Long parseTime(String text, int zone, boolean endOfDay) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (t.matches("\\d+")) {
            long n = Long.parseLong(t);
            return n > 100000000000L ? n : n * 1000;
        }
        boolean dayOnly = t.length() == 10;
        SimpleDateFormat format = new SimpleDateFormat(dayOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", zone)));
        format.setLenient(false);
        try {
            long time = format.parse(t).getTime();
            return dayOnly && endOfDay ? time + 24L * 3600 * 1000 - 1 : time;
        } catch (ParseException e) {
            return null;
        }
    }
}
