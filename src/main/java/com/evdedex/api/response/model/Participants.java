/*
 * Holds participant ids in one array per role plus a combined allParticipants array, all starting
 * empty rather than null. setByRole replaces the agent, manager and reader arrays and prepends
 * them to allParticipants, while consumer and controller ids are merged into their own arrays
 * only. getAllIds unions every array, allParticipants included, into a deduplicated set. The
 * nested enum turns role text from the server into constants.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;

public class Participants {
    public String[] consumers = new String[0];
    public String[] assignedAgents = new String[0];
    public String[] managers = new String[0];
    public String[] readers = new String[0];
    public String[] controllers = new String[0];
    public String[] agents = new String[0];
    /**
     * Gathers only assigned agent, agent, manager and reader ids, each call adding to the front,
     * with no deduplication.
     */
    public String[] allParticipants = new String[0];

    public void addByRole(ArrayList<String> ids, ParticipantRole role) {
        String[] emptyPlaceHolder = new String[0];
        String[] newItems = ids.toArray(emptyPlaceHolder);
        setByRole(newItems, role);
    }

    /**
     * For example, setByRole(["a1"], AGENT) then setByRole(["a2"], AGENT) leaves agents as ["a2"]
     * and allParticipants as ["a2","a1"], while two CONSUMER calls with "c1" then "c2" leave
     * consumers as ["c2","c1"].
     */
    public void setByRole(String[] items, ParticipantRole role) {
        switch (role) {
            case CONSUMER:
                addConsumers(items);
                break;
            case CONTROLLER:
                addControllers(items);
                break;
            case ASSIGNED_AGENT:
                assignedAgents = items;
                appendToAll(role);
                break;
            case MANAGER:
                managers = items;
                appendToAll(role);
                break;
            case READER:
                readers = items;
                appendToAll(role);
                break;
            case AGENT:
                agents = items;
                appendToAll(role);
                break;
            default:
                Logger.INSTANCE.warn("Participants", ErrorCode.ERR_0000005B, "Found new participant role: " + role + ". Ignore it!");
        }
    }

    /**
     * The result order is undefined because it comes from a HashSet; null and empty ids are
     * dropped.
     */
    public String[] getAllIds() {
        HashSet<String> ids = new HashSet<>();
        ArrayList<String[]> participantsList = new ArrayList<>();
        participantsList.add(consumers);
        participantsList.add(assignedAgents);
        participantsList.add(agents);
        participantsList.add(managers);
        participantsList.add(readers);
        participantsList.add(controllers);
        participantsList.add(allParticipants);

        for (String[] list : participantsList) {
            for (String id : list) {
                if (!TextUtils.isEmpty(id)) ids.add(id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Prepends the role's current array to allParticipants, and roles outside the four handled add
     * nothing. Callers replace the role field first, so the newly set items are what gets copied.
     */
    public final void appendToAll(ParticipantRole role) {
        String[] copy = new String[0];

        if (role == ParticipantRole.MANAGER) {
            copy = managers;
        } else if (role == ParticipantRole.ASSIGNED_AGENT) {
            copy = assignedAgents;
        } else if (role == ParticipantRole.AGENT) {
            copy = agents;
        } else if (role == ParticipantRole.READER) {
            copy = readers;
        }

        String[] temp = allParticipants;
        String[] result = new String[allParticipants.length + copy.length];
        System.arraycopy(copy, 0, result, 0, copy.length);
        System.arraycopy(temp, 0, result, copy.length, temp.length);
        allParticipants = result;
    }

    /**
     * New ids go in front of the existing ones, and repeated ids are kept as duplicates.
     */
    public final void addConsumers(String[] consumers) {
        String[] temp = this.consumers;
        this.consumers = new String[temp.length + consumers.length];
        System.arraycopy(consumers, 0, this.consumers, 0, consumers.length);
        System.arraycopy(temp, 0, this.consumers, consumers.length, temp.length);
    }

    public final void addControllers(String[] controllers) {
        String[] temp = this.controllers;
        this.controllers = new String[temp.length + controllers.length];
        System.arraycopy(controllers, 0, this.controllers, 0, controllers.length);
        System.arraycopy(temp, 0, this.controllers, controllers.length, temp.length);
    }

    public enum ParticipantRole {
        CONSUMER("CONSUMER"),
        ASSIGNED_AGENT("ASSIGNED_AGENT"),
        AGENT("AGENT"),
        MANAGER("MANAGER"),
        READER("READER"),
        CONTROLLER("CONTROLLER");

        private static final String TAG = "ParticipantRole";

        public String participantType;

        ParticipantRole(String participantType) {
            this.participantType = participantType;
        }

        public static ParticipantRole[] all() {
            return new ParticipantRole[]{
                    CONSUMER,
                    ASSIGNED_AGENT,
                    AGENT,
                    MANAGER,
                    READER,
                    CONTROLLER};
        }

        /**
         * Matches participantType case-insensitively; unknown or null text logs a warning and
         * returns null.
         */
        public static ParticipantRole fromParticipantType(String participantType) {
            for (ParticipantRole role : ParticipantRole.values()) {
                if (role.participantType.equalsIgnoreCase(participantType)) {
                    return role;
                }
            }

            Logger.INSTANCE.warn(TAG, ErrorCode.ERR_0000005A, "Unknown 'ParticipantRole' named: " + participantType);
            return null;
        }

        /**
         * For non-null text, tries the exact name first, then a case-insensitive match, and
         * returns null if neither fits.
         */
        public static ParticipantRole fromName(String value) {
            try {
                return ParticipantRole.valueOf(value);
            } catch (IllegalArgumentException e) {
                for (ParticipantRole role : ParticipantRole.values()) {
                    if (role.name().equalsIgnoreCase(value)) {
                        return role;
                    }
                }
            }
            return null;
        }
    }
}
