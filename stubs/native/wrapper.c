/*
 * Stand-in for the game engine, the native library "wrapper" that DanmakuUnlimited2 loads.
 * The engine is not rebuilt: each native that the Java side calls only logs its name and the
 * arguments it received through android.util.Log under the tag "wrapper".
 */
#include <jni.h>
#include <stdio.h>

#define NATIVE(name) Java_com_example_danmakuunlimited2_DanmakuUnlimited2_##name

static void say(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "wrapper"),
                                (*env)->NewStringUTF(env, message));
}

/* String.valueOf(value) copied into text. */
static const char *text(JNIEnv *env, jobject value, char *out, size_t size)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring shown = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, value);
    const char *chars = (*env)->GetStringUTFChars(env, shown, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, shown, chars);
    return out;
}

JNIEXPORT void JNICALL NATIVE(nativeCreateObb)(JNIEnv *env, jobject self, jobject assets,
        jint width, jint height, jstring filesPath, jstring obbPath)
{
    char message[2048], files[900], obb[900];
    snprintf(message, sizeof message, "nativeCreateObb width=%d height=%d filesPath=%s obbPath=%s",
             width, height, text(env, filesPath, files, sizeof files), text(env, obbPath, obb, sizeof obb));
    say(env, message);
}

JNIEXPORT void JNICALL NATIVE(nativeSetActivity)(JNIEnv *env, jobject self, jobject activity)
{
    char message[600], shown[512];
    snprintf(message, sizeof message, "nativeSetActivity %s", text(env, activity, shown, sizeof shown));
    say(env, message);
}

JNIEXPORT void JNICALL NATIVE(nativeTouchEvent)(JNIEnv *env, jobject self, jint pointer, jint status,
        jfloat x, jfloat y, jfloat xHistory, jfloat yHistory)
{
    char message[256];
    snprintf(message, sizeof message, "nativeTouchEvent pointer=%d status=%d x=%.1f y=%.1f xHistory=%.1f yHistory=%.1f",
             pointer, status, x, y, xHistory, yHistory);
    say(env, message);
}

JNIEXPORT void JNICALL NATIVE(nativeBackSelect)(JNIEnv *env, jobject self) { say(env, "nativeBackSelect"); }
JNIEXPORT void JNICALL NATIVE(nativePause)(JNIEnv *env, jobject self) { say(env, "nativePause"); }
JNIEXPORT void JNICALL NATIVE(nativeResume)(JNIEnv *env, jobject self) { say(env, "nativeResume"); }
JNIEXPORT void JNICALL NATIVE(nativeClose)(JNIEnv *env, jobject self) { say(env, "nativeClose"); }
JNIEXPORT void JNICALL NATIVE(nativeSurfaceCreated)(JNIEnv *env, jclass type) { say(env, "nativeSurfaceCreated"); }
JNIEXPORT void JNICALL NATIVE(nativeSurfaceChanged)(JNIEnv *env, jclass type) { say(env, "nativeSurfaceChanged"); }
JNIEXPORT void JNICALL NATIVE(nativeDrawFrame)(JNIEnv *env, jclass type) { say(env, "nativeDrawFrame"); }
JNIEXPORT void JNICALL NATIVE(nativeSocialSignInSuccess)(JNIEnv *env, jclass type) { say(env, "nativeSocialSignInSuccess"); }
JNIEXPORT void JNICALL NATIVE(nativeSocialSignInFailure)(JNIEnv *env, jclass type) { say(env, "nativeSocialSignInFailure"); }
