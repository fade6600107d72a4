/* flowsip stand-in: engine, domains, profiles, service, registration, alarm and network. */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <dirent.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include "flowsip.h"

engine_t engine = { .cur_domain = -1, .cur_profile = -1, .reg_refresh = 3600 };

static const char *DOM_STR[D_NSTR] = {
    "domainName", "sipProxy", "stun", "turnProxy", "turnUserName", "turnPassword",
    "sipAlgDetectServer", "viabilityServer"
};
static const char *DOM_INT[D_NINT] = {
    "domainPort", "sipProxyPort", "stunPort", "turnProxyPort", "turnOperationMode",
    "turnProtocolMode", "enableNat", "sipNatTraversalOption", "sipAlgDetectOption",
    "sipAlgDetectPort", "enableViability", "viabilityPort"
};

static void free_profile(profile_t *p)
{
    free(p->pub); free(p->priv); free(p->pwd); free(p->display);
    memset(p, 0, sizeof *p);
}

static void free_domain(int d)
{
    for (int i = 0; i < D_NSTR; i++)
        free(engine.domains[d].str[i]);
    memset(&engine.domains[d], 0, sizeof engine.domains[d]);
    for (int i = 0; i < MAX_PROFILES; i++)
        if (engine.profiles[i].used && engine.profiles[i].domain == d)
            free_profile(&engine.profiles[i]);
}

static int find_domain(const char *name)
{
    for (int i = 0; i < MAX_DOMAINS; i++)
        if (engine.domains[i].used && streq(engine.domains[i].str[D_NAME], name))
            return i;
    return -1;
}

/* The domain that a Java string names, or -1. */
static int find_domain_named(JNIEnv *env, jstring domain)
{
    char *name = jstr(env, domain);
    int d = find_domain(name);
    free(name);
    return d;
}

static char *domain_dir(int d)
{
    char *s;
    if (asprintf(&s, "%s/%s", engine.path, engine.domains[d].str[D_NAME]) < 0)
        return NULL;
    return s;
}

/* The domain's record is saved in <domain>/config/flowsip.domain, a profile's details in
 * <profile>/flowsip.profile; setpath reads them back. */
#define DOMAIN_RECORD "config/flowsip.domain"
#define PROFILE_RECORD "flowsip.profile"

void save_domain(int d)
{
    char *dir = domain_dir(d);
    FILE *f = kv_open(dir, DOMAIN_RECORD, "w");
    free(dir);
    if (f == NULL)
        return;
    for (int i = 1; i < D_NSTR; i++)
        kv_put(f, DOM_STR[i], engine.domains[d].str[i]);
    for (int i = 0; i < D_NINT; i++)
        kv_puti(f, DOM_INT[i], engine.domains[d].num[i]);
    fclose(f);
}

static void load_domain_field(void *ctx, const char *key, const char *value)
{
    domain_t *d = ctx;
    for (int i = 1; i < D_NSTR; i++)
        if (streq(key, DOM_STR[i]))
            set_str(&d->str[i], value);
    for (int i = 0; i < D_NINT; i++)
        if (streq(key, DOM_INT[i]))
            d->num[i] = atoi(value);
}

/* Adds a domain record and its folders; -1 when the table is full. */
static int add_domain(const char *name)
{
    for (int i = 0; i < MAX_DOMAINS; i++) {
        if (!engine.domains[i].used) {
            engine.domains[i].used = 1;
            set_str(&engine.domains[i].str[D_NAME], name);
            char *dir = domain_dir(i), *sub;
            if (asprintf(&sub, "%s/config", dir) >= 0) { mkdirs(sub); free(sub); }
            if (asprintf(&sub, "%s/Profiles", dir) >= 0) { mkdirs(sub); free(sub); }
            free(dir);
            return i;
        }
    }
    return -1;
}

char *profile_dir(profile_t *p)
{
    char *s;
    if (asprintf(&s, "%s/%s/Profiles/%s", engine.path, engine.domains[p->domain].str[D_NAME],
                 p->pub) < 0)
        return NULL;
    return s;
}

static profile_t *find_profile_in(int d, const char *pub)
{
    for (int i = 0; i < MAX_PROFILES; i++) {
        profile_t *p = &engine.profiles[i];
        if (p->used && p->domain == d && streq(p->pub, pub))
            return p;
    }
    return NULL;
}

profile_t *find_profile(const char *pub)
{
    if (pub == NULL)
        return engine.cur_profile < 0 ? NULL : &engine.profiles[engine.cur_profile];
    return engine.cur_domain < 0 ? NULL : find_profile_in(engine.cur_domain, pub);
}

const char *own_name(void)
{
    return engine.signed_in ? engine.profiles[engine.cur_profile].pub : NULL;
}

static void save_profile(profile_t *p)
{
    char *dir = profile_dir(p);
    FILE *f = kv_open(dir, PROFILE_RECORD, "w");
    free(dir);
    if (f == NULL)
        return;
    kv_put(f, "private", p->priv);
    kv_put(f, "password", p->pwd);
    kv_put(f, "display", p->display);
    fclose(f);
}

static void load_profile_field(void *ctx, const char *key, const char *value)
{
    profile_t *p = ctx;
    char **f = streq(key, "private") ? &p->priv : streq(key, "password") ? &p->pwd
        : streq(key, "display") ? &p->display : NULL;
    if (f)
        set_str(f, value);
}

static profile_t *add_profile(int d, const char *pub)
{
    for (int i = 0; i < MAX_PROFILES; i++) {
        profile_t *p = &engine.profiles[i];
        if (!p->used) {
            p->used = 1;
            p->domain = d;
            set_str(&p->pub, pub);
            char *dir = profile_dir(p);
            mkdirs(dir);
            free(dir);
            return p;
        }
    }
    return NULL;
}

static int is_dir(const char *parent, const char *name)
{
    char path[4096];
    struct stat st;
    snprintf(path, sizeof path, "%s/%s", parent, name);
    return name[0] != '.' && stat(path, &st) == 0 && S_ISDIR(st.st_mode);
}

/* Takes the folders under the config folder as domains and those under <domain>/Profiles as
 * their profiles, with what was saved for them. */
static void scan_config(void)
{
    DIR *top = opendir(engine.path);
    struct dirent *e;
    while (top && (e = readdir(top))) {
        if (!is_dir(engine.path, e->d_name) || streq(e->d_name, "defaults")
                || streq(e->d_name, "logs"))
            continue;
        int d = add_domain(e->d_name);
        if (d < 0)
            break;
        char *dir = domain_dir(d), *pdir;
        kv_read(dir, DOMAIN_RECORD, load_domain_field, &engine.domains[d]);
        free(dir);
        if (asprintf(&pdir, "%s/%s/Profiles", engine.path, e->d_name) < 0)
            continue;
        DIR *pd = opendir(pdir);
        struct dirent *pe;
        while (pd && (pe = readdir(pd))) {
            profile_t *p = is_dir(pdir, pe->d_name) ? add_profile(d, pe->d_name) : NULL;
            if (p) {
                dir = profile_dir(p);
                kv_read(dir, PROFILE_RECORD, load_profile_field, p);
                free(dir);
            }
        }
        if (pd)
            closedir(pd);
        free(pdir);
    }
    if (top)
        closedir(top);
}

/* This machine's first non-loopback IPv4 address, else 127.0.0.1. */
static void first_ipv4(char *out, size_t len)
{
    struct ifaddrs *ifs, *i;
    snprintf(out, len, "127.0.0.1");
    if (getifaddrs(&ifs) != 0)
        return;
    for (i = ifs; i; i = i->ifa_next) {
        if (i->ifa_addr && i->ifa_addr->sa_family == AF_INET) {
            struct in_addr a = ((struct sockaddr_in *) i->ifa_addr)->sin_addr;
            if ((ntohl(a.s_addr) >> 24) != 127) {
                inet_ntop(AF_INET, &a, out, len);
                break;
            }
        }
    }
    freeifaddrs(ifs);
}

void sys_event(JNIEnv *env, int event, int state, int reason)
{
    notify(env, "showSysCallBackNotification", "(III)V", event, state, reason);
}

static void reg_event(JNIEnv *env, int status, profile_t *p, const char *reason)
{
    jobject o = new_struct(env, CLS("HsSdkRegInfoStruct"));
    set_ifield(env, o, "regStatus", status);
    set_sfield(env, o, "displayname", p->display);
    set_sfield(env, o, "caller", p->pub);
    set_sfield(env, o, "reason", reason);
    set_sfield(env, o, "currentNetworkIP", engine.ip);
    notify(env, "showRegCallBackNotification", "(L" CLS("HsSdkRegInfoStruct") ";)V", o);
    (*env)->DeleteLocalRef(env, o);
}

static void network_event(JNIEnv *env, int event)
{
    jobject o = new_struct(env, CLS("HsSdkNwkInfoStruct"));
    set_sfield(env, o, "ipaddress", engine.ip);
    set_ifield(env, o, "nwevent", event);
    set_ifield(env, o, "nwStatus", CONNECTED_NW);
    notify(env, "showNwkBackEventReceivedNotification", "(L" CLS("HsSdkNwkInfoStruct") ";)V", o);
    (*env)->DeleteLocalRef(env, o);
}

static int sign_in(JNIEnv *env, const char *profile, const char *password)
{
    if (!engine.started)
        return FAILURE;
    profile_t *p = find_profile(profile);
    if (p == NULL)
        return INVALID_PROFILE;
    if (p->pwd && !streq(p->pwd, password)) {
        reg_event(env, REG_FAILED, p, "401 Unauthorized");
        return SUCCESS;
    }
    engine.cur_profile = p - engine.profiles;
    engine.signed_in = 1;
    reg_event(env, REG_SUCCESS, p, NULL);
    notify(env, "showImEventReceivedNotification", "(I)V", EV_IMPS_LOGGED_IN);
    notify(env, "alarmCreate", "(J)I", (jlong) engine.reg_refresh * 1000);
    return SUCCESS;
}

static int sign_out(JNIEnv *env)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    notify(env, "alarmDelete", "()V");
    calls_end_all(env);
    engine.signed_in = 0;
    notify(env, "showImEventReceivedNotification", "(I)V", EV_IMPS_LOGGED_OUT);
    sys_event(env, EV_VOIP_SYS_STATUS, SYS_NORMAL, REASON_SUCCESS);
    return SUCCESS;
}

JNIEXPORT jint FN(setpath)(JNIEnv *env, jobject self, jstring cwd)
{
    char *path = jstr(env, cwd);
    if (path == NULL || mkdirs(path) != 0) {
        free(path);
        return FAILURE;
    }
    for (int d = 0; d < MAX_DOMAINS; d++)
        free_domain(d);
    free(engine.path);
    memset(&engine, 0, sizeof engine);
    engine.path = path;
    engine.cur_domain = engine.cur_profile = -1;
    engine.reg_refresh = 3600;
    settings_reset();
    calls_reset();
    contacts_reset();
    im_reset();
    scan_config();
    settings_load();
    return SUCCESS;
}

JNIEXPORT jint FN(sdkVoipStart)(JNIEnv *env, jobject self, jstring domain, jboolean autosign,
                                jstring profile, jstring password)
{
    if (engine.path == NULL)
        return VOIP_START_FAIL;
    char *dom = jstr(env, domain);
    int d = find_domain(dom);
    free(dom);
    if (d < 0) {
        sys_event(env, EV_VOIP_SYS_STATUS, SYS_START_FAIL, REASON_BAD_DOMAIN);
        return INVALID_DOMAIN;
    }
    engine.cur_domain = d;
    engine.started = 1;
    first_ipv4(engine.ip, sizeof engine.ip);
    sys_event(env, EV_VOIP_SYS_STATUS, SYS_NORMAL, REASON_SUCCESS);
    network_event(env, NETWORK_UP_EVENT);
    if (!autosign)
        return SUCCESS;
    char *prof = jstr(env, profile), *pwd = jstr(env, password);
    int ret = sign_in(env, prof, pwd);
    free(prof);
    free(pwd);
    return ret;
}

JNIEXPORT jint FN(sdkSignIn)(JNIEnv *env, jobject self, jstring profile, jstring password)
{
    char *prof = jstr(env, profile), *pwd = jstr(env, password);
    int ret = prof ? sign_in(env, prof, pwd) : INVALID_PROFILE;
    free(prof);
    free(pwd);
    return ret;
}

JNIEXPORT jint FN(sdkSignOut)(JNIEnv *env, jobject self)
{
    return sign_out(env);
}

JNIEXPORT jint FN(sdkSignInCancel)(JNIEnv *env, jobject self)
{
    return sign_out(env);
}

JNIEXPORT jint FN(sdkShutdown)(JNIEnv *env, jobject self)
{
    sign_out(env);
    engine.started = 0;
    sys_event(env, EV_VOIP_SYS_STATUS, SYS_DOWN, REASON_SUCCESS);
    return SUCCESS;
}

JNIEXPORT void FN(hsAlarmCallback)(JNIEnv *env, jobject self)
{
    if (!engine.signed_in)
        return;
    reg_event(env, REG_SUCCESS, &engine.profiles[engine.cur_profile], NULL);
    notify(env, "alarmCreate", "(J)I", (jlong) engine.reg_refresh * 1000);
}

JNIEXPORT void FN(setCallEventCallBack)(JNIEnv *env, jobject self)
{
    /* The call handler is Native.handlerCallEvent itself: nothing to register here. */
}

JNIEXPORT void FN(deleteGlobalReferences)(JNIEnv *env, jobject self)
{
    /* Callbacks look Native up on each call, so no global reference is held. */
}

/* Domains */

static void domain_from_struct(JNIEnv *env, jobject o, int d)
{
    for (int i = 1; i < D_NSTR; i++) {
        free(engine.domains[d].str[i]);
        engine.domains[d].str[i] = get_sfield(env, o, DOM_STR[i]);
    }
    for (int i = 0; i < D_NINT; i++)
        engine.domains[d].num[i] = get_ifield(env, o, DOM_INT[i]);
    save_domain(d);
}

JNIEXPORT jint FN(sdkCreateDomain)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL || engine.path == NULL)
        return FAILURE;
    char *name = get_sfield(env, o, "domainName");
    int ret = SUCCESS, d = -1;
    if (name == NULL || name[0] == 0)
        ret = INVALID_DOMAIN;
    else if (find_domain(name) >= 0)
        ret = DOMAIN_ALREADY_EXISTS;
    else if ((d = add_domain(name)) < 0)
        ret = FAILURE;
    free(name);
    if (ret == SUCCESS) {
        domain_from_struct(env, o, d);
        if (engine.cur_domain < 0)
            engine.cur_domain = d;
    }
    sys_event(env, ret == SUCCESS ? EV_CREATE_DOMAIN_SUCESS : EV_CREATE_DOMAIN_FAILED,
              SYS_NORMAL, ret == SUCCESS ? REASON_SUCCESS
              : ret == FAILURE ? REASON_FAILURE : REASON_BAD_DOMAIN);
    return ret;
}

JNIEXPORT jint FN(sdkSetDomainDetails)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL || engine.path == NULL)
        return FAILURE;
    char *name = get_sfield(env, o, "domainName");
    int d = name && name[0] ? find_domain(name) : -2;
    if (d == -1)
        d = add_domain(name);
    free(name);
    if (d < 0)
        return d == -2 ? INVALID_DOMAIN : FAILURE;
    domain_from_struct(env, o, d);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkGetDomainDetails)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return FAILURE;
    char *name = get_sfield(env, o, "domainName");
    int d = name ? find_domain(name) : engine.cur_domain;
    free(name);
    if (d < 0)
        return INVALID_DOMAIN;
    for (int i = 0; i < D_NSTR; i++)
        set_sfield(env, o, DOM_STR[i], engine.domains[d].str[i]);
    for (int i = 0; i < D_NINT; i++)
        set_ifield(env, o, DOM_INT[i], engine.domains[d].num[i]);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkDeleteDomain)(JNIEnv *env, jobject self, jstring domain)
{
    int d = find_domain_named(env, domain);
    if (d < 0)
        return INVALID_DOMAIN;
    if (d == engine.cur_domain) {
        sign_out(env);
        engine.cur_domain = engine.cur_profile = -1;
    }
    char *dir = domain_dir(d);
    rmtree(dir);
    free(dir);
    free_domain(d);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkSwitchDomain)(JNIEnv *env, jobject self, jstring domain)
{
    int d = find_domain_named(env, domain);
    if (d < 0) {
        sys_event(env, EV_SWITCH_DOMAIN_FAILED, SYS_NORMAL, REASON_BAD_DOMAIN);
        return INVALID_DOMAIN;
    }
    if (d != engine.cur_domain) {
        sign_out(env);
        engine.cur_domain = d;
        engine.cur_profile = -1;
    }
    sys_event(env, EV_SWITCH_DOMAIN_SUCESS, SYS_NORMAL, REASON_SUCCESS);
    return SUCCESS;
}

JNIEXPORT jstring FN(sdkGetCurrentDomain)(JNIEnv *env, jobject self)
{
    return new_jstr(env, engine.cur_domain < 0 ? ""
                    : engine.domains[engine.cur_domain].str[D_NAME]);
}

JNIEXPORT jint FN(sdkIsDomainActive)(JNIEnv *env, jobject self, jstring domain)
{
    int d = find_domain_named(env, domain);
    return d >= 0 && d == engine.cur_domain;
}

JNIEXPORT jstring FN(sdkGetDomainAddr)(JNIEnv *env, jobject self)
{
    return engine.cur_domain < 0 ? NULL
        : new_jstr(env, engine.domains[engine.cur_domain].str[D_NAME]);
}

JNIEXPORT jint FN(sdkGetDomainPort)(JNIEnv *env, jobject self)
{
    return engine.cur_domain < 0 ? INVALID_DOMAIN : engine.domains[engine.cur_domain].num[D_PORT];
}

/* Profiles */

JNIEXPORT jint FN(sdkCreateProfile)(JNIEnv *env, jobject self, jstring pub, jstring password,
                                    jstring priv, jstring display)
{
    if (engine.cur_domain < 0)
        return INVALID_DOMAIN;
    char *name = jstr(env, pub);
    profile_t *p = NULL;
    int ret = SUCCESS;
    if (name == NULL || name[0] == 0 || find_profile(name))
        ret = INVALID_PROFILE;
    else if ((p = add_profile(engine.cur_domain, name)) == NULL)
        ret = FAILURE;
    free(name);
    if (p) {
        p->pwd = jstr(env, password);
        p->priv = jstr(env, priv);
        p->display = jstr(env, display);
        save_profile(p);
    }
    sys_event(env, p ? EV_CREATE_PROFILE_SUCESS : EV_CREATE_PROFILE_FAILED, SYS_NORMAL,
              p ? REASON_SUCCESS : ret == FAILURE ? REASON_FAILURE : REASON_INVALID_PROFILE);
    return ret;
}

JNIEXPORT jint FN(sdkSetProfileDetails)(JNIEnv *env, jobject self, jstring pub, jstring priv,
                                        jstring password, jstring display)
{
    if (engine.cur_domain < 0)
        return INVALID_DOMAIN;
    char *name = jstr(env, pub);
    profile_t *p = name && name[0] ? find_profile(name) : NULL;
    if (p == NULL && name && name[0])
        p = add_profile(engine.cur_domain, name);
    free(name);
    if (p == NULL)
        return INVALID_PROFILE;
    free(p->priv); free(p->pwd); free(p->display);
    p->priv = jstr(env, priv);
    p->pwd = jstr(env, password);
    p->display = jstr(env, display);
    save_profile(p);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkGetProfileDetails)(JNIEnv *env, jobject self, jobject o)
{
    if (o == NULL)
        return FAILURE;
    char *name = get_sfield(env, o, "publicProfile");
    profile_t *p = find_profile(name);
    free(name);
    if (p == NULL)
        return NO_PROFILE_EXIST;
    set_sfield(env, o, "publicProfile", p->pub);
    set_sfield(env, o, "privateProfile", p->priv);
    set_sfield(env, o, "password", p->pwd);
    set_sfield(env, o, "displayName", p->display);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkDeleteProfile)(JNIEnv *env, jobject self, jstring pub)
{
    char *name = jstr(env, pub);
    profile_t *p = name ? find_profile(name) : NULL;
    free(name);
    if (p == NULL)
        return NO_PROFILE_EXIST;
    if (p - engine.profiles == engine.cur_profile) {
        sign_out(env);
        engine.cur_profile = -1;
    }
    char *dir = profile_dir(p);
    rmtree(dir);
    free(dir);
    free_profile(p);
    return SUCCESS;
}

JNIEXPORT jstring FN(sdkGetCurrentProfile)(JNIEnv *env, jobject self)
{
    return new_jstr(env, engine.cur_profile < 0 ? "" : engine.profiles[engine.cur_profile].pub);
}

/* Per-profile details: the profile named by the Java argument, and which of its fields. */
static profile_t *profile_named(JNIEnv *env, jstring pub)
{
    char *name = jstr(env, pub);
    profile_t *p = find_profile(name);
    free(name);
    return p;
}

enum { P_PUB, P_PRIV, P_PWD, P_DISPLAY };

static char **profile_field(profile_t *p, int which)
{
    char **fields[] = { &p->pub, &p->priv, &p->pwd, &p->display };
    return fields[which];
}

static jint set_profile_field(JNIEnv *env, jstring pub, int which, jstring value)
{
    profile_t *p = profile_named(env, pub);
    if (p == NULL)
        return NO_PROFILE_EXIST;
    char **f = profile_field(p, which);
    free(*f);
    *f = jstr(env, value);
    save_profile(p);
    return SUCCESS;
}

static jstring get_profile_field(JNIEnv *env, jstring pub, int which)
{
    profile_t *p = profile_named(env, pub);
    return p ? new_jstr(env, *profile_field(p, which)) : NULL;
}

JNIEXPORT jint FN(sdkSetDisplayname)(JNIEnv *env, jobject self, jstring display, jstring pub)
{
    return set_profile_field(env, pub, P_DISPLAY, display);
}

JNIEXPORT jstring FN(sdkGetDisplayname)(JNIEnv *env, jobject self, jstring pub)
{
    return get_profile_field(env, pub, P_DISPLAY);
}

JNIEXPORT jstring FN(sdkGetPublicURI)(JNIEnv *env, jobject self, jstring pub)
{
    return get_profile_field(env, pub, P_PUB);
}

JNIEXPORT jint FN(sdkSetPrivateURI)(JNIEnv *env, jobject self, jstring priv, jstring pub)
{
    return set_profile_field(env, pub, P_PRIV, priv);
}

JNIEXPORT jstring FN(sdkGetPrivateURI)(JNIEnv *env, jobject self, jstring pub)
{
    return get_profile_field(env, pub, P_PRIV);
}

JNIEXPORT jint FN(sdkSetPwd)(JNIEnv *env, jobject self, jstring password, jstring pub)
{
    return set_profile_field(env, pub, P_PWD, password);
}

JNIEXPORT jstring FN(sdkGetPwd)(JNIEnv *env, jobject self, jstring pub)
{
    return get_profile_field(env, pub, P_PWD);
}

/* Handoff: the local interface that holds the address. */
JNIEXPORT jint FN(sdkGetHandoffStatus)(JNIEnv *env, jobject self, jstring ipaddr, jobject o)
{
    char *ip = jstr(env, ipaddr);
    struct ifaddrs *ifs, *i;
    int ret = NO_NETWORK_EXIST;
    if (o == NULL || ip == NULL || getifaddrs(&ifs) != 0) {
        free(ip);
        return o == NULL ? FAILURE : NO_NETWORK_EXIST;
    }
    for (i = ifs; i; i = i->ifa_next) {
        char buf[64];
        if (!i->ifa_addr || i->ifa_addr->sa_family != AF_INET)
            continue;
        inet_ntop(AF_INET, &((struct sockaddr_in *) i->ifa_addr)->sin_addr, buf, sizeof buf);
        if (streq(buf, ip)) {
            set_sfield(env, o, "adpt_name", i->ifa_name);
            set_sfield(env, o, "ipaddr1", buf);
            set_zfield(env, o, "connected", 1);
            set_zfield(env, o, "registered", engine.signed_in);
            set_zfield(env, o, "isCurrent", streq(buf, engine.ip));
            ret = SUCCESS;
            break;
        }
    }
    freeifaddrs(ifs);
    free(ip);
    return ret;
}
