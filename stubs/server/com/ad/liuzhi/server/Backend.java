/*
 * Stands in for the app's PHP backend: the in-memory state (users, companies, ads, answers,
 * favorites, bills, team tags, recharge orders), loaded from seed.json, and one handler per action
 * the app calls. Every reply is computed from that state and wrapped in the backend's envelope
 * {"status":{succeed,error_code,error_desc},"data":..,"paginated":{total,count,more}}.
 */
package com.ad.liuzhi.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Backend {
	static final int PAGE = 8;

	/** One call: module, action, query, the json field, stored uploads (field to upload/<name>), session id. */
	static final class Req {
		final String m, a;
		final Map<String, String> query;
		final JSONObject json;
		final Map<String, String> files;
		final String sid;
		JSONObject user;
		final JSONObject top = new JSONObject();

		Req(String m, String a, Map<String, String> query, JSONObject json, Map<String, String> files, String sid) {
			this.m = m;
			this.a = a;
			this.query = query;
			this.json = json;
			this.files = files;
			this.sid = sid;
		}

		String s(String key) {
			return str(json, key);
		}

		/** A query parameter, else the same key in the json field. */
		String param(String key) {
			String v = query.get(key);
			return v != null ? v : s(key);
		}
	}

	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	static final class Page {
		final List<JSONObject> rows;
		final int total, more;

		Page(List<JSONObject> rows, int total, int more) {
			this.rows = rows;
			this.total = total;
			this.more = more;
		}
	}

	private final List<JSONObject> users, companies, ads, answered, favorites, bills, tags, orders, helps;
	private final JSONObject config;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> lastSms = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();
	private final Random random = new SecureRandom();
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private final Map<List<JSONObject>, Long> lastIds = new IdentityHashMap<List<JSONObject>, Long>();
	private int orderCount;

	Backend(JSONObject seed) {
		users = table(seed, "users");
		companies = table(seed, "companies");
		ads = table(seed, "ads");
		answered = table(seed, "answered");
		favorites = table(seed, "favorites");
		bills = table(seed, "bills");
		tags = table(seed, "tags");
		orders = table(seed, "orders");
		helps = table(seed, "helps");
		config = seed.optJSONObject("config") != null ? seed.optJSONObject("config") : new JSONObject();
		// What answers have paid out and what live ads keep locked follow from the seed's rows.
		for (JSONObject ad : ads) {
			set(ad, "spent", round(num(ad, "price") * where(answered, "aid", id(ad)).size()));
			set(ad, "views", num(ad, "views"));
			set(ad, "lock", "1".equals(ad.optString("mode")) ? round(num(ad, "total") - num(ad, "spent")) : 0);
		}
		for (JSONObject c : companies) {
			double lock = 0;
			for (JSONObject ad : where(ads, "cid", id(c))) {
				lock += num(ad, "lock");
			}
			set(c, "cmoneylock", round(lock));
		}
	}

	/** seed.json: the file named by -Dstandin.seed, else stubs/server/seed.json, else /seed.json on the class path. */
	static JSONObject readSeed() throws IOException {
		String path = System.getProperty("standin.seed");
		File f = path != null ? new File(path) : new File(System.getProperty("user.dir"), "stubs/server/seed.json");
		InputStream in = f.exists() ? new FileInputStream(f) : Backend.class.getResourceAsStream("/seed.json");
		if (in == null) {
			throw new FileNotFoundException(f.getPath());
		}
		try {
			return new JSONObject(new String(StandInServer.readAll(in), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("seed.json: " + e.getMessage());
		} finally {
			in.close();
		}
	}

	synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	synchronized void markPaid(String outTradeNo) {
		JSONObject order = find(orders, "out_trade_no", outTradeNo);
		if (order == null) {
			throw new IllegalArgumentException("no recharge order " + outTradeNo);
		}
		if (order.optInt("paid") == 0) {
			set(order, "paid", 1);
			JSONObject c = find(companies, "id", order.optString("cid"));
			add(c, "cmoney", num(order, "price"));
			bill("com", id(c), "收入", num(order, "price"), "企业充值(" + outTradeNo + ")", "1");
		}
	}

	/**
	 * One table of the seed, kept under its name for rows(). Its id count starts after the seed's
	 * highest id, so a deleted seeded row's id is never given again.
	 */
	private List<JSONObject> table(JSONObject seed, String key) {
		List<JSONObject> rows = list(seed, key);
		tables.put(key, rows);
		lastIds.put(rows, Long.parseLong(newId(rows)) - 1);
		return rows;
	}

	/** A copy of one table of the state, by its name in the seed. */
	synchronized JSONArray rows(String table) throws JSONException {
		return new JSONArray(new JSONArray(tables.get(table)).toString());
	}

	synchronized JSONObject handle(Req r) {
		try {
			String uid = sessions.get(r.sid);
			r.user = uid == null ? null : find(users, "id", uid);
			Object data = call(r);
			JSONObject reply = obj("status", obj("succeed", 1, "error_code", 0, "error_desc", ""));
			if (data instanceof Page) {
				Page p = (Page) data;
				reply.put("data", new JSONArray(p.rows));
				reply.put("paginated", obj("total", p.total, "count", p.rows.size(), "more", p.more));
			} else {
				reply.put("data", data == null ? new JSONObject() : data);
			}
			for (String k : keys(r.top)) {
				reply.put(k, r.top.get(k));
			}
			return reply;
		} catch (Fail f) {
			return error(f.code, f.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			return error(10000, "服务器错误");
		}
	}

	static JSONObject error(int code, String desc) {
		return obj("status", obj("succeed", 0, "error_code", code, "error_desc", desc), "data", new JSONObject());
	}

	private Object call(Req r) {
		switch (r.m + "/" + r.a) {
		case "Apiuser/userloginGet": return userlogin(r);
		case "Apiuser/inviterGet": return inviter(r);
		case "Apiuser/userregsmsGet": return sms(r, true);
		case "Apiuser/forgotpasswordGet": return sms(r, false);
		case "Apiuser/uservcodeGet": return vcode(r);
		case "Apiuser/userregPost": return userreg(r);
		case "Apiuser/passresetPost": return passreset(r);
		case "Apiuser/passchangePost": return passchange(r);
		case "Apiucenter/myinfoGet": return copy(me(r), "mypic", "name", "truename", "gender", "birth", "income", "alipay", "valipay");
		case "Apiucenter/myinfoPost": return myinfoPost(r);
		case "Apiucenter/myalipayPost": return myalipay(r);
		case "Apiucenter/myhelpPost": return myhelp(r);
		case "Apiucenter/mymoneyGet": return copy(me(r), "moneyteam", "moneytask", "moneybusiness", "moneyother");
		case "Apiucenter/userinfoGet": return userinfo(r);
		case "Apiucenter/editotheraccountsGet": return copy(me(r), "qq", "wxchat", "email", "alipay", "valipay");
		case "Apiucenter/editotheraccountsPost": return accountsPost(r);
		case "Apiucenter/AdwordPost": return adwordPost(r);
		case "Apiucenter/myAdwordGet": return word(me(r));
		case "Apiucenter/teamAdwordGet": return teamword(r);
		case "Apiucenter/myfavoritesGet": return myfavorites(r);
		case "Apiucenter/userAccountlist": return userbills(r);
		case "Apiucenter/comAccountlist": return billPage(r, "com", id(myCompany(r)), "");
		case "Apiucenter/UserProcashStatus": return billPage(r, "cash", id(me(r)), "");
		case "Apiucenter/pertocomTransfers": return transfer(r);
		case "Apiucenter/procashPost": return procash(r);
		case "Apiucenter/procashcaption": return obj("procashcaption", config.optString("procashcaption"));
		case "Apiucenter/myoneteamGet": return oneteam(r);
		case "Apiucenter/myteamGet": return myteam(r);
		case "Apiucenter/mysupportGet": return copy(config.optJSONObject("support"), "telphone", "mobile");
		case "Apiusertag/userinfoGet": return copy(member(r, "id"), "name", "mypic", "mobile", "birth", "gender");
		case "Apiusertag/usertagPost": return tagPost(r);
		case "Apiusertag/usertagGet": return tagGet(r);
		case "Apiusertag/usertagDel": return tagDel(r);
		case "Apiadsense/adsenseSearchGet": return adsenseSearch(r);
		case "Apiadsense/adsenseviewGet": return adsenseView(r);
		case "Apiadsense/adsenseDetailGet": return adsenseDetail(r);
		case "Apiadsense/addfavoritePost": return addfavorite(r);
		case "Apiadsense/cancelfavoritePost": return cancelfavorite(r);
		case "Apiadsense/visitadsense": return visit(r);
		case "Apiadpub/adListGet": return adPage(r, ad -> r.param("status").isEmpty() || r.param("status").equals(ad.optString("mode")));
		case "Apiadpub/adPendingGet": return adPage(r, ad -> ad.optString("name").contains(r.param("keyword")));
		case "Apiadpub/adOfflineGet": return adPage(r, ad -> Arrays.asList("3", "4").contains(ad.optString("mode")));
		case "Apiadpub/adActiveGet": return adPage(r, ad -> "1".equals(ad.optString("mode")) && ad.optString("name").contains(r.param("keyword")));
		case "Apiadpub/adAnalysis": return adPage(r, ad -> Arrays.asList("1", "3", "4").contains(ad.optString("mode")));
		case "Apiadpub/adDetailGet": return adDetail(r);
		case "Apiadpub/adaddPost": return adAdd(r);
		case "Apiadpub/adEditPost": return adEdit(r);
		case "Apiadpub/adRepubPost": return adRepub(r);
		case "Apiadpub/adPubPost": return adPub(r);
		case "Apiadpub/adCheckPost": return adCheck(r);
		case "Apiadpub/adOfflinePost": return adOffline(r);
		case "Apiadpub/adDelPost": return adDel(r);
		case "Apiadpub/adBackList": return people(r, answered);
		case "Apiadpub/adCollectList": return people(r, favorites);
		case "Apicompany/companycerStatus": return companycer(r);
		case "Apicompany/companyinfoGet": return companyinfo(r);
		case "Apicompany/companyinfoPost": return companyinfoPost(r);
		case "Apicompany/companydataPost": return companydata(r);
		case "Apicompany/rechargePost": return recharge(r);
		case "Api/versionGet": return copy(config.optJSONObject("version"), "ApkName", "ApkFullName", "VersionName", "VersionCode");
		default: throw new Fail(10002, "未知的接口");
		}
	}

	// ---- Apiuser: sign-in, registration, passwords ----

	private Object userlogin(Req r) {
		JSONObject u = find(users, "mobile", r.s("phone_number"));
		if (u == null) {
			throw new Fail(10005, "用户不存在");
		}
		if (!u.optString("password").equals(r.s("password"))) {
			throw new Fail(10006, "密码错误");
		}
		return obj("uid", id(u), "sid", openSession(u));
	}

	private String openSession(JSONObject u) {
		String sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		sessions.put(sid, id(u));
		return sid;
	}

	private Object inviter(Req r) {
		if (find(users, "mobile", r.s("officer_phone")) == null) {
			throw new Fail(10007, "介绍人不存在");
		}
		return null;
	}

	/** Registration wants a new phone, a reset a registered one; the code is printed, not sent. */
	private Object sms(Req r, boolean register) {
		String phone = r.s("phone_number");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail(10008, "请输入正确的手机号码");
		}
		boolean known = find(users, "mobile", phone) != null;
		if (register && known) {
			throw new Fail(10009, "该手机号已注册");
		}
		if (!register && !known) {
			throw new Fail(10005, "用户不存在");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		lastSms.put(phone, code);
		System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
		return null;
	}

	private Object vcode(Req r) {
		String phone = r.s("phone_number");
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(r.s("sms_check"))) {
			throw new Fail(10011, "验证码错误");
		}
		smsCodes.remove(phone);
		verified.add(phone);
		return null;
	}

	private Object userreg(Req r) {
		String phone = r.s("phone_number");
		if (!verified.contains(phone)) {
			throw new Fail(10012, "请先验证手机号码");
		}
		if (find(users, "mobile", phone) != null) {
			throw new Fail(10009, "该手机号已注册");
		}
		JSONObject inviter = find(users, "mobile", r.s("officer_phone"));
		if (inviter == null) {
			throw new Fail(10007, "介绍人不存在");
		}
		String id = newId(users);
		JSONObject u = obj("id", id, "mobile", phone, "password", password(r), "inviter", id(inviter),
				"sn", String.valueOf(100000 + Integer.parseInt(id)), "level", "1", "valipay", "0", "regtime", now());
		for (String k : new String[] { "name", "truename", "gender", "birth", "income", "mypic", "alipay", "qq", "wxchat", "email" }) {
			set(u, k, "");
		}
		for (String k : new String[] { "money", "totalmoney", "moneytask", "moneyteam", "moneybusiness", "moneyother" }) {
			set(u, k, 0);
		}
		users.add(u);
		verified.remove(phone);
		return obj("uid", id, "sid", openSession(u));
	}

	private Object passreset(Req r) {
		String phone = r.s("phone_number");
		if (!verified.contains(phone)) {
			throw new Fail(10012, "请先验证手机号码");
		}
		JSONObject u = find(users, "mobile", phone);
		if (u == null) {
			throw new Fail(10005, "用户不存在");
		}
		set(u, "password", password(r));
		verified.remove(phone);
		return null;
	}

	private Object passchange(Req r) {
		set(me(r), "password", password(r));
		return null;
	}

	private static String password(Req r) {
		if (r.s("password").isEmpty()) {
			throw new Fail(10013, "密码不能为空");
		}
		return r.s("password");
	}

	// ---- Apiucenter: profile, accounts, money, team ----

	private Object myinfoPost(Req r) {
		JSONObject u = me(r);
		for (String k : new String[] { "name", "gender", "birth", "income" }) {
			if (r.json.has(k)) {
				set(u, k, r.s(k));
			}
		}
		if (r.files.containsKey("myfile")) {
			set(u, "mypic", r.files.get("myfile"));
		}
		return null;
	}

	private Object myalipay(Req r) {
		JSONObject u = me(r);
		if (r.s("alipay").isEmpty() || r.s("truename").isEmpty()) {
			throw new Fail(10014, "请填写支付宝账号和真实姓名");
		}
		set(u, "truename", r.s("truename"));
		set(u, "alipay", r.s("alipay"));
		set(u, "valipay", "1");
		return null;
	}

	private Object myhelp(Req r) {
		JSONObject u = me(r);
		if (r.s("content").isEmpty()) {
			throw new Fail(10015, "请填写问题内容");
		}
		JSONObject h = copy(r.json, "contact", "content", "ip", "phonemodel", "phonever", "phoneresol", "androidver");
		set(h, "id", newId(helps));
		set(h, "uid", id(u));
		set(h, "dtime", now());
		helps.add(h);
		return null;
	}

	private Object userinfo(Req r) {
		JSONObject u = me(r);
		JSONObject data = copy(u, "money", "totalmoney", "level", "mypic", "name", "mobile");
		set(data, "myteams", teamSize(u));
		return data;
	}

	private Object accountsPost(Req r) {
		JSONObject u = me(r);
		for (String k : new String[] { "qq", "wxchat", "email", "alipay" }) {
			if (r.json.has(k)) {
				set(u, k, r.s(k));
			}
		}
		return null;
	}

	private Object adwordPost(Req r) {
		JSONObject u = me(r);
		JSONObject d = r.json.optJSONObject("data") != null ? r.json.optJSONObject("data") : new JSONObject();
		JSONObject w = u.optJSONObject("adword") != null ? u.optJSONObject("adword") : new JSONObject();
		for (String k : new String[] { "adwordtype", "adwordtext", "adwordimage", "adwordurl" }) {
			if (d.has(k)) {
				set(w, k, str(d, k));
			}
		}
		if (r.files.containsKey("myfile")) {
			set(w, "adwordimage", r.files.get("myfile"));
		}
		set(u, "adword", w);
		return null;
	}

	/** A user's team slogan, with their picture and name. */
	private static JSONObject word(JSONObject u) {
		JSONObject w = u.optJSONObject("adword") != null ? u.optJSONObject("adword") : new JSONObject();
		JSONObject data = copy(w, "adwordtype", "adwordtext", "adwordimage", "adwordurl");
		set(data, "id", id(u));
		set(data, "adworduserid", id(u));
		set(data, "mypic", u.optString("mypic"));
		set(data, "name", u.optString("name"));
		return data;
	}

	/** The inviter's slogan; a user without one gets an empty slogan. */
	private Object teamword(Req r) {
		JSONObject inviter = find(users, "id", me(r).optString("inviter"));
		return word(inviter != null ? inviter : new JSONObject());
	}

	private Object myfavorites(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : desc(where(favorites, "uid", id(me(r))))) {
			JSONObject ad = find(ads, "id", f.optString("aid"));
			if (ad != null) {
				rows.add(obj("id", id(ad), "name", ad.optString("name"), "code", ad.optString("code"),
						"company", companyName(ad), "dtime", f.optString("dtime")));
			}
		}
		return page(r, rows);
	}

	/** The user's own account list; keyword 收入 or 支出 keeps that kind only. */
	private Object userbills(Req r) {
		return billPage(r, "user", id(me(r)), r.param("keyword"));
	}

	private Object billPage(Req r, final String kind, final String owner, final String type) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject b : desc(bills)) {
			if (kind.equals(b.optString("kind")) && owner.equals(b.optString("owner"))
					&& (type.isEmpty() || type.equals(b.optString("type")))) {
				rows.add(copy(b, "dtime", "id", "type", "money", "demo", "status"));
			}
		}
		return page(r, rows);
	}

	private void bill(String kind, String owner, String type, double money, String demo, String status) {
		bills.add(obj("id", newId(bills), "kind", kind, "owner", owner, "type", type, "money", round(money),
				"demo", demo, "status", status, "dtime", now()));
	}

	/** Personal balance to the user's company balance. */
	private Object transfer(Req r) {
		JSONObject u = me(r);
		double money = amount(r, u);
		JSONObject c = myCompany(r);
		add(u, "money", -money);
		add(c, "cmoney", money);
		bill("user", id(u), "支出", money, "转入企业账户(" + c.optString("name") + ")", "1");
		bill("com", id(c), "收入", money, "个人账户转入(" + u.optString("mobile") + ")", "1");
		return null;
	}

	/** A withdrawal to Alipay, bound alongside by the screen: the balance drops now, the request stays in review (status 0). */
	private Object procash(Req r) {
		JSONObject u = me(r);
		double money = amount(r, u);
		if (money < 1) {
			throw new Fail(10016, "提现金额不能少于1元");
		}
		add(u, "money", -money);
		bill("cash", id(u), "", money, "提现到支付宝", "0");
		bill("user", id(u), "支出", money, "提现", "1");
		return null;
	}

	private static double amount(Req r, JSONObject u) {
		double money = round(parse(r.s("money")));
		if (money <= 0) {
			throw new Fail(10018, "请输入正确的金额");
		}
		if (money > num(u, "money")) {
			throw new Fail(10019, "余额不足");
		}
		return money;
	}

	private Object oneteam(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : where(users, "inviter", id(me(r)))) {
			JSONObject row = copy(m, "id", "name", "sn", "mobile", "moneytask", "money");
			set(row, "teamcount", teamSize(m));
			rows.add(row);
		}
		return page(r, rows);
	}

	/** Five levels: invitees, their invitees, and so on; team_money is what each level earned by answering. */
	private Object myteam(Req r) {
		JSONArray rows = new JSONArray();
		int level = 1;
		for (List<JSONObject> members : levels(me(r))) {
			double money = 0;
			for (JSONObject m : members) {
				money += num(m, "moneytask");
			}
			rows.put(obj("team_num", String.valueOf(level++), "team_count", members.size(), "team_money", round(money)));
		}
		return rows;
	}

	private List<List<JSONObject>> levels(JSONObject u) {
		List<List<JSONObject>> levels = new ArrayList<List<JSONObject>>();
		List<JSONObject> level = new ArrayList<JSONObject>();
		level.add(u);
		for (int i = 0; i < 5; i++) {
			List<JSONObject> next = new ArrayList<JSONObject>();
			for (JSONObject m : level) {
				next.addAll(where(users, "inviter", id(m)));
			}
			levels.add(next);
			level = next;
		}
		return levels;
	}

	private int teamSize(JSONObject u) {
		int n = 0;
		for (List<JSONObject> level : levels(u)) {
			n += level.size();
		}
		return n;
	}

	// ---- Apiusertag: tags on team members ----

	private JSONObject member(Req r, String key) {
		me(r);
		JSONObject m = find(users, "id", r.s(key));
		if (m == null) {
			throw new Fail(10005, "用户不存在");
		}
		return m;
	}

	private Object tagPost(Req r) {
		JSONObject m = member(r, "uid");
		if (r.s("tag").isEmpty()) {
			throw new Fail(10020, "标签不能为空");
		}
		JSONObject t = obj("id", newId(tags), "uid", id(m), "tag", r.s("tag"), "author", id(r.user));
		tags.add(t);
		return copy(t, "id", "uid", "tag", "author");
	}

	private Object tagGet(Req r) {
		JSONObject m = member(r, "id");
		JSONArray rows = new JSONArray();
		for (JSONObject t : where(tags, "uid", id(m))) {
			if (id(r.user).equals(t.optString("author"))) {
				rows.put(copy(t, "id", "uid", "tag", "author"));
			}
		}
		return rows;
	}

	private Object tagDel(Req r) {
		JSONObject t = find(tags, "id", r.s("id"));
		if (t == null || !id(me(r)).equals(t.optString("author"))) {
			throw new Fail(10021, "标签不存在");
		}
		tags.remove(t);
		return null;
	}

	// ---- Apiadsense: the viewer's side ----

	private static JSONObject adsense(JSONObject ad, String clicked) {
		JSONObject row = copy(ad, "id", "name", "price", "start_time", "end_time", "code");
		set(row, "status", ad.optString("mode"));
		set(row, "clicked", clicked);
		return row;
	}

	/** Live ads the user has not answered yet (all live ads before sign-in), newest first. */
	private Object adsenseSearch(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject ad : desc(ads)) {
			if ("1".equals(ad.optString("mode")) && (r.user == null || !has(answered, r.user, ad))) {
				rows.add(adsense(ad, "0"));
			}
		}
		return page(r, rows);
	}

	/** Ads the user has answered, last answered first. */
	private Object adsenseView(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : desc(where(answered, "uid", id(me(r))))) {
			JSONObject ad = find(ads, "id", a.optString("aid"));
			if (ad != null) {
				rows.add(adsense(ad, "1"));
			}
		}
		return page(r, rows);
	}

	private Object adsenseDetail(Req r) {
		JSONObject ad = ad(r.s("id"));
		add(ad, "views", 1);
		JSONObject d = copy(ad, "id", "code1", "code2", "ad_desc", "price");
		set(d, "ad_name", ad.optString("name"));
		set(d, "ad_word", ad.optString("word"));
		set(d, "website", ad.optString("url"));
		set(d, "ad_phone", ad.optString("phone"));
		set(d, "ad_address", ad.optString("address"));
		set(d, "ad_question", ad.optString("question"));
		set(d, "ad_answer", ad.optString("answer"));
		set(d, "visited", r.user != null && has(answered, r.user, ad) ? "1" : "0");
		set(d, "favorite", r.user != null && has(favorites, r.user, ad) ? "1" : "0");
		return new JSONArray().put(d);
	}

	private Object addfavorite(Req r) {
		JSONObject u = me(r);
		JSONObject ad = ad(r.s("aid"));
		if (has(favorites, u, ad)) {
			throw new Fail(10022, "已收藏");
		}
		favorites.add(obj("id", newId(favorites), "uid", id(u), "aid", id(ad), "dtime", now()));
		return null;
	}

	private Object cancelfavorite(Req r) {
		JSONObject u = me(r);
		for (JSONObject f : where(favorites, "uid", id(u))) {
			if (r.s("aid").equals(f.optString("aid"))) {
				favorites.remove(f);
				return null;
			}
		}
		throw new Fail(10023, "未收藏");
	}

	/**
	 * A right answer: the ad's price moves from its company's locked budget to the user, once per
	 * user and ad. An ad whose budget is spent closes (mode 4) and frees what is left of its lock.
	 */
	private Object visit(Req r) {
		JSONObject u = me(r);
		JSONObject ad = ad(r.s("aid"));
		double price = num(ad, "price");
		if (!"1".equals(ad.optString("mode")) || num(ad, "lock") < price) {
			throw new Fail(10024, "该广告已结束");
		}
		if (has(answered, u, ad)) {
			throw new Fail(10025, "您已答过此题");
		}
		JSONObject c = find(companies, "id", ad.optString("cid"));
		answered.add(obj("id", newId(answered), "uid", id(u), "aid", id(ad), "dtime", now()));
		add(u, "money", price);
		add(u, "totalmoney", price);
		add(u, "moneytask", price);
		add(ad, "lock", -price);
		add(ad, "spent", price);
		add(c, "cmoney", -price);
		add(c, "cmoneylock", -price);
		bill("user", id(u), "收入", price, "答题奖励(" + ad.optString("name") + ")", "1");
		bill("com", id(c), "支出", price, "广告费(" + ad.optString("name") + ")", "1");
		if (num(ad, "lock") < price) {
			unlock(ad, c);
			set(ad, "mode", "4");
		}
		return String.valueOf(price);
	}

	// ---- Apiadpub: the advertiser's side ----

	/** An ad with its statistics: favorites, detail views (clicks), answers (visit), spent (totals), locked (over). */
	private JSONObject admodel(JSONObject ad) {
		JSONObject row = copy(ad, "id", "name", "code", "price", "start_time", "end_time", "mode");
		set(row, "favorite", where(favorites, "aid", id(ad)).size());
		set(row, "clicks", (long) num(ad, "views"));
		set(row, "visit", where(answered, "aid", id(ad)).size());
		set(row, "totals", num(ad, "spent"));
		set(row, "over", num(ad, "lock"));
		return row;
	}

	private Object adPage(Req r, Predicate<JSONObject> keep) {
		String cid = id(myCompany(r));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject ad : desc(ads)) {
			if (cid.equals(ad.optString("cid")) && keep.test(ad)) {
				rows.add(admodel(ad));
			}
		}
		return page(r, rows);
	}

	private Object adDetail(Req r) {
		JSONObject ad = myAd(r);
		JSONObject d = copy(ad, "id", "board_id", "type", "name", "url", "code", "code1", "code2", "price", "question",
				"answer", "word", "ad_desc", "phone", "address", "start_time", "end_time", "clicks", "add_time", "ordid",
				"total", "range", "receipt", "rules");
		set(d, "company", companyName(ad));
		set(d, "cmoneylock", num(ad, "lock"));
		return d;
	}

	/** Saves a draft (mode 0) for the pending list. */
	private Object adAdd(Req r) {
		JSONObject ad = declare(newAd(myCompany(r)), r);
		ads.add(ad);
		return obj("id", id(ad));
	}

	private Object adEdit(Req r) {
		JSONObject ad = myAd(r);
		if ("1".equals(ad.optString("mode"))) {
			throw new Fail(10026, "上架中的广告不能修改");
		}
		replace(ad, declare(copyOf(ad), r));
		return obj("id", id(ad));
	}

	/** Puts an ad up again as a new draft built from the sent declaration. */
	private Object adRepub(Req r) {
		myAd(r);
		JSONObject ad = declare(newAd(myCompany(r)), r);
		ads.add(ad);
		return obj("id", id(ad));
	}

	/** Publishes the sent declaration (a new ad, or the company's own draft it names): live at once, or 10010. */
	private Object adPub(Req r) {
		JSONObject c = myCompany(r);
		JSONObject d = r.json.optJSONObject("ADVDECLEAR");
		JSONObject old = find(ads, "id", d == null ? "" : str(d, "id"));
		if (old != null && (!id(c).equals(old.optString("cid")) || "1".equals(old.optString("mode")))) {
			old = null;
		}
		JSONObject ad = declare(old != null ? copyOf(old) : newAd(c), r);
		goLive(ad, c);
		if (old != null) {
			replace(old, ad);
		} else {
			ads.add(ad);
		}
		return obj("id", id(ad));
	}

	private Object adCheck(Req r) {
		JSONObject ad = myAd(r);
		if ("1".equals(ad.optString("mode"))) {
			throw new Fail(10027, "广告已上架");
		}
		goLive(ad, myCompany(r));
		return null;
	}

	private Object adOffline(Req r) {
		JSONObject ad = myAd(r);
		if (!"1".equals(ad.optString("mode"))) {
			throw new Fail(10028, "广告未上架");
		}
		unlock(ad, myCompany(r));
		set(ad, "mode", "3");
		return null;
	}

	private Object adDel(Req r) {
		JSONObject ad = myAd(r);
		if ("1".equals(ad.optString("mode"))) {
			throw new Fail(10029, "请先下架广告");
		}
		ads.remove(ad);
		favorites.removeAll(where(favorites, "aid", id(ad)));
		set(r.top, "desc", "删除成功");
		return null;
	}

	/** Who answered (adBackList) or saved (adCollectList) one of the company's ads. */
	private Object people(Req r, List<JSONObject> records) {
		JSONObject ad = myAd(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : desc(where(records, "aid", id(ad)))) {
			JSONObject u = find(users, "id", rec.optString("uid"));
			if (u != null) {
				rows.add(obj("id", id(u), "dtime", rec.optString("dtime"), "sn", u.optString("sn"), "mobile",
						u.optString("mobile"), "age", age(u.optString("birth")), "gender", u.optString("gender")));
			}
		}
		return page(r, rows);
	}

	/** Goes live when the free balance (cmoney - cmoneylock) covers what is left of the budget, which is then locked. */
	private void goLive(JSONObject ad, JSONObject c) {
		double price = num(ad, "price");
		double need = round(num(ad, "total") - num(ad, "spent"));
		if (price <= 0) {
			throw new Fail(10030, "请设置广告单价");
		}
		if (need < price) {
			throw new Fail(10031, "请设置广告经费");
		}
		if (round(num(c, "cmoney") - num(c, "cmoneylock")) < need) {
			throw new Fail(10010, "企业余额不足，请充值");
		}
		set(ad, "lock", need);
		add(c, "cmoneylock", need);
		set(ad, "mode", "1");
	}

	private static void unlock(JSONObject ad, JSONObject c) {
		add(c, "cmoneylock", -num(ad, "lock"));
		set(ad, "lock", 0);
	}

	private JSONObject newAd(JSONObject c) {
		JSONObject ad = obj("id", newId(ads), "cid", id(c), "mode", "0", "price", 0, "total", 0, "clicks", 0,
				"views", 0, "spent", 0, "lock", 0, "add_time", now(), "rules", new JSONArray());
		for (String k : DECLARED) {
			set(ad, k, "");
		}
		for (String k : new String[] { "code", "code1", "code2" }) {
			set(ad, k, "");
		}
		return ad;
	}

	private static final String[] DECLARED = { "board_id", "type", "name", "url", "question", "answer", "word",
			"ad_desc", "phone", "address", "start_time", "end_time", "ordid", "receipt", "range" };

	/**
	 * Copies the json's ADVDECLEAR into ad. Images: an uploaded part wins, else the path sent as
	 * code/code1/code2. The budget is cost (what the forms send), else total, else price times
	 * receipt or clicks.
	 */
	private static JSONObject declare(JSONObject ad, Req r) {
		JSONObject d = r.json.optJSONObject("ADVDECLEAR") != null ? r.json.optJSONObject("ADVDECLEAR") : new JSONObject();
		if ((d.has("name") ? str(d, "name") : ad.optString("name")).isEmpty()) {
			throw new Fail(10032, "请填写广告名称");
		}
		for (String k : DECLARED) {
			if (d.has(k)) {
				set(ad, k, str(d, k));
			}
		}
		if (d.has("price")) {
			set(ad, "price", round(parse(str(d, "price"))));
		}
		for (String k : new String[] { "code", "code1", "code2" }) {
			String v = r.files.containsKey(k) ? r.files.get(k) : str(d, k);
			if (!v.isEmpty() && !v.equals("null")) {
				set(ad, k, v);
			}
		}
		JSONArray selectors = d.optJSONArray("selector");
		if (selectors != null) {
			JSONArray rules = new JSONArray();
			for (int i = 0; i < selectors.length(); i++) {
				JSONObject s = selectors.optJSONObject(i) != null ? selectors.optJSONObject(i) : new JSONObject();
				String[] age = str(s, "age").split("-");
				rules.put(obj("gender", str(s, "gender"), "age_min", age[0], "age_max", age.length > 1 ? age[1] : "",
						"frequency", str(s, "count").replace("天/次", ""), "area", str(s, "place")));
			}
			set(ad, "rules", rules);
		}
		double price = num(ad, "price");
		for (double budget : new double[] { parse(str(d, "cost")), parse(str(d, "total")),
				price * parse(str(d, "receipt")), price * parse(str(d, "clicks")) }) {
			if (budget > 0) {
				set(ad, "total", round(budget));
				break;
			}
		}
		double clicks = parse(str(d, "clicks"));
		set(ad, "clicks", clicks > 0 ? (long) clicks : price > 0 ? (long) Math.floor(num(ad, "total") / price + 1e-9) : 0);
		return ad;
	}

	private void replace(JSONObject old, JSONObject ad) {
		ads.set(ads.indexOf(old), ad);
	}

	// ---- Apicompany ----

	private Object companycer(Req r) {
		JSONObject c = find(companies, "uid", id(me(r)));
		return obj("vcert", c == null ? "0" : c.optString("vcert", "0"));
	}

	/** The user's company; before one is saved, empty texts and zero balances. */
	private Object companyinfo(Req r) {
		JSONObject c = find(companies, "uid", id(me(r)));
		JSONObject d = copy(c != null ? c : new JSONObject(), "name", "address", "url", "phone", "number", "idnumber",
				"logo", "licenseatt", "supernumberatt");
		set(d, "cmoney", c == null ? 0 : num(c, "cmoney"));
		set(d, "cmoneylock", c == null ? 0 : num(c, "cmoneylock"));
		return d;
	}

	/** Saves the company's profile, creating the company on the first save. */
	private Object companyinfoPost(Req r) {
		JSONObject u = me(r);
		JSONObject c = find(companies, "uid", id(u));
		if ((r.json.has("name") ? r.s("name") : c == null ? "" : c.optString("name")).isEmpty()) {
			throw new Fail(10033, "请填写企业名称");
		}
		if (c == null) {
			c = obj("id", newId(companies), "uid", id(u), "cmoney", 0, "cmoneylock", 0, "vcert", "0");
			for (String k : new String[] { "name", "address", "url", "phone", "number", "idnumber", "logo", "licenseatt", "supernumberatt" }) {
				set(c, k, "");
			}
			companies.add(c);
		}
		for (String k : new String[] { "name", "address", "url", "phone" }) {
			if (r.json.has(k)) {
				set(c, k, r.s(k));
			}
		}
		if (r.files.containsKey("logo")) {
			set(c, "logo", r.files.get("logo"));
		}
		return null;
	}

	/** Contact phone, ID number and licence scans; there is no review desk, so an ID number certifies the company. */
	private Object companydata(Req r) {
		JSONObject c = myCompany(r);
		for (String k : new String[] { "phone", "idnumber" }) {
			if (r.json.has(k)) {
				set(c, k, r.s(k));
			}
		}
		for (String k : new String[] { "licenseatt", "supernumberatt" }) {
			if (r.files.containsKey(k)) {
				set(c, k, r.files.get(k));
			}
		}
		if (!c.optString("idnumber").isEmpty()) {
			set(c, "vcert", "1");
		}
		return null;
	}

	/** Opens a recharge order; it stays unpaid until the billing service (a test's markPaid) pays it. */
	private Object recharge(Req r) {
		JSONObject c = myCompany(r);
		double price = round(parse(r.s("price")));
		if (price <= 0) {
			throw new Fail(10034, "请输入正确的充值金额");
		}
		String no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount);
		orders.add(obj("id", newId(orders), "out_trade_no", no, "cid", id(c), "price", price, "paid", 0, "dtime", now()));
		return obj("out_trade_no", no, "price", price);
	}

	// ---- shared helpers ----

	private JSONObject me(Req r) {
		if (r.user == null) {
			throw new Fail(10001, "请先登录");
		}
		return r.user;
	}

	private JSONObject myCompany(Req r) {
		JSONObject c = find(companies, "uid", id(me(r)));
		if (c == null) {
			throw new Fail(10003, "请先完善企业信息");
		}
		return c;
	}

	private JSONObject ad(String id) {
		JSONObject ad = find(ads, "id", id);
		if (ad == null) {
			throw new Fail(10004, "广告不存在");
		}
		return ad;
	}

	/** The ad named by the json's id, if it belongs to the user's company. */
	private JSONObject myAd(Req r) {
		JSONObject c = myCompany(r);
		JSONObject ad = ad(r.s("id"));
		if (!id(c).equals(ad.optString("cid"))) {
			throw new Fail(10004, "广告不存在");
		}
		return ad;
	}

	private String companyName(JSONObject ad) {
		JSONObject c = find(companies, "id", ad.optString("cid"));
		return c == null ? "" : c.optString("name");
	}

	private static boolean has(List<JSONObject> records, JSONObject u, JSONObject ad) {
		for (JSONObject rec : where(records, "uid", id(u))) {
			if (id(ad).equals(rec.optString("aid"))) {
				return true;
			}
		}
		return false;
	}

	/** One page of rows: page from &p=, else the json's pagination.page, else 1; PAGE rows a page. */
	private static Page page(Req r, List<JSONObject> rows) {
		int page = (int) parse(r.query.containsKey("p") ? r.query.get("p") : "");
		if (page < 1 && r.json.optJSONObject("pagination") != null) {
			page = r.json.optJSONObject("pagination").optInt("page");
		}
		page = Math.max(page, 1);
		int from = Math.min((page - 1) * PAGE, rows.size());
		int to = Math.min(from + PAGE, rows.size());
		return new Page(new ArrayList<JSONObject>(rows.subList(from, to)), rows.size(), rows.size() > to ? 1 : 0);
	}

	private static String age(String birth) {
		int year = (int) parse(birth.length() >= 4 ? birth.substring(0, 4) : "");
		return year > 1900 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year) : "";
	}

	private static List<JSONObject> list(JSONObject seed, String key) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray a = seed.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			rows.add(a.optJSONObject(i));
		}
		return rows;
	}

	static String id(JSONObject o) {
		return o.optString("id");
	}

	private static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject o : rows) {
			if (o.optString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> where(List<JSONObject> rows, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows) {
			if (o.optString(key).equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	/** Newest first, by numeric id. */
	private static List<JSONObject> desc(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		out.sort((x, y) -> Long.compare((long) parse(id(y)), (long) parse(id(x))));
		return out;
	}

	/** Above every id the table has held, so a deleted row's id is never given again. */
	private String newId(List<JSONObject> rows) {
		long max = lastIds.containsKey(rows) ? lastIds.get(rows) : 0;
		for (JSONObject o : rows) {
			max = Math.max(max, (long) parse(id(o)));
		}
		lastIds.put(rows, max + 1);
		return String.valueOf(max + 1);
	}

	/** The keys of src that callers read, missing ones as "". */
	private static JSONObject copy(JSONObject src, String... keys) {
		JSONObject out = new JSONObject();
		for (String k : keys) {
			Object v = src == null ? null : src.opt(k);
			set(out, k, v == null || v == JSONObject.NULL ? "" : v);
		}
		return out;
	}

	private static JSONObject copyOf(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String str(JSONObject o, String key) {
		Object v = o.opt(key);
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}

	private static double num(JSONObject o, String key) {
		return o.optDouble(key, 0);
	}

	private static double parse(String s) {
		try {
			double d = Double.parseDouble(s.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static void add(JSONObject o, String key, double d) {
		set(o, key, round(num(o, key) + d));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static List<String> keys(JSONObject o) {
		List<String> keys = new ArrayList<String>();
		for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
			keys.add(it.next());
		}
		return keys;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			set(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static void set(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
