/* flowsip stand-in: JNI and file helpers shared by the other parts. */
#define _XOPEN_SOURCE 700
#include <errno.h>
#include <ftw.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include "flowsip.h"

char *jstr(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

void set_str(char **dst, const char *src)
{
    free(*dst);
    *dst = src ? strdup(src) : NULL;
}

int streq(const char *a, const char *b)
{
    return a && b && strcmp(a, b) == 0;
}

static jfieldID field(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}

char *get_sfield(JNIEnv *env, jobject o, const char *name)
{
    jstring s = (*env)->GetObjectField(env, o, field(env, o, name, "Ljava/lang/String;"));
    char *r = jstr(env, s);
    (*env)->DeleteLocalRef(env, s);
    return r;
}

int get_ifield(JNIEnv *env, jobject o, const char *name)
{
    return (*env)->GetIntField(env, o, field(env, o, name, "I"));
}

jstring new_jstr(JNIEnv *env, const char *s)
{
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

void set_sfield(JNIEnv *env, jobject o, const char *name, const char *v)
{
    jstring s = new_jstr(env, v);
    (*env)->SetObjectField(env, o, field(env, o, name, "Ljava/lang/String;"), s);
    (*env)->DeleteLocalRef(env, s);
}

void set_ifield(JNIEnv *env, jobject o, const char *name, int v)
{
    (*env)->SetIntField(env, o, field(env, o, name, "I"), v);
}

void set_zfield(JNIEnv *env, jobject o, const char *name, int v)
{
    (*env)->SetBooleanField(env, o, field(env, o, name, "Z"), v ? JNI_TRUE : JNI_FALSE);
}

jobject new_struct(JNIEnv *env, const char *cls)
{
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->DeleteLocalRef(env, c);
    return o;
}

/* Calls a static method of Native, as the engine's callbacks do. Nothing is called while an
 * exception from an earlier callback is pending; it reaches the Java caller on return. */
void notify(JNIEnv *env, const char *method, const char *sig, ...)
{
    if ((*env)->ExceptionCheck(env))
        return;
    jclass c = (*env)->FindClass(env, CLS("Native"));
    jmethodID m = (*env)->GetStaticMethodID(env, c, method, sig);
    va_list ap;
    va_start(ap, sig);
    if (strchr(sig, ')')[1] == 'I')
        (*env)->CallStaticIntMethodV(env, c, m, ap);
    else
        (*env)->CallStaticVoidMethodV(env, c, m, ap);
    va_end(ap);
    (*env)->DeleteLocalRef(env, c);
}

int mkdirs(const char *path)
{
    char buf[4096];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            if (mkdir(buf, 0755) != 0 && errno != EEXIST)
                return -1;
            *p = '/';
        }
    }
    return (mkdir(buf, 0755) == 0 || errno == EEXIST) ? 0 : -1;
}

static int rm_one(const char *path, const struct stat *st, int flag, struct FTW *ftw)
{
    return remove(path);
}

void rmtree(const char *path)
{
    nftw(path, rm_one, 16, FTW_DEPTH | FTW_PHYS);
}

/* Plain "key=value" files of the stand-in's own: a line a value, and no line for a null value.
 * A backslash and a line break in a value are written as \\ and \n. */
void kv_put(FILE *f, const char *key, const char *v)
{
    if (v == NULL)
        return;
    fprintf(f, "%s=", key);
    for (; *v; v++) {
        if (*v == '\\' || *v == '\n')
            fputc('\\', f);
        fputc(*v == '\n' ? 'n' : *v, f);
    }
    fputc('\n', f);
}

void kv_puti(FILE *f, const char *key, int v)
{
    fprintf(f, "%s=%d\n", key, v);
}

/* Opens <dir>/<name>; NULL when dir is NULL or the file can't be opened. */
FILE *kv_open(const char *dir, const char *name, const char *mode)
{
    char path[4096];
    if (dir == NULL)
        return NULL;
    snprintf(path, sizeof path, "%s/%s", dir, name);
    return fopen(path, mode);
}

/* Hands each key and value of <dir>/<name> to fn; a missing file has none. */
void kv_read(const char *dir, const char *name,
             void (*fn)(void *ctx, const char *key, const char *value), void *ctx)
{
    FILE *f = kv_open(dir, name, "r");
    char *line = NULL;
    size_t cap = 0;
    while (f && getline(&line, &cap, f) > 0) {
        char *eq = strchr(line, '='), *r, *w;
        if (eq == NULL)
            continue;
        *eq = 0;
        for (r = w = eq + 1; *r && *r != '\n'; r++)
            *w++ = *r == '\\' && r[1] ? (*++r == 'n' ? '\n' : *r) : *r;
        *w = 0;
        fn(ctx, line, eq + 1);
    }
    free(line);
    if (f)
        fclose(f);
}
