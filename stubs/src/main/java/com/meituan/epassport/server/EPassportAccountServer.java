// Stand-in for the merchant account server (a sign-in service that can't be had): answers the sign-in SDK's requests (/gw, /bizapi, /bizverify) over HTTP on this machine.
package com.meituan.epassport.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Knows the accounts it was given (login, password, mobile). A password login with a known login
 * and its password, or a mobile login with the last code sent to that mobile, gets a fresh access
 * token (status code 0); an unknown account, a wrong password or a wrong code is refused with its
 * own status code; a request that lacks a field is refused with 400. It also sends a code to the
 * phone of an account named by login (/bizverify/sendAccountSmsCode), changes the password of the
 * account whose token a request carries (bizlogintoken), and lets a phone that proves its code
 * list its accounts and set a new password for one of them (/findaccount). A signed-in account
 * proves its own phone with a code and binds a phone that proves its code; a phone that another
 * account holds is refused (1018) unless the request forces the bind. A phone that proves its
 * code and holds no account opens one (/bizapi/mobilesignup); a signed-in account may take a
 * login that no account holds (/bizapi/resetlogin) and sign a computer in by scanning the code
 * its login page shows (/gw/qrcode). A WeChat sign-in (/gw/login/third) gets a token for the
 * account that holds the WeChat account, and an answer without one while none does; a password or
 * mobile login that sends the WeChat code along (bindToken) binds it to the account. A merchant
 * sign-up (/gw/account/merchantsignup) opens an account named by a phone that proves its code and
 * holds none (1047 when it holds one), and signs it in. A mobile login of a phone that several
 * accounts hold answers their list, each with a ticket; the login with a ticket signs that one in.
 * The account module asks for the signed-in account's phone (/gw/manage). A password login of an
 * account without a phone is asked to bind one (needChange.needBindMobile). A phone login or code
 * sending that signs up (signUp 1) opens an account named by a new phone, which holds no store in
 * the mall's back end (holdsNoStore) until the back end registers it (storeRegistered): its later
 * sign-ins hold one. A signed-in account signs out (/bizapi/logout). A phone may also be called
 * with a sign-in code, and signed in with it. A sub-account is opened under a login that no
 * account holds.
 */
public class EPassportAccountServer {
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 400;
    // 2001, 2003 and 2004 are the SDK's "captcha needed / wrong captcha" answers (BizErrorHelper): not used here
    public static final int CODE_UNKNOWN_ACCOUNT = 2009;
    public static final int CODE_WRONG_PASSWORD = 2006;
    public static final int CODE_WRONG_SMS_CODE = 2011;
    public static final int CODE_NOT_SIGNED_IN = 2012;
    public static final int CODE_PHONE_ALREADY_BOUND = 1018;
    public static final int CODE_ACCOUNT_EXISTS = 2005;
    public static final int CODE_QR_CODE_EXPIRED = 12001;
    public static final int CODE_PHONE_SIGNED_UP = 1047;
    public static final int CODE_WX_BOUND = 1204;
    public static final int CODE_OWNER_MISMATCH = 2010;

    /** The tokens given to accounts that a phone sign-up opened, each with its server (read by the mall's back end). */
    private static final Map<String, EPassportAccountServer> STORELESS_TOKENS = new ConcurrentHashMap<>();

    private final Map<String, String[]> accountByLogin = new ConcurrentHashMap<>();
    /** Each account's own id, given when it is opened. */
    private final Map<String, Integer> idByLogin = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(10000);
    private final Map<String, String> loginByMobile = new ConcurrentHashMap<>();
    /** Every account given with a phone, by phone; a phone that holds several has its login choose one. */
    private final Map<String, List<String>> loginsByMobile = new ConcurrentHashMap<>();
    /** The ticket that a phone's account list hands out for each of its accounts. */
    private final Map<String, String> loginByTicket = new ConcurrentHashMap<>();
    private final Map<String, String> codeByMobile = new ConcurrentHashMap<>();
    /** The main account that opened each sub-account. */
    private final Map<String, String> parentByLogin = new ConcurrentHashMap<>();
    /** Accounts that a phone sign-up opened. */
    private final Set<String> storelessLogins = ConcurrentHashMap.newKeySet();
    /** Phones whose code was proved and not yet used for a sign-up. */
    private final Set<String> provedMobiles = ConcurrentHashMap.newKeySet();
    /** The account that a WeChat account (here: the code WeChat hands back) is bound to. */
    private final Map<String, String> loginByWxCode = new ConcurrentHashMap<>();
    private final Map<String, String> loginByToken = new ConcurrentHashMap<>();
    /** A computer's sign-in code: "" until scanned, then "scanned:" or "signed-in:" and the login. */
    private final Map<String, String> stateByQrCode = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Starts on a free port of this machine; returns the base URL to point the SDK at. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gw/login/password", exchange -> answer(exchange, passwordLogin(form(exchange))));
        server.createContext("/gw/login/mobile", exchange -> answer(exchange, mobileLogin(form(exchange))));
        server.createContext("/gw/login/third", exchange -> answer(exchange, wxLogin(form(exchange))));
        server.createContext("/gw/account/merchantsignup/sendSmsCode", exchange -> answer(exchange,
                sendSignUpCode(form(exchange))));
        server.createContext("/gw/account/merchantsignup", exchange -> answer(exchange, merchantSignUp(form(exchange))));
        server.createContext("/gw/login/sendSmsCode", exchange -> answer(exchange, sendCode(form(exchange))));
        server.createContext("/gw/login/sendVoiceCode", exchange -> answer(exchange, sendCode(form(exchange))));
        server.createContext("/bizverify/sendAccountSmsCode", exchange -> answer(exchange, sendAccountCode(form(exchange))));
        server.createContext("/bizapi/loginv3", exchange -> answer(exchange, accountLogin(form(exchange))));
        server.createContext("/bizapi/loginv5", exchange -> answer(exchange, accountLogin(form(exchange))));
        server.createContext("/bizapi/rms/login", exchange -> answer(exchange, accountLogin(form(exchange))));
        server.createContext("/bizapi/signupsub", exchange -> answer(exchange, subAccountSignUp(
                query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/bizapi/getsubinfo", exchange -> answer(exchange, subAccountInfo(query(exchange))));
        server.createContext("/bizapi/modifysub", exchange -> answer(exchange, modifySubAccount(
                query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/bizapi/logout", exchange -> answer(exchange, logout(query(exchange).get("bizlogintoken"))));
        server.createContext("/bizapi/resetpassword", exchange -> answer(exchange, changePassword(
                query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/bizverify/sendSmsCodeV2", exchange -> answer(exchange, sendPhoneCode(form(exchange))));
        server.createContext("/bizverify/verifySmsCode", exchange -> answer(exchange, verifyPhoneCode(form(exchange))));
        server.createContext("/findaccount/listbymobile", exchange -> answer(exchange, accountsOfPhone(query(exchange))));
        server.createContext("/bizverify/sendLoggedInAccountSmsCode", exchange -> answer(exchange,
                sendOwnPhoneCode(query(exchange).get("bizlogintoken"))));
        server.createContext("/bizverify/verifyLoggedInAccountSmsCode", exchange -> answer(exchange,
                verifyOwnPhoneCode(query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/bizverify/sendSmsCode", exchange -> answer(exchange, sendPhoneCode(form(exchange))));
        server.createContext("/bizapi/signupv3", exchange -> answer(exchange, provedPhoneSignUp(form(exchange))));
        server.createContext("/bizapi/mobilesignup", exchange -> answer(exchange, phoneSignUp(form(exchange))));
        server.createContext("/bizapi/bizmodify", exchange -> answer(exchange,
                modifySensitive(query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/bizapi/resetlogin", exchange -> answer(exchange,
                changeLogin(query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/gw/qrcode/qrcodeScan", exchange -> answer(exchange, scanQrCode(form(exchange))));
        server.createContext("/gw/qrcode/sacnLogin", exchange -> answer(exchange, confirmQrCode(form(exchange))));
        server.createContext("/bizapi/bizinfo", exchange -> answer(exchange,
                accountInfo(query(exchange).get("bizlogintoken"))));
        server.createContext("/bizapi/bindmobile", exchange -> answer(exchange,
                bindPhone(query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/findaccount/resetpassword", exchange -> answer(exchange, resetPassword(form(exchange))));
        server.createContext("/gw/account/modify/name", exchange -> answer(exchange,
                changeName(query(exchange).get("bizlogintoken"), form(exchange))));
        server.createContext("/gw/manage/getCurrentAccountInfo", exchange -> answer(exchange,
                currentAccount(query(exchange).get("tgt"))));
        server.createContext("/bizverify/sendMobileLoginVoiceCode", exchange -> answer(exchange,
                sendMobileLoginCode(form(exchange))));
        server.createContext("/bizapi/mobileLoginViaVoiceV2", exchange -> answer(exchange, codeLogin(form(exchange))));
        server.createContext("/bizapi/mobileloginv3", exchange -> answer(exchange, codeLogin(form(exchange))));
        server.createContext("/gw/manage/getFindCategory", exchange -> answer(exchange, findCategory(form(exchange))));
        server.createContext("/gw/manage/verifyLegalPersonInfo", exchange -> answer(exchange, verifyOwner(form(exchange))));
        server.createContext("/gw/manage/getFindVerify", exchange -> answer(exchange, verifyOwner(form(exchange))));
        server.createContext("/findaccount/maskmobile", exchange -> answer(exchange, maskedPhone(query(exchange))));
        server.createContext("/bizverify/verifyAccountSmsCode", exchange -> answer(exchange, verifyAccountCode(form(exchange))));
        server.createContext("/gw/third/bind", exchange -> answer(exchange, bindWx(form(exchange))));
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** mobile: the phone bound to the account, or null for none. */
    public void addAccount(String login, String password, String name, String mobile) {
        accountByLogin.put(login, new String[]{password, name});
        idByLogin.computeIfAbsent(login, key -> lastId.incrementAndGet());
        if (mobile != null) {
            loginByMobile.put(mobile, login);
            loginsByMobile.computeIfAbsent(mobile, key -> new CopyOnWriteArrayList<>()).add(login);
        }
    }

    /** A computer's login page shows a sign-in code for a phone to scan. */
    public void showQrCode(String uniqueId) {
        stateByQrCode.put(uniqueId, "");
    }

    /** The account that a computer's sign-in code has signed in, or null. */
    public String qrCodeLogin(String uniqueId) {
        String state = stateByQrCode.get(uniqueId);
        return state != null && state.startsWith("signed-in:") ? state.substring("signed-in:".length()) : null;
    }

    /** The last code sent to mobile, as the phone that got the SMS would read it. */
    /** A sub-account that a main account opened. */
    public void addSubAccount(String parent, String login, String password, String name, String mobile) {
        addAccount(login, password, name, mobile);
        parentByLogin.put(login, parent);
    }

    /** The contact name that an account holds. */
    public String nameOf(String login) {
        String[] account = accountByLogin.get(login);
        return account == null ? null : account[1];
    }

    public String lastCode(String mobile) {
        return codeByMobile.get(mobile);
    }

    private JsonObject passwordLogin(Map<String, String> req) {
        String login = req.get("login");
        String password = req.get("password");
        if (isEmpty(login) || isEmpty(password)) {
            return status(CODE_BAD_REQUEST, "login and password are required");
        }
        String[] account = accountByLogin.get(login);
        if (account == null) {
            return status(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        if (!account[0].equals(password)) {
            return status(CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        JsonObject answer = boundToken(req, login);
        // an account without a phone is asked to bind one before its sign-in ends
        if (phoneOf(login) == null) {
            JsonObject needChange = new JsonObject();
            needChange.addProperty("needBindMobile", true);
            answer.getAsJsonObject("data").add("needChange", needChange);
        }
        return answer;
    }

    private JsonObject mobileLogin(Map<String, String> req) {
        String mobile = req.get("mobile");
        String code = req.get("smsCode");
        if (isEmpty(mobile) || isEmpty(code)) {
            return status(CODE_BAD_REQUEST, "mobile and code are required");
        }
        String login = loginByMobile.get(mobile);
        if (login == null && !signsUp(req)) {
            return status(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        if (!code.equals(codeByMobile.get(mobile))) {
            return status(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        if (login == null) {
            // a login that signs up opens an account named by the phone; it holds no store yet
            login = mobile;
            addAccount(login, "", login, mobile);
            storelessLogins.add(login);
        }
        List<String> logins = loginsByMobile.get(mobile);
        if (logins != null && logins.size() > 1) {
            String chosen = req.get("ticket") == null ? null : loginByTicket.get(req.get("ticket"));
            if (chosen == null || !logins.contains(chosen)) {
                return accountChoice(logins);
            }
            login = chosen;
        }
        codeByMobile.remove(mobile);
        return boundToken(req, login);
    }

    /** The phone's accounts, each with the ticket that signs it in with the same code. */
    private JsonObject accountChoice(List<String> logins) {
        JsonArray accounts = new JsonArray();
        for (String login : logins) {
            String ticket = UUID.randomUUID().toString();
            loginByTicket.put(ticket, login);
            JsonObject account = new JsonObject();
            account.addProperty("ticket", ticket);
            account.addProperty("login", login);
            account.addProperty("name", accountByLogin.get(login)[1]);
            accounts.add(account);
        }
        JsonObject data = new JsonObject();
        data.add("needAcctSwitch", accounts);
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", data);
        return answer;
    }

    private JsonObject sendSignUpCode(Map<String, String> req) {
        String mobile = req.get("mobile");
        if (isEmpty(mobile)) {
            return status(CODE_BAD_REQUEST, "mobile is required");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", new JsonObject());
        return answer;
    }

    private JsonObject merchantSignUp(Map<String, String> req) {
        String mobile = req.get("mobile");
        String code = req.get("smsCode");
        if (isEmpty(mobile) || isEmpty(code)) {
            return status(CODE_BAD_REQUEST, "mobile and code are required");
        }
        if (!code.equals(codeByMobile.get(mobile))) {
            return status(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        if (loginByMobile.containsKey(mobile)) {
            return status(CODE_PHONE_SIGNED_UP, "the phone already holds an account");
        }
        codeByMobile.remove(mobile);
        addAccount(mobile, "", mobile, mobile);
        return token(mobile);
    }

    private JsonObject wxLogin(Map<String, String> req) {
        String code = req.get("code");
        if (isEmpty(code)) {
            return status(CODE_BAD_REQUEST, "code is required");
        }
        String login = loginByWxCode.get(code);
        if (login == null) {
            JsonObject answer = status(CODE_OK, "");
            answer.add("data", new JsonObject());
            return answer;
        }
        return token(login);
    }

    /** The masked phone of an account (finding its password). */
    private JsonObject maskedPhone(Map<String, String> req) {
        String mobile = isEmpty(req.get("login")) ? null : phoneOf(req.get("login"));
        if (mobile == null) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        JsonObject data = new JsonObject();
        data.addProperty("maskMobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** The code texted to an account's phone (/bizverify/sendAccountSmsCode), proven for a password reset. */
    private JsonObject verifyAccountCode(Map<String, String> req) {
        String mobile = isEmpty(req.get("login")) ? null : phoneOf(req.get("login"));
        if (mobile == null || isEmpty(req.get("sms_code")) || !req.get("sms_code").equals(codeByMobile.get(mobile))) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        provedMobiles.add(mobile);
        return result();
    }

    /** The ways that an account's owner may prove it (find account); the account's name is its legal person's. */
    private JsonObject findCategory(Map<String, String> req) {
        String[] account = isEmpty(req.get("accountId")) ? null : accountByLogin.get(req.get("accountId"));
        if (account == null) {
            return status(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        JsonObject data = new JsonObject();
        JsonArray person = new JsonArray();
        person.add("PERSONAL_LEGAL_PERSON_MOBILE");
        person.add("PERSONAL_LEGAL_PERSON_FACE");
        JsonArray company = new JsonArray();
        for (String mode : new String[]{"COMPANY_LEGAL_PERSON_MOBILE", "COMPANY_LEGAL_PERSON_FACE",
                "COMPANY_LEGAL_PERSON_TELICENSE", "COMPANY_AGENT_MOBILE"}) {
            company.add(mode);
        }
        data.add("person", person);
        data.add("company", company);
        data.addProperty("legalPersonName", account[1]);
        data.addProperty("hideLegalPersonInfo", false);
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", data);
        return answer;
    }

    /** An owner's name and phone proven against the account: both must be the account's (2010 otherwise). */
    private JsonObject verifyOwner(Map<String, String> req) {
        String login = req.get("accountId");
        String[] account = isEmpty(login) ? null : accountByLogin.get(login);
        if (account == null) {
            return status(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        List<String> logins = isEmpty(req.get("mobile")) ? null : loginsByMobile.get(req.get("mobile"));
        if (!account[1].equals(req.get("name")) || logins == null || !logins.contains(login)) {
            return status(CODE_OWNER_MISMATCH, "姓名或手机号与账号不符");
        }
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", new JsonObject());
        return answer;
    }

    /** Binds the WeChat account of a code to the signed-in account; one bound to another is refused (1204). */
    private JsonObject bindWx(Map<String, String> req) {
        String login = isEmpty(req.get("accessToken")) ? null : loginByToken.get(req.get("accessToken"));
        if (login == null) {
            return status(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        if (isEmpty(req.get("code"))) {
            return status(CODE_BAD_REQUEST, "code is required");
        }
        String holder = loginByWxCode.putIfAbsent(req.get("code"), login);
        if (holder != null && !holder.equals(login)) {
            return status(CODE_WX_BOUND, "微信已绑定账号");
        }
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", new JsonObject());
        return answer;
    }

    /** A login's token; the WeChat account whose code the login sends along is bound to it. */
    private JsonObject boundToken(Map<String, String> req, String login) {
        if (!isEmpty(req.get("bindToken"))) {
            loginByWxCode.put(req.get("bindToken"), login);
        }
        return token(login);
    }

    private JsonObject sendCode(Map<String, String> req) {
        String mobile = req.get("mobile");
        if (isEmpty(mobile)) {
            return status(CODE_BAD_REQUEST, "mobile is required");
        }
        if (!loginByMobile.containsKey(mobile) && !signsUp(req)) {
            return status(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        JsonObject answer = status(CODE_OK, "");
        JsonObject data = new JsonObject();
        data.addProperty("result", "ok");
        answer.add("data", data);
        return answer;
    }

    /** Sends a code to the phone of the account signing in (the SDK's older answer form: data or error). */
    private JsonObject sendAccountCode(Map<String, String> req) {
        String login = req.get("login");
        if (isEmpty(login)) {
            return error(CODE_BAD_REQUEST, "login is required");
        }
        String mobile = phoneOf(login);
        if (mobile == null) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return result();
    }

    /** Signs in with account and password (the SDK's older answer form: the account or an error). */
    private JsonObject accountLogin(Map<String, String> req) {
        String login = req.get("login");
        String password = req.get("password");
        if (isEmpty(login) || isEmpty(password)) {
            return error(CODE_BAD_REQUEST, "login and password are required");
        }
        String[] account = accountByLogin.get(login);
        if (account == null) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        if (!account[0].equals(password)) {
            return error(CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        // a sign-in that the SMS check asked for carries the code texted to the account's phone
        if ("1".equals(req.get("sms_verify"))
                && (isEmpty(req.get("sms_code")) || !req.get("sms_code").equals(codeByMobile.get(phoneOf(login))))) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        JsonObject answer = user(login);
        // a password of digits only is weak: the SDK asks for a new one before the sign-in ends
        answer.getAsJsonObject("data").addProperty("isweakpassword", password.matches("\\d+") ? 1 : 0);
        // a login or name that claims to be official is sensitive: the SDK asks for another one
        answer.getAsJsonObject("data").addProperty("loginSensitive", isSensitive(login) ? 1 : 0);
        answer.getAsJsonObject("data").addProperty("nameSensitive", isSensitive(account[1]) ? 1 : 0);
        return answer;
    }

    /** The account and its fresh token, in the SDK's older answer form. */
    private JsonObject user(String login) {
        JsonObject user = new JsonObject();
        user.addProperty("bizacctid", idByLogin.get(login));
        user.addProperty("login", login);
        user.addProperty("access_token", issueToken(login));
        user.addProperty("refresh_token", UUID.randomUUID().toString());
        user.addProperty("expire_in", 86400);
        user.addProperty("refresh_in", 43200);
        JsonObject answer = new JsonObject();
        answer.add("data", user);
        return answer;
    }

    /** Opens an account for a phone that proves its code and holds no account yet, signed in. */
    private JsonObject phoneSignUp(Map<String, String> req) {
        String login = req.get("login");
        String mobile = req.get("mobile");
        if (isEmpty(login) || isEmpty(req.get("password"))) {
            return error(CODE_BAD_REQUEST, "login and password are required");
        }
        if (!hasPhoneCode(req)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        if (loginByMobile.containsKey(mobile) || accountByLogin.containsKey(login)) {
            return error(CODE_ACCOUNT_EXISTS, "the account already exists");
        }
        codeByMobile.remove(mobile);
        addAccount(login, req.get("password"), login, mobile);
        return user(login);
    }

    /** Signs out the account of the token, which signs nothing in from then on. */
    private JsonObject logout(String token) {
        if (token == null || loginByToken.remove(token) == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        return result();
    }

    /** Changes the signed-in account's password when the old one is right (older answer form). */
    private JsonObject changePassword(String token, Map<String, String> req) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String newPassword = req.get("newpassword");
        if (isEmpty(newPassword)) {
            return error(CODE_BAD_REQUEST, "newpassword is required");
        }
        String[] account = accountByLogin.get(login);
        if (!account[0].equals(req.get("oldpassword"))) {
            return error(CODE_WRONG_PASSWORD, "wrong original password");
        }
        account[0] = newPassword;
        return result();
    }

    /** Sends a code to a phone that an account is bound to (older answer form). */
    private JsonObject sendPhoneCode(Map<String, String> req) {
        String mobile = req.get("mobile");
        if (isEmpty(mobile)) {
            return error(CODE_BAD_REQUEST, "mobile is required");
        }
        // finding a password (verify event 3) needs a phone that an account holds
        if ("3".equals(req.get("verify_event")) && !loginByMobile.containsKey(mobile)) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return result();
    }

    /** Sends a code to the phone of the signed-in account. */
    private JsonObject sendOwnPhoneCode(String token) {
        String mobile = phoneOf(token == null ? null : loginByToken.get(token));
        if (mobile == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return result();
    }

    private JsonObject verifyOwnPhoneCode(String token, Map<String, String> req) {
        String mobile = phoneOf(token == null ? null : loginByToken.get(token));
        if (mobile == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String code = req.get("sms_code");
        return !isEmpty(code) && code.equals(codeByMobile.get(mobile))
                ? result() : error(CODE_WRONG_SMS_CODE, "wrong verification code");
    }

    /** Renames the signed-in account to a login that no account holds; its phone and tokens go with it. */
    private JsonObject changeLogin(String token, Map<String, String> req) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String newLogin = req.get("newlogin");
        if (isEmpty(newLogin)) {
            return error(CODE_BAD_REQUEST, "newlogin is required");
        }
        if (accountByLogin.containsKey(newLogin)) {
            return error(CODE_ACCOUNT_EXISTS, "the account already exists");
        }
        accountByLogin.put(newLogin, accountByLogin.remove(login));
        idByLogin.put(newLogin, idByLogin.remove(login));
        for (Map<String, String> byLogin : Arrays.asList(loginByMobile, loginByToken)) {
            byLogin.replaceAll((key, holder) -> holder.equals(login) ? newLogin : holder);
        }
        return result();
    }

    private static boolean isSensitive(String text) {
        return text != null && text.toLowerCase(Locale.ROOT).contains("official");
    }

    /** Changes the signed-in account's login and name that a sign-in flagged as sensitive. */
    private JsonObject modifySensitive(String token, Map<String, String> req) {
        if (token == null || !loginByToken.containsKey(token)) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        if (!isEmpty(req.get("login"))) {
            Map<String, String> change = new HashMap<>();
            change.put("newlogin", req.get("login"));
            JsonObject answer = changeLogin(token, change);
            if (answer.has("error")) {
                return answer;
            }
        }
        if (!isEmpty(req.get("name"))) {
            accountByLogin.get(loginByToken.get(token))[1] = req.get("name");
        }
        return result();
    }

    /** A signed-in phone scans a computer's sign-in code that is still shown. */
    private JsonObject scanQrCode(Map<String, String> req) {
        String login = req.get("token") == null ? null : loginByToken.get(req.get("token"));
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String uniqueId = req.get("uniqueId");
        if (uniqueId == null || !"".equals(stateByQrCode.get(uniqueId))) {
            return error(CODE_QR_CODE_EXPIRED, "the code has expired, refresh it");
        }
        stateByQrCode.put(uniqueId, "scanned:" + login);
        return result();
    }

    /** The phone that scanned a code signs the computer in (type 1) or turns it away (2). */
    private JsonObject confirmQrCode(Map<String, String> req) {
        String login = req.get("token") == null ? null : loginByToken.get(req.get("token"));
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String uniqueId = req.get("uniqueId");
        if (uniqueId == null || !("scanned:" + login).equals(stateByQrCode.get(uniqueId))) {
            return error(CODE_QR_CODE_EXPIRED, "the code has expired, refresh it");
        }
        if ("1".equals(req.get("type"))) {
            stateByQrCode.put(uniqueId, "signed-in:" + login);
        } else {
            stateByQrCode.remove(uniqueId);
        }
        return result();
    }

    /** The signed-in account's phone: bindMobile 1 with its number, or 0. */
    private JsonObject accountInfo(String token) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String mobile = phoneOf(login);
        JsonObject data = new JsonObject();
        data.addProperty("bindMobile", mobile == null ? 0 : 1);
        data.addProperty("intercode", 86);
        data.addProperty("phone", mobile);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** Binds a phone that proves its code to the signed-in account, in place of its old one. */
    private JsonObject bindPhone(String token, Map<String, String> req) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String mobile = req.get("mobile");
        // the code comes with the bind, or the phone proved it just before (/bizverify/verifySmsCode)
        if (!hasPhoneCode(req) && !provedMobiles.remove(mobile)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        String holder = loginByMobile.get(mobile);
        if (holder != null && !holder.equals(login) && !"1".equals(req.get("forcebind"))) {
            return error(CODE_PHONE_ALREADY_BOUND, "the phone is bound to another account");
        }
        String old = phoneOf(login);
        if (old != null) {
            loginByMobile.remove(old);
        }
        loginByMobile.put(mobile, login);
        codeByMobile.remove(mobile);
        return result();
    }

    /** The phone bound to an account, or null. */
    public String phoneOf(String login) {
        for (Map.Entry<String, String> entry : loginByMobile.entrySet()) {
            if (entry.getValue().equals(login)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private JsonObject verifyPhoneCode(Map<String, String> req) {
        if (!hasPhoneCode(req)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        provedMobiles.add(req.get("mobile"));
        return result();
    }

    /** Gives the signed-in account a new contact name (v2 answer form). */
    private JsonObject changeName(String token, Map<String, String> req) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return status(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        if (isEmpty(req.get("name"))) {
            return status(CODE_BAD_REQUEST, "name is required");
        }
        accountByLogin.get(login)[1] = req.get("name");
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", new JsonObject());
        return answer;
    }

    /** Opens an account for a phone that proved its code (the older sign-up's last step). */
    private JsonObject provedPhoneSignUp(Map<String, String> req) {
        String login = req.get("login");
        String mobile = req.get("mobile");
        if (isEmpty(login) || isEmpty(req.get("password"))) {
            return error(CODE_BAD_REQUEST, "login and password are required");
        }
        if (!provedMobiles.contains(mobile)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        if (loginByMobile.containsKey(mobile) || accountByLogin.containsKey(login)) {
            return error(CODE_ACCOUNT_EXISTS, "the account already exists");
        }
        provedMobiles.remove(mobile);
        codeByMobile.remove(mobile);
        addAccount(login, req.get("password"), login, mobile);
        return user(login);
    }

    /** The accounts bound to a phone that proves its code. */
    private JsonObject accountsOfPhone(Map<String, String> req) {
        if (!hasPhoneCode(req)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        JsonObject account = new JsonObject();
        account.addProperty("login", loginByMobile.get(req.get("mobile")));
        account.addProperty("part_key", "0");
        JsonArray list = new JsonArray();
        list.add(account);
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** Sets a new password for an account of a phone that proves its code; the code is then used up. */
    private JsonObject resetPassword(Map<String, String> req) {
        String login = req.get("login");
        // an account whose own phone proved its code just before (verifyAccountCode) needs no code again
        String proven = isEmpty(req.get("mobile")) && login != null ? phoneOf(login) : null;
        if (proven != null && provedMobiles.remove(proven)) {
            req.put("mobile", proven);
        } else if (!hasPhoneCode(req)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        if (login == null || !login.equals(loginByMobile.get(req.get("mobile")))) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        if (isEmpty(req.get("newpassword"))) {
            return error(CODE_BAD_REQUEST, "newpassword is required");
        }
        accountByLogin.get(login)[0] = req.get("newpassword");
        codeByMobile.remove(req.get("mobile"));
        return result();
    }

    private boolean hasPhoneCode(Map<String, String> req) {
        String code = req.get("sms_code");
        return !isEmpty(code) && code.equals(codeByMobile.get(req.get("mobile")));
    }

    private String issueToken(String login) {
        String token = UUID.randomUUID().toString();
        loginByToken.put(token, login);
        if (storelessLogins.contains(login)) {
            STORELESS_TOKENS.put(token, this);
        }
        return token;
    }

    /** A phone login or code sending that signs a new phone up (signUp 1) rather than refusing it. */
    private static boolean signsUp(Map<String, String> req) {
        return "1".equals(req.get("signUp"));
    }

    /**
     * Whether a token signs in an account that a phone sign-up opened: the mall's back end, which
     * takes the account's token, finds no store for it until it registers one.
     */
    public static boolean holdsNoStore(String token) {
        return token != null && STORELESS_TOKENS.containsKey(token);
    }

    /** The mall's back end registered the account of the token: the account's later sign-ins hold a store. */
    public static void storeRegistered(String token) {
        EPassportAccountServer server = token == null ? null : STORELESS_TOKENS.get(token);
        if (server != null && server.loginByToken.containsKey(token)) {
            server.storelessLogins.remove(server.loginByToken.get(token));
        }
    }

    private static JsonObject result() {
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** Opens a sub-account under a login that no account holds yet (the SDK's older answer form). */
    private JsonObject subAccountSignUp(String token, Map<String, String> req) {
        String login = req.get("login");
        if (isEmpty(login) || isEmpty(req.get("password"))) {
            return error(CODE_BAD_REQUEST, "login and password are required");
        }
        if (accountByLogin.containsKey(login)) {
            return error(CODE_ACCOUNT_EXISTS, "the account already exists");
        }
        addAccount(login, req.get("password"), req.get("name"), isEmpty(req.get("mobile")) ? null : req.get("mobile"));
        String parent = token == null ? null : loginByToken.get(token);
        if (parent != null) {
            parentByLogin.put(login, parent);
        }
        return result();
    }

    /** The login of a sub-account that the signed-in main account opened, or null. */
    private String ownSubAccount(String token, String login) {
        String parent = token == null ? null : loginByToken.get(token);
        return parent != null && login != null && parent.equals(parentByLogin.get(login)) ? login : null;
    }

    /** A sub-account of the signed-in main account (the SDK's older answer form). */
    private JsonObject subAccountInfo(Map<String, String> req) {
        if (req.get("loginToken") == null || !loginByToken.containsKey(req.get("loginToken"))) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String login = ownSubAccount(req.get("loginToken"), req.get("id"));
        if (login == null) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        JsonObject info = new JsonObject();
        info.addProperty("login", login);
        info.addProperty("name", accountByLogin.get(login)[1]);
        info.addProperty("interCode", "86");
        info.addProperty("phone", phoneOf(login));
        JsonObject answer = new JsonObject();
        answer.add("data", info);
        return answer;
    }

    /** Changes a sub-account's name, phone and (when given) password for its main account. */
    private JsonObject modifySubAccount(String token, Map<String, String> req) {
        if (token == null || !loginByToken.containsKey(token)) {
            return error(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        String login = ownSubAccount(token, req.get("login"));
        if (login == null) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        String[] account = accountByLogin.get(login);
        if (!isEmpty(req.get("password"))) {
            account[0] = req.get("password");
        }
        if (!isEmpty(req.get("name"))) {
            account[1] = req.get("name");
        }
        loginByMobile.values().remove(login);
        if (!isEmpty(req.get("mobile"))) {
            loginByMobile.put(req.get("mobile"), login);
        }
        return result();
    }

    /** Calls an account's phone with a sign-in code (the SDK's older answer form). */
    private JsonObject sendMobileLoginCode(Map<String, String> req) {
        String mobile = req.get("mobile");
        if (isEmpty(mobile)) {
            return error(CODE_BAD_REQUEST, "mobile is required");
        }
        if (!loginByMobile.containsKey(mobile)) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        codeByMobile.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return result();
    }

    /** Signs the phone's account in with the code it was sent (the SDK's older answer form). */
    private JsonObject codeLogin(Map<String, String> req) {
        String mobile = req.get("mobile");
        if (isEmpty(mobile) || isEmpty(req.get("sms_code"))) {
            return error(CODE_BAD_REQUEST, "mobile and code are required");
        }
        if (!loginByMobile.containsKey(mobile)) {
            return error(CODE_UNKNOWN_ACCOUNT, "account does not exist");
        }
        if (!hasPhoneCode(req)) {
            return error(CODE_WRONG_SMS_CODE, "wrong verification code");
        }
        codeByMobile.remove(mobile);
        return user(loginByMobile.get(mobile));
    }

    /** The signed-in account's phone, as the account module asks for it (v2 answer). */
    private JsonObject currentAccount(String token) {
        String login = token == null ? null : loginByToken.get(token);
        if (login == null) {
            return status(CODE_NOT_SIGNED_IN, "please sign in again");
        }
        JsonObject account = new JsonObject();
        account.addProperty("loginPhone", phoneOf(login));
        account.addProperty("loginPhoneInterCode", 86);
        JsonObject data = new JsonObject();
        data.add("bizAccount", account);
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private JsonObject token(String login) {
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("accessToken", issueToken(login));
        accessToken.addProperty("refreshToken", UUID.randomUUID().toString());
        accessToken.addProperty("expireIn", 86400);
        accessToken.addProperty("refreshIn", 43200);
        JsonObject account = new JsonObject();
        account.addProperty("id", idByLogin.get(login));
        account.addProperty("login", login);
        account.addProperty("name", accountByLogin.get(login)[1]);
        JsonObject data = new JsonObject();
        data.add("accessToken", accessToken);
        data.add("bizAcct", account);
        JsonObject answer = status(CODE_OK, "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return fields(query == null ? "" : query);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return fields(body.toString("UTF-8"));
    }

    private static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
