/*
 * Stand-in for the native part of com.zenvovel.asdk.core.jni.ZenvovelJniUtil, written for this
 * project. Each getter answers the value of its key in the settings file: the path in the Java
 * system property zenvovel.jni.settings, by default stubs/backend/keys.properties (relative to
 * the working directory). The file holds one key=value per line; lines starting with # or ! are
 * comments; values take no escapes. A missing file or key answers "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SETTINGS "stubs/backend/keys.properties"

static char *trim(char *s) {
    char *end;
    while (*s == ' ' || *s == '\t') {
        s++;
    }
    end = s + strlen(s);
    while (end > s && (end[-1] == ' ' || end[-1] == '\t' || end[-1] == '\r' || end[-1] == '\n')) {
        *--end = '\0';
    }
    return s;
}

/* Copies the value of key in the file at path into a new string, or returns NULL. */
static char *read_setting(const char *path, const char *key) {
    FILE *file = fopen(path, "r");
    char *line = NULL;
    size_t size = 0;
    char *value = NULL;
    if (file == NULL) {
        return NULL;
    }
    while (value == NULL && getline(&line, &size, file) != -1) {
        char *name = trim(line);
        char *eq = strchr(name, '=');
        if (*name == '#' || *name == '!' || eq == NULL) {
            continue;
        }
        *eq = '\0';
        if (strcmp(trim(name), key) == 0) {
            value = strdup(trim(eq + 1));
        }
    }
    free(line);
    fclose(file);
    return value;
}

static jstring answer(JNIEnv *env, const char *key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring property = (*env)->NewStringUTF(env, "zenvovel.jni.settings");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, property);
    const char *chars = path != NULL ? (*env)->GetStringUTFChars(env, path, NULL) : DEFAULT_SETTINGS;
    char *value = read_setting(chars, key);
    jstring result;
    if (path != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, chars);
    }
    result = (*env)->NewStringUTF(env, value != NULL ? value : "");
    free(value);
    return result;
}

#define GETTER(method, key) \
    JNIEXPORT jstring JNICALL Java_com_zenvovel_asdk_core_jni_ZenvovelJniUtil_##method(JNIEnv *env, jclass cls) { \
        return answer(env, key); \
    }

GETTER(getFrameworkBaseUrl, "frameworkBaseUrl")
GETTER(getFrameworkDebugBaseUrl, "frameworkDebugBaseUrl")
GETTER(getOverseaFrameworkBaseUrl, "overseaFrameworkBaseUrl")
GETTER(getTrackerBaseUrl, "trackerBaseUrl")
GETTER(getOverseaTrackerBaseUrl, "overseaTrackerBaseUrl")
GETTER(getTrackerDebugBaseUrl, "trackerDebugBaseUrl")
GETTER(getServerControlBaseUrl, "serverControlBaseUrl")
GETTER(getRsaPublicKey, "rsaPublicKey")
GETTER(getTrackerAesKey, "trackerAesKey")
GETTER(getPackageToolAesKey, "packageToolAesKey")
