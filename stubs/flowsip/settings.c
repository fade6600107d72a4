/* flowsip stand-in: settings. Domain-level ones live in the current domain's record, the rest are
 * engine-wide and saved in flowsip.settings in the config root; every setter's value comes back
 * from its getter, after a restart too. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "flowsip.h"

#define MAX_CODECS 21
#define VIDEO_CODEC(t) ((t) >= 17 && (t) <= 19)
enum { MEDIA_AUDIO = 0, MEDIA_VIDEO = 1, CONNECT_MODE_SENDRECV = 3 };
enum { FWD_ALWAYS, FWD_BUSY, FWD_NOANSWER, FWD_KINDS };

static struct {
    int local_port, autoans_timeout, redirect, audio_mode, telnum, dialstr, video, hangup;
    int cw, clir, anon, cxfer, threeway, autoans, dnd;
    char *ua, *vmail;
    struct { int on; char *uri; } fwd[FWD_KINDS];
    int noanswer_timeout;
    struct { int on, priority; } codecs[MAX_CODECS];
} s;

void settings_reset(void)
{
    free(s.ua);
    free(s.vmail);
    for (int i = 0; i < FWD_KINDS; i++)
        free(s.fwd[i].uri);
    memset(&s, 0, sizeof s);
}

static const struct { const char *key; int *v; } INTS[] = {
    { "registrationRefreshTime", &engine.reg_refresh }, { "sipLocalPort", &s.local_port },
    { "autoAnswerTimeout", &s.autoans_timeout }, { "callRedirection", &s.redirect },
    { "audioMode", &s.audio_mode }, { "telNumberHandling", &s.telnum },
    { "dialStringFlag", &s.dialstr }, { "videoFlag", &s.video }, { "callHangupTime", &s.hangup },
    { "callWaiting", &s.cw }, { "clir", &s.clir }, { "anonymousCallRejection", &s.anon },
    { "cxfer", &s.cxfer }, { "threewayConference", &s.threeway }, { "autoAnswer", &s.autoans },
    { "dnd", &s.dnd }, { "cfwdAlways", &s.fwd[FWD_ALWAYS].on },
    { "cfwdOnBusy", &s.fwd[FWD_BUSY].on }, { "cfwdOnNoAnswer", &s.fwd[FWD_NOANSWER].on },
    { "cfwdOnNoAnswerTimeout", &s.noanswer_timeout }
};
static const struct { const char *key; char **v; } STRS[] = {
    { "userAgentName", &s.ua }, { "voiceMailNumber", &s.vmail },
    { "cfwdAlwaysUri", &s.fwd[FWD_ALWAYS].uri }, { "cfwdOnBusyUri", &s.fwd[FWD_BUSY].uri },
    { "cfwdOnNoAnswerUri", &s.fwd[FWD_NOANSWER].uri }
};
#define COUNT(a) ((int) (sizeof a / sizeof a[0]))
#define SETTINGS_FILE "flowsip.settings"

/* Writes the engine-wide settings and the codec table; nothing before setpath. */
static void settings_save(void)
{
    char key[16], value[32];
    FILE *f = kv_open(engine.path, SETTINGS_FILE, "w");
    if (f == NULL)
        return;
    for (int i = 0; i < COUNT(INTS); i++)
        kv_puti(f, INTS[i].key, *INTS[i].v);
    for (int i = 0; i < COUNT(STRS); i++)
        kv_put(f, STRS[i].key, *STRS[i].v);
    for (int t = 0; t < MAX_CODECS; t++) {
        snprintf(key, sizeof key, "codec%d", t);
        snprintf(value, sizeof value, "%d %d", s.codecs[t].on, s.codecs[t].priority);
        kv_put(f, key, value);
    }
    fclose(f);
}

static void load_setting(void *ctx, const char *key, const char *value)
{
    int t;
    for (int i = 0; i < COUNT(INTS); i++)
        if (streq(key, INTS[i].key))
            *INTS[i].v = atoi(value);
    for (int i = 0; i < COUNT(STRS); i++)
        if (streq(key, STRS[i].key))
            set_str(STRS[i].v, value);
    if (sscanf(key, "codec%d", &t) == 1 && t >= 0 && t < MAX_CODECS)
        sscanf(value, "%d %d", &s.codecs[t].on, &s.codecs[t].priority);
}

void settings_load(void)
{
    kv_read(engine.path, SETTINGS_FILE, load_setting, NULL);
}

int codec_enabled(int type)
{
    return type >= 0 && type < MAX_CODECS && s.codecs[type].on;
}

static domain_t *cur(void)
{
    return engine.cur_domain < 0 ? NULL : &engine.domains[engine.cur_domain];
}

/* Domain-level settings: INVALID_DOMAIN (or null, false) with no current domain. */
#define DOMAIN_SERVER(SET, GET_ADDR, GET_PORT, S, P) \
JNIEXPORT jint FN(SET)(JNIEnv *env, jobject self, jstring addr, jint port) \
{ \
    domain_t *d = cur(); \
    if (d == NULL) \
        return INVALID_DOMAIN; \
    free(d->str[S]); \
    d->str[S] = jstr(env, addr); \
    d->num[P] = port; \
    save_domain(engine.cur_domain); \
    return SUCCESS; \
} \
JNIEXPORT jstring FN(GET_ADDR)(JNIEnv *env, jobject self) \
{ \
    return cur() ? new_jstr(env, cur()->str[S]) : NULL; \
} \
JNIEXPORT jint FN(GET_PORT)(JNIEnv *env, jobject self) \
{ \
    return cur() ? cur()->num[P] : INVALID_DOMAIN; \
}

#define DOMAIN_VALUE(SET, GET, T, I, NONE) \
JNIEXPORT jint FN(SET)(JNIEnv *env, jobject self, T v) \
{ \
    if (cur() == NULL) \
        return INVALID_DOMAIN; \
    cur()->num[I] = v; \
    save_domain(engine.cur_domain); \
    return SUCCESS; \
} \
JNIEXPORT T FN(GET)(JNIEnv *env, jobject self) \
{ \
    return cur() ? cur()->num[I] : NONE; \
}

DOMAIN_SERVER(sdkSetProxyAddr, sdkGetProxyAddr, sdkGetProxyPort, D_PROXY, D_PROXYPORT)
DOMAIN_SERVER(sdkSetStunAddr, sdkGetStunAddr, sdkGetStunPort, D_STUN, D_STUNPORT)
DOMAIN_SERVER(sdkSetTurnAddr, sdkGetTurnAddr, sdkGetTurnPort, D_TURN, D_TURNPORT)
DOMAIN_SERVER(sdkSetViabilityServer, sdkGetViabilityServerIP, sdkGetViabilityServerPort,
              D_VIASRV, D_VIAPORT)
DOMAIN_SERVER(sdkSetAlgDetectionServer, sdkGetAlgDetectionServerIP, sdkGetAlgDetectionServerPort,
              D_ALGSRV, D_ALGPORT)
DOMAIN_VALUE(sdkSetTurnOperationMode, sdkGetTurnOperationMode, jint, D_TURNOP, INVALID_DOMAIN)
DOMAIN_VALUE(sdkSetTurnProtocolMode, sdkGetTurnProtocolMode, jint, D_TURNPROTO, INVALID_DOMAIN)
DOMAIN_VALUE(sdkSetNattraversalTechnique, sdkGetNattraversalTechnique, jint, D_NATTECH,
             INVALID_DOMAIN)
DOMAIN_VALUE(sdkSetAlgdetectionTechnique, sdkGetAlgdetectionTechnique, jint, D_ALGTECH,
             INVALID_DOMAIN)
DOMAIN_VALUE(sdkSetNatTraversal, sdkGetNatTraversal, jboolean, D_NAT, JNI_FALSE)
DOMAIN_VALUE(sdkSetViabilityTest, sdkGetViabilityTest, jboolean, D_VIA, JNI_FALSE)

JNIEXPORT jint FN(sdkSetTurnCredentials)(JNIEnv *env, jobject self, jstring user, jstring pwd)
{
    domain_t *d = cur();
    if (d == NULL)
        return INVALID_DOMAIN;
    free(d->str[D_TURNUSER]);
    free(d->str[D_TURNPWD]);
    d->str[D_TURNUSER] = jstr(env, user);
    d->str[D_TURNPWD] = jstr(env, pwd);
    save_domain(engine.cur_domain);
    return SUCCESS;
}

JNIEXPORT jstring FN(sdkGetTurnUsername)(JNIEnv *env, jobject self)
{
    return cur() ? new_jstr(env, cur()->str[D_TURNUSER]) : NULL;
}

JNIEXPORT jstring FN(sdkGetTurnPwd)(JNIEnv *env, jobject self)
{
    return cur() ? new_jstr(env, cur()->str[D_TURNPWD]) : NULL;
}

/* Engine-wide settings */
#define VALUE(SET, GET, T, VAR) \
JNIEXPORT jint FN(SET)(JNIEnv *env, jobject self, T v) \
{ \
    VAR = v; \
    settings_save(); \
    return SUCCESS; \
} \
JNIEXPORT T FN(GET)(JNIEnv *env, jobject self) \
{ \
    return VAR; \
}

#define TEXT(SET, GET, VAR) \
JNIEXPORT jint FN(SET)(JNIEnv *env, jobject self, jstring v) \
{ \
    free(VAR); \
    VAR = jstr(env, v); \
    settings_save(); \
    return SUCCESS; \
} \
JNIEXPORT jstring FN(GET)(JNIEnv *env, jobject self) \
{ \
    return new_jstr(env, VAR); \
}

VALUE(sdkSetRegistrationRefreshTime, sdkGetRegistrationRefreshTime, jint, engine.reg_refresh)
VALUE(sdkSetSipLocalPort, sdkGetSipLocalPort, jint, s.local_port)
VALUE(sdkSetAutoAnsrTimeout, sdkGetAutoAnsrTimeout, jint, s.autoans_timeout)
VALUE(sdkSetCallRedirection, sdkGetCallRedirection, jint, s.redirect)
VALUE(sdkSetAudioMode, sdkGetAudioMode, jint, s.audio_mode)
VALUE(sdkSetTelNumberHandling, sdkGetTelNumberHandling, jint, s.telnum)
VALUE(sdkSetDialStringFlag, sdkGetDialStringFlag, jint, s.dialstr)
VALUE(sdkSetVideoFlag, sdkGetVideoFlag, jint, s.video)
VALUE(sdkSetCallHangupTime, sdkGetCallHangupTime, jint, s.hangup)
VALUE(sdkSetCallWaitingFlag, sdkGetCallWaitingFlag, jboolean, s.cw)
VALUE(sdkSetClirFlag, sdkGetClirFlag, jboolean, s.clir)
VALUE(sdkSetAnonymousCallrej, sdkGetAnonymousCallRej, jboolean, s.anon)
VALUE(sdkSetCxferFlag, sdkGetCxferFlag, jboolean, s.cxfer)
VALUE(sdkSetThreewayConfFlag, sdkGetThreewayConfFlag, jboolean, s.threeway)
VALUE(sdkSetAutoAnswer, sdkGetAutoAnswer, jboolean, s.autoans)
VALUE(sdkSetDndFlag, sdkGetDndFlag, jboolean, s.dnd)
TEXT(sdkSetUserAgentName, sdkGetUserAgentName, s.ua)
TEXT(sdkSetVoiceMailNumber, sdkGetVoiceMailNumber, s.vmail)

/* Call forwarding: the number reads back "" while that forwarding is off. */
static jint set_forward(JNIEnv *env, int kind, jboolean on, jstring uri)
{
    s.fwd[kind].on = on;
    free(s.fwd[kind].uri);
    s.fwd[kind].uri = jstr(env, uri);
    settings_save();
    return SUCCESS;
}

static jstring get_forward(JNIEnv *env, int kind)
{
    return new_jstr(env, s.fwd[kind].on && s.fwd[kind].uri ? s.fwd[kind].uri : "");
}

JNIEXPORT jint FN(sdkSetCfwdAlways)(JNIEnv *env, jobject self, jboolean on, jstring uri)
{
    return set_forward(env, FWD_ALWAYS, on, uri);
}

JNIEXPORT jstring FN(sdkGetCfwdAlways)(JNIEnv *env, jobject self)
{
    return get_forward(env, FWD_ALWAYS);
}

JNIEXPORT jint FN(sdkSetCfwdOnBusy)(JNIEnv *env, jobject self, jboolean on, jstring uri)
{
    return set_forward(env, FWD_BUSY, on, uri);
}

JNIEXPORT jstring FN(sdkGetCfwdOnBusy)(JNIEnv *env, jobject self)
{
    return get_forward(env, FWD_BUSY);
}

JNIEXPORT jint FN(sdkSetCfwdOnNoAnswer)(JNIEnv *env, jobject self, jboolean on, jstring uri,
                                        jint timer)
{
    s.noanswer_timeout = timer;
    return set_forward(env, FWD_NOANSWER, on, uri);
}

JNIEXPORT jstring FN(sdkGetCfwdOnNoAnswerNumber)(JNIEnv *env, jobject self)
{
    return get_forward(env, FWD_NOANSWER);
}

JNIEXPORT jint FN(sdkGetCfwdOnNoAnswerTimeout)(JNIEnv *env, jobject self)
{
    return s.noanswer_timeout;
}

/* Codecs: types 0 to 20, all off at first. */
JNIEXPORT jint FN(sdkSetCodec)(JNIEnv *env, jobject self, jint type, jboolean on, jint priority)
{
    if (type < 0 || type >= MAX_CODECS)
        return INVALID_CODEC;
    s.codecs[type].on = on;
    s.codecs[type].priority = priority;
    settings_save();
    return SUCCESS;
}

JNIEXPORT jint FN(sdkGetCodecPriority)(JNIEnv *env, jobject self, jint type)
{
    return type < 0 || type >= MAX_CODECS ? INVALID_CODEC : s.codecs[type].priority;
}

/* The enabled codecs, highest priority (lowest number) first; never null. */
JNIEXPORT jobjectArray FN(getCodecData)(JNIEnv *env, jobject self)
{
    int order[MAX_CODECS], n = 0;
    for (int t = 0; t < MAX_CODECS; t++) {
        if (!s.codecs[t].on)
            continue;
        int i = n++;
        while (i > 0 && s.codecs[order[i - 1]].priority > s.codecs[t].priority) {
            order[i] = order[i - 1];
            i--;
        }
        order[i] = t;
    }
    jclass c = (*env)->FindClass(env, CLS("HsSdkCodecStruct"));
    jobjectArray arr = (*env)->NewObjectArray(env, n, c, NULL);
    for (int i = 0; i < n; i++) {
        jobject o = new_struct(env, CLS("HsSdkCodecStruct"));
        set_ifield(env, o, "codecType", order[i]);
        set_ifield(env, o, "priority", s.codecs[order[i]].priority);
        set_ifield(env, o, "media", VIDEO_CODEC(order[i]) ? MEDIA_VIDEO : MEDIA_AUDIO);
        set_ifield(env, o, "connectMode", CONNECT_MODE_SENDRECV);
        (*env)->SetObjectArrayElement(env, arr, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}
