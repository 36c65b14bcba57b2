/*
 * Stand-in for libLocalization, the native localization library (not rebuilt). It keeps the selected
 * language code and resource path, and calls back LocalizedStringTable_Android, the library's own Java
 * side, for auto-detection and language names. It holds no string tables.
 */
#include <jni.h>
#include <stdio.h>

static char selectedCode[64] = "";
static char resourcePath[1024] = "";

#define LIB(type, name) JNIEXPORT type JNICALL Java_com_gartenia_localization_LocalizationNativeLib_##name

static void keep(JNIEnv *env, jstring s, char *buf, size_t n)
{
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, n, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

/* A new LocalizedStringTable_Android and the id of its method name(signature). */
static jobject table(JNIEnv *env, const char *name, const char *signature, jmethodID *method)
{
    jclass cls = (*env)->FindClass(env, "com/gartenia/localization/LocalizedStringTable_Android");
    *method = (*env)->GetMethodID(env, cls, name, signature);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

LIB(void, SetLocalizedLanguage)(JNIEnv *env, jobject lib, jstring code, jstring resFilePath)
{
    keep(env, code, selectedCode, sizeof selectedCode);
    keep(env, resFilePath, resourcePath, sizeof resourcePath);
}

LIB(jstring, GetSelectedLanguageCode)(JNIEnv *env, jobject lib)
{
    return (*env)->NewStringUTF(env, selectedCode);
}

LIB(void, AutoDetectLanguage)(JNIEnv *env, jobject lib, jstring resFilePath)
{
    jmethodID method;
    jobject t = table(env, "AutoDetectLanguage", "(Ljava/lang/String;)V", &method);
    if (t != NULL)
        (*env)->CallVoidMethod(env, t, method, resFilePath);
}

LIB(jstring, GetLocalizedLanguageName)(JNIEnv *env, jobject lib, jstring code)
{
    jmethodID method;
    jobject t = table(env, "GetLocalizedLanguageName", "(Ljava/lang/String;)Ljava/lang/String;", &method);
    return t == NULL ? NULL : (*env)->CallObjectMethod(env, t, method, code);
}
