/*
 * Tests HsSdkIM sending, archiving and chat sessions, and HsSdkPresence local status, rules and
 * subscriptions. Events are read from the im and presence recorders after idle(). A message or
 * subscription sent to the signed-in user's own name comes back, so both the sending and receiving
 * sides show in one test.
 */
package com.galravex.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class HsSdkIMPresenceTest extends SdkTestBase {

    final HsSdkIM chat = HsSdkIM.getInstance();
    final HsSdkPresence presenceApi = HsSdkPresence.getInstance();

    static HsSdkIMStruct message(String to, String text) {
        HsSdkIMStruct m = new HsSdkIMStruct();
        m.remoteUri = to;
        m.message = text;
        return m;
    }

    static HsSdkPresenceStruct presence(String uri, int type) {
        HsSdkPresenceStruct p = new HsSdkPresenceStruct();
        p.uri = uri;
        p.presencetype = type;
        return p;
    }

    static HsSdkTerraEventStruct subscription(String to,
            HsSdkTerraEventStruct.Flow_EventType flow) {
        HsSdkTerraEventStruct s = new HsSdkTerraEventStruct();
        s.to_uri = to;
        s.flow_event = flow;
        s.ua_profile_type = HsSdkTerraEventStruct.Flow_Ua_ProfileType.FLOW_UA_TYPE_USER;
        return s;
    }

    @Test
    public void messagesArchiveAndClose() throws Exception {
        // Sending needs a sign-in.
        assertEquals(NOT_SIGNED_IN, chat.Flow_SIP_sendMessage(message("bob", "hi")));
        signIn();
        // Clears the events left by signIn(), so that only chat events remain.
        im.got.clear();
        File archive = new File(ctx.getFilesDir(), "archive");
        assertEquals(SUCCESS, chat.setMessageArchivePath(archive.getPath()));
        HsSdkIMStruct m = message("bob", "hi bob");
        assertEquals(SUCCESS, chat.Flow_SIP_sendMessage(m));
        assertNotNull(m.sessionId);
        // Each remote uri gets its own archive file, "<uri>.txt", under the set path.
        assertTrue(read(new File(archive, "bob.txt")).contains("hi bob"));
        String session = m.sessionId;
        // Seventeen sends on one struct, then a new struct to the same remote, all keep one
        // session id.
        for (int i = 0; i < 16; i++) {
            assertEquals(SUCCESS, chat.Flow_SIP_sendMessage(m));
        }
        HsSdkIMStruct reply = message("bob", "same chat");
        assertEquals(SUCCESS, chat.Flow_SIP_sendMessage(reply));
        assertEquals(session, m.sessionId);
        assertEquals(session, reply.sessionId);
        idle();
        im.got.clear();
        assertEquals(SUCCESS, chat.Flow_SIP_sendMessage(message(ME, "note to self")));
        assertEquals(PARAMETER_NULL, chat.Flow_SIP_sendMessage(message("bob", null)));
        idle();
        // The note to self gives a response and then the looped-back message, and the last one
        // carries its text. The null text is refused with PARAMETER_NULL.
        assertEquals(Arrays.asList(HS_CHAT_RESPONSE_RECEIVED, HS_CHAT_MESSAGE_RECEIVED),
                im.whats());
        assertEquals("note to self", ((HsSdkIMStruct) im.last().obj).message);

        assertEquals(SUCCESS, chat.closeChat(m));
        // A session can be closed once; the second close gives INVALID_SESSION_ID.
        assertEquals(INVALID_SESSION_ID, chat.closeChat(m));
        idle();
        assertEquals(HS_CHAT_STATUS_RECEIVED, im.last().what);
        // Closing posts a status event naming the remote uri.
        assertEquals("bob", ((HsSdkIMStruct) im.last().obj).Uri);
    }

    @Test
    public void localStatusAndPersonalMessage() {
        signIn();
        assertEquals(SUCCESS, presenceApi.setLocalPresenceStatus(
                presence(ME, PresenceStatus.PRESENCE_STATUS_BUSY)));
        // PRESENCE_STATUS_INVALID is refused with PARAMETER_INVALID.
        assertEquals(PARAMETER_INVALID, presenceApi.setLocalPresenceStatus(
                presence(ME, PresenceStatus.PRESENCE_STATUS_INVALID)));
        // p carries type 0, yet the status read back stays BUSY, so setPersonalMessage changes
        // only the note.
        HsSdkPresenceStruct p = presence(ME, 0);
        p.note = "in a meeting";
        assertEquals(SUCCESS, presenceApi.setPersonalMessage(p));
        // Used as an output struct, filled in by the getters below.
        HsSdkPresenceStruct got = presence(null, -1);
        assertEquals(SUCCESS, presenceApi.getLocalPresenceStatus(got));
        assertEquals(PresenceStatus.PRESENCE_STATUS_BUSY, got.presencetype);
        got.note = null;
        assertEquals(SUCCESS, presenceApi.getPersonalMessage(got));
        assertEquals("in a meeting", got.note);
        idle();
        // The two successful setters give two change events.
        assertEquals(Arrays.asList(HS_LOCAL_PRESENCE_STATUS_CHANGE,
                HS_LOCAL_PRESENCE_STATUS_CHANGE), presence.whats());
    }

    @Test
    public void rulesAreStoredAndPostTheListUpdate() {
        signIn();
        HsSdkPresenceInfoRulesStruct rule = new HsSdkPresenceInfoRulesStruct();
        rule.uri = "bob";
        rule.presenceruleaction = PresenceRule.PRESENCE_RULE_BLOCK;
        assertEquals(SUCCESS, presenceApi.setPresenceRule(rule));
        rule.presenceruleaction = PresenceRule.PRESENCE_RULE_INVALID;
        assertEquals(PARAMETER_INVALID, presenceApi.setPresenceRule(rule));
        // HsSdkPresenceInfoRules also takes an HsSdkPresenceStruct, with the rule action in
        // presencetype.
        assertEquals(SUCCESS, HsSdkPresenceInfoRules.getInstance().setPresenceRule(
                presence(ME, PresenceRule.PRESENCE_RULE_ALLOW)));
        idle();
        assertEquals(Arrays.asList(PresenceEvents.PRESENCE_RULE_LIST_UPDATE,
                PresenceEvents.PRESENCE_RULE_LIST_UPDATE), presence.whats());
        // With a rule for the own name, subscribing to it asks for no decision.
        presenceApi.sendFlowEvent(
                subscription(ME, HsSdkTerraEventStruct.Flow_EventType.FLOW_PRESENCE));
        idle();
        // With the rule in place only a status change follows. Without one, the last test also
        // gets HS_NEW_USER_SUBSCRIPTION_REQUEST.
        assertEquals(HS_PRESENCE_STATUS_CHANGE, presence.last().what);
    }

    @Test
    public void othersPresenceAndSubscriptions() {
        // Subscribing needs a sign-in.
        assertEquals(NOT_SIGNED_IN, presenceApi.sendFlowEvent(
                subscription("bob", HsSdkTerraEventStruct.Flow_EventType.FLOW_PRESENCE)));
        signIn();
        HsSdkContactStruct bob = new HsSdkContactStruct();
        bob.uri = "bob";
        // bob must be a contact to be found. "stranger" is not one, so the lookup below gives
        // PRESENCE_STATUS_NOT_FOUND.
        HsSdkContact.getInstance().addContact(bob);
        presenceApi.setLocalPresenceStatus(presence(ME, PresenceStatus.PRESENCE_STATUS_AWAY));
        idle();
        presence.got.clear();

        HsSdkPresenceStruct p = presence(ME, -1);
        // The own uri returns the local status just set, AWAY.
        assertEquals(SUCCESS, presenceApi.getRemotePresenceStatus(p));
        assertEquals(PresenceStatus.PRESENCE_STATUS_AWAY, p.presencetype);
        p.uri = "bob";
        assertEquals(SUCCESS, presenceApi.getRemotePresenceStatus(p));
        // A contact with no known status reads as OFFLINE.
        assertEquals(PresenceStatus.PRESENCE_STATUS_OFFLINE, p.presencetype);
        p.uri = "stranger";
        assertEquals(PRESENCE_STATUS_NOT_FOUND, presenceApi.getRemotePresenceStatus(p));

        assertEquals(SUCCESS, presenceApi.sendFlowEvent(
                subscription("bob", HsSdkTerraEventStruct.Flow_EventType.FLOW_PRESENCE)));
        assertEquals(SUCCESS, presenceApi.sendFlowEvent(
                subscription("bob", HsSdkTerraEventStruct.Flow_EventType.FLOW_WATCHERINFO)));
        assertEquals(SUCCESS, presenceApi.sendFlowEvent(
                subscription(ME, HsSdkTerraEventStruct.Flow_EventType.FLOW_PRESENCE)));
        // A null target uri gives PARAMETER_NULL.
        assertEquals(PARAMETER_NULL, presenceApi.sendFlowEvent(
                subscription(null, HsSdkTerraEventStruct.Flow_EventType.FLOW_PRESENCE)));
        idle();
        // Three successful subscriptions give four events. Bob's presence gives a status change
        // and his watcherinfo a watcher list update. The own-name subscription, with no rule set,
        // gives a status change plus a new subscription request.
        assertEquals(Arrays.asList(HS_PRESENCE_STATUS_CHANGE, HS_WATCHER_LIST_UPDATE,
                HS_PRESENCE_STATUS_CHANGE, HS_NEW_USER_SUBSCRIPTION_REQUEST), presence.whats());
        assertEquals(PresenceStatus.PRESENCE_STATUS_OFFLINE,
                ((HsSdkPresenceStruct) presence.got.get(0).obj).presencetype);
        // The watcher event carries an HsSdkWatcherStruct naming bob.
        assertEquals("bob", ((HsSdkWatcherStruct) presence.got.get(1).obj).uri);
    }
}
