// Stand-in for the consumer sign-in SDK's sign-in server (a sign-in service, not rebuilt): knows the
// accounts a test's own call adds; sends a login SMS code to a number (kept here), checks a
// password, and binds a number confirmed by the carrier through a one-time ticket.
package com.meituan.passport.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public enum SignInService {
    INSTANCE;

    /** The service's code of a wrong account or password. */
    public static final int CODE_WRONG_PASSWORD = 101005;

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> bindTickets = new ConcurrentHashMap<>();

    /** A test's own call: the service knows this account. */
    public void addAccount(String mobile, String password) {
        passwords.put(mobile, password);
    }

    public void clear() {
        passwords.clear();
        smsCodes.clear();
        bindTickets.clear();
    }

    /** Sends a login code to the number; answers the request code the verify page sends back. */
    public String sendLoginSms(String mobile, String countryCode) {
        String requestCode = UUID.randomUUID().toString();
        smsCodes.put(requestCode, countryCode + mobile);
        return requestCode;
    }

    /** Whether the number's account exists, so that the code signs in (else it signs up). */
    public boolean hasAccount(String mobile) {
        return passwords.containsKey(mobile);
    }

    /** 0 when the password is the account's, else CODE_WRONG_PASSWORD. */
    public int loginWithPassword(String mobile, String password) {
        String known = passwords.get(mobile);
        return known != null && known.equals(password) ? 0 : CODE_WRONG_PASSWORD;
    }

    /** A ticket for binding a number the carrier confirmed. */
    public String issueBindTicket(String mobile) {
        String ticket = UUID.randomUUID().toString();
        bindTickets.put(ticket, mobile);
        return ticket;
    }

    /** Binds the ticket's number, once (signing it up when it has no account); null if unknown. */
    public String bindWithTicket(String ticket, boolean signUp) {
        String mobile = ticket == null ? null : bindTickets.remove(ticket);
        if (mobile != null && signUp) {
            passwords.putIfAbsent(mobile, UUID.randomUUID().toString());
        }
        return mobile;
    }
}
