/* flowsip stand-in: contacts and groups. The contact server is a file in the signed-in profile's
 * folder: upload writes the list there, retrieve reads it back. */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "flowsip.h"

#define MAX_CONTACTS 128
#define MAX_GROUPS 32
#define SERVER_FILE "contacts.txt"

enum { C_URI, C_NICK, C_PHONE, C_FIRST, C_LAST, C_EMAIL, C_PRESENCE, C_NSTR };
static const char *CONTACT_STR[C_NSTR] = {
    "uri", "nickName", "phoneNumber", "firstName", "lastName", "emailAddress", "presence"
};

typedef struct {
    int used, type;
    unsigned groups;            /* bit i: member of groups[i] */
    char *str[C_NSTR];
} contact_t;

static contact_t contacts[MAX_CONTACTS];
static char *groups[MAX_GROUPS];

static void free_contact(contact_t *c)
{
    for (int i = 0; i < C_NSTR; i++)
        free(c->str[i]);
    memset(c, 0, sizeof *c);
}

void contacts_reset(void)
{
    for (int i = 0; i < MAX_CONTACTS; i++)
        free_contact(&contacts[i]);
    for (int i = 0; i < MAX_GROUPS; i++)
        set_str(&groups[i], NULL);
}

static contact_t *find_contact(const char *uri)
{
    for (int i = 0; i < MAX_CONTACTS; i++)
        if (contacts[i].used && streq(contacts[i].str[C_URI], uri))
            return &contacts[i];
    return NULL;
}

int is_contact(const char *uri)
{
    return find_contact(uri) != NULL;
}

static int find_group(const char *name)
{
    for (int i = 0; i < MAX_GROUPS; i++)
        if (streq(groups[i], name))
            return i;
    return -1;
}

static int find_group_named(JNIEnv *env, jstring group)
{
    char *name = jstr(env, group);
    int i = find_group(name);
    free(name);
    return i;
}

static int add_group(const char *name)
{
    for (int i = 0; i < MAX_GROUPS; i++) {
        if (groups[i] == NULL) {
            groups[i] = strdup(name);
            return i;
        }
    }
    return -1;
}

static contact_t *new_contact(void)
{
    for (int i = 0; i < MAX_CONTACTS; i++) {
        if (!contacts[i].used) {
            contacts[i].used = 1;
            return &contacts[i];
        }
    }
    return NULL;
}

static void from_struct(JNIEnv *env, jobject o, contact_t *c)
{
    for (int i = 0; i < C_NSTR; i++) {
        free(c->str[i]);
        c->str[i] = get_sfield(env, o, CONTACT_STR[i]);
    }
    c->type = get_ifield(env, o, "contacttype");
}

static jobjectArray string_array(JNIEnv *env, char **names, int n)
{
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jobjectArray arr = (*env)->NewObjectArray(env, n, c, NULL);
    for (int i = 0; i < n; i++) {
        jstring s = new_jstr(env, names[i]);
        (*env)->SetObjectArrayElement(env, arr, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return arr;
}

static void to_struct(JNIEnv *env, jobject o, contact_t *c)
{
    char *names[MAX_GROUPS];
    int n = 0;
    for (int i = 0; i < C_NSTR; i++)
        set_sfield(env, o, CONTACT_STR[i], c->str[i]);
    set_ifield(env, o, "contacttype", c->type);
    for (int i = 0; i < MAX_GROUPS; i++)
        if (c->groups & (1u << i))
            names[n++] = groups[i];
    jclass cls = (*env)->GetObjectClass(env, o);
    jobjectArray arr = string_array(env, names, n);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, cls, "listOfGroups",
                                                      "[Ljava/lang/String;"), arr);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, cls);
}

/* The contact that the struct's uri names: INVALID_CONTACT without a uri, CONTACT_NOT_PRESENT
 * when there is none. */
static int lookup(JNIEnv *env, jobject o, contact_t **found)
{
    if (o == NULL)
        return FAILURE;
    char *uri = get_sfield(env, o, "uri");
    int ret = uri == NULL || uri[0] == 0 ? INVALID_CONTACT : SUCCESS;
    *found = ret == SUCCESS ? find_contact(uri) : NULL;
    free(uri);
    return ret == SUCCESS && *found == NULL ? CONTACT_NOT_PRESENT : ret;
}

JNIEXPORT jint FN(sdkAddContact)(JNIEnv *env, jobject self, jobject o)
{
    contact_t *c;
    int ret = lookup(env, o, &c);
    if (ret == SUCCESS)
        return CONTACT_ALREADY_PRESENT;
    if (ret != CONTACT_NOT_PRESENT)
        return ret;
    if ((c = new_contact()) == NULL)
        return FAILURE;
    from_struct(env, o, c);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkEditContact)(JNIEnv *env, jobject self, jobject o)
{
    contact_t *c;
    int ret = lookup(env, o, &c);
    if (ret == SUCCESS)
        from_struct(env, o, c);
    return ret;
}

JNIEXPORT jint FN(sdkDeleteContact)(JNIEnv *env, jobject self, jobject o)
{
    contact_t *c;
    int ret = lookup(env, o, &c);
    if (ret == SUCCESS)
        free_contact(c);
    return ret;
}

JNIEXPORT jint FN(sdkGetContactByUri)(JNIEnv *env, jobject self, jstring uri, jobject o)
{
    char *u = jstr(env, uri);
    contact_t *c = find_contact(u);
    free(u);
    if (c == NULL)
        return NOT_FOUND;
    if (o == NULL)
        return FAILURE;
    to_struct(env, o, c);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkGetContactList)(JNIEnv *env, jobject self)
{
    notify(env, "showContactBackEventReceivedNotification", "()V");
    return SUCCESS;
}

JNIEXPORT jint FN(sdkAddGroup)(JNIEnv *env, jobject self, jstring name)
{
    char *g = jstr(env, name);
    int ret = g == NULL || g[0] == 0 ? FAILURE
        : find_group(g) >= 0 ? GROUP_ALREADY_PRESENT
        : add_group(g) < 0 ? FAILURE : SUCCESS;
    free(g);
    return ret;
}

JNIEXPORT jint FN(sdkDeleteGroup)(JNIEnv *env, jobject self, jstring name)
{
    int i = find_group_named(env, name);
    if (i < 0)
        return GROUP_NOT_PRESENT;
    set_str(&groups[i], NULL);
    for (int k = 0; k < MAX_CONTACTS; k++)
        contacts[k].groups &= ~(1u << i);
    return SUCCESS;
}

JNIEXPORT jobjectArray FN(sdkGetGroupList)(JNIEnv *env, jobject self)
{
    char *names[MAX_GROUPS];
    int n = 0;
    for (int i = 0; i < MAX_GROUPS; i++)
        if (groups[i])
            names[n++] = groups[i];
    return string_array(env, names, n);
}

static jint membership(JNIEnv *env, jobject o, jstring group, int join)
{
    contact_t *c;
    int ret = lookup(env, o, &c);
    if (ret != SUCCESS)
        return ret;
    int i = find_group_named(env, group);
    if (i < 0)
        return GROUP_NOT_PRESENT;
    if (!join && !(c->groups & (1u << i)))
        return CONTACT_NOT_PRESENT;
    c->groups = join ? c->groups | (1u << i) : c->groups & ~(1u << i);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkAddContactToGroup)(JNIEnv *env, jobject self, jobject o, jstring group)
{
    return membership(env, o, group, 1);
}

JNIEXPORT jint FN(sdkDeleteContactFromGroup)(JNIEnv *env, jobject self, jobject o, jstring group)
{
    return membership(env, o, group, 0);
}

/* The contacts of a group; an empty array for an unknown or empty group. */
JNIEXPORT jobjectArray FN(sdkGetListOfContactsInAGroup)(JNIEnv *env, jobject self, jstring group,
                                                        jobject unused)
{
    int i = find_group_named(env, group), n = 0, k;
    contact_t *members[MAX_CONTACTS];
    for (k = 0; i >= 0 && k < MAX_CONTACTS; k++)
        if (contacts[k].used && (contacts[k].groups & (1u << i)))
            members[n++] = &contacts[k];
    jclass c = (*env)->FindClass(env, CLS("HsSdkContactStruct"));
    jobjectArray arr = (*env)->NewObjectArray(env, n, c, NULL);
    for (k = 0; k < n; k++) {
        jobject o = new_struct(env, CLS("HsSdkContactStruct"));
        to_struct(env, o, members[k]);
        (*env)->SetObjectArrayElement(env, arr, k, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}

static char *server_file(void)
{
    char *dir = profile_dir(find_profile(NULL)), *path;
    if (asprintf(&path, "%s/" SERVER_FILE, dir) < 0)
        path = NULL;
    free(dir);
    return path;
}

/* One line a group ("G", name) and a contact ("C", type, group bits, fields), tab-separated. */
JNIEXPORT jint FN(sdkUploadContactList)(JNIEnv *env, jobject self)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    int n = 0;
    for (int i = 0; i < MAX_CONTACTS; i++)
        n += contacts[i].used;
    if (n == 0)
        return LOCAL_CONTACTS_CACHE_EMPTY;
    char *path = server_file();
    FILE *f = path ? fopen(path, "w") : NULL;
    free(path);
    if (f == NULL)
        return FAILURE;
    for (int i = 0; i < MAX_GROUPS; i++)
        fprintf(f, "G\t%s\n", groups[i] ? groups[i] : "");
    for (int i = 0; i < MAX_CONTACTS; i++) {
        if (!contacts[i].used)
            continue;
        fprintf(f, "C\t%d\t%u", contacts[i].type, contacts[i].groups);
        for (int k = 0; k < C_NSTR; k++)
            fprintf(f, "\t%s", contacts[i].str[k] ? contacts[i].str[k] : "");
        fputc('\n', f);
    }
    return fclose(f) == 0 ? SUCCESS : FAILURE;
}

JNIEXPORT jint FN(sdkRetrieveContactList)(JNIEnv *env, jobject self)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    char *path = server_file(), *line = NULL;
    FILE *f = path ? fopen(path, "r") : NULL;
    free(path);
    if (f == NULL)
        return NOT_FOUND;
    contacts_reset();
    size_t cap = 0;
    int g = 0;
    while (getline(&line, &cap, f) > 0) {
        line[strcspn(line, "\n")] = 0;
        char *rest = line, *kind = strsep(&rest, "\t");
        if (streq(kind, "G") && g < MAX_GROUPS) {
            groups[g] = rest && rest[0] ? strdup(rest) : NULL;
            g++;
        } else if (streq(kind, "C") && rest) {
            contact_t *c = new_contact();
            if (c == NULL)
                break;
            c->type = atoi(strsep(&rest, "\t"));
            c->groups = rest ? strtoul(strsep(&rest, "\t"), NULL, 10) : 0;
            for (int k = 0; k < C_NSTR && rest; k++) {
                c->str[k] = strdup(strsep(&rest, "\t"));
            }
        }
    }
    free(line);
    fclose(f);
    notify(env, "showContactBackEventReceivedNotification", "()V");
    return SUCCESS;
}
