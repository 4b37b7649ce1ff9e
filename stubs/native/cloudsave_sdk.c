/*
 * Stand-in for the cloud-save native engine (libcloudsave_sdk), which cannot be had here.
 * Only the externals that are called: setLogLevel keeps the level and the console flag;
 * initialize finds "data_dir" in the JSON config, creates that folder and logs back through
 * TapCloudSaveRemote.log on the calling object. It returns 0, or a negative value when the
 * folder is missing from the config (-1) or can't be made (-2).
 */
#include <errno.h>
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

static int g_log_level = 3;
static int g_log_to_console = 0;

static void remote_log(JNIEnv *env, jobject thiz, int level, const char *tag, const char *message) {
    if (level < g_log_level) return;
    if (g_log_to_console) fprintf(stderr, "[%s] %s\n", tag, message);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID log = (*env)->GetMethodID(env, cls, "log",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    if (log == NULL) return;
    jstring location = (*env)->NewStringUTF(env, "cloudsave_sdk.c:initialize");
    jstring jtag = (*env)->NewStringUTF(env, tag);
    jstring jmessage = (*env)->NewStringUTF(env, message);
    (*env)->CallVoidMethod(env, thiz, log, (jint) level, location, jtag, jmessage);
}

/* Copies the JSON string value of key into out; returns 0, or -1 when absent. */
static int json_string(const char *json, const char *key, char *out, size_t size) {
    char quoted[64];
    snprintf(quoted, sizeof quoted, "\"%s\"", key);
    const char *p = strstr(json, quoted);
    if (p == NULL) return -1;
    p += strlen(quoted);
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    if (*p++ != ':') return -1;
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    if (*p++ != '"') return -1;
    size_t n = 0;
    for (; *p != '\0' && *p != '"'; p++) {
        char c = *p;
        if (c == '\\' && p[1] != '\0') {
            c = *++p;
            if (c == 'n') c = '\n'; else if (c == 't') c = '\t'; else if (c == 'r') c = '\r';
        }
        if (n + 1 >= size) return -1;
        out[n++] = c;
    }
    out[n] = '\0';
    return *p == '"' && n > 0 ? 0 : -1;
}

static int make_dirs(char *path) {
    for (char *p = path + 1; *p != '\0'; p++) {
        if (*p != '/') continue;
        *p = '\0';
        int failed = mkdir(path, 0700) != 0 && errno != EEXIST;
        *p = '/';
        if (failed) return -1;
    }
    struct stat st;
    if (mkdir(path, 0700) != 0 && errno != EEXIST) return -1;
    return stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? 0 : -1;
}

JNIEXPORT void JNICALL
Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_setLogLevel(JNIEnv *env, jobject thiz,
        jint level, jint to_console) {
    g_log_level = level;
    g_log_to_console = to_console;
}

JNIEXPORT jint JNICALL
Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_initialize(JNIEnv *env, jobject thiz,
        jstring config) {
    const char *json = (*env)->GetStringUTFChars(env, config, NULL);
    char dir[4096], message[4200];
    int found = json_string(json, "data_dir", dir, sizeof dir);
    (*env)->ReleaseStringUTFChars(env, config, json);
    if (found != 0) {
        remote_log(env, thiz, 5, "CloudSave", "initialize failed: no data_dir in config");
        return -1;
    }
    if (make_dirs(dir) != 0) {
        snprintf(message, sizeof message, "initialize failed: can't create %s", dir);
        remote_log(env, thiz, 5, "CloudSave", message);
        return -2;
    }
    snprintf(message, sizeof message, "initialized, data_dir=%s", dir);
    remote_log(env, thiz, 3, "CloudSave", message);
    return 0;
}
