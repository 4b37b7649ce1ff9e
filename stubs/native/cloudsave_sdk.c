/* Stand-in for the cloud-save native engine (libcloudsave_sdk), which cannot be had here: the called
 * externals. initialize makes the config's data_dir and logs back through TapCloudSaveRemote.log; it
 * returns 0, or -1 when data_dir is missing, -2 when it can't be made. */
#include <errno.h>
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

static int g_log_level = 3;
static int g_log_to_console = 0;

static void remote_log(JNIEnv *env, jobject thiz, int level, const char *message) {
    if (level < g_log_level) return;
    if (g_log_to_console) fprintf(stderr, "[CloudSave] %s\n", message);
    jmethodID log = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "log",
            "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, thiz, log, (jint) level, (*env)->NewStringUTF(env, "cloudsave_sdk.c:initialize"),
            (*env)->NewStringUTF(env, "CloudSave"), (*env)->NewStringUTF(env, message));
}

static int make_dirs(char *path) {
    for (char *p = path + 1; *p != '\0'; p++) {
        if (*p != '/') continue;
        *p = '\0';
        mkdir(path, 0700);
        *p = '/';
    }
    struct stat st;
    if (mkdir(path, 0700) != 0 && errno != EEXIST) return -1;
    return stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? 0 : -1;
}

JNIEXPORT void JNICALL
Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_setLogLevel(JNIEnv *env, jobject thiz, jint level,
        jint to_console) {
    g_log_level = level;
    g_log_to_console = to_console;
}

JNIEXPORT jint JNICALL
Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_initialize(JNIEnv *env, jobject thiz, jstring config) {
    const char *json = (*env)->GetStringUTFChars(env, config, NULL);
    char dir[4096] = "", message[4200];
    const char *key = strstr(json, "\"data_dir\"");
    const char *start = key == NULL ? NULL : strchr(key + 10, '"');
    const char *end = start == NULL ? NULL : strchr(start + 1, '"');
    if (end != NULL && end - start - 1 < (long) sizeof dir) memcpy(dir, start + 1, end - start - 1);
    (*env)->ReleaseStringUTFChars(env, config, json);
    if (dir[0] == '\0') {
        remote_log(env, thiz, 5, "initialize failed: no data_dir in config");
        return -1;
    }
    if (make_dirs(dir) != 0) {
        snprintf(message, sizeof message, "initialize failed: can't create %s", dir);
        remote_log(env, thiz, 5, message);
        return -2;
    }
    snprintf(message, sizeof message, "initialized, data_dir=%s", dir);
    remote_log(env, thiz, 3, message);
    return 0;
}
