/*
 * Stand-in for the app's native library "native-lib", whose real build hides the app's server
 * addresses and audio key and is not part of this repository. It restores none of those values:
 * it points the app at the stand-in server on this machine (stubs/server) through two settings,
 * read as Java system properties on every call:
 *   whisper.server    base address, default http://127.0.0.1:8080/api
 *   whisper.audioKey  the static audio key shared with the stand-in server (16, 24 or 32 bytes)
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, fallback));
}

/* getUrl(id) gives "<base>/<id>/"; getUrl(id, n) gives "<base>/<id>/<n>". */
JNIEXPORT jstring JNICALL
Java_com_obdevex_whisper_api_URLs_getNativeUrl(JNIEnv *env, jclass cls, jint id, jstring requestId) {
    jstring base = property(env, "whisper.server", "http://127.0.0.1:8080/api");
    const char *b = (*env)->GetStringUTFChars(env, base, NULL);
    const char *r = (*env)->GetStringUTFChars(env, requestId, NULL);
    char url[1024];
    snprintf(url, sizeof url, "%s/%d/%s", b, (int) id, strcmp(r, "-1") == 0 ? "" : r);
    (*env)->ReleaseStringUTFChars(env, requestId, r);
    (*env)->ReleaseStringUTFChars(env, base, b);
    return (*env)->NewStringUTF(env, url);
}

/* Eight hex digits of the FNV-1a hash of "<raw>:<timestamp>"; the stand-in server computes the same. */
JNIEXPORT jstring JNICALL
Java_com_obdevex_whisper_api_URLs_getNativeProcessedUrl(JNIEnv *env, jclass cls, jstring raw, jlong timestamp) {
    const char *r = (*env)->GetStringUTFChars(env, raw, NULL);
    char text[512];
    snprintf(text, sizeof text, "%s:%lld", r, (long long) timestamp);
    (*env)->ReleaseStringUTFChars(env, raw, r);
    uint32_t hash = 2166136261u;
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash = (hash ^ *p) * 16777619u;
    }
    char out[9];
    snprintf(out, sizeof out, "%08x", hash);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_obdevex_whisper_api_URLs_getNativeStaticKey1(JNIEnv *env, jclass cls) {
    return property(env, "whisper.audioKey", "whisper-stand-in-audio-key-32byt");
}
