/*
 * Stand-in for libitgirl, the game's native engine (not rebuilt). Each native that the Java code calls
 * logs its name and arguments through android.util.Log under the tag "itgirl" and returns; there is no
 * game logic here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *fmt, ...)
{
    char msg[4096];
    va_list args;
    va_start(args, fmt);
    vsnprintf(msg, sizeof msg, fmt, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "itgirl"), (*env)->NewStringUTF(env, msg));
}

/* Copies a Java string into buf; a null string reads "null". */
static const char *cstr(JNIEnv *env, jstring s, char *buf, size_t n)
{
    if (s == NULL)
        return "null";
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, n, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

/* The first two points of a touch, as the view fills them. */
static void logTouch(JNIEnv *env, const char *name, jfloatArray xy, jint count)
{
    jfloat p[4];
    (*env)->GetFloatArrayRegion(env, xy, 0, 4, p);
    say(env, "%s(%g,%g %g,%g, %d)", name, p[0], p[1], p[2], p[3], count);
}

#define SZ(name) JNIEXPORT void JNICALL Java_com_gartenia_topgirl_sibblingz_SibblingZ_##name
#define GL(name) JNIEXPORT void JNICALL Java_com_gartenia_topgirl_ui_views_TopGirlGLSurfaceView_##name
#define NOARGS(prefix, name) prefix(name)(JNIEnv *env, jclass c) { say(env, #name "()"); }

NOARGS(SZ, nativeAppInitJNI)
NOARGS(SZ, nativeAppCreate)
NOARGS(SZ, nativeAppInit)
NOARGS(SZ, nativePreloadEvent)
NOARGS(SZ, nativeUnpackResources)
NOARGS(SZ, nativePostLoadInit)
NOARGS(SZ, nativeAppStartGame)
NOARGS(SZ, nativeUpdateRenderFrame)
NOARGS(SZ, androidFBRequestComplete)
NOARGS(SZ, androidFBDidLogin)
NOARGS(SZ, androidFBRequestError)
NOARGS(GL, nativePause)
NOARGS(GL, nativeResume)
NOARGS(GL, nativeEndTouch)
NOARGS(GL, nativeCancelTouch)

SZ(nativeAppSetPaths)(JNIEnv *env, jclass c, jstring bundle, jstring resources, jstring documents, jstring temp, jstring photo)
{
    char a[1024], b[1024], d[1024], t[1024], p[1024];
    say(env, "nativeAppSetPaths(%s, %s, %s, %s, %s)", cstr(env, bundle, a, sizeof a), cstr(env, resources, b, sizeof b),
         cstr(env, documents, d, sizeof d), cstr(env, temp, t, sizeof t), cstr(env, photo, p, sizeof p));
}

SZ(nativeSetString)(JNIEnv *env, jclass c, jint id, jstring value)
{
    char v[1024];
    say(env, "nativeSetString(%d, %s)", id, cstr(env, value, v, sizeof v));
}

SZ(nativeSetPixlogReachability)(JNIEnv *env, jclass c, jboolean state)
{
    say(env, "nativeSetPixlogReachability(%s)", state ? "true" : "false");
}

SZ(nativeResize)(JNIEnv *env, jclass c, jint width, jint height)
{
    say(env, "nativeResize(%d, %d)", width, height);
}

SZ(AppStoreCallback)(JNIEnv *env, jclass c, jboolean isAmazon)
{
    say(env, "AppStoreCallback(%s)", isAmazon ? "true" : "false");
}

SZ(AmazonReceiptPixlog)(JNIEnv *env, jclass c, jstring market, jstring prodId, jstring requestId, jstring price,
                        jstring userId, jstring receiptId, jstring transactionDate)
{
    char a[256], b[256], d[256], e[256], f[256], g[256], h[256];
    say(env, "AmazonReceiptPixlog(%s, %s, %s, %s, %s, %s, %s)", cstr(env, market, a, sizeof a),
         cstr(env, prodId, b, sizeof b), cstr(env, requestId, d, sizeof d), cstr(env, price, e, sizeof e),
         cstr(env, userId, f, sizeof f), cstr(env, receiptId, g, sizeof g), cstr(env, transactionDate, h, sizeof h));
}

SZ(androidFBRecievedFriendList)(JNIEnv *env, jclass c, jstring list)
{
    char l[2048];
    say(env, "androidFBRecievedFriendList(%s)", cstr(env, list, l, sizeof l));
}

GL(nativeBeginMultiTouch)(JNIEnv *env, jclass c, jfloatArray xy, jint count)
{
    logTouch(env, "nativeBeginMultiTouch", xy, count);
}

GL(nativeMoveMultiTouch)(JNIEnv *env, jclass c, jfloatArray xy, jint count)
{
    logTouch(env, "nativeMoveMultiTouch", xy, count);
}

GL(nativeBeginSingleTouch)(JNIEnv *env, jclass c, jfloat x, jfloat y)
{
    say(env, "nativeBeginSingleTouch(%g, %g)", x, y);
}

GL(nativeMoveSingleTouch)(JNIEnv *env, jclass c, jfloat x, jfloat y)
{
    say(env, "nativeMoveSingleTouch(%g, %g)", x, y);
}
