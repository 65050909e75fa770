/*
 * Stand-in for the game engine, the native library "gameapp" that GameRenderer loads.
 * Each native method of GameRenderer logs one line with its name and arguments through
 * android.util.Log (tag "gameapp") and does nothing more.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *fmt, ...) {
	char buf[4096];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "gameapp"), (*env)->NewStringUTF(env, buf));
}

/* Copies a Java string (or "null") into buf. */
static const char *utf(JNIEnv *env, jstring s, char *buf, size_t size) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(buf, size, "%s", c ? c : "null");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return buf;
}

static void logString(JNIEnv *env, const char *name, jstring s) {
	char buf[2048];
	logLine(env, "%s(%s)", name, utf(env, s, buf, sizeof buf));
}

#define FN(name) JNICALL Java_cn_galtatro_cossk_GameRenderer_##name
#define NOARG(name) void FN(name)(JNIEnv *env, jobject thiz) { logLine(env, #name "()"); }
#define STRARG(name) void FN(name)(JNIEnv *env, jobject thiz, jstring s) { logString(env, #name, s); }

NOARG(initGame)
NOARG(payKorTsUnlock)
NOARG(renderFrame)
NOARG(OnMotionOver)
NOARG(setUserHead)
NOARG(setChatCancel)
NOARG(releaseGame)
NOARG(onResume)
NOARG(onPause)
NOARG(onStop)
STRARG(payKorTsComplete)
STRARG(setEditResult)
STRARG(sendChatMsg)
STRARG(setApkFile)
STRARG(setCacheDir)
STRARG(setFilesDir)
STRARG(setSDCardDir)

void FN(onKeyDown)(JNIEnv *env, jobject thiz, jint keyCode) {
	logLine(env, "onKeyDown(%d)", keyCode);
}

void FN(setLanguage)(JNIEnv *env, jobject thiz, jint lang) {
	logLine(env, "setLanguage(%d)", lang);
}

void FN(resizeWindow)(JNIEnv *env, jobject thiz, jint width, jint height) {
	logLine(env, "resizeWindow(%d, %d)", width, height);
}

void FN(onTouchDown)(JNIEnv *env, jobject thiz, jint id, jfloat x, jfloat y, jint uitype) {
	logLine(env, "onTouchDown(%d, %.1f, %.1f, %d)", id, x, y, uitype);
}

void FN(onTouchUp)(JNIEnv *env, jobject thiz, jint id, jfloat x, jfloat y, jint uitype) {
	logLine(env, "onTouchUp(%d, %.1f, %.1f, %d)", id, x, y, uitype);
}

void FN(onTouchMove)(JNIEnv *env, jobject thiz, jint count, jfloatArray xs, jfloatArray ys, jintArray types) {
	char buf[2048];
	int n = 0;
	jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
	jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
	jint *t = (*env)->GetIntArrayElements(env, types, NULL);
	buf[0] = '\0';
	for (int k = 0; k < count && n < (int) sizeof buf - 64; k++)
		n += snprintf(buf + n, sizeof buf - n, ", %.1f, %.1f, %d", x[k], y[k], t[k]);
	(*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, types, t, JNI_ABORT);
	logLine(env, "onTouchMove(%d%s)", count, buf);
}

void FN(onNativeImageLoaded)(JNIEnv *env, jobject thiz, jint width, jint height, jintArray pixels) {
	char buf[2048];
	int n = 0;
	jsize len = (*env)->GetArrayLength(env, pixels);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	buf[0] = '\0';
	for (int k = 0; k < len && n < (int) sizeof buf - 16; k++)
		n += snprintf(buf + n, sizeof buf - n, ", %08x", (unsigned int) p[k]);
	(*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
	logLine(env, "onNativeImageLoaded(%d, %d%s)", width, height, buf);
}

jboolean FN(sendGgMsg)(JNIEnv *env, jobject thiz, jstring url, jstring orderId, jstring msg) {
	char u[1024], o[1024], m[2048];
	logLine(env, "sendGgMsg(%s, %s, %s)", utf(env, url, u, sizeof u), utf(env, orderId, o, sizeof o),
			utf(env, msg, m, sizeof m));
	return JNI_TRUE;
}
