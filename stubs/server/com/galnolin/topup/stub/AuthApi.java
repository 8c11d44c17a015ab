package com.galnolin.topup.stub;

import org.json.JSONException;

/** The stand-in server's calls for log in, PIN, registration, password reset, log out. */
final class AuthApi {

    static void install(StubServer server) throws JSONException {
    }
}
