/* flowsip stand-in: instant messages and presence. A message is delivered at once (to the own
 * name it also arrives); the presence of others is known only for the own name and contacts. */
#define _GNU_SOURCE
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "flowsip.h"

#define MAX_SESSIONS 16
#define MAX_RULES 64
enum { MAXIMUM_SESSIONS_REACHED = 2000, FILE_OPEN_FAILED = 2005 };
enum { PRESENCE_STATUS_OFFLINE = 4, PRESENCE_STATUS_REJECTED = 7, PRESENCE_STATUS_INVALID = 8 };
enum { PRESENCE_RULE_CONFIRM = 2, PRESENCE_RULE_POLITE_BLOCK = 3, PRESENCE_RULE_LIST_UPDATE = 0 };
enum { FLOW_PRESENCE = 0, FLOW_WATCHERINFO = 3 };
enum { WATCHER_ACTIVE = 1 };

static struct { char *id, *uri; time_t start; } sessions[MAX_SESSIONS];
static struct { char *uri; int action; } rules[MAX_RULES];
static int next_session, local_status;
static char *archive, *note;

void im_reset(void)
{
    for (int i = 0; i < MAX_SESSIONS; i++) {
        set_str(&sessions[i].id, NULL);
        set_str(&sessions[i].uri, NULL);
    }
    for (int i = 0; i < MAX_RULES; i++)
        set_str(&rules[i].uri, NULL);
    set_str(&archive, NULL);
    set_str(&note, NULL);
    next_session = local_status = 0;
}

static jobject im_struct(JNIEnv *env, const char *uri, const char *message, const char *session)
{
    jobject o = new_struct(env, CLS("HsSdkIMStruct"));
    set_sfield(env, o, "Uri", uri);
    set_sfield(env, o, "message", message);
    set_sfield(env, o, "sessionId", session);
    return o;
}

static void im_event(JNIEnv *env, const char *method, jobject o)
{
    notify(env, method, "(L" CLS("HsSdkIMStruct") ";)V", o);
    (*env)->DeleteLocalRef(env, o);
}

/* Appends the message to <archive>/<remote uri>.txt. */
static void archive_message(const char *uri, const char *message)
{
    char *path, *p;
    if (archive == NULL || asprintf(&path, "%s/%s.txt", archive, uri) < 0)
        return;
    for (p = path + strlen(archive) + 1; *p; p++)
        if (!isalnum((unsigned char) *p) && !strchr(".@-_", *p))
            *p = '_';
    FILE *f = fopen(path, "a");
    if (f) {
        fprintf(f, "%ld\t%s\t%s\n", (long) time(NULL), own_name(), message);
        fclose(f);
    }
    free(path);
}

/* The open session that id names, or -1. */
static int session_by_id(const char *id)
{
    for (int i = 0; i < MAX_SESSIONS; i++)
        if (streq(sessions[i].id, id))
            return i;
    return -1;
}

/* The open session that id names, else the one with uri, else a free slot; -1 when full. */
static int find_session(const char *id, const char *uri)
{
    int named = session_by_id(id), free_slot = -1;
    if (named >= 0)
        return named;
    for (int i = 0; i < MAX_SESSIONS; i++) {
        if (sessions[i].id && streq(sessions[i].uri, uri))
            return i;
        if (!sessions[i].id && free_slot < 0)
            free_slot = i;
    }
    return free_slot;
}

JNIEXPORT jint FN(createChatSession)(JNIEnv *env, jobject self, jobject o)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (o == NULL)
        return PARAMETER_NULL;
    char *uri = get_sfield(env, o, "remoteUri"), *message = get_sfield(env, o, "message");
    char *id = get_sfield(env, o, "sessionId");
    int i = uri && message ? find_session(id, uri) : -1;
    int ret = !uri || !message ? PARAMETER_NULL : i < 0 ? MAXIMUM_SESSIONS_REACHED : SUCCESS;
    if (ret == SUCCESS && sessions[i].id == NULL) {
        if (asprintf(&sessions[i].id, "session-%d", ++next_session) < 0) {
            sessions[i].id = NULL;
            ret = FAILURE;
        } else {
            sessions[i].uri = strdup(uri);
            sessions[i].start = time(NULL);
        }
    }
    if (ret == SUCCESS) {
        set_sfield(env, o, "sessionId", sessions[i].id);
        archive_message(uri, message);
        im_event(env, "showImEventReceivedNotification3", im_struct(env, uri, message,
                                                                     sessions[i].id));
        if (streq(uri, own_name()))
            im_event(env, "showImEventReceivedNotification1", im_struct(env, uri, message,
                                                                         sessions[i].id));
    }
    free(uri);
    free(message);
    free(id);
    return ret;
}

JNIEXPORT jint FN(closeChat)(JNIEnv *env, jobject self, jobject o)
{
    char *id = o ? get_sfield(env, o, "sessionId") : NULL;
    int i = session_by_id(id);
    free(id);
    if (i < 0)
        return INVALID_SESSION_ID;
    jobject e = im_struct(env, sessions[i].uri, NULL, sessions[i].id);
    set_ifield(env, e, "timeDuration", (int) (time(NULL) - sessions[i].start));
    im_event(env, "showImEventReceivedNotification2", e);
    set_str(&sessions[i].id, NULL);
    set_str(&sessions[i].uri, NULL);
    return SUCCESS;
}

JNIEXPORT jint FN(setMessageArchivePath)(JNIEnv *env, jobject self, jstring path)
{
    char *p = jstr(env, path);
    if (p == NULL)
        return PARAMETER_NULL;
    if (mkdirs(p) != 0) {
        free(p);
        return FILE_OPEN_FAILED;
    }
    free(archive);
    archive = p;
    return SUCCESS;
}

/* Local presence */

JNIEXPORT jint FN(setLocalPresenceStatus)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return PARAMETER_NULL;
    int status = get_ifield(env, o, "presencetype");
    if (status < 0 || status > PRESENCE_STATUS_REJECTED)
        return PARAMETER_INVALID;
    local_status = status;
    notify(env, "showPresenceEventReceivedNotification", "()V");
    return SUCCESS;
}

JNIEXPORT jint FN(getLocalPresenceStatus)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return PARAMETER_NULL;
    set_ifield(env, o, "presencetype", local_status);
    set_sfield(env, o, "note", note);
    return SUCCESS;
}

JNIEXPORT jint FN(setPersonalMessage)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return PARAMETER_NULL;
    free(note);
    note = get_sfield(env, o, "note");
    notify(env, "showPresenceEventReceivedNotification", "()V");
    return SUCCESS;
}

JNIEXPORT jint FN(getPersonalMessage)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return PARAMETER_NULL;
    set_sfield(env, o, "note", note);
    return SUCCESS;
}

/* Rules: one action (0 to 3) per uri. */
static int find_rule(const char *uri)
{
    for (int i = 0; i < MAX_RULES; i++)
        if (streq(rules[i].uri, uri))
            return i;
    return -1;
}

JNIEXPORT jint FN(setPresenceRule)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return PARAMETER_NULL;
    int action = get_ifield(env, o, "presenceruleaction");
    char *uri = get_sfield(env, o, "uri");
    if (uri == NULL)
        return PARAMETER_NULL;
    int i = find_rule(uri);
    for (int k = 0; i < 0 && k < MAX_RULES; k++)
        if (rules[k].uri == NULL)
            i = k;
    if (action < 0 || action > PRESENCE_RULE_POLITE_BLOCK || i < 0) {
        free(uri);
        return i < 0 ? FAILURE : PARAMETER_INVALID;
    }
    free(rules[i].uri);
    rules[i].uri = uri;
    rules[i].action = action;
    notify(env, "showPresenceEventReceivedNotification", "(I)V", PRESENCE_RULE_LIST_UPDATE);
    return SUCCESS;
}

/* Others' presence: the own name has the local status, a contact is offline. */
static int status_of(const char *uri)
{
    return streq(uri, own_name()) ? local_status : is_contact(uri) ? PRESENCE_STATUS_OFFLINE : -1;
}

JNIEXPORT jint FN(getRemotePresenceStatus)(JNIEnv *env, jobject self, jobject o)
{
    char *uri = o ? get_sfield(env, o, "uri") : NULL;
    if (uri == NULL)
        return PARAMETER_NULL;
    int status = status_of(uri);
    free(uri);
    if (status < 0)
        return PRESENCE_STATUS_NOT_FOUND;
    set_ifield(env, o, "presencetype", status);
    return SUCCESS;
}

JNIEXPORT jint FN(sendFlowEventSubscribe)(JNIEnv *env, jobject self, jobject o, jint flow,
                                          jint ua_type)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    char *uri = o ? get_sfield(env, o, "to_uri") : NULL;
    if (uri == NULL)
        return PARAMETER_NULL;
    if (flow == FLOW_PRESENCE) {
        jobject e = new_struct(env, CLS("HsSdkPresenceStruct"));
        int status = status_of(uri);
        set_sfield(env, e, "uri", uri);
        set_ifield(env, e, "presencetype", status < 0 ? PRESENCE_STATUS_INVALID : status);
        notify(env, "showPresenceEventReceivedNotification3",
               "(L" CLS("HsSdkPresenceStruct") ";)V", e);
        (*env)->DeleteLocalRef(env, e);
    } else if (flow == FLOW_WATCHERINFO) {
        jobject e = new_struct(env, CLS("HsSdkWatcherStruct"));
        set_sfield(env, e, "uri", uri);
        set_ifield(env, e, "watcherstatus", WATCHER_ACTIVE);
        notify(env, "showPresenceEventReceivedNotification4",
               "(L" CLS("HsSdkWatcherStruct") ";)V", e);
        (*env)->DeleteLocalRef(env, e);
    }
    /* Subscribing to the own name with no rule for it asks for a decision. */
    if (streq(uri, own_name()) && find_rule(uri) < 0) {
        jobject e = new_struct(env, CLS("HsSdkPresenceInfoRulesStruct"));
        set_sfield(env, e, "uri", uri);
        set_ifield(env, e, "presenceruleaction", PRESENCE_RULE_CONFIRM);
        notify(env, "showPresenceEventReceivedNotification2",
               "(L" CLS("HsSdkPresenceInfoRulesStruct") ";)V", e);
        (*env)->DeleteLocalRef(env, e);
    }
    free(uri);
    return SUCCESS;
}
