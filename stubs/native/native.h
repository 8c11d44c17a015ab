/*
 * Stand-in for the app's native-lib, whose own address strings are absent. Each function hands out
 * plain pieces of the stand-in server's address joined by ':' as the callers split them:
 * "http", "//HOST" and a path. HOST comes from the TOPUP_HOST setting, 127.0.0.1 by default.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring address(JNIEnv *env, const char *path) {
    const char *host = getenv("TOPUP_HOST");
    char text[512];
    snprintf(text, sizeof text, path ? "http://%s:%s" : "http://%s", host && *host ? host : "127.0.0.1", path);
    return (*env)->NewStringUTF(env, text);
}

/* API(pkg_Class, method, "/path"): the native String method() of com.galnolin.topup.pkg.Class. */
#define API(cls, name, path) \
    JNIEXPORT jstring JNICALL Java_com_galnolin_topup_##cls##_##name(JNIEnv *env, jobject self) { return address(env, path); }
