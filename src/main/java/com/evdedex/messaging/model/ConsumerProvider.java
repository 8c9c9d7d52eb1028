package com.evdedex.messaging.model;

/**
 * Keeps the consumer's profile once the server has accepted it.
 */
public interface ConsumerProvider {

    void updateUserProfile(ProfileData profile);
}
