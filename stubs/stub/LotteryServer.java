package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A small stand-in for the lottery server that the app's Interface/Server.java talks to. It is
 * NOT the real server: it only knows the operations the app calls (C010, C011, C002, C110, C103,
 * C202, C201, C402, C101, C301, C502), keeps all state in memory, and loads that state from a
 * plain text file (default stubs/lottery-data.txt; see its header for the format).
 *
 * Requests are HTTP GETs to /cgi-bin/zcb_client.cgi?OperateID=Cxxx&Name=value... (UTF-8, URL
 * encoded), or POSTs to such a URL with more Name=value fields (a password) in a form body. Every
 * reply is computed from the state and the request and has the shape
 * <Response><id>Cxxx</id><DataFields><ReturnCode>..</ReturnCode><Descr>..</Descr>...</DataFields>.
 * Issues are computed from the clock (Beijing time): high-frequency lotteries have a 10-minute
 * issue, the others close daily at 20:00; an issue is named yyyyMMdd + a 3-digit number in the
 * day. The football lottery (100) has one issue from the data file, on sale until its deadline.
 *
 * Run alone with: java stubs/stub/LotteryServer.java PORT [datafile]
 */
public class LotteryServer {
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter MATCH = DateTimeFormatter.ofPattern("MM-dd HH:mm");
	static final String PATH = "/cgi-bin/zcb_client.cgi";
	static final ZonedDateTime LONG_AGO = ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZONE);

	/** A lottery: id as in LotteryFactory, name, issue length and first closing second of the day. */
	record Game(String id, String name, int period, int firstClose) {
		boolean football() { return period == 0; }
		int perDay() { return 86400 / period; }
	}

	static final int DAILY = 86400, CLOSE_20H = 20 * 3600, TEN_MIN = 600;
	static final List<Game> GAMES = List.of(
			new Game("01", "双色球", DAILY, CLOSE_20H),
			new Game("05", "福彩3D", DAILY, CLOSE_20H),
			new Game("23528", "七乐彩", DAILY, CLOSE_20H),
			new Game("02", "时时乐", TEN_MIN, TEN_MIN),
			new Game("10022", "七星彩", DAILY, CLOSE_20H),
			new Game("23529", "大乐透", DAILY, CLOSE_20H),
			new Game("33", "排列3", DAILY, CLOSE_20H),
			new Game("35", "排列5", DAILY, CLOSE_20H),
			new Game("23009", "十一选五", TEN_MIN, TEN_MIN),
			new Game("D11", "十一运夺金", TEN_MIN, TEN_MIN),
			new Game("10401", "时时彩", TEN_MIN, TEN_MIN),
			new Game("100", "胜负彩", 0, 0));

	/** Finds a lottery by its LotteryFactory id; null when unknown. */
	static Game game(String id) {
		if (id == null)
			return null;
		for (Game g : GAMES)
			if (g.id.equals(id))
				return g;
		return null;
	}

	/** One issue of a clock-driven lottery: the seq-th issue of a day. */
	record Slot(Game g, LocalDate day, int seq) {
		String name() { return day.format(DAY) + String.format("%03d", seq); }
		ZonedDateTime close() { return day.atStartOfDay(ZONE).plusSeconds(g.firstClose + (long) (seq - 1) * g.period); }
		Slot prev() { return seq > 1 ? new Slot(g, day, seq - 1) : new Slot(g, day.minusDays(1), g.perDay()); }
		Slot next() { return seq < g.perDay() ? new Slot(g, day, seq + 1) : new Slot(g, day.plusDays(1), 1); }

		/** The issue on sale at the given time: the first one that closes after it. */
		static Slot current(Game g, ZonedDateTime now) {
			int s = now.toLocalTime().toSecondOfDay();
			int seq = s < g.firstClose ? 1 : (s - g.firstClose) / g.period + 2;
			return seq > g.perDay() ? new Slot(g, now.toLocalDate().plusDays(1), 1) : new Slot(g, now.toLocalDate(), seq);
		}

		/** Reads an issue name back; null if it is not one of this lottery's names. */
		static Slot parse(Game g, String issue) {
			try {
				int seq = Integer.parseInt(issue.substring(8));
				return seq >= 1 && seq <= g.perDay() ? new Slot(g, LocalDate.parse(issue.substring(0, 8), DAY), seq) : null;
			} catch (RuntimeException e) {
				return null;
			}
		}
	}

	static final class User {
		String id, name, password, mobile, realName, idNo;
		BigDecimal balance, bonus;
	}

	/** One stored bet; it counts as drawn once its issue has closed (see closeOf). */
	record Bet(String orderId, String user, String lottery, String issue, String content, String playType,
			String scale, BigDecimal money, BigDecimal win, String time) {}

	record Draw(String lottery, String issue, String content) {}

	record Match(int no, String league, String teams, ZonedDateTime time, String odds) {}

	record News(String id, String date, String title, String content) {}

	// ---- state, replaced as a whole by reset() ----
	private final Map<String, User> users = new LinkedHashMap<>();
	private final List<Bet> bets = new ArrayList<>();
	private final List<Draw> draws = new ArrayList<>();
	private final List<Match> matches = new ArrayList<>();
	private final Map<String, News> news = new LinkedHashMap<>();
	private final List<String> requests = new ArrayList<>(); // request lines as received, like an access log
	private String partnerId = "", partnerName = "", footballIssue;
	private ZonedDateTime footballDeadline;
	private long nextOrder;

	private final Path data;
	private final HttpServer http;

	private LotteryServer(Path data, int port) throws IOException {
		this.data = data;
		load();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
	}

	public static LotteryServer start(int port, Path data) throws IOException {
		LotteryServer s = new LotteryServer(data, port);
		s.http.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
	}

	public void reset() {
		try {
			load();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The request lines (method and URL) received since the last reset. */
	public synchronized List<String> requests() {
		return List.copyOf(requests);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/stub/LotteryServer.java PORT [datafile]");
			System.exit(2);
		}
		Path file = Paths.get(args.length > 1 ? args[1] : "stubs/lottery-data.txt");
		System.out.println(start(Integer.parseInt(args[0]), file).url());
	}

	// ---- data file ----

	/** Reads the data file: one record a line, fields separated by ';', '#' starts a comment line. */
	private synchronized void load() throws IOException {
		users.clear(); bets.clear(); draws.clear(); matches.clear(); news.clear(); requests.clear();
		partnerId = partnerName = "";
		footballIssue = null;
		footballDeadline = null;
		nextOrder = 100001;
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		int n = 0;
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			n++;
			if (line.isBlank() || line.trim().startsWith("#"))
				continue;
			String[] f = line.split(";", -1);
			for (int i = 0; i < f.length; i++)
				f[i] = f[i].trim();
			try {
				record(f, now);
			} catch (RuntimeException e) {
				throw new IOException(data + ":" + n + ": bad line: " + line, e);
			}
		}
	}

	private void record(String[] f, ZonedDateTime now) {
		switch (f[0]) {
		case "partner" -> { partnerId = f[1]; partnerName = f[2]; }
		case "user" -> {
			User u = new User();
			u.id = f[1]; u.name = f[2]; u.password = f[3]; u.mobile = f[4]; u.realName = f[5]; u.idNo = f[6];
			u.balance = money(f[7]); u.bonus = money(f[8]);
			users.put(u.id, u);
		}
		case "bet" -> {
			Game g = game(f[3]);
			bets.add(new Bet(f[1], f[2], g.id, f[4], f[5], f[6], f[7], money(f[8]),
					f[9].isEmpty() ? BigDecimal.ZERO.setScale(2) : money(f[9]), f[10]));
			nextOrder = Math.max(nextOrder, Long.parseLong(f[1]) + 1);
		}
		case "draw" -> draws.add(new Draw(game(f[1]).id, f[2], f[3]));
		case "football" -> { footballIssue = f[1]; footballDeadline = when(f[2], now); }
		case "match" -> matches.add(new Match(Integer.parseInt(f[1]), f[2], f[3], when(f[4], now), f[5]));
		case "news" -> news.put(f[1], new News(f[1], f[2], f[3], f[4]));
		default -> throw new IllegalArgumentException("unknown record " + f[0]);
		}
	}

	/** "2026-12-19 20:00", or "+3d 20:00" meaning that time three days after the day of loading. */
	static ZonedDateTime when(String s, ZonedDateTime now) {
		String[] p = s.split(" ");
		if (p[0].startsWith("+"))
			return now.toLocalDate().plusDays(Integer.parseInt(p[0].substring(1, p[0].length() - 1)))
					.atTime(LocalTime.parse(p[1])).atZone(ZONE);
		return LocalDateTime.parse(s, MINUTE).atZone(ZONE);
	}

	/** When an issue closes: from its name for clock lotteries, the deadline for the football issue. */
	private ZonedDateTime closeOf(String lottery, String issue) {
		Game g = game(lottery);
		if (g.football())
			return issue.equals(footballIssue) ? footballDeadline : LONG_AGO; // earlier football issues are over
		Slot s = Slot.parse(g, issue);
		return s == null ? LONG_AGO : s.close();
	}

	static BigDecimal money(String s) {
		return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
	}

	// ---- HTTP ----

	/** A reply being built: ReturnCode, Descr (plain or '-'-encoded), then fields in order. */
	static final class Reply {
		final String op;
		int code;
		String descr = "";
		boolean encodeDescr;
		final StringBuilder fields = new StringBuilder();

		Reply(String op) { this.op = op; }

		Reply fail(int code, String descr) { this.code = code; this.descr = descr; return this; }
		Reply ok(String descr) { return fail(0, descr); }
		Reply put(String name, Object value) {
			fields.append('<').append(name).append('>').append(xml(String.valueOf(value))).append("</").append(name).append('>');
			return this;
		}

		String render() {
			String d = encodeDescr ? URLEncoder.encode(descr, StandardCharsets.UTF_8).replace("%", "-") : descr;
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><id>" + xml(op) + "</id><DataFields><ReturnCode>"
					+ code + "</ReturnCode><Descr>" + xml(d) + "</Descr>" + fields + "</DataFields></Response>";
		}
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) // a form body's fields join the query's
				query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).forEach(q::putIfAbsent);
			synchronized (this) {
				requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			}
			String op = q.get("OperateID");
			if (!List.of("GET", "POST").contains(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath()) || op == null) {
				byte[] b = "not a lottery request\n".getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(404, b.length);
				ex.getResponseBody().write(b);
				return;
			}
			byte[] body;
			try {
				synchronized (this) {
					body = answer(op, q, ZonedDateTime.now(ZONE)).render().getBytes(StandardCharsets.UTF_8);
				}
			} catch (RuntimeException e) { // a stub bug: say so instead of dropping the connection
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Splits a raw query; the first occurrence of a name wins, undecodable values stay raw. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
				q.putIfAbsent(decode(k), decode(v));
			}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private Reply answer(String op, Map<String, String> q, ZonedDateTime now) {
		Reply r = new Reply(op);
		return switch (op) {
		case "C010" -> check(r, q);
		case "C011" -> register(r, q);
		case "C002" -> login(r, q);
		case "C110" -> bet(r, q, now);
		case "C103" -> setBet(r, q, now);
		case "C202" -> queryOrder(r, q, now);
		case "C201" -> queryWin(r, q);
		case "C402" -> countdown(r, q, now);
		case "C101" -> footballInfo(r, q, now);
		case "C301" -> withdraw(r, q);
		case "C502" -> newsItem(r, q);
		default -> r.fail(98, "不支持的操作");
		};
	}

	// ---- accounts ----

	private User byMobile(String mobile) {
		return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
	}

	private static Reply account(Reply r, User u) {
		return r.put("UserID", u.id).put("Balance", u.balance).put("Bonus", u.bonus);
	}

	/** C010: is this mobile number an account? */
	private Reply check(Reply r, Map<String, String> q) {
		User u = byMobile(q.getOrDefault("UserName", ""));
		return u == null ? r.fail(4, "用户未注册") : account(r.ok("验证成功"), u);
	}

	/** C011: opens an account named after the mobile number. */
	private Reply register(Reply r, Map<String, String> q) {
		String name = q.getOrDefault("UserName", ""), mobile = q.getOrDefault("Mobile", name);
		String idNo = q.getOrDefault("ID", "").toUpperCase(), real = q.getOrDefault("RealName", "");
		if (name.isEmpty())
			return r.fail(3, "请输入正确的用户名");
		if (users.values().stream().anyMatch(u -> u.name.equals(name) || u.mobile.equals(name) || u.mobile.equals(mobile)))
			return r.fail(1, "用户名已存在");
		if (!idNo.matches("\\d{15}|\\d{17}[\\dX]"))
			return r.fail(5, "身份证号码格式错误");
		if (users.values().stream().anyMatch(u -> u.idNo.equalsIgnoreCase(idNo)))
			return r.fail(6, "该身份证号码已被使用");
		if (real.isEmpty())
			return r.fail(2, "真实姓名不能为空");
		User u = new User();
		u.id = String.valueOf(users.keySet().stream().mapToLong(Long::parseLong).max().orElse(1000) + 1);
		u.name = name; u.password = ""; u.mobile = mobile.isEmpty() ? name : mobile; u.realName = real; u.idNo = idNo;
		u.balance = u.bonus = BigDecimal.ZERO.setScale(2);
		users.put(u.id, u);
		return r.ok("注册成功").put("UserID", u.id);
	}

	/** C002: user name (or mobile) and password. */
	private Reply login(Reply r, Map<String, String> q) {
		String name = q.getOrDefault("UserName", ""), pw = q.getOrDefault("Password", "");
		User u = users.values().stream()
				.filter(x -> (x.name.equals(name) || x.mobile.equals(name)) && !x.password.isEmpty() && x.password.equals(pw))
				.findFirst().orElse(null);
		return u == null ? r.fail(2, "用户名或密码错误") : account(r.ok("登录成功"), u);
	}

	/** C301: withdraws Money from the prize money (Bonus). */
	private Reply withdraw(Reply r, Map<String, String> q) {
		User u = users.get(q.getOrDefault("UserID", ""));
		if (u == null)
			return r.fail(3, "用户不存在");
		BigDecimal amount;
		try {
			amount = money(q.getOrDefault("Money", ""));
		} catch (NumberFormatException e) {
			return r.fail(2, "提现金额格式错误");
		}
		if (amount.signum() <= 0)
			return r.fail(2, "提现金额格式错误");
		if (amount.compareTo(u.bonus) > 0)
			return r.fail(9, "提现金额超过奖金余额");
		u.bonus = u.bonus.subtract(amount);
		return r.ok("提现申请已提交").put("Bonus", u.bonus).put("Money", amount);
	}

	// ---- betting ----

	/** The issue of g on sale now with its closing time, or null when g has none on sale. */
	private Map.Entry<String, ZonedDateTime> onSale(Game g, ZonedDateTime now) {
		if (!g.football()) {
			Slot s = Slot.current(g, now);
			return Map.entry(s.name(), s.close());
		}
		return footballIssue != null && footballDeadline != null && now.isBefore(footballDeadline)
				? Map.entry(footballIssue, footballDeadline) : null;
	}

	/** C110: entries "numbers@playtype@scale@money", separated by '^', for the issue on sale (a 胜负彩 Issue must name it). */
	private Reply bet(Reply r, Map<String, String> q, ZonedDateTime now) {
		User u = users.get(q.getOrDefault("UserID", ""));
		if (u == null)
			return r.fail(3, "用户不存在");
		Game g = game(q.get("LotteryID"));
		if (g == null)
			return r.fail(7, "该彩种暂时停售");
		Map.Entry<String, ZonedDateTime> issue = onSale(g, now);
		if (issue == null)
			return r.fail(7, "该彩种暂时没有销售期次");
		if (g.football() && !issue.getKey().equals(q.getOrDefault("Issue", issue.getKey())))
			return r.fail(7, "该期次不在销售中");
		List<String[]> entries = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO.setScale(2), total;
		try {
			for (String e : q.getOrDefault("Content", "").split("\\^")) {
				if (e.isBlank())
					continue;
				String[] p = e.split("@", -1);
				if (p.length != 4 || !p[1].matches("\\d+") || !p[2].matches("[1-9]\\d*"))
					throw new IllegalArgumentException(e);
				p[0] = p[0].trim(); // digits with , | ( ) # - separators; 胜负彩: 14 picks of 3/1/0
				if (!p[0].matches(g.football() ? "[310]{1,3}(,[310]{1,3}){13}" : "[\\d ,|()#*-]*\\d[\\d ,|()#*-]*"))
					throw new IllegalArgumentException(e);
				p[3] = money(p[3]).toPlainString();
				sum = sum.add(new BigDecimal(p[3]));
				entries.add(p);
			}
			total = q.containsKey("Money") ? money(q.get("Money")) : sum;
		} catch (IllegalArgumentException e) {
			return r.fail(2, "投注内容格式错误");
		}
		if (entries.isEmpty())
			return r.fail(2, "投注内容格式错误");
		if (q.containsKey("PayType")) { // points payment: taken from the balance now
			if (total.compareTo(u.balance) > 0)
				return r.fail(8, "积分余额不足");
			u.balance = u.balance.subtract(total);
		}
		String orderId = String.valueOf(nextOrder++);
		for (String[] p : entries)
			bets.add(new Bet(orderId, u.id, g.id, issue.getKey(), p[0], p[1], p[2], new BigDecimal(p[3]),
					BigDecimal.ZERO.setScale(2), now.format(STAMP)));
		return order(r.ok("投注成功"), u, g, orderId, total, now).put("Balance", u.balance).put("Issue", issue.getKey());
	}

	/** C103: a 双色球 package, one 2-yuan bet in each of IssueNum issues starting with the one on sale. */
	private Reply setBet(Reply r, Map<String, String> q, ZonedDateTime now) {
		User u = users.get(q.getOrDefault("UserName", ""));
		if (u == null)
			return r.fail(3, "用户不存在");
		String ball = q.getOrDefault("Ball", "").trim();
		int issues;
		try {
			issues = Integer.parseInt(q.getOrDefault("IssueNum", ""));
		} catch (NumberFormatException e) {
			issues = 0;
		}
		if (!ball.matches("\\d\\d(,\\d\\d){5,}\\|\\d\\d(,\\d\\d)*") || issues < 1 || issues > 999)
			return r.fail(2, "投注内容格式错误");
		Game g = game("01");
		String orderId = String.valueOf(nextOrder++);
		Slot s = Slot.current(g, now);
		for (int i = 0; i < issues; i++, s = s.next())
			bets.add(new Bet(orderId, u.id, g.id, s.name(), ball, "1", "1", money("2"), BigDecimal.ZERO.setScale(2),
					now.format(STAMP)));
		return order(r.ok("定制成功"), u, g, orderId, money(String.valueOf(2L * issues)), now);
	}

	/** The order fields both bet operations send back for the payment hand-off. */
	private Reply order(Reply r, User u, Game g, String orderId, BigDecimal total, ZonedDateTime now) {
		String orderNo = partnerId + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderId;
		return r.put("OrderId", orderId).put("OrderNo", orderNo)
				.put("Sig", md5(partnerId + "|" + orderNo + "|" + u.id + "|" + total))
				.put("PartnerID", partnerId)
				.put("PartnerName", URLEncoder.encode(partnerName, StandardCharsets.UTF_8).replace("%", "-25"))
				.put("LotteryId", g.id).put("Money", total);
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** C202: a page of a user's bets, newest first; Type 0 = issue still open, 1 = drawn, else all. */
	private Reply queryOrder(Reply r, Map<String, String> q, ZonedDateTime now) {
		String lid = q.getOrDefault("LotteryID", "all");
		Game g = "all".equals(lid) ? null : game(lid);
		if (!"all".equals(lid) && g == null)
			return r.fail(7, "彩种不存在");
		User u = users.get(q.getOrDefault("UserID", ""));
		if (u == null)
			return r.fail(3, "用户不存在");
		int type = intParam(q, "Type", 2), limit = Math.max(1, intParam(q, "Limit", 5));
		List<Bet> found = bets.stream()
				.filter(b -> b.user.equals(u.id) && (g == null || b.lottery.equals(g.id)))
				.filter(b -> type == 0 ? now.isBefore(closeOf(b.lottery, b.issue))
						: type != 1 || !now.isBefore(closeOf(b.lottery, b.issue)))
				.sorted(Comparator.comparing(Bet::time).thenComparing(b -> Long.parseLong(b.orderId)).reversed())
				.collect(Collectors.toList());
		int pages = (found.size() + limit - 1) / limit;
		int page = Math.max(1, Math.min(intParam(q, "Offset", 1), Math.max(pages, 1)));
		r.ok(found.isEmpty() ? "查询无记录" : "查询成功").put("PageNo", page).put("PageCount", pages)
				.put("Total", found.size()).put("LotteryId", g == null ? "all" : g.id);
		for (Bet b : found.subList(Math.min((page - 1) * limit, found.size()), Math.min(page * limit, found.size())))
			r.put("Item", String.join("^", b.issue, b.content, b.scale, b.money.toPlainString(), b.win.toPlainString(),
					b.orderId, b.time, b.playType, b.lottery));
		return r;
	}

	static int intParam(Map<String, String> q, String name, int dflt) {
		try {
			return Integer.parseInt(q.getOrDefault(name, "").trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	// ---- draws, issues, football, news ----

	private List<Draw> drawsOf(Game g) {
		return draws.stream().filter(d -> d.lottery.equals(g.id))
				.sorted(Comparator.comparing(Draw::issue).reversed()).collect(Collectors.toList());
	}

	/** C201: the last IssueNum draw results of a lottery (all of them when IssueNum is not positive). */
	private Reply queryWin(Reply r, Map<String, String> q) {
		r.encodeDescr = true;
		Game g = game(q.get("LotteryID"));
		if (g == null)
			return r.fail(7, "彩种不存在");
		List<Draw> list = drawsOf(g);
		int n = intParam(q, "IssueNum", 10);
		if (n > 0 && list.size() > n)
			list = list.subList(0, n);
		if (list.isEmpty())
			return r.fail(1, "暂无开奖信息");
		return r.ok("查询成功").put("LotteryID", g.id).put("LastLottery",
				list.stream().map(d -> g.id + "@" + d.issue + "@" + d.content).collect(Collectors.joining("^")));
	}

	/** C402: the issue on sale now and the seconds left until it closes. */
	private Reply countdown(Reply r, Map<String, String> q, ZonedDateTime now) {
		Game g = game(q.get("LotteryID"));
		if (g == null)
			return r.fail(7, "彩种不存在");
		Map.Entry<String, ZonedDateTime> issue = onSale(g, now);
		if (issue == null)
			return r.fail(1, "该彩种暂时没有销售期次");
		List<Draw> past = drawsOf(g);
		String last, next;
		if (g.football()) {
			last = past.isEmpty() ? "" : past.get(0).issue;
			next = issue.getKey().matches("\\d{1,18}") ? String.valueOf(Long.parseLong(issue.getKey()) + 1) : "";
		} else {
			Slot s = Slot.current(g, now);
			last = s.prev().name();
			next = s.next().name();
		}
		long left = Math.max(1, issue.getValue().toEpochSecond() - now.toEpochSecond());
		r.ok(g.name + "第" + issue.getKey() + "期").put("LotteryID", g.id).put("IssueName", issue.getKey()).put("EndSecond", left)
				.put("EndTime", issue.getValue().format(STAMP)).put("LastIssue", last).put("NextIssue", next);
		if (!past.isEmpty())
			r.put("LastEncashContent", past.get(0).content);
		return r;
	}

	/** C101: the football issue on sale, as Issue|no@league@teams@time@odds^...|deadline. */
	private Reply footballInfo(Reply r, Map<String, String> q, ZonedDateTime now) {
		r.encodeDescr = true;
		Game g = game(q.get("LotteryID"));
		if (g == null || !g.football())
			return r.fail(7, "彩种不存在");
		Map.Entry<String, ZonedDateTime> issue = onSale(g, now);
		if (issue == null || matches.isEmpty())
			return r.fail(1, "该彩种暂时没有销售期次");
		Function<Match, String> row = m -> m.no + "@" + m.league + "@" + m.teams + "@" + m.time.format(MATCH) + "@" + m.odds;
		String list = matches.stream().sorted(Comparator.comparingInt(Match::no)).map(row).collect(Collectors.joining("^"));
		return r.ok("查询成功").put("Item", issue.getKey() + "|" + list + "|" + issue.getValue().format(MINUTE));
	}

	/** C502: one news item by id. */
	private Reply newsItem(Reply r, Map<String, String> q) {
		r.encodeDescr = true;
		News n = news.get(q.getOrDefault("Id", ""));
		if (n == null)
			return r.fail(1, "该新闻不存在");
		return r.ok("查询成功").put("NewsTitle", n.title).put("NewsContent", n.content).put("NewsDate", n.date);
	}
}
