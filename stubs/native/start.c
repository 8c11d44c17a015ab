/* Stand-in native methods of the start path (see native.h). */
#include "native.h"

API(SplashActivity, splashData, "/api/splash")
API(MainActivity, extras, "/api/extras")
API(MainActivity, token, "/api/token")
API(fragments_DashboardFragment, data, "/api/dashboard")
API(fragments_DashboardFragment, icon, NULL)
API(fragments_DashboardFragment, safeLogout, "/api/logout")

JNIEXPORT jstring JNICALL Java_com_galnolin_topup_SplashActivity_keys(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stub-key-id:stub-key-secret");
}
