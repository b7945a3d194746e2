/* Stand-in for the app's native library (not in the tree): AppConfig's native getters answer from
 * settings that point at this machine: a system property, else an environment variable, else a
 * default for the stand-in server (stubs/server). */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
    if (value != NULL) return value;
    const char *env_value = getenv(variable);
    return (*env)->NewStringUTF(env, env_value != NULL ? env_value : fallback);
}

JNIEXPORT jstring JNICALL Java_com_privilin_client_aiba_AppConfig_getBasicUrl(JNIEnv *env, jclass cls) {
    return setting(env, "app.basicUrl", "APP_BASIC_URL", "http://127.0.0.1:18765/scrm/api/");
}

JNIEXPORT jstring JNICALL Java_com_privilin_client_aiba_AppConfig_getClientSecret(JNIEnv *env, jclass cls) {
    return setting(env, "app.clientSecret", "APP_CLIENT_SECRET", "local-client-secret");
}

JNIEXPORT jstring JNICALL Java_com_privilin_client_aiba_AppConfig_getQINIUAK(JNIEnv *env, jclass cls) {
    return setting(env, "app.uploadAccessKey", "APP_UPLOAD_ACCESS_KEY", "local-upload-ak");
}

JNIEXPORT jstring JNICALL Java_com_privilin_client_aiba_AppConfig_getQINIUSK(JNIEnv *env, jclass cls) {
    return setting(env, "app.uploadSecretKey", "APP_UPLOAD_SECRET_KEY", "local-upload-sk");
}
