/* flowsip stand-in: calls. Up to three calls, ids 0 to 2; every change is a call event. The far
 * end is part of the stand-in: it answers at once, and a call to the signed-in profile's own name
 * comes back as a second, incoming leg. */
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "flowsip.h"

#define MAX_CALLS 3
#define MAX_HISTORY 64
enum {
    EV_STATE_CHANGE = 1, EV_CODEC_CHANGE_SUCCESS = 6, EV_MUTE_SUCCESS = 9, EV_UNMUTE_SUCCESS = 10,
    EV_MUTE_FAILED = 11, EV_UNMUTE_FAILED = 12, EV_UNHOLD_FAILED = 13, EV_HOLD_FAILED = 14,
    EV_HELD = 15, EV_CONF_SUCCESS = 16, EV_CONF_PARTY_EXITED = 18, EV_CONF_ENDED = 19,
    EV_SWITCH_FAILED = 20, EV_TRANSFER_SUCCESS = 22, EV_TRANSFER_FAILED = 23,
    EV_VIDEO_STOP_SUCCESS = 26, EV_VIDEO_REQUEST_DENY = 28, EV_VIDEO_START_SUCCESS = 30,
    EV_CALL_INITIATED = 47, EV_IC_REJECTED = 48
};
enum { IDLE, RINGING, CALL_WAITING, RINGBACK, CONNECTED, HELD };
enum { HELD_NONE = 0, HELD_LOCAL = 1 };
enum { VIDEO_NONE = 0, VIDEO_CONNECTED = 2 };
enum { MODE_AUDIO = 0, MODE_SENDONLY = 2, MODE_SENDRECV = 3 };
enum { MISSED_CALL = 1, INCOMING_CALL = 2, REJECTED_CALL = 3, OUTGOING_CALL = 4 };

typedef struct {
    int state, prev, mode, held, mute, conf, video_state, codec;
    int incoming, answered, partner;   /* partner: the other leg of a looped-back call, or -1 */
    char *uri, *display;
} call_t;

static call_t calls[MAX_CALLS];
static struct { char *uri, *date; int type; } history[MAX_HISTORY];
static int nhistory;
static char *last_out, *last_in;
static int camera_on, mic_volume, speaker_volume;
static int frames, frame_len, rotation[3], surface_side, surface_on;

void calls_reset(void)
{
    for (int i = 0; i < MAX_CALLS; i++) {
        free(calls[i].uri);
        free(calls[i].display);
        memset(&calls[i], 0, sizeof calls[i]);
        calls[i].partner = -1;
    }
    for (int i = 0; i < nhistory; i++) {
        free(history[i].uri);
        free(history[i].date);
    }
    nhistory = 0;
    set_str(&last_out, NULL);
    set_str(&last_in, NULL);
    camera_on = mic_volume = speaker_volume = frames = frame_len = surface_side = surface_on = 0;
}

static int valid(int id)
{
    return id >= 0 && id < MAX_CALLS && calls[id].state != IDLE;
}

static int established(int id)
{
    return valid(id) && (calls[id].state == CONNECTED || calls[id].state == HELD);
}

static int ringing(int id)
{
    return valid(id) && calls[id].incoming
        && (calls[id].state == RINGING || calls[id].state == CALL_WAITING);
}

static void fill(JNIEnv *env, jobject o, int id)
{
    call_t *c = &calls[id];
    set_ifield(env, o, "callId", id);
    set_ifield(env, o, "callId2", c->partner);
    set_ifield(env, o, "state", c->state);
    set_ifield(env, o, "prevState", c->prev);
    set_sfield(env, o, "uri", c->uri);
    set_sfield(env, o, "displayName", c->display);
    set_ifield(env, o, "mode", c->mode);
    set_ifield(env, o, "held", c->held);
    set_zfield(env, o, "mute", c->mute);
    set_zfield(env, o, "inConference", c->conf);
    set_zfield(env, o, "videoCall", c->video_state == VIDEO_CONNECTED);
    set_ifield(env, o, "videoState", c->video_state);
    set_ifield(env, o, "codecType", c->codec);
    set_ifield(env, o, "sendCodec", c->codec);
    set_ifield(env, o, "receiveCodec", c->codec);
}

static void emit(JNIEnv *env, int id, int event)
{
    jobject o = new_struct(env, CLS("HsSdkCallEventInfoStruct"));
    fill(env, o, id);
    set_ifield(env, o, "callEvent", event);
    notify(env, "showCallCallBackEventReceivedNotification",
           "(L" CLS("HsSdkCallEventInfoStruct") ";)V", o);
    (*env)->DeleteLocalRef(env, o);
}

static void set_state(JNIEnv *env, int id, int state, int event)
{
    calls[id].prev = calls[id].state;
    calls[id].state = state;
    emit(env, id, event);
}

static void add_history(const char *uri, int type)
{
    char date[32];
    time_t now = time(NULL);
    strftime(date, sizeof date, "%Y-%m-%d %H:%M:%S", localtime(&now));
    if (nhistory == MAX_HISTORY) {
        free(history[0].uri);
        free(history[0].date);
        memmove(history, history + 1, sizeof history[0] * --nhistory);
    }
    history[nhistory].uri = uri ? strdup(uri) : NULL;
    history[nhistory].date = strdup(date);
    history[nhistory++].type = type;
}

static void stop_camera(JNIEnv *env)
{
    if (camera_on) {
        camera_on = 0;
        notify(env, "StopJCamera", "()V");
    }
}

/* Ends a call and, for a looped-back call, its other leg. */
static void end_call(JNIEnv *env, int id, int event)
{
    call_t *c = &calls[id];
    if (c->state == IDLE)
        return;
    int type = event == EV_IC_REJECTED ? REJECTED_CALL
        : !c->incoming ? OUTGOING_CALL : c->answered ? INCOMING_CALL : MISSED_CALL;
    if (c->video_state == VIDEO_CONNECTED)
        stop_camera(env);
    c->held = HELD_NONE;
    c->conf = 0;
    set_state(env, id, IDLE, event);
    add_history(c->uri, type);
    int partner = c->partner;
    free(c->uri);
    free(c->display);
    memset(c, 0, sizeof *c);
    c->partner = -1;
    if (partner >= 0) {
        calls[partner].partner = -1;
        end_call(env, partner, EV_STATE_CHANGE);
    }
}

void calls_end_all(JNIEnv *env)
{
    for (int i = 0; i < MAX_CALLS; i++)
        end_call(env, i, EV_STATE_CHANGE);
}

static int free_slot(int except)
{
    for (int i = 0; i < MAX_CALLS; i++)
        if (calls[i].state == IDLE && i != except)
            return i;
    return -1;
}

static void hold(JNIEnv *env, int id)
{
    calls[id].held = HELD_LOCAL;
    set_state(env, id, HELD, EV_HELD);
}

static void unhold(JNIEnv *env, int id)
{
    calls[id].held = HELD_NONE;
    set_state(env, id, CONNECTED, EV_STATE_CHANGE);
}

static int active_call(void)
{
    for (int i = 0; i < MAX_CALLS; i++)
        if (calls[i].state == CONNECTED && calls[i].held == HELD_NONE)
            return i;
    return -1;
}

/* add: an active call is held once the new call is taken, instead of refusing it. */
static int place_call(JNIEnv *env, const char *number, const char *display, int mode, int add)
{
    if (number == NULL || number[0] == 0)
        return INVALID_CALLEE;
    int active = active_call();
    if (active >= 0 && !add)
        return ACTIVE_CALL_EXIST;
    int self = streq(number, own_name());
    int id = free_slot(-1), in = free_slot(id);
    if (id < 0 || (self && in < 0))
        return NO_MORE_CALLS_ALLOWED;
    if (active >= 0)
        hold(env, active);
    call_t *c = &calls[id];
    set_str(&last_out, number);
    set_str(&c->uri, number);
    set_str(&c->display, display);
    c->mode = mode;
    c->partner = -1;
    emit(env, id, EV_CALL_INITIATED);
    set_state(env, id, RINGBACK, EV_STATE_CHANGE);
    if (!self) {
        set_state(env, id, CONNECTED, EV_STATE_CHANGE);
        return SUCCESS;
    }
    /* Looped back: the outgoing leg keeps ringing while the incoming leg rings here. */
    profile_t *me = find_profile(NULL);
    call_t *i = &calls[in];
    set_str(&last_in, me->pub);
    set_str(&i->uri, me->pub);
    set_str(&i->display, me->display);
    i->mode = mode;
    i->incoming = 1;
    i->partner = id;
    c->partner = in;
    int waiting = 0;
    for (int k = 0; k < MAX_CALLS; k++)
        waiting |= k != id && k != in && established(k);
    set_state(env, in, waiting ? CALL_WAITING : RINGING, EV_STATE_CHANGE);
    return SUCCESS;
}

static int answer(JNIEnv *env, int id, int mode)
{
    int other = active_call();
    if (other >= 0 && other != calls[id].partner)
        hold(env, other);
    calls[id].answered = 1;
    calls[id].mode = mode;
    set_state(env, id, CONNECTED, EV_STATE_CHANGE);
    int p = calls[id].partner;
    if (p >= 0 && calls[p].state == RINGBACK)
        set_state(env, p, CONNECTED, EV_STATE_CHANGE);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkMakeCall)(JNIEnv *env, jobject self, jstring number, jstring display,
                               jint mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    char *n = jstr(env, number), *d = jstr(env, display);
    int ret = place_call(env, n, d, mode, 0);
    free(n);
    free(d);
    return ret;
}

JNIEXPORT jint FN(sdkAddCall)(JNIEnv *env, jobject self, jstring number, jstring display,
                              jint mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    char *n = jstr(env, number), *d = jstr(env, display);
    int ret = place_call(env, n, d, mode, 1);
    free(n);
    free(d);
    return ret;
}

/* Redial and call return: the last outgoing number, the last incoming caller. */
static jint call_again(JNIEnv *env, const char *number)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    char *n = number ? strdup(number) : NULL;
    int ret = place_call(env, n, "", MODE_AUDIO, 0);
    free(n);
    return ret;
}

JNIEXPORT jint FN(sdkReDialCall)(JNIEnv *env, jobject self)
{
    return call_again(env, last_out);
}

JNIEXPORT jint FN(sdkCallReturn)(JNIEnv *env, jobject self)
{
    return call_again(env, last_in);
}

JNIEXPORT jint FN(sdkAnswerCall)(JNIEnv *env, jobject self, jint id, jint mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    return ringing(id) ? answer(env, id, mode) : INVALID_CALLID;
}

JNIEXPORT jint FN(sdkEndCall)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    end_call(env, id, EV_STATE_CHANGE);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkRejectCall)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!ringing(id))
        return INVALID_CALLID;
    end_call(env, id, EV_IC_REJECTED);
    return SUCCESS;
}

/* Releases the established calls, then answers the ringing call id. */
JNIEXPORT jint FN(sdkCallReleaseAndAnswer)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!ringing(id))
        return INVALID_CALLID;
    for (int k = 0; k < MAX_CALLS; k++)
        if (k != id && k != calls[id].partner && established(k))
            end_call(env, k, EV_STATE_CHANGE);
    return answer(env, id, calls[id].mode);
}

JNIEXPORT jint FN(sdkHoldCall)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    if (calls[id].state != CONNECTED || calls[id].held != HELD_NONE) {
        emit(env, id, EV_HOLD_FAILED);
        return FAILURE;
    }
    hold(env, id);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkUnHoldCall)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    if (calls[id].state != HELD) {
        emit(env, id, EV_UNHOLD_FAILED);
        return FAILURE;
    }
    unhold(env, id);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkSwitchCalls)(JNIEnv *env, jobject self, jint from, jint to)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(from) || !valid(to))
        return INVALID_CALLID;
    if (from == to || calls[from].state != CONNECTED || calls[to].state != HELD) {
        emit(env, from, EV_SWITCH_FAILED);
        return FAILURE;
    }
    hold(env, from);
    unhold(env, to);
    return SUCCESS;
}

static jint set_mute(JNIEnv *env, int id, int mute)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    if (!established(id)) {
        emit(env, id, mute ? EV_MUTE_FAILED : EV_UNMUTE_FAILED);
        return FAILURE;
    }
    calls[id].mute = mute;
    emit(env, id, mute ? EV_MUTE_SUCCESS : EV_UNMUTE_SUCCESS);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkMute)(JNIEnv *env, jobject self, jint id)
{
    return set_mute(env, id, 1);
}

JNIEXPORT jint FN(sdkUnMute)(JNIEnv *env, jobject self, jint id)
{
    return set_mute(env, id, 0);
}

JNIEXPORT jint FN(sdkSendDTMF)(JNIEnv *env, jobject self, jint id, jchar digit)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!established(id))
        return INVALID_CALLID;
    if (digit > 127 || digit == 0 || !strchr("0123456789*#ABCD", (char) digit))
        return INVALID_DTMF_DIGIT;
    return SUCCESS;
}

JNIEXPORT jint FN(sdkBlindTransfer)(JNIEnv *env, jobject self, jint id, jstring target,
                                    jboolean fallback)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    char *t = jstr(env, target);
    int empty = t == NULL || t[0] == 0;
    free(t);
    if (empty)
        return INVALID_TARGET;
    if (!established(id)) {
        emit(env, id, EV_TRANSFER_FAILED);
        return FAILURE;
    }
    emit(env, id, EV_TRANSFER_SUCCESS);
    end_call(env, id, EV_STATE_CHANGE);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkAttendedTransfer)(JNIEnv *env, jobject self, jint id1, jint id2)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id1) || !valid(id2))
        return INVALID_CALLID;
    if (id1 == id2 || !established(id1) || !established(id2)) {
        emit(env, id1, EV_TRANSFER_FAILED);
        return FAILURE;
    }
    emit(env, id1, EV_TRANSFER_SUCCESS);
    emit(env, id2, EV_TRANSFER_SUCCESS);
    end_call(env, id1, EV_STATE_CHANGE);
    end_call(env, id2, EV_STATE_CHANGE);
    return SUCCESS;
}

static int in_conference(void)
{
    int n = 0;
    for (int i = 0; i < MAX_CALLS; i++)
        n += valid(i) && calls[i].conf;
    return n;
}

JNIEXPORT jint FN(sdkConference)(JNIEnv *env, jobject self, jint id1, jint id2)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!established(id1) || !established(id2) || id1 == id2)
        return INVALID_CALLID;
    if (in_conference())
        return CONF_EXIST;
    int ids[2] = { id1, id2 };
    for (int i = 0; i < 2; i++) {
        calls[ids[i]].held = HELD_NONE;
        calls[ids[i]].conf = 1;
        set_state(env, ids[i], CONNECTED, EV_CONF_SUCCESS);
    }
    return SUCCESS;
}

JNIEXPORT jint FN(sdkStopConference)(JNIEnv *env, jobject self)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!in_conference())
        return CONF_NOT_EXIST;
    for (int i = 0; i < MAX_CALLS; i++) {
        if (valid(i) && calls[i].conf) {
            calls[i].conf = 0;
            emit(env, i, EV_CONF_ENDED);
            end_call(env, i, EV_STATE_CHANGE);
        }
    }
    return SUCCESS;
}

/* The call leaves the conference; with one party left, the conference is over. */
JNIEXPORT jint FN(sdkSplitConference)(JNIEnv *env, jobject self, jint id)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!valid(id))
        return INVALID_CALLID;
    if (!calls[id].conf)
        return CONF_NOT_EXIST;
    calls[id].conf = 0;
    emit(env, id, EV_CONF_PARTY_EXITED);
    if (in_conference() == 1) {
        for (int i = 0; i < MAX_CALLS; i++) {
            if (valid(i) && calls[i].conf) {
                calls[i].conf = 0;
                emit(env, i, EV_CONF_ENDED);
            }
        }
    }
    return SUCCESS;
}

JNIEXPORT jint FN(sdkChangeCodec)(JNIEnv *env, jobject self, jint id, jint codec, jint mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    if (!established(id))
        return INVALID_CALLID;
    if (!codec_enabled(codec))
        return CODEC_IS_NOT_ENABLED;
    calls[id].codec = codec;
    emit(env, id, EV_CODEC_CHANGE_SUCCESS);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkSetMicVolume)(JNIEnv *env, jobject self, jint volume)
{
    mic_volume = volume;
    return SUCCESS;
}

JNIEXPORT jint FN(sdkSetSpeakerVolume)(JNIEnv *env, jobject self, jint volume)
{
    speaker_volume = volume;
    return SUCCESS;
}

JNIEXPORT jint FN(sdkCallNotify)(JNIEnv *env, jobject self, jint id, jobject o)
{
    if (o == NULL)
        return FAILURE;
    if (!valid(id))
        return INVALID_CALLID;
    fill(env, o, id);
    return SUCCESS;
}

/* Video on the connected call: a sending mode opens the camera through Native. */
static jint video_on(JNIEnv *env, int mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    int id = active_call();
    if (id < 0)
        return INVALID_CALLID;
    if ((mode == MODE_SENDONLY || mode == MODE_SENDRECV) && !camera_on) {
        notify(env, "StartJCamera", "(IIII)V", 0, 176, 144, 15);
        if ((*env)->ExceptionCheck(env))
            return FAILURE;
        camera_on = 1;
    }
    calls[id].mode = mode;
    calls[id].video_state = VIDEO_CONNECTED;
    emit(env, id, EV_VIDEO_START_SUCCESS);
    return SUCCESS;
}

JNIEXPORT jint FN(sdkVideoStart)(JNIEnv *env, jobject self, jint mode)
{
    return video_on(env, mode);
}

JNIEXPORT jint FN(sdkAcceptVideo)(JNIEnv *env, jobject self, jint mode)
{
    return video_on(env, mode);
}

JNIEXPORT jint FN(sdkVideoStop)(JNIEnv *env, jobject self, jint mode)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    for (int i = 0; i < MAX_CALLS; i++) {
        if (valid(i) && calls[i].video_state == VIDEO_CONNECTED) {
            stop_camera(env);
            calls[i].video_state = VIDEO_NONE;
            calls[i].mode = MODE_AUDIO;
            emit(env, i, EV_VIDEO_STOP_SUCCESS);
            return SUCCESS;
        }
    }
    return INVALID_CALLID;
}

JNIEXPORT jint FN(sdkRejectVideo)(JNIEnv *env, jobject self)
{
    if (!engine.signed_in)
        return NOT_SIGNED_IN;
    int id = active_call();
    if (id < 0)
        return INVALID_CALLID;
    emit(env, id, EV_VIDEO_REQUEST_DENY);
    return SUCCESS;
}

JNIEXPORT void FN(sdkProvideCameraFrame)(JNIEnv *env, jobject self, jbyteArray frame, jint len)
{
    frames++;
    frame_len = len;
}

JNIEXPORT jint FN(sdkPreprocRotation)(JNIEnv *env, jclass cls, jint orientation, jint camera,
                                      jint lcd)
{
    rotation[0] = orientation;
    rotation[1] = camera;
    rotation[2] = lcd;
    return SUCCESS;
}

JNIEXPORT void FN(sdkVideoSurfaceCreated)(JNIEnv *env, jobject self, jobject surface, jint side,
                                          jboolean on)
{
    surface_side = side;
    surface_on = on;
}

JNIEXPORT jobjectArray FN(sdkGetCallHistory)(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, CLS("HsSdkCallHistoryStruct"));
    jobjectArray arr = (*env)->NewObjectArray(env, nhistory, c, NULL);
    for (int i = 0; i < nhistory; i++) {
        jobject o = new_struct(env, CLS("HsSdkCallHistoryStruct"));
        set_sfield(env, o, "remoteURI", history[i].uri);
        set_ifield(env, o, "callType", history[i].type);
        set_sfield(env, o, "date", history[i].date);
        (*env)->SetObjectArrayElement(env, arr, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}
