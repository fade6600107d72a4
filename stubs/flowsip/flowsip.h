/*
 * Stand-in for flowsip, the native VoIP engine behind com.galravex.voip.Native. The real engine
 * (SIP stack, media, codecs, NAT traversal) can't be had; this small JNI library keeps the
 * engine's state in memory and in the config folders, returns the HsSdkConstants status codes and
 * makes the engine's callbacks synchronously through Native's static methods. It sends nothing
 * over any network: the far end of a call is part of this stand-in.
 */
#ifndef FLOWSIP_H
#define FLOWSIP_H

#include <jni.h>
#include <stdio.h>

#define FN(name) JNICALL Java_com_galravex_voip_Native_##name
#define CLS(name) "com/galravex/voip/" name

/* HsSdkConstants */
enum {
    SUCCESS = 0, FAILURE = -1, INVALID_CALLID = 2,
    CONTACT_ALREADY_PRESENT = 100, CONTACT_NOT_PRESENT = 101,
    GROUP_NOT_PRESENT = 200, GROUP_ALREADY_PRESENT = 201, LOCAL_CONTACTS_CACHE_EMPTY = 205,
    NOT_FOUND = 300, INVALID_CONTACT = 301,
    PRESENCE_STATUS_NOT_FOUND = 1009,
    INVALID_SESSION_ID = 2001, PARAMETER_NULL = 2003, PARAMETER_INVALID = 2004,
    INVALID_CALLEE = 3002, INVALID_DTMF_DIGIT = 3006, INVALID_CODEC = 3008, VOIP_START_FAIL = 3010,
    INVALID_TARGET = 3011, ACTIVE_CALL_EXIST = 3012, NO_MORE_CALLS_ALLOWED = 3013,
    CONF_EXIST = 3014, CONF_NOT_EXIST = 3015, CODEC_IS_NOT_ENABLED = 3016,
    INVALID_PROFILE = 3018, NO_PROFILE_EXIST = 3019, INVALID_DOMAIN = 3020,
    DOMAIN_ALREADY_EXISTS = 4001, NO_NETWORK_EXIST = 5047, NOT_SIGNED_IN = 5049
};
/* eSystemEvent, eSystemState, eReasonCode */
enum {
    EV_VOIP_SYS_STATUS = 1, EV_SWITCH_DOMAIN_FAILED = 2, EV_SWITCH_DOMAIN_SUCESS = 3,
    EV_CREATE_DOMAIN_FAILED = 4, EV_CREATE_DOMAIN_SUCESS = 5, EV_CREATE_PROFILE_FAILED = 6,
    EV_CREATE_PROFILE_SUCESS = 7, EV_IMPS_LOGGED_IN = 10, EV_IMPS_LOGGED_OUT = 11
};
enum { SYS_DOWN = 0, SYS_NORMAL = 2, SYS_START_FAIL = 5 };
enum {
    REASON_SUCCESS = 0, REASON_BAD_DOMAIN = 5, REASON_INVALID_PROFILE = 6, REASON_FAILURE = 11
};
enum { REG_SUCCESS = 1, REG_FAILED = 2 };
enum { NETWORK_UP_EVENT = 2, CONNECTED_NW = 2 };

#define MAX_NAME 256
#define MAX_DOMAINS 16
#define MAX_PROFILES 32

/* String and int fields of HsSdkDomainParamsStruct, in the order of the tables in core.c. */
enum { D_NAME, D_PROXY, D_STUN, D_TURN, D_TURNUSER, D_TURNPWD, D_ALGSRV, D_VIASRV, D_NSTR };
enum {
    D_PORT, D_PROXYPORT, D_STUNPORT, D_TURNPORT, D_TURNOP, D_TURNPROTO, D_NAT, D_NATTECH,
    D_ALGTECH, D_ALGPORT, D_VIA, D_VIAPORT, D_NINT
};

typedef struct {
    int used;
    char *str[D_NSTR];
    int num[D_NINT];
} domain_t;

typedef struct {
    int used;
    int domain;                 /* index into engine.domains */
    char *pub, *priv, *pwd, *display;
} profile_t;

typedef struct {
    char *path;                 /* config folder given to setpath, NULL before */
    domain_t domains[MAX_DOMAINS];
    profile_t profiles[MAX_PROFILES];
    int cur_domain;             /* -1 when none */
    int cur_profile;            /* -1 when none */
    int started, signed_in;
    int reg_refresh;            /* registration refresh time in seconds */
    char ip[64];                /* current network address */
} engine_t;

extern engine_t engine;

/* util.c: JNI and file helpers */
char *jstr(JNIEnv *env, jstring s);             /* malloc'd copy, NULL for null */
void set_str(char **dst, const char *src);       /* frees *dst, stores a copy of src */
char *get_sfield(JNIEnv *env, jobject o, const char *name);
int get_ifield(JNIEnv *env, jobject o, const char *name);
void set_sfield(JNIEnv *env, jobject o, const char *name, const char *v);
void set_ifield(JNIEnv *env, jobject o, const char *name, int v);
void set_zfield(JNIEnv *env, jobject o, const char *name, int v);
jobject new_struct(JNIEnv *env, const char *cls);
jstring new_jstr(JNIEnv *env, const char *s);
void notify(JNIEnv *env, const char *method, const char *sig, ...);
int mkdirs(const char *path);
void rmtree(const char *path);
int streq(const char *a, const char *b);
void kv_put(FILE *f, const char *key, const char *v);
void kv_puti(FILE *f, const char *key, int v);
FILE *kv_open(const char *dir, const char *name, const char *mode);
void kv_read(const char *dir, const char *name,
             void (*fn)(void *ctx, const char *key, const char *value), void *ctx);

/* core.c */
void sys_event(JNIEnv *env, int event, int state, int reason);
profile_t *find_profile(const char *pub);        /* in the current domain; NULL pub: current */
char *profile_dir(profile_t *p);                 /* malloc'd folder path of a profile */
const char *own_name(void);                      /* signed-in profile's public name or NULL */
void save_domain(int d);                         /* writes <domain>/config/flowsip.domain */

/* settings.c */
void settings_reset(void);
void settings_load(void);                        /* reads flowsip.settings in the config root */
int codec_enabled(int type);

/* calls.c */
void calls_reset(void);
void calls_end_all(JNIEnv *env);

/* contacts.c */
void contacts_reset(void);
int is_contact(const char *uri);

/* im.c */
void im_reset(void);

#endif
