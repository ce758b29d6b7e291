/*
 * Stand-in for the loan backend, for tests and the start command; not part of the app.
 *
 * A small in-memory server (JDK HttpServer + Gson) on 127.0.0.1 that answers every call of the app's
 * APIService as the team contract describes it, computing each answer from its input and state.
 * SMS and carrier-check codes are printed instead of sent. Payments are never confirmed by the
 * server itself: only a test's call to confirmPayment marks a loan repaid.
 */
package com.syrirel.loan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The loan backend stand-in: start(port), stop(), baseUrl(), plus test hooks (lastCode,
 * lastCarrierCode, confirmPayment, and now() for a subclass to move the clock).
 */
public class LoanServer {

    /** The port of the app's base-URL setting (R.string.base_url = http://127.0.0.1:18080/). */
    public static final int DEFAULT_PORT = 18080;

    private static final int PAGE_SIZE = 10;
    /** How long a carrier code is awaited; after that the carrier check has failed. */
    private static final long CARRIER_CODE_MILLIS = 5 * 60 * 1000;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";
    private static final List<String> PATHS = Arrays.asList("sms/send", "member/register", "member/info",
            "auth/identity", "auth/zmcert", "auth/zmf", "auth/bank", "auth/phone", "clon/give", "clon/home",
            "clon/all", "clon/status", "clon/repay", "notification/home");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /** The backend's own loan configuration, sent as ruleInfo. */
    private final List<Rule> rules = Arrays.asList(
            new Rule(1, 7, 0.18, 0.02, 0.005, 30),
            new Rule(2, 14, 0.18, 0.03, 0.005, 30));
    /** phone -> SMS code not yet used for a login. */
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** phone -> last SMS code sent, used or not (for tests). */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Member> membersByPhone = new HashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();
    private final List<Loan> loans = new ArrayList<>();
    private int nextMemberId = 1;
    private int nextRecordId = 1;
    private int nextNoticeId = 1;
    private HttpServer server;
    private ExecutorService executor;

    /** Starts it on 18080 (or args[0]) and prints where it listens. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final LoanServer loanServer = new LoanServer();
        loanServer.start(port);
        System.out.println("[loan-server] listening on " + loanServer.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(loanServer::stop));
    }

    /** Binds 127.0.0.1 on the given port (0 = a free one) and returns the port. */
    public synchronized int start(int port) {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "loan-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The last carrier-check code made for the member whose username is that phone, or null. */
    public synchronized String lastCarrierCode(String phone) {
        Member m = membersByPhone.get(phone);
        return m == null ? null : m.lastCarrierCode;
    }

    /** For tests: marks the loan repaid, as the payment provider's confirmation would. */
    public synchronized void confirmPayment(int recordId) {
        Loan loan = findLoan(null, String.valueOf(recordId));
        if (loan == null) {
            throw new IllegalArgumentException("no loan " + recordId);
        }
        if (loan.repaidAt != null) {
            return;
        }
        loan.repaidAt = now();
        Member m = loan.member;
        m.loanRemaining = m.loanRemaining.add(loan.amount).min(m.loanLimit);
        notify(m, "还款成功", "您的借款(订单号" + loan.orderId + ")已还清，还款金额" + money(repayment(loan)) + "元");
    }

    /** The server's clock; every date and due day is computed from it. */
    protected long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if ("zm/page".equals(path) && "GET".equals(method)) {
                servePage(ex);
            } else if (!PATHS.contains(path)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else if (!"POST".equals(method)) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only");
            } else {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                String token = ex.getRequestHeaders().getFirst("token");
                Map<String, Object> answer;
                synchronized (this) {
                    answer = dispatch(path, form, token, ex.getResponseHeaders());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Parses application/x-www-form-urlencoded text (also used for query strings). */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void servePage(HttpExchange ex) throws IOException {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String uid = null;
        String phone = null;
        synchronized (this) {
            for (Member m : membersByPhone.values()) {
                if (String.valueOf(m.id).equals(query.get("member"))) {
                    uid = m.zmUid;
                    phone = m.phone;
                }
            }
        }
        if (uid == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no authorization pending for this member");
            return;
        }
        // In the real flow the authorization page is served by the credit service; this local page
        // takes its place and calls the app's JavaScript bridge window.android directly, with the
        // uid or with a refusal reason.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>芝麻信用授权</title></head>"
                + "<body><h3>芝麻信用授权</h3>"
                + "<p>授权本应用查询账号 " + phone.substring(0, 3) + "****" + phone.substring(7) + " 的芝麻信用分。</p>"
                + "<button id=\"authorize\" onclick=\"window.android.getZMCertSuccess('" + uid + "')\">同意授权</button> "
                + "<button id=\"refuse\" onclick=\"window.android.getZMCertFail('用户拒绝授权')\">拒绝</button>"
                + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private Map<String, Object> dispatch(String path, Map<String, String> f, String token, Headers out) {
        if ("sms/send".equals(path)) {
            return sendSms(f.get("phone"));
        }
        if ("member/register".equals(path)) {
            return register(f.get("phone"), f.get("code"), out);
        }
        Member m = token == null ? null : membersByToken.get(token);
        if (m == null) {
            return notLoggedIn(path, f);
        }
        switch (path) {
            case "member/info":
                return memberInfo(m);
            case "auth/identity":
                return identity(m, f);
            case "auth/zmcert":
                return zmCert(m);
            case "auth/zmf":
                return zmf(m, f.get("success"));
            case "auth/bank":
                return bank(m, f);
            case "auth/phone":
                return phone(m, f);
            case "clon/give":
                return give(m, f);
            case "clon/home":
            case "clon/all":
                return loanList(m, f);
            case "clon/status":
                return loanStatus(m, f.get("recordId"));
            case "clon/repay":
                return repay(m, f.get("repayType"), f.get("recordId"));
            case "notification/home":
                return noticeList(m, f);
            default:
                throw new IllegalStateException(path);
        }
    }

    /**
     * error 1 "请先登录"; the list and ZM answers also carry an empty data part, because the app
     * reads it without looking at the error code.
     */
    private Map<String, Object> notLoggedIn(String path, Map<String, String> f) {
        String num = f.get("page") == null ? "1" : f.get("page");
        if ("clon/home".equals(path) || "clon/all".equals(path)) {
            return answer(1, "请先登录", map("page", map("num", num, "pagenow", 1), "clonInfo", new ArrayList<Object>()));
        }
        if ("notification/home".equals(path)) {
            return answer(1, "请先登录", map("pageInfo", map("num", num, "pagenow", 1),
                    "notificationInfo", new ArrayList<Object>()));
        }
        if ("auth/zmcert".equals(path)) {
            return answer(1, "请先登录", map("url", ""));
        }
        return answer(1, "请先登录");
    }

    // ---------------------------------------------------------------- login and member

    private Map<String, Object> sendSms(String phone) {
        if (!isMobile(phone)) {
            return answer(1, "手机号码格式不正确");
        }
        String code = digits(6);
        pendingCodes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("[loan-server] SMS code for " + phone + ": " + code);
        return answer(0, "验证码已发送");
    }

    private Map<String, Object> register(String phone, String code, Headers out) {
        String expected = phone == null ? null : pendingCodes.get(phone);
        if (expected == null || !expected.equals(trim(code))) {
            return answer(1, "验证码错误");
        }
        pendingCodes.remove(phone);
        Member m = membersByPhone.get(phone);
        if (m == null) {
            m = new Member(nextMemberId++, phone);
            membersByPhone.put(phone, m);
        }
        String token = UUID.randomUUID().toString();
        membersByToken.put(token, m);
        out.set("token", token);
        return answer(0, "登录成功");
    }

    private Map<String, Object> memberInfo(Member m) {
        expireCarrierCode(m);
        Map<String, Object> info = map("username", m.phone,
                "loanLimit", m.loanLimit.doubleValue(), "loanRemaining", m.loanRemaining.doubleValue(),
                "identityAuth", m.identityAuth, "phoneAuth", m.phoneAuth, "bankAuth", m.bankAuth,
                "aliAuth", m.aliAuth, "auditStatus", m.auditStatus);
        return answer(0, "获取成功", map("memberInfo", info, "bankHint", m.bankHint, "ruleInfo", rules));
    }

    // ---------------------------------------------------------------- verification

    private Map<String, Object> identity(Member m, Map<String, String> f) {
        String type = f.get("authType");
        if ("1".equals(type)) {
            if (m.identityAuth == 1) {
                return answer(2, "已通过身份认证");
            }
            m.faceToken = hex(16);
            m.ticketId = UUID.randomUUID().toString();
            return answer(0, "获取成功", map("token", m.faceToken, "ticketId", m.ticketId));
        }
        if ("2".equals(type)) {
            if (m.ticketId == null || !m.ticketId.equals(f.get("ticketId")) || !m.faceToken.equals(f.get("token"))) {
                return answer(1, "认证信息不匹配，请重新认证");
            }
            m.identityAuth = 1;
            m.ticketId = null;
            m.faceToken = null;
            review(m);
            return answer(0, "身份认证成功");
        }
        return answer(1, "认证类型有误");
    }

    private Map<String, Object> zmCert(Member m) {
        if (m.identityAuth != 1) {
            return answer(1, "请先完成身份认证", map("url", ""));
        }
        if (m.zmUid == null) {
            m.zmUid = hex(16);
        }
        return answer(0, "获取成功", map("url", baseUrl() + "zm/page?member=" + m.id));
    }

    private Map<String, Object> zmf(Member m, String uid) {
        if (m.zmUid == null || !m.zmUid.equals(uid)) {
            return answer(1, "芝麻信用授权无效");
        }
        // A real Sesame Credit score comes from the credit service, on a 350 to 950 scale; this
        // one is computed from the phone number alone.
        m.aliAuth = zmScore(m.phone);
        review(m);
        return answer(0, "授权成功", map("zmScore", String.valueOf(m.aliAuth)));
    }

    /** 500 + (sum of the phone number's digits * 13) mod 301: always within 500..800. */
    private static int zmScore(String phone) {
        int sum = 0;
        for (char c : phone.toCharArray()) {
            sum += Character.isDigit(c) ? c - '0' : 0;
        }
        return 500 + (sum * 13) % 301;
    }

    private Map<String, Object> bank(Member m, Map<String, String> f) {
        if (m.identityAuth != 1) {
            return answer(1, "请先完成身份认证");
        }
        if (m.bankAuth == 1) {
            return answer(1, "您已通过银行卡认证");
        }
        String name = trim(f.get("realName"));
        String idNum = trim(f.get("idNum")).toUpperCase(Locale.ROOT);
        String card = trim(f.get("bankNo")).replace(" ", "");
        String problem = name.length() < 2 || name.length() > 20 ? "请输入真实姓名"
                : birthDate(idNum) == null ? "身份证号码有误"
                : !luhn(card) ? "银行卡号有误"
                : !isMobile(normalizePhone(f.get("mobile"))) ? "手机号码有误" : null;
        if (problem != null) {
            return answer(1, problem);
        }
        m.bankAuth = 1;
        m.idNum = idNum;
        m.bankHint = "储蓄卡(尾号" + card.substring(card.length() - 4) + ")";
        review(m);
        return answer(0, "绑卡成功", map("bankHint", m.bankHint));
    }

    /** The birth date of a valid 18-character ID number (GB 11643 check digit), else null. */
    private LocalDate birthDate(String id) {
        // Only the check digit and the birth date are tested. The address code in the first six
        // digits, which GB 11643 takes from the GB/T 2260 division codes, is not checked here.
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK.charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(today()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    private Map<String, Object> phone(Member m, Map<String, String> f) {
        String type = f.get("authType");
        if ("1".equals(type)) {
            if (m.bankAuth != 1) {
                return answer(1, "请先完成银行卡认证");
            }
            if (m.phoneAuth == 1) {
                return answer(1, "您已通过手机认证");
            }
            String problem = trim(f.get("realName")).isEmpty() ? "请输入真实姓名"
                    : !isMobile(normalizePhone(f.get("mobile"))) ? "手机号码有误"
                    : trim(f.get("servicePwd")).isEmpty() ? "请输入服务密码"
                    : trim(f.get("contactOneName")).isEmpty() || trim(f.get("contactTwoName")).isEmpty() ? "请填写联系人姓名"
                    : !isMobile(normalizePhone(f.get("contactOnePhone")))
                    || !isMobile(normalizePhone(f.get("contactTwoPhone"))) ? "联系人手机号码有误" : null;
            if (problem != null) {
                return answer(1, problem);
            }
            m.phoneAuth = 2;
            m.carrierCode = digits(6);
            m.carrierCodeAt = now();
            m.lastCarrierCode = m.carrierCode;
            System.out.println("[loan-server] carrier check code for " + normalizePhone(f.get("mobile")) + " (member "
                    + m.phone + "): " + m.carrierCode);
            return answer(0, "已提交");
        }
        if ("2".equals(type)) {
            if (m.phoneAuth != 2 || m.carrierCode == null) {
                return answer(1, "当前无需验证码");
            }
            boolean right = now() - m.carrierCodeAt <= CARRIER_CODE_MILLIS
                    && m.carrierCode.equals(trim(f.get("checkCode")));
            m.carrierCode = null;
            m.phoneAuth = right ? 1 : 3;
            review(m);
            return answer(0, "已提交");
        }
        if ("3".equals(type)) {
            expireCarrierCode(m);
            switch (m.phoneAuth) {
                case 1:
                    return answer(0, "认证成功");
                case 2:
                    return answer(2, "请输入验证码");
                case 3:
                    return answer(1, "验证码错误");
                default:
                    return answer(4, "暂无认证");
            }
        }
        return answer(1, "认证类型有误");
    }

    /** A carrier code awaited longer than CARRIER_CODE_MILLIS has expired: the check failed, as after a wrong code. */
    private void expireCarrierCode(Member m) {
        if (m.carrierCode != null && now() - m.carrierCodeAt > CARRIER_CODE_MILLIS) {
            m.carrierCode = null;
            m.phoneAuth = 3;
        }
    }

    /**
     * Once identity, sesame, bank card and phone are all verified: approved (limit 5000 for a sesame
     * score of 600 or more, else 3000) when the ID number's holder is 18 or older today, else
     * refused. A notification tells the result.
     */
    private void review(Member m) {
        if (m.auditStatus != 3 || m.identityAuth != 1 || m.aliAuth == 0 || m.bankAuth != 1 || m.phoneAuth != 1) {
            return;
        }
        LocalDate birth = birthDate(m.idNum);
        if (birth != null && !birth.plusYears(18).isAfter(today())) {
            m.auditStatus = 1;
            m.loanLimit = BigDecimal.valueOf(m.aliAuth >= 600 ? 5000 : 3000);
            m.loanRemaining = m.loanLimit;
            notify(m, "审核结果", "恭喜您，审核已通过，您的借款额度为" + m.loanLimit.toPlainString() + "元");
        } else {
            m.auditStatus = 2;
            m.loanLimit = BigDecimal.ZERO;
            m.loanRemaining = BigDecimal.ZERO;
            notify(m, "审核结果", "很抱歉，您的审核未通过");
        }
    }

    // ---------------------------------------------------------------- loans

    private Map<String, Object> give(Member m, Map<String, String> f) {
        int amount = toInt(f.get("clonNum"), Integer.MIN_VALUE);
        String purpose = trim(f.get("purpose"));
        Rule rule = null;
        for (Rule r : rules) {
            if (String.valueOf(r.ruleId).equals(trim(f.get("ruleId")))) {
                rule = r;
            }
        }
        String problem = m.auditStatus != 1 ? "您当前暂无可用额度"
                : amount == Integer.MIN_VALUE ? "借款金额有误"
                : amount < 100 ? "提现金额不得小于100元"
                : BigDecimal.valueOf(amount).compareTo(m.loanRemaining) > 0 ? "超出可用额度"
                : purpose.isEmpty() ? "请输入借款用途"
                : rule == null ? "借款规则不存在" : null;
        if (problem != null) {
            return answer(1, problem);
        }
        Loan loan = new Loan();
        loan.recordId = nextRecordId++;
        loan.member = m;
        loan.rule = rule;
        loan.purpose = purpose;
        loan.created = now() / 1000 * 1000;
        loan.orderId = "LN" + ORDER_TIME.format(toDateTime(loan.created)) + loan.recordId;
        loan.amount = BigDecimal.valueOf(amount);
        // As ApplyMoneyActivity.changeText previews it: interest and service are taken off up front.
        loan.interest = round2(amount * rule.accrual * rule.dueNum / 360.0);
        loan.service = round2(amount * rule.serviceCharge);
        loan.arrival = round2(amount - loan.interest.doubleValue() - loan.service.doubleValue());
        loan.payTime = loan.created + rule.dueNum * 24L * 60 * 60 * 1000;
        loans.add(loan);
        m.loanRemaining = m.loanRemaining.subtract(loan.amount);
        notify(m, "借款成功", "您已成功借款" + amount + "元，实际到账" + money(loan.arrival) + "元，请于"
                + toDateTime(loan.payTime).toLocalDate() + "前还款");
        return answer(0, "申请成功");
    }

    /** Whole calendar days from the due date to today (or to the repayment day), at least 0. */
    private long daysOverdue(Loan loan) {
        long at = loan.repaidAt != null ? loan.repaidAt : now();
        long days = ChronoUnit.DAYS.between(toDateTime(loan.payTime).toLocalDate(), toDateTime(at).toLocalDate());
        return Math.max(0, days);
    }

    private BigDecimal overdueCharge(Loan loan) {
        return round2(loan.amount.doubleValue() * loan.rule.dueCharge * daysOverdue(loan));
    }

    private BigDecimal lateFee(Loan loan) {
        return daysOverdue(loan) > 0 ? BigDecimal.valueOf(loan.rule.lateFee) : BigDecimal.ZERO;
    }

    /** Principal + overdue charge + late fee (as of now, or as of the repayment once repaid). */
    private BigDecimal repayment(Loan loan) {
        return loan.amount.add(overdueCharge(loan)).add(lateFee(loan));
    }

    private int repayStatus(Loan loan) {
        return loan.repaidAt != null ? 1 : daysOverdue(loan) > 0 ? 2 : 0;
    }

    private Map<String, Object> loanList(Member m, Map<String, String> f) {
        long cutoff = parseTime(f.get("time"));
        List<Loan> mine = new ArrayList<>();
        for (Loan l : loans) {
            if (l.member == m && l.created / 1000 <= cutoff / 1000) {
                mine.add(l);
            }
        }
        Collections.sort(mine, (a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : b.recordId - a.recordId);
        String num = f.get("page") == null ? "" : f.get("page");
        int served = servedPage(mine.size(), num);
        List<Object> rows = new ArrayList<>();
        for (Loan l : pageOf(mine, served)) {
            rows.add(map("recordId", l.recordId, "repayNum", repayment(l).doubleValue(), "repayStatus", repayStatus(l),
                    "payTime", l.payTime, "lateNum", daysOverdue(l), "clonNum", l.amount.doubleValue(),
                    "clonStatus", l.clonStatus, "createDate", DATE_TIME.format(toDateTime(l.created)),
                    "orderId", l.orderId));
        }
        return answer(0, "获取成功", map("page", map("num", num, "pagenow", served), "clonInfo", rows));
    }

    private Map<String, Object> loanStatus(Member m, String recordId) {
        Loan l = findLoan(m, recordId);
        if (l == null) {
            return answer(1, "借款记录不存在");
        }
        BigDecimal repayment = repayment(l);
        Map<String, Object> info = map("recordId", l.recordId, "repayNum", repayment.doubleValue(),
                "purpose", l.purpose, "clonNum", l.amount.doubleValue(), "dueNum", l.rule.dueNum,
                "accrual", l.interest.doubleValue(), "serviceCharge", l.service.doubleValue(),
                "realClon", l.arrival.doubleValue(), "dueCharge", overdueCharge(l).doubleValue(),
                "lateFee", lateFee(l).doubleValue(), "repayment", repayment.doubleValue(), "payTime", l.payTime,
                "orderId", l.orderId, "repayStatus", repayStatus(l));
        return answer(0, "获取成功", map("clonInfo", info));
    }

    private Map<String, Object> repay(Member m, String repayType, String recordId) {
        Loan l = findLoan(m, recordId);
        if (l == null) {
            return answer(1, "借款记录不存在");
        }
        if (l.repaidAt != null) {
            return answer(1, "该笔借款已还清");
        }
        String total = money(repayment(l));
        String timestamp = DATE_TIME.format(toDateTime(now()));
        if ("1".equals(repayType)) {
            // An unsigned order string in the provider's format; the billing stand-in never pays it.
            String order = "app_id=loan&biz_content={\"out_trade_no\":\"" + l.orderId + "\",\"total_amount\":\"" + total
                    + "\",\"subject\":\"还款\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + timestamp + "&version=1.0";
            return answer(0, "下单成功", map("aliData", order));
        }
        if ("2".equals(repayType)) {
            Map<String, Object> pay = new LinkedHashMap<>();
            // Fixed placeholders for the app id and the merchant id, where WeChat Pay needs the
            // ones registered with it.
            pay.put("appid", "YOUR_WECHAT_APP_ID");
            pay.put("noncestr", hex(16));
            pay.put("package", "Sign=WXPay");
            pay.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
            // A real prepay id comes from WeChat Pay's unified-order call on its servers; this one
            // is random, and no payment service knows it.
            pay.put("prepayid", "wx" + hex(14));
            pay.put("timestamp", String.valueOf(now() / 1000));
            // A stand-in signature: SHA-256 of the sorted fields, not the provider's signing scheme.
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : pay.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            pay.put("sign", sha256(signed.toString()));
            return answer(0, "下单成功", pay);
        }
        return answer(1, "不支持的支付方式");
    }

    /** The loan with that id (of that member, unless m is null), else null. */
    private Loan findLoan(Member m, String recordId) {
        for (Loan l : loans) {
            if ((m == null || l.member == m) && String.valueOf(l.recordId).equals(trim(recordId))) {
                return l;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- notifications

    private void notify(Member m, String title, String content) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.created = now() / 1000 * 1000;
        n.title = title;
        n.content = content;
        m.notices.add(n);
    }

    private Map<String, Object> noticeList(Member m, Map<String, String> f) {
        long cutoff = parseTime(f.get("time"));
        List<Notice> mine = new ArrayList<>();
        for (Notice n : m.notices) {
            if (n.created / 1000 <= cutoff / 1000) {
                mine.add(n);
            }
        }
        Collections.sort(mine, (a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : b.id - a.id);
        String num = f.get("page") == null ? "" : f.get("page");
        int served = servedPage(mine.size(), num);
        List<Object> rows = new ArrayList<>();
        for (Notice n : pageOf(mine, served)) {
            rows.add(map("createDate", DATE_TIME.format(toDateTime(n.created)), "messageTitle", n.title,
                    "messageContent", n.content));
        }
        return answer(0, "获取成功", map("pageInfo", map("num", num, "pagenow", served), "notificationInfo", rows));
    }

    // ---------------------------------------------------------------- helpers

    /** The page actually served: the one asked for, the last one past the end, 1 when empty. */
    private static int servedPage(int size, String num) {
        int asked = toInt(num, 1);
        int last = Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
        return Math.min(Math.max(asked, 1), last);
    }

    private static <T> List<T> pageOf(List<T> items, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, items.size());
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    /** "yyyy-MM-dd HH:mm:ss" in this machine's zone; missing or invalid -> now. */
    private long parseTime(String time) {
        try {
            return LocalDateTime.parse(trim(time), DATE_TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return now();
        }
    }

    private static LocalDateTime toDateTime(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
    }

    private LocalDate today() {
        return toDateTime(now()).toLocalDate();
    }

    /** Half-up to 2 decimals, as ApplyMoneyActivity.getPrice does. */
    private static BigDecimal round2(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** Drops spaces and dashes and a leading +86 / 86, as numbers from the phone book may have. */
    private static String normalizePhone(String phone) {
        String digits = trim(phone).replaceAll("[\\s-]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> answer(int error, String message) {
        return answer(error, message, null);
    }

    private static Map<String, Object> answer(int error, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- state

    /** A loan rule; its fields are sent as they are (ruleInfo). */
    private static final class Rule {
        final int ruleId;
        final int displayNum;
        final String displayUnit = "天";
        final int dueNum;
        final String dueUnit = "天";
        final double accrual, serviceCharge, dueCharge, lateFee;

        Rule(int ruleId, int days, double accrual, double serviceCharge, double dueCharge, double lateFee) {
            this.ruleId = ruleId;
            this.displayNum = days;
            this.dueNum = days;
            this.accrual = accrual;
            this.serviceCharge = serviceCharge;
            this.dueCharge = dueCharge;
            this.lateFee = lateFee;
        }
    }

    private static final class Member {
        final int id;
        final String phone;
        int identityAuth, phoneAuth, bankAuth, aliAuth;
        int auditStatus = 3;
        BigDecimal loanLimit = BigDecimal.ZERO;
        BigDecimal loanRemaining = BigDecimal.ZERO;
        String bankHint = "";
        String idNum, faceToken, ticketId, zmUid, lastCarrierCode;
        /** The carrier code awaited, null when none is, and when it was made. */
        String carrierCode;
        long carrierCodeAt;
        final List<Notice> notices = new ArrayList<>();

        Member(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final class Loan {
        int recordId;
        Member member;
        Rule rule;
        String orderId, purpose;
        BigDecimal amount, interest, service, arrival;
        /** Withdrawal state: 2 "paid out" at once, as there is no payout system behind this. */
        int clonStatus = 2;
        long created, payTime;
        Long repaidAt;
    }

    private static final class Notice {
        int id;
        long created;
        String title, content;
    }
}
