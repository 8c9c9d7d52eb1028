package com.evdedex.messaging.controller;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.database.DatabaseManager;
import com.evdedex.infra.database.DatabaseTable;
import com.evdedex.messaging.model.ConsumerProvider;
import com.evdedex.messaging.model.ProfileData;
import com.evdedex.messaging.model.UserProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The consumer id each brand's session signed up as, and the users (consumer and agents) in the
 * "users" table.
 */
public class UsersStore implements ConsumerProvider {
    private final Map<String, String> consumerIds = new ConcurrentHashMap<>();
    private volatile String originalConsumerId;
    private volatile ProfileData consumerProfile;
    private DatabaseTable table;

    private synchronized DatabaseTable table() {
        if (table == null) {
            table = new DatabaseTable(DatabaseManager.getInstance().getHelper());
            table.setTableName("users");
        }
        return table;
    }

    public void setConsumerId(String brandId, String consumerId) {
        if (originalConsumerId == null) {
            originalConsumerId = consumerId;
        }
        consumerIds.put(brandId, consumerId);
    }

    /** The consumer id of the brand; for any other key (a conversation or target) the session's consumer. */
    public String getConsumerId(String brandOrConversationId) {
        String consumerId = brandOrConversationId == null ? null : consumerIds.get(brandOrConversationId);
        if (consumerId == null && consumerIds.size() == 1) {
            consumerId = consumerIds.values().iterator().next();
        }
        return consumerId;
    }

    public String getOriginalConsumerId() {
        return originalConsumerId;
    }

    /** The server accepted the consumer's profile: it is kept and stored. */
    @Override
    public void updateUserProfile(ProfileData profile) {
        consumerProfile = profile;
        ContentValues values = new ContentValues();
        values.put("originatorId", getConsumerId(null));
        values.put("firstName", profile.getFirstName());
        values.put("lastName", profile.getLastName());
        values.put("phoneNumber", profile.getPhoneNumber());
        values.put("role", "CONSUMER");
        save(values);
    }

    public ProfileData getConsumerProfile() {
        return consumerProfile;
    }

    public void updateUser(UserProfile user) {
        ContentValues values = new ContentValues();
        values.put("originatorId", user.getId());
        values.put("firstName", user.getFirstName());
        values.put("lastName", user.getLastName());
        values.put("nickname", user.getNickname());
        values.put("profileImage", user.getAvatarUrl());
        save(values);
    }

    public DataBaseCommand<UserProfile> getUserById(String userId) {
        return new DataBaseCommand<>(() -> {
            try (Cursor cursor = table().rawQuery("SELECT firstName, lastName, phoneNumber, nickname, profileImage FROM users WHERE originatorId = ?", userId)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                UserProfile user = new UserProfile(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                user.setId(userId);
                return user;
            }
        });
    }

    private void save(ContentValues values) {
        String id = values.getAsString("originatorId");
        if (table().update(values, "originatorId = ?", new String[]{id}) == 0) {
            table().insert(values);
        }
    }

    public void clear() {
        consumerIds.clear();
        originalConsumerId = null;
        consumerProfile = null;
    }
}
